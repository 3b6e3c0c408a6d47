/*
 * Checks the merchant application form from the shop tab. One test fills every field, picks two
 * images through a simulated gallery result and a location from the map, submits, and then expects
 * a review-pending row in shop_applies and a form that reports the pending application when opened
 * again. The other test expects an existing store keeper to be told so at once. The form activity
 * is captured once and reused, because gallery results must be delivered to that same instance.
 */
package com.telnovex.www.dytx.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.activity.ruzhu.ShangjiaRuzhuActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant sign-up: a member without a store applies and then waits for review; a store keeper is told he already is one. */
public class ShopMerchantTest extends ShopHost {

    @Test
    public void applicationIsKeptForReview() throws Exception {
        loggedIn("1");
        launchLauncher();
        // The launcher shows for a while before the main screen, so the test waits 2000 ms before
        // tapping the bottom bar.
        waitMs(2000);
        tap("main_bottom_shop");
        tap("image1");
        // The form instance is kept, because gallery delivers picked images to it and later
        // assertions check it closed.
        Activity form = current();
        assertTrue(form instanceof ShangjiaRuzhuActivity);
        tap("shangjiaruzhu_type_tv");
        tap("渔具店");
        tap("确定");
        tap("shangjiaruzhu_fengmian_im");
        tap("去相册选");
        // Choosing the album starts an activity for a result, and gallery answers it as if the
        // user had picked this file.
        gallery(form, "shop.jpg");
        tap("shangjiaruzhu_yingyezhizhao_im");
        tap("去相册选");
        gallery(form, "licence.jpg");
        tap("shangjiaruzhu_address_map");
        tap("奥帆中心码头(青岛市市南区燕儿岛路1号)");
        tap("select_location_confirm");
        // Confirming the map location must come back to the very same form, not a new copy, or the
        // fields already filled would be lost.
        assertTrue(current() == form);
        type("shangjiaruzhu_name_et", "奥帆渔具");
        type("shangjiaruzhu_boss_name_et", "钓鱼老王");
        type("shangjiaruzhu_boss_phone_et", "13800000001");
        type("shangjiaruzhu_boss_shenfenzheng_number_et", "370200198805061234");
        tap("shangjiaruzhu_push_touch");
        // The success dialog appears only after the upload finishes, so the test waits for its
        // text before tapping confirm.
        waitFor(() -> find("提交成功，请等待审核") != null);
        tap("确定");
        JsonObject apply = record("shop_applies", "member_id", "1");
        assertEquals("奥帆渔具", backend.Store.str(apply, "company"));
        // The address field keeps only the place name from the tapped map entry, without the part
        // in parentheses.
        assertEquals("奥帆中心码头", backend.Store.str(apply, "company_address"));
        assertEquals("2231", backend.Store.str(apply, "area_id"));
        // Two pictures are expected, the cover and the licence, one for each gallery pick.
        assertEquals(2, apply.getAsJsonArray("pics").size());
        // After a successful submit the form closes itself, so it must be finishing or already
        // destroyed.
        assertTrue(form.isFinishing() || form.isDestroyed());

        // A new form for the same member must report the pending review instead of offering the
        // form again.
        launch(intent(ShangjiaRuzhuActivity.class));
        assertNotNull(find("您的入驻申请正在审核中"));
    }

    @Test
    public void storeKeeperIsToldSo() {
        loggedIn("2");
        launch(intent(ShangjiaRuzhuActivity.class));
        assertNotNull(find("您已经是商家了"));
    }

    /** The device's gallery, which the form asks for a picture: the user picks this one. */
    private void gallery(Activity form, String name) throws Exception {
        // getParentFile is the public Pictures directory; it is created first so the stream can
        // open the file.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 45, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A matching RESULT_OK intent for an ACTION_GET_CONTENT image request is sent to the form,
        // carrying the file's Uri as data, just as a gallery would return it.
        shadowOf(form).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
        // settle lets the form handle the result before the next tap.
        settle();
    }
}
