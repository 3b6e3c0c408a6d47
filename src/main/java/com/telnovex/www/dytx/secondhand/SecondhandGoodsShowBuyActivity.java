/*
 * Shows the detail page of a second-hand wanted post whose id arrives in the "goods_id" intent
 * extra. onCreate binds the views, then getData fetches the post with Volley, decodes it with
 * Settings.decode and fills in the text fields, the poster's profile and tags, and the image grid.
 * Separately, the current province from Mylocation goes to getIdByCity, which turns it into an
 * area id and then calls getAd to load one advertisement into adIm. Back, chat and call taps go
 * through onClick, and calling first asks for confirmation in a dialog before the dialer opens
 * with the "phone" extra.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.PictureShowActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.ListViewForScrollView;
import com.telnovex.www.dytx.fragment.PinglunAdapter;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手商品求购页面
 *
 */
public class SecondhandGoodsShowBuyActivity extends Activity implements View.OnClickListener {
    private String Tag = "Sh_Goods_show_Ac";
    private ImageView reback,adIm;
    private LinearLayout add_expression, online, loadmore, send;
    private LinearLayout goods_dianzan;
    private TextView title;
    private GridView gridView;
    private PinglunAdapter pinglunAdapter;
    private ListViewForScrollView listView;
    private EditText pinglunEt;
    private RequestQueue requestQueue;
    private Gson gson;

    /**
     * Handed to PinglunAdapter when the adapter is created in onCreate.
     */
    private List<Map<String, Object>> pinglun_list = new ArrayList<>();
    private TextView userNameTv,goods_where,qianmingTv,userLabelTv,userLabelTv2,userLabelTv3,goods_nameTv,goods_timeTv,goods_msgTv,goods_piceTv,goods_oldpiceTv,goods_newTv,goods_readcountTv;
    private TextView goods_zan_countTv, goods_pinglun_countTv;
    private ImageView userSexIm,userIm;
    /**
     * Poster name, id and sex, filled from member_info in getData's response; the chat action
     * reads userId and userName.
     */
    private String userName,userId,userURL,userSex;
    /**
     * Post fields copied from the "data" object in getData's response and then shown in the
     * matching views.
     */
    private String goods_name, goods_msg, dianjiliang, goods_time, goods_new, goods_newt,goods_pice_h,goods_pice_l,phoneStr;
    private int zan_count;
    private String goods_zancount;
    private boolean has_zan = false;
    private String pinglunmsg = "";
    public String ppmsgCache = "";
    //参数：商品ID
    private String goods_id;
    private RelativeLayout call_phone;
    /**
     * Set to the newest created instance in onCreate and cleared in onDestroy if it still refers to it.
     */
    public static SecondhandGoodsShowBuyActivity instance;
    private SecondhandGoods goods;
    /**
     * The same list instance is held by goodImAdapter, so getData appends image URLs here and then
     * calls notifyDataSetChanged to refresh the grid. The item click listener also reads URLs from
     * it by position.
     */
    private List<String> goodImList=new ArrayList<>();
    private SecondSellGoodsImAdapter goodImAdapter;
    private RecyclerView recyclerview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhand_goods_show_buy);
        instance=this;
        goods_id = getIntent().getStringExtra("goods_id");
        // Number the confirmation dialog passes to the dialer.
        phoneStr = getIntent().getStringExtra("phone");
        // initView must run before the click listener is set further down, because it creates
        // goodImAdapter.
        initView();
        initEvent();
        title.setText("求购详情");
        gridView = (GridView) findViewById(R.id.im_gridview);
        listView = (ListViewForScrollView) findViewById(R.id.secondhand_goods_pinglun_listview);
        pinglunAdapter = new PinglunAdapter(this, pinglun_list);
        List<Map<String, Object>> data = new ArrayList<>();
        // requestQueue has to be assigned before getData, which adds its request to it. getAd uses
        // the same queue later, from the area lookup callback.
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();

        getData();
        String prover= Mylocation.getProvinces();
        // With no known province, the area lookup falls back to 惠州.
        if(prover==null||"".equals(prover)){
            prover="惠州";
        }
        // Removes the 省 character before the lookup, e.g. 广东省 becomes 广东.
        prover= prover.replace("省", "");
        getIdByCity(prover);
        // A tapped thumbnail opens PictureShowActivity with that image's URL taken from goodImList
        // at the same position.
        goodImAdapter.setItemClickListener(new SecondSellGoodsImAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent=new Intent();
                intent.setClass(SecondhandGoodsShowBuyActivity.this, PictureShowActivity.class);
                intent.putExtra("url",goodImList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only while it still points at this activity, so a newer
        // instance created before this one is destroyed stays registered.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.base_top_title);
        reback = (ImageView) findViewById(R.id.base_top_back);
        userNameTv= (TextView) findViewById(R.id.secondhand_goods_show_user_tx);
        qianmingTv= (TextView) findViewById(R.id.secondhand_goods_show_user_label);
        goods_nameTv= (TextView) findViewById(R.id.secondhand_goods_name);

        goods_timeTv= (TextView) findViewById(R.id.secondhand_goods_show_time);
        goods_msgTv= (TextView) findViewById(R.id.secondhand_details);
        goods_piceTv= (TextView) findViewById(R.id.secondhand_price);
        goods_oldpiceTv= (TextView) findViewById(R.id.secondhand_price_old);

        goods_newTv= (TextView) findViewById(R.id.secondhand_new);
        goods_readcountTv= (TextView) findViewById(R.id.secondhand_read_count);
        userIm= (ImageView) findViewById(R.id.secondhand_user_im);
        userLabelTv= (TextView) findViewById(R.id.secondhand_goods_lab);
        userLabelTv2= (TextView) findViewById(R.id.secondhand_goods_lab2);
        userLabelTv3= (TextView) findViewById(R.id.secondhand_goods_lab3);

        call_phone = (RelativeLayout) findViewById(R.id.call_phone);
        goods_where = (TextView) findViewById(R.id.secondhand_where);
        online = (LinearLayout) findViewById(R.id.online);
        recyclerview= (RecyclerView) findViewById(R.id.secondhand_buy_recyclerview);
        goodImAdapter=new SecondSellGoodsImAdapter(goodImList);
        // Lays the post's images out three per row.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.setAdapter(goodImAdapter);
        adIm= (ImageView) findViewById(R.id.secondhand_buy_gd_im);
    }

    private void initEvent() {
        reback.setOnClickListener(this);
        call_phone.setOnClickListener(this);
        online.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.online:
                // Starts a private chat using the poster id and name that getData stored from
                // member_info.
                RongIM.getInstance().startPrivateChat(this, userId, ""+userName);
                break;
            case R.id.call_phone:
                // Calling goes through a confirmation dialog and does not start directly.
                showDialog1();
                break;
        }
    }

    private void getData() {
        // The post id is appended as the "id" query parameter to the fixed detail endpoint.
        String url = NetworkConstant.SECONDHAND_SHOP_DATA_BUY + "&id=" + goods_id;
        Log.e(Tag, "请求的url" + url);
        // The blocking progress dialog is dismissed in both the success and the error callback, so
        // it closes whatever the request's outcome.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("正在获取商品详情...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // The raw response goes through Settings.decode before it is parsed as JSON.
                String s = Settings.decode(response);
                Log.e(Tag, "返回的数据:" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    String code = json.getString("code").toString();
                    Log.e(Tag, "code=" + code);
                    // The code is compared as text. Any other value skips all view updates without
                    // a message, leaving the page unfilled after the dialog closes.
                    if (code.equals("200")) {
                        String data = json.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        Log.e(Tag, "000000");
                        goods_name = jsonObject.getString("title");
                        goods_msg = jsonObject.getString("title_desc");
                        goods_pice_l = jsonObject.getString("min_price");
                        goods_pice_h= jsonObject.getString("max_price");
                        dianjiliang = jsonObject.getString("click");
                        goods_time = jsonObject.getString("time");
                        goods_nameTv.setText(goods_name);
                        Log.e(Tag, "111111");
                        goods_msgTv.setText(goods_msg);
                        // Shows the price range from min_price to max_price, e.g. 10 and 50 become
                        // "¥10~¥50".
                        goods_piceTv.setText("¥"+goods_pice_l+"~"+"¥"+goods_pice_h);
                        goods_readcountTv.setText("查看了"+dianjiliang+"次");
                        // "time" holds seconds. Appending "000" turns it into milliseconds, e.g.
                        // "1500000000" becomes 1500000000000, which is then formatted as
                        // yyyy-MM-dd HH:mm:ss.
                        goods_timeTv.setText(Applications.transferLongToDate("yyyy-MM-dd HH:mm:ss",Long.parseLong(goods_time+"000")));
                        Log.e(Tag, "222222");
                        JSONObject userObject = new JSONObject(json.getString("member_info"));
                        userName = userObject.getString("member_name");
                        userId= userObject.getString("member_id");
                        userSex= userObject.getString("member_sex");
                        userNameTv.setText(userName);
                        ImageLoader.getInstance().displayImage(userObject.getString("pic_url"), userIm);
                        // member_target is a JSON array of tag objects. Only one, two or three
                        // entries are displayed; the second and third label views are made visible
                        // as needed, and any other count leaves all three labels as they are.
                        JSONArray lab=new JSONArray(userObject.getString("member_target"));
                        if(lab.length()==1){
                            JSONObject labObject1=new JSONObject(lab.get(0).toString());
                            userLabelTv.setText(labObject1.getString("mtag_name"));
                        }else if(lab.length()==2){
                            JSONObject labObject1=new JSONObject(lab.get(0).toString());
                            JSONObject labObject2=new JSONObject(lab.get(1).toString());
                            userLabelTv.setText(labObject1.getString("mtag_name"));
                            userLabelTv2.setText(labObject2.getString("mtag_name"));
                            userLabelTv2.setVisibility(View.VISIBLE);
                        }else if(lab.length()==3){
                            JSONObject labObject1=new JSONObject(lab.get(0).toString());
                            JSONObject labObject2=new JSONObject(lab.get(1).toString());
                            JSONObject labObject3=new JSONObject(lab.get(2).toString());
                            userLabelTv.setText(labObject1.getString("mtag_name"));
                            userLabelTv2.setText(labObject2.getString("mtag_name"));
                            userLabelTv3.setText(labObject3.getString("mtag_name"));
                            userLabelTv2.setVisibility(View.VISIBLE);
                            userLabelTv3.setVisibility(View.VISIBLE);
                        }
                        String qm=userObject.getString("member_dragon_qianming");
                        String qms="我没有人爱，之爱钓鱼!";
                        // An empty signature, or the literal text "null", is replaced by the
                        // default signature.
                        qianmingTv.setText("".equals(qm)|| qm ==null || "null".equals(qm)?qms:qm);
                        String imlist=jsonObject.getString("img_obj");
                        Log.e(Tag,"图片字符串是："+imlist);
                        // img_obj is a JSON array of image URLs. Each one is appended to
                        // goodImList in order.
                        JSONArray imList=new JSONArray(imlist);
                        for (int i=0;i<imList.length();i++){
                            goodImList.add(imList.get(i).toString());
                        }
                        goodImAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(Tag, "数据解析错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Log.e(Tag, "请求错误" + volleyError.getMessage());
                Toast.makeText(SecondhandGoodsShowBuyActivity.this, "连接服务器失败",Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * 获取城市的地方区服代码。
     *
     * @param cityName
     */
    private void getIdByCity(String cityName) {

        // Resolves the province name to an area id through OkHttpClientManager, which parses the
        // response into SelectLocationGetIdByArea. On error nothing further runs, so no
        // advertisement is requested.
        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + cityName, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
            @Override
            public void onError(Request request, Exception e) {
                String stack = Log.getStackTraceString(e);

            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {
                // Proceeds only when the response exists, has code 200 and contains at least one
                // area. If several areas match, the first one's area_id is used.
                if (response != null && response.code == 200 && response.data.size() > 0) {
                    final String cityId = response.data.get(0).area_id;
                    getAd(cityId);
                }
            }
        });

    }
    //获取广告
    private void getAd(final String proId){
        final List<String> adList=new ArrayList<>();
        // The resolved area id goes into area_id; ap_id is a fixed value in the URL, and the POST
        // sends no body.
        String url=NetworkConstant.GETADVER+"&area_id="+proId+"&ap_id=1066";
        Log.e(Tag,"请求广告url："+url);
        StringRequest requestExchangeGoods = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String s = Settings.decode(response);
                Log.e(Tag,"广告返回:"+s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String data= jsonObject.getString("data");
                    JSONObject dataObj=new JSONObject(data);
                    String avStr=dataObj.getString("adv_info");
                    JSONArray jsonArray=new JSONArray(avStr);
                    // Only the first advertisement in adv_info is shown. An empty array makes
                    // getJSONObject(0) throw a JSONException, which is caught, so adIm gets no
                    // image and no click action.
                    JSONObject object=jsonArray.getJSONObject(0);
                    final String picUrl=object.getString("pic");
                    final String jUrl=object.getString("url");
                    final String title=object.getString("title");
                    ImageLoader.getInstance().displayImage(picUrl,adIm);
                    adIm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the advertisement opens WebActivity with its URL and title
                            // only when Settings.checkUrlisNull reports the URL as not null.
                            // Otherwise the tap does nothing.
                            if(!Settings.checkUrlisNull(jUrl)){
                                Intent intent=new Intent(SecondhandGoodsShowBuyActivity.this,WebActivity.class);
                                intent.putExtra("url",jUrl);
                                intent.putExtra("title",title);
                                SecondhandGoodsShowBuyActivity.this.startActivity(intent);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(Tag, "error === " + error.toString());

            }
        });
        requestQueue.add(requestExchangeGoods);

    }
    //拨打电话
    public void showDialog1() {
        // A fresh dialog is built on each call from the dailog_custom layout and cannot be
        // dismissed by touching outside it.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text, bt_cancel, bt_sure;
        text = (TextView) layoutView.findViewById(R.id.text);
        bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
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
                // ACTION_DIAL only opens the dialer with "tel:" plus phoneStr filled in. The user
                // still has to place the call, and the dialog closes after the dialer is launched.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneStr);
                intent.setData(data);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
    }
}
