/*
 * Shows activity orders in a RecyclerView, one row per MyActivityStateListBean.Data.
 * onBindViewHolder turns the string codes in orstate and huodongstate into Chinese labels for
 * payment and participation state. It fills the row's text views and picks the labels and
 * visibility of three action buttons from the payment code. Button clicks go to the listener set
 * through setItemClickListener, together with the row position. Without a listener, clicks do
 * nothing.
 */
package com.telnovex.www.dytx.activity.set;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;

public class MyActivityStateListAdapter extends RecyclerView.Adapter<MyActivityStateListAdapter.ViewHolder> {

    private String Tag = "MyActivityStateListAdapter";

    /**
     * Row action callbacks. Each one receives the clicked view and the position that was bound to
     * the row. The three button callbacks are called from the click handlers set in
     * onBindViewHolder.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);

        void onButton1Clicked(View view, int position);

        void onButton2Clicked(View view, int position);

        void onButton3Clicked(View view, int position);
    }

    /**
     * Backing list. getItemCount reports its size and getItem indexes it directly, so it must be
     * non-null and every position must lie within 0..size-1.
     */
    private List<MyActivityStateListBean.Data> dataList;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is stored as given, without copying, so later changes to it show after the adapter
     * is notified.
     */
    public MyActivityStateListAdapter(List<MyActivityStateListBean.Data> dataList){
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_activity_state_layout, parent, false);

        return new ViewHolder(view);
    }

    private MyActivityStateListBean.Data getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final MyActivityStateListBean.Data data = getItem(position);

        String orderId = data.getOrpay_sn();
        String payStateTmp = data.getOrstate();
        String payState;
        // equals is called on the code itself, so orstate must be non-null. Any value other than
        // "0" or "1" is labelled 已退款, for example "2" or "".
        if (payStateTmp.equals("0")){
            payState = "未付款";
        } else if (payStateTmp.equals("1")){
            payState = "已付款";
        } else {
            payState = "已退款";
        }
        String acName = data.getHoudongtitle();
        String buyerName = data.getOrmembername();
        String price = data.getOrjine();
        String count = data.getOrsum();
        String canjiaTmp = data.getHuodongstate();
        String canjiaState;
        // Only "0", "1", "2" and "4" have their own labels. Any other huodongstate, such as "3",
        // falls through to 已退出.
        if (canjiaTmp.equals("0")){
            canjiaState = "未参加";
        } else if (canjiaTmp.equals("1")){
            canjiaState = "已参加";
        } else if (canjiaTmp.equals("2")){
            canjiaState = "申请退出";
        } else if (canjiaTmp.equals("4")){
            canjiaState = "已取消";
        } else {
            canjiaState = "已退出";
        }

        // recycled holders may still have views hidden by a previous item
        holder.payLl.setVisibility(View.VISIBLE);
        // An unpaid order ("0") with participation code "4" hides the payment area and replaces
        // the pay label. For example, orstate "0" with huodongstate "4" gives payLl GONE and 已取消
        // in both label views.
        if ("0".equals(payStateTmp) && "4".equals(canjiaTmp)){
            holder.payLl.setVisibility(View.GONE);
            payState = "已取消";
        }

        holder.orderId.setText(orderId);
        holder.payState.setText(payState);
        holder.activityName.setText(acName);
        holder.buyerName.setText(buyerName);
        // Price and count are shown as received, only prefixed. For example, orjine "12.50" shows
        // as ¥12.50 and orsum "3" as x3.
        holder.price.setText("¥" + price);
        holder.buyCount.setText("x" + count);
        holder.canjiaState.setText(canjiaState);

        // Both buttons are made visible first because a recycled holder may still have them hidden
        // from a paid or refunded row. Without this, an unpaid row bound into that holder would
        // lose them.
        holder.button2.setVisibility(View.VISIBLE);
        holder.button3.setVisibility(View.VISIBLE);
        // Unpaid rows get three actions, paid rows two, and every other code only button1, which
        // is never hidden.
        if (payStateTmp.equals("0")) {
            holder.button1.setText("提醒付款");
            holder.button2.setText("取消订单");
            holder.button3.setText("修改价格");
        } else if (payStateTmp.equals("1")){
            holder.button1.setText("联系Ta");
            holder.button2.setText("投诉Ta");
            holder.button3.setVisibility(View.GONE);
        } else {
            holder.button1.setText("联系Ta");
            holder.button2.setVisibility(View.GONE);
            holder.button3.setVisibility(View.GONE);
        }

        // The handler keeps the position passed to this bind and checks itemClickListener when the
        // click happens. A listener set after binding still receives clicks.
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onButton1Clicked(v, position);
                }
            }
        });

        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onButton2Clicked(v, position);
                }
            }
        });

        holder.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onButton3Clicked(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout and rewritten on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout touch;
        private LinearLayout payLl;
        private ImageView activityIm;
        private TextView orderId;
        private TextView payState;
        private TextView activityName;
        private TextView buyerName;
        private TextView price;
        private TextView buyCount;
        private TextView canjiaState;
        private TextView button1;
        private TextView button2;
        private TextView button3;

        public ViewHolder(View itemView) {
            super(itemView);

            touch = itemView.findViewById(R.id.item_my_activity_state_touch);
            payLl = itemView.findViewById(R.id.item_my_activity_state_ll_pay);
            activityIm = itemView.findViewById(R.id.item_my_activity_state_image_product);
            orderId = itemView.findViewById(R.id.item_my_activity_state_order_id);
            payState = itemView.findViewById(R.id.item_my_activity_state_pay_state);
            activityName = itemView.findViewById(R.id.item_my_activity_state_activity_name);
            buyerName = itemView.findViewById(R.id.item_my_activity_state_buyer_name);
            price = itemView.findViewById(R.id.item_my_activity_state_price);
            buyCount = itemView.findViewById(R.id.item_my_activity_state_buy_count);
            canjiaState = itemView.findViewById(R.id.item_my_activity_state_canjia_stype);
            // The button fields use ids named differently from their roles: button1 uses toushu,
            // button2 text_pay and button3 text_del.
            button1 = itemView.findViewById(R.id.item_my_activity_state_toushu);
            button2 = itemView.findViewById(R.id.item_my_activity_state_text_pay);
            button3 = itemView.findViewById(R.id.item_my_activity_state_text_del);

        }
    }
}
