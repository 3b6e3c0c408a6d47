package com.telnovex.www.dytx.shop;

import android.content.Intent;

import com.telnovex.www.dytx.activity.order.OrderDetailSecondhandActivity;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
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
        assertEquals("2", Store.str(Store.find("flea_orders", "id", "1"), "state"));
    }
}
