/*
 * Runs a withdrawal form: it shows the maximum amount from the "je" extra, checks the entered
 * account, name and amount, and passes them to WithdrawEnsureActivity. Saved bank cards load when
 * doRefresh receives "withdraw_bank_card". The network callback posts to handler, which switches
 * between the card row and the add-card row and picks the card to show. A popup list lets the user
 * choose another card by its index in bankInfoList. A separate WeChat path starts in loginByWx,
 * receives an openId through handler2, binds it in sendBindWx and refreshes the bind label in
 * getBindData.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.RealNameActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypurse.BankListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.wxapi.WXEntryActivity;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends MyBaseActivity implements View.OnClickListener {

	private String Tag = "WithdrawActivity";
	/**
	 * Set in initView and cleared in onDestroy, so while a screen is alive this static points at
	 * the most recently created one.
	 */
	public static WithdrawActivity instance;

	private RelativeLayout bankRl;
	private ImageView bankImg;
	private TextView bankTitle;
	private TextView bankInfo;
	
	private LinearLayout addRl;
	private EditText money;
	private PopupWindow popWindow;
	private ListView popBankLv;
	private RelativeLayout popAddRl;

	/**
	 * Starts empty and is replaced whole by message 0. The popup adapter and initDefaultBank both
	 * read it by position, so chosenBankIndex only makes sense against the current list.
	 */
	private List<BankListBean.BankInfo> bankInfoList = new ArrayList<BankListBean.BankInfo>();
	/**
	 * Message codes: 0 carries a non-empty card list, 1 means the user has no cards, and 2 means
	 * the user picked a card in the popup. Because the fields are touched here, every view change
	 * for these cases runs on this handler's thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The cast relies on getBankList putting response.data into message 0.
				bankInfoList = (List<BankListBean.BankInfo>) msg.obj;
				bankRl.setVisibility(View.VISIBLE);
				bankRl.setClickable(true);
				addRl.setVisibility(View.GONE);
				addRl.setClickable(false);
				// Passing -1 asks initDefaultBank to find the default card itself.
				initDefaultBank(-1);
				break;
			case 1:
				bankRl.setVisibility(View.GONE);
				bankRl.setClickable(false);
				addRl.setVisibility(View.VISIBLE);
				addRl.setClickable(true);
				break;
			case 2:
				// chosenBankIndex was set by the popup click just before this message was posted.
				initDefaultBank(chosenBankIndex);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Paired by position with bankTitles: a card whose name contains bankTitles[j] gets
	 * bankImgs[j], so both arrays must keep the same 14 entries in the same order.
	 */
	int[] bankImgs = new int[] { R.drawable.bank_gd, R.drawable.bank_gf, R.drawable.bank_gs, R.drawable.bank_hx,
			R.drawable.bank_js, R.drawable.bank_jt, R.drawable.bank_ms, R.drawable.bank_ny, R.drawable.bank_pf,
			R.drawable.bank_xy, R.drawable.bank_yz, R.drawable.bank_zx, R.drawable.bank_zg, R.drawable.bank_zs };
	String[] bankTitles = new String[] { "光大银行", "广发银行", "中国工商银行", "华夏银行", "中国建设银行", "中国交通银行", "民生银行", "中国农业银行",
			"浦发银行", "兴业银行", "中国邮政储蓄银行", "中信银行", "中国银行", "招商银行" };
	/**
	 * Stays -1 until initDefaultBank or the popup picks a card.
	 */
	private int chosenBankIndex = -1;

	/**
	 * Holds the maximum withdrawable amount as text. postRequest parses it, so it must stay
	 * numeric.
	 */
	private String ketiJe;
	
	private EditText phone;
	private EditText name;
	private TextView bindMsg;
	/**
	 * It is created in loginByWx and closed in handler2.
	 */
	private DrawableDialog loginDialog;
	
	@Override
	public View initView() {
		view = inflater.inflate(R.layout.activity_withdraw, null);
		instance = this;
		((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.withdraw_title);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		bankRl = (RelativeLayout) view.findViewById(R.id.mypurse_withdraw_bank_rl);
		bankImg = (ImageView) view.findViewById(R.id.mypurse_withdraw_bank_img);
		bankTitle = (TextView) view.findViewById(R.id.mypurse_withdraw_bank_title);
		bankInfo = (TextView) view.findViewById(R.id.mypurse_withdraw_bank_info);
		addRl = (LinearLayout) view.findViewById(R.id.mypurse_withdraw_add_rl);
		money = (EditText) view.findViewById(R.id.mypurse_withdraw_detail);
		view.findViewById(R.id.mypurse_withdraw_commit).setOnClickListener(this);
		
		bindMsg = (TextView) view.findViewById(R.id.mypurse_withdraw_bind_msg);
		
		phone = (EditText) view.findViewById(R.id.phone_editText);
		name = (EditText) view.findViewById(R.id.name_editText);
		bankRl.setOnClickListener(this);
		addRl.setOnClickListener(this);
		bindMsg.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		ketiJe = getIntent().getStringExtra("je");
		// Without the extra the limit becomes "0.00", so postRequest rejects any positive amount.
		ketiJe = (ketiJe==null)?"0.00":ketiJe;
		money.setHint("最大可提现金额 ¥ "+ketiJe);
	}

	private Dialog tipDialog;

	/**
	 * Stores the dialog in tipDialog so onResume can tell whether one is already showing. Cancel
	 * closes this whole screen, while confirm opens RealNameActivity on top of it.
	 */
	private void showTip(String title, String cancel, String sure, final int type) {
		final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
		tipDialog = mDialog;
		View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
		mDialog.setContentView(layoutView);
		// With outside touches disabled, the user has to pick one of the two buttons.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		TextView text = (TextView) layoutView.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
		text.setText(title);
		bt_cancel.setText(cancel);
		bt_sure.setText(sure);
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				finish();
			}
		});
		bt_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				Intent intent = new Intent(WithdrawActivity.this,RealNameActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs on every resume, so coming back from RealNameActivity without finishing
		// brings the tip back. The isShowing test stops tips from stacking.
		if(!CommonUtils.getIsRealName(this) && (tipDialog == null || !tipDialog.isShowing())){
			showTip("您未完成实名认证", "以后再说", "马上认证", 0);
		}
	}

	@Override
	public void onDestroy() {
		// This guard keeps an older screen being destroyed from clearing the reference held by a
		// newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	private void getBankList() {
		if (NetUtils.hasNetInfo(context)) {
			// The cards are requested for the current user id. The result is parsed into a
			// BankListBean.
			OkHttpClientManager.getAsyn(NetworkConstant.REQ_BANK_LIST + "&member_id=" + CommonUtils.getUserId(context),
					new OkHttpClientManager.ResultCallback<BankListBean>() {
						@Override
						public void onError(Request request, Exception e) {
							// The toast shows the full stack trace text, and the rows stay as they
							// were.
							Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
							Log.getStackTraceString(e);
						}

						@Override
						public void onResponse(BankListBean response) {
							if (response != null) {
								// Only code 200 changes anything. A null response or any other
								// code leaves both rows untouched.
								if (response.code == 200) {
									if (response.data != null && response.data.size() > 0) {
										Log.e("test", "response.data   " + response.data.toString());
										// Posting to handler instead of touching views here puts
										// the UI changes on the handler's thread.
										handler.obtainMessage(0, response.data).sendToTarget();
									} else {
										handler.obtainMessage(1).sendToTarget();
									}
								}
							}
						}
					});
		} else {
			Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * With -1, it takes the first card whose is_de is "1" and whose name contains a known bank
	 * title, shows it and returns. For example, with cards [A is_de "0", B is_de "1" named with
	 * 招商银行], chosenBankIndex becomes 1 and the icon is bankImgs[13]. Any other index is shown as
	 * given. The list must not be empty.
	 */
	private void initDefaultBank(int index) {
		if (index == -1) {
			for (int i = 0; i < bankInfoList.size(); i++) {
				if (bankInfoList.get(i).is_de.contentEquals("1")) {
					chosenBankIndex = i;
					for (int j = 0; j < bankTitles.length; j++) {
						if (bankInfoList.get(i).member_band_name.contains(bankTitles[j])) {
							bankImg.setImageResource(bankImgs[j]);
							bankTitle.setText(bankInfoList.get(i).member_band_name);
							bankInfo.setText("尾号  " + getBankLastNum(bankInfoList.get(i).member_band_num) + "  "
									+ bankInfoList.get(i).member_band_type);
							return;
						}
					}
				}
			}
			// This runs when no default card matched. Card 0 is shown only if its name contains a
			// known title.
			for (int i = 0; i < bankTitles.length; i++) {
				if (bankInfoList.get(0).member_band_name.contains(bankTitles[i])) {
					bankImg.setImageResource(bankImgs[i]);
					bankTitle.setText(bankInfoList.get(0).member_band_name);
					bankInfo.setText("尾号  " + getBankLastNum(bankInfoList.get(0).member_band_num) + "  "
							+ bankInfoList.get(0).member_band_type);
					chosenBankIndex = 0;
				}
			}
		} else {
			// A card whose name matches no title leaves the previous icon and text on screen.
			for (int i = 0; i < bankTitles.length; i++) {
				if (bankInfoList.get(index).member_band_name.contains(bankTitles[i])) {
					bankImg.setImageResource(bankImgs[i]);
					bankTitle.setText(bankInfoList.get(index).member_band_name);
					bankInfo.setText("尾号  " + getBankLastNum(bankInfoList.get(index).member_band_num) + "  "
							+ bankInfoList.get(index).member_band_type);
				}
			}
		}
	}

	/**
	 * Returns the last four characters, for example "6222021234" gives "1234". Shorter strings
	 * come back whole.
	 */
	private String getBankLastNum(String bankNum) {
		if (bankNum.length() >= 4) {
			return bankNum.substring(bankNum.length() - 4);
		} else {
			return bankNum;
		}
	}

	@Override
	public void doRefresh(String refreshName) {
		// Other refresh names are ignored, so this is the only path that loads the card list.
		if (refreshName.contentEquals("withdraw_bank_card")) {
			getBankList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_top_back:
			finish();
			break;
		case R.id.mypurse_withdraw_commit:
			postRequest();
			break;
		case R.id.mypurse_withdraw_bank_rl:
			showBankPopwin();
			break;
		case R.id.pop_withdraw_add_rl:
			Intent intent = new Intent(this, AddBankCardActivity.class);
			startActivity(intent);
			break;
		case R.id.mypurse_withdraw_bind_msg:
			loginByWx();
			break;
		default:
			break;
		}
	}

	/**
	 * Validates in order: account, name, then amount. The first failure shows a toast and stops.
	 * The bank card shown above is not passed on; the account and name fields are.
	 */
	private void postRequest(){
		String phoneStr = phone.getText().toString();
		String nameStr = name.getText().toString();
		if("".equals(phoneStr)||phoneStr == null){
			Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
			return;
		}
		if("".equals(nameStr)||nameStr == null){
			Toast.makeText(this, "请输入该支付宝账户的真实姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Any text that parseDouble rejects, including an empty field, ends here with a toast.
		Double ti;
		try {
			ti = Double.parseDouble(money.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(context, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// This parse sits outside the try, so ketiJe must hold a number string.
		Double ke = Double.parseDouble(ketiJe);
		Log.e(Tag, "ti="+ti+"   ke="+ke);
		// For example, with ketiJe "100.50", typing "120" gives 120 > 100.5 and is rejected, while
		// "100.50" passes.
		if(ti>ke){
			Toast.makeText(context, "没有那么多可以提现哦！", Toast.LENGTH_LONG).show();
			return;
		}
		
		Intent intent = new Intent(this, WithdrawEnsureActivity.class);
		// The raw field text is passed on rather than the parsed value, so "100.5" stays exactly
		// as typed.
		intent.putExtra("money", money.getText().toString());
		intent.putExtra("bankname", "银行名");
		intent.putExtra("bankno", "卡号");
		intent.putExtra("username", "真实姓名");
		intent.putExtra("zfbPhone", phoneStr);
		intent.putExtra("zfbName", nameStr);
		startActivity(intent);
	}
	
	/**
	 * Builds a new popup on every call. It lists bankInfoList live, and its add row uses this
	 * activity's onClick to open AddBankCardActivity.
	 */
	private void showBankPopwin() {
		View vPopWindow = inflater.inflate(R.layout.pop_withdraw_bank, null, false);
		popWindow = new PopupWindow(vPopWindow, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		popBankLv = (ListView) vPopWindow.findViewById(R.id.pop_withdraw_bank_lv);
		popAddRl = (RelativeLayout) vPopWindow.findViewById(R.id.pop_withdraw_add_rl);
		popAddRl.setOnClickListener(this);
		popBankLv.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return bankInfoList.size();
			}

			@Override
			public Object getItem(int position) {
				return bankInfoList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row is inflated for every position without reusing convertView. A card
				// whose name matches no title keeps the layout's defaults.
				View view = inflater.inflate(R.layout.item_withdraw_pop_bank, null);
				ImageView img = (ImageView) view.findViewById(R.id.item_pop_withdraw_bank_img);
				TextView title = (TextView) view.findViewById(R.id.item_pop_withdraw_bank_title);
				TextView info = (TextView) view.findViewById(R.id.item_pop_withdraw_bank_info);
				ImageView choose = (ImageView) view.findViewById(R.id.item_pop_withdraw_bank_choose);
				for (int j = 0; j < bankTitles.length; j++) {
					if (bankInfoList.get(position).member_band_name.contains(bankTitles[j])) {
						img.setImageResource(bankImgs[j]);
						title.setText(bankInfoList.get(position).member_band_name);
						info.setText("尾号  " + getBankLastNum(bankInfoList.get(position).member_band_num) + "  "
								+ bankInfoList.get(position).member_band_type);
					}
				}
				// The choice marker is always hidden, so the current selection is not marked in
				// the list.
				choose.setVisibility(View.GONE);
				return view;
			}
		});
		popBankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is stored before message 2 is posted, because handler reads
				// chosenBankIndex when it handles the message. Dismissing the popup then restores
				// the window alpha.
				chosenBankIndex = position;
				handler.obtainMessage(2).sendToTarget();
				popWindow.dismiss();
			}
		});
		// This halves the window alpha while the popup is up. onDismiss restores alpha 1 and
		// clears FLAG_DIM_BEHIND.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
		popWindow.setFocusable(true);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
		popWindow.showAtLocation(view, Gravity.CENTER, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	
	/**
	 * Fetches the user's binding status with Volley and decodes the body with Settings.decode
	 * before parsing it. Only the WeChat field changes the label. Any missing key throws
	 * JSONException, which leaves the label as it was.
	 */
	private void getBindData() {
		String userId = CommonUtils.getUserId(this);
		String url = NetworkConstant.GETBRIDMSG+"&menber_id="+userId+"&read_menber_id="+userId;
		Log.e(Tag, "请求url"+url);
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		StringRequest stringRequest= new StringRequest(com.android.volley.Request.Method.GET,url,new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				String s1 = Settings.decode(s);
				Log.e(Tag, "返回："+s1);
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(s1);
					// The "data" value is read as a string and then parsed again as its own JSON
					// object.
					JSONObject json = new JSONObject(jsonObject.getString("data"));
					String weChatState = json.getString("member_weixinopenid");
					String qqState = json.getString("member_qqgetda");
					String sinaState = json.getString("member_sinagetda");
					
					// A null value, an empty string and the literal text "null" all count as not
					// bound.
					if(weChatState == null||"".equals(weChatState)||"null".equals(weChatState)){
						bindMsg.setText("点我绑定微信");
					}else{
						bindMsg.setText("提现到已绑定的微信");
					}
					if(qqState == null||"".equals(qqState)||"null".equals(qqState)){
					}else{
					}
					if(sinaState == null||"".equals(sinaState)||"null".equals(sinaState)){
					}else{
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(Tag, "连接失败");
				dialog.dismiss();
			}
		});
		Applications.getRequestQueue().add(stringRequest);
	}
	/**
	 * Starts WeChat authorization with scope snsapi_userinfo. The random state goes into
	 * Settings.weChatTXBrindState, and Applications.WX_TYPE is set to TYPE_LOGIN before sendReq so
	 * the request goes out with that shared state already in place.
	 */
	public void loginByWx() {
		loginDialog = new DrawableDialog(this);
		loginDialog.show();
		/* state防止跨站攻击 */
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		if (!Applications.iwxapi.isWXAppInstalled()) {
			dialog.dismiss();
			Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
		} else {
			String state = String.valueOf(new SecureRandom().nextLong());
			Settings.weChatTXBrindState = state;
			Applications.WX_TYPE = WXEntryActivity.TYPE_LOGIN;
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = state;
			Applications.iwxapi.sendReq(req);
			dialog.dismiss();
		}
	}
	
	/**
	 * Sends the user's token and the openId to the bind endpoint. On success it refreshes the
	 * label through getBindData and shows the server's "msg". On failure it only logs and closes
	 * the progress dialog.
	 */
	private void sendBindWx(String openId) {
		String url = NetworkConstant.BINDWECHAT+"&key="+CommonUtils.getToken(this)+"&openid="+openId;
		Log.e(Tag, "请求url"+NetworkConstant.BINDWECHAT);
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		StringRequest stringRequest= new StringRequest(com.android.volley.Request.Method.GET,url,new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				String s1 = Settings.decode(s);
				Log.e(Tag, "返回："+s1);
				dialog.dismiss();
				// The label refresh is started before parsing, so it happens even when the body
				// has no "msg".
				getBindData();
				try {
					JSONObject jsonObject = new JSONObject(s1);
					String msg = jsonObject.getString("msg");
					Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(Tag, "连接失败");
				dialog.dismiss();
			}
		});
		Applications.getRequestQueue().add(stringRequest);
	}
	/**
	 * Public so an openId can be delivered from outside. Message 0 must carry "openId" in its data
	 * bundle.
	 */
	public Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 0:
				String openId = bundle.getString("openId");
				Log.e(Tag, "收到的openId="+openId);
				// This assumes loginByWx ran first, since loginDialog is only created there.
				loginDialog.dismiss();
				sendBindWx(openId);
				break;
			}
		}
	};
}
