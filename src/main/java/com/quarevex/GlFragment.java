/*
 * Hosts a GLSurfaceView for a subclass and turns raw touches into simpler callbacks. The subclass
 * passes its renderer to setRenderer before the view is created. onViewCreated then sets up a GLES
 * 2 surface that draws on request, if the device supports it, and calls initViews. The root view's
 * touch listener reports down, move, up and secondary-pointer events, plus a tap for a short press
 * that barely moves. When GLES 2 is missing, eglConfigChooser stays null, and requestRender,
 * onResume and onPause leave the surface alone.
 */
package com.quarevex;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.gl.util.EglConfigChooser;
import com.gl.util.GlRenderer;
import com.gl.util.GlUtils;
import com.gl.core.Vector3;
import com.calbetia.love.photo.frame.R;

import java.util.Calendar;

public abstract class GlFragment extends Fragment {

    /**
     * During movement, once this many milliseconds have passed since the press began, pressStarted
     * is cleared; tap detection itself uses the 200 ms limit in ACTION_UP.
     */
    private static final int MIN_CLICK_DURATION = 800;
    public GLSurfaceView glSurfaceView;
    /**
     * Reused for every event and passed to subclasses, so a handler that keeps a point past its
     * call must copy it.
     */
    Vector3 touchPoint = new Vector3();
    /**
     * Set to the down position and zeroed on ACTION_UP; ACTION_MOVE does not update it, so during
     * a drag it stays at the first touch.
     */
    Vector3 lastPoint = new Vector3();
    long downTime;
    long clickDuration;
    float downRawX;
    float downRawY;
    boolean clickCandidate = false;
    private long lastTapTime;
    private EglConfigChooser eglConfigChooser;
    private GlRenderer renderer;
    /**
     * Raw screen pixels a touch may drift on either axis and still count as a tap.
     */
    private final float touchSlop = 15.0f;
    private VelocityTracker velocityTracker = null;
    boolean pressStarted;
    /**
     * Frames are drawn only after requestRender.
     */
    private int renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    private String tag = "GLFragment";


    /**
     * Must be called before onViewCreated, which hands the renderer to the surface view and calls
     * its init; AddFrameFragment does this in its constructor.
     */
    public final void setRenderer(GlRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        glSurfaceView = (GLSurfaceView) getActivity().findViewById(R.id.glsurfaceView);

        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 and above means
        // GLES 2.0 or later.
        boolean supportsGLES2 = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;

        if (supportsGLES2) {
            glSurfaceView.setEGLContextClientVersion(2);
            eglConfigChooser = new EglConfigChooser();


            glSurfaceView.setEGLConfigChooser(eglConfigChooser);
            glSurfaceView.setRenderer(renderer);
            glSurfaceView.setRenderMode(renderMode);
            glSurfaceView.setPreserveEGLContextOnPause(true);

            renderer.init(getActivity());


        }
        // These run with or without GLES 2, and initViews comes last so the subclass finds the
        // surface already configured.
        GlUtils.init(getActivity());
        initViews();


    }

    public abstract void onTouchDown(Vector3 point);

    public abstract void onTap();

    public abstract void onTouchMove(Vector3 point, Vector3 lastPoint, MotionEvent event);

    public abstract void onTouchUp(Vector3 point);

    public abstract void onPointerDown(MotionEvent event);

    public abstract void onPointerUp();

    public abstract void initViews();

    /**
     * Without GLES 2 the surface view gets no renderer, so it has no render thread to call.
     */
    public final void requestRender() {
        if (eglConfigChooser != null)
            glSurfaceView.requestRender();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_frame_fragment, container, false);

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Coordinates are relative to this view and come from the first pointer; z is
                // always 0.
                touchPoint.set(event.getX(), event.getY(), 0);

                // ACTION_MASK strips the pointer index so that secondary pointer events match
                // their cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        clickCandidate = true;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();

                        downTime = System.currentTimeMillis();
                        //velocity test
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }
                        velocityTracker.addMovement(event);
                        lastPoint.set(event.getX(), event.getY(), 0);

                        if (!pressStarted) {
                            pressStarted = true;
                            lastTapTime = Calendar.getInstance().getTimeInMillis();
                        }

                        onTouchDown(touchPoint);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        }
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(10);
                        onTouchMove(touchPoint, lastPoint, event);

                        // The slop check compares raw coordinates with the down point: from a down
                        // at (100, 100), a move to (110, 120) is 20 px on Y, over 15, so the press
                        // is no longer a tap.
                        if (Math.abs(downRawX - event.getRawX()) > touchSlop
                                || Math.abs(downRawY - event.getRawY()) > touchSlop) {
                            clickCandidate = false;
                        }

                        if (pressStarted
                                && Calendar.getInstance().getTimeInMillis()
                                - lastTapTime >= MIN_CLICK_DURATION) {
                            pressStarted = false;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        clickDuration = (System.currentTimeMillis() - downTime);
                        // A tap needs no move past the slop and under 200 ms from down to up;
                        // onTap fires before onTouchUp.
                        if (clickCandidate && (clickDuration < 200)) {
                            onTap();
                        }
                        lastPoint.set(0, 0, 0);
                        pressStarted = false;
                        velocityTracker.getXVelocity();
                        velocityTracker.getYVelocity();
                        // The tracker is released and nulled so the next ACTION_DOWN obtains a
                        // fresh one.
                        velocityTracker.recycle();
                        velocityTracker = null;
                        onTouchUp(touchPoint);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        onPointerDown(event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        onPointerUp();
                        break;

                    default:
                        break;

                }
                // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture
                // coming to this listener.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {


        if (eglConfigChooser != null)
            glSurfaceView.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        if (eglConfigChooser != null)
            glSurfaceView.onPause();
        super.onPause();

    }

    /**
     * Only changes the stored mode, which onViewCreated applies; calling it after the surface is
     * set up does not reach the surface.
     */
    public final void resetRenderMode() {
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    }

}
