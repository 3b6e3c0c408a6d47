/*
 * Shows a paged list of events of the "赛事" type, filtered by province and city, with an ad
 * carousel above the list. initView sets up the header, filter bar, pull-to-refresh and list, then
 * turns the located province name into an id; that callback stores provinceId, loads the
 * province's ads and asks for its cities. The first city list to arrive is matched against the
 * located city to pick cityId and load the first page. The network callbacks hand their lists to
 * the handler, which swaps them into the fields the adapters read. provinceId, cityId, currentPage
 * and totalPage are shared by the filter pickers, the refresh gestures and the click handlers, and
 * every one of them ends in getActivityData.
 */
package com.telnovex.www.dytx.activity.forum;

import android.content.Context;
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
import android.widget.AbsListView;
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
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.activity.ActivitySearchActivity;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityPresentActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.activity.ActivityListBean;
import com.telnovex.www.dytx.beans.activity.ProvinceCityBean;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ADInfo;
import com.telnovex.www.dytx.fragment.ImageCycleView;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.LogUtil;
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
 * 赛事列表界面
 */

public class CompetitiveListActivity extends MyBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {


    /**
     * Log tag used by the scroll, ad and error logging in this class.
     */
    private String Tag = "ActivityListActivity";
    private TextView title;
    private RelativeLayout provinceRl;   //总了市省切换部分
    private LinearLayout cityLl, provinceLl;   //市级总布局
    private RelativeLayout countryRl;    //区县部分总布局
    private TextView province2, city2;

    private ImageView cityIv, provinceIv, vPopWindowViewById, viewById, typeIv;
    private TextView cityTv, provinceTv;
    private ListView cityListView, provinceListView;
    private PopupWindow cityPopWindow, provincePopWindow;
    private MyListView listView;
    private ImageCycleView mAdView;

    private ActivityListAdapter activityListAdapter;

    /**
     * Rows shown by activityListAdapter; the handler replaces or extends it, and the list item
     * click reads it by position.
     */
    private List<ActivityListBean.AvtivityListData> acListData = new ArrayList<>();
    private List<ActivityListBean.AvtivityListData.ActivityListImgData> acListImgData = new ArrayList<>();
    /**
     * Province and city lists for the two pickers; each is filled only through handler messages 3
     * and 4, and an empty cityData blocks the city picker.
     */
    private List<ProvinceCityBean.Data.ProvinceCity> provinceData = new ArrayList<>();
    private List<ProvinceCityBean.Data.ProvinceCity> cityData = new ArrayList<>();

    /**
     * 下拉刷新,上拉加载
     */
    private PullToRefreshView pullToRefreshView;


    /**
     * Main-thread hub for network results: what 0 replaces the event rows (refresh), 1 appends a
     * page, 3 stores provinces and 4 stores cities. It is created in a field initializer, so it is
     * bound to the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://创建适配、刷新
                    // The field is then pointed at the response list itself; the adapter reads
                    // acListData on every call, so it sees the new rows, and later page loads
                    // append to this same list.
                    acListData.clear();
                    acListData = (List<ActivityListBean.AvtivityListData>) msg.obj;
                    activityListAdapter.notifyDataSetChanged();

                    break;
                case 1://加载新数据
                    // Appends the next page to the rows already shown, so the positions of
                    // existing rows do not change.
                    acListData.addAll((List<ActivityListBean.AvtivityListData>) msg.obj);
                    activityListAdapter.notifyDataSetChanged();
                    break;
                case 3: //获得省份数据
                    // No adapter is notified here because the province picker builds a fresh
                    // adapter each time it opens.
                    provinceData = (List<ProvinceCityBean.Data.ProvinceCity>) msg.obj;
                    break;
                case 4://获得市数据
                    // cityAdapter is shared with the city popup, so notifying it updates an open
                    // or later-opened city list.
                    cityData = (List<ProvinceCityBean.Data.ProvinceCity>) msg.obj;
                    cityAdapter.notifyDataSetChanged();

                    // Only the first city list that arrives is matched against the device
                    // location; firstUser is cleared whether or not a match is found.
                    if (firstUser) {
                        // The "市" suffix is stripped so that, for example, a located "深圳市" matches
                        // an area_name containing "深圳".
                        String nowC = Mylocation.getCity().replace("市", "");
                        LogUtil.e("当前定位的市是：" + nowC);
                        firstUser = false;
                        int length = cityData.size();
                        for (int i = 0; i < length; i++) {
                            LogUtil.e("比较：" + cityData.get(i).area_name + "  和  " + nowC);
                            // This is a substring test on the server name, and the first city that
                            // contains the located name wins and triggers a fresh first-page load.
                            if (cityData.get(i).area_name.indexOf(nowC) > -1) {
                                LogUtil.e("找到了，应该停止");
                                cityId = cityData.get(i).area_id;
                                getActivityData(false);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View initView() {
        // Builds the screen from the shared activity-list layout, retitles it, and hides the
        // "more" and "add" buttons that this screen does not use.
        view = getLayoutInflater().inflate(R.layout.fragment_activity_list, null);
        title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText(R.string.competitive_list_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.activity_list_search).setOnClickListener(this);
        view.findViewById(R.id.activity_list_more).setVisibility(View.GONE);
        view.findViewById(R.id.activity_list_add).setVisibility(View.INVISIBLE);
        mAdView = (ImageCycleView) view.findViewById(R.id.activity_list_ad);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdView.getLayoutParams();
        // The ad banner height is 36% of the screen width, so a 1080-pixel-wide phone gets
        // 1080*36/100 = 388 px (integer division).
        int height = CommonUtils.getPhoneWidth(this) * 36 / 100;
        layoutParams.height = height;
        mAdView.setLayoutParams(layoutParams);

        initLocationView();
        initRefreshView();
        initListView();
        //先将地址的汉字转id
        String prover = Mylocation.getProvinces();
        // Without a located province the lookup falls back to "广东".
        if (prover == null || "".equals(prover)) {
            prover = "广东";
        }
        // The "省" suffix is removed before the name-to-id lookup, for example "广东省" becomes "广东".
        prover = prover.replace("省", "");
        // This asynchronous lookup drives the rest of startup: provinceId, ads, the city list and,
        // through handler message 4, the first list load.
        getIdByCity(prover);
        return view;
    }

    /**
     * Binds the province, city and county filter controls. The icons open pickers, the text blocks
     * reload the list with the current filters, and the county block clears both filters.
     */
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

        cityIv.setOnClickListener(this);
        cityLl.setOnClickListener(this);
        provinceIv.setOnClickListener(this);
        provinceLl.setOnClickListener(this);
        countryRl.setOnClickListener(this);

    }


    /**
     * Tapping a row opens the detail screen with that row's hdid, read from acListData at the
     * tapped position.
     */
    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.activity_list_listview);
        activityListAdapter = new ActivityListAdapter();
        listView.setAdapter(activityListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompetitiveListActivity.this, ActivityDetailActivity.class);
                intent.putExtra("activityId", acListData.get(position).hdid);
                startActivity(intent);
            }
        });
        // The scroll callbacks below only log positions; paging is driven by the pull-to-refresh
        // footer instead.
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

        // i is the new scroll state reported by AbsListView.
        Log.e(Tag, "i==" + i);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // i is the first visible item, i1 the number visible and i2 the total item count.
        Log.e(Tag, "i=" + i + "   i1=" + i1 + "   i2=" + i2);
    }


    /**
     * 将长整型转换为时间字符串
     */
    public static String transferLongToDate(String dateFormat, Long millSec) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone;
        // millSec is milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }


    /**
     * ListView刷新部分
     */
    private void initRefreshView() {
        // 下拉刷新,上拉加载
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.activity_list_refreshview);
        // 下拉刷新
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {

                // A pull-down reloads from page 1 with the current province and city filters.
                getActivityData(false);

                // The header spinner is closed after a fixed 2 seconds, whether or not the request
                // has finished.
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshView.onHeaderRefreshComplete();

                    }
                }, 2000);

            }
        });

        // 上拉加载
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // A pull-up requests the next page; getActivityData shows a toast instead when
                // currentPage is already past totalPage.
                getActivityData(true);
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshView.onFooterRefreshComplete();
                    }
                }, 2000);

            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the province picker list; its result reaches the handler as message 3.
        getProvinceData();
        String cityStr = Mylocation.getCity();
        String provideStr = Mylocation.getProvinces();
        // Located names are shown without the "市"/"省" suffix, and the second text line under each
        // shows the name in pinyin with spaces removed.
        cityStr = cityStr.replace("市", "");
        provideStr = provideStr.replace("省", "");
        provinceTv.setText(provideStr);
        cityTv.setText(cityStr);
        city2.setText(PingYinUtil.getPingYin(cityStr).replace(" ", ""));
        province2.setText(PingYinUtil.getPingYin(provideStr).replace(" ", ""));
    }

    /**
     * 获得省份数据
     */
    private void getProvinceData() {
        // With no network only a toast is shown, and provinceData stays empty, so the picker shows
        // just the "全部省" row.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_LOCATION_PROVINCE, new OkHttpClientManager.ResultCallback<ProvinceCityBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ProvinceCityBean response) {
                    // Only a code of 200 with a non-null datas is handed on; any other reply
                    // leaves the province list unchanged.
                    if (response != null && response.code == 200) {
                        if (response.datas != null) {
                            handler.obtainMessage(3, response.datas.area_list).sendToTarget();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获得市级数据
     */
    private void getCityData() {
        // Needs provinceId to be set, because the id is appended directly to the city endpoint
        // URL.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_LOCATION_CITY + provinceId, new OkHttpClientManager.ResultCallback<ProvinceCityBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ProvinceCityBean response) {
                    if (response != null && response.code == 200) {
                        if (response.datas != null) {
                            // Message 4 replaces cityData, refreshes the city picker and, the
                            // first time only, picks the located city.
                            handler.obtainMessage(4, response.datas.area_list).sendToTarget();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获得活动列表数据
     *
     * @param isAdd 是否是加载新数据
     */
    private void getActivityData(final boolean isAdd) {
        // Loading more stops once the next page to fetch is past the server's page count; for
        // example, with total_page 3, after pages 1–3 currentPage is 4 and a load-more only shows
        // "没有更多数据了". A refresh is never blocked here.
        if (currentPage > totalPage && isAdd) {
            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_LONG).show();
        } else {
            // A refresh always restarts at page 1, even when the request below is skipped for lack
            // of a network.
            if (!isAdd) {//刷新数据
                currentPage = 1;
            }
            if (NetUtils.hasNetInfo(context)) {
                // The filter part of the URL: no province gives "&show_type=0"; a province alone
                // gives "&sheng_id=P&show_type=1"; a province and a city give
                // "&sheng_id=P&hdaddrrshi=C&show_type=2".
                String url = NetworkConstant.REQ_ACTIVITY_LIST + "&curpage=" + String.valueOf(currentPage) + "&hdleibie=" + hdType;
                if (!provinceId.contentEquals("")) {//已选省
                    url = url + "&sheng_id=" + provinceId;
                } else {
                    url = url + "&show_type=0";
                }
                if (!cityId.contentEquals("")) {//已选市
                    url = url + "&hdaddrrshi=" + cityId + "&show_type=2";
                }
                //如果地址里有sheng_id，而且没有hdaddrrshi
                if (url.indexOf("sheng_id") > -1 && url.indexOf("hdaddrrshi") < 0) {
                    // Added only when a province is set without a city, so the province-only case
                    // ends with show_type=1.
                    url = url + "&show_type=1";
                }
                // The same callback serves a refresh and a load-more; isAdd decides whether the
                // rows are replaced (message 0) or appended (message 1).
                OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ActivityListBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(ActivityListBean response) {
                        if (response != null && response.code == 200 && response.data != null) {
                            Log.e("test", "response.data   " + response.data.toString());

                            // totalPage starts at 1000 and is taken from the first successful
                            // response, which limits later load-more calls.
                            totalPage = response.total_page;
                            if (!isAdd) {//刷新
                                Toast.makeText(context, "数据已刷新成功", Toast.LENGTH_LONG).show();
                                handler.obtainMessage(0, response.data).sendToTarget();
                            } else {//加载新数据
                                totalPage = response.total_page;
                                Toast.makeText(context, "新数据已成功加载！", Toast.LENGTH_LONG).show();
                                handler.obtainMessage(1, response.data).sendToTarget();
                            }
                            // Advanced only on success, so after refreshing page 1 the next
                            // load-more asks for page 2, and a failed request leaves the page
                            // number where it was.
                            currentPage++;
                        }
                    }
                });
            } else {
                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Province picker rows: row 0 is the "全部省" (all provinces) entry, and row p > 0 maps to
     * provinceData[p - 1], so three provinces give four rows and row 2 shows provinceData[1].
     */
    class Provinceadapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The extra 1 accounts for the "全部省" row, so the count is at least 1 even when no
            // provinces have loaded.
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
            // A new row view is inflated on every call; convertView is not reused.
            View view = inflater.inflate(R.layout.item_activity_area, null);
            TextView textview = (TextView) view.findViewById(R.id.item_activity_pop_area);
            if (position == 0) {
                textview.setText("全部省");
            } else {
                textview.setText(provinceData.get(position - 1).area_name);
            }
            return view;
        }
    }


    /**
     * Builds and shows a new province popup each time it is called, anchored under the province
     * icon, and dims the activity window until the popup is dismissed.
     */
    private void showProvincePopWindow() {
        /**
         * 定义默认pop窗口的布局控件
         */
        View vPopWindow;

        //获取布局填充器
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Province and city popups share one layout: a list plus a triangle pointer image drawn at
        // 0.9 alpha.
        vPopWindow = inflater.inflate(R.layout.pop_activity_list_location, null, false);
        provinceListView = (ListView) vPopWindow.findViewById(R.id.pop_activity_list_location_lv);
        vPopWindowViewById = (ImageView) vPopWindow.findViewById(R.id.v_triangle);
        vPopWindowViewById.setAlpha((float) 0.9);

        // A fresh adapter over the current provinceData, so provinces that arrived after an
        // earlier popup are shown.
        Provinceadapter provinceadapter = new Provinceadapter();
        provinceListView.setAdapter(provinceadapter);
        provinceadapter.notifyDataSetChanged();

        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed first, and its dismiss listener restores the window
                // brightness before the list reloads.
                provincePopWindow.dismiss();
                // Choosing "全部省" clears both ids, shows "不限" for both, and empties cityData so the
                // city icon asks for a province first.
                if (position == 0) {
                    provinceId = "";
                    cityId = "";
                    provinceTv.setText("不限");
                    province2.setText(PingYinUtil.getPingYin(provinceTv.getText().toString()).replace(" ", ""));
                    cityTv.setText("不限");
                    city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                    cityData.clear();
                } else {
                    // Picking a province stores its id and name and fetches that province's cities
                    // asynchronously; the list reload below does not wait for them.
                    provinceId = provinceData.get(position - 1).area_id;
                    provinceTv.setText(provinceData.get(position - 1).area_name);
                    province2.setText(PingYinUtil.getPingYin(provinceTv.getText().toString()).replace(" ", ""));

                    //省份已经改变，从新获得市级市有数据
                    getCityData();
                }
                // Any province change resets the city to "不限", so the reload filters by province
                // alone (show_type=1) or by nothing.
                cityTv.setText("不限");
                city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                cityId = "";
                currentPage = 1;
                getActivityData(false);
            }
        });

        /**
         * 创建PopupWindow对象，指定宽度和高度
         */
        provincePopWindow = new PopupWindow(vPopWindow, DensityUtil.dip2px(context, 100), 1000, true);
        // 设置颜色为半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Setting the window alpha to 0.5 and adding FLAG_DIM_BEHIND dims the activity behind the
        // popup.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // 设置点击窗口外边窗口消失
        provincePopWindow.setFocusable(true);
        //在dismiss中恢复透明度
        provincePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Undoes the dimming by restoring alpha 1 and clearing FLAG_DIM_BEHIND; both pickers
            // use the same pairing.
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // 设置背景色
        provincePopWindow.setBackgroundDrawable(new BitmapDrawable());
        // An empty BitmapDrawable background lets touches outside the popup dismiss it; the popup
        // is 100 dp wide, 1000 px tall, and shifted up 30 px over its anchor.
        provincePopWindow.showAsDropDown(provinceIv, 0, -30);
    }

    /**
     * One city adapter for the activity's lifetime, so handler message 4 can refresh it whether or
     * not the popup is open.
     */
    private CityAdapter cityAdapter = new CityAdapter();


    /**
     * City picker rows: row 0 is "全部市" (all cities), and row p > 0 maps to cityData[p - 1].
     */
    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row more than cityData; onClick only opens the popup when cityData is not empty.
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
                textview.setText("全部市");
            } else {
                textview.setText(cityData.get(position - 1).area_name);
            }
            return view;
        }
    }


    /**
     * Same popup setup as the province picker, but it reuses the shared cityAdapter and anchors
     * under the city icon.
     */
    private void showCityPopWindow() {
        View vPopWindow;
        vPopWindow = inflater.inflate(R.layout.pop_activity_list_location, null, false);

        cityListView = (ListView) vPopWindow.findViewById(R.id.pop_activity_list_location_lv);
        viewById = (ImageView) vPopWindow.findViewById(R.id.v_triangle);
        viewById.setAlpha((float) 0.9);

        cityListView.setAdapter(cityAdapter);

        // Row 0 clears the city filter and row p selects cityData[p - 1]; either way the list
        // reloads from page 1 with the current province.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityPopWindow.dismiss();
                if (position == 0) {
                    cityId = "";
                    cityTv.setText("不限");
                    city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                } else {
                    // With a province and a city set, the reload requests show_type=2 for this
                    // city id.
                    cityId = cityData.get(position - 1).area_id;
                    cityTv.setText(cityData.get(position - 1).area_name);
                    city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                }
                // getActivityData(false) also resets currentPage to 1, so this line only repeats
                // that reset.
                currentPage = 1;
                getActivityData(false);

            }
        });

        /**
         * 创建PopupWindow对象，指定宽度和高度
         */
        cityPopWindow = new PopupWindow(vPopWindow, DensityUtil.dip2px(context, 100), 1000, true);
        // 设置颜色为半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window while the city popup is open; the dismiss listener below restores it.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // 设置点击窗口外边窗口消失
        cityPopWindow.setFocusable(true);
        //在dismiss中恢复透明度
        cityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // 设置背景色
        cityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down from the city icon, overlapping it by 30 px.
        cityPopWindow.showAsDropDown(cityIv, 0, -30);
    }


    /**
     * Event list rows backed by acListData, using the usual ViewHolder reuse so recycled rows skip
     * inflation and view lookups.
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
            // A holder is created and tagged on a new row and read back from the tag of a recycled
            // one, so every field set below must be reassigned for each position.
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(CompetitiveListActivity.this.context, R.layout.item_activity_list, null);

                viewHolder.background = (ImageView) convertView.findViewById(R.id.item_activity_list_background_img);
                viewHolder.juli = (TextView) convertView.findViewById(R.id.item_activity_list_juli);
                viewHolder.likeNum = (TextView) convertView.findViewById(R.id.item_activity_list_like_num);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_activity_list_like_name);
                viewHolder.price = (TextView) convertView.findViewById(R.id.item_activity_list_price);
                viewHolder.price2 = (TextView) convertView.findViewById(R.id.item_activity_list_price_original);
                viewHolder.state = (TextView) convertView.findViewById(R.id.item_activity_list_state);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_activity_list_title);
                viewHolder.people = (TextView) convertView.findViewById(R.id.item_activity_list_people);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_activity_list_time);
                viewHolder.typeTv = (TextView) convertView.findViewById(R.id.item_activity_list_type);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The background image is loaded asynchronously from hdimg2 by the universal image
            // loader.
            ImageLoader.getInstance().displayImage(acListData.get(position).hdimg2, viewHolder.background);
            viewHolder.likeNum.setText(String.valueOf(acListData.get(position).zhansum));
            viewHolder.name.setText(acListData.get(position).hdaddrr);
            // Distance is computed by CommonUtils from hd_y then hd_x, in that argument order.
            viewHolder.juli.setText("距离 " + CommonUtils.getDistanceByLocation(acListData.get(position).hd_y, acListData.get(position).hd_x));
            viewHolder.title.setText(acListData.get(position).hdname);
            viewHolder.price.setText("¥" + CommonUtils.getStandardPriceString(acListData.get(position).hdjine));
            viewHolder.price2.setText("原价：¥" + CommonUtils.getStandardPriceString(acListData.get(position).hdjineyuan));
            viewHolder.people.setText("剩余" + acListData.get(position).shengyusum + "人");
            viewHolder.typeTv.setText(acListData.get(position).hdleibie);
            //0已失效 1未开始 2已开始 3已结束
            if (acListData.get(position).hdstate.contentEquals("0")) {
                // hdstate is a string code: "0" 已失效, "1" 未开始, "2" 已开始, "3" 已结束; only "1" uses the
                // not-started background.
                viewHolder.state.setText("已失效");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_has_start);
            } else if (acListData.get(position).hdstate.contentEquals("1")) {
                viewHolder.state.setText("未开始");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_not_start);
            } else if (acListData.get(position).hdstate.contentEquals("2")) {
                viewHolder.state.setText("已开始");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_has_start);
            } else if (acListData.get(position).hdstate.contentEquals("3")) {
                viewHolder.state.setText("已结束");
                viewHolder.state.setBackgroundResource(R.drawable.activity_list_state_has_start);
            }
            //活动开始、结束时间
            String beginTime = acListData.get(position).hdbaoendtime;
            String endTime = acListData.get(position).hdendtime;

            // The server times are in seconds, so appending "000" turns them into milliseconds;
            // for example "1500000000" becomes 1500000000000 before it is formatted as "MM.dd".
            // Long.parseLong throws if either value is not numeric.
            beginTime = transferLongToDate("MM.dd", Long.parseLong(beginTime + "000"));
            endTime = transferLongToDate("MM.dd", Long.parseLong(endTime + "000"));
            viewHolder.time.setText(beginTime + "~" + endTime);

            return convertView;
        }
    }

    /**
     * Cached child views of one event row, stored as the row's tag.
     */
    class ViewHolder {
        ImageView background;
        TextView juli;
        TextView likeNum;
        TextView name;
        TextView price;
        TextView price2;
        TextView state;
        TextView title;
        TextView people;
        TextView time;
        TextView typeTv;
        TextView zhuanfa;
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * The next page to request: a refresh sets it to 1 and each successful response increments it.
     */
    private int currentPage = 1;
    /**
     * A large default so load-more is not blocked before the first response sets the real page
     * count.
     */
    private int totalPage = 1000;
    /**
     * The event category sent as hdleibie on every list request, which limits this screen to that
     * category.
     */
    private String hdType = "赛事";
    /**
     * An empty string means that filter is not set; getActivityData checks both values with
     * contentEquals("").
     */
    private String provinceId = "", cityId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;

            case R.id.activity_list_city_img:
                // The city picker needs a loaded city list, which exists only after a province id
                // is known.
                if (cityData.size() == 0) {
                    Toast.makeText(context, "请先选择所在省", Toast.LENGTH_LONG).show();
                } else {
                    showCityPopWindow();
                }
                break;
            // Tapping the city or province text reloads page 1 with the current filters instead of
            // opening a picker.
            case R.id.activity_list_city_text_ll:
                getActivityData(false);
                break;
            case R.id.activity_list_province_img:
                showProvincePopWindow();
                break;
            case R.id.activity_list_province_text_ll:
                getActivityData(false);
                break;
            case R.id.activity_list_county_rl:

                // The county block resets both filters to "不限" and reloads every region, so the
                // list request carries show_type=0.
                provinceId = "";
                cityId = "";
                provinceTv.setText("不限");
                cityTv.setText("不限");

                city2.setText(PingYinUtil.getPingYin(cityTv.getText().toString()).replace(" ", ""));
                province2.setText(PingYinUtil.getPingYin(provinceTv.getText().toString()).replace(" ", ""));
                currentPage = 1;
                getActivityData(false);
                break;

            case R.id.activity_list_add:
                startActivity(new Intent(this, PersonalActivityPresentActivity.class));
                break;
            case R.id.activity_list_search:
                startActivity(new Intent(this, ActivitySearchActivity.class));
                break;
            case R.id.pop_activity_type_1:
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
     * 首次进入当前页面时，由于定位问题，城市显示可能会与真实位置不同
     */
    private boolean firstUser = true;

    /**
     * Ad entries passed to the carousel; getAd appends to this list.
     */
    private ArrayList<ADInfo> infos = new ArrayList<>();

    /**
     * 根据地址汉字得到其id
     */
    private void getIdByCity(String cityName) {
        // Looks up the id of the given area name, and the first match becomes provinceId. Ads and
        // the city list are requested only after that, because both use the id.
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + cityName,
                new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(SelectLocationGetIdByArea response) {
                        if (response != null && response.code == 200 && response.data != null && response.data.size() > 0) {
                            // provinceId must be set before getCityData runs, since that request
                            // appends it to its URL.
                            provinceId = response.data.get(0).area_id;
                            getAd(provinceId);

                            getCityData();
                        }
                    }
                });
    }

    /**
     * Loads the banner ads for a province with a Volley POST whose parameters are in the query
     * string, and fills the carousel when at least one ad is returned.
     */
    private void getAd(String provinceId) {
        //请求的url
        String url = NetworkConstant.GETADVER + "&area_id=" + provinceId
                + "&ap_id=1084";

        Log.e(Tag, "请求顶部广告url：" + url);
        //创建请求
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                // The raw reply is first passed through Settings.decode, and the JSON is parsed
                // from the result.
                String s = Settings.decode(arg0);
                Log.e(Tag, "广告返回:" + s);

                try {
                    // The "data" and "adv_info" values are read as strings and parsed again, so
                    // each level works whether it holds an object or a JSON-encoded string.
                    String data = new JSONObject(s).getString("data");
                    String avStr = new JSONObject(data).getString("adv_info");

                    JSONArray adList = new JSONArray(avStr);
                    int adListSize = adList.length();
                    // An empty ad array leaves the carousel untouched; a missing key throws
                    // JSONException, which is only printed.
                    if (adListSize > 0) {
                        for (int i = 0; i < adListSize; i++) {
                            JSONObject object = adList.getJSONObject(i);
                            String picUrl = object.getString("pic");
                            String jUrl = object.getString("url");
                            String title = object.getString("title");

                            // Each ad keeps its picture in url, its link in content and its title
                            // in type; the click listener below reads content and type back.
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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e(Tag, "error === " + arg0.toString());

            }
        });
        // Sent on the shared application request queue, so the reply arrives through the Volley
        // listeners above.
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Carousel callbacks: a click opens the ad's link in WebActivity, and image loading goes
     * through the shared ImageLoader.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        /**
         * 点击广告图片后的处理
         */
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // The link comes from the ADInfo content field, which getAd filled from the ad's
            // "url".
            String url = info.getContent();

            // No screen opens when Settings.checkUrlisNull reports the link as null.
            if (!Settings.checkUrlisNull(url)) {
                Intent intent = new Intent(CompetitiveListActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", info.getType());
                startActivity(intent);
            }
        }

        /**
         * 图片加载
         */
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Carousel images are loaded asynchronously, the same way as the list row backgrounds.
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }
    };

}
