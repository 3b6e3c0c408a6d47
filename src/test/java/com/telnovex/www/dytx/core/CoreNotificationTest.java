package com.telnovex.www.dytx.core;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.personal.settings.ModifyPwdActivity;
import com.telnovex.www.dytx.chat.ConversationActivity;
import com.telnovex.www.dytx.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import backend.Core;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * While the app runs: a chat message from a friend posts a notification that opens the chat with that friend; the
 * member's account connecting from another device asks to reconnect or change the password.
 */
public class CoreNotificationTest extends AppHost {

    @Test
    public void aFriendsMessagePostsANotificationThatOpensTheirChat() throws Exception {
        String key = loggedIn("1");
        launchLauncher();
        waitMs(2000);
        Applications.connectRongCloud(key); // as the login does
        settle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        do { // a message from 海边小李, then one from tester (the app draws ids 0-99: again where the two met)
            nm.cancelAll();
            for (String[] from : new String[][]{{"2", "海边小李", "明天去钓鱼吗"}, {"3", "tester", "在吗"}}) {
                TextMessage text = new TextMessage(from[2]);
                text.setUserInfo(new UserInfo(from[0], from[1], null));
                RongIMClient.deliver(Conversation.ConversationType.PRIVATE, from[0], "1", text);
                settle();
            }
        } while (notifications().size() < 2);
        tap("海边小李:明天去钓鱼吗"); // the user taps the older one in the status bar
        assertTrue(current() instanceof ConversationActivity);
        assertEquals("海边小李", ((TextView) find("base_top_title")).getText().toString()); // the older sender's chat
        assertEquals(1, notifications().size()); // it cancels itself when tapped
        assertEquals(1, stack.size() - 1); // MainActivity below the chat, not a second one
        assertTrue(stack.get(0).get() instanceof MainActivity);
    }

    @Test
    public void loggingInOnAnotherDeviceOffersToChangeThePassword() {
        String key = loggedIn("1");
        launchLauncher();
        waitMs(2000);
        Applications.connectRongCloud(key);
        settle();
        RongIMClient.connectElsewhere(Core.chatToken("1")); // the chat token the backend hands the other device
        settle();
        assertTrue(find("您的账号在其他地方登陆") != null);
        tap("修改密码");
        assertTrue(current() instanceof ModifyPwdActivity);
    }

    @Test
    public void loggingInOnAnotherDeviceBeforeTheHomeTabIsBuilt() {
        String key = loggedIn("1");
        HomeFragment.instance = null; // this run has not shown the home tab yet
        Applications.connectRongCloud(key);
        settle();
        RongIMClient.connectElsewhere(Core.chatToken("1"));
        settle(); // the app goes on running
        assertEquals(null, RongIMClient.getConnectedUserId());
    }
}
