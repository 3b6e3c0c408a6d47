// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share), as on a device without
// Weibo: registerApp answers false, shareMessage sends nothing, and a result intent handed to
// doResultIntent is reported as a cancelled share (the share was not sent).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareCancel();
        }
    }
}
