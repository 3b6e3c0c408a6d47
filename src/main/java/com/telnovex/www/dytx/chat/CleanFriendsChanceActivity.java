/*
 * Lets the user pick group members to remove and sends the removal request. onCreate takes the
 * member list from GroupMsgShowActivity, drops its last two entries, marks every remaining entry
 * with type "0" and shows them through CleanFriendsInGroupAdapter. Each tap toggles an entry
 * between "0" and "2". The confirm button joins the member_id of every "2" entry with '|', asks
 * for confirmation in a custom dialog, and only then sends a Volley GET whose decoded JSON msg is
 * shown as a toast.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanFriendsChanceActivity extends Activity implements View.OnClickListener{
   private String Tag = "CleanFriendsChanceActiv";
   private RecyclerView recyclerView;
   private ImageView reback;
   private TextView title,sure;
   private CleanFriendsInGroupAdapter adapter;
   /**
    * Starts empty but is replaced in onCreate by whatever list getPeopleList returns; the removals
    * and type writes below act on that object.
    */
   private List<Map<String, Object>> list = new ArrayList<>();
   private RequestQueue requestQueue;
   private String groupId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_friends_chance);
        requestQueue = Applications.getRequestQueue();
        // Read from the "groupid" extra and used only when the delete request URL is built.
        groupId = getIntent().getStringExtra("groupid");
        Log.e(Tag,"这个群的id是"+groupId);
        recyclerView = (RecyclerView) findViewById(R.id.clean_friends_in_my_group_chance_friends_rcv);
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        sure = (TextView) findViewById(R.id.chat_clean_friends_in_my_group_sure);
        title.setText("踢人出群");
        reback.setOnClickListener(this);
        sure.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        // Reached through the static instance field, so GroupMsgShowActivity must have been
        // created before this screen and the field must be non-null.
        list = GroupMsgShowActivity.instance.getPeopleList();
        Log.e(Tag,"list大小是:"+list.size());
        // Two trailing entries are removed before display. For example, five entries leave three
        // selectable members; with fewer than two entries, remove(-1) throws
        // IndexOutOfBoundsException.
        list.remove(list.size()-1);
        list.remove(list.size()-1);
        // Must run before the adapter is built so that every row has a type value, because the
        // adapter calls toString on it and a missing key would throw.
        checkType();
        adapter = new CleanFriendsInGroupAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CleanFriendsInGroupAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                Log.e(Tag,"点击了第"+position+"个");
                // "2" marks a member as chosen and "0" as not chosen; any value other than "0" is
                // treated as chosen and reset to "0".
                if(list.get(position).get("type").toString().equals("0")){
                    list.get(position).put("type","2");
                }else{
                    list.get(position).put("type","0");
                }
                // Rebinds every row so the adapter redraws the check image from the new type.
                adapter.notifyDataSetChanged();
            }
        });

    }
    private void checkType(){
        for(int i =0;i<list.size();i++){
            list.get(i).put("type","0");
        }
    }
    /**
     * Builds the '|'-separated member_id string of chosen members by prefixing each id with '|'
     * and then cutting off the first character. For example, ids 12 and 34 give "|12|34" and then
     * "12|34". Every entry needs a type and a member_id.
     */
    private String getType(){
        String ids = "";
        for(int i =0;i<list.size();i++){
            if(list.get(i).get("type").equals("2")){
                ids = ids + "|"+list.get(i).get("member_id").toString();
            }
        }
        // Strips the leading separator. A result of length 0 or 1 (no selection, or a single empty
        // id) becomes the empty string, which onClick reads as nothing chosen.
        if(ids.length() > 1){
            ids = ids.substring(1,ids.length());
        }else{
            ids = "";
        }
        return ids;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.chat_clean_friends_in_my_group_sure:
                String peopleid = getType();
                // An empty string from getType means no member was marked, so no dialog is shown
                // and no request is sent.
                if("".equals(peopleid)){
                    Toast.makeText(this,"您没有选择好友",Toast.LENGTH_LONG).show();
                }else{
                    showTip("确定将TA们移出群聊？","取消","确定",peopleid);
                }
                break;
        }
    }
    private void deleteFriendsInGroup(String groupid,String memberid){
        // The token goes into the query string, while the logged URL below leaves out the key
        // parameter.
        String url = NetworkConstant.DELETEGROUPFRIENDS+"&key="+ CommonUtils.getToken(this)+"&group_id="+groupid+"&member_id="+memberid;
        Log.e(Tag,"请求url:"+NetworkConstant.DELETEGROUPFRIENDS+"&group_id="+groupid+"&member_id="+memberid);
        // The progress dialog is dismissed in both the success and the error callbacks, so it
        // stays up until Volley answers.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is passed through Settings.decode before JSON parsing. Only the
                        // msg field is read and shown, whatever the server reports, and a parse
                        // failure is logged without a toast.
                        response = Settings.decode(response);
                        Log.e(Tag,"返回："+response);
                        dialog.dismiss();
                        try {
                            JSONObject jo = new JSONObject(response);
                            String msg = jo.getString("msg");
                            Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG).show();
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
                dialog.dismiss();
            }
        });
        // Queued on the shared application queue and run asynchronously, so this method returns at
        // once.
        requestQueue.add(stringRequest);
    }
    /**
     * Only the sure button sends the delete for peopleid, using the groupId read in onCreate;
     * cancel just closes the dialog.
     */
    private void showTip(String title,String nomsg,String yesmsg,final String peopleid){
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);// 自定义Dialog的style
        // 获取Dialog布局
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        // 设置Dialog布局
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);// 用户点外面取不消Dialog
        mDialog.show();
        // 获取布局中的控件
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) view.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(nomsg);
        bt_sure.setText(yesmsg);
        // 自定义Dialog按钮的点击监听器
        // 取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // 确定
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriendsInGroup(groupId,peopleid);
                mDialog.dismiss();
            }
        });
    }
}
