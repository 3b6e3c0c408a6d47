/*
 * Loads a store's newly listed goods from the server once, when the fragment's activity is
 * created, and shows them in a two-column grid. The store id comes from the hosting activity's
 * static instance. getJson shows a loading dialog and queues a GET request tagged with the
 * fragment. On success it attaches a fresh adapter whose item taps open product detail by goods
 * id. onDestroy cancels this fragment's tagged requests.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.ShopProductDetailActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.adapter.ShopsStoreNewProductAdapter;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.NewProductBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.NewProductDatasBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.NewProductGoodsListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class ShopStoreDetailFragment3 extends Fragment {
    private View view;
    private RecyclerView stroe_recyclerview1;
    private ShopsStoreNewProductAdapter adapter1;
    private RequestQueue requestQueue;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopstoredetail_3,null);
        stroe_recyclerview1 = view.findViewById(R.id.stroe_recyclerview1);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getJson();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestQueue stays null until getJson runs, hence the check; cancelling with tag this
        // affects only requests this fragment queued.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

   /**
    * The URL is the base constant plus "&store_id=" and the store id, with no other parameters.
    * Every path out of the callbacks dismisses the dialog shown here.
    */
   public void getJson() {

        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_STORE_NEW + "&store_id=" + ShopStoreDetailActivity.instance.getStoreId();
        LogUtil.e("新品上架:"+url);
        gson = Applications.getGson();
        // The queue assigned here is the one onDestroy later uses for cancellation.
        requestQueue = Applications.getRequestQueue();
        // 实例化 StringRequest
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.e("新品上架:"+s);
                        NewProductBean newProductBean = gson.fromJson(s, NewProductBean.class);
                        // A null parse result or a missing datas object closes the dialog and
                        // returns, leaving the grid as it was.
                        if (newProductBean == null || newProductBean.getDatas() == null) {
                            dialog.dismiss();
                            return;
                        }
                        NewProductDatasBean newProductDatasBean = newProductBean.getDatas();
                        final List<NewProductGoodsListBean> newProductGoodsListBeanList = newProductDatasBean.getGoods_list();
                        // Span count 2 lays items out two per row, so the item at position 5 sits
                        // in row 3, right column.
                        stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        adapter1 = new ShopsStoreNewProductAdapter(getActivity(), newProductGoodsListBeanList);
                        adapter1.setRecycleOnClickListener(new ShopsStoreNewProductAdapter.IShopsStoreNewProductListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                Intent intent = new Intent(getActivity(), ShopProductDetailActivity.class);
                                // The position indexes the same list given to the adapter, so the
                                // "id" extra is the tapped item's goods id.
                                intent.putExtra("id",newProductGoodsListBeanList.get(postion).getGoods_id());
                                startActivity(intent);
                            }
                        });
                        stroe_recyclerview1.setAdapter(adapter1);
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("shop", volleyError.getMessage(), volleyError);
                        // Network or server errors only log and close the dialog; the grid keeps
                        // whatever it showed before.
                        dialog.dismiss();
                    }
                }
        );
        // 将请求加入全局队列中
        request.setTag(this);
        requestQueue.add(request);
    }
}
