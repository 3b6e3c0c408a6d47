/*
 * Opens the radar from MainActivity's more menu as member 1 and checks its lists and the circles
 * it draws. openRadar ends on the anglers radar. The title menu switches to the events radar, and
 * the diaoyou, huodong and yuchang entries open the anglers, events and stores lists, each checked
 * for which seeded names appear and which extras a tapped row passes on. The last test checks that
 * the circles keep their positions over a second layout pass and stay inside the radar's bounds.
 */
package com.telnovex.www.dytx.community;

import android.view.View;
import android.view.ViewGroup;

import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.leida.LeiDaDiaoYouActivity;
import com.telnovex.www.dytx.activity.leida.LeiDaHomeDiaoyouActivity;
import com.telnovex.www.dytx.activity.leida.LeiDaHomeHuodongActivity;
import com.telnovex.www.dytx.activity.leida.LeiDaHuoDongActivity;
import com.telnovex.www.dytx.activity.leida.LeiDaStoreActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 15-17: the radar of nearby anglers, events and stores, and its lists. */
public class CommunityRadarTest extends CommunityHost {

    /** The radar as member 1 opens it: MainActivity's "more" button, then the radar entry. */
    private void openRadar() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        assertEquals(MainActivity.class, current().getClass());
        tap("main_bottom_more");
        tap("more_5");
        assertEquals(LeiDaHomeDiaoyouActivity.class, current().getClass());
    }

    @Test
    public void radarFromTheMoreMenu() {
        openRadar();
        // Opening the radar must rewrite member 1's stored position time, so the seeded value may
        // no longer be there.
        assertNotEquals("1765425600", Store.str(Store.find("radar_positions", "member_id", "1"), "time"));
        // Two circles are drawn for anglers, and again two after switching to events.
        assertEquals(2, ((ViewGroup) find("radar_view_group")).getChildCount());
        tap("title_right");
        tap("ll4");
        assertEquals(LeiDaHomeHuodongActivity.class, current().getClass());
        assertEquals(2, ((ViewGroup) find("radar_view_group")).getChildCount());
    }

    @Test
    public void nearbyAnglersBySex() {
        openRadar();
        tap("diaoyou");
        assertEquals(LeiDaDiaoYouActivity.class, current().getClass());
        assertTrue(shows("海边小李") && shows("tester"));
        tap("ll_more");
        // Filtering by 女 from ll_more must leave one of the two anglers listed.
        tap("女");
        assertTrue(shows("海边小李"));
        assertFalse(shows("tester"));
        tap("海边小李");
        assertEquals("PersonalHomePageActivity", current().getClass().getSimpleName());
        assertEquals("2", current().getIntent().getStringExtra("userId"));
    }

    @Test
    public void nearbyEventsAndStores() {
        openRadar();
        tap("huodong");
        assertEquals(LeiDaHuoDongActivity.class, current().getClass());
        assertTrue(shows("青岛海钓节"));
        assertFalse(shows("流溪河路亚体验日"));
        tap("青岛海钓节");
        assertEquals(ActivityDetailActivity.class, current().getClass());
        assertEquals("1", current().getIntent().getStringExtra("activityId"));
        // Two backs return through the events list to the radar, whose yuchang entry lists both
        // the restaurant and the tackle shop.
        back();
        back();
        tap("yuchang");
        assertEquals(LeiDaStoreActivity.class, current().getClass());
        assertTrue(shows("海鲜排档老张家") && shows("崂山渔具店"));
        tap("崂山渔具店");
        assertEquals("ShopStoreDetailActivity", current().getClass().getSimpleName());
        assertEquals("1", current().getIntent().getStringExtra("id"));
    }

    @Test
    public void radarCirclesStayInsideAndInPlace() {
        openRadar();
        ViewGroup radar = (ViewGroup) find("radar_view_group");
        // Positions taken before and after the extra layout must match, catching circles that move
        // on relayout.
        String places = places(radar);
        radar.requestLayout(); // another layout pass, as when the window is resized
        settle();
        assertEquals(places, places(radar));
        for (int i = 0; i < radar.getChildCount(); i++) {
            View c = radar.getChildAt(i);
            // The positions string is the failure message, so a circle outside the width or height
            // reports every child's place.
            assertTrue(places, c.getLeft() >= 0 && c.getTop() >= 0 && c.getRight() <= radar.getWidth() && c.getBottom() <= radar.getHeight());
        }
    }

    /**
     * Builds "left,top " per child in child order; two circles at (10,20) and (30,40) give "10,20
     * 30,40 ".
     */
    private static String places(ViewGroup radar) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < radar.getChildCount(); i++) {
            sb.append(radar.getChildAt(i).getLeft()).append(',').append(radar.getChildAt(i).getTop()).append(' ');
        }
        return sb.toString();
    }
}
