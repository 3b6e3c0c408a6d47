/*
 * Implements the pull-to-refresh callbacks without loading anything: each one waits 5000 ms and
 * then tells the layout it has finished with result code 0.
 */
package com.telnovex.www.dytx.fragment;

import android.os.Handler;
import android.os.Message;

 public class MyListener implements PullToRefreshLayout.OnRefreshListener {

     /**
      * new Handler() binds to the calling thread's Looper, so these callbacks must run on a thread
      * that has one, such as the main thread.
      */
     @Override
     public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
         // 下拉刷新操作
         new Handler() {
             @Override
             public void handleMessage(Message msg) {
                 // 千万别忘了告诉控件刷新完毕了哦！
                 pullToRefreshLayout.refreshFinish(0);
             }
         }.sendEmptyMessageDelayed(0, 5000);
     }

     @Override
     public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
         // 加载操作
         new Handler() {
             @Override
             public void handleMessage(Message msg) {
                 // 千万别忘了告诉控件加载完毕了哦！
                 pullToRefreshLayout.loadmoreFinish(0);
             }
         }.sendEmptyMessageDelayed(0, 5000);
     }

 }
