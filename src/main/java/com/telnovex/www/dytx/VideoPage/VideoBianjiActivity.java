/*
 * Collects the details for a chosen video before it is uploaded. onCreate reads the video's
 * duration and a cover frame through MediaMetadataRetriever, then saves the frame under a DYTX
 * file name kept in picFile. The form fills a Shipinshangchuan record: title, description, spinner
 * category id, reward flag and agreement checkbox. The upload click checks these in turn and then
 * hands the video path, cover path and record to UploadActivity. Picking a new cover goes through
 * FengmianjianqieActivity, and onActivityResult rebuilds the frames and rewrites the cover file.
 * onDestroy releases the retriever.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.SDUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoBianjiActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Kept as the string "0" or "1" because it is stored as-is in the record's article_shang
     * field.
     */
    private String Candashang = "0";//0否1是开启打赏
    /**
     * Mirrors the agreement checkbox, and the upload click requires it to be true.
     */
    private boolean Canshangchuan = false;
    private ImageView fengmian, imagekai;
    private Button shangchuang, bainjifengmian;
    private TextView xuanzeshipinjia, yisi;
    /**
     * filepath is the local video path from the intent. duration is the metadata duration in
     * milliseconds as text. picFile is the saved cover path relative to external storage, and
     * stays null if saving fails.
     */
    private String filepath, duration, userid, name, decrtions, picFile;
    private Uri uri;
    private MediaMetadataRetriever retriever;
    private Shipinshangchuan shiping;
    private EditText getname, decrtion;
    private Spinner fenlei;
    private List<String> mItem;
    /**
     * The category id is this base plus the spinner index. Index 0, "请选择", gives "54", meaning no
     * category chosen; "海钓" at index 1 gives "55" and "淡水钓" at index 2 gives "56", the codes the
     * search tags use.
     */
    private int leibie = 54;
    private CheckBox tongyixieyi;
    private TextView xieyi;
    /**
     * Index of the chosen cover among five evenly spaced frames, so valid values are 0 to 4.
     * Values above 0 select from that list, and 0 uses the retriever's default frame in onCreate.
     */
    private int position;
    private Bitmap getBitmap;
    private List<Bitmap> bitmaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        // A null user id is stored as null. Such a user, or one with an empty id, is later sent to
        // LoginActivity while this screen still finishes its setup.
        if (CommonUtils.getUserId(VideoBianjiActivity.this) != null) {
            userid = CommonUtils.getUserId(VideoBianjiActivity.this);
        } else {
            userid = null;
        }
        fengmian = (ImageView) findViewById(R.id.fengmian);
        shiping = new Shipinshangchuan();
        Intent intent = getIntent();
        filepath = intent.getStringExtra("filepath");
        position = intent.getIntExtra("position", 0);
        retriever = new MediaMetadataRetriever();
        Log.e("视频压缩：", "要压缩的文件：" + filepath);
        retriever.setDataSource(filepath);
        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The record carries the raw millisecond string; UploadActivity later turns it into mm:ss.
        shiping.setArticle_changetime(duration);
        if (position > 0) {
            int dur = Integer.parseInt(duration);
            // The duration is cut into five equal slices, and frame i is taken at the start of
            // slice i. getFrameAtTime takes microseconds, hence *1000. Example: 10000 ms gives
            // durcont 2000, so frames come at 0, 2, 4, 6 and 8 seconds.
            int durcont = dur / 5;
            bitmaps = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                Bitmap bitmap = retriever.getFrameAtTime((long) durcont * i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bitmaps.add(bitmap);
            }
            getBitmap = bitmaps.get(position);
        } else {
            getBitmap = retriever.getFrameAtTime();
        }
        fengmian.setImageBitmap(getBitmap);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the bytes written.
        getBitmap.compress(Bitmap.CompressFormat.PNG, 40, output);//压缩质量图片
        byte[] bytes = output.toByteArray();
        if (bytes != null) {
            // The file name is the md5 of the current date's text. picFile is set only when
            // SDUtils.write reports success.
            String name = SDUtils.md5("" + new Date(System.currentTimeMillis()));//md5加密
            boolean isSuccess = SDUtils.write(name + ".jpg", bytes);
            if (isSuccess) {
                picFile = "DYTX" + File.separator + name + ".jpg";
            }
        }
        if (userid == null || userid.equals("")) {
            Toast.makeText(VideoBianjiActivity.this, "系统检测到您还没有登录，请先登录...", Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(VideoBianjiActivity.this, LoginActivity.class);
            startActivity(intent1);
        }
        shiping.setArticle_userid(userid);
        shiping.setArticle_shang(Candashang);
        TextView textView = (TextView) findViewById(R.id.basegeren_top_title);
        textView.setText("完善视频编辑信息");
        ImageView imageView = (ImageView) findViewById(R.id.basegeren_top_back);
        imagekai = (ImageView) findViewById(R.id.image_kai);
        bainjifengmian = (Button) findViewById(R.id.fengmian_inamge);
        shangchuang = (Button) findViewById(R.id.shangchuanshipin);
        fenlei = (Spinner) findViewById(R.id.fenlei);
        xuanzeshipinjia = (TextView) findViewById(R.id.xuanzeshipinjia);
        tongyixieyi = (CheckBox) findViewById(R.id.tongyixieyi);
        yisi = (TextView) findViewById(R.id.yisi);
        getname = (EditText) findViewById(R.id.getname);
        decrtion = (EditText) findViewById(R.id.decrtion);
        xieyi = (TextView) findViewById(R.id.video_xieyi);
        tongyixieyi.setChecked(false);
        tongyixieyi.setOnCheckedChangeListener(this);
        shangchuang.setOnClickListener(this);
        xuanzeshipinjia.setOnClickListener(this);
        tongyixieyi.setOnClickListener(this);
        yisi.setOnClickListener(this);
        bainjifengmian.setOnClickListener(this);
        imagekai.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        mItem = new ArrayList<>();
        mItem.add("请选择");
        mItem.add("海钓");
        mItem.add("淡水钓");
        mItem.add("搞笑");
        mItem.add("娱乐");
        mItem.add("竞技");
        mItem.add("路亚钓");
        mItem.add("美女");
        mItem.add("美食");
        mItem.add("旅游");
        mItem.add("纪录片");
        mItem.add("自媒体");
        // Only the first three entries have codes named in leibie's comment; every index maps to
        // 54 + index.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mItem);
        fenlei.setAdapter(adapter);
        fenlei.setOnItemSelectedListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getXieyi();
    }

    //获取协议，协议id为1958
    private void getXieyi() {
        if (Applications.xieyiData != null) {
            for (int i = 0; i < Applications.xieyiData.size(); i++) {
                String id = Applications.xieyiData.get(i).getArticle_id();
                if ("1958".equals(id)) {
                    String name = Applications.xieyiData.get(i).getArticle_title();
                    xieyi.setText(name);
                    return;
                }
            }
        } else {
            Applications.getXieyiMsg();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fengmian_inamge://择选封面
                Intent fengmian = new Intent(this, FengmianjianqieActivity.class);
                fengmian.putExtra("filepath", filepath);
                // Request code 0. The picked frame index comes back through onActivityResult.
                startActivityForResult(fengmian, 0);
                break;
            case R.id.xuanzeshipinjia://选择视频夹
                Toast.makeText(this, "改功能正待完善", Toast.LENGTH_SHORT).show();
                break;
            case R.id.yisi:
                Toast.makeText(this, "改功能正待完善", Toast.LENGTH_SHORT).show();
                break;
            case R.id.image_kai://点击是否启用打赏
                // Toggles between "0" and "1", swapping the switch image and writing the new value
                // into the record.
                if (Candashang.equals("1")) {
                    imagekai.setImageResource(R.mipmap.off);
                    Candashang = "0";
                } else if (Candashang.equals("0")) {
                    Candashang = "1";
                    imagekai.setImageResource(R.mipmap.on);
                }
                shiping.setArticle_shang(Candashang);
                break;
            case R.id.video_xieyi://协议
                String url = NetworkConstant.XIEYIWEBURL + "1958";//1958
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "视频发布协议");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.shangchuanshipin://上传
                Log.e("视频压缩：", "要压缩的文件：" + filepath);
                // Checks run in order: title and description non-empty, a real category, agreement
                // accepted, cover saved. Only when all pass is the record completed and
                // UploadActivity started, and this screen closed.
                name = getname.getText().toString();
                decrtions = decrtion.getText().toString();
                if (!"".equals(name) && !"".equals(decrtions)) {
                    String acId = shiping.getAc_id();
                    // "54" is the placeholder entry from the spinner.
                    if ("54".equals(acId)) {
                        Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                    } else if (!Canshangchuan) {
                        Toast.makeText(this, "请先同意视频发布协议", Toast.LENGTH_SHORT).show();
                    } else if (picFile == null) {
                        Toast.makeText(this, "封面保存失败，请重新选择封面", Toast.LENGTH_SHORT).show();
                    } else {
                        shiping.setArticle_title(name);
                        shiping.setArticle_dec(decrtions);
                        Intent uploadintent = new Intent(VideoBianjiActivity.this, UploadActivity.class);
                        uploadintent.putExtra("filepath", filepath);
                        uploadintent.putExtra("picpath", picFile);
                        // The record travels as a Serializable extra, which UploadActivity reads
                        // back under "sp".
                        uploadintent.putExtra("sp", shiping);
                        startActivity(uploadintent);
                        finish();
                    }
                } else {
                    Toast.makeText(VideoBianjiActivity.this, "标题或描述不能为空哦...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 is handled. A null data intent makes getIntExtra throw, which is
        // caught and ends the method without changing the cover.
        if (resultCode == 0) {
            try {
                position = data.getIntExtra("position", 0);
            } catch (Exception e) {
                return;
            }
            bitmaps = new ArrayList<>();
            int dur = Integer.parseInt(duration);
            int durcont = dur / 5;
            bitmaps = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                // Same five-frame sampling as onCreate, so the index returned by
                // FengmianjianqieActivity picks the frame at durcont*position milliseconds.
                Bitmap bitmap = retriever.getFrameAtTime((long) durcont * i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bitmaps.add(bitmap);
            }
            getBitmap = bitmaps.get(position);
            fengmian.setImageBitmap(getBitmap);
            // The chosen frame replaces the cover file that is uploaded.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            getBitmap.compress(Bitmap.CompressFormat.PNG, 40, output);
            String name = SDUtils.md5("" + new Date(System.currentTimeMillis()));
            if (SDUtils.write(name + ".jpg", output.toByteArray())) {
                picFile = "DYTX" + File.separator + name + ".jpg";
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView spinnerfenlei = (TextView) view;
        spinnerfenlei.setTextSize(15.0f);
        shiping.setAc_id("" + (leibie + position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retriever != null) {
            try {
                // Release failures are logged and not thrown out of onDestroy.
                retriever.release();
            } catch (Exception e) {
                Log.e("视频压缩：", "release failed", e);
            }
        }
    }

    //是否同意协议
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Canshangchuan = isChecked;
    }
}
