/*
 * Lists search results as cells showing a name and a remote image, each bound from a map in the
 * caller's list with "name" and "url" keys. The adapter keeps the caller's list directly, so
 * getItemCount follows that list's current size. A tap on a cell's touch area goes to an optional
 * listener, along with the position bound at that time.
 */
package com.telnovex.www.dytx.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class SearchShopByTypeAdapter extends RecyclerView.Adapter<SearchShopByTypeAdapter.ViewHolder> {

    private String Tag = "ChatSearchFriendsAd";
    private List<Map<String, Object>> dataList;

    private ItemClickListener itemClickListener;

    public SearchShopByTypeAdapter(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_search_friends_result_layout, parent, false);
        return new ViewHolder(itemView);
    }

    private Map<String, Object> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Final copy so the click listener below can capture the bind-time position.
        final int position = i;
        Map<String, Object> map = getItem(position);
        // A missing name shows as the text "null" through string concatenation.
        String name = "" +map.get("name");
        holder.name.setText(name);
        // Universal Image Loader loads the url into the view asynchronously. ImageLoader must be
        // initialized beforehand, and the map must hold a non-null "url", or toString throws.
        ImageLoader.getInstance().displayImage(map.get("url").toString(), holder.sim);
        // Set again on each bind so a recycled holder reports its newest position. When no
        // listener is set, taps do nothing.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView sim;
        private LinearLayout touch;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.chat_add_search_name);
            sim = (ImageView) itemView.findViewById(R.id.chat_add_search_im);
            touch = (LinearLayout) itemView.findViewById(R.id.chat_search_touch);
        }
    }

    /**
     * The single callback, used for taps on a result's touch area.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }
}
