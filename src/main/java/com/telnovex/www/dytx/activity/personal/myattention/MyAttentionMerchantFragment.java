/*
 * Lists the stores the current user has favourited, ten per page. Pull-down reloads from page 1,
 * pull-up appends the next page, and tapping a row opens that store's detail screen.
 * getMerchantData sends each request with the user's token and page number. Its callback passes
 * favorites_list to the handler, which replaces or extends merchantData before MerchantAdapter
 * redraws. Paging state lives in index and totalPage, and totalPage is taken from page_total only
 * on a reload.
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
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.beans.personalcenter.myattention.MyAttentionMerchantBean;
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

public class MyAttentionMerchantFragment extends BaseFragment {
    /**
     * Rows shown by the list. The adapter and the click listener both index into this field, and
     * only the handler assigns or extends it.
     */
    private List<MyAttentionMerchantBean.MyAttentionMerchantData.MyAttentionMerchantDataList> merchantData = new ArrayList<>();
    private PullToRefreshView refreshView;
    private MyListView listView;
    private MerchantAdapter merchantAdapter;
    /**
     * Message 0 swaps in a reloaded first page, message 1 appends a following page, and other
     * codes do nothing. Either way the adapter is then notified.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 刷新
                    merchantData.clear();
                    // After the clear, the field refers to the response's own list object.
                    merchantData = (List<MyAttentionMerchantBean.MyAttentionMerchantData.MyAttentionMerchantDataList>) msg.obj;
                    merchantAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    merchantData.addAll((List<MyAttentionMerchantBean.MyAttentionMerchantData.MyAttentionMerchantDataList>) msg.obj);
                    merchantAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View initView(LayoutInflater inflater) {
        // The refresh view and the list are found inside this root, so it is inflated before the
        // two init methods run.
        view = inflater.inflate(R.layout.my_attention_merchant_fragment, null);
        initRefreshView();
        initListView();
        return view;
    }

    private void initRefreshView() {
        refreshView = (PullToRefreshView) view.findViewById(R.id.my_attention_merchant_refresh);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getMerchantData(false);
                // Completion is scheduled two seconds later, whatever happens to the request.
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
                getMerchantData(true);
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
        listView = (MyListView) view.findViewById(R.id.my_attention_merchant_lv);
        merchantAdapter = new MerchantAdapter();
        listView.setAdapter(merchantAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopStoreDetailActivity.class);
                // The tapped store's id is passed under the key id.
                intent.putExtra("id", merchantData.get(position).store_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Page the next pull-up will request. A successful reload sets it to 2, and each appended page
     * raises it by one.
     */
    private int index = 1;
    /**
     * Set from page_total and 0 until the first successful reload, so pull-ups before then only
     * show the no-more-data toast.
     */
    private int totalPage = 0;

    /**
     * A reload (isAdd false) requests page 1, and a load-more requests page index while it does
     * not exceed totalPage. With page_total 2, a reload sets index to 2, a pull-up fetches page 2
     * and sets index to 3, and the next pull-up only shows a toast.
     */
    private void getMerchantData(final boolean isAdd) {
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
            // The token goes in key, curpage selects the page and page=10 fixes the page size.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_ATTENTION_MERCHANT + "&key=" + CommonUtils.getToken(context) + "&curpage=" + page+"&page=10", new OkHttpClientManager.ResultCallback<MyAttentionMerchantBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // An error only shows its stack trace as a toast, with no change to paging
                    // state or rows.
                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(MyAttentionMerchantBean response) {
                    // Only a 200 code with a non-null favorites_list is used; anything else leaves
                    // every field unchanged.
                    if (response != null && response.code == 200 && response.datas.favorites_list != null) {
                        if (!isAdd) {
                            // page is 1 here, so index becomes 2.
                            index = page + 1;
                            Toast.makeText(context, "数据已刷新成功", Toast.LENGTH_LONG).show();
                            totalPage = response.page_total;
                            handler.obtainMessage(0, response.datas.favorites_list).sendToTarget();
                        } else {
                            // Incremented from its own value rather than from page.
                            index = index + 1;
                            Toast.makeText(context, "新数据已成功加载！", Toast.LENGTH_LONG).show();
                            handler.obtainMessage(1, response.datas.favorites_list).sendToTarget();
                        }
                    }
                }
            });
        } else {
            // When offline, only a toast is shown.
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load takes the reload path, so it sets totalPage.
        getMerchantData(false);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * The adapter stores nothing itself; every call reads merchantData.
     */
    private class MerchantAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return merchantData.size();
        }

        @Override
        public Object getItem(int position) {
            return merchantData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated, and their child views cached in a ViewHolder tag, only when
            // nothing is recycled.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_my_attention_merchant_list, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_my_attention_merchant_img);
                viewHolder.star = (ImageView) convertView.findViewById(R.id.item_my_attention_merchant_star);
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_my_attention_merchant_photo);
                viewHolder.phone = (ImageView) convertView.findViewById(R.id.item_my_attention_merchant_phone);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_my_attention_merchant_name);
                viewHolder.fensi = (TextView) convertView.findViewById(R.id.item_my_attention_merchant_fensi);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_my_attention_merchant_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            // Each row is bound to the store image, name, fan count and favourite time.
            ImageLoader.getInstance().displayImage(merchantData.get(position).store_avatar_url, viewHolder.img);
            viewHolder.name.setText(merchantData.get(position).store_name);
            // store_collect is concatenated as it is into the fan count label.
            viewHolder.fensi.setText("粉丝数"+merchantData.get(position).store_collect+"人");
            viewHolder.time.setText(merchantData.get(position).fav_time_text);
            return convertView;
        }

    }

    /**
     * Per-row cache of child views, stored as the row's tag.
     */
    class ViewHolder {
        ImageView img, star, photo, phone;
        TextView name, fensi, time;
    }
}
