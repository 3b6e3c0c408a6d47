/*
 * Resolves a uri to a file path: file uris give their path directly, content uris are queried for
 * the MediaStore DATA column, and any other scheme gives null.
 */
package com.telnovex.www.dytx.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Uriutils {
    /**
     * The file path of a file: or content: uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                        null, null, null);
                // An empty cursor, a null column value, or a provider lacking that column, whose
                // exception is caught below, all end in null.
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    // The cursor is closed on every path, including the early return with a
                    // result.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
