/*
 * Shows nearby activities on a radar view and lets the user switch to the other radar screens.
 * onCreate binds the views and, only when Mylocation already holds both coordinates, sends two
 * requests: a POST reporting the position and a GET fetching the activity list. The list response
 * fills mDatas with distances, then a background thread keeps at most eight items and downloads a
 * circular bitmap for each into the shared Applications.bitmapList before handing mDatas to the
 * radar on the UI thread. Radar item taps map back to mDatas by position, and a title-bar popup
 * offers navigation to sibling screens.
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
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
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

public class LeiDaHomeHuodongActivity extends Activity implements View.OnClickListener, RadarViewGroup.IRadarClickListener {
    private LinearLayout ll_back;
    private LinearLayout title_right;
    private View contentView=null;
    private LinearLayout ll4;
    private LinearLayout ll3;
    private PopupWindow popupWindow;
    private LinearLayout ll5;
    private LinearLayout diaoyou;
    private TextView text_diaoyou;
    private LinearLayout huodong;
    private TextView text_huodong;
    private LinearLayout yuchang;
    private TextView text_stroe;
    private RadarViewGroup radar_view_group;
    private LinearLayout pop_all;
    private View v_triangle;
    private DrawableDialog dialog;
    private RequestQueue requestQueue;
    private Gson gson;
    /**
     * Starts empty and is replaced wholesale by the list parsed from the activity response; after
     * trimming, its indexes match both Applications.bitmapList and the radar positions.
     */
    private List<LeidaHomeDataBean> mDatas=new ArrayList<LeidaHomeDataBean>();
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leida_home);
        mContext=this;
        initView();
        // Without both coordinates neither request is sent, so the radar stays empty and only the
        // toast appears.
        if (Mylocation.getLongitude() == null || Mylocation.getLatitude() == null) {
            Toast.makeText(mContext, "没有获取到位置信息", Toast.LENGTH_LONG).show();
            return;
        }
        // Both requests are queued at once and each shows its own dialog, so two loading dialogs
        // can be visible together.
        locationJson();
        getActivityJson();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            // ll3, ll4 and ll5 exist only inside the popup, so these cases run only after
            // initHomePop has assigned popupWindow.
            case R.id.ll3:
                finish();
                startActivity(new Intent(mContext,LeiDaHomeDiaoyouActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.ll4:
                popupWindow.dismiss();

                break;
            case R.id.title_right:
                initHomePop(view);
                break;
            case R.id.diaoyou:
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
                startActivity(new Intent(mContext,LeiDaHomeStoreActivity.class));
                popupWindow.dismiss();
                break;
        }
    }



    private void initView() {
        ll_back= (LinearLayout) findViewById(R.id.ll_back);
        title_right= (LinearLayout) findViewById(R.id.title_right);
        diaoyou= (LinearLayout) findViewById(R.id.diaoyou);
        text_diaoyou= (TextView) findViewById(R.id.text_diaoyou);
        huodong= (LinearLayout) findViewById(R.id.huodong);
        text_huodong= (TextView) findViewById(R.id.text_huodong);
        yuchang= (LinearLayout) findViewById(R.id.yuchang);
        text_stroe= (TextView) findViewById(R.id.text_stroe);
        radar_view_group= (RadarViewGroup) findViewById(R.id.radar_view_group);
        ll_back.setOnClickListener(this);
        title_right.setOnClickListener(this);
        diaoyou.setOnClickListener(this);
        huodong.setOnClickListener(this);
        yuchang.setOnClickListener(this);
        radar_view_group.setiRadarClickListener(this);
        // Colours the tab row so the activity tab is highlighted and the other two are greyed.
        text_diaoyou.setTextColor(getResources().getColor(R.color.Grey_50));
        text_huodong.setTextColor(getResources().getColor(R.color.product_category1_ll_select));
        text_stroe.setTextColor(getResources().getColor(R.color.Grey_50));
    }

    /**
     * Inflates a fresh popup on every title click, replacing contentView, the item fields and
     * popupWindow, and shows it just below the clicked view.
     */
    private void initHomePop(View view) {
        contentView= LayoutInflater.from(mContext).inflate(R.layout.popwindow_leida_store,null);
        v_triangle=contentView.findViewById(R.id.v_triangle);
         pop_all= (LinearLayout) contentView.findViewById(R.id.pop_all);
         ll3= (LinearLayout) contentView.findViewById(R.id.ll3);
         ll4= (LinearLayout) contentView.findViewById(R.id.ll4);
         ll5= (LinearLayout) contentView.findViewById(R.id.ll5);
        pop_all.getBackground().setAlpha(210);
        v_triangle.getBackground().setAlpha(210);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int popDy= -DensityUtil.dip2px(mContext, 5);
        // popDy is negative, so the popup is half the screen minus one and a half times the 5dp
        // offset; for a 1080px screen where dip2px returns 15, popDy is -15 and widthPop is
        // (int)(540 - 22.5) = 517.
        int widthPop= (int) (width/2+popDy*1.5);
        int heightPop=LinearLayout.LayoutParams.WRAP_CONTENT;
        popupWindow=new PopupWindow(contentView,widthPop,heightPop,true);
        // Returning false lets every touch reach the popup's normal handling instead of being
        // consumed here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //点击外部消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The same negative popDy pulls the popup up over the anchor's bottom edge.
        popupWindow.showAsDropDown(view, 0, popDy);


    }



    //获取活动列表
    public void getActivityJson() {
        // The dialog is kept in a field because it is dismissed from the response, error and
        // background-thread callbacks.
        dialog=new DrawableDialog(this);
        dialog.show();
        // The token goes in as key, and longitude and latitude are sent as position_x and
        // position_y.
        String url=NetworkConstant.LEIDA_ACTIVITY+"&key="+
                CommonUtils.getToken(this)
                +"&position_x="+Mylocation.getLongitude()+"&position_y="+Mylocation.getLatitude();
        LogUtil.e("雷达-活动url:" +url);
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.postJson("活动:" + response);
                        LeidaHomeBean leidaHomeBean = gson.fromJson(response, LeidaHomeBean.class);
                        // Any code other than 200 ends loading with a "no data" toast, and the
                        // radar is left unchanged.
                        if (leidaHomeBean.getCode() == 200) {

                            mDatas=leidaHomeBean.getData();
                            //计算距离,拿到距离
                            for (int i=0;i<mDatas.size();i++){
                                // Passes the item's y then x to getDistance; Float.parseFloat
                                // throws NumberFormatException if the returned string is not
                                // numeric.
                                String distance= CommonUtils.getDistance(mDatas.get(i).getHd_y(), mDatas.get(i).getHd_x());
                                mDatas.get(i).setDistance(Float.parseFloat(distance));

                            }
                            // Downloads run off the main thread because Volley calls onResponse on
                            // the UI thread, and the bitmap fetch blocks.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A new list replaces the shared one on each load, so bitmaps
                                    // from an earlier load are not mixed in.
                                    Applications.bitmapList=new ArrayList<Bitmap>();
                                  int size=mDatas.size();
                                    LogUtil.e(String.valueOf(mDatas.size()));
                                    //雷达最多显示8个
                                    while (mDatas.size()>8){
                                        mDatas.remove(mDatas.size()-1);

                                    }
                                    for (int i=0;i<mDatas.size();i++){
                                        String url=mDatas.get(i).getImg_url();
                                        Bitmap bitmap=new BitmapHelper().getBitmap2(url);
                                        // A failed download still adds a null entry, so bitmap i
                                        // always belongs to mDatas item i.
                                        Applications.bitmapList.add(bitmap==null?bitmap:CommonUtils.getCircleBitmap(bitmap));

                                    }

                                    // Views may only be touched on the UI thread, so the radar
                                    // update and dialog dismissal are posted back here.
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
                            dialog.dismiss();
                            Toast.makeText(mContext, "没有数据", Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the dialog is closed with no message to the user, and
                // mDatas keeps its previous contents.
                Log.e("wxh", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }

        });
        requestQueue.add(request);
    }



    /**
     * Reports the current position to the server as a form POST; the response body is ignored and
     * only the dialog is closed.
     */
    public void locationJson(){
        // This local dialog shadows the field, so dismissing it does not affect the activity-list
        // dialog.
        final DrawableDialog dialog=new DrawableDialog(this);
        dialog.show();
        gson=Applications.getGson();
        requestQueue= Applications.getRequestQueue();
        StringRequest request=new StringRequest(Request.Method.POST, NetworkConstant.LEIDA_LOCATION,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("wxh", volleyError.getMessage(), volleyError);
                dialog.dismiss();
            }

        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("position_x", String.valueOf(Mylocation.getLongitude()));
                map.put("position_y", String.valueOf(Mylocation.getLatitude()));
                map.put("key", CommonUtils.getToken(mContext));
                return map;
            }
        };
        requestQueue.add(request);
    }



    /**
     * 计算当前经纬度和雷达扫描经纬度之间的直线角度
     */
    public double getAngle(double jingduA,double weiduA,float jingduB,float weiduB){
        double PI = 3.141592653589793;
        double jing1 = (jingduA / 180) * PI;;
        double wei1 = (weiduA / 180) * PI;
        double jing2 = (jingduB / 180) * PI;;
        double wei2 = (weiduB / 180) * PI;;
        double angle = -1;
        // Equal latitudes are handled separately because the general formula divides by the sine
        // of the latitude difference, which would be zero.
        if(wei1==wei2){
            if(jing1>jing2){
                angle = 270;
            }else if(jing1<jing2){
                angle = 90;
            }else if(jing1==jing2){
                //两点重合
                angle = -1;
            }
        }else{
            // For A at (0,0) and B at (0,1) the longitude terms are zero, so angle becomes sqrt(0)
            // and then atan(0) = 0, and the final else branch keeps 0.
            angle = 4 * Math.pow(Math.sin((jing1-jing2)/2),2) - Math.pow(Math.sin((wei1-wei2)/2) * (Math.cos(jing1) - Math.cos(jing2)),2);
            angle = Math.sqrt(angle);
            double temp = Math.sin(Math.abs(wei1 - wei2)/2);
            temp = temp * (Math.cos(jing1) + Math.cos(jing2));
            // atan yields a base angle between -90 and 90 degrees, which the branches below place
            // in the correct quadrant using the signs of the differences.
            angle = Math.atan(angle / temp);
            //将弧度转换成角度
            angle = (angle / PI) * 180;

            // Points south of A land between 90 and 270, and points north and west of A land
            // between 270 and 360.
            if(wei1>wei2){
                if(jing1>jing2){
                    angle = 180 + angle;
                }else{
                    angle = 180 - angle;
                }
            }else{
                if(jing1>jing2){
                    angle = 360 - angle;
                }else{
                    angle = angle;
                }
            }

        }
        return angle;
    }

    @Override
    public void onRadarItemClick(int position) {
           //前往活动详情页
        Intent intent1=new Intent(mContext,ActivityDetailActivity.class);
        // Position comes from the radar, which received the trimmed mDatas, so it indexes the same
        // list; the activity id is passed as the activityId extra.
        intent1.putExtra("activityId",mDatas.get(position).getHdid());
        startActivity(intent1);
    }
}
