/*
 * Abstract base that fixes the setup order for subclasses. onCreate stores the application
 * context, a loading dialog and the inflater, then takes the root view from initView and sets it
 * as content. It then calls initData with the saved state and registers a receiver. The receiver
 * hands each received action to doRefresh, so a subclass refreshes when sendRefreshBroadcast is
 * called with a registered action string. onDestroy unregisters the receiver.
 */
package com.telnovex.www.dytx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.telnovex.www.dytx.ui.DrawableDialog;

/**
 * 说明 应用的基类
 */

public abstract class MyBaseActivity extends FragmentActivity {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Root view returned by initView. inflater and drawableDialog are already set when initView
     * runs.
     */
    public View view;

    public DrawableDialog drawableDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this.getApplicationContext();
        // Built with the activity rather than the application context, since a dialog needs an
        // activity window.
        drawableDialog=new DrawableDialog(this);
        inflater = getLayoutInflater();
        //初始化布局
        view = initView();
        setContentView(view);
        //初始化数据
        initData(savedInstanceState);
        //注册刷新广播接收器
        registerRefreshBoradcastReceiver(this);
    }

    public abstract View initView();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * Receives the broadcast's action, which is one of the strings registered below; each subclass
     * decides which ones to act on.
     */
    public abstract void doRefresh(String action);

    /**
     * 发出刷新某个界面广播
     *
     * @param fragmentTag
     */
    public void sendRefreshBroadcast(String fragmentTag) {
        sendBroadcast(new Intent(fragmentTag));
    }


    // 刷新广播接收器
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            doRefresh(action);

        }
    };

    /**
     * 注册刷新广播接收器
     */
    public void registerRefreshBoradcastReceiver(Context context)
    {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only these nine action strings reach doRefresh. A tag sent through sendRefreshBroadcast
        // that is not listed here is not received.
        myIntentFilter.addAction("withdraw_bank_card");
        myIntentFilter.addAction("photo_album_list");
        myIntentFilter.addAction("photo_album_detail");
        myIntentFilter.addAction("personal_info");
        myIntentFilter.addAction("address_list_data");
        myIntentFilter.addAction("my_post_list");
        myIntentFilter.addAction("my_post_attention");
        myIntentFilter.addAction("activity_manage_list_data");
        myIntentFilter.addAction("firum_list_data");
        // 注册广播
        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    @Override
    public void onDestroy()
    {
        // 注销广播
        unregisterReceiver(mBroadcastReceiver);
        // Called after the receiver is unregistered, pairing with the registration made in
        // onCreate.
        super.onDestroy();
    }

     /**
     * 隐藏键盘--软键
     */
    public void hideKeyBoard(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void showKeyBoard(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
