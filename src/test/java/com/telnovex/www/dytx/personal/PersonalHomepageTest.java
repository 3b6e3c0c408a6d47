/*
 * Covers a member's homepage, photo albums and the following, fans and favourites screens. Each is
 * launched by intent after loggedIn, and results are read from the backend Store. Following adds
 * rows to "friends", which count tallies by member and friend; photos tallies "album_photos" by
 * album. The album test first writes a PNG into the public pictures directory so that the photo
 * picker has a file to choose. It reaches popup menu items through popupItem.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.activity.personal.myattention.MyAttentionActivity;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumActivity;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumDetailActivity;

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
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 16, 18: a user's homepage and following; photo albums; following, fans and favourites. */
public class PersonalHomepageTest extends AppHost {

    @Test
    public void followAMemberFromTheirHomepage() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("userId", "3"));
        assertNotNull(screen(), find("tester"));
        tap("关注");
        assertNotNull(screen(), find("已关注"));
        // Exactly one friends row must exist for 1 following 3, so a duplicate row would also fail
        // the test.
        assertEquals(1, count("friends", "1", "3"));
    }

    @Test
    public void followOnAHomepageWhoseProfileFailedToLoad() {
        loggedIn("1");
        // With member 3 removed from users, the homepage cannot load that profile.
        Store.table("users").remove(Store.find("users", "member_id", "3")); // the account was closed
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("userId", "3"));
        // Tapping follow must keep the homepage open and must not add a friends row.
        tap("personal_homepage_guanzhu");
        assertEquals(PersonalHomePageActivity.class, current().getClass());
        assertEquals(0, count("friends", "1", "3"));
    }

    @Test
    public void createAnAlbum() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MyPhotoAlbumActivity.class).putExtra("type", 0));
        assertNotNull(screen(), find("水库鲫鱼"));
        tap("my_photo_album_add");
        type("photo_album_create_edit_name", "路亚记录");
        tap("photo_album_create_edit_commit");
        assertEquals("相册创建成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen(), find("路亚记录"));
    }

    @Test
    public void openAnAlbumAddAndDeletePhotos() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "carp.png"))) {
            // An 8x8 ARGB image saved as PNG; the quality argument has no effect for this lossless
            // format.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MyPhotoAlbumActivity.class).putExtra("type", 0));
        tap("水库鲫鱼");
        assertEquals(MyPhotoAlbumDetailActivity.class, current().getClass());
        assertNotNull(screen(), find("2024-11-19"));
        tap("my_photo_album_detail_more");
        popupItem(R.id.pop_photo_album_detail_more_upload);
        tap("item_forum_present_photo_img");
        tap("carp.png");
        tap("photo_selector_ok");
        tap("photo_album_add_photo_commit");
        assertEquals(MyPhotoAlbumDetailActivity.class, current().getClass());
        // Album "1" held 3 photos, so one upload makes 4; the new photo is listed under today's
        // date in yyyy-MM-dd form.
        assertEquals(4, photos("1"));
        assertNotNull(screen(), find(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        tap("item_my_photo_album_detail_gv_delete");
        tap("确定");
        assertEquals(3, photos("1"));
        tap("my_photo_album_detail_more");
        // Deleting the album returns to the album list and removes all of its photos from
        // album_photos, leaving 0.
        popupItem(R.id.pop_photo_album_detail_more_delete);
        tap("确定");
        assertEquals(MyPhotoAlbumActivity.class, current().getClass());
        assertNull(screen(), find("水库鲫鱼"));
        assertEquals(0, photos("1"));
    }

    /** The user's finger on an item of the popup window showing. */
    private void popupItem(int id) {
        // Clicks a view inside the most recent popup's content; if no popup was shown,
        // getLatestPopupWindow is null and this throws.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        settle();
    }

    /**
     * Counts album_photos rows whose ac_id equals the album id; this is 0 for an album with no
     * photos.
     */
    private static int photos(String album) {
        int n = 0;
        for (com.google.gson.JsonElement e : Store.table("album_photos")) {
            n += album.equals(Store.str(e.getAsJsonObject(), "ac_id")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void followingAndFans() {
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class));
        // For member 2, one tab must list tester and the other 钓鱼老王.
        tap("my_attention_ll1");
        assertTrue(screen(), screen().contains("tester"));
        tap("my_attention_ll2");
        assertTrue(screen(), screen().contains("钓鱼老王"));
    }

    @Test
    public void favouriteStoresAndGoods() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class));
        tap("my_attention_ll0");
        assertTrue(screen(), screen().contains("点点钓场"));
        tap("my_attention_ll3");
        tap("my_attention_collection_goods");
        assertNotNull(screen(), find("金属纺车轮 2000型"));
    }

    /**
     * Counts rows of the table where both member_id and friend_id match; this is 0 when none do.
     */
    private static int count(String table, String member, String friend) {
        int n = 0;
        for (com.google.gson.JsonElement e : Store.table(table)) {
            if (member.equals(Store.str(e.getAsJsonObject(), "member_id")) && friend.equals(Store.str(e.getAsJsonObject(), "friend_id"))) {
                n++;
            }
        }
        return n;
    }
}
