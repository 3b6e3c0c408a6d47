/*
 * Fills a popup list with store category names, one row per StoreCategroyBean2, and reports which
 * row was tapped. The list given to the constructor backs both the count and the text. Positions
 * sent to the listener index into that same list. Each ViewHolder keeps the listener that was set
 * when it was created, so setRecycleOnClickListener must be called before the list is shown.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.StoreCategroyBean2;

import java.util.List;

public class ShopStorePopAdapter extends RecyclerView.Adapter<ShopStorePopAdapter.ViewHolder> {
    private View view;
    private ShopStorePopAdapter.IShopStorePopListener mIShopStorePopListener;
    private List<StoreCategroyBean2> storeCategroyBean2List;
    private Context context;

    /**
     * Despite its name, the parameter is the whole category list, and the adapter keeps it by
     * reference.
     */
    public ShopStorePopAdapter(Context context, List<StoreCategroyBean2> sc_id) {
        this.context = context;
        storeCategroyBean2List = sc_id;
    }

    @Override
    public ShopStorePopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_store_categroy_pop, parent, false);
        ShopStorePopAdapter.ViewHolder viewholder = new ShopStorePopAdapter.ViewHolder(view, mIShopStorePopListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ShopStorePopAdapter.ViewHolder viewHolder, int position) {
        // Each row shows only the value of getSc_name for its category.
        viewHolder.text_category.setText(storeCategroyBean2List.get(position).getSc_name());
    }

    @Override
    public int getItemCount() {
        return storeCategroyBean2List.size();
    }

    public void setRecycleOnClickListener(ShopStorePopAdapter.IShopStorePopListener mIShopStorePopListener) {
        this.mIShopStorePopListener = mIShopStorePopListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_category;


        public ViewHolder(View itemView, final ShopStorePopAdapter.IShopStorePopListener mIShopStorePopListener) {
            super(itemView);

            text_category = (TextView) itemView.findViewById(R.id.text_category);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the category the recycled
                    // row shows now.
                    mIShopStorePopListener.onSetRecycleClickListener(v, getPosition());
                }
            });

        }
    }

    public  interface  IShopStorePopListener {
        void onSetRecycleClickListener(View v, int position);
    }

}
