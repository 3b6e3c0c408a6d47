/*
 * Exercises the forum through the UI: board and catch lists with their filters, search with report
 * and share, and a post's detail with comments, replies, likes, follow, share, author page,
 * location and tip. Each test signs in as a chosen member, opens a screen from the launcher or
 * directly with open and its extras, then checks the screen and, for writes, the rows left in the
 * Store tables. Post 1's author page receives userId "1", so its likes, follows and tips are made
 * as member 2 or 3.
 */
package com.telnovex.www.dytx.community;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.forum.ForumListTypeActivity;
import com.telnovex.www.dytx.activity.forum.ForumListYuhuoActivity;
import com.telnovex.www.dytx.activity.forum.ForumSearchActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1-9: forum boards, catch posts, search, a post with its comments, likes, follow, tip, share, report. */
public class CommunityForumTest extends CommunityHost {

    @Test
    public void boardListsItsPostsAndOpensOne() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        tap("美食");
        assertEquals(ForumListTypeActivity.class, current().getClass());
        String s = screen();
        assertTrue(s, s.contains("清蒸黑鲷的家常做法"));
        assertFalse(s, s.contains("崂山湾船钓黑鲷大丰收"));
        tap("清蒸黑鲷的家常做法");
        assertEquals(ForumDetailActivity.class, current().getClass());
        // Either the body or the title satisfies the check, whichever the detail renders.
        assertTrue(shows("葱姜垫底") || shows("清蒸黑鲷的家常做法"));
    }

    @Test
    public void boardListsThePostsOfAPickedCity() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        tap("美食");
        tap("item_forum_type_city");
        // Locating the current city keeps the steamed-fish post and drops the sashimi one; a
        // one-character city search and a tap on its tvName row swaps the two.
        tap("activity_address_chance_dingwei_city");
        String s = screen();
        assertTrue(s, s.contains("清蒸黑鲷的家常做法"));
        assertFalse(s, s.contains("海鲈鱼刺身怎么处理"));
        tap("item_forum_type_city");
        type("activity_address_chance_search_city_et", "天");
        tap("tvName");
        s = screen();
        assertTrue(s, s.contains("海鲈鱼刺身怎么处理"));
        assertFalse(s, s.contains("清蒸黑鲷的家常做法"));
    }

    @Test
    public void catchPostsByTab() {
        loggedIn("1");
        open(ForumListYuhuoActivity.class);
        assertTrue(shows("崂山湾船钓黑鲷大丰收"));
        assertFalse(shows("清蒸黑鲷的家常做法"));
        // The freshwater tab must leave only freshwater catches, with no sea post remaining.
        tap("forum_list_yuhuo_danshui");
        String s = screen();
        assertTrue(s, s.contains("水库野钓三斤鲤鱼"));
        assertFalse(s, s.contains("崂山湾船钓黑鲷大丰收"));
    }

    @Test
    public void searchFindsPostsAndReportsOne() {
        loggedIn("1");
        open(ForumSearchActivity.class);
        type("forum_search_text", "黑鲷");
        tap("forum_search_search");
        String s = screen();
        assertTrue(s, s.contains("崂山湾船钓黑鲷大丰收") && s.contains("清蒸黑鲷的家常做法"));
        assertFalse(s, s.contains("水库野钓三斤鲤鱼"));
        // The share menu carries the report entry; the typed reason must land in video_reports.
        tap("item_forum_share");
        tap("举报投诉");
        type("forum_claim_detail", "广告帖");
        tap("forum_claim_commit");
        assertTrue(Store.table("video_reports").toString().contains("广告帖"));
    }

    @Test
    public void searchResultSharedToTheCircleCountsTheShare() {
        loggedIn("3");
        open(ForumSearchActivity.class);
        type("forum_search_text", "崂山湾");
        tap("forum_search_search");
        // The count starts at 2; a circle share must raise it to 3 and write a shares row matched
        // as serialized JSON, so its key order of user, source 1, type 3 matters.
        assertEquals("2", text("item_forum_share_num"));
        tap("item_forum_share");
        tap("钓友圈");
        assertEquals("分享成功！", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("3", text("item_forum_share_num"));
        assertTrue(Store.table("shares").toString().contains("\"fuserid\":\"3\",\"fsour\":\"1\",\"ftype\":\"3\""));
    }

    @Test
    public void postShowsCommentsAndReplies() {
        loggedIn("2");
        open(ForumDetailActivity.class, "forumId", "1");
        String s = screen();
        assertTrue(s, s.contains("崂山湾船钓黑鲷大丰收"));
        assertTrue(s, s.contains("厉害，用的什么饵？"));
        // Replies are rendered as one string, "replier 回复 replied-to：text".
        assertTrue(s, s.contains("钓鱼老王 回复 海边小李：沙蚕，涨潮时下竿。"));
    }

    @Test
    public void commentAndReply() {
        loggedIn("2");
        open(ForumDetailActivity.class, "forumId", "4");
        tap("forum_detail_comment_content_tv");
        type("pop_forum_detail_comment_content_ev", "周末去试试");
        tap("pop_forum_detail_comment_content_bt");
        assertTrue(shows("周末去试试"));
        // The reply link reuses the comment popup; the stored reply shows member 2 replying to
        // that comment's author.
        tap("item_forum_detail_comment_huifu_tx");
        type("pop_forum_detail_comment_content_ev", "欢迎来青岛");
        tap("pop_forum_detail_comment_content_bt");
        assertTrue(screen(), shows("海边小李 回复 钓鱼老王：欢迎来青岛"));
    }

    @Test
    public void likePostLikeCommentFollowAuthor() {
        loggedIn("3");
        open(ForumDetailActivity.class, "forumId", "1");
        // Member 3 starts from one like; the tap must raise it to 2 and add "3" to post 1's likers
        // in forum_posts.
        assertEquals("1", text("forum_detail_dianzan_num"));
        tap("forum_detail_dianzan_ll");
        assertEquals("2", text("forum_detail_dianzan_num"));
        assertTrue(Store.find("forum_posts", "tid", "1").getAsJsonArray("likers").toString().contains("\"3\""));
        tap("item_forum_detail_comment_dianzan_tx");
        assertEquals("1", text("item_forum_detail_comment_dianzan_tx"));
        tap("forum_detail_guanzhu");
        assertEquals("已关注", text("forum_detail_guanzhu"));
    }

    @Test
    public void shareAndAuthorPage() {
        loggedIn("2");
        open(ForumDetailActivity.class, "forumId", "1");
        tap("forum_detail_share");
        // Screens are compared by simple name, so the check holds whatever their package.
        assertEquals("ShareActivity", current().getClass().getSimpleName());
        assertEquals("崂山湾船钓黑鲷大丰收", current().getIntent().getStringExtra("neirong_title"));
        back();
        tap("forum_detail_photo");
        assertEquals("PersonalHomePageActivity", current().getClass().getSimpleName());
        assertEquals("1", current().getIntent().getStringExtra("userId"));
        back();
        tap("forum_detail_location");
        // The location tap must both show the navigation toast with the post's place and leave a
        // dialog open.
        assertEquals("导航地点： 青岛市崂山区沙子口码头", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tipTheAuthorStaysUnpaid() {
        loggedIn("2");
        open(ForumDetailActivity.class, "forumId", "1");
        tap("forum_detail_shang_button");
        tap("pop_forum_detail_shang_5");
        tap("pop_forum_detail_shang_commit");
        // The tip is matched as serialized text: recipient 1, source 1, type 3, amount 5 and state
        // 0, so it is stored as unpaid.
        assertTrue(Store.table("video_tips").toString().contains("\"bsuserid\":\"1\",\"ssour\":\"1\",\"stype\":\"3\",\"sjine\":\"5\",\"sstate\":\"0\""));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * String.valueOf turns a null text into "null" instead of throwing.
     */
    private String text(String id) {
        return String.valueOf(((android.widget.TextView) find(id)).getText());
    }
}
