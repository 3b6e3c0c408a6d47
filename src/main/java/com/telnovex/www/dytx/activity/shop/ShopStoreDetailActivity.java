/*
 * Shows one shop's store page, identified by the intent extra "id". onCreate binds the views and,
 * when a network is present, sends two independent requests. homeJson fills the name, avatar,
 * follower count and follow state from a reply parsed by Gson, then builds the tab pager.
 * getStoreData reads the address, counts, phone and coordinates from raw JSON. Click handlers read
 * what those replies stored (homeDatasBean, callId, loc_end, storeId), so each one checks for a
 * reply that has not arrived yet. Following, unfollowing and the category list are further
 * requests, and their listeners update the header or show a popup.
 */
package com.telnovex.www.dytx.activity.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.adapter.ShopStorePopAdapter;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.HomeBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.HomeDatasBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.HomeRecGoodsListBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.HomeStoreInfoBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.StoreCategroyBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.StoreCategroyBean2;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ShopStoreDetailFragment1;
import com.telnovex.www.dytx.fragment.ShopStoreDetailFragment2;
import com.telnovex.www.dytx.fragment.ShopStoreDetailFragment3;
import com.telnovex.www.dytx.fragment.ShopStoreDetailFragment4;
import com.telnovex.www.dytx.fragment.ShopStoreDetailFragment5;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.DensityUtil;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.loadmap.Location;
import com.telnovex.www.dytx.utils.loadmap.NativeDialog;
import com.telnovex.www.dytx.view.zxing.MipcaCaptureActivity;
import com.telnovex.www.dytx.view.zxing.encoding.EncodingHandler;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The NewApi lint suppression covers the whole class, so API-level warnings for any call in it are
 * hidden.
 */
@SuppressLint("NewApi")
public class ShopStoreDetailActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * store_weizhi shows the address from getStoreData and opens the navigation dialog when
     * tapped; hdCountTv and beitousuCountTv show the two counts from the same reply.
     */
    private TextView store_weizhi, hdCountTv, beitousuCountTv;
    private ViewPager mPager;//页卡内容
    //下划线
    private View view_line;
    //声明5个Fragment
    private Fragment home1, home2, home3, home4, home5;
    // Tab页面列表
    private ArrayList<Fragment> fragmentsList;
    /**
     * In the header, back finishes this screen, shopcar and saoma open other screens, and
     * store_image shows the store link as a QR code.
     */
    private ImageView back, shopcar, saoma, store_image;
    /**
     * main and no_net_image swap visibility by network state, both in onCreate and when the
     * placeholder is tapped to retry.
     */
    private LinearLayout search, more, ll21, ll22, ll23, ll24, ll25, main, no_net_image;
    /**
     * The tab labels and the icons on the next line are recolored together by
     * MyOnPageChangeListener, so only the selected page's tab is highlighted.
     */
    private TextView tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4, tv_tab_5;
    private ImageView iv_tab_1, iv_tab_2, iv_tab_3, iv_tab_4, iv_tab_5;
    /**
     * text_bottom1 opens the category popup and text_bottom3 the call confirmation; text_bottom2
     * only shows a toast.
     */
    private TextView text_bottom1, text_bottom2, text_bottom3;
    private TextView store_name, store_favorate, store_fensi_num;
    private Resources resources;
    //首页popupwindow
    private PopupWindow popupWindow;
    /**
     * contentView, ll_all and v_triangle are shared by the home popup and the category popup; each
     * popup build overwrites them, so only the latest popup's views are held.
     */
    private View contentView;
    private LinearLayout ll_all, ll3, ll5;
    private RecyclerView recycleview_category;
    private ShopStorePopAdapter adapter_category;
    /**
     * Navigation destination built by getStoreData; it stays null until that reply's coordinates
     * parse, and the address tap checks for this.
     */
    Location loc_end;
    private Gson gson;
    /**
     * Phone number from the getStoreData reply, dialed by callDialog; null before that reply.
     */
    private String callId;
    /**
     * Reassigned from Applications.getRequestQueue before each request; getStoreData calls that
     * method directly instead of using this field.
     */
    private RequestQueue requestQueue;
    private View v_triangle;
    private Context mContext;
    /**
     * Static reference assigned in onCreate, so it points at the most recently created store page.
     */
    public static ShopStoreDetailActivity instance;
    /**
     * Recommended goods from the home reply, exposed through getHomeRecGoodsListBeanList; null
     * until homeJson's reply is handled.
     */
    private List<HomeRecGoodsListBean> mHomeRecGoodsListBeanList;
    /**
     * Follower count shown in store_fensi_num. It is seeded from store_collect and then changed by
     * one locally after each follow or unfollow reply, without asking the server again.
     */
    private int favaratenum;

    /**
     * The "datas" part of the home reply; the share and call rows of the home popup fall back when
     * it or its store_info is null.
     */
    private HomeDatasBean homeDatasBean;
	/**
	 * Login state: read in onCreate, used by homeJson to decide whether the token goes into the
	 * URL, and read again on each follow tap.
	 */
	private boolean isLoad;
    /**
     * Follow state: set from the home reply, flipped as soon as the follow button is tapped, and
     * set back by the matching request's error listener.
     */
    private boolean isFavorate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopstoredetail);
        instance = this;
        mContext = this;
        resources = getResources();
		// Read before homeJson runs, because homeJson uses isLoad to build its URL.
		isLoad = CommonUtils.isLogin(getApplicationContext());
        // This is the raw id from the launching intent; homeJson later replaces it with the id the
        // server returns.
        storeId = getIntent().getStringExtra("id");
        // initView must run first, because the visibility switch below and both reply handlers use
        // the fields it assigns.
        initView();
        // Without a network only the placeholder is shown and no request is sent; tapping the
        // placeholder retries.
        if (NetUtils.hasNetInfo(mContext)) {
            main.setVisibility(View.VISIBLE);
            no_net_image.setVisibility(View.GONE);
            // The two requests are independent. Either reply can arrive first, and each one writes
            // only its own fields.
            homeJson();
            getStoreData();
        } else {
            main.setVisibility(View.GONE);
            no_net_image.setVisibility(View.VISIBLE);
        }
    }
    /**
     * getStoreData and the QR code read this field, while homeJson and the follow requests read
     * the intent extra directly.
     */
    private String storeId;

    public String getStoreId(){
        return storeId;
    }

    /**
     * Returns the stored list itself, not a copy; it is null before the home reply.
     */
    public List<HomeRecGoodsListBean> getHomeRecGoodsListBeanList() {
        return mHomeRecGoodsListBeanList;
    }

    private void initView() {
        saoma = (ImageView) findViewById(R.id.saoma);
        back = (ImageView) findViewById(R.id.back);
        shopcar = (ImageView) findViewById(R.id.shopcar);
        more = (LinearLayout) findViewById(R.id.more);
        search = (LinearLayout) findViewById(R.id.search);
        // 店铺信息
        store_image = (ImageView) findViewById(R.id.store_image);
        store_name = (TextView) findViewById(R.id.store_name);
        store_weizhi = (TextView) findViewById(R.id.store_weizhi);
        store_fensi_num = (TextView) findViewById(R.id.store_fensi_num);
        store_favorate = (TextView) findViewById(R.id.store_favorate);
        // bottombar
        ll21 = (LinearLayout) findViewById(R.id.ll21);
        ll22 = (LinearLayout) findViewById(R.id.ll22);
        ll23 = (LinearLayout) findViewById(R.id.ll23);
        ll24 = (LinearLayout) findViewById(R.id.ll24);
        ll25 = (LinearLayout) findViewById(R.id.ll25);
        // tv字体的控制
        tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (TextView) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (TextView) findViewById(R.id.tv_tab_4);
        tv_tab_5 = (TextView) findViewById(R.id.tv_tab_5);
        // iv图片的控制
        iv_tab_1 = (ImageView) findViewById(R.id.iv_tab_1);
        iv_tab_2 = (ImageView) findViewById(R.id.iv_tab_2);
        iv_tab_3 = (ImageView) findViewById(R.id.iv_tab_3);
        iv_tab_4 = (ImageView) findViewById(R.id.iv_tab_4);
        iv_tab_5 = (ImageView) findViewById(R.id.iv_tab_5);
        // viewpage的下标滑动控制
        mPager = (ViewPager) findViewById(R.id.vPager);
        // 主界面和无网络界面的控制
        main = (LinearLayout) findViewById(R.id.main);
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        // bottom的line
        view_line = findViewById(R.id.view_line);
        // bottombar button
        text_bottom1 = (TextView) findViewById(R.id.text_bottom1);
        text_bottom2 = (TextView) findViewById(R.id.text_bottom2);
        text_bottom3 = (TextView) findViewById(R.id.text_bottom3);

        // Tab 1 keeps the layout's own color, which matches the pager's starting page 0.
        tv_tab_2.setTextColor(resources.getColor(R.color.Grey_900));
        tv_tab_3.setTextColor(resources.getColor(R.color.Grey_900));
        tv_tab_4.setTextColor(resources.getColor(R.color.Grey_900));
        tv_tab_5.setTextColor(resources.getColor(R.color.Grey_900));
        hdCountTv = (TextView) findViewById(R.id.store_hd_count);
        beitousuCountTv = (TextView) findViewById(R.id.store_hd_beitousu_count);
        // 监听
        store_image.setOnClickListener(this);
        no_net_image.setOnClickListener(this);
        search.setOnClickListener(this);
        back.setOnClickListener(this);
        saoma.setOnClickListener(this);
        shopcar.setOnClickListener(this);
        more.setOnClickListener(this);
        store_favorate.setOnClickListener(this);
        text_bottom1.setOnClickListener(this);
        text_bottom2.setOnClickListener(this);
        text_bottom3.setOnClickListener(this);
        store_weizhi.setOnClickListener(this);
        // Each cell moves the pager to a fixed index: ll21 to ll24 map to pages 0 to 3, matching
        // the four fragments that InitViewPager adds.
        ll21.setOnClickListener(new MyOnClickListener(0));
        ll22.setOnClickListener(new MyOnClickListener(1));
        ll23.setOnClickListener(new MyOnClickListener(2));
        ll24.setOnClickListener(new MyOnClickListener(3));
    }

    /**
     * A single handler serves the header, store info, bottom bar and home popup views, dispatched
     * by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(ShopStoreDetailActivity.this, ShopSearchHistoryActivity.class));
                break;
            case R.id.saoma:
                startActivity(new Intent(ShopStoreDetailActivity.this, MipcaCaptureActivity.class));
                break;
            case R.id.shopcar:
                // Login is checked on each tap rather than through isLoad, so a login finished in
                // another screen counts at once.
                if (CommonUtils.isLogin(getApplicationContext())) {
                    startActivity(new Intent(ShopStoreDetailActivity.this, ShopCarActivity.class));
                } else {
                    loginDialog();
                }
                break;
            case R.id.no_net_image:
                // The network is checked again. If it is back, both store requests are sent
                // again.
                if (NetUtils.hasNetInfo(mContext)) {
                    main.setVisibility(View.VISIBLE);
                    no_net_image.setVisibility(View.GONE);
                    homeJson();
                    getStoreData();
                }
                break;
            // 分享
            case R.id.ll3:
                // The home reply may not have arrived yet or may lack store_info; in that case the
                // popup is closed and nothing is shared.
                if (homeDatasBean == null || homeDatasBean.getStore_info() == null) {
                    popupWindow.dismiss();
                    break;
                }
                Intent share_storelist = new Intent(mContext, ShareActivity.class);
                // The shared link is STOREURL followed by the store id from the home reply, not
                // the id from the intent.
                share_storelist.putExtra("url", NetworkConstant.STOREURL + homeDatasBean.getStore_info().getStore_id());
                share_storelist.putExtra("neirong_title", homeDatasBean.getStore_info().getStore_name());
                share_storelist.putExtra("share_goods_id", homeDatasBean.getStore_info().getStore_id());
                share_storelist.putExtra("content", "快来看看吧");
                share_storelist.putExtra("pic", homeDatasBean.getStore_info().getStore_avatar());
                share_storelist.putExtra("shareType", "【商家店铺】");
                share_storelist.putExtra("informType", "999");

                share_storelist.putExtra("type", "999");
                share_storelist.putExtra("share_id", "");
                share_storelist.putExtra("share_boss_id", "");
                share_storelist.putExtra("original_state", "");
                share_storelist.putExtra("share_content", "");
                share_storelist.putExtra("share_privacy", "");
                share_storelist.putExtra("neirong_url", "");
                startActivity(share_storelist);
                popupWindow.dismiss();
                break;
            case R.id.more:
                initHomePop(v);
                break;

            case R.id.back:
                finish();
                break;
            case R.id.store_image:
                // The QR content is a small JSON object whose share_url ends with the current
                // storeId. put throws the checked JSONException, hence the try; a failed put
                // leaves whatever keys were already added.
                JSONObject json = new JSONObject();
                try {
                    json.put("type","share_URL");
                    json.put("share_url", "http://www.shop.example/wap/tmpl/store.html?store_id="+storeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rqcodeDialog(json.toString());
                break;
            case R.id.store_weizhi:
                // The current position comes from Mylocation, and the destination loc_end is
                // checked only after it is built.
                Location loc_now = new Location(Mylocation.getLatitude(), Mylocation.getLongitude(), Mylocation.getLocation().getAddrStr());
                // loc_end is null until getStoreData has parsed the coordinates, either because
                // the reply is still pending or because parsing stopped early.
                if(loc_end==null){
                    Toast.makeText(this,"无法获取店铺详细地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
                msgDialog.show();
                break;
            case R.id.store_favorate:
				// Read again so that a login made through loginDialog counts without recreating
				// this screen.
				isLoad = CommonUtils.isLogin(getApplicationContext());
            	if (isLoad) {
                    // The flag flips before the reply arrives, and the error listener flips it
                    // back. Two quick taps therefore send a follow request and then an unfollow
                    // request.
                    if (isFavorate) {
                        delFavorateJson();
                        isFavorate = false;
                    } else {
                        favorateJson();
                        isFavorate = true;
                    }
				} else {
					loginDialog();
				}

                break;
            case R.id.text_bottom1:
                // The popup appears only after the category request in getPopJson returns.
                initCategoryPop(v);
                break;
            case R.id.text_bottom2:
                Toast.makeText(mContext, "点击了详情", Toast.LENGTH_SHORT).show();
                break;
            case R.id.text_bottom3:
                // This path dials callId from getStoreData, while the popup's ll5 row below uses
                // the phone from the home reply.
                callDialog();
                break;
            // 打电话--------------popupwindow
            case R.id.ll5:
                popupWindow.dismiss();

                // The phone comes from homeDatasBean, with a guard for a home reply that is
                // missing or lacks store_info.
                String phone = (homeDatasBean == null || homeDatasBean.getStore_info() == null)
                        ? null : homeDatasBean.getStore_info().getStore_phone();
                if(phone == null || "".equals(phone)){
                    Toast.makeText(this,"暂无联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the store's intro data with a GET whose URL ends in "&store_id=" plus storeId. The
     * reply is read as raw JSON: datas, then store_info, each fetched as a string and parsed
     * again. It fills the address and the two count texts, then sets callId and loc_end. getString
     * throws on any missing key, so such a reply stops the handler at that point: fields set
     * before it keep their values and later ones stay unset.
     */
    private void getStoreData() {
        String url = NetworkConstant.SHOP_STORE_JIANJIE + "&store_id=" + storeId;

        LogUtil.e("请求url：" + url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    LogUtil.e("返回：" + response);

                    JSONObject json = new JSONObject(response);
                    JSONObject datas = new JSONObject(json.getString("datas"));
                    JSONObject store = new JSONObject(datas.getString("store_info"));

                    String hdCount = store.getString("active_sum");
                    String beijubaoCount = store.getString("complaint_store_sum");
                    String city = store.getString("store_address");


                    store_weizhi.setText(city);
                    hdCountTv.setText("发布活动数量:" + hdCount);
                    beitousuCountTv.setText("店铺被举报次数:" + beijubaoCount);

                    String phoneNumber = store.getString("store_phone");

                    callId = phoneNumber;

                    // position_y goes first, as latitude, and position_x second, as longitude, in
                    // the same order loc_now uses with Mylocation. For example, "30.5" and "114.3"
                    // give Location(30.5, 114.3, address).
                    loc_end = new Location(Double.parseDouble(store.getString("position_y")),
                            Double.parseDouble(store.getString("position_x")), store.getString("store_address"));
                } catch (JSONException e) {
                    e.printStackTrace();

                    LogUtil.e(Log.getStackTraceString(e));
                } catch (NumberFormatException e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }

            }

        }, new Response.ErrorListener() {
            // Failures are ignored here: the texts keep their layout values, and callId and
            // loc_end stay as they were.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Queued on the shared application queue. Volley delivers the reply on the main thread, so
        // the views are set directly.
        Applications.getRequestQueue().add(stringRequest);

    }

    /**
     * Shows the dialog first, then draws the QR code for content into it, passing 700 as the size
     * to EncodingHandler. If encoding throws WriterException, the dialog stays open with an empty
     * image; a touch outside closes it.
     */
    private void rqcodeDialog(String content) {
        final Dialog mDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.dailog_rqcode, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        ImageView image_rqcode = (ImageView) layoutView.findViewById(R.id.image_rqcode);

        try {
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(content, 700);
            image_rqcode.setImageBitmap(qrCodeBitmap);

        } catch (WriterException e) {
            e.printStackTrace();

            LogUtil.e("捕获异常");
        }


    }


    /**
     * Builds the pager on each home reply: new fragments, a list of home1 to home4, and a new
     * adapter. It runs after mHomeRecGoodsListBeanList is assigned, so the pages can read that
     * list through the getter. After setAdapter the pager already sits on item 0, so
     * setCurrentItem(0) does not call onPageSelected; the first tab's look comes from the layout
     * and from initView.
     */
    private void InitViewPager() {
        fragmentsList = new ArrayList<Fragment>();
        home1 = new ShopStoreDetailFragment1();
        home2 = new ShopStoreDetailFragment2();
        home3 = new ShopStoreDetailFragment3();
        home4 = new ShopStoreDetailFragment4();
        home5 = new ShopStoreDetailFragment5();
        fragmentsList.add(home1);
        fragmentsList.add(home2);
        fragmentsList.add(home3);
        fragmentsList.add(home4);
        FragmentManager fm = getSupportFragmentManager();
        mPager.setAdapter(new MyFragmentPagerAdapter(fm, fragmentsList));
        // 绑定改变事件
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 设置当前页
        mPager.setCurrentItem(0);
    }

    /**
     * Restyles the tabs when a page is selected. Each case sets all five labels and icons: the
     * selected tab gets my_color_juhong and its "ok" icon, and the rest get grey with "no" icons.
     * Positions 0 to 3 are handled, and tab 5 always gets its unselected icon. The scroll
     * callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tv_tab_1.setTextColor(resources.getColor(R.color.my_color_juhong));
                    tv_tab_2.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_3.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_4.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_5.setTextColor(resources.getColor(R.color.Grey_900));
                    iv_tab_1.setImageResource(R.drawable.store_ok);
                    iv_tab_2.setImageResource(R.drawable.goods_no);
                    iv_tab_3.setImageResource(R.drawable.new_no);
                    iv_tab_4.setImageResource(R.drawable.store_activity_no);
                    iv_tab_5.setImageResource(R.drawable.shop_store_zulin_unselect);
                    break;
                case 1:
                    tv_tab_1.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_2.setTextColor(resources.getColor(R.color.my_color_juhong));
                    tv_tab_3.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_4.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_5.setTextColor(resources.getColor(R.color.Grey_900));

                    iv_tab_1.setImageResource(R.drawable.store_no);
                    iv_tab_2.setImageResource(R.drawable.goods_ok);
                    iv_tab_3.setImageResource(R.drawable.new_no);
                    iv_tab_4.setImageResource(R.drawable.store_activity_no);
                    iv_tab_5.setImageResource(R.drawable.shop_store_zulin_unselect);
                    break;
                case 2:
                    tv_tab_1.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_2.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_3.setTextColor(resources.getColor(R.color.my_color_juhong));
                    tv_tab_4.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_5.setTextColor(resources.getColor(R.color.Grey_900));

                    iv_tab_1.setImageResource(R.drawable.store_no);
                    iv_tab_2.setImageResource(R.drawable.goods_no);
                    iv_tab_3.setImageResource(R.drawable.new_ok);
                    iv_tab_4.setImageResource(R.drawable.store_activity_no);
                    iv_tab_5.setImageResource(R.drawable.shop_store_zulin_unselect);
                    break;
                case 3:
                    tv_tab_1.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_2.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_3.setTextColor(resources.getColor(R.color.Grey_900));
                    tv_tab_4.setTextColor(resources.getColor(R.color.my_color_juhong));
                    tv_tab_5.setTextColor(resources.getColor(R.color.Grey_900));

                    iv_tab_1.setImageResource(R.drawable.store_no);
                    iv_tab_2.setImageResource(R.drawable.goods_no);
                    iv_tab_3.setImageResource(R.drawable.new_no);
                    iv_tab_4.setImageResource(R.drawable.store_activity_ok);
                    iv_tab_5.setImageResource(R.drawable.shop_store_zulin_unselect);
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
    /**
     * Tab cell listener holding a fixed page index. A tap moves the pager, and moving to a
     * different page fires onPageSelected, which restyles the tabs.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Asks for confirmation before dialing callId. Outside touches do not close the dialog, so
     * only its two buttons do. An empty or missing number shows a toast and closes the dialog
     * instead of opening the dialer.
     */
    @SuppressWarnings("deprecation")
    private void callDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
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

                if (callId == null || "".equals(callId)) {
                    Toast.makeText(mContext, "暂无联系电话", Toast.LENGTH_SHORT).show();
                    mDialog.dismiss();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + callId);
                intent.setData(data);
                startActivity(intent);

                mDialog.dismiss();
            }
        });

    }

    /**
     * Shared prompt for actions that need a login. Confirming opens LoginActivity on top of this
     * screen, which stays in the back stack, and closes the prompt.
     */
    @SuppressWarnings("deprecation")
    private void loginDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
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
                Intent intent = new Intent(ShopStoreDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                mDialog.dismiss();
            }
        });

    }

	/**
	 * Builds and shows the home popup, holding the share row ll3 and the call row ll5, under the
	 * given anchor. Each call inflates a new layout and creates a new popup.
	 */
	private void initHomePop(final View view) {
		contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shopstoredetail, null);
		// 设置按钮的点击事件
		v_triangle = contentView.findViewById(R.id.v_triangle);
		ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
		ll3 = (LinearLayout) contentView.findViewById(R.id.ll3);
		ll5 = (LinearLayout) contentView.findViewById(R.id.ll5);
		ll3.setOnClickListener(ShopStoreDetailActivity.this);
		ll5.setOnClickListener(ShopStoreDetailActivity.this);

		// An alpha of 210 out of 255 makes both backgrounds partly see-through.
		ll_all.getBackground().setAlpha(210);
		v_triangle.getBackground().setAlpha(210);
		
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// 弹窗宽度随屏幕宽度变化，并向上偏移5dp
		int jiange=-(DensityUtil.dip2px(ShopStoreDetailActivity.this, 5));
		// Worked example: if dip2px returns 15 on a 1080-pixel-wide screen, jiange is -15, 1080/2
		// is 540, and 540 plus 1.5 × -15 gives 517.5, cast to 517.
		int width_control=(int) (width/2+1.5*jiange);
		
		// Focusable true, together with the background drawable set below, lets a touch outside or
		// the back key close the popup.
		popupWindow = new PopupWindow(contentView, width_control, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		// The interceptor returns false, so every touch goes on to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The negative jiange offset lifts the popup over the anchor's bottom edge by the same
		// 5dp.
		popupWindow.showAsDropDown(view, 0, jiange);
	}

    /**
     * Inflates the category layout into the shared popup fields, then leaves building and showing
     * the popup to getPopJson's reply, so nothing appears if that request fails.
     */
    private void initCategoryPop(View v) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shopstore_category_detail, null);
        v_triangle = contentView.findViewById(R.id.v_triangle);
        ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
        recycleview_category = (RecyclerView) contentView.findViewById(R.id.recycleview_category);
        ll_all.getBackground().setAlpha(210);
        v_triangle.getBackground().setAlpha(210);

        getPopJson(v);

    }

    /**
     * Loads the store home with a POST whose parameters all sit in the URL; the login token is
     * added only when isLoad is true. The reply is parsed by Gson into HomeBean. A null store_info
     * marks an error reply, whose datas.error text is shown as a toast. Otherwise it sets the
     * follow button, name, follower count and avatar, replaces storeId and builds the pager. The
     * loading dialog is closed on every path, including parse failures.
     */
    public void homeJson() {
        final DrawableDialog dialog = new DrawableDialog(ShopStoreDetailActivity.this);
        dialog.show();
        Intent getIntent = getIntent();
        String url = null;
        if (isLoad) {
            url = NetworkConstant.SHOP_STORE_HOME + "&key=" + CommonUtils.getToken(ShopStoreDetailActivity.this) + "&store_id=" + getIntent.getStringExtra("id");
        }else{
            url = NetworkConstant.SHOP_STORE_HOME + "&store_id=" + getIntent.getStringExtra("id");
        }
        // 日志中不输出登录令牌
        LogUtil.e("店铺首页:" + NetworkConstant.SHOP_STORE_HOME + "&store_id=" + getIntent.getStringExtra("id"));
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("店铺首页:" + response);
                try {
                    HomeBean homeBean = gson.fromJson(response, HomeBean.class);
                    // A reply without datas leaves homeDatasBean null, so the next line throws;
                    // the catch below logs it, and the dialog is still closed after it.
                    homeDatasBean = homeBean.getDatas();

                    HomeStoreInfoBean homeStoreInfoBean = homeDatasBean.getStore_info();
                    if(homeStoreInfoBean == null){
                        try {
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = new JSONObject(jsonObject.getString("datas")).getString("error");
                            Toast.makeText(ShopStoreDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            LogUtil.e(Log.getStackTraceString(e));
                        }

                        return;
                    }
					isFavorate = homeStoreInfoBean.isIs_favorate();
                    if(isFavorate){
                        LogUtil.e(String.valueOf(isFavorate));
                        store_favorate.setText("已关注");
                        store_favorate.setBackgroundResource(R.drawable.yuanjiao_bg_grey5);
                    }else{
                        store_favorate.setText("+关注");
                        store_favorate.setBackgroundResource(R.drawable.yuanjiao_bg_huang);
                    }
                    // From here on storeId holds the server's id, which getStoreData and the QR
                    // code use afterwards.
                    storeId = homeStoreInfoBean.getStore_id();
                    store_name.setText(homeStoreInfoBean.getStore_name());
                    favaratenum = homeStoreInfoBean.getStore_collect();
                    store_fensi_num.setText(favaratenum + " 粉丝数");
                    ImageLoader.getInstance().displayImage(homeStoreInfoBean.getStore_avatar(), store_image);
                    mHomeRecGoodsListBeanList = homeDatasBean.getRec_goods_list();
                    // Each reply builds a fresh pager with new fragments, so a retry replaces the
                    // earlier pages.
                    InitViewPager();
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shopstore", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    //关注
    public void favorateJson() {
        final DrawableDialog dialog = new DrawableDialog(ShopStoreDetailActivity.this);
        dialog.show();
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_STORE_COLLECT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.e("收藏" + response);
                store_favorate.setText("已收藏");
                store_favorate.setBackgroundResource(R.drawable.yuanjiao_bg_grey5);
                favaratenum = favaratenum + 1;
                store_fensi_num.setText(favaratenum + " 粉丝数");
                dialog.dismiss();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shopstore", error.getMessage(), error);
                isFavorate = false;
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Intent getIntent = getIntent();
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", CommonUtils.getToken(ShopStoreDetailActivity.this.mContext));
                map.put("store_id", getIntent.getStringExtra("id"));
                return map;

            }

        };
        requestQueue.add(request);
    }
    /**
     * Mirrors favorateJson for unfollowing, with the same body. On success the button returns to
     * the unfollowed style and the count drops by one but never below zero, so a count of 0 stays
     * 0. An error sets isFavorate back to true.
     */
    public void delFavorateJson() {
        final DrawableDialog dialog = new DrawableDialog(ShopStoreDetailActivity.this);
        dialog.show();
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, NetworkConstant.SHOP_STORE_DELCOLLECT, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.e("取消收藏" + response);
                store_favorate.setText("+收藏");
                store_favorate.setBackgroundResource(R.drawable.yuanjiao_bg_huang);

                if(favaratenum > 0){
                    favaratenum = favaratenum - 1;
                    store_fensi_num.setText(favaratenum + " 粉丝数");
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shopstore", error.getMessage(), error);
                isFavorate = true;
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Intent getIntent = getIntent();
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", CommonUtils.getToken(ShopStoreDetailActivity.this.mContext));
                map.put("store_id", getIntent.getStringExtra("id"));
                return map;

            }

        };
        requestQueue.add(request);
    }

    /**
     * Fetches the category list with a GET to a fixed URL that carries no store id. It then fills
     * recycleview_category and shows a popup built on the contentView that initCategoryPop
     * inflated. The loading dialog is closed before the popup is built.
     */
    public void getPopJson(final View v) {
        final DrawableDialog dialog = new DrawableDialog(ShopStoreDetailActivity.this);
        dialog.show();
        String url = NetworkConstant.SHOP_STORE_CATEGORY;
        LogUtil.e("店铺分类url:" + url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil.e("店铺分类:" + response);

                StoreCategroyBean storeCategroyBean = gson.fromJson(response, StoreCategroyBean.class);
                final List<StoreCategroyBean2> storeCategroyBean2List = storeCategroyBean.getData();
                // A grid with one span lays the categories out as a single column.
                recycleview_category.setLayoutManager(new GridLayoutManager(mContext, 1));
                adapter_category = new ShopStorePopAdapter(mContext, storeCategroyBean2List);
                adapter_category.setRecycleOnClickListener(new ShopStorePopAdapter.IShopStorePopListener() {
                    @Override
                    public void onSetRecycleClickListener(View v, int postion) {
                        // A tapped category is only shown as a toast, and the popup closes.
                        Toast.makeText(mContext, storeCategroyBean2List.get(postion).getSc_name(), Toast.LENGTH_LONG).show();
                        popupWindow.dismiss();
                    }
                });
                recycleview_category.setAdapter(adapter_category);
                dialog.dismiss();


                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // measure(0, 0) passes UNSPECIFIED for both sides, which gives the content's
                // natural height before it is shown; the y position below needs that height.
                contentView.measure(0, 0);
                popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 弹窗显示在按钮上方
                int location[] = new int[2];
                v.getLocationOnScreen(location);
                // y is the anchor's top on screen minus that height, so the popup's bottom meets
                // the top of the button. An anchor top of 1700 and a height of 400 put it at 1300,
                // with x at the left edge.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] - contentView.getMeasuredHeight());


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("shopstore", error.getMessage(), error);
                // On failure the dialog closes and no popup is shown.
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }


}
