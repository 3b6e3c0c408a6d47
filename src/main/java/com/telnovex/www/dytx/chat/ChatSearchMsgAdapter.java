/*
 * Shows message search results in a RecyclerView, where each map in the supplied list fills one
 * row with sender name, message text, time and an avatar loaded through the Universal Image Loader
 * singleton. Tapping a row's touch area reports the view and its bound position to an optional
 * listener. The list is kept by reference, so callers change it and then notify the adapter.
 */
package com.telnovex.www.dytx.chat;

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

public class ChatSearchMsgAdapter extends RecyclerView.Adapter<ChatSearchMsgAdapter.ViewHolder>{
    private List<Map<String, Object>> dataList;
    private String Tag = "ChatSearchFriendsAd";
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public ChatSearchMsgAdapter(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_search_msg_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private Map<String, Object> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Map<String, Object> item = getItem(position);
        // Only the name tolerates a missing key, through string concatenation; msg, time and url
        // are read with toString, so every map must contain all three or binding throws a
        // NullPointerException.
        String name =  ""+item.get("name");
        String msg =  item.get("msg").toString();
        String  time =  item.get("time").toString();
        holder.name.setText(name);
        holder.msg.setText(msg);
        holder.time.setText(time);
        ImageLoader.getInstance().displayImage(item.get("url").toString(),holder.sim);
        // Each bind replaces the click listener, so a recycled holder reports only the position of
        // the row it now shows.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until setItemClickListener has been given a non-null
                // listener.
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

    /**
     * Caches the five row views once per inflated layout, and binding then only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private ImageView sim;
        private TextView msg;
        private TextView time;
        private LinearLayout touch;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.chat_search_msg_name);
            sim = (ImageView) itemView.findViewById(R.id.chat_search_msg_im);
            msg = (TextView) itemView.findViewById(R.id.chat_search_msg_msg);
            time = (TextView) itemView.findViewById(R.id.chat_search_msg_time);
            touch = (LinearLayout) itemView.findViewById(R.id.chat_search_msg_touch);
        }
    }

    public interface ItemClickListener {

        void onItemClicked(View v, int position);
    }
}
