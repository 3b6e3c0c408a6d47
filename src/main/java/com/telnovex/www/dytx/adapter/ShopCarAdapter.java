/*
 * Shows shopping-cart goods as rows with picture, name, spec, promotion price, count and a
 * selection mark, and forwards taps to an IShopCarListener. Creating the adapter clears the chosen
 * flag on every bean in the passed list, so the caller's own objects start unselected. Each bind
 * reads isChoosed to pick the selected or empty-circle drawable. It also attaches fresh select,
 * minus, plus and delete listeners that only report the bound position, leaving any change to the
 * beans to the caller. The whole-row click uses the listener captured when the holder was created,
 * so setRecycleOnClickListener belongs before rows are created.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.shopCarBean.GoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopCarAdapter extends RecyclerView.Adapter<ShopCarAdapter.ViewHolder> {
    private Context context;

    private List<GoodsBean> goodsBeanList;
    private View view;
    /**
     * Reassigned to the bean being bound on each bind, so outside onBindViewHolder it holds the
     * last row bound.
     */
    private GoodsBean mGoodsBean;
    //    点击事件
    private IShopCarListener mIShopCarListener;
    public static final int NOTIFY_TV = 1;
    public static final int NOTIFY_ET = 2;
    public static final int NOTIFY_IV = 3;

    public ShopCarAdapter(Context context, List<GoodsBean> goodsBeanList) {
        this.context = context;
        this.goodsBeanList = goodsBeanList;
        initDate();
    }

    /**
     * Changes the caller's beans in place by setting each one unchosen, so the list the caller
     * shares also loses its selections. An empty list does nothing, and a null list throws.
     */
    private void initDate() {
        for (int i = 0; i < goodsBeanList.size(); i++) {
            goodsBeanList.get(i).setChoosed(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_car, parent,
                false);

        ViewHolder viewholder = new ViewHolder(view, mIShopCarListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Universal Image Loader's singleton has to be initialised before displayImage is first
        // called. It loads the picture into image_picture asynchronously.
        mGoodsBean = goodsBeanList.get(position);
        //        设置值
        ImageLoader.getInstance().displayImage(mGoodsBean.getGoods_image_url(), viewHolder.image_picture);
        viewHolder.text_name.setText(mGoodsBean.getGoods_name());
        viewHolder.text_sum.setText(mGoodsBean.getGoods_num());
        viewHolder.price.setText("¥" + mGoodsBean.getGoods_promotion_price());
        // Concatenating with an empty string turns any value into text, so a null spec shows as
        // the word null.
        viewHolder.guige.setText(""+mGoodsBean.getGoods_spec_val());

        //        更改选中状态
        if (goodsBeanList.get(position).isChoosed()) {
            // The choice state lives on the bean, not on the view, so a recycled row always gets
            // its mark redrawn from the data.
            viewHolder.image_select.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            viewHolder.image_select.setImageResource(R.drawable.gouwuche_circumference);
        }

        //选中点击操作
        viewHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind sets a new listener that captures that bind's position and reads the
                // listener field at click time. A listener set after binding still gets the tap,
                // and a null one is skipped.
                if (mIShopCarListener != null) {
                    mIShopCarListener.onSelectClickListener(viewHolder.select, position);
                }
            }
        });

        //减少数量点击操作
        viewHolder.text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus and plus only report the tap and the position. Any change to the count is
                // made by the listener, and the row shows it after it is bound again.
                if (mIShopCarListener != null) {
                    mIShopCarListener.onDelClickListener(viewHolder.text_del, position);
                }
            }
        });

        //增加数量点击操作
        viewHolder.text_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIShopCarListener != null) {
                    mIShopCarListener.onAddClickListener(viewHolder.text_add, position);
                }
            }
        });

        //删除点击操作
        viewHolder.text_item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete also just reports. If rows shift without a rebind, the captured position
                // still holds its value from the last bind.
                if (mIShopCarListener != null) {
                    mIShopCarListener.onItemDelClickListener(viewHolder.text_item_del, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return goodsBeanList.size();
    }


    /**
     * Bind-time listeners read this field when clicked, but whole-row clicks use the value the
     * holder copied when it was created.
     */
    public void setRecycleOnClickListener(IShopCarListener mIShopCarListener){
        this.mIShopCarListener = mIShopCarListener;
    };


    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_select; // 选中状态
        private ImageView image_picture; // 图片
        private TextView text_name; // 商品名称
        private TextView guige; // 商品规格
        private TextView price; // 商品价格
        private TextView text_del; // 减
        private TextView text_sum; // 数量
        private TextView text_add; // 加
        private TextView text_item_del; // 删除商品
        private LinearLayout select; // 选择框

        /**
         * The listener passed here serves only the whole-row click, which calls it with
         * getPosition().
         */
        public ViewHolder(View itemView,final IShopCarListener mIShopCarListener) {
            super(itemView);
            image_select = (ImageView) itemView.findViewById(R.id.image_select);
            image_picture = (ImageView) itemView.findViewById(R.id.image_picture);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_del = (TextView) itemView.findViewById(R.id.text_del);
            text_sum = (TextView) itemView.findViewById(R.id.text_sum);
            text_add = (TextView) itemView.findViewById(R.id.text_add);
            price = (TextView) itemView.findViewById(R.id.price);
            text_item_del = (TextView)itemView.findViewById(R.id.text_item_del);
            select = (LinearLayout) itemView.findViewById(R.id.select);
            guige = (TextView)itemView.findViewById(R.id.text_item_guige);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //getPosition():获取你所在列表的第多少项
                    mIShopCarListener.onSetRecycleClickListener(view,getPosition());
                }


            });
        }
    }

    /**
     * onItemDelClickListener, onSelectClickListener, onDelClickListener and onAddClickListener
     * come from the buttons inside a row, and onSetRecycleClickListener from a tap on the row
     * itself.
     */
    public interface IShopCarListener{
        void onItemDelClickListener(View view, int position);
        void onSetRecycleClickListener(View view, int position);

        void onSelectClickListener(View view, int position);

        void onDelClickListener(View view, int position);

        void onAddClickListener(View view, int position);
    }
}
