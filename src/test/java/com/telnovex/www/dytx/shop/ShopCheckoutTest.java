/*
 * Drives one purchase through the inherited screen helpers: the product page's buy-now popup, the
 * confirm screen, the payment choice and the result screen. It then reads the backend's order
 * table to check what was stored. The last assertions pin the order's goods id and an order_state
 * of 10, the value the unpaid-order tests also expect.
 */
package com.telnovex.www.dytx.shop;

import com.telnovex.www.dytx.activity.shop.ShopConfirmOrderActivity;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.ui.ZhifubaoResultActivity;

import org.junit.Test;

import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buying: buy now places an unpaid order; paying through the Alipay stand-in leaves it unpaid. */
public class ShopCheckoutTest extends ShopHost {

    @Test
    public void buyNowPlacesAnOrderThatStaysUnpaid() {
        loggedIn("1");
        launch(intent(ShopProductDetailActivity.class, "id", "3"));
        tap("buy_now");
        // Buy now opens a popup window rather than a new screen, so its confirm button is reached
        // through tapInPopup; a plain tap would not look inside the popup.
        tapInPopup("text_queding");
        assertTrue(current() instanceof ShopConfirmOrderActivity);
        assertEquals("¥79.00", text("text_total_price"));
        tap("text_commit");
        tap("支付宝");
        tap("确定");
        // The result screen is asserted only after waitFor lets it come up, so the instanceof
        // check does not run too early.
        waitFor(() -> current() instanceof ZhifubaoResultActivity);
        assertTrue(current() instanceof ZhifubaoResultActivity);
        assertEquals("您取消了支付，该订单您可以到\"我的订单\"里面查看", text("text"));
        JsonObject placed = null;
        // The new order's id is not known here, so the loop leaves the table's last row in placed,
        // and the assertions below read that row as the order just placed.
        for (JsonElement e : Store.table("shop_orders")) {
            placed = e.getAsJsonObject();
        }
        assertEquals("3", Store.str(placed.getAsJsonArray("goods").get(0).getAsJsonObject(), "goods_id"));
        assertEquals("10", Store.str(placed, "order_state"));
    }
}
