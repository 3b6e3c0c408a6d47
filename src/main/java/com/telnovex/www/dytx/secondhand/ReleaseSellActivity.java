/*
 * Screen for posting a second-hand item for sale. It gathers subject, description, low and high
 * prices, contact name and phone, wear level, category and photos, checks them in a fixed order,
 * and uploads the fields plus images through FileUploadUtil. The photo grid is backed by imList,
 * whose last entry is an add tile; tapping that tile opens the photo picker, and onActivityResult
 * inserts the chosen paths ahead of it. Categories are fetched on demand in getType and decoded
 * into ptypes, and resume later uses the chosen index in typeIndex to read gc_id and gc_name. Each
 * time the screen resumes, users who are not real-name verified get a dialog that either leaves
 * the screen or opens RealNameActivity.
 */
package com.telnovex.www.dytx.secondhand;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.RealNameActivity;
import com.telnovex.www.dytx.activity.shop.AddImageAdapter;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.timepicker.TimePickerView;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseSellActivity extends Activity implements View.OnClickListener {
    /**
     * Set to the most recently created instance in onCreate; nothing in this class clears it.
     */
    public static ReleaseSellActivity instance;
    private ImageView reback;
    private TextView title;
    private ImageView sendmsg_im,agreeIm;
    private EditText zhuti_et, miaoshu_et, pice_now_et, pice_old_et, name_et, phone_et;
    private TextView startDate, endDate, new_degree_tv, lab_tv, chexiao_touch, xiugai_touch,agreeTv;
    private int year_start, month_start, day_start;
    private int year_end, month_end, day_end;
    private LinearLayout new_degree_touch, type_touch, tijiao_touch;

    private boolean pic1 = false, pic2 = false, pic3 = false;

    private int focus = 1;//选中编辑框

    /**
     * Wear code sent as flea_quality: "10", "9", "8" or "7" from the popup entries. It stays empty
     * if the user never picks one, and fabu does not check it.
     */
    private String newDegreeStr = "";
    /**
     * Category label sent as goods_tag, goods_keywords and goods_description. It starts non-empty,
     * so fabu's empty check on it passes before any category is chosen; the typeIndex check is
     * what actually forces a choice.
     */
    private String typeStr = "渔具";
    private TextView xieyi_touch;
    /**
     * SMS reminder flag, on by default; onClick flips it together with its icon, and resume sends
     * it as is_sendmsg "1" or "0".
     */
    private boolean sendMsg = true;
    private boolean chooseType = false;

    private static String Tag = "ReleaseBuyActivity";
    private List<String> pathslist = new ArrayList<>();

    private Map<String, String> mmm = new HashMap<>();
    private Map<String, File> files = new HashMap<>();
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;
    private RequestQueue requestQueue;
    private Gson gson;
    private PopupWindow mPopWindow;
    /**
     * Categories from the last getType response. resume indexes this list with typeIndex, which
     * can only be set from the chooser that getType opens after filling the list.
     */
    private List<TypeRootRoot> ptypes;
    private String zhutiStr, miaoshuStr, phoneStr, piceNowStr, piceOldStr;
    private String nameStr, typeId;
    /**
     * Null until a category is tapped in the chooser; fabu refuses to submit while it is null.
     */
    private Integer typeIndex;

    private RecyclerView recyclerView;
    private AddImageAdapter adapter;

    /**
     * Agreement checkbox state, off at start; fabu blocks submission until it is true.
     */
    private boolean agreeBoolean=false;
    /**
     * Backing list for the photo grid. Each entry maps "path" to a file path and "type" to "0" for
     * a picked photo, or "1" for the trailing add tile with an empty path.
     */
    private List<Map<String, Object>> imList = new ArrayList<>();

    /**
     * Gets the queue and Gson before initView. initView must run before the item listener below is
     * attached, because initView creates the adapter. The listener reacts only to the last
     * position, which is the add tile. On API 23 and up without storage write permission, it
     * requests that permission with code 1, and the tap opens nothing. Otherwise it starts
     * PhotoSelectorActivity with a limit of 9 under request code 0, which onActivityResult
     * handles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_sell);

        instance = this;

        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();

        initView();
        initEvent();
        String url = "";
        String filePartName = "";
        List<File> files = null;
        Map<String, String> params = null;

        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, "发布请求错误");
            }
        };
        listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(Tag, "发布返回数据：" + s);
            }
        };

        MultipartRequest request = new MultipartRequest(url, errorListener, listener, filePartName, files, params);

        adapter.setItemClickListener(new AddImageAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了照片列表的" + position);
                if (position == (imList.size() - 1)) {
                    if (Build.VERSION.SDK_INT >= 23
                            && ReleaseSellActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.e(Tag, "请求授权");
                        ReleaseSellActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent intent = new Intent(ReleaseSellActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("limit", 9);
                        startActivityForResult(intent, 0);
                    }
                }
            }

            @Override
            public void onItemClose(View view, int position) {
                // Removes the tapped entry and redraws the whole grid; the adapter's position must
                // index imList as it is displayed.
                imList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows a dialog with the given message and button labels that outside touches cannot close.
     * Cancel closes the dialog and finishes this activity. Confirm closes it and opens
     * RealNameActivity while this screen stays underneath, so onResume runs again on return and
     * re-checks verification.
     */
    private void showTip(String title, String cancel, String sure, final int type) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText(title);
        bt_cancel.setText(cancel);
        bt_sure.setText(sure);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                ReleaseSellActivity.this.finish();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent=new Intent(ReleaseSellActivity.this,RealNameActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from RealNameActivity, so the prompt keeps
        // reappearing until CommonUtils reports the user as verified.
        if(!CommonUtils.getIsRealName(this)){
                    showTip("您未完成实名认证","以后再说","马上认证",0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(Tag, "返回类型:" + requestCode);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // The picker's selection arrives as a serializable list of path strings under
                    // "photos".
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    if (imList.size() > 0) {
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


    /**
     * Appends the add tile entry: empty path, type "1". Callers keep it as the last element of
     * imList, and both the tap check in onCreate and the size check in fabu rely on that.
     */
    private void addEndMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("path", "");
        map.put("type", "1");
        imList.add(map);
    }

    @Override
    public void onClick(View v) {
        Log.e(Tag, "foucs=" + focus);
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.agree_im:
                if (agreeBoolean){
                    agreeIm.setImageResource(R.drawable.ershou_xieyi_no);
                    agreeBoolean=false;
                }else {
                    agreeIm.setImageResource(R.drawable.ershou_xieyi_ok);
                    agreeBoolean=true;
                }
                break;
            case R.id.agree_text:
                Log.e(Tag,"阅读服务协议");
                // Opens the agreement page in WebActivity; the article id appended here is the
                // same one getXieyi looks up for the label text.
                String url = NetworkConstant.XIEYIWEBURL+"1959";
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "二手商品发布协议");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.new_degree_touch://新旧选择
                Log.e(Tag, "popupwindow2");
                showPopupWindow();
                break;
            case R.id.new_degree_tv://选择新旧
                Log.e(Tag, "popupwindow1");
                showPopupWindow();
                break;
            case R.id.type_touch://选择类型
                getType();
                break;
            case R.id.ershou_fabu_tijiao://发布提交
                Log.e(Tag, "点击发布了");
                fabu();
                break;
            case R.id.start_date://开始日期
                getDate_satrt();
                break;
            case R.id.end_date://结束日期
                getDate_end();
                break;
            case R.id.sendmsg://短信提醒
                if (sendMsg) {
                    sendmsg_im.setImageResource(R.drawable.ershou_duanxin_off);
                    sendMsg = false;
                } else {
                    sendmsg_im.setImageResource(R.drawable.ershou_duanxin_on);
                    sendMsg = true;
                }
                break;
            case R.id.pop_1:
                // Each popup entry stores a wear code for the upload and shows a matching label.
                // mPopWindow is set at this point because these ids exist only in the popup layout
                // that showPopupWindow inflates.
                this.newDegreeStr = "10";
                this.new_degree_tv.setText("全新");
                mPopWindow.dismiss();
                break;
            case R.id.pop_2:
                this.newDegreeStr = "9";
                this.new_degree_tv.setText("9成新");
                mPopWindow.dismiss();
                break;
            case R.id.pop_3:
                this.newDegreeStr = "8";
                this.new_degree_tv.setText("8成新");
                mPopWindow.dismiss();
                break;
            case R.id.pop_4:
                this.newDegreeStr = "7";
                this.new_degree_tv.setText("7成新以下");
                mPopWindow.dismiss();
                break;
        }
    }

    /**
     * Binds the views, then builds a three-column photo grid. addEndMap runs before the adapter is
     * created, so the grid opens with only the add tile. getXieyi runs last because it writes into
     * agreeTv.
     */
    private void initView() {
        this.reback = (ImageView) findViewById(R.id.base_top_back);
        this.title = (TextView) findViewById(R.id.base_top_title);
        this.startDate = (TextView) findViewById(R.id.start_date);
        this.endDate = (TextView) findViewById(R.id.end_date);
        this.zhuti_et = (EditText) findViewById(R.id.zhuti_editText);
        this.miaoshu_et = (EditText) findViewById(R.id.miaoshu_edittext);
        this.pice_now_et = (EditText) findViewById(R.id.pice_now_edittext);
        this.pice_old_et = (EditText) findViewById(R.id.pice_old_edittext);

        this.name_et = (EditText) findViewById(R.id.name_et);
        this.phone_et = (EditText) findViewById(R.id.phone_et);
        this.new_degree_tv = (TextView) findViewById(R.id.new_degree_tv);
        this.lab_tv = (TextView) findViewById(R.id.type_tv);
        this.chexiao_touch = (TextView) findViewById(R.id.chexiao_touch);
        this.xiugai_touch = (TextView) findViewById(R.id.xiugai_touch);
        this.new_degree_touch = (LinearLayout) findViewById(R.id.new_degree_touch);
        this.type_touch = (LinearLayout) findViewById(R.id.type_touch);
        this.tijiao_touch = (LinearLayout) findViewById(R.id.ershou_fabu_tijiao);
        this.xieyi_touch = (TextView) findViewById(R.id.agree_text);
        this.sendmsg_im = (ImageView) findViewById(R.id.sendmsg);
        this.agreeIm=(ImageView)findViewById(R.id.agree_im);
        // agreeTv and xieyi_touch are bound to the same agree_text view.
        this.agreeTv=(TextView)findViewById(R.id.agree_text);

        recyclerView = (RecyclerView) findViewById(R.id.release_sell_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        addEndMap();
        adapter = new AddImageAdapter(imList);
        recyclerView.setAdapter(adapter);
        getXieyi();
    }

    /**
     * Searches the cached agreement list for article id "1959" and shows the title of the first
     * match as the agreement text. If the cache is null, it only asks Applications to fetch it,
     * and the label is not updated in this call. If the cache exists but lacks that id, the
     * layout's own text stays.
     */
    private void getXieyi() {
        if (Applications.xieyiData!=null){
            for (int i = 0;i<Applications.xieyiData.size();i++){
                String id=Applications.xieyiData.get(i).getArticle_id();
                if ("1959".equals(id)){
                    String name=Applications.xieyiData.get(i).getArticle_title();
                    agreeTv.setText(name);
                    return;
                }
            }
        }else {
            Applications.getXieyiMsg();
        }
    }

    /**
     * Routes clicks from the form controls to onClick. xieyi_touch and agreeTv are the same view,
     * so the second registration just replaces the first with the same listener.
     */
    private void initEvent() {
        title.setText("二手渔具交易出售发布");
        reback.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        chexiao_touch.setOnClickListener(this);
        xiugai_touch.setOnClickListener(this);
        new_degree_touch.setOnClickListener(this);
        new_degree_tv.setOnClickListener(this);
        type_touch.setOnClickListener(this);
        tijiao_touch.setOnClickListener(this);
        xieyi_touch.setOnClickListener(this);
        sendmsg_im.setOnClickListener(this);
        agreeIm.setOnClickListener(this);
        agreeTv.setOnClickListener(this);
    }

    /**
     * Opens a year-month-day picker that starts at today and writes the chosen day into startDate
     * as a four-digit year, month and day separated by dots. The value lives only in the TextView;
     * fabu and resume do not read it.
     */
    public void getDate_satrt() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.e(Tag, "START CALL");
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd");
                String startTime = timeFormat.format(date);
                startDate.setText(startTime);
            }
        });
    }

    /**
     * Same picker flow as getDate_satrt, but it writes the chosen day into endDate.
     */
    public void getDate_end() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.e(Tag, "START CALL");
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd");
                String startTime = timeFormat.format(date);
                endDate.setText(startTime);
            }
        });
    }

    /**
     * Reads and checks the form in a fixed order, showing a toast for the first failure and
     * stopping there: subject, photos, description, lowest price, category label, highest price,
     * name, phone, agreement, then a chosen category. It calls resume only when every check
     * passes. The values read here are kept in fields because resume builds the request from them.
     */
    private void fabu() {
        zhutiStr = zhuti_et.getText().toString();
        if (zhutiStr.equals("") || zhutiStr == null) {
            Toast.makeText(getApplicationContext(), "请输入主题", Toast.LENGTH_SHORT).show();
        } else if (imList.size() < 2) {
            Toast.makeText(getApplicationContext(),
                    "请选择要上传的商品图片",
                    Toast.LENGTH_SHORT).show();
        } else {
            miaoshuStr = miaoshu_et.getText().toString();
            if (miaoshuStr.equals("") || miaoshuStr == null) {
                Toast.makeText(getApplicationContext(), "请输入描述", Toast.LENGTH_SHORT).show();
            } else {
                piceNowStr = pice_now_et.getText().toString();
                if (piceNowStr.equals("") || piceNowStr == null) {
                    Toast.makeText(getApplicationContext(), "请输入最底价格", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(Tag, "这里类型是" + typeStr);
                    if ("".equals(typeStr) || typeStr == null) {
                        Toast.makeText(getApplicationContext(), "请选择分类", Toast.LENGTH_SHORT).show();
                    } else {
                        piceOldStr = pice_old_et.getText().toString();
                        if (piceOldStr.equals("") || piceOldStr == null) {
                            Toast.makeText(getApplicationContext(), "请输入最高价格", Toast.LENGTH_SHORT).show();
                        } else {
                            nameStr = name_et.getText().toString();
                            if (nameStr.equals("") || nameStr == null) {
                                Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                            } else {
                                phoneStr = phone_et.getText().toString();
                                if (phoneStr.equals("") || phoneStr == null) {
                                    Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
                                } else {
                                   if (!agreeBoolean){
                                       Toast.makeText(getApplicationContext(), "请先阅读并同意服务协议", Toast.LENGTH_SHORT).show();
                                   }else if (typeIndex == null) {
                                        Toast.makeText(getApplicationContext(), "请选择商品分类", Toast.LENGTH_SHORT).show();
                                    }else {
                                        resume();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the form map and the image list, shows a progress dialog, and hands both to
     * FileUploadUtil.upload with the user's token appended to the URL as key. On success it shows
     * a toast, closes the screen and dismisses the dialog. On failure it dismisses the dialog and
     * leaves the form filled, so the user can submit again.
     */
    private void resume() {
        String url = NetworkConstant.RELEASESELL+"&key="+CommonUtils.getToken(this);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_name", zhutiStr);
        map.put("form_submit", "ok");

        // gc_id and gc_name come from the loaded category at typeIndex, while goods_tag and the
        // keyword fields below carry typeStr, the label shown in the chooser.
        map.put("gc_id", ptypes.get(typeIndex).getGc_id());
        map.put("gc_name", ptypes.get(typeIndex).getGc_name());

        map.put("flea_quality", newDegreeStr);
        map.put("flea_pname", miaoshuStr);//描述
        map.put("flea_area_id", "335");
        // The area name is the province and city from Mylocation joined with no separator.
        map.put("flea_area_name", Mylocation.getProvinces() + Mylocation.getCity());
        map.put("flea_pphone", phoneStr);
        map.put("goods_tag", typeStr);

        // The low price field is sent as goods_price and the high price field as
        // goods_store_price.
        map.put("goods_price", piceNowStr);//最底价格
        map.put("goods_store_price", piceOldStr);//最高价格
        map.put("goods_show", "1");
        map.put("goods_commend", "0");
        map.put("goods_body", miaoshuStr);
        map.put("goods_keywords", typeStr);
        map.put("goods_description", typeStr);

        map.put("member_id", CommonUtils.getUserId(this));
        map.put("member_name", CommonUtils.getUserName(this));
        map.put("is_sendmsg", sendMsg?"1":"0");

        List<Uri> list = new ArrayList<>();
        // Each imList entry's path becomes one Uri, in grid order.
        for (int i = 0; i < imList.size(); i++) {
            list.add(Uri.parse(imList.get(i).get("path").toString()));
        }
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("提交中...");
        dialog.show();
        FileUploadUtil.upload(url, list, this, map, new FileUploadUtil.IUploadCallback() {
            @Override
            public void onSuccess(String string) {
                Toast.makeText(ReleaseSellActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                finish();
                dialog.dismiss();
            }

            @Override
            public void onFailure(String string) {
                dialog.dismiss();
                Toast.makeText(ReleaseSellActivity.this, "提交失败，请重新上传!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shows the wear-level menu directly above new_degree_touch. measure(0, 0) measures the
     * content with unspecified specs to learn its height before it is shown, and y is the anchor's
     * top minus that height. Example: an anchor top of 900 px and a popup height of 300 px put the
     * popup's top at 600. Gravity 0 means x and y are used as given. A background plus
     * outside-touchable lets a touch outside close the menu. Choices come back through onClick,
     * which dismisses it.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.secondhand_popup_new, null);
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv1 = (TextView) contentView.findViewById(R.id.pop_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.pop_2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.pop_3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.pop_4);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        int[] location = new int[2];
        new_degree_touch.getLocationOnScreen(location);
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(new_degree_touch, 0, location[0], location[1] - popupHeight);
    }

    /**
     * Same menu and placement logic as showPopupWindow, but anchored above type_touch. Its entries
     * reach the same wear-level cases in onClick, and it replaces mPopWindow.
     */
    private void showPopupWindowByType() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.secondhand_popup_new, null);
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv1 = (TextView) contentView.findViewById(R.id.pop_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.pop_2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.pop_3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.pop_4);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        int[] location = new int[2];
        type_touch.getLocationOnScreen(location);
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(type_touch, 0, location[0], location[1] - popupHeight);
    }

    /**
     * 获得鱼具类型
     */
    private void getType() {
        // Shows a loading dialog, then POSTs to the category endpoint with no parameters. The
        // response body goes through Settings.decode before Gson parses it into TypeRoot. Its data
        // list becomes ptypes, and its names feed the chooser. The dialog is dismissed on success
        // and on error; on error nothing else changes, so an earlier ptypes stays.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("加载中...");
        dialog.show();
        String url = NetworkConstant.GETSECONDHANDTYPE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        Log.e(Tag, "response === " + arg0);
                        String s1 = Settings.decode(arg0);
                        TypeRoot fromJson = gson.fromJson(s1, TypeRoot.class);
                        // Replaces ptypes on every successful load.
                        ptypes = fromJson.getData();
                        String[] items = new String[ptypes.size()];
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < ptypes.size(); i++
                                ) {
                            items[i] = ptypes.get(i).getGc_name();
                            list.add(ptypes.get(i).getGc_name());
                        }
                        dialog.dismiss();
                        showSinpleChioceDialog(list);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Log.e(Tag, "error === " + arg0.toString());
                dialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Lists the category names one per row. A tap applies the choice at once: it sets typeIndex,
     * Settings.secondhandType, the label and typeStr, then redraws the list. Both buttons only
     * close the dialog, so cancel does not undo a tapped choice, and outside touches do not close
     * it.
     */
    public void showSinpleChioceDialog(final List<String> list) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.secondhand_home_popupwindow, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(ReleaseSellActivity.this, 1));
        final SecondhandHomePopupwindowAdapter adapter = new SecondhandHomePopupwindowAdapter(list);
        recyclerView.setAdapter(adapter);

        TextView view = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        adapter.setItemClickListener(new SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了第" + position + "个");
                typeIndex = position;
                Settings.secondhandType = position;
                lab_tv.setText(list.get(position));
                typeStr = list.get(position);
                Log.e(Tag, "类型是" + typeStr);
                adapter.notifyDataSetChanged();
            }
        });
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
            }
        });

    }
}
