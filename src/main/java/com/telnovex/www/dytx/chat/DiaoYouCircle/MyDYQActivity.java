/*
 * Shows the current user's own circle feed as a profile header above a list of day rows. onCreate
 * stores the activity in the static instance and binds the views and header through initView. It
 * then starts two independent GET requests on the shared Volley queue: getData fills the list that
 * MyDYQListAdapter reads, and downloadUserData fills the header views. Both responses run on the
 * main thread and need initView to have finished first. MyDYQListAdapter reaches back through
 * instance.handler to report delete clicks.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.personal.mypost.MyPostActivity;
import com.telnovex.www.dytx.adapter.HomePersonLabAdapter;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDYQActivity extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView title;
    private ImageView reback;
    private String Tag = "MyDYQActivity";
    private RequestQueue requestQueue;
    private ImageView userIm,sexIm;
    private TextView qianmingTv,nameTv,nianlingTv,guanliTv;
    private RecyclerView labRecyclerView;
    /**
     * Owned by this activity and shared by reference with MyDYQListAdapter, so getData only has to
     * append to it and notify the adapter.
     */
    private List<FriendDYQDataBean.Data> list = new ArrayList<>();
    private MyDYQListAdapter adapter;
    /**
     * Static reference that MyDYQListAdapter uses to post messages to handler; it must be set
     * before any list row can be clicked.
     */
    public static MyDYQActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyqhome);
        instance = this;
        requestQueue = Applications.getRequestQueue();
        initView();
        initEvent();
        // Runs after initView, so this text replaces the title initView wrote.
        title.setText("钓友圈");
        // Both requests rely on initView: getData's response calls adapter.notifyDataSetChanged,
        // and downloadUserData writes the header views. The user's own id is passed, so the header
        // shows this user's profile.
        getData();
        downloadUserData(CommonUtils.getUserId(this));
    }

    /*handler*/
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            // Case 0 comes from MyDYQListAdapter's delete callback, which puts pos1 (the day row)
            // and pos2 (the post within that day) in the bundle. This branch only shows a toast
            // and reads neither. Other what values are ignored.
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyDYQActivity.this,"功能正在开发中",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void getData(){
        // friend_id is the signed-in user's own id, so the requested list is this user's own
        // shares; the token is sent as key.
        String url = NetworkConstant.GETFRIENDSHARELISTOTHER + "&key=" + CommonUtils.getToken(this) + "&friend_id=" + CommonUtils.getUserId(this);
        Log.e(Tag, "请求的url：" + NetworkConstant.GETFRIENDSHARELISTOTHER);
        // The progress dialog is dismissed in both the success and the error listener, so it
        // closes whichever way the request ends.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String ss = Settings.decode(s);
                Log.e(Tag,"返回："+ss);
                // The decoded body must be a bare JSON array; wrapping it as an object lets Gson
                // fill FriendDYQDataBean's data list. For example, [{...},{...}] becomes
                // {"data":[{...},{...}]}, which gives a list of size 2.
                String sss = "{\"data\":"+ss+"}";
                // Dismissed before parsing, so a parse failure still closes the dialog.
                dialog.dismiss();
                try {
                    FriendDYQDataBean friendDYQDataBean = Applications.getGson().fromJson(sss, FriendDYQDataBean.class);
                    List<FriendDYQDataBean.Data> data = friendDYQDataBean.getData();
                    // A body of null leaves data null, and data.size() then throws; the catch
                    // below logs it and the list stays unchanged.
                    LogUtil.e("data的大小是"+data.size());
                    int size = data.size();
                    // Entries are appended rather than replacing earlier ones, so calling getData
                    // again would duplicate rows.
                    for(int i=0;i<size;i++){
                        list.add(data.get(i));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e(Tag,"数据解析出错"+Log.getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MyDYQActivity.this.getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    private void downloadUserData(String userid) {
        // read_menber_id is the viewer and menber_id is the profile owner. onCreate passes the
        // viewer's own id, so both are equal here.
        String url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id=" + CommonUtils.getUserId(this) + "&menber_id=" + userid;
        Log.e(Tag, "请求url:" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET
                , url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String ss = Settings.decode(s);
                Log.e(Tag, "返回：" + ss);
                try {
                    JSONObject jo1 = new JSONObject(ss);
                    // data is read as text and parsed again. getString on an object value returns
                    // its JSON text, so jo2 is that nested object.
                    String data = jo1.getString("data");
                    JSONObject jo2 = new JSONObject(data);
                    String member_avatar = jo2.getString("member_avatar");
                    // The discarded getString calls still throw JSONException when a key is
                    // absent, which aborts the header update at that point.
                    jo2.getString("member_birthday");
                    String member_name = jo2.getString("member_name");
                    jo2.getString("member_id");
                    String member_dragon_qianming = jo2.getString("member_dragon_qianming");
                    jo2.getString("member_sex");
                    // A JSON null comes back from getString as the text "null", so that case and
                    // an empty string both show the default signature.
                    if (member_dragon_qianming.equals("null")||member_dragon_qianming==null||"".equals(member_dragon_qianming)) {
                        qianmingTv.setText("我没有人爱，只爱钓鱼!");
                    }else {
                        qianmingTv.setText(member_dragon_qianming);
                    }
                    nameTv.setText(member_name);
                    ImageLoader.getInstance().displayImage(member_avatar,userIm);

                    // The same response is parsed a second time with Gson to get the tag list
                    // author_biaoqian for the horizontal label row. A null data field throws here
                    // and ends in the general catch below.
                    PersonalInfoBean personalInfoBean = Applications.getGson().fromJson(ss, PersonalInfoBean.class);
                    labRecyclerView.setAdapter(new HomePersonLabAdapter(MyDYQActivity.this,personalInfoBean.data.author_biaoqian));

                } catch (JSONException e) {
                    Log.e(Tag, "json解析错误");
                    Log.e(Tag, Log.getStackTraceString(e));
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e(Tag, Log.getStackTraceString(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No progress dialog is shown for this request, so the error path only toasts and
                // logs.
                Toast.makeText(MyDYQActivity.this.getApplication(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Binds views and creates the adapter over the shared list. setHeaderView assigns the header
     * view fields and puts the header above the list.
     */
    private void initView() {
        reback = (ImageView)findViewById(R.id.base_top_back);
        title = (TextView)findViewById(R.id.base_top_title);
        title.setText("我的钓友圈");
        recyclerView = (RecyclerView)findViewById(R.id.dyq_recyclerview);
        guanliTv = (TextView)findViewById(R.id.dyq_guanli);
        guanliTv.setOnClickListener(this);
        // A GridLayoutManager with span count 1 lays rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter keeps this same list object; assigning a new list to the field would
        // disconnect it from the adapter.
        adapter = new MyDYQListAdapter(list,this);
        recyclerView.setAdapter(adapter);
        // Must run before downloadUserData's response arrives, since it assigns the header fields
        // that the response writes.
        setHeaderView(recyclerView);
    }

    /*设置头部*/
    private void setHeaderView(RecyclerView view) {
        // Inflated with the RecyclerView as parent only to get layout params. attachToRoot is
        // false because the header is added to the RecyclerView's parent instead.
        View header = LayoutInflater.from(this).inflate(R.layout.item_dyq_home_head_layout, view, false);
        qianmingTv = (TextView)header.findViewById(R.id.chat_dyq_home_qianming);
        nianlingTv = (TextView)header.findViewById(R.id.chat_dyq_home_years_old);
        nameTv = (TextView)header.findViewById(R.id.chat_dyq_home_name);
        sexIm = (ImageView)header.findViewById(R.id.chat_dyq_home_sex);
        userIm = (ImageView)header.findViewById(R.id.chat_dyq_home_im);
        labRecyclerView = (RecyclerView)header.findViewById(R.id.chat_dyq_home_lab_recycler_view);
        // A horizontal grid with one span gives a single scrolling row of labels.
        labRecyclerView.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.HORIZONTAL,false));
        // MyDYQListAdapter has no header row, so the header goes into the screen above the list.
        ((ViewGroup) view.getParent()).addView(header, ((ViewGroup) view.getParent()).indexOfChild(view));
    }

    private void initEvent() {
        // Only the back button is wired here; guanliTv gets its listener in initView.
        reback.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this listener and are told apart by id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.base_top_back:
                /*返回*/
                this.finish();
                break;
            case R.id.dyq_guanli :
                startActivity(new Intent(this, MyPostActivity.class));
                break;
        }
    }


    /*发表到朋友圈的方法*/
    private void shareDynamicToFriends(final Map<String, Object> hashMap, final String key) {
        // Posts the fields of hashMap to SHARETOMYDYQ and toasts the server's msg field; the
        // progress dialog closes in both listeners.
        String url = NetworkConstant.SHARETOMYDYQ;
        Log.e(Tag, "请求的url：" + url);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String ss = Settings.decode(s);
                Log.e(Tag, "返回：" + ss);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    // A response without msg throws JSONException and is only logged, so no toast
                    // appears.
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(MyDYQActivity.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Log.e(Tag, "分享数据解析出错");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MyDYQActivity.this.getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body. Each hashMap lookup calls
                // toString, so every key read here (share_id, share_boss_id, neirong_title,
                // share_content, type, share_goods_id, neirong_url) must be present and non-null,
                // or a NullPointerException is thrown. original_state and share_privacy are always
                // sent as "0".
                Map<String, String> params = new HashMap<String, String>();
                params.put("key", key);
                params.put("original_id", hashMap.get("share_id").toString());
                params.put("original_memberid", hashMap.get("share_boss_id").toString());
                params.put("original_state", "0");
                params.put("share_title", hashMap.get("neirong_title").toString());
                params.put("share_content", hashMap.get("share_content").toString());
                params.put("share_type", hashMap.get("type").toString());
                params.put("share_goods_id", hashMap.get("share_goods_id").toString());
                params.put("share_privacy", "0");
                params.put("goods_url", hashMap.get("neirong_url").toString());
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /*登录判断dialog*/
    private void loginDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        // Outside touches are ignored, so the user must pick a button or press back.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(R.string.login_hint_dialog);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts LoginActivity and then closes the dialog; this activity is not
                // finished.
                Intent intent = new Intent(MyDYQActivity.this, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /*dialog自定义*/
    private void showTip(String title, String nomsg, String yesmsg, final int p) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        // The text and both button labels come from the arguments; each button only dismisses the
        // dialog.
        text.setText(title);
        bt_cancel.setText(nomsg);
        bt_sure.setText(yesmsg);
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

            }
        });
    }

}
