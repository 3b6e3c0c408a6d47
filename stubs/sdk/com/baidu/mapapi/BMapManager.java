// Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi): the context given to
// SDKInitializer.initialize.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
