/*
 * Exercises the second-hand market through the UI: sorted and filtered goods lists, buy requests,
 * live search, an item's detail with likes, comments, replies and recommendations, the order form,
 * a buy request's call, and posting an item and a request. Tests read back what they wrote from
 * the flea_goods, flea_comments and flea_buys tables, and several edit those tables before opening
 * a screen so it loads the changed data. openTheRodsReplies serves the two reply-list tests: as
 * member 2 it opens the market from the launcher, the rod's detail and its replies.
 */
package com.telnovex.www.dytx.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.secondhand.ReleaseBuyActivity;
import com.telnovex.www.dytx.secondhand.ReleaseHomeActivity;
import com.telnovex.www.dytx.secondhand.ReleaseSellActivity;
import com.telnovex.www.dytx.secondhand.SecondHandActivity;
import com.telnovex.www.dytx.secondhand.SecondhandGoodsShowBuyActivity;
import com.telnovex.www.dytx.secondhand.SecondhandGoodsShowSellActivity;
import com.telnovex.www.dytx.secondhand.SecondhandSearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-23: the second-hand market's lists, search, item and buy-request details, posting an item and a request. */
public class CommunitySecondhandTest extends CommunityHost {

    @Test
    public void marketSortCategoryAndBuyRequests() {
        loggedIn("1");
        launchLauncher();
        waitMs(2000);
        tap("二手渔具");
        assertEquals(SecondHandActivity.class, current().getClass());
        String s = screen();
        assertTrue(s, s.contains("达亿瓦矶钓竿5.3米") && s.contains("钓箱带靠背"));
        tap("secondhand_category2_rl");
        s = screen();
        // The second sort must order rod, reel, then keep-net; the order is read from each title's
        // position in the screen dump.
        assertTrue(s, s.indexOf("达亿瓦矶钓竿5.3米") < s.indexOf("纺车轮3000型") && s.indexOf("纺车轮3000型") < s.indexOf("共享鱼护一只"));
        // Category 5's pick of 钓箱 filters the list to that kind, dropping the reel.
        tap("secondhand_category5_rl");
        tap("钓箱");
        s = screen();
        assertTrue(s, s.contains("钓箱带靠背"));
        assertFalse(s, s.contains("纺车轮3000型"));
        // Category 4 switches the list from goods to buy requests.
        tap("secondhand_category4_rl");
        s = screen();
        assertTrue(s, s.contains("求购二手船钓竿") && s.contains("求购充气橡皮艇"));
    }

    @Test
    public void buyRequestsAfterASecondPageOfGoods() {
        loggedIn("1");
        // tenMoreGoods adds enough goods to need a second page; scrolling stops once 旧鱼竿9 is found
        // or after 40 tries.
        tenMoreGoods();
        open(SecondHandActivity.class);
        for (int i = 0; i < 40 && find("旧鱼竿9") == null; i++) {
            scroll("swipe_refresh_layout", "down"); // to the list's end, then load the second page
        }
        // Switching to buy requests after paging must still list both requests.
        tap("secondhand_category4_rl");
        String s = screen();
        assertTrue(s, s.contains("求购二手船钓竿") && s.contains("求购充气橡皮艇"));
    }

    @Test
    public void searchAsYouType() {
        loggedIn("1");
        open(SecondhandSearchActivity.class);
        type("secondhand_search_edit_text", "竿");
        String s = screen();
        assertTrue(s, s.contains("达亿瓦矶钓竿5.3米"));
        assertFalse(s, s.contains("纺车轮3000型"));
        type("secondhand_search_edit_text", "钓"); // 达亿瓦矶钓竿5.3米 and 钓箱带靠背, each once
        // The adapter count is checked rather than the screen text, so an item listed twice would
        // give 3.
        assertEquals(2, ((RecyclerView) find("secondhand_search_recyclerview")).getAdapter().getItemCount());
    }

    @Test
    public void itemDetailLikeAndComment() {
        loggedIn("2");
        open(SecondHandActivity.class);
        tap("纺车轮3000型");
        assertEquals(SecondhandGoodsShowSellActivity.class, current().getClass());
        assertTrue(shows("包邮吗"));
        // Member 2's like must set the count to 1 and add "2" to goods 2's likers.
        tap("secondhand_goods_dianzan");
        assertEquals("1", text("secondhand_goods_zan_count"));
        assertTrue(Store.find("flea_goods", "goods_id", "2").get("likers").toString().contains("\"2\""));
        type("sendhand_pinglun_et", "能换一个鱼竿吗");
        tap("secondhand_send");
        String s = screen();
        assertTrue(s, s.contains("能换一个鱼竿吗"));
        // The dump gives each view's id, class and quoted text, so this checks the commenter's
        // name in its own view.
        assertTrue(s, s.contains("secondhand_pl_username TextView \"海边小李\""));
        assertTrue(Store.table("flea_comments").toString().contains("能换一个鱼竿吗"));

        type("sendhand_pinglun_et", "太贵了(/>_<)"); // a face with "/>" before "<" is listed as typed
        tap("secondhand_send");
        s = screen();
        assertTrue(s, s.contains("太贵了(/>_<)"));
    }

    @Test
    public void itemDetailWithOneOtherItemToRecommend() {
        // Removing goods 3 and 4 leaves the reel one other item; the empty second slot must keep
        // the detail open while the first opens the rod.
        Store.table("flea_goods").remove(Store.find("flea_goods", "goods_id", "3"));
        Store.table("flea_goods").remove(Store.find("flea_goods", "goods_id", "4"));
        loggedIn("1");
        open(SecondHandActivity.class);
        tap("纺车轮3000型");
        tap("推荐二"); // the market holds no second item to recommend
        assertEquals(SecondhandGoodsShowSellActivity.class, current().getClass());
        tap("推荐一");
        assertEquals("达亿瓦矶钓竿5.3米", text("secondhand_goods_name"));
    }

    @Test
    public void replyToACommentAfterARecommendedItem() {
        loggedIn("2");
        open(SecondHandActivity.class);
        tap("达亿瓦矶钓竿5.3米");
        tap("推荐一");
        back();
        // After visiting the recommended item and coming back, the detail must show the rod again,
        // and a reply typed now must be stored with goods_id 1.
        assertEquals("达亿瓦矶钓竿5.3米", text("secondhand_goods_name"));
        tap("pinglun_huifu");
        type("sign_pop_edit", "可以小刀吗");
        tap("sign_pop_send");
        JsonObject reply = Store.find("flea_comments", "consult_content", "可以小刀吗");
        assertEquals("1", Store.str(reply, "goods_id"));
    }

    @Test
    public void orderFormShowsTheItemsPrice() {
        loggedIn("1");
        open(SecondHandActivity.class);
        tap("纺车轮3000型");
        tap("buy");
        // The order form shows the reel's price with the yuan sign, 220 here.
        assertEquals("¥220", text("push_orders_goods_pice"));
    }

    @Test
    public void buyRequestDetailAndCall() {
        loggedIn("1");
        open(SecondHandActivity.class);
        tap("secondhand_category4_rl");
        assertTrue(screen(), shows("8成新以上"));
        tap("求购二手船钓竿");
        assertEquals(SecondhandGoodsShowBuyActivity.class, current().getClass());
        String s = screen();
        assertTrue(s, s.contains("海边小李") && s.contains("¥100~¥300"));
        tap("call_phone");
        tap("bt_sure");
        // lastStarted must be the dial intent whose data is the poster's number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, lastStarted().getAction());
        assertEquals("tel:13800000002", String.valueOf(lastStarted().getData()));
    }

    @Test
    public void postAnItemForSale() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "rod.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        loggedIn("1");
        open(ReleaseHomeActivity.class);
        tap("secondhand_fabu_sell");
        assertEquals(ReleaseSellActivity.class, current().getClass());
        // Committing the empty form must stop at the topic prompt before any field is filled.
        tap("ershou_fabu_tijiao");
        assertEquals("请输入主题", String.valueOf(ShadowToast.getTextOfLatestToast()));
        type("zhuti_editText", "闲置路亚竿");
        tap("add_image_touch");
        tap("rod.png");
        tap("photo_selector_ok");
        type("miaoshu_edittext", "只用过一次");
        type("pice_now_edittext", "120");
        type("pice_old_edittext", "260");
        type("name_et", "王建国");
        type("phone_et", "13800000001");
        tap("type_touch");
        // Picking 船艇 in the type dialog must store gc_id 3, and the picked file's name must appear
        // in the goods row.
        tap("船艇");
        tap("bt_sure");
        tap("agree_im");
        tap("ershou_fabu_tijiao");
        String goods = Store.find("flea_goods", "goods_name", "闲置路亚竿").toString();
        assertTrue(goods, goods.contains("\"gc_id\":\"3\"") && goods.contains("rod.png"));
    }

    @Test
    public void postABuyRequest() {
        loggedIn("1");
        open(ReleaseHomeActivity.class);
        tap("secondhand_fabu_buy");
        assertEquals(ReleaseBuyActivity.class, current().getClass());
        type("zhuti_editText", "求购船钓轮");
        type("miaoshu_edittext", "两千型左右");
        type("pice_now_edittext", "100");
        type("pice_old_edittext", "200");
        type("name_et", "王建国");
        type("phone_et", "13800000001");
        tap("agree_im");
        tap("ershou_fabu_tijiao");
        assertTrue(Store.table("flea_buys").toString().contains("求购船钓轮"));
    }

    @Test
    public void repliesShowWhole() {
        // A deep copy of reply 2 with id 9 and a long text puts a second reply of a different
        // height into the same thread.
        JsonObject reply = Store.find("flea_comments", "consult_id", "2").deepCopy(); // a second, longer reply in the thread
        reply.addProperty("consult_id", "9");
        reply.addProperty("consult_content", "八百可以的话我明天就过来拿，顺便看看你那边别的鱼竿和渔轮，一起打包更划算");
        Store.table("flea_comments").add(reply);
        openTheRodsReplies();
        ListView replies = (ListView) current().findViewById(R.id.pinglun_pinglun_listview);
        assertEquals(2, replies.getChildCount());
        assertTrue(replies.getChildAt(1).getBottom() <= replies.getHeight()); // the list is as tall as both rows
    }

    @Test
    public void aReplySayingNoIsShown() {
        // Rewriting reply 2's text before opening checks that this content still yields exactly
        // one row.
        Store.find("flea_comments", "consult_id", "2").addProperty("consult_content", "没有问题，八百就拿走");
        openTheRodsReplies();
        assertEquals(1, ((ListView) current().findViewById(R.id.pinglun_pinglun_listview)).getChildCount());
    }

    private void openTheRodsReplies() {
        loggedIn("2");
        launchLauncher();
        waitMs(2000);
        tap("二手渔具");
        tap("达亿瓦矶钓竿5.3米");
        tap("展开回复");
    }

    /**
     * String.valueOf turns a null text into "null" instead of throwing.
     */
    private String text(String id) {
        return String.valueOf(((android.widget.TextView) find(id)).getText());
    }
}
