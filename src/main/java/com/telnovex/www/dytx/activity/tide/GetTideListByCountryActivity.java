/*
 * Shows the tide ports of one country as a single-column list and opens a port's tide details when
 * a row is tapped. onCreate reads the country id and name from the launching intent. When the
 * device has network info and the user is logged in, it calls getJson; with network but no login
 * it shows a login prompt instead. getJson sends a GET request through the app-wide Volley queue,
 * parses the reply with the shared Gson and builds the adapter from the parsed list. A loading
 * dialog stays up from the request until the success or error listener dismisses it.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
 * 根据国家获取潮汐港口
 */
public class GetTideListByCountryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in getJson from Applications, not in onCreate, so it stays null until a request is
     * made.
     */
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    /**
     * Fetched from Applications in getJson before the request is queued, so it is set by the time
     * onResponse parses the reply.
     */
    private Gson gson;
    /**
     * Replaced by a new adapter on every successful response instead of being updated in place.
     */
    private TidePortAdapter adapter1;
    /**
     * Sent as type_id; if the intent has no "id" extra, string concatenation writes the text
     * "null" into the URL.
     */
    private String countryId;
    private String countryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_tide_list_by_country);

        Intent intent = getIntent();
        countryId = intent.getStringExtra("id");
        countryName = intent.getStringExtra("name");
        ((TextView) findViewById(R.id.base_top_title)).setText("" + countryName);
        findViewById(R.id.base_top_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.tide_get_tide_list_by_country_recyclerview);
        // Without network info nothing is requested and no placeholder is shown, so the list
        // simply stays empty.
        if (NetUtils.hasNetInfo(GetTideListByCountryActivity.this)) {
            if (CommonUtils.isLogin(GetTideListByCountryActivity.this)) {
                getJson();
            } else {
               loginDialog();
            }
        }
    }

    private void loginDialog() {
        // Outside touches cannot dismiss it, so the user must choose cancel, which only closes it,
        // or sure, which opens the login screen.
        final Dialog mDialog = new Dialog(GetTideListByCountryActivity.this, R.style.CustomDialogTheme);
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

                // This activity is not finished, so Back from the login screen returns here.
                Intent intent = new Intent(GetTideListByCountryActivity.this, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 获取json数据
     */
    public void getJson() {
        // Each exit path of both listeners below dismisses this dialog.
        final DrawableDialog dialog=new DrawableDialog(GetTideListByCountryActivity.this);
        dialog.show();

        // The endpoint constant is followed directly by "&", so it already carries a query string;
        // for a country id of 12 the URL ends with the key, then &type=port&type_id=12.
        String url = NetworkConstant.TIDE_PORT_LIST + "&key=" + CommonUtils.getToken(GetTideListByCountryActivity.this) + "&type=port&type_id=" + countryId;
        // the token is left out of the log
        LogUtil.e("潮汐港口列表url:" + NetworkConstant.TIDE_PORT_LIST + "&type=port&type_id=" + countryId);
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(response);
                        SearchProvinceBean searchProvinceBean;
                        try {
                            // Malformed JSON makes Gson throw an unchecked exception, which is
                            // caught here so the dialog still closes and the list is left
                            // unchanged.
                            searchProvinceBean = gson.fromJson(response, SearchProvinceBean.class);
                        } catch (RuntimeException e) {
                            Log.e("wxh", "parse failed", e);
                            dialog.dismiss();
                            return;
                        }
                        // Gson returns null for empty input, and a reply without a data field
                        // leaves getData null; both cases mean there is nothing to show.
                        if (searchProvinceBean == null || searchProvinceBean.getData() == null) {
                            dialog.dismiss();
                            return;
                        }
                        final List<SearchProvinceBean.DataBean> dataBeanList = searchProvinceBean.getData();
                        // A span count of 1 makes the grid lay out one row per port.
                        recyclerView.setLayoutManager(new GridLayoutManager(GetTideListByCountryActivity.this, 1));
                        adapter1 = new TidePortAdapter(GetTideListByCountryActivity.this, dataBeanList);
                        // The listener reads from the same final list given to the adapter, so a
                        // tapped position maps to the row the user sees.
                        adapter1.setRecycleOnClickListener(new TidePortAdapter.ITidePortListener() {
                            @Override
                            public void onSetRecycleClickListener(View v, int postion) {
                                Intent intent = new Intent(GetTideListByCountryActivity.this, TideDetailsActivity.class);
                                // Passes the port name and its data id under the keys tideName and
                                // tideId.
                                intent.putExtra("tideName", dataBeanList.get(postion).getPort_name());
                                intent.putExtra("tideId", dataBeanList.get(postion).getData_id());
                                startActivity(intent);

                            }
                        });
                        recyclerView.setAdapter(adapter1);
                        dialog.dismiss();

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure only the dialog is closed; any list already
                        // shown stays.
                        Log.e("wxh", error.getMessage(), error);
                        dialog.dismiss();
                    }
                });

        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, which lets them touch views.
        requestQueue.add(request);



    }


    @Override
    public void onClick(View view) {

        // Only the top back button is registered with this listener.
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            default:
                break;
        }

    }
}
