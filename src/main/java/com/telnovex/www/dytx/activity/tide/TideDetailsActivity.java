/*
 * Two tabs and a ViewPager of two fragments are kept in step both ways: a tab click sets the pager
 * page, and the pager's page change calls selectTab, so a swipe and a click end in the same
 * highlight. selectTab(0) runs once at start because the listener is not called for the page the
 * pager opens on.
 */
package com.telnovex.www.dytx.activity.tide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Tide details of one port (extras "tideId", "tideName"): page 0 is the day's chart
 * (TideDetailsFragment1), page 1 the month list (TideDetailsFragment2); both get the same extras
 * as arguments.
 */
public class TideDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView tab1, tab2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide_details);
        String tideId = getIntent().getStringExtra("tideId");
        String tideName = getIntent().getStringExtra("tideName");

        ((TextView) findViewById(R.id.base_top_title)).setText(tideName);
        findViewById(R.id.base_top_back).setOnClickListener(this);
        tab1 = (TextView) findViewById(R.id.tide_details_tab1);
        tab2 = (TextView) findViewById(R.id.tide_details_tab2);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.tide_details_viewpager);

        Bundle args = new Bundle();
        args.putString("tideId", tideId);
        args.putString("tideName", tideName);
        ArrayList<Fragment> fragments = new ArrayList<>();
        TideDetailsFragment1 fragment1 = new TideDetailsFragment1();
        fragment1.setArguments(args);
        TideDetailsFragment2 fragment2 = new TideDetailsFragment2();
        // The second fragment gets a copy of the arguments, so the two fragments never share one
        // Bundle.
        fragment2.setArguments(new Bundle(args));
        fragments.add(fragment1);
        fragments.add(fragment2);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    /**
     * Any position other than 0 or 1 leaves both tabs unselected and grey.
     */
    private void selectTab(int position) {
        tab1.setSelected(position == 0);
        tab2.setSelected(position == 1);
        // The selected tab takes the highlight color and the other one stays grey.
        tab1.setTextColor(position == 0 ? 0xff33b5e5 : 0xff666666);
        tab2.setTextColor(position == 1 ? 0xff33b5e5 : 0xff666666);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.tide_details_tab1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tide_details_tab2:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
