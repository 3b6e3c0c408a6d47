/*
 * Shows chat details for one contact whose id and display name arrive in the launching intent. It
 * fetches the contact's profile from the server to fill in the member name and avatar. It keeps
 * do-not-disturb and pin-to-top switches in the private "friendsdata" preferences, keyed by the
 * contact id. Taps go through one onClick switch that opens the home page, message search or
 * nickname editor, toggles those flags and mirrors them to RongIM, or raises a confirmation dialog
 * before clearing the private conversation or deleting the friend on the server. The nickname
 * editor is started for result with request code 1, which onActivityResult uses to refresh the
 * shown nickname.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonMsgShowActivity extends Activity implements View.OnClickListener {
private String Tag="PersonMsgShowActivity";
/**
 * 查看对方的信息
 * 指定两人的聊天记录
 *
 */
private ImageView reback;//返回按钮
private TextView title;//标题栏
private LinearLayout selectMsgLL;
private LinearLayout cleanMsgLl;
private LinearLayout delete;//删除好友
private TextView nichengnameTv;//昵称
private ImageView imageView;//头像
private ImageView notListenIv;//是否消息免扰
private ImageView totopIv;//是否置顶
private String personId;//对方的id
private RequestQueue requestQueue;
/**
 * Avatar URL from the profile response; it stays empty until downloadUserData succeeds, so a
 * message search opened before then receives an empty headUrl.
 */
private  String headurl="";
private TextView personNameTv;
    /**
     * Nickname passed in under the "name" extra, shown until ChangeNickNameActivity returns a new
     * one.
     */
    private String oldNickNmae;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_msg_show);
        Intent intent=getIntent();
        personId=intent.getStringExtra("id");
        oldNickNmae=intent.getStringExtra("name");
    // The preferences and both flags must be loaded before initView, which picks the switch icons
    // from them. Keys are the contact id plus a suffix: for example, id "42" gives "42notlisten"
    // and "42totop". A missing key reads as false.
    sp=getSharedPreferences("friendsdata",Context.MODE_PRIVATE);//本地存储
    notlistenB=sp.getBoolean(personId+"notlisten",false);
    totopB=sp.getBoolean(personId+"totop",false);
        Log.e(Tag,"对方的id是"+ personId);
        requestQueue= Applications.getRequestQueue();
        initView();
        title.setText("聊天详情");
        nichengnameTv.setText(oldNickNmae);
        // Runs asynchronously, so the member name and avatar appear only once the response
        // arrives.
        downloadUserData(personId);
        }
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the nickname editor. Any result code is accepted, and any exception, such
    // as data being null when the editor closes without a result, is swallowed so the old nickname
    // stays.
    if(requestCode==1){
        try {
            nichengnameTv.setText(data.getStringExtra("name"));
        }catch (Exception e){
        }

    }
}

/**
 * Shared between the click handlers and the RongIM error callback. Both flags mirror the stored
 * values and decide which switch icon is shown.
 */
private SharedPreferences sp ;
private boolean notlistenB;
private boolean totopB;
private void initView(){
        reback=findViewById(R.id.base_top_back);
        title=findViewById(R.id.base_top_title);
    nichengnameTv=findViewById(R.id.chat_person_msg_nick_name);
    personNameTv=findViewById(R.id.chat_person_name);
    imageView=findViewById(R.id.chat_person_msg_im);
    selectMsgLL=findViewById(R.id.chat_person_select_msg);
    cleanMsgLl=findViewById(R.id.chat_person_clean_msg);
    notListenIv=findViewById(R.id.chat_person_not_listen);
    totopIv=findViewById(R.id.chat_person_to_top);
    delete=findViewById(R.id.chat_person_delete);
reback.setOnClickListener(this);
    title.setOnClickListener(this);
    selectMsgLL.setOnClickListener(this);
    cleanMsgLl.setOnClickListener(this);
    notListenIv.setOnClickListener(this);
    totopIv.setOnClickListener(this);
    delete.setOnClickListener(this);
    imageView.setOnClickListener(this);
    findViewById(R.id.chat_person_change_nick_name).setOnClickListener(this);
    if(notlistenB){
        notListenIv.setImageResource(R.drawable.ershou_duanxin_on);
    }else{
        notListenIv.setImageResource(R.drawable.ershou_duanxin_off);
    }
    if(totopB){
        totopIv.setImageResource(R.drawable.ershou_duanxin_on);
    }else{
        totopIv.setImageResource(R.drawable.ershou_duanxin_off);
    }
}

@Override
public void onClick(View view) {
        // One listener serves every clickable view wired in initView and dispatches on the view
        // id.
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.chat_person_msg_im:
                Intent intent=new Intent(this, PersonalHomePageActivity.class);
                intent.putExtra("userId",personId);
                startActivity(intent);
                break;
            case R.id.chat_person_select_msg:
                Intent intent2=new Intent(this, SelectChatMessageActivity.class);
                intent2.putExtra("hisId",personId);
                intent2.putExtra("headUrl",headurl);
                // Sends the nickname currently displayed, which may already include an edit made
                // in ChangeNickNameActivity.
                intent2.putExtra("name",nichengnameTv.getText().toString());
                startActivity(intent2);
                break;
            case R.id.chat_person_change_nick_name:
                Intent in =new Intent(this,ChangeNickNameActivity.class);
                in.putExtra("nickName",nichengnameTv.getText().toString());
                in.putExtra("personName",personNameTv.getText().toString());
                in.putExtra("id",personId);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(in,1);
                break;
            case R.id.chat_person_not_listen:
                // The flag is flipped and committed synchronously, the icon is updated, and only
                // then is RongIM told. If RongIM reports an error, the local flag and icon are put
                // back to the previous value.
                notlistenB=!notlistenB;
                SharedPreferences.Editor editor=sp.edit();
                editor.putBoolean(personId+"notlisten",notlistenB);
                editor.commit();
                if(notlistenB){
                    notListenIv.setImageResource(R.drawable.ershou_duanxin_on);
                }else{
                    notListenIv.setImageResource(R.drawable.ershou_duanxin_off);
                }
                // Captures the value this tap asked for, so the error callback can tell whether a
                // later tap has already changed the flag.
                final boolean requestedNotListen=notlistenB;
                RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, personId, notlistenB ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                Log.e(Tag,"设置勿扰成功");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e(Tag,"设置勿扰失败");
                                // Rolls back only if no newer tap changed the flag. For example,
                                // this tap requested true and a second tap set it back to false
                                // before the error arrived; notlistenB is then false, which
                                // differs from requestedNotListen, so the rollback is skipped and
                                // the newer choice is kept.
                                if(notlistenB==requestedNotListen){
                                    notlistenB=!requestedNotListen;
                                    sp.edit().putBoolean(personId+"notlisten",notlistenB).commit();
                                    notListenIv.setImageResource(notlistenB?R.drawable.ershou_duanxin_on:R.drawable.ershou_duanxin_off);
                                }
                            }
                        });
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("key0",0);
                    jsonObject.put("key1","0");
                    Log.e(Tag,jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.chat_person_to_top:
                // Same local toggle as do-not-disturb, but the RongIM call takes no callback, so
                // the stored flag and icon are not reverted if pinning fails.
                totopB=!totopB;
                SharedPreferences.Editor editor2=sp.edit();
                editor2.putBoolean(personId+"totop",totopB);
                editor2.commit();
                if(totopB){
                    totopIv.setImageResource(R.drawable.ershou_duanxin_on);

                }else{
                    totopIv.setImageResource(R.drawable.ershou_duanxin_off);
                }
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, personId, totopB);
                break;
            case R.id.chat_person_clean_msg:
                // Action id 1 tells showMessage to clear the chat history once confirmed.
                showMessage(1,"确定清空与该好友的聊天记录吗？","取消","清空");
                break;
            case R.id.chat_person_delete:
                showTip();
                break;
        }
}
   private void downloadUserData(String userid) {
    // read_menber_id is the signed-in user from CommonUtils and menber_id is the contact whose
    // profile is read. Both values are appended to the URL without encoding.
    String  url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id="+ CommonUtils.getUserId(this)+"&menber_id=" + userid;
    Log.e(Tag, "请求url:" + url);
    StringRequest stringRequest = new StringRequest(
            Request.Method.GET,
            url, new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // The raw body goes through Settings.decode before JSON parsing. The "data" field is
            // then read as text and parsed again into its own object.
            String data2= Settings.decode(s);
            Log.e(Tag,"返回："+data2);

            try {
                JSONObject json=new JSONObject(data2);
                String data= null;
                data = json.getString("data");
                JSONObject jsonObject=new JSONObject(data);
                headurl=jsonObject.getString("member_avatar");
                String name=jsonObject.getString("member_name");
                // getString throws JSONException when a key is absent, so any one of these fields
                // being missing ends parsing before the member name and avatar are shown, although
                // headurl already holds the new value.
                jsonObject.getString("member_id");
                jsonObject.getString("member_truename");
                jsonObject.getString("member_sex");
                jsonObject.getString("member_birthday");
                jsonObject.getString("member_dragon_qianming");

                jsonObject.getString("member_areaname");
                jsonObject.getString("member_cityname");
                jsonObject.getString("member_provincename");
                jsonObject.getString("member_areainfo");
                jsonObject.getString("author_biaoqian");
                personNameTv.setText("会员名称：" + name);

                // Volley delivers this listener on the main thread, so the views can be updated
                // directly here.
                ImageLoader.getInstance().displayImage(headurl,imageView);
            } catch (JSONException e) {
                Log.e(Tag,"json解析错误");
                e.printStackTrace();
            }

        }
    },new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Toast.makeText(getApplicationContext(), "连接网络失败",
                    Toast.LENGTH_SHORT).show();
            Log.e(Tag,"连接错误");
        }
    });
    requestQueue.add(stringRequest);
}
   private void deleteFriends(String friendsid){
       // The token from CommonUtils.getToken goes along with friend_id in the deletion request.
       String url=NetworkConstant.DELETEFRIENDS + "&key="+CommonUtils.getToken(this)+("&friend_id=")+friendsid;
       Log.e(Tag, "请求url:" + url);
       // Progress dialog for the request; both the success and the error listener dismiss it.
       final DrawableDialog dialog = new DrawableDialog(PersonMsgShowActivity.this);
       dialog.show();
       StringRequest stringRequest = new StringRequest(
               Request.Method.GET,
               url, new Response.Listener<String>() {
           @Override
           public void onResponse(String s) {
               String data2= Settings.decode(s);
               Log.e(Tag,"返回："+data2);
               dialog.dismiss();
               try {
                   JSONObject json=new JSONObject(data2);
                   String msg=json.getString("msg");

                   Toast.makeText(getApplicationContext(), msg,
                           Toast.LENGTH_LONG).show();
                   // The activity closes after showing whatever msg the server returns. A response
                   // without msg leaves the screen open, with only a log entry.
                   finish();
               } catch (JSONException e) {
                   Log.e(Tag,"json解析错误");
                   e.printStackTrace();
               }

           }
       },new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError volleyError) {
               Toast.makeText(getApplicationContext(), "连接网络失败",
                       Toast.LENGTH_SHORT).show();
               Log.e(Tag,"连接错误");
               dialog.dismiss();
           }
       });
       requestQueue.add(stringRequest);
   }

    /**
     * Friend-removal confirmation. Only the confirm button calls deleteFriends, and touches
     * outside the dialog do not close it.
     */
    private void showTip() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        final TextView text = (TextView) layoutView.findViewById(R.id.text);
        final TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        final TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("确定删除好友吗？");
        bt_cancel.setText("再考虑一下");
        bt_sure.setText("确定肯定");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriends(personId);
                mDialog.dismiss();
            }
        });
    }
    /**
     * Reusable confirmation dialog with the given text and button labels. The id chooses the
     * action run after confirming; only 1 (clear history) is handled, so any other id just closes
     * the dialog.
     */
    private void showMessage(int id,String title,String no,String ok) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        final TextView text = (TextView) layoutView.findViewById(R.id.text);
        final TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        final TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(no);
        bt_sure.setText(ok);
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
                if(id==1){
                    clearMessage();
                }
            }
        });
    }
    // 清除与对方的单聊聊天记录
    private void clearMessage(){
        // Asks RongIM to clear the private conversation with personId; the outcome is reported
        // only by a toast.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,personId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Toast.makeText(PersonMsgShowActivity.this,"清除成功",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(PersonMsgShowActivity.this,"清除失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
