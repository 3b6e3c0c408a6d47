/*
 * Fragment that inflates the friends fragment layout as its view and otherwise has no behaviour:
 * no data loading, click handling or refresh.
 */
package com.telnovex.www.dytx.activity.personal.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.fragment.BaseFragment;

public class PersonalHomePageFishPlaceFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.personal_home_page_friends_fragment, null);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press for the host to handle.
        return false;
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
    }

}
