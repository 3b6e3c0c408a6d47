/*
 * Runs a form screen for publishing a spot with a title, a description, at least three photos, a
 * map location and a set of detail fields, then uploads everything as one multipart POST. Photos
 * come back from a picker screen (request 0), the location from a map screen (request 1) and the
 * detail fields from a second form screen (request 111). All three arrive through
 * onActivityResult, which stores them in fields of the activity. PhotoAdapter shows allPaths plus
 * a trailing add tile, and the handler redraws it after the list changes. presentPost checks those
 * stored fields before sending, and a success response leads to showTip, which either closes the
 * screen or opens the detail screen for the returned id.
 */
package com.telnovex.www.dytx.diaodian;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.utils.BitmapUtils;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.PermissionsChecker;
import com.telnovex.www.dytx.utils.loadmap.SelectLocationActivity;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the back button, the detail row, the location row and the
 * submit button; initView fills the view fields below and wires those clicks.
 */
public class FabuDiaodianActivity1 extends MyBaseActivity implements View.OnClickListener {

    /**
     * Detail values copied from the bundle the second form returns (request 111); they stay null
     * until that screen has returned data, and presentPost tests only yudaxiao to detect this.
     */
    private String yudaxiao;
    private String diaofa;
    private String erliao;
    private String fupiao;
    private String dgzhonglei;
    private String dgchangdu;
    private String dgxiancu;
    private String dgpzdaxiao;
    private String zjcdshijian;
    private String huiyu;
    private String renshu;
    private String shoufei;
    private String tip;
    private String shuishen;
    private String yuzhonglei;
    private String phone;
    /**
     * Log tag used when logging the upload field names in presentPost.
     */
    private String Tag = "ForumPresentPoA";


    private EditText theme;
    private EditText content;
    private RelativeLayout category;
    private RelativeLayout location;

    private TextView catrgoryTv;
    private TextView addressTv;
    private CheckBox dashang;
    private CheckBox laoban;

    private Button commit;
    private MyGridView gridView;
    private PhotoAdapter photoAdapter;
    /**
     * Last bundle returned by the detail form, handed back to it as "startBundle" on the next
     * visit so it can receive the earlier values.
     */
    private Bundle startBundle;

    @Override
    public View initView() {
        // Inflates into the inherited view field; initPhotoView reads that field, so the inflate
        // has to happen before it is called.
        view = inflater.inflate(R.layout.activity_fabudiaodian1, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("发布钓点");

        theme = ((EditText) view.findViewById(R.id.forum_present_theme));
        content = ((EditText) view.findViewById(R.id.forum_present_content));
        initPhotoView();
        category = ((RelativeLayout) view.findViewById(R.id.forum_present_category));
        location = ((RelativeLayout) view.findViewById(R.id.forum_present_location));
        catrgoryTv = ((TextView) view.findViewById(R.id.forum_present_category_text));
        addressTv = ((TextView) view.findViewById(R.id.forum_present_location_text));
        dashang = ((CheckBox) view.findViewById(R.id.forum_present_dashang));
        laoban = ((CheckBox) view.findViewById(R.id.forum_present_shenf1));
        commit = ((Button) view.findViewById(R.id.forum_present_commit));
        category.setOnClickListener(this);
        location.setOnClickListener(this);
        commit.setOnClickListener(this);
        return view;
    }


    /**
     * 初始化照片
     */
    private void initPhotoView() {
        gridView = ((MyGridView) view.findViewById(R.id.forum_present_photo_gv));
        photoAdapter = new PhotoAdapter();
        gridView.setAdapter(photoAdapter);
    }

    /**
     * Runs on the main thread: what 0 redraws the photo grid after allPaths changes, and what 1
     * puts the String in obj into the category label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    catrgoryTv.setText((String) msg.obj);
                default:
                    break;
            }
        }
    };
    /**
     * Paths of the chosen photos in display order; the grid shows them and the upload sends them
     * as file1, file2 and so on.
     */
    List<String> allPaths = new ArrayList<>();
    /**
     * Location results from the map screen; while x or y is empty, presentPost refuses to send and
     * the location click passes no usable coordinates.
     */
    String provinceId = "";
    String cityId = "";
    String address = "";
    String x = "";//经度
    String y = "";//纬度


    /**
     * Grid adapter with one cell per path plus a final add tile; with two photos getCount is 3,
     * positions 0 and 1 are photos and position 2 is the add tile.
     */
    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the tag of a recycled cell, so findViewById runs only
            // when a cell is first inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_forum_present_photo, null);
                viewHolder.img = ((ImageView) convertView.findViewById(R.id.item_forum_present_photo_img));
                viewHolder.del = ((ImageView) convertView.findViewById(R.id.item_forum_present_photo_del));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) convertView.getTag());
            }
            //设置图片大小
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            // Makes the cell square by copying the width parameter into the height; that parameter
            // can be a non-positive layout constant, which is why the decode below falls back to
            // the screen width.
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);
            if (position != allPaths.size()) {
                // Decodes the photo sampled down to the cell width, or to the screen width when
                // the width parameter is zero or negative.
                viewHolder.img.setImageBitmap(BitmapUtils.decodeSampled(allPaths.get(position),
                        params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels));
                viewHolder.del.setVisibility(View.VISIBLE);
                // Clears any add-tile click left on a recycled view, so tapping a photo does
                // nothing.
                viewHolder.img.setOnClickListener(null);
                viewHolder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position captured when this cell was bound; the
                        // redraw that follows rebinds later cells with their shifted positions.
                        allPaths.remove(position);
                        handler.sendEmptyMessage(0);
                    }
                });
            } else {
                // The add tile has no delete badge and opens the photo picker with request code 0.
                viewHolder.img.setImageResource(R.drawable.add_upload);
                viewHolder.del.setVisibility(View.GONE);
                viewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On Android 6.0 and above, a missing storage or camera permission only
                        // triggers a request with code 200 and the picker is not opened on this
                        // tap; with both granted the picker gets a limit of 10, while older
                        // versions pass a limit of 1.
                        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        PermissionsChecker checker = PermissionsChecker.getInstance(FabuDiaodianActivity1.this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if(checker.lacksPermissions(PERMISSIONS)){
                                ActivityCompat.requestPermissions(FabuDiaodianActivity1.this, PERMISSIONS,200);
                            }else{
                                Intent intent = new Intent(FabuDiaodianActivity1.this, PhotoSelectorActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("limit", 10);
                                startActivityForResult(intent, 0);
                            }
                        }else {
                            Intent intent = new Intent(FabuDiaodianActivity1.this, PhotoSelectorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("limit", 1);
                            startActivityForResult(intent, 0);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("requesCode=" + requestCode);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // Appends the picked paths to those already chosen, so repeated picks
                    // accumulate; a redraw message is posted once per added path.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i = 0; i < paths.size(); i++) {
                        allPaths.add(paths.get(i));
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
            case 1:
                if (data != null) {
                    // Replaces the province, city, address and both coordinates with the map
                    // screen's values and shows the address text.
                    provinceId = (String) data.getExtras().getSerializable("provinceId");
                    cityId = (String) data.getExtras().getSerializable("cityId");
                    address = (String) data.getExtras().getSerializable("address");
                    x = (String) data.getExtras().getSerializable("x");
                    y = (String) data.getExtras().getSerializable("y");
                    addressTv.setText(address);
                }
                break;
            case 111:
                if (data != null) {
                    // The same bundle is read now for the fields and kept in startBundle to pass
                    // back to the detail form later.
                    Bundle bundle = data.getBundleExtra("ddd");
                    startBundle = data.getBundleExtra("ddd");
                    LogUtil.e("bundle==null?" + (bundle == null));
                    yudaxiao = bundle.getString("yudaxiao", "");
                    diaofa = bundle.getString("diaofa", "");
                    erliao = bundle.getString("erliao", "");
                    fupiao = bundle.getString("fupiao", "");
                    dgzhonglei = bundle.getString("dgzhonglei", "");
                    dgchangdu = bundle.getString("dgchangdu", "");
                    dgxiancu = bundle.getString("dgxiancu", "");
                    dgpzdaxiao = bundle.getString("dxpzdaxiao", "");
                    zjcdshijian = bundle.getString("zjcdshijian", "");
                    huiyu = bundle.getString("huiyu", "");
                    renshu = bundle.getString("renshu", "");
                    shoufei = bundle.getString("shoufei", "");
                    tip = bundle.getString("tip", "");
                    // These three reads have no default, so a missing key leaves the field null
                    // rather than an empty string.
                    shuishen = bundle.getString("shuishen");
                    yuzhonglei = bundle.getString("yuzhonglei");
                    phone = bundle.getString("phone");

                    // Logs every key of the returned bundle together with its value read as a
                    // string.
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        LogUtil.e(key + ":" + bundle.getString(key));
                    }
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: title,
     * description, at least three photos, a location, then the detail form; only after all pass
     * does it build and send the upload.
     */
    private void presentPost() {
        final String themeStr = theme.getText().toString();
        if ("".equals(themeStr) || themeStr == null) {
            Toast.makeText(this, "请输入主题", Toast.LENGTH_SHORT).show();
            return;
        }
        final String msg = content.getText().toString();
        if ("".equals(msg) || msg == null) {
            Toast.makeText(this, "请输入描述", Toast.LENGTH_SHORT).show();
            return;
        }

        // With two photos the post stops here; three or more go on to the location check.
        if (allPaths.size() < 3) {
            Toast.makeText(this, "请至少选择3张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(x) || "".equals(y) || x == null || y == null) {
            Toast.makeText(this, "请选择发布位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // yudaxiao is null only while no detail bundle has been received, since the 111 branch
        // defaults it to an empty string.
        if (yudaxiao == null) {
            Toast.makeText(this, "请完善钓点信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds parallel arrays so files[i] is sent under the name strings[i]; three photos go
        // out as file1, file2 and file3.
        File[] files = new File[allPaths.size()];
        String[] strings = new String[allPaths.size()];
        for (int i = 0; i < allPaths.size(); i++) {
            files[i] = new File(allPaths.get(i));
            strings[i] = "file" + (i + 1);
            Log.e(Tag, "file:" + strings[i]);
        }
        // Without network info only a toast is shown; otherwise the progress dialog stays up until
        // a callback or the catch below dismisses it.
        if (NetUtils.hasNetInfo(context)) {
            final DrawableDialog dialog = new DrawableDialog(this);
            dialog.show();
            try {
                OkHttpClientManager.postAsyn(NetworkConstant.FABUDIAODIAN, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, R.string.net_failed, Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the progress dialog closes for every
                        // response, whether it parses or not.
                        dialog.dismiss();
                        LogUtil.e("发布钓点返回：" + Settings
                                .decode(response));
                        try {
                            JSONObject json = new JSONObject(response);
                            // getInt throws when "code" is missing or not numeric, and then the
                            // tip dialog is never shown. A code other than 200 shows the server's
                            // message and keeps the form.
                            int code = json.getInt("code");
                            String msg = json.getString("msg");
                            if (code != 200) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                return;
                            }
                            // An empty id is passed on when the response carries no dd_id.
                            String ddId = "";
                            if (json.has("dd_id")) {
                                ddId = json.getString("dd_id");
                            }
                            // Shows the server message with a back button and a confirm button
                            // that opens the detail screen for ddId.
                            showTip(msg, "返回上一页", "确定", ddId);
                        } catch (JSONException e) {
                            Toast.makeText(context, "发布失败", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }, files, strings, new OkHttpClientManager.Param("token", CommonUtils.getToken(context))
                        , new OkHttpClientManager.Param("title", themeStr)
                        , new OkHttpClientManager.Param("location", x + "@" + y)
                        , new OkHttpClientManager.Param("address", address)
                        , new OkHttpClientManager.Param("sang", dashang.isChecked() ? "1" : "0")
                        , new OkHttpClientManager.Param("point_type", shoufei)
                        , new OkHttpClientManager.Param("fisher", "")
                        , new OkHttpClientManager.Param("phone", phone)
                        , new OkHttpClientManager.Param("desc", msg)
                        , new OkHttpClientManager.Param("deep", shuishen)
                        , new OkHttpClientManager.Param("fish_type", yuzhonglei)
                        , new OkHttpClientManager.Param("fish_size", yudaxiao)
                        , new OkHttpClientManager.Param("fish_way", diaofa)
                        , new OkHttpClientManager.Param("erliao", erliao)
                        , new OkHttpClientManager.Param("fupiao", fupiao)
                        , new OkHttpClientManager.Param("yugan", dgzhonglei)
                        , new OkHttpClientManager.Param("yuganlength", dgchangdu)
                        , new OkHttpClientManager.Param("xianzu", dgxiancu)
                        , new OkHttpClientManager.Param("diaoxing", dgpzdaxiao)
                        , new OkHttpClientManager.Param("best_time", zjcdshijian)
                        , new OkHttpClientManager.Param("is_back", huiyu)
                        , new OkHttpClientManager.Param("tot", renshu)
                        , new OkHttpClientManager.Param("notice", tip));
            } catch (Exception e) {
                // Handles exceptions thrown while building or queueing the request, which onError
                // does not see.
                dialog.dismiss();
                Toast.makeText(context, "发布失败", Toast.LENGTH_LONG).show();
                String s = Log.getStackTraceString(e);
                LogUtil.e(s);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a dialog that touches outside cannot close; each button dismisses it and finishes this
     * screen, and the confirm button first starts the detail screen with ddId as the forumId
     * extra.
     */
    private void showTip(String str_tip, String cancel, String sure,final String ddId) {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(str_tip);
        bt_cancel.setText(cancel);
        bt_sure.setText(sure);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                finish();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                Intent intent = new Intent(context, ForumDetailActivity.class);
                intent.putExtra("forumId", ddId);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    public void doRefresh(String refreshName) {
    }

    /**
     * Routes the four wired clicks: back finishes, the detail row opens the second form (111), the
     * location row opens the map (1) and submit calls presentPost.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.forum_present_category:
                Intent fabu2 = new Intent(this, FabuDiaodianActivity2.class);
                // Passes the previous detail values, if any, so the second form can show them
                // again.
                if (startBundle != null) {
                    fabu2.putExtra("startBundle", startBundle);
                }
                startActivityForResult(fabu2, 111);
                break;
            case R.id.forum_present_location:
                Intent intent = new Intent(this, SelectLocationActivity.class);
                try {
                    // Passes the current coordinates to the map screen; when y or x is empty or
                    // not numeric, parseDouble throws, the exception is ignored and the map opens
                    // with only the extras added before the failure.
                    intent.putExtra("lat", Double.parseDouble(y));
                    intent.putExtra("lon", Double.parseDouble(x));
                } catch (Exception e) {
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.forum_present_commit:
                presentPost();
                break;
        }
    }

    /**
     * Holds the image and delete views of one grid cell, stored in the cell's tag for reuse.
     */
    private class ViewHolder {
        ImageView img;
        ImageView del;
    }
}
