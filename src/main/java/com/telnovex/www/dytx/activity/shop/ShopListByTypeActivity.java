/*
 * Shows a one-column list of shops for one store category and fills it by fetching every page from
 * the server in turn. onCreate resolves the category from the launching intent, hands the shared
 * shopList to ShopListByTypeAdapter and calls getShopList(1). Each successful response decodes the
 * body, appends that page's shops to shopList, refreshes the adapter and, while pages remain,
 * requests the next page. Requests therefore run one after another rather than in parallel.
 * Tapping a row opens ShopStoreDetailActivity with that shop's store id.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.FishshopBean;
import com.telnovex.www.dytx.beans.FishshopGetResultBean;
import com.telnovex.www.dytx.beans.FishshopListData;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型(sc_id)加载的店铺列表，未传类型时默认为9
 */
public class ShopListByTypeActivity extends Activity implements View.OnClickListener {
    private String Tag = "ShopListByTypeActivity";
    private RecyclerView recyclerView;
    private ShopListByTypeAdapter adapter;
    /**
     * Owned by this activity but handed by reference to the adapter, so rows appended here show up
     * after notifyDataSetChanged; it only grows, since nothing here clears it.
     */
    private List<FishshopBean> shopList = new ArrayList<>();
    //店铺类型(sc_id)
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_by_type);
        //获取上个页面传过来的type
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // A missing extra yields null and an empty one yields ""; both fall back to category 9, so
        // type is never null or empty when getShopList builds its URL.
        if (("".equals(type)) || (type == null)) {
            type = "9";
        }
        //标题
        TextView activity_title = (TextView) findViewById(R.id.base_top_title);
        // The title text is fixed and does not change with the resolved type.
        activity_title.setText("店铺列表(游艇会)");
        //返回按钮
        findViewById(R.id.base_top_back).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.shop_list_by_type_recyclerview);
        //默认竖直列表
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new ShopListByTypeAdapter(shopList);
        //设置适配器
        recyclerView.setAdapter(adapter);
        //设置Item监听事件
        adapter.setItemClickListener(new ShopListByTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // position indexes the same shopList the adapter reads, and the store id travels
                // to the detail screen as the "id" extra.
                Intent intent = new Intent(ShopListByTypeActivity.this, ShopStoreDetailActivity.class);
                intent.putExtra("id", shopList.get(position).getStore_id());
                startActivity(intent);
            }
        });
        //滑到底部时提示
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching the bottom only shows a notice and triggers no extra load, because
                // getShopList already chains through every page on its own.
                boolean isSlideToBottom = Settings.isSlideToBottom(recyclerView);
                if (isSlideToBottom) {
                    Toast.makeText(getApplicationContext(), "到了底部了", Toast.LENGTH_LONG).show();

                }
            }
        });
        // Paging starts at page 1; later pages are requested from inside the response handler.
        getShopList(1);
    }

    /**
     * 分页获取店铺列表，未到最后一页时继续请求下一页
     */
    private void getShopList(final int requestPage) {
        // The page number and category are appended as query parameters to the constant base URL,
        // e.g. page 2 of type 9 appends "&page=2&sc_id=9".
        String requestUrl = NetworkConstant.SHOP_LIST_BY_TYPE + "&page=" + requestPage + "&sc_id=" + type;
        Log.e(Tag, "请求url：" + requestUrl);
        final DrawableDialog dialog = new DrawableDialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(Tag, "返回：" + response);
                        // The raw body goes through Settings.decode before JSON parsing; an empty
                        // decode result skips the whole block, so nothing is appended and no
                        // further page is requested.
                        String s = Settings.decode(response);
                        if (!s.equals("")) {
                            FishshopGetResultBean fishshopGetResultBean = Applications.getGson().fromJson(s, FishshopGetResultBean.class);
                            dialog.dismiss();
                            FishshopListData data = fishshopGetResultBean.getData();
                            // now_page and total are compared as page numbers below; e.g. now_page
                            // 1 with total 3 requests page 2, then page 3, and stops there.
                            int nowP = data.getNow_page();
                            int allP = data.getTotal();
                            final List<FishshopBean> dataList = data.getData();
                            int count = dataList.size();
                            Log.e(Tag, "店列表大小为:" + dataList.size() + "  " + nowP + "/" + allP);
                            // Each shop on the page is appended in the order the server returned
                            // it, whatever its sc_id.
                            for (int i = 0; i < count; i++) {
                                FishshopBean fishshopBean = dataList.get(i);
                                if (fishshopBean.getSc_id().equals(type)) {

                                }
                                shopList.add(fishshopBean);
                            }
                            //刷新列表
                            adapter.notifyDataSetChanged();
                            // The next page is requested only after this one has been appended,
                            // which keeps pages in order in the shared list.
                            if (nowP < allP) {
                                getShopList(nowP + 1);
                            }

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed request ends the page chain; pages already appended stay in the
                        // list.
                        Toast.makeText(getApplication(), "连接网络失败", Toast.LENGTH_SHORT).show();
                        Log.e(Tag, "连接错误");
                        dialog.dismiss();
                    }
                }
        );
        Applications.getRequestQueue().add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here.
        switch (v.getId()) {
            //返回
            case R.id.base_top_back:
                finish();
                break;
        }
    }
}
