/*
 * Robolectric tests for the video player screen: view counts, playback and seeking, the login
 * gate, likes on videos and comments, favourites, following and unfollowing, sharing, and tipping.
 * Each test logs a member in, opens VideoPlayerActivity with the watch helper, and taps views by
 * id or visible text. It then asserts on TextView contents, toasts and the rows in the backend
 * Store tables, using count for rows that match two fields. Several tests depend on seeded rows,
 * for example that member 1 already likes video 101.
 */
package com.telnovex.www.dytx.video;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.HuiyuanuploadActivity;
import com.telnovex.www.dytx.VideoPage.MyCollectionActivity;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DashangActivity;
import com.telnovex.www.dytx.ui.ShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3, 4, 5, 9 and 10: watch a video, like, favourite, follow, share, tip. */
public class VideoWatchTest extends AppHost {

    /** The player as a channel list opens it. */
    private Activity watch(String aid, String catid) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("Aid", aid).putExtra("catid", catid));
    }

    /**
     * find returns null for a missing view (see the assertNull checks), so this throws a
     * NullPointerException instead of returning text when the id is absent; a non-TextView view
     * fails the cast.
     */
    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Counts rows in which both fields equal the given values. The values are the receivers of
     * equals, so they must not be null. For example, after the unlike, count("video_likes",
     * "dsourid", "101", "duserid", "1") must give 0.
     */
    private static int count(String table, String field, String value, String field2, String value2) {
        int n = 0;
        for (JsonElement e : Store.table(table)) {
            if (value.equals(Store.str(e.getAsJsonObject(), field)) && value2.equals(Store.str(e.getAsJsonObject(), field2))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void watchVideo() {
        loggedIn("1");
        watch("101", "55");
        String s = screen();
        assertTrue(s, s.contains("退潮前两小时在礁石上连中三条黑鲷。") && s.contains("海边小李"));
        // The shown count and the stored viewnum are both 1261, while watchingNeedsLogin keeps
        // 1260 without a login, so opening the player while logged in adds exactly one view.
        assertEquals("播放：1261", text("bofang_tv"));
        assertEquals("1261", Store.str(Store.find("videos", "aid", "101"), "viewnum"));
        assertEquals("2条评论", text("pinglunshuliang_tv"));
        assertEquals("2人已打赏", text("dashangshuliang"));
        assertTrue(s, s.contains("这个钓点在哪里？看着水色很好。") && s.contains("出海船钓真鲷  在线播放"));
    }

    /** The user's finger tapping the seek bar at this share of its length. */
    private void seek(float share) {
        SeekBar bar = (SeekBar) find("video_play_seekbar");
        // The touch x sits inside the padded track. With width 1000, padding 20 on each side and
        // share 0.99, x = 20 + 0.99 * 960 = 970.4, at half the bar's height.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 80 ms apart make a tap, not a drag, so the bar jumps
        // to that position.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        settle();
    }

    @Test
    public void playVideo() {
        loggedIn("1");
        watch("101", "55");
        tap("play_btn");
        // The network prompt is answered by tapping its button text; without it playback would not
        // start.
        tap("土豪随意"); // on the mobile network the app asks first
        // Real waiting time is needed for playback to begin and the position label to move.
        waitMs(2500);
        assertEquals("03:25", text("video_play_all_time")); // the length the record's file states
        assertNull(find("加载中..."));
        assertNotEquals("00:00", text("video_play_now_time")); // the position moves
        assertNull(find("play_btn"));

        // Seeking to 99% leaves little to play, so within 3 s the video ends and the play button
        // comes back.
        seek(0.99f); // near the end: it plays out
        waitMs(3000);
        assertTrue(screen(), find("play_btn") != null);
    }

    @Test
    public void watchingNeedsLogin() {
        // No loggedIn call here: the player must hand over to LoginActivity, and the view count
        // must stay at 1260.
        watch("101", "55");
        assertTrue(current() instanceof LoginActivity);
        assertEquals("1260", Store.str(Store.find("videos", "aid", "101"), "viewnum"));
    }

    @Test
    public void likeVideoAndComment() {
        loggedIn("1");
        watch("101", "55");
        // Member 1's existing like makes the tap an unlike, so the count drops from 2 to 1 and the
        // like row is removed.
        assertEquals("2", text("dianzanshuliang"));
        tap("zannum_iv"); // member 1 liked it before
        assertEquals("1", text("dianzanshuliang"));
        assertEquals("您取消了点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("video_likes", "dsourid", "101", "duserid", "1"));

        // A comment like is stored in the same video_likes table, with dsourid holding the comment
        // id 1 instead of a video id.
        tap("pinglun_dianzan"); // the first comment
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("video_likes", "dsourid", "1", "duserid", "1"));
    }

    @Test
    public void favouriteVideo() {
        loggedIn("1");
        watch("101", "55");
        tap("shoucang_iv");
        // The favourite choice sits in a PopupWindow, which is a separate window from the
        // activity's views, so the test fetches it through the application shadow and clicks its
        // view directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.shoucang_tv).performClick();
        // A short wait lets the favourite request finish before the toast and the row are checked.
        waitMs(200);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("video_favourites", "scitmeid", "101", "scuserid", "1"));

        launch(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        String s = screen();
        assertTrue(s, s.contains("矶钓黑鲷实录") && s.contains("出海船钓真鲷"));
        // The favourites list must show only this member's entries, not another member's.
        assertTrue(s, s.contains("收藏人：钓鱼老王") && !s.contains("收藏人：海边小李"));
    }

    @Test
    public void followUploader() {
        loggedIn("3");
        watch("102", "56");
        // The follower count must go from 1 to 2, and a friends row from member 3 to member 1 must
        // appear.
        assertEquals("1", text("fensishuliang"));
        tap("geren_dingyue");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text("fensishuliang"));
        assertEquals(1, count("friends", "member_id", "3", "friend_id", "1"));

        // Tapping the uploader's picture opens that member's upload page listing their videos.
        tap("gerentouxiang");
        assertTrue(current() instanceof HuiyuanuploadActivity);
        String s = screen();
        assertTrue(s, s.contains("钓鱼老王") && s.contains("水库野钓大鲫鱼") && s.contains("出海船钓真鲷"));

        launch(new Intent(RuntimeEnvironment.getApplication(), PersionCenterActivity.class));
        tap("wodeguanzhu"); // my follows: both members, each with their videos
        s = screen();
        assertTrue(s, s.contains("钓鱼老王") && s.contains("海边小李") && s.contains("路亚翘嘴的三个技巧"));
    }

    @Test
    public void unfollowWhatAnotherPhoneUnfollowed() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersionCenterActivity.class));
        tap("wodeguanzhu");
        assertTrue(screen(), screen().contains("海边小李"));
        // The first friends row of member 1 is removed directly from the store, so the list on
        // screen is stale when unfollow is tapped, and the server must report failure.
        Store.table("friends").remove(Store.find("friends", "member_id", "1")); // member 1 stops following 2 elsewhere
        tap("video_guanzhu_quxiao");
        assertEquals("取消关注失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareVideo() {
        loggedIn("1");
        watch("101", "55");
        tap("fenxiang_mv");
        assertTrue(current() instanceof ShareActivity);
        // The share screen receives the video title and a web link ending in the video's aid.
        assertEquals("矶钓黑鲷实录", current().getIntent().getStringExtra("neirong_title"));
        assertTrue(current().getIntent().getStringExtra("url").endsWith("video_web.html?aid=101"));
    }

    @Test
    public void tipUploader() {
        loggedIn("1");
        watch("104", "60");
        tap("imageViewdashang");
        assertTrue(current() instanceof DashangActivity);
        tap("pop_forum_detail_shang_5");
        tap("pop_forum_detail_shang_commit");
        assertTrue(current() instanceof VideoPlayerActivity);
        // A tip row for video 104 with sstate 0 is recorded before any payment is made.
        assertEquals(1, count("video_tips", "ssour", "104", "sstate", "0"));
        assertTrue(screen(), find("text_zhifubao") != null); // the pay dialog: the tip stays unpaid until paid there
        tap("微信");
        tap("确定");
        // Every log line under Settings.Tag is scanned, and |= keeps prepaid true once any line
        // holds the given prepay id prefix.
        boolean prepaid = false; // the prepay order reached the app, which hands it to WeChat
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(Settings.Tag)) {
            prepaid |= l.msg.contains("\"prepayid\":\"wx8");
        }
        assertTrue(prepaid);
        // Handing the order on does not count as payment, so exactly one tip row remains and its
        // sstate stays 0.
        assertEquals(1, count("video_tips", "ssour", "104", "sstate", "0"));
    }
}
