/*
 * Second step of the tide-port browser: it lists the countries of the continent whose id arrives
 * in the "id" extra. It uses the same network and login gating as the continent screen, and only
 * then fetches with getJson. initListview turns each country into a NewSearchBean keyed by the
 * uppercase first pinyin letter, sorts by it, and binds a TidePortSearchAdapter that the side
 * letter bar jumps through. Tapping a country opens GetTideListByCountryActivity with that
 * country's name and id.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.telnovex.www.dytx.beans.tide.SearchCountryBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.Trans2PinYin;
import com.telnovex.www.dytx.view.search.TideSearchView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索，通过国家获取列表
 */

public class TideSeachCountryActivity extends Activity implements TideSearchView.OnLettersListViewListener, View.OnClickListener {

    private ListView mListView;
    private TideSearchView mLettersView;
    /**
     * The sorted entries the adapter shows; the item click reads name and id from here by
     * position.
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
        setContentView(R.layout.activity_tide_search_country);

        mContext = this;
        initView();
        // Connectivity is checked once; without it only the no-network view is shown and no
        // request is sent.
        if (NetUtils.hasNetInfo(mContext)) {
            no_net_image.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            if (CommonUtils.isLogin(mContext)) {
                getJson();
            } else {
                // Without a login no request is made, and returning from LoginActivity does not
                // trigger one, since getJson runs only from onCreate.
                loginDialog();
            }
        } else {
            no_net_image.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }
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
        // The adapter exists only after the country list has loaded, so earlier letter touches do
        // nothing.
        if (adapter == null) {
            return;
        }
        // The first character of the touched letter is mapped by the adapter to a list position; s
        // must be non-empty.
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

        mLettersView.setmTextView(tvToast);
        ll_back.setOnClickListener(this);
        mLettersView.setOnLettersListViewListener(this);
    }

    public void getJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        Intent intent = getIntent();
        // The continent id from the intent becomes type_id; if the extra is missing, Java string
        // concatenation inserts the text "null".
        String url = NetworkConstant.TIDE_PORT_LIST + "&key=" + CommonUtils.getToken(mContext) + "&type=country&type_id=" + intent.getStringExtra("id");
        LogUtil.e("潮汐港口列表url:" + NetworkConstant.TIDE_PORT_LIST + "&type=country&type_id=" + intent.getStringExtra("id"));
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                LogUtil.e(json);
                // The parse result is stored in a field so initListview can read it.
                mSearchCountryBean = gson.fromJson(json, SearchCountryBean.class);
                initListview();
                // The dialog closes only after the list is built, so it covers the whole load.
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

    private SearchCountryBean mSearchCountryBean;

    private void initListview() {
        // A fresh list is built from mSearchCountryBean, which getJson has to set first, walking
        // its data in server order.
        mNewSearchBeanList = new ArrayList<NewSearchBean>();
        for (int i = 0; i < mSearchCountryBean.getData().size(); i++) {
            NewSearchBean newSearchBean = new NewSearchBean();
            newSearchBean.setId(mSearchCountryBean.getData().get(i).getData_id());
            newSearchBean.setName(mSearchCountryBean.getData().get(i).getCountry_name());
            // Each country's letter is the uppercase first pinyin character; a name whose pinyin
            // starts with "fa" gets "F", and an empty pinyin would make substring throw.
            newSearchBean.setLetter(Trans2PinYin.trans2PinYin(mSearchCountryBean.getData().get(i).getCountry_name()).substring(0, 1).toUpperCase());
            mNewSearchBeanList.add(newSearchBean);
        }

        // The sort is stable, so countries with the same letter keep the server's order; letters
        // F, B, F give B, F, F.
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
                Intent1.setClass(mContext, GetTideListByCountryActivity.class);
                // Both the display name and the data id of the tapped country go to the next
                // screen.
                Intent1.putExtra("name", mNewSearchBeanList.get(position).getName());
                Intent1.putExtra("id", mNewSearchBeanList.get(position).getId());

                startActivity(Intent1);
            }
        });

    }

    /**
     * Confirm opens LoginActivity and closes the dialog; cancel only closes it, and the list stays
     * empty.
     */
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
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }
}
