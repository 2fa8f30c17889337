/*
 * Debug logging that joins any number of parts into one message; passing no parts logs an empty
 * message.
 */
package com.utils;

import android.util.Log;

public final class LogUtils {
	/**
	 * The message parts are joined in order; e.g. "path->", "/a.jpg" logs "path->/a.jpg".
	 */
	public static void log(String tag, String... parts) {
		StringBuilder message = new StringBuilder();
		for (String part : parts) {
			message.append(part);
		}
		Log.d(tag, message.toString());
	}
}
