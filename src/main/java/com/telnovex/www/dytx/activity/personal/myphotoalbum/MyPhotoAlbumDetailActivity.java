/*
 * Shows one photo album as a list of titled groups, each group drawing its photos in a grid. The
 * owner can upload, edit, delete and share the album, set a photo as cover, or delete single
 * photos. The launching intent's "type" extra picks the mode: 0 uses the signed-in user's id and
 * shows the "more" menu, 1 uses a passed member id and hides owner controls. getPhotoListData
 * fetches the detail on a worker thread and hands parsed beans to the handler, which swaps
 * albumList and notifies PhotoListAdapter. currentPhotoAlbumDetailInfo is filled only by an
 * own-format response, and the edit, share, delete and upload actions read it.
 */
package com.telnovex.www.dytx.activity.personal.myphotoalbum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.OtherPhotoAlbumDetailBean;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.PhotoAlbumAddPhotoBean;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.PhotoAlbumDetailBean;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.PhotoAlbumDetailPhotoListSingleData;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.PermissionsChecker;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPhotoAlbumDetailActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * 个人中心 -- 相册 -- 详情
     * <p>
     * 界面结构：
     * 实现方式：设置为ListView，Item为gridView
     * <p>
     * 逻辑判断：
     * < 更多弹出pop，判断点击事件：
     * < 上传
     * < 编辑
     * < 删除
     * < 分享
     */

    static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private MyListView photoAlbumLv;
    private LinearLayout more;
    /**
     * Recreated on every showPopWindow call. The menu branches in onClick dismiss whichever
     * instance was shown last.
     */
    private PopupWindow popWindow;
    private TextView upload;
    private TextView edit;
    private TextView delete;
    private TextView share;
    private PhotoListAdapter photoListAdapter;
    private PullToRefreshView refreshView;
    /**
     * Read from the "photo_album_id" extra in initData. It is sent as the id query parameter of
     * the detail request and forwarded to the add-photo screen.
     */
    private String photoAlbumId;
    /**
     * Stays -1 until initView reads the intent. 0 selects owner mode and 1 selects other-member
     * mode, both here and in PhotoGridAdapter.getView.
     */
    private int type = -1;
    /**
     * Replaced wholesale by the handler rather than mutated. Each element is one titled group
     * whose data list feeds one grid.
     */
    private List<PhotoAlbumDetailPhotoListSingleData> albumList = new ArrayList<>();
    //传递的数据
    private PhotoAlbumDetailBean.PhotoAlbumDetailData.CurrentPhotoAlbumDetailInfo currentPhotoAlbumDetailInfo;

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views. The worker thread in getPhotoListData only sends messages to it. Message codes: 0
     * carries an own-format detail, 1 asks for a reload, 2 carries an other-member-format detail.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PhotoAlbumDetailBean.PhotoAlbumDetailData photoAlbumData = (PhotoAlbumDetailBean.PhotoAlbumDetailData) msg.obj;
                    // Only this branch sets currentPhotoAlbumDetailInfo. Until it runs, edit and
                    // share in the menu just close the popup.
                    currentPhotoAlbumDetailInfo = photoAlbumData.now_album;
                    //设置顶部title为当前相册名称
                    ((TextView) view.findViewById(R.id.base_top_title)).setText(currentPhotoAlbumDetailInfo.ac_name);
                    if (photoAlbumData.photo_data != null) {
                        // The adapter reads the albumList field on every call, so replacing the
                        // reference and then notifying is enough. When photo_data is null, the
                        // list is cleared and a toast is shown.
                        albumList = photoAlbumData.photo_data;
                        photoListAdapter.notifyDataSetChanged();
                    } else {
                        albumList = new ArrayList<>();
                        photoListAdapter.notifyDataSetChanged();
                        Toast.makeText(context, "该相册没有上传过图片", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    //重新请求页面详情
                    getPhotoListData();
                    break;
                case 2:
                    // Unlike case 0, this branch neither renames the title nor sets
                    // currentPhotoAlbumDetailInfo. A null photo_data here leaves the previous list
                    // on screen instead of clearing it.
                    OtherPhotoAlbumDetailBean.PhotoAlbumDetailData otherPhotoAlbumData = (OtherPhotoAlbumDetailBean.PhotoAlbumDetailData) msg.obj;
                    if (otherPhotoAlbumData.photo_data != null) {
                        albumList = otherPhotoAlbumData.photo_data;
                        photoListAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "该相册没有上传过图片", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };
    /**
     * Empty until initView resolves it, and sent as member_id in the detail request. If the
     * intent's type is neither 0 nor 1, it stays empty.
     */
    private String memberId = "";
    /**
     * Collects every path returned by the photo picker across results. Entries are only ever
     * appended.
     */
    private List<String> pathslist = new ArrayList<>();
    PermissionsChecker checker = PermissionsChecker.getInstance(this);

    @Override
    public View initView() {

        // view is the inherited field that the handler and the init helpers later search with
        // findViewById, so it must be set before they run.
        view = getLayoutInflater().inflate(R.layout.activity_my_photo_album_detail, null);

        //设置title
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.my_photo_album_title);
        //返回按钮
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        //更多按钮
        more = (LinearLayout) view.findViewById(R.id.my_photo_album_detail_more);
        more.setOnClickListener(this);
        // A missing extra gives -1, which matches neither branch below. In that case memberId
        // stays empty and the menu button keeps the visibility the layout gives it.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            // The detail request sends this as member_id, so an own album is looked up under the
            // signed-in user.
            memberId = CommonUtils.getUserId(context);
            //设置title
            ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.my_photo_album_title);
            // 我的相册
            more.setVisibility(View.VISIBLE);
            //设置相册操作
            more.setOnClickListener(this);
        } else if (type == 1) {
            // 别人的相册，按传入的用户id查询
            memberId = getIntent().getStringExtra("memberId");
            //设置title
            ((TextView) view.findViewById(R.id.base_top_title)).setText("相册");
            //不设置相册操作
            more.setVisibility(View.GONE);
        }
        //相册列表
        initPhotoListView();
        //refreshView
        initRefreshView();
        return view;
    }

    /**
     * Both pull gestures only hide their indicator 2000 ms later. Neither one reloads the detail
     * or pages in more photos.
     */
    private void initRefreshView() {
        refreshView = (PullToRefreshView) view.findViewById(R.id.my_photo_album_detail_refreshview);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onHeaderRefreshComplete();
                    }
                }, 2000);
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Assumes initView has already created photoListAdapter, because the handler notifies it when
     * the response arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //获取相册id，请求相册详情信息列表

        photoAlbumId = getIntent().getStringExtra("photo_album_id");
        getPhotoListData();
    }

    /**
     * 获取详情数据
     */
    private void getPhotoListData() {
        // With no network, the failure toast shows at once and no thread is started.
        if (NetUtils.hasNetInfo(context)) {
            //网络请求，请求相册详情列表
            Log.e("zlj", NetworkConstant.REQ_PHOTO_ALBUM_DETAIL + "&id=" + photoAlbumId + "&member_id=" + memberId);
            // Each call starts its own thread. If calls overlap, each one posts its own message,
            // and whichever response arrives last decides what is shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //解析结果
                        String url = NetworkConstant.REQ_PHOTO_ALBUM_DETAIL + "&key=" + CommonUtils.getToken(context) + "&id=" + photoAlbumId + "&member_id=" + memberId;
                        // This is a blocking call, which is why it runs on its own thread. A null
                        // response ends the thread with no message. A parse failure of both shapes,
                        // or any other exception, is logged and shown to the user as a toast.
                        final String response = OkHttpClientManager.getAsString(url);
                        if (response != null) {

                            //解析出的有两种数据
                            //自己 和别人的格式不一样
                            try {
                                // Tries the own-album shape first and falls back to the
                                // other-member shape only on JsonSyntaxException. A code other
                                // than 200 in either shape sends no message, so the screen
                                // silently keeps its current contents.
                                PhotoAlbumDetailBean resultBean = Applications.getGson().fromJson(response, PhotoAlbumDetailBean.class);
                                if (resultBean.code == 200) {
                                    handler.obtainMessage(0, resultBean.data).sendToTarget();
                                }
                            } catch (JsonSyntaxException e) {
                                OtherPhotoAlbumDetailBean resultBean = Applications.getGson().fromJson(response, OtherPhotoAlbumDetailBean.class);
                                if (resultBean.code == 200) {
                                    handler.obtainMessage(2, resultBean.data).sendToTarget();
                                }
                            }
                        }


                    } catch (Exception e) {
                        Log.e("zlj", Log.getStackTraceString(e));
                        // Toasts need the main thread, so the failure message is posted through
                        // the handler instead of being shown from the worker.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                }
            }).start();

        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void initPhotoListView() {
        // The adapter is attached here with an empty albumList, so the list shows nothing until
        // the first handler message arrives.
        photoAlbumLv = (MyListView) view.findViewById(R.id.my_photo_album_detail_listview);
        //设置adapter
        photoListAdapter = new PhotoListAdapter();
        photoAlbumLv.setAdapter(photoListAdapter);
    }

    /**
     * 删除图片
     */
    private void deletePhoto(String photoId) {
        // Removes one photo by its ap_id. On code 200 it reloads the whole detail so every grid
        // reflects the removal. A null response shows nothing, other codes show a failure toast,
        // and a thrown error appears as a stack-trace toast.
        if (NetUtils.hasNetInfo(context)) {
            try {
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_PHOTO_ALBUM_DEL_PHOTO + "&key=" + CommonUtils.getToken(context) + "&id=" + photoId, new OkHttpClientManager.ResultCallback<PhotoAlbumDetailBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PhotoAlbumDetailBean response) {
                        if (response != null) {
                            if (response.code == 200) {
                                //刷新页面
                                getPhotoListData();
                            } else {
                                Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置封面图
     */
    private void setPhotoCover(String photoId) {
        // Marks one photo as the album cover. The endpoint and error handling follow the same
        // pattern as deletePhoto.
        if (NetUtils.hasNetInfo(context)) {
            try {
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_PHOTO_ALBUM_SET_PHOTO_COVER + "&key=" + CommonUtils.getToken(context) + "&id=" + photoId, new OkHttpClientManager.ResultCallback<PhotoAlbumDetailBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PhotoAlbumDetailBean response) {
                        if (response != null) {
                            if (response.code == 200) {

                                // On success this page is not reloaded. Only the
                                // "photo_album_list" refresh below is sent, so the album list page
                                // can pick up the new cover.
                                Toast.makeText(context, "设置封面成功", Toast.LENGTH_LONG).show();

                                //刷新相册列表
                                sendRefreshBroadcast("photo_album_list");
                            } else {
                                Toast.makeText(context, "设置封面失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 删除相册
     */
    private void deletePhotoAlbum() {
        if (NetUtils.hasNetInfo(context)) {
            try {
                // Precondition: currentPhotoAlbumDetailInfo must already be set by a case-0
                // message, because its ac_id is read while building the URL.
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_PHOTO_ALBUM_DEL_PHOTO_ALBUM + "&key=" + CommonUtils.getToken(context) + "&id=" + currentPhotoAlbumDetailInfo.ac_id, new OkHttpClientManager.ResultCallback<PhotoAlbumDetailBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PhotoAlbumDetailBean response) {
                        if (response != null) {
                            if (response.code == 200) {
                                //刷新相册列表
                                sendRefreshBroadcast("photo_album_list");
                                //相册删除后，返回相册列表页面
                                finish();
                            } else {
                                Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void doRefresh(String refreshName) {
        // Reloads only for the "photo_album_detail" name. Any other refresh name is ignored.
        if (refreshName.contentEquals("photo_album_detail")) {
            //获取相册列表数据
            getPhotoListData();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both the top-bar buttons and the popup items, because showPopWindow registers
        // this activity as the listener for each item.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.my_photo_album_detail_more:
                //弹窗
                showPopWindow();
                break;
            case R.id.pop_photo_album_detail_more_upload:
                //上传
                Intent intent2 = new Intent(this, MyPhotoAlbumAddPhotoActivity.class);
                intent2.putExtra("photo_album_id", photoAlbumId);
                startActivity(intent2);
                popWindow.dismiss();
                break;
            case R.id.pop_photo_album_detail_more_edit:
                // Both edit and share need the album name and id from a case-0 response. Without
                // one, the popup just closes.
                if (currentPhotoAlbumDetailInfo == null) {
                    popWindow.dismiss();
                    break;
                }
                //编辑
                Intent intent = new Intent(this, MyPhotoAlbumEditActivity.class);
                //传递标题和描述
                intent.putExtra("title", currentPhotoAlbumDetailInfo.ac_name);
                intent.putExtra("note", currentPhotoAlbumDetailInfo.ac_des);
                //传递相册id
                intent.putExtra("id", currentPhotoAlbumDetailInfo.ac_id);
                startActivity(intent);
                popWindow.dismiss();
                break;
            case R.id.pop_photo_album_detail_more_delete:
                // setCancelable(false) makes the user press one of the two buttons. The popup is
                // dismissed right away while the dialog stays up.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("确定删除相册？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除
                        deletePhotoAlbum();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                popWindow.dismiss();
                break;
            case R.id.pop_photo_album_detail_more_share:
                if (currentPhotoAlbumDetailInfo == null) {
                    popWindow.dismiss();
                    break;
                }
                // Builds the share payload: the album name as neirong_title, the album id as
                // share_goods_id, type "0" and share_privacy "0". The remaining keys are sent as
                // empty strings.
                Map<String, Object> data = new HashMap<>();
                data.put("share_id", "");
                data.put("share_boss_id", "");
                data.put("original_state", "");
                data.put("neirong_title", currentPhotoAlbumDetailInfo.ac_name);
                data.put("share_content", "");
                data.put("type", "0");
                data.put("share_goods_id", currentPhotoAlbumDetailInfo.ac_id);//相册ID
                data.put("share_privacy", "0");
                data.put("neirong_url", "");
                Settings.shareToDiaoyouquan(getApplicationContext(), data, CommonUtils.getToken(this), new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {

                        // The body goes through Settings.decode before JSON parsing. Only its
                        // "msg" string is shown, and a body without it is just printed.
                        s = Settings.decode(s);
                        try {
                            String msg = new JSONObject(s).getString("msg");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                    }
                });
                popWindow.dismiss();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 0 is handled. resultCode is not checked, so any returned data is
        // treated as picked photos.
        switch (requestCode) {
            case 0:
                // 相册添加的照片

                if (data != null) {
                    // Expects a Serializable list of path strings under "photos". Every path is
                    // appended to pathslist, but the upload below sends only the first one.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i = 0; i < paths.size(); i++) {
                        pathslist.add(paths.get(i));
                    }
                    if (NetUtils.hasNetInfo(context)) {
                        //因为这是添加一张照片，所以传入一个file
                        try {
                            // Example: a result with two paths uploads only paths.get(0) as one
                            // part named "file0". An empty list makes paths.get(0) throw inside
                            // the try, and the catch turns that into a stack-trace toast.
                            // category_id is read from currentPhotoAlbumDetailInfo, so a case-0
                            // response must have arrived first.
                            OkHttpClientManager.postAsyn(NetworkConstant.REQ_PHOTO_UPLOAD, new OkHttpClientManager.ResultCallback<PhotoAlbumAddPhotoBean>() {

                                @Override
                                public void onError(Request request, Exception e) {
                                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                    Log.getStackTraceString(e);
                                }

                                @Override
                                public void onResponse(PhotoAlbumAddPhotoBean response) {
                                    if (response != null) {
                                        // On success the callback sends message 1 rather than
                                        // calling getPhotoListData directly, and the handler then
                                        // starts the reload.
                                        if (response.code == 200) {
                                            //刷新页面
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }, new File[]{new File(paths.get(0))}, new String[]{"file" + 0}, new OkHttpClientManager.Param("key", CommonUtils.getToken(context)), new OkHttpClientManager.Param("category_id", currentPhotoAlbumDetailInfo.ac_id));
                        } catch (Exception e) {
                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Without returned data, handling goes to the base activity unchanged.
                    super.onActivityResult(requestCode, resultCode, data);
                }

                break;

            default:
                break;
        }
    }


    /**
     * Inflates a fresh menu on every call, sized 300 px wide and wrap-content high. It is
     * focusable, so touches outside dismiss it.
     */
    private void showPopWindow() {
        View vPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_photo_album_detail_more, null, false);
        popWindow = new PopupWindow(vPopWindow, 300, WindowManager.LayoutParams.WRAP_CONTENT, true);
        upload = (TextView) vPopWindow.findViewById(R.id.pop_photo_album_detail_more_upload);
        edit = (TextView) vPopWindow.findViewById(R.id.pop_photo_album_detail_more_edit);
        delete = (TextView) vPopWindow.findViewById(R.id.pop_photo_album_detail_more_delete);
        share = (TextView) vPopWindow.findViewById(R.id.pop_photo_album_detail_more_share);

        upload.setOnClickListener(this);
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
        share.setOnClickListener(this);

        //设置弹出窗体背景变化
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Halving the window alpha dims the whole activity while the menu is open. The dismiss
        // listener restores alpha 1 and clears the dim flag, whichever way the popup closes.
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
        // Anchors the menu below the "more" button, shifted 20 px to the right.
        popWindow.showAsDropDown(more, 20, 0);
    }

    /**
     * listview的Adapter
     */
    private class PhotoListAdapter extends BaseAdapter {
        /**
         * Holds only the grid adapter built for the most recently bound row. Each row's grid keeps
         * its own adapter through setAdapter.
         */
        private PhotoGridAdapter photoGridAdapter;

        @Override
        public int getCount() {
            return albumList.size();
        }

        @Override
        public Object getItem(int position) {
            return albumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row's holder when convertView is recycled, but rebinds the title and a
            // fresh PhotoGridAdapter every time. That way a recycled row never shows the previous
            // group's photos.
            PhotoListViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new PhotoListViewHolder();
                convertView = View.inflate(MyPhotoAlbumDetailActivity.this.context, R.layout.item_my_photo_album_detail_listview, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_my_photo_album_detail_lv_title);
                viewHolder.gridView = (MyGridView) convertView.findViewById(R.id.item_my_photo_album_detail_lv_gv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PhotoListViewHolder) convertView.getTag();
            }
            //设置标题
            viewHolder.title.setText(albumList.get(position).name);
            //设置gridView的adapter
            photoGridAdapter = new PhotoGridAdapter(albumList.get(position).data);
            viewHolder.gridView.setAdapter(photoGridAdapter);
            //图片点击事件：暂无操作
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            return convertView;
        }

        /**
         * 为listview item添加的adapter —— photoGridAdapter
         */
        private class PhotoGridAdapter extends BaseAdapter {
            /**
             * One group's photo list, held by reference. This adapter only reads it and never
             * copies or changes it.
             */
            List<PhotoAlbumDetailPhotoListSingleData.PhotoAlbumDetailPhotoListSinglePhotoData> singlePhotoData;

            PhotoGridAdapter(List<PhotoAlbumDetailPhotoListSingleData.PhotoAlbumDetailPhotoListSinglePhotoData> singlePhotoData) {
                this.singlePhotoData = singlePhotoData;
            }

            @Override
            public int getCount() {
                return singlePhotoData.size();
            }

            @Override
            public Object getItem(int position) {
                return singlePhotoData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                PhotoGridViewHolder viewHolder;
                if (null == convertView) {
                    viewHolder = new PhotoGridViewHolder();
                    convertView = View.inflate(MyPhotoAlbumDetailActivity.this.context, R.layout.item_my_photo_album_detail_gridview, null);
                    viewHolder.img = (ImageView) convertView.findViewById(R.id.item_my_photo_album_detail_gv_img);
                    viewHolder.setDefault = (ImageView) convertView.findViewById(R.id.item_my_photo_album_detail_gv_default);
                    viewHolder.delete = (ImageView) convertView.findViewById(R.id.item_my_photo_album_detail_gv_delete);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (PhotoGridViewHolder) convertView.getTag();
                }
                // ap_cover is passed to ImageLoader as the image to show. ap_id identifies the
                // photo in the cover and delete requests.
                ImageLoader.getInstance().displayImage(singlePhotoData.get(position).ap_cover, viewHolder.img);
                // Owner mode shows the two buttons and wires their confirmations, and other-member
                // mode hides them. For any other type, the buttons keep whatever visibility and
                // listeners a recycled cell already had.
                if (type == 0) {
                    viewHolder.setDefault.setVisibility(View.VISIBLE);
                    viewHolder.delete.setVisibility(View.VISIBLE);
                    //设置为相册封面点击事件
                    viewHolder.setDefault.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyPhotoAlbumDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                            builder.setMessage("确定设置这张图片为相册封面？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //请求接口，设置封面
                                    setPhotoCover(singlePhotoData.get(position).ap_id);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                    //删除图片点击事件
                    viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyPhotoAlbumDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                            builder.setMessage("确定删除这张照片？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除后刷新页面
                                    deletePhoto(singlePhotoData.get(position).ap_id);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                } else if (type == 1) {
                    viewHolder.setDefault.setVisibility(View.GONE);
                    viewHolder.delete.setVisibility(View.GONE);
                }

                return convertView;
            }
        }

        /**
         * Caches a cell's three image views in its tag, so recycled cells skip the findViewById
         * lookups.
         */
        private class PhotoGridViewHolder {
            ImageView img;
            ImageView setDefault;
            ImageView delete;
        }
    }

    /**
     * Caches a row's title and grid in its tag. Only the views are cached; the grid's adapter is
     * replaced on every bind.
     */
    private class PhotoListViewHolder {
        TextView title;
        MyGridView gridView;

    }

}
