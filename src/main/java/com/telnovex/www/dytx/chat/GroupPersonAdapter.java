/*
 * Binds a list of member maps to tiles that show a name and an avatar. Each tile's member_face
 * value picks its picture: the marker "add" or "---" shows a local drawable, and any other value
 * is loaded as an image URL through Universal Image Loader. Taps are passed, with the adapter
 * position, to a listener set by the owning screen.
 */
package com.telnovex.www.dytx.chat;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class GroupPersonAdapter extends RecyclerView.Adapter<GroupPersonAdapter.ViewHolder> {
    private List<Map<String, Object>> dataList;
    private String Tag = "ChatSearchFriendsAd";

    public GroupPersonAdapter(List<Map<String, Object>> mapList) {
        // Holds the caller's list reference, so changes made to that list appear after a notify
        // call.
        dataList = mapList;
    }

    private ItemClickListener itemClickListener;

    /**
     * Callback for tile taps, where position is the index into the adapter's list.
     */
    public interface ItemClickListener {
        void onItemClicked(View v, int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_group_msg_person_layout, parent, false);
        return new ViewHolder(view);
    }

    private Map<String, Object> getItem(int index) {
        return dataList.get(index);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Map<String, Object> map = getItem(position);
        // Concatenation turns a missing member_name into the text null. member_face must be
        // present, because toString() is called on it.
        String name = "" + map.get("member_name");
        String url = map.get("member_face").toString();
        holder.name.setText(name);
        if (url.equals("add")) {
            Log.e(Tag, "add");
            holder.sim.setImageResource(R.drawable.ershou_pic_add);
        } else if (url.equals("---")) {
            holder.sim.setImageResource(R.drawable.ershou_pic_j);
        } else {
            ImageLoader.getInstance().displayImage(url, holder.sim);
        }
        // The listener is attached on every bind and captures the position at that moment. A tap
        // does nothing while no listener is set.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(view, position);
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
            name = (TextView) itemView.findViewById(R.id.chat_group_msg_person_tv);
            sim = (ImageView) itemView.findViewById(R.id.chat_group_msg_person_im);
            touch = (LinearLayout) itemView.findViewById(R.id.chat_group_msg_person_ll);
        }
    }
}
