/*
 * Lists the orders placed for one activity, identified by the "activityId" intent extra, and lets
 * the seller act on each one. The list is fetched in onCreate: the reply is run through
 * Settings.decode, parsed with Gson into MyActivityStateListBean and shown in a one-column grid
 * through MyActivityStateListAdapter. Each row has three buttons whose meaning depends on the
 * order's orstate. In state "0" they offer contact, cancel and price change; in other states they
 * offer contact and complaint, and the third button does nothing. Button taps go through showTip
 * or showEidtTextDialog, which use an int type code to choose sellerDeleteOrder, changePrice or
 * tousu. Cancel and price changes reload the list once their reply parses.
 */
package com.telnovex.www.dytx.activity.set;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//活动订单
public class MyActivityStateActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag for the android.util.Log calls in this class.
     */
    private String Tag = "MyActivityStateActivity";
    private RecyclerView recyclerView;
    /**
     * Read once in onCreate and sent as active_id with every list request. If the extra is
     * missing, string concatenation puts the text "null" into the URL.
     */
    private String activityId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_state);
        activityId = getIntent().getStringExtra("activityId");

        recyclerView = (RecyclerView) findViewById(R.id.activity_my_activity_state_recycler_view);
        // A GridLayoutManager with a span count of 1 places one item per row, so the grid behaves
        // like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_top_title)).setText("活动订单");

        // The list is first loaded here. sellerDeleteOrder and changePrice load it again after a
        // reply that parses.
        getThisActivityStateList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    //获取活动订单列表
    private void getThisActivityStateList() {
        // Parameters are appended with a leading "&", so they extend whatever query the constant
        // already carries. The token is sent as key and the activity id as active_id.
        String orderListUrl = NetworkConstant.GETACTIVITYORDERORDERLIST +
                "&key=" + CommonUtils.getToken(this) +
                "&active_id=" + activityId;
        // The progress dialog stays up until the request ends. Both the success path, including a
        // parse failure caught below, and the error listener dismiss it.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // Volley's queue runs the request asynchronously, so this method returns before either
        // listener runs.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, orderListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The raw body goes through Settings.decode before parsing; every reply in
                        // this class is handled this way.
                        String response = Settings.decode(s);
                        Log.e(Tag, "返回：" + response);
                        try {
                            final MyActivityStateListBean almListBean = Applications.getGson().fromJson(response, MyActivityStateListBean.class);
                            almListBean.getCode();
                            String msg = almListBean.getMsg();
                            final List<MyActivityStateListBean.Data> data = almListBean.getData();
                            // When data is null or empty, the server's msg is shown as a toast and
                            // no new adapter is set, so any list already on screen stays.
                            if (data != null && data.size() > 0) {
                                // Each reload builds a new adapter. The click listener captures
                                // this fetch's data list, so every position below indexes that
                                // list.
                                MyActivityStateListAdapter adapter = new MyActivityStateListAdapter(data);
                                recyclerView.setAdapter(adapter);
                                adapter.setItemClickListener(new MyActivityStateListAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClicked(View view, int position) {
                                        Toast.makeText(MyActivityStateActivity.this, "111", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onButton1Clicked(View view, int position) {
                                        // State "0" changes only the prompt title. Both branches
                                        // pass type 1 with the same member id, name and phone, so
                                        // the dialog's left button opens chat and its right button
                                        // opens the dialer either way.
                                        if (data.get(position).getOrstate().equals("0")) {
                                            //提醒ta付款
                                            showTip("提醒Ta付款", "在线联系", "拨打电话",
                                                    data.get(position).getHoudongid(),
                                                    1,
                                                    data.get(position).getOrmemberid(),
                                                    data.get(position).getOrmembername(),
                                                    data.get(position).getPhone(), data.get(position).getOrid());
                                        } else {
                                            showTip("请选择联系方式", "在线联系", "拨打电话",
                                                    data.get(position).getHoudongid(),
                                                    1, data.get(position).getOrmemberid(),
                                                    data.get(position).getOrmembername(),
                                                    data.get(position).getPhone(), data.get(position).getOrid());
                                        }

                                    }

                                    @Override
                                    public void onButton2Clicked(View view, int position) {
                                        if (data.get(position).getOrstate().equals("0")) {
                                            // Type 2 with empty contact arguments: in showTip the
                                            // left button only closes the dialog, and the right
                                            // button calls sellerDeleteOrder with this order's id.
                                            showTip("确定要取消该订单吗？", "否", "是",
                                                    data.get(position).getHoudongid(),
                                                    2, "", "", "", data.get(position).getOrid());
                                        } else {
                                            // Type 2 makes showEidtTextDialog use a text keyboard
                                            // and pass the entry to tousu. Its activityId
                                            // parameter receives the order id here.
                                            showEidtTextDialog("请输入投诉原因", "说说你的原因吧", data.get(position).getOrid(), 2);
                                        }

                                    }

                                    @Override
                                    public void onButton3Clicked(View view, int position) {
                                        // Only state "0" responds. The order's current total from
                                        // getOrjine becomes the input hint, and type 1 sends the
                                        // entry to changePrice.
                                        if (data.get(position).getOrstate().equals("0")) {
                                            showEidtTextDialog("请输入订单总价", data.get(position).getOrjine(), data.get(position).getOrid(), 1);
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(MyActivityStateActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        } catch (Exception e) {
                            dialog.dismiss();
                            Log.e(Tag, Log.getStackTraceString(e));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                // On a network error, the progress dialog is closed and the shared net_failed
                // string is shown.
                Toast.makeText(MyActivityStateActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    //COMMON 提示弹出窗
    private void showTip(String title, String quxiao, String queding, final String activityId,
                         final int type, final String userId, final String userName,
                         final String phoneNumber, final String orderId) {
        // quxiao and queding are the labels of the left and right buttons, and type decides what
        // each does. With 1, the left button opens chat and the right opens the dialer. With 2,
        // the left only closes the dialog and the right cancels the order. Any other type makes
        // both buttons just close the dialog.
        final Dialog mDialog = new Dialog(MyActivityStateActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setText(quxiao);
        bt_sure.setText(queding);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The dialog is dismissed before the action runs, so it closes whatever the action
                // then does.
                if (type == 1) {
                    //在线联系
                    Settings.chatWith(MyActivityStateActivity.this, userId, userName);
                }
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (type == 1) {
                    //拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in and leaves the user
                    // to place the call, so no call permission is needed.
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    MyActivityStateActivity.this.startActivity(intent);
                } else if (type == 2) {
                    //确认取消订单
                    sellerDeleteOrder(orderId);
                }
            }
        });
    }

    //卖家确认取消订单
    private void sellerDeleteOrder(String orderId) {
        // The progress dialog is dismissed as soon as a reply arrives, before parsing, so a parse
        // failure does not leave it up.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        // Unlike the other requests here, this one identifies the seller by the user id from
        // CommonUtils.getUserId, sent as member_id, rather than by the token.
        String url = NetworkConstant.ORDER_ACTIVITY_CONFIRM_DEL +
                "&member_id=" + CommonUtils.getUserId(this) +
                "&order_id=" + orderId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dialog.dismiss();
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "卖家取消订单返回：" + s1);
                        try {
                            JSONObject object = new JSONObject(s1);
                            // getInt throws JSONException when "code" is missing or not a number.
                            // That skips the toast and the reload below, leaving only a printed
                            // stack trace.
                            object.getInt("code");
                            String state = object.getString("state");
                            // The toast reads "取消成功" only when state is exactly "success"; any
                            // other state text is shown as it is.
                            Toast.makeText(MyActivityStateActivity.this,
                                    "success".equals(state) ? "取消成功" : state,
                                    Toast.LENGTH_SHORT).show();
                            getThisActivityStateList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyActivityStateActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    //输入弹出窗：修改价格或投诉
    private void showEidtTextDialog(final String title, final String hint1, final String activityId, final int type) {
        // This uses the edit-text layout instead of dailog_custom, and the hint passed by the
        // caller fills the empty field.
        final Dialog mDialog = new Dialog(MyActivityStateActivity.this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_edit_text_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView titleTv = (TextView) layoutView.findViewById(R.id.title);
        final EditText editText = (EditText) layoutView.findViewById(R.id.edit_text);
        editText.setHint(hint1);
        // Type 1 asks for a decimal number keyboard because the entry is a price. Every other type
        // gets a plain text keyboard for a written reason.
        if (type == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
        titleTv.setText(title);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jiage1 = editText.getText().toString();
                // Only an exactly empty entry is rejected, and the dialog stays open with a toast.
                // A string of spaces passes through to the request.
                if ("".equals(jiage1)) {
                    Toast.makeText(MyActivityStateActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    mDialog.dismiss();
                    // The dialog closes before the request is sent. The same activityId value,
                    // which callers fill with the order id, becomes order_id in both requests.
                    if (type == 1) {
                        changePrice(activityId, editText.getText().toString());
                    } else {
                        tousu(activityId, editText.getText().toString());
                    }
                }

            }
        });
    }

    //修改价格
    private void changePrice(String activityId, String newPrice) {
        // The entered price is sent as new_price and the id as order_id, with the token as key.
        String changerPriceUrl = NetworkConstant.CHANGEACTIVITYORDERPRICE +
                "&key=" + CommonUtils.getToken(this) +
                "&new_price=" + newPrice +
                "&order_id=" + activityId;
        // the token is kept out of the log
        LogUtil.e("修改价格请求url：" + NetworkConstant.CHANGEACTIVITYORDERPRICE +
                "&new_price=" + newPrice +
                "&order_id=" + activityId);
        // Unlike the list and cancel requests, this one shows no progress dialog. The reply's msg
        // is shown as a toast and the list reloads, but only if "code" and "msg" parse.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, changerPriceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "修改价格返回：" + s1);
                        try {
                            JSONObject object = new JSONObject(s1);
                            object.getInt("code");
                            String msg = object.getString("msg");
                            Toast.makeText(MyActivityStateActivity.this, msg, Toast.LENGTH_SHORT).show();
                            getThisActivityStateList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyActivityStateActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    //投诉
    private void tousu(String activityId, String tousuMsg) {
        // Uri.encode percent-escapes the free-text reason so spaces, "&" and non-ASCII characters
        // survive in the query; for example, "a b&c" becomes "a%20b%26c".
        String tousuUrl = NetworkConstant.ACTIVITYSTORETOUSUBUYER +
                "&key=" + CommonUtils.getToken(this) +
                "&reason=" + Uri.encode(tousuMsg) +
                "&order_id=" + activityId;
        // Unlike cancelling or changing the price, a complaint does not reload the list; only the
        // server's msg is shown.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, tousuUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String s1 = Settings.decode(s);
                        Log.e(Tag, "投诉返回：" + s1);
                        try {
                            JSONObject object = new JSONObject(s1);
                            object.getInt("code");
                            String msg = object.getString("msg");
                            Toast.makeText(MyActivityStateActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only shows a toast; the text already entered is lost because its
                // dialog was dismissed before sending.
                Toast.makeText(MyActivityStateActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
