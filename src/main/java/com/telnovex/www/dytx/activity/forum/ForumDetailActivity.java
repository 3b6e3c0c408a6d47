/*
 * Shows one forum post, chosen by the "forumId" intent extra, and lets the user follow its author,
 * like it, comment and reply, tip, share and get directions to the post's location. getForumData
 * loads the post into data, and initForumData draws it; for each top-level comment, getReplyData
 * stores that comment's replies in replyMap under the comment's list index, and CommentAdapter
 * reads those entries back. Each action sends a request and then either calls getForumData again
 * with REFRESH_ATTENTION or REFRESH_LISTVIEW, or updates the affected views in place. The tip flow
 * runs from shangChosen or showOtherJine, which set shangMoney, through goShang to a handler
 * message that opens a PayDialog. Network callbacks write into views bound in initView, and the
 * click handlers read fields of data, so both must be set before they are used.
 */
package com.telnovex.www.dytx.activity.forum;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DashangAdapter;
import com.telnovex.www.dytx.VideoPage.DianzanAdapter;
import com.telnovex.www.dytx.VideoPage.Shangbean;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.adapter.ForumPersonLabAdapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dianzanliebiao;
import com.telnovex.www.dytx.beans.forumbean.ForumAddGuanzhuBean;
import com.telnovex.www.dytx.beans.forumbean.ForumCommentReplyListBean;
import com.telnovex.www.dytx.beans.forumbean.ForumDetailBean;
import com.telnovex.www.dytx.beans.forumbean.ForumDiaodianDetailBean;
import com.telnovex.www.dytx.beans.forumbean.ForumPresentCommentBean;
import com.telnovex.www.dytx.beans.forumbean.ForumShangBean;
import com.telnovex.www.dytx.beans.forumbean.ZanBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.loadmap.Location;
import com.telnovex.www.dytx.utils.loadmap.NativeDialog;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.telnovex.www.dytx.weather.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity uses view, context, inflater and drawableDialog without declaring them, so they
 * come from MyBaseActivity; view holds the inflated page layout that every findViewById here
 * searches.
 */
public class ForumDetailActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the Log.e calls in the Volley requests and in getTypeList.
     */
    private String Tag = "ForumDetailActivity";

    private TextView baseTitleTv;
    private ImageButton share;
    private CircleImageView photo;
    private TextView name;
    private ImageView gender;
    private TextView note;
    private TextView guanzhu;
    private TextView title;
    private TextView time;
    private WebView webView;

    private ImageView locationPic;
    private TextView location;
    private TextView read;
    private LinearLayout zanLayout;
    private ImageView zanIv;
    private TextView zanNum;
    private TextView commentTv;

    private LinearLayout commonLayout;
    private RelativeLayout diaodianLayout;
    private TextView diaodianShuishen, diaodianYuzhong, diaodianChicun, diaodianDiaofa, diaodianErliao, diaodianDiaogan;
    private TextView diaodianChangdu, diaodianXianzu, diaodianFupiao, diaodianShijian, diaodianPinzhong, diaodianShoufei;
    private TextView diaodianHuiyu, diaodianRenshu, diaodianZhuyi;
    private RecyclerView diaodianImRecyclerView;

    private PullToRefreshView refreshView;
    private MyListView commentLv;
    private CommentAdapter commentAdapter;
    /**
     * Top-level comments of the post. getForumData replaces the whole list on REFRESH_ALL, and on
     * REFRESH_LISTVIEW with index -1. CommentAdapter reads it directly, so a comment's position
     * here matches its key in replyMap.
     */
    private List<ForumDetailBean.ForumDetailData.ForumDetailReplyList> commentDataList = new ArrayList<>();
    /**
     * Holds the reply adapter that CommentAdapter.getView created last; every row gets its own
     * instance, so this field only keeps the most recent one.
     */
    private ReplyAdapter replyAdapter;

    private PopupWindow sharePopWindow;

    private LinearLayout shangLayout;
    private TextView shangTitle;
    private Button shangButton;
    private TextView shangNum;
    private RecyclerView xihuanPhotoGv;
    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity.
     * Only what == 8, posted by goShang, is handled: msg.obj carries the ForumShangData, whose
     * pay_sn and sjine open a PayDialog together with the tip notify URL. Any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    ForumShangBean.ForumShangData forumShangData = (ForumShangBean.ForumShangData) msg.obj;
                    PayDialog payDialog = new PayDialog(ForumDetailActivity.this, forumShangData.pay_sn, forumShangData.sjine, NetworkConstant.notify_url_ds);
                    payDialog.show();
                    break;
            }
        }
    };
    /**
     * Tip records parsed from the tip-list response and passed to DashangAdapter; the size of this
     * list drives the "N人已打赏" count text.
     */
    private List<Shangbean> shangbeens = new ArrayList<>();
    /**
     * Liker avatars for DianzanAdapter; each like-list response clears and refills the list.
     */
    private List<Dianzanliebiao> dianzanliebiaos = new ArrayList<>();

    /**
     * Detail of the current post. Every successful getForumData replaces it. The click handlers,
     * goComment, goDianZan, the follow calls and showShare all read its fields, so the first
     * response must have arrived before they run.
     */
    private ForumDetailBean.ForumDetailData data;

    /**
     * Refresh modes for getForumData and initForumData. REFRESH_ALL redraws the whole page and
     * reloads every comment's replies. REFRESH_ATTENTION only redraws the follow label.
     * REFRESH_LISTVIEW only reloads replies. The modes are plain instance ints, compared by value.
     */
    int REFRESH_ALL = 0;
    int REFRESH_ATTENTION = 1;
    int REFRESH_LISTVIEW = 2;
    /**
     * Number of top-level comments, set whenever getForumData replaces commentDataList.
     */
    int commentNum = 0;
    /**
     * Replies per comment, keyed by String.valueOf of the comment's index in commentDataList; for
     * example, the third comment's replies sit under "2". A comment with no replies gets an empty
     * list, so a missing key means its replies have not arrived yet.
     */
    Map<String, List<ForumCommentReplyListBean.ForumCommentReplyListData>> replyMap = new HashMap<>();
    /**
     * Post id from the intent. It is sent as circle_id, tid, lun_id and ssour in the requests
     * below, so initData must set it before the first request is built.
     */
    private String forumId;
    /**
     * Rebound each time showCommentPopWindow inflates a new popup; goComment reads its text when
     * the send button is pressed.
     */
    private EditText commentEt;


    private PopupWindow commentPopWindow;
    /**
     * Tip amount sent as sjine by goShang. shangChosen sets it for the preset buttons, and
     * showOtherJine sets it for a typed amount. Opening the tip popup resets it to "1" through
     * shangChosen(0).
     */
    private String shangMoney = "";
    private TextView shangOff;
    private TextView shang1, shang3, shang5, shang10, shang50;
    private TextView shangOther;
    private RelativeLayout shangOtherRl;
    private EditText shangOtherEt;
    private Button shangCommit;

    /**
     * Set from the "isShare" intent extra; when true, a full data load also opens the share
     * screen.
     */
    private boolean isShare;
    private PopupWindow shangPopWindow;

    /**
     * Draws the post for the given mode. REFRESH_ATTENTION only updates the follow label and sends
     * the "my_post_attention" refresh broadcast; REFRESH_ALL fills every header field, the body,
     * the counters and the lists. Any exception is logged by the outer catch, which also skips
     * every step after the one that failed.
     */
    private void initForumData(int refreshType) {
        try {
            if (refreshType == REFRESH_ATTENTION) {
                initGuanzhuState(data.guanzhu);
                sendRefreshBroadcast("my_post_attention");
            } else if (refreshType == REFRESH_ALL) {
                ImageLoader.getInstance().displayImage(data.author_img, photo);
                name.setText(data.author);
                // A member_sex of "0" shows the boy icon and any other non-null value shows the
                // girl icon; null leaves the layout's default image.
                if (data.member_sex != null) {
                    gender.setImageResource(data.member_sex.contentEquals("0") ? R.drawable.ershou_sex_boy : R.drawable.ershou_sex_girl);
                }
                // A null or empty signature is replaced by a fixed placeholder text.
                if (data.author_qianming != null && !"".equals(data.author_qianming)) {
                    note.setText(data.author_qianming);
                } else {
                    note.setText("主人很懒，什么都没有留下...");
                }

                // A fid that is null or "4" shows the extra detail block and fetches its contents
                // with getDiaodianInfo. goComment applies the same "4" fallback when fid is null
                // or empty.
                if (data.fid == null || data.fid.contentEquals("4")) {
                    diaodianLayout.setVisibility(View.VISIBLE);
                    getDiaodianInfo();
                } else {
                    diaodianLayout.setVisibility(View.GONE);
                }


                title.setText(data.subject);
                Log.e("test","data.content网址   " + data.content);
                // The post body is HTML, loaded as a string with no base URL.
                webView.loadDataWithBaseURL(null, data.content, "text/html", "UTF-8",null);

                time.setText(CommonUtils.getTimeByString(data.dbdateline, 2).toString());
                location.setText(data.theme_areaxiangxi);
                read.setText("查看" + data.views + "次");
                // A dianzan of 1 means the current user has liked the post, which shows the filled
                // heart; any other value shows the empty heart.
                if (data.dianzan == 1) {
                    zanIv.setImageResource(R.drawable.aixin);
                } else {
                    zanIv.setImageResource(R.drawable.aixin_no);
                }
                zanNum.setText(data.recommend_add);
                initGuanzhuState(data.guanzhu);

                // A theme_shang of "1" shows the tip section and loads tipper avatars (type 0)
                // into the shared avatar grid; otherwise the section is hidden and the grid shows
                // liker avatars (type 1).
                if (data.theme_shang != null && data.theme_shang.contentEquals("1")) {
                    shangLayout.setVisibility(View.VISIBLE);
                    shangTitle.setText(data.author + "这么辛苦，应该打赏支持！");
                    initXihuanGv(0);
                } else {
                    shangLayout.setVisibility(View.GONE);
                    initXihuanGv(1);
                }

                // Navigation target built with theme_y as latitude and theme_x as longitude,
                // matching the argument order used for loc_now in getToAddress. If either value
                // fails to parse, the exception is only logged and loc_end keeps its earlier
                // value.
                try {
                    loc_end = new
                            Location(Double.valueOf(data.theme_y),
                            Double.valueOf(data.theme_x),
                            data.theme_areaxiangxi);
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }

                // Author labels are shown in a horizontal grid with one span, which gives a single
                // scrolling row.
                RecyclerView biaoqianRecyclerView = (RecyclerView) findViewById(R.id.forum_detail_biaoqian_recyclerview);
                biaoqianRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
                biaoqianRecyclerView.setAdapter(new ForumPersonLabAdapter(this, data.author_biaoqian));

                // Opens the share screen automatically when the activity was started with isShare
                // set, once the post data is in place.
                if(isShare){
                    showShare();
                }

            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * A value of 1 shows "已关注" in dark gray, and 0 shows "关注" in blue; any other value leaves the
     * label as it was.
     */
    private void initGuanzhuState(int isGuanzhu) {
        if (isGuanzhu == 1) {
            guanzhu.setText("已关注");
            guanzhu.setTextColor(getResources().getColor(R.color.background_dark_gray));
        } else if (isGuanzhu == 0) {
            guanzhu.setText("关注");
            guanzhu.setTextColor(getResources().getColor(R.color.top_blue));
        }
    }


    /**
     * Inflates the page into the inherited view field and binds every header, body and detail
     * view. The three init helpers at the end must also run here, because the network callbacks
     * later write into the views they bind (shangLayout, commentAdapter, refreshView).
     */
    @Override
    public View initView() {

        view = getLayoutInflater().inflate(R.layout.fragment_forum_detail, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        baseTitleTv = (TextView) view.findViewById(R.id.base_top_title);
        baseTitleTv.setText(R.string.forum_detail_title);
        share = (ImageButton) view.findViewById(R.id.forum_detail_share);
        photo = (CircleImageView) view.findViewById(R.id.forum_detail_photo);
        name = (TextView) view.findViewById(R.id.forum_detail_name);
        gender = (ImageView) view.findViewById(R.id.forum_detail_gender);
        note = (TextView) view.findViewById(R.id.forum_detail_note);
        guanzhu = (TextView) view.findViewById(R.id.forum_detail_guanzhu);
        title = (TextView) view.findViewById(R.id.forum_detail_title);

        time = (TextView) view.findViewById(R.id.forum_detail_time);
        webView = (WebView) view.findViewById(R.id.forum_detail_webview);
        // Sets UTF-8 as the default text encoding for the web view that renders data.content.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        new String("");
        locationPic = (ImageView) view.findViewById(R.id.forum_detail_location_pic);
        location = (TextView) view.findViewById(R.id.forum_detail_location);

        read = (TextView) view.findViewById(R.id.forum_detail_read);
        zanLayout = (LinearLayout) view.findViewById(R.id.forum_detail_dianzan_ll);
        zanIv = (ImageView) view.findViewById(R.id.forum_detail_dianzan_iv);
        zanNum = (TextView) view.findViewById(R.id.forum_detail_dianzan_num);

        commentTv = (TextView) view.findViewById(R.id.forum_detail_comment_content_tv);

        commonLayout = (LinearLayout) view.findViewById(R.id.forum_detail_feidiaodian_ll);
        diaodianLayout = (RelativeLayout) view.findViewById(R.id.forum_detail_diaodian_rl);
        int myAge = (int) System.currentTimeMillis();
        System.out.println("this year,my age is " + myAge);
        diaodianShuishen = (TextView) view.findViewById(R.id.forum_detail_diaodian_shuishen);
        diaodianYuzhong = (TextView) view.findViewById(R.id.forum_detail_diaodian_yuzhong);
        diaodianChicun = (TextView) view.findViewById(R.id.forum_detail_diaodian_chicun);
        diaodianDiaofa = (TextView) view.findViewById(R.id.forum_detail_diaodian_diaofa);
        diaodianErliao = (TextView) view.findViewById(R.id.forum_detail_diaodian_erliao);
        diaodianDiaogan = (TextView) view.findViewById(R.id.forum_detail_diaodian_diaogan);
        diaodianChangdu = (TextView) view.findViewById(R.id.forum_detail_diaodian_diaoganchangdu);
        diaodianXianzu = (TextView) view.findViewById(R.id.forum_detail_diaodian_xianzu);
        diaodianFupiao = (TextView) view.findViewById(R.id.forum_detail_diaodian_fupiao);
        diaodianShijian = (TextView) view.findViewById(R.id.forum_detail_diaodian_shijian);
        diaodianPinzhong = (TextView) view.findViewById(R.id.forum_detail_diaodian_pinzhong);
        diaodianShoufei = (TextView) view.findViewById(R.id.forum_detail_diaodian_shoufei);
        diaodianHuiyu = (TextView) view.findViewById(R.id.forum_detail_diaodian_huiyu);
        diaodianRenshu = (TextView) view.findViewById(R.id.forum_detail_diaodian_renshu);
        diaodianZhuyi = (TextView) view.findViewById(R.id.forum_detail_diaodian_zhuyi);
        diaodianImRecyclerView = (RecyclerView) view.findViewById(R.id.forum_detail_diaodian_im_recyclerview);
        // The detail image recycler uses a one-column grid, so it stacks its items vertically.
        diaodianImRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // All of these views go through the switch in onClick.
        locationPic.setOnClickListener(this);
        location.setOnClickListener(this);
        photo.setOnClickListener(this);
        share.setOnClickListener(this);
        guanzhu.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        commentTv.setOnClickListener(this);
        initRefreshView();
        initCommentListView();
        initShangLayout();
        return view;
    }

    /**
     * Reads forumId first, because the detail URL is built from it, then starts the detail request
     * and the location listener. isShare is read last; initForumData only checks it when the
     * detail response arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        forumId = getIntent().getStringExtra("forumId");
        getForumData(REFRESH_ALL, 0);
        getOwnLocation();
        isShare=this.getIntent().getBooleanExtra("isShare",false);
    }

    /**
     * 打赏或点赞头像列表
     */
    private void initXihuanGv(int type) {
        // Rebinds the avatar grid as a single horizontal row and fills it from one of two lists.
        // Type 0 loads the tip records for this post, and any other value loads the likers. Each
        // call sets a new adapter, so the most recent response decides what the grid shows.
        xihuanPhotoGv = (RecyclerView) view.findViewById(R.id.forum_detail_xihuan_photo);
        xihuanPhotoGv.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        if (0 == type) {
            // Tip-list URL: the forum id followed by "&stype=3"; stypeid=3 is also what goShang
            // sends.
            String mUrl=NetworkConstant.VIDEO_DASHANNG+forumId+"&stype=3";
            Log.e(Tag,"打赏头像请求url:"+mUrl);
            StringRequest stringRequestshang = new StringRequest(com.android.volley.Request.Method.GET, mUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Like the other Volley responses in this class, the body goes through
                    // Settings.decode before it is parsed as JSON.
                    String s1 = Settings.decode(s);
                    Log.e(Tag,"打赏头像返回:"+s1);
                    JSONArray jsonArray = null;
                    try {
                        JSONObject jsonObject=new JSONObject(s1);
                        jsonArray = jsonObject.getJSONArray("data");
                        // Every field is read with getString, so a missing key throws
                        // JSONException. The catch below then leaves this pass partly added to
                        // shangbeens, with no count text and no new adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //循环遍历,这个length的方法是JSONArray特有的
                            Shangbean shangbean = new Shangbean();
                            shangbean.setBsuserid(jsonArray.getJSONObject(i).getString("bsuserid"));
                            shangbean.setBsuserimg(jsonArray.getJSONObject(i).getString("bsuserimg"));
                            shangbean.setBsusername(jsonArray.getJSONObject(i).getString("bsusername"));
                            shangbean.setSid(jsonArray.getJSONObject(i).getString("sid"));
                            shangbean.setSjine(jsonArray.getJSONObject(i).getString("sjine"));
                            shangbean.setSpay_sn(jsonArray.getJSONObject(i).getString("spay_sn"));
                            shangbean.setSsour(jsonArray.getJSONObject(i).getString("ssour"));
                            shangbean.setSsourname(jsonArray.getJSONObject(i).getString("ssourname"));
                            shangbean.setSstate(jsonArray.getJSONObject(i).getString("sstate"));
                            shangbean.setStime(jsonArray.getJSONObject(i).getString("stime"));
                            shangbean.setStype(jsonArray.getJSONObject(i).getString("stype"));
                            shangbean.setSuserid(jsonArray.getJSONObject(i).getString("suserid"));
                            shangbean.setSuserimg(jsonArray.getJSONObject(i).getString("suserimg"));
                            shangbean.setSusername(jsonArray.getJSONObject(i).getString("susername"));

                            shangbeens.add(shangbean);
                        }
                        Log.e(Tag,"打赏头像列表长度："+shangbeens.size());
                        //设置打赏人数
                        shangNum.setText(shangbeens.size()+"人已打赏");
                        DashangAdapter dashangAdapter = new DashangAdapter(ForumDetailActivity.this, shangbeens);
                        dashangAdapter.notifyDataSetChanged();
                        xihuanPhotoGv.setAdapter(dashangAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            Applications.getRequestQueue().add(stringRequestshang);
        } else {
            // Like-list URL; this endpoint takes the post id as circle_id.
            String mUrl=NetworkConstant.GETFORUMDIANZANLIST+"&circle_id="+forumId;
            Log.e(Tag,"点赞头像请求url:"+mUrl);
            StringRequest stringRequestdianzan = new StringRequest(com.android.volley.Request.Method.GET, mUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    String s1 = Settings.decode(s);
                    Log.e(Tag,"点赞头像返回:"+s1);
                    JSONArray jsonArray = null;
                    try {
                        JSONObject jsonObject=new JSONObject(s1);
                        jsonArray = jsonObject.getJSONArray("data");
                        // Cleared before refilling, because goDianZan calls initXihuanGv(1) after
                        // every toggle and the list would otherwise collect duplicates.
                        dianzanliebiaos.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //循环遍历,这个length的方法是JSONArray特有的
                            Dianzanliebiao dianzanliebiao = new Dianzanliebiao();
                            dianzanliebiao.setDuserimg(jsonArray.getJSONObject(i).getString("duserimg"));
                            dianzanliebiaos.add(dianzanliebiao);
                        }
                        // Only duserimg is read from each entry; it is the one field
                        // DianzanAdapter receives.
                        DianzanAdapter dianzanAdapter = new DianzanAdapter(ForumDetailActivity.this, dianzanliebiaos);
                        dianzanAdapter.notifyDataSetChanged();
                        xihuanPhotoGv.setAdapter(dianzanAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });

            Applications.getRequestQueue().add(stringRequestdianzan);
        }
    }

    /**
     * Binds the tip section. It must run before any detail response arrives, because initForumData
     * and getDiaodianInfo change shangLayout's visibility and shangTitle's text.
     */
    private void initShangLayout() {
        shangLayout = (LinearLayout) view.findViewById(R.id.forum_detail_shang_layout);
        shangTitle = (TextView) view.findViewById(R.id.forum_detail_shang_title);
        shangButton = (Button) view.findViewById(R.id.forum_detail_shang_button);
        shangNum = (TextView) view.findViewById(R.id.forum_detail_shang_num);
        shangButton.setOnClickListener(this);
    }

    /**
     * The comment list gets one shared CommentAdapter; later refreshes either notify it or replace
     * single rows' reply adapters.
     */
    private void initCommentListView() {
        commentLv = (MyListView) view.findViewById(R.id.forum_detail_comment_listview);
        commentAdapter = new CommentAdapter();
        commentLv.setAdapter(commentAdapter);
    }


    /**
     * Both pull gestures only hide their spinners after 2000 ms; neither one reloads data.
     */
    private void initRefreshView() {
        refreshView = (PullToRefreshView) view.findViewById(R.id.forum_detail_refreshview);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onHeaderRefreshComplete();
                    }
                }, 2000);

            }
        });

        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    // dragonuser_id  用户id
    public void getForumData(final int viewType, final int commentIndex) {
        // Fetches the post detail for forumId and the current user. viewType picks what is
        // redrawn; commentIndex only matters for REFRESH_LISTVIEW, where -1 means all comments and
        // any other value means that one comment. Without a network the request is not sent and a
        // net_failed toast is shown.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUM_DETAIL + "&circle_id=" + forumId + "&dragonuser_id=" + CommonUtils.getUserId(context), new OkHttpClientManager.ResultCallback<ForumDetailBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumDetailBean response) {
                    // Only code 200 counts as success; any other response leaves data and the page
                    // unchanged.
                    if (response != null && response.code == 200) {
                        data = response.data;
                        // A follow change only needs the new guanzhu value, so comments and
                        // replies are left alone.
                        if (viewType == REFRESH_ATTENTION) {
                            initForumData(viewType);
                        } else if (viewType == REFRESH_ALL) {
                            initForumData(viewType);
                            // A full load replaces the comment list and then sends one reply
                            // request per comment with refreshIndex -1, so each reply response
                            // redraws the whole list. With five comments, five requests are sent
                            // and the list is redrawn up to five times.
                            commentDataList = response.data.circle_threply;
                            commentNum = commentDataList.size();
                            for (int i = 0; i < commentDataList.size(); i++) {
                                getReplyData(i, commentDataList.get(i).reply_id, -1);
                            }
                        } else if (viewType == REFRESH_LISTVIEW) {
                            // An index of -1 follows a new top-level comment: the list is replaced
                            // and every comment's replies are fetched again.
                            if (commentIndex == -1) {
                                commentDataList = response.data.circle_threply;
                                commentNum = commentDataList.size();
                                for (int i = 0; i < commentDataList.size(); i++) {
                                    getReplyData(i, commentDataList.get(i).reply_id, commentIndex);
                                }
                            } else {
                                // A reply under one comment only refetches that comment's replies.
                                // commentDataList is not replaced here, so the index still points
                                // to the same row.
                                getReplyData(commentIndex, commentDataList.get(commentIndex).reply_id, commentIndex);
                            }
                        }
                        // Every successful detail response also looks up the category name for
                        // fid, which becomes the page title.
                        String fid = response.data.fid;
                        getTypeList(fid);
                    }
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the extra detail record for this post (the request uses lun_id=forumId). The record's
     * fields fill the labelled text views, each picture URL adds one ImageView, and the sang flag
     * decides whether the tip section shows. Any exception while filling the views is swallowed,
     * so the steps after it do not run.
     */
    public void getDiaodianInfo() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUM_DIAODIAN_DETAIL + "lun_id=" + forumId, new OkHttpClientManager.ResultCallback<ForumDiaodianDetailBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumDiaodianDetailBean response) {
                    if (response != null && response.code == 200) {
                        try {
                            diaodianShuishen.setText("钓点水深：" + response.data.detail.deep);
                            diaodianYuzhong.setText("鱼种：" + response.data.detail.fish_type);
                            diaodianChicun.setText("鱼尺寸：" + response.data.detail.fish_size);
                            diaodianDiaofa.setText("钓法：" + response.data.detail.fish_way);
                            diaodianErliao.setText("饵料：" + response.data.detail.erliao);
                            diaodianDiaogan.setText("钓竿种类：" + response.data.detail.yugan);
                            diaodianChangdu.setText("钓竿长度：" + response.data.detail.yuganlength);
                            diaodianXianzu.setText("线组：" + response.data.detail.xianzu);
                            diaodianFupiao.setText("浮漂：" + response.data.detail.fupiao);
                            diaodianShijian.setText("最佳垂钓时间：" + response.data.detail.best_time);
                            diaodianPinzhong.setText("钓型品种大小：" + response.data.detail.diaoxing);
                            // An is_back of "2" is shown as "否", and any other value, including
                            // null, is shown as "是".
                            diaodianHuiyu.setText("是否回鱼：" + ("2".equals(response.data.detail.is_back) ? "否" : "是"));
                            diaodianRenshu.setText("建议参与人数：" + response.data.detail.tot + "人");
                            diaodianZhuyi.setText("注意事项：" + response.data.detail.notice);

                            LinearLayout ll = (LinearLayout) view.findViewById(R.id.forum_detail_diaodian_im_ll);
                            CommonUtils.getPhoneWidth(ForumDetailActivity.this);
                            //图片的最大高度为屏幕高度
                            final int h = CommonUtils.getPhoneHeight(ForumDetailActivity.this);

                            // Each picture gets its own full-width ImageView with 10 px margins,
                            // center-crop scaling, adjusted bounds and a height limit of h, and is
                            // appended to the existing layout in order.
                            for (int i = 0; i < response.data.pic.size(); i++) {
                                final ImageView imageView = new ImageView(ForumDetailActivity.this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                                //上下左右留出一定的空白区
                                params.setMargins(10, 10, 10, 10);
                                imageView.setLayoutParams(params);
                                //设置ImageView缩小或放大后的显示样式
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setAdjustViewBounds(true);
                                imageView.setMaxHeight(h);

                                ImageLoader.getInstance().displayImage(response.data.pic.get(i), imageView);
                                LogUtil.e("图片的宽是：" + imageView.getWidth() + "  高是：" + imageView.getHeight());
                                ll.addView(imageView);
                            }

                            // This response arrives after initForumData has already set the tip
                            // section's visibility from theme_shang, so its sang flag overrides
                            // that choice.
                            if (response.data.sang != null && response.data.sang.contentEquals("1")) {
                                shangLayout.setVisibility(View.VISIBLE);
                                shangTitle.setText(data.author + "这么辛苦，应该打赏支持！");
                            } else {
                                shangLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fetches the replies of one comment (commentId is the comment's reply_id) and stores them in
     * replyMap under index. If refreshIndex is -1, the whole comment list is redrawn. Otherwise
     * only the row view at child position refreshIndex gets a new ReplyAdapter, built from
     * replyMap at that same index.
     */
    private void getReplyData(final int index, String commentId, final int refreshIndex) {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUM_COMMENT_REPLY_LIST + "&tid=" + forumId + "&pid=" + commentId, new OkHttpClientManager.ResultCallback<ForumCommentReplyListBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumCommentReplyListBean response) {
                    // Success here is the state string "success", not a numeric code as in the
                    // detail request.
                    if (response != null && response.state.contentEquals("success")) {
                        if (response.data.size() == 0) {
                            // An empty list is stored instead of leaving the key out, so
                            // CommentAdapter still binds an empty reply list for this row.
                            replyMap.put(String.valueOf(index), new ArrayList<ForumCommentReplyListBean.ForumCommentReplyListData>());
                        } else {
                            replyMap.put(String.valueOf(index), response.data);
                        }
                        if (refreshIndex == -1) {
                            commentAdapter.notifyDataSetChanged();
                        }

                        if (refreshIndex != -1) {
                            // getChildAt indexes the list's current child views, and the row's
                            // ViewHolder is taken from the tag set in CommentAdapter.getView.
                            View child = commentLv.getChildAt(refreshIndex);
                            ViewHolder childHolder = (ViewHolder) child.getTag();
                            childHolder.replyListView.setAdapter(new ReplyAdapter(replyMap.get(String.valueOf(refreshIndex))));
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the text in commentEt. An empty commentId posts a top-level comment, and any other id
     * posts a reply to that id, sent as answer_id. circle_id falls back to "4" when fid is null or
     * empty. On success, the detail is fetched again with REFRESH_LISTVIEW, using -1 for a
     * top-level comment and the row position for a reply.
     */
    public void goComment(final String commentId, final int position) {
        OkHttpClientManager.Param[] param;
        String circle_id = data.fid;
        if (data.fid == null || data.fid.contentEquals("")) {
            circle_id = "4";
        }
        if (commentId.contentEquals("")) {
            param = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("member_name", CommonUtils.getUserName(context)),
                    new OkHttpClientManager.Param("theme_id", forumId),
                    new OkHttpClientManager.Param("circle_id", circle_id),
                    new OkHttpClientManager.Param("replycontent", commentEt.getText().toString())
            };
        } else {
            param = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("member_name", CommonUtils.getUserName(context)),
                    new OkHttpClientManager.Param("theme_id", forumId),
                    new OkHttpClientManager.Param("circle_id", circle_id),
                    new OkHttpClientManager.Param("answer_id", commentId),
                    new OkHttpClientManager.Param("replycontent", commentEt.getText().toString())
            };
        }

        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_FORUM_DETAIL_COMMENT, new OkHttpClientManager.ResultCallback<ForumPresentCommentBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumPresentCommentBean response) {
                    // Success for this endpoint is error == 1; any other value leaves the list as
                    // it was.
                    if (response != null && response.error == 1) {
                        if (commentId.contentEquals("")) {
                            getForumData(REFRESH_LISTVIEW, -1);
                        } else {
                            getForumData(REFRESH_LISTVIEW, position);
                        }
                    }
                }
            }, param);
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Asks the server to follow the post's author (friendid is data.author_id). On success, a
     * REFRESH_ATTENTION reload redraws the label and sends the attention broadcast.
     */
    public void goAddGuanzhu() {
        drawableDialog.show();
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_GUANZHU_ADD + "&userid=" + CommonUtils.getUserId(context) + "&friendid=" + data.author_id, new OkHttpClientManager.ResultCallback<ForumAddGuanzhuBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumAddGuanzhuBean response) {
                    if (response != null && response.state.contentEquals("success")) {
                        getForumData(REFRESH_ATTENTION, 0);
                    }
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
        drawableDialog.dismiss();
    }

    /**
     * Same as goAddGuanzhu, but calls the cancel endpoint; onClick picks between the two based on
     * data.guanzhu.
     */
    public void goCancleGuanzhu() {
        drawableDialog.show();
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_GUANZHU_CANCEL + "&userid=" + CommonUtils.getUserId(context) + "&friendid=" + data.author_id, new OkHttpClientManager.ResultCallback<ForumAddGuanzhuBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumAddGuanzhuBean response) {
                    if (response != null && response.state.contentEquals("success")) {
                        getForumData(REFRESH_ATTENTION, 0);
                    }
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
        drawableDialog.dismiss();
    }

    /**
     * Toggles the like on the post. The response body is compared with the literal "true": a match
     * marks the post liked and adds one to recommend_add, and anything else marks it unliked and
     * subtracts one. For example, "12" with "true" becomes "13". recommend_add must hold an
     * integer string, or Integer.valueOf throws. Request errors are ignored.
     */
    public void goDianZan() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_ZAN + "&c_id=" + data.fid + "&t_id=" + data.tid + "&key=" + CommonUtils.getToken(context), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String result) {
                    if (result.contentEquals("true")) {
                        data.dianzan = 1;
                        data.recommend_add = String.valueOf(Integer.valueOf(data.recommend_add) + 1);
                    } else {
                        data.dianzan = 0;
                        data.recommend_add = String.valueOf(Integer.valueOf(data.recommend_add) - 1);
                    }
                    // Each toggle reloads the liker avatars into the shared avatar grid, whatever
                    // list the grid showed before.
                    initXihuanGv(1);
                    if (data.dianzan == 1) {
                        zanIv.setImageResource(R.drawable.aixin);
                    } else {
                        zanIv.setImageResource(R.drawable.aixin_no);
                    }
                    zanNum.setText(data.recommend_add);
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
        drawableDialog.dismiss();
    }


    /**
     * Requests a tip order with the current user as menber_id, stypeid=3, the post as ssour and
     * shangMoney as sjine. A success hands the order data to handler, which opens the payment
     * dialog. The progress dialog is dismissed on every path: offline, error or response.
     */
    public void goShang() {
        drawableDialog.show();
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_SHANG + "&menber_id=" + CommonUtils.getUserId(context) + "&stypeid=3&ssour=" + forumId + "&" +
                    "sjine=" + shangMoney, new OkHttpClientManager.ResultCallback<ForumShangBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    drawableDialog.dismiss();
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumShangBean response) {
                    drawableDialog.dismiss();
                    if (response != null && response.state.contentEquals("success")) {
                        // Message code 8 is the only one handler acts on; sending it through
                        // handler opens the PayDialog on the thread that owns handler.
                        handler.obtainMessage(8, response.data).sendToTarget();
                    }
                }
            });
        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            drawableDialog.dismiss();
        }
    }


    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * Routes clicks from the views registered in initView and initShangLayout. Several branches
     * read data, so they depend on a completed detail load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.forum_detail_share:
                showShare();
                break;
            case R.id.forum_detail_comment_content_tv:
                if (CommonUtils.isLogin(context)) {
                    // Empty comment and reply ids with position -1 open the popup for a new
                    // top-level comment.
                    showCommentPopWindow("", "", -1);
                } else {
                    Toast.makeText(context, "您没有登录，无法进行评论", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.forum_detail_photo:
                Intent intent = new Intent(this, PersonalHomePageActivity.class);
                intent.putExtra("userId", data.author_id);
                startActivity(intent);
                break;
            case R.id.forum_detail_guanzhu:
                // A guanzhu of 1 means the author is already followed, so the click unfollows; any
                // other value follows.
                if (data.guanzhu == 1) {
                    goCancleGuanzhu();
                } else {
                    goAddGuanzhu();
                }
                break;
            case R.id.forum_detail_location_pic:
                getToAddress();
                break;
            case R.id.forum_detail_location:
                getToAddress();
                break;
            case R.id.forum_detail_shang_button:
                showShangPopWindow();
                break;
            case R.id.forum_detail_dianzan_ll:
                goDianZan();
                break;
        }
    }

    /**
     * Builds loc_now from Mylocation. If it has no address, the user is told to enable GPS and a
     * GPS status listener is registered so location can restart later. Otherwise a NativeDialog is
     * opened with loc_now as the start and loc_end as the destination.
     */
    private void getToAddress() {
        loc_now = new Location(Mylocation.getLatitude(), Mylocation.getLongitude(), Mylocation.getLocation().getAddrStr());
        if (loc_now.getAddress() == null) {
            Toast.makeText(context, "请先开启您的GPS定位功能", Toast.LENGTH_LONG).show();
            getGPSState();
        } else {
            Toast.makeText(context, "导航地点： " + loc_end.getAddress(), Toast.LENGTH_LONG).show();
            NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
            msgDialog.show();
        }


    }

    /**
     * Shared location service from Applications; getOwnLocation binds it, and onDestroy
     * unregisters this screen's listener from it.
     */
    private LocationService locService;
    public MyLocationListener mMyLocationListener;
    private GpsStatus.Listener gpsStatusListener;

    /**
     * Removes this screen's location listener and, if one was added, the GPS status listener
     * before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        locService.unregisterListener(mMyLocationListener);
        if (gpsStatusListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeGpsStatusListener(gpsStatusListener);
        }
        super.onDestroy();
    }

    /**
     * Only acts when fine location permission is granted. The listener is created once and reused;
     * when GPS reports GPS_EVENT_STARTED, it starts locService again so a new fix can arrive.
     */
    private void getGPSState() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (gpsStatusListener == null) gpsStatusListener = new GpsStatus.Listener() {
                @Override
                public void onGpsStatusChanged(int event) {
                    switch (event) {
                        case GpsStatus.GPS_EVENT_STARTED:
                            locService.start();
                            break;
                    }
                }
            };
            locationManager.addGpsStatusListener(gpsStatusListener);
        }
    }

    /**
     * Registers a fresh listener on the shared service and starts it; the listener stops the
     * service after the first accepted fix.
     */
    private void getOwnLocation() {
        locService = Applications.locationService;
        mMyLocationListener = new MyLocationListener();
        locService.registerListener(mMyLocationListener);
        locService.start();

    }

    /**
     * Both locations start as empty Location objects. loc_now is replaced by location fixes or in
     * getToAddress, and loc_end is replaced when the post data is drawn.
     */
    private Location loc_now = new com.telnovex.www.dytx.utils.loadmap.Location();
    private Location loc_end = new com.telnovex.www.dytx.utils.loadmap.Location();

    /**
     * Accepts only fixes whose getLocType is 61, 161 or 66. It stores the fix in
     * Applications.currentLocation, rebuilds loc_now from it and stops the service, so each start
     * yields at most one accepted fix.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (null != location && (location.getLocType() == 61 || location.getLocType() == 161 || location.getLocType() == 66)) {
                Applications.currentLocation = location;
                loc_now = new Location(Applications.currentLocation.getLatitude(), Applications.currentLocation.getLongitude(), Applications.currentLocation.getAddrStr());
                locService.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Shows each reply as one plain TextView in the form "member_name 回复
     * reply_replyname：reply_content". A new TextView is built on every call, and getItem returns
     * null, so callers use the position to index the list.
     */
    private class ReplyAdapter extends BaseAdapter {
        List<ForumCommentReplyListBean.ForumCommentReplyListData> commentReplyListData;

        public ReplyAdapter(List<ForumCommentReplyListBean.ForumCommentReplyListData> commentReplyListData) {
            this.commentReplyListData = commentReplyListData;
        }

        @Override
        public int getCount() {
            return commentReplyListData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setTextSize(13);
            textView.setPadding(0, 2, 0, 2);
            textView.setText(commentReplyListData.get(position).member_name + " 回复 " + commentReplyListData.get(position).reply_replyname + "：" + commentReplyListData.get(position).reply_content);
            return textView;
        }
    }

    /**
     * The adapter reads commentDataList and replyMap directly. viewHolder is a single shared
     * field, reassigned on each getView call, while every listener created here captures its own
     * row position.
     */
    private class CommentAdapter extends BaseAdapter {
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return commentDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The standard holder pattern: a new row is inflated and tagged with its holder, and a
            // recycled row reuses its tag. getReplyData and the like callback rely on the same tag
            // to reach a row's views.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_forum_detail_comment, null);
                viewHolder.photo = (CircleImageView) convertView.findViewById(R.id.item_forum_detail_comment_usericon);
                viewHolder.reply = (ImageView) convertView.findViewById(R.id.item_forum_detail_comment_huifu_iv);
                viewHolder.username = (TextView) convertView.findViewById(R.id.item_forum_detail_comment_user);
                viewHolder.floor = (TextView) convertView.findViewById(R.id.item_forum_detail_comment_floor);
                viewHolder.comment = (TextView) convertView.findViewById(R.id.item_forum_detail_comment_text);
                viewHolder.replyListView = (MyListView) convertView.findViewById(R.id.item_forum_detail_comment_reply_lv);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_forum_detail_comment_time);
                viewHolder.praise = (ImageView) convertView.findViewById(R.id.item_forum_detail_comment_dianzan_iv);
                viewHolder.praiseTv = (TextView) convertView.findViewById(R.id.item_forum_detail_comment_dianzan_tx);
                viewHolder.replyTv = (TextView) convertView.findViewById(R.id.item_forum_detail_comment_huifu_tx);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(commentDataList.get(position).member_img, viewHolder.photo);
            viewHolder.username.setText(commentDataList.get(position).member_name);
            viewHolder.floor.setText(commentDataList.get(position).louid + "楼");
            viewHolder.comment.setText(commentDataList.get(position).reply_content);
            viewHolder.time.setText(CommonUtils.getTimeByString(commentDataList.get(position).reply_addtime, 2));
            viewHolder.praiseTv.setText(commentDataList.get(position).dianzancount);
            // A dianzan of 1 shows the red heart for this comment, and any other value shows the
            // gray one.
            if (commentDataList.get(position).dianzan == 1) {
                viewHolder.praise.setImageResource(R.drawable.aixin);
            } else {
                viewHolder.praise.setImageResource(R.drawable.aixin_gray);
            }

            // The reply list is bound only after getReplyData has stored an entry for this row.
            if (replyMap.get(String.valueOf(position)) != null) {
                replyAdapter = new ReplyAdapter(replyMap.get(String.valueOf(position)));
                viewHolder.replyListView.setAdapter(replyAdapter);
                viewHolder.replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        // Tapping a reply opens the popup to answer that reply, by its reply_id
                        // and member_name, and passes the parent comment's position so the refresh
                        // reloads this row.
                        showCommentPopWindow(replyMap.get(String.valueOf(position)).get(index).reply_id, replyMap.get(String.valueOf(position)).get(index).member_name, position);
                    }
                });
            }
            // The comment text, the reply icon and the reply label share one listener, which
            // answers the comment itself.
            View.OnClickListener replyListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentPopWindow(commentDataList.get(position).reply_id, commentDataList.get(position).member_name, position);
                }
            };
            viewHolder.comment.setOnClickListener(replyListener);
            viewHolder.reply.setOnClickListener(replyListener);
            viewHolder.replyTv.setOnClickListener(replyListener);

            // Toggles the like on this comment (dtype=5, dsourid is the comment's reply_id). A
            // typedele of 0 marks it liked and adds one; any other value marks it unliked and
            // subtracts one; for example, "4" becomes "3" on unlike. The row view at child
            // position position is then updated directly, without notifying the adapter.
            View.OnClickListener zanCommentListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.hasNetInfo(context)) {
                        OkHttpClientManager.getAsyn(NetworkConstant.REQ_ZAN + "&duserid=" + CommonUtils.getUserId(context) + "&dtype=5&dsourid=" + commentDataList.get(position).reply_id + "&theme_id=" + forumId, new OkHttpClientManager.ResultCallback<ZanBean>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                Log.getStackTraceString(e);
                            }

                            @Override
                            public void onResponse(ZanBean response) {
                                if (response != null) {
                                    View child = commentLv.getChildAt(position);
                                    ViewHolder childHolder = (ViewHolder) child.getTag();
                                    if (response.data.typedele == 0) {
                                        commentDataList.get(position).dianzan = 1;
                                        commentDataList.get(position).dianzancount = String.valueOf(Integer.valueOf(commentDataList.get(position).dianzancount) + 1);
                                    } else {
                                        commentDataList.get(position).dianzan = 0;
                                        commentDataList.get(position).dianzancount = String.valueOf(Integer.valueOf(commentDataList.get(position).dianzancount) - 1);
                                    }
                                    if (commentDataList.get(position).dianzan == 1) {
                                        childHolder.praise.setImageResource(R.drawable.aixin);
                                    } else {
                                        childHolder.praise.setImageResource(R.drawable.aixin_gray);
                                    }
                                    childHolder.praiseTv.setText(commentDataList.get(position).dianzancount);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                    }
                }
            };
            viewHolder.praiseTv.setOnClickListener(zanCommentListener);
            viewHolder.praise.setOnClickListener(zanCommentListener);
            return convertView;
        }
    }

    /**
     * Cached child views of one comment row; it is stored as the row's tag so other callbacks can
     * find them again.
     */
    class ViewHolder {
        CircleImageView photo;
        ImageView reply;
        TextView praiseTv;
        TextView replyTv;
        TextView username;
        TextView floor;
        TextView comment;
        MyListView replyListView;
        TextView time;
        ImageView praise;
    }


    /**
     * Opens a bottom popup for writing a comment; an empty commentId means a top-level comment,
     * and any other value means a reply to replyName. The keyboard toggle is posted with zero
     * delay, so it runs after the current message finishes. The window behind the popup is dimmed
     * to alpha 0.5 until the popup is dismissed, and send stays disabled while the text is empty.
     */
    private void showCommentPopWindow(final String commentId, final String replyName, final int position) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //弹出键盘
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        View vPopWindow = inflater.inflate(R.layout.pop_forum_detail_comment, null, false);
        // The popup is full width, 120 px high and focusable, so the EditText can take keyboard
        // input.
        commentPopWindow = new PopupWindow(vPopWindow, LinearLayout.LayoutParams.MATCH_PARENT, 120, true);
        commentEt = (EditText) vPopWindow.findViewById(R.id.pop_forum_detail_comment_content_ev);
        final Button send = (Button) vPopWindow.findViewById(R.id.pop_forum_detail_comment_content_bt);

        // Dims the activity window behind the popup; the dismiss listener below restores alpha 1.0
        // and clears the flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        if (commentId.contentEquals("")) {
            commentEt.setHint("说点什么吧。。。");
        } else {
            commentEt.setHint("回复 " + replyName);
        }
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field disables send, so text made only of spaces can still be
                // posted.
                if (s.length() == 0) {
                    send.setTextColor(getResources().getColor(R.color.background_dark_gray));
                    send.setClickable(false);
                } else {
                    send.setTextColor(getResources().getColor(R.color.top_blue));
                    send.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sends the comment with the ids captured when the popup opened, then closes the popup.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goComment(commentId, position);
                commentPopWindow.dismiss();
            }
        });

        // Send starts disabled because the new field is empty; the watcher enables it on the first
        // character.
        send.setTextColor(getResources().getColor(R.color.background_dark_gray));
        send.setClickable(false);
        commentPopWindow.setFocusable(true);
        // A background drawable is set on the popup; without one it does not react to outside
        // touches or the back key.
        commentPopWindow.setBackgroundDrawable(new BitmapDrawable());
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // ADJUST_RESIZE keeps the popup above the soft keyboard.
        commentPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Builds the tip popup and preselects the first amount through shangChosen(0), which sets
     * shangMoney to "1". The five preset buttons map to indexes 0 to 4. "Other" closes this popup
     * and opens the custom-amount dialog, and commit calls goShang with the current amount before
     * closing.
     */
    private void showShangPopWindow() {
        View vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_detail_shang, null);
        shangPopWindow = new PopupWindow(vPopWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        shangOff = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_off);
        shang1 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_1);
        shang3 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_3);
        shang5 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_5);
        shang10 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_10);
        shang50 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_50);
        shangOther = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_other);
        shangOtherRl = (RelativeLayout) vPopWindow.findViewById(R.id.pop_forum_detail_shang_other_money_rl);
        shangOtherEt = (EditText) vPopWindow.findViewById(R.id.pop_forum_detail_shang_other_money_et);
        shangCommit = (Button) vPopWindow.findViewById(R.id.pop_forum_detail_shang_commit);
        shangChosen(0);
        shangOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangPopWindow.dismiss();
            }
        });

        shang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(0);
            }
        });
        shang3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(1);
            }
        });
        shang5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(2);
            }
        });
        shang10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(3);
            }
        });
        shang50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(4);
            }
        });
        shangOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangPopWindow.dismiss();
                showOtherJine();
            }
        });
        shangCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShang();
                shangPopWindow.dismiss();
            }
        });

        // Dims the window behind the tip popup; the dismiss listener restores alpha 1.0 and clears
        // the dim flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        shangPopWindow.setFocusable(true);
        shangPopWindow.setBackgroundDrawable(new BitmapDrawable());
        shangPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        shangPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        shangPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks for a custom amount in a dialog that does not close on outside touches and opens the
     * keyboard on its field. Confirm rejects empty text with a toast. Otherwise it stores the text
     * unchanged in shangMoney, closes the keyboard and starts goShang directly, without the tip
     * popup.
     */
    private void showOtherJine() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_edit_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        final EditText editText = (EditText) layoutView.findViewById(R.id.edit_money);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        Applications.openKeybord(editText, this);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                if (!("").equals(str) && str != null) {
                    mDialog.dismiss();
                    shangMoney = str;
                    Applications.closeKeybord(editText, getApplicationContext());
                    goShang();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入打赏金额", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * 此时此刻更改打赏金额，背景和文字颜色改变。打赏金额也跟着改变
     *
     * @param shangIndex 标记位
     */
    public void shangChosen(int shangIndex) {
        // Every option is first reset to red text on white, and then only the chosen one is
        // inverted. Indexes 0 to 4 set shangMoney to "1", "3", "5", "10" and "50"; for example,
        // index 3 gives "10". Index 5 only highlights "other" and keeps the amount; any other
        // index leaves every option unselected and the amount unchanged.
        shang1.setTextColor(getResources().getColor(R.color.red_color_light));
        shang1.setBackgroundColor(getResources().getColor(R.color.white));
        shang3.setTextColor(getResources().getColor(R.color.red_color_light));
        shang3.setBackgroundColor(getResources().getColor(R.color.white));
        shang5.setTextColor(getResources().getColor(R.color.red_color_light));
        shang5.setBackgroundColor(getResources().getColor(R.color.white));
        shang10.setTextColor(getResources().getColor(R.color.red_color_light));
        shang10.setBackgroundColor(getResources().getColor(R.color.white));
        shang50.setTextColor(getResources().getColor(R.color.red_color_light));
        shang50.setBackgroundColor(getResources().getColor(R.color.white));
        shangOther.setTextColor(getResources().getColor(R.color.red_color_light));
        shangOther.setBackgroundColor(getResources().getColor(R.color.white));

        switch (shangIndex) {
            case 0:
                shang1.setTextColor(getResources().getColor(R.color.white));
                shang1.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "1";
                break;
            case 1:
                shang3.setTextColor(getResources().getColor(R.color.white));
                shang3.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "3";
                break;
            case 2:
                shang5.setTextColor(getResources().getColor(R.color.white));
                shang5.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "5";
                break;
            case 3:
                shang10.setTextColor(getResources().getColor(R.color.white));
                shang10.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "10";
                break;
            case 4:
                shang50.setTextColor(getResources().getColor(R.color.white));
                shang50.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "50";
                break;
            case 5:
                shangOther.setTextColor(getResources().getColor(R.color.white));
                shangOther.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                break;
        }
    }

    /**
     * Starts ShareActivity with the post's share URL, title, id, body and author, plus fixed type
     * flags. The picture is the first Img_list thumbnail, or an empty string when the list is
     * missing, empty or throws.
     */
    private void showShare() {
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("url", data.fenxiang);
        shareIntent.putExtra("neirong_title", data.subject);
        shareIntent.putExtra("share_goods_id", data.tid);

        shareIntent.putExtra("content", data.content);// 帖子内容
        String pic = "";
        try {
            if (data.Img_list != null && data.Img_list.size() > 0) {
                pic = data.Img_list.get(0).affix_filethumb;
            }
        } catch (Exception e) {
        }
        shareIntent.putExtra("pic", pic);
        shareIntent.putExtra("shareType", "【钓友论坛】");// 分享类型
        shareIntent.putExtra("informType", "1");
        shareIntent.putExtra("type", "2");// 论坛
        shareIntent.putExtra("share_id", "");
        shareIntent.putExtra("share_boss_id", data.author_id);
        shareIntent.putExtra("original_state", "0");// 是否原创 是 1 否 0
        shareIntent.putExtra("share_content", data.content);// 贴子内容
        shareIntent.putExtra("share_privacy", "0");// 分享隐私 是1 否 0

        shareIntent.putExtra("neirong_url", "");
        startActivity(shareIntent);
    }


    /**
     * Category names and ids collected by getTypeList.
     */
    List<String> typeNameList = new ArrayList<>();
    List<String> typeIdList = new ArrayList<>();
    String typeId = "1";

    /**
     * Fetches the category list and names the page after the category whose circle_id equals fid.
     * The loop returns at the first match, so both lists only hold entries up to and including
     * that match; for example, ids "1", "4", "7" with fid "4" leave two entries in each list.
     * Without a match, both lists hold every entry and the title is unchanged.
     */
    private void getTypeList(final String fid) {
        String url = NetworkConstant.GETFORUMTYPELIST;

        Log.e(Tag, "类别请求url：" + url);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    String s1 = Settings.decode(s);
                    Log.e(Tag, "类别返回：" + s1);

                    JSONObject jsonObject = new JSONObject(s1);
                    // Only code 200 clears and rebuilds the lists; any other code leaves the
                    // previous lists and the title in place.
                    if (jsonObject.getInt("code") == 200) {
                        typeNameList.clear();
                        typeIdList.clear();
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = (JSONObject) array.get(i);
                            Log.e(Tag, json.toString());
                            typeNameList.add(json.getString("circle_name"));
                            typeIdList.add(json.getString("circle_id"));
                            if (json.getString("circle_id").equals(fid)) {
                                baseTitleTv.setText("" + json.getString("circle_name"));
                                return;
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(Tag, "类别解析报错" + Log.getStackTraceString(e));
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only logs, so the title stays at forum_detail_title or whatever
                // an earlier response set.
                Log.e(Tag, "获取分类连接网络失败");
            }
        });

        Applications.getRequestQueue().add(stringRequest);
    }

}
