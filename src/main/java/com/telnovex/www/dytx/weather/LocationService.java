/*
 * Wraps a single Baidu LocationClient built with the default option. Callers register listeners
 * and then start and stop the client, and fixes reach those listeners while it runs. Start and
 * stop check isStarted under a lock, so repeated calls do nothing. Listener registration and
 * option changes go straight to the client.
 */
package com.telnovex.www.dytx.weather;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client (Applications.locationService): listeners registered here get
 * the fixes of Baidu's LocationClient while it is started.
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;
    private final Object objLock = new Object();

    public LocationService(Context locationContext) {
        // client is always null in a new object, so this branch always runs; the lock orders it
        // with start and stop.
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    /**
     * A null listener is not registered and gives false.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
            return true;
        }
        return false;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Takes the option unless the client is running.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option != null) {
            // A running client is stopped before the option is set and is left stopped, so start
            // must be called again to get fixes.
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
            return true;
        }
        return false;
    }

    /**
     * High accuracy, Baidu coordinates (bd09ll), one fix every 3 s, with the address.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // The option is built once and cached in mOption, so later calls return that same object,
        // and changes to it are shared with the client.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(3000);
            mOption.setIsNeedAddress(true);
            mOption.setLocationNotify(false);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
