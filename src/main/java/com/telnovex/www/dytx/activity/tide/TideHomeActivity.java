/*
 * Entry screen for tides: it checks for a network and a login, then loads a fixed list of ports
 * and opens the details screen for a tapped port. With no network the main layout is hidden and
 * the no-network view is shown. With no login, a dialog offers to open LoginActivity. The
 * loginPending flag connects that dialog to onRestart, which fetches the list once the user comes
 * back logged in. The header buttons open the map, continent search and saved-ports screens, or
 * close this one.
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.TidePortAdapter;
import com.telnovex.www.dytx.beans.tide.SearchProvinceBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 潮汐主页
 */

public class TideHomeActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_search_map;
    private LinearLayout ll_back;
    private LinearLayout ll_collect;
    private LinearLayout ll_nearby;
    private LinearLayout ll_search_list;
    private RequestQueue requestQueue;
    private RecyclerView recyclerview_nearby;
    private TidePortAdapter adapter1;
    private Gson gson;
    private Context mContext;
    private LinearLayout no_net_image;
    private LinearLayout main;
    /**
     * Set when the user accepts the login dialog. onRestart clears it only after it finds a login,
     * so a return without logging in keeps it set, and a later return that finds a login still
     * loads the list.
     */
    private boolean loginPending;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide_home);
        mContext = this;
        initView();

        // Checked only here at creation; with no network, neither the list request nor the login
        // dialog happens.
        if (NetUtils.hasNetInfo(mContext)){
            no_net_image.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            if (CommonUtils.isLogin(mContext)){
                getJson();
            }else {
                loginDialog();
            }
        }else{
            no_net_image.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user taps the confirm button, logs in and comes back. The activity
        // restarts, loginPending is true and isLogin succeeds, so the flag is cleared and getJson
        // runs once.
        if (loginPending && CommonUtils.isLogin(mContext)) {
            loginPending = false;
            getJson();
        }
    }

    private void initView() {
        ll_back = findViewById(R.id.ll_back);
        no_net_image = findViewById(R.id.no_net_image);
        main = findViewById(R.id.main);
        ll_search_map = findViewById(R.id.ll_search_map);
        ll_search_list = findViewById(R.id.ll_search_list);
        ll_collect = findViewById(R.id.ll_collect);
        ll_nearby = findViewById(R.id.ll_nearby);
        recyclerview_nearby = findViewById(R.id.recyclerview_nearby);

        ll_back.setOnClickListener(this);
        ll_search_map.setOnClickListener(this);
        ll_search_list.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_nearby.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search_map:
                //跳转到地图
                startActivity(new Intent(TideHomeActivity.this, TideMapActivity.class));
                break;
            case R.id.ll_search_list:
                //跳转到列表
                startActivity(new Intent(TideHomeActivity.this, TideSeachContinentActivity.class));
                break;
            case R.id.ll_collect:
                //跳转到我的收藏
                startActivity(new Intent(TideHomeActivity.this, TideCollectActivity.class));
                break;
        }
    }

    private void loginDialog() {
        // Tapping outside cannot close the dialog, so the user has to pick a button; cancel only
        // closes it, and the list stays empty.
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View layoutView = inflater.inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure =(TextView)layoutView.findViewById(R.id.bt_sure);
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
                // Set before LoginActivity starts, so that onRestart knows to fetch the list when
                // this screen comes back.
                loginPending = true;
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Shows a loading dialog and requests the port list, then fills the RecyclerView. The dialog
     * is closed after binding on success, and also on a network error.
     */
    public void getJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        // The query always asks for type=port with province_id=10; the logged copy of the URL
        // leaves out the key token.
        String url = NetworkConstant.TIDE_PORT_LIST + "&key="+ CommonUtils.getToken(mContext) + "&type=port&province_id=10";
        LogUtil.e("潮汐港口列表url:"+ NetworkConstant.TIDE_PORT_LIST + "&type=port&province_id=10");
        // The shared queue and Gson instance from Applications are stored in fields here, so those
        // fields are set only after getJson has run.
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest stringRquset = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e(response);
                //数据解析
                SearchProvinceBean searchProvinceBean = gson.fromJson(response, SearchProvinceBean.class);
                // Final so that the click listener below can look up the tapped row's port name
                // and data id by its position.
                final List<SearchProvinceBean.DataBean> dataBeanList = searchProvinceBean.getData();
                //扔给适配器
                recyclerview_nearby.setLayoutManager(new GridLayoutManager(mContext, 1));
                adapter1 = new TidePortAdapter(mContext, dataBeanList);
                adapter1.setRecycleOnClickListener(new TidePortAdapter.ITidePortListener() {
                    @Override
                    public void onSetRecycleClickListener(View v, int possion) {
                        //跳转到潮汐详情页面
                        Intent intent = new Intent(TideHomeActivity.this, TideDetailsActivity.class);
                        // The extras use the keys tideName and tideId, the same names
                        // TideDetailsFragment2 reads from its arguments.
                        intent.putExtra("tideName", dataBeanList.get(possion).getPort_name());
                        intent.putExtra("tideId", dataBeanList.get(possion).getData_id());
                        startActivity(intent);
                    }
                });
                recyclerview_nearby.setAdapter(adapter1);
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("wxh", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRquset);

    }
}
