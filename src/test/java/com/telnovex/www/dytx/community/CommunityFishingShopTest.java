/*
 * Opens the shop list directly as member 1, checks that only the tackle shop is listed, opens it
 * with id "1" and follows it. Following must leave "1" in the shop_favorites table.
 */
package com.telnovex.www.dytx.community;

import com.telnovex.www.dytx.fishshop.FishingShopActivity;
import com.telnovex.www.dytx.fishshop.FishingShopShowActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 27: the fishing-shop screens, which nothing opens; the host starts the list. */
public class CommunityFishingShopTest extends CommunityHost {

    @Test
    public void shopListShopAndFollow() {
        loggedIn("1");
        open(FishingShopActivity.class);
        assertTrue(shows("崂山渔具店"));
        assertFalse(shows("海鲜排档老张家"));
        tap("崂山渔具店");
        assertEquals(FishingShopShowActivity.class, current().getClass());
        assertEquals("1", current().getIntent().getStringExtra("id"));
        assertTrue(shows("崂山渔具店"));
        assertTrue(shows("联系电话：0532-88880001"));
        tap("fishingshop_guanzhu_ll");
        // Only the quoted id is matched in the table's text, so any row holding "1" satisfies the
        // check.
        assertTrue(Store.table("shop_favorites").toString().contains("\"1\""));
    }
}
