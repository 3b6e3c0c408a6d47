/*
 * Binds a list of new-product goods into RecyclerView rows, each showing an image, a name, a price
 * in yuan and a paid-count line, and reports row clicks to a listener. The host builds the adapter
 * with its list, then sets the listener with setRecycleOnClickListener before rows are created,
 * because each ViewHolder captures the listener it is handed in onCreateViewHolder. Images come
 * from a per-adapter map keyed by image URL. On a miss a placeholder is shown and an
 * ImageAsyncTaskUtil is started with the same map.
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
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.NewProductGoodsListBean;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsStoreNewProductAdapter extends RecyclerView.Adapter<ShopsStoreNewProductAdapter.ViewHolder>{
    private Context context;
    private List<NewProductGoodsListBean> mNewProductGoodsListBeanList;
    /**
     * Bitmaps keyed by goods image URL; the map lives as long as the adapter and is passed to
     * every image task this adapter starts.
     */
    private Map<String, Bitmap> cacheImage=new HashMap<>();
    private View view;
    /**
     * Holds the item most recently bound; each onBindViewHolder call overwrites it.
     */
    private NewProductGoodsListBean mNewProductGoodsListBean;
    private IShopsStoreNewProductListener mIShopsStoreNewProductListener;
    public  ShopsStoreNewProductAdapter(Context context, List<NewProductGoodsListBean> mNewProductGoodsListBeanList){
        this.context=context;
        this.mNewProductGoodsListBeanList=mNewProductGoodsListBeanList;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_recommend_product;
        private TextView name_recommend_product;
        private TextView price_recommend_product;
        private TextView old_price_recommend_product;

        /**
         * The listener is captured as a final parameter, so a holder keeps the one set at creation
         * even if setRecycleOnClickListener is called later.
         */
        public ViewHolder(View itemView,final IShopsStoreNewProductListener mIShopsStoreAllProductListener) {
            super(itemView);
            name_recommend_product = (TextView) itemView.findViewById(R.id.name_recommend_product);
            price_recommend_product = (TextView) itemView.findViewById(R.id.price_recommend_product);
            image_recommend_product = (ImageView) itemView.findViewById(R.id.image_recommend_product);
            old_price_recommend_product=(TextView)itemView.findViewById(R.id.old_price_recommend_product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position the holder has at click time, not the one it was first
                    // bound with, so a recycled row reports its current item.
                    mIShopsStoreAllProductListener.onSetRecycleClickListener(view,getPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_store_recommend1, parent, false);
        ShopsStoreNewProductAdapter.ViewHolder viewholder=new ShopsStoreNewProductAdapter.ViewHolder(view,mIShopsStoreNewProductListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ShopsStoreNewProductAdapter.ViewHolder viewHolder, int position) {
        mNewProductGoodsListBean=mNewProductGoodsListBeanList.get(position);
        // Stores the URL on the ImageView before the image is chosen, so the view records which
        // item's image it is meant to show.
        viewHolder.image_recommend_product.setTag(mNewProductGoodsListBean.getGoods_image_url());
        viewHolder.name_recommend_product.setText(mNewProductGoodsListBean.getGoods_name());
        viewHolder.price_recommend_product.setText("¥"+mNewProductGoodsListBean.getGoods_price());
        // Shows the sale count followed by a fixed suffix; a count of 12 reads as 12人付款.
        viewHolder.old_price_recommend_product.setText(mNewProductGoodsListBean.getGoods_salenum()+"人付款");
        // On a cache hit the stored bitmap is shown at once and no task is started.
        if (cacheImage.containsKey(mNewProductGoodsListBean.getGoods_image_url())){
            viewHolder.image_recommend_product.setImageBitmap(cacheImage.get(mNewProductGoodsListBean.getGoods_image_url()));

        }else{
            // The placeholder replaces any bitmap a recycled view still shows from an earlier item
            // while the task runs.
            viewHolder.image_recommend_product.setImageResource(R.drawable.load_before2);
            new ImageAsyncTaskUtil(context,viewHolder.image_recommend_product,mNewProductGoodsListBean.getGoods_image_url(),cacheImage).execute(mNewProductGoodsListBean.getGoods_image_url());
        }
    }

    @Override
    public int getItemCount() {
        return mNewProductGoodsListBeanList.size();
    }
    public interface IShopsStoreNewProductListener{
        void onSetRecycleClickListener(View view, int position);
    }

    /**
     * Must be called before the RecyclerView creates holders; holders created earlier keep the
     * value they were given.
     */
    public void  setRecycleOnClickListener(IShopsStoreNewProductListener mIShopsStoreNewProductListener){
        this.mIShopsStoreNewProductListener=mIShopsStoreNewProductListener;
    }
}
