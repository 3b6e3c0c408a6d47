// Stand-in for WeChat's server (api.weixin.qq.com), not the app's backend: the one call the app makes
// to it, reached through the HTTP proxy settings like the other hosts written into the code.
package backend;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAccount;

public class WeChatServer {

    static void register(Backend b) {
        // WXEntryActivity: GET appid, secret, code, grant_type -> ThirdLoginWXAccessBean {access_token, expires_in,
        // refresh_token, openid, scope | errcode, errmsg}: the openid of the account the WeChat stand-in
        // handed the code out for; a code is good once.
        b.route("/sns/oauth2/access_token", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String openid = WXAccount.redeem(r.param("code"));
                JsonObject reply = new JsonObject();
                if (openid == null) {
                    reply.addProperty("errcode", 40029);
                    reply.addProperty("errmsg", "invalid code");
                    return reply;
                }
                reply.addProperty("access_token", Backend.newToken());
                reply.addProperty("expires_in", 7200);
                reply.addProperty("refresh_token", Backend.newToken());
                reply.addProperty("openid", openid);
                reply.addProperty("scope", "snsapi_userinfo");
                return reply;
            }
        });
    }
}
