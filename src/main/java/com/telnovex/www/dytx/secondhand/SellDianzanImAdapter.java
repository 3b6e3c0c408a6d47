/*
 * Shows each liker's avatar URL as a square of 36 dp, loaded through ImageLoader. It has no click
 * handling, and a null list shows nothing.
 */
package com.telnovex.www.dytx.secondhand;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The avatars of the users who liked a second-hand item, one small picture each.
 */
public class SellDianzanImAdapter extends RecyclerView.Adapter<SellDianzanImAdapter.ViewHolder> {

    private List<String> list;

    public SellDianzanImAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView im = new ImageView(parent.getContext());
        // 36 dp converted to pixels, e.g. 72 px at density 2.0; the 2-pixel padding is not scaled.
        int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
        im.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
        im.setPadding(2, 2, 2, 2);
        return new ViewHolder(im);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage(list.get(position), holder.im);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView im;

        ViewHolder(ImageView itemView) {
            super(itemView);
            im = itemView;
        }
    }
}
