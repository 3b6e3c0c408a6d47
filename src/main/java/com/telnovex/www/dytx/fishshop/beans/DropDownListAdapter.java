/*
 * Binds a list of DropDownListBean items into RecyclerView rows inflated from
 * drop_down_list_layout, each showing the bean's sc_name. A tap on a row's touch area is passed to
 * an optional ItemClickListener with the row index. The adapter keeps the caller's list itself
 * rather than a copy, so its count and rows follow that list.
 */
package com.telnovex.www.dytx.fishshop.beans;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;

public class DropDownListAdapter extends RecyclerView.Adapter<DropDownListAdapter.ViewHolder> {
    private String Tag = "ChatSearchFriendsAd";
    private List<DropDownListBean> dataList;
    private ItemClickListener itemClickListener;

    public DropDownListAdapter(List<DropDownListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 选项监听
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drop_down_list_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    private DropDownListBean getItem(int p) {
        return dataList.get(p);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DropDownListBean bean = getItem(position);//对应数据层
        // Only row 0 hides drop_down_list_view. Every other row shows it.
        if (position == 0) {
            holder.view.setVisibility(View.INVISIBLE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.name.setText(bean.getSc_name());
        // The position is captured at bind time, but the listener field is read at click time. A
        // listener set after binding still gets clicks, and nothing is called while it is null.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView name;
        private LinearLayout touch;

        public ViewHolder(View itemView) {
            super(itemView);
            // These views are found once per inflated row, so binding does not look them up again;
            // view is the element whose visibility onBindViewHolder toggles.
            view = itemView.findViewById(R.id.drop_down_list_view);
            name = (TextView) itemView.findViewById(R.id.drop_down_list_text);
            touch = (LinearLayout) itemView.findViewById(R.id.drop_down_list_touch);
        }
    }
}
