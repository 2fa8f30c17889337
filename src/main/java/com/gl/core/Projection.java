/*
 * Holds the fixed orthographic projection, its inverse and the current model-view-projection
 * product. Callers set a model with setModelMatrix before drawing with mvpMatrix, and unproject
 * maps a touch point back into world units.
 */
package com.gl.core;

import android.opengl.Matrix;

/**
 * Orthographic view of the world rectangle width/height wide and 1 high, centred on the origin,
 * with y up.
 */
public final class Projection {

	final float[] projection = new float[16];
	final float[] inverse = new float[16];
	public final Transform mvpMatrix = new Transform();
	public final float[] unprojected = new float[4];
	final int width;
	final int height;

	public Projection(int width, int height) {
		this.width = width;
		this.height = height;
		// This is half of width/height: a 1080x1920 view gives 0.28125, so x spans -0.28125 to
		// 0.28125.
		float halfWidth = 0.5f * width / height;
		Matrix.orthoM(this.projection, 0, -halfWidth, halfWidth, -0.5f, 0.5f, -1f, 1f);
		Matrix.invertM(this.inverse, 0, this.projection, 0);
		this.mvpMatrix.set(this.projection);
	}

	/**
	 * mvpMatrix becomes the projection times model.
	 */
	public final void setModelMatrix(Transform model) {
		Matrix.multiplyMM(this.mvpMatrix.values, 0, this.projection, 0, model.values, 0);
	}

	/**
	 * Fills unprojected with the world point under the screen pixel (x, y), y counted down from
	 * the top. For example, the view's centre gives (0, 0) and its top-left corner
	 * (-width/height/2, 0.5).
	 */
	public final void unproject(Vector3 screen) {
		// Converts the pixel to normalized device coordinates, flipping y because screen rows grow
		// downward. With w = 1 and an orthographic inverse, no divide by w is needed.
		float[] ndc = { 2f * screen.x / this.width - 1f, 1f - 2f * screen.y / this.height,
				0f, 1f };
		Matrix.multiplyMV(this.unprojected, 0, this.inverse, 0, ndc, 0);
	}
}
