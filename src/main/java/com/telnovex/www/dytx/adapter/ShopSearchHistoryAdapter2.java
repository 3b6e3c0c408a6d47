/*
 * Lists search history keywords as rows of text and reports taps to a listener, using the same row
 * layout as the first history adapter. The adapter keeps the caller's list itself, so edits to
 * that list followed by a notify call appear on the next bind. Each ViewHolder captures the click
 * listener when it is created, so the listener must be set before the RecyclerView creates its
 * first holders.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;

public class ShopSearchHistoryAdapter2 extends RecyclerView.Adapter<ShopSearchHistoryAdapter2.ViewHolder> {
    private View view;
    private Context context;
    private ShopSearchHistoryAdapter2.IShopSearchHistoryListener2 mIShopSearchHistoryListener2;
    /**
     * Supplies both the row count and the row text; position n shows element n.
     */
    private List<String> mHistoryKeywords;


    public ShopSearchHistoryAdapter2(Context context, List<String> historyKeywords) {
        this.context = context;
        this.mHistoryKeywords = historyKeywords;


    }

    @Override
    public ShopSearchHistoryAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_search_history_list1, parent, false);

        ShopSearchHistoryAdapter2.ViewHolder viewholder = new ShopSearchHistoryAdapter2.ViewHolder(view, mIShopSearchHistoryListener2);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ShopSearchHistoryAdapter2.ViewHolder viewHolder, int position) {
        // Row text comes straight from the keyword at this position, so the list must not shrink
        // without the adapter being notified.
        viewHolder.testview.setText(mHistoryKeywords.get(position).toString());
    }

    @Override
    public int getItemCount() {

        return mHistoryKeywords.size();
    }

    public void setRecycleOnClickListener(ShopSearchHistoryAdapter2.IShopSearchHistoryListener2 shopSearchHistoryListener2) {
        mIShopSearchHistoryListener2 = shopSearchHistoryListener2;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView testview;


        public ViewHolder(View itemView, final ShopSearchHistoryAdapter2.IShopSearchHistoryListener2 iShopSearchListener2) {
            super(itemView);
            testview = (TextView) itemView.findViewById(R.id.testview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped view and the holder's position as read at the moment of
                    // the tap.
                    iShopSearchListener2.onSetRecycleClickListener(v, getPosition());
                }
            });
        }
    }

    public interface IShopSearchHistoryListener2 {
        void onSetRecycleClickListener(View v, int position);
    }
}
