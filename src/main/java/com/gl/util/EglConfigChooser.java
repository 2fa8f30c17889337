/*
 * Handed to a GLSurfaceView to pick its EGL configuration, asking eglChooseConfig for the single
 * best match to a fixed attribute list.
 */
package com.gl.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the first config with 8 bits for each of R, G, B and A, a 16-bit depth buffer and ES 2.
 */
public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

	// 4 is EGL_OPENGL_ES2_BIT.
	private static final int EGL_OPENGL_ES2_BIT = 4;

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// The list is key and value pairs closed by EGL_NONE; the sizes are minimums, so a config
		// with more bits can still match.
		int[] attributes = { EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		egl.eglChooseConfig(display, attributes, configs, 1, count);
		return configs[0];
	}
}
