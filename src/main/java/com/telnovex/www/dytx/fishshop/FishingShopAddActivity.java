/*
 * Collects the details of a new fishing-tackle shop and sends them, with one photo, through
 * FileUploadUtil. onCreate finds the views, wires the click handlers, then fills a label grid and
 * listens to an identity radio group, and taps on these store the choice in xingzhi and shenfen.
 * The photo button opens PhotoSelectorActivity with request code 0, and onActivityResult appends
 * the returned paths to pathslist and previews the first one. The submit button runs postData,
 * which reads the text fields, checks each required value in a fixed order and, once all pass,
 * shows a progress dialog and starts the upload.
 */
package com.telnovex.www.dytx.fishshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.secondhand.FileUploadUtil;
import com.telnovex.www.dytx.ui.DrawableDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FishingShopAddActivity extends Activity implements View.OnClickListener {
    private String Tag = "FishingShopAddActivity";
    private ImageView reback;//顶部返回按钮
    private TextView title;//顶部标题
    private EditText msginput;//发帖内容
    private RelativeLayout addpic;//添加图片
    private ImageView im1;//第一张图片
    private ImageView im1Close;//删选第一章图片
    private TextView text1;//添加图片提示文字

    /**
     * Holds only the latest picker result and is replaced on each return, while pathslist keeps
     * every path.
     */
    private List<String> paths;//返回的图片地址--集合
    /**
     * The grid shows these five labels four times over, giving 5 × 4 = 20 cells. A tap changes
     * the look of a cell and sets xingzhi to its label.
     */
    private String[] lab={"渔具","鱼饲料","钓竿","二手渔具","鱼缸"};//标签 重复四遍显示
    private GridView gridView;//GridView标签
    private RelativeLayout shenqing;//申请
    private RelativeLayout tijiao;//提交申请
    /**
     * Every path the picker returns is appended here and never removed. postData uploads the
     * last one kept, which is the photo shown in the preview.
     */
    private List<String> pathslist =new ArrayList<>();
    private RadioGroup shenfenRadiogroup;
    private EditText name,adree,adreemsg,phone,msg;
    /**
     * Stays 0 until one of the two radio buttons is checked, and postData refuses to submit while
     * it is 0; it is sent as an Integer in the form map.
     */
    private int shenfen = 0;//1老板  2小二
    /**
     * Starts as "", which the check in postData rejects. A tap on a grid label sets it to that
     * label.
     */
    private String xingzhi="";//用户选择的性质

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishing_shop_add);
        initView();
        initEvent();

        // Builds 20 rows in order, so the row at position p holds lab[p % 5]; ItemImage is the
        // empty string in every row.
        List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
        for (int j=0;j<4;j++){
            for (int i = 0; i < lab.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ItemImage", "");
                map.put("ItemText", lab[i]);
                list1.add(map);
            }
        }

        // Only the two listed button ids change shenfen; any other checked id leaves its previous
        // value.
        shenfenRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e(Tag,"");
                switch (checkedId){
                    case R.id.fishshop_shenfen_boss:
                        Log.e(Tag,"boss");
                        shenfen = 1;
                        break;
                    case R.id.fishshop_shenfen_xiaoer:
                        Log.e(Tag,"xiaoer");
                        shenfen = 2;
                        break;
                }
            }
        });

        // Keys are matched to views by position, ItemImage to R.id.text1 and ItemText to
        // R.id.text2, so the label appears in each cell's second text view.
        SimpleAdapter simple = new SimpleAdapter(FishingShopAddActivity.this, list1,
                R.layout.fishingshop_add_lab, new String[] { "ItemImage",
                "ItemText" }, new int[] {  R.id.text1,R.id.text2 });
        gridView.setAdapter(simple);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(Tag,""+position);//点击标签 改变标签背景
                // Position maps back to a label by modulo; for example position 12 gives 12 % 5 =
                // 2, which is 钓竿, the same label as position 2.
                xingzhi = lab[position % lab.length];
                // Only the tapped cell's background is changed; if loading the drawable throws,
                // the error is logged and the chosen label is still kept, since xingzhi was set
                // first.
                try{
                    view.setBackgroundDrawable(getApplication().getResources().getDrawable(R.drawable.tools_yuanjiao_fabunew));
                }catch (Exception e1){
                    Log.e(Tag,"报错");
                }
            }
        });
    }
    /**
     * Must run before initEvent and before the grid and radio group are set up in onCreate, since
     * those use the fields found here.
     */
    private void initView() {
        //初始化控件
        reback = findViewById(R.id.base_top_back);
        title = findViewById(R.id.base_top_title);
        msginput = findViewById(R.id.fishshop_add_msg_et);//点击可以输入填写内容
        addpic = findViewById(R.id.fishshop_add_fabu_im1_view);//点击可以添加一张图片
        im1 = findViewById(R.id.fishshop_add_im1);
        im1Close = findViewById(R.id.fishshop_add_im1_close);
        text1 = findViewById(R.id.fishshop_add_fabu_text1);
        gridView = findViewById(R.id.fishshop_add_gridview);
        shenqing = findViewById(R.id.fishshop_add_shenqing);
        tijiao = findViewById(R.id.fishshop_add_tijiao);//提交
        shenfenRadiogroup= findViewById(R.id.fishshop_shenfen_rg);
        name = findViewById(R.id.fishshop_add_shopname);
        adree = findViewById(R.id.fishshop_add_adree);
        adreemsg = findViewById(R.id.fishshop_add_adreemsg);
        phone = findViewById(R.id.fishshop_add_phone);
        // msg and msginput are found by the same id, so both refer to the one description field
        // that postData reads.
        msg = findViewById(R.id.fishshop_add_msg_et);

    }
    private void initEvent() {
        title.setText("添加渔具店");
        reback.setOnClickListener(this);//返回按钮
        addpic.setOnClickListener(this);
        shenqing.setOnClickListener(this);//申请
        tijiao.setOnClickListener(this);//提交申请

    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each case matches one of the four views registered
        // in initEvent.
        switch (v.getId()){
            case R.id.base_top_back:
                // Hides the soft keyboard through Applications.closeKeybord before the screen
                // closes.
                Applications.closeKeybord(v,getApplicationContext());
                finish();
                break;
            case R.id.fishshop_add_fabu_im1_view:
                Intent intent = new Intent(this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The picker is asked for at most one photo; request code 0 is the one
                // onActivityResult handles.
                intent.putExtra("limit", 1);
                startActivityForResult(intent,0);
                break;
            case R.id.fishshop_add_shenqing:
                Toast.makeText(getApplication(), "功能正在开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fishshop_add_tijiao:
                postData();
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(Tag,"返回类型:"+requestCode);
        // The result code is not checked; any return with request code 0 and non-null data is
        // treated as a picked photo.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // Expects the extras to hold a serializable list of path strings under photos
                    // with at least one entry, since the log line and the preview read index 0.
                    paths = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i =0;i<paths.size();i++){
                        pathslist.add(paths.get(i));
                    }
                    Log.e(Tag,"数量："+paths.size()+"   获得路径："+paths.get(0).toString());
                    // Decodes the file at full size into the preview image, then swaps the hint
                    // text for the close icon; INVISIBLE keeps the hint's space in the layout.
                    im1.setImageBitmap(BitmapFactory.decodeFile(paths.get(0)));
                    im1Close.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.INVISIBLE);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //提交
    private void postData() {
        // The checks below run top to bottom and stop at the first failure with a toast, so a form
        // with no photo and no name only reports the photo; the upload starts only when all eight
        // pass.
        String namestr =name.getText().toString();
        String adreestr =adree.getText().toString();
        String adreemsgstr=adreemsg.getText().toString();
        String phonestr=phone.getText().toString();
        String msgstr =msg.getText().toString();

        if (pathslist.size()<1){
            Toast.makeText(getApplicationContext(),"请选择图片",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(namestr.equals("")){
            Toast.makeText(getApplicationContext(),"请输入名称",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(adreestr.equals("")){
            Toast.makeText(getApplicationContext(),"请输入区域",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(adreemsgstr.equals("")){
            Toast.makeText(getApplicationContext(),"请输入详细地址",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(shenfen == 0){
            Toast.makeText(getApplicationContext(),"请选择身份",Toast.LENGTH_SHORT).show();
            return;
        }else if(phonestr.equals("")){
            Toast.makeText(getApplicationContext(),"请输入联系电话",Toast.LENGTH_SHORT).show();
            return;
        }else if(msgstr.equals("")){
            Toast.makeText(getApplicationContext(),"请输入描述",Toast.LENGTH_SHORT).show();
            return;
        }else if(xingzhi.equals("")){
            Toast.makeText(getApplicationContext(),"请选择性质",Toast.LENGTH_SHORT).show();
            return;
        }
        String url ="";
        // The dialog is shown before the upload call and dismissed in both callbacks, so it stays
        // up until FileUploadUtil reports back.
        final DrawableDialog dialog = new DrawableDialog(FishingShopAddActivity.this);
        dialog.setMessage("提交中...");
        dialog.show();
        // Only the latest stored path is sent, parsed as a Uri, even though pathslist can hold
        // more.
        List<Uri> list = new ArrayList<Uri>();
        list.add(Uri.parse(pathslist.get(pathslist.size() - 1)));
        // Form values travel alongside the file; shenfen goes in as 1 or 2, since 0 was rejected
        // above.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", namestr);
        map.put("adree",adreestr);
        map.put("adreemsg", adreemsgstr);
        map.put("phone", phonestr);
        map.put("msg",msgstr);
        map.put("shenfen",shenfen);
        map.put("xingzhi",xingzhi);
        // 使用FileUploadUtil上传图片和表单
        FileUploadUtil.upload(url, list, this, map,new FileUploadUtil.IUploadCallback() {

            @Override
            public void onSuccess(String response) {
                // On success the toast is shown and the screen finishes, with the dialog dismissed
                // right after finish is called.
                Toast.makeText(FishingShopAddActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                finish();
                dialog.dismiss();
            }

            @Override
            public void onFailure(String error) {
                // On failure the dialog closes and the screen stays open with all entered values,
                // so the user can submit again.
                dialog.dismiss();
                Toast.makeText(FishingShopAddActivity.this, "!提交失败，请重新上传", Toast.LENGTH_LONG).show();
            }
        });
    }
}
