/*
 * Covers member 1's wallet: the balance, a recharge that ends unpaid, records and bank cards, the
 * pay password, and withdrawal to Alipay. The tests reach the wallet through the side menu or open
 * its activities by intent. They check toasts and the recharge_orders and users records. The
 * stored balance available_predeposit starts at 124.50. A withdrawal takes money from it at once,
 * while a cancelled payment and a refused withdrawal leave it unchanged.
 */
package com.telnovex.www.dytx.personal;

import android.content.Intent;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.personal.mypurse.MypurseActivity;
import com.telnovex.www.dytx.activity.personal.mypurse.WithdrawActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 14-15: the wallet (a recharge ends unpaid at the billing stand-in); withdrawal. */
public class PersonalWalletTest extends AppHost {

    @Test
    public void rechargeFromTheSideMenuMakesAnUnpaidOrder() {
        loggedIn("1");
        launchLauncher();
        // The wait lets the launcher reach the screen with the header photo before the side menu
        // is opened.
        waitMs(2000);
        tap("search_header_photo");
        tap("我的钱包");
        assertTrue(current() instanceof MypurseActivity);
        assertNotNull(screen(), find("¥ 124.50"));
        tap("mypurse_recharge");
        type("mypurse_money_detail", "50");
        tap("recharge_commit");
        // The confirmation screen repeats the typed amount.
        assertNotNull(screen(), find("￥ 50"));
        tap("recharge_ensure_commit");
        // The order is created at confirmation, before any payment, and is stored with payment
        // state "0".
        assertEquals(1, Store.table("recharge_orders").size());
        assertEquals("0", Store.str(Store.table("recharge_orders").get(0).getAsJsonObject(), "pdr_payment_state"));
        tap("ll_zhifubao");
        // Choosing Alipay and confirming ends in a cancelled payment, so the balance stays 124.50.
        tap("text_sure");
        waitMs(500);
        assertTrue(screen(), screen().contains("您取消了支付"));
        assertEquals("124.50", Store.str(Store.find("users", "member_id", "1"), "available_predeposit"));
    }

    @Test
    public void recordsAndBankCards() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MypurseActivity.class));
        tap("mypurse_account_record");
        assertNotNull(screen(), find("购买鱼饵 订单支付"));
        back();
        tap("mypurse_account_bankcard");
        // The bank card is shown with only its last four digits.
        assertNotNull(screen(), find("**** **** **** 3445"));
    }

    @Test
    public void changingThePayPasswordKeepsTheNewOne() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MypurseActivity.class));
        tap("mypurse_psw");
        // The old pay password typed here is 123456.
        type("mypurse_password_manage_pay_pwd_origin_et", "123456");
        type("mypurse_password_manage_pay_pwd_et", "654321");
        type("mypurse_password_manage_pay_confirmpwd_et", "654321");
        tap("mypurse_password_manage_commit");
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", Store.str(Store.find("users", "member_id", "1"), "member_paypwd"));
    }

    @Test
    public void withdrawToAlipayHoldsTheAmount() {
        loggedIn("1");
        // The extra "je" passes the balance text that the withdraw screen starts from.
        launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("je", "124.50"));
        type("mypurse_withdraw_detail", "100");
        type("phone_editText", "13800000001");
        type("name_editText", "王建国");
        tap("mypurse_withdraw_commit");
        // The password keypad shows the amount, and the six digits typed are the pay password.
        assertNotNull(screen(), find("¥100"));
        for (String digit : new String[]{"1", "2", "3", "4", "5", "6"}) {
            tap("keyboard_bt" + digit);
        }
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // 124.50 − 100 leaves 24.50, taken from the balance as soon as the request is submitted.
        assertEquals("24.50", Store.str(Store.find("users", "member_id", "1"), "available_predeposit"));
    }

    @Test
    public void withdrawWithNoAmountAsksForOne() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("je", "124.50"));
        type("phone_editText", "13800000001");
        type("name_editText", "王建国");
        tap("mypurse_withdraw_commit");
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        // With no amount the screen stays open, and nothing is taken from the balance.
        assertTrue(current() instanceof WithdrawActivity);
        assertEquals("124.50", Store.str(Store.find("users", "member_id", "1"), "available_predeposit"));
    }
}
