/*
 * Binds a list of BuyBean.Data entries to rows built from item_my_second_layout. Each row shows a
 * title, a description, a price range, a view count, a timestamp and up to three images. Taps on
 * the row, on gaijiaTv and on deleteTv go to one shared ItemClickListener along with the adapter
 * position. The constructor stores the caller's list without copying it, so the caller must change
 * that same list and notify the adapter for new data to show.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MySecondBuyListAdapter extends RecyclerView.Adapter<MySecondBuyListAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself; it must be non-null before the first getItemCount call.
     */
    private List<BuyBean.Data> dataList;
    private ItemClickListener itemClickListener;
    private String Tag = "DDHomeListAdapter";

    /**
     * Can be set at any time, because each click handler reads this field when it fires rather
     * than when the row was bound.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MySecondBuyListAdapter(List<BuyBean.Data> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_second_layout, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1; RecyclerView only asks
     * for positions below getItemCount.
     */
    private BuyBean.Data getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BuyBean.Data item = getItem(position);
        // Hides secondhand_price_old_delete on every bind. INVISIBLE keeps the view's layout
        // space, where GONE would let the neighbouring views shift.
        holder.deleteView.setVisibility(View.INVISIBLE);
        holder.nameTv.setText(item.getTitle());
        holder.msgTv.setText(item.getTitle_desc());
        // Together with the next line this forms a range: a min of 10 and a max of 20 show as
        // "¥10" and "~¥20".
        holder.nowPiceTv.setText("¥" + item.getMin_price());
        holder.oldPiceTv.setText("~¥" + item.getMax_price());
        holder.readCountTv.setText("查看了" + item.getClick() + "次");
        // getTime is a count of seconds; appending "000" as text multiplies it by 1000 to get
        // milliseconds, so "1500000000" becomes 1500000000000. A value that is not numeric makes
        // Long.parseLong throw NumberFormatException.
        holder.timeTv.setText(Applications.transferLongToDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(item.getTime()+"000")));

        // Each bind creates new handlers that capture this bind's position. Because of the null
        // check, taps do nothing until setItemClickListener has been called.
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

        // A recycled holder may still have loads running for a previous item. Cancelling them
        // stops an old picture from arriving late in this row.
        ImageLoader.getInstance().cancelDisplayTask(holder.im1);
        ImageLoader.getInstance().cancelDisplayTask(holder.im2);
        ImageLoader.getInstance().cancelDisplayTask(holder.im3);
        // Resets every slot to the placeholder first, so a slot with no URL for this item never
        // keeps an image from an earlier item.
        holder.im1.setImageResource(R.drawable.default_pic);
        holder.im2.setImageResource(R.drawable.default_pic);
        holder.im3.setImageResource(R.drawable.default_pic);
        // Only indexes 0 to 2 map to an image view, and any further URLs are ignored. With two
        // URLs, im1 and im2 load and im3 keeps default_pic.
        if (item.getImg_url()!= null && item.getImg_url().size() >0) {
            for (int i = 0; i < item.getImg_url().size(); i++) {
                switch (i) {
                    case 0:
                        ImageLoader.getInstance().displayImage(item.getImg_url().get(i), holder.im1);
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(item.getImg_url().get(i), holder.im2);
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(item.getImg_url().get(i), holder.im3);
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
     * Looks up every child view once when the holder is created, so that binding does not repeat
     * the findViewById calls.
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
        private View deleteView;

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
            deleteView = itemView.findViewById(R.id.secondhand_price_old_delete);
        }
    }

    /**
     * Every callback gets the clicked view and the position captured when the row was bound.
     */
    public interface ItemClickListener {
        public void onItemClicked(View view, int position);

        public void onGaijiaClicked(View view, int position);

        public void onDeleteClicked(View view, int position);
    }

}
