/*
 * Logs in as member 1 and opens the announcements screen directly. It checks that two notice rows
 * are listed, then taps one and expects the web screen to open with the announcement title and
 * with that notice's article id in its URL.
 */
package com.telnovex.www.dytx.core;

import android.content.Intent;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.GongGaoActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The announcements screen (side menu row 7, home marquee): one row per notice, a row opens its article. */
public class CoreNoticeTest extends AppHost {

    @Test
    public void announcementsListAndOpenAnArticle() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), GongGaoActivity.class));
        String s = screen();
        assertTrue(s.contains(" ◆ 钓友交流群规范更新") && s.contains(" ◆ 夜钓安全须知"));

        tap(" ◆ 夜钓安全须知");
        assertTrue(current() instanceof WebActivity);
        assertEquals("公告", ((android.widget.TextView) find("base_top_title")).getText().toString());
        // Only the end of the URL is checked, so the host and path in front of the article id can
        // change without failing the test.
        assertTrue(current().getIntent().getStringExtra("url").endsWith("article_id=2004"));
    }
}
