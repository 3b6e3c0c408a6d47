// Stand-in for the app's backend server: weather (the weather API the home page and the weather screens call).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Answers the weather call with a forecast built from the stored city record rather than from
 * weather data: each of the seven days shifts the record's low and high by -1, 0 or +1 in turn and
 * takes the next entry of its sky list, and the hourly slots of the first three days blend from
 * low to high in WARMTH quarters (low 10 and high 20 give 20℃ at 14 o'clock); an unknown city gets
 * a 404 reply.
 */
public class Weather {

    /** Hours of the day's forecast slots; the day's low is at the first, its high at the third. */
    private static final int[] HOURS = {8, 11, 14, 17, 20, 23};
    private static final int[] WARMTH = {0, 3, 4, 3, 1, 0};

    static void register(Backend b) {
        // POST code=<city>, lx=zs -> {tq: "<JSON text {1d, 23d, 7d}>", zs: {date1..7: {livezs_0..5}}}.
        // Entries of 1d/23d/7d are comma-separated: time, icon, weather, temperature, wind, force.
        b.route("/getWeatherApi.action", null, null, new Backend.Handler() {
            @Override
            public Object handle(Request r) {
                String code = r.param("code");
                JsonObject city = Store.find("weather", "city", code == null ? null : code.replace("市", ""));
                if (city == null) {
                    JsonObject err = new JsonObject();
                    err.addProperty("code", 404);
                    err.addProperty("msg", "没有这个城市的天气");
                    return err;
                }
                int low = city.get("low").getAsInt();
                int high = city.get("high").getAsInt();
                JsonArray skies = city.getAsJsonArray("skies");
                Calendar day = Calendar.getInstance();
                SimpleDateFormat hourFmt = new SimpleDateFormat("d日HH时", Locale.CHINA);
                SimpleDateFormat dayFmt = new SimpleDateFormat("M月d日", Locale.CHINA);

                JsonArray oneDay = new JsonArray();
                JsonArray twoDays = new JsonArray();
                JsonArray sevenDays = new JsonArray();
                JsonObject zs = new JsonObject();
                for (int d = 0; d < 7; d++) {
                    String sky = skies.get(d % skies.size()).getAsString();
                    // one degree warmer or colder from day to day, after the city's record
                    int shift = (d % 3) - 1;
                    int dayLow = low + shift;
                    int dayHigh = high + shift;
                    if (d < 3) {
                        for (int i = 0; i < HOURS.length; i++) {
                            day.set(Calendar.HOUR_OF_DAY, HOURS[i]);
                            int t = dayLow + (dayHigh - dayLow) * WARMTH[i] / 4;
                            String entry = entry(hourFmt.format(day.getTime()), sky, t + "℃", city);
                            (d == 0 ? oneDay : twoDays).add(entry);
                        }
                    }
                    sevenDays.add(entry(dayFmt.format(day.getTime()), sky, dayHigh + "℃/" + dayLow + "℃", city));
                    zs.add("date" + (d + 1), indexes(sky, dayHigh, dayLow));
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                JsonObject tq = new JsonObject();
                tq.add("1d", oneDay);
                tq.add("23d", twoDays);
                tq.add("7d", sevenDays);
                JsonObject reply = new JsonObject();
                reply.addProperty("tq", Backend.GSON.toJson(tq));
                reply.add("zs", zs);
                return reply;
            }
        });
    }

    private static String entry(String time, String sky, String temperature, JsonObject city) {
        return time + "," + icon(sky) + "," + sky + "," + temperature + "," + Store.str(city, "wind") + "," + Store.str(city, "force");
    }

    private static String icon(String sky) {
        String[] names = {"晴", "多云", "阴", "阵雨", "小雨", "小雪"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(sky)) {
                return String.format("d%02d", i);
            }
        }
        return "d99";
    }

    /** The day's living indexes: dressing, fishing, cold risk, sport, car wash, sun. */
    private static JsonObject indexes(String sky, int high, int low) {
        boolean wet = sky.contains("雨") || sky.contains("雪");
        JsonObject o = new JsonObject();
        o.addProperty("livezs_0", "穿衣:" + (high < 5 ? "寒冷" : high < 15 ? "较冷" : high < 25 ? "舒适" : "炎热"));
        o.addProperty("livezs_1", "钓鱼:" + (wet ? "不宜" : high - low > 8 ? "较适宜" : "适宜"));
        o.addProperty("livezs_2", "感冒:" + (high - low > 8 || low < 0 ? "易发" : "少发"));
        o.addProperty("livezs_3", "运动:" + (wet ? "较不宜" : "适宜"));
        o.addProperty("livezs_4", "洗车:" + (wet ? "不宜" : "适宜"));
        o.addProperty("livezs_5", "紫外线:" + ("晴".equals(sky) ? "强" : "弱"));
        return o;
    }
}
