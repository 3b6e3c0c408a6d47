/*
 * Shows a store's promotional activities in a two-column grid, fetched once from the server when
 * the fragment's activity is created. The URL combines the activity-list constant with the store
 * id read from the store detail activity's static instance. On success, the JSON's data list feeds
 * a fresh adapter. Tapping an entry opens the activity detail screen with its id under
 * "activityId". A loading dialog covers the request and is closed by both callbacks.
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
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.adapter.ShopsStoreActivityAdapter;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.ActivityBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.ActivityDataBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class ShopStoreDetailFragment4 extends Fragment {
    private View view;
    private RecyclerView stroe_recyclerview1;
    private ShopsStoreActivityAdapter adapter1;
    private RequestQueue requestQueue;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
     * Each call creates and shows its own dialog, held only by the listeners, so whichever
     * callback runs is what dismisses it.
     */
    public void getJson() {

        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();

        // Only the store id is appended, so for store 12 the URL ends in "&store_id=12".
        String url = NetworkConstant.SHOP_STORE_ACTIVITY + "&store_id=" + ShopStoreDetailActivity.instance.getStoreId();
        LogUtil.e("店铺活动:"+url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        // 实例化 StringRequest
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.e("店铺活动:"+s);
                        // Items come from the bean's data list, which serves both as the adapter's
                        // source and as the lookup for clicks.
                        ActivityBean activityBean = gson.fromJson(s, ActivityBean.class);
                        final List<ActivityDataBean> activityDataBeanList = activityBean.getData();
                        // The layout manager and adapter are replaced on each response, so a
                        // repeat call rebuilds the grid.
                        stroe_recyclerview1.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        adapter1 = new ShopsStoreActivityAdapter(getActivity(), activityDataBeanList);
                        adapter1.setRecycleOnClickListener(new ShopsStoreActivityAdapter.IShopsStoreActivityListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                                // The extra key is "activityId" and its value is the item's hdid
                                // field, not a goods id.
                                intent.putExtra("activityId",activityDataBeanList.get(postion).getHdid());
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
                        // Failures only log with the "shop" tag and close the dialog.
                        Log.e("shop", volleyError.getMessage(), volleyError);
                        dialog.dismiss();
                    }
                }
        );
        // 将请求加入全局队列中
        requestQueue.add(request);
    }
}
