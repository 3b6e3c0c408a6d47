// Stand-in for the app's backend server: accounts: phone codes, registering, resetting a password,
// third-party sign-in and binding, real-name verification.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Account {

    private static final String M = "/mobile/index.php";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        // REQ_REGISTER_VERIFY_CODE: GET mobile -> VerifyCodeBean {state "true"/"false", msg}; the code is kept in
        // verify_codes (the text message this server would send).
        b.route(M, "login", "send_modify_mobile", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String mobile = r.param("mobile");
                JsonObject reply = new JsonObject();
                if (!isMobile(mobile)) {
                    reply.addProperty("state", "false");
                    reply.addProperty("msg", "手机号码格式不正确");
                } else if (Store.find("users", "member_mobile", mobile) != null) {
                    reply.addProperty("state", "false");
                    reply.addProperty("msg", "该手机号已注册");
                } else {
                    sendCode(mobile, "register");
                    reply.addProperty("state", "true");
                    reply.addProperty("msg", "验证码已发送");
                }
                return reply;
            }
        });

        // REQ_REGISTER_NEXT: POST mobileno, mobilecode -> RegisterVerifyPhoneBean {error 1 = the code matches, data.error}.
        b.route(M, "login", "vodidMobile", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return checkCode(r.param("mobileno"), r.param("mobilecode"), "register");
            }
        });

        // REQ_REGISTER_SUBMIT: POST username, password, password_confirm, email, mobileno -> RegisterBean {error 1,
        // data{userid, username, key, member_avatar, idcard_pass} | data.error}; adds the member, logged in.
        b.route(M, "login", "register", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String name = r.param("username");
                String password = r.param("password");
                String mobile = r.param("mobileno");
                String error = null;
                if (name == null || name.trim().length() == 0) {
                    error = "用户名不能为空";
                } else if (password == null || password.length() < 6) {
                    error = "密码不能少于6位";
                } else if (!password.equals(r.param("password_confirm"))) {
                    error = "两次输入的密码不一致";
                } else if (!isMobile(mobile)) {
                    error = "手机号码格式不正确";
                } else if (Store.find("users", "member_name", name) != null) {
                    error = "用户名已存在";
                } else if (Store.find("users", "member_mobile", mobile) != null) {
                    error = "手机已存在";
                }
                JsonObject data = new JsonObject();
                if (error != null) {
                    data.addProperty("error", error);
                    return Core.result(400, 0, data);
                }
                JsonObject u = new JsonObject();
                String id = Store.nextId("users", "member_id");
                u.addProperty("member_id", id);
                u.addProperty("member_name", name);
                u.addProperty("member_mobile", mobile);
                u.addProperty("member_passwd", password);
                u.addProperty("member_email", r.param("email") == null ? "" : r.param("email"));
                u.addProperty("member_avatar", "/data/upload/avatar_default.png");
                u.addProperty("member_truename", "");
                u.addProperty("member_sex", "1");
                u.addProperty("member_birthday", "");
                u.addProperty("idcard_pass", "0");
                u.addProperty("member_dragon_qianming", "");
                u.add("author_biaoqian", new com.google.gson.JsonArray());
                Store.table("users").add(u);
                return Core.result(200, 1, login(r, u));
            }
        });

        // REQ_FIND_PWD_VERIFY_CODE: POST mobile, typecode=1 (in the query) -> CommonBean {state "success" | data.error}.
        b.route(M, "member_dragon", "send_modify_mobile", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String mobile = r.param("mobile");
                JsonObject data = new JsonObject();
                if (Store.find("users", "member_mobile", mobile) == null) {
                    data.addProperty("error", "该手机号未注册");
                    JsonObject reply = Core.result(400, 0, data);
                    reply.addProperty("state", "fail");
                    return reply;
                }
                sendCode(mobile, "password");
                data.addProperty("meg", "验证码已发送");
                JsonObject reply = Core.result(200, 1, data);
                reply.addProperty("state", "success");
                return reply;
            }
        });

        // REQ_FIND_PWD_VERIFY_CODE_NEXT: POST mobileno, mobilecode -> CommonBean {error 1 = the code matches}.
        b.route(M, "member_dragon", "vodidMobile", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return checkCode(r.param("mobileno"), r.param("mobilecode"), "password");
            }
        });

        // REQ_FIND_PWD: GET menber_id (the mobile), newpassword, dabnewpassword -> CommonBean {state "success"}; only
        // for a mobile whose code was checked.
        b.route(M, "member_dragon", "editpasswordtwo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String mobile = r.param("menber_id");
                String password = r.param("newpassword");
                JsonObject u = Store.find("users", "member_mobile", mobile);
                JsonObject code = verified(mobile, "password");
                JsonObject data = new JsonObject();
                String error = null;
                if (u == null || code == null) {
                    error = "请先验证手机号";
                } else if (password == null || password.length() < 6) {
                    error = "密码不能少于6位";
                } else if (!password.equals(r.param("dabnewpassword"))) {
                    error = "两次输入的密码不一致";
                }
                if (error != null) {
                    data.addProperty("error", error);
                    JsonObject reply = Core.result(400, 0, data);
                    reply.addProperty("state", "fail");
                    return reply;
                }
                u.addProperty("member_passwd", password);
                Store.table("verify_codes").remove(code);
                data.addProperty("meg", "密码修改成功");
                JsonObject reply = Core.result(200, 1, data);
                reply.addProperty("state", "success");
                return reply;
            }
        });

        // REQ_THIRD_LOGIN_QQ: POST openid -> LoginBean of the member bound to it, or an empty body (not bound).
        b.route(M, "login_three", "qqlogo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_qqgetda", nonEmpty(r.param("openid")));
                return u == null ? Backend.Reply.text("") : Core.result(200, 1, login(r, u));
            }
        });

        // REQ_THIRD_LOGIN_WB: POST openid (the Weibo token) -> LoginBean {error 1 | data.error}.
        b.route(M, "login_three", "sinalogo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_sinagetda", nonEmpty(r.param("openid")));
                if (u == null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("error", "该微博尚未绑定账号");
                    return Core.result(400, 0, data);
                }
                return Core.result(200, 1, login(r, u));
            }
        });

        // REQ_THIRD_LOGIN_WX: POST openid -> ThirdLoginWXLoginBean {code, data{key, username, userid, member_avatar,
        // member_sex}} of the member bound to it; without data.key the app goes on to bind.
        b.route(M, "connect_wx", null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_weixinopenid", nonEmpty(r.param("openid")));
                JsonObject reply = new JsonObject();
                if (u == null) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "该微信尚未绑定账号");
                    return reply;
                }
                JsonObject data = login(r, u);
                data.addProperty("member_sex", Store.str(u, "member_sex"));
                reply.addProperty("code", 200);
                reply.add("data", data);
                reply.addProperty("is_mobile", true);
                reply.addProperty("control", "connect_wx");
                reply.addProperty("msg", "");
                return reply;
            }
        });

        // REQ_BIND_WX / BINDWECHAT: key, openid -> binds the WeChat account to the key's member: CommonBean {error 1}
        // with msg and data.meg.
        b.route(M, "connect_wx", "bind", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer member = Backend.memberOf(r);
                return bind(member == null ? null : String.valueOf(member), "member_weixinopenid", r.param("openid"), "微信");
            }
        });

        // REQ_BIND_QQ: POST openid, member_id, click, qqinfo -> CommonBean {error 1} with data.meg.
        b.route(M, "login_three", "QQbingid", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return bind(r.param("member_id"), "member_qqgetda", r.param("openid"), "QQ");
            }
        });

        // REQ_BIND_SINA: POST openid, member_id, click, qqinfo -> CommonBean {error 1} with data.meg.
        b.route(M, "login_three", "sinabingid", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return bind(r.param("member_id"), "member_sinagetda", r.param("openid"), "微博");
            }
        });

        // REALNAME: multipart key, idcard, true_name, file0 (the ID card photo) -> {code "200" | other, msg}; the member
        // is then verified (idcard_pass 1) and the photo kept.
        b.route(M, "idcard", null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer member = Backend.memberOf(r);
                JsonObject u = member == null ? null : Store.find("users", "member_id", String.valueOf(member));
                String idcard = r.param("idcard");
                String name = r.param("true_name");
                Backend.Upload photo = r.files.isEmpty() ? null : r.files.values().iterator().next();
                JsonObject reply = new JsonObject();
                String error = null;
                if (u == null) {
                    error = "请先登录";
                } else if (name == null || name.trim().length() == 0) {
                    error = "姓名不能为空";
                } else if (!isIdNumber(idcard)) {
                    error = "身份证号码有误";
                } else if (photo == null || photo.data.length == 0) {
                    error = "请上传身份证照片";
                }
                if (error != null) {
                    reply.addProperty("code", "400");
                    reply.addProperty("msg", error);
                    return reply;
                }
                String path = Backend.keep("/data/upload/idcard/" + member + "_" + photo.filename, photo);
                u.addProperty("member_truename", name);
                u.addProperty("member_idcard", idcard);
                u.addProperty("member_idcard_pic", path);
                u.addProperty("idcard_pass", "1");
                reply.addProperty("code", "200");
                reply.addProperty("msg", "提交成功");
                return reply;
            }
        });
    }

    /** The LoginBean data of a member, with a new key. */
    private static JsonObject login(Request r, JsonObject u) {
        String id = Store.str(u, "member_id");
        String key = Backend.newToken();
        Backend.keys.put(key, Integer.valueOf(id));
        JsonObject data = new JsonObject();
        data.addProperty("userid", id);
        data.addProperty("username", Store.str(u, "member_name"));
        data.addProperty("key", key);
        data.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
        data.addProperty("idcard_pass", Store.str(u, "idcard_pass"));
        data.add("author_biaoqian", Core.tags(u));
        return data;
    }

    private static JsonObject bind(String memberId, String field, String openid, String what) {
        JsonObject u = Store.find("users", "member_id", memberId);
        JsonObject data = new JsonObject();
        String error = null;
        if (u == null) {
            error = "请先登录";
        } else if (openid == null || openid.length() == 0) {
            error = what + "授权信息无效";
        } else {
            JsonObject other = Store.find("users", field, openid);
            if (other != null && other != u) {
                error = "该" + what + "已绑定其他账号";
            }
        }
        JsonObject reply;
        if (error != null) {
            data.addProperty("error", error);
            data.addProperty("meg", error);
            reply = Core.result(400, 0, data);
            reply.addProperty("state", "fail");
            reply.addProperty("msg", error);
            return reply;
        }
        u.addProperty(field, openid);
        data.addProperty("meg", "绑定成功");
        data.addProperty("menber_id", memberId);
        reply = Core.result(200, 1, data);
        reply.addProperty("state", "success");
        reply.addProperty("msg", "绑定成功");
        return reply;
    }

    private static void sendCode(String mobile, String use) {
        JsonObject old = find(mobile, use);
        if (old != null) {
            Store.table("verify_codes").remove(old);
        }
        JsonObject c = new JsonObject();
        c.addProperty("mobile", mobile);
        c.addProperty("use", use);
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("sent", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        c.addProperty("verified", "0");
        Store.table("verify_codes").add(c);
    }

    private static JsonObject checkCode(String mobile, String code, String use) {
        JsonObject c = find(mobile, use);
        JsonObject data = new JsonObject();
        if (c == null || code == null || !code.equals(Store.str(c, "code"))) {
            data.addProperty("error", c == null ? "请先获取验证码" : "验证码不正确");
            JsonObject reply = Core.result(400, 0, data);
            reply.addProperty("state", "fail");
            return reply;
        }
        c.addProperty("verified", "1");
        data.addProperty("meg", "验证成功");
        JsonObject reply = Core.result(200, 1, data);
        reply.addProperty("state", "success");
        return reply;
    }

    private static JsonObject find(String mobile, String use) {
        for (JsonElement e : Store.table("verify_codes")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.str(c, "mobile").equals(mobile) && Store.str(c, "use").equals(use)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject verified(String mobile, String use) {
        JsonObject c = find(mobile, use);
        return c != null && "1".equals(Store.str(c, "verified")) ? c : null;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** 17 digits and a check character (GB 11643). */
    private static boolean isIdNumber(String s) {
        if (s == null || !s.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    private static String nonEmpty(String s) {
        return s == null || s.length() == 0 ? null : s;
    }
}
