/*
 * Opens a store's page from product 5 and checks its name, follower count and one of its goods.
 * Following the store must raise the shown count from 1 to 2 and add a store favourite row for
 * member 1 and store 1.
 */
package com.telnovex.www.dytx.shop;

import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A store's page, reached from a product: its goods and details, and following it. */
public class ShopStoreTest extends ShopHost {

    @Test
    public void storePageShowsGoodsAndIsFollowed() {
        loggedIn("1");
        launch(intent(ShopProductDetailActivity.class, "id", "5"));
        tap("dianpu");
        assertTrue(current() instanceof ShopStoreDetailActivity);
        assertEquals("崂山渔具店", text("store_name"));
        assertEquals("1 粉丝数", text("store_fensi_num"));
        assertTrue(find("路亚假饵套装") != null);
        tap("store_favorate");
        // The follower count on screen rises at once from 1 to 2, without reloading the page.
        assertEquals("2 粉丝数", text("store_fensi_num"));
        // fav_type store separates this row from goods favourites that use the same table.
        assertTrue(record("shop_favorites", "member_id", "1", "fav_type", "store", "fav_id", "1") != null);
    }
}
