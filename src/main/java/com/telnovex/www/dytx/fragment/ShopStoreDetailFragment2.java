/*
 * Lists a store's products in a grid whose column count comes from the shared
 * Applications.productListStyle. It reloads from the server whenever a sort tab or the layout
 * toggle is tapped. onActivityCreated finds the views and registers click handling, then loads
 * with key 1. Each getJson call builds a GET URL from the store id and key and shows a loading
 * dialog; on success it replaces the layout manager and adapter with fresh ones. Requests are
 * tagged with the fragment, so onDestroyView can cancel them and dismiss the latest dialog.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.adapter.ShopsStoreAllProductAdapter;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.AllproductBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.AllproductDatasBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.AllproductGoodsListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class ShopStoreDetailFragment2 extends Fragment implements View.OnClickListener {

	private View view;
	private RecyclerView stroe_recyclerview1;
	private ShopsStoreAllProductAdapter adapter1;
	private RequestQueue requestQueue;
	private Gson gson;
	private TextView store_text1;
	private TextView store_text2;
	private TextView store_text3;
	private TextView store_text4;
	private ImageView store_image5;
	/**
	 * Holds the dialog from the most recent getJson call, so onDestroyView can dismiss it if the
	 * view goes away mid-request.
	 */
	private DrawableDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shopstoredetail_2,null);
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, since both onClick and getJson's success callback use the views
		// it finds.
		initView();
       getJson(1);
    }

	@Override
	public void onDestroyView() {
		// Cancels only requests tagged with this fragment; in Volley a cancelled request delivers
		// neither listener, so no callback touches the destroyed views.
		Applications.getRequestQueue().cancelAll(this);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
		super.onDestroyView();
	}

	private void initView() {
		stroe_recyclerview1 = view.findViewById(R.id.stroe_recyclerview1);

		store_text1=(TextView)view.findViewById(R.id.store_text1);
		store_text2=(TextView)view.findViewById(R.id.store_text2);
		store_text3=(TextView)view.findViewById(R.id.store_text3);
		store_text4=(TextView)view.findViewById(R.id.store_text4);

		store_image5=(ImageView)view.findViewById(R.id.store_image5);

		store_text1.setOnClickListener(this);
		store_text2.setOnClickListener(this);
		store_text3.setOnClickListener(this);
		store_text4.setOnClickListener(this);
		store_image5.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.store_text1:
				store_text1.setTextColor(getResources().getColor(R.color.my_color_juhong));
				store_text2.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text3.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text4.setTextColor(getResources().getColor(R.color.Grey_900));
				getJson(0);
				break;
			case R.id.store_text2:
				store_text1.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text2.setTextColor(getResources().getColor(R.color.my_color_juhong));
				store_text3.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text4.setTextColor(getResources().getColor(R.color.Grey_900));
				getJson(3);
				break;
			case R.id.store_text3:
				store_text1.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text2.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text3.setTextColor(getResources().getColor(R.color.my_color_juhong));
				store_text4.setTextColor(getResources().getColor(R.color.Grey_900));
				getJson(4);
				break;
            case R.id.store_text4:
                store_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                store_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                store_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                store_text4.setTextColor(getResources().getColor(R.color.my_color_juhong));
                getJson(5);
                break;
			case R.id.store_image5:
				// The toggle flips the shared style between 1 and 2, which later becomes the
				// grid's span count, and reloads with key 1. Any other style value leaves the icon
				// and the list unchanged but still greys all tabs.
				if (Applications.productListStyle == 1){
					Applications.productListStyle = 2;
					store_image5.setImageResource(R.drawable.shopping_card);
					getJson(1);
				}else if (Applications.productListStyle == 2){
					Applications.productListStyle = 1;
					store_image5.setImageResource(R.drawable.shopping_list2);
					getJson(1);
				}
				store_text1.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text2.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text3.setTextColor(getResources().getColor(R.color.Grey_900));
				store_text4.setTextColor(getResources().getColor(R.color.Grey_900));
				break;
			default:
				break;
		}
	}

	/**
	 * key goes straight into the query and order is always 1, so for key 3 the URL ends
	 * "&store_id=<id>&key=3&order=1". The dialog is shown before the request is queued and is
	 * dismissed in either callback.
	 */
	public void getJson(int key) {

		final DrawableDialog dialog = new DrawableDialog(getActivity());
		dialog.show();
		loadingDialog = dialog;
		String url = NetworkConstant.SHOP_STORE_ALLPRODUCT + "&store_id=" + ShopStoreDetailActivity.instance.getStoreId() + "&key=" + key+"&order=1";
		LogUtil.e("店铺全部商品:"+url);
		// Both gson and the queue come from Applications and are kept in fields, which the success
		// listener reads for gson.
		gson = Applications.getGson();
		requestQueue = Applications.getRequestQueue();
		// 实例化 StringRequest
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						AllproductBean allproductBean = gson.fromJson(s, AllproductBean.class);
						AllproductDatasBean allproductDatasBean = allproductBean.getDatas();
						final List<AllproductGoodsListBean> allproductDatasBeanGoods_list = allproductDatasBean.getGoods_list();
						// A new layout manager is set on each response so a style change takes
						// effect; span count 2 gives two columns, and 1 gives a single-column
						// list.
						stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(), Applications.productListStyle));
						adapter1 = new ShopsStoreAllProductAdapter(getActivity(), allproductDatasBeanGoods_list);
						adapter1.setRecycleOnClickListener(new ShopsStoreAllProductAdapter.IShopsStoreAllProductListener() {
							@Override
							public void onSetRecycleClickListener(View v, int postion) {
								Intent intent = new Intent(getActivity(), ShopProductDetailActivity.class);
								// The click handler reads from the list captured for this
								// response, so positions match the adapter built from it.
								intent.putExtra("id",allproductDatasBeanGoods_list.get(postion).getGoods_id());
								startActivity(intent);
							}
						});
						stroe_recyclerview1.setAdapter(adapter1);
						dialog.dismiss();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e("shop", volleyError.getMessage(), volleyError);
						dialog.dismiss();
					}
				}
		);
		// 将请求加入全局队列中
		request.setTag(this);
		// The tag set just above is what lets onDestroyView cancel this request.
		requestQueue.add(request);
	}
}
