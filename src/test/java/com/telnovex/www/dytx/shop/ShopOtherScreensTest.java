/*
 * Opens two screens directly with intents: the store list filtered by a store type, and the goods
 * publishing form. The first test checks that type 2 lists one store with its label and that
 * tapping it opens that store's page. The second writes a PNG into the public Pictures folder,
 * picks it in the photo selector and checks that the publishing grid gains one removable photo
 * while keeping its add tile.
 */
package com.telnovex.www.dytx.shop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.telnovex.www.dytx.activity.shop.ReleaseGoodsActivity;
import com.telnovex.www.dytx.activity.shop.ShopListByTypeActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens no other screen opens, started by the host: the stores of one kind, and the photo grid of a goods to publish. */
public class ShopOtherScreensTest extends ShopHost {

    @Test
    public void storesOfAKindAreListed() {
        loggedIn("1");
        launch(intent(ShopListByTypeActivity.class, "type", "2"));
        assertEquals("[崂山渔具店]", texts("shop_name").toString());
        assertEquals("[精选渔具]", texts("fishshop_lab").toString());
        tap("fishshop_touch");
        assertTrue(current() instanceof ShopStoreDetailActivity);
        assertEquals("崂山渔具店", text("store_name"));
    }

    @Test
    public void pickedPhotosJoinTheGrid() throws Exception {
        // The photo selector lists this folder, so the file is written before the form is opened.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 160, 90));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "rod.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        launch(intent(ReleaseGoodsActivity.class));
        tap("add_image_touch");
        // The selector shows files by name, so tapping rod.png picks the photo just written.
        tap("rod.png");
        tap("photo_selector_ok");
        assertTrue(current() instanceof ReleaseGoodsActivity);
        // Exactly one add-image tile remains after a pick, so the grid still offers to add more.
        assertEquals("[添加图片]", texts("add_image_tip").toString());
        // One visible close button means one photo joined the grid.
        assertEquals(1, visibleViews().stream().filter(v -> "add_image_close".equals(idName(v))).count());
    }
}
