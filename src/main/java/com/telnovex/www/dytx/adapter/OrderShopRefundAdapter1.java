/*
 * Lists refund records as RecyclerView rows. Each row shows the store name, the add_time value and
 * the refund amount, and holds a nested RecyclerView of that record's goods. Every bind builds a
 * new OrderShopRefundAdapter2 for the record's goods list, with a one-column GridLayoutManager and
 * a click handler that does nothing. Whole-row clicks go to the listener the holder captured when
 * it was created, so setRecycleOnClickListener must come first. The delete text is wired at bind
 * time and reads the listener field when clicked.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.orderBean.refundList.GoodsListBean1;
import com.telnovex.www.dytx.beans.orderBean.refundList.RefundListBean1;

import java.util.List;

public class OrderShopRefundAdapter1 extends RecyclerView.Adapter<OrderShopRefundAdapter1.ViewHolder>{
    private Context context;
    /**
     * Held by reference, and getItemCount reads its size directly. Each record supplies the goods
     * list for its nested adapter.
     */
    private List<RefundListBean1> refundListBeen;
    private List<GoodsListBean1> mGoodsListBeanList;
    private View view;

    private IOrderShopRefundListener1 mIOrderShopRefundListener1;

    /**
     * Like mGoodsListBeanList, this is overwritten on every bind, so it only refers to the last
     * row bound. Each nested list keeps its own adapter through setAdapter.
     */
    private OrderShopRefundAdapter2 secondAdapter;

    public OrderShopRefundAdapter1(Context context, List<RefundListBean1> refundListBeen) {
        this.context = context;
        this.refundListBeen = refundListBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shop_refund_adapter1, parent,
                false);
        ViewHolder viewholder = new ViewHolder(view,mIOrderShopRefundListener1);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.firstName.setText(refundListBeen.get(position).getStore_name());
        // The status view is cleared on each bind, so a recycled row never shows text left over
        // from an earlier record.
        viewHolder.text_type.setText("");
        // The view named text_total_num shows the record's add_time value.
        viewHolder.text_total_num.setText(refundListBeen.get(position).getAdd_time());
        viewHolder.text_total_price.setText("¥" + refundListBeen.get(position).getRefund_amount());

        // A new listener is set on each bind and captures that bind's position. It reads the
        // listener field at click time, so a listener set after binding still gets the tap, and a
        // null one is skipped.
        viewHolder.text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOrderShopRefundListener1 != null) {
                    mIOrderShopRefundListener1.onDelListener(viewHolder.text_del, position);
                }
            }
        });
        //设置二级列表
        mGoodsListBeanList = refundListBeen.get(position).getGoods_list();
        // A new single-column layout manager and a new adapter replace whatever a recycled row
        // held, so each item of the goods list sits on its own line.
        viewHolder.secondList.setLayoutManager(new GridLayoutManager(context,1));
        secondAdapter = new OrderShopRefundAdapter2(context,mGoodsListBeanList);
        // The listener is set before setAdapter, so the goods holders the nested list creates
        // afterwards capture this no-op handler.
        secondAdapter.setRecycleOnClickListener(new OrderShopRefundAdapter2.IOrderShopRefundListener2() {
            @Override
            public void onClickListener(View view, int position) {
            }
        });
        viewHolder.secondList.setAdapter(secondAdapter);
    }

    @Override
    public int getItemCount() {
        return refundListBeen.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView firstName;
        private TextView text_type;
        private TextView text_total_num;
        private TextView text_total_price;
        private TextView text_del;
        private RecyclerView secondList;
        /**
         * Whole-row clicks call the listener passed in here, with getPosition() as the position.
         */
        public ViewHolder(View itemView,final IOrderShopRefundListener1 mIOrderShopRefundListener1) {
            super(itemView);
            firstName = (TextView) itemView.findViewById(R.id.FirstName);//店铺名称
            text_type = (TextView) itemView.findViewById(R.id.text_type); //退款状态
            text_total_num = (TextView) itemView.findViewById(R.id.text_total_num);//日期
            text_total_price = (TextView) itemView.findViewById(R.id.text_total_price);//退款总价
            text_del = (TextView) itemView.findViewById(R.id.text_del);//删除
            secondList = (RecyclerView) itemView.findViewById(R.id.SecondList); //退款商品列表
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //getPosition():获取你所在列表的第多少项
                    mIOrderShopRefundListener1.onClickListener(view,getPosition());
                }
            });
        }
    }

    public void setRecycleOnClickListener(IOrderShopRefundListener1 mIOrderShopRefundListener1){
        this.mIOrderShopRefundListener1 = mIOrderShopRefundListener1;
    };

    /**
     * onClickListener reports a tap on the whole row and onDelListener a tap on the delete text,
     * both with the row's position.
     */
    public interface IOrderShopRefundListener1{
        void onClickListener(View view, int position);
        void onDelListener(View view, int position);
    }
}
