/*
 * Runs the video search screen: a term typed in the box, tapped in the stored history or tapped as
 * a tag is written once to the local search history and then sent as a GET request through the
 * Volley queue. Each URL is built from NetworkConstant.VIDEO_SEARCH, the category leibie, the
 * offset firstnum, the term key and the two sort flags, all kept in fields. The reply is passed
 * through Settings.decode, parsed from JSON into Dataitem objects in datas and shown in search_ry.
 * Sort taps and pull refreshes reuse the stored key and leibie, so they repeat the last search
 * with new flags or a new offset.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBSearchManager;
import com.telnovex.www.dytx.adapter.Videoadapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.Videostate;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every button and both refresh listeners of
 * search_rfl. onClick branches on the view id, and the two refresh callbacks page through the
 * search described by the current field values.
 */
public class VideoSearchActivity extends Activity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
        /**
         * Used as the log tag in every response and error handler on this screen.
         */
        private String Tag="VideoSearchActivity";                           //获取该页面名称
        private ImageButton fanhi;                                                                   //返回按钮
        private TextView title,zuixin,zuiduo,zonghe,quxiao;                                                       //页面标题
        private PullToRefreshView search_rfl;                                                       //上下拉加载刷新控件
        /**
         * Item taps on this view look up datas by the tapped position, so its adapter has to
         * present datas in the same order.
         */
        private GrView search_ry;                                                                   //列表布局类型控件
        private RequestQueue requestQueue;                                                          //请求队列
        private EditText search_et;                                                               //搜索内容
        private ImageView search_image;                                                         //搜索图片
        /**
         * One dialog is shown before each request and dismissed in both the response and the error
         * handler, so every request path has to reach one of the two.
         */
        private DrawableDialog dialog;                                                              //网络连接返回数据加载框
        /**
         * Holds null until a search from the box, the history list or a tag sets it. A request built
         * before then gets the text "null" as actitle, because Java string concatenation writes it
         * that way.
         */
        private String key;                                                                         //搜索内容
        /**
         * Receives the code, data, error and state fields of each reply; in this class it is only
         * written and logged.
         */
        private Videostate videostate=new Videostate();                                          //页面状态信息
        /**
         * Backing list of the result grid and the source of the aid and catid sent to the player.
         * It is cleared before a typed or tag search, appended to on pull-up, and cleared and
         * refilled on a sort tap and on pull-down.
         */
        private List<Dataitem> datas=new ArrayList<Dataitem>();                                     //集合
        /**
         * Query fragments appended after NetworkConstant.VIDEO_SEARCH and leibie. With leibie
         * "55", firstnum 0, key "海钓" and both flags 0, the URL ends in
         * "55&firstpage=0&lastpage=6&actitle=海钓&newsdr=0&dianji=0" (key URL-encoded). lastpage stays
         * 6 while firstpage moves by 6.
         */
        private String actitle= "&actitle=",first="&firstpage=",last="&lastpage=6",dianji="&dianji=";                        //网络请求的辅助字段逻辑
        /**
         * firstnum is the firstpage offset. It starts at 0, grows by 6 on each pull-up and goes
         * back to 0 on pull-down and on a new search. dianjinum is the dianji flag and only ever holds 0 or 1.
         */
        private int firstnum=0,dianjinum=0;
        /**
         * The sort, tag and pull-up handlers build an adapter only while this is still null and
         * otherwise notify the existing one, while the typed and history searches and pull-down
         * build a new one on each success.
         */
        private Videoadapter adapter;
        /**
         * Fragment for the first sort flag. newsdrnum starts at 0, becomes 1 after a tap on
         * search_zuixin and goes back to 0 after search_zuiduo or search_zonghe.
         */
        private String newsdr= "&newsdr=";
        private int newsdrnum=0;
        /**
         * Category id placed straight after NetworkConstant.VIDEO_SEARCH. It starts as the
         * "leixing" intent extra and becomes "55" to "65" when a known tag label is searched.
         * getStringExtra gives null when the extra is absent, and concatenation then writes "null"
         * into the URL.
         */
        private String leibie;
        /**
         * search_lishi holds the history and tag panel and search_liebiao the result list; a
         * successful search hides the first and shows the second.
         */
        private LinearLayout search_lishi,search_liebiao;
        private LiView historylist;
        /**
         * In-memory copy of the history texts. It is loaded once in onCreate and then kept in step
         * with the database by the delete callback and by qingkongjilu.
         */
        private List<String> list ;
        /**
         * Created only when the history had rows at startup; with an empty history it stays null.
         */
        private Search_historyAdapter adapter1 ;
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_search);
            // Every request built on this screen is added to this queue.
            requestQueue= Applications.getRequestQueue();
            // Read only once here; a later tag or history search overwrites it, and it is not read
            // back from the intent afterwards.
            leibie=getIntent().getStringExtra("leixing");
            //排序顺序设置为最新、最多、综合设置点击事件
            zuixin=(TextView)findViewById(R.id.search_zuixin);
            zuiduo=(TextView)findViewById(R.id.search_zuiduo);
            zonghe=(TextView)findViewById(R.id.search_zonghe);
            historylist=(LiView) findViewById(R.id.search_history);
            // All three sort labels go to onClick, which rewrites newsdrnum and dianjinum and
            // sends the current search again.
            zuixin.setOnClickListener(this);
            zuiduo.setOnClickListener(this);
            zonghe.setOnClickListener(this);

            //初始化dialog
            dialog=new DrawableDialog(this);
            search_rfl=(PullToRefreshView)findViewById(R.id.search_rfl);
            search_ry=(GrView) findViewById(R.id.search_ry);

            //设置上下拉监听事件
            search_rfl.setOnFooterRefreshListener(this);
            search_rfl.setOnHeaderRefreshListener(this);

            //初始化页面公共的视图
            fanhi=(ImageButton)findViewById(R.id.basegeren_top_back);
            title=(TextView)findViewById(R.id.basegeren_top_title);
            title.setText("搜索");

            //搜索视图初始化
            search_lishi=(LinearLayout)findViewById(R.id.search_lishi);
            search_liebiao=(LinearLayout)findViewById(R.id.search_liebiao);
            search_image=(ImageView) findViewById(R.id.search_image);
            search_et=(EditText) findViewById(R.id.search_et);
            quxiao=(TextView)findViewById(R.id.video_search_quxiao);
            //设置监听事件
            search_image.setOnClickListener(this);
            quxiao.setOnClickListener(this);
            fanhi.setOnClickListener(this);
            // A tap on the box itself also goes to onClick, which focuses it and opens the
            // keyboard.
            search_et.setOnClickListener(this);

            //添加headview
            View view=LayoutInflater.from(this).inflate(R.layout.search_biaoqian_history,null);
            historylist.addHeaderView(view);

            list = new ArrayList<String>();
            // A query with three null arguments is used throughout this class to walk the stored
            // history rows; here every text it returns is copied into list in cursor order.
            DBSearchManager dbSearchManagers = new DBSearchManager(this);
            Cursor query = dbSearchManagers.query(null, null, null);
            while (query.moveToNext()) {
                // The column is looked up by name on each row, so the history table is expected to
                // have a historysearch column.
                String lale = query.getString(query.getColumnIndex("historysearch"));
                list.add(lale);
            }

            // The keyboard's search key runs getSearchData. Returning true marks that action as
            // handled, while other actions return false and keep their default handling.
            search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId==EditorInfo.IME_ACTION_SEARCH){
                        getSearchData();
                        return true;
                    }
                    return false;
                }
            });
            // The cursor is closed only after the loop that read it; the listener set in between
            // does not use it.
            query.close();
            // With no stored history the list is hidden and adapter1 is never created.
            if (list.size()==0){
                historylist.setVisibility(View.GONE);
            }else{
                // The first callback gets a row position to delete, the second a row position to
                // search for; both read the text from list at that position.
                adapter1=new Search_historyAdapter(list, this, new Search_historyAdapter.Shanchuonclick() {
                    @Override
                    public void shanchu(int position) {
                        DBSearchManager db= new DBSearchManager(VideoSearchActivity.this);
                        // Deleting by value removes every database row holding that text, while
                        // list.remove drops only the tapped position.
                        db.delete("historysearch=?",new String[]{list.get(position)});
                        list.remove(position);
                        // Without this refresh the list view would keep showing the removed row.
                        adapter1.notifyDataSetChanged();
                    }
                }, new Search_historyAdapter.ItemOnclick() {
                    @Override
                    public void itemonclick(int position) {
                        //获取搜索内容，点击完成发起搜索请求
                        dialog.show();

                        // The eleven tag labels map to category ids "55" to "65", the same mapping
                        // biaoqian uses; for example "海钓" sets leibie to "55" and "自媒体" to "65".
                        // Any other text only sets key, so leibie keeps its previous value.
                        if (list.get(position).equals("海钓")){
                            leibie="55";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("淡水钓")){
                            leibie="56";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("搞笑")){
                            leibie="57";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("娱乐")){
                            leibie="58";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("竞技")){
                            leibie="59";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("路亚钓")){
                            leibie="60";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("美女")){
                            leibie="61";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("美食")){
                            leibie="62";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("旅游")){
                            leibie="63";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("纪录片")){
                            leibie="64";
                            key=list.get(position);
                        }
                        else if(list.get(position).equals("自媒体")){
                            leibie="65";
                            key=list.get(position);
                        }
                        else{
                            // Free text from the history keeps the category already in leibie.
                            key=list.get(position);
                        }
                        // The position is appended directly to the term, so "海钓" at position 2 is
                        // logged as "海钓2".
                        Log.e("info","------------------iii---->"+key+position);
                        //添加搜索记录
                        DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                        ContentValues values= new ContentValues();
                        Cursor query = dbSearchManager.query(null,null, null);
                        while(query.moveToNext()){
                            if (key.equals(query.getString(query.getColumnIndex("historysearch")))){
                                dbSearchManager.delete("historysearch=?",new String[]{key});
                            }
                        }
                        // The insert follows the loop, so even several matching old rows leave a
                        // single row behind.
                        values.put("historysearch",key);
                        dbSearchManager.insert(values);
                        query.close();
                        // Built from the field values at the moment of the tap, including the
                        // current sort flags; a new search starts again from the first page.
                        firstnum=0;
                        String uri= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+Uri.encode(key)+newsdr+newsdrnum+dianji+dianjinum;
                        // Volley delivers both listeners on the main thread, so they can change
                        // views and fields directly.
                        StringRequest stringRequestl=new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // The body is passed through Settings.decode before it is parsed.
                                // The dialog is dismissed before the try block, so it closes even
                                // when parsing throws.
                                s= Settings.decode(s);
                                Log.e(Tag, "返回："+s);
                                dialog.dismiss();
                                try {
                                    JSONObject jsonObject=new JSONObject(s);
                                    // getInt and getString throw JSONException when a field is
                                    // missing or has the wrong type. The catch only prints the
                                    // trace and skips the rest of the update, so the panels are
                                    // not switched.
                                    videostate.setCode(jsonObject.getInt("code"));

                                    JSONArray jsonArray=jsonObject.getJSONArray("data");

                                    // Each array element becomes one Dataitem. The JSON key
                                    // article_username goes into setArticle_name, and this path
                                    // reads no dianzan value.
                                    for (int i=0;i<jsonArray.length();i++){
                                        Dataitem dataitem=new Dataitem();
                                        dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                        dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                        dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                        dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                        dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                        dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                        dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                                        dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                                        dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                                        dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                                        dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                        dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                        dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                                        datas.add(dataitem);
                                    }

                                    videostate.setDatas( datas);
                                    // error and state are read only after the loop, so a reply
                                    // missing them still leaves the parsed items in datas but
                                    // skips the adapter and panel update.
                                    videostate.setError(jsonObject.getInt("error"));
                                    videostate.setState(jsonObject.getString("state"));
                                    Log.e("info", "-----------------------datas----->" + videostate.getDatas().toString());
                                    // A new adapter is built on every successful search here, and
                                    // the item listener is set again together with it.
                                    adapter=new Videoadapter(datas,VideoSearchActivity.this);
                                    search_ry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent=new Intent(VideoSearchActivity.this,VideoPlayerActivity.class);
                                            // The aid and catid go to the player as the "Aid" and "catid" extras.
                                            intent.putExtra("Aid",datas.get(position).getAid());
                                            intent.putExtra("catid",datas.get(position).getCatid());
                                            startActivity(intent);
                                        }
                                    });
                                    adapter.notifyDataSetChanged();
                                    search_ry.setAdapter(adapter);
                                    if (null != videostate){
                                        // The switch from the history panel to the result list
                                        // happens only once the whole reply has been parsed
                                        // without an exception.
                                        search_lishi.setVisibility(View.GONE);
                                        search_liebiao.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Logged whether or not parsing succeeded.
                                Log.e("info", "-----------------------videostatic----->" + videostate.toString());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On a network error only the toast, the log and the dialog
                                // change; datas and the grid are left as they were.
                                Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                Log.e(Tag, "连接错误");
                                dialog.dismiss();
                            }
                        });
                        // Adding to the queue returns at once; the handlers above run later when
                        // the reply or the error arrives.
                        requestQueue.add(stringRequestl);
                    }
                });
                historylist.setAdapter(adapter1);
            }
        }
    /**
     * Runs a search for the text in search_et. The keyboard's search action calls it, and the
     * search_image branch of onClick repeats the same steps inline. An empty box writes nothing to
     * history, sends nothing and only shows a toast.
     */
    private void getSearchData() {
        // Emptied before the request, so the reply's items become the whole list instead of being
        // added after the previous results.
        if (datas.size()>0){
            datas.clear();
        }
        //隐藏软键盘
        Applications.closeKeybord(search_et,getApplicationContext());
        //获取搜索内容，点击完成发起搜索请求
        key=search_et.getText().toString();
        // Only a non-empty term is written to history.
        if (key != null && !key.equals("")) {
            //添加搜索记录
            DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
            ContentValues values = new ContentValues();
            // Same record-once step as the history-item search: rows equal to key are deleted
            // during the cursor walk and one row is inserted after it.
            Cursor query = dbSearchManager.query(null, null, null);
            while (query.moveToNext()) {
                if (key.equals(query.getString(query.getColumnIndex("historysearch")))) {
                    dbSearchManager.delete("historysearch=?", new String[]{key});
                }
            }
            values.put("historysearch", key);
            dbSearchManager.insert(values);
            query.close();
        }
        if (!key.equals("") && key != null) {
            // The dialog is shown only when a request will actually be sent.
            dialog.show();
            // A new search starts again from the first page.
            firstnum = 0;
            // Uri.encode turns spaces and non-ASCII characters in key into percent escapes, so a
            // term such as "海钓" goes over as escaped UTF-8 bytes.
            String uri = NetworkConstant.VIDEO_SEARCH + leibie + first + firstnum + last + actitle + Uri.encode(key) + newsdr + newsdrnum + dianji + dianjinum;
            StringRequest stringRequest=new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Reply handling matches the history-item search: decode, dismiss, parse into
                    // datas, then fill videostate.
                    s = Settings.decode(s);
                    Log.e(Tag, "返回：" + s);
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        videostate.setCode(jsonObject.getInt("code"));

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            Dataitem dataitem = new Dataitem();
                            dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                            dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                            dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                            dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                            dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                            dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                            dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                            dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                            dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                            dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                            dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                            datas.add(dataitem);
                        }

                        videostate.setDatas(datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        Log.e("info", "-----------------------datas----->" + videostate.getDatas().toString());
                        // A new adapter and a fresh item listener are set on each success, then
                        // the result panel is shown.
                        adapter = new Videoadapter(datas, VideoSearchActivity.this);
                        search_ry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(VideoSearchActivity.this, VideoPlayerActivity.class);
                                // position comes from search_ry and picks the matching entry in
                                // datas; aid goes as an int extra and catid as a String extra.
                                intent.putExtra("Aid", datas.get(position).getAid());
                                intent.putExtra("catid",datas.get(position).getCatid());
                                startActivity(intent);
                            }
                        });
                        adapter.notifyDataSetChanged();
                        search_ry.setAdapter(adapter);
                        if (null != videostate) {
                            search_lishi.setVisibility(View.GONE);
                            search_liebiao.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("info", "-----------------------videostatic----->" + videostate.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed request leaves datas already emptied by the clear at the start of
                    // this method.
                    Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                    Log.e(Tag, "连接错误");
                    dialog.dismiss();
                }
            });
            requestQueue.add(stringRequest);
        } else {
            // An empty box ends here: no request, no history write, and datas has already been
            // cleared.
            Toast.makeText(this, "您還沒有輸入任何信息", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.basegeren_top_back:
                    //关闭软键盘~
                    Applications.closeKeybord(view,getApplicationContext());
                    finish();
                    break;
                case R.id.search_image:
                    // The search icon repeats getSearchData inline, except that the keyboard is
                    // closed through the tapped icon instead of search_et.
                    if (datas.size()>0){
                        datas.clear();
                    }
                    //隐藏软键盘
                    Applications.closeKeybord(view,getApplicationContext());
                    //获取搜索内容，点击完成发起搜索请求
                    key=search_et.getText().toString();
                    // As in getSearchData, the history write and the request are guarded
                    // separately, both by a non-empty term.
                    if (key != null && !key.equals("")) {
                        //添加搜索记录
                        DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                        ContentValues values= new ContentValues();
                        Cursor query = dbSearchManager.query(null,null, null);
                        while(query.moveToNext()){
                            if (key.equals(query.getString(query.getColumnIndex("historysearch")))){
                                dbSearchManager.delete("historysearch=?",new String[]{key});
                            }
                        }
                        values.put("historysearch",key);
                        dbSearchManager.insert(values);
                        query.close();
                    }
                    if (!key.equals("") && key != null) {
                        dialog.show();
                        // firstnum goes back to 0, so a new term starts at the first page even
                        // after earlier pull-ups.
                        firstnum=0;
                        String uri= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+Uri.encode(key)+newsdr+newsdrnum+dianji+dianjinum;
                        StringRequest stringRequest=new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // From here the reply handling is the same as in getSearchData,
                                // including the new adapter and panel switch.
                                s= Settings.decode(s);
                                Log.e(Tag, "返回："+s);
                                dialog.dismiss();
                                try {
                                    JSONObject jsonObject=new JSONObject(s);
                                    videostate.setCode(jsonObject.getInt("code"));

                                    JSONArray jsonArray=jsonObject.getJSONArray("data");

                                    for (int i=0;i<jsonArray.length();i++){
                                        Dataitem dataitem=new Dataitem();
                                        dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                        dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                        dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                        dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                        dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                        dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                        dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                                        dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                                        dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                                        dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                                        dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                        dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                        dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                                        datas.add(dataitem);
                                    }

                                    videostate.setDatas( datas);
                                    videostate.setError(jsonObject.getInt("error"));
                                    videostate.setState(jsonObject.getString("state"));
                                    Log.e("info", "-----------------------datas----->" + videostate.getDatas().toString());
                                    adapter=new Videoadapter(datas,VideoSearchActivity.this);
                                    search_ry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent=new Intent(VideoSearchActivity.this,VideoPlayerActivity.class);
                                            intent.putExtra("Aid",datas.get(position).getAid());
                                            intent.putExtra("catid",datas.get(position).getCatid());
                                            startActivity(intent);
                                        }
                                    });
                                    adapter.notifyDataSetChanged();
                                    search_ry.setAdapter(adapter);
                                    if (null != videostate){
                                        search_lishi.setVisibility(View.GONE);
                                        search_liebiao.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("info", "-----------------------videostatic----->" + videostate.toString());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                Log.e(Tag, "连接错误");
                                dialog.dismiss();
                            }
                        });
                        requestQueue.add(stringRequest);
                    }else{
                        // An empty box only shows the toast, after datas has already been cleared
                        // above.
                        Toast.makeText(this, "您還沒有輸入任何信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Each sort label highlights itself in the blue from Color.rgb, turns the other
                // two black and writes both flags: search_zuixin gives newsdr=1 and dianji=0,
                // search_zuiduo newsdr=0 and dianji=1, search_zonghe both 0.
                case R.id.search_zuixin:
                    zuixin.setTextColor(Color.rgb(0x2E,0x98,0xD1));
                    zuiduo.setTextColor(Color.BLACK);
                    zonghe.setTextColor(Color.BLACK);
                    newsdrnum=1;
                    dianjinum=0;
                    // The sort request reuses key, leibie and the current firstnum, which is not
                    // reset here; after two pull-ups it asks for firstpage=12 with the new flags.
                    dialog.show();
                    String uri= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+Uri.encode(key)+newsdr+newsdrnum+dianji+dianjinum;
                    StringRequest stringRequest=new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            s= Settings.decode(s);
                            Log.e(Tag, "返回："+s);
                            dialog.dismiss();
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                videostate.setCode(jsonObject.getInt("code"));

                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                // The list is cleared only once a reply arrives, so the old
                                // results stay on screen while the request is pending and after a
                                // network error.
                                datas.clear();

                                for (int i=0;i<jsonArray.length();i++){
                                    Dataitem dataitem=new Dataitem();
                                    dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                    dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                    dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                    dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                    dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                    dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                    dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                                    dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                                    dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                                    // Sorted results also read the integer dianzan field, unlike
                                    // the search paths; a reply without it throws JSONException
                                    // after datas has already been cleared.
                                    dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                                    dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                                    dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                    dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                                    datas.add(dataitem);
                                }
                                videostate.setDatas( datas);
                                videostate.setError(jsonObject.getInt("error"));
                                videostate.setState(jsonObject.getString("state"));
                                // An adapter and item listener are built only if no earlier
                                // request created an adapter; otherwise the existing adapter is
                                // notified of the refilled list.
                                if (adapter==null){
                                    adapter=new Videoadapter(datas,VideoSearchActivity.this);
                                    search_ry.setAdapter(adapter);
                                    search_ry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent=new Intent(VideoSearchActivity.this,VideoPlayerActivity.class);
                                            intent.putExtra("Aid",datas.get(position).getAid());
                                            intent.putExtra("catid",datas.get(position).getCatid());
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // The error handler leaves the flags and the highlight as set above,
                            // so the next request uses the new sort even though this one failed.
                            Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                            Log.e(Tag, "连接错误");
                            dialog.dismiss();
                        }
                    });
                    requestQueue.add(stringRequest);
                    break;
                // Same steps as the search_zuixin branch apart from the highlighted label and the
                // flag pair.
                case R.id.search_zuiduo:
                    zuixin.setTextColor(Color.BLACK);
                    zuiduo.setTextColor(Color.rgb(0x2E,0x98,0xD1));
                    zonghe.setTextColor(Color.BLACK);
                    // Each sort label writes both flags, so newsdrnum and dianjinum are never 1 at
                    // the same time.
                    newsdrnum=0;
                    dianjinum=1;
                    dialog.show();
                    String uri1= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+Uri.encode(key)+newsdr+newsdrnum+dianji+dianjinum;
                    StringRequest stringRequest1=new StringRequest(Request.Method.GET, uri1, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            s= Settings.decode(s);
                            Log.e(Tag, "返回："+s);
                            dialog.dismiss();
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                videostate.setCode(jsonObject.getInt("code"));

                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                // Cleared in the reply, as in the search_zuixin branch, so the
                                // grid shows only the re-sorted page.
                                datas.clear();

                                for (int i=0;i<jsonArray.length();i++){
                                    Dataitem dataitem=new Dataitem();
                                    dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                    dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                    dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                    dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                    dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                    dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                    dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                                    dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                                    dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                                    dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                                    dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                                    dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                    dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                                    datas.add(dataitem);
                                }
                                videostate.setDatas( datas);
                                videostate.setError(jsonObject.getInt("error"));
                                videostate.setState(jsonObject.getString("state"));
                                // A fresh adapter here gets the item listener too, so items are
                                // tappable even when a sort is the first request to succeed.
                                if (adapter==null){
                                    adapter=new Videoadapter(datas,VideoSearchActivity.this);
                                    search_ry.setAdapter(adapter);
                                    search_ry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent=new Intent(VideoSearchActivity.this,VideoPlayerActivity.class);
                                            intent.putExtra("Aid",datas.get(position).getAid());
                                            intent.putExtra("catid",datas.get(position).getCatid());
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                            Log.e(Tag, "连接错误");
                            dialog.dismiss();
                        }
                    });
                    requestQueue.add(stringRequest1);
                    break;
                // Both flags at 0 gives the same flag pair the activity starts with.
                case R.id.search_zonghe:
                    zuixin.setTextColor(Color.BLACK);
                    zuiduo.setTextColor(Color.BLACK);
                    zonghe.setTextColor(Color.rgb(0x2E,0x98,0xD1));
                    newsdrnum=0;
                    dianjinum=0;
                    dialog.show();
                    // Sent with the same key, leibie and firstnum as the other two sort labels.
                    String uri2= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+Uri.encode(key)+newsdr+newsdrnum+dianji+dianjinum;
                    StringRequest stringRequest2=new StringRequest(Request.Method.GET, uri2, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            s= Settings.decode(s);
                            Log.e(Tag, "返回："+s);
                            dialog.dismiss();
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                videostate.setCode(jsonObject.getInt("code"));
                                JSONArray jsonArray=jsonObject.getJSONArray("data");
                                datas.clear();
                                for (int i=0;i<jsonArray.length();i++){
                                    Dataitem dataitem=new Dataitem();
                                    dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                    dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                    dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                    dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                    dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                    dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                    dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                                    dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                                    dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                                    dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                                    dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                                    dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                    dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                                    datas.add(dataitem);
                                }

                                videostate.setDatas( datas);
                                videostate.setError(jsonObject.getInt("error"));
                                videostate.setState(jsonObject.getString("state"));
                                // Same reuse rule as the other sort branches: build once,
                                // otherwise notify.
                                if (adapter==null){
                                    adapter = new Videoadapter(datas,VideoSearchActivity.this);
                                    search_ry.setAdapter(adapter);
                                    search_ry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent=new Intent(VideoSearchActivity.this,VideoPlayerActivity.class);
                                            intent.putExtra("Aid",datas.get(position).getAid());
                                            intent.putExtra("catid",datas.get(position).getCatid());
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                            Log.e(Tag, "连接错误");
                            dialog.dismiss();
                        }
                    });
                    requestQueue.add(stringRequest2);
                    break;
                // The box is made focusable and focused before the keyboard is opened on it.
                case R.id.search_et:
                    search_et.setFocusable(true);
                    search_et.requestFocus();
                    Applications.openKeybord(search_et,getApplicationContext());
                    break;
                // Clears the typed text and closes the keyboard; the results, the history and key
                // are left unchanged.
                case R.id.video_search_quxiao:
                    Applications.closeKeybord(view,getApplicationContext());
                    search_et.setText("");
                    break;
            }
        }

        /**
         * Searches for the label of the tapped view, which is cast to TextView. A known label is
         * written to history and sets leibie; in every case the label is then copied into
         * search_et and key and sent from the first page.
         */
        public void biaoqian(View view){
            //获取标签内容，发起搜索请求
            String biaoqian=((TextView)view).getText().toString();
            // Each branch records its label in history with the same delete-then-insert step as a
            // typed search, then sets its category id. A label outside the eleven is searched
            // without being recorded and with leibie unchanged.
            if (biaoqian.equals("海钓")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("海钓".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"海钓"});
                    }
                }
                values.put("historysearch","海钓") ;
                dbSearchManager.insert(values);
                query.close();
                // "55" is the id the history-item search also uses for this label, so both routes
                // send the same category.
                leibie="55";
            }
            else if(biaoqian.equals("搞笑")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("搞笑".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"搞笑"});
                    }
                }
                values.put("historysearch","搞笑") ;
                dbSearchManager.insert(values);
                query.close();
                // The branches test the labels in a different order from the history-item search,
                // but each label maps to the same id there.
                leibie="57";
            }
            else if(biaoqian.equals("淡水钓")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("淡水钓".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"淡水钓"});
                    }
                }
                values.put("historysearch","淡水钓") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="56";
            }
            else if(biaoqian.equals("娱乐")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("娱乐".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"娱乐"});
                    }
                }
                values.put("historysearch","娱乐") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="58";
            }
            else if(biaoqian.equals("竞技")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("竞技".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"竞技"});
                    }
                }
                values.put("historysearch","竞技") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="59";
            }
            else if(biaoqian.equals("路亚钓")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("路亚钓".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"路亚钓"});
                    }
                }
                values.put("historysearch","路亚钓") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="60";
            }
            else if(biaoqian.equals("美女")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("美女".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"美女"});
                    }
                }
                values.put("historysearch","美女") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="61";
            }
            else if(biaoqian.equals("美食")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("美食".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"美食"});
                    }
                }
                values.put("historysearch","美食") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="62";
            }
            else if(biaoqian.equals("旅游")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("旅游".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"旅游"});
                    }
                }
                values.put("historysearch","旅游") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="63";
            }
            else if(biaoqian.equals("纪录片")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("纪录片".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"纪录片"});
                    }
                }
                values.put("historysearch","纪录片") ;
                dbSearchManager.insert(values);
                query.close();
                leibie="64";
            }
            else if(biaoqian.equals("自媒体")){
                DBSearchManager dbSearchManager = new DBSearchManager(VideoSearchActivity.this);
                ContentValues values= new ContentValues();
                Cursor query = dbSearchManager.query(null,null, null);
                while(query.moveToNext()){
                    if ("自媒体".equals(query.getString(query.getColumnIndex("historysearch")))){
                        dbSearchManager.delete("historysearch=?",new String[]{"自媒体"});
                    }
                }
                values.put("historysearch","自媒体") ;
                dbSearchManager.insert(values);
                query.close();
                // "65" is the last id in the range; later taps keep it in leibie until another
                // known label replaces it.
                leibie="65";
            }
                // These steps run for every label, known or not.
                search_et.setText(biaoqian);
                // key is set here so that later sort taps and pull refreshes repeat this tag
                // search.
                key=biaoqian;
                dialog.show();
                // Emptied before the request, so the tag's results become the whole list.
                if (datas.size()>0){
                    datas.clear();
                }
                // A tag search always starts at firstpage=0, whatever earlier pull-ups had
                // reached.
                firstnum=0;
                String uri= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+biaoqian+newsdr+newsdrnum+dianji+dianjinum;
                Log.e("info","========================uri================>"+uri);
                StringRequest stringRequest=new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The reply is decoded and parsed exactly as in the typed search; this
                        // path also reads no dianzan field.
                        s= Settings.decode(s);
                        Log.e(Tag, "返回："+s);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            videostate.setCode(jsonObject.getInt("code"));

                            JSONArray jsonArray=jsonObject.getJSONArray("data");

                            for (int i=0;i<jsonArray.length();i++){
                                Dataitem dataitem=new Dataitem();
                                dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                                dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                                dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                                dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                                dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                                dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                                dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                                dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                                dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                                dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                                dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                                dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                                datas.add(dataitem);
                            }

                            videostate.setDatas( datas);
                            videostate.setError(jsonObject.getInt("error"));
                            videostate.setState(jsonObject.getString("state"));
                            // Like the sort paths, this reuses an existing adapter and builds one,
                            // with its item listener, only when none exists yet.
                            if (adapter==null){
                                adapter=new Videoadapter(datas,VideoSearchActivity.this);
                                search_ry.setAdapter(adapter);
                                search_ry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent=new Intent(VideoSearchActivity.this,VideoPlayerActivity.class);
                                        intent.putExtra("Aid",datas.get(position).getAid());
                                        intent.putExtra("catid",datas.get(position).getCatid());
                                        startActivity(intent);
                                    }
                                });
                            }else if (adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                        Log.e(Tag, "连接错误");
                        dialog.dismiss();
                    }
                });
                requestQueue.add(stringRequest);
                // The panels switch right after the request is queued, not in the reply, so the
                // result list is shown even if the request later fails.
                search_lishi.setVisibility(View.GONE);
                search_liebiao.setVisibility(View.VISIBLE);
            }

        /**
         * Loads the next page of the current search and appends it to datas, keeping the current
         * sort flags and term.
         */
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            dialog.show();
            // The offset moves before the request and moves back by 6 on a network error, so a
            // retry asks for the same page: from 0 a pull-up asks for firstpage=6, and a failure
            // sets it back to 0.
            firstnum+=6;
            // After three successful pull-ups firstnum is 18, so this URL carries
            // "firstpage=18&lastpage=6".
            String uri= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+Uri.encode(key)+newsdr+newsdrnum+dianji+dianjinum;
            StringRequest stringRequest=new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The decoded page is appended, never replacing what datas already holds.
                    s= Settings.decode(s);
                    Log.e(Tag, "返回："+s);
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        videostate.setCode(jsonObject.getInt("code"));

                        JSONArray jsonArray=jsonObject.getJSONArray("data");

                        for (int i=0;i<jsonArray.length();i++){
                            Dataitem dataitem=new Dataitem();
                            dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                            dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                            dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                            dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                            dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                            dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                            dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                            dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                            dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                            dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                            dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                            datas.add(dataitem);
                            search_rfl.onFooterRefreshComplete();
                        }
                        videostate.setDatas( datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        // Appends reach the screen through notifyDataSetChanged on the existing
                        // adapter; an adapter is created here only when no earlier request built
                        // one.
                        if (adapter==null){
                            adapter=new Videoadapter(datas,VideoSearchActivity.this);
                            search_ry.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        // Each of the three outcomes (success, parse failure and network error)
                        // calls onFooterRefreshComplete.
                        search_rfl.onFooterRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure keeps the raised offset, since firstnum is lowered only
                        // in the error handler.
                        search_rfl.onFooterRefreshComplete();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    search_rfl.onFooterRefreshComplete();
                    // Undoing the += 6 keeps the offset equal to the pages actually requested
                    // successfully.
                    firstnum-=6;
                    Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                    Log.e(Tag, "连接错误");
                    dialog.dismiss();
                }
            });
            requestQueue.add(stringRequest);
        }

        /**
         * Reloads the first page of the current search with the current sort flags and term.
         */
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // Clearing and notifying before the request empties the grid at once, while the reply
            // is still pending.
            datas.clear();
            // The null check covers a pull-down before any request has built an adapter.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Resetting here means the next pull-up asks for firstpage=6 again.
            firstnum=0;
            dialog.show();
            String uri= NetworkConstant.VIDEO_SEARCH+leibie+first+firstnum+last+actitle+Uri.encode(key)+newsdr+newsdrnum+dianji+dianjinum;
            StringRequest stringRequest=new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    s= Settings.decode(s);
                    Log.e(Tag, "返回："+s);
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        videostate.setCode(jsonObject.getInt("code"));

                        JSONArray jsonArray=jsonObject.getJSONArray("data");

                        for (int i=0;i<jsonArray.length();i++){
                            Dataitem dataitem=new Dataitem();
                            dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                            dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                            dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                            dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                            dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                            dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                            dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
                            dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                            dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                            dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                            dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
                            dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
                            datas.add(dataitem);
                            search_rfl.onHeaderRefreshComplete();
                        }
                        videostate.setDatas( datas);
                        videostate.setError(jsonObject.getInt("error"));
                        videostate.setState(jsonObject.getString("state"));
                        // A new adapter is set on every successful pull-down; the item listener
                        // already on search_ry is left as it is.
                        adapter = new Videoadapter(datas,VideoSearchActivity.this);
                        search_ry.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        search_rfl.onHeaderRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The header is released on success, on a parse failure and on a network
                        // error.
                        search_rfl.onHeaderRefreshComplete();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    search_rfl.onHeaderRefreshComplete();
                    Toast.makeText(VideoSearchActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                    Log.e(Tag, "连接错误");
                    dialog.dismiss();
                }
            });
            requestQueue.add(stringRequest);
        }
        /**
         * Empties the search history: every stored row is deleted by its text, then list is
         * cleared, adapter1 is refreshed and the history list is hidden.
         */
        public void qingkongjilu(View view){
            DBSearchManager dbSearchManagers = new DBSearchManager(VideoSearchActivity.this);
            Cursor query = dbSearchManagers.query(null, null, null);
            while (query.moveToNext()) {
                String lale = query.getString(query.getColumnIndex("historysearch"));
                // A row is deleted by value, so all rows sharing a text go on the first visit to
                // any of them.
                dbSearchManagers.delete("historysearch=?", new String[]{lale});
            }
            query.close();
            // list is cleared after the database rows, so the on-screen history matches the
            // emptied table.
            list.clear();
            adapter1.notifyDataSetChanged();
            // The list stays hidden for the rest of this activity, since no code here makes it
            // visible again.
            historylist.setVisibility(View.GONE);

        }
    }
