/*
 * Builds a textured rectangle mesh in one colour and carries its per-object state: a model
 * transform and image adjustment values.
 */
package com.gl.core;

/**
 * Two triangles centred on the origin, with the model transform and the values that the main
 * shader reads.
 */
public final class Quad extends MeshBuffers {

	public Transform transform = new Transform();
	public float blur = 0f;
	public float contrast = 1f;
	public float exposure = 0f;
	public float sharpen = 0f;

	public Quad(float[] verts, float[] colors, float[] texCoords) {
		super(verts, colors, texCoords);
	}

	/**
	 * size.x wide and size.y high, every vertex coloured rgba. Texture row 0 (the bitmap's top)
	 * goes to the top edge, so the bitmap stands upright.
	 */
	public static Quad create(Vector2 size, float[] rgba) {
		float x = size.x / 2f;
		float y = size.y / 2f;
		// The vertices run top-left, bottom-left, top-right, then top-right, bottom-left,
		// bottom-right; texCoords follow the same order, with v = 0 at the top.
		float[] verts = { -x, y, 0f, -x, -y, 0f, x, y, 0f,
				x, y, 0f, -x, -y, 0f, x, -y, 0f };
		float[] texCoords = { 0f, 0f, 0f, 1f, 1f, 0f,
				1f, 0f, 0f, 1f, 1f, 1f };
		float[] colors = new float[24];
		// 24 is 6 vertices times 4 components, and rgba[i % 4] repeats the one colour for every
		// vertex.
		for (int i = 0; i < 24; i++) {
			colors[i] = rgba[i % 4];
		}
		return new Quad(verts, colors, texCoords);
	}
}
