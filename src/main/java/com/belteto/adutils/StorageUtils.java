/*
 * File helpers: choose a folder on external storage when it is mounted writable and otherwise in
 * the app's internal files directory, write a bitmap there, and find or recursively delete a
 * folder. getStoragePath and findExistingFile resolve the folder the same way, so they agree as
 * long as the storage state does not change between calls. saveBitmap records where it wrote in
 * the static lastSavedPath.
 */
package com.belteto.adutils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StorageUtils {
    /**
     * Set only after a successful write, so after a failed saveBitmap it still holds the path from
     * an earlier save.
     */
    public static String lastSavedPath;
    static int initialValue = 1;

    public static void saveBitmap(Context c, Bitmap imageToSave, String fileName, String folder, String extension, Bitmap.CompressFormat format) throws IOException {
        String filePath = File.separator + fileName;
        FileOutputStream fOut = null;
        try {
            File file = new File(getStoragePath(c, filePath, extension, folder));
            if (file.exists()) {
                file.delete();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The whole image is compressed into memory before being written; for PNG the platform
            // ignores the quality value of 100.
            imageToSave.compress(format, 100, stream);
            fOut = new FileOutputStream(getStoragePath(c, filePath, extension, folder));
            fOut.write(stream.toByteArray());
            lastSavedPath = getStoragePath(c, filePath, extension, folder);
            fOut.close();
            // Replaces the path set just above with the File's absolute path.
            lastSavedPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            if (fOut != null) try { fOut.close(); } catch (IOException ignored) { }
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount or any other state gives false.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable;
        boolean mExternalStorageWriteable;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = false;
            mExternalStorageWriteable = false;
        }
        if (mExternalStorageAvailable && mExternalStorageWriteable) {
            return true;
        }
        return false;
    }

    /**
     * Example: folder "ads", name "a", extension "png" with writable external storage gives
     * "<external root>/ads/a.png"; the folder is created with mkdirs if missing.
     */
    public static String getStoragePath(Context c, String name, String extension, String folder) {
        File file;
        if (isExternalStorageWritable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), folder);
        } else {
            ContextWrapper cw = new ContextWrapper(c);
            file = new File(cw.getFilesDir(), folder);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + name + "." + extension;
    }

    /**
     * Picks the same folder as getStoragePath, but returns null instead of creating anything.
     */
    public static File findExistingFile(Context c,String folderName)
    {
        File file;

        if(isExternalStorageWritable()){

            file=new File(Environment.getExternalStorageDirectory().getPath(),folderName);

        }else{
            ContextWrapper cw = new ContextWrapper(c);
            file=new File(cw.getFilesDir().getAbsolutePath(),folderName);
        }
        // Returning null instead of a missing File lets deleteRecursively's null check turn a wipe
        // into a no-op.
        if (!file.exists()) {
          return null;
        }else{
            return file;
        }


    }


    /**
     * Depth-first: children go before the directory itself, since File.delete cannot remove a
     * non-empty directory; delete results are ignored, so failures are silent.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                File child = new File(fileOrDirectory, children[i]);
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        fileOrDirectory.delete();
    }



}
