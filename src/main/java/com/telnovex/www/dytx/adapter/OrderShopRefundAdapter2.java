/*
 * Shows the goods of one refund record as rows, each with a name and an image taken from the
 * goods' 360 image URL. Images are looked up in this adapter's cacheImage. On a miss a placeholder
 * is shown and an ImageAsyncTaskUtil is started with the view, the URL and the map. Each
 * ViewHolder captures the click listener when it is created, so the listener has to be set before
 * the adapter is attached, which is the order OrderShopRefundAdapter1 follows.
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
import com.telnovex.www.dytx.beans.orderBean.refundList.GoodsListBean1;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderShopRefundAdapter2 extends RecyclerView.Adapter<OrderShopRefundAdapter2.ViewHolder>{
    private Context context;
    private View view;
    /**
     * URL-to-bitmap map owned by this adapter instance. It is read here and passed to each
     * ImageAsyncTaskUtil; this class itself never adds to it.
     */
    private Map<String,Bitmap> cacheImage = new HashMap<String, Bitmap>();

    /**
     * Held by reference from the caller, and the row count is its size.
     */
    private List<GoodsListBean1> mGoodsListBeanList;
    private IOrderShopRefundListener2 mIOrderShopRefundListener2;

    public OrderShopRefundAdapter2(Context context, List<GoodsListBean1> goodsListBeanList) {
        this.context = context;
        this.mGoodsListBeanList = goodsListBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shop_refund_adapter2, parent,
                false);
        ViewHolder viewholder = new ViewHolder(view, mIOrderShopRefundListener2);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The tag holds the URL this recycled view was last bound to. It is set before the cache
        // check, so it matches the current row even while a load is still running.
        viewHolder.image_product.setTag(mGoodsListBeanList.get(position).getGoods_img_360());
        viewHolder.secondName.setText(mGoodsListBeanList.get(position).getGoods_name());
        //判断是否有商品的图片缓存
        if (cacheImage.containsKey(mGoodsListBeanList.get(position).getGoods_img_360())){
            // On a hit the cached bitmap shows with no new task.
            viewHolder.image_product.setImageBitmap(cacheImage.get(mGoodsListBeanList.get(position).getGoods_img_360()));
        }else {
            // The diaoyou placeholder replaces any bitmap left over from the view's previous row.
            // A new task is started on every bind whose URL is not yet a key.
            viewHolder.image_product.setImageResource(R.drawable.diaoyou);
            new ImageAsyncTaskUtil(context, viewHolder.image_product,mGoodsListBeanList.get(position).getGoods_img_360(),cacheImage).execute(new String[]{mGoodsListBeanList.get(position).getGoods_img_360()});
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, because the size is read without a check.
        return mGoodsListBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView image_product;
        private TextView secondName;
        private TextView tv_num;
        private TextView tv_price;
        private TextView tv_price2;
        /**
         * Only the name and image views are filled by onBindViewHolder. Whole-row clicks call the
         * captured listener with getPosition().
         */
        public ViewHolder(View itemView,final IOrderShopRefundListener2 mIOrderShopRefundListener2) {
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
                    mIOrderShopRefundListener2.onClickListener(view, getPosition());
                }
            });
        }
    }

    /**
     * Only holders created after this call get this listener.
     */
    public void setRecycleOnClickListener(IOrderShopRefundListener2 mIOrderShopRefundListener2){
        this.mIOrderShopRefundListener2 = mIOrderShopRefundListener2;
    };

    public interface IOrderShopRefundListener2{
        void onClickListener(View view, int position);
    }
}
