/*
 * Shows a friend's feed of shared posts under a header holding the friend's avatar, name,
 * signature and tag strip, using the friend id from the launching intent. onCreate builds the
 * views, then queues the feed request and the profile request on Volley, whose responses can
 * arrive in either order. The feed response appends parsed entries to the list given to the
 * adapter, and the profile response fills the header views. A repost to the signed-in user's own
 * feed starts from a Handler message carrying two indexes and passes through a login check and a
 * confirm dialog. It ends in a POST whose form fields are read from the list at those indexes.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

public class FriendDYQActivity extends Activity implements View.OnClickListener{

    private String Tag = "DYQHomeActivity";
    /**
     * Set in onCreate to the most recently created instance, and cleared in onDestroy.
     */
    public static FriendDYQActivity instance;

    private ImageView reback;
    private TextView title;
    private RecyclerView recyclerView;
    private RequestQueue requestQueue;
    private FriendDYQListAdapter adapter;
    /**
     * Outer list of feed groups, each holding its own inner list of posts, so a post is addressed
     * by an outer index pos1 and an inner index pos2. It is passed to the adapter at creation and
     * afterwards only appended to, followed by notifyDataSetChanged.
     */
    private List<FriendDYQDataBean.Data> list = new ArrayList<>();

    private RecyclerView labRecyclerView;//釣魚標簽
    /**
     * Header views are assigned in setHeaderView during initView. The profile response writes into
     * them, so initView must run before downloadUserData.
     */
    private TextView qianmingTv;
    private TextView nianlingTv;
    private TextView nameTv;
    private ImageView sexIm;
    private ImageView userIm; //用戶頭像

    private TextView guanliTv;//管理帖子

    private String friendId;//好友ID


    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * handler is bound to that Looper. handleMessage therefore runs on the UI thread, where the
     * dialogs can be shown.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle= msg.getData();
            int pos1 , pos2; // pos1第一層循環的下標，用來確定標題和head
            //pos2第二層的下表，用來確定每一個內容
            switch (msg.what)
            {
                // A what of 0 means repost. pos1 and pos2 must both be in the bundle, because
                // getInt returns 0 for a missing key, which would pick the first group or post.
                case 0:
                    pos1 =bundle.getInt("pos1");
                    pos2 = bundle.getInt("pos2");
                    shareToMyDYQ(pos1,pos2);//分享好友的文章
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyqhome);
        instance =this;
        // The shared queue comes from the application class, and both requests in onCreate enqueue
        // on it.
        requestQueue = Applications.getRequestQueue(); //加載網絡請求列表

        // Prefixing an empty string turns a missing extra into the text null. That text is then
        // sent as friend_id and menber_id rather than causing a null pointer.
        friendId = "" + getIntent().getStringExtra("friendId");

        // initView creates the adapter and the header views that both response callbacks write to,
        // so it comes before the two requests.
        initView();
        initEvent();

        // Placeholder title until the profile response replaces it with the friend's name.
        title.setText("釣友圈");

        //加載好友釣友圈
        getData();

        //加載好友用戶信息
        downloadUserData(friendId);

    }

    @Override
    protected void onDestroy() {
        // Clearing only when the field still points here keeps a newer instance's reference when
        // an older activity is destroyed after the newer one's onCreate.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /*
分享別人釣友圈的數據到自己
 */
    private void shareToMyDYQ(int pos1, int pos2){
        // 如果沒有登錄，顯示登錄提示消息
        if (CommonUtils.isLogin(getApplicationContext())) {
            // 再次提醒轉發
            showTip("确定转发到我的钓友圈？", "取消", "是的", pos1, pos2);
        }else{
            // Without a login no request is made. The dialog only offers to open the login screen,
            // and the repost is not resumed afterwards.
            loginDialog();
        }
    }

    /*
    加載好友的釣友圈
     */
    private void getData() {
        // The token and friend id are joined with & directly onto the base constant and are not
        // URL-encoded here.
        final String url = NetworkConstant.GETFRIENDSHARELISTOTHER + "&key="
                + CommonUtils.getToken(this)+ "&friend_id=" + friendId;
        Log.e(Tag, "请求的url：" + url);
        // The progress dialog is dismissed in both the success and error callbacks, so every
        // finished request closes it.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                s = Settings.decode(s);
                Log.e(Tag, "返回：" + s);
                // Wrapping the decoded body as the value of a data key lets Gson parse it into
                // FriendDYQDataBean, whose getData returns the outer groups. The body must
                // therefore be valid JSON for that field.
                s = "{\"data\":" + s + "}";
                // Dismissed before parsing, so a parse failure still closes the dialog.
                dialog.dismiss();
                try {
                    FriendDYQDataBean DAta =  Applications.getGson().fromJson(s, FriendDYQDataBean.class);
                    List<FriendDYQDataBean.Data> Dlist = DAta.getData();
                    LogUtil.e("data的大小是" + Dlist.size());
                    if (Dlist.size() > 1) {
                        LogUtil.e("DData为空吗？" + (Dlist.get(1).getData()==null) + "");
                    }
                    int length = Dlist.size();
                    // Entries are appended, never replaced, so each call to getData adds to what
                    // is already shown.
                    for(int i=0; i<length; i++){
                        list.add(Dlist.get(i));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e(Tag, "数据解析出错");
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
        });

        requestQueue.add(stringRequest);
    }


    /*
    加载用户信息， 头像，签名等等
     */
    private void downloadUserData(String userid) {
        // read_menber_id is the signed-in user, and menber_id is the friend whose profile is
        // fetched.
        String url = NetworkConstant.GETUSERMSGBYID+"&read_menber_id="+ CommonUtils.getUserId(this)+"&menber_id="+userid;
        Log.e(Tag,"请求url:"+url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                s = Settings.decode(s);
                Log.e(Tag, "返回：" + s);
                try {
                    // The data field is read as a string and parsed again, so it must hold a JSON
                    // object.
                    JSONObject jsonObject = new JSONObject(s);
                    String data = jsonObject.getString("data");
                    jsonObject = new JSONObject(data);
                    String imurl = jsonObject.getString("member_avatar"); //獲取頭像
                    String nianling = jsonObject.getString("member_birthday"); //獲取生日
                    String name = jsonObject.getString("member_name"); //名字
                    String userid = jsonObject.getString("member_id");
                    String qianming = jsonObject.getString("member_dragon_qianming");
                    String sex = jsonObject.getString("member_sex");

                    // org.json returns a JSON null as the text null. That text, an empty string or
                    // a null reference all fall back to the default signature.
                    if(!("null".equals(qianming)||null==qianming||"".equals(qianming))){
                        qianmingTv.setText(qianming);
                    }else{
                        qianmingTv.setText("我没有人爱，只爱钓鱼!");
                    }

                    title.setText(name+"的钓友圈");
                    nameTv.setText(name);

                    //加载用户头像
                    ImageLoader.getInstance().displayImage(imurl, userIm);

                    // The same decoded body is parsed a second time with Gson to reach the tag
                    // list. If this step throws, the name, title, signature and avatar set above
                    // are kept and only the tag strip stays empty.
                    PersonalInfoBean personalInfoBean = Applications.getGson().fromJson(s, PersonalInfoBean.class);
                    labRecyclerView.setAdapter(new HomePersonLabAdapter(FriendDYQActivity.this, personalInfoBean.data.author_biaoqian));
                } catch (JSONException e) {
                    Log.e(Tag, "json解析错误");
                    Log.e(Tag, Log.getStackTraceString(e));
                    e.printStackTrace();
                }catch (Exception e){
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
        requestQueue.add(stringRequest);
    }




    // 初始化控件
    private void initView() {
        reback = (ImageView)findViewById(R.id.base_top_back);
        title = (TextView)findViewById(R.id.base_top_title);
        recyclerView = (RecyclerView)findViewById(R.id.dyq_recyclerview);
        guanliTv = (TextView)findViewById(R.id.dyq_guanli);
        //管理贴子
        guanliTv.setOnClickListener(this);

        // A grid with one span lays the feed out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter must exist before setHeaderView, which hands the header to it.
        adapter = new FriendDYQListAdapter(list, this);
        recyclerView.setAdapter(adapter);//加载适配器
        setHeaderView(recyclerView);//设置HEAD

    }

    private void setHeaderView(RecyclerView view) {
        // Inflated with the RecyclerView as parent but not attached, so the header gets layout
        // parameters suited to the list.
        View head = LayoutInflater.from(this).inflate(R.layout.item_dyq_home_head_layout, view, false);
        qianmingTv = (TextView)head.findViewById(R.id.chat_dyq_home_qianming);
        nianlingTv = (TextView)head.findViewById(R.id.chat_dyq_home_years_old);
        nameTv = (TextView)head.findViewById(R.id.chat_dyq_home_name);
        sexIm = (ImageView)head.findViewById(R.id.chat_dyq_home_sex);
        userIm = (ImageView)head.findViewById(R.id.chat_dyq_home_im);//用户头像

        labRecyclerView = (RecyclerView)head.findViewById(R.id.chat_dyq_home_lab_recycler_view);

        // One span in horizontal orientation gives a single scrolling row of tags.
        labRecyclerView.setLayoutManager(new GridLayoutManager(FriendDYQActivity.this, 1, LinearLayoutManager.HORIZONTAL, false));
        adapter.setHeaderView(head);
    }



    private void initEvent() {
        reback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.dyq_guanli:
                // Opens MyPostActivity without passing friendId.
                startActivity(new Intent(this, MyPostActivity.class));
                break;
        }

    }

    //分享一个帖子到我的钓友圈
    private void shareDynamicToFriends(final int pos1, final int pos2) {
        // The POST sends all its fields in the form body built by getParams, with no query
        // parameters.
        String url = NetworkConstant.SHARETOMYDYQ;
        Log.e(Tag, "请求的url：" + url);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                s = Settings.decode(s);
                Log.e(Tag, "返回：" + s);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server's msg text is shown as is. A body without msg is only logged as a
                    // parse error, with no toast.
                    String rv_msg = jsonObject.getString("msg");
                    Toast.makeText(getApplicationContext(), rv_msg, Toast.LENGTH_LONG).show();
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

                String share_type = "未知";
                try {
                    // The numeric share_type is mapped to a label sent to the server. For example,
                    // 2 becomes 论坛, while a non-number or a value outside 0 to 4 leaves 未知.
                    int s = Integer.parseInt(list.get(pos1).getData().get(pos2).getShare_type());
                    switch (s) {
                        case 0:
                            share_type = "相册";
                            break;
                        case 1:
                            share_type = "活动";
                            break;
                        case 2:
                            share_type = "论坛";
                            break;
                        case 3:
                            share_type = "视频";
                            break;
                        case 4:
                            share_type = "二手";
                            break;
                        default:
                            share_type = "未知";
                            break;
                    }
                }catch (Exception e){

                }
                Map<String, String> map = new HashMap<>();
                // Every value is prefixed with an empty string, so a null getter result is sent as
                // the text null rather than omitted.
                map.put("key", "" + CommonUtils.getToken(FriendDYQActivity.this));
                map.put("original_id", "" + list.get(pos1).getData().get(pos2).getShare_id());
                map.put("original_memberid", "" + list.get(pos1).getData().get(pos2).getShare_original_memberid());
                // original_state and share_privacy are fixed to 0 for every repost.
                map.put("original_state", "0");
                map.put("share_title", "" + list.get(pos1).getData().get(pos2).getShare_title());
                map.put("share_content", "" + list.get(pos1).getData().get(pos2).getShare_content());
                map.put("share_type", "" + share_type);
                map.put("share_goods_id", "" + list.get(pos1).getData().get(pos2).getShare_goods_id());
                map.put("share_privacy", "0");
                map.put("goods_url", "" + list.get(pos1).getData().get(pos2).getGoods_url());

                return map;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * 没有登录的提示
     */
    private void loginDialog(){
        // Uses the shared custom dialog layout with the login hint text, and it cannot be
        // dismissed by tapping outside.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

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
                Intent intent = new Intent(FriendDYQActivity.this, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }

    /**
     * @param pos1  第一层的循环下标
     * @param pos2 第二层循环下标
     */
    private void showTip(String title, String nomsg, String yesmsg, final int pos1, final int pos2) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);

        // The layout is inflated with the application context, while the Dialog itself is created
        // with this activity.
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText(title);
        bt_cancel.setText(nomsg);
        bt_sure.setText(yesmsg);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();


            }
        });

        // Confirm closes the dialog first and then sends the repost for the same pos1 and pos2.
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                shareDynamicToFriends(pos1, pos2);

            }
        });

    }
}
