/*
 * Drives the tide screens as member 1 and checks both what is shown and what the backend store
 * holds. One test opens a port's details, reverses the day curve, steps the date, saves a
 * favourite and checks the month table's arrows. Another browses ports by continent and country
 * and through the map. A third adds and deletes alarms. Helpers read view text, compare tide
 * heights within a month-table row, search view trees, and filter the favourites and alarms tables
 * by member.
 */
package com.telnovex.www.dytx.core;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.tide.GetTideListByCountryActivity;
import com.telnovex.www.dytx.activity.tide.TideCollectActivity;
import com.telnovex.www.dytx.activity.tide.TideDetailsActivity;
import com.telnovex.www.dytx.activity.tide.TideHomeActivity;
import com.telnovex.www.dytx.activity.tide.TideNaozhongActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Tides, from TideHomeActivity as the host starts it (nothing in the app opens it): the nearby ports, the list by
 * continent and country, the map; a port's day curve, month table and favourite; its alarms.
 */
public class CoreTideTest extends AppHost {

    private void home() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), TideHomeActivity.class));
    }

    @Test
    public void portDetailsDayMonthAndFavourite() {
        home();
        String s = screen();
        assertTrue(s.contains("\"青岛\"") && s.contains("\"日照\"") && s.contains("\"烟台\"") && s.contains("\"威海\""));
        assertFalse(s.contains("\"厦门\""));

        tap("青岛");
        assertTrue(current() instanceof TideDetailsActivity);
        // Only the shape of each value is checked, a morning time as 0H:MM and a height in decimal
        // metres, not the numbers themselves.
        assertTrue(text("tide_details_1_sun_out").matches("0\\d:\\d\\d"));
        assertTrue(text("tide_details_1_bottom2_tide").matches("\\d+\\.\\d+m"));
        String first = text("tide_details_1_bottom1_tide"), last = text("tide_details_1_bottom5_tide");
        tap("tide_details_1_shunxu"); // the curve from 24:00 back to 00:00
        // After reversing, the first and fifth bottom labels swap places, which holds whatever the
        // day's tides are.
        assertEquals(last, text("tide_details_1_bottom1_tide"));
        assertEquals(first, text("tide_details_1_bottom5_tide"));
        String today = text("tide_details_1_calendar_choose_tv");
        tap("后一天");
        // day() adds one calendar day to the date shown, so the end of a month or year rolls over
        // as Calendar does.
        assertEquals(day(today, 1), text("tide_details_1_calendar_choose_tv"));

        tap("tide_details_1_fav");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(hasFavourite("1", "1"));

        waitMs(2500); // the month table loads two seconds after the page opens
        tap("tide_details_tab2");
        assertEquals("1", text("tide_details_2_item_count"));
        assertTrue(text("tide_details_2_item_tide1").endsWith("m"));
        // Scrolling twice moves past the first screen of days before the arrows are checked.
        scroll("tide_fragment2_recyclerview", "down");
        scroll("tide_fragment2_recyclerview", "down");
        assertMonthArrows(); // rows reused for other days show their own day's arrows

        back();
        tap("ll_collect");
        assertTrue(current() instanceof TideCollectActivity);
        s = screen();
        assertTrue(s.contains("\"青岛\"") && s.contains("\"烟台\"") && s.contains("\"厦门\""));
    }

    @Test
    public void portsByContinentCountryAndOnTheMap() {
        home();
        tap("ll_search_list");
        assertTrue(screen().contains("\"大洋洲\""));
        tap("亚洲");
        assertTrue(screen().contains("\"韩国\""));
        tap("日本");
        assertTrue(current() instanceof GetTideListByCountryActivity);
        assertEquals("日本", text("base_top_title"));
        tap("长崎");
        assertTrue(current() instanceof TideDetailsActivity);
        assertEquals("长崎", text("base_top_title"));
        back();
        back();
        back();
        back();

        tap("ll_search_map");
        MapView map = (MapView) find("tide_map_fragment_1_mapview");
        assertEquals(4, map.getChildCount());
        // The map's first child is clicked directly, and the name label it fills is then tapped,
        // so the details title must match that label.
        map.getChildAt(0).performClick();
        settle();
        String name = text("tide_map_shopname");
        tap("tide_map_shopname");
        assertTrue(current() instanceof TideDetailsActivity);
        assertEquals(name, text("base_top_title"));
    }

    @Test
    public void alarmsAreAddedAndDeleted() {
        home();
        tap("青岛");
        tap("tide_details_1_naozhong2");
        assertTrue(current() instanceof TideNaozhongActivity);
        scrollsToReach = false; // the rows as the screen shows them: time, date and note
        String s = screen();
        assertTrue(s, s.contains("\"05:30\"") && s.contains("\"2027-05-01\"") && s.contains("\"涨潮前去栈桥钓黑鲷\""));

        tap("tide_naozhong_add");
        tap("tide_naozhong_add_touch");
        // The new alarm is dated one day after the real current date, so the test does not depend
        // on a fixed day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The date picker lives in the dialog's own window, so it is searched for from that
        // window's decor view rather than the activity's.
        DatePicker picker = (DatePicker) findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        tap("确定");
        type("tide_naozhong_add_edittext", "天亮前赶海");
        tap("tide_naozhong_add_push");
        assertEquals("闹钟创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof TideNaozhongActivity);
        assertTrue(screen().contains("天亮前赶海"));
        assertEquals(3, alarmsOf("1").size());

        // The confirmation dialog this tap opens is answered on the next line.
        deleteAlarm("涨潮前去栈桥钓黑鲷");
        tap("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("涨潮前去栈桥钓黑鲷"));
        assertEquals(2, alarmsOf("1").size());
    }

    /** Each shown day of the month table: the arrow between two tides rises where the tide does, else not. */
    private void assertMonthArrows() {
        // The arrays line up so that arrows[i] sits between tides[i-1] and tides[i]. Index 0 holds
        // 0 because no arrow comes before the first tide.
        int[] tides = {R.id.tide_details_2_item_tide1, R.id.tide_details_2_item_tide2, R.id.tide_details_2_item_tide3, R.id.tide_details_2_item_tide4};
        int[] arrows = {0, R.id.tide_details_2_item_fx2, R.id.tide_details_2_item_fx3, R.id.tide_details_2_item_fx4};
        int checked = 0;
        for (View row : visibleViews()) {
            if (!"tide_details_2_item_touch".equals(idName(row))) {
                continue;
            }
            for (int i = 1; i < 4; i++) {
                float before = metres(row, tides[i - 1]), now = metres(row, tides[i]);
                ImageView arrow = row.findViewById(arrows[i]);
                // An arrow counts as rising only if its drawable was created from the rise
                // resource; any other image counts as not rising.
                boolean rise = Shadows.shadowOf(arrow.getDrawable()).getCreatedFromResId() == R.drawable.tide_details_rise;
                // Equal heights are skipped. For example, 1.2m then 1.5m must show the rise arrow,
                // while 1.5m then 1.2m must not.
                if (before != now) {
                    assertEquals(text(row, R.id.tide_details_2_item_count) + ": " + i, now > before, rise);
                    checked++;
                }
            }
        }
        // At least one comparison must have run, or the test would pass without checking any row.
        assertTrue(checked > 0);
    }

    private static float metres(View row, int id) {
        // Every m is stripped before parsing, so 1.35m becomes 1.35; text with no number left
        // throws NumberFormatException.
        return Float.parseFloat(text(row, id).replace("m", ""));
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private String text(String id) {
        return String.valueOf(((TextView) find(id)).getText());
    }

    /**
     * Parses yyyy-MM-dd, adds the days and formats the result back, so the last day of a month
     * plus 1 gives the first of the next; text in another format ends as an IllegalStateException.
     */
    private static String day(String date, int plus) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            c.add(Calendar.DAY_OF_MONTH, plus);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scans the whole favourites table and returns true on the first row whose member_id and
     * port_id both match, so duplicate rows make no difference.
     */
    private static boolean hasFavourite(String member, String port) {
        for (JsonElement e : Store.table("tide_favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (member.equals(Store.str(f, "member_id")) && port.equals(Store.str(f, "port_id"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> alarmsOf(String member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.table("tide_alarms")) {
            if (member.equals(Store.str(e.getAsJsonObject(), "member_id"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first instance of
     * the class, or null if there is none.
     */
    private static View findIn(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findIn(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's finger on the delete icon of the alarm row that says this. */
    private void deleteAlarm(String body) {
        // Climbs from the text view through its parents to the row root; if no ancestor has that
        // id, the climb reaches a parent that is not a View and the cast throws.
        View row = find(body);
        while (!"item_tide_naozhong_touch".equals(idName(row))) {
            row = (View) row.getParent();
        }
        // Searching from the row root finds this row's delete icon rather than the first one on
        // screen.
        row.findViewById(com.telnovex.www.dytx.R.id.item_tide_naozhong_delete).performClick();
        settle();
    }
}
