/*
 * Binds a list of Flea_date goods to rows built from item_my_second_layout. Each row shows a name,
 * a description, a current price and a second price, a click count, an add time and up to three
 * images. Taps on the row, on gaijiaTv and on deleteTv go to one ItemClickListener along with the
 * bound position. The list is kept by reference, so the caller must change that same list and
 * notify the adapter for changes to show.
 */
package com.telnovex.www.dytx.activity.set;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.secondhand.Flea_date;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MySecondListAdapter extends RecyclerView.Adapter<MySecondListAdapter.ViewHolder> {

    /**
     * Stores the caller's list itself, not a copy; it must be non-null, since getItemCount calls
     * size on it.
     */
    private List<Flea_date> dataList;
    private ItemClickListener itemClickListener;
    private String Tag = "MySecondListAdapter";

    /**
     * The click handlers read this field when a tap happens, so it can be set before or after
     * binding.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MySecondListAdapter(List<Flea_date> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_second_layout, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * Throws IndexOutOfBoundsException outside 0..size-1; RecyclerView only passes positions below
     * getItemCount.
     */
    private Flea_date getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Flea_date item = getItem(position);
        holder.nameTv.setText(item.getGoods_name());
        holder.msgTv.setText(item.getFlea_pname());
        // Both prices get their own "¥" prefix. A goods price of 80 and a store price of 120 show
        // as "¥80" and "¥120".
        holder.nowPiceTv.setText("¥" + item.getGoods_price());
        holder.oldPiceTv.setText("¥" + item.getGoods_store_price());
        holder.readCountTv.setText("查看了" + item.getGoods_click() + "次");
        // getGoods_add_time is in seconds; appending "000" turns it into milliseconds, so
        // "1600000000" becomes 1600000000000. Text that is not numeric makes parseLong throw
        // NumberFormatException.
        holder.timeTv.setText(Applications.transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(item.getGoods_add_time()+"000")));

        // New handlers are made on each bind and capture that bind's position. Taps are ignored
        // while no listener is set.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(view, position);
                }
            }
        });

        holder.gaijiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onGaijiaClicked(view, position);
                }
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onDeleteClicked(view, position);
                }
            }
        });

        // Cancels any image loads still running for a recycled holder, so pictures from a previous
        // item cannot land in these views.
        ImageLoader.getInstance().cancelDisplayTask(holder.im1);
        ImageLoader.getInstance().cancelDisplayTask(holder.im2);
        ImageLoader.getInstance().cancelDisplayTask(holder.im3);
        // Resets the slots to the placeholder so that slots with no URL show default_pic instead
        // of an old image.
        holder.im1.setImageResource(R.drawable.default_pic);
        holder.im2.setImageResource(R.drawable.default_pic);
        holder.im3.setImageResource(R.drawable.default_pic);
        // The list of image URLs comes from getString. Indexes 0 to 2 fill im1 to im3 and later
        // URLs are skipped. A single URL fills im1 only.
        if (item.getString() != null && item.getString().size() >0) {
            for (int i = 0; i < item.getString().size(); i++) {
                switch (i) {
                    case 0:
                        ImageLoader.getInstance().displayImage(item.getString().get(i), holder.im1);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(item.getString().get(i), holder.im2);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(item.getString().get(i), holder.im3);
                        break;
                }
            }
        }


    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Resolves the child views once per holder, so that binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout touch;
        private TextView nameTv;
        private TextView msgTv;
        private TextView nowPiceTv;
        private TextView oldPiceTv;
        private TextView readCountTv;
        private TextView gaijiaTv;
        private TextView deleteTv;
        private TextView timeTv;
        private ImageView im1;
        private ImageView im2;
        private ImageView im3;

        public ViewHolder(View itemView) {
            super(itemView);
            touch = (LinearLayout) itemView.findViewById(R.id.secondhand_goods_layout_touch);
            nameTv = (TextView) itemView.findViewById(R.id.secondhand_name);
            msgTv = (TextView) itemView.findViewById(R.id.secondhand_details);
            nowPiceTv = (TextView) itemView.findViewById(R.id.secondhand_price);
            oldPiceTv = (TextView) itemView.findViewById(R.id.secondhand_price_old);
            readCountTv = (TextView) itemView.findViewById(R.id.secondhand_read_count);
            gaijiaTv = (TextView) itemView.findViewById(R.id.item_my_secondhand_gaijia);
            deleteTv = (TextView) itemView.findViewById(R.id.item_my_secondhand_shanchu);
            timeTv = (TextView) itemView.findViewById(R.id.secondhand_time);
            im1 = (ImageView) itemView.findViewById(R.id.secondhand_goods_iv1);
            im2 = (ImageView) itemView.findViewById(R.id.secondhand_goods_iv2);
            im3 = (ImageView) itemView.findViewById(R.id.secondhand_goods_iv3);
        }
    }

    /**
     * Each callback receives the tapped view and the position that was captured at bind time.
     */
    public interface ItemClickListener {
        public void onItemClicked(View view, int position);

        public void onGaijiaClicked(View view, int position);

        public void onDeleteClicked(View view, int position);
    }

}
