/*
 * Shows the complaint list either for complaints the account filed or for ones it received,
 * switched with two tab buttons. Each load posts the token, userOrStore and the current tab to the
 * list endpoint. It passes the reply through Settings.decode, parses it with Gson and installs a
 * fresh TousuListAdapter. The static type field is shared with the adapter, which reads it while
 * binding to pick state icons, so it must be set before each load. Row callbacks either open the
 * dialer for the other party or, for a pending filed complaint, confirm and post a revocation that
 * reloads the list.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.TousuListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：投诉列表
 */

public class TousuListActivity extends AppCompatActivity implements View.OnClickListener {
	private String Tag = "TousuListActivity";
	private RecyclerView recyclerView;
	private TousuListAdapter adapter;
	private TextView tousuTv;
	private TextView beitousuTv;
	private TextView noRecordTv;

	/**
	 * Comes from the launching intent; "user" or any other value picks the request's user_type,
	 * which phone a row dials and which revoke endpoint is used.
	 */
	private String userOrStore;
	/**
	 * Sent as info_type: "self" for the filed tab, "other" for the received tab, always changed
	 * together with type.
	 */
	private String selfOrOther = "self";
	/**
	 * Static so TousuListAdapter can read it during binding: 1 for the filed tab, 2 for the
	 * received tab. Being static, it outlives this activity.
	 */
	public static int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tousu_list);

		recyclerView = (RecyclerView) findViewById(R.id.tousu_list_recyclerview);
		GridLayoutManager layoutManager =
				new GridLayoutManager(this, 1);
		recyclerView.setLayoutManager(layoutManager);

		userOrStore = getIntent().getStringExtra("userOrStore");

		TextView top_title = (TextView) findViewById(R.id.base_top_title);
		top_title.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.base_top_back).setOnClickListener(this);

		tousuTv = (TextView) findViewById(R.id.tousu_list_tousu_touch);
		beitousuTv = (TextView) findViewById(R.id.tousu_list_beitousu_touch);
		noRecordTv = (TextView) findViewById(R.id.tousu_list_no_record);

		tousuTv.setOnClickListener(this);
		beitousuTv.setOnClickListener(this);
		// Reset because an earlier instance may have left the static field at 2, which would make
		// the adapter draw received-tab icons on the default filed tab.
		type = 1;

		getTousuList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_top_back:
				finish();
				break;

			case R.id.tousu_list_tousu_touch:
				// The selected tab gets top_blue1 and the other gets top_blue. selfOrOther and
				// type change before the reload so that the request and the adapter's icons match
				// the new tab.
				tousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue1));
				beitousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue));
				selfOrOther = "self";
				type = 1;
				getTousuList();
				break;

			case R.id.tousu_list_beitousu_touch:
				tousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue));
				beitousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue1));
				selfOrOther = "other";
				type = 2;
				getTousuList();
				break;
		}
	}

	/**
	 * 投诉列表
	 */
	private void getTousuList() {
		// This loading dialog is dismissed in both the success and the error callback.
		final DrawableDialog dialog = new DrawableDialog(TousuListActivity.this);
		dialog.show();
		String url = NetworkConstant.TOUSULIST;
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String result = Settings.decode(response);
						Log.e(Tag, "投诉列表返回：" + result);
						TousuListBean bean = Applications.getGson().fromJson(result, TousuListBean.class);
						final List<TousuListBean.Data> list;
						// A missing data array becomes an empty list, so the adapter still has
						// something to count, and the no-record text is shown instead.
						if (bean.getData() == null) {
							list = new ArrayList<>();
							noRecordTv.setVisibility(View.VISIBLE);
						} else {
							list = bean.getData();
							noRecordTv.setVisibility(View.GONE);
						}
						// A new adapter is made on every load; the 1 tells it to read
						// TousuListActivity.type rather than the other activity's field.
						adapter = new TousuListAdapter(list, 1);
						recyclerView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						adapter.setItemClickListener(new TousuListAdapter.ItemClickListener() {
							@Override
							public void onItemClicked(View v, int position) {

							}

							@Override
							public void onPhoneClicked(View v, int position) {
								String phone;
								// Rows dial the opposite party: a user gets the store phone, and
								// any other value gets the user phone.
								if (userOrStore.equals("user")) {
									phone = list.get(position).getStore_phone();
								} else {
									phone = list.get(position).getUser_phone();
								}
								showDialog("确定要拨打电话吗？", "取消", "确定", 1, phone);
							}

							@Override
							public void onDealClicked(View v, int position) {
								// Revocation is only offered on the filed tab and only while state
								// is "0"; other taps on the state icon do nothing.
								if (type == 1 && list.get(position).getState().equals("0")) {
									// The complaint id travels through the phoneNumber parameter,
									// and mode 2 routes it to chexiaoTousu.
									showDialog("确定要撤销该投诉吗？", "取消", "确定", 2, list.get(position).getId());
								}
							}
						});
						dialog.dismiss();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				Toast.makeText(TousuListActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley reads these fields when it builds the POST body.
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", CommonUtils.getToken(TousuListActivity.this));
				params.put("user_type", userOrStore);
				params.put("info_type", selfOrOther);
				return params;
			}
		};
		Applications.getRequestQueue().add(stringRequest);
	}

	/**
	 * 显示dialog
	 *
	 * @param title
	 */
	private void showDialog(String title, String quxiao, String queding, final int type, final String phoneNumber) {
		final Dialog mDialog = new Dialog(TousuListActivity.this, R.style.CustomDialogTheme);
		LayoutInflater inflater = LayoutInflater.from(TousuListActivity.this.getApplicationContext());
		View layoutView = inflater.inflate(R.layout.dailog_custom, null);
		mDialog.setContentView(layoutView);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		TextView text = (TextView) layoutView.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
		text.setText(title);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 1) {
					// ACTION_DIAL only opens the dialer with the number filled in and leaves
					// placing the call to the user.
					Intent dialIntent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + phoneNumber);
					dialIntent.setData(data);
					startActivity(dialIntent);
				} else if (type == 2) {
					chexiaoTousu(phoneNumber);
				}
				mDialog.dismiss();
			}
		});
	}

	/**
	 * 撤销投诉
	 *
	 * @param tousuId
	 */
	private void chexiaoTousu(final String tousuId) {
		String url;
		// User and store accounts revoke through different endpoints, chosen by the same
		// userOrStore value that the list request sends.
		if (userOrStore.equals("user")) {
			url = NetworkConstant.USERCHEXIAOTOUSU;
		} else {
			url = NetworkConstant.STORECHEXIAOTOUSU;
		}
		final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							String result = Settings.decode(response);
							Log.e(Tag, "撤销投诉返回：" + result);
							JSONObject object = new JSONObject(result);
							object.getInt("code");
							String msg = object.getString("msg");
							// The server's msg is shown, then the list is fetched again so the
							// revoked row's new state appears.
							Toast.makeText(TousuListActivity.this, msg, Toast.LENGTH_SHORT).show();
							//刷新
							getTousuList();
						} catch (JSONException e) {
							// A reply that is not valid JSON, or that lacks code or msg, is only
							// logged, and the list is not reloaded.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Revocation shows no loading dialog, so this error path only shows a toast.
				Toast.makeText(TousuListActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", CommonUtils.getToken(TousuListActivity.this));
				params.put("complaint_id", tousuId);
				return params;
			}
		};
		Applications.getRequestQueue().add(stringRequest);
	}
}
