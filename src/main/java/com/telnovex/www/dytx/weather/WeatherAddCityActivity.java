/*
 * Lists every name from the city table, sorted by its pinyin column, filters the list as the user
 * types and hands the chosen city to the screen that opened it. allCities holds the full list,
 * loaded once in onCreate, and shownCities is the filtered copy that backs the adapter. A tap on a
 * row, on the located city or on the nationwide label ends in choose, which routes the pick by
 * fromHome and then finishes.
 */
package com.telnovex.www.dytx.weather;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.constant.BroadcastConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.weather.cityselect.DBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * City picker over the local city table, with a search box; the located city is offered first.
 * With extra from=homefragment (the home page's area labels, where "全国" is offered too) the pick
 * goes to Applications.homeForumAreaName and the broadcast "home_forum_data"; otherwise it is
 * added to the weather pages (WeatherActivity handler message 1, "name").
 */
public class WeatherAddCityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Full list, filled once by loadCities; it stays empty when copying or opening the database
     * fails.
     */
    private final List<String> allCities = new ArrayList<>();
    /**
     * Backs the adapter, so it must be changed in place and followed by notifyDataSetChanged;
     * assigning a new list would leave the adapter on the old one.
     */
    private final List<String> shownCities = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean fromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_add_city);
        // A missing or different extra means the weather flow.
        fromHome = "homefragment".equals(getIntent().getStringExtra("from"));

        ((TextView) findViewById(R.id.base_top_title)).setText("选择城市");
        findViewById(R.id.base_top_back).setOnClickListener(this);
        TextView locationCity = (TextView) findViewById(R.id.weather_add_city_location);
        // Every 市 in the located name is removed, so 深圳市 shows as 深圳; this shown text is what a
        // tap passes to choose.
        locationCity.setText(Mylocation.getCity().replace("市", ""));
        locationCity.setOnClickListener(this);
        View quanguo = findViewById(R.id.weather_add_city_quanguo);
        // The nationwide entry is offered only when the screen is opened from the home page.
        quanguo.setVisibility(fromHome ? View.VISIBLE : View.GONE);
        quanguo.setOnClickListener(this);

        loadCities();
        // Must come after loadCities, so that the first list shown is the full one.
        shownCities.addAll(allCities);
        ListView listView = (ListView) findViewById(R.id.weather_add_city_listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shownCities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads shownCities, not allCities, so the position matches the filtered rows.
                choose(shownCities.get(position));
            }
        });

        final EditText searchEt = (EditText) findViewById(R.id.weather_add_city_search_et);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Substring match on the trimmed text: an empty key matches every city and
                // restores the full list, and key 州 keeps both 广州 and 杭州.
                String key = s.toString().trim();
                shownCities.clear();
                for (String city : allCities) {
                    if (city.contains(key)) {
                        shownCities.add(city);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadCities() {
        DBHelper dbHelper = new DBHelper(this);
        try {
            // The asset database must be in place before it is opened; on IOException the list
            // stays empty.
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select name from city order by pinyin", null);
            while (cursor.moveToNext()) {
                allCities.add(cursor.getString(0));
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void choose(String city) {
        // On the home page path the area name is stored in the shared field before the broadcast,
        // so receivers read the new value.
        if (fromHome) {
            Applications.homeForumAreaName = city;
            sendBroadcast(new Intent(BroadcastConstant.HOME_FORUM_DATA));
        } else if (WeatherActivity.instance != null) {
            Message msg = new Message();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putString("name", city);
            msg.setData(b);
            WeatherActivity.instance.handler.sendMessage(msg);
            // Also closes the city management screen, so the user lands back on the weather pages.
            if (WeatherCityManagement.instance != null) {
                WeatherCityManagement.instance.finish();
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.weather_add_city_location:
                // Uses the label's shown text, which is the located city without 市.
                choose(((TextView) v).getText().toString());
                break;
            case R.id.weather_add_city_quanguo:
                choose("全国");
                break;
        }
    }
}
