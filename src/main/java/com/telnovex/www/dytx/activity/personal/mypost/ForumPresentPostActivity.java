/*
 * Collects a forum post (title, description, photos, category, map location, up to five tags and a
 * tip flag) and uploads it as one multipart request. Photo paths return from a picker through
 * onActivityResult into allPaths, which PhotoAdapter shows as a grid ending in an add cell; a
 * second picker result fills the location fields. Tags load through Volley while the view is
 * built, and each tag bean's type string records whether it is selected. Categories load each time
 * the category row is tapped and are chosen in a dialog that sets typeId and the label.
 * presentPost checks every field, posts through OkHttpClientManager, and on success broadcasts a
 * refresh and opens the new post's detail screen.
 */
package com.telnovex.www.dytx.activity.personal.mypost;

import android.Manifest;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.personal.personalinfo.BiaoQianListAdapter;
import com.telnovex.www.dytx.beans.BiaoQianBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.SecondhandHomePopupwindowAdapter;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the category and location rows, the submit
 * button and the category popup items, all of which onClick tells apart by view id.
 */
public class ForumPresentPostActivity extends MyBaseActivity implements View.OnClickListener {


    private MyGridView gridView;
    private EditText theme;
    private EditText content;
    private RelativeLayout category;
    private RelativeLayout location;
    private TextView catrgoryTv;
    private TextView addressTv;
    private CheckBox dashang;
    private Button commit;
    private String Tag="ForumPresentPoA";
    private RecyclerView labRecyclerView;
    /**
     * Null until the tag response arrives; each entry's type is "1" while selected and "0"
     * otherwise, and both checkNewBiaoqian and getGuanjianzi scan it by that value.
     */
    private List<BiaoQianBean.BiaoQainData> biaoqianList;
    /**
     * Message 0 redraws the photo grid after allPaths changes; message 1 puts the String in
     * msg.obj into the category label, which presentPost later checks for being non-empty.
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
                    break;
            }
        }
    };
    private PhotoAdapter photoAdapter;
    /**
     * Ordered local file paths of the chosen photos; the grid shows one cell per path plus a
     * trailing add cell, and presentPost uploads them in this order.
     */
    List<String> allPaths = new ArrayList<>();

    @Override
    public View initView() {
        // The root view is kept in a field because initPhotoView looks up the grid in it and
        // showCategoryPopWindow anchors its popup to it, so it must be assigned before either
        // runs.
        view = inflater.inflate(R.layout.activity_forum_present_post, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.forum_present_post);
        theme = (EditText) view.findViewById(R.id.forum_present_theme);
        content = (EditText) view.findViewById(R.id.forum_present_content);
        initPhotoView();
        // The tag request is asynchronous; its response callback fills labRecyclerView, which is
        // looked up a few lines below.
        getBiaoqianList();//获取标签
        category = (RelativeLayout) view.findViewById(R.id.forum_present_category);
        location = (RelativeLayout) view.findViewById(R.id.forum_present_location);
        catrgoryTv = (TextView) view.findViewById(R.id.forum_present_category_text);
        addressTv = (TextView) view.findViewById(R.id.forum_present_location_text);
        dashang = (CheckBox) view.findViewById(R.id.forum_present_dashang);
        commit = (Button) view.findViewById(R.id.forum_present_commit);
        labRecyclerView = (RecyclerView) view.findViewById(R.id.forum_present_recyclerview);
        // Tags are laid out four to a row.
        labRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        category.setOnClickListener(this);
        location.setOnClickListener(this);
        commit.setOnClickListener(this);
        return view;
    }

    private void initPhotoView() {
        gridView = (MyGridView) view.findViewById(R.id.forum_present_photo_gv);
        photoAdapter = new PhotoAdapter();
        gridView.setAdapter(photoAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * These fields stay at their defaults until the location picker returns. x and y start empty,
     * so the location check in presentPost fails until a place is chosen.
     */
    String provinceId = "";
    String cityId = "";
    String address = "";
    String x = "";
    String y = "";

    /**
     * Request code 0 is the photo picker and 1 the location picker; the result code is not
     * checked, so any result that carries data is applied and a null Intent leaves the state
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 0:
                if (data != null) {
                    // The "photos" extra is a list of path strings; they are appended after the
                    // paths already chosen, so earlier picks are kept.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i = 0; i < paths.size(); i++) {
                        allPaths.add(paths.get(i));
                        // A refresh is posted for every added path; the messages are handled on
                        // the main thread after this method returns.
                        handler.sendEmptyMessage(0);
                    }

                }
                break;
            case 1:
                if (data != null) {
                    // Every value comes back as a serializable String; x is sent as longitude and
                    // y as latitude, which matches how onClick passes them back to the picker.
                    provinceId = (String) data.getExtras().getSerializable("provinceId");
                    cityId = (String) data.getExtras().getSerializable("cityId");
                    address = (String) data.getExtras().getSerializable("address");
                    x = (String) data.getExtras().getSerializable("x");
                    y = (String) data.getExtras().getSerializable("y");
                    addressTv.setText(address);

                }
                break;
        }
    }

    /**
     * getCount is one more than the number of paths, and the final position is the add cell: with
     * two paths, positions 0 and 1 show photos and position 2 shows the add button.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Cells are bound straight from allPaths by position, so no item object is needed
            // here.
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
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            //获取图片的布局参数
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            //获取图片宽度
            int width = params.width;
            //把图片的高度设置为与宽度相同
            params.height = width;
            //赋值给LayoutParams
            viewHolder.img.setLayoutParams(params);

            // Only the last slot has position equal to allPaths.size(); every smaller position
            // maps to a stored path.
            if (position != allPaths.size()) {
                // The file is decoded, scaled down to the cell width, every time the cell is bound.
                viewHolder.img.setImageBitmap(BitmapUtils.decodeSampled(allPaths.get(position),
                        params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels));
                // Recycled views are shared, so a cell that was once the add cell still carries
                // the picker listener and must have it removed when it shows a photo.
                viewHolder.img.setOnClickListener(null);
                viewHolder.del.setVisibility(View.VISIBLE);
                viewHolder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removing by index shifts the later paths down by one; the refresh then
                        // rebinds every cell, so each delete listener picks up its new position.
                        allPaths.remove(position);
                        handler.sendEmptyMessage(0);
                    }
                });

            } else {
                // The add cell hides the delete badge and opens the picker when tapped.
                viewHolder.img.setImageResource(R.drawable.add_upload);
                viewHolder.del.setVisibility(View.GONE);
                viewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        PermissionsChecker mPermissionsChecker = PermissionsChecker.getInstance(ForumPresentPostActivity.this);
                        //打开图片选择
                        int selectedPhotoSize = allPaths.size();
                        // Nine photos is the cap; once reached, tapping the add cell only shows a
                        // toast.
                        if (selectedPhotoSize >= 9) {
                            Toast.makeText(ForumPresentPostActivity.this, "已经达到最大照片数", Toast.LENGTH_SHORT).show();
                        } else {

                            // On API 23 and above storage and camera are runtime permissions; if
                            // either is missing, this tap only asks for them with request code
                            // 200, and the picker opens on a later tap once they are granted.
                            if (Build.VERSION.SDK_INT >= 23) {
                                //低于23，就是6.0，6.0以下的可放行，
                                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                    ActivityCompat.requestPermissions(ForumPresentPostActivity.this, PERMISSIONS, 200);
                                } else {
                                    Intent i = new Intent(ForumPresentPostActivity.this, PhotoSelectorActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    // The picker may return only the remaining slots, for example
                                    // 9 - 4 = 5 when four photos are already chosen.
                                    i.putExtra("limit", 9 - selectedPhotoSize);
                                    startActivityForResult(i, 0);
                                }
                            } else {
                                Intent i = new Intent(ForumPresentPostActivity.this, PhotoSelectorActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // Below API 23 the picker is opened with a limit of one photo per
                                // trip.
                                i.putExtra("limit", 1);
                                startActivityForResult(i, 0);
                            }
                        }
                    }
                });

            }


            return convertView;
        }
    }

    private class ViewHolder {
        ImageView img;
        ImageView del;

    }

    /**
     * Sent as circle_id; it stays "1" until a category is tapped in the dialog, which replaces it
     * with the matching id from typeIdList.
     */
    String typeId="1";
    /**
     * Sent as thclass_id; only the popup items set it, so it is empty unless one of them was
     * chosen.
     */
    private String categoryType = "";

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * Checks run in a fixed order (title, description, at least three photos, a non-empty category
     * label, then both coordinates), and the first one that fails shows its toast and stops
     * without any request.
     */
    private void presentPost() {

        String themeStr = theme.getText().toString();
        if ("".equals(themeStr) || themeStr == null) {
            Toast.makeText(this, "请输入主题", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String msg = content.getText().toString();
            if ("".equals(msg) || msg == null) {
                Toast.makeText(this, "请输入描述", Toast.LENGTH_SHORT).show();
            } else if (allPaths.size() < 3) {
                Toast.makeText(this, "请至少选择3张图片", Toast.LENGTH_SHORT).show();
            } else if ("".equals(catrgoryTv.getText().toString())) {
                Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            } else if ("".equals(x) || "".equals(y) || x == null || y == null) {
                Toast.makeText(this, "请选择发布位置", Toast.LENGTH_SHORT).show();
            } else {
                // Each path becomes a file part named by its one-based index, so three photos
                // upload as file1, file2 and file3.
                File[] files = new File[allPaths.size()];
                String[] strings = new String[allPaths.size()];
                for (int i = 0; i < allPaths.size(); i++) {
                    files[i] = new File(allPaths.get(i));
                    strings[i] = "file" + (i + 1);
                    Log.e(Tag, "file:" + strings[i]);
                }
                // With no network only a toast is shown, and the form stays as it is for another
                // try.
                if (NetUtils.hasNetInfo(context)) {
                    // The loading dialog is closed on every outcome: the error callback, the
                    // response callback, or an exception thrown while building the request.
                    final DrawableDialog dialog = new DrawableDialog(this);
                    dialog.show();
                    try {
                        OkHttpClientManager.postAsyn(NetworkConstant.REQ_FORUN_PRESENT,
                                new OkHttpClientManager.ResultCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Toast.makeText(context, R.string.net_failed, Toast.LENGTH_LONG).show();
                                        Log.getStackTraceString(e);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                           // Closed before parsing so that a parse failure cannot
                                           // leave the dialog on screen.
                                           dialog.dismiss();
                                        try {
                                          // The reply must hold a state field; any value other
                                          // than "success" shows a failure toast and keeps the
                                          // form open.
                                          JSONObject json = new JSONObject(response);
                                            String state = json.getString("state");
                                            if ("success".equals(state)) {
                                                Toast.makeText(context, "发帖成功", Toast.LENGTH_LONG).show();
                                                // Broadcasts the "my_post_list" refresh name so that
                                                // screens listening for it reload.
                                                sendRefreshBroadcast("my_post_list");
                                            } else {
                                                Toast.makeText(context, "发帖失败", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            //得到单个帖子的数据
                                            String signleMsg = json.getString("data");
                                            JSONObject jsonObject = new JSONObject(signleMsg);
                                            String id =jsonObject.getString("themeid");
                                            Intent intent = new Intent(ForumPresentPostActivity.this, ForumDetailActivity.class);
                                            intent.putExtra("forumId",id);
                                            intent.putExtra("isShare",true);
                                            startActivity(intent);
                                            // The form closes only after the detail screen has
                                            // been started, so going back skips the submitted
                                            // form.
                                            finish();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LogUtil.e(Log.getStackTraceString(e));
                                        }
                                    }
                                }, files, strings,
                                new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)),
                                new OkHttpClientManager.Param("circle_name", themeStr),//主题
                                new OkHttpClientManager.Param("circle_Content", msg),//描述
                                new OkHttpClientManager.Param("circle_id", typeId),//分类id
                                new OkHttpClientManager.Param("circle_area", cityId),//市级的id
                                new OkHttpClientManager.Param("circle_areaxiangxi", address),//地址详细信息
                                new OkHttpClientManager.Param("thclass_id", categoryType),
                                new OkHttpClientManager.Param("theme_key", getGuanjianzi()),//选中的标签
                                new OkHttpClientManager.Param("theme_shang", String.valueOf(dashang.isChecked() ? 1 : 0)),//是否打赏
                                new OkHttpClientManager.Param("theme_x", x),//经度
                                new OkHttpClientManager.Param("theme_y", y));//纬度

                    } catch (Exception e) {
                        // Reached only when building or queuing the request throws; network and
                        // server failures arrive through onError instead.
                        Toast.makeText(context, "发布失败", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                }

            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.forum_present_category:

                // The category list is fetched again on every tap, and the choice dialog opens
                // only after it arrives.
                getTypeList();

                break;
            case R.id.forum_present_location:
                Intent intent = new Intent(this, SelectLocationActivity.class);
                try {
                    // Seeds the picker with the current point; before any pick x and y are empty,
                    // parsing throws, and the picker opens without a start position.
                    intent.putExtra("lat", Double.parseDouble(y));
                    intent.putExtra("lon", Double.parseDouble(x));
                }catch (Exception e){}
                startActivityForResult(intent, 1);
                break;
            case R.id.forum_present_commit:
                presentPost();
                break;
            // Each popup item stores its numeric category in categoryType and posts its display
            // name to the label through handler message 1; these ids exist only in the popup
            // layout, which also creates popWindow.
            case R.id.pop_forum_type_1:

                categoryType = "1";
                popWindow.dismiss();
                handler.obtainMessage(1, "淡水钓").sendToTarget();
                break;
            case R.id.pop_forum_type_3:
                categoryType = "3";
                popWindow.dismiss();
                handler.obtainMessage(1, "路亚钓").sendToTarget();
                break;
            case R.id.pop_forum_type_5:
                categoryType = "5";
                handler.obtainMessage(1, "游艇会").sendToTarget();
                popWindow.dismiss();
                break;
            case R.id.pop_forum_type_6:
                categoryType = "6";
                handler.obtainMessage(1, "邂逅").sendToTarget();
                popWindow.dismiss();
                break;
            case R.id.pop_forum_type_8:
                categoryType = "8";
                handler.obtainMessage(1, "美食").sendToTarget();
                popWindow.dismiss();
                break;
            case R.id.pop_forum_type_9:
                categoryType = "9";
                handler.obtainMessage(1, "竞技").sendToTarget();
                popWindow.dismiss();
                break;
            case R.id.pop_forum_type_10:
                categoryType = "10";
                handler.obtainMessage(1, "海钓").sendToTarget();
                popWindow.dismiss();
                break;
            case R.id.pop_forum_type_14:
                categoryType = "14";
                handler.obtainMessage(1, "品牌").sendToTarget();
                popWindow.dismiss();
                break;

        }
    }

    private PopupWindow popWindow;
    private TextView type1;
    private TextView type3;
    private TextView type5;
    private TextView type6;
    private TextView type8;
    private TextView type9;
    private TextView type10;
    private TextView type11;
    private TextView type12;
    private TextView type13;
    private TextView type14;
    private TextView type7;

    /**
     * Builds a new bottom popup on each call with one item per category, and dims the activity
     * window until the popup is dismissed.
     */
    private void showCategoryPopWindow() {
        Mylocation.getProvinces();
        View vPopWindow = getLayoutInflater().inflate(R.layout.pop_forum_type, null, false);

        // The last argument makes the popup focusable, so it takes input before the activity does.
        popWindow = new PopupWindow(vPopWindow, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        type1 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_1);
        type3 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_3);
        type5 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_5);
        type6 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_6);
        type8 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_8);
        type9 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_9);
        type10 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_10);
        type14 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_14);

        type1.setOnClickListener(this);
        type3.setOnClickListener(this);
        type5.setOnClickListener(this);
        type6.setOnClickListener(this);
        type8.setOnClickListener(this);
        type9.setOnClickListener(this);
        type10.setOnClickListener(this);
        type14.setOnClickListener(this);
        // FLAG_DIM_BEHIND is added here and cleared again on dismiss, together with the alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
        // Anchored at the bottom of the activity's root view with no offset.
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads every tag with a GET request, parses the reply with the shared Gson into BiaoQianBean,
     * gives each tag a random color and the unselected state, and binds them to labRecyclerView
     * with a toggle on click.
     */
    public void getBiaoqianList() {
        String url = NetworkConstant.GETALLBIAOQIAN;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(Tag,"标签返回："+s);
                BiaoQianBean biaoQianBean = Applications.getGson().fromJson(s, BiaoQianBean.class);
                biaoqianList = biaoQianBean.getData();

                for (int k = 0; k < biaoqianList.size(); k++) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Random rand = new Random();
                    // The color index falls in 0 to 7 and does not depend on the tag, so colors
                    // can change each time the list loads.
                    int color = rand.nextInt(8);//产生0-7的随机数
                    biaoqianList.get(k).setColor(color);//随机设置背景颜色
                    // Each load resets every tag to unselected, so choices made before a reload
                    // are lost.
                    biaoqianList.get(k).setType("0");//标签默认设置一般标签，未选中状态，选中类型type = 1;
                }
                final BiaoQianListAdapter biaoQianListAdapter = new BiaoQianListAdapter(biaoqianList);
                labRecyclerView.setAdapter(biaoQianListAdapter);
                biaoQianListAdapter.notifyDataSetChanged();


                //标签的点击事件
                biaoQianListAdapter.setItemClickListener(new BiaoQianListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                        BiaoQianBean.BiaoQainData data = biaoqianList.get(position);
                        String typeStr = data.getType();

                        if ((typeStr.equals("1"))) {
                            data.setType("0");
                        } else {//如果是一般类型，检查是否可以添加
                            if (checkNewBiaoqian()) {
                                if ("0".equals(typeStr)) {
                                    data.setType("1");
                                } else {

                                    data.setType("0");
                                }
                            } else {
                                Toast.makeText(ForumPresentPostActivity.this, "最多只能选择5个标签", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Redraws the whole list so the toggled chip's look matches its new type.
                        biaoQianListAdapter.notifyDataSetChanged();
                    }
                });


            }
        }, new Response.ErrorListener() {
            // A failed request is ignored: no tags appear and biaoqianList stays null.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        Applications.getRequestQueue().add(stringRequest);

    }


    /**
     * 用来判断是否能添加新标签，去掉选中的标签后，判断选中的标签的个数，如果<5，则可以添加标签，如果=5，则不可以再添加新标签
     */
    private boolean checkNewBiaoqian() {
        int count = 0;
        boolean isCanAdd = true;//可以添加标签
        for (int i = 0; i < biaoqianList.size(); i++) {
            String type = biaoqianList.get(i).getType();
            if (("1").equals(type)) {
                count++;
                if (count > 4) {
                    isCanAdd = false;
                    break;

                }
            }
        }
        return isCanAdd;
    }

    //从已选中的标签中取出标签名字并拼接成，返回给服务器
    private String getGuanjianzi() {
        int count = 0;
        String str = "";
        for (int i = 0; i < biaoqianList.size(); i++) {
            String type = biaoqianList.get(i).getType();
            if (("1").equals(type)) {
                str = str + "," + biaoqianList.get(i).getMtag_name();
                count++;
                if (count >= 5) {
                    str = str.substring(1);
                    return str;
                }
            }
        }
        if(str.length()>0){
            str =str.substring(1);
        }
        return str;

    }
    /**
     * Parallel lists in which index i of both refers to the same category; getTypeList clears and
     * refills them before each dialog is shown.
     */
    List<String>typeNameList =  new ArrayList<>();
    List<String> typeIdList = new ArrayList<>();
    /**
     * Shows the category names in a one-column list; tapping an item applies it at once by setting
     * typeId and the label, and both buttons only close the dialog.
     */
    public void showSinpleChioceDialog(List<String> list) {
        //1.使用style方式定制Dialog的大小
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        //2.加载自定义的dialog布局
        View layout = inflater.inflate(R.layout.secondhand_home_popupwindow, null);

        mDialog.setContentView(layout);
        // Touching outside does not close the dialog; only the cancel and confirm buttons do.
        mDialog.setCanceledOnTouchOutside(false);

        //show一下我们自定义的布局
        mDialog.show();

        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        final SecondhandHomePopupwindowAdapter homePopupwindowAdapter = new SecondhandHomePopupwindowAdapter(list);
        recyclerView.setAdapter(homePopupwindowAdapter);

        TextView text = (TextView) layout.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layout.findViewById(R.id.bt_cancel);
        TextView bt_sure =(TextView) layout.findViewById(R.id.bt_sure);

        homePopupwindowAdapter.setItemClickListener(new SecondhandHomePopupwindowAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag,"点击了第"+position+"个");

                // The chosen index is also stored in the shared Settings.secondhandType before the
                // adapter redraws.
                Settings.secondhandType = position;
                // The position indexes typeIdList and typeNameList together, which relies on both
                // being filled in the same loop.
                typeId = typeIdList.get(position);
                catrgoryTv.setText(""+typeNameList.get(position));
                homePopupwindowAdapter.notifyDataSetChanged();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

    }
    /**
     * Shows a loading dialog, fetches the category list, passes the raw reply through
     * Settings.decode and expects a code of 200 with a data array of objects holding circle_name
     * and circle_id. Any other code, a parse error or a network error only closes the loading
     * dialog.
     */
    private void getTypeList() {
        final DrawableDialog  dialog = new DrawableDialog(this);
        dialog.show();
        final String url = NetworkConstant.GETFORUMTYPELIST;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    String sreponse = Settings.decode(s);
                    Log.e(Tag,"类别返回："+sreponse);
                    JSONObject jsonObject = new JSONObject(sreponse);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {

                        typeNameList.clear();
                        typeIdList.clear();
                        // data is read as a string and parsed again as a JSON array.
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);;
                            Log.e(Tag,obj.toString());
                             typeNameList.add(obj.getString("circle_name"));
                            typeIdList.add(obj.getString("circle_id"));
                        }
                        // The loading dialog is closed before the choice dialog opens, so the two
                        // are never shown together.
                        dialog.dismiss();
                        showSinpleChioceDialog(typeNameList);

                    } else {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Log.e(Tag,"类别解析报错"+Log.getStackTraceString(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures close the loading dialog without telling the user, and the
                // previous category choice stays in place.
                dialog.dismiss();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
