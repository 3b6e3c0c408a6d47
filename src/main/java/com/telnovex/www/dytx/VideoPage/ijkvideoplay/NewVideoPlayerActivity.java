/*
 * Shows the detail page for one video. It reads the video id and category from the launching
 * intent and, once a stored user id exists, queues three Volley requests: the video's details, a
 * featured strip and a recommended list. Each reply goes through Settings.decode, is parsed as
 * JSON into beans and adapters, and the detail reply also builds a PlayerManager that reports back
 * through the PlayerStateListener callbacks. A background loop posts a message every second to the
 * main-thread handler, which moves the clock and seek bar and, when the hideTouchTime countdown
 * ends, fades the top and bottom control bars. onClick routes the page's buttons to likes,
 * follows, favourites, sharing, tipping popups and full-screen switching, all of which read and
 * update the shared dataitem1.
 */
package com.telnovex.www.dytx.VideoPage.ijkvideoplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.VideoPage.DashangAdapter;
import com.telnovex.www.dytx.VideoPage.Datadianzan;
import com.telnovex.www.dytx.VideoPage.Dianzan;
import com.telnovex.www.dytx.VideoPage.DianzanAdapter;
import com.telnovex.www.dytx.VideoPage.HuiyuanuploadActivity;
import com.telnovex.www.dytx.VideoPage.PinglunActivity;
import com.telnovex.www.dytx.VideoPage.PinglunAdapter;
import com.telnovex.www.dytx.VideoPage.PostSendAsy;
import com.telnovex.www.dytx.VideoPage.Shangbean;
import com.telnovex.www.dytx.VideoPage.TuijianActivity;
import com.telnovex.www.dytx.VideoPage.Video_bodanActivity;
import com.telnovex.www.dytx.VideoPage.VideojubaoActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.FensibiaoqianAdapter;
import com.telnovex.www.dytx.adapter.Videohengxiangadapter;
import com.telnovex.www.dytx.adapter.Videotuijianlistadapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.Dianzanliebiao;
import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;
import com.telnovex.www.dytx.beans.Videodatabean.Pingllist;
import com.telnovex.www.dytx.beans.Videodatabean.VideoinItem;
import com.telnovex.www.dytx.beans.Videodatabean.Videostate;
import com.telnovex.www.dytx.beans.forumbean.ForumShangBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewVideoPlayerActivity extends Activity implements View.OnClickListener, PlayerManager.PlayerStateListener, SeekBar.OnSeekBarChangeListener {

    //*********************************************相关变量定义 开始*******************************//
    private int jingxuan = 0;//分页
    /**
     * Filled field by field from the detail reply in getVideoData and then changed in place by the
     * follow and favourite handlers (guanzu and liucang), so it holds the state this page last
     * believed the server had. The click handlers that read it depend on that reply having
     * arrived.
     */
    private VideoinItem dataitem1 = new VideoinItem();
    /**
     * Shared by the featured, recommended, load-more, tip-list and like-list replies. Each
     * overwrites its code, and several overwrite its data, error and state, so once several
     * replies have arrived it reflects only whichever came last.
     */
    private Videostate videostate = new Videostate();
    /**
     * Featured items. The first featured reply and every load-more reply append to this same list,
     * and the featured adapter is built over it, so notifyDataSetChanged is enough to show an
     * added page. Click positions index into it directly.
     */
    private List<Dataitem> datajingxuan = new ArrayList<>();
    /**
     * Recommended items appended by the getTuijianVideo reply; the recommended adapter is built
     * over this list, so a tapped position indexes it directly.
     */
    private List<Dataitem> datatuijian = new ArrayList<>();
    private List<Dataitem> datatuijian2 = new ArrayList<>();

    //mv
    private ImageView jubao_iv;
    private ImageView chacha_iv;
    private IjkVideoView ijkVideoView;
    private View mPlayBtnView;//播放或者暂停按钮（大）
    private ImageView playOrParse;//播放或者暂停按钮(小)
    private TextView textView;
    private TextView textViewbodan;
    private PopupWindow popupWindow;
    private PopupMenu pm;
    private ImageView full;
    //评论区
    private CircleImageView circleImagew;
    private LinearLayout shurupl;
    private RecyclerView listpl_yc;//粗略版评论
    private RecyclerView pinglunw_liebiao;//详细评论
    private ImageView chachapinglun;
    private TextView chakangengduopinglun;
    private LinearLayout imagepinglun;
    private LinearLayout limianpinglun;
    private LinearLayout pinglun1;

    private LinearLayout quanbu;
    private TextView getTitle;

    //简介部分
    private TextView miaoshu;
    private TextView gerenmingzi;
    private CircleImageView gerentouxiang;
    /**
     * Publisher's member id, copied from the detail reply at the same time dataitem1.member_id is
     * set.
     */
    private String mid;

    //进度条
    private RecyclerView bofangbiaoqian;
    private TextView nowTimeTv;
    private TextView allTimeTv;
    private SeekBar seekBar;

    //变量
    private int aid;
    private String catid;
    private RecyclerView jingxuanliebiao;
    private LinearLayout jingxuangengduo;
    private ImageView tuijaingengduodeshiping;
    private LinearLayout returnback;
    private RelativeLayout shipingbofang;
    private ImageView fenxiangmv;
    private ImageView pingluniv;
    private ImageView zannumiv;
    private ImageView shoucangiv;
    private TextView bofang_tv;
    private TextView chakangengduo;
    private TextView jianjie_tv;
    private LinearLayout jianjiexiangxi;
    private LinearLayout xiangxide;
    private TextView mingcheng_tv;
    private TextView bofangnum;
    private TextView pinglunshuliang;//评论数量
    private TextView bofangshuliang;
    private TextView dianzanshuliang;
    private RecyclerView tuijianrecycle;//推荐列表
    private PullToRefreshView reflash;
    /**
     * View whose on-screen position sets where the tip popup appears: showShangPopWindow lines the
     * popup's bottom edge up with this view's bottom edge.
     */
    private View shangPopAnchor;
    private LinearLayout bottomTouchLL;
    /**
     * Control bars that the countdown fades out and that a tap on the video, or the end of
     * playback, fades back in.
     */
    private LinearLayout topTouchLL;
    /**
     * Transparent tap target over the video. Its click restarts the five-second hide countdown in
     * onClick.
     */
    private LinearLayout videoTouchLL;
    private LinearLayout nonet;//没有网络情况下布局变化
    private LinearLayout suoyou;//所有有关

    private TextView dashangshuliang;
    private RecyclerView dashangliebiao;
    private TextView fabushijian;
    private ImageView dingyue;
    private ImageView gerenxingbie;
    private TextView fensishiliang;
    private Dianzan dianzan;

    //关注状态的map
    private Map<String, Object> mapguanzhu;

    //收藏DBManager
    private DBManager dbManager;
    /**
     * Post parameters for the favourite toggle. They are rebuilt on every tap in the favourite
     * popup, so no stale value carries over between taps.
     */
    private Map<String, Object> parms;

    //评论和点赞
    private List<Pingllist> pingllists;
    /**
     * Shared application-wide queue from Applications. Every request on this page except the tip
     * order goes through it, and the tip order uses OkHttpClientManager instead.
     */
    private RequestQueue requestQueue;
    /**
     * The comment list cut down to at most six entries. Both comment adapters wrap this one list,
     * so a like click at position p in either view refers to the same comment.
     */
    private List<Pingllist> pinglunliebiao;
    private PinglunAdapter pinglunAdapter;

    private Videohengxiangadapter adapterjingxuan; //精选适配器
    private Videotuijianlistadapter adaptertuijian;//推荐适配器
    private DrawableDialog dialog;//网路请求加载三个点
    private boolean hasNetInfo;//判断当前是否有网
    private String userid;//用户id
    /**
     * Created only in initPlayer, which the detail reply calls. Until that reply arrives this
     * stays null, which is why the wifi play path and onPause check it first.
     */
    private PlayerManager player;

    /**
     * Zero until onPlay fills it in. The ticker, the handler's percentage and the seek conversion
     * all depend on it being positive, and each one tests it before dividing or scaling by it.
     */
    private int videoAllTime = 0;//视频总共时间 ms
    /**
     * Set to 5 on play and on taps. The ticker lowers it once a second and posts the hide message
     * on the tick where it reaches 0, so a value of 0 also means the bars are already hidden.
     */
    private int hideTouchTime = 0;//隐藏三个带布局的倒计时 s
    /**
     * Written on the main thread in onDestroy and read by the ticker's background loop; volatile
     * makes the write visible there, so the loop stops within about one sleep after the page is
     * destroyed.
     */
    private volatile boolean destroyed = false;//页面是否已销毁

    /**
     * Fade length in milliseconds for both animation helpers. A negative value makes the helpers
     * return without animating.
     */
    private int duration = 500;
    private boolean isFullScreen = false;//是否全屏
    private TextView shangOff;//打赏关闭
    private TextView shang1;
    private TextView shang3;
    private TextView shang5;
    private TextView shang10;
    private TextView shang50;
    private TextView shangOther;
    private RelativeLayout shangOtherRl;
    private EditText shangOtherEt;
    private Button shangCommit;

    private ImageView dashang;//打赏
    private DashangAdapter dashangAdapter;
    /**
     * Tip records appended by the tip-list reply. The list is never cleared here, and the tipper
     * count shown on the page is this list's size.
     */
    private List<Shangbean> shangbeens = new ArrayList<>();
    /**
     * Like avatars appended by the like-list reply when the video does not take tips;
     * DianzanAdapter is built over this list.
     */
    private List<Dianzanliebiao> dianzanliebiaos=new ArrayList<>();
    private WbShareHandler wbShareHandler;//新浪分享
    //*********************************************相关变量定义 结束*******************************//
    public static NewVideoPlayerActivity instance;
    /**
     * Tip-list request, kept in a field. It is built and queued only when the detail reply says
     * the video accepts tips.
     */
    private StringRequest stringRequestshang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before initView looks up views, and initView
        // must run before the network check, because the check toggles nonet and suoyou, which
        // initView fills in.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);
        instance = this;//视频详情页
        dbManager = new DBManager(this);
        requestQueue = Applications.getRequestQueue();
        dialog = new DrawableDialog(this);
        // The loading dialog goes up before view setup and comes down right after the requests are
        // queued at the end of the logged-in branch. It does not wait for the replies, which
        // Volley delivers later.
        dialog.show();
        initView();//初始化变量
        // Without a network the whole content block is swapped for the no-network layout. The
        // requests below are still queued, and their error listeners show a toast.
        hasNetInfo = NetUtils.hasNetInfo(this);//判断当前是否有网络
        if (hasNetInfo) {
            nonet.setVisibility(View.GONE);
            suoyou.setVisibility(View.VISIBLE);
        } else {
            nonet.setVisibility(View.VISIBLE);
            suoyou.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        // aid defaults to 0 when the caller passes no "Aid" extra. catid can be null, and is then
        // concatenated as the text "null" into the featured and recommended URLs.
        aid = intent.getIntExtra("Aid", 0);
        catid = intent.getStringExtra("catid");
        userid = CommonUtils.getUserId(this);//获取用户ID
        // Without a stored user id, the login screen opens on top of this page, and no requests,
        // seek-bar listener or ticker are set up here.
        if (userid == null || userid.equals("")) {
            Intent intentl = new Intent(this, LoginActivity.class);
            startActivity(intentl);
        } else {
            // The three requests are built first and then queued together. Volley delivers their
            // replies on the main thread in whatever order they finish, so the featured and
            // recommended lists may fill before or after the detail reply that starts the player.
            StringRequest stringRequest2 = getJingxuanVideo();//获取精选视频数据
            StringRequest stringRequest3 = getTuijianVideo();//获取推荐视频数据
            StringRequest stringRequest = getVideoData();//获取视频相关数据并绑定数据
            requestQueue.add(stringRequest);
            requestQueue.add(stringRequest2);
            requestQueue.add(stringRequest3);
            dialog.dismiss();
            // The seek bar is looked up here instead of in initView, so it gets its listener only
            // on the logged-in path, just before the ticker starts.
            seekBar = (SeekBar) findViewById(R.id.video_play_seekbar);
            seekBar.setOnSeekBarChangeListener(this);
            myThread();
        }
    }
    /**
     * Builds the player for the given URL, registers this activity as its state listener and calls
     * pause straight after play. Actual playback is left to the play-button, mobile-data confirm
     * and small play/pause handlers, which call start. onPlay later supplies the duration.
     */
    private void initPlayer(String article_url) {
        Log.e("zlj", "视频地址：" + article_url);
        player = new PlayerManager(this);
        player.setScaleType("wrapContent");
        player.setPlayerStateListener(this);
        player.play(article_url);
        player.pause();
    }

    /**
     * Runs a once-a-second loop on a plain background thread until destroyed is set. It never
     * touches views itself; it only posts messages to handler, which runs on the main thread. It
     * sends what=0 while the video plays and its length is known, and what=1 on the single tick
     * where the countdown goes from 1 to 0. For example, onPlay sets 5, so the bars fade about
     * five seconds later.
     */
    private void myThread() {//视频状态的监听
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!destroyed) {
                    try {
                        // Sleeps before each check, so the first clock update comes about one
                        // second after the loop starts.
                        Thread.sleep(1000);
                        // The videoAllTime > 0 test keeps message 0 from reaching the handler's
                        // division before onPlay has stored the duration.
                        if (ijkVideoView.isPlaying() && videoAllTime > 0) {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                        Log.e("zlj", "倒计时：" + hideTouchTime);
                        // Counts down only while the value is positive, so message 1 is sent once
                        // per countdown and not on every tick that follows.
                        if (hideTouchTime > 0) {
                            hideTouchTime--;
                            if (hideTouchTime == 0) {
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread. It
     * handles the ticker's codes 0 and 1 and code 8, which goShang posts with the payment data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Playing is underway whenever this code arrives, so the big play overlay is
                    // hidden on each tick.
                    mPlayBtnView.setVisibility(View.GONE);
                    // The position is clamped to the total length so the clock and bar never go
                    // past the end.
                    int nowTime = player.getCurrentPosition();
                    if (nowTime>videoAllTime){
                        nowTime = videoAllTime;
                    }
                    // Minutes and seconds are each padded to two digits: 125000 ms gives 2 minutes
                    // and 5 seconds, shown as 02:05. Minutes are not carried into hours, so
                    // 3725000 ms shows as 62:05.
                    int nTimeM = nowTime/1000/60;
                    String nTimeMStr = nTimeM<10?"0"+nTimeM:""+nTimeM;
                    int nTimeS = nowTime/1000%60;
                    String nTimeSStr = nTimeS<10?"0"+nTimeS:""+nTimeS;
                    nowTimeTv.setText(nTimeMStr +":"+ nTimeSStr);
                    // Progress is a 0 to 100 percentage that matches the bar's range, as the seek
                    // code expects. With 30000 ms played of 120000 ms it is 30000*100/120000 = 25;
                    // integer division truncates, so 59.9 percent shows as 59.
                    int seekBarP = nowTime*100/videoAllTime;
                    seekBar.setProgress(seekBarP);
                    break;

                case 1:
                    // Both bars fade to alpha 0 and, because of fill-after, stay drawn at that
                    // alpha until a show animation runs.
                    setHideAnimation(topTouchLL);//隐藏头部和底部布局
                    setHideAnimation(bottomTouchLL);
                    break;
                case 8://打赏
                    // msg.obj is the data object from the tip-order reply. Its pay_sn and amount
                    // go to PayDialog together with the recharge notify URL.
                    ForumShangBean.ForumShangData forumShangData = (ForumShangBean.ForumShangData) msg.obj;
                    new PayDialog(NewVideoPlayerActivity.this, forumShangData.pay_sn,
                            forumShangData.sjine, NetworkConstant.notify_url_cz).show();
                    break;
            }
        }
    };

    /**
     * Called by the player at the end of playback. It brings back the big play overlay, switches
     * the small icon to play and fades the bars in. hideTouchTime is not reset here; if a
     * countdown is still running, it fades the bars out again when it reaches 0.
     */
    @Override
    public void onComplete() {
        Log.e("zlj", "onComplete");
        mPlayBtnView.setVisibility(View.VISIBLE);
        playOrParse.setImageResource(R.drawable.biz_video_play);
        setShowAnimation(topTouchLL);
        setShowAnimation(bottomTouchLL);
    }

    /**
     * Error and loading events are only logged; the page shows no error state for them.
     */
    @Override
    public void onError() {
        Log.e("zlj", "onError");
    }

    @Override
    public void onLoading() {
        Log.e("zlj", "onLoading");
    }

    /**
     * Called when playback begins. It stores the duration used by the ticker and the seek
     * conversion, shows it as mm:ss (95000 ms gives 01:35), starts a five-second hide countdown
     * and switches the small icon to pause.
     */
    @Override
    public void onPlay() {
        videoAllTime = player.getDuration();
        Log.e("zlj", "onPlay,allTime=" + videoAllTime);
        int aTimeM = videoAllTime/1000/60;
        String aTimeMStr = aTimeM<10?"0"+aTimeM:""+aTimeM;
        int aTimeS = videoAllTime/1000%60;
        String aTimeSStr = aTimeS<10?"0"+aTimeS:""+aTimeS;
        allTimeTv.setText(aTimeMStr +":"+ aTimeSStr);
        hideTouchTime = 5;
        playOrParse.setImageResource(R.drawable.biz_video_pause);
    }

    /**
     * Dragging the thumb does nothing while it moves; the seek happens once, on release, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        Log.e("zlj", "onStartTrackingTouch");
    }

    /**
     * Converts the 0 to 100 bar position back into milliseconds. At 40 on a 150000 ms video it
     * seeks to 150000*40/100 = 60000. Releases are ignored until onPlay has supplied a duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("zlj", "onStopTrackingTouch");
        if (videoAllTime>0) {
            int toTime = videoAllTime*seekBar.getProgress()/100;
            ijkVideoView.seekTo(toTime);
        }
    }

    /**
     * One shared animation object per direction is reused for both bars. setFillAfter holds the
     * end alpha, so a hidden bar stays invisible until mShowAnimation runs on it; these animations
     * change only how the view is drawn, not its visibility property.
     */
    private AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
    private AlphaAnimation mShowAnimation = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Returns without animating when the view is null or duration is negative; otherwise it fades
     * the view out over duration ms.
     */
    private void setHideAnimation(final View view) {
        if (null == view || duration < 0) {
            return;
        }
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }

    /**
     * Mirror of setHideAnimation: the same guards, but it fades from alpha 0 to 1.
     */
    private void setShowAnimation(final View view) {
        if (null == view || duration < 0) {
            return;
        }
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    //获取视频相关数据并绑定数据
    private StringRequest getVideoData() {
        // Builds, but does not queue, the detail GET for aid and userid. The listener passes the
        // body through Settings.decode, copies each field into dataitem1 and the views, starts the
        // player, fills tags and comments, then queues a second request: the tip list when
        // article_shang is "1", or the like-avatar list when it is "0". A missing key throws
        // JSONException, which skips all binding after that point.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_XIANGXI + aid + "&dragonuser_id=" + userid, new Response.Listener<String>() {
            private FensibiaoqianAdapter fensibiaoqianAdapter;

            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    JSONObject jsonobj = jsonObject.getJSONObject("data");
                    if (jsonobj != null) {
                        //视频相关信息
                        dataitem1.setAid(jsonobj.getString("aid"));
                        dataitem1.setArticle_shang(jsonobj.getString("article_shang"));//判断是否能打赏
                        dataitem1.setArticle_url(jsonobj.getString("article_url"));
                        dataitem1.setCatid(jsonobj.getString("catid"));
                        dataitem1.setContent(jsonobj.getString("content"));
                        dataitem1.setDateline(jsonobj.getString("dateline"));
                        dataitem1.setDianzan(jsonobj.getInt("dianzan"));
                        dataitem1.setDianzansum(jsonobj.getInt("dianzansum"));
                        dianzanshuliang.setText(String.valueOf(dataitem1.getDianzansum()));
                        dataitem1.setFenxiangurl(jsonobj.getString("fenxiangurl"));
                        dataitem1.setFriendcount(jsonobj.getString("friendcount"));//粉丝数量
                        fensishiliang.setText(jsonobj.getString("friendcount"));
                        dataitem1.setGuanzu(jsonobj.getInt("guanzu"));//1代表取消订阅，0代表订阅
                        dataitem1.setMember_avatar(jsonobj.getString("member_avatar"));//用户头像

                        // An empty avatar URL gets the placeholder image; any other value is
                        // loaded by the Universal Image Loader singleton.
                        if (dataitem1.getMember_avatar().equals("")||dataitem1.getMember_avatar()==null){
                            gerentouxiang.setImageResource(R.drawable.load_before2);
                        }else {
                            ImageLoader.getInstance().displayImage(dataitem1.getMember_avatar(), gerentouxiang);
                        }

                        dataitem1.setMember_dragon_qianming(jsonobj.getString("member_dragon_qianming"));
                        dataitem1.setMember_id(jsonobj.getString("member_id"));
                        mid = dataitem1.getMember_id();//发布者ID
                        gerenmingzi.setText(jsonobj.getString("member_name"));

                        dataitem1.setMember_name(jsonobj.getString("member_name"));
                        // Sex code "0" and "1" pick the two icons; any other value leaves the icon
                        // the layout already has.
                        dataitem1.setMember_sex(jsonobj.getString("member_sex"));
                        //性别
                        if (dataitem1.getMember_sex().equals("0")) {
                            gerenxingbie.setImageResource(R.drawable.ershou_sex_girl);
                        } else if (dataitem1.getMember_sex().equals("1")) {
                            gerenxingbie.setImageResource(R.drawable.ershou_sex_boy);
                        }
                        //播放地址
                        initPlayer(dataitem1.getArticle_url());

                        //用户标签
                        JSONArray jsonArray = jsonobj.getJSONArray("mtagname");
                        // By this point the player has already been built from the URL, so a JSON
                        // failure in the tag or comment parsing below still leaves the video
                        // playable. Each mtagname entry becomes a tag bean, and a new adapter
                        // replaces the old one on every reply.
                        List<MemberBiaoqianBean> mtagnames = new ArrayList<MemberBiaoqianBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MemberBiaoqianBean mtagname = new MemberBiaoqianBean();
                            mtagname.setMember_id(jsonArray.getJSONObject(i).getString("member_id"));
                            mtagname.setMtag_id(jsonArray.getJSONObject(i).getString("mtag_id"));
                            mtagname.setMtag_name(jsonArray.getJSONObject(i).getString("mtagname"));
                            mtagname.setRecommend(jsonArray.getJSONObject(i).getString("recommend"));
                            mtagnames.add(mtagname);
                        }
                        fensibiaoqianAdapter = new FensibiaoqianAdapter(NewVideoPlayerActivity.this, mtagnames);
                        bofangbiaoqian.setAdapter(fensibiaoqianAdapter);

                        //缩略图
                        dataitem1.setPic(jsonobj.getString("pic"));
                        // Every comment in the reply becomes a Pingllist bean, and numeric fields
                        // are read with getInt. The full list is kept in pingllists and dataitem1,
                        // and the six-item cut below is built from it.
                        JSONArray jsonPinglist = jsonobj.getJSONArray("pingllist");
                        pingllists = new ArrayList<Pingllist>();
                        for (int i = 0; i < jsonPinglist.length(); i++) {
                            Pingllist pingllist = new Pingllist();
                            pingllist.setHuifuis(jsonPinglist.getJSONObject(i).getString("huifuis"));
                            pingllist.setId(jsonPinglist.getJSONObject(i).getString("id"));
                            pingllist.setLiulanzan(jsonPinglist.getJSONObject(i).getInt("liulanzan"));
                            pingllist.setLoceng(jsonPinglist.getJSONObject(i).getInt("louceng"));
                            pingllist.setPcontent(jsonPinglist.getJSONObject(i).getString("pcontent"));
                            pingllist.setPid(jsonPinglist.getJSONObject(i).getString("pid"));
                            pingllist.setPinlreyth(jsonPinglist.getJSONObject(i).getInt("pinlreyth"));
                            pingllist.setPtime(jsonPinglist.getJSONObject(i).getString("ptime"));
                            pingllist.setPtype(jsonPinglist.getJSONObject(i).getString("ptype"));
                            pingllist.setPuserid(jsonPinglist.getJSONObject(i).getString("puserid"));
                            pingllist.setPuserimg(jsonPinglist.getJSONObject(i).getString("puserimg"));
                            pingllist.setPusername(jsonPinglist.getJSONObject(i).getString("pusername"));
                            pingllist.setUsersex(jsonPinglist.getJSONObject(i).getString("usersex"));
                            pingllist.setUserimg(jsonPinglist.getJSONObject(i).getString("userimg"));
                            pingllist.setZansum(jsonPinglist.getJSONObject(i).getInt("zansum"));

                            pingllists.add(pingllist);
                        }
                        dataitem1.setPingllists(pingllists);
                        //评论数量
                        dataitem1.setPinglsum(jsonobj.getInt("pinglsum"));
                        // The comment count comes from pinglsum, not from the array length, so it
                        // can differ from how many comments were actually sent.
                        pinglunshuliang.setText(String.valueOf(dataitem1.getPinglsum()) + "条评论");
                        dataitem1.setSummary(jsonobj.getString("summary"));//简介

                        dataitem1.setTitle(jsonobj.getString("title"));
                        dataitem1.setUsername(jsonobj.getString("username"));
                        dataitem1.setViewnum(jsonobj.getString("viewnum"));//播放量
                        dataitem1.setLiucang(jsonobj.getInt("liuchang"));//是否收藏该视频，例如：0代表收藏，1代表取消收藏

                        //添加关注的参数
                        mapguanzhu = new TreeMap<String, Object>();
                        // A TreeMap, so keys are kept in sorted order. dingyue reads guserid and
                        // gitemid from it and compares them to refuse self-follows, so it has to
                        // be built before the follow button does anything.
                        mapguanzhu.put("guserid", CommonUtils.getUserId(NewVideoPlayerActivity.this));//用户自身id
                        mapguanzhu.put("gitemid", dataitem1.getMember_id());//作为一个item的用户id

                        // article_shang chooses what fills the shared strip below. "1" queues the
                        // tip list; "0" hides the tip button and queues the like avatars; any
                        // other value, including null, queues neither.
                        if (dataitem1.getArticle_shang() != null) {
                            Log.e("info", "------------------------------------>" + dataitem1.getArticle_shang());
                            if (dataitem1.getArticle_shang().equals("1")) {//1为支持打赏
                                // aid plus stype=1 selects this video's tip records. Each record
                                // becomes a Shangbean appended to shangbeens before a new
                                // DashangAdapter is attached.
                                stringRequestshang = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_DASHANNG + aid + "&stype=1", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        String s1 = Settings.decode(s);
                                        try {
                                            JSONObject jsonObject = new JSONObject(s1);
                                            videostate.setCode(jsonObject.getInt("code"));

                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < jsonArray.length(); i++) {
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
                                                shangbeens.add(shangbean);//添加到打赏列表
                                                Log.e("info", "------------------------>" + shangbeens.size());
                                            }


                                            // The header counts everything in shangbeens. That
                                            // list is a field that is appended to and never
                                            // cleared here, so the count is its total size.
                                            dashangshuliang.setText(shangbeens.size() + "人已打赏");
                                            dashangAdapter = new DashangAdapter(NewVideoPlayerActivity.this, shangbeens);
                                            dashangAdapter.notifyDataSetChanged();
                                            dashangliebiao.setAdapter(dashangAdapter);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });
                                requestQueue.add(stringRequestshang);
                            } else if (dataitem1.getArticle_shang().equals("0")) {//0为不支持打赏，显示点赞头像
                                // With tips off, the same strip and count view show like avatars
                                // instead. Only duserimg is read from each entry, and entries are
                                // appended to dianzanliebiaos.
                                dashang.setVisibility(View.GONE);//不支持打赏，将打赏图片隐藏

                                //点赞列表
                                StringRequest stringRequestdianzan = new StringRequest(StringRequest.Method.GET, NetworkConstant.DIANZANTOUXIANG + aid + "&dtype=1", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        String s1 = Settings.decode(s);
                                        try {
                                            JSONObject jsonObject = new JSONObject(s1);
                                            videostate.setCode(jsonObject.getInt("code"));

                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                Dianzanliebiao dianzanliebiao = new Dianzanliebiao();
                                                dianzanliebiao.setDuserimg(jsonArray.getJSONObject(i).getString("duserimg"));
                                                dianzanliebiaos.add(dianzanliebiao);
                                            }
                                            // Here the count is this reply's array length, not the
                                            // size of the accumulated list.
                                            dashangshuliang.setText(jsonArray.length() + "人已点赞");
                                            DianzanAdapter dianzanAdapter = new DianzanAdapter(NewVideoPlayerActivity.this, dianzanliebiaos);
                                            dianzanAdapter.notifyDataSetChanged();
                                            dashangliebiao.setAdapter(dianzanAdapter);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });
                                requestQueue.add(stringRequestdianzan);
                            }
                        }

                        // A null summary blanks the description view instead of leaving layout
                        // text in it.
                        if (dataitem1.getSummary() != null) {
                            miaoshu.setText(dataitem1.getSummary());
                        } else {
                            miaoshu.setText("");
                        }
                        // guanzu 0 shows the subscribe icon and 1 shows the unsubscribe icon.
                        // dingyue later flips this value and the icon together.
                        if (dataitem1.getGuanzu() == 0) {
                            dingyue.setImageResource(R.drawable.dingyue);
                        } else if (dataitem1.getGuanzu() == 1) {
                            dingyue.setImageResource(R.drawable.quxiaodingyue);
                        }
                        // dateline is treated as Unix seconds: appending "000" turns it into
                        // milliseconds before the Date is built, so 1500000000 becomes
                        // 1500000000000. The format has no year and uses the device's default time
                        // zone.
                        if (dataitem1.getDateline() != null && !dataitem1.getDateline().equals("")) {
                            Date data = new Date(Long.parseLong(dataitem1.getDateline() + "000"));
                            SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd HH:mm:ss");
                            String datastring = dateformat1.format(data);
                            fabushijian.setText("发布时间:" + datastring);
                        }

                        //评论列表，最多取前6条
                        pinglunliebiao = new ArrayList<Pingllist>();
                        // Keeps the first six comments at most. With 10 it copies indexes 0 to 5;
                        // with 4 it copies all four; with none the list stays empty.
                        if (pingllists.size() > 6) {
                            for (int i = 0; i < 6; i++) {
                                pinglunliebiao.add(pingllists.get(i));
                            }
                        } else {
                            for (int i = 0; i < pingllists.size(); i++) {
                                pinglunliebiao.add(pingllists.get(i));
                            }
                        }

                        //全部评论
                        pinglunAdapter = new PinglunAdapter(pinglunliebiao, NewVideoPlayerActivity.this, NewVideoPlayerActivity.this, new PinglunAdapter.Onclicklister() {
                            @Override
                            public void onclick(View v, final int poition, final View view) {
                                // Like toggle for a comment in the full list. It sends dtype=4
                                // with the id of the comment at that position and, when code is
                                // 200, reads typedele: 1 means the like was removed (count minus
                                // one, hollow icon) and 0 means it was added (count plus one,
                                // filled icon). The count comes from the TextView's text, so that
                                // text must be a plain integer.
                                final Dianzan dianzan1 = new Dianzan();
                                StringRequest stringRequest1 = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_DISNZAN + CommonUtils.getUserId(NewVideoPlayerActivity.this) + "&dsourid=" + pinglunliebiao.get(poition).getId() + "&dtype=4&theme_id=1", new Response.Listener<String>() {
                                    Datadianzan datadianzans = null;

                                    @Override
                                    public void onResponse(String s) {
                                        String s3 = Settings.decode(s);
                                        Log.e("info", "返回：" + s3);
                                        try {

                                            JSONObject jsonObject = new JSONObject(s3);
                                            Log.e("info", s3);

                                            dianzan1.setCode(jsonObject.getInt("code"));
                                            datadianzans = new Datadianzan();
                                            JSONObject js = jsonObject.getJSONObject("data");
                                            datadianzans.setMeg(js.getString("meg"));
                                            datadianzans.setTypedele(js.getInt("typedele"));
                                            dianzan1.setDatadianzan(datadianzans);

                                            dianzan1.setError(jsonObject.getInt("error"));
                                            dianzan1.setInfo(jsonObject.getString("info"));
                                            dianzan1.setState(jsonObject.getString("state"));
                                            if (dianzan1.getCode() == 200) {
                                                if (datadianzans.getTypedele() == 1) {
                                                    String num = ((TextView) view).getText().toString();
                                                    int zan = Integer.parseInt(num) - 1;
                                                    ((TextView) view).setText(String.valueOf(zan));
                                                    ((ImageView) v).setImageResource(R.drawable.xin);
                                                    Toast.makeText(NewVideoPlayerActivity.this, "您取消了点赞", Toast.LENGTH_SHORT).show();
                                                } else if (datadianzans.getTypedele() == 0) {
                                                    ((ImageView) v).setImageResource(R.drawable.zan);
                                                    String num = ((TextView) view).getText().toString();
                                                    int zan = Integer.parseInt(num) + 1;
                                                    ((TextView) view).setText(String.valueOf(zan));
                                                    Toast.makeText(NewVideoPlayerActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                                }

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                        Log.e("info", "连接错误");
                                        dialog.dismiss();
                                    }
                                });
                                requestQueue.add(stringRequest1);
                            }
                        });
                        pinglunw_liebiao.setAdapter(pinglunAdapter);//详细评论列表

                        //简介部分的评论列表
                        listpl_yc.setAdapter(new PinglunAdapter(pinglunliebiao, NewVideoPlayerActivity.this, NewVideoPlayerActivity.this, new PinglunAdapter.Onclicklister() {
                            @Override
                            public void onclick(View v, final int poition, final View view) {
                                // Same like toggle for the short comment list in the summary
                                // section. Both adapters wrap pinglunliebiao, so a position means
                                // the same comment in either list.
                                final Dianzan dianzan1 = new Dianzan();
                                StringRequest stringRequest1 = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_DISNZAN + CommonUtils.getUserId(NewVideoPlayerActivity.this) + "&dsourid=" + pinglunliebiao.get(poition).getId() + "&dtype=4&theme_id=1", new Response.Listener<String>() {
                                    Datadianzan datadianzans = null;

                                    @Override
                                    public void onResponse(String s) {
                                        String s3 = Settings.decode(s);
                                        Log.e("info", "返回：" + s3);
                                        try {
                                            JSONObject jsonObject = new JSONObject(s3);
                                            Log.e("info", s3);

                                            dianzan1.setCode(jsonObject.getInt("code"));
                                            datadianzans = new Datadianzan();
                                            JSONObject js = jsonObject.getJSONObject("data");
                                            datadianzans.setMeg(js.getString("meg"));
                                            datadianzans.setTypedele(js.getInt("typedele"));
                                            dianzan1.setDatadianzan(datadianzans);

                                            dianzan1.setError(jsonObject.getInt("error"));
                                            dianzan1.setInfo(jsonObject.getString("info"));
                                            dianzan1.setState(jsonObject.getString("state"));

                                            if (dianzan1.getCode() == 200) {
                                                if (datadianzans.getTypedele() == 1) {
                                                    String num = ((TextView) view).getText().toString();
                                                    int zan = Integer.parseInt(num) - 1;
                                                    ((TextView) view).setText(String.valueOf(zan));
                                                    ((ImageView) v).setImageResource(R.drawable.xin);
                                                    Toast.makeText(NewVideoPlayerActivity.this, "您取消了点赞", Toast.LENGTH_SHORT).show();
                                                } else if (datadianzans.getTypedele() == 0) {
                                                    ((ImageView) v).setImageResource(R.drawable.zan);
                                                    String num = ((TextView) view).getText().toString();
                                                    int zan = Integer.parseInt(num) + 1;
                                                    ((TextView) view).setText(String.valueOf(zan));
                                                    Toast.makeText(NewVideoPlayerActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                        Log.e("info", "连接错误");
                                        dialog.dismiss();
                                    }
                                });
                                requestQueue.add(stringRequest1);
                            }
                        }));

                        // Title, play count, summary and like icon are written only while the
                        // title view is still empty, so a later detail reply does not overwrite
                        // them.
                        if (getTitle.getText().length() <= 0) {
                            getTitle.setText(dataitem1.getTitle());
                            bofangnum.setText(dataitem1.getViewnum());
                            bofang_tv.setText("播放：" + dataitem1.getViewnum());
                            mingcheng_tv.setText(dataitem1.getTitle());

                            // The extra summary view is set only when the summary is non-empty, so
                            // an empty one keeps its layout text.
                            if (!dataitem1.getSummary().equals("")) {
                                jianjie_tv.setText(dataitem1.getSummary());
                            }
                            // dianzan 0 shows the hollow heart and 1 the filled one, the same
                            // icons the like toggle switches between.
                            if (dataitem1.getDianzan() == 0) {
                                zannumiv.setImageResource(R.drawable.xin);
                            } else if (dataitem1.getDianzan() == 1) {
                                zannumiv.setImageResource(R.drawable.zan);
                            }
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Any network failure shows a toast and closes the loading dialog. No partial data is
            // bound.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        return stringRequest;
    }

    //获取精选视频数据
    private StringRequest getJingxuanVideo() {
        //精选视频
        Log.e("info", "--------------------------------->" + NetworkConstant.VIDEO_JINGXUANF + catid + "&firstpage=0&lastpage=3&dragonuser_id=1");
        // Builds the request for the first featured page (firstpage=0, lastpage=3) in this
        // category and wires up the horizontal strip. The strip is hidden when the reply has no
        // items. Tapping an item starts a new instance of this activity for that item's aid and
        // catid and finishes this one, so featured pages replace each other instead of stacking.
        StringRequest stringRequest2 = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_JINGXUANF + catid + "&firstpage=0&lastpage=3&dragonuser_id=1", new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e("info", "返回：" + s1);
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    videostate.setCode(jsonObject.getInt("code"));

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));

                        dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));

                        datajingxuan.add(dataitemjingxuan);
                    }
                    if (datajingxuan.size() == 0) {
                        jingxuanliebiao.setVisibility(View.GONE);
                    } else {
                        jingxuanliebiao.setVisibility(View.VISIBLE);
                    }

                    // The data list stored here is the same list the featured adapter shows, not a
                    // copy.
                    videostate.setDatas(datajingxuan);

                    adapterjingxuan = new Videohengxiangadapter(datajingxuan, NewVideoPlayerActivity.this);
                    adapterjingxuan.setHengxiangItem(new Videohengxiangadapter.HengxiangItem() {
                        @Override
                        public void hengxiagn(View v, int position) {
                            Intent hengxiangIntent = new Intent(NewVideoPlayerActivity.this, NewVideoPlayerActivity.class);
                            // position indexes datajingxuan, which also holds items added by
                            // load-more, so tapping a later page's item works too.
                            hengxiangIntent.putExtra("Aid", datajingxuan.get(position).getAid());
                            hengxiangIntent.putExtra("catid", datajingxuan.get(position).getCatid());
                            startActivity(hengxiangIntent);
                            finish();
                        }
                    });
                    // The adapter is freshly constructed over the list, so this notify happens
                    // before it is attached to the RecyclerView.
                    adapterjingxuan.notifyDataSetChanged();
                    jingxuanliebiao.setAdapter(adapterjingxuan);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        return stringRequest2;
    }

    //推荐视频数据
    private StringRequest getTuijianVideo() {
        //推荐视频
        StringRequest stringRequest3 = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_TUIJIANF + catid + "&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);

                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    videostate.setCode(jsonObject.getInt("code"));

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));

                        dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));

                        datatuijian.add(dataitemjingxuan);
                    }
                    videostate.setDatas(datatuijian);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));

                    adaptertuijian = new Videotuijianlistadapter(datatuijian, NewVideoPlayerActivity.this);
                    adaptertuijian.setTuijinaOnclickItem(new Videotuijianlistadapter.TuijinaOnclickItem() {
                        @Override
                        public void tuijianonclick(View v, int position) {
                            Intent bofangIntent = new Intent(NewVideoPlayerActivity.this, NewVideoPlayerActivity.class);
                            bofangIntent.putExtra("Aid", datatuijian.get(position).getAid());
                            bofangIntent.putExtra("catid", datatuijian.get(position).getCatid());
                            startActivity(bofangIntent);
                            finish();
                        }
                    });
                    tuijianrecycle.setAdapter(adaptertuijian);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });
        return stringRequest3;

    }

    //收藏状态：无/有
    private void showPopupwindow(View view) {
        // Shows a small popup under the favourite icon with a favourite toggle and a link to
        // Video_bodanActivity. The toggle's label follows dataitem1.liucang: 0 shows the add label
        // and any other value the remove label.
        View contentView = LayoutInflater.from(this).inflate(R.layout.video_shoucang, null);
        textView = ((TextView) contentView.findViewById(R.id.shoucang_tv));
        textViewbodan = ((TextView) contentView.findViewById(R.id.bodan_tv));

        if (dataitem1.getLiucang() == 0) {
            textView.setText("收藏");
        } else {
            textView.setText("取消收藏");
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parameters are rebuilt from the current login on every tap. Without a login, the
                // tap opens the login screen instead of posting.
                parms = new HashMap<>();
                String my = CommonUtils.getUserId(NewVideoPlayerActivity.this);
                if (my != null && !(my.equals(""))) {
                    String mys = String.valueOf(my);
                    parms.put("scuserid", mys);
                    parms.put("scitmeid", aid);
                    parms.put("sctype", "2");

                    // Both branches post the same three parameters to the same URL; the branch
                    // only decides which way liucang flips. The flip happens as soon as the post
                    // starts, without waiting for its result, so the next popup shows the opposite
                    // label.
                    if (dataitem1.getLiucang() == 0) {
                        PostSendAsy asy = new PostSendAsy(NewVideoPlayerActivity.this, parms, textView);
                        asy.execute(NetworkConstant.VIDEO_TIANJIASHOUCSNG);
                        dataitem1.setLiucang(1);
                    } else if (dataitem1.getLiucang() == 1) {
                        PostSendAsy asy = new PostSendAsy(NewVideoPlayerActivity.this, parms, textView);
                        asy.execute(NetworkConstant.VIDEO_TIANJIASHOUCSNG);
                        dataitem1.setLiucang(0);
                    }
                } else {
                    Intent intentl = new Intent(NewVideoPlayerActivity.this, LoginActivity.class);
                    startActivity(intentl);
                }
                // Hides the popup's content instead of dismissing the window, so an empty focused
                // popup remains until the user taps outside it or presses back.
                contentView.setVisibility(View.INVISIBLE);
            }
        });

        textViewbodan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewVideoPlayerActivity.this, Video_bodanActivity.class);
                startActivity(intent);
            }
        });


        WindowManager wm = this.getWindowManager();
        int widthPixels = wm.getDefaultDisplay().getWidth();//手机屏幕宽度
        int xOffInDip = 5;
        xOffInDip = -CommonUtils.dip2px(this, xOffInDip);
        // Width is a fifth of the screen plus 1.5 times the negative 5 dp offset in pixels. For
        // example, if dip2px returns 15 on a 1080 px screen, that is 216 + (-15 * 1.5) = 193.5,
        // truncated to 193.
        int width = (int) (widthPixels / 5 + xOffInDip * 1.5);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, width, height, true);//最后一个参数表示可获取焦点
        // Returning false lets every touch go through normal dispatch; the interceptor consumes
        // nothing.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set so that, on older platform versions, outside taps and back
        // can dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //弹出的位置：控件距顶部距离加控件高度即为y轴偏移量
        int[] location = new int[2];
        // x starts half the icon's width to the left of the icon's left edge and y sits just below
        // the icon, using its measured size from the last layout pass.
        shoucangiv.getLocationOnScreen(location);
        popupWindow.showAtLocation(shoucangiv,
                Gravity.NO_GRAVITY,
                location[0] - shoucangiv.getMeasuredWidth() / 2,
                location[1] + shoucangiv.getMeasuredHeight());

    }

    //初始化控件
    private void initView() {
        // Looks up every view and attaches listeners. It must run after setContentView and before
        // anything touches these fields. Single-span horizontal grids act as one-row strips for
        // the featured, tip and tag lists; single-span vertical grids act as plain lists for
        // comments and recommendations.
        fabushijian = (TextView) findViewById(R.id.fabushijian);

        ijkVideoView = (IjkVideoView) findViewById(R.id.video_player_item_2);
        mPlayBtnView = findViewById(R.id.play_btn);
        miaoshu = (TextView) findViewById(R.id.Video_Play_decrtion);

        jingxuanliebiao = (RecyclerView) findViewById(R.id.jingxuna_liebiao);
        jingxuanliebiao.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));

        dashangshuliang = (TextView) findViewById(R.id.dashangshuliang);
        dashangliebiao = (RecyclerView) findViewById(R.id.dashangliebiao);
        dashangliebiao.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        dashang = (ImageView) findViewById(R.id.imageViewdashang);//打赏
        dashang.setOnClickListener(this);

        bofangbiaoqian = (RecyclerView) findViewById(R.id.bofangbiaoqian);
        bofangbiaoqian.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        fensishiliang = (TextView) findViewById(R.id.fensishuliang);

        dingyue = (ImageView) findViewById(R.id.geren_dingyue);
        gerenxingbie = (ImageView) findViewById(R.id.geren_xingbie);

        gerenmingzi = (TextView) findViewById(R.id.geren_mingzi);
        gerentouxiang = (CircleImageView) findViewById(R.id.gerentouxiang);
        gerentouxiang.setOnClickListener(this);
        dingyue.setOnClickListener(this);
        nonet = (LinearLayout) findViewById(R.id.video_no_net_image);
        suoyou = (LinearLayout) findViewById(R.id.suoyou);

        tuijaingengduodeshiping = (ImageView) findViewById(R.id.gengduodeshipingtuijian);
        tuijaingengduodeshiping.setOnClickListener(this);

        chachapinglun = (ImageView) findViewById(R.id.chacha_pinglun);
        chakangengduopinglun = (TextView) findViewById(R.id.chakangengduopinglun);
        imagepinglun = (LinearLayout) findViewById(R.id.imagepinglun);
        circleImagew = (CircleImageView) findViewById(R.id.benrentouxiangw);
        shurupl = (LinearLayout) findViewById(R.id.shurupl);

        pinglunw_liebiao = (RecyclerView) findViewById(R.id.pinglunw_liebiao);
        pinglunw_liebiao.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        shurupl.setOnClickListener(this);
        chachapinglun.setOnClickListener(this);
        imagepinglun.setOnClickListener(this);
        chakangengduopinglun.setOnClickListener(this);

        listpl_yc = (RecyclerView) findViewById(R.id.listView_pinglun);
        listpl_yc.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));

        limianpinglun = (LinearLayout) findViewById(R.id.limiandepinglun);
        limianpinglun.setOnClickListener(this);



        quanbu = (LinearLayout) findViewById(R.id.quanbu);
        getTitle = (TextView) findViewById(R.id.getTitle);
        pinglun1 = (LinearLayout) findViewById(R.id.pinglun1);
        chakangengduo = (TextView) findViewById(R.id.chakangengduo);


        jianjiexiangxi = (LinearLayout) findViewById(R.id.jianjiexiangxi);
        xiangxide = (LinearLayout) findViewById(R.id.video_xiangxi);
        mingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        bofangnum = (TextView) findViewById(R.id.bofang_tvnum);


        jingxuangengduo = (LinearLayout) findViewById(R.id.jingxuan_gengduo);
        returnback = (LinearLayout) findViewById(R.id.video_return);
        chacha_iv = (ImageView) findViewById(R.id.chacha_iv);
        jubao_iv = (ImageView) findViewById(R.id.jubao_iv);

        pinglunshuliang = (TextView) findViewById(R.id.pinglunshuliang_tv);
        dianzanshuliang = (TextView) findViewById(R.id.dianzanshuliang);
        // Uses the same view id as bofangnum, so both fields refer to one TextView.
        bofangshuliang = (TextView) findViewById(R.id.bofang_tvnum);

        fenxiangmv = (ImageView) findViewById(R.id.fenxiang_mv);
        pingluniv = (ImageView) findViewById(R.id.pinlun_iv);
        zannumiv = (ImageView) findViewById(R.id.zannum_iv);
        shoucangiv = (ImageView) findViewById(R.id.shoucang_iv);


        bofang_tv = ((TextView) findViewById(R.id.bofang_tv));
        jianjie_tv = (TextView) findViewById(R.id.jianjie_tv);
        tuijianrecycle = (RecyclerView) findViewById(R.id.tuijian_liebiao);
        tuijianrecycle.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        shangPopAnchor = findViewById(R.id.bbbbb);
        shipingbofang = (RelativeLayout) findViewById(R.id.shipingbofang);
        playOrParse = (ImageView) findViewById(R.id.video_play_playorparse);
        nowTimeTv = (TextView) findViewById(R.id.video_play_now_time);
        allTimeTv = (TextView) findViewById(R.id.video_play_all_time);
        full = (ImageView) findViewById(R.id.video_play_full);
        topTouchLL = (LinearLayout) findViewById(R.id.video_play_top_touch);
        bottomTouchLL = (LinearLayout) findViewById(R.id.video_play_bottom_touch);
        videoTouchLL = (LinearLayout) findViewById(R.id.video_play_video_touch);
        //控制
        jingxuangengduo.setOnClickListener(this);
        chakangengduo.setOnClickListener(this);
        jubao_iv.setOnClickListener(this);

        chacha_iv.setOnClickListener(this);
        returnback.setOnClickListener(this);
        mPlayBtnView.setOnClickListener(this);
        fenxiangmv.setOnClickListener(this);
        pingluniv.setOnClickListener(this);
        zannumiv.setOnClickListener(this);
        shoucangiv.setOnClickListener(this);
        playOrParse.setOnClickListener(this);
        full.setOnClickListener(this);
        videoTouchLL.setOnClickListener(this);
    }

    /**
     * Back in full-screen mode leaves full screen and consumes the key, so the page stays open.
     * Otherwise the default handling runs, which finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("zlj", "按下了返回键"+isFullScreen);
            //全屏播放返回时，先退出全屏
            if (!isFullScreen){
                return super.onKeyDown(keyCode, event);
            }else {
                setFullScreen(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single click handler for every view that initView registers with this; it dispatches on the
     * view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // After leaving full screen or finishing, it also swaps the expanded summary back for
            // the detail block.
            case R.id.video_return://退出 或 退出全屏
                if (isFullScreen){
                    setFullScreen(false);
                }else {
                    finish();
                }


                xiangxide.setVisibility(View.VISIBLE);
                jianjiexiangxi.setVisibility(View.GONE);
                break;
            case R.id.play_btn://播放按钮
                // hasNetInfoDetail returns 0, 1 or 2, as the case comments show. On mobile data,
                // playback waits for orderDialog's confirm; on wifi, it toggles play and pause.
                // Code 2 does nothing while the player has not yet been created.
                int i = NetUtils.hasNetInfoDetail(this);
                if (i == 0) {//无网络
                    nonet.setVisibility(View.VISIBLE);
                    suoyou.setVisibility(View.GONE);
                } else if (i == 1) {//移动网络
                    orderDialog();
                } else if (i == 2 && player != null) {//wifi
                    mPlayBtnView.setVisibility(View.GONE);
                    ijkVideoView.setVisibility(View.VISIBLE);
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                        // Only starting restarts the countdown; pausing leaves it as it is.
                        hideTouchTime = 5;
                    }
                }

                break;


            // Closes the expanded summary and shows the detail block again.
            case R.id.chacha_iv:
                xiangxide.setVisibility(View.VISIBLE);
                jianjiexiangxi.setVisibility(View.GONE);
                break;
            // Requires a login. It passes the summary (or a fallback title when the summary is
            // empty), the picture, title, publisher id and name, dateline, and the video URL as
            // "content" to the report screen.
            case R.id.jubao_iv:
                Intent intent;
                if (CommonUtils.getUserId(this) != null && !CommonUtils.getUserId(this).equals("")) {
                    intent = new Intent(this, VideojubaoActivity.class);
                    if (!dataitem1.getSummary().equals("")) {
                        intent.putExtra("sum", dataitem1.getSummary());
                    } else {
                        intent.putExtra("sum", "暂无标题");
                    }
                    Log.i("yu", "--------------------------sum--------->" + dataitem1.getSummary());
                    intent.putExtra("pic", dataitem1.getPic());
                    Log.i("yu", "--------------------------pic--------->" + dataitem1.getPic());
                    intent.putExtra("title", dataitem1.getTitle());
                    intent.putExtra("member_id", dataitem1.getMember_id().toString());
                    intent.putExtra("member_name", dataitem1.getMember_name().toString());
                    intent.putExtra("dateline", dataitem1.getDateline().toString());
                    intent.putExtra("content", dataitem1.getArticle_url());
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            //转发
            case R.id.fenxiang_mv:
                showShare();
                break;
            //评论
            case R.id.pinlun_iv:
                Intent intentpinglun = new Intent(this, PinglunActivity.class);
                // The comment screen gets the video's aid string from dataitem1 together with the
                // current user id.
                intentpinglun.putExtra("Aid", dataitem1.getAid());
                intentpinglun.putExtra("userid", userid);
                startActivity(intentpinglun);
                break;
            //点赞
            case R.id.zannum_iv:
                dianzan();

                break;
            //收藏
            case R.id.shoucang_iv:
                showPopupwindow(shoucangiv);
                break;
            //进入作者主页
            case R.id.gerentouxiang:
                Intent fabuzheintent = new Intent(this, HuiyuanuploadActivity.class);
                fabuzheintent.putExtra("userid", dataitem1.getMember_id());
                startActivity(fabuzheintent);
                break;
            //关注取消
            case R.id.geren_dingyue:
                dingyue();
                break;
            //打赏
            case R.id.imageViewdashang:
                // Pauses playback before the tip popup opens; the popup itself does not resume it.
                player.pause();
                showShangPopWindow();
                break;
            //加载更多
            case R.id.jingxuan_gengduo:
                jingxuangengduo();

                break;

            //跳转到更多推荐视频页面
            case R.id.gengduodeshipingtuijian:
                Intent gengduotuijian = new Intent(this, TuijianActivity.class);
                gengduotuijian.putExtra("catid", catid);
                startActivity(gengduotuijian);
                break;
            case R.id.chakangengduo:
                Intent gengduotuijian1 = new Intent(this, TuijianActivity.class);
                gengduotuijian1.putExtra("catid", catid);
                startActivity(gengduotuijian1);
                break;
            //输入评论
            case R.id.shurupl:
                Intent intentpinglun1 = new Intent(this, PinglunActivity.class);
                intentpinglun1.putExtra("Aid", dataitem1.getAid());
                intentpinglun1.putExtra("userid", userid);
                startActivity(intentpinglun1);
                break;
            case R.id.chakangengduopinglun:
                // Toggles between the collapsed comment section and the full comment panel; the
                // chacha_pinglun case reverses this.
                quanbu.setVisibility(View.GONE);
                imagepinglun.setVisibility(View.VISIBLE);
                break;
            case R.id.chacha_pinglun:
                quanbu.setVisibility(View.VISIBLE);
                imagepinglun.setVisibility(View.GONE);
                break;

            // Opens the comment screen and finishes this page, unlike the other two comment entry
            // points, which keep it.
            case R.id.limiandepinglun:
                Intent intentlimianpinglun = new Intent(this, PinglunActivity.class);
                intentlimianpinglun.putExtra("Aid", dataitem1.getAid());
                intentlimianpinglun.putExtra("userid", userid);
                startActivity(intentlimianpinglun);
                finish();
                break;
            // A tap fades the bars in only when the countdown has already reached 0, meaning they
            // are hidden, and always restarts the five-second countdown.
            case R.id.video_play_video_touch:
                Log.e("zlj", "点击了视频");
                if (hideTouchTime==0) {
                    setShowAnimation(topTouchLL);
                    setShowAnimation(bottomTouchLL);
                }
                hideTouchTime = 5;

                break;

            // Small play/pause button. It flips playback and its own icon without the network
            // check the big button makes.
            case R.id.video_play_playorparse:
                if (player.isPlaying()) {
                    player.pause();
                    playOrParse.setImageResource(R.drawable.biz_video_play);
                } else {
                    player.start();
                    playOrParse.setImageResource(R.drawable.biz_video_pause);
                }
                break;
            case R.id.video_play_full:
                setFullScreen(!isFullScreen);
                break;
        }
    }

    /**
     * Switches orientation and resizes the player container: portrait fixes it at 200 dp tall,
     * landscape stretches it to the parent's height. isFullScreen is updated first so that back
     * and the return button know which mode is active. The cast assumes the container's parent is
     * a LinearLayout.
     */
    private void setFullScreen(boolean full) {
        if (!full){//竖屏
            isFullScreen = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shipingbofang.getLayoutParams();
            int i = CommonUtils.dip2px(this, 200);
            layoutParams.height=i;
            shipingbofang.setLayoutParams(layoutParams);
        }else {//横屏
            isFullScreen = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shipingbofang.getLayoutParams();
            layoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
            shipingbofang.setLayoutParams(layoutParams);
        }


    }

    /**
     * Follows or unfollows the publisher depending on dataitem1.guanzu (0 follows, 1 unfollows).
     * On success it flips guanzu, swaps the icon and changes the follower count by one, reading
     * the current label as an integer. Following oneself is refused with an alert before any
     * request is sent.
     */
    private void dingyue() {

        dialog.show();
        if (dataitem1.getGuanzu() == 0) {
            // Compares the viewer's id with the publisher's id, both stored in mapguanzhu by the
            // detail reply.
            if (mapguanzhu.get("guserid").equals(mapguanzhu.get("gitemid"))) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.load_before2);
                builder.setTitle("钓友提示：");
                builder.setMessage("          自己不能关注自己");
                AlertDialog dialog1 = builder.create();
                dialog1.show();
            } else {
                StringRequest stringRequestguanzhu = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_TIANJIAGUANZHU + mapguanzhu.get("guserid") + "&friendid=" + mapguanzhu.get("gitemid"), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String s1 = Settings.decode(s);
                        Log.e("info", "返回：" + s1);
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            // Only a "success" state updates the icon, guanzu and the follower
                            // count; when it does, the count rises by one from the parsed label
                            // text.
                            if (jsonObject.getString("state").equals("success")) {
                                Toast.makeText(NewVideoPlayerActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                dingyue.setImageResource(R.drawable.quxiaodingyue);
                                dataitem1.setGuanzu(1);
                                String num = fensishiliang.getText().toString();
                                int nums = Integer.parseInt(num) + 1;
                                fensishiliang.setText(String.valueOf(nums));
                                dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                requestQueue.add(stringRequestguanzhu);
            }
        } else if (dataitem1.getGuanzu() == 1) {
            // The unfollow path has no self-check, since guanzu 1 implies the follow was already
            // allowed.
            StringRequest stringRequestquxiao = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_QUXIAOGUANZHU + mapguanzhu.get("guserid") + "&friendid=" + mapguanzhu.get("gitemid"), new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    String s1 = Settings.decode(s);
                    Log.e("info", "返回：" + s1);
                    try {
                        JSONObject jsonObject = new JSONObject(s1);
                        if (jsonObject.getString("state").equals("success")) {
                            Toast.makeText(NewVideoPlayerActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                            String num = fensishiliang.getText().toString();
                            int nums = Integer.parseInt(num) - 1;
                            fensishiliang.setText(String.valueOf(nums));
                            dialog.dismiss();
                            dingyue.setImageResource(R.drawable.dingyue);
                            dataitem1.setGuanzu(0);
                        } else {
                            Toast.makeText(NewVideoPlayerActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            requestQueue.add(stringRequestquxiao);
        }
    }

    /**
     * Loads more featured items. The offset grows by 6 on each call (6, 12, 18...) while lastpage
     * stays 3, and results are appended to datajingxuan and shown by notifying the existing
     * adapter. It relies on the first featured reply having created adapterjingxuan.
     */
    private void jingxuangengduo() {
        jingxuan = jingxuan + 6;
        dialog.show();
        StringRequest stringRequest2 = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_JINGXUANF + catid + "&firstpage=" + jingxuan + "&lastpage=3&dragonuser_id=1", new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                // Any decoded body closes the loading dialog before parsing, so a reply that fails
                // to parse still clears it.
                if (s1 != null) {
                    dialog.dismiss();
                }
                Log.e("info", "返回：" + s1);
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    videostate.setCode(jsonObject.getInt("code"));

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
                        dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));

                        dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));

                        datajingxuan.add(dataitemjingxuan);
                    }
                    adapterjingxuan.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest2);
    }

    /**
     * Toggles the viewer's like on this video (dtype=1, source aid). It requires a login. When
     * code is 200, the server's typedele says which way the like went: 1 means removed (count
     * minus one, hollow icon) and 0 means added (count plus one, filled icon).
     */
    private void dianzan() {
        // A fresh response holder is created on every tap; the listener fills it from the reply.
        dianzan = new Dianzan();
        if (CommonUtils.getUserId(this) == null || CommonUtils.getUserId(this).equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        Log.e("info", "-----------user>" + userid);
        StringRequest stringRequest1 = new StringRequest(StringRequest.Method.GET, NetworkConstant.VIDEO_DISNZAN + CommonUtils.getUserId(this) + "&dsourid=" + aid + "&dtype=1&theme_id=1", new Response.Listener<String>() {
            Datadianzan datadianzans = null;

            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);
                Log.e("info", "返回：" + s1);
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    Log.e("info", s1);

                    dianzan.setCode(jsonObject.getInt("code"));
                    datadianzans = new Datadianzan();
                    JSONObject js = jsonObject.getJSONObject("data");
                    datadianzans.setMeg(js.getString("meg"));
                    datadianzans.setTypedele(js.getInt("typedele"));
                    dianzan.setDatadianzan(datadianzans);

                    dianzan.setError(jsonObject.getInt("error"));
                    dianzan.setInfo(jsonObject.getString("info"));
                    dianzan.setState(jsonObject.getString("state"));

                    // Any code other than 200 leaves the count and icon unchanged, and no message
                    // is shown.
                    if (dianzan.getCode() == 200) {
                        if (datadianzans.getTypedele() == 1) {
                            String num = dianzanshuliang.getText().toString();
                            int zan = Integer.parseInt(num) - 1;
                            dianzanshuliang.setText(String.valueOf(zan));
                            zannumiv.setImageResource(R.drawable.xin);
                            Toast.makeText(NewVideoPlayerActivity.this, "您取消了点赞", Toast.LENGTH_SHORT).show();
                        } else if (datadianzans.getTypedele() == 0) {
                            zannumiv.setImageResource(R.drawable.zan);
                            String num = dianzanshuliang.getText().toString();
                            int zan = Integer.parseInt(num) + 1;
                            dianzanshuliang.setText(String.valueOf(zan));
                            Toast.makeText(NewVideoPlayerActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(NewVideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e("info", "连接错误");
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest1);
    }

    //简介
    public void jianjie(View view) {
        // Its View parameter fits an android:onClick layout attribute. It swaps the detail block
        // for the expanded summary, which chacha_iv or the return button undo.
        xiangxide.setVisibility(View.GONE);
        jianjiexiangxi.setVisibility(View.VISIBLE);
    }

    //数据库的增加
    public void insert(String aid) {
        // Stores the aid in the local database through DBManager and shows a toast based on the
        // boolean it returns.
        ContentValues values = new ContentValues();//添加内容
        values.put("aid", aid);
        boolean isSuccess = dbManager.insert(values);
        if (isSuccess) {
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "收藏失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    //数据库的删除
    public void delete(String aid) {
        // Deletes local rows whose aid matches, then shows a toast based on DBManager's boolean
        // result.
        boolean isSuccess = dbManager.delete("aid= ?", new String[]{aid});
        if (isSuccess) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    //数据库的查询
    public boolean query(String aid) {
        // Returns true when no row matches aid or the cursor is null, and false when at least one
        // does, closing the cursor in both cases; true therefore means not yet stored.
        Cursor cursor = dbManager.query(null, "aid = ?", new String[]{aid});
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Pauses playback whenever the page leaves the foreground, once the player exists. Nothing
     * here resumes it on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("zlj", "activity暂停");
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Setting the flag ends the ticker loop after its current sleep; the player is not released
     * here.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    // *******************************************************利用PopupWindow实现打赏功能***************************************//
    /*打赏弹窗*/
    private PopupWindow popWindow;
    /**
     * Amount text sent to the server by goShang. It is set by shangChosen or by the custom-amount
     * dialog, and is reset to "1" each time the popup opens, because that preselects index 0.
     */
    private String shangMoney = "";

    /**
     * 打赏金额page弹出的Popupwindow;
     */
    private void showShangPopWindow() {
        // Inflates the tip popup, preselects the first amount and wires the amount buttons;
        // "other" closes this popup and opens the custom-amount dialog. It then dims the window
        // behind and shows the popup with its bottom edge on shangPopAnchor's bottom edge.
        // Dismissing it restores full alpha.
        View vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_detail_shang,
                null);
        popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        // Must come after every amount view is looked up, because shangChosen restyles all six.
        shangChosen(0);
        shangOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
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
                popWindow.dismiss();
                showOtherJine();
            }
        });
        shangCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("info", "--------------hahahah------->");
                goShang();
                popWindow.dismiss();

            }
        });

        // alpha is set to 0.5 here and to 0.4 further down before the popup shows; the later value
        // is the one that applies.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every way the popup closes, including commit and the close button, goes through this
        // listener and restores the window alpha.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // Measuring with unspecified specs gives the popup a height before it is shown, which the
        // position calculation below needs.
        vPopWindow.measure(0, 0);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        int[] location = new int[2];
        shangPopAnchor.getLocationOnScreen(location);
        // y is the anchor's top minus the popup's height plus the anchor's height. With the anchor
        // at 1700 and 100 px tall and a 600 px popup, y is 1200, so the popup ends at 1800, the
        // anchor's bottom.
        popWindow.showAtLocation(shangPopAnchor, Gravity.NO_GRAVITY,
                location[0],
                location[1] - vPopWindow.getMeasuredHeight() + shangPopAnchor.getMeasuredHeight());
    }

    /**
     * 选择打赏的金额
     *
     * @param shangIndex 金额index
     */
    public void shangChosen(int shangIndex) {
        // Resets all six options to red text on white, then highlights the chosen index and sets
        // the amount: 0 to 1, 1 to 3, 2 to 5, 3 to 10, 4 to 50. Index 5 highlights the custom
        // option without changing shangMoney; any other index leaves every option unhighlighted.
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
            default:
                break;
        }
    }

    /*发起打赏请求*/
    public void goShang() {
        // Sends the tip order with the user id, stypeid=1, the video's aid as ssour and shangMoney
        // as the amount. A "success" reply posts code 8 with its data to handler, which opens
        // PayDialog; other replies only close the loading dialog. Without a network it shows the
        // net_failed string instead.
        dialog.show();
        if (NetUtils.hasNetInfo(this)) {

            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_SHANG
                            + "&menber_id="+CommonUtils.getUserId(this)
                            + "&stypeid=1&ssour="+aid+"&sjine=" + shangMoney,
                    new OkHttpClientManager.ResultCallback<ForumShangBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure the dialog closes and the full stack trace text is shown
                            // as a long toast.
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), Log.getStackTraceString(e),
                                    Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(ForumShangBean response) {
                            dialog.dismiss();
                            // The payment dialog is opened through handler with code 8 instead of
                            // directly inside this callback.
                            if (response != null && response.state.contentEquals("success")) {
                                handler.obtainMessage(8, response.data).sendToTarget();
                            }
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed),
                    Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    /**
     * 分享
     */
    private void showShare() {
        // Passes the share URL, title, aid, summary, thumbnail and content to ShareActivity, with
        // fixed type markers and empty share ids; neirong_url also carries the thumbnail.
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("url", dataitem1.getFenxiangurl());//分享后的地址
        shareIntent.putExtra("neirong_title", dataitem1.getTitle());//标题
        shareIntent.putExtra("share_goods_id", dataitem1.getAid());
        shareIntent.putExtra("shareType", "【视频】");
        shareIntent.putExtra("content", dataitem1.getSummary());//简介
        shareIntent.putExtra("pic", dataitem1.getPic());//缩略图
        shareIntent.putExtra("informType", "2");
        shareIntent.putExtra("type", "3");
        shareIntent.putExtra("share_id", "");
        shareIntent.putExtra("share_boss_id", "");
        shareIntent.putExtra("original_state", "");
        shareIntent.putExtra("share_content", dataitem1.getContent());
        shareIntent.putExtra("share_privacy", "0");
        shareIntent.putExtra("neirong_url", dataitem1.getPic());
        startActivity(shareIntent);

    }

    /**提示框 是否允许使用非wifi网络*/
    private void orderDialog() {
        // Asks before playing on mobile data. Cancel only closes the dialog. Confirm hides the big
        // button, shows the video view, starts playback and begins the five-second countdown,
        // matching the wifi path in onClick. Tapping outside does not close it.
        Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);//创建Dialog并设置样式主题
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();//显示对话框
        TextView text = (TextView) layoutView.findViewById(R.id.text);//提示信息
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);//取消按钮
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);//确定按钮
        text.setText("正在使用移动网络，是否继续观看？");//设置信息内容
        bt_cancel.setText("我选择去钓鱼");
        bt_sure.setText("土豪随意");
        //取消按钮点击监听事件
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //确定按钮监听事件
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mPlayBtnView.setVisibility(View.GONE);
                ijkVideoView.setVisibility(View.VISIBLE);
                // Playback starts without the null check the wifi path makes, so the detail reply
                // must have built the player first.
                player.start();
                hideTouchTime = 5;

            }
        });
    }

    /*其他金额弹窗*/
    private void showOtherJine() {
        // Dialog for a custom tip amount. Confirm with non-empty text stores it in shangMoney and
        // calls goShang; empty text shows a toast. The dialog closes either way.
        Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);//创建Dialog并设置样式主题
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_edit_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();//显示对话框
        final EditText editText = (EditText) layoutView.findViewById(R.id.edit_money);//金额
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);//取消按钮
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);//确定按钮

        //取消按钮点击监听事件
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        //确定按钮监听事件
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                // The text is sent exactly as typed; no numeric check happens here, so the server
                // gets whatever was entered.
                if (!"".equals(str)&&str!=null){
                    shangMoney=str;
                    goShang();
                }else {
                    Toast.makeText(getApplicationContext(),"请输入打赏金额",Toast.LENGTH_LONG).show();
                }

                mDialog.dismiss();
            }
        });
    }
}
