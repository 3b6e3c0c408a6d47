/*
 * Shows a Baidu map with the user's location and markers for spots, shops or activities, taking
 * both the point lists and the selected category from DiaodianListFragment's static instance.
 * onCreateView sets up the map, seeds the location layer from Mylocation, starts the shared
 * location service and draws the first spot markers. After that, handler message codes 0, 1 and 3
 * clear the map and redraw it from the matching list, and code 2 only zooms. Tapping a marker
 * shows an info window; tapping the same marker again, or tapping the window's text, opens a
 * detail screen chosen by that fragment's number field. The tomylocation flag is shared by the
 * location listener, addMaker, locHander and the handler, so that only the first point after a
 * reset moves the camera.
 */
package com.telnovex.www.dytx.fishshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.weather.LocationService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapFragment extends Fragment {

    private String Tag = "MapFragment";

    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * Static reference to the fragment whose view was created most recently; it is assigned in
     * onCreateView.
     */
    public static MapFragment instance;
    /**
     * Taken from getContext in onCreateView and used for the location setup and for detail
     * intents.
     */
    private Context context;
    /***************************位置定位变量Start**************************************/
    private MapView mMapView = null;    //地图视图
    private BaiduMap mBaiduMap;         //地图对象
    /**
     * The application-wide service from Applications.locationService. This fragment registers its
     * listener on it and stops it once an accepted fix arrives.
     */
    private LocationService locService;     //重复定位服务
    /**  虚拟定位列表 */
    private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>();
    /***************************位置定位变量End**************************************/

    private int i = 1;      //描点计数器
    private int page_all = 0;
    private int page_now = 1;        //当前页
    private int fs_cs_id = 1;
    /**
     * Each request method appends the items it draws. Only diaodianList is cleared first, so
     * fishshopList and huodongList grow with every redraw.
     */
    private List<Map<String,Object>> fishshopList = new ArrayList<Map<String,Object>>();
    private List<Map<String,Object>> diaodianList = new ArrayList<Map<String,Object>>();
    private List<Map<String,Object>> huodongList = new ArrayList<Map<String,Object>>();
    /**
     * True while the camera should still jump to the next point. Whichever comes first, the first
     * marker added or the first accepted location fix, moves the map and sets this to false.
     */
    private boolean tomylocation = true;
    /**
     * Id of the marker tapped last, so that a second tap on the same marker can open its detail
     * screen.
     */
    private String touchShop = "";  //记录被点击的店铺Tag


    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed the fragment; every case here changes the map.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Before any case runs, the map is recentred on the latitude and longitude strings
            // held by DiaodianListFragment. A string that does not parse as a number throws
            // NumberFormatException out of handleMessage.
            Double lati = Double.parseDouble(DiaodianListFragment.instance.latitude);
            Double lon = Double.parseDouble(DiaodianListFragment.instance.longitude);
            Bundle bundle = msg.getData();
            if (lati != null && lon != null) {
                LatLng point = new LatLng(lati, lon);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            }else {
                tomylocation = true;
            }
            // Message codes: 0 redraws spots and logs the bundle's ddType, 1 redraws shops, 2 sets
            // the zoom from the bundle's float stored under "int", and 3 redraws activities.
            switch (msg.what) {
                //点击钓点列表
                case 0:
                    // Each redraw first zooms to level 11, starts a TimingThread and clears the
                    // map's overlays, so markers from the previous category do not remain.
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11.0f));
                    new Thread(new TimingThread()).start();
                    mBaiduMap.clear();
                    String type = bundle.getString("ddType");
                    Log.e(Tag,"收到的ddType="+type);
                    // The markers come from whatever list DiaodianListFragment holds at the moment
                    // this message is handled.
                    requestDDData(0,type);
                    break;
                //点击垂钓
                case 1:
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11.0f));
                    new Thread(new TimingThread()).start();
                    mBaiduMap.clear();
                    requestFSData(1);
                    break;
                //设置缩放级别
                case 2:
                    // getFloat yields 0.0 when no float is stored under "int".
                    Float zoom = bundle.getFloat("int");
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                    break;
                case 3:mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11.0f));
                    new Thread(new TimingThread()).start();
                    mBaiduMap.clear();
                    requestHDData();
                    break;
            }
        }
    };
    public MapFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fishshop_map, null);

        context = getContext();
        instance = this;

        // 获取RequestQueue
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();

        mMapView = (MapView) view.findViewById(R.id.fishshop_bmapView);
        mBaiduMap = mMapView.getMap();

        // Turns on the location layer so that the data set below, and later by the listener, is
        // drawn as the user's dot. The map starts at zoom 15 with the built-in zoom buttons
        // hidden.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
        mMapView.showZoomControls(false);
        MyLocationData.Builder builder = new MyLocationData.Builder();
        // Seeds the location layer with the last fix held by Mylocation, if there is one, so the
        // dot appears before the service reports. The direction is fixed at 100.
        BDLocation location = Mylocation.getLocation(); //获取定位
        if (location != null){
            MyLocationData locData = builder.accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
        // -----------location config ------------
        Applications applicationContext = (Applications) context.getApplicationContext();
        locService = Applications.locationService;
        // Changes the service's default option object to battery-saving mode and bd09ll
        // coordinates before applying it.
        LocationClientOption mOption = locService.getDefaultLocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        mOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
        locService.setLocationOption(mOption);
        //注册监听函数
        locService.registerListener(listener);
        locService.start();


        // 点击描点的回调
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The extra stored under "info" is the marker's id. "000" marks the own-location
                // marker added by locHander, which neither opens a screen nor shows a window.
                final String storeid = marker.getExtraInfo().get("info").toString();
                if (!storeid.equals("000")){
                    // Only a tap on the marker tapped just before opens a detail screen; a first
                    // tap only shows the window. Example: a tap on marker "12" stores "12" and
                    // shows its window, and a second tap on "12" opens its detail. This path
                    // handles number 1 (forum detail) and 2 (shop detail).
                    if (storeid.equals(touchShop)){
                        if (DiaodianListFragment.instance.number == 1){
                            Intent intent = new Intent(context, ForumDetailActivity.class);
                            intent.putExtra("forumId",storeid);
                            startActivity(intent);
                        }else if (DiaodianListFragment.instance.number == 2){
                            Intent intent = new Intent(getContext(), ShopStoreDetailActivity.class);
                            Log.e(MapFragment.this.Tag,"店铺id是:"+storeid);
                            intent.putExtra("id",storeid);
                            startActivity(intent);
                        }
                    }
                }
                // Recorded after the check above so that the check compares against the previous
                // tap. A tap on "000" also replaces it, so the next tap on any marker counts as a
                // first tap.
                touchShop = storeid;

                if (!storeid.equals("000")){
                    ViewGroup infoView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fishshop_map_showinmap,null);
                    TextView locationTextView = (TextView) infoView.findViewById(R.id.finshshop_map_shopname);
                    locationTextView.setText(marker.getExtraInfo().get("name").toString());
                    // Tapping the window text opens the detail screen for number 1, 2 or 3, and
                    // each screen takes the id under its own extra key.
                    locationTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Log.e(Tag,"点击了文字");
                            if (DiaodianListFragment.instance.number == 1){
                                Intent intent = new Intent(context, ForumDetailActivity.class);
                                intent.putExtra("forumId",storeid);
                                startActivity(intent);
                            }else if (DiaodianListFragment.instance.number == 2){
                                Intent intent = new Intent(getContext(), ShopStoreDetailActivity.class);
                                Log.e(MapFragment.this.Tag,"店铺id是:"+storeid);
                                intent.putExtra("id",storeid);
                                startActivity(intent);
                            }else if (DiaodianListFragment.instance.number == 3){
                                Intent intent = new Intent(getContext(), ActivityDetailActivity.class);
                                intent.putExtra("activityId",storeid);
                                startActivity(intent);
                            }
                        }
                    });

                    // Moves the anchor 80 pixels up on screen, converts it back to map
                    // coordinates, and then passes -40 as the window's y offset.
                    LatLng latLng = marker.getPosition();
                    Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
                    p.y -= 80;
                    LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

                    InfoWindow infoWindow = new InfoWindow(infoView,llInfo,-40);
                    mBaiduMap.showInfoWindow(infoWindow);
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });




        // 参数为 第几页 和 类型
        requestDDData(0, "1");

        return view;
    }

    @Override
    public void onResume() {
        // The fragment's lifecycle calls are forwarded to the MapView, as the map SDK requires.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The listener is unregistered before the map view is destroyed, so a late fix cannot
        // reach a destroyed map.
        locService.unregisterListener(listener);
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight with separate x and y factors, so the
     * aspect ratio can change. Example: a 200x100 bitmap scaled to 50x50 gets factors 0.25 and
     * 0.5. The final true argument turns on filtering while scaling.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
// 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
// 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
// 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
// 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }


    /**
     * Adds one marker and stores the id under "info" and the name under "name" for the marker
     * click listener. Every caller in this class passes type 0, which takes the default icon.
     */
    private void addMaker(double latitude, double longitude, int type,String shopid, final String name){
        i++;
        Log.e(Tag,"描点："+name+"    "+latitude+"  "+longitude);
        //定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        //构建Marker图标
        BitmapDescriptor bitmap = null;
        switch (type) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.fishshop_other_location);
                break;
        }
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);

        Bundle bundle = new Bundle();
        bundle.putString("info", shopid);
        bundle.putString("name", name);
        marker.setExtraInfo(bundle);
        // Only the first marker after tomylocation was set moves the camera, and clearing the flag
        // keeps later markers and location fixes from moving it again.
        if (tomylocation){
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            tomylocation = false;
        }
    }

    /**
     * Copies each shop from DiaodianListFragment into fishshopList and adds a marker for each shop
     * whose latitude and longitude are both non-empty and not the text "null". This loop has no
     * try, so a value that fails to parse throws out of the method and the remaining shops get no
     * marker.
     */
    private void requestFSData(int page) {
        List<Map<String,Object>> fishshopList_cache = DiaodianListFragment.instance.getShopList();
        int b = fishshopList_cache.size();
        Log.e(Tag, "b=" + b);
        for (int i = 0; i < b; i++) {
            fishshopList.add(fishshopList_cache.get(i));
            String latitude = fishshopList_cache.get(i).get("latitude").toString();
            String longitude = fishshopList_cache.get(i).get("longitude").toString();
            String shopId = fishshopList_cache.get(i).get("id").toString();
            String shopName = fishshopList_cache.get(i).get("name").toString();
            Log.e(Tag,"测试获取"+latitude+" -- "+latitude);
            Double latitude_d = 0.0;
            Double longtitude_d = 0.0;
            boolean hasLatitude = false;
            boolean hasLongitude = false;
            if (!"".equals(latitude) && latitude !=null && !"null".equals(latitude)) {
                latitude_d = Double.parseDouble(latitude);
                hasLatitude = true;
            }
            if (!"".equals(longitude) && longitude !=null && !"null".equals(longitude)) {
                longtitude_d = Double.parseDouble(longitude);
                hasLongitude = true;
            }
            if(hasLatitude == true && hasLongitude == true){
                addMaker(latitude_d, longtitude_d, 0, shopId,shopName);
            }
        }
        Log.e(Tag,"店铺列表大小为:"+fishshopList.size());
    }


    /**
     * Clears diaodianList and then, for each spot, parses its coordinates and adds a marker keyed
     * by ddId and ddName. An exception for one entry is logged and the loop moves on to the next
     * entry.
     */
    private void requestDDData(int page, String typeid) {
        diaodianList.clear();
        List<Map<String,Object>> l = DiaodianListFragment.instance.getDDList();
        int b = l.size();
        for (int i = 0; i < b; i++) {
            try {
                diaodianList.add(l.get(i));
                String latitude = l.get(i).get("latitude").toString();
                String longitude = l.get(i).get("longitude").toString();
                Double latitude_d = 0.0;
                Double longtitude_d = 0.0;
                boolean hasLatitude = false;
                boolean hasLongitude = false;
                if (!"".equals(latitude) && latitude !=null) {
                    latitude_d = Double.parseDouble(latitude);
                    hasLatitude = true;
                }
                if (!"".equals(longitude) &&longitude !=null) {
                    longtitude_d = Double.parseDouble(longitude);
                    hasLongitude = true;
                }
                if(hasLatitude == true && hasLongitude == true){
                    addMaker(latitude_d, longtitude_d, 0, l.get(i).get("ddId").toString(),l.get(i).get("ddName").toString());
                }
            }catch (Exception e){
                Log.e(Tag,"无法添加该描点:"+Log.getStackTraceString(e));
            }
        }
        Log.e(Tag, "b=" + b);
    }
    /**
     * Works like the spot loop but reads the keys id and name and appends to huodongList without
     * clearing it. Any failure logs the entry's name with a message that the coordinates are
     * empty.
     */
    private void requestHDData() {
        List<Map<String,Object>> l = DiaodianListFragment.instance.getHDList();

        int b = l.size();

        for (int i = 0; i < b; i++) {
            try {
                huodongList.add(l.get(i));
                String latitude = l.get(i).get("latitude").toString();
                String longitude = l.get(i).get("longitude").toString();
                Double latitude_d = 0.0;
                Double longtitude_d = 0.0;
                boolean hasLatitude = false;
                boolean hasLongitude = false;
                if (!"".equals(latitude)&&latitude !=null) {
                    latitude_d = Double.parseDouble(latitude);
                    hasLatitude = true;
                }
                if (!"".equals(longitude) && longitude !=null) {
                    longtitude_d = Double.parseDouble(longitude);
                    hasLongitude = true;
                }
                if(hasLatitude == true && hasLongitude == true){
                    addMaker(latitude_d, longtitude_d, 0, l.get(i).get("id").toString(),l.get(i).get("name").toString());
                }
            }catch (Exception e){
                Log.e(Tag, l.get(i).get("name")+"描点失败，经纬度为空");
            }
        }
        Log.e(Tag, "b=" + b);
    }

    //位置定位监听器
    BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.i(Tag," 经度："+bdLocation.getLatitude()+" 纬度："+bdLocation.getLongitude());
            Log.i(Tag,"定位结果代码："+bdLocation.getLocType());
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)){
                MyLocationData.Builder builder = new MyLocationData.Builder();
                MyLocationData locData = builder.accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locData);
                LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                if (tomylocation){
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                }
                tomylocation = false;
                locService.stop();
            }
        }
        /**
         * 计算定位点速度
         */
        private Bundle Algorithm(BDLocation location){
            // Keeps recent fixes together with the time each was stored. With fewer than two, it
            // stores the fix and reports iscalculate 0. Otherwise each stored fix adds its speed
            // to the new fix, weighted by Utils.EARTH_WEIGHT at the same index. A score between
            // 0.00000999 and 0.00005 replaces the new fix with its average against the newest
            // stored fix and reports 1. Example: a newest longitude of 116.30 and a new longitude
            // of 116.32 give 116.31.
            Bundle locData = new Bundle();
            double curSpeed = 0;
            if(locationList.isEmpty() || locationList.size() < 2){
                LocationEntity temp = new LocationEntity();
                temp.location = location;
                temp.time = System.currentTimeMillis();
                locData.putInt("iscalculate", 0);
                /// 更新数据到虚拟定位链表中
                locationList.add(temp);
            }else{
                // Drops the oldest entry once more than five are held; together with the add
                // below, the list holds at most six entries.
                if (locationList.size() > 5)
                    locationList.removeFirst();
                double score = 0;
                for (int i = 0; i < locationList.size(); ++i) {
                    LatLng lastPoint = new LatLng(locationList.get(i).location.getLatitude(),
                            locationList.get(i).location.getLongitude());
                    LatLng curPoint = new LatLng(location.getLatitude(), location.getLongitude());
                    double distance = DistanceUtil.getDistance(lastPoint, curPoint);
                    // DistanceUtil gives metres and the time difference is in milliseconds, so
                    // this is metres per millisecond, divided again by 1000.
                    curSpeed = distance / (System.currentTimeMillis() - locationList.get(i).time) / 1000;
                    score += curSpeed * Utils.EARTH_WEIGHT[i];
                }
                if(score > 0.00000999 && score < 0.00005){
                    location.setLongitude(
                            (locationList.get(locationList.size() -1).location.getLongitude() + location
                                    .getLongitude()) / 2);
                    location.setLatitude((locationList.get(locationList.size() - 1).location
                            .getLatitude() + location.getLatitude()) / 2);
                    locData.putInt("iscalculate", 1);
                }else{
                    locData.putInt("iscalculate", 0);
                }
                LocationEntity newLocation = new LocationEntity();
                newLocation.location = location;
                newLocation.time = System.currentTimeMillis();
                locationList.add(newLocation);
            }
            return locData;
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };
    /**
     * Draws the own-location marker from a BDLocation stored under "loc" and tags it "000" so the
     * marker click listener skips it. It then recentres on the marker and clears tomylocation. Any
     * exception is caught and dropped.
     */
    private Handler locHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                BDLocation location = msg.getData().getParcelable("loc");
                if(location != null){
                    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.fishshop_my_location);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    Marker marker = (Marker) mBaiduMap.addOverlay(option);

                    Bundle bundle = new Bundle();
                    bundle.putString("info","000");
                    marker.setExtraInfo(bundle);

                    //开始移动镜头到当前的位置
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                    tomylocation = false;
                }
            }catch (Exception e){
            }
        }
    };
    /**
     * 虚拟类型，用于融合定位数据
     */
    class LocationEntity{
        /**
         * The fix as stored, possibly already averaged by Algorithm.
         */
        BDLocation location;
        /**
         * System.currentTimeMillis at the time of storing, used as the start of the speed
         * interval.
         */
        long time;
    }

    /**
     * Draws a view into a new bitmap through its drawing cache. It turns caching on with a
     * transparent background and copies the cache so the copy survives destroyDrawingCache. It
     * then puts back the view's own caching flag and background color, and returns null when no
     * cache could be built.
     */
    private Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // An old cache built on a non-zero background is destroyed so that buildDrawingCache draws
        // it again on the transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e("Folder", "failed getViewBitmap(" + v + ")", new RuntimeException());
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
}
