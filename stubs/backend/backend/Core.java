// Stand-in for the app's backend server: the core endpoints (log in, chat token, articles, areas, adverts, version,
// push id, unread customer-service messages).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Core {

    static void register(Backend b) {
        // REQ_LOGIN: POST client, username (member name or mobile), password -> LoginBean.
        b.route("/mobile/index.php", "login", "index", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String name = r.param("username");
                JsonObject u = Store.find("users", "member_name", name);
                if (u == null) {
                    u = Store.find("users", "member_mobile", name);
                }
                JsonObject data = new JsonObject();
                if (u == null) {
                    data.addProperty("error", "用户不存在");
                    return result(400, 0, data);
                }
                String password = r.param("password");
                if (password == null || !password.equals(Store.str(u, "member_passwd"))) {
                    data.addProperty("error", "密码错误");
                    return result(400, 0, data);
                }
                String id = Store.str(u, "member_id");
                String key = Backend.newToken();
                Backend.keys.put(key, Integer.valueOf(id));
                data.addProperty("userid", id);
                data.addProperty("username", Store.str(u, "member_name"));
                data.addProperty("key", key);
                data.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
                data.addProperty("idcard_pass", Store.str(u, "idcard_pass"));
                data.add("author_biaoqian", tags(u));
                return result(200, 1, data);
            }
        });

        // GETUSERTOKEN: POST key, sub=OK -> data {rong_token, member_id, member_name, member_avatar}.
        b.route("/agent/index.php", "im", "regedit", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer id = Backend.memberOf(r);
                JsonObject u = id == null ? null : Store.find("users", "member_id", String.valueOf(id));
                JsonObject data = new JsonObject();
                if (u == null) {
                    data.addProperty("error", "请登录");
                    return result(400, 0, data);
                }
                data.addProperty("rong_token", chatToken(String.valueOf(id)));
                data.addProperty("member_id", String.valueOf(id));
                data.addProperty("member_name", Store.str(u, "member_name"));
                data.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
                return result(200, 1, data);
            }
        });

        // GETXIEYIMSG: GET -> XieyiBean {code, data[article_id, article_title]} of the agreement articles.
        b.route("/mobile/index.php", "article", "agreement_title", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if ("agreement".equals(Store.str(a, "article_class"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("article_id", Store.str(a, "article_id"));
                        row.addProperty("article_title", Store.str(a, "article_title"));
                        list.add(row);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("data", list);
                return reply;
            }
        });

        // GETGONGGAOTEXT: GET -> {code "200", data[article_id, article_title]} of the announcements.
        b.route("/agent/index.php", "article", "get_article_title", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    if ("notice".equals(Store.str(a, "article_class"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("article_id", Store.str(a, "article_id"));
                        row.addProperty("article_title", Store.str(a, "article_title"));
                        list.add(row);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", "200");
                reply.add("data", list);
                return reply;
            }
        });

        // XIEYIWEBURL / SERVERXIEYI: GET article_id -> the article as a web page.
        b.route("/agent/index.php", "article", "show_article", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject a = Store.find("articles", "article_id", r.param("article_id"));
                if (a == null) {
                    return new Backend.Reply(404, "text/html; charset=utf-8", Backend.ascii("<html><body>文章不存在</body></html>"));
                }
                return Backend.Reply.text("<html><head><title>" + Store.str(a, "article_title") + "</title></head><body><h3>"
                        + Store.str(a, "article_title") + "</h3>" + Store.str(a, "content") + "</body></html>");
            }
        });

        // SHOP_ADDRESS_ID: GET area_name -> SelectLocationGetIdByArea {code, data[area_id, area_name]}; the name may
        // lack its suffix (市, 省).
        b.route("/mobile/index.php", "area", "area_nametoid", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String name = r.param("area_name");
                JsonArray list = new JsonArray();
                for (JsonObject a : areas()) {
                    String n = Store.str(a, "area_name");
                    if (name != null && name.length() > 0 && (n.equals(name) || n.startsWith(name) || name.startsWith(n))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("area_id", Store.str(a, "area_id"));
                        row.addProperty("area_name", n);
                        list.add(row);
                    }
                }
                JsonObject reply = result(list.size() == 0 ? 400 : 200, list.size() == 0 ? 1 : 0, list);
                reply.addProperty("state", list.size() == 0 ? "fail" : "success");
                return reply;
            }
        });

        // REQ_HOME_VP_TOP / REQ_HOME_VP_CENTER / GETADVER: ap_id, area_id -> HomeVpBean {data {ap_id, adv_info[pic, url,
        // title]}}: the adverts of that position for the area, and those for every area.
        Backend.Handler adverts = new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String ap = r.param("ap_id");
                String area = r.param("area_id");
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("adverts")) {
                    JsonObject a = e.getAsJsonObject();
                    String at = Store.str(a, "area_id");
                    if (Store.str(a, "ap_id").equals(ap) && (at.length() == 0 || at.equals(area))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("title", Store.str(a, "title"));
                        row.addProperty("pic", r.url(Store.str(a, "pic")));
                        row.addProperty("url", r.url(Store.str(a, "url")));
                        list.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("ap_id", ap);
                data.add("adv_info", list);
                JsonObject reply = result(200, 0, data);
                reply.addProperty("msg", "");
                return reply;
            }
        };
        b.route("/shop/index.php", "adv", "advshow_json", adverts);
        b.route("/shop/app.php", "adv", "advshow_json", adverts);

        // GETSERVERVISION: GET -> {"value": the released version}.
        b.route("/mobile/index.php", "store", "android_version", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject reply = new JsonObject();
                reply.addProperty("value", Store.str(Store.find("settings", "name", "android_version"), "value"));
                return reply;
            }
        });

        // WEBCHECKHASNOREADMSG: GET key -> {code, data}: how many customer-service messages to the member are unread.
        b.route("/mobile/index.php", "member_chat", "get_msg_count", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer id = Backend.memberOf(r);
                int unread = 0;
                for (JsonElement e : Store.table("service_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    unread += String.valueOf(id).equals(Store.str(m, "to_id")) && "0".equals(Store.str(m, "read")) ? 1 : 0;
                }
                return result(id == null ? 400 : 200, 0, new JsonPrimitive(unread));
            }
        });

        // The push registration: GET key, jpush_id -> kept on the member.
        b.route("/mobile/index.php", "member_jpush", "createJpush_android", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer id = Backend.memberOf(r);
                JsonObject u = id == null ? null : Store.find("users", "member_id", String.valueOf(id));
                if (u == null) {
                    return result(400, 0, new JsonPrimitive("请登录"));
                }
                u.addProperty("jpush_id", r.param("jpush_id"));
                return result(200, 1, new JsonPrimitive("1"));
            }
        });
    }

    /** A new chat token for the member, which the in-process IM stand-in takes on connect. */
    public static String chatToken(String memberId) {
        String token = Backend.newToken();
        Backend.rongTokens.put(token, memberId);
        RongIMClient.registerToken(token, memberId);
        return token;
    }

    private static List<Object[]> cityDb;

    /**
     * The areas: the records' (data/areas.json) and those of the app's own area database (assets/city.db, table
     * area(id, areaname, parentid)) under their ids there; a place in both (by name or by id) keeps the records' id.
     */
    static synchronized List<JsonObject> areas() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : Store.table("areas")) {
            out.add(e.getAsJsonObject());
        }
        Map<String, String> ids = new HashMap<String, String>(); // city.db id -> area_id
        ids.put("0", "0");
        if (cityDb == null) {
            cityDb = sqliteRows(new File("src/main/assets/city.db"), "area"); // the app's asset: read once
        }
        for (Object[] row : cityDb) { // parents before children
            String own = String.valueOf(row[0]);
            String name = (String) row[1];
            String parent = ids.get(String.valueOf(row[2]));
            JsonObject same = null;
            JsonObject up = null;
            for (JsonObject a : out) {
                String n = Store.str(a, "area_name");
                if (parent.equals(Store.str(a, "area_parent_id")) && (own.equals(Store.str(a, "area_id"))
                        || n.startsWith(name) && n.substring(name.length()).matches("[省市区县]?"))) {
                    same = a;
                }
                up = parent.equals(Store.str(a, "area_id")) ? a : up;
            }
            ids.put(own, same != null ? Store.str(same, "area_id") : own);
            if (same == null) {
                JsonObject a = new JsonObject();
                a.addProperty("area_id", own);
                a.addProperty("area_name", name);
                a.addProperty("area_parent_id", parent);
                a.addProperty("area_deep", String.valueOf(Integer.parseInt(Store.str(up, "area_deep")) + 1));
                out.add(a);
            }
        }
        return out;
    }

    /** The rows of a table of an SQLite file, in its order, each its columns' values. */
    static List<Object[]> sqliteRows(File file, String table) {
        List<Object[]> rows = new ArrayList<Object[]>();
        try (Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file.getPath(), new Properties());
             ResultSet r = db.createStatement().executeQuery("SELECT * FROM " + table)) {
            while (r.next()) {
                Object[] row = new Object[r.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = r.getObject(i + 1);
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    /** {code, error, data}: the usual reply frame; error 1 means success. */
    static JsonObject result(int code, int error, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        o.add("data", data);
        return o;
    }

    /** The member's tags as MemberBiaoqianBean rows (member_id, mtag_id, mtag_name, recommend). */
    static JsonArray tags(JsonObject u) {
        JsonArray out = new JsonArray();
        JsonElement list = u.get("author_biaoqian");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("member_id", Store.str(u, "member_id"));
                out.add(t);
            }
        }
        return out;
    }
}
