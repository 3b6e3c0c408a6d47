/*
 * Checks the evaluation form reached from the shop orders tab. A first submit with no comment must
 * be refused with a toast and no backend call. A second submit, with a score, a comment and one
 * photo picked from the gallery, must mark order 4 as evaluated and store an evaluation row
 * holding the text, the score and one image. The picture helper writes the photo into the public
 * Pictures folder before the chooser is opened, so the chooser can find it.
 */
package com.telnovex.www.dytx.shop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.activity.order.PingjiaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Evaluating a received order with a photo from the gallery; an empty comment is refused on the phone. */
public class ShopEvaluateTest extends ShopHost {

    @Test
    public void receivedOrderIsEvaluated() throws Exception {
        loggedIn("1");
        launch(intent(OrderHomeActivity.class));
        tap("order_shop_text5");
        tap("去评价");
        assertTrue(current() instanceof PingjiaActivity);
        // Submitting before any field is filled exercises the form's own empty-comment check,
        // which the toast assertion then confirms.
        tap("tv_submit");
        tap("确定");
        assertTrue(ShadowToast.showedToast("评论内容不能为空"));
        // The fourth star is tapped, which is why geval_scores is expected to be 4 below.
        tap("image_1_4");
        type("et_comment_content", "竿子顺手，下次还来");
        // The photo file has to exist before the chooser opens, because the chooser lists the
        // folder when it is shown.
        picture("catch.png");
        tap("iv_choose_goods_pic");
        tap("catch.png");
        tap("完成");
        tap("tv_submit");
        tap("确定");
        // The success toast follows an asynchronous submit, so the test waits for it before
        // asserting it.
        waitFor(() -> ShadowToast.showedToast("评价成功"));
        assertTrue(ShadowToast.showedToast("评价成功"));
        assertTrue(current() instanceof OrderHomeActivity);
        // Order 4 is the received order reached through order_shop_text5. Its evaluation_state
        // turning to 1 shows the backend recorded the evaluation against that order.
        assertEquals("1", Store.str(Store.find("shop_orders", "order_id", "4"), "evaluation_state"));
        JsonObject ev = Store.find("shop_evaluations", "geval_orderid", "4");
        assertEquals("竿子顺手，下次还来", Store.str(ev, "geval_content"));
        assertEquals("4", Store.str(ev, "geval_scores"));
        assertEquals(1, ev.getAsJsonArray("geval_image").size());
    }

    /** A photo in the device's Pictures folder, where the gallery finds it. */
    private void picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A small solid-colour 40 by 30 bitmap is enough for the chooser to list it and for the
        // form to upload it.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // At quality 100 PNG output is still lossless, and the try block closes the stream so
            // the file is complete before the gallery reads it.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
