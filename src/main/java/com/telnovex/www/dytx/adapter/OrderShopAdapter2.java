/*
 * Shows the goods of one order as RecyclerView rows, each with the item's name, count, unit price,
 * paid price and an image found by its URL. onCreateViewHolder inflates a row and hands the
 * current listener to the ViewHolder, which keeps it for whole-row clicks, so
 * setRecycleOnClickListener has to be called before rows are created. An image is taken from
 * cacheImage when its URL is already a key. Otherwise a placeholder is shown and an
 * ImageAsyncTaskUtil is started with the view, the URL and that same map.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Extend_order_goods;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderShopAdapter2 extends RecyclerView.Adapter<OrderShopAdapter2.ViewHolder>{
    private Context context;
    private View view;
    /**
     * Bitmaps keyed by image URL, one map per adapter instance. This class only reads it and never
     * adds entries; it hands the map to every ImageAsyncTaskUtil it starts.
     */
    private Map<String,Bitmap> cacheImage = new HashMap<String, Bitmap>();

    /**
     * Held by reference, not copied. Changes the caller makes show only after a notify call on
     * this adapter, and a null list makes getItemCount throw.
     */
    private List<Extend_order_goods> mExtend_order_goodses;
    private IOrderShopWaitpayListener2 mIOrderShopWaitpayListener2;

    public OrderShopAdapter2(Context context, List<Extend_order_goods> extend_order_goodses) {
        this.context = context;
        this.mExtend_order_goodses = extend_order_goodses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shop_adapter2, parent,
                false);
        ViewHolder viewholder = new ViewHolder(view, mIOrderShopWaitpayListener2);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The tag records the URL this recycled view was last bound to. It is set before the image
        // branch, so it matches the current row even while an earlier load for that view is still
        // running.
        viewHolder.image_product.setTag(mExtend_order_goodses.get(position).getGoods_image_url());
        viewHolder.secondName.setText(mExtend_order_goodses.get(position).getGoods_name());
        // The count gets an x prefix, so a count of 3 reads x3. Both prices get a ¥ prefix, with a
        // space only before the unit price.
        viewHolder.tv_num.setText("x" + mExtend_order_goodses.get(position).getGoods_num());
        viewHolder.tv_price.setText("¥ " + mExtend_order_goodses.get(position).getGoods_price());
        viewHolder.tv_price2.setText("¥" + mExtend_order_goodses.get(position).getGoods_pay_price());
        // On a hit the stored bitmap shows at once. On a miss every bind of that row starts
        // another task for the same URL for as long as the URL is not a key.
        if (cacheImage.containsKey(mExtend_order_goodses.get(position).getGoods_image_url())){
            viewHolder.image_product.setImageBitmap(cacheImage.get(mExtend_order_goodses.get(position).getGoods_image_url()));
        }else {
            viewHolder.image_product.setImageResource(R.drawable.diaoyou);
            new ImageAsyncTaskUtil(context, viewHolder.image_product,mExtend_order_goodses.get(position).getGoods_image_url(),cacheImage).execute(new String[]{mExtend_order_goodses.get(position).getGoods_image_url()});
        }
    }

    @Override
    public int getItemCount() {
        return mExtend_order_goodses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView image_product;
        private TextView secondName;
        private TextView tv_num;
        private TextView tv_price;
        private TextView tv_price2;
        /**
         * The listener is captured once, here. A later setRecycleOnClickListener call does not
         * reach holders that already exist. A click reports getPosition(), the holder's current
         * place in the list.
         */
        public ViewHolder(View itemView,final IOrderShopWaitpayListener2 mIOrderShopWaitpayListener2) {
            super(itemView);
            secondName = (TextView) itemView.findViewById(R.id.SecondName);//商品名称
            tv_num = (TextView) itemView.findViewById(R.id.tv_num); //商品数量
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);//商品单价
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2); //商品支付总价
            image_product = (ImageView) itemView.findViewById(R.id.image_product); //商品图片
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //getPosition():获取你所在列表的第多少项
                    mIOrderShopWaitpayListener2.onClickListener(view, getPosition());
                }
            });
        }
    }

    /**
     * Only rows created after this call get this listener.
     */
    public void setRecycleOnClickListener(IOrderShopWaitpayListener2 mIOrderShopWaitpayListener2){
        this.mIOrderShopWaitpayListener2 = mIOrderShopWaitpayListener2;
    };

    public interface IOrderShopWaitpayListener2{
        void onClickListener(View view, int position);
    }
}
