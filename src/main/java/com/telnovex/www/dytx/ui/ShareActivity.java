/*
 * Shows a share sheet whose eight rows send one piece of content to WeChat chat or timeline, QQ, a
 * QR-code dialog, friends, the in-app feed, Weibo, or a complaint screen. onCreate reads every
 * share field from the launching Intent and starts a background download of the image at "pic"
 * into the static picBitmap. The WeChat rows later read picBitmap as their thumbnail. Most rows
 * send, then finish at once. QQ results come back through onActivityResult and Weibo results
 * through onNewIntent. Two static-free bitmap helpers at the end resize or re-encode images on
 * request.
 */
package com.telnovex.www.dytx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.ShopProductComplaintActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.view.zxing.encoding.EncodingHandler;
import com.telnovex.www.dytx.wxapi.WXEntryActivity;
import com.google.zxing.WriterException;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends Activity implements View.OnClickListener, WbShareCallback {
    //新浪微博
    private WbShareHandler wbShareHandler;
    /**
     * Raw bytes of the downloaded share image, written by GetPicByteThread and read on the UI
     * thread by the WeChat rows. It is static, so one value is shared by every instance, and null
     * means the download has not finished or failed.
     */
    public static byte[] picBitmap;

    private Context mContext;
    private LinearLayout ll_out;
    private LinearLayout ll_share_1;
    private LinearLayout ll_share_2;
    private LinearLayout ll_share_3;
    private LinearLayout ll_share_4;
    private LinearLayout ll_share_5;
    private LinearLayout ll_share_6;
    private LinearLayout ll_share_7;
    private LinearLayout ll_share_8;

    //分享内容
    private String url;
    private String neirong_title;
    private String content;
    private String type;
    private String share_id;
    private String share_boss_id;
    private String original_state;
    private String neirong_url;
    private String share_content;
    private String share_privacy;

    /**
     * The image URL is used twice: onCreate downloads it for WeChat thumbnails, and the QQ row
     * passes it unchanged as "imageUrl".
     */
    private String pic;
    private String shareType;
    private String share_goods_id;
    /**
     * Selects title handling and reporting: "3" prefixes the title with shareType in onCreate, and
     * only "1" to "6" let row 8 open the complaint screen.
     */
    private String informType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mContext = this;
       //===========================================
        //拿到所有分享得东西
        Intent getIntent = getIntent();
        share_goods_id = getIntent.getStringExtra("share_goods_id");
        informType = getIntent.getStringExtra("informType");

        type = getIntent.getStringExtra("type");
        url = getIntent.getStringExtra("url");
        neirong_title = getIntent.getStringExtra("neirong_title");
        shareType = getIntent.getStringExtra("shareType");
        // With informType "3", shareType "X" and title "Y", the title becomes "XY"; string
        // concatenation turns a null shareType into the text "null".
        if ("3".equals(informType)) {
            neirong_title = shareType + neirong_title;
        }
        //分享到钓友圈
        share_id = getIntent.getStringExtra("share_id");
        share_boss_id = getIntent.getStringExtra("share_boss_id");
        original_state = getIntent.getStringExtra("original_state");
        share_content = getIntent.getStringExtra("share_content");
        share_privacy = getIntent.getStringExtra("share_privacy");
        neirong_url = getIntent.getStringExtra("neirong_url");
        content = getIntent.getStringExtra("content");
        pic = getIntent.getStringExtra("pic");

        Log.e(Settings.Tag, "拿到的图片地址是" + pic);

        // Cleared before the new download starts, so bytes left by an earlier instance are never
        // sent with this content. A tap that lands before the thread finishes still sees null and
        // takes the launcher-icon fallback.
        picBitmap = null;
        new Thread(new GetPicByteThread(pic)).start();

        //===========================================
        //新浪分享
        //创建微博分享接口实例
        wbShareHandler = new WbShareHandler(this);
        // Registration must come before any shareMessage call from row 7.
        wbShareHandler.registerApp();
        //===========================================
        initView();
    }

    /**
     * Downloads a whole response body into memory and publishes it to picBitmap only after the
     * stream has been read to the end. Readers therefore see either null or a complete array.
     */
    private class GetPicByteThread implements Runnable {
        private String imageurl;

        public GetPicByteThread(String imageSrc) {
            imageurl = imageSrc;
        }


        @Override
        public void run() {
            try {
                URL url = new URL(imageurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect phase is bounded at 4 seconds; no read timeout is set, so a
                // slow body uses the connection default.
                conn.setConnectTimeout(4 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty(
                        "Accept",
                        "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
                conn.setRequestProperty("Accept-Language", "zh-CN");
                conn.setRequestProperty("Charset", "UTF-8");
                InputStream inStream = conn.getInputStream();
                //读取缓冲区
                byte[] buffer = new byte[1024];
                //每次读取的长度，如果为-1，代表全部读取完毕
                int len = 0;
                //把读到的数据收集到输出流中
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // Each pass copies up to 1024 bytes; read returns -1 only at end of stream, so
                    // a short read of, say, 300 bytes is still appended before the next pass.
                    while ((len = inStream.read(buffer)) != -1) {
                        //把buffer中从0开始、长度为len的数据写入输出流
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                } finally {
                    //关闭输入流
                    inStream.close();
                    // Runs even when read throws, so the stream and connection are released before
                    // the exception reaches the outer catch.
                    conn.disconnect();
                }
                byte[] data = byteArrayOutputStream.toByteArray();
                // On a malformed URL or I/O error this line is skipped and picBitmap stays null,
                // as onCreate left it.
                picBitmap = data;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Binds the dismiss area and the eight share rows to this activity as their click listener;
     * onClick tells them apart by view id.
     */
    private void initView() {
        ll_out = (LinearLayout) findViewById(R.id.ll_out);
        ll_share_1 = (LinearLayout) findViewById(R.id.ll_share_1);
        ll_share_2 = (LinearLayout) findViewById(R.id.ll_share_2);
        ll_share_3 = (LinearLayout) findViewById(R.id.ll_share_3);
        ll_share_4 = (LinearLayout) findViewById(R.id.ll_share_4);
        ll_share_5 = (LinearLayout) findViewById(R.id.ll_share_5);
        ll_share_6 = (LinearLayout) findViewById(R.id.ll_share_6);
        ll_share_7 = (LinearLayout) findViewById(R.id.ll_share_7);
        ll_share_8 = (LinearLayout) findViewById(R.id.ll_share_8);

        ll_out.setOnClickListener(this);
        ll_share_1.setOnClickListener(this);
        ll_share_2.setOnClickListener(this);
        ll_share_3.setOnClickListener(this);
        ll_share_4.setOnClickListener(this);
        ll_share_5.setOnClickListener(this);
        ll_share_6.setOnClickListener(this);
        ll_share_7.setOnClickListener(this);
        ll_share_8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_out:
                finish();
                break;
            case R.id.ll_share_1:
                // Set on shared application state before sendReq, so whatever receives the WeChat
                // callback can tell this request is a share.
                Applications.WX_TYPE = WXEntryActivity.TYPE_SHARE;
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage();
                msg.title = neirong_title;

                // Trims long descriptions, for example 1500 characters down to the first 1023;
                // text of exactly 1024 characters is kept whole.
                if (content.length() > 1024) {
                    content = content.substring(0, 1023);
                }
                msg.description = content;

                msg.mediaObject = webpage;
                if (picBitmap != null) {
                    Log.e(Settings.Tag, "这里1");
                    WXImageObject imgObj = new WXImageObject(picBitmap);
                    WXMediaMessage msg1 = new WXMediaMessage();
                    msg1.mediaObject = imgObj;
                    Log.e(Settings.Tag, "图片大小是：" + picBitmap.length / 1024);

                    // The downloaded bytes become the thumbnail as they are, with no resizing or
                    // re-encoding.
                    msg.thumbData = picBitmap;
                } else {
                    Log.e(Settings.Tag, "这里2");

                    //以RGB_565解码默认图标
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // Fallback when no image bytes are ready: the launcher icon is decoded in
                    // RGB_565, scaled to 100 by 100 pixels, and turned into bytes for thumbData.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_lancher, options);
                    Log.i(Settings.Tag, "压缩后图片的大小" + bmp.getByteCount() / 1024 / 1024 + "M宽度为" + bmp.getWidth() + "高度为" + bmp.getHeight());
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg1 = new WXMediaMessage();
                    msg1.mediaObject = imgObj;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // The current time in milliseconds serves as a per-request transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                // The chat scene; row 2 builds the same kind of web page message for the timeline
                // scene.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                Applications.iwxapi.sendReq(req);
                // The activity closes right after the request is handed off, and nothing here
                // waits for WeChat's answer.
                finish();
                break;

            // Like row 1, but no description is set and the message goes to the timeline.
            case R.id.ll_share_2:
                Applications.WX_TYPE = WXEntryActivity.TYPE_SHARE;
                WXWebpageObject webpage1 = new WXWebpageObject();
                webpage1.webpageUrl = url;
                WXMediaMessage msg2 = new WXMediaMessage();
                msg2.title = neirong_title;
                msg2.mediaObject = webpage1;
                if (picBitmap != null) {
                    Log.e(Settings.Tag, "这里1");
                    WXImageObject imgObj = new WXImageObject(picBitmap);
                    WXMediaMessage msg1 = new WXMediaMessage();
                    msg1.mediaObject = imgObj;
                    Log.e(Settings.Tag, "图片大小是：" + picBitmap.length / 1024);
                    Log.e(Settings.Tag, "图片大小是：" + picBitmap.length / 1024);
                    msg2.thumbData = picBitmap;
                } else {
                    Log.e(Settings.Tag, "这里2");

                    //以RGB_565解码默认图标
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_lancher, options);
                    Log.i(Settings.Tag, "压缩后图片的大小" + bmp.getByteCount() / 1024 / 1024 + "M宽度为" + bmp.getWidth() + "高度为" + bmp.getHeight());
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg1 = new WXMediaMessage();

                    msg1.mediaObject = imgObj;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                    msg2.thumbData = Util.bmpToByteArray(thumbBmp, true);
                }

                SendMessageToWX.Req req1 = new SendMessageToWX.Req();

                req1.message = msg2;
                req1.transaction = String.valueOf(System.currentTimeMillis());
                req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                Applications.iwxapi.sendReq(req1);
                finish();
                break;

            case R.id.ll_share_3:   //分享qq
                Bundle params = new Bundle();
                // The bundle keys and req_type value are what Tencent's shareToQQ reads to build a
                // link share with title, link, image and summary.
                params.putInt("req_type", 1);

                params.putString("title", neirong_title);

                params.putString("targetUrl", url);
                params.putString("imageUrl",
                        pic);
                params.putString("summary", content);

                LogUtil.e(neirong_title);
                LogUtil.e(url);
                // The listener's toasts fire only once onActivityResult forwards QQ's result to
                // mTencent.
                Applications.mTencent.shareToQQ((Activity) mContext, params, new IUiListener() {
                    @Override
                    public void onCancel() {
                        Toast.makeText(mContext, "取消分享", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete(Object result) {
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(UiError uiError) {
                        Toast.makeText(mContext, "分享出错", Toast.LENGTH_LONG).show();
                    }
                });
                finish();
                break;
            case R.id.ll_share_4://分享二维码
                // The QR payload is a small JSON object, {"type":"share_URL","share_url":<url>},
                // passed to rqcodeDialog as its text.
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "share_URL");
                    json.put("share_url", url);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                rqcodeDialog(json.toString());
                // Unlike the other rows, this one does not finish, so the dialog stays over the
                // sheet.
                break;
            case R.id.ll_share_5:  //发送到朋友
                // Prefixes the title with a fixed Chinese sentence before handing it and the link
                // to Settings.shareToFriends.
                Settings.shareToFriends(mContext, "我给你分享了一个商品：" + neirong_title, url);
                finish();
                break;
            case R.id.ll_share_6:

                // Only types "1" to "4" post to the feed; any other type only shows a toast. Both
                // paths then finish at once.
                if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4")) {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("share_id", share_id);// 原分享Id
                    data.put("share_boss_id", share_boss_id);// 原分享者Id
                    data.put("original_state", original_state);// 原帖状态
                    data.put("neirong_title", neirong_title);
                    data.put("share_content", share_content);// 图文信息
                    data.put("type", type);
                    data.put("share_goods_id", share_goods_id);// 品牌id或者商品id
                    data.put("share_privacy", share_privacy);// 转发隐私
                    data.put("neirong_url", neirong_url);
                    // The callbacks use the application context because the activity has usually
                    // finished by the time the response arrives.
                    Settings.shareToDiaoyouquan(getApplicationContext(), data, CommonUtils.getToken(this),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    String string = response;
                                    // The body is passed through Settings.decode before JSON
                                    // parsing, and only its "msg" field is shown. A body without
                                    // "msg", or one that is not JSON, is logged instead.
                                    string = Settings.decode(string);
                                    Log.e(Settings.Tag, "返回：" + string);
                                    try {
                                        JSONObject jsonobject = new JSONObject(string);
                                        String msg = jsonobject.getString("msg");
                                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        Log.e(Settings.Tag, "分享数据解析出错");
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "不能分享到钓友圈", Toast.LENGTH_SHORT).show();
                }

                finish();
                break;

            case R.id.ll_share_7:
                //分享到新浪微博
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                //1、创建 TextObject 对象
                TextObject textObject = new TextObject();
                // The title is the post text. The link travels as the web page object's
                // defaultText.
                textObject.text = neirong_title;
                //2、设置 WebpageObject 对象
                WebpageObject mediaObject = new WebpageObject();
                mediaObject.defaultText = url;
				weiboMessage.textObject = textObject;
                weiboMessage.mediaObject = mediaObject;
                wbShareHandler.shareMessage(weiboMessage, false);


                // The activity finishes right after handing off to Weibo, even though the Weibo
                // callbacks below finish it as well.
                finish();


                break;


            case R.id.ll_share_8:
                // Opens the complaint screen with title, goods id and informType, but only for
                // informType "1" to "6"; other values only show a toast.
                if (informType.equals("1") || informType.equals("2") || informType.equals("3") || informType.equals("4") || informType.equals("5") || informType.equals("6")) {
                    Intent intent = new Intent(mContext, ShopProductComplaintActivity.class);
                    intent.putExtra("neirong_title", neirong_title);
                    intent.putExtra("share_goods_id", share_goods_id);
                    intent.putExtra("informType", informType);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "不能举报", Toast.LENGTH_SHORT).show();

                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Applications.mTencent != null) {

            // QQ returns its result here, and forwarding it to mTencent is what triggers the
            // IUiListener registered in row 3.
            Applications.mTencent.onActivityResult(requestCode, resultCode, data);
        }

    }


    //===========================================
    //新浪微博接口
    @Override
    public void onWbShareSuccess() {
        Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(getApplicationContext(), "微博分享取消", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(getApplicationContext(), "微博分享失败", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从微博返回时，把结果交给分享回调处理
        wbShareHandler.doResultIntent(intent, this);
    }
    //===========================================


    private void rqcodeDialog(String url) {
        final Dialog mDialog = new Dialog(mContext, R.style.CustomDialogTheme);
        LayoutInflater mLi = LayoutInflater.from(mContext);
        View view = mLi.inflate(R.layout.dailog_rqcode, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        final ImageView image_rqcode = (ImageView) view.findViewById(R.id.image_rqcode);
        Bitmap mBitmap = null;

        try {
            mBitmap = EncodingHandler.createQRCode(url, 700);
            image_rqcode.setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            LogUtil.e("捕获异常");
        }
    }


    //================================================
    //压缩缩略图片
    public static Bitmap compressImage(Bitmap image, int size) {
        // Re-encodes as JPEG, lowering quality by 10 each pass until the data is at most 32 KB in
        // integer KB or quality reaches 0: 33,791 bytes counts as 32 and stops, 33,792 counts as
        // 33 and continues.
        // Qualities tried are 100, 90, 80 and so on.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass is at quality 100. Each loop pass clears the buffer, so the final buffer
        // holds only the last encoding.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;

        // Because quality stops at 0, the loop runs at most ten more passes (90 down to 0); the
        // last result may still be over 32 KB.
        while (baos.toByteArray().length / 1024 > 32 && options > 0) { //压缩后图片大于32KB时继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos );//这里压缩options%，把压缩后的数据存放到baos中
            Log.e(Settings.Tag,"baos="+baos.toByteArray().length/1024);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The returned bitmap keeps the input's width and height, so its getByteCount is the same
        // at every quality; only JPEG detail is lost.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm);//把ByteArrayInputStream数据生成图片
        Log.e(Settings.Tag,"返回去的大小是"+bitmap.getByteCount()/1024);

        return bitmap;
    }

    //缩放图片
    public Bitmap compressBitmap(Bitmap beforeBitmap,double newWidth,double newHeight){
        float beforeWidth = beforeBitmap.getWidth();
        float beforeHeight = beforeBitmap.getHeight();
        float scaleWidth;
        float scaleHeight;
        //确定缩放比例
        if(beforeWidth > beforeHeight){
            scaleWidth = (float) newWidth / beforeWidth;
            scaleHeight = (float) newHeight / beforeHeight;
        }else{
            scaleWidth = (float) newWidth / beforeHeight;
            scaleHeight = (float) newHeight / beforeWidth;
        }
        Matrix matrix = new Matrix();
        //缩放
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap afterBitmap;
        // The whole source rectangle is copied through the matrix, with filtering on.
        afterBitmap = Bitmap.createBitmap(beforeBitmap, 0, 0, (int) beforeWidth, (int) beforeHeight, matrix, true);
        return afterBitmap;
    }


}
