/*
 * Base for renderers. GLSurfaceView calls the final methods that take GL arguments on its GL
 * thread, and each one forwards to the matching abstract method. getContext returns null until
 * init has stored the activity.
 */
package com.gl.util;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Passes the GLSurfaceView callbacks on to the forms without GL arguments that subclasses
 * override.
 */
public abstract class GlRenderer implements GLSurfaceView.Renderer {

	private Activity activity;

	public abstract void onSurfaceCreated();

	public abstract void onSurfaceChanged(int width, int height);

	public abstract void onDrawFrame();

	public void init(Activity activity) {
		this.activity = activity;
	}

	public final Activity getContext() {
		return this.activity;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		onSurfaceCreated();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		onSurfaceChanged(width, height);
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		onDrawFrame();
	}
}
