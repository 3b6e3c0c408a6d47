/*
 * Runs one location request on a shared location service. run() calls onStart(), which sets
 * battery-saving mode and the bd09ll coordinate type, registers mListener and starts the service.
 * A usable fix is written to the static Mylocation store, and onStop() detaches the listener and
 * stops the service.
 */
package com.telnovex.www.dytx.location;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.weather.LocationService;

public class LocationThread implements Runnable {
    private Context context;
    private String Tag = "LocationThread";
    private LocationService locationService;
    private Activity activity;
    /**
     * Only keeps the context; nothing starts until run() is called, for example by a Thread.
     */
    public LocationThread(Context context) {
        super();
        this.context = context;
        Log.e(Tag,"创建线程");
    }

    @Override
    public void run() {
        Log.e(Tag,"运行线程");
        onStart();
    }
    /**
     * onStart() must have run first, because locationService is only assigned there and is null
     * before that.
     */
    protected void onStop() {
        locationService.unregisterListener(mListener);
        locationService.stop();
    }
    protected void onStart() {
        Log.e(Tag,"开始定位");
        // The cast requires the application context to be an Applications instance, or it throws
        // ClassCastException.
        Applications applications = ((Applications) context.getApplicationContext());
        // The service is a static shared instance, so these option changes also apply to every
        // other user of it.
        locationService = Applications.locationService;
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        mOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
        locationService.setLocationOption(mOption);//设置定位参数
        //注册监听
        locationService.registerListener(mListener);
        locationService.start();
        Log.e(Tag,"定位完成");
    }



    /**
     * A successful GPS, network or offline result is stored in Mylocation and stops the service,
     * so one usable fix ends updates; null results and failed results keep it running.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation receiveLocation) {
            if (receiveLocation != null) {
                Log.e(Tag,"定位回调："+receiveLocation.getDistrict()+receiveLocation.getLocType());
            }
            if (receiveLocation != null) {
                int locType = receiveLocation.getLocType();
                if (locType == BDLocation.TypeGPSLocation
                        || locType == BDLocation.TypeNetWorkLocation
                        || locType == BDLocation.TypeOffLineLocation) {
                    Mylocation.setMylocation(receiveLocation);
                    locationService.stop();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            Log.e(Tag,"这里");
        }
    };
}
