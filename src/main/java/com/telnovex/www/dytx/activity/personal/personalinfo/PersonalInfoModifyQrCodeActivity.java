/*
 * Shows the current user's add-friend QR code. onCreate binds the three views and then calls
 * initView. initView builds a JSON object holding type "add_friend", plus userid and username from
 * CommonUtils, encodes its text into a 300-pixel QR bitmap and places it in the image view. The
 * back button finishes the activity.
 */
package com.telnovex.www.dytx.activity.personal.personalinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.view.zxing.encoding.EncodingHandler;

import org.json.JSONObject;

public class PersonalInfoModifyQrCodeActivity extends Activity implements View.OnClickListener {
	private ImageButton base_top_back;
	private ImageView my_2d_code_img;
	private TextView base_top_title;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_personal_info_modify_qrcode);
		mContext=this;
		base_top_back= (ImageButton) findViewById(R.id.base_top_back);
		my_2d_code_img= (ImageView) findViewById(R.id.my_2d_code_img);
		base_top_title= (TextView) findViewById(R.id.base_top_title);
		// Has to come after the findViewById calls, because initView uses all three fields.
		initView();
	}

	public void initView(){
		base_top_title.setText(R.string.personal_info_verify_title_qrcode);
		base_top_back.setOnClickListener(this);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "add_friend"); // 表示添加好友的二维码类型
			jsonObject.put("userid", CommonUtils.getUserId(mContext)); // 用户id
			jsonObject.put("username", CommonUtils.getUserName(mContext)); // 用户名
			// If building the JSON or encoding throws, the exception is only printed and the image
			// view stays empty.
			Bitmap qrCodeBitmap = EncodingHandler.createQRCode(
					jsonObject.toString(), 300);// 生成二维码
			my_2d_code_img.setImageBitmap(qrCodeBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.base_top_back:
				this.finish();
				break;
			default:break;
		}
	}
}
