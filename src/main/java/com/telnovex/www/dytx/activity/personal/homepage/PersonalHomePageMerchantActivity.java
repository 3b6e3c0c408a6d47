/*
 * Shows a paged, pull-to-refresh list of stores for the member id passed in the launching intent,
 * with the title chosen by its "type" extra. initData reads the member id and calls
 * getData(false). getData builds the request from the token, member id and current page index, and
 * its callback hands the returned list to the handler, which either replaces merchantData (what 0)
 * or appends to it (what 1). MerchantAdapter reads merchantData directly, so each change goes
 * through the handler followed by notifyDataSetChanged. Header pulls reload from page 1, footer
 * pulls fetch the next page until totalPage is passed, and tapping a row opens that store's detail
 * screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.beans.personalcenter.personalhomepage.PersonalHomePageMerchantBean;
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

public class PersonalHomePageMerchantActivity extends MyBaseActivity implements View.OnClickListener{
    private MyListView listView;
    private PullToRefreshView refreshView;
    private MerchantAdapter merchantAdapter;
    /**
     * Backing list for MerchantAdapter and the item click listener. The adapter reads this field
     * on every call, so the next notifyDataSetChanged picks up a reassignment made in the handler.
     */
    private List<PersonalHomePageMerchantBean.PersonalHomePageMerchantData.PersonalHomePageMerchantDataList> merchantData = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 comes from a full refresh and swaps in the new page; what 1 comes from a
            // load-more and appends to the list. Both cases need merchantAdapter to have been
            // created by initListView first.
            switch(msg.what){
                case 0:
                    merchantData.clear();
                    // After this plain assignment, merchantData is the response's own list object,
                    // so later appends from case 1 go into that same list.
                    merchantData = (List) msg.obj;
                    merchantAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    merchantData.addAll((List) msg.obj);
                    merchantAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private String type = "";
    /**
     * Next page number to request. getData(false) resets it to 1 and each successful response
     * increments it, so right after a refresh it already points at page 2.
     */
    private int index = 1;
    /**
     * Page count from the last successful refresh. It stays 0 until one arrives, so any earlier
     * footer load stops at the check 1 > 0.
     */
    private int totalPage = 0;
    private String memberId="";

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.personal_home_page_merchant_activity,null);
        type = getIntent().getStringExtra("type");
        // The launching intent must supply a "type" extra, since a null value here would throw on
        // contentEquals. Only "fishplace" and "merchant" change the title; any other value keeps
        // the layout's own title.
        if(type.contentEquals("fishplace")){
            ((TextView)view.findViewById(R.id.base_top_title)).setText("钓场");
        }else if(type.contentEquals("merchant")){
            ((TextView)view.findViewById(R.id.base_top_title)).setText("商家");
        }
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        initRefreshView();
        initListView();
        return view;
    }

    private void initRefreshView(){
        refreshView = (PullToRefreshView) view.findViewById(R.id.personal_home_page_merchant_refresh);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getData(false);
                // The header indicator closes after a fixed 2 seconds, whether or not the request
                // has finished or failed by then.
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
                getData(true);
                // The footer indicator uses the same fixed 2-second close, independent of the
                // load's outcome.
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    private void initListView(){
        listView = (MyListView) view.findViewById(R.id.personal_home_page_merchant_lv);
        merchantAdapter = new MerchantAdapter();
        listView.setAdapter(merchantAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonalHomePageMerchantActivity.this, ShopStoreDetailActivity.class);
                // The clicked position indexes merchantData directly, and that row's store_id is
                // passed to the detail screen as the "id" extra.
                intent.putExtra("id",merchantData.get(position).store_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class MerchantAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return merchantData.size();
        }

        @Override
        public Object getItem(int i) {
            return merchantData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered. Its holder is stored in the
            // tag, so recycled rows skip the findViewById lookups.
            if(view == null){
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.item_personal_homepage_merchant,null);
                viewHolder.shop_pic = (ImageView) view.findViewById(R.id.item_homepage_merchant_img);
                viewHolder.shop_name = (TextView) view.findViewById(R.id.item_homepage_merchant_name);
                viewHolder.shop_address = (TextView) view.findViewById(R.id.item_homepage_merchant_address);
                viewHolder.shop_fans_count = (TextView) view.findViewById(R.id.item_homepage_merchant_fans_count);
                viewHolder.shop_distance = (TextView) view.findViewById(R.id.item_homepage_merchant_distance);
                viewHolder.fishshop_lab = (TextView) view.findViewById(R.id.item_homepage_merchant_lab);
                viewHolder.stars1 =  (ImageView) view.findViewById(R.id.item_homepage_merchant_stars1);
                viewHolder.stars2 =  (ImageView) view.findViewById(R.id.item_homepage_merchant_stars2);
                viewHolder.stars3 =  (ImageView) view.findViewById(R.id.item_homepage_merchant_stars3);
                viewHolder.stars4 =  (ImageView) view.findViewById(R.id.item_homepage_merchant_stars4);
                viewHolder.stars5 =  (ImageView) view.findViewById(R.id.item_homepage_merchant_stars5);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            Log.e("test", "000  "+i);
            ImageLoader.getInstance().displayImage(merchantData.get(i).store_avatar_url,viewHolder.shop_pic);
            viewHolder.shop_name.setText(merchantData.get(i).store_name);
            viewHolder.shop_address.setText(merchantData.get(i).area_info);
            viewHolder.shop_fans_count.setText("粉丝数"+merchantData.get(i).store_collect+"人");
            viewHolder.shop_distance.setText("距离100km");
            // one bright star per 20 percent of store credit
            if(merchantData.get(i).store_credit_percent == 0){
                // Each branch sets all five star images because a recycled row still shows the
                // previous store's stars. Values below 0 or above 100 match no branch and leave
                // those old images in place.
                viewHolder.stars1.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
            }else if(merchantData.get(i).store_credit_percent > 0 && merchantData.get(i).store_credit_percent <= 20){
                viewHolder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
            }else if(merchantData.get(i).store_credit_percent > 20 && merchantData.get(i).store_credit_percent <= 40){
                viewHolder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
            }else if(merchantData.get(i).store_credit_percent > 40 && merchantData.get(i).store_credit_percent <= 60){
                // For example, a credit of 45 fails the earlier upper bound of 40, passes 40 < 45
                // <= 60 here, and lights three stars.
                viewHolder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                viewHolder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
            }else if(merchantData.get(i).store_credit_percent > 60 && merchantData.get(i).store_credit_percent <= 80){
                viewHolder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
            }else if(merchantData.get(i).store_credit_percent > 80 && merchantData.get(i).store_credit_percent <= 100){
                viewHolder.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                viewHolder.stars5.setImageResource(R.drawable.fishingshop_bright_stars);
            }

            return view;
        }
    }

    /**
     * Caches the row views looked up in getView; only the fields assigned there are read when
     * binding.
     */
    class ViewHolder {
        ImageView shop_pic;
        ImageView stars1;
        ImageView stars2;
        ImageView stars3;
        ImageView stars4;
        ImageView stars5;
        TextView shop_name;
        TextView shop_address;
        TextView shop_fans_count;
        TextView shop_distance;
        TextView shop_regional;
        TextView shop_objective;
        TextView fishshop_lab;
        TextView shop_lab_more;
    }

    /**
     * isAdd false reloads page 1 and replaces the list; isAdd true fetches page index and appends
     * to it. With no network, only a toast is shown and no state changes.
     */
    private void getData(final boolean isAdd){
        if(NetUtils.hasNetInfo(context)){
            if(!isAdd){
                index=1;
            }else if(index>totalPage){
                Toast.makeText(context, "没有更多数据了",Toast.LENGTH_LONG).show();
                return;
            }

            // The requested page is the current index, the key is the token from CommonUtils, and
            // member_id is the value read in initData.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_HOMEPAGE_MERCHANT+"&key="+ CommonUtils.getToken(context)+"&member_id="+memberId+"&curpage="+index+"&page=10",
                    new OkHttpClientManager.ResultCallback<PersonalHomePageMerchantBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(PersonalHomePageMerchantBean response) {

                            // Responses that are null, that lack code 200 or that have no datas
                            // are dropped without a message, leaving index and the list unchanged.
                            if(response!=null){
                                if(response.code==200){
                                    if(response.datas!=null){
                                        if(!isAdd){
                                            index++;
                                            Toast.makeText(context, "数据已刷新成功",Toast.LENGTH_LONG).show();
                                            // Only a refresh updates totalPage, so the load-more
                                            // limit reflects the page count seen at the last
                                            // refresh.
                                            totalPage=response.page_total;
                                            handler.obtainMessage(0,response.datas.favorites_list).sendToTarget();
                                        }else {
                                            index++;
                                            Toast.makeText(context, "新数据已成功加载！",Toast.LENGTH_LONG).show();
                                            handler.obtainMessage(1,response.datas.favorites_list).sendToTarget();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }else{
            Toast.makeText(context, getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // memberId must be set before the first getData call because it is part of the request
        // URL.
        memberId = getIntent().getStringExtra("memberId");
        Log.e("test","memberId  2  "+memberId);
        getData(false);

    }
}
