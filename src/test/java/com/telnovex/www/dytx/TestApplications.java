package com.telnovex.www.dytx;

import android.os.SystemClock;

import java.io.File;
import java.time.Instant;

/**
 * Host set-up, picked up by Robolectric in place of Applications: the host leaves the app's native library folder
 * unset, where a device always has one (Fresco's SoLoader reads it). Gives it an empty one, then runs the app as is.
 * The host is created before the test class, so it starts the backend replacement (AppHost) and points the app at it
 * before the app's first request.
 */
public class TestApplications extends Applications {
    static {
        AppHost.BACKEND.port(); // loads AppHost: starts the backend replacement and sets the properties
    }

    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "dytx-native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getPath();
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()); // the host's clock starts in 1970

        super.onCreate();
    }
}
