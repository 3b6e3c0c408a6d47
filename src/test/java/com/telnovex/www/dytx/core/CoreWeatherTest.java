/*
 * Drives WeatherActivity through the AppHost screen helpers and checks both what is shown and what
 * the activity writes to the "weather_city" shared preferences. The first test reads the located
 * city, opens the city management and picks two cities from a search. Each picked city must become
 * the current page, with a forecast kept under the city name plus "h". The second test seeds
 * "citys" before launch with the city that then gets located, and expects a single page and a
 * single card for it.
 */
package com.telnovex.www.dytx.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.weather.WeatherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Weather by city: the located city's page, then a city added through the city management. */
public class CoreWeatherTest extends AppHost {

    @Test
    public void locatedCityShowsItsWeatherAndAnAddedCityGetsAPage() {
        launch(new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class));
        String city = text("new_weather_city");
        // The temperature line is a low~high range in whole degrees, each side optionally
        // negative; "-3℃~12℃" matches, "12℃" alone does not.
        assertTrue(text("new_weather_wendu").matches("-?\\d+℃~-?\\d+℃"));
        assertTrue(screen().contains("未来天气"));

        tap("weather_activity_city_add_ll");
        // The management screen lists the located city captured from the first page.
        assertTrue(screen().contains(city));
        tap("添加城市");
        type("weather_add_city_search_et", "厦");
        tap("厦门");
        assertTrue(current() instanceof WeatherActivity);
        assertEquals("+厦门", text("base_top_title"));
        assertTrue(screen().contains("new_weather_city TextView \"厦门\""));
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("weather_city", Context.MODE_PRIVATE);
        // Added cities are saved wrapped as "#name*". Only 厦门 was added here, so the exact match
        // also shows the located city is not in this list.
        assertEquals("#厦门*", sp.getString("citys", ""));
        assertTrue(sp.getString("厦门h", "").endsWith("℃")); // the page has had 厦门's forecast

        tap("weather_activity_city_add_ll");
        tap("添加城市");
        type("weather_add_city_search_et", "青");
        tap("text1"); // the list's 青岛, not the located city above it
        assertEquals("+青岛", text("base_top_title"));
        assertTrue(sp.getString("青岛h", "").endsWith("℃"));
    }

    @Test
    public void aSavedCityThatIsNowTheLocatedOneGetsOnePage() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("weather_city", Context.MODE_PRIVATE);
        // commit writes synchronously, so the saved list is in place before the activity launches.
        sp.edit().putString("citys", "#青岛*").commit(); // added on an earlier run, located elsewhere
        launch(new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class));
        assertEquals("+青岛", text("base_top_title"));
        assertTrue(find("weather_city_in1") != null && find("weather_city_in2") == null); // one page, one dot

        tap("weather_activity_city_add_ll");
        String s = screen();
        // indexOf equals lastIndexOf only when the quoted name occurs at most once in the dump.
        // The dump is the failure message, so a failure shows what was on screen.
        assertEquals(s, s.indexOf("\"青岛\""), s.lastIndexOf("\"青岛\"")); // one card
    }

    /**
     * Casts the found view to TextView, so an id naming another kind of view fails here;
     * String.valueOf turns the CharSequence into a String for equality and regex checks.
     */
    private String text(String id) {
        return String.valueOf(((android.widget.TextView) find(id)).getText());
    }
}
