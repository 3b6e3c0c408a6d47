package com.telnovex.www.dytx.shop;

import com.telnovex.www.dytx.activity.shop.ShopCtegoryActivity;
import com.telnovex.www.dytx.activity.shop.ShopSearchActivity;
import com.telnovex.www.dytx.activity.shop.ShopSearchHistoryActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching the shop: hot words from the server, a typed word lists the goods that match it and is kept; the
 * category screen that nothing opens leads to the same search. */
public class ShopSearchTest extends ShopHost {

    @Test
    public void typedWordListsMatchingGoods() {
        loggedIn("1");
        launch(intent(ShopSearchHistoryActivity.class));
        assertTrue(find("纺车轮") != null);
        type("shop_search_et", "钓竿");
        tap("shop_search_title_search");
        assertTrue(current() instanceof ShopCtegoryActivity);
        assertEquals("[碳素台钓竿 3.6米]", texts("tv_item_left").toString());
        back();
        assertTrue(texts("testview").contains("钓竿"));
    }

    @Test
    public void categoryScreenLeadsToTheSearch() {
        loggedIn("1");
        launch(intent(ShopSearchActivity.class));
        tap("shop_top_search_ll");
        assertTrue(current() instanceof ShopSearchHistoryActivity);
        assertTrue(find("饵料") != null);
    }
}
