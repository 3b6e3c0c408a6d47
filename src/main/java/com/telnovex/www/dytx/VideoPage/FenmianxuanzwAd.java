/*
 * Shows a list of Bitmap frames, one code-built ImageView per row, and passes each tap to the
 * ItemonClick given at construction along with the row's current adapter position. The adapter
 * keeps the caller's list itself and getItemCount reads its size, so after changing that list the
 * caller must call a notify method.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 封面选择: one frame of the video a row (horizontal list); a tap reports its position.
 */
public class FenmianxuanzwAd extends RecyclerView.Adapter<FenmianxuanzwAd.FrameHolder> {

    public interface ItemonClick {
        void onItem(View v, int position);
    }

    private List<Bitmap> bitmaps;
    private ItemonClick itemonClick;
    private Context context;

    public FenmianxuanzwAd(List<Bitmap> bitmaps, ItemonClick itemonClick, Context context) {
        this.bitmaps = bitmaps;
        this.itemonClick = itemonClick;
        this.context = context;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are in dp: at density 2.0 an item is 160 by 120 pixels with 4-pixel side margins,
        // and the int casts drop any fractional pixel.
        float density = context.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (80 * density), (int) (60 * density));
        params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final FrameHolder holder, int position) {
        // The listener is set again on every bind because a holder is reused for other rows.
        holder.imageView.setImageBitmap(bitmaps.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than the bound position, so the
                // index stays right after inserts or removals; it can be -1 (NO_POSITION) while
                // the holder is being removed.
                itemonClick.onItem(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        FrameHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
