/*
 * Lists the videos the logged-in user has commented on. onCreate shows a loading dialog and
 * requires a stored user id; without one it sends the user to LoginActivity and closes. Otherwise
 * it sends a Volley GET with the user id appended to the URL. The reply is decoded with
 * Settings.decode, its "data" array is parsed into Dataitem objects, and these fill the GridView
 * through Videoawodepinglundapter. Tapping an item opens VideoPlayerActivity for that video. The
 * dialog is dismissed on the no-login, success, parse-failure and network-error paths.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.Videoawodepinglundapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WodepinglunActivity extends Activity {
    private ImageView imageView;
    private GridView gridView;
    private RequestQueue requestQueue;
    private String userid;
    private List<Dataitem> dataitems;
    private Videoawodepinglundapter adapter;
    private DrawableDialog dialog;
    /**
     * Ends with "member_id=" so that the user id can be appended directly when the request is
     * built.
     */
    private String url = "http://www.video-site.example/mobile/index.php?act=voide&op=getmypinlvoidelist&member_id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The dialog is shown before the login check, so the no-login branch has to dismiss it
        // too.
        dialog = new DrawableDialog(this);
        dialog.show();
        // An empty stored user id means nobody is logged in.
        if (!CommonUtils.getUserId(this).equals("")) {
            userid = CommonUtils.getUserId(this);
        } else {
            Toast.makeText(this, "登陆后才能查看", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            dialog.dismiss();
            finish();
            // Returning here stops the views and the request from being set up after finish.
            return;
        }

        requestQueue = Applications.getRequestQueue();
        gridView = (GridView) findViewById(R.id.history_list);
        TextView tv = (TextView) findViewById(R.id.basegeren_top_title);
        tv.setText("我评论过的");
        imageView = (ImageView) findViewById(R.id.basegeren_top_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Volley delivers both callbacks on the main thread, so they can touch the dialog and
        // views directly.
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url+userid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("zlj", "请求成功");
                // The raw reply is passed through Settings.decode before it is parsed as JSON.
                final String decodedResponse = Settings.decode(response);
                // Dismissed before parsing, so the dialog also closes when parsing fails.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(decodedResponse);
                    // A missing or non-array "data", or any missing field in any element, throws
                    // JSONException. When that happens no adapter is set, the grid stays empty,
                    // and a toast is shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    dataitems = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        // aid and dianzan are read as ints; org.json also accepts numeric strings
                        // for getInt. Every other field is read as a string.
                        dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        // The JSON key article_username is stored through setArticle_name.
                        dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                        dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setPinlcount(jsonArray.getJSONObject(i).getString("pinlcount"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        dataitems.add(dataitemjingxuan);
                    }
                    Log.e("zlj", "-------" + (dataitems == null));
                    // The adapter is built only after the whole array has been parsed, from the
                    // same list the click handler reads.
                    adapter = new Videoawodepinglundapter(dataitems, WodepinglunActivity.this);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent pinglunIntent = new Intent(WodepinglunActivity.this, VideoPlayerActivity.class);
                            pinglunIntent.putExtra("Aid",dataitems.get(position).getAid());
                            pinglunIntent.putExtra("catid",dataitems.get(position).getCatid());
                            startActivity(pinglunIntent);
                        }
                    });
                } catch (JSONException e) {
                    Log.e("zlj", "json解析失败");
                    Toast.makeText(WodepinglunActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                // The toast uses BMapManager.getContext() instead of the activity.
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Nothing is fetched until the request is added to the shared application queue.
        requestQueue.add(stringRequest);
    }
}
