package com.telnovex.www.dytx.community;

import com.telnovex.www.dytx.activity.activity.ActivityClaimActivity;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.activity.ActivityListActivity;
import com.telnovex.www.dytx.activity.activity.ActivityOrderlActivity;
import com.telnovex.www.dytx.activity.forum.CompetitiveListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 10-14: events with filters, competitions, an event's detail, signing up, reporting an event. */
public class CommunityEventTest extends CommunityHost {

    @Test
    public void eventsByProvinceOpenOne() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        tap("活动");
        assertEquals(ActivityListActivity.class, current().getClass());
        String s = screen();
        assertTrue(s, s.contains("青岛海钓节") && s.contains("流溪河路亚体验日"));
        assertFalse(s, s.contains("黄海杯矶钓大赛"));
        tap("activity_list_province_img");
        tap("广东省");
        s = screen();
        assertTrue(s, s.contains("流溪河路亚体验日"));
        assertFalse(s, s.contains("青岛海钓节"));
        tap("流溪河路亚体验日");
        assertEquals(ActivityDetailActivity.class, current().getClass());
        assertTrue(shows("广州市从化流溪河"));
    }

    @Test
    public void competitionsOfAProvince() {
        loggedIn("1");
        open(CompetitiveListActivity.class, "type", "9");
        tap("activity_list_province_img");
        tap("山东省");
        String s = screen();
        assertTrue(s, s.contains("黄海杯矶钓大赛") && s.contains("门楼水库台钓邀请赛"));
        assertFalse(s, s.contains("青岛海钓节"));
    }

    @Test
    public void detailLikeAndSignUpUnpaid() {
        loggedIn("2");
        open(ActivityDetailActivity.class, "activityId", "1");
        assertTrue(shows("青岛海钓节"));
        assertTrue(shows("剩余49人"));
        tap("activity_detail_dianzan_ll");
        assertEquals("1", String.valueOf(((android.widget.TextView) find("activity_detail_dianzan_num")).getText()));
        tap("activity_detail_buy");
        assertEquals(ActivityOrderlActivity.class, current().getClass());
        type("activity_order_username", "李海燕");
        tap("activity_order_plus");
        tap("activity_order_commit");
        assertEquals(1, Store.table("event_orders").size());
        assertTrue(Store.table("event_orders").toString().contains("\"orderjine\":\"396.00\",\"pay_sn\""));
        assertTrue(Store.table("event_orders").toString().contains("unpaid"));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signUpClosedEventRefused() {
        loggedIn("1");
        open(ActivityDetailActivity.class, "activityId", "4");
        tap("activity_detail_buy");
        assertEquals(ActivityDetailActivity.class, current().getClass());
        assertEquals("活动已开始或报名时间已过", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void merchantPublishesAnEvent() {
        loggedIn("2");
        open(ActivityListActivity.class);
        tap("activity_list_add");
        type("activity_present_theme", "深圳湾夜钓");
        tap("activity_present_classify_spinner");
        tap("路亚");
        tap("bt_sure");
        type("activity_present_price", "80");
        type("activity_present_price_original", "120");
        type("activity_present_count", "10");
        type("activity_present_total", "30");
        tap("activity_present_location_rl");
        type("select_location_search_address", "深圳湾");
        tap("深圳湾公园(深圳市南山区)");
        tap("select_location_confirm");
        for (String time : new String[]{"activity_present_begin_time_rl", "activity_present_end_rl", "activity_present_deadline_rl"}) {
            tap(time);
            tap("确定");
        }
        type("activity_present_introduce", "带头灯，涨潮开钓");
        type("activity_present_contact_name", "小李");
        type("activity_present_contact_phone", "13800000002");
        tap("activity_present_agree_cb");
        tap("activity_present_commit");
        assertEquals(screen(), ActivityListActivity.class, current().getClass());
        JsonObject e = Store.find("events", "hdname", "深圳湾夜钓");
        assertEquals("2", Store.str(e, "hduserid"));
        assertEquals("291", Store.str(e, "hdaddrrshi"));
        assertEquals("路亚", Store.str(e, "hdleibie"));
    }

    @Test
    public void reportAnEvent() {
        loggedIn("3");
        open(ActivityClaimActivity.class, "activityId", "2", "theme", "门楼水库台钓邀请赛", "user", "海边小李");
        type("activity_claim_detail", "虚假活动");
        tap("activity_claim_commit");
        assertTrue(Store.table("video_reports").toString().contains("虚假活动"));
        assertEquals("举报成功", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
