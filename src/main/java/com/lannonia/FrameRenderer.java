package com.lannonia;

import android.opengl.GLES20;
import android.os.Handler;

import com.renroza.effects.ShaderProgram;
import com.quarevex.AddFrameFragment;
import com.gl.core.MainShader;
import com.gl.core.Projection;
import com.gl.core.Quad;
import com.gl.core.Texture;
import com.calbetia.love.photo.frame.AddFrameActivity;
import com.utils.ScreenshotUtils;

/**
 * Each frame runs the queued actions, draws the base image with the current effect, draws the
 * overlay above it, then saves any requested screenshot.
 */
public final class FrameRenderer extends FilterRenderer {
	
	public FrameRenderer(AddFrameFragment fragment, Handler handler) {
		super(fragment, handler);
	}

	@Override
	public final void draw() {
		// 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT.
		GLES20.glClear(16640);
		GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);

		// Queued actions run here on the GL thread before drawing, while the queue lock is held.
		synchronized (this.pendingActions) {
			while (!this.pendingActions.isEmpty()) {
				((Runnable) this.pendingActions.poll()).run();
			}
		}
		if (this.baseTexture != null) {

				ShaderProgram e = effect;
				// 3042 is GL_BLEND; 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, which
				// give standard alpha blending.
				GLES20.glEnable(3042);
				GLES20.glBlendFunc(770, 771);
				GLES20.glUseProgram(effect.programHandle);
				this.baseTexture.bind(effect.textureLocation);
				this.projection.setModelMatrix(this.baseMesh.transform);
				{
					Quad mesh=baseMesh;
						ShaderProgram shader=this.effect;
						Projection proj=this.projection;
						// 5126 is GL_FLOAT. Each vertex has 3 position floats, 4 color floats and
						// 2 texture-coordinate floats.
						GLES20.glVertexAttribPointer(shader.posLocation, 3, 5126, false, 0, mesh.vertices);
						GLES20.glEnableVertexAttribArray(shader.posLocation);
						GLES20.glVertexAttribPointer(shader.colorLocation, 4, 5126,
								false, 0, mesh.colors);
						GLES20.glEnableVertexAttribArray(shader.colorLocation);

						GLES20.glVertexAttribPointer(shader.texCoordLocation, 2,
								5126, false, 0, mesh.texCoords);
						GLES20.glEnableVertexAttribArray(shader.texCoordLocation);

						GLES20.glUniformMatrix4fv(shader.mvpLocation, 1, false,
								proj.mvpMatrix.toArray(), 0);
						shader.applyUniforms();
						// 4 is GL_TRIANGLES: six vertices make the two triangles of the quad.
						GLES20.glDrawArrays(4, 0, 6);
					
				}

				e = effect;
				GLES20.glDisable(3042);
				e = effect;
				GLES20.glUseProgram(0);

			// The overlay is drawn after the base image, so it appears above it.
			if (this.overlayTexture != null) {
			MainShader shader = this.shader;
			Texture texture = this.overlayTexture;
			Projection proj = this.projection;
			Quad mesh=overlayMesh;
				GLES20.glEnable(3042);
				GLES20.glBlendFunc(770, 771);

				GLES20.glUseProgram(shader.program);
				texture.bind(shader.textureHandle);
				proj.setModelMatrix(mesh.transform);

				GLES20.glVertexAttribPointer(shader.positionHandle, 3, 5126, false, 0,
						mesh.vertices);
				GLES20.glEnableVertexAttribArray(shader.positionHandle);
				GLES20.glVertexAttribPointer(shader.colorHandle, 4, 5126, false, 0,
						mesh.colors);
				GLES20.glEnableVertexAttribArray(shader.colorHandle);

				GLES20.glVertexAttribPointer(shader.texCoordHandle, 2, 5126, false, 0,
						mesh.texCoords);
				GLES20.glEnableVertexAttribArray(shader.texCoordHandle);

				GLES20.glUniformMatrix4fv(shader.mvpHandle, 1, false,
						proj.mvpMatrix.toArray(), 0);
				GLES20.glUniform1f(shader.getUniformLocation("blur_value"),
						mesh.blur);
				GLES20.glUniform1f(shader.getUniformLocation("contrast"),
						mesh.contrast);
				GLES20.glUniform1f(shader.getUniformLocation("exposure"),
						mesh.exposure);
				GLES20.glUniform1f(shader.getUniformLocation("sharpen"),
						mesh.sharpen);

				GLES20.glDrawArrays(4, 0, 6);
				GLES20.glDisable(3042);

			GLES20.glUseProgram(0);
			}
		}
		// Saving comes after both draws so the capture includes them. Each flag is cleared so a
		// request saves only once.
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
	 * Actions added from any thread run at the start of the next draw.
	 */
	public final void queueAction(Runnable r) {
		synchronized (this.pendingActions) {
			this.pendingActions.add(r);
		}
	}
	
}
