/*
 * Shows a product's picture-and-text detail as a vertical run of images, one per row, and reports
 * row taps to one listener. Each row's image URL comes from its bean's value. A bitmap in the
 * adapter's URL-to-Bitmap map is shown directly. Otherwise a placeholder is set and
 * ImageAsyncTaskUtil is started with the view, the URL, and the map. The listener is captured when
 * each holder is built, so it must be set before rows are created.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.TuwenBean;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerViewAdapter
 */
public class ShopProductDetailTuwenAdapter extends RecyclerView.Adapter<ShopProductDetailTuwenAdapter.ViewHolder>{
    private Context context;
    private List<TuwenBean> tuwenBeanList;
    private IShopProductDetailTuwenListener mIShopProductDetailTuwenListener;
    /**
     * Reassigned on every bind, so it holds only the most recently bound item.
     */
    private TuwenBean mTuwenBean;
    private View view;
    /**
     * Cache keyed by image URL, shared by all rows of this adapter instance and handed to every
     * load task.
     */
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    public ShopProductDetailTuwenAdapter(Context context,List<TuwenBean> tuwenBeanList) {
        this.context = context;
        this.tuwenBeanList = tuwenBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product_tuwen, parent, false);
        // Holders keep the listener that exists at creation time. Setting it later does not update
        // them.
        ViewHolder viewholder = new ViewHolder(view,mIShopProductDetailTuwenListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        mTuwenBean = tuwenBeanList.get(position);
        // Tags the view with the URL it should display before the cache check or load runs.
        viewHolder.leftImage.setTag(mTuwenBean.getValue());
        // If the URL is already cached, the image is shown at once and no task is started.
        if (cacheImage.containsKey(mTuwenBean.getValue())) {
            viewHolder.leftImage.setImageBitmap(cacheImage.get(mTuwenBean.getValue()));
        } else {
            // Placeholder drawable. It also replaces any image left on a recycled view.
            viewHolder.leftImage.setImageResource(R.drawable.diaoyou);
            // Starts one task for each bind that misses the cache, so the same URL bound twice
            // before it is cached starts two tasks.
            new ImageAsyncTaskUtil(context, viewHolder.leftImage, mTuwenBean.getValue(), cacheImage).execute(mTuwenBean.getValue());
        }

    }

    @Override
    public int getItemCount() {
        return tuwenBeanList.size();
    }

    //添加监听器
    public void setRecycleOnClickListener(IShopProductDetailTuwenListener mIShopProductDetailTuwenListener){
        // Only holders created after this call receive the listener.
        this.mIShopProductDetailTuwenListener = mIShopProductDetailTuwenListener;
    }
    //监听器接口
    public interface IShopProductDetailTuwenListener{
        void onSetRecycleClickListener(View view,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView leftImage;                          //左边的图片
        public ViewHolder(View itemView,final IShopProductDetailTuwenListener mIShopProductDetailTuwenListener) {
            super(itemView);
            leftImage = (ImageView) itemView.findViewById(R.id.iv_item_left);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the holder when the click happens, not from the
                    // moment it was bound.
                    mIShopProductDetailTuwenListener.onSetRecycleClickListener(view,getPosition());

                }
            });
        }
    }
}
