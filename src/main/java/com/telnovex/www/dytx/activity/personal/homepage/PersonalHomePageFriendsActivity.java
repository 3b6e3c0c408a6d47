/*
 * Shows a pageable list of members fetched for the member id passed in the launching intent, and
 * opens a member's home page when a row is tapped. The first load and pull-down refresh request
 * page 1, while pull-up requests the next page. Each request runs asynchronously, and its result
 * goes through a Handler that replaces or extends the shared list the adapter reads. The fields
 * index and totalPage keep the paging state between requests, and only successful responses change
 * them.
 */
package com.telnovex.www.dytx.activity.personal.homepage;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.myattention.MyAttentionHuiyuanBean;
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

public class PersonalHomePageFriendsActivity extends MyBaseActivity implements View.OnClickListener{


    private MyListView listView;
    private HuiyuanAdapter huiyuanAdapter;
    private PullToRefreshView refreshView;
    /**
     * Backing list for the adapter, which reads this field on every call, so reassigning it in the
     * handler is enough for the list view to see the new rows.
     */
    private List<MyAttentionHuiyuanBean.MyAttentionHuiyuanData> huiyuanData = new ArrayList<MyAttentionHuiyuanBean.MyAttentionHuiyuanData>();
    /**
     * Created with no looper argument, so handleMessage runs on the thread that builds the
     * activity; network callbacks post here instead of touching the list and adapter directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // What 0 is a full reload: the old rows are cleared and the field is pointed at
                // the newly received list.
                case 0:
                    huiyuanData.clear();
                    huiyuanData = (List<MyAttentionHuiyuanBean.MyAttentionHuiyuanData>) msg.obj;
                    huiyuanAdapter.notifyDataSetChanged();
                    break;
                // What 1 is a page append: the new rows are added after the ones already shown.
                case 1:
                    huiyuanData.addAll((List<MyAttentionHuiyuanBean.MyAttentionHuiyuanData>) msg.obj);
                    huiyuanAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Next page to request on pull-up; set to 2 after a successful reload and raised by one after
     * each successful append.
     */
    private int index = 1;
    /**
     * Page count from the last successful reload; while it is still 0, any pull-up stops at the
     * no-more-data check because index 1 is greater than 0.
     */
    private int totalPage = 0;
    /**
     * Member whose list is requested, read from the intent in initData and appended to every
     * request URL.
     */
    private String memberId = "";

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.personal_home_page_friends_activity,null);
        ((TextView)view.findViewById(R.id.base_top_title)).setText("好友");
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        initRefreshView();
        initListView();
        return view;
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshView(){
        refreshView = (PullToRefreshView) view.findViewById(R.id.personal_home_page_friends_refresh);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getHuiyuanData(false);
                // The refresh header closes after a fixed 2000 ms, whether or not the request has
                // finished or succeeded.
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
                // Same fixed delay for the footer, which also closes after 2000 ms when the
                // no-more-data check returns early.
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
        listView = (MyListView) view.findViewById(R.id.personal_home_page_friends_lv);
        huiyuanAdapter = new HuiyuanAdapter();
        listView.setAdapter(huiyuanAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonalHomePageFriendsActivity.this,PersonalHomePageActivity.class);
                // Position indexes the shared list directly, so it matches the row the adapter
                // drew from the same list; the member id is sent under the key userId.
                intent.putExtra("userId",huiyuanData.get(position).member_id);

                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                this.finish();//返回到上次activity
                break;
        }
    }

    private void getHuiyuanData(final boolean isAdd)
    {
        // Without network info nothing is sent and the paging state is left unchanged; only a
        // toast is shown.
        if (NetUtils.hasNetInfo(context)) {
            final int page;
            if(!isAdd)
            {
                page = 1;
            }
            else
            {
                // Example with total_page 3: a reload sets index to 2, pull-ups load pages 2 and 3
                // and leave index at 4, and the next pull-up stops here with the no-more-data
                // toast.
                if(index > totalPage)
                {
                    Toast.makeText(context,"没有更多数据了",Toast.LENGTH_LONG).show();
                    return;
                }
                page = index;
            }
            Log.e("test","memberId  3  "+memberId);
            // page is final so the callback can read it; the member id and page number are added
            // as query parameters after the base request URL.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ATTENTION_HUIYUAN + "&member_id=" + memberId + "&curpage=" + page, new OkHttpClientManager.ResultCallback<MyAttentionHuiyuanBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A failed request only shows the stack trace text; index, totalPage and the
                    // list stay as they were.
                    Toast.makeText(context,Log.getStackTraceString(e),Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(MyAttentionHuiyuanBean response) {

                    // Responses that are null, have a code other than 200 or carry no data are
                    // dropped without a message, leaving the list and paging state unchanged.
                    if(response!=null) {
                        if(response.code == 200)
                        {
                            if(response.data!=null) {
                                if(!isAdd)
                                {
                                    // page is always 1 here, so index becomes 2; totalPage is
                                    // updated only on reloads, not on appends.
                                    index = page + 1;
                                    Toast.makeText(context,"数据已刷新成功",Toast.LENGTH_LONG).show();
                                    totalPage = response.total_page;
                                    handler.obtainMessage(0,response.data).sendToTarget();
                                }
                                else
                                {
                                    // Advances past the page just loaded, so the next pull-up asks
                                    // for the following page.
                                    index++;
                                    Toast.makeText(context,"新数据已成功加载！",Toast.LENGTH_LONG).show();
                                    handler.obtainMessage(1,response.data).sendToTarget();
                                }
                            }
                        }
                    }

                }
            });
        }
        else
        {
            Toast.makeText(context,getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The member id is read before the first request, so page 1 is loaded for it.
        memberId = getIntent().getStringExtra("memberId");
        Log.e("test","memberId  2  "+memberId);
        getHuiyuanData(false);
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * Adapter over the shared list; the count and items come from huiyuanData, and the row
     * position serves as the item id.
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
            ViewHolder viewHolder = null;
            // A new row is inflated and its child views cached in a ViewHolder tag only when no
            // recycled view is given; recycled rows reuse the cached views.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();

                convertView = View.inflate(context,
                        R.layout.item_my_attention_fans_list, null);
                viewHolder.photo = (ImageView) convertView
                        .findViewById(R.id.item_my_attention_fans_photo);
                viewHolder.gender = (ImageView) convertView
                        .findViewById(R.id.item_my_attention_fans_gender);
                viewHolder.trans = (ImageView) convertView
                        .findViewById(R.id.item_my_attention_fans_trans);
                viewHolder.name = (TextView) convertView
                        .findViewById(R.id.item_my_attention_fans_name);
                viewHolder.age = (TextView) convertView
                        .findViewById(R.id.item_my_attention_fans_age);
                viewHolder.guanzhu = (TextView) convertView
                        .findViewById(R.id.item_my_attention_fans_guanzhu);
                viewHolder.note = (TextView) convertView
                        .findViewById(R.id.item_my_attention_fans_note);
                viewHolder.time = (TextView) convertView
                        .findViewById(R.id.item_my_attention_fans_time);
                viewHolder.tips = (LinearLayout) convertView
                        .findViewById(R.id.item_my_attention_fans_tips);
                convertView.setTag(viewHolder);

            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ImageLoader.getInstance().displayImage(
                    huiyuanData.get(position).friend_tomavatar, viewHolder.photo);
            viewHolder.name.setText(huiyuanData.get(position).member_name);
            // Sex value "2" selects the girl icon; any other value, or a missing one, selects the
            // boy icon, so a recycled row never keeps a stale icon.
            if(huiyuanData.get(position).member_sex!=null) {
                if(huiyuanData.get(position).member_sex.contentEquals("2"))
                {
                    viewHolder.gender.setImageResource(R.drawable.ershou_sex_girl);
                }
                else
                {
                    viewHolder.gender.setImageResource(R.drawable.ershou_sex_boy);
                }
            }
            else {
                viewHolder.gender.setImageResource(R.drawable.ershou_sex_boy);
            }

            // Birthday text is shown as received and cleared when missing, so a recycled row does
            // not show another member's value.
            if(huiyuanData.get(position).member_birthday!=null) {
                viewHolder.age.setText(huiyuanData.get(position).member_birthday);
            }
            else {
                viewHolder.age.setText("");
            }
            // The follow and fan counts from the item are joined into one label with fixed
            // spacing.
            viewHolder.guanzhu.setText("关注 "+huiyuanData.get(position).friend_feiguanzhu+"   粉丝 "+huiyuanData.get(position).friend_feisi);
            if(huiyuanData.get(position).member_dragon_qianming!=null) {
                viewHolder.note.setText(huiyuanData.get(position).member_dragon_qianming);
            }
            else {
                viewHolder.note.setText("");
            }
            viewHolder.time.setText(CommonUtils.getTimeByString(
                    huiyuanData.get(position).friend_addtime, 2));
            return convertView;
        }

    }


    /**
     * Caches a row's child views, stored as the row tag, so getView calls findViewById only when
     * it inflates a new row.
     */
    class ViewHolder {
        ImageView photo;
        ImageView gender;
        ImageView trans;
        TextView name;
        TextView age;
        TextView guanzhu;
        TextView note;
        TextView time;
        LinearLayout tips;
    }
}
