/*
 * Show and hide helpers for views, optionally with a vertical slide measured in the view's own
 * height.
 */
package com.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The visibility changes at once, so callers may read it right after a call; the slide only
 * plays.
 */
public final class ViewAnimator {

	/**
	 * Slides v up from one own height below its place.
	 */
	public static void showAnimated(View v, int duration) {
		slide(v, 1.0f, 0.0f, duration);
		show(v);
	}

	/**
	 * Slides v down by its own height.
	 */
	public static void hideAnimated(View v, int duration) {
		slide(v, 0.0f, 1.0f, duration);
		hide(v);
	}

	public static void show(View v) {
		v.setVisibility(View.VISIBLE);
	}

	public static void hide(View v) {
		v.setVisibility(View.GONE);
	}

	/**
	 * All four values are relative to the view itself: x stays at 0, and y moves from fromY to toY
	 * view heights, where 1.0 is one full height down.
	 */
	private static void slide(View v, float fromY, float toY, int duration) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(duration);
		v.startAnimation(animation);
	}
}
