/*
 * Shows a paged, filterable list of activities, with a banner of ads chosen by location at the
 * top. initView builds the screen and starts an ad lookup using the located province name.
 * initData then requests the province list and the first page of activities. Choices in the
 * province, city and type popups set the shared filter fields provinceId, cityId and hdType, and
 * each choice calls getActivityData, whose callback sends the rows to the Handler. The Handler
 * replaces or extends acListData and refreshes the adapters, so list state changes inside
 * handleMessage and the popup click handlers.
 */
package com.telnovex.www.dytx.activity.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityPresentActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.activity.ActivityListBean;
import com.telnovex.www.dytx.beans.activity.ProvinceCityBean;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fishshop.beans.DropDownListAdapter;
import com.telnovex.www.dytx.fishshop.beans.DropDownListBean;
import com.telnovex.www.dytx.fragment.ADInfo;
import com.telnovex.www.dytx.fragment.ImageCycleView;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.telnovex.www.dytx.weather.cityselect.PingYinUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表界面
 */
public class ActivityListActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView cityIv;
    private TextView cityTv;
    private LinearLayout cityLl;
    private ImageView provinceIv;
    private TextView provinceTv;
    private LinearLayout provinceLl;
    /**
     * Tapping this area clears both location filters and reloads activities from every region.
     */
    private RelativeLayout countryRl;
    private MyListView listView;
    private ActivityListAdapter activityListAdapter;
    private PullToRefreshView pullToRefreshView;
    /**
     * Anchor for the type list built from the server; onClick sends it to getActivityType.
     */
    private LinearLayout typeIv;
    /**
     * Each type entry routes through onClick, which posts handler message 2 with the entry's own
     * index from 1 to 9.
     */
    private TextView type1;
    private TextView type2;
    private TextView type3;
    private TextView type4;
    private TextView type5;
    private TextView type6;
    private TextView type7;
    private TextView type8;
    private TextView type9;
    private TextView title;
    private ImageView provinceTriangle, cityTriangle;


    /**
     * Popup with the nine fixed type entries; handler message 2 dismisses it after a choice.
     */
    private PopupWindow popWindow;//类型
    private PopupWindow provincePopWindow;//省
    private PopupWindow cityPopWindow;//市
    /**
     * Popup holding the type list fetched from the server, built by showTypePopupwindow.
     */
    private PopupWindow popupWindow;

    /**
     * Ad banner; initView sizes it and getAd fills it.
     */
    private ImageCycleView mAdView;
    private String Tag = "ActivityListActivity";

    /**
     * Rows shown by ActivityListAdapter. Handler message 0 swaps in a new list and message 1
     * appends to it. The adapter reads this field on every call, so it sees the new list after a
     * swap.
     */
    private List<ActivityListBean.AvtivityListData> acListData = new ArrayList<ActivityListBean.AvtivityListData>();
    private List<ActivityListBean.AvtivityListData.ActivityListImgData> acListImgData = new ArrayList<ActivityListBean.AvtivityListData.ActivityListImgData>();
    /**
     * Provinces from handler message 3; Provinceadapter shows them after a leading "不限" row.
     */
    private List<ProvinceCityBean.Data.ProvinceCity> provinceData = new ArrayList<ProvinceCityBean.Data.ProvinceCity>();
    /**
     * Cities of the chosen province from handler message 4; while it is empty the city picker
     * shows a toast instead of opening.
     */
    private List<ProvinceCityBean.Data.ProvinceCity> cityData = new ArrayList<>();

    @Override
    public View initView() {
        // The root is kept in view, and the init helpers below look up their widgets in it.
        view = getLayoutInflater().inflate(R.layout.fragment_activity_list, null);
        title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText(R.string.activity_list_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.activity_list_search).setOnClickListener(this);
        view.findViewById(R.id.activity_list_add).setOnClickListener(this);
        typeIv = (LinearLayout) view.findViewById(R.id.activity_list_type);
        typeIv.setOnClickListener(this);
        mAdView = (ImageCycleView) view.findViewById(R.id.activity_list_ad);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
        // Banner height is 36% of the screen width, using integer division: a 1080 px width gives
        // 1080 * 36 / 100 = 388 px, dropping the 0.8.
        int AdHeigh = CommonUtils.getPhoneWidth(this) * 36 / 100;
        layoutParams.height = AdHeigh;
        mAdView.setLayoutParams(layoutParams);
        // These helpers search view, so they must run after the inflate above.
        initLocationView();
        initRefreshView();
        initListView();
        // The province name picks the ad area. A null or empty name falls back to a fixed name,
        // and the 省 suffix is stripped so the lookup uses the bare name.
        String prover = Mylocation.getProvinces();
        if (prover == null || "".equals(prover)) {
            prover = "惠州";
        }
        prover = prover.replace("省", "");
        getIdByCity(prover);
        return view;
    }

    //初始化地点相关控件
    private void initLocationView() {
        cityLl = (LinearLayout) view.findViewById(R.id.activity_list_city_text_ll);
        provinceLl = (LinearLayout) view.findViewById(R.id.activity_list_province_text_ll);
        countryRl = (RelativeLayout) view.findViewById(R.id.activity_list_county_rl);
        cityIv = (ImageView) view.findViewById(R.id.activity_list_city_img);
        cityTv = (TextView) view.findViewById(R.id.activity_list_city_text);
        city2 = (TextView) view.findViewById(R.id.activity_list_city_text2);

        provinceIv = (ImageView) view.findViewById(R.id.activity_list_province_img);
        provinceTv = (TextView) view.findViewById(R.id.activity_list_province_text);
        province2 = (TextView) view.findViewById(R.id.activity_list_province_text2);

        // The 市 and 省 suffixes are stripped so the labels show bare place names.
        String cityStr = Mylocation.getCity();
        String provideStr = Mylocation.getProvinces();
        cityStr = cityStr.replace("市", "");
        provideStr = provideStr.replace("省", "");
        cityTv.setText(cityStr == null ? "惠州" : cityStr);
        provinceTv.setText(provideStr == null ? "广东" : provideStr);

        cityIv.setOnClickListener(this);
        cityLl.setOnClickListener(this);
        provinceIv.setOnClickListener(this);
        provinceLl.setOnClickListener(this);
        countryRl.setOnClickListener(this);

        // The secondary labels show the pinyin of the main labels with spaces removed. Every place
        // that changes a main label recomputes them.
        city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
        province2.setText(PingYinUtil.getPingYin(provinceTv.getText().toString()).replace(" ", ""));

    }

    // 初始化listview
    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.activity_list_listview);
        activityListAdapter = new ActivityListAdapter();
        listView.setAdapter(activityListAdapter);
        // The position indexes acListData directly, because ActivityListAdapter adds no extra
        // rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityListActivity.this, ActivityDetailActivity.class);
                intent.putExtra("activityId", acListData.get(position).hdid);
                startActivity(intent);
            }
        });
    }

    /**
     * 毫秒转日期
     */
    public static String transferLongToDate(String dateFormat, Long millSec) {
        // SimpleDateFormat uses the default locale and time zone. millSec is unboxed for the Date
        // constructor, so a null throws NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    private void initRefreshView() {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.activity_list_refreshview);
        // 下拉刷新和上拉加载监听
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getActivityData(false);
                pullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshView.onHeaderRefreshComplete(); // 停止
                    }
                }, 600);
            }
        });
        // Pulling up requests the next page; getActivityData refuses once currentPage has passed
        // totalPage.
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                getActivityData(true);
                pullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshView.onFooterRefreshComplete(); // 停止
                    }
                }, 600);
            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These are two independent async requests. Provinces arrive through handler message 3 and
        // rows through message 0, in either order.
        getProvinceData();
        getActivityData(false);
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_list_type: // 弹出类型
                // This type list comes from the server; the nine fixed entries handled below
                // belong to showTypePopWindow.
                getActivityType(v);
                break;
            case R.id.activity_list_city_img: // 选择市
                // cityData fills only after a province is chosen or matched at startup, so an
                // empty list means no province is set yet.
                if (cityData.size() == 0) {
                    Toast.makeText(context, "请先选择所在省", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    showCityPopWindow();
                }
                break;
            case R.id.activity_list_city_text_ll: //市点击事件
                // Tapping the city label reloads page 1 with the current filters.
                getActivityData(false);
                break;
            case R.id.activity_list_province_img:// 选择省
                showProvincePopWindow();
                break;
            case R.id.activity_list_province_text_ll: //省点击事件
                // Tapping the province label reloads page 1 with the current filters.
                getActivityData(false);
                break;
            case R.id.activity_list_county_rl: // 清空地址,查询全部活动
                // With both ids empty, getActivityData builds the nationwide URL.
                provinceId = "";
                cityId = "";
                provinceTv.setText("不限");
                cityTv.setText("不限");
                city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                province2.setText(PingYinUtil.getPingYin(provinceTv.getText().toString()).replace(" ", ""));
                currentPage = 1;
                getActivityData(false);
                break;
            case R.id.activity_list_add: // 发布活动
                startActivity(new Intent(this, PersonalActivityPresentActivity.class));
                break;
            case R.id.activity_list_search: // 搜索界面
                startActivity(new Intent(this, ActivitySearchActivity.class));
                break;
            case R.id.pop_activity_type_1:
                // arg1 carries the entry index; handleMessage maps it to a type string.
                handler.obtainMessage(2, 1, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_2:
                handler.obtainMessage(2, 2, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_3:
                handler.obtainMessage(2, 3, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_4:
                handler.obtainMessage(2, 4, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_5:
                handler.obtainMessage(2, 5, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_6:
                handler.obtainMessage(2, 6, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_7:
                handler.obtainMessage(2, 7, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_8:
                handler.obtainMessage(2, 8, 0).sendToTarget();
                break;
            case R.id.pop_activity_type_9:
                handler.obtainMessage(2, 9, 0).sendToTarget();
                break;
        }
    }


    /**
     * The no-arg Handler is created in a field initializer, so it binds to the looper of the
     * thread that builds the activity. Network callbacks post here, and the list and adapter
     * changes happen in handleMessage. Message codes: 0 is a refreshed page, 1 an appended page, 2
     * a choice from the fixed type popup, 3 the province list and 4 the city list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //下拉刷新 返回数据
                    // The old list is emptied before its reference is replaced with the new page.
                    acListData.clear();
                    acListData = (List<ActivityListBean.AvtivityListData>) msg.obj;
                    // Entries whose category contains "赛事" are removed. After a removal, both i
                    // and j step back, so the element that shifted into slot i is checked next and
                    // the bound shrinks. Example: with [A赛事, B], A is removed and i becomes -1 and
                    // j becomes 1; the next pass checks B at index 0.
                    for (int i = 0, j = acListData.size(); i < j; i++) {
                        if (acListData.get(i).hdleibie.indexOf("赛事") > -1) {
                            acListData.remove(i);
                            i--;
                            j--;
                        }
                    }
                    activityListAdapter.notifyDataSetChanged();
                    break;
                case 1: //上拉加载 返回数据
                    // After the new page is appended, the whole list is filtered again by the same
                    // category rule.
                    acListData.addAll((List<ActivityListBean.AvtivityListData>) msg.obj);
                    for (int i = 0, j = acListData.size(); i < j; i++) {
                        if (acListData.get(i).hdleibie.indexOf("赛事") > -1) {
                            acListData.remove(i);
                            i--;
                            j--;
                        }
                    }
                    activityListAdapter.notifyDataSetChanged();
                    break;
                case 2: //根据活动类别下拉刷新
                    // arg1 1 gives an empty type, which means no category filter. Values 2 to 9
                    // give fixed names. Any other value keeps the previous hdType.
                    switch (msg.arg1) {
                        case 1:
                            hdType = "";
                            break;
                        case 2:
                            hdType = "拼车";
                            break;
                        case 3:
                            hdType = "拼船";
                            break;
                        case 4:
                            hdType = "拼团";
                            break;
                        case 5:
                            hdType = "竞技";
                            break;
                        case 6:
                            hdType = "娱乐";
                            break;
                        case 7:
                            hdType = "吃喝";
                            break;
                        case 8:
                            hdType = "住行";
                            break;
                        case 9:
                            hdType = "其它";
                            break;
                    }
                    // The title shows "全部活动" for the no-filter choice and otherwise the type name.
                    if (msg.arg1 == 1) {
                        title.setText("全部活动");
                    } else {
                        title.setText(hdType);
                    }
                    // Paging restarts at 1 before the filtered reload.
                    currentPage = 1;
                    getActivityData(false);
                    popWindow.dismiss();
                    break;
                case 3: //获取省地区数据
                    provinceData = (List<ProvinceCityBean.Data.ProvinceCity>) msg.obj;
                    // On the first delivery only, the first province whose area_name contains the
                    // located name without 省 is selected, and its cities are fetched. Later
                    // deliveries only replace the list.
                    if (firstUser) {
                        firstUser = false;
                        for (int i = 0, j = provinceData.size(); i < j; i++) {
                            if (provinceData.get(i).area_name.indexOf(Mylocation.getProvinces().replace("省", "")) > -1) {
                                provinceId = provinceData.get(i).area_id;
                                getCityData();
                                break;
                            }
                        }

                    }
                    break;
                case 4: //获取市地区数据
                    cityData = (List<ProvinceCityBean.Data.ProvinceCity>) msg.obj;
                    // cityAdapter is one shared instance, so an open city popup shows the new
                    // cities at once.
                    cityAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Stays true until the first province list arrives, which limits the automatic province match
     * to startup.
     */
    private boolean firstUser = true;

    // 获取省地区列表
    private void getProvinceData() {
        // Without a network connection, a toast is shown and no request is sent.
        if (!NetUtils.hasNetInfo(context)) {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            return;
        }
        OkHttpClientManager.getAsyn(NetworkConstant.REQ_LOCATION_PROVINCE, new OkHttpClientManager.ResultCallback<ProvinceCityBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "连接服务器失败!", Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(ProvinceCityBean response) {
                if (response != null) {
                    if (response.code == 200) {
                        if (response.datas != null) {
                            // The list is passed on only when code is 200 and datas is non-null.
                            // Any other response is ignored without feedback.
                            handler.obtainMessage(3, response.datas.area_list).sendToTarget();
                        }
                    }
                }
            }
        });
    }


    /**
     * Banner entries appended by getAd and handed to mAdView.
     */
    private ArrayList<ADInfo> infos = new ArrayList<>();

    private void getCityData() {
        if (!NetUtils.hasNetInfo(context)) {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // provinceId is appended to the city URL, so it must be set first. Both handler message 3
        // and the province popup set it before calling here.
        OkHttpClientManager.getAsyn(NetworkConstant.REQ_LOCATION_CITY + provinceId, new OkHttpClientManager.ResultCallback<ProvinceCityBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "连接服务器失败!", Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(ProvinceCityBean response) {
                if (response != null) {
                    if (response.code == 200) {
                        if (response.datas != null) {
                            handler.obtainMessage(4, response.datas.area_list).sendToTarget();
                        }
                    }
                }
            }
        });
    }

    /**
     * currentPage is the next page to request. totalPage starts at 1000, which allows paging until
     * the first response supplies the real count.
     */
    private int currentPage = 1;
    private int totalPage = 1000;

    /**
     * add true fetches the next page and appends it; add false restarts at page 1 and replaces the
     * list.
     */
    private void getActivityData(final boolean add) {
        // Example: with total_page 2, a refresh loads page 1 and currentPage becomes 2. A
        // load-more fetches page 2 and currentPage becomes 3. The next load-more stops here with
        // "没有更多数据了".
        if (currentPage > totalPage && add) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_LONG).show();
            return;
        } else {
            if (!add) {
                currentPage = 1;
            }
        }
        if (!NetUtils.hasNetInfo(context)) {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // 省不存在查询全国,省存在查询省,市存在查询市
        String url = "";
        // The URL depends on the filters. With no province it is nationwide with show_type=0. A
        // province alone adds sheng_id with show_type=1. A province and a city add hdaddrrshi with
        // show_type=2. hdType is appended in every branch, even when empty.
        if (provinceId.contentEquals("")) {
            url = NetworkConstant.REQ_ACTIVITY_LIST + "&curpage=" + String.valueOf(currentPage) + "&hdleibie=" + hdType + "&show_type=0";
        } else if (cityId.contentEquals("")) {
            url = NetworkConstant.REQ_ACTIVITY_LIST + "&sheng_id=" + provinceId + "&curpage=" + String.valueOf(currentPage) + "&hdleibie=" + hdType + "&show_type=1";
        } else {
            url = NetworkConstant.REQ_ACTIVITY_LIST + "&sheng_id=" + provinceId + "&hdaddrrshi=" + cityId + "&curpage=" + String.valueOf(currentPage) + "&hdleibie=" + hdType + "&show_type=2";
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ActivityListBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "连接服务器失败!", Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(ActivityListBean response) {
                if (response != null) {
                    if (response.code == 200) {
                        if (response.data != null) {
                            Log.e("test", "response.data   " + response.data.toString());
                            // totalPage is refreshed from every successful response.
                            totalPage = response.total_page;
                            if (!add) {
                                Toast.makeText(context, "数据已刷新成功", Toast.LENGTH_LONG).show();
                                handler.obtainMessage(0, response.data).sendToTarget();//传递下拉刷新数据
                            } else {
                                totalPage = response.total_page;
                                Toast.makeText(context, "新数据已成功加载！", Toast.LENGTH_LONG).show();
                                handler.obtainMessage(1, response.data).sendToTarget();//传递上拉加载数据
                            }
                            // currentPage advances only after a successful response, so a failed
                            // request leaves the same page to retry.
                            currentPage++;
                        }
                    }
                }
            }
        });
    }


    /**
     * Pinyin labels under the city and province names.
     */
    private TextView city2;
    private TextView province2;
    private ListView provinceListView, cityListView;


    /**
     * An empty string means "no filter" for each of these three fields. getActivityData tests
     * provinceId and cityId to choose its URL.
     */
    private String hdType = "";//活动类别
    private String provinceId = "";
    private String cityId = "";


    /**
     * Holds one more row than provinceData, for the leading "不限" row at position 0; row n shows
     * provinceData[n - 1].
     */
    class Provinceadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return provinceData.size() + 1;
        }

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
            View view = inflater.inflate(R.layout.item_activity_area, null);
            TextView textview = (TextView) view.findViewById(R.id.item_activity_pop_area);
            if (position == 0) {
                textview.setText("不限");
            } else {
                textview.setText(provinceData.get(position - 1).area_name);
            }
            return view;
        }
    }

    // 显示活动类型弹窗
    private void showTypePopWindow() {
        // Builds a 200 px wide focusable popup of nine fixed type entries, and routes each entry's
        // click through onClick.
        View vPopWindow = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_activity_type, null, false);
        popWindow = new PopupWindow(vPopWindow, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        type1 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_1);
        type2 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_2);
        type3 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_3);
        type4 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_4);
        type5 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_5);
        type6 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_6);
        type7 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_7);
        type8 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_8);
        type9 = (TextView) vPopWindow.findViewById(R.id.pop_activity_type_9);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        type5.setOnClickListener(this);
        type6.setOnClickListener(this);
        type7.setOnClickListener(this);
        type8.setOnClickListener(this);
        type9.setOnClickListener(this);

        // The window is dimmed to half alpha while the popup shows. The dismiss listener below
        // restores alpha 1 and clears the flag, so the two must stay paired or the screen stays
        // dim.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        // A background drawable is set so that touches outside the popup dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        popWindow.showAsDropDown(typeIv, 20, 0);
    }


    // 显示省地区弹窗
    private void showProvincePopWindow() {
        // Province picker: a list of provinces with a leading "不限" row.
        View vPopWindow = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_activity_list_location, null, false);
        provinceListView = (ListView) vPopWindow.findViewById(R.id.pop_activity_list_location_lv);//lv
        provinceTriangle = (ImageView) vPopWindow.findViewById(R.id.v_triangle);
        provinceTriangle.setAlpha(0.9f);
        Provinceadapter provinceadapter = new Provinceadapter();
        provinceListView.setAdapter(provinceadapter);
        provinceadapter.notifyDataSetChanged();
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, "不限", clears both ids and cityData, so the city picker refuses to
                // open until another province is chosen. Other positions map to
                // provinceData[position - 1].
                provincePopWindow.dismiss();
                if (position == 0) {
                    provinceId = "";
                    cityId = "";
                    provinceTv.setText("不限");
                    cityTv.setText("不限");
                    cityData.clear();
                    city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                    province2.setText(PingYinUtil.getPingYin(provinceTv.getText().toString()).replace(" ", ""));
                } else {
                    provinceId = provinceData.get(position - 1).area_id;
                    String provinceName = provinceData.get(position - 1).area_name + "";
                    provinceName = provinceName.replace("省", "");
                    provinceTv.setText(provinceName);
                    // The city list is fetched asynchronously and arrives later as handler message
                    // 4. Meanwhile the city label shows "不限".
                    getCityData();
                    cityTv.setText("不限");
                    city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                    province2.setText(PingYinUtil.getPingYin(provinceTv.getText().toString()).replace(" ", ""));
                }
                // Every choice reloads page 1 with the new filters.
                currentPage = 1;
                getActivityData(false);
            }
        });
        // The popup is 100 dp wide and a fixed 1000 px tall, and focusable so it takes key and
        // touch input.
        provincePopWindow = new PopupWindow(vPopWindow, DensityUtil.dip2px(context, 100), 1000, true);
        // Dims the window while the picker shows; the dismiss listener undoes it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        provincePopWindow.setFocusable(true);
        provincePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        provincePopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown below the province arrow, shifted up by 30 px.
        provincePopWindow.showAsDropDown(provinceIv, 0, -30);
    }

    /**
     * A single instance that both showCityPopWindow and handler message 4 use.
     */
    private CityAdapter cityAdapter = new CityAdapter();

    /**
     * Same row layout as Provinceadapter: a leading "不限" row, then cityData shifted by one.
     */
    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cityData.size() + 1;
        }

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
            View view = inflater.inflate(R.layout.item_activity_area, null);
            TextView textview = (TextView) view.findViewById(R.id.item_activity_pop_area);
            if (position == 0) {
                textview.setText("不限");
            } else {
                textview.setText(cityData.get(position - 1).area_name);
            }
            return view;
        }

    }

    /**
     * Callbacks for the ad banner.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        public void onImageClick(ADInfo info, int position, View imageView) {
            String url = info.getContent();
            // Opens WebActivity only when Settings.checkUrlisNull says the link is present. The
            // title comes from the ADInfo type, which getAd fills with the ad title.
            if (!Settings.checkUrlisNull(url)) {
                Intent intent = new Intent(ActivityListActivity.this,
                        WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", info.getType());
                startActivity(intent);
            }
        }

        public void displayImage(String imageURL, ImageView imageView) {
            // Loads banner images through the ImageLoader singleton.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };


    // 显示市地区弹窗
    private void showCityPopWindow() {
        View vPopWindow = inflater.inflate(R.layout.pop_activity_list_location, null, false);
        cityListView = (ListView) vPopWindow.findViewById(R.id.pop_activity_list_location_lv);//lv
        cityTriangle = (ImageView) vPopWindow.findViewById(R.id.v_triangle);
        cityTriangle.setAlpha(0.9f);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears only cityId and keeps the province filter, so the query falls
                // back to the province level. Other positions take the city id and its name
                // without 市.
                cityPopWindow.dismiss();
                if (position == 0) {
                    cityId = "";
                    cityTv.setText("不限");
                    city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                } else {
                    cityId = cityData.get(position - 1).area_id;
                    String cityName = cityData.get(position - 1).area_name.replace("市", "");
                    cityTv.setText("" + cityName);
                    city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                }
                // Each choice reloads page 1 with the new filters.
                currentPage = 1;
                getActivityData(false);
            }
        });
        // The popup is 120 dp wide and 1000 px tall; it is shown below the city arrow, shifted up
        // by 30 px.
        cityPopWindow = new PopupWindow(vPopWindow, DensityUtil.dip2px(context, 120), 1000, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        cityPopWindow.setFocusable(true);
        cityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        cityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        cityPopWindow.showAsDropDown(cityIv, 0, -30);
    }


    /**
     * Binds one row per acListData entry. A ViewHolder cached in the row's tag lets recycled rows
     * skip findViewById.
     */
    private class ActivityListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return acListData.size();
        }

        @Override
        public Object getItem(int position) {
            return acListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.e("test", "position   " + position);
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_activity_list, null);
                viewHolder.background = (ImageView) convertView.findViewById(R.id.item_activity_list_background_img);
                viewHolder.juli = (TextView) convertView.findViewById(R.id.item_activity_list_juli);
                viewHolder.likeNum = (TextView) convertView.findViewById(R.id.item_activity_list_like_num);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_activity_list_like_name);
                viewHolder.price = (TextView) convertView.findViewById(R.id.item_activity_list_price);
                viewHolder.price2 = (TextView) convertView.findViewById(R.id.item_activity_list_price_original);
                viewHolder.state = (TextView) convertView.findViewById(R.id.item_activity_list_state);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_activity_list_title);
                viewHolder.people = (TextView) convertView.findViewById(R.id.item_activity_list_people);
                viewHolder.ad = (ImageView) convertView.findViewById(R.id.item_activity_list_layout_ad);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_activity_list_time);
                viewHolder.typeTv = (TextView) convertView.findViewById(R.id.item_activity_list_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //图片
            ImageLoader.getInstance().displayImage(acListData.get(position).hdimg2, viewHolder.background);
            // 收藏
            viewHolder.likeNum.setText(String.valueOf(acListData.get(position).zhansum));
            // 地址
            viewHolder.name.setText(acListData.get(position).hdaddrr);
            // 距离
            viewHolder.juli.setText("距离 " + CommonUtils.getDistanceByLocation(acListData.get(position).hd_y, acListData.get(position).hd_x));
            // 标题
            viewHolder.title.setText(acListData.get(position).hdname);
            // 活动价格
            viewHolder.price.setText("¥" + CommonUtils.getStandardPriceString(acListData.get(position).hdjine));
            // 原价
            viewHolder.price2.setText("原价：¥" + CommonUtils.getStandardPriceString(acListData.get(position).hdjineyuan));
            // 剩余人数
            viewHolder.people.setText("剩余" + acListData.get(position).shengyusum + "人");
            // 状态
            if (acListData.get(position).hdstate.contentEquals("0")) { // 活动已失效
                viewHolder.state.setText("已失效");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_has_start);
            } else if (acListData.get(position).hdstate.contentEquals("1")) { // 报名未开始
                viewHolder.state.setText("未开始");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_not_start);
            } else if (acListData.get(position).hdstate.contentEquals("2")) { // 开始
                viewHolder.state.setText("已开始");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_has_start);
            } else if (acListData.get(position).hdstate.contentEquals("3")) { // 活动已结束
                viewHolder.state.setText("已结束");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_has_start);
            }
            // 活动时间
            String beginTime = acListData.get(position).hdbaoendtime;  // 报名截止时间
            String endTime = acListData.get(position).hdendtime;   // 活动结束时间
            beginTime = transferLongToDate("MM.dd", Long.parseLong(beginTime + "000"));
            endTime = transferLongToDate("MM.dd", Long.parseLong(endTime + "000"));
            // Shows the range as "MM.dd~MM.dd".
            viewHolder.time.setText(beginTime + "~" + endTime);
            //类型
            viewHolder.typeTv.setText(acListData.get(position).hdleibie);
            return convertView;
        }
    }

    /**
     * Widgets of one list row, stored in the row's tag.
     */
    class ViewHolder {
        ImageView background;  // 背景
        TextView zhuanfa; // 转发
        TextView juli;  // 距离
        TextView likeNum; // 收藏
        TextView name; // 地址
        TextView price; // 现价
        TextView price2; // 原价
        TextView state; // 状态
        TextView title; // 标题
        TextView people; // 人数
        ImageView ad; // 广告
        TextView time; // 时间
        TextView typeTv;//活动类型
    }

    /**
     * Looks up an area id by name; initView passes the province name here. On error the exception
     * is only logged and no banner is loaded.
     */
    private void getIdByCity(String cityName) {
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + cityName, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if (response != null) {
                    if (response.code == 200 && response.data != null && response.data.size() > 0) {
                        // Only the first match is used. An empty data list loads no ads.
                        String cityId = response.data.get(0).area_id;
                        getAd(cityId);
                    }
                }
            }
        });
    }

    //获取广告
    private void getAd(String provinceId) {
        // The ad request carries the looked-up area_id and a fixed ap_id, and is sent as a Volley
        // POST on the shared request queue.
        String url = NetworkConstant.GETADVER + "&area_id=" + provinceId + "&ap_id=1058";
        Log.e(Tag, "请求顶部广告url：" + url);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {

                // The body goes through Settings.decode before JSON parsing. The data field is
                // itself parsed as an object, and its adv_info field as an array.
                String s = Settings.decode(arg0);
                Log.e(Tag, "广告返回:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String data = jsonObject.getString("data");
                    JSONObject jsonObject2 = new JSONObject(data);
                    String avStr = jsonObject2.getString("adv_info");
                    JSONArray adList = new JSONArray(avStr);
                    int adListSize = adList.length();
                    String picUrl;//广告图片url
                    String jUrl;//跳转url
                    String title;//标题
                    // Each ad's pic, url and title go into ADInfo's url, content and type, and are
                    // appended to infos. The banner is set only when at least one ad came back. A
                    // missing key throws JSONException, which is caught below, so the banner stays
                    // unchanged.
                    if (adListSize > 0) {

                        for (int i = 0; i < adListSize; i++) {
                            JSONObject object = adList.getJSONObject(i);
                            picUrl = object.getString("pic");
                            jUrl = object.getString("url");
                            title = object.getString("title");
                            ADInfo info = new ADInfo();
                            info.setUrl(picUrl);
                            info.setContent(jUrl);
                            info.setType(title);
                            infos.add(info);
                        }
                        mAdView.setImageResources(infos, mAdCycleViewListener);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Volley failures are only logged; the banner stays empty.
                Log.e(Tag, "error === " + arg0.toString());

            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Entry 0 is always the "全部" placeholder; the type names from the server follow it.
     */
    private List<DropDownListBean> typeList = new ArrayList<>();

    //展示下拉列表
    private void showTypePopupwindow(View view) {
        // One-column grid, which lays the types out as a single vertical list.
        View contentView = LayoutInflater.from(this).inflate(R.layout.fishshop_more_popwindow, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.find_drop_down_list_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        DropDownListAdapter dropDownListAdapter = new DropDownListAdapter(typeList);
        recyclerView.setAdapter(dropDownListAdapter);

        //弹出下拉框
        //获取屏幕信息
        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();

        // Example: if dip2px returns 15, popDy is -15 and the width is 1080 / 2 + 1.5 * -15 =
        // 517.5, truncated to 517 on a 1080 px screen.
        int popDy = -CommonUtils.dip2px(this, 5);
        int widthPop = (int) ((width / 2) + 1.5 * popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Shown below the anchor; the negative popDy lifts it up.
        popupWindow.showAsDropDown(view, 0, popDy);

        dropDownListAdapter.setItemClickListener(new DropDownListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了第" + position + "个，他的名称是" + typeList.get(position).getSc_name());

                // "全部" at position 0 gives an empty hdType, meaning no category filter.
                // getActivityData(false) then restarts at page 1.
                if (position == 0) {
                    hdType = "";
                } else {
                    hdType = typeList.get(position).getSc_name();
                }

                getActivityData(false);
                popupWindow.dismiss();
            }
        });
    }

    //获取活动类别
    private void getActivityType(final View view) {
        // The list is rebuilt on every tap, so repeated taps do not duplicate entries.
        typeList.clear();
        DropDownListBean allTypes = new DropDownListBean();
        allTypes.setSc_name("全部");
        allTypes.setSc_id("-1");
        typeList.add(allTypes);
        String url = NetworkConstant.GETACTIVITYTYPE;
        Log.e(Tag, "类别请求url:" + url);
        final DrawableDialog dialog = new DrawableDialog(context);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e(Tag, "类别返回：" + s1);
                // The dialog is dismissed in both the success and the error callback.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    String state = jsonObject.getString("state");
                    // Only the "success" state fills the list and opens the popup. Each entry
                    // takes its name from hdtname and gets the fixed id "-1".
                    if (state.equals("success")) {
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                            String typeNanme = obj.getString("hdtname");
                            DropDownListBean b = new DropDownListBean();
                            b.setSc_id("-1");
                            b.setSc_name(typeNanme);
                            typeList.add(b);
                        }
                        showTypePopupwindow(view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(Tag, "类别列表大小是：" + typeList.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure a toast is shown and no popup opens.
                Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
