/*
 * Report screen for a video. It fills in the report details from intent extras, gathers the
 * checked reasons into a comma-separated string, and uploads the report with a picture through
 * VideoFileUploadUtil. Submitting takes two passes. The first tap on the submit button starts
 * ImgAsy with the picture URL and moves picState from 0 to 1. The handler then records the fetched
 * file, or none, sets picState to 2, and calls onClick on the same button again, and that second
 * pass builds the form fields and uploads. picState, files, jubaoString and parems are shared
 * between the click, checkbox and handler paths.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class VideojubaoActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button tijiaobutton;
    private ImageView contentima;
    private TextView zhuti;
    private TextView beijubao;
    private TextView jubaoren;
    private TextView jubaotime;
    private TextView biaoti;
    private TextView textView0;
    private CheckBox checkBox0;
    private TextView textView1;
    private CheckBox checkBox1;
    private TextView textView2;
    private CheckBox checkBox2;
    private TextView textView3;
    private CheckBox checkBox3;
    private TextView textView4;
    private CheckBox checkBox4;
    private TextView textView5;
    private CheckBox checkBox5;
    private TextView textView6;
    private CheckBox checkBox6;
    private TextView textView7;
    private CheckBox checkBox7;
    private TextView textView8;
    private CheckBox checkBox8;
    private EditText jubaoneirong;
    /**
     * Form fields for the upload. The reporter, item id and type are set in onCreate; the reasons,
     * content and titles are set at submit time.
     */
    private Map<String, Object> parems;
    /**
     * Each checked reason's label followed by a comma, for example "A,B," after checking A and
     * then B.
     */
    private StringBuilder jubaoString;
    private ImageView back;
    private TextView title;
    private String userId;
    private String myuserName;
    private Intent intent;
    private String sum;
    private String jubaotitle;
    private String member_id;
    private String member_name;
    private String dateline;
    private String pic;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, the main
     * thread. Message 1 carries a file name; message 2 means no picture.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    picState = 2;
                    // The name in msg.obj is resolved against the external storage root.
                    file = new File(Environment.getExternalStorageDirectory(), (String) msg.obj);
                    // Clearing removes the null entry added in onCreate, so the list sent holds
                    // only the fetched file.
                    files.clear();
                    files.add(file);
                    Log.e("info", "----------------filename-------------->" + ((String) msg.obj));
                    // picState is now 2, so this call skips the fetch and takes the upload branch.
                    onClick(tijiaobutton);
                    break;
                case 2:
                    // The picture could not be fetched: the report goes out without it.
                    picState = 2;
                    files.clear();
                    onClick(tijiaobutton);
                    break;
            }

        }
    };
    private String picurl;
    /**
     * Still null when onCreate adds it to files; set only by handler message 1.
     */
    private File file;
    /** 0 before the picture is fetched, 1 while it is, 2 once the fetch has ended. */
    private int picState;
    /**
     * Files attached to the upload. It starts with one null entry and is replaced by the handler
     * before any upload runs.
     */
    private List<File> files;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videojubao);
        tijiaobutton = (Button) findViewById(R.id.tijioa_button);
        contentima = (ImageView) findViewById(R.id.jubao_neirongtupian_it);
        zhuti = (TextView) findViewById(R.id.jubao_zhuti_it);//主体
        beijubao = (TextView) findViewById(R.id.jubao_beijubao_it);//被举报人
        jubaoren = (TextView) findViewById(R.id.jubao_jubaoren_it);//举报人
        jubaotime = (TextView) findViewById(R.id.jubao_jubaotime_it);//举报时间
        biaoti = (TextView) findViewById(R.id.jubao_biaoti_it);//举报标题

        textView0 = (TextView) findViewById(R.id.diyi0);
        checkBox0 = (CheckBox) findViewById(R.id.diyixuan0);
        textView1 = (TextView) findViewById(R.id.diyi1);
        checkBox1 = (CheckBox) findViewById(R.id.diyixuan1);
        textView2 = (TextView) findViewById(R.id.diyi2);
        checkBox2 = (CheckBox) findViewById(R.id.diyixuan2);
        textView3 = (TextView) findViewById(R.id.diyi3);
        checkBox3 = (CheckBox) findViewById(R.id.diyixuan3);
        textView4 = (TextView) findViewById(R.id.diyi4);
        checkBox4 = (CheckBox) findViewById(R.id.diyixuan4);
        textView5 = (TextView) findViewById(R.id.diyi5);
        checkBox5 = (CheckBox) findViewById(R.id.diyixuan5);
        textView6 = (TextView) findViewById(R.id.diyi6);
        checkBox6 = (CheckBox) findViewById(R.id.diyixuan6);
        textView7 = (TextView) findViewById(R.id.diyi7);
        checkBox7 = (CheckBox) findViewById(R.id.diyixuan7);
        textView8 = (TextView) findViewById(R.id.diyi8);
        checkBox8 = (CheckBox) findViewById(R.id.diyixuan8);
        jubaoneirong = (EditText) findViewById(R.id.tianjiamiaoshu_ev);


        jubaoString = new StringBuilder();
        parems = new HashMap<>();
        userId = CommonUtils.getUserId(this);
        myuserName = CommonUtils.getUserName(this);
        intent = getIntent();
        // The "sum" extra is shown as the report title in biaoti.
        sum = intent.getStringExtra("sum");

        //标题
        jubaotitle = intent.getStringExtra("title");
        zhuti.setText(jubaotitle);

        //被举报人
        member_id = intent.getStringExtra("member_id");
        member_name = intent.getStringExtra("member_name");
        beijubao.setText(member_name);

        //举报人
        jubaoren.setText(myuserName);

        dateline = intent.getStringExtra("dateline");
        // dateline is expected to be seconds as a decimal string; appending "000" turns it into
        // milliseconds, for example "1500000000" becomes 1500000000000. A missing extra gives
        // "null000", and that or any non-numeric text makes parseLong throw.
        Date data = new Date(Long.parseLong(dateline + "000"));
        // Month, day and time only, with no year, in the device's default time zone.
        SimpleDateFormat sim = new SimpleDateFormat("MM-dd HH:mm:ss");
        String time = sim.format(data);
        jubaotime.setText(time);
        // The "content" extra is stored in pic and sent as jcontent; the picture URL comes from
        // the "pic" extra.
        pic = intent.getStringExtra("content");
        picurl = intent.getStringExtra("pic");
        ImageLoader.getInstance().displayImage(picurl, contentima);

        biaoti.setText(sum);

        parems.put("juserid", userId);
        parems.put("jitemid", member_id);
        // The report type is always sent as "2".
        parems.put("jtype", "2");

        back= (ImageView) findViewById(R.id.basegeren_top_back);
        title= (TextView) findViewById(R.id.basegeren_top_title);
        title.setText("视频举报详情");
        back.setOnClickListener(this);

        tijiaobutton.setOnClickListener(this);
        checkBox0.setOnCheckedChangeListener(this);
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);
        checkBox6.setOnCheckedChangeListener(this);
        checkBox7.setOnCheckedChangeListener(this);
        checkBox8.setOnCheckedChangeListener(this);


        // file is still null here, so the list starts with a single null entry.
        files = new ArrayList<>();
        files.add(file);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basegeren_top_back:
                finish();
                break;
            case R.id.tijioa_button:
                // Taps with picState 0 start the fetch. Taps with picState 1 are ignored while the
                // fetch runs. Only picState 2 reaches the upload below.
                if (picState != 2) {
                    if (picState == 0) {
                        picState = 1;
                        // The handler is passed in so that its messages 1 and 2 can trigger the
                        // second pass.
                        ImgAsy ima = new ImgAsy(handler, this);
                        ima.execute(picurl);
                    }
                    break;
                }
                // drop the trailing comma after the selected reasons
                String reasons = jubaoString.toString();
                if (jubaoString != null && jubaoString.length() > 0) {
                    reasons = reasons.substring(0, reasons.length() - 1);
                }
                parems.put("jtypetitle", reasons);
                parems.put("jcontent", pic);
                parems.put("jitemtitle", jubaotitle);
                // The free-text description typed by the user goes out as jitemcontent.
                parems.put("jitemcontent", jubaoneirong.getText().toString());
                VideoFileUploadUtil.upHeadLoad("http://www.video-site.example//mobile/index.php?act=dragon_public&op=addjubao", files, parems, VideojubaoActivity.this, new VideoFileUploadUtil.IUploadCallback() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String str = new String(responseBody, "GB2312");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Only status 200 shows the success toast and closes the screen; any other
                        // status leaves it open.
                        if (statusCode == 200) {
                            Toast.makeText(VideojubaoActivity.this, "举报成功...", Toast.LENGTH_SHORT).show();

                            finish();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                });

                break;


        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A new check appends its label, so reasons keep the order in which they were checked.
        if (buttonView.isChecked()) {
            switch (buttonView.getId()) {
                case R.id.diyixuan0:
                    jubaoString.append(textView0.getText() + ",");
                    break;
                case R.id.diyixuan1:
                    jubaoString.append(textView1.getText() + ",");
                    break;
                case R.id.diyixuan2:
                    jubaoString.append(textView2.getText() + ",");
                    break;
                case R.id.diyixuan3:
                    jubaoString.append(textView3.getText() + ",");
                    break;
                case R.id.diyixuan4:
                    jubaoString.append(textView4.getText() + ",");
                    break;
                case R.id.diyixuan5:
                    jubaoString.append(textView5.getText() + ",");
                    break;
                case R.id.diyixuan6:
                    jubaoString.append(textView6.getText() + ",");
                    break;
                case R.id.diyixuan7:
                    jubaoString.append(textView7.getText() + ",");
                    break;
                case R.id.diyixuan8:
                    jubaoString.append(textView8.getText() + ",");
                    break;

            }

        } else {
            // Unchecking rebuilds the string from every box still checked, in box order. For
            // example, checking box 3 and then box 1 gives "t3,t1,", and then unchecking box 3
            // gives "t1,".
            jubaoString.setLength(0);
            CheckBox[] boxes = {checkBox0, checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8};
            TextView[] labels = {textView0, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8};
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i].isChecked()) {
                    jubaoString.append(labels[i].getText() + ",");
                }
            }
        }
    }
}
