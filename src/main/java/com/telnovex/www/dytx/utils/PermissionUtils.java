/*
 * Checks a fixed list of six dangerous permissions against the activity and requests only those
 * not yet granted, all in one request. The answer comes back to the activity's
 * onRequestPermissionsResult under the given request code.
 */
package com.telnovex.www.dytx.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at start for the runtime permissions the app works with (location, storage, camera,
 * microphone) that are not granted yet.
 */
public class PermissionUtils {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    private final Activity mActivity;

    private PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a fresh instance on each call; nothing is cached between calls.
     */
    public static PermissionUtils getInstance(Activity activity) {
        return new PermissionUtils(activity);
    }

    public void needPermission(int requestCode) {
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted no request is made, so no result callback arrives for
        // that code.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }
}
