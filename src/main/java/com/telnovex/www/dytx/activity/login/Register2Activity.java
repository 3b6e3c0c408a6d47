/*
 * Collects a nickname, an email address and two password entries for a phone number passed in by
 * the previous screen, and submits them as one registration request. initView wires the views,
 * reads the phone extra and fills in the agreement link title. The click handler routes the back,
 * confirm and agreement taps. register posts the form asynchronously and closes the screen only
 * when the server reports success.
 */
package com.telnovex.www.dytx.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.loginbean.RegisterBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.OkHttpClientManager.Param;
import com.telnovex.www.dytx.utils.OkHttpClientManager.ResultCallback;
import com.squareup.okhttp.Request;

//注册完善信息
public class Register2Activity extends MyBaseActivity implements View.OnClickListener {
	private EditText nickname,email,password,password2;
	private Button confirm;
	private TextView agreement;
	/**
	 * Taken from the launching intent's "phone_number" extra and sent unchanged as "mobileno". It
	 * is null when the extra is absent.
	 */
	private String phoneNum;
	@Override
	public View initView() {
		view=getLayoutInflater().inflate(R.layout.fragment_register2, null);
		((TextView)view.findViewById(R.id.base_top_title)).setText(R.string.register_title2);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		nickname=(EditText) view.findViewById(R.id.v2_register_nickname);
		email=(EditText) view.findViewById(R.id.v2_register_email);
		password=(EditText) view.findViewById(R.id.v2_register_password);
		password2=(EditText) view.findViewById(R.id.v2_register_password2);
		confirm=(Button) view.findViewById(R.id.v2_register_confirm);
		agreement=(TextView) view.findViewById(R.id.v2_register_agreement);
		
		confirm.setOnClickListener(this);
		agreement.setOnClickListener(this);
		// Read during initView, before any click can arrive, so register always sees the value the
		// intent carried.
		phoneNum=getIntent().getStringExtra("phone_number");
		getXieyi();
		return view;
	}
	
	//获取协议信息
	private void getXieyi() {
		if(Applications.xieyiData!=null){//协议list已经加载到总管类中
			for(int i=0;i<Applications.xieyiData.size();i++){
				String id=Applications.xieyiData.get(i).getArticle_id();
				if("1955".equals(id)){
					String name=Applications.xieyiData.get(i).getArticle_title();
					agreement.setText(name);
					break;
				}
			}
		}else{//协议list没有加载到总管类中，进行请求加载
			Applications.getXieyiMsg();
		}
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
		switch (arg0.getId()) {
		case R.id.base_top_back:
			finish();
			break;
		case R.id.v2_register_confirm:
			register();
			break;
			//注册协议
		case R.id.v2_register_agreement:
			// The same article id "1955" used for the label is appended to the web URL, so the
			// link title and the opened page refer to one entry.
			String url=NetworkConstant.XIEYIWEBURL+"1955";
			Intent intents=new Intent(this,WebActivity.class);
			intents.putExtra("title", "用户注册协议");
			intents.putExtra("url", url);
			startActivity(intents);
			break;
		default:
			break;
		}
		
	}
	
	//提交注册信息
	private void register() {
		// With no network info, no request is made and the same network-failure toast as a request
		// error is shown.
		if (NetUtils.hasNetInfo(context)) {
			OkHttpClientManager.postAsyn(NetworkConstant.REQ_REGISTER_SUBMIT, new ResultCallback<RegisterBean>() {
				@Override
				public void onError(Request request, Exception e) { 
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
				}
				@Override
				public void onResponse(RegisterBean response) {
					// An error value of 1 is treated as success and closes the screen. Any other
					// value shows the server's text from data.error.
					if(response.error==1){
						Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(getApplicationContext(), response.data.error, Toast.LENGTH_LONG).show();
					}
				}
			}
			, new Param("username", nickname.getText().toString())
			,new Param("password", password.getText().toString())
			,new Param("password_confirm", password2.getText().toString())
			,new Param("email", email.getText().toString())
			,new Param("mobileno",phoneNum));
		}else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}
}
