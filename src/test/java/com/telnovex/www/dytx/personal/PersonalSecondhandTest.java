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

/** Job 23: managing one's second-hand goods. */
public class PersonalSecondhandTest extends AppHost {

    @Test
    public void deleteOwnGoods() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(), MySecondMainActivity.class));
        tap("activity_info_manage");
        assertNotNull(screen(), find("达亿瓦矶钓竿5.3米"));
        tap("item_my_secondhand_shanchu");
        tap("bt_sure");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("flea_goods", "goods_id", "1"));
    }
}
