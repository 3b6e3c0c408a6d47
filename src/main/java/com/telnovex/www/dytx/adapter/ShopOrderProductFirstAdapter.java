/*
 * Shows an order grouped by store in two levels. Each outer row shows a store name and contains
 * its own RecyclerView listing that store's goods. On every bind, the outer adapter gives the
 * nested list a one-column grid layout and a fresh ShopOrderProductSecondAdapter built from the
 * store's goods list. The outer holders register no click handler, so setRecycleOnClickListener
 * does not affect taps.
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
import com.telnovex.www.dytx.beans.shopBean.ShopOrderBean.GoodsListBean;
import com.telnovex.www.dytx.beans.shopBean.ShopOrderBean.StoreCartListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerViewAdapter
 */
public class ShopOrderProductFirstAdapter extends RecyclerView.Adapter<ShopOrderProductFirstAdapter.ViewHolder>{
    /**
     * The empty list is only a starting value, and the constructor replaces it with the caller's
     * list.
     */
    private List<StoreCartListBean> mStoreCartListBeen = new ArrayList<>();
    /**
     * Reassigned on every bind, so it holds the goods of whichever store was bound last.
     */
    private List<GoodsListBean> mGoodsListBeen;
    private IOrderProductFirstListener mIOrderProductFirstListener;
    /**
     * Replaced on every bind, so it refers only to the adapter of the last bound row.
     */
    private ShopOrderProductSecondAdapter secondAdapter;
    private Context context;
    private View view;

    public ShopOrderProductFirstAdapter(Context context,List<StoreCartListBean> mStoreCartListBeen) {
        this.context = context;
        this.mStoreCartListBeen = mStoreCartListBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_order_first_adapter, parent, false);
        // The listener is passed in here, but the holder never attaches it to a view.
        ViewHolder viewholder = new ViewHolder(view,mIOrderProductFirstListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.firstName.setText(mStoreCartListBeen.get(position).getStore_name());
        //二级存放的数据
        mGoodsListBeen = mStoreCartListBeen.get(position).getGoods_list();
        //设置布局管理器。  GridLayoutManager表格布局。
        viewHolder.secondList.setLayoutManager(new GridLayoutManager(context,1));
        //设置二级列表的适配器
        secondAdapter = new ShopOrderProductSecondAdapter(context,mGoodsListBeen);
        viewHolder.secondList.setAdapter(secondAdapter);
        //通知item改变
        secondAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return mStoreCartListBeen.size();
    }

    //添加监听器
    public void setRecycleOnClickListener(IOrderProductFirstListener mIOrderProductFirstListener){
        // Stored and passed to new holders, but nothing in this file calls it.
        this.mIOrderProductFirstListener = mIOrderProductFirstListener;
    }
    //监听器接口
    public interface IOrderProductFirstListener{
        void onSetRecycleClickListener(View view,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView firstName;
        private RecyclerView secondList;
        public ViewHolder(View itemView, final IOrderProductFirstListener mIOrderProductFirstListener) {
            super(itemView);
            firstName = (TextView) itemView.findViewById(R.id.FirstName);
            // The nested RecyclerView comes from this row's layout, and it gets its layout manager
            // and adapter in onBindViewHolder.
            secondList = (RecyclerView) itemView.findViewById(R.id.SecondList);
        }
    }
}
