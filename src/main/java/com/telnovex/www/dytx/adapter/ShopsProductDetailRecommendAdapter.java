/*
 * Shows recommended goods on a product detail screen, each row with an image, a name and a
 * promotion price, and passes row taps to a listener. Images go through a per-adapter map keyed by
 * image URL. On a hit the bitmap is shown at once. On a miss a placeholder is shown and the view,
 * the URL and the map are handed to ImageAsyncTaskUtil. The listener is fixed into each ViewHolder
 * when it is created, so it must be set before rows are created.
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
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.GoodsCommendListBean;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsProductDetailRecommendAdapter extends RecyclerView.Adapter<ShopsProductDetailRecommendAdapter.ViewHolder> {
    private Context context;
    private View view;
    private ShopsProductDetailRecommendAdapter.IShopsStoreRecommendListener mIShopsStoreRecommendListener;
    /**
     * Scratch reference to the bean being bound; each onBindViewHolder call overwrites it, so it
     * only means something within that call.
     */
    private GoodsCommendListBean goods_commend;
    private List<GoodsCommendListBean> goods_commend_list;
    /**
     * Image cache keyed by goods image URL that lives as long as the adapter; this class only
     * reads it and hands it to the loading task.
     */
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    public ShopsProductDetailRecommendAdapter(Context context, List<GoodsCommendListBean> goods_commend_list) {
        this.context = context;
        this.goods_commend_list = goods_commend_list;
    }

    @Override
    public ShopsProductDetailRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product_detail_recommend, parent, false);

        ShopsProductDetailRecommendAdapter.ViewHolder viewholder = new ShopsProductDetailRecommendAdapter.ViewHolder(view, mIShopsStoreRecommendListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ShopsProductDetailRecommendAdapter.ViewHolder viewHolder, int position) {
        goods_commend = goods_commend_list.get(position);
        // The tag records which URL this recycled ImageView was last bound to, and it is set
        // before any image is shown or requested.
        viewHolder.image_recommend_product.setTag(goods_commend.getGoods_image_url());
        viewHolder.name_recommend_product.setText(goods_commend.getGoods_name());
        // Shows the promotion price rather than another price, prefixed with the yuan sign: a
        // value of 12.5 reads "¥12.5".
        viewHolder.price_recommend_product.setText("¥" + goods_commend.getGoods_promotion_price());
        /**
         *  load the cache image
         */
        if (cacheImage.containsKey(goods_commend.getGoods_image_url())) {
            viewHolder.image_recommend_product.setImageBitmap(cacheImage.get(goods_commend.getGoods_image_url()));
        } else {
            viewHolder.image_recommend_product.setImageResource(R.drawable.diaoyou);
            new ImageAsyncTaskUtil(context, viewHolder.image_recommend_product,goods_commend.getGoods_image_url(),cacheImage).execute(goods_commend.getGoods_image_url());
        }
    }

    @Override
    public int getItemCount() {
        return goods_commend_list.size();
    }

    public void setRecycleOnClickListener(ShopsProductDetailRecommendAdapter.IShopsStoreRecommendListener mIShopsStoreRecommendListener) {
        this.mIShopsStoreRecommendListener = mIShopsStoreRecommendListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_recommend_product;
        private TextView price_recommend_product;
        private ImageView image_recommend_product;


        public ViewHolder(View itemView, final ShopsProductDetailRecommendAdapter.IShopsStoreRecommendListener mIShopProductPinglunListener) {
            super(itemView);
            name_recommend_product = (TextView) itemView.findViewById(R.id.name_recommend_product);
            price_recommend_product = (TextView) itemView.findViewById(R.id.price_recommend_product);
            image_recommend_product = (ImageView) itemView.findViewById(R.id.image_recommend_product);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it indexes goods_commend_list
                    // as currently bound.
                    mIShopProductPinglunListener.onSetRecycleClickListener(v, getPosition());
                }
            });

        }
    }

    public interface IShopsStoreRecommendListener {
        void onSetRecycleClickListener(View v, int position);
    }

}
