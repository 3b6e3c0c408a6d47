/*
 * Shows two lists on one RecyclerView, switched by the sell and buy tabs and told apart by the
 * static type field (1 or 2). getMySecondData builds the URL for the current type and shows a
 * progress dialog. For type 1 it parses Root pages, adds them to sellList and requests the next
 * page until page_total is reached; for type 2 it makes one request, parsed into BuyBean. Each
 * row's price and delete buttons open showDialog or showTip, which read type when confirmed. For
 * type 1 they call changeJiage or delete; for type 2 they call changeBuyJiage with "mod" or "del".
 * Replies restart loading from page "0".
 */
package com.telnovex.www.dytx.activity.set;

import android.app.Dialog;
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
import com.telnovex.www.dytx.secondhand.Flea_date;
import com.telnovex.www.dytx.secondhand.Root;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySecondActivity extends AppCompatActivity implements View.OnClickListener {

    private String Tag = "MySecondActivity";
    private String selfOrOther = "self";//self：自己发布的，other：自己购买的
    private TextView sellTv, buyTv, noRecordTv;
    private RecyclerView recyclerView;
    /**
     * This field is static; onCreate sets it back to 1 for each new screen. It also picks the
     * endpoint, the parser and which change or delete call the dialogs make.
     */
    public static int type = 1;//1为发布的，2为购买的
    private String userOrStore;
    /**
     * Holds type 1 rows across page requests; it is replaced when a response reports page 1 or
     * lower and added to on later pages.
     */
    private List<Flea_date> sellList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_second);
        recyclerView = (RecyclerView) findViewById(R.id.my_secondhand_list_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        userOrStore = getIntent().getStringExtra("userOrStore");
        ((TextView) (findViewById(R.id.base_top_title))).setText("我的二手");
        findViewById(R.id.base_top_back).setOnClickListener(this);

        sellTv = (TextView) findViewById(R.id.my_secondhand_sell_touch);
        buyTv = (TextView) findViewById(R.id.my_secondhand_buy_touch);
        noRecordTv = (TextView) findViewById(R.id.list_no_record);

        sellTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);

        // The first load uses the published tab, matching the initial display.
        type = 1;
        getMySecondData("0");//初始化显示
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.my_secondhand_sell_touch:
                // The selected tab takes top_blue1 and the other tab top_blue; the buy case
                // mirrors this.
                sellTv.setBackgroundColor(getResources().getColor(R.color.top_blue1));
                buyTv.setBackgroundColor(getResources().getColor(R.color.top_blue));
                selfOrOther = "self";
                // type must be set before getMySecondData, which captures it in reqType to match
                // the reply to this tab.
                type = 1;
                getMySecondData("0");
                break;
            case R.id.my_secondhand_buy_touch:
                sellTv.setBackgroundColor(getResources().getColor(R.color.top_blue));
                buyTv.setBackgroundColor(getResources().getColor(R.color.top_blue1));
                selfOrOther = "other";
                type = 2;
                getMySecondData("0");
                break;
            default:
                break;
        }
    }

    //nowPage为0表示第一页
    private void getMySecondData(final String nowPage){
        String url;
        if(type == 1){
            // Both endpoints send the token as "key" and is_self=1, joined with '&', so the
            // constants must already hold a query part.
            url = NetworkConstant.SECONDHAND_SHOP_LIST + "&now_page=" + nowPage + "&key=" + CommonUtils.getToken(this) + "&is_self=" + 1;
        } else {
            url = NetworkConstant.SECONDHAND_SHOP_LIST_BUY + "&now_page=" + nowPage + "&key=" + CommonUtils.getToken(this) + "&is_self=" + 1;
        }
        // The logged URL repeats the request minus the key.
        Log.e(Tag, "请求url：" + (type == 1 ? NetworkConstant.SECONDHAND_SHOP_LIST : NetworkConstant.SECONDHAND_SHOP_LIST_BUY) + "&now_page=" + nowPage + "&is_self=" + 1);
        // Each call, including each follow-on page request, shows its own dialog, and that
        // request's callbacks dismiss it.
        final DrawableDialog dialog = new DrawableDialog(this);
        // Snapshot of the tab at send time. For example, if the user taps buy while page 2 of type
        // 1 is loading, that reply arrives with reqType 1 and type 2, is dropped, and the page
        // chain stops there.
        final int reqType = type;
        dialog.setMessage("正在获取数据...");
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {
                try {
                    Log.e(Tag,"返回的数据：" + s);
                    // A response for a tab that is no longer selected is dropped.
                    if(reqType != type){
                        dialog.dismiss();
                        return;
                    }
                    if(type == 1){
                        // A Gson failure or a null root lands in the catch, which dismisses the
                        // dialog and shows the failure toast.
                        Root root = Applications.getGson().fromJson(s, Root.class);
                        // Each page's entries are added to the list begun at the first page (the
                        // server answers page 0 and page 1 both with now_page 1); the no-record
                        // view shows only while that list is empty.
                        if(root.getNow_page() <= 1){
                            sellList = new ArrayList<>();
                        }
                        if(root.getFlea_date() != null){
                            sellList.addAll(root.getFlea_date());
                        }
                        List<Flea_date> list = sellList;
                        noRecordTv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        // A new adapter is built for every page, so the whole accumulated list is
                        // redrawn each time.
                        final MySecondListAdapter adapter = new MySecondListAdapter(list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // list1 is the sellList instance current for this page; later pages add to
                        // that same instance unless a page-1 reply replaces it.
                        final List<Flea_date> list1 = list;
                        adapter.setItemClickListener(new MySecondListAdapter.ItemClickListener() {
                            @Override
                            public void onItemClicked(View view, int position) {

                            }

                            @Override
                            public void onGaijiaClicked(View view, int position) {
                                // The hints show the current and store prices, and the row's
                                // goods_id identifies the item to change.
                                showDialog("修改价格", "现价" + list1.get(position).getGoods_price(), "原价" + list1.get(position).getGoods_store_price(), list1.get(position).getGoods_id());
                            }

                            @Override
                            public void onDeleteClicked(View view, int position) {
                                showTip("确定要删除吗？", list1.get(position).getGoods_id());
                            }
                        });
                        // Pages are fetched one after another, each from the previous reply.
                        // Example with page_total 3: "0" gives 3 > 0, so "1" is requested; "1" and
                        // "2" continue; at "3", 3 > 3 fails and the chain ends. The "0" and "1"
                        // replies both report now_page 1, so the second reset replaces page 0's
                        // rows.
                        int nowP = Integer.parseInt(nowPage);
                        int allP = root.getPage_total();
                        if(allP > nowP){
                            getMySecondData("" + (nowP + 1));
                        }
                    } else {
                        // Type 2 has no paging; one reply replaces the whole list.
                        BuyBean buyBean = Applications.getGson().fromJson(s, BuyBean.class);
                        List<BuyBean.Data> data = buyBean.getData();
                        if(data != null && data.size()>0){
                            noRecordTv.setVisibility(View.GONE);
                        } else {
                            // A null or empty list becomes a new empty list, so the adapter and
                            // the listener below never get null.
                            data = new ArrayList<>();
                            noRecordTv.setVisibility(View.VISIBLE);
                        }
                        MySecondBuyListAdapter adapter = new MySecondBuyListAdapter(data);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        final List<BuyBean.Data> finalData = data;
                        adapter.setItemClickListener(new MySecondBuyListAdapter.ItemClickListener() {
                            @Override
                            public void onItemClicked(View view, int position) {

                            }

                            @Override
                            public void onGaijiaClicked(View view, int position) {
                                // The hints ask for a lowest and a highest price, and the numeric
                                // id is turned into a string for the URL.
                                showDialog("修改价格", "请输入最低价", "请输入最高价", "" + finalData.get(position).getId());
                            }

                            @Override
                            public void onDeleteClicked(View view, int position) {
                                showTip("确定要删除吗？", "" + finalData.get(position).getId());
                            }
                        });
                    }
                    // Reached only when no exception occurred; the catch dismisses the dialog on
                    // its own.
                    dialog.dismiss();
                }catch (Exception e){
                    dialog.dismiss();
                    Log.e(Tag, Log.getStackTraceString(e));
                    Toast.makeText(getApplicationContext(), "无法获取数据", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the list keeps what the last successful reply showed.
                Log.e(Tag, "链接错误：" + volleyError.getMessage());
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "无法获取数据", Toast.LENGTH_LONG).show();

            }
        }){

        };

        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Collects two decimal numbers; the first field becomes the new or lowest price and the second
     * the store or highest price. The hints only label the fields.
     */
    private void showDialog(String title, String hint1, String hint2, final String secondhandId) {
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        View layoutView =
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_my_secondhand_change_price_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView titleTv = (TextView) layoutView.findViewById(R.id.title);
        final EditText editText = (EditText) layoutView.findViewById(R.id.edit_text);
        final EditText editText2 = (EditText) layoutView.findViewById(R.id.edit_text2);
        // The shared layout's second field is made visible here because both actions need two
        // values.
        editText2.setVisibility(View.VISIBLE);
        editText.setHint(hint1);
        editText2.setHint(hint2);
        // Restricts the keyboard to numbers with a decimal point; the text is still sent unchecked
        // as typed.
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
        editText2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);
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
                String jiage2 = editText2.getText().toString();
                // Both fields must be non-empty; otherwise a toast is shown and the dialog stays
                // open.
                if(!"".equals(jiage1) && !"".equals(jiage2)){
                    mDialog.dismiss();
                    // type is read at confirmation, so it follows the tab selected at that moment.
                    if(type == 1){
                        changeJiage(secondhandId, jiage1, jiage2);
                    } else {
                        changeBuyJiage(secondhandId, jiage1, jiage2, "mod");
                    }
                } else {
                    Toast.makeText(MySecondActivity.this, "请输入价格", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * newPice is sent as new_price and oldPice as market_price for the item with this flea_id.
     */
    private void changeJiage(String secondhandId, String newPice, String oldPice){
        String url = NetworkConstant.SECONDHANDCHANGEJIAGE + "&key=" + CommonUtils.getToken(this) + "&flea_id=" + secondhandId + "&new_price=" + newPice + "&market_price=" + oldPice;
        Log.e(Tag,"修改价格请求url："+NetworkConstant.SECONDHANDCHANGEJIAGE + "&flea_id=" + secondhandId + "&new_price=" + newPice + "&market_price=" + oldPice);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {
                // The decoded body is only logged; the JSONObject below parses the raw body.
                Log.e(Tag,"修改价格返回："+Settings.decode(s));
                try {
                    JSONObject json = new JSONObject(s);
                    Toast.makeText(MySecondActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Success, an unparsable reply and a network error each reload from page "0",
                    // which also resets sellList when the first reply arrives.
                    getMySecondData("0");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MySecondActivity.this, "修改价格失败", Toast.LENGTH_SHORT).show();
                    getMySecondData("0");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MySecondActivity.this, "修改价格失败", Toast.LENGTH_SHORT).show();
                getMySecondData("0");
            }
        });

        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * With action "mod" the two prices go out as min_price and max_price; showTip calls it with
     * "del" and empty prices to delete the entry.
     */
    private void changeBuyJiage(String secondhandId, String newPice, String oldPice, String action){
        String url = NetworkConstant.CHANGEMYSECONDHANBUY + "&key=" + CommonUtils.getToken(this) + "&action=" + action + "&id=" + secondhandId + "&min_price=" + newPice + "&max_price=" + oldPice;
        Log.e(Tag,"修改价格请求url："+NetworkConstant.CHANGEMYSECONDHANBUY + "&action=" + action + "&id=" + secondhandId + "&min_price=" + newPice + "&max_price=" + oldPice);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {
                Log.e(Tag,"修改价格返回："+Settings.decode(s));
                try {
                    JSONObject json = new JSONObject(s);
                    Toast.makeText(MySecondActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    getMySecondData("0");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The failure text is chosen by action, so a failed "del" reads as a delete
                    // failure.
                    Toast.makeText(MySecondActivity.this, "mod".equals(action) ? "修改价格失败" : "删除失败", Toast.LENGTH_SHORT).show();
                    getMySecondData("0");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MySecondActivity.this, "mod".equals(action) ? "修改价格失败" : "删除失败", Toast.LENGTH_SHORT).show();
                getMySecondData("0");
            }
        });

        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Confirms a deletion for either tab, choosing the call by type when the confirm button is
     * pressed.
     */
    private void showTip(String title, final String secondHandId) {
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        View layoutView =
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);
        text.setText(title);
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if(type == 1){
                    delete(secondHandId);
                } else {
                    // Type 2 entries are deleted through the same endpoint as price changes, using
                    // action "del".
                    changeBuyJiage(secondHandId, "", "", "del");
                }
            }
        });
    }

    private void delete(String secondhandId){
        // flea_id and the token go in the query string of a GET.
        String url = NetworkConstant.SECONDHANDDELETE + "&key=" + CommonUtils.getToken(this) + "&flea_id=" + secondhandId;
        Log.e(Tag,"删除请求url："+NetworkConstant.SECONDHANDDELETE + "&flea_id=" + secondhandId);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String s) {
                Log.e(Tag,"删除价格返回："+Settings.decode(s));
                try {
                    JSONObject json = new JSONObject(s);
                    Toast.makeText(MySecondActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Only a parsable reply shows msg and reloads; an unparsable reply is only
                    // logged, and a network error changes nothing on screen.
                    getMySecondData("0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        Applications.getRequestQueue().add(stringRequest);
    }

}
