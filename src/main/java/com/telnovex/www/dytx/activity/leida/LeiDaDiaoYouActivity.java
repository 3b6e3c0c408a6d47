/*
 * Shows a single-column list of nearby anglers fetched from the server, optionally filtered by a
 * sex value picked from a drop-down menu. onCreate binds the header views and loads with key 0.
 * The more button builds a PopupWindow whose three rows reload with key 2, 1 or 0 and then close
 * the popup. getFriendJson reads the position from Mylocation, builds a GET URL with the user's
 * token and shows a progress dialog. On a code 200 reply it parses the body with Gson and installs
 * a fresh LeidaFriendAdapter, whose item taps open PersonalHomePageActivity.
 */
package com.telnovex.www.dytx.activity.leida;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.adapter.LeidaFriendAdapter;
import com.telnovex.www.dytx.beans.LeiDaBeen.friend.DataBean;
import com.telnovex.www.dytx.beans.LeiDaBeen.friend.Friend;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 雷达钓友
 */
public class LeiDaDiaoYouActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_back, ll_more;
    private Context mContext;
    private View contentView = null;
    private PopupWindow popupWindow;
    private RecyclerView stroe_recyclerview1;
    private LeidaFriendAdapter adapter1;
    private RequestQueue requestQueue;
    private Gson gson;
    private TextView store_text1, store_text2, store_text3;
    private LinearLayout ll_all, ll2, ll3, ll4;
    private View v_triangle;
    /**
     * jing takes Mylocation.getLongitude and wei takes getLatitude; they become position_x and
     * position_y in the request URL.
     */
    private Double jing,wei;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leida_diaoyou);
        mContext = this;
        initView();
        // Key 0 sends no sex filter, so the first load lists everyone.
        getFriendJson(0);

    }
    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);
        stroe_recyclerview1 = (RecyclerView) findViewById(R.id.stroe_recyclerview1);
        store_text1 = (TextView) findViewById(R.id.store_text1);
        store_text2 = (TextView) findViewById(R.id.store_text2);
        store_text3 = (TextView) findViewById(R.id.store_text3);

        store_text1.setOnClickListener(this);
        store_text2.setOnClickListener(this);
        store_text3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // ll2, ll3 and ll4 exist only after initHomePop has inflated the popup, so popupWindow
            // is already set whenever these cases run; each choice reloads from the server rather
            // than filtering locally.
            case R.id.ll2:
                getFriendJson(2);
                popupWindow.dismiss();
                break;
            case R.id.ll3:
                getFriendJson(1);
                popupWindow.dismiss();
                break;
            case R.id.ll4:
                getFriendJson(0);
                popupWindow.dismiss();
                break;
            case R.id.ll_more:
                initHomePop(v);
                break;
        }
    }
    //弹出popupWindow
    private void initHomePop(View parent) {
        // Every tap on ll_more builds a new content view and PopupWindow and overwrites these
        // fields, so onClick always dismisses the latest popup.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leida_friend, null);
        v_triangle=contentView.findViewById(R.id.v_triangle);
        ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        ll3 = (LinearLayout) contentView.findViewById(R.id.ll3);
        ll4 = (LinearLayout) contentView.findViewById(R.id.ll4);

        // An alpha of 210 out of 255 makes the menu body and its pointer partly see-through, about
        // 82 percent opaque.
        ll_all.getBackground().setAlpha(210);
        v_triangle.getBackground().setAlpha(210);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // popDy is 5 dp made negative; it both lifts the popup and trims its width. For example,
        // if the screen is 1080 px wide and dip2px returns 15, popDy is -15 and widthPop is
        // (int)(540 - 22.5) = 517.
        int popDy=-DensityUtil.dip2px(mContext,5);
        int widthPop= (int) (width/2+1.5*popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Focusable true lets the popup take focus and key events; together with the background
        // set below, a touch outside or the back key can dismiss it.
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below ll_more, with the negative popDy pulling it up over the anchor's bottom
        // edge.
        popupWindow.showAsDropDown(parent, 0, popDy);
    }

    //请求 网络数据
    public void getFriendJson(int key) {
        LogUtil.e("雷达-x:" + Mylocation.getLongitude());
        LogUtil.e("雷达-y:" + Mylocation.getLatitude());
        if (Mylocation.getLongitude() == null || Mylocation.getLongitude().equals("")
                || Mylocation.getLatitude() == null || Mylocation.getLatitude().equals("")) {
            jing =114.422678;
            wei=23.078626;
        } else {
            jing = Mylocation.getLongitude();
            wei = Mylocation.getLatitude();
            // Shown before the request and dismissed in both the success and the error listener.
            final DrawableDialog dialog = new DrawableDialog(this);
            dialog.show();
            String url = "";
            // Both URLs carry the token and coordinates; a non-zero key adds sex=key, so ll2
            // yields &sex=2, while key 0 sends no sex parameter.
            if (key==0){
                url = NetworkConstant.LEIDA_FRIEND+"&key=" +
                        CommonUtils.getToken(this)+"&position_x="+jing+"&position_y="+wei;

            }else{
                url = NetworkConstant.LEIDA_FRIEND+"&key=" +
                        CommonUtils.getToken(this)+"&position_x="+jing+"&position_y="+wei+"&sex="+key;
            }
            // the token is left out of the log
            LogUtil.e("雷达-钓友url:" + NetworkConstant.LEIDA_FRIEND + "&position_x=" + jing + "&position_y=" + wei
                    + (key == 0 ? "" : "&sex=" + key));
            // The shared queue and Gson come from Applications; Volley runs the listeners on the
            // main thread, so the RecyclerView can be updated directly.
            requestQueue = Applications.getRequestQueue();
            gson = Applications.getGson();
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtil.postJson("钓友:" + response);
                    Friend friend = gson.fromJson(response, Friend.class);
                    // Only code 200 installs a new list; any other code keeps the current adapter
                    // and shows a long toast.
                    if (friend.getCode() == 200) {
                        final List<DataBean> dataBeanList = friend.getData();

                        // A one-column grid lays the items out as a vertical list; each successful
                        // load replaces both the layout manager and the adapter.
                        stroe_recyclerview1.setLayoutManager(new GridLayoutManager(mContext, 1));
                        adapter1 = new LeidaFriendAdapter(mContext, dataBeanList);
                        adapter1.setRecycleOnClickListener(new LeidaFriendAdapter.ILeidaFriendListener() {
                            @Override
                            public void onSetRecycleClickListener(View v,
                                                                  final int postion) {
                                // dataBeanList is this reply's list, so the index matches the
                                // adapter built from it; the member id goes to the profile screen
                                // under userId.
                                Intent intent = new Intent(mContext, PersonalHomePageActivity.class);
                                intent.putExtra("userId", dataBeanList.get(postion).getFriend_member_id());
                                startActivity(intent);
                            }
                        });
                        stroe_recyclerview1.setAdapter(adapter1);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "没有数据", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged and the dialog closed, so the list keeps whatever
                    // it showed before.
                    Log.e("radar", error.getMessage(), error);
                    dialog.dismiss();
                }
            });
            requestQueue.add(request);
        }
    }
}
