// Stand-in for the app's backend server: the endpoints of shop, orders, payment and merchant sign-up.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the shop, order, refund, complaint, second-hand, payment and merchant sign-up handlers
 * under path M and answers them from the rows that Store.table and Store.find give. Handlers add,
 * remove or change those rows (cart quantities, order and complaint states, favourites, views), so
 * later calls see the effect of earlier ones. The member is taken from each request by
 * Backend.memberOf. Money is summed with BigDecimal and sent as two-decimal text, and lists are
 * paged by fixed slices of the sorted rows.
 */
public class Shop {

    static final String M = "/mobile/index.php";

    static void register(Backend b) {
        // SHOP_HOME_SEARCH: -> PopBean1 {code, datas {class_list[gc_id, gc_name, image]}}.
        b.route(M, "goods_class", null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("shop_classes")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("image", r.url(Store.str(c, "image")));
                    list.add(c);
                }
                JsonObject datas = new JsonObject();
                datas.add("class_list", list);
                return datas(200, datas);
            }
        });

        // SHOP_SEARCH: -> ShopSearchHistoryBean1 {code, datas {list[word]}}: the most searched words first.
        b.route(M, "index", "search_key_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> words = rows("shop_search_words");
                sort(words, "hits", false);
                JsonArray list = new JsonArray();
                for (JsonObject w : words) {
                    list.add(Store.str(w, "word"));
                }
                JsonObject datas = new JsonObject();
                datas.add("list", list);
                return datas(200, datas);
            }
        });

        // SHOP_SEARCH_PRODUCT: gc_id ("all" or a class), keyword, area_name (the store's city), key (0 newest, 1 sales,
        // 2 popularity (views), 3 price) and order (1 ascending, 2 descending), page (size) and curpage -> ShopCtegoryBean1
        // {code, page_total, hasmore, datas {goods_list[...]}}; one row per goods (the first of its specs).
        b.route(M, "goods", "goods_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String gc = r.param("gc_id");
                String keyword = r.param("keyword");
                String area = r.param("area_name");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                List<String> commons = new ArrayList<String>();
                for (JsonObject g : rows("shop_goods")) {
                    if (commons.contains(Store.str(g, "goods_commonid"))) {
                        continue;
                    }
                    if (gc != null && gc.length() > 0 && !"all".equals(gc) && !gc.equals(Store.str(g, "gc_id"))) {
                        continue;
                    }
                    if (keyword != null && keyword.length() > 0 && !Store.str(g, "goods_name").contains(keyword)
                            && !Store.str(g, "goods_jingle").contains(keyword)) {
                        continue;
                    }
                    if (area != null && area.length() > 0) {
                        JsonObject st = store(Store.str(g, "store_id"));
                        if (!(Store.str(st, "area_info") + " " + Store.str(st, "store_address")).contains(area.replace("市", ""))) {
                            continue;
                        }
                    }
                    commons.add(Store.str(g, "goods_commonid"));
                    hits.add(g);
                }
                String key = r.param("key");
                boolean asc = !"2".equals(r.param("order"));
                if ("1".equals(key)) {
                    sort(hits, "goods_salenum", asc);
                } else if ("2".equals(key)) {
                    sort(hits, "goods_click", asc);
                } else if ("3".equals(key)) {
                    sort(hits, "goods_promotion_price", asc);
                } else {
                    sort(hits, "goods_addtime", false);
                }
                int size = number(r.param("page"), 10);
                int page = number(r.param("curpage"), 1);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < hits.size() && i < page * size; i++) {
                    list.add(goodsRow(r, hits.get(i)));
                }
                int total = Math.max(1, (hits.size() + size - 1) / size);
                JsonObject datas = new JsonObject();
                datas.add("goods_list", list);
                JsonObject reply = datas(200, datas);
                reply.addProperty("page_total", total);
                reply.addProperty("hasmore", page < total);
                return reply;
            }
        });

        // SHOP_PRODUCT_DETAIL: goods_id, key -> ShopProductDetailBean {code, datas {spec_list, goods_evaluate_info,
        // goods_image, goods_info, store_info, goods_commend_list, goods_eval_list (addtime in ms), is_favorate}}; each
        // one counts a view of the goods (goods_click, its popularity).
        b.route(M, "goods", "goods_detail", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = Store.find("shop_goods", "goods_id", r.param("goods_id"));
                if (g == null) {
                    JsonObject err = new JsonObject();
                    err.addProperty("error", "商品不存在");
                    return datas(400, err);
                }
                g.addProperty("goods_click", String.valueOf(number(Store.str(g, "goods_click"), 0) + 1));
                JsonObject datas = new JsonObject();
                JsonObject specList = new JsonObject();
                for (JsonObject v : rows("shop_goods")) {
                    if (Store.str(v, "goods_commonid").equals(Store.str(g, "goods_commonid"))) {
                        specList.addProperty(specKey(v), Store.str(v, "goods_id"));
                    }
                }
                datas.add("spec_list", specList);
                List<JsonObject> evals = evaluations(g);
                int good = 0;
                for (JsonObject e : evals) {
                    if (number(Store.str(e, "geval_scores"), 5) >= 4) {
                        good++;
                    }
                }
                JsonObject evalInfo = new JsonObject();
                evalInfo.addProperty("all", evals.size());
                evalInfo.addProperty("good_percent", evals.isEmpty() ? 100 : good * 100 / evals.size());
                datas.add("goods_evaluate_info", evalInfo);
                StringBuilder images = new StringBuilder();
                for (String p : Store.str(g, "goods_image").split(",")) {
                    images.append(images.length() == 0 ? "" : ",").append(r.url(p));
                }
                datas.addProperty("goods_image", images.toString());
                JsonObject info = new JsonObject();
                for (String f : new String[]{"goods_id", "goods_name", "goods_jingle", "goods_price", "goods_promotion_price",
                        "goods_marketprice", "goods_salenum"}) {
                    info.addProperty(f, Store.str(g, f));
                }
                info.add("spec_name", g.has("spec_name") ? g.get("spec_name").deepCopy() : null);
                info.add("spec_value", g.has("spec_value") ? g.get("spec_value").deepCopy() : null);
                datas.add("goods_info", info);
                JsonObject s = store(Store.str(g, "store_id"));
                JsonObject storeInfo = new JsonObject();
                storeInfo.addProperty("store_id", Store.str(s, "store_id"));
                storeInfo.addProperty("store_name", Store.str(s, "store_name"));
                datas.add("store_info", storeInfo);
                JsonArray commend = new JsonArray();
                for (JsonObject o : rows("shop_goods")) {
                    if (Store.str(o, "store_id").equals(Store.str(g, "store_id"))
                            && !Store.str(o, "goods_commonid").equals(Store.str(g, "goods_commonid")) && commend.size() < 4) {
                        JsonObject c = new JsonObject();
                        c.addProperty("goods_id", Store.str(o, "goods_id"));
                        c.addProperty("goods_name", Store.str(o, "goods_name"));
                        c.addProperty("goods_image_url", r.url(firstImage(o)));
                        c.addProperty("goods_promotion_price", Store.str(o, "goods_promotion_price"));
                        commend.add(c);
                    }
                }
                datas.add("goods_commend_list", commend);
                JsonArray evalList = new JsonArray();
                for (JsonObject e : evals) {
                    evalList.add(e.deepCopy());
                }
                datas.add("goods_eval_list", evalList);
                Integer me = Backend.memberOf(r);
                datas.addProperty("is_favorate", me != null && favorite(me, "goods", Store.str(g, "goods_id")) != null);
                datas.add("goods_hair_info", null);
                return datas(200, datas);
            }
        });

        // SHOP_PRODUCT_DETAIL_TUWEN: goods_id -> ShopProductDetailTuwen {code, data[value]}: the goods' body pictures.
        b.route(M, "goods", "get_mobile_body", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = Store.find("shop_goods", "goods_id", r.param("goods_id"));
                JsonArray list = new JsonArray();
                if (g != null && g.has("goods_body")) {
                    for (JsonElement e : g.getAsJsonArray("goods_body")) {
                        JsonObject v = new JsonObject();
                        v.addProperty("type", "image");
                        v.addProperty("value", r.url(e.getAsString()));
                        list.add(v);
                    }
                }
                return Core.result(list.size() == 0 ? 400 : 200, 0, list);
            }
        });

        // SHOP_PRODUCT_COLLECT / SHOP_PRODUCT_DELCOLLECT: key, goods_id / fav_id; SHOP_STORE_COLLECT /
        // SHOP_STORE_DELCOLLECT: key, store_id -> {code, datas}.
        b.route(M, "member_favorites", "favorites_add", favorites("goods", true));
        b.route(M, "member_favorites", "favorites_del", favorites("goods", false));
        b.route(M, "member_favorites_store", "favorites_add", favorites("store", true));
        b.route(M, "member_favorites_store", "favorites_del", favorites("store", false));

        // SHOP_STORE_HOME: key, store_id -> HomeBean {code, datas {store_info {is_favorate, store_id, store_name,
        // store_collect, store_avatar, store_phone}, rec_goods_list[...]}} or {code, datas {error}}.
        b.route(M, "store", "store_info", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject s = store(r.param("store_id"));
                if (s == null) {
                    return error(400, "店铺不存在");
                }
                Integer me = Backend.memberOf(r);
                int fans = 0;
                for (JsonObject f : rows("shop_favorites")) {
                    if ("store".equals(Store.str(f, "fav_type")) && Store.str(f, "fav_id").equals(Store.str(s, "store_id"))) {
                        fans++;
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("is_favorate", me != null && favorite(me, "store", Store.str(s, "store_id")) != null);
                info.addProperty("store_id", Store.str(s, "store_id"));
                info.addProperty("store_name", Store.str(s, "store_name"));
                info.addProperty("store_collect", fans);
                info.addProperty("store_avatar", r.url(Store.str(s, "store_avatar")));
                info.addProperty("store_phone", Store.str(s, "store_phone"));
                List<JsonObject> goods = storeGoods(Store.str(s, "store_id"));
                sort(goods, "goods_salenum", false);
                JsonObject datas = new JsonObject();
                datas.add("store_info", info);
                datas.add("rec_goods_list", goodsRows(r, goods));
                return datas(200, datas);
            }
        });

        // SHOP_STORE_JIANJIE (and FISHING_SHOP_SHOW): store_id -> {code, datas {store_info {active_sum,
        // complaint_store_sum, store_address, store_phone, position_x, position_y, ...}}}.
        b.route(M, "store", "store_intro", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject s = store(r.param("store_id"));
                if (s == null) {
                    return error(400, "店铺不存在");
                }
                JsonObject info = s.deepCopy();
                info.addProperty("store_avatar", r.url(Store.str(s, "store_avatar")));
                int events = 0;
                for (JsonObject e : rows("events")) {
                    events += Store.str(s, "store_id").equals(Store.str(e, "store_id")) ? 1 : 0;
                }
                info.addProperty("active_sum", String.valueOf(events));
                int complaints = 0;
                for (JsonObject c : rows("complaints")) {
                    complaints += "user".equals(Store.str(c, "from")) && Store.str(s, "member_id").equals(Store.str(c, "store_member_id")) ? 1 : 0;
                }
                info.addProperty("complaint_store_sum", String.valueOf(complaints));
                JsonObject datas = new JsonObject();
                datas.add("store_info", info);
                return datas(200, datas);
            }
        });

        // SHOP_STORE_ALLPRODUCT: store_id, key (3 sales, 4 price, 5 newest, else as listed), order -> AllproductBean
        // {code, datas {goods_list[...], goods_list_count}}.
        b.route(M, "store", "store_goods", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> goods = storeGoods(r.param("store_id"));
                String key = r.param("key");
                if ("3".equals(key)) {
                    sort(goods, "goods_salenum", false);
                } else if ("4".equals(key)) {
                    sort(goods, "goods_promotion_price", true);
                } else if ("5".equals(key)) {
                    sort(goods, "goods_addtime", false);
                }
                JsonObject datas = new JsonObject();
                datas.add("goods_list", goodsRows(r, goods));
                datas.addProperty("goods_list_count", goods.size());
                return datas(200, datas);
            }
        });

        // SHOP_STORE_NEW: store_id -> NewProductBean {code, datas {goods_list[...]}}, newest first.
        b.route(M, "store", "store_new_goods", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> goods = storeGoods(r.param("store_id"));
                sort(goods, "goods_addtime", false);
                JsonObject datas = new JsonObject();
                datas.add("goods_list", goodsRows(r, goods));
                return datas(200, datas);
            }
        });

        // SHOP_STORE_ACTIVITY: store_id -> ActivityBean {code, data[hdid, hdname, hdjine, pic_url, ...]}: the events the
        // store holds.
        b.route(M, "store_extra", "get_store_active", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonObject e : rows("events")) {
                    if (r.param("store_id") != null && r.param("store_id").equals(Store.str(e, "store_id"))) {
                        JsonObject row = new JsonObject();
                        for (String f : new String[]{"hdid", "hdname", "hdjine", "hdjineyuan", "hdaddrr", "hdbegintime", "hdendtime",
                                "hduserid", "hdstate", "hdleibie"}) {
                            row.addProperty(f, Store.str(e, f));
                        }
                        row.addProperty("pic_url", r.url(Store.str(e, "hdimg2")));
                        list.add(row);
                    }
                }
                return Core.result(200, 0, list);
            }
        });

        // SHOP_STORE_ZULIN: store_id -> ZuLinBean {code, data[id, logo, name, money, ymoney]}: what the store rents out.
        b.route(M, "store_extra", "get_store_tenancy", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonObject t : rows("shop_rentals")) {
                    if (Store.str(t, "store_id").equals(r.param("store_id"))) {
                        JsonObject row = t.deepCopy();
                        row.addProperty("logo", r.url(Store.str(t, "logo")));
                        list.add(row);
                    }
                }
                return Core.result(200, 0, list);
            }
        });

        // SHOP_STORE_CATEGORY / GETSHOPTYPE: -> StoreCategroyBean {code, data[sc_id, sc_name]}: the kinds of store.
        b.route(M, "store_extra", "get_store_cls", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonObject c : rows("shop_store_classes")) {
                    list.add(c.deepCopy());
                }
                return Core.result(200, 0, list);
            }
        });

        // SHOP_PRODUCT_ADDSHOPCAR: key, goods_id, quantity -> AddShopCar {code, msg}; the same goods adds up.
        b.route(M, "member_cart", "cart_add", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject g = Store.find("shop_goods", "goods_id", r.param("goods_id"));
                int qty = number(r.param("quantity"), 0);
                if (me == null) {
                    return msg(400, "请登录");
                }
                if (g == null || qty < 1) {
                    return msg(400, "加入购物车失败");
                }
                for (JsonObject c : rows("shop_carts")) {
                    if (Store.str(c, "buyer_id").equals(String.valueOf(me)) && Store.str(c, "goods_id").equals(Store.str(g, "goods_id"))) {
                        c.addProperty("goods_num", String.valueOf(number(Store.str(c, "goods_num"), 0) + qty));
                        return msg(200, "加入购物车成功");
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("cart_id", Store.nextId("shop_carts", "cart_id"));
                c.addProperty("buyer_id", String.valueOf(me));
                c.addProperty("goods_id", Store.str(g, "goods_id"));
                c.addProperty("goods_num", String.valueOf(qty));
                Store.table("shop_carts").add(c);
                return msg(200, "加入购物车成功");
            }
        });

        // SHOP_SHOPCAR: key -> ShopCar {code, datas {is_address, cart_count, cart_list[store_id, store_name, goods[...]]}},
        // the member's cart by store.
        b.route(M, "member_cart", "cart_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return loginFirst();
                }
                Map<String, JsonArray> byStore = new LinkedHashMap<String, JsonArray>();
                int count = 0;
                for (JsonObject c : rows("shop_carts")) {
                    if (!Store.str(c, "buyer_id").equals(String.valueOf(me))) {
                        continue;
                    }
                    JsonObject g = Store.find("shop_goods", "goods_id", Store.str(c, "goods_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("cart_id", Store.str(c, "cart_id"));
                    row.addProperty("goods_id", Store.str(g, "goods_id"));
                    row.addProperty("goods_name", Store.str(g, "goods_name"));
                    row.addProperty("goods_image_url", r.url(firstImage(g)));
                    row.addProperty("goods_num", Store.str(c, "goods_num"));
                    row.addProperty("goods_promotion_price", Store.str(g, "goods_promotion_price"));
                    row.addProperty("goods_spec_val", Store.str(g, "goods_spec_val"));
                    String sid = Store.str(g, "store_id");
                    if (!byStore.containsKey(sid)) {
                        byStore.put(sid, new JsonArray());
                    }
                    byStore.get(sid).add(row);
                    count++;
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonArray> e : byStore.entrySet()) {
                    JsonObject s = new JsonObject();
                    s.addProperty("store_id", e.getKey());
                    s.addProperty("store_name", Store.str(store(e.getKey()), "store_name"));
                    s.add("goods", e.getValue());
                    list.add(s);
                }
                JsonObject datas = new JsonObject();
                datas.addProperty("is_address", defaultAddress(me) != null);
                datas.addProperty("cart_count", count);
                datas.add("cart_list", list);
                return datas(200, datas);
            }
        });

        // SHOP_SHOPCAR_NUM: key, cart_id, quantity -> {code, datas {quantity, total_price}}.
        b.route(M, "member_cart", "cart_edit_quantity", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject c = cartRow(r);
                int qty = number(r.param("quantity"), 0);
                if (c == null || qty < 1) {
                    return error(400, "修改失败");
                }
                c.addProperty("goods_num", String.valueOf(qty));
                JsonObject g = Store.find("shop_goods", "goods_id", Store.str(c, "goods_id"));
                JsonObject datas = new JsonObject();
                datas.addProperty("quantity", String.valueOf(qty));
                datas.addProperty("total_price", money(price(g).multiply(new BigDecimal(qty))));
                return datas(200, datas);
            }
        });

        // SHOP_SHOPCAR_DEL: key, cart_id -> {code, datas "1"}.
        b.route(M, "member_cart", "cart_del", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject c = cartRow(r);
                if (c == null) {
                    return error(400, "删除失败");
                }
                Store.table("shop_carts").remove(c);
                return datas(200, new JsonPrimitive("1"));
            }
        });

        // SHOP_SHOPCAR_ORDER1 (buy_step1): key, cart_id ("goodsId|num" when ifcart is 0, "cartId|num,..." when 1) ->
        // {code, datas {store_cart_list {store_id: {store_name, goods_list}}, address_info, address_api, order_amount,
        // vat_hash, freight_hash, available_predeposit}}.
        b.route(M, "member_buy", "buy_step1", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return loginFirst();
                }
                List<JsonObject> lines = lines(me, r.param("cart_id"), "1".equals(r.param("ifcart")));
                if (lines.isEmpty()) {
                    return error(400, "请选择商品");
                }
                JsonObject stores = new JsonObject();
                BigDecimal total = BigDecimal.ZERO;
                for (JsonObject l : lines) {
                    JsonObject g = Store.find("shop_goods", "goods_id", Store.str(l, "goods_id"));
                    String sid = Store.str(g, "store_id");
                    if (!stores.has(sid)) {
                        JsonObject s = new JsonObject();
                        s.addProperty("store_name", Store.str(store(sid), "store_name"));
                        s.add("goods_list", new JsonArray());
                        stores.add(sid, s);
                    }
                    BigDecimal sum = price(g).multiply(new BigDecimal(Store.str(l, "goods_num")));
                    total = total.add(sum);
                    JsonObject row = new JsonObject();
                    row.addProperty("cart_id", Store.str(l, "cart_id"));
                    row.addProperty("goods_id", Store.str(g, "goods_id"));
                    row.addProperty("goods_name", Store.str(g, "goods_name"));
                    row.addProperty("goods_image_url", r.url(firstImage(g)));
                    row.addProperty("goods_num", Store.str(l, "goods_num"));
                    row.addProperty("goods_price", Store.str(g, "goods_promotion_price"));
                    row.addProperty("goods_total", money(sum));
                    stores.getAsJsonObject(sid).getAsJsonArray("goods_list").add(row);
                }
                JsonObject datas = new JsonObject();
                datas.add("store_cart_list", stores);
                JsonObject a = defaultAddress(me);
                JsonObject addr = new JsonObject();
                if (a != null) {
                    for (String f : new String[]{"address_id", "true_name", "mob_phone", "area_info", "address"}) {
                        addr.addProperty(f, Store.str(a, f));
                    }
                }
                datas.add("address_info", addr);
                JsonObject api = new JsonObject();
                api.addProperty("state", "success");
                api.add("content", new JsonObject());
                api.addProperty("offpay_hash", "");
                api.addProperty("offpay_hash_batch", "");
                datas.add("address_api", api);
                datas.addProperty("available_predeposit", "0.00");
                datas.addProperty("freight_hash", "");
                datas.addProperty("vat_hash", "");
                datas.addProperty("order_amount", money(total));
                return datas(200, datas);
            }
        });

        // SHOP_SHOPCAR_ORDER2 (buy_step2): key, cart_id, ifcart, address_id, pay_message -> {code, datas {pay_sn}}:
        // one unpaid order per store under one pay_sn; bought cart rows leave the cart.
        b.route(M, "member_buy", "buy_step2", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return loginFirst();
                }
                boolean ifcart = "1".equals(r.param("ifcart"));
                List<JsonObject> lines = lines(me, r.param("cart_id"), ifcart);
                JsonObject a = Store.find("personal_addresses", "address_id", r.param("address_id"));
                if (lines.isEmpty()) {
                    return error(400, "请选择商品");
                }
                if (a == null || !Store.str(a, "member_id").equals(String.valueOf(me))) {
                    return error(400, "请选择收货地址");
                }
                JsonObject u = Store.find("users", "member_id", String.valueOf(me));
                String paySn = "81" + String.format("%016d", System.currentTimeMillis() % 10000000000000000L);
                Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
                for (JsonObject l : lines) {
                    JsonObject g = Store.find("shop_goods", "goods_id", Store.str(l, "goods_id"));
                    String sid = Store.str(g, "store_id");
                    JsonObject o = orders.get(sid);
                    if (o == null) {
                        o = new JsonObject();
                        String id = Store.nextId("shop_orders", "order_id");
                        o.addProperty("order_id", id);
                        o.addProperty("order_sn", "80" + String.format("%014d", Long.parseLong(id) + 100));
                        o.addProperty("pay_sn", paySn);
                        o.addProperty("buyer_id", String.valueOf(me));
                        o.addProperty("buyer_name", Store.str(u, "member_name"));
                        o.addProperty("store_id", sid);
                        o.addProperty("order_state", "10");
                        o.addProperty("evaluation_state", "0");
                        o.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                        o.addProperty("shipping_fee", "0.00");
                        o.addProperty("shipping_code", "");
                        o.addProperty("order_amount", "0.00");
                        o.addProperty("reciver_name", Store.str(a, "true_name"));
                        o.addProperty("reciver_phone", Store.str(a, "mob_phone"));
                        o.addProperty("reciver_addr", Store.str(a, "area_info") + " " + Store.str(a, "address"));
                        o.addProperty("message", r.param("pay_message") == null ? "" : r.param("pay_message"));
                        o.add("goods", new JsonArray());
                        Store.table("shop_orders").add(o);
                        orders.put(sid, o);
                    }
                    BigDecimal sum = price(g).multiply(new BigDecimal(Store.str(l, "goods_num")));
                    JsonObject item = new JsonObject();
                    item.addProperty("rec_id", String.valueOf(System.nanoTime() % 1000000));
                    item.addProperty("goods_id", Store.str(g, "goods_id"));
                    item.addProperty("goods_name", Store.str(g, "goods_name"));
                    item.addProperty("goods_num", Store.str(l, "goods_num"));
                    item.addProperty("goods_price", Store.str(g, "goods_promotion_price"));
                    item.addProperty("goods_pay_price", money(sum));
                    item.addProperty("goods_image", firstImage(g));
                    o.getAsJsonArray("goods").add(item);
                    o.addProperty("order_amount", money(new BigDecimal(Store.str(o, "order_amount")).add(sum)));
                    if (ifcart) {
                        Store.table("shop_carts").remove(Store.find("shop_carts", "cart_id", Store.str(l, "cart_id")));
                    }
                }
                JsonObject datas = new JsonObject();
                datas.addProperty("pay_sn", paySn);
                datas.addProperty("payment_code", "online");
                return datas(200, datas);
            }
        });

        // ORDER_SHOP_LIST: curpage; key, state_type ("" all, state_new unpaid, state_receive paid and waiting for
        // shipping, state_send shipped, state_noeval received and not evaluated) -> Root {code, page_total, hasmore,
        // datas {order_group_list[pay_sn, pay_amount, order_list[...]]}}, newest first, 10 groups a page.
        b.route(M, "member_order", "order_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return loginFirst();
                }
                String type = r.param("state_type") == null ? "" : r.param("state_type");
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject o : rows("shop_orders")) {
                    String st = Store.str(o, "order_state");
                    boolean in = type.length() == 0
                            || ("state_new".equals(type) && "10".equals(st))
                            || ("state_receive".equals(type) && "20".equals(st))
                            || ("state_send".equals(type) && "30".equals(st))
                            || ("state_noeval".equals(type) && "40".equals(st) && "0".equals(Store.str(o, "evaluation_state")));
                    if (in && Store.str(o, "buyer_id").equals(String.valueOf(me))) {
                        mine.add(o);
                    }
                }
                sort(mine, "add_time", false);
                Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
                for (JsonObject o : mine) {
                    JsonObject grp = groups.get(Store.str(o, "pay_sn"));
                    if (grp == null) {
                        grp = new JsonObject();
                        grp.addProperty("pay_sn", Store.str(o, "pay_sn"));
                        grp.addProperty("pay_amount", "0.00");
                        grp.add("order_list", new JsonArray());
                        groups.put(Store.str(o, "pay_sn"), grp);
                    }
                    grp.addProperty("pay_amount", money(new BigDecimal(Store.str(grp, "pay_amount"))
                            .add(new BigDecimal(Store.str(o, "order_amount")))));
                    grp.getAsJsonArray("order_list").add(orderRow(r, o));
                }
                List<JsonObject> all = new ArrayList<JsonObject>(groups.values());
                int size = 10;
                int page = number(r.param("curpage"), 1);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
                    list.add(all.get(i));
                }
                int total = Math.max(1, (all.size() + size - 1) / size);
                JsonObject datas = new JsonObject();
                datas.add("order_group_list", list);
                JsonObject reply = datas(200, datas);
                reply.addProperty("page_total", total);
                reply.addProperty("hasmore", page < total);
                return reply;
            }
        });

        // ORDER_SHOP_DEL: key, order_id -> DelOrderBean {code, datas}: only the buyer's unpaid order is cancelled.
        b.route(M, "member_order", "order_cancel", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = myOrder(r);
                if (o == null || !"10".equals(Store.str(o, "order_state"))) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("code", 400);
                    reply.addProperty("datas", "取消订单失败");
                    return reply;
                }
                o.addProperty("order_state", "0");
                return datas(200, new JsonPrimitive("1"));
            }
        });

        // ORDER_SHOP_CONFIRM_RECEIVED: key, order_id -> ConfirmReceived {state}: a shipped order becomes received.
        b.route(M, "member_order", "order_receive", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = myOrder(r);
                JsonObject reply = new JsonObject();
                if (o == null || !"30".equals(Store.str(o, "order_state"))) {
                    reply.addProperty("state", 400);
                    reply.addProperty("msg", "确认收货失败");
                    return reply;
                }
                o.addProperty("order_state", "40");
                o.addProperty("finnshed_time", String.valueOf(System.currentTimeMillis() / 1000));
                reply.addProperty("state", 200);
                reply.addProperty("msg", "确认收货成功");
                return reply;
            }
        });

        // PQCODE_CREATE: key, order_id[, order_type HD] -> RqCodeCreate {state "200", data {sign, key}}: the signature a
        // seller scans to confirm the order, kept on the order.
        b.route(M, "user_pay", "user_verify", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject o = "HD".equals(r.param("order_type")) ? Store.find("event_orders", "order_id", r.param("order_id")) : myOrder(r);
                String buyer = o == null ? null : Store.str(o, o.has("buyer_id") ? "buyer_id" : "member_id");
                JsonObject reply = new JsonObject();
                if (me == null || o == null || !String.valueOf(me).equals(buyer)) {
                    reply.addProperty("state", "400");
                    reply.addProperty("msg", "订单不存在");
                    return reply;
                }
                String sign = Backend.newToken();
                o.addProperty("confirm_sign", sign);
                JsonObject data = new JsonObject();
                data.addProperty("sign", sign);
                data.addProperty("key", Store.str(o, o.has("order_sn") ? "order_sn" : "pay_sn"));
                reply.addProperty("state", "200");
                reply.add("data", data);
                return reply;
            }
        });

        // ORDER_SHOP_ORDER_REFUND_LIST: key, curpage, page -> RefundList1 {code, datas {refund_list[order_id, store_name,
        // add_time, refund_amount, goods_list[goods_id, goods_name, goods_img_360]]}}.
        b.route(M, "member_refund", "get_refund_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return loginFirst();
                }
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject f : rows("shop_refunds")) {
                    if (Store.str(f, "buyer_id").equals(String.valueOf(me))) {
                        mine.add(f);
                    }
                }
                sort(mine, "add_time", false);
                int size = number(r.param("page"), 10);
                int page = number(r.param("curpage"), 1);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
                    JsonObject f = mine.get(i);
                    JsonObject o = Store.find("shop_orders", "order_id", Store.str(f, "order_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("refund_id", Store.str(f, "refund_id"));
                    row.addProperty("order_id", Store.str(f, "order_id"));
                    row.addProperty("store_name", Store.str(store(Store.str(o, "store_id")), "store_name"));
                    row.addProperty("add_time", date(Store.str(f, "add_time")));
                    row.addProperty("refund_amount", Store.str(f, "refund_amount"));
                    JsonArray goods = new JsonArray();
                    for (JsonElement e : o.getAsJsonArray("goods")) {
                        JsonObject item = e.getAsJsonObject();
                        if ("0".equals(Store.str(f, "order_goods_id")) || Store.str(item, "rec_id").equals(Store.str(f, "order_goods_id"))) {
                            JsonObject gr = new JsonObject();
                            gr.addProperty("goods_id", Store.str(item, "goods_id"));
                            gr.addProperty("goods_name", Store.str(item, "goods_name"));
                            gr.addProperty("goods_img_360", r.url(Store.str(item, "goods_image")));
                            goods.add(gr);
                        }
                    }
                    row.add("goods_list", goods);
                    list.add(row);
                }
                JsonObject datas = new JsonObject();
                datas.add("refund_list", list);
                return datas(200, datas);
            }
        });

        // ORDER_SHOP_ORDER_DETAIL: key, order_id -> OrderDetail {code, datas {order_info {...}}}.
        b.route(M, "member_order", "order_info", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = myOrder(r);
                if (o == null) {
                    return error(400, "订单不存在");
                }
                JsonObject s = store(Store.str(o, "store_id"));
                JsonObject info = new JsonObject();
                for (String f : new String[]{"order_id", "order_sn", "store_id", "buyer_name", "order_state", "order_amount",
                        "shipping_fee", "shipping_code", "reciver_addr"}) {
                    info.addProperty(f, Store.str(o, f));
                }
                info.addProperty("store_name", Store.str(s, "store_name"));
                info.addProperty("store_phone", Store.str(s, "store_phone"));
                info.addProperty("state_desc", stateDesc(o));
                info.addProperty("add_time", date(Store.str(o, "add_time")));
                JsonObject reciver = new JsonObject();
                reciver.addProperty("mob_phone", Store.str(o, "reciver_phone"));
                reciver.addProperty("address", Store.str(o, "reciver_addr"));
                JsonObject common = new JsonObject();
                common.addProperty("reciver_name", Store.str(o, "reciver_name"));
                common.add("reciver_info", reciver);
                info.add("extend_order_common", common);
                JsonArray goods = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject gr = new JsonObject();
                    gr.addProperty("rec_id", Store.str(item, "rec_id"));
                    gr.addProperty("goods_id", Store.str(item, "goods_id"));
                    gr.addProperty("goods_name", Store.str(item, "goods_name"));
                    gr.addProperty("goods_num", Store.str(item, "goods_num"));
                    gr.addProperty("goods_price", Store.str(item, "goods_price"));
                    gr.addProperty("image_url", r.url(Store.str(item, "goods_image")));
                    goods.add(gr);
                }
                info.add("goods_list", goods);
                JsonObject datas = new JsonObject();
                datas.add("order_info", info);
                return datas(200, datas);
            }
        });

        // ORDER_SHOP_ORDER_REFUND (refund_all_post): key, order_id, buyer_message -> Refund {code, datas 1}: the whole
        // of a paid, not yet shipped order asked back.
        b.route(M, "member_refund", "refund_all_post", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = myOrder(r);
                if (o == null || !"20".equals(Store.str(o, "order_state"))) {
                    return datas(400, new JsonPrimitive(0));
                }
                refund(o, "0", Store.str(o, "order_amount"), "1", r.param("buyer_message"));
                return datas(200, new JsonPrimitive(1));
            }
        });

        // ORDER_SHOP_ORDER_REFUND2 (refund_post): key, order_id, order_goods_id, reason_id, buyer_message, refund_type,
        // refund_amount -> {code, datas}: one goods of a shipped or received order asked back.
        b.route(M, "member_refund", "refund_post", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = myOrder(r);
                String st = o == null ? "" : Store.str(o, "order_state");
                BigDecimal amount;
                try {
                    amount = new BigDecimal(r.param("refund_amount"));
                } catch (RuntimeException e) {
                    return error(400, "退款金额不正确");
                }
                if (!"30".equals(st) && !"40".equals(st)) {
                    return error(400, "该订单不能退款");
                }
                if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(Store.str(o, "order_amount"))) > 0) {
                    return error(400, "退款金额不正确");
                }
                refund(o, r.param("order_goods_id") == null ? "0" : r.param("order_goods_id"), money(amount),
                        r.param("refund_type"), r.param("buyer_message"));
                return datas(200, new JsonPrimitive(1));
            }
        });

        // ORDER_SHOP_UP_PICTURE: multipart key, file -> UploadImageFile {code, mb_data {code, data {file_url}}}; the
        // picture is kept and served back.
        b.route(M, "sns_album", "file_upload", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                Backend.Upload up = r.files.get("file");
                JsonObject mb = new JsonObject();
                if (me == null || up == null) {
                    mb.addProperty("code", 400);
                    mb.addProperty("msg", "上传失败");
                } else {
                    String path = Backend.keep("/data/upload/shop/evaluate/" + me + "_" + Backend.newToken().substring(0, 8) + ".jpg", up);
                    JsonObject data = new JsonObject();
                    data.addProperty("file_name", up.filename);
                    data.addProperty("file_url", r.url(path));
                    mb.addProperty("code", 200);
                    mb.add("data", data);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("mb_data", mb);
                return reply;
            }
        });

        // ORDER_SHOP_COMMIT_EVALUATE: key, order_id, goods (JSON {goods_id: {score, comment, evaluate_image[]}}),
        // store_desccredit, store_servicecredit, store_deliverycredit -> CommitEvaluate {code, mb_data {code}}: a received
        // order is evaluated once, each goods gets its review.
        b.route(M, "member_evaluate", "save", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = myOrder(r);
                JsonObject mb = new JsonObject();
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("mb_data", mb);
                JsonObject goods;
                try {
                    goods = com.google.gson.JsonParser.parseString(r.param("goods")).getAsJsonObject();
                } catch (RuntimeException e) {
                    goods = new JsonObject();
                }
                if (o == null || !"40".equals(Store.str(o, "order_state")) || !"0".equals(Store.str(o, "evaluation_state"))
                        || goods.size() == 0) {
                    mb.addProperty("code", 400);
                    mb.addProperty("control", "评价失败");
                    return reply;
                }
                JsonObject u = Store.find("users", "member_id", Store.str(o, "buyer_id"));
                for (Map.Entry<String, JsonElement> e : goods.entrySet()) {
                    JsonObject g = Store.find("shop_goods", "goods_id", e.getKey());
                    JsonObject v = e.getValue().getAsJsonObject();
                    JsonObject ev = new JsonObject();
                    ev.addProperty("geval_id", Store.nextId("shop_evaluations", "geval_id"));
                    ev.addProperty("geval_goodsid", e.getKey());
                    ev.addProperty("geval_orderid", Store.str(o, "order_id"));
                    ev.addProperty("geval_goodsname", Store.str(g, "goods_name"));
                    ev.addProperty("geval_frommemberid", Store.str(o, "buyer_id"));
                    ev.addProperty("geval_frommembername", Store.str(u, "member_name"));
                    ev.addProperty("geval_scores", Store.str(v, "score"));
                    ev.addProperty("geval_content", Store.str(v, "comment"));
                    ev.add("geval_image", v.has("evaluate_image") ? v.get("evaluate_image") : new JsonArray());
                    ev.addProperty("geval_addtime", String.valueOf(System.currentTimeMillis()));
                    Store.table("shop_evaluations").add(ev);
                }
                o.addProperty("evaluation_state", "1");
                JsonObject s = store(Store.str(o, "store_id"));
                s.addProperty("store_desccredit", r.param("store_desccredit"));
                s.addProperty("store_servicecredit", r.param("store_servicecredit"));
                s.addProperty("store_deliverycredit", r.param("store_deliverycredit"));
                mb.addProperty("code", 200);
                mb.addProperty("control", "评价成功");
                return reply;
            }
        });

        // ORDER_ACTIVITY_BUY_LIST / ORDER_ACTIVITY_SELL_LIST: member_id (the buyer / the event's holder), curpage,
        // orstate (0 unpaid, 1 paid, 2 refunded, 3 refunding), hd_state (0 open, 1 attended, 4 cancelled) -> the event
        // orders that REQ_ACTIVITY_ORDER (community) keeps, as
        // ActivityBean {code, data[...], next_page, total_page}, newest first, 10 a page.
        b.route(M, "dragon", "mailistorder", eventOrders(true));
        b.route(M, "dragon", "falistorder", eventOrders(false));

        // ORDER_ACTIVITY_DEL: key, order_id -> {code, msg}: the buyer cancels an unpaid event order.
        b.route(M, "active", "user_cancel_order", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = eventOrder(r, true);
                if (o == null || !"unpaid".equals(Store.str(o, "state"))) {
                    return msg(400, "取消订单失败");
                }
                o.addProperty("state", "cancelled");
                return msg(200, "取消订单成功");
            }
        });

        // ACTIVITYORDERTUIKUAN: key, order_id -> {code, msg}: the buyer of a paid, not yet attended order asks a refund.
        b.route(M, "active", "user_refund_order", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = eventOrder(r, true);
                if (o == null || !"paid".equals(Store.str(o, "state"))) {
                    return msg(400, "该订单不能退款");
                }
                o.addProperty("state", "refunding");
                return msg(200, "退款申请已提交");
            }
        });

        // ACTIVITYORDERSELLERTAGREETUIKUAN: key, order_id -> {code, msg}: the holder agrees to a refund.
        b.route(M, "active", "confirm_refund", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = eventOrder(r, false);
                if (o == null || !"refunding".equals(Store.str(o, "state"))) {
                    return msg(400, "操作失败");
                }
                o.addProperty("state", "refunded");
                return msg(200, "已同意退款");
            }
        });

        // CHANGEACTIVITYORDERPRICE: key, new_price, order_id -> {code, msg}: the holder changes an unpaid order's price.
        b.route(M, "active", "mod_order_price", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = eventOrder(r, false);
                BigDecimal price;
                try {
                    price = new BigDecimal(r.param("new_price"));
                } catch (RuntimeException e) {
                    return msg(400, "价格不正确");
                }
                if (o == null || !"unpaid".equals(Store.str(o, "state")) || price.signum() < 0) {
                    return msg(400, "改价失败");
                }
                o.addProperty("orderjine", money(price));
                return msg(200, "改价成功");
            }
        });

        // ORDER_ACTIVITY_CONFIRM_DEL: member_id (the holder), order_id -> {code, state ("success" or why not)}: the holder
        // closes an unpaid order.
        b.route(M, "dragon", "shangjiatuo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = Store.find("event_orders", "order_id", r.param("order_id"));
                JsonObject e = o == null ? null : Store.find("events", "hdid", Store.str(o, "hdid"));
                JsonObject reply = new JsonObject();
                if (e == null || !Store.str(e, "hduserid").equals(r.param("member_id")) || !"unpaid".equals(Store.str(o, "state"))) {
                    reply.addProperty("code", 400);
                    reply.addProperty("state", "关闭订单失败");
                    return reply;
                }
                o.addProperty("state", "cancelled");
                reply.addProperty("code", 200);
                reply.addProperty("state", "success");
                return reply;
            }
        });

        // TOUSUSELLER (user_complaint) and TOUSUBUYER / ACTIVITYSTORETOUSUBUYER (store_complaint): key, order_id, reason
        // -> {code, msg}: the buyer complains of the holder, or the holder of the buyer; kept for the complaint lists.
        b.route(M, "complaint", "user_complaint", complain("user"));
        b.route(M, "complaint", "store_complaint", complain("store"));

        // TOUSULIST: key, user_type (user|store), info_type (self: those I made, other: those against me) ->
        // TousuListBean {code, data[id, state, title, reason, add_time (s), order_amount, store_member_id,
        // store_member_name, store_phone, user_id, user_name, user_phone]}.
        b.route(M, "complaint", "complaint_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return Core.result(400, 0, new JsonPrimitive("请登录"));
                }
                boolean asUser = !"store".equals(r.param("user_type"));
                boolean self = !"other".equals(r.param("info_type"));
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject c : rows("complaints")) {
                    String side = asUser ? "user_id" : "store_member_id";
                    boolean mine = String.valueOf(me).equals(Store.str(c, side));
                    boolean byMe = (asUser ? "user" : "store").equals(Store.str(c, "from"));
                    if (mine && byMe == self) {
                        hits.add(c);
                    }
                }
                sort(hits, "add_time", false);
                JsonArray list = new JsonArray();
                for (JsonObject c : hits) {
                    JsonObject row = c.deepCopy();
                    JsonObject u = Store.find("users", "member_id", Store.str(c, "user_id"));
                    JsonObject st = Store.find("users", "member_id", Store.str(c, "store_member_id"));
                    row.addProperty("user_name", Store.str(u, "member_name"));
                    row.addProperty("user_phone", Store.str(u, "member_mobile"));
                    row.addProperty("store_member_name", Store.str(st, "member_name"));
                    row.addProperty("store_phone", Store.str(st, "member_mobile"));
                    list.add(row);
                }
                return Core.result(200, 0, list);
            }
        });

        // USERCHEXIAOTOUSU / STORECHEXIAOTOUSU: key, complaint_id -> {code, msg}: a complaint still open ("0") is
        // withdrawn by the one who made it.
        b.route(M, "complaint", "user_close", withdraw("user"));
        b.route(M, "complaint", "store_close", withdraw("store"));

        // CHECKMERCHANTSTYPE: key -> {state, msg}: 2 the member's application was approved, 1 it waits for review, 0 none.
        b.route(M, "store", "is_store", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject reply = new JsonObject();
                if (me == null) {
                    reply.addProperty("state", -1);
                    reply.addProperty("msg", "请登录");
                    return reply;
                }
                int state = 0;
                for (JsonObject a : rows("shop_applies")) {
                    if (Store.str(a, "member_id").equals(String.valueOf(me))) {
                        state = Math.max(state, "1".equals(Store.str(a, "state")) ? 2 : "0".equals(Store.str(a, "state")) ? 1 : 0);
                    }
                }
                reply.addProperty("state", state);
                reply.addProperty("msg", state == 2 ? "已入驻" : state == 1 ? "审核中" : "未入驻");
                return reply;
            }
        });

        // SHANGJIARUZHUPUSH (store_apply): multipart sub, key, username, phone, province_id, city_id, area_id, id_card,
        // company, company_address, type, position_x, position_y, is_app and the pictures (cover, then licence or the
        // two sides of the ID card) -> {code, msg}: an application kept for review, its pictures served back.
        b.route(M, "store", "store_apply", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return msg(400, "请登录");
                }
                for (JsonObject a : rows("shop_applies")) {
                    if (Store.str(a, "member_id").equals(String.valueOf(me)) && "0".equals(Store.str(a, "state"))) {
                        return msg(400, "您的入驻申请正在审核中");
                    }
                    if (Store.str(a, "member_id").equals(String.valueOf(me)) && "1".equals(Store.str(a, "state"))) {
                        return msg(400, "您已经是商家了");
                    }
                }
                String[] required = {"company", "company_address", "username", "phone", "id_card", "type", "province_id", "city_id"};
                for (String f : required) {
                    if (r.param(f) == null || r.param(f).trim().length() == 0) {
                        return msg(400, "请填写完整的入驻信息");
                    }
                }
                if (r.files.isEmpty()) {
                    return msg(400, "请上传店铺图片");
                }
                JsonObject a = new JsonObject();
                a.addProperty("apply_id", Store.nextId("shop_applies", "apply_id"));
                a.addProperty("member_id", String.valueOf(me));
                for (String f : new String[]{"company", "company_address", "username", "phone", "id_card", "type", "province_id", "city_id",
                        "area_id", "position_x", "position_y"}) {
                    a.addProperty(f, r.param(f));
                }
                JsonArray pics = new JsonArray();
                for (Map.Entry<String, Backend.Upload> e : r.files.entrySet()) {
                    pics.add(Backend.keep("/data/upload/store/apply_" + Store.str(a, "apply_id") + "_" + e.getKey() + ".jpg", e.getValue()));
                }
                a.add("pics", pics);
                a.addProperty("state", "0");
                a.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                Store.table("shop_applies").add(a);
                return msg(200, "提交成功，请等待审核");
            }
        });

        // INFORM (ShopProductComplaintActivity reads data.meg) and REQ_CLAIM (reads state): juserid, jitemid, jtype,
        // jcontent, jtypetitle, jitemtitle, jitemcontent -> {code, state, info, data {meg}}: a report, kept with the video
        // area's reports (the same endpoint; this reply also carries data.meg).
        b.route(M, "dragon_public", "addjubao", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject reply = new JsonObject();
                JsonObject data = new JsonObject();
                if (Store.find("users", "member_id", r.param("juserid")) == null) {
                    data.addProperty("error", "请先登录");
                    data.addProperty("meg", "举报失败");
                    reply.addProperty("code", 400);
                    reply.addProperty("state", "error");
                    reply.add("data", data);
                    return reply;
                }
                JsonObject j = new JsonObject();
                j.addProperty("jid", Store.nextId("video_reports", "jid"));
                for (Map.Entry<String, String> e : r.form.entrySet()) {
                    j.addProperty(e.getKey(), e.getValue());
                }
                for (Map.Entry<String, Backend.Upload> e : r.files.entrySet()) {
                    j.addProperty(e.getKey(), Backend.keep("/data/upload/jubao/" + Store.str(j, "jid") + "_" + e.getValue().filename, e.getValue()));
                }
                Store.table("video_reports").add(j);
                data.addProperty("meg", "举报成功");
                reply.addProperty("code", 200);
                reply.addProperty("state", "success");
                reply.addProperty("info", "举报成功");
                reply.add("data", data);
                return reply;
            }
        });

        // ORDER_SECONDHAND_BUYLIST (no op) / ORDER_SECONDHAND_SELLLIST: key, now_page -> SecondhandListBean {state, total,
        // now_page, data[...]}: the second-hand orders the member bought / sold, newest first (state 7 unpaid, 0 paid,
        // 1 shipped, 2 received, 8 cancelled).
        b.route(M, "member_flea_order", null, fleaOrders(true));
        b.route(M, "member_flea_order", "buyer_order_list", fleaOrders(false));

        // SECONDHAND_SHOP_PUSHORDERS: POST key, goods_id, name, phone, address, message -> {state, msg, data {order_id, pay_sn,
        // order_price}}: an unpaid order (state 7) for another member's item that no open order holds yet.
        b.route(M, "member_flea_order", "saveOrder", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject g = Store.find("flea_goods", "goods_id", r.param("goods_id"));
                if (me == null) {
                    return fleaMsg(400, "请登录");
                }
                if (g == null) {
                    return fleaMsg(400, "商品不存在");
                }
                if (String.valueOf(me).equals(Store.str(g, "member_id"))) {
                    return fleaMsg(400, "不能购买自己发布的商品");
                }
                for (JsonObject o : rows("flea_orders")) {
                    if (Store.str(g, "goods_id").equals(Store.str(o, "flea_id")) && !"8".equals(Store.str(o, "state"))) {
                        return fleaMsg(400, "该商品已被购买");
                    }
                }
                for (String f : new String[]{"name", "phone", "address"}) {
                    if (r.param(f) == null || r.param(f).trim().length() == 0) {
                        return fleaMsg(400, "请填写收货信息");
                    }
                }
                String id = Store.nextId("flea_orders", "id");
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("order_no", "9" + String.format("%015d", Long.parseLong(id)));
                o.addProperty("pay_sn", "83" + String.format("%016d", Long.parseLong(id)));
                o.addProperty("flea_id", Store.str(g, "goods_id"));
                o.addProperty("buyer_id", String.valueOf(me));
                o.addProperty("member_id", Store.str(g, "member_id"));
                o.addProperty("order_price", Store.str(g, "goods_price"));
                o.addProperty("state", "7");
                o.addProperty("buy_time", String.valueOf(System.currentTimeMillis() / 1000));
                o.addProperty("logistics_name", "");
                o.addProperty("logistics_no", "");
                o.addProperty("address_name", r.param("name").trim());
                o.addProperty("address_phone", r.param("phone").trim());
                o.addProperty("address", r.param("address").trim());
                o.addProperty("message", r.param("message") == null ? "" : r.param("message"));
                Store.table("flea_orders").add(o);
                JsonObject data = new JsonObject();
                data.addProperty("order_id", id);
                data.addProperty("pay_sn", Store.str(o, "pay_sn"));
                data.addProperty("order_price", Store.str(o, "order_price"));
                JsonObject reply = fleaMsg(200, "下单成功");
                reply.add("data", data);
                return reply;
            }
        });

        // ORDER_SECONDHAND_DEL: key, order_id -> {state, msg}: the buyer cancels an unpaid order.
        b.route(M, "member_flea_order", "cancel", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = fleaOrder(r, "order_id", true);
                if (o == null || !"7".equals(Store.str(o, "state"))) {
                    return fleaMsg(400, "取消订单失败");
                }
                o.addProperty("state", "8");
                return fleaMsg(200, "订单已取消");
            }
        });

        // ORDER_SECONDHAND_CINFIRM: key, order_id, state 2 -> {state, msg}: the buyer confirms a shipped order received.
        b.route(M, "member_flea_order", "mod", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = fleaOrder(r, "order_id", true);
                if (o == null || !"1".equals(Store.str(o, "state")) || !"2".equals(r.param("state"))) {
                    return fleaMsg(400, "操作失败");
                }
                o.addProperty("state", "2");
                return fleaMsg(200, "已确认收货");
            }
        });

        // ORDER_ERSHOU_ORDER_DETAIL: key, id, user_type (buyer|seller) -> OrderDetailBean1 {code, data {...}}.
        b.route(M, "member_flea_order", "get_order_info", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject o = fleaOrder(r, "id", !"seller".equals(r.param("user_type")));
                if (o == null) {
                    return Core.result(400, 0, new JsonPrimitive("订单不存在"));
                }
                return Core.result(200, 0, fleaOrderRow(r, o));
            }
        });

        // WEIXINPAY: key, pay_sn, amount -> {appid, noncestr, sign, timestamp, prepayid}: a prepay order for the member's
        // unpaid shop or event orders, tip, recharge or second-hand order of that pay_sn. Nothing is paid here.
        b.route(M, "wx", "get_pre", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String paySn = r.param("pay_sn");
                boolean found = false;
                for (String[] t : new String[][]{{"shop_orders", "pay_sn", "buyer_id"}, {"event_orders", "pay_sn", "member_id"},
                        {"video_tips", "spay_sn", "suserid"}, {"recharge_orders", "pay_sn", "member_id"}, {"flea_orders", "pay_sn", "buyer_id"}}) {
                    for (JsonObject o : rows(t[0])) {
                        found |= Store.str(o, t[1]).equals(paySn) && String.valueOf(me).equals(Store.str(o, t[2]));
                    }
                }
                if (me == null || !found) {
                    return error(400, "订单不存在");
                }
                JsonObject reply = new JsonObject();
                // The appid is fixed text and the prepayid is only "wx" plus the pay_sn. No order
                // is created with WeChat Pay, which issues a prepay id only from its own order
                // call.
                reply.addProperty("appid", "wx_stand_in_appid");
                reply.addProperty("noncestr", Backend.newToken());
                reply.addProperty("timestamp", (int) (System.currentTimeMillis() / 1000));
                reply.addProperty("prepayid", "wx" + paySn);
                // The sign is a random token. WeChat Pay requires a signature computed over the
                // other fields with the merchant key, and this token is not one.
                reply.addProperty("sign", Backend.newToken().toUpperCase());
                return reply;
            }
        });
    }

    // ---- records ----

    static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : Store.table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject store(String id) {
        return Store.find("nearby_stores", "store_id", id);
    }

    static JsonObject favorite(Integer me, String type, String id) {
        for (JsonObject f : rows("shop_favorites")) {
            if (Store.str(f, "member_id").equals(String.valueOf(me)) && type.equals(Store.str(f, "fav_type"))
                    && Store.str(f, "fav_id").equals(id)) {
                return f;
            }
        }
        return null;
    }

    static Backend.Handler favorites(final String type, final boolean add) {
        return new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String id = "store".equals(type) ? r.param("store_id") : add ? r.param("goods_id") : r.param("fav_id");
                boolean known = "store".equals(type) ? store(id) != null : Store.find("shop_goods", "goods_id", id) != null;
                if (me == null) {
                    return loginFirst();
                }
                if (!known) {
                    return error(400, "收藏失败");
                }
                JsonObject f = favorite(me, type, id);
                if (add && f == null) {
                    f = new JsonObject();
                    f.addProperty("member_id", String.valueOf(me));
                    f.addProperty("fav_type", type);
                    f.addProperty("fav_id", id);
                    Store.table("shop_favorites").add(f);
                } else if (!add && f != null) {
                    Store.table("shop_favorites").remove(f);
                }
                return datas(200, new JsonPrimitive("1"));
            }
        };
    }

    static JsonObject defaultAddress(Integer me) {
        JsonObject first = null;
        for (JsonObject a : rows("personal_addresses")) {
            if (Store.str(a, "member_id").equals(String.valueOf(me))) {
                if ("1".equals(Store.str(a, "is_default"))) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    static JsonObject cartRow(Request r) {
        Integer me = Backend.memberOf(r);
        JsonObject c = Store.find("shop_carts", "cart_id", r.param("cart_id"));
        return me == null || c == null || !Store.str(c, "buyer_id").equals(String.valueOf(me)) ? null : c;
    }

    /** The lines being bought: {cart_id, goods_id, goods_num} from "cartId|num,..." (cart) or "goodsId|num". */
    static List<JsonObject> lines(Integer me, String spec, boolean ifcart) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (spec == null) {
            return out;
        }
        for (String part : spec.split(",")) {
            String[] p = part.split("\\|");
            int num = p.length > 1 ? number(p[1], 0) : 0;
            if (num < 1) {
                continue;
            }
            JsonObject l = new JsonObject();
            if (ifcart) {
                JsonObject c = Store.find("shop_carts", "cart_id", p[0]);
                if (c == null || !Store.str(c, "buyer_id").equals(String.valueOf(me))) {
                    continue;
                }
                l.addProperty("cart_id", p[0]);
                l.addProperty("goods_id", Store.str(c, "goods_id"));
            } else {
                if (Store.find("shop_goods", "goods_id", p[0]) == null) {
                    continue;
                }
                l.addProperty("cart_id", "");
                l.addProperty("goods_id", p[0]);
            }
            l.addProperty("goods_num", String.valueOf(num));
            out.add(l);
        }
        return out;
    }

    static void refund(JsonObject o, String recId, String amount, String type, String message) {
        JsonObject f = new JsonObject();
        f.addProperty("refund_id", Store.nextId("shop_refunds", "refund_id"));
        f.addProperty("order_id", Store.str(o, "order_id"));
        f.addProperty("buyer_id", Store.str(o, "buyer_id"));
        f.addProperty("store_id", Store.str(o, "store_id"));
        f.addProperty("order_goods_id", recId);
        f.addProperty("refund_amount", amount);
        f.addProperty("refund_type", type == null ? "1" : type);
        f.addProperty("buyer_message", message == null ? "" : message);
        f.addProperty("refund_state", "1");
        f.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        Store.table("shop_refunds").add(f);
        o.addProperty("refund_state", "1");
    }

    static Backend.Handler eventOrders(final boolean asBuyer) {
        return new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String who = r.param("member_id");
                String orstate = r.param("orstate");
                String hd = r.param("hd_state");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject o : rows("event_orders")) {
                    JsonObject e = Store.find("events", "hdid", Store.str(o, "hdid"));
                    String owner = asBuyer ? Store.str(o, "member_id") : Store.str(e, "hduserid");
                    if (who == null || !who.equals(owner) || orstate != null && !orstate.equals(orState(o))
                            || hd != null && !hd.equals(hdState(o))) {
                        continue;
                    }
                    hits.add(o);
                }
                sort(hits, "order_id", false);
                int size = 10;
                int page = number(r.param("curpage"), 1);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < hits.size() && i < page * size; i++) {
                    list.add(eventOrderRow(r, hits.get(i)));
                }
                int total = Math.max(1, (hits.size() + size - 1) / size);
                JsonObject reply = Core.result(200, 0, list);
                reply.addProperty("next_page", page + 1);
                reply.addProperty("total_page", total);
                return reply;
            }
        };
    }

    /** orstate of an event order (its state as the sign-up keeps it): 0 unpaid (or cancelled), 1 paid, 2 refunded, 3 refunding. */
    static String orState(JsonObject o) {
        String st = Store.str(o, "state");
        return "paid".equals(st) || "attended".equals(st) ? "1" : "refunded".equals(st) ? "2" : "refunding".equals(st) ? "3" : "0";
    }

    /** hd_state (huodongstate) of an event order: 4 cancelled, 1 attended, else 0. */
    static String hdState(JsonObject o) {
        String st = Store.str(o, "state");
        return "cancelled".equals(st) ? "4" : "attended".equals(st) ? "1" : "0";
    }

    static JsonObject eventOrderRow(Request r, JsonObject o) {
        JsonObject e = Store.find("events", "hdid", Store.str(o, "hdid"));
        JsonObject buyer = Store.find("users", "member_id", Store.str(o, "member_id"));
        JsonObject holder = Store.find("users", "member_id", Store.str(e, "hduserid"));
        JsonObject row = new JsonObject();
        row.addProperty("orid", Store.str(o, "order_id"));
        row.addProperty("orpay_sn", Store.str(o, "pay_sn"));
        row.addProperty("orjine", Store.str(o, "orderjine"));
        row.addProperty("orsum", Store.str(o, "orderno"));
        row.addProperty("orstate", orState(o));
        row.addProperty("ortime", Store.str(o, "add_time") == null ? "" : date(Store.str(o, "add_time")));
        row.addProperty("pay_time", Store.str(o, "pay_time"));
        row.addProperty("houdongid", Store.str(o, "hdid"));
        row.addProperty("ormemberid", Store.str(o, "member_id"));
        row.addProperty("lxman", Store.str(o, "ordername"));
        row.addProperty("phone", Store.str(buyer, "member_mobile"));
        row.addProperty("note", Store.str(e, "note"));
        row.addProperty("huodongstate", hdState(o));
        row.addProperty("houdongtitle", Store.str(e, "hdname"));
        row.addProperty("pic", r.url(Store.str(e, "hdimg2")));
        row.addProperty("hdaddress", Store.str(e, "hdaddrr"));
        row.addProperty("ormembername", Store.str(buyer, "member_name"));
        row.addProperty("ormemberimg", r.url(Store.str(buyer, "member_avatar")));
        row.addProperty("zhucephone", Store.str(buyer, "member_mobile"));
        row.addProperty("huodongmemberid", Store.str(e, "hduserid"));
        row.addProperty("store_member_phone", Store.str(holder, "member_mobile"));
        JsonObject confirmer = Store.find("users", "member_id", Store.str(o, "confirm_member_id"));
        row.addProperty("confirm_member_id", Store.str(o, "confirm_member_id"));
        row.addProperty("confirm_member_name", Store.str(confirmer, "member_name"));
        row.addProperty("confirm_member_phone", Store.str(confirmer, "member_mobile"));
        return row;
    }

    /** The event order of the request's order_id when the key's member is its buyer (or else the event's holder). */
    static JsonObject eventOrder(Request r, boolean asBuyer) {
        Integer me = Backend.memberOf(r);
        JsonObject o = Store.find("event_orders", "order_id", r.param("order_id"));
        if (me == null || o == null) {
            return null;
        }
        String owner = asBuyer ? Store.str(o, "member_id") : Store.str(Store.find("events", "hdid", Store.str(o, "hdid")), "hduserid");
        return String.valueOf(me).equals(owner) ? o : null;
    }

    static Backend.Handler complain(final String from) {
        return new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                boolean byUser = "user".equals(from);
                JsonObject o = eventOrder(r, byUser);
                String reason = r.param("reason");
                if (o == null) {
                    return msg(400, "订单不存在");
                }
                if (reason == null || reason.trim().length() == 0) {
                    return msg(400, "请填写投诉原因");
                }
                JsonObject e = Store.find("events", "hdid", Store.str(o, "hdid"));
                JsonObject c = new JsonObject();
                c.addProperty("id", Store.nextId("complaints", "id"));
                c.addProperty("from", from);
                c.addProperty("order_id", Store.str(o, "order_id"));
                c.addProperty("title", Store.str(e, "hdname"));
                c.addProperty("reason", reason);
                c.addProperty("state", "0");
                c.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                c.addProperty("order_amount", Store.str(o, "orderjine"));
                c.addProperty("user_id", Store.str(o, "member_id"));
                c.addProperty("store_member_id", Store.str(e, "hduserid"));
                Store.table("complaints").add(c);
                return msg(200, "投诉成功");
            }
        };
    }

    static Backend.Handler withdraw(final String from) {
        return new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject c = Store.find("complaints", "id", r.param("complaint_id"));
                String side = "user".equals(from) ? "user_id" : "store_member_id";
                if (me == null || c == null || !from.equals(Store.str(c, "from")) || !String.valueOf(me).equals(Store.str(c, side))
                        || !"0".equals(Store.str(c, "state"))) {
                    return msg(400, "撤销失败");
                }
                c.addProperty("state", "2");
                return msg(200, "撤销成功");
            }
        };
    }

    static Backend.Handler fleaOrders(final boolean asBuyer) {
        return new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (r.query.get("op") != null && asBuyer) {
                    return fleaMsg(404, "no route: op=" + r.query.get("op"));
                }
                if (me == null) {
                    return fleaMsg(400, "请登录");
                }
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject o : rows("flea_orders")) {
                    if (String.valueOf(me).equals(Store.str(o, asBuyer ? "buyer_id" : "member_id"))) {
                        hits.add(o);
                    }
                }
                sort(hits, "buy_time", false);
                int size = 10;
                int page = number(r.param("now_page"), 1);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < hits.size() && i < page * size; i++) {
                    list.add(fleaOrderRow(r, hits.get(i)));
                }
                JsonObject reply = fleaMsg(200, "");
                reply.addProperty("total", Math.max(1, (hits.size() + size - 1) / size));
                reply.addProperty("now_page", page);
                reply.addProperty("buyer_id", String.valueOf(me));
                reply.add("data", list);
                return reply;
            }
        };
    }

    /** The second-hand order named by the field when the key's member is its buyer (or else its seller). */
    static JsonObject fleaOrder(Request r, String field, boolean asBuyer) {
        Integer me = Backend.memberOf(r);
        JsonObject o = Store.find("flea_orders", "id", r.param(field));
        return me == null || o == null || !String.valueOf(me).equals(Store.str(o, asBuyer ? "buyer_id" : "member_id")) ? null : o;
    }

    static JsonObject fleaOrderRow(Request r, JsonObject o) {
        JsonObject g = Store.find("flea_goods", "goods_id", Store.str(o, "flea_id"));
        JsonObject seller = Store.find("users", "member_id", Store.str(o, "member_id"));
        JsonObject buyer = Store.find("users", "member_id", Store.str(o, "buyer_id"));
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "order_no", "pay_sn", "flea_id", "buyer_id", "member_id", "order_price", "state", "buy_time",
                "logistics_name", "logistics_no"}) {
            row.addProperty(f, Store.str(o, f));
        }
        row.addProperty("order_amount", Store.str(o, "order_price"));
        row.addProperty("flea_name", Store.str(g, "goods_name"));
        String pic = g != null && g.has("goods_pic") && g.getAsJsonArray("goods_pic").size() > 0
                ? g.getAsJsonArray("goods_pic").get(0).getAsString() : "";
        row.addProperty("flea_pic", r.url(pic));
        row.addProperty("img_url", r.url(pic));
        row.addProperty("member_name", Store.str(seller, "member_name"));
        row.addProperty("seller_mobile", Store.str(seller, "member_mobile"));
        row.addProperty("buyer_name", Store.str(buyer, "member_name"));
        JsonObject addr = new JsonObject();
        addr.addProperty("name", Store.str(o, "address_name"));
        addr.addProperty("phone", Store.str(o, "address_phone"));
        addr.addProperty("address", Store.str(o, "address"));
        row.add("address_desc", addr);
        return row;
    }

    static JsonObject fleaMsg(int state, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", text);
        return o;
    }

    static JsonObject myOrder(Request r) {
        Integer me = Backend.memberOf(r);
        JsonObject o = Store.find("shop_orders", "order_id", r.param("order_id"));
        return me == null || o == null || !Store.str(o, "buyer_id").equals(String.valueOf(me)) ? null : o;
    }

    static String stateDesc(JsonObject o) {
        String st = Store.str(o, "order_state");
        if ("10".equals(st)) {
            return "待付款";
        } else if ("20".equals(st)) {
            return "待发货";
        } else if ("30".equals(st)) {
            return "待收货";
        } else if ("40".equals(st)) {
            return "0".equals(Store.str(o, "evaluation_state")) ? "待评价" : "交易完成";
        }
        return "已取消";
    }

    static JsonObject orderRow(Request r, JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("order_id", Store.str(o, "order_id"));
        row.addProperty("order_sn", Store.str(o, "order_sn"));
        row.addProperty("store_id", Store.str(o, "store_id"));
        row.addProperty("store_name", Store.str(store(Store.str(o, "store_id")), "store_name"));
        row.addProperty("state_desc", stateDesc(o));
        row.addProperty("order_amount", Store.str(o, "order_amount"));
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject gr = new JsonObject();
            gr.addProperty("goods_id", Store.str(item, "goods_id"));
            gr.addProperty("store_id", Store.str(o, "store_id"));
            gr.addProperty("goods_name", Store.str(item, "goods_name"));
            gr.addProperty("goods_image_url", r.url(Store.str(item, "goods_image")));
            gr.addProperty("goods_num", Store.str(item, "goods_num"));
            gr.addProperty("goods_price", Store.str(item, "goods_price"));
            gr.addProperty("goods_pay_price", Store.str(item, "goods_pay_price"));
            goods.add(gr);
        }
        row.add("extend_order_goods", goods);
        return row;
    }

    /** A store's goods, one per common goods (the first spec). */
    static List<JsonObject> storeGoods(String storeId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<String> commons = new ArrayList<String>();
        for (JsonObject g : rows("shop_goods")) {
            if (Store.str(g, "store_id").equals(storeId) && !commons.contains(Store.str(g, "goods_commonid"))) {
                commons.add(Store.str(g, "goods_commonid"));
                out.add(g);
            }
        }
        return out;
    }

    static JsonArray goodsRows(Request r, List<JsonObject> goods) {
        JsonArray list = new JsonArray();
        for (JsonObject g : goods) {
            list.add(goodsRow(r, g));
        }
        return list;
    }

    static JsonObject goodsRow(Request r, JsonObject g) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"goods_id", "goods_name", "goods_price", "goods_promotion_price", "goods_marketprice",
                "goods_salenum"}) {
            row.addProperty(f, Store.str(g, f));
        }
        row.addProperty("goods_image_url", r.url(firstImage(g)));
        return row;
    }

    static String firstImage(JsonObject g) {
        return Store.str(g, "goods_image").split(",")[0];
    }

    /** The spec_list key of a goods: its spec value ids sorted as text and joined with "|" ("" without specs). */
    static String specKey(JsonObject g) {
        List<String> ids = new ArrayList<String>();
        if (g.has("goods_spec")) {
            for (JsonElement e : g.getAsJsonArray("goods_spec")) {
                ids.add(e.getAsString());
            }
        }
        Collections.sort(ids);
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(sb.length() == 0 ? "" : "|").append(id);
        }
        return sb.toString();
    }

    /** The evaluations of a goods and of its other specs, newest first. */
    static List<JsonObject> evaluations(JsonObject g) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : rows("shop_evaluations")) {
            JsonObject of = Store.find("shop_goods", "goods_id", Store.str(e, "geval_goodsid"));
            if (of != null && Store.str(of, "goods_commonid").equals(Store.str(g, "goods_commonid"))) {
                out.add(e);
            }
        }
        sort(out, "geval_addtime", false);
        return out;
    }

    static BigDecimal price(JsonObject g) {
        return new BigDecimal(Store.str(g, "goods_promotion_price"));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String date(String seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(seconds) * 1000));
    }

    static void sort(List<JsonObject> list, final String field, final boolean asc) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = new BigDecimal(Store.str(a, field)).compareTo(new BigDecimal(Store.str(b, field)));
                return asc ? c : -c;
            }
        });
    }

    static int number(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ---- reply frames ----

    /** {code, datas}: the shop's reply frame. */
    static JsonObject datas(int code, JsonElement datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("datas", datas);
        return o;
    }

    /** {code, datas {error}}. */
    static JsonObject error(int code, String text) {
        JsonObject err = new JsonObject();
        err.addProperty("error", text);
        return datas(code, err);
    }

    static JsonObject loginFirst() {
        JsonObject reply = error(400, "请登录");
        reply.addProperty("login", "0");
        return reply;
    }

    /** {code, msg}. */
    static JsonObject msg(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", text);
        return o;
    }
}
