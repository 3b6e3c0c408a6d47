/*
 * Shows the signed-in member's account records in a pull-to-refresh list, fetched page by page
 * from the server. initView builds the title bar, the refresh view and the list, and initData then
 * loads the first page. Pulling down calls getAccountRecord(false), which resets index to 1 and
 * replaces dataList. Pulling up calls getAccountRecord(true), which asks for the page at index and
 * appends it. index and dataList are shared by these requests and by the adapter, which reads
 * dataList on each call, so every successful response ends by notifying the adapter to redraw.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypurse.AccountRecordBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MarqueeTextView;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/*
账户明细界面
 */
public class AccountRecordActivity extends MyBaseActivity implements View.OnClickListener {

    private MyListView listView;
    private PullToRefreshView pullToRefreshView;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Rows shown by the adapter: replaced on refresh and grown on load-more. The adapter reads
     * this field each time it is called, so swapping the reference is picked up by
     * notifyDataSetChanged.
     */
    private List<AccountRecordBean.AccountRecordData> dataList = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    /**
     * Page number sent as curpage in the next request. It starts at 1 and goes up after each
     * successful response, so it points at the page after the last one loaded. For example, the
     * first load uses 1, and two load-mores then use 2 and 3, leaving it at 4.
     */
    private int index = 1;

    @Override
    public View initView() {
        // view is the field inherited from the base class; initRefreshView and initListView look
        // up their widgets inside it, so it must be inflated before they run.
        view = getLayoutInflater().inflate(R.layout.fragment_mypurse_account_record,null);
        ((TextView)view.findViewById(R.id.base_top_title)).setText(R.string.mypurse_account_record_title);

        view.findViewById(R.id.base_top_back).setOnClickListener(this);

        initRefreshView();
        initListView();
        return view;
    }

    private void initRefreshView() {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mypurse_account_record_refresh);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Reloads from page one. The header spinner is closed after a fixed 2000 ms delay,
                // not when the response arrives.
                getAccountRecord(false);
                //下拉刷新完毕
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 下拉刷新完成
                        pullToRefreshView.onHeaderRefreshComplete();
                    }
                }, 2000);
            }
        });

        // 加载更多
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            // Asks for the page at the current index and appends it; like the header, the footer
            // spinner is closed after 2000 ms whatever the response is.
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                //连接服务器，获取数据
                getAccountRecord(true);
                //加载更多完毕
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 加载更多完成
                        pullToRefreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // First load when the screen opens: page one replaces whatever is in the list.
        getAccountRecord(false);
    }

    /**
     * 获取账单数据
     */
    private void getAccountRecord(final boolean isAdd) {

        // Without network info nothing is requested and index is left as it was; only a toast is
        // shown.
        if (NetUtils.hasNetInfo(context)){
            if (!isAdd){
                // A refresh always restarts at page one, while load-more keeps the current index.
                index = 1;
            }
            // Builds the GET URL from the stored member id and the page; with index 3 it ends in
            // &curpage=3.
            String url=NetworkConstant.REQ_ACCOUNT_RECORD+"&member_id="+CommonUtils.getUserId(context)+"&curpage=" +
                    index;
            LogUtil.e("请求url："+url);
            OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<AccountRecordBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // Request failures are shown to the user as the full stack trace text.
                    Toast.makeText(AccountRecordActivity.this.context, Log.getStackTraceString(e),Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(AccountRecordBean response) {
                    Log.e("zlj", response.toString());
                    // Only a state of "success" changes the list and advances index; any other
                    // state leaves both alone, so the same page is asked for next time.
                    if (response.state.contentEquals("success")) {
                        if (!isAdd){
                            dataList.clear();
                            // On refresh the server's list object itself becomes dataList, so
                            // later load-more pages are appended into that same list.
                            dataList = response.data ;
                        }else{
                            dataList.addAll(response.data);
                        }
                        // Advanced after both refresh and load-more; after a refresh it becomes 2,
                        // ready for the first load-more.
                        index++;
                        myListViewAdapter.notifyDataSetChanged();
                    }

                }
            });
        }else{
            Toast.makeText(context,getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.mypurse_account_record_listview);
        myListViewAdapter = new MyListViewAdapter();
        listView.setAdapter(myListViewAdapter);

        /*listview点击事件*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_top_back:
                finish();
                break;
        }
    }

    /**
     * Binds each record to a row and keeps a ViewHolder in the row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    private class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A null convertView means no recycled row is available: a new row is inflated and its
            // holder attached. Otherwise the holder is taken back from the tag.
            if (convertView==null){
                viewHolder = new ViewHolder();
                convertView=View.inflate(context,R.layout.item_account_record,null);
                viewHolder.type= (TextView) convertView.findViewById(R.id.item_account_record_type);
                viewHolder.money= (TextView) convertView.findViewById(R.id.item_account_record_money);
                viewHolder.detail= (MarqueeTextView) convertView.findViewById(R.id.item_account_record_detail);
                viewHolder.time= (TextView) convertView.findViewById(R.id.item_account_record_time);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.type.setText(dataList.get(position).lg_desc);
            // The amount is shown as received from the server, prefixed with the yuan sign.
            viewHolder.money.setText("¥ "+dataList.get(position).lg_av_amount);
            // The add-time string is formatted through CommonUtils.getTimeByString before it is
            // displayed.
            viewHolder.time.setText(CommonUtils.getTimeByString(dataList.get(position).lg_add_time,2));
            return convertView;
        }
    }

    private class ViewHolder{
        TextView type;
        TextView money;
        MarqueeTextView detail;
        TextView time;
    }

}
