/*
 * Submits the real-name form as member 2 with a generated photo, then checks the toast, the
 * backend store and the app's saved real-name flag. A shared helper first writes a small PNG into
 * the public pictures directory so the photo picker has a file to offer. The helper then fills in
 * every field and submits. The two tests differ only in the last digit of the ID number: one ends
 * with the member verified and the photo stored, the other with the number refused and idcard_pass
 * left at 0.
 */
package com.telnovex.www.dytx.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.RealNameActivity;
import com.telnovex.www.dytx.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Real-name verification (from withdrawing or selling second-hand): name, phone, ID number and the ID card photo. */
public class CoreRealNameTest extends AppHost {

    /**
     * The PNG is written before the form is opened so that a file named idcard.png exists for the
     * later tap in the photo picker.
     */
    private void fillIn(String idNumber) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "idcard.png"))) {
            // The image is a blank 40 by 25 bitmap; PNG is lossless, so the quality value of 100
            // has no effect.
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        loggedIn("2");
        launch(new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class));
        tap("确定"); // the reminder to enter true details
        type("real_name_name", "李海燕");
        type("real_name_phone", "13800000002");
        type("real_name_shen_number", idNumber);
        tap("real_name_shen_im");
        tap("idcard.png");
        tap("photo_selector_ok");
        // This confirms the photo picker has returned to the form before the submit button is
        // tapped.
        assertTrue(current() instanceof RealNameActivity);
        tap("real_name_push");
    }

    @Test
    public void verificationIsSentWithThePhoto() throws Exception {
        fillIn("370202198808081231");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen().contains("实名认证成功！"));
        JsonObject u = Store.find("users", "member_id", "2");
        assertEquals("1", Store.str(u, "idcard_pass"));
        assertEquals("李海燕", Store.str(u, "member_truename"));
        assertTrue(Backend.files.containsKey(Store.str(u, "member_idcard_pic")));
        assertTrue(CommonUtils.getIsRealName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anInvalidIdNumberIsRefused() throws Exception {
        fillIn("370202198808081232");
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Store.str(Store.find("users", "member_id", "2"), "idcard_pass"));
        assertFalse(CommonUtils.getIsRealName(RuntimeEnvironment.getApplication()));
    }
}
