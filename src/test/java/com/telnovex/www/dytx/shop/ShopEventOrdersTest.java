/*
 * Covers the event tab of the orders screen, which an Intent extra type of 1 selects, from both
 * the buyer's and the holder's side, plus withdrawing a complaint. signedUp writes event orders
 * straight into the backend's event_orders table, and each test then checks the new state through
 * the UI and in that table. rows flattens the visible status labels and action buttons into one
 * string, so a test can pin which buttons each state shows.
 */
package com.telnovex.www.dytx.shop;

import android.content.Intent;

import com.telnovex.www.dytx.activity.order.OrderDetailActivityActivity;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.activity.order.TousuListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Event orders (my orders, event tab) and the complaint records about them. */
public class ShopEventOrdersTest extends ShopHost {

    @Test
    public void unpaidEventOrderIsCancelledPaidOneShown() {
        loggedIn("1");
        // Two orders are seeded for member 1: event 2 unpaid and event 5 paid. This lets one test
        // cover both cancelling and viewing a paid order.
        signedUp("2", "1", "unpaid");
        signedUp("5", "1", "paid");
        Intent i = intent(OrderHomeActivity.class);
        i.putExtra("type", 1);
        launch(i);
        assertTrue(texts("text_name").contains("门楼水库台钓邀请赛"));
        tap("取消订单");
        tap("是");
        assertTrue(ShadowToast.showedToast("取消订单成功"));
        // The unpaid order was seeded first, so nextId gave it order_id 1; that is the row whose
        // state must now read cancelled.
        assertEquals("cancelled", Store.str(Store.find("event_orders", "order_id", "1"), "state"));
        tap("黄海杯矶钓大赛");
        assertTrue(current() instanceof OrderDetailActivityActivity);
        assertEquals("已付款", text("text_type"));
    }

    @Test
    public void holderClosesAnUnpaidOrder() {
        loggedIn("2");
        signedUp("2", "1", "unpaid");
        Intent i = intent(OrderHomeActivity.class);
        i.putExtra("type", 1);
        launch(i);
        // The seller view shows orders of events the logged-in member holds, so member 2 sees the
        // order member 1 placed for event 2.
        tap("我是卖家");
        tap("text_del");
        tap("确定");
        assertTrue(ShadowToast.showedToast("取消成功"));
        assertEquals("cancelled", Store.str(Store.find("event_orders", "order_id", "1"), "state"));
    }

    @Test
    public void holderAgreesToARefund() {
        loggedIn("2");
        signedUp("2", "1", "refunding");
        Intent i = intent(OrderHomeActivity.class);
        i.putExtra("type", 1);
        launch(i);
        tap("我是卖家");
        // In rows form this means one row labelled refunding whose only button is the agree-refund
        // action; the complaint, pay and delete slots are empty.
        assertEquals("[退款中] [同意退款][][]", rows());
        tap("同意退款");
        tap("确定退款");
        assertEquals("refunded", Store.str(Store.find("event_orders", "order_id", "1"), "state"));
    }

    @Test
    public void cancelledOrderShowsNoButtonsToBuyerOrSeller() {
        // The order is seeded before anyone logs in, because only the backend table is touched;
        // both the buyer and the seller then see the same row.
        signedUp("2", "1", "cancelled");
        Intent i = intent(OrderHomeActivity.class);
        i.putExtra("type", 1);
        loggedIn("1");
        launch(i);
        assertEquals("[已取消] [][][]", rows());
        // The same intent is launched again after the login changes, so each side's view is built
        // fresh for the member now logged in.
        back();
        loggedIn("2");
        launch(i);
        tap("我是卖家");
        assertEquals("[已取消] [][][]", rows());
    }

    /** The rows' states, then the buttons they show. */
    private String rows() {
        // Example: one cancelled row yields the text "[已取消]", a space, then "[]" for each of the
        // three button columns, since the texts lists of hidden buttons are empty.
        return texts("text_type") + " " + texts("text_toushu") + texts("text_pay") + texts("text_del");
    }

    /** An event order as the sign-up (REQ_ACTIVITY_ORDER) keeps it. */
    private void signedUp(String hdid, String memberId, String state) {
        JsonObject o = new JsonObject();
        // nextId supplies the table's next order_id, so repeated calls in one test do not clash.
        o.addProperty("order_id", Store.nextId("event_orders", "order_id"));
        o.addProperty("hdid", hdid);
        o.addProperty("member_id", memberId);
        o.addProperty("orderno", "1");
        o.addProperty("ordername", "王建国");
        // The order's amount is copied from the event's hdjine, so the stored price always matches
        // the seeded event.
        o.addProperty("orderjine", Store.str(Store.find("events", "hdid", hdid), "hdjine"));
        // pay_sn is derived from the order id: for order_id 1 it is 700000000000 + 1 =
        // 700000000001, so each seeded order gets a distinct serial.
        o.addProperty("pay_sn", String.valueOf(700000000000L + Long.parseLong(Store.str(o, "order_id"))));
        o.addProperty("state", state);
        Store.table("event_orders").add(o);
    }

    @Test
    public void ownComplaintIsWithdrawn() {
        loggedIn("1");
        launch(intent(TousuListActivity.class, "userOrStore", "user", "title", "投诉管理"));
        // Opening the other tab and going back, then launching the list again, makes the user tab
        // be read after a fresh load.
        tap("tousu_list_beitousu_touch");
        back();
        launch(intent(TousuListActivity.class, "userOrStore", "user", "title", "投诉管理"));
        assertEquals("[黄海杯矶钓大赛]", texts("item_tousu_hdname").toString());
        tap("item_tousu_stete_im");
        tap("确定");
        // A state of 2 on complaint 3 is what the withdraw action leaves in the backend.
        assertEquals("2", Store.str(Store.find("complaints", "id", "3"), "state"));
    }
}
