/*
 * Runs the form for posting a second-hand want-to-buy request with optional photos. The photo grid
 * and the adapter share imList. Its last entry is always a placeholder from addEndMap, so
 * onActivityResult and fabu take it off before working on the list and then put it back. Taps
 * reach onClick, which handles the condition popup, the agreement toggle and submit. fabu checks
 * the fields in order, builds a form map and hands photo Uris to BuyUploadUtil. On success the
 * screen closes; on failure the placeholder is restored.
 */
package com.telnovex.www.dytx.secondhand;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.AddImageAdapter;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseBuyActivity extends Activity implements View.OnClickListener {

    private String Tag = "ReleaseBuyActivity";
    private ImageView reback;
    private TextView title;
    private EditText zhuti_et, miaoshu_et, pice_now_et, pice_old_et, name_et, phone_et;
    private Bitmap bm1, bm2, bm3, huan;
    private boolean pic1 = false, pic2 = false, pic3 = false;
    private TextView new_degree_tv, xiugai_touch, chexiao_touch, xieyi_touch;
    private Gson gson;
    private TextView lab_tv;
    private LinearLayout new_degree_touch, type_touch, tijiao_touch;
    private int focus = 1;
    private PopupWindow mPopWindow;
    /**
     * Set only by the four popup options and sent as "degree"; it stays empty if the user never
     * picks one.
     */
    private String newDegreeStr = "";
    /**
     * Sent as "titlekey"; in this class it is never assigned after this initial value.
     */
    private String typeStr = "渔具";
    private String zhutiStr, piceNowStr, piceOldStr, miaoshuStr, nameStr, phoneStr;
    private RequestQueue requestQueue;
    /**
     * Flipped by tapping agree_im; fabu refuses to submit while it is false.
     */
    private boolean agreeBoolean = false;
    private RecyclerView recyclerView;
    private AddImageAdapter adapter;
    /**
     * Backs the photo grid: picked photos have type "0" and a path, and the last entry is the type
     * "1" placeholder with an empty path.
     */
    private List<Map<String, Object>> imList = new ArrayList<>();
    private ImageView agree_im;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_buy);


        initView();
        initEvent();


        // Only a tap on the last cell (the placeholder) does anything; with two photos the list
        // has size 3, so position 2 opens the picker while 0 and 1 are ignored.
        adapter.setItemClickListener(new AddImageAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {

                Log.e(Tag, "点击了照片列表的" + position);
                if (position == imList.size() - 1) {

                    // 版本不低于23且未授权时动态请求权限
                    if (Build.VERSION.SDK_INT >= 23
                            && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        Log.e(Tag, "请求授权");
                        // This branch only asks for the permission and does not open the picker,
                        // so the user must tap the placeholder again once access is granted.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


                    } else {
                        Intent intent = new Intent(ReleaseBuyActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("limit", 9);

                        // Request code 0 is the only case onActivityResult handles, and it appends
                        // the returned paths.
                        startActivityForResult(intent, 0);

                    }
                }

            }

            @Override
            public void onItemClose(View v, int position) {


                // Removes the tapped entry directly from the shared list; notifyDataSetChanged
                // redraws the whole grid afterwards.
                imList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * 展示完好程度的popwindow
     */
    private void showPopupWindow() {

        // A new popup is inflated on each call; its four option views send their clicks to this
        // activity's onClick.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.secondhand_popup_new, null);
        mPopWindow = new PopupWindow(contentView);

        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv1 = (TextView) contentView.findViewById(R.id.pop_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.pop_2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.pop_3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.pop_4);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        int[] session_icon_pop = new int[2];
        new_degree_touch.getLocationOnScreen(session_icon_pop);

        // Measuring with 0 (UNSPECIFIED) gives the content its natural size before it is shown,
        // which is needed to place it.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();

        int i = contentView.getMeasuredWidth();

        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Puts the popup's bottom on the anchor's top edge: if the anchor's top is at y 800 and
        // the popup is 300 px tall, it is drawn from y 500.
        mPopWindow.showAtLocation(new_degree_touch, Gravity.NO_GRAVITY, session_icon_pop[0], session_icon_pop[1] - popupHeight);

    }


    /**
     * 控件的控制
     */
    @Override
    public void onClick(View view) {


        int v = view.getId();
        // One handler serves the screen views registered in initEvent and the popup options
        // registered in showPopupWindow.
        switch (v) {

            case R.id.base_top_back:
                finish();
                break;

            case R.id.agree_im:
                if (agreeBoolean) {
                    agree_im.setImageResource(R.drawable.ershou_xieyi_no);
                    agreeBoolean = false;
                } else {
                    agree_im.setImageResource(R.drawable.ershou_xieyi_ok);
                    agreeBoolean = true;
                }
                break;

            case R.id.agree_text:

                // Uses the same article id that getXieyi looks up to build the agreement page
                // address passed to WebActivity.
                String url = NetworkConstant.XIEYIWEBURL + "1959";
                Intent intent = new Intent(ReleaseBuyActivity.this, WebActivity.class);
                intent.putExtra("title", "二手商品发布协议");
                intent.putExtra("url", url);
                startActivity(intent);

                break;

            case R.id.new_degree_touch:
                Log.e(Tag, "popupwindow2");
                showPopupWindow();
                break;

            case R.id.new_degree_tv:
                Log.e(Tag, "popupwindow1");
                showPopupWindow();
                break;


            case R.id.type_touch:
                Log.e(Tag, "选择类型");

                break;

            case R.id.ershou_fabu_tijiao:
                fabu();
                break;


            // Each of the four options stores its own degree value ("10", "9", "8" or "7") and
            // then closes the popup.
            case R.id.pop_1:
                Toast.makeText(getApplicationContext(), "点击了第一个", Toast.LENGTH_SHORT).show();
                newDegreeStr = "10";

                mPopWindow.dismiss();
                break;
            case R.id.pop_2:

                Toast.makeText(getApplicationContext(), "点击了第二个", Toast.LENGTH_SHORT).show();
                newDegreeStr = "9";
                mPopWindow.dismiss();
                break;
            case R.id.pop_3:
                newDegreeStr = "8";
                Toast.makeText(getApplicationContext(), "点击了第三个", Toast.LENGTH_SHORT).show();
                mPopWindow.dismiss();
                break;
            case R.id.pop_4:
                newDegreeStr = "7";
                Toast.makeText(getApplicationContext(), "点击了第四个", Toast.LENGTH_SHORT).show();
                mPopWindow.dismiss();

                break;
        }
    }

    /**
     * 控件的实例化
     */
    private void initView() {
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);

        zhuti_et = (EditText) findViewById(R.id.zhuti_editText);
        miaoshu_et = (EditText) findViewById(R.id.miaoshu_edittext);
        pice_now_et = (EditText) findViewById(R.id.pice_now_edittext);
        pice_old_et = (EditText) findViewById(R.id.pice_old_edittext);
        name_et = (EditText) findViewById(R.id.name_et);
        phone_et = (EditText) findViewById(R.id.phone_et);

        new_degree_tv = (TextView) findViewById(R.id.new_degree_tv);
        lab_tv = (TextView) findViewById(R.id.type_tv);
        chexiao_touch = (TextView) findViewById(R.id.chexiao_touch);
        xiugai_touch = (TextView) findViewById(R.id.xiugai_touch);
        new_degree_touch = (LinearLayout) findViewById(R.id.new_degree_touch);
        type_touch = (LinearLayout) findViewById(R.id.type_touch);
        tijiao_touch = (LinearLayout) findViewById(R.id.ershou_fabu_tijiao);

        xieyi_touch = (TextView) findViewById(R.id.agree_text);
        agree_im = (ImageView) findViewById(R.id.agree_im);
        recyclerView = (RecyclerView) findViewById(R.id.release_buy_recyclerview);
        // Shows the photo grid three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The placeholder must be in the list before the adapter is created, so the first render
        // already shows the add cell.
        addEndMap();
        adapter = new AddImageAdapter(imList);
        recyclerView.setAdapter(adapter);

        getXieyi();
    }

    /**
     * Searches the app-wide agreement list for id "1959" and shows its title on the agreement
     * label. If the list is not loaded, it only starts loading it, so the label keeps its layout
     * text for now; it also keeps that text when no entry matches.
     */
    private void getXieyi() {
        if (Applications.xieyiData != null) {
            for (int i = 0; i < Applications.xieyiData.size(); i++) {
                String id = Applications.xieyiData.get(i).getArticle_id();
                if ("1959".equals(id)) {
                    String name = Applications.xieyiData.get(i).getArticle_title();
                    xieyi_touch.setText(name);
                    return;
                }
            }
        } else {

            Applications.getXieyiMsg();
        }
    }

    /**
     * 控件的基本设置
     */
    private void initEvent() {

        title.setText("二手渔具交易需求发布");


        new_degree_tv.setOnClickListener(this);
        reback.setOnClickListener(this);

        chexiao_touch.setOnClickListener(this);
        xiugai_touch.setOnClickListener(this);
        new_degree_touch.setOnClickListener(this);

        new_degree_tv.setOnClickListener(this);
        type_touch.setOnClickListener(this);

        tijiao_touch.setOnClickListener(this);
        xieyi_touch.setOnClickListener(this);
        agree_im.setOnClickListener(this);

    }

    /**
     * Appends the placeholder entry; the click handler treats the last index as this entry, so it
     * must stay at the end.
     */
    private void addEndMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("path", "");
        map.put("type", "1");
        imList.add(map);
    }

    /**
     * Gets touches that no child view consumed. It closes and clears any open popup and hides the
     * soft keyboard before normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.e(Tag, "捕获到事件");
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                mPopWindow = null;

            }
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }


        return super.onTouchEvent(event);
    }


    /**
     * 选择图片后返回的图片列表 显示在展示页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(Tag, "返回类型:" + requestCode);

        switch (requestCode) {
            case 0:
                // When no data comes back, the photo list is left as it was.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    List<String> paths = (List<String>) bundle.getSerializable("photos");
                    if (imList.size() > 0) {

                        // The placeholder is taken off first so the new photos go before it: [A,
                        // +] with picked [B, C] becomes [A, B, C, +].
                        imList.remove(imList.size() - 1);

                    }
                    for (int i = 0; i < paths.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("path", paths.get(i));
                        map.put("type", "0");
                        imList.add(map);

                    }
                    addEndMap();
                    adapter.notifyDataSetChanged();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    private void fabu() {


        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        zhutiStr = zhuti_et.getText().toString();
        // The checks are nested, so only the first empty field gets a toast, in this order: title,
        // description, minimum price, maximum price, name, phone, and then the agreement tick.
        if (!zhutiStr.equals("") && zhutiStr != null) {
            miaoshuStr = miaoshu_et.getText().toString();
            if (!miaoshuStr.equals("") && miaoshuStr != null) {
                piceNowStr = pice_now_et.getText().toString();
                if (!piceNowStr.equals("") && piceNowStr != null) {
                    piceOldStr = pice_old_et.getText().toString();
                    if (!piceOldStr.equals("") && piceOldStr != null) {

                        nameStr = name_et.getText().toString();
                        if (!nameStr.equals("") && nameStr != null) {
                            phoneStr = phone_et.getText().toString();
                            if (!phoneStr.equals("") && phoneStr != null) {


                                if (!agreeBoolean) {
                                    Toast.makeText(getApplicationContext(), "请阅读并同意服务协议", Toast.LENGTH_SHORT).show();
                                } else {


                                    Map<String, Object> map = new HashMap<>();
                                    map.put("key", CommonUtils.getToken(ReleaseBuyActivity.this));
                                    map.put("sub", "1");
                                    map.put("client_type", "mobile");
                                    map.put("title", zhutiStr);
                                    map.put("titlekey", typeStr);
                                    map.put("title_desc", miaoshuStr);
                                    map.put("degree", newDegreeStr);
                                    // The "now" price field is sent as min_price and the "old"
                                    // field as max_price.
                                    map.put("min_price", piceNowStr);
                                    map.put("max_price", piceOldStr);
                                    map.put("username", nameStr);
                                    map.put("phone", phoneStr);
                                    map.put("member_id", CommonUtils.getUserId(ReleaseBuyActivity.this));

                                    // Worked out before the placeholder is removed, so a size
                                    // above 1 means at least one real photo; after removal the
                                    // same test would need two.
                                    map.put("has_img", imList.size() > 1 ? "ok" : "0");

                                    List<Uri> list = new ArrayList<>();
                                    // 去掉末尾的添加按钮项
                                    if (imList.size() > 0) {
                                        imList.remove(imList.size() - 1);
                                    }

                                    for (int i = 0; i < imList.size(); i++) {
                                        // Each stored path string is parsed into a Uri for the
                                        // upload; only real photos are left at this point.
                                        list.add(Uri.parse(imList.get(i).get("path").toString()));
                                    }

                                    Log.e(Tag, "图片数量：" + list.size());
                                    final DrawableDialog dialog = new DrawableDialog(this);
                                    dialog.setMessage("提交中...");
                                    dialog.show();
                                    // The token is both sent in the form map and appended to the
                                    // query string.
                                    String url = NetworkConstant.RELEASEBUY + "&key=" + CommonUtils.getToken(ReleaseBuyActivity.this);
                                    Log.e(Tag, "上传请求url:" + url);


                                    BuyUploadUtil.upload(url, list, ReleaseBuyActivity.this, map, new BuyUploadUtil.IUploadCallback() {
                                        @Override
                                        public void onSuccess(String string) {
                                            Toast.makeText(ReleaseBuyActivity.this, "提交成功", Toast.LENGTH_LONG).show();

                                            Log.e(Tag, "上传返回：" + string);

                                            // On success the activity finishes without restoring
                                            // the placeholder, because the list is not used again.
                                            finish();
                                            dialog.dismiss();

                                        }

                                        @Override
                                        public void onFailure(String string) {
                                            dialog.dismiss();
                                            // 恢复添加按钮项，以便重新提交
                                            addEndMap();
                                            adapter.notifyDataSetChanged();
                                            Toast.makeText(ReleaseBuyActivity.this, "提交失败，请重新上传!", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(getApplicationContext(), "请输入最高价格", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入最低价格", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "请输入描述", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "请输入主题", Toast.LENGTH_SHORT).show();
        }
    }
}
