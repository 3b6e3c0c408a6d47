/*
 * Shows a list of second-hand orders in a RecyclerView, one row per entry of the data list, with
 * an image, order number, item name, buyer name and price. The row's footer (ll_pay, holding the
 * text_pay and text_del buttons) is set up from two inputs together: the entry's state string and
 * the static OrderSecondhandFragment.listType, where 0 selects one set of labels and any other
 * value selects the other. Clicks on text_pay, text_del and the touch area are forwarded to the
 * IOrderSecondhandListener held in a field. That field is read when the click happens, so the
 * listener may be set at any point, and with none set the clicks do nothing.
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
import com.telnovex.www.dytx.activity.order.SecondhandListBean;
import com.telnovex.www.dytx.fragment.OrderSecondhandFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSecondhandAdapter extends RecyclerView.Adapter<OrderSecondhandAdapter.ViewHolder> {

    private Context context;
    private View view;
    private IOrderSecondhandListener mIOrderSecondhandListener;
    /**
     * Backing list: its size is the item count, and every position passed to the listener indexes
     * it.
     */
    private List<SecondhandListBean.Data> dataBeanList;
    private Map<String, Bitmap> cacheImage = new HashMap<String, Bitmap>();


    public OrderSecondhandAdapter(Context context, List<SecondhandListBean.Data> dataBeanList){
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_secondhand_adapter, parent, false);
        ViewHolder viewholder = new ViewHolder(view,mIOrderSecondhandListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Universal Image Loader loads the image and draws it into the view. Because holders are
        // recycled, the call is made again on every bind.
        ImageLoader.getInstance().displayImage(dataBeanList.get(position).getImg_url(),viewHolder.image_product);
        viewHolder.order_num.setText(dataBeanList.get(position).getOrder_no());
        viewHolder.text_name.setText(dataBeanList.get(position).getFlea_name());
        viewHolder.text_date.setText(dataBeanList.get(position).getBuyer_name());
        viewHolder.tv_price.setText(dataBeanList.get(position).getOrder_price());

        // The state is matched by string equality below. A value that matches no branch leaves
        // text_type and the footer exactly as the holder's previous binding or the layout left
        // them.
        String state = dataBeanList.get(position).getState();

        Log.e("zlj","state="+state);

        // For state "7", both list types show both buttons inside a visible footer, but listType 0
        // and every other listType set different text for text_type, text_pay and text_del.
        if (state.equals("7")) {
            if (OrderSecondhandFragment.listType==0){
                viewHolder.ll_pay.setVisibility(View.VISIBLE);

                viewHolder.text_type.setText("待付款");
                viewHolder.text_pay.setText("去付款");
                viewHolder.text_del.setText("取消订单");
                viewHolder.text_pay.setVisibility(View.VISIBLE);
                viewHolder.text_del.setVisibility(View.VISIBLE);
            }else {
                viewHolder.text_type.setText("待付款");
                viewHolder.text_pay.setText("改价");
                viewHolder.text_pay.setVisibility(View.VISIBLE);
                viewHolder.text_del.setVisibility(View.VISIBLE);
                viewHolder.text_del.setText("提醒付款");
                viewHolder.ll_pay.setVisibility(View.VISIBLE);
                viewHolder.text_del.setVisibility(View.VISIBLE);
            }
        }else if (state.equals("0")) {
            if (OrderSecondhandFragment.listType==0) {
                viewHolder.ll_pay.setVisibility(View.VISIBLE);
                viewHolder.text_type.setText("待发货");
                viewHolder.text_pay.setVisibility(View.VISIBLE);
                viewHolder.text_pay.setText("退货");
                viewHolder.text_del.setVisibility(View.VISIBLE);
                viewHolder.text_del.setText("提醒发货");
                viewHolder.text_del.setVisibility(View.VISIBLE);

            }else {
                viewHolder.text_type.setText("待发货");
                viewHolder.text_pay.setVisibility(View.GONE);

                viewHolder.text_del.setVisibility(View.VISIBLE);
                viewHolder.text_del.setText("去发货");
                viewHolder.ll_pay.setVisibility(View.VISIBLE);
            }

        }else if (state.equals("1")) {
            if (OrderSecondhandFragment.listType==0) {
                viewHolder.ll_pay.setVisibility(View.VISIBLE);

                viewHolder.text_type.setText("待收货");
                viewHolder.text_pay.setVisibility(View.VISIBLE);
                viewHolder.text_pay.setText("退货退款");
                viewHolder.text_del.setVisibility(View.VISIBLE);
                viewHolder.text_del.setText("确认收货");

            }else {
                viewHolder.text_type.setText("待收货");
                viewHolder.ll_pay.setVisibility(View.GONE);


            }
        }else if (state.equals("2")) {

            viewHolder.text_type.setText("已完成");
            viewHolder.text_del.setText("投诉");
            viewHolder.text_del.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setVisibility(View.GONE);
            viewHolder.text_tousu.setVisibility(View.GONE);
            viewHolder.ll_pay.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setVisibility(View.GONE);

        }else if (state.equals("8")) {

            viewHolder.text_type.setText("已取消");
            viewHolder.text_del.setText("投诉");
            viewHolder.text_del.setVisibility(View.VISIBLE);

            viewHolder.ll_pay.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setVisibility(View.GONE);
            viewHolder.text_tousu.setVisibility(View.GONE);
            viewHolder.text_pay.setVisibility(View.GONE);

        }else if (state.equals("4")) {

            viewHolder.text_type.setText("已退款");
            viewHolder.text_del.setText("投诉");
            viewHolder.text_del.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setVisibility(View.GONE);

            viewHolder.text_tousu.setVisibility(View.GONE);

            viewHolder.ll_pay.setVisibility(View.VISIBLE);
            viewHolder.text_pay.setVisibility(View.GONE);
        }else if (state.equals("5")) {
            if (OrderSecondhandFragment.listType==0){
            viewHolder.text_type.setText("退款中");
                viewHolder.ll_pay.setVisibility(View.GONE);
            }else{
                viewHolder.text_type.setText("退款中");
                viewHolder.ll_pay.setVisibility(View.VISIBLE);
                viewHolder.text_pay.setText("同意退款");
                viewHolder.text_pay.setVisibility(View.VISIBLE);
                viewHolder.text_del.setVisibility(View.GONE);
            }
        }else if (state.equals("6")) {

            viewHolder.text_type.setText("已退款");
            viewHolder.ll_pay.setVisibility(View.GONE);
        }

        // Runs after the whole chain, so text_tousu ends up hidden on every row whatever branch
        // ran above.
        viewHolder.text_tousu.setVisibility(View.GONE);

        // Listeners are replaced on each bind so that they carry this row's position; the adapter
        // field is read only when the click arrives, so a listener set after binding still
        // receives clicks.
        viewHolder.text_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mIOrderSecondhandListener != null)
                    mIOrderSecondhandListener.onPayListener(viewHolder.text_del, position);
            }
        });
        viewHolder.text_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOrderSecondhandListener != null)
                    mIOrderSecondhandListener.onDelListener(viewHolder.text_del, position);
            }
        });
        // The touch area serves as the row click and reports the clicked view together with the
        // bound position.
        viewHolder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOrderSecondhandListener != null)
                    mIOrderSecondhandListener.onClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * Keeps direct references to every view of one row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout touch;
        private TextView order_num;
        private TextView text_type;
        private ImageView image_product;
        private TextView text_name;
        private TextView text_date;
        private TextView tv_price;
        private LinearLayout ll_pay;
        private TextView text_pay;
        private TextView text_del;
        private TextView text_tousu;

        public ViewHolder(View itemView,final IOrderSecondhandListener mIOrderSecondhandListener) {
            super(itemView);
            touch = (LinearLayout) itemView.findViewById(R.id.touch);
            order_num = (TextView) itemView.findViewById(R.id.order_num);
            text_type = (TextView)itemView.findViewById(R.id.text_type);
            image_product = (ImageView)itemView.findViewById(R.id.image_product);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_date = (TextView) itemView.findViewById(R.id.text_date);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_pay = (LinearLayout) itemView.findViewById(R.id.ll_pay);
            text_pay = (TextView) itemView.findViewById(R.id.text_pay);
            text_del = (TextView) itemView.findViewById(R.id.text_del);
            text_tousu = (TextView) itemView.findViewById(R.id.text_toushu);
        }
    }

    /**
     * Can be called at any time, since all three callbacks look up this field when a click
     * arrives.
     */
    public void setRecycleOnClickListener(IOrderSecondhandListener mIOrderSecondhandListener) {
        this.mIOrderSecondhandListener = mIOrderSecondhandListener;
    }

    /**
     * Each callback receives the position captured at the last bind, which indexes dataBeanList.
     */
    public interface IOrderSecondhandListener {
        void onClickListener(View v, int pos);
        void onPayListener(View v,int pos);
        void onDelListener(View v,int pos);
    }
}
