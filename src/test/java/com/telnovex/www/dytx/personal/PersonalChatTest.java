package com.telnovex.www.dytx.personal;

import android.content.Intent;
import android.net.Uri;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.chat.ChatFragment2;
import com.telnovex.www.dytx.chat.PersonMsgShowActivity;
import com.telnovex.www.dytx.chat.ShareToFriendsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Personal;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 3, 4, 9: connecting to chat, chatting with a friend, a friend's chat settings, sharing a link to friends. */
public class PersonalChatTest extends AppHost {

    @Before
    public void freshChat() {
        RongIMClient.reset();
        ChatFragment2.instance = null; // a fresh process: the chat tab not opened yet
    }

    /** Member 1 logged in on an earlier run; the app connects to chat with its key at start. */
    private void connected() {
        String key = loggedIn("1");
        Applications.connectRongCloud(key);
        settle();
    }

    private void openChatWith(String id, String name) {
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private").buildUpon().appendQueryParameter("targetId", id).appendQueryParameter("title", name).build());
        launch(resolve(chat));
    }

    @Test
    public void connectTakesTheBackendsTokenForTheUser() {
        connected();
        // The connected user id and display name must both be member 1's, taken from the backend
        // token issued at login.
        assertEquals("1", RongIMClient.getConnectedUserId());
        assertEquals("钓鱼老王", Applications.myRongCloudName);
    }

    @Test
    public void sendTextToAFriendAndSeeTheReply() {
        connected();
        openChatWith("2", "海边小李");
        assertNotNull(find("海边小李"));
        type("edit", "明天去水库吗");
        tap("发送");
        // The last stored message is the one just sent; his.size() - 1 throws if nothing was
        // stored.
        List<Message> his = RongIMClient.getStoredMessages("2", Conversation.ConversationType.PRIVATE, "1");
        assertEquals("明天去水库吗", ((TextMessage) his.get(his.size() - 1).getContent()).getContent());
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, "2", "1", new TextMessage("好的，六点出发"));
        settle();
        assertTrue(screen(), screen().contains("好的，六点出发"));
    }

    @Test
    public void friendSettingsClearHistoryAndDeleteFriend() {
        connected();
        // A message is delivered first so that there is history for the clear step to remove.
        RongIMClient.deliver(Conversation.ConversationType.PRIVATE, "2", "1", new TextMessage("在吗"));
        openChatWith("2", "海边小李");
        tap("chat_read_msg");
        assertTrue(current() instanceof PersonMsgShowActivity);
        assertNotNull(screen(), find("会员名称：海边小李"));
        tap("chat_person_clean_msg");
        tap("清空");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Clearing must leave no stored messages for this private conversation.
        assertTrue(RongIMClient.getStoredMessages("1", Conversation.ConversationType.PRIVATE, "2").isEmpty());
        tap("chat_person_delete");
        tap("确定肯定");
        assertEquals("已解除好友关系", ShadowToast.getTextOfLatestToast());
        // After the unfriend confirmation, the backend no longer has a friendship between members
        // 1 and 2.
        assertNull(Personal.friendOf("1", "2"));
    }

    @Test
    public void shareALinkToAFriend() {
        connected();
        // ShareToFriendsActivity takes the title as the "title" extra and the link as the "str"
        // extra.
        launch(new Intent(RuntimeEnvironment.getApplication(), ShareToFriendsActivity.class)
                .putExtra("title", "周末海钓活动").putExtra("str", "http://www.angler-site.example/wap/a.html"));
        tap("海边小李");
        tap("chat_invite_in_group_sure");
        List<Message> his = RongIMClient.getStoredMessages("2", Conversation.ConversationType.PRIVATE, "1");
        // The shared text must begin with the title and a newline; the rest, which follows the
        // title, is not checked.
        assertTrue(((TextMessage) his.get(his.size() - 1).getContent()).getContent().startsWith("周末海钓活动\n"));
    }
}
