/*
 * Search screen for the shop. onCreate builds the local history list from a comma-joined string in
 * shared preferences, then, when online, fetches hot keywords from the server into a four-column
 * grid. The history grid has two columns and follows mHistoryKeywords: save prepends a new keyword
 * to both the stored string and the list, cleanHistory empties both, and each then refreshes
 * adapter2. Tapping a hot keyword, a history entry or the search button starts ShopCtegoryActivity
 * with the keyword in the "search" extra.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.telnovex.www.dytx.adapter.ShopSearchHistoryAdapter1;
import com.telnovex.www.dytx.adapter.ShopSearchHistoryAdapter2;
import com.telnovex.www.dytx.beans.shopBean.ShopSearchBean.ShopSearchHistoryBean1;
import com.telnovex.www.dytx.beans.shopBean.ShopSearchBean.ShopSearchHistoryBean1_1;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchHistoryActivity extends Activity implements View.OnClickListener
{

    private TextView            shop_search_categry_title_text;
    /**
     * Tracks which label the title toggle shows: after each tap, true goes with "商品" and false
     * with "店铺".
     */
    private boolean             isclick   = true;
    private EditText            shop_search_et;
    private Button              shop_search_title_search;
    private RecyclerView        recyclerview1;
    private RecyclerView        recyclerview2;
    private Gson                gson;
    private RequestQueue        requestQueue;
    private ShopSearchHistoryAdapter1 adapter1;
    private ShopSearchHistoryAdapter2 adapter2;
    private TextView            text_clear;
    private LinearLayout        main;
    private boolean             isFinish  = false;
    private Context             mContext  = null;
    private LinearLayout        no_net_image;
    private LinearLayout        base_top_back;
    private ImageView           shop_search_clean;
    /**
     * History keywords, newest first. initHistory builds this list, and save and cleanHistory edit
     * it.
     */
    private List<String>        mHistoryKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        mContext = this;
        initView();
        // History comes from local storage, so it is built before the network check and appears
        // even when offline.
        initHistory();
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
        shop_search_categry_title_text = (TextView) findViewById(R.id.shop_search_categry_title_text);
        text_clear = (TextView) findViewById(R.id.text_clear);
        shop_search_et = (EditText) findViewById(R.id.shop_search_et);
        shop_search_title_search = (Button) findViewById(R.id.shop_search_title_search);
        shop_search_clean = (ImageView) findViewById(R.id.shop_search_clean);

        base_top_back = (LinearLayout) findViewById(R.id.base_top_back);
        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerview2 = (RecyclerView) findViewById(R.id.recyclerview2);
        main = (LinearLayout) findViewById(R.id.main);
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        no_net_image.setOnClickListener(this);
        shop_search_categry_title_text.setOnClickListener(this);
        text_clear.setOnClickListener(this);
        shop_search_title_search.setOnClickListener(this);
        shop_search_clean.setOnClickListener(this);
        base_top_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.no_net_image:
                // Reruns the whole setup, including initHistory, so the history list is rebuilt
                // from storage before the network check repeats.
                onCreate(null);
                break;
            case R.id.base_top_back:
                finish();
                break;
            case R.id.shop_search_categry_title_text:
                if (isclick)
                {
                    isclick = false;
                    shop_search_categry_title_text.setText("店铺");
                }
                else
                {
                    isclick = true;
                    shop_search_categry_title_text.setText("商品");
                }
                break;
            case R.id.shop_search_clean:
                shop_search_et.setText("");
                break;
            case R.id.shop_search_title_search:
                // Empty input shows a toast and neither saves nor navigates.
                if (shop_search_et.getText().length() > 0)
                {
                    // save runs before the new screen starts, so the keyword is already stored and
                    // listed in the history grid on return.
                    save();
                    Intent intent = new Intent(ShopSearchHistoryActivity.this, ShopCtegoryActivity.class);
                    intent.putExtra("search", shop_search_et.getText().toString());
                    LogUtil.e("发送搜索关键字=" + shop_search_et.getText().toString());
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(ShopSearchHistoryActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_clear:
                cleanHistory();
                break;
        }
    }
    public void getJson()
    {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // The request carries the token from CommonUtils as the key parameter; the log line below
        // prints only the base constant, without it.
        String url = NetworkConstant.SHOP_SEARCH + "&key=" + CommonUtils.getToken(mContext);
        LogUtil.e("搜索界面url:" + NetworkConstant.SHOP_SEARCH);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener <String>()
        {
            @Override
            public void onResponse(String response)
            {
                LogUtil.e(response);
                ShopSearchHistoryBean1 historybeanone = gson.fromJson(response, ShopSearchHistoryBean1.class);
                final ShopSearchHistoryBean1_1 historyDatas = historybeanone.getDatas();
                // Hot keywords are laid out in four columns.
                recyclerview1.setLayoutManager(new GridLayoutManager(ShopSearchHistoryActivity.this, 4));
                adapter1 = new ShopSearchHistoryAdapter1(ShopSearchHistoryActivity.this, historyDatas);
                adapter1.setRecycleOnClickListener(new ShopSearchHistoryAdapter1. IShopSearchHistoryListener1()
                {

                    @Override
                    public void onSetRecycleClickListener(View v, int postion)
                    {
                        Intent intent = new Intent(ShopSearchHistoryActivity.this, ShopCtegoryActivity.class);
                        // The tapped position indexes the hot-keyword list from the response, e.g.
                        // position 0 sends its first keyword.
                        intent.putExtra("search", historyDatas.getList().get(postion));
                        LogUtil.e("发送搜索热门=" + historyDatas.getList().get(postion));
                        startActivity(intent);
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
                // On failure only the dialog is closed; the hot-keyword grid stays empty.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    private void initHistory(){
        // The stored value is a comma-joined string, newest first. Missing data falls back to ""
        // and yields an empty list.
        String history = SharedPreferencesUtil.getStringData(mContext, "history", "");
        mHistoryKeywords = new ArrayList<>();
        if (!TextUtils.isEmpty(history)){
            List <String> historyList = new ArrayList <>();
            // String.split drops trailing empty strings, so a stored "b,a," loads as ["b", "a"].
            for (String s:history.split(","))
                historyList.add(s);
            mHistoryKeywords = historyList;
        }
        recyclerview2.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter is built from mHistoryKeywords; save and cleanHistory edit that list and
        // then call notifyDataSetChanged on this adapter.
        adapter2 = new ShopSearchHistoryAdapter2(ShopSearchHistoryActivity.this, mHistoryKeywords);
        adapter2.setRecycleOnClickListener(new ShopSearchHistoryAdapter2. IShopSearchHistoryListener2()
            {
                @Override
                public void onSetRecycleClickListener(View v, final int position)
                {
                    Intent intent = new Intent(ShopSearchHistoryActivity.this, ShopCtegoryActivity.class);
                    // The keyword is read from mHistoryKeywords at tap time, so the position is
                    // taken against the list as save and cleanHistory have left it.
                    intent.putExtra("search", mHistoryKeywords.get(position).toString());
                    startActivity(intent);
                }

            });
        recyclerview2.setAdapter(adapter2);
    }

    //保存搜索关键字
    public void save(){
        String input = shop_search_et.getText().toString();
        String oldText = SharedPreferencesUtil.getStringData(mContext, "history", "");
        // The duplicate check compares whole keywords in the loaded list. With "shoes" stored,
        // the input "shoe" is still saved as its own entry.
        if (!TextUtils.isEmpty(input) && !mHistoryKeywords.contains(input)){
            // New keywords go to the front of the stored string: with "a," stored, saving "b"
            // stores "b,a,". The first save on empty storage stores "c,", and split drops that
            // trailing comma on load.
            SharedPreferencesUtil.saveStringData(mContext, "history", input + "," + oldText);
            // Inserting at index 0 keeps the in-memory list in the same newest-first order as the
            // stored string.
            mHistoryKeywords.add(0,input);
        }
        // This runs even when nothing was added, which just redraws the grid unchanged.
        adapter2.notifyDataSetChanged();
    }

    //清空搜索记录
    public void cleanHistory(){
        // An empty stored string makes the next initHistory start with an empty list.
        SharedPreferencesUtil.saveStringData(mContext,"history","");
        mHistoryKeywords.clear();
        adapter2.notifyDataSetChanged();
    }

    //返回时调用
    @Override
    public void finish()
    {
        super.finish();
        if (isFinish)
        {
            isFinish = true;
        }
        else
        {
            super.finish();
        }
    }
}
