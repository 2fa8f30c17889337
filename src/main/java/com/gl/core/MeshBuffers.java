/*
 * Holds a mesh's positions, colors and texture coordinates as float buffers; the array constructor
 * converts each array, leaving colors or texCoords null when theirs is null.
 */
package com.gl.core;

import java.nio.FloatBuffer;

public abstract class MeshBuffers {
	public FloatBuffer vertices;
	public FloatBuffer colors;
	public FloatBuffer texCoords;

	public MeshBuffers() {
	}

	public MeshBuffers(float[] verts, float[] colors, float[] texCoords) {
		this.vertices = BufferUtils.toFloatBuffer(verts);
		if (colors != null) {
			this.colors = BufferUtils.toFloatBuffer(colors);
		}

		if (texCoords != null) {
			this.texCoords = BufferUtils.toFloatBuffer(texCoords);
		}

	}
}
