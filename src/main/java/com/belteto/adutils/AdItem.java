/*
 * Holds one advertised app's fields, filled through the setters, and loads its thumbnail off the
 * UI thread. loadThumbnail first looks for a cached PNG named after uniqueId in the ad folder that
 * AdLoader's static names select. Only on a miss does it download thumbUrl and write the image
 * back there, so later calls and offline runs read it from storage. The result always arrives
 * through OnBitmapLoadedListener.
 */
package com.belteto.adutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * One promoted app from the ad list.
 */
public final class AdItem {
    String appName;
    String packageName;
    String thumbUrl;
    String uniqueId;
    int priority;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Reads <uniqueId>.png from folderName + imageFolder, or downloads thumbUrl and stores it there.
     * The listener gets the bitmap on the UI thread, null when both fail.
     */
    public void loadThumbnail(final Context context, final OnBitmapLoadedListener listener) {
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Object... params) {
                // Built from AdLoader's static names, so thumbnails sit under the same folder as
                // the stored list.
                String folder = AdLoader.folderName + AdLoader.imageFolder;
                Bitmap bitmap = BitmapFactory.decodeFile(StorageUtils.getStoragePath(context, uniqueId, "png", folder));
                // A null decode means no cached file or an unreadable one, and either case
                // triggers the download.
                if (bitmap == null) {
                    try {
                        InputStream in = new URL(thumbUrl).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // Caching under uniqueId lets a later load, even one made offline, find
                        // the file in the first step.
                        StorageUtils.saveBitmap(context, bitmap, uniqueId, folder, "png", Bitmap.CompressFormat.PNG);
                    } catch (IOException e) {
                        // A failed download leaves bitmap null, and the listener receives that
                        // null.
                        e.printStackTrace();
                    }
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the UI thread, so the listener may touch views directly.
                listener.onBitmapLoaded(bitmap);
            }
        }.execute();
    }
}
