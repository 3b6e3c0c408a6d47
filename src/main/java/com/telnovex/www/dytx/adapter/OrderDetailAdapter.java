/*
 * Binds the goods of one shop order to rows of a RecyclerView, each row showing an item's name,
 * its quantity prefixed with "x", its price prefixed with "¥ " and a product image. Images go
 * through an in-memory map keyed by image URL: a hit is drawn at once, while a miss shows a
 * placeholder and hands the view, the URL and the same map to ImageAsyncTaskUtil. One
 * IOrderDetailListener2 receives both row clicks and clicks on the tv_tefund area, and it must be
 * registered before rows are created, because each ViewHolder captures it in its constructor.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.orderBean.shop.OrderDetail;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {

    private Context context;
    private View view;
    private IOrderDetailListener2 mIOrderDetailListener2;
    /**
     * Shared by every row and by each ImageAsyncTaskUtil started here; entries are keyed by image
     * URL, and nothing in this class removes them.
     */
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();


    private List<OrderDetail.DatasBean.OrderInfoBean.GoodsListBean> goodsListBeanList;

    public OrderDetailAdapter(Context context, List<OrderDetail.DatasBean.OrderInfoBean.GoodsListBean> goodsListBeanList){
        this.context = context;
        this.goodsListBeanList = goodsListBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_adapter, parent, false);
        // The listener is read from the field at this moment, so row clicks on this holder go to
        // whatever the field held when the holder was created.
        ViewHolder viewholder = new ViewHolder(view,mIOrderDetailListener2);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        // Records on the view which URL it was last bound to, since a recycled holder is rebound
        // to other rows.
        viewHolder.image_product.setTag(goodsListBeanList.get(position).getImage_url());
        viewHolder.secondName.setText(goodsListBeanList.get(position).getGoods_name());
        viewHolder.tv_num.setText("x"+goodsListBeanList.get(position).getGoods_num());
        viewHolder.tv_price.setText("¥ "+goodsListBeanList.get(position).getGoods_price());

       // Every order type listed here, including the empty string, hides tv_tefund; any other
       // value leaves its visibility unchanged.
       if (Applications.orderTypeShop.equals("state_new")) {
            viewHolder.tv_tefund.setVisibility(View.GONE);

        }else if(Applications.orderTypeShop.equals("state_receive")){

        viewHolder.tv_tefund.setVisibility(View.GONE);

        }else if(Applications.orderTypeShop.equals("state_send")){

        viewHolder.tv_tefund.setVisibility(View.GONE);

       }else if(Applications.orderTypeShop.equals("state_noeval")){

        viewHolder.tv_tefund.setVisibility(View.GONE);

       }else if(Applications.orderTypeShop.equals("")){

       viewHolder.tv_tefund.setVisibility(View.GONE);
       }


        // On a cache hit the stored bitmap is drawn directly. On a miss the placeholder is set
        // first, so a recycled view does not keep the previous row's picture while the task runs.
        if (cacheImage.containsKey(goodsListBeanList.get(position).getImage_url())) {
            viewHolder.image_product.setImageBitmap(cacheImage.get(goodsListBeanList.get(position).getImage_url()));
        } else {
            viewHolder.image_product.setImageResource(R.drawable.load_before2);
            new ImageAsyncTaskUtil(context, viewHolder.image_product,goodsListBeanList.get(position).getImage_url(),cacheImage).execute(goodsListBeanList.get(position).getImage_url());
        }


        // Reads the adapter field at click time, unlike the row click, and reports the position
        // captured at bind time.
        viewHolder.tv_tefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOrderDetailListener2 != null)
                    mIOrderDetailListener2.refundListener(viewHolder.tv_tefund,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsListBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView secondName;
        private TextView tv_num;
        private TextView tv_price;
        private LinearLayout tv_tefund;
        private ImageView image_product;

        public ViewHolder(View itemView,final IOrderDetailListener2 mIOrderDetailListener2) {
            super(itemView);
            secondName = (TextView) itemView.findViewById(R.id.SecondName);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_price = (TextView)itemView.findViewById(R.id.tv_price);
            tv_tefund = (LinearLayout)itemView.findViewById(R.id.tv_tefund);
            image_product = (ImageView)itemView.findViewById(R.id.image_product);


            // Row clicks report getPosition() at click time, which follows the holder's current
            // place in the list rather than the position it was bound with.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIOrderDetailListener2.onClickListener(view, getPosition());
                }
            });
        }
    }

    /**
     * Call this before the list is first laid out. Refund clicks see later changes, but row clicks
     * keep the listener each holder captured when it was created.
     */
    public void setRecycleOnClickListener(IOrderDetailListener2 mIOrderDetailListener2) {
        this.mIOrderDetailListener2 = mIOrderDetailListener2;
    }

    public interface IOrderDetailListener2 {
        void onClickListener(View v, int pos);
        void refundListener(View v,int pos);
    }
}
