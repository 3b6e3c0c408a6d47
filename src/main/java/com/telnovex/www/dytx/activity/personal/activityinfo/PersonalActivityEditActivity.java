/*
 * Edit screen for an event that has already been published. It loads the event using the id passed
 * in the launching Intent, fills the form with the returned values, downloads the event's images
 * to local storage, and lets the user change fields before resubmitting everything as one
 * multipart POST. The list allPaths holds the shared photo state: download threads and the photo
 * picker add to it through the main-thread handler, the grid adapter draws it with a trailing add
 * tile, and presentActivity turns it into upload files. Choices made in dialogs and child
 * activities land in fields such as classify, range, provinceId, cityId, x and y, which the submit
 * step reads. Both selection dialogs use the static Settings.secondhandType as the index of the
 * tapped row, so each dialog resets it to 0 before showing.
 */
package com.telnovex.www.dytx.activity.personal.activityinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.activity.ActivityDetailBean;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动上架页
 */
public class PersonalActivityEditActivity extends MyBaseActivity implements View.OnClickListener{
    /**
     * Log tag shared by the download, save, category and detail-loading code paths.
     */
    private String Tag = "PersonalActivityEditAc";
    private CheckBox shareToDyq, agree,noTuikuan;
    private MyGridView gridView;
    private TextView commit,xieyi,deadline,begin,end,location,tkDeadline;
    private EditText theme,price,price2,count,total,introduce,contactName,contactPhone;
    private RelativeLayout classifyRl, beginRl,endRl,deadlineRl,locationRl,tkDeadlineRl,shouquan;
    private EditText beizuEt;
    private TextView shouquanIdTv;//授权Id
    /**
     * Filled from the "list" extra returned by ShareToFriendsActivity (request code 2) and shown
     * in shouquanIdTv; it starts empty until that screen returns data.
     */
    private String shouquanStr = "";//授权用户Id
    private TextView classifySpinner,rangeSpinner,tipTextView;//活动分类和发布范围下拉框

    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * which is the main thread. The download threads post here instead of touching allPaths or the
     * adapter themselves. Message 0 only redraws the grid, and message 1 carries a file name that
     * savaImage has just written.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle=msg.getData();
            switch (msg.what){
                case 0:
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // savaImage sends only the bare file name, so the full path is rebuilt here
                    // from headImFilePath, which ends in a separator. For example, a name such as
                    // <millis>_2.jpg becomes <external storage>/dytx/<millis>_2.jpg, the same file
                    // that was written.
                    String fileName = bundle.getString("fileName");
                    allPaths.add(headImFilePath+fileName);
                    photoAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    //下载的活动图片的本地保存目录
    String headImFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "dytx"
            + File.separator;

    /**
     * Id of the event being edited. getActivityData appends it to the detail URL, and
     * presentActivity sends it back as "hdid" so the server updates this event instead of creating
     * another.
     */
    private String activityId;
    @Override
    public View initView() {
        // Read before anything else because the detail request and the submit both depend on it;
        // if the extra is missing this stays null.
        activityId = getIntent().getStringExtra("activityId");
        view = inflater.inflate(R.layout.personal_activity_present, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText("活动上架");

        theme = (EditText) view.findViewById(R.id.activity_present_theme);
        classifyRl = (RelativeLayout)view.findViewById(R.id.activity_present_classify_rl);
        price = (EditText)view.findViewById(R.id.activity_present_price);
        price2 = (EditText)view.findViewById(R.id.activity_present_price_original);
        count = (EditText)view.findViewById(R.id.activity_present_count);
        total = (EditText)view.findViewById(R.id.activity_present_total);
        locationRl = (RelativeLayout)view.findViewById(R.id.activity_present_location_rl);
        location = (TextView) view.findViewById(R.id.activity_present_location_text);
        beginRl = (RelativeLayout)view.findViewById(R.id.activity_present_begin_time_rl);
        begin = (TextView) view.findViewById(R.id.activity_present_begin_time);
        endRl = (RelativeLayout)view.findViewById(R.id.activity_present_end_rl);
        end = (TextView) view.findViewById(R.id.activity_present_end_time);
        deadlineRl = (RelativeLayout)view.findViewById(R.id.activity_present_deadline_rl);
        deadline = (TextView) view.findViewById(R.id.activity_present_deadline_time);
        noTuikuan = (CheckBox)view.findViewById(R.id.activity_present_notuikuan_cb);
        tkDeadlineRl = (RelativeLayout)view.findViewById(R.id.activity_present_tkdeadline_rl);
        tkDeadline = (TextView) view.findViewById(R.id.activity_present_tkdeadline_time);
        introduce = (EditText)view.findViewById(R.id.activity_present_introduce);
        contactName = (EditText)view.findViewById(R.id.activity_present_contact_name);
        contactPhone = (EditText)view.findViewById(R.id.activity_present_contact_phone);
        shareToDyq = (CheckBox)view.findViewById(R.id.activity_present_diaoyouquan);
        agree = (CheckBox)view.findViewById(R.id.activity_present_agree_cb);
        commit = (TextView) view.findViewById(R.id.activity_present_commit);
        xieyi = (TextView) view.findViewById(R.id.activity_present_xieyi);
        shouquan = (RelativeLayout) view.findViewById(R.id.activity_present_kefu_rl);
        shouquanIdTv = (TextView) view.findViewById(R.id.activity_present_kefu_id);
        classifySpinner = (TextView) view.findViewById(R.id.activity_present_classify_spinner);
        rangeSpinner = (TextView) view.findViewById(R.id.activity_present_range_text_spinner);
        tipTextView = (TextView) view.findViewById(R.id.activity_present_range_text_tip);
        beizuEt = (EditText) view.findViewById(R.id.activity_present_beizu_et);



        // Must run after the layout is inflated, because initPhotoView looks up the grid through
        // the view field assigned just above.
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

        // Ticking "no refund" hides the refund-deadline row, and unticking shows it again. The
        // prefill in getActivityData calls setChecked, so a loaded event that does not allow
        // refunds also hides the row through this listener.
        noTuikuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    tkDeadlineRl.setVisibility(View.GONE);
                }else{
                    tkDeadlineRl.setVisibility(View.VISIBLE);
                }
            }
        });//复选框监听事件

        // Fills the agreement link text from the cached article list when it is already loaded.
        getXieyi();
        return view;
    }


    /**
     * Fetches every remote image of the loaded event so it can appear in the grid and be
     * re-uploaded as a local file. An outer thread starts one extra thread per image, so downloads
     * run in parallel and their paths reach allPaths in completion order, not list order. A failed
     * download is logged and that image is simply left out, and an empty list starts no inner
     * threads.
     */
    private void downLoadPic(final List<ActivityDetailBean.Data.Imglist> picLis){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(picLis.size()>0){
                    for(int a=0;picLis.size()>a;a++){
                        // Copied into a final local because the inner Runnable can only capture
                        // effectively final values; the loop counter itself changes.
                        final int b =a;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String url = picLis.get(b).getImgurl();
                                try {
                                    URL picUrl = new URL(url);
                                    HttpURLConnection conn = (HttpURLConnection)picUrl.openConnection();
                                    conn.setConnectTimeout(6000);//设置超时
                                    conn.setDoInput(true);
                                    conn.setUseCaches(false);//不缓存
                                    InputStream is = conn.getInputStream();
                                    Bitmap mBitmap = BitmapFactory.decodeStream(is);//读取图片
                                    is.close();
                                    // Adding the index b keeps names distinct when several threads
                                    // read the same millisecond. For example, images 0 and 1
                                    // finishing together become <millis>_0.jpg and <millis>_1.jpg.
                                    String fileName = System.currentTimeMillis()+"_"+b+".jpg";
                                    savaImage(mBitmap,headImFilePath,fileName);//保存图片

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(Tag,"下载头像到本地失败！");
                                }
                            }
                        }).start();//开启异步线程
                    }
                }
            }
        }).start();//开启异步线程

    }

    /**
     * Writes the bitmap as a JPEG under path and, only after the write succeeds, tells the handler
     * to add the file to the grid. The path is joined to fileName by plain concatenation, so it
     * must end in a separator, as headImFilePath does. If decoding produced a null bitmap,
     * compress throws, the error is logged and no message is sent, so that image never appears in
     * the grid.
     */
    public void savaImage(Bitmap bitmap, String path,String fileName) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();//创建对应的文件夹
            Log.e(Tag,"创建文件！");
        }else {
            Log.e(Tag,"已经存在文件！");
        }
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path+fileName);//new 文件输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//以不损失质量的方式压缩图片
            fos.close();//关闭文件流
            // Only the file name travels in the Bundle; the handler rebuilds the full path with
            // headImFilePath.
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("fileName",fileName);
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(Tag,"保存头像到本地失败！");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Scans the application-wide agreement list for article id "1960", the same id the link click
     * appends to XIEYIWEBURL, and uses that article's title as the link text. When the cache is
     * still null it only triggers a load, so the text keeps its layout default for this visit.
     */
    private void getXieyi(){
        if(Applications.xieyiData != null){
            for(int i=0;i<Applications.xieyiData.size();i++){
                String id = Applications.xieyiData.get(i).getArticle_id();
                if("1960".equals(id)){
                    String name = Applications.xieyiData.get(i).getArticle_title();
                    xieyi.setText(name);
                    break;
                }
            }
        }else{
            Applications.getXieyiMsg();
        }
    }

    /**
     * Shows a non-cancellable two-button prompt. Cancel always closes the dialog and this screen,
     * while confirm closes the dialog and, when type is 1, opens the login screen. The type value
     * 1 is the only case onResume uses.
     */
    private void showTip(String title,String cancel,String sure,final int type){
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(cancel);
        bt_sure.setText(sure);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Leaving without logging in also ends the edit screen, because the submit needs a
                // user id.
                finish();
            }
        });//取消
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                if(type == 1){
                    Intent login = new Intent(PersonalActivityEditActivity.this, LoginActivity.class);
                    startActivity(login);
                }
            }
        });//确定
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so after returning from the login screen the
        // prompt no longer appears if a token was saved, and it appears again if the user still
        // has none.
        String userKey = CommonUtils.getToken(this);
        if(userKey == null || "".equals(userKey)){
            showTip("您未登录","以后再说","马上登录",1);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the detail request that prefills the form and starts the image downloads.
        getActivityData();
    }


    /**
     * 下拉框选项
     */
    private void getActivityType(){
        // Cleared first so that opening the dropdown again does not append a second copy of every
        // category.
        typeList.clear();
        String url = NetworkConstant.GETACTIVITYTYPE;
        Log.e(Tag, "类别请求url:" + url);
        final DrawableDialog dialog = new DrawableDialog(context);
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The raw body goes through Settings.decode before it is parsed as JSON. A
                        // "state" other than "success" leaves the list empty and opens no dialog.
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "类别返回：" + s1);
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(s1);
                            String state = object.getString("state");
                            if(state.equals("success")){
                                String data = object.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each array element is an object whose "hdtname" string is
                                    // one selectable category name, added in server order.
                                    JSONObject d = new JSONObject(jsonArray.get(i).toString());
                                    String typeNanme = d.getString("hdtname");
                                    typeList.add(typeNanme);
                                }
                                // The dialog opens only after the list is filled, because its
                                // adapter reads typeList directly.
                                showSinpleChioceDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Category names from the last GETACTIVITYTYPE response; the dialog's row index maps back into
     * this list.
     */
    private List<String> typeList = new ArrayList<String>();
    /**
     * 下拉框活动分类
     */
    public void showSinpleChioceDialog() {
        // Resets the shared selection index so that a value left by the range dialog cannot carry
        // over here.
        Settings.secondhandType = 0;
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.secondhand_home_popupwindow, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // A one-element array, because anonymous listeners can only capture final locals yet still
        // need to change the flag.
        final boolean[] hasChoose = {false};
        //执行数据RecyclerView的刷新
        RecyclerView recyclerView = (RecyclerView)layoutView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        final SecondhandHomePopupwindowAdapter adapter = new SecondhandHomePopupwindowAdapter(typeList);
        recyclerView.setAdapter(adapter);

        TextView view = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);

        adapter.setItemClickListener(new SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag,"点击了第"+position+"个");
                hasChoose[0] = true;
                // Records the tapped row in the shared static index and redraws the list so the
                // adapter can reflect the choice.
                Settings.secondhandType = position;
                adapter.notifyDataSetChanged();
            }
        });

        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });//取消

        //确定
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    hasChoose[0] = true;
                    // Reads the index whether or not a row was tapped, so confirming straight away
                    // picks the first category (index 0). If the list is empty, the lookup throws,
                    // the catch swallows it and classify keeps its previous value.
                    classify = typeList.get(Settings.secondhandType);
                    classifySpinner.setText(classify);
                }catch (Exception e){
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * 下拉框活动地区
     */
    public void showAreaChioceDialog() {
        // Reset for the same reason as in the category dialog; both dialogs share this static
        // index.
        Settings.secondhandType = 0;
        final List<String> areaList = new ArrayList<>();
        areaList.add("全国发布");
        areaList.add("省级发布");
        areaList.add("地市发布");

        final List<String> tipList = new ArrayList<>();
        // The three tip strings line up by index with the three rows in areaList, so one index
        // selects both the label and its tip.
        tipList.add("活动栏目，全国和所在省级及各地市选项栏有提示，首页有主题弹幕，粉丝有提示。平台提取交易额8%发福利。");
        tipList.add("活动栏目，所选全省和各地市选项栏有提示，粉丝有提示。平台提取交易额5%发福利。");
        tipList.add("活动栏目，所选地市选项栏有提示，粉丝有提示。平台提取交易额3%发福利。");

        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.secondhand_home_popupwindow, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        final boolean[] hasChoose = {false};
        //执行数据RecyclerView的刷新
        RecyclerView recyclerView = (RecyclerView)layoutView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        final SecondhandHomePopupwindowAdapter adapter = new SecondhandHomePopupwindowAdapter(areaList);
        recyclerView.setAdapter(adapter);

        TextView view = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);

        adapter.setItemClickListener(new SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag,"点击了第"+position+"个");
                hasChoose[0] = true;
                Settings.secondhandType = position;
                adapter.notifyDataSetChanged();
            }
        });

        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });//取消

        //确定
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Unlike the category dialog, confirming without tapping a row changes
                    // nothing, so range keeps its prefilled or default value.
                    if(hasChoose[0]){
                        // The row index becomes the range code sent as "hdfabuaddrre". For
                        // example, tapping "省级发布" (index 1) gives "1", which getActivityData maps
                        // back to the same label on the next load.
                        range = String.valueOf(Settings.secondhandType);
                        rangeSpinner.setText(areaList.get(Settings.secondhandType));
                        tipTextView.setText("温馨提示:"+tipList.get(Settings.secondhandType));
                    }
                }catch (Exception e){
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Binds the photo grid to an adapter that reads allPaths live, so changes to the list only
     * need notifyDataSetChanged to appear.
     */
    private void initPhotoView() {
        gridView = (MyGridView) view.findViewById(R.id.activity_present_photo_gv);
        photoAdapter = new PhotoAdapter(this);
        gridView.setAdapter(photoAdapter);
    }

    private PhotoAdapter photoAdapter;

    /**
     * Grid adapter over allPaths with one extra cell at the end. Positions 0 to size-1 show a
     * stored image with a delete badge, and the final position shows the add button that opens the
     * picker prompt.
     */
    private class PhotoAdapter extends BaseAdapter {
        private Context context;

        public PhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // One more than the number of photos, to make room for the add tile. For example, 3
            // stored paths give 4 cells, and position 3 is the add button.
            return allPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns null because getView reads allPaths directly by position and never calls
            // getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_forum_present_photo, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_forum_present_photo_img);
                viewHolder.del = (ImageView) convertView.findViewById(R.id.item_forum_present_photo_del);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            // Copies the width into the height so every cell is square. If the width is a layout
            // constant rather than a pixel size, the height gets the same constant.
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);

            // The add tile is the cell whose position equals the list size. Every earlier position
            // maps to a real path.
            if (position != allPaths.size()) {
                // Decodes a downsampled bitmap sized to the cell width. When the width is not a
                // positive pixel value, the screen width is used as the target instead.
                viewHolder.img.setImageBitmap(BitmapUtils.decodeSampled(allPaths.get(position),
                        params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels));
                // Clears any add-tile listener left on a recycled view, so tapping an image does
                // not open the picker.
                viewHolder.img.setOnClickListener(null);
                viewHolder.del.setVisibility(View.VISIBLE);
                viewHolder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the path at the position captured when this cell was bound, then
                        // asks the handler to redraw so the remaining positions are reassigned.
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
                        showDialog(context);//弹出对话框
                    }
                });
            }
            return convertView;
        }

        /**
         * Shows a reminder that images should be 16:9. Both buttons then take the same path: on
         * API 23 and above they request storage and camera permissions if either is missing, or
         * otherwise open the picker with request code 0. When permissions have to be requested,
         * the picker does not open on that tap.
         */
        public void showDialog(final Context context){
            final Dialog mDialog = new Dialog(context,R.style.CustomDialogTheme);
            View layoutView = LayoutInflater.from(context).inflate(R.layout.dailog_custom, null);
            mDialog.setContentView(layoutView);
            mDialog.setCanceledOnTouchOutside(false);
            TextView text = (TextView)layoutView.findViewById(R.id.text);
            TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
            TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);
            text.setText("请注意选择图片比例为16:9");
            bt_cancel.setText("取消");
            bt_sure.setText("确定");
            mDialog.show();

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    PermissionsChecker mPermissionsChecker = PermissionsChecker.getInstance(PersonalActivityEditActivity.this);
                    // Runtime permissions exist only from API 23; below that, the permissions in
                    // the manifest apply and the picker opens directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            //验证是否许可权限
                            //this表示activity，200表示请求requestCode
                            //如果app权限没有得到用户的开启，那么会提示用户对app的权限进行开启
                            ActivityCompat.requestPermissions(PersonalActivityEditActivity.this,PERMISSIONS, 200);
                        }else{
                            Intent intent = new Intent(PersonalActivityEditActivity.this, PhotoSelectorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The "limit" extra passed to the picker is 10 on this branch and 1 on
                            // the pre-23 branch.
                            intent.putExtra("limit", 10);
                            startActivityForResult(intent, 0);
                        }
                    }else{
                        Intent intent = new Intent(PersonalActivityEditActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("limit", 1);
                        startActivityForResult(intent, 0);
                    }
                    mDialog.dismiss();
                }
            });//取消

            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    PermissionsChecker mPermissionsChecker = PermissionsChecker.getInstance(PersonalActivityEditActivity.this);
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            //验证是否许可权限
                            //this表示activity，200表示请求requestCode
                            //如果app权限没有得到用户的开启，那么会提示用户对app的权限进行开启
                            ActivityCompat.requestPermissions(PersonalActivityEditActivity.this,PERMISSIONS, 200);
                        }else{
                            Intent intent = new Intent(PersonalActivityEditActivity.this, PhotoSelectorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("limit", 10);
                            startActivityForResult(intent, 0);
                        }
                    } else{
                        Intent intent = new Intent(PersonalActivityEditActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("limit", 1);
                        startActivityForResult(intent, 0);
                    }
                    mDialog.dismiss();
                }
            });
        }
    }

    private class ViewHolder {
        ImageView img, del;
    }

    /**
     * Local file paths of every image in the grid, whether downloaded from the event or picked by
     * the user. The adapter renders it, and presentActivity uploads one file per entry in this
     * order.
     */
    List<String> allPaths = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by request code: 0 is the photo picker, 1 is SelectLocationActivity
        // and 2 is ShareToFriendsActivity. A null data Intent, for example when the user backs
        // out, leaves the earlier values untouched.
        switch (requestCode) {
        case 0:
            if (data != null) {
                // Picked photos are appended after any that are already in the grid; nothing is
                // deduplicated, so picking the same photo twice lists it twice.
                List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                for (int i = 0; i < paths.size(); i++) {
                    allPaths.add(paths.get(i));
                    handler.sendEmptyMessage(0);
                }
            }
            break;
            case 1:
                if (data != null) {
                    // Province, city, address and the x/y coordinates all come from the location
                    // screen at once. cityId in particular is what presentActivity checks to
                    // decide whether a location has been chosen.
                    provinceId = (String) data.getExtras().getSerializable("provinceId");
                    cityId = (String) data.getExtras().getSerializable("cityId");
                    address = (String) data.getExtras().getSerializable("address");
                    x = (String) data.getExtras().getSerializable("x");
                    y = (String) data.getExtras().getSerializable("y");
                    location.setText(address);
                }
                break;

            case 2:
                if (data != null) {
                    // The returned string is shown exactly as received.
                    shouquanStr = data.getStringExtra("list");
                    Log.e("devlog","收到回传的数据是"+shouquanStr);
                    shouquanIdTv.setText(shouquanStr);
                }
                break;
        default:
            break;
        }
    }

    /**
     * Category name sent as "hdleibie"; it stays empty until the user confirms a choice in the
     * category dialog, and presentActivity refuses to submit while it is empty.
     */
    private String classify = "";
    /**
     * Defaults to "0", nationwide; the prefill sets the event's own range, and a row tapped and confirmed in the
     * range dialog sets another.
     */
    private String range = "0";//发布范围
    /**
     * Location values filled only by the location screen's result and sent as the address and
     * coordinate params.
     */
    String provinceId="",cityId="",address="",x="",y="";
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.base_top_back://返回
                finish();
                break;
            case R.id.activity_present_classify_spinner://选择分类
                getActivityType();
                break;
            case R.id.activity_present_location_rl://选择地址
                Intent intent = new Intent(this, SelectLocationActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.activity_present_begin_time_rl://开始时间
                showTimePicker(begin);
                break;
            case R.id.activity_present_end_rl://结束时间
                showTimePicker(end);
                break;
            case R.id.activity_present_deadline_rl://报名截止时间
                showTimePicker(deadline);
                break;
            case R.id.activity_present_tkdeadline_rl://支持退款截止时间
                showTimePicker(tkDeadline);
                break;
            case R.id.activity_present_range_text_spinner://发布范围
                showAreaChioceDialog();
                break;
            case R.id.activity_present_kefu_rl://选择授权用户
                Intent shouquanIntent = new Intent(this,ShareToFriendsActivity.class);
                shouquanIntent.putExtra("type",2);
                startActivityForResult(shouquanIntent,2);
                break;
            case R.id.activity_present_xieyi:
                String url = NetworkConstant.XIEYIWEBURL+"1960";
                Intent intentX = new Intent(this,WebActivity.class);
                intentX.putExtra("title","活动发布协议");
                intentX.putExtra("url",url);
                startActivity(intentX);
                break;
            case R.id.activity_present_commit://提交
                // Submission goes ahead only when the agreement box is ticked; otherwise the user
                // only sees a toast.
                if(agree.isChecked()){
                    presentActivity();
                }else{
                    Toast.makeText(context,"请同意钓友天下服务协议",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first missing value with a toast naming
     * it: theme, category, both prices, both counts, location, the three times, introduction,
     * contact name and phone. It then uploads every file in allPaths together with the form fields
     * to REQ_ACTIVITY_EDIT. A loading dialog stays up until the request finishes.
     */
    private void presentActivity(){
        String themeStr = theme.getText().toString();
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
        // Compared as integers, not strings. For example, a grab count of 50 against a total of 30
        // is rejected, while 5 against 30 passes even though "5" sorts after "30" as text.
        if(Integer.parseInt(pCount) > Integer.parseInt(totalCount)){
            Toast.makeText(this, "抢票人数不能大于总人数", Toast.LENGTH_SHORT).show();
            return;
        }
        // Location is checked through cityId, not through the location label, so text shown in the
        // label does not count as a chosen location.
        if ("".equals(cityId) || cityId == null) {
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
        if ("".equals(msg) || msg == null) {
            Toast.makeText(this, "请输入活动简介", Toast.LENGTH_SHORT).show();
            return;
        }
        String bossName = contactName.getText().toString();
        if ("".equals(bossName) || bossName == null) {
            Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String bossPhone = contactPhone.getText().toString();
        if ("".equals(bossPhone) || bossPhone == null) {
            Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds parallel arrays in which each local file is paired with its part name. For
        // example, three photos go up as parts "file0", "file1" and "file2" in allPaths order;
        // with no photos both arrays are empty.
        File[] files = new File[allPaths.size()];
        String[] strings = new String[allPaths.size()];
        for (int i = 0; i < allPaths.size(); i++) {
            files[i] = new File(allPaths.get(i));
            strings[i] = "file" + i;
        }

        final DrawableDialog drawableDialog = new DrawableDialog(this);
        drawableDialog.show();
        Log.e("test","aaa "+provinceId);
        Log.e("test","bbb "+cityId);
        Log.e("test","ccc "+address);

        // The loading dialog was already shown, so the offline branch has to dismiss it before
        // showing the network-failure toast.
        if (NetUtils.hasNetInfo(context)) {
            if (NetUtils.hasNetInfo(context)) {
                try {
                    // Time fields are sent as timestamps converted from the "yyyy-MM-dd HH:mm:ss"
                    // labels that showTimePicker writes. "hdtunkuan" is "否" when the no-refund box
                    // is ticked and "是" otherwise, which mirrors the check getActivityData applies
                    // when loading.
                    OkHttpClientManager.postAsyn(NetworkConstant.REQ_ACTIVITY_EDIT,
                            new OkHttpClientManager.ResultCallback<CommonBean>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    drawableDialog.dismiss();
                                    Toast.makeText(context,Log.getStackTraceString(e),Toast.LENGTH_LONG).show();
                                    Log.getStackTraceString(e);
                                }

                                @Override
                                public void onResponse(CommonBean response) {
                                    drawableDialog.dismiss();
                                    // The "my_post_list" broadcast lets the list screen reload
                                    // before this screen finishes. A failed state shows the
                                    // server's data.error text instead and keeps the form open for
                                    // another try.
                                    if(response.state.contentEquals("success")){
                                        Toast.makeText(context,"编辑活动成功",Toast.LENGTH_LONG).show();
                                        sendRefreshBroadcast("my_post_list");
                                        finish();
                                    }else{
                                        Toast.makeText(context,response.data.error,Toast.LENGTH_LONG).show();
                                    }

                                }
                            }, files,strings,
                            new OkHttpClientManager.Param("hduserid", CommonUtils.getUserId(context)),
                            new OkHttpClientManager.Param("hdname", theme.getText().toString()),//主题
                            new OkHttpClientManager.Param("hdbegintime", CommonUtils.timeToStamp(begin.getText().toString())),//活动开始时间戳

                            new OkHttpClientManager.Param("hdendtime", CommonUtils.timeToStamp(end.getText().toString())),//活动结束时间戳
                            new OkHttpClientManager.Param("hdnum", total.getText().toString()),//可参与总人数
                            new OkHttpClientManager.Param("hdnotui",CommonUtils.timeToStamp(tkDeadline.getText().toString())),//活动不可退款时间戳
                            new OkHttpClientManager.Param("hdaddrrsheng", provinceId),//活动地址省份ID
                            new OkHttpClientManager.Param("hdaddrrshi", cityId),//活动地址城市ID
                            new OkHttpClientManager.Param("hdaddrr", address),//活动地址
                            new OkHttpClientManager.Param("hdjine", price.getText().toString()),//门票现价
                            new OkHttpClientManager.Param("hdjineyuan", price2.getText().toString()),//门票原价
                            new OkHttpClientManager.Param("hdcontent", introduce.getText().toString()),//活动简介
                            new OkHttpClientManager.Param("hdlianxiren", contactName.getText().toString()),//联系人
                            new OkHttpClientManager.Param("hdlianxirendianhua",contactPhone.getText().toString()),//联系电话
                            new OkHttpClientManager.Param("hdtunkuan", noTuikuan.isChecked() ? "否" : "是"),//是否支持退款
                            new OkHttpClientManager.Param("hdbaoendtime", CommonUtils.timeToStamp(deadline.getText().toString())),//报名截止时间
                            new OkHttpClientManager.Param("hdqiangpiao", count.getText().toString()),//抢票人数

                            new OkHttpClientManager.Param("hdfabuaddrre", range),//发布范围，0全国，1各省，2各地市
                            new OkHttpClientManager.Param("hdleibie", classify),//分类
                            new OkHttpClientManager.Param("hd_x", x),//经度
                            new OkHttpClientManager.Param("hd_y", y),//纬度
                            new OkHttpClientManager.Param("hdid", activityId),//活动id
                            new OkHttpClientManager.Param("note",beizuEt.getText().toString())
                    );
                } catch (Exception e4) {
                    drawableDialog.dismiss();
                    Toast.makeText(context,Log.getStackTraceString(e4),Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e4);
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            }
        } else {
            drawableDialog.dismiss();
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the event named by activityId and fills every form field from the first element of the
     * response's data list. It copies the range code into range, maps that code to its label, and
     * starts downloading the event's images. The body is parsed with Gson as it arrives;
     * Settings.decode is applied only to the logged copy. Any parse error or missing element is
     * caught and logged, which leaves the form empty.
     */
    private void getActivityData(){
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ACTIVITY_DETAIL+activityId,
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(context,Log.getStackTraceString(e),Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                Log.e(Tag,"获取活动信息返回："+Settings.decode(response));
                                ActivityDetailBean bean = Applications.getGson().fromJson(response, ActivityDetailBean.class);
                                if(bean != null){
                                    if (bean.getCode() == 200){
                                        // Only the first data entry is used; an empty list throws
                                        // here and ends up in the catch below.
                                        ActivityDetailBean.Data data = bean.getData().get(0);
                                        theme.setText(data.getHdname());
                                        classifySpinner.setText(data.getHdleibie());
                                        price.setText(data.getHdjine());
                                        price2.setText(data.getHdjineyuan());
                                        count.setText(data.getHdqiangpiao());
                                        total.setText(data.getHdnum());
                                        location.setText(data.getHdaddrr());
                                        begin.setText(data.getHdbegintime());
                                        end.setText(data.getHdendtime());
                                        deadline.setText(data.getHdbaoendtime());
                                        String noTui = data.getHdtunkuan();
                                        // The box means "no refund", so it is ticked for any value
                                        // other than "是". For example, "否" ticks it and "是" leaves
                                        // it clear.
                                        noTuikuan.setChecked(!"是".equals(noTui));
                                        tkDeadline.setText(data.getHdnotui());
                                        introduce.setText(data.getHdcontent());
                                        contactName.setText(data.getHdlianxiren());
                                        contactPhone.setText(data.getHdlianxirendianhua());

                                        // Range codes match the dialog's row indexes: "0" shows
                                        // the nationwide label, "1" the provincial label, and any
                                        // other value falls through to the city label.
                                        String quyu = data.getHdfabuaddrre();
                                        range = quyu;
                                        if(quyu.equals("0")){
                                            rangeSpinner.setText("全国发布");
                                        }else if(quyu.equals("1")){
                                            rangeSpinner.setText("省级发布");
                                        }else{
                                            rangeSpinner.setText("地市发布");
                                        }

                                        beizuEt.setText(data.getNote());

                                        List<ActivityDetailBean.Data.Imglist> picLis = data.getImglist();
                                        // The image download starts only after the text fields are
                                        // filled, so the form appears first while images continue
                                        // to arrive through the handler.
                                        downLoadPic(picLis);

                                        Intent login = new Intent(PersonalActivityEditActivity.this, LoginActivity.class);
                                    }
                                }
                            }catch (Exception e){
                                Log.e(Tag,Log.getStackTraceString(e));
                            }
                        }
                    });
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Left empty, so refresh notifications delivered through the base activity cause no reload on
     * this screen.
     */
    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * Opens a date-and-time picker that starts at the current moment and writes the chosen value
     * into the given label. The begin, end, sign-up and refund deadlines all share this method and
     * differ only in which TextView they pass.
     */
    private void showTimePicker(final TextView timeView){
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The pattern has no seconds, so ":00" is appended to produce the full format read
                // back at submit time. For example, a pick at 14:30 gives a label ending in
                // "14:30:00".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String sd = sdf.format(date);
                timeView.setText(sd+":00");
            }
        });
        pvTime.show();
    }

}
