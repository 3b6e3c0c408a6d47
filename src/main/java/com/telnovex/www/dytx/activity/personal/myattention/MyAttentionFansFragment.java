/*
 * Lists the members who follow the current user, with pull-down refresh and pull-up paging.
 * getFansData requests one page for the stored user id. Its network callback records paging state
 * and posts the rows to handler, where message 0 replaces fansData and message 1 appends to it
 * before FansAdapter redraws. index and totalPage carry over between calls, and totalPage is
 * learned only from a refresh, so a pull-up before the first refresh succeeds is treated as having
 * no more pages. Tapping a row opens that member's home page.
 */
package com.telnovex.www.dytx.activity.personal.myattention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.beans.personalcenter.myattention.MyAttentionFansBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BaseFragment;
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
 * 我的关注（粉丝）
 */
public class MyAttentionFansFragment extends BaseFragment {


	private MyListView listView;

	private PullToRefreshView refreshView;

	private List<MyAttentionFansBean.MyAttentionFansData> fansData = new ArrayList<>();
	private FansAdapter fansAdapter;

	/**
	 * List changes are applied on the handler's looper rather than inside the HTTP callback. what
	 * 0 swaps in the received list, what 1 appends it, and other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					fansData.clear();
					// The cast matches what getFansData sends as obj, namely response.data.
					fansData = (List<MyAttentionFansBean.MyAttentionFansData>) msg.obj;
					fansAdapter.notifyDataSetChanged();
					break;
				case 1:
					fansData.addAll((List<MyAttentionFansBean.MyAttentionFansData>) msg.obj);
					fansAdapter.notifyDataSetChanged();
					break;
			}
		}
	};


	/**
	 * Next page a pull-up will request. It becomes 2 after a successful refresh and rises by one
	 * after each successful pull-up.
	 */
	private int index = 1;
	/**
	 * Page count reported by the last successful refresh. It starts at 0, so index 1 already
	 * exceeds it until a refresh succeeds.
	 */
	private int totalPage = 0;

	@Override
	public void doRefresh(String refreshName) {}

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.my_attention_fans_fragment, null);
		initRefreshView();
		initListView();
		return view;
	}

	private void initRefreshView() {
		refreshView = (PullToRefreshView) view.findViewById(R.id.my_attention_fans_refresh);
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				getFansData(false);
				// The indicator closes after two seconds regardless of when the response arrives.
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
				getFansData(true);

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
		listView = (MyListView) view.findViewById(R.id.my_attention_fans_lv);

		fansAdapter = new FansAdapter();
		listView.setAdapter(fansAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
				// The row's member_id is handed over under the key "userId".
				intent.putExtra("userId", fansData.get(position).member_id);

				startActivity(intent);
			}
		});
	}

	private void getFansData(final boolean isAdd) {
		if (NetUtils.hasNetInfo(context)) {
			// page is final so the anonymous callback can still read it when the response arrives.
			final int page;
			if (!isAdd) {
				page = 1;
			} else {
				// Worked case: a refresh reports total_page 3 and leaves index at 2. Pull-ups then
				// load pages 2 and 3, index reaches 4, and the next pull-up stops here with a
				// toast and sends no request.
				if (index > totalPage) {
					Toast.makeText(context, "没有更多数据了", Toast.LENGTH_LONG).show();
					return;
				}
				page = index;
			}
			// Only the user id and the page number are sent; no page size or token is added here.
			String url = NetworkConstant.REQ_ATTENTION_FANS + "&member_id=" + CommonUtils.getUserId(context) + "&curpage=" + page;
			OkHttpClientManager.getAsyn(url, new
					OkHttpClientManager.ResultCallback<MyAttentionFansBean>() {
						@Override
						public void onError(Request request, Exception e) {
							Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
							Log.getStackTraceString(e);
						}

						@Override
						public void onResponse(MyAttentionFansBean response) {
							if ((response != null) && (response.code == 200)) {
								// A null data field skips both the paging update and the list
								// change, so the next pull-up asks for the same page again.
								if ((response.data != null)) {
									if (!isAdd) {
										// page is always 1 on this path, so index becomes 2, and
										// totalPage is updated only here.
										index = page + 1;
										Toast.makeText(context, "数据已刷新成功", Toast.LENGTH_LONG).show();
										totalPage = response.total_page;
										handler.obtainMessage(0, response.data).sendToTarget();
									} else {
										index ++;
										Toast.makeText(context, "新数据已成功加载！", Toast.LENGTH_LONG).show();
										handler.obtainMessage(1, response.data).sendToTarget();
									}
								}
							}
						}
					});
		} else {
			Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The first load uses the refresh path, which is what sets totalPage for later pull-ups.
		getFansData(false);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private class FansAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return fansData.size();
		}

		@Override
		public Object getItem(int position) {
			return fansData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_my_attention_fans_list, null);
				viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_my_attention_fans_photo);
				viewHolder.gender = (ImageView) convertView.findViewById(R.id.item_my_attention_fans_gender);
				viewHolder.trans = (ImageView) convertView.findViewById(R.id.item_my_attention_fans_trans);
				viewHolder.name = (TextView) convertView.findViewById(R.id.item_my_attention_fans_name);
				viewHolder.age = (TextView) convertView.findViewById(R.id.item_my_attention_fans_age);
				viewHolder.guanzhu = (TextView) convertView.findViewById(R.id.item_my_attention_fans_guanzhu);
				viewHolder.note = (TextView) convertView.findViewById(R.id.item_my_attention_fans_note);
				viewHolder.time = (TextView) convertView.findViewById(R.id.item_my_attention_fans_time);
				viewHolder.tips = (LinearLayout) convertView.findViewById(R.id.item_my_attention_fans_tips);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(fansData.get(position).friend_frommavatar, viewHolder.photo);
			viewHolder.name.setText(fansData.get(position).member_name);
			// A sex value of "2" selects the girl icon; any other value, including null, shows the
			// boy icon.
			if ((fansData.get(position).member_sex != null) && (fansData.get(position).member_sex.contentEquals("2"))) {
				viewHolder.gender.setImageResource(R.drawable.ershou_sex_girl);
			} else {
				viewHolder.gender.setImageResource(R.drawable.ershou_sex_boy);
			}

			// A missing birthday is set to empty text explicitly, because a recycled row would
			// otherwise keep the previous member's text.
			if (fansData.get(position).member_birthday != null) {
				viewHolder.age.setText(fansData.get(position).member_birthday);
			} else {
				viewHolder.age.setText("");
			}

			// Follow and fan counts share one text view, separated by spaces.
			viewHolder.guanzhu.setText("关注 " + fansData.get(position).friend_feiguanzhu + "   粉丝 " + fansData.get(position).friend_feisi);

			if (fansData.get(position).member_dragon_qianming != null) {
				viewHolder.note.setText(fansData.get(position).member_dragon_qianming);
			} else {
				viewHolder.note.setText("");
			}
			// friend_addtime is formatted by CommonUtils.getTimeByString with mode 2.
			viewHolder.time.setText(CommonUtils.getTimeByString(fansData.get(position).friend_addtime, 2));


			return convertView;
		}
	}

	class ViewHolder {
		ImageView photo;
		ImageView gender;
		ImageView trans;
		TextView name;
		TextView age;
		TextView guanzhu;
		TextView note;
		TextView time;
		LinearLayout tips;
	}
}
