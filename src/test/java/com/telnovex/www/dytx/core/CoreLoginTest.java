package com.telnovex.www.dytx.core;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the introduction, then logging in opens the main screen; a wrong password shows the server's error; a
 * later start, logged in, goes from the splash to the main screen.
 */
public class CoreLoginTest extends AppHost {

    private void toLogin() {
        launchLauncher();
        for (int i = 0; i < 9; i++) {
            swipe("welcome_viewpager", "left");
        }
        tap("welcome_login_tv");
        assertTrue(current() instanceof LoginActivity);
    }

    @Test
    public void introductionThenLoginOpensMain() {
        toLogin();
        type("login_account", "13800000001");
        type("login_password", "wang123");
        tap("login_commit");
        assertTrue(current() instanceof MainActivity);
        assertTrue(Applications.hasConnectRongCloud); // the chat connection made with the key of the login
        assertEquals("用户注册协议", Applications.xieyiData.get(0).getArticle_title()); // the agreements of the start
    }

    @Test
    public void laterStartGoesFromTheSplashToMain() {
        loggedIn("2");
        launchLauncher();
        waitMs(2000);
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        toLogin();
        type("login_account", "钓鱼老王");
        type("login_password", "nope");
        tap("login_commit");
        assertTrue(current() instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
