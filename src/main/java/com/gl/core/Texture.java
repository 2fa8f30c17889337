/*
 * Wraps a GL texture name. The constructor allocates it, sets filtering and wrapping, and uploads
 * the bitmap. bind then attaches it to unit 0 for a draw, and update uploads new pixels into the
 * same name.
 */
package com.gl.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A GL texture holding a bitmap; it must be made and used on the GL thread.
 */
public final class Texture {

	int handle;

	public Texture(Bitmap bitmap) {
		int[] handles = new int[1];
		GLES20.glGenTextures(1, handles, 0);
		this.handle = handles[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.handle);
		// Linear filters without mipmaps, together with edge clamping, let ES 2 sample textures of
		// any size, not just powers of two.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	/**
	 * Binds this texture to unit 0 and points the sampler uniform at that unit.
	 */
	public final void bind(int uniformLocation) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.handle);
		// The sampler uniform takes the unit index 0, not the texture handle, and the program must
		// already be in use.
		GLES20.glUniform1i(uniformLocation, 0);
	}

	/**
	 * Replaces the texture's image with bitmap, which may have another size.
	 */
	public final void update(Bitmap bitmap) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.handle);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	}
}
