package com.telnovex.www.dytx.chat;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;

import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Counts unread messages: customer-service messages from the server (WEBCHECKHASNOREADMSG,
 * whose "data" is the count; kept in Settings.hasNoRead / noReadCount) and chat messages from
 * the IM. Then sends MainActivity's handler what 0 with "hasNoRead" (boolean) and "rongImCount"
 * (int). Runs on a worker thread.
 */
public class CheckHasNoReadMsgThread implements Runnable {
    private static final String Tag = "CheckHasNoReadMsg";
    private final MainActivity activity;

    public CheckHasNoReadMsgThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        int count = 0;
        try {
            String response = OkHttpClientManager.getAsString(NetworkConstant.WEBCHECKHASNOREADMSG
                    + "&key=" + CommonUtils.getToken(activity));
            JSONObject jsonObject = new JSONObject(Settings.decode(response));
            count = jsonObject.optInt("data", 0);
        } catch (Exception e) {
            Log.e(Tag, "未读消息查询失败");
        }
        Settings.noReadCount = count;
        Settings.hasNoRead = count > 0;
        final boolean hasNoRead = Settings.hasNoRead;
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                send(hasNoRead, integer == null ? 0 : integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                send(hasNoRead, 0);
            }
        });
    }

    private void send(boolean hasNoRead, int rongImCount) {
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasNoRead", hasNoRead);
        bundle.putInt("rongImCount", rongImCount);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
}
