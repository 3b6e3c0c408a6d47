/*
 * Shows the stores near the device's current location in a list, and opens a store's detail screen
 * when one is tapped. onCreate checks that the province, longitude and latitude held by Mylocation
 * are all present, then calls getStoreJson. getStoreJson sends one Volley GET request and shows a
 * progress dialog while it runs. On a response with code 200, the parsed list is bound to the
 * RecyclerView. The three text tabs only change which one is highlighted and do not send a new
 * request.
 */
package com.telnovex.www.dytx.activity.leida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.adapter.LeidaStoreAdapter;
import com.telnovex.www.dytx.beans.LeiDaBeen.store.Store;
import com.telnovex.www.dytx.beans.LeiDaBeen.store.StoreList;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LeiDaStoreActivity extends Activity implements View.OnClickListener{

    private LinearLayout ll_back;
    private RecyclerView stroe_recyclerview1;
    private TextView store_text1,store_text2,store_text3;

    /**
     * Starts empty and is replaced by the response's list. The item-click handler indexes into
     * this same list, so it must stay the list that was passed to the adapter.
     */
    private List<StoreList> mDatas = new ArrayList<>();
    private Context mContext;
    private LeidaStoreAdapter adapter1;
    private RequestQueue requestQueue;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leida_store);
        mContext = this;
        initView();
        // Every location value must be non-null and non-empty. The null test runs before
        // equals(""), so equals is never called on null. If any value fails, no request is sent
        // and only a toast is shown.
        if (!(Mylocation.getProvinces() == null) && !Mylocation.getProvinces().equals("") && !(Mylocation.getLongitude() == null) && !Mylocation.getLongitude().equals("") && !(Mylocation.getLatitude() == null) && !Mylocation.getLatitude().equals("")) {
            getStoreJson(1);
        } else {
            Toast.makeText(mContext, "没有获取到位置信息", Toast.LENGTH_LONG).show();
        }
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        stroe_recyclerview1 = (RecyclerView) findViewById(R.id.stroe_recyclerview1);
        store_text1 = (TextView) findViewById(R.id.store_text1);
        store_text2 = (TextView) findViewById(R.id.store_text2);
        store_text3 = (TextView) findViewById(R.id.store_text3);

        ll_back.setOnClickListener(this);
        store_text1.setOnClickListener(this);
        store_text2.setOnClickListener(this);
        store_text3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Each tab case paints the tapped tab my_color_juhong and the other two Grey_900, so
            // exactly one tab is highlighted at a time.
            case R.id.store_text1:
                store_text1.setTextColor(getResources().getColor(R.color.my_color_juhong));
                store_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                store_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                break;
            case R.id.store_text2:
                store_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                store_text2.setTextColor(getResources().getColor(R.color.my_color_juhong));
                store_text3.setTextColor(getResources().getColor(R.color.Grey_900));
                break;
            case R.id.store_text3:
                store_text1.setTextColor(getResources().getColor(R.color.Grey_900));
                store_text2.setTextColor(getResources().getColor(R.color.Grey_900));
                store_text3.setTextColor(getResources().getColor(R.color.my_color_juhong));
                break;
        }
    }

    /**
     * 用StringRequest获取联网返回的Json
     */
    public void getStoreJson(final int key) {
        // Declared final so that both the success listener and the error listener can dismiss it.
        // Each call to this method creates its own dialog.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // The province is URI-encoded because it can contain non-ASCII text. The coordinates are
        // appended as stored, and the login token goes in the key parameter.
        String url = NetworkConstant.LEIDA_STORE + "&key=" + CommonUtils.getToken(this) + "&province=" + Uri.encode(Mylocation.getProvinces()) + "&position_x=" + Mylocation.getLongitude() + "&position_y=" + Mylocation.getLatitude();
        // The token is replaced with *** before logging, so it is not written to the log.
        LogUtil.e("雷达-店铺url:" + url.replace("&key=" + CommonUtils.getToken(this), "&key=***"));
        // The shared queue and Gson instance come from Applications and are fetched again on each
        // call.
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();

        StringRequest request1 = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.postJson("店铺:" + response);
                        // Volley delivers this callback on the main thread by default, which is
                        // why the views can be updated directly below.
                        Store storeBB = gson.fromJson(response, Store.class);
                        if (storeBB.getCode() == 200) {
                            mDatas = storeBB.getData();
                            // A GridLayoutManager with a span count of 1 puts one item on each
                            // row, the same as a vertical list.
                            stroe_recyclerview1.setLayoutManager(new GridLayoutManager(mContext, 1));
                            adapter1 = new LeidaStoreAdapter(mContext, mDatas);
                            adapter1.setRecycleOnClickListener(new LeidaStoreAdapter.ILeidaStoreListener() {
                                @Override
                                public void onSetRecycleClickListener(View v, int postion) {
                                    Intent shopInfoIntent = new Intent(mContext, ShopStoreDetailActivity.class);
                                    // The adapter's position indexes into mDatas. The store's id
                                    // is passed to the detail screen under the extra "id".
                                    shopInfoIntent.putExtra("id", mDatas.get(postion).getStore_id());
                                    startActivity(shopInfoIntent);
                                }
                            });
                            stroe_recyclerview1.setAdapter(adapter1);
                        } else {
                            Toast.makeText(mContext, "没有获取到位置信息", Toast.LENGTH_LONG).show();
                        }
                        // Runs after both branches, so the dialog closes whether or not the code
                        // was 200.
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only logs the error and closes the dialog, so the list
                        // stays as it was.
                        Log.e("wxh", error.getMessage(), error);
                        dialog.dismiss();
                    }
                });
        // The request runs asynchronously; this method returns before either listener runs.
        requestQueue.add(request1);
    }
}
