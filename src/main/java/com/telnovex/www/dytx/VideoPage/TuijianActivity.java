/*
 * Shows a pageable list of videos for the category id passed in the launching intent. The list is
 * fetched with Volley GET requests, and each reply goes through Settings.decode before JSON
 * parsing. onCreate reads the category and calls init, which wires the views, shows a loading
 * dialog and requests the first six items; pulling the header reloads from offset zero, and
 * pulling the footer asks for the next six. All three paths parse the same item fields into the
 * one datatuijian list, which both the Videoadapter and the item click handler read. Tapping an
 * item opens VideoPlayerActivity, and the back button finishes the activity.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.adapter.Videoadapter;
import com.telnovex.www.dytx.adapter.Videotuijianlistadapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.Videostate;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐列表
 */

public class TuijianActivity extends Activity  implements  PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,View.OnClickListener{
    private ImageButton back;
    private TextView title;
    private RequestQueue requestQueue;
    /**
     * videostate2 is filled by the first-page reply in init; videostate starts null and is
     * replaced by a fresh Videostate on each header reply and on each footer reply long enough to
     * parse.
     */
    private Videostate videostate,videostate2=new Videostate();
    private PullToRefreshView reflashView;
    private GrView listViewtuijian;
    private Videoadapter videoadapter;
    private DrawableDialog dialog;
    private Intent intent;
    /**
     * Offset sent as firstpage. It starts at 0 and moves in steps of 6 to match the constant
     * lastpage=6, so successive footer pulls request 6, 12, 18 and so on.
     */
    private int tuijian=0;
    private String catid;
    private Videotuijianlistadapter adaptertuijian;
    /**
     * The single list backing the adapter and the click handler; it is only ever appended to or
     * cleared, never replaced, so every adapter built over it sees the same items.
     */
    private List<Dataitem> datatuijian=new ArrayList<Dataitem>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian);
        // The queue is fetched before init runs, because init enqueues the first request straight
        // away.
        requestQueue= Applications.getRequestQueue();
        intent=getIntent();
        // catid is concatenated directly after VIDEO_TUIJIANF in every request; if the extra is
        // absent, string concatenation puts the text null into the URL.
        catid=intent.getStringExtra("catid");
        init();
    }

    /**
     * Must run after setContentView, since every findViewById here resolves against
     * activity_tuijian.
     */
    private void init() {
        back=(ImageButton) this.findViewById(R.id.basegeren_top_back);
        title=(TextView) this.findViewById(R.id.basegeren_top_title);
        title.setText("推荐列表");
        listViewtuijian=(GrView) this.findViewById(R.id.listViewtuijian);
        reflashView=(PullToRefreshView) this.findViewById(R.id.reflashView_tuijian);
        // This activity receives both pull directions, so onHeaderRefresh and onFooterRefresh
        // below are the only other entry points that load data.
        reflashView.setOnHeaderRefreshListener(this);
        reflashView.setOnFooterRefreshListener(this);
        back.setOnClickListener(this);
        dialog=new DrawableDialog(this);
        // Set once here. The handler reads datatuijian at click time, so it sees items appended
        // later by footer refreshes.
        listViewtuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TuijianActivity.this, VideoPlayerActivity.class);
                // position indexes datatuijian directly, so the adapter must show items in exactly
                // the list's order; a tap on row 3 reads the fourth parsed item.
                intent.putExtra("Aid", datatuijian.get(position).getAid());
                intent.putExtra("catid", datatuijian.get(position).getCatid());
                startActivity(intent);
            }
        });
        // The dialog is dismissed either in onResponse when the decoded body is non-empty, or in
        // onErrorResponse.
        dialog.show();
        // First page: firstpage=0 and lastpage=6, the same URL the header refresh uses, while
        // tuijian stays at 0 so the first footer pull asks for offset 6.
        StringRequest stringRequest=new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_TUIJIANF + catid+"&firstpage="+0+"&lastpage="+6+"&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s= Settings.decode(response);
                if(s.length()>0){
                    dialog.dismiss();
                }
                Log.e("info", "返回："+s);
                try {
                    // Each getInt or getString throws JSONException on a missing key; items added
                    // before the throw stay in datatuijian, and the adapter below is then not set.
                    JSONObject jsonObject = new JSONObject(s);
                    videostate2.setCode(jsonObject.getInt("code"));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                        dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        // Items are appended in server order, which is the order the list shows
                        // and the click handler indexes.
                        datatuijian.add(dataitemjingxuan);
                    }
                    videostate2.setDatas(datatuijian);
                    videostate2.setError(jsonObject.getInt("error"));
                    videostate2.setState(jsonObject.getString("state"));
                    // The adapter is created only after the whole array and the error and state
                    // fields parsed, wrapping the same list later refreshes modify.
                    videoadapter=new Videoadapter(datatuijian,TuijianActivity.this);
                    listViewtuijian.setAdapter(videoadapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TuijianActivity.this,"连接网络失败",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // The request runs asynchronously; init returns at once, and the list stays empty until
        // onResponse sets the adapter.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The shared list is emptied before the request is sent, and the adapter told so, so the
        // response rebuilds it starting from offset 0 and no stale row is left to tap meanwhile.
        datatuijian.clear();
        if (videoadapter != null) {
            videoadapter.notifyDataSetChanged();
        }
        // paging restarts from the first page
        tuijian=0;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_TUIJIANF + catid+"&firstpage="+0+"&lastpage="+6+"&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Completing the header animation before decoding means the indicator stops even
                // if parsing later throws.
                reflashView.onHeaderRefreshComplete();
                String s= Settings.decode(response);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // A fresh Videostate per reply, so code, error and state reflect only this
                    // reload.
                    videostate=new Videostate();
                    videostate.setCode(jsonObject.getInt("code"));
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for(int i=0;i<jsonArray.length();i++){
                        Dataitem dataitemjingxuan=new Dataitem();
                        dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                        dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        datatuijian.add(dataitemjingxuan);

                    }

                    // setDatas receives the shared list itself, the same object the adapters hold.
                    videostate.setDatas(datatuijian);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    // The old adapter is notified of the rebuilt list, then replaced by a new
                    // adapter over that same list.
                    if (videoadapter != null) {
                        videoadapter.notifyDataSetChanged();
                    }
                    videoadapter=new Videoadapter(datatuijian,TuijianActivity.this);
                    listViewtuijian.setAdapter(videoadapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TuijianActivity.this,"连接网络失败",Toast.LENGTH_SHORT).show();
                LogUtil.e("HeadComplete()");
                // On failure the list stays empty, because it was cleared before sending, and
                // tuijian stays at 0.
                reflashView.onHeaderRefreshComplete();
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The offset is advanced before the URL is built, so the request carries the new value;
        // from 0 the first footer pull sends firstpage=6.
        tuijian=tuijian+6;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_TUIJIANF + catid+"&firstpage="+tuijian+"&lastpage="+6+"&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("info", "-------------------------->" + NetworkConstant.VIDEO_TUIJIANF + catid + "&firstpage=" + tuijian + "&lastpage=" + 6 + "&dragonuser_id=1");
                LogUtil.e("FootComplete()");
                // The footer indicator is released before any parsing, so it stops whether the
                // reply parses, is short, or throws.
                reflashView.onFooterRefreshComplete();
                String s= Settings.decode(response);
                Log.e("info", "返回：" + s);
                try {
                    // A decoded body of 62 characters or fewer is treated as holding no further
                    // items and shows the toast instead of parsing. The offset is rolled back.
                    if (s.length() > 62) {
                        videostate = new Videostate();
                        // Logs the decoded length that passed the threshold check above.
                        Log.e("info", "----------------------------------->" + s.length());
                        JSONObject jsonObject = new JSONObject(s);
                        videostate.setCode(jsonObject.getInt("code"));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Dataitem dataitemjingxuan = new Dataitem();
                            dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                            dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                            dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                            dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                            dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                            dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                            dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                            dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                            dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                            dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                            dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                            dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                            // New items go to the end of the list, after everything the first page
                            // and earlier footer pulls added.
                            datatuijian.add(dataitemjingxuan);

                        }

                        // The whole accumulated list, not just this page, is stored in the new
                        // Videostate.
                        videostate.setDatas(datatuijian);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        Log.e("info","返回："+datatuijian.toString());
                        // Items are appended to the list the current adapter already wraps, so
                        // notifying is enough; an adapter is created only if none exists yet.
                        if (videoadapter == null) {
                            videoadapter=new Videoadapter(datatuijian,TuijianActivity.this);
                            listViewtuijian.setAdapter(videoadapter);
                        } else {
                            videoadapter.notifyDataSetChanged();
                        }
                    } else {
                        // Rollback example: offset 0 became 6 for this request; a short reply
                        // restores 0, so the next pull asks for firstpage=6 again.
                        tuijian=tuijian-6;
                        Toast.makeText(TuijianActivity.this, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    // A parse failure keeps the advanced offset, since the rollback above only
                    // runs on a short body.
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TuijianActivity.this,"连接网络失败",Toast.LENGTH_SHORT).show();
                LogUtil.e("FootComplete()");
                // A network failure undoes the advance from onFooterRefresh, so a retry requests
                // the same offset.
                tuijian=tuijian-6;
                reflashView.onFooterRefreshComplete();
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener in init, so every click here
        // closes the activity.
        finish();
    }
}
