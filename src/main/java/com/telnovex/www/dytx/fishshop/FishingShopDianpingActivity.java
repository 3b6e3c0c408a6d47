/*
 * Lets the user rate a shop with five star images and write a text review with one photo. Tapping
 * star n lights stars 1 to n, darkens the rest and writes a score of 2 × n points into fenshutv;
 * the score is kept only in that text. Tapping the text view opens the keyboard on the edit text,
 * and the photo slot opens PhotoSelectorActivity with request code 0, whose result
 * onActivityResult appends to pathslist and previews. The emoji and submit buttons only show a
 * toast.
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

public class FishingShopDianpingActivity extends Activity implements View.OnClickListener {
    /**
     * This tag matches the one on FishingShopChuantuActivity, so log lines from both screens
     * appear under one name.
     */
    private String Tag = "FishShopChuantuActivity";
    private ImageView reback;//顶部返回按钮
    private TextView title;//顶部标题栏

    private EditText inputEt;//输入键盘
    private TextView inputTv;//点击编辑键盘

    private RelativeLayout addpic;//添加图片
    private ImageView im1;//第一张图片
    private ImageView im1Close;//删选第一章图片
    private TextView text1;//添加图片提示文字

    private LinearLayout addbiaoqing;//添加表情包
    private LinearLayout adddongtaibiaoqing;//添加动态表情包
    private RelativeLayout tijiao;//提交按钮

    /**
     * Each star is an ImageView whose drawable is switched between the bright and dark star images
     * on tap.
     */
    private ImageView stars1,stars2,stars3,stars4,stars5;//分数
    /**
     * Shows the score chosen with the stars, which is the only place the score is held.
     */
    private TextView fenshutv;//分数——文字显示

    /**
     * Grows by every path that each picker result returns; no code on this screen removes entries.
     */
    private List<String> pathslist =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishing_shop_dianping);

        reback = findViewById(R.id.base_top_back);
        title = findViewById(R.id.base_top_title);
        title.setText("商家评价");
        stars1 =findViewById(R.id.fishshop_dianping_stars1);
        stars2 =findViewById(R.id.fishshop_dianping_stars2);
        stars3 =findViewById(R.id.fishshop_dianping_stars3);
        stars4 =findViewById(R.id.fishshop_dianping_stars4);
        stars5 =findViewById(R.id.fishshop_dianping_stars5);
        fenshutv =findViewById(R.id.fishshop_dianping_fenshu);
        inputEt = findViewById(R.id.fishshop_input_et);
        inputTv = findViewById(R.id.fishshop_input_tv);
        addpic = findViewById(R.id.fishshop_im1_view);//点击可以添加一张图片
        addbiaoqing = findViewById(R.id.fishshop_biaoqing_touch);
        adddongtaibiaoqing = findViewById(R.id.fishshop_dongtaibiaoqing_touch);
        tijiao = findViewById(R.id.fishshop_dianping_tijiao_touch);//提交
        im1 = findViewById(R.id.fishshop_im1);
        im1Close = findViewById(R.id.fishshop_im1_close);
        text1 = findViewById(R.id.fishshop_text1);

        // All five stars share the one onClick handler, which tells them apart by view id.
        stars1.setOnClickListener(this);
        stars2.setOnClickListener(this);
        stars3.setOnClickListener(this);
        stars4.setOnClickListener(this);
        stars5.setOnClickListener(this);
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
            case R.id.fishshop_input_tv:
                Log.e(Tag,"点击textView");
                // The keyboard is opened for inputEt, not for the tapped text view.
                openKeybord(inputEt, getApplicationContext());
                break;
            case R.id.fishshop_im1_view:
                Intent intent = new Intent(this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The picker is asked for at most one photo, and request code 0 is the one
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


            //点击评价分数
            case R.id.fishshop_dianping_stars1:
                // Every star case sets all five images, not only the tapped one, so the result
                // does not depend on what was lit before; for example tapping the first star after
                // the fourth darkens stars 2 to 4.
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                // The score is written as text at two points per lit star, so one star gives 2分.
                fenshutv.setText("2分");
                break;
            case R.id.fishshop_dianping_stars2:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                // Two lit stars give 2 × 2 = 4 points.
                fenshutv.setText("4分");
                break;
            case R.id.fishshop_dianping_stars3:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                // Three lit stars give 3 × 2 = 6 points.
                fenshutv.setText("6分");
                break;
            case R.id.fishshop_dianping_stars4:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                // Four lit stars give 4 × 2 = 8 points.
                fenshutv.setText("8分");
                break;
            case R.id.fishshop_dianping_stars5:
                stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                stars5.setImageResource(R.drawable.fishingshop_bright_stars);
                // All five lit gives the top score of 5 × 2 = 10 points; every case lights at
                // least the first star, so no tap returns to zero stars.
                fenshutv.setText("10分");
                break;

            case R.id.fishshop_dianping_tijiao_touch:
                // The submit button shows the same toast as the two emoji buttons.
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
