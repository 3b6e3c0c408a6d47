/*
 * Shows a store's activity entries, each with a picture, a name and an amount, and passes row taps
 * to a listener. Pictures are loaded through Universal Image Loader's shared instance rather than
 * through a local cache map and async task. The listener reaches each ViewHolder only when the
 * holder is created, so setRecycleOnClickListener has to run before rows are built.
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
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.ActivityDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsStoreActivityAdapter extends RecyclerView.Adapter<ShopsStoreActivityAdapter.ViewHolder> {
    private Context context;
    private View view;
    private IShopsStoreActivityListener mIShopsStoreActivityListener;
    /**
     * Backs the row count and every bind, and is kept by reference from the constructor.
     */
    private List<ActivityDataBean> activityDataBeanList;
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    public ShopsStoreActivityAdapter(Context context, List<ActivityDataBean> activityDataBeanList) {
        this.context = context;
        this.activityDataBeanList = activityDataBeanList;
    }

    @Override
    public ShopsStoreActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout that the all-products adapter uses for style 2.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_store_recommend1, parent, false);

        ShopsStoreActivityAdapter.ViewHolder viewholder = new ShopsStoreActivityAdapter.ViewHolder(view, mIShopsStoreActivityListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ShopsStoreActivityAdapter.ViewHolder viewHolder, int position) {
        // displayImage takes the URL and the target view and leaves loading and caching to the
        // library, whose shared instance must be initialised before the first bind.
        ImageLoader.getInstance().displayImage(activityDataBeanList.get(position).getPic_url(), viewHolder.image_recommend_product);
        viewHolder.name_recommend_product.setText(activityDataBeanList.get(position).getHdname());
        // Shows getHdjine with a yuan sign in front; a value of 30 gives "¥30".
        viewHolder.price_recommend_product.setText("¥" + activityDataBeanList.get(position).getHdjine());

    }

    @Override
    public int getItemCount() {
        return activityDataBeanList.size();
    }

    public void setRecycleOnClickListener(ShopsStoreActivityAdapter.IShopsStoreActivityListener mIShopsStoreActivityListener) {
        this.mIShopsStoreActivityListener = mIShopsStoreActivityListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_recommend_product;
        private TextView price_recommend_product;
        private ImageView image_recommend_product;
        private TextView old_price_recommend_product;


        public ViewHolder(View itemView, final ShopsStoreActivityAdapter.IShopsStoreActivityListener mIShopsStoreActivityListener) {
            super(itemView);
            name_recommend_product = (TextView) itemView.findViewById(R.id.name_recommend_product);
            price_recommend_product = (TextView) itemView.findViewById(R.id.price_recommend_product);
            image_recommend_product = (ImageView) itemView.findViewById(R.id.image_recommend_product);
            old_price_recommend_product = (TextView) itemView.findViewById(R.id.old_price_recommend_product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it indexes
                    // activityDataBeanList as currently bound.
                    mIShopsStoreActivityListener.onSetRecycleClickListener(v, getPosition());
                }
            });

        }
    }

    public interface IShopsStoreActivityListener{
        void onSetRecycleClickListener(View v, int position);
    }

}
