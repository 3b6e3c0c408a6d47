// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). After each start() it
// reports one network fix (BDLocation.TypeNetWorkLocation), posted to the main looper, to each
// registered listener, and is then stopped again (whatever the scan span), so a later start()
// brings a new fix. The fix comes from JVM properties, read at report time:
//   dytx.lat (default 36.07), dytx.lng (120.38), dytx.province (山东省), dytx.city (青岛市),
//   dytx.district (市南区).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    /** Reports one fix to the listeners registered when it is delivered, if still started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                started = false;
                List<BDLocationListener> now = new ArrayList<BDLocationListener>(listeners);
                for (BDLocationListener listener : now) {
                    listener.onReceiveLocation(currentFix());
                }
            }
        });
        return 0;
    }

    static BDLocation currentFix() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(number("dytx.lat", 36.07));
        location.setLongitude(number("dytx.lng", 120.38));
        location.setRadius(40.0f);
        String province = System.getProperty("dytx.province", "山东省");
        String city = System.getProperty("dytx.city", "青岛市");
        String district = System.getProperty("dytx.district", "市南区");
        location.setProvince(province);
        location.setCity(city);
        location.setDistrict(district);
        location.setAddrStr("中国" + province + city + district);
        return location;
    }

    private static double number(String name, double fallback) {
        String value = System.getProperty(name);
        if (value == null || value.trim().length() == 0) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
