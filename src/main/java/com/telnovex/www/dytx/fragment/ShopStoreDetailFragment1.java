/*
 * Shows a store's recommended goods in a two-column grid. It does not fetch them: it uses a list
 * that the hosting store detail activity has already loaded. onCreateView inflates the layout and
 * finds the grid, and onActivityCreated then fills it, so the grid exists before getJson touches
 * it. Tapping an item opens the product detail screen with that item's goods id.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.adapter.ShopsStoreHomeRecommendAdapter;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.HomeRecGoodsListBean;
import com.telnovex.www.dytx.utils.LogUtil;

import java.util.List;

public class ShopStoreDetailFragment1 extends Fragment {
    private View view;
    private RecyclerView stroe_recyclerview1;
    private ShopsStoreHomeRecommendAdapter adapter1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopstoredetail_1,null);
        stroe_recyclerview1 = view.findViewById(R.id.stroe_recyclerview1);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getJson();
    }

    /**
     * The list is read through the activity's static instance, which must be set before this
     * fragment's activity is created, and the returned list must be non-null. An empty list hides
     * the grid and logs a message instead of attaching an adapter.
     */
    private void getJson() {
        // 数据在ShopStoreDetailActivity请求的，这里直接拿
        final List<HomeRecGoodsListBean> homeRecGoodsListBeanList = ShopStoreDetailActivity.instance.getHomeRecGoodsListBeanList();
        stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(),2));
        if (homeRecGoodsListBeanList.size() == 0){
            stroe_recyclerview1.setVisibility(View.GONE);
            LogUtil.e("推荐商品为空");
        }else {
            adapter1 = new ShopsStoreHomeRecommendAdapter(getActivity(), homeRecGoodsListBeanList);
            adapter1.setRecycleOnClickListener(new ShopsStoreHomeRecommendAdapter.IShopsStoreHomeRecommendListener() {
                @Override
                public void onSetRecycleClickListener(View v, int postion) {
                    Intent intent = new Intent(getActivity(), ShopProductDetailActivity.class);
                    // The captured list is the same one the adapter shows, so position 2 maps to
                    // the third bean's goods id.
                    intent.putExtra("id",homeRecGoodsListBeanList.get(postion).getGoods_id());
                    startActivity(intent);
                }
            });
            stroe_recyclerview1.setAdapter(adapter1);
        }
    }
}
