/*
 * Window and display helpers for activities.
 */
package com.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

public final class ScreenUtils {
	/**
	 * Hides the status bar, so the layout fills the whole screen.
	 */
	public static void setupWindow(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Display width in pixels, read without a context.
	 */
	public static int getScreenWidth() {
		// Resources.getSystem needs no context, and its metrics describe the default display.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * Height in pixels, read the same way as the width.
	 */
	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
