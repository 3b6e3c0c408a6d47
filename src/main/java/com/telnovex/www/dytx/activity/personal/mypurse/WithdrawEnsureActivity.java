/*
 * Collects a six-digit payment password on an in-screen keypad, then posts a withdrawal request
 * for the amount passed in by the launching Intent. initView inflates the layout and wires the
 * keypad through initKeyboard. initData then reads the Intent extras and shows the amount, so it
 * relies on moneyTv having been found by initView. Every keypad and back press goes to onClick,
 * which maps the button to a digit or -1 and hands it to changePsd; that method keeps the typed
 * digits in password and masks each one with a dot in the six psd views. When the sixth digit
 * arrives, goWithdraw sends the request and clearPassword resets the input so the next attempt
 * starts empty.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawEnsureActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Log tag for the request URL and the decoded reply in goWithdraw.
     */
    private String Tag = "WithdrawEnsureActivity";

    @Override
    public View initView() {
        // view is assigned before initKeyboard runs, because initKeyboard looks up every keypad
        // view through it.
        view = inflater.inflate(R.layout.fragment_withdraw_ensure, null);

        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.withdraw_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        moneyTv = (TextView) view.findViewById(R.id.withdraw_ensure_money);
        initKeyboard();

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All values come from the starting Intent; money stays the raw string, shown here with a
        // currency sign and sent unchanged as pdc_amount.
        money = getIntent().getStringExtra("money");
        bankName = getIntent().getStringExtra("bankname");
        bankNo = getIntent().getStringExtra("bankno");
        userName = getIntent().getStringExtra("username");
        moneyTv.setText("¥" + money);

        // These two are read again by getParams when the request is built and are sent as
        // alipay_no and alipay_name.
        zfbPhone = getIntent().getStringExtra("zfbPhone");
        zfbName = getIntent().getStringExtra("zfbName");

        Log.e("test", "id  " + CommonUtils.getUserId(context));
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        // Each digit button sets index to its digit and delete sets -1, which changePsd treats as
        // backspace; the field only carries the value into that call.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.keyboard_bt1:
                index = 1;
                changePsd(index);
                break;
            case R.id.keyboard_bt2:
                index = 2;
                changePsd(index);
                break;
            case R.id.keyboard_bt3:
                index = 3;
                changePsd(index);
                break;
            case R.id.keyboard_bt4:
                index = 4;
                changePsd(index);
                break;
            case R.id.keyboard_bt5:
                index = 5;
                changePsd(index);
                break;
            case R.id.keyboard_bt6:
                index = 6;
                changePsd(index);
                break;
            case R.id.keyboard_bt7:
                index = 7;
                changePsd(index);
                break;
            case R.id.keyboard_bt8:
                index = 8;
                changePsd(index);
                break;
            case R.id.keyboard_bt9:
                index = 9;
                changePsd(index);
                break;
            case R.id.keyboard_bt0:
                index = 0;
                changePsd(index);
                break;
            case R.id.keyboard_bt_delete:
                index = -1;
                changePsd(index);
                break;

        }
    }

    /**
     * 元素初始化
     */
    private TextView moneyTv,psd0, psd1, psd2, psd3, psd4, psd5;
    private Button bt0, bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, delete;

    /**
     * 数据初始化
     */
    private int index;
    /**
     * Digits typed so far, from 0 to 6 characters; its length picks which psd view changes next,
     * and starting empty makes the first digit land in psd0.
     */
    private String password = "";
    private String money;

    private String bankName;
    private String bankNo;
    private String userName;

    private String zfbPhone;
    private String zfbName;

    /**
     * Registers this activity as the listener of all eleven keypad buttons, so every press is
     * routed through onClick.
     */
    private void initKeyboard() {
        psd0 = (TextView) view.findViewById(R.id.keyboard_psd0);
        psd1 = (TextView) view.findViewById(R.id.keyboard_psd1);
        psd2 = (TextView) view.findViewById(R.id.keyboard_psd2);
        psd3 = (TextView) view.findViewById(R.id.keyboard_psd3);
        psd4 = (TextView) view.findViewById(R.id.keyboard_psd4);
        psd5 = (TextView) view.findViewById(R.id.keyboard_psd5);

        bt1 = (Button) view.findViewById(R.id.keyboard_bt1);
        bt2 = (Button) view.findViewById(R.id.keyboard_bt2);
        bt3 = (Button) view.findViewById(R.id.keyboard_bt3);
        bt4 = (Button) view.findViewById(R.id.keyboard_bt4);
        bt5 = (Button) view.findViewById(R.id.keyboard_bt5);
        bt6 = (Button) view.findViewById(R.id.keyboard_bt6);
        bt7 = (Button) view.findViewById(R.id.keyboard_bt7);
        bt8 = (Button) view.findViewById(R.id.keyboard_bt8);
        bt9 = (Button) view.findViewById(R.id.keyboard_bt9);
        bt0 = (Button) view.findViewById(R.id.keyboard_bt0);
        delete = (Button) view.findViewById(R.id.keyboard_bt_delete);

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        bt5.setOnClickListener(this);
        bt6.setOnClickListener(this);
        bt7.setOnClickListener(this);
        bt8.setOnClickListener(this);
        bt9.setOnClickListener(this);
        bt0.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    /**
     * @param index 根据index改变显示的密码与密码长度
     */
    private void changePsd(int index) {
        // The current length decides which mask view to touch: a new digit goes into psd at
        // position length, and a delete clears position length minus one.
        int psdlength = password.length();
        // Backspace with length 0 returns early, which also keeps substring from being called with
        // an end index of -1.
        if (index == -1) {
            switch (psdlength) {
                case 0:
                    return;
                case 1:
                    psd0.setText("");
                    break;
                case 2:
                    psd1.setText("");
                    break;
                case 3:
                    psd2.setText("");
                    break;
                case 4:
                    psd3.setText("");
                    break;
                case 5:
                    psd4.setText("");
                    break;
                case 6:
                    psd5.setText("");
                    break;
            }
            // Example: password "125" (length 3) clears psd2 and becomes "12".
            password = password.substring(0, psdlength - 1);
        } else {
            // Example: password "12" with index 5 puts a dot in psd2 and becomes "125"; at length
            // 6 the method returns without appending, so the input never exceeds six digits.
            switch (psdlength) {
                case 0:
                    psd0.setText("·");
                    break;
                case 1:
                    psd1.setText("·");
                    break;
                case 2:
                    psd2.setText("·");
                    break;
                case 3:
                    psd3.setText("·");
                    break;
                case 4:
                    psd4.setText("·");
                    break;
                case 5:
                    psd5.setText("·");
                    break;
                case 6:
                    return;
            }
            password = password + String.valueOf(index);
            // The sixth digit submits at once; clearPassword runs right after the request is
            // queued, so the masks empty without waiting for the server reply.
            if (password.length() == 6) {
                goWithdraw(password);
                clearPassword();
            }
        }
        Log.e("test", "password length : " + password.length());

    }

    /**
     * 清除当前输入密码
     */
    private void clearPassword() {
        // Resets both the digit string and all six masks so the next changePsd call starts again
        // at psd0.
        password = "";
        psd0.setText("");
        psd1.setText("");
        psd2.setText("");
        psd3.setText("");
        psd4.setText("");
        psd5.setText("");

    }

    /**
     * @param password input password
     * @return 判断输入密码是否合法
     */
    private boolean verifyPayPwd(String password) {

        return true;
    }


    /**
     * Without network info only a toast is shown and nothing is sent; otherwise a progress dialog
     * opens and a POST goes to NetworkConstant.TIXIAN through the shared Volley queue, and both
     * reply paths dismiss the dialog.
     */
    private void goWithdraw(final String password) {
        if(NetUtils.hasNetInfo(context)){
            final DrawableDialog drawableDialog = new DrawableDialog(this);
            drawableDialog.show();

            String url = NetworkConstant.TIXIAN;
            Log.e(Tag, "请求url：" + url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The body passes through Settings.decode before parsing; any JSON with a msg
                    // field is toasted and closes the screen whatever its content, while a parse
                    // failure only prints the trace and leaves the screen open.
                    String decode = Settings.decode(response);
                    Log.e(Tag, "返回：" + decode);
                    drawableDialog.dismiss();

                    JSONObject object= null;
                    try {
                        object = new JSONObject(decode);
                        String msg = object.getString("msg");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a Volley error the dialog closes and a generic failure toast shows, and
                    // the screen stays open with an empty password so the user can type again.
                    drawableDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "连接服务器失败！", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds the POST body; money and the zfb
                    // values are read from the fields then, while password is the final parameter
                    // holding the six digits captured before clearPassword reset the field.
                    Map<String, String> params = new HashMap<>();
                    params.put("key", CommonUtils.getToken(getApplicationContext()));
                    params.put("sub", "ok");
                    params.put("carry_type", "1");
                    params.put("pdc_amount", money);
                    params.put("alipay_no", zfbPhone);
                    params.put("alipay_name", zfbName);
                    params.put("wx_no", "");
                    params.put("wx_name", "");
                    params.put("bank_name", "");
                    params.put("bank_card_no", "");
                    params.put("bank_user_name", "");
                    params.put("pay_password", password);
                    return params;
                }
            };
            // The request is queued on the app-wide queue from Applications, and the listeners run
            // when Volley delivers the reply.
            Applications.getRequestQueue().add(stringRequest);
        }else{
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }
}
