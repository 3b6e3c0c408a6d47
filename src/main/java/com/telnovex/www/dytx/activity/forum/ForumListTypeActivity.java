/*
 * Shows a paged, pull-to-refresh list of forum posts for one category and one area, with a row of
 * top ads above it and extra ad rows mixed into the list. The category comes from the intent's
 * "type" extra and can be switched through a popup. The area comes from saved preferences, the
 * current location or the address picker, and is saved again on every list request. List responses
 * from OkHttp go to the main-thread handler, which either replaces the rows (then fetches random
 * ads to splice in) or appends a page. Top ads need a city id, so the province is first looked up
 * by name and only then are the ads requested through Volley. Ad rows reuse the post type, marked
 * by tid "-1" with the picture and link URLs held in theme_x and theme_y.
 */
package com.telnovex.www.dytx.activity.forum;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.mypost.ForumPresentPostActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.activity.tide.AddressChooseActivity;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fishshop.DiaodianListFragment;
import com.telnovex.www.dytx.fragment.ADInfo;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛列表类型
 */
public class ForumListTypeActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Top-bar icon: for type 5 it sends the user to the shop screen of the main activity, for
     * other types it opens the category popup, which is also anchored below it.
     */
    private ImageView dianpu;//找店铺
    private String Tag="ForumListTypeActivity";//日志TAG
    /**
     * Category id sent as dragoncircle_id; it must be a numeric string because initType parses it,
     * and the popup replaces it with "5", "8" or "11".
     */
    private String type = "";//论坛分类的TYPE
    private PullToRefreshView refreshView;//刷新控件
    private MyListView listView;//列表

    private ForumAdapter forumAdapter;//适配器
    /**
     * Rows shown by ForumAdapter, posts and ad rows alike; the handler may swap this reference for
     * the list a response delivered, and the adapter reads the field on each call, so it follows
     * the swap.
     */
    private List<ForumListBean.ForumListData> forumListData=new ArrayList<>();
    /**
     * Area name sent with each list request, kept without the "市" suffix and saved under
     * forumListTypeAdd.
     */
    private String areaName = "";
    private TextView cityTextView;
    /**
     * Created while the activity is built, so its messages run on the main thread; list responses
     * change the rows and call notifyDataSetChanged through it. what 0 replaces the rows, what 1
     * appends a page, and obj carries the parsed list.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // The old list is cleared and then the field points at the delivered list, so
                    // later appends and ad insertions change that list object.
                    forumListData.clear();
                    forumListData = (List<ForumListBean.ForumListData>) msg.obj;
                    forumAdapter.notifyDataSetChanged();
                    Log.e(Tag,"列表大小是"+ forumListData.size());
                    // A replaced list restarts ad placement from the top, and random ads are
                    // fetched only here, so appended pages get no ad rows mixed in.
                    indexW=0;
                    getSuijiAd();
                    break;
                case 1:
                    forumListData.addAll((List<ForumListBean.ForumListData>)msg.obj);//添加到集合中
                    forumAdapter.notifyDataSetChanged();
                    break;
                default:break;
            }
        }
    };
    /**
     * City id from the province lookup, used as area_id for the top ads; null until that lookup
     * answers with a match.
     */
    private String cityId;
    /**
     * Ad position ids for the top ad row (adId) and for the ad rows mixed into the list
     * (suijiAdId); initType overwrites them for some categories.
     */
    private String adId="1057";
    private String suijiAdId="1070";
    /**
     * Inflates the layout and wires the click targets, refresh control and list; initData later
     * uses dianpu and cityTextView, so this must run first. When a location is known, its city
     * name without "市" is stored in Applications.forumListAreaName.
     */
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.activity_forum_list_type, null);
        dianpu = (ImageView) view.findViewById(R.id.forum_type_search_dianpu);
        view.findViewById(R.id.forum_list_type_add).setOnClickListener(this);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.forum_type_search_search).setOnClickListener(this);
        cityTextView = (TextView) view.findViewById(R.id.item_forum_type_city);
        cityTextView.setOnClickListener(this);
        initRefreshView();
        initListView();
        CommonUtils.hideKeyBoard(context, view);
        if(Mylocation.getCity()!=null){
            Applications.forumListAreaName=Mylocation.getCity().replace("市", "");//经常使用的地址
        }
        return view;
    }

    /**
     * Reads the category, builds the popup choices, sets up the top-bar icon, restores the area
     * and starts the first page load, then begins the province lookup that leads to the top ads.
     * The first load uses isAdd true, so it goes through the append path: page 1 is requested,
     * index moves to 2, and no random ads are fetched for it.
     */
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        initTypeList();
        // Both branches set the same click listener; onClick checks type again to choose between
        // the shop screen and the category popup.
        if ("5".equals(type)) {
            dianpu.setVisibility(View.VISIBLE);
            dianpu.setOnClickListener(this);
        } else {
            dianpu.setImageResource(R.drawable.fishshop_home_more);
            dianpu.setOnClickListener(this);
        }
        // A missing key gives "全国"; an empty saved value falls back to the located city with "市"
        // removed.
        String saveAdd = SharedPreferencesUtil.getStringData(this, "forumListTypeAdd", "全国");
        if("".equals(saveAdd)){
            areaName=Mylocation.getCity().replace("市", "");
        }else{
            areaName=saveAdd;
        }
        cityTextView.setText(areaName + "+");
        getForumListData(true);
        // initType sets the title and ad ids before any top ad request, which only starts after
        // the province lookup below answers.
        initType();
        String prover = Mylocation.getProvinces().replace("省", "");//获取省份
        getIdByCity(prover);//根据城市名称获取城市ID
    }

    /**
     * Any returned intent is taken as a chosen address, whatever the request and result codes; the
     * name loses its "市" suffix, paging restarts at 1 and the list is replaced.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (data != null) {
            areaName = data.getStringExtra("name").replace("市", "");
            cityTextView.setText(areaName + "+");
            index=1;
            getForumListData(false);//把城市名字传给服务器并且得到论坛列表数据，这样就实现了根据地域来获取论坛列表
        }
    }

    /**
     * 根据城市名称获取城市ID
     *
     * @param cityName
     */
    private void getIdByCity(final String cityName) {
        // Asks the server for the area id matching the province name; only a code-200 answer with
        // at least one entry is used, and the first entry's area_id becomes cityId and starts the
        // top ad request. Errors and empty answers leave cityId unchanged and show no top ads.
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + cityName, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if (response != null) {
                    if (response.code == 200 && response.data.size() > 0) {
                        cityId = response.data.get(0).area_id;
                        getAdv(cityId);//获取广告
                    }
                }
            }
        });
    }


    /**
     * 获取广告
     */
    private void getAdv(String prvoId) {
        // Filled once per response and handed to setAdvData; each entry maps pic, url and title to
        // strings.
        final List<Map<String, Object>> list = new ArrayList<>();
        String url = NetworkConstant.GETADVER + "&area_id=" + prvoId + "&ap_id=" + adId;
        Log.e(Tag, "请求顶部广告url：" + url);
        // Volley POST with all parameters in the query string; the response body goes through
        // Settings.decode before it is parsed.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String arg0) {
                        String s = Settings.decode(arg0);
                        Log.e(Tag,"广告返回:"+s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // data and adv_info are read as text and parsed again, so nested JSON
                            // and JSON held inside a string give the same result. A missing key in
                            // any entry throws JSONException, which is only printed, and no ads
                            // are shown for that response.
                            String data = json.getString("data");
                            JSONObject jsonObject = new JSONObject(data);
                            String avStr = jsonObject.getString("adv_info");
                            JSONArray adList = new JSONArray(avStr);
                            int adListSize = adList.length();
                            if(adListSize>0){
                                for(int i=0;i<adListSize;i++){
                                    JSONObject object = adList.getJSONObject(i);
                                    String picUrl= object.getString("pic");
                                    String jUrl= object.getString("url");
                                    String title= object.getString("title");
                                    Map<String,Object> map=new HashMap<String, Object>();
                                    map.put("pic",picUrl);
                                    map.put("url",jUrl);
                                    map.put("title",title);
                                    list.add(map);
                                }
                                if(list.size()>0){
                                    setAdvData(list);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e(Tag, "error === " + arg0.toString());
            }
        });
        // Queued on the app-wide Volley queue; the listener runs when the response arrives, after
        // this method has returned.
        Applications.getRequestQueue().add(stringRequest);

    }


    /**
     * 给广告加数据和点击事件
     * @param map
     */
    private void setAdvData(final List<Map<String,Object>> map){
        LinearLayout cooperationLayout= (LinearLayout) view.findViewById(R.id.forum_list_type_cooperation_ll);
        // Old ad views are removed first, since a category change calls getAdv again and would
        // otherwise stack a second set.
        cooperationLayout.removeAllViews();
        int size=map.size();
        for(int i=0;i<size;i++){
            final int position=i;
            View cooperationInnerView=getLayoutInflater().inflate(R.layout.item_forum_list_cooperation_gridview,null);
            CircleImageView imageView= (CircleImageView) cooperationInnerView.findViewById(R.id.item_forum_list_cooperation_img);
            // Each ad takes a fifth of the screen width: on a 1080 px wide screen the image is
            // 1080/5-100 = 116 px square with 30 px side padding, and the title below it is 216 px
            // wide.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getPhoneWidth(getApplicationContext())/5-100,CommonUtils.getPhoneWidth(getApplicationContext())/5-100));
            imageView.setPadding(30, 0, 30, 0);
            TextView textView= (TextView) cooperationInnerView.findViewById(R.id.item_forum_list_cooperation_text);
            textView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getPhoneWidth(getApplicationContext())/5,ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstance().displayImage(map.get(i).get("pic").toString(),imageView);
            textView.setText(map.get(i).get("title").toString());
            cooperationLayout.addView(cooperationInnerView);
            cooperationInnerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks read the URL from the list passed to this call through the captured
                    // position; URLs that Settings.checkUrlisNull rejects open nothing.
                    String url=map.get(position).get("url").toString();
                    if(!Settings.checkUrlisNull(url)){
                        Intent intent = new Intent(ForumListTypeActivity.this, WebActivity.class);
                        intent.putExtra("url",url);
                        intent.putExtra("title",map.get(position).get("title").toString());
                        startActivity(intent);
                    }
                }
            });
        }


    }
    /**
     * Pull down restarts at page 1 and replaces the list; pull up appends the next page. Both
     * spinners are closed after a fixed 2000 ms, whether or not the request has answered.
     */
    private void initRefreshView() {
        refreshView = (PullToRefreshView) view.findViewById(R.id.forum_list_type_refresh);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                index=1;
                getForumListData(false);
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshView.onHeaderRefreshComplete();
                    }
                }, 2000);
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
               getForumListData(true);
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Rows with tid "-1" are ad rows built by getSuijiAd: clicking one opens theme_y, the ad's
     * link, in WebActivity with content as the title; other rows open the post detail by tid. The
     * position indexes forumListData directly, ad rows included.
     */
    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.forum_list_type_listview);
        forumAdapter = new ForumAdapter();
        listView.setAdapter(forumAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(!forumListData.get(position).tid.equals("-1")){
                    Intent intent =new Intent(ForumListTypeActivity.this, ForumDetailActivity.class);
                    intent.putExtra("forumId",forumListData.get(position).tid);
                    startActivity(intent);
                }else{
                    String url=forumListData.get(position).theme_y;
                    if(!Settings.checkUrlisNull(url)){
                        Intent intent = new Intent(ForumListTypeActivity.this, WebActivity.class);
                        intent.putExtra("url",forumListData.get(position).theme_y);
                        intent.putExtra("title", forumListData.get(position).content);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public void doRefresh(final String refreshName) {


    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            // For category 5 this icon tells MainActivity to switch to tab index 4, closes this
            // screen and, when the fish-shop list fragment exists, asks it to show category "6"
            // with its name; other categories open the category popup.
            case R.id.forum_type_search_dianpu:
                if ("5".equals(type)) {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putInt("index", 4);
                    msg.setData(b);
                    MainActivity.instance.handler.sendMessage(msg);
                    finish();
                    if(DiaodianListFragment.instance!=null){
                        Message findMsg = new Message();
                        findMsg.what = 1;
                        Bundle findBundle = new Bundle();
                        findBundle.putString("sc_id", "6");
                        findBundle.putString("sc_name", "游艇会");
                        findMsg.setData(findBundle);
                        DiaodianListFragment.instance.handler.sendMessage(findMsg);
                    }
                } else {
                    showChanceTypePopWindow();
                }
                break;
            case R.id.forum_type_search_search:
                startActivity(new Intent(this,ForumSearchActivity.class));
                break;
            case R.id.item_forum_type_city:
                Intent intent = new Intent(this, AddressChooseActivity.class);
                intent.putExtra("type", Settings.CHOOSEADDRESSTYPE);
                // Request code 0; onActivityResult reads the chosen name from the returned intent.
                startActivityForResult(intent, 0);
                break;
            case R.id.forum_list_type_add:
                startActivity(new Intent(this, ForumPresentPostActivity.class));
                break;
        }
    }

    /**
     * The popup and its list view are built anew on each open, while typeList is filled once by
     * initTypeList.
     */
    private PopupWindow typePopWindow;
    private ListView typeListView;
    private List<Map<String, Object>> typeList = new ArrayList<Map<String, Object>>();

    /**
     * popwindow---------------------------------------------------------------------------------------
     */
    private void showChanceTypePopWindow() {
        // Shows the category choices as a focusable dropdown under the top-bar icon while the
        // window behind is dimmed.
        View vPopWindow = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_forum_list_type, null, false);
        typeListView = (ListView) vPopWindow.findViewById(R.id.pop_activity_list_location_lv);
        Provinceadapter provinceadapter = new Provinceadapter();
        typeListView.setAdapter(provinceadapter);
        provinceadapter.notifyDataSetChanged();
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Choosing a category dismisses the popup, which restores the window, then updates
                // the title and ad ids, restarts paging, replaces the list and reloads the top ads
                // for the current cityId.
                typePopWindow.dismiss();
                //获取类型id
                type = typeList.get(position).get("typeId").toString();
                initType();
                index=1;
                getForumListData(false);
                getAdv(cityId);
            }
        });
        // 1、View：当前PopupWindow的视图
        // 2、width：宽 dp->px 3、height：高
        // 4、focusable：是否获取焦点
        typePopWindow = new PopupWindow(vPopWindow, DensityUtil.dip2px(context, 100), 600, true);
        // Dimming uses both window alpha 0.5 and FLAG_DIM_BEHIND; onDismiss puts alpha back to 1
        // and clears the flag, so any dismissal of the popup undims the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        typePopWindow.setFocusable(true);
        typePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // 点击非popWindow区域，popWindow消失，必须设置背景才有效果
        typePopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops below dianpu, moved 30 px up; the width is 100 dp converted to pixels and the
        // height a fixed 600 px.
        typePopWindow.showAsDropDown(dianpu, 0, -30);
    }

    /**
     * The two arrays are paired by index, so a new category needs an entry in both and a case in
     * initType; calling this again would add the three entries a second time.
     */
    private void initTypeList() {
        String[] typeName = new String[]{"游艇会", "美食", "品味"};
        String[] typeId = new String[]{"5", "8", "11"};
        for (int i = 0; i < typeName.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("typeName", typeName[i]);
            map.put("typeId", typeId[i]);
            typeList.add(map);
        }
    }

    /**
     * 类型，游艇会/美食等
     */
    class Provinceadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.size();
        }

        /**
         * The popup's click handler reads typeList by position directly, so it does not go through
         * getItem.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, without reusing convertView, which stays cheap
            // for three entries.
            View view = inflater.inflate(R.layout.item_activity_area, null);
            TextView textview = (TextView) view.findViewById(R.id.item_activity_pop_area);
            textview.setText(typeList.get(position).get("typeName").toString());
            return view;
        }
    }

    /**
     * Maps the numeric type to the bar title and ad ids. Cases 6 and 14 only change the title and
     * case 11 leaves adId alone, so those keep the ids from the field defaults or from a category
     * chosen earlier; an unlisted number changes nothing. type must parse as an int, or parseInt
     * throws.
     */
    private void initType() {
        switch (Integer.parseInt(type)) {
            case 5:
                ((TextView) findViewById(R.id.base_top_title)).setText("游艇会");
                adId="1068";
                suijiAdId="1071";
                break;
            case 6:
                ((TextView) findViewById(R.id.base_top_title)).setText("邂逅");
                break;
            case 8:
                ((TextView) findViewById(R.id.base_top_title)).setText("美食");
                adId="1069";
                suijiAdId="1070";
                break;
            case 11:
                ((TextView) findViewById(R.id.base_top_title)).setText("品味");
                suijiAdId="1072";
                break;
            case 14:
                ((TextView) findViewById(R.id.base_top_title)).setText("品味");
                break;
        }
    }

    /**
     * Binds forumListData rows: ad rows (tid "-1") show the ad image, post rows fill text, images,
     * counts and the share and like handlers.
     */
    private class ForumAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return forumListData.size();
        }

        @Override
        public Object getItem(int position) {
            return forumListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.e("test","position   "+position);
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row caches all child views in a ViewHolder stored as its tag; recycled rows
            // take their holder back from the tag.
            if(convertView==null){
                Log.e("zlj", "不为空");
                viewHolder = new ViewHolder();
                convertView=View.inflate(getApplicationContext(), R.layout.item_forum_list,null);
                viewHolder.text= (TextView) convertView.findViewById(R.id.item_forum_text);
                viewHolder.img1= (ImageView) convertView.findViewById(R.id.item_forum_img1);
                viewHolder.img2= (ImageView) convertView.findViewById(R.id.item_forum_img2);
                viewHolder.img3= (ImageView) convertView.findViewById(R.id.item_forum_img3);
                viewHolder.photo= (CircleImageView) convertView.findViewById(R.id.item_forum_photo);
                viewHolder.userName= (TextView) convertView.findViewById(R.id.item_forum_username);
                viewHolder.time= (TextView) convertView.findViewById(R.id.item_forum_time);
                viewHolder.juli= (TextView) convertView.findViewById(R.id.item_forum_juli);
                viewHolder.imgLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_img_ll);
                viewHolder.shareLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_share);
                viewHolder.shareNum= (TextView) convertView.findViewById(R.id.item_forum_share_num);
                viewHolder.praiseLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_praise);
                viewHolder.praiseIv= (ImageView) convertView.findViewById(R.id.item_forum_praise_iv);
                viewHolder.commentLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_comment);
                viewHolder.praiseNum= (TextView) convertView.findViewById(R.id.item_forum_praise_num);
                viewHolder.commentNum= (TextView) convertView.findViewById(R.id.item_forum_comment_num);
                viewHolder.toTop= (TextView) convertView.findViewById(R.id.item_forum_top);
                viewHolder.ad = (ImageView) convertView.findViewById(R.id.item_forum_ad);
                convertView.setTag(viewHolder);
            }else {
                Log.e("zlj", "为空");
                viewHolder= (ViewHolder) convertView.getTag();
            }
            Log.e(Tag,"第"+position+"个的id是"+forumListData.get(position).tid);
            final ForumListBean.ForumListData data= forumListData.get(position);
            // Ad rows show theme_x as the picture; post rows hide the ad view with INVISIBLE, so
            // it still takes its layout space.
            if(data.tid.equals("-1")){
                viewHolder.ad.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.theme_x,viewHolder.ad);
            }else{
                viewHolder.ad.setVisibility(View.INVISIBLE);
                // Lists of three or more entries show their first three images. An empty
                // list shows the default picture in the first slot.
                if(data.Img_list.size()==0){
                    viewHolder.img1.setImageResource(R.drawable.default_pic);
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.img2.setVisibility(View.INVISIBLE);
                    viewHolder.img3.setVisibility(View.INVISIBLE);
                }else if(data.Img_list.size()==1){
                    ImageLoader.getInstance().displayImage(data.Img_list.get(0).affix_filename,viewHolder.img1);
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.img2.setVisibility(View.INVISIBLE);
                    viewHolder.img3.setVisibility(View.INVISIBLE);
                }else if(data.Img_list.size()==2){
                    ImageLoader.getInstance().displayImage(data.Img_list.get(0).affix_filename,viewHolder.img1);
                    ImageLoader.getInstance().displayImage(data.Img_list.get(1).affix_filename,viewHolder.img2);
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.img2.setVisibility(View.VISIBLE);
                    viewHolder.img3.setVisibility(View.INVISIBLE);
                }else if(data.Img_list.size()>=3){
                    ImageLoader.getInstance().displayImage(data.Img_list.get(0).affix_filename,viewHolder.img1);
                    ImageLoader.getInstance().displayImage(data.Img_list.get(1).affix_filename,viewHolder.img2);
                    ImageLoader.getInstance().displayImage(data.Img_list.get(2).affix_filename,viewHolder.img3);
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.img2.setVisibility(View.VISIBLE);
                    viewHolder.img3.setVisibility(View.VISIBLE);
                }
                // dianzan 1 shows the red heart; any other value shows the gray one.
                if(data.dianzan==1){
                    viewHolder.praiseIv.setImageResource(R.drawable.aixin);
                }else{
                    viewHolder.praiseIv.setImageResource(R.drawable.aixin_gray);
                }
                ImageLoader.getInstance().displayImage(data.author_img, viewHolder.photo);
                viewHolder.text.setText(data.subject);
                viewHolder.userName.setText(data.author);
                viewHolder.time.setText(CommonUtils.getTimeByString(data.dbdateline, 4));
                // For post rows theme_y and theme_x hold the coordinates passed to the distance
                // helper, while ad rows reuse the same fields for URLs.
                viewHolder.juli.setText("距离 "+CommonUtils.getDistanceByLocation(data.theme_y,data.theme_x));//theme_y--纬度
                viewHolder.praiseNum.setText(data.recommend_add);
                viewHolder.commentNum.setText(data.replies);
                // The number beside the share button shows the post's views.
                viewHolder.shareNum.setText(data.views);
                viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per binding, so a recycled row's share button uses
                        // the position it was last bound to.
                        showSharePopWindow(position);
                    }
                });

                ImageLoader.getInstance().displayImage(data.author_img,viewHolder.photo);

                viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(NetUtils.hasNetInfo(context)){
                            // Sends a like toggle for this post's fid and tid with the user's
                            // token; request errors are ignored.
                            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_ZAN+"&c_id="+
                                    data.fid+"&t_id="+data.tid+"&key="+CommonUtils.getToken(context), new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(String result) {
                                    // The row is found among the list view's current children by
                                    // its offset from the first visible position, and its holder is
                                    // updated in place instead of calling notifyDataSetChanged.
                                    View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
                                    ViewHolder childHolder = child != null ? (ViewHolder) child.getTag() : null;
                                    // An answer of exactly "true" marks the post liked and adds
                                    // one to recommend_add; any other answer marks it unliked and
                                    // takes one away, so "12" becomes "13" or "11".
                                    if(result.contentEquals("true")){
                                        data.dianzan=1;
                                        data.recommend_add=String.valueOf(Integer.valueOf(data.recommend_add)+1);
                                    }else{
                                        data.dianzan=0;
                                        data.recommend_add=String.valueOf(Integer.valueOf(data.recommend_add)-1);
                                    }

                                    // When the row is off screen only the data changes, and
                                    // getView shows the new state once the row is bound again.
                                    if(childHolder!=null){
                                    if(data.dianzan==1){
                                        childHolder.praiseIv.setImageResource(R.drawable.aixin);
                                    }else{
                                        childHolder.praiseIv.setImageResource(R.drawable.aixin_gray);
                                    }
                                    childHolder.praiseNum.setText(data.recommend_add);
                                    }
                                }
                            });
                        }else{
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_failed),Toast.LENGTH_LONG ).show();
                        }

                    }
                });
                // Position counts every row, ads included, so the top label appears only on post
                // rows among the first three positions.
                if(position<3){
                    viewHolder.toTop.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.toTop.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }


    /**
     * Opens ShareActivity with the post's share link, subject, content, id and author; the first
     * image URL is sent as pic and neirong_url, or an empty string when the post has no images.
     */
    private void showSharePopWindow(int postion) {
        Intent intent=new Intent(this, ShareActivity.class);
        intent.putExtra("url", forumListData.get(postion).fenxiang);//分享界面点击之后的跳转地址
        intent.putExtra("neirong_title", forumListData.get(postion).subject);//标题
        intent.putExtra("share_goods_id", forumListData.get(postion).tid);
        intent.putExtra("content", forumListData.get(postion).content);//内容简介
        intent.putExtra("pic", forumListData.get(postion).Img_list.size()>0?forumListData.get(postion).Img_list.get(0).affix_filename:"");//简介图片
        intent.putExtra("informType", "1");
        intent.putExtra("type", "2");//2-论坛
        intent.putExtra("share_id", "");
        intent.putExtra("share_boss_id", forumListData.get(postion).author_id);
        intent.putExtra("original_state", "0");
        intent.putExtra("share_content",forumListData.get(postion).subject);//分享的评论标题
        intent.putExtra("share_privacy", "0");
        intent.putExtra("neirong_url", forumListData.get(postion).Img_list.size()>0?forumListData.get(postion).Img_list.get(0).affix_filename:"");//图片
        intent.putExtra("shareType", "【论坛】");
        startActivity(intent);
    }

    /**
     * Child views of one list row, kept in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView text;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        CircleImageView photo;
        TextView userName;
        TextView time;
        TextView juli;
        LinearLayout imgLayout;
        LinearLayout shareLayout;
        TextView shareNum;
        LinearLayout praiseLayout;
        ImageView praiseIv;
        LinearLayout commentLayout;
        TextView praiseNum;
        TextView commentNum;
        TextView toTop;
        ImageView ad;
    }

    /**
     * Position of the last inserted random ad; -1 before any list, reset to 0 when the list is
     * replaced, and moved forward by six for each insertion.
     */
    private int indexW=-1;

    /**
     * Fetches the ads for suijiAdId with an empty area_id and turns each into an ad row (tid "-1",
     * theme_x picture, theme_y link, content title) inserted into forumListData.
     */
    private void getSuijiAd() {
        String url=NetworkConstant.GETADVER + "&area_id=" + "" + "&ap_id=" + suijiAdId;
        Log.e(Tag, "请求随机广告url：" + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String arg0) {
                        String s = Settings.decode(arg0);
                        Log.e(Tag,"随机广告返回:"+s);
                        try {
                            JSONObject json = new JSONObject(s);
                            String data = json.getString("data");
                            JSONObject jsonObject = new JSONObject(data);
                            String avStr= jsonObject.getString("adv_info");
                            JSONArray adList =new JSONArray(avStr);
                           int  adListSize=adList.length();
                            if(adListSize>0){
                                for(int i=0;i<adListSize;i++){
                                    JSONObject object=adList.getJSONObject(i);
                                    String picUrl= object.getString("pic");
                                    String jUrl= object.getString("url");
                                    String title= object.getString("title");
                                    ADInfo info = new ADInfo();
                                    info.setUrl(picUrl);
                                    info.setContent(jUrl);
                                    info.setType(title);
                                    ForumListBean bean=new ForumListBean();
                                    ForumListBean.ForumListData adData=bean.new ForumListData();
                                    adData.tid="-1";
                                    adData.theme_x=picUrl;
                                    adData.theme_y=jUrl;
                                    adData.content=title;
                                    // The size check uses the current size, which grows with each
                                    // insert. With 20 posts and 3 ads: ad 0 goes to 6 (20/5=4>0,
                                    // 6<=20), ad 1 to 12 (21/5=4>1), ad 2 to 18 (22/5=4>2). With 4
                                    // posts, 4/5=0 fails at once, so the first ad goes last and
                                    // the loop ends.
                                    if(forumListData.size()/5>i && indexW+6<=forumListData.size()){
                                        indexW=indexW+6;
                                        // The insert shifts later rows down by one, so the next ad
                                        // six positions on leaves five posts between ads, for
                                        // example posts at 7 to 11 between ads at 6 and 12.
                                        forumListData.add(indexW,adData);
                                        Log.e(Tag,"加在这里111");
                                        forumAdapter.notifyDataSetChanged();
                                    }else{
                                        // 不够插入位置时加到末尾并结束
                                        forumListData.add(forumListData.size(),adData);
                                        Log.e(Tag,"加在这里222");
                                        indexW=forumListData.size();
                                        forumAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e(Tag, "error === " + arg0.toString());
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Page number for the next request; set to 1 before each replace and increased only after an
     * append request has been built.
     */
    private int index=1;

    /**
     * Requests one page for the current area, category and user. With isAdd false the rows are
     * emptied at once and the response replaces them through handler message 0; with isAdd true
     * the page at index is requested, index moves on, and a non-empty response is appended through
     * message 1. Without network only a toast is shown and nothing is cleared or sent.
     */
    private void getForumListData(final boolean isAdd){
        if (NetUtils.hasNetInfo(getApplicationContext())) {
            if(isAdd==false){
                forumListData.clear();//清空集合
                forumAdapter.notifyDataSetChanged();
            }
            // A null area becomes empty, otherwise "市" is stripped; the value is then saved so the
            // next launch starts in this area.
            if(areaName==null||"".equals(areaName)){
                areaName="";
            }else{
                areaName = areaName.replace("市", "");
            }
            SharedPreferencesUtil.saveStringData(this, "forumListTypeAdd", areaName);
            final String url = NetworkConstant.REQ_FORUM_LIST +"&curpage="
                    + String.valueOf(index) + "&area=" + areaName + "&user_id=" + CommonUtils.getUserId(context) + "&circle_type=C&dragoncircle_id="+type;
            // The URL already holds the old index, so a request for page 2 leaves index at 3.
            if(isAdd){
                index++;
            }
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ForumListBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Failures show the stack trace text as a long toast.
                    Toast.makeText(getApplicationContext(),Log.getStackTraceString(e),Toast.LENGTH_LONG ).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumListBean response) {
                    if (response != null) {
                        if (response.code == 200) {
                            Log.e("test","response.data   "+response.data);
                            // Answers with a code other than 200 or with null data change nothing.
                            if(response.data!=null){

                            // Replace answers always go through message 0, even an empty list, so
                            // the rows are swapped and random ad placement starts over.
                            if(isAdd==false){
                                Toast.makeText(getApplicationContext(),"数据已刷新成功",Toast.LENGTH_LONG ).show();
                                handler.obtainMessage(0,response.data).sendToTarget();
                            }else{
                                if(response.data.size()==0){
                                    Toast.makeText(getApplicationContext(),"没有更多数据了",Toast.LENGTH_LONG ).show();
                                }else{
                                    Toast.makeText(getApplicationContext(),"新数据已成功加载！",Toast.LENGTH_LONG ).show();
                                    handler.obtainMessage(1,response.data).sendToTarget();
                                }
                            }}
                        }
                    }
                }
            });

        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_failed),Toast.LENGTH_LONG ).show();
        }
    }

}
