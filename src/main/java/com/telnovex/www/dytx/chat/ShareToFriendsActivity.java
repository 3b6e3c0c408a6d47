/*
 * Shows the user's friends as a selectable list and either returns the chosen ids to the caller or
 * sends each chosen friend a text message with a title and link. The list first comes from
 * ChatFragment2.instance.getFriends(). If that throws, getFriendList loads it from the server with
 * a Volley POST instead. Every friend map carries a "type" flag, "0" for unselected and "2" for
 * selected, which checkType resets to "0" and the item click toggles. The confirm button reads
 * these flags. The "type" intent extra decides whether the ids are returned as the activity result
 * or a RongIM message is sent to each chosen friend, with each send result shown in a dialog that
 * finishes the activity.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareToFriendsActivity extends Activity {
    private String Tag="ShareToFriendsActivity";
    private TextView title,sure;
    private ImageView reback;
    private RecyclerView recyclerView;
    private InviteInGroupAdapter adapter;
    private RequestQueue requestQueue;
    private List<Map<String,Object>> list;
    private String url="",biaoti="";
    private int type=0;//2返回所选列表，其它直接分享
    /**
     * Ids of the selected friends joined with "|", rebuilt on each confirm press.
     */
    private String chanceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_in_group);
        requestQueue= Applications.getRequestQueue();
        list=new ArrayList<>();
        reback=(ImageView)findViewById(R.id.base_top_back);
        title=(TextView) findViewById(R.id.base_top_title);
        title.setText("选择联系人");
        sure=(TextView)findViewById(R.id.chat_invite_in_group_sure);
        type=getIntent().getIntExtra("type",0);
        recyclerView=(RecyclerView)findViewById(R.id.chat_invite_in_group_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(ShareToFriendsActivity.this,1));
        adapter=new InviteInGroupAdapter(list);
        url=getIntent().getStringExtra("str");
        biaoti=getIntent().getStringExtra("title");
        Log.e(Tag,"收到的str是"+url);

        try {
            // Any exception here, such as no ChatFragment2 instance yet, falls back to the network
            // request.
            List<Map<String,Object>> friends =ChatFragment2.instance.getFriends();
            for (int i = 0; i <friends.size() ; i++) {
                list.add(friends.get(i));
            }
            Log.e(Tag,"获取到的好友列表大小是"+list.size());
            // Every entry needs a "type" flag before clicks or confirm read it, because both
            // dereference it without a null check.
            checkType();
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.e(Tag,"获取聊天的好友列表报错，即将查询网络获取");
            getFriendList();
        }
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new InviteInGroupAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Toggles between "0" and "2"; any other value leaves the item unchanged.
                String t=list.get(position).get("type").toString();

                Log.e(Tag,"点击了第"+position+"个,它的type是："+t);
                if (t.equals("0")) {
                    list.get(position).put("type", "2");
                    adapter.notifyDataSetChanged();
                }else if (t.equals("2")){
                    list.get(position).put("type", "0");
                    adapter.notifyDataSetChanged();

                }
            }
        });
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chanceList="";
                if (type==2){
                    //选了列表
                    for (int i = 0; i <list.size() ; i++) {
                        if (list.get(i).get("type").equals("2")) {
                            chanceList=chanceList+"|"+list.get(i).get("id").toString();
                        }
                    }
                    // Removes the leading separator: for ids a and b the loop builds "|a|b", which
                    // becomes "a|b". With nothing selected the result is an empty string.
                    if (chanceList.length()>0) {
                        chanceList =chanceList.substring(1,chanceList.length());
                    }
                    Intent intent=new Intent();
                    intent.putExtra("list",chanceList);
                    // Result code 2 together with the "list" extra is what the caller receives.
                    setResult(2,intent);
                    finish();
                }else {
                    //聊天直接分享
                    for (int i = 0; i <list.size() ; i++) {
                        // One send per selected friend, each with its own callback and dialog. If
                        // nothing is selected, nothing is sent and the activity stays open.
                        if (list.get(i).get("type").equals("2")) {
                            // The message body is the title, a newline, then the "str" extra.
                            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, list.get(i).get("id").toString(), new TextMessage(biaoti+"\n"+url), "发送", "sm", callback);
                        }
                    }
                }


            }
        });
    }

    /**
     * 获取好友列表
     */
    private void getFriendList() {
        String GetFriendListUrl= NetworkConstant.GETFRIENDLIST;
        Log.e(Tag,"请求url:"+GetFriendListUrl);
        StringRequest request=new StringRequest(Request.Method.POST, GetFriendListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The response body is passed through Settings.decode before it is parsed as JSON.
                String result= Settings.decode(s);
                Log.e(Tag,"获取好友列表返回："+result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int code=jsonObject.getInt("code");
                    // With any code other than 200 the list is left as it was and nothing is
                    // shown.
                    if (code==200){
                        String data=jsonObject.getString("data");
                        JSONArray jsonArray=new JSONArray(data);
                        // Server data replaces whatever the list held.
                        list.clear();
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject obj=(JSONObject)jsonArray.get(i);
                            String c_name=obj.getString("nick_name");
                            String id=obj.getString("userid");
                            String url=obj.getString("avatar");
                            Map<String,Object> map=new HashMap<String,Object>();
                            map.put("name",c_name);
                            map.put("id",id);
                            map.put("url",url);
                            Log.e(Tag,"添加："+c_name);
                            list.add(map);
                        }

                        adapter.notifyDataSetChanged();
                        // The new entries have no "type" yet, so the flags must be set before the
                        // user can click or confirm.
                        checkType();


                    }
                } catch (JSONException e) {
                    // Entries added before the parse error stay in the list, so they still get
                    // their flags.
                    checkType();
                    adapter.notifyDataSetChanged();
                    Log.e(Tag,"好友json解析错误");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a connection error the list stays empty and the user is not told.
                Log.e(Tag,"获取好友列表连接错误");
            }
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String,String>();
                // The user's token is sent as the "key" form parameter.
                map.put("key", CommonUtils.getToken(getApplicationContext()));
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Marks every entry as unselected by setting its "type" flag to "0".
     */
    private void checkType() {
        for (int i = 0; i <list.size() ; i++) {
            list.get(i).put("type","0");
        }
    }

    /**
     * 提示操作结果
     * @param reason 显示在结果前的文字
     * @param res 分享结果
     * @param wishId 未使用
     */
    private void showTip(String reason,String res,final String wishId) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layout);
        // Touching outside the dialog does not close it, so the user has to press a button, and
        // both buttons finish the activity.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView contentView = (TextView) layout.findViewById(R.id.text);
        TextView bt_cancel=(TextView)layout.findViewById(R.id.bt_cancel);
        TextView bt_sure=(TextView)layout.findViewById(R.id.bt_sure);
        // Callers pass an empty reason, so the text is the fixed prefix followed by the result
        // word.
        contentView.setText("分享给好友"+reason+res);
        bt_cancel.setText("好的");
        bt_sure.setText("知道了");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();

            }
        });

    }

    /**
     * 发送结果回调
     */
    private RongIMClient.SendMessageCallback  callback=new RongIMClient.SendMessageCallback() {
        /**
         * 消息发送失败的回调。
         *
         * @param integer   消息 id。
         * @param errorCode 发送失败的错误码。
         */
        @Override
        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            // Each failed send opens its own result dialog.
            Log.e(Tag,"发送失败");
            showTip("","失败","");
        }

        /**
         * 消息发送成功的回调。
         *
         * @param integer 消息 id。
         */
        @Override
        public void onSuccess(Integer integer) {
            Log.e(Tag,"发送成功");
            // With several recipients, several dialogs can open. The first button pressed closes
            // the activity.
            showTip("","成功","");
        }
    };
}
