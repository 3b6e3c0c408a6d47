/*
 * Lists shop order groups, each row showing the first order's store name, state description and
 * goods count, the group's pay amount, and a nested RecyclerView of that order's goods driven by
 * OrderShopAdapter2. Which footer buttons appear, and with which labels, depends on the global
 * Applications.orderTypeShop, so every row in the list gets the same button set. Button taps go to
 * IOrderShopWaitpayListener1, read at click time, and row taps go to the listener each holder
 * captured at creation. Taps on a nested goods item open OrderDetailShopActivity for the group's
 * first order.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.order.OrderDetailShopActivity;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Extend_order_goods;
import com.telnovex.www.dytx.beans.orderBean.shop.list.Order_group_list;

import java.util.ArrayList;
import java.util.List;

public class OrderShopAdapter1 extends RecyclerView.Adapter<OrderShopAdapter1.ViewHolder> {

    /**
     * Overwritten on every bind, so it only ever holds the goods of the most recently bound row.
     */
    private List<Extend_order_goods> mExtend_order_goodses;
    private Context context;
    private View view;
    /**
     * Also replaced for each bound row; every nested list keeps its own adapter instance, so this
     * field points only at the last one created.
     */
    private OrderShopAdapter2 secondAdapter;
    private IOrderShopWaitpayListener1 mIOrderShopWaitpayListener1;
    private List<Order_group_list> order_group_lists = new ArrayList<>();

    public OrderShopAdapter1(Context context, List<Order_group_list> order_group_lists){
        this.context = context;
        this.order_group_lists = order_group_lists;
    }



    @Override
    public OrderShopAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shop_adapter1, parent, false);
        // Row clicks use the listener as it is at this moment, so setRecycleOnClickListener must
        // come before the list is first laid out.
        ViewHolder viewholder = new ViewHolder(view,mIOrderShopWaitpayListener1);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        // Only order_list.get(0) is read, so each group needs at least one order; any further
        // orders in a group never appear in the row.
        viewHolder.firstName.setText(order_group_lists.get(position).getOrder_list().get(0).getStore_name());//店铺名称
        viewHolder.text_type.setText(order_group_lists.get(position).getOrder_list().get(0).getState_desc());//订单状态
        // Example: a first order with 3 goods shows "共3件商品  合计: ", followed by the total in the
        // next view.
        viewHolder.text_total_num.setText("共"+order_group_lists.get(position).getOrder_list().get(0).getExtend_order_goods().size()+"件商品  合计: ");//商品数量

        // Concatenating with an empty string turns the amount into text, so setText receives a
        // CharSequence.
        viewHolder.text_total_price.setText(""+order_group_lists.get(position).getPay_amount());


        // Reset to visible first because holders are recycled; only the empty order type hides the
        // footer again below.
        viewHolder.ll_pay.setVisibility(View.VISIBLE);

        // An order type other than the five listed keeps the footer visible, with button
        // visibility and labels left from the holder's previous binding.
        if (Applications.orderTypeShop.equals("state_new")) {
            viewHolder.text_pay.setVisibility(View.VISIBLE);
            viewHolder.text_del.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setText("去付款");
            viewHolder.text_del.setText("取消订单");
        }else if(Applications.orderTypeShop.equals("state_receive")){
            viewHolder.text_pay.setVisibility(View.GONE);
            viewHolder.text_del.setVisibility(View.VISIBLE);
            viewHolder.text_del.setText("提醒发货");
        }else if(Applications.orderTypeShop.equals("state_send")){
            viewHolder.text_pay.setVisibility(View.VISIBLE);
            viewHolder.text_del.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setText("确认收货");
            viewHolder.text_del.setText("生成二维码");
        }else if(Applications.orderTypeShop.equals("state_noeval")){
            viewHolder.text_pay.setVisibility(View.GONE);
            viewHolder.text_del.setVisibility(View.VISIBLE);
            viewHolder.text_del.setText("去评价");
        }else if(Applications.orderTypeShop.equals("")) {
            viewHolder.ll_pay.setVisibility(View.GONE);

        }

        viewHolder.text_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mIOrderShopWaitpayListener1 != null)
                    mIOrderShopWaitpayListener1.onPayListener(viewHolder.text_del, position);
            }
        });
        viewHolder.text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOrderShopWaitpayListener1 != null)
                    mIOrderShopWaitpayListener1.onDelListener(viewHolder.text_del, position);
            }
        });



       // A new one-column GridLayoutManager and a new inner adapter are created on every bind, so
       // rebinding a recycled holder replaces its nested list completely.
       mExtend_order_goodses = order_group_lists.get(position).getOrder_list().get(0).getExtend_order_goods();

        viewHolder.secondList.setLayoutManager(new GridLayoutManager(context,1));
        secondAdapter = new OrderShopAdapter2(context,mExtend_order_goodses);
        secondAdapter.setRecycleOnClickListener(new OrderShopAdapter2.IOrderShopWaitpayListener2() {
            // position1 from the inner list is ignored: any goods tap opens the detail screen for
            // the outer row's first order, whose id is passed as the "id" extra.
            @Override
            public void onClickListener(View v, int position1) {
                Intent intent = new Intent(context, OrderDetailShopActivity.class);
                intent.putExtra("id",order_group_lists.get(position).getOrder_list().get(0).getOrder_id());
                context.startActivity(intent);
            }
        });
        viewHolder.secondList.setAdapter(secondAdapter);


    }

    @Override
    public int getItemCount() {
        return order_group_lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView firstName;//店铺名字
        private TextView text_type;//订单状态
        private TextView text_total_num;//商品数量
        private TextView text_total_price;//商品总价
        private LinearLayout ll_pay;
        private TextView text_pay;
        private TextView text_del;
        private RecyclerView secondList;

        public ViewHolder(View itemView,final IOrderShopWaitpayListener1 mIOrderShopWaitpayListener1) {
            super(itemView);

            firstName = (TextView) itemView.findViewById(R.id.FirstName);
            text_type = (TextView)itemView.findViewById(R.id.text_type);
            text_total_num = (TextView) itemView.findViewById(R.id.text_total_num);
            text_total_price = (TextView) itemView.findViewById(R.id.text_total_price);
            ll_pay = (LinearLayout) itemView.findViewById(R.id.ll_pay);
            text_pay = (TextView) itemView.findViewById(R.id.text_pay);
            text_del = (TextView) itemView.findViewById(R.id.text_del);
            secondList = (RecyclerView)itemView.findViewById(R.id.SecondList);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mIOrderShopWaitpayListener1.onClickListener(view, getPosition());
                }
            });
        }
    }

    /**
     * Button callbacks see a later change to this field, but row clicks on holders that already
     * exist do not.
     */
    public void setRecycleOnClickListener(IOrderShopWaitpayListener1 mIOrderShopWaitpayListener1) {
        this.mIOrderShopWaitpayListener1 = mIOrderShopWaitpayListener1;
    }

    public interface IOrderShopWaitpayListener1 {
        void onClickListener(View v, int pos);
        void onPayListener(View v,int pos);
        void onDelListener(View v,int pos);
    }
}
