// Stand-in for the app's backend server: the endpoints of short videos.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Video {

    static final String M = "/mobile/index.php";

    static void register(Backend b) {
        // GETVIDEOTYPE: -> VideoTypeBean {code, data[ac_id, ac_name, ...]}.
        b.route(M, "voide", "video_class_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                return frame(200, Store.table("video_types").deepCopy());
            }
        });

        // GETVIDEOLISTBYTYPE: ac_id ("0": every channel), firstpage (offset), lastpage (count) -> newest first.
        b.route(M, "voide", "voide_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = channel(r.param("ac_id"));
                sort(hits, "dateline");
                return list(r, hits);
            }
        });

        // GETTOPVIDEO: position "index" or an ac_id -> data {aid, catid, pic, title}: the most watched of the channel.
        b.route(M, "voide", "voide_show_mobile", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String pos = r.param("position");
                List<JsonObject> hits = channel("index".equals(pos) ? "0" : pos);
                sort(hits, "viewnum");
                if (hits.isEmpty()) {
                    return frame(400, "暂无视频");
                }
                JsonObject v = hits.get(0);
                JsonObject d = new JsonObject();
                d.addProperty("aid", Store.str(v, "aid"));
                d.addProperty("catid", Store.str(v, "catid"));
                d.addProperty("pic", r.url(Store.str(v, "pic")));
                d.addProperty("title", Store.str(v, "title"));
                return frame(200, d);
            }
        });

        // VIDEO_JINGXUANF (most liked), VIDEO_TUIJIANF (newest), VIDEO_ZUIRE (most watched): one channel, paged.
        b.route(M, "voide", "voide_listjing", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = channel(r.param("ac_id"));
                Collections.sort(hits, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject c) {
                        return likes(Store.str(c, "aid"), "1") - likes(Store.str(a, "aid"), "1");
                    }
                });
                return list(r, hits);
            }
        });
        b.route(M, "voide", "voide_listtui", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = channel(r.param("ac_id"));
                sort(hits, "dateline");
                return list(r, hits);
            }
        });
        b.route(M, "voide", "voide_list_vliew", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = channel(r.param("ac_id"));
                sort(hits, "viewnum");
                return list(r, hits);
            }
        });

        // VIDEO_SEARCH: ac_id (may be "null": every channel), actitle (key: a word of the title or summary, or a tag: the
        // video's label or its channel's name), newsdr=1 newest first, dianji=1 most watched.
        b.route(M, "dragon_public", "seachvoide", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String key = r.param("actitle") == null ? "" : r.param("actitle").trim();
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject v : channel(r.param("ac_id"))) {
                    String tags = Store.str(v, "article_biaoqian") + " " + Store.str(Store.find("video_types", "ac_id", Store.str(v, "catid")), "ac_name");
                    if (Store.str(v, "title").contains(key) || Store.str(v, "summary").contains(key) || tags.contains(key)) {
                        hits.add(v);
                    }
                }
                if ("1".equals(r.param("dianji"))) {
                    sort(hits, "viewnum");
                } else if ("1".equals(r.param("newsdr"))) {
                    sort(hits, "dateline");
                }
                return list(r, hits);
            }
        });

        // VIDEO_XIANGXI: article_id, dragonuser_id -> the video with its uploader, the viewer's like and follow, and
        // its comments. Each call counts one view.
        b.route(M, "voide", "voide_show", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject v = Store.find("videos", "aid", r.param("article_id"));
                if (v == null) {
                    return frame(400, "视频不存在");
                }
                String me = r.param("dragonuser_id");
                v.addProperty("viewnum", String.valueOf(num(Store.str(v, "viewnum")) + 1));
                String aid = Store.str(v, "aid");
                JsonObject owner = Store.find("users", "member_id", Store.str(v, "article_userid"));
                JsonObject d = item(r, v, me);
                d.addProperty("article_shang", Store.str(v, "article_shang"));
                d.addProperty("content", Store.str(v, "summary"));
                d.addProperty("summary", Store.str(v, "summary"));
                d.addProperty("dianzansum", likes(aid, "1"));
                d.addProperty("guanzu", follows(me, Store.str(owner, "member_id")) ? 1 : 0);
                d.addProperty("member_id", Store.str(owner, "member_id"));
                d.addProperty("member_name", Store.str(owner, "member_name"));
                d.addProperty("username", Store.str(owner, "member_name"));
                d.addProperty("member_avatar", r.url(Store.str(owner, "member_avatar")));
                d.addProperty("member_sex", "2".equals(Store.str(owner, "member_sex")) ? "0" : Store.str(owner, "member_sex"));
                d.addProperty("member_dragon_qianming", Store.str(owner, "member_dragon_qianming"));
                JsonArray tags = new JsonArray();
                for (JsonElement e : Core.tags(owner)) {
                    JsonObject t = new JsonObject();
                    t.addProperty("member_id", Store.str(owner, "member_id"));
                    t.addProperty("mtag_id", Store.str(e.getAsJsonObject(), "mtag_id"));
                    t.addProperty("mtagname", Store.str(e.getAsJsonObject(), "mtag_name"));
                    t.addProperty("recommend", Store.str(e.getAsJsonObject(), "recommend"));
                    tags.add(t);
                }
                d.add("mtagname", tags);
                JsonArray comments = new JsonArray();
                int floor = 0;
                for (JsonObject c : rows("video_comments", "aid", aid)) {
                    JsonObject u = Store.find("users", "member_id", Store.str(c, "member_id"));
                    String id = Store.str(c, "id");
                    JsonObject p = new JsonObject();
                    p.addProperty("id", id);
                    p.addProperty("pid", aid);
                    p.addProperty("louceng", ++floor);
                    p.addProperty("pcontent", Store.str(c, "content"));
                    p.addProperty("ptime", Store.str(c, "time"));
                    p.addProperty("ptype", "1");
                    p.addProperty("puserid", Store.str(u, "member_id"));
                    p.addProperty("pusername", Store.str(u, "member_name"));
                    p.addProperty("puserimg", r.url(Store.str(u, "member_avatar")));
                    p.addProperty("userimg", r.url(Store.str(u, "member_avatar")));
                    p.addProperty("usersex", Store.str(u, "member_sex"));
                    int replies = rows("video_replies", "pid", id).size();
                    p.addProperty("pinlreyth", replies);
                    p.addProperty("huifuis", replies > 0 ? "1" : "0");
                    p.addProperty("zansum", likes(id, "4"));
                    p.addProperty("liulanzan", liked(me, id, "4") ? 1 : 0);
                    comments.add(p);
                }
                d.add("pingllist", comments);
                d.addProperty("pinglsum", comments.size());
                d.addProperty("liuchang", favourited(me, aid) ? 1 : 0);
                d.addProperty("friendcount", String.valueOf(fans(Store.str(owner, "member_id"))));
                return frame(200, d);
            }
        });

        // VIDEO_DISNZAN: duserid, dsourid, dtype (1 video, 4 video comment) -> {data{meg, typedele}}: 1 removed, 0 added.
        shared(b, M, "dragon", "adddianzan", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String who = r.param("duserid");
                if (who == null || who.length() == 0 || Store.find("users", "member_id", who) == null) {
                    return frame(400, "请登录");
                }
                JsonArray t = Store.table("video_likes");
                JsonObject mine = null;
                for (JsonObject l : rows("video_likes", "dsourid", r.param("dsourid"))) {
                    if (who.equals(Store.str(l, "duserid")) && Store.str(l, "dtype").equals(r.param("dtype"))) {
                        mine = l;
                    }
                }
                JsonObject d = new JsonObject();
                if (mine != null) {
                    t.remove(mine);
                    d.addProperty("meg", "取消点赞");
                    d.addProperty("typedele", 1);
                } else {
                    JsonObject l = new JsonObject();
                    l.addProperty("duserid", who);
                    l.addProperty("dsourid", r.param("dsourid"));
                    l.addProperty("dtype", r.param("dtype"));
                    t.add(l);
                    d.addProperty("meg", "点赞成功");
                    d.addProperty("typedele", 0);
                }
                return frame(200, d);
            }
        });

        // DIANZANTOUXIANG: dsourid, dtype -> data[duserid, duserimg] of those who like it.
        b.route(M, "dragon_public", "dianzan_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject l : rows("video_likes", "dsourid", r.param("dsourid"))) {
                    if (Store.str(l, "dtype").equals(r.param("dtype"))) {
                        JsonObject u = Store.find("users", "member_id", Store.str(l, "duserid"));
                        JsonObject o = new JsonObject();
                        o.addProperty("duserid", Store.str(u, "member_id"));
                        o.addProperty("duserimg", r.url(Store.str(u, "member_avatar")));
                        data.add(o);
                    }
                }
                return frame(200, data);
            }
        });

        // VIDEO_DASHANNG: item_id (aid or tid), stype (1 video, 3 forum post) -> data[] of the paid tips of the thing.
        b.route(M, "dragon", "getsanoneitemlist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject s : rows("video_tips", "ssour", r.param("item_id"))) {
                    if (!"1".equals(Store.str(s, "sstate")) || r.param("stype") != null && !r.param("stype").equals(Store.str(s, "stype"))) {
                        continue;
                    }
                    JsonObject from = Store.find("users", "member_id", Store.str(s, "suserid"));
                    JsonObject to = Store.find("users", "member_id", Store.str(s, "bsuserid"));
                    JsonObject o = s.deepCopy();
                    o.addProperty("suserimg", r.url(Store.str(from, "member_avatar")));
                    o.addProperty("susername", Store.str(from, "member_name"));
                    o.addProperty("bsuserimg", r.url(Store.str(to, "member_avatar")));
                    o.addProperty("bsusername", Store.str(to, "member_name"));
                    JsonObject v = Store.find("videos", "aid", Store.str(s, "ssour"));
                    o.addProperty("ssourname", Store.str(v, "title"));
                    data.add(o);
                }
                return frame(200, data);
            }
        });

        // REQ_FORUN_SHANG: menber_id, stypeid (3 a forum post, else a video), ssour, sjine -> {state, data{pay_sn,
        // sjine}}: an unpaid tip.
        b.route(M, "dragon", "addsang", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String who = r.param("menber_id");
                boolean post = "3".equals(r.param("stypeid"));
                JsonObject v = post ? Store.find("forum_posts", "tid", r.param("ssour")) : Store.find("videos", "aid", r.param("ssour"));
                JsonObject reply = new JsonObject();
                if (Store.find("users", "member_id", who) == null || v == null || num(r.param("sjine")) <= 0) {
                    reply.addProperty("state", "error");
                    reply.add("data", new JsonObject());
                    return reply;
                }
                JsonObject s = new JsonObject();
                s.addProperty("sid", Store.nextId("video_tips", "sid"));
                s.addProperty("suserid", who);
                s.addProperty("bsuserid", Store.str(v, post ? "author_id" : "article_userid"));
                s.addProperty("ssour", r.param("ssour"));
                s.addProperty("stype", r.param("stypeid"));
                s.addProperty("sjine", r.param("sjine"));
                s.addProperty("sstate", "0");
                s.addProperty("spay_sn", String.valueOf(800000000000L + num(Store.str(s, "sid"))));
                s.addProperty("stime", String.valueOf(System.currentTimeMillis() / 1000));
                Store.table("video_tips").add(s);
                JsonObject d = new JsonObject();
                d.addProperty("pay_sn", Store.str(s, "spay_sn"));
                d.addProperty("sjine", Store.str(s, "sjine"));
                reply.addProperty("state", "success");
                reply.add("data", d);
                return reply;
            }
        });

        // VIDEO_TIANJIASHOUCSNG: POST scuserid, scitmeid, sctype -> {data{gid, meg}}: gid 0 removed, else the new id.
        b.route(M, "dragon_public", "addshoucang", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String who = r.param("scuserid");
                if (Store.find("users", "member_id", who) == null || Store.find("videos", "aid", r.param("scitmeid")) == null) {
                    return frame(400, "收藏失败");
                }
                JsonArray t = Store.table("video_favourites");
                JsonObject d = new JsonObject();
                for (JsonObject f : rows("video_favourites", "scuserid", who)) {
                    if (Store.str(f, "scitmeid").equals(r.param("scitmeid")) && Store.str(f, "sctype").equals(r.param("sctype"))) {
                        t.remove(f);
                        d.addProperty("gid", 0);
                        d.addProperty("meg", "取消收藏");
                        return frame(200, d);
                    }
                }
                JsonObject f = new JsonObject();
                f.addProperty("scid", Store.nextId("video_favourites", "scid"));
                f.addProperty("scuserid", who);
                f.addProperty("scitmeid", r.param("scitmeid"));
                f.addProperty("sctype", r.param("sctype"));
                f.addProperty("sctime", String.valueOf(System.currentTimeMillis() / 1000));
                t.add(f);
                d.addProperty("gid", num(Store.str(f, "scid")));
                d.addProperty("meg", "收藏成功");
                return frame(200, d);
            }
        });

        // VIDEO_SHOUCANG: scuserid, sctype -> Shoucangbean {data[]}: the member's favourite videos, each with the member who
        // favourited it (scusername, scuserimg).
        b.route(M, "dragon_public", "listshoucang", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject f : rows("video_favourites", "scuserid", r.param("scuserid"))) {
                    JsonObject v = Store.find("videos", "aid", Store.str(f, "scitmeid"));
                    if (v == null || !Store.str(f, "sctype").equals(r.param("sctype"))) {
                        continue;
                    }
                    JsonObject u = Store.find("users", "member_id", Store.str(f, "scuserid"));
                    JsonObject o = f.deepCopy();
                    o.addProperty("catid", Store.str(v, "catid"));
                    o.addProperty("title", Store.str(v, "title"));
                    o.addProperty("article_dec", Store.str(v, "summary"));
                    o.addProperty("article_url", r.url(Store.str(v, "article_url")));
                    o.addProperty("article_vliew", Store.str(v, "viewnum"));
                    o.addProperty("article_changtime", Store.str(v, "article_changtime"));
                    o.addProperty("img", r.url(Store.str(v, "pic")));
                    o.addProperty("sccount", String.valueOf(favourites(Store.str(v, "aid"))));
                    o.addProperty("scusername", Store.str(u, "member_name"));
                    o.addProperty("scuserimg", r.url(Store.str(u, "member_avatar")));
                    data.add(o);
                }
                return frame(200, data);
            }
        });

        // VIDEO_TIANJIAGUANZHU / VIDEO_QUXIAOGUANZHU: userid follows / stops following friendid -> state "success".
        shared(b, M, "login", "addfriend", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String me = r.param("userid");
                String them = r.param("friendid");
                if (Store.find("users", "member_id", me) == null || Store.find("users", "member_id", them) == null
                        || me.equals(them)) {
                    return state("error", "关注失败");
                }
                if (!follows(me, them)) {
                    JsonObject f = new JsonObject();
                    f.addProperty("member_id", me);
                    f.addProperty("friend_id", them);
                    f.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
                    Store.table("friends").add(f);
                }
                return state("success", "关注成功");
            }
        });
        shared(b, M, "login", "delfriend", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String me = r.param("userid");
                String them = r.param("friendid");
                JsonArray t = Store.table("friends");
                for (JsonObject f : rows("friends", "member_id", me)) {
                    if (Store.str(f, "friend_id").equals(them)) {
                        t.remove(f);
                        return state("success", "取消关注成功");
                    }
                }
                return state("error", "没有关注");
            }
        });

        // VIDEO_WODEGUANZHULIEBIAO: member_id -> Fensiliebiao {data[member_id, member_name, member_sex, member_img,
        // member_biaoqian[], vodie[]]}: the members followed, each with tags and videos.
        // REQ_POST_ATTENTION (typeid=1): member_id -> MyPostAttentionBean {data[{memberInfo{member_id, member_img,
        // member_name, member_sex, theme[post rows, newest first]}}]}: the members followed, each with their posts.
        b.route(M, "dragon_public", "myguanzutypelist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject f : rows("friends", "member_id", r.param("member_id"))) {
                    JsonObject u = Store.find("users", "member_id", Store.str(f, "friend_id"));
                    if (u == null) {
                        continue;
                    }
                    if ("1".equals(r.param("typeid"))) {
                        JsonObject info = new JsonObject();
                        info.addProperty("member_id", Store.str(u, "member_id"));
                        info.addProperty("member_img", r.url(Store.str(u, "member_avatar")));
                        info.addProperty("member_name", Store.str(u, "member_name"));
                        info.addProperty("member_sex", Store.str(u, "member_sex"));
                        List<JsonObject> posts = rows("forum_posts", "author_id", Store.str(u, "member_id"));
                        Community.newestFirst(posts, "dbdateline");
                        JsonArray theme = new JsonArray();
                        for (JsonObject p : posts) {
                            theme.add(Community.postRow(r, p, r.param("member_id")));
                        }
                        info.add("theme", theme);
                        JsonObject o = new JsonObject();
                        o.add("memberInfo", info);
                        data.add(o);
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("member_id", Store.str(u, "member_id"));
                    o.addProperty("member_name", Store.str(u, "member_name"));
                    o.addProperty("member_sex", Store.str(u, "member_sex"));
                    o.addProperty("member_img", r.url(Store.str(u, "member_avatar")));
                    o.add("member_biaoqian", Core.tags(u));
                    JsonArray videos = new JsonArray();
                    for (JsonObject v : uploads(Store.str(u, "member_id"), true)) {
                        videos.add(item(r, v, null));
                    }
                    o.add("vodie", videos);
                    data.add(o);
                }
                return frame(200, data);
            }
        });

        // VIDEO_MYUPLOAD: member_id -> the member's videos, pending ones too, with shenhe and pinlcount.
        b.route(M, "voide", "member_voide_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject v : uploads(r.param("member_id"), false)) {
                    data.add(item(r, v, null));
                }
                return frame(200, data);
            }
        });

        // GETMYPINGLUNVIDEO: member_id -> the videos the member commented on, with pinlcount.
        b.route(M, "voide", "getmypinlvoidelist", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                List<JsonObject> hits = new ArrayList<JsonObject>();
                for (JsonObject c : rows("video_comments", "member_id", r.param("member_id"))) {
                    JsonObject v = Store.find("videos", "aid", Store.str(c, "aid"));
                    if (v != null && !hits.contains(v)) {
                        hits.add(v);
                    }
                }
                JsonArray data = new JsonArray();
                for (JsonObject v : hits) {
                    data.add(item(r, v, null));
                }
                return frame(200, data);
            }
        });

        // VIDEO_FABUPINGLUN: POST article_id, member_id, themc_content; with hfuserid and hfID (a comment or a reply
        // id) a reply to that comment's thread.
        b.route(M, "voide", "voide_them", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String who = r.param("member_id");
                String text = r.param("themc_content");
                JsonObject v = Store.find("videos", "aid", r.param("article_id"));
                if (Store.find("users", "member_id", who) == null || v == null || text == null || text.trim().length() == 0) {
                    return frame(400, "评论失败");
                }
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                String to = r.param("hfID");
                JsonObject d = new JsonObject();
                if (to != null && to.length() > 0) {
                    JsonObject parent = Store.find("video_replies", "reply_id", to);
                    String thread = parent != null ? Store.str(parent, "pid") : to;
                    JsonObject h = new JsonObject();
                    h.addProperty("reply_id", Store.nextId("video_replies", "reply_id"));
                    h.addProperty("pid", thread);
                    h.addProperty("aid", Store.str(v, "aid"));
                    h.addProperty("member_id", who);
                    h.addProperty("reply_content", text);
                    h.addProperty("reply_replyid", r.param("hfuserid"));
                    h.addProperty("reply_addtime", now);
                    Store.table("video_replies").add(h);
                    d.addProperty("reply_id", Store.str(h, "reply_id"));
                } else {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", Store.nextId("video_comments", "id"));
                    c.addProperty("aid", Store.str(v, "aid"));
                    c.addProperty("member_id", who);
                    c.addProperty("content", text);
                    c.addProperty("time", now);
                    Store.table("video_comments").add(c);
                    d.addProperty("id", Store.str(c, "id"));
                }
                return frame(200, d);
            }
        });

        // VIDEO_PLHUIFULIEBIAO: tid (aid), pid (comment id) -> data[] of the replies in that comment's thread.
        b.route(M, "dragon_public", "getvoidepinlreply", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonArray data = new JsonArray();
                for (JsonObject h : rows("video_replies", "pid", r.param("pid"))) {
                    JsonObject u = Store.find("users", "member_id", Store.str(h, "member_id"));
                    JsonObject to = Store.find("users", "member_id", Store.str(h, "reply_replyid"));
                    JsonObject o = new JsonObject();
                    o.addProperty("reply_id", Store.str(h, "reply_id"));
                    o.addProperty("theme_id", Store.str(h, "aid"));
                    o.addProperty("member_id", Store.str(u, "member_id"));
                    o.addProperty("member_name", Store.str(u, "member_name"));
                    o.addProperty("reply_content", Store.str(h, "reply_content"));
                    o.addProperty("reply_addtime", Store.str(h, "reply_addtime"));
                    o.addProperty("reply_replyid", Store.str(h, "reply_replyid"));
                    o.addProperty("reply_replyname", to == null ? "" : Store.str(to, "member_name"));
                    data.add(o);
                }
                return frame(200, data);
            }
        });

        // INFORM / REQ_CLAIM, and the video report on the video host (whose URL has "//mobile", which a web server
        // reads as "/mobile"): a report, kept with its fields and any picture.
        Backend.Handler report = new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject j = new JsonObject();
                j.addProperty("jid", Store.nextId("video_reports", "jid"));
                for (Map.Entry<String, String> e : r.form.entrySet()) {
                    j.addProperty(e.getKey(), e.getValue());
                }
                for (Map.Entry<String, Backend.Upload> e : r.files.entrySet()) {
                    j.addProperty(e.getKey(), Backend.keep("/data/upload/jubao/" + Store.str(j, "jid") + "_" + e.getValue().filename, e.getValue()));
                }
                Store.table("video_reports").add(j);
                return state("success", "举报成功");
            }
        };
        shared(b, M, "dragon_public", "addjubao", report);
        shared(b, "/" + M, "dragon_public", "addjubao", report);

        // VIDEO_UPLOAD: multipart article_userid, article_title, ac_id, article_dec, article_changtime,
        // article_biaoqian, article_shang, file0 (cover) and file1 (video) -> data{vid}; pending review.
        b.route(M, "voide", "voide_add", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String who = r.param("article_userid");
                if (Store.find("users", "member_id", who) == null || r.files.size() < 2) {
                    return frame(400, "上传失败");
                }
                JsonObject v = new JsonObject();
                String aid = Store.nextId("videos", "aid");
                v.addProperty("aid", aid);
                v.addProperty("catid", r.param("ac_id"));
                v.addProperty("title", r.param("article_title"));
                v.addProperty("summary", r.param("article_dec"));
                keepFiles(r, v, aid);
                v.addProperty("article_userid", who);
                v.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
                v.addProperty("viewnum", "0");
                v.addProperty("article_changtime", r.param("article_changtime"));
                v.addProperty("article_biaoqian", r.param("article_biaoqian"));
                v.addProperty("article_shang", r.param("article_shang"));
                v.addProperty("shenhe", "0");
                Store.table("videos").add(v);
                JsonObject d = new JsonObject();
                d.addProperty("vid", Integer.parseInt(aid));
                return frame(200, d);
            }
        });

        // VIDEO_UPDATE: multipart article_id, article_userid, ac_id, article_title, article_dec, article_biaoqian and
        // a new cover -> the uploader's video changed, back to review.
        b.route(M, "voide", "voide_update", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject v = Store.find("videos", "aid", r.param("article_id"));
                if (v == null || !Store.str(v, "article_userid").equals(r.param("article_userid"))) {
                    return state("error", "修改失败");
                }
                String[][] fields = {{"ac_id", "catid"}, {"article_title", "title"}, {"article_dec", "summary"},
                        {"article_biaoqian", "article_biaoqian"}};
                for (String[] f : fields) {
                    if (r.param(f[0]) != null && r.param(f[0]).length() > 0) {
                        v.addProperty(f[1], r.param(f[0]));
                    }
                }
                keepFiles(r, v, Store.str(v, "aid"));
                v.addProperty("shenhe", "0");
                return state("success", "修改成功");
            }
        });

        // VIDEO_DELET: POST article_id, article_userid -> the uploader's video gone with its comments.
        b.route(M, "voide", "voide_del", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                JsonObject v = Store.find("videos", "aid", r.param("article_id"));
                if (v == null || !Store.str(v, "article_userid").equals(r.param("article_userid"))) {
                    return state("error", "删除失败");
                }
                Store.table("videos").remove(v);
                for (JsonObject c : rows("video_comments", "aid", Store.str(v, "aid"))) {
                    Store.table("video_comments").remove(c);
                }
                return state("success", "删除成功");
            }
        });
    }

    /** A route other areas' screens call too: added only when no other area's file answers it already. */
    static void shared(Backend b, String path, String act, String op, Backend.Handler h) {
        b.routeIfAbsent(path, act, op, h);
    }

    /** The cover (file0) and video (file1) of an upload, kept and served back. */
    static void keepFiles(Request r, JsonObject v, String aid) {
        Backend.Upload cover = r.files.get("file0");
        Backend.Upload video = r.files.get("file1");
        if (cover != null) {
            v.addProperty("pic", Backend.keep("/data/upload/video/" + aid + "_" + cover.filename, cover));
        }
        if (video != null) {
            v.addProperty("article_url", Backend.keep("/data/upload/video/" + aid + "_" + video.filename, video));
        }
    }

    /** The approved videos of a channel ("0", null or "null": every channel). */
    static List<JsonObject> channel(String acId) {
        boolean all = acId == null || acId.length() == 0 || "0".equals(acId) || "null".equals(acId);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : Store.table("videos")) {
            JsonObject v = e.getAsJsonObject();
            if ("1".equals(Store.str(v, "shenhe")) && (all || acId.equals(Store.str(v, "catid")))) {
                out.add(v);
            }
        }
        return out;
    }

    /** A member's videos, newest first; approved ones only, or every one (the uploader's own list). */
    static List<JsonObject> uploads(String member, boolean approvedOnly) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : rows("videos", "article_userid", member)) {
            if (!approvedOnly || "1".equals(Store.str(v, "shenhe"))) {
                out.add(v);
            }
        }
        sort(out, "dateline");
        return out;
    }

    /** {code, error, state, data[]}: one page (firstpage = offset, lastpage = count) of the videos. */
    static JsonObject list(Request r, List<JsonObject> hits) {
        int from = Math.max(0, num(r.param("firstpage")));
        int count = r.param("lastpage") == null ? hits.size() : num(r.param("lastpage"));
        JsonArray data = new JsonArray();
        for (int i = from; i < hits.size() && i < from + count; i++) {
            data.add(item(r, hits.get(i), null));
        }
        return frame(200, data);
    }

    /** A video as the lists read it; dianzan is the like count, or with a viewer (the detail) 1 when they like it. */
    static JsonObject item(Request r, JsonObject v, String me) {
        String aid = Store.str(v, "aid");
        JsonObject u = Store.find("users", "member_id", Store.str(v, "article_userid"));
        JsonObject o = new JsonObject();
        o.addProperty("aid", num(aid));
        o.addProperty("catid", Store.str(v, "catid"));
        o.addProperty("title", Store.str(v, "title"));
        o.addProperty("pic", r.url(Store.str(v, "pic")));
        o.addProperty("article_url", r.url(Store.str(v, "article_url")));
        o.addProperty("article_userid", Store.str(v, "article_userid"));
        o.addProperty("article_username", Store.str(u, "member_name"));
        o.addProperty("article_userimg", r.url(Store.str(u, "member_avatar")));
        o.addProperty("article_biaoqian", Store.str(v, "article_biaoqian"));
        o.addProperty("article_changtime", Store.str(v, "article_changtime"));
        o.addProperty("dateline", num(Store.str(v, "dateline")));
        o.addProperty("viewnum", num(Store.str(v, "viewnum")));
        o.addProperty("dianzan", me == null ? likes(aid, "1") : liked(me, aid, "1") ? 1 : 0);
        o.addProperty("fenxiangurl", r.url("/wap/diaoyoutianxia/video_web.html?aid=" + aid));
        o.addProperty("shenhe", Store.str(v, "shenhe"));
        o.addProperty("pinlcount", String.valueOf(rows("video_comments", "aid", aid).size()));
        return o;
    }

    static int likes(String source, String type) {
        int n = 0;
        for (JsonObject l : rows("video_likes", "dsourid", source)) {
            n += type.equals(Store.str(l, "dtype")) ? 1 : 0;
        }
        return n;
    }

    static boolean liked(String member, String source, String type) {
        for (JsonObject l : rows("video_likes", "dsourid", source)) {
            if (type.equals(Store.str(l, "dtype")) && Store.str(l, "duserid").equals(member)) {
                return true;
            }
        }
        return false;
    }

    static boolean favourited(String member, String aid) {
        for (JsonObject f : rows("video_favourites", "scitmeid", aid)) {
            if (Store.str(f, "scuserid").equals(member)) {
                return true;
            }
        }
        return false;
    }

    static int favourites(String aid) {
        return rows("video_favourites", "scitmeid", aid).size();
    }

    static boolean follows(String member, String other) {
        for (JsonObject f : rows("friends", "member_id", member)) {
            if (Store.str(f, "friend_id").equals(other)) {
                return true;
            }
        }
        return false;
    }

    static int fans(String member) {
        return rows("friends", "friend_id", member).size();
    }

    /** The records of table whose field equals value. */
    static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : Store.table(table)) {
            if (value != null && value.equals(Store.str(e.getAsJsonObject(), field))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Largest number in field first. */
    static void sort(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject c) {
                return Long.compare(num(Store.str(c, field)), num(Store.str(a, field)));
            }
        });
    }

    static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** {code, error, state, info, data}: data a JSON value, or the message of a refusal. */
    static JsonObject frame(int code, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", code == 200 ? 0 : 1);
        o.addProperty("state", code == 200 ? "success" : "error");
        o.addProperty("info", data instanceof String ? (String) data : "");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new JsonObject());
        return o;
    }

    static JsonObject state(String state, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "success".equals(state) ? 200 : 400);
        o.addProperty("state", state);
        o.addProperty("info", info);
        o.add("data", new JsonObject());
        return o;
    }
}
