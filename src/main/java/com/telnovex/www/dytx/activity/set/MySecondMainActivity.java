/*
 * Second-hand menu screen: initView inflates the layout, sets the title and routes taps on six
 * views to onClick. onClick either closes the screen or starts another activity with the extras it
 * needs. initData and doRefresh are empty.
 */
package com.telnovex.www.dytx.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.secondhand.ReleaseHomeActivity;

/**
 * 我的二手总入口
 */
public class MySecondMainActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * These three are kept as fields only so that click listeners can be attached in initView.
     */
    private TextView record;
    private TextView add;
    private TextView manage;

    @Override
    public View initView() {
        // The inflater and view fields are inherited, because they are not declared here; initView
        // must return the inflated root.
        view = inflater.inflate(R.layout.activity_my_second_main, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("二手信息");
        record = (TextView) view.findViewById(R.id.activity_info_record);
        add = (TextView) view.findViewById(R.id.activity_info_add);
        manage = (TextView) view.findViewById(R.id.activity_info_manage);
        record.setOnClickListener(this);
        add.setOnClickListener(this);
        manage.setOnClickListener(this);
        // The two complaint entries take no field because only their click listener is needed.
        view.findViewById(R.id.activity_tousu_user_manage).setOnClickListener(this);
        view.findViewById(R.id.activity_tousu_store_manage).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        // The cases compare view ids, so every id handled here needs a listener registered in
        // initView.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_info_record:
                // Opens OrderHomeActivity with the int extra "type" set to 2.
                Intent intent2 = new Intent(this, OrderHomeActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.activity_info_add:
                startActivity(new Intent(this, ReleaseHomeActivity.class));
                break;
            case R.id.activity_info_manage:
                startActivity(new Intent(this, MySecondActivity.class));
                break;
            case R.id.activity_tousu_user_manage:
                // MySecondTousuListActivity reads "userOrStore" as the side to query and "title"
                // as its header text. The buyer entry sends "user".
                Intent intent = new Intent(this, MySecondTousuListActivity.class);
                intent.putExtra("userOrStore", "user");
                intent.putExtra("title", "买家投诉管理");
                startActivity(intent);
                break;
            case R.id.activity_tousu_store_manage:
                // The seller entry opens the same screen with "store" and a different title.
                Intent intent1 = new Intent(this, MySecondTousuListActivity.class);
                intent1.putExtra("userOrStore", "store");
                intent1.putExtra("title", "卖家投诉管理");
                startActivity(intent1);
                break;
        }
    }
}
