/*
 * A fragment that shows a paged list of stores fetched with Volley, with pull-to-refresh and three
 * filter buttons. onCreateView wires the views and queues the request for page 1. Each response is
 * decoded, parsed with Gson and appended to shoplist, which the adapter displays, and
 * completeRefresh then ends whichever pull gesture started the load. A filter button stores its
 * index in type and opens a popup; picking a row stores number, and setText uses both values. Only
 * the third button changes cs_id and reloads the list from page 1.
 */
package com.telnovex.www.dytx.fishshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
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

public class FishingShopListFragment extends Fragment implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private String Tag = "FishingShopActivity"; //日志标记
	/**
	 * Filled from each response's total and compared with page_now to decide whether a footer pull
	 * may fetch another page.
	 */
	private int page_all = 0; //总页数
	private int page_now = 1; //当前页数
	/**
	 * Sent as the cs_id query parameter on every request; changed only by the third filter's
	 * popup.
	 */
	private int cs_id = 1;//当前请求的类型  1-为所有的渔具店。
	private Context context;  //本类的上下文
	private RequestQueue requestQueue; //volley的请求队列
	private Gson gson; //全局gson
	private ListViewForScrollView shoplistview = null; //渔具店列表的组件
	private PullToRefreshView refreshView; //拉动刷新组件
	/**
	 * The adapter is given this same list, so every add or clear must be followed by
	 * notifyDataSetChanged.
	 */
	public List<Map<String,Object>> shoplist = new ArrayList<Map<String,Object>>(); //渔具店列表的实体列表
	private FishShopAdapter fishShopAdapter; //渔具店的列表适配器
	private LinearLayout stype_fujin; //附近
	private LinearLayout stype_paixu; //排序
	private LinearLayout stype_shaixuan; //筛选
	private TextView stype_fujin_tv;
	private TextView stype_paixu_tv;
	private TextView stype_shaixuan_tv;
	/**
	 * 1 to 3 for the filter button whose popup is open; setText reads it after a row is chosen.
	 */
	private int type = 0; //记录popwindow 是点击的哪一个按钮的弹窗
	/**
	 * 1 to 5 for the chosen popup row; setText uses number-1 as the column index into typeStr.
	 */
	private int number = 0; //记录popwindow 点击了那个条目
	/**
	 * Set by the pull gesture that started the current load, so completeRefresh knows which
	 * indicator to close.
	 */
	private boolean refresh_head = false;
	private boolean refresh_foot =false;
	private PopupWindow popupWindow;
	/**
	 * Row type-1 holds the labels for filter button type; the first two rows have three entries,
	 * matching the two popup rows those buttons hide.
	 */
	private String [][] typeStr = {{"所有","同城","附近"},{"离我最近","人数最多","价格最底低"},{"精选渔具","渔场钓场","美食饭店","酒店住宿","活动"}};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fishshop_list, null);
		context = getActivity();
		requestQueue = Applications.getRequestQueue(); //获得volley的请求队列
		gson = Applications.getGson();

		initView(view);
		initEvent();

		// The adapter is only created below, yet getList uses it; this works because Volley
		// delivers the response on the main thread after this method has returned.
		requestData(page_now,cs_id); //第一次请求

		//listview
		fishShopAdapter = new FishShopAdapter(context,shoplist);
		shoplistview.setAdapter(fishShopAdapter);
		shoplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,ShopStoreDetailActivity.class);
				// position indexes shoplist directly, so the row order must match what the adapter
				// shows.
				intent.putExtra("id", shoplist.get(position).get("id").toString());
				startActivity(intent);
				Log.e(Tag, "position="+position);
			}
		});

		return view;
	}

	/**
	 *
	 * @param cp 当前页面
	 * cs_id 类型id
	 */
	private void requestData(int cp,int cs_id) {
		// The base URL already holds a query string, so the parameters are joined with '&'.
		String url = NetworkConstant.SHOP_LIST_BY_TYPE+"&page="+cp+"&cs_id="+cs_id;
		Log.e(Tag, "请求url:"+url);
		final DrawableDialog dialog = new DrawableDialog(context);
		dialog.show();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				Log.e(Tag, "返回："+result);
				// An empty decoded string leaves the list unchanged, but the dialog and the
				// refresh indicator are still closed.
				String decode=Settings.decode(result);
				dialog.dismiss(); //完成进度条
				if(!decode.equals("")) {
					FishshopGetResultBean fishshopGetResultBean = gson.fromJson(decode, FishshopGetResultBean.class);
					FishshopListData fishshopListData = fishshopGetResultBean.getData();
					page_all = fishshopListData.getTotal(); //总页数
					// page_now comes from the server's answer, not from the requested page, so a
					// header refresh resets it to 1.
					page_now = fishshopListData.getNow_page(); //当前页面
					getList(fishshopListData.getData()); //得到当前的渔具店列表
					List<FishshopBean> fishshopBeenList = fishshopListData.getData();
					Log.e(Tag, "渔具店列表大小为:" + fishshopBeenList.size());
					Toast.makeText(context, "数据更新成功", Toast.LENGTH_SHORT).show();
				}
				completeRefresh();
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
				Log.e(Tag, "连接错误");
				dialog.dismiss();
				// The failure path also clears the refresh state so the indicator does not spin
				// forever.
				completeRefresh();
			}
		});

		requestQueue.add(stringRequest);
	}

	/**
	 * Completes the pull indicator after a response, and on failure too, so it does not stay in the
	 * refreshing state. Only one indicator is completed; the header flag is checked first.
	 */
	private void completeRefresh(){
		if(refresh_head){
			refresh_head = false;
			refreshView.onHeaderRefreshComplete();
		}
		else if(refresh_foot){
			refresh_foot = false;
			refreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		//pop弹窗部分
		case R.id.ll1:
			// For example, picking the second row of the sort popup gives number 2, and setText
			// shows typeStr[1][1] on that button.
			number = 1;
			Log.e(Tag, "点击第一个");
			// The popupWindow field holds the popup most recently shown, since showpopupwindow
			// creates a new one on each click.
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

			//筛选的菜单
		case R.id.stype_fujin:
			type = 1;
			showpopupwindow(v,type);
			break;
		case R.id.stype_paixu:
			type = 2;
			showpopupwindow(v,type);
			break;
		case R.id.stype_shaixuan:
			type = 3;
			showpopupwindow(v,type);
			break;
		default:
			break;
		}
	}

	/**
	 * 得到渔具店列表
	 */
	private List<Map<String, Object>> getList(List<FishshopBean> fishshopBeenList){
		// Each store becomes a map whose keys the adapter and the item click handler read; "id"
		// must be present or the click handler fails.
		int size = fishshopBeenList.size();
		Map<String, Object> map;
		FishshopBean fishshopBeen;
		for(int i = 0;i < size;i++){
			Log.e(Tag, "添加一条数据");
			fishshopBeen = fishshopBeenList.get(i);
			map = new HashMap<String, Object>();
			map.put("id", fishshopBeen.getStore_id());
			map.put("picUrl", fishshopBeen.getStore_label());  //渔具店的图片 #store_label#
			map.put("name", fishshopBeen.getStore_name());
			map.put("adree", fishshopBeen.getStore_address());
			map.put("objective", fishshopBeen.getStore_description());
			map.put("fansCount", fishshopBeen.getStore_collect());
			map.put("regional", fishshopBeen.getArea_info());
			// Distance is always the fixed string "1"; the coordinates are only logged.
			map.put("distance", "1");
			// String concatenation turns a null value into the text "null" instead of throwing.
			map.put("startCount",fishshopBeen.getCore()+""); //渔具店的评星
			map.put("lab", fishshopBeen.getCls_name()+"");
			Log.e(Tag, " 经度："+fishshopBeen.getLatitude()+" 纬度："+fishshopBeen.getLongitude());
			shoplist.add(map);
		}
		// Rows are appended, never replaced; callers that want a fresh list clear shoplist before
		// requesting.
		fishShopAdapter.notifyDataSetChanged();       //listView刷新
		return shoplist;
	}

	/**
	 * 加载筛选的popwindow
	 * 参数 跟随的view 和1-3的type类别
	 */
	private void showpopupwindow(View view,int type) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View contentView = inflater.inflate(R.layout.fishingshop_popupwindow1,null);

		//pop窗口部分
		LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
		LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
		LinearLayout ll3 = (LinearLayout) contentView.findViewById(R.id.ll3);
		LinearLayout ll4 = (LinearLayout) contentView.findViewById(R.id.ll4);
		LinearLayout ll5 = (LinearLayout) contentView.findViewById(R.id.ll5);
		TextView text1 = (TextView) contentView.findViewById(R.id.text1);
		TextView text2 = (TextView) contentView.findViewById(R.id.text2);
		TextView text3 = (TextView) contentView.findViewById(R.id.text3);
		TextView text4 = (TextView) contentView.findViewById(R.id.text4);
		TextView text5 = (TextView) contentView.findViewById(R.id.text5);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		ll4.setOnClickListener(this);
		ll5.setOnClickListener(this);

		//根据传入的参数 确定是哪个条目所需的pop窗口
		if (type == 1){
			text1.setText(typeStr[0][0]);
			text2.setText(typeStr[0][1]);
			text3.setText(typeStr[0][2]);
			// The first two filters offer only three choices, so rows four and five are hidden and
			// number stays between 1 and 3.
			ll4.setVisibility(View.GONE);
			ll5.setVisibility(View.GONE);
		}else if (type == 2){
			text1.setText(typeStr[1][0]);
			text2.setText(typeStr[1][1]);
			text3.setText(typeStr[1][2]);
			ll4.setVisibility(View.GONE);
			ll5.setVisibility(View.GONE);
		}else{
			text1.setText(typeStr[2][0]);
			text2.setText(typeStr[2][1]);
			text3.setText(typeStr[2][2]);
			text4.setText(typeStr[2][3]);
			text5.setText(typeStr[2][4]);
		}

		// The last argument makes the popup focusable; the background drawable set below is what
		// lets a touch outside close it on older platform versions.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true); //筛选pop窗口

		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bg));

		popupWindow.showAsDropDown(view);
	}

	/**
	 * 为三个按钮设置变化后的内容
	 */
	private void setText(){
		switch (type) {
		case 1:
			stype_fujin_tv.setText(typeStr[0][number-1]);
			break;
		case 2:
			stype_paixu_tv.setText(typeStr[1][number-1]);
			break;
		case 3:
			// The chosen row number becomes the category id, for example the third row sends
			// cs_id=3, then the list is emptied and page 1 is requested.
			cs_id = number;
			shoplist.clear();  //清空列表重新显示
			fishShopAdapter.notifyDataSetChanged();
			requestData(1,cs_id);  //number为请求类别的id  UI页码要置回1
			stype_shaixuan_tv.setText(typeStr[2][number-1]);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refresh_foot = true;
		// With page_now 3 and page_all 3 nothing is fetched; the footer is closed directly because
		// no response will arrive to call completeRefresh.
		if(page_now >=page_all){
			Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
			refreshView.onFooterRefreshComplete();
		}else{
			requestData(page_now+1,cs_id);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refresh_head =true;
		// The list is cleared before the request so that the first page replaces the old rows
		// instead of being appended to them.
		shoplist.clear();  //清空列表重新显示
		fishShopAdapter.notifyDataSetChanged();
		requestData(1,cs_id); //刷新为第一页数据
	}

	private void initView(View view){
		stype_fujin_tv = (TextView) view.findViewById(R.id.stype_fujin_tv);
		stype_paixu_tv = (TextView) view.findViewById(R.id.stype_paixu_tv);
		stype_shaixuan_tv = (TextView) view.findViewById(R.id.stype_shaixuan_tv);

		refreshView = (PullToRefreshView) view.findViewById(R.id.refreshview);

		shoplistview = (ListViewForScrollView) view.findViewById(R.id.shoplistview);
		stype_fujin = (LinearLayout) view.findViewById(R.id.stype_fujin);
		stype_paixu = (LinearLayout) view.findViewById(R.id.stype_paixu);
		stype_shaixuan = (LinearLayout) view.findViewById(R.id.stype_shaixuan);
	}

	/**
	 * Must run after initView, since it uses the views that method looks up.
	 */
	private void initEvent(){
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		stype_fujin.setOnClickListener(this);
		stype_paixu.setOnClickListener(this);
		stype_shaixuan.setOnClickListener(this);
	}
}
