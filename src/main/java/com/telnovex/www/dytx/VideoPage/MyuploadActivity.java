/*
 * Shows the signed-in user's uploaded videos in a grid, fetched with one Volley GET that appends
 * the stored user id to the upload-list address. A busy dialog opens first and is dismissed on
 * each exit path: the login redirect, a response, or a network error. The reply is passed through
 * Settings.decode and parsed as JSON, and its data array becomes Dataitem rows that back the
 * adapter. The adapter also receives the dialog and the handler, whose message 1 repaints the
 * grid. Tapping a row opens the player only when that row's review flag is the string 1.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.telnovex.www.dytx.adapter.VideoMyuploaddapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyuploadActivity extends Activity {
    private RequestQueue requestQueue;
    private GridView gridView;
    private String userid;
    private VideoMyuploaddapter adapter;
    private DrawableDialog dialog;
    private ImageView imageView;
    /**
     * Filled only by the response listener. The click listener reads this field when a row is
     * tapped, not a copy taken at setup.
     */
    private List<Dataitem> dataitems;
    /**
     * Built during activity construction, so it is bound to the main thread and may touch views.
     * Only what 1 is handled, and it redraws the grid from the adapter's list; other codes are
     * ignored. The handler is handed to the adapter when that adapter is created.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        dialog = new DrawableDialog(this);
        // The dialog stays up until the request answers. The login branch below dismisses it
        // itself before finishing.
        dialog.show();
        // An empty stored id means nobody is signed in, so the user is sent to LoginActivity and
        // this screen closes. The return keeps the view setup and the request below from running
        // on a finishing activity.
        if (!CommonUtils.getUserId(this).equals("")) {
            userid = CommonUtils.getUserId(this);
        } else {
            Toast.makeText(this, "登陆后才能查看", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            dialog.dismiss();
            finish();
            return;
        }
        // Shared Volley queue from the application object. Volley delivers responses on the main
        // thread, which is why the listeners below update views directly.
        requestQueue = Applications.getRequestQueue();
        gridView = (GridView) findViewById(R.id.history_list);

        TextView textView = (TextView) findViewById(R.id.basegeren_top_title);
        textView.setText("我上传的");

        imageView = (ImageView) findViewById(R.id.basegeren_top_back);
        // Back opens the personal center screen explicitly and then closes this one, instead of
        // relying on the back stack.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyuploadActivity.this, PersionCenterActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The id is appended as-is, with no separator or encoding. For id 42 the request goes to
        // the constant's text followed directly by 42.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_MYUPLOAD + userid, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("zlj", "请求成功");
                // The dialog is dismissed right after decoding, so it closes whether or not the
                // JSON parse then succeeds.
                String decode = Settings.decode(s);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(decode);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // A fresh list is made for each response. A missing key, or an aid or dianzan
                    // that cannot be read as a number, throws JSONException. That aborts the loop
                    // and skips the adapter setup, so the grid stays empty.
                    dataitems = new ArrayList<Dataitem>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        // The article_username key is stored through setArticle_name.
                        dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                        dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setShenhe(jsonArray.getJSONObject(i).getString("shenhe"));
                        dataitemjingxuan.setPinlcount(jsonArray.getJSONObject(i).getString("pinlcount"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        dataitems.add(dataitemjingxuan);
                    }
                    Log.e("info", "--------------shen---->" + dataitems.toString());
                    // The only request here is the one in onCreate, so the adapter is null on the
                    // first successful response. It is then built over this list together with the
                    // dialog and handler.
                    if (adapter == null) {
                        adapter = new VideoMyuploaddapter(dataitems, MyuploadActivity.this, dialog,handler);
                        gridView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Review status is compared as the string 1. Any other value only
                            // shows a toast saying the video has not yet passed review. Playback
                            // receives both aid and catid.
                            if (dataitems.get(i).getShenhe().equals("1")) {
                                Intent mtintent = new Intent(MyuploadActivity.this, VideoPlayerActivity.class);
                                mtintent.putExtra("Aid", dataitems.get(i).getAid());
                                mtintent.putExtra("catid", dataitems.get(i).getCatid());
                                startActivity(mtintent);
                            } else {
                                Toast.makeText(MyuploadActivity.this, "该视频还未通过审核，暂不能观看", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    Log.e("zlj", "json解析失败");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the toast uses BMapManager's context rather than this activity. The
                // grid stays empty and nothing retries.
                dialog.dismiss();
                Toast.makeText(BMapManager.getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }
}
