/*
 * Shows one comment with the list of its replies, and sends the user to the reply-writing screen.
 * onCreate reads the comment's fields from the launching intent, shows a loading dialog, queues a
 * GET for the reply list, and then calls initView, which binds the header views and the
 * RecyclerView. The Volley response refills plhuifubeanList, installs a new HuifupinglunAdapter
 * and wires item clicks. Tapping a reply, or the reply button for the comment itself, starts
 * HuifupinglunActivity with the comment's fields plus the chosen reply target, then finishes this
 * screen.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.telnovex.www.dytx.adapter.HuifupinglunAdapter;
import com.telnovex.www.dytx.beans.Videodatabean.Plhuifubean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuifuActivity extends Activity implements View.OnClickListener {
    private TextView plxiangqingprh;
    private CircleImageView pltouxiang;
    private TextView plname;
    private TextView pltime;
    private TextView plcontent;
    private RecyclerView plxiangqingry;
    /**
     * Comment fields copied from the launching intent in onCreate; they fill the header and are
     * forwarded unchanged to HuifupinglunActivity, so that screen can pass them on in turn.
     */
    private String id;
    private String pid;
    private String puserid;
    private String name;
    private String time;
    private String uimage;
    private String comtent;
    /**
     * Backing list for the adapter; each response clears and refills this same instance rather
     * than replacing it, and a new adapter is built over it.
     */
    private List<Plhuifubean> plhuifubeanList;
    private RequestQueue requestQueue;
    private HuifupinglunAdapter adapter;

    private TextView title;
    private ImageButton retu;

    private DrawableDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_huifu);
        id = intent.getStringExtra("id");
        pid = intent.getStringExtra("pid");
        puserid = intent.getStringExtra("puserid");
        name = intent.getStringExtra("uname");
        time = intent.getStringExtra("time");
        uimage = intent.getStringExtra("uimage");
        comtent = intent.getStringExtra("content");

        // The dialog is shown before the request is queued and dismissed in both the success and
        // error listeners, so it closes whichever way the request ends.
        dialog = new DrawableDialog(HuifuActivity.this);
        dialog.show();

        plhuifubeanList = new ArrayList<>();
        requestQueue = Applications.getRequestQueue();
        String url;
        // The intent's "pid" is sent as tid and its "id" as pid; with id "7" and pid "3" the query
        // appended is "tid=3&pid=7".
        url = NetworkConstant.VIDEO_PLHUIFULIEBIAO
                + "tid=" + pid
                + "&pid=" + id;
        LogUtil.e(url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The body is run through Settings.decode before JSON parsing. The loading dialog
                // is dismissed here, and a body that does not decode is not parsed.
                String returnString = Settings.decode(s);
                dialog.dismiss();
                if (returnString == null) {
                    return;
                }
                Log.e("info", "返回：" + returnString);
                LogUtil.e(returnString);
                try {
                    JSONObject jsonObject = new JSONObject(returnString);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Clearing first keeps a repeated response from appending duplicate rows after
                    // the existing ones.
                    if (plhuifubeanList.size() > 0) {
                        plhuifubeanList.clear();
                    }
                    // getString throws JSONException when a key is missing, which ends the loop
                    // and skips the adapter setup below, so nothing is displayed even though the
                    // earlier entries were already added to the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.e("info", "---------------------for-------");
                        Plhuifubean plhuifubean = new Plhuifubean();
                        plhuifubean.setMember_id(jsonArray.getJSONObject(i).getString("member_id"));
                        plhuifubean.setMember_name(jsonArray.getJSONObject(i).getString("member_name"));
                        plhuifubean.setReply_addtime(jsonArray.getJSONObject(i).getString("reply_addtime"));
                        plhuifubean.setReply_content(jsonArray.getJSONObject(i).getString("reply_content"));
                        plhuifubean.setReply_id(jsonArray.getJSONObject(i).getString("reply_id"));
                        plhuifubean.setReply_replyid(jsonArray.getJSONObject(i).getString("reply_replyid"));
                        plhuifubean.setReply_replyname(jsonArray.getJSONObject(i).getString("reply_replyname"));
                        plhuifubean.setTheme_id(jsonArray.getJSONObject(i).getString("theme_id"));
                        plhuifubeanList.add(plhuifubean);
                    }
                    Log.e("info", "-----------huifu-------------->" + plhuifubeanList.toString());
                    // plxiangqingry is assigned in initView at the end of onCreate; Volley
                    // delivers responses on the main thread after that, so the view exists by the
                    // time this runs.
                    adapter = new HuifupinglunAdapter(HuifuActivity.this, plhuifubeanList);
                    plxiangqingry.setAdapter(adapter);
                    adapter.setOnItemOnclick(new HuifupinglunAdapter.OnItemOnclick() {
                        @Override
                        public void onItemOnclicklisner(View view, int pos) {
                            // For a tapped reply, its theme id becomes aid, the replier's member
                            // id becomes mmid and the reply id becomes hfid, which the compose
                            // screen reads as the reply target; the comment's own fields go along
                            // too, and finish() removes this screen from the back stack.
                            Intent huifupl = new Intent(HuifuActivity.this, HuifupinglunActivity.class);
                            huifupl.putExtra("aid", plhuifubeanList.get(pos).getTheme_id());
                            huifupl.putExtra("mmid", plhuifubeanList.get(pos).getMember_id());
                            huifupl.putExtra("hid",plhuifubeanList.get(pos).getReply_replyid());
                            huifupl.putExtra("hfid",plhuifubeanList.get(pos).getReply_id());
                            huifupl.putExtra("id",id);
                            huifupl.putExtra("pid",pid);
                            huifupl.putExtra("puserid",puserid);
                            huifupl.putExtra("uname",name);
                            huifupl.putExtra("time",time);
                            huifupl.putExtra("uimage",uimage);
                            huifupl.putExtra("content",comtent);
                            startActivity(huifupl);
                            finish();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("err", "-------------------------------");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(HuifuActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
        initView();
    }

    private void initView() {
        plxiangqingprh = (TextView) findViewById(R.id.plxiangqing_prh);
        pltouxiang = (CircleImageView) findViewById(R.id.plxiangqing_touxiang);
        plname = (TextView) findViewById(R.id.plxiangqing_name);
        pltime = (TextView) findViewById(R.id.plxiangqing_time);
        plcontent = (TextView) findViewById(R.id.plxiangqing_content);

        title = (TextView) findViewById(R.id.basegeren_top_title);
        retu = (ImageButton) findViewById(R.id.basegeren_top_back);

        plxiangqingry = (RecyclerView) findViewById(R.id.plxiangqing_recycle);
        // A grid with a span count of 1 lays the replies out as a single vertical column.
        plxiangqingry.setLayoutManager(new GridLayoutManager(this, 1));

        plxiangqingprh.setOnClickListener(this);
        plname.setText(name);
        pltime.setText(time);
        plcontent.setText(comtent);
        // The avatar URL from the intent is loaded asynchronously into the circular view by the
        // shared ImageLoader singleton.
        ImageLoader.getInstance().displayImage(uimage,pltouxiang);
        retu.setOnClickListener(this);
        title.setText("回复详情");

        Log.e("info", "-----------uri---------->" + NetworkConstant.VIDEO_PLHUIFULIEBIAO + "tid=" + pid + "&pid=" + id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plxiangqing_prh:
                // Replying to the comment itself: aid is set to pid, mmid to puserid and hfid to
                // id, so the comment's author and id become the reply target instead of a reply's.
                Intent intenthfpl = new Intent(HuifuActivity.this, HuifupinglunActivity.class);
                intenthfpl.putExtra("aid", pid);
                intenthfpl.putExtra("mmid", puserid);
                intenthfpl.putExtra("hfid", id);
                intenthfpl.putExtra("id", id);
                intenthfpl.putExtra("pid", pid);
                intenthfpl.putExtra("puserid", puserid);
                intenthfpl.putExtra("uname", name);
                intenthfpl.putExtra("time", time);
                intenthfpl.putExtra("uimage", uimage);
                intenthfpl.putExtra("content", comtent);
                startActivity(intenthfpl);
                finish();
                break;
            case R.id.basegeren_top_back:
                finish();
                break;
        }
    }
}
