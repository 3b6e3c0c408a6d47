/*
 * Covers finding a member by phone and sending a friend request, and refusing a request from
 * another member. RongIMClient is reset before each test, and member 1 is connected first. The
 * incoming request is made by registering a fresh token for member 3 with the backend and posting
 * the friendShip form as that member. The app's side effects are checked in shared preferences, in
 * the chat double's system messages and in the backend's friend_requests table.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.chat.AgreeAddFriendsActivity;
import com.telnovex.www.dytx.chat.SearchFriendsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonObject;

import backend.Backend;
import backend.Personal;
import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 5-6: finding people and sending a friend request; answering one. */
public class PersonalFriendsTest extends AppHost {

    @Before
    public void freshChat() {
        RongIMClient.reset();
    }

    private void connected() {
        Applications.connectRongCloud(loggedIn("1"));
        settle();
    }

    @Test
    public void findAPersonByPhoneAndSendAFriendRequest() {
        connected();
        launch(new Intent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class).putExtra("type", 1));
        type("chat_add_search_edit", "13800000003");
        tap("tester");
        tap("bt_sure");
        assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
        // The request reaches member 3 as a system-type ContactNotificationMessage whose operation
        // is "Request"; get(0) fails if none was stored.
        List<Message> got = RongIMClient.getStoredMessages("3", Conversation.ConversationType.SYSTEM, "1");
        assertEquals("Request", ((ContactNotificationMessage) got.get(0).getContent()).getOperation());
    }

    @Test
    public void refuseAFriendRequest() throws Exception {
        connected();
        // member 3 asks member 1, from another phone
        String key3 = Backend.newToken();
        Backend.keys.put(key3, 3);
        post("/agent/index.php?act=im&op=friendShip", "key=" + key3 + "&sub=OK&member_id=1");
        settle();
        // Once the posted request reaches the app, it records the flag "msg3", keyed by the
        // requester's id, in the "addFriendshistory" preferences; false is the default when
        // absent.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("addFriendshistory", 0).getBoolean("msg3", false));
        launch(new Intent(RuntimeEnvironment.getApplication(), AgreeAddFriendsActivity.class).putExtra("id", "3"));
        assertTrue(screen(), screen().contains("tester"));
        tap("chat_add_agree_not");
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // The newest row of friend_requests, the last in the table, is taken as the one just
        // answered.
        JsonObject request = Store.table("friend_requests").get(Store.table("friend_requests").size() - 1).getAsJsonObject();
        assertEquals("1", Store.str(request, "to_id"));
        // A refused request is stored with state "3", and no friendship is created.
        assertEquals("3", Store.str(request, "state"));
        assertNull(Personal.friendOf("1", "3"));
    }

    /**
     * Posts the URL-encoded UTF-8 form to the test backend and requires HTTP 200. The caller
     * settles afterwards so that the app handles the result.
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
    }
}
