/*
 * Drives a merchant sign-up screen. On creation it asks the server for the user's merchant state,
 * and the handler shows one of three layouts: the application form for state 0, a pending screen
 * for 1, or an already-a-merchant screen for 2. On the form, the user picks a shop category from a
 * list fetched with Volley; the category decides whether one licence photo or two ID-card photos
 * are required. The user also marks the shop on a map, which returns province and city ids, while
 * a district id is looked up asynchronously by name. Photos from the camera or gallery are
 * downsampled, saved as JPEGs into file0 to file3 according to imNumber, then validated and handed
 * with the form fields to an upload helper whose reply is shown in a dialog that closes the
 * activity.
 */
package com.telnovex.www.dytx.activity.ruzhu;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.address.wheelview.CityRaw;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressDetailsEntity;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressModel;
import com.telnovex.www.dytx.activity.personal.address.wheelview.view.ChooseAddressWheel;
import com.telnovex.www.dytx.activity.personal.address.wheelview.view.listener.OnAddressChangeListener;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.StoreCategroyBean;
import com.telnovex.www.dytx.beans.shopBean.shopStoreBean.StoreCategroyBean2;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.SecondhandHomePopupwindowAdapter;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.PhotoUtils;
import com.telnovex.www.dytx.utils.loadmap.SelectLocationActivity;
import com.squareup.okhttp.Request;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches by view id for every layout the handler may show, and onAddressChange
 * receives selections from the address wheel built in initWheel.
 */
public class ShangjiaRuzhuActivity extends AppCompatActivity implements View.OnClickListener, OnAddressChangeListener {

    private String Tag = ShangjiaRuzhuActivity.class.getName();

    private TextView areaTv;//地区点击弹出对话框
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * Filled by onAddressChange from the local area table; each stays 0, or keeps its previous
     * value, when no row matches the chosen name.
     */
    private int id_province = 0;
    private int id_city = 0;
    private int id_district = 0;

    private TextView shopTypeTv;//店铺类型分类列表
    /**
     * Set only when an item in the category dialog is tapped; null until then, and pushShenqing
     * checks it before anything else.
     */
    private String typeId;//店铺类型id
    /**
     * Replaced by each getTypeJson response; positions tapped in the list dialog index straight
     * into it, so it must stay aligned with the titles that were shown.
     */
    private List<StoreCategroyBean2> typeList;//店铺分类列表

    /**
     * provinceId and cityId come from the map screen's result extras; xianId is filled later by
     * the asynchronous getIdByArea lookup, so all three are required together at submission.
     */
    private String cityId;
    private String provinceId;
    private String xianId;//用地图标记时返回的省市区具体id
    /**
     * longitude comes from the map extra "x" and latitude from "y"; both are sent as position_x
     * and position_y.
     */
    private String longitude;
    private String latitude;

    private EditText boosNameEt;//店主姓名
    private EditText boosPhoneEt;//店主电话
    private EditText boosShenfenzhengEt;//店主身份证号
    private EditText shopAddressEt;//商家地址
    private EditText shopNameEt;//商家名称

    /**
     * im0 to im3 match imNumber values 0 to 3, and each pairs with file0 to file3.
     */
    private ImageView im0;//商家店铺照片
    private ImageView im1;//营业执照
    private ImageView im2;//身份证反面
    private ImageView im3;//身份证正面

    private TextView fengmianTv;//封面提示显示大小

    /**
     * Each holds the final compressed JPEG for its slot; null means no usable photo yet, which is
     * how pushShenqing detects a missing image.
     */
    private File file0;
    private File file1;
    private File file2;
    private File file3;

    //等跳转的状态值，用handler更新界面
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setContentView(R.layout.activity_shangjia_ruzhu);
                    initView();
                    initEvent();
                    //初始化滚轮
                    initWheel();
                    break;
                case 1:
                    setContentView(R.layout.activity_shangjia_ruzhu_daishenhe_layout);
                    findViewById(R.id.shangjiaruzhu_return_touch).setOnClickListener(ShangjiaRuzhuActivity.this);
                    // OR-ing UNDERLINE_TEXT_FLAG into the current flags adds the underline without
                    // dropping flags the paint already has.
                    TextView phoneTv = (TextView) findViewById(R.id.shangjiaruzhu_phone_touch);
                    phoneTv.setOnClickListener(ShangjiaRuzhuActivity.this);
                    phoneTv.getPaint().setFlags(phoneTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//电话下划线
                    break;
                case 2:
                    setContentView(R.layout.activity_shangjia_ruzhu_yishishangjia_layout);
                    findViewById(R.id.shangjiaruzhu_return_touch).setOnClickListener(ShangjiaRuzhuActivity.this);
                    TextView phoneTv2 = (TextView) findViewById(R.id.shangjiaruzhu_phone_touch);
                    phoneTv2.setOnClickListener(ShangjiaRuzhuActivity.this);
                    phoneTv2.getPaint().setFlags(phoneTv2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//电话下划线
                    break;
            }
        }
    };

    /**
     * fileUri is the empty file the camera writes into, created just before launch. imageUri is
     * the form of it handed to the camera. cropImageUri is rebuilt from fileUri when the result
     * returns.
     */
    private Uri cropImageUri;
    private Uri imageUri;
    private File fileUri;

    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");//用于保存裁剪后的图片

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the screen has only the waiting dialog until checkMerchantsType's
        // response picks one through the handler.
        checkMerchantsType();

    }

    //初始化布局
    private void initView() {
        areaTv = (TextView) findViewById(R.id.shangjiaruzhu_area_et);
        shopTypeTv = (TextView) findViewById(R.id.shangjiaruzhu_type_tv);

        shopNameEt = (EditText) findViewById(R.id.shangjiaruzhu_name_et);
        shopAddressEt = (EditText) findViewById(R.id.shangjiaruzhu_address_et);
        boosNameEt = (EditText) findViewById(R.id.shangjiaruzhu_boss_name_et);
        boosPhoneEt = (EditText) findViewById(R.id.shangjiaruzhu_boss_phone_et);
        boosShenfenzhengEt = (EditText) findViewById(R.id.shangjiaruzhu_boss_shenfenzheng_number_et);

        im0 = (ImageView) findViewById(R.id.shangjiaruzhu_fengmian_im);
        im1 = (ImageView) findViewById(R.id.shangjiaruzhu_yingyezhizhao_im);
        im2 = (ImageView) findViewById(R.id.shangjiaruzhu_shenfenzheng_im1);
        im3 = (ImageView) findViewById(R.id.shangjiaruzhu_shenfenzheng_im2);

        TextView title = (TextView) findViewById(R.id.base_top_title);
        title.setText("商家入驻");
        fengmianTv = (TextView) findViewById(R.id.shangjiaruzhu_fengmian_tv);

    }

    private void initEvent() {
        areaTv.setOnClickListener(this);

        im0.setOnClickListener(this);
        im1.setOnClickListener(this);
        im2.setOnClickListener(this);
        im3.setOnClickListener(this);
        shopTypeTv.setOnClickListener(this);

        findViewById(R.id.base_top_back).setOnClickListener(this);
        findViewById(R.id.shangjiaruzhu_address_map).setOnClickListener(this);//地图标注
        findViewById(R.id.shangjiaruzhu_push_touch).setOnClickListener(this);//提交

    }

    private void initWheel() {

        // 初始化地址滚轮
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);

        // The wheel data comes from the bundled asset address.txt. If parsing fails or any level
        // of the result is null, the wheel is left without data and no default is set.
        String value = CommonUtils.readAssert(this, "address.txt");
        AddressModel addressModel = CommonUtils.parseJson(value, AddressModel.class);
        if (addressModel != null) {
            AddressDetailsEntity addressDetailsEntity = addressModel.Result;
            if (addressDetailsEntity != null && addressDetailsEntity.ProvinceItems != null &&
                    addressDetailsEntity.ProvinceItems.Province != null) {
                chooseAddressWheel.setProvince(addressDetailsEntity.ProvinceItems.Province);// 设置级联0数据
                chooseAddressWheel.defaultValue(addressDetailsEntity.Province, addressDetailsEntity.City, addressDetailsEntity.Area);// 设置默认选中的地址
            }
        }
    }


    /**
     * Request codes that onActivityResult switches on to tell camera, gallery and map results
     * apart.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int START_MAP_SELECT = 4;//UI设计方地图标记

    /**
     * Set in onClick before the permission check and read only when the photo result returns, so
     * it decides which slot the picture fills.
     */
    private int imNumber = 0;
    /**
     * Stays 0 until a category is tapped; pushShenqing refuses submission while it is 0.
     */
    private int oneOrTwoIm=0;//用来表示营业执照出现的位置（0图片领域是一个还是两个，一个表示显示im1，两个图片区域表示显示im2、im3）

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so every slot keeps its earlier file and
        // preview.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CAREMA:
                    LogUtil.e("拍照回调");
                    // The camera wrote into fileUri. It is decoded with sampling and saved, then
                    // decoded with sampling again, so the image is shrunk twice. BitmapFactory
                    // rounds inSampleSize 3 down to 2, so a 4000x3000 shot ends near 1000x750.
                    cropImageUri = Uri.fromFile(fileUri);
                    Bitmap bitmap2 = compressImage(cropImageUri.getPath());
                    // The first-pass name is the current millis plus ".jpg", and the second pass
                    // appends "1" before ".jpg". The two names differ even if both are taken in
                    // the same millisecond.
                    File firstPassFile = saveBitmapFile(bitmap2, Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg");
                    // A failed decode or save stops here, leaving the target slot unchanged.
                    if (firstPassFile == null) {
                        break;
                    }

                    Bitmap secondPass = compressImage(firstPassFile.getPath());
                    switch (imNumber) {
                        case 0:
                            file0 = saveBitmapFile(secondPass, Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + "1.jpg");
                            if (file0 != null) {
                                // The preview is decoded back from the saved file, so it shows
                                // exactly what will be uploaded.
                                im0.setImageBitmap(BitmapFactory.decodeFile(file0.getPath()));
                                // The cover size hint is hidden only for the cover slot; the other
                                // slots have no hint.
                                fengmianTv.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            file1 = saveBitmapFile(secondPass, Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + "1.jpg");
                            if (file1 != null) {
                                im1.setImageBitmap(BitmapFactory.decodeFile(file1.getPath()));
                            }


                            break;
                        case 2:
                            file2 = saveBitmapFile(secondPass, Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + "1.jpg");
                            if (file2 != null) {
                                im2.setImageBitmap(BitmapFactory.decodeFile(file2.getPath()));
                            }

                            break;
                        case 3:
                            file3 = saveBitmapFile(secondPass, Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + "1.jpg");
                            if (file3 != null) {
                                im3.setImageBitmap(BitmapFactory.decodeFile(file3.getPath()));
                            }

                            break;
                    }
                    break;

                case PHOTO_REQUEST_GALLERY:
                    LogUtil.e("相册回调");

                    try {
                        // The gallery returns a content uri, which is read through the
                        // ContentResolver and decoded at full size. The stream is closed in
                        // finally even if decoding throws.
                        Uri uri = data.getData();
                        LogUtil.e("返回的相片地址是：" + uri.getPath());
                        InputStream in = getContentResolver().openInputStream(uri);
                        Bitmap bit;
                        try {
                            bit = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }
                        // The full-size bitmap is written to disk first because compressImage
                        // works from a file path. The second name uses millis plus one, and it is
                        // taken later, so it always differs from the first.
                        File f = saveBitmapFile(bit, Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                        Bitmap compressed = compressImage(f.getPath());
                        File compressedFile = saveBitmapFile(compressed, Environment.getExternalStorageDirectory().getPath() + "/" + (System.currentTimeMillis() + 1) + ".jpg");


                        // Any exception thrown in this chain goes to the catch below before the
                        // switch runs, so no slot is changed then.
                        switch (imNumber) {
                            case 0:
                                // The preview uses the in-memory compressed bitmap, while the slot
                                // gets the file saved from that same bitmap.
                                im0.setImageBitmap(compressed);
                                file0 = compressedFile;
                                fengmianTv.setVisibility(View.GONE);

                                break;
                            case 1:
                                im1.setImageBitmap(compressed);
                                file1 = compressedFile;

                                break;
                            case 2:
                                im2.setImageBitmap(compressed);
                                file2 = compressedFile;

                                break;
                            case 3:
                                im3.setImageBitmap(compressed);
                                file3 = compressedFile;

                                break;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(Log.getStackTraceString(e));
                        Toast.makeText(ShangjiaRuzhuActivity.this, "程序崩溃", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case START_MAP_SELECT:

                    // The map result delivers every value as a Serializable string. province, city
                    // and qu are only logged, and qu is also used for the district lookup.
                    provinceId = (String) data.getExtras().getSerializable("provinceId");
                    cityId = (String) data.getExtras().getSerializable("cityId");
                    String province = (String) data.getExtras().getSerializable("province");
                    String city = (String) data.getExtras().getSerializable("city");
                    String qu = (String) data.getExtras().getSerializable("qu");
                    String address = (String) data.getExtras().getSerializable("address");
                    longitude = (String) data.getExtras().getSerializable("x");
                    latitude = (String) data.getExtras().getSerializable("y");

                    // xianId arrives later through the network callback; a submission made before
                    // it returns fails the map-point check.
                    getIdByArea(qu);

                    shopAddressEt.setText(address + "");
                    LogUtil.e(province + city + qu);
                    LogUtil.e("latitude:" + latitude + "    longitude:" + longitude);
                    break;
            }
        }


    }

    //传入区的名字（包括区）
    private void getIdByArea(String area) {
        // String.replace removes every "区" in the name, so "海淀区" is sent as "海淀".
        if (area.contains("区")) {
            area = area.replace("区", "");
        }
        String url_area = NetworkConstant.SHOP_ADDRESS_ID + "&area_name=" + area;

        OkHttpClientManager.getAsyn(url_area, new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {

            @Override
            public void onError(Request request, Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
                Toast.makeText(ShangjiaRuzhuActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(SelectLocationGetIdByArea response) {

                // Only the first match is used. On a non-200 code or an empty list, xianId keeps
                // whatever an earlier map pick set.
                if (null != response && response.code == 200 && response.data != null && response.data.size() > 0) {

                    xianId = response.data.get(0).area_id;
                    LogUtil.e("省id=" + provinceId + " 市id=" + cityId + " 县id=" + xianId);
                }
            }
        });

    }


    /**
     * Returns null when the path cannot be decoded; callers treat null as failure, through
     * saveBitmapFile returning null.
     */
    public static Bitmap compressImage(String path) {
        LogUtil.e("要压缩的图片的地址是：" + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            LogUtil.e("压缩后图片的大小" + bitmap.getByteCount() / 1024 / 8 + "M宽度为" + bitmap.getWidth() + "高度为" + bitmap.getHeight());
        }
        LogUtil.e("bitmap==null?" + (bitmap == null));

        return bitmap;
    }

    /**
     * A null bitmap gives null. Any IOException also gives null, so callers can check a single
     * value.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        if (bitmap == null) {
            return null;
        }

        File file = new File(filepath);//将要保存图片的路径
        BufferedOutputStream bos = null;
        try {
            // An existing file at the path is deleted and recreated so the JPEG replaces it
            // instead of mixing with old bytes.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps JPEG detail, so the file size depends mainly on the pixel count
            // set by the earlier sampling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // bos is nulled after a normal close so the finally block closes it only on the error
            // path.
            bos = null;
        } catch (IOException e) {
            e.printStackTrace();

            LogUtil.e(Log.getStackTraceString(e));
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }

        return file;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.shangjiaruzhu_area_et:
                chooseAddressWheel.show(v);
                break;
            case R.id.shangjiaruzhu_type_tv:
                getTypeJson();
                break;
            case R.id.shangjiaruzhu_fengmian_im:
                // imNumber must be set before the permission and picker flow, because the result
                // handler reads it much later.
                imNumber = 0;
                checkPrimisstion();

                break;
            case R.id.shangjiaruzhu_address_map:
                //开启地图标注
                Intent intent = new Intent(this, SelectLocationActivity.class);
                startActivityForResult(intent, START_MAP_SELECT);
                break;
            case R.id.shangjiaruzhu_yingyezhizhao_im:// 营业执照
                imNumber = 1;
                checkPrimisstion();
                break;
            case R.id.shangjiaruzhu_shenfenzheng_im1:// 身份证反面
                imNumber = 2;
                checkPrimisstion();
                break;
            case R.id.shangjiaruzhu_shenfenzheng_im2:// 身份证正面
                imNumber = 3;
                checkPrimisstion();
                break;
            case R.id.shangjiaruzhu_push_touch:// 提交申请
                pushShenqing();
                break;
            case R.id.shangjiaruzhu_return_touch:
                finish();
                break;
            case R.id.shangjiaruzhu_phone_touch:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent1.setData(data);
                startActivity(intent1);
                break;

        }

    }


    /**
     * 提交申请
     */
    private void pushShenqing() {
        // Checks run in on-screen order and stop at the first failure with a toast. Empty checks
        // compare against "", so text made only of spaces passes.
        if (typeId == null || "".equals(typeId)) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请选择店铺类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file0==null) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请选择店铺封面图片", Toast.LENGTH_SHORT).show();
            return;
        }
        String shopName = shopNameEt.getText().toString();
        if ("".equals(shopName)) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String addressStr = shopAddressEt.getText().toString();
        if ("".equals(addressStr)) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // All three ids come from the map flow, not from the address wheel.
        if (provinceId == null || "".equals(provinceId) || cityId == null || "".equals(cityId)
                || xianId == null || "".equals(xianId)) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请为店铺在地图上选点", Toast.LENGTH_SHORT).show();
            return;
        }
        String bossNameStr = boosNameEt.getText().toString();
        if ("".equals(bossNameStr)) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String bossPhoneStr = boosPhoneEt.getText().toString();
        if ("".equals(bossPhoneStr)) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        String bossShenfenzhengStr = boosShenfenzhengEt.getText().toString();
        if ("".equals(bossShenfenzhengStr)) {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请输入店主身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The required photos follow the category. oneOrTwoIm 1 needs the licence in file1, 2
        // needs both ID sides in file2 and file3, and 0 means no category was chosen.
        if (oneOrTwoIm == 1) {
            if (file1 == null) {
                Toast.makeText(ShangjiaRuzhuActivity.this, "请添加营业执照图片", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (oneOrTwoIm == 2) {
            if (file2 == null){
                Toast.makeText(ShangjiaRuzhuActivity.this, "请添加身份证反面照片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (file3 == null){
                Toast.makeText(ShangjiaRuzhuActivity.this, "请添加身份证正面照片", Toast.LENGTH_SHORT).show();
                return;
            }
        }else {
            Toast.makeText(ShangjiaRuzhuActivity.this, "请添加证件照片", Toast.LENGTH_SHORT).show();
            return;
        }

        // The upload order is fixed: the cover first, then either the licence or the ID back
        // followed by the front. Photos left in slots hidden by a category change are not sent.
        List<Uri> fileList = new ArrayList<Uri>();
        if (oneOrTwoIm==1){
            fileList.add(Uri.parse(file0.getPath()));
            fileList.add(Uri.parse(file1.getPath()));
        }else{
            fileList.add(Uri.parse(file0.getPath()));
            fileList.add(Uri.parse(file2.getPath()));
            fileList.add(Uri.parse(file3.getPath()));
        }

        //请求地址
        String url = NetworkConstant.SHANGJIARUZHUPUSH;


        //封装map集合
        Map<String, Object> param = new HashMap<String, Object>();

        // "sub" and "is_app" are constant flags sent with every application, and "type" carries
        // the chosen category id.
        param.put("sub", "ok");
        param.put("key", CommonUtils.getToken(this));
        param.put("username", bossNameStr);
        param.put("phone", bossPhoneStr);
        param.put("province_id", provinceId);
        param.put("city_id", cityId);
        param.put("area_id", xianId);
        param.put("id_card", bossShenfenzhengStr);
        param.put("company", shopName);
        param.put("company_address", addressStr);
        param.put("type", typeId);
        param.put("position_x", longitude);
        param.put("position_y", latitude);
        param.put("is_app", "ok");

        //日志中不输出登录凭证
        Map<String, Object> logParam = new HashMap<String, Object>(param);
        logParam.remove("key");
        LogUtil.e("封装的map：\n" + Applications.getGson().toJson(logParam));


        //等待对话框
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.setMessage("提交中...");
        dialog.show();

        //发送网络请求
        ShangjiaruzhuFileUploadUtil.upload(url, fileList, this, param, new ShangjiaruzhuFileUploadUtil.IUploadCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("返回：" + Settings.decode(result));

                // Only msg is shown, through showResult. A JSON error shows no result dialog, but
                // the waiting dialog is still dismissed below.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    showResult(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                dialog.dismiss();
            }

            @Override
            public void onFailure(String result) {
                LogUtil.e("返回2：" + Settings.decode(result));
                dialog.dismiss();
            }
        });


    }

    /**
     * 以列表的形式显示
     */
    public void showSinpleChioceDialog(List<String> titleList) {
        // Tapping an item applies the choice at once: the text, typeId, oneOrTwoIm and the visible
        // slots all change. Both buttons only close the dialog, and touching outside does not
        // close it.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.secondhand_home_popupwindow, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);//false表示点击外部不消失，true点击外部是否消失
        mDialog.show();
        RecyclerView recyclerView = (RecyclerView) layoutView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        final SecondhandHomePopupwindowAdapter adapter = new SecondhandHomePopupwindowAdapter(titleList);
        recyclerView.setAdapter(adapter);

        TextView view1 = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        adapter.setItemClickListener(new SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                Log.e(Tag, "点击了第" + position + "个");

                // getTypeJson reset this to -1 before opening the dialog; here it receives the
                // tapped position before the adapter is refreshed.
                Settings.secondhandType = position;
                String typeName = typeList.get(position).getSc_name() + "";
                shopTypeTv.setText(typeName);
                typeId = typeList.get(position).getSc_id();
                adapter.notifyDataSetChanged();

                // These three category names use the two ID-card slots, and every other name uses
                // the single licence slot. Switching does not clear files already picked in the
                // slots it hides.
                if ("钓场".equals(typeName) || "俱乐部".equals(typeName) || "其他".equals(typeName)){
                    im1.setVisibility(View.GONE);
                    im2.setVisibility(View.VISIBLE);
                    im3.setVisibility(View.VISIBLE);
                    oneOrTwoIm = 2;
                }else {
                    im1.setVisibility(View.VISIBLE);
                    im2.setVisibility(View.GONE);
                    im3.setVisibility(View.GONE);
                    oneOrTwoIm = 1;
                }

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

    /**
     * The photo source dialog opens only when camera, read and write storage are all granted;
     * otherwise all three are requested together with request code 1.
     */
    private void checkPrimisstion() {

        int opsCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int opsR = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int opsW = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (opsCAMERA == PackageManager.PERMISSION_GRANTED
                && opsR == PackageManager.PERMISSION_GRANTED
                && opsW == PackageManager.PERMISSION_GRANTED) {
            showTip();
        } else {
            Log.e(Tag, "没有权限");
            // This returns true only after an earlier denial that did not block further prompts,
            // so the toast appears from the second request on.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(ShangjiaRuzhuActivity.this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    /**
     * The left button starts the camera flow and the right one the gallery flow; both act on the
     * slot already chosen through imNumber.
     */
    private void showTip() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(true);//false表示点击外部不消失，true点击外部是否消失
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText("选择图片路径");
        bt_cancel.setText("去拍照");
        bt_sure.setText("去相册选");


        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                autoObtainCameraPermission();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainStoragePermission();
                mDialog.dismiss();
            }
        });
    }

    /**
     * The cancel button is hidden, so confirming is the only button and it finishes the activity.
     * Touching outside only closes the dialog.
     */
    private void showResult(String msg) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(true);//false表示点击外部不消失，true点击外部是否消失
        mDialog.show();

        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        text.setText(msg);
        bt_cancel.setText("关闭");
        bt_cancel.setVisibility(View.GONE);
        bt_sure.setText("确定");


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
                finish();
            }
        });
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; a read-only mount or missing storage gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {

        // The target file is named by the current millis and created empty before the camera
        // starts; the result handler later reads it through fileUri.
        fileUri = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".jpg");
        if (fileUri.exists()) {
            fileUri.delete();
        }
        try {
            fileUri.createNewFile();
            imageUri = Uri.fromFile(fileUri);
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "com.telnovex.www.dytx.FileProvider", fileUri);
            }
            PhotoUtils.takePicture(this, imageUri, PHOTO_REQUEST_CAREMA);


        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(Log.getStackTraceString(e));
        }


    }

    /**
     * 自动获取sdk权限
     */
    private void autoObtainStoragePermission() {
        // The gallery needs only read access. It is requested with code 11 when missing, and the
        // picker opens only when access is already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ShangjiaRuzhuActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    11);
        } else {
            PhotoUtils.openPic(this, PHOTO_REQUEST_GALLERY);
        }
    }


    @Override
    public void onAddressChange(String province, String city, String district) {
        // The label joins the three names with no separator.
        areaTv.setText(province + city + district);

        CityRaw s = new CityRaw();
        SQLiteDatabase db = s.openDatabase(getApplicationContext());
        // Each name is matched exactly against the local area table and the first row wins. All
        // cursors and the database are closed only after the three lookups.
        Cursor cursor = db.rawQuery("select id from area where areaname =?", new String[]{province});
        if (cursor.moveToFirst()) {
            id_province = cursor.getInt(cursor.getColumnIndex("id"));
        }
        Cursor cursor1 = db.rawQuery("select id from area where areaname =?", new String[]{city});
        if (cursor1.moveToFirst()) {
            id_city = cursor1.getInt(cursor1.getColumnIndex("id"));
        }
        Cursor cursor2 = db.rawQuery("select id from area where areaname =?", new String[]{district});
        if (cursor2.moveToFirst()) {
            id_district = cursor2.getInt(cursor2.getColumnIndex("id"));
        }
        cursor.close();
        cursor1.close();
        cursor2.close();
        db.close();
        LogUtil.e("省id=" + id_province + " 市id=" + id_city + " 县id=" + id_district);
    }

    /**
     * 获取给商家的分类json
     */
    public void getTypeJson() {

        //等待对话框
        final DrawableDialog dialog = new DrawableDialog(ShangjiaRuzhuActivity.this);
        dialog.show();

        //url地址
        String url = NetworkConstant.SHOP_STORE_CATEGORY;
        LogUtil.e("店铺分类url:" + url);

        //用volley发送网络请求
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        LogUtil.e("店铺分类:" + response);

                        //关闭等待对话框
                        dialog.dismiss();

                        //将gson转为数据实体类
                        StoreCategroyBean storeCategroyBean = Applications.getGson().fromJson(response, StoreCategroyBean.class);


                        typeList = storeCategroyBean.getData();
                        if (typeList != null && typeList.size() > 0) {
                            List<String> l = new ArrayList<String>();
                            int length = typeList.size();
                            for (int i = 0; i < length; i++) {
                                l.add(typeList.get(i).getSc_name());
                            }
                            Settings.secondhandType = -1;
                            showSinpleChioceDialog(l);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                //关闭等待对话框
                dialog.dismiss();

            }
        });

        Applications.getRequestQueue().add(request);
    }

    /**
     * 检查商家入驻状态
     */
    private void checkMerchantsType() {
        final DrawableDialog dialog = new DrawableDialog(ShangjiaRuzhuActivity.this);
        dialog.show();
        String url = NetworkConstant.CHECKMERCHANTSTYPE + "&key=" + CommonUtils.getToken(this);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    dialog.dismiss();
                    String decode = Settings.decode(s);
                    LogUtil.e("返回:" + decode);

                    JSONObject jsonObject = new JSONObject(decode);
                    // A state other than 0, 1 or 2, or a JSON error, sends no message, so no
                    // layout is ever set.
                    int state = jsonObject.getInt("state");
                    jsonObject.getString("msg");

                    //state为2表示已经入驻
                    /**state为1表示正在进行入驻不显示这个页面**/
                    /**state为0表示没有入驻显示入驻**/
                    if (state == 2) {
                        handler.sendEmptyMessage(2);
                    } else if (state == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (state == 0) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On network failure the screen keeps no layout and only shows the failure toast.
                dialog.dismiss();
                Toast.makeText(ShangjiaRuzhuActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });

        Applications.getRequestQueue().add(stringRequest);


    }


}
