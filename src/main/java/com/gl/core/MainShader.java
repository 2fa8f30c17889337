/*
 * Compiles and links the overlay program and caches its attribute and uniform locations for draw
 * calls. The attributes are bound to 0, 1 and 2 in the order given before linking, so the
 * looked-up handles follow that order. It makes GLES20 calls, so it needs the GL thread with a
 * current context.
 */
package com.gl.core;

import android.content.Context;
import android.opengl.GLES20;

import com.gl.util.AssetUtils;
import com.gl.util.GlUtils;

/**
 * The program that draws the overlay: name + ".vert" and name + ".frag" read from assets.
 */
public final class MainShader {

	public int program;
	public int positionHandle;
	public int colorHandle;
	public int texCoordHandle;
	public int mvpHandle;
	public int textureHandle;

	public MainShader(Context context, String name) {
		this.program = GlUtils.createProgram(AssetUtils.readAsset(context, name + ".vert"),
				AssetUtils.readAsset(context, name + ".frag"),
				new String[] { "a_position", "a_color", "a_texCoord" });
		this.positionHandle = GLES20.glGetAttribLocation(this.program, "a_position");
		this.colorHandle = GLES20.glGetAttribLocation(this.program, "a_color");
		this.texCoordHandle = GLES20.glGetAttribLocation(this.program, "a_texCoord");
		this.mvpHandle = getUniformLocation("u_mvp");
		this.textureHandle = getUniformLocation("u_texture");
	}

	/**
	 * Returns -1 when the program has no active uniform of that name, for example one the shader
	 * never uses.
	 */
	public final int getUniformLocation(String name) {
		return GLES20.glGetUniformLocation(this.program, name);
	}
}
