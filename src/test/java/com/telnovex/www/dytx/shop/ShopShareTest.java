/*
 * Opens the share page from a product's more popup and checks that its QR option shows a QR image.
 * It then drives the report screen directly with the extras it needs and reads the last row of
 * video_reports to check the stored text, the reporting member and the chosen reasons. The reasons
 * are stored as one comma-joined string in the order the items are listed.
 */
package com.telnovex.www.dytx.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnovex.www.dytx.activity.shop.ShopProductComplaintActivity;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.ui.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sharing a product (its QR code), and reporting content through the report screen the share screen opens. */
public class ShopShareTest extends ShopHost {

    @Test
    public void productShareShowsQrCode() {
        loggedIn("1");
        launch(intent(ShopProductDetailActivity.class, "id", "5"));
        tap("more");
        // The share entry sits inside the more popup, so tapInPopup is needed to reach it.
        tapInPopup("ll3");
        assertTrue(current() instanceof ShareActivity);
        tap("ll_share_4");
        assertNotNull(find("image_rqcode"));
    }

    @Test
    public void reportIsKept() {
        loggedIn("1");
        // The report screen needs a title, a goods id and an inform type in its intent, as the
        // share screen would pass them.
        launch(intent(ShopProductComplaintActivity.class, "neirong_title", "门楼水库夜钓鲫鱼", "share_goods_id", "3", "informType", "1"));
        tap("ll_item2");
        type("edit_content", "帖子里的联系方式是虚假广告，请核实处理");
        tap("text_commit");
        // The loop leaves the last row of video_reports in kept, and the assertions read that row
        // as the new report.
        JsonObject kept = null;
        for (JsonElement e : Store.table("video_reports")) {
            kept = e.getAsJsonObject();
        }
        assertEquals("帖子里的联系方式是虚假广告，请核实处理", Store.str(kept, "jcontent"));
        assertEquals("1", Store.str(kept, "juserid"));
    }

    @Test
    public void reportKeepsTheChosenReasons() {
        loggedIn("1");
        launch(intent(ShopProductComplaintActivity.class, "neirong_title", "门楼水库夜钓鲫鱼", "share_goods_id", "3", "informType", "1"));
        tap("ll_item2");
        // With ll_item2 and ll_item8 both chosen, jtypetitle holds both reasons joined by a comma
        // with no space.
        tap("ll_item8");
        type("edit_content", "帖子里的联系方式是虚假广告，请核实处理");
        tap("text_commit");
        JsonObject kept = null;
        for (JsonElement e : Store.table("video_reports")) {
            kept = e.getAsJsonObject();
        }
        assertEquals("政治敏感,内容虚假", Store.str(kept, "jtypetitle"));
    }
}
