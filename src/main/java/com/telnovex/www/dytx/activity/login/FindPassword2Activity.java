/*
 * Second step of password recovery: it takes the phone number passed from the first step and sends
 * it with the new password, entered twice, to the server. A state of "success" shows a
 * confirmation and closes the screen; any other state shows a failure message. The agreement text
 * is clickable but has no action.
 */
package com.telnovex.www.dytx.activity.login;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class FindPassword2Activity extends MyBaseActivity implements View.OnClickListener{
	private EditText password,password2;
	private Button confirm;
	private TextView agreement;

	private String phoneNum;
	
	@Override
	public View initView() {
		view = getLayoutInflater().inflate(R.layout.find_pwd2,null);
		
		((TextView)view.findViewById(R.id.base_top_title)).setText(R.string.find_pwd_title2);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		password = (EditText) view.findViewById(R.id.find_pwd2_password);
		password2 = (EditText) view.findViewById(R.id.find_pwd2_password2);
		confirm = (Button) view.findViewById(R.id.find_pwd2_confirm);
		agreement = (TextView) view.findViewById(R.id.find_pwd2_agreement);
		
		confirm.setOnClickListener(this);
		agreement.setOnClickListener(this);
		
		// Set by FindPassword1Activity under "phone_number". It is null if this screen is opened
		// without that extra.
		phoneNum = getIntent().getStringExtra("phone_number");
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}

	@Override
	public void doRefresh(String refreshName) {
		
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.base_top_back:
			finish();
			break;
		case R.id.find_pwd2_confirm:
			findPwd();
			break;
		// The agreement click is handled but does nothing.
		case R.id.find_pwd2_agreement:
			break;
		}
	}
	
	/**
	 * 找回密码
	 */
	private void findPwd(){
		if(NetUtils.hasNetInfo(context)) { //判断网络并执行下一步
			// Each value is URI-encoded so characters such as & or = in a password do not break
			// the query. Both password entries are sent; this method does not compare them.
			OkHttpClientManager.getAsyn(NetworkConstant.REQ_FIND_PWD + "&menber_id=" + Uri.encode(phoneNum)
							+ "&newpassword=" + Uri.encode(password.getText().toString())
							+ "&dabnewpassword=" + Uri.encode(password2.getText().toString()),
					new OkHttpClientManager.ResultCallback<CommonBean>() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(getApplicationContext(), "找回密码2链接失败" + Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
							Log.getStackTraceString(e);
						}

						@Override
						public void onResponse(CommonBean response) {
							if (response.state.contentEquals("success")) {
								Toast.makeText(getApplicationContext(), "重置密码成功", Toast.LENGTH_LONG).show();
								// Step one already finished itself, so closing here leaves
								// whatever screen was below it.
								finish();
							} else {
								Toast.makeText(getApplicationContext(), "重置密码失败", Toast.LENGTH_LONG).show();
							}
						}
					});
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

}
