/*
 * Runs the city picker and the map point picker the way other screens do, by launching them for a
 * result, then reads the result code and intent from the finishing activity. It also fills the
 * address form, whose region wheel supplies backend ids. The region test saves one address using
 * the wheel's first place, then scrolls the province wheel to its last place and saves a second.
 * Each time it checks the stored city and area ids.
 */
package com.telnovex.www.dytx.core;

import android.app.Activity;
import android.content.Intent;

import com.telnovex.www.dytx.AppHost;
import com.telnovex.www.dytx.activity.tide.AddressChooseActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.loadmap.SelectLocationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers other screens open for a result: a city (forum lists) and a point on the map (publishing screens). */
public class CorePickerTest extends AppHost {

    @Test
    public void pickACityBySearching() {
        Activity picker = launch(new Intent(RuntimeEnvironment.getApplication(), AddressChooseActivity.class)
                .putExtra("type", Settings.CHOOSEADDRESSTYPE));
        // The quotes make each match a whole city name rather than part of a longer text.
        assertTrue(screen().contains("\"北京\"") && screen().contains("\"上海\""));
        type("activity_address_chance_search_city_et", "三");
        // Typing a single character narrows the list, so cities without it disappear.
        assertTrue(!screen().contains("\"北京\""));
        tap("三亚");
        assertTrue(picker.isFinishing() || picker.isDestroyed());
        // Result code 0 is Activity.RESULT_CANCELED, so the picked city comes back in the intent
        // even though the code is not RESULT_OK.
        assertEquals(0, shadowOf(picker).getResultCode());
        assertEquals("三亚", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void confirmASuggestionAsPicked() {
        Activity picker = launch(new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)
                .putExtra("lat", 36.0568).putExtra("lon", 120.3932));
        type("select_location_search_address", "深圳湾");
        // Confirm follows the suggestion tap directly, without choosing a nearby point as the last
        // test does, and the province and city ids still come back.
        tap("深圳湾公园(深圳市南山区)");
        tap("select_location_confirm");
        assertTrue(picker.isFinishing() || picker.isDestroyed());
        assertEquals("19", shadowOf(picker).getResultIntent().getSerializableExtra("provinceId"));
        assertEquals("291", shadowOf(picker).getResultIntent().getSerializableExtra("cityId"));
    }

    @Test
    public void theAddressWheelsPlaceHasTheServersIds() {
        loggedIn("1");
        launch(new Intent(RuntimeEnvironment.getApplication(),
                com.telnovex.www.dytx.activity.personal.address.PersonalAddressAddActivity.class).putExtra("type", 0));
        tap("personal_add_address_district_tv");
        tap("确定"); // the wheel's first place: 广东 深圳 南山区
        // The wheel dialog must be closed before the form fields are typed into.
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        type("personal_add_address_name", "王建国");
        type("personal_add_address_phone", "13800000001");
        type("personal_add_address_detail", "科技园南路8号");
        tap("personal_add_address_submit");
        // The saved row is found by its street text, which this test alone uses, and its ids are
        // compared with the wheel's place.
        com.google.gson.JsonObject a = backend.Store.find("personal_addresses", "address", "科技园南路8号");
        assertEquals("291", backend.Store.str(a, "city_id"));
        assertEquals("1002", backend.Store.str(a, "area_id"));

        launch(new Intent(RuntimeEnvironment.getApplication(),
                com.telnovex.www.dytx.activity.personal.address.PersonalAddressAddActivity.class).putExtra("type", 0));
        tap("personal_add_address_district_tv");
        // The province wheel is named by # followed by the index, among the visible views, of the
        // parent of the first number picker input.
        String provinces = "#" + visibleViews().indexOf(find("numberpicker_input").getParent());
        // Scrolling stops once the last province shows, and after at most nine scrolls, so a
        // missing entry fails the assertion below instead of looping forever.
        for (int i = 0; i < 9 && !screen().contains("\"山东\""); i++) { // the province wheel's last place
            scroll(provinces, "down");
        }
        tap("确定");
        assertEquals("山东青岛市南区", String.valueOf(((android.widget.TextView) find("personal_add_address_district_tv")).getText()));
        type("personal_add_address_name", "王建国");
        type("personal_add_address_phone", "13800000001");
        type("personal_add_address_detail", "香港中路10号");
        tap("personal_add_address_submit");
        a = backend.Store.find("personal_addresses", "area_info", "山东青岛市南区");
        assertEquals("223", backend.Store.str(a, "city_id"));
        assertEquals("2231", backend.Store.str(a, "area_id"));
    }

    @Test
    public void pickAPointFoundByText() {
        Activity picker = launch(new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class)
                .putExtra("lat", 36.0568).putExtra("lon", 120.3932));
        assertTrue(screen().contains("奥帆中心码头(青岛市市南区燕儿岛路1号)"));

        type("select_location_search_address", "深圳湾");
        tap("深圳湾公园(深圳市南山区)");
        // The first tap picks the search suggestion and the second picks a nearby point whose
        // longer label includes the street.
        tap("深圳湾公园(深圳市南山区滨海大道)");
        tap("select_location_confirm");
        assertTrue(picker.isFinishing() || picker.isDestroyed());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals("深圳湾公园", data.getSerializableExtra("address"));
        assertEquals("19", data.getSerializableExtra("provinceId"));
        assertEquals("291", data.getSerializableExtra("cityId"));
        assertEquals("南山区", data.getSerializableExtra("qu"));
        // Latitude is checked by its leading digits only, so later digits may differ.
        assertTrue(String.valueOf(data.getSerializableExtra("y")).startsWith("22.51"));
    }
}
