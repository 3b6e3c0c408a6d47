/*
 * Member 3 applies to join group 1, owned by member 1, through a backend post made with a token
 * registered for member 3. The request the app stored in the "group_request" preferences under
 * "rqs3" is then passed to the approval screen. Group membership is checked in the backend before
 * and after the owner agrees.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;

import com.google.gson.JsonPrimitive;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.chat.AgreeInMyGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Store;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: approving a group application. */
public class PersonalGroupsTest extends AppHost {

    @Before
    public void freshChat() {
        RongIMClient.reset();
    }

    @Test
    public void ownerApprovesAJoinApplication() throws Exception {
        Applications.connectRongCloud(loggedIn("1"));
        settle();
        String key3 = Backend.newToken();
        Backend.keys.put(key3, 3);
        // The post names group 1 and owner 1 with group_name x, yet the screen below must show the
        // group name 水库夜钓群.
        post("/agent/index.php?act=im&op=apply_group", "key=" + key3 + "&sub=OK&group_id=1&master_id=1&group_name=x");
        settle();
        // The empty default means a request that never arrived reaches the screen as empty data,
        // and the screen check then fails.
        String data = RuntimeEnvironment.getApplication().getSharedPreferences("group_request", 0).getString("rqs3", "");
        launch(new Intent(RuntimeEnvironment.getApplication(), AgreeInMyGroupActivity.class).putExtra("data", data).putExtra("result", true));
        assertTrue(screen(), screen().contains("tester 申请加入群聊 水库夜钓群"));
        // Membership is compared as the string "3"; before approval member 3 must not be in the
        // group.
        assertFalse(Store.find("chat_groups", "group_id", "1").getAsJsonArray("members").contains(new JsonPrimitive("3")));
        tap("chat_add_agree");
        assertEquals("已同意入群", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.find("chat_groups", "group_id", "1").getAsJsonArray("members").contains(new JsonPrimitive("3")));
    }

    /**
     * Posts the URL-encoded UTF-8 form to the test backend and requires HTTP 200.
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
