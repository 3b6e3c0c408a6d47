/*
 * Shows the review list for one shop product. onCreate checks for a network connection and either
 * shows the main layout and starts getJson, or shows the no-network view, which reruns that setup
 * when tapped. getJson opens a loading dialog and requests the product detail for the id passed in
 * the launching Intent. On success it fills a single-column RecyclerView with the reviews. mDialog
 * and the activity tag on the request let onDestroy close the dialog and cancel a pending request.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.adapter.ShopProductPinglunAdapter;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.DatasBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.GoodsEvalListBean;
import com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean.ShopProductDetailBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ShopProductPingLunActivity extends Activity implements View.OnClickListener
{
    /**
     * Created only after a successful response; it stays null until then.
     */
    private ShopProductPinglunAdapter adapter1;
    private LinearLayout               ll_back;
    private Gson                       gson;
    private RequestQueue               requestQueue;
    private LinearLayout               main;
    private RecyclerView               recyclerview1;
    private Context                    mContext;
    private LinearLayout               no_net_image;
    /**
     * Latest loading dialog, kept so onDestroy can close it if the request is still running.
     */
    private DrawableDialog             mDialog;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_pinglun);
        //获取上下文
        mContext = this;
        initView();
        // Data is fetched only when a connection is reported; otherwise the no-network view is
        // shown and no request is made.
        if (NetUtils.hasNetInfo(mContext))
        {
            //能上
            main.setVisibility(View.VISIBLE);
            no_net_image.setVisibility(View.GONE);
            getJson();
        }
        else
        {
            //不能上
            main.setVisibility(View.GONE);
            no_net_image.setVisibility(View.VISIBLE);
        }
    }

    private void initView()
    {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        main = (LinearLayout) findViewById(R.id.main);
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        // no_net_image acts as a retry button, handled in onClick.
        no_net_image.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }
    public void getJson()
    {
        // Each call creates a new dialog. The callbacks dismiss this local copy, while mDialog
        // tracks the latest one for onDestroy.
        final DrawableDialog dialog = new DrawableDialog(this);
        mDialog = dialog;
        dialog.show();
        Intent getIntent = getIntent();
        // The goods id comes from the "id" extra. If that extra is absent, string concatenation
        // puts the text null into the query.
        String url = NetworkConstant.SHOP_PRODUCT_DETAIL + "&goods_id=" + getIntent.getStringExtra("id");
        LogUtil.e(url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                LogUtil.e(response);
                // A response that cannot be parsed or carries no comment list (an error reply) only
                // closes the dialog.
                final ShopProductDetailBean beanDetail;
                try
                {
                    beanDetail = gson.fromJson(response, ShopProductDetailBean.class);
                }
                catch (JsonSyntaxException e)
                {
                    Log.e("wxh", e.getMessage(), e);
                    dialog.dismiss();
                    return;
                }
                // Each level is checked because gson leaves fields null when the JSON lacks them,
                // and dereferencing one would crash before the dialog is closed.
                if (beanDetail == null || beanDetail.getDatas() == null || beanDetail.getDatas().getGoods_eval_list() == null)
                {
                    dialog.dismiss();
                    return;
                }
                final DatasBean datas = beanDetail.getDatas();
                List <GoodsEvalListBean> pinglunlist = datas.getGoods_eval_list();
                //初始化商品详情界面的 评论界面
                recyclerview1.setLayoutManager(new GridLayoutManager(mContext, 1));
                adapter1 = new ShopProductPinglunAdapter(ShopProductPingLunActivity.this , pinglunlist);
                adapter1.setRecycleOnClickListener(new ShopProductPinglunAdapter. IShopProductPinglunListener(){

                    @Override
                    public void onSetRecycleClickListener(View v, int postion)
                    {
                        // Item taps only show a toast with the tapped position, e.g. "点击了2" for
                        // the third review.
                        Toast.makeText(ShopProductPingLunActivity.this, "点击了"+postion,Toast.LENGTH_SHORT).show();
                    }
                });
                recyclerview1.setAdapter(adapter1);
                dialog.dismiss();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("wxh", error.getMessage(), error);
                // Network or server errors are logged and the dialog is closed; the list stays
                // empty.
                dialog.dismiss();
            }
        });
        // Tagging the request with the activity lets onDestroy cancel it via cancelAll(this), so
        // Volley delivers no callback that would touch the views of a destroyed activity.
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy()
    {
        if (requestQueue != null)
        {
            // requestQueue is set only once getJson has run, so it is still null when the activity
            // was opened offline.
            requestQueue.cancelAll(this);
        }
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_back:
                finish();
                break;
            case R.id.no_net_image:
                // Reruns the whole setup: the layout is set again, the views are looked up again,
                // and the network check decides whether to fetch.
                onCreate(null);
                break;
        }
    }
}
