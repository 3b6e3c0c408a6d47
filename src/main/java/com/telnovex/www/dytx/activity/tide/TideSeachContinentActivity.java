/*
 * First step of a tide-port browser: it fetches the continents and shows them in a list with a
 * letter index bar. On creation it checks for a network connection and then for a login. With no
 * network it shows the no-network view, and without a login it offers LoginActivity. Only with
 * both does it call getJson, which parses the reply into mSearchContinentBean and hands it to
 * initListview. That method turns each continent into a NewSearchBean whose letter is the
 * uppercase first pinyin character, sorts the entries by that letter, and opens
 * TideSeachCountryActivity for the tapped continent. A GoogleApiClient is also held for App
 * Indexing: it connects in onStart and disconnects in onStop.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.TidePortSearchAdapter;
import com.telnovex.www.dytx.beans.tide.NewSearchBean;
import com.telnovex.www.dytx.beans.tide.SearchContinentBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.Trans2PinYin;
import com.telnovex.www.dytx.view.search.TideSearchView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 潮汐港口搜索
 */

public class TideSeachContinentActivity extends Activity implements TideSearchView.OnLettersListViewListener, View.OnClickListener {

    private ListView mListView;
    private TideSearchView mLettersView;
    /**
     * The sorted entries shared with the adapter; the item click reads them by position, so this
     * order must match the adapter's.
     */
    private List<NewSearchBean> mNewSearchBeanList;
    private LinearLayout no_net_image, main;
    private RequestQueue requestQueue;
    private TidePortSearchAdapter adapter;
    private Gson gson;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide_search_continent);

        mContext = this;
        initView();
        // Connectivity is checked only once, at creation; nothing here retries later.
        if (NetUtils.hasNetInfo(mContext)) {
            no_net_image.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            if (CommonUtils.isLogin(mContext)) {
                getJson();
            } else {
                // No request is made in this branch, and getJson is only called from onCreate, so
                // coming back from LoginActivity does not load the list.
                loginDialog();
            }
        } else {
            no_net_image.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }

        // The client is built in every branch, so onStart and onStop can always use it; onStart
        // runs after onCreate returns.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private LinearLayout ll_back;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private TextView tvToast;

    @Override
    public void onLettersListener(String s) {
        // Before the list has loaded the adapter is null, so letter touches are ignored.
        if (adapter == null) {
            return;
        }
        // Only the first character of s is used, so s must be non-empty; the adapter maps that
        // letter to a list position.
        int position = adapter.getPositionForNmae(s.charAt(0));
        mListView.setSelection(position);
    }

    private void initView() {
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        main = (LinearLayout) findViewById(R.id.main);
        mListView = (ListView) findViewById(R.id.mListView);
        tvToast = (TextView) findViewById(R.id.tvToast);
        mLettersView = (TideSearchView) findViewById(R.id.mLettersView);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        // Hands tvToast to the letter bar, which shows the current letter in it.
        mLettersView.setmTextView(tvToast);
        ll_back.setOnClickListener(this);
        mLettersView.setOnLettersListViewListener(this);
    }

    private void loginDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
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
                // Confirm opens the login screen and closes the dialog; cancel only closes it and
                // leaves the list empty.
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    public void getJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // The appended parts begin with "&", so they extend the query that TIDE_PORT_LIST already
        // carries; the logged copy below leaves out the token.
        String url = NetworkConstant.TIDE_PORT_LIST + "&key=" + CommonUtils.getToken(mContext) + "&type=continent";
        LogUtil.e("潮汐港口列表url:" + NetworkConstant.TIDE_PORT_LIST + "&type=continent");
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                LogUtil.e(json);
                // The parsed reply is kept in a field because initListview reads it from there and
                // not from a parameter.
                mSearchContinentBean = gson.fromJson(json, SearchContinentBean.class);
                initListview();
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e("wxh", arg0.getMessage(), arg0);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    private SearchContinentBean mSearchContinentBean;

    private void initListview() {
        // Gson yields null for an empty body, and the data list may be missing; either case leaves
        // the screen empty without creating an adapter.
        if (mSearchContinentBean == null || mSearchContinentBean.getData() == null) {
            return;
        }
        mNewSearchBeanList = new ArrayList<NewSearchBean>();
        for (int i = 0; i < mSearchContinentBean.getData().size(); i++) {
            NewSearchBean newSearchBean = new NewSearchBean();
            newSearchBean.setId(mSearchContinentBean.getData().get(i).getData_id());
            newSearchBean.setName(mSearchContinentBean.getData().get(i).getContinent_name());
            // The letter is the first pinyin character in upper case; for example, a name whose
            // pinyin begins "ya" gets "Y". A name whose pinyin is empty would make substring
            // throw.
            newSearchBean.setLetter(Trans2PinYin.trans2PinYin(mSearchContinentBean.getData().get(i).getContinent_name()).substring(0, 1).toUpperCase());
            mNewSearchBeanList.add(newSearchBean);
        }

        // Collections.sort is stable, so names sharing a letter keep the server's order; letters
        // Y, A, Y become A, Y, Y.
        Collections.sort(mNewSearchBeanList, new Comparator<NewSearchBean>() {
            @Override
            public int compare(NewSearchBean newSearchBean, NewSearchBean t1) {
                return newSearchBean.getLetter().compareTo(t1.getLetter());
            }
        });


        adapter = new TidePortSearchAdapter(this,
                mNewSearchBeanList);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                Intent Intent1 = new Intent();
                Intent1.setClass(mContext, TideSeachCountryActivity.class);
                // The continent's data id travels as "id", which TideSeachCountryActivity sends as
                // type_id.
                Intent1.putExtra("id", mNewSearchBeanList.get(position).getId());
                startActivity(Intent1);
            }
        });

    }

    private GoogleApiClient client;

    /**
     * Describes this page as a completed view action for App Indexing; onStart and onStop each
     * build a new one.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("TideSeachContinent Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client connects before the view is started, and onStop ends the view before it
        // disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }


}
