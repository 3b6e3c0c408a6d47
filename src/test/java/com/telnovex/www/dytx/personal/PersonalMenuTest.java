/*
 * Drives the personal-menu screens under Robolectric and checks both what they show and what the
 * backend Store holds afterwards. Each test logs member 1 in and opens one screen, either by
 * intent or through the launcher and side menu. It then taps views by id name or visible text and
 * types into fields. It asserts on the latest toast, the current activity and Store tables. The
 * tests rely on records already present in Store, such as member 1's circle items, tags, spots and
 * profile. Most assertions pass screen() as their message, so a failure reports what was on
 * screen.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.personal.payment.PaymentActivity;
import com.telnovex.www.dytx.activity.personal.payment.ReceivedMoneyActivity;
import com.telnovex.www.dytx.activity.personal.personalinfo.PersonalInfoModifyQrCodeActivity;
import com.telnovex.www.dytx.activity.personal.settings.SettingsActivity;
import com.telnovex.www.dytx.activity.set.MyDiaodianActivity;
import com.telnovex.www.dytx.chat.DiaoYouCircle.DYQHomeActivity;
import com.telnovex.www.dytx.chat.DiaoYouCircle.MyDYQActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 10, 13, 20, 24: the anglers' circle; my QR and receiving money; feedback; my fishing spots (bindings: CoreThirdPartyTest). */
public class PersonalMenuTest extends AppHost {

    @Test
    public void circleShowsFriendsSharesAndForwardsOne() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), DYQHomeActivity.class));
        assertNotNull(screen(), find("周末海钓活动"));
        // The count is taken before forwarding, so the check below demands exactly one new share
        // row whatever the table held at the start.
        int before = Store.table("circle_shares").size();
        tap("chat_dyq_home_list_zhuanfa_touch");
        // The forward only goes through once the confirmation dialog is accepted by its button
        // text.
        tap("是的");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Store.table("circle_shares").size());
        assertEquals("活动", ((TextView) find("chat_dyq_home_list_neirong_type")).getText().toString()); // the forwarded item, first
        // Opening the row has to land on the activity detail page, which agrees with the type
        // label checked above.
        tap("chat_dyq_home_list_touch");
        assertTrue(screen(), current() instanceof ActivityDetailActivity);
    }

    @Test
    public void sideMenuShowsTheInterestsOfAMemberWithNoBirthday() {
        // The birthday is set to an empty string, not removed, and this is done before logging in
        // so the side menu starts from that state.
        Store.find("users", "member_id", "1").addProperty("member_birthday", "");
        loggedIn("1");
        launchLauncher();
        // The two-second wait gives the launcher time to reach the screen that holds the header
        // photo before it is tapped.
        waitMs(2000);
        tap("search_header_photo");
        // With the birthday empty, the interests label still has to show the member's tag.
        assertEquals("台钓", ((TextView) find("home_personal_lab_layout")).getText().toString());
    }

    @Test
    public void myCircleShowsMyProfile() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), DYQHomeActivity.class));
        // The management button leads from the circle home to the member's own circle page.
        tap("dyq_guanli");
        assertTrue(current() instanceof MyDYQActivity);
        assertNotNull(screen(), find("chat_dyq_home_name"));
        assertEquals("钓鱼老王", ((TextView) find("chat_dyq_home_name")).getText().toString());
    }

    @Test
    public void myQrCodeIsShown() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoModifyQrCodeActivity.class));
        ImageView qr = (ImageView) find("my_2d_code_img");
        // Only checks that a bitmap was set on the image, not what it encodes.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void feedbackIsKept() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap("settings_yijian");
        type("edittext", "希望增加潮汐提醒");
        tap("commit");
        // Row 0 of suggestions is read, so the test assumes the table was empty before the
        // feedback was sent.
        assertEquals("希望增加潮汐提醒", Store.str(Store.table("suggestions").get(0).getAsJsonObject(), "content"));
    }

    @Test
    public void mySpotsListAndDelete() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MyDiaodianActivity.class));
        assertNotNull(screen(), find("石老人礁石钓点"));
        // The spot's date is a separate text next to its name, so it is looked up on its own.
        assertNotNull(screen(), find("2025-12-04"));
        tap("diaodian_home_list_delete");
        tap("bt_sure");
        // Spots are kept in forum_posts; deleting the listed spot must remove the record with tid
        // 8.
        assertNull(Store.find("forum_posts", "tid", "8"));
        assertNull(screen(), find("石老人礁石钓点"));
    }

    @Test
    public void receiveMoneyShowsTheAmountsQrCode() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class));
        tap("payment_received");
        type("set_money_edit", "88");
        // The amount typed here, 88, must appear as exactly the text "88" on the receiving screen,
        // next to a bitmap QR code.
        tap("set_money_next");
        assertTrue(current() instanceof ReceivedMoneyActivity);
        assertNotNull(screen(), find("88"));
        assertTrue(((ImageView) find("image_rqcode")).getDrawable() instanceof BitmapDrawable);
    }
}
