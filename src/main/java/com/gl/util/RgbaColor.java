/*
 * A mutable colour with four float channels; set updates all of them at once, so one instance can
 * be reused.
 */
package com.gl.util;

public final class RgbaColor {
	public float red;
	public float green;
	public float blue;
	public float alpha;

	public RgbaColor(float red, float green, float blue, float alpha) {
		this.set(red, green, blue, alpha);
	}

	public final void set(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
