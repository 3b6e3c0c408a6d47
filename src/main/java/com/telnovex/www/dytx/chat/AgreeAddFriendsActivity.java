/*
 * Shows a friend request from the user whose id arrives in the "id" intent extra, lets the current
 * user accept or reject it, and records the answer on the device. onCreate loads the requester's
 * name and avatar with a GET request and reads SharedPreferences to choose between the answer
 * buttons and the earlier outcome. A tap posts the decision, and only a reply with code "200"
 * stores the outcome and swaps the buttons for the result text. On acceptance it also messages the
 * chat list through ChatFragment2's handler, using the name and avatar saved by the GET reply.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意添加朋友页面
 */

public class AgreeAddFriendsActivity extends Activity implements View.OnClickListener{
    private String Tag="AgreeAddFriendsActivity";
    private RequestQueue requestQueue;
    /**
     * Also forms the preference keys: for id 42 they are msg42, which is false once answered, and
     * msg42y, which is true if the request was accepted.
     */
    private String hisid="";
    private TextView hisname;
    private ImageView hisim;
    /**
     * These stay empty until the user-info reply parses, and on acceptance the empty name picks
     * the message code sent to the chat list.
     */
    private String hisnameStr="";
    private String hisurlStr="";

    //头部
    private ImageView reback;
    private TextView title;

    //底部
    private TextView agreenot;
    private TextView agree;

    //判断是否为新的请求
    private boolean newRequset;
    /**
     * Preference file addFriendshistory, read in onCreate and initwidget and written in
     * pushAction, holding the per-requester answered and accepted flags.
     */
    private SharedPreferences sp;
    private boolean lastRequestResult;
    private LinearLayout yesOrNotLL;
    private LinearLayout lastRequestRestultLL;
    private TextView lastResultTv;
    /**
     * The answered flag must be read before initwidget, which picks the layout from it. getUserMsg
     * is queued before the views are looked up; this works because Volley delivers replies on the
     * main thread, which cannot run them until onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_agree_add_friends_activity);
        requestQueue= Applications.getRequestQueue();
        hisid=getIntent().getStringExtra("id");
        sp=getSharedPreferences("addFriendshistory",MODE_PRIVATE);
        newRequset=sp.getBoolean("msg"+hisid,true);
        Log.e(Tag,"对方的id是"+hisid);
        getUserMsg(hisid);
        initwidget();
    }

    private void initwidget(){
        reback=(ImageView)findViewById(R.id.base_top_back);
        title=(TextView) findViewById(R.id.base_top_title);

        hisim=(ImageView)findViewById(R.id.chat_add_his_im);
        hisname=(TextView)findViewById(R.id.chat_add_his_name);

        agreenot=(TextView)findViewById(R.id.chat_add_agree_not);
        agree=(TextView)findViewById(R.id.chat_add_agree);

        yesOrNotLL=(LinearLayout)findViewById(R.id.chat_add_agree_yes_or_not_ll);
        lastRequestRestultLL=(LinearLayout)findViewById(R.id.chat_add_history_result_ll);
        lastResultTv=(TextView)findViewById(R.id.chat_add_history_result_tv);

        agreenot.setOnClickListener(this);
        agree.setOnClickListener(this);
        reback.setOnClickListener(this);
        title.setText("好友请求");
        // A missing msg<id> key reads as true, so an unanswered request keeps the buttons and
        // hides the result row; an answered one hides the buttons, and a missing msg<id>y key then
        // reads as rejected.
        if (newRequset){
            lastRequestRestultLL.setVisibility(View.GONE);
        }else {
            yesOrNotLL.setVisibility(View.GONE);
            lastRequestResult=sp.getBoolean("msg"+hisid+"y",false);
            if (lastRequestResult){
                lastResultTv.setText("已同意");
            }else {
                lastResultTv.setText("已拒绝");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;

            case R.id.chat_add_agree_not:
                pushAction(false,hisid);
                break;
            case R.id.chat_add_agree:
                pushAction(true,hisid);
                break;
        }
    }

    //获取用户的信息
    private void getUserMsg(String userid){
        // Sends the current user's id as read_menber_id and the requester's id as menber_id,
        // appended to the base address from NetworkConstant.
        String  url= NetworkConstant.GETUSERMSGBYID+"&read_menber_id="+ CommonUtils.getUserId(AgreeAddFriendsActivity.this)+"&menber_id="+userid;
        Log.e(Tag,"请求url:"+url);

        // The dialog is dismissed on the error path and, on success, before parsing, so a
        // malformed reply still closes it.
        final DrawableDialog dialog=new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The body goes through Settings.decode before parsing; if parsing fails, a toast
                // is shown and the views and the stored name and avatar keep their previous
                // values.
                String ss= Settings.decode(s);
                Log.e(Tag,"返回："+ss);
                dialog.dismiss();
                try {
                    JSONObject object=new JSONObject(ss);
                    // The data value is read as text and parsed again, which works whether it
                    // arrives as a nested object or as an encoded string; any missing key below
                    // throws into the catch.
                    String dataStr=object.getString("data");
                    JSONObject object1=new JSONObject(dataStr);

                    String member_avatar=object1.getString("member_avatar");
                    String member_name=object1.getString("member_name");
                    String member_id=object1.getString("member_id");

                    ImageLoader.getInstance().displayImage(member_avatar,hisim);
                    hisname.setText(member_name+" ");

                    hisnameStr=member_name;
                    hisurlStr=member_avatar;
                } catch (JSONException e) {
                    Log.e(Tag,"json解析错误");
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"获取用户信息失败",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                Log.e(Tag,"连接错误");
                dialog.dismiss();
            }
        });

        requestQueue.add(stringRequest);
    }

    //通过通过否拒绝同意添加好友
    private void pushAction(final boolean type, final String hisid){
        String  url= NetworkConstant.AGREEADDFRIENDS;
        StringRequest stringRequest=new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s= Settings.decode(response);
                Log.e(Tag,"请求返回："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Compared as text; getString also turns a numeric 200 into "200", so either
                    // form matches.
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    //联系人添加成功
                    if (code.equals("200")){
                        Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
                        //写入本地记录，请求已经添加好友
                        SharedPreferences.Editor editor=sp.edit();
                        editor.putBoolean("msg"+hisid,false);
                        editor.putBoolean("msg"+hisid+"y",type);
                        editor.commit();
                        //根据type进行对应行为
                        setResultByAction(type);
                    }
                    //联系人添加失败
                    else {
                        Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplication(), "服务器返回数据错误", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag,"连接服务器失败");
                Toast.makeText(getApplication(), "连接服务器失败", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("key",CommonUtils.getToken(getApplicationContext()));
                map.put("from_user",hisid);
                if (type)        //同意
                {
                    map.put("type","2");
                }else {         //拒绝
                    map.put("type","3");
                }
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    //根据同意还是拒绝，修改自己的界面和聊天列表界面
    private void setResultByAction(boolean b){
        // Runs only after a 200 reply and puts the open page into the same state that initwidget
        // builds for an answered request on a later visit.
        yesOrNotLL.setVisibility(View.GONE);
        lastRequestRestultLL.setVisibility(View.VISIBLE);
        if (b){
            lastResultTv.setText("已同意");
            //更新聊天列表
            Message msg=new Message();
            //没有取到对方的信息时重新加载好友列表，不加入空的联系人
            msg.what="".equals(hisnameStr)?1:0;
            // The bundle carries name, avatar address and id in both cases; when the info request
            // failed, what is 1 and name and url are empty strings.
            Bundle bundle=new Bundle();
            bundle.putString("name",hisnameStr);
            bundle.putString("url",hisurlStr);
            bundle.putString("id",hisid);
            msg.setData(bundle);
            // Reached through a static instance field on ChatFragment2, so that fragment's
            // instance must already be set when an acceptance succeeds.
            ChatFragment2.instance.mHandler.sendMessage(msg);

        }else {
            lastResultTv.setText("已拒绝");
        }
    }
}
