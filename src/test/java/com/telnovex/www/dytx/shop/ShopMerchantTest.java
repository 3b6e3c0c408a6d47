package com.telnovex.www.dytx.shop;

import com.telnovex.www.dytx.activity.ruzhu.ShangjiaRuzhuActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Merchant sign-up: the form with the kinds of store for a member without a store; a store keeper is told he already is one. */
public class ShopMerchantTest extends ShopHost {

    @Test
    public void formOffersStoreKinds() {
        loggedIn("1");
        launch(intent(ShangjiaRuzhuActivity.class));
        tap("shangjiaruzhu_type_tv");
        assertNotNull(find("钓场"));
    }

    @Test
    public void storeKeeperIsToldSo() {
        loggedIn("2");
        launch(intent(ShangjiaRuzhuActivity.class));
        assertNotNull(find("您已经是商家了"));
    }
}
