/*
 * Draws each frame: it clears to white, runs queued actions, draws the photo quad through the
 * current effect program, draws the frame overlay through the main shader on top with alpha
 * blending, then saves a screenshot if a save flag is set. queueAction and draw share
 * pendingActions under its lock, so other threads can hand work to the GL thread.
 */
package com.lannonia;

import android.opengl.GLES20;
import android.os.Handler;

import com.quarevex.AddFrameFragment;
import com.calbetia.love.photo.frame.AddFrameActivity;
import com.utils.ScreenshotUtils;

public final class FrameRenderer extends FilterRenderer {
	
	public FrameRenderer(AddFrameFragment fragment, Handler handler) {
		super(fragment, handler);
	}

	@Override
	public final void draw() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);

		// Actions run before drawing so their changes show in this frame; the queue is drained
		// fully while the lock is held.
		synchronized (this.pendingActions) {
			while (!this.pendingActions.isEmpty()) {
				this.pendingActions.poll().run();
			}
		}
		if (this.baseTexture != null) {

				// Standard alpha blending.
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				GLES20.glUseProgram(effect.programHandle);
				this.baseTexture.bind(effect.textureLocation);
				// The model matrix is set before mvpMatrix is read for the uniform upload below.
				this.projection.setModelMatrix(this.baseMesh.transform);
				// Each vertex has 3 position floats, 4 color floats and 2 texture-coordinate
				// floats.
				GLES20.glVertexAttribPointer(effect.posLocation, 3, GLES20.GL_FLOAT, false, 0, baseMesh.vertices);
				GLES20.glEnableVertexAttribArray(effect.posLocation);
				GLES20.glVertexAttribPointer(effect.colorLocation, 4, GLES20.GL_FLOAT,
						false, 0, baseMesh.colors);
				GLES20.glEnableVertexAttribArray(effect.colorLocation);

				GLES20.glVertexAttribPointer(effect.texCoordLocation, 2,
						GLES20.GL_FLOAT, false, 0, baseMesh.texCoords);
				GLES20.glEnableVertexAttribArray(effect.texCoordLocation);

				GLES20.glUniformMatrix4fv(effect.mvpLocation, 1, false,
						projection.mvpMatrix.getValues(), 0);
				effect.applyUniforms();
				// Six vertices make the two triangles of the quad.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

				GLES20.glDisable(GLES20.GL_BLEND);
				GLES20.glUseProgram(0);

			// Drawn second, so opaque parts of the frame cover the photo and transparent parts let
			// it show through.
			if (this.overlayTexture != null) {
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

				GLES20.glUseProgram(shader.program);
				overlayTexture.bind(shader.textureHandle);
				projection.setModelMatrix(overlayMesh.transform);

				GLES20.glVertexAttribPointer(shader.positionHandle, 3, GLES20.GL_FLOAT, false, 0,
						overlayMesh.vertices);
				GLES20.glEnableVertexAttribArray(shader.positionHandle);
				GLES20.glVertexAttribPointer(shader.colorHandle, 4, GLES20.GL_FLOAT, false, 0,
						overlayMesh.colors);
				GLES20.glEnableVertexAttribArray(shader.colorHandle);

				GLES20.glVertexAttribPointer(shader.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0,
						overlayMesh.texCoords);
				GLES20.glEnableVertexAttribArray(shader.texCoordHandle);

				GLES20.glUniformMatrix4fv(shader.mvpHandle, 1, false,
						projection.mvpMatrix.getValues(), 0);
				// Uniform locations are looked up by name each frame; the values come from
				// overlayMesh's fields.
				GLES20.glUniform1f(shader.getUniformLocation("blur_value"),
						overlayMesh.blur);
				GLES20.glUniform1f(shader.getUniformLocation("contrast"),
						overlayMesh.contrast);
				GLES20.glUniform1f(shader.getUniformLocation("exposure"),
						overlayMesh.exposure);
				GLES20.glUniform1f(shader.getUniformLocation("sharpen"),
						overlayMesh.sharpen);

				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
				GLES20.glDisable(GLES20.GL_BLEND);

			GLES20.glUseProgram(0);
			}
		}
		// Saving follows both draws so the capture includes the finished frame; clearing the flag
		// makes each request save once.
		if (this.saveWithFrame) {
			ScreenshotUtils
					.saveScreenshotToGallery((AddFrameActivity) this.fragment.getActivity(),width, height);
			this.saveWithFrame = false;
		}
		if (this.saveWithoutFrame) {
			ScreenshotUtils.saveScreenshotToTemp(this.fragment.getActivity(),width, height);
			this.saveWithoutFrame = false;
		}

	}
	/**
	 * Callable from any thread; the action runs at the start of the next draw.
	 */
	public final void queueAction(Runnable r) {
		synchronized (this.pendingActions) {
			this.pendingActions.add(r);
		}
	}
	
}
