// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): what a
// LocationClient reports its fix to.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}
