/*
 * Adds photo editing to the touch renderer: setPhoto builds the base quad and texture,
 * setFrameBitmap and loadFrameTexture build or refresh the frame overlay, applyEffect swaps the
 * shader program used for the photo, and the touch callbacks move, scale and rotate the base mesh.
 * Gestures go through the shared translation transform: touch-down or a second pointer snapshots
 * the base transform, and each move restores that snapshot before applying the new offset, scale
 * or rotation. Subclasses supply draw, which onDrawFrame calls each frame. GL calls here need the
 * GL thread with a current context.
 */
package com.lannonia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.MotionEvent;

import com.renroza.effects.BlurEffect;
import com.renroza.effects.EdgeEffect;
import com.renroza.effects.ExposureEffect;
import com.renroza.effects.HighlightShadowsEffect;
import com.renroza.effects.LomEffect;
import com.renroza.effects.NegativeEffect;
import com.renroza.effects.NormalEffect;
import com.renroza.effects.OldishEffect;
import com.renroza.effects.PixeleteEffect;
import com.renroza.effects.ShaderProgram;
import com.renroza.effects.SkyBlueVignetteEffect;
import com.renroza.effects.TintEffect;
import com.renroza.effects.VignetteEffect;
import com.quarevex.AddFrameFragment;
import com.gl.core.MainShader;
import com.gl.core.Quad;
import com.gl.core.Texture;
import com.gl.core.Transform;
import com.gl.core.Vector2;
import com.gl.core.Vector3;
import com.utils.ScreenUtils;

public abstract class FilterRenderer extends TouchRenderer {

	public MainShader shader;

	public ShaderProgram effect;

	/**
	 * Unprojected coordinates of the previous and current touch point, four floats each, copied
	 * from projection.unprojected.
	 */
	public float[] startTouch = new float[4];
	public float[] currentTouch = new float[4];

	public boolean saveWithFrame = false;
	public boolean saveWithoutFrame = false;
	String tag = "BaseRender";

	public FilterRenderer(AddFrameFragment fragment, Handler handler) {
		super(fragment, handler);
	}


	@Override
	public final void init() {
		// Runs from onSurfaceCreated, so the programs are built while a GL context exists.
		this.shader = new MainShader(this.fragment.getActivity(),
				"shaders/main_shader");
		// The starting effect; applyEffect deletes its program before replacing it.
		this.effect = new NormalEffect(this.getContext());
	}

	@Override
	@SuppressLint("NewApi")
	public final void onDrawFrame() {

			draw();
		
	}
	
	public abstract void draw();
	
	
	@Override
	public final void onTouchDown(Vector3 touchPoint) {
		this.touchPosition.x = touchPoint.x;
		this.touchPosition.y = touchPoint.y;
		this.mode = MODE_DRAG;

		// Clearing this keeps the rotation branch of onTouchMove off until onPointerDown records a
		// second pointer.
		this.pointerCoords = null;
		// Needs both textures and the projection; the transform snapshot taken here is what each
		// drag step restores.
		if (baseTexture != null && this.overlayTexture != null && this.projection != null) {
			this.projection.setModelMatrix(this.baseMesh.transform);
			this.fragment.onImageTouched();
			this.translation.set(this.baseMesh.transform.getValues());
		}

	}

	@Override
	public final void onTouchUp(Vector3 touchPoint) {
		super.onTouchUp(touchPoint);

	}

	@Override
	public final void onTouchMove(Vector3 touchPoint, Vector3 lastTouchPoint,
			MotionEvent event) {
		if (this.projection != null) {

			// unproject overwrites projection.unprojected, so each result is copied out before the
			// next call.
			this.projection.unproject(lastTouchPoint);
			System.arraycopy(this.projection.unprojected, 0, this.startTouch, 0, 4);
			this.projection.unproject(touchPoint);
			System.arraycopy(this.projection.unprojected, 0, this.currentTouch, 0, 4);

			if (baseTexture != null && this.overlayTexture != null) {
				if (mode == MODE_DRAG) {
					// The offset is applied to the snapshot, not to the previous step's result;
					// e.g. current x 0.3 and start x 0.1 translate by 0.2 from the snapshot.
					this.baseMesh.transform.set(this.translation.getValues());
					float movedX = this.currentTouch[0] - this.startTouch[0];
					float movedY = this.currentTouch[1] - this.startTouch[1];

					Transform t = new Transform();
					t.setIdentity();
					t.translate(movedX, movedY);
					this.baseMesh.transform.multiply(t);
				} else if (mode == MODE_ZOOM) {
					float newDist = pointerDistance(event);
					// Spans of 10 or less skip scaling; otherwise scale is the ratio to the span
					// at pointer-down, e.g. 300 over 200 gives 1.5 on the snapshot.
					if (newDist > 10f) {
						this.baseMesh.transform.set(this.translation.getValues());
						float scale = newDist / this.baseDistance;
						this.baseMesh.transform.scale(scale, scale);
					}

					if (this.pointerCoords != null && event.getPointerCount() == 2) {
						this.currentAngle = pointerAngle(event);
						// Both angles are degrees from pointerAngle; the difference is negated
						// before rotate.
						float da = this.currentAngle - this.startAngle;
						this.baseMesh.transform.rotate(-da);
					}
				}
			}
		}

	}

	@Override
	public final void onPointerDown(MotionEvent event) {
		if (baseTexture != null && this.overlayTexture != null) {
			this.baseDistance = pointerDistance(event);

			// Zoom starts only when the pointers are over 10 apart; otherwise the mode is
			// unchanged, though coordinates and start angle are still recorded.
			if (this.baseDistance > 10f) {
				this.translation.set(this.baseMesh.transform.getValues());
				this.mode = MODE_ZOOM;
			}

			// Stored as x0, x1, y0, y1; being non-null enables rotation in onTouchMove.
			this.pointerCoords = new float[4];

			this.pointerCoords[0] = event.getX(0);
			this.pointerCoords[1] = event.getX(1);
			this.pointerCoords[2] = event.getY(0);
			this.pointerCoords[3] = event.getY(1);

			this.startAngle = pointerAngle(event);
		}
	}

	public final void setPhoto(Bitmap base) {
		this.baseTexture = new Texture(base);
		Vector2 size = new Vector2(base.getWidth(),
				base.getHeight());

		// Normalize the size to a unit diagonal.
		float scale = (float) Math.sqrt(size.x * size.x + size.y * size.y);
		// E.g. 300 by 400 has diagonal 500, giving 0.6 by 0.8; a zero-sized bitmap skips the
		// division.
		if (scale != 0) {
			size.x /= scale;
			size.y /= scale;
		}

		this.baseMesh = Quad.create(size, new float[] {
				1.0F, 1.0F, 1.0F, 1.0F });
		// A new photo starts untransformed.
		this.baseMesh.transform.setIdentity();
	}

	public final void setFrameBitmap(Bitmap source) {
		// Only stored; loadFrameTexture turns it into the overlay texture.
		this.sourceBitmap = source;

	}

	public final void loadFrameTexture() {
		// The first call with a bitmap creates the texture and quad; later calls only update the
		// existing texture from the current bitmap.
		if (this.sourceBitmap != null && this.overlayTexture == null) {
			this.overlayTexture = new Texture(this.sourceBitmap);

			float scaleKey = 1.01F;
			float scaleValue = 1.01F;
			// Width is the screen aspect ratio times 1.01 and height is 1.01, e.g. a 1080 by 1920
			// screen gives about 0.568 by 1.01.
			float ratio = (scaleKey * ScreenUtils.getScreenWidth())
					/ ScreenUtils.getScreenHeight();
			Vector2 size = new Vector2(
					ratio, scaleValue);

			this.overlayMesh = Quad.create(size, new float[] {
					1.0F, 1.0F, 1.0F, 1.0F });
			this.overlayMesh.transform.setIdentity();

		} else if (this.overlayTexture != null && this.sourceBitmap != null) {
			this.overlayTexture.update(this.sourceBitmap);
		}

	}

	public final void applyEffect(Activity context, int effectStatus) {

		// Release the current program before switching effects.
		GLES20.glUseProgram(0);
		GLES20.glDeleteProgram(this.effect.programHandle);

		// Hue statuses go through setHueEffect with an index into hueColors and a step, e.g.
		// status 10 uses index 7 and status 13 uses index 0 with step 0.5.
		switch (effectStatus) {
		default:
			break;
		case 0:
			this.effect = new NormalEffect(context);
			break;
		case 1:
			this.effect = new BlurEffect(context);
			break;
		case 2:
			this.setHueEffect(context, 0, 1f);
			break;
		case 3:
			this.setHueEffect(context, 1, 1f);
			break;
		case 4:
			this.setHueEffect(context, 2, 1f);
			break;
		case 5:
			this.effect = new OldishEffect(context);
			break;
		case 6:
			this.setHueEffect(context, 3, 1f);
			break;
		case 7:
			this.effect = new VignetteEffect(context);
			break;
		case 8:
			this.setHueEffect(context, 4, 1f);
			break;
		case 9:
			this.setHueEffect(context, 5, 1f);
			break;
		case 10:
			this.setHueEffect(context, 7, 1f);
			break;
		case 11:
			this.setHueEffect(context, 8, 1f);
			break;
		case 12:
			this.effect = new SkyBlueVignetteEffect(context);
			break;
		case 13:
			this.setHueEffect(context, 0, 0.5f);
			break;
		case 14:
			this.effect = new EdgeEffect(context);
			break;
		case 15:
			this.effect = new ExposureEffect(context);
			break;
		case 16:
			this.effect = new HighlightShadowsEffect(context);
			break;
		case 17:
			this.effect = new LomEffect(context);
			break;
		case 18:
			this.effect = new PixeleteEffect(context);
			break;
		case 19:
			this.effect = new NegativeEffect(context);
			break;
		}
	}

	/**
	 * Hex RGB strings; setHueEffect's pos must be 0 to 8.
	 */
	String[] hueColors = { "0000ff", "00ff00", "33cc99", "99ccff",
			"ccff99", "ff0000", "ff00ff", "ffcc33", "ffff00" };

	/**
	 * Builds a tint from the effect/hue_gpu shader with the given step and color.
	 */
	private void setHueEffect(Activity context, int pos, float step) {
		this.effect = new TintEffect(context,
				"effect/hue_gpu", step, hueColors[pos]);
	}
}
