// Stand-in for the WeChat app's side of a sign-in (no class of the SDK): the account the WeChat app
// is signed in to (its openid is the JVM property dytx.wx.openid) and the one-time codes it hands out
// for it, which the stand-in for WeChat's server (backend.WeChatServer) turns back into the openid.
package com.tencent.mm.opensdk.openapi;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WXAccount {
    private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();

    private WXAccount() {
    }

    /** A new sign-in code for the account WeChat is signed in to now. */
    static String newCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, System.getProperty("dytx.wx.openid", "oAnglerWx7Kq2Lm9Pd3Xs5Tn8Bv0"));
        return code;
    }

    /** The openid a code was handed out for, once; null for a code unknown or used already. */
    public static String redeem(String code) {
        return code == null ? null : CODES.remove(code);
    }
}
