/*
 * Shows the alarms stored on the server for one tide station and lets the user add or delete them.
 * The station's id and name come from the launching intent. Each resume calls getTideByFav, which
 * posts the token, goods_type "CX" and the station id, then binds a new adapter to the result. A
 * delete tap opens showTip, whose confirm button calls deletePush; that method posts the chosen
 * item's response number and then reloads the list. The field data is shared: the list fetch
 * replaces or clears it, and deletePush reads the tapped item from it by position.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Dialog;
import android.content.Intent;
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
import com.telnovex.www.dytx.activity.tide.adapter.TideNaozhongAdapter;
import com.telnovex.www.dytx.activity.tide.bean.TideNaozhongListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TideNaozhongActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Log tag used by every Log.e call in this activity.
     */
    private String Tag="TideNaozhongActivity";
    private TextView notMsgTv;
    private RecyclerView recyclerView;
    /**
     * The list currently bound to the adapter; deletePush looks items up here by adapter position,
     * so it has to stay the same list the adapter shows.
     */
    private List<TideNaozhongListBean.Data> data;
    private String tideId,tideName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tide_naozhong);
        // Sent as goods_id in the list request and forwarded unchanged to AddNaozhongActivity; it
        // is null when the extra is absent.
        tideId=getIntent().getStringExtra("tideId");
        tideName=getIntent().getStringExtra("tideName");
        ((TextView)findViewById(R.id.base_top_title)).setText("潮汐闹钟");
        notMsgTv=findViewById(R.id.tide_naozhong_not_msg);
        findViewById(R.id.base_top_back).setOnClickListener(this);
        findViewById(R.id.tide_naozhong_add).setOnClickListener(this);
        recyclerView=findViewById(R.id.tide_naozhang_recyclerview);
        // A span count of 1 lays the alarms out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches on first show and again after returning
        // from the add screen, so a newly added alarm appears.
        getTideByFav();
    }

    /**
     * Shows a blocking progress dialog, sends a form POST through the shared Volley queue, and
     * rebuilds the list and empty-state text from the reply.
     */
    private void getTideByFav() {
        final DrawableDialog dialog=new DrawableDialog(this);
        dialog.show();
        String url= NetworkConstant.GETMYPUSHLIST;
        Log.e(Tag,"请求url："+url);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The decoded text is only logged; the Gson parse below works on the raw response
                // s.
                Log.e(Tag,"返回："+Settings.decode(s));
                try {
                    // Dismissing before parsing closes the progress dialog even if parsing throws;
                    // the catch block dismisses it as well.
                    dialog.dismiss();
                    TideNaozhongListBean listBean= Applications.getGson().fromJson(s,TideNaozhongListBean.class);
                    // Only code 200 replaces the list. The empty-state text shows when the
                    // returned list is null or has no items, and for any other code.
                    if(listBean.getCode()==200){
                         data=listBean.getData();
                         if(data!=null&&data.size()>0){
                             notMsgTv.setVisibility(View.GONE);
                         }else {
                             notMsgTv.setVisibility(View.VISIBLE);
                         }
                    }else {
                        // For a non-200 code the old list is emptied in place, or an empty list is
                        // created, so the adapter below is never given null.
                        if(data!=null){
                            data.clear();
                        }else {
                            data=new ArrayList<TideNaozhongListBean.Data>();
                        }
                        notMsgTv.setVisibility(View.VISIBLE);
                    }
                     // A new adapter is built on every reply, so the delete listener has to be
                     // attached again each time.
                     TideNaozhongAdapter adapter=new TideNaozhongAdapter(data);
                    recyclerView.setAdapter(adapter);
                    adapter.setDeleteClickListener(new TideNaozhongAdapter.ItemDeleteClickListener() {
                        @Override
                        public void onItemClicked(View view, int postion) {
                            showTip("确定要删除这个闹钟吗？","取消","确定", postion);
                        }
                    });
                }catch (Exception e){
                    dialog.dismiss();
                    Log.e(Tag,"获取闹钟列表报错"+ Log.getStackTraceString(e));
                    if(data!=null){
                        data.clear();
                        TideNaozhongAdapter adapter=new TideNaozhongAdapter(data);
                        recyclerView.setAdapter(adapter);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the dialog closes, but the list and the empty-state text
                // keep their previous state.
                Log.e(Tag,"连接失败");
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String,String>();
                map.put("key", CommonUtils.getToken(TideNaozhongActivity.this));
                map.put("goods_type","CX");
                map.put("goods_id",tideId);
                return map;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * The position comes from the adapter's delete click. The schedule_id is read from data only
     * when Volley builds the body.
     */
    private void deletePush(final int postion) {
        final DrawableDialog dialog=new DrawableDialog(this);
        dialog.show();
        String url=NetworkConstant.DELETEPUSH;
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1=Settings.decode(s);
                Log.e(Tag,"删除闹钟返回："+s1);
                try {
                    JSONObject jsonObject=new JSONObject(s1);
                    jsonObject.getInt("code");
                    // Whatever the code, the server's msg is shown as a toast; a JSON failure
                    // skips the toast, but the dialog still closes and the list still reloads.
                    String msg=jsonObject.getString("msg");
                    Toast.makeText(TideNaozhongActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                // Reloading after every reply, successful or not, makes the list match the
                // server's state.
                getTideByFav();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only closes the dialog; no reload happens.
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String,String>();
                map.put("key", CommonUtils.getToken(TideNaozhongActivity.this));
                map.put("schedule_id",data.get(postion).getResponse_no());
                return map;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }
    /**
     * A confirmation dialog with custom texts; touching outside it does not close it, and only the
     * confirm button passes the position on to deletePush.
     */
    private void showTip(String tipWord, String cancelText, String sureText, final int postion) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(tipWord);
        bt_cancel.setText(cancelText);
        bt_sure.setText(sureText);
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
                // The confirm dialog closes first so it does not stay behind deletePush's progress
                // dialog.
                deletePush(postion);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.tide_naozhong_add:
                // The same tide extras go to the add screen; when the user returns, onResume
                // refreshes the list.
                Intent intent=new Intent(this,AddNaozhongActivity.class);
                intent.putExtra("tideId",tideId);
                intent.putExtra("tideName",tideName);
                startActivity(intent);
                break;
        }
    }
}
