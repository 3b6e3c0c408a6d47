/*
 * Shows a paged list of secondhand goods in a fragment and opens a detail screen for a tapped row.
 * onCreateView builds a MyAdspter over the shared list field, requests the first page with Volley
 * and sets a placeholder empty view. Each successful response is parsed by Gson into a Root and
 * updates page_now and page_all. getData2 then flattens its entries into maps appended to list,
 * and refreshList redraws. Further pages come from loadMore, which a message with what 0 on
 * handler triggers, and which stops once page_now reaches page_all.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ListViewForScrollView;
import com.telnovex.www.dytx.fragment.MyAdspter;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondhandFragmentSell extends Fragment{
    /**
     * Set on every onCreateView, so it points at the fragment whose view was created last.
     */
    public static SecondhandFragmentSell instance;
    private Activity context;
    private String Tag = "SecondhandFragmentSell";
    private ListViewForScrollView listView = null;
    private MyAdspter sellAdspter;
    /**
     * Shared with sellAdspter and filled only by getData2 appending to it; it is cleared just
     * before the first request in onCreateView.
     */
    public List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private RequestQueue requestQueue;
    /**
     * Both start at 0 and are then copied from each server response; loadMore compares them to
     * decide whether another page exists.
     */
    private int page_now, page_all;
    private TextView emptyView;
    /**
     * True means the empty view has not been attached yet; not_list_show attaches it on the first
     * call and sets this to false.
     */
    private boolean emptyViewAdded = true;
    private Gson gson;
    private List<Flea_date> sp_list;
    private boolean refresh = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.secondhand_fragment_sell, null);
        context = getActivity();
        instance = this;
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        emptyView = new TextView(context.getBaseContext());

        // Sets the shared static goods type to 3, the same type value this fragment passes to its
        // adapter.
        Applications.goods_type = 3;

        listView = (ListViewForScrollView) view.findViewById(R.id.sp_list);
        sellAdspter = new MyAdspter(context,list,3);
        listView.setAdapter(sellAdspter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position i indexes list directly, so rows and list entries must stay
                // in the same order. Every value is cast to String. The price extras already carry
                // the ¥ sign, and url1 to url3 always exist, possibly empty, because getData2 pads
                // them.
                String sp_id = (String) list.get(i).get("sp_id");
                Log.e(Tag, "position="+i+"  id="+l+"  商品.编号是："+sp_id);
                Intent intent = new Intent(context.getApplicationContext(), SecondhandGoodsShowSellActivity.class);
                intent.putExtra("user_id", (String)list.get(i).get("user_id"));
                intent.putExtra("goods_id", sp_id);
                intent.putExtra("goods_name", (String)list.get(i).get("name"));
                intent.putExtra("goods_msg", (String)list.get(i).get("details"));
                intent.putExtra("goods_pice", (String)list.get(i).get("price"));
                intent.putExtra("goods_oldpice", (String)list.get(i).get("price_old"));
                intent.putExtra("goods_new", (String)list.get(i).get("pnew"));
                intent.putExtra("goods_readcount", (String)list.get(i).get("read_count"));
                intent.putExtra("goods_zancount", (String)list.get(i).get("zan"));
                intent.putExtra("goods_url1", (String)list.get(i).get("url1"));
                intent.putExtra("goods_url2", (String)list.get(i).get("url2"));
                intent.putExtra("goods_url3", (String)list.get(i).get("url3"));
                intent.putExtra("user_name", (String)list.get(i).get("user_name"));
                intent.putExtra("user_sex", (String)list.get(i).get("user_sex"));
                intent.putExtra("user_url", (String)list.get(i).get("user_im"));

                startActivity(intent);
            }
        });

        // list is a field that outlives the view, so clearing it here keeps rows from an earlier
        // view of this fragment from being shown twice when the view is recreated.
        list.clear();
        // With an empty area code nothing is appended to the URL, so the plain list URL is
        // requested.
        stringRequestWithGet("","",page_now);
        // The placeholder text shows only while the adapter reports no rows, because it is set as
        // the list's empty view.
        not_list_show("正在获取商品列表，请稍等...");
        return view;
    }



    /**
     * Appends one map per entry to the field list and returns that same list, not a new one, so
     * passing in the same page twice shows its rows twice.
     */
    public List<Map<String, Object>> getData2(List<Flea_date> shangping_list) {
        for (int i = 0; i < shangping_list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sp_id", shangping_list.get(i).getGoods_id());
            map.put("user_id", shangping_list.get(i).getMember_id());
            map.put("name", Settings.decode(shangping_list.get(i).getGoods_name()));
            map.put("details", Settings.decode(shangping_list.get(i).getFlea_pname()));
            map.put("price", "¥"+shangping_list.get(i).getGoods_price());
            // Both prices are stored with the currency sign already in front; for example, 50
            // becomes ¥50.
            map.put("price_old", "¥"+shangping_list.get(i).getGoods_store_price());

            // The quality value must be numeric, or parseInt throws. 7 and below gives "7成新以下", 8 and
            // 9 give their own labels, and any other value keeps "全新". For example, "8" becomes
            // "8成新".
            int pnew = Integer.parseInt(shangping_list.get(i).getFlea_quality());
            String pnew_str = "全新";
            if(pnew<=7) pnew_str = "7成新以下";
            else if(pnew==8) pnew_str = "8成新";
            else if(pnew==9) pnew_str = "9成新";
            map.put("pnew", pnew_str);
            // Counts are stored as display text; for example, a click count of 15 becomes 查看15次.
            map.put("read_count", "查看"+shangping_list.get(i).getGoods_click()+"次");
            map.put("user_name", Settings.decode(shangping_list.get(i).getMember_name()));
            map.put("user_sex", shangping_list.get(i).getMember_sex());
            map.put("pinglun_count", shangping_list.get(i).getCommentnum()+"条评论");
            map.put("zan", shangping_list.get(i).getFlea_collect_num());
            // The add time must be numeric text, or Long.parseLong throws, which stops the loop
            // partway through the page.
            map.put("time", Applications.transferLongToDate("yyyy-MM-dd", Long.parseLong(shangping_list.get(i).getGoods_add_time())));

            // Image URLs go under url1, url2 and so on, and any of the slots up to url3 without an
            // image are set to empty strings. For example, one image gives url1 with its URL and
            // empty url2 and url3. A fifth image would be stored as url5, but the click handler
            // only reads url1 to url3.
            int pic_count = shangping_list.get(i).getString().size();
            Log.e(Tag, "当前商品次序" + i + " 商品id为" + shangping_list.get(i).getGoods_id() + "  图片数量为" + pic_count);
            for (int j = 0; j < pic_count; j++) {
                String url = shangping_list.get(i).getString().get(j);
                map.put("url"+(j+1), url);
            }
            if(pic_count<3)
                for(int j=pic_count;j<3;j++){
                    map.put("url"+(j+1), "");
                }
            map.put("user_im", shangping_list.get(i).getMember_png());
            list.add(map);
        }
        return list;
    }


    /**
     * When area_code is non-empty, it and page_count are appended to the base URL as plain text;
     * for example, an area code of A and a count of 2 add A2.
     */
    private void stringRequestWithGet(String page, String area_code, int page_count){
        String url = NetworkConstant.SECONDHAND_SHOP_LIST;
        if(!area_code.equals("")) {
            url += area_code + page_count;
        }
        Log.e(Tag, "请求url："+url);
        // The progress dialog is dismissed in both the success and the error listener, so it stays
        // up until the request ends.
        final DrawableDialog dialog = new DrawableDialog(context);
        dialog.setMessage("正在获取数据...");
        dialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(Tag, "返回的数据："+response);
                        // The body is parsed as a Root, and page_now and page_all take the
                        // server's values before the new rows are appended.
                        Root r = gson.fromJson(response, Root.class);
                        Log.e(Tag, ""+r.getFlea_date().size());
                        sp_list = r.getFlea_date();
                        page_now = r.getNow_page();
                        Log.e(Tag, "当前页："+page_now);
                        page_all = r.getPage_total();
                        getData2(sp_list);
                        refreshList();
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(Tag, "链接错误："+error.getMessage());
                        // A failed request keeps any rows already in list and only changes the
                        // empty-view text.
                        not_list_show("连接失败，请下拉刷新");
                        dialog.dismiss();
                        Toast.makeText(context.getApplicationContext(),"无法获取数据",Toast.LENGTH_LONG).show();
                    }
                }){
        };
        requestQueue.add(stringRequest);
    }

    /**
     * On the first call, builds the empty view and attaches it to the list's parent; later calls
     * only change its text. It starts hidden, and setEmptyView lets the ListView show it whenever
     * the adapter has no rows. The text size ends at 20, because the second setTextSize overrides
     * the first.
     */
    private void not_list_show(String str){
        if(emptyViewAdded) {
            emptyViewAdded = false;
            emptyView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextSize(16);
            emptyView.setText(""+str);
            emptyView.setTextSize(20);
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
        }
        else{
            emptyView.setText(""+str);
        }
        Log.e(Tag, "设置文字");
        listView.setEmptyView(emptyView);
        Log.e(Tag, "设置文字完成");

    }


    /**
     * Sets the same adapter again and notifies it, so rows that getData2 appended to list are
     * drawn.
     */
    private void refreshList() {
        listView.setAdapter(sellAdspter);
        sellAdspter.notifyDataSetChanged();
    }
    /**
     * Requests the page after page_now unless the last page has been reached. For example,
     * page_now 1 and page_all 3 asks for now_page=2, while page_now 3 and page_all 3 only shows a
     * toast. The worker thread only builds and enqueues the request, and Volley delivers its
     * listeners on the main thread. Unlike the first load, no progress dialog is shown.
     */
    public void loadMore(){
        Log.e(Tag, "上拉加载");
        refresh = true;
        if (page_now >= page_all) {
            Toast.makeText(context.getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = NetworkConstant.SECONDHAND_SHOP_LIST;
                    url += "&now_page="+(page_now+1);

                    Log.e(Tag, "请求url：" + url);
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.e(Tag, "返回的数据：" + response);

                                    Root r = gson.fromJson(response, Root.class);
                                    Log.e(Tag, "" + r.getFlea_date().size());
                                    sp_list = r.getFlea_date();
                                    page_now = r.getNow_page();
                                    Log.e(Tag, "当前页：" + page_now);
                                    page_all = r.getPage_total();
                                    getData2(sp_list);
                                    refreshList();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e(Tag, "链接错误：" + error.getMessage());
                                    not_list_show("连接失败，请下拉刷新");
                                    Toast.makeText(context.getApplicationContext(), "无法获取数据", Toast.LENGTH_LONG).show();
                                }
                            }) {
                    };
                    requestQueue.add(stringRequest);

                }
            }).start();
        }
    }



    /**
     * Bound to the looper of the thread that constructs the fragment. A message with what 0 runs
     * loadMore, and any other value is ignored.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case 0:
                    loadMore();
                    Log.e(Tag, "收到并执行命令");
                    break;
            }
        }
    };


}
