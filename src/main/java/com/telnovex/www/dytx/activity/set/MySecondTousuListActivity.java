/*
 * Shows the complaint list for one side, given by the "userOrStore" extra. The list is loaded from
 * NetworkConstant.SECONDHANDTOUSULIST, decoded with Settings.decode and parsed with Gson into
 * TousuListBean. Two tabs switch the "info_type" parameter between "other" and "self" and set the
 * static type to 1 or 2; each switch reloads the list. A deal tap on a type-1 item in state "0"
 * offers to withdraw it through CLOSESECONDTOUSU, after which the list reloads. A phone tap offers
 * online chat or the dialer for the other party.
 */
package com.telnovex.www.dytx.activity.set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.order.TousuListAdapter;
import com.telnovex.www.dytx.beans.TousuListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySecondTousuListActivity extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    private String Tag = "MySecondTousuListActivi";
    private TousuListAdapter adapter;
    private TextView tousuTv;
    private TextView beitousuTv;
    private TextView noRecordTv;
    /**
     * Static, so its value outlives this instance; onCreate resets it to 1, and the deal-click
     * handler reads it when tapped.
     */
    public static int type = 1;
    private String userOrStore;
    /**
     * Starts as "other" to match the first tab selected by type = 1; it is sent as "info_type".
     */
    private String selfOrOther = "other";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tousu_list);
        recyclerView=(RecyclerView)findViewById(R.id.tousu_list_recyclerview);
        // A span count of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));

        // Must be "user" or "store"; the phone handler calls equals on it, so a missing extra
        // throws NullPointerException there.
        userOrStore = getIntent().getStringExtra("userOrStore");
        ((TextView) findViewById(R.id.base_top_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.base_top_back).setOnClickListener(this);
        tousuTv = (TextView) findViewById(R.id.tousu_list_tousu_touch);
        beitousuTv = (TextView) findViewById(R.id.tousu_list_beitousu_touch);
        noRecordTv = (TextView) findViewById(R.id.tousu_list_no_record);

        tousuTv.setOnClickListener(this);
        beitousuTv.setOnClickListener(this);
        // Resets the static type, which might still be 2 from an earlier visit.
        type = 1;

        getTousuList();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.tousu_list_tousu_touch:
                // The tapped tab gets top_blue1 and the other gets top_blue. selfOrOther and type
                // are updated before the reload so the request uses them.
                tousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue1));
                beitousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue));
                selfOrOther = "other";
                type = 1;
                getTousuList();
                break;
            case R.id.tousu_list_beitousu_touch:
                tousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue));
                beitousuTv.setBackgroundColor(getResources().getColor(R.color.top_blue1));
                selfOrOther = "self";
                type = 2;
                getTousuList();
                break;
        }
    }

    /**
     * Each call shows a new DrawableDialog, which either callback dismisses, and then queues one
     * POST.
     */
    private void getTousuList(){
        final DrawableDialog dialog = new DrawableDialog(MySecondTousuListActivity.this);
        dialog.show();
        String url = NetworkConstant.SECONDHANDTOUSULIST;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The response body goes through Settings.decode before Gson parses it.
                String json = Settings.decode(s);
                Log.e(Tag, "投诉列表返回："+json);
                TousuListBean bean = Applications.getGson().fromJson(json, TousuListBean.class);
                List<TousuListBean.Data> list = null;
                // Null data means an empty list plus the no-record message, so the adapter never
                // gets a null list.
                if (bean.getData() == null) {
                    list = new ArrayList<>();
                    noRecordTv.setVisibility(View.VISIBLE);
                }else {
                    list = bean.getData();
                    noRecordTv.setVisibility(View.GONE);
                }
                // Every load makes a new adapter. Position callbacks therefore index into the list
                // from the latest response.
                adapter = new TousuListAdapter(list, 2);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // 设置Item点击监听
                final List<TousuListBean.Data> finalList = list;
                adapter.setItemClickListener(new TousuListAdapter.ItemClickListener() {
                    @Override
                    public void onDealClicked(View view, int position) {
                        // Reads the static type when tapped, not when loaded. Only type 1 with
                        // state "0" opens the withdraw dialog (mode 2), passing the complaint id.
                        if (type == 1 && finalList.get(position).getState().equals("0")) {
                            showDialog(MySecondTousuListActivity.this, "确定要撤销该投诉吗？", "取消", "确定", 2, finalList.get(position).getId(), "", "");
                        }
                    }

                    @Override
                    public void onItemClicked(View view, int position) {

                    }

                    @Override
                    public void onPhoneClicked(View view, int position) {
                        String hisId;
                        String hisName;
                        String phoneNumber;
                        // The "user" side contacts the store member; any other value contacts the
                        // user.
                        if(userOrStore.equals("user")){
                            hisId = finalList.get(position).getStore_member_id();
                            hisName = finalList.get(position).getStore_member_name();
                            phoneNumber = finalList.get(position).getStore_phone();
                        }else {
                            hisId = finalList.get(position).getUser_id();
                            hisName = finalList.get(position).getUser_name();
                            phoneNumber = finalList.get(position).getUser_phone();
                        }
                        LogUtil.e("ID:"+hisId+"   name:"+hisName);
                        // Mode 1: the left button opens a chat and the right button dials
                        // phoneNumber.
                        showDialog(MySecondTousuListActivity.this, "请选择联系方式？", "在线联系", "拨打电话", 1, phoneNumber, hisId, hisName);
                    }


                });
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Toast.makeText(MySecondTousuListActivity.this,"没有网络连接",
                        Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(MySecondTousuListActivity.this));
                map.put("type", userOrStore);
                map.put("info_type", selfOrOther);
                return map;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * 自定义dialog
     * @param context
     * @param title
     * @param quxiao
     * @param queding
     */
    private void showDialog(final Context context, String title, String quxiao, String queding, final int type, final String phoneNumber, final String hisId, final String hisName){
        // The parameter type hides the static field. Mode 1 means contact and mode 2 means
        // withdraw; in mode 2 the left button only closes the dialog.
        final Dialog mDialog = new Dialog(MySecondTousuListActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        // Touching outside cannot dismiss the dialog, so one of the two buttons must be used.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();


        TextView text=(TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel =(TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure =(TextView)layoutView.findViewById(R.id.bt_sure);

        bt_cancel.setText(quxiao);
        bt_sure.setText(queding);
        text.setText(title);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Only mode 1 starts a chat, using hisId and hisName.
                if(type == 1){
                    Settings.chatWith(context, hisId, hisName);
                }
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type == 1){

                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                }else if(type == 2){
                    // 撤销时 phoneNumber 传入的是投诉 id
                    chexiaoTousu(phoneNumber);
                }
                // The dialog closes after the action in both modes.
                mDialog.dismiss();

            }
        });
    }

    /**
     * POSTs the complaint id and side, then shows the server's msg and reloads the list. Unlike
     * getTousuList, it shows no progress dialog.
     */
    private void chexiaoTousu(final String tousuId){
        String url = NetworkConstant.CLOSESECONDTOUSU;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    String json = Settings.decode(s);
                    Log.e(Tag, "撤销投诉返回："+json);
                    // If "code" or "msg" is absent, a JSONException goes to the catch block, and
                    // then neither the toast nor the reload happens.
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(MySecondTousuListActivity.this,msg, Toast.LENGTH_SHORT).show();
                    // Reloads so the withdrawn complaint shows its new state.
                    getTousuList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only shows a toast; the list stays as it was.
                Toast.makeText(MySecondTousuListActivity.this,"没有网络连接",
                        Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(MySecondTousuListActivity.this));
                map.put("id", tousuId);
                map.put("type", userOrStore);
                return map;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }
}
