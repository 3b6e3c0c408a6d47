/*
 * Covers the my-posts screen and the new-post form for member 1, checking toasts, the forum_posts
 * table and which activity is on top. themeTextAndThreePhotos is shared setup for two tests. It
 * writes three small PNGs into the public pictures folder so the photo picker has files to list.
 * It then opens the form from my posts and fills in the theme, the text and the three photos.
 * publishAPost and aPostWithoutACategoryIsNotSent carry on from that filled form. One chooses a
 * category and location and publishes; the other commits at once.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.personal.mypost.ForumPresentPostActivity;
import com.telnovex.www.dytx.activity.personal.mypost.MyPostActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 17: my posts and the posts of those I follow; deleting my post; publishing a post. */
public class PersonalPostTest extends AppHost {

    @Test
    public void myPostsFollowedPostsAndDeletingMine() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class));
        assertNotNull(screen(), find("崂山湾船钓黑鲷大丰收"));
        // Deletion is confirmed through bt_sure; the deleted post is the one stored under tid 1.
        tap("item_forum_delete");
        tap("bt_sure");
        assertEquals("删除成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.find("forum_posts", "tid", "1"));
        assertNull(screen(), find("崂山湾船钓黑鲷大丰收"));
        assertNotNull(screen(), find("路亚翘嘴一天二十条"));
        // my_post_ll1 switches to the posts of followed members, so the screen must hold both a
        // post title and its author's nickname.
        tap("my_post_ll1");
        String s = screen();
        assertTrue(s, s.contains("水库野钓三斤鲤鱼") && s.contains("海边小李"));
    }

    @Test
    public void publishAPost() throws Exception {
        themeTextAndThreePhotos();
        tap("forum_present_category");
        tap("淡水渔获");
        tap("bt_sure");
        tap("野钓");
        tap("forum_present_commit");
        // A commit without a location is refused with a toast, so the test only supplies one after
        // seeing that refusal.
        assertEquals("请选择发布位置", String.valueOf(ShadowToast.getTextOfLatestToast()));
        com.telnovex.www.dytx.Applications.locationService.start(); // as the home tab does: the device's fix
        tap("forum_present_location");
        // The address search is followed by a tap on a suggestion and then on one exact address
        // entry, both by their visible text.
        type("select_location_search_address", "深圳湾");
        tap("深圳湾公园(深圳市南山区)");
        tap("深圳湾公园(深圳市南山区滨海大道)");
        tap("select_location_confirm");
        tap("forum_present_commit");
        assertEquals("发帖成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        com.google.gson.JsonObject post = Store.find("forum_posts", "subject", "白洋淀春钓鲫鱼");
        assertNotNull(post);
        assertEquals("1", Store.str(post, "fid"));
        assertEquals("野钓", Store.str(post, "theme_key"));
        // One stored image is expected for each of the three picked files.
        assertEquals(3, post.getAsJsonArray("images").size());
        back(); // the share sheet the new post's page offers
        assertEquals(ForumDetailActivity.class, current().getClass());
        assertNotNull(screen(), find("白洋淀春钓鲫鱼"));
        // The second back returns to my posts, and the new post has to be listed there too.
        back();
        assertEquals(MyPostActivity.class, current().getClass());
        assertNotNull(screen(), find("白洋淀春钓鲫鱼"));
    }

    @Test
    public void aPostWithoutACategoryIsNotSent() throws Exception {
        themeTextAndThreePhotos();
        tap("forum_present_commit");
        assertEquals("请选择分类", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The refusal happens before anything is sent, so no post with this subject exists.
        assertNull(Store.find("forum_posts", "subject", "白洋淀春钓鲫鱼"));
    }

    /** Member 1 on the new-post screen with its theme, text and three photos filled in. */
    private void themeTextAndThreePhotos() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs creates the folder if it is missing and does nothing if it already exists.
        pictures.mkdirs();
        for (String name : new String[]{"bank.png", "float.png", "carp.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                // 8×8 blank images are enough for the picker to list and decode them; PNG is
                // lossless, so the quality value of 100 has no effect.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class));
        tap("my_post_edit");
        assertEquals(ForumPresentPostActivity.class, current().getClass());
        type("forum_present_theme", "白洋淀春钓鲫鱼");
        type("forum_present_content", "早上开口好，红虫钓底。");
        tap("item_forum_present_photo_img");
        // Photos are picked by their file names as the picker shows them.
        tap("bank.png");
        tap("float.png");
        tap("carp.png");
        tap("photo_selector_ok");
    }
}
