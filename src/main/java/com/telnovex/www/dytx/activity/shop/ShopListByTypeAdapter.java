/*
 * Binds the shop list shared with ShopListByTypeActivity to rows of a RecyclerView. The
 * constructor keeps the caller's list reference, so getItemCount and onBindViewHolder always see
 * the caller's current contents, and the caller must call notifyDataSetChanged after changing it.
 * onBindViewHolder copies one shop's fields into the row's views and maps its rating to five star
 * icons. It also routes row taps to the registered ItemClickListener together with the bound
 * position. ViewHolder looks up each row view once, when the row is inflated.
 */
package com.telnovex.www.dytx.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.FishshopBean;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表适配器
 */
public class ShopListByTypeAdapter extends RecyclerView.Adapter<ShopListByTypeAdapter.ViewHolder> {
    private String Tag = "ShopListByTypeAdapter";
    /**
     * Null until setItemClickListener is called; taps made before that are ignored.
     */
    private ItemClickListener itemClickListener;
    private List<FishshopBean> dataList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finshing_shop_layout, parent, false);
        return new ViewHolder(view);
    }

    public ShopListByTypeAdapter(List<FishshopBean> dataList) {
        // Stores the caller's reference, not a copy, so later additions by the caller appear here
        // once the adapter is notified.
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private FishshopBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, so positions must come
        // from RecyclerView's current item count.
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FishshopBean fishshopBean = getItem(position);
        // store_label is handed to ImageLoader as the image URI; the image loads asynchronously
        // and fills shop_pic when ready.
        ImageLoader.getInstance().displayImage(fishshopBean.getStore_label(), holder.shop_pic);
        holder.shop_name.setText(fishshopBean.getStore_name());
        String cls_name = fishshopBean.getCls_name();
        // An empty or null class name falls back to the label 商城店铺; equals is called on the
        // literal so a null cls_name does not throw before the null test.
        holder.fishshop_lab.setText(("".equals(cls_name) || cls_name == null) ? "商城店铺" : cls_name);
        holder.shop_adree.setText(fishshopBean.getStore_address());
        holder.shop_objective.setText(fishshopBean.getStore_description());
        // e.g. a collect count of 12 displays as 粉丝数12人.
        holder.shop_fans_count.setText("粉丝数" + fishshopBean.getStore_collect() + "人");
        holder.shop_regional.setText(fishshopBean.getArea_info());
        // The distance text is computed by CommonUtils from the shop's latitude and longitude.
        holder.shop_distance.setText(CommonUtils.getDistanceByLocation(fishshopBean.getLatitude(), fishshopBean.getLongitude()));
        new ArrayList<>();
        //店铺等级
        switch (Integer.parseInt(fishshopBean.getCore())) {
            case 0:
                holder.stars1.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 1:
                holder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 2:
                holder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 3:
                holder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                holder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 4:
                holder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 5:
                holder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                holder.stars5.setImageResource(R.drawable.fishingshop_bright_stars);
                break;
        }
        //商家界面点击事件
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // 点击回调
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });

        //商家界面点击事件
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // 点击回调
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, which is why the caller only has to notify after
        // appending.
        return dataList.size();
    }


    /**
     * Caches the row's child views so binding does not search the view hierarchy again for every
     * shop.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout touch;//商家界面点击
        private ImageView shop_pic;//图片
        private TextView shop_name;//名字
        private ImageView stars1;//星星1
        private ImageView stars2;//星星2
        private ImageView stars3;//星星3
        private ImageView stars4;//星星4
        private ImageView stars5;//星星5
        private TextView shop_lab_more;//标签
        private TextView fishshop_lab;//标签
        private TextView shop_adree;//地址
        private TextView shop_objective;//主营
        private TextView shop_fans_count;//粉丝数
        private TextView shop_regional;//地区
        private TextView shop_distance;//距离

        public ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in finshing_shop_layout with the cast type; a missing id leaves
            // the field null and the first bind that uses it throws NullPointerException.
            shop_pic = (ImageView) itemView.findViewById(R.id.shop_pic);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            shop_adree = (TextView) itemView.findViewById(R.id.shop_adree);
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
        }

    }

    /**
     * Implemented by the screen that owns the list; it receives the tapped row view and the
     * position the row was bound at.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }
}
