/*
 * Shows and edits the current user's profile: avatar, signature, nickname, gender, birthday, area
 * and a grid of selectable tags. initData builds the area wheel and calls getPersonalInfo, whose
 * Volley response fills the views and then calls getBiaoqianList. That call merges the member's
 * own tags into the full tag list, marking them type "1", before binding the adapter. Text fields
 * are edited in separate activities that receive the loaded PersonalInfoData. The avatar goes
 * through a permission check, camera or gallery, crop and multipart upload, tracked by request
 * codes 1, 2 and 3 in onActivityResult. Area and tag changes are posted straight to the server.
 */
package com.telnovex.www.dytx.activity.personal.personalinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.address.wheelview.CityRaw;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressDetailsEntity;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressModel;
import com.telnovex.www.dytx.activity.personal.address.wheelview.view.ChooseAddressWheel;
import com.telnovex.www.dytx.activity.personal.address.wheelview.view.listener.OnAddressChangeListener;
import com.telnovex.www.dytx.beans.BiaoQianBean;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every profile row and as the address wheel's listener, so onClick
 * and onAddressChange are where user edits begin.
 */
public class PersonalInfoActivity extends MyBaseActivity implements View.OnClickListener, OnAddressChangeListener {


    /**
     * Row containers that receive this activity as click listener in initView; onClick switches on
     * their ids.
     */
    private RelativeLayout photo_rl, tips_rl, gender_rl, birthday_rl, zan_rl, qrCode_rl, nick_rl, location_rl;
    private Button commit;
    private CircleImageView photo;
    private TextView tips, nickname, gender, birthday, location;
    /**
     * Grid showing every selectable tag; its adapter is replaced each time the tag list loads.
     */
    private RecyclerView personal_info_lab;

    private String Tag = "PersonalInfoActivity";
    private MemberBiaoqianBean memberBiaoqianBean;
    private List<MemberBiaoqianBean> memberBiaoqianBeanList;
    /**
     * Holds the path of the last cropped avatar; it is cleared before each add and read back at
     * index 0 for the upload, so it never holds more than one entry.
     */
    private List<String> pathslist = new ArrayList<>();
    /**
     * Created in initWheel; the location row calls show on it, so initWheel must have run before
     * that row is tapped.
     */
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * Last profile loaded by getPersonalInfo; null until the first response arrives, and passed
     * whole to the edit screens in onClick.
     */
    private PersonalInfoBean.PersonalInfoData personalInfoData;
    /**
     * Every selectable tag from the server; an item's type is "1" when selected and "0" otherwise,
     * and the grid, checkNewBiaoqian and postChangeBiaoqian all read this list.
     */
    private List<BiaoQianBean.BiaoQainData> biaoqianList;
    /**
     * Tags the member already has, taken from the profile response; getBiaoqianList compares
     * against it to preselect matches.
     */
    private List<PersonalInfoBean.PersonalInfoData.UserTag> userTagList;
    /**
     * 省份id
     */
    int id_province = 0;

    /**
     * 城市id
     */
    int id_city = 0;
    /**
     * 区域id
     */
    int id_district = 0;


    /**
     * Inflates the profile layout into the inherited view field, looks up rows and text views, and
     * registers this activity as listener; onClick later anchors the address wheel to the returned
     * view.
     */
    @Override
    public View initView() {
        view = inflater.inflate(R.layout.fragment_personal_info, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.personal_info_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        photo_rl = (RelativeLayout) view.findViewById(R.id.personal_info_photo_rl);
        tips_rl = (RelativeLayout) view.findViewById(R.id.personal_info_tips_rl);
        gender_rl = (RelativeLayout) view.findViewById(R.id.personal_info_gender_rl);
        birthday_rl = (RelativeLayout) view.findViewById(R.id.personal_info_birthday_rl);
        zan_rl = (RelativeLayout) view.findViewById(R.id.personal_info_zan_rl);
        qrCode_rl = (RelativeLayout) view.findViewById(R.id.personal_info_qrcode_rl);
        location_rl = (RelativeLayout) view.findViewById(R.id.personal_info_location_rl);
        commit = (Button) view.findViewById(R.id.personal_info_commit);

        photo = (CircleImageView) view.findViewById(R.id.personal_info_photo);
        tips = (TextView) view.findViewById(R.id.personal_info_tips);
        nickname = (TextView) view.findViewById(R.id.personal_info_nickname);
        gender = (TextView) view.findViewById(R.id.personal_info_gender);
        birthday = (TextView) view.findViewById(R.id.personal_info_birthday);
        nick_rl = (RelativeLayout) view.findViewById(R.id.personal_info_nickname_rl);
        personal_info_lab = (RecyclerView) view.findViewById(R.id.personal_info_lab);

        // Four tags per grid row.
        personal_info_lab.setLayoutManager(new GridLayoutManager(this, 4));
        location = (TextView) view.findViewById(R.id.personal_info_location);

        photo_rl.setOnClickListener(this);
        tips_rl.setOnClickListener(this);
        gender_rl.setOnClickListener(this);
        birthday_rl.setOnClickListener(this);
        qrCode_rl.setOnClickListener(this);
        location_rl.setOnClickListener(this);
        commit.setOnClickListener(this);
        nick_rl.setOnClickListener(this);
        return view;
    }

    /**
     * Builds the wheel before the first fetch; false means the initial load sends no personal_info
     * broadcast.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initWheel();
        getPersonalInfo(false);
    }

    /**
     * Fetches the profile for the current user id, which is used as both the reading member and
     * the member being read. When send is true, a personal_info broadcast goes out right after the
     * request is queued, not after it answers, so receivers can run before the new data lands
     * here.
     */
    private void getPersonalInfo(final boolean send) {
        String userId = CommonUtils.getUserId(this);
        String url = NetworkConstant.GETUSERMSGBYID + "&read_menber_id=" + userId + "&menber_id=" + userId;
        Log.e(Tag, "请求url：" + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is passed through Settings.decode first; the Gson parse expects that
                // decoded text.
                response = Settings.decode(response);
                Log.e(Tag, "返回：" + response);
                PersonalInfoBean personalInfoBean = Applications.getGson().fromJson(response, PersonalInfoBean.class);
                personalInfoData = personalInfoBean.data;
                // Must be set before getBiaoqianList runs, because that method's response compares
                // the tag list against it.
                userTagList = personalInfoData.author_biaoqian;
                ImageLoader.getInstance().displayImage(personalInfoData.member_avatar, photo);
                // Prefixing with an empty string turns a null field into the text null instead of
                // throwing.
                tips.setText("" + personalInfoData.member_dragon_qianming);
                nickname.setText("" + personalInfoData.member_name);

                String sex = personalInfoData.member_sex;

                // Maps the sex code: 0 shows not set, 1 male, 2 female, and any other value the
                // private label. A null code leaves the previous text unchanged.
                if (sex != null) {
                    if (sex.contentEquals("0")) {
                        gender.setText("未设置");
                    } else if (sex.contentEquals("1")) {
                        gender.setText("男");
                    } else if (sex.contentEquals("2")) {
                        gender.setText("女");
                    } else {
                        gender.setText("保密");
                    }
                }


                String birthdaystr = personalInfoData.member_birthday;
                // The server may send the literal string null, which is treated the same as a
                // missing value.
                if (birthdaystr != null && !"null".equals(birthdaystr)) {
                    birthday.setText(birthdaystr);
                } else {
                    birthday.setText("未设置");
                }

                location.setText("" + personalInfoData.member_areainfo);
                // Tag loading is chained here so userTagList is ready; every profile load
                // therefore also reloads and rebuilds the tag grid.
                getBiaoqianList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Applications.getRequestQueue().add(stringRequest);
        if (send) {
            sendBroadcast(new Intent("personal_info"));
        }
    }

    /**
     * Reacts only to the personal_info refresh name and reloads with false, so this reload does
     * not send another personal_info broadcast itself.
     */
    @Override
    public void doRefresh(String refreshName) {
        if (refreshName.contentEquals("personal_info")) {
            getPersonalInfo(false);
        }
    }

    /**
     * Each click packs the current personalInfoData under userinfo for the edit screens; the
     * bundle is built even for rows that never use it.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", personalInfoData);
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.personal_info_photo_rl:
                // The avatar flow needs both camera and storage read permission, and the source
                // dialog opens only when both are granted.
                int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                int hasReadExternalPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                        hasReadExternalPermission == PackageManager.PERMISSION_GRANTED) {
                    showTip();
                } else {
                    Log.e(Tag, "没有权限");
                    // True when the camera permission was denied before, in which case a short
                    // notice is shown before asking again.
                    boolean isshow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    if (isshow) {
                        Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
                    }

                    // Request code 1 here belongs to the permission request and is separate from
                    // request code 1 in onActivityResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
                break;
            case R.id.personal_info_tips_rl:
                Intent tipsIntent = new Intent(this, PersonalInfoModifyMarkActivity.class);
                tipsIntent.putExtras(bundle);
                // The current signature is also passed as base, alongside the full bundle.
                tipsIntent.putExtra("base", personalInfoData.member_dragon_qianming);
                startActivity(tipsIntent);
                break;
            case R.id.personal_info_nickname_rl:
                Intent nameIntent = new Intent(this, PersonalInfoModifyNameActivity.class);
                nameIntent.putExtras(bundle);
                nameIntent.putExtra("base", personalInfoData.member_name);
                startActivity(nameIntent);
                break;
            case R.id.personal_info_gender_rl:
                Intent genderIntent = new Intent(this, PersonalInfoModifyGenderActivity.class);
                genderIntent.putExtras(bundle);
                startActivity(genderIntent);
                break;
            case R.id.personal_info_birthday_rl:
                Intent birthdayIntent = new Intent(this, PersonalInfoModifyBirthdayActivity.class);
                birthdayIntent.putExtras(bundle);
                startActivity(birthdayIntent);
                break;
            case R.id.personal_info_qrcode_rl:
                startActivity(new Intent(this, PersonalInfoModifyQrCodeActivity.class));
                break;
            case R.id.personal_info_location_rl:
                // The wheel pops up over the root view from initView; picking an area ends in
                // onAddressChange.
                chooseAddressWheel.show(view);
                break;
            case R.id.personal_info_commit:
                // Sends the tag selection; the screen closes only if the server reports success.
                postChangeBiaoqian();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the avatar pipeline by request code. Code 1 is the camera capture and code 2 the
     * gallery pick, and both feed photoClip. Code 3 is the crop result, which is saved and
     * uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 拍照返回
                switch (resultCode) {
                    case RESULT_OK:
                        Log.e(Tag, "拍照成功");
                        // Rebuilds the same path showTip gave the camera; the two must match or
                        // the capture is not found.
                        File myCaptureFile = new File(Environment.getExternalStorageDirectory() + File.separator + "diaoyoutx" + File.separator,
                                "my_image_one.jpg");
                        if (myCaptureFile.exists()) {
                            Uri Useruri = Uri.fromFile(myCaptureFile);
                            // From API 24 a FileProvider content URI replaces the file URI,
                            // because file URIs cannot be handed to another app there.
                            if (Build.VERSION.SDK_INT >= 24) {
                                Useruri = FileProvider.getUriForFile(this, "com.telnovex.www.dytx.FileProvider", myCaptureFile);
                            }
                            photoClip(Useruri);
                        } else {
                            Log.e(Tag, "文件不存在？");
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // A cancelled pick returns no data and is ignored.
                if (data != null) {
                    photoClip(data.getData());
                }
                break;
            case 3:
                Log.e(Tag, "裁剪完成");
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Log.e("test", "data");
                        // The crop was asked for return-data, so the 300 by 300 bitmap arrives in
                        // the data extra.
                        Bitmap bitmap = extras.getParcelable("data");
                        File file;
                        try {
                            // Writes the cropped bitmap as my_image_two.jpg in the same folder,
                            // separate from the raw camera file.
                            file = saveFile(bitmap, Environment.getExternalStorageDirectory() + File.separator + "diaoyoutx" + File.separator, "my_image_two.jpg");
                            pathslist.clear();
                            pathslist.add(file.getPath());
                            if (NetUtils.hasNetInfo(context)) {
                                try {
                                    // Multipart upload of the cropped file under the field file0,
                                    // together with member_id.
                                    OkHttpClientManager.postAsyn(NetworkConstant.REQ_PERSONAL_PHOTO_MODIFY, new OkHttpClientManager.ResultCallback<CommonBean>() {

                                        @Override
                                        public void onError(Request request, Exception e) {

                                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                            Log.getStackTraceString(e);
                                        }

                                        @Override
                                        public void onResponse(CommonBean commonBean) {

                                            Log.e(Tag, "修改头像返回：" + Applications.getGson().toJson(commonBean));
                                            // Clears the image loader's disk cache so the avatar
                                            // is fetched again on the next display rather than
                                            // served from disk.
                                            ImageLoader.getInstance().clearDiskCache();
                                            if (commonBean.state.contentEquals("success")) {
                                                // Reloads the profile with send true, which also
                                                // broadcasts personal_info.
                                                getPersonalInfo(true);
                                                Toast.makeText(context, commonBean.data.meg, Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(context, commonBean.data.meg, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }, new File(pathslist.get(0)), "file0", new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)));
                                } catch (Exception e) {
                                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                    Log.getStackTraceString(e);
                                }
                            } else {
                                Toast.makeText(context, getResources().getString(com.telnovex.www.dytx.R.string.net_failed), Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Starts the system crop action with a 1:1 aspect and 300 by 300 output and asks for the
     * bitmap inline; the result comes back as request code 3.
     */
    private void photoClip(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            // Lets the crop app read a content URI produced by the FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        Log.e(Tag, "裁剪uri：" + uri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Creates the directory only when it is missing, overwrites any file of the same name, writes
     * the bitmap as JPEG at quality 80 and returns the file.
     */
    public File saveFile(Bitmap bm, String filePath, String fileName) throws IOException {
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(filePath, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    /**
     * Dialog offering two sources: the cancel button starts the camera with code 1 and the confirm
     * button starts the gallery picker with code 2.
     */
    private void showTip() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.show();
        TextView text = (TextView) view.findViewById(R.id.text);
        final TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        final TextView bt_sure = (TextView) view.findViewById(R.id.bt_sure);
        text.setText("选择图片路径");
        bt_cancel.setText("去拍照");
        bt_sure.setText("去相册选");

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Any earlier capture is deleted and an empty file is created, so the camera
                // writes a fresh file at the fixed path onActivityResult expects.
                File myCaptureFile = new File(Environment.getExternalStorageDirectory() + File.separator + "diaoyoutx" + File.separator, "my_image_one.jpg");
                if (myCaptureFile.exists()) {
                    myCaptureFile.delete();
                }
                try {
                    myCaptureFile.getParentFile().mkdirs();
                    myCaptureFile.createNewFile();
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
                Uri Useruri = Uri.fromFile(myCaptureFile);
                if (Build.VERSION.SDK_INT >= 24) {
                    Useruri = FileProvider.getUriForFile(PersonalInfoActivity.this, "com.telnovex.www.dytx.FileProvider", myCaptureFile);
                }
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the image to this URI, so onActivityResult
                // reads the file rather than the result intent.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Useruri);
                startActivityForResult(intentFromCapture, 1);
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_PICK on the external images URI lets the user choose one picture, which
                // comes back as the result intent's data URI.
                Intent intentfromgallery = new Intent(Intent.ACTION_PICK, null);
                intentfromgallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentfromgallery, 2);
                mDialog.dismiss();
            }
        });
    }


    /**
     * 初始化选择省市区信息
     */
    private void initWheel() {
        // Registers this activity for wheel changes, then loads the province, city and area tree
        // from the address.txt asset. If the parse or any nested part is null, the wheel gets no
        // data.
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);

        String json = CommonUtils.readAssert(this, "address.txt");
        AddressModel result = CommonUtils.parseJson(json, AddressModel.class);
        if (result != null) {
            AddressDetailsEntity details = result.Result;
            if (details != null) {
                if (null != details.ProvinceItems && null != details.ProvinceItems.Province) {
                    chooseAddressWheel.setProvince(details.ProvinceItems.Province);
                    // The default selection comes from the same asset's Province, City and Area
                    // fields.
                    chooseAddressWheel.defaultValue(details.Province, details.City, details.Area);
                }
            }
        }
    }


    @Override
    public void onAddressChange(String mprovincename, String mcityname, String mareaname) {
        CityRaw cr = new CityRaw();
        SQLiteDatabase db = cr.openDatabase(getApplicationContext());
        Cursor cursor_province = db.rawQuery("select id from area where areaname =?", new String[]{mprovincename});
        if (cursor_province.moveToFirst()) {
            id_province = cursor_province.getInt(cursor_province.getColumnIndex("id"));
        }
        cursor_province.close();

        Cursor cursor_city = db.rawQuery("select id from area where areaname =?", new String[]{mcityname});
        if (cursor_city.moveToFirst()) {
            id_city = cursor_city.getInt(cursor_city.getColumnIndex("id"));
        }
        cursor_city.close();

        Cursor cursor_district = db.rawQuery("select id from area where areaname =?", new String[]{mareaname});
        if (cursor_district.moveToFirst()) {
            id_district = cursor_district.getInt(cursor_district.getColumnIndex("id"));
        }
        cursor_district.close();
        // The database is closed before the network call; only the three ids are carried forward.
        db.close();


        if (NetUtils.hasNetInfo(context)) {
            // area_info is the three names joined with no separator.
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_PERSONAL_INFO_MODIFY, new OkHttpClientManager.ResultCallback<CommonBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(CommonBean commonBean) {

                    if (commonBean.state.contentEquals("success")) {
                        // Success announces a personal_info refresh; failure shows the server's
                        // meg text.
                        sendRefreshBroadcast("personal_info");
                    } else {
                        Toast.makeText(context, commonBean.data.meg, Toast.LENGTH_LONG).show();
                    }
                }

            }, new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)),
                    new OkHttpClientManager.Param("area_id", String.valueOf(id_district)),
                    new OkHttpClientManager.Param("city_id", String.valueOf(id_city)),
                    new OkHttpClientManager.Param("province_id", String.valueOf(id_province)),
                    new OkHttpClientManager.Param("area_info", mprovincename + mcityname + mareaname));
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }


    }

    //获取所有可选择的标签
    public void getBiaoqianList() {

        // Loads every selectable tag and resets each one to unselected with a random color index.
        // It then marks the tags that match the member's own and binds a new adapter whose clicks
        // toggle selection.
        String url = NetworkConstant.GETALLBIAOQIAN;

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(Tag, "标签返回：" + response);
                BiaoQianBean biaoQianBean = Applications.getGson().fromJson(response, BiaoQianBean.class);
                biaoqianList = biaoQianBean.getData();
                Log.e(Tag, "用户的标签数量时：" + userTagList.size());
                // Each tag gets a color index from 0 to 7 and type 0 before the member's tags are
                // matched.
                for (int k = 0; k < biaoqianList.size(); k++) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Random random = new Random();
                    int color = random.nextInt(8);
                    biaoqianList.get(k).setColor(color);
                    biaoqianList.get(k).setType("0");
                }

                // For each member tag, the first system tag with the same name is marked selected
                // and the inner scan stops; a member tag with no match changes nothing. Matching
                // is by name, not id.
                if (userTagList.size() > 0) {
                    for (int i = 0; i < userTagList.size(); i++) {
                        String userb = userTagList.get(i).getMtag_name();
                        for (int j = 0; j < biaoqianList.size(); j++) {
                            String sysb = biaoqianList.get(j).getMtag_name();
                            Log.e(Tag, "用户的标签："+userb);
                            Log.e(Tag, "对比的标签："+sysb);

                            if (userb.equals(sysb)) {
                                Log.e(Tag, "找到一个相同的");
                                biaoqianList.get(j).setType("1");
                                break;
                            }
                        }
                    }
                }

                // A fresh adapter over the same list, so changing a bean's type and notifying
                // redraws the grid.
                final BiaoQianListAdapter biaoQianListAdapter = new BiaoQianListAdapter(biaoqianList);
                personal_info_lab.setAdapter(biaoQianListAdapter);

                biaoQianListAdapter.notifyDataSetChanged();
                biaoQianListAdapter.setItemClickListener(new BiaoQianListAdapter.ItemClickListener() {

                    @Override
                    public void onItemClicked(View view, int position) {
                        // Tapping a selected tag always deselects it. An unselected tag becomes
                        // selected only if checkNewBiaoqian allows it; otherwise the five-tag
                        // limit notice is shown.
                        BiaoQianBean.BiaoQainData biaoqian = biaoqianList.get(position);
                        String ts = biaoqian.getType();
                        if (ts.equals("1")) {
                            biaoqian.setType("0");
                        } else {
                            boolean flag = checkNewBiaoqian();
                            if (flag) {
                                if ("0".equals(ts)) {
                                    biaoqian.setType("1");
                                } else {
                                    biaoqian.setType("0");
                                }
                            } else {
                                Toast.makeText(PersonalInfoActivity.this, "最多只能选择5个标签", Toast.LENGTH_SHORT).show();

                            }
                        }

                        biaoQianListAdapter.notifyDataSetChanged();
                    }
                });
                }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
            Applications.getRequestQueue().add(stringRequest);
        }

        /**
         * Counts selected tags and returns false as soon as the count passes four, so a sixth can
         * never be added. With four selected it returns true and the tap makes five; with five it
         * returns false on reaching the fifth.
         */
        private boolean checkNewBiaoqian(){
            int count=0;
 for(int i=0;i<biaoqianList.size();i++){
               String type=biaoqianList.get(i).getType();
               if("1".equals(type)){
                   count++;
                   if(count>4){
                       return false;
                   }

               }
            }
            return true;
        }



//修改标签
    private void postChangeBiaoqian() {
        // The tag list stays null until it has loaded, so commit does nothing before then.
        if (biaoqianList == null) {
            return;
        }
        String biaoqianArray = "";
        // Joins the selected tag ids with commas: selecting ids 3 and 7 builds ,3,7, and the
        // leading comma is then cut to give 3,7. With nothing selected, the parameter is sent
        // empty.
        for (int i = 0; i < biaoqianList.size(); i++) {
            if (biaoqianList.get(i).getType().equals("1")) {
                biaoqianArray = biaoqianArray + "," + biaoqianList.get(i).getMtag_id();
            }
        }
        if (biaoqianArray.length() > 0) {
            biaoqianArray = biaoqianArray.substring(1);
        }
        // The ids travel in the query string of a GET.
        String url = NetworkConstant.CHANGEBIAOQIAN + "&member_id=" + CommonUtils.getUserId(this) + "&biaoqianidarray=" + biaoqianArray;
        Log.e(Tag, "修改标签请求url:" + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(Tag, "修改标签返回：" + response);
                try {
                    // The reply's data field is parsed again as JSON to read meg, which is shown
                    // in a toast, and the screen closes on success. A malformed reply is only
                    // printed.
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.getString("state");
                    String data = jsonObject.getString("data");
                    JSONObject object = new JSONObject(data);
                    String msg = object.getString("meg");
                    Toast.makeText(PersonalInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    if (state.equals("success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }


}
