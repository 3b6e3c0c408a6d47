/*
 * Shows a list of image URLs as RecyclerView rows inflated from item_forum_diaodian_im_layout, one
 * image per row, each loaded through the shared ImageLoader instance. The URL list is kept by
 * reference and read on every getItemCount call and every bind.
 */
package com.telnovex.www.dytx.activity.forum;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiaodianImAdapter extends RecyclerView.Adapter<DiaodianImAdapter.ViewHolder> {
    private String Tag = "ChatSearchFriendsAd";
    /**
     * Each element is handed unchanged to ImageLoader as the image URI.
     */
    private List<String> dataList;
    private ItemClickListener itemClickListener;

    public DiaodianImAdapter(List<String> dataList) {
        this.dataList = dataList;
    }



    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_diaodian_im_layout,
                parent,
                false);
        return new ViewHolder(itemView);
    }

    private String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String url = getItem(position);
        // This runs on every bind, so a recycled row's ImageView is repointed at this position's
        // URL.
        ImageLoader.getInstance().displayImage(url, holder.im);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView im;
        private LinearLayout touch;

        /**
         * Only the image view is looked up here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            im = (ImageView) itemView.findViewById(R.id.item_forum_diaodian_im);
        }
    }

    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }
}
