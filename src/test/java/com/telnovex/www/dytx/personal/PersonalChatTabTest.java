/*
 * Exercises the main screen's chat tab for members who logged in on an earlier run. RongIMClient
 * is reset before each test. Every test starts through startAs, which connects chat with the
 * member's key, launches the launcher and waits until MainActivity is current. Incoming chat
 * traffic is injected with RongIMClient.deliver, and another member's actions are sent as form
 * posts to the test backend. Outcomes are checked on screen, in the latest toast and in the
 * backend's Personal and Store data.
 */
package com.telnovex.www.dytx.personal;

import android.widget.ListView;

import com.google.gson.JsonPrimitive;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.chat.AgreeAddFriendsActivity;
import com.telnovex.www.dytx.chat.ChatFragment2;
import com.telnovex.www.dytx.chat.GroupMsgShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Personal;
import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2, 6, 8 from the program's start: the chat tab's conversations and friends, a friend request answered, group invites. */
public class PersonalChatTabTest extends AppHost {

    @Before
    public void freshChat() {
        RongIMClient.reset();
    }

    /** The member logged in on an earlier run: the app starts, connects to chat with its key and opens MainActivity. */
    private void startAs(String member) {
        Applications.connectRongCloud(loggedIn(member));
        launchLauncher();
        // The launcher gets 2000 ms before MainActivity is required to be the current activity.
        waitMs(2000);
        assertTrue(current() instanceof MainActivity);
    }

    @Test
    public void chatTabListsFriendsAndTheirChats() {
        startAs("1");
        // A private message between members 1 and 2 arrives before the tab is opened, so the
        // conversation list has to show it when it first loads.
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, "2", "1", new TextMessage("晚上夜钓吗"));
        tap("main_bottom_chat");
        assertTrue(screen(), screen().contains("晚上夜钓吗"));
        // The friends list must hold 海边小李 and must not hold tester, who is not yet member 1's
        // friend.
        tap("address");
        assertNotNull(screen(), find("海边小李"));
        assertNull(find("tester"));
        // Typing 客服 filters the list, and the 客服系统 entry leads to a WebActivity rather than a chat
        // screen.
        type("chat_fragment2_search_edit", "客服");
        tap("客服系统");
        assertTrue(current() instanceof WebActivity);
    }

    @Test
    public void friendRequestIsAgreedFromTheConversationList() throws Exception {
        startAs("1");
        // A fresh token registered for member 3 lets the post below act as member 3, as if from
        // another phone.
        String key3 = Backend.newToken();
        Backend.keys.put(key3, 3);
        // The form addresses the request to member 1, the member logged in on this device.
        post("/agent/index.php?act=im&op=friendShip", "key=" + key3 + "&sub=OK&member_id=1");
        tap("main_bottom_chat");
        assertTrue(screen(), screen().contains("请求添加您为好友"));
        ListView conversations = (ListView) find("list");
        // The request is expected as the top row, so position 0 is clicked. settle lets the
        // started activity come up before the current() check.
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        settle();
        assertTrue(current() instanceof AgreeAddFriendsActivity);
        tap("chat_add_agree");
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        assertNotNull(Personal.friendOf("1", "3"));
        back();
        // After going back, the chat tab's static fragment instance must have reloaded its friends
        // to include tester.
        assertTrue(ChatFragment2.instance.getFriends().toString().contains("tester"));
    }

    @Test
    public void groupOwnerInvitesAFriend() {
        startAs("2");
        // The group message makes the group's conversation the top row, which is opened below.
        RongIMClient.deliver(Conversation.ConversationType.GROUP, "3", "2", new TextMessage("明早出海"));
        tap("main_bottom_chat");
        ListView conversations = (ListView) find("list");
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        settle();
        assertTrue(screen(), screen().contains("明早出海"));
        // The chat's info button opens GroupMsgShowActivity, whose member list shows tester and
        // whose 邀请 button leads to picking friends.
        tap("chat_read_msg");
        assertTrue(current() instanceof GroupMsgShowActivity);
        assertNotNull(screen(), find("tester"));
        tap("邀请");
        tap("钓鱼老王");
        tap("chat_invite_in_group_sure");
        assertEquals("已邀请1位好友入群", ShadowToast.getTextOfLatestToast());
        // Group 2's members now include "1". The match relies on the id being stored as the string
        // "1", because a numeric 1 does not equal this primitive.
        assertTrue(Store.find("chat_groups", "group_id", "2").getAsJsonArray("members").contains(new JsonPrimitive("1")));
    }

    @Test
    public void requestSentThenAccountChangedOnThisDevice() {
        startAs("3");
        tap("main_bottom_chat");
        tap("chat_add_friends");
        tap("chat_add2_friends");
        type("chat_add_search_edit", "13800000001");
        tap("钓鱼老王");
        tap("bt_sure");
        back();
        tap("main_bottom_home");
        tap("search_header_photo");
        tap("personal_menu_settings");
        tap("settings_exit");
        tap("bt_sure");
        type("login_account", "13800000001");
        type("login_password", "wang123");
        tap("login_commit");
        assertTrue(current() instanceof MainActivity);
        tap("main_bottom_chat");
        assertTrue(screen(), screen().contains("请求添加您为好友"));
        tap("address");
        assertNotNull(screen(), find("海边小李"));
    }

    /**
     * Posts the form as a UTF-8, URL-encoded body to the test backend and requires HTTP 200. It
     * closes the response stream, then settles so the app can handle whatever the post caused
     * before the test looks at the screen.
     */
    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
        settle();
    }
}
