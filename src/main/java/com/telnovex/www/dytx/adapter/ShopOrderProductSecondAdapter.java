/*
 * Lists the goods of one store inside an order, showing each item's name, a quantity line, a price
 * line, and a product image. Images go through a per-adapter map from URL to Bitmap. A cached
 * bitmap is shown directly. Otherwise a placeholder is shown and ImageAsyncTaskUtil is started
 * with the view, the URL, and the map. ShopOrderProductFirstAdapter creates a new instance on
 * every outer bind, so this map starts empty for each store row it binds.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopOrderBean.GoodsListBean;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerViewAdapter
 */
public class ShopOrderProductSecondAdapter extends RecyclerView.Adapter<ShopOrderProductSecondAdapter.ViewHolder>{
    private Context context;
    private List<GoodsListBean> mSecondBeanList = new ArrayList<>();
    private IOrderProductSecondListener mIOrderProductSecondListener;
    private View view;
    /**
     * Image cache keyed by image URL. It lives only as long as this adapter instance.
     */
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    public ShopOrderProductSecondAdapter(Context context,List<GoodsListBean> listData) {
        this.context = context;
        this.mSecondBeanList = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_order_second_adapter, parent, false);
        // The listener is handed over, but this holder's constructor does not use it.
        ViewHolder viewholder = new ViewHolder(view,mIOrderProductSecondListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Tags the view with the URL of the image it is meant to show before any load starts for
        // this position.
        viewHolder.image_product.setTag(mSecondBeanList.get(position).getGoods_image_url());
        viewHolder.secondName.setText(mSecondBeanList.get(position).getGoods_name());
        // Prefixes the quantity with "x", so a quantity of 3 shows as "x3".
        viewHolder.secondAge.setText("x" +mSecondBeanList.get(position).getGoods_num());
        // Shows the item total with a ¥ sign, so a total of 45.50 reads "¥45.50".
        viewHolder.tv_price.setText("¥" +mSecondBeanList.get(position).getGoods_total());
        // If this URL already has an entry, the bitmap is set right away and no load starts.
        if (cacheImage.containsKey(mSecondBeanList.get(position).getGoods_image_url())) {
            viewHolder.image_product.setImageBitmap(cacheImage.get(mSecondBeanList.get(position).getGoods_image_url()));
        } else {
            // Placeholder drawable. It also clears any bitmap left on a recycled view from an
            // earlier position.
            viewHolder.image_product.setImageResource(R.drawable.diaoyou);
            // A new task starts for each bind that misses the cache, and the task receives the
            // shared cacheImage map along with the URL.
            new ImageAsyncTaskUtil(context, viewHolder.image_product, mSecondBeanList.get(position).getGoods_image_url(), cacheImage).execute(mSecondBeanList.get(position).getGoods_image_url());
        }

    }

    @Override
    public int getItemCount() {
        return mSecondBeanList.size();
    }

    //添加监听器
    public void setRecycleOnClickListener(IOrderProductSecondListener mIOrderProductSecondListener){
        // Stored and passed to new holders, but the holders ignore it.
        this.mIOrderProductSecondListener = mIOrderProductSecondListener;
    }
    //监听器接口
    public interface IOrderProductSecondListener{
        void onSetRecycleClickListener(View view,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView secondName;
        private TextView secondAge;
        private TextView tv_price;
        private ImageView image_product;
        public ViewHolder(View itemView, IOrderProductSecondListener mIOrderProductSecondListener) {
            super(itemView);
            secondName = (TextView) itemView.findViewById(R.id.SecondName);
            secondAge = (TextView) itemView.findViewById(R.id.SecondAge);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            image_product = (ImageView) itemView.findViewById(R.id.image_product);
        }
    }
}
