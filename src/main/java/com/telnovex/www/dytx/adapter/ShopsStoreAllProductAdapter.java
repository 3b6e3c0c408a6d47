/*
 * Lists all products of a store, showing an image, name, price and sales count per row, and passes
 * row taps to a listener. Each holder's row layout is chosen from the global
 * Applications.productListStyle when the holder is created, so a style change affects only holders
 * made after it. Images use a per-adapter map keyed by URL: hits are shown directly, and misses
 * show a placeholder and start ImageAsyncTaskUtil with the view, the URL and the map. Each holder
 * copies the click listener when it is created, so the listener must be set first.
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

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.AllproductGoodsListBean;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsStoreAllProductAdapter extends RecyclerView.Adapter<ShopsStoreAllProductAdapter.ViewHolder> {
    private Context context;
    private View view;
    private IShopsStoreAllProductListener mIShopsStoreAllProductListener;
    private List<AllproductGoodsListBean> allproductDatasBeanGoods_list;
    /**
     * Scratch reference to the bean being bound, overwritten on every bind call.
     */
    private AllproductGoodsListBean mAllproductGoodsListBean;
    /**
     * Image cache keyed by goods image URL for this adapter's lifetime; it is read here and passed
     * to each loading task.
     */
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    public ShopsStoreAllProductAdapter(Context context, List<AllproductGoodsListBean>  goods_list) {
        this.context = context;
        this.allproductDatasBeanGoods_list = goods_list;
    }

    @Override
    public ShopsStoreAllProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Style 2 inflates item_shop_store_recommend1 and style 1 inflates
        // item_shop_store_recommend2. Both layouts need the four view ids that ViewHolder looks
        // up, because binding calls methods on each of them.
        if (Applications.productListStyle==2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_store_recommend1, parent, false);
        }else if(Applications.productListStyle==1){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_store_recommend2, parent, false);
        }
        ShopsStoreAllProductAdapter.ViewHolder viewholder = new ShopsStoreAllProductAdapter.ViewHolder(view, mIShopsStoreAllProductListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ShopsStoreAllProductAdapter.ViewHolder viewHolder, int position) {
        mAllproductGoodsListBean = allproductDatasBeanGoods_list.get(position);
        // Tags the ImageView with the URL it is now bound to, before any image is shown or
        // requested.
        viewHolder.image_recommend_product.setTag(mAllproductGoodsListBean.getGoods_image_url());
        viewHolder.name_recommend_product.setText(mAllproductGoodsListBean.getGoods_name());
        viewHolder.price_recommend_product.setText("¥" + mAllproductGoodsListBean.getGoods_price());
        // The view named for an old price shows the sales count with a fixed suffix here: 35 sales
        // gives "35人付款".
        viewHolder.old_price_recommend_product.setText(mAllproductGoodsListBean.getGoods_salenum() + "人付款");
        /**
         *  load the cache image
         */
        if (cacheImage.containsKey(mAllproductGoodsListBean.getGoods_image_url())) {
            viewHolder.image_recommend_product.setImageBitmap(cacheImage.get(mAllproductGoodsListBean.getGoods_image_url()));
        } else {
            viewHolder.image_recommend_product.setImageResource(R.drawable.load_before2);
            new ImageAsyncTaskUtil(context, viewHolder.image_recommend_product,mAllproductGoodsListBean.getGoods_image_url(),cacheImage).execute(mAllproductGoodsListBean.getGoods_image_url());
        }
    }

    @Override
    public int getItemCount() {
        return allproductDatasBeanGoods_list.size();
    }

    public void setRecycleOnClickListener(ShopsStoreAllProductAdapter.IShopsStoreAllProductListener mIShopsStoreAllProductListener) {
        this.mIShopsStoreAllProductListener = mIShopsStoreAllProductListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_recommend_product;
        private TextView price_recommend_product;
        private ImageView image_recommend_product;
        private TextView old_price_recommend_product;


        public ViewHolder(View itemView, final ShopsStoreAllProductAdapter.IShopsStoreAllProductListener mIShopsStoreAllProductListener) {
            super(itemView);
            name_recommend_product = (TextView) itemView.findViewById(R.id.name_recommend_product);
            price_recommend_product = (TextView) itemView.findViewById(R.id.price_recommend_product);
            image_recommend_product = (ImageView) itemView.findViewById(R.id.image_recommend_product);
            old_price_recommend_product = (TextView) itemView.findViewById(R.id.old_price_recommend_product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it matches the product the
                    // recycled row shows now.
                    mIShopsStoreAllProductListener.onSetRecycleClickListener(v, getPosition());
                }
            });

        }
    }

    public interface IShopsStoreAllProductListener {
        void onSetRecycleClickListener(View v, int position);
    }

}
