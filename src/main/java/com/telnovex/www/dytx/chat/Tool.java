/*
 * Holds one static RongIM location callback that any class can set or read.
 */
package com.telnovex.www.dytx.chat;

import io.rong.imkit.RongIM;

public class Tool {
    public static RongIM.LocationProvider.LocationCallback mLastLocationCallback;
}
