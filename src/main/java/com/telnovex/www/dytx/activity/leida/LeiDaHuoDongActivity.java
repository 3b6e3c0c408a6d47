/*
 * Lists nearby activities for the current location in a single-column RecyclerView. onCreate binds
 * the views and shows a toast and stops if either coordinate is missing. Otherwise it issues one
 * GET request whose query carries the encoded token, the province and the coordinates. The
 * Gson-parsed response replaces mDataBeanList and a new adapter is built over it, and tapping a
 * row opens ActivityDetailActivity with that row's id. The three text tabs only change which of
 * them is highlighted.
 */
package com.telnovex.www.dytx.activity.leida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.adapter.LeidaActivityAdapter;
import com.telnovex.www.dytx.beans.LeiDaBeen.activity.ActivityBean;
import com.telnovex.www.dytx.beans.LeiDaBeen.activity.DataBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达-活动
 */
public class LeiDaHuoDongActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_back;
    private RecyclerView stroe_recyclerview1;
    private Context mContext;
    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * Replaced by the server list on each successful response. The row click listener reads from
     * this field, so it must stay the list the adapter was built with.
     */
    private List<DataBean> mDataBeanList = new ArrayList<DataBean>();
    private LeidaActivityAdapter adapter1;
    private TextView store_text1, store_text2, store_text3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leida_huodong);
        mContext = this;
        initView();
        // Without both coordinates the request is never sent and the list stays empty.
        if (Mylocation.getLongitude() == null || Mylocation.getLatitude() == null) {
            Toast.makeText(mContext, "没有获取到位置信息", Toast.LENGTH_LONG).show();
            return;
        }
        //获取数据
        getStoreJson(1);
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
            // Each tab case sets its own text to the highlight colour and the other two to grey,
            // so exactly one looks selected; no request is issued here.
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

    public void getStoreJson(int key) {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // Token and province both pass through encodeParam, and the coordinates are appended in
        // their string form. Because the parameters start with '&', LEIDA_ACTIVITY must already
        // hold a query string.
        String url = NetworkConstant.LEIDA_ACTIVITY + "&key=" + encodeParam(CommonUtils.getToken(this)) + "&province=" + encodeParam(Mylocation.getProvinces())
                + "&position_x=" + Mylocation.getLongitude() + "&position_y=" + Mylocation.getLatitude();
        LogUtil.e("雷达-活动url:" + NetworkConstant.LEIDA_ACTIVITY);
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("雷达-活动:" + response);
                ActivityBean activityBean;
                // Malformed JSON is caught and turned into null, so it takes the same no-data
                // branch as a non-200 code instead of throwing out of the callback.
                try {
                    activityBean = gson.fromJson(response, ActivityBean.class);
                } catch (JsonParseException e) {
                    activityBean = null;
                }
                if (activityBean != null && activityBean.getCode() == 200) {
                    mDataBeanList = activityBean.getData();
                    // A span count of 1 makes the grid a single column; the layout manager and
                    // adapter are rebuilt on every successful response.
                    stroe_recyclerview1.setLayoutManager(new GridLayoutManager(mContext, 1));
                    adapter1 = new LeidaActivityAdapter(mContext, mDataBeanList);
                    adapter1.setRecycleOnClickListener(new LeidaActivityAdapter.ILeidaActivityListener() {
                        @Override
                        public void onSetRecycleClickListener(View v, int postion) {
                            Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                            // postion is the adapter position, used to fetch that row's hdid from
                            // mDataBeanList and pass it under the "activityId" extra.
                            intent.putExtra("activityId", mDataBeanList.get(postion).getHdid());
                            startActivity(intent);
                        }
                    });
                    stroe_recyclerview1.setAdapter(adapter1);
                } else {
                    Toast.makeText(mContext, "没有数据", Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed after both the success and the no-data branch.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures only log and close the dialog, without a toast.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * String.valueOf turns null into "null" before encoding, and spaces become '+', so "a b&c" is
     * sent as "a+b%26c". Every Java platform must support UTF-8, so the fallback that returns the
     * raw text is not expected to run.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

}
