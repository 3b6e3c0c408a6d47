/*
 * Shows one weather page per city in a ViewPager, with a title naming the selected city and a row
 * of up to five dots. onCreate reads the saved cities and hands them to getCityList on a worker
 * thread. That method fills cityList and fragmentsList side by side (the located city first, then
 * the saved ones, else a fixed fallback) and posts message 0. The Handler builds the pager on that
 * message, and later adds, deletes or jumps to cities by name on messages 1, 2 and 3, keeping the
 * "citys" preference in step. fragmentsList.get(i) is always the page for cityList.get(i), because
 * every step adds or removes at the same position in both lists.
 */
package com.telnovex.www.dytx.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.weather.cityselect.City;
import com.telnovex.www.dytx.weather.newinterface.NewWeatherFragment1;
import com.telnovex.www.dytx.weather.newinterface.NewWeatherFragment2;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends BaseActivity implements View.OnClickListener{

    private String Tag = "WeatherActivity";
    private Context mContext = null;
    private ViewPager mPager;//页卡内容
    /**
     * City names in page order; index i names the fragment at index i of fragmentsList, and the
     * title code relies on that to name the selected page.
     */
    private List<City> cityList = new ArrayList<>();
    //判断有没有这个城市了
    private boolean checkHasThisCity(String name){
        boolean b = false;
        if (!defaultCity.equals(name)){//判断有没有与默认城市相同
            String citysS = sp.getString("citys","");
            String newcity = citysS;
            while(newcity.indexOf("#")>-1){
                String s = newcity.substring(1,newcity.indexOf("*"));
                if (s.equals(name)){
                    b = true;
                    break;
                }
                newcity = newcity.substring(newcity.indexOf("*")+1,newcity.length());
            }
        }else {
            b = true;
        }
        return b;
    }
    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * getCityList posts to it from its worker thread, and it is public and reachable through the
     * static instance.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Sent once by getCityList after both lists are filled. Only now is the adapter
                // built, with the title and dots set for page 1 of however many pages exist; with
                // no pages the title becomes "+无城市".
                case 0:
                    Log.e(Tag,"收到并执行命令");
                    InitViewPager();
                    addCityDian(1,fragmentsList.size());
                    break;
                case 1:

                    // The name arrives in the message's Bundle under "name". A name already known
                    // is not added again; instead the pager jumps to its matching page, if one is
                    // open.
                    String city = msg.getData().getString("name");
                    Log.e(Tag,"收到城市："+city);
                    if (checkHasThisCity(city)){
                        Toast.makeText(WeatherActivity.this,"已经添加过这个城市了",Toast.LENGTH_SHORT).show();
                        for(int i=0;i<cityList.size();i++){
                            String name = cityList.get(i).getName();
                            if(city.equals(name)){
                                mPager.setCurrentItem(i);
                            }
                        }
                        break;
                    }
                    // The city is added at the end of both lists together so their indexes stay
                    // aligned; the pager then moves to the new last page and the dots mark it.
                    City mCity = new City();
                    mCity.setName(city);
                    cityList.add(mCity);

                    NewWeatherFragment2 fragment2 = new NewWeatherFragment2();
                    Bundle b1 = new Bundle();
                    b1.putString("city",city);
                    fragment2.setArguments(b1);
                    fragmentsList.add(fragment2);
                    myFragmentPagerAdapter.notifyDataSetChanged();
                    mPager.setCurrentItem(cityList.size()-1);
                    addCityDian(cityList.size(),cityList.size());
                    //保存到sp
                    SharedPreferences.Editor editor= sp.edit();//获取编辑器
                    // Appends one "#name*" entry, the same form that getCityList and
                    // checkHasThisCity parse; commit writes it synchronously before the handler
                    // goes on.
                    editor.putString("citys",sp.getString("citys","")+"#"+city+"*");
                    editor.commit();//提交修改
                    break;

                //删除城市
                case 2:
                    // Deletion removes every "#name*" occurrence from the saved string, then
                    // removes the first matching position from both lists. When the saved string
                    // is empty nothing changes, not even the open pages.
                    String delCity = msg.getData().getString("name");
                    String localCity = sp.getString("citys","");
                    Log.e(Tag,"删除前："+localCity);
                    if(!localCity.equals("")){
                        localCity = localCity.replace("#"+delCity+"*","");
                        //保存到sp
                        SharedPreferences.Editor editor2= sp.edit();//获取编辑器
                        editor2.putString("citys",localCity);
                        editor2.commit();//提交修改
                        Log.e(Tag,"删除后："+sp.getString("citys",""));
                        for(int i=0;i<cityList.size();i++){
                            String name = cityList.get(i).getName();
                            if(delCity.equals(name)){
                                // The same index is removed from both lists so they stay aligned;
                                // the pager then returns to page 0 and the dots are redrawn for
                                // the shorter list.
                                cityList.remove(i);
                                fragmentsList.remove(i);
                                myFragmentPagerAdapter.notifyDataSetChanged();
                                mPager.setCurrentItem(0);
                                if(fragmentsList.size()==0){
                                    mPager.clearDisappearingChildren();
                                }
                                addCityDian(1,cityList.size());
                                break;
                            }
                        }
                    }
                    break;

                //在当前界面跳转切换城市
                case 3:
                    // Jumps to the page whose city matches the name; an unknown name leaves the
                    // pager where it is.
                    String tname = msg.getData().getString("name");
                    for(int i=0;i<cityList.size();i++){
                        String name = cityList.get(i).getName();
                        if(tname.equals(name)){
                            mPager.setCurrentItem(i);
                        }
                    }
            }
        }
    };

    private ArrayList<Fragment> fragmentsList;//页卡视图集合
    private MyFragmentPagerAdapter myFragmentPagerAdapter;//页卡适配器

    private Fragment home1;
    private Fragment home2;
    private LinearLayout dianLl;
    private SharedPreferences sp;
    private LinearLayout addCity;
    private TextView title;
    private ImageView reback;
    /**
     * Set in onCreate and cleared in onDestroy, giving other code a handle on the running activity
     * and its handler.
     */
    public static WeatherActivity instance;
    private Resources resources;
    private ImageView dian1, dian2, dian3, dian4, dian5;
    /**
     * Holds the located city, or the fallback when there is neither a location nor any saved city.
     * checkHasThisCity counts it as already present, and the add-city screen receives it.
     */
    private String defaultCity = "";


    /**
     * 1、获取定位的城市，存到城市列表cityList
     * 2、获取保存的城市，存到城市列表cityList
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        instance = this;
        mContext = this;
        Applications.locationService.start();//定位

        // Saved cities live under the key "citys" as concatenated "#name*" entries, for example
        // "#A*#B*".
        sp = getSharedPreferences("weather_city", Context.MODE_MULTI_PROCESS);
        final String citys = sp.getString("citys","");
        Log.e(Tag,"保存的地址有:"+citys);
        resources = this.getResources();
        initView();
        // initEvent creates fragmentsList, so it must run before the worker thread below starts
        // filling that list.
        initEvent();
        // The location lookup and list building run off this thread; their results reach the UI
        // only through message 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int s = (int)(Math.random()*10);
                getCityList(citys);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity that is still registered clears the static reference, so a newer
        // instance that set it in its own onCreate keeps it.
        if (instance == this) {
            instance = null;
        }
    }
    //初始化城市列表，初始化完成后发消息
    //初始化这个步骤其实最后只有一个很简单，就是做fragmentList
    private void getCityList(String citys) {
        String locationCity = Mylocation.getCity();//定位后获取自动定位的城市
        Log.e(Tag,"定位的城市是："+locationCity);
        if(locationCity != null && !"".equals(locationCity)){
            // Every "市" character is removed from the located name, so the page, the comparison
            // with saved entries and defaultCity all use the shortened form.
            locationCity = locationCity.replace("市","");
            defaultCity = locationCity;
            Log.e(Tag,"添加定位城市："+locationCity);
            NewWeatherFragment1 fragment1 = new NewWeatherFragment1();
            Bundle b1 = new Bundle();
            City city1 = new City();
            city1.setName(locationCity);
            cityList.add(city1);
            b1.putString("city",locationCity);
            fragment1.setArguments(b1);
            fragmentsList.add(fragment1);
        }
        // Saved cities follow the located one. A saved entry equal to the located city is skipped
        // so it keeps a single page.
        if(!"".equals(citys)){
            //保存的城市
            String citysCopy = citys;
            while(citysCopy.indexOf("#")>-1){
                NewWeatherFragment2 fragment2 = new NewWeatherFragment2();
                Bundle b2 = new Bundle();
                String s = citysCopy.substring(1,citysCopy.indexOf("*"));
                if(s.equals(locationCity)){
                    citysCopy = citysCopy.substring(citysCopy.indexOf("*")+1,citysCopy.length());
                    continue;
                }
                City city2 = new City();
                city2.setName(s);
                cityList.add(city2);
                Log.e(Tag,"截取出来的是:"+s);
                b2.putString("city",s);
                fragment2.setArguments(b2);
                fragmentsList.add(fragment2);
                citysCopy = citysCopy.substring(citysCopy.indexOf("*")+1,citysCopy.length());
                Log.e(Tag,"截取后剩余："+citysCopy);
            }
        }else if(locationCity == null || "".equals(locationCity)){
            //添加默认城市
            Log.e(Tag,"添加默认城市：");
            defaultCity = "惠州";
            NewWeatherFragment1 fragment2 = new NewWeatherFragment1();
            Bundle b2 = new Bundle();
            b2.putString("city","惠州");
            fragment2.setArguments(b2);
            City city = new City();
            city.setName("惠州");
            cityList.add(city);
            fragmentsList.add(fragment2);
        }
        // Posted only after both lists are complete, so the pager is built on the handler's thread
        // from the finished lists.
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }
    //-------------------------------------------------------------------
    //点击事件
    public void onClick(View v){
        Intent intent = null;
        switch (v.getId()) {

            case R.id.base_top_back://返回
                finish();
                break;
            case R.id.weather_activity_city_add_ll:
                // The management screen receives the current defaultCity under the extra
                // "defaultCity".
                intent = new Intent(this,WeatherCityManagement.class);
                intent.putExtra("defaultCity",defaultCity);
                startActivity(intent);
                break;
         }
    }
    //点击事件结束
    //-------------------------------------------------------------------
    private void initView() {
        title = (TextView) findViewById(R.id.base_top_title);//动态显示城市名称
        // Placeholder title until message 0 shows the selected city's name.
        title.setText("+惠州");
        reback = (ImageView) findViewById(R.id.base_top_back);
        addCity = (LinearLayout) findViewById(R.id.weather_activity_city_add_ll);
        dianLl = (LinearLayout) findViewById(R.id.weather_activity_city_dian_ll);
        mPager = (ViewPager)findViewById(R.id.weather_viewpager);//页卡内容
        dian1 = (ImageView) findViewById(R.id.weather_city_in1);
        dian2 = (ImageView) findViewById(R.id.weather_city_in2);
        dian3 = (ImageView) findViewById(R.id.weather_city_in3);
        dian4 = (ImageView) findViewById(R.id.weather_city_in4);
        dian5 = (ImageView) findViewById(R.id.weather_city_in5);
    }

    private void initEvent() {
        reback.setOnClickListener(this);
        addCity.setOnClickListener(this);
        fragmentsList = new ArrayList<Fragment>();
    }

    private void InitViewPager() {
        FragmentManager fm = getSupportFragmentManager();
        // Built once, on message 0; messages 1 and 2 later edit fragmentsList and call
        // notifyDataSetChanged on this adapter.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(fm,fragmentsList);
        mPager.setAdapter(myFragmentPagerAdapter);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        mPager.setCurrentItem(0);
    }
    /**
     * i is the 1-based selected page and length is the page count. The title names
     * cityList.get(i-1); all five dots are reset, those past length are hidden, and dot i is
     * marked. For example, length 3 with i 2 shows dots 1 to 3, with dot 2 in the weather_city_out
     * image. With length 5 or more all five dots show, and an i above 5 marks none. Length 0 only
     * sets the "+无城市" title and leaves the dots as they were.
     */
    private void addCityDian(int i,int length) {
        Log.e(Tag,"fragmentList.size()="+fragmentsList.size());
        if(length>0){
            title.setText("+"+cityList.get(i-1).getName());
            dian1.setVisibility(View.VISIBLE);
            dian2.setVisibility(View.VISIBLE);
            dian3.setVisibility(View.VISIBLE);
            dian4.setVisibility(View.VISIBLE);
            dian5.setVisibility(View.VISIBLE);
            dian1.setImageResource(R.drawable.weather_city_in);
            dian2.setImageResource(R.drawable.weather_city_in);
            dian3.setImageResource(R.drawable.weather_city_in);
            dian4.setImageResource(R.drawable.weather_city_in);
            dian5.setImageResource(R.drawable.weather_city_in);
            switch (length){
                case 0:
                    dianLl.setVisibility(View.GONE);
                    break;
                case 1:
                    dian2.setVisibility(View.GONE);
                    dian3.setVisibility(View.GONE);
                    dian4.setVisibility(View.GONE);
                    dian5.setVisibility(View.GONE);
                    break;
                case 2:
                    dian3.setVisibility(View.GONE);
                    dian4.setVisibility(View.GONE);
                    dian5.setVisibility(View.GONE);
                    break;
                case 3:
                    dian4.setVisibility(View.GONE);
                    dian5.setVisibility(View.GONE);
                    break;
                case 4:
                    dian5.setVisibility(View.GONE);
                    break;
            }
            switch (i){
                case 1:
                    dian1.setImageResource(R.drawable.weather_city_out);
                    break;
                case 2:
                    dian2.setImageResource(R.drawable.weather_city_out);
                    break;
                case 3:
                    dian3.setImageResource(R.drawable.weather_city_out);
                    break;
                case 4:
                    dian4.setImageResource(R.drawable.weather_city_out);
                    break;
                case 5:
                    dian5.setImageResource(R.drawable.weather_city_out);
                    break;
            }
        }else{
            title.setText("+无城市");
        }
    }
    //页卡切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The pager reports a 0-based position, while addCityDian expects a 1-based one.
         */
        public void onPageSelected(int i) {
            addCityDian(i+1,fragmentsList.size());
        }
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        public void onPageScrollStateChanged(int arg0) {}
    }
    /**
     * Moves the pager to the page index fixed at construction.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }
}
