/*
 * Binds rental items into RecyclerView rows that reuse the shop recommendation row layout, showing
 * a logo, a name, a price and a deposit, and forwards row clicks to a listener. Logos are loaded
 * through Universal Image Loader's singleton from a fixed base path with the item's logo name
 * appended, so that library does the fetching and caching. As in the other shop adapters,
 * setRecycleOnClickListener has to run before holders are created, since each holder keeps the
 * listener it was built with.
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
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.ZuLinDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：租赁
 */

public class ShopsStoreZulinAdapter extends RecyclerView.Adapter<ShopsStoreZulinAdapter.ViewHolder> {
    private Context context;
    private List<ZuLinDataBean> zuLinDataBeanList;
    private Map<String, Bitmap> cacheImage=new HashMap<>();
    private View view;
    private IShopsStoreZulinListener mIShopsStoreZulinListener;
    public  ShopsStoreZulinAdapter(Context context, List<ZuLinDataBean> zuLinDataBeanList){
        this.context=context;
        this.zuLinDataBeanList=zuLinDataBeanList;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_recommend_product;
        private TextView name_recommend_product;
        private TextView price_recommend_product;
        private TextView old_price_recommend_product;

        /**
         * The final listener parameter is captured by the click handler, so later changes to the
         * adapter's listener do not reach this holder.
         */
        public ViewHolder(View itemView,final IShopsStoreZulinListener mIShopsStoreZulinListener) {
            super(itemView);
            name_recommend_product = (TextView) itemView.findViewById(R.id.name_recommend_product);
            price_recommend_product = (TextView) itemView.findViewById(R.id.price_recommend_product);
            image_recommend_product = (ImageView) itemView.findViewById(R.id.image_recommend_product);
            old_price_recommend_product=(TextView)itemView.findViewById(R.id.old_price_recommend_product);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIShopsStoreZulinListener.onSetRecycleClickListener(view,getPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the new-product list, so the view named old_price here holds
        // the deposit.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_store_recommend1, parent, false);
        ShopsStoreZulinAdapter.ViewHolder viewholder=new ShopsStoreZulinAdapter.ViewHolder(view,mIShopsStoreZulinListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ShopsStoreZulinAdapter.ViewHolder viewHolder, final int position) {

        // ImageLoader's singleton must be initialized with a configuration before this runs; the
        // logo value is appended to the base path unchanged, so it has to be a path relative to
        // it.
        ImageLoader.getInstance().displayImage("http://www.shop-images.example/zulin/Public/img/"+zuLinDataBeanList.get(position).getLogo(),viewHolder.image_recommend_product);
        viewHolder.name_recommend_product.setText(zuLinDataBeanList.get(position).getName());
        // Price and deposit get fixed prefixes; money 50 and ymoney 200 show as ¥50 and 押金:200.
        viewHolder.price_recommend_product.setText("¥"+zuLinDataBeanList.get(position).getMoney());
        viewHolder.old_price_recommend_product.setText("押金:"+zuLinDataBeanList.get(position).getYmoney());
    }

    @Override
    public int getItemCount() {
        return zuLinDataBeanList.size();
    }
    public interface IShopsStoreZulinListener{
        void onSetRecycleClickListener(View view, int position);
    }

    public void  setRecycleOnClickListener(IShopsStoreZulinListener mIShopsStoreZulinListener){
        this.mIShopsStoreZulinListener=mIShopsStoreZulinListener;
    }
}
