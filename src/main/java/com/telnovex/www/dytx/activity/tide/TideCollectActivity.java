/*
 * Lists the user's favourited tide ports and opens a port's details when a row is tapped. onCreate
 * binds the views in initView and then shows either a no-network placeholder or the main layout.
 * With network, it calls getJson when the user is logged in and shows the login prompt otherwise.
 * getJson requests the favourites endpoint with the session token through the shared Volley queue,
 * parses the reply with the shared Gson and fills a single-column list. A loading dialog covers
 * the request and is dismissed once the adapter is set or when the request fails.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.TideCollectAdapter;
import com.telnovex.www.dytx.beans.tide.TideCollectBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 潮汐的收藏
 */

public class TideCollectActivity extends Activity implements View.OnClickListener{
    private RecyclerView recyclerview_collect;
    private TideCollectAdapter adapter1;
    /**
     * Made visible in place of main when there is no network at creation time.
     */
    private LinearLayout no_net_image;
    private RelativeLayout main;
    private LinearLayout ll_back;
    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * Set to this in onCreate before any other call and used as the context for the adapter, the
     * login intent and token lookups.
     */
    private Context mContext;
    private TextView text_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide_collect);
        mContext = this;
        initView();
        // Connectivity is checked once, so going online later does not reload the list.
        if (NetUtils.hasNetInfo(mContext)) {
            no_net_image.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);

            if (CommonUtils.isLogin(mContext)) {
                getJson();
            } else {
                loginDialog();
            }
        } else {
            no_net_image.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }


    }

    private void initView() {
        ll_back = (LinearLayout)findViewById(R.id.ll_back);
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        main = (RelativeLayout) findViewById(R.id.main);
        text_null = (TextView)findViewById(R.id.text_null);
        recyclerview_collect = (RecyclerView)findViewById(R.id.recyclerview_collect);
        // This activity is the click target; onClick matches on the view id.
        ll_back.setOnClickListener(TideCollectActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void loginDialog() {
        // Outside touches cannot dismiss it; cancel only closes the dialog, and sure opens the
        // login screen.
        final Dialog mDialog = new Dialog(TideCollectActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(R.string.login_hint_dialog);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 获取json数据
     */
    public void getJson() {
        final DrawableDialog dialog=new DrawableDialog(TideCollectActivity.this);
        dialog.show();

        // Unlike the country port list, no type_id is sent; only the key and type=fav follow the
        // endpoint constant.
        String url = NetworkConstant.TIDE_COLLECT_LIST + "&key=" + CommonUtils.getToken(mContext) + "&type=fav";
        // the token is left out of the log
        LogUtil.e("潮汐收藏列表url:" + NetworkConstant.TIDE_COLLECT_LIST + "&type=fav");
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(response);
                        TideCollectBean tideCollectBean = gson.fromJson(response, TideCollectBean.class);
                        List<TideCollectBean.DataBean> dataBeanList = tideCollectBean.getData();
                        // A missing data field is replaced with an empty list, so the adapter gets
                        // a list and simply shows no rows.
                        if(dataBeanList == null) {
                            dataBeanList = new ArrayList<>();
                        }
                        // A span count of 1 gives one row per favourite.
                        recyclerview_collect.setLayoutManager(new GridLayoutManager(mContext, 1));
                        adapter1 = new TideCollectAdapter(mContext, dataBeanList);

                        // The copy is needed because dataBeanList is reassigned above, and the
                        // anonymous listener can only capture an effectively final variable.
                        final List<TideCollectBean.DataBean> finalDataBeanList = dataBeanList;
                        adapter1.setRecycleOnClickListener(new TideCollectAdapter.ITideCollectListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                Intent intent = new Intent(TideCollectActivity.this, TideDetailsActivity.class);
                                // Uses the same tideName and tideId extra keys as the country port
                                // list.
                                intent.putExtra("tideName", finalDataBeanList.get(postion).getPort_name());
                                intent.putExtra("tideId", finalDataBeanList.get(postion).getData_id());
                                startActivity(intent);

                            }
                        });
                        recyclerview_collect.setAdapter(adapter1);
                        // Reached only after the adapter is attached, so the dialog hides as the
                        // rows appear.
                        dialog.dismiss();

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is closed and the list stays as it was.
                        Log.e("wxh", error.getMessage(), error);
                        dialog.dismiss();
                    }
                });

        // The call returns at once; the listeners run later on the main thread when Volley
        // delivers the result.
        requestQueue.add(request);

    }




}
