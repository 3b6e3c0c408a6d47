/*
 * Shows a list of ports for one province, sorted by the first pinyin letter of each name, with a
 * letter index bar that jumps the list to a letter. onCreate checks for a network and a login,
 * then either requests the list through getJson or asks the user to log in. onRestart resumes the
 * load once a login started from that dialog has succeeded. The Volley response is parsed into
 * mSearchProvinceBean, which initListview turns into a sorted list and an adapter. Only after that
 * does the index bar move the list.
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
import android.widget.Toast;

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
import com.telnovex.www.dytx.beans.tide.SearchProvinceBean;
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

public class TideSeachProvinceActivity extends Activity implements TideSearchView.OnLettersListViewListener, View.OnClickListener {

    private RequestQueue requestQueue;
    private Gson gson;
    private TidePortSearchAdapter adapter;
    private Context mContext;
    private LinearLayout no_net_image;
    private LinearLayout main;
    private ListView mListView;
    private TextView tvToast;
    private TideSearchView mLettersView;
    private SearchProvinceBean mSearchProvinceBean;
    /**
     * Sorted rows backing adapter; rebuilt from scratch on each successful response.
     */
    private List<NewSearchBean> mNewSearchBeanList;
    private LinearLayout ll_back;
    /**
     * Set only when the user confirms the login dialog; onRestart reads and clears it so the list
     * is requested once after that login, not on every later restart.
     */
    private boolean mLoginRequested;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide_search_province);
        mContext = TideSeachProvinceActivity.this;
        initView();
        // Without a network the empty-state view stays up and nothing is requested, either now or
        // on a later restart, because mLoginRequested stays false.
        if (NetUtils.hasNetInfo(mContext)) {
            no_net_image.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            if (CommonUtils.isLogin(mContext)) {
                //已经登录
                getJson();
            } else {
                //提示用户进行登录
                loginDialog();
            }
        } else {
            no_net_image.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both conditions are needed: a restart after visiting any other screen, or after
        // returning from the login screen without logging in, requests nothing.
        if (mLoginRequested && CommonUtils.isLogin(mContext)) {
            mLoginRequested = false;
            getJson();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Does nothing until adapter exists, which is only after the list response has been parsed.
     * Only the first character of s is used, so s must be non-empty.
     */
    @Override
    public void onLettersListener(String s) {
        if (adapter == null) {
            return;
        }
        // The adapter maps the letter to a row index in the sorted list; setSelection scrolls so
        // that row is at the top.
        int position=adapter.getPositionForNmae(s.charAt(0));
        mListView.setSelection(position);
    }


    private void initView(){
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        main = (LinearLayout) findViewById(R.id.main);
        mListView = (ListView) findViewById(R.id.mListView);
        tvToast = (TextView) findViewById(R.id.tvToast);
        mLettersView = (TideSearchView) findViewById(R.id.mLettersView);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        // The index bar writes the touched letter into tvToast, so it is wired here before any
        // letter can be pressed.
        mLettersView.setmTextView(tvToast);
        ll_back.setOnClickListener(this);
        mLettersView.setOnLettersListViewListener(this);

    }

    private void initListview() {
        mNewSearchBeanList = new ArrayList<>();
        // Each entry's letter is the uppercased first character of the pinyin of its province
        // name; a name whose pinyin starts with "g" gets "G".
        for (int i = 0; i < mSearchProvinceBean.getData().size(); i++) {
            NewSearchBean mNewSearchBean = new NewSearchBean();
            mNewSearchBean.setId(mSearchProvinceBean.getData().get(i).getData_id());
            mNewSearchBean.setName(mSearchProvinceBean.getData().get(i).getProvince_name());
            mNewSearchBean.setLetter(Trans2PinYin.trans2PinYin(mSearchProvinceBean.getData().get(i).getProvince_name()).substring(0, 1).toUpperCase());
            mNewSearchBeanList.add(mNewSearchBean);
        }
        //根据首个字母排序后的
        Collections.sort(mNewSearchBeanList, new Comparator<NewSearchBean>() {
            @Override
            public int compare(NewSearchBean lettersModel, NewSearchBean t1) {
                return lettersModel.getLetter().compareTo(t1.getLetter());
            }
        });
        // Creating the adapter here is what enables onLettersListener; until this point letter
        // presses are ignored.
        adapter = new TidePortSearchAdapter(this, mNewSearchBeanList);
        mListView.setAdapter(adapter);

        //listView点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows only the tapped row's position.
                Toast.makeText(mContext, "" + i, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The dialog cannot be closed by touching outside it. Confirming opens LoginActivity. Returning
     * here after a successful login loads the list from onRestart.
     */
    private void loginDialog() {

        // Built from the activity rather than the application context, because a Dialog needs an
        // activity window to show in.
        final Dialog mDialog = new Dialog(TideSeachProvinceActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);//内容
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);//取消
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);//确定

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
                //启动登录的页面
                Intent intent = new Intent(mContext, LoginActivity.class);
                // Raised before leaving so that onRestart knows the user went to log in from here.
                mLoginRequested = true;
                startActivity(intent);
                mDialog.dismiss();
            }
        });

    }



    /**
     * Shows a loading dialog, then sends a GET for the province's port list and hands the parsed
     * result to initListview; the dialog is dismissed on both success and failure.
     */
    public void getJson() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        Intent intent = getIntent();
        StringBuilder sb = new StringBuilder();
        sb.append(NetworkConstant.TIDE_PORT_LIST);
        // The login token and the "id" extra of the launching intent are appended directly as
        // query parameters after the list constant.
        sb.append("&key=");
        sb.append(CommonUtils.getToken(mContext));
        sb.append("&type=province&type_id=");
        sb.append(intent.getStringExtra("id"));
        String url = sb.toString();
        LogUtil.e("潮汐港口列表url:" + NetworkConstant.TIDE_PORT_LIST + "&type=province&type_id=" + intent.getStringExtra("id"));
        // The shared queue and Gson instance come from Applications; Volley delivers both
        // callbacks on the main thread, so initListview may touch views directly.
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(response);
                        mSearchProvinceBean = gson.fromJson(response, SearchProvinceBean.class);
                        initListview();
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TideSeachProvinceActivity", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(mStringRequest);
    }




}
