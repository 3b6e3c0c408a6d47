/*
 * Shows the current user's favourite goods as a paged list that reloads on pull-down and appends
 * on pull-up. initView builds the title bar, the refresh view and the list, then initData loads
 * the first page. Both pull gestures go through getGoodsData, whose asynchronous response replaces
 * or extends goodsData and tells GoodsAdapter to redraw. The page cursor index and the hasmore
 * flag carry over between calls, and tapping a row opens the product detail screen with that row's
 * goods_id.
 */
package com.telnovex.www.dytx.activity.personal.myattention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.beans.personalcenter.myattention.MyAttentionCollectionGoodsBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的商品
 */
public class MyAttentionCollectionGoodsActivity extends MyBaseActivity implements View.OnClickListener {


	private MyListView listView;

	private PullToRefreshView refreshView;

	/**
	 * Backing list for GoodsAdapter. A refresh swaps in the server's list object itself, while a
	 * load-more appends to whichever list is current.
	 */
	private List<MyAttentionCollectionGoodsBean.MyAttentionCollectionGoodsData.MyAttentionCollectionGoodsDataList>
			goodsData = new ArrayList<>();

	private GoodsAdapter goodsAdapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};

	/**
	 * Next page number to request. It is reset to 1 on refresh and advanced by one after each
	 * successful response, so after refreshing page 1 it becomes 2 for the next pull-up.
	 */
	private int index = 1;

	/**
	 * Copy of the server's hasmore flag from the last successful response. When it is false, a
	 * pull-up shows a toast instead of sending a request.
	 */
	private boolean hasmore = true;

	@Override
	public void doRefresh(String refreshName) {}

	@Override
	public View initView() {
		view = inflater.inflate(R.layout.my_attention_collection_goods_activity, null);
		TextView title = (TextView) view.findViewById(R.id.base_top_title);
		title.setText("我收藏的商品");
		view.findViewById(R.id.base_top_back).setOnClickListener(this);

		// Both helpers look up children of view, so the layout must be inflated before they run.
		initRefreshView();
		initListView();

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The first load takes the refresh path, so index and hasmore start from page 1.
		getGoodsData(false);
	}

	private void initRefreshView() {
		refreshView = (PullToRefreshView) view.findViewById(R.id.my_attention_collection_goods_refresh);
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				getGoodsData(false);
				// The spinner is dismissed after a fixed two seconds, whether or not the request
				// has answered by then.
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.onHeaderRefreshComplete();
					}
				}, 2000);
			}
		});

		refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				getGoodsData(true);
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.onFooterRefreshComplete();
					}
				}, 2000);
			}
		});
	}

	private void initListView() {
		listView = (MyListView) view.findViewById(R.id.my_attention_collection_goods_lv);

		goodsAdapter = new GoodsAdapter();
		listView.setAdapter(goodsAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyAttentionCollectionGoodsActivity.this, ShopProductDetailActivity.class);
				// position indexes goodsData directly, so the list must match what the adapter
				// last reported through getCount.
				intent.putExtra("id", goodsData.get(position).goods_id);
				startActivity(intent);
			}
		});
	}

	private void getGoodsData(final boolean isAdd) {
		if (NetUtils.hasNetInfo(context)) {
			// A refresh restarts paging, so an earlier "no more data" state never blocks a
			// pull-down.
			if (!isAdd) {
				index = 1;
				hasmore = true;
			}

			if (!hasmore) {
				Toast.makeText(context, "没有更多数据了", Toast.LENGTH_LONG).show();
			} else {
				// Asks for page index with 10 items per page, keyed by the stored token. After a
				// refresh the first pull-up sends curpage=2 and the second sends curpage=3.
				String url = NetworkConstant.REQ_ATTENTION_COLLECTION_GOODS + "&key=" + CommonUtils.getToken(context) +
						"&curpage=" + index + "&page=" + 10;
				OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<MyAttentionCollectionGoodsBean>() {
					@Override
					public void onError(Request request, Exception e) {
						Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
						Log.getStackTraceString(e);
					}

					@Override
					public void onResponse(MyAttentionCollectionGoodsBean response) {
						// A null response or any code other than 200 leaves the list, index and
						// hasmore untouched.
						if ((response != null) && (response.code == 200)) {
							if (!isAdd) {
								goodsData.clear();
								goodsData = response.datas.favorites_list;
								Toast.makeText(context, "数据已刷新成功", Toast.LENGTH_LONG).show();
							} else {
								goodsData.addAll(response.datas.favorites_list);
								Toast.makeText(context, "新数据已成功加载！", Toast.LENGTH_LONG).show();
							}
							goodsAdapter.notifyDataSetChanged();
							// hasmore and index change only here, so after a failed request the
							// next pull-up asks for the same page again.
							hasmore = response.hasmore;
							index ++;

						}
					}
				});
			}
		} else {
			Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

	private class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return goodsData.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row view is inflated only when none is recycled; the ViewHolder kept in its tag
			// spares findViewById calls when the view is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_my_attention_collection_goods_list, null);
				viewHolder.img = (ImageView) convertView.findViewById(R.id.item_my_attention_collection_goods_img);
				viewHolder.name = (TextView) convertView.findViewById(R.id.item_my_attention_collection_goods_name);
				viewHolder.price = (TextView) convertView.findViewById(R.id.item_my_attention_collection_goods_price);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(goodsData.get(position).goods_image_url, viewHolder.img);
			viewHolder.name.setText(goodsData.get(position).goods_name);
			// The price is shown as received, with a yuan sign in front.
			viewHolder.price.setText("￥ " + goodsData.get(position).goods_price);


			return convertView;
		}
	}

	class ViewHolder {
		ImageView img;
		TextView name;
		TextView price;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_top_back:
				finish();
				break;
		}
	}
}
