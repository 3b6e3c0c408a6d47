/*
 * Shows the result of a recharge: it reads the "amount" extra, prints it after a yuan sign, and
 * closes the screen from either button.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;

public class RechargeResultActivity extends MyBaseActivity implements View.OnClickListener {

	private String amount;

	@Override
	public View initView() {
		view = inflater.inflate(R.layout.fragment_recharge_result, null);
		((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.recharge_result_title);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		view.findViewById(R.id.resharge_result_commit).setOnClickListener(this);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A missing extra leaves amount null, and string concatenation then shows the sign
		// followed by the text "null".
		amount = getIntent().getStringExtra("amount");
		((TextView) view.findViewById(R.id.recharge_amount)).setText("￥" + amount);
	}

	@Override
	public void doRefresh(String refreshName) {
		
	}

	@Override
	public void onClick(View v) {
		// Both buttons only finish the activity, so the user returns to whichever screen started
		// this one.
		switch (v.getId()) {
		case R.id.base_top_back:
			finish();
			break;
		case R.id.resharge_result_commit:
			finish();
			break;

		default:
			break;
		}
	}

}
