/*
 * Discover screen built on BaseFragment. initView inflates fragment_find, sets the top-bar title
 * and makes this fragment the click listener of four layout rows. Clicks reach onClick, whose
 * switch has only a default branch, so they have no effect, and initData and doRefresh do nothing.
 */
package com.telnovex.www.dytx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

/**
 * 发现界面
 */
public class FindFragment extends BaseFragment implements View.OnClickListener{

    LinearLayout findFreshWater;
    LinearLayout findFreshDrop;
    LinearLayout findFreshWaterFishing;
    LinearLayout freshWaterFishingDrop;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against a container; BaseFragment stores the returned view.
        view = inflater.inflate(R.layout.fragment_find, null);
        TextView modify = (TextView) view.findViewById(R.id.base_top_title);
        modify.setText("发现");

        findFreshWater = (LinearLayout) view.findViewById(R.id.find_fresh_water);
        findFreshDrop = (LinearLayout) view.findViewById(R.id.find_fresh_drop);
        findFreshWaterFishing = (LinearLayout) view.findViewById(R.id.find_fresh_water_fishing);
        freshWaterFishingDrop = (LinearLayout) view.findViewById(R.id.fresh_water_fishing_drop);
        findFreshWater.setOnClickListener(this);
        findFreshDrop.setOnClickListener(this);
        findFreshWaterFishing.setOnClickListener(this);
        freshWaterFishingDrop.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doRefresh(String action) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }
}
