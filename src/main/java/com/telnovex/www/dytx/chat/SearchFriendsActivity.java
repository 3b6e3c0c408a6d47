/*
 * Lets the user search either for people by phone number or for groups by name, and send a request
 * to add the chosen result. Each edit of the search field sends a Volley GET request, and the
 * decoded JSON reply fills the shared friendslist, which the adapter displays. Because replies can
 * arrive out of order, each reply is dropped unless the mode, the text and, for people, the sex
 * filter still match what the request was sent with. Tapping a row opens a confirm dialog, and
 * confirming posts an add-friend or join-group request whose outcome is shown as a toast.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.telnovex.www.dytx.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own click events: the back arrow, the person and group tabs and the three sex filter
 * rows all dispatch to onClick.
 */
public class SearchFriendsActivity extends Activity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private ChatSearchFriendsAdapter chatSearchFriendsAdapter;
    private RequestQueue requestQueue;
    /**
     * Holds one map per visible row with keys "name", "url" and "id", plus "hostid" and "hostname"
     * for groups. The adapter holds this same list, so every change is made in place and followed
     * by notifyDataSetChanged.
     */
    private List<Map<String,Object>> friendslist=new ArrayList<>();
    private ImageView reback;
    private TextView title;
    private LinearLayout findPersonTouch;
    private LinearLayout findGroupTouch;
    private LinearLayout sexLL;
    private LinearLayout allTouch;
    private LinearLayout manTouch;
    private LinearLayout womanTouch;
    private ImageView allIm;
    private ImageView manIm;
    private ImageView womanIm;
    private View personView;
    private View groupView;
    private EditText editText;

    private String Tag="SearchFriendsAc";

    /**
     * A value of 1 means person search; every other value is handled as group search by the text
     * watcher, the response guards and the confirm button.
     */
    private int searchType=1;
    /**
     * Set to 0, 1 or 2 by the all, man and woman rows, and sent as the "sex" query parameter of
     * person searches.
     */
    private int searchSexType=0;
    /**
     * The last text seen by the watcher. It stays null until the first edit, and the response
     * handlers compare it with the text each request carried.
     */
    private String searchStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);

        // Falls back to person search when the intent carries no "type" extra.
        searchType=getIntent().getIntExtra("type",1);

        //top_view
        reback=(ImageView)findViewById(R.id.base_top_back);
        reback.setOnClickListener(this);
        title=(TextView) findViewById(R.id.base_top_title);
        title.setText("添加好友/群组");
        findPersonTouch=(LinearLayout)findViewById(R.id.chat_search_touch_find_person);
        findGroupTouch=(LinearLayout)findViewById(R.id.chat_search_touch_find_group);
        personView=findViewById(R.id.chat_search_find_person_view);
        groupView=findViewById(R.id.chat_search_find_group_view);

        findPersonTouch.setOnClickListener(this);
        findGroupTouch.setOnClickListener(this);

        requestQueue=Applications.getRequestQueue();

        recyclerView=(RecyclerView)findViewById(R.id.chat_add_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));


        // The adapter is given the list object itself, not a copy, so later clear and add calls on
        // friendslist show up once it is notified.
        chatSearchFriendsAdapter=new ChatSearchFriendsAdapter(friendslist);
        recyclerView.setAdapter(chatSearchFriendsAdapter);

        editText=(EditText) findViewById(R.id.chat_add_search_edit);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //长度发生改变，重新按条件搜索
                searchStr=editText.getText().toString();
                Log.e(Tag,"长度改变，长度为"+searchStr.length());

                // Clearing the field sends no request and leaves the current rows as they are.
                if(searchStr.length()>0){
                    // A request goes out for every change, so typing "135" sends three requests;
                    // the onResponse guards keep only the one for the current text.
                    if(searchType==1){
                        getUserData(searchStr);
                    }else{
                        getGroupData(searchStr);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chatSearchFriendsAdapter.setItemClickListener(new ChatSearchFriendsAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag,"点击了第"+position+"个");
                // The position indexes friendslist directly, so it is only valid while the list
                // still matches what the adapter last drew.
                Map<String,Object> u=friendslist.get(position);
                String hisid=u.get("id").toString();
                String hisname=u.get("name").toString();
                String msg;
                if(searchType==1){
                    msg="添加 "+hisname+" 为好友？";
                    // Person mode passes empty name and host id, because pushRequestAddFriends
                    // does not use them.
                    addFriendsDialog(CommonUtils.getToken(getApplicationContext()),hisid,msg,"","");
                }else{
                    msg="申请加入群组 "+hisname+" ？";
                    String hostid=u.get("hostid").toString();
                    addFriendsDialog(CommonUtils.getToken(getApplicationContext()),hisid,msg,hisname,hostid);
                }

            }
        });

        //sextype
        sexLL=(LinearLayout) findViewById(R.id.chat_search_sex_ll);
        allTouch=(LinearLayout)findViewById(R.id.chat_search_sex_all_touch);
        manTouch=(LinearLayout)findViewById(R.id.chat_search_sex_man_touch);
        womanTouch=(LinearLayout)findViewById(R.id.chat_search_sex_woman_touch);
        allIm=(ImageView)findViewById(R.id.chat_search_sex_all_im);
        manIm=(ImageView)findViewById(R.id.chat_search_sex_man_im);
        womanIm=(ImageView)findViewById(R.id.chat_search_sex_woman_im);

        // Sets up the starting mode the same way the tab clicks do. setText("") fires the watcher
        // with empty text, so no request is sent.
        if(searchType==1){
            friendslist.clear();
            editText.setText("");
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            chatSearchFriendsAdapter.notifyDataSetChanged();
            personView.setVisibility(View.VISIBLE);
            groupView.setVisibility(View.INVISIBLE);
            sexLL.setVisibility(View.VISIBLE);

        }else if(searchType==2){
            friendslist.clear();
            editText.setText("");
            editText.setHint("请输入群名称");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            chatSearchFriendsAdapter.notifyDataSetChanged();
            personView.setVisibility(View.INVISIBLE);
            groupView.setVisibility(View.VISIBLE);
            sexLL.setVisibility(View.GONE);
        }

        allTouch.setOnClickListener(this);
        manTouch.setOnClickListener(this);
        womanTouch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tab cases reset the list and the field. The sex cases only change the filter and
        // repeat the current search.
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.chat_search_touch_find_person:
                searchType=1;
                friendslist.clear();
                // Clearing the text sets searchStr to "" through the watcher, so any reply still
                // in flight for the old mode is discarded.
                editText.setText("");
                editText.setHint("根据手机号查找");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                chatSearchFriendsAdapter.notifyDataSetChanged();
                personView.setVisibility(View.VISIBLE);
                groupView.setVisibility(View.INVISIBLE);
                sexLL.setVisibility(View.VISIBLE);

                break;
            case R.id.chat_search_touch_find_group:
                searchType=2;
                friendslist.clear();
                editText.setText("");
                editText.setHint("请输入群名称");
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                chatSearchFriendsAdapter.notifyDataSetChanged();
                personView.setVisibility(View.INVISIBLE);
                groupView.setVisibility(View.VISIBLE);
                sexLL.setVisibility(View.GONE);
                break;
            case R.id.chat_search_sex_all_touch:
                // Only the selected row gets the "ok" icon, which keeps exactly one filter marked.
                searchSexType=0;
                allIm.setImageResource(R.drawable.ershou_xieyi_ok);
                manIm.setImageResource(R.drawable.ershou_xieyi_no);
                womanIm.setImageResource(R.drawable.ershou_xieyi_no);
                //更新

                if(searchStr!=null&&searchStr.length()>0)
                    getUserData(searchStr);

                break;
            case R.id.chat_search_sex_man_touch:
                searchSexType=1;
                allIm.setImageResource(R.drawable.ershou_xieyi_no);
                manIm.setImageResource(R.drawable.ershou_xieyi_ok);
                womanIm.setImageResource(R.drawable.ershou_xieyi_no);
                //更新

                if(searchStr!=null&&searchStr.length()>0)
                    getUserData(searchStr);
                break;
            case R.id.chat_search_sex_woman_touch:
                searchSexType=2;
                allIm.setImageResource(R.drawable.ershou_xieyi_no);
                manIm.setImageResource(R.drawable.ershou_xieyi_no);
                womanIm.setImageResource(R.drawable.ershou_xieyi_ok);
                //更新

                if(searchStr!=null&&searchStr.length()>0)
                    getUserData(searchStr);
                break;
            default:
                break;
        }
    }

    //对查询参数进行URL编码
    private static String encodeParam(String value){
        try {
            return URLEncoder.encode(value,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    private void getUserData(final String phoneNumber){
        // Captures the filter in use when the request is sent, so the reply can be compared with
        // the filter that is selected when it arrives.
        final int sex=searchSexType;
        String url= NetworkConstant.GETUSERMSGBYPHONENUMBER+
                "&userkey="+encodeParam(phoneNumber)+"&sex="+searchSexType;

        Log.e(Tag,"请求url:"+url);
        StringRequest stringRequest=new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only the response for the current mode, text and sex is shown.
                if(searchType!=1||!phoneNumber.equals(searchStr)||sex!=searchSexType){
                    return;
                }
                // The body is passed through Settings.decode before being parsed as a JSON object
                // whose "data" field holds the array of users.
                String res= Settings.decode(s);
                Log.e(Tag,"返回："+res);

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // "data" is read as text and parsed again as an array. A missing or non-array
                    // "data" throws before the list is cleared, so the old rows stay.
                    String str = jsonObject.getString("data");
                    JSONArray jsonArray=new JSONArray(str);
                    friendslist.clear();
                    for(int i=0;i<jsonArray.length();i++ ){
                        // Keeps at most the first 20 entries: a reply with 35 users shows rows 0
                        // to 19, although the loop still walks all 35.
                        if(i<20){
                            String d=jsonArray.get(i).toString();
                            // Reuses jsonObject for the element. The outer object is not needed
                            // after "data" has been read.
                            jsonObject=new JSONObject(d);
                            String url=jsonObject.getString("member_avatar");
                            String name=jsonObject.getString("member_name");
                            String id=jsonObject.getString("member_id");
                            Map<String,Object> map=new HashMap<>();
                            map.put("name",name);
                            map.put("url",url);
                            map.put("id",id);
                            friendslist.add(map);
                        }
                    }
                    chatSearchFriendsAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Log.e(Tag,"json解析错误");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only shows a toast and leaves the current rows in place.
                Toast.makeText(getApplicationContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                Log.e(Tag,"连接错误");
            }
        });
        requestQueue.add(stringRequest);
    }

    private void getGroupData(final String number){
        // The group search sends the user's token as "key". The log line below builds the URL
        // without it.
        String url=NetworkConstant.GETGROUPDATABYGROUPNAME+
                "&key="+CommonUtils.getToken(this)+"&group_name="+encodeParam(number);

        Log.e(Tag,"请求url:"+NetworkConstant.GETGROUPDATABYGROUPNAME+"&group_name="+encodeParam(number));
        StringRequest stringRequest=new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only the response for the current mode and text is shown.
                if(searchType==1||!number.equals(searchStr)){
                    return;
                }
                String res= Settings.decode(s);
                Log.e(Tag,"返回："+res);

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String str = jsonObject.getString("data");
                    JSONArray jsonArray=new JSONArray(str);
                    friendslist.clear();
                    for(int i=0;i<jsonArray.length();i++ ){
                        if(i<20){
                            String d=jsonArray.get(i).toString();
                            jsonObject=new JSONObject(d);
                            String url=jsonObject.getString("group_pic");
                            String name=jsonObject.getString("group_name");
                            String id=jsonObject.getString("group_id");
                            // The group owner's id is kept so that a join request can send it as
                            // "master_id".
                            String hostid=jsonObject.getString("master_id");
                            String hostname=jsonObject.getString("master_name");

                            Map<String,Object> map=new HashMap<>();
                            map.put("name",name);
                            map.put("url",url);
                            map.put("id",id);
                            map.put("hostid",hostid);
                            map.put("hostname",hostname);

                            friendslist.add(map);
                        }
                    }
                    chatSearchFriendsAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    Log.e(Tag,"json解析错误");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(),"连接网络失败",Toast.LENGTH_SHORT).show();
                Log.e(Tag,"连接错误");
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a modal confirm dialog for the tapped row. hisname and hostid are only used when the
     * confirm button runs in group mode.
     */
    private void addFriendsDialog(final String userkey, final String hisid, String msg, final String hisname, final String hostid){

        final Dialog mDialog=new Dialog(this,R.style.CustomDialogTheme);
        View layoutView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom,null);

        mDialog.setContentView(layoutView);
        // Touching outside the dialog does not close it. It closes from the two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text=(TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel=(TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure=(TextView)layoutView.findViewById(R.id.bt_sure);

        text.setText(msg);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read when confirm is pressed, and the matching add request is sent
                // with the arguments captured when the row was tapped.
                if(searchType==1){
                    pushRequestAddFriends(userkey,hisid);
                }else{
                    pushRequestAddGroup(userkey,hisid,hisname,hostid);
                }

                // Closes right after queuing the request. The outcome appears later as a toast
                // from the response listener.
                mDialog.dismiss();

            }
        });

    }

    //对好友进行操作
    public void pushRequestAddFriends(final String userKey, final String hisId){
        String url= NetworkConstant.ADDFRIENDS;
        Log.e(Tag,"请求url:"+url);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s= Settings.decode(response);
                Log.e(Tag,"请求返回："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String type=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");

                    // Both outcomes show the server's msg, so success and rejection text come from
                    // the server. A reply without "code" or "msg" is only logged through the
                    // exception.
                    if(type.equals("200")){
                        Toast.makeText(getApplication(),msg, Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplication(),msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This listener handles failures of the add-friend request itself, despite the
                // wording of the log text.
                Log.e(Tag,"获取token连接错误");
                Toast.makeText(getApplication(),"连接服务器失败", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String > map=new HashMap<>();
                map.put("key",userKey);
                map.put("sub","OK");
                map.put("member_id",hisId);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    //对群组进行操作
    public void pushRequestAddGroup(final String userKey, final String hisId, final String hisname,
                                    final String hostid){
        String url= NetworkConstant.ADDGROUP;
        Log.e(Tag,"请求url:"+url);
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s= Settings.decode(response);
                Log.e(Tag,"请求返回："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String type=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");

                    if(type.equals("200")){
                        Toast.makeText(getApplication(),msg, Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplication(),msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag,"获取token连接错误");
                Toast.makeText(getApplication(),"连接服务器失败", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String > map=new HashMap<>();
                map.put("key",userKey);
                map.put("sub","OK");
                map.put("group_id",hisId);
                map.put("master_id",hostid);
                map.put("group_name",hisname);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

}
