/*
 * Collects a card holder name, a card number, a phone number and a bank, then posts them to the
 * server to add a bank card. The bank is picked from bankTitles in a popup list. A tap on a row
 * posts a message carrying the row index to handler, which writes that title into the bank
 * TextView. The submit button checks that all four fields are non-empty before addBankCard sends
 * them. On success it broadcasts "withdraw_bank_card" so other screens can refresh, then closes.
 * While the popup is open the activity window is dimmed, and the popup's dismiss listener restores
 * it.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.loginbean.LoginBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/*
添加银行卡
 */
public class AddBankCardActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Inputs for the holder name, the card number and the mobile number; their text is read only
     * at submit time.
     */
    private EditText name, num,phone;
    /**
     * Shows the chosen bank. Its text is sent as member_band_name and must be non-empty for submit
     * to go ahead.
     */
    private TextView bank;
    private PopupWindow popWindow;

    private LinearLayout bankLl;

    /**
     * Runs on the main thread. Message 0 carries the picked bank's index in arg1, and the handler
     * copies bankTitles at that index into bank.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bank.setText(bankTitles[msg.arg1]);
                    break;
            }
        }
    };

    /**
     * Banks offered in the popup. A list row's position is the index the handler looks up, so the
     * order here decides what each row selects.
     */
    String[] bankTitles = {"光大银行", "广发银行", "中国工商银行", "华夏银行", "中国建设银行", "中国交通银行", "民生银行",
            "中国农业银行", "浦发银行", "兴业银行", "中国邮政储蓄银行", "中信银行", "中国银行", "招商银行"};

    @Override
    public View initView() {
        // inflater and view come from the base class; view is also the parent the popup is shown
        // over.
        view = inflater.inflate(R.layout.activity_add_bank_card, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.add_bank_card_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);

        name = (EditText) view.findViewById(R.id.withdraw_add_username);
        num = (EditText) view.findViewById(R.id.withdraw_add_bankno);
        phone = (EditText) view.findViewById(R.id.withdraw_add_phone);
        bank = (TextView) view.findViewById(R.id.withdraw_add_bank_choose_tv);
        bankLl = (LinearLayout) view.findViewById(R.id.withdraw_add_bank_choose_ll);
        bankLl.setOnClickListener(this);

        view.findViewById(R.id.add_bank_kard_commit).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;

            case R.id.withdraw_add_bank_choose_ll:
                showBankPopwin();
                break;

            case R.id.add_bank_kard_commit:
                // All four values must be non-empty strings. Whitespace counts as filled, and the
                // card number and phone get no format check.
                if (!name.getText().toString().contentEquals("") && !num.getText().toString().contentEquals("") && !phone.getText().toString().contentEquals("") && !bank.getText().toString().contentEquals("")){
                    addBankCard();
                }else{
                    Toast.makeText(context,"请将信息填写完整",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds a new popup on each call, fills it with a list of bankTitles, and dims the activity
     * window until the popup is dismissed.
     */
    private void showBankPopwin() {
        View vPopWindow = inflater.inflate(R.layout.pop_bank_add_choose, null, false);
        popWindow = new PopupWindow(vPopWindow, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);

        ListView listView = (ListView) vPopWindow.findViewById(R.id.pop_withdraw_bank_add_lv);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return bankTitles.length;
            }

            @Override
            public Object getItem(int position) {
                return bankTitles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a fresh row for every position without reusing convertView; the list
                // has bankTitles.length rows.
                View view = inflater.inflate(R.layout.item_withdraw_pop_bank_add, null);
                TextView bank = (TextView) view.findViewById(R.id.item_pop_withdraw_bank_add);
                bank.setGravity(Gravity.CENTER);
                bank.setText(bankTitles[position]);
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index reaches bank through the handler as arg1. Dismissing the popup then
                // fires the listener below, which undoes the dimming.
                handler.obtainMessage(0, position, 0).sendToTarget();
                popWindow.dismiss();
            }
        });

        // 设置PopWindow的背景
        WindowManager.LayoutParams lp = AddBankCardActivity.this.getWindow().getAttributes();
        // 设置背景颜色变暗
        lp.alpha = 0.5f;
        // Alpha 0.5 together with FLAG_DIM_BEHIND darkens the activity while the popup is shown.
        AddBankCardActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AddBankCardActivity.this.getWindow().setAttributes(lp);
        // 设置PopupWindow的View点击空白处弹框消失
        popWindow.setFocusable(true);
        // 添加PopupWindow的dismiss监听
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full alpha and clears the dim flag, undoing the changes made before the
                // popup was shown.
                WindowManager.LayoutParams lp = AddBankCardActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                AddBankCardActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                AddBankCardActivity.this.getWindow().setAttributes(lp);
            }
        });


        // Shown centred over the activity's root view.
        popWindow.showAtLocation(view, Gravity.CENTER,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 添加银行卡
     */
    private void addBankCard() {

        if (NetUtils.hasNetInfo(context)){
            // Posts the form as parameters to REQ_BANK_ADD. The card type is always sent as the
            // fixed value 储蓄卡, and the member id comes from CommonUtils.
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_BANK_ADD, new OkHttpClientManager.ResultCallback<LoginBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(LoginBean response) {
                    // An error value of 1 is taken as success here; any other value shows the
                    // server's message from response.data.error, and the screen stays open.
                    if (response.error == 1){
                        Toast.makeText(context,"添加银行卡成功",Toast.LENGTH_LONG).show();
                        // Tells receivers under the name withdraw_bank_card that the card list
                        // changed, before the screen closes.
                        sendRefreshBroadcast("withdraw_bank_card");
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(),response.data.error,Toast.LENGTH_LONG).show();
                    }
                }
            },new OkHttpClientManager.Param("member_id",CommonUtils.getUserId(context)),
                    new OkHttpClientManager.Param("member_true_name",name.getText().toString()),
                    new OkHttpClientManager.Param("member_band_name",bank.getText().toString()),
                    new OkHttpClientManager.Param("member_band_type","储蓄卡"),
                    new OkHttpClientManager.Param("member_band_num",num.getText().toString()),
                    new OkHttpClientManager.Param("member_mobile",phone.getText().toString()));
        }else{
            // Without network nothing is sent, and the form keeps what was typed.
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
        }
    }
}
