/*
 * Checks MainActivity for member 1: the side menu's profile, leaving the app, the home search
 * box's six targets, banner pacing after a refresh, the home sections, a forum row's like and
 * share, and switching the events and forum areas. openMain runs before each test, signing in,
 * launching and waiting until MainActivity is current, so every test starts on the home page.
 * Views are read by resource name through text or find, and likes are read back from forum_posts.
 */
package com.telnovex.www.dytx.core;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.VideoPage.VideoSearchActivity;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.activity.ActivitySearchActivity;
import com.telnovex.www.dytx.activity.forum.ForumSearchActivity;
import com.telnovex.www.dytx.activity.shop.ShopSearchHistoryActivity;
import com.telnovex.www.dytx.chat.SearchFriendsActivity;
import com.telnovex.www.dytx.secondhand.SecondhandSearchActivity;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.weather.WeatherAddCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a logged-in member: the side menu's profile, the home page filled, a like and a share, and the
 * forum's area.
 */
public class CoreHomeTest extends AppHost {

    @Before
    public void openMain() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        assertTrue(current() instanceof MainActivity);
    }

    private String text(String id) {
        // The id name is resolved at run time; an unknown name gives 0, findViewById returns null
        // and the cast call throws.
        return ((TextView) current().findViewById(current().getResources().getIdentifier(id, "id", current().getPackageName()))).getText().toString();
    }

    @Test
    public void sideMenuShowsTheMembersProfile() {
        tap("search_header_photo");
        assertEquals("钓鱼老王", text("personal_menu_top_name"));
        assertEquals("周末就去水库边坐一天", text("personal_menu_top_note"));
    }

    @Test
    public void leavingTheMainScreenLeavesNoListenerForProfileChanges() {
        // After both backs no activity may remain current and the application must hold no
        // receiver for personal_info.
        back();
        back(); // 再按一次退出
        assertTrue(screen(), current() == null);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("personal_info")));
    }

    @Test
    public void homeSearchBoxOpensEachSearch() {
        scrollsToReach = false; // the search box as the screen shows it
        String[] names = {"商城搜索", "二手搜索", "论坛搜索", "活动搜索", "视频搜索", "交友搜索"};
        Class<?>[] screens = {ShopSearchHistoryActivity.class, SecondhandSearchActivity.class, ForumSearchActivity.class,
                ActivitySearchActivity.class, VideoSearchActivity.class, SearchFriendsActivity.class};
        // The name at each index must open the screen at the same index, so the two arrays must
        // stay aligned; back returns home before the next round.
        for (int i = 0; i < names.length; i++) {
            tap("home_top_search_ev");
            tap(names[i]);
            assertEquals(screens[i], current().getClass());
            back();
        }
    }

    @Test
    public void refreshingTheHomePageLeavesEachBannerTurningAtItsPace() {
        scroll(null, "up"); // pull to refresh: both banners load again
        // The 9 s wait lets the reloaded banners start before the listeners are attached.
        waitMs(9000);
        final int[] turns = new int[2];
        String[] banners = {"home_viewpager", "home_viewpager_center"};
        for (int i = 0; i < banners.length; i++) {
            final int k = i;
            final ViewPager pager = (ViewPager) find(banners[i]);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position > 0 && position < pager.getAdapter().getCount() - 1) { // not the end pages that stand for the other end
                        turns[k]++;
                    }
                }
            });
        }
        // With one turn per 5000 ms on top and per 2000 ms in the centre, a 10000 ms span allows
        // at least 1 and at most 3 and 6 turns, so a banner that speeds up after the refresh
        // fails.
        long from = System.currentTimeMillis();
        waitMs(10000);
        long took = System.currentTimeMillis() - from;
        assertTrue("top banner turned " + turns[0] + " times in " + took + " ms", turns[0] >= 1 && turns[0] <= took / 5000 + 1);
        assertTrue("centre banner turned " + turns[1] + " times in " + took + " ms", turns[1] >= 1 && turns[1] <= took / 2000 + 1);
    }

    @Test
    public void homePageShowsNoticesEventsSecondhandAndForum() {
        String shown = screen();
        // Each section is checked through one seeded entry, with the whole screen dump as the
        // failure message.
        assertTrue(shown, text("home_activity_notice_marquee").startsWith("春季禁渔期提醒"));
        assertTrue(shown, find("青岛海钓节") != null);
        assertTrue(shown, find("达亿瓦矶钓竿5.3米") != null);
        assertTrue(shown, find("崂山湾船钓黑鲷大丰收") != null);
    }

    @Test
    public void likingAPostCountsTheMemberAndSharingOpensTheShareScreen() {
        // The first home forum row is post tid 1; its count must rise by exactly one and member 1
        // must join its likers.
        View row = ((android.widget.ListView) find("home_forum_list_listview")).getChildAt(0);
        TextView count = (TextView) row.findViewById(com.telnovex.www.dytx.R.id.item_forum_praise_num);
        int before = Integer.parseInt(count.getText().toString());
        row.findViewById(com.telnovex.www.dytx.R.id.item_forum_praise).performClick();
        settle();
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertTrue(Store.find("forum_posts", "tid", "1").getAsJsonArray("likers").toString().contains("\"1\""));

        row.findViewById(com.telnovex.www.dytx.R.id.item_forum_share).performClick();
        settle();
        assertTrue(current() instanceof ShareActivity);
        assertEquals("崂山湾船钓黑鲷大丰收", current().getIntent().getStringExtra("neirong_title"));
    }

    @Test
    public void sharingAPostWithoutPicturesSendsNoEarlierPostsPicture() {
        ((android.widget.ListView) find("home_forum_list_listview")).getChildAt(0)
                .findViewById(com.telnovex.www.dytx.R.id.item_forum_share).performClick();
        settle();
        waitFor(() -> ShareActivity.picBitmap != null); // the post's picture, WeChat's thumbnail
        assertTrue(ShareActivity.picBitmap != null);
        back();
        tap("home_forum_city");
        tap("广州"); // its posts have no pictures
        ((android.widget.ListView) find("home_forum_list_listview")).getChildAt(0)
                .findViewById(com.telnovex.www.dytx.R.id.item_forum_share).performClick();
        settle();
        assertTrue(current() instanceof ShareActivity);
        // After the half-second wait the static picBitmap must be null, so the first share's
        // picture may not carry over to the picture-less post.
        waitMs(500);
        assertTrue("WeChat would get the earlier post's picture", ShareActivity.picBitmap == null);
    }

    @Test
    public void changingTheEventsAreaToACityOfTheAppsList() {
        tap("home_activity_city");
        tap("惠州");
        assertTrue(current() instanceof MainActivity);
        assertTrue(screen(), find("红花湖休闲垂钓") != null);
        assertTrue(find("青岛海钓节") == null);
        tap("home_activity_city"); // back to the whole country: the app keeps the area picked last
        tap("weather_add_city_quanguo");
    }

    @Test
    public void changingTheForumAreaListsThatAreasPosts() {
        tap("home_forum_city");
        assertTrue(current() instanceof WeatherAddCityActivity);
        tap("广州");
        assertTrue(current() instanceof MainActivity);
        // The area button's text must start with the picked city, and the list must swap to that
        // city's posts.
        assertTrue(text("home_forum_city").startsWith("广州"));
        assertTrue(screen(), find("路亚翘嘴一天二十条") != null);
        assertTrue(find("崂山湾船钓黑鲷大丰收") == null);
    }
}
