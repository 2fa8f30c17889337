/*
 * Static GL helpers for compiling and linking shaders and for draining the GL error queue.
 * createProgram compiles each stage through loadShader, binds attribute names to indices, links,
 * then logs any errors. init keeps an activity in a static field.
 */
package com.gl.util;

import android.app.Activity;
import android.opengl.GLES20;
import android.util.Log;

public final class GlUtils {

	private static final String TAG = "GlUtils";

	public static Activity activity;

	public static void init(Activity activity) {
		GlUtils.activity = activity;
	}

	/**
	 * Compiles both shaders and links them, binding attributes[i] to location i before the link.
	 * Returns the program handle.
	 */
	public static int createProgram(String vertexSource, String fragmentSource,
			String[] attributes) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
		for (int i = 0; i < attributes.length; i++) {
			// Must come before glLinkProgram, because bindings take effect only at link time.
			GLES20.glBindAttribLocation(program, i, attributes[i]);
		}
		GLES20.glLinkProgram(program);
		checkGlError("createProgram");
		return program;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// A failed compile is logged with the driver's info log, and the handle is still returned.
		if (compiled[0] == 0) {
			Log.e(TAG, "Shader did not compile: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	/**
	 * Logs every pending GL error, tagged with op.
	 */
	public static void checkGlError(String op) {
		int error;
		// glGetError returns one flag per call, so the loop keeps calling until it gets
		// GL_NO_ERROR.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e(TAG, op + ": glError " + error);
		}
	}
}
