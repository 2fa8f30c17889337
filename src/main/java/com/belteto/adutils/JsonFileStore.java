/*
 * Reads and writes one JSON text file per name. Both methods build the path with
 * StorageUtils.getStoragePath and the json extension, so load finds exactly what save wrote for
 * the same folder and file.
 */
package com.belteto.adutils;

import android.content.Context;

import com.gl.util.AssetUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps text in <folder>/<file>.json under the root chosen by StorageUtils.
 */
public final class JsonFileStore {
    /**
     * Returns null when nothing is stored or the file cannot be read.
     */
    public static String load(Context context, String folder, String file) {
        try {
            return AssetUtils.read(new FileInputStream(StorageUtils.getStoragePath(context, file, "json", folder)));
        } catch (IOException e) {
            // This also covers a missing file, since FileInputStream throws FileNotFoundException,
            // which is an IOException.
            return null;
        }
    }

    public static void save(String text, Context context, String folder, String file) {
        // Overwrites any earlier content; try-with-resources closes the stream even when the write
        // fails.
        try (FileOutputStream out = new FileOutputStream(StorageUtils.getStoragePath(context, file, "json", folder))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
