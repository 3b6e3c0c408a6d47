/*
 * Shows one category entry per row, with its name and an image loaded through Universal Image
 * Loader, and reports row taps to a single listener. The adapter keeps the caller's list by
 * reference, so changes to it appear only after the owner notifies the adapter. Each holder
 * receives the listener when it is created, so setRecycleOnClickListener has to be called before
 * the RecyclerView lays out its first rows.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.PopBean3;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * RecyclerViewAdapter
 */
public class ShopCategroyPopAdapter extends RecyclerView.Adapter<ShopCategroyPopAdapter.ViewHolder>{
    /**
     * Caller's list, kept by reference. Its size is the row count, and index i fills row i.
     */
    private List<PopBean3> popBean3List;
    private IShopCategroyPopListener mIShopCategroyPopListener;
    private Context context;
    /**
     * Holds the most recently inflated row. Each onCreateViewHolder call replaces it.
     */
    private View view;

    public ShopCategroyPopAdapter(Context context,List<PopBean3> popBean3List) {
        this.context = context;
        this.popBean3List = popBean3List;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_categroy_pop, parent, false);
        // The listener is copied into the holder at this point. Setting a new listener later does
        // not reach holders that already exist.
        ViewHolder viewholder = new ViewHolder(view,mIShopCategroyPopListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.text_category.setText(popBean3List.get(position).getGc_name());
        // The loader fetches the image URL in the background and sets it on the view when it is
        // ready.
        ImageLoader.getInstance().displayImage(popBean3List.get(position).getImage(),viewHolder.image_category);

    }

    @Override
    public int getItemCount() {
        return popBean3List.size();
    }

    //添加监听器
    public void setRecycleOnClickListener(IShopCategroyPopListener mIShopCategroyPopListener){
        // Only holders created after this call get the new listener.
        this.mIShopCategroyPopListener = mIShopCategroyPopListener;
    }
    //监听器接口
    public interface IShopCategroyPopListener{
        void onSetRecycleClickListener(View view,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_category;
        private TextView text_category;
        private ImageView image_category, image_is_select;

        public ViewHolder(View itemView, final IShopCategroyPopListener mIShopCategroyPopListener) {
            super(itemView);
            ll_category = (LinearLayout) itemView.findViewById(R.id.ll_category);
            text_category = (TextView) itemView.findViewById(R.id.text_category);
            image_category = (ImageView) itemView.findViewById(R.id.image_category);
            image_is_select = (ImageView) itemView.findViewById(R.id.image_is_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects where the row sits now
                    // rather than where it was first bound.
                    mIShopCategroyPopListener.onSetRecycleClickListener(view,getPosition());

                }
            });
        }
    }
}
