/*
 * Sets up process-wide services once when the app process starts: image loading, push
 * registration, a shared Volley queue and Gson parser, Baidu location, the WeChat, QQ and Weibo
 * SDKs, MultiDex and RongCloud IM. onCreate then fetches agreement data and requests the RongCloud
 * token, which leads to the IM connection. Many public static fields are shared state that other
 * screens read and write. The static helpers getRequestQueue, getGson, getXieyiMsg and
 * connectRongCloud depend on onCreate having created requestQueue and gson first. Incoming IM
 * messages go through MyReceiveMessageListener, which records friend and group requests, inserts
 * system messages and posts a notification that opens MainActivity; location fixes go through
 * MyLocationListener into currentLocation and HomeFragment's handler.
 */
package com.telnovex.www.dytx;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.activity.personal.settings.ModifyPwdActivity;
import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;
import com.telnovex.www.dytx.beans.XieyiBean;
import com.telnovex.www.dytx.chat.ChatFragment2;
import com.telnovex.www.dytx.chat.CheckHasNoReadMsgThread;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.HomeFragment;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.weather.LocationService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用入口：初始化Fresco、图片加载、极光推送、百度定位、微信/QQ/微博、融云聊天等
 */
public class Applications extends Application {
    /**
     * Created in onCreate; getXieyiMsg and connectRongCloud add their requests to it, so they must
     * not run before onCreate has set it.
     */
    private static RequestQueue requestQueue;
    /**
     * Shared parser created in onCreate and returned by getGson; getXieyiMsg uses it to map the
     * agreement response onto XieyiBean.
     */
    private static Gson gson;
    /**
     * Filled with the application's package name in onCreate and returned by getIMKitPackageName,
     * which gives null before that.
     */
    private static String pagename;
    public static int WX_TYPE = -1;
    /**
     * 微信---这个方法在Application中初始化
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Created and registered with WX_APP_ID in registerWX during onCreate, then read statically by
     * other code.
     */
    public static IWXAPI iwxapi;
    /**
     * 新浪微博
     */
    public static final String WB_APP_KEY = "YOUR_WB_APP_KEY";
    /**
     * qq登录
     */
    public static Tencent mTencent;
    public static String RongCloudToken;
    /**
     * 这个参数是用来记录 论坛内容 首页的 区域变更的
     */
    public static String homeForumAreaName = "";
    /**
     * 这个参数是用来记录 论坛列表 区域变更的
     */
    public static String forumListAreaName = "";
    /**
     * Log tag used by every Log call in this class and its inner classes.
     */
    private static String Tag = "Applications";
    /**
     * 商品列表数据是否格式(默认矩阵)
     */
    public static int productListStyle = 1;
    /**
     * 商城订单tag，目前（待支付，待发货，待收货，待评论）
     */
    public static String orderTypeShop = "";
    /**
     * 订单类型（vip金币订单、打赏货到付款订单、二手订单）
     */
    public static String orderType = "";
    /**
     * 支付方式 (余额支付、vip支付、打赏支付、二手支付、打赏货到付款)
     */
    public static String payType = "";
    /**
     * 获取从宝贝id获取打赏用户返回的结果
     */
    public static String rqResult = "";
    /**
     * 已经在这个界面中点过赞的对象
     */
    public static Set<String> set = new TreeSet<>();
    /**
     * 是否已经连接融云
     */
    public static boolean hasConnectRongCloud = false;
    /**
     * 我在融云中的id
     */
    public static String myRongCloudID = "";
    /**
     * 我在融云中的用户名称
     */
    public static String myRongCloudName = "";
    /**
     * 我在融云中的头像地址
     */
    public static String myRongCloudUrl = "";
    /**
     * 我的地址
     */
    public static BDLocation currentLocation = null;
    public static boolean hasSendToHome = false;
    /**
     * vip会员标签
     */
    public static List<MemberBiaoqianBean> biaoqianBeen;
    /**
     * 存放APP中所有图片
     */
    public static List<Bitmap> bitmapList;
    /**
     * app中的所有协议的数据
     */
    public static List<XieyiBean.Data> xieyiData;
    /**
     * Opened on the "addFriendshistory" file; onReceived writes key "msg" plus the sender id as
     * true for each incoming friend request.
     */
    public static SharedPreferences sp;
    /**
     * 当发布二手时，当前的数据的内容部分的快捷选择项
     */
    public static int goods_type;
    /**
     * Taken from the system vibrator service in onCreate.
     */
    public Vibrator mVibrator;
    //-------------------------------------百度地图定位用到的----------------------------------------------
    public static LocationService locationService;
    /**
     * Created in registerBaiduMap and registered with locationService, so every fix that service
     * reports reaches onReceiveLocation.
     */
    public static MyLocationListener mMyLocationListener;
    /**
     * Starts from locationService's default options and is then adjusted in registerBaiduMap
     * before being applied.
     */
    public LocationClientOption option;
    /**
     * attachBaseContext runs before onCreate and sets this to true only if MultiDex.install there
     * returns without an exception; onCreate reads it to decide whether to install again.
     */
    private boolean hasMultiDexInstall = false;
    /**
     * Holds group join requests under "rqb" plus the applicant id (a flag) and "rqs" plus the
     * applicant id (the raw notification JSON), both written in onReceived.
     */
    public SharedPreferences groupSp;

    /**
     * 创建的app
     */
    @Override
    public void onCreate() {
        // The framework's own setup has to run before any library is initialised with this
        // context.
        super.onCreate();
        //----------------------初始化Fresco框架
        Fresco.initialize(this);
        // Opens the "iscun" preferences file with private mode.
        getSharedPreferences("iscun", MODE_PRIVATE);
        //----------------------初始化添加好友引发的请求
        groupSp = getSharedPreferences("group_request", MODE_PRIVATE);
        // Stored in the static field so the inner message listener can write friend-request flags
        // without a context.
        sp = getSharedPreferences("addFriendshistory", MODE_PRIVATE);
        //----------------------初始化极光推送
        JPushInterface.setDebugMode(true);
        // The push SDK is initialised before the registration id is read from it on the next line.
        JPushInterface.init(this);
        String registrationId = JPushInterface.getRegistrationID(this);//极光获取用户唯一标识
        SharedPreferences share = getSharedPreferences("usernew", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // The id is written to "usernew" under "registration" only when the push SDK returned a
        // non-empty value, so an id saved on an earlier launch is kept if none is available yet;
        // commit writes it synchronously.
        if (registrationId != null && !registrationId.equals("")) {
            editor.putString("registration", registrationId);
            editor.commit();
        }
        Log.e(Tag, "registrationId=" + registrationId);
        // This local set hides the static field of the same name, so the tag "dytx" is sent to the
        // push SDK without touching the static liked-items set; the null callback means the result
        // is not observed.
        Set<String> set = new HashSet<>();
        set.add("dytx");
        JPushInterface.setTags(this, set, null);
        //--------------------初始化网路请求框架
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        gson = new Gson();
        pagename = this.getApplicationInfo().packageName;

        // Failed loads show load_before2, images are cached on disk but not in memory, and RGB_565
        // stores 2 bytes per pixel instead of 4, so a 1000 by 1000 image takes about 2 MB rather
        // than 4 MB.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //图片显示失败时显示图片
                .showImageOnFail(R.drawable.load_before2)
                //是否把图片缓存到内存中,默认false
                .cacheInMemory(false)
                //是否将图片缓存至sdcard
                .cacheOnDisk(true)
                //图片的编码
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Four loader threads at below-normal priority, LIFO order so the most recently requested
        // image loads first, a memory cache of 60 percent of the app's available memory, and a
        // disk cache capped at 50 * 1024 * 1024 = 52,428,800 bytes and at 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(4)
                .defaultDisplayImageOptions(options)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSizePercentage(60)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .imageDecoder(new BaseImageDecoder(true))
                .build();
        // The global loader must be initialised here before any screen asks ImageLoader to display
        // an image.
        ImageLoader.getInstance().init(config);

        //------------------------------------百度地图定位用到的---------------------------------------------
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Must run before startLocationService, which calls start on the locationService this
        // creates.
        registerBaiduMap();
        //--------------------------------------注册微信------------------------------------------------
        registerWX();
        //--------------------------------------注册qq--------------------------------------------------
        registerQQ();
        registerWeibo();
        //------------------------------------开启MultiDex模式--------------------------------------------
        if (!hasMultiDexInstall) {
            MultiDex.install(this);
        }
        //----------------------------------------初始化融云聊天IM----------------------------------------
        RongIM.init(this);
        //-------------------------------------连接融云-----------------------------------------------
        connectRongCloud(CommonUtils.getToken(this));
        //--------------------------------------消息监听-----------------------------------------------
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        // Fires the agreement request; the result arrives later on Volley's callback and fills
        // xieyiData.
        getXieyiMsg();
        //--------------------------------------连接状态监听-----------------------------------------------
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                Log.e(Tag, "状态改变");
                // The status is matched on its integer value; every case only logs except 3, whose
                // handling is described below.
                switch (connectionStatus.getValue()) {
                    case 0:
                        Log.e(Tag, "登陆成功");
                        break;
                    case 1:
                        Log.e(Tag, "正在登陆");
                        break;
                    case 2:
                        Log.e(Tag, "断开连接");
                        break;
                    case 3:
                        Log.e(Tag, "其他地方登陆");
                        // Value 3, logged as logged in elsewhere, sends message 8 to
                        // HomeFragment's handler. It is sent only when HomeFragment.instance is set
                        // when the status arrives.
                        if (HomeFragment.instance != null) {
                            HomeFragment.instance.handler.sendEmptyMessage(8);
                        }
                        break;
                    case 4:
                        Log.e(Tag, "token不对");
                        break;
                    case 5:
                        Log.e(Tag, "服务器无效");
                        break;
                    case 6:
                        Log.e(Tag, "用户被限制");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 登录异常提示框
     */
    private void showLoginOut(String title, String canceltext, String suretext) {
        // Builds the same dialog layout as showTip, but on the base context; cancelling retries
        // the RongCloud connection with the token from CommonUtils.getToken, and confirming opens
        // ModifyPwdActivity.
        final Dialog mDialog = new Dialog(getBaseContext(), R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its texts are filled; the views belong to layoutView, so
        // setting them afterwards still updates what is displayed.
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView
                .findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(canceltext);
        bt_sure.setText(suretext);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Repeats the whole token request and connect sequence of connectRongCloud.
                Applications.connectRongCloud(CommonUtils.getToken(Applications.this.getBaseContext()));
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
                startActivity(new Intent(getBaseContext(), ModifyPwdActivity.class));
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate; a failed install is ignored here and leaves
        // hasMultiDexInstall false, so onCreate tries once more.
        super.attachBaseContext(base);
        try {
            MultiDex.install(base);
            hasMultiDexInstall = true;
        } catch (Exception e) {

        }
    }

    public void  registerBaiduMap(){
        // A single service instance is kept statically so startLocationService and the listener
        // share it.
        locationService = new LocationService(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        option = locationService.getDefaultLocationClientOption();
        // High accuracy mode lets the SDK combine GPS and network positioning.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");  //配置GPS坐标对象(BD09LL百度经纬度坐标、GCJ02国测局经纬度坐标、WGS84全球GPS经纬度坐标)
        // With 10000 ms, which is at least 1000, the SDK repeats a fix every 10 seconds until
        // locationService.stop() is called in the listener.
        option.setScanSpan(10000);  //定位间隔时间，定位SDK内部是一个service，并放到了独立进程。设置定位的间隔，单位ms。超过（含）1000为循环定位，小于1000的（含）的数值为手动定位一次。
        option.setLocationNotify(false); // 关闭定位通知
        option.setOpenGps(true);  //打开GPS模块
        locationService.setLocationOption(option);
        // The listener is attached before any start call, so the first fix is not missed.
        locationService.registerListener(mMyLocationListener); //注册监听
        //-------------------------------------注册百度地图-------------------------------------------------
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 开启定位
     */
    public void startLocationService(){
        // Location starts regardless of GPS state; the tip below only warns that accuracy suffers,
        // since network positioning can still report a fix.
        locationService.start();
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsOpen) {
            showTip("您没有打开位置信息，将影响定位精度！", "取消", "马上打开");
        }
    }

    private void showTip(String title, String canceltext, String suretext) {
        // The dialog is attached to MainActivity.instance, so this only works while that activity
        // has set its static instance; the layout itself is inflated with the application context.
        final Dialog mDialog = new Dialog(MainActivity.instance, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView
                .findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(canceltext);
        bt_sure.setText(suretext);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
                // Opens the system location settings screen; FLAG_ACTIVITY_NEW_TASK is required
                // because startActivity is called on the Application, not on an Activity.
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * Passed to every insertMessage call in onReceived; on success the returned object is cast to
     * Message and its send status set to SENT, and on failure it only logs.
     */
    RongIMClient.ResultCallback callback = new RongIMClient.ResultCallback() {
        @Override
        public void onSuccess(Object o) {
            Log.e(Tag, "回调成功");
            Message message = (Message) o;
            message.setSentStatus(Message.SentStatus.SENT);

        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            Log.e(Tag, "回调失败");
        }
    };

    /**
     * 获取协议信息
     */
    public static void getXieyiMsg() {
        // Issues a GET to the agreement endpoint through the shared queue; xieyiData is replaced
        // only when the parsed code is 200, so any other code or a network error leaves the
        // previous value, which is null until the first success.
        String url = NetworkConstant.GETXIEYIMSG;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(Tag, "获取协议返回：" + response);
                XieyiBean bean = gson.fromJson(response, XieyiBean.class);
                if (bean.getCode() == 200) {
                    xieyiData = bean.getData();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "获取协议连接失败");
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * 注册微信
     */
    public void registerWX() {

        // The API object is created with the app id, then registerApp registers that same id with
        // the WeChat client.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }

    /**
     * 注册qq登录
     */
    private void registerQQ() {
        // Creates the QQ SDK instance that other code reads from mTencent.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * 注册新浪微博分享
     */
    private void registerWeibo() {
        // Installs the Weibo SDK with the app key, the default OAuth redirect page and the
        // requested scope list.
        WbSdk.install(this, new AuthInfo(this, WB_APP_KEY, "https://api.weibo.com/oauth2/default.html",
                "login,repost,destory,update,upload"));
    }

    /**
     * Returns null until onCreate has created the queue.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Returns null until onCreate has created the parser.
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * Formats in the device's default time zone with a new formatter on each call; for example
     * ("yyyy-MM-dd HH:mm", 0L) gives "1970-01-01 08:00" on a UTC+8 device, and a null millSec
     * throws NullPointerException when it is unboxed.
     */
    public static String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * 弹出键盘
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        // The context is used only to look up the input method service; both calls below request
        // the soft keyboard for mEditText with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭键盘
     */
    public static void closeKeybord(View view, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides whatever keyboard is attached to the view's window; flag 0 hides it whether it was
        // shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * Returns the package name captured in onCreate.
     */
    public static String getIMKitPackageName() {
        return pagename;
    }

    /**
     * 连接融云
     *
     * @param key
     */
    public static void connectRongCloud(String key) {
        // Copied into a final local so the anonymous getParams override below can capture it.
        final String token = key;
        String url = NetworkConstant.GETUSERTOKEN;
        Log.e(Tag, "请求url:" + url);
        // POSTs the form fields from getParams; the success listener parses the user data and then
        // connects to RongCloud with the returned token.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The body is passed through Settings.decode before it is parsed as JSON.
                        String decode = Settings.decode(s);
                        Log.e(Tag, "获取token返回：" + decode);
                        try {
                            // getString returns a nested object's JSON text as well as a plain
                            // string, so "data" may arrive either as an object or as a string
                            // holding JSON; both are parsed again here.
                            String dataStr = new JSONObject(decode).getString("data").toString();
                            JSONObject jsonObject = new JSONObject(dataStr);
                            // The three member fields below are assigned before connect starts, so
                            // they keep these values even if the connection later fails.
                            final String result = jsonObject.get("rong_token").toString();
                            Log.e(Tag, "得到的token");
                            Applications.myRongCloudID = jsonObject.getString("member_id");
                            Applications.myRongCloudName = jsonObject.getString("member_name");
                            Applications.myRongCloudUrl = jsonObject.getString("member_avatar");
                            RongIM.connect(result, new RongIMClient.ConnectCallback() {
                                @Override
                                public void onTokenIncorrect() {
                                    Log.e(Tag, "Connect Token 失效的状态处理，需要重新获取 Token");
                                }

                                @Override
                                public void onSuccess(String s) {
                                    Log.e(Tag, "连接融云成功" + s);
                                    // Only set on a successful connect; nothing in this class
                                    // resets it to false.
                                    hasConnectRongCloud = true;
                                    // 开启消息提醒
                                    RongIM.getInstance().enableNewComingMessageIcon(true);
                                    // Together with the line above, this turns on the library's
                                    // new-message and unread-message icons once the connection is
                                    // up.
                                    RongIM.getInstance().enableUnreadMessageIcon(true);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // Connection errors are only logged; a retry happens only
                                    // through showLoginOut's cancel button.
                                    Log.e(Tag, "——onError—-" + errorCode);
                                }
                            });

                        } catch (JSONException e) {
                            // A missing key stops parsing at that point: connect is not called and
                            // only the member fields assigned before the failing key keep their
                            // new values.
                            e.printStackTrace();
                            Log.e(Tag, "获取融云数据解析失败：" + Log.getStackTraceString(e));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "获取token连接错误");
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // 用post方法向服务器传递的数据以此来传递
                Map<String, String> map = new HashMap<>();
                // The caller's key is sent as "key", together with the constant field "sub" =
                // "OK".
                map.put("key", token);
                map.put("sub", "OK");
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * 消息监听的接口
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        /**
         * 收到消息的处理。
         *
         * @param message 收到的消息实体。
         * @param left    剩余未拉取消息数目。
         * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
         */
        @Override
        public boolean onReceived(final Message message, int left) {
            Log.e(Tag, "融云消息监听:" + message.toString() + "  数量:" + left);
            // Both stay empty when the message carries no user info or its type is not matched
            // below.
            String notifyId = "";
            String notifyMsg = "";
            MessageContent messageContent = message.getContent();
            Log.e(Tag, "消息类型=" + messageContent.toString());
            Intent jIntent = new Intent(getApplicationContext(), MainActivity.class);
            // Defaults to ":" so the notification text still reads ":" plus the message summary
            // when no name is found.
            String notifyName = ":";
            try {
                // A message without user info throws here; the empty catch keeps the defaults and
                // processing continues.
                notifyId = messageContent.getUserInfo().getUserId();
                notifyName = getUserNameById(notifyId);
            } catch (Exception e) {
            }
            // The chat-like types (text, image, voice, rich content, location and information
            // notices) add talkId and talkName extras; the other types leave the intent without
            // them, so tapping opens MainActivity with no conversation target.
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                Log.e(Tag, "文本消息1:" + textMessage.getContent());
                notifyMsg = textMessage.getContent();
                jIntent.putExtra("talkId", notifyId);
                jIntent.putExtra("talkName", notifyName);
            } else if (messageContent instanceof ImageMessage) {//图片信息
                ImageMessage imageMessage = (ImageMessage) messageContent;
                Log.e(Tag, "图片消息:" + imageMessage.getRemoteUri());
                notifyMsg = "[图片]";
                jIntent.putExtra("talkId", notifyId);
                jIntent.putExtra("talkName", notifyName);
            } else if (messageContent instanceof VoiceMessage) {//语音消息
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                Log.e(Tag, "语言消息:" + voiceMessage.getUri().toString());
                notifyMsg = "[语音]";
                jIntent.putExtra("talkId", notifyId);
                jIntent.putExtra("talkName", notifyName);
            } else if (messageContent instanceof RichContentMessage) {//图文消息
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                Log.e(Tag, "图文消息:" + richContentMessage.getContent());
                notifyMsg = "[图文]";
                jIntent.putExtra("talkId", notifyId);
                jIntent.putExtra("talkName", notifyName);
            } else if (messageContent instanceof LocationMessage) {//位置信息
                LocationMessage locationMessage = (LocationMessage) messageContent;
                Log.e(Tag, "位置信息:");
                notifyMsg = "[位置信息]";
                jIntent.putExtra("talkId", notifyId);
                jIntent.putExtra("talkName", notifyName);
            } else if (messageContent instanceof ContactNotificationMessage) {//联系人（好友）操作通知消息
//--------------------------------增加好友-------------------------------------------------------------------
                ContactNotificationMessage contactMessage = (ContactNotificationMessage) messageContent;
                // The source is the requester and the target is this user.
                String hisid = contactMessage.getSourceUserId();
                String myid = contactMessage.getTargetUserId();
                Log.e(Tag, "加好友信息" + hisid + "  " + myid);
                notifyMsg = "[好友请求]";
                // Flags the requester so other screens can tell a request from that id arrived;
                // commit writes it synchronously.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("msg" + contactMessage.getSourceUserId(), true);
                editor.commit();
                // Inserts a notice into the SYSTEM conversation keyed by the requester id, using
                // that id as both target and sender.
                InformationNotificationMessage message1 = InformationNotificationMessage.obtain("请求添加您为好友");
                Log.e(Tag, "message==null" + (message1 == null));
                RongIM.getInstance().insertMessage(Conversation.ConversationType.SYSTEM, hisid, hisid, message1, callback);

                Log.e(Tag, "联系人（好友）操作通知消息:" + contactMessage.getMessage());
            } else if (messageContent instanceof ProfileNotificationMessage) {//资料变更通知消息
                ProfileNotificationMessage profileMessage = (ProfileNotificationMessage) messageContent;
                Log.e(Tag, "资料变更通知消息:" + profileMessage.getExtra());
                notifyMsg = "[资料变更]";
            } else if (messageContent instanceof CommandNotificationMessage) {//命令通知消息
                CommandNotificationMessage commantMessage = (CommandNotificationMessage) messageContent;
                Log.e(Tag, "命令通知消息:" + commantMessage.getName());
                notifyMsg = "[命令通知]";
            } else if (messageContent instanceof InformationNotificationMessage) {//小灰条消息
                InformationNotificationMessage infoMessage = (InformationNotificationMessage) messageContent;
                Log.e(Tag, "小灰条消息:" + infoMessage.getMessage());
                notifyMsg = "[消息通知]";
                jIntent.putExtra("talkId", notifyId);
                jIntent.putExtra("talkName", notifyName);
            } else if (messageContent instanceof GroupNotificationMessage) {//群通知
                GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) messageContent;
                Log.e(Tag, "邀请入群消息:" + groupNotificationMessage.getMessage());
                Log.e(Tag, "邀请入群消息:" + groupNotificationMessage.getData().toString());
                notifyMsg = "邀请你加入群聊";
                try {
                    // Both "apply_user_id" and "targetGroupName" are read before anything is
                    // written, so if either key is missing nothing is saved and no system notice
                    // is inserted.
                    JSONObject json = new JSONObject(groupNotificationMessage.getData().toString());
                    String hisid = json.getString("apply_user_id");
                    String groupname = json.getString("targetGroupName");
                    SharedPreferences.Editor editor = groupSp.edit();
                    // Stores a flag and the full notification JSON under keys built from the
                    // applicant id, so a newer request from the same applicant overwrites the
                    // older one.
                    editor.putBoolean("rqb" + hisid, true);
                    Log.e(Tag, "邀请入群消息:保存的数据是:" + groupNotificationMessage.getData().toString());
                    editor.putString("rqs" + hisid, groupNotificationMessage.getData().toString());
                    editor.commit();
                    Log.e(Tag, "邀请入群消息:保存完成");
                    RongIM.getInstance().insertMessage(Conversation.ConversationType.SYSTEM, hisid, hisid, new InformationNotificationMessage("申请加入群聊 " + groupname), callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(Tag, "邀请入群消息:json解析错误");
                }
            } else {//自定义消息
                Log.d(Tag, "其他消息，自己来判断处理");
            }
            // The unread-count check runs on a new thread and only while MainActivity has set its
            // static instance.
            if (MainActivity.instance != null) {
                new Thread(new CheckHasNoReadMsgThread(MainActivity.instance)).start();
            }
            // A notification is posted for every received message, including unmatched types,
            // whose text is then just the sender name part.
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setSmallIcon(R.drawable.app_lancher);//设置图标
            builder.setTicker(notifyName + notifyMsg);//手机状态栏的提示
            builder.setContentTitle("聊天消息");//设置标题
            builder.setContentText(notifyName + notifyMsg);//通知内容
            builder.setWhen(System.currentTimeMillis());//消息时间
            builder.setContentInfo("");//content旁边的数字
            // Only the default lights are requested, so the notification has no default sound or
            // vibration.
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            // Android treats intents that differ only in extras as equal, so each sender's
            // notifications share one PendingIntent (request code from the sender's id), and a new
            // message of that sender updates its extras.
            PendingIntent pIntent = PendingIntent.getActivity(Applications.this.getApplicationContext(), notifyId.hashCode(), jIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notify = builder.build();
            // Assigning with = replaces any flags the builder set; auto cancel removes the
            // notification when it is tapped.
            notify.flags = Notification.FLAG_AUTO_CANCEL;
            notify.contentIntent = pIntent;
            NotificationManager manager = (NotificationManager) Applications.this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is a random value from 0 to 99, so messages normally stack as separate
            // notifications, and two that draw the same id replace each other.
            manager.notify((int) (Math.random() * 100), notify);
            // Returning false leaves ringtones and background notifications to the library's
            // default handling, as the method's comment states.
            return false;
        }

        /**
         * Uses the live friend list when ChatFragment2 has an instance, otherwise the list from
         * Settings; for example id "42" against an entry with id "42" and name "abc" returns
         * "abc:", and any exception or a missing match returns ":".
         */
        private String getUserNameById(String notifyId) {
            String result = ":";
            try {
                List<Map<String, Object>> friends;
                if (ChatFragment2.instance != null) {
                    friends = ChatFragment2.instance.getFriends();
                } else {
                    friends = Settings.getFriendsListLists();
                }
                // The linear scan stops at the first entry whose id matches.
                for (int i = 0; i < friends.size(); i++) {
                    if (notifyId.equals(friends.get(i).get("id").toString())) {
                        result = friends.get(i).get("name").toString() + ":";
                        break;
                    }
                }
            } catch (Exception e) {
            }
            return result;
        }
    }

    /*****
     * 定位结果回调
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                // A null location throws here, before the check below, and the outer catch drops
                // it without showing the tip.
                Log.i(Tag, "定位结果：" + location.getLocType());
                // Only GPS, network and offline location types count as success. Every other type,
                // including the error codes, shows the failure tip.
                if (location != null && (location.getLocType() == BDLocation.TypeGPSLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                    // Shared with other screens through the static field and through Mylocation.
                    currentLocation = location;
                    Log.i(Tag, "定位成功" + location.getLongitude() + "-----" + location.getLatitude());
                    Mylocation.setMylocation(location);
                    // The city is sent as message 7 to HomeFragment's handler only while that
                    // fragment has not yet loaded its weather data.
                    if (!HomeFragment.instance.getWeatherData) {
                        android.os.Message message = new android.os.Message();
                        message.what = 7;
                        Bundle bundle = new Bundle();
                        Log.e("zlj", "传过去的城市是" + location.getCity());
                        bundle.putString("cityName", location.getCity());
                        message.setData(bundle);
                        HomeFragment.instance.handler.sendMessage(message);
                    }
                    // Stopping after the first good fix means the 10-second repeat set in
                    // registerBaiduMap delivers one success per start call.
                    locationService.stop();
                } else {
                    // Any other location type shows the tip, which needs MainActivity.instance to
                    // be set; the service keeps running and retries after the scan interval.
                    showTip("定位失败，请检查位置信息是否打开。", "取消", "去看看");
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }


}
