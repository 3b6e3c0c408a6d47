/*
 * Binds complaint rows: each shows the title, both parties, the filing time, the amount, the
 * reason and a state icon. Taps on the row, the contact text and the state icon go to an
 * ItemClickListener along with the row position. The icon set depends on a tab value read from a
 * static field of one of two activities, chosen by the type passed to the constructor. The list
 * given to the constructor is stored as is and must not be null, since getItemCount calls size on
 * it.
 */
package com.telnovex.www.dytx.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.set.MySecondTousuListActivity;
import com.telnovex.www.dytx.beans.TousuListBean;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.List;

/**
 * 功能：投诉列表
 */

public class TousuListAdapter extends RecyclerView.Adapter<TousuListAdapter.ViewHolder> {
	private String Tag = "DDHomeListAdapter";
	private List<TousuListBean.Data> dataList;
	/**
	 * With 1 the tab value is read from TousuListActivity.type; any other value reads
	 * MySecondTousuListActivity.type.
	 */
	private int type;
	public TousuListAdapter(List<TousuListBean.Data> dataList, int type) {
		this.dataList = dataList;
		this.type = type;
	}

	/**
	 * Optional; taps are ignored while it is null.
	 */
	private ItemClickListener itemClickListener;

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface ItemClickListener {
		void onItemClicked(View v, int position);

		void onPhoneClicked(View v, int position);

		void onDealClicked(View v, int position);
	}

	@Override
	public TousuListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_tousulist_layout, parent, false);
		return new TousuListAdapter.ViewHolder(view);
	}

	private TousuListBean.Data getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * 标记对应position上的数据
	 */
	@Override
	public void onBindViewHolder(final TousuListAdapter.ViewHolder holder, final int position) {
		TousuListBean.Data data = getItem(position);
		String hdName = data.getTitle();
		String tousuName = data.getUser_name();
		String beitousuName = data.getStore_member_name();
		String tousuTime = data.getAdd_time();
		String jine = data.getOrder_amount();
		String reason = data.getReason();
		String state = data.getState();

		holder.hdNameTv.setText(hdName);
		holder.tousuNameTv.setText("投诉方：" + tousuName);
		holder.beiTousuNameTv.setText("被投诉方：" + beitousuName);
		// Appending "000" turns the seconds string into milliseconds: "1500000000" becomes
		// 1500000000000 before it is formatted as month-day hour:minute. A non-numeric add_time
		// makes Long.parseLong throw.
		tousuTime = CommonUtils.transferLongToDate("MM-dd HH:mm", Long.parseLong(tousuTime + "000"));
		holder.tousuTimeTv.setText("投诉时间：" + tousuTime);

		holder.jineTv.setText("￥ " + jine);
		holder.reasonTv.setText("原因 | " + reason);

		// Read at bind time, so the icons follow the tab that was current when the row was bound.
		int currentType;
		if (type == 1) {
			currentType = TousuListActivity.type;
		} else {
			currentType = MySecondTousuListActivity.type;
		}
		// State "0" shows tousu_return on the filed tab and tousu_not_deal on the received tab;
		// any other state shows tousu_has_deal. A null state throws here.
		if (currentType == 1) { //我发起的
			if (state.equals("0")) {
				holder.stateIm.setImageResource(R.drawable.tousu_return);
			} else {
				holder.stateIm.setImageResource(R.drawable.tousu_has_deal);
			}
		} else {  //我收到的
			if (state.equals("0")) {
				holder.stateIm.setImageResource(R.drawable.tousu_not_deal);
			} else {
				holder.stateIm.setImageResource(R.drawable.tousu_has_deal);
			}
		}

		// Each bind sets new listeners that capture this position, so a recycled holder reports
		// the row it now shows.
		holder.touch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClicked(v, position);
				}
			}
		});

		holder.lianxiTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onPhoneClicked(v, position);
				}
			}
		});

		// The state icon doubles as the action button; the listener decides whether a tap does
		// anything.
		holder.stateIm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onDealClicked(v, position);
				}
			}
		});
	}

	/**
	 * Looks up each row view once, so binding never searches the layout again.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout touch;
		private ImageView stateIm;
		private TextView hdNameTv;
		private TextView tousuNameTv;
		private TextView beiTousuNameTv;
		private TextView tousuTimeTv;
		private TextView jineTv;
		private TextView reasonTv;
		private TextView lianxiTv;

		public ViewHolder(View itemView) {
			super(itemView);
			touch = (LinearLayout) itemView.findViewById(R.id.item_tousu_layout);
			stateIm = (ImageView) itemView.findViewById(R.id.item_tousu_stete_im);
			hdNameTv = (TextView) itemView.findViewById(R.id.item_tousu_hdname);
			tousuNameTv = (TextView) itemView.findViewById(R.id.item_tousu_tousuname);
			beiTousuNameTv = (TextView) itemView.findViewById(R.id.item_tousu_beitousuname);
			tousuTimeTv = (TextView) itemView.findViewById(R.id.item_tousu_time);
			jineTv = (TextView) itemView.findViewById(R.id.item_tousu_jine);
			reasonTv = (TextView) itemView.findViewById(R.id.item_tousu_reson);
			lianxiTv = (TextView) itemView.findViewById(R.id.item_tousu_lianxi);
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}
}
