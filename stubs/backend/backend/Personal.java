// Stand-in for the app's backend server: the endpoints of chat and the personal centre.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;

public class Personal {

    static void register(Backend b) {
        registerChat(b);
        registerMember(b);
        registerProfile(b);
        registerWallet(b);
        registerAddresses(b);
        registerFollows(b);
        registerAlbums(b);
        registerPostsAndSpots(b);
        registerCircle(b);
        registerGroups(b);
        registerSecondhand(b);
        registerEvents(b);
    }

    // ------------------------------------------------------------------ chat: friends and groups

    static void registerChat(Backend b) {
        // GETFRIENDLIST: POST key -> {code:200, data[nick_name, userid, avatar]}.
        b.route("/agent/index.php", "im", "friendlist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return msg(400, "请登录");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("chat_friends")) {
                    JsonObject f = e.getAsJsonObject();
                    if (String.valueOf(me).equals(Store.str(f, "member_id"))) {
                        JsonObject u = Store.find("users", "member_id", Store.str(f, "friend_id"));
                        if (u != null) {
                            JsonObject row = new JsonObject();
                            row.addProperty("nick_name", Store.str(u, "member_name"));
                            row.addProperty("userid", Store.str(u, "member_id"));
                            row.addProperty("avatar", r.url(Store.str(u, "member_avatar")));
                            list.add(row);
                        }
                    }
                }
                return list(list);
            }
        });

        // GETGROUPLIST: POST key -> {code:200, data[group_name, group_id, pic_url]} of the groups one is in.
        b.route("/agent/index.php", "im", "join_group_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return msg(400, "请登录");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("chat_groups")) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.getAsJsonArray("members").contains(new JsonPrimitive(String.valueOf(me)))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("group_name", Store.str(g, "group_name"));
                        row.addProperty("group_id", Store.str(g, "group_id"));
                        row.addProperty("pic_url", r.url(Store.str(g, "group_pic")));
                        list.add(row);
                    }
                }
                return list(list);
            }
        });

        // GETUSERMSGBYPHONENUMBER: GET userkey (phone digits), sex 0 all | 1 male | 2 female
        // -> {code, data[member_avatar, member_name, member_id]}.
        b.route("/mobile/index.php", "login", "getseachfriend_dragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String phone = r.param("userkey") == null ? "" : r.param("userkey");
                String sex = r.param("sex") == null ? "0" : r.param("sex");
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("users")) {
                    JsonObject u = e.getAsJsonObject();
                    String mobile = Store.str(u, "member_mobile");
                    if (phone.length() > 0 && mobile != null && mobile.startsWith(phone)
                            && ("0".equals(sex) || sex.equals(Store.str(u, "member_sex")))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
                        row.addProperty("member_name", Store.str(u, "member_name"));
                        row.addProperty("member_id", Store.str(u, "member_id"));
                        list.add(row);
                    }
                }
                return list(list);
            }
        });

        // ADDFRIENDS: POST key, sub=OK, member_id -> {code, msg}; the IM tells the target.
        b.route("/agent/index.php", "im", "friendShip", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String to = r.param("member_id");
                if (me == null) {
                    return msg(400, "请登录");
                }
                if (Store.find("users", "member_id", to) == null || to.equals(String.valueOf(me))) {
                    return msg(400, "用户不存在");
                }
                if (friendOf(String.valueOf(me), to) != null) {
                    return msg(400, "你们已经是好友了");
                }
                JsonObject q = new JsonObject();
                q.addProperty("request_id", Store.nextId("friend_requests", "request_id"));
                q.addProperty("from_id", String.valueOf(me));
                q.addProperty("to_id", to);
                q.addProperty("state", "1");
                q.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                Store.table("friend_requests").add(q);
                RongIMClient.deliver(Conversation.ConversationType.SYSTEM, String.valueOf(me), to,
                        new ContactNotificationMessage("Request", String.valueOf(me), to, "请求添加您为好友"));
                return msg(200, "好友请求已发送");
            }
        });

        // AGREEADDFRIENDS: POST key, from_user, type 2 agree | 3 refuse -> {code "200", msg}.
        b.route("/agent/index.php", "im", "reply", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String from = r.param("from_user");
                if (me == null) {
                    return msg(400, "请登录");
                }
                JsonObject q = null;
                for (JsonElement e : Store.table("friend_requests")) {
                    JsonObject o = e.getAsJsonObject();
                    if (String.valueOf(from).equals(Store.str(o, "from_id")) && String.valueOf(me).equals(Store.str(o, "to_id"))
                            && "1".equals(Store.str(o, "state"))) {
                        q = o;
                    }
                }
                if (q == null) {
                    return msg(400, "没有这条好友请求");
                }
                boolean agree = "2".equals(r.param("type"));
                q.addProperty("state", agree ? "2" : "3");
                if (agree) {
                    String now = String.valueOf(System.currentTimeMillis() / 1000);
                    addFriend(String.valueOf(me), from, now);
                    addFriend(from, String.valueOf(me), now);
                    RongIMClient.deliver(Conversation.ConversationType.SYSTEM, String.valueOf(me), from,
                            new ContactNotificationMessage("AcceptResponse", String.valueOf(me), from, "同意了您的好友请求"));
                }
                return msg(200, agree ? "已添加为好友" : "已拒绝");
            }
        });

        // DELETEFRIENDS: GET key, friend_id -> {code, msg}; both sides drop each other.
        b.route("/agent/index.php", "im", "del_friendship", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String other = r.param("friend_id");
                if (me == null) {
                    return msg(400, "请登录");
                }
                JsonObject mine = friendOf(String.valueOf(me), other);
                if (mine == null) {
                    return msg(400, "对方不是您的好友");
                }
                Store.table("chat_friends").remove(mine);
                JsonObject theirs = friendOf(other, String.valueOf(me));
                if (theirs != null) {
                    Store.table("chat_friends").remove(theirs);
                }
                return msg(200, "已解除好友关系");
            }
        });

        // GETGROUPDATABYGROUPNAME: GET key, group_name -> {code, data[group_pic, group_name, group_id, master_id, master_name]}.
        b.route("/agent/index.php", "im", "find_group", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String name = r.param("group_name") == null ? "" : r.param("group_name");
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.table("chat_groups")) {
                    JsonObject g = e.getAsJsonObject();
                    if (name.length() > 0 && Store.str(g, "group_name").contains(name)) {
                        JsonObject master = Store.find("users", "member_id", Store.str(g, "master_id"));
                        JsonObject row = new JsonObject();
                        row.addProperty("group_pic", r.url(Store.str(g, "group_pic")));
                        row.addProperty("group_name", Store.str(g, "group_name"));
                        row.addProperty("group_id", Store.str(g, "group_id"));
                        row.addProperty("master_id", Store.str(g, "master_id"));
                        row.addProperty("master_name", Store.str(master, "member_name"));
                        list.add(row);
                    }
                }
                return list(list);
            }
        });

        // ADDGROUP: POST key, sub=OK, group_id, master_id, group_name -> {code, msg}; the application waits for the owner.
        b.route("/agent/index.php", "im", "apply_group", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject g = Store.find("chat_groups", "group_id", r.param("group_id"));
                if (me == null) {
                    return msg(400, "请登录");
                }
                if (g == null) {
                    return msg(400, "群组不存在");
                }
                if (g.getAsJsonArray("members").contains(new JsonPrimitive(String.valueOf(me)))) {
                    return msg(400, "您已经在群里了");
                }
                JsonObject a = new JsonObject();
                a.addProperty("apply_id", Store.nextId("group_applies", "apply_id"));
                a.addProperty("group_id", Store.str(g, "group_id"));
                a.addProperty("apply_user_id", String.valueOf(me));
                a.addProperty("state", "1");
                Store.table("group_applies").add(a);
                JsonObject data = new JsonObject();
                data.addProperty("apply_user_id", String.valueOf(me));
                data.addProperty("targetGroupId", Store.str(g, "group_id"));
                data.addProperty("targetGroupName", Store.str(g, "group_name"));
                RongIMClient.deliver(Conversation.ConversationType.SYSTEM, String.valueOf(me), Store.str(g, "master_id"),
                        new GroupNotificationMessage(data.toString(), "申请加入群聊"));
                return msg(200, "申请已发送，等待群主同意");
            }
        });
    }

    public static JsonObject friendOf(String member, String friend) {
        for (JsonElement e : Store.table("chat_friends")) {
            JsonObject f = e.getAsJsonObject();
            if (member.equals(Store.str(f, "member_id")) && String.valueOf(friend).equals(Store.str(f, "friend_id"))) {
                return f;
            }
        }
        return null;
    }

    static void addFriend(String member, String friend, String time) {
        if (friendOf(member, friend) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("member_id", member);
            f.addProperty("friend_id", friend);
            f.addProperty("add_time", time);
            Store.table("chat_friends").add(f);
        }
    }

    // ------------------------------------------------------------------ members

    static void registerMember(Backend b) {
        // GETUSERMSGBYID = REQ_PERSONAL_INFO = GETBRIDMSG: GET menber_id, read_menber_id -> PersonalInfoBean
        // {code, state "success", data{member fields, author_biaoqian[], guanzhu, feisi, ...}}.
        b.route("/mobile/index.php", "member_dragon", "getmemberinfo", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("menber_id"));
                JsonObject reply = new JsonObject();
                if (u == null) {
                    reply.addProperty("code", 400);
                    reply.addProperty("state", "error");
                    reply.addProperty("msg", "用户不存在");
                    return reply;
                }
                reply.addProperty("code", 200);
                reply.addProperty("error", 0);
                reply.addProperty("state", "success");
                reply.add("data", memberInfo(r, u, r.param("read_menber_id")));
                return reply;
            }
        });
    }

    /** The member's record as the profile screens read it; the reader's follow of the member in guanzhu. */
    static JsonObject memberInfo(Request r, JsonObject u, String reader) {
        String id = Store.str(u, "member_id");
        JsonObject d = u.deepCopy();
        d.remove("member_passwd");
        String[] fields = {"member_id", "member_name", "member_truename", "member_sex", "member_birthday",
                "member_mobile", "member_dragon_qianming", "member_areainfo", "member_areaid", "member_cityid",
                "member_provinceid", "member_areaname", "member_cityname", "member_provincename", "member_weixinopenid",
                "member_qqgetda", "member_sinagetda"};
        for (String f : fields) {
            String v = Store.str(u, f);
            d.addProperty(f, v == null ? "" : v);
        }
        d.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
        String money = Store.str(u, "available_predeposit");
        d.addProperty("available_predeposit", money == null ? "0.00" : money);
        JsonObject store = Store.find("nearby_stores", "member_id", id);
        d.addProperty("is_store", store == null ? "-1" : Store.str(store, "store_id"));
        d.addProperty("complaint_store_sum", "0");
        d.addProperty("complaint_user_sum", "0");
        d.addProperty("flea_complain_store", "0");
        d.addProperty("guanzhu", reader != null && follows(reader, id) ? 1 : 0);
        d.addProperty("feisi", count("friends", "friend_id", id));
        d.add("author_biaoqian", Core.tags(u));
        return d;
    }

    // ------------------------------------------------------------------ profile, tags, password, feedback

    static void registerProfile(Backend b) {
        // REQ_PERSONAL_INFO_MODIFY: POST member_id + member_name | member_gerenqianming | member_sex | birthday
        // | area_id, city_id, province_id, area_info -> CommonBean {state, data{meg}}.
        b.route("/mobile/index.php", "login", "eidtmember", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("member_id"));
                if (u == null) {
                    return state(false, "meg", "用户不存在");
                }
                String name = r.param("member_name");
                if (name != null) {
                    if (name.trim().length() == 0) {
                        return state(false, "meg", "昵称不能为空");
                    }
                    JsonObject other = Store.find("users", "member_name", name.trim());
                    if (other != null && other != u) {
                        return state(false, "meg", "该昵称已被使用");
                    }
                    u.addProperty("member_name", name.trim());
                }
                if (r.param("member_gerenqianming") != null) {
                    u.addProperty("member_dragon_qianming", r.param("member_gerenqianming"));
                }
                if (r.param("member_sex") != null) {
                    u.addProperty("member_sex", r.param("member_sex"));
                }
                if (r.param("birthday") != null) {
                    u.addProperty("member_birthday", r.param("birthday"));
                }
                if (r.param("area_info") != null) {
                    u.addProperty("member_areaid", r.param("area_id"));
                    u.addProperty("member_cityid", r.param("city_id"));
                    u.addProperty("member_provinceid", r.param("province_id"));
                    u.addProperty("member_areainfo", r.param("area_info"));
                }
                return state(true, "meg", "修改成功");
            }
        });

        // REQ_PERSONAL_PHOTO_MODIFY: POST multipart file0 + member_id -> CommonBean {state, data{meg}}.
        b.route("/mobile/index.php", "login", "eidtmemberimg", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("member_id"));
                Backend.Upload file = r.files.get("file0");
                if (u == null || file == null) {
                    return state(false, "meg", "上传失败");
                }
                String path = Backend.keep("/data/upload/avatar_" + Store.str(u, "member_id") + "_" + System.currentTimeMillis() + ".jpg", file);
                u.addProperty("member_avatar", path);
                return state(true, "meg", "头像修改成功");
            }
        });

        // GETALLBIAOQIAN = REQ_TAGS: GET -> {code, data[mtag_id, mtag_name]}.
        b.route("/mobile/index.php", "login", "tagdragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return list(Store.table("member_tags").deepCopy());
            }
        });

        // CHANGEBIAOQIAN: GET member_id, biaoqianidarray=1,2 -> {state, data{meg}}; the member's tags become these.
        b.route("/mobile/index.php", "login", "edittagdragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("member_id"));
                if (u == null) {
                    return state(false, "meg", "用户不存在");
                }
                JsonArray tags = new JsonArray();
                String ids = r.param("biaoqianidarray") == null ? "" : r.param("biaoqianidarray");
                for (String id : ids.split(",")) {
                    JsonObject t = Store.find("member_tags", "mtag_id", id.trim());
                    if (t != null) {
                        JsonObject tag = t.deepCopy();
                        tag.addProperty("recommend", "1");
                        tags.add(tag);
                    }
                }
                if (tags.size() > 5) {
                    return state(false, "meg", "最多只能选择5个标签");
                }
                u.add("author_biaoqian", tags);
                return state(true, "meg", "标签修改成功");
            }
        });

        // REQ_RESET_PWD: GET menber_id, oldpassword, newpassword, dabnewpassword -> CommonBean {state, data{error}}.
        b.route("/mobile/index.php", "member_dragon", "editpassword", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("menber_id"));
                String p1 = r.param("newpassword");
                if (u == null) {
                    return state(false, "error", "用户不存在");
                }
                if (!String.valueOf(r.param("oldpassword")).equals(Store.str(u, "member_passwd"))) {
                    return state(false, "error", "原密码错误");
                }
                if (p1 == null || p1.length() < 6) {
                    return state(false, "error", "新密码至少6位");
                }
                if (!p1.equals(r.param("dabnewpassword"))) {
                    return state(false, "error", "两次输入的新密码不一致");
                }
                u.addProperty("member_passwd", p1);
                return state(true, "error", "修改密码成功");
            }
        });

        // SET_SUGGESTION: POST ycontent, ymemberid -> {code, msg}; kept.
        b.route("/mobile/index.php", "document", "addyijian", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String text = r.param("ycontent");
                if (text == null || text.trim().length() == 0) {
                    return msg(400, "内容不能为空");
                }
                JsonObject s = new JsonObject();
                s.addProperty("id", Store.nextId("suggestions", "id"));
                s.addProperty("member_id", r.param("ymemberid"));
                s.addProperty("content", text);
                s.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                Store.table("suggestions").add(s);
                return msg(200, "感谢您的反馈");
            }
        });
    }

    // ------------------------------------------------------------------ wallet

    static void registerWallet(Backend b) {
        // REQ_ACCOUNT_RECORD: GET member_id, curpage -> {state, data[lg_desc, lg_av_amount, lg_add_time, ...]}, 10 a page, newest first.
        b.route("/mobile/index.php", "member_dragon", "getpdloglist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray mine = new JsonArray();
                JsonArray all = Store.table("wallet_log");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject l = all.get(i).getAsJsonObject();
                    if (String.valueOf(r.param("member_id")).equals(Store.str(l, "lg_member_id"))) {
                        mine.add(l.deepCopy());
                    }
                }
                JsonObject reply = stateReply(true);
                reply.add("data", page(mine, r.param("curpage"), 10));
                return reply;
            }
        });

        // REQ_BANK_LIST: GET member_id -> BankListBean {code, data[id, member_band_name, member_band_type, member_band_num, ...]}.
        b.route("/mobile/index.php", "member_dragon", "getbanklist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray mine = new JsonArray();
                for (JsonElement e : Store.table("bank_cards")) {
                    if (String.valueOf(r.param("member_id")).equals(Store.str(e.getAsJsonObject(), "member_id"))) {
                        mine.add(e.deepCopy());
                    }
                }
                return list(mine);
            }
        });

        // REQ_BANK_ADD: POST member_id, member_true_name, member_band_name, member_band_type, member_band_num, member_mobile
        // -> LoginBean {error 1 = added, else data{error}}.
        b.route("/mobile/index.php", "member_dragon", "addbank", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject data = new JsonObject();
                String num = r.param("member_band_num");
                if (Store.find("users", "member_id", r.param("member_id")) == null) {
                    data.addProperty("error", "请登录");
                    return Core.result(400, 0, data);
                }
                if (num == null || !num.matches("\\d{12,19}")) {
                    data.addProperty("error", "银行卡号格式不正确");
                    return Core.result(400, 0, data);
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", Store.nextId("bank_cards", "id"));
                for (String f : new String[]{"member_id", "member_true_name", "member_band_name", "member_band_type", "member_band_num", "member_mobile"}) {
                    c.addProperty(f, r.param(f));
                }
                c.addProperty("is_de", "0");
                c.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
                Store.table("bank_cards").add(c);
                data.addProperty("id", Store.str(c, "id"));
                return Core.result(200, 1, data);
            }
        });

        // REQ_RECHARGE_ORDER: POST key, pdr_amount -> RechargeBean {code, data{pay_sn, member_id, pdr_amount}}; the order stays unpaid.
        b.route("/mobile/index.php", "predeposit", "recharge_add", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject reply = new JsonObject();
                double amount;
                try {
                    amount = Double.parseDouble(r.param("pdr_amount"));
                } catch (RuntimeException e) {
                    amount = 0;
                }
                if (me == null || amount <= 0) {
                    reply.addProperty("code", 400);
                    reply.addProperty("info", me == null ? "请登录" : "充值金额不正确");
                    return reply;
                }
                JsonObject o = new JsonObject();
                o.addProperty("pdr_id", Store.nextId("recharge_orders", "pdr_id"));
                o.addProperty("pay_sn", "8" + System.currentTimeMillis());
                o.addProperty("member_id", String.valueOf(me));
                o.addProperty("pdr_amount", amount);
                o.addProperty("pdr_payment_state", "0");
                Store.table("recharge_orders").add(o);
                reply.addProperty("code", 200);
                reply.addProperty("state", "success");
                reply.add("data", o.deepCopy());
                return reply;
            }
        });

        // TIXIAN: POST key, sub=ok, carry_type (1 Alipay), pdc_amount, alipay_no, alipay_name, wx_*, bank_*, pay_password
        // -> {code, msg}; the amount is held from the balance while the request waits.
        b.route("/mobile/index.php", "member_buy", "carry", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject u = me == null ? null : Store.find("users", "member_id", String.valueOf(me));
                if (u == null) {
                    return msg(400, "请登录");
                }
                String pwd = Store.str(u, "member_paypwd");
                if (pwd == null || !pwd.equals(r.param("pay_password"))) {
                    return msg(400, "支付密码错误");
                }
                double amount, balance;
                try {
                    amount = Double.parseDouble(r.param("pdc_amount"));
                    balance = Double.parseDouble(Store.str(u, "available_predeposit") == null ? "0" : Store.str(u, "available_predeposit"));
                } catch (RuntimeException e) {
                    return msg(400, "提现金额不正确");
                }
                if (amount <= 0 || amount > balance) {
                    return msg(400, "提现金额超出可提现余额");
                }
                u.addProperty("available_predeposit", String.format("%.2f", balance - amount));
                JsonObject l = new JsonObject();
                l.addProperty("lg_id", Store.nextId("wallet_log", "lg_id"));
                l.addProperty("lg_member_id", String.valueOf(me));
                l.addProperty("lg_type", "cash_apply");
                l.addProperty("lg_av_amount", String.format("-%.2f", amount));
                l.addProperty("lg_add_time", String.valueOf(System.currentTimeMillis() / 1000));
                l.addProperty("lg_desc", "提现到支付宝 " + r.param("alipay_no") + "（待审核）");
                Store.table("wallet_log").add(l);
                return msg(200, "提现申请已提交，请等待审核");
            }
        });

        // REQ_CHECK_PAY_PWD: POST menber_id (in the query), paypassword -> {state, data{error}}.
        b.route("/mobile/index.php", "member_dragon", "checkpaypassword", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("menber_id"));
                String pwd = Store.str(u, "member_paypwd");
                boolean ok = u != null && (pwd == null ? "" : pwd).equals(r.form.get("paypassword") == null ? "" : r.form.get("paypassword"));
                return state(ok, "error", ok ? "支付密码正确" : "原支付密码错误");
            }
        });

        // REQ_CHANGE_PAY_PWD: POST menber_id (in the query), oldpassword, newpassword, dabnewpassword -> {state, data{error}}.
        b.route("/mobile/index.php", "member_dragon", "editpaypassword", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("menber_id"));
                if (u == null) {
                    return state(false, "error", "用户不存在");
                }
                String old = Store.str(u, "member_paypwd");
                if (!(old == null ? "" : old).equals(r.form.get("oldpassword") == null ? "" : r.form.get("oldpassword"))) {
                    return state(false, "error", "原支付密码错误");
                }
                String p1 = r.form.get("newpassword");
                if (p1 == null || !p1.matches("\\d{6}")) {
                    return state(false, "error", "支付密码为6位数字");
                }
                if (!p1.equals(r.form.get("dabnewpassword"))) {
                    return state(false, "error", "两次输入的密码不一致");
                }
                u.addProperty("member_paypwd", p1);
                return state(true, "error", "支付密码修改成功");
            }
        });
    }

    // ------------------------------------------------------------------ addresses

    static void registerAddresses(Backend b) {
        addressRoutes(b, "", "personal_addresses", new String[]{"true_name", "mob_phone", "tel_phone", "area_id", "city_id", "area_info", "address", "is_default"});
        addressRoutes(b, "x", "virtual_addresses", new String[]{"true_name", "mob_phone", "other", "is_default"});
    }

    /** The list, detail, add, edit and delete of one kind of address (prefix "" real, "x" virtual). */
    static void addressRoutes(Backend b, String x, final String table, final String[] fields) {
        // REQ_ADDRESS_LIST / REQ_ADDRESS_VIRTUAL_LIST: GET member_id -> {state, num, data[...]}.
        b.route("/mobile/index.php", "member_addressdragon", x + "address_list_dragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray mine = new JsonArray();
                for (JsonElement e : Store.table(table)) {
                    if (String.valueOf(r.param("member_id")).equals(Store.str(e.getAsJsonObject(), "member_id"))) {
                        mine.add(e.deepCopy());
                    }
                }
                JsonObject reply = stateReply(true);
                reply.addProperty("num", String.valueOf(mine.size()));
                reply.add("data", mine);
                return reply;
            }
        });

        // REQ_ADDRESS_DETAIL / REQ_ADDRESS_VIRTUAL_DETAIL: POST member_id, address_id -> {state, data{...}}.
        b.route("/mobile/index.php", "member_addressdragon", x + "address_info_dragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject a = ownAddress(table, r);
                if (a == null) {
                    return state(false, "meg", "地址不存在");
                }
                JsonObject reply = stateReply(true);
                reply.add("data", a.deepCopy());
                return reply;
            }
        });

        // REQ_ADDRESS_ADD / REQ_ADDRESS_VIRTUAL_ADD: POST member_id + fields -> {state, data{address_id, meg}}.
        b.route("/mobile/index.php", "member_addressdragon", x + "address_add_dragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                if (Store.find("users", "member_id", r.param("member_id")) == null) {
                    return state(false, "meg", "请登录");
                }
                if (r.param("true_name") == null || r.param("true_name").trim().length() == 0
                        || r.param("mob_phone") == null || r.param("mob_phone").trim().length() == 0) {
                    return state(false, "meg", "请填写收货人和手机号");
                }
                JsonObject a = new JsonObject();
                String id = Store.nextId(table, "address_id");
                a.addProperty("address_id", id);
                a.addProperty("member_id", r.param("member_id"));
                copyFields(a, r, fields);
                defaultOnly(table, a);
                Store.table(table).add(a);
                JsonObject reply = state(true, "meg", "添加成功");
                reply.getAsJsonObject("data").addProperty("address_id", Integer.parseInt(id));
                return reply;
            }
        });

        // REQ_ADDRESS_MODIFY / REQ_ADDRESS_VIRTUAL_MODIFY: POST member_id, address_id + fields -> {state, data{address_id true, meg}}.
        b.route("/mobile/index.php", "member_addressdragon", x + "address_edit_dragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject a = ownAddress(table, r);
                if (a == null) {
                    return state(false, "meg", "地址不存在");
                }
                copyFields(a, r, fields);
                defaultOnly(table, a);
                JsonObject reply = state(true, "meg", "修改成功");
                reply.getAsJsonObject("data").addProperty("address_id", true);
                return reply;
            }
        });

        // REQ_ADDRESS_DELETE / REQ_ADDRESS_VIRTUAL_DELETE: POST member_id, address_id -> {state, data{meg}}.
        b.route("/mobile/index.php", "member_addressdragon", x + "address_del_dragon", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject a = ownAddress(table, r);
                if (a == null) {
                    return state(false, "meg", "地址不存在");
                }
                Store.table(table).remove(a);
                return state(true, "meg", "删除成功");
            }
        });
    }

    static JsonObject ownAddress(String table, Request r) {
        JsonObject a = Store.find(table, "address_id", r.param("address_id"));
        return a != null && String.valueOf(r.param("member_id")).equals(Store.str(a, "member_id")) ? a : null;
    }

    static void copyFields(JsonObject into, Request r, String[] fields) {
        for (String f : fields) {
            if (r.param(f) != null) {
                into.addProperty(f, r.param(f));
            }
        }
        if (Store.str(into, "is_default") == null) {
            into.addProperty("is_default", "0");
        }
    }

    /** A new default address leaves the member's others not default. */
    static void defaultOnly(String table, JsonObject a) {
        if ("1".equals(Store.str(a, "is_default"))) {
            for (JsonElement e : Store.table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o != a && Store.str(a, "member_id").equals(Store.str(o, "member_id"))) {
                    o.addProperty("is_default", "0");
                }
            }
        }
    }

    /** Rows of one page (curpage from 1) of the list. */
    static JsonArray page(JsonArray all, String curpage, int size) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(curpage));
        } catch (RuntimeException e) {
            p = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * size; i < all.size() && i < p * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** {code, error, state "success"|"error"}. */
    static JsonObject stateReply(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("code", ok ? 200 : 400);
        o.addProperty("error", ok ? 0 : 1);
        o.addProperty("state", ok ? "success" : "error");
        return o;
    }

    /** {code, state, data{field: text}}: the reply of the personal centre's edits. */
    static JsonObject state(boolean ok, String field, String text) {
        JsonObject o = stateReply(ok);
        JsonObject data = new JsonObject();
        data.addProperty(field, text);
        o.add("data", data);
        return o;
    }

    // ------------------------------------------------------------------ following, fans, favourites

    static void registerFollows(Backend b) {
        // REQ_ATTENTION_HUIYUAN: GET member_id, curpage -> {code, state, total_page, data[member fields, friend_*]}: whom the member follows.
        b.route("/mobile/index.php", "dragon_guanzu", "getlistguanzu_fenwode", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return followList(r, "member_id", "friend_id");
            }
        });

        // REQ_ATTENTION_FANS: GET member_id, curpage -> the same shape: who follows the member.
        b.route("/mobile/index.php", "dragon_guanzu", "getlistguanzu_fensi", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return followList(r, "friend_id", "member_id");
            }
        });

        // REQ_ATTENTION_MERCHANT = REQ_HOMEPAGE_MERCHANT: GET key[, member_id], curpage, page
        // -> {code, page_total, hasmore, datas{favorites_list[store_id, store_name, store_avatar_url, store_collect, fav_time_text, area_info]}}.
        b.route("/mobile/index.php", "member_favorites_store", "favorites_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray rows = new JsonArray();
                for (JsonObject f : favourites(r, "store")) {
                    JsonObject st = Store.find("nearby_stores", "store_id", Store.str(f, "fav_id"));
                    if (st != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("store_id", Store.str(st, "store_id"));
                        row.addProperty("store_name", Store.str(st, "store_name"));
                        row.addProperty("store_avatar", Store.str(st, "store_avatar"));
                        row.addProperty("store_avatar_url", r.url(Store.str(st, "store_avatar")));
                        row.addProperty("area_info", Store.str(st, "store_address"));
                        row.addProperty("sc_id", Store.str(st, "sc_id"));
                        row.addProperty("store_collect", String.valueOf(count("shop_favorites", "fav_id", Store.str(st, "store_id"), "fav_type", "store")));
                        row.addProperty("fav_time_text", "已关注");
                        rows.add(row);
                    }
                }
                return favouritesPage(r, rows);
            }
        });

        // REQ_ATTENTION_COLLECTION_GOODS: GET key, curpage, page -> {code, hasmore, datas{favorites_list[goods_id, goods_image_url, goods_name, goods_price]}}.
        b.route("/mobile/index.php", "member_favorites", "favorites_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray rows = new JsonArray();
                for (JsonObject f : favourites(r, "goods")) {
                    JsonObject g = Store.find("shop_goods", "goods_id", Store.str(f, "fav_id"));
                    if (g != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("fav_id", Store.str(g, "goods_id"));
                        row.addProperty("goods_id", Store.str(g, "goods_id"));
                        row.addProperty("goods_name", Store.str(g, "goods_name"));
                        row.addProperty("goods_price", Store.str(g, "goods_price"));
                        row.addProperty("goods_image_url", r.url(Store.str(g, "goods_image").split(",")[0]));
                        rows.add(row);
                    }
                }
                return favouritesPage(r, rows);
            }
        });
    }

    /** One page of members related by the friends (follow) records: the member is on side "mine", the others on side "theirs". */
    static JsonObject followList(Request r, String mine, String theirs) {
        JsonArray all = new JsonArray();
        String member = r.param("member_id");
        for (JsonElement e : Store.table("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (!String.valueOf(member).equals(Store.str(f, mine))) {
                continue;
            }
            JsonObject u = Store.find("users", "member_id", Store.str(f, theirs));
            JsonObject from = Store.find("users", "member_id", Store.str(f, "member_id"));
            JsonObject to = Store.find("users", "member_id", Store.str(f, "friend_id"));
            if (u == null || from == null || to == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String k : new String[]{"member_id", "member_name", "member_sex", "member_birthday", "member_dragon_qianming"}) {
                row.addProperty(k, Store.str(u, k) == null ? "" : Store.str(u, k));
            }
            row.addProperty("member_avatar", r.url(Store.str(u, "member_avatar")));
            row.addProperty("friend_frommid", Store.str(from, "member_id"));
            row.addProperty("friend_frommname", Store.str(from, "member_name"));
            row.addProperty("friend_frommavatar", r.url(Store.str(from, "member_avatar")));
            row.addProperty("friend_tomid", Store.str(to, "member_id"));
            row.addProperty("friend_tomname", Store.str(to, "member_name"));
            row.addProperty("friend_tomavatar", r.url(Store.str(to, "member_avatar")));
            row.addProperty("friend_addtime", Store.str(f, "add_time"));
            row.addProperty("friend_feiguanzhu", String.valueOf(count("friends", "member_id", Store.str(u, "member_id"))));
            row.addProperty("friend_feisi", String.valueOf(count("friends", "friend_id", Store.str(u, "member_id"))));
            row.add("tag", Core.tags(u));
            all.add(row);
        }
        JsonObject reply = stateReply(true);
        reply.addProperty("total_page", Math.max(1, (all.size() + 9) / 10));
        reply.add("data", page(all, r.param("curpage"), 10));
        return reply;
    }

    /** The shop_favorites records of this type of the member named by member_id, else of the key's member. */
    static java.util.List<JsonObject> favourites(Request r, String type) {
        String member = r.param("member_id");
        if (member == null || member.length() == 0) {
            Integer me = Backend.memberOf(r);
            member = me == null ? "" : String.valueOf(me);
        }
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : Store.table("shop_favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (member.equals(Store.str(f, "member_id")) && type.equals(Store.str(f, "fav_type"))) {
                out.add(f);
            }
        }
        return out;
    }

    static JsonObject favouritesPage(Request r, JsonArray rows) {
        int size;
        try {
            size = Integer.parseInt(r.param("page"));
        } catch (RuntimeException e) {
            size = 10;
        }
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        int cur;
        try {
            cur = Integer.parseInt(r.param("curpage"));
        } catch (RuntimeException e) {
            cur = 1;
        }
        JsonObject datas = new JsonObject();
        datas.add("favorites_list", page(rows, String.valueOf(cur), size));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("page_total", pages);
        reply.addProperty("hasmore", cur < pages);
        reply.add("datas", datas);
        return reply;
    }

    static boolean follows(String member, String other) {
        for (JsonElement e : Store.table("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (member.equals(Store.str(f, "member_id")) && String.valueOf(other).equals(Store.str(f, "friend_id"))) {
                return true;
            }
        }
        return false;
    }

    /** How many records of the table have these field values (pairs of field, value). */
    static int count(String table, String... fieldsAndValues) {
        int n = 0;
        for (JsonElement e : Store.table(table)) {
            boolean all = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                all &= String.valueOf(fieldsAndValues[i + 1]).equals(Store.str(e.getAsJsonObject(), fieldsAndValues[i]));
            }
            if (all) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ photo albums

    static void registerAlbums(Backend b) {
        // REQ_PHOTO_ALBUM: GET key, member_id -> {code, data{photo_sum, album_list[ac_id, ac_name, ac_des, img, count, upload_time]}}.
        b.route("/mobile/index.php", "album_ajax", "get_album_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String member = r.param("member_id");
                if (member == null || member.length() == 0) {
                    Integer me = Backend.memberOf(r);
                    member = me == null ? "" : String.valueOf(me);
                }
                JsonArray albums = new JsonArray();
                int sum = 0;
                for (JsonElement e : Store.table("photo_albums")) {
                    JsonObject a = e.getAsJsonObject();
                    if (member.equals(Store.str(a, "member_id"))) {
                        albums.add(albumRow(r, a));
                        sum += count("album_photos", "ac_id", Store.str(a, "ac_id"));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("photo_sum", sum);
                data.add("album_list", albums);
                return album(200, "", data);
            }
        });

        // REQ_CREATE_PHOTO_ALBUM / REQ_PHOTO_ALBUM_EDIT: POST key, name, description, sort[, id] -> {code, msg}.
        Backend.Handler save = new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String name = r.param("name") == null ? "" : r.param("name").trim();
                if (me == null) {
                    return album(400, "请登录", null);
                }
                if (name.length() == 0) {
                    return album(400, "相册名称不能为空", null);
                }
                for (JsonElement e : Store.table("photo_albums")) {
                    JsonObject o = e.getAsJsonObject();
                    if (String.valueOf(me).equals(Store.str(o, "member_id")) && name.equals(Store.str(o, "ac_name"))
                            && !Store.str(o, "ac_id").equals(r.param("id"))) {
                        return album(400, "相册名称已存在", null);
                    }
                }
                JsonObject a;
                if (r.param("id") != null) {
                    a = Store.find("photo_albums", "ac_id", r.param("id"));
                    if (a == null || !String.valueOf(me).equals(Store.str(a, "member_id"))) {
                        return album(400, "相册不存在", null);
                    }
                } else {
                    a = new JsonObject();
                    a.addProperty("ac_id", Store.nextId("photo_albums", "ac_id"));
                    a.addProperty("member_id", String.valueOf(me));
                    a.addProperty("is_default", "0");
                    a.addProperty("upload_time", String.valueOf(System.currentTimeMillis() / 1000));
                    Store.table("photo_albums").add(a);
                }
                a.addProperty("ac_name", name);
                a.addProperty("ac_des", r.param("description") == null ? "" : r.param("description"));
                a.addProperty("ac_sort", r.param("sort") == null ? "1" : r.param("sort"));
                return album(200, r.param("id") != null ? "相册修改成功" : "相册创建成功", null);
            }
        };
        b.route("/mobile/index.php", "album_ajax", "album_add_save", save);
        b.route("/mobile/index.php", "album_ajax", "album_edit_save", save);

        // REQ_PHOTO_ALBUM_DETAIL: GET key, id, member_id -> {code, data{now_album{...}, photo_data[{name (day), data[{ap_id, ap_cover (url), ...}]}]}}.
        b.route("/mobile/index.php", "album_ajax", "album_pic_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject a = Store.find("photo_albums", "ac_id", r.param("id"));
                if (a == null) {
                    return album(400, "相册不存在", null);
                }
                java.util.Map<String, JsonArray> days = new java.util.LinkedHashMap<String, JsonArray>();
                java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd");
                for (JsonElement e : Store.table("album_photos")) {
                    JsonObject p = e.getAsJsonObject();
                    if (Store.str(a, "ac_id").equals(Store.str(p, "ac_id"))) {
                        String day = fmt.format(new java.util.Date(Long.parseLong(Store.str(p, "upload_time")) * 1000));
                        if (!days.containsKey(day)) {
                            days.put(day, new JsonArray());
                        }
                        JsonObject row = new JsonObject();
                        row.addProperty("ap_id", Store.str(p, "ap_id"));
                        row.addProperty("ap_name", Store.str(p, "ap_name"));
                        row.addProperty("ap_cover", r.url(Store.str(p, "ap_path")));
                        row.addProperty("member_id", Store.str(p, "member_id"));
                        row.addProperty("ac_id", Store.str(p, "ac_id"));
                        row.addProperty("upload_time", Store.str(p, "upload_time"));
                        days.get(day).add(row);
                    }
                }
                JsonArray photoData = new JsonArray();
                for (java.util.Map.Entry<String, JsonArray> d : days.entrySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("name", d.getKey());
                    group.add("data", d.getValue());
                    photoData.add(group);
                }
                JsonObject data = new JsonObject();
                data.add("now_album", albumRow(r, a));
                data.add("photo_data", photoData);
                return album(200, "", data);
            }
        });

        // REQ_PHOTO_UPLOAD: POST multipart file0.. + key, category_id -> {code, data[...]}.
        b.route("/mobile/index.php", "album_ajax", "swfupload", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject a = Store.find("photo_albums", "ac_id", r.param("category_id"));
                if (me == null || a == null || !String.valueOf(me).equals(Store.str(a, "member_id")) || r.files.isEmpty()) {
                    return album(400, "上传失败", null);
                }
                JsonArray added = new JsonArray();
                for (Backend.Upload u : r.files.values()) {
                    JsonObject p = new JsonObject();
                    String id = Store.nextId("album_photos", "ap_id");
                    p.addProperty("ap_id", id);
                    p.addProperty("ac_id", Store.str(a, "ac_id"));
                    p.addProperty("member_id", String.valueOf(me));
                    p.addProperty("ap_name", u.filename);
                    p.addProperty("ap_path", Backend.keep("/data/upload/album/" + id + "_" + u.filename, u));
                    p.addProperty("is_cover", "0");
                    p.addProperty("upload_time", String.valueOf(System.currentTimeMillis() / 1000));
                    Store.table("album_photos").add(p);
                    added.add(p.deepCopy());
                }
                JsonObject reply = album(200, "上传成功", null);
                reply.add("data", added);
                return reply;
            }
        });

        // REQ_PHOTO_ALBUM_DEL_PHOTO: GET key, id (photo) -> {code, msg}.
        b.route("/mobile/index.php", "album_ajax", "album_pic_del", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject p = ownPhoto(r);
                if (p == null) {
                    return album(400, "删除失败", null);
                }
                Store.table("album_photos").remove(p);
                return album(200, "删除成功", null);
            }
        });

        // REQ_PHOTO_ALBUM_SET_PHOTO_COVER: GET key, id (photo) -> {code, msg}.
        b.route("/mobile/index.php", "album_ajax", "change_album_cover", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject p = ownPhoto(r);
                if (p == null) {
                    return album(400, "设置封面失败", null);
                }
                for (JsonElement e : Store.table("album_photos")) {
                    JsonObject o = e.getAsJsonObject();
                    if (Store.str(p, "ac_id").equals(Store.str(o, "ac_id"))) {
                        o.addProperty("is_cover", o == p ? "1" : "0");
                    }
                }
                return album(200, "设置封面成功", null);
            }
        });

        // REQ_PHOTO_ALBUM_DEL_PHOTO_ALBUM: GET key, id (album) -> {code, msg}; its photos go with it.
        b.route("/mobile/index.php", "album_ajax", "album_del", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject a = Store.find("photo_albums", "ac_id", r.param("id"));
                if (me == null || a == null || !String.valueOf(me).equals(Store.str(a, "member_id"))) {
                    return album(400, "删除失败", null);
                }
                Store.table("photo_albums").remove(a);
                JsonArray photos = Store.table("album_photos");
                for (int i = photos.size() - 1; i >= 0; i--) {
                    if (Store.str(a, "ac_id").equals(Store.str(photos.get(i).getAsJsonObject(), "ac_id"))) {
                        photos.remove(i);
                    }
                }
                return album(200, "删除成功", null);
            }
        });
    }

    static JsonObject ownPhoto(Request r) {
        Integer me = Backend.memberOf(r);
        JsonObject p = Store.find("album_photos", "ap_id", r.param("id"));
        return me != null && p != null && String.valueOf(me).equals(Store.str(p, "member_id")) ? p : null;
    }

    /** An album as the lists show it: its cover photo (else its first) and its photo count. */
    static JsonObject albumRow(Request r, JsonObject a) {
        JsonObject row = a.deepCopy();
        String cover = null;
        for (JsonElement e : Store.table("album_photos")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.str(a, "ac_id").equals(Store.str(p, "ac_id")) && (cover == null || "1".equals(Store.str(p, "is_cover")))) {
                cover = Store.str(p, "ap_path");
            }
        }
        row.addProperty("img", cover == null ? "" : r.url(cover));
        row.addProperty("ac_cover", cover == null ? "" : r.url(cover));
        row.addProperty("count", String.valueOf(count("album_photos", "ac_id", Store.str(a, "ac_id"))));
        return row;
    }

    /** {control, code, msg[, data]}: the reply of the album endpoints. */
    static JsonObject album(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("control", "album");
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    // ------------------------------------------------------------------ my posts, my fishing spots

    static void registerPostsAndSpots(Backend b) {
        // REQ_POST_LIST: GET member_id -> ForumListBean {code, data[post rows]}: the member's posts, newest first.
        b.route("/mobile/index.php", "circle", "getmytheme", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                java.util.List<JsonObject> mine = new java.util.ArrayList<JsonObject>();
                for (JsonElement e : Store.table("forum_posts")) {
                    if (String.valueOf(r.param("member_id")).equals(Store.str(e.getAsJsonObject(), "author_id"))) {
                        mine.add(e.getAsJsonObject());
                    }
                }
                Community.newestFirst(mine, "dbdateline");
                JsonArray data = new JsonArray();
                for (JsonObject p : mine) {
                    data.add(Community.postRow(r, p, r.param("member_id")));
                }
                return list(data);
            }
        });

        // DELETEFORUM: GET member_id, circle_id, them_id -> {state, data{meg | error}}; only the author's own post.
        b.route("/mobile/index.php", "circle", "delcircle", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject p = Store.find("forum_posts", "tid", r.param("them_id"));
                if (p == null || !String.valueOf(r.param("member_id")).equals(Store.str(p, "author_id"))) {
                    return state(false, "error", "只能删除自己的帖子");
                }
                Store.table("forum_posts").remove(p);
                return state(true, "meg", "删除成功");
            }
        });

        // REQ_FORUN_PRESENT: POST multipart member_id, circle_name, circle_Content, circle_id, circle_area, circle_areaxiangxi,
        // thclass_id, theme_key, theme_shang, theme_x, theme_y + photos -> {state, data{themeid}}: a new post of the board.
        b.route("/mobile/index.php", "circle", "Circleadd", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject u = Store.find("users", "member_id", r.param("member_id"));
                String subject = r.param("circle_name");
                if (u == null || subject == null || subject.trim().length() == 0) {
                    return state(false, "error", "发帖失败");
                }
                JsonObject p = new JsonObject();
                String tid = Store.nextId("forum_posts", "tid");
                p.addProperty("tid", tid);
                p.addProperty("fid", r.param("circle_id"));
                p.addProperty("subject", subject.trim());
                p.addProperty("content", r.param("circle_Content") == null ? "" : r.param("circle_Content"));
                p.addProperty("author_id", Store.str(u, "member_id"));
                p.addProperty("dbdateline", String.valueOf(System.currentTimeMillis() / 1000));
                p.addProperty("area", r.param("circle_area"));
                p.addProperty("theme_areaxiangxi", r.param("circle_areaxiangxi"));
                p.addProperty("theme_x", r.param("theme_x"));
                p.addProperty("theme_y", r.param("theme_y"));
                p.addProperty("theme_key", r.param("theme_key"));
                p.addProperty("views", "0");
                p.add("likers", new JsonArray());
                JsonArray images = new JsonArray();
                for (Backend.Upload f : r.files.values()) {
                    images.add(Backend.keep("/data/upload/forum/" + tid + "_" + (images.size() + 1) + ".jpg", f));
                }
                p.add("images", images);
                p.addProperty("fenxiang", "/wap/tmpl/circle.html?tid=" + tid);
                p.addProperty("shang", "1".equals(r.param("theme_shang")) ? "1" : "0");
                Store.table("forum_posts").add(p);
                return state(true, "themeid", tid);
            }
        });

        // GETMYDDLIST: GET token (key) -> MyDDBean {code "200", msg, data[dd_id, luntan_id, title, pic, addtime (day), zan, ...]}:
        // the member's spots.
        b.route("/h/home/dd/get_dd", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.keys.get(String.valueOf(r.param("token")));
                JsonArray data = new JsonArray();
                for (JsonElement e : Store.table("forum_posts")) {
                    JsonObject p = e.getAsJsonObject();
                    if (me != null && p.has("spot") && String.valueOf(me).equals(Store.str(p, "author_id"))) {
                        JsonObject row = Community.spotRow(r, p);
                        JsonObject detail = row.remove("detail").getAsJsonObject();
                        for (java.util.Map.Entry<String, JsonElement> d : detail.entrySet()) {
                            row.add(d.getKey(), d.getValue());
                        }
                        JsonArray pics = row.remove("pic").getAsJsonArray();
                        row.addProperty("pic", pics.size() == 0 ? "" : pics.get(0).getAsString());
                        row.addProperty("view_count", Store.str(p, "views"));
                        row.addProperty("zan", String.valueOf(p.getAsJsonArray("likers").size()));
                        row.addProperty("addtime", Community.date(Store.str(p, "dbdateline")).substring(0, 10));
                        data.add(row);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", me == null ? "400" : "200");
                reply.addProperty("msg", me == null ? "请登录" : "ok");
                reply.add("data", data);
                return reply;
            }
        });

        // DELETEMYDD: GET id (dd_id), token -> {code, msg}; only one's own spot.
        b.route("/h/home/dd/dlt_dd", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.keys.get(String.valueOf(r.param("token")));
                JsonObject p = Store.find("forum_posts", "tid", r.param("id"));
                JsonObject reply = new JsonObject();
                if (me == null || p == null || !p.has("spot") || !String.valueOf(me).equals(Store.str(p, "author_id"))) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "删除失败");
                    return reply;
                }
                Store.table("forum_posts").remove(p);
                reply.addProperty("code", 200);
                reply.addProperty("msg", "删除成功");
                return reply;
            }
        });
    }

    // ------------------------------------------------------------------ the anglers' circle

    static void registerCircle(Backend b) {
        // GETSHARELISTOTHER: GET key -> a top-level array of shares (the member's and the chat friends'), newest first.
        b.route("/mobile/index.php", "member_share", "share_friend_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonArray out = new JsonArray();
                if (me == null) {
                    return out;
                }
                JsonArray all = Store.table("circle_shares");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject sh = all.get(i).getAsJsonObject();
                    String who = Store.str(sh, "share_member_id");
                    if (who.equals(String.valueOf(me)) || friendOf(String.valueOf(me), who) != null) {
                        out.add(shareRow(r, sh));
                    }
                }
                return out;
            }
        });

        // GETFRIENDSHARELISTOTHER: GET key, friend_id -> an array of days {day, data[share rows + share_member_avatar]}.
        b.route("/mobile/index.php", "member_share", "share_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                java.util.Map<String, JsonArray> days = new java.util.LinkedHashMap<String, JsonArray>();
                JsonArray all = Store.table("circle_shares");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject sh = all.get(i).getAsJsonObject();
                    if (String.valueOf(r.param("friend_id")).equals(Store.str(sh, "share_member_id"))) {
                        JsonObject row = shareRow(r, sh);
                        String day = Store.str(row, "day");
                        if (!days.containsKey(day)) {
                            days.put(day, new JsonArray());
                        }
                        days.get(day).add(row);
                    }
                }
                JsonArray out = new JsonArray();
                for (java.util.Map.Entry<String, JsonArray> d : days.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("day", d.getKey());
                    o.add("data", d.getValue());
                    out.add(o);
                }
                return out;
            }
        });

        // SHARETOMYDYQ: POST key, original_id, original_memberid, share_title, share_content, share_type, share_goods_id,
        // goods_url, share_privacy -> {code, msg}; the share goes to the member's circle.
        b.route("/mobile/index.php", "member_share", "share_add", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                if (me == null) {
                    return msg(400, "请登录");
                }
                JsonObject sh = new JsonObject();
                sh.addProperty("share_id", Store.nextId("circle_shares", "share_id"));
                sh.addProperty("share_member_id", String.valueOf(me));
                String original = r.param("original_id");
                sh.addProperty("share_originalid", original == null ? "0" : original);
                String owner = r.param("original_memberid");
                sh.addProperty("share_original_memberid", owner == null || owner.length() == 0 ? String.valueOf(me) : owner);
                for (String f : new String[]{"share_title", "share_content", "share_type", "share_goods_id", "goods_url", "share_privacy"}) {
                    sh.addProperty(f, r.param(f) == null ? "" : r.param(f));
                }
                sh.addProperty("share_pic", r.param("share_pic") == null ? "" : r.param("share_pic"));
                sh.addProperty("share_state", "0");
                sh.addProperty("share_add_time", String.valueOf(System.currentTimeMillis() / 1000));
                Store.table("circle_shares").add(sh);
                return msg(200, "分享成功");
            }
        });
    }

    /** A share as the circle screens read it: every field, with its counts and its member's name and face. */
    static JsonObject shareRow(Request r, JsonObject sh) {
        JsonObject row = sh.deepCopy();
        JsonObject u = Store.find("users", "member_id", Store.str(sh, "share_member_id"));
        JsonObject owner = Store.find("users", "member_id", Store.str(sh, "share_original_memberid"));
        row.addProperty("share_member_name", Store.str(u, "member_name"));
        row.addProperty("face_url", r.url(Store.str(u, "member_avatar")));
        row.addProperty("share_member_avatar", r.url(Store.str(u, "member_avatar")));
        row.addProperty("share_original_membername", Store.str(owner, "member_name"));
        row.addProperty("share_original_state", "0");
        row.addProperty("share_pic", r.url(Store.str(sh, "share_pic")));
        row.addProperty("goods_url", r.url(Store.str(sh, "goods_url")));
        row.addProperty("share_comment_count", "0");
        int copies = count("circle_shares", "share_originalid", Store.str(sh, "share_id"));
        row.addProperty("share_copy_count", String.valueOf(copies));
        row.addProperty("share_original_com_num", "0");
        row.addProperty("share_original_copy_num", String.valueOf(copies));
        row.addProperty("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(Store.str(sh, "share_add_time")) * 1000)));
        row.addProperty("img_url", r.url(Store.str(sh, "share_pic")));
        return row;
    }

    // ------------------------------------------------------------------ chat groups

    static void registerGroups(Backend b) {
        // GETGROUPDATA: GET key, group_id -> {code, data{group_id, group_name, master_id, members[member_id, member_name, member_face]}}.
        b.route("/agent/index.php", "im", "show_group", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = Store.find("chat_groups", "group_id", r.param("group_id"));
                if (g == null) {
                    return msg(400, "群组不存在");
                }
                JsonArray members = new JsonArray();
                for (JsonElement id : g.getAsJsonArray("members")) {
                    JsonObject u = Store.find("users", "member_id", id.getAsString());
                    if (u != null) {
                        JsonObject m = new JsonObject();
                        m.addProperty("member_id", Store.str(u, "member_id"));
                        m.addProperty("member_name", Store.str(u, "member_name"));
                        m.addProperty("member_face", r.url(Store.str(u, "member_avatar")));
                        members.add(m);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("group_id", Store.str(g, "group_id"));
                data.addProperty("group_name", Store.str(g, "group_name"));
                data.addProperty("group_desc", Store.str(g, "group_desc"));
                data.addProperty("master_id", Store.str(g, "master_id"));
                data.add("members", members);
                JsonObject reply = msg(200, "ok");
                reply.add("data", data);
                return reply;
            }
        });

        // BOSSINVITEINGROUP: GET key, friend_id=a|b, group_id -> {code, msg}; the owner adds them.
        b.route("/agent/index.php", "im", "addMemberByMaster", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = ownedGroup(r);
                if (g == null) {
                    return msg(400, "只有群主可以直接拉人");
                }
                int added = 0;
                for (String id : String.valueOf(r.param("friend_id")).split("\\|")) {
                    if (Store.find("users", "member_id", id) != null && !g.getAsJsonArray("members").contains(new JsonPrimitive(id))) {
                        g.getAsJsonArray("members").add(id);
                        added++;
                    }
                }
                return added == 0 ? msg(400, "没有可以邀请的好友") : msg(200, "已邀请" + added + "位好友入群");
            }
        });

        // INVITEINGROUP: POST key, master_id, friend_id, group_name, group_id -> {code, msg}; a member's invitation waits for the owner.
        b.route("/agent/index.php", "im", "please_group", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject g = Store.find("chat_groups", "group_id", r.param("group_id"));
                if (me == null || g == null || !g.getAsJsonArray("members").contains(new JsonPrimitive(String.valueOf(me)))) {
                    return msg(400, "您不在该群中");
                }
                for (String id : String.valueOf(r.param("friend_id")).split("\\|")) {
                    JsonObject a = new JsonObject();
                    a.addProperty("apply_id", Store.nextId("group_applies", "apply_id"));
                    a.addProperty("group_id", Store.str(g, "group_id"));
                    a.addProperty("apply_user_id", id);
                    a.addProperty("inviter_id", String.valueOf(me));
                    a.addProperty("state", "1");
                    Store.table("group_applies").add(a);
                }
                return msg(200, "邀请已发送，等待群主同意");
            }
        });

        // DELETEGROUPFRIENDS: GET key, group_id, member_id=a|b -> {code, msg}; the owner removes them.
        b.route("/agent/index.php", "im", "kicked", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = ownedGroup(r);
                if (g == null) {
                    return msg(400, "只有群主可以踢人");
                }
                int removed = 0;
                for (String id : String.valueOf(r.param("member_id")).split("\\|")) {
                    if (!id.equals(Store.str(g, "master_id")) && g.getAsJsonArray("members").remove(new JsonPrimitive(id))) {
                        removed++;
                    }
                }
                return removed == 0 ? msg(400, "没有移出任何成员") : msg(200, "已移出" + removed + "位成员");
            }
        });

        // BOSSCHANGEGROUPDATA: POST multipart key, group_id, group_name, group_target, group_desc -> {code, msg}.
        b.route("/agent/index.php", "im", "mod_group", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = ownedGroup(r);
                String name = r.param("group_name");
                if (g == null) {
                    return msg(400, "只有群主可以修改群资料");
                }
                if (name == null || name.trim().length() == 0) {
                    return msg(400, "群名称不能为空");
                }
                g.addProperty("group_name", name.trim());
                if (r.param("group_desc") != null) {
                    g.addProperty("group_desc", r.param("group_desc"));
                }
                return msg(200, "修改成功");
            }
        });

        // AGREEINMYGROUP: POST key, member_id, group_id, group_name, type 2 agree | 3 refuse -> {code, msg}.
        b.route("/agent/index.php", "im", "agree_group", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = ownedGroup(r);
                String who = r.param("member_id");
                if (g == null) {
                    return msg(400, "只有群主可以审核");
                }
                JsonObject apply = null;
                for (JsonElement e : Store.table("group_applies")) {
                    JsonObject a = e.getAsJsonObject();
                    if (Store.str(g, "group_id").equals(Store.str(a, "group_id")) && String.valueOf(who).equals(Store.str(a, "apply_user_id"))
                            && "1".equals(Store.str(a, "state"))) {
                        apply = a;
                    }
                }
                if (apply == null) {
                    return msg(400, "没有这条入群申请");
                }
                boolean agree = "2".equals(r.param("type"));
                apply.addProperty("state", agree ? "2" : "3");
                if (agree && !g.getAsJsonArray("members").contains(new JsonPrimitive(who))) {
                    g.getAsJsonArray("members").add(who);
                }
                return msg(200, agree ? "已同意入群" : "已拒绝");
            }
        });

        // CREATGROUP: POST key, group_name, friend_id=a|b -> {code, msg}; the creator owns it.
        b.route("/agent/index.php", "im", "add_group", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                String name = r.param("group_name");
                if (me == null) {
                    return msg(400, "请登录");
                }
                if (name == null || name.trim().length() == 0) {
                    return msg(400, "群名称不能为空");
                }
                JsonObject g = new JsonObject();
                g.addProperty("group_id", Store.nextId("chat_groups", "group_id"));
                g.addProperty("group_name", name.trim());
                g.addProperty("group_pic", "/data/upload/group_" + Store.str(g, "group_id") + ".png");
                g.addProperty("master_id", String.valueOf(me));
                g.addProperty("group_desc", "");
                JsonArray members = new JsonArray();
                members.add(String.valueOf(me));
                for (String id : String.valueOf(r.param("friend_id")).split("\\|")) {
                    if (Store.find("users", "member_id", id) != null && !members.contains(new JsonPrimitive(id))) {
                        members.add(id);
                    }
                }
                g.add("members", members);
                Store.table("chat_groups").add(g);
                return msg(200, "群组创建成功");
            }
        });
    }

    /** The request's group when the key's member owns it, else null. */
    static JsonObject ownedGroup(Request r) {
        Integer me = Backend.memberOf(r);
        JsonObject g = Store.find("chat_groups", "group_id", r.param("group_id"));
        return me != null && g != null && String.valueOf(me).equals(Store.str(g, "master_id")) ? g : null;
    }

    // ------------------------------------------------------------------ my second-hand goods

    static void registerSecondhand(Backend b) {
        // SECONDHANDCHANGEJIAGE: GET key, flea_id, new_price, market_price -> {code, msg}; only one's own goods.
        b.route("/mobile/index.php", "member_flea_list", "mod_flea_price", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = ownGoods(r);
                if (g == null) {
                    return msg(400, "只能修改自己发布的商品");
                }
                double price;
                try {
                    price = Double.parseDouble(r.param("new_price"));
                } catch (RuntimeException e) {
                    price = -1;
                }
                if (price <= 0) {
                    return msg(400, "请输入正确的价格");
                }
                g.addProperty("goods_price", r.param("new_price"));
                if (r.param("market_price") != null && r.param("market_price").length() > 0) {
                    g.addProperty("goods_store_price", r.param("market_price"));
                }
                return msg(200, "价格修改成功");
            }
        });

        // CHANGEMYSECONDHANBUY: GET key, action (mod: min_price, max_price | del), id -> {code, msg}; only one's own buy request.
        b.route("/mobile/index.php", "member_flea_list", "mod_buy_info", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject w = Store.find("flea_buys", "id", r.param("id"));
                if (me == null || w == null || !String.valueOf(me).equals(Store.str(w, "member_id"))) {
                    return msg(400, "只能修改自己发布的求购");
                }
                if ("del".equals(r.param("action"))) {
                    Store.table("flea_buys").remove(w);
                    return msg(200, "删除成功");
                }
                double min;
                double max;
                try {
                    min = Double.parseDouble(r.param("min_price"));
                    max = Double.parseDouble(r.param("max_price"));
                } catch (RuntimeException e) {
                    min = -1;
                    max = -1;
                }
                if (!"mod".equals(r.param("action")) || min <= 0 || max < min) {
                    return msg(400, "请输入正确的价格");
                }
                w.addProperty("min_price", r.param("min_price"));
                w.addProperty("max_price", r.param("max_price"));
                return msg(200, "价格修改成功");
            }
        });

        // SECONDHANDDELETE: GET key, flea_id -> {code, msg}; only one's own goods.
        b.route("/mobile/index.php", "member_flea_list", "del_flea", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject g = ownGoods(r);
                if (g == null) {
                    return msg(400, "只能删除自己发布的商品");
                }
                Store.table("flea_goods").remove(g);
                return msg(200, "删除成功");
            }
        });
    }

    static JsonObject ownGoods(Request r) {
        Integer me = Backend.memberOf(r);
        JsonObject g = Store.find("flea_goods", "goods_id", r.param("flea_id"));
        return me != null && g != null && String.valueOf(me).equals(Store.str(g, "member_id")) ? g : null;
    }

    // ------------------------------------------------------------------ merchant events

    static void registerEvents(Backend b) {
        // CHECKMERCHANTSTYPE: GET key -> {state 2 merchant | 0 not one, msg}; a store of one's own makes a merchant.
        // Registered only when no other area serves it (the shop's entry screen reads it too).
        Video.shared(b, "/mobile/index.php", "store", "is_store", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer me = Backend.memberOf(r);
                JsonObject reply = new JsonObject();
                boolean merchant = me != null && Store.find("nearby_stores", "member_id", String.valueOf(me)) != null;
                reply.addProperty("state", merchant ? 2 : 0);
                reply.addProperty("msg", merchant ? "已是商家" : "您还不是商家，请先申请入驻");
                return reply;
            }
        });

        // REQ_ACTIVITY_RECORD: GET member_id, curpage -> {state, total_page, data[event rows]}: the events the member signed up for.
        b.route("/mobile/index.php", "dragon", "getmycanyuhoudong", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String member = String.valueOf(r.param("member_id"));
                JsonArray joined = new JsonArray();
                for (JsonElement el : Store.table("events")) {
                    JsonObject e = el.getAsJsonObject();
                    boolean in = e.has("signups") && e.getAsJsonArray("signups").contains(new JsonPrimitive(member));
                    for (JsonElement o : Store.table("event_orders")) {
                        in |= Store.str(e, "hdid").equals(Store.str(o.getAsJsonObject(), "hdid"))
                                && member.equals(Store.str(o.getAsJsonObject(), "member_id"));
                    }
                    if (in) {
                        joined.add(Community.eventRow(r, e));
                    }
                }
                JsonObject reply = stateReply(true);
                reply.addProperty("total_page", Math.max(1, (joined.size() + 9) / 10));
                reply.add("data", page(joined, r.param("curpage"), 10));
                return reply;
            }
        });

        // DELETEMYACTIVITY: GET key, active_id -> {code, msg}; only one's own event.
        b.route("/mobile/index.php", "active", "del_active", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject e = ownEvent(r);
                if (e == null) {
                    return msg(400, "只能删除自己发布的活动");
                }
                Store.table("events").remove(e);
                return msg(200, "删除成功");
            }
        });

        // GETACTIVITYORDERORDERLIST: GET key, active_id -> {code, msg, data[orid, orstate, orjine, orsum, orpay_sn, houdongid,
        // houdongtitle, ormemberid, ormembername, phone, ...]}: the sign-ups of one's own event.
        b.route("/mobile/index.php", "active", "find_orderlist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject e = ownEvent(r);
                if (e == null) {
                    return msg(400, "只能查看自己发布的活动");
                }
                JsonArray data = new JsonArray();
                for (JsonElement el : Store.table("event_orders")) {
                    JsonObject o = el.getAsJsonObject();
                    if (!Store.str(e, "hdid").equals(Store.str(o, "hdid"))) {
                        continue;
                    }
                    JsonObject u = Store.find("users", "member_id", Store.str(o, "member_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("orid", Store.str(o, "order_id"));
                    row.addProperty("orpay_sn", Store.str(o, "pay_sn"));
                    row.addProperty("ormemberid", Store.str(o, "member_id"));
                    row.addProperty("ormembername", Store.str(u, "member_name"));
                    row.addProperty("ormemberimg", r.url(Store.str(u, "member_avatar")));
                    row.addProperty("phone", Store.str(u, "member_mobile"));
                    row.addProperty("houdongid", Store.str(e, "hdid"));
                    row.addProperty("houdongtitle", Store.str(e, "hdname"));
                    row.addProperty("huodongmemberid", Store.str(e, "hduserid"));
                    row.addProperty("orstate", "paid".equals(Store.str(o, "state")) ? "1" : "0");
                    row.addProperty("huodongstate", "0");
                    row.addProperty("orsum", Store.str(o, "orderno"));
                    row.addProperty("orjine", Store.str(o, "orderjine"));
                    row.addProperty("lxman", Store.str(o, "ordername"));
                    data.add(row);
                }
                JsonObject reply = msg(200, data.size() == 0 ? "暂无订单" : "ok");
                reply.addProperty("code", 200);
                reply.add("data", data);
                return reply;
            }
        });
    }

    static JsonObject ownEvent(Request r) {
        Integer me = Backend.memberOf(r);
        JsonObject e = Store.find("events", "hdid", r.param("active_id"));
        return me != null && e != null && String.valueOf(me).equals(Store.str(e, "hduserid")) ? e : null;
    }

    /** {code, msg}: the reply of the IM endpoints. */
    static JsonObject msg(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        o.addProperty("msg", msg);
        return o;
    }

    /** {code:200, data:[...]}: a list reply. */
    static JsonObject list(JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", data);
        return o;
    }
}
