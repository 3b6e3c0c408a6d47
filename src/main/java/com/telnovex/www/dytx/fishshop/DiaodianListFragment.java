/*
 * Shows one RecyclerView that switches between three lists: fishing spots, tackle shops and
 * activities. The int field number (1, 2 or 3) says which list is live. The handler takes
 * tab-switch messages, swaps the adapter and starts the matching Volley request. Each response is
 * decoded with Settings.decode, appended to a list that is kept in place, pushed to its adapter
 * and then reported to MapFragment.instance.handler with what 0, 1 or 3. The shared latitude,
 * longitude, province and city fields feed every request, and getData replaces them when an area
 * is picked. Activities need numeric area ids first, so getIdByCity, getIdByProv and requestHDData
 * run as a chain of three asynchronous calls.
 */
package com.telnovex.www.dytx.fishshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityPresentActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.LeiDaBeen.store.Store;
import com.telnovex.www.dytx.beans.LeiDaBeen.store.StoreList;
import com.telnovex.www.dytx.beans.find.Huodong;
import com.telnovex.www.dytx.beans.find.HuodongResult;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.loadmap.Location;
import com.telnovex.www.dytx.utils.loadmap.NativeDialog;
import com.telnovex.www.dytx.utils.loadmap.SelectLocationActivity;
import com.telnovex.www.dytx.view.addressselector.view.AddressSelectorDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the free and paid spot toggles wired in initEvent. onClick also
 * has branches, by view id, for the add button and the area picker.
 */
public class DiaodianListFragment extends Fragment implements View.OnClickListener {

    private String Tag = "DiaodianListFragment";

    /**
     * All three adapters drive the one recyclerView. onCreateView and the handler swap them with
     * setAdapter, and each adapter is built around one of the lists below.
     */
    private DDHomeListAdapter diaodianAdapter;
    private FishshopListAdapter fishShopAdapter;
    private HuodongListAdapter huodongAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView = null;
    private AddressSelectorDialog addressSelectorDialog;
    private PopupWindow popupWindow;
    private Context context;
    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * Sent as the type query parameter of requestDDData, and passed to the map handler as the
     * ddType string.
     */
    private int ddtype = 1; //钓点类型：1免费钓点，2收费钓点
    /**
     * Decides which list the scroll listener pages, what the add button opens and which list
     * getData reloads after an area is picked.
     */
    public int number = 1; //主页中选中的标签号1：钓点 ，2：钓具商店，3：活动
    private LinearLayout ddstype_fujin, ddstype_paixu, diaodianTopBottomLl1, diaodianTopBottomLl2, topLeibieLinearLayout;
    private TextView toptv1, toptv2;
    /**
     * Set to this fragment in onCreateView, so other classes reach the most recently created view.
     */
    public static DiaodianListFragment instance;
    /**
     * Shop paging starts with current page 1 and total 0. The scroll listener asks for the next
     * page only while current is below total.
     */
    private int fishshop_page_all = 0, fishshop_page_now = 1;
    /**
     * Filled from total_page and next_page of each activity response. Both start at 0, which
     * passes the scroll listener's next <= total check.
     */
    private int huodong_page_all = 0, huodong_next_page = 0;//活动分页


    //声明两个存放数据的Lis<Map>集合
    private List<Map<String, Object>> ddlist = new ArrayList<>();
    /**
     * These lists are only cleared and appended to, never reassigned, so the adapters built on
     * them in onCreateView keep working on the same objects.
     */
    private List<Map<String, Object>> fishshoplist = new ArrayList<>();
    private List<Huodong> huodonglist = new ArrayList();

    private String[][] typeStr = {{"所有", "同城", "附近"}, {"离我最近", "人数最多", "价格最底低"}, {"精选渔具", "渔场钓场", "美食饭店", "酒店住宿", "活动"}};
    /**
     * Set to true at the end of onCreateView, and nothing in this class sets it back.
     */
    public static boolean createFinish = false; //当前fragment创建完成判断

    /**
     * Default area and coordinates, kept until onCreateView copies a known device location or
     * getData stores a picked area. They are strings because they are spliced straight into
     * request URLs.
     */
    public String province = "广东", city = "惠州", longitude = "114.42502396134294", latitude = "23.07897804979524";
    /**
     * Area ids used by requestHDData. They stay empty until getIdByCity and getIdByProv store the
     * first area_id that each lookup returns.
     */
    private String provinceId = "";
    private String cityId = "";

    /**
     * Name of the selected shop category. The handler sets it from sc_name, and getList stamps it
     * into each shop map as lab.
     */
    private String shopTypeName = "";
    /**
     * Nothing here clears this flag, so once an area is picked, every later activity load uses the
     * picked city and province.
     */
    private boolean areaPicked = false;

    /**
     * Handles tab switches: what 0 opens free spots, 1 opens a shop category and 2 opens
     * activities. Each case recolours the toggle labels, sets number, clears the target list and
     * attaches its adapter before fresh data is requested.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            bundle = msg.getData();
            // The add button is shown for every message and hidden again only in the shop case.
            // This matches onClick, which has no add action for shops.
            FindHomeFragment.instance.add.setVisibility(View.VISIBLE);
            switch (msg.what) {
                // Always restarts on free spots: ddtype goes back to 1 and the list is emptied
                // before the adapter is attached and page 0 is requested.
                case 0:
                    FindHomeFragment.instance.indexTv1.setText("钓点");
                    //将选项按钮变为默认
                    toptv1.setText("免费钓点");
                    toptv2.setText("收费钓点");
                    topLeibieLinearLayout.setVisibility(View.VISIBLE);
                    toptv1.setTextColor(getResources().getColor(R.color.top_blue));
                    toptv2.setTextColor(getResources().getColor(R.color.black));
                    diaodianTopBottomLl1.setVisibility(View.VISIBLE);
                    diaodianTopBottomLl2.setVisibility(View.INVISIBLE);
                    number = 1;
                    ddtype = 1;
                    ddlist.clear();
                    ddlist.clear();
                    recyclerView.setAdapter(diaodianAdapter);
                    requestDDData(0, 1); //开始必须是免费钓点
                    break;
                case 1:
                    //请求钓具商店列表
                    FindHomeFragment.instance.add.setVisibility(View.INVISIBLE);
                    // sc_id must be a numeric string, because Integer.parseInt throws otherwise.
                    // cs_id keeps the category for later shop requests from paging and from
                    // getData.
                    String sc_id = bundle.getString("sc_id"); //接收对应商店id
                    cs_id = Integer.parseInt(sc_id); //给类别id赋值
                    //将选项设置为默认
                    toptv1.setTextColor(getResources().getColor(R.color.top_blue));
                    toptv2.setTextColor(getResources().getColor(R.color.black));
                    diaodianTopBottomLl1.setVisibility(View.VISIBLE);
                    diaodianTopBottomLl2.setVisibility(View.INVISIBLE);
                    topLeibieLinearLayout.setVisibility(View.GONE);
                    number = 2; //设置状态
                    fishshoplist.clear();
                    recyclerView.setAdapter(fishShopAdapter);
                    // The handler updates views, so it runs on the main thread, where Volley also
                    // delivers responses. getList therefore runs only after this case returns, and
                    // it already sees the shopTypeName set below.
                    requestFSData(1, sc_id);

                    shopTypeName = bundle.getString("sc_name");

                    FindHomeFragment.instance.indexTv1.setText(shopTypeName);
                    break;
                // Activities are listed by area ids, not names, so this case only resolves the
                // ids. The list is filled when the getIdByCity chain ends in requestHDData.
                case 2:
                    toptv1.setTextColor(getResources().getColor(R.color.top_blue));
                    toptv2.setTextColor(getResources().getColor(R.color.black));
                    diaodianTopBottomLl1.setVisibility(View.VISIBLE);
                    diaodianTopBottomLl2.setVisibility(View.INVISIBLE);
                    topLeibieLinearLayout.setVisibility(View.GONE);
                    number = 3; //设置状态
                    huodonglist.clear();
                    recyclerView.setAdapter(huodongAdapter);
                    //请求活动列表
                    String cityName = Mylocation.getCity();
                    String provinces = Mylocation.getProvinces();
                    // An area picked by the user takes precedence over the device location.
                    if (areaPicked) {
                        cityName = city;
                        provinces = province;
                    }
                    // A null name falls back to the defaults. Otherwise the suffix is stripped for
                    // the id lookup, so 惠州市 becomes 惠州 and 广东省 becomes 广东.
                    cityName = cityName == null ? "惠州" : cityName.replace("市", "");
                    provinces = provinces == null ? "广东" : provinces.replace("省", "");
                    getIdByCity(cityName, provinces, true); //第三个参数true，表示获取到完整信息后在刷新列表
                    break;
            }
        }
    };
    /**
     * Cleared when a spot or activity request starts and set again by that request's response
     * handling. The scroll listener checks them, so repeated bottom-scroll events don't start
     * overlapping requests.
     */
    private boolean loadDDDataFinish = true;
    private boolean loadHDDataFinish = true;
    /**
     * Holds only the store list of the latest shop response. The rows on screen come from
     * fishshoplist, to which getList appends.
     */
    private List<StoreList> mDatas = new ArrayList<>();
    /**
     * Shop category id, sent as sc_id. It defaults to 1 until the handler receives a category.
     */
    private int cs_id = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_diaodian_list, null);
        // Host activity, used as the context for dialogs, toasts and intents in the callbacks
        // below.
        context = getActivity();
        instance = this;
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        initView(view);
        initEvent();
        // A known device location replaces the default coordinates before the first spot request
        // below uses them.
        if (Mylocation.getLongitude() != null) {
            longitude = Mylocation.getLongitude() + "";
            latitude = Mylocation.getLatitude() + "";
        }

        toptv1.setTextColor(getResources().getColor(R.color.top_blue));

        // A span count of 1 makes the grid a single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置适配器
        diaodianAdapter = new DDHomeListAdapter(ddlist);
        fishShopAdapter = new FishshopListAdapter(fishshoplist);
        huodongAdapter = new HuodongListAdapter(huodonglist);
        recyclerView.setAdapter(diaodianAdapter);
        //首次加载钓点数据
        requestDDData(0, 1);

        //钓点适配器，点击事件
        diaodianAdapter.setItemClickListener(new DDHomeListAdapter.ItemClickListener() {

            // Opens the spot's forum post, passing the luntan_id value stored as ddId as forumId.
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(context, ForumDetailActivity.class);
                intent.putExtra("forumId", ddlist.get(position).get("ddId").toString());
                startActivity(intent);
                Log.e(Tag, "diaodianAdapter：  position=" + position);
            }

            public void onPhoneClicked(View view, int position) {
                // The value comes from JSONObject.getString, which turns a JSON null into the text
                // null. That text is treated like an empty number and shows the no-contact tip.
                String phone = "" + ddlist.get(position).get("phone").toString();
                if ("".equals(phone) || phone == null || "null".equals(phone)) {
                    showTip(0, "");
                } else {
                    showTip(1, phone);
                }

            }

            public void onZanClicked(View view, int position) {

            }

            // Navigation needs a current device fix; without one, the tap does nothing.
            public void onDaohangClicked(View view, int position) {
                if (Mylocation.getLocation() != null) {
                    BDLocation location = Mylocation.getLocation();
                    // The stored coordinates are strings from the response, so Double.parseDouble
                    // throws if a spot has non-numeric ones.
                    Location loc_end = new Location(Double.parseDouble(ddlist.get(position).get("latitude").toString())
                            , Double.parseDouble(ddlist.get(position).get("longitude").toString()),
                            ddlist.get(position).get("ddAdree").toString());
                    Location loc_now = new Location(location.getLatitude(), location.getLongitude(), location.getAddrStr());
                    NativeDialog msgDialog = new NativeDialog(getActivity(), loc_now, loc_end);
                    msgDialog.show();
                }
            }

        });

        fishShopAdapter.setItemClickListener(new FishshopListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "fishShopAdapter：  position=" + position);
                Intent intent = new Intent(context, ShopStoreDetailActivity.class);
                // The store id stored under the id key by getList identifies the shop on the
                // detail screen.
                intent.putExtra("id", fishshoplist.get(position).get("id").toString());
                startActivity(intent);
                Log.e(Tag, "position=" + position);
            }

            @Override
            public void onCallPhoneClicked(View v, int position) {
                // getList builds phone by appending it to an empty string, so a missing number
                // arrives as the text null and is treated as absent.
                String phonnumber = fishshoplist.get(position).get("phone").toString();
                if (phonnumber == null || "".equals(phonnumber) || "null".equals(phonnumber)) {
                    callDialog("该店家没有留下电话，尝试在线联系吧!", "", 0);
                } else {
                    callDialog("是否要拨打店家的电话？", phonnumber, 1);
                }
            }

            @Override
            public void onLineClicked(View v, int position) {
                // Starts a chat with the shop's member_id, showing the store name.
                Settings.chatWith(context, fishshoplist.get(position).get("member_id").toString(), fishshoplist.get(position).get("name").toString());
            }
        });

        huodongAdapter.setItemClickListener(new HuodongListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了活动列表");
                Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                // Passes the activity's hdid, so the detail screen knows which activity to show.
                intent.putExtra("activityId", huodonglist.get(position).getHdid());
                startActivity(intent);
            }
        });

        // Fires on every scroll step while at the bottom. The spot and activity tabs guard
        // against a second request while one is in flight.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Settings.isSlideToBottom decides when the list has reached its end. Which paging
                // rule applies then depends on the live tab.
                if (Settings.isSlideToBottom(recyclerView)) {
                    if (number == 1) {
                        if (loadDDDataFinish) {
                            // The p parameter is the loaded count plus one: with 20 spots shown,
                            // the next request sends p=21, while fresh loads send p=0.
                            requestDDData(ddlist.size() + 1, ddtype);
                        }
                    } else if (number == 2) {
                        // Once the current page reaches the total, only a toast is shown and no
                        // request is made.
                        if (fishshop_page_now >= fishshop_page_all) {
                            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            requestFSData(fishshop_page_now + 1, cs_id + "");
                        }

                    } else if (number == 3) {
                        // The next page comes from the last response: with a total of 3, a next
                        // page of 3 is still requested, but a next page of 4 is not.
                        if (loadHDDataFinish && huodong_next_page <= huodong_page_all) {
                            requestHDData(huodong_next_page, "");
                        }
                    }
                }
            }
        });
        createFinish = true;

        return view;
    }

    /**
     * @param title 问题
     * @param type  类型：0是单纯的提示框1需要拨打电话的提示框
     */
    private void callDialog(String title, String phoneNumber, int type) {
        //实例化
        final Dialog mDialog = new Dialog(context, R.style.CustomDialogTheme);
        //设置布局
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dailog_custom, null);
        // Used by the shop list. Type 1 confirms and then opens the dialer with the number, type 0
        // only informs, and both buttons close the dialog.
        mDialog.setContentView(layoutView);
        //设置点击空白处是否关闭
        mDialog.setCanceledOnTouchOutside(false);
        //显示
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(title);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // ACTION_DIAL puts the number into the dialer without placing the call, so no
                    // call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * 联网加载数据
     */
    private void requestDDData(int page, int typeid) {
        // Builds the spot query: type is 1 for free or 2 for paid, location_y carries latitude,
        // location_x carries longitude, and p is the page value chosen by the caller.
        String url = NetworkConstant.GETDIAODIANLIST + "?type=" + typeid + "&location_y=" + latitude + "&location_x=" + longitude + "&p=" + page;
        Log.e(Tag, "请求url:" + url);
        // Cleared before sending, so the scroll listener won't ask for another page while this one
        // runs. The success path sets it again after items have been added.
        loadDDDataFinish = false;
        // A loading dialog is shown while the request runs and dismissed in both callbacks.
        DrawableDialog dialog = new DrawableDialog(context);
        dialog.show();
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET,//请求方法
                url,//地址
                new Response.Listener<String>() {//回调接口
                    @Override
                    public void onResponse(String s) {
                        // The body is decoded with Settings.decode before any JSON parsing.
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "返回：" + s1);
                        dialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(s1);
                            // The value is discarded, but getString throws when msg is missing, so
                            // such a body falls into the JSONException branch.
                            json.getString("msg");
                            String data = json.getString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            int length = jsonArray.length();
                            Log.e(Tag, "长度是" + length);
                            // An empty data array means there are no more spots: only a toast is
                            // shown, and the list, adapter and map are left as they are.
                            if (length <= 0) {
                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_LONG).show();
                            } else {
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    // Every key is read with getString, which throws on a missing
                                    // key. The loop then stops, and the maps added so far stay in
                                    // ddlist without an adapter refresh.
                                    String ddId = j.getString("luntan_id");//ID
                                    String ddImUrl = j.getString("pic");//钓点图片链接
                                    String ddName = j.getString("title");//钓点名称
                                    String ddLab = j.getString("point_type");//钓点标签
                                    String ddAdree = j.getString("address");//钓点地址
                                    String shareImUrl = j.getString("member_avatar");//发表人头像链接
                                    String shareTime = j.getString("addtime");//发表时间
                                    // These locals shadow the fragment's latitude and longitude
                                    // fields and hold the spot's own position.
                                    String latitude = j.getString("location_y");
                                    String longitude = j.getString("location_x");
                                    String phone = j.getString("phone");
                                    String fishWay = j.getString("fish_way");
                                    String fishType = j.getString("fish_type");
                                    // Empty fish type or method shows as 未知. For example, fishType "鲫鱼"
                                    // with an empty fishWay gives the tip "鱼种:鲫鱼;钓法:未知".
                                    fishType = "".equals(fishType) ? "未知" : fishType;
                                    fishWay = "".equals(fishWay) ? "未知" : fishWay;
                                    String all = "鱼种:" + fishType + ";钓法:" + fishWay;
                                    String member_name = j.getString("member_name"); //作者用户名
                                    String readCount = j.getString("view_count");//阅读次数
                                    String zanCount = j.getString("zan");//点赞次数
                                    // The click listeners above read ddId, phone, latitude,
                                    // longitude and ddAdree through these keys, and getDDList
                                    // hands the same maps to callers.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("ddId", ddId);
                                    map.put("ddImUrl", ddImUrl);
                                    map.put("ddName", ddName);
                                    map.put("ddLab", ddLab);
                                    map.put("ddAdree", ddAdree);
                                    map.put("shareImUrl", shareImUrl);
                                    map.put("shareTime", shareTime);
                                    map.put("latitude", latitude);
                                    map.put("longitude", longitude);
                                    map.put("tip", all);
                                    map.put("phone", phone);
                                    map.put("memberName", member_name);
                                    map.put("readCount", readCount);
                                    map.put("zanCount", zanCount);
                                    map.put("fish_type",fishType);
                                    map.put("fishing_type",fishWay);
                                    ddlist.add(map);
                                }
                                diaodianAdapter.notifyDataSetChanged();
                                Log.e(Tag, "刷新完成");
                                loadDDDataFinish = true;
                                Message ms = new Message();
                                ms.what = 0;
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("ddType", (ddtype + ""));
                                ms.setData(bundle1);
                                // As for shops and activities, the map fragment's handler is told
                                // of the change, here with what 0 and the current ddtype as
                                // ddType.
                                MapFragment.instance.handler.sendMessage(ms);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(Tag, "钓点JSON解析错误" + Log.getStackTraceString(e));
                        }
                    }
                }, new Response.ErrorListener() {//回调接口
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * 联网加载钓具商店数据
     */
    private void requestFSData(int page, String typeid) {
        // Shop requests need a login token. Without one, a toast asks the user to log in and
        // nothing is sent.
        String token = CommonUtils.getToken(getActivity());
        if ("".equals(token) || token == null) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        // Uri.encode percent-encodes the Chinese province name. The coordinates and category id
        // are plain ASCII and go in as they are.
        String query = "&province=" + Uri.encode(province) + "&position_x=" + longitude + "&position_y=" + latitude + "&sc_id=" + typeid;
        String url = NetworkConstant.GETSHOPLISTBYLONGITUDE + "&key=" + token + query;
        // The logged URL leaves out the key parameter that carries the token.
        Log.e(Tag, "请求url:" + NetworkConstant.GETSHOPLISTBYLONGITUDE + query);

        final DrawableDialog dialog = new DrawableDialog(context);
        dialog.show();
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET,//请求方法
                url,//地址
                new Response.Listener<String>() {//回调接口
                    @Override
                    public void onResponse(String s) { //请求成功时调用
                        Log.e(Tag, "返回：" + s);
                        //解码
                        String s1 = Settings.decode(s);
                        dialog.dismiss();
                        // An empty decoded body is ignored apart from closing the dialog. Any
                        // other body is parsed into Store and appended by getList.
                        if (!s1.equals("")) {
                            Store store = gson.fromJson(s1, Store.class);
                            mDatas = store.getData();
                            getList(mDatas);
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("ddType", "");
                            Log.e(Tag, "传过去的ddtype=" + bundle.getString("ddType"));
                            msg.setData(bundle);
                            // what 1 tells the map handler that the shop list changed; for shops,
                            // ddType is empty.
                            MapFragment.instance.handler.sendMessage(msg);
                        }
                    }
                }, new Response.ErrorListener() {//回调接口
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * 请求活动列表
     */
    private void requestHDData(int page, String typeid) {
        // provinceId is sent as sheng_id, cityId as hdaddrrshi and the page as curpage, while
        // hdleibie is left empty. With ids still empty, the request is sent with empty values.
        String url = NetworkConstant.GETHUODONGLIST + "&sheng_id=" + provinceId + "&hdaddrrshi=" + cityId + "&curpage=" + page + "&hdleibie=";
        // Blocks further paging from the scroll listener until either callback sets it back.
        loadHDDataFinish = false;
        Log.e(Tag, "请求url:" + url);

        final DrawableDialog dialog = new DrawableDialog(context);
        dialog.show();
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET,//请求方法
                url,//地址
                new Response.Listener<String>() {//回调接口
                    @Override
                    public void onResponse(String s) { //请求成功时调用
                        dialog.dismiss();
                        loadHDDataFinish = true;
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "返回：" + s1);
                        // Gson yields null for an empty body, and in that case nothing is
                        // appended. The dialog and the loading flag were already reset above.
                        HuodongResult huodongResult = gson.fromJson(s1, HuodongResult.class);
                        if (huodongResult == null) {
                            return;
                        }
                        List<Huodong> list = huodongResult.getData();
                        // Total and next page feed the scroll listener's paging check.
                        huodong_page_all = huodongResult.getTotal_page();
                        huodong_next_page = huodongResult.getNext_page();
                        // New activities are appended, so pages accumulate. A fresh load therefore
                        // depends on the caller clearing huodonglist first.
                        int count = list.size();
                        for (int i = 0; i < count; i++) {
                            huodonglist.add(list.get(i));
                        }
                        huodongAdapter.notifyDataSetChanged();
                        //修改地图标记
                        Message msg = new Message();
                        msg.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putString("ddType", "");
                        Log.e(Tag, "传过去的ddtype=" + bundle.getString("ddType"));
                        msg.setData(bundle);
                        // Activities use what 3, spots use what 0 and shops use what 1 when
                        // notifying the map handler.
                        MapFragment.instance.handler.sendMessage(msg);
                    }
                }, new Response.ErrorListener() {//回调接口
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                loadHDDataFinish = true;
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * 将获取到的钓具商店数据添加到集合中
     *
     * @param fishshopBeen
     * @return
     */
    private List<Map<String, Object>> getList(List<StoreList> fishshopBeen) {
        // Converts each store into a map, appends it to fishshoplist and refreshes the adapter;
        // the list returned is that same field. An empty input shows a nothing-nearby toast but
        // still refreshes the adapter.
        int size = fishshopBeen.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Log.e(Tag, "添加一条数据");
                StoreList fishshopBean = fishshopBeen.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("id", fishshopBean.getStore_id());
                map.put("picUrl", fishshopBean.getStore_avatar());
                map.put("name", fishshopBean.getStore_name());
                map.put("adree", fishshopBean.getStore_address());
                map.put("objective", fishshopBean.getStore_zy());
                map.put("fansCount", fishshopBean.getStore_collect());
                map.put("regional", fishshopBean.getArea_info());
                // Distance and coordinates are stored as strings, like the coordinates in spot
                // maps.
                map.put("distance", fishshopBean.getDistance() + "");
                String count = fishshopBean.getStore_description();
                // An empty description is stored as 1 under startCount.
                if ("".equals(count)) {
                    count = "1";
                }
                map.put("startCount", count);
                // Every row of a load gets the category name that is current when the response
                // arrives.
                map.put("lab", shopTypeName);
                map.put("latitude", fishshopBean.getPosition_y() + "");
                map.put("longitude", fishshopBean.getPosition_x() + "");
                // Appending to an empty string turns a null phone into the text null, which
                // onCallPhoneClicked checks for.
                map.put("phone", fishshopBean.getStore_phone() + "");
                map.put("member_id", fishshopBean.getMember_id());
                Log.e(Tag, " 经度：" + fishshopBean.getPosition_x() + " 纬度：" + fishshopBean.getPosition_y());
                fishshoplist.add(map);
            }
        } else {
            Toast.makeText(getActivity(), "当前地点附近没有数据", Toast.LENGTH_SHORT).show();
        }
        fishShopAdapter.notifyDataSetChanged();
        return fishshoplist;
    }

    @Override
    public void onClick(View v) {
        // Handles the add button, the area picker and the free and paid toggles by view id.
        switch (v.getId()) {
            case R.id.diaodian_add:
                //添加
                Log.e(Tag, "点击添加");
                // On the spot tab, opens the web publishing page with the login token appended to
                // its URL. On the activity tab, opens PersonalActivityPresentActivity. On the shop
                // tab, does nothing.
                if (number == 1) {
                    //发布钓点
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    String tox = NetworkConstant.RELEASEDIAODIAN;//传入的H5页面
                    String url = tox + "&token=" + CommonUtils.getToken(getActivity());
                    intent.putExtra("url", url);
                    intent.putExtra("title", "钓点发布");
                    startActivity(intent);
                } else if (number == 3) {
                    //发布活动
                    Intent intent = new Intent(getActivity(), PersonalActivityPresentActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.find_home_areas:
                //区域管理
                searchByCity();
                break;

            case R.id.stype_fujin:
                //免费钓点
                toptv1.setTextColor(getResources().getColor(R.color.top_blue));
                toptv2.setTextColor(getResources().getColor(R.color.black));
                diaodianTopBottomLl1.setVisibility(View.VISIBLE);
                diaodianTopBottomLl2.setVisibility(View.INVISIBLE);
                // Only the spot tab reloads: ddtype switches to free, the list is emptied and
                // shown empty at once, and then page 0 is requested. On the shop tab, only a toast
                // appears.
                if (number == 1) //确保第一个fragment选项
                {
                    ddtype = 1;
                    ddlist.clear();
                    diaodianAdapter.notifyDataSetChanged();
                    requestDDData(0, ddtype);
                    break;
                } else if (number == 2) //第二个fragment
                {
                    Toast.makeText(context, "未过滤", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.stype_paixu:
                //收费钓点
                toptv2.setTextColor(getResources().getColor(R.color.top_blue));
                toptv1.setTextColor(getResources().getColor(R.color.black));
                diaodianTopBottomLl1.setVisibility(View.INVISIBLE);
                diaodianTopBottomLl2.setVisibility(View.VISIBLE);
                if (number == 1) //确保第一个fragment选项
                {
                    // Works like the free toggle, with ddtype 2 for paid spots.
                    ddtype = 2;
                    ddlist.clear();
                    diaodianAdapter.notifyDataSetChanged();
                    requestDDData(0, ddtype);
                } else if (number == 2) //第二个fragment
                {
                    Toast.makeText(context, "未过滤", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.diaodian_recyclerview);
        ddstype_fujin = (LinearLayout) view.findViewById(R.id.stype_fujin);
        ddstype_paixu = (LinearLayout) view.findViewById(R.id.stype_paixu);
        diaodianTopBottomLl1 = (LinearLayout) view.findViewById(R.id.diaodian_top_bottom1);
        diaodianTopBottomLl2 = (LinearLayout) view.findViewById(R.id.diaodian_top_bottom2);
        topLeibieLinearLayout = (LinearLayout) view.findViewById(R.id.diaodian_top_chance_ll);
        toptv1 = (TextView) view.findViewById(R.id.stype_fujin_tv);
        toptv2 = (TextView) view.findViewById(R.id.stype_paixu_tv);
    }

    private void initEvent() {
        ddstype_fujin.setOnClickListener(this);
        ddstype_paixu.setOnClickListener(this);
    }

    private void searchByCity() {
        Intent i = new Intent(getActivity(), SelectLocationActivity.class);
        // Uses request code 1. The picked area comes back through getData, whose switch looks only
        // at the result code.
        startActivityForResult(i, 1);
    }

    /**
     * 返回结果后进行数据请求和视图跟新
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void getData(int requestCode, int resultCode, Intent data) {
        // Acts on the area picker result handed in by the caller. Only RESULT_OK is handled, and a
        // null intent shows a toast instead.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    // These locals shadow the provinceId and cityId fields, so the fields are
                    // refilled by getIdByCity rather than here.
                    String provinceId = (String) data.getExtras().getSerializable("provinceId");
                    String cityId = (String) data.getExtras().getSerializable("cityId");
                    String countyId = (String) data.getExtras().getSerializable("address");
                    longitude = (String) data.getExtras().getSerializable("x");
                    latitude = (String) data.getExtras().getSerializable("y");
                    province = (String) data.getExtras().getSerializable("province");
                    city = (String) data.getExtras().getSerializable("city");
                    // Makes later activity loads from the handler use this picked area instead of
                    // the device location.
                    areaPicked = true;
                    String qu = (String) data.getExtras().getSerializable("qu");
                    FindHomeFragment.instance.areas.setText(city + qu);
                    Toast.makeText(getActivity(), "经度:" + longitude + "  纬度:" + latitude, Toast.LENGTH_LONG).show();
                    // Reloads the live list for the new coordinates and refreshes the area ids.
                    // For spots and shops, the lookup passes false, so it neither reloads
                    // activities nor shows a toast on failure.
                    switch (number) {
                        case 1:
                            ddlist.clear();
                            diaodianAdapter.notifyDataSetChanged();
                            requestDDData(0, ddtype);
                            getIdByCity(city.replace("市", ""), province.replace("省", ""), false);
                            break;
                        case 2:
                            fishshoplist.clear();
                            fishShopAdapter.notifyDataSetChanged();
                            // cs_id keeps the category that the handler chose earlier.
                            requestFSData(0, cs_id + "");
                            getIdByCity(city.replace("市", ""), province.replace("省", ""), false);
                            break;
                        case 3:
                            huodonglist.clear();
                            huodongAdapter.notifyDataSetChanged();
                            // For activities, the suffix-free names are written back into the
                            // fields before the lookup that ends in reloading the list.
                            city = city.replace("市", "");
                            province = province.replace("省", "");
                            getIdByCity(city, province, true);
                            break;
                    }

                } else {
                    // Without an intent, no area was chosen, so nothing is reloaded.
                    Toast.makeText(getActivity(), "未选择地址", Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }
    }

    /**
     * 展示提示框
     *
     * @param type 0展示不拨打提示，1拨打提示
     */
    private void showTip(int type, final String phone) {
        // Uses the same dialog layout as callDialog, but for spot contacts, with its own message
        // and button labels. Type 1 dials the given phone after the dialog closes.
        String msg = "";
        if (type == 0) {
            msg = "该钓友没有留下联系方式";
        } else {
            msg = "确定拨打钓友的电话吗？";
        }
        //实例化
        final Dialog mDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        //设置布局
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        //设置点击空白处是否关闭
        mDialog.setCanceledOnTouchOutside(false);
        //显示
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText(msg);
        bt_cancel.setText("取消");
        bt_sure.setText("确定");

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (type == 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 获取现有的钓点数据集合
     *
     * @return
     */
    public List<Map<String, Object>> getDDList() {
        // Returns a new list that holds the same map objects, so later clears or appends to ddlist
        // don't change what the caller holds.
        List<Map<String, Object>> l = new ArrayList<>(ddlist);
        return l;
    }

    /**
     * 获取现有的钓具商店数据集合
     *
     * @return
     */
    public List<Map<String, Object>> getShopList() {
        // Uses the same copying approach as getDDList, for shops.
        List<Map<String, Object>> l = new ArrayList<>(fishshoplist);
        return l;
    }

    /**
     * 获取现有的活动数据集合
     *
     * @return
     */
    public List<Map<String, Object>> getHDList() {
        // Activities are stored as Huodong objects, so this builds maps under the latitude,
        // longitude, id and name keys, taking latitude from hd_y and longitude from hd_x.
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = 0; i < huodonglist.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("latitude", huodonglist.get(i).getHd_y());
            map.put("longitude", huodonglist.get(i).getHd_x());
            map.put("id", huodonglist.get(i).getHdid());
            map.put("name", huodonglist.get(i).getHdname());
            l.add(map);
        }
        return l;
    }


    /**
     * 通过城市名请求服务器获取id
     * <p/>
     * province 省份名称
     */
    private void getIdByCity(String cityName, final String province, final boolean b) {
        // First step of the id chain: looks up the city name at SHOP_ADDRESS_ID. The flag b
        // decides whether the chain ends by loading activities and whether failures show a toast.
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + cityName, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(Tag, "获取城市id失败" + Log.getStackTraceString(e));
                if (b) {
                    Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if (response != null) {
                    int code = response.code;
                    // Only a 200 code with at least one match goes on, and the first match's
                    // area_id becomes cityId. Any other answer ends the chain without notice.
                    if (code == 200 && response.data.size() > 0) {
                        cityId = response.data.get(0).area_id;
                        getIdByProv(cityId, province, b);
                    }
                }
            }
        });
    }

    /**
     * 通过省份名称请求id
     *
     * @param province
     */
    private void getIdByProv(String cityId, final String province, final boolean b) {
        // Second step: resolves the province name through the same endpoint and error handling.
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + province, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(Tag, "获取省份id失败:" + province + Log.getStackTraceString(e));
                if (b) {
                    Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if (response != null) {
                    int code = response.code;
                    if (code == 200 && response.data.size() > 0) {
                        // provinceId is stored before the activity request, so requestHDData sends
                        // both ids. With b true, the list reloads from page 0.
                        provinceId = response.data.get(0).area_id;
                        if (b) {
                            requestHDData(0, "");
                        }

                    }
                }
            }
        });
    }
}
