/*
 * Walks the two-step registration and the two-step password reset from the login screen. Each
 * verification code is read from the backend store's verify_codes table, keyed by mobile. A
 * correct code ends on the login screen with a new user row. A wrong code keeps the user on the
 * first step, an empty phone stores no code, and a reset rewrites member 2's stored password.
 */
package com.telnovex.www.dytx.core;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.login.FindPassword1Activity;
import com.telnovex.www.dytx.activity.login.FindPassword2Activity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.login.Register1Activity;
import com.telnovex.www.dytx.activity.login.Register2Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Registering with a phone code and resetting a forgotten password, from the login screen; the code is the one the
 * backend replacement would have sent by text message.
 */
public class CoreRegisterTest extends AppHost {

    private void login() {
        launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * If no code row exists for the mobile, the assertion fails naming the number, so a send that
     * stored nothing is caught here before any code is typed.
     */
    private static String codeSentTo(String mobile) {
        JsonObject c = Store.find("verify_codes", "mobile", mobile);
        assertNotNull("no code sent to " + mobile, c);
        return Store.str(c, "code");
    }

    @Test
    public void registerWithAPhoneCode() {
        login();
        tap("login_register");
        assertTrue(current() instanceof Register1Activity);
        type("v2_register_phone", "13900000009");
        tap("v2_register_getverify");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is read only after the send tap, because codeSentTo fails if the backend has
        // not yet stored a row for this number.
        type("v2_register_verifycode", codeSentTo("13900000009"));
        tap("v2_register_next");
        assertTrue(current() instanceof Register2Activity);

        type("v2_register_nickname", "新钓友");
        type("v2_register_email", "diaoyou@example.com");
        type("v2_register_password", "haidiao88");
        type("v2_register_password2", "haidiao88");
        tap("v2_register_confirm");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof LoginActivity);
        JsonObject u = Store.find("users", "member_mobile", "13900000009");
        assertEquals("新钓友", Store.str(u, "member_name"));
        assertEquals("haidiao88", Store.str(u, "member_passwd"));
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheFirstStep() {
        login();
        tap("login_register");
        type("v2_register_phone", "13900000009");
        tap("v2_register_getverify");
        // This always picks a code different from the stored one: if the backend issued 000000 the
        // test types 111111, otherwise it types 000000.
        String wrong = codeSentTo("13900000009").equals("000000") ? "111111" : "000000";
        type("v2_register_verifycode", wrong);
        tap("v2_register_next");
        assertTrue(current() instanceof Register1Activity);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPhoneAsksForANumberAndSendsNoCode() {
        login();
        tap("login_register");
        tap("v2_register_getverify");
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        // An empty verify_codes table shows that no code was stored for any number, not only that
        // the toast appeared.
        assertEquals(0, Store.table("verify_codes").size());
    }

    @Test
    public void resetAForgottenPassword() {
        login();
        tap("login_forgetpsw");
        assertTrue(current() instanceof FindPassword1Activity);
        type("find_pwd_phone", "13800000002");
        tap("find_pwd_getverify");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type("find_pwd_verifycode", codeSentTo("13800000002"));
        tap("find_pwd_next");
        assertTrue(current() instanceof FindPassword2Activity);
        type("find_pwd2_password", "xinmima66");
        type("find_pwd2_password2", "xinmima66");
        tap("find_pwd2_confirm");
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof LoginActivity);
        // The reset is checked on member 2's row, the member whose phone number was typed above,
        // as the real-name test's data also shows.
        assertEquals("xinmima66", Store.str(Store.find("users", "member_id", "2"), "member_passwd"));
    }
}
