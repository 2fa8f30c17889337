/*
 * Bitmap transforms; rotate builds its result through a rotation Matrix, with filtering to smooth
 * the turned pixels.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class ImageUtils {
	/**
	 * Returns a new bitmap turned clockwise by degrees; e.g. 90 turns a 400x300 bitmap into
	 * 300x400.
	 */
	public static Bitmap rotate(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
