/*
 * Mutable three-float vector whose setters and normalize change the instance in place and return
 * it, so calls can be chained; static instances provide scratch values, the unit axes and zero.
 */
package com.gl.core;

import java.io.Serializable;

public final class Vector3 implements Serializable {
	private static final long serialVersionUID = 3840054589595372522L;
	/**
	 * These are shared mutable objects, so a caller that sets one changes it for every other user.
	 */
	public static final Vector3 SCRATCH_1 = new Vector3();
	public static final Vector3 SCRATCH_2 = new Vector3();
	public static final Vector3 SCRATCH_3 = new Vector3();
	public static final Vector3 X_AXIS = new Vector3(1.0F, 0.0F, 0.0F);
	public static final Vector3 Y_AXIS = new Vector3(0.0F, 1.0F, 0.0F);
	public static final Vector3 Z_AXIS = new Vector3(0.0F, 0.0F, 1.0F);
	public static final Vector3 ZERO = new Vector3(0.0F, 0.0F, 0.0F);
	public float x;
	public float y;
	public float z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.set(x, y, z);
	}

	public final Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public final Vector3 set(Vector3 vector) {
		return this.set(vector.x, vector.y, vector.z);
	}

	public final Vector3 normalize() {
		Vector3 retVal = this;
		float n = this.x * this.x + this.y * this.y + this.z * this.z;
		// Zero length is skipped to avoid dividing by zero, and squared length 1 needs no work;
		// e.g. (3,0,4) gives n = 25, factor 0.2, result (0.6,0,0.8).
		if (n != 0.0F && n != 1.0F) {
			n = 1.0F / (float) Math.sqrt(n);
			retVal = this.set(this.x * n, this.y * n, this.z * n);
		}

		return retVal;
	}

	public final String toString() {
		return (new StringBuilder(String.valueOf(this.x))).append(",")
				.append(this.y).append(",").append(this.z).toString();
	}
}
