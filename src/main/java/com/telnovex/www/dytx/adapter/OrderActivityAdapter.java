/*
 * Binds activity orders to rows showing a product picture, order number, title, member name,
 * quantity, unit price, an activity-state label, an order-state label and the buttons toushu,
 * text_pay and text_del. Which buttons show, and what they say, depends on the order state, the
 * activity state and the static buyerOrSeller flag of OrderActivityFragment. A change to that flag
 * therefore shows only once rows are rebound. Each button forwards the row's bind-time position to
 * one IOrderActivityListener method, and the screen must work out the meaning of a press from the
 * row's states.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.orderBean.activity.list.DataBean;
import com.telnovex.www.dytx.fragment.OrderActivityFragment;
import com.telnovex.www.dytx.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivityAdapter extends RecyclerView.Adapter<OrderActivityAdapter.ViewHolder> {


    private Context context;
    private List<com.telnovex.www.dytx.beans.orderBean.activity.list.DataBean> dataBeanList;
    private View view;
    private Map<String, Bitmap> cacheImage = new HashMap<>();
    private IOrderActivityListener mIOrderActivityListener;


    public OrderActivityAdapter(Context context, List<com.telnovex.www.dytx.beans.orderBean.activity.list.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }


    @Override
    public OrderActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_secondhand_adapter, parent, false);
        ViewHolder viewholder = new ViewHolder(view, mIOrderActivityListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Every step runs inside one try block. The first exception, such as a null state string
        // or non-numeric amount, skips all later steps for this row and is only logged.
        try {
            // Holders are recycled, so every button is made visible again and old click listeners
            // are cleared before each bind. Without this, a button hidden or wired for one order
            // would carry over to the next. Texts are not reset here; only the branches that match
            // write them.
            viewHolder.ll_pay.setVisibility(View.VISIBLE);
            viewHolder.toushu.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setVisibility(View.VISIBLE);
            viewHolder.text_del.setVisibility(View.VISIBLE);
            viewHolder.toushu.setOnClickListener(null);
            viewHolder.text_pay.setOnClickListener(null);
            viewHolder.text_del.setOnClickListener(null);
            ImageLoader.getInstance().displayImage(dataBeanList.get(position).getPic(), viewHolder.image_product);
            viewHolder.order_num.setText(dataBeanList.get(position).getOrpay_sn());
            viewHolder.text_name.setText(dataBeanList.get(position).getHoudongtitle());
            viewHolder.text_date.setText(dataBeanList.get(position).getOrmembername());
            viewHolder.tv_num.setText("x" + dataBeanList.get(position).getOrsum());
            String huodongState = dataBeanList.get(position).getHuodongstate();
            LogUtil.e("huodongState:" + huodongState);
            // Activity-state codes 0 to 3 each set a label. Any other value, such as 4, leaves
            // text_stype with whatever it showed before.
            if (huodongState.equals("0")) {
                viewHolder.text_stype.setText("未参加");
            } else if (huodongState.equals("1")) {
                viewHolder.text_stype.setText("已参加");
            } else if (huodongState.equals("2")) {
                viewHolder.text_stype.setText("申请退出");
            } else if (huodongState.equals("3")) {
                viewHolder.text_stype.setText("已退出");
            }
            //1.查看订单状态
            String orState = dataBeanList.get(position).getOrstate();
            LogUtil.e("orState:" + orState);
            //根据用户选择的type改变view
            if (OrderActivityFragment.buyerOrSeller == 1)//买家
            {
                String hdstate = dataBeanList.get(position).getHuodongstate();
                // Buyer, unpaid: toushu offers payment, text_pay offers cancellation and text_del
                // is hidden. An activity state of 4 switches the label to cancelled and hides
                // ll_pay.
                if (orState.equals("0")) { //a.待付款,确定订单的状态为待付款，此时判断活动状态
                    viewHolder.text_type.setText("待付款");
                    viewHolder.toushu.setText("立即付款");
                    viewHolder.text_pay.setText("取消订单");
                    viewHolder.text_del.setVisibility(View.GONE);
                    if ("4".equals(hdstate)){
                        viewHolder.text_type.setText("已取消");
                        viewHolder.ll_pay.setVisibility(View.GONE);
                    }
                } else if (orState.equals("1")) {                   //b.已付款，确定为已付款，判断参加活动状态
                    viewHolder.text_type.setText("已付款");
                    if (huodongState.equals("0")) {               //b.1 未参加
                        viewHolder.toushu.setVisibility(View.VISIBLE);
                        viewHolder.toushu.setText("退款");
                        viewHolder.text_pay.setText("联系卖家");
                        viewHolder.text_del.setText("确认订单");
                    } else {                                //b.2已参加
                        viewHolder.toushu.setVisibility(View.VISIBLE);
                        viewHolder.toushu.setText("投诉/举报");
                        viewHolder.text_pay.setText("联系卖家");
                        viewHolder.text_del.setText("联系扫描人");
                    }

                } else if (orState.equals("2")) {                   //c. 已退款，确定订单已经退款，不需要去关注参加活动的状态
                    viewHolder.text_type.setText("已退款");
                    viewHolder.toushu.setVisibility(View.GONE);
                    viewHolder.ll_pay.setVisibility(View.GONE);
                    viewHolder.text_del.setVisibility(View.GONE);

                } else if (orState.equals("3")) {                   //d. 退款中，确定订单是退款中，不管活动状态
                    viewHolder.text_type.setText("退款中");
                    viewHolder.ll_pay.setVisibility(View.GONE);

                }

            } else {
                //卖家
                String hdstate = dataBeanList.get(position).getHuodongstate();
                // Seller, unpaid: remind to pay, change price and cancel. As on the buyer side,
                // activity state 4 shows the cancelled label and hides ll_pay.
                if (orState.equals("0")) {//af.待付买家未付款，可进行的操作：提醒付款、改价、取消订单
                    viewHolder.text_type.setText("待付款");
                    viewHolder.toushu.setText("提醒付款");
                    viewHolder.text_pay.setText("改价");
                    viewHolder.text_del.setText("取消订单");
                    if ("4".equals(hdstate)){
                        viewHolder.text_type.setText("已取消");
                        viewHolder.ll_pay.setVisibility(View.GONE);
                    }
                } else if (orState.equals("1")) {         //bf.已付款，可进行的操作
                    viewHolder.text_type.setText("已付款");
                    if (huodongState.equals("0")) {
                        viewHolder.toushu.setText("投诉/举报");
                        viewHolder.toushu.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.toushu.setVisibility(View.GONE);
                    }
                    viewHolder.text_pay.setText("联系Ta");
                    viewHolder.text_del.setVisibility(View.GONE);

                } else if (orState.equals("2")) {               //df.已退款，可进行投诉、联系操作

                    viewHolder.text_type.setText("已退款");
                    viewHolder.toushu.setText("投诉/举报");
                    viewHolder.text_pay.setText("联系Ta");
                    viewHolder.text_del.setVisibility(View.GONE);
                    viewHolder.text_del.setVisibility(View.GONE);

                } else if (orState.equals("3")) {                           //ef.退款中，可进行同意退款的操作
                    viewHolder.text_type.setText("退款中");
                    viewHolder.ll_pay.setVisibility(View.VISIBLE);
                    viewHolder.toushu.setText("同意退款");
                    viewHolder.text_del.setVisibility(View.GONE);
                    viewHolder.text_pay.setVisibility(View.GONE);
                }
            }


            //投诉/举报
            viewHolder.toushu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the bind-time value captured by this handler and is replaced the
                    // next time this holder is bound. With no listener set, the tap does nothing.
                    if (null != mIOrderActivityListener) {
                        mIOrderActivityListener.onToushuListener(view, position);
                    }

                }
            });
            //取消订单/联系卖家/改价/联系Ta
            viewHolder.text_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mIOrderActivityListener) {
                        // What this press means depends on the label chosen above for this row's
                        // states.
                        mIOrderActivityListener.onPayListener(v, position);
                    }

                }
            });
            //确认订单/联系扫描人/取消订单
            viewHolder.text_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mIOrderActivityListener) {
                        mIOrderActivityListener.onDelListener(v, position);
                    }

                }
            });


            // Unit price is total amount divided by quantity, so an orjine of 30.0 with an orsum
            // of 3 shows as ¥10.0. The division is done in float, so an orsum of 0 gives Infinity
            // rather than throwing. Non-numeric text throws into the catch below; since this step
            // is last, the buttons are already wired when it fails.
            viewHolder.tv_price.setText("¥" + (Float.parseFloat(dataBeanList.get(position).getOrjine()) / Integer.parseInt(dataBeanList.get(position).getOrsum())));
    } catch (Exception e) {
        // Failures are only logged, and the row keeps whatever the steps before the failure
        // produced.
        LogUtil.e(Log.getStackTraceString(e));
    }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }


    //自定义一个垃圾桶viewHolder

    static class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView image_product;
        private TextView order_num;
        private TextView text_type;
        private TextView text_name;
        private TextView tv_num;
        private TextView tv_price;
        private TextView text_date;
        private TextView toushu;
        private TextView text_pay;
        private TextView text_del;
        private LinearLayout ll_pay;
        private TextView text_stype;

        /**
         * Unlike the button handlers, the row click uses the listener passed in here.
         * setRecycleOnClickListener must therefore be called before rows are created.
         */
        public ViewHolder(final View itemView, final IOrderActivityListener mIOrderActivityListener) {
            super(itemView);

            order_num = (TextView) itemView.findViewById(R.id.order_num);
            text_type = (TextView) itemView.findViewById(R.id.text_type);
            image_product = (ImageView) itemView.findViewById(R.id.image_product);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_date = (TextView) itemView.findViewById(R.id.text_date);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            text_pay = (TextView) itemView.findViewById(R.id.text_pay);
            text_del = (TextView) itemView.findViewById(R.id.text_del);
            ll_pay = (LinearLayout) itemView.findViewById(R.id.ll_pay);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            text_stype = (TextView) itemView.findViewById(R.id.text_stype);
            toushu = (TextView) itemView.findViewById(R.id.text_toushu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIOrderActivityListener.onClickListener(view, getPosition());
                }
            });

        }
    }

    /**
     * Implemented by the owning screen: onClickListener handles the row, onToushuListener toushu,
     * onPayListener text_pay and onDelListener text_del.
     */
    public interface IOrderActivityListener {
        void onClickListener(View view, int position);

        void onDelListener(View v, int position);

        void onPayListener(View v, int position);

        void onToushuListener(View view, int position);
    }

    /**
     * Holders already created keep their earlier row-click listener. The button handlers read this
     * field at tap time, so they pick up the change at once.
     */
    public void setRecycleOnClickListener(IOrderActivityListener mIOrderActivityListener) {
        this.mIOrderActivityListener = mIOrderActivityListener;
    }
}
