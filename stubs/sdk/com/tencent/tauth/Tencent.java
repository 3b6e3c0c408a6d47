// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), as on a device whose QQ app is signed in to
// one account (its open id is the JVM property dytx.qq.openid) and whose user agrees: login and
// shareToQQ answer as QQ's screen does, with an activity result handed to the calling activity
// (request codes 11101 and 10103, posted to the main looper; none to an activity already finishing),
// which onActivityResultData, handleResultData or onActivityResult turn into onComplete. There is no
// lasting session: isSessionValid is false, so each sign-in asks QQ again.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.UUID;

public class Tencent {
    private static final String KEY_RESPONSE = "key_response";

    private final QQToken token;
    /** The listener of the last login or share, which onActivityResult answers (as the SDK keeps it). */
    private IUiListener listener;

    private Tencent() {
        this.token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject r = new JSONObject();
        try {
            r.put("ret", 0);
            r.put("openid", System.getProperty("dytx.qq.openid", "5F1C9A0B3D7E42A6B8C1D2E3F4A5B6C7"));
            r.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            r.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(activity, 11101, r, listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject r = new JSONObject();
        try {
            r.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(activity, 10103, r, listener);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return onActivityResultData(requestCode, resultCode, data, listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return handleResultData(data, listener);
    }

    /** QQ's answer in an activity result: onComplete with its JSON; false when the intent is not QQ's. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || data.getStringExtra(KEY_RESPONSE) == null || listener == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", e.getMessage()));
        }
        return true;
    }

    private void answer(final Activity activity, final int requestCode, JSONObject response, IUiListener listener) {
        this.listener = listener;
        final Intent data = new Intent().putExtra(KEY_RESPONSE, response.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
