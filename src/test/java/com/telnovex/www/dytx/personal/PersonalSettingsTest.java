/*
 * Covers member 1's address list and the password change reached from settings. Each test opens
 * its screen by intent and acts on it. It then checks the toast and the personal_addresses or
 * users record. The wrong-password test shows that a refused change leaves the stored password
 * untouched.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.personal.address.PersonalAddressListActivity;
import com.telnovex.www.dytx.activity.personal.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Jobs 19-20: addresses; settings (password). */
public class PersonalSettingsTest extends AppHost {

    @Test
    public void deleteAnAddress() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalAddressListActivity.class));
        assertNotNull(screen(), find("北京市 北京市 朝阳区望京街道阜通东大街6号"));
        assertNotNull(screen(), find("北京市 北京市 密云区密云水库南门渔具店")); // every address of the member
        tap("item_personal_addresslist_delete");
        // The delete is confirmed by the dialog's button text.
        tap("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted address must be gone from the screen as well as from Store, where it was
        // address_id 1.
        assertNull(find("北京市 北京市 朝阳区望京街道阜通东大街6号"));
        assertNull(Store.find("personal_addresses", "address_id", "1"));
    }

    @Test
    public void changePassword() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap("settings_resetpwd");
        // The old password must match the stored wang123, as the refusal test below shows; the two
        // new entries must agree.
        type("resetpwd_pwd", "wang123");
        type("resetpwd_pwd1", "wang888");
        type("resetpwd_pwd2", "wang888");
        tap("resetpwd_commit");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The stored field is compared directly with the typed text.
        assertEquals("wang888", Store.str(Store.find("users", "member_id", "1"), "member_passwd"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap("settings_resetpwd");
        type("resetpwd_pwd", "nope");
        type("resetpwd_pwd1", "wang888");
        type("resetpwd_pwd2", "wang888");
        tap("resetpwd_commit");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("wang123", Store.str(Store.find("users", "member_id", "1"), "member_passwd"));
    }
}
