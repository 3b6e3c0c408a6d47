// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), as on a device without
// Weibo: authorize answers cancel() (sign-in cancelled), posted to the main looper.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.cancel();
            }
        });
    }

    /** No activity result is Weibo's here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
