/*
 * Lists a store's rental entries in a two-column grid, loading them once from the server after the
 * fragment's activity is created. It inflates the same layout resource as the activity fragment
 * and finds the grid by the same id. The request URL is built from the rental constant and the
 * store id held by the store detail activity's static instance. Tapping an entry opens a web page
 * screen for that entry's id, with a fixed title.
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
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.ShopsStoreZulinAdapter;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.ZuLinBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.ZuLinDataBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class ShopStoreDetailFragment5 extends Fragment {
    private View view;
    private RecyclerView stroe_recyclerview1;
    private RequestQueue requestQueue;
    private Gson gson;
    private ShopsStoreZulinAdapter adapter1;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Uses fragment_shopstoredetail_4, the layout ShopStoreDetailFragment4 also uses, which
        // must hold a RecyclerView with id stroe_recyclerview1.
        view = inflater.inflate(R.layout.fragment_shopstoredetail_4,null);
        stroe_recyclerview1 = view.findViewById(R.id.stroe_recyclerview1);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getJson();
    }

    /**
     * Shows a fresh loading dialog on each call; both the success and the error listener dismiss
     * it.
     */
    public void getJson() {

        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();

        String url = NetworkConstant.SHOP_STORE_ZULIN + "&store_id=" + ShopStoreDetailActivity.instance.getStoreId();
        LogUtil.e("店铺租赁:"+url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        // 实例化 StringRequest
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.e("店铺租赁:"+s);
                        // The response's data list becomes the adapter's source and, captured as
                        // final, the lookup for item clicks.
                        ZuLinBean zuLinBean = gson.fromJson(s, ZuLinBean.class);
                        final List<ZuLinDataBean> zuLinDataBeanList = zuLinBean.getData();
                        // Span count 2 puts entries two per row.
                        stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        adapter1 = new ShopsStoreZulinAdapter(getActivity(), zuLinDataBeanList);
                        adapter1.setRecycleOnClickListener(new ShopsStoreZulinAdapter.IShopsStoreZulinListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                Intent webIntent = new Intent(getActivity(), WebActivity.class);
                                // Opens WebActivity with a "url" extra made of a fixed detail
                                // address plus the tapped entry's id, so id 7 gives that address
                                // ending in "?id=7", and with a fixed "title" extra.
                                webIntent.putExtra("url", "http://www.shop.example/zulin/index.php/Home/Index/detail.html?id=" + zuLinDataBeanList.get(postion).getId());
                                webIntent.putExtra("title", "服务协议");
                                startActivity(webIntent);
                            }
                        });
                        stroe_recyclerview1.setAdapter(adapter1);
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Errors only log and close the dialog, leaving the grid empty or as it
                        // was before.
                        Log.e("shop", volleyError.getMessage(), volleyError);
                        dialog.dismiss();
                    }
                }
        );
        // 将请求加入全局队列中
        requestQueue.add(request);
    }

}
