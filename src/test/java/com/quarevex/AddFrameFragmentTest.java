/*
 * Exercises the photo editor under Robolectric with native graphics. open() writes a half-red
 * JPEG, starts AddFrameActivity on it, finds the fragment tagged mainFragment and drives its
 * FrameRenderer by hand through creation, a 480x800 surface and one frame. Tests click buttons,
 * tap gallery items and send multi-pointer touches, then read the fragment's bitmap, the
 * renderer's frame bitmap and effect, and the photo quad by reflection. Work the UI queues for the
 * renderer shows only after another onDrawFrame, so tapItem and the save and share tests draw
 * again first.
 */
package com.quarevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calbetia.love.photo.frame.AddFrameActivity;
import com.calbetia.love.photo.frame.R;
import com.gl.core.Quad;
import com.lannonia.FrameRenderer;
import com.lannonia.TouchRenderer;
import com.media.io.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFrameFragmentTest {
    private AddFrameActivity activity;
    private AddFrameFragment fragment;
    private FrameRenderer renderer;

    /**
     * reqGlEsVersion holds the major version in the upper 16 bits and the minor in the lower, so
     * 0x20000 is OpenGL ES 2.0 and 0x10000 is 1.0.
     */
    private static void setGlVersion(int version) {
        Context ctx = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** Opens the editor on an 800x600 JPEG, red on the left half, and draws its first frame. */
    private void open(String orientation) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        setGlVersion(0x20000);
        // Columns 0 to 399 of 800 are red and the rest blue, so after an EXIF turn the colour at
        // the top tells which way the photo went.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 600; y++) photo.setPixel(x, y, Color.RED);
        File file = new File(ctx.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        activity = Robolectric.buildActivity(AddFrameActivity.class,
                new Intent(ctx, AddFrameActivity.class).putExtra("imagePath", file.getPath())).setup().get();
        // Runs what the activity posted during setup before the fragment and its bitmap are read.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (AddFrameFragment) activity.getSupportFragmentManager().findFragmentByTag("mainFragment");
        renderer = fragment.frameRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // idleFor also moves the paused looper's clock a second ahead, so work posted with a delay
        // up to then runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private ViewGroup row(int galleryId) {
        // Each gallery's first child is the row, and its children are the items, so item n is
        // getChildAt(n).
        return (ViewGroup) ((ViewGroup) activity.findViewById(galleryId)).getChildAt(0);
    }

    private void tapItem(int galleryId, int n) {
        row(galleryId).getChildAt(n).performClick();
        // Draws again so that whatever the tap queued for the renderer takes effect before the
        // test reads it.
        renderer.onDrawFrame(null);
    }

    /**
     * Pointer index 1 placed in the action's pointer-index bits, so ACTION_POINTER_DOWN | SECOND
     * means the second finger went down.
     */
    private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /** Sends one touch event with a pointer at each (x, y) pair. */
    private void touch(int action, float... xy) {
        // Pointer i gets id i and the i-th pair; an odd last value is dropped by the integer
        // division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Goes to the fragment's root view, whose touch handling moves the photo; times are 0,
        // there is no meta or button state, precision is 1 on both axes, and device, edge flags,
        // source and flags are 0.
        fragment.getView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private Quad photo() throws Exception {
        // Reads TouchRenderer's private baseMesh, the photo quad, by reflection; renaming that
        // field breaks these tests.
        Field f = TouchRenderer.class.getDeclaredField("baseMesh");
        f.setAccessible(true);
        return (Quad) f.get(renderer);
    }

    @Test
    public void opensPhotoFittedAndTurnedByExifUnderFrameF1() throws Exception {
        // 6 turns clockwise, so the red left half ends on top; 8 turns the other way.
        String[][] cases = {{"6", "red"}, {"8", "blue"}};
        for (String[] c : cases) {
            open(c[0]);
            // The turn makes the 800x600 photo 600x800, which opens at half size, 300x400.
            assertEquals(300, fragment.bitmap.getWidth());
            assertEquals(400, fragment.bitmap.getHeight());
            int top = fragment.bitmap.getPixel(150, 50);
            assertEquals(c[1], Color.red(top) > 200 ? "red" : "blue");
            assertTrue(renderer.sourceBitmap.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.f1)));
            // The renderer's photo quad is 300x400 scaled to a unit diagonal.
            assertEquals(-0.3f, photo().vertices.get(0), 1e-6f);
            // The diagonal of 300x400 is 500, so the quad is 0.6 by 0.8 about the origin, and its
            // first vertex, the top-left corner, is (-0.3, 0.4).
            assertEquals(0.4f, photo().vertices.get(1), 1e-6f);
        }
    }

    @Test
    public void photoDrawsBeforeAnyFrameIsLoaded() throws Exception {
        open(null);
        // A second renderer that has drawn no frame yet; the test passes if this draw, with
        // setPhoto queued, doesn't throw.
        FrameRenderer fresh = new FrameRenderer(fragment, new Handler(Looper.getMainLooper()));
        fresh.init(activity);
        fresh.onSurfaceCreated(null, null);
        fresh.onSurfaceChanged(null, 480, 800);
        fresh.queueAction(() -> fresh.setPhoto(fragment.bitmap));
        fresh.onDrawFrame(null);
    }

    @Test
    public void editorWithoutPathFinishesEvenWithoutGles2() throws Exception {
        // Only OpenGL ES 1.0 and no imagePath extra, yet the activity must still finish.
        setGlVersion(0x10000);
        activity = Robolectric.buildActivity(AddFrameActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void framePanelTogglesAndTapSetsFrame() throws Exception {
        open(null);
        click(R.id.frame_btn);
        assertEquals(View.VISIBLE, visibility(R.id.frame_layout));
        click(R.id.frame_text_view);
        assertEquals(View.GONE, visibility(R.id.frame_layout));
        assertEquals(40, row(R.id.frame_gallery).getChildCount());
        tapItem(R.id.frame_gallery, 5);
        assertTrue(renderer.sourceBitmap.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.f6)));
    }

    @Test
    public void effectPanelSwapsWithFramePanelAndTapsSwitchEffect() throws Exception {
        open(null);
        click(R.id.frame_btn);
        click(R.id.effect_btn);
        assertEquals(View.GONE, visibility(R.id.frame_layout));
        assertEquals(View.VISIBLE, visibility(R.id.effect_layout));
        click(R.id.effect_text_view);
        assertEquals(View.GONE, visibility(R.id.effect_layout));
        // Expected effect class names in gallery order, without the Effect suffix; several items
        // share TintEffect.
        String[] effects = ("Normal Blur Tint Tint Tint Oldish Tint Vignette Tint Tint Tint Tint SkyBlueVignette"
                + " Tint Edge Exposure HighlightShadows Lom Pixelete Negative").split(" ");
        assertEquals(20, row(R.id.effect_gallery).getChildCount());
        for (int i = 0; i < 20; i++) {
            tapItem(R.id.effect_gallery, i);
            assertEquals(effects[i] + "Effect", renderer.effect.getClass().getSimpleName());
        }
    }

    @Test
    public void dragMovesAndPinchScalesAndTurnsOnlyInEditMode() throws Exception {
        open(null);
        click(R.id.frame_btn);
        // 48 px of a 480 px wide view is 0.06 world units; touching the photo (above the
        // panel) closes the panel.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.GONE, visibility(R.id.frame_layout));
        touch(MotionEvent.ACTION_MOVE, 148, 100);
        touch(MotionEvent.ACTION_UP, 148, 100);
        // 48 / 0.06 is 800 px per world unit, the surface's height; value 12 of the transform
        // holds the x shift.
        assertEquals(0.06f, photo().transform.getValues()[12], 1e-5f);
        // The fingers go from 100 px apart to 200, and the second from right of the first to
        // below it: twice the size, a quarter turn clockwise.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | SECOND, 100, 100, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        touch(MotionEvent.ACTION_POINTER_UP | SECOND, 100, 100, 100, 300);
        float[] m = photo().transform.getValues();
        // A quarter turn at twice the size gives 0 in m[0] and magnitude 2 in m[1], its sign
        // marking clockwise; the pinch leaves the 0.06 shift in m[12] as it was.
        assertEquals(0f, m[0], 1e-5f);
        assertEquals(-2f, m[1], 1e-5f);
        assertEquals(0.06f, m[12], 1e-5f);
        click(R.id.done_btn);
        // Out of edit mode, a 160 px drag, 0.2 world units, leaves the photo where it was.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 260, 100);
        assertEquals(0.06f, photo().transform.getValues()[12], 1e-5f);
    }

    @Test
    public void doneAndBackSwitchModes() throws Exception {
        open(null);
        click(R.id.effect_btn);
        click(R.id.done_text_view);
        assertEquals(View.GONE, visibility(R.id.edit_btn_layout));
        assertEquals(View.VISIBLE, visibility(R.id.save_btn_layout));
        assertEquals(View.GONE, visibility(R.id.effect_layout));
        click(R.id.back_text_view);
        assertEquals(View.VISIBLE, visibility(R.id.edit_btn_layout));
        assertEquals(View.GONE, visibility(R.id.save_btn_layout));
    }

    @Test
    public void saveWritesTimestampedJpegToAppFolderAndScansIt() throws Exception {
        open(null);
        click(R.id.done_btn);
        click(R.id.save_btn);
        assertEquals(activity.getString(R.string.image_save), ShadowToast.getTextOfLatestToast());
        // The test draws once before reading the file, which is taken from the rendered surface:
        // 480x800, the surface size, not the photo's 300x400.
        renderer.onDrawFrame(null);
        File saved = new File(ImageSaver.lastSavedPath);
        String appName = activity.getString(R.string.app_name);
        // buildFilePath with a name of x gives a path in the app folder; only the parent folders
        // are compared.
        assertEquals(new File(ImageSaver.buildFilePath(activity, "x", "jpg", appName)).getParent(), saved.getParent());
        // love_frame_ followed by eight and six digits, a date and a time; the file name doubles
        // as the failure message.
        assertTrue(saved.getName(), saved.getName().matches("love_frame_\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), o);
        assertEquals("image/jpeg 480x800", o.outMimeType + " " + o.outWidth + "x" + o.outHeight);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must be the media scanner request for the saved file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved, new File(scan.getData().getPath()));
    }

    @Test
    public void shareWritesTempCopyAndOpensChooser() throws Exception {
        open(null);
        click(R.id.done_btn);
        click(R.id.share_btn);
        renderer.onDrawFrame(null);
        String appName = activity.getString(R.string.app_name);
        // Share builds its path from the same fixed arguments each time, so every share overwrites
        // one temp file.
        assertEquals(ImageSaver.buildFilePath(activity, appName, "jpg", "temp"), ImageSaver.lastSavedPath);
        assertTrue(new File(ImageSaver.lastSavedPath).length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///" + ImageSaver.lastSavedPath), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesPanelThenLeavesSaveModeThenFinishes() throws Exception {
        open(null);
        click(R.id.frame_btn);
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.frame_layout));
        click(R.id.done_btn);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.edit_btn_layout));
        assertEquals(View.GONE, visibility(R.id.save_btn_layout));
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
