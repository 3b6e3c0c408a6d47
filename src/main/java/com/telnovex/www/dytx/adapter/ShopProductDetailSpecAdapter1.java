/*
 * Shows one row per specification group, such as a list of option names, with a custom
 * ShopProductDetailSpecView inside each row that holds that group's values. Each bind gives the
 * inner view a new ShopProductDetailSpecAdapter2. That adapter's item clicks are forwarded with
 * both the group index and the value index to the listener set through setItemClickListener. The
 * listener field is read when a click happens, so it can be set before or after rows are bound.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.SpecBean1;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.SpecBean2;
import com.telnovex.www.dytx.view.customview.ShopProductDetailSpecView;

import java.util.List;

/**
 * RecyclerViewAdapter
 */
public class ShopProductDetailSpecAdapter1 extends RecyclerView.Adapter<ShopProductDetailSpecAdapter1.ViewHolder>{
    private Context context;
    private List<SpecBean1> mSpecBean1;
    /**
     * Read at click time and checked for null, so taps before a listener is set are ignored.
     */
    public ShopProductDetailSpecAdapter1.onItemAndGvItemClickListener itemClickListener;

    public ShopProductDetailSpecAdapter1(Context context, List<SpecBean1> mSpecBean1) {
        this.mSpecBean1 = mSpecBean1;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_product_detail_spec1,parent,false);
        // No listener is passed in here. Clicks come from the inner adapter wired up in
        // onBindViewHolder.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.title.setText(mSpecBean1.get(position).getSpec_name());
        // The inner adapter takes the values list first and the context second, which is the
        // reverse of this class's constructor.
        final ShopProductDetailSpecAdapter2 shopProductDetailSpecAdapter2 = new ShopProductDetailSpecAdapter2(mSpecBean1.get(position).getSpecBean2List(), context);
        viewHolder.gv.setAdapter(shopProductDetailSpecAdapter2);
        // The anonymous callback captures the final position of this bind, so it reports the group
        // index the row had when it was bound.
        shopProductDetailSpecAdapter2.setItemClickListener(new ShopProductDetailSpecAdapter2.onItemClickListener() {
            @Override
            public void onItemClick(SpecBean2 specBean2, int gv_position) {
                if (itemClickListener != null) {
                    // Tapping the third value in the second group reports spec1Position 1 and
                    // spec2Position 2, together with that value's bean.
                    itemClickListener.onItemAndGvItemClick(specBean2,position,gv_position);
                }
            }
        });
    }

    public void setItemClickListener(ShopProductDetailSpecAdapter1.onItemAndGvItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mSpecBean1.size();
    }


    public interface onItemAndGvItemClickListener {
        void onItemAndGvItemClick(SpecBean2 specBean2, int spec1Position, int spec2Position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private ShopProductDetailSpecView gv;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            // Located by id in the row layout and cast to the custom view that accepts the inner
            // adapter.
            gv = (ShopProductDetailSpecView) itemView.findViewById(R.id.gv);
        }
    }


}
