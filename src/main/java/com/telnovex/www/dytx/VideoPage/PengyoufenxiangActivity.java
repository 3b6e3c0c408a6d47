/*
 * Lists shared videos of one category, named by the leibie extra, in a grid with pull-to-refresh
 * paging. All three requests build the same URL from the category, firstpage and lastpage
 * parameters and a fixed user parameter. Each one decodes the reply with Settings.decode and
 * appends the data array's items to the one shared list. The first load and a header refresh start
 * at offset 0 and install a new adapter. A footer refresh asks for the offset six further on and
 * moves first forward only after a successful parse. Each refresh path calls the view's completion
 * method on success, parse failure and network error.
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

public class PengyoufenxiangActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private RequestQueue requestQueue;
    /**
     * The one list shared by every adapter built here. It is cleared and refilled, never replaced,
     * so the click listener set in onCreate still indexes the rows shown after a refresh.
     */
    private List<VideozuireItem> dataitems = new ArrayList<>();
    private GrView gridView;
    private Videozuireadapter videozuireadapter;
    private String leibie;
    /**
     * firstr, mid and urllast are literal query fragments. With leibie 3 and first 0 the URL is
     * VIDEO_ZUIRE followed by 3&firstpage=0&lastpage=6&dragonuser_id=1.
     */
    private String firstr = "&firstpage=";
    /**
     * Offset of the most recently loaded page, stepped by 6. A header refresh resets it to 0.
     */
    private int first = 0;
    private String mid = "&lastpage=";
    /**
     * Sent as lastpage on every request and never changed here, while firstpage moves.
     */
    private int last = 6;
    private String urllast = "&dragonuser_id=" + "1";
    private DrawableDialog dialog;
    private ImageView imageView;
    private PullToRefreshView pullToRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_zuire_item);
        dialog = new DrawableDialog(this);
        dialog.show();
        Intent intent = getIntent();
        // Used as-is. If the extra is absent it is null, and string concatenation puts the text
        // null into the URL.
        leibie = intent.getStringExtra("leibie");
        gridView = (GrView) findViewById(R.id.zuire_grid);
        // Set before any adapter exists, and it reads the shared list at tap time, so it stays
        // valid across the adapters built later. Only aid is passed to the player.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent zuirenintent = new Intent(PengyoufenxiangActivity.this, VideoPlayerActivity.class);
                zuirenintent.putExtra("Aid", dataitems.get(i).getAid());
                startActivity(zuirenintent);

            }
        });

        TextView textView = (TextView) findViewById(R.id.basegeren_top_title);
        textView.setText("朋友分享");

        imageView = (ImageView) findViewById(R.id.basegeren_top_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.swip_zuire);

        requestQueue = Applications.getRequestQueue();
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_ZUIRE + leibie + firstr + first + mid + last + urllast, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("zlj", "请求成功");
                // Dismissed before decoding, so a parse failure still closes the dialog but leaves
                // the grid with no adapter.
                dialog.dismiss();
                String decode = Settings.decode(s);
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // All three listeners use the same mapping. dateline, dianzan and viewnum are
                    // read with getInt, so any key that is missing or not numeric throws
                    // JSONException. Items added before the failure stay in the shared list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideozuireItem zuire = new VideozuireItem();
                        zuire.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        zuire.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        zuire.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        zuire.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        zuire.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        zuire.setArticle_username(jsonArray.getJSONObject(i).getString("article_username"));
                        zuire.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        zuire.setDateline(jsonArray.getJSONObject(i).getInt("dateline"));
                        zuire.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        zuire.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        zuire.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        zuire.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        zuire.setViewnum(jsonArray.getJSONObject(i).getInt("viewnum"));
                        dataitems.add(zuire);
                    }
                    Log.e("zlj", "-------" + (dataitems == null));
                    // The first load does not clear the list first. It appends and then installs a
                    // new adapter over the list.
                    videozuireadapter = new Videozuireadapter(dataitems, PengyoufenxiangActivity.this);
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
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // The offset advances once the next page has been loaded.
        final int next = first + 6;
        // Example: with first at 6 this request asks for firstpage 12, while lastpage stays 6.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_ZUIRE + leibie + firstr + next + mid + last + urllast, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("zlj", "请求成功");
                String decode = Settings.decode(s);
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideozuireItem zuire = new VideozuireItem();
                        zuire.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        zuire.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        zuire.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        zuire.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        zuire.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        zuire.setArticle_username(jsonArray.getJSONObject(i).getString("article_username"));
                        zuire.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        zuire.setDateline(jsonArray.getJSONObject(i).getInt("dateline"));
                        zuire.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        zuire.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        zuire.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        zuire.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        zuire.setViewnum(jsonArray.getJSONObject(i).getInt("viewnum"));
                        // Rows from this page go to the end of the shared list, after the earlier
                        // pages.
                        dataitems.add(zuire);
                    }
                    Log.e("zlj", "-------" + (dataitems == null));
                    // Uses the adapter created by the first load or a header refresh, or creates one
                    // over the shared list. The new items already sit in the shared list it holds.
                    first = next;
                    if (videozuireadapter == null) {
                        videozuireadapter = new Videozuireadapter(dataitems, PengyoufenxiangActivity.this);
                        gridView.setAdapter(videozuireadapter);
                    }
                    videozuireadapter.notifyDataSetChanged();
                    pullToRefreshView.onFooterRefreshComplete();
                } catch (JSONException e) {
                    Log.e("zlj", "json解析失败");
                    e.printStackTrace();
                    // Completion is also signalled on a parse failure, so the footer leaves its
                    // loading state.
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pullToRefreshView.onFooterRefreshComplete();
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // The list is emptied and the current adapter notified before the request is sent, so the
        // grid is already empty while the reload is pending.
        dataitems.clear();
        if (videozuireadapter != null) {
            videozuireadapter.notifyDataSetChanged();
        }
        // Paging restarts at offset 0, so the next footer refresh asks for 6.
        first = 0;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_ZUIRE + leibie + firstr + first + mid + last + urllast, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String decode = Settings.decode(s);
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideozuireItem zuire = new VideozuireItem();
                        zuire.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        zuire.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        zuire.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        zuire.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        zuire.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        zuire.setArticle_username(jsonArray.getJSONObject(i).getString("article_username"));
                        zuire.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        zuire.setDateline(jsonArray.getJSONObject(i).getInt("dateline"));
                        zuire.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        zuire.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        zuire.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        zuire.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        zuire.setViewnum(jsonArray.getJSONObject(i).getInt("viewnum"));
                        dataitems.add(zuire);
                    }
                    Log.e("zlj", "-------" + (dataitems == null));
                    // A new adapter is built over the same refilled list rather than reusing the
                    // old one. The click listener keeps working because it reads the list, not the
                    // adapter.
                    videozuireadapter = new Videozuireadapter(dataitems, PengyoufenxiangActivity.this);
                    gridView.setAdapter(videozuireadapter);
                    pullToRefreshView.onHeaderRefreshComplete();
                } catch (JSONException e) {
                    Log.e("zlj", "json解析失败");
                    e.printStackTrace();
                    pullToRefreshView.onHeaderRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // After a failure the list stays empty from the clear above, and first stays 0.
                pullToRefreshView.onHeaderRefreshComplete();
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }
}
