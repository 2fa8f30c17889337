/*
 * Callback for AdItem.loadThumbnail; the bitmap is null when both the cache and the download
 * failed.
 */
package com.belteto.adutils;

import android.graphics.Bitmap;

public interface OnBitmapLoadedListener {
    void onBitmapLoaded(Bitmap bitmap);
}
