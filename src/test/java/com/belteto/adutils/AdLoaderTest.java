/*
 * Runs the ad list flow end to end under Robolectric against a local HTTP server that serves files
 * from a folder by request path. setUp mounts storage, makes AsyncTask bodies run inline, starts
 * the server and launches the activity, whose first load fills the grid. Each test then reloads
 * through load() or reloadOffline() and checks the list, the new-items flag, stored JSON, cached
 * thumbnails or started intents. serveEdited lets a test change ads.json, for example its version
 * or resetVersion, before the next fetch.
 */
package com.belteto.adutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetia.love.photo.frame.LauncherActivity;
import com.calbetia.love.photo.frame.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The folder the server answers from; serveEdited points it at an edited copy.
     */
    private File served = new File("stubs/adserver");
    private HttpServer server;
    private LauncherActivity activity;
    private GridView grid;
    /**
     * The last hasNewItems value given to the listener in load().
     */
    private boolean hasNew;

    @Before
    public void setUp() throws IOException {
        // StorageUtils uses external storage only when "mounted"; Robolectric reports "removed"
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // tasks run inside execute(); their results wait for the paused main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Bound to a fixed port, so only one such server can run at a time, and tearDown stops it.
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            // Maps the request path straight onto the served folder, so /ads.json reads
            // served/ads.json.
            byte[] body = Files.readAllBytes(new File(served, exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Lets the activity's first fetch and its thumbnail callbacks deliver before the grid is
        // read.
        idle();
        grid = (GridView) activity.findViewById(R.id.featured_app_grid);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle() {
        // Runs everything posted to the paused main looper, which is where onPostExecute results
        // land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves a copy of the stand-in whose ads.json has each (from, to) pair replaced. */
    private void serveEdited(String... fromTo) throws IOException {
        Path src = new File("stubs/adserver").toPath();
        Path dst = tmp.getRoot().toPath().resolve("adserver");
        // Files.walk yields the root first, so the destination folder is created before any files
        // are copied into it.
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, dst.resolve(src.relativize(p).toString()));
            }
        }
        Path json = dst.resolve("ads.json");
        String text = Files.readString(json);
        for (int i = 0; i < fromTo.length; i += 2) {
            // Plain text replacement, not JSON parsing, so each from string must match the file
            // exactly, spacing included.
            text = text.replace(fromTo[i], fromTo[i + 1]);
        }
        Files.writeString(json, text);
        // The server reads this field on every request, so later fetches get the edited files.
        served = dst.toFile();
    }

    /** Runs a FetchAdsTask as AdManager does, keeping the new-items flag. */
    private ArrayList<AdItem> load() {
        ArrayList<AdItem> result = new ArrayList<>();
        AdLoader loader = new AdLoader();
        loader.activity = activity;
        loader.connectivity = new ConnectivityChecker(activity);
        // Takes AdManager's place as the callback so the test sees the flag as well as the list.
        loader.listener = (items, hasNewItems) -> {
            result.addAll(items);
            hasNew = hasNewItems;
        };
        AdLoader.FetchAdsTask task = loader.new FetchAdsTask();
        task.owner = loader;
        task.url = activity.getString(R.string.ad_list_url);
        task.execute();
        // The task body already ran inside execute; idling delivers its result before the list is
        // returned.
        idle();
        return result;
    }

    private String stored() {
        return JsonFileStore.load(activity, AdLoader.folderName, AdLoader.fileName);
    }

    /** Builds the grid's row, lets its thumbnail load and checks name and thumbnail colour. */
    private void assertRow(int position, String name, int color) {
        View row = grid.getAdapter().getView(position, null, grid);
        // getView starts the thumbnail load, and idling delivers the bitmap before the row is
        // checked.
        idle();
        assertEquals(name, ((TextView) row.findViewById(R.id.textViewUniversal)).getText().toString());
        ImageView thumb = (ImageView) row.findViewById(R.id.imgViewUniversal);
        assertEquals(color, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void gridShowsListedAppsAndTapOpensTheirMarketPage() {
        // The first load in setUp already filled the grid with the three served apps.
        assertEquals(3, grid.getAdapter().getCount());
        assertRow(0, "Sample Collage", Color.rgb(220, 20, 60));
        assertRow(1, "Sample Stickers", Color.rgb(255, 105, 180));
        assertRow(2, "Sample Cards", Color.rgb(65, 105, 225));

        // Position 1 is the second app, and the click must start a market details intent for its
        // package.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.samplestickers",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void reloadAddsOnlyUnseenIds() throws IOException {
        String first = stored();
        // The same version again gives nothing new, and the stored text is left untouched.
        assertEquals(3, load().size());
        assertFalse(hasNew);
        assertEquals(first, stored());

        // a newer version with one new entry next to the known ones adds just that entry
        serveEdited("\"version\": \"1\"", "\"version\": \"2\"", "\"data\": [", "\"data\": [{"
                + "\"app_name\": \"New\", \"app_package\": \"com.example.new\", \"app_thumb\": \"x\", \"unique_id\": \"104\"},");
        // The new id is appended after the three known ones, so it lands at index 3.
        ArrayList<AdItem> items = load();
        assertTrue(hasNew);
        assertEquals(4, items.size());
        assertEquals("104", items.get(3).getUniqueId());
    }

    @Test
    public void corruptStoredListIsReplacedByNewerDownload() throws IOException {
        // Unparseable stored text must not stop a newer download from replacing it.
        JsonFileStore.save("[{", activity, AdLoader.folderName, AdLoader.fileName);
        serveEdited("\"version\": \"1\"", "\"version\": \"2\"");
        assertEquals(3, load().size());
        assertTrue(hasNew);
    }

    @Test
    public void unmountedStorageKeepsListAndThumbnailsInPrivateFiles() throws IOException {
        // With external storage unavailable, the list and thumbnails must end up in the folder
        // that findExistingFile reports.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        serveEdited("\"version\": \"1\"", "\"version\": \"2\"");
        assertEquals(3, load().size());
        assertRow(0, "Sample Collage", Color.rgb(220, 20, 60));
        File folder = StorageUtils.findExistingFile(activity, AdLoader.folderName);
        assertTrue(new File(folder, "Image/101.png").exists());
    }

    @Test
    public void higherResetVersionWipesStoredFolderAndRefreshes() throws IOException {
        // An extra file in the ad folder shows whether the folder gets wiped.
        File marker = new File(StorageUtils.findExistingFile(activity, AdLoader.folderName), "marker");
        assertTrue(marker.createNewFile());
        // Only resetVersion rises here, and that alone must force a refresh and delete the marker.
        serveEdited("\"resetVersion\": \"1\"", "\"resetVersion\": \"2\"");
        assertEquals(3, load().size());
        assertTrue(hasNew);
        assertFalse(marker.exists());
    }

    private void reloadOffline() {
        // Clears the adapter so the counts read afterward come only from the reload.
        grid.setAdapter(null);
        // The activity is passed as the OnAdsLoadedListener, so its own handler refills the grid.
        new AdManager(activity).loadAds(activity);
        idle();
    }

    @Test
    public void offlineStoredListAndCachedThumbnailsStillShow() {
        assertRow(0, "Sample Collage", Color.rgb(220, 20, 60));
        server.stop(0);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both the server and the reported network gone, only stored data can fill the grid.
        shadowOf(cm).setActiveNetworkInfo(null);
        reloadOffline();
        assertEquals(3, grid.getAdapter().getCount());
        assertRow(0, "Sample Collage", Color.rgb(220, 20, 60));

        // a first run offline, with nothing stored yet, shows an empty grid
        StorageUtils.deleteRecursively(StorageUtils.findExistingFile(activity, AdLoader.folderName));
        reloadOffline();
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void exitDialogMoreSearchesPublisher() {
        // Back opens the exit dialog, whose neutral button must search the store for the
        // publisher.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // The expected query ends with the publisher name from AppPromoHelper.
        assertEquals("market://search?q=pub:Calbetia",
                shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
