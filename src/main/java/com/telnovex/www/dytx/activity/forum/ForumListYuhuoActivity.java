/*
 * Shows a paged, area-filtered list of forum posts in a one-column RecyclerView and reloads it
 * when the user picks a category tab, a popup category or a new area. getForumListData builds a
 * GET URL from the page, areaName, user id and the selected type, queues it on the shared Volley
 * queue, and on response appends rows to forumListData or replaces them; the adapter displays that
 * same list. The scroll listener and the response callbacks share index, hasMore, isLoading and
 * requestSeq, and requestSeq lets only the newest request's response change the list. The fetch
 * relies on areaName and on the adapter, which initView sets up.
 */
package com.telnovex.www.dytx.activity.forum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.mypost.ForumPresentPostActivity;
import com.telnovex.www.dytx.activity.tide.AddressChooseActivity;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.ShareActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumListYuhuoActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView typeIv;
    /**
     * Empty means no category is chosen: the request then sends circle_type B and rows are
     * filtered by fid on the client. A non-empty value is sent as dragoncircle_id with circle_type
     * C.
     */
    private String type = "";

    private TextView haidiao;
    private TextView danshui;
    private TextView lure;
    private PopupWindow popWindow;
    private TextView title;

    private TextView type1;
    private TextView type3;
    private TextView type5;
    private TextView type6;
    private TextView type7;
    private TextView type8;
    private TextView type9;
    private TextView type10;
    private TextView type11;
    private TextView type12;
    private TextView type13;
    private TextView type14;


    private RecyclerView recyclerView;
    private YuhuoListAdapter adapter;
    private List<ForumListBean.ForumListData> forumListData = new ArrayList<>();

    /**
     * Handles no message types; every what value falls through to the default branch.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                default:
                    break;
            }
        }
    };
    /**
     * Next page number to request. It starts at 1 and is set to page + 1 after each parsed
     * response.
     */
    private int index = 1;
    private int allPage = 0;
    /**
     * True from the moment a request is queued until the newest request's response or error
     * arrives; while true, scrolling to the bottom starts no new load.
     */
    private boolean isLoading = false;
    /**
     * Becomes false when a page comes back with null or empty data, which stops scroll-triggered
     * loads until a later response brings rows again.
     */
    private boolean hasMore = true;
    /**
     * Raised once per request sent; each callback compares its captured copy with this value to
     * tell whether a newer request has replaced it.
     */
    private int requestSeq = 0;
    private TextView cityTv;
    /**
     * Sent as the area parameter and saved under "yuhuoAdd" each time a request is sent, so the
     * next launch restores it.
     */
    private String areaName = "";

    /**
     * Inflates the layout, wires the click listeners, starts with no tab highlighted and restores
     * the saved area before initData triggers the first fetch.
     */
    @Override
    public View initView() {

        view = getLayoutInflater().inflate(R.layout.activity_forum_list_yuhuo, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        view.findViewById(R.id.forum_list_add).setOnClickListener(this);

        title = (TextView) view.findViewById(R.id.base_top_title);
        title.setText("渔获");
        typeIv = (TextView) view.findViewById(R.id.forum_list_yuhuo_type);
        typeIv.setOnClickListener(this);
        view.findViewById(R.id.forum_list_yuhuo_search).setOnClickListener(this);
        haidiao = (TextView) view.findViewById(R.id.forum_list_yuhuo_hai);
        danshui = (TextView) view.findViewById(R.id.forum_list_yuhuo_danshui);
        lure = (TextView) view.findViewById(R.id.forum_list_yuhuo_lure);

        cityTv = (TextView) view.findViewById(R.id.item_forum_city);

        chooseTopType(0);
        haidiao.setOnClickListener(this);
        danshui.setOnClickListener(this);
        lure.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        initRefreshView();
        initListView();

        // A missing key yields the default "全国". A stored empty string falls back to the located
        // city with every "市" character removed.
        String saveAdd = SharedPreferencesUtil.getStringData(this, "yuhuoAdd", "全国");
        if("".equals(saveAdd)){
            areaName = Mylocation.getCity().replace("市","");
        }else {
            areaName = saveAdd;
        }

        // A "+" is appended here, while onActivityResult later sets the area text without it.
        cityTv.setText(areaName + "+");
        return view;
    }

    private void initRefreshView() {
    }

    private void initListView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.forum_list_listview);
        // A span count of 1 makes the grid a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter receives this exact list instance, and every later change mutates it in
        // place, so notifyDataSetChanged is enough to refresh the view. Reassigning the field
        // later would leave the adapter showing the old list.
        forumListData = new ArrayList<>();
        adapter = new YuhuoListAdapter(this, forumListData);
        recyclerView.setAdapter(adapter);

        // A scroll event that ends at the bottom of the list requests the next page, unless a
        // request is still running or the last page returned no posts.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Settings.isSlideToBottom(recyclerView) && !isLoading && hasMore) {
                    getForumListData(true);
                }
            }
        });
        // Share opens ShareActivity for the tapped post, a zan tap does nothing, and an item tap
        // opens ForumDetailActivity with the post's tid.
        adapter.setItemClickListener(new YuhuoListAdapter.ItemClickListener() {
            @Override
            public void onShareClicked(View view, int position) {
                showSharePopWindow(position);
            }

            @Override
            public void onZanClicked(View view, int position) {

            }

            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(ForumListYuhuoActivity.this, ForumDetailActivity.class);
                // The adapter position is used directly as an index into forumListData, so the two
                // must stay in step.
                intent.putExtra("forumId", forumListData.get(position).tid);
                startActivity(intent);

            }
        });
    }


    /**
     * Starts ShareActivity with extras taken from the post at index. Both pic and neirong_url use
     * the first image's affix_filename, or an empty string when Img_list is empty; the other
     * extras are fixed values.
     */
    private void showSharePopWindow(int index) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("url", forumListData.get(index).fenxiang);
        intent.putExtra("neirong_title", forumListData.get(index).subject);
        intent.putExtra("share_goods_id", forumListData.get(index).tid);
        intent.putExtra("content", forumListData.get(index).content);
        intent.putExtra("pic", forumListData.get(index).Img_list.size() > 0 ? forumListData.get(index).Img_list.get(0).affix_filename : "");
        intent.putExtra("informType", "1");
        intent.putExtra("type", "2");
        intent.putExtra("share_id", "");
        intent.putExtra("share_boss_id", forumListData.get(index).author_id);
        intent.putExtra("original_state", "0");
        intent.putExtra("share_content", forumListData.get(index).subject);
        intent.putExtra("share_privacy", "0");
        intent.putExtra("neirong_url", forumListData.get(index).Img_list.size() > 0 ? forumListData.get(index).Img_list.get(0).affix_filename : "");
        intent.putExtra("shareType", "【论坛】");
        startActivity(intent);
    }


    /**
     * index starts at 1, so this first call with isAdd true asks for page 1 and appends it to the
     * empty list.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getForumListData(true);

    }


    /**
     * With isAdd true it asks for page index and appends the result. With false it asks for page 1
     * and clears the list once the response parses. Example: after two appended pages index is 3,
     * so scrolling sends curpage=3 and success sets index to 4; a later tab tap sends curpage=1
     * and success resets index to 2. Offline, it only shows a toast and no state changes.
     */
    private void getForumListData(final boolean isAdd) {
        if (NetUtils.hasNetInfo(getApplicationContext())) {
            final int page = isAdd ? index : 1;
            // Captured per request so the callbacks can tell whether a newer request was sent
            // after this one.
            final int seq = ++requestSeq;
            String url = NetworkConstant.REQ_FORUM_LIST +
                    "&curpage=" +
                    String.valueOf(page) + "&area=" + areaName + "&user_id=" + CommonUtils.getUserId(context);
            // index is advanced only when this request's response is parsed, so it always holds
            // the next page to ask for.


            SharedPreferencesUtil.saveStringData(this, "yuhuoAdd", areaName);

            // A chosen category narrows the query on the server; with no category the server gets
            // circle_type B and the loop below filters rows by fid.
            if (!"".equals(type)) {
                url = url + "&circle_type=" + "C";
                url = url + "&dragoncircle_id=" + type;
            } else {
                url = url + "&circle_type=" + "B";
            }

            // One dialog is made per request and dismissed on every callback path, stale ones
            // included, so overlapping requests each close their own dialog.
            final DrawableDialog dialog = new DrawableDialog(this);
            dialog.show();

            LogUtil.e("请求url：" + url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // A newer request has been sent since this one. Only this request's
                            // dialog is closed; isLoading and the list are left for the newer
                            // request's callback.
                            if (seq != requestSeq) {
                                dialog.dismiss();
                                return;
                            }
                            isLoading = false;
                            try {
                                ForumListBean bean = Applications.getGson().fromJson(s, ForumListBean.class);
                                LogUtil.e("返回的数据大小是：" + (bean.data == null ? 0 : bean.data.size()));
                                // Set from the page this request asked for rather than
                                // incremented, so a refresh of page 1 always leaves index at 2.
                                index = page + 1;
                                hasMore = bean.data != null && bean.data.size() > 0;
                                // The clear happens only after fromJson succeeds, so a body that
                                // fails to parse keeps the rows already shown.
                                if (!isAdd) {
                                    forumListData.clear();
                                }
                                if (bean.data != null && bean.data.size() > 0) {
                                    for (int i = 0; i < bean.data.size(); i++) {
                                        String itsid0 = bean.data.get(i).fid;
                                        LogUtil.e("itsid0=" + itsid0 + "   type=" + type);
                                        // Rows with a null fid or fid "4" are always skipped. With
                                        // no category, only fids 1, 3 and 10 are kept; with a
                                        // category, every other row is kept. Example: fids [1, 4,
                                        // 7, 10] keep 1 and 10 when type is empty, and keep 1, 7
                                        // and 10 when type is "3".
                                        if (null != itsid0 && !itsid0.contentEquals("4")) {
                                            if ("".equals(type)) {  //type=10海钓   1 淡水  3路亚
                                                if (itsid0.equals("1") || itsid0.equals("3") || itsid0.equals("10"))
                                                    forumListData.add(bean.data.get(i));
                                            } else {
                                                forumListData.add(bean.data.get(i));

                                            }
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                                Toast.makeText(ForumListYuhuoActivity.this, "数据加载成功", Toast
                                        .LENGTH_SHORT).show();
                            } catch (Exception e) {
                                // isLoading is already false here. If fromJson itself threw,
                                // index, hasMore and the list keep their previous values.
                                dialog.dismiss();
                                adapter.notifyDataSetChanged();
                                LogUtil.e(Log.getStackTraceString(e));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Only the newest request may clear isLoading; a stale error must not
                            // unblock loading while a newer request is still running.
                            if (seq == requestSeq) isLoading = false;
                            dialog.dismiss();
                            Toast.makeText(ForumListYuhuoActivity.this, R.string.net_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

            // Volley delivers callbacks on the main thread, so this flag is set before any
            // callback for this request can clear it.
            isLoading = true;
            Applications.getRequestQueue().add(stringRequest);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast
                    .LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * Each category choice sets type, updates the tab highlight and reloads from page 1 with isAdd
     * false, which clears the list when the response arrives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_top_back:
                this.finish();
                break;
            // Clears the category filter, which makes the next request use circle_type B and the
            // client-side fid filter.
            case R.id.forum_list_yuhuo_type:
                chooseTopType(0);
                type = "";
                getForumListData(false);
                break;
            case R.id.forum_list_yuhuo_search:
                startActivity(new Intent(this, ForumSearchActivity.class));

                break;
            case R.id.forum_list_yuhuo_danshui:
                chooseTopType(2);
                type = "1";
                getForumListData(false);
                break;
            case R.id.forum_list_yuhuo_hai:
                chooseTopType(1);
                type = "10";
                getForumListData(false);
                break;
            case R.id.forum_list_yuhuo_lure:
                chooseTopType(3);
                type = "3";
                getForumListData(false);
                break;
            // Request code 0; the chosen area comes back through onActivityResult.
            case R.id.item_forum_city:
                Intent intent = new Intent(this, AddressChooseActivity.class);
                intent.putExtra("type", Settings.CHOOSEADDRESSTYPE);
                startActivityForResult(intent, 0);
                break;
            case R.id.forum_list_add:
                startActivity(new Intent(this, ForumPresentPostActivity.class));

                break;
            // These popup entries get this listener only after showPopWindow builds the popup.
            // Types 1, 3 and 10 also highlight their matching tab, and the rest clear the
            // highlight.
            case R.id.pop_forum_type_1:
                type = "1";
                chooseTopType(2);
                popWindow.dismiss();
                getForumListData(false);
                break;
            case R.id.pop_forum_type_3:
                type = "3";
                chooseTopType(3);
                popWindow.dismiss();
                getForumListData(false);
                break;
            case R.id.pop_forum_type_5:
                type = "5";
                chooseTopType(0);
                popWindow.dismiss();
                getForumListData(false);
                break;
            case R.id.pop_forum_type_6:
                type = "6";
                chooseTopType(0);
                popWindow.dismiss();
                getForumListData(false);
                break;
            case R.id.pop_forum_type_8:
                type = "8";
                chooseTopType(0);
                popWindow.dismiss();
                getForumListData(false);
                break;
            case R.id.pop_forum_type_9:
                type = "9";
                chooseTopType(0);
                popWindow.dismiss();
                getForumListData(false);
                break;
            case R.id.pop_forum_type_10:
                type = "10";
                chooseTopType(1);
                popWindow.dismiss();
                getForumListData(false);
                break;
            case R.id.pop_forum_type_14:
                type = "14";
                chooseTopType(0);
                popWindow.dismiss();
                getForumListData(false);
                break;
            default:
                break;
        }
    }


    /**
     * Any result that carries data is taken as an area pick, whatever the request and result
     * codes. "省" and "市" are stripped from the name, which becomes the new area; the page-1 reload
     * then saves that area when its request is sent.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String area = data.getStringExtra("name").replace("省", "").replace("市", "");
            areaName = area;
            cityTv.setText(areaName);
            getForumListData(false);

        }
    }




    /**
     * 0 highlights no tab, 1 highlights haidiao, 2 danshui and 3 lure. The highlighted tab gets
     * white text on top_blue and the others gray text on Grey_50; any other value changes nothing.
     */
    private void chooseTopType(int topType) {
        switch (topType) {
            case 0:
                haidiao.setTextColor(getResources().getColor(R.color.gray));
                haidiao.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                danshui.setTextColor(getResources().getColor(R.color.gray));
                danshui.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                lure.setTextColor(getResources().getColor(R.color.gray));
                lure.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                break;
            case 1:
                haidiao.setTextColor(Color.WHITE);
                haidiao.setBackgroundColor(getResources().getColor(R.color.top_blue));
                danshui.setTextColor(getResources().getColor(R.color.gray));
                danshui.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                lure.setTextColor(getResources().getColor(R.color.gray));
                lure.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                break;
            case 2:
                haidiao.setTextColor(getResources().getColor(R.color.gray));
                haidiao.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                danshui.setTextColor(Color.WHITE);
                danshui.setBackgroundColor(getResources().getColor(R.color.top_blue));
                lure.setTextColor(getResources().getColor(R.color.gray));
                lure.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                break;
            case 3:
                haidiao.setTextColor(getResources().getColor(R.color.gray));
                haidiao.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                danshui.setTextColor(getResources().getColor(R.color.gray));
                danshui.setBackgroundColor(getResources().getColor(R.color.Grey_50));
                lure.setTextColor(Color.WHITE);
                lure.setBackgroundColor(getResources().getColor(R.color.top_blue));
                break;

            default:
                break;
        }

    }

    /**
     * Builds a focusable popup 200 pixels wide from pop_forum_type, routes its entries to onClick
     * and shows it below typeIv, shifted 20 pixels right.
     */
    private void showPopWindow() {
        View vPopWindow = getLayoutInflater().inflate(R.layout.pop_forum_type, null, false);
        popWindow = new PopupWindow(vPopWindow, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        type1 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_1);
        type3 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_3);
        type5 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_5);
        type6 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_6);
        type8 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_8);
        type9 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_9);
        type10 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_10);
        type14 = (TextView) vPopWindow.findViewById(R.id.pop_forum_type_14);
        type1.setOnClickListener(this);
        type3.setOnClickListener(this);
        type5.setOnClickListener(this);
        type6.setOnClickListener(this);
        type7.setOnClickListener(this);
        type8.setOnClickListener(this);
        type9.setOnClickListener(this);
        type10.setOnClickListener(this);
        type11.setOnClickListener(this);
        type12.setOnClickListener(this);
        type13.setOnClickListener(this);
        type14.setOnClickListener(this);

        // Dims the activity window to half alpha while the popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        popWindow.setFocusable(true);

        // Restores full alpha and removes the dim flag whenever the popup closes, whether by an
        // entry tap or by touching outside it.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        popWindow.showAsDropDown(typeIv, 20, 0);

    }

}
