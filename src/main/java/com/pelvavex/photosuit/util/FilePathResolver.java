package com.pelvavex.photosuit.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file behind a picked or captured image's Uri.
 */
public class FilePathResolver {

    /**
     * The path of a file:// Uri, or the media store's data column for a content:// Uri. Null when
     * the Uri leads to no path.
     */
    public static String resolve(Context context, Uri uri) {
        // equalsIgnoreCase is false for a null scheme, so a Uri without one falls through to null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // query can return null when no provider answers; that case also ends in null.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    // A provider without the data column (a FileProvider or documents Uri) has no path.
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // Only the first row is read, and an empty cursor gives null. The column's
                    // value may itself be null.
                    if (column >= 0 && cursor.moveToFirst()) {
                        return cursor.getString(column);
                    }
                } finally {
                    // Runs on the return path too, so the cursor is closed on every exit.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
