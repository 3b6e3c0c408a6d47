/*
 * Collects a user's real name, phone number, 18-character ID number and one ID photo, then uploads
 * them for real-name verification. onCreate wires the views and shows a reminder dialog. onClick
 * sends the photo tile to the picker, the agreement text to a web page and the submit bar to
 * pushData. onActivityResult stores the chosen photo's path and shows it as a preview. pushData
 * checks the inputs in order, posts them through FileUploadUtil, and on a "200" code records the
 * verification in shared preferences and offers a dialog that closes the screen.
 */
package com.telnovex.www.dytx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.secondhand.FileUploadUtil;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证界面
 */

public class RealNameActivity extends Activity implements View.OnClickListener {
    private String Tag ="RealNameActivity";
    private RequestQueue requestQueue;

    private ImageView agreeIm;
    private ImageView shenIm;
    private EditText name;
    private EditText phone;
    private EditText shen;
    private TextView xieyi;
    private TextView addImTextView;
    private LinearLayout push;
    /**
     * File path of the chosen ID photo; null until onActivityResult sets it, and pushData refuses
     * to submit while it is null or empty.
     */
    private String path;

    /**
     * Starts as true to match the checked image; each tap on agreeIm flips both this flag and the
     * image, and pushData blocks submission while it is false.
     */
    private boolean agreeXieyi = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        TextView tv = (TextView) this.findViewById(R.id.base_top_title);
        tv.setText("实名认证");
        ImageView mImageView = (ImageView) findViewById(R.id.base_top_back);
        mImageView.setOnClickListener(this);
        name = (EditText) this.findViewById(R.id.real_name_name);
        phone = (EditText) this.findViewById(R.id.real_name_phone);
        shen = (EditText) this.findViewById(R.id.real_name_shen_number);
        agreeIm= (ImageView) this.findViewById(R.id.agree_im);
        shenIm= (ImageView) this.findViewById(R.id.real_name_shen_im);
        xieyi=(TextView) this.findViewById(R.id.agree_text);
        push= (LinearLayout) this.findViewById(R.id.real_name_push);
        addImTextView= (TextView) this.findViewById(R.id.ershou_fabu_text1);

        // Type 0, so either button only dismisses the dialog and the user stays on the form.
        showTip("请确保输入的是您的真实信息","取消","确定",0);

        shenIm.setOnClickListener(this);
        push.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        agreeIm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.real_name_shen_im:
                // Asks the picker for at most one image; the result returns under request code 0
                // and is read in onActivityResult.
                Intent intent = new Intent(this, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("limit",1);
                startActivityForResult(intent,0);
                break;
            case R.id.agree_im:
                if(agreeXieyi){
                    agreeIm.setImageResource(R.drawable.ershou_xieyi_no);
                    agreeXieyi=false;
                }else {
                    agreeIm.setImageResource(R.drawable.ershou_xieyi_ok);
                    agreeXieyi=true;
                }
                break;
            case R.id.agree_text:
                Intent intent1=new Intent(RealNameActivity.this,WebActivity.class);
                // The agreement page is also started with request code 0, so it returns through
                // the same onActivityResult branch as the photo picker.
                intent1.putExtra("url",NetworkConstant.SERVERXIEYI+"1955");
                intent1.putExtra("title","实名认证协议");
                startActivityForResult(intent1,0);
                break;
            case R.id.real_name_push:
                pushData();

        }

    }

    //Alert对话框
    private void showTip(String title,String cancle,String sure,final int type){
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel=(TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure=(TextView)layoutView.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(cancle);
        bt_sure.setText(sure);
        bt_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(type==1){
                    finish();
                }
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(type==1){
                    finish();
                }
            }
        });
    }


    /**
     * 校验输入后上传实名认证信息及身份证照片
     */
    public void pushData(){
        // Checks run in a fixed order (name, phone, ID length, photo, agreement) and the first
        // failure shows a toast and returns before anything is sent.
        String names = name.getText().toString();
        if("".equals(names)||names==null){
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        String live = phone.getText().toString();
        if("".equals(live)||live==null){
            Toast.makeText(this,"电话号码不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        String shenNum=shen.getText().toString();
        // An ID number passes only when it is exactly 18 characters long; its content is not
        // otherwise checked.
        if("".equals(names)||names==null||shenNum.length()!=18){
            Toast.makeText(this,"身份证号不能为空或长度不对",Toast.LENGTH_LONG).show();
            return;
        }
        if("".equals(path)||path ==null){
            Toast.makeText(this,"请上传您本人的身份证照片",Toast.LENGTH_LONG).show();
            return;
        }
        if(!agreeXieyi){
            Toast.makeText(this,"请阅读并同意服务协议",Toast.LENGTH_LONG).show();
            return;
        }

        String url = NetworkConstant.REALNAME;
        // The posted fields are the login token under "key", the ID number and the real name; the
        // photo goes separately as the file list.
        Map<String,Object>map=new HashMap<>();
        map.put("key", CommonUtils.getToken(this));
        map.put("idcard",shenNum);
        map.put("true_name",names);
        List<Uri> list=new ArrayList<>();
        list.add(Uri.parse(path));
        // The progress dialog is dismissed in both callbacks, after the JSON handling on success
        // and at once on failure.
        final DrawableDialog dialog=new DrawableDialog(this);
        dialog.setMessage("提交中...");
        dialog.show();
        FileUploadUtil.upload(url, list, this, map, new FileUploadUtil.IUploadCallback() {
            @Override
            public void onSuccess(String string) {
                Log.e(Tag,"返回:"+string);
                JSONObject json= null;
                try {
                    json = new JSONObject(string);
                    // Missing "msg" or "code", or a body that is not JSON, throws JSONException
                    // and falls to the generic failure toast; the server's msg is shown whatever
                    // the code is.
                    String msg=json.getString("msg");
                    String code =json.getString("code");
                    Toast.makeText(RealNameActivity.this,msg,Toast.LENGTH_LONG).show();
                    // Only the exact string "200" counts as success; then the closing dialog (type
                    // 1) appears and "idcard" is saved as "1".
                    if(code.equals("200")){
                        showTip("实名认证成功！","取消","确定",1);
                        SharedPreferencesUtil.saveStringData(getApplicationContext(), "idcard", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RealNameActivity.this,"提交失败，请检查信息的准确性！",Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(String string) {
                dialog.dismiss();
                Toast.makeText(RealNameActivity.this,"提交失败，请检查信息的准确性！",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0:
                // A null result (for example, cancelling) leaves the earlier photo and path in
                // place; otherwise the first entry of the "photos" list becomes both the upload
                // path and the preview.
                if(data!=null){
                    Bundle bundle=data.getExtras();
                    List<String> photos = (List<String>) bundle.getSerializable("photos");
                    path = photos.get(0);
                    Bitmap bm2 = BitmapFactory.decodeFile(photos.get(0));
                    shenIm.setImageBitmap(bm2);
                    // Hides the add-photo hint once a preview is showing.
                    addImTextView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
