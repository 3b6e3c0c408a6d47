/*
 * Adapter that shows a list of strings as selectable rows in a RecyclerView. Each row's icon is
 * drawn as selected when its position equals the shared Settings.secondhandType value, and row
 * taps are passed to an optional listener along with the tapped position.
 */
package com.telnovex.www.dytx.secondhand;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;

public class SecondhandHomePopupwindowAdapter extends RecyclerView.Adapter<SecondhandHomePopupwindowAdapter.ViewHolder> {
    private List<String> dataList;
    private ItemClickListener itemClickListener;
    private String Tag="ChatSearchFriendsAd";
    /**
     * Keeps the caller's list itself rather than a copy, so later changes show up after the caller
     * notifies the adapter.
     */
    public SecondhandHomePopupwindowAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.secondhand_home_type_layout, parent, false);
        return new ViewHolder(itemView);
    }
    private String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String str = getItem(position);
        final String name = str;
        // The selection is read from the static Settings.secondhandType on each bind. The adapter
        // never changes that value, so the caller must update it and rebind the rows to move the
        // highlight.
        if (Settings.secondhandType == position) {
            holder.sim.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            holder.sim.setImageResource(R.drawable.gouwuche_circumference);
        }
        holder.name.setText(name);

        holder.touch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no listener set, taps are ignored. The position passed is the one captured
                // when the row was bound.
                if (itemClickListener != null) {
                    itemClickListener.
                            onItemClicked(v, position);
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
            name= (TextView) itemView.findViewById(R.id.secondhand_home_type_text);
            sim= (ImageView) itemView.findViewById(R.id.secondhand_home_type_im);
            touch= (LinearLayout) itemView.findViewById(R.id.secondhand_home_type_touch);
        }

    }
}
