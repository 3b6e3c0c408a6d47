/*
 * Displays the activity_rong_location layout and implements RongIM.LocationProvider, whose
 * onStartLocation receives a context and a location callback from RongIM.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telnovex.www.dytx.R;

import io.rong.imkit.RongIM;

/**
 * 当前向融云提供定位的页面
 */
public class RongLocationActivity extends Activity implements RongIM.LocationProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_location);
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }
}
