/*
 * Runs the first registration step. The user enters a phone number, asks the server to send a
 * verification code, and then submits the number and code together. A confirmed send posts message
 * 0 to a Handler, which starts a 60-second TimeCount that keeps the send button unclickable and
 * shows the seconds left; onDestroy cancels it. When the server accepts the code,
 * Register2Activity opens with the number as phone_number, and this screen finishes.
 */
package com.telnovex.www.dytx.activity.login;

import android.annotation.SuppressLint;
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
import com.telnovex.www.dytx.beans.loginbean.RegisterVerifyPhoneBean;
import com.telnovex.www.dytx.beans.loginbean.VerifyCodeBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Register1Activity extends MyBaseActivity implements View.OnClickListener {

	private EditText phone;
	private TextView getVerify;
	private EditText verifyCode;
	private Button next;
	/**
	 * Current countdown. It is null until the first confirmed send, and a new instance replaces it
	 * on each later send.
	 */
	private TimeCount time;

	@Override
	public View initView() {
		view = getLayoutInflater().inflate(R.layout.fragment_register1, null);
		((TextView)view.findViewById(R.id.base_top_title)).setText(R.string.register_title1);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		phone = (EditText) view.findViewById(R.id.v2_register_phone);
		getVerify = (TextView) view.findViewById(R.id.v2_register_getverify);
		verifyCode = (EditText) view.findViewById(R.id.v2_register_verifycode);
		next = (Button) view.findViewById(R.id.v2_register_next);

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
		if (time != null) {
			// Stops the countdown so its ticks don't keep updating the button after the screen is
			// destroyed.
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.base_top_back:
				finish();
				break;
			case R.id.v2_register_getverify:
				String phoneNumber=phone.getText().toString();
				// Only the length is checked here: any 11 characters pass, and checkPhoneNumber is
				// not called on this path.
				if (phoneNumber==null||phoneNumber.length()!=11){

					Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
				}else {
					sendVerifyCode();
				}
				break;
			case R.id.v2_register_next:
				if (isDataRight()) {
					nextStep();
				}
				break;
			default:break;
		}
	}

	/**
	 * 请求发送验证码
	 */
	private void sendVerifyCode() {
		// Sends a GET to REQ_REGISTER_VERIFY_CODE with the raw phone text appended. A state of
		// exactly "true" confirms the send and starts the countdown through the handler; anything
		// else toasts the server's msg. Request errors toast the full stack trace.
		if (NetUtils.hasNetInfo(context)) {
			OkHttpClientManager.getAsyn(
					NetworkConstant.REQ_REGISTER_VERIFY_CODE + phone.getText().toString(),
					new OkHttpClientManager.ResultCallback<VerifyCodeBean>() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
							Log.getStackTraceString(e);
						}

						@Override
						public void onResponse(VerifyCodeBean response) {
							if (response.state.contentEquals("true")) {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.send_verifycode), Toast.LENGTH_LONG).show();
								handler.sendEmptyMessage(0);
							} else {
								Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_LONG).show();
							}
						}
					}
			);
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					time = new TimeCount(60000, 1000);
					time.start();

					break;
			}
		};
	};
	//验证码点击，获取验证
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onTick(long millisUntilFinished) {//  每个计时间隔触发
			getVerify.setClickable(false);
			getVerify.setText(millisUntilFinished / 1000 + "秒后再次获取");
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			getVerify.setText("获取验证码");
			getVerify.setClickable(true);
		}
	}

	/**
	 * 请求下一步
	 */
	private void nextStep() {
		// Posts mobileno and mobilecode. error == 1 means the server accepted the code, and only
		// then does the flow move on. Any other value toasts data.error and keeps the user here to
		// retry.
		if (NetUtils.hasNetInfo(context)) {
			OkHttpClientManager.postAsyn(
					NetworkConstant.REQ_REGISTER_NEXT,
					new OkHttpClientManager.ResultCallback<RegisterVerifyPhoneBean>() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
						}

						@Override
						public void onResponse(RegisterVerifyPhoneBean response) {
							if (response.error == 1) {
								Intent intent = new Intent(Register1Activity.this, Register2Activity.class);
								intent.putExtra("phone_number", phone.getText().toString());
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(getApplicationContext(), response.data.error, Toast.LENGTH_LONG).show();
							}
						}
					},
					new OkHttpClientManager.Param("mobileno", phone.getText().toString()),
					new OkHttpClientManager.Param("mobilecode", verifyCode.getText().toString())
			);
		}else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

	//检查输入字段是否都符合要求
	private boolean isDataRight() {
		// Checks run in order and stop at the first failure: the phone must be 11 characters, then
		// the code 6 characters, each with its own toast. flag becomes true only when both hold.
		boolean flag = false;

		if(phone.getText().length() != 11) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_num_error), Toast.LENGTH_LONG).show();
		}else if(verifyCode.getText().length() != 6) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.verify_code_error), Toast.LENGTH_LONG).show();
		}else {
			flag = true;
		}

		return flag;
	}

	//手机号检测
	public boolean checkPhoneNumber(String phoneNo)
	{
		boolean b = false;
		//如果电话号码不需要检查，请修改本函数直接 return true 即可。
		//注意：10086 测试电话无法通过检验！
		Pattern p =
				Pattern.compile(
						"^(" +

								"(13[^4,\\D])|" +     //13开头，第三位不为4
								"(134[^9,\\D])|" +

								"(14[5,7])|" +
								"(15[^4,\\D])|" +

								"(17[3,5-8])|" +

								"(18[0-9])" +
								")\\d{8}$"
				);
		// The pattern needs a listed prefix followed by exactly eight digits. For 13812345678, the
		// prefix 138 matches 13[^4,\D], since 8 is a digit other than 4, and 12345678 fills \d{8}.
		Matcher m = p.matcher(phoneNo);
		b = m.matches();
		return b;
	}
}
