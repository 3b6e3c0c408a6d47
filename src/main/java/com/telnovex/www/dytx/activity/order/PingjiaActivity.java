/*
 * Order review screen: the user rates one product and three shop aspects with four rows of five
 * stars, writes a comment, and may attach up to five pictures. Picked pictures are compressed and
 * shown as tappable thumbnails, and the scan screen can hand back a revised list. On confirmed
 * submit, each picture is uploaded on its own and the returned URLs are collected in filesUrl.
 * When every upload has succeeded, the text, scores and URLs are posted in one form request. The
 * star counts, imageUrls and filesUrl are shared by the click, result and upload paths.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.orderBean.shop.CommitEvaluate;
import com.telnovex.www.dytx.beans.orderBean.shop.UploadImageFile;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.BitmapUtils;
import com.telnovex.www.dytx.utils.CleanCacheManager;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.FileUtils;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;
import com.telnovex.www.dytx.utils.KeyBoardManager;
import com.telnovex.www.dytx.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评价页面
 */
public class PingjiaActivity extends Activity implements View.OnClickListener, TextWatcher {
    //  店铺评价
    private LinearLayout ll_back;
    private ImageView image_order;
    private TextView tv_submit;
    private EditText et_comment_content;
    /**
     * Each list holds the five star views of one row, left to right; onClick repaints index i as
     * lit when i is below that row's count.
     */
    private List<ImageView> starList1;
    private List<ImageView> starList2;
    private List<ImageView> starList3;
    private List<ImageView> starList4;
    /**
     * Each count is a row's score from 1 to 5, set to 5 in initView. Row 1 is sent as the goods
     * "score", and rows 2 to 4 as store_desccredit, store_servicecredit and store_deliverycredit.
     */
    private int currentStarCount1;
    private int currentStarCount2;
    private int currentStarCount3;
    private int currentStarCount4;
    private ImageView image_1_1, image_1_2, image_1_3, image_1_4, image_1_5;
    private ImageView image_2_1, image_2_2, image_2_3, image_2_4, image_2_5;
    private ImageView image_3_1, image_3_2, image_3_3, image_3_4, image_3_5;
    private ImageView image_4_1, image_4_2, image_4_3, image_4_4, image_4_5;
    private Context mContext;
    private InputMethodManager manager;
    private ImageView iv_choose_goods_pic;
    private HorizontalScrollView hsv_comment_imgs;
    private Gson gson;
    private RequestQueue requestQueue;
    /**
     * Rebuilt on each upload pass with one slot per entry of imageUrls.
     */
    private File[] files;
    /**
     * Local paths of the chosen pictures in thumbnail order. The picker adds to it, compression
     * rewrites its entries, and a result from the scan screen replaces the whole list.
     */
    private List<String> imageUrls;
    /**
     * Filled by upload callbacks in the order responses arrive; when its size reaches
     * imageUrls.size(), the evaluation is posted.
     */
    private List<String> filesUrl = new ArrayList<>();//上传到服务器的evaluate_image的值
    private Map<String, Bitmap> cacheImage = new HashMap<>();//缓存的图片

    /**
     * Both the picker and the scan screen are started with this code, so onActivityResult tells
     * them apart by resultCode: RESULT_OK (-1) for the picker and 1 for the scan screen.
     */
    private final int REQUEST_CODE_PICTURE = 1;
    private final int RESULT_CODE_LARGE_IMAGE = 1;
    /**
     * Upper bound on attached pictures; the picker is asked only for the slots still free.
     */
    private final int MAX_PIC = 5;//最多的选择图片数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        mContext = this;
        // Must run after setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    public void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        image_order = (ImageView) findViewById(R.id.image_order);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_comment_content = (EditText) findViewById(R.id.et_comment_content);
        iv_choose_goods_pic = (ImageView) findViewById(R.id.iv_choose_goods_pic);
        hsv_comment_imgs = (HorizontalScrollView) findViewById(R.id.hsv_comment_imgs);
        image_1_1 = (ImageView) findViewById(R.id.image_1_1);
        image_1_2 = (ImageView) findViewById(R.id.image_1_2);
        image_1_3 = (ImageView) findViewById(R.id.image_1_3);
        image_1_4 = (ImageView) findViewById(R.id.image_1_4);
        image_1_5 = (ImageView) findViewById(R.id.image_1_5);
        image_2_1 = (ImageView) findViewById(R.id.image_2_1);
        image_2_2 = (ImageView) findViewById(R.id.image_2_2);
        image_2_3 = (ImageView) findViewById(R.id.image_2_3);
        image_2_4 = (ImageView) findViewById(R.id.image_2_4);
        image_2_5 = (ImageView) findViewById(R.id.image_2_5);
        image_3_1 = (ImageView) findViewById(R.id.image_3_1);
        image_3_2 = (ImageView) findViewById(R.id.image_3_2);
        image_3_3 = (ImageView) findViewById(R.id.image_3_3);
        image_3_4 = (ImageView) findViewById(R.id.image_3_4);
        image_3_5 = (ImageView) findViewById(R.id.image_3_5);
        image_4_1 = (ImageView) findViewById(R.id.image_4_1);
        image_4_2 = (ImageView) findViewById(R.id.image_4_2);
        image_4_3 = (ImageView) findViewById(R.id.image_4_3);
        image_4_4 = (ImageView) findViewById(R.id.image_4_4);
        image_4_5 = (ImageView) findViewById(R.id.image_4_5);
        //初始化监听
        ll_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_choose_goods_pic.setOnClickListener(this);
        // Only onTextChanged has a body, so this listener serves just the length warning.
        et_comment_content.addTextChangedListener(this);

        image_1_1.setOnClickListener(this);
        image_1_2.setOnClickListener(this);
        image_1_3.setOnClickListener(this);
        image_1_4.setOnClickListener(this);
        image_1_5.setOnClickListener(this);

        image_2_1.setOnClickListener(this);
        image_2_2.setOnClickListener(this);
        image_2_3.setOnClickListener(this);
        image_2_4.setOnClickListener(this);
        image_2_5.setOnClickListener(this);

        image_3_1.setOnClickListener(this);
        image_3_2.setOnClickListener(this);
        image_3_3.setOnClickListener(this);
        image_3_4.setOnClickListener(this);
        image_3_5.setOnClickListener(this);

        image_4_1.setOnClickListener(this);
        image_4_2.setOnClickListener(this);
        image_4_3.setOnClickListener(this);
        image_4_4.setOnClickListener(this);
        image_4_5.setOnClickListener(this);
        //初始化数据
        starList1 = new ArrayList<>();
        starList2 = new ArrayList<>();
        starList3 = new ArrayList<>();
        starList4 = new ArrayList<>();
        imageUrls = new ArrayList<>();

        starList1.add(image_1_1);
        starList1.add(image_1_2);
        starList1.add(image_1_3);
        starList1.add(image_1_4);
        starList1.add(image_1_5);

        starList2.add(image_2_1);
        starList2.add(image_2_2);
        starList2.add(image_2_3);
        starList2.add(image_2_4);
        starList2.add(image_2_5);

        starList3.add(image_3_1);
        starList3.add(image_3_2);
        starList3.add(image_3_3);
        starList3.add(image_3_4);
        starList3.add(image_3_5);

        starList4.add(image_4_1);
        starList4.add(image_4_2);
        starList4.add(image_4_3);
        starList4.add(image_4_4);
        starList4.add(image_4_5);
        //默认五颗星
        currentStarCount1 = 5;
        // All rows start full, so a row the user never touches is submitted as 5.
        currentStarCount2 = 5;
        currentStarCount3 = 5;
        currentStarCount4 = 5;

        // Kept for dispatchTouchEvent, which hides the keyboard on outside taps.
        manager = ((InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE));
        //设置图片
        Intent intent = getIntent();
        // The product image URL comes from the "imageurl" extra and is stored as the view's tag.
        String src = intent.getStringExtra("imageurl");
        image_order.setTag(src);
        // The bitmap cache is keyed by URL. On a miss, a placeholder is shown and
        // ImageAsyncTaskUtil loads the image, receiving the same map.
        if (cacheImage.containsKey(src)) {
            image_order.setImageBitmap(cacheImage.get(src));
        } else {
            image_order.setImageResource(R.drawable.load_before2);
            new ImageAsyncTaskUtil(mContext, image_order, src, cacheImage).execute(src);
        }
    }

    @Override
    public void onClick(View v) {
        // Each star sets its row's count to its position, for example image_3_4 sets row 3 to 4.
        // Every click, including back and submit, then falls through to the repaint loops below.
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.image_1_1:
                currentStarCount1 = 1;
                break;
            case R.id.image_1_2:
                currentStarCount1 = 2;
                break;
            case R.id.image_1_3:
                currentStarCount1 = 3;
                break;
            case R.id.image_1_4:
                currentStarCount1 = 4;
                break;
            case R.id.image_1_5:
                currentStarCount1 = 5;
                break;
            // For example, with 2 pictures already chosen the picker allows 3 more.
            case R.id.iv_choose_goods_pic:
                //图片选择器，最多可以选5张图片，已选择的图片不包括其中
                MultiImageSelector.create()
                        .count(MAX_PIC - imageUrls.size())
                        .start(this, REQUEST_CODE_PICTURE);
                break;
            case R.id.image_2_1:
                currentStarCount2 = 1;
                break;
            case R.id.image_2_2:
                currentStarCount2 = 2;
                break;
            case R.id.image_2_3:
                currentStarCount2 = 3;
                break;
            case R.id.image_2_4:
                currentStarCount2 = 4;
                break;
            case R.id.image_2_5:
                currentStarCount2 = 5;
                break;
            case R.id.image_3_1:
                currentStarCount3 = 1;
                break;
            case R.id.image_3_2:
                currentStarCount3 = 2;
                break;
            case R.id.image_3_3:
                currentStarCount3 = 3;
                break;
            case R.id.image_3_4:
                currentStarCount3 = 4;
                break;
            case R.id.image_3_5:
                currentStarCount3 = 5;
                break;
            case R.id.image_4_1:
                currentStarCount4 = 1;
                break;
            case R.id.image_4_2:
                currentStarCount4 = 2;
                break;
            case R.id.image_4_3:
                currentStarCount4 = 3;
                break;
            case R.id.image_4_4:
                currentStarCount4 = 4;
                break;
            case R.id.image_4_5:
                currentStarCount4 = 5;
                break;
            case R.id.tv_submit:
                commitDialog();
                break;
        }
        //对star更新
        for (int i = 0, len = starList1.size(); i < len; i++) {
            // With a count of 3, indexes 0, 1 and 2 get the lit drawable and indexes 3 and 4 the
            // unlit one.
            starList1.get(i).setImageResource(i < currentStarCount1 ? R.drawable.shopping_collection_on : R.drawable.shopping_collection_no);
        }
        for (int i = 0, len = starList2.size(); i < len; i++) {
            starList2.get(i).setImageResource(i < currentStarCount2 ? R.drawable.shopping_collection_on : R.drawable.shopping_collection_no);
        }
        for (int i = 0, len = starList3.size(); i < len; i++) {
            starList3.get(i).setImageResource(i < currentStarCount3 ? R.drawable.shopping_collection_on : R.drawable.shopping_collection_no);
        }
        for (int i = 0, len = starList4.size(); i < len; i++) {
            starList4.get(i).setImageResource(i < currentStarCount4 ? R.drawable.shopping_collection_on : R.drawable.shopping_collection_no);
        }
    }

    /**
     * 多个文件上传
     */
    public void commitImage() {
        // One progress dialog covers the whole batch. The loop fires one request per picture
        // without waiting, so all uploads run at the same time.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // Cleared so that URLs from an earlier attempt do not count toward this pass's completion
        // check.
        filesUrl.clear();
        files = new File[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            Toast.makeText(mContext, "正在上传第" + (i + 1) + "张图片", Toast.LENGTH_SHORT).show();
            String url = NetworkConstant.ORDER_SHOP_UP_PICTURE;
            RequestParams rParams = new RequestParams();
            gson = Applications.getGson();
            rParams.put("key", CommonUtils.getToken(this));
            try {
                // The stored path or URI is resolved to a file path. If put throws
                // FileNotFoundException, the request is still sent, just without its "file" part.
                files[i] = new File(getImagePath(mContext, Uri.parse(imageUrls.get(i))));
                rParams.put("file", files[i]);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Each picture gets its own AsyncHttpClient; the callbacks are what join the results.
            new AsyncHttpClient().post(url, rParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String s = new String(responseBody);
                    LogUtil.e(s);
                    UploadImageFile uploadImagfile = gson.fromJson(s, UploadImageFile.class);
                    // Only a body code of 200 adds a URL; any other code dismisses the shared
                    // dialog.
                    if (uploadImagfile.getMb_data().getCode() == 200) {
                        filesUrl.add(uploadImagfile.getMb_data().getData().getFile_url());
                        LogUtil.e(filesUrl.toString());
                        // The completion check: with 3 pictures, the third successful response
                        // dismisses the dialog and starts commitEvaluate.
                        if (filesUrl.size() == imageUrls.size()) {
                            dialog.dismiss();
                            LogUtil.e("开始上传文字");
                            commitEvaluate();
                        }
                    }else{
                        dialog.dismiss();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The error body may be absent, for example when no connection was made, so it
                    // is logged only when present.
                    if (responseBody != null) {
                        String s = new String(responseBody);
                        LogUtil.e(s);
                    }
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * 上传评价内容
     */
    public void commitEvaluate() {
        // This step has its own dialog, separate from the upload dialog.
        Toast.makeText(mContext, "正在提交您的评论内容", Toast.LENGTH_SHORT).show();
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        // Volley delivers the listener and error callbacks on the main thread, so they can touch
        // views and show toasts.
        StringRequest sRequest = new StringRequest(Request.Method.POST, NetworkConstant.ORDER_SHOP_COMMIT_EVALUATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("提交评价" + response);
                CommitEvaluate addLuckCommit = gson.fromJson(response, CommitEvaluate.class);
                // On 200 the screen finishes; in both branches the dialog is dismissed at the end.
                if (addLuckCommit.getMb_data().getCode() == 200) {
                    Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    dialog.dismiss();
                    Toast.makeText(mContext, "评价失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e("提交失败");
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Intent intent = getIntent();
                String goods_id = intent.getStringExtra("goodsid");
                String orderId = intent.getStringExtra("orderid");
                JSONObject goody = new JSONObject();
                JSONObject goodsEvaluation = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    // Indexes filesUrl by the size of imageUrls, so it relies on commitImage
                    // having collected one URL per picture first. With no pictures the loop does
                    // not run and the array is empty.
                    for (int i = 0; i < imageUrls.size(); i++) {
                        jsonArray.put(filesUrl.get(i).toString());
                    }
                    goodsEvaluation.put("score", currentStarCount1);
                    goodsEvaluation.put("comment", et_comment_content.getText().toString());
                    goodsEvaluation.put("evaluate_image", jsonArray);
                    goody.put(goods_id, goodsEvaluation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", CommonUtils.getToken(mContext));
                map.put("order_id", orderId);
                // String.valueOf turns the JSONObject into its JSON text, so goods travels as a
                // single form field.
                map.put("goods", String.valueOf(goody));
                map.put("store_desccredit", String.valueOf(currentStarCount2));
                map.put("store_servicecredit", String.valueOf(currentStarCount3));
                map.put("store_deliverycredit", String.valueOf(currentStarCount4));
                return map;
            }
        };
        requestQueue.add(sRequest);
    }

    /**
     * 提交评价确认对话框
     */
    private void commitDialog() {
        // Outside taps are disabled, so the dialog closes only through its two buttons.
        final Dialog mDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText("是否要提交评价?");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit runs the empty-text check itself; the dialog closes whether or not
                // submission starts.
                commit();
                mDialog.dismiss();
            }
        });
    }

    /**
     * 根据图片Uri返回真实路径
     *
     * @param context
     * @param uri
     * @return
     */
    public String getImagePath(Context context, Uri uri) {
        // Null and file schemes use the URI path directly. Content URIs query the MediaStore DATA
        // column and take the first row. Any other scheme, an empty cursor or a missing column
        // gives null.
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    // Closed on every path once the query returns a cursor, including when it has
                    // no rows.
                    cursor.close();
                }
            }
        }
        return path;
    }

    @Override
    public void onBackPressed() {
        // The external cache is cleared only on the system back key, not when ll_back is tapped or
        // after a successful submit.
        super.onBackPressed();
        //清除缓存
        CleanCacheManager.cleanExternalCache(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, KeyBoardManager decides from the focused view and the touch point
        // whether to hide the keyboard; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (KeyBoardManager.isShouldHideInput(v, ev)) {
                if (manager != null) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 显示评价图片缩略图列表，isFromBack为false时先压缩图片
     */
    private void handleCommentPicList(List<String> paths, boolean isFromBack) {
        // Rebuilds the whole strip on every call, one thumbnail per path, inside a fresh
        // horizontal LinearLayout.
        LinearLayout rootview = new LinearLayout(mContext);
        for (int i = 0, len = paths.size(); i < len; i++) {
            View commentView = getLayoutInflater().inflate(R.layout.item_pingjai_small_image_scan, null);
            SimpleDraweeView sdv_pic = (SimpleDraweeView) commentView.findViewById(R.id.sdv_pic);
            // Paths from the scan screen were compressed when first added, so they are shown as
            // they are.
            if (isFromBack) {
                sdv_pic.setImageURI(Uri.parse("file://" + paths.get(i)));
            } else {
                // Each picture is compressed at quality 95 into the cache path and its entry in
                // imageUrls is replaced. When paths is imageUrls itself, this rewrites the list
                // being looped over, but its size does not change.
                String compressTargetPath = FileUtils.getCachePath(mContext);
                BitmapUtils.compressImage(paths.get(i), compressTargetPath, 95);
                sdv_pic.setImageURI(Uri.parse("file://" + compressTargetPath));
                imageUrls.set(i, compressTargetPath);
            }
            // The index is copied into a final local so the click listener can tell the scan
            // screen which thumbnail was tapped.
            final int finalI = i;
            sdv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PingjiaImageScanActivity.class);
                    intent.putExtra(KEY_CURRENT_INDEX, finalI);
                    // Both callers pass an ArrayList (the list made in initView or one from
                    // getStringArrayListExtra), so the cast holds.
                    intent.putStringArrayListExtra(KEY_IMAGE_LIST, (ArrayList<String>) paths);
                    // The scan screen is started with the picker's request code; its reply is
                    // recognised by resultCode 1.
                    startActivityForResult(intent, REQUEST_CODE_PICTURE);
                }
            });
            // AutoUtils scales the inflated thumbnail to the screen before it is added.
            AutoUtils.auto(commentView);
            rootview.addView(commentView);
        }
        // A HorizontalScrollView takes one child, so the old strip is removed before the new one
        // is added.
        hsv_comment_imgs.removeAllViews();
        hsv_comment_imgs.addView(rootview);
    }

    /**
     * 提交评价
     */
    private void commit() {
        String commentContent = et_comment_content.getText().toString();
        if (TextUtils.isEmpty(commentContent)) {// 评价文字必须填
            Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // With pictures, the upload chain calls commitEvaluate when it finishes; without them
            // the text goes straight away.
            if (imageUrls.size() > 0) {// 若有选中评价图片，先将评价图片上传
                commitImage();
            } else {// 否则直接上传评价文字
                commitEvaluate();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's "select_result" list is appended to the existing pictures.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICTURE) {
                // 获取返回的图片列表
                List<String> paths = data.getStringArrayListExtra("select_result");
                imageUrls.addAll(paths);
                LogUtil.e(imageUrls.toString());
                // The whole list is passed with compression on, so pictures chosen earlier are
                // compressed again as well.
                handleCommentPicList(imageUrls, false);
            }
        } else if (resultCode == RESULT_CODE_LARGE_IMAGE) {
            LogUtil.e(data.getStringArrayListExtra(KEY_IMAGE_LIST).toString());
            // The scan screen returns the full list under KEY_IMAGE_LIST, for example after a
            // picture is removed, and it replaces imageUrls.
            imageUrls = data.getStringArrayListExtra(KEY_IMAGE_LIST);
            handleCommentPicList(imageUrls, true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At 255 characters or more, each further change shows the toast again; the text itself is
        // not cut.
        String content = et_comment_content.getText().toString();
        if (content.length() >= 255) {
            Toast.makeText(mContext, "评论内容不能多于255个字符", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Extra keys shared with PingjiaImageScanActivity for the tapped index and the picture list,
     * in both directions.
     */
    public static final String KEY_CURRENT_INDEX = "currentIndex";
    public static final String KEY_IMAGE_LIST = "imageList";
}
