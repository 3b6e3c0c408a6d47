/*
 * Lists product reviews, showing each review's author name, content, reviewed goods name, and a
 * formatted posting time, and reports row taps to one listener. onBindViewHolder reads each review
 * bean, turns its add time into a "MM-dd HH:mm" string, and fills four text views. The listener is
 * copied into each holder when it is created, so setRecycleOnClickListener must be called before
 * the list builds its rows.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.GoodsEvalListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * RecyclerViewAdapter
 */
public class ShopProductPinglunAdapter extends RecyclerView.Adapter<ShopProductPinglunAdapter.ViewHolder>{
    private Context context;
    private List<GoodsEvalListBean> goodsEvalListBeanList;
    private IShopProductPinglunListener mIShopProductPinglunListener;
    /**
     * Reassigned on every bind, so it holds the last review shown.
     */
    private GoodsEvalListBean mGoodsEvalListBean;
    /**
     * Overwritten by each onCreateViewHolder call, so it keeps only the last inflated row.
     */
    private View view;

    public ShopProductPinglunAdapter(Context context,List<GoodsEvalListBean> goodsEvalListBeanList) {
        this.context = context;
        this.goodsEvalListBeanList = goodsEvalListBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product_pinglun, parent, false);
        // The holder takes a copy of the listener current at this moment. Listeners set later do
        // not reach it.
        ViewHolder viewholder = new ViewHolder(view,mIShopProductPinglunListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        mGoodsEvalListBean = goodsEvalListBeanList.get(position);
        // A new formatter is built for each bind. The pattern has no year, so reviews from
        // different years with the same month, day, and time look the same.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // The add time is wrapped in a Long and passed to Date, which treats it as milliseconds
        // since the epoch. A value for 5 March at 14:07 local time prints "03-05 14:07".
        String date = simpleDateFormat.format(new Date(new Long(mGoodsEvalListBean.getGeval_addtime()).longValue()));
        viewHolder.zhanghuming.setText(mGoodsEvalListBean.getGeval_frommembername());
        viewHolder.pinglun_detail.setText(mGoodsEvalListBean.getGeval_content());
        viewHolder.pinglun_xinghao.setText(mGoodsEvalListBean.getGeval_goodsname());
        viewHolder.pinglun_time.setText(date);
    }

    @Override
    public int getItemCount() {
        return goodsEvalListBeanList.size();
    }

    //添加监听器
    public void setRecycleOnClickListener(IShopProductPinglunListener mIShopProductPinglunListener){
        // Only affects holders created after this call.
        this.mIShopProductPinglunListener = mIShopProductPinglunListener;
    }
    //监听器接口
    public interface IShopProductPinglunListener{
        void onSetRecycleClickListener(View view,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView zhanghuming;                          //评论者账户名
        private TextView pinglun_detail;                           //评论内容
        /**
         * pinglun_xinghao shows the reviewed goods name, and pinglun_time shows the formatted
         * date.
         */
        private TextView pinglun_xinghao, pinglun_time;
        public ViewHolder(View itemView, final IShopProductPinglunListener mIShopProductPinglunListener) {
            super(itemView);
            zhanghuming = (TextView) itemView.findViewById(R.id.zhanghuming);
            pinglun_detail = (TextView) itemView.findViewById(R.id.pinglun_detail);
            pinglun_xinghao = (TextView) itemView.findViewById(R.id.pinglun_xinghao);
            pinglun_time = (TextView) itemView.findViewById(R.id.pinglun_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition runs when the tap happens, so the listener gets the row's
                    // current index.
                    mIShopProductPinglunListener.onSetRecycleClickListener(view,getPosition());

                }
            });
        }
    }
}
