/*
 * Searches events by keyword: the go button or the keyboard's search action calls search, which
 * needs a non-empty keyword and a network, then fetches REQ_ACTIVITY_SEARCH with the URI-encoded
 * keyword. The reply refills two parallel lists, names for the ArrayAdapter and ids for the detail
 * screen, kept index-aligned so a tapped row opens the matching event. The empty view shows when a
 * search finds nothing.
 */
package com.telnovex.www.dytx.activity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.activity.ActivityListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Event search: the keyword goes to REQ_ACTIVITY_SEARCH ("&seach="); a found event opens its
 * detail.
 */
public class ActivitySearchActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText keyword;
    private TextView empty;
    private ArrayAdapter<String> adapter;
    /**
     * names and ids are filled together in one loop, so position i in one matches position i in
     * the other; the adapter shows names and onItemClick reads ids.
     */
    private List<String> names = new ArrayList<>();
    private List<String> ids = new ArrayList<>();

    @Override
    public View initView() {
        view = inflater.inflate(R.layout.activity_activity_search, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText("活动搜索");
        keyword = (EditText) view.findViewById(R.id.activity_search_edit);
        empty = (TextView) view.findViewById(R.id.activity_search_empty);
        view.findViewById(R.id.activity_search_go).setOnClickListener(this);
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves other actions to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        ListView list = (ListView) view.findViewById(R.id.activity_search_list);
        // The adapter wraps names itself, so the list must be changed in place and followed by
        // notifyDataSetChanged rather than replaced.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(ActivitySearchActivity.this, ActivityDetailActivity.class);
                // ids.get(position) is the hdid stored alongside the tapped name.
                intent.putExtra("activityId", ids.get(position));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String action) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_search_go:
                search();
                break;
        }
    }

    private void search() {
        // Trimmed, so a keyword of only spaces is rejected like an empty one.
        String key = keyword.getText().toString().trim();
        if ("".equals(key)) {
            Toast.makeText(context, "请输入关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetUtils.hasNetInfo(context)) {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            return;
        }
        drawableDialog.show();
        // Uri.encode escapes spaces and non-ASCII text, e.g. the keyword "a b" becomes a%20b.
        OkHttpClientManager.getAsyn(NetworkConstant.REQ_ACTIVITY_SEARCH + "&seach=" + Uri.encode(key),
                new OkHttpClientManager.ResultCallback<ActivityListBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        drawableDialog.dismiss();
                        Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(ActivityListBean response) {
                        drawableDialog.dismiss();
                        // Both lists are cleared before refilling, so an empty reply removes old
                        // results; onError leaves the previous results in place.
                        names.clear();
                        ids.clear();
                        // A null reply or null data counts as no results.
                        if (response != null && response.data != null) {
                            for (ActivityListBean.AvtivityListData d : response.data) {
                                names.add(d.hdname);
                                ids.add(d.hdid);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view shows only when nothing was found.
                        empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
