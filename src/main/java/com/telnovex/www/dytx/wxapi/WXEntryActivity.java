/*
 * Receives WeChat SDK callbacks and acts on the result according to Applications.WX_TYPE. For a
 * successful auth response it trades the code for an openid over HTTP. It then either passes the
 * openid to a waiting bind or withdraw screen or posts it to the app's login endpoint. For a share
 * it only reports the outcome. Every path finishes the activity, some only after the asynchronous
 * replies return, so it stays open while those requests run.
 */
package com.telnovex.www.dytx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.login.ThirdBindActivity;
import com.telnovex.www.dytx.activity.personal.mypurse.WithdrawActivity;
import com.telnovex.www.dytx.activity.personal.settings.BindActivity;
import com.telnovex.www.dytx.beans.loginbean.ThirdLoginWXAccessBean;
import com.telnovex.www.dytx.beans.loginbean.ThirdLoginWXLoginBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback screen. Applications.WX_TYPE says what was asked:
 * TYPE_LOGIN - the auth code is turned into an openid; if the request's state is the one BindActivity
 * or WithdrawActivity saved, that screen gets the openid (message 0, "openId"); otherwise the openid
 * logs in through REQ_THIRD_LOGIN_WX, and an openid with no account goes to ThirdBindActivity
 * (bindType 0, "wxopenid"). TYPE_SHARE - the share result is shown.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_SHARE = 2;

    /**
     * The base host comes from the dytx.wxapi system property when that is set, otherwise from the
     * public WeChat API host; it is read once, at class load.
     */
    private static final String ACCESS_TOKEN_URL = System.getProperty("dytx.wxapi", "https://api.weixin.qq.com")
            + "/sns/oauth2/access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches the callback to onReq or onResp on this object.
        Applications.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the activity is reused.
        setIntent(intent);
        Applications.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is success; anything else is a refusal, a cancel or an error
        boolean ok = resp.errCode == 0;
        if (Applications.WX_TYPE == TYPE_LOGIN) {
            // Only a successful SendAuth response carries a code; any other response under the
            // login type shows the failure toast and finishes.
            if (ok && resp instanceof SendAuth.Resp) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                getOpenId(authResp.code, authResp.state);
                // Returns without finishing; the HTTP callbacks below finish the activity.
                return;
            }
            Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
        } else if (Applications.WX_TYPE == TYPE_SHARE) {
            // Any non-zero code, errors included, is reported as a cancel.
            Toast.makeText(this, ok ? "分享成功" : "分享取消", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void getOpenId(String code, final String state) {
        // Code-for-token exchange that sends the app id and secret as query parameters; the reply
        // is mapped onto ThirdLoginWXAccessBean.
        String url = ACCESS_TOKEN_URL + "?appid=" + Applications.WX_APP_ID + "&secret=" + Applications.APP_SECRET
                + "&code=" + code + "&grant_type=authorization_code";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ThirdLoginWXAccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(WXEntryActivity.this, "微信授权失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(ThirdLoginWXAccessBean response) {
                // A reply without an openid, such as an error body, counts as a failure.
                if (response == null || response.openid == null) {
                    Toast.makeText(WXEntryActivity.this, "微信授权失败", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The state must equal the value that screen saved, and the screen must still
                // exist; when neither case holds, the openid goes to login.
                if (state != null && state.equals(Settings.weChatBrindState) && BindActivity.instance != null) {
                    BindActivity.instance.handler.sendMessage(openIdMessage(response.openid));
                    finish();
                } else if (state != null && state.equals(Settings.weChatTXBrindState) && WithdrawActivity.instance != null) {
                    WithdrawActivity.instance.handler2.sendMessage(openIdMessage(response.openid));
                    finish();
                } else {
                    login(response.openid);
                }
            }
        });
    }

    /**
     * Both bind paths use what 0 and the key openId, so their handlers read the same shape.
     */
    private static Message openIdMessage(String openId) {
        Message msg = new Message();
        msg.what = 0;
        Bundle b = new Bundle();
        b.putString("openId", openId);
        msg.setData(b);
        return msg;
    }

    private void login(final String openId) {
        OkHttpClientManager.postAsyn(NetworkConstant.REQ_THIRD_LOGIN_WX,
                new OkHttpClientManager.ResultCallback<ThirdLoginWXLoginBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onResponse(ThirdLoginWXLoginBean response) {
                        // A key in the reply means the openid already has an account; anything
                        // else, a null body included, sends the user to bind one.
                        if (response != null && response.data != null && response.data.key != null) {
                            CommonUtils.saveUserInfo(WXEntryActivity.this, response.data.userid, response.data.key,
                                    response.data.username, "", response.data.member_avatar);
                            // The returned key is both stored with the user info and passed to
                            // connectRongCloud.
                            Applications.connectRongCloud(response.data.key);
                            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            // CLEAR_TOP brings an existing MainActivity forward and drops the
                            // screens above it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(WXEntryActivity.this, ThirdBindActivity.class);
                            intent.putExtra("bindType", 0);
                            intent.putExtra("wxopenid", openId);
                            startActivity(intent);
                        }
                        // Runs on both branches, after the next screen has been started.
                        finish();
                    }
                },
                new OkHttpClientManager.Param("openid", openId));
    }
}
