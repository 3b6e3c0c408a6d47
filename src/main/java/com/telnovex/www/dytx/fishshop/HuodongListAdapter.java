/*
 * Binds a list of Huodong records to RecyclerView rows, inflating item_activity_list for each row
 * and filling its image, like count, distance, place, title, prices, remaining places and state
 * label from one record. The list given to the constructor is kept by reference and read on every
 * getItemCount and bind, so changing what is shown means changing that list and notifying the
 * adapter. Taps on a row's background image go to an optional ItemClickListener together with the
 * position that row was bound to.
 */
package com.telnovex.www.dytx.fishshop;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.find.Huodong;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HuodongListAdapter  extends RecyclerView.Adapter<HuodongListAdapter.ViewHolder>{
    private String Tag="DDHomeListAdapter";
    private List<Huodong> dataList;


    /**
     * Optional; while it is null, taps on a row's image do nothing.
     */
    private ItemClickListener itemClickListener;

    /**
     * Receives the tapped view and the adapter position the row was last bound to.
     */
    public interface ItemClickListener {
        public void onItemClicked(View view, int position);
    }


    public void setItemClickListener(ItemClickListener mItemClickListener) {
        itemClickListener = mItemClickListener;
    }

    /**
     * The list is stored as given, not copied, and its size is the item count.
     */
    public HuodongListAdapter(List<Huodong> dataList) {
        this.dataList = dataList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_list,parent,false);
        HuodongListAdapter.ViewHolder holder = new HuodongListAdapter.ViewHolder(itemView);
        return holder;
    }

    private Huodong getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Huodong huodong = getItem(position);
        ImageLoader.getInstance().displayImage(huodong.getHdimg2(),holder.background);
        holder.likeNum.setText(String.valueOf(huodong.getZhansum()));
        holder.name.setText(huodong.getHdaddrr());
        // The distance label is a prefix meaning distance, followed by the formatted result; the y
        // value is passed before the x value, the same order the log line below prints them in.
        holder.juli.setText("距离 "+ CommonUtils.getDistanceByLocation(huodong.getHd_y(),huodong.getHd_x()));
        Log.e(Tag,"活动名称:"+huodong.getHdname()+"经纬度："+huodong.getHd_y()+"  "+huodong.getHd_x());
        holder.title.setText(huodong.getHdname());
        holder.price.setText("¥"+ CommonUtils.getStandardPriceString(huodong.getHdjine()));
        holder.price2.setText("原价：¥"+CommonUtils.getStandardPriceString(huodong.getHdjineyuan()));
        holder.people.setText("剩余"+huodong.getShengyusum()+"人");
        // Maps the state code to a label: "0" expired, "1" not started, "2" started, "3" ended.
        // Any other code leaves the label's text as it was.
        if (huodong.getHdstate().contentEquals("0")){
            holder.state.setText("已失效");
        } else if (huodong.getHdstate().contentEquals("1")){
            holder.state.setText("未开始");
        } else if (huodong.getHdstate().contentEquals("2")){
            holder.state.setText("已开始");
        } else if (huodong.getHdstate().contentEquals("3")){
            holder.state.setText("已结束");
        }

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a tap reports the position from this row's latest bind.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClicked(v,position);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView background;
        TextView likeNum;
        TextView juli;
        TextView name;
        TextView title;
        TextView price;
        TextView price2;
        TextView people;
        TextView zhuanfa;
        TextView state;

        private LinearLayout touch;
        public ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.item_activity_list_background_img);
            juli = itemView.findViewById(R.id.item_activity_list_juli);
            likeNum = itemView.findViewById(R.id.item_activity_list_like_num);
            name = itemView.findViewById(R.id.item_activity_list_like_name);
            price = itemView.findViewById(R.id.item_activity_list_price);
            price2 = itemView.findViewById(R.id.item_activity_list_price_original);
            state = itemView.findViewById(R.id.item_activity_list_state);
            title = itemView.findViewById(R.id.item_activity_list_title);
            people = itemView.findViewById(R.id.item_activity_list_people);

        }
    }


}
