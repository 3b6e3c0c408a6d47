/*
 * Base activity that keeps the application context and offers two helpers: sending a broadcast
 * whose action is the given tag, and hiding the soft keyboard.
 */
package com.telnovex.www.dytx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

/**
 * 整个应用的基类
 */

public class BaseActivity extends FragmentActivity {

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the application context, not the activity.
        context = getApplication();
    }

    /**
     * 发出刷新某个界面广播
     */
    public void sendRefreshBroadcast(String fragmentTag){
        sendBroadcast(new Intent(fragmentTag));
    }

    /**
     * 隐藏键盘--软键
     */
    public void hideKeyBoard(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
