/*
 * Shows the user's uploaded-video screen by inflating activity_myshiping; no data is requested or
 * bound in this code.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.os.Bundle;

import com.telnovex.www.dytx.R;

/**
 * 功能: 用户上传的视频列表
 */

public class MyshipingActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshiping);

    }
}
