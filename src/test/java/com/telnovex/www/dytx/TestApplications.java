package com.telnovex.www.dytx;

import java.io.File;

/**
 * Host set-up, picked up by Robolectric in place of Applications: the host leaves the app's native library folder
 * unset, where a device always has one (Fresco's SoLoader reads it). Gives it an empty one, then runs the app as is.
 */
public class TestApplications extends Applications {
    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "dytx-native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getPath();
        super.onCreate();
    }
}
