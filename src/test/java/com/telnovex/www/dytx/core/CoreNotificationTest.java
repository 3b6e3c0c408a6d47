package com.telnovex.www.dytx.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.personal.settings.ModifyPwdActivity;
import com.telnovex.www.dytx.chat.ConversationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        TextMessage text = new TextMessage("明天去钓鱼吗");
        text.setUserInfo(new UserInfo("2", "海边小李", null));
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, "2", "1", text);
        settle();

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertTrue(String.valueOf(n.tickerText), String.valueOf(n.tickerText).endsWith("明天去钓鱼吗"));

        tap(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))); // the user taps it in the status bar
        assertTrue(current() instanceof ConversationActivity);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty()); // it cancels itself when tapped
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
        String otherDevice = Backend.newToken();
        RongIMClient.registerToken(otherDevice, "1"); // as the backend hands the other device its chat token
        RongIMClient.connectElsewhere(otherDevice);
        settle();
        assertTrue(find("您的账号在其他地方登陆") != null);
        tap("修改密码");
        assertTrue(current() instanceof ModifyPwdActivity);
    }
}
