/*
 * Shows the current user's circle page: a profile header and a list of shared posts loaded from
 * the server, with each post opening a detail screen chosen by its type. onCreate builds the
 * views, wires the adapter callbacks and loads the profile once, while onResume clears the list
 * and fetches the feed again each time the screen returns. Server replies pass through
 * Settings.decode before JSON parsing, and each post becomes a map in the shared list that the
 * adapter reads and the click callbacks index by position. Forwarding runs from the forward
 * callback to a confirm dialog, then a POST, then a fresh feed load.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumDetailActivity;
import com.telnovex.www.dytx.adapter.HomePersonLabAdapter;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.SecondhandGoodsShowSellActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钓友圈的主页
 */
public class DYQHomeActivity extends Activity implements View.OnClickListener {
    private String Tag = "DYQHomeActivity";
    private ImageView reback;
    private TextView title;
    private RecyclerView recyclerView;
    private DYQHomeListAdapter adapter;
    /**
     * Shared with the adapter, which is built on this same instance in initView, so changes here
     * show once notifyDataSetChanged is called. getData renames the server fields as it fills each
     * map (for example share_member_id is stored as share_his_id), and both the click callbacks
     * and shareDynamicToFriends read those renamed keys back.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private RequestQueue requestQueue;

    /**
     * These header widgets live in the view inflated by setHeaderView, so they are null until
     * initView has run; downloadUserData fills them.
     */
    private TextView guanliTv, nianlingTv, nameTv, qianmingTv;
    private RecyclerView labRecyclerView;
    private ImageView sexIm, userIm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyqhome);
        // The request queue comes from the application, and all three requests in this screen are
        // added to it.
        requestQueue = Applications.getRequestQueue();
        // initView has to run before the listener is set below, because it creates the adapter and
        // the title view.
        initView();
        initEvent();
        title.setText("钓友圈");
        adapter.setItemClickListener(new DYQHomeListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了首页列表的第" + position + "个");
                // type_int holds an Integer put in by getData, or 5 when share_type could not be
                // parsed; it goes through toString and parseInt, and any value outside 0..4 falls
                // to the default branch.
                int type = Integer.parseInt(list.get(position).get("type_int").toString());
                switch (type) {
                    case 0:
                        Intent albumIntent = new Intent(DYQHomeActivity.this, MyPhotoAlbumDetailActivity.class);
                        albumIntent.putExtra("photo_album_id", list.get(position).get("share_goods_id").toString());
                        albumIntent.putExtra("type", 1);
                        // share_boss_id holds share_original_memberid from the feed, so the album
                        // screen receives the original author's id as memberId.
                        String id = list.get(position).get("share_boss_id").toString();
                        Log.e("DevLog", "id=" + id);
                        albumIntent.putExtra("memberId",id);
                        startActivity(albumIntent);
                        break;
                    case 1:
                        Intent activityIntent = new Intent(DYQHomeActivity.this, ActivityDetailActivity.class);
                        activityIntent.putExtra("activityId", list.get(position).get("share_goods_id").toString());
                        startActivity(activityIntent);
                        break;
                    case 2:
                        Intent forumIntent = new Intent(DYQHomeActivity.this, ForumDetailActivity.class);
                        forumIntent.putExtra("forumId", list.get(position).get("share_goods_id").toString());
                        startActivity(forumIntent);
                        break;
                    case 3:
                        Intent videoIntent = new Intent(DYQHomeActivity.this, VideoPlayerActivity.class);
                        videoIntent.putExtra("Aid", list.get(position).get("share_goods_id").toString());
                        startActivity(videoIntent);
                        break;
                    case 4:
                        // Only goods_id carries data from the entry; the other goods and user
                        // extras are sent as empty strings, and the two counts as "0".
                        Intent intent = new Intent(getApplicationContext(), SecondhandGoodsShowSellActivity.class);
                        intent.putExtra("user_id", "");
                        intent.putExtra("goods_id", list.get(position).get("share_goods_id").toString());
                        intent.putExtra("goods_name", "");
                        intent.putExtra("goods_time", "");
                        intent.putExtra("goods_msg", "");
                        intent.putExtra("goods_pice", "");
                        intent.putExtra("goods_oldpice", "");
                        intent.putExtra("goods_new", "");
                        intent.putExtra("goods_readcount", "0");
                        intent.putExtra("goods_zancount", "0");
                        intent.putExtra("user_name", "");
                        intent.putExtra("user_sex", "");
                        intent.putExtra("user_url", "");
                        startActivity(intent);
                        break;
                    default:
                        Log.e(Tag, "没有定义的数据类型");
                        break;
                }
            }

            @Override
            public void onZhuanfaClicked(View view, int position) {
                Log.e(Tag, "点击了首页列表的第" + position + "个的转发");
                // share_his_id is the member who posted this entry (share_member_id); when it
                // equals the current user id, forwarding stops here with a toast.
                String id = list.get(position).get("share_his_id").toString();
                if (id != null && !"".equals(id)) {
                    if (id.equals(CommonUtils.getUserId(DYQHomeActivity.this))) {
                        Toast.makeText(DYQHomeActivity.this, "自己的动态不能再次转发分享哦!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Log.e(Tag, "我的钓友圈要转发的position是:" + position);
                Context context = getApplicationContext();
                // Forwarding needs a logged-in user; otherwise the login dialog is shown instead
                // of the confirm dialog.
                if(CommonUtils.isLogin(context)){
                    // Only the position is passed on; the entry is read from list only when the
                    // user confirms in showTip.
                    showTip("确定转发到我的钓友圈？", "取消", "是的", position);
                }else{
                    loginDialog();
                }
            }

            @Override
            public void onPinglunClicked(View view, int position) {
                Log.e(Tag, "点击了首页列表的第" + position + "个的评论");
            }

            @Override
            public void onUserImClicked(View view, int position) {
                // A tap on the avatar of the current user's own post opens MyDYQActivity; any
                // other non-empty id opens FriendDYQActivity with that id as friendId.
                String mid = list.get(position).get("share_his_id").toString();
                if (mid != null && !"".equals(mid)) {
                    if (mid.equals(CommonUtils.getUserId(DYQHomeActivity.this))) {
                        Intent intent1 = new Intent(DYQHomeActivity.this, MyDYQActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(DYQHomeActivity.this, FriendDYQActivity.class);
                        intent.putExtra("friendId", mid);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(DYQHomeActivity.this, "数据有误!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The profile header is loaded once per creation for the logged-in user, while the feed
        // reloads in onResume.
        downloadUserData(CommonUtils.getUserId(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps entries from piling up as duplicates each time the activity resumes
        // and getData appends again.
        list.clear();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The token is appended with "&", so the constant must already carry a query string.
        String addr = NetworkConstant.GETSHARELISTOTHER + "&key=" + CommonUtils.getToken(this);
        Log.e(Tag, "请求的url：" + NetworkConstant.GETSHARELISTOTHER);
        // The adapter is told about the now-empty list before the request goes out, so it never
        // holds positions for entries that were just cleared.
        adapter.notifyDataSetChanged();
        // The loading dialog is dismissed in both the success and the error listener.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, addr, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String str = Settings.decode(s);
                Log.e(Tag, "返回：" + str);
                dialog.dismiss();
                try {
                    // A top-level JSON array is expected. An empty array adds nothing and leaves
                    // the list shown empty. Any missing key makes getString throw JSONException,
                    // which ends parsing of the rest of the array.
                    JSONArray jsonArray = new JSONArray(str);
                    int lenght = jsonArray.length();
                    if (lenght > 0) {
                        for (int i = 0; i < lenght; i++) {
                            // Each element is turned back into a string and parsed as a separate
                            // JSONObject.
                            JSONObject myJo = new JSONObject(jsonArray.get(i).toString());
                            Map<String, Object> map = new HashMap<>();
                            String share_id = myJo.getString("share_id");
                            String share_originalid = myJo.getString("share_originalid");
                            // Stored under share_id although it is share_originalid;
                            // shareDynamicToFriends sends it back as original_id.
                            map.put("share_id", share_originalid);
                            String share_original_memberid = myJo.getString("share_original_memberid");
                            map.put("share_boss_id", share_original_memberid);
                            String share_original_membername = myJo.getString("share_original_membername");
                            map.put("share_boss_name", share_original_membername);
                            String share_original_state = myJo.getString("share_original_state");
                            String share_member_id = myJo.getString("share_member_id");
                            map.put("share_his_id", share_member_id);
                            String share_member_name = myJo.getString("share_member_name");
                            map.put("share_his_name", share_member_name);
                            String face_url = myJo.getString("face_url");
                            map.put("share_his_url", face_url);
                            String share_title = myJo.getString("share_title");
                            map.put("neirong_title", share_title);
                            String share_content = myJo.getString("share_content");
                            map.put("share_content", share_content);
                            String share_pic = myJo.getString("share_pic");
                            String share_add_time = myJo.getString("share_add_time");
                            // share_add_time is taken as seconds and scaled to milliseconds for
                            // the formatter, e.g. 1500000000 becomes 1500000000000 before
                            // formatting as MM-dd HH:mm:ss.
                            long time = Long.parseLong(share_add_time);
                            time *= 1000;
                            map.put("share_time", Applications.transferLongToDate("MM-dd HH:mm:ss", time));
                            String share_state = myJo.getString("share_state");
                            String share_privacy = myJo.getString("share_privacy");
                            String share_comment_count = myJo.getString("share_comment_count");
                            map.put("pinglun_count", share_comment_count);
                            String share_copy_count = myJo.getString("share_copy_count");
                            map.put("zhuanfa_count", share_copy_count);
                            String share_original_com_num = myJo.getString("share_original_com_num");
                            String share_original_copy_num = myJo.getString("share_original_copy_num");
                            String share_type = myJo.getString("share_type");
                            //share_type:0 相册；1 活动；2 论坛；3 视频；4 二手
                            try {
                                // A numeric type outside 0..4, e.g. 7, keeps type_int 7 with the
                                // label 未知; a non-numeric type is caught below and gets type_int
                                // 5. The click handler sends both to its default branch.
                                int type = Integer.parseInt(share_type);
                                map.put("type_int", type);
                                switch (type) {
                                    case 0:
                                        map.put("type", "相册");
                                        break;
                                    case 1:
                                        map.put("type", "活动");
                                        break;
                                    case 2:
                                        map.put("type", "论坛");
                                        break;
                                    case 3:
                                        map.put("type", "视频");
                                        break;
                                    case 4:
                                        map.put("type", "二手");
                                        break;
                                    default:
                                        map.put("type", "未知");
                                        break;
                                }
                            } catch (Exception e) {
                                map.put("type", "未知");
                                map.put("type_int", 5);
                            }
                            // share_goods_id is the id each detail screen receives from the click
                            // handler, and it is posted again when forwarding.
                            String share_goods_id = myJo.getString("share_goods_id");
                            map.put("share_goods_id", share_goods_id);
                            String goods_url = myJo.getString("goods_url");
                            map.put("neirong_url", goods_url);
                            String day = myJo.getString("day");
                            String img_url = myJo.getString("img_url");

                            list.add(map);
                        }
                        // The adapter is notified once, after the whole array has been added.
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    Log.e(Tag, "数据解析出错");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the list stays empty, as it was cleared before the request.
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    private void downloadUserData(final String id) {
        // read_menber_id is the viewer and menber_id is the profile to show; onCreate passes the
        // current user's id, so both carry the same value here.
        String url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id=" + CommonUtils.getUserId(this) + "&menber_id=" + id;
        Log.e(Tag, "请求url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String str = Settings.decode(s);
                Log.e(Tag, "返回：" + str);
                try {
                    // The data field is read as a string and parsed again as its own JSONObject.
                    JSONObject jo = new JSONObject(str);
                    String data_str = jo.getString("data");
                    JSONObject jo1 = new JSONObject(data_str);
                    String member_avatar = jo1.getString("member_avatar");
                    String member_birthday = jo1.getString("member_birthday");
                    String member_name = jo1.getString("member_name");
                    String id = jo1.getString("member_id");
                    String qianming = jo1.getString("member_dragon_qianming");
                    String member_sex = jo1.getString("member_sex");
                    // The server can send the literal text "null" for an empty signature; that
                    // case, like an empty string, shows the default signature.
                    if (!qianming.equals("null") && qianming != null && !"".equals(qianming)) {
                        qianmingTv.setText(qianming);
                    } else {
                        qianmingTv.setText("我没有人爱，只爱钓鱼!");
                    }
                    nameTv.setText(member_name);
                    ImageLoader.getInstance().displayImage(member_avatar, userIm);
                    // The full reply is parsed a second time with Gson, only to get the tag list
                    // for the horizontal tag row.
                    PersonalInfoBean personalInfoBean = Applications.getGson().fromJson(str, PersonalInfoBean.class);
                    labRecyclerView.setAdapter(new HomePersonLabAdapter(DYQHomeActivity.this, personalInfoBean.data.author_biaoqian));
                    // "1" and "2" pick the two sex icons; any other value hides the icon with
                    // INVISIBLE, so it still takes its space in the layout.
                    if ("1".equals(member_sex)) {
                        sexIm.setImageResource(R.drawable.ershou_sex_boy);
                    } else if ("2".equals(member_sex)) {
                        sexIm.setImageResource(R.drawable.ershou_sex_girl);
                    } else {
                        sexIm.setVisibility(View.INVISIBLE);
                    }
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
                Toast.makeText(getApplication(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
            }
        });

        requestQueue.add(request);
    }

    private void initView() {
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        recyclerView = (RecyclerView) findViewById(R.id.dyq_recyclerview);
        guanliTv = (TextView) findViewById(R.id.dyq_guanli);
        guanliTv.setVisibility(View.VISIBLE);
        guanliTv.setOnClickListener(this);
        // A grid with span count 1 lays the feed out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new DYQHomeListAdapter(list);
        recyclerView.setAdapter(adapter);
        // Has to come after the adapter is created, because setHeaderView hands the inflated
        // header to it.
        setHeaderView(recyclerView);
    }

    private void setHeaderView(RecyclerView recyclerView) {
        // Inflating with the RecyclerView as parent but attachToRoot false gives the header proper
        // layout params while leaving its placement to the adapter.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_dyq_home_head_layout, recyclerView, false);
        qianmingTv = (TextView) headView.findViewById(R.id.chat_dyq_home_qianming);
        nianlingTv = (TextView) headView.findViewById(R.id.chat_dyq_home_years_old);
        nameTv = (TextView) headView.findViewById(R.id.chat_dyq_home_name);
        sexIm = (ImageView) headView.findViewById(R.id.chat_dyq_home_sex);
        userIm = (ImageView) headView.findViewById(R.id.chat_dyq_home_im);
        labRecyclerView = (RecyclerView) headView.findViewById(R.id.chat_dyq_home_lab_recycler_view);
        // A horizontal grid with span 1 puts all the tags in one scrolling row.
        labRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        adapter.setHeaderView(headView);
    }

    private void initEvent() {
        reback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the manage label are wired to this activity; the manage label
        // opens the user's own circle screen.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.dyq_guanli:
                Intent intent = new Intent(DYQHomeActivity.this, MyDYQActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 分享动态到我的钓友圈
     */
    private void shareDynamicToFriends(final Map<String, Object> data, final String token) {
        // Sent as a POST; the form body comes from getParams below, built from one feed entry.
        String addr = NetworkConstant.SHARETOMYDYQ;
        Log.e(Tag, "请求的url：" + addr);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, addr, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String str = Settings.decode(s);
                Log.e(Tag, "返回：" + str);
                dialog.dismiss();
                try {
                    JSONObject jo = new JSONObject(str);
                    String msg = jo.getString("msg");
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    // Any reply that parses and has a msg field is treated as done: the message is
                    // shown and the feed reloads from scratch, so the forwarded entry can appear.
                    list.clear();
                    getData();
                } catch (JSONException e) {
                    Log.e(Tag, "分享数据解析出错");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", token);
                map.put("original_id", data.get("share_id").toString());
                map.put("original_memberid", data.get("share_boss_id").toString());
                map.put("original_state", "0");
                map.put("share_title", data.get("neirong_title").toString());
                map.put("share_content", data.get("share_content").toString());
                map.put("share_type", data.get("type_int").toString());
                map.put("share_goods_id", data.get("share_goods_id").toString());
                map.put("share_privacy", "0");
                map.put("goods_url", data.get("neirong_url").toString());
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * 去登录dialog
     */
    private void loginDialog() {
        // A modal prompt: touches outside do not close it. Confirming opens LoginActivity, and
        // when the user comes back, onResume reloads the feed.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_custom, null);
        //将布局设置给Dialog
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) view.findViewById(R.id.text);
        TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) view.findViewById(R.id.bt_sure);
        text.setText(R.string.login_hint_dialog);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DYQHomeActivity.this, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });

    }

    /**
     * Builds a confirm dialog on the same layout as loginDialog, with the prompt and both button
     * labels given by the caller.
     */
    private void showTip(String title, String nomsg, String yesmsg, final int position) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        //将布局设置给Dialog
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) view.findViewById(R.id.text);
        TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) view.findViewById(R.id.bt_sure);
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
                // The dialog is closed before the request starts, and the token is read now, at
                // confirm time, rather than when the dialog opened.
                shareDynamicToFriends(list.get(position), CommonUtils.getToken(getApplicationContext()));
            }
        });

    }
}
