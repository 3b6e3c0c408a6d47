/*
 * Shows second-hand goods in a RecyclerView, with one extra trailing row for the "more" entry
 * after the real items. getItemCount reports one more than the list holds. onBindViewHolder shows
 * the more layout for that extra position, and for the others fills the first picture, name, area
 * and price from the bean. Clicks on the touch area of any row, the more row included, go to the
 * optional ItemClickListener along with the position.
 */
package com.telnovex.www.dytx.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.home.Home2ndBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeSecondhandAdapter extends RecyclerView.Adapter<HomeSecondhandAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given, so the caller's later changes to it show here once the
     * adapter is notified.
     */
    private List<Home2ndBean.Home2ndData> dataList;
    private String Tag="ChatSearchFriendsAd";
    /**
     * Stays null until setItemClickListener is called, and clicks are dropped while it is null.
     */
    private ItemClickListener itemClickListener;
    public HomeSecondhandAdapter(List<Home2ndBean.Home2ndData> dataList) {
        this.dataList = dataList;
    }
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_secondhand_layout,parent,false);
        return  new ViewHolder(itemView);

    }

    /**
     * Has no case for the extra more position, so calling it with dataList.size() throws
     * IndexOutOfBoundsException.
     */
    private Home2ndBean.Home2ndData getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The extra last item is the "more" entry
        if (position==dataList.size()){
            holder.more.setVisibility(View.VISIBLE);
        }else{
            holder.more.setVisibility(View.GONE);
            Home2ndBean.Home2ndData item = dataList.get(position);
            // Only the first picture is shown; with an empty picture list an empty URI is passed
            // rather than skipping the call, so the loader still handles this view.
            if (item.goods_pic.size()>0){
                ImageLoader.getInstance().displayImage(item.goods_pic.get(0),holder.dashang);

            }else{
                ImageLoader.getInstance().displayImage("",holder.dashang);
            }
            // The empty-string prefix turns a null field into the text "null" instead of passing
            // null to setText.
            holder.name.setText(""+item.goods_name);
            holder.adress.setText(""+item.flea_area_name);
            // The price is prefixed with the yen sign and a space, e.g. 12.5 becomes "¥ 12.5".
            holder.pice.setText("¥ "+item.goods_price);

        }
        // A new listener is set on every bind so it captures this bind's position, which equals
        // dataList.size() for the more row.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClicked(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        // The +1 is the more row, so an empty list still yields one row.
        return dataList.size()+1;

    }


    /**
     * Looks up each item's views once, when the item view is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView dashang;
        private TextView name;
        private TextView adress;
        private TextView pice;
        private RelativeLayout touch;
        private LinearLayout more;

        public ViewHolder(View itemView) {
            super(itemView);
                dashang = (ImageView) itemView.findViewById(R.id.home_trade1_img);
                name = (TextView) itemView.findViewById(R.id.home_trade1_title);
                adress = (TextView) itemView.findViewById(R.id.home_trade1_location_text);
                pice=(TextView)itemView.findViewById(R.id.home_trade1_location_price);
                 touch = (RelativeLayout) itemView.findViewById(R.id.home_trade1_rl);
            more = (LinearLayout) itemView.findViewById(R.id.home_secondhand_layout_more);
        }

    }
    /**
     * Receives the clicked view and the adapter position, where a position equal to the list size
     * means the more row.
     */
    public interface ItemClickListener{
        void onItemClicked(View view, int position);

    }
}
