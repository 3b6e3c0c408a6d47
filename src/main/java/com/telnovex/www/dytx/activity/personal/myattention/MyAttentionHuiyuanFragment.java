/*
 * Shows a paged list of the members the current user follows, fetched from the server. Pull-down
 * reloads page 1 and pull-up appends the next page. getHuiyuanData builds each request and tracks
 * paging in index and totalPage. Its callback hands every page to the handler, which replaces or
 * extends huiyuanData and tells HuiyuanAdapter to redraw. The adapter and the item click listener
 * both read huiyuanData by position, and a tap opens that member's home page. initView must have
 * built the adapter before any response reaches the handler.
 */
package com.telnovex.www.dytx.activity.personal.myattention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.homepage.PersonalHomePageActivity;
import com.telnovex.www.dytx.beans.personalcenter.myattention.MyAttentionHuiyuanBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BaseFragment;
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
 * 我的关注
 */

public class MyAttentionHuiyuanFragment extends BaseFragment {
    /**
     * Rows shown by the list, changed only inside the handler. The adapter and the click listener
     * read this field on every call and keep no copy, so replacing the reference is enough for
     * them to see new rows.
     */
    private List<MyAttentionHuiyuanBean.MyAttentionHuiyuanData> huiyuanData = new ArrayList<>();
    private PullToRefreshView refreshView;
    private MyListView listView;
    private HuiyuanAdapter huiyuanAdapter;
    /**
     * Applies a fetched page. What 0 replaces the whole list after a reload, what 1 appends a
     * further page, and any other value is ignored. Both branches end by notifying the adapter so
     * the list redraws from the updated field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:  //刷新
                    huiyuanData.clear();
                    // The old list is cleared and then dropped, so from here on the field holds
                    // the list object the response carried.
                    huiyuanData = (List<MyAttentionHuiyuanBean.MyAttentionHuiyuanData>) msg.obj;
                    huiyuanAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // New rows go after the existing ones, so rows follow the order in which
                    // responses arrive.
                    huiyuanData.addAll((List<MyAttentionHuiyuanBean.MyAttentionHuiyuanData>) msg.obj);
                    huiyuanAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent. Both init methods look up their views inside this root, so they
        // must run after this line.
        view = inflater.inflate(R.layout.my_attention_huiyuan_fragment, null);
        initRefreshView();
        initListView();
        return view;
    }

    private void initRefreshView() {
        refreshView = (PullToRefreshView) view.findViewById(R.id.my_attention_huiyuan_refresh);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getHuiyuanData(false);
                // The header spinner closes after a fixed two seconds rather than when the
                // response arrives, so a slow or failed request still ends it.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onHeaderRefreshComplete();

                    }
                }, 2000);
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                getHuiyuanData(true);
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.my_attention_huiyuan_lv);
        huiyuanAdapter = new HuiyuanAdapter();
        listView.setAdapter(huiyuanAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PersonalHomePageActivity.class);
                // The tapped row's member_id is passed under the key userId. Position indexes
                // huiyuanData directly, in the same order the adapter draws.
                intent.putExtra("userId", huiyuanData.get(position).member_id);
                startActivity(intent);
            }
        });
    }


    /**
     * Next page number a pull-up will request. It is set to 2 after each successful reload and
     * raised by one after each appended page.
     */
    private int index = 1;
    /**
     * Page count from the last successful reload. It stays 0 until then, so a pull-up before the
     * first reload succeeds gets the no-more-data toast, since index 1 > 0.
     */
    private int totalPage = 0;

    /**
     * Fetches one page asynchronously: a reload (isAdd false) always asks for page 1, and a
     * load-more asks for page index. With total_page 3, a reload sets index to 2, and two pull-ups
     * fetch pages 2 and 3, leaving index at 4. A third pull-up stops at the check below without
     * sending a request.
     */
    private void getHuiyuanData(final boolean isAdd) {
        // With no connection, only a toast is shown and no state changes.
        if (NetUtils.hasNetInfo(context)) {
            final int page;
            if (!isAdd) {
                page = 1;
            } else {
                if (index > totalPage) {
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_LONG).show();
                    return;
                }
                page = index;
            }
            // The query is the base request with the current user's id and the page number
            // appended.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ATTENTION_HUIYUAN + "&member_id=" + CommonUtils.getUserId(context) + "&curpage=" + page, new OkHttpClientManager.ResultCallback<MyAttentionHuiyuanBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A failure only shows a toast of the stack trace, and paging state and the
                    // list stay as they were.
                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(MyAttentionHuiyuanBean response) {
                    // A null body, a code other than 200 or a null data field is dropped silently,
                    // leaving index, totalPage and the list unchanged.
                    if (response != null && response.code == 200 && response.data != null) {
                        if (!isAdd) {
                            // page is always 1 here, so the next pull-up asks for page 2.
                            index = page + 1;
                            Toast.makeText(context, "数据已刷新成功", Toast.LENGTH_LONG).show();
                            // totalPage is updated only on a reload; appended pages leave it as it
                            // is.
                            totalPage = response.total_page;
                            handler.obtainMessage(0, response.data).sendToTarget();
                        } else {
                            // Advanced from the field's own value, not from page.
                            index = index + 1;
                            Toast.makeText(context, "新数据已成功加载！", Toast.LENGTH_LONG).show();
                            handler.obtainMessage(1, response.data).sendToTarget();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load goes through the reload path, so it also sets totalPage and index.
        getHuiyuanData(false);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * The adapter owns no data and reads every row straight from huiyuanData.
     */
    private class HuiyuanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return huiyuanData.size();
        }

        @Override
        public Object getItem(int position) {
            return huiyuanData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view is inflated only when none is recycled. Its child views are looked up
            // once and stored as the row's tag for later calls to read back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_my_attention_fans_list, null);
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_my_attention_fans_photo);
                viewHolder.gender = (ImageView) convertView.findViewById(R.id.item_my_attention_fans_gender);
                viewHolder.trans = (ImageView) convertView.findViewById(R.id.item_my_attention_fans_trans);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_my_attention_fans_name);
                viewHolder.age = (TextView) convertView.findViewById(R.id.item_my_attention_fans_age);
                viewHolder.guanzhu = (TextView) convertView.findViewById(R.id.item_my_attention_fans_guanzhu);
                viewHolder.note = (TextView) convertView.findViewById(R.id.item_my_attention_fans_note);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_my_attention_fans_time);
                viewHolder.tips = (LinearLayout) convertView.findViewById(R.id.item_my_attention_fans_tips);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            ImageLoader.getInstance().displayImage(huiyuanData.get(position).friend_tomavatar, viewHolder.photo);
            viewHolder.name.setText(huiyuanData.get(position).member_name);

            // Sex code 2 shows the girl icon; any other value, including null, shows the boy icon.
            if(huiyuanData.get(position).member_sex!=null&&huiyuanData.get(position).member_sex.contentEquals("2")){
                viewHolder.gender.setImageResource(R.drawable.ershou_sex_girl);
            } else  {
                viewHolder.gender.setImageResource(R.drawable.ershou_sex_boy);
            }
            // Null text fields are set to an empty string so a recycled row does not keep the
            // previous member's text.
            if(huiyuanData.get(position).member_birthday!=null){
                viewHolder.age.setText(huiyuanData.get(position).member_birthday);
            } else {
                viewHolder.age.setText("");
            }
            // Both counts are concatenated as they are, so a null count appears as the word null.
            viewHolder.guanzhu.setText("关注 " + huiyuanData.get(position).friend_feiguanzhu + "   粉丝 " + huiyuanData.get(position).friend_feisi);
            if(huiyuanData.get(position).member_dragon_qianming!=null){
                viewHolder.note.setText(huiyuanData.get(position).member_dragon_qianming);
            } else {
                viewHolder.note.setText("");
            }

            viewHolder.time.setText(CommonUtils.getTimeByString(huiyuanData.get(position).friend_addtime, 2));
            return convertView;
        }

    }

    /**
     * Child views of one row, created with the row and kept as its tag so getView skips repeated
     * lookups.
     */
    class ViewHolder {
        ImageView photo, gender, trans;
        TextView name, age, guanzhu, note, time;
        LinearLayout tips;
    }
}
