/*
 * Shows a category's goods as rows with image, name, market price, a lower sale price and sales
 * count. For each bind the sale price is the smaller of goods_price and goods_promotion_price;
 * they are compared as floats but the original string is shown. Row taps reach the listener each
 * holder captured when it was created, so setRecycleOnClickListener comes before rows are created.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean.ShopCtegoryBean1_1_1;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopCategroyAdapter extends RecyclerView.Adapter<ShopCategroyAdapter.ViewHolder> {
    private Context context;

    private List<ShopCtegoryBean1_1_1> list;
    private View view;
    private ShopCtegoryBean1_1_1 mShopCtegoryBean1_1_1;
    private IShopCategoryListener mIShopCategoryListener;

    public ShopCategroyAdapter(Context context,  List<ShopCtegoryBean1_1_1> listShopCtegoryBean1_1_1) {
        this.context = context;
        this.list = listShopCtegoryBean1_1_1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_category_productlist, parent,
                false);

        ViewHolder viewholder = new ViewHolder(view,mIShopCategoryListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Both prices go through Float.parseFloat, so a null value throws NullPointerException and
        // non-numeric text throws NumberFormatException. The promotion price is kept only when
        // strictly lower: goods_price 12.5 with a promotion of 9.9 shows ¥9.9, and equal values
        // show goods_price. The chosen string is shown as received, so 9.90 keeps its trailing
        // zero.
        mShopCtegoryBean1_1_1 = list.get(position);
        //设置值
        //取商品原价和促销价中较低者
        String cuxiaojia = (Float.parseFloat(mShopCtegoryBean1_1_1.getGoods_price()) >
                Float.parseFloat(mShopCtegoryBean1_1_1.getGoods_promotion_price())) ?
                mShopCtegoryBean1_1_1.getGoods_promotion_price() : mShopCtegoryBean1_1_1.getGoods_price();
        // Universal Image Loader's singleton has to be initialised before this call, and it fills
        // leftImage asynchronously.
        ImageLoader.getInstance().displayImage(mShopCtegoryBean1_1_1.getGoods_image_url(),viewHolder.leftImage);
        viewHolder.leftText.setText(mShopCtegoryBean1_1_1.getGoods_name());
        // yuanjia shows the market price field, which is separate from the two prices compared
        // above.
        viewHolder.yuanjia.setText("¥" + mShopCtegoryBean1_1_1.getGoods_marketprice());
        viewHolder.cuxiaojia.setText("¥" + cuxiaojia);
        // The sales count follows a 销量: prefix, so 25 shows as 销量:25.
        viewHolder.xiaoliang.setText("销量:" + mShopCtegoryBean1_1_1.getGoods_salenum());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView leftImage;
        private TextView leftText;
        private TextView yuanjia;
        private TextView cuxiaojia;
        private TextView xiaoliang;

        /**
         * The listener passed here is kept for the holder's lifetime. A tap reports getPosition(),
         * the holder's current place in the list.
         */
        public ViewHolder(View itemView,final IShopCategoryListener mIShopCategoryListener) {
            super(itemView);
            leftImage = (ImageView) itemView.findViewById(R.id.iv_item_left);
            leftText = (TextView) itemView.findViewById(R.id.tv_item_left);
            yuanjia = (TextView) itemView.findViewById(R.id.yuanjia);
            cuxiaojia = (TextView) itemView.findViewById(R.id.cuxiaojia);
            xiaoliang = (TextView) itemView.findViewById(R.id.xiaoliang);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //getPosition():获取你所在列表的第多少项
                    mIShopCategoryListener.onSetRecycleClickListener(view,getPosition());
                }


            });
        }
    }

    /**
     * Only holders created after this call get this listener.
     */
    public void setRecycleOnClickListener(IShopCategoryListener mIShopCategoryListener){
        this.mIShopCategoryListener = mIShopCategoryListener;
    };

    public interface IShopCategoryListener{
        void onSetRecycleClickListener(View view, int position);
    }
}
