/*
 * Form for changing the payment password. The user enters the old password, the new one and its
 * confirmation. On commit, the new and confirmation values are compared locally, and on a match
 * all three are posted with the member id to the change endpoint. A successful reply shows the
 * server's message and closes the screen. verifyOriginPayPwd posts only the old password to a
 * separate check endpoint and shows the server's error when the state is not "success".
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypurse.CheckPayPwdBean;
import com.telnovex.www.dytx.beans.personalcenter.mypurse.SetPayPwdBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 *	支付密码设置、修改
 */
public class PayPwdManageActivity extends MyBaseActivity implements View.OnClickListener {

	private LinearLayout originPayPwdLl;
	private EditText originPayPwd;
	private EditText payPwd;
	private EditText confirmPayPwd;

	@Override
	public View initView() {
		view = inflater.inflate(R.layout.mypurse_paypwd_manage, null);

		((TextView) view.findViewById(R.id.base_top_title)).setText("支付密码管理");
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		view.findViewById(R.id.mypurse_password_manage_commit).setOnClickListener(this);

		originPayPwdLl = (LinearLayout) view.findViewById(R.id.mypurse_password_manage_pay_pwd_origin_ll);
		originPayPwd = (EditText) view.findViewById(R.id.mypurse_password_manage_pay_pwd_origin_et);
		payPwd = (EditText) view.findViewById(R.id.mypurse_password_manage_pay_pwd_et);
		confirmPayPwd = (EditText) view.findViewById(R.id.mypurse_password_manage_pay_confirmpwd_et);
		// Always shown, so every submission includes an old password.
		originPayPwdLl.setVisibility(View.VISIBLE);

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
		case R.id.mypurse_password_manage_commit:

			String oriPayPwd = ""+originPayPwd.getText().toString();
			String nowPayPwd = ""+payPwd.getText().toString();
			String nowConfirmPwd = ""+confirmPayPwd.getText().toString();
			// Only new against confirmation is checked here. Two empty fields count as matching
			// and go on to the server, which must reject them itself.
			if(!nowPayPwd.equals(nowConfirmPwd)){
				Toast.makeText(this,"两次输入的密码不一致!",Toast.LENGTH_SHORT).show();
				return;
			}
			setPayPwd( oriPayPwd, nowPayPwd, nowConfirmPwd);
			break;
		}
	}

	/**
	 * 验证原支付密码是否正确
	 */
	private void verifyOriginPayPwd() {
		if(NetUtils.hasNetInfo(context)){
			OkHttpClientManager.postAsyn(NetworkConstant.REQ_CHECK_PAY_PWD+"&menber_id="+CommonUtils.getUserId(context),
					new OkHttpClientManager.ResultCallback<CheckPayPwdBean>() {
				@Override
				public void onError(Request request, Exception e) {
					Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
					Log.getStackTraceString(e);
				}

				@Override
				public void onResponse(CheckPayPwdBean response) {
					// On failure the server's error text is shown; on success nothing happens on
					// screen.
					if(!response.state.contentEquals("success")){
                        Toast.makeText(context, response.data.error, Toast.LENGTH_LONG).show();
                        return;
					}
				}
			}, new OkHttpClientManager.Param("paypassword", originPayPwd.getText().toString()));
		}else{
			Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 设置新支付密码
	 */
	private void setPayPwd(String oldP,String p1, String p2) {
		if(NetUtils.hasNetInfo(context)){
			String url = NetworkConstant.REQ_CHANGE_PAY_PWD+"&menber_id="+CommonUtils.getUserId(context);
			// The confirmation is sent as "dabnewpassword" alongside "oldpassword" and
			// "newpassword", so the server receives all three values as form parameters.
			OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<SetPayPwdBean>() {
				@Override
				public void onError(Request request, Exception e) {
					Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
					Log.getStackTraceString(e);
				}

				@Override
				public void onResponse(SetPayPwdBean response) {
					// Both branches display response.data.error, and the success branch also
					// finishes the activity after showing it.
					if(response.state.contentEquals("success")){
						Toast.makeText(context, response.data.error, Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(context, response.data.error, Toast.LENGTH_LONG).show();
					}
				}
			}, new OkHttpClientManager.Param("oldpassword", oldP), new OkHttpClientManager.Param("newpassword", p1),
					new OkHttpClientManager.Param("dabnewpassword", p2));
		}else{
			Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

}
