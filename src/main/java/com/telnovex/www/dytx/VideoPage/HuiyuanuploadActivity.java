/*
 * Shows one member's profile (avatar, name, signature, sex icon and a row of tags) above a grid of
 * the videos that member uploaded. Both parts come from two GET requests that onCreate puts on the
 * app-wide Volley queue. The member shown is taken from the "userid" intent extra. The logged-in
 * user's id, read from CommonUtils, goes into the profile URL as well. Each response is passed
 * through Settings.decode before it is parsed as JSON. One loading dialog covers both requests.
 * Tapping a video opens VideoPlayerActivity, and dianjishuaxin restarts the screen for the same
 * member.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.telnovex.www.dytx.adapter.FensibiaoqianAdapter;
import com.telnovex.www.dytx.adapter.Videoawodepinglundapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;
import com.telnovex.www.dytx.beans.Videodatabean.Persioninfo;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:会员上传的视频列表
 */

public class HuiyuanuploadActivity extends Activity {

    private ImageView imageView;
    private CircleImageView huiyuanfabutouxiang;
    private TextView name,gexingqianming;
    private RecyclerView biaoqian;
    private Persioninfo persioninfo;
    /**
     * Id of the logged-in user; it is only assigned when CommonUtils returns a non-empty id.
     */
    private String userid;
    /**
     * Id of the member whose profile and uploads are shown, read from the "userid" extra and
     * reused by dianjishuaxin.
     */
    private String userida;
    private GridView gridView;
    /**
     * Built as a new list on every video response; the grid's click listener indexes into it by
     * position.
     */
    private List<Dataitem> dataitems;
    /**
     * Video grid adapter, created on the first successful video response.
     */
    private Videoawodepinglundapter adapter;

    private RequestQueue requestQueue;// 请求队列
    private List<MemberBiaoqianBean> memlist;//标签数据结合
    private GridView gridViewguanzhu;//会员上传的视频列表
    private LinearLayout huiyuanquanbu;//把所有的布局添加个父类布局
    private RelativeLayout nonetRla;//无网络时加载的布局
    private ImageView xingbie;
    private ImageView xingbie1;
    /**
     * Loading dialog shared by both requests; whichever response or error arrives first dismisses
     * it.
     */
    private DrawableDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_huiyuanupload);
        dialog = new DrawableDialog(this);
        dialog.show();
        userida = getIntent().getStringExtra("userid");
        // An empty id means no user is logged in, so LoginActivity is started; onCreate still goes
        // on to build the views and send both requests.
        if (!CommonUtils.getUserId(this).equals("")) {
            userid = CommonUtils.getUserId(this);
            Toast.makeText(this, userid.toString(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "登陆后才能查看", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(HuiyuanuploadActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        requestQueue = Applications.getRequestQueue();
        TextView textView = (TextView) findViewById(R.id.basegeren_top_title);
        textView.setText("会员信息");
        imageView = (ImageView) findViewById(R.id.basegeren_top_back);
        nonetRla = (RelativeLayout) findViewById(R.id.fupnonet);
        huiyuanfabutouxiang = (CircleImageView) findViewById(R.id.huiyuanfabutouxiang);
        name = (TextView) findViewById(R.id.huiyuanfabu_mingzi);
        gexingqianming = (TextView) findViewById(R.id.gexingqianming);
        xingbie1 = (ImageView) findViewById(R.id.huiyuan_xingbie);
        biaoqian = (RecyclerView) findViewById(R.id.huiyuanfabu_biaoqian);
        huiyuanquanbu = (LinearLayout) findViewById(R.id.huiyuanquanbu);
        // Tags are laid out as a single horizontal row.
        biaoqian.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridViewguanzhu = (GridView) findViewById(R.id.guanzhushipingleibiao);
        persioninfo = new Persioninfo();
        memlist = new ArrayList<>();
        // Without a network connection the no-network layout replaces the content; both requests
        // are still queued below.
        if (!NetUtils.hasNetInfo(this)) {
            nonetRla.setVisibility(View.VISIBLE);
            huiyuanquanbu.setVisibility(View.GONE);
        }

        // read_menber_id carries the logged-in user's id (empty when not logged in) and menber_id
        // carries the member being viewed.
        String url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id=" + CommonUtils.getUserId(this) + "&menber_id=" + userida;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The raw body is decoded first, so the JSON parsing below only ever sees the
                // output of Settings.decode.
                String ssitem = Settings.decode(s);
                dialog.dismiss();
                try {
                    JSONObject min = new JSONObject(ssitem);
                    // "data" is read as a string and parsed a second time; org.json's getString
                    // returns a nested object's JSON text, so this works whether the server nests
                    // an object or a string.
                    ssitem = min.getString("data");
                    JSONObject jsonObject = new JSONObject(ssitem);
                    JSONArray array = jsonObject.getJSONArray("author_biaoqian");
                    // Each tag object must have "mtag_name"; a missing key throws and skips every
                    // step after it in this block.
                    for (int i = 0; i < array.length(); i++) {
                        MemberBiaoqianBean biaoqianBean = new MemberBiaoqianBean();
                        biaoqianBean.setMtag_name(array.getJSONObject(i).getString("mtag_name"));
                        memlist.add(biaoqianBean);
                    }
                    String url = jsonObject.getString("member_avatar");
                    String qianming = jsonObject.getString("member_dragon_qianming");
                    Toast.makeText(HuiyuanuploadActivity.this, qianming + "------", Toast.LENGTH_SHORT).show();
                    String name = jsonObject.getString("member_name");
                    String sex = jsonObject.getString("member_sex");
                    // "0" selects the girl icon and "1" the boy icon; any other value leaves the
                    // icon from the layout.
                    if (sex.equals("0")) {
                        xingbie1.setImageResource(R.drawable.ershou_sex_girl);
                    } else if (sex.equals("1")) {
                        xingbie1.setImageResource(R.drawable.ershou_sex_boy);
                    }
                    // The signature line is only filled when the server sent a non-empty value, so
                    // the layout text stays otherwise.
                    if (qianming != null && !qianming.equals("")) {
                        gexingqianming.setText("个性签名: " + qianming);
                    }
                    persioninfo.setMember_name(name);
                    persioninfo.setMenber_avatar(url);
                    persioninfo.setMemberBiaoqianBeanList(memlist);

                    if (persioninfo == null) {
                        nonetRla.setVisibility(View.VISIBLE);
                        huiyuanquanbu.setVisibility(View.GONE);
                    }
                    // The local variable name shadows the TextView field, so the field has to be
                    // reached through the outer instance.
                    HuiyuanuploadActivity.this.name.setText(name);
                    ImageLoader.getInstance().displayImage(persioninfo.getMenber_avatar(), huiyuanfabutouxiang);
                    if (persioninfo.getMemberBiaoqianBeanList() != null) {
                        // The tag adapter gets memlist itself, the same list stored in
                        // persioninfo.
                        FensibiaoqianAdapter adapter = new FensibiaoqianAdapter(HuiyuanuploadActivity.this, memlist);
                        biaoqian.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    // On a parse failure the profile views filled so far stay as they are, and the
                    // dialog has already been dismissed.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(HuiyuanuploadActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        requestQueue.add(stringRequest);

        //会员上传的视频
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_MYUPLOAD + userida, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String ssitem = Settings.decode(s);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(ssitem);
                    // The body must be an object whose "data" is an array; every element must
                    // carry all the keys read below.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    dataitems = new ArrayList<Dataitem>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        // aid and dianzan are read as ints and the rest as strings;
                        // article_username goes into the article name.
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
                        dataitemjingxuan.setPinlcount(jsonArray.getJSONObject(i).getString("pinlcount"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                        dataitems.add(dataitemjingxuan);
                    }
                    if (dataitems == null) {
                        nonetRla.setVisibility(View.VISIBLE);
                        huiyuanquanbu.setVisibility(View.GONE);
                    }
                    Log.e("zlj", "-------" + ((dataitems == null) ? true : false));
                    // The adapter is only created after the whole loop succeeds, so one bad
                    // element leaves the grid without an adapter.
                    if (adapter == null) {
                        adapter = new Videoawodepinglundapter(dataitems, HuiyuanuploadActivity.this);
                        gridViewguanzhu.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    gridViewguanzhu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent mtintent = new Intent(HuiyuanuploadActivity.this, VideoPlayerActivity.class);
                            // Position i indexes dataitems; the player receives "Aid" as an int
                            // and "catid" as a string.
                            mtintent.putExtra("Aid", dataitems.get(i).getAid());
                            mtintent.putExtra("catid", dataitems.get(i).getCatid());
                            startActivity(mtintent);
                        }
                    });
                } catch (JSONException e) {
                    // Parse errors are only logged; the grid stays empty and no message is shown
                    // to the user.
                    Log.e("zlj","json解析失败");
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

        requestQueue.add(stringRequest1);

    }

    /**
     * Its single View parameter fits the android:onClick form; it reopens this screen for the same
     * member and finishes the current one, so both requests run again.
     */
    public void dianjishuaxin(View view) {
        Intent intent = new Intent(HuiyuanuploadActivity.this, HuiyuanuploadActivity.class);
        intent.putExtra("userid", userida);
        startActivity(intent);
        finish();
    }
}
