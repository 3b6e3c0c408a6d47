/*
 * Shows one activity's detail screen: it fetches the detail record by the id passed in the intent,
 * and it also fetches a recommendation list and starts a location fix. Network callbacks post
 * their results to a main-thread Handler, which fills the views, builds the image carousel and
 * works out the start and end points for navigation. After that, the shared data field feeds every
 * click action: share, chat, call, navigate, like, order, store, profile and the disclaimer page.
 * A background thread advances the carousel through the same Handler until onDestroy sets the
 * destroyed flag. onDestroy also releases the location and GPS listeners.
 */
package com.telnovex.www.dytx.activity.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.activity.ActivityDetailBean;
import com.telnovex.www.dytx.beans.activity.ActivityListBean;
import com.telnovex.www.dytx.beans.forumbean.ZanBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.loadmap.Location;
import com.telnovex.www.dytx.utils.loadmap.NativeDialog;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.telnovex.www.dytx.weather.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class ActivityDetailActivity extends MyBaseActivity implements View.OnClickListener {
    private String TAG = "ActivityDetailActivity";
    private TextView title, zhuanfa, price, priceOriginal, peopleNum,
            businessName, businessAddress, zanTv, distance, businessJoinNum, allNumberCountTv,
            startTimeTv, endTimeTv, endBaomingTv, endTuikuanTv, contentLocation, buy, xieyi;
    private ImageView img, shareIb, businessPhoto, zanIv;
    private WebView contentOtherInfo;
    private ViewPager viewPager;
    private MyPagerAdapter pageradapter;
    private LinearLayout zanLayout;
    private LinearLayout vp_point, buyLl;
    private RelativeLayout phone, chat, locationRl;
    private MyGridView recommendGridView;
    private List<ActivityListBean.AvtivityListData> recommendData = new ArrayList<>();
    /**
     * Every UI update from a background thread comes through this Handler, keyed by msg.what. 0
     * moves the carousel to the page index in obj. 1 binds the detail record and sets the
     * navigation endpoints. 2 replaces the recommendation list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem((Integer) msg.obj);
                    break;
                case 1:
                    data = (ActivityDetailBean.Data) msg.obj;
                    initAllDetail();
                    // The destination is built from hd_y as latitude and hd_x as longitude, in the
                    // same order the location listener uses for the current position.
                    loc_end = new Location(Double.valueOf(data.getHd_y()), Double.valueOf(data.getHd_x()),
                            data.getHdaddrr());
                    // This starting point comes from Mylocation and is only provisional;
                    // MyLocationListener replaces loc_now when a fresh fix arrives.
                    loc_now = new Location(Mylocation.getLatitude(), Mylocation.getLongitude(), Mylocation.getLocation().getAddrStr());
                    break;
                case 2:
                    recommendData = (List<ActivityListBean.AvtivityListData>) msg.obj;
                    // Keeps at most the first two recommendations, so a list of 5 shows 2 and a
                    // list of 1 shows 1. The adapter reads the recommendData field, so reassigning
                    // it and then notifying is enough to refresh the grid.
                    recommendData = recommendData.subList(0, Math.min(2, recommendData.size()));
                    activityAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Holds the carousel pages in order: the cover image at index 0, then one view per entry of
     * vpList. MyPagerAdapter adds and removes these same instances.
     */
    private List<ImageView> homeViewPagerIvs = new ArrayList<>();
    public ActivityDetailBean.Data data;
    private List<ActivityDetailBean.Data.Imglist> vpList = new ArrayList<>();
    /**
     * The current carousel page. Both onPageSelected on the UI thread and the auto-slide thread
     * write it.
     */
    private int homeViewPagerIndex = 0;
    private String activityId;
    private LocationService locService;
    public MyLocationListener mMyLocationListener;
    /**
     * Starts empty, with a null address. The navigation click treats a null address as having no
     * position yet.
     */
    private Location loc_now = new Location();
    private Location loc_end = new Location();
    /**
     * Copied from the detail record and passed to the order screen as the "note" extra, with null
     * sent as an empty string.
     */
    private String noteStr;
    /**
     * Volatile so the auto-slide thread sees the change made in onDestroy and leaves its loop.
     */
    private volatile boolean destroyed;
    /**
     * Stays null until the first navigation attempt without a position. A non-null value stops a
     * second registration and tells onDestroy what to remove.
     */
    private GpsStatus.Listener gpsStatusListener;

    @Override
    public View initView() {
        // The layout is inflated with no parent. The base class receives the returned view from
        // initView.
        view = getLayoutInflater().inflate(R.layout.fragment_activity_details, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("活动详情");
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        img = (ImageView) view.findViewById(R.id.activity_detail_img);
        viewPager = (ViewPager) view.findViewById(R.id.activity_detail_viewpager);
        vp_point = (LinearLayout) view.findViewById(R.id.activity_detail_viewpager_point);
        title = (TextView) view.findViewById(R.id.activity_detail_name);
        shareIb = (ImageView) view.findViewById(R.id.activity_detail_share);
        zhuanfa = (TextView) view.findViewById(R.id.activity_detail_zhuanfa);
        // The forward counter is always hidden on this screen.
        zhuanfa.setVisibility(View.GONE);
        price = (TextView) view.findViewById(R.id.activity_detail_price);
        priceOriginal = (TextView) view.findViewById(R.id.activity_detail_price2);
        peopleNum = (TextView) view.findViewById(R.id.activity_detail_people_num);
        businessPhoto = (ImageView) view.findViewById(R.id.activity_detail_business_photo);
        businessName = (TextView) view.findViewById(R.id.activity_detail_business_name);
        businessAddress = (TextView) view.findViewById(R.id.activity_detail_business_address_info);
        zanLayout = (LinearLayout) view.findViewById(R.id.activity_detail_dianzan_ll);
        zanIv = (ImageView) view.findViewById(R.id.activity_detail_dianzan_iv);
        zanTv = (TextView) view.findViewById(R.id.activity_detail_dianzan_num);
        distance = (TextView) view.findViewById(R.id.activity_detail_business_distance);
        businessJoinNum = (TextView) view.findViewById(R.id.activity_detail_business_join_num);
        allNumberCountTv = (TextView) view.findViewById(R.id.activity_detail_all_number_count);
        startTimeTv = (TextView) view.findViewById(R.id.activity_detail_start_time);
        endTimeTv = (TextView) view.findViewById(R.id.activity_detail_end_time);
        endBaomingTv = (TextView) view.findViewById(R.id.activity_detail_baoming_end_time);
        endTuikuanTv = (TextView) view.findViewById(R.id.activity_detail_tuikuan_end_time);
        contentLocation = (TextView) view.findViewById(R.id.activity_detail_content_location);
        contentOtherInfo = (WebView) view.findViewById(R.id.activity_detail_content_other);
        // Makes the WebView read the rich-text body as UTF-8.
        contentOtherInfo.getSettings().setDefaultTextEncodingName("UTF-8");
        chat = (RelativeLayout) view.findViewById(R.id.activity_detail_chat);
        phone = (RelativeLayout) view.findViewById(R.id.activity_detail_phone);
        locationRl = (RelativeLayout) view.findViewById(R.id.activity_detail_location);
        buy = (TextView) view.findViewById(R.id.activity_detail_buy);
        xieyi = (TextView) view.findViewById(R.id.activity_detail_xieyi);
        buyLl = (LinearLayout) view.findViewById(R.id.activity_detail_bottom);

        xieyi.setOnClickListener(this);
        initRecommend();

        shareIb.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        businessPhoto.setOnClickListener(this);
        chat.setOnClickListener(this);
        locationRl.setOnClickListener(this);
        phone.setOnClickListener(this);
        buy.setOnClickListener(this);
        view.findViewById(R.id.activity_detail_business_store).setOnClickListener(this);
        // Until the detail arrives, only the single header image is shown. initAllDetail switches
        // to the carousel if the record has gallery images.
        img.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        vp_point.setVisibility(View.GONE);

        getXieyi();
        return view;
    }
    /**
     * Sets the disclaimer label from the cached article list, using the entry whose article id is
     * "1960". If the cache is still null, it calls Applications.getXieyiMsg() and leaves the label
     * as the layout set it.
     */
    private void getXieyi() {
        if (Applications.xieyiData!=null){
            for (int i=0;i<Applications.xieyiData.size();i++){
                String id=Applications.xieyiData.get(i).getArticle_id();
                if ("1960".equals(id)){
                    String name=Applications.xieyiData.get(i).getArticle_title();
                    xieyi.setText(name);
                    break;
                }
            }
        }else {
            Applications.getXieyiMsg();
        }
    }
    /**
     * The grid is bound before any data exists; recommendData starts empty, so the grid shows
     * nothing until Handler message 2 arrives.
     */
    private void initRecommend() {
        recommendGridView = (MyGridView) view.findViewById(R.id.activity_detail_recommend_gridview);
        activityAdapter = new ActivityAdapter();
        recommendGridView.setAdapter(activityAdapter);
        recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                // Opens another instance of this same screen for the tapped recommendation, keyed
                // by position in recommendData, because getItem returns null.
                intent.putExtra("activityId", recommendData.get(position).hdid);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds recommendData to the grid. getView inflates a new cell on every call and fills the
     * image, current and original prices and name from the item at that position. Any exception is
     * logged and the cell is returned partly filled.
     */
    private class ActivityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recommendData.size();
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
            try {
                convertView = LayoutInflater.from(ActivityDetailActivity.this).inflate(R.layout.item_activity_detail_recommend_gridview, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.item_activity_detail_recommend_img);
                TextView priceCurrent = (TextView) convertView.findViewById(R.id.item_activity_detail_recommend_money_current);
                TextView priceOrigin = (TextView) convertView.findViewById(R.id.item_activity_detail_recommend_money_origin);
                TextView textView = (TextView) convertView.findViewById(R.id.item_activity_detail_recommend_text);

                ImageLoader.getInstance().displayImage(recommendData.get(position).hdimg2, imageView);
                priceCurrent.setText("¥" + CommonUtils.getStandardPriceString(recommendData.get(position).hdjine));
                priceOrigin.setText("¥" + CommonUtils.getStandardPriceString(recommendData.get(position).hdjineyuan));
                textView.setText(recommendData.get(position).hdname);
            } catch (Exception e) {
                Log.e(Settings.Tag, Log.getStackTraceString(e));
            }
            return convertView;
        }
    }

    private ActivityAdapter activityAdapter;

    /**
     * Binds the whole record held in data to the views. This runs on the main thread from Handler
     * message 1. One try block covers everything, so the first exception stops all binding after
     * it and is only logged.
     */
    private void initAllDetail() {
        try {
            //初始化主要信息
            title.setText(data.getHdname());
            price.setText("¥" + CommonUtils.getStandardPriceString(data.getHdjine()));
            priceOriginal.setText("¥" + CommonUtils.getStandardPriceString(data.getHdjineyuan()));
            peopleNum.setText("剩余" + data.getShengyusum() + "人");
            ImageLoader.getInstance().displayImage(data.getStore().getStore_avatar(), businessPhoto);
            businessName.setText(data.getHdusername());
            businessAddress.setText(data.getHdaddrr());
            // zhansumuser 0 shows the gray heart and 1 the filled heart. Any other value keeps the
            // layout's image.
            if (data.getZhansumuser() == 0) {
                zanIv.setImageResource(R.drawable.aixin_gray);
            } else if (data.getZhansumuser() == 1) {
                zanIv.setImageResource(R.drawable.aixin);
            }
            zanTv.setText(String.valueOf(data.getZhansum()));
            businessJoinNum.setText("" + data.getHdnum());
            distance.setText("距离 " + CommonUtils.getDistanceByLocation(data.getHd_y(), data.getHd_x()));
            contentLocation.setText(data.getHdaddrr());

            //展示富文本
            String str = StringEscapeUtils.unescapeHtml(data.getHdcontent());
            String start = "<html><head><meta http-equiv=\\\"Content-Type\\\" content=\\\"text/html; charset=utf-8\\\" /><meta name=\\\"viewport\\\" content=\\\"width=98%, initial-scale=1\\\" /><meta name=\\\"viewport\\\" content=\\\"width= 98%,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0,user-scalable=no\\\" /><title></title>   <style>body{width: 98% !important;  }</style></head><body>";
            String end = "</body></html>";
            str = start + str;
            str = str + end;
            // Image paths that start with /data are made absolute by putting
            // NetworkConstant.BASEURL in front, and each such image gets a 98% width. For example,
            // <img src="/data/a.jpg"> becomes <img style="..." src="BASEURL/data/a.jpg">.
            str = str.replace("<img src=\"/data",
                    "<img style=\"margin-bottom:5px; width:98%;\" src=\"" + NetworkConstant.BASEURL + "" + "" + "/data");
            LogUtil.e( "web内容：" + str);
            // The base URL is null, so only the absolute image URLs made above can load.
            contentOtherInfo.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);

            //轮播vp
            vpList = data.getImglist();
            // With no gallery images, the cover image hdimg2 is shown alone. Otherwise the
            // carousel is built with the cover as its first page.
            if (vpList.size() == 0) {
                img.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.getHdimg2(), img);
                viewPager.setVisibility(View.GONE);
                vp_point.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                vp_point.setVisibility(View.VISIBLE);
                initViewPager();
                img.setVisibility(View.GONE);
            }


            allNumberCountTv.setText(data.getHdqiangpiao() + "人");
            startTimeTv.setText("" + data.getHdbegintime());
            endTimeTv.setText("" + data.getHdendtime());
            endBaomingTv.setText(data.getHdbaoendtime());
            endTuikuanTv.setText(data.getHdnotui());

            // Puts today, the registration deadline, the refund deadline and the start time into
            // one list, then orders them latest first through index().
            List<IndexNumber>  sortList=new ArrayList<IndexNumber>();
            IndexNumber now=new IndexNumber();
            now.name="今天";
           // Today's time is read with a date-only pattern, so only the year, month and day at the
           // start of the current-date string are parsed.
           now.time=getStringToDate(CommonUtils.GetCurrentDate(),"yyyy-MM-dd");
            now.timeStr=Applications.transferLongToDate("yyyy-MM-dd",getStringToDate(CommonUtils.GetCurrentDate(),"yyyy-MM-dd HH:mm:ss") );

            IndexNumber bao=new IndexNumber();
            bao.name="截止报名";
           bao.time=getStringToDate(data.getHdbaoendtime(),"yyyy-MM-dd HH:mm:ss");
            bao.timeStr=data.getHdbaoendtime();

            IndexNumber tui=new IndexNumber();
            tui.name="截止退票";
            tui.time=getStringToDate(data.getHdnotui(),"yyyy-MM-dd HH:mm:ss");
            tui.timeStr=data.getHdnotui();


            IndexNumber begin=new IndexNumber();
            begin.name="活动开始";
            begin.time=getStringToDate(data.getHdbegintime(),"yyyy-MM-dd HH:mm:ss");
            begin.timeStr=data.getHdbegintime();

            sortList.add(now);
            sortList.add(bao);
            sortList.add(tui);
            sortList.add(begin);

            List<IndexNumber>  llList=new ArrayList<IndexNumber>(index(sortList,4));


            // Builds a second timeline of today, the start and the end, ordered the same way with
            // index(), here over three entries.
            List<IndexNumber>  sortList1=new ArrayList<IndexNumber>();
            IndexNumber now1=new IndexNumber();
            now1.name="今天";
            now1.time=getStringToDate(CommonUtils.GetCurrentDate(),"yyyy-MM-dd");
            now1.timeStr=Applications.transferLongToDate("yyyy-MM-dd",now1.time );

            IndexNumber begin1=new IndexNumber();
            begin1.name="活动开始";
            begin1.time=getStringToDate(data.getHdbegintime(),"yyyy-MM-dd HH:mm:ss");
        begin1.timeStr=data.getHdbegintime();

        IndexNumber finish=new IndexNumber();
        finish.name="活动结束";
        finish.time=getStringToDate(data.getHdendtime(),"yyyy-MM-dd HH:mm:ss");
        finish.timeStr=data.getHdendtime();


        sortList1.add(now1);
        sortList1.add(begin1);
        sortList1.add(finish);

        List<IndexNumber>  llList1=new ArrayList<IndexNumber>(index(sortList1,3));

            noteStr=data.getNote();

            // Hides the bottom buy bar when the signed-in user id equals the store's member id, so
            // the publisher cannot order their own activity.
            String myId=CommonUtils.getUserId(this);
            String hisId=data.getStore().getMember_id();
            if (myId.equals(hisId)){
                buyLl.setVisibility(View.GONE);
            }else{
                buyLl.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            Log.e(TAG, "报错：" + Log.getStackTraceString(e));
        }
    }
    private String getStandardTime(String str){
            String s=str.substring(5);
            String ss=s.substring(0,s.length()-3);
            return  ss;
    }

    private class IndexNumber {
        String  name;
       Long  time;
        String  timeStr;
    }
    /**
     * Returns the first size entries ordered by time, latest first. It copies their times into an
     * array and bubble-sorts it in descending order. It then walks the sorted array and, for each
     * value, adds the first entry whose time is that same Long object. For example, times 300,
     * 100, 200 come back in the order 300, 200, 100. size must not exceed unsorted.size().
     */
    private List<IndexNumber> index(List<IndexNumber> unsorted,int size){
        Long[] score = new Long[size];
       for (int a=0;a<size;a++){
           score[a]=unsorted.get(a).time;
       }

        for (int i = 0; i < score.length - 1; i++) {
            for (int j = 0; j < score.length - i - 1; j++) {
                // Swaps when the left value is smaller, which pushes larger times, meaning later
                // dates, toward the front.
                if (score[j] < score[j + 1]) {
                    Long temp = score[j];
                    score[j] = score[j + 1];
                    score[j + 1] = temp;
                }
            }
        }
        System.out.print("最终排序结果：");
        List<IndexNumber>  linkedListnew=new ArrayList<IndexNumber>();
        for (int a = 0; a < score.length; a++) {
            System.out.print(score[a] + "\t");
            Long t=score[a];
            for (int b=0;b<unsorted.size();b++){
                // score holds the very Long objects read from the entries, so the reference
                // comparison finds each entry again.
                if (t==unsorted.get(b).time){
                    linkedListnew.add(unsorted.get(b));
                    break;
                }
            }
        }
        return linkedListnew;
    }

    /**
     * Parses dateString with the given SimpleDateFormat pattern and returns epoch milliseconds. On
     * a ParseException it prints the trace and returns the current time, because date starts as
     * new Date().
     */
    public long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e(TAG,"传入的日期："+dateString+"  格式是："+pattern+"  返回："+date.getTime());
        return date.getTime();
    }

    /**
     * Builds the carousel: one ImageView per page in homeViewPagerIvs, then one dot per page in
     * vp_point, with the two counts kept equal at vpList.size() + 1. It then attaches the adapter
     * and page listener and starts the auto-slide thread. It must run after data and vpList are
     * set.
     */
    private void initViewPager() {
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();

        ImageView imageView0 = new ImageView(context);
        imageView0.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(data.getHdimg2(), imageView0);
        homeViewPagerIvs.add(imageView0);

        for (int i = 0; i < vpList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(vpList.get(i).getImgurl(), imageView);
            homeViewPagerIvs.add(imageView);
        }

        //初始化Vp的点
        for (int i = 0; i < vpList.size() + 1; i++) {
            View v = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = 10;
            v.setLayoutParams(params);
            v.setBackgroundResource(R.drawable.home_viewpager_point);
            v.setEnabled(true);
            vp_point.addView(v);
        }
        if (vp_point.getChildCount() > 0) {
            // A disabled dot marks the current page, so the first dot starts disabled.
            vp_point.getChildAt(0).setEnabled(false);
        }

        //Vp具体
        viewPager.removeAllViews();
        // ViewPager raises an offscreen limit below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(0);
        pageradapter = new MyPagerAdapter();
        viewPager.setAdapter(pageradapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Whether the user swipes or the slide thread moves the page, this keeps
                // homeViewPagerIndex and the dots in step with the page shown.
                viewPager.setCurrentItem(position, false);
                homeViewPagerIndex = position;
                for (int i = 0; i < vp_point.getChildCount(); i++) {
                    View view = vp_point.getChildAt(i);
                    if (i == position) {
                        view.setEnabled(false);
                    } else {
                        view.setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //自动切换viewPager
        new Thread() {
            @Override
            public void run() {
                int max = vp_point.getChildCount();
                while (!destroyed) {
                    synchronized (ActivityDetailActivity.class) {
                        if (homeViewPagerIndex < max) {
                            homeViewPagerIndex++;
                        } else {
                            homeViewPagerIndex = 0;
                        }
                        SystemClock.sleep(2000);
                        handler.obtainMessage(0, homeViewPagerIndex).sendToTarget();
                    }
                }
            }
        }.start();
    }

    /**
     * Serves the pre-built views in homeViewPagerIvs. Each page object is the ImageView itself,
     * which is why isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            viewPager.addView(homeViewPagerIvs.get(position));
            return homeViewPagerIvs.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            viewPager.removeView(homeViewPagerIvs.get(position));
        }

        @Override
        public int getCount() {
            return homeViewPagerIvs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Reads the activity id, then starts three independent async steps. Their Handler messages can
     * arrive in any order.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activityId = getIntent().getStringExtra("activityId");
        getActivityData();
        getRecommendData();
        getOwnLocation();
    }

    private void getActivityData() {
        if (NetUtils.hasNetInfo(context)) {
            // The request URL is the detail endpoint followed by the activity id and the current
            // user id, which the response's like state (zhansumuser) can depend on.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ACTIVITY_DETAIL + activityId + "&dragonuserid=" + CommonUtils.getUserId(context), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
                    Log.e(TAG, Log.getStackTraceString(e));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The server can send an empty JSON array for store. It is rewritten to an
                        // empty object so Gson can map it to the store bean instead of failing.
                        String s = response.replace("\"store\":[]","\"store\":{}");
                        ActivityDetailBean bean = Applications.getGson().fromJson(s, ActivityDetailBean.class);
                        if (bean != null && bean.getCode() == 200) {
                            // Only the first element of the returned data list is used. A code
                            // other than 200 leaves the screen unbound without any message.
                            handler.obtainMessage(1, bean.getData().get(0)).sendToTarget();
                        }
                    }catch (Exception e){
                        Toast.makeText(ActivityDetailActivity.this,"数据解析失败",Toast.LENGTH_SHORT).show();
                        Log.e(TAG,Log.getStackTraceString(e));
                    }
                }
            });
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void getRecommendData() {
        if (NetUtils.hasNetInfo(context)) {
            // Asks for the general activity list, with no filter tied to this activity. The
            // Handler later trims it to two items.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ACTIVITY_LIST, new OkHttpClientManager.ResultCallback<ActivityListBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ActivityListBean response) {
                    if (response != null && response.code == 200) {
                        if (response.data != null) {
                            handler.obtainMessage(2, response.data).sendToTarget();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Registers a listener with the app-wide location service and starts it. The listener stops
     * the service after its first accepted fix, and onDestroy unregisters it.
     */
    private void getOwnLocation() {
        locService = Applications.locationService;
        mMyLocationListener = new MyLocationListener();
        locService.registerListener(mMyLocationListener);
        locService.start();//开启定位
    }

    @Override
    public void doRefresh(String refreshName) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_detail_share:
                showShare();
                break;
            case R.id.activity_detail_chat:
                // Chat, order and share do nothing before the detail has loaded.
                if (data == null) break;
                Settings.chatWith(this, data.getHduserid(), data.getHdusername());
                break;
            case R.id.activity_detail_phone:
                callDialog();
                break;
            case R.id.activity_detail_location:
                //判断下当前位置？
                if (loc_now.getAddress() == null) {
                    Toast.makeText(context, "请先开启您的GPS定位功能", Toast.LENGTH_LONG).show();
                    getGPSState();
                } else {
                    Toast.makeText(context, "导航地点： " + loc_end.getAddress(), Toast.LENGTH_LONG).show();
                    NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
                    msgDialog.show();
                }

                break;
            case R.id.activity_detail_buy:
                if (data == null) break;
                String hdstate=data.getHdstate();
                // Ordering is allowed only when hdstate is "1". Any other state shows the message
                // that the activity has started or registration has closed.
                if ("1".equals(hdstate)) {
                    Intent intent = new Intent(this, ActivityOrderlActivity.class);
                    intent.putExtra("note", noteStr == null ? "" : noteStr);
                    startActivity(intent);

                    // The full detail record is placed in Settings.activityData.
                    Settings.activityData = data;
                }else{
                    Toast.makeText(this,"活动已开始或报名时间已过",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.activity_detail_business_photo:
                //判断下对应的userid是否为0
                if (data.getHduserid().contentEquals("0")) {
                    Toast.makeText(context, "这个活动的发布者的帐号对应的userid为0，无法进入他的主页", Toast.LENGTH_LONG).show();
                    break;
                }
                Intent intent = new Intent(this, PersonalHomePageActivity.class);
                intent.putExtra("userId", data.getHduserid());
                startActivity(intent);

                break;
            case R.id.activity_detail_business_store:
                if (data.getStore() != null) {
                    String storeId=data.getStore().getStore_id();
                    if (storeId!=null){
                        Intent intent1 = new Intent(this, ShopStoreDetailActivity.class);
                        intent1.putExtra("id", storeId);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.activity_detail_dianzan_ll:
                zanActivity();
                break;
            case R.id.activity_detail_xieyi:
                // Opens the disclaimer article with the same id that getXieyi uses for the label.
                String url= NetworkConstant.XIEYIWEBURL+"1960";
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("title", "活动免责协议");
                intent1.putExtra("url", url);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the activity link, title, content, first gallery image (or an empty string if there is
     * none) and category to the share screen, along with fixed type flags.
     */
    private void showShare() {
        if (data == null) return;
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("url", NetworkConstant.ACTIVITYURL + "" + activityId);
        shareIntent.putExtra("neirong_title", "" +
                data.getHdname());
        shareIntent.putExtra("share_goods_id", activityId);
        shareIntent.putExtra("content", data.getHdcontent());
        shareIntent.putExtra("pic", data.getImglist().size() > 0 ? data.getImglist().get(0).getImgurl() : "");
        shareIntent.putExtra("shareType","【"+data.getHdleibie()+"】");
        shareIntent.putExtra("informType", "3");
        shareIntent.putExtra("type", "1");
        shareIntent.putExtra("share_id", "");
        shareIntent.putExtra("share_boss_id", "");
        shareIntent.putExtra("original_state", "0");
        shareIntent.putExtra("share_content", data.getHdcontent());
        shareIntent.putExtra("share_privacy", "0");
        shareIntent.putExtra("neirong_url", "");
        startActivity(shareIntent);
    }

    /**
     * Toggles this user's like on the activity. typedele 0 in the reply means a like was added:
     * the count goes up by one and the filled heart shows. Any other value means the like was
     * removed: the count goes down by one and the gray heart shows. The count changes locally
     * only, without re-fetching.
     */
    public void zanActivity() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ZAN
                            + "&duserid=" + CommonUtils.getUserId(context)
                            + "&dtype=3" + "&dsourid=" + activityId,
                    new OkHttpClientManager.ResultCallback<ZanBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(getApplicationContext(), "数据获取失败", Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(ZanBean response) {
                            if (response != null) {
                                if (response.data.typedele == 0) {
                                    data.setZhansum(data.getZhansum() + 1);
                                    zanTv.setText(String.valueOf(data.getZhansum()));
                                    zanIv.setImageResource(R.drawable.aixin);
                                } else {
                                    data.setZhansum(data.getZhansum() - 1);
                                    zanTv.setText(String.valueOf(data.getZhansum()));
                                    zanIv.setImageResource(R.drawable.aixin_gray);
                                }
                            }
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are accepted. The first one also updates the app-wide
            // currentLocation and then stops the location service.
            if (null != location && (location.getLocType() == BDLocation.TypeGPSLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                // Storing the fix app-wide and rebuilding loc_now lets the navigation click see an
                // address and open the route dialog.
                Applications.currentLocation = location;
                loc_now = new Location(Applications.currentLocation.getLatitude(), Applications.currentLocation.getLongitude(),
                        Applications.currentLocation.getAddrStr());
                locService.stop();//用完定位SDK 要停止
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    private void getGPSState() {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 获得精确定位权限时监听GPS状态，GPS启动后重新开始定位
        if (gpsStatusListener == null && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The listener only restarts the location service when GPS starts. The accepted fix
            // then fills loc_now through MyLocationListener.
            gpsStatusListener = new GpsStatus.Listener() {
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

    @Override
    public void onDestroy() {
        // Setting the flag first lets the auto-slide thread end its loop. The location and GPS
        // listeners are then detached so they no longer call into this screen.
        destroyed = true;
        locService.unregisterListener(mMyLocationListener);
        if (gpsStatusListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeGpsStatusListener(gpsStatusListener);
            gpsStatusListener = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by touching outside it. Confirming
     * opens the dialer with the contact number filled in; ACTION_DIAL does not place the call
     * itself.
     */
    private void callDialog() {

        final Dialog mDialog = new Dialog(ActivityDetailActivity.this, R.style.CustomDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        //自定义的布局文件
        View layoutView = inflater.inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText("确定要拨打电话吗?");

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The local Uri is named data and hides the field, so the detail record is reached
                // through ActivityDetailActivity.this.data.
                Uri data = Uri.parse("tel:" + ActivityDetailActivity.this.data.getHdlianxirendianhua());
                intent.setData(data);
                startActivity(intent);
                mDialog.dismiss();
            }
        });

    }


}
