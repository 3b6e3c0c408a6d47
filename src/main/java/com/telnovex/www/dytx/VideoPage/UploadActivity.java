/*
 * Shows the progress of a video upload and posts a notification when the server accepts it.
 * onCreate takes the cover path, video path and Shipinshangchuan record from the intent, fills the
 * screen and formats the duration as mm:ss. It then starts VideoFileUploadUtil.upHeadLoad with
 * both files and a form map. The anonymous callback sets the ProgressBar directly and sends the
 * percentage through the main-thread handler for the text label. The back button and the hardware
 * back key open the same confirm dialog, which closes the screen while the toast says the upload
 * moved to the background.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends Activity implements View.OnClickListener {
    private Shipinshangchuan shipinshangchuan;
    /**
     * file0 is the cover image and file1 is the video; onCreate sets both through getPic and
     * getFile.
     */
    private File file0, file1;
    private ImageView imageView;
    private TextView textView, dec;
    private TextView jindunum, title;
    private ProgressBar progressDialog;
    private ImageButton back;
    private String activityname;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private AlertDialog alertDialog1;
    private ComponentName cn;
    /**
     * The duration in milliseconds, parsed from the record's change time. VideoBianjiActivity
     * fills that from the video metadata duration.
     */
    private long haomiao;//毫秒;
    /**
     * miao is the whole seconds, fen the whole minutes and miaoshu the seconds left after the
     * minutes. smiao and sfen are their two-digit text forms.
     */
    private long miao, fen, miaoshu;
    private String smiao, sfen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        Intent intent = getIntent();
        String path = intent.getStringExtra("filepath");
        String picpath = intent.getStringExtra("picpath");
        // Only the last segment of each split path is sent in the form, for example "DYTX/abc.jpg"
        // becomes "abc.jpg".
        String[] pic = picpath.split("/");
        String[] videopath = path.split("/");
        shipinshangchuan = (Shipinshangchuan) intent.getSerializableExtra("sp");
        // Every upload is tagged "高清", whatever the record held before.
        shipinshangchuan.setArticle_biaoqian("高清");
        imageView = (ImageView) findViewById(R.id.shagnchuan_fen);
        textView = (TextView) findViewById(R.id.biaoti_tv);
        jindunum = (TextView) findViewById(R.id.jindu_num);
        progressDialog = (ProgressBar) findViewById(R.id.pro_pro);
        back = (ImageButton) findViewById(R.id.basegeren_top_back);
        title = (TextView) findViewById(R.id.basegeren_top_title);
        title.setText("上传中心");
        back.setOnClickListener(this);
        dec = (TextView) findViewById(R.id.biaoti_dec);
        // Cover comes first and video second in the files list.
        file0 = getPic(picpath);
        file1 = getFile(path);
        files = new ArrayList<>();
        files.add(file0);
        files.add(file1);
        //展示信息
        imageView.setImageURI(Uri.fromFile(file0));
        textView.setText(shipinshangchuan.getArticle_title());
        dec.setText(shipinshangchuan.getArticle_dec());
        // Duration formatting, traced: 125000 ms gives 125 s, then 2 minutes and 5 seconds, then
        // "02:05". 45000 ms skips the minute branch and gives "00:45".
        haomiao = Integer.parseInt(shipinshangchuan.getArticle_changetime());
        miao = haomiao / 1000;
        if (miao >= 60) {
            fen = miao / 60;
            miaoshu = miao % 60;
            if (fen < 10) {
                sfen = "0" + fen;
            } else {
                sfen = String.valueOf(fen);
            }
        } else {
            sfen = "00";
            miaoshu = miao;
        }
        if (miaoshu < 10) {
            smiao = "0" + miaoshu;
        } else if (miaoshu == 0) {
            smiao = "00";
        } else {
            smiao = String.valueOf(miaoshu);
        }
        String time = sfen + ":" + smiao;
        //获取栈顶Activity
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The top activity of the first running task is kept in cn and activityname.
        cn = manager.getRunningTasks(1).get(0).topActivity;
        activityname = cn.toString();
        // Form fields sent alongside the two files. article_changtime carries the mm:ss string,
        // not the raw milliseconds.
        Map<String, Object> params = new HashMap<>();
        params.put("article_userid", shipinshangchuan.getArticle_userid());
        params.put("article_title", shipinshangchuan.getArticle_title());
        params.put("ac_id", shipinshangchuan.getAc_id());
        params.put("file0", pic[pic.length - 1]);
        params.put("file1", videopath[videopath.length - 1]);
        params.put("article_dec", shipinshangchuan.getArticle_dec());
        params.put("article_changtime", time);
        params.put("article_biaoqian", shipinshangchuan.getArticle_biaoqian());
        params.put("article_shang", shipinshangchuan.getArticle_shang());
        VideoFileUploadUtil.upHeadLoad(NetworkConstant.VIDEO_UPLOAD, files, params, this, new VideoFileUploadUtil.IUploadCallback() {
            private Notification notification;
            private NotificationManager notificationManager;
            private NotificationCompat.Builder builder;
            private int vid;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String res = new String(responseBody, "GB2312");
                    JSONObject jsonObject = new JSONObject(res);
                    JSONObject data = jsonObject.getJSONObject("data");
                    vid = data.getInt("vid");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                builder = new NotificationCompat.Builder(UploadActivity.this);
                builder.setContentTitle("钓友提示");
                builder.setContentText("视频已上传完成,请耐心等待审核...");
                builder.setSmallIcon(R.drawable.load_before2);
                notification = builder.build();
                // FLAG_AUTO_CANCEL removes the notification when it is tapped. Id 1 means a later
                // notify with the same id replaces this one.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_ALL;//默认的声音、振动和灯光
                notificationManager.notify(1, notification);
                finish();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                int pronum = (int) (100 * bytesWritten / totalSize);
                progressDialog.setProgress(pronum);
                Message msg = handler.obtainMessage(1, pronum);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String res3 = null;
                try {
                    if (responseBody != null && responseBody.length > 0) {
                        res3 = new String(responseBody, "GB2312");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Toast.makeText(UploadActivity.this, "上传失败...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //给主线程发消息的handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the boxed percentage from onProgress. A value above 100 shows
                    // "完成" and closes the screen; otherwise it shows "p%".
                    int p = (int) msg.obj;
                    if (p > 100) {
                        jindunum.setText("完成");
                        finish();
                    } else {
                        jindunum.setText(p + "%");
                    }
                    break;
            }
        }
    };

    /**
     * Assigned in onCreate before the upload starts, and handed to the upload utility.
     */
    private List<File> files;
    boolean canjup=true;
    //获取要上传的视频文件
    private File getFile(String filepath) {
        file1 = new File(filepath);
        if (!file1.exists()) {
            file1.mkdir();
        }
        if (file1.length() == 0) {
            return file1;
        }
        return file1;
    }

    //获取上一个视频抓取的图片
    private File getPic(String picpath) {
        // picpath is relative to external storage, for example "DYTX/<md5>.jpg" as written by
        // VideoBianjiActivity. It is stored in file0, with the same mkdir and return behaviour as
        // getFile.
        file0 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + picpath);
        if (!file0.exists()) {
            file0.mkdir();
        }
        if (file0.length() == 0) {
            return file0;
        }
        return file0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basegeren_top_back:
                // The dialog can only be closed by its buttons, because touching outside is
                // disabled.
                final Dialog mDialog = new Dialog(UploadActivity.this, R.style.CustomDialogTheme);
                View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
                mDialog.setContentView(layoutView);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                TextView text = (TextView) layoutView.findViewById(R.id.text);
                TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
                TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
                text.setText("正在上传视频，是否转至后台？");
                bt_cancel.setText("取消");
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
                        // Confirming clears canjup, dismisses the dialog and finishes the
                        // activity. Cancel only dismisses, so the upload screen stays.
                        canjup=false;
                        mDialog.dismiss();
                        finish();
                        Toast.makeText(UploadActivity.this, "上传已转到后台进行...", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    //监听后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // confirm button. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            final Dialog mDialog = new Dialog(UploadActivity.this, R.style.CustomDialogTheme);
            View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
            mDialog.setContentView(layoutView);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            TextView text = (TextView) layoutView.findViewById(R.id.text);
            TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
            TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
            text.setText("正在上传视频，是否转至后台？");
            bt_cancel.setText("取消");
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
                    UploadActivity.this.finish();
                    canjup=false;
                    Toast.makeText(UploadActivity.this, "上传已转到后台进行...", Toast.LENGTH_SHORT).show();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
