/*
 * Works through the shop tab of the orders screen as member 1. It checks the all-orders list,
 * cancelling an unpaid order, logging in from the dialog a logged-out user sees, a payment that
 * leaves the order unpaid, and a shipped order's QR code and receipt. After each action the test
 * reads order_state from the backend's shop_orders table; the codes it expects are 0 for
 * cancelled, 10 for unpaid and 40 for received.
 */
package com.telnovex.www.dytx.shop;

import com.telnovex.www.dytx.activity.order.OrderHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders, shop tab: the lists by state, cancelling or paying (through the WeChat stand-in: it stays unpaid) an unpaid order, the QR code and confirming receipt. */
public class ShopOrdersTest extends ShopHost {

    @Test
    public void unpaidOrderIsCancelledThenRefundsListed() {
        loggedIn("1");
        launch(intent(OrderHomeActivity.class));
        assertEquals("[尼龙主线 100米, 碳素台钓竿 4.5米, 金属纺车轮 2000型]", texts("SecondName").subList(0, 3).toString());
        // order_shop_text2 selects the unpaid filter, which lists only order 1.
        tap("order_shop_text2");
        assertEquals("[待付款]", texts("text_type").toString());
        tap("取消订单");
        tap("确定");
        // After cancelling, order 1's order_state drops from 10 to 0, and the list no longer
        // offers a cancel button.
        assertEquals("0", Store.str(Store.find("shop_orders", "order_id", "1"), "order_state"));
        assertNull(find("取消订单"));
        tap("order_shop_text6");
        assertNotNull(find("碳素台钓竿 3.6米"));
    }

    @Test
    public void ordersShowAfterLoggingInFromTheDialog() {
        // No member is logged in, so the screen first asks the user to log in, and confirming that
        // dialog opens the login form.
        launch(intent(OrderHomeActivity.class));
        tap("确定");
        type("login_account", "13800000001");
        type("login_password", "wang123");
        tap("login_commit");
        // Two backs leave the login screen and whatever it opened after login, returning to the
        // orders screen, which must then show the same first three goods.
        back();
        back();
        assertTrue(current() instanceof OrderHomeActivity);
        assertEquals("[尼龙主线 100米, 碳素台钓竿 4.5米, 金属纺车轮 2000型]", texts("SecondName").subList(0, 3).toString());
    }

    @Test
    public void wechatPayLeavesTheOrderUnpaid() {
        loggedIn("1");
        launch(intent(OrderHomeActivity.class));
        tap("order_shop_text2");
        tap("去付款");
        tap("微信");
        tap("确定");
        // Choosing this payment option and confirming leaves order_state at 10, and the row still
        // reads unpaid.
        assertEquals("10", Store.str(Store.find("shop_orders", "order_id", "1"), "order_state"));
        assertEquals("[待付款]", texts("text_type").toString());
    }

    @Test
    public void shippedOrderShowsQrThenIsReceived() {
        loggedIn("1");
        launch(intent(OrderHomeActivity.class));
        tap("order_shop_text4");
        assertEquals("[金属纺车轮 2000型]", texts("SecondName").toString());
        tap("生成二维码");
        assertNotNull(find("image_rqcode"));
        back();
        tap("确认收货");
        tap("确定");
        assertTrue(ShadowToast.showedToast("确认收货成功"));
        // Confirming receipt moves order 3 from shipped to order_state 40.
        assertEquals("40", Store.str(Store.find("shop_orders", "order_id", "3"), "order_state"));
    }
}
