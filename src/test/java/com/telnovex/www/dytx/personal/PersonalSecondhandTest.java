/*
 * Exercises member 1's second-hand management screen: their goods, their buy requests and their
 * complaints against sellers. Each test opens MySecondMainActivity and switches to a section by
 * tapping its entry. It then checks the list contents and performs one change. The result is
 * checked in the flea_goods, flea_buys or flea_complaints tables.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.set.MySecondMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 23: managing one's second-hand goods. */
public class PersonalSecondhandTest extends AppHost {

    @Test
    public void deleteOwnGoods() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MySecondMainActivity.class));
        tap("activity_info_manage");
        assertNotNull(screen(), find("达亿瓦矶钓竿5.3米"));
        // The delete button of the listed rod is tapped and confirmed; that rod is stored as
        // goods_id 1.
        tap("item_my_secondhand_shanchu");
        tap("bt_sure");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("flea_goods", "goods_id", "1"));
    }

    @Test
    public void ownGoodsOverTwoPagesAllShowOnce() {
        loggedIn("1");
        tenMoreGoods();
        launch(new Intent(RuntimeEnvironment.getApplication(), MySecondMainActivity.class));
        tap("activity_info_manage");
        // With the ten goods added on top of the member's existing ones, 12 adapter rows are
        // expected, so both pages load and no item is listed twice.
        assertEquals(12, ((android.support.v7.widget.RecyclerView) find("my_secondhand_list_recyclerview")).getAdapter().getItemCount());
    }

    @Test
    public void buyRequestsTabListsOwnRequestsAndChangesAPrice() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MySecondMainActivity.class));
        tap("activity_info_manage");
        tap("my_secondhand_buy_touch");
        String s = screen();
        assertTrue(s, s.contains("求购充气橡皮艇"));
        // Neither the member's goods for sale nor the other request may show on the buy-requests
        // tab.
        assertTrue(s, !s.contains("达亿瓦矶钓竿5.3米") && !s.contains("求购二手船钓竿"));
        tap("item_my_secondhand_gaijia");
        // edit_text takes the lowest price and edit_text2 the highest; only the lowest, 300, is
        // checked in the request with id 3.
        type("edit_text", "300");
        type("edit_text2", "500");
        tap("bt_sure");
        assertEquals("价格修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("300", Store.str(Store.find("flea_buys", "id", "3"), "min_price"));
        tap("my_secondhand_sell_touch"); // the screen remembers the tab last chosen
    }

    @Test
    public void withdrawAComplaintAgainstASeller() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MySecondMainActivity.class));
        tap("activity_tousu_user_manage");
        String s = screen();
        // Two of the complaints must be listed and the third must not be.
        assertTrue(s, s.contains("成色与描述不符") && s.contains("卖家迟迟不发货"));
        assertTrue(s, !s.contains("拍下后一直不付款"));
        android.view.View row = find("原因 | 成色与描述不符");
        // Walks up from the reason text until an ancestor holds a state icon, so the icon clicked
        // belongs to this complaint's row and not to another.
        while (row.findViewById(com.telnovex.www.dytx.R.id.item_tousu_stete_im) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(com.telnovex.www.dytx.R.id.item_tousu_stete_im).performClick();
        // performClick bypasses tap, so settle is called before the confirm button is looked up.
        settle();
        tap("bt_sure");
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // A withdrawn complaint is stored with state "2".
        assertEquals("2", Store.str(Store.find("flea_complaints", "id", "1"), "state"));
    }
}
