/*
 * Runs the photo-framing editor as a GlFragment: FrameRenderer draws the photo with a chosen frame
 * and effect, and this class turns UI events into renderer changes. GlFragment calls initViews
 * once the view exists. initViews wires the buttons and both galleries, starts an interstitial ad
 * load, and queues the default frame and then the photo named in the arguments. Renderer work goes
 * through queueAction followed by requestRender, since the surface draws only on request. Clicks
 * switch between the frame and effect panels and between the edit and save bars, and touches reach
 * the renderer only while the edit bar shows.
 */
package com.quarevex;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gl.core.BitmapDecoder;
import com.gl.core.Vector3;
import com.lannonia.FrameRenderer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.horizontalscroll.HorizontalGallery;
import com.horizontalscroll.OnItemClickListener;
import com.calbetia.love.photo.frame.AddFrameActivity;
import com.calbetia.love.photo.frame.R;
import com.utils.DrawableUtils;
import com.utils.FilterAdapter;
import com.utils.ImageUtils;
import com.utils.LogUtils;
import com.utils.ViewAnimator;

import java.io.IOException;

/**
 * Relies on GlFragment calling initViews from onViewCreated, because every view field below is
 * null until then.
 */
public final class AddFrameFragment extends GlFragment implements View.OnClickListener {

    /**
     * Assigned in initViews, as are the views below; the click, touch and back handlers all assume
     * initViews has already run.
     */
    AddFrameActivity activity;
    Fragment self;
    RelativeLayout frameLayout, effectLayout;
    HorizontalGallery effectGallery, frameGallery;
    /**
     * The decoded photo after any EXIF rotation; the queued setPhoto action reads this field when
     * it runs, not when it is queued.
     */
    Bitmap bitmap;

    String tag = "MainFragment";
    LinearLayout saveButtonLayout, editButtonLayout;
    /**
     * Each button is listed with its text label, and onClick handles every pair as one case, so
     * tapping either does the same thing; every id must exist in the activity layout or the loop
     * in initViews fails on a null view.
     */
    int[] buttonIds = new int[]{
            R.id.frame_btn, R.id.frame_text_view, R.id.effect_btn,
            R.id.effect_text_view, R.id.done_btn, R.id.done_text_view,
            R.id.save_btn, R.id.save_text_view, R.id.back_btn,
            R.id.back_text_view, R.id.share_btn, R.id.share_text_view};

    /**
     * Milliseconds for showing, hiding and sliding the frame and effect panels; the button bars
     * use 200 instead.
     */
    int animDuration = 160;
    private InterstitialAd interstitialAd;
    public final Handler handler = new Handler();
    /**
     * Each run calls refreshContinuously, which posts this runnable again with no delay, so once
     * started it requests a render on every handler turn until its callbacks are removed.
     */
    public final Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            refreshContinuously();
        }
    };
    public String manufacturer = Build.MANUFACTURER;
    public String model = Build.MODEL;

    /**
     * The renderer is created and passed to setRenderer here because GlFragment.onViewCreated
     * attaches it to the surface view and would find none if this came later.
     */
    public AddFrameFragment() {

        LogUtils.log(tag, "model-->", model);
        LogUtils.log(tag, "manufacture-->", manufacturer);

        frameRenderer = new FrameRenderer(this, handler);

        setRenderer(frameRenderer);

        resetRenderMode();//keep render mode dirty


    }

    public FrameRenderer frameRenderer;

    // Re-posts refreshRunnable, which calls back here, and requests a render each time.
    public final void refreshContinuously() {

        // Removing pending copies first keeps at most one queued, so repeated calls do not
        // multiply the refresh rate.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 0);

        requestRender();
    }


    @Override
    public final void initViews() {
        // The host must be an AddFrameActivity, or this cast throws ClassCastException.
        activity = (AddFrameActivity) getActivity();
        self = this;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;

        for (int id : buttonIds) {
            activity.findViewById(id).setOnClickListener(this);
        }
        saveButtonLayout = (LinearLayout) activity
                .findViewById(R.id.save_btn_layout);
        editButtonLayout = (LinearLayout) activity
                .findViewById(R.id.edit_btn_layout);

        frameLayout = (RelativeLayout) activity.findViewById(R.id.frame_layout);
        effectLayout = (RelativeLayout) activity
                .findViewById(R.id.effect_layout);

        frameGallery = (HorizontalGallery) activity
                .findViewById(R.id.frame_gallery);
        effectGallery = (HorizontalGallery) activity
                .findViewById(R.id.effect_gallery);
        // The same id array feeds the adapter and the click lookup, so a gallery position indexes
        // it directly: position 0 loads frameIds[0].
        final int[] frameIds = DrawableUtils.getDrawableIds(activity, 40, "f");

        frameGallery.setAdapter(new FilterAdapter(activity, frameIds));
        frameGallery.setCustomClickListner(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The frame is decoded right away, but loading it as a texture is queued to the
                // renderer; requestRender then asks for a frame so the change is drawn.
                Bitmap frameBitmap = BitmapDecoder.decodeResource(activity, frameIds[position]);
                frameRenderer.setFrameBitmap(frameBitmap);
                frameRenderer.queueAction(new Runnable() {

                    @Override
                    public void run() {
                        frameRenderer.loadFrameTexture();
                    }
                });
                requestRender();
            }
        });


        // Effect positions go to applyEffect unchanged, so position n selects the renderer's
        // effect n; this id array only feeds the adapter.
        final int[] effectIds = DrawableUtils.getDrawableIds(activity, 20, "ef");
        effectGallery.setAdapter(new FilterAdapter(activity, effectIds));
        effectGallery.setCustomClickListner(new OnItemClickListener() {

            @Override
            public void onItemClick(final int position) {
                frameRenderer.queueAction(new Runnable() {

                    @Override
                    public void run() {
                        frameRenderer.applyEffect(activity, position);
                    }
                });

                requestRender();
            }
        });

        String unitid = activity.getResources().getString(R.string.full_page_ad_mob);
        // The ad object is created once, but each initViews call starts a new load.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(unitid);
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        // The listener only calls super; the ad is shown later from onBackPressed once isLoaded is
        // true.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });

        // The default frame is queued before the arguments are checked, so it is set even when the
        // screen then closes for lack of a photo.
        Bitmap frameBitmap = BitmapDecoder.decodeResource(activity, R.drawable.f1);
        frameRenderer.setFrameBitmap(frameBitmap);
        frameRenderer.queueAction(new Runnable() {

            @Override
            public void run() {
                frameRenderer.loadFrameTexture();

            }
        });
        requestRender();


        // Without arguments or an imagePath the activity is finished and no photo is queued.
        Bundle extras = getArguments();
        if (extras == null) {
            activity.finish();
            return;
        }

        String imagePath = extras.getString("imagePath");
        if (imagePath == null) {
            activity.finish();
            return;
        }
        bitmap = BitmapDecoder.decodeFile(imagePath, 400, 400);
        ExifInterface exif = null;
        // If reading the EXIF data fails, exif stays null and the photo is used without rotation.
        try {
            exif = new ExifInterface(imagePath);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Comparing from the literal avoids a NullPointerException when the tag is absent; only
        // orientation values 6 and 8 rotate, by 90 and -90 degrees, and any other value leaves the
        // bitmap as decoded.
        if (exif != null && "6".equalsIgnoreCase(
                exif.getAttribute(ExifInterface.TAG_ORIENTATION)))
            bitmap = ImageUtils.rotate(bitmap, 90f);
        if (exif != null && "8".equalsIgnoreCase(
                exif.getAttribute(ExifInterface.TAG_ORIENTATION)))
            bitmap = ImageUtils.rotate(bitmap, -90f);

        frameRenderer.queueAction(new Runnable() {

            @Override
            public void run() {
                frameRenderer.setPhoto(bitmap);
            }
        });

        requestRender();


    }


    @Override
    public final void onClick(View v) {


        switch (v.getId()) {
            case R.id.frame_btn:
            case R.id.frame_text_view:

                // Opening frames while effects are open slides the effect panel out and opens
                // frames when that animation ends (panelToOpen 1); the break skips the toggle
                // below, which would otherwise show frames at once.
                if (frameLayout.getVisibility() != View.VISIBLE) {
                    if (effectLayout.getVisibility() == View.VISIBLE) {
                        slideOutView(effectLayout, animDuration, 1);

                        break;
                    }

                }

                // Otherwise the frame panel toggles: hidden shows it, visible hides it.
                if (frameLayout.getVisibility() != View.VISIBLE)
                    ViewAnimator
                            .showAnimated(frameLayout, animDuration);
                else if (frameLayout.getVisibility() == View.VISIBLE)
                    ViewAnimator.hideAnimated(
                            frameLayout, animDuration);

                break;

            case R.id.effect_btn:
            case R.id.effect_text_view:
                // Mirror of the frame case: an open frame panel slides out first, and panelToOpen
                // 2 opens effects afterwards.
                if (effectLayout.getVisibility() != View.VISIBLE) {
                    if (frameLayout.getVisibility() == View.VISIBLE) {
                        slideOutView(frameLayout, animDuration, 2);

                        break;
                    }

                }

                if (effectLayout.getVisibility() != View.VISIBLE)
                    ViewAnimator
                            .showAnimated(effectLayout, animDuration);
                else if (effectLayout.getVisibility() == View.VISIBLE)
                    ViewAnimator
                            .hideAnimated(effectLayout, animDuration);

                break;


            // Done swaps the edit bar for the save bar and closes any open panel; with the edit
            // bar hidden, the touch handlers below stop passing gestures to the renderer.
            case R.id.done_btn:
            case R.id.done_text_view:
                ViewAnimator.hideAnimated(editButtonLayout, 200);
                ViewAnimator.show(saveButtonLayout);
                if (frameLayout.getVisibility() == View.VISIBLE)
                    ViewAnimator.hideAnimated(frameLayout, animDuration);
                if (effectLayout.getVisibility() == View.VISIBLE)
                    ViewAnimator.hideAnimated(effectLayout, animDuration);
                break;

            // Back restores the edit bar, which lets touches edit the photo again.
            case R.id.back_btn:
            case R.id.back_text_view:
                ViewAnimator.showAnimated(editButtonLayout, 200);
                ViewAnimator.hide(saveButtonLayout);
                break;
            case R.id.save_btn:
            case R.id.save_text_view: {

                // The renderer picks up saveWithFrame on the frame requested next. The toast does
                // not wait for that frame.
                frameRenderer.saveWithFrame = true;
                requestRender();
                Toast.makeText(activity, getString(R.string.image_save),
                        Toast.LENGTH_SHORT).show();
            }

            break;


            // Share only sets saveWithoutFrame on the renderer and asks for a frame; unlike save,
            // it shows no toast.
            case R.id.share_btn:
            case R.id.share_text_view:
                frameRenderer.saveWithoutFrame = true;
                requestRender();

            default:
                break;
        }

    }

    /**
     * Called by the renderer when the photo is touched: closes an open panel, as done_btn does.
     */
    public final void onImageTouched() {
        if (frameLayout.getVisibility() == View.VISIBLE)
            ViewAnimator.hideAnimated(frameLayout, animDuration);
        if (effectLayout.getVisibility() == View.VISIBLE)
            ViewAnimator.hideAnimated(effectLayout, animDuration);
    }

    /**
     * Taps that GlFragment detects are ignored on this screen.
     */
    @Override
    public final void onTap() {

    }

    /**
     * This and the following touch handlers forward to the renderer only while the edit bar is
     * visible, and request a render so the change is drawn; after Done they drop every gesture.
     */
    @Override
    public final void onTouchDown(Vector3 point) {

        if (editButtonLayout.getVisibility() == View.VISIBLE) {
            frameRenderer.onTouchDown(point);
            requestRender();

        }
    }

    @Override
    public final void onTouchUp(Vector3 point) {
        if (editButtonLayout.getVisibility() == View.VISIBLE) {
            frameRenderer.onTouchUp(point);
            requestRender();

        }
    }

    @Override
    public final void onTouchMove(Vector3 point, Vector3 lastPoint, MotionEvent event) {
        if (editButtonLayout.getVisibility() == View.VISIBLE) {
            frameRenderer.onTouchMove(point, lastPoint, event);
            requestRender();

        }
    }


    @Override
    public final void onPointerDown(MotionEvent event) {
        if (editButtonLayout.getVisibility() == View.VISIBLE) {
            frameRenderer.onPointerDown(event);
            requestRender();

        }


    }


    @Override
    public final void onPointerUp() {
        if (editButtonLayout.getVisibility() == View.VISIBLE) {
            frameRenderer.onPointerUp();
            requestRender();

        }


    }


    /**
     * Slides v down by its own height over duration ms. panelToOpen == 1 then opens frameLayout,
     * and any other value opens effectLayout.
     */
    private void slideOutView(View v, int duration, final int panelToOpen) {

        // Both X values are 0 and Y moves from 0 to 1.0 of the view's own height, so the view
        // slides straight down by its full height.
        Animation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        slideOut.setDuration(duration);
        v.startAnimation(slideOut);

        v.setVisibility(View.GONE);
        // The other panel opens in onAnimationEnd, so it appears only after the first has finished
        // sliding out.
        slideOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (panelToOpen == 1)
                    ViewAnimator.showAnimated(
                            frameLayout, animDuration);
                else
                    ViewAnimator.showAnimated(
                            effectLayout, animDuration);
            }
        });

    }

    /**
     * Each back press unwinds one level: a visible frame panel closes first, then a visible effect
     * panel, then the save bar gives way to the edit bar, and only from the edit bar with no panel
     * open does the activity finish.
     */
    public final void onBackPressed() {


        if (frameLayout.getVisibility() == View.VISIBLE) {
            // interstitialAd is created in initViews, so that must have run before back is
            // handled.
            if (interstitialAd.isLoaded()) interstitialAd.show();
            ViewAnimator.hideAnimated(frameLayout, animDuration);
        } else if (effectLayout.getVisibility() == View.VISIBLE) {
            if (interstitialAd.isLoaded()) interstitialAd.show();
            ViewAnimator.hideAnimated(effectLayout, animDuration);
        } else if (editButtonLayout.getVisibility() != View.VISIBLE) {
            ViewAnimator.showAnimated(editButtonLayout, 200);
            ViewAnimator.hide(saveButtonLayout);
        } else activity.finish();


    }

}
