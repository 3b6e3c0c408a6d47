/*
 * Shows a paged list of shops fetched over HTTP with Volley, lets the user pull to reload or to
 * load the next page, and opens a detail screen for a tapped row. requestData builds a GET URL
 * from the page and the category cs_id, decodes the body with Settings.decode, parses it with Gson
 * and hands the rows to getList, which appends them as maps to shoplist, the list the adapter
 * reads. Header refresh and a category pick clear shoplist and ask for page 1, while footer
 * refresh asks for page_now + 1 until page_all is reached. The refresh_head and refresh_foot flags
 * record which pull started a request, so completeRefresh can close the matching indicator when it
 * ends. The three filter bars open the same popup, and the type and number fields carry the chosen
 * bar and row from onClick to setText.
 */
package com.telnovex.www.dytx.fishshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.FishshopBean;
import com.telnovex.www.dytx.beans.FishshopGetResultBean;
import com.telnovex.www.dytx.beans.FishshopListData;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.FishShopAdapter;
import com.telnovex.www.dytx.fragment.ListViewForScrollView;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the top tabs, the back button, the filter bars and the popup
 * rows, and as the pull listener for both ends of refreshView.
 */
public class FishingShopActivity extends Activity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
    private String Tag = "FishingShopActivity";
    /**
     * Page limit from the last response; it stays 0 until the first reply and is compared with
     * page_now to stop footer loads.
     */
    private int page_all = 0;
    /**
     * Overwritten from each successful response rather than advanced locally; a footer pull asks
     * for page_now + 1.
     */
    private int page_now = 1;
    /**
     * Sent as cs_id in every request; a pick in the third filter bar sets it to the tapped row
     * number, 1 to 5.
     */
    private int cs_id = 1;//分类

    private LinearLayout ll1, ll2;
    private TextView stype_fujin_tv, stype_paixu_tv, stype_shaixuan_tv;
    private PullToRefreshView refreshView;
    private ListViewForScrollView shoplistview = null;
    /**
     * Backing rows for fishShopAdapter; each map uses the keys written in getList, which
     * onItemClick reads back, so the two must stay in step.
     */
    public List<Map<String, Object>> shoplist = new ArrayList<Map<String, Object>>();
    private FishShopAdapter fishShopAdapter;

    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static FishingShopActivity instance;

    private RequestQueue requestQueue;
    private Gson gson;

    private ImageButton reback;

    /**
     * 处理筛选请求
     */
    private PopupWindow popupWindow;
    /**
     * Which filter bar opened the popup, 1, 2 or 3; setText reads it after a row is tapped.
     */
    private int type = 0;
    /**
     * One-based row tapped in the popup; setText uses number - 1 as the index into typeStr.
     */
    private int number = 0;
    private LinearLayout stype_fujin, stype_paixu, stype_shaixuan;
    /**
     * Popup labels by bar: row 0 for bar 1, row 1 for bar 2 and row 2 for bar 3; rows 0 and 1 hold
     * three entries and row 2 holds five.
     */
    private String[][] typeStr = new String[][]{{"所有", "同城", "附近"}, {"离我最近", "人数最多", "价格最底低"}, {"精选渔具", "渔场钓场", "美食饭店", "酒店住宿", "活动"}};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fishing_shop);
        instance = this;

        /*初始化控件*/
        initView();
        initEvent();

        /*请求数据*/
        requestData(page_now);

        /*listview设置适配器*/
        fishShopAdapter = new FishShopAdapter(FishingShopActivity.this, shoplist);
        shoplistview.setAdapter(fishShopAdapter);
        shoplistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Log.e(Tag, "position=" + position);
                // Copies the tapped row's map into extras for the detail screen; position indexes
                // shoplist directly, the same list the adapter shows.
                Intent intent = new Intent(getApplicationContext(), FishingShopShowActivity.class);
                intent.putExtra("id", shoplist.get(position).get("id").toString());
                intent.putExtra("name", shoplist.get(position).get("name").toString());
                intent.putExtra("adree", shoplist.get(position).get("adree").toString());//fishing_toolshop_adree
                // The phone value goes through String.valueOf, so the extra is text whatever type
                // the bean getter returned.
                intent.putExtra("phone", String.valueOf(shoplist.get(position).get("phone")));
                intent.putExtra("picUrl", shoplist.get(position).get("picUrl").toString());
                intent.putExtra("lab", shoplist.get(position).get("lab").toString());
                intent.putExtra("objective", shoplist.get(position).get("objective").toString());
                intent.putExtra("startCount", shoplist.get(position).get("startCount").toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Queues one GET for the given page of the current category and shows a new loading dialog on
     * each call; both callbacks dismiss that dialog and call completeRefresh.
     */
    private void requestData(int page)
    {
        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();
        // Example: page 2 with cs_id 4 appends "&page=2&cs_id=4" to SHOP_LIST_BY_TYPE.
        final String url = NetworkConstant.SHOP_LIST_BY_TYPE + "&page=" + page + "&cs_id=" + cs_id;
        Log.e(Tag, "请求url:" + url);
        final com.telnovex.www.dytx.ui.DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String s)
            {
                Log.e(Tag, "返回：" + s);
                // The body is decoded before parsing; an empty decoded result skips parsing and
                // leaves the list as it is, but the dialog and the pull indicator still close.
                String json = Settings.decode(s);
                dialog.dismiss();
                if (!json.equals(""))
                {
                    FishshopGetResultBean fishshopBeen = gson.fromJson(json, FishshopGetResultBean.class);
                    FishshopListData fishshopListData = fishshopBeen.getData();
                    // page_all and page_now come from the reply, not from the page that was asked
                    // for. Example: total 3 and now_page 2 let one more footer pull ask for page
                    // 3; after that, 3 >= 3 stops further loads.
                    page_all = fishshopListData.getTotal();
                    page_now = fishshopListData.getNow_page();
                    // Appends to the current rows; callers that want a fresh list clear shoplist
                    // before calling requestData.
                    getList(fishshopListData.getData());
                    List<FishshopBean> fds = fishshopListData.getData();

                    Log.e(Tag, "渔具店列表大小为:"+fds.size());
                    Toast.makeText(getApplicationContext(), "数据更新成功", Toast.LENGTH_SHORT).show();
                }
                // On the first load neither flag is set, so nothing is completed.
                completeRefresh();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // The failure path closes the dialog and the indicator just as a success does, so
                // a failed pull does not leave the spinner showing.
                Toast.makeText(getApplicationContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
                completeRefresh();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Completes the pull indicator after a response or a failure. Only one indicator is completed,
     * and a header refresh wins if both flags are set.
     */
    private void completeRefresh() {
        if (refresh_head)
        {
            refresh_head = false;
            refreshView.onHeaderRefreshComplete();
        }
        else if (refresh_foot)
        {
            refresh_foot = false;
            refreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onClick(View v)
    {
        Log.e(Tag, "点击事件onClick");
        // One switch serves views in the activity layout and rows in the popup; the popup rows use
        // the ids ll1 to ll5, which differ from index_ll1 and index_ll2 behind the ll1 and ll2
        // fields.
        switch (v.getId())
        {
            case R.id.index_ll1:
                // Clearing the other tab's background with color 0 and giving this tab its
                // drawable marks the selected tab.
                ll2.setBackgroundColor(0);
                ll1.setBackgroundResource(R.drawable.fishing_tools_index_top2);
                break;
            case R.id.index_ll2:
                ll1.setBackgroundColor(0);
                ll2.setBackgroundResource(R.drawable.fishing_tools_index_top3);
                Toast.makeText(FishingShopActivity.this, "功能正在开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.reback:
                finish();
                break;
            case R.id.stype_fujin:
                // The bar is recorded before the popup opens, because the row click arrives in a
                // later onClick and setText needs to know which bar it belongs to.
                type = 1;
                showpopupwindow(v, type);
                break;
            case R.id.stype_paixu:
                type = 2;
                showpopupwindow(v, type);
                break;
            case R.id.stype_shaixuan:
                type = 3;
                showpopupwindow(v, type);
                break;
            case R.id.ll1:

                number = 1;
                Log.e(Tag, "点击第一个");
                // popupWindow holds the popup shown last, and rows can only be tapped while it is
                // open, so it is set when this runs.
                popupWindow.dismiss();
                setText();
                break;
            case R.id.ll2:
                number = 2;
                Log.e(Tag, "点击第二个");
                popupWindow.dismiss();
                setText();
                break;
            case R.id.ll3:
                number = 3;
                Log.e(Tag, "点击第三个");
                popupWindow.dismiss();
                setText();
                break;
            case R.id.ll4:
                number = 4;
                Log.e(Tag, "点击第四个");
                popupWindow.dismiss();
                setText();
                break;
            case R.id.ll5:
                number = 5;
                Log.e(Tag, "点击第五个");
                popupWindow.dismiss();
                setText();
                break;
            default:
                break;

        }
    }

    /**
     * 获取网络请求数据，加入数据
     */
    private List<Map<String, Object>> getList(List<FishshopBean> fishshopctivities)
    {
        // Turns each bean into a map with the keys the adapter and onItemClick read, then appends
        // it to shoplist.
        int size = fishshopctivities.size();
        for (int i = 0; i < size; i++)
        {
            Log.e(Tag, "添加一条数据");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", fishshopctivities.get(i).getStore_id());
            map.put("picUrl", fishshopctivities.get(i).getStore_label());
            map.put("name", fishshopctivities.get(i).getStore_name());
            map.put("adree", fishshopctivities.get(i).getStore_address());
            map.put("phone", fishshopctivities.get(i).getStore_phone());
            map.put("objective", fishshopctivities.get(i).getStore_description());
            map.put("fansCount", fishshopctivities.get(i).getStore_collect());
            map.put("regional", fishshopctivities.get(i).getArea_info());
            // distance is the fixed text "1" for every row.
            map.put("distance", "1");
            // Joining with an empty string turns the score and the label into strings, so the
            // toString calls in onItemClick yield text.
            map.put("startCount", "" + fishshopctivities.get(i).getCore());
            map.put("lab", "" + fishshopctivities.get(i).getCls_name());
            shoplist.add(map);
        }
        // Notifies once after all rows of the page are added, so the list redraws once per page.
        fishShopAdapter.notifyDataSetChanged();
        return shoplist;
    }

    /**
     * 显示popupwindow
     */
    private void showpopupwindow(View view, int type)
    {
        // Inflates a fresh popup on each call; inside this method the locals ll1 to ll5 shadow the
        // tab fields of the same names.
        View content = LayoutInflater.from(this).inflate(R.layout.fishingshop_popupwindow1, null);
        /**
         * 进行初始化
         */
        LinearLayout ll1, ll2, ll3, ll4, ll5;
        TextView t1, t2, t3, t4, t5;
        ll1 = (LinearLayout) content.findViewById(R.id.ll1);
        ll2 = (LinearLayout) content.findViewById(R.id.ll2);
        ll3 = (LinearLayout) content.findViewById(R.id.ll3);
        ll4 = (LinearLayout) content.findViewById(R.id.ll4);
        ll5 = (LinearLayout) content.findViewById(R.id.ll5);
        t1 = (TextView) content.findViewById(R.id.text1);
        t2 = (TextView) content.findViewById(R.id.text2);
        t3 = (TextView) content.findViewById(R.id.text3);
        t4 = (TextView) content.findViewById(R.id.text4);
        t5 = (TextView) content.findViewById(R.id.text5);
        /**
         * 设置监听事件
         */
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        // Bars 1 and 2 show three rows and hide rows 4 and 5, so number never exceeds 3 for them
        // and typeStr[0] or typeStr[1] stays in range; any other type fills all five rows.
        if (type == 1)
        {
            t1.setText(typeStr[0][0]);
            t2.setText(typeStr[0][1]);
            t3.setText(typeStr[0][2]);
            ll4.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
        }
        else if (type == 2)
        {
            t1.setText(typeStr[1][0]);
            t2.setText(typeStr[1][1]);
            t3.setText(typeStr[1][2]);
            ll4.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
        }
        else
        {
            t1.setText(typeStr[2][0]);
            t2.setText(typeStr[2][1]);
            t3.setText(typeStr[2][2]);
            t4.setText(typeStr[2][3]);
            t5.setText(typeStr[2][4]);
        }
        // The popup spans the full width under the tapped bar, and the final true makes it
        // focusable so it takes input while open.
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.popwindow_bg));
        popupWindow.showAsDropDown(view);
    }

    /**
     * 设置text
     */
    private void setText()
    {
        // Bars 1 and 2 only change their label text; only bar 3 changes the category and reloads
        // the data.
        switch (type)
        {
            case 1:
                stype_fujin_tv.setText(typeStr[0][number - 1]);
                break;
            case 2:
                stype_paixu_tv.setText(typeStr[1][number - 1]);
                break;
            case 3:
                // Example: tapping the fourth row under bar 3 sets cs_id to 4, empties the list,
                // requests page 1 of that category and sets the label to typeStr[2][3].
                cs_id = number;
                shoplist.clear();
                fishShopAdapter.notifyDataSetChanged();
                requestData(1);
                stype_shaixuan_tv.setText(typeStr[2][number - 1]);
                break;
            default:
                break;

        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        // The flag is set first so completeRefresh closes the footer when the request ends.
        refresh_foot = true;
        // Before any reply page_all is 0, so no next page is asked for.
        if (page_now >= page_all)
        {
            Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            refreshView.onFooterRefreshComplete();
        }
        else
        {
            requestData(page_now + 1);
        }
    }

    /**
     * Record which pull started the pending request; the pull handlers set them and
     * completeRefresh clears them.
     */
    private boolean refresh_head = false;
    private boolean refresh_foot = false;

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        refresh_head = true;
        // Rows are cleared before the reload, so page 1 replaces the old data instead of being
        // appended to it.
        shoplist.clear();
        fishShopAdapter.notifyDataSetChanged();
        requestData(1);
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        reback = (ImageButton) findViewById(R.id.reback);
        ll1 = (LinearLayout) findViewById(R.id.index_ll1);
        ll2 = (LinearLayout) findViewById(R.id.index_ll2);
        stype_fujin_tv = (TextView) findViewById(R.id.stype_fujin_tv);
        stype_paixu_tv = (TextView) findViewById(R.id.stype_paixu_tv);
        stype_shaixuan_tv = (TextView) findViewById(R.id.stype_shaixuan_tv);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        shoplistview = (ListViewForScrollView) findViewById(R.id.shoplistview);
        stype_fujin = (LinearLayout) findViewById(R.id.stype_fujin);//附近;
        stype_paixu = (LinearLayout) findViewById(R.id.stype_paixu);//排序;
        stype_shaixuan = (LinearLayout) findViewById(R.id.stype_shaixuan);//筛选
    }

    /**
     * 初始化事件
     */
    private void initEvent()
    {
        // Wires both pull directions and every clickable view in the layout to this activity; the
        // popup rows are wired separately each time the popup is built.
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        reback.setOnClickListener(this);
        stype_fujin.setOnClickListener(this);
        stype_paixu.setOnClickListener(this);
        stype_shaixuan.setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the handle only while it still points at this activity, so a newer instance that
        // has already replaced it is kept.
        if (instance == this)
        {
            instance = null;
        }
    }
}
