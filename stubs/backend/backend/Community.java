// Stand-in for the app's backend server: the endpoints of forum, events, radar, second-hand market and fishing spots.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Community {

    static final String M = "/mobile/index.php";

    static void register(Backend b) {
        registerMarket(b);
        registerRadar(b);
        registerSpots(b);
        // REQ_FORUM_LIST: curpage, area, user_id, circle_type A (all boards) | B (catch boards) | C (board
        // dragoncircle_id) -> ForumListBean {code, data[]}.
        b.route(M, "circle", "circle_list_mobile", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String type = r.param("circle_type");
                String board = r.param("dragoncircle_id");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject p : rows("forum_posts")) {
                    String fid = Store.str(p, "fid");
                    if ("B".equals(type) && !("1".equals(fid) || "3".equals(fid) || "10".equals(fid))) {
                        continue;
                    }
                    if ("C".equals(type) && !fid.equals(board)) {
                        continue;
                    }
                    if (inArea(Store.str(p, "area"), r.param("area"))) {
                        hits.add(p);
                    }
                }
                newestFirst(hits, "dbdateline");
                JsonArray data = new JsonArray();
                for (JsonObject p : page(hits, r.param("curpage"), 10)) {
                    data.add(postRow(r, p, r.param("user_id")));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("data", data);
                JsonObject mp = new JsonObject();
                mp.addProperty("page_total", pages(hits.size(), 10));
                mp.addProperty("hasmore", number(r.param("curpage"), 1) < pages(hits.size(), 10));
                reply.add("mobil_page", mp);
                return reply;
            }
        });

        // REQ_FORUM_SEARCH: themtitle (keyword in subject or text), firstpage, lastpage (a window of rows) -> ForumListBean.
        b.route(M, "dragon_public", "seachthem", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String word = r.param("themtitle");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject p : rows("forum_posts")) {
                    if (word != null && word.length() > 0
                            && (Store.str(p, "subject").contains(word) || Store.str(p, "content").contains(word))) {
                        hits.add(p);
                    }
                }
                newestFirst(hits, "dbdateline");
                int from = Math.min(hits.size(), Math.max(0, number(r.param("firstpage"), 0)));
                int to = Math.min(hits.size(), Math.max(from, number(r.param("lastpage"), from + 10)));
                JsonArray data = new JsonArray();
                for (JsonObject p : hits.subList(from, to)) {
                    data.add(postRow(r, p, String.valueOf(Backend.memberOf(r))));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("data", data);
                return reply;
            }
        });

        // REQ_SHARE: POST fuserid, fsour (what was shared), ftype (3 a forum post) -> CommonBean {state}: the share is
        // kept; a post's shares are its rows' share count (comments).
        b.route(M, "dragon_public", "addfenxiang", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String source = r.param("fsour");
                if (user(r.param("fuserid")) == null || source == null || source.length() == 0) {
                    return Video.state("error", "分享失败");
                }
                JsonObject s = new JsonObject();
                s.addProperty("fid", Store.nextId("shares", "fid"));
                s.addProperty("fuserid", r.param("fuserid"));
                s.addProperty("fsour", source);
                s.addProperty("ftype", r.param("ftype"));
                s.addProperty("ftime", now());
                Store.table("shares").add(s);
                return Video.state("success", "分享成功");
            }
        });

        // REQ_FORUN_ZAN: c_id (board), t_id (post), key -> raw "true" when the member now likes the post, else "false".
        b.route("/circle/index.php", "theme", "ajax_like_dragonyes", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject p = Store.find("forum_posts", "tid", r.param("t_id"));
                if (me == null || p == null) {
                    return Backend.Reply.text("false");
                }
                return Backend.Reply.text(String.valueOf(toggle(p.getAsJsonArray("likers"), String.valueOf(me))));
            }
        });

        // REQ_ACTIVITY_LIST_HOME: hdleibie (全部 = any), sheng_id, hdaddrrshi -> ActivityListBean of recommended events.
        b.route(M, "dragon", "listhuodongtuijian", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject e : events(r)) {
                    if ("1".equals(Store.str(e, "hdtuijian"))) {
                        hits.add(e);
                    }
                }
                return eventList(r, hits, 1, 8);
            }
        });

        // REQ_LOCATION_PROVINCE / REQ_LOCATION_CITY: [area_id] -> ProvinceCityBean {code, datas{area_list[]}}: the
        // provinces, or the cities of one province.
        b.route(M, "area", "area_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String parent = r.param("area_id");
                parent = parent == null || parent.length() == 0 ? "0" : parent;
                JsonArray list = new JsonArray();
                for (JsonObject a : Core.areas()) {
                    if (parent.equals(Store.str(a, "area_parent_id"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("area_id", Store.str(a, "area_id"));
                        o.addProperty("area_name", Store.str(a, "area_name"));
                        list.add(o);
                    }
                }
                JsonObject datas = new JsonObject();
                datas.add("area_list", list);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("datas", datas);
                return reply;
            }
        });

        // REQ_ACTIVITY_LIST / GETHUODONGLIST: curpage, hdleibie, sheng_id, hdaddrrshi -> ActivityListBean, also read as
        // HuodongResult {data[], total_page, next_page}.
        b.route(M, "dragon", "listhuodong", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = events(r);
                int page = Math.max(1, number(r.param("curpage"), 1));
                JsonObject reply = eventList(r, hits, page, 10);
                reply.addProperty("next_page", page < pages(hits.size(), 10) ? page + 1 : 0);
                return reply;
            }
        });

        // GETACTIVITYTYPE -> {state, data[]{hdtid, hdtname}}: the event types.
        b.route(M, "dragon", "getactivitytypelist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject reply = Core.result(200, 0, Store.table("event_types"));
                reply.addProperty("state", "success");
                return reply;
            }
        });

        // REQ_ACTIVITY_DETAIL: hdid, dragonuserid -> ActivityDetailBean {code, data[one event]}: dates as text, the
        // pictures, the organiser's store ([] when none) and whether the member likes it (zhansumuser).
        b.route(M, "dragon", "getonehuodong", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject e = Store.find("events", "hdid", r.param("hdid"));
                if (e == null) {
                    return Core.result(400, 1, new JsonArray());
                }
                JsonObject d = eventRow(r, e);
                for (String f : new String[]{"hdbegintime", "hdendtime", "hdbaoendtime", "hdnotui"}) {
                    d.addProperty(f, date(Store.str(e, f)));
                }
                d.addProperty("hdqiangpiao", Store.str(e, "hdqiangpiao"));
                d.addProperty("note", Store.str(e, "note"));
                d.addProperty("zhansumuser", likedBy(likes("3", Store.str(e, "hdid")), r.param("dragonuserid")) ? 1 : 0);
                JsonArray imgs = new JsonArray();
                int i = 0;
                for (JsonElement p : e.getAsJsonArray("imglist")) {
                    JsonObject img = new JsonObject();
                    img.addProperty("upload_id", Store.str(e, "hdid") + "_" + (++i));
                    img.addProperty("item_id", Store.str(e, "hdid"));
                    img.addProperty("imgurl", r.url(p.getAsString()));
                    imgs.add(img);
                }
                d.add("imglist", imgs);
                JsonObject s = Store.find("nearby_stores", "store_id", Store.str(e, "store_id"));
                if (s == null) {
                    d.add("store", new JsonArray());
                } else {
                    d.add("store", storeRow(r, s));
                }
                JsonArray data = new JsonArray();
                data.add(d);
                return Core.result(200, 0, data);
            }
        });

        // REQ_ACTIVITY_PRESENT / REQ_ACTIVITY_EDIT: POST multipart hduserid, [hdid: the organiser's event to change],
        // hdname, hdleibie, hdbegintime, hdendtime, hdbaoendtime, hdnotui (stamps), hdnum, hdqiangpiao, hdaddrrsheng,
        // hdaddrrshi (area ids), hdaddrr, hd_x, hd_y, hdjine, hdjineyuan, hdcontent, hdlianxiren, hdlianxirendianhua,
        // note, hdfabuaddrre (0 nationwide, 1 province, 2 city), hdtunkuan, file0.. -> CommonBean {state, data.error}: the
        // event is open for sign-ups.
        Backend.Handler present = new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = user(r.param("hduserid"));
                JsonObject e = "updatehuodong".equals(r.query.get("op")) ? Store.find("events", "hdid", r.param("hdid")) : new JsonObject();
                String name = r.param("hdname");
                String error = u == null ? "请登录" : e == null || e.has("hduserid") && !Store.str(e, "hduserid").equals(Store.str(u, "member_id"))
                        ? "活动不存在" : name == null || name.trim().length() == 0 ? "请输入主题" : null;
                for (String f : new String[]{"hdbegintime", "hdendtime", "hdbaoendtime", "hdnotui", "hdnum"}) {
                    error = error == null && number(r.param(f), -1) < 0 ? "请输入活动时间和人数" : error;
                }
                if (error != null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("error", error);
                    JsonObject reply = Core.result(400, 1, d);
                    reply.addProperty("state", "fail");
                    return reply;
                }
                if (!e.has("hdid")) {
                    e.addProperty("hdid", Store.nextId("events", "hdid"));
                    e.addProperty("hduserid", Store.str(u, "member_id"));
                    e.add("signups", new JsonArray());
                    e.addProperty("hdstate", "1");
                    e.addProperty("hdtuijian", "0");
                    JsonObject st = Store.find("nearby_stores", "member_id", Store.str(u, "member_id"));
                    e.addProperty("store_id", st == null ? "" : Store.str(st, "store_id"));
                    e.add("imglist", new JsonArray());
                    e.addProperty("hdimg2", "");
                    Store.table("events").add(e);
                }
                for (String f : new String[]{"hdname", "hdleibie", "hdaddrrsheng", "hdaddrrshi", "hdaddrr", "hd_x", "hd_y", "hdjine",
                        "hdjineyuan", "hdnum", "hdbegintime", "hdendtime", "hdbaoendtime", "hdnotui", "hdlianxiren",
                        "hdlianxirendianhua", "hdcontent", "note", "hdqiangpiao", "hdfabuaddrre", "hdtunkuan"}) {
                    e.addProperty(f, r.param(f));
                }
                if (r.files.size() > 0) {
                    JsonArray pics = keepAll(r, "/data/upload/activity/" + Store.str(e, "hdid") + "_" + now() + "_");
                    e.addProperty("hdimg2", pics.get(0).getAsString());
                    e.add("imglist", pics);
                }
                JsonObject reply = Core.result(200, 0, new JsonObject());
                reply.addProperty("state", "success");
                return reply;
            }
        };
        b.route(M, "dragon", "addhuodong", present);
        b.route(M, "dragon", "updatehuodong", present);

        // REQ_ACTIVITY_SEARCH: seach (a word of the name, place or text) -> ActivityListBean of the matching events.
        b.route(M, "dragon", "listhuodongseach", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String word = r.param("seach");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject e : events(r)) {
                    if (word != null && word.trim().length() > 0 && (Store.str(e, "hdname") + Store.str(e, "hdaddrr")
                            + Store.str(e, "hdcontent")).contains(word.trim())) {
                        hits.add(e);
                    }
                }
                return eventList(r, hits, Math.max(1, number(r.param("curpage"), 1)), 10);
            }
        });

        // REQ_ACTIVITY_ORDER: POST userid, pdid (event), orderno (places), ordername, orderpay -> ActivityOrderBean
        // {data{pay_sn, orderjine}}: an unpaid order, or data.error.
        b.route(M, "dragon", "addhoudongorder", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject e = Store.find("events", "hdid", r.param("pdid"));
                JsonObject u = user(r.param("userid"));
                int places = number(r.param("orderno"), 0);
                JsonObject d = new JsonObject();
                if (e == null || u == null || places < 1) {
                    d.addProperty("error", "报名失败");
                    return Core.result(400, 1, d);
                }
                if (!"1".equals(Store.str(e, "hdstate"))) {
                    d.addProperty("error", "活动已开始或报名时间已过");
                    return Core.result(400, 1, d);
                }
                if (places > Integer.parseInt(Store.str(e, "hdnum")) - e.getAsJsonArray("signups").size()) {
                    d.addProperty("error", "名额不足");
                    return Core.result(400, 1, d);
                }
                JsonObject o = new JsonObject();
                o.addProperty("order_id", Store.nextId("event_orders", "order_id"));
                o.addProperty("hdid", Store.str(e, "hdid"));
                o.addProperty("member_id", Store.str(u, "member_id"));
                o.addProperty("orderno", String.valueOf(places));
                o.addProperty("ordername", r.param("ordername"));
                o.addProperty("orderjine", String.format("%.2f", places * Double.parseDouble(Store.str(e, "hdjine"))));
                o.addProperty("pay_sn", String.valueOf(700000000000L + Long.parseLong(Store.str(o, "order_id"))));
                o.addProperty("state", "unpaid");
                Store.table("event_orders").add(o);
                d.addProperty("hdid", Store.str(e, "hdid"));
                d.addProperty("member_id", Store.str(u, "member_id"));
                d.addProperty("hdname", Store.str(e, "hdname"));
                d.addProperty("pay_sn", Store.str(o, "pay_sn"));
                d.addProperty("orderjine", Store.str(o, "orderjine"));
                return Core.result(200, 0, d);
            }
        });

        // REQ_HOME_SECONDHAND / SECONDHAND_SHOP_LIST: order_price, hot (0 most viewed first, 1 least, 2 popular),
        // class, now_page, flea_name, [key, is_self=1: the member's own] -> {page_total, now_page, flea_date[]}.
        b.route(M, "member_flea_list", "get_flea_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = new ArrayList<JsonObject>();
                String cls = r.param("class");
                String name = r.param("flea_name");
                for (JsonObject g : rows("flea_goods")) {
                    if (cls != null && cls.length() > 0 && !cls.equals(Store.str(g, "gc_id"))) {
                        continue;
                    }
                    if (name != null && name.length() > 0 && !Store.str(g, "goods_name").contains(name)) {
                        continue;
                    }
                    if ("1".equals(r.param("is_self")) && !String.valueOf(Backend.memberOf(r)).equals(Store.str(g, "member_id"))) {
                        continue;
                    }
                    hits.add(g);
                }
                newestFirst(hits, "goods_add_time");
                String price = r.param("order_price");
                String hot = r.param("hot");
                if (price != null && price.length() > 0) {
                    sortByNumber(hits, "goods_price", "0".equals(price));
                } else if (hot != null && hot.length() > 0) {
                    sortByNumber(hits, "goods_click", !"1".equals(hot));
                }
                int now = Math.max(1, number(r.param("now_page"), 1));
                JsonArray list = new JsonArray();
                for (JsonObject g : page(hits, String.valueOf(now), 10)) {
                    list.add(fleaRow(r, g));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("page_total", pages(hits.size(), 10));
                reply.addProperty("now_page", now);
                reply.add("flea_date", list);
                return reply;
            }
        });

        // REQ_FORUM_DETAIL: circle_id (post), dragonuser_id -> ForumDetailBean {code, data{..., circle_threply[]}}.
        b.route(M, "circle", "circle_show", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject p = Store.find("forum_posts", "tid", r.param("circle_id"));
                if (p == null) {
                    return Core.result(400, 0, new JsonObject());
                }
                String me = r.param("dragonuser_id");
                p.addProperty("views", String.valueOf(number(Store.str(p, "views"), 0) + 1));
                JsonObject d = postRow(r, p, me);
                JsonObject u = user(Store.str(p, "author_id"));
                d.addProperty("member_sex", "1".equals(Store.str(u, "member_sex")) ? "0" : "1");
                d.addProperty("author_qianming", Store.str(u, "member_dragon_qianming"));
                d.addProperty("theme_area", Store.str(p, "area"));
                d.addProperty("theme_areaxiangxi", Store.str(p, "theme_areaxiangxi"));
                d.addProperty("theme_shang", Store.str(p, "shang"));
                d.addProperty("guanzhu", follows(me, Store.str(p, "author_id")) ? 1 : 0);
                JsonArray tags = new JsonArray();
                for (JsonElement e : Core.tags(u)) {
                    JsonObject t = e.getAsJsonObject();
                    t.addProperty("mtagname", Store.str(t, "mtag_name"));
                    tags.add(t);
                }
                d.add("author_biaoqian", tags);
                JsonArray list = new JsonArray();
                int floor = 0;
                for (JsonObject c : comments(Store.str(p, "tid"))) {
                    if (!"0".equals(Store.str(c, "top"))) {
                        continue;
                    }
                    JsonObject cu = user(Store.str(c, "member_id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("reply_id", Store.str(c, "reply_id"));
                    o.addProperty("theme_id", Store.str(p, "tid"));
                    o.addProperty("circle_id", Store.str(p, "fid"));
                    o.addProperty("member_id", Store.str(c, "member_id"));
                    o.addProperty("member_name", Store.str(cu, "member_name"));
                    o.addProperty("member_img", r.url(Store.str(cu, "member_avatar")));
                    o.addProperty("reply_content", Store.str(c, "reply_content"));
                    o.addProperty("reply_addtime", Store.str(c, "reply_addtime"));
                    o.addProperty("louid", ++floor);
                    List<JsonObject> likes = likes("5", Store.str(c, "reply_id"));
                    o.addProperty("dianzancount", String.valueOf(likes.size()));
                    o.addProperty("dianzan", likedBy(likes, me) ? 1 : 0);
                    list.add(o);
                }
                d.add("circle_threply", list);
                d.addProperty("circle_threplycount", String.valueOf(list.size()));
                return Core.result(200, 1, d);
            }
        });

        // REQ_FORUM_COMMENT_REPLY_LIST: tid, pid (comment) -> {state, data[]} of the replies to that comment.
        b.route(M, "dragon_public", "getthemepinlreply", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject c : comments(r.param("tid"))) {
                    if (!Store.str(c, "top").equals(r.param("pid"))) {
                        continue;
                    }
                    JsonObject parent = Store.find("forum_comments", "reply_id", Store.str(c, "answer_id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("reply_id", Store.str(c, "reply_id"));
                    o.addProperty("theme_id", Store.str(c, "tid"));
                    o.addProperty("member_id", Store.str(c, "member_id"));
                    o.addProperty("member_name", Store.str(user(Store.str(c, "member_id")), "member_name"));
                    o.addProperty("reply_replyid", Store.str(c, "answer_id"));
                    o.addProperty("reply_replyname", Store.str(user(Store.str(parent, "member_id")), "member_name"));
                    o.addProperty("reply_content", Store.str(c, "reply_content"));
                    o.addProperty("reply_addtime", Store.str(c, "reply_addtime"));
                    data.add(o);
                }
                JsonObject reply = Core.result(200, 0, data);
                reply.addProperty("state", "success");
                return reply;
            }
        });

        // REQ_FORUM_DETAIL_COMMENT: POST member_name, theme_id, circle_id, [answer_id], replycontent -> error 1 when kept.
        b.route(M, "circle", "savecircleAjax", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_name", r.param("member_name"));
                JsonObject p = Store.find("forum_posts", "tid", r.param("theme_id"));
                String text = r.param("replycontent");
                if (u == null || p == null || text == null || text.trim().length() == 0) {
                    return Core.result(400, 0, new JsonObject());
                }
                String answer = r.param("answer_id");
                JsonObject c = new JsonObject();
                c.addProperty("reply_id", Store.nextId("forum_comments", "reply_id"));
                c.addProperty("tid", Store.str(p, "tid"));
                c.addProperty("member_id", Store.str(u, "member_id"));
                JsonObject to = answer == null ? null : Store.find("forum_comments", "reply_id", answer);
                c.addProperty("answer_id", to == null ? "0" : answer);
                c.addProperty("top", to == null ? "0" : "0".equals(Store.str(to, "top")) ? answer : Store.str(to, "top"));
                c.addProperty("reply_content", text);
                c.addProperty("reply_addtime", now());
                Store.table("forum_comments").add(c);
                JsonObject d = new JsonObject();
                d.addProperty("count", comments(Store.str(p, "tid")).size());
                d.addProperty("theme_id", Integer.parseInt(Store.str(p, "tid")));
                d.addProperty("reply_id", Integer.parseInt(Store.str(c, "reply_id")));
                return Core.result(200, 1, d);
            }
        });

        // REQ_FORUM_DIAODIAN_DETAIL: lun_id (a spot's post) -> {code, data{detail{...}, pic[], sang}}.
        b.route("/h/home/dd/detail", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject p = Store.find("forum_posts", "tid", r.param("lun_id"));
                JsonObject reply = new JsonObject();
                if (p == null || !p.has("spot")) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "钓点不存在");
                    return reply;
                }
                reply.addProperty("code", 200);
                reply.addProperty("msg", "ok");
                reply.add("data", spotRow(r, p));
                return reply;
            }
        });

        // GETFORUMTYPELIST -> {code, data[]{circle_id, circle_name}}: the boards.
        b.route(M, "circle", "getcircledragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("data", Store.table("forum_boards"));
                return reply;
            }
        });

        // GETFORUMDIANZANLIST: circle_id (post) -> {code, data[]{duserid, duserimg}} of the members who like it.
        b.route(M, "circle", "circlelike_menberlist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                JsonObject p = Store.find("forum_posts", "tid", r.param("circle_id"));
                if (p != null) {
                    for (JsonElement e : p.getAsJsonArray("likers")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("duserid", e.getAsString());
                        o.addProperty("duserimg", r.url(Store.str(user(e.getAsString()), "member_avatar")));
                        data.add(o);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("data", data);
                return reply;
            }
        });
    }

    /** The second-hand market's endpoints. */
    static void registerMarket(Backend b) {
        // GETSECONDHANDTYPE (POST) -> TypeRoot {data[]{gc_id, gc_name}}.
        b.route(M, "member_flea_list", "get_class", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return Core.result(200, 0, Store.table("flea_classes"));
            }
        });

        // SECONDHAND_SHOP_DATA: flea_id -> SecondhandGoods with goods_body, the comments (consult), the likers'
        // avatars (head_pic) and two other goods (hot_flea).
        b.route(M, "member_flea_list", "show_flea", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = Store.find("flea_goods", "goods_id", r.param("flea_id"));
                if (g == null) {
                    JsonObject none = new JsonObject();
                    none.addProperty("error", "商品不存在");
                    for (String f : new String[]{"img", "head_pic", "consult", "hot_flea"}) {
                        none.add(f, new JsonArray());
                    }
                    return none;
                }
                g.addProperty("goods_click", String.valueOf(number(Store.str(g, "goods_click"), 0) + 1));
                JsonObject o = fleaRow(r, g);
                JsonObject u = user(Store.str(g, "member_id"));
                o.addProperty("goods_body", Store.str(g, "goods_body"));
                o.addProperty("flea_pphone", Store.str(g, "flea_pphone"));
                o.addProperty("flea_quality", String.valueOf(g.get("flea_quality").getAsInt()));
                o.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
                o.addProperty("member_dragon_qianming", Store.str(u, "member_dragon_qianming"));
                o.add("img", o.get("goods_pic"));
                JsonArray heads = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("likers")) {
                    heads.add(r.url(Store.str(user(e.getAsString()), "member_avatar")));
                }
                o.add("head_pic", heads);
                JsonArray consult = new JsonArray();
                for (JsonObject c : fleaComments(Store.str(g, "goods_id"))) {
                    consult.add(consultRow(r, c));
                }
                o.add("consult", consult);
                JsonArray hot = new JsonArray();
                for (JsonObject h : rows("flea_goods")) {
                    if (hot.size() < 2 && !Store.str(h, "goods_id").equals(Store.str(g, "goods_id"))) {
                        JsonObject row = fleaRow(r, h);
                        JsonArray pics = row.getAsJsonArray("goods_pic");
                        row.addProperty("img_url", pics.size() > 0 ? pics.get(0).getAsString() : "");
                        hot.add(row);
                    }
                }
                o.add("hot_flea", hot);
                return o;
            }
        });

        // SECONDHAND_SHOP_DIANZAN: flea_id, key -> text: liked, already liked (已经) or not logged in (请登录).
        b.route(M, "member_flea_ajax", "flea_favorite", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject g = Store.find("flea_goods", "goods_id", r.param("flea_id"));
                if (me == null) {
                    return Backend.Reply.text("请登录");
                }
                if (g == null) {
                    return Backend.Reply.text("商品不存在");
                }
                JsonArray likers = g.getAsJsonArray("likers");
                if (likers.contains(new JsonPrimitive(String.valueOf(me)))) {
                    return Backend.Reply.text("已经点过赞了");
                }
                likers.add(String.valueOf(me));
                return Backend.Reply.text("点赞成功");
            }
        });

        // SECONDHAND_SHOP_PINGLUN: goods_id, key, tomember, content, [pid] -> PinglunReturnData {state "200", msg,
        // data{from_name, time, from_id, pid}}; a comment without pid starts its own thread (pid = its id).
        b.route(M, "member_flea_consult", "flea_consult", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject g = Store.find("flea_goods", "goods_id", r.param("goods_id"));
                String text = r.param("content");
                JsonObject reply = new JsonObject();
                if (me == null) {
                    reply.addProperty("state", "400");
                    reply.addProperty("msg", "请登录");
                    return reply;
                }
                if (g == null || text == null || text.trim().length() == 0) {
                    reply.addProperty("state", "400");
                    reply.addProperty("msg", "评论失败");
                    return reply;
                }
                JsonObject c = new JsonObject();
                String id = Store.nextId("flea_comments", "consult_id");
                String pid = r.param("pid");
                c.addProperty("consult_id", id);
                c.addProperty("pid", pid == null || pid.length() == 0 ? id : pid);
                c.addProperty("goods_id", Store.str(g, "goods_id"));
                c.addProperty("member_id", String.valueOf(me));
                c.addProperty("tomember", r.param("tomember"));
                c.addProperty("consult_content", text);
                c.addProperty("consult_addtime", now());
                Store.table("flea_comments").add(c);
                JsonObject d = new JsonObject();
                d.addProperty("from_name", Store.str(user(String.valueOf(me)), "member_name"));
                d.addProperty("time", Store.str(c, "consult_addtime"));
                d.addProperty("from_id", String.valueOf(me));
                d.addProperty("pid", Store.str(c, "pid"));
                reply.addProperty("state", "200");
                reply.addProperty("msg", "评论成功");
                reply.add("data", d);
                return reply;
            }
        });

        // SECONDHAND_SHOP_PINGLUN_PINGLUN: goods_id, pid, key -> PPReturnData {data[]} of the replies in a thread,
        // or a message saying there are none (没有).
        b.route(M, "member_flea_consult", "getAllCommitByUId", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject c : fleaComments(r.param("goods_id"))) {
                    if (Store.str(c, "pid").equals(r.param("pid")) && !Store.str(c, "consult_id").equals(r.param("pid"))) {
                        data.add(consultRow(r, c));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("state", "200");
                reply.addProperty("msg", data.size() == 0 ? "当前评论下没有回复" : "ok");
                if (data.size() > 0) {
                    reply.add("data", data);
                }
                return reply;
            }
        });

        // SECONDHAND_SHOP_LIST_BUY: key, now_page, [is_self=1: the member's own] -> {now_page, total_page, data[]} of buy
        // requests, newest first.
        b.route(M, "member_flea_list", "get_buyinfo_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject w : rows("flea_buys")) {
                    if (!"1".equals(r.param("is_self")) || String.valueOf(Backend.memberOf(r)).equals(Store.str(w, "member_id"))) {
                        hits.add(w);
                    }
                }
                newestFirst(hits, "time");
                int now = Math.max(1, number(r.param("now_page"), 1));
                JsonArray data = new JsonArray();
                for (JsonObject w : page(hits, String.valueOf(now), 10)) {
                    data.add(buyRow(r, w));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("now_page", now);
                reply.addProperty("total_page", pages(hits.size(), 10));
                reply.add("data", data);
                return reply;
            }
        });

        // SECONDHAND_SHOP_DATA_BUY: id -> {code, data{title, ..., img_obj}, member_info{...}}.
        b.route(M, "member_flea_list", "show_buyinfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject w = Store.find("flea_buys", "id", r.param("id"));
                if (w == null) {
                    return Core.result(400, 1, new JsonObject());
                }
                w.addProperty("click", String.valueOf(number(Store.str(w, "click"), 0) + 1));
                JsonObject d = buyRow(r, w);
                d.add("img_obj", d.remove("img_url"));
                JsonObject u = user(Store.str(w, "member_id"));
                JsonObject m = new JsonObject();
                m.addProperty("member_id", Store.str(u, "member_id"));
                m.addProperty("member_name", Store.str(u, "member_name"));
                m.addProperty("member_sex", Store.str(u, "member_sex"));
                m.addProperty("pic_url", r.url(Store.str(u, "member_avatar")));
                m.addProperty("member_dragon_qianming", Store.str(u, "member_dragon_qianming"));
                m.add("member_target", Core.tags(u));
                JsonObject reply = Core.result(200, 0, d);
                reply.add("member_info", m);
                return reply;
            }
        });

        // RELEASESELL: key + multipart goods_name, gc_id, gc_name, flea_quality, flea_pname, flea_pphone, goods_tag,
        // goods_price, goods_store_price, goods_body, ..., file0.. -> {code, data{goods_id}}: the item is listed.
        b.route(M, "member_flea_ajax", "add_flea_mobil", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String name = r.param("goods_name");
                if (me == null || name == null || name.trim().length() == 0) {
                    JsonObject d = new JsonObject();
                    d.addProperty("error", me == null ? "请登录" : "请输入主题");
                    return Core.result(400, 1, d);
                }
                String id = Store.nextId("flea_goods", "goods_id");
                JsonObject g = new JsonObject();
                g.addProperty("goods_id", id);
                g.addProperty("member_id", String.valueOf(me));
                for (String f : new String[]{"goods_name", "gc_id", "gc_name", "flea_pname", "goods_price", "goods_store_price",
                        "goods_tag", "goods_body", "flea_area_name", "flea_pphone"}) {
                    g.addProperty(f, r.param(f));
                }
                g.addProperty("flea_quality", number(r.param("flea_quality"), 0));
                g.addProperty("goods_click", "0");
                g.addProperty("goods_add_time", now());
                g.add("goods_pic", keepAll(r, "/data/upload/flea/" + id + "_"));
                g.add("likers", new JsonArray());
                Store.table("flea_goods").add(g);
                JsonObject d = new JsonObject();
                d.addProperty("goods_id", id);
                return Core.result(200, 0, d);
            }
        });

        // SECONDHANDTOUSULIST: POST key, type (user: as buyer | store: as seller), info_type (other: the complaints the
        // member made | self: those against the member) -> TousuListBean {code, data[id, state, title, reason, add_time,
        // order_amount, store_member_id, store_member_name, store_phone, user_id, user_name, user_phone]}, from the
        // second-hand orders the complaints are about.
        b.route(M, "member_flea_ajax", "complaint_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String me = String.valueOf(Backend.memberOf(r));
                String role = "store".equals(r.param("type")) ? "store" : "user";
                boolean made = !"self".equals(r.param("info_type"));
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject c : rows("flea_complaints")) {
                    JsonObject o = Store.find("flea_orders", "id", Store.str(c, "order_id"));
                    if (o != null && me.equals(Store.str(o, "user".equals(role) ? "buyer_id" : "member_id"))
                            && role.equals(Store.str(c, "from")) == made) {
                        hits.add(c);
                    }
                }
                newestFirst(hits, "add_time");
                JsonArray data = new JsonArray();
                for (JsonObject c : hits) {
                    JsonObject o = Store.find("flea_orders", "id", Store.str(c, "order_id"));
                    JsonObject buyer = user(Store.str(o, "buyer_id"));
                    JsonObject seller = user(Store.str(o, "member_id"));
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"id", "state", "reason", "add_time"}) {
                        row.addProperty(f, Store.str(c, f));
                    }
                    row.addProperty("title", Store.str(Store.find("flea_goods", "goods_id", Store.str(o, "flea_id")), "goods_name"));
                    row.addProperty("order_amount", Store.str(o, "order_price"));
                    row.addProperty("store_member_id", Store.str(seller, "member_id"));
                    row.addProperty("store_member_name", Store.str(seller, "member_name"));
                    row.addProperty("store_phone", Store.str(seller, "member_mobile"));
                    row.addProperty("user_id", Store.str(buyer, "member_id"));
                    row.addProperty("user_name", Store.str(buyer, "member_name"));
                    row.addProperty("user_phone", Store.str(buyer, "member_mobile"));
                    data.add(row);
                }
                return Core.result(Backend.memberOf(r) == null ? 400 : 200, 0, data);
            }
        });

        // CLOSESECONDTOUSU: POST key, id, type (user | store) -> {code, msg}: an open complaint ("0") that the member made
        // in that role is withdrawn ("2").
        b.route(M, "member_flea_ajax", "close_complaint", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject c = Store.find("flea_complaints", "id", r.param("id"));
                String role = "store".equals(r.param("type")) ? "store" : "user";
                JsonObject o = c == null ? null : Store.find("flea_orders", "id", Store.str(c, "order_id"));
                if (o == null || !role.equals(Store.str(c, "from")) || !"0".equals(Store.str(c, "state"))
                        || !String.valueOf(Backend.memberOf(r)).equals(Store.str(o, "user".equals(role) ? "buyer_id" : "member_id"))) {
                    return Shop.msg(400, "撤销失败");
                }
                c.addProperty("state", "2");
                return Shop.msg(200, "撤销成功");
            }
        });

        // RELEASEBUY: key + multipart title, titlekey, title_desc, degree, min_price, max_price, username, phone,
        // file0.. -> {code, data{id}}: the buy request is listed.
        b.route(M, "member_flea_ajax", "add_buy_info", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String title = r.param("title");
                if (me == null || title == null || title.trim().length() == 0) {
                    JsonObject d = new JsonObject();
                    d.addProperty("error", me == null ? "请登录" : "请输入标题");
                    return Core.result(400, 1, d);
                }
                String id = Store.nextId("flea_buys", "id");
                JsonObject w = new JsonObject();
                w.addProperty("id", id);
                w.addProperty("member_id", String.valueOf(me));
                for (String f : new String[]{"title", "title_desc", "min_price", "max_price", "degree", "username", "phone",
                        "titlekey"}) {
                    w.addProperty(f, r.param(f));
                }
                w.addProperty("click", "0");
                w.addProperty("talk", "0");
                w.addProperty("time", now());
                w.add("img_url", keepAll(r, "/data/upload/flea/buy_" + id + "_"));
                Store.table("flea_buys").add(w);
                JsonObject d = new JsonObject();
                d.addProperty("id", id);
                return Core.result(200, 0, d);
            }
        });
    }

    /** The radar's endpoints: where members are, and the anglers, events and stores near a position. */
    static void registerRadar(Backend b) {
        // LEIDA_LOCATION: POST position_x (longitude), position_y (latitude), key -> the member's position is kept.
        b.route(M, "member_radar", "get_position", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null || r.param("position_x") == null || r.param("position_y") == null) {
                    return Core.result(400, 1, new JsonObject());
                }
                JsonObject p = Store.find("radar_positions", "member_id", String.valueOf(me));
                if (p == null) {
                    p = new JsonObject();
                    p.addProperty("member_id", String.valueOf(me));
                    Store.table("radar_positions").add(p);
                }
                p.addProperty("position_x", r.param("position_x"));
                p.addProperty("position_y", r.param("position_y"));
                p.addProperty("time", now());
                return Core.result(200, 0, new JsonObject());
            }
        });

        // LEIDA_FRIEND: key, position_x, position_y, [sex 1|2] -> {code, data[]} of the other members within 50 km,
        // nearest first.
        b.route(M, "member_radar", "friend_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String sex = r.param("sex");
                List<JsonObject> near = new ArrayList<JsonObject>();
                for (JsonObject p : rows("radar_positions")) {
                    JsonObject u = user(Store.str(p, "member_id"));
                    if (u == null || Store.str(u, "member_id").equals(String.valueOf(me))
                            || sex != null && sex.length() > 0 && !sex.equals(Store.str(u, "member_sex"))) {
                        continue;
                    }
                    double km = km(r, Store.str(p, "position_x"), Store.str(p, "position_y"));
                    if (km <= 50) {
                        JsonObject o = new JsonObject();
                        o.addProperty("friend_id", Store.str(u, "member_id"));
                        o.addProperty("friend_member_id", Store.str(u, "member_id"));
                        o.addProperty("friend_member_name", Store.str(u, "member_name"));
                        o.addProperty("friend_member_sex", Store.str(u, "member_sex"));
                        o.addProperty("friend_out_time", Store.str(p, "time"));
                        o.addProperty("friend_avatar_pic", r.url(Store.str(u, "member_avatar")));
                        o.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
                        o.addProperty("position_x", Store.str(p, "position_x"));
                        o.addProperty("position_y", Store.str(p, "position_y"));
                        o.addProperty("distance", Math.round(km * 100) / 100.0);
                        near.add(o);
                    }
                }
                sortByNumber(near, "distance", false);
                JsonArray data = new JsonArray();
                for (JsonObject o : near) {
                    data.add(o);
                }
                return Core.result(200, 0, data);
            }
        });

        // LEIDA_ACTIVITY: key, [province], position_x, position_y -> {code, data[]} of the open events within 100 km.
        b.route(M, "member_radar", "active_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject e : rows("events")) {
                    if ("1".equals(Store.str(e, "hdstate")) && km(r, Store.str(e, "hd_x"), Store.str(e, "hd_y")) <= 100) {
                        JsonObject o = eventRow(r, e);
                        o.addProperty("img_url", Store.str(o, "hdimg2"));
                        data.add(o);
                    }
                }
                return Core.result(200, 0, data);
            }
        });

        // LEIDA_STORE / GETSHOPLISTBYLONGITUDE: key, province, position_x, position_y, [sc_id] -> {code, data[]} of the
        // stores within 100 km (of one category when sc_id is given), nearest first.
        b.route(M, "member_radar", "store_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String cls = r.param("sc_id");
                List<JsonObject> near = new ArrayList<JsonObject>();
                for (JsonObject s : rows("nearby_stores")) {
                    double km = km(r, Store.str(s, "position_x"), Store.str(s, "position_y"));
                    if (km <= 100 && (cls == null || cls.length() == 0 || cls.equals(Store.str(s, "sc_id")))) {
                        JsonObject o = storeRow(r, s);
                        o.addProperty("sc_id", Store.str(s, "sc_id"));
                        o.addProperty("distance", Math.round(km * 100) / 100.0);
                        near.add(o);
                    }
                }
                sortByNumber(near, "distance", false);
                JsonArray data = new JsonArray();
                for (JsonObject o : near) {
                    data.add(o);
                }
                return Core.result(200, 0, data);
            }
        });
    }

    /** The Find tab's fishing spots (posts of board 4 with spot details) and the stores by category. */
    static void registerSpots(Backend b) {
        // GETDIAODIANLIST: type (1 free, 2 paid), location_x, location_y, p (0, or how many rows are shown plus one)
        // -> {msg, data[]} of the spots of that type, nearest first.
        b.route("/h/home/dd/get_dd_list", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                final String lng = r.param("location_x");
                final String lat = r.param("location_y");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject p : rows("forum_posts")) {
                    if (p.has("spot") && Store.str(p.getAsJsonObject("spot"), "point_type").equals(r.param("type"))) {
                        JsonObject o = spotRow(r, p);
                        JsonObject u = user(Store.str(p, "author_id"));
                        JsonArray pics = o.getAsJsonArray("pic");
                        o.addProperty("pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
                        o.addProperty("member_name", Store.str(u, "member_name"));
                        o.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
                        o.addProperty("fish_way", Store.str(p.getAsJsonObject("spot"), "fish_way"));
                        o.addProperty("fish_type", Store.str(p.getAsJsonObject("spot"), "fish_type"));
                        o.addProperty("view_count", Store.str(p, "views"));
                        o.addProperty("zan", String.valueOf(p.getAsJsonArray("likers").size()));
                        o.remove("detail");
                        o.addProperty("addtime", date(Store.str(p, "dbdateline")).substring(0, 10));
                        o.addProperty("distance", distance(lng, lat, Store.str(p, "theme_x"), Store.str(p, "theme_y")));
                        hits.add(o);
                    }
                }
                sortByNumber(hits, "distance", false);
                int from = Math.max(0, number(r.param("p"), 0) - 1);
                JsonArray data = new JsonArray();
                for (int i = from; i < hits.size() && i < from + 10; i++) {
                    data.add(hits.get(i));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.addProperty("msg", "ok");
                reply.add("data", data);
                return reply;
            }
        });

        // FABUDIAODIAN: multipart token, title, location "lng@lat", address, sang, point_type, phone, desc and the
        // spot's details, file1.. -> {code, msg, dd_id}: a new post of board 4.
        b.route("/h/home/dd/app_addpoint", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.keys.get(String.valueOf(r.param("token")));
                String title = r.param("title");
                String[] at = String.valueOf(r.param("location")).split("@");
                JsonObject reply = new JsonObject();
                if (me == null || title == null || title.trim().length() == 0 || at.length != 2 || r.files.size() < 3) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", me == null ? "请登录" : "发布失败，请完善钓点信息");
                    return reply;
                }
                String tid = Store.nextId("forum_posts", "tid");
                JsonObject p = new JsonObject();
                p.addProperty("tid", tid);
                p.addProperty("fid", "4");
                p.addProperty("subject", title);
                p.addProperty("content", r.param("desc"));
                p.addProperty("author_id", String.valueOf(me));
                p.addProperty("dbdateline", now());
                p.addProperty("area", String.valueOf(r.param("address")));
                p.addProperty("theme_areaxiangxi", r.param("address"));
                p.addProperty("theme_x", at[0]);
                p.addProperty("theme_y", at[1]);
                p.addProperty("views", "0");
                p.add("likers", new JsonArray());
                p.add("images", keepAll(r, "/data/upload/forum/" + tid + "_"));
                p.addProperty("fenxiang", "/wap/tmpl/circle.html?tid=" + tid);
                p.addProperty("shang", "0");
                JsonObject spot = new JsonObject();
                for (String f : new String[]{"point_type", "phone", "deep", "fish_type", "fish_size", "fish_way", "erliao", "yugan",
                        "yuganlength", "xianzu", "fupiao", "best_time", "diaoxing", "is_back", "tot", "notice", "sang"}) {
                    spot.addProperty(f, r.param(f));
                }
                p.add("spot", spot);
                Store.table("forum_posts").add(p);
                reply.addProperty("code", 200);
                reply.addProperty("msg", "发布成功");
                reply.addProperty("dd_id", tid);
                return reply;
            }
        });

        // SHOP_LIST_BY_TYPE: page, cs_id (the fishing-shop screens' category: 1 tackle, 2 fishing grounds, 3 food) or
        // sc_id (the store category) -> FishshopGetResultBean {code, data{total, now_page, data[]}}.
        b.route(M, "store_list", null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String cls = r.param("cs_id") != null ? r.param("cs_id") : r.param("sc_id");
                List<JsonObject> hits = new ArrayList<JsonObject>();
                String field = r.param("cs_id") != null ? "cs_id" : "sc_id";
                for (JsonObject st : rows("nearby_stores")) {
                    if (cls == null || cls.length() == 0 || cls.equals(Store.str(st, field))) {
                        JsonObject o = storeRow(r, st);
                        o.addProperty("sc_id", Store.str(st, "sc_id"));
                        o.addProperty("cls_name", Store.str(st, "cls_name"));
                        o.addProperty("store_label", Store.str(o, "store_avatar"));
                        o.addProperty("longitude", Store.str(st, "position_x"));
                        o.addProperty("latitude", Store.str(st, "position_y"));
                        o.addProperty("core", Store.str(st, "core"));
                        hits.add(o);
                    }
                }
                int now = Math.max(1, number(r.param("page"), 1));
                JsonArray list = new JsonArray();
                for (JsonObject o : page(hits, String.valueOf(now), 10)) {
                    list.add(o);
                }
                JsonObject d = new JsonObject();
                d.addProperty("total", pages(hits.size(), 10));
                d.addProperty("now_page", now);
                d.add("data", list);
                return Core.result(200, 0, d);
            }
        });
    }

    /** Kilometres between two longitude/latitude pairs given as text; far away when unknown. */
    static double distance(String lng1, String lat1, String lng2, String lat2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLng / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    /** Kilometres from the request's position_x/position_y (longitude/latitude) to a place; far away when unknown. */
    static double km(Request r, String lng, String lat) {
        return distance(r.param("position_x"), r.param("position_y"), lng, lat);
    }

    // ---- forum ----

    /** One ForumListData row; dianzan is 1 when member likes the post. */
    static JsonObject postRow(Request r, JsonObject p, String member) {
        JsonObject u = user(Store.str(p, "author_id"));
        JsonObject o = new JsonObject();
        o.addProperty("tid", Store.str(p, "tid"));
        o.addProperty("fid", Store.str(p, "fid"));
        o.addProperty("subject", Store.str(p, "subject"));
        o.addProperty("content", Store.str(p, "content"));
        o.addProperty("author", Store.str(u, "member_name"));
        o.addProperty("author_id", Store.str(p, "author_id"));
        o.addProperty("author_img", r.url(Store.str(u, "member_avatar")));
        o.addProperty("dbdateline", Store.str(p, "dbdateline"));
        o.addProperty("theme_x", Store.str(p, "theme_x"));
        o.addProperty("theme_y", Store.str(p, "theme_y"));
        JsonArray likers = p.getAsJsonArray("likers");
        o.addProperty("recommend_add", String.valueOf(likers.size()));
        o.addProperty("dianzan", member != null && likers.contains(new JsonPrimitive(member)) ? 1 : 0);
        o.addProperty("replies", String.valueOf(comments(Store.str(p, "tid")).size()));
        int shares = 0;
        for (JsonObject s : rows("shares")) {
            shares += "3".equals(Store.str(s, "ftype")) && Store.str(p, "tid").equals(Store.str(s, "fsour")) ? 1 : 0;
        }
        o.addProperty("comments", String.valueOf(shares));
        o.addProperty("views", Store.str(p, "views"));
        o.addProperty("fenxiang", r.url(Store.str(p, "fenxiang")));
        JsonArray imgs = new JsonArray();
        int i = 0;
        for (JsonElement e : p.getAsJsonArray("images")) {
            JsonObject img = new JsonObject();
            img.addProperty("affix_id", Store.str(p, "tid") + "_" + (++i));
            img.addProperty("theme_id", Store.str(p, "tid"));
            img.addProperty("circle_id", Store.str(p, "fid"));
            img.addProperty("affix_filename", r.url(e.getAsString()));
            img.addProperty("affix_filethumb", r.url(e.getAsString()));
            imgs.add(img);
        }
        o.add("Img_list", imgs);
        return o;
    }

    static List<JsonObject> comments(String tid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : rows("forum_comments")) {
            if (Store.str(c, "tid").equals(tid)) {
                out.add(c);
            }
        }
        return out;
    }

    /** A fishing spot's details (ForumDiaodianDetailData) from its post. */
    static JsonObject spotRow(Request r, JsonObject p) {
        JsonObject spot = p.getAsJsonObject("spot");
        JsonObject d = new JsonObject();
        d.addProperty("luntan_id", Store.str(p, "tid"));
        d.addProperty("id", Store.str(p, "tid"));
        d.addProperty("uid", Store.str(p, "author_id"));
        d.addProperty("title", Store.str(p, "subject"));
        d.addProperty("desc", Store.str(p, "content"));
        d.addProperty("location_x", Store.str(p, "theme_x"));
        d.addProperty("location_y", Store.str(p, "theme_y"));
        d.addProperty("address", Store.str(p, "theme_areaxiangxi"));
        d.addProperty("addtime", Store.str(p, "dbdateline"));
        d.addProperty("fisher", Store.str(user(Store.str(p, "author_id")), "member_name"));
        d.addProperty("phone", Store.str(spot, "phone"));
        d.addProperty("point_type", Store.str(spot, "point_type"));
        d.addProperty("sang", Store.str(spot, "sang"));
        d.addProperty("state", "1");
        JsonObject detail = new JsonObject();
        detail.addProperty("dd_id", Store.str(p, "tid"));
        for (String f : new String[]{"deep", "fish_type", "fish_size", "fish_way", "erliao", "yugan", "yuganlength", "xianzu",
                "fupiao", "best_time", "diaoxing", "is_back", "tot", "notice"}) {
            detail.addProperty(f, Store.str(spot, f));
        }
        d.add("detail", detail);
        JsonArray pics = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) {
            pics.add(r.url(e.getAsString()));
        }
        d.add("pic", pics);
        return d;
    }

    /** The likes (kept by the shared REQ_ZAN handler in video_likes) of one thing of a type. */
    static List<JsonObject> likes(String dtype, String dsourid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject l : rows("video_likes")) {
            if (dtype.equals(Store.str(l, "dtype")) && dsourid.equals(Store.str(l, "dsourid"))) {
                out.add(l);
            }
        }
        return out;
    }

    static boolean likedBy(List<JsonObject> likes, String member) {
        for (JsonObject l : likes) {
            if (Store.str(l, "duserid").equals(member)) {
                return true;
            }
        }
        return false;
    }

    /** Whether member follows other (friends records, kept by the shared REQ_GUANZHU_ADD handler). */
    static boolean follows(String member, String other) {
        for (JsonObject f : rows("friends")) {
            if (Store.str(f, "member_id").equals(member) && Store.str(f, "friend_id").equals(other)) {
                return true;
            }
        }
        return false;
    }

    // ---- events ----

    /** Events matching the request's hdleibie (全部 or empty = any), sheng_id, hdaddrrshi and member_id (the organiser). */
    static List<JsonObject> events(Request r) {
        String kind = r.param("hdleibie");
        String province = r.param("sheng_id");
        String city = r.param("hdaddrrshi");
        String member = r.param("member_id");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : rows("events")) {
            if (member != null && member.length() > 0 && !member.equals(Store.str(e, "hduserid"))) {
                continue;
            }
            if (kind != null && kind.length() > 0 && !"全部".equals(kind) && !kind.equals(Store.str(e, "hdleibie"))) {
                continue;
            }
            if (province != null && province.length() > 0 && !province.equals(Store.str(e, "hdaddrrsheng"))) {
                continue;
            }
            if (city != null && city.length() > 0 && !city.equals(Store.str(e, "hdaddrrshi"))) {
                continue;
            }
            out.add(e);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(Store.str(a, "hdbegintime")), Long.parseLong(Store.str(b, "hdbegintime")));
            }
        });
        return out;
    }

    /** ActivityListBean {code, total_page, data[]} of one page of events. */
    static JsonObject eventList(Request r, List<JsonObject> hits, int page, int size) {
        JsonArray data = new JsonArray();
        for (JsonObject e : page(hits, String.valueOf(page), size)) {
            data.add(eventRow(r, e));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("total_page", pages(hits.size(), size));
        reply.add("data", data);
        return reply;
    }

    static JsonObject eventRow(Request r, JsonObject e) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"hdid", "hdname", "hdleibie", "hdaddrrsheng", "hdaddrrshi", "hdaddrr", "hd_x", "hd_y",
                "hdjine", "hdjineyuan", "hdnum", "hdbegintime", "hdendtime", "hdbaoendtime", "hdnotui", "hduserid", "hdstate",
                "hdlianxiren", "hdlianxirendianhua", "hdcontent", "hdtuijian", "hdfabuaddrre", "hdtunkuan"}) {
            o.addProperty(f, Store.str(e, f));
        }
        JsonObject u = user(Store.str(e, "hduserid"));
        o.addProperty("hdusername", Store.str(u, "member_name"));
        o.addProperty("hduserimg", r.url(Store.str(u, "member_avatar")));
        o.addProperty("hdimg", r.url(Store.str(e, "hdimg2")));
        o.addProperty("hdimg2", r.url(Store.str(e, "hdimg2")));
        o.addProperty("zhansum", likes("3", Store.str(e, "hdid")).size());
        o.addProperty("shengyusum", Integer.parseInt(Store.str(e, "hdnum")) - e.getAsJsonArray("signups").size());
        return o;
    }

    // ---- stores ----

    static JsonObject storeRow(Request r, JsonObject s) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"store_id", "store_name", "member_id", "store_address", "area_info", "store_zy",
                "store_collect", "store_description", "position_x", "position_y", "store_phone"}) {
            o.addProperty(f, Store.str(s, f));
        }
        o.addProperty("member_name", Store.str(user(Store.str(s, "member_id")), "member_name"));
        o.addProperty("store_avatar", r.url(Store.str(s, "store_avatar")));
        o.addProperty("store_banner", r.url(Store.str(s, "store_banner")));
        return o;
    }

    // ---- second-hand ----

    static JsonObject fleaRow(Request r, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"goods_id", "member_id", "goods_name", "gc_id", "gc_name", "flea_pname", "goods_price",
                "goods_store_price", "goods_click", "goods_add_time", "goods_tag", "flea_area_name"}) {
            o.addProperty(f, Store.str(g, f));
        }
        o.addProperty("flea_quality", g.get("flea_quality").getAsInt());
        JsonObject u = user(Store.str(g, "member_id"));
        o.addProperty("member_name", Store.str(u, "member_name"));
        o.addProperty("member_sex", Store.str(u, "member_sex"));
        o.addProperty("member_png", r.url(Store.str(u, "member_avatar")));
        o.addProperty("commentnum", String.valueOf(fleaComments(Store.str(g, "goods_id")).size()));
        o.addProperty("flea_collect_num", String.valueOf(g.getAsJsonArray("likers").size()));
        o.addProperty("has_favourite", g.getAsJsonArray("likers").contains(new JsonPrimitive(String.valueOf(Backend.memberOf(r)))) ? 1 : 0);
        JsonArray pics = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("goods_pic")) {
            pics.add(r.url(e.getAsString()));
        }
        o.add("goods_pic", pics);
        return o;
    }

    static List<JsonObject> fleaComments(String goodsId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : rows("flea_comments")) {
            if (Store.str(c, "goods_id").equals(goodsId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** A PingLun row: a comment with its writer's name and avatar. */
    static JsonObject consultRow(Request r, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject u = user(Store.str(c, "member_id"));
        o.addProperty("member_name", Store.str(u, "member_name"));
        o.addProperty("member_pic", r.url(Store.str(u, "member_avatar")));
        o.addProperty("to_consult_name", Store.str(user(Store.str(c, "tomember")), "member_name"));
        return o;
    }

    /** A buy request row; img_url the pictures. */
    static JsonObject buyRow(Request r, JsonObject w) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "member_id", "title", "title_desc", "min_price", "max_price", "degree", "username",
                "phone", "titlekey", "click", "talk", "time"}) {
            o.addProperty(f, Store.str(w, f));
        }
        JsonArray pics = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("img_url")) {
            pics.add(r.url(e.getAsString()));
        }
        o.add("img_url", pics);
        return o;
    }

    /** Keeps every uploaded file of the request under prefix; their paths. */
    static JsonArray keepAll(Request r, String prefix) {
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, Backend.Upload> e : r.files.entrySet()) {
            out.add(Backend.keep(prefix + e.getKey() + "_" + e.getValue().filename, e.getValue()));
        }
        return out;
    }

    // ---- helpers ----

    static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : Store.table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject user(String id) {
        return Store.find("users", "member_id", id);
    }

    /** Whether a record's city matches the asked area; 全国, empty or absent matches everything. */
    static boolean inArea(String city, String area) {
        if (area == null || area.length() == 0 || "全国".equals(area)) {
            return true;
        }
        String a = area.replace("市", "");
        return city != null && (city.contains(a) || a.contains(city));
    }

    /** Adds member to the list or removes it; true when it is now in the list. */
    static boolean toggle(JsonArray list, String member) {
        JsonPrimitive m = new JsonPrimitive(member);
        if (list.contains(m)) {
            list.remove(m);
            return false;
        }
        list.add(m);
        return true;
    }

    static void newestFirst(List<JsonObject> rows, final String field) {
        sortByNumber(rows, field, true);
    }

    static void sortByNumber(List<JsonObject> rows, final String field, final boolean descending) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(Double.parseDouble(Store.str(a, field)), Double.parseDouble(Store.str(b, field)));
                return descending ? -c : c;
            }
        });
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static <T> List<T> page(List<T> all, String page, int size) {
        int from = (Math.max(1, number(page, 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    static String date(String unixSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(unixSeconds) * 1000));
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
