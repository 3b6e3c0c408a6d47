/*
 * Lets the user write a comment on one article and post it. The article id and user id come from
 * the "Aid" and "userid" intent extras. A send can start from the send text view or from an Enter
 * key release. Both paths hide the keyboard, put the article id, member id and text into one
 * shared map, and pass it with the loading dialog to PostpinglunAsy, executed against
 * NetworkConstant.VIDEO_FABUPINGLUN.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Context;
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

import java.util.Map;
import java.util.TreeMap;

/**
 * Describe:视频评论activity
 */

public class PinglunActivity extends Activity implements View.OnClickListener {

    private EditText getPinglun;
    private ImageButton returnbt;
    private TextView fasong, gerentitle;

    private String userid;
    private String aid;


    /**
     * Created once in onCreate and reused for every send; each send overwrites the same three
     * keys, and the TreeMap keeps them in sorted key order.
     */
    private Map<String, Object> parems;
    private DrawableDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun2);
        // The dialog is created here but passed to PostpinglunAsy, not shown directly by this
        // activity.
        dialog = new DrawableDialog(PinglunActivity.this);
        Intent intent = getIntent();
        aid = intent.getStringExtra("Aid");
        userid = intent.getStringExtra("userid");
        getPinglun = (EditText) findViewById(R.id.getPinglun);
        returnbt = (ImageButton) findViewById(R.id.basegeren_top_back1);
        gerentitle = (TextView) findViewById(R.id.basegeren_top_title1);
        fasong = (TextView) findViewById(R.id.basegeren_top_fasong);


        gerentitle.setText("评论详情");

        fasong.setOnClickListener(this);
        returnbt.setOnClickListener(this);
        parems = new TreeMap<String, Object>();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basegeren_top_back1:
                finish();
                break;

            case R.id.basegeren_top_fasong:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the window token of the currently focused view
                // before the text is read.
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
                }

                String neirong = getPinglun.getText().toString();
                // The "Aid" extra must hold an integer string; a non-numeric or absent value makes
                // Integer.parseInt throw before anything is sent.
                parems.put("article_id", Integer.parseInt(aid));
                parems.put("member_id", userid);
                parems.put("themc_content", neirong);
                Log.e("info", "---------------------content----->" + neirong);
                // A new task is built for each send, since an AsyncTask instance can be executed
                // only once.
                PostpinglunAsy postpinglunAsy = new PostpinglunAsy(PinglunActivity.this, parems, dialog,PinglunActivity.this);
                postpinglunAsy.execute(NetworkConstant.VIDEO_FABUPINGLUN);
                break;
        }
    }

    //按下回车发送评论
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Action 1 is KeyEvent.ACTION_UP, so a press sends once on release; Enter presses are
        // consumed by returning true, and all other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == 1) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            }

            String neirong = getPinglun.getText().toString();
            parems.put("article_id", Integer.parseInt(aid));
            parems.put("member_id", userid);
            parems.put("themc_content", neirong);
            PostpinglunAsy postpinglunAsy = new PostpinglunAsy(PinglunActivity.this, parems, dialog,PinglunActivity.this);
            postpinglunAsy.execute(NetworkConstant.VIDEO_FABUPINGLUN);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
