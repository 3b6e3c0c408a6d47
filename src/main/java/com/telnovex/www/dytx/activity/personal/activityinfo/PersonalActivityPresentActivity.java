/*
 * Lets a signed-in merchant fill in and publish a personal event listing: theme, category, ticket
 * prices and counts, place, times, refund rule, contacts, photos, publish range and chosen service
 * contacts. onResume gates the screen on a login token and a server merchant check, and the
 * resulting dialogs can close the screen or open login or merchant sign-up. Form state comes from
 * typed fields, from the category and range dialogs that share the static Settings.secondhandType
 * index, and from onActivityResult, which fills photo paths, map location and the contact list for
 * request codes 0, 1 and 2. presentActivity checks the form in a fixed order and posts everything,
 * plus the photo files, as one multipart upload through OkHttpClientManager, closing the screen on
 * success.
 */
package com.telnovex.www.dytx.activity.personal.activityinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.utils.BitmapUtils;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.ruzhu.ShangjiaRuzhuActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.chat.ShareToFriendsActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.secondhand.SecondhandHomePopupwindowAdapter;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.timepicker.TimePickerView;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.PermissionsChecker;
import com.telnovex.www.dytx.utils.loadmap.SelectLocationActivity;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人活动发布
 */

public class PersonalActivityPresentActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Log tag for most Log.e calls in this screen; a few calls use other literal tags.
     */
    private String Tag = "PersonalActivityPre";

    private EditText theme;
    private RelativeLayout classifyRl;
    private EditText price;
    private EditText price2;
    private EditText count;
    private EditText total;
    private RelativeLayout locationRl;
    private TextView location;
    private RelativeLayout beginRl;
    private TextView begin;
    private RelativeLayout endRl;
    private TextView end;
    private RelativeLayout deadlineRl;
    private TextView deadline;
    private CheckBox noTuikuan;
    private RelativeLayout tkDeadlineRl;
    private TextView tkDeadline;
    private EditText introduce;
    private EditText contactName;
    private EditText contactPhone;
    private CheckBox shareToDyq;
    private CheckBox agree;
    private TextView commit;
    private TextView xieyi;
    private RelativeLayout shouquan;
    /**
     * Contact selection returned under request code 2 as a single string. It is shown in
     * shouquanIdTv and sent unchanged as confirm_arr, and stays empty if nothing was chosen.
     */
    private String shouquanStr = "";
    private TextView shouquanIdTv,classifySpinner,rangeSpinner;
    private TextView tipTextView;
    private MyGridView gridView;
    private PhotoAdapter photoAdapter;
    private EditText beizuEt;
    /**
     * Message 0 asks the photo grid to redraw after allPaths changes, whether from a delete tap or
     * a picker result. Built without a Looper argument, it binds to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Name of the chosen category, sent as hdleibie. Empty means nothing was chosen, and
     * presentActivity refuses to publish.
     */
    private String classify = "";
/**
 * Category names from the last GETACTIVITYTYPE response, in server order. Row positions in the
 * category dialog index straight into this list.
 */
private List<String>typeList=new ArrayList<>();
    /**
     * Publish range held as the string of the chosen row index: 0 nationwide, 1 province, 2 city,
     * following the order of areaList. It stays 0 unless the user taps a row and confirms.
     */
    private String range = "0";

    /**
     * Inflates the form, caches every field, routes clicks to onClick and loads the agreement
     * label. The returned view becomes the screen content used by the base class.
     */
    @Override
    public View initView() {

        view = inflater.inflate(R.layout.personal_activity_present, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText("活动上架");
        theme = (EditText) view.findViewById(R.id.activity_present_theme);
        classifyRl = (RelativeLayout) view.findViewById(R.id.activity_present_classify_rl);
        price = (EditText) view.findViewById(R.id.activity_present_price);
        price2 = (EditText) view.findViewById(R.id.activity_present_price_original);
        count = (EditText) view.findViewById(R.id.activity_present_count);
        total = (EditText) view.findViewById(R.id.activity_present_total);
        locationRl = (RelativeLayout) view.findViewById(R.id.activity_present_location_rl);
        location = (TextView) view.findViewById(R.id.activity_present_location_text);
        beginRl = (RelativeLayout) view.findViewById(R.id.activity_present_begin_time_rl);
        begin = (TextView) view.findViewById(R.id.activity_present_begin_time);
        endRl = (RelativeLayout) view.findViewById(R.id.activity_present_end_rl);
        end = (TextView) view.findViewById(R.id.activity_present_end_time);
        deadlineRl = (RelativeLayout) view.findViewById(R.id.activity_present_deadline_rl);
        deadline = (TextView) view.findViewById(R.id.activity_present_deadline_time);
        noTuikuan = (CheckBox) view.findViewById(R.id.activity_present_notuikuan_cb);
        tkDeadlineRl = (RelativeLayout) view.findViewById(R.id.activity_present_tkdeadline_rl);
        tkDeadline = (TextView) view.findViewById(R.id.activity_present_tkdeadline_time);
        introduce = (EditText) view.findViewById(R.id.activity_present_introduce);
        contactName = (EditText) view.findViewById(R.id.activity_present_contact_name);
        contactPhone = (EditText) view.findViewById(R.id.activity_present_contact_phone);
        shareToDyq = (CheckBox) view.findViewById(R.id.activity_present_diaoyouquan);
        agree = (CheckBox) view.findViewById(R.id.activity_present_agree_cb);
        commit = (TextView) view.findViewById(R.id.activity_present_commit);
        xieyi = (TextView) view.findViewById(R.id.activity_present_xieyi);
        shouquan = (RelativeLayout) view.findViewById(R.id.activity_present_kefu_rl);
        shouquanIdTv = (TextView) view.findViewById(R.id.activity_present_kefu_id);
        classifySpinner = (TextView) view.findViewById(R.id.activity_present_classify_spinner);
        rangeSpinner = (TextView) view.findViewById(R.id.activity_present_range_text_spinner);
        tipTextView = (TextView) view.findViewById(R.id.activity_present_range_text_tip);
        beizuEt = (EditText) view.findViewById(R.id.activity_present_beizu_et);

        // Must follow inflation, because it looks up the grid inside view.
        initPhotoView();
        xieyi.setOnClickListener(this);
        classifyRl.setOnClickListener(this);
        locationRl.setOnClickListener(this);
        beginRl.setOnClickListener(this);
        endRl.setOnClickListener(this);
        deadlineRl.setOnClickListener(this);
        tkDeadlineRl.setOnClickListener(this);
        commit.setOnClickListener(this);
        shouquan.setOnClickListener(this);
        classifySpinner.setOnClickListener(this);
        rangeSpinner.setOnClickListener(this);

        // Checking the no-refund box hides the refund-deadline row. At submit, the checked box
        // also makes hdnotui fall back to the end time and sets hdtunkuan to 否.
        noTuikuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tkDeadlineRl.setVisibility(View.GONE);
                } else {
                    tkDeadlineRl.setVisibility(View.VISIBLE);
                }
            }
        });
        getXieyi();
        return view;
    }

    /**
     * Sets the agreement link text to the title of cached article 1960, the same id that the link
     * opens. If the cache is null, it only asks Applications to load it, so on this pass the label
     * keeps its layout text. A loaded list without that id also leaves the label unchanged.
     */
    private void getXieyi() {
        if (Applications.xieyiData != null) {
            for (int i = 0; i < Applications.xieyiData.size(); i++) {
                String id = Applications.xieyiData.get(i).getArticle_id();
                if ("1960".equals(id)) {
                    String name = Applications.xieyiData.get(i).getArticle_title();
                    xieyi.setText(name);
                    break;
                }
            }
        } else {
            Applications.getXieyiMsg();
        }
    }

    /**************
     * * 文本提示框
     ***************/
    private void showTip(String title, String cancel, String sure, final int type) {
        // Shows a two-button dialog that cannot be closed by touching outside it. Cancel always
        // dismisses the dialog and finishes the activity. Confirm acts on type: 0 opens merchant
        // sign-up, 1 opens login, 2 retries checkMerchantsType and 3 finishes; any other type only
        // dismisses.
        final Dialog mDialog = new Dialog(PersonalActivityPresentActivity.this, R.style.CustomDialogTheme);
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
                finish();

            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (type == 0) {
                    Intent web = new Intent(PersonalActivityPresentActivity.this, WebActivity.class);
                    web.putExtra("url", NetworkConstant.SHANGJIARUZHU + "&key=" + CommonUtils.getToken(PersonalActivityPresentActivity.this));
                    web.putExtra("title", "商家入驻");
                    startActivity(new Intent(PersonalActivityPresentActivity.this, ShangjiaRuzhuActivity.class));
                } else if (type == 1) {
                    Intent login = new Intent(PersonalActivityPresentActivity.this, LoginActivity.class);
                    startActivity(login);
                }else if(type==2){
                    checkMerchantsType();
                }else if(type==3){
                    finish();
                }

            }
        });
    }

    /**
     * Runs on every resume, including returns from the picker, map and contact screens, so the
     * login and merchant checks repeat each time. A null or empty token shows the login prompt
     * (type 1); otherwise the server merchant check decides.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userKey = CommonUtils.getToken(this);
        if (userKey == null || "".equals(userKey)) {
            showTip("您未登录", "以后再说", "马上登录", 1);
        } else {
            checkMerchantsType();
        }
    }

    /**
     * Nothing is loaded here; the form starts empty and is filled from input and from activity
     * results.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Fetches categories anew on each tap of the category field. The list is cleared first, so
     * repeated taps do not append duplicates. On a success state, each element's hdtname is
     * appended in order and the choice dialog opens. Any other state, or a JSON error, leaves the
     * list empty and opens no dialog, and a network failure shows a toast.
     */
    private void getActivityType() {
        typeList.clear();
        String url = NetworkConstant.GETACTIVITYTYPE;
        Log.e(Tag, "类别请求url:" + url);
        final DrawableDialog dialog = new DrawableDialog(context);

        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The raw body goes through Settings.decode before JSON parsing, just as
                        // in checkMerchantsType.
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "类别返回：" + s1);
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s1);
                            if (jsonObject.getString("state").equals("success")) {
                                String data = jsonObject.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //note jsonArray.get(i)已经是一个json对象了
                                    String typeNanme = new JSONObject(jsonArray.get(i).toString()).getString("hdtname");
                                    typeList.add(typeNanme);
                                }
                                showSinpleChioceDialog();
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        Log.e(Tag, "类别列表大小是：" + typeList.size());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();

            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Lists typeList in a one-column grid. A tapped row stores its index in
     * Settings.secondhandType, which is reset to 0 on open, so confirming without tapping picks
     * the first category. Confirm copies that name into classify and the field. On an empty list
     * the get throws, the empty catch swallows it and classify keeps its old value. Cancel changes
     * nothing.
     */
    public void showSinpleChioceDialog() {
        Settings.secondhandType=0;
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.secondhand_home_popupwindow, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // A one-slot array lets the anonymous listeners write the flag; in this dialog, confirm
        // does not read it.
        final boolean[] hasChoose = {false};
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        final SecondhandHomePopupwindowAdapter adapter = new SecondhandHomePopupwindowAdapter(typeList);
        recyclerView.setAdapter(adapter);
        TextView view1 = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        adapter.setItemClickListener(new SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了第" + position + "个");
                hasChoose[0] = true;
                Settings.secondhandType = position;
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
                try {
                    hasChoose[0] = true;
                    classify=typeList.get(Settings.secondhandType);
                    classifySpinner.setText(classify);
                } catch (Exception e) {

                }
                mDialog.dismiss();

            }
        });
    }
    /**
     * Offers three publish ranges, and tipList holds the matching notice at the same index. Unlike
     * the category dialog, confirm applies only after a row was tapped, so confirming at once
     * keeps the previous range and tip. Example: tapping row 1 and confirming sets range to "1",
     * shows 省级发布 and puts that row's notice after the 温馨提示 prefix.
     */
    public void showAreaChioceDialog() {
        Settings.secondhandType=0;
        final List<String>areaList=new ArrayList<>();
        areaList.add("全国发布");
        areaList.add("省级发布");
        areaList.add("地市发布");
        final List<String>tipList=new ArrayList<>();
        tipList.add("活动栏目，全国和所在省级及各地市选项栏有提示，首页有主题弹幕，粉丝有提示。平台提取交易额8%发福利。");
        tipList.add("活动栏目，所选全省和各地市选项栏有提示，粉丝有提示。平台提取交易额5%发福利。");
        tipList.add("活动栏目，所选地市选项栏有提示，粉丝有提示。平台提取交易额3%发福利。");
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.secondhand_home_popupwindow, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        final boolean[] hasChoose = {false};
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        final SecondhandHomePopupwindowAdapter adapter = new SecondhandHomePopupwindowAdapter(areaList);
        recyclerView.setAdapter(adapter);
        TextView view1 = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        adapter.setItemClickListener(new SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了第" + position + "个");
                hasChoose[0] = true;
                Settings.secondhandType = position;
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
                try {
                    if (hasChoose[0]) {
                        // The index itself is stored as the range value sent later as
                        // hdfabuaddrre.
                        range = String.valueOf(Settings.secondhandType);
                        rangeSpinner.setText(areaList.get(Settings.secondhandType));
                        tipTextView.setText("温馨提示:"+tipList.get(Settings.secondhandType));
                    }
                } catch (Exception e) {

                }
                mDialog.dismiss();

            }
        });
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * Single dispatcher for the clicks wired in initView, keyed on view id. The map picker uses
     * request code 1 and the contact chooser code 2; PhotoAdapter uses 0 for the photo picker, and
     * onActivityResult switches on these codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_present_classify_spinner://活动分类选择
                getActivityType();
                break;
            case R.id.activity_present_location_rl://活动位置
                Intent selectLocation = new Intent(this, SelectLocationActivity.class);
                startActivityForResult(selectLocation, 1);
                break;
            case R.id.activity_present_begin_time_rl://活动开始时间
                showTimePicker(begin);
                break;
            case R.id.activity_present_end_rl://活动结束时间
                showTimePicker(end);
                break;
            case R.id.activity_present_deadline_rl://截止时间
                showTimePicker(deadline);
                break;
            case R.id.activity_present_tkdeadline_rl://退款时间
                showTimePicker(tkDeadline);
                break;
                case R.id.activity_present_range_text_spinner://发布范围
                showAreaChioceDialog();
                break;
            case R.id.activity_present_kefu_rl://选择客服
                Intent intent = new Intent(PersonalActivityPresentActivity.this, ShareToFriendsActivity.class);
                // Passes type 2 to ShareToFriendsActivity; the reply comes back under request code
                // 2 with a list extra.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.activity_present_xieyi://活动发布协议
                // Uses the same article id 1960 that getXieyi uses for the label text.
                String url = NetworkConstant.XIEYIWEBURL + "1960";
                Intent web = new Intent(this, WebActivity.class);
                web.putExtra("title", "活动发布协议");
                web.putExtra("url", url);
                startActivity(web);
                break;
            case R.id.activity_present_commit://发布活动
                // The agreement box is read only here; if it is unchecked, no validation or upload
                // happens.
                if (agree.isChecked()) {
                    presentActivity();
                } else {
                    Toast.makeText(context, "请同意钓友天下服务协议", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Checks fields in screen order and stops at the first gap with a toast, then builds the
     * upload. Required fields are theme, category, both prices, ticket count, total count,
     * location, begin, end and signup deadline, intro, and contact name and phone. Photos, note,
     * refund deadline and service contacts are optional.
     */
    private void presentActivity() {
        String themeStr = theme.getText().toString();//主题
        if ("".equals(themeStr) || themeStr == null) {
            Toast.makeText(this, "请输入主题", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(classify)) {
            Toast.makeText(this, "请选择活动的分类", Toast.LENGTH_SHORT).show();
            return;
        }

        String pice1Str = price.getText().toString();
        if ("".equals(pice1Str) || pice1Str == null) {
            Toast.makeText(this, "请输入门票现价", Toast.LENGTH_SHORT).show();
            return;
        }

        String pice2Str = price2.getText().toString();
        if ("".equals(pice2Str) || pice2Str == null) {
            Toast.makeText(this, "请输入门票原价", Toast.LENGTH_SHORT).show();
            return;
        }

        String pCount = count.getText().toString();
        if ("".equals(pCount) || pCount == null) {
            Toast.makeText(this, "请输入抢票人数", Toast.LENGTH_SHORT).show();
            return;
        }
        String totalCount = total.getText().toString();
        if ("".equals(totalCount) || totalCount == null) {
            Toast.makeText(this, "请输入可参与总人数", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ticket count may equal the total but not exceed it: 30 against a total of 20 is
        // rejected, while 20 against 20 passes.
        if (Integer.parseInt(pCount) > Integer.parseInt(totalCount)) {
            Toast.makeText(this, "抢票人数不能大于总人数", Toast.LENGTH_SHORT).show();
            return;
        }

        // cityId is set only by the map result, so this tests that a location was picked rather
        // than reading the location label.
        if (cityId == null || "".equals(cityId)) {
            Toast.makeText(this, "请选择活动地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String beginTime = begin.getText().toString();
        if ("".equals(beginTime) || beginTime == null) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        String endTime = end.getText().toString();
        if ("".equals(endTime) || endTime == null) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        String bmEndTime = deadline.getText().toString();
        if ("".equals(bmEndTime) || bmEndTime == null) {
            Toast.makeText(this, "请选择报名截止时间", Toast.LENGTH_SHORT).show();
            return;
        }
        String msg = introduce.getText().toString();
        if ("".equals(msg) || msg == null){
            Toast.makeText(this, "请输入活动简介", Toast.LENGTH_SHORT).show();
            return;
        }
        String bossName = contactName.getText().toString();
        if ("".equals(bossName)||bossName == null){
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String bossPhone = contactPhone.getText().toString();
        if ("".equals(bossPhone)||bossPhone==null){
            Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }

        // files and strings run in parallel, so photo i goes under form key file plus i; two
        // photos give file0 and file1. With no photos, both arrays are empty.
        final File[] files = new File[allPaths.size()];
        final String[] strings = new String[allPaths.size()];
        for (int i = 0; i < allPaths.size(); i++) {
            files[i] = new File(allPaths.get(i));
            strings[i] = "file" + i;
        }
        // The busy dialog stays up until an upload callback or the catch below dismisses it.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        Log.e("test", "aaa " + provinceId);
        Log.e("test", "bbb " + cityId);
        Log.e("test", "ccc " + address);
        // Network availability is checked before sending; without it, only a toast is shown.
        if (NetUtils.hasNetInfo(context)) {
            try {
                // Times go through CommonUtils.timeToStamp before sending. hdnotui is the end time
                // when no-refund is checked or no refund deadline was picked, and the refund
                // deadline otherwise; for example, an unchecked box with an empty refund field
                // sends the end time. hdtunkuan is 否 when no-refund is checked and 是 otherwise.
                // range, classify, the map fields and shouquanStr are sent as held.
                OkHttpClientManager.postAsyn(NetworkConstant.REQ_ACTIVITY_PRESENT, new OkHttpClientManager.ResultCallback<CommonBean>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                Log.getStackTraceString(e);
                                dialog.dismiss();
                            }

                            @Override
                            public void onResponse(CommonBean response) {
                                dialog.dismiss();
                                // Only a state of success closes the screen. Any other state shows
                                // the server's data.error text and keeps the form filled for
                                // another try.
                                if (response.state.contentEquals("success")) {

                                    Toast.makeText(context, "发布活动成功", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Toast.makeText(context, response.data.error, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, files, strings,new OkHttpClientManager.Param("hduserid",CommonUtils.getUserId(context)) ,new OkHttpClientManager.Param("hdname", themeStr), new OkHttpClientManager.Param("hdbegintime", CommonUtils.timeToStamp(beginTime)),
                        new OkHttpClientManager.Param("hdendtime", CommonUtils.timeToStamp(endTime)), new OkHttpClientManager.Param("hdnum", totalCount),
                        new OkHttpClientManager.Param("hdnotui", CommonUtils.timeToStamp(noTuikuan.isChecked() || "".equals(tkDeadline.getText().toString()) ? endTime : tkDeadline.getText().toString())), new OkHttpClientManager.Param("hdaddrrsheng", provinceId),
                        new OkHttpClientManager.Param("hdaddrrshi", cityId), new OkHttpClientManager.Param("hdaddrr", address),
                        new OkHttpClientManager.Param("hdjine", pice1Str), new OkHttpClientManager.Param("hdjineyuan", pice2Str),
                        new OkHttpClientManager.Param("hdcontent", msg), new OkHttpClientManager.Param("hdlianxiren", bossName),
                        new OkHttpClientManager.Param("hdlianxirendianhua", bossPhone), new OkHttpClientManager.Param("hdtunkuan", noTuikuan.isChecked() ? "否" : "是"),
                        new OkHttpClientManager.Param("hdbaoendtime", CommonUtils.timeToStamp(bmEndTime)), new OkHttpClientManager.Param("hdqiangpiao", pCount),
                        new OkHttpClientManager.Param("hdfabuaddrre", range), new OkHttpClientManager.Param("hdleibie", classify),
                        new OkHttpClientManager.Param("note", beizuEt.getText().toString()), new OkHttpClientManager.Param("hd_x", x), new OkHttpClientManager.Param("hd_y", y),
                        new OkHttpClientManager.Param("confirm_arr", shouquanStr));

            } catch (Exception e) {
                // Catches anything thrown while the request is built or queued, shows the stack
                // trace text and closes the busy dialog.
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
                dialog.dismiss();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Local paths of the chosen photos, in pick order. onActivityResult appends to it, the grid's
     * delete buttons remove from it, and presentActivity reads it at submit.
     */
    List<String> allPaths = new ArrayList<>();

    private void initPhotoView() {
        gridView = (MyGridView) view.findViewById(R.id.activity_present_photo_gv);
        photoAdapter = new PhotoAdapter(this);
        gridView.setAdapter(photoAdapter);
    }

    /**
     * Shows one cell per path in allPaths, followed by a single add tile, so the grid always has
     * at least one cell.
     */
    private class PhotoAdapter extends BaseAdapter {

        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // One extra cell holds the add tile: two photos give three cells, with positions 0 and
            // 1 as photos and 2 as the add tile.
            return allPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Nothing reads items by position; cells read allPaths directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled cells keep their holder in the tag, so each branch below resets listeners
            // and visibility for its cell kind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_forum_present_photo, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_forum_present_photo_img);
                viewHolder.del = (ImageView) convertView.findViewById(R.id.item_forum_present_photo_del);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            android.view.ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            // Copies the width into the height to make the image cell square.
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);

            // The cell at index allPaths.size() is the add tile; every lower index is a photo.
            if (position != allPaths.size()) {
                // Decodes a scaled bitmap sized to the cell width. If the width is a non-positive
                // layout constant such as MATCH_PARENT, the screen width is the target instead.
                viewHolder.img.setImageBitmap(BitmapUtils.decodeSampled(allPaths.get(position),
                        params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels));
                // Clears any add-tile listener this recycled view may still carry.
                viewHolder.img.setOnClickListener(null);
                viewHolder.del.setVisibility(View.VISIBLE);
                viewHolder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the cell is bound. After removal, the handler
                        // redraw rebinds the later cells with their shifted positions.
                        allPaths.remove(position);
                        handler.sendEmptyMessage(0);
                    }
                });
            } else {
                viewHolder.img.setImageResource(R.drawable.add_upload);
                viewHolder.del.setVisibility(View.GONE);
                viewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(context);


                    }

                });
            }
            return convertView;
        }

        /**
         * Shows a notice about the 16:9 image ratio, and both buttons then open the photo picker
         * under request code 0. On API 23 and later, missing storage or camera permission leads to
         * a permission request with code 200 instead of the picker, and the picker allows 10
         * picks. Below API 23 it allows 1.
         */
        public void showDialog(Context context) {
            final Dialog mDialog = new Dialog(context, R.style.CustomDialogTheme);
            View layoutView = LayoutInflater.from(context).inflate(R.layout.dailog_custom, null);
            mDialog.setContentView(layoutView);
            mDialog.setCanceledOnTouchOutside(false);
            TextView text = (TextView) layoutView.findViewById(R.id.text);
            TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
            TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
            text.setText("请注意选择图片比例为16:9");
            bt_cancel.setText("取消");
            bt_sure.setText("确定");
            mDialog.show();
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    PermissionsChecker checker = PermissionsChecker.getInstance(PersonalActivityPresentActivity.this);
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checker.lacksPermissions(PERMISSIONS)) {
                            //申请权限
                            ActivityCompat.requestPermissions(PersonalActivityPresentActivity.this, PERMISSIONS, 200);
                        } else {
                            Intent intent = new Intent(PersonalActivityPresentActivity.this, PhotoSelectorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("limit", 10);//多选
                            startActivityForResult(intent, 0);
                        }
                    } else {//6.0才用动态权限
                        Intent intent = new Intent(PersonalActivityPresentActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("limit", 1);//单选
                        startActivityForResult(intent, 0);
                    }
                    mDialog.dismiss();
                }
            });
            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    PermissionsChecker checker = PermissionsChecker.getInstance(PersonalActivityPresentActivity.this);
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checker.lacksPermissions(PERMISSIONS)) {
                            //申请权限
                            ActivityCompat.requestPermissions(PersonalActivityPresentActivity.this, PERMISSIONS, 200);
                        } else {
                            Intent intent = new Intent(PersonalActivityPresentActivity.this, PhotoSelectorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("limit", 10);//多选
                            startActivityForResult(intent, 0);//跳转到onActivityResult接收图片数据
                        }
                    } else {//6.0才用动态权限
                        Intent intent = new Intent(PersonalActivityPresentActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("limit", 1);//单选
                        startActivityForResult(intent, 0);//跳转到onActivityResult接收图片数据
                    }
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Caches a cell's image and delete button so getView avoids repeated view lookups.
     */
    private class ViewHolder {
        ImageView img;
        ImageView del;
    }

    /**
     * Location fields filled by the map picker result (request code 1). They are empty until a
     * pick is made, and an empty cityId blocks publishing.
     */
    String provinceId = "";
    String cityId = "";
    String address = "";
    String x = "";
    String y = "";

    /**
     * Handles results by request code only; resultCode is ignored, and a null intent leaves all
     * state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0://相册返回的数据
                if (data != null) {
                    // Picked paths are added after the existing ones, so repeated picks
                    // accumulate, and a path picked twice appears twice.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i = 0; i < paths.size(); i++) {
                        allPaths.add(paths.get(i));
                        // Posts one redraw message per path; the handler runs them later on its
                        // looper.
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
            case 1://地图选取地址
                if (data != null) {
                    // Each value is read as a Serializable and cast to String.
                    provinceId = (String) data.getExtras().getSerializable("provinceId");
                    cityId = (String) data.getExtras().getSerializable("cityId");
                    address = (String) data.getExtras().getSerializable("address");
                    x = (String) data.getExtras().getSerializable("x");
                    y = (String) data.getExtras().getSerializable("y");
                    location.setText(address);
                }
                break;
            case 2://接收选择客服返回的数据
                if (data != null) {
                    // Replaces any earlier contact selection rather than merging with it.
                    shouquanStr = data.getStringExtra("list");
                    Log.e("zlj","收到回传的数据是"+shouquanStr);
                    shouquanIdTv.setText(shouquanStr);

                }
                break;
            default:

                break;
        }
    }

    /**
     * Opens a date-and-time picker that starts at the current time. It writes the pick into
     * timeView as yyyy-MM-dd HH:mm plus a fixed :00 for the seconds. The same picker serves the
     * begin, end, signup and refund fields, whose text presentActivity later passes to
     * timeToStamp.
     */
    private void showTimePicker(final TextView timeView) {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());//data 为本地创建对象
        pvTime.setCyclic(false);//不循环选取
        pvTime.setCancelable(true);
        pvTime.show();
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {//date为用户选取时间对象
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = formatter.format(date);
                timeView.setText(time + ":00");
            }
        });
    }

    /**
     * 验证是否是商家 ,只有商家才能发布
     */
    private void checkMerchantsType() {
        // Asks the server about the signed-in user's merchant status, with the token sent as key.
        // State 2 leaves the form open, 0 offers merchant sign-up (type 0), and any other value
        // shows an under-review notice whose confirm closes the screen (type 3). The server msg is
        // toasted for every parsed state. A network error offers a retry (type 2); a JSON error is
        // only logged.
        String url = NetworkConstant.CHECKMERCHANTSTYPE + "&key=" + CommonUtils.getToken(this);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            String s1 = Settings.decode(s);
                            Log.e("zlj","返回"+s1);
                            JSONObject jsonObject = new JSONObject(s1);
                            String msg = jsonObject.getString("msg");
                            int code = jsonObject.getInt("state");
                            if (code == 2) {

                                Log.e("zlj", "已通过商家认证");

                            }else if (code==0){
                                showTip("你目前还不是商家，请注册成为商家即可发布活动", "以后再说", "马上认证", 0);

                            }else {
                                showTip("资料正在审核，通过后才能发布活动哦！", "取消", "确定", 3);
                            }
                            // Appears for every parsed state, including the verified one, after
                            // any dialog has opened.
                            Toast.makeText(PersonalActivityPresentActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showTip("无法验证您的商家信息", "以后再说", "重新验证", 2);

            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
