/*
 * Covers the second-hand tab of the orders screen, selected by an Intent extra type of 2, and
 * placing a second-hand order. A bought item shows as awaiting receipt, and confirming receipt
 * sets flea_orders row 1 to state 2. The sell tab shows an item awaiting shipping. Buying item 3
 * as member 2 must add an order row with buyer, seller, price 150 and state 7.
 */
package com.telnovex.www.dytx.shop;

import android.content.Intent;

import com.telnovex.www.dytx.activity.order.OrderDetailSecondhandActivity;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.secondhand.SecondHandActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My orders, second-hand tab: a bought item's detail, then confirming it received. */
public class ShopSecondhandOrdersTest extends ShopHost {

    @Test
    public void boughtItemDetailThenReceived() {
        loggedIn("1");
        Intent i = intent(OrderHomeActivity.class);
        i.putExtra("type", 2);
        launch(i);
        tap("纺车轮3000型");
        assertTrue(current() instanceof OrderDetailSecondhandActivity);
        assertEquals("待收货", text("text_type"));
        back();
        tap("确认收货");
        // Confirming receipt from the list moves flea order 1 to state 2.
        assertEquals("2", Store.str(Store.find("flea_orders", "id", "1"), "state"));
    }

    @Test
    public void soldItemTabShowsItAwaitsShipping() {
        loggedIn("1");
        Intent i = intent(OrderHomeActivity.class);
        i.putExtra("type", 2);
        launch(i);
        tap("text_sell");
        assertEquals("待发货", text("text_type"));
        // The buy tab is reselected at the end so the tab the screen remembers is the default one
        // again.
        tap("text_buy"); // the screen remembers the tab last chosen
    }

    @Test
    public void anItemIsOrderedUnpaid() {
        loggedIn("2");
        launch(intent(SecondHandActivity.class));
        tap("钓箱带靠背");
        tap("buy");
        type("push_orders_name", "李海燕");
        type("push_orders_phone", "13800000002");
        type("push_orders_address", "山东省 青岛市 市南区 香港中路10号");
        tap("push_orders_commit");
        // All five field pairs must match in one row, so the check pins the item, both members,
        // the price and the new order's state together.
        assertNotNull(record("flea_orders", "flea_id", "3", "buyer_id", "2", "member_id", "1", "order_price", "150", "state", "7"));
    }
}
