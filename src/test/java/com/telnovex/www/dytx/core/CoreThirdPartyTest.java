/*
 * Tests sign-in with QQ, Weibo and WeChat against the test backend, choosing each platform's
 * account through system properties. A shared helper binds a fresh account on ThirdBindActivity,
 * clears the saved login, then taps the same button again to show the binding now signs in the
 * same member. Other tests check that a wrong code creates no user, bind all three platforms from
 * settings, and send a share.
 */
package com.telnovex.www.dytx.core;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.login.ThirdBindActivity;
import com.telnovex.www.dytx.activity.personal.settings.SettingsActivity;
import com.telnovex.www.dytx.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Signing in with QQ, Weibo or WeChat (the account each stand-in is signed in to is a -D setting): an account bound to
 * no member is registered and bound on ThirdBindActivity, and then signs that member in; 账号绑定 binds each platform
 * to the logged-in member; a share to WeChat is sent.
 */
public class CoreThirdPartyTest extends AppHost {

    /**
     * This runs after every test, so a property set by one test does not carry into the next and
     * each platform falls back to its default account.
     */
    @After
    public void defaultAccounts() {
        System.clearProperty("dytx.qq.openid");
        System.clearProperty("dytx.weibo.uid");
        System.clearProperty("dytx.wx.openid");
    }

    @Test
    public void qqSignInOfANewAccountRegistersThenSignsIn() {
        newAccountRegistersThenSignsIn("login_qq", "dytx.qq.openid", "member_qqgetda", "13900000011");
    }

    @Test
    public void weiboSignInOfANewAccountRegistersThenSignsIn() {
        newAccountRegistersThenSignsIn("login_wb", "dytx.weibo.uid", "member_sinagetda", "13900000012");
    }

    @Test
    public void weChatSignInOfANewAccountRegistersThenSignsIn() {
        newAccountRegistersThenSignsIn("login_wx", "dytx.wx.openid", "member_weixinopenid", "13900000013");
    }

    /**
     * The arguments are the login button, the property naming that platform's account, the users
     * column holding its id, and a phone number each test uses alone, so lookups by mobile find
     * only this member.
     */
    private void newAccountRegistersThenSignsIn(String button, String account, String field, String phone) {
        // The new- prefix gives an account id the first tap must not find bound, which is why that
        // tap is expected to land on the bind screen.
        System.setProperty(account, "new-" + phone);
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(button);
        // Passing screen() as the message prints what was shown if sign-in went elsewhere.
        assertTrue(screen(), current() instanceof ThirdBindActivity);
        type("bind_phone", phone);
        tap("bind_code_getverify");
        type("bind_code", Store.str(Store.find("verify_codes", "mobile", phone), "code"));
        type("bind_nickname", "钓友" + phone);
        type("bind_pwd1", "angler123");
        type("bind_pwd2", "angler123");
        tap("bind_confirm");
        assertTrue(current() instanceof MainActivity);
        String member = Store.str(Store.find("users", "member_mobile", phone), "member_id");
        // Both lookups must return the same member id, showing that the row created for the phone
        // is also the row carrying the platform id.
        assertEquals(member, Store.str(Store.find("users", field, "new-" + phone), "member_id"));

        // Saving empty strings clears the stored user, so the second tap starts logged out and
        // reaches the main screen only through the binding.
        CommonUtils.saveUserInfo(RuntimeEnvironment.getApplication(), "", "", "", "", ""); // logged out
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(button);
        assertTrue(screen(), current() instanceof MainActivity);
        assertEquals(member, CommonUtils.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongCodeRegistersNoMember() {
        System.setProperty("dytx.qq.openid", "new-13900000014");
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap("login_qq");
        type("bind_phone", "13900000014");
        tap("bind_code_getverify");
        String code = Store.str(Store.find("verify_codes", "mobile", "13900000014"), "code");
        // The typed code can never match the stored one, whichever value the backend drew.
        type("bind_code", code.equals("000000") ? "111111" : "000000");
        type("bind_nickname", "钓友13900000014");
        type("bind_pwd1", "angler123");
        type("bind_pwd2", "angler123");
        tap("bind_confirm");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof ThirdBindActivity);
        assertNull(Store.find("users", "member_mobile", "13900000014"));
    }

    @Test
    public void accountBindingBindsEachPlatformToTheLoggedInMember() {
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap("账号绑定");
        tap("bind_activity_qq");
        assertEquals("已绑定", ((TextView) find("bind_activity_qq")).getText().toString());
        tap("bind_activity_wechat");
        assertEquals("已绑定", ((TextView) find("bind_activity_wechat")).getText().toString());
        tap("bind_activity_sina");
        JsonObject u = Store.find("users", "member_id", "2");
        // No property is set here, so each bind uses the platform's default account and the store
        // must hold that account's id in the platform's column.
        assertEquals("5F1C9A0B3D7E42A6B8C1D2E3F4A5B6C7", Store.str(u, "member_qqgetda"));
        assertEquals("oAnglerWx7Kq2Lm9Pd3Xs5Tn8Bv0", Store.str(u, "member_weixinopenid"));
        assertEquals("6032581947", Store.str(u, "member_sinagetda"));
    }

    @Test
    public void aShareToWeChatIsSent() {
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("forumId", "1"));
        tap("forum_detail_share");
        tap("微信好友");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
