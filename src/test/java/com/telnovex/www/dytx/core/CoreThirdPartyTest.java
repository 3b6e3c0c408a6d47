package com.telnovex.www.dytx.core;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.login.ThirdBindActivity;
import com.telnovex.www.dytx.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing in with QQ, Weibo or WeChat ends at their stand-ins (no such app on the device); an account that WeChat
 * hands over unbound is registered and bound on ThirdBindActivity, as WXEntryActivity opens it.
 */
public class CoreThirdPartyTest extends AppHost {

    @Test
    public void thirdPartySignInsEndAtTheirStandIns() {
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap("login_wb");
        assertEquals("微博登录取消", ShadowToast.getTextOfLatestToast());
        tap("login_wx");
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        tap("login_qq");
        assertTrue(current() instanceof LoginActivity);
        assertTrue(!CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anUnboundWeChatAccountIsRegisteredAndBound() {
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        launch(new Intent(RuntimeEnvironment.getApplication(), ThirdBindActivity.class)
                .putExtra("bindType", 0).putExtra("wxopenid", "wx-openid-7788"));
        type("bind_phone", "13900000010");
        tap("bind_code_getverify");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type("bind_code", Store.str(Store.find("verify_codes", "mobile", "13900000010"), "code"));
        type("bind_nickname", "微信钓友");
        type("bind_pwd1", "weixin123");
        type("bind_pwd2", "weixin123");
        tap("bind_confirm");
        assertTrue(current() instanceof MainActivity);
        JsonObject u = Store.find("users", "member_mobile", "13900000010");
        assertEquals("wx-openid-7788", Store.str(u, "member_weixinopenid"));
        assertEquals(Store.str(u, "member_id"), CommonUtils.getUserId(RuntimeEnvironment.getApplication()));
    }
}
