/*
 * Binds the values of one spec group to grid cells. getView inflates a cell or reuses one, colours
 * it by the value's state string, and wires a tap that passes the value and its index to the
 * listener set through setItemClickListener. The list is kept by reference, with no copy, so the
 * caller's changes to it appear once the grid is told to redraw.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.SpecBean2;

import java.util.List;

/**
 * The values of one spec group, shown in that group's grid. States: "0" selected, "1" not
 * selected, "2" not available. A tap reports the value and its index to the listener.
 */
public class ShopProductDetailSpecAdapter2 extends BaseAdapter {

    /**
     * May be null; getCount then gives 0, so the grid asks for no cells.
     */
    private List<SpecBean2> mSpecBean2List;
    private Context context;
    private onItemClickListener itemClickListener;

    public ShopProductDetailSpecAdapter2(List<SpecBean2> mSpecBean2List, Context context) {
        this.mSpecBean2List = mSpecBean2List;
        this.context = context;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return mSpecBean2List == null ? 0 : mSpecBean2List.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecBean2List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_product_detail_spec2, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        final SpecBean2 specBean2 = mSpecBean2List.get(position);
        name.setText(specBean2.getName());
        // Comparing from the literal stops a null state from throwing. A null state, or any value
        // other than "0" and "2", gets the normal look; "1" and null both draw as normal.
        if ("0".equals(specBean2.getStates())) {
            name.setBackgroundResource(R.color.spec_selected);
            name.setTextColor(context.getResources().getColor(R.color.spec_text_selected));
        } else if ("2".equals(specBean2.getStates())) {
            name.setBackgroundResource(R.color.spec_disabled);
            name.setTextColor(context.getResources().getColor(R.color.spec_text_disabled));
        } else {
            name.setBackgroundResource(R.color.spec_normal);
            name.setTextColor(context.getResources().getColor(R.color.spec_text_normal));
        }
        // A new listener is set on every bind, so a reused cell reports its current row and not
        // the one it first showed. The listener field is read at tap time, so a listener set after
        // the grid is filled still works. Taps on state "2" values are reported too, and the
        // listener decides whether to ignore them.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(specBean2, position);
                }
            }
        });
        return convertView;
    }

    public interface onItemClickListener {
        void onItemClick(SpecBean2 specBean2, int position);
    }
}
