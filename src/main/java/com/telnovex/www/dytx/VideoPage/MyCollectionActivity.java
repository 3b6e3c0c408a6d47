/*
 * Shows the logged-in user's favourite videos in a grid. One GET request on the app-wide Volley
 * queue supplies them, with the user id and sctype=2 in the URL. The raw body is parsed with Gson
 * into Shoucangbean without any decode step, and its items are handed to ShoucangAdapter. Tapping
 * an item opens VideoPlayerActivity with that favourite's item id as the "Aid" extra. A loading
 * dialog stays up until the request succeeds or fails.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.telnovex.www.dytx.beans.Videodatabean.ShoucangDataBean;
import com.telnovex.www.dytx.beans.Videodatabean.Shoucangbean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends Activity implements View.OnClickListener {
    private RequestQueue requestQueue;
    private ImageButton fanhui;
    private GridView shoucanglist;//收藏列表
    private TextView title;
    private Shoucangbean shoucangbean;
    /**
     * Initialised at construction so the click listener can index it; responses are appended with
     * addAll, not replaced.
     */
    private List<ShoucangDataBean> shoucangDataBeanList = new ArrayList<>();
    private ShoucangAdapter shoucangAdapter;
    private DrawableDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        dialog = new DrawableDialog(this);
        dialog.show();
        requestQueue = Applications.getRequestQueue();
        fanhui = (ImageButton) findViewById(R.id.basegeren_top_back);
        shoucanglist = (GridView) findViewById(R.id.shoucang_liebiao);
        title = (TextView) findViewById(R.id.basegeren_top_title);
        title.setText("收藏列表");
        fanhui.setOnClickListener(this);
        // The user id is appended right after VIDEO_SHOUCANG, and sctype=2 is added after it.
        StringRequest stringRequestguanzhu = new StringRequest(Request.Method.GET,NetworkConstant.VIDEO_SHOUCANG+CommonUtils.getUserId(this)+"&sctype=2", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                shoucangbean = Applications.getGson().fromJson(s, Shoucangbean.class);
                shoucangDataBeanList.addAll(shoucangbean.getData());
                // An empty favourites list only shows a toast and sets no adapter, so the grid
                // stays blank.
                if (shoucangDataBeanList.size() <= 0){
                    Toast.makeText(MyCollectionActivity.this,"您还没有收藏有视频...",Toast.LENGTH_SHORT).show();
                }else {
                shoucangAdapter = new ShoucangAdapter(shoucangDataBeanList,MyCollectionActivity.this);
                    shoucanglist.setAdapter(shoucangAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MyCollectionActivity.this,"连接网络失败",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // Registered before the request returns; positions match shoucangDataBeanList, which the
        // adapter also holds.
        shoucanglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent shoucangIntent = new Intent(MyCollectionActivity.this,VideoPlayerActivity.class);
                // scitmeid must be a numeric string, otherwise Integer.parseInt throws
                // NumberFormatException and the tap crashes.
                int aid = Integer.parseInt(shoucangDataBeanList.get(i).getScitmeid());
                shoucangIntent.putExtra("Aid",aid);
                shoucangIntent.putExtra("catid",shoucangDataBeanList.get(i).getCatid());
                // The log line prints scid, not the scitmeid value sent as "Aid".
                Log.e("info","-----------------aid---------->"+shoucangDataBeanList.get(i).getScid());
                startActivity(shoucangIntent);
            }
        });
        requestQueue.add(stringRequestguanzhu);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basegeren_top_back:
                finish();
                break;
        }
    }
}
