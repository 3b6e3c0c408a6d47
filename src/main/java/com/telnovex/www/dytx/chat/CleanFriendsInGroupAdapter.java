/*
 * Shows group members as RecyclerView rows with a name, an avatar and a state image chosen from
 * each map's "type" value. Row taps are passed on with the bound position to an optional listener.
 * The adapter never changes the data itself: callers such as CleanFriendsChanceActivity change the
 * type and then notify the adapter so the image is redrawn.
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

public class CleanFriendsInGroupAdapter extends RecyclerView.Adapter<CleanFriendsInGroupAdapter.ViewHolder>{
    private List<Map<String, Object>> dataList;
    private String Tag = "ChatSearchFriendsAd";
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public CleanFriendsInGroupAdapter(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_invitein_in_group_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private Map<String, Object> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Map<String, Object> item = getItem(position);
        // member_name tolerates a missing key through concatenation, but member_face and type are
        // read with toString, so a map without either one throws a NullPointerException while
        // binding.
        String name =  ""+item.get("member_name");
        String url = item.get("member_face").toString();
        String type = item.get("type").toString();
        holder.name.setText(name);
        ImageLoader.getInstance().displayImage(url,holder.sim);
        // Rebinding replaces the listener so that a recycled holder reports this row's position,
        // and taps are ignored while no listener is set.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
        // Three states: "0" or the text "null" shows the unselected image, "1" shows the
        // unavailable image, and any other value, such as "2", shows the selected image.
        if("0".equals(type)||type==null||"null".equals(type)){
            holder.type.setImageResource(R.drawable.ershou_xieyi_no);
        }else if("1".equals(type)){
            holder.type.setImageResource(R.drawable.chat_invitein_group_unable);
        }else{
            holder.type.setImageResource(R.drawable.ershou_xieyi_ok);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's name, avatar, state image and touch area once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private ImageView type;
        private ImageView sim;
        private LinearLayout touch;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.chat_invite_in_group_adapter_user_name);
            sim = (ImageView) itemView.findViewById(R.id.chat_invite_in_group_adapter_user_im);
            type = (ImageView) itemView.findViewById(R.id.chat_invite_in_group_adapter_user_type);
            touch = (LinearLayout) itemView.findViewById(R.id.chat_invite_in_group_adapter_touch);
        }
    }

    public interface ItemClickListener {

        void onItemClicked(View v, int position);
    }
}
