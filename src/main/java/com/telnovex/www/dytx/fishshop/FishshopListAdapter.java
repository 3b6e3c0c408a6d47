/*
 * Binds a list of shop rows, each a map of values, to RecyclerView cards inflated from
 * finshing_shop_layout. Taps on a card, its phone icon and its chat icon are forwarded with the
 * row position to one ItemClickListener. The list is held by reference, so the caller changes the
 * rows and count shown by changing that list and notifying the adapter. The listener is optional,
 * and with none set, taps do nothing.
 */
package com.telnovex.www.dytx.fishshop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 钓具店界面的列表适配
 */
public class FishshopListAdapter extends RecyclerView.Adapter<FishshopListAdapter.ViewHolder> {

    /**
     * Null until setItemClickListener is called; each click handler checks for null before
     * forwarding.
     */
    private ItemClickListener itemClickListener;
    private List<Map<String, Object>> dataList;
    private String Tag = "DDHomeListAdapter";

    public FishshopListAdapter(List<Map<String, Object>> dataList) {
        // The caller's list is stored as is, not copied, so later changes to it show up here.
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finshing_shop_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private Map<String, Object> getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException.
        Map<String, Object> shopData = dataList.get(position);
        return shopData;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Map<String, Object> item = getItem(position);
        // These values are cast to String, so a value of another type under these keys throws
        // ClassCastException.
        String url = (String) item.get("picUrl");
        String name = (String) item.get("name");
        String adree = (String) item.get("adree");

        String fansCount = (String) item.get("fansCount");  //钓人数量   前台显示  粉丝数量
        // The "regional" value is shown in shop_regional; an empty string shows 未知 instead.
        String phone = (String) item.get("regional");//     所在的区域  电话换成了区域
        // toString() accepts any value type, so a Double 3.2 shows as "距离3.2km". An empty string
        // shows "0km", and a missing key throws NullPointerException.
        String distance = item.get("distance").toString();
        String lab = (String) item.get("lab");       //    商铺所属类别
        String fishshopObject = (String) item.get("objective");    //商铺宗旨
        String shopStars = (String) item.get("startCount");

        ImageLoader.getInstance().displayImage(url, holder.shop_pic);
        holder.shop_name.setText(name);
        holder.fishshop_lab.setText(lab);  //设置商家类别
        holder.shop_adree.setText(adree);  //设置商家的地址
        holder.shop_objective.setText(fishshopObject);//设置商家宗旨

        // A missing fansCount is concatenated as "null", for example "粉丝数null人".
        holder.shop_fans_count.setText("粉丝数" + fansCount + "人");

        holder.shop_regional.setText("".equals(phone) ? "未知" : phone);//设置地区

        holder.shop_distance.setText("".equals(distance) ? "0km" : "距离" + distance + "km");
        List<ImageView> stars = new ArrayList<>();

        // New listeners are made on every bind and capture the position given at bind time.
        holder.touch.setOnClickListener(new View.OnClickListener() {//整体的控件添加点击事件 实现页面跳转

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
        holder.callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCallPhoneClicked(v, position);
                }
            }
        });
        holder.online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLineClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so it follows any change to that list.
        return dataList.size();
    }

    /**
     * Holds the views of one card; the lookups run once per inflated view and are then reused on
     * every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shop_pic;
        private TextView shop_name;
        private TextView shop_adree;
        private TextView shop_fans_count;
        private TextView shop_objective;
        private TextView shop_distance;
        private TextView shop_regional;
        private ImageView stars1;
        private ImageView stars2;
        private ImageView stars3;
        private ImageView stars4;
        private ImageView stars5;
        private TextView shop_lab_more;
        private ImageView callPhone;//打电话
        private ImageView online;  //在线聊天
        private LinearLayout touch;
        private TextView fishshop_lab;

        public ViewHolder(View itemView) {
            super(itemView);
            shop_pic = (ImageView) itemView.findViewById(R.id.shop_pic);//商品图片
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);//商品名字
            shop_adree = (TextView) itemView.findViewById(R.id.shop_adree);//店铺地址
            shop_objective = (TextView) itemView.findViewById(R.id.shop_objective);
            shop_fans_count = (TextView) itemView.findViewById(R.id.shop_fans_count);
            shop_regional = (TextView) itemView.findViewById(R.id.shop_regional);
            shop_distance = (TextView) itemView.findViewById(R.id.shop_distance);

            fishshop_lab = (TextView) itemView.findViewById(R.id.fishshop_lab);

            stars1 = (ImageView) itemView.findViewById(R.id.stars1);
            stars2 = (ImageView) itemView.findViewById(R.id.stars2);
            stars3 = (ImageView) itemView.findViewById(R.id.stars3);
            stars4 = (ImageView) itemView.findViewById(R.id.stars4);
            stars5 = (ImageView) itemView.findViewById(R.id.stars5);

            touch = (LinearLayout) itemView.findViewById(R.id.fishshop_touch);
            callPhone = (ImageView) itemView.findViewById(R.id.shop_call_phone);
            online = (ImageView) itemView.findViewById(R.id.shop_online);
        }
    }

    /**
     * All three callbacks receive the tapped view and the bound row position; the receiver reads
     * the row from its own copy of the list.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);

        void onCallPhoneClicked(View view, int position);//打电话

        void onLineClicked(View view, int position);//在线聊天
    }
}
