package com.telnovex.www.dytx.personal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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

/** Job 22: a merchant's events: sign-ups, deleting one; the record of events signed up for (a screen nothing opens). */
public class PersonalEventsTest extends AppHost {

    @Test
    public void signUpsOfOwnEventAndDeletingIt() throws Exception {
        loggedIn("1");
        // member 2 signs up for member 1's event from another phone
        post("/mobile/index.php?act=dragon&op=addhoudongorder", "userid=2&pdid=1&orderno=2&ordername=%E5%B0%8F%E6%9D%8E&orderpay=1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivityInfoActivity.class));
        tap("activity_info_manage");
        rowButton("青岛海钓节", R.id.item_my_activity_list_details).performClick();
        settle();
        assertTrue(screen(), screen().contains("海边小李"));
        tap("base_top_back");
        assertTrue(screen(), current() instanceof PersonalActivityManageActivity);
        rowButton("青岛海钓节", R.id.item_my_activity_list_delete).performClick();
        settle();
        tap("bt_sure");
        assertEquals(screen(), "删除成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.find("events", "hdid", "1"));
    }

    @Test
    public void myEventsAreTheMembersOwn() {
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivityInfoActivity.class));
        tap("activity_info_manage");
        String s = screen();
        assertTrue(s, s.contains("门楼水库台钓邀请赛") && s.contains("黄海杯矶钓大赛"));
        assertTrue(s, !s.contains("青岛海钓节") && !s.contains("流溪河路亚体验日"));
    }

    @Test
    public void recordListsTheEventsSignedUpFor() {
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalActivityRecordActivity.class));
        assertTrue(screen(), screen().contains("青岛海钓节") && screen().contains("黄海杯矶钓大赛"));
        assertTrue(screen(), !screen().contains("流溪河路亚体验日"));
    }

    /** The button of the list row that shows this title. */
    private View rowButton(String title, int buttonId) {
        View v = find(title);
        assertTrue(screen(), v != null);
        while (v.getParent() instanceof ViewGroup && v.findViewById(buttonId) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(buttonId);
    }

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
