/*
 * Shows saved weather cities as a three-column grid of cards for opening, deleting or adding a
 * city. onCreate reads the default city from the intent, fills citylist from the "weather_city"
 * preferences and hands that same list to WeatherCityManagerAdapter, so removals made through
 * notifidatachange appear in the grid. Edit mode is held in two places: the static
 * Settings.weather_city_close, which the adapter reads while binding, and the public edit_now.
 * onClick changes both together. A chosen city goes to WeatherActivity.instance.handler as a
 * Message with what 3, and the adapter reports deletions there with what 2.
 */
package com.telnovex.www.dytx.weather;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.secondhand.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherCityManagement extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView ;
    private WeatherCityManagerAdapter adapter ;
    private ImageView reback ;
    private TextView title ;
    private TextView edit ;
    private String Tag = "WeatherCityManagement" ;
    /**
     * The adapter holds this same list, and getDataList puts the empty-named placeholder last,
     * which is why the click handler treats citylist.size() - 1 as the add card.
     */
    private List<Map<String,Object>> citylist = new ArrayList<>();
    private SharedPreferences sp ;
    private String defaultCity ;
    /**
     * Assigned in onCreate so the adapter can reach notifidatachange and edit_now without a
     * reference passed in; it points at the most recently created screen.
     */
    public static WeatherCityManagement instance ;
    public boolean edit_now = false ;
    private String permissionInfo;
    /**
     * Request code passed to requestPermissions; the answers come back tagged with it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_city_management);
        // May be null or empty when no extra is passed; getDataList then builds the list without a
        // default card.
        defaultCity = getIntent().getStringExtra("defaultCity") ;
        getPersimmions();
        instance = this ;
        // Each opening starts outside edit mode, matching edit_now and the label.
        Settings.weather_city_close = false ;
        sp = getSharedPreferences("weather_city",Context.MODE_MULTI_PROCESS) ;
        initView();
        initEvent() ;
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // citylist is filled before the adapter is created, so the first layout already holds
        // every card.
        getDataList();
        adapter = new WeatherCityManagerAdapter(citylist);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new WeatherCityManagerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag,"1点击第"+position) ;
                // Card taps are ignored in edit mode, leaving the close icon as the only action
                // there.
                if (!Settings.weather_city_close) {
                    // The last position is the placeholder: it opens the add-city screen and
                    // leaves this one open underneath.
                    if (position == citylist.size() - 1) {
                        startActivity(new Intent(WeatherCityManagement.this, WeatherAddCityActivity.class));
                    } else {
                        // Selecting a city sends what 3 with its name to WeatherActivity's handler
                        // and then closes this screen.
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle b = new Bundle();
                        b.putString("name", citylist.get(position).get("name").toString());
                        msg.setData(b);
                        WeatherActivity.instance.handler.sendMessage(msg);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Log.e(Tag,"点击事件") ;
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                Settings.weather_city_close = false ;
                break;
            case R.id.weather_city_manager:
                // Toggles edit mode: the flag, edit_now and the label change together, and
                // notifyDataSetChanged rebinds every card so close icons and the add view follow
                // the new mode.
                if(!Settings.weather_city_close){
                    edit_now = true ;
                    edit.setText("保存");
                    Settings.weather_city_close = true ;
                    adapter.notifyDataSetChanged();
                }else{
                    edit_now = false ;
                    edit.setText("编辑");
                    Settings.weather_city_close = false ;
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.weather_city_recyclerview) ;
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title) ;
        title.setText("城市管理");
        edit = (TextView) findViewById(R.id.weather_city_manager);
    }

    private void initEvent(){
        reback.setOnClickListener(this);
        edit.setOnClickListener(this);

    }

    /**
     * Builds citylist in this order: the default city, then every other saved city, then the empty-named
     * placeholder. Cached values are read from the keys name+"h", name+"l" and name+"s"; a missing
     * value shows "--℃" or "多云".
     */
    private void getDataList(){
        if(!(defaultCity==null)&&!"".equals(defaultCity)) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", defaultCity);
            map.put("wendu_gao", sp.getString(defaultCity + "h", "--℃"));
            map.put("wendu_di", sp.getString(defaultCity + "l", "--℃"));
            map.put("state", sp.getString(defaultCity + "s", "多云"));
            citylist.add(map);
        }
        // Saved cities form one string read entry by entry: each entry's first character is
        // dropped and the name runs up to the next '*'. For "#A*#B*" the first pass gives A and
        // leaves "#B*", the second gives B and leaves "", which ends the loop.
        String citys = sp.getString("citys","") ;
        while(citys.indexOf("#")>-1){
            String city = citys.substring(1,citys.indexOf("*")) ;
            citys = citys.substring(citys.indexOf("*")+1,citys.length()) ;
            // A saved entry equal to the default city is skipped so it keeps a single card.
            if(city.equals(defaultCity)){
                continue;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("name",city) ;
            map.put("wendu_gao",sp.getString(city+"h","--℃")) ;
            map.put("wendu_di",sp.getString(city+"l","--℃")) ;
            map.put("state",sp.getString(city+"s","多云")) ;
            citylist.add(map);
        }
        // The adapter recognises this "" name and shows the add view instead of a weather card.
        Map<String,Object> add = new HashMap<>();
        add.put("name","");
        citylist.add(add);
    }

    /**
     * Called by the adapter after a close tap. Rebinding every card matters because click
     * listeners hold the position from their last bind: removing index 1 from [A, B, C, add]
     * leaves [A, C, add], and C's listeners must be rebuilt to use 1.
     */
    public void notifidatachange(int postion){
        citylist.remove(postion) ;
        adapter.notifyDataSetChanged();
    }

    /**
     * 动态申请权限
     */
    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Location permissions are added whenever they are not granted, so they are requested
            // on every opening until granted.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            /*
             * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
             */
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // requestPermissions is called only when at least one permission was added.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }
}
