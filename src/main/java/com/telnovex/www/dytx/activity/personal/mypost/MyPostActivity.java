/*
 * Hosts a two-page ViewPager with a tab strip: page 0 is MyPostFragment, page 1 is
 * MyPostAttentionFragment. The tabs ll0 and ll1 and the pager are kept in step through
 * switchIndicator. A tab click calls it directly, and a swipe reaches it through
 * MyOnPageChangeListener.onPageSelected. The edit icon opens the post-writing screen, and
 * setSelectedFragment records the fragment reported through IBackHandledInterface.
 */
package com.telnovex.www.dytx.activity.personal.mypost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.myinterface.IBackHandledInterface;

import java.util.ArrayList;

/**
 * 我的帖子和关注
 */
public class MyPostActivity extends MyBaseActivity implements View.OnClickListener ,IBackHandledInterface{

    private ViewPager viewPager;
    private BaseFragment baseFragment;
    private LinearLayout ll0;
    private LinearLayout ll1;
    private TextView tv0;
    private TextView tv1;
    private ImageView iv0;
    private ImageView iv1;
    private ImageView edit;

    private ArrayList<Fragment> fragments;

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.my_post,null);
        TextView center = (TextView) view.findViewById(R.id.base_top_title);
        center.setText(R.string.my_post_and_attention_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);

        ll0= (LinearLayout) view.findViewById(R.id.my_post_ll0);
        ll1= (LinearLayout) view.findViewById(R.id.my_post_ll1);
        tv0= (TextView) view.findViewById(R.id.my_post_tv0);
        tv1= (TextView) view.findViewById(R.id.my_post_tv1);
        iv0= (ImageView) view.findViewById(R.id.my_post_iv0);
        iv1= (ImageView) view.findViewById(R.id.my_post_iv1);
        ll0.setOnClickListener(this);
        ll1.setOnClickListener(this);

        edit= (ImageView) view.findViewById(R.id.my_post_edit);
        edit.setOnClickListener(this);
        initViewPager();

        return view;
    }

    private void initViewPager() {
        viewPager= (ViewPager) view.findViewById(R.id.my_post_vp);

        // The order of this list fixes the page indices that switchIndicator, ll0/ll1 and the
        // tv/iv pairs assume: index 0 for MyPostFragment and index 1 for MyPostAttentionFragment.
        fragments=new ArrayList<>();
        fragments.add(new MyPostFragment());
        fragments.add(new MyPostAttentionFragment());

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments));
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
        // Colours the first tab as selected at startup. The pager is already on page 0, so the
        // setCurrentItem inside switchIndicator does not change the page.
        switchIndicator(0);
    }

    @Override
    public void setSelectedFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }

        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.my_post_edit://此处为发帖
                startActivity(new Intent(context, ForumPresentPostActivity.class));
                break;
            case R.id.my_post_ll0:
                switchIndicator(0);
                break;
            case R.id.my_post_ll1:
                switchIndicator(1);
                break;
        }
    }
    /**
     * For example, position 1 colours tv1 and the iv1 bar top_blue and greys tv0 and iv0, then
     * smooth-scrolls the pager to page 1. Any other position skips the colour change but still
     * moves the pager. When a swipe brings the call in through onPageSelected, the pager is
     * already on that page, so the setCurrentItem call does not change the page again.
     */
    private void switchIndicator(int position){

        switch (position){
            case 0:
                tv0.setTextColor(getResources().getColor(R.color.top_blue));
                tv1.setTextColor(getResources().getColor(R.color.text_color_gray));
                iv0.setBackgroundColor(getResources().getColor(R.color.top_blue));
                iv1.setBackgroundColor(getResources().getColor(R.color.background_center_gray));
                break;
            case 1:
                tv0.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv1.setTextColor(getResources().getColor(R.color.top_blue));
                iv0.setBackgroundColor(getResources().getColor(R.color.background_center_gray));
                iv1.setBackgroundColor(getResources().getColor(R.color.top_blue));
                break;
        }
        viewPager.setCurrentItem(position,true);


    }

    public  class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // Swipes reach the tab strip only through this callback, so the highlighted tab
            // follows the page the user settles on.
            switchIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
