/*
 * Hosts the four "my attention" tabs: merchants, members (huiyuan), fans and collections. A header
 * row of four clickable blocks sits above a ViewPager with one fragment per tab. Tapping a block
 * calls switchIndicator, which recolors the headers and moves the pager. Swiping the pager fires
 * onPageSelected, which calls switchIndicator too, so the headers and the pages stay in step
 * whichever one the user touches. Header index n always pairs with fragments entry n.
 */
package com.telnovex.www.dytx.activity.personal.myattention;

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
 * 我的关注
 */
public class MyAttentionActivity extends MyBaseActivity implements View.OnClickListener,IBackHandledInterface{
    /**
     * Created in initViewPager. switchIndicator calls setCurrentItem on it, so it must exist
     * before any header click or page change.
     */
    private ViewPager viewPager;

    private ArrayList<Fragment> fragments;

    /**
     * Set through the IBackHandledInterface callback by whichever child fragment reports itself.
     */
    private BaseFragment baseFragment;
    /**
     * Suffixes 0 to 3 give the tab index. Each block, label and icon must match the fragment at
     * that index in fragments.
     */
    private LinearLayout ll0, ll1, ll2, ll3;
    private TextView tv0,tv1,tv2,tv3;
    private ImageView iv0,iv1,iv2,iv3;
    @Override
    public View initView() {
        view = inflater.inflate(R.layout.my_attention, null);
        TextView title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText("我的关注");
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ll0 = (LinearLayout) view.findViewById(R.id.my_attention_ll0);
        ll1 = (LinearLayout) view.findViewById(R.id.my_attention_ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.my_attention_ll2);
        ll3 = (LinearLayout) view.findViewById(R.id.my_attention_ll3);
        tv0 = (TextView) view.findViewById(R.id.my_attention_tv0);
        tv1 = (TextView) view.findViewById(R.id.my_attention_tv1);
        tv2 = (TextView) view.findViewById(R.id.my_attention_tv2);
        tv3 = (TextView) view.findViewById(R.id.my_attention_tv3);
        iv0 = (ImageView) view.findViewById(R.id.my_attention_iv0);
        iv1 = (ImageView) view.findViewById(R.id.my_attention_iv1);
        iv2 = (ImageView) view.findViewById(R.id.my_attention_iv2);
        iv3 = (ImageView) view.findViewById(R.id.my_attention_iv3);
        ll0.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        initViewPager();
        return view;
    }
    /**
     * Insertion order fixes the page index: 0 merchant, 1 huiyuan, 2 fans, 3 collection.
     * Reordering these lines without changing switchIndicator would pair headers with the wrong
     * pages.
     */
    private void initViewPager() {
        viewPager = (ViewPager) view.findViewById(R.id.my_attention_vp);

        fragments = new ArrayList<>();
        fragments.add(new MyAttentionMerchantFragment());
        fragments.add(new MyAttentionHuiyuanFragment());
        fragments.add(new MyAttentionFansFragment());
        fragments.add(new MyAttentionCollectionFragment());

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
        // Called explicitly because setting the adapter and selecting page 0 does not by itself
        // paint the headers into their selected state.
        switchIndicator(0);
    }

    /**
     * Records the fragment passed in by the callback, replacing any earlier one.
     */
    @Override
    public void setSelectedFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    @Override
    public void initData(Bundle bundle) {
    }
    @Override
    public void doRefresh(String refreshName) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow in the title bar closes the screen.
            case R.id.base_top_back:
                finish();
                break;
            // Each header block passes its own index, which both recolors the headers and animates
            // the pager to that page.
            case R.id.my_attention_ll0:
                switchIndicator(0);
                break;
            case R.id.my_attention_ll1:
                switchIndicator(1);
                break;
            case R.id.my_attention_ll2:
                switchIndicator(2);
                break;
            case R.id.my_attention_ll3:
                switchIndicator(3);
                break;

        }
    }
    /**
     * For the chosen index, that header gets textcolor_orange text and its "check" icon, and the
     * other three get top_blue text and their "check_no" icons. For example, position 2 paints tv2
     * orange and shows homepage_fans_check. An index outside 0 to 3 matches no case, so the
     * headers keep their colors, but the pager is still asked to move.
     */
    private void switchIndicator(int position) {
        switch (position) {
            case 0:
                tv0.setTextColor(getResources().getColor(R.color.textcolor_orange));
                tv1.setTextColor(getResources().getColor(R.color.top_blue));
                tv2.setTextColor(getResources().getColor(R.color.top_blue));
                tv3.setTextColor(getResources().getColor(R.color.top_blue));
                iv0.setImageResource(R.drawable.homepage_store_check);
                iv1.setImageResource(R.drawable.homepage_friend_check_no);
                iv2.setImageResource(R.drawable.homepage_fans_check_no);
                iv3.setImageResource(R.drawable.homepage_collection_check_no);
                break;
            case 1:
                tv0.setTextColor(getResources().getColor(R.color.top_blue));
                tv1.setTextColor(getResources().getColor(R.color.textcolor_orange));
                tv2.setTextColor(getResources().getColor(R.color.top_blue));
                tv3.setTextColor(getResources().getColor(R.color.top_blue));
                iv0.setImageResource(R.drawable.homepage_store_check_no);
                iv1.setImageResource(R.drawable.homepage_friend_check);
                iv2.setImageResource(R.drawable.homepage_fans_check_no);
                iv3.setImageResource(R.drawable.homepage_collection_check_no);
                break;
            case 2:
                tv0.setTextColor(getResources().getColor(R.color.top_blue));
                tv1.setTextColor(getResources().getColor(R.color.top_blue));
                tv2.setTextColor(getResources().getColor(R.color.textcolor_orange));
                tv3.setTextColor(getResources().getColor(R.color.top_blue));
                iv0.setImageResource(R.drawable.homepage_store_check_no);
                iv1.setImageResource(R.drawable.homepage_friend_check_no);
                iv2.setImageResource(R.drawable.homepage_fans_check);
                iv3.setImageResource(R.drawable.homepage_collection_check_no);
                break;
            case 3:
                tv0.setTextColor(getResources().getColor(R.color.top_blue));
                tv1.setTextColor(getResources().getColor(R.color.top_blue));
                tv2.setTextColor(getResources().getColor(R.color.top_blue));
                tv3.setTextColor(getResources().getColor(R.color.textcolor_orange));
                iv0.setImageResource(R.drawable.homepage_store_check_no);
                iv1.setImageResource(R.drawable.homepage_friend_check_no);
                iv2.setImageResource(R.drawable.homepage_fans_check_no);
                iv3.setImageResource(R.drawable.homepage_collection_check);
                break;

        }
        // When the call comes from onPageSelected, the pager is already on that page. ViewPager
        // returns without firing onPageSelected again in that case, so the two paths do not loop.
        viewPager.setCurrentItem(position, true);
    }


    /**
     * 用于标签栏与ViewPager的联动
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // Swiping to page i paints header i as selected, so the headers follow swipes as well
            // as taps.
            switchIndicator(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
