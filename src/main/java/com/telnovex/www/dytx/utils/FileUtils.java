package com.telnovex.www.dytx.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * A new file path in the app's cache folder (external when present), for a compressed image.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
