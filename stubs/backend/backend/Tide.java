// Stand-in for the app's backend server: tides: ports, details, favourites and alarms.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Tide {

    private static final String M = "/mobile/index.php";
    private static final String A = "/agent/index.php";
    /** Rows of one day's curve: 00:00 to 24:00 in 26 equal steps. */
    private static final int ROWS = 27;
    private static final double SEMIDIURNAL_H = 12.4206;
    private static final double SYNODIC_DAYS = 29.530588;
    /** A new moon (2000-01-06 18:14 UTC), in ms. */
    private static final long NEW_MOON_MS = 947182440000L;

    static void register(Backend b) {
        // TIDE_PORT_LIST / TIDE_COLLECT_LIST: GET key, type = port (province_id or type_id = country), continent,
        // country (type_id = continent), province (type_id = country) or fav -> {code, data[...]}.
        b.route(M, "tide", "get_tide_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String type = r.param("type");
                String typeId = r.param("type_id");
                JsonArray list = new JsonArray();
                if ("port".equals(type)) {
                    String province = r.param("province_id");
                    for (JsonElement e : Store.table("tide_ports")) {
                        JsonObject p = e.getAsJsonObject();
                        boolean in = province != null ? province.equals(Store.str(p, "province_id"))
                                : typeId != null && (typeId.equals(Store.str(p, "country_id")) || typeId.equals(Store.str(p, "province_id")));
                        if (in) {
                            list.add(portRow(p));
                        }
                    }
                } else if ("fav".equals(type)) {
                    Integer member = Backend.memberOf(r);
                    if (member == null) {
                        return frame(400, "请先登录", list);
                    }
                    for (JsonElement e : Store.table("tide_favourites")) {
                        JsonObject f = e.getAsJsonObject();
                        JsonObject p = Store.find("tide_ports", "data_id", Store.str(f, "port_id"));
                        if (String.valueOf(member).equals(Store.str(f, "member_id")) && p != null) {
                            list.add(portRow(p));
                        }
                    }
                } else if ("continent".equals(type) || "country".equals(type) || "province".equals(type)) {
                    for (JsonElement e : Store.table("tide_places")) {
                        JsonObject p = e.getAsJsonObject();
                        if (type.equals(Store.str(p, "type")) && ("continent".equals(type) || Store.str(p, "parent_id").equals(typeId))) {
                            JsonObject row = new JsonObject();
                            row.addProperty("data_id", Store.str(p, "data_id"));
                            row.addProperty(type + "_name", Store.str(p, "name"));
                            list.add(row);
                        }
                    }
                } else {
                    return frame(400, "类型错误", list);
                }
                return frame(200, "", list);
            }
        });

        // GETTIDEDATA: GET key, port_id, date yyyy-MM-dd -> TideDetailsBean {data[{name, data[[ms, cm]...]}],
        // suninfo{sunrise, sunset}, isfav, position{position_x, position_y}}.
        b.route(M, "tide", "get_tide", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws ParseException {
                JsonObject port = Store.find("tide_ports", "data_id", r.param("port_id"));
                JsonObject reply = new JsonObject();
                JsonArray data = new JsonArray();
                JsonObject sun = new JsonObject();
                JsonObject position = new JsonObject();
                String date = r.param("date");
                if (port == null || date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "暂无该港口潮汐数据");
                    sun.addProperty("sunrise", "");
                    sun.addProperty("sunset", "");
                    position.addProperty("position_x", "");
                    position.addProperty("position_y", "");
                    reply.add("data", data);
                    reply.add("suninfo", sun);
                    reply.addProperty("isfav", 0);
                    reply.add("position", position);
                    return reply;
                }
                TimeZone zone = TimeZone.getTimeZone(Store.str(port, "zone"));
                long day = dayStart(date, zone);
                data.add(curve(port, day));
                double lat = Double.parseDouble(Store.str(port, "position_y"));
                double lng = Double.parseDouble(Store.str(port, "position_x"));
                sun.addProperty("sunrise", clock(sunHour(day, lat, lng, zone, true)));
                sun.addProperty("sunset", clock(sunHour(day, lat, lng, zone, false)));
                position.addProperty("position_x", Store.str(port, "position_x"));
                position.addProperty("position_y", Store.str(port, "position_y"));
                reply.addProperty("code", 200);
                reply.add("data", data);
                reply.add("suninfo", sun);
                reply.addProperty("isfav", favourite(Backend.memberOf(r), Store.str(port, "data_id")) != null ? 1 : 0);
                reply.add("position", position);
                return reply;
            }
        });

        // GETTIDEDATAONEMONTH: GET key, port_id -> {code, msg, data[30 days from today: {yinli (lunar day), date,
        // moon{timeZone, timeZoneMatches, sun{rise, set}, moon{rise, set, phase, image}}, data[{name, data rows}]}]}.
        // yinli and timeZone come first: the app renames "data":[{"y and "moon":{"tim before parsing.
        b.route(M, "tide", "gettidebyday", new Backend.Handler() {
            @Override
            public Object handle(Request r) throws ParseException {
                JsonObject port = Store.find("tide_ports", "data_id", r.param("port_id"));
                JsonArray days = new JsonArray();
                if (port == null) {
                    JsonObject reply = frame(400, "暂无该港口潮汐数据", days);
                    reply.addProperty("control", "tide");
                    return reply;
                }
                double lat = Double.parseDouble(Store.str(port, "position_y"));
                double lng = Double.parseDouble(Store.str(port, "position_x"));
                TimeZone zone = TimeZone.getTimeZone(Store.str(port, "zone"));
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                fmt.setTimeZone(zone);
                long day = dayStart(fmt.format(new Date()), zone);
                for (int d = 0; d < 30; d++) {
                    long start = day + d * 86400000L;
                    double age = moonAge(start + 43200000L);
                    JsonObject item = new JsonObject();
                    item.addProperty("yinli", String.valueOf((int) age + 1));
                    item.addProperty("date", fmt.format(new Date(start)));
                    JsonObject moonm = new JsonObject();
                    JsonObject tz = new JsonObject();
                    tz.addProperty("id", zone.getID());
                    tz.addProperty("offset", String.valueOf(zone.getOffset(start) / 3600000.0));
                    tz.addProperty("name", zone.getDisplayName(Locale.CHINA));
                    moonm.add("timeZone", tz);
                    JsonArray matches = new JsonArray();
                    matches.add(tz.deepCopy());
                    moonm.add("timeZoneMatches", matches);
                    JsonObject sun = new JsonObject();
                    sun.add("rise", moment(clock(sunHour(start, lat, lng, zone, true)), zone));
                    sun.add("set", moment(clock(sunHour(start, lat, lng, zone, false)), zone));
                    moonm.add("sun", sun);
                    // the moon crosses the meridian about 50 minutes later each day after new moon
                    double transit = 12 + age * 24 / SYNODIC_DAYS;
                    JsonObject moon = new JsonObject();
                    moon.add("rise", moment(clock(transit - 6.2), zone));
                    moon.add("set", moment(clock(transit + 6.2), zone));
                    moon.addProperty("phase", phase(age));
                    moon.addProperty("image", "moon_" + ((int) age + 1) + ".png");
                    moonm.add("moon", moon);
                    item.add("moon", moonm);
                    JsonArray series = new JsonArray();
                    series.add(curve(port, start));
                    item.add("data", series);
                    days.add(item);
                }
                JsonObject reply = frame(200, "", days);
                reply.addProperty("control", "tide");
                return reply;
            }
        });

        // SHOUCANGCHAOXI: POST key, port_id -> toggles the favourite: {code, msg, data "1" (now a favourite) or "0"}.
        b.route(M, "tide", "setfav", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer member = Backend.memberOf(r);
                JsonObject reply = new JsonObject();
                String portId = r.param("port_id");
                if (member == null) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "请先登录");
                    reply.addProperty("data", "0");
                    return reply;
                }
                if (Store.find("tide_ports", "data_id", portId) == null) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "港口不存在");
                    reply.addProperty("data", "0");
                    return reply;
                }
                JsonObject fav = favourite(member, portId);
                if (fav != null) {
                    Store.table("tide_favourites").remove(fav);
                    reply.addProperty("code", 200);
                    reply.addProperty("msg", "已取消收藏");
                    reply.addProperty("data", "0");
                } else {
                    fav = new JsonObject();
                    fav.addProperty("member_id", String.valueOf(member));
                    fav.addProperty("port_id", portId);
                    Store.table("tide_favourites").add(fav);
                    reply.addProperty("code", 200);
                    reply.addProperty("msg", "收藏成功");
                    reply.addProperty("data", "1");
                }
                return reply;
            }
        });

        // GETMYPUSHLIST: POST key, goods_type, goods_id -> TideNaozhongListBean {code, msg, data[the member's alarms
        // for that port, soonest first]}.
        b.route(A, "jpush", "get_jpush_list", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer member = Backend.memberOf(r);
                JsonArray list = new JsonArray();
                if (member == null) {
                    return frame(400, "请先登录", list);
                }
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonElement e : Store.table("tide_alarms")) {
                    JsonObject a = e.getAsJsonObject();
                    if (String.valueOf(member).equals(Store.str(a, "member_id")) && Store.str(a, "goods_type").equals(r.param("goods_type"))
                            && Store.str(a, "goods_id").equals(r.param("goods_id"))) {
                        mine.add(a);
                    }
                }
                Collections.sort(mine, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject x, JsonObject y) {
                        return Store.str(x, "bomb_time").compareTo(Store.str(y, "bomb_time"));
                    }
                });
                for (JsonObject a : mine) {
                    JsonObject row = a.deepCopy();
                    row.remove("member_id");
                    row.addProperty("who_push", String.valueOf(member));
                    JsonObject u = Store.find("users", "member_id", String.valueOf(member));
                    row.addProperty("who_name", Store.str(u, "member_name"));
                    row.addProperty("user_type", "member");
                    row.addProperty("key_value", Store.str(a, "goods_id"));
                    list.add(row);
                }
                return frame(200, "", list);
            }
        });

        // ADDPUSHTIME: POST key, push_body, bomb_time "yyyy-MM-dd HH:mm:ss", goods_type, goods_id, ... -> {code, msg};
        // the alarm must lie ahead and say something.
        b.route(A, "jpush", "push", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer member = Backend.memberOf(r);
                JsonObject reply = new JsonObject();
                if (member == null) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "请先登录");
                    return reply;
                }
                String body = r.param("push_body");
                String time = r.param("bomb_time");
                Date when;
                try {
                    when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time == null ? "" : time);
                } catch (ParseException e) {
                    when = null;
                }
                if (when == null || when.getTime() < System.currentTimeMillis() || body == null || body.trim().length() == 0) {
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", when == null || when.getTime() < System.currentTimeMillis() ? "提醒时间无效" : "提醒内容不能为空");
                    return reply;
                }
                String id = Store.nextId("tide_alarms", "id");
                JsonObject a = new JsonObject();
                a.addProperty("id", id);
                a.addProperty("member_id", String.valueOf(member));
                a.addProperty("goods_type", r.param("goods_type"));
                a.addProperty("goods_id", r.param("goods_id"));
                a.addProperty("push_type", r.param("push_type"));
                a.addProperty("push_body", body);
                a.addProperty("subtitle", r.param("subtitle"));
                a.addProperty("registrator_id", r.param("registration_id"));
                a.addProperty("is_bomb", r.param("is_bomb"));
                a.addProperty("bomb_time", time);
                a.addProperty("push_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                a.addProperty("response_no", "cx" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%03d", Integer.parseInt(id)));
                Store.table("tide_alarms").add(a);
                reply.addProperty("code", 200);
                reply.addProperty("msg", "添加成功");
                return reply;
            }
        });

        // DELETEPUSH: POST key, schedule_id (response_no) -> {code, msg}.
        b.route(A, "jpush", "del_jpush", new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                Integer member = Backend.memberOf(r);
                JsonObject reply = new JsonObject();
                String schedule = r.param("schedule_id");
                for (Iterator<JsonElement> it = Store.table("tide_alarms").iterator(); member != null && it.hasNext(); ) {
                    JsonObject a = it.next().getAsJsonObject();
                    if (String.valueOf(member).equals(Store.str(a, "member_id")) && Store.str(a, "response_no").equals(schedule)) {
                        it.remove();
                        reply.addProperty("code", 200);
                        reply.addProperty("msg", "删除成功");
                        return reply;
                    }
                }
                reply.addProperty("code", 400);
                reply.addProperty("msg", member == null ? "请先登录" : "闹钟不存在");
                return reply;
            }
        });
    }

    private static JsonObject frame(int code, String msg, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject portRow(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("data_id", Store.str(p, "data_id"));
        row.addProperty("port_name", Store.str(p, "port_name"));
        JsonObject province = Store.find("tide_places", "data_id", Store.str(p, "province_id"));
        row.addProperty("province_name", Store.str(province, "name"));
        JsonObject position = new JsonObject();
        position.addProperty("position_x", Store.str(p, "position_x"));
        position.addProperty("position_y", Store.str(p, "position_y"));
        row.add("position", position);
        return row;
    }

    private static JsonObject favourite(Integer member, String portId) {
        if (member == null) {
            return null;
        }
        for (JsonElement e : Store.table("tide_favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (String.valueOf(member).equals(Store.str(f, "member_id")) && Store.str(f, "port_id").equals(portId)) {
                return f;
            }
        }
        return null;
    }

    /** Midnight of that date at the port. */
    private static long dayStart(String date, TimeZone zone) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        fmt.setTimeZone(zone);
        return fmt.parse(date).getTime();
    }

    private static double moonAge(long ms) {
        double days = (ms - NEW_MOON_MS) / 86400000.0;
        double age = days % SYNODIC_DAYS;
        return age < 0 ? age + SYNODIC_DAYS : age;
    }

    /** One day's curve {name, data[[ms, height cm]...]}: a half-day tide, a weaker daily one, springs at full and new moon. */
    private static JsonObject curve(JsonObject port, long dayStart) {
        double mean = port.get("mean").getAsDouble();
        double amp = port.get("amp").getAsDouble();
        double lag = port.get("lag").getAsDouble();
        JsonArray rows = new JsonArray();
        for (int i = 0; i < ROWS; i++) {
            long t = dayStart + Math.round(i * 86400000.0 / (ROWS - 1));
            double hours = (t - NEW_MOON_MS) / 3600000.0 - lag;
            double spring = 0.8 + 0.2 * Math.cos(4 * Math.PI * moonAge(t) / SYNODIC_DAYS);
            double h = mean + amp * spring * Math.cos(2 * Math.PI * hours / SEMIDIURNAL_H)
                    + 0.25 * amp * Math.cos(2 * Math.PI * hours / (2 * SEMIDIURNAL_H));
            JsonArray row = new JsonArray();
            row.add(t);
            row.add(Math.round(h));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", Store.str(port, "port_name"));
        o.add("data", rows);
        return o;
    }

    /** The port's clock hour of sunrise or sunset on that day. */
    private static double sunHour(long dayStart, double lat, double lng, TimeZone zone, boolean rise) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(dayStart);
        int doy = c.get(Calendar.DAY_OF_YEAR);
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (doy + 10) / 365.0));
        double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(decl);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15.0;
        double zoneHours = zone.getOffset(dayStart) / 3600000.0;
        double noon = 12 + zoneHours - lng / 15.0;
        return rise ? noon - halfDay : noon + halfDay;
    }

    private static String clock(double hour) {
        int minutes = (int) Math.round(hour * 60);
        minutes = ((minutes % 1440) + 1440) % 1440;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static JsonObject moment(String time, TimeZone zone) {
        JsonObject o = new JsonObject();
        o.addProperty("time", time);
        o.addProperty("zoneShort", zone.getDisplayName(false, TimeZone.SHORT, Locale.CHINA));
        o.addProperty("zoneLong", zone.getDisplayName(false, TimeZone.LONG, Locale.CHINA));
        return o;
    }

    private static String phase(double age) {
        String[] names = {"新月", "娥眉月", "上弦月", "盈凸月", "满月", "亏凸月", "下弦月", "残月"};
        return names[(int) Math.floor((age / SYNODIC_DAYS) * 8 + 0.5) % 8];
    }
}
