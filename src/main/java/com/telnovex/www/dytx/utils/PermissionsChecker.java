package com.telnovex.www.dytx.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether runtime permissions are still missing.
 */
public class PermissionsChecker {
    private final Context mContext;

    /** Callers may make it in a field initializer, before their activity has a base context. */
    private PermissionsChecker(Context context) {
        mContext = context;
    }

    public static PermissionsChecker getInstance(Context context) {
        return new PermissionsChecker(context);
    }

    /**
     * True when any of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
