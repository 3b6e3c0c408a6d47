/*
 * Shows nearby stores on a radar view for the device's current location. On creation it binds the
 * views and stops with a toast if either coordinate from Mylocation is null. Otherwise it posts
 * the coordinates to the server and requests the store list. The Gson-parsed store list gets a
 * computed distance per entry. A worker thread then keeps at most eight entries and downloads and
 * circle-crops their banners into the shared Applications.bitmapList, and only after that hands
 * the list to the radar on the UI thread. Tapping a radar item opens that store's detail screen,
 * and the title button opens a popup for switching to the sibling radar screens.
 */
package com.telnovex.www.dytx.activity.leida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.beans.LeiDaBeen.LeidaHomeBean;
import com.telnovex.www.dytx.beans.LeiDaBeen.LeidaHomeDataBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BitmapHelper;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.view.LeiDaView.RadarViewGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雷达-店铺
 */
public class LeiDaHomeStoreActivity extends Activity implements View.OnClickListener,RadarViewGroup.IRadarClickListener{
    private LinearLayout ll_back,pop_all,ll3,ll4,ll5,diaoyou,huodong,yuchang;
    private LinearLayout title_right;
    private View contentView = null;
    private PopupWindow popupWindow;
    private View v_triangle;
    private TextView text_diaoyou,text_huodong,text_stroe;
    private Context mContext;
    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * Replaced wholesale by the server's list in getStoreJson and then trimmed to eight entries;
     * onRadarItemClick indexes into it, so radar positions must follow this list's order.
     */
    private List<LeidaHomeDataBean> mDatas = new ArrayList<LeidaHomeDataBean>();
private RadarViewGroup radar_view_group;
    /**
     * Loading dialog shared between getStoreJson and its callbacks, which dismiss it on the
     * success, no-data and error paths.
     */
    private DrawableDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leida_home);
        this.mContext = this;
        // Views and listeners are bound before the location check, so the back button and tabs
        // still work when onCreate returns early.
        initView();
        // Both coordinates go into the POST body and the store URL; when either is null, neither
        // request is sent and the radar stays empty.
        if (Mylocation.getLongitude() == null || Mylocation.getLatitude() == null) {
            Toast.makeText(mContext, "没有获取到位置信息", Toast.LENGTH_LONG).show();
            return;
        }
        //定位传值
        locationJson();
        //获取数据
        getStoreJson();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            // ll3 and ll4 exist only inside the popup built by initHomePop, so these cases fire
            // only after it has been shown. This screen finishes before the sibling radar screen
            // starts, so the two replace each other on the back stack instead of stacking.
            case R.id.ll3:
                finish();
                startActivity(new Intent(mContext,LeiDaHomeDiaoyouActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.ll4:
                finish();
                startActivity(new Intent(mContext,LeiDaHomeHuodongActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.title_right:
                initHomePop(view);
                break;
            // The three tab rows open their list screens on top of this one without finishing it.
            case R.id.diaoyou:
                startActivity(new Intent(this,LeiDaDiaoYouActivity.class));
                break;
            case R.id.huodong:
                startActivity(new Intent(this,LeiDaHuoDongActivity.class));
                break;
            case R.id.yuchang:
                startActivity(new Intent(this,LeiDaStoreActivity.class));
                break;
            // ll5 in the popup only closes it.
            case R.id.ll5:
                popupWindow.dismiss();
                break;
        }
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        title_right = (LinearLayout) findViewById(R.id.title_right);
        diaoyou = (LinearLayout) findViewById(R.id.diaoyou);
        text_diaoyou = (TextView) findViewById(R.id.text_diaoyou);

        huodong = (LinearLayout) findViewById(R.id.huodong);
        text_huodong = (TextView) findViewById(R.id.text_huodong);

        yuchang = (LinearLayout) findViewById(R.id.yuchang);
        text_stroe = (TextView) findViewById(R.id.text_stroe);
        radar_view_group = (RadarViewGroup) findViewById(R.id.radar_view_group);
        ll_back.setOnClickListener(this);
        title_right.setOnClickListener(this);
        diaoyou.setOnClickListener(this);
        huodong.setOnClickListener(this);
        yuchang.setOnClickListener(this);
        radar_view_group.setiRadarClickListener(this);
        text_diaoyou.setTextColor(getResources().getColor(R.color.Grey_50));
        text_huodong.setTextColor(getResources().getColor(R.color.Grey_50));
        // Only the store tab text gets the highlight colour, marking this screen as the store view
        // among the three tabs.
        text_stroe.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
    }

    //弹出首页pop
    private void initHomePop(View view) {
        // A fresh layout and PopupWindow are built on every tap of the title button, so pop_all,
        // ll3 to ll5 and popupWindow always refer to the latest popup.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leida_store, null);
        v_triangle = contentView.findViewById(R.id.v_triangle);
        pop_all = (LinearLayout) contentView.findViewById(R.id.pop_all);
        ll3 = (LinearLayout) contentView.findViewById(R.id.ll3);
        ll4 = (LinearLayout) contentView.findViewById(R.id.ll4);
        ll5 = (LinearLayout) contentView.findViewById(R.id.ll5);

        // Alpha 210 out of 255 leaves the popup body and its pointer triangle slightly
        // see-through, and the shared value keeps the two matching.
        pop_all.getBackground().setAlpha(210);
        v_triangle.getBackground().setAlpha(210);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);

        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();

        // poY is a negative 5dp offset that lifts the popup up over its anchor. The width is half
        // the screen, shrunk by 1.5 times that offset. On a 1080px screen where 5dp is 15px, poY
        // is -15 and poX is (int)(540 - 22.5) = 517.
        int poY = -DensityUtil.dip2px(mContext, 5.0F);
        int poX = (int) (width / 2 + 1.5 * poY);
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the popup's height follows its
        // content.
        int poH = -2;
        // The last argument makes the popup focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(contentView, poX, poH, true);
        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Setting a background drawable, even an empty one, is what lets the popup be dismissed by
        // touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view, 0,  poY);
    }

    /**
     * Appends the token, the URL-encoded province and the raw longitude and latitude to
     * LEIDA_STORE. Because the parameters begin with '&', that constant must already contain a
     * query string.
     */
    public void getStoreJson(){
        dialog = new DrawableDialog(this);
        dialog.show();
        String url = NetworkConstant.LEIDA_STORE+"&key="+ CommonUtils.getToken(this)+"&province="+Uri.encode(Mylocation.getProvinces())
                +"&position_x="+Mylocation.getLongitude()+"&position_y="+Mylocation.getLatitude();
        LogUtil.e("雷达-店铺url:"+NetworkConstant.LEIDA_STORE);
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("店铺:"+response);
                LeidaHomeBean leidaHomeBean = gson.fromJson(response, LeidaHomeBean.class);
                // Only code 200 counts as success; any other code shows a no-data toast and closes
                // the dialog.
                if (leidaHomeBean.getCode()==200){
                    mDatas = leidaHomeBean.getData();
                    // Each store's distance is computed from its position_y and position_x, passed
                    // in that order, and stored as a float. getDistance must return a numeric
                    // string, because Float.parseFloat throws NumberFormatException otherwise.
                    for (int i=0;i<mDatas.size();i++){
                        String distance = CommonUtils.getDistance(mDatas.get(i).getPosition_y(),mDatas.get(i).getPosition_x());
                        LogUtil.e(distance);
                        mDatas.get(i).setDistance(Float.parseFloat(distance));
                    }
                    // The banners are fetched one by one through getBitmap2 on this separate
                    // thread; only the final radar update goes back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A new static list replaces the old one on each load. Entries are
                            // added in mDatas order, so bitmapList index i belongs to store i.
                            Applications.bitmapList = new ArrayList<Bitmap>();
                            //店铺只显示八个
                            int size = mDatas.size();
                            LogUtil.e(String.valueOf(size));
                            // Removing from the end keeps the first eight stores in server order;
                            // a list of 12 loses items 8 to 11.
                            while(mDatas.size()>8){
                                mDatas.remove(mDatas.size()-1);
                            }
                            LogUtil.e(String.valueOf(mDatas.size()));
                            for (int i=0;i<mDatas.size();i++){
                                String icon = mDatas.get(i).getStore_banner();
                                Bitmap bitmap =  new BitmapHelper().getBitmap2(icon);
                                //裁剪圆形
                                Bitmap bitmap3;
                                // A failed download is kept in the list as null rather than
                                // skipped, so later stores keep their index.
                                if (bitmap==null){
                                    bitmap3 = bitmap;
                                }else {
                                    bitmap3 = CommonUtils.getCircleBitmap(bitmap);
                                }
                                Applications.bitmapList.add(bitmap3);
                            }
                            // setDatas runs only after every bitmap is in place, and the loading
                            // dialog stays up until then.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    radar_view_group.setDatas(mDatas);
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).start();
                }else{
                    Toast.makeText(mContext, "没有数据", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures only log and dismiss the dialog; the radar keeps
                // whatever it showed before.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    /**
     * 地址经纬度传递
     */
    public void locationJson() {
        // Posts the current longitude, latitude and token as form parameters to LEIDA_LOCATION.
        // Both this request and the store request are queued back to back from onCreate, and
        // nothing waits for this post to finish. Its response only closes this request's own local
        // dialog, which is separate from the field used by getStoreJson.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.LEIDA_LOCATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the coordinates and
                // token are read at send time, not when the request is created.
                Map<String, String> map = new HashMap<String, String>();
                map.put("position_x",String.valueOf(Mylocation.getLongitude()));
                map.put("position_y",String.valueOf(Mylocation.getLatitude()));
                map.put("key",CommonUtils.getToken(mContext));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * 计算从点A到点B的方位角(度),两点重合时返回-1
     */
    public double getAngle(double A_lat, double A_lng, float B_lat, float B_lng) {
        // A maps to (x, y) and B to (x0, y0), and all four are converted to radians; B's float
        // inputs widen to double.
        double y = A_lat;
        double x = A_lng;
        double y0 = B_lat;
        double x0 = B_lng;
        double angle = 0;
        double Pi = 3.141592653589793;
        double radLatA = y / 180 * Pi;
        double radLonA = x / 180 * Pi;
        double radLatB = y0 / 180 * Pi;
        double radLonB = x0 / 180 * Pi;
        // Equal longitudes are handled apart because the general branch divides by des, which is
        // zero when the longitudes match. In this branch, B north of A gives 90, B south gives
        // 270, and identical points give -1.
        if(radLonA==radLonB){
            if(radLatA>radLatB){
                angle = 270;
            }else if(radLatA<radLatB){
                angle = 90;
            }else{
                angle = -1;
            }
        }else{
            // d is never negative after the square root, and des is positive for latitudes between
            // -90 and 90. So atan(d / des) gives 0 to 90 degrees, and the branches below move that
            // into the right quadrant.
            double d = 4
                    * Math.pow(Math.sin((radLatA - radLatB) / 2), 2)
                    - Math.pow(
                    Math.sin((radLonA - radLonB) / 2)
                            * (Math.cos(radLatA) - Math.cos(radLatB)), 2);
            d = Math.sqrt(d);
            double des = Math.sin(Math.abs(radLonA - radLonB) / 2)
                    * (Math.cos(radLatA) + Math.cos(radLatB));
            angle = Math.atan(d / des)/ Pi * 180;
            // Worked case: with A at (0,0) and B at (0,1), d is 0, so the angle stays 0. With B at
            // (0,-1), radLonA is the larger and the latitudes are equal, so the angle is 180 - 0 =
            // 180. Together with the 90 and 270 cases, angles therefore run counterclockwise from
            // east.
            if (radLonA > radLonB){
                if(radLatA > radLatB) {
                    angle = angle + 180;
                }else{
                    angle = 180 - angle;
                }
            }else if(radLatA>radLatB){
                angle = 360 - angle;
            }
        }
        return angle;

    }


    @Override
    public void onRadarItemClick(int position) {
        // position indexes the trimmed mDatas, the same list handed to setDatas, so it lines up
        // with the item the radar drew.
        LogUtil.e("点击了"+position);
        Intent intent = new Intent(mContext,ShopStoreDetailActivity.class);
        intent.putExtra("id",mDatas.get(position).getStore_id());
        startActivity(intent);
    }
}
