/*
 * Checks a member's event screens against the backend's "events", "event_orders" and "complaints"
 * tables in Store. Some state is set up behind the app's back: a sign-up posted to the backend as
 * from another phone, or paid orders written straight into event_orders. Screens are launched
 * directly by intent. Per-row actions go through rowButton, which climbs from a row's title to the
 * ancestor holding the wanted button. The last test publishes an event through the full form, then
 * edits it and checks that the range and refund choices kept their saved values.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityInfoActivity;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityManageActivity;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 22: a merchant's events: sign-ups, deleting one, editing a published one; the record of events signed up for (a screen nothing opens). */
public class PersonalEventsTest extends AppHost {

    @Test
    public void signUpsOfOwnEventAndDeletingIt() throws Exception {
        loggedIn("1");
        // member 2 signs up for member 1's event from another phone
        post("/mobile/index.php?act=dragon&op=addhoudongorder", "userid=2&pdid=1&orderno=2&ordername=%E5%B0%8F%E6%9D%8E&orderpay=1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivityInfoActivity.class));
        tap("activity_info_manage");
        // The details of the 青岛海钓节 row list its sign-ups, which must include the one just posted.
        rowButton("青岛海钓节", R.id.item_my_activity_list_details).performClick();
        settle();
        assertTrue(screen(), screen().contains("海边小李"));
        tap("base_top_back");
        assertTrue(screen(), current() instanceof PersonalActivityManageActivity);
        rowButton("青岛海钓节", R.id.item_my_activity_list_delete).performClick();
        settle();
        tap("bt_sure");
        assertEquals(screen(), "删除成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Event 1 must be gone from the backend store, not only from the list.
        assertNull(Store.find("events", "hdid", "1"));
        rowButton("流溪河路亚体验日", R.id.item_my_activity_list_delete).performClick(); // the last one left
        settle();
        tap("bt_sure");
        // After the last row is deleted, the list must no longer show it.
        assertNull(screen(), find("流溪河路亚体验日"));
    }

    @Test
    public void complaintAboutASignUpNamesItsOrder() {
        loggedIn("1");
        for (String hdid : new String[]{"3", "1"}) { // member 2's paid sign-ups for member 1's events: orders 1 and 2
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            // nextId hands out the next free order id, so the loop order decides the ids. Event
            // 3's order comes first and event 1's second, and the complaint check at the end
            // expects "2".
            o.addProperty("order_id", Store.nextId("event_orders", "order_id"));
            o.addProperty("hdid", hdid);
            o.addProperty("member_id", "2");
            o.addProperty("orderno", "1");
            o.addProperty("ordername", "小李");
            // The order amount is copied from the event's own hdjine so that the paid order
            // matches the event's price.
            o.addProperty("orderjine", Store.str(Store.find("events", "hdid", hdid), "hdjine"));
            o.addProperty("state", "paid");
            Store.table("event_orders").add(o);
        }
        // The state screen for event 1 shows its sign-ups, and 投诉Ta opens a complaint against the
        // sign-up shown.
        launch(new Intent(RuntimeEnvironment.getApplication(), com.telnovex.www.dytx.activity.set.MyActivityStateActivity.class)
                .putExtra("activityId", "1"));
        tap("投诉Ta");
        type("edit_text", "报名后未到场");
        tap("bt_sure");
        assertEquals("投诉成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The complaint is found by its reason text, and its order_id must be event 1's order
        // rather than event 3's.
        assertEquals("2", Store.str(Store.find("complaints", "reason", "报名后未到场"), "order_id"));
    }

    @Test
    public void myEventsAreTheMembersOwn() {
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivityInfoActivity.class));
        tap("activity_info_manage");
        String s = screen();
        assertTrue(s, s.contains("门楼水库台钓邀请赛") && s.contains("黄海杯矶钓大赛"));
        // Member 2's list shows only member 2's events; member 1's two events must not appear.
        assertTrue(s, !s.contains("青岛海钓节") && !s.contains("流溪河路亚体验日"));
    }

    @Test
    public void recordListsTheEventsSignedUpFor() {
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivityRecordActivity.class));
        // The record shows the events member 2 signed up for and leaves out 流溪河路亚体验日.
        assertTrue(screen(), screen().contains("青岛海钓节") && screen().contains("黄海杯矶钓大赛"));
        assertTrue(screen(), !screen().contains("流溪河路亚体验日"));
    }

    @Test
    public void publishedEventIsEditedWithItsFieldsPrefilled() {
        loggedIn("2");
        launchLauncher(); // the main screen locates the device
        waitMs(2000);
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivityInfoActivity.class));
        tap("activity_info_add");
        // Pairs of an id suffix and a value, each typed into "activity_present_" plus the suffix.
        // The loop steps by two, so the array must keep an even length.
        String[] form = {"theme", "深圳湾夜钓", "price", "80", "price_original", "120", "count", "10", "total", "30",
                "introduce", "带头灯", "contact_name", "小李", "contact_phone", "13800000002"};
        for (int i = 0; i < form.length; i += 2) {
            type("activity_present_" + form[i], form[i + 1]);
        }
        tap("activity_present_range_text_spinner");
        tap("省级发布");
        tap("bt_sure");
        pickCategoryAndPlace("路亚");
        // Each of the three time pickers is accepted with its preset value by tapping 确定.
        for (String time : new String[]{"activity_present_begin_time_rl", "activity_present_end_rl", "activity_present_deadline_rl"}) {
            tap(time);
            tap("确定");
        }
        tap("activity_present_notuikuan_cb"); // no refunds
        tap("activity_present_agree_cb");
        tap("activity_present_commit");
        tap("activity_info_manage");
        rowButton("深圳湾夜钓", R.id.item_my_activity_list_change).performClick();
        settle();
        // The edit screen opens with the saved contact name and range already filled in.
        assertEquals(screen(), "小李", ((TextView) find("activity_present_contact_name")).getText().toString());
        assertEquals("省级发布", ((TextView) find("activity_present_range_text_spinner")).getText().toString());
        pickCategoryAndPlace("亲子"); // the edit screen leaves these to be chosen again
        tap("activity_present_agree_cb");
        tap("activity_present_commit");
        assertEquals(screen(), "编辑活动成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The range is stored as "1" for 省级发布, and editing must not reset it.
        assertEquals("1", Store.str(Store.find("events", "hdname", "深圳湾夜钓"), "hdfabuaddrre")); // still 省级发布
        assertEquals("否", Store.str(Store.find("events", "hdname", "深圳湾夜钓"), "hdtunkuan")); // still no refunds
    }

    /**
     * Picks the category by its label, then searches for 深圳湾 and confirms a place. The suggestion
     * label must match the search result text exactly.
     */
    private void pickCategoryAndPlace(String category) {
        tap("activity_present_classify_spinner");
        tap(category);
        tap("bt_sure");
        tap("activity_present_location_rl");
        type("select_location_search_address", "深圳湾");
        tap("深圳湾公园(深圳市南山区)");
        tap("select_location_confirm");
    }

    /** The button of the list row that shows this title. */
    private View rowButton(String title, int buttonId) {
        View v = find(title);
        assertTrue(screen(), v != null);
        // Climbs from the title view until an ancestor contains the button. For a title in a row,
        // this stops at the row, so another row's button is never taken. At the root of the tree
        // the loop ends, and a missing button comes back as null, which makes the caller's
        // performClick throw.
        while (v.getParent() instanceof ViewGroup && v.findViewById(buttonId) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(buttonId);
    }

    /**
     * Same form post as elsewhere, but without settling, since each caller launches a screen
     * afterwards.
     */
    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
