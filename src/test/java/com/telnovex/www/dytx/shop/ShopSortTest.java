package com.telnovex.www.dytx.shop;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The shop tab's sort popup: each option lists the goods in its own order. */
public class ShopSortTest extends ShopHost {

    @Test
    public void shopTabSortsByPriceAndPopularity() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        tap("main_bottom_shop");
        tap("ll_2");
        tapInPopup("价格从高到低");
        assertEquals("[碳素台钓竿 3.6米, 金属纺车轮 2000型, 路亚假饵套装, 尼龙主线 100米, 野钓鲫鱼饵料]", texts("tv_item_left").toString());
        tap("ll_2");
        tapInPopup("人气优先");
        assertEquals("[路亚假饵套装, 碳素台钓竿 3.6米, 尼龙主线 100米, 野钓鲫鱼饵料, 金属纺车轮 2000型]", texts("tv_item_left").toString());
    }
}
