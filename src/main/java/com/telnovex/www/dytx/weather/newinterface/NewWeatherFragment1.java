/*
 * Shows one city's current weather and forecast from a single asynchronous POST. onCreateView
 * reads the city and binds the views, and getWeather posts the request. Its callback parses the
 * reply, fills today's summary through showToday and adds one text line per forecast entry.
 * fieldOf and degreesOf pull values out of the comma-separated entries. Nothing is shown or stored
 * when the reply is missing or can't be parsed.
 */
package com.telnovex.www.dytx.weather.newinterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.OkHttpClientManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Weather page of the located city (argument "city"). Asks NEWWEATHER (code=city, lx=zs) and reads
 * the reply's "tq" (JSON text) the way the home page does: its "1d" and "7d" arrays hold
 * comma-separated strings whose field 2 is the weather and field 3 the temperature. The day's
 * high, low and weather are also kept in the "weather_city" preferences as city+"h", city+"l" and
 * city+"s" for the city management cards.
 */
public class NewWeatherFragment1 extends Fragment {
    private static final String TAG = "NewWeatherFragment";
    private String city;
    private TextView cityTv, stateTv, wenduTv;
    private LinearLayout forecastLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_weather, container, false);
        // With no arguments the city is empty, and that empty string is still sent as the code
        // parameter.
        city = getArguments() == null ? "" : getArguments().getString("city");
        cityTv = (TextView) view.findViewById(R.id.new_weather_city);
        stateTv = (TextView) view.findViewById(R.id.new_weather_state);
        wenduTv = (TextView) view.findViewById(R.id.new_weather_wendu);
        forecastLl = (LinearLayout) view.findViewById(R.id.new_weather_forecast_ll);
        cityTv.setText(city);
        getWeather();
        return view;
    }

    private void getWeather() {
        OkHttpClientManager.postAsyn(NetworkConstant.NEWWEATHER, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "http错误" + e);
            }

            @Override
            public void onResponse(String response) {
                // A reply that arrives after the fragment has left its activity is dropped,
                // because the views and the preferences need the activity.
                if (getActivity() == null || response == null) {
                    return;
                }
                try {
                    // tq is a string that holds JSON, so it is parsed a second time; a missing key
                    // throws and lands in the catch below.
                    JSONObject tq = new JSONObject(new JSONObject(response).getString("tq"));
                    JSONArray oneDay = tq.optJSONArray("1d");
                    JSONArray sevenDays = tq.optJSONArray("7d");
                    showToday(oneDay);
                    // Cleared first, so the list holds only this reply's entries.
                    forecastLl.removeAllViews();
                    if (sevenDays != null) {
                        for (int i = 0; i < sevenDays.length(); i++) {
                            TextView line = new TextView(getActivity());
                            // Each entry's commas become two spaces, so the raw fields show side
                            // by side.
                            line.setText(sevenDays.getString(i).replace(",", "  "));
                            line.setPadding(0, 8, 0, 8);
                            forecastLl.addView(line);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "天气数据解析失败" + Log.getStackTraceString(e));
                }
            }
        }, new OkHttpClientManager.Param("code", city), new OkHttpClientManager.Param("lx", "zs"));
    }

    private void showToday(JSONArray oneDay) throws Exception {
        if (oneDay == null || oneDay.length() == 0) {
            return;
        }
        // The weather text comes from the first entry only, while the high and the low scan every
        // entry.
        String state = fieldOf(oneDay.getString(0), 2);
        Integer high = null, low = null;
        for (int i = 0; i < oneDay.length(); i++) {
            Integer t = degreesOf(fieldOf(oneDay.getString(i), 3));
            if (t != null) {
                // Running max and min over the entries whose field 3 parses: temperatures 18℃, 25℃
                // and 21℃ give high 25 and low 18, shown as 18℃~25℃.
                high = high == null || t > high ? t : high;
                low = low == null || t < low ? t : low;
            }
        }
        stateTv.setText(state);
        // With no parsable temperature both ends show --℃, and that placeholder is stored too.
        String h = high == null ? "--℃" : high + "℃";
        String l = low == null ? "--℃" : low + "℃";
        wenduTv.setText(l + "~" + h);
        SharedPreferences sp = getActivity().getSharedPreferences("weather_city", Context.MODE_MULTI_PROCESS);
        // commit writes synchronously on the main thread.
        sp.edit().putString(city + "h", h).putString(city + "l", l).putString(city + "s", state).commit();
    }

    private static String fieldOf(String entry, int index) {
        String[] fields = entry.split(",");
        // An entry with too few fields gives an empty string, which degreesOf turns into null.
        return fields.length > index ? fields[index] : "";
    }

    private static Integer degreesOf(String text) {
        // Keeps only digits and minus signs, so -3℃ gives -3; text that ends up empty or has a
        // misplaced minus fails to parse and gives null.
        String digits = text.replaceAll("[^0-9-]", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
