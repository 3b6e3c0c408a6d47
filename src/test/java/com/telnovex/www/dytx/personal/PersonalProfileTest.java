package com.telnovex.www.dytx.personal;

import android.content.Intent;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.personal.personalinfo.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 12: editing one's profile (name, tags). */
public class PersonalProfileTest extends AppHost {

    @Test
    public void renameShowsOnTheProfileAndIsKept() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        assertNotNull(screen(), find("钓鱼老王"));
        tap("personal_info_nickname_rl");
        type("personal_info_modify_content", "水库老王");
        tap("personal_info_modify_commit");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof PersonalInfoActivity);
        assertNotNull(screen(), find("水库老王"));
        assertEquals("水库老王", Store.str(Store.find("users", "member_id", "1"), "member_name"));
    }

    @Test
    public void aNameTakenByAnotherMemberIsRefused() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        tap("personal_info_nickname_rl");
        type("personal_info_modify_content", "海边小李");
        tap("personal_info_modify_commit");
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("钓鱼老王", Store.str(Store.find("users", "member_id", "1"), "member_name"));
    }

    @Test
    public void pickATagAndSave() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        tap("路亚");
        tap("personal_info_commit");
        assertEquals("标签修改成功", ShadowToast.getTextOfLatestToast());
        String tags = Store.find("users", "member_id", "1").get("author_biaoqian").toString();
        assertTrue(tags, tags.contains("路亚") && tags.contains("台钓") && tags.contains("野钓"));
    }
}
