/*
 * Lists the signed-in user's own entries and lets them open or delete each one. getMyDiaodianList
 * fetches the list with the user's token, passes the body through Settings.decode, parses it with
 * Gson into MyDDBean and installs a new adapter. Tapping a row opens ForumDetailActivity with that
 * row's luntan_id. Tapping delete opens showTip's confirmation dialog, which calls
 * deleteMyDiaodian; its reply triggers a fresh getMyDiaodianList. When there are no rows, the
 * no-data text is shown, and tapping it opens WebActivity on the publish page.
 */
package com.telnovex.www.dytx.activity.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyDiaodianActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag; every log call in this class uses it.
     */
    private String Tag = MyDiaodianActivity.class.getName();
    private TextView noDataTv;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new adapter on each non-empty or non-200 load, never updated in place.
     */
    private MyDDListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_diaodian);
        ((TextView) (findViewById(R.id.base_top_title))).setText("我的钓点");
        findViewById(R.id.base_top_back).setOnClickListener(this);
        noDataTv = (TextView) findViewById(R.id.my_diaodian_not_data);
        recyclerView = (RecyclerView) findViewById(R.id.my_diaodian_recyclerview);
        // A one-span GridLayoutManager lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        // The no-data text doubles as a button, so it leads to the publish page whenever it is
        // visible.
        noDataTv.setOnClickListener(this);
        // The list is fetched only here and after a delete reply, not again when the screen
        // returns to the foreground.
        getMyDiaodianList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.my_diaodian_not_data:
                Intent intent = new Intent(this, WebActivity.class);
                // The token is joined with '&', so this URL relies on RELEASEDIAODIAN already
                // carrying a query part, unlike GETMYDDLIST below, which takes '?'.
                String url = NetworkConstant.RELEASEDIAODIAN + "&token=" + CommonUtils.getToken(this);
                intent.putExtra("url",url);
                intent.putExtra("title", "钓点发布");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void getMyDiaodianList(){
        String url = NetworkConstant.GETMYDDLIST + "?token=" + CommonUtils.getToken(this);
        // Logs the endpoint only, leaving the token out of the log.
        Log.e(Tag, "请求url：" + NetworkConstant.GETMYDDLIST);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s1) {
                String s = Settings.decode(s1);
                Log.e(Tag, "获取我的钓点返回：" + s);
                try {
                    // bean is final so the row listeners below can index into the same data list
                    // the adapter was given.
                    final MyDDBean bean = Applications.getGson().fromJson(s,MyDDBean.class);
                    // The code is compared as the string "200"; a null code throws here, and the
                    // catch below only logs it, leaving the screen as it was.
                    if(bean.getCode().equals("200")){

                        // Null data, empty data and a non-200 code each end with the toast, the
                        // no-data view and an empty adapter, so rows from an earlier load do not
                        // stay after the last entry is deleted.
                        if(bean.getData() != null){
                            if(bean.getData().size() > 0){
                                // The no-data view is hidden only on this path, so it reappears on
                                // the next load that finds no rows.
                                noDataTv.setVisibility(View.GONE);
                                adapter = new MyDDListAdapter(bean.getData());
                                recyclerView.setAdapter(adapter);
                                adapter.setItemClickListener(new MyDDListAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClicked(View view, int position) {
                                        Intent intent = new Intent(MyDiaodianActivity.this, ForumDetailActivity.class);
                                        // position indexes bean.getData(), the list held by this
                                        // adapter, so it matches the tapped row.
                                        intent.putExtra("forumId", bean.getData().get(position).getLuntan_id());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDeleteClicked(View view, int position) {
                                        // The delete path passes dd_id, while opening a row uses
                                        // luntan_id.
                                        showTip(bean.getData().get(position).getDd_id());
                                    }
                                });
                            } else {
                                Toast.makeText(MyDiaodianActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                                noDataTv.setVisibility(View.VISIBLE);
                                recyclerView.setAdapter(new MyDDListAdapter(bean.getData()));
                            }
                        } else {
                            Toast.makeText(MyDiaodianActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                            noDataTv.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(new MyDDListAdapter(new ArrayList<MyDDBean.Data>()));
                        }

                    } else {
                        Toast.makeText(MyDiaodianActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                        noDataTv.setVisibility(View.VISIBLE);

                        List<MyDDBean.Data> dataList = new ArrayList<>();
                        adapter = new MyDDListAdapter(dataList);
                        recyclerView.setAdapter(adapter);
                    }

                }catch (Exception e2){
                    // A parse failure is only logged; the list and the no-data view keep their
                    // previous state.
                    Log.e(Tag, Log.getStackTraceString(e2));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the list keeps whatever the last successful load showed.
                Toast.makeText(MyDiaodianActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });

        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * Asks for confirmation before deleting; deleteMyDiaodian runs only from the confirm button,
     * after the dialog is dismissed.
     */
    private void showTip(final String ddId) {
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        View layoutView =
                LayoutInflater.from(this).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        // Touches outside the dialog are ignored, so only the buttons, or the back key under
        // Dialog's default cancel behaviour, close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        TextView text = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);
        bt_cancel.setText("取消");
        bt_sure.setText("确定");
        text.setText("您确定要删除这个钓点吗？");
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
                deleteMyDiaodian(ddId);
            }
        });
    }

    private void deleteMyDiaodian(String diaodianId){
        // Both the id and the token travel in the query string of a GET.
        String url = NetworkConstant.DELETEMYDD + "?id=" + diaodianId + "&token=" + CommonUtils.getToken(this);
        Log.e(Tag, "删除url：" + NetworkConstant.DELETEMYDD + "?id=" + diaodianId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s1) {
                try {
                    Log.e(Tag, "删除返回：" + s1);
                    String s = Settings.decode(s1);
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt throws if "code" is missing or not numeric, which skips the toast and
                    // the reload below.
                    jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(MyDiaodianActivity.this, "" + msg,Toast.LENGTH_SHORT).show();
                    // The list reloads whatever the server's msg says, so the screen always
                    // reflects the server's current data.
                    getMyDiaodianList();
                }catch (Exception e){
                    Log.e(Tag, Log.getStackTraceString(e));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only shows the toast; the list is not reloaded.
                Toast.makeText(MyDiaodianActivity.this, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });

        Applications.getRequestQueue().add(stringRequest);
    }
}
