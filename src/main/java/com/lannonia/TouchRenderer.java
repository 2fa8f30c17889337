/*
 * Base GL renderer holding gesture state plus the meshes and textures subclasses draw.
 * onSurfaceCreated calls init; onSurfaceChanged sets the viewport, builds the projection that
 * touch handling needs and stores the size. Touch hooks are empty here for subclasses to fill;
 * onPointerUp ends a gesture by resetting the mode. Two helpers measure distance and angle between
 * the first two pointers.
 */
package com.lannonia;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.MotionEvent;

import com.quarevex.AddFrameFragment;
import com.gl.util.GlRenderer;
import com.gl.core.Projection;
import com.gl.core.Quad;
import com.gl.core.Texture;
import com.gl.core.Transform;
import com.gl.core.Vector3;

import java.util.LinkedList;
import java.util.Queue;

public abstract class TouchRenderer extends GlRenderer {

    protected final int MODE_NONE = 0;
    protected final int MODE_DRAG = 1;
    protected final int MODE_ZOOM = 2;
    protected int mode = MODE_NONE;
    protected float baseDistance = 1f;
    protected float startAngle = 0f;
    protected float currentAngle = 0f;
    /**
     * Stays null until a second pointer goes down, which gates rotation.
     */
    protected float[] pointerCoords = null;
    protected Vector3 touchPosition = new Vector3();
    public Quad overlayMesh;
    public Projection projection;
    Quad baseMesh;
    Texture overlayTexture;
    Transform translation = new Transform();
    /**
     * LinkedList is not thread-safe, so queueAction and draw both lock on it.
     */
    Queue<Runnable> pendingActions;
    public int width;

    public int height;
    AddFrameFragment fragment;
    Handler handler;
    public Bitmap sourceBitmap;
    Texture baseTexture;

    public TouchRenderer(AddFrameFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
        this.pendingActions = new LinkedList<Runnable>();
    }

    /**
     * Needs at least two pointers; e.g. pointers at (100,100) and (400,500) are 500 apart.
     */
    protected static float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Needs at least two pointers; atan2 gives the angle from pointer 1 to pointer 0 in degrees,
     * between -180 and 180.
     */
    protected static float pointerAngle(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    // -------------------------------------------------------------------------
    // Rendering methods
    // -------------------------------------------------------------------------
    public abstract void init();

    @Override
    public final void onSurfaceCreated() {
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.init();
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A new projection is built on each size change so unprojection matches the current
        // viewport.
        this.projection = new Projection(width, height);

        this.width = width;
        this.height = height;
    }

    public void onTouchDown(Vector3 touchPoint) {
    }

    public void onTouchMove(Vector3 touchPoint, Vector3 lastTouchPoint, MotionEvent event) {
    }


    public void onPointerDown(MotionEvent event) {
    }

    public final void onPointerUp() {
        this.mode = MODE_NONE;

    }

    public void onTouchUp(Vector3 touchPoint) {
    }

}
