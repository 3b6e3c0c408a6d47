/*
 * Search result screen that pages through three VideoSearchResultFragment instances in a
 * ViewPager, with three text labels acting as tabs above it. onCreate wires the back button,
 * builds the fragment list in page order, attaches the pager adapter and the page listener, and
 * highlights the first label to match the first page. From then on the page listener alone keeps
 * the label colours in step with the visible page.
 */
package com.telnovex.www.dytx.VideoPage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.fragment.VideoSearchResultFragment;

import java.util.ArrayList;

public class VideoSearchResultActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private String Tag="VideoSearchResultActiv";
    private ImageView reback;
    private EditText search_et;
    private TextView type1,type2,type3,title;
    private ViewPager mPager;
    /**
     * Holds the pages in order; index 0 is home1, 1 is home2 and 2 is home3, matching type1 to
     * type3.
     */
    private ArrayList<Fragment> fragmentsList;
    private Fragment home1,home2,home3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search_result);
        reback=(ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("搜索");
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_et=(EditText) findViewById(R.id.search_et);
        mPager = (ViewPager) findViewById(R.id.video_search_result_viewpager);
        type1=(TextView) findViewById(R.id.video_search_result_type1);
        type2=(TextView)findViewById(R.id.video_search_result_type2);
        type3=(TextView)findViewById(R.id.video_search_result_type3);
        // Page 0 is shown first, but onPageSelected is not called for it, so its label has to be
        // highlighted by hand here.
        type1.setTextColor(Color.parseColor("#7FB3CB"));
        fragmentsList = new ArrayList<>();
        home1 = new VideoSearchResultFragment();
        home2 = new VideoSearchResultFragment();
        home3 = new VideoSearchResultFragment();
        fragmentsList.add(home1);
        fragmentsList.add(home2);
        fragmentsList.add(home3);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);//设置当前显示标签页为第一页
        // The pager's height is overwritten with a fixed 1200 pixels. This relies on the layout
        // already giving the pager LayoutParams; if getLayoutParams returned null, the next line
        // would throw.
        ViewGroup.LayoutParams params=mPager.getLayoutParams();
        params.height=1200;
        mPager.setLayoutParams(params);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
    /**
     * Reacts only to page selection; scroll progress and scroll state are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // All three labels are reset to black first, so only the newly selected one ends up
            // highlighted.
            type1.setTextColor(Color.parseColor("#000000"));
            type2.setTextColor(Color.parseColor("#000000"));
            type3.setTextColor(Color.parseColor("#000000"));
            Log.e(Tag,"划动："+position);
            // Only positions 0 to 2 have a label. Any other position leaves all three black. The
            // setCurrentItem calls target the page that is already selected.
            if (position==0){
                type1.setTextColor(Color.parseColor("#7FB3CB"));
                mPager.setCurrentItem(0);
            }else if (position==1){
                type2.setTextColor(Color.parseColor("#7FB3CB"));
                mPager.setCurrentItem(1);
            }else if (position==2){
                type3.setTextColor(Color.parseColor("#7FB3CB"));
                mPager.setCurrentItem(2);
            }
        }
    }

}
