/*
 * Shows a grid of picked photos plus an add tile, driven by a list of maps whose "type" value
 * picks the look of each cell. Type "0" cells decode a local file from "path" and show a close
 * icon; any other value shows the add drawable and the tip text. The adapter keeps the caller's
 * list itself, so the caller edits that list and then calls notifyDataSetChanged. Taps on a cell
 * or on its close icon go to one optional listener, along with the position bound at that time.
 */
package com.telnovex.www.dytx.activity.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;
import java.util.Map;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {

    private String Tag = "ChatSearchFriendsAd";
    /**
     * This list belongs to the caller. Each map needs a "type" entry, since binding calls toString
     * on it.
     */
    private List<Map<String, Object>> dataList;

    private ItemClickListener itemClickListener;

    public AddImageAdapter(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_image_layout, parent, false);
        return new ViewHolder(itemView);
    }

    private Map<String, Object> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Copied to a final local so the click listeners below can capture it. It holds the
        // position at bind time.
        final int position = i;
        Map<String, Object> map = getItem(position);
        // String concatenation turns a missing path into the text "null" rather than a null
        // reference.
        String path = "" + map.get("path");
        if (map.get("type").toString().equals("0")) {
            holder.tip.setVisibility(View.GONE);
            holder.close.setVisibility(View.VISIBLE);
            // decodeFile returns null when the file can't be read as an image, which leaves the
            // ImageView empty.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            holder.im.setImageBitmap(bitmap);
        } else {
            holder.tip.setVisibility(View.VISIBLE);
            holder.close.setVisibility(View.GONE);
            holder.im.setImageResource(R.drawable.ershou_pic_add);
        }
        // Both listeners are set again on every bind, replacing those of the recycled holder, so a
        // click reports the most recently bound position. When no listener is set, taps do
        // nothing.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClose(v, position);
                }
            }
        });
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

        private TextView tip;
        private ImageView im;
        private ImageView close;
        private RelativeLayout touch;
        public ViewHolder(View itemView) {
            super(itemView);
            tip = (TextView) itemView.findViewById(R.id.add_image_tip);
            im = (ImageView) itemView.findViewById(R.id.add_image_im);
            close = (ImageView) itemView.findViewById(R.id.add_image_close);
            touch = (RelativeLayout) itemView.findViewById(R.id.add_image_touch);
        }
    }

    /**
     * onItemClicked fires for a tap on the cell's touch area, and onItemClose for the close icon,
     * which only photo cells show.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);

        void onItemClose(View view, int position);
    }
}
