/*
 * First step of password recovery: the user enters a phone number, asks for a verification code
 * and then types the code in. Tapping next checks both lengths, posts the number and code to the
 * server, and on success opens FindPassword2Activity with the phone number. The timer field runs a
 * 60-second countdown on the get-code button, which disables resending until it finishes. The
 * timer is cancelled in onDestroy.
 */
package com.telnovex.www.dytx.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

public class FindPassword1Activity extends MyBaseActivity implements View.OnClickListener{
	private EditText phone,verifyCode;
	private TextView getVerify;
	private Button next;

	@Override
	public View initView() {
		// inflater and view are inherited from MyBaseActivity. The view returned here is the
		// screen's content.
		view = inflater.inflate(R.layout.find_pwd1, null);

		((TextView)view.findViewById(R.id.base_top_title)).setText(R.string.find_pwd_title1);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		phone = (EditText) view.findViewById(R.id.find_pwd_phone);
		getVerify = (TextView) view.findViewById(R.id.find_pwd_getverify);
		verifyCode = (EditText) view.findViewById(R.id.find_pwd_verifycode);
		next = (Button) view.findViewById(R.id.find_pwd_next);

		getVerify.setOnClickListener(this);
		next.setOnClickListener(this);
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
	public void onDestroy() {
		// Cancelling stops pending ticks from writing to getVerify after the screen is destroyed.
		// Cancelling a timer that was never started has no effect.
		timer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.base_top_back:
			finish();
			break;
		case R.id.find_pwd_getverify:
			// Only the length is checked here: exactly 11 characters.
			if(phone.getText().length()!=11){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_num_error), Toast.LENGTH_LONG).show();
			}else{
				// The button is disabled before the countdown starts and is only re-enabled in
				// timer.onFinish, 60 s later. The countdown starts whatever the request's outcome.
				getVerify.setEnabled(false);

				timer.start();
				sendVerifyCode();
			}
			break;

		case R.id.find_pwd_next:
			if(isDataRight()){
				nextStep();
			}
			break;
		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
				time.start();// 开始计时
				break;
			}
		};
	};

	
	/**
	 * 获取验证码
	 */
	private void sendVerifyCode(){
		if(NetUtils.hasNetInfo(context)) { //判断网络并执行下一步
			// The mobile number is appended to the URL as typed, with typecode=1. No form
			// parameters are sent with this post.
			OkHttpClientManager.postAsyn(NetworkConstant.REQ_FIND_PWD_VERIFY_CODE + "&mobile=" + phone.getText().toString() + "&typecode=1",
					new OkHttpClientManager.ResultCallback<CommonBean>() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
							Log.getStackTraceString(e);
						}

						@Override
						public void onResponse(CommonBean response) {
							// A state of "success" means the code was sent. Any other state shows
							// the server's message from data.error.
							if (response.state.contentEquals("success")) {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.send_verifycode), Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(), response.data.error, Toast.LENGTH_LONG).show();
							}
						}
					});
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 下一步
	 */
	private void nextStep(){
		if(NetUtils.hasNetInfo(context)) { //判断网络并执行下一步
			// The number and code are sent as the form parameters mobileno and mobilecode.
			OkHttpClientManager.postAsyn(NetworkConstant.REQ_FIND_PWD_VERIFY_CODE_NEXT,
					new OkHttpClientManager.ResultCallback<CommonBean>() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
						}

						@Override
						public void onResponse(CommonBean response) {
							// In this response, success is signalled by error == 1, not by the
							// state field used in sendVerifyCode.
							if (response.error == 1) {
								Intent intent = new Intent(FindPassword1Activity.this, FindPassword2Activity.class);
								// FindPassword2Activity reads this number from the "phone_number"
								// extra.
								intent.putExtra("phone_number", phone.getText().toString());
								startActivity(intent);
								// Finishing here means pressing back on step two does not return
								// to this screen.
								finish();
							} else {
								Toast.makeText(getApplicationContext(), response.data.error, Toast.LENGTH_LONG).show();
							}
						}
					},
					new OkHttpClientManager.Param("mobileno", phone.getText().toString()),
					new OkHttpClientManager.Param("mobilecode", verifyCode.getText().toString()));
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 验证数据是否合法
	 */
	private boolean isDataRight(){
		// The phone must be 11 characters and the code 6. Only the first check that fails shows a
		// toast, and true is returned only when both pass.
		if(phone.getText().length()!=11){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_num_error), Toast.LENGTH_LONG).show();
		}else if(verifyCode.getText().length()!=6){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.verify_code_error), Toast.LENGTH_LONG).show();
		}else{
			return true;
		}
		return false;
	}


	/**
	 * Counts down 60000 ms with one tick per second. The label shows whole seconds left by integer
	 * division: for example, 42700 ms shows 42.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			getVerify.setText(millisUntilFinished/1000+"秒后可重发"); //此处更改控件的显示
		}

		@Override
		public void onFinish() {
			getVerify.setEnabled(true);
			getVerify.setText("获取验证码"); //此处更改控件的显示
		}
	};

	/* 定义一个倒计时的内部类 */
	private class TimeCount extends CountDownTimer {
		/**
		 * Same countdown shape as timer, but it blocks clicks with setClickable instead of
		 * setEnabled.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔  
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getVerify.setText("获取验证码");
			getVerify.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getVerify.setClickable(false);
			getVerify.setText(millisUntilFinished / 1000 + "秒后再次获取");
		}
	}
}
