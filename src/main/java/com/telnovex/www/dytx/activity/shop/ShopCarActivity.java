/*
 * Shopping cart screen backed by one flat list of goods that the server returns grouped into cart
 * lists. When a network is available, getJson posts the user token, rebuilds goodsBeanList, sum
 * and the adapter, and records whether an address exists. Adapter callbacks change quantities
 * (sending getNumJson and editing the local copy), toggle selection, delete items through
 * getDelJson (which reloads the whole cart), or open product details. sumPrice recomputes the
 * checked total after each change, and pay turns the checked goods into a cart_id string for the
 * confirm-order screen.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.personal.address.PersonalAddressListActivity;
import com.telnovex.www.dytx.adapter.ShopCarAdapter;
import com.telnovex.www.dytx.beans.shopBean.shopCarBean.CartListBean;
import com.telnovex.www.dytx.beans.shopBean.shopCarBean.DatasBean;
import com.telnovex.www.dytx.beans.shopBean.shopCarBean.GoodsBean;
import com.telnovex.www.dytx.beans.shopBean.shopCarBean.ShopCar;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarActivity extends Activity implements View.OnClickListener {

	/**
	 * Inverted flag: true means not everything is checked, so the next tap on the all row checks
	 * every item. It starts true and is kept in sync with the icon.
	 */
	private boolean                 issSelectAll = true;
	private Context                 mContext;
	private List<GoodsBean>         goodsBeanList;//购物车信息
	private RecyclerView            recyclerview_shopcar;
	private TextView                price;
	/**
	 * Number of goods in goodsBeanList and the bound of every loop over it. It stays 0 until a
	 * non-empty cart loads, so loops skip the list while it is still null.
	 */
	private int                     sum;
	/**
	 * Position last toggled by the selection callback, used by the del button; 0 if nothing was
	 * toggled yet.
	 */
	private int                     clickId;
	private TextView                text_null;
	private ImageView select_all, shopcar_chat;
	private ShopCarAdapter adapter;
	private Gson            gson;
	private RequestQueue    requestQueue;
	private LinearLayout    no_net_image;
	private RelativeLayout        main;
	private TextView              pay;
	private LinearLayout          all;
	private LinearLayout          ll_back;
	private TextView              del;
	/**
	 * Taken from the latest cart response; pay only proceeds when it is true.
	 */
	private boolean               is_address;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcar);
		mContext = this;
		initView();
		// With no network the cart is never requested; tapping the no-network image re-runs
		// onCreate to retry.
		if(NetUtils.hasNetInfo(mContext)){
			main.setVisibility(View.VISIBLE);
			no_net_image.setVisibility(View.GONE);
			getJson();
		} else{
			main.setVisibility(View.GONE);
			no_net_image.setVisibility(View.VISIBLE);
		}
	}
	
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		shopcar_chat = (ImageView) findViewById(R.id.shopcar_chat);
		select_all = (ImageView) findViewById(R.id.select_all);
		recyclerview_shopcar = (RecyclerView) findViewById(R.id.recyclerview_shopcar);
		all = (LinearLayout) findViewById(R.id.all);
		price = (TextView) findViewById(R.id.price);
		pay = (TextView) findViewById(R.id.pay);
		text_null = (TextView) findViewById(R.id.text_null);
		del = (TextView) findViewById(R.id.del);
		main = (RelativeLayout) findViewById(R.id.main);
		no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
		no_net_image.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		shopcar_chat.setOnClickListener(this);
		all.setOnClickListener(this);
		pay.setOnClickListener(this);
		del.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.all:
				if (issSelectAll) {
					issSelectAll = false;
					select_all.setImageResource(R.drawable.gouwuche_the_selected);
					// Sets every item to the same state, then sumPrice and the adapter refresh
					// show the new total and checkboxes.
					for (int i = 0; i < sum; i++) {
						goodsBeanList.get(i).setChoosed(true);
					}
				} else {
					issSelectAll = true;
					select_all.setImageResource(R.drawable.gouwuche_circumference);
					for (int i = 0; i < sum; i++) {
						goodsBeanList.get(i).setChoosed(false);
					}
				}
				sumPrice();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.pay:
				LogUtil.e(is_address+"-------------");
				if (is_address) {
					String cart_id = "";
					LogUtil.e("购物车商品数量:" + String.valueOf(sum));
					int numSelect = 0;
					// With an empty cart nothing happens here, not even the toast.
					if (sum > 0) {
						for (int i = 0; i < sum; i++) {
							if (goodsBeanList.get(i).isChoosed()) {
								// Each checked good adds "cartId|quantity,". For example, ids 12
								// (qty 2) and 15 (qty 1) give "12|2,15|1,", which is trimmed to
								// "12|2,15|1".
								cart_id = cart_id + goodsBeanList.get(i).getCart_id() + "|" + goodsBeanList.get(i)
										.getGoods_num() + ",";
								numSelect++;
							}
						}
						LogUtil.e("已选择商品数量:" + String.valueOf(numSelect));
						if (numSelect > 0) {
							// Drops the trailing comma; this is only reached when at least one
							// item was appended.
							cart_id = cart_id.substring(0, cart_id.length() - 1);
							LogUtil.e("商品card_id:" + cart_id);
							// The cart closes before the confirm screen starts, so going back does
							// not return here.
							finish();
							Intent intent = new Intent(ShopCarActivity.this, ShopConfirmOrderActivity.class);
							intent.putExtra("payType", "addshopcar");
							intent.putExtra("cart_id", cart_id);
							startActivity(intent);
						} else {
							Toast.makeText(this, "请选择商品", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					addAddressDialog();
				}
				break;
			case R.id.shopcar_chat:
				// Asks MainActivity's handler to switch to tab index 1 (what = 1). This relies on
				// MainActivity.instance being set.
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putInt("index", 1);
				msg.setData(bundle);
				MainActivity.instance.handler.sendMessage(msg);
				finish();
				break;
			case R.id.no_net_image://点击无网络图片
				// Calls onCreate directly, which re-inflates the layout, rebinds the views and
				// requests the cart again if a network is now present.
				onCreate(null);
				break;
			case R.id.del:
				LogUtil.e(String.valueOf(clickId));
				// Deletes the item at clickId, the last position whose checkbox was tapped,
				// whatever its current checked state.
				getDelJson(clickId);
				break;
		}
	}
	
	//添加地址提示框
	private void addAddressDialog() {
		// Outside touches cannot cancel the dialog; only the two buttons dismiss it.
		final Dialog mDialog = new Dialog(ShopCarActivity.this, R.style.CustomDialogTheme);
		View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
		mDialog.setContentView(layoutView);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		TextView text = (TextView) layoutView.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
		text.setText("您还没有设置收货地址,无法生成订单,是否现在去设置?");
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopCarActivity.this, PersonalAddressListActivity.class);
				startActivity(intent);
				mDialog.dismiss();
			}
		});
	}
	//购物车列表
	public void getJson() {
		// The loading dialog stays up until the response or error callback dismisses it.
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		gson = Applications.getGson();
		requestQueue = Applications.getRequestQueue();
		StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_SHOPCAR,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.postJson(response);
				ShopCar shopCar = gson.fromJson(response, ShopCar.class);
				DatasBean datasBean = shopCar.getDatas();
				is_address = datasBean.is_address();
				// For an empty cart, sum becomes 0 so the old goodsBeanList and adapter are
				// ignored by every loop, and the total resets to ¥0.0.
				if (datasBean.getCart_count() == 0) {
					sum = 0;
					sumPrice();
					text_null.setVisibility(View.VISIBLE);
					recyclerview_shopcar.setVisibility(View.GONE);
				} else {
					text_null.setVisibility(View.GONE);
					recyclerview_shopcar.setVisibility(View.VISIBLE);
					List<CartListBean> cartListBeanList = datasBean.getCart_list();
					goodsBeanList = new ArrayList<GoodsBean>();
					// Flattens all cart groups into one list, so positions from the adapter index
					// goodsBeanList directly.
					for (CartListBean cartListBean : cartListBeanList) goodsBeanList.addAll(cartListBean.getGoods());
					sum = goodsBeanList.size();
					// A one-column grid lays the goods out as a plain vertical list.
					recyclerview_shopcar.setLayoutManager(new GridLayoutManager(mContext, 1));
					adapter = new ShopCarAdapter(mContext, goodsBeanList);
					adapter.setRecycleOnClickListener(new ShopCarAdapter.IShopCarListener() {
						@Override
						public void onSetRecycleClickListener(View v, int postion) {
							Intent i = new Intent(mContext, ShopProductDetailActivity.class);
							i.putExtra("id", goodsBeanList.get(postion).getGoods_id());
							startActivity(i);
						}
						
						@Override
						public void onDelClickListener(View view, int postion) {
							// Quantity never drops below 1. The new count is sent to the server
							// first, and the local copy is updated without waiting for or checking
							// the reply.
							int count = Integer.parseInt(goodsBeanList.get(postion).getGoods_num());
							if (count > 1) {
								getNumJson(postion, count - 1);
								goodsBeanList.get(postion).setGoods_num(String.valueOf(count - 1));
								adapter.notifyItemChanged(postion);
							}
							sumPrice();
						}
						
						@Override
						public void onAddClickListener(View view, int postion) {
							int count = Integer.parseInt(goodsBeanList.get(postion).getGoods_num());
							// A quantity of 0 or less is never incremented. Otherwise the count is
							// raised by one the same way as a decrement.
							if (count > 0) {
								getNumJson(postion, count + 1);
								goodsBeanList.get(postion).setGoods_num(String.valueOf(count + 1));
								adapter.notifyItemChanged(postion);
							}
							sumPrice();
						}
						
						@Override
						public void onSelectClickListener(View view, int postion) {
							// Remembers the tapped position for the del button, then syncs the
							// select-all icon and flag with the real selection state.
							clickId = postion;
							goodsBeanList.get(postion).setChoosed(!goodsBeanList.get(postion).isChoosed());
							adapter.notifyItemChanged(postion);
							if (isAllSelected()) {
								issSelectAll = false;
								select_all.setImageResource(R.drawable.gouwuche_the_selected);
							} else {
								issSelectAll = true;
								select_all.setImageResource(R.drawable.gouwuche_circumference);
							}
							sumPrice();
						}
						
						@Override
						public void onItemDelClickListener(View view, int postion) {
							Toast.makeText(mContext, "shanchu", Toast.LENGTH_LONG).show();
							getDelJson(postion);
						}
					});
					recyclerview_shopcar.setAdapter(adapter);
				}
				dialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("wxh", error.getMessage(), error);
				dialog.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Every request authenticates only with the stored token under "key".
				map.put("key", CommonUtils.getToken(mContext));
				return map;
			}
		};
		requestQueue.add(request);
	}
	//删除购物车商品
	public void getDelJson(final int postion) {
		// On success the whole cart is fetched again, so the list, sum, adapter and total all come
		// from the server. On error the failure is only logged.
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		gson = Applications.getGson();
		requestQueue = Applications.getRequestQueue();
		StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_SHOPCAR_DEL,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.postJson(response);
				getJson();
				dialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("wxh", error.getMessage(), error);
				dialog.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("key", CommonUtils.getToken(mContext));
				// Volley calls getParams when it builds the body, so the cart_id is read from
				// goodsBeanList at that moment, not when getDelJson was called.
				map.put("cart_id", goodsBeanList.get(postion).getCart_id());
				return map;
			}
		};
		requestQueue.add(request);
	}
	//购物车商品数量变化
	public void getNumJson(final int postion, final int num) {
		// The reply is only logged, because the caller has already changed the local quantity.
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		gson = Applications.getGson();
		requestQueue = Applications.getRequestQueue();
		StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_SHOPCAR_NUM,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.postJson(response);
				dialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("wxh", error.getMessage(), error);
				dialog.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("key", CommonUtils.getToken(mContext));
				map.put("cart_id", goodsBeanList.get(postion).getCart_id());
				// Sends the new absolute quantity, not a delta.
				map.put("quantity", String.valueOf(num));
				return map;
			}
		};
		requestQueue.add(request);
	}

	/**
	 * Returns true when sum is 0, because the loop never runs.
	 */
	private boolean isAllSelected() {
		boolean flag = true;
		for (int i = 0; i < sum; i++) {
			if (goodsBeanList.get(i).isChoosed() == false) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * Adds quantity × promotion price over the checked goods only. For example, 2 × 9.90 plus 1 ×
	 * 5.5 gives 25.3. Quantities and prices are parsed from strings, so non-numeric values throw.
	 */
	private void sumPrice() {
		float sumPrice = 0.00f;
		for (int i = 0; i < sum; i++) {
			if (goodsBeanList.get(i).isChoosed()) {
				int num = Integer.parseInt(goodsBeanList.get(i).getGoods_num());
				float price = Float.parseFloat(goodsBeanList.get(i).getGoods_promotion_price());
				sumPrice += num * price;
			}
		}
		// Rounds to two decimals via Math.round(x*100)/100. Trailing zeros are not padded, so
		// 25.30 shows as "¥25.3".
		this.price.setText("¥"+String.valueOf(Math.round(sumPrice*100.0f)/100.0f));
	}
	
}
