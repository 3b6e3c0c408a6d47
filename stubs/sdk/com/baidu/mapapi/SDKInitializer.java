// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): keeps the application
// context (BMapManager.getContext() hands it back); nothing else to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }
}
