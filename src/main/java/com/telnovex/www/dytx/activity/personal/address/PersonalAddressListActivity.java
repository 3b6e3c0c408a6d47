/*
 * Shows a signed-in member's saved addresses in two lists, delivery addresses and recharge
 * addresses, and lets the user pick, add, edit or delete them. initData and doRefresh fetch both
 * lists asynchronously over HTTP, and success responses are posted to a main-thread Handler. The
 * Handler swaps the backing list field and notifies the matching adapter. Both adapters read those
 * fields on every call, so swapping the reference is enough to redraw. Tapping a delivery address
 * returns its fields to the calling screen as an activity result and closes, while the add button
 * opens a popup to choose which kind of address to create.
 */
package com.telnovex.www.dytx.activity.personal.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.personalcenter.address.AddressListBean;
import com.telnovex.www.dytx.beans.personalcenter.address.VirtualAddressListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.constant.StartActivityForResultCode;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the fields view, inflater and context from MyBaseActivity. initView must run before
 * initData, because the fetch results notify adapters that initView creates.
 */
public class PersonalAddressListActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Log tag for fetch errors; at 21 characters it stays under the 23-character tag limit of
     * older Android versions.
     */
    private String Tag = "PersonalAddressListAc";

    private RequestQueue requestQueue;
    private Gson gson;

    /**
     * Holds the most recently shown add-type popup; each tap on the add button builds a fresh one
     * and overwrites this reference.
     */
    private PopupWindow popWindow;
    /**
     * Option views inside the popup; their clicks reach onClick and are told apart by view id.
     */
    private TextView type1, type2;

    private TextView addNewAddress;
    private ListView addressListView,virtualAddressListView;

    private AddressAdapter addressAdapter;
    /**
     * Backing list for the delivery adapter. The handler replaces it as a whole rather than
     * changing it in place, so it starts empty and the list view shows no rows until a fetch
     * succeeds.
     */
    private List<AddressListBean.AddressListData> addressList = new ArrayList<>();

    private VirtualAddressAdapter virtualAddressAdapter;
    /**
     * Backing list for the recharge adapter, replaced as a whole by handler code 2 in the same way
     * as addressList.
     */
    private List<VirtualAddressListBean.VirtualAddressListData> virtialAddressList = new ArrayList<>();

    /**
     * Created with no Looper on the thread that constructs the activity, which is the main thread.
     * handleMessage therefore runs there, so list swaps and notifyDataSetChanged happen on the UI
     * thread whichever thread delivers the network callback. Codes: 0 carries the delivery list, 1
     * means no user id, 2 carries the recharge list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Unchecked cast; msg.obj must be the data list of an AddressListBean, or the
                    // adapter fails when it reads elements.
                    addressList = (List<AddressListBean.AddressListData>) msg.obj;
                    addressAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Both fetches can post code 1, so with no user id this login prompt appears
                    // once per fetch, twice on each load.
                    Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    virtialAddressList = (List<VirtualAddressListBean.VirtualAddressListData>) msg.obj;
                    virtualAddressAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.personal_address_list, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("收货地址");

        addNewAddress = (TextView) view.findViewById(R.id.personal_addresslist_addnew);
        addNewAddress.setOnClickListener(this);

        // Adapters must exist before initData's responses arrive, since the handler calls
        // notifyDataSetChanged on them.
        initAddressListView();
        initVirtualAddressListView();
        return view;
    }

    private void initAddressListView() {
        addressListView = (ListView) view.findViewById(R.id.personal_addresslist_listview);
        addressAdapter = new AddressAdapter();
        addressListView.setAdapter(addressAdapter);
        // Only the delivery list is selectable. Picking a row hands the whole address back to
        // whichever screen started this one for a result, under result code
        // SHOP_CONFIRM_ORDER_RESULT.
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // addressId and address_id below carry the same value, so the receiver can read
                // either key.
                intent.putExtra("addressId", addressList.get(position).address_id);
                intent.putExtra("true_name", addressList.get(position).true_name);
                intent.putExtra("mob_phone", addressList.get(position).mob_phone);
                intent.putExtra("area_info", addressList.get(position).area_info);
                intent.putExtra("address", addressList.get(position).address);
                intent.putExtra("address_id", addressList.get(position).address_id);
                intent.putExtra("addresstype", addressList.get(position).addresstype);
                intent.putExtra("area_id", addressList.get(position).area_id);
                intent.putExtra("city_id", addressList.get(position).city_id);
                intent.putExtra("dlyp_id", addressList.get(position).dlyp_id);
                intent.putExtra("is_default", addressList.get(position).is_default);
                intent.putExtra("member_id", addressList.get(position).member_id);
                intent.putExtra("tel_phone", addressList.get(position).tel_phone);
                // The result must be set before finish() for the caller to receive it.
                setResult(StartActivityForResultCode.SHOP_CONFIRM_ORDER_RESULT, intent);
                finish();
            }
        });
    }

    private void initVirtualAddressListView() {
        virtualAddressListView = (ListView) view.findViewById(R.id.personal_virtual_addresslist_listview);
        virtualAddressAdapter = new VirtualAddressAdapter();
        // No item click listener is attached, so tapping a recharge address returns no result; its
        // rows act only through their edit and delete buttons.
        virtualAddressListView.setAdapter(virtualAddressAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both requests run in parallel and may finish in either order, and each updates only its
        // own list.
        getAddressListData();
        getVirtualAddressListData();
    }

    private void getAddressListData() {
        if (NetUtils.hasNetInfo(context)) {
            String userid = CommonUtils.getUserId(context);
            // equals is called on the literal, so a null id does not throw before the null check.
            // A missing or empty id sends message code 1 instead of a request.
            if (!"".equals(userid) && userid != null) {
                // member_id is joined with an ampersand, so the endpoint constant must already
                // carry a query string.
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_ADDRESS_LIST + "&member_id=" + userid, new OkHttpClientManager.ResultCallback<AddressListBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(Tag, e.toString());
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(AddressListBean response) {
                        // Any state other than exactly success leaves the current list and rows as
                        // they were.
                        if (response.state.contentEquals("success")) {
                            handler.obtainMessage(0, response.data).sendToTarget();
                        }
                    }
                });
            } else {
                handler.obtainMessage(1, "").sendToTarget();
            }
        } else {
            // With no network nothing is requested, and rows already on screen stay.
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as getAddressListData against the recharge-address endpoint, posting code 2 on
     * success instead of 0.
     */
    private void getVirtualAddressListData() {
        if (NetUtils.hasNetInfo(context)) {
            String userid = CommonUtils.getUserId(context);
            if (!"".equals(userid) && userid != null) {
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_ADDRESS_VIRTUAL_LIST + "&member_id=" + userid, new OkHttpClientManager.ResultCallback<VirtualAddressListBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(Tag, e.toString());
                    }

                    @Override
                    public void onResponse(VirtualAddressListBean response) {
                        if (response.state.contentEquals("success")) {
                            handler.obtainMessage(2, response.data).sendToTarget();
                        }
                    }
                });
            } else {
                handler.obtainMessage(1, "").sendToTarget();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on each tap of the add button. The popup offers the two address kinds, and its option
     * clicks go to onClick.
     */
    private void showPopWindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View vPopWindow = inflater.inflate(R.layout.pop_add_address_type, null, false);
        // Width is a fixed 300 pixels, not dp, so its apparent size depends on screen density. The
        // last argument makes the popup focusable so it takes key and touch input.
        popWindow = new PopupWindow(vPopWindow, 300, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        type1 = (TextView) vPopWindow.findViewById(R.id.pop_add_address_type1);
        type2 = (TextView) vPopWindow.findViewById(R.id.pop_add_address_type2);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        // Dims the activity by halving the window alpha and adding the dim flag. The dismiss
        // listener below restores alpha 1 and clears the flag, so the two must stay paired or the
        // screen stays dimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // A non-null background is what lets a focusable popup close on outside touches and the
        // back key on older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored just below the add button, shifted 20 pixels to the right.
        popWindow.showAsDropDown(addNewAddress, 20, 0);
    }


    @Override
    public void doRefresh(String refreshName) {
        // refreshName must be non-null. Only the key address_list_data triggers a reload, and it
        // refetches both lists.
        if (refreshName.contentEquals("address_list_data")) {
            getAddressListData();
            getVirtualAddressListData();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back button, the add button and both popup options, told apart
        // by view id.
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.personal_addresslist_addnew:
                showPopWindow();
                break;
            // The popup options open the add screens with type 0, whereas the adapters' edit
            // buttons pass type 1 together with an addressId.
            case R.id.pop_add_address_type1:
                Intent intent = new Intent(this, PersonalAddressAddActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.pop_add_address_type2:
                Intent intent2 = new Intent(this, PersonalAddressAddVirtualActivity.class);
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Binds delivery addresses. It reads addressList on every call rather than holding a copy, so
     * the handler's field swap followed by notifyDataSetChanged is what refreshes it.
     */
    public class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addressList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated and its child views cached in a ViewHolder tag
            // only when convertView is null; otherwise the cached holder is reused, and every
            // text, icon and listener below is rebound for the new position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_personal_address_listview, null);
                holder.name = (TextView) convertView.findViewById(R.id.item_personal_addresslist_name);
                holder.phone = (TextView) convertView.findViewById(R.id.item_personal_addresslist_phone);
                holder.type = (TextView) convertView.findViewById(R.id.item_personal_addresslist_type);
                holder.address = (TextView) convertView.findViewById(R.id.item_personal_addresslist_address);
                holder.setDefault = (LinearLayout) convertView.findViewById(R.id.item_personal_addresslist_default);
                holder.setDefaultIv = (ImageView) convertView.findViewById(R.id.item_personal_addresslist_default_iv);
                holder.edit = (LinearLayout) convertView.findViewById(R.id.item_personal_addresslist_edit);
                holder.delete = (LinearLayout) convertView.findViewById(R.id.item_personal_addresslist_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(addressList.get(position).true_name);
            holder.phone.setText(addressList.get(position).mob_phone);
            // An is_default of exactly "1" shows belong_check_down, and any other value shows
            // belong_check_on.
            if (addressList.get(position).is_default.contentEquals("1")) {
                holder.setDefaultIv.setImageResource(R.drawable.belong_check_down);
            } else {
                holder.setDefaultIv.setImageResource(R.drawable.belong_check_on);
            }
            holder.type.setText("快递地址");
            holder.type.setTextColor(getResources().getColor(R.color.textcolor_orange));
            // Area and street are joined with no separator; for example, area_info "A City" and
            // address "5 Road" display as "A City5 Road".
            holder.address.setText(addressList.get(position).area_info + addressList.get(position).address);
            holder.setDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalAddressListActivity.this, PersonalAddressAddActivity.class);
                    intent.putExtra("type", 1);
                    // position is captured when the row is bound, and the listener is replaced on
                    // every rebind, so it refers to the row currently shown.
                    intent.putExtra("addressId", addressList.get(position).address_id);
                    startActivity(intent);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation dialog; setCancelable(false) below means it closes only through
                    // its two buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalAddressListActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("删除提示");
                    builder.setMessage("确定删除地址？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (NetUtils.hasNetInfo(context)) {
                                // Posts member_id and address_id. The address id is read from the
                                // current addressList when the confirm button is tapped, not when
                                // the row was bound.
                                OkHttpClientManager.postAsyn(NetworkConstant.REQ_ADDRESS_DELETE, new OkHttpClientManager.ResultCallback<CommonBean>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        // On failure the full stack trace text is shown in a long
                                        // toast.
                                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                        Log.getStackTraceString(e);
                                    }

                                    @Override
                                    public void onResponse(CommonBean response) {
                                        if (response.state.contentEquals("success")) {
                                            // Only the delivery list is refetched after a delete;
                                            // the server's message in data.meg is shown while that
                                            // reload is in flight.
                                            getAddressListData();
                                            Toast.makeText(context, response.data.meg, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)), new OkHttpClientManager.Param("address_id", addressList.get(position).address_id));
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // Cancel only dismisses, and no request is sent.
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            return convertView;
        }
    }

    /**
     * Mirrors AddressAdapter for recharge addresses, reading virtialAddressList, with a red type
     * label and the other field as the address line.
     */
    public class VirtualAddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return virtialAddressList.size();
        }

        @Override
        public Object getItem(int position) {
            return virtialAddressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_personal_address_listview, null);
                holder.name = (TextView) convertView.findViewById(R.id.item_personal_addresslist_name);
                holder.phone = (TextView) convertView.findViewById(R.id.item_personal_addresslist_phone);
                holder.type = (TextView) convertView.findViewById(R.id.item_personal_addresslist_type);
                holder.address = (TextView) convertView.findViewById(R.id.item_personal_addresslist_address);
                holder.setDefault = (LinearLayout) convertView.findViewById(R.id.item_personal_addresslist_default);
                holder.setDefaultIv = (ImageView) convertView.findViewById(R.id.item_personal_addresslist_default_iv);
                holder.edit = (LinearLayout) convertView.findViewById(R.id.item_personal_addresslist_edit);
                holder.delete = (LinearLayout) convertView.findViewById(R.id.item_personal_addresslist_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(virtialAddressList.get(position).true_name);
            holder.phone.setText(virtialAddressList.get(position).mob_phone);
            if (virtialAddressList.get(position).is_default.contentEquals("1")) {
                holder.setDefaultIv.setImageResource(R.drawable.belong_check_down);
            } else {
                holder.setDefaultIv.setImageResource(R.drawable.belong_check_on);
            }
            holder.type.setText("充值地址");
            holder.type.setTextColor(getResources().getColor(R.color.red));
            // The other field takes the place of the joined area and street used for delivery
            // rows.
            holder.address.setText(virtialAddressList.get(position).other);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edits open the virtual add screen with type 1 and the row's address id,
                    // captured per bind as in AddressAdapter.
                    Intent intent = new Intent(PersonalAddressListActivity.this, PersonalAddressAddVirtualActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("addressId", virtialAddressList.get(position).address_id);
                    startActivity(intent);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalAddressListActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("删除提示");
                    builder.setMessage("确定删除地址？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (NetUtils.hasNetInfo(context)) {
                                // Same delete request as the delivery list, sent to the
                                // recharge-address delete endpoint with that row's address id.
                                OkHttpClientManager.postAsyn(NetworkConstant.REQ_ADDRESS_VIRTUAL_DELETE, new OkHttpClientManager.ResultCallback<CommonBean>() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                                        Log.getStackTraceString(e);
                                    }

                                    @Override
                                    public void onResponse(CommonBean response) {
                                        if (response.state.contentEquals("success")) {
                                            // Refetches only the recharge list; the delivery list
                                            // is left untouched.
                                            getVirtualAddressListData();
                                            Toast.makeText(context, response.data.meg, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, new OkHttpClientManager.Param("member_id", CommonUtils.getUserId(context)), new OkHttpClientManager.Param("address_id", virtialAddressList.get(position).address_id));
                            } else {
                                // Without a network the dialog closes on the button tap and no
                                // delete is sent.
                                Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            return convertView;
        }
    }

    /**
     * Shared by both adapters because they inflate the same row layout. It caches the row's child
     * views so findViewById runs only once per inflated row, not on every bind.
     */
    private class ViewHolder {
        TextView name, phone, type, address;
        LinearLayout setDefault, edit, delete;
        ImageView setDefaultIv;
    }
}
