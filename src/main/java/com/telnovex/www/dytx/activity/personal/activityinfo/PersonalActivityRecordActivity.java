/*
 * Shows the member's activity record as a paged list with pull-to-refresh: pulling the header
 * reloads page 1 and pulling the footer appends the next page. Both paths go through
 * getActivityRecordData, which tracks the next page in index, the page count in totalPage and an
 * in-flight flag for load-more, then hands the returned list to a Handler. The handler replaces
 * the backing list for a refresh or appends to it for a load-more. The adapter reads that field on
 * each call, so it follows either change. The first load is started from initData, and tapping a
 * row opens that activity's detail screen.
 */
package com.telnovex.www.dytx.activity.personal.activityinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.beans.personalcenter.activityinfo.ActivityRecordBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：PersonalActivityRecordActivity<br>
 * 功能描述：活动记录 <br>
 */
public class PersonalActivityRecordActivity extends MyBaseActivity implements View.OnClickListener {

    private MyListView listView;//listview

    private List<ActivityRecordBean.ActivityRecordData> activityRecordData = new ArrayList<>();

    private ActivityRecordAdapter activityRecordAdapter;

    private PullToRefreshView refreshView;

    @Override
    public View initView() {
        // view, inflater and context are inherited from MyBaseActivity; this method assigns view
        // and returns it.
        view = inflater.inflate(R.layout.personal_activity_record, null);
        // 给返回键添加监听，等
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("活动记录");
        // 加载并初始化PullToRefreshView刷新控件
        initRefreshView();
        // 初始化listView
        initListView();
        return view;
    }

    // 加载并初始化PullToRefreshView刷新控件
    private void initRefreshView() {
        refreshView = (PullToRefreshView) view.findViewById(R.id.personal_activity_record_refresh);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // false selects a page-1 reload.
                getActivityRecordData(false);
                // The spinner is collapsed after a fixed 2000 ms whether or not the request has
                // finished or succeeded.
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 收起刷新控件
                        refreshView.onHeaderRefreshComplete();
                    }
                }, 2000);
            }
        });

        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // true requests the page held in index, and is ignored while another load-more is
                // pending.
                getActivityRecordData(true);
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 收起刷新控件
                        refreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    // 初始化listView
    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.personal_activity_record_lv);
        activityRecordAdapter = new ActivityRecordAdapter();
        listView.setAdapter(activityRecordAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(PersonalActivityRecordActivity.this,ActivityDetailActivity.class);
                // position indexes the current backing list, which after a refresh is the list
                // from the newest response.
                intent.putExtra("activityId",activityRecordData.get(position).hdid);
                startActivity(intent);

            }
        });
    }

    /**
     * 获取活动记录
     * */
    private int index = 1;
    /**
     * index is the next page a load-more asks for, and totalPage is the count from the last
     * refresh. Because totalPage starts at 0, a footer pull before any successful refresh finds 1
     * > 0 and shows the no-more-data toast.
     */
    private int totalPage = 0;

    /**
     * Set only for load-more requests and cleared in both callbacks, so two footer pulls never run
     * at once; refreshes neither check nor set it.
     */
    private boolean loadingMore = false;

    private void getActivityRecordData(final boolean isAdd) {
        // Without network info no request is sent and only a toast is shown; index, totalPage and
        // the flag are left untouched.
        if (NetUtils.hasNetInfo(context)) {
            // 如果网路数据已加载完毕，则返回

            int requestPage = index;
            if (!isAdd) {
                requestPage = 1;
            } else {
                // Worked example: after a refresh reporting total_page 3, index is 2. Footer pulls
                // then load pages 2 and 3, leaving index at 4, and the next pull stops here.
                if (index > totalPage) {
                    Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_LONG).show();
                    return;
                }
                if (loadingMore) {
                    return;
                }
                // Set before the async call, so a second footer pull during the request returns
                // early.
                loadingMore = true;
            }

            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ACTIVITY_RECORD
                    + "&member_id=" + CommonUtils.getUserId(context) + "&curpage="
                    + requestPage, new OkHttpClientManager.ResultCallback<ActivityRecordBean>() {

                @Override
                public void onError(Request request, Exception e) {
                    // The flag is cleared only for load-more, the only path that sets it.
                    if (isAdd) {
                        loadingMore = false;
                    }
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ActivityRecordBean response) {
                    if (isAdd) {
                        loadingMore = false;
                    }
                    // A null response, a state other than success, or null data changes nothing,
                    // so index and totalPage keep their values.
                    if (response != null) {
                        if (response.state.contentEquals("success")) {
                            if (response.data != null) {

                                if (!isAdd) {
                                    // A refresh has just loaded page 1, so the next load-more asks
                                    // for page 2; totalPage is updated only here, not on
                                    // load-more.
                                    index = 2;
                                    Toast.makeText(getApplicationContext(), "数据已刷新成功", Toast.LENGTH_LONG).show();
                                    totalPage = response.total_page;
                                    // List changes are posted to the handler, so they run on the
                                    // looper thread that created it, where the adapter is also
                                    // notified.
                                    handler.obtainMessage(0, response.data).sendToTarget();
                                } else {
                                    // index advances only after a successful page, so a failed
                                    // load-more asks for the same page next time.
                                    index++;
                                    Toast.makeText(getApplicationContext(), "新数据已成功加载！", Toast.LENGTH_LONG).show();
                                    handler.obtainMessage(1, response.data).sendToTarget();
                                }
                            }
                        }
                    }

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }

    }

    // 网络加载下来的数据
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The old list is emptied and the field is then pointed at the response's
                    // list, so later appends go into that new list.
                    activityRecordData.clear();
                    activityRecordData = (List<ActivityRecordBean.ActivityRecordData>) msg.obj;
                    activityRecordAdapter.notifyDataSetChanged();
                    break;

                case 1:
                    // Appends onto whichever list the last refresh installed.
                    activityRecordData.addAll((List<ActivityRecordBean.ActivityRecordData>) msg.obj);
                    activityRecordAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }

        ;
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        getActivityRecordData(false);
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


            default:
                break;
        }
    }

    /**
     * 活动记录列表的适配器
     */
    private class ActivityRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field on each call, so a list swapped in by the handler is picked up on
            // the next notify.
            return activityRecordData.size();
        }

        @Override
        public Object getItem(int position) {
            return activityRecordData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and then reused; the ViewHolder kept in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = View.inflate(context, R.layout.item_activity_record_list, null);
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_activity_record_photo);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_activity_record_img);
                viewHolder.address = (TextView) convertView.findViewById(R.id.item_activity_record_address);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_activity_record_title);
                viewHolder.state = (TextView) convertView.findViewById(R.id.item_activity_record_state);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_activity_record_time);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(activityRecordData.get(position).hduserimg, viewHolder.photo);
            ImageLoader.getInstance().displayImage(activityRecordData.get(position).hdimg2, viewHolder.img);
            viewHolder.address.setText(activityRecordData.get(position).hdaddrr);
            viewHolder.title.setText(activityRecordData.get(position).hdname);
            //0为活动失效1为活动未开始2为活动已经开始3为活动已经结束
            switch (Integer.valueOf(activityRecordData.get(position).hdstate)) {
                case 0:
                    viewHolder.state.setText("已失效");
                    break;
                case 1:
                    viewHolder.state.setText("未开始");
                    break;
                case 2:
                    viewHolder.state.setText("已开始");
                    break;
                case 3:
                    viewHolder.state.setText("已结束");
                    break;
                default:
                    break;
            }
            viewHolder.time.setText("截止时间：" + CommonUtils.getTimeByString(activityRecordData.get(position).hdendtime, 2));
            return convertView;
        }

    }

    /**
     * Holds the six views of one row and is stored as that row view's tag.
     */
    class ViewHolder {
        ImageView photo;
        ImageView img;
        TextView address;
        TextView title;
        TextView state;
        TextView time;
    }

}
