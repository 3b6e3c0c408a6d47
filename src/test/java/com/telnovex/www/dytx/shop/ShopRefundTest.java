/*
 * Checks refunds from the shop orders tab. One test opens a paid, not yet shipped order's detail,
 * reads its number, state and address, and submits a refund with a reason and note, which must be
 * stored with the full amount. The other opens the refund form for shipped order 3 and expects the
 * submit not to be treated as a success and no refund row to be stored.
 */
package com.telnovex.www.dytx.shop;

import com.telnovex.www.dytx.activity.order.OrderDetailShopActivity;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.activity.order.RefundActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A paid order's detail, and asking its money back before it ships. */
public class ShopRefundTest extends ShopHost {

    @Test
    public void paidOrderDetailThenRefund() {
        loggedIn("1");
        launch(intent(OrderHomeActivity.class));
        // order_shop_text3 is the paid tab, where order 2 awaits shipping.
        tap("order_shop_text3");
        tap("碳素台钓竿 4.5米");
        assertTrue(current() instanceof OrderDetailShopActivity);
        assertEquals("8000000000000102", text("FirstName"));
        assertEquals("待发货", text("text_type"));
        assertEquals("北京市 北京市 朝阳区 望京街道阜通东大街6号", text("address_detail"));
        tap("申请退款");
        assertTrue(current() instanceof RefundActivity);
        tap("ll_select_reason");
        tap("text2");
        type("edittext_refund_explain", "买错了规格");
        tap("text_commit");
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertTrue(current() instanceof OrderHomeActivity);
        JsonObject f = Store.find("shop_refunds", "order_id", "2");
        assertEquals("买错了规格", Store.str(f, "buyer_message"));
        // The refund amount is stored with two decimals, and for order 2 it is the whole 168.00.
        assertEquals("168.00", Store.str(f, "refund_amount"));
    }

    @Test
    public void shippedOrderRefundThatIsNotSentIsNotShownAsSent() {
        loggedIn("1");
        launch(intent(OrderHomeActivity.class));
        tap("order_shop_text4");
        // The form is opened with only an orderId extra, without going through a screen that
        // checks the order's state first.
        launch(intent(RefundActivity.class, "orderId", "3")); // as the order screens open it
        type("edittext_refund_explain", "不想要了");
        tap("text_commit");
        // Both checks are needed: no success toast on screen, and no shop_refunds row for order 3.
        assertFalse(ShadowToast.showedToast("提交成功"));
        assertNull(Store.find("shop_refunds", "order_id", "3"));
    }
}
