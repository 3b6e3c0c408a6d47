// Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth): app key, redirect URL and scope
// of the app (the stand-in needs none of them).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
