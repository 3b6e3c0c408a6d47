/*
 * Changes the member's gender. The three radio buttons map to the codes "1" male, "2" female and
 * "3" secret, and initData checks the button that matches member_sex from the "userinfo" extra.
 * The commit button posts the checked code as member_sex together with member_id. A "success"
 * reply broadcasts a "personal_info" refresh, shows the server message and closes the screen; any
 * other reply shows the message and keeps the screen open.
 */
package com.telnovex.www.dytx.activity.personal.personalinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class PersonalInfoModifyGenderActivity extends MyBaseActivity implements View.OnClickListener {

	private RadioButton male;
	private RadioButton famale;
	private RadioButton secret;
	private PersonalInfoBean.PersonalInfoData personalInfoData;

	@Override
	public View initView() {
		view = inflater.inflate(
				R.layout.fragment_personal_info_modify_gender, null);
		((TextView) view.findViewById(R.id.base_top_title))
				.setText(R.string.personal_info_verify_title_gender);
		view.findViewById(R.id.base_top_back).setOnClickListener(this);
		view.findViewById(R.id.personal_info_modify_gender_commit).setOnClickListener(this);
		male = (RadioButton) view.findViewById(R.id.personal_info_modify_gender_male);
		famale = (RadioButton) view.findViewById(R.id.personal_info_modify_gender_famale);
		secret = (RadioButton) view.findViewById(R.id.personal_info_modify_gender_secret);
		// Male is preselected; initData checks the stored gender instead when it is female or
		// secret, so committing without a change sends the stored code.
		male.setChecked(true);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		personalInfoData= (PersonalInfoBean.PersonalInfoData) getIntent().getSerializableExtra("userinfo");
		// Only "2" and "3" change the selection; null data, a missing value or "1" leave male
		// checked.
		if (personalInfoData != null && "2".equals(personalInfoData.member_sex))
			famale.setChecked(true);
		else if (personalInfoData != null && "3".equals(personalInfoData.member_sex))
			secret.setChecked(true);
	}

	@Override
	public void doRefresh(String refreshName) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.base_top_back:
				this.finish();
				break;
			case R.id.personal_info_modify_gender_commit:
				// The code is read from the buttons when commit is pressed; it stays an empty
				// string only if none of the three is checked.
				String genderString = "";
				if (male.isChecked())
					genderString = "1";
				else if (famale.isChecked())
					genderString = "2";
				else if (secret.isChecked())
					genderString = "3";
				// Without network info nothing is posted, and the net_failed string is shown
				// instead.
				if (NetUtils.hasNetInfo(context)) {
					OkHttpClientManager.postAsyn(
							NetworkConstant.REQ_PERSONAL_INFO_MODIFY,
							new OkHttpClientManager.ResultCallback<CommonBean>() {
								@Override
								public void onError(Request request,
													Exception e) {
									Toast.makeText(context,
											Log.getStackTraceString(e),
											Toast.LENGTH_LONG).show();
									Log.getStackTraceString(e);
								}

								@Override
								public void onResponse(CommonBean response) {
									// The refresh broadcast goes out before finish, and only on
									// the exact state "success".
									if (response.state.contentEquals("success")) {
										Log.e("zlj", Applications.getGson().toJson(response));
										PersonalInfoModifyGenderActivity.this
												.sendRefreshBroadcast("personal_info");
										Toast.makeText(context,
												response.data.meg,
												Toast.LENGTH_LONG).show();
										PersonalInfoModifyGenderActivity.this
												.finish();
									} else {
										Toast.makeText(context,
												response.data.meg,
												Toast.LENGTH_LONG).show();
									}
								}
							},
							new OkHttpClientManager.Param("member_id",
									CommonUtils.getUserId(context)),
							new OkHttpClientManager.Param("member_sex",
									genderString)
					);
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.net_failed),
							Toast.LENGTH_LONG).show();
				}
				break;
			default:break;
		}
	}

}
