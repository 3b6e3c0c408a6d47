/*
 * Composes a reply to a comment and posts it. onCreate reads the parent comment's fields into
 * maps, and the reply target into aid, reply_replyid and reply_id, taking member_id from
 * CommonUtils as the current user. Pressing the send button or releasing the Enter key hides the
 * keyboard, shows the dialog, fills map with the typed text and target fields, and runs
 * PostPinglunhuifuAsy against VIDEO_FABUPINGLUN. The task receives both maps, the dialog and this
 * activity.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.Map;
import java.util.TreeMap;

public class HuifupinglunActivity extends Activity implements View.OnClickListener {

    private TextView fasong;
    /**
     * Parent comment fields from the intent, kept sorted by key in a TreeMap; filled once in
     * onCreate and passed unchanged with every send.
     */
    private Map<String, String> maps;
    /**
     * Post parameters for a reply; the same instance is reused for every send, and because the
     * keys never change, each send overwrites the previous values instead of adding entries.
     */
    private Map<String,Object> map;
    private Intent intent;
    private String id;
    private String pid;
    private String puserid;
    private String uname;
    private String time;
    private String uimage;
    private String content;

    private String aid;
    private String member_id;
    private String reply_replyid;
    private String reply_id;
    private EditText gethuifu;
    private DrawableDialog dialog;
    private ImageButton back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huifupinglun);
        gethuifu=(EditText)findViewById(R.id.gethfPinglun);

        dialog = new DrawableDialog(HuifupinglunActivity.this);
        intent = getIntent();
        id = intent.getStringExtra("id");
        pid = intent.getStringExtra("pid");
        puserid = intent.getStringExtra("puserid");
        uname = intent.getStringExtra("uname");
        time = intent.getStringExtra("time");
        uimage = intent.getStringExtra("uimage");
        content = intent.getStringExtra("content");
        maps = new TreeMap<>();
        maps.put("id", id);
        maps.put("pid", pid);
        maps.put("puserid", puserid);
        maps.put("uname", uname);
        maps.put("time", time);
        maps.put("uimage", uimage);
        maps.put("content", content);
        aid = intent.getStringExtra("aid");
        // The poster is the signed-in user from CommonUtils, not a value from the intent; the
        // target member comes from "mmid" and the replied-to id from "hfid".
        member_id = CommonUtils.getUserId(this);
        reply_replyid = intent.getStringExtra("mmid");
        reply_id = intent.getStringExtra("hfid");
        Log.e("info","------------------------puserid------>"+aid+"----"+member_id+"----"+reply_replyid+"--"+reply_id);
        map=new TreeMap<>();

        fasong=(TextView)findViewById(R.id.basegeren_top_fasong);
        back=(ImageButton) findViewById(R.id.basegeren_top_back1);
        title=(TextView)findViewById(R.id.basegeren_top_title1);

        title.setText("回复详情");
        back.setOnClickListener(this);
        fasong.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.basegeren_top_back1:
                finish();
                break;
            case R.id.basegeren_top_fasong:
                dialog.show();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                if (imm.isActive()) {
                    // 如果开启
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                    // 关闭软键盘
                }
                // The text is read at send time, so an empty field is posted as an empty string.
                String content = gethuifu.getText().toString();
                map.put("article_id",aid);
                map.put("member_id",member_id);
                map.put("themc_content",content);
                map.put("hfuserid",reply_replyid);
                map.put("hfID",reply_id);
                PostPinglunhuifuAsy postpinglunAsy = new PostPinglunhuifuAsy(HuifupinglunActivity.this, map, maps, dialog,HuifupinglunActivity.this);
                postpinglunAsy.execute(NetworkConstant.VIDEO_FABUPINGLUN);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of Enter triggers a send, so a single press posts once; the event is
        // still passed to super for normal dispatch afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//修改回车键功能
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            if (imm.isActive()) {
                // 如果开启
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
                // 关闭软键盘
            }
            String content = gethuifu.getText().toString();
            dialog.show();
            map.put("article_id",aid);
            map.put("member_id",member_id);
            map.put("themc_content",content);
            map.put("hfuserid",reply_replyid);
            map.put("hfID",reply_id);
            PostPinglunhuifuAsy postpinglunAsy = new PostPinglunhuifuAsy(HuifupinglunActivity.this, map, maps, dialog,HuifupinglunActivity.this);
            postpinglunAsy.execute(NetworkConstant.VIDEO_FABUPINGLUN);
        }
        return super.dispatchKeyEvent(event);
    }
}
