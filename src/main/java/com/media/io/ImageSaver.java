package com.media.io;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;

import com.belteto.ads.R;
import com.utils.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageSaver {
	
	/**
	 * Compresses at quality 100 into memory, then writes the bytes to the path from buildFilePath.
	 * Errors are printed and swallowed, and leave lastSavedPath null. The bitmap is recycled in
	 * every case, so callers must not use it afterwards.
	 */
	private static void writeBitmap(Context context, Bitmap bitmap,
			String fileName, String finalFolderName, String extension,
			CompressFormat imageFormat) {
		FileOutputStream f = null;
		try {
			File file = new File(buildFilePath(context, fileName, extension, finalFolderName));
			// Any file already at that name is replaced.
			if(file.exists()){
				file.delete();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(imageFormat, 100, baos);
			f = new FileOutputStream(buildFilePath(context, fileName, extension, finalFolderName));
			f.write(baos.toByteArray());
			// Temp output is not scanned; only its path is recorded in lastSavedPath.
			if (!finalFolderName.equals("temp")) {
				// Let the media scanner add the saved file to the gallery.
				lastSavedPath =  buildFilePath(context, fileName,	extension, finalFolderName);
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.fromFile(file));
				context.sendBroadcast(mediaScanIntent);

			} else {
				lastSavedPath =  buildFilePath(context, fileName,	extension, finalFolderName);
			}
			f.close();
			
			
		} catch (Exception e) {
			e.printStackTrace();
			lastSavedPath = null;
			if (f != null) try { f.close(); } catch (IOException ignored) { }
		}
		bitmap.recycle();
	}
	static int sequence = 1;
	
	public static String lastSavedPath;
	
	static String timestamp;

	/**
	 * The file name is appName followed by a yyyyMMdd_HHmmss timestamp. Two saves within the same
	 * second get the same name, and the second replaces the first.
	 */
	public static void saveWithTimestamp(Context context, Bitmap bitmap,
			String appName, String finalFolderName, String extension,
			CompressFormat imageFormat) throws IOException {
		
		timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		
		writeBitmap(context, bitmap, File.separator +
				appName + "_" + timestamp, finalFolderName, extension,
				imageFormat);
	}

	public static void saveBitmap(Context context, Bitmap bitmap,
			String appName, String finalFolderName, String extension,
			CompressFormat imageFormat) throws IOException {
		writeBitmap(context, bitmap, appName, finalFolderName, extension,
				imageFormat);
	}

	/**
	 * Returns folder/fileName.extension and creates the folder if it is missing. The external
	 * storage root is used only when it is mounted read-write; otherwise an app directory from
	 * getDir is used. For example, name "temp", extension "jpg" and folder "temp" give
	 * <root>/temp/temp.jpg.
	 */
	public static String buildFilePath(Context context, String fileName, String extension,
			String finalFolderName) {
		String state = Environment.getExternalStorageState();
		boolean externalStorageAvailable;
		boolean externalStorageWriteable;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			externalStorageAvailable = externalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			externalStorageAvailable = true;
			externalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			externalStorageAvailable = externalStorageWriteable = false;
		}

		File sd;
		if (externalStorageAvailable && externalStorageWriteable) {
			File sdDir = Environment.getExternalStorageDirectory();
			String path = sdDir.getPath();

			sd = new File(path, finalFolderName);
		} else {
			ContextWrapper cw = new ContextWrapper(context);
			sd = cw.getDir(finalFolderName, Context.MODE_PRIVATE);
		}
		if (!sd.exists()) {
			sd.mkdirs();
		}

		return sd.getAbsolutePath() + "/" + fileName + "." + extension;
	}

	/**
	 * Shares the file through a file URI built from imagePath. The subject comes from two string
	 * resources, and the body text is AppConstants.storeUrl.
	 */
	public static void shareImage(final Activity activity, String imagePath) {
		
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("image/jpg");
		
		i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.calbetia.love.photo.frame.R.string.mail_subjcet) + " '"
               + activity.getString(R.string.app_name) + "'");
		i.putExtra(Intent.EXTRA_TEXT, AppConstants.storeUrl);
		
		i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + imagePath));
		activity.startActivity(Intent.createChooser(i, "Share image using"));
		
	}
}
