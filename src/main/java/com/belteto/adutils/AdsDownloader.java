/*
 * Fetches a URL's whole body as UTF-8 text through AssetUtils.read and turns any failure,
 * including a malformed URL, into null.
 */
package com.belteto.adutils;

import com.gl.util.AssetUtils;

import java.net.URL;

public final class AdsDownloader {
    /**
     * Returns the response body, or null when the request fails.
     */
    public String download(String url) {
        try {
            return AssetUtils.read(new URL(url).openStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
