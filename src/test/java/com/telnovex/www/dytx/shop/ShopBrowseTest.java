/*
 * Checks the shop tab's goods list, first on a default screen and then on an xxxhdpi one. It uses
 * the ShopHost helpers texts, text and tapInPopup. The category and area filters are chosen
 * through popups. The list is read as the texts of every tv_item_left view, and a tapped item must
 * open the product detail page.
 */
package com.telnovex.www.dytx.shop;

import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop tab: the goods list, filtered by a category and by the located city, and a product opened from it. */
public class ShopBrowseTest extends ShopHost {

    @Test
    public void shopTabListsGoodsByCategory() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        assertTrue(current() instanceof MainActivity);
        tap("main_bottom_shop");
        // With no filter, five goods are listed.
        assertEquals(5, texts("tv_item_left").size());
        tap("ll_1");
        tapInPopup("钓竿");
        assertEquals("钓竿", text("text_1"));
        // The list's toString fixes both the contents and their order.
        assertEquals("[碳素台钓竿 3.6米]", texts("tv_item_left").toString());
        tap("ll_3");
        // ll32 is an entry in the popup opened from ll_3, and it leaves two goods in the list.
        tapInPopup("ll32");
        assertEquals("[路亚假饵套装, 野钓鲫鱼饵料]", texts("tv_item_left").toString());
        tap("路亚假饵套装");
        assertTrue(current() instanceof ShopProductDetailActivity);
    }

    @Test
    @Config(qualifiers = "+xxxhdpi")
    public void shopTabListsEveryGoodOnADenseScreen() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        tap("main_bottom_shop");
        assertEquals(5, texts("tv_item_left").size());
        tap("碳素台钓竿 3.6米");
        assertTrue(current() instanceof ShopProductDetailActivity);
    }
}
