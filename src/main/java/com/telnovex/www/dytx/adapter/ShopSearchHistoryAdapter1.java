/*
 * Shows each string in the history bean's list as one row of text in a RecyclerView and passes row
 * taps to a listener. Each ViewHolder receives the listener field when it is created and keeps it.
 * So setRecycleOnClickListener has to run before the RecyclerView asks for holders, because
 * holders made earlier keep the old value. Binding reads the bean's list by position every time,
 * so changes to that list appear after the adapter is notified.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopSearchBean.ShopSearchHistoryBean1_1;

public class ShopSearchHistoryAdapter1 extends RecyclerView.Adapter<ShopSearchHistoryAdapter1.ViewHolder> {
    private View view;
    private Context context;
    /**
     * Holds the list that supplies both the row count and the row text; it is read again on every
     * bind.
     */
    private ShopSearchHistoryBean1_1 shopSearchHistoryBean1_1;
    private ShopSearchHistoryAdapter1.IShopSearchHistoryListener1 mIShopSearchHistoryListener1;


    public ShopSearchHistoryAdapter1(Context context, ShopSearchHistoryBean1_1 shopSearchHistoryBean1_1) {
        this.context = context;
        this.shopSearchHistoryBean1_1 = shopSearchHistoryBean1_1;

    }

    @Override
    public ShopSearchHistoryAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_search_history_list1, parent, false);

        ShopSearchHistoryAdapter1.ViewHolder viewholder = new ShopSearchHistoryAdapter1.ViewHolder(view, mIShopSearchHistoryListener1);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ShopSearchHistoryAdapter1.ViewHolder viewHolder, int position) {
        viewHolder.testview.setText(shopSearchHistoryBean1_1.getList().get(position));
    }

    @Override
    public int getItemCount() {

        // Always equals the list size: an empty list gives 0 through the first branch, and a list
        // of 3 gives 3 through the second.
        return shopSearchHistoryBean1_1.getList().isEmpty() ? 0 : shopSearchHistoryBean1_1.getList().size();
    }

    public void setRecycleOnClickListener(ShopSearchHistoryAdapter1.IShopSearchHistoryListener1 iShopSearchHistoryListener) {
        mIShopSearchHistoryListener1 = iShopSearchHistoryListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView testview;


        public ViewHolder(View itemView, final ShopSearchHistoryAdapter1.IShopSearchHistoryListener1 iShopSearchHistoryListener1) {
            super(itemView);
            testview = (TextView) itemView.findViewById(R.id.testview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read when the tap happens, so a recycled holder reports the
                    // row it shows now, not the row it was created for.
                    iShopSearchHistoryListener1.onSetRecycleClickListener(v, getPosition());
                }
            });
        }
    }

    public interface IShopSearchHistoryListener1 {
        void onSetRecycleClickListener(View v, int position);
    }
}
