/*
 * Wallet home screen for the logged-in member. initView binds the balance row and the action
 * buttons to this activity as the single click listener. initData fetches the member's personal
 * info once and fills in the balance text and the avatar. onClick routes each bound view id to its
 * screen. Withdrawal opens an in-app notice dialog instead of a screen, and doRefresh does
 * nothing, so the balance is only loaded when the activity is created.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

/**
 * @Description 我的钱包界面
 */
public class MypurseActivity extends MyBaseActivity implements View.OnClickListener {

	private Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what){
			case 0:

				break;
			case 1:

				break;
			default:break;
			}
		}
	};

	private LinearLayout lingqianRl;
	private RelativeLayout duobiRl;
	private RelativeLayout yewuRl;
	private RelativeLayout tuiguangRl;

	private TextView lingqian;
	private TextView duobi;
	private TextView yewu;
	private TextView tuiguang;
	private ImageView userIm;

	@Override
	public View initView() {
		// Uses the inflater inherited from the base class; the returned view is what the base
		// activity displays.
		view = inflater.inflate(R.layout.fragment_mypurse, null);

		((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.mypurse_title);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);

		lingqianRl=(LinearLayout)view.findViewById(R.id.mypurse_lingqian_rl);
		duobiRl=(RelativeLayout)view.findViewById(R.id.mypurse_duobi_rl);
		yewuRl=(RelativeLayout)view.findViewById(R.id.mypurse_yewu_rl);
		tuiguangRl=(RelativeLayout)view.findViewById(R.id.mypurse_tuiguang_rl);
		lingqian = (TextView) view.findViewById(R.id.mypurse_lingqian_text);
		duobi = (TextView) view.findViewById(R.id.mypurse_duobi_text);
		yewu = (TextView) view.findViewById(R.id.mypurse_yewu_text);
		tuiguang = (TextView) view.findViewById(R.id.mypurse_tuiguang_text);
		userIm = (ImageView) view.findViewById(R.id.mypurse_my_im);
		
		lingqianRl.setOnClickListener(this);
		duobiRl.setOnClickListener(this);
		yewuRl.setOnClickListener(this);
		tuiguangRl.setOnClickListener(this);
		view.findViewById(R.id.mypurse_recharge).setOnClickListener(this);
		view.findViewById(R.id.mypurse_withdraw).setOnClickListener(this);
		view.findViewById(R.id.mypurse_account_record).setOnClickListener(this);
		view.findViewById(R.id.mypurse_psw).setOnClickListener(this);
		view.findViewById(R.id.mypurse_account_bankcard).setOnClickListener(this);

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		getPersonalInfo();
	}

	/**
	 * 请求我的余额
	 */
	private void getPersonalInfo() {
		if(NetUtils.hasNetInfo(this)){
			// Both menber_id and read_menber_id take the stored "userId" preference, defaulting to
			// "", so the member always requests their own info. With no stored id, both parameters
			// are sent empty.
			OkHttpClientManager.getAsyn(NetworkConstant.REQ_PERSONAL_INFO+"&menber_id="
					+SharedPreferencesUtil.getStringData(this,"userId","")+"&read_menber_id="
					+SharedPreferencesUtil.getStringData(getApplicationContext(), "userId", ""), new OkHttpClientManager.ResultCallback<PersonalInfoBean>() {
				@Override
				public void onError(Request request, Exception e) {
					// Shows the full stack trace text of the failure in a long toast.
					Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
					Log.getStackTraceString(e);
				}

				@Override
				public void onResponse(PersonalInfoBean response) {
					// Only a "success" state updates the screen; any other state leaves the
					// balance text as laid out.
					if(response.state.contentEquals("success")) {
						// Shows available_predeposit after a yuan sign, for example "¥ 12.50".
						lingqian.setText("¥ " + response.data.available_predeposit);
						// Universal Image Loader fetches the avatar URL and sets it on userIm when
						// the image is ready.
						ImageLoader.getInstance().displayImage(response.data.member_avatar, userIm);
					}
				}
			});
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void doRefresh(String refreshName) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_top_back:
			finish();
			break;
		case R.id.mypurse_lingqian_rl:
			startActivity(new Intent(MypurseActivity.this,MyAccountActivity.class));
			break;
		case R.id.mypurse_recharge:
			startActivity(new Intent(MypurseActivity.this,RechargeActivity.class));
			break;
		case R.id.mypurse_withdraw:
			// Withdrawal is not done in the app; the dialog only tells the user where to do it.
			callDialog();

			break;
		case R.id.mypurse_account_record:
			startActivity(new Intent(MypurseActivity.this,AccountRecordActivity.class));
			break;
		case R.id.mypurse_psw:
			startActivity(new Intent(MypurseActivity.this,PayPwdManageActivity.class));
			break;
		case R.id.mypurse_account_bankcard:
			startActivity(new Intent(MypurseActivity.this,MyBankCardActivity.class));
			break;
		default:
			break;
		}
	}

	//提现提示dialog
	private void callDialog(){
		// A new dialog is built on every tap. Touching outside it does not close it, so the user
		// must press a button.
		final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
		View layoutView = LayoutInflater.from(this).inflate(R.layout.dailog_custom, null);
		mDialog.setContentView(layoutView);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();

		TextView text = (TextView) layoutView.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
		bt_cancel.setText("取消");
		bt_sure.setText("确定");
		// Cancel is hidden, leaving the confirm button as the only visible way to close the
		// dialog.
		bt_cancel.setVisibility(View.GONE);
		text.setText("请使用电脑登陆示例商城官网http://www.shop.example「个人中心-账户余额-申请提现」进行操作");
		text.setTextSize(16);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		// Confirm only dismisses the dialog; nothing else is triggered.
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
}
