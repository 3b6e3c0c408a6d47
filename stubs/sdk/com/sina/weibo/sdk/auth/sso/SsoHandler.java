// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), as on a device whose Weibo
// app is signed in to one account (its uid is the JVM property dytx.weibo.uid) and whose user
// agrees: authorize answers onSuccess (posted to the main looper) with that account's access token,
// which is its uid, so the same account signs in with the same token again.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Oauth2AccessToken token = new Oauth2AccessToken(System.getProperty("dytx.weibo.uid", "6032581947"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    /** authorize has answered already: no activity result is Weibo's here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
