/*
 * Shows the detail page for one video. It reads the video id and category from the launching
 * intent and opens the login screen when no user id is stored; otherwise it queues three Volley
 * requests for the video's details, a horizontal featured list and a vertical recommended list.
 * Every response goes through Settings.decode before JSON parsing, and the detail response fills
 * the shared dataitem1 record, builds the player, and may chain a reward-list or like-avatar
 * request. A background timer posts messages each second to the handler, which refreshes the time
 * label and seek bar and fades the control bars out. Clicks all meet in onClick, and many of its
 * branches read dataitem1 or mapguanzhu, so they expect the detail response to have arrived.
 */
package com.telnovex.www.dytx.VideoPage;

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

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.VideoPage.ijkvideoplay.IjkVideoView;
import com.telnovex.www.dytx.VideoPage.ijkvideoplay.PlayerManager;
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
import com.telnovex.www.dytx.ui.DashangActivity;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PayDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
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

public class VideoPlayerActivity extends Activity implements View.OnClickListener, PlayerManager.PlayerStateListener, SeekBar.OnSeekBarChangeListener {
    //    初始化的数据类
    private VideoinItem dataitem1 = new VideoinItem();
    /**
     * Shared status holder written by the featured, recommended and more-featured responses. Each
     * response overwrites its code, data list, error and state, so whichever of them arrives last
     * decides what it holds.
     */
    private Videostate videostate = new Videostate();
    //   -------------------设置精选和推荐--------------
    //    请求的网络数据用到的
    private RequestQueue requestQueue;
    //    请求打赏列表用到的
    private StringRequest stringRequestshang;
    //    精选视频用到的适配器
    private Videohengxiangadapter adapterjingxuan;
    //    精选视频用到的数据源
    private List<Dataitem> datajingxuan = new ArrayList<Dataitem>();
    //    精选分页的起始位置
    private int jingxuan = 0;
    /**
     * Horizontal featured list. It is hidden when the first featured response returns no items,
     * and it is assigned in initView from a local of the same name.
     */
    private RecyclerView jingxuanliebiao;
    //    赞赏
    private ImageView dashang;
    /**
     * Horizontal list that shows either reward avatars or like avatars, depending on the
     * article_shang flag in the detail response.
     */
    private RecyclerView dashangliebiao;
    /**
     * Count label shared the same way: it shows "N人已打赏" when rewards are listed, or "N人已点赞" when
     * like avatars are listed instead.
     */
    private TextView dashangshuliang;
    /**
     * Amount sent with the reward order. shangChosen sets it to "1", "3", "5", "10" or "50",
     * showOtherJine sets it to the typed text, and goShang reads it when building the request URL.
     */
    private String shangMoney = "";

    //    推荐的视频用到的适配器
    private Videotuijianlistadapter adaptertuijian;
    //    推荐用到的数据源
    private List<Dataitem> datatuijian = new ArrayList<>();
    private List<Dataitem> datatuijian2 = new ArrayList<>();
    //    推荐视频
    private RecyclerView tuijianrecycle;
    /**
     * Opens TuijianActivity with the current catid, the same target as the chakangengduo text.
     */
    private ImageView tuijaingengduodeshiping;
    //    -------------------初始化视频用到的控件------------------
    //    视频播放需要的视图和控件
    private View view, mPlayBtnView;
    /**
     * View whose isPlaying state the timer thread polls every second; starting, pausing and
     * seeking otherwise go through player, except for seekTo in onStopTrackingTouch.
     */
    private IjkVideoView ijkVideoView;
    //    播放器管理器
    private PlayerManager player;
    //    视频播放进度控件
    private SeekBar seekBar;
    //    标题
    private TextView getTitle;
    //    精彩内容的布局
    private LinearLayout quanbu;
    //    视频总时长
    private int videoAllTime = 0;
    //    控制栏隐藏倒计时（秒）
    private int hideTouchTime = 0;
    //    页面是否已销毁，计时线程据此退出
    private volatile boolean destroyed = false;

    //    -----------------popupwindou--------------------------
    //    定义popupwindow的视图
    private PopupWindow popupWindow;
    //    定义弹出时用到的textview
    private TextView textView, textViewbodan;
    //    定义菜单栏
    private PopupMenu pm;
    //    详细介绍
    private LinearLayout xiangxide, jianjiexiangxi;
    /**
     * Action icons in the detail bar. Collect opens showPopupwindow anchored below itself, share
     * starts ShareActivity, comment opens PinglunActivity, and the like icon toggles between the
     * xin and zan drawables after a like request.
     */
    private ImageView shoucangiv, fenxiangmv, pingluniv, zannumiv;
    //    点赞，评论，播放数量
    private TextView dianzanshuliang, pinglunshuliang, bofangshuliang, fabushijian;
    //    发布的内容
    private TextView mingcheng_tv, bofang_tv, jianjie_tv, chakangengduo;
    //    播放量
    private TextView bofangnum;
    //    精选更多
    private LinearLayout jingxuangengduo;
    //    视频播放区域
    private RelativeLayout shipingbofang;

    //    返回键
    private LinearLayout returnback;

    //    详细介绍的叉叉，举报的按钮
    private ImageView chacha_iv, jubao_iv;
    //    定义当前数数据的id
    private String aid;

    //    动画时长
    private int duration = 500;

    /**
     * Parsed reply of the most recent page-level like request made by dianzan; a fresh object
     * replaces it on every call.
     */
    private Dianzan dianzan;
    //    当前用户id
    private String userid;
    //    赞赏list
    private List<Shangbean> shangbeens = new ArrayList<>();
    //    点赞list
    private List<Dianzanliebiao> dianzanliebiaos = new ArrayList<>();
    //    适配器
    private DashangAdapter dashangAdapter;

    //    视频分类ID
    private String catid;
    //    网络请求
    private boolean hasNetInfo = false;
    //没有网络
    private LinearLayout nonet, suoyou;

    /**
     * 头像控制
     */
    private CircleImageView gerentouxiang;
    /**
     * 粉丝数量
     */
    private TextView fensishiliang;

    //关注
    private ImageView dingyue;

//    收藏请求参数
    private Map<String, Object> parms;
    //    标签的list
    private RecyclerView bofangbiaoqian;
    //    标题作者背后颜色
    private View shangPopAnchor;

    /**
     * Publisher name, filled from member_name in the detail response.
     */
    private TextView gerenmingzi;

    //    定义关注
    private Map<String, Object> mapguanzhu;
    /**
     * Shows the girl icon for member_sex "0" and the boy icon for "1"; any other value leaves the
     * layout's own image in place.
     */
    private ImageView gerenxingbie;
    //    发布者的会员id
    private String mid;

    //    评论
    private LinearLayout pinglun1;
    /**
     * Closes the expanded comment panel and shows quanbu again, which reverses
     * chakangengduopinglun.
     */
    private ImageView chachapinglun;

    /**
     * Full comment list parsed from pingllist in the detail response. Only its first six entries
     * are copied into pinglunliebiao for display.
     */
    private List<Pingllist> pingllists;
    private PullToRefreshView reflash;
    /**
     * Adapter for pinglunw_liebiao. listpl_yc gets a separate adapter instance over the same
     * pinglunliebiao list.
     */
    private PinglunAdapter pinglunAdapter;
    /**
     * Swaps the main content quanbu for the expanded comment panel imagepinglun.
     */
    private TextView chakangengduopinglun;
    //    用于查询
    private DBManager dbManager;
    //    评论头像
    private CircleImageView circleImagew;
    /**
     * Quick-reply bar; a tap opens PinglunActivity with this video's aid and the user id.
     */
    private LinearLayout shurupl;
    /**
     * Short comment list on the main page, a vertical single-column grid.
     */
    private RecyclerView pinglunw_liebiao;
    /**
     * imagepinglun is the expanded comment panel that is toggled against quanbu. limianpinglun
     * opens PinglunActivity and finishes this page.
     */
    private LinearLayout imagepinglun,limianpinglun;
    //  评论data
    private List<Pingllist> pinglunliebiao;
    /**
     * Same object as this, assigned in onCreate.
     */
    private Activity activity;
    /**
     * Comment list inside the expanded panel, showing the same first six comments as
     * pinglunw_liebiao.
     */
    private RecyclerView listpl_yc;
    //    视频描述
    private TextView miaoshu;

    /**
     * 打赏相关
     */
    private TextView shangOther;
    private RelativeLayout shangOtherRl;
    /**
     * Preset amount buttons in the reward popup. shangChosen highlights one of them and sets
     * shangMoney to match.
     */
    private TextView shang1, shang3, shang5, shang10, shang50;
    /**
     * Submit button of the reward popup: it calls goShang and then closes the popup.
     */
    private Button shangCommit;
    private EditText shangOtherEt;

    /**
     * Reward popup built by showShangPopWindow. Its dismiss listener restores full window
     * brightness.
     */
    private PopupWindow popWindow;
    private TextView shangOff;

    /**
     * Static reference set to the most recently created instance in onCreate.
     */
    public static VideoPlayerActivity instance;
/**
 * 分享微博
 */
    private WbShareHandler wbShareHandler;

    /**
     * Loading dialog for playback. onLoading and the start branches show it, and onPlay dismisses
     * it. It is created only in the logged-in branch of onCreate, so every use checks it for null.
     */
    DrawableDialog videoDialog;

    /**
     * item全屏控制
     */
    private ImageView playOrParse;
    /**
     * nowTimeTv is rewritten on each handler tick as zero-padded minutes and seconds, while
     * allTimeTv is set once in onPlay.
     */
    private TextView nowTimeTv, allTimeTv;
    /**
     * Toggles setFullScreen on each tap.
     */
    private ImageView full;
    /**
     * topTouchLL and bottomTouchLL are the control bars faded by the hide and show animations.
     * videoTouchLL covers the video, and a tap on it brings the bars back.
     */
    private LinearLayout topTouchLL, bottomTouchLL, videoTouchLL;
    /**
     * 加载控制
     */
    private DrawableDialog dialog;
    /**
     * 动画相关
     */
    private AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Both animation objects are shared and restarted on each fade. fillAfter keeps the final
     * alpha, so hidden bars stay transparent until the show animation runs.
     */
    private AlphaAnimation mShowAnimation = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Current display mode, read by the back key, the return button and the full-screen button.
     */
    private boolean isFullScreen = false;

    /**
     * Builds the page. It looks up views, checks connectivity and reads Aid and catid. Only when a
     * user id is stored does it queue the three page requests, wire the seek bar, start the timer
     * and create videoDialog; without one it opens LoginActivity and leaves player, seekBar and
     * the timer unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);
        instance = this;
        // Second, separate inflation of the page layout. It is not placed in the window, and
        // showShangPopWindow passes it as the anchor for its popup.
        view = getLayoutInflater().inflate(R.layout.activity_video_player_new, null);

        activity = this;

        //   初始化数据查询
        dbManager = new DBManager(this);
        requestQueue = Applications.getRequestQueue();

        // Loading dialog shown until the detail response dismisses it, on success or on error.
        // Follow, more-featured and reward actions reuse it.
        dialog = new DrawableDialog(this);
        dialog.show();

        // initView has to run before the connectivity check below, because that check uses nonet
        // and suoyou, which initView looks up.
        initView();
//        判断网络是否可用
        hasNetInfo = NetUtils.hasNetInfo(this);
        if (!hasNetInfo) {
            nonet.setVisibility(View.VISIBLE);
            suoyou.setVisibility(View.GONE);
        } else {
            nonet.setVisibility(View.GONE);
            suoyou.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        // The extra is read through getExtras().get and String.valueOf, so both an int extra (as
        // the featured and recommended lists send) and a String extra become a string. A missing
        // extra leaves aid null, and string concatenation then puts "null" into the request URLs.
        aid = intent.hasExtra("Aid") ? String.valueOf(intent.getExtras().get("Aid")) : null;
        catid = intent.getStringExtra("catid");
//        用来收藏的获得用户id
        userid = CommonUtils.getUserId(this);
        // A null or empty id counts as not logged in.
        if (userid == null || userid.equals("")) {
            Intent intentl = new Intent(this, LoginActivity.class);
            startActivity(intentl);
        } else {
            // The requests are built first and queued afterwards, detail first. Volley runs them
            // on its own worker threads, so the responses can arrive in any order.
            StringRequest stringRequest2 = getJingxuanVideo();
            StringRequest stringRequest3 = getTuijianVideo();
            StringRequest stringRequest = getVideoData();
            requestQueue.add(stringRequest);
            requestQueue.add(stringRequest2);
            requestQueue.add(stringRequest3);
            // seekBar is bound only in this branch. The handler's message 0 writes its progress,
            // and onStopTrackingTouch reads it.
            seekBar = (SeekBar) findViewById(R.id.video_play_seekbar);
            seekBar.setOnSeekBarChangeListener(this);
//           计时器
            myThread();
            //            初始化请求动画
            videoDialog = new DrawableDialog(this);
        }
    }

    /**
     * Creates a new PlayerManager for this activity and registers the activity for its state
     * callbacks. It opens the URL and pauses at once, so playback begins only when play_btn, the
     * play/pause icon or the mobile-network dialog calls start. It is called from the detail
     * response once the URL is known.
     */
    private void initPlayer(String videoUrl) {

        Log.e("player", "视频地址：" + videoUrl);
        //创建播放器管理器，传入上下文
        player = new PlayerManager(this);
        //设置自动适应屏幕大小
        player.setScaleType("wrapContent");
        //设置播放器状态监听
        player.setPlayerStateListener(this);
        player.play(videoUrl);
        player.pause();

    }

    /**
     * Background loop that wakes once a second until onDestroy sets destroyed. While the video
     * reports playing and the duration is known, it posts message 0 so the handler refreshes time
     * and seek bar on the UI thread. It also counts hideTouchTime down by one per tick and posts
     * message 1 exactly when the countdown reaches zero. For example, after play starts with 5,
     * the bars fade on the fifth tick.
     */
    private void myThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!destroyed) {
                    try {
                        Thread.sleep(1000);
//                        当点击播放按钮的时候
                        if (ijkVideoView.isPlaying()) {
                            // The duration check keeps the handler from dividing by zero, because
                            // message 0 computes nowTime * 100 / videoAllTime.
                            if (videoAllTime > 0) {
                                Message msg = new Message();
                                msg.what = 0;// 获取当前时间
                                handler.sendMessage(msg);// 发送消息
                                if (videoDialog != null) {
                                    videoDialog.dismiss();
                                }
                            }
                        }
                        // The countdown runs whether or not the video plays, so bars shown by a
                        // tap on a paused video still fade after about five seconds.
                        if (hideTouchTime > 0) {
                            hideTouchTime--;
                            if (hideTouchTime == 0) {
                                Message msg = new Message();
                                msg.what = 1;// 获取隐藏时间
                                handler.sendMessage(msg);// 发送消息
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the loop goes on; only the destroyed
                        // flag ends it.
                        e.printStackTrace();

                    }
                }
            }
        }).start();
    }




    /**
     * At the end of playback it shows the centre play button, switches the icon back to play and
     * fades both bars in. hideTouchTime keeps its current value.
     */
    @Override
    public void onComplete() {
        Log.e("player", "onComplete");
        mPlayBtnView.setVisibility(View.VISIBLE);
        playOrParse.setImageResource(R.drawable.biz_video_play);
        setShowAnimation(topTouchLL);
        setShowAnimation(bottomTouchLL);
    }

    @Override
    public void onError() {
        // Only logs; no UI state is reset on a player error.
        Log.e("player", "onError");
    }

    /**
     * Buffering shows videoDialog, and onPlay dismisses it again.
     */
    @Override
    public void onLoading() {
        Log.e("player", "onLoading");
        if (videoDialog != null) {
            videoDialog.show();
        }
    }

    /**
     * Called when playback starts. It stores the duration in milliseconds, writes it to allTimeTv,
     * starts a five-second hide countdown for the bars, shows the pause icon and closes the
     * loading dialog.
     */
    @Override
    public void onPlay() {
        videoAllTime = player.getDuration();
        Log.e("player", "onPlay,allTime=" + videoAllTime);
        // Zero-padded "MM:SS" is built from milliseconds. For example, 754000 ms is 754 s, which
        // is 12 min 34 s and gives "12:34", and 65000 ms gives "01:05". Minutes are not capped, so
        // 6000000 ms shows "100:00".
        int aTimeM = videoAllTime / 1000 / 60;
        String aTimeMStr = "";
        if (aTimeM < 10) {
            aTimeMStr = "0" + aTimeM;
        } else {
            aTimeMStr = "" + aTimeM;
        }
        int aTimeS = videoAllTime / 1000 % 60;
        String aTimeSStr = "";
        if (aTimeS < 10) {
            aTimeSStr = "0" + aTimeS;
        } else {
            aTimeSStr = "" + aTimeS;
        }
        allTimeTv.setText(aTimeMStr + ":" + aTimeSStr);
        // Arms the timer thread's hide countdown: the bars fade after about five ticks unless a
        // tap on the video resets it.
        hideTouchTime = 5;
        playOrParse.setImageResource(R.drawable.biz_video_pause);
        if (videoDialog != null) {
            videoDialog.dismiss();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.e("player", "onStartTrackingTouch");
    }

    /**
     * The seek bar works in percent from 0 to 100, as set by the handler. On release the percent
     * is turned into milliseconds and the video jumps there. Nothing happens before onPlay has
     * stored a duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("player", "onStopTrackingTouch");
        if (videoAllTime > 0) {
            // The multiplication runs before the division, so integer math keeps precision. For
            // example, with a duration of 200000 ms and progress 25, 200000 * 25 / 100 gives 50000
            // ms.
            int toTime = videoAllTime * seekBar.getProgress() / 100;
            ijkVideoView.seekTo(toTime);
        }
    }

    /**
     * 计时器应用
     */
    public Handler handler = new Handler() {
        // Runs on the main thread. Message 0 refreshes the time label and seek bar, message 1
        // fades both bars out, and message 8 opens PayDialog with the order number and amount from
        // goShang's reply. Other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The centre play button is hidden on every tick while playing, so one shown
                    // by onPause or onComplete disappears once playback resumes.
                    mPlayBtnView.setVisibility(View.GONE);
                    int nowTime = player.getCurrentPosition();
                    // Clamping keeps the label and the bar from going past the total length.
                    if (nowTime > videoAllTime) {
                        nowTime = videoAllTime;
                    }
                    // Same padding as onPlay. For example, 83500 ms is 83 s, which is 1 min 23 s
                    // and shows "01:23".
                    int nTimeM = nowTime / 1000 / 60;
                    String nTimeMStr = "";
                    if (nTimeM < 10) {
                        nTimeMStr = "0" + nTimeM;
                    } else {
                        nTimeMStr = "" + nTimeM;
                    }
                    int nTimeS = nowTime / 1000 % 60;
                    String nTimeSStr = "";
                    if (nTimeS < 10) {
                        nTimeSStr = "0" + nTimeS;
                    } else {
                        nTimeSStr = "" + nTimeS;
                    }
                    nowTimeTv.setText(nTimeMStr + ":" + nTimeSStr);

                    // Progress is a truncated percent. For example, 83500 * 100 / 200000 gives 41.
                    int seekBarP = nowTime * 100 / videoAllTime;
                    seekBar.setProgress(seekBarP);
                    break;
                case 1:
                    setHideAnimation(topTouchLL);
                    setHideAnimation(bottomTouchLL);
                    break;
                case 8:
                    // msg.obj carries the data part of the reward reply, sent by goShang through
                    // obtainMessage(8, response.data).
                    ForumShangBean.ForumShangData forumShangData = (ForumShangBean.ForumShangData) msg.obj;
                    new PayDialog(VideoPlayerActivity.this, forumShangData.pay_sn, forumShangData.sjine, NetworkConstant.notify_url_cz).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 应用动画
     *
     * @param view
     */
    private void setHideAnimation(View view) {
        // A null view or a negative duration skips the fade. Both bars share this one animation
        // object, so starting it on the second view restarts the same animation.
        if (null == view || duration < 0) {
            return;
        }
        // fillAfter keeps alpha at 0 after the fade, so the bar stays invisible, though still laid
        // out, until setShowAnimation runs.
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }

    /**
     * 应用动画
     *
     * @param view
     */
    private void setShowAnimation(View view) {
        // Counterpart of the hide fade: it goes from alpha 0 to 1 and stays fully visible.
        if (null == view || duration < 0) {
            return;
        }
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    /**
     * Builds the detail GET for aid and the current user; the caller queues it. The response fills
     * dataitem1 and most header widgets, starts the player, fills tags and the first comments, and
     * queues a reward-list or like-avatar request. A JSONException stops the rest of the parsing,
     * closes the loading dialog and logs; a network error shows a toast and closes the dialog.
     */
    private StringRequest getVideoData() {
        Log.e("player", "视频信息请求URL：" + NetworkConstant.VIDEO_XIANGXI + aid + "&dragonuser_id=" + userid);
        StringRequest stringRequest = new StringRequest(Method.GET, NetworkConstant.VIDEO_XIANGXI + aid + "&dragonuser_id=" + userid, new Response.Listener<String>() {
            //    粉丝的标签
            private FensibiaoqianAdapter fensibiaoqianAdapter;

            @Override
            public void onResponse(String s) {
                // The raw body passes through Settings.decode, and only the returned text is
                // parsed as JSON.
                String s1 = Settings.decode(s);
                try {
                    Log.e("player", "视频信息返回：" + s1);
                    JSONObject jsonObject = new JSONObject(s1);
                    JSONObject jsonobj = jsonObject.getJSONObject("data");
                    // getJSONObject throws when "data" is missing rather than returning null, so
                    // that case ends in the catch below.
                    if (jsonobj != null) {
                        dataitem1.setAid(jsonobj.getString("aid"));
                        dataitem1.setArticle_shang(jsonobj.getString("article_shang"));
                        dataitem1.setArticle_url(jsonobj.getString("article_url"));
                        dataitem1.setCatid(jsonobj.getString("catid"));
                        dataitem1.setContent(jsonobj.getString("content"));
                        dataitem1.setDateline(jsonobj.getString("dateline"));
                        dataitem1.setDianzan(jsonobj.getInt("dianzan"));
                        dataitem1.setDianzansum(jsonobj.getInt("dianzansum"));
                        dianzanshuliang.setText(String.valueOf(dataitem1.getDianzansum()));
                        dataitem1.setFenxiangurl(jsonobj.getString("fenxiangurl"));
                        dataitem1.setGuanzu(jsonobj.getInt("guanzu"));
                        dataitem1.setMember_avatar(jsonobj.getString("member_avatar"));
                        // The avatar is loaded by URL when it is non-empty; otherwise a
                        // placeholder image is shown.
                        if (!dataitem1.getMember_avatar().equals("") && dataitem1.getMember_avatar() != null) {
                            ImageLoader.getInstance().displayImage(dataitem1.getMember_avatar(), gerentouxiang);
                        } else {
                            gerentouxiang.setImageResource(R.drawable.load_before2);
                        }
                        dataitem1.setMember_dragon_qianming(jsonobj.getString("member_dragon_qianming"));
                        dataitem1.setMember_id(jsonobj.getString("member_id"));
                        mid = dataitem1.getMember_id();
                        gerenmingzi.setText(jsonobj.getString("member_name"));
                        dataitem1.setMember_name(jsonobj.getString("member_name"));
                        dataitem1.setMember_sex(jsonobj.getString("member_sex"));
                        // Gender icon: "0" gives the girl icon and "1" the boy icon.
                        if (dataitem1.getMember_sex().equals("0")) {
                            gerenxingbie.setImageResource(R.drawable.ershou_sex_girl);
                        } else if (dataitem1.getMember_sex().equals("1")) {
                            gerenxingbie.setImageResource(R.drawable.ershou_sex_boy);
                        }

                        // The player exists only from this point on. Before it, player is null and
                        // play_btn shows the "cannot play" toast.
                        initPlayer(dataitem1.getArticle_url());

//                   设置标签的list
                        JSONArray jsonArray = jsonobj.getJSONArray("mtagname");
                        List<MemberBiaoqianBean> mtagnames = new ArrayList<MemberBiaoqianBean>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            MemberBiaoqianBean mtagname = new MemberBiaoqianBean();
                            mtagname.setMember_id(jsonArray.getJSONObject(i).getString("member_id"));
                            mtagname.setMtag_id(jsonArray.getJSONObject(i).getString("mtag_id"));
                            mtagname.setMtag_name(jsonArray.getJSONObject(i).getString("mtagname"));
                            mtagname.setRecommend(jsonArray.getJSONObject(i).getString("recommend"));
                            mtagnames.add(mtagname);
                        }
                        fensibiaoqianAdapter = new FensibiaoqianAdapter(VideoPlayerActivity.this, mtagnames);
                        bofangbiaoqian.setAdapter(fensibiaoqianAdapter);
                        dataitem1.setPic(jsonobj.getString("pic"));
                        // Every comment is parsed here. Note that the JSON key "louceng" feeds
                        // setLoceng.
                        JSONArray jsonPinglist = jsonobj.getJSONArray("pingllist");
                        pingllists = new ArrayList<Pingllist>();

                        for (int i = 0; i < jsonPinglist.length(); i++) {
                            Pingllist pingllist = new Pingllist();
                            pingllist.setHuifuis(jsonPinglist.getJSONObject(i).getString("huifuis"));
                            pingllist.setId(jsonPinglist.getJSONObject(i).getString("id"));
                            pingllist.setLiulanzan(jsonPinglist.getJSONObject(i).getInt("liulanzan"));
                            // The floor number comes from the key "louceng".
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
                        dataitem1.setPinglsum(jsonobj.getInt("pinglsum"));
                        // The count label appends "条评论"; for example, 12 gives "12条评论".
                        pinglunshuliang.setText(String.valueOf(dataitem1.getPinglsum())+"条评论");
                        dataitem1.setSummary(jsonobj.getString("summary"));
                        dataitem1.setTitle(jsonobj.getString("title"));
                        dataitem1.setUsername(jsonobj.getString("username"));
                        dataitem1.setViewnum(jsonobj.getString("viewnum"));
                        // The JSON key "liuchang" feeds the collect flag. 0 means not collected,
                        // and showPopupwindow shows "收藏" for 0 and "取消收藏" for any other value.
                        dataitem1.setLiucang(jsonobj.getInt("liuchang"));

                        // Follow parameters: the current user and the publisher. dingyue compares
                        // them to block following oneself and builds its URLs from them, so it
                        // depends on this response having arrived.
                        mapguanzhu = new TreeMap<String, Object>();
                        mapguanzhu.put("guserid", CommonUtils.getUserId(VideoPlayerActivity.this));
                        mapguanzhu.put("gitemid", dataitem1.getMember_id());

//                        对赞赏数量和头像的请求
                        if (dataitem1.getArticle_shang() != null) {
                            Log.e("info", "------------------------------------>" + dataitem1.getArticle_shang());
                            if (dataitem1.getArticle_shang().equals("1")) {
//                               打赏
                                stringRequestshang = new StringRequest(Method.GET, NetworkConstant.VIDEO_DASHANNG + aid + "&stype=1", new Response.Listener<String>() {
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
                                                shangbeens.add(shangbean);
                                                Log.e("info", "------------------------>" + shangbeens.size());
                                            }
                                            // The count is the size of the field list after
                                            // appending, not the length of this response's array.
                                            dashangshuliang.setText(shangbeens.size() + "人已打赏");

                                            dashangAdapter = new DashangAdapter(VideoPlayerActivity.this, shangbeens);
                                            dashangAdapter.notifyDataSetChanged();
                                            dashangliebiao.setAdapter(dashangAdapter);


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });
                                requestQueue.add(stringRequestshang);
                            } else if (dataitem1.getArticle_shang().equals("0")) {
                                // The reward entry is hidden, and the shared row shows who liked
                                // the video.
                                dashang.setVisibility(View.GONE);
                                //        对点赞的头像请求刷新，点赞头像
                                StringRequest stringRequestdianzan = new StringRequest(Method.GET, NetworkConstant.DIANZANTOUXIANG + aid + "&dtype=1", new Response.Listener<String>() {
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
                                            // Here the label uses this response's array length,
                                            // e.g. 3 elements give "3人已点赞".
                                            dashangshuliang.setText(jsonArray.length() + "人已点赞");
                                            DianzanAdapter dianzanAdapter = new DianzanAdapter(VideoPlayerActivity.this, dianzanliebiaos);
                                            dianzanAdapter.notifyDataSetChanged();
                                            dashangliebiao.setAdapter(dianzanAdapter);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });
                                requestQueue.add(stringRequestdianzan);
                            }
                        }


                        // The summary fills the description, or an empty string when it is null.
                        if (dataitem1.getSummary() != null) {
                            miaoshu.setText(dataitem1.getSummary());

                        } else {
                            miaoshu.setText("");
                        }

                        // guanzu 0 shows the follow icon and 1 the unfollow icon; dingyue chooses
                        // its request by the same flag.
                        if (dataitem1.getGuanzu() == 0) {
                            dingyue.setImageResource(R.drawable.dingyue);
                        } else if (dataitem1.getGuanzu() == 1) {
                            dingyue.setImageResource(R.drawable.quxiaodingyue);
                        }
// 秒级时间戳转换成“月-日 时:分:秒”格式
                        if (dataitem1.getDateline() != null && !dataitem1.getDateline().equals("")) {
                            // A non-numeric dateline throws NumberFormatException, which the
                            // JSONException catch does not handle.
                            Date data = new Date(Long.parseLong(dataitem1.getDateline() + "000"));
                            SimpleDateFormat sim = new SimpleDateFormat("MM-dd HH:mm:ss");
                            String time = sim.format(data);
                            fabushijian.setText("发布时间:" + time);
                        }

//                 评论列表最多显示前6条
                        pinglunliebiao = new ArrayList<Pingllist>();
                        if (pingllists.size() > 6) {
                            for (int i = 0; i < 6; i++) {
                                pinglunliebiao.add(pingllists.get(i));
                            }
                        } else {
                            for (int i = 0; i < pingllists.size(); i++) {
                                pinglunliebiao.add(pingllists.get(i));
                            }
                        }
                        // Like on a comment: v is the heart icon and view is the count text of
                        // that row. The request sends dtype=4 with the comment's id as dsourid. On
                        // code 200, typedele 1 means the like was removed (count minus one, xin
                        // icon), and typedele 0 means it was added (count plus one, zan icon). For
                        // example, "7" becomes "8".
                        pinglunAdapter = new PinglunAdapter(pinglunliebiao, VideoPlayerActivity.this, VideoPlayerActivity.this, new PinglunAdapter.Onclicklister() {
                            @Override
                            public void onclick(final View v, final int position, final View view) {
                                final Dianzan dianzan = new Dianzan();
                                // position indexes pinglunliebiao, the six-item list both adapters
                                // show, so the id matches the tapped row.
                                StringRequest stringRequest1 = new StringRequest(Method.GET, NetworkConstant.VIDEO_DISNZAN + CommonUtils.getUserId(VideoPlayerActivity.this) + "&dsourid=" + pinglunliebiao.get(position).getId() + "&dtype=4" + "&theme_id=" + 1, new Response.Listener<String>() {
                                            Datadianzan datadianzans = null;

                                            @Override
                                            public void onResponse(String s) {
                                                String s3 = Settings.decode(s);
                                                Log.e("info", "返回：" + s3);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s3);
                                                    Log.e("info", s3);
                                                    dianzan.setCode(jsonObject.getInt("code"));
                                                    datadianzans = new Datadianzan();
                                                    JSONObject js = jsonObject.getJSONObject("data");
                                                    datadianzans.setMeg(js.getString("meg"));
                                                    datadianzans.setTypedele(js.getInt("typedele"));
                                                    dianzan.setDatadianzan(datadianzans);
                                                    dianzan.setError(jsonObject.getInt("error"));
                                                    dianzan.setInfo(jsonObject.getString("info"));
                                                    dianzan.setState(jsonObject.getString("state"));
                                                    if (dianzan.getCode() == 200) {
                                                        // The count is read back from the row's text and
                                                        // parsed, so the label has to hold a plain integer.
                                                        if (datadianzans.getTypedele() == 1) {
                                                            String num = ((TextView) view).getText().toString();
                                                            int zan = Integer.parseInt(num) - 1;
                                                            ((TextView) view).setText(String.valueOf(zan));
                                                            ((ImageView) v).setImageResource(R.drawable.xin);
                                                            Toast.makeText(VideoPlayerActivity.this, "您取消了点赞", Toast.LENGTH_SHORT).show();
                                                        } else if (datadianzans.getTypedele() == 0) {
                                                            ((ImageView) v).setImageResource(R.drawable.zan);
                                                            String num = ((TextView) view).getText().toString();
                                                            int zan = Integer.parseInt(num) + 1;
                                                            ((TextView) view).setText(String.valueOf(zan));
                                                            Toast.makeText(VideoPlayerActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new Response.ErrorListener() {

                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                                Log.e("info", "连接错误");
                                                dialog.dismiss();

                                            }
                                        }
                                );
                                requestQueue.add(stringRequest1);
                            }
                        });
                        pinglunw_liebiao.setAdapter(pinglunAdapter);
                        // Second adapter over the same first-six list, for the expanded panel,
                        // with the same comment-like behaviour.
                        listpl_yc.setAdapter(new PinglunAdapter(pinglunliebiao, VideoPlayerActivity.this, VideoPlayerActivity.this, new PinglunAdapter.Onclicklister() {
                            @Override
                            public void onclick(final View v, final int position, final View view) {
                                final Dianzan dianzan = new Dianzan();
                                StringRequest stringRequest1 = new StringRequest(Method.GET, NetworkConstant.VIDEO_DISNZAN + CommonUtils.getUserId(VideoPlayerActivity.this) + "&dsourid=" + pinglunliebiao.get(position).getId() + "&dtype=4" + "&theme_id=" + 1, new Response.Listener<String>() {
                                            Datadianzan datadianzans = null;

                                            @Override
                                            public void onResponse(String s) {
                                                String s3 = Settings.decode(s);
                                                Log.e("info", "返回：" + s3);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(s3);
                                                    Log.e("info", s3);
                                                    dianzan.setCode(jsonObject.getInt("code"));
                                                    datadianzans = new Datadianzan();
                                                    JSONObject js = jsonObject.getJSONObject("data");
                                                    datadianzans.setMeg(js.getString("meg"));
                                                    datadianzans.setTypedele(js.getInt("typedele"));
                                                    dianzan.setDatadianzan(datadianzans);
                                                    dianzan.setError(jsonObject.getInt("error"));
                                                    dianzan.setInfo(jsonObject.getString("info"));
                                                    dianzan.setState(jsonObject.getString("state"));
                                                    if (dianzan.getCode() == 200) {
                                                        if (datadianzans.getTypedele() == 1) {
                                                            String num = ((TextView) view).getText().toString();
                                                            int zan = Integer.parseInt(num) - 1;
                                                            ((TextView) view).setText(String.valueOf(zan));
                                                            ((ImageView) v).setImageResource(R.drawable.xin);
                                                            Toast.makeText(VideoPlayerActivity.this, "您取消了点赞", Toast.LENGTH_SHORT).show();
                                                        } else if (datadianzans.getTypedele() == 0) {
                                                            ((ImageView) v).setImageResource(R.drawable.zan);
                                                            String num = ((TextView) view).getText().toString();
                                                            int zan = Integer.parseInt(num) + 1;
                                                            ((TextView) view).setText(String.valueOf(zan));
                                                            Toast.makeText(VideoPlayerActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new Response.ErrorListener() {

                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                                                Log.e("info", "连接错误");
                                                dialog.dismiss();

                                            }
                                        }
                                );
                                requestQueue.add(stringRequest1);
                            }
                        }));

                        // The top bar shows the summary; mingcheng_tv below shows the title.
                        getTitle.setText(dataitem1.getSummary());
                        bofangnum.setText(dataitem1.getViewnum()+"");
                        bofang_tv.setText("播放：" + dataitem1.getViewnum());
                        mingcheng_tv.setText(dataitem1.getTitle());
                        // An empty summary leaves jianjie_tv's existing text in place.
                        if (!dataitem1.getSummary().equals("")) {
                            jianjie_tv.setText(dataitem1.getSummary());
                        }
                        // dianzan 0 shows the empty heart and 1 the filled one, matching what
                        // dianzan() later toggles.
                        if (dataitem1.getDianzan() == 0) {
                            zannumiv.setImageResource(R.drawable.xin);
                        } else if (dataitem1.getDianzan() == 1) {
                            zannumiv.setImageResource(R.drawable.zan);
                        }
                    }



                    // 粉丝数量
                    String count = "0";

                    // friendcount is read on its own with a default of "0", so a missing key does
                    // not stop the parse. This part runs outside the null check above.
                    try {
                        count = jsonobj.getString("friendcount");
                    } catch (Exception e) {
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                    dataitem1.setFriendcount(count);
                    fensishiliang.setText(count);
                    // On success the loading dialog shown in onCreate closes here.
                    dialog.dismiss();
                } catch (JSONException e) {
                    // A parse failure anywhere above skips every later widget update in this
                    // response.
                    e.printStackTrace();
                    dialog.dismiss();
                    Log.e("player", "视频信息数据解析错误" + Log.getStackTraceString(e));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });
        return stringRequest;
    }

    /**
     * 精选视频
     */
    private StringRequest getJingxuanVideo() {
//        精选视频的请求
        Log.e("info", "--------------------------------->" + NetworkConstant.VIDEO_JINGXUANF + catid + "&firstpage=" + 0 + "&lastpage=" + 3 + "&dragonuser_id=" + 1);
        // Featured request for catid with firstpage 0, lastpage 3 and a fixed dragonuser_id of 1.
        // Items are appended to datajingxuan, and tapping one starts a new instance of this page
        // for that item and finishes this one.
        StringRequest stringRequest2 = new StringRequest(Method.GET, NetworkConstant.VIDEO_JINGXUANF + catid + "&firstpage=" + 0 + "&lastpage=" + 3 + "&dragonuser_id=" + 1, new Response.Listener<String>() {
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
                    // With no items the horizontal list is hidden, leaving no empty strip.
                    if (datajingxuan.size() == 0) {
                        jingxuanliebiao.setVisibility(View.GONE);
                    } else {
                        jingxuanliebiao.setVisibility(View.VISIBLE);
                    }
                    videostate.setDatas(datajingxuan);
                    adapterjingxuan = new Videohengxiangadapter(datajingxuan, VideoPlayerActivity.this);
                    adapterjingxuan.setHengxiangItem(new Videohengxiangadapter.HengxiangItem() {
                        @Override
                        public void hengxiagn(View v, int position) {
                            // aid here is an int, parsed with getInt; onCreate reads it back
                            // through String.valueOf.
                            Intent hengxiangIntent = new Intent(VideoPlayerActivity.this, VideoPlayerActivity.class);
                            hengxiangIntent.putExtra("Aid", datajingxuan.get(position).getAid());
                            hengxiangIntent.putExtra("catid", datajingxuan.get(position).getCatid());
                            startActivity(hengxiangIntent);
                            // finish after startActivity replaces this page instead of stacking a
                            // second player page on top.
                            finish();

                        }
                    });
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
                Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        return stringRequest2;
    }


    private StringRequest getTuijianVideo() {
        // Recommended request: the same parsing as the featured one, but with lastpage 6 and a
        // vertical list. A tap also replaces this page with the chosen video.
        StringRequest stringRequest3 = new StringRequest(Method.GET, NetworkConstant.VIDEO_TUIJIANF + catid + "&firstpage=" + 0 + "&lastpage=" + 6 + "&dragonuser_id=" + 1, new Response.Listener<String>() {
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
                    // This overwrites whatever the featured response put into videostate, if it
                    // arrived first.
                    videostate.setDatas(datatuijian);
                    videostate.setError(jsonObject.getInt("error"));
                    videostate.setState(jsonObject.getString("state"));
                    adaptertuijian = new Videotuijianlistadapter(datatuijian, VideoPlayerActivity.this);
                    adaptertuijian.setTuijinaOnclickItem(new Videotuijianlistadapter.TuijinaOnclickItem() {
                        @Override
                        public void tuijianonclick(View v, int position) {
                            Intent bofangIntent = new Intent(VideoPlayerActivity.this, VideoPlayerActivity.class);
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
                Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        return stringRequest3;
    }


    /**
     * popupwindow设置点击弹出收藏和播单
     */
    private void showPopupwindow(View view) {
        //加载弹出框的布局
        final View contentView = LayoutInflater.from(this).inflate(
                R.layout.video_shoucang, null);
        // Each call inflates a new popup layout with a collect/uncollect entry and a playlist
        // entry, and opens it as a new focusable PopupWindow below the collect icon.
        textView = (TextView) contentView.findViewById(R.id.shoucang_tv);
        textViewbodan = (TextView) contentView.findViewById(R.id.bodan_tv);

        // The label comes from the local flag; it starts from the detail response's liuchang and
        // is changed by each tap.
        if (dataitem1.getLiucang() == 0) {
            textView.setText("收藏");
        } else {
            textView.setText("取消收藏");
        }
        //设置按钮的点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is needed; otherwise the tap sends scuserid, scitmeid=aid and sctype "2"
                // through PostSendAsy, which also gets the label view.
                parms = new HashMap<String, Object>();
                String my = CommonUtils.getUserId(VideoPlayerActivity.this);
                if (my == null || my.equals("")) {
                    Intent intentl = new Intent(VideoPlayerActivity.this, LoginActivity.class);
                    startActivity(intentl);

                } else {

                    String mys= String.valueOf(my);
                    parms.put("scuserid", mys);
                    parms.put("scitmeid", aid);
                    parms.put("sctype", "2");

                    // Adding and removing post to the same URL; the local flag is flipped right
                    // after the task starts, without waiting for its result.
                    if (dataitem1.getLiucang() == 0) {
                        PostSendAsy postSendAsy = new PostSendAsy(VideoPlayerActivity.this, parms, textView);
                        postSendAsy.execute(NetworkConstant.VIDEO_TIANJIASHOUCSNG);
                        dataitem1.setLiucang(1);
                    } else if (dataitem1.getLiucang() == 1) {
                        PostSendAsy postSendAsy = new PostSendAsy(VideoPlayerActivity.this, parms, textView);
                        postSendAsy.execute(NetworkConstant.VIDEO_TIANJIASHOUCSNG);
                        dataitem1.setLiucang(0);
                    }
                }
                // Only the content view is hidden; the popup window itself stays open until a
                // touch outside dismisses it.
                contentView.setVisibility(View.INVISIBLE);
            }
        });
        // The playlist entry opens Video_bodanActivity without passing any extras.
        textViewbodan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayerActivity.this, Video_bodanActivity.class);
                startActivity(intent);
            }
        });
        //获得窗口的管理对象
        WindowManager wm = this.getWindowManager();
        //窗口宽度
        int width = wm.getDefaultDisplay().getWidth();
//        窗口的距离
        int popDy = CommonUtils.dip2px(this, 5);
//        设置窗口宽度
        int widthPop = (int) (width / 5 + 1.5 * (-popDy));
//        设置窗口
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Popup width is one fifth of the screen minus 1.5 × popDy. For example, a 1080 px screen
        // with popDy of 15 px gives 216 − 22.5 = 193.5, truncated to 193 px. Height wraps the
        // content.
        popupWindow = new PopupWindow(contentView, widthPop, heightPop,
                true);
        //设置点击弹出框窗口，窗口点击不隐藏
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go through the popup's normal handling.
                return false;
            }
        });
        // A background drawable is set because, on older Android versions, a PopupWindow without
        // one does not close on an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        shoucangiv.getLocationOnScreen(location);
        // x is shifted left by half the icon's width, and y is set to the icon's bottom edge on
        // screen.
        popupWindow.showAtLocation(shoucangiv, Gravity.NO_GRAVITY, location[0] - shoucangiv.getMeasuredWidth() / 2, location[1] + shoucangiv.getMeasuredHeight());
    }


    //    初始化id
    private void initView() {
        // Looks up views and attaches listeners. It must run before any response or click touches
        // these fields. All horizontal and vertical lists use single-row or single-column
        // GridLayoutManagers.
        fabushijian = (TextView) findViewById(R.id.fabushijian);
        ijkVideoView = (IjkVideoView) findViewById(R.id.video_player_item_2);
        mPlayBtnView = findViewById(R.id.play_btn);
        miaoshu = (TextView) findViewById(R.id.Video_Play_decrtion);
        RecyclerView jingxuanliebiao = (RecyclerView) findViewById(R.id.jingxuna_liebiao);
        // A horizontal grid with one row works as a sideways scrolling list.
        jingxuanliebiao.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        this.jingxuanliebiao = jingxuanliebiao;
//        赞赏列表
        dashangshuliang = (TextView) findViewById(R.id.dashangshuliang);
        dashangliebiao = (RecyclerView) findViewById(R.id.dashangliebiao);
        dashangliebiao.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        dashang = (ImageView) findViewById(R.id.imageViewdashang);
        dashang.setOnClickListener(this);
//        -----初始化标签
        bofangbiaoqian = (RecyclerView) findViewById(R.id.bofangbiaoqian);
        bofangbiaoqian.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
//        粉丝数量
        fensishiliang = (TextView) findViewById(R.id.fensishuliang);
        dingyue = (ImageView) findViewById(R.id.geren_dingyue);
        gerenxingbie = (ImageView) findViewById(R.id.geren_xingbie);
        gerenmingzi = (TextView) findViewById(R.id.geren_mingzi);
        gerentouxiang = (CircleImageView) findViewById(R.id.gerentouxiang);
        gerentouxiang.setOnClickListener(this);
        dingyue.setOnClickListener(this);


//              没网需要加载的内容
        nonet = (LinearLayout) findViewById(R.id.video_no_net_image);
        suoyou = (LinearLayout) findViewById(R.id.suoyou);
//        更多推荐视频
        tuijaingengduodeshiping = (ImageView) findViewById(R.id.gengduodeshipingtuijian);
        tuijaingengduodeshiping.setOnClickListener(this);

//        <-----------微博评论的内容----------------------------->
        chachapinglun = (ImageView) findViewById(R.id.chacha_pinglun);
        chakangengduopinglun = (TextView) findViewById(R.id.chakangengduopinglun);
        imagepinglun = (LinearLayout) findViewById(R.id.imagepinglun);
        circleImagew = (CircleImageView) findViewById(R.id.benrentouxiangw);
        shurupl = (LinearLayout) findViewById(R.id.shurupl);
//     适配快速评论适配器
        pinglunw_liebiao = (RecyclerView) findViewById(R.id.pinglunw_liebiao);
        pinglunw_liebiao.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
//      点击事件
        shurupl.setOnClickListener(VideoPlayerActivity.this);
        chachapinglun.setOnClickListener(VideoPlayerActivity.this);
        imagepinglun.setOnClickListener(VideoPlayerActivity.this);
        chakangengduopinglun.setOnClickListener(this);

//   查看更多的控件
        listpl_yc = (RecyclerView) findViewById(R.id.listView_pinglun);
        //     适配快速评论适配器
        listpl_yc.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
//        用来切换评论
        limianpinglun = (LinearLayout) findViewById(R.id.limiandepinglun);
//        回到评论列表
        limianpinglun.setOnClickListener(this);

//        <-----------微博评论的内容----------------------------->
        quanbu = (LinearLayout) findViewById(R.id.quanbu);
        xiangxide = (LinearLayout) findViewById(R.id.video_xiangxi);
        getTitle = (TextView) findViewById(R.id.getTitle);
        pinglun1 = (LinearLayout) findViewById(R.id.pinglun1);
//       查看更多的控件
        chakangengduo = (TextView) findViewById(R.id.chakangengduo);
        jianjiexiangxi = (LinearLayout) findViewById(R.id.jianjiexiangxi);
        mingcheng_tv = (TextView) findViewById(R.id.mingcheng_tv);
        bofangnum = (TextView) findViewById(R.id.bofang_tvnum);
        jingxuangengduo = (LinearLayout) findViewById(R.id.jingxuan_gengduo);
        returnback = (LinearLayout) findViewById(R.id.video_return);
        chacha_iv = (ImageView) findViewById(R.id.chacha_iv);
        jubao_iv = (ImageView) findViewById(R.id.jubao_iv);
        pinglunshuliang = (TextView) findViewById(R.id.pinglunshuliang_tv);
        dianzanshuliang = (TextView) findViewById(R.id.dianzanshuliang);
        // bofangshuliang and bofangnum are bound to the same view id.
        bofangshuliang = (TextView) findViewById(R.id.bofang_tvnum);
        fenxiangmv = (ImageView) findViewById(R.id.fenxiang_mv);
        pingluniv = (ImageView) findViewById(R.id.pinlun_iv);
        zannumiv = (ImageView) findViewById(R.id.zannum_iv);
        shoucangiv = (ImageView) findViewById(R.id.shoucang_iv);
        bofang_tv = (TextView) findViewById(R.id.bofang_tv);
        jianjie_tv = (TextView) findViewById(R.id.jianjie_tv);
        tuijianrecycle = (RecyclerView) findViewById(R.id.tuijian_liebiao);
        tuijianrecycle.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        shangPopAnchor = findViewById(R.id.bbbbb);
        shipingbofang = (RelativeLayout) findViewById(R.id.shipingbofang);

//        全屏设置
        playOrParse = (ImageView) findViewById(R.id.video_play_playorparse);
        nowTimeTv = (TextView) findViewById(R.id.video_play_now_time);
        allTimeTv = (TextView) findViewById(R.id.video_play_all_time);
        full = (ImageView) findViewById(R.id.video_play_full);
        topTouchLL = (LinearLayout) findViewById(R.id.video_play_top_touch);
        bottomTouchLL = (LinearLayout) findViewById(R.id.video_play_bottom_touch);
        videoTouchLL = (LinearLayout) findViewById(R.id.video_play_video_touch);

//        监听事件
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, back only leaves full screen and consumes the key; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("player", "按下了返回键" + isFullScreen);
            if (!isFullScreen) {
                return super.onKeyDown(keyCode, event);
            } else {
                setFullScreen(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches every registered click by view id. Several branches read dataitem1 or call
     * player, and both are filled only by the detail response.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_return:
                if (isFullScreen) {
                    setFullScreen(false);
                } else {
                    finish();
                }
                // 继续执行下面的关闭详细介绍
            case R.id.chacha_iv:
                xiangxide.setVisibility(View.VISIBLE);
                jianjiexiangxi.setVisibility(View.GONE);
                break;
            // Reporting needs login. It passes the summary, or a placeholder when the summary is
            // empty, together with pic, title, publisher id and name, dateline, and the video URL
            // as "content".
            case R.id.jubao_iv:
                Intent intent;
                if (CommonUtils.getUserId(VideoPlayerActivity.this) != null && !CommonUtils.getUserId(VideoPlayerActivity.this).equals("")) {
                    intent = new Intent(VideoPlayerActivity.this, VideojubaoActivity.class);
                    if (!dataitem1.getSummary().equals("")) {
                        intent.putExtra("sum", dataitem1.getSummary());
                    } else {
                        intent.putExtra("sum", "暂无标题");

                    }
                    Log.i("report", "--------------------------sum--------->" + dataitem1.getSummary());
                    intent.putExtra("pic", dataitem1.getPic());
                    Log.i("report", "--------------------------pic--------->" + dataitem1.getPic());
                    intent.putExtra("title", dataitem1.getTitle());
                    intent.putExtra("member_id", dataitem1.getMember_id().toString());
                    intent.putExtra("member_name", dataitem1.getMember_name().toString());
                    intent.putExtra("dateline", dataitem1.getDateline().toString());
                    intent.putExtra("content", dataitem1.getArticle_url());

                } else {
                    intent = new Intent(VideoPlayerActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.play_btn:
                // Network state: 0 shows the offline layout, 1 asks for confirmation through
                // orderDialog, and 2 toggles play and pause directly. Any other value does
                // nothing.
                int i = NetUtils.hasNetInfoDetail(this);
                if (i == 0) {
                    nonet.setVisibility(View.VISIBLE);
                    suoyou.setVisibility(View.GONE);
                } else if (i == 1) {
                        orderDialog();
                } else if (i == 2) {
                    // Before the detail response the player is null, so only a toast is shown.
                    if (player == null) {
                        Toast.makeText(this, "该视频无法播放", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPlayBtnView.setVisibility(View.GONE);
                    ijkVideoView.setVisibility(View.VISIBLE);
                    // Starting also arms the five-second bar countdown and shows the loading
                    // dialog until onPlay closes it.
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
//            代表show延迟5秒钟消失
                        hideTouchTime = 5;
                        if (videoDialog != null) {
                            videoDialog.show();
                        }
                    }
                }
                break;
            case R.id.fenxiang_mv:
                showShare();
                break;
            case R.id.pinlun_iv:
                Intent intentpinglun = new Intent(this, PinglunActivity.class);
                intentpinglun.putExtra("Aid", dataitem1.getAid());
                intentpinglun.putExtra("userid", userid);
                startActivity(intentpinglun);
                break;
            case R.id.zannum_iv:
                dianzan();
                break;
            case R.id.shoucang_iv:
                showPopupwindow(shoucangiv);
                break;
            case R.id.gerentouxiang:
                Intent fabuzheintent=new Intent(this, HuiyuanuploadActivity.class);
                fabuzheintent.putExtra("userid",dataitem1.getMember_id());
                startActivity(fabuzheintent);
                break;
            case R.id.geren_dingyue:
                dingyue();
                break;
            case R.id.imageViewdashang:
                // The reward icon pauses playback and opens DashangActivity with the aid.
                player.pause();
                Intent dashangintent = new Intent(this, DashangActivity.class);
                dashangintent.putExtra("aid", aid);
                startActivity(dashangintent);
                break;
            case R.id.jingxuan_gengduo:
                // Loads the next page of featured videos into the same list.
                jingxuangengduo();
                break;
            case R.id.gengduodeshipingtuijian:
                Intent gengduotuijian=new Intent(this,TuijianActivity.class);
                gengduotuijian.putExtra("catid",catid);
                startActivity(gengduotuijian);
                break;
            case R.id.chakangengduo:
                Intent gengduotuijian1=new Intent(this,TuijianActivity.class);
                gengduotuijian1.putExtra("catid",catid);
                startActivity(gengduotuijian1);
                break;
//         点击快速回复
            case R.id.shurupl:
                Intent intentpinglun1 = new Intent(this, PinglunActivity.class);
                intentpinglun1.putExtra("Aid", dataitem1.getAid());
                intentpinglun1.putExtra("userid", userid);
                startActivity(intentpinglun1);

                break;

//      切换查看更多热评
            case R.id.chakangengduopinglun:
                // Switches between the main content and the expanded comment panel; chacha_pinglun
                // switches back.
                quanbu.setVisibility(View.GONE);
                imagepinglun.setVisibility(View.VISIBLE);
                break;
            case R.id.chacha_pinglun:
                quanbu.setVisibility(View.VISIBLE);
                imagepinglun.setVisibility(View.GONE);
                break;
//                跳转到评论列表
            case R.id.limiandepinglun:
                // Opens the full comment list and finishes this page.
                Intent intentlimianpinglun = new Intent(this, PinglunActivity.class);
                intentlimianpinglun.putExtra("Aid", dataitem1.getAid());
                intentlimianpinglun.putExtra("userid", userid);
                startActivity(intentlimianpinglun);
                finish();
                break;
//                点击视频显示进度条
            case R.id.video_play_video_touch:
                Log.e("player", "点击了视频");
                // Bars are faded in only when the countdown has reached 0, meaning they are
                // hidden. Every tap resets the countdown to 5, so the bars stay about five more
                // seconds.
                if (hideTouchTime == 0) {
                    setShowAnimation(topTouchLL);
                    setShowAnimation(bottomTouchLL);
                }
                hideTouchTime = 5;
                break;
//                点击播放按钮
            case R.id.video_play_playorparse:
                // Unlike play_btn, this icon checks neither the network nor whether player is
                // null.
                if (player.isPlaying()) {
                    player.pause();
                    playOrParse.setImageResource(R.drawable.biz_video_play);
                } else {
                    player.start();
                    playOrParse.setImageResource(R.drawable.biz_video_pause);
                }
                break;
            case R.id.video_play_full:
                // Flips between portrait and full-screen landscape.
                setFullScreen(isFullScreen ? false : true);
                break;
            default:
                break;
        }
    }

    //切换全屏播放
    private void setFullScreen(boolean full) {
        // Portrait mode clears the translucent navigation flag, locks portrait, and sets the video
        // area to 200 dp high. Landscape mode adds the flag, locks landscape and makes the area
        // fill its parent.
        if (!full) {
            isFullScreen = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The cast requires shipingbofang to sit inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shipingbofang.getLayoutParams();
            int width = CommonUtils.dip2px(this, 200);
            layoutParams.height = width;
            shipingbofang.setLayoutParams(layoutParams);
        } else {
            isFullScreen = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // ******************放大******************/
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shipingbofang.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            shipingbofang.setLayoutParams(layoutParams);
        }
    }

    //关注按钮的点击处理
    private void dingyue() {
        // Toggles following the publisher based on guanzu. Success updates the icon, the flag and
        // the fan count by one, parsed from the label; for example, "20" becomes "21". Any
        // exception thrown here is caught by the outer try and logged.
        try {
            dialog.show();
            if (dataitem1.getGuanzu() == 0) {
                // Following oneself is blocked by comparing the stored user id with the publisher
                // id, and a message dialog is shown instead.
                if (mapguanzhu.get("guserid").equals(mapguanzhu.get("gitemid"))) {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this);
                    builder.setIcon(R.drawable.load_before2);
                    builder.setTitle("钓友提示：");
                    builder.setMessage("          自己不能关注自己");
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // The follow URL takes the user id and the publisher as friendid, both taken
                    // from mapguanzhu.
                    StringRequest stringRequestguanzhu = new StringRequest(Method.GET, NetworkConstant.VIDEO_TIANJIAGUANZHU + mapguanzhu.get("guserid") + "&friendid=" + mapguanzhu.get("gitemid"), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            String s1 = Settings.decode(s);
                            Log.e("info", "返回：" + s1);
                            try {
                                JSONObject jsonObject = new JSONObject(s1);
                                String staus = jsonObject.getString("state");
                                // Only state "success" counts as followed.
                                if (staus.equals("success")) {
                                    Toast.makeText(VideoPlayerActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                    dingyue.setImageResource(R.drawable.quxiaodingyue);
                                    dataitem1.setGuanzu(1);
                                    // The fan count text is parsed, so it must hold a plain
                                    // integer, as the detail response's friendcount does.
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
                            Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    requestQueue.add(stringRequestguanzhu);
                }
            } else if (dataitem1.getGuanzu() == 1) {
                // Unfollow uses its own URL with the same parameters; its success and failure
                // branches both close the loading dialog.
                StringRequest stringRequestquxiao = new StringRequest(Method.GET, NetworkConstant.VIDEO_QUXIAOGUANZHU + mapguanzhu.get("guserid") + "&friendid=" + mapguanzhu.get("gitemid"), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String s1 = Settings.decode(s);
                        Log.e("info", "返回：" + s1);
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            String staus = jsonObject.getString("state");
                            // On success the count goes down by one and guanzu returns to 0, so
                            // the next tap follows again.
                            if (staus.equals("success")) {
                                Toast.makeText(VideoPlayerActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                                String num = fensishiliang.getText().toString();
                                int nums = Integer.parseInt(num) - 1;
                                fensishiliang.setText(String.valueOf(nums));
                                dialog.dismiss();
                                dingyue.setImageResource(R.drawable.dingyue);
                                dataitem1.setGuanzu(0);
                            } else {
                                Toast.makeText(VideoPlayerActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                requestQueue.add(stringRequestquxiao);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }

    }

    /**
     * Non-cancelable dialog saying the video cannot load; both buttons finish this page and close
     * the dialog.
     */
    private void showTip() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        bt_cancel.setText("返回上一级");
        bt_sure.setText("关闭");

        text.setText("该视频无法加载");

        // Both buttons do the same thing; only their labels differ.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                mDialog.dismiss();
            }
        });
    }

    /**
     * 加载更多精选视频
     */
    private void jingxuangengduo() {
        // The start offset grows by 6 before the request, so successive calls ask for firstpage 6,
        // 12, 18 and so on, each with lastpage 3.
        jingxuan = jingxuan + 6;
        dialog.show();
        // The reply is appended to datajingxuan and shown through the adapter that the first
        // featured response created.
        StringRequest stringRequest2 = new StringRequest(Method.GET, NetworkConstant.VIDEO_JINGXUANF + catid + "&firstpage=" + jingxuan + "&lastpage=" + 3 + "&dragonuser_id=" + 1, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String s1 = Settings.decode(s);

                // The loading dialog closes as soon as the decoded text is non-null, before
                // parsing.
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
                    // Refreshes the existing adapter instead of creating a new one, so earlier
                    // items and the click listener stay.
                    adapterjingxuan.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest2);
    }

    /**
     * 点赞
     */
    private void dianzan() {
//        点赞的网络请求
        dianzan = new Dianzan();
        // Login is needed; otherwise LoginActivity opens and no request is sent.
        if (CommonUtils.getUserId(VideoPlayerActivity.this) == null || CommonUtils.getUserId(VideoPlayerActivity.this).equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
//根据userid点赞
        Log.e("info", "-----------user>" + userid);
        // Page-level like: dtype=1 with the video's aid as dsourid. The server decides whether the
        // call adds or removes the like.
        StringRequest stringRequest1 = new StringRequest(Method.GET, NetworkConstant.VIDEO_DISNZAN + CommonUtils.getUserId(VideoPlayerActivity.this) + "&dsourid=" + aid + "&dtype=1" + "&theme_id=" + 1, new Response.Listener<String>() {
                    Datadianzan datadianzans = null;

                    @Override
                    public void onResponse(String s) {
                        String s3 = Settings.decode(s);
                        Log.e("info", "返回：" + s3);
                        try {
                            JSONObject jsonObject = new JSONObject(s3);
                            Log.e("info", s3);
                            dianzan.setCode(jsonObject.getInt("code"));
                            datadianzans = new Datadianzan();
                            JSONObject js = jsonObject.getJSONObject("data");
                            datadianzans.setMeg(js.getString("meg"));
                            datadianzans.setTypedele(js.getInt("typedele"));
                            dianzan.setDatadianzan(datadianzans);
                            dianzan.setError(jsonObject.getInt("error"));
                            dianzan.setInfo(jsonObject.getString("info"));
                            dianzan.setState(jsonObject.getString("state"));
                            if (dianzan.getCode() == 200) {
                                // typedele 1 means removed and 0 means added. The count label
                                // moves by one; for example, "12" becomes "11" or "13".
                                if (datadianzans.getTypedele() == 1) {
                                    String num = dianzanshuliang.getText().toString();
                                    int zan = Integer.parseInt(num) - 1;
                                    dianzanshuliang.setText(String.valueOf(zan));
                                    zannumiv.setImageResource(R.drawable.xin);
                                    Toast.makeText(VideoPlayerActivity.this, "您取消了点赞", Toast.LENGTH_SHORT).show();
                                } else if (datadianzans.getTypedele() == 0) {
                                    zannumiv.setImageResource(R.drawable.zan);
                                    String num = dianzanshuliang.getText().toString();
                                    int zan = Integer.parseInt(num) + 1;
                                    dianzanshuliang.setText(String.valueOf(zan));
                                    Toast.makeText(VideoPlayerActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(VideoPlayerActivity.this, "连接网络失败", Toast.LENGTH_SHORT).show();
                        Log.e("info", "连接错误");
                        dialog.dismiss();

                    }
                }
        );
        requestQueue.add(stringRequest1);
    }

    /**
     * 显示详细介绍
     *
     * @param view
     */
    public void jianjie(View view) {
        // Shows the expanded introduction and hides the collapsed header; chacha_iv does the
        // reverse. The View parameter lets it serve as a click handler.
        xiangxide.setVisibility(View.GONE);
        jianjiexiangxi.setVisibility(View.VISIBLE);
    }

    /**
     * 数据收藏
     */
    public void insert(String aid) {
        ContentValues values = new ContentValues();
        values.put("aid" + aid, aid);
        boolean isSuccess = dbManager.insert(values);
        if (isSuccess) {
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "收藏失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void delete(String aid) {
        // Deletes the rows whose aid column equals the argument and shows a toast based on the
        // boolean result.
        boolean isSuccess = dbManager.delete("aid= ?", new String[]{aid});
        if (isSuccess) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
        }

    }

    public boolean query(String aid) {
        Cursor cursor = dbManager.query(null, "aid = ?", new String[]{aid});

        return (cursor.equals("") || cursor == null);


    }

    /**
     * 赞赏
     */
    public void goShang() {
        // Shows the loading dialog. When online, it sends an asynchronous GET with the user id,
        // stypeid 1, ssour=aid and sjine=shangMoney; a reply with state "success" goes to the
        // handler as message 8, which opens PayDialog. When offline, it shows a toast and closes
        // the dialog.
        dialog.show();
        if (NetUtils.hasNetInfo(this)) {
            // The URL is built directly from shangMoney, so whatever showOtherJine stored goes out
            // as the amount.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_SHANG + "&menber_id=" + CommonUtils
                            .getUserId(this) + "&stypeid=" + "1" +
                            "&ssour=" + aid + "&sjine=" + shangMoney
                    , new OkHttpClientManager.ResultCallback<ForumShangBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(ForumShangBean response) {
                            dialog.dismiss();
                            // A null reply or any other state only closes the dialog, with no
                            // message.
                            if (response != null) {
                                if (response.state.contentEquals("success")) {
                                    // obtainMessage(8, data) ties the reply data to the handler,
                                    // so PayDialog opens on the main thread.
                                    handler.obtainMessage(8, response.data).sendToTarget();
                                }
                            }
                        }
                    });
        } else {
            // The offline message comes from the net_failed string resource.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer loop sees the flag on its next wake-up, within about a second, and exits.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the page pauses playback and shows the centre play button again.
        super.onPause();
        Log.e("player", "activity暂停");
        try {
            // The catch covers the case where the detail response has not arrived yet and player
            // is still null.
            player.pause();
            mPlayBtnView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("", Log.getStackTraceString(e));
        }
    }

    private void showShangPopWindow() {
        // Stops the player, then waits 300 ms on the calling thread before building the reward
        // popup.
        player.stop();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        View vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_detail_shang, null);
        // A full-width, content-high focusable popup.
        popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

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


        // The first preset is selected by default, so shangMoney starts as "1".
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

        // "Other" closes this popup and asks for a custom amount in showOtherJine, which submits
        // directly.
        shangOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                showOtherJine();
            }
        });
        // Submits with the amount chosen so far, then closes the popup.
        shangCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShang();
                popWindow.dismiss();
            }
        });


        //设置背景变暗
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the page to 50% alpha behind the popup; the dismiss listener sets alpha back to 1.0
        // and clears the dim flag.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        //设置PopupWindow可获取焦点
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow退出事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from the close button, submit, "other" or an
                // outside touch.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        //设置软键盘不会挡着PopupWindow
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom of the window, using view as the anchor for the window token.
        popWindow.showAtLocation(
                view,
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 赞赏金额变色
     *
     * @param shangIndex
     */
    public void shangChosen(int shangIndex) {
        // Resets all six options to red text on white, then highlights the chosen one. Index 0 to
        // 4 sets shangMoney to "1", "3", "5", "10" or "50". Index 5 only highlights "other" and
        // keeps the amount, and any other index leaves nothing highlighted.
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


        // Each case keeps the label and the stored amount in step.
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
            // shangMoney keeps its previous value here.
            case 5:
                shangOther.setTextColor(getResources().getColor(R.color.white));
                shangOther.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                break;
            default:
                break;
        }
    }

    private void showShare() {
        // Starts ShareActivity with the share URL, title, aid, summary, picture and content from
        // dataitem1, so it relies on the detail response.
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("url",dataitem1.getFenxiangurl());
        shareIntent.putExtra("neirong_title", dataitem1.getTitle());
        shareIntent.putExtra("share_goods_id", dataitem1.getAid());
        shareIntent.putExtra("shareType", "【视频】");
        shareIntent.putExtra("content", dataitem1.getSummary()); //简介
        shareIntent.putExtra("pic", dataitem1.getPic());//图片

        // Fixed extras for a video share: informType "2", type "3", empty ids and original state,
        // and share_privacy "0"; neirong_url also carries the picture.
        shareIntent.putExtra("informType","2");
        shareIntent.putExtra("type","3");
        shareIntent.putExtra("share_id","");
        shareIntent.putExtra("share_boss_id","");
        shareIntent.putExtra("original_state","");
        shareIntent.putExtra("share_content",dataitem1.getContent());
        shareIntent.putExtra("share_privacy","0");
        shareIntent.putExtra("neirong_url", dataitem1.getPic());
        startActivity(shareIntent);

    }



    private void orderDialog() {
        // Confirmation for playing over a mobile connection, not cancelable by an outside touch.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("正在使用移动网络，是否继续观看？");
        bt_cancel.setText("我选择去钓鱼");
        bt_sure.setText("土豪随意");
        // Cancel only closes the dialog; the video stays paused.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Confirm does the same as play_btn's start branch: it hides the play button, shows the
        // video, starts playback, arms the countdown and shows the loading dialog.
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Hiding the centre button first keeps it from covering the video while it
                // buffers.
                mPlayBtnView.setVisibility(View.GONE);
                ijkVideoView.setVisibility(View.VISIBLE);
                player.start();
//            代表show延迟5秒钟消失
                hideTouchTime = 5;
                if (videoDialog != null) {
                    videoDialog.show();
                }
            }
        });

    }

    private void showOtherJine() {
        // Dialog with a text field for a custom reward amount.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_edit_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        final EditText editText = (EditText) layoutView.findViewById(R.id.edit_money);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text is stored as shangMoney as typed and submitted at once
                // through goShang.
                String str = editText.getText().toString();
                // An empty entry only shows a toast; the dialog closes in both cases.
                if (!"".equals(str) && str != null) {
                    shangMoney = str;
                    goShang();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入打赏金额", Toast.LENGTH_LONG).show();
                }
                mDialog.dismiss();
            }
        });

    }
}
