/*
 * Lists strings, one TextView row each, and reports which row was tapped. Each holder captures the
 * listener that is set when it is created, so setRecycleOnClickListener is called before the list
 * creates rows. A tap passes the view and the holder's position to onSetRecycleClickListener.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderWuliuCompanyAdapter extends RecyclerView.Adapter<OrderWuliuCompanyAdapter.ViewHolder>{
    private Context context;
    private View view;
    private Map<String,Bitmap> cacheImage = new HashMap<String, Bitmap>();

    /**
     * Held by reference and may be null. getItemCount treats null as an empty list.
     */
    private List<String> valueList;
    private IOrderWuliuCompanyListener mIOrderWuliuCompanyListener;

    public OrderWuliuCompanyAdapter(Context context, List<String> valueList) {
        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oeder_wuliu_company, parent,
                false);
        ViewHolder viewholder = new ViewHolder(view, mIOrderWuliuCompanyListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // toString on a String returns the same text. A null entry throws at this call.
        viewHolder.text_company.setText(valueList.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing, so onBindViewHolder is never reached
        // for it.
        return valueList == null ? 0 : valueList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView text_company;
        /**
         * The listener passed here is kept for the holder's lifetime. A tap reports getPosition(),
         * the holder's current place in the list.
         */
        public ViewHolder(View itemView,final IOrderWuliuCompanyListener mIOrderWuliuCompanyListener) {
            super(itemView);
            text_company = (TextView) itemView.findViewById(R.id.text_company); //物流公司名称

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //getPosition():获取你所在列表的第多少项
                    mIOrderWuliuCompanyListener.onSetRecycleClickListener(view, getPosition());
                }
            });
        }
    }

    /**
     * Only holders created after this call receive this listener.
     */
    public void setRecycleOnClickListener(IOrderWuliuCompanyListener mIOrderWuliuCompanyListener){
        this.mIOrderWuliuCompanyListener = mIOrderWuliuCompanyListener;
    };

    public interface IOrderWuliuCompanyListener{
        void onSetRecycleClickListener(View view, int position);
    }
}
