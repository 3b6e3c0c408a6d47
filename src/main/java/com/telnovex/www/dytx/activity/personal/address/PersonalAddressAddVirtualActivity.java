/*
 * Collects a virtual shipping address: a recipient name, a phone number and a free-text detail
 * sent as other, with no region picker or area ids. The intent's type extra selects the mode. When
 * it is 1, initData fetches the stored entry to prefill the form. On submit, 0 adds a new entry
 * and 1 modifies the existing one. Submit requires all three fields to have text, then posts to
 * the virtual add or modify endpoint. Success broadcasts "address_list_data" and closes the
 * screen, while a failed state only shows a toast.
 */
package com.telnovex.www.dytx.activity.personal.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.address.AddAddressBean;
import com.telnovex.www.dytx.beans.personalcenter.address.ModifyAddressBean;
import com.telnovex.www.dytx.beans.personalcenter.address.VirtualAddressDetailBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * Acts as its own click listener for the back button and the submit button.
 */
public class PersonalAddressAddVirtualActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText name;
    private EditText phone;
    private EditText detail;
    private Button commit;

    /**
     * Only 0 and 1 lead to a request on submit; the default -1 sends nothing after validation
     * passes.
     */
    private int type = -1;//-1:默认，0：添加，1：修改
    /**
     * Set from the intent only in edit mode, and used by both the detail request and the modify
     * request.
     */
    private String addressId;

    /**
     * Inflates the virtual-address form. Only the back button and the submit button get click
     * handling.
     */
    @Override
    public View initView() {
        view = inflater.inflate(R.layout.personal_add_new_address_virtual, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText("虚拟收货地址");

        name = ((EditText) view.findViewById(R.id.personal_add_address_virtual_name));
        phone = ((EditText) view.findViewById(R.id.personal_add_address_virtual_phone));
        detail = ((EditText) view.findViewById(R.id.personal_add_address_virtual_detail));
        commit = ((Button) view.findViewById(R.id.personal_add_address_virtual_submit));

        commit.setOnClickListener(this);

        return view;
    }

    /**
     * In edit mode, requests the stored entry by member_id and address_id. In add mode, or with no
     * network, the form stays empty.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {//修改信息
            addressId = getIntent().getStringExtra("addressId");
            if (NetUtils.hasNetInfo(context)) {
                OkHttpClientManager.postAsyn(
                        NetworkConstant.REQ_ADDRESS_VIRTUAL_DETAIL,
                        new OkHttpClientManager.ResultCallback<VirtualAddressDetailBean>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // The error's whole stack trace is shown in a long toast, and the
                                // form stays blank.
                                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                String so = Log.getStackTraceString(e);
                            }

                            @Override
                            public void onResponse(VirtualAddressDetailBean response) {
                                // The stored detail comes back in other and goes into the detail
                                // field. Any state other than success leaves the form untouched.
                                if (response.state.contentEquals("success")) {
                                    name.setText(response.data.true_name);
                                    phone.setText(response.data.mob_phone);
                                    detail.setText(response.data.other);
                                }
                            }

                        },
                        new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)),
                        new OkHttpClientManager.Param("address_id", addressId));
            } else {
                // Without a connection only this message is shown, and the edit form stays empty.
                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            }
        }
    }

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

            }

        }

    };

    @Override
    public void doRefresh(String refreshName) {
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.personal_add_address_virtual_submit:
                // Checks name, then phone, then detail, and reports only the first empty field.
                // Nothing is sent until all three have text.
                if (name.getText().toString().contentEquals("")) {
                    Toast.makeText(context, "请输入姓名", Toast.LENGTH_LONG).show();
                } else if (phone.getText().toString().contentEquals("")) {
                    Toast.makeText(context, "请输入电话号码", Toast.LENGTH_LONG).show();
                } else if (detail.getText().toString().contentEquals("")) {
                    Toast.makeText(context, "请输入详细地址", Toast.LENGTH_LONG).show();
                } else {
                    // Routes by the mode read in initData. An intent without a type extra reaches
                    // neither branch.
                    if (type == 0) {
                        addAddress();
                    } else if (type == 1) {
                        modifyAddress();
                    }
                }
                break;
        }
    }

    /**
     * Posts member_id, the name, the phone and the detail (as other) to the virtual add endpoint.
     * Unlike the regular address form, it sends no tel_phone, area ids or is_default.
     */
    private void addAddress() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(
                    NetworkConstant.REQ_ADDRESS_VIRTUAL_ADD,
                    new OkHttpClientManager.ResultCallback<AddAddressBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            String error = Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(AddAddressBean addAddressBean) {
                            // On success, broadcasts the same "address_list_data" refresh as the
                            // regular address form, then closes the screen.
                            if (addAddressBean.state.contentEquals("success")) {
                                sendRefreshBroadcast("address_list_data");
                                finish();
                                Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)),
                    new OkHttpClientManager.Param("true_name", name.getText().toString()),
                    new OkHttpClientManager.Param("mob_phone", phone.getText().toString()),
                    new OkHttpClientManager.Param("other", detail.getText().toString())
            );
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same fields as addAddress, plus address_id from the intent, to the virtual modify
     * endpoint.
     */
    private void modifyAddress() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(
                    NetworkConstant.REQ_ADDRESS_VIRTUAL_MODIFY,
                    new OkHttpClientManager.ResultCallback<ModifyAddressBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            String error = Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(ModifyAddressBean modifyAddressBean) {
                            // Handled like the add response: broadcast and close on success,
                            // otherwise show a toast.
                            if (modifyAddressBean.state.contentEquals("success")) {
                                sendRefreshBroadcast("address_list_data");
                                finish();
                                Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)),
                    new OkHttpClientManager.Param("true_name", name.getText().toString()),
                    new OkHttpClientManager.Param("mob_phone", phone.getText().toString()),
                    new OkHttpClientManager.Param("other", detail.getText().toString()),
                    new OkHttpClientManager.Param("address_id", addressId)
            );
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

}
