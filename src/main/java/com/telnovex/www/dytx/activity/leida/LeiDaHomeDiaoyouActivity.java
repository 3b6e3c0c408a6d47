/*
 * Activity that shows nearby friends on a radar and lets the user switch to the other radar
 * screens. onCreate binds the views and checks the cached location. If the location is present, it
 * posts that location and requests the friend list. The friend reply is cut to eight entries,
 * their avatars are downloaded on a worker thread into the shared Applications.bitmapList, and the
 * list is then handed to RadarViewGroup on the UI thread. A radar tap uses its position in that
 * same trimmed mDatas list to open the friend's home page, so both lists must stay index-aligned.
 */
package com.telnovex.www.dytx.activity.leida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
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

public class LeiDaHomeDiaoyouActivity extends Activity implements View.OnClickListener, RadarViewGroup.IRadarClickListener{

    private LinearLayout ll_back, title_right, diaoyou, huodong, yuchang;
    private TextView text_diaoyou, text_huodong, text_stroe;
    private RadarViewGroup radar_view_group;
    private Gson gson;

    private View contentView = null;
    private LinearLayout ll4, ll5;
    private LinearLayout pop_all, ll3;

    private PopupWindow popupWindow;
    private View v_triangle;

    /**
     * Set to the running activity in onCreate and never cleared here, so other classes can reach
     * the current screen through it.
     */
    public static LeiDaHomeDiaoyouActivity instance = null;
    private RequestQueue requestQueue;
    /**
     * Starts empty and is replaced by the server list in getFriendJson. If no location exists, it
     * stays empty and the radar gets no data.
     */
    private List<LeidaHomeDataBean> mDatas = new ArrayList<>();
    /**
     * Loading dialog for the friend request only. The onResponse and onErrorResponse callbacks
     * dismiss it through this field; locationJson uses its own local dialog.
     */
    private DrawableDialog dialog;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leida_home);
        mContext = this;
        instance = this;

        initView();
        // Without coordinates, neither request is sent, no loading dialog appears and the radar
        // stays empty; the user only sees the toast.
        if (Mylocation.getLongitude() == null || Mylocation.getLatitude() == null) {
            Toast.makeText(mContext, "没有获取到位置信息", Toast.LENGTH_LONG).show();
            return;
        }
        locationJson();
        getFriendJson();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // finish() does not end this method, so in the ll4 and ll5 cases below the
                // startActivity and dismiss calls still run after the activity is marked
                // finishing.
                finish();
                break;
            case R.id.ll3:
                // ll3, ll4 and ll5 exist only after initHomePop has inflated the popup, so these
                // cases can only fire while a popup built by title_right is open.
                popupWindow.dismiss();
                break;
            case R.id.ll4:
                finish();
                startActivity(new Intent(mContext, LeiDaHomeHuodongActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.title_right:
                initHomePop(v);
                break;
            case R.id.diaoyou:
                // The three tab rows open their list screens on top of this one without finishing
                // it, unlike the popup entries, which replace this screen.
                startActivity(new Intent(this, LeiDaDiaoYouActivity.class));
                break;
            case R.id.huodong:
                startActivity(new Intent(this, LeiDaHuoDongActivity.class));
                break;
            case R.id.yuchang:
                startActivity(new Intent(this, LeiDaStoreActivity.class));
                break;
            case R.id.ll5:
                finish();
                startActivity(new Intent(mContext, LeiDaHomeStoreActivity.class));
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

        // Highlights the diaoyou tab text and greys the other two, marking which of the three
        // radar screens is showing.
        text_diaoyou.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
        text_huodong.setTextColor(getResources().getColor(R.color.Grey_50));
        text_stroe.setTextColor(getResources().getColor(R.color.Grey_50));
    }

    /**
     * Inflates a fresh popup on each title_right click and drops it just below the anchor view, so
     * the fields point at the newest popup.
     */
    private void initHomePop(View view) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leida_store, null);
        v_triangle = contentView.findViewById(R.id.v_triangle);
        pop_all = (LinearLayout) contentView.findViewById(R.id.pop_all);
        ll3 = (LinearLayout) contentView.findViewById(R.id.ll3);
        ll4 = (LinearLayout) contentView.findViewById(R.id.ll4);
        ll5 = (LinearLayout) contentView.findViewById(R.id.ll5);
        pop_all.getBackground().setAlpha(210);
        v_triangle.getBackground().setAlpha(210);

        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);

        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The negative offset both lifts the popup 5dp over the anchor and narrows it. Example: if
        // dip2px gives 15 px, a 1080 px screen gives (int)(540 + 1.5 × -15) = 517 px wide.
        int popDy = -DensityUtil.dip2px(mContext, 5);
        int widthPop = (int) (width/2 + 1.5*popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        // Returning false lets every touch go on to the popup's normal handling; the interceptor
        // consumes nothing.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Setting a non-null background on a focusable PopupWindow lets a touch outside it or the
        // back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view, 0, popDy);
    }


    // 好友定位
    public void getFriendJson() {
        dialog = new DrawableDialog(this);
        dialog.show();
        // The coordinates go as position_x = longitude and position_y = latitude, the same mapping
        // as the POST in locationJson. The logged copy below leaves out the key.
        String url = NetworkConstant.LEIDA_FRIEND + "&key=" + CommonUtils.getToken(this) + "&position_x=" + Mylocation.getLongitude()+ "&position_y=" + Mylocation.getLatitude();
        LogUtil.e("雷达-钓友url:" + NetworkConstant.LEIDA_FRIEND + "&position_x=" + Mylocation.getLongitude()+ "&position_y=" + Mylocation.getLatitude());
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.postJson("钓友:" + response);
                        LeidaHomeBean leidaHomeBean = gson.fromJson(response, LeidaHomeBean.class);
                        // Any code other than 200 shows "no data" and closes the dialog without
                        // touching mDatas or the radar.
                        if (leidaHomeBean.getCode() == 200) {
                            mDatas = leidaHomeBean.getData();
                            for (int i = 0; i < mDatas.size(); i++) {

                            }

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A new list is assigned before filling, so entries from an
                                    // earlier request are not mixed in.
                                    Applications.bitmapList = new ArrayList<>();
                                    int n = mDatas.size();
                                    LogUtil.e(String.valueOf(mDatas.size()));
                                    // the radar shows at most 8 friends
                                    while (mDatas.size() > 8) {
                                        mDatas.remove(mDatas.size()-1);
                                    }
                                    LogUtil.e(String.valueOf(mDatas.size()));
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        String url = mDatas.get(i).getFriend_avatar_pic();
                                        // Each download blocks this worker thread in turn. A
                                        // failed download adds null rather than skipping, so
                                        // bitmapList index i still matches mDatas index i.
                                        Bitmap bitmap = new BitmapHelper().getBitmap2(url);
                                        Applications.bitmapList.add(bitmap!=null? CommonUtils.getCircleBitmap(bitmap) : bitmap);
                                    }
                                    // Runs only after the loop, so bitmapList is full when the
                                    // radar receives mDatas.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            radar_view_group.setDatas(mDatas);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            Toast.makeText(mContext, "没有数据", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the dialog is closed and the radar keeps whatever data it had, with
                // no message shown to the user.
                Log.e("wxh", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }
        }
        );
        requestQueue.add(request);
    }

    //位置信息上传
    public void locationJson() {
        // A local dialog, separate from the field used by getFriendJson. Both requests are queued
        // back to back and each closes only its own dialog, in whatever order they finish.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.LEIDA_LOCATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server reply is not parsed; only the dialog is closed.
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("wxh", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                //封装请求参数
                map.put("position_x", String.valueOf(Mylocation.getLongitude()));
                map.put("position_y", String.valueOf(Mylocation.getLatitude()));
                map.put("key", CommonUtils.getToken(mContext));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Returns an angle in degrees from point 1 to point 2, counter-clockwise from the direction of
     * rising longitude. Equal longitudes give 90 when point 2 has the higher latitude, 270 when it
     * is lower, and -1 when the points match.
     */
    public double getAngle(double lat1,double lng1,float lat2,float lng2){
        double w1 = lat1 / 180 * Math.PI;
        double j1 = lng1 / 180 * Math.PI;
        double w2 = lat2 / 180 * Math.PI;
        double j2 = lng2 / 180 * Math.PI;


        double ret;
        if (j1 == j2) {
            if (w1 > w2) ret = 270;
            else if (w1 < w2) ret = 90;
            else ret = -1;
        } else {
            double ret1 = 4 * Math.pow(Math.sin((w1 - w2) / 2),2) - Math.pow(Math.sin((j1 - j2) / 2)*(Math.cos(w1) - Math.cos(w2)),2);
            ret1 = Math.sqrt(ret1);
            // atan of the ratio below always lands in [0, 90). The branches after it pick the
            // quadrant from the signs of the longitude and latitude differences.
            double temp = Math.sin(Math.abs(j1 - j2) / 2) * (Math.cos(w1) + Math.cos(w2));
            ret = Math.atan(ret1 / temp) / Math.PI * 180;
            // Worked case: equal latitudes with lng1 > lng2 give ret1 = 0, so ret = 180 - 0 = 180.
            // With lng1 < lng2 the result stays 0.
            if (j1 > j2) {
                if (w1 > w2) ret += 180;
                else ret = 180 - ret;
            } else {
                if (w1 > w2) ret = 360 - ret;
            }
        }

        return ret;
    }

    @Override
    public void onRadarItemClick(int position) {
        Intent intent = new Intent(mContext, PersonalHomePageActivity.class);
        intent.putExtra("userId", mDatas.get(position).getFriend_member_id());
        startActivity(intent);
    }
}
