/*
 * Shows a store's home-page recommended goods with an image, a name, the current price and a
 * struck-through market price, and passes row taps to a listener. Images go through a per-adapter
 * map keyed by URL. On a hit the cached bitmap is shown directly. On a miss a placeholder is shown
 * while ImageAsyncTaskUtil is started. The listener is fixed into each ViewHolder when it is
 * built, so it must be set before the RecyclerView creates rows.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.HomeRecGoodsListBean;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsStoreHomeRecommendAdapter extends RecyclerView.Adapter<ShopsStoreHomeRecommendAdapter.ViewHolder> {
    private Context context;
    private View view;
    private IShopsStoreHomeRecommendListener mIShopsStoreHomeRecommendListener;
    private List<HomeRecGoodsListBean> mHomeRecGoodsListBeanList;
    /**
     * Scratch reference to the bean being bound, overwritten on every bind call.
     */
    private HomeRecGoodsListBean mHomeRecGoodsListBean;
    /**
     * Image cache keyed by goods image URL for this adapter's lifetime; it is read here and passed
     * to each loading task.
     */
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    public ShopsStoreHomeRecommendAdapter(Context context, List<HomeRecGoodsListBean> homeRecGoodsListBeanList) {
        this.context = context;
        mHomeRecGoodsListBeanList = homeRecGoodsListBeanList;
    }

    @Override
    public ShopsStoreHomeRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_store_home, parent, false);

        ShopsStoreHomeRecommendAdapter.ViewHolder viewholder = new ShopsStoreHomeRecommendAdapter.ViewHolder(view, mIShopsStoreHomeRecommendListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ShopsStoreHomeRecommendAdapter.ViewHolder viewHolder, int position) {
        mHomeRecGoodsListBean = mHomeRecGoodsListBeanList.get(position);
        // Tags the ImageView with the URL it is now bound to, before any image is shown or
        // requested.
        viewHolder.image_recommend_product.setTag(mHomeRecGoodsListBean.getGoods_image_url());
        viewHolder.name_recommend_product.setText(mHomeRecGoodsListBean.getGoods_name());
        viewHolder.price_recommend_product.setText("¥" + mHomeRecGoodsListBean.getGoods_price());
        // Both prices get the yuan prefix: a price of 88 and a market price of 120 show "¥88" and
        // a struck-through "¥120".
        viewHolder.old_price_recommend_product.setText("¥" + mHomeRecGoodsListBean.getGoods_marketprice());
        // Strike-through is added to the paint's existing flags. The flag stays on the reused view
        // for every row.
        viewHolder.old_price_recommend_product.getPaint().setFlags(viewHolder.old_price_recommend_product.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //显示中划线

        /**
         *  load the cache image
         */
        if (cacheImage.containsKey(mHomeRecGoodsListBean.getGoods_image_url())) {
            viewHolder.image_recommend_product.setImageBitmap(cacheImage.get(mHomeRecGoodsListBean.getGoods_image_url()));
        } else {
            viewHolder.image_recommend_product.setImageResource(R.drawable.load_before2);
            new ImageAsyncTaskUtil(context, viewHolder.image_recommend_product,mHomeRecGoodsListBean.getGoods_image_url(),cacheImage).execute(mHomeRecGoodsListBean.getGoods_image_url());
        }
    }

    @Override
    public int getItemCount() {
        return mHomeRecGoodsListBeanList.size();
    }

    public void setRecycleOnClickListener(ShopsStoreHomeRecommendAdapter.IShopsStoreHomeRecommendListener mIShopsStoreHomeRecommendListener) {
        this.mIShopsStoreHomeRecommendListener = mIShopsStoreHomeRecommendListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_recommend_product;
        private TextView price_recommend_product;
        private ImageView image_recommend_product;
        private TextView old_price_recommend_product;


        public ViewHolder(View itemView, final IShopsStoreHomeRecommendListener mIShopsStoreHomeRecommendListener) {
            super(itemView);
            name_recommend_product = (TextView) itemView.findViewById(R.id.name_recommend_product);
            price_recommend_product = (TextView) itemView.findViewById(R.id.price_recommend_product);
            image_recommend_product = (ImageView) itemView.findViewById(R.id.image_recommend_product);
            old_price_recommend_product = (TextView) itemView.findViewById(R.id.old_price_recommend_product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it indexes
                    // mHomeRecGoodsListBeanList as currently bound.
                    mIShopsStoreHomeRecommendListener.onSetRecycleClickListener(v, getPosition());
                }
            });

        }
    }

    public interface IShopsStoreHomeRecommendListener {
        void onSetRecycleClickListener(View v, int position);
    }

}
