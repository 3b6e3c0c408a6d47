/*
 * Drives the Find tab, its map and the fishing-spot form through the UI as member 1, checking what
 * each list shows and which screen and extras a tap opens. Most tests begin with openFind, which
 * signs in, launches, waits for MainActivity and switches to the Find tab. The two publishing
 * tests share fillSpotForm instead. The refused test removes the session key from Backend.keys
 * between filling and committing.
 */
package com.telnovex.www.dytx.community;

import android.view.ViewGroup;

import android.graphics.Bitmap;
import android.os.Environment;

import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.diaodian.FabuDiaodianActivity1;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 24-26: the Find tab's spots, shops and events, its map, and publishing a fishing spot. */
public class CommunityFindTest extends CommunityHost {

    private void openFind() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        assertEquals(MainActivity.class, current().getClass());
        tap("main_bottom_find");
    }

    @Test
    public void spotsShopsAndEvents() {
        openFind();
        assertTrue(shows("石老人礁石钓点"));
        // The second spot must stay hidden here; eventsOfAPickedArea shows another area's entries
        // only after that area is picked.
        assertFalse(shows("门楼水库北岸钓点"));
        tap("查看钓点");
        assertEquals(ForumDetailActivity.class, current().getClass());
        assertTrue(shows("钓点水深：3-5米"));
        back();
        // The "more" menu switches the list's category: shops first, where the restaurant must not
        // appear, then events.
        tap("fishshop_more");
        tap("渔具店");
        String s = screen();
        assertTrue(s, s.contains("崂山渔具店"));
        assertFalse(s, s.contains("海鲜排档老张家"));
        tap("fishshop_more");
        tap("活动");
        assertTrue(shows("青岛海钓节"));
        // The event's background image, not its title, opens the detail, which must receive
        // activityId "1".
        tap("item_activity_list_background_img");
        assertEquals(ActivityDetailActivity.class, current().getClass());
        assertEquals("1", current().getIntent().getStringExtra("activityId"));
    }

    @Test
    public void eventsOfAPickedArea() {
        openFind();
        // Searching a place name and confirming it changes the area, after which the events list
        // swaps one area's event for the other's.
        tap("find_home_areas");
        type("select_location_search_address", "烟台山");
        tap("烟台山(烟台市芝罘区)");
        tap("select_location_confirm");
        tap("fishshop_more");
        tap("活动");
        assertTrue(shows("门楼水库台钓邀请赛"));
        assertFalse(shows("青岛海钓节"));
    }

    @Test
    public void mapOfTheSpots() {
        openFind();
        tap("index_ll2");
        // The map must hold exactly one marker child; clicking it and settling brings up the name
        // strip, whose tap opens post 8.
        ViewGroup map = (ViewGroup) find("fishshop_bmapView");
        assertEquals(1, map.getChildCount());
        map.getChildAt(0).performClick();
        settle();
        tap("finshshop_map_shopname");
        assertEquals(ForumDetailActivity.class, current().getClass());
        assertEquals("8", current().getIntent().getStringExtra("forumId"));
    }

    @Test
    public void publishAFishingSpot() throws Exception {
        loggedIn("1");
        fillSpotForm();
        tap("forum_present_commit");
        tap("bt_sure");
        assertEquals(ForumDetailActivity.class, current().getClass());
        assertTrue(shows("栈桥东侧钓点"));
        assertTrue(shows("钓点水深：4米"));
    }

    @Test
    public void publishingASpotRefusedKeepsTheForm() throws Exception {
        String key = loggedIn("1");
        fillSpotForm();
        Backend.keys.remove(key); // the sign-in has run out on the server
        // Without the key the commit must end in the login toast, stay on the form and never show
        // the confirm button that publishAFishingSpot taps.
        tap("forum_present_commit");
        assertEquals("请登录", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(FabuDiaodianActivity1.class, current().getClass());
        assertFalse(shows("bt_sure"));
    }

    /** The spot form of the "more" menu, filled in as far as its commit. */
    private void fillSpotForm() throws Exception {
        // Three 8x8 PNGs are written before launch so the photo picker can list them; their file
        // names are what the taps below match.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"spot1.png", "spot2.png", "spot3.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        launchLauncher();
        waitMs(2000);
        tap("main_bottom_more");
        tap("more_2");
        assertEquals(FabuDiaodianActivity1.class, current().getClass());
        type("forum_present_theme", "栈桥东侧钓点");
        type("forum_present_content", "晚上涨潮有黑鲷");
        tap("item_forum_present_photo_img");
        tap("spot1.png");
        tap("spot2.png");
        tap("spot3.png");
        tap("photo_selector_ok");
        tap("forum_present_location");
        tap("奥帆中心码头(青岛市市南区燕儿岛路1号)");
        tap("select_location_confirm");
        tap("forum_present_category");
        // The category tap reveals the spot fields; the depth typed here is the depth line
        // publishAFishingSpot expects on the detail page.
        type("activity_fabu_diaodian_yudaxiao_et", "1-2斤");
        type("activity_fabu_diaodian_shuishen_et", "4米");
        type("activity_fabu_diaodian_yuzhonglei_et", "黑鲷");
        tap("activity_fabu_diaodian_push_touch");
    }
}
