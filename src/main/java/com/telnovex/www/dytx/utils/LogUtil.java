package com.telnovex.www.dytx.utils;

import android.util.Log;

/**
 * Log helper used across the app. Every line goes to the error log under one tag.
 */
public class LogUtil {
    private static final String TAG = "dytx";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }

    /**
     * Logs a JSON request or reply body.
     */
    public static void postJson(String json) {
        Log.e(TAG, "json: " + json);
    }
}
