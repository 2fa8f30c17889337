/*
 * Static bitmap decoding, either a resource as it is or a file sampled and scaled to fit a box.
 * decodeFile first reads only the bounds, then picks a power-of-two sample size, then decodes and
 * scales the result exactly.
 */
package com.gl.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDecoder {

	public static Bitmap decodeResource(Activity activity, int id) {
		return BitmapFactory.decodeResource(activity.getResources(), id);
	}

	/**
	 * Decodes the file scaled down to fit maxWidth x maxHeight, keeping its aspect; e.g. 1600x1200
	 * into 400x400 gives 400x300. Smaller images keep their size. Returns null when the file is
	 * no image.
	 */
	public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Powers of two down to no less than the target size decode fast and save memory.
		options.inSampleSize = 1;
		// Doubles while the next halving still covers the box on both axes. For 1600x1200 into
		// 400x400 it stops at 2, because 1600/4 = 400 is enough but 1200/4 = 300 is below 400.
		while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
				&& options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// The tighter axis sets the scale: the 800x600 sample above gives min(0.5, 0.667) = 0.5,
		// which yields 400x300.
		float scale = Math.min((float) maxWidth / bitmap.getWidth(),
				(float) maxHeight / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}
}
