/*
 * Shows the logged-in member's saved bank cards as a list. initView inflates the layout, wires the
 * back and add buttons, and attaches an adapter that reads the bankInfoList field on every call.
 * initData, and doRefresh when given the matching name, request the card list asynchronously. A
 * successful response replaces bankInfoList and notifies the adapter. Each row picks its icon by
 * matching the card's bank name against bankTitles, which runs parallel to bankImgs, and masks the
 * card number down to its last four characters.
 */
package com.telnovex.www.dytx.activity.personal.mypurse;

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
import com.telnovex.www.dytx.beans.personalcenter.mypurse.BankListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends MyBaseActivity implements View.OnClickListener {

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }
    };
    private MyListView listView;
    /**
     * Starts empty so the adapter reports zero rows until the first response arrives. The adapter
     * reads this field directly, so later code can swap in a new list rather than copy into this
     * one.
     */
    private List<BankListBean.BankInfo> bankInfoList = new ArrayList<>();
    private BankListAdapter bankListAdapter;

    @Override
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.mypurse_bankcard, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("我的银行卡");
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.mypurse_bankcard_add).setOnClickListener(this);

        // Must run after view is assigned above, because initListView looks up the list through
        // view.findViewById.
        initListView();
        return view;
    }

    /**
     * 初始化银行卡列表
     */
    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.mypurse_bankcard_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        bankListAdapter = new BankListAdapter();
        listView.setAdapter(bankListAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getBankList();
    }

    private void getBankList() {
        if(NetUtils.hasNetInfo(context)){
            // The member id is appended to REQ_BANK_LIST as an extra "&member_id=" query
            // parameter, and the response is parsed into BankListBean.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_BANK_LIST +"&member_id="+ CommonUtils.getUserId(context), new OkHttpClientManager.ResultCallback<BankListBean>() {
                @Override
                public void onError(Request request, Exception e) {

                    // Shows the full stack trace text of the failure in a long toast.
                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(BankListBean response) {
                    // A null response or any code other than 200 leaves both the list and the
                    // screen unchanged.
                    if(response != null && response.code == 200){
                        // A null or empty data array becomes a fresh empty list, so cards deleted
                        // on the server disappear from the screen instead of staying visible.
                        if(response.data != null && response.data.size() > 0){
                            bankInfoList = response.data;
                        } else {
                            bankInfoList = new ArrayList<>();
                        }
                        // Required because the adapter holds no copy of the list and only re-reads
                        // bankInfoList when notified.
                        bankListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }else{
            // With no network no request is sent; only the net_failed string resource is shown.
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void doRefresh(String refreshName) {
        // Only the "withdraw_bank_card" refresh name reloads the list; all other names are
        // ignored.
        if(refreshName.contentEquals("withdraw_bank_card")) {
            getBankList();
        }
    }

    /**
     * Parallel to bankTitles: the drawable at index j is the icon for the bank name at index j.
     * Both arrays must keep the same length and order, so adding a bank means inserting into both
     * at the same position.
     */
    int[] bankImgs = new int[]{
            R.drawable.bank_gd,
            R.drawable.bank_gf,
            R.drawable.bank_gs,
            R.drawable.bank_hx,
            R.drawable.bank_js,
            R.drawable.bank_jt,
            R.drawable.bank_ms,
            R.drawable.bank_ny,
            R.drawable.bank_pf,
            R.drawable.bank_xy,
            R.drawable.bank_yz,
            R.drawable.bank_zx,
            R.drawable.bank_zg,
            R.drawable.bank_zs};
    String[] bankTitles = new String[]{
            "光大银行",
            "广发银行",
            "中国工商银行",
            "华夏银行",
            "中国建设银行",
            "中国交通银行",
            "民生银行",
            "中国农业银行",
            "浦发银行",
            "兴业银行",
            "中国邮政储蓄银行",
            "中信银行",
            "中国银行",
            "招商银行"};

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.mypurse_bankcard_add:
                startActivity(new Intent(MyBankCardActivity.this, AddBankCardActivity.class));
                break;
        }
    }

    /**
     * Positions map directly onto bankInfoList, and the item id is just the position.
     */
    private class BankListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates the layout once and caches its four views in a ViewHolder tag.
            // Recycled rows reuse that holder instead of calling findViewById again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_purse_bankcard_list, null);
                viewHolder.bankIcon = (ImageView) convertView.findViewById(R.id.item_purse_bankcard_listview_icon);
                viewHolder.bankName = (TextView) convertView.findViewById(R.id.item_purse_bankcard_listview_bank);
                viewHolder.bankType = (TextView) convertView.findViewById(R.id.item_purse_bankcard_listview_type);
                viewHolder.bankNumber = (TextView) convertView.findViewById(R.id.item_purse_bankcard_listview_number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Clears the icon first so a recycled row does not keep the previous card's icon when
            // no title matches.
            viewHolder.bankIcon.setImageDrawable(null);
            // The match is a substring test without a break, so if several titles occur in the
            // name, the last matching index wins. For example, "招商银行储蓄卡" contains "招商银行" at index
            // 13 and gets bank_zs.
            for (int j = 0; j < bankTitles.length; j++) {
                if (bankInfoList.get(position).member_band_name.contains(bankTitles[j])) {
                    viewHolder.bankIcon.setImageResource(bankImgs[j]);
                }
            }
            viewHolder.bankName.setText(bankInfoList.get(position).member_band_name);
            viewHolder.bankType.setText(bankInfoList.get(position).member_band_type);
            // The masked prefix is always three groups of asterisks, whatever the real card
            // length.
            viewHolder.bankNumber.setText("**** **** **** " + getBankLastNum(bankInfoList.get(position).member_band_num));

            return convertView;
        }
    }

    private class ViewHolder {
        ImageView bankIcon;
        TextView bankName;
        TextView bankType;
        TextView bankNumber;
    }

    /**
     * Returns the last four characters. For example, "6222021234567890" gives "7890", and a string
     * shorter than four characters, such as "12", is returned whole.
     */
    private String getBankLastNum(String num) {
        String lastNum = num;
        if(num.length() >= 4) {
            lastNum = num.substring(num.length()-4);
        }
        return lastNum;
    }
}
