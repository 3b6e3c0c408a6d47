/*
 * Shows ports on a map and lets the user open a port's tide details. onCreateView centres the map
 * and draws the "my location" dot, first from the preset lat/lon arguments, then from the last
 * located position, then from Settings defaults. It then starts getData, whose asynchronous
 * response adds one marker per port through addMaker. addMaker stores each port's id and name in
 * its marker, and the marker click listener reads them back. touchShop remembers the last tapped
 * port: the first tap on a marker shows a name bubble, and a second tap on it (or a tap on the
 * bubble) opens TideDetailsActivity. The MapView lifecycle is forwarded from the fragment's
 * resume, pause and view destruction.
 */
package com.telnovex.www.dytx.activity.tide;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.tide.SearchProvinceBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;

import java.util.List;

public class TideMapFragment1 extends Fragment implements View.OnClickListener {
    private String Tag = "TideMapFragment1";

    private MapView mapView;

    private BaiduMap mBaiduMap;

    /**
     * Id of the port whose name bubble was shown last, with empty meaning none yet; the marker
     * click listener compares against it to tell a first tap from a repeat tap.
     */
    private String touchShop = "";

    /**
     * True while the map is in normal mode and false while in satellite mode; only the touch3
     * button flips it.
     */
    private boolean norMal = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tide_map_fragment_1_layout, null);
        mapView = (MapView) view.findViewById(R.id.tide_map_fragment_1_mapview);

        view.findViewById(R.id.tide_map_fragment_1_touch1).setOnClickListener(this);
        view.findViewById(R.id.tide_map_fragment_1_touch2).setOnClickListener(this);
        view.findViewById(R.id.tide_map_fragment_1_touch3).setOnClickListener(this);

        //得到地图
        mBaiduMap = mapView.getMap();
        //设置我的位置为可用
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图模式为普通模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置比例
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(8.0f));
        //隐藏系统自带的放大和缩小控件
        mapView.showZoomControls(false);

        //开始绘制位置
        MyLocationData.Builder builder = new MyLocationData.Builder();
        // The arguments bundle must hold both "lat" and "lon" as strings, because equals is called
        // on them directly below.
        String lat = getArguments().getString("lat");
        String lon = getArguments().getString("lon");
        BDLocation location = Mylocation.getLocation();

        Double dLat, dLon;//最后的纬度，经度

        // A value of "0" in either coordinate counts as no preset. For example lat "30.2" with lon
        // "0" ignores the latitude too, and falls back to the located position or the Settings
        // defaults.
        if (lat.equals("0") || lon.equals("0")) {//没有默认坐标
            if (location == null) {//也没有定位
                dLat = Settings.defluteLatitude;
                dLon = Settings.defluteLongitude;
            } else {//定位了
                dLat = location.getLatitude();
                dLon = location.getLongitude();
                float accuracy = location.getRadius();
            }
        } else {//有默认坐标
            // Both strings must be decimal numbers here, or parseDouble throws
            // NumberFormatException.
            dLat = Double.parseDouble(lat);
            dLon = Double.parseDouble(lon);
        }
        // Accuracy 5 and direction 100 are fixed, so the dot looks the same whichever of the three
        // sources supplied the coordinates.
        MyLocationData data = builder.accuracy(5).direction(100).latitude(dLat).longitude(dLon).build();
        mBaiduMap.setMyLocationData(data);

        //设置地图的中心点
        LatLng point = new LatLng(dLat, dLon);
        // Only the centre changes here, so the zoom of 8 set above is kept.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));

        if (location == null) {
            Log.e(Tag, "我的位置为空");
        } else {
            Log.e(Tag, "我的位置不为空");
        }
        //添加点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //获取marker中的信息
                final String tideId = marker.getExtraInfo().getString("id");
                final String tideName = marker.getExtraInfo().getString("name");
                // A repeat tap on the marker whose bubble is already open goes straight to
                // details; a tap on any other marker replaces the bubble.
                if (tideId.equals(touchShop)) {
                    //开启详情
                    Intent intent = new Intent(getActivity(), TideDetailsActivity.class);
                    intent.putExtra("tideId", tideId);
                    intent.putExtra("tideName", tideName);
                    startActivity(intent);
                } else {
                    touchShop = tideId;
                    ViewGroup infoView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tide_map_showinmap, null);
                    TextView locationTextView = (TextView) infoView.findViewById(R.id.tide_map_shopname);
                    // The bubble shows the port name from the marker's bundle, and tapping that
                    // text opens the same details screen as a repeat tap.
                    locationTextView.setText(marker.getExtraInfo().get("name").toString());
                    locationTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(Tag, "点击了文字");
                            //打开详情页
                            Intent intent = new Intent(getActivity(), TideDetailsActivity.class);
                            intent.putExtra("tideId", tideId);
                            intent.putExtra("tideName", tideName);
                            startActivity(intent);
                        }
                    });
                    //将marker所在的地理坐标转换成屏幕坐标
                    LatLng latLng = marker.getPosition();
                    // The marker's position is moved 80 pixels up on screen and converted back to
                    // map coordinates. For example, a marker drawn at (500, 600) gets its bubble
                    // anchored at the map point under (500, 520), and the -40 offset lifts the
                    // bubble further, so it sits above the pointer icon instead of covering it.
                    Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
                    p.y -= 80;
                    //将上移后的屏幕坐标转换回地理坐标
                    LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
                    InfoWindow infoWindow = new InfoWindow(infoView, llInfo, -40);
                    mBaiduMap.showInfoWindow(infoWindow);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        // The request is asynchronous, so the markers appear only after the response arrives, with
        // the loading dialog shown meanwhile.
        getData();
        return view;
    }

    /**
     * Adds one marker at the given coordinates and attaches a bundle holding the "id" and "name"
     * the click listener reads. getData passes type 0, which takes the default branch and uses the
     * tide_map_pointer icon.
     */
    private void addMaker(double latitude, double longitude, int type,String shopid, String name) {
        Log.e(Tag, "描点：" + name + "    " + latitude + "  " + longitude);
        //设置覆盖物坐标
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = null;
        //设置图标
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
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.tide_map_pointer);
                break;
        }
        //设置覆盖物属性
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //创建显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        //绑定信息
        Bundle bundle = new Bundle();
        bundle.putString("id", shopid);
        bundle.putString("name", name);
        marker.setExtraInfo(bundle);
    }

    /**
     * Recentres on the last located position while keeping the current zoom, and does nothing when
     * no location is available yet.
     */
    private void moveToMyLocation() {
        BDLocation location = Mylocation.getLocation();
        if (location == null) {
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void getData() {
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        // The request asks for ports (type=port) of province 10 only, authenticated by the user's
        // token as the key.
        String url = NetworkConstant.TIDE_PORT_LIST + "&key=" + CommonUtils.getToken(getActivity()) + "&type=port&province_id=10";
        // The logged URL leaves out the key parameter.
        Log.e(Tag, "地图港口列表url:" + NetworkConstant.TIDE_PORT_LIST + "&type=port&province_id=10");
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes even if the JSON
                        // cannot be parsed.
                        dialog.dismiss();
                        LogUtil.e(response);
                        SearchProvinceBean searchProvinceBean = Applications.getGson().fromJson(response, SearchProvinceBean.class);

                        List<SearchProvinceBean.DataBean> dataBeanList = searchProvinceBean.getData();
                        // A null or empty list adds no markers.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                // Each port is parsed in its own try block, so an entry with a
                                // missing position or a non-numeric coordinate is logged and
                                // skipped while the rest are still plotted.
                                try {
                                    String tideId = dataBeanList.get(i).getData_id();
                                    String tideName = dataBeanList.get(i).getPort_name();
                                    // position_y is used as latitude and position_x as longitude.
                                    String lati = dataBeanList.get(i).getPosition().getPosition_y();
                                    String lon = dataBeanList.get(i).getPosition().getPosition_x();

                                    addMaker(Double.parseDouble(lati),Double.parseDouble(lon),0,tideId,tideName);
                                } catch (Exception e) {
                                    Log.e(Tag, Log.getStackTraceString(e));
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed request only logs the error and closes the dialog, leaving the
                        // map without markers.
                        Log.e("wxh", volleyError.getMessage(), volleyError);
                        dialog.dismiss();
                    }
                }
        );

        Applications.getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tide_map_fragment_1_touch1:
                moveToMyLocation();
                break;
            case R.id.tide_map_fragment_1_touch2:
                // touch2 only shows a "feature in development" toast.
                Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tide_map_fragment_1_touch3:
                // Alternates between satellite and normal map types on each tap, with norMal
                // tracking the current one.
                if (norMal) {
                    norMal = false;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                } else {
                    norMal = true;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment itself.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The location layer is switched off before the MapView is destroyed, and both happen
        // before the fragment's own view teardown.
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroyView();
    }
}
