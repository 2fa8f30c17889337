/*
 * Start screen: loads a banner and an interstitial ad, asks AdManager for the promoted-app list,
 * and wires buttons for camera, gallery, rating, sharing and sliding the featured-app panel. A
 * camera or gallery result arrives in onActivityResult, which turns it into a file path in the
 * imagePath field. A posted runnable then test-decodes that path and starts AddFrameActivity with
 * it, or shows a toast. onAdsLoaded fills the featured-app grid, and a back press shows an exit
 * dialog plus the interstitial when one is ready.
 */
package com.calbetia.love.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gl.core.BitmapDecoder;
import com.media.io.CameraIntents;
import com.media.io.ImageSaver;
import com.media.io.ImageUriResolver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belteto.ads.AppPromoHelper;
import com.belteto.adutils.AdItem;
import com.belteto.adutils.AdManager;
import com.utils.AdListAdapter;
import com.utils.AppConstants;
import com.utils.ExitDialogUtils;
import com.utils.LogUtils;
import com.utils.MarketUtils;
import com.utils.ScreenUtils;
import com.utils.TypefaceTextView;

import java.io.InputStream;
import java.util.ArrayList;

public class LauncherActivity extends Activity implements View.OnClickListener, AdManager.OnAdsLoadedListener {
    String manufacturer, model;
    Activity activity;
    String tag = "LauncherActivity";
    boolean adEnabled = true;
    private InterstitialAd interstitialAd;

    /**
     * Every id here gets this activity as click listener in onCreate, so each must exist in
     * activity_launcher.
     */
    int buttonIds[] = {R.id.rate_btn, R.id.share_app_btn, R.id.camera_btn, R.id.gallery_btn,
            R.id.left_move_layout, R.id.left_inner_layout,R.id.left_move_btn,
            R.id.right_inner_layout, R.id.right_move_btn,R.id.right_move_layout};
    /**
     * Written in onActivityResult and read again later by the posted runnable.
     */
    String imagePath = null;
    public int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);
        ScreenUtils.setupWindow(this);
        activity = this;
        String fullPageAdId=activity.getResources().getString(R.string.full_page_ad_mob);
        // adview
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // interstitial ad
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(fullPageAdId);
        // Loaded once up front so onBackPressed can show it if loading has finished.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        AdListener listener = new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        };
        interstitialAd.setAdListener(listener);

        try {
            // The list comes back through onAdsLoaded; an exception during setup is printed so the
            // screen still opens.
            new AdManager(this).loadAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Passed to the camera helper and used in onActivityResult to choose how to read a camera
        // result.
        manufacturer = android.os.Build.MANUFACTURER;
        model = android.os.Build.MODEL;




        for (int id : buttonIds)
            findViewById(id).setOnClickListener(this);


        TypefaceTextView valentineText = (TypefaceTextView) findViewById(R.id.valentine_text_view);
        float x = 0;
        // Ten percent of screen height; for example a height of 1920 gives 192.
        float y = ScreenUtils.getScreenHeight()*10/100;
        // setX and setY exist from HONEYCOMB; older versions get the same spot, left edge and 10%
        // down, through RelativeLayout margins.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            valentineText.setX(x);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valentineText.getLayoutParams();
            params.leftMargin = (int) x;
            valentineText.setLayoutParams(params);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            valentineText.setY(y);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valentineText.getLayoutParams();
            params.topMargin = (int) y;
            valentineText.setLayoutParams(params);
        }





    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.gallery_btn:
                // The request codes let onActivityResult tell gallery and camera results apart.
                CameraIntents.openGallery(activity, AppConstants.galleryRequestCode);
                break;
            case R.id.camera_btn:
                CameraIntents.openCamera(activity, manufacturer, model, AppConstants.cameraRequestCode);
                break;

            case R.id.rate_btn:
                MarketUtils.openMarketPage(activity);
                break;
            case R.id.share_app_btn:
                // Sharing needs a network; otherwise only a toast is shown.
                if (MarketUtils.isNetworkAvailable(activity)) {
                    String appName = activity.getResources().getString(R.string.app_name);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    Intent chooser = Intent.createChooser(shareIntent, "Share using");
                    // NEW_TASK is added to the chooser intent before it is started.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(chooser);
                } else {
                    Toast.makeText(activity, "Please enable wifi or data from settings", Toast.LENGTH_LONG)
                            .show();
                }

                break;
            case R.id.left_move_btn:
            case R.id.left_move_layout:
            case R.id.left_inner_layout:
                // Slides the panel one full width to the left over 250 ms; visibility becomes GONE
                // right away, not when the animation ends.
                final View slidingOutView = findViewById(R.id.featured_app_layout);

                TranslateAnimation slideOut = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,  // fromXType
                        0,    // fromXValue
                        Animation.RELATIVE_TO_SELF,  // toXType
                        -1,    // toXValue
                        Animation.RELATIVE_TO_SELF,  // fromYType
                        0, // fromYValue
                        Animation.RELATIVE_TO_SELF,  // toYType
                        0); // toYValue
                slideOut.setDuration(250);
                slidingOutView.startAnimation(slideOut);
                slidingOutView.setVisibility(View.GONE);

                break;
            case R.id.right_move_btn:
            case R.id.right_move_layout:
            case R.id.right_inner_layout:
                // The reverse move: from one width left back to its place, made VISIBLE right
                // away.
                final View slidingInView = findViewById(R.id.featured_app_layout);

                TranslateAnimation slideIn = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,  // fromXType
                        -1,    // fromXValue
                        Animation.RELATIVE_TO_SELF,  // toXType
                        0,    // toXValue
                        Animation.RELATIVE_TO_SELF,  // fromYType
                        0, // fromYValue
                        Animation.RELATIVE_TO_SELF,  // toYType
                        0); // toYValue
                slideIn.setDuration(250);
                slidingInView.startAnimation(slideIn);
                slidingInView.setVisibility(View.VISIBLE);
                break;


            default:
                break;
        }


    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped without a toast.
        if (resultCode == RESULT_OK) {

            if (requestCode == AppConstants.cameraRequestCode) {
                // For one manufacturer and model pair the path is resolved from the result's Uri;
                // otherwise the camera output path is rebuilt from the fixed "temp" names instead
                // of being read from the intent.
                if (manufacturer.equals("LGE") && model.equals("LG-P970")) {
                    // uri
                    Uri imageUri = data.getData();
                    imagePath = ImageUriResolver.resolve(activity, imageUri);

                } else {
                    imagePath = ImageSaver.buildFilePath(activity, "temp", "jpg", "temp");
                    LogUtils.log(tag, "else part->", CameraIntents.lastImagePath);
                }

                LogUtils.log(tag, "in requestcode ->", imagePath);
            } else if (requestCode == AppConstants.galleryRequestCode) {
                // First tries to map the Uri to a file path; if that throws, the stream is decoded
                // and saved as PNG under the temp names with extension "bin", and
                // ImageSaver.lastSavedPath is used. If both fail, imagePath is null and a toast
                // follows.
                Uri uri = data.getData();
                try {
                    imagePath = ImageUriResolver.resolve(activity, uri);
                } catch (Exception e) {
                    try {

                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                        InputStream inputStream = activity.getContentResolver().openInputStream(uri);

                        Bitmap b = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);

                        inputStream.close();

                        ImageSaver.saveBitmap(activity, b, "temp", "temp", "bin", Bitmap.CompressFormat.PNG);
                        imagePath = ImageSaver.lastSavedPath;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        imagePath = null;
                    }
                }
            }

            if (imagePath != null) {

                LogUtils.log(tag, "imagepath outside handler->", imagePath);
                // Posted to run on a later pass of the main loop; decoding at 20 by 20 only checks
                // that the file yields a bitmap, and the bitmap itself is discarded.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {

                        LogUtils.log(tag, "imagepath in handler->", imagePath);
                        // Checked again because the field can change before the runnable runs.
                        if (imagePath != null) {

                            Bitmap b = BitmapDecoder.decodeFile(imagePath, 20, 20);
                            if (b != null) {
                                Intent in = new Intent(activity, AddFrameActivity.class);
                                in.putExtra("imagePath", imagePath);
                                startActivity(in);

                            } else
                                Toast.makeText(activity, getString(R.string.blank_image_toast), Toast.LENGTH_SHORT)
                                        .show();
                        } else
                            Toast.makeText(activity, getString(R.string.blank_image_toast), Toast.LENGTH_SHORT)
                                    .show();

                    }
                });
            } else
                Toast.makeText(activity, getString(R.string.blank_image_toast), Toast.LENGTH_SHORT)
                        .show();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is shown, then the interstitial on top if loaded; super is not called, so
        // back alone never closes the screen.
        ExitDialogUtils.showExitDialog(activity);
        if(interstitialAd.isLoaded())
            interstitialAd.show();

    }


    @Override
    public final void onAdsLoaded(final ArrayList<AdItem> ads) {
        GridView gridView = (GridView)findViewById(R.id.featured_app_grid);
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // Grid width is 11% of screen width, for example about 118 pixels on a 1080-wide screen.
        params.width=ScreenUtils.getScreenWidth()*11/100;
        gridView.setLayoutParams(params);
        gridView.setAdapter(new AdListAdapter(activity, ads));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Opens the store page for the package at the clicked position in the delivered
                // list.
                AppPromoHelper.openMarketPage(LauncherActivity.this,ads.get(position).getPackageName());
            }
        });
    }
}
