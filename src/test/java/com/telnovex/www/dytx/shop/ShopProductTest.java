/*
 * Drives the product page for product 2: its name and reviews, choosing a spec and quantity in the
 * cart popup, favouriting it, and recovering after being opened with no network. Cart and
 * favourite results are checked in the backend tables shop_carts and shop_favorites. The offline
 * test swaps the shadow ConnectivityManager's active network to null during launch and restores it
 * before the retry tap.
 */
package com.telnovex.www.dytx.shop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A product's page: details, reviews, a spec chosen into the cart, kept as a favourite. */
public class ShopProductTest extends ShopHost {

    @Test
    public void chosenSpecGoesIntoTheCart() {
        loggedIn("1");
        launch(intent(ShopProductDetailActivity.class, "id", "2"));
        assertEquals("碳素台钓竿 4.5米", text("tx_name"));
        assertEquals("(2条)", text("pinglunshu"));
        assertEquals("竿子很轻，钓鲫鱼正好", text("pinglun_detail"));
        // put_in opens the spec popup, whose controls are only reachable through tapInPopup.
        tap("put_in");
        tapInPopup("3.6米");
        // Tapping num_add once takes the quantity to 3, which shop_carts then holds as goods_num
        // 3.
        tapInPopup("num_add");
        tapInPopup("text_queding");
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Store.str(Store.find("shop_carts", "cart_id", "1"), "goods_num"));
        tap("soucang");
        // record matches all three field pairs, so a favourite of another type or id would not
        // satisfy the check.
        assertNotNull(record("shop_favorites", "member_id", "1", "fav_type", "goods", "fav_id", "2"));
    }

    @Test
    public void aProductOpenedOfflineLoadsOnRetry() {
        loggedIn("1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real active network is saved so it can be put back after the offline launch.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the product page opens in its no-network state.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(intent(ShopProductDetailActivity.class, "id", "2"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapping the no-network image retries the load, now with the network back, and the name
        // appears.
        tap("no_net_image");
        assertEquals("碳素台钓竿 4.5米", text("tx_name"));
    }
}
