/*
 * Shows friend search results in a RecyclerView, one row per map in the supplied list, with the
 * name and an avatar loaded by the Universal Image Loader singleton. Each row's touch area passes
 * clicks on to an optional listener along with the row position. The caller owns the list and must
 * call the adapter's notify methods after changing it.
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

public class ChatSearchFriendsAdapter extends RecyclerView.Adapter<ChatSearchFriendsAdapter.ViewHolder>{
    /**
     * Kept by reference rather than copied, so changes the caller makes to this list show up on
     * the next bind.
     */
    private List<Map<String, Object>> dataList;
    private String Tag = "ChatSearchFriendsAd";
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ChatSearchFriendsAdapter(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_search_friends_result_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private Map<String, Object> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Map<String, Object> item = getItem(position);
        // Concatenating with an empty string turns a missing name into the text "null" instead of
        // throwing, but the url key read below has no such guard and throws a NullPointerException
        // if it is absent.
        String name =  ""+item.get("name");
        holder.name.setText(name);
        ImageLoader.getInstance().displayImage(item.get("url").toString(),holder.sim);
        // A new listener replaces the old one on every bind, so a recycled holder never reports a
        // previous row.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the position captured when this row was bound, and clicks are ignored
                    // until a non-null listener has been set.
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
     * Looks up the row's views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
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

    public interface ItemClickListener {

        void onItemClicked(View v, int position);
    }
}
