/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling activity as
 * coordinates, address, province, city and district, plus province and city ids looked up by area
 * name. The map starts at coordinates passed in the intent or at the device fix. Each time the map
 * stops moving, and when a search suggestion is picked, a reverse-geocode request fills the
 * nearby-places list, while typing runs suggestion queries that fill a second list. Network work
 * runs on plain threads that only post to handler, so the final* fields, touchNumber, searchSeq
 * and both lists change on the main thread. Confirm runs the province and city id lookups in
 * sequence before the result is set.
 */
package com.telnovex.www.dytx.utils.loadmap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.forumbean.SelectLocationByLatLonBean;
import com.telnovex.www.dytx.beans.forumbean.SelectLocationByTextBean;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.weather.LocationService;
import com.squareup.okhttp.Request;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Set in initView and cleared in onDestroy only when it still points at this activity, so a
     * newer instance that has already replaced it is not cleared.
     */
    public static SelectLocationActivity instance = null;
    private String Tag = "SelectLocationActivity";
    private TextView commit;
    private EditText searchAddress;
    private TextView searchCity;
    private LinearLayout searchLl;
    private ListView searchListView;
    private ListView bottomListView;

    private LatLng currentLatLng; //当前位置的经纬度
    private LatLng chosenLatLng;  //选择的位置的经纬度

    private MapView mapView;
    private BDLocation currentLocation;
    private BaiduMap map;

    private BitmapDescriptor currentPointBitmap;
    private BitmapDescriptor chosenPointBitmap;
    private MarkerOptions currentOption;
    private MarkerOptions chosenMarker;

    private LocationService locService;
    public MyLocationListener mMyLocationListener;
    private GpsStatus.Listener gpsStatusListener;
    /**
     * Counter of suggestion requests; each new query takes the next value, and message 4 accepts
     * only a result carrying the current value.
     */
    private int searchSeq;

    private SearchListViewAdapter searchListViewAdapter;
    private BottomListViewAdapter bottomListViewAdapter;
    /**
     * Suggestion rows shown by SearchListViewAdapter; message 4 replaces the whole list object,
     * and a row click reads uid, name, location and district from it.
     */
    private List<SelectLocationByTextBean.Data> selectLocationByTextBean = new ArrayList<>();
    /**
     * Last reverse-geocode result that had at least one nearby place; a nearby-row click takes
     * province, city and district from it, since only the name is read from the row itself.
     */
    private SelectLocationByLatLonBean.Data bottomPoiInfo;
    private List<SelectLocationByLatLonBean.Data.Pois> poisList = new ArrayList<>();

    private PullToRefreshView bottomRefresh;
    /**
     * Index of the picked nearby row, or -1 when none is picked; the bottom adapter shows the tick
     * only on this row, and message 1 uses it to decide whether to clear finalAddress.
     */
    private int touchNumber = -1;
    /**
     * The final* strings are what finishWithArea returns; an empty string means not chosen yet,
     * and confirm refuses while latitude, longitude or address is empty.
     */
    private String finalQu = "";
    private String finalCity = "";
    private String finalCityId = "";
    private String finalProvince = "";
    private String finalProvinceId = "";
    private String finalAddress = "";
    private String finalLat = "";
    private String finalLng = "";
    /**
     * Coordinates passed by the caller as the "lat" and "lon" extras, 0.0 when absent; when both
     * are non-zero, markCurrentPosition centres on them instead of on the device fix.
     */
    private Double lastLat;
    private Double lastLon;

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.activity_select_location, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.select_location_title);
        instance = this;
        commit = (TextView) view.findViewById(R.id.select_location_confirm);
        commit.setOnClickListener(this);

        bottomListView = (ListView) view.findViewById(R.id.select_location_poi_listview);

        bottomListViewAdapter = new BottomListViewAdapter();
        bottomListView.setAdapter(bottomListViewAdapter);

        // initSearchListView must create searchListViewAdapter before any text change can post
        // message 4, and the bottom adapter is already set above before initMap starts the
        // location and nearby requests whose message 3 notifies it.
        initSearch();
        initSearchListView();
        initMap();
        initBottomListView();

        return view;
    }

    private void initSearch() {
        searchLl = (LinearLayout) view.findViewById(R.id.select_location_search_ll);
        searchCity = (TextView) view.findViewById(R.id.select_location_search_city);
        searchAddress = (EditText) view.findViewById(R.id.select_location_search_address);
        searchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text posts message 6 to hide the suggestion list; any other text posts
                // message 5 to show it and sends a new query for the whole current text, so every
                // keystroke starts its own request.
                if (searchAddress.getText().toString().contentEquals("")) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(5);
                    getNearPositionDataByText(searchAddress.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initSearchListView() {
        searchListView = (ListView) view.findViewById(R.id.select_location_text_listview);
        searchListViewAdapter = new SearchListViewAdapter();
        searchListView.setAdapter(searchListViewAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(Tag, "点击了搜索列表");
                // A suggestion with an empty uid is refused with a message and changes nothing; a
                // valid one becomes the choice, with its name as the address and its district as
                // finalQu.
                if (selectLocationByTextBean.get(position).uid.contentEquals("")) {
                    Toast.makeText(context, "这是一个无效的地址,请重新输入或在地图上标识", Toast.LENGTH_LONG).show();
                } else {
                    // touchNumber goes back to -1 because the nearby list is about to be replaced
                    // for the new point, and message 1 clears finalAddress only while a row is
                    // picked, so this address survives a later map move.
                    touchNumber = -1;
                    finalAddress = selectLocationByTextBean.get(position).name;
                    finalLat = String.valueOf(selectLocationByTextBean.get(position).location.lat);
                    finalLng = String.valueOf(selectLocationByTextBean.get(position).location.lng);
                    finalQu = String.valueOf(selectLocationByTextBean.get(position).district);
                    // Fetches province, city and the nearby list for the new coordinates on a
                    // worker thread; these arrive later, so until then finalProvince and finalCity
                    // keep their earlier values.
                    getLocationDataByLatLon();
                    searchListView.setVisibility(View.GONE);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // The string coordinates are parsed back to doubles to recentre the map on the
                    // chosen place.
                    builder.target(new LatLng(Double.parseDouble(finalLat), Double.parseDouble(finalLng)));
                    map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                // The keyboard is closed for both valid and invalid picks.
                Applications.closeKeybord(searchAddress, context);
            }
        });
    }


    private void initMap() {
        // The location service is shared app-wide through Applications; this screen registers its
        // own listener and starts it, and onDestroy unregisters that listener.
        locService = Applications.locationService;
        //获取locationservice实例
        mMyLocationListener = new MyLocationListener();
        locService.registerListener(mMyLocationListener);
        //注册监听
        locService.start();// 开始定位
        // 百度地图配置
        mapView = (MapView) view.findViewById(R.id.select_location_mapview);
        map = mapView.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom level 15 is applied once here; later moves change only the target.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        map.setMyLocationEnabled(true);
        MyLocationData locData = null;

        MyLocationData.Builder builder = new MyLocationData.Builder();
        // The my-location data comes from Mylocation.getLocation() with a fixed direction of 100,
        // and it is set once here, not updated by later fixes.
        BDLocation location = Mylocation.getLocation();
        locData = builder.accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        map.setMyLocationData(locData);
        currentPointBitmap = BitmapDescriptorFactory.fromResource(R.drawable.mylocation);
        chosenPointBitmap = BitmapDescriptorFactory.fromResource(R.drawable.chosen_location);

        chosenMarker = new MarkerOptions();
        lastLon = getIntent().getDoubleExtra("lon", 0.0);
        Log.e(Tag, "拿到的lon=" + lastLon);
        lastLat = getIntent().getDoubleExtra("lat", 0.0);
        Log.e(Tag, "拿到的lat=" + lastLat);

        // When there is no stored fix and either extra is 0.0, only the GPS watcher is added, and
        // the started location service calls markCurrentPosition on its first accepted fix.
        // Otherwise markCurrentPosition runs at once; it does nothing while
        // Applications.currentLocation is null, so with extras but no fix the map still waits for
        // that first fix.
        if (Applications.currentLocation == null && (lastLon == 0.0 || lastLat == 0.0)) {
            Log.e(Tag, "没有位置，要启动定位");
            observeGpsState();
        } else {
            Log.e(Tag, "有位置");
            markCurrentPosition();
        }


        map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {


            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The new centre is handed to message 1 on the handler, which treats it as the
                // chosen point and reloads the nearby list.
                handler.obtainMessage(1, mapStatus.target).sendToTarget();
            }
        });
    }

    /**
     * 定位位置
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i(Tag, "location.getLocType()=" + location.getLocType());
            // Only GPS, network and offline fixes are accepted. Any other fix type is ignored and the
            // location service keeps running until an accepted one arrives.
            if (location != null && (location.getLocType() == BDLocation.TypeGPSLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                // The fix is stored app-wide before markCurrentPosition runs, because that method
                // reads Applications.currentLocation rather than this argument. Stopping the
                // service then ends updates after the first accepted fix, though observeGpsState
                // can start it again.
                Applications.currentLocation = location;
                markCurrentPosition();
                locService.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    //标记当前位置
    public void markCurrentPosition() {
        // Nothing happens until a device fix exists, even when the caller passed coordinates.
        // Passed coordinates win over the fix when both are non-zero: the map centres on them and
        // they become the choice, but chosenLatLng is left as it was. Otherwise the map is cleared
        // and the fix becomes both chosenLatLng and the final coordinates. Either way a nearby
        // request follows, with the point written as "lat,lng", for example "39.9,116.4".
        if (Applications.currentLocation != null) {
            if (lastLat != 0 && lastLon != 0) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(lastLat, lastLon));
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                finalLat = String.valueOf(lastLat);
                finalLng = String.valueOf(lastLon);
                getNearPositionData(lastLat + "," + lastLon);
            } else {
                currentLocation = Applications.currentLocation;
                currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                currentOption = new MarkerOptions().position(currentLatLng).icon(currentPointBitmap);
                map.clear();
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(currentLatLng));
                finalLat = String.valueOf(currentLatLng.latitude);
                finalLng = String.valueOf(currentLatLng.longitude);
                chosenLatLng = currentLatLng;
                getNearPositionData(currentLatLng.latitude + "," + currentLatLng.longitude);
            }
        }
    }

    //监测gps状态
    private void observeGpsState() {
        // The GPS watcher is added only when fine location permission is already granted;
        // otherwise nothing is added and no permission is requested here. It is kept in
        // gpsStatusListener so onDestroy can remove it.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            locationManager.addGpsStatusListener(gpsStatusListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int event) {
                    switch (event) {
                        // Turning GPS on restarts the location service, which the listener stops
                        // after its first accepted fix; a stop or any other event is ignored.
                        case GpsStatus.GPS_EVENT_STARTED:
                            locService.start();
                            break;
                        case GpsStatus.GPS_EVENT_STOPPED:
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    private void initBottomListView() {
        bottomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row pick takes the address from the row and province, city and district from
                // bottomPoiInfo, the result that filled this list; finalLat and finalLng are left
                // as they are.
                touchNumber = position;
                finalAddress = poisList.get(position).name;
                finalProvince = bottomPoiInfo.addressComponent.province;
                finalCity = bottomPoiInfo.addressComponent.city;
                finalQu = bottomPoiInfo.addressComponent.district;
                // Redrawing moves the tick to the picked row through touchNumber.
                bottomListViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加listview布局
     */
    private class BottomListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return poisList.size();
        }

        @Override
        public Object getItem(int position) {
            return poisList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row shows name(addr); for example, a place named A at address B reads "A(B)".
            // The tick image is visible only at touchNumber. An exception while filling the row is
            // logged, and the partly filled row is still returned.
            ViewHolder viewHolder = new ViewHolder();
            View view = View.inflate(getApplicationContext(), R.layout.select_location_listview_layout, null);
            viewHolder.text = (TextView) view.findViewById(R.id.select_location_listview_tv);
            viewHolder.img = (ImageView) view.findViewById(R.id.select_location_listview_im);
            try {
                viewHolder.text.setText(poisList.get(position).name + "(" + poisList.get(position).addr + ")");
                if (position == touchNumber) {
                    viewHolder.img.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.img.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Log.e(Tag, "adapter报错" + position);
                LogUtil.e(Log.getStackTraceString(e));
            }
            return view;
        }
    }

    class ViewHolder {
        TextView text;  //显示名称
        ImageView img;    //显示选中markr
    }

    /**
     * Created as a field on the main thread, so messages and runnables posted from worker threads
     * run on the main thread in the order they were queued.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1: a new map centre. The map is cleared, the coordinates become the
                // current choice, a picked nearby row (a place of the old centre's list) is dropped
                // with its address, and nearby places for that point are requested.
                case 1:
                    chosenLatLng = (LatLng) msg.obj;
                    if (touchNumber != -1) {
                        touchNumber = -1;
                        finalAddress = "";
                        bottomListViewAdapter.notifyDataSetChanged();
                    }
                    map.clear();
                    finalLat = String.valueOf(chosenLatLng.latitude);
                    finalLng = String.valueOf(chosenLatLng.longitude);
                    Log.e(Tag, "点击的点的经纬度：" + finalLng + "  " + finalLat);
                    getNearPositionData(chosenLatLng.latitude + "," + chosenLatLng.longitude);
                    break;
                case 3:
                    // An empty pois list leaves the previous result and rows in place and only
                    // shows the invalid-address message, so a row click always finds the
                    // bottomPoiInfo that produced its rows.
                    if (((SelectLocationByLatLonBean.Data) msg.obj).pois.size() != 0) {
                        bottomPoiInfo = (SelectLocationByLatLonBean.Data) msg.obj;
                        // The old list object is emptied, then poisList is pointed at the result's
                        // own list, which the adapter reads directly.
                        poisList.clear();
                        poisList = bottomPoiInfo.pois;
                        bottomListViewAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "这是一个无效的地址,请重新在地图上标识", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    // Message 2 takes province and city from a reverse-geocode result and starts
                    // the province id lookup at once.
                    SelectLocationByLatLonBean.Data selectLocationByLatLonBean = (SelectLocationByLatLonBean.Data) msg.obj;
                    finalProvince = selectLocationByLatLonBean.addressComponent.province;
                    finalCity = selectLocationByLatLonBean.addressComponent.city;
                    getIdByProvince();
                    break;
                case 4:
                    // For example, typing "ab" sends query 1 for "a" and query 2 for "ab"; if
                    // query 1 answers last, arg1 is 1 while searchSeq is 2, so its rows are
                    // dropped.
                    if (msg.arg1 != searchSeq) {
                        break;
                    }
                    selectLocationByTextBean = (List<SelectLocationByTextBean.Data>) msg.obj;
                    searchListViewAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    searchListView.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    searchListView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private class SearchListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectLocationByTextBean.size();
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
            // Rows are plain TextViews built in code, one per call, each showing
            // name(citydistrict) on one line; city and district are joined with no separator.
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setTextSize(18f);
            textView.setPadding(10, 20, 10, 20);
            textView.setBackgroundColor(0xffffffff);
            textView.setTextColor(Color.BLACK);
            textView.setText(selectLocationByTextBean.get(position).name + "(" +
                    selectLocationByTextBean.get(position).city + selectLocationByTextBean.get(position).district + ")");
            return textView;
        }
    }

    @Override
    public void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        super.onDestroy();
        // The map view is destroyed and this screen's listener is unregistered from the shared
        // location service; the service itself is not stopped here.
        mapView.onDestroy();
        locService.unregisterListener(mMyLocationListener);
        if (instance == this) {
            instance = null;
        }
        // Removal happens only when observeGpsState actually registered the watcher.
        if (gpsStatusListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeGpsStatusListener(gpsStatusListener);
        }

    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_location_confirm:
                // Confirm needs non-empty latitude, longitude and address. Map drags and the
                // initial fix set only the coordinates, and a drag drops a picked row's address.
                // The address is set only by picking a search suggestion or a row in the nearby list.
                if (finalLat == null || finalLng == null || finalAddress == null | "".equals(finalLat) | "".equals(finalLng)|"".equals(finalAddress))
                {
                    Log.e(Tag, "lat=" + finalLat + " lng=" + finalLng + " add=" + finalAddress + " ");
                    Toast.makeText(this, "地址无效，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // Confirm starts a chain: the province id lookup, then the city id lookup,
                    // then finishWithArea. The activity closes only if both lookups answer with
                    // code 200. Otherwise it stays open; a province lookup error shows a message.
                    getIdByProvince();
                }
                break;
            case R.id.base_top_back:
                // Back closes the screen without setting a result.
                finish();
                break;
            default:
                break;
        }
    }

    private void getNearPositionData(final String latlon) {
        // Without network, only a toast is shown and no request starts. The request asks for
        // nearby places (pois=1) within a radius of 5000 around the point. Any failure, including
        // a body that does not parse, is logged and leaves the list unchanged.
        if (NetUtils.hasNetInfo(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e(Tag, "aaa " +
                                "http://api.map.baidu.com/geocoder/v2/?callback=renderReverse&output=json" +
                                "&pois=1&radius=5000" +
                                "&location=" + latlon);
                        String response = OkHttpClientManager.getAsString("http://api.map.baidu.com/geocoder/v2/?callback=renderReverse&output=json" +
                                "&pois=1&radius=5000" +
                                "&mcode=YOUR_BAIDU_MCODE"
                                + "&ak=YOUR_BAIDU_AK" +
                                "&location=" + latlon);
                        Log.e(Tag, "response aaa " + response);
                        // The reverse-geocode request asks for callback=renderReverse, so the body
                        // comes back wrapped as renderReverse&&renderReverse(...). This strips the
                        // prefix and the closing ")" so Gson can parse the remaining JSON.
                        SelectLocationByLatLonBean selectLocationByLatLonBean = Applications.getGson().fromJson(response.replace("renderReverse&&renderReverse(", "")
                                .replaceAll("\\)\\s*$", ""), SelectLocationByLatLonBean.class);
                        // Only status 0 reaches message 3; other statuses are dropped without a
                        // message to the user.
                        if (selectLocationByLatLonBean.status == 0) {
                            handler.obtainMessage(3, selectLocationByLatLonBean.result).sendToTarget();
                        }
                    } catch (Exception e) {
                        Log.e(Tag, Log.getStackTraceString(e));
                    }
                }
            }).start();
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void getNearPositionDataByText(final String text) {
        if (NetUtils.hasNetInfo(context)) {
            // The counter is bumped here on the main thread, before the worker starts, so sequence
            // numbers follow keystroke order even if threads finish out of order.
            final int seq = ++searchSeq;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e(Tag, "bbb " +
                                "http://api.map.baidu.com/place/v2/suggestion?city_limit=false&output=json" +
                                "&query=" + URLEncoder.encode(text, "UTF-8") + "&region=" + URLEncoder.encode("全国", "UTF-8"));
                        // The query text is URL-encoded as UTF-8. A region of "全国" together with
                        // city_limit=false searches nationwide. Responses are posted in the order
                        // they finish, and the list shows only the latest request's result.
                        String response = OkHttpClientManager.getAsString("http://api.map.baidu.com/place/v2/suggestion?city_limit=false&output=json" +
                                "&mcode=YOUR_BAIDU_MCODE"
                                + "&ak=YOUR_BAIDU_AK" +
                                "&query=" + URLEncoder.encode(text, "UTF-8") + "&region=" + URLEncoder.encode("全国", "UTF-8"));
                        // Parse or network errors are swallowed, and a non-zero status posts
                        // nothing, so the suggestion list keeps its previous rows.
                        SelectLocationByTextBean selectLocationByTextBean = Applications.getGson().fromJson(response, SelectLocationByTextBean.class);
                        if (selectLocationByTextBean.status == 0) {
                            handler.obtainMessage(4, seq, 0, selectLocationByTextBean.result).sendToTarget();
                        }
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                    }
                }
            }).start();
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void getLocationDataByLatLon() {
        if (NetUtils.hasNetInfo(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This request uses finalLat and finalLng as they are when the thread
                        // runs. Its province and city become the choice's, as a nearby row's do,
                        // and its result goes to message 3 without a status check.
                        String response = OkHttpClientManager.getAsString("http://api.map.baidu.com/geocoder/v2/?callback=renderReverse&output=json" +
                                "&pois=1&radius=5000" +
                                "&mcode=YOUR_BAIDU_MCODE"
                                + "&ak=YOUR_BAIDU_AK" +
                                "&location=" + finalLat + "," + finalLng);
                        SelectLocationByLatLonBean selectLocationByLatLonBean = Applications.getGson().fromJson(response.replace("renderReverse&&renderReverse(", "")
                                .replaceAll("\\)\\s*$", ""), SelectLocationByLatLonBean.class);
                        Log.e(Tag, "response000  " + response);
                        // If the result or its addressComponent is missing, the exception skips
                        // both the province update and message 3.
                        final String province = selectLocationByLatLonBean.result.addressComponent.province;
                        final String city = selectLocationByLatLonBean.result.addressComponent.city;
                        // Posted to the handler before message 3 is sent, so on the main thread
                        // province and city are set before the nearby list is redrawn.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                finalProvince = province;
                                finalCity = city;
                            }
                        });
                        handler.obtainMessage(3, selectLocationByLatLonBean.result).sendToTarget();
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                    }
                }
            }).start();
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void finishWithArea() {
        // The result is a Bundle of Strings: x carries the longitude and y the latitude, alongside
        // provinceId, cityId, address, province, city and qu; RESULT_OK is set before finishing.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("provinceId", finalProvinceId);
        bundle.putSerializable("cityId", finalCityId);
        bundle.putSerializable("address", finalAddress);
        bundle.putSerializable("x", finalLng);
        bundle.putSerializable("y", finalLat);
        bundle.putSerializable("province",finalProvince);
        bundle.putSerializable("city",finalCity);
        bundle.putSerializable("qu",finalQu);
        Log.e(Tag, "设置返回去的区是：" + finalQu);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        Log.e(Tag, "返回的经纬度：" + finalLng + "  " + finalLat + "  地址：" + finalAddress);
        finish();
    }
    private void getIdByProvince() {

        // Every 省 character is removed before the lookup, so a province of 河北省 is sent as 河北.
        String p = finalProvince;
        if (p.contains("省")) {
            p = p.replace("省", "");
        }
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + p, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(Tag, Log.getStackTraceString(e));
                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                // When several areas match, the first entry's area_id is taken; any other answer
                // ends the chain with nothing shown.
                if (response != null && response.code == 200 && response.data.size() > 0) {
                    finalProvinceId = response.data.get(0).area_id;
                    getIdByCity();
                }
            }
        });
    }

    private void getIdByCity() {

        // The city name is sent unchanged, with no suffix stripped, and an error here is only
        // logged, without a message to the user.
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + finalCity, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.getStackTraceString(e);
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                if (response != null && response.code == 200 && response.data.size() > 0) {
                    finalCityId = response.data.get(0).area_id;
                    // On a matching answer, the first area's id is stored and finishWithArea
                    // returns the whole choice.
                    finishWithArea();
                }
            }
        });
    }
}
