/*
 * Drives LauncherActivity's start screen under Robolectric with native graphics; setUp builds a
 * fresh, visible activity for each test, and tests click its buttons and read the intents, toasts
 * and dialogs that follow. Gallery and camera requests are played back through answer(), and
 * startedImagePath() checks that the editor, AddFrameActivity, opened and returns the path it got.
 * MediaProvider, registered under the media store authority where needed, answers through static
 * fields that the tests set and read.
 */
package com.calbetia.love.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.media.io.CameraIntents;
import com.utils.ScreenUtils;
import com.utils.TypefaceTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherActivityTest {
    private LauncherActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // As on a device, external storage is mounted (Robolectric reports "removed"). The
        // featured-apps list loads at once, from the README's stand-in server when it runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The background half of each AsyncTask runs inline on the calling thread, while what it
        // posts back still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * A blank 30x20 PNG gives bytes that decode as an image, unlike the text file the gallery test
     * uses for rejection.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Answers the request that the click started, as the picker or camera app would. */
    private ShadowActivity.IntentForResult answer(int buttonId, Intent data) {
        activity.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // The same request is also queued as a plain started activity; popping it leaves that
        // queue to whatever the result starts, the editor or nothing.
        shadow.getNextStartedActivity();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        // The activity's reaction to the result may be posted, so the paused main looper is run
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    private String startedImagePath() {
        // Fails unless the next started activity is the editor; the path travels in the imagePath
        // extra, the same one AddFrameFragmentTest feeds the editor.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(AddFrameActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("imagePath");
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void startScreenShowsItsViews() {
        TypefaceTextView text = (TypefaceTextView) activity.findViewById(R.id.valentine_text_view);
        // The text sits a tenth of the way down: for a screen height of 800 px, getY() is 80, and
        // integer division drops any fraction.
        assertEquals(ScreenUtils.getScreenHeight() * 10 / 100, (int) text.getY());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.featured_app_layout).getVisibility());
        // The featured grid gets its adapter from work posted back to the main looper, so the
        // looper runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((GridView) activity.findViewById(R.id.featured_app_grid)).getAdapter());
    }

    @Test
    public void galleryPickOpensEditorOrRejectsNonImage() throws IOException {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.data = write(new File(activity.getCacheDir(), "pick.png"), png()).getPath();
        ShadowActivity.IntentForResult request = answer(R.id.gallery_btn,
                new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // 69 is the gallery's request code; the camera uses 19.
        assertEquals(69, request.requestCode);
        // A media store uri resolves through the data column, so the editor gets the file's own
        // path, not a copy.
        assertEquals(MediaProvider.data, startedImagePath());

        // The name ends in .png but the bytes are text, so the result must start nothing and show
        // the blank-image toast.
        File text = write(new File(activity.getCacheDir(), "note.png"), "no image".getBytes());
        answer(R.id.gallery_btn, new Intent().setData(Uri.fromFile(text)));
        assertNull(shadow.getNextStartedActivity());
        assertEquals(activity.getString(R.string.blank_image_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPickServedOnlyAsStreamIsCopied() {
        // No provider serves this authority, only the registered stream, so the activity copies it
        // into temp.bin and opens the editor on that copy.
        Uri uri = Uri.parse("content://com.example.files/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
        answer(R.id.gallery_btn, new Intent().setData(uri));
        String path = startedImagePath();
        assertTrue(path.endsWith("temp.bin"));
        assertTrue(new File(path).length() > 0);
    }

    /**
     * The device's media provider: its data column holds the file behind a picked image, and it
     * turns the camera's file uri into a content uri for a target below 30.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Path the query returns for any uri; it is static because Robolectric creates the
         * provider, so tests reach it only through the class.
         */
        static String data;
        static String scanned;

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Returns one row holding data, whatever the uri, selection or order; MatrixCursor
            // needs one value per column, so this fits a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{data});
            return cursor;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Whatever the method, records the path argument and answers with the same content uri
            // under EXTRA_STREAM.
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraCaptureOpensEditor() throws IOException {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The click starts the capture and passes its target path to the provider; the result then
        // arrives with no photo written, so no editor opens yet.
        ShadowActivity.IntentForResult request = answer(R.id.camera_btn, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(19, request.requestCode);
        assertEquals(CameraIntents.lastImagePath, MediaProvider.scanned);
        assertNull(shadow.getNextStartedActivity());

        // Once a real image sits at the capture path, replaying the same result opens the editor
        // on that path.
        write(new File(CameraIntents.lastImagePath), png());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraIntents.lastImagePath, startedImagePath());
    }

    @Test
    public void rateOpensMarketPage() {
        activity.findViewById(R.id.rate_btn).performClick();
        assertEquals("market://details?id=com.calbetia.love.photo.frame",
                shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsStoreLink() {
        activity.findViewById(R.id.share_app_btn).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.calbetia.love.photo.frame",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineRateAndShareOnlyToast() {
        goOffline();
        for (int id : new int[]{R.id.rate_btn, R.id.share_app_btn}) {
            // Reset per button so that the toast read belongs to this click, not the previous one.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertNull(shadow.getNextStartedActivity());
            assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void handlesHideAndShowFeaturedPanel() {
        View panel = activity.findViewById(R.id.featured_app_layout);
        activity.findViewById(R.id.left_move_btn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.right_move_layout).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void backShowsExitDialog() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The negative button opens the same market page as the rate button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.calbetia.love.photo.frame",
                shadow.getNextStartedActivity().getDataString());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
