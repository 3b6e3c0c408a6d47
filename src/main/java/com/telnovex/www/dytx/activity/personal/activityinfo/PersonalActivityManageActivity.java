/*
 * Shows the signed-in member's published activities in a single-column RecyclerView, where each
 * one can be deleted, edited or opened to check its sign-up state. Each onResume restarts loading
 * at page 1. Each successful page response appends its rows to the shared list and then requests
 * the next page, so the whole list is fetched as a chain of requests until the reported total page
 * count is reached. A generation counter, raised only when a page-1 load starts, lets callbacks
 * from an older chain drop their results. Deleting goes through a confirmation dialog, and a
 * parsed delete response restarts the page-1 load.
 */
package com.telnovex.www.dytx.activity.personal.activityinfo;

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
import com.telnovex.www.dytx.activity.set.MyActivityStateActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：PersonalActivityManageActivity<br>
 * 功能描述：发布活动列表 <br>
 */
public class PersonalActivityManageActivity extends AppCompatActivity implements View.OnClickListener{
    private String Tag = "PersonalActivityManage";//标识
    private RecyclerView recyclerView;      //活动列表
    private int nowPage = 1;//页数
    private List<MyActivityListBean.Data> list = new ArrayList<>(); // 活动列表
    private int allPage;    //总页数
    /**
     * Incremented each time a page-1 load starts; later pages of the same chain capture the same
     * value, so only a new reload changes it. For example, if the screen resumes while page 2 of a
     * chain started at generation 1 is in flight, the counter becomes 2 and that page 2 response
     * is discarded.
     */
    private int loadGeneration;    //当前加载批次
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_list_layout);
        findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.base_top_title)).setText("我的活动");
        recyclerView = ((RecyclerView)findViewById(R.id.my_activity_list_recycler_view));
        // A GridLayoutManager with one span lays the items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again on each return from the edit or state screens, so changes
        // made there show up after the reload.
        getMyActivityList(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_top_back:    //返回
                finish();
                break;
            default:
                break;
        }
    }
    /**
    * 请求
    * */
    private void getMyActivityList(final int nowPage){
        // Only a page-1 call starts a new chain; recursive calls for pages 2 and up keep the
        // current generation.
        if (nowPage == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        // The page parameter shadows the nowPage field, so the URL uses the page passed in rather
        // than the field.
        String url = NetworkConstant.REQ_ACTIVITY_LIST + "&member_id=" + CommonUtils.getUserId(this) + "&curpage=" + nowPage ;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Responses from an older load are ignored once a newer load has started.
                if (generation != loadGeneration) {
                    return;
                }
                try {

                    // The body is decoded with Settings.decode before parsing; any exception from
                    // decoding, parsing or the list updates is caught below and only logged, which
                    // ends the chain.
                    String result = Settings.decode(s);
                    Log.e(Tag,"返回：" + result);
                    MyActivityListBean activityBeen = Applications.getGson().fromJson(result,MyActivityListBean.class);

                    // This local shadows the allPage field, so the total comes fresh from each
                    // page response.
                    int allPage = activityBeen.getTotal_page();
                    // 从第一页重新加载时清空旧数据
                    if (nowPage == 1) {
                        // Clearing happens when the page-1 response arrives, not when it is
                        // requested, so old rows stay visible until fresh data is ready.
                        list.clear();
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                    // A null or empty page adds no rows and no further page is requested.
                    if (activityBeen.getData() != null && activityBeen.getData().size() > 0) {
                        for (int i = 0; i < activityBeen.getData().size(); i++) {
                            Log.e(Tag,"循环：" + i);
                            list.add(activityBeen.getData().get(i));
                        }

                        Log.e(Tag,"list大小是：" + list.size());
                        // A new adapter is built over the same list object for every page, so the
                        // positions passed to the click callbacks index straight into list.
                        MyActivityAdapter activityAdapter = new MyActivityAdapter(list);
                        recyclerView.setAdapter(activityAdapter);
                        activityAdapter.notifyDataSetChanged();
                        /**
                         * 点击事件的回调*/
                        activityAdapter.setItemClickListener(new MyActivityAdapter.ItemClickListener() {
                            @Override
                            public void onItemClicked(View view, int position) {
                                Toast.makeText(PersonalActivityManageActivity.this,"整体",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDeleteClicked(View view, int position) {
                                // The activity id is looked up from list at click time, and the
                                // dialog carries it to the delete request.
                                showDeleteTip("确定要删除该活动吗？", list.get(position).getHdid());
                            }

                            @Override
                            public void onChangeClicked(View view, int position) {
                                Intent intent_edit = new Intent(PersonalActivityManageActivity.this,PersonalActivityEditActivity.class);
                                intent_edit.putExtra("activityId",list.get(position).getHdid());
                                startActivity(intent_edit);
                            }

                            @Override
                            public void onDetailsClicked(View view, int position) {
                                Intent intent_sign = new Intent(PersonalActivityManageActivity.this,MyActivityStateActivity.class);
                                intent_sign.putExtra("activityId",list.get(position).getHdid());
                                startActivity(intent_sign);
                            }
                        });
                        // Worked example: a total_page of 3 gives requests for pages 1, 2 and 3;
                        // after page 3, 3 < 3 is false and the chain stops.
                        if (nowPage < allPage) {
                            getMyActivityList(nowPage + 1);
                        }
                    }

                }catch (Exception e){
                    Log.e(Tag,Log.getStackTraceString(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(PersonalActivityManageActivity.this,"连接服务器失败",Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);

    }
    /**
     * 删除提示窗口
     * */
    private void showDeleteTip(String title, final String activityId) {
        final Dialog mDialog = new Dialog(this,R.style.CustomDialogTheme);
        // The layout is inflated without a parent and set as the whole dialog content; touches
        // outside do not dismiss it, so only the two buttons close it.
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();//显示

        final TextView text = (TextView) layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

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
                // The dialog is dismissed before the request is sent, so the server's message
                // appears over the list.
                deledeActivity(activityId);
            }
        });
    }
    private void deledeActivity(String activityId){
        // The delete URL carries the user's token as key and the activity id as active_id.
        String delectMyActivity = NetworkConstant.DELETEMYACTIVITY + "&key=" + CommonUtils.getToken(this) + "&active_id="+activityId;
        Log.e(Tag,"删除活动请求id:" + activityId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, delectMyActivity, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String result = Settings.decode(s);
                Log.e(Tag,"删除活动返回：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException if code or msg is absent, which
                    // skips both the toast and the reload below.
                    jsonObject.getInt("code");
                    String mdgString = jsonObject.getString("msg");
                    Toast.makeText(PersonalActivityManageActivity.this,mdgString,Toast.LENGTH_SHORT).show();
                    // After the server replies, the list is reloaded from page 1 under a new
                    // generation, so any rows still arriving from the pre-delete chain are
                    // discarded.
                    getMyActivityList(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed delete request is reported to the user with a toast.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(PersonalActivityManageActivity.this,"连接服务器失败",Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }
}
