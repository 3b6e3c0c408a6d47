/*
 * Acts only while external storage is mounted. It uses ClearCacheUtil.deleteDir, which also
 * removes the cache folder itself, not just its contents.
 */
package com.telnovex.www.dytx.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Clears the app's external cache folder.
 */
public class CleanCacheManager {
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ClearCacheUtil.deleteDir(context.getExternalCacheDir());
        }
    }
}
