/*
 * Hosts the app's main screen: a bottom bar switches between tab fragments inside main_content,
 * and a sliding side menu shows the stored user's profile and shortcuts to personal pages. Tabs
 * are shown by driving a FragmentStatePagerAdapter by hand, without a ViewPager, so each tab's
 * fragment is created on first use and reused after that. onCreate must run getView after
 * setContentView, and getView builds the fragment list and the menu before getPersonalInfo and
 * lightBottom touch their views. The shared index field tracks the current tab for clicks, back
 * handling and highlighting. The public handler lets other code update the chat unread badge or
 * change tabs on the main thread.
 */
package com.telnovex.www.dytx.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.SendAsy;
import com.telnovex.www.dytx.activity.order.OrderHomeActivity;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityInfoActivity;
import com.telnovex.www.dytx.activity.personal.address.PersonalAddressListActivity;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.activity.personal.myattention.MyAttentionActivity;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumActivity;
import com.telnovex.www.dytx.activity.personal.mypost.MyPostActivity;
import com.telnovex.www.dytx.activity.personal.mypurse.MypurseActivity;
import com.telnovex.www.dytx.activity.personal.payment.PaymentActivity;
import com.telnovex.www.dytx.activity.personal.personalinfo.PersonalInfoModifyQrCodeActivity;
import com.telnovex.www.dytx.activity.personal.settings.SettingsActivity;
import com.telnovex.www.dytx.activity.set.MyDiaodianActivity;
import com.telnovex.www.dytx.activity.set.MySecondMainActivity;
import com.telnovex.www.dytx.adapter.HomePersonLabAdapter;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.chat.ChatFragment;
import com.telnovex.www.dytx.chat.ChatFragment2;
import com.telnovex.www.dytx.chat.RefreshFriendsListThread;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fishshop.FindHomeFragment;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.fragment.HomeFragment;
import com.telnovex.www.dytx.fragment.ShopFragment;
import com.telnovex.www.dytx.myinterface.IBackHandledInterface;
import com.telnovex.www.dytx.ui.DownLoadHeadImThread;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.PermissionUtils;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.telnovex.www.dytx.utils.viewutils.myslidingmenu.SlidingMenu;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity
        implements IBackHandledInterface, View.OnClickListener {
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Static handle assigned in onCreate; through it other classes can reach the public handler,
     * switchToItem and getPersonalMenu.
     */
    public static MainActivity instance;
    private FrameLayout main_content;
    private LinearLayout bottom, home, chat, more, shop, find;
    private ImageView homeImg, chatImg, moreImg, shopImg, findImg;
    private TextView homeTv, chatTv, shopTv, findTv;
    /**
     * Fragment that gets the first chance at back presses, registered through setSelectedFragment;
     * onBackPressed calls it directly, so one must be set before the first back press.
     */
    private BaseFragment baseFragment;
    private SlidingMenu personalMenu;
    private CircleImageView personalPhoto;
    private TextView personalUserName, personalAge, personalNote;
    private ImageView personalGender;
    private RecyclerView personLabRecyclerView;
    private ListView listView;
    private LinearLayout settings;
    /**
     * Position of the current tab in fragmentList: -1 until getView sets it to 0, and afterwards
     * only 0, 1, 3 or 4 from bottom-bar clicks.
     */
    protected int index = -1;
    private TextView chatNoRead;

    /**
     * Tab fragments by position; the adapter reads this list lazily, and getPersonalInfo casts
     * position 0 to HomeFragment, so that slot must stay a HomeFragment.
     */
    private List<Fragment> fragmentList;
    /**
     * Request code for the batch asked for in getPersimmions; onRequestPermissionsResult matches
     * only 200, so this result goes to its default branch.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Registered in initSlidingMenu and unregistered in onDestroy.
     */
    private BroadcastReceiver personalInfoReceiver;


    /**
     * Startup order: the saved push registration id is sent to the server, JPush is initialised,
     * views, tabs and side menu are built, runtime permissions are requested, a friends-list
     * refresh thread starts, and last the GPS state is checked, which may open a dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        //注册jpush id
        SharedPreferences preferences = getSharedPreferences("usernew",
                Context.MODE_PRIVATE);
        // The empty default means no registration id has been saved yet, and then nothing is sent.
        String user = preferences.getString("registration", "");
        if(user != null && !user.equals("")) {
            // --发送号码--
            String token = CommonUtils.getToken(this);
            // The query ends up as key=<token>&jpush_id=<registration id> appended to the
            // member_jpush endpoint.
            StringBuilder sb = new StringBuilder(NetworkConstant.BASEURL + "/mobile/index.php?act=member_jpush&op=createJpush_android");
            sb.append("&");
            Log.i("info", "------------------user--------------------------------------->" + user);
            sb.append("key=" + token);
            sb.append("&");
            sb.append("jpush_id=" + user);
            String request = new String(sb);
            // The request is handed to SendAsy; nothing here waits for or reads its result.
            SendAsy sendasy = new SendAsy(this);
            sendasy.execute(request);
        }
        //JPush
        JPushInterface.init(this);         // 初始化 JPush
        // Must follow setContentView because it looks up the layout's views, and must come before
        // any click or handler message, since those read the fields it fills.
        getView();
        getPersimmions();

        //启动线程
        new Thread(new RefreshFriendsListThread()).start();

        // On API 23 and above a second request goes through PermissionUtils with code 200, the
        // code onRequestPermissionsResult matches.
        if(Build.VERSION.SDK_INT>=23){
            PermissionUtils.getInstance(this).needPermission(200);
        }
        //检查Gps是否打开
        checkGPS();
    }

    //检查Gps是否打开
    private void checkGPS() {

        // Only the GPS provider is tested, so network-based location being on still triggers the
        // prompt.
        LocationManager locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        boolean ok = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            String title = "您没有打开位置信息，将影响定位精度！";
            String cancel = "取消";
            String sure = "马上打开";
            showTip(title,cancel,sure);
        }

    }


    /**
     * Builds a two-button dialog from the dailog_custom layout: cancel only dismisses it, confirm
     * dismisses it and opens the system location settings. Touches outside do not close it, so the
     * user must press one of the two buttons.
     */
    private void showTip(String title,String cancel,String sure){
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);// 自定义dialog
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);// 将自定义的布局文件设置给dialog
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView
                .findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView
                .findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView
                .findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(cancel);
        bt_sure.setText(sure);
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
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 0 marks the return from the location settings screen.
                startActivityForResult(intent, 0); //此为设置完成后返回到获取界面
            }
        });

    }


    /**
     * Runs when the existing activity receives a new intent, for example from a notification; a
     * talkId extra opens a private Rong IM conversation with that id.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        Log.e(TAG, "到了这里");
        String talkId = intent.getStringExtra("talkId");
        String talkName = intent.getStringExtra("talkName");
        // Without talkId nothing happens. One trailing colon is stripped from the title, so "abc:"
        // becomes "abc", and a null name shows "----".
        if (talkId != null) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, talkId,
                    talkName != null ? talkName.replaceAll(":$", "") : "----"); // the notification's "name:"
        }
    }

    /**
     * Matches code 200 only; every other code, including 127 from getPersimmions, goes to the
     * default branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode){
            case 200:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                break;
        }

    }

    /**
     * Finds the bottom-bar views and routes their clicks to onClick, then fills fragmentList,
     * shows tab 0, builds the side menu, starts the profile request and highlights the home tab.
     * initSlidingMenu must run before getPersonalInfo and lightBottom, which use personalMenu and
     * its child views.
     */
    private void getView() {
        bottom = (LinearLayout) findViewById(R.id.main_bottom_bar);
        main_content = (FrameLayout) findViewById(R.id.main_content);
        home = (LinearLayout) findViewById(R.id.main_bottom_home);
        chat = (LinearLayout) findViewById(R.id.main_bottom_chat);
        more = (LinearLayout) findViewById(R.id.main_bottom_more);
        shop = (LinearLayout) findViewById(R.id.main_bottom_shop);
        find = (LinearLayout) findViewById(R.id.main_bottom_find);
        homeImg = (ImageView) findViewById(R.id.main_bottom_home_img);
        chatImg = (ImageView) findViewById(R.id.main_bottom_chat_img);
        moreImg = (ImageView) findViewById(R.id.main_bottom_more_img);
        shopImg = (ImageView) findViewById(R.id.main_bottom_shop_img);
        findImg = (ImageView) findViewById(R.id.main_bottom_find_img);
        homeTv = (TextView) findViewById(R.id.main_bottom_home_text);
        chatTv = (TextView) findViewById(R.id.main_bottom_chat_text);
        shopTv = (TextView) findViewById(R.id.main_bottom_shop_text);
        findTv = (TextView) findViewById(R.id.main_bottom_find_text);
        chatNoRead = (TextView) findViewById(R.id.main_bottom_chat_no_read);
        home.setOnClickListener(this);
        chat.setOnClickListener(this);
        more.setOnClickListener(this);
        shop.setOnClickListener(this);
        find.setOnClickListener(this);

        //列表集合
        fragmentList = new ArrayList<>();
        // List positions match the index values set in onClick: 0 home, 1 chat, 3 shop, 4 find;
        // position 2 holds a fragment that no bottom-bar click selects, since the more button
        // opens MoreActivity.
        fragmentList.add(new HomeFragment());
        fragmentList.add(new ChatFragment());
        fragmentList.add(new ChatFragment());
        fragmentList.add(new ShopFragment());
        fragmentList.add(new FindHomeFragment());
        // instantiateItem makes the adapter create the fragment through getItem and add it to
        // main_content in a pending transaction; setPrimaryItem marks it as the visible one using
        // the object, not the position, and finishUpdate commits the transaction.
        adapter.setPrimaryItem(main_content, 0, adapter.instantiateItem(main_content, 0));
        adapter.finishUpdate(main_content);
        // Set after the first tab is shown, so onClick, onBackPressed and lightBottom all treat
        // home as current.
        index = 0;
        initSlidingMenu();
        getPersonalInfo();
        lightBottom(index);
    }

    /**
     * Loads the stored user's profile and fills the side-menu header, the home fragment's avatar
     * and several saved preferences. Without network it only shows a toast. It runs again whenever
     * a "personal_info" broadcast arrives.
     */
    private void getPersonalInfo() {
        if (NetUtils.hasNetInfo(MainActivity.this)) {
            String userid = SharedPreferencesUtil.getStringData(this, "userId", "");
            // The stored user id fills both menber_id and read_menber_id; an empty stored id still
            // sends the request.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_PERSONAL_INFO + "&menber_id=" + userid+"&read_menber_id="+userid,
                    new OkHttpClientManager.ResultCallback<PersonalInfoBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request only shows a toast, and the header keeps whatever
                            // it showed before.
                            Toast.makeText(getApplicationContext(), R.string.net_failed, Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(PersonalInfoBean response) {
                            Log.e(TAG, "个人信息返回：" + Applications.getGson().toJson(response));
                            // Only a state of exactly "success" updates anything; any other state
                            // leaves the views unchanged.
                            if (response.state.contentEquals("success")) {
                                ((HomeFragment) fragmentList.get(0)).setUserPhoto(response.data.member_avatar);
                                ImageLoader.getInstance().displayImage(response.data.member_avatar, personalPhoto);
                                personalUserName.setText(response.data.member_name);
                                //计算生日
                                if (response.data.member_birthday != null) {
                                    try {
                                        // Age is the current year minus the first four characters
                                        // of member_birthday read as a year. A birthday shorter
                                        // than four characters or with a non-numeric start throws,
                                        // and the catch shows the raw birthday text instead.
                                        String bYears = response.data.member_birthday.substring(0, 4);
                                        Log.e(TAG, "这里1:" + bYears);
                                        Time time = new Time();
                                        time.setToNow();
                                        int year = time.year;
                                        Date mydate = new Date(System.currentTimeMillis());
                                        Log.e(TAG, "这里2:" + year);
                                        // Math.abs makes the result non-negative, so a birth year
                                        // later than the current year still shows a positive
                                        // number.
                                        int old = Math.abs(year - Integer.parseInt(bYears));
                                        if (old >= 0) {
                                            personalAge.setText(old + "岁");
                                        }
                                        Log.e(TAG, "这里3:" + old);
                                    } catch (Exception ex) {
                                        personalAge.setText(response.data.member_birthday);
                                    }
                                }
                                initPersonalLab(response.data.author_biaoqian);
                                // Gender code "2" picks the girl icon; any other value, null
                                // included, picks the boy icon.
                                if (response.data.member_sex != null && response.data.member_sex.contentEquals("2")) {
                                    personalGender.setImageResource(R.drawable.ershou_sex_girl);
                                } else {
                                    personalGender.setImageResource(R.drawable.ershou_sex_boy);
                                }
                                String sign = response.data.member_dragon_qianming;
                                // A null or empty signature shows a fixed placeholder prompt
                                // instead.
                                if (sign != null && !"".equals(sign)) {
                                    personalNote.setText(response.data.member_dragon_qianming);
                                } else {
                                    personalNote.setText("您还没有填写个性签名");
                                }
                                // truename and mobile are saved only when present, so earlier
                                // saved values survive a response without them; headPic is
                                // overwritten with whatever the response carries.
                                if (response.data.member_truename != null) {
                                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "truename", response.data.member_truename);
                                }
                                if (response.data.member_mobile != null) {
                                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "mobile", response.data.member_mobile);
                                }

                                SharedPreferencesUtil.saveStringData(getApplicationContext(), "headPic", response.data.member_avatar
                                );
                                //异步下载头像图片
                                String headImFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "dytx" + File.separator;
                                new Thread(new DownLoadHeadImThread(CommonUtils.getHeadPicUrl(getApplicationContext()), headImFilePath, "head.jpg")).start();
                            }
                        }
                    });
        } else {
            // No request is made on this branch.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fragments call this through IBackHandledInterface to become the first handler of back
     * presses.
     */
    @Override
    public void setSelectedFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * Counts back presses for the press-twice-to-exit rule; a timer resets it to 0 after 3000 ms.
     */
    private int keyBackClickCount = 0;

    /**
     * Back handling goes in this order: the selected fragment may consume it; otherwise a fragment
     * pushed by switchContent is popped; otherwise an open side menu closes; otherwise the
     * double-press exit applies.
     */
    @Override
    public void onBackPressed() {
        Log.i("test", "getSupportFragmentManager().getBackStackEntryCount()   " + getSupportFragmentManager().getBackStackEntryCount());
        if (!baseFragment.onBackPressed()) {
            // 如果Fragment没有消费当前的返回消息,MainActivity来处理

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // 回退Fragment栈
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    // With one entry left, this pop returns to a tab, so the bottom bar and more
                    // icon are shown again and menu sliding is re-enabled only on the home tab, as
                    // lightBottom does.
                    bottom.setVisibility(View.VISIBLE);
                    moreImg.setVisibility(View.VISIBLE);

                    if (this.index == 0) {
                        personalMenu.setSlidingEnabled(true);
                    } else {
                        personalMenu.setSlidingEnabled(false);
                    }
                }
                getSupportFragmentManager().popBackStack();
            } else {
                if (personalMenu.isMenuShowing()) {
                    personalMenu.toggle();
                } else {
                    // Example: a press shows the exit toast and makes the count 1; a second press
                    // within 3000 ms hits case 1 and finishes. Once the timer, running on its own
                    // thread, resets the count to 0, the next press shows the toast again.
                    switch (keyBackClickCount++) {
                        case 0:
                            Toast.makeText(this, "再按一次退出钓友天下", Toast.LENGTH_LONG).show();
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    keyBackClickCount = 0;
                                }
                            }, 3000);


                            break;
                        case 1:
                            finish();
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initSlidingMenu.
        unregisterReceiver(personalInfoReceiver);
        super.onDestroy();
    }

    /**
     * Bottom-bar clicks set index to a tab position, the more button opens MoreActivity with no
     * transition animation, and clicks on the side-menu header, QR code and settings open their
     * pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_bottom_home:
                this.index = 0;
                break;
            case R.id.main_bottom_chat:
                this.index = 1;
                break;
            case R.id.main_bottom_more:
                startActivity(new Intent(this, MoreActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.main_bottom_shop:
                this.index = 3;
                break;
            case R.id.main_bottom_find:
                this.index = 4;
                break;
            // Opens the user's own home page by passing the stored user id, then closes the menu;
            // the QR code and settings items leave the menu as it is.
            case R.id.personal_menu_top_photo:
                Intent intent=new Intent(this,PersonalHomePageActivity.class);
                intent.putExtra("userId",CommonUtils.getUserId(this));
                startActivity(intent);
                personalMenu.toggle();
                break;
            case R.id.personal_menu_erweima:
                startActivity(new Intent(this, PersonalInfoModifyQrCodeActivity.class));
                break;
            case R.id.personal_menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }

        // index keeps its last tab value on non-tab clicks, so this check passes then too and
        // re-shows the current tab, which reuses its existing fragment.
        if (this.index == 0 || this.index == 1 || this.index == 3 || this.index == 4) {
            switchToItem(this.index);
        }

    }

    /**
     * Used by hand rather than attached to a ViewPager. getCount and getItem read fragmentList
     * only when called, so the adapter can be created as a field before onCreate while the list is
     * filled later in getView.
     */
    FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

    };

    /**
     * Shows the fragment at index, creating it on first use; later calls get back the already
     * created fragment, so its state is kept. It does not change the index field itself.
     */
    public void switchToItem(int index) {
        BaseFragment itemFragment = (BaseFragment) adapter.instantiateItem(main_content, index);
        // Gives the primary-item flag to the new fragment and clears it on the previous one;
        // finishUpdate then commits any add made by instantiateItem.
        adapter.setPrimaryItem(main_content, 0, itemFragment);
        adapter.finishUpdate(main_content);
        lightBottom(index);

    }

    /**
     * Resets all four tab icons and labels to the unselected look, then highlights the given tab
     * and allows menu sliding only for home. For an index with no case, such as 2, every tab stays
     * unselected and sliding is left as it was.
     */
    private void lightBottom(int index) {
        homeImg.setImageResource(R.drawable.home_home_unselect);
        homeTv.setTextColor(Color.BLACK);
        chatImg.setImageResource(R.drawable.home_chat_unselect);
        chatTv.setTextColor(Color.BLACK);
        shopImg.setImageResource(R.drawable.home_shop_unselect);
        shopTv.setTextColor(Color.BLACK);
        findImg.setImageResource(R.drawable.home_find_unselect);
        findTv.setTextColor(Color.BLACK);
        switch (index) {
            case 0:
                homeImg.setImageResource(R.drawable.home_home_select);
                homeTv.setTextColor(Color.parseColor("#0280ED"));
                personalMenu.setSlidingEnabled(true);
                break;
            case 1:
                chatImg.setImageResource(R.drawable.home_chat_select);
                chatTv.setTextColor(Color.parseColor("#0280ED"));
                personalMenu.setSlidingEnabled(false);
                break;
            case 3:
                shopImg.setImageResource(R.drawable.home_shop_select);
                shopTv.setTextColor(Color.parseColor("#0280ED"));
                personalMenu.setSlidingEnabled(false);
                break;
            case 4:
                findImg.setImageResource(R.drawable.home_find_select);
                findTv.setTextColor(Color.parseColor("#0280ED"));
                personalMenu.setSlidingEnabled(false);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the side menu attached to this activity, binds its header views and list, and
     * registers the profile-refresh receiver. setMenu must come before the findViewById calls,
     * which search the inflated menu layout.
     */
    private void initSlidingMenu() {
        personalMenu = new SlidingMenu(getApplicationContext());
        personalMenu.setMode(1);
        personalMenu.setTouchModeAbove(2);
        personalMenu.setBehindOffset(200);
        personalMenu.setFadeDegree(0.35f);
        personalMenu.attachToActivity(this, 1);
        personalMenu.setMenu(R.layout.fragment_home_personal_menu);

        personalPhoto = (CircleImageView) personalMenu.findViewById(R.id.personal_menu_top_photo);
        personalUserName = (TextView) personalMenu.findViewById(R.id.personal_menu_top_name);
        personalGender = (ImageView) personalMenu.findViewById(R.id.personal_menu_top_gender);
        personalAge = (TextView) personalMenu.findViewById(R.id.personal_menu_top_age);
        personalNote = (TextView) personalMenu.findViewById(R.id.personal_menu_top_note);
        personLabRecyclerView = (RecyclerView) personalMenu.findViewById(R.id.home_personal_lab_recyclerview);
        // Span 1 with horizontal orientation lays the interest tags out in a single horizontal
        // row.
        LinearLayoutManager llm = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        personLabRecyclerView.setLayoutManager(llm);

        personalMenu.findViewById(R.id.personal_menu_erweima).setOnClickListener(this);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("personal_info");
        // Any "personal_info" broadcast reruns getPersonalInfo to refresh the header and the home
        // avatar.
        registerReceiver(personalInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("personal_info")) {
                    getPersonalInfo();
                }
            }
        }, myIntentFilter);

        listView = (ListView) personalMenu.findViewById(R.id.personal_menu_lv);
        settings = (LinearLayout) personalMenu.findViewById(R.id.personal_menu_settings);

        personalPhoto.setOnClickListener(this);
        settings.setOnClickListener(this);

        listView.setAdapter(new BaseAdapter() {
            // imgs and titles are parallel arrays of twelve entries each; getCount uses imgs, so a
            // new row needs an entry in both arrays and a matching case in the click switch below.
            int[] imgs = {R.drawable.personal_wallet, R.drawable.personal_photo, R.drawable.personal_diaodian,
                    R.drawable.personal_tie, R.drawable.personal_orderlist, R.drawable.personal_secondhand,
                    R.drawable.personal_avtivity, R.drawable.personal_notice, R.drawable.personal_location,
                    R.drawable.my_paypal,R.drawable.my_attention,R.drawable.personal_heimingdan};
            String[] titles = {"我的钱包", "我的相册", "我的钓点", "我的帖子", "订单管理",
                    "二手信息", "活动信息", "通知公告", "收货地址", "收付款","我的关注","黑名单"};

            @Override
            public int getCount() {
                return imgs.length;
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
                // Each call inflates a fresh row and fills it from both arrays by position.
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_home_personal_list, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.item_home_personal_list_img);
                TextView textView = (TextView) view.findViewById(R.id.item_home_personal_list_title);
                imageView.setImageResource(imgs[position]);
                textView.setText(titles[position]);
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is toggled before any target opens.
                personalMenu.toggle();
                // Cases follow the titles order: 0 through 10 open their pages, with case 1
                // passing type 0 to the photo album; 11 only shows an in-development toast.
                switch (position) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, MypurseActivity.class));
                        break;
                    case 1:
                        Intent intent = new Intent(MainActivity.this, MyPhotoAlbumActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, MyDiaodianActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, MyPostActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, OrderHomeActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, MySecondMainActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(MainActivity.this, PersonalActivityInfoActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(MainActivity.this, GongGaoActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(MainActivity.this, PersonalAddressListActivity.class));
                        break;
                    case 9:
                        startActivity(new Intent(MainActivity.this, PaymentActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(MainActivity.this, MyAttentionActivity.class));
                        break;
                    case 11:
                        Toast.makeText(MainActivity.this , "功能正在开发中...",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }


            }
        });


    }

    /**
     * Shows the user's interest tags; a null or empty list is replaced by one placeholder tag, so
     * the row is never blank. The placeholder needs outer PersonalInfoBean and PersonalInfoData
     * instances because UserTag is a non-static inner class.
     */
    private void initPersonalLab(List<PersonalInfoBean.PersonalInfoData.UserTag> tagList) {
        if (tagList == null || tagList.size() <= 0) {
            tagList = new ArrayList<>();
            PersonalInfoBean.PersonalInfoData.UserTag tag = new PersonalInfoBean().new PersonalInfoData().new UserTag();
            tag.setMtag_name("还没有添加兴趣标签");
            tagList.add(tag);
        }
        personLabRecyclerView.setAdapter(new HomePersonLabAdapter(this, tagList));
    }

    /**
     * Exposes the side menu to other classes, for example so they can toggle or lock it.
     */
    public SlidingMenu getPersonalMenu() {
        return personalMenu;
    }


    // 在主内容区域显示指定的Fragment
    public  void switchContent(Fragment to, FragmentManager fragmentManager, String tag) {
        // A null fragment does nothing. A fragment that is already added replaces the content
        // without a back-stack entry; a new one is added under tag and pushed onto the back stack,
        // which onBackPressed later pops. commitAllowingStateLoss keeps the commit from throwing
        // after onSaveInstanceState.
        if (to != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (to.isAdded()) {
                transaction.replace(R.id.main_content, to).commitAllowingStateLoss();
            } else {
                transaction.add(R.id.main_content, to, tag);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
            // Toggling closes the menu when the call comes from the open menu, and sliding stays
            // locked until onBackPressed pops the last entry on the home tab.
            personalMenu.toggle();
            personalMenu.setSlidingEnabled(false);
        }
    }


    /**
     * In one batch with code 127, requests each of fine and coarse location, external storage
     * writing, phone state and contacts that is not yet granted. Below API 23 nothing is asked,
     * since permissions are granted at install there.
     */
    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            // 定位精确位置
            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            //读取手机信息
            if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            //联系人
            if(checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.READ_CONTACTS);
            }

            // No dialog appears when everything is already granted.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Adds permission to the list and returns false only when it is missing and no rationale is
     * due; returns true, without adding it, when it is already granted or when a rationale should
     * be shown first.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果没有授权
            if (shouldShowRequestPermissionRationale(permission)) return true;
            permissionsList.add(permission);
            return false;

        } else {
            return true;
        }
    }


    /**
     * Created on the thread that builds the activity, so its messages run on the main thread and
     * may touch views. what 0 updates the chat unread badge and forwards the hasNoRead flag; what
     * 1 switches to the tab given by the "index" extra.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what){
                case 0:
                    boolean kefuHasnoread= bundle.getBoolean("hasNoRead");
                    int rongImCount=bundle.getInt("rongImCount",0);
                    // A positive rongImCount shows the number on the badge; zero or a missing
                    // value hides it, and INVISIBLE keeps its layout space.
                    if (rongImCount>0){
                        chatNoRead.setText(""+rongImCount);
                        chatNoRead.setVisibility(View.VISIBLE);
                    }else {
                        chatNoRead.setVisibility(View.INVISIBLE);
                    }
                    // The flag goes on as message 2 only while ChatFragment2.instance is set;
                    // otherwise it is dropped.
                    if (ChatFragment2.instance !=null){
                        Message ms=new Message();
                        ms.what=2;
                        Bundle chatBundle=new Bundle();
                        chatBundle.putBoolean("hasNoRead",kefuHasnoread);
                        ms.setData(chatBundle);
                        ChatFragment2.instance.mHandler.sendMessage(ms);
                    }
                    break;
                case 1:
                    // A missing "index" reads as 0, the home tab, and the index field keeps its
                    // previous value because switchToItem does not set it.
                    int p = bundle.getInt("index");
                    switchToItem(p);
                    break;
                default:
                    break;
            }

        }
    };
}
