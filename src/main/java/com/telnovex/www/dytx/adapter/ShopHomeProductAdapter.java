/*
 * Lists a shop's products, showing each product's image, its name, and two price lines, and
 * forwards row taps to one listener. onBindViewHolder builds each image address from the product's
 * store id and image file name and hands it to Universal Image Loader. The listener is captured
 * when each holder is built, so it has to be set before rows are created. The product list is kept
 * by reference, and its size is the row count.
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
import com.telnovex.www.dytx.beans.shopBean.ShopHomeBean.ProductListBean2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerViewAdapter
 */
public class ShopHomeProductAdapter extends RecyclerView.Adapter<ShopHomeProductAdapter.ViewHolder>{
    private Context context;
    private List<ProductListBean2> productListBean2List;
    private IShopHomeProductListener mIShopHomeProductListener;
    /**
     * Overwritten on every onCreateViewHolder call. It holds only the last inflated row.
     */
    private View view;
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();

    public ShopHomeProductAdapter(Context context,List<ProductListBean2> productListBean2List) {
        this.context = context;
        this.productListBean2List = productListBean2List;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_home_productlist, parent, false);
        // The holder keeps the listener that is current right now. A listener set afterwards does
        // not reach this holder.
        ViewHolder viewholder = new ViewHolder(view,mIShopHomeProductListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The address is a fixed base path followed by the store id and the image name. For
        // example, store id 12 and image a.jpg give the base path plus "12/a.jpg".
        String imageUrl = "http://www.shop.example/data/upload/shop/store/goods/" + productListBean2List.get(position).getStore_id() + "/" + productListBean2List.get(position).getGoods_image();
        // Universal Image Loader fetches the address in the background and puts the bitmap into
        // leftImage.
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.leftImage);
        viewHolder.leftText.setText(productListBean2List.get(position).getGoods_name());
        // The label and ¥ sign come before the raw value, so a price of 99.00 shows as the label
        // followed by "¥99.00".
        viewHolder.yuanjia.setText("原价:¥" + productListBean2List.get(position).getGoods_price());
        // This line follows the same pattern as the line above, using the promotion price field.
        viewHolder.cuxiaojia.setText("促销价:¥" + productListBean2List.get(position).getGoods_promotion_price());

    }

    @Override
    public int getItemCount() {
        return productListBean2List.size();
    }

    //添加监听器
    public void setRecycleOnClickListener(IShopHomeProductListener mIShopHomeProductListener){
        // Affects only holders created after this call.
        this.mIShopHomeProductListener = mIShopHomeProductListener;
    }
    //监听器接口
    public interface IShopHomeProductListener{
        void onSetRecycleClickListener(View view,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView leftImage;                          //左边的图片
        private TextView leftText;                            //左边的文字
        private TextView yuanjia, cuxiaojia;

        public ViewHolder(View itemView, final IShopHomeProductListener mIShopHomeProductListener) {
            super(itemView);
            leftImage = (ImageView) itemView.findViewById(R.id.iv_item_left);
            leftText = (TextView) itemView.findViewById(R.id.tv_item_left);
            yuanjia = (TextView) itemView.findViewById(R.id.yuanjia);
            cuxiaojia = (TextView) itemView.findViewById(R.id.cuxiaojia);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition is evaluated at click time, so the listener gets the row's
                    // current position.
                    mIShopHomeProductListener.onSetRecycleClickListener(view,getPosition());

                }
            });
        }
    }
}
