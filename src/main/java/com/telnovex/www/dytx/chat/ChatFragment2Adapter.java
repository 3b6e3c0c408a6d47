package com.telnovex.www.dytx.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Lists chat entries; ids "-1", "-2" and "-3" get special handling when bound, any other id loads
 * its avatar from "url".
 */
public class ChatFragment2Adapter extends RecyclerView.Adapter<ChatFragment2Adapter.ViewHolder>{
    private List<Map<String, Object>> dataList;
    private String Tag = "ChatFragment2Adapter";
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public ChatFragment2Adapter(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_fragment2_adapter_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    private Map<String, Object> getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Map<String, Object> item = getItem(position);
        // Concatenation turns a missing "url" into the text "null", while a missing "name" or "id"
        // throws NullPointerException.
        String imUrl = "" + item.get("url");
        String name = item.get("name").toString();
        String id = item.get("id").toString();
        holder.userName.setText(name);
        if(id.equals("-1")){
            holder.userIm.setImageResource(R.drawable.chat_group_portrait);
        }else if(id.equals("-2")){
            holder.userIm.setImageResource(R.drawable.chat_group_portrait);
            if(Settings.hasNoRead){
                // Shows the shared count from Settings, e.g. 3 becomes "3".
                holder.noReadCount.setText(""+Settings.noReadCount);
                holder.noRead.setVisibility(View.VISIBLE);
            }else{
                holder.noRead.setVisibility(View.INVISIBLE);
            }
        }else{
            ImageLoader.getInstance().displayImage(imUrl,holder.userIm);
        }
        // The listener reports the position captured at bind time.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
        // The fenceng view is visible only for id "-3" and GONE otherwise, so it takes no space.
        if(id.equals("-3")){
            holder.fenceng.setVisibility(View.VISIBLE);
        }else{
            holder.fenceng.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout touch,noRead;
        private CircleImageView userIm;
        private TextView userName,noReadCount;
        private View fenceng;
        /**
         * Each id must exist in the inflated layout with the cast type, or the cast fails.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            touch = (LinearLayout) itemView.findViewById(R.id.chat_fragment2_adapter_friends_touch);
            userIm = (CircleImageView) itemView.findViewById(R.id.chat_fragment2_adapter_friends_im);
            userName = (TextView) itemView.findViewById(R.id.chat_fragment2_adapter_friends_name);
            noRead = (LinearLayout) itemView.findViewById(R.id.chat_fragment2_no_read);
            noReadCount = (TextView) itemView.findViewById(R.id.chat_fragment2_no_read_count);
            fenceng = itemView.findViewById(R.id.chat_fragment2_fenceng);
        }
    }
    public interface ItemClickListener {
        void onItemClicked(View v, int position);
    }
}
