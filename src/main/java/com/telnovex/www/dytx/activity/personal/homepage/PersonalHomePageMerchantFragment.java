/*
 * Inflates the merchant fragment layout and otherwise does nothing: initData and doRefresh are
 * empty, back presses are not consumed, and clicks fall through an empty switch.
 */
package com.telnovex.www.dytx.activity.personal.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.fragment.BaseFragment;

/**
 * 经营商家
 */

public class PersonalHomePageMerchantFragment extends BaseFragment implements View.OnClickListener{
    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.personal_home_page_merchant_fragment,null);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            default:
                break;
        }
    }
}
