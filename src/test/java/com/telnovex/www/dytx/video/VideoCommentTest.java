/*
 * Robolectric tests for commenting on, replying to, reporting and listing comments on videos. Each
 * test logs a member in through AppHost, opens VideoPlayerActivity or PersionCenterActivity with
 * an Intent, and then drives the screens by tapping views by id or visible text and typing into
 * fields. It then checks three things: which activity is current, the latest toast, and the row
 * the backend Store ended up holding.
 */
package com.telnovex.www.dytx.video;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.VideoPage.HuifuActivity;
import com.telnovex.www.dytx.VideoPage.HuifupinglunActivity;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.PinglunActivity;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.VideoPage.VideojubaoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 6, 7, 8 and 16: comment, replies, report, my comments. */
public class VideoCommentTest extends AppHost {

    /**
     * Starts the player the way a list would, passing the video id under the extra key "Aid" and
     * the channel under "catid"; the keys are case-sensitive.
     */
    private void watch(String aid, String catid) {
        launch(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("Aid", aid).putExtra("catid", catid));
    }

    @Test
    public void commentOnVideo() {
        // The member must be logged in before the player opens, since watchingNeedsLogin shows the
        // player otherwise moves on to LoginActivity.
        loggedIn("3");
        watch("102", "56");
        tap("pinlun_iv");
        assertTrue(current() instanceof PinglunActivity);
        type("getPinglun", "请问用的什么饵料？");
        tap("basegeren_top_fasong");
        assertEquals("评论成功...", ShadowToast.getTextOfLatestToast());
        // The new row is found by its text, and it must carry the video id from the Aid extra and
        // the logged-in member's id.
        JsonObject c = Store.find("video_comments", "content", "请问用的什么饵料？");
        assertEquals("102", Store.str(c, "aid"));
        assertEquals("3", Store.str(c, "member_id"));
        String s = screen();
        // The screen dump is the failure message, so a failing run prints what was actually shown.
        assertTrue(s, current() instanceof VideoPlayerActivity && s.contains("2条评论") && s.contains("请问用的什么饵料？"));
    }

    @Test
    public void emptyCommentIsNotToldAsSent() {
        loggedIn("3");
        watch("102", "56");
        tap("pinlun_iv");
        // Send is tapped with nothing typed: the failure toast must appear and the comment screen
        // must stay open.
        tap("basegeren_top_fasong");
        assertEquals("评论失败，请稍后再尝试....", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof PinglunActivity);
    }

    @Test
    public void readAndWriteReplies() {
        loggedIn("1");
        watch("101", "55");
        tap("条回复"); // the first comment has one reply
        assertTrue(current() instanceof HuifuActivity);
        String s = screen();
        assertTrue(s, s.contains("在东澳岛南边的礁石区。"));

        // Tapping the reply's own text opens the screen for answering that reply.
        tap("在东澳岛南边的礁石区。");
        assertTrue(screen(), current() instanceof HuifupinglunActivity);
        type("gethfPinglun", "谢谢，周末去试试");
        tap("basegeren_top_fasong");
        JsonObject r = Store.find("video_replies", "reply_content", "谢谢，周末去试试");
        // pid ties the answer to comment 1 and reply_replyid to the reply that was tapped, so both
        // ids must survive the trip from the list to the answer screen.
        assertEquals("1", Store.str(r, "pid"));
        assertEquals("2", Store.str(r, "reply_replyid"));
        assertEquals("1", Store.str(r, "member_id"));

        // In a URL-encoded form body a raw + reads as a space and & starts a new parameter, so
        // finding the exact text proves the reply was encoded before sending.
        tap("在东澳岛南边的礁石区。"); // a reply with + and & reaches the server as typed
        type("gethfPinglun", "2+3号钩&细线");
        tap("basegeren_top_fasong");
        assertEquals("1", Store.str(Store.find("video_replies", "reply_content", "2+3号钩&细线"), "pid"));
    }

    @Test
    public void reportVideo() {
        loggedIn("3");
        watch("104", "60");
        tap("jubao_iv");
        assertTrue(current() instanceof VideojubaoActivity);
        assertTrue(screen().contains("海边小李"));
        tap("diyixuan1");
        type("tianjiamiaoshu_ev", "标题和内容不符");
        tap("tijioa_button");
        waitFor(() -> current() instanceof VideoPlayerActivity); // the upload runs on the HTTP client's own thread
        assertEquals("举报成功...", ShadowToast.getTextOfLatestToast());
        // The report row is looked up by the reporter's id, and its title must be copied from
        // video 104.
        JsonObject j = Store.find("video_reports", "juserid", "3");
        assertEquals("路亚翘嘴的三个技巧", Store.str(j, "jitemtitle"));
        assertEquals("标题和内容不符", Store.str(j, "jitemcontent"));
        assertTrue("the reported picture goes with the report", Backend.files.containsKey(Store.str(j, "file0")));
        assertTrue(current() instanceof VideoPlayerActivity);
    }

    @Test
    public void myComments() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersionCenterActivity.class));
        // The member's comment list must show the title of the video that was commented on.
        tap("wodepinglun");
        String s = screen();
        assertTrue(s, s.contains("矶钓黑鲷实录"));
    }
}
