/*
 * Turns float arrays into buffers that GL vertex calls can read.
 */
package com.gl.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class BufferUtils {

	/**
	 * Copies values into a direct, native-order buffer positioned at 0, as GL reads it.
	 */
	public static FloatBuffer toFloatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// Rewinding after put is needed; without it GL would start reading at the end of the data.
		buffer.position(0);
		return buffer;
	}
}
