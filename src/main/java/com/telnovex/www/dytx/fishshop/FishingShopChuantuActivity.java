/*
 * Shows a shop screen with a text box, one photo slot and several buttons, three of which only
 * show a feature-in-development toast. Tapping the text view opens the soft keyboard on the edit
 * text through openKeybord. The photo slot opens PhotoSelectorActivity with request code 0, and
 * onActivityResult appends the returned paths to pathslist and previews the first one.
 */
package com.telnovex.www.dytx.fishshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 渔具店 上传图片
 */

public class FishingShopChuantuActivity extends Activity implements View.OnClickListener {

    private String Tag = "FishShopChuantuActivity";
    private ImageView reback;//顶部返回按钮
    private TextView title;//顶部标题栏
    private EditText inputEt;//输入键盘
    private TextView inputTv;//点击编辑键盘
    private RelativeLayout addpic;//添加图片
    private LinearLayout addbiaoqing;//添加表情包
    private LinearLayout adddongtaibiaoqing;//添加动态表情包
    private RelativeLayout tijiao;//提交按钮
    private ImageView im1;//第一张图片
    private ImageView im1Close;//删选第一章图片
    private TextView text1;//添加图片提示文字

    /**
     * Grows by every path that each picker result returns; no code on this screen removes entries.
     */
    private List<String> pathslist =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishing_shop_chuantu);

        // All views are found before any listener is set, and each clickable one sends its taps to
        // onClick in this class.
        reback = findViewById(R.id.base_top_back);
        title = findViewById(R.id.base_top_title);
        title.setText("渔具店详情");
        inputEt = findViewById(R.id.fishshop_input_et);
        inputTv = findViewById(R.id.fishshop_input_tv);
        addpic = findViewById(R.id.fishshop_im1_view);//点击可以添加一张图片
        addbiaoqing = findViewById(R.id.fishshop_biaoqing_touch);
        adddongtaibiaoqing = findViewById(R.id.fishshop_dongtaibiaoqing_touch);
        tijiao = findViewById(R.id.fishshop_chuantu_tijiao_touch);//提交
        im1 = findViewById(R.id.fishshop_im1);
        im1Close = findViewById(R.id.fishshop_im1_close);
        text1 = findViewById(R.id.fishshop_text1);

        reback.setOnClickListener(this);
        inputTv.setOnClickListener(this);
        addpic.setOnClickListener(this);
        addbiaoqing.setOnClickListener(this);
        adddongtaibiaoqing.setOnClickListener(this);
        tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
            // The text view acts as the trigger for typing: the keyboard is opened for inputEt,
            // not for the text view itself.
            case R.id.fishshop_input_tv:
                Log.e(Tag,"点击textView");
                openKeybord(inputEt, getApplicationContext());
                break;
            case R.id.fishshop_im1_view:
                Intent intent = new Intent(this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The picker is asked for at most one photo, and request code 0 is the only one
                // onActivityResult handles.
                intent.putExtra("limit", 1);
                startActivityForResult(intent,0);
                break;
            case R.id.fishshop_biaoqing_touch:
                Toast.makeText(getApplicationContext(),"功能正在开发中",Toast.LENGTH_SHORT).show();
                break;
            case R.id.fishshop_dongtaibiaoqing_touch:
                Toast.makeText(getApplicationContext(),"功能正在开发中",Toast.LENGTH_SHORT).show();
                break;
            // The submit button shows the same toast as the two emoji buttons.
            case R.id.fishshop_chuantu_tijiao_touch:
                Toast.makeText(getApplicationContext(),"功能正在开发中",Toast.LENGTH_SHORT).show();
                break;
        }
    }
    //打开输入软键盘
    public static void openKeybord(EditText mEditText, Context mContext) {
        // Needs only a context for the system input method service, so the caller passes the
        // application context; the keyboard is requested for mEditText and then toggled with
        // SHOW_FORCED and HIDE_IMPLICIT_ONLY.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(Tag,"返回类型:"+requestCode);
        // Only request code 0 is handled and the result code is not checked; a null data intent
        // leaves the preview and pathslist unchanged.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // Expects a serializable list of path strings under photos with at least one
                    // entry, since index 0 is read below.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i =0;i<paths.size();i++){
                        pathslist.add(paths.get(i));
                    }
                    Log.e(Tag,"数量："+paths.size()+"   获得路径："+paths.get(0).toString());
                    // The preview shows the first path of this result, then the close icon appears
                    // and the hint text hides while keeping its space, as INVISIBLE does.
                    im1.setImageBitmap(BitmapFactory.decodeFile(paths.get(0)));
                    im1Close.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.INVISIBLE);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
