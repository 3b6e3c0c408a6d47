/*
 * Hosts two tide map pages in a MyViewPager under a two-tab header. onCreate starts the app-wide
 * location service, then initView builds the pages and passes lat and lon from the starting intent
 * to the first page only. The tab clicks and onPageSelected apply the same highlight and swipe
 * rules. As a result, the header matches the page on screen whether it was reached by a tap or a
 * swipe.
 */
package com.telnovex.www.dytx.activity.tide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.fishshop.MyViewPager;

import java.util.ArrayList;

public class TideMapActivity extends AppCompatActivity implements View.OnClickListener {

    private String Tag = "TideMapActivity";
    private LinearLayout ll1;
    private LinearLayout ll2;
    public TextView indexTv1;
    public TextView indexTv2;
    private MyViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private MyFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide_map);

        // Started before the pages are created.
        Applications.locationService.start();
        initView();
    }

    private void initView() {
        viewPager = (MyViewPager) findViewById(R.id.tide_map_viewpager);
        ll1 = (LinearLayout) findViewById(R.id.tide_map_index_ll1);
        ll2 = (LinearLayout) findViewById(R.id.tide_map_index_ll2);
        indexTv1 = (TextView) findViewById(R.id.tide_map_tv1);
        indexTv2 = (TextView) findViewById(R.id.tide_map_tv2);

        findViewById(R.id.base_top_back).setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);

        fragmentList = new ArrayList<Fragment>();

        // A missing extra becomes the string "0" rather than null, so the first page always
        // receives both keys; the second page gets no arguments at all.
        String Lat = getIntent().getStringExtra("lat");
        String Lon = getIntent().getStringExtra("lon");
        Bundle bundle = new Bundle();
        bundle.putString("lat", Lat == null ? "0" : Lat);
        bundle.putString("lon", Lon == null ? "0" : Lon);
        TideMapFragment1 fragment1 = new TideMapFragment1();
        TideMapFragment2 fragment2 = new TideMapFragment2();
        fragment1.setArguments(bundle);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
        // Swiping is off on the first page, so the second tab is the only way to reach page 1.
        // Page 1 turns swiping on so the user can swipe back. Example: tap tab 2 and page 1 shows
        // with swiping on; swipe back to page 0, and case 0 below turns swiping off again.
        viewPager.setScrollble(false);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.tide_map_index_ll1:
                viewPager.setScrollble(false);
                // 0x00000000 is fully transparent ARGB, so the other tab's background is cleared
                // while this tab gets its drawable.
                ll2.setBackgroundColor(0x00000000);
                ll1.setBackgroundResource(R.drawable.fishing_tools_index_top2);
                // The click path sets the page itself; onPageSelected below covers pages reached
                // by swiping.
                viewPager.setCurrentItem(0);
                indexTv1.setTextColor(Color.parseColor("#00AAFF"));
                indexTv2.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.tide_map_index_ll2:
                viewPager.setScrollble(true);
                ll1.setBackgroundColor(0x00000000);
                ll2.setBackgroundResource(R.drawable.fishing_tools_index_top3);
                viewPager.setCurrentItem(1);
                indexTv1.setTextColor(Color.parseColor("#FFFFFF"));
                indexTv2.setTextColor(Color.parseColor("#00AAFF"));
                break;
        }
    }

    /**
     * Keeps the tab header and the swipe setting in step with the selected page; the two scroll
     * callbacks are left empty.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) { // state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) { //页面选择响应函数
            Log.e(Tag, "划动，返回" + arg0);
            // Only positions 0 and 1 occur, matching the two fragments added in initView.
            switch (arg0) {
                case 0:
                    viewPager.setScrollble(false);
                    ll2.setBackgroundColor(0x00000000);
                    ll1.setBackgroundResource(R.drawable.fishing_tools_index_top2);
                    indexTv1.setTextColor(Color.parseColor("#00AAFF"));
                    indexTv2.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    viewPager.setScrollble(true);
                    ll1.setBackgroundColor(0x00000000);
                    ll2.setBackgroundResource(R.drawable.fishing_tools_index_top3);
                    indexTv1.setTextColor(Color.parseColor("#FFFFFF"));
                    indexTv2.setTextColor(Color.parseColor("#00AAFF"));
                    break;
            }
        }
    }

}
