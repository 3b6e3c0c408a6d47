/*
 * Lists the members that the logged-in user follows in a vertical RecyclerView. The data comes
 * from one GET request with the user id and typeid=2 on the app-wide Volley queue. The raw body is
 * parsed with Gson into Fensiliebiao, and its items are appended to list and shown through
 * FensiAdapter. The same queue and this screen's loading dialog are also passed to that adapter.
 * The back button finishes the activity.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.FensiAdapter;
import com.telnovex.www.dytx.beans.Videodatabean.FensiItem;
import com.telnovex.www.dytx.beans.Videodatabean.Fensiliebiao;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 用户关注动态的Activity
 */

public class MyguanzhuActivity extends Activity implements View.OnClickListener {
    private RecyclerView guanzhurecyclerView;//关注动态列表
    private RequestQueue requestQueue;
    private Fensiliebiao fensiliebiao;//粉丝列表类
    private List<FensiItem> list = new ArrayList<>();//粉丝列表数据集合
    private FensiAdapter fensiAdapter;//粉丝列表适配器
    private ImageButton imagebutton;//返回按钮
    private TextView title;//页面标题
    /**
     * Holds the logged-in user's id from CommonUtils, used to build the request URL.
     */
    private String aid;//会员ID
    /**
     * Placeholder image shown in place of the list when no network is found at startup.
     */
    private ImageView guanzhunonet;//无网络
    private DrawableDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myguanzhu);
        requestQueue = Applications.getRequestQueue();
        dialog = new DrawableDialog(this);
        dialog.show();

        guanzhurecyclerView = (RecyclerView) findViewById(R.id.guanzhuliebiao);
        guanzhunonet = (ImageView) findViewById(R.id.guanzhu_no_net);
        guanzhurecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // Without a network connection the placeholder replaces the list, but the request is still
        // sent below.
        if (!NetUtils.hasNetInfo(this)){
            guanzhunonet.setVisibility(View.VISIBLE);
            guanzhurecyclerView.setVisibility(View.GONE);
        }
        imagebutton = (ImageButton) findViewById(R.id.basegeren_top_back);
        title = (TextView) findViewById(R.id.basegeren_top_title);
        title.setText("我的关注");
        imagebutton.setOnClickListener(this);
        //当前登录用户的ID
        aid = CommonUtils.getUserId(this);
        // An empty id opens LoginActivity; this activity is not finished and still sends the
        // request with an empty id.
        if (aid.equals("")||aid==null){
            Intent intent = new Intent(MyguanzhuActivity.this,LoginActivity.class);
            startActivity(intent);
        }
        // The user id is appended right after VIDEO_WODEGUANZHULIEBIAO, and typeid=2 is added
        // after it.
        StringRequest stringRequestguanzhu = new StringRequest(Request.Method.GET,NetworkConstant.VIDEO_WODEGUANZHULIEBIAO+aid+"&typeid=2", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                // A body exactly 158 characters long is taken as "nothing followed" and only shows
                // a toast; any other length is parsed with Gson.
                if (s.length() == 158){
                    Toast.makeText(MyguanzhuActivity.this,"您暂时还没有关注",Toast.LENGTH_SHORT).show();
                }else {
                    fensiliebiao = Applications.getGson().fromJson(s, Fensiliebiao.class);
                    // Items are appended, so list only holds data from this single request.
                    list.addAll(fensiliebiao.getData());
                    // The adapter receives the shared request queue and this screen's dialog as
                    // well as the data list.
                    fensiAdapter = new FensiAdapter(MyguanzhuActivity.this, list,requestQueue,dialog);
                    fensiAdapter.notifyDataSetChanged();
                    guanzhurecyclerView.setAdapter(fensiAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MyguanzhuActivity.this,"连接网络失败",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequestguanzhu);
    }
    /**
     * 获取点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basegeren_top_back:
                finish();
                break;
        }
    }
}
