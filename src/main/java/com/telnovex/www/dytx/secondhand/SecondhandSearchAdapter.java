/*
 * Binds the search screen's item maps to rows of secondhand_goods_layout in a RecyclerView. The
 * adapter keeps the caller's list object, so the owner fills or clears it and then calls
 * notifyDataSetChanged. onBindViewHolder reads each map by key, prefixes prices, picks a gender
 * icon and loads images with Universal Image Loader. It also forwards taps on the row's touch area
 * to the registered ItemClickListener with the row's position. ViewHolder looks up the row's views
 * once per inflated row, so binding reuses them.
 */
package com.telnovex.www.dytx.secondhand;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.fragment.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class SecondhandSearchAdapter extends
		RecyclerView.Adapter<SecondhandSearchAdapter.ViewHolder> {

	private List<Map<String, Object>> dataList;
	private String Tag = "SecondhandSearchAdapter";

	public SecondhandSearchAdapter(List<Map<String, Object>> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Lets the owning screen decide what a tap does; position indexes the same list the adapter
	 * reads.
	 */
	public static interface ItemClickListener {
		public void onItemClicked(View view, int position);
	}

	private ItemClickListener itemClickListener;

	/**
	 * Can be set after construction; while none is set, taps are ignored.
	 */
	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.secondhand_goods_layout, parent, false);
		return new ViewHolder(itemView);
	}

	private Map<String, Object> getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public void onBindViewHolder(SecondhandSearchAdapter.ViewHolder holder,
			final int position) {
		Map<String, Object> bindMap = getItem(position);
		String tagName = bindMap.get("name") + "";
		holder.sp_name.setText((String) bindMap.get("name"));
		holder.sp_details.setText((String) bindMap.get("details"));
		// For example, price "25" shows as "¥25"; a missing key shows "¥null", since concatenation
		// turns null into "null".
		holder.price.setText("¥" + (String) bindMap.get("price"));
		holder.price_old.setText("¥" + (String) bindMap.get("price_old"));
		holder.pnew.setText((String) bindMap.get("pnew"));
		holder.read_count.setText((String) bindMap.get("read_count"));
		holder.user_name.setText("" + (String) bindMap.get("user_name"));
		// Only "1" selects the girl icon; any other value, including "0", selects the boy icon.
		if (((String) bindMap.get("user_sex")).equals("1")) {
			holder.user_sex_i.setImageResource(R.drawable.ershou_sex_girl);
		} else {
			holder.user_sex_i.setImageResource(R.drawable.ershou_sex_boy);
		}
		holder.pinglun_count.setText((String) bindMap.get("pinglun_count"));
		holder.zan.setText((String) bindMap.get("zan"));
		holder.time.setText((String) bindMap.get("time"));
		String url1 = (String) bindMap.get("url1");
		String url2 = (String) bindMap.get("url2");
		String url3 = (String) bindMap.get("url3");
		String user_im_url = (String) bindMap.get("user_im");
		// An empty string means no picture, and the cleared ImageView stays empty.
		ImageLoader.getInstance().cancelDisplayTask(holder.im1);
		ImageLoader.getInstance().cancelDisplayTask(holder.im2);
		ImageLoader.getInstance().cancelDisplayTask(holder.im3);
		holder.im1.setImageDrawable(null);
		holder.im2.setImageDrawable(null);
		holder.im3.setImageDrawable(null);
		if (!url1.equals("")) {
			ImageLoader.getInstance().displayImage(url1, holder.im1);
		}
		if (!url2.equals("")) {
			ImageLoader.getInstance().displayImage(url2, holder.im2);
		}
		if (!url3.equals("")) {
			ImageLoader.getInstance().displayImage(url3, holder.im3);
		}
		// Unlike the three goods pictures, the avatar has no empty check and is not cancelled or
		// cleared first.
		ImageLoader.getInstance().displayImage(user_im_url, holder.user_im);

		holder.touch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != itemClickListener) {
					// Passes the position captured when this row was bound.
					itemClickListener.onItemClicked(v, position);
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		// Reads the current size of the shared list, so the count grows as the activity appends
		// pages.
		return dataList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView zhuanfa, qiugou, sp_name, sp_details, price,
				price_old, pnew, read_count, user_name, pinglun_count, zan,
				time;
		private ImageView im1, im2, im3, user_im, user_sex_i;
		private RelativeLayout newRl;
		private LinearLayout touch;
		private ImageCycleView mAdView;

		/**
		 * Each field is found by id in the inflated row view.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			zhuanfa = (TextView) itemView
					.findViewById(R.id.secondhand_zhuanfa_tv);
			newRl = (RelativeLayout) itemView
					.findViewById(R.id.secondhand_newrl);
			qiugou = (TextView) itemView.findViewById(R.id.secondhand_qiugou_tv);
			mAdView = (ImageCycleView) itemView.findViewById(R.id.ad_view);
			sp_name = (TextView) itemView.findViewById(R.id.secondhand_name);
			sp_details = (TextView) itemView
					.findViewById(R.id.secondhand_details);
			price = (TextView) itemView.findViewById(R.id.secondhand_price);
			price_old = (TextView) itemView
					.findViewById(R.id.secondhand_price_old);
			pnew = (TextView) itemView.findViewById(R.id.secondhand_new);
			read_count = (TextView) itemView
					.findViewById(R.id.secondhand_read_count);
			user_im = (ImageView) itemView.findViewById(R.id.secondhand_user_im);
			user_name = (TextView) itemView
					.findViewById(R.id.secondhand_user_name);
			user_sex_i = (ImageView) itemView
					.findViewById(R.id.secondhand_user_sex_im);
			pinglun_count = (TextView) itemView
					.findViewById(R.id.secondhand_user_pinglun_count);
			zan = (TextView) itemView.findViewById(R.id.secondhand_zan);
			time = (TextView) itemView.findViewById(R.id.secondhand_time);
			im1 = (ImageView) itemView.findViewById(R.id.secondhand_goods_iv1);
			im2 = (ImageView) itemView.findViewById(R.id.secondhand_goods_iv2);
			im3 = (ImageView) itemView.findViewById(R.id.secondhand_goods_iv3);
			touch = (LinearLayout) itemView
					.findViewById(R.id.secondhand_goods_layout_touch);
		}

	}

}
