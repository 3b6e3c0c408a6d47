/*
 * Lets the user change the birthday on the member profile. initData reads the profile from the
 * "userinfo" extra, splits a "year-month-day" value into Year, Month and Day, and builds a
 * DatePickerDialog seeded from them. Tapping the birthday text opens the dialog, whose listener
 * rewrites currentBirthday and the shown text. The commit button posts member_id and birthday to
 * the profile-modify endpoint; a "success" state broadcasts "personal_info" and closes the screen.
 * initData writes to birthdayTv, so initView has to run before it.
 */
package com.telnovex.www.dytx.activity.personal.personalinfo;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * Edits the member birthday. It shows the stored value, lets the user pick a date, and posts the
 * picked or stored date as "birthday".
 */
public class PersonalInfoModifyBirthdayActivity extends MyBaseActivity implements View.OnClickListener{

    private TextView birthdayTv;
    private PersonalInfoBean.PersonalInfoData personalInfoData;
    private DatePickerDialog dialog;

    /**
     * Picker seed used when the stored birthday is null or has no dash. Month is kept one-based
     * here and converted where the dialog is built.
     */
    private int Year = 1991;
    private int Month = 1;
    private int Day = 1;
    /**
     * The value sent on commit. It stays null when the profile has no birthday, and the commit
     * then falls back to the text view.
     */
    private String currentBirthday;

    @Override
    public View initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(
                R.layout.fragment_personal_info_modify_birthday, null);
        ((TextView) view.findViewById(R.id.base_top_title))
                .setText(R.string.personal_info_verify_title_birthday);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.personal_info_modify_birthday_commit).setOnClickListener(this);
        birthdayTv = (TextView) view.findViewById(R.id.personal_info_modify_birthday_tv);
        birthdayTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personalInfoData= (PersonalInfoBean.PersonalInfoData) getIntent().getSerializableExtra("userinfo");

        //创建确认日期框
        if(personalInfoData.member_birthday!=null){
            String birthday=personalInfoData.member_birthday;
            currentBirthday=birthday;
            birthdayTv.setText(currentBirthday);
            // A stored value without a dash is still kept in currentBirthday and sent on commit;
            // only the shown text changes to the prompt.
            if(currentBirthday.contains("-")){
                // Expects three dash-separated numbers; for example, "1990-05-07" gives Year 1990,
                // Month 5 and Day 7.
                String s[]=birthday.split("-");
                Year=Integer.valueOf(s[0]);
                Month=Integer.valueOf(s[1]);
                Day=Integer.valueOf(s[2]);
            }else{
                birthdayTv.setText("点击设置出生日期");
            }
        }


        DatePickerDialog.OnDateSetListener listener =new DatePickerDialog.OnDateSetListener(){

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Year=year;
                // The picker counts months from 0, so May arrives as 4 and is stored as 5. The
                // text is built without zero padding, so 9 May 2000 becomes "2000-5-9".
                Month=monthOfYear+1;
                Day=dayOfMonth;
                currentBirthday =Year+"-"+Month+"-"+Day;
                birthdayTv.setText(currentBirthday);
            }
        };
        // Converts back to the picker's zero-based month, so a stored Month of 5 opens the dialog
        // on May.
        dialog = new DatePickerDialog(this,listener,Year,Month-1,Day);
        // A touch outside does not dismiss the dialog; it closes only through its own buttons or
        // back.
        dialog.setCanceledOnTouchOutside(false);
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
            case R.id.personal_info_modify_birthday_commit:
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
                                    // contentEquals needs the exact text "success". On any other
                                    // state the screen stays open with the server message, so the
                                    // user can pick again and resend.
                                    if (response.state.contentEquals("success")) {
                                        PersonalInfoModifyBirthdayActivity.this
                                                .sendRefreshBroadcast("personal_info");
                                        Toast.makeText(context,
                                                response.data.meg,
                                                Toast.LENGTH_LONG).show();
                                        PersonalInfoModifyBirthdayActivity.this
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
                            new OkHttpClientManager.Param("birthday",
                                    currentBirthday != null ? currentBirthday
                                            : birthdayTv.getText().toString())
                    );
                } else {
                    Toast.makeText(context,
                            getResources().getString(R.string.net_failed),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.personal_info_modify_birthday_tv:
                dialog.show();
            default:break;
        }
    }

}
