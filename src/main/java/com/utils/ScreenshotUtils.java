package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.media.io.ImageSaver;
import com.calbetia.love.photo.frame.AddFrameActivity;
import com.calbetia.love.photo.frame.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressLint("NewApi") 
public final class ScreenshotUtils {
	static String TAG = "GLSurfaceViewImage";
	
	@SuppressLint("NewApi") 
	public static void saveScreenshotToGallery(AddFrameActivity activity, int viewportWidth, int viewportHeight) {
		Bitmap bm = null;
		
		// Direct buffer so GL can write into it.
		ByteBuffer bb = ByteBuffer.allocateDirect(viewportWidth
				* viewportHeight * 4 * 4);
		// Native order makes each RGBA byte group read as one int. On little-endian, bytes R,G,B,A
		// become 0xAABBGGRR; the swap below turns that into 0xAARRGGBB, the layout setPixels
		// expects.
		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA,
			GLES20.GL_UNSIGNED_BYTE, bb);

		// One int per pixel, read from the start of the byte buffer.
		int pixelsBuffer[] = new int[viewportWidth * viewportHeight];
		bb.asIntBuffer().get(pixelsBuffer);

		for (int i = 0; i < pixelsBuffer.length; ++i) {

			// The alpha and green channels' positions are preserved while the
			// red and blue are swapped
			pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00))
					| ((pixelsBuffer[i] & 0x000000ff) << 16)
					| ((pixelsBuffer[i] & 0x00ff0000) >> 16);
		}

		bm = Bitmap.createBitmap(viewportWidth, viewportHeight,
				Bitmap.Config.ARGB_8888);
		// start at the last row with a negative stride to flip the GL image vertically
		bm.setPixels(pixelsBuffer, viewportWidth * viewportHeight - viewportWidth, -viewportWidth, 0,
				0, viewportWidth, viewportHeight);

		if (bm != null) {
			try {
				try {
					// Errors are only printed; the caller gets no sign that saving failed.
					ImageSaver.saveWithTimestamp(activity,
							bm,
							activity.getString(R.string.file_name),
							activity.getString(com.belteto.ads.R.string.app_name), 
							"jpg",
							Bitmap.CompressFormat.JPEG);
		
					LogUtils.log("SaveBitmap", "in jpg");
				} catch (IOException e) {
				e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
	
	/**
	 * Same capture as saveScreenshotToGallery, but saves under the name "temp" and then opens
	 * sharing for the saved path.
	 */
	public static void saveScreenshotToTemp(Activity activity, int viewportWidth, int viewportHeight) {
		Bitmap bm = null;
		
		ByteBuffer bb = ByteBuffer.allocateDirect(viewportWidth
				* viewportHeight * 4 * 4);
		bb.order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA,
			GLES20.GL_UNSIGNED_BYTE, bb);

		int pixelsBuffer[] = new int[viewportWidth * viewportHeight];
		bb.asIntBuffer().get(pixelsBuffer);

		for (int i = 0; i < pixelsBuffer.length; ++i) {

			// The alpha and green channels' positions are preserved while the
			// red and blue are swapped
			pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00))
					| ((pixelsBuffer[i] & 0x000000ff) << 16)
					| ((pixelsBuffer[i] & 0x00ff0000) >> 16);
		}

		bm = Bitmap.createBitmap(viewportWidth, viewportHeight,
				Bitmap.Config.ARGB_8888);
		// start at the last row with a negative stride to flip the GL image vertically
		bm.setPixels(pixelsBuffer, viewportWidth * viewportHeight - viewportWidth, -viewportWidth, 0,
				0, viewportWidth, viewportHeight);

		if (bm != null) {
			try {
				try {
					ImageSaver.saveBitmap(activity,bm,
							activity.getString(com.belteto.ads.R.string.app_name), 
							"temp",
							"jpg", 
							Bitmap.CompressFormat.JPEG);
					// Runs only if saveBitmap saved the file.
					if (ImageSaver.lastSavedPath != null)
						ImageSaver.shareImage(activity, ImageSaver.lastSavedPath);
				} catch (IOException e) {
				e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
}
