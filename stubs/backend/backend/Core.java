// Stand-in for the app's backend server: the core endpoints (log in, chat token, agreement titles).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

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
                String token = Backend.newToken();
                Backend.rongTokens.put(token, String.valueOf(id));
                RongIMClient.registerToken(token, String.valueOf(id)); // the in-process IM stand-in takes it on connect
                data.addProperty("rong_token", token);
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
