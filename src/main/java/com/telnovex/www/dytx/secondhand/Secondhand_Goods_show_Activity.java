/*
 * Shows one second-hand goods item: onCreate fills the header views at once from Intent extras,
 * then fetches the full record with a GET to SECONDHAND_SHOP_DATA plus goods_id and, on reply,
 * fills the tag, counters, area, comment list and image grid. Clicks route to an image preview, a
 * like request, comment posting, or a dial dialog that needs the fetched record in `goods`.
 * pinglun_list backs PinglunAdapter: getData appends server comments and pushPinglun appends a row
 * after a successful post, then refreshes the list. The static `instance` and the public `handler`
 * expose the live page: message what 0 refreshes the list and what 1 posts a reply to one row.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.PictureShowActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BitmapHelper;
import com.telnovex.www.dytx.fragment.ListViewForScrollView;
import com.telnovex.www.dytx.fragment.PinglunAdapter;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener; initEvent registers it on every clickable view and
 * onClick dispatches by view id.
 */
public class Secondhand_Goods_show_Activity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object, so a newer
     * instance created before an older one is destroyed stays reachable.
     */
    public static Secondhand_Goods_show_Activity instance;

    private String Tag = "Sh_Goods_show_Ac";

    //控件
    private TextView title;
    private TextView userNameTv;
    private TextView userLabelTv;
    private TextView goods_nameTv;
    private TextView goods_msgTv;
    private TextView goods_piceTv;
    private TextView goods_oldpiceTv;
    private TextView goods_newTv;
    private TextView goods_readcountTv;
    private TextView goods_zan_countTv;
    private TextView goodsLabTv;
    private ImageView userIm;
    private ImageView goodsIm1;
    private ImageView goodsIm2;
    private ImageView goodsIm3;
    private LinearLayout add_expression;
    private LinearLayout goods_dianzan;
    private ImageView reback;
    private EditText pinglunEt;
    private LinearLayout send;
    private TextView goods_where;
    private TextView goods_pinglun_countTv;

    private LinearLayout loadmore;

    private LinearLayout call_phone;
    private LinearLayout online;
    private RelativeLayout buy;


    //本页面跳转来的ID
    private String goods_id;
    private String goods_name;
    private String goods_msg;
    private String goods_pice;
    private String goods_oldpice;
    private String goods_new;
    private String goods_readcount;
    private String goods_zancount;
    /**
     * Parsed once in onCreate from the goods_zancount extra and afterwards only raised by one in
     * dianzan's success branch; it is never re-read from the fetched record.
     */
    private int zan_count;//当前点赞次数
    private String goods_url1;
    private String goods_url2;
    private String goods_url3;

    private String userId;
    private String userName;
    private String userSex;
    private String userURL;

    private ListViewForScrollView listView;

    private GridView gridView;
    private PinglunAdapter pinglunAdapter;


    private Gson gson;
    private RequestQueue requestQueue;
    /**
     * Stays null until the details GET succeeds; showDialog1 checks for null, and setHeadPic only
     * runs from that success callback.
     */
    private SecondhandGoods goods;

    /**
     * The same list object is handed to PinglunAdapter, so rows must be added to it in place and
     * followed by notifyDataSetChanged. getData and pushPinglun build each row with the same keys,
     * and "pic" holds the comment id that pushPPinglun later sends as pid.
     */
    private List<Map<String, Object>> pinglun_list = new ArrayList<Map<String, Object>>();

    private boolean has_zan = false;

    /**
     * Holds the text read from the input when a post is sent, so the success callback appends
     * exactly what was submitted even if the field changes while the request is in flight.
     */
    private String pinglunmsg = "";

    /**
     * Set by handler message what 1 and cleared when the reply request gets any response; it is
     * not cleared on a network error.
     */
    public String ppmsgCache = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhand_goods_show);
        // Published before any request starts, so the handler is reachable through `instance`
        // while this page is open.
        instance = this;
        //前一页数据
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        goods_name = intent.getStringExtra("goods_name");
        goods_msg = intent.getStringExtra("goods_msg");
        goods_pice = intent.getStringExtra("goods_pice");
        goods_oldpice = intent.getStringExtra("goods_oldpice");
        goods_new = intent.getStringExtra("goods_new");
        goods_readcount = intent.getStringExtra("goods_readcount");
        goods_zancount = intent.getStringExtra("goods_zancount");
        // Requires the goods_zancount extra to be a decimal integer string, for example "12"; a
        // missing or non-numeric value makes parseInt throw and onCreate stop here.
        zan_count = Integer.parseInt(goods_zancount);
        goods_url1 = intent.getStringExtra("goods_url1");
        goods_url2 = intent.getStringExtra("goods_url2");
        goods_url3 = intent.getStringExtra("goods_url3");
        userId = intent.getStringExtra("user_id");
        userName = intent.getStringExtra("user_name");
        userSex = intent.getStringExtra("user_sex");
        userURL = intent.getStringExtra("user_url");

        //初始化view
        initView();

        //初始化数据
        initData();

        //初始化事件
        initEvent();

        Log.e(Tag, "收到的商品编号是" + goods_id);

        gridView = (GridView) findViewById(R.id.im_gridview);
        listView = (ListViewForScrollView) findViewById(R.id.secondhand_goods_pinglun_listview);

        //初始化评论列表
        pinglunAdapter = new PinglunAdapter(Secondhand_Goods_show_Activity.this, pinglun_list);


        List<PingLun> pinglun_list = new ArrayList<PingLun>();


        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        // goods_id is appended as-is to the end of the constant URL.
        String url = NetworkConstant.SECONDHAND_SHOP_DATA + goods_id;

        // The progress dialog is dismissed in both the response and the error callback.
        final DrawableDialog dialog = new DrawableDialog(Secondhand_Goods_show_Activity.this);
        dialog.setMessage("正在获取商品详情...");
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(Tag, "返回的数据:" + response);
                dialog.dismiss();
                goods = gson.fromJson(response, SecondhandGoods.class);
                goodsLabTv.setText(goods.getGoods_tag());
                // Replaces the read-count text that initData set from the extra with the server's
                // click count.
                goods_readcountTv.setText("查看" + goods.getGoods_click() + "次");
                goods_pinglun_countTv.setText("评论" + goods.getCommentnum() + "条");
                goods_where.setText(goods.getFlea_area_name());

                // getData appends to the same field list the adapter holds, so its return value is
                // not needed here.
                getData(goods.getConsult());

                setHeadPic();

                // Attaching the adapter after getData means the list first draws with every
                // fetched comment already present.
                listView.setAdapter(pinglunAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Log.e(Tag, "请求错误" + volleyError.getMessage());
                Toast.makeText(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley delivers both callbacks on the main thread, which is why they can touch views
        // directly.
        requestQueue.add(stringRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    //组装数据
    public List<Map<String, Object>> getData(List<PingLun> pinglun_list) {
        // Appends one row per comment to this.pinglun_list without clearing it first, then returns
        // that field. Every row gets a fixed "200" in zan_count.
        for (int i = 0; i < pinglun_list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("goods_id", pinglun_list.get(i).getGoods_id());
            map.put("user_im", pinglun_list.get(i).getMember_pic());
            map.put("user_name", pinglun_list.get(i).getMember_name());
            // Floor label is the 1-based position, so the third comment (i = 2) becomes "3楼".
            map.put("louceng", (i + 1) + "楼");
            map.put("pl_msg", pinglun_list.get(i).getConsult_content());
            map.put("pl_time", pinglun_list.get(i).getConsult_addtime());
            map.put("zan_count", "200");
            map.put("louzhu_id", pinglun_list.get(i).getMember_id());
            // The comment id goes under "pic"; pushPPinglun reads it back as the pid of a reply.
            map.put("pic", pinglun_list.get(i).getConsult_id());
            this.pinglun_list.add(map);
        }
        return this.pinglun_list;
    }


    //初始化View
    private void initView() {
        title = (TextView) findViewById(R.id.base_top_title);
        reback = (ImageView) findViewById(R.id.base_top_back);
        userNameTv = (TextView) findViewById(R.id.secondhand_goods_show_user_tx);
        userLabelTv = (TextView) findViewById(R.id.secondhand_goods_show_user_label);
        goods_nameTv = (TextView) findViewById(R.id.secondhand_goods_name);
        goods_msgTv = (TextView) findViewById(R.id.secondhand_details);
        goods_piceTv = (TextView) findViewById(R.id.secondhand_price);
        goods_oldpiceTv = (TextView) findViewById(R.id.secondhand_price_old);
        goods_newTv = (TextView) findViewById(R.id.secondhand_new);
        goods_readcountTv = (TextView) findViewById(R.id.secondhand_read_count);
        goods_dianzan = (LinearLayout) findViewById(R.id.secondhand_goods_dianzan);
        goods_zan_countTv = (TextView) findViewById(R.id.secondhand_goods_zan_count);
        goods_pinglun_countTv = (TextView) findViewById(R.id.secondhand_goods_pinglun_count_tv);
        userIm = (ImageView) findViewById(R.id.secondhand_user_im);
        goodsIm1 = (ImageView) findViewById(R.id.secondhand_goods_iv1);
        goodsIm2 = (ImageView) findViewById(R.id.secondhand_goods_iv2);
        goodsIm3 = (ImageView) findViewById(R.id.secondhand_goods_iv3);
        goodsLabTv = (TextView) findViewById(R.id.secondhand_goods_lab);
        loadmore = (LinearLayout) findViewById(R.id.secondhand_goods_pinglun_loadmore);

        call_phone = (LinearLayout) findViewById(R.id.call_phone);
        // The load-more row is hidden up front and nothing in this class shows it again.
        loadmore.setVisibility(View.GONE);//加载更多的布局也消失；

        goods_where = (TextView) findViewById(R.id.secondhand_where);
        pinglunEt = (EditText) findViewById(R.id.sendhand_pinglun_et);
        add_expression = (LinearLayout) findViewById(R.id.secondhand_add_expression);
        send = (LinearLayout) findViewById(R.id.secondhand_send);

        online = (LinearLayout) findViewById(R.id.online);
        buy = (RelativeLayout) findViewById(R.id.buy);

    }

    //初始化数据
    private void initData() {
        // Values come from the Intent extras so the page shows content before the details request
        // returns; some counters are overwritten by server values later.
        title.setText("二手商品详情");
        goods_nameTv.setText(goods_name);
        goods_msgTv.setText(goods_msg);
        goods_piceTv.setText(goods_pice);
        goods_oldpiceTv.setText(goods_oldpice);
        goods_newTv.setText(goods_new);
        goods_readcountTv.setText(goods_readcount);
        goods_zan_countTv.setText(goods_zancount);
        userNameTv.setText(userName);
        // ImageLoader loads each URL asynchronously and sets the bitmap when it arrives, so these
        // calls return immediately.
        ImageLoader.getInstance().displayImage(goods_url1, goodsIm1);
        ImageLoader.getInstance().displayImage(goods_url2, goodsIm2);
        ImageLoader.getInstance().displayImage(goods_url3, goodsIm3);
        ImageLoader.getInstance().displayImage(userURL, userIm);
    }

    //初始化事件
    private void initEvent() {
        reback.setOnClickListener(this);
        call_phone.setOnClickListener(this);
        online.setOnClickListener(this);
        buy.setOnClickListener(this);
        goods_dianzan.setOnClickListener(this);
        goodsIm1.setOnClickListener(this);
        goodsIm2.setOnClickListener(this);
        goodsIm3.setOnClickListener(this);
        add_expression.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            // Each thumbnail opens PictureShowActivity with its own URL passed as the "url" extra.
            case R.id.secondhand_goods_iv1:
                Intent intent1 = new Intent();
                intent1.setClass(Secondhand_Goods_show_Activity.this, PictureShowActivity.class);
                intent1.putExtra("url", goods_url1);
                startActivity(intent1);
                break;
            case R.id.secondhand_goods_iv2:
                Intent intent2 = new Intent();
                intent2.setClass(Secondhand_Goods_show_Activity.this, PictureShowActivity.class);
                intent2.putExtra("url", goods_url2);
                startActivity(intent2);
                break;
            case R.id.secondhand_goods_iv3:
                Intent intent3 = new Intent();
                intent3.setClass(Secondhand_Goods_show_Activity.this, PictureShowActivity.class);
                intent3.putExtra("url", goods_url3);
                startActivity(intent3);
                break;
            case R.id.secondhand_goods_dianzan:
                //点赞
                dianzan();
                break;
            case R.id.secondhand_add_expression:
                // Only shows a toast; no emoji input is wired up.
                Toast.makeText(getApplicationContext(), "暂时没有表情", Toast.LENGTH_SHORT).show();
                break;
            case R.id.secondhand_send:
                //评论
                pushPinglun();
                break;
            case R.id.online:
                Toast.makeText(getApplicationContext(), "功能正在开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.call_phone:
                showDialog1();
                break;
            case R.id.buy:
                Toast.makeText(getApplicationContext(), "功能正在开发中", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // 普通对话框
    public void showDialog1() {
        // The positive button only dismisses the dialog; the dialing action is on the negative
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("跳转到拨号界面？")
                .setTitle("提示")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到拨号界面
                        if (goods == null) {
                            Toast.makeText(getApplicationContext(), "正在获取商品详情...", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            return;
                        }
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is involved.
                        Intent intent = new Intent("android.intent.action.DIAL");
                        Uri data = Uri.parse("tel:" + goods.getFlea_pphone());
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog1 = builder.create();
        alertDialog1.show();
    }


    //点赞
    private void dianzan() {
        // The token travels as the key query parameter; the log line masks it with a regex that
        // replaces everything after "&key=" up to the next "&".
        String url = NetworkConstant.SECONDHAND_SHOP_DIANZAN + "&flea_id=" + goods_id + "&key=" + CommonUtils.getToken(Secondhand_Goods_show_Activity.this);
        Log.e(Tag, "请求的url:" + url.replaceAll("&key=[^&]*", "&key=***"));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String picdata) {
                // The body goes through Settings.decode and is then classified by substring: text
                // containing "已经" means already liked, "请登录" means not logged in, and anything
                // else is treated as success.
                String date = Settings.decode(picdata);
                Log.e(Tag, "返回的数据：" + date);
                if (date.indexOf("已经") >= 0) {
                    Toast.makeText(getApplication(), "已经点过赞啦", Toast.LENGTH_SHORT).show();
                    // The count turns red in both the already-liked and success cases, but only
                    // the success branch changes the number.
                    goods_zan_countTv.setTextColor(Color.RED);
                } else if (date.indexOf("请登录") >= 0) {
                    Toast.makeText(getApplication(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    //点赞成功
                    Toast.makeText(getApplication(), "点赞成功", Toast.LENGTH_SHORT).show();
                    // Local increment only, for example 12 becomes 13; the server value is not
                    // read back.
                    zan_count += 1;
                    goods_zan_countTv.setText(zan_count + "");
                    goods_zan_countTv.setTextColor(Color.RED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "链接错误：" + volleyError.getMessage());
                Toast.makeText(getApplicationContext(), "连接服务器失败！", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }


    //设置头部信息
    private void setHeadPic() {
        // 图片界面
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        // One grid cell per head_pic entry, each with a bitmap from BitmapHelper and its index as
        // text ("0", "1", and so on).
        for (int i = 0; i < goods.getHead_pic().size(); i++) {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("ItemImage", BitmapHelper.getBitmap(goods.getHead_pic().get(i)));
            listem.put("ItemText", i + "");
            listems.add(listem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(Secondhand_Goods_show_Activity.this, listems,
                R.layout.secondhand_goods_userim_layout, new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.ItemImage, R.id.ItemText});
        // 自定义适配器
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });
        gridView.setAdapter(simpleAdapter);
    }


    //提交评论
    private void pushPinglun() {
        try {
            // The input is read at send time into the field that the success callback uses.
            pinglunmsg = pinglunEt.getText().toString();

            String mingwen_data = "content=" + pinglunmsg;
            // tomember is the logged-in user's id, and the comment text is passed through
            // Settings.getUTF8XMLString before it is appended as content.
            String url = NetworkConstant.SECONDHAND_SHOP_PINGLUN
                    + "&goods_id=" + goods_id
                    + "&key=" + CommonUtils.getToken(Secondhand_Goods_show_Activity.this)
                    + "&tomember=" + CommonUtils.getUserId(Secondhand_Goods_show_Activity.this)
                    + "&content=" + Settings.getUTF8XMLString(pinglunmsg);
            Log.e(Tag, "请求url：" + url.replaceAll("&key=[^&]*", "&key=***"));
            // The dialog is dismissed in both callbacks before any parsing, so a parse failure
            // cannot leave it showing.
            final DrawableDialog dialog = new DrawableDialog(Secondhand_Goods_show_Activity.this);
            dialog.setMessage("请稍等...");
            dialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String picdata) {
                    String date = Settings.decode(picdata);
                    Log.e(Tag, "返回的数据：" + date);
                    dialog.dismiss();
                    try {
                        PinglunReturnData returnData = gson.fromJson(date, PinglunReturnData.class);
                        // Any exception while parsing or reading the reply, including a null
                        // state, falls to the catch below, which toasts the decoded body.
                        if (returnData.getState().equals("200")) {
                            //返回正确则去末尾添加一组数据。
                            PinglunReturnDataData dd = returnData.getData();

                            Toast.makeText(getApplicationContext(), Settings.decode(returnData.getMsg()), Toast.LENGTH_SHORT).show();

                            //隐藏虚拟键盘
                            pinglunEt.setText("");
                            getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


                            // The new row is built from the reply plus local data. Its floor is
                            // size + 1 (with 4 rows it becomes "5楼"), zan_count starts at "0", and
                            // "pic" gets the new comment's pid so replies can target it.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("user_im", dd.getFrom_name());
                            map.put("user_name", SharedPreferencesUtil.getStringData(getApplicationContext(), "username", ""));
                            map.put("louceng", (pinglun_list.size() + 1) + "楼");
                            map.put("pl_msg", pinglunmsg);
                            map.put("pl_time", dd.getTime() + "");
                            map.put("zan_count", "0");
                            map.put("louzhu_id", dd.getFrom_id());
                            map.put("pic", dd.getPid());
                            pinglun_list.add(map);
                            // The adapter holds this same list, so this refresh is enough to show
                            // the appended row.
                            pinglunAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), Settings.decode(returnData.getMsg()), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), date, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                    Log.e(Tag, "链接错误：" + volleyError.getMessage());
                    Toast.makeText(getApplicationContext(), "连接服务器失败！", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "数据有误，请管理员。", Toast.LENGTH_SHORT).show();
        }
    }


    //提交评论
    private void pushPPinglun(String ppmsg, final int position) {
        try {
            // pinglunmsg is refreshed from the input here, but the content sent is ppmsg.
            pinglunmsg = pinglunEt.getText().toString();

            String mingwen_data = "content=" + pinglunmsg;
            String url = NetworkConstant.SECONDHAND_SHOP_PINGLUN
                    + "&goods_id=" + goods_id
                    + "&key=" + CommonUtils.getToken(Secondhand_Goods_show_Activity.this)
                    + "&tomember=" + CommonUtils.getUserId(Secondhand_Goods_show_Activity.this)
                    + "&content=" + Settings.getUTF8XMLString(ppmsg)
                    + "&pid=" + pinglun_list.get(position).get("pic");
            Log.e(Tag, "请求url：" + url.replaceAll("&key=[^&]*", "&key=***"));
            final DrawableDialog dialog = new DrawableDialog(Secondhand_Goods_show_Activity.this);
            dialog.setMessage("提交中...");
            dialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String picdata) {
                    String date = Settings.decode(picdata);
                    Log.e(Tag, "返回的数据：" + date);
                    // Cleared on every response, successful or not, before the body is parsed.
                    ppmsgCache = "";
                    dialog.dismiss();
                    try {
                        PinglunReturnData returnData = gson.fromJson(date, PinglunReturnData.class);
                        // Comparing from the literal is null-safe, so a missing state takes the
                        // else branch instead of throwing.
                        if ("200".equals(returnData.getState())) {
                            Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), Settings.decode(returnData.getMsg()), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), date, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                    Log.e(Tag, "链接错误：" + volleyError.getMessage());
                    Toast.makeText(getApplicationContext(), "连接服务器失败！", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "数据有误，请管理员。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may update views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the list from pinglun_list as it currently stands.
                case 0:
                    //执行要改变的任务。
                    Log.e(Tag, "收到并执行命令");
                    pinglunAdapter.notifyDataSetChanged();
                    break;
                // Expects a Bundle with "msg" (the reply text) and "position" (the row index);
                // they default to "" and -1 when absent.
                case 1:
                    Bundle bundle = msg.getData();
                    ppmsgCache = bundle.getString("msg", "");
                    int position = bundle.getInt("position", -1);
                    // A non-empty text goes to pushPPinglun with the given position; an empty text
                    // only shows a toast and sends nothing.
                    if (!ppmsgCache.equals("") && ppmsgCache != null) {
                        //请求数据
                        pushPPinglun(ppmsgCache, position);
                    } else {
                        Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
