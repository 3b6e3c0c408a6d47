/*
 * Shows a list of MyActivityListBean.Data rows in a RecyclerView, one item_my_huodong_list view
 * per row. onCreateViewHolder inflates the view and ViewHolder looks up its child views once.
 * onBindViewHolder fills those views from the row at that position and wires the delete, change
 * and details buttons to the optional ItemClickListener. The list passed to the constructor is
 * kept by reference and read on every getItemCount and bind, so the caller owns it and must notify
 * the adapter after changing it. Any exception during binding is logged and swallowed.
 */
package com.telnovex.www.dytx.activity.personal.activityinfo;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyActivityAdapter extends RecyclerView.Adapter<MyActivityAdapter.ViewHolder> {
    private String Tag = "MySecondListAdapter";
    /**
     * Not copied, so edits by the caller show up on the next bind. A null list makes getItemCount
     * throw, so the constructor needs a non-null list.
     */
    private List<MyActivityListBean.Data> dataList;
    /**
     * May stay null. Every button handler checks it first, so clicks do nothing until
     * setItemClickListener is called.
     */
    private ItemClickListener itemClickListener;

    public MyActivityAdapter(List<MyActivityListBean.Data> dataList) {
        this.dataList = dataList;
    }

    /**
     * Can be called before or after rows are bound, because the handlers read this field when
     * clicked, not when bound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. Passing parent
        // still gives the root its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_huodong_list, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException. In onBindViewHolder that is
     * caught and logged like any other failure.
     */
    private MyActivityListBean.Data getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            MyActivityListBean.Data data = getItem(position);
            // Universal Image Loader loads hdimg2 asynchronously into the recycled background
            // view.
            ImageLoader.getInstance().displayImage(data.getHdimg2(), holder.background);
            // zhansum is an int, so a row without it shows "0".
            holder.likeNum.setText(String.valueOf(data.getZhansum()));
            holder.name.setText(data.getHdaddrr());
            // The arguments go in the order hd_y, then hd_x, and must match what
            // getDistanceByLocation expects. The result is prefixed with "距离 ".
            holder.juli.setText("距离 " + CommonUtils.getDistanceByLocation(data.getHd_y(), data.getHd_x()));
            holder.title.setText(data.getHdname());
            // Both prices go through the same formatter. The current price gets a "¥" prefix and
            // price2 gets the original-price prefix "原价：¥".
            holder.price.setText("¥" + CommonUtils.getStandardPriceString(data.getHdjine()));
            holder.price2.setText("原价：¥" + CommonUtils.getStandardPriceString(data.getHdjineyuan()));
            // For example, shengyusum 5 gives "剩余5人".
            holder.people.setText("剩余" + data.getShengyusum() + "人");
            // getHdstate() is null when the row never had hdstate set. The checks below call
            // equals() on the constants, so null is treated like any other unlabelled value.
            String state = data.getHdstate();
            // Only "0" to "3" have labels. Any other value clears the label, so none is left from
            // the previously bound row.
            if ("0".equals(state)) {
                holder.state.setText("已失效");
            } else if ("1".equals(state)) {
                holder.state.setText("未开始");
            } else if ("2".equals(state)) {
                holder.state.setText("已开始");
            } else if ("3".equals(state)) {
                holder.state.setText("已结束");
            } else {
                holder.state.setText("");
            }

            // Logged at error level after every successful bind, not only on failure.
            Log.e(Tag, "设置数据完成");
            //删除
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onDeleteClicked(v, position);
                    }
                }
            });
            //修改
            holder.change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onChangeClicked(v, position);
                    }
                }
            });
            //详情
            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onDetailsClicked(v, position);
                    }
                }
            });


        } catch (Exception e) {
            Log.e(Tag, Log.getStackTraceString(e));

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView juli;
        TextView likeNum;
        TextView name;
        TextView title;
        TextView price;
        TextView price2;
        TextView state;
        TextView people;
        TextView zhuanfa;
        TextView delete, change, details;

        /**
         * Each id is looked up once per inflated view. An id missing from the layout leaves its
         * field null, and binding that field then throws inside the caught block.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.item_activity_list_background_img);
            juli = (TextView) itemView.findViewById(R.id.item_activity_list_juli);
            likeNum = (TextView) itemView.findViewById(R.id.item_activity_list_like_num);
            name = (TextView) itemView.findViewById(R.id.item_activity_list_like_name);
            price = (TextView) itemView.findViewById(R.id.item_activity_list_price);
            price2 = (TextView) itemView.findViewById(R.id.item_activity_list_price_original);
            state = (TextView) itemView.findViewById(R.id.item_activity_list_state);
            title = (TextView) itemView.findViewById(R.id.item_activity_list_title);
            people = (TextView) itemView.findViewById(R.id.item_activity_list_people);
            delete = (TextView) itemView.findViewById(R.id.item_my_activity_list_delete);
            change = (TextView) itemView.findViewById(R.id.item_my_activity_list_change);
            details = (TextView) itemView.findViewById(R.id.item_my_activity_list_details);
        }
    }

    /**
     * Each callback receives the clicked button view and the position captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClicked(View v, int position);

        void onDeleteClicked(View v, int position);

        void onChangeClicked(View v, int position);

        void onDetailsClicked(View v, int position);
    }
}
