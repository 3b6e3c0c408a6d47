/*
 * Collects a recharge amount and hands it to RechargeEnsureActivity as text; no request is made on
 * this screen.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;

/**
 * @Title: RechargeActivity.java 
 * @Description: 充值
 */
public class RechargeActivity extends MyBaseActivity implements View.OnClickListener {

	private EditText money;

	@Override
	public View initView() {
		view = inflater.inflate(R.layout.fragment_recharge, null);

		((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.recharge_title);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);

		money = (EditText)view.findViewById(R.id.mypurse_money_detail);
		view.findViewById(R.id.recharge_commit).setOnClickListener(this);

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
		switch(v.getId()){
		case R.id.base_top_back:
			finish();
			break;
		case R.id.recharge_commit:
            // Only an empty field is rejected; any other text, including spaces, passes through
            // unchanged.
            if(money.getText().toString().contentEquals("")){
                Toast.makeText(context, "请输入金额", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(this, RechargeEnsureActivity.class);
            // The amount travels as a String extra under the key "money", so the next screen must
            // read it as a string.
            intent.putExtra("money", money.getText().toString());
            startActivity(intent);
			break;
		}
	}

}
