/*
 * Collects a shipping address (recipient name, phone, region and street detail) and either creates
 * a new one or updates an existing one, chosen by the intent's "type" extra. initView builds the
 * form and fills the region wheel from a bundled asset. In edit mode, initData fetches the stored
 * address to prefill the form and the city and area ids. Picking a region calls onAddressChange,
 * which shows the combined name and starts two server lookups that overwrite addressShi and
 * addressXian. Submit checks that every field has text, then posts to the add or modify endpoint
 * and, on success, broadcasts "address_list_data" and closes.
 */
package com.telnovex.www.dytx.activity.personal.address;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.address.wheelview.CityRaw;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressDetailsEntity;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressModel;
import com.telnovex.www.dytx.activity.personal.address.wheelview.view.ChooseAddressWheel;
import com.telnovex.www.dytx.activity.personal.address.wheelview.view.listener.OnAddressChangeListener;
import com.telnovex.www.dytx.beans.personalcenter.address.AddAddressBean;
import com.telnovex.www.dytx.beans.personalcenter.address.AddressDetailBean;
import com.telnovex.www.dytx.beans.personalcenter.address.ModifyAddressBean;
import com.telnovex.www.dytx.beans.shopBean.ShopAddress.ShopAddressId;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

/**
 * Acts as its own click listener for the back button, the region text and the submit button, and
 * receives the wheel's chosen province, city and district through OnAddressChangeListener.
 */
public class PersonalAddressAddActivity extends MyBaseActivity implements View.OnClickListener, OnAddressChangeListener {

    private EditText name;
    private EditText phone;
    private EditText detail;
    private Button commit;
    private TextView districtTv;
    /**
     * City id sent as city_id. It is set from the detail response in edit mode and from the
     * level-2 lookup in favorateJson, and each later result overwrites the earlier one.
     */
    private String addressShi="";
    /**
     * Area id sent as area_id, filled the same way from the detail response or from the level-3
     * lookup.
     */
    private String addressXian="";

    /**
     * Only 0 and 1 lead to a request on submit; with the default -1, a form that passes validation
     * sends nothing.
     */
    private int type = -1;//-1:默认，0：添加，1：修改
    /**
     * Id of the address being edited. It is read from the intent only when type is 1 and passed to
     * both the detail request and the modify request.
     */
    private String addressId;
    private Gson gson;
    private RequestQueue requestQueue;

    /**
     * Inflates the form and wires clicks on the back button, region text and submit button, then
     * prepares the wheel so it exists before the region text can be tapped.
     */
    @Override
    public View initView() {
        view = inflater.inflate(R.layout.personal_add_new_address, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText("收货地址");

        name = ((EditText) view.findViewById(R.id.personal_add_address_name));
        phone = ((EditText) view.findViewById(R.id.personal_add_address_phone));
        districtTv = ((TextView) view.findViewById(R.id.personal_add_address_district_tv));
        detail = ((EditText) view.findViewById(R.id.personal_add_address_detail));
        commit = ((Button) view.findViewById(R.id.personal_add_address_submit));

        districtTv.setOnClickListener(this);
        commit.setOnClickListener(this);

        initWheel();

        return view;
    }

    /**
     * Reads the region tree from the asset address.txt and hands the province list to the wheel.
     * If parsing yields null, or Result, ProvinceItems or Province is missing, the wheel gets no
     * data and no default is set.
     */
    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);

        String address = CommonUtils.readAssert(this, "address.txt");
        AddressModel addressDetailsEntity = CommonUtils.parseJson(address, AddressModel.class);
        if (addressDetailsEntity != null) {
            AddressDetailsEntity addressDetailsEntity1 = addressDetailsEntity.Result;
            if (addressDetailsEntity1 != null && addressDetailsEntity1.ProvinceItems != null
                    && addressDetailsEntity1.ProvinceItems.Province != null) {
                chooseAddressWheel.setProvince(addressDetailsEntity1.ProvinceItems.Province);
                // Preselects the province, city and area named in the same asset, so the wheel
                // opens on that entry.
                chooseAddressWheel.defaultValue(addressDetailsEntity1.Province
                        , addressDetailsEntity1.City
                        , addressDetailsEntity1.Area);
            }
        }
    }

    /**
     * Only type 1 triggers the detail request, so add mode starts with an empty form.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {//修改信息
            addressId = getIntent().getStringExtra("addressId");
            if (NetUtils.hasNetInfo(context)) {
                OkHttpClientManager.postAsyn(
                        NetworkConstant.REQ_ADDRESS_DETAIL,
                        new OkHttpClientManager.ResultCallback<AddressDetailBean>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // Shows the failure's full stack trace in a long toast; the form
                                // stays empty.
                                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                String so = Log.getStackTraceString(e);
                            }

                            @Override
                            public void onResponse(AddressDetailBean response) {
                                // Any state other than success leaves the form blank. Storing
                                // city_id and area_id here lets a save that keeps the region
                                // unchanged resend the stored ids.
                                if (response.state.contentEquals("success")) {
                                    name.setText(response.data.true_name);
                                    phone.setText(response.data.mob_phone);
                                    districtTv.setText(response.data.area_info);
                                    detail.setText(response.data.address);
                                    addressShi =response.data.city_id;
                                    addressXian =response.data.area_id;
                                }
                            }

                        },
                        new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)),
                        new OkHttpClientManager.Param("address_id", addressId));
            } else {
                // Without a network connection the edit form stays empty and only this message
                // appears.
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



    /**
     * Created in initWheel, which initView calls; the show() call in onClick relies on that order.
     */
    private ChooseAddressWheel chooseAddressWheel = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.personal_add_address_district_tv:
                //弹出选择地址的wheel
                chooseAddressWheel.show(view);
                break;
            case R.id.personal_add_address_submit:
                // Fields are checked in on-screen order, and only the first empty one is reported.
                // The region text stays empty until a wheel pick or the edit-mode prefill fills
                // it.
                if(name.getText().toString().contentEquals("")){
                    Toast.makeText(context,"请输入姓名",Toast.LENGTH_LONG).show();
                }else if(phone.getText().toString().contentEquals("")){
                    Toast.makeText(context,"请输入电话号码",Toast.LENGTH_LONG).show();
                }else if(districtTv.getText().toString().contentEquals("")){
                    Toast.makeText(context,"请输入地区",Toast.LENGTH_LONG).show();
                }else if(detail.getText().toString().contentEquals("")){
                    Toast.makeText(context,"请输入详细地址",Toast.LENGTH_LONG).show();
                }else{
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
     * Posts the form together with the current addressShi and addressXian. The phone text goes
     * into both tel_phone and mob_phone, and is_default is always 1.
     */
    private void addAddress() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(
                    NetworkConstant.REQ_ADDRESS_ADD,
                    new OkHttpClientManager.ResultCallback<AddAddressBean>() {
                        @Override
                        public void onError(Request request, Exception e) {

                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            String error = Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(AddAddressBean addAddressBean) {
                            // On success, broadcasts the refresh key "address_list_data" so a
                            // listener can reload the address list, then closes this screen.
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
                    new OkHttpClientManager.Param("area_info", districtTv.getText().toString()),
                    new OkHttpClientManager.Param("address", detail.getText().toString()),
                    new OkHttpClientManager.Param("tel_phone", phone.getText().toString()),
                    new OkHttpClientManager.Param("area_id", addressXian),
                    new OkHttpClientManager.Param("city_id", addressShi),
                    new OkHttpClientManager.Param("mob_phone", phone.getText().toString()),
                    new OkHttpClientManager.Param("is_default", "1")
            );
            // Logs the same values that were posted. This runs right after the request is queued,
            // before any response arrives.
            LogUtil.e("\n member_id:"+CommonUtils.getUserId(context)+"\n" +
                    " true_name:"+name.getText().toString()+"\n" +
                    " area_info:"+districtTv.getText().toString()+"\n" +
                    "   address:"+detail.getText().toString()+"\n" +
                    " tel_phone:"+phone.getText().toString()+"\n" +
                    "   area_id:"+addressXian+"\n" +
                    "   city_id:"+addressShi+"\n" +
                    " mob_phone:"+phone.getText().toString()+"\n" +
                    "is_default:1");
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same fields as addAddress, plus address_id from the intent, to the modify
     * endpoint; the response is handled the same way.
     */
    private void modifyAddress() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(
                    NetworkConstant.REQ_ADDRESS_MODIFY,
                    new OkHttpClientManager.ResultCallback<ModifyAddressBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            String error = Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(ModifyAddressBean modifyAddressBean) {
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
                    new OkHttpClientManager.Param("area_info", districtTv.getText().toString()),
                    new OkHttpClientManager.Param("address", detail.getText().toString()),
                    new OkHttpClientManager.Param("tel_phone", phone.getText().toString()),
                    new OkHttpClientManager.Param("area_id", addressXian),
                    new OkHttpClientManager.Param("city_id", addressShi),
                    new OkHttpClientManager.Param("mob_phone", phone.getText().toString()),
                    new OkHttpClientManager.Param("is_default", "1"),
                    new OkHttpClientManager.Param("address_id", addressId)
            );
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Ids read from the local area table by the last onAddressChange; a name with no matching row
     * keeps its previous value.
     */
    int id_province=0;
    int id_city=0;
    int id_district=0;



    /**
     * 接受从dialog中传过来的省市区
     *
     * @param province 省的名称
     * @param city     市的名称
     * @param district 区的名称
     */
    @Override
    public void onAddressChange(String province, String city, String district) {
        // Looks up each of the three names in the local area table. When a name matches several
        // rows, moveToFirst keeps the first row's id.
        CityRaw cityRaw = new CityRaw();
        SQLiteDatabase db=cityRaw.openDatabase(getApplicationContext());
        // 查询第一条数据
        Cursor cursor_province = db.rawQuery(
                "select id from area where areaname =?", new String[]{province});
        if (cursor_province.moveToFirst()) {
            id_province = cursor_province.getInt(cursor_province.getColumnIndex("id"));
        }
        Cursor cursor_city = db.rawQuery(
                "select id from area where areaname =?", new String[]{city});
        if (cursor_city.moveToFirst()) {
            id_city = cursor_city.getInt(cursor_city.getColumnIndex("id"));
        }
        Cursor cursor_district = db.rawQuery(
                "select id from area where areaname =?", new String[]{district});
        if (cursor_district.moveToFirst()) {
            id_district = cursor_district.getInt(cursor_district.getColumnIndex("id"));
        }
        // The cursors are closed only after all three reads, and the database after them, since
        // every cursor reads from db.
        cursor_province.close();
        cursor_city.close();
        cursor_district.close();
        db.close();

        // Names are joined with no separator: for example, 广东省, 广州市 and 天河区 give 广东省广州市天河区. This
        // text is what gets posted as area_info.
        districtTv.setText(province + city + district);

        // Level 2 resolves the city id into addressShi and level 3 resolves the district id into
        // addressXian. Both requests run at once, and each shows its own loading dialog.
        favorateJson(city, 2);
        favorateJson(district, 3);
    }

    /**
     * Asks the server for the area whose name matches string and stores the first result's area_id
     * in the field chosen by numb. Any numb other than 2 or 3 only shows and then dismisses the
     * dialog.
     */
    public void favorateJson(String string, final int numb) {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // The area name is appended to the query as it is.
        String url = NetworkConstant.SHOP_ADDRESS_ID+ "&area_name="+string;
        LogUtil.e(url);
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("地址id" + response);

                // An empty data list leaves both ids unchanged.
                ShopAddressId shopAddressId = gson.fromJson(response, ShopAddressId.class);
                if(!shopAddressId.getData().isEmpty() && numb==2){
                    addressShi=shopAddressId.getData().get(0).getArea_id();
                    LogUtil.e(addressShi);
                }else if(!shopAddressId.getData().isEmpty() && numb==3){
                    addressXian=shopAddressId.getData().get(0).getArea_id();
                    LogUtil.e(addressXian);
                }

                // Both the success path and the error path dismiss the dialog shown for this
                // request.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed lookup leaves the id at its previous value.
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();

            }
        });
        requestQueue.add(request);

    }

}
