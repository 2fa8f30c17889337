/*
 * Reads streams and app assets fully into UTF-8 strings, in 4 KB chunks gathered in a growing byte
 * buffer.
 */
package com.gl.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils {

	/**
	 * Reads the whole asset at path as UTF-8 text.
	 */
	public static String readAsset(Context context, String path) {
		try {
			return read(context.getAssets().open(path));
		} catch (IOException e) {
			// Rethrown as an unchecked exception so callers such as MainShader need no handling; a
			// missing asset propagates to the caller.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
