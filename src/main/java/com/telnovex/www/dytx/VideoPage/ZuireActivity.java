/*
 * Shows a grid of the most-viewed videos for the category passed in the "leibie" extra, loading
 * them in pages through Volley. onCreate sends the first request, a pull-up sends the next offset
 * and appends, and a pull-down clears the list and reloads from offset 0. Each response is run
 * through Settings.decode, and its "data" array is turned into VideozuireItem objects added to the
 * shared dataitems list. Item clicks index that same list to open VideoPlayerActivity with the
 * item's aid and catid. The offset field first is the only paging state and moves in steps of 6.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.BMapManager;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.adapter.Videozuireadapter;
import com.telnovex.www.dytx.beans.Videodatabean.VideozuireItem;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZuireActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Single list shared by all three loaders and by the item-click handler; header refresh clears
     * it and the other two loaders only append.
     */
    private List<VideozuireItem> dataitems = new ArrayList<>();
    private GrView gridView;
    private RequestQueue requestQueue;
    private Videozuireadapter videozuireadapter;
    private String firstr = "&firstpage=";
    /**
     * Offset sent as "firstpage"; 0 on first load and after a pull-down, raised by 6 for each
     * pull-up.
     */
    private int first = 0;
    private String mid = "&lastpage=";
    /**
     * Sent as "lastpage"; it is assigned only here, so every request carries 6.
     */
    private int last = 6;
    private String urllast = "&dragonuser_id=1";
    private ImageView imageView;
    private PullToRefreshView pullToRefreshView;
    private String leibie;
    private DrawableDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_zuire_item);
        dialog = new DrawableDialog(this);
        // Both the success and the error listener of the initial request dismiss this dialog.
        dialog.show();
        // Concatenated directly after VIDEO_ZUIRE in every URL; if the extra is absent, Java
        // string concatenation inserts the text "null".
        leibie = getIntent().getStringExtra("leibie");
        gridView = (GrView) findViewById(R.id.zuire_grid);
        TextView textView = (TextView) findViewById(R.id.basegeren_top_title);
        textView.setText("最热");
        imageView = (ImageView) findViewById(R.id.basegeren_top_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullToRefreshView = (PullToRefreshView)findViewById(R.id.swip_zuire);
        //1、得到请求队列
        requestQueue = Applications.getRequestQueue();
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent zuirenintent = new Intent(ZuireActivity.this, VideoPlayerActivity.class);
                zuirenintent.putExtra("Aid", dataitems.get(position).getAid());
                zuirenintent.putExtra("catid", dataitems.get(position).getCatid());
                startActivity(zuirenintent);
            }
        });

        // With first 0 and last 6 the query tail becomes
        // "&firstpage=0&lastpage=6&dragonuser_id=1".
        StringRequest string = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_ZUIRE+leibie+firstr+first+mid+last+urllast, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("zlj", "请求成功");
                // Dismissed before parsing, so a parse failure below still clears the dialog.
                dialog.dismiss();
                // The raw body is passed through Settings.decode before it can be parsed as JSON.
                String s1 = Settings.decode(s);

                //1、解析完了之后得到JSONArray
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONObject(s1).getJSONArray("data");
                    //*************************将得到的JSONArray转成Bean模型
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideozuireItem videozuireItem = new VideozuireItem();
                        videozuireItem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        videozuireItem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        videozuireItem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        videozuireItem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        videozuireItem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        videozuireItem.setArticle_username(jsonArray.getJSONObject(i).getString("article_username"));
                        videozuireItem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        videozuireItem.setDateline(jsonArray.getJSONObject(i).getInt("dateline"));
                        videozuireItem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        videozuireItem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        videozuireItem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        videozuireItem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        videozuireItem.setViewnum(jsonArray.getJSONObject(i).getInt("viewnum"));
                        dataitems.add(videozuireItem);
                    }
                    Log.e("info", "----------------------------------->" + dataitems.toString());
                    Log.e("zlj", "-------" + (dataitems == null));
                    // On a parse failure this line is skipped and no adapter is bound, which the
                    // pull-up handler allows for.
                    videozuireadapter = new Videozuireadapter(dataitems, ZuireActivity.this);
                    gridView.setAdapter(videozuireadapter);
                } catch (JSONException e) {
                    Log.e("zlj", "json解析失败");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                // The toast takes its context from BMapManager rather than from this activity.
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        //3、请求队列添加
        requestQueue.add(string);
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The offset is advanced before the request is sent and is restored in the error
        // listener. The next pull-up therefore asks for the failed page again.
        first = first + 6;
        // Example: after one pull-up first is 6, so the tail is
        // "&firstpage=6&lastpage=6&dragonuser_id=1"; a second pull-up sends 12.
        StringRequest string = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_ZUIRE+leibie+firstr+first+mid+last+urllast, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("zlj", "请求成功");
                // Unlike the initial load, no dialog is shown here; the footer indicator is the
                // only progress sign.
                String s1 = Settings.decode(s);

                //1、解析完了之后得到JSONArray
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONObject(s1).getJSONArray("data");
                    //*************************将得到的JSONArray转成Bean模型
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideozuireItem videozuireItem = new VideozuireItem();
                        videozuireItem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        videozuireItem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        videozuireItem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        videozuireItem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        videozuireItem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        videozuireItem.setArticle_username(jsonArray.getJSONObject(i).getString("article_username"));
                        videozuireItem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        videozuireItem.setDateline(jsonArray.getJSONObject(i).getInt("dateline"));
                        videozuireItem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        videozuireItem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        videozuireItem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        videozuireItem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        videozuireItem.setViewnum(jsonArray.getJSONObject(i).getInt("viewnum"));
                        dataitems.add(videozuireItem);
                    }
                    Log.e("zlj", "-------" + (dataitems == null));
                    // New items were appended to the same list the current adapter wraps, so a
                    // notify is enough once an adapter is bound.
                    if (videozuireadapter == null) {
                        videozuireadapter = new Videozuireadapter(dataitems, ZuireActivity.this);
                        gridView.setAdapter(videozuireadapter);
                    } else {
                        videozuireadapter.notifyDataSetChanged();
                    }
                    // The footer indicator is ended on each path: here, in the catch below, and in
                    // the error listener.
                    pullToRefreshView.onFooterRefreshComplete();
                } catch (JSONException e) {
                    pullToRefreshView.onFooterRefreshComplete();
                    Log.e("zlj", "json解析失败");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pullToRefreshView.onFooterRefreshComplete();
                // Example: a failed request at offset 12 sets first back to 6, and the next
                // pull-up sends 12 again.
                first = first - 6;
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        //3、请求队列添加
        requestQueue.add(string);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is emptied and the adapter notified at once, so the grid clears before the
        // reload arrives.
        this.dataitems.clear();
        if (videozuireadapter != null) {
            videozuireadapter.notifyDataSetChanged();
        }
        // Resetting the offset makes the next pull-up ask for offset 6 after this reload.
        first = 0;
        // The query string is written out with the same values the fields would give for first 0
        // and last 6.
        StringRequest string = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_ZUIRE+leibie+"&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                //1、解析完了之后得到JSONArray
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONObject(s1).getJSONArray("data");
                    //*************************将得到的JSONArray转成Bean模型
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideozuireItem videozuireItem = new VideozuireItem();
                        videozuireItem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        videozuireItem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        videozuireItem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        videozuireItem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        videozuireItem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        videozuireItem.setArticle_username(jsonArray.getJSONObject(i).getString("article_username"));
                        videozuireItem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        videozuireItem.setDateline(jsonArray.getJSONObject(i).getInt("dateline"));
                        videozuireItem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        videozuireItem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        videozuireItem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        videozuireItem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        videozuireItem.setViewnum(jsonArray.getJSONObject(i).getInt("viewnum"));
                        dataitems.add(videozuireItem);
                    }
                    Log.e("zlj", "-------" + (dataitems == null));
                    // A new adapter replaces the previous one on each successful pull-down.
                    videozuireadapter = new Videozuireadapter(dataitems, ZuireActivity.this);
                    gridView.setAdapter(videozuireadapter);
                    // The header state ends here on success, in the catch below on a parse
                    // failure, and in the error listener on a network failure.
                    pullToRefreshView.onHeaderRefreshComplete();
                } catch (JSONException e) {
                    pullToRefreshView.onHeaderRefreshComplete();
                    Log.e("zlj", "json解析失败");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the list stays empty until another refresh succeeds,
                // because it was cleared before the request was sent.
                pullToRefreshView.onHeaderRefreshComplete();
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        //3、请求队列添加
        requestQueue.add(string);
    }
}
