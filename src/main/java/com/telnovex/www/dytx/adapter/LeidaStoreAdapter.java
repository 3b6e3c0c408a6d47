/*
 * Binds a list of nearby stores to rows with a banner image, the store name and the distance in
 * kilometres rounded to three decimals. Banners load through the shared Universal Image Loader
 * instance. Each holder captures the click listener when it is created, so the listener must be
 * set before rows are created.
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
import com.telnovex.www.dytx.beans.LeiDaBeen.store.StoreList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeidaStoreAdapter extends RecyclerView.Adapter<LeidaStoreAdapter.ViewHolder> {
    private Context context;
    private List<StoreList> mStoreListList;
    /**
     * Scratch field overwritten on every bind with the current row's store. It holds only the last
     * bound item.
     */
    private StoreList mStoreList;
    private View view;
    private Map<String, Bitmap> cacheImage = new HashMap<>();
    private ILeidaStoreListener mILeidaStoreListener;


    public LeidaStoreAdapter(Context context, List<StoreList> mStoreListList) {
        this.context = context;
        this.mStoreListList = mStoreListList;
    }


    @Override
    public LeidaStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leida_store, parent, false);
        ViewHolder viewholder = new ViewHolder(view, mILeidaStoreListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        mStoreList = mStoreListList.get(position);
        // Three-decimal rounding: a distance of 2.34567 gives 2345.67, which rounds to 2346 and
        // then becomes 2.346. A distance of 2.5 stays 2.5 and shows as 2.5km.
        float num = (float) (Math.round(mStoreList.getDistance() * 1000)) / 1000;
        viewHolder.text_dtore_name.setText(mStoreList.getStore_name());
        viewHolder.text_distance.setText("距离您" + num + "km");
        ImageLoader.getInstance().displayImage(mStoreList.getStore_banner(), viewHolder.image_strore);
    }

    @Override
    public int getItemCount() {
        return mStoreListList.size();
    }


    //自定义一个垃圾桶viewHolder

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_dtore_name;
        private TextView text_distance;
        private ImageView image_strore;

        public ViewHolder(final View itemView, final ILeidaStoreListener mILeidaStoreListener) {
            super(itemView);
            text_dtore_name = (TextView) itemView.findViewById(R.id.text_dtore_name);
            text_distance = (TextView) itemView.findViewById(R.id.text_distance);
            image_strore = (ImageView) itemView.findViewById(R.id.image_strore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition is read when the click happens, so it reflects the row's current
                    // position.
                    mILeidaStoreListener.onSetRecycleClickListener(view, getPosition());
                }
            });
        }
    }

    public interface ILeidaStoreListener {
        void onSetRecycleClickListener(View view, int position);
    }

    /**
     * Only holders created after this call see the new listener, because each holder keeps the one
     * passed to its constructor.
     */
    public void setRecycleOnClickListener(ILeidaStoreListener mILeidaStoreListener) {
        this.mILeidaStoreListener = mILeidaStoreListener;

    }
}
