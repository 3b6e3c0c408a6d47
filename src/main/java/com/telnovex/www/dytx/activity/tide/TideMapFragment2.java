/*
 * Lists continents alphabetically with a letter side bar that jumps through the list. Without a
 * network it shows only the no-network view. With a network, logged-in users get the continent
 * list from getJson and other users get a login prompt. The response is turned into NewSearchBean
 * rows holding id, name and the upper-case first pinyin letter of the name, sorted by that letter,
 * and shown through TidePortSearchAdapter. Tapping a row opens TideSeachCountryActivity with that
 * continent's id. An app-indexing client is built in onCreateView and started and stopped in
 * onStart and onStop.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TideMapFragment2 extends Fragment implements TideSearchView.OnLettersListViewListener, View.OnClickListener {
    private ListView mListView;
    private TideSearchView mLettersView;
    private TextView tvToast;
    private RequestQueue requestQueue;
    private Gson gson;
    private SearchContinentBean mSearchContinentBean;
    private TidePortSearchAdapter adapter;
    /**
     * The sorted rows the adapter shows, so a list position indexes straight into this list.
     */
    private List<NewSearchBean> mNewSearchBeanList;
    private Context mContext;
    private LinearLayout no_net_image, main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tide_map_fragment_2_layout, null);
        mContext = getActivity();
        initView(view);

        // The network check decides which of the two containers is visible; with no network no
        // request is made.
        if (NetUtils.hasNetInfo(mContext)) {
            no_net_image.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            // Without a login only the prompt is shown and the list stays empty, so adapter stays
            // null.
            if (CommonUtils.isLogin(mContext)) {
                getJson();
            } else {
                loginDialog();
            }
        } else {
            no_net_image.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }
        // onStart and onStop use this client, and a fragment's onStart runs after onCreateView, so
        // it is built before they need it.
        client = new GoogleApiClient.Builder(mContext).addApi(AppIndex.API).build();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onLettersListener(String letter) {//获取到是哪个字母
        //列表尚未加载时不跳转
        if (adapter == null) {
            return;
        }
        // Only the first character of the selected letter is used; the adapter maps it to a list
        // position.
        int position = adapter.getPositionForNmae(letter.charAt(0));
        mListView.setSelection(position);
    }

    private void initView(View view) {
        no_net_image = (LinearLayout) view.findViewById(R.id.no_net_image);
        main = (LinearLayout) view.findViewById(R.id.main);
        mListView = (ListView) view.findViewById(R.id.mListView);
        tvToast = (TextView) view.findViewById(R.id.tvToast);
        mLettersView = (TideSearchView) view.findViewById(R.id.mLettersView);
        // The letter bar shows the letter currently selected in tvToast.
        mLettersView.setmTextView(tvToast);
        mLettersView.setOnLettersListViewListener(this);
    }

    private void loginDialog() {
        //dialog效果
        final Dialog mDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);

        // Tapping outside does not close the prompt; only the two buttons do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        //ui
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        //数据
        text.setText(R.string.login_hint_dialog);
        //函数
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

    public void getJson() {
        final DrawableDialog dialog = new DrawableDialog(mContext);
        dialog.show();
        // type=continent asks for the continent list, authenticated by the user's token as the
        // key.
        String url = NetworkConstant.TIDE_PORT_LIST + "&key=" + CommonUtils.getToken(mContext) + "&type=continent";
        // The logged URL leaves out the key parameter.
        LogUtil.e("潮汐港口列表url:" + NetworkConstant.TIDE_PORT_LIST + "&type=continent");
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtil.e(s);
                        // The list is built from the parsed bean before the loading dialog is
                        // dismissed.
                        mSearchContinentBean = gson.fromJson(s, SearchContinentBean.class);
                        initListview();
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("wxh", volleyError.getMessage(), volleyError);
                        dialog.dismiss();
                    }
                }
        );

        requestQueue.add(stringRequest);
    }

    private void initListview() {
        // With no data nothing is shown and adapter stays null, which makes the letter bar's
        // callback return early.
        if (mSearchContinentBean == null || mSearchContinentBean.getData() == null) {
            return;
        }
        mNewSearchBeanList = new ArrayList<>();
        for (int i = 0; i < mSearchContinentBean.getData().size(); i++) {
            NewSearchBean newSearchBean = new NewSearchBean();
            newSearchBean.setId(mSearchContinentBean.getData().get(i).getData_id());
            newSearchBean.setName(mSearchContinentBean.getData().get(i).getContinent_name());
            // The letter is the upper-cased first character of the name's pinyin. For example, a
            // name whose pinyin starts with "ya" gets "Y". The pinyin must be non-empty for
            // substring(0, 1) to succeed.
            newSearchBean.setLetter(Trans2PinYin.trans2PinYin(mSearchContinentBean.getData().get(i).getContinent_name()).substring(0, 1).toUpperCase());
            mNewSearchBeanList.add(newSearchBean);
        }
        // Rows are compared by letter only; Collections.sort is stable, so rows with the same
        // letter keep the server's order.
        Collections.sort(mNewSearchBeanList, new Comparator<NewSearchBean>() {
            @Override
            public int compare(NewSearchBean lettersModel, NewSearchBean t1) {
                return lettersModel.getLetter().compareTo(t1.getLetter());
            }
        });
        adapter = new TidePortSearchAdapter(mContext, mNewSearchBeanList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent Intent1 = new Intent(mContext, TideSeachCountryActivity.class);
                // position indexes the same sorted list the adapter was built from, so the id
                // matches the tapped row.
                Intent1.putExtra("id", mNewSearchBeanList.get(position).getId());
                startActivity(Intent1);
            }
        });
    }

    private GoogleApiClient client;

    /**
     * Builds a completed VIEW action describing this page; onStart and onStop each build a new
     * one.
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

        // The client is connected before the indexing session starts.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The session is ended before the client disconnects, reversing the order used in onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
