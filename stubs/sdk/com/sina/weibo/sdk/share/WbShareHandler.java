// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share), as on a device with Weibo
// whose user agrees: shareMessage is answered as sent, the way Weibo answers, with a new intent
// handed to the sharing activity (posted to the main looper; none to an activity already finishing),
// which doResultIntent turns into onWbShareSuccess.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;

public class WbShareHandler {
    private static final String ERRCODE = "_weibo_resp_errcode";
    private static final int OK = 0;
    private static final int CANCEL = 1;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        final Intent answer = new Intent(activity, activity.getClass()).putExtra(ERRCODE, OK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    Method m = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, answer);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Weibo's answer in an intent: success, cancel or failure; an intent that is not Weibo's is left alone. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(ERRCODE) || callback == null) {
            return;
        }
        int code = intent.getIntExtra(ERRCODE, -1);
        if (code == OK) {
            callback.onWbShareSuccess();
        } else if (code == CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
