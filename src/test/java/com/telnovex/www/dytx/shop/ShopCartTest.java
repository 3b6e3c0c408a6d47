/*
 * Covers the shopping cart through the ShopHost helpers intent, texts, text, tapInPopup and
 * record. Carts are read from shop_carts and orders from shop_orders. Member 1's cart is checked
 * out into one order, and the payment prompt is cancelled. Member 2 empties a cart and member 3
 * starts with an empty one. Both then use select all and pay, which must not leave the cart.
 */
package com.telnovex.www.dytx.shop;

import com.google.gson.JsonElement;
import com.telnovex.www.dytx.activity.shop.ShopCarActivity;
import com.telnovex.www.dytx.activity.shop.ShopConfirmOrderActivity;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart: its goods, a quantity raised, everything checked out into one unpaid order. */
public class ShopCartTest extends ShopHost {

    @Test
    public void cartShowsTheGoodsOfEveryStore() {
        loggedIn("1");
        // The product detail is opened with the extra id set to 5.
        launch(intent(ShopProductDetailActivity.class, "id", "5"));
        tap("put_in");
        // The popup's confirm button adds product 5 to member 1's cart.
        tapInPopup("text_queding");
        tap("shop_car");
        // The goods are listed in this order across their stores.
        assertEquals(java.util.Arrays.asList("碳素台钓竿 3.6米", "金属纺车轮 2000型", "野钓鲫鱼饵料"), texts("text_name"));
        tap("all");
        // With three goods in the cart, price index 3 is the fourth price text, which must show
        // the total 305.9 once everything is selected.
        assertEquals(texts("price").toString(), "¥305.9", texts("price").get(3));
    }

    @Test
    public void cartChecksOutIntoAnOrder() {
        loggedIn("1");
        launch(intent(ShopProductDetailActivity.class, "id", "5"));
        tap("shop_car");
        assertTrue(current() instanceof ShopCarActivity);
        assertEquals("碳素台钓竿 3.6米", text("text_name"));
        tap("text_add");
        // Raising the quantity is written to cart row 1 at once.
        assertEquals("2", Store.str(Store.find("shop_carts", "cart_id", "1"), "goods_num"));
        tap("all");
        // With two goods here, index 2 is the total.
        assertEquals("¥434.0", texts("price").get(2));
        tap("pay");
        assertTrue(current() instanceof ShopConfirmOrderActivity);
        assertEquals("¥434.00", text("text_total_price"));
        tap("text_commit");
        // Cancelling the payment prompt leaves the order placed but unpaid.
        tap("取消");
        // Every remaining cart row must belong to member 2, so checkout cleared all of member 1's
        // rows.
        for (JsonElement e : Store.table("shop_carts")) {
            assertEquals("2", Store.str(e.getAsJsonObject(), "buyer_id"));
        }
        JsonElement placed = Store.table("shop_orders").get(Store.table("shop_orders").size() - 1);
        assertEquals("434.00", Store.str(placed.getAsJsonObject(), "order_amount"));
        // order_state "10" is what the new order holds after its payment was cancelled.
        assertEquals("10", Store.str(placed.getAsJsonObject(), "order_state"));
    }

    @Test
    public void anEmptyCartTakesSelectAll() {
        // Member 3 starts with an empty cart; select all must leave the cart screen open.
        loggedIn("3");
        launch(intent(ShopCarActivity.class));
        tap("all");
        assertTrue(current() instanceof ShopCarActivity);
    }

    @Test
    public void theLastGoodsDeletedLeaveNothingToPay() {
        loggedIn("2");
        launch(intent(ShopCarActivity.class));
        tap("del");
        // record must find no cart row for member 2, so deleting removed the only one.
        assertEquals(null, record("shop_carts", "buyer_id", "2"));
        tap("all");
        // The last price text shows the total, which must be ¥0.0.
        assertEquals(texts("price").toString(), "¥0.0", texts("price").get(texts("price").size() - 1));
        tap("pay");
        // Paying with nothing selected keeps the cart screen open.
        assertTrue(current() instanceof ShopCarActivity);
    }
}
