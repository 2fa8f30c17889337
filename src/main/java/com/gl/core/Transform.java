/*
 * A mutable model matrix that objects build up step by step and hand to Projection.setModelMatrix.
 */
package com.gl.core;

import android.opengl.Matrix;

/**
 * A 4x4 column-major matrix, as GL takes it. translate, scale and rotate act in the model's own
 * space; multiply applies another transform after this one.
 */
public final class Transform {

	/**
	 * Package-private so Projection reads it directly; getValues returns this same array, so
	 * writes through it change the transform.
	 */
	final float[] values = new float[16];

	public Transform() {
		Matrix.setIdentityM(this.values, 0);
	}

	public final void setIdentity() {
		Matrix.setIdentityM(this.values, 0);
	}

	public final float[] getValues() {
		return this.values;
	}

	/**
	 * Copies the 16 values in, so the source array stays separate.
	 */
	public final void set(float[] values) {
		System.arraycopy(values, 0, this.values, 0, 16);
	}

	public final void translate(float x, float y) {
		// Post-multiplied, so the offset is in model space: after scale(2, 2), a translate(1, 0)
		// moves the model by 2 world units.
		Matrix.translateM(this.values, 0, x, y, 0f);
	}

	public final void scale(float x, float y) {
		Matrix.scaleM(this.values, 0, x, y, 1f);
	}

	/**
	 * Counter-clockwise about the z axis, in degrees.
	 */
	public final void rotate(float degrees) {
		Matrix.rotateM(this.values, 0, degrees, 0f, 0f, 1f);
	}

	/**
	 * Becomes other times this, so other acts in world space: a translation there moves the model
	 * by exactly that offset, whatever its scale or turn.
	 */
	public final void multiply(Transform other) {
		// A temporary is needed because multiplyMM's result must not overlap its inputs.
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, other.values, 0, this.values, 0);
		System.arraycopy(result, 0, this.values, 0, 16);
	}
}
