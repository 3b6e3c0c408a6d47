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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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
        // 2 price, 3 popularity) and order (1 ascending, 2 descending), page (size) and curpage -> ShopCtegoryBean1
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
                        String city = Store.str(store(Store.str(g, "store_id")), "area_name");
                        if (city == null || !(city.startsWith(area) || area.startsWith(city)
                                || Store.str(store(Store.str(g, "store_id")), "store_address").contains(area))) {
                            continue;
                        }
                    }
                    commons.add(Store.str(g, "goods_commonid"));
                    hits.add(g);
                }
                String key = r.param("key");
                boolean asc = !"2".equals(r.param("order"));
                if ("1".equals(key) || "3".equals(key)) {
                    sort(hits, "goods_salenum", asc);
                } else if ("2".equals(key)) {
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
        // goods_image, goods_info, store_info, goods_commend_list, goods_eval_list (addtime in ms), is_favorate}}.
        b.route(M, "goods", "goods_detail", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = Store.find("shop_goods", "goods_id", r.param("goods_id"));
                if (g == null) {
                    JsonObject err = new JsonObject();
                    err.addProperty("error", "商品不存在");
                    return datas(400, err);
                }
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
                JsonObject a = Store.find("addresses", "address_id", r.param("address_id"));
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
                JsonObject o = "HD".equals(r.param("order_type")) ? Store.find("event_orders", "orid", r.param("order_id")) : myOrder(r);
                String buyer = o == null ? null : Store.str(o, o.has("buyer_id") ? "buyer_id" : "ormemberid");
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
                data.addProperty("key", Store.str(o, o.has("order_sn") ? "order_sn" : "orpay_sn"));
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

        // WEIXINPAY: key, pay_sn, amount -> {appid, noncestr, sign, timestamp, prepayid}: a prepay order for the unpaid
        // orders of that pay_sn. Nothing is paid here; the orders stay unpaid.
        b.route(M, "wx", "get_pre", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String paySn = r.param("pay_sn");
                boolean found = false;
                for (JsonObject o : rows("shop_orders")) {
                    found |= Store.str(o, "pay_sn").equals(paySn) && String.valueOf(me).equals(Store.str(o, "buyer_id"));
                }
                for (JsonObject o : rows("event_orders")) {
                    found |= Store.str(o, "orpay_sn").equals(paySn) && String.valueOf(me).equals(Store.str(o, "ormemberid"));
                }
                if (me == null || !found) {
                    return error(400, "订单不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("appid", "wx_stand_in_appid");
                reply.addProperty("noncestr", Backend.newToken());
                reply.addProperty("timestamp", (int) (System.currentTimeMillis() / 1000));
                reply.addProperty("prepayid", "wx" + paySn);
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
        return Store.find("shop_stores", "store_id", id);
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
        for (JsonObject a : rows("addresses")) {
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
