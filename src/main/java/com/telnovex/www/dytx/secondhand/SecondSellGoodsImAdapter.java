/*
 * Lays out the photos of a second-hand item as square cells one third of the screen wide and loads
 * each URL with ImageLoader. A tap reports the cell's current adapter position to whichever
 * listener is set at that moment.
 */
package com.telnovex.www.dytx.secondhand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The photos of a second-hand item in a grid; a tap on a photo is passed on with its position.
 */
public class SecondSellGoodsImAdapter extends RecyclerView.Adapter<SecondSellGoodsImAdapter.ViewHolder> {

    private List<String> list;
    /**
     * May be null or set after binding, because it is read only when a tap happens.
     */
    private ItemClickListener itemClickListener;

    public SecondSellGoodsImAdapter(List<String> list) {
        this.list = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView im = new ImageView(parent.getContext());
        // A third of the screen width in pixels, e.g. 360 px squares on a 1080 px wide screen; the
        // 4-pixel padding is in raw pixels, not dp.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        im.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
        im.setPadding(4, 4, 4, 4);
        return new ViewHolder(im);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage(list.get(position), holder.im);
        holder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is looked up at tap time, so it stays correct after items move,
                    // but it can be RecyclerView.NO_POSITION if the item was just removed.
                    itemClickListener.onItemClicked(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid.
        return list == null ? 0 : list.size();
    }

    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView im;

        ViewHolder(ImageView itemView) {
            super(itemView);
            im = itemView;
        }
    }
}
