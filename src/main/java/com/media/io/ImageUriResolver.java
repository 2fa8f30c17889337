/*
 * Turns an image uri into a file path. File uris give it directly, and other uris are looked up
 * through the activity's content resolver.
 */
package com.media.io;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageUriResolver {

    /**
     * A file: uri gives its path; any other uri is looked up in MediaStore's data column. A uri
     * whose provider has no such row or column throws, and callers fall back to its stream.
     */
    public static String resolve(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        try {
            // Only the first row is read, and closing in finally releases the cursor whether the
            // read succeeds or throws.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }
}
