/*
 * A menu screen that only navigates. initView inflates the layout, sets the title and sends every
 * button to onClick, and onClick starts one screen per button. The two complaint buttons open the
 * same TousuListActivity and differ only in the userOrStore and title extras. initData and
 * doRefresh are empty, so nothing is loaded here.
 */
package com.telnovex.www.dytx.activity.personal.activityinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.activity.order.TousuListActivity;

/**
 * 活动信息
 */
public class PersonalActivityInfoActivity extends MyBaseActivity implements View.OnClickListener{
    /**
     * Kept as fields, although they are only used inside initView.
     */
    private TextView record,add,manage;
    @Override
    public View initView() {
        // view and inflater are inherited from MyBaseActivity. The view is inflated with no parent
        // and returned to it.
        view = inflater.inflate(R.layout.fragment_activity_info,null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.base_top_title)).setText("活动信息");
        record = (TextView)view.findViewById(R.id.activity_info_record);
        add = (TextView)view.findViewById(R.id.activity_info_add);
        manage = (TextView)view.findViewById(R.id.activity_info_manage);

        record.setOnClickListener(this);
        add.setOnClickListener(this);
        manage.setOnClickListener(this);
        view.findViewById(R.id.activity_tousu_user_manage).setOnClickListener(this);//用户投诉管理
        view.findViewById(R.id.activity_tousu_store_manage).setOnClickListener(this);//商家投诉管理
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
        // Ids not listed below fall through and do nothing.
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_info_record:
                Intent intent = new Intent(this,OrderHomeActivity.class);
                // The extra "type" with value 1 tells OrderHomeActivity which mode to open in, so
                // the key and value must match what that screen reads.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.activity_info_add:
                startActivity(new Intent(this,PersonalActivityPresentActivity.class));
                break;
            case R.id.activity_info_manage:
                startActivity(new Intent(this,PersonalActivityManageActivity.class));
                break;
            case R.id.activity_tousu_user_manage:
                Intent i1 = new Intent(this,TousuListActivity.class);
                // "user" here and "store" in the next case are the only thing telling
                // TousuListActivity which list to show. The title extra is shown as given.
                i1.putExtra("userOrStore","user");
                i1.putExtra("title","用户投诉管理");
                startActivity(i1);
                break;
            case R.id.activity_tousu_store_manage:
                Intent i2 = new Intent(this,TousuListActivity.class);
                i2.putExtra("userOrStore","store");
                i2.putExtra("title","商家投诉管理");
                startActivity(i2);
                break;
        }
    }
}
