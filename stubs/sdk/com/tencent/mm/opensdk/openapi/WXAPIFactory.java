// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi): the IWXAPI it makes
// behaves as on a device with WeChat signed in (WXAccount) whose user agrees: a sign-in request
// (SendAuth.Req) is answered, as the WeChat app answers, by starting the app's wxapi.WXEntryActivity
// with a SendAuth.Resp carrying a one-time code; a share (SendMessageToWX.Req) is answered the same way
// as sent. Pay requests are not sent (sendReq answers false): payments stay unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static final String TYPE = "_wxapi_command_type";
    private static final int TYPE_AUTH = 1;
    private static final int TYPE_SEND = 2;
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String app = context.getPackageName();
                Intent answer = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(TYPE, TYPE_AUTH).putExtra(CODE, WXAccount.newCode())
                            .putExtra(STATE, ((SendAuth.Req) req).state);
                } else if (req instanceof SendMessageToWX.Req) {
                    answer.putExtra(TYPE, TYPE_SEND);
                } else {
                    return false;
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra(TYPE, 0);
                BaseResp resp;
                if (type == TYPE_AUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                } else if (type == TYPE_SEND) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
