/*
 * Shows one tackle shop's details from the values passed in the starting Intent, then fires a
 * Volley request for the shop's record and wires the buttons for following, dialing, uploading
 * pictures, reviewing and opening the store page. onCreate must bind the views (initView) and
 * attach the listeners (initEvent) before it fills the text fields and stars, because those steps
 * use the view fields. The shop id read from the Intent is the shared key. It goes into the detail
 * request URL, into the follow request's POST parameters and into the extra handed to
 * ShopStoreDetailActivity. Every network call goes through the application-wide Volley queue and
 * shows a DrawableDialog that both its success and error listeners dismiss.
 */
package com.telnovex.www.dytx.fishshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.beans.FishShopShowGetRequest;
import com.telnovex.www.dytx.beans.FishshopData1;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ListViewForScrollView;
import com.telnovex.www.dytx.fragment.PinglunAdapter;
import com.telnovex.www.dytx.secondhand.PingLun;
import com.telnovex.www.dytx.secondhand.SecondhandGoods;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钓具店详情界面
 */
public class FishingShopShowActivity extends Activity implements View.OnClickListener {
    private String Tag = "FishingShopShowActivity";

    private ImageView reback;
    private LinearLayout bottom_ll;
    private ScrollView scrollView;
    private TextView in_shop;
    private LinearLayout chuantull;   //传图
    private LinearLayout guanzhull;   //关注
    private LinearLayout dianpingll;  //点评
    private LinearLayout baocuoll;    //爆错
    private PinglunAdapter pinglunAdapter;
    private ListViewForScrollView pinglunlistview;
    /**
     * Comment rows for PinglunAdapter. The adapter is built over this same list object in
     * initView, so rows that getpinglun and getData append become visible once the adapter is set
     * on the list view.
     */
    private List<Map<String, Object>> pinglun_list = new ArrayList<>();
    private TextView name;
    private TextView phone;//名字 电话
    private TextView adree;//地址
    private TextView lab;//标签  星星也属于标签 类这里名字取错了
    private TextView title; //界面顶部的名字文本框
    private TextView objective;
    private ImageView phontBtn; //打电话img
    private ImageView chatBtn;  //聊天img
    private ImageView guanzhuIm;  //关注img
    private ImageView shopPic;
    /**
     * Set from the "id" extra in onCreate. It is reused unchanged by requestData, guanzhu and the
     * store-page jump; if the extra is absent it is null, and string concatenation writes "null"
     * into the URL.
     */
    private String shopId;    //钓具店的id

    /**
     * Copies of the Intent extras; phoneStr is read again later by callPhone to build the tel:
     * URI.
     */
    private String nameStr;
    private String phoneStr;
    private String adreeStr;
    private String labStr;
    private String objectiveStr;


    private RequestQueue requestQueue;
    private Gson gson;
    private ImageView stars1;
    private ImageView stars2;
    private ImageView stars3;
    private ImageView stars4;
    private ImageView stars5;
    /**
     * Parsed from the "startCount" extra and passed to setStarsCount.
     */
    private int starsCount = 0;  //用来设置星级评分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishing_shop_show);
        // Views must be bound before initEvent attaches listeners to them and before the setText
        // calls below, or those calls throw NullPointerException.
        initView();
        initEvent(); //初始化监听事件
        Intent intent = getIntent();
        //获取店铺的id
        shopId = intent.getStringExtra("id");
        nameStr = intent.getStringExtra("name");//获取钓具店商铺名字
        Log.e(Tag, "接收的name" + nameStr);
        name.setText(nameStr);

        phoneStr = intent.getStringExtra("phone");//获取钓具店的电话
        Log.e(Tag, "接收的电话" + phoneStr);
        phone.setText("联系电话：" + phoneStr);

        adreeStr = intent.getStringExtra("adree");//获取地址
        Log.e(Tag, "接收的地址" + adreeStr);
        adree.setText("地址：" + adreeStr);

        labStr = intent.getStringExtra("lab");
        Log.e(Tag, "接收的类别" + labStr);
        lab.setText(labStr);

        objectiveStr = intent.getStringExtra("objective");
        Log.e(Tag, "接收的宗旨" + objectiveStr);
        objective.setText(objectiveStr);

        // The star count arrives as a string. Integer.parseInt throws NumberFormatException if the
        // extra is missing (null) or not a whole number, so the activity fails in onCreate; for
        // example "4" gives 4, but "4.5" throws.
        String starscount = intent.getStringExtra("startCount");
        Log.e(Tag, "接收的星星数量" + starscount);
        starsCount = Integer.parseInt(starscount);//转为整数
        setStarsCount(starsCount);

        title.setText("渔具店详情");

        // Started last, so shopId is already set when the request URL is built.
        requestData();
    }

    /**
     * 请求钓具店数据
     */
    private void requestData() {
        // Both objects are shared application-wide instances taken from Applications, not created
        // per screen.
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        //geturl
        String url = NetworkConstant.FISHING_SHOP_SHOW + "&" + "key=" + CommonUtils.getToken(getApplication()) + "&store_id=" + shopId;
        // The logged URL leaves out the key parameter.
        Log.e(Tag, "请求url:" + NetworkConstant.FISHING_SHOP_SHOW + "&store_id=" + shopId);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {
                        // The body is passed through Settings.decode before use, so both the log
                        // and Gson see the decoded text.
                        String result = Settings.decode(strResult);
                        Log.e(Tag, "返回：" + result);
                        // The dialog is dismissed before parsing, so it closes even if the Gson
                        // step below throws.
                        dialog.dismiss();
                        FishShopShowGetRequest fishShopShowGetRequest = gson.fromJson(result,FishShopShowGetRequest.class);
                        // If the JSON has no datas field, Gson leaves it null and the next call
                        // throws NullPointerException.
                        FishshopData1 fishshopData1 = fishShopShowGetRequest.getDatas();
                        fishshopData1.getStore_info();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only a toast is shown; the fields keep the values
                // taken from the Intent.
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        // add() queues the request; start() starts the shared queue's dispatchers so that it is
        // sent.
        requestQueue.add(stringRequest);
        requestQueue.start();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Each id must exist in activity_fishing_shop_show. findViewById returns null for a
        // missing id, and initEvent or the setText calls would then throw.
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        shopPic = (ImageView) findViewById(R.id.fishshop_show_pic); //商品的图片

        bottom_ll = (LinearLayout) findViewById(R.id.fishingshop_bottom_ll);
        scrollView = (ScrollView) findViewById(R.id.fishingshop_show_scrollview);

        in_shop = (TextView) findViewById(R.id.fishing_shop_in_shop);
        pinglunlistview = (ListViewForScrollView) findViewById(R.id.fishingshop_pinglun_listview);
        chuantull = (LinearLayout) findViewById(R.id.fishingshop_chuantu_ll);
        guanzhull = (LinearLayout) findViewById(R.id.fishingshop_guanzhu_ll);
        dianpingll = (LinearLayout) findViewById(R.id.fishingshop_dianping_ll);
        baocuoll = (LinearLayout) findViewById(R.id.fishingshop_baocuo_ll);
        // The adapter is created over pinglun_list here, but it is attached to the list view only
        // in getpinglun's success callback.
        pinglunAdapter = new PinglunAdapter(FishingShopShowActivity.this, pinglun_list);


        name = (TextView) findViewById(R.id.fishshop_show_name);
        phone = (TextView) findViewById(R.id.fishshop_show_phone_tv);
        adree = (TextView) findViewById(R.id.fishshop_show_adree);
        lab = (TextView) findViewById(R.id.fishshop_show_lab1);
        objective = (TextView) findViewById(R.id.fishshop_show_objective);
        phontBtn = (ImageView) findViewById(R.id.fishshop_show_phone_btn);
        chatBtn = (ImageView) findViewById(R.id.fishshop_show_chat_btn);
        guanzhuIm = (ImageView) findViewById(R.id.fishshop_show_guanzhu_im);

        stars1 = (ImageView) findViewById(R.id.fishshop_show_stars1);
        stars2 = (ImageView) findViewById(R.id.fishshop_show_stars2);
        stars3 = (ImageView) findViewById(R.id.fishshop_show_stars3);
        stars4 = (ImageView) findViewById(R.id.fishshop_show_stars4);
        stars5 = (ImageView) findViewById(R.id.fishshop_show_stars5);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Every listener is this activity, and onClick tells the views apart by id.
        reback.setOnClickListener(this);
        bottom_ll.setOnClickListener(this);
        scrollView.setOnClickListener(this);
        in_shop.setOnClickListener(this);
        chuantull.setOnClickListener(this);
        guanzhull.setOnClickListener(this);
        dianpingll.setOnClickListener(this);
        baocuoll.setOnClickListener(this);
        chuantull.setOnClickListener(this);
        guanzhull.setOnClickListener(this);
        dianpingll.setOnClickListener(this);
        baocuoll.setOnClickListener(this);
        phontBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);
    }


    /**
     * 监听点击事件
     * reback;
     * bottom_ll;
     * scrollView;
     * in_shop;
     * chuantull;   //传图
     * guanzhull;   //关注
     * dianpingll;  //点评
     * baocuoll;    //爆错
     * phontBtn;    //拨打电话
     * chatBtn;     //在线聊天
     */
    @Override
    public void onClick(View v) {
        // Ids without a case, such as the bottom bar's, reach default and do nothing.
        switch (v.getId()) {
            case R.id.base_top_back:
                this.finish();
                break;
            case R.id.fishingshop_show_scrollview:
                Toast.makeText(getApplicationContext(), "功能正在开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fishing_shop_in_shop:
                // The same shopId is passed on under the "id" key.
                Intent intent = new Intent(getApplicationContext(), ShopStoreDetailActivity.class);
                intent.putExtra("id", shopId);
                startActivity(intent);
                break;
            case R.id.fishshop_show_phone_btn:
                // callPhone only opens a confirmation dialog, so this toast appears straight away,
                // before the user chooses.
                callPhone();
                Toast.makeText(getApplicationContext(), "打电话", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fishshop_show_chat_btn:
                Toast.makeText(getApplicationContext(), "在线聊天", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fishingshop_chuantu_ll:
                startActivity(new Intent(this, FishingShopChuantuActivity.class));
                Toast.makeText(getApplicationContext(), "传图", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fishingshop_guanzhu_ll:
                // Each tap sends a new follow request.
                guanzhu();
                break;

            case R.id.fishingshop_dianping_ll:
                startActivity(new Intent(this, FishingShopDianpingActivity.class));
                Toast.makeText(getApplicationContext(), "点评", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fishingshop_baocuo_ll:
                Toast.makeText(getApplicationContext(), "报错", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
    }


    /**
     * 请求评论的数据
     */
    private void getpinglun() {
        // Fetches comments for a fixed item id and shows them under the shop. A preset sample row
        // is appended first, then the server rows are added through getData, and only then is the
        // adapter attached.
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        //geturl
        String url = "http://shop.example/mobile/index.php?act=member_flea_list&op=show_flea&flea_id=9";
        Log.e(Tag, "请求的url" + url);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("正在获取商品详情...");
        dialog.show();

        // The sample row is added before the request is sent, so it stays above the server rows;
        // each call adds another copy.
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", "9");
        map.put("user_im", "");
        map.put("user_name", "jack");
        map.put("louceng", "1楼");
        map.put("pl_msg", "真的吗，看起来很不错啊");
        map.put("pl_time", "152458552");
        map.put("zan_count", "200");
        map.put("louzhu_id", "44");
        map.put("pic", "44");
        pinglun_list.add(map);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.e(Tag, "返回的数据:" + s);
                        dialog.dismiss();
                        // This GET body goes to Gson as it is, without the Settings.decode step
                        // used by the two POST calls.
                        SecondhandGoods secondhandGoods = gson.fromJson(s, SecondhandGoods.class);
                        List<PingLun> pingLun = secondhandGoods.getConsult();
                        // getData appends to pinglun_list, which the adapter already holds, so the
                        // setAdapter call right after shows the sample row plus the server rows.
                        getData(pingLun);

                        pinglunlistview.setAdapter(pinglunAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Log.e(Tag, "请求错误" + volleyError.getMessage());
                Toast.makeText(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);//添加数据请求到队列中
        requestQueue.start();//发送请求

    }

    /**
     * Turns each PingLun into a row map with the same keys as the sample row in getpinglun,
     * appends it to the shared pinglun_list and returns that same list. Rows are only ever added,
     * so earlier rows stay. An empty list adds nothing, and a null list throws
     * NullPointerException.
     */
    public List<Map<String, Object>> getData(List<PingLun> pingLun) {

        for (int i = 0; i < pingLun.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("goods_id", pingLun.get(i).getGoods_id());
            map.put("user_im", pingLun.get(i).getMember_pic());
            map.put("user_name", pingLun.get(i).getMember_name());
            // The floor label is the index plus one, so three comments give "1楼", "2楼" and "3楼".
            map.put("louceng", (i + 1) + "楼");
            map.put("pl_msg", pingLun.get(i).getConsult_content());
            map.put("pl_time", pingLun.get(i).getConsult_addtime());
            // The like count is the fixed text "200", and the pic key holds the comment id.
            map.put("zan_count", "200");
            map.put("louzhu_id", pingLun.get(i).getMember_id());
            map.put("pic", pingLun.get(i).getConsult_id());
            pinglun_list.add(map);
        }
        return pinglun_list;
    }

    /**
     * 根据店的星级设置显示 明亮的钓鱼勾  做一个设置 显示钓具店的星级的方法（最高5星 最低0星）
     *
     * @param startCount 星级
     */
    private void setStarsCount(int startCount) {
        // Lights the first N stars from the left and darkens the rest; for example, 3 gives
        // bright, bright, bright, dark, dark. A value outside 0 to 5 matches no case, so the stars
        // keep whatever image the layout gave them.
        switch (startCount) {
            case 0:
                stars1.setImageResource(R.drawable.fishingshop_dark_stars);
                stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 1:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 2:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 3:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 4:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 5:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                stars5.setImageResource(R.drawable.fishingshop_bright_stars);
                break;
        }
    }

    /**
     * Sends a follow request for this shop. The key token and store_id go as POST form parameters
     * through the getParams override, and on success the follow icon switches to its followed
     * image.
     */
    private void guanzhu() {
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        //geturl
        String url = NetworkConstant.FISHING_SHOP_GUANZHU;
        Log.e(Tag, "请求url:" + url);
        LogUtil.e(url);
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String strResult) {
                        // The decoded body is only logged, not inspected, so any successful HTTP
                        // reply shows the success toast and the followed icon.
                        String result = Settings.decode(strResult);
                        Log.e(Tag, "返回：" + result);
                        dialog.dismiss();

                        Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
                        guanzhuIm.setImageResource(R.drawable.fishingshop_guanzhu_yes);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                Log.e(Tag, "封装参数");
                params.put("key", CommonUtils.getToken(getApplication()));
                Log.e(Tag, "key=***");
                params.put("store_id", shopId);
                Log.e(Tag, "store_id=" + shopId);
                return params;
            }
        };

        // Added to the shared queue; unlike the other two requests, this method makes no start()
        // call.
        requestQueue.add(stringRequest);//添加数据请求到队列中
    }

    /**
     * 拨打电话
     */
    public void callPhone() {
        // Asks for confirmation before leaving the app. The button labelled 取消 is the positive
        // button and only dismisses the dialog. The one labelled 确定 is the negative button and
        // opens ACTION_DIAL, which fills in the number in the dialer without placing the call.
        AlertDialog.Builder dialog = new AlertDialog.Builder(FishingShopShowActivity.this)
                .setMessage("跳转到拨号界面？") //提示内容
                .setTitle("提示") //头
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // A null phoneStr becomes the text "tel:null".
                        Uri data = Uri.parse("tel:" + phoneStr);
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

}
