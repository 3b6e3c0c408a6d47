/*
 * Drives a video list screen: it fills a pull-to-refresh grid with video items fetched page by
 * page from a remote list endpoint, and adds a featured top video, a server-fed ad banner, a fixed
 * image carousel and shortcut buttons to the search, history, hot, upload and profile screens. The
 * list requests in setUserVisibleHint, onHeaderRefresh and onFooterRefresh each decode the body
 * with Settings.decode, parse it with org.json into Dataitem objects and append them to the shared
 * datas list, which the Videoadapter displays and the click handlers read by position. The paging
 * offset first is advanced by footer pulls and reset by a header refresh or by hiding the page.
 * Tapping an item writes a comma-joined history record to a local database before the player
 * opens.
 */
package com.telnovex.www.dytx.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.VideoPage.GrView;
import com.telnovex.www.dytx.VideoPage.HistoryActivity;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.ShipinshangchuanActivity;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.VideoPage.VideoSearchActivity;
import com.telnovex.www.dytx.VideoPage.ZuireActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.Videoadapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.beans.Videodatabean.Videostate;
import com.telnovex.www.dytx.beans.shopBean.ShopHomeBean.ADBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.view.banner.BannerBean;
import com.telnovex.www.dytx.view.banner.RecyclerViewBanner;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both pull listeners, so the PullToRefreshView calls back here for a reload from the
 * top (header) and for the next page (footer).
 */
public class VideoMeinvFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private com.telnovex.www.dytx.weather.CircleImageView geren;
	private ImageView zuixin;
	/**
	 * Network state sampled once in onCreateView; it only decides whether the list or the
	 * no-network placeholder is shown.
	 */
	private boolean hasnet;
	private ImageView zuire;
	private TextView search_touch;
	private LinearLayout no_image;
	private ScrollView zhengge;
	private Videoadapter adapter;
	private DrawableDialog dialog;
	private ImageView set;
	private Gson gson;
    private boolean isFirstIn = false;
    /**
     * Receives the code, error, state and item list of each parsed list response; the grid itself
     * renders from datas, not from this object.
     */
    private Videostate videostate = new Videostate();
    /**
     * Single backing list shared by every adapter created here: list responses append to it, a
     * header refresh and hiding clear it, and the click handlers index it by adapter position.
     */
    private List<Dataitem> datas = new ArrayList<Dataitem>();
    private View view;
    private PullToRefreshView listViewForScrollView;
    /**
     * first is the paging offset: 0 after a header refresh, plus 6 on each footer pull. It is also
     * reset to 0 when the fragment is hidden and the list cleared.
     */
    private int first = 0;
    /**
     * Sent as the lastpage parameter; nothing shown changes it, so every list request carries
     * lastpage=6 while first moves in steps of 6.
     */
    private int last = 6;
    private ImageView viewById;
    /**
     * List URLs are built as urlfirst + first + urlmis + last + urlend; with first at 12 the query
     * reads firstpage=12&lastpage=6 followed by urlend.
     */
    private String urlfirst = " http://www.video-site.example/mobile/index.php?act=voide&op=voide_list&ac_id=61&firstpage=";
    private String urlmis = "&lastpage=";
    private String urlend = "&dragonuser_id=1";
    private ImageCycleView mAdView;
    private PopupWindow popupWindow;
    private String Tag="VideoMeinvFragment";
    private GrView listView;
    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    private Set<String> stringSet;
    /**
     * Comma-joined record of the last tapped item, built in the item click handler and also stored
     * by goGuide.
     */
    private String haidiaohistory;
    private List<String> list;
    private Set<String> his;
    /**
     * Message codes that mHandler dispatches to goHome and goGuide.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 2000;
    /**
     * Carousel entries built by getAdMsg from imageUrls; they must exist before
     * mAdView.setImageResources reads them.
     */
    private ArrayList<ADInfo> infos;
    //轮播图图片地址
    private String[] imageUrls = {"http://www.video-site.example/data/upload/shop/editor/web-101-102-2-4.jpg", "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg", "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg", "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg", "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};
    private RecyclerViewBanner shop_home_banner;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.video_jingxuan_fragment_layout, container, false);
		  // Runs first so that infos is filled before the carousel receives it further down.
		  getAdMsg();
		Log.e("info", "----------------curt---->" + Tag);
		viewById = (ImageView) view.findViewById(R.id.toppicture);
		// The field starts as the application-wide queue, so getRequestQueue later reuses it
		// instead of creating a new one.
		requestQueue = Applications.getRequestQueue();
		 listView = (GrView) view.findViewById(R.id.listView);
		listViewForScrollView = (PullToRefreshView) view.findViewById(R.id.reflashView);
		listViewForScrollView.setOnFooterRefreshListener(this);
		listViewForScrollView.setOnHeaderRefreshListener(this);
		//广告部分
        mAdView = (ImageCycleView) view.findViewById(R.id.video_index_ad_view);
		//设置轮播图片
		mAdView.setImageResources(infos, mAdCycleViewListener);
		dialog = new DrawableDialog(getContext());
		zhengge = (ScrollView) view.findViewById(R.id.zhengge);
		no_image = (LinearLayout) view.findViewById(R.id.no_net_image);
		zuixin = (ImageView) view.findViewById(R.id.video_index_type_zuixin);
		zuire = (ImageView) view.findViewById(R.id.video_index_type_zuire);
		geren = (com.telnovex.www.dytx.weather.CircleImageView) view.findViewById(R.id.video_index_type_geren);

        shop_home_banner = (RecyclerViewBanner) view.findViewById(R.id.shop_home_banner);
        getADBannerJson();
        //视频上传
		set = (ImageView) view.findViewById(R.id.video_index_set);
		// The upload icon goes straight to the upload screen; the second entry of showPopupwindow
		// leads to the same screen.
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
				startActivity(intent);
			}
		});
        // Checked only here, so a connection gained later does not switch the views back.
        hasnet = NetUtils.hasNetInfo(getContext());
        if (!hasnet) {
            listViewForScrollView.setVisibility(View.GONE);
            no_image.setVisibility(View.VISIBLE);
        } else {
        	listViewForScrollView.setVisibility(View.VISIBLE);
            no_image.setVisibility(View.GONE);
        }
		search_touch = (TextView) view.findViewById(R.id.video_index_search_touch);
		search_touch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity().getApplicationContext(), VideoSearchActivity.class);
				// Takes the category of the first loaded item, so the tap does nothing until datas
				// holds at least one entry.
				if (datas.isEmpty()) {
					return;
				}
				intent.putExtra("leixing", datas.get(0).getCatid());
				startActivity(intent);
			}
		});
		zuixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), HistoryActivity.class));
			}
		});
		zuire.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity().getApplicationContext(), ZuireActivity.class);
				// Same guard as the search button: the hot screen opens only once datas holds an
				// item, and it receives that item's category.
				if (datas.isEmpty()) {
					return;
				}
				intent.putExtra("leibie", datas.get(0).getCatid());
				startActivity(intent);
			}
		});
		// Loads the avatar picture from the URL given by CommonUtils into the round profile view.
		ImageLoader.getInstance().displayImage(CommonUtils.getHeadPicUrl(getActivity()), geren);
		geren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), PersionCenterActivity.class));
			}
		});
        // Requests the featured video; its handler sets the top image and what a tap on it opens.
        getTopVideo("61");
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Builds one history record of 14 comma-separated fields in a fixed order that
				// starts with the aid; the three free-text fields pass through DBManager.escape
				// first. With aid 42 the record begins "42,", so the prefix test below does not
				// match a record for aid 420.
				haidiaohistory = datas.get(position).getAid() + ","
						+ DBManager.escape(datas.get(position).getArticle_biaoqian()) + ","
						+ datas.get(position).getArticle_changtime() + ","
						+ datas.get(position).getArticle_url() + ","
						+ datas.get(position).getArticle_userid() + ","
						+ datas.get(position).getArticle_userimg() + ","
						+ DBManager.escape(datas.get(position).getArticle_name()) + ","
						+ datas.get(position).getCatid() + ","
						+ datas.get(position).getDateline()+","
						+ datas.get(position).getDianzan()+","
						+ datas.get(position).getFenxiangurl()+","
						+ datas.get(position).getPic()+","
						+ DBManager.escape(datas.get(position).getTitle())+","
						+ datas.get(position).getViewnum();
				// Collects each history row the cursor returns, so the row count can be checked
				// against the limit afterwards.
				list = new ArrayList<String>();
				//打开历史记录数据库
				DBManager db = new DBManager(getContext());
				ContentValues values = new ContentValues();
				//往ContentValues对象存放数据，键-值对模式
				values.put("history", haidiaohistory);
				//创建一个Cursor对象
				Cursor cursor = db.query(null, null, null);
				//遍历历史记录，删除同一视频的记录
				while (cursor.moveToNext()) {
					String historycha=cursor.getString(cursor.getColumnIndex("history"));
					// Every row whose record starts with this aid and a comma is deleted as the
					// cursor walks past it. The new record is inserted only after this walk.
					if(historycha.startsWith(datas.get(position).getAid()+",")){
						db.delete("history=?",new String[]{historycha});
					}
					// The same column is read again, and every row, including one deleted just
					// above, is added to list.
					String history=cursor.getString(cursor.getColumnIndex("history"));
					list.add(history);
				}
				// If more than 50 rows were read, the row the cursor returned first is deleted;
				// with 51 rows read, one row is removed before the new record is inserted.
				if(list.size()>50){
					db.delete("history=?",new String[]{list.get(0)});
				}
				//关闭游标
				cursor.close();
				//调用insert方法，就可以将数据插入到数据库当中
				db.insert(values);
				// The player receives the tapped item's numeric aid and its category id.
				Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
				intent.putExtra("Aid", datas.get(position).getAid());
				intent.putExtra("catid", datas.get(position).getCatid());
				startActivity(intent);
			}
		});
		return view;
	}

    /**
     * Fetches the ad banner entries while a progress dialog is shown; the dialog is dismissed on
     * both success and error. Gson maps the body into ADBean, and each adv_info entry becomes a
     * BannerBean made of picture, target URL and title.
     */
    public void getADBannerJson() {

        // A local dialog, separate from the dialog field, so the list handlers' dismiss calls do
        // not touch it.
        final DrawableDialog dialog = new DrawableDialog(getActivity());
        dialog.show();
        String url = NetworkConstant.SHOP_HOME_AD_BANNER + "1067";
        gson = Applications.getGson();
        requestQueue = Applications.getRequestQueue();
        LogUtil.e("商城首页广告url:" + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.e("商城首页广告:" + response);
                ADBean adBean = gson.fromJson(response, ADBean.class);
                List<ADBean.DataBean.AdvInfoBean> advInfoBeanList = adBean.getData().getAdv_info();
                // Final so that the switch and click listeners below can look up entries by
                // position.
                final List<BannerBean> banners = new ArrayList<>();
                for (int i = 0; i < advInfoBeanList.size(); i++) {
                    banners.add(new BannerBean(advInfoBeanList.get(i).getPic(), advInfoBeanList.get(i).getUrl(), advInfoBeanList.get(i).getTitle()));
                }
                shop_home_banner.setRvBannerData(banners);
                shop_home_banner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
                    @Override
                    public void switchBanner(int position, AppCompatImageView bannerView) {
                        // Loads the picture for the banner position now shown, with a placeholder
                        // drawable until it arrives.
                        Glide.with(bannerView.getContext())
                                .load(banners.get(position).getImageUrl())
                                .placeholder(R.drawable.load_before2)
                                .into(bannerView);
                    }
                });
                shop_home_banner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
                    @Override
                    public void onClick(int position) {
                        //点击广告条要跳转的地方
                        if (!Settings.checkUrlisNull(banners.get(position).getWebUrl())) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", banners.get(position).getWebUrl());
                            intent.putExtra("title", banners.get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                });
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("wxh", error.getMessage(), error);
                dialog.dismiss();
            }
        });
        requestQueue.add(request);
    }
	/**
	 * Shows a dropdown menu under v with two entries, history and upload; each entry dismisses the
	 * popup before it starts its activity.
	 */
	private void showPopupwindow(View v) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				 R.layout.video_stype_more_popwindow, null);
		LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
		LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
		LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
		// Alpha 210 out of 255 makes the menu background partly transparent.
		ll_all.getBackground().setAlpha(210);
		ll1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent=new Intent(getActivity(),HistoryActivity.class);
				startActivity(intent);
			}
		});
		ll2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(getActivity(), ShipinshangchuanActivity.class);
				startActivity(intent);
			}
		});
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// Minus 5 dp converted to pixels; it is used both to narrow the popup and to lift it.
		int popDy = -CommonUtils.dip2px(getContext(), 5);
		// Half the screen width plus 1.5 times popDy. On a 1080-pixel screen where dip2px returns
		// 15, popDy is -15 and the width is (int)(540 - 22.5) = 517.
		int widthPop= (int) (width/2+1.5*popDy);
		int heightPop=ViewGroup.LayoutParams.WRAP_CONTENT;
		// The true flag makes the popup focusable, so it takes key and touch focus while shown.
		popupWindow = new PopupWindow(contentView,
				widthPop, heightPop, true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// A non-null background is set together with the pass-through touch interceptor, so
		// touches outside the window can close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A y offset of popDy places the menu 5 dp higher than the bottom edge of v.
		popupWindow.showAsDropDown(v,0, popDy);
	}

	/**
	 * Rebuilds infos with one ADInfo for each entry in imageUrls, with the content "top-->"
	 * followed by its index. The returned list is never filled, so the carousel data lives only in
	 * infos.
	 */
	public List<Map<String,Object>> getAdMsg(){
		List<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
		infos = new ArrayList<ADInfo>();
		for (int i = 0; i < imageUrls.length; i ++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls[i]);
			info.setContent("top-->" + i);
			infos.add(info);
		}
		return  list;
	}

	//轮播图监听
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		// Taps on carousel slides do nothing; each slide image is loaded through the shared
		// ImageLoader instance.
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
		}
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);
		}
	};
	/**
	 * Dispatches GO_HOME and GO_GUIDE on the thread that owns this Handler; other what values fall
	 * through the switch and are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
	        switch (msg.what){
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
		}
	};

		/**
		 * Reads the "history" string set from the "fhistory" preferences and writes that same
		 * value back under the same key; if nothing was stored, stringSet is null.
		 */
		private void goHome(){
       SharedPreferences sharedPreferences= getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
		stringSet = sharedPreferences.getStringSet("history",null);
			SharedPreferences.Editor editor=sharedPreferences.edit();
	   editor.putStringSet("history",stringSet);
	   editor.apply();
}
	/**
	 * Replaces the stored "history" set with a new TreeSet that holds only haidiaohistory, so
	 * earlier entries under that key are dropped.
	 */
	private void goGuide(){
		his = new TreeSet<String>();
		his.add(haidiaohistory);
		SharedPreferences sharedPreferences= getActivity().getSharedPreferences("fhistory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putStringSet("history",his);
		editor.apply();
	}
	/**
	 * When the page becomes visible, requests the slice at offset first and appends the parsed
	 * items to datas, then installs a fresh adapter over it. When hidden, it clears datas and
	 * resets first, but only once an adapter exists. The visible branch does not clear datas
	 * itself.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.e("info", "------------------------meinvurl--->" + urlfirst + first + urlmis + last + urlend);
			requestQueue = Applications.getRequestQueue();
			stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					// Each list handler decodes the body with Settings.decode before it parses any
					// JSON.
					s = Settings.decode(s);
					Log.e(Tag, "返回：" + s);
					try {
						Log.e("info", "----------------jjj---->");
						JSONObject jsonObject = new JSONObject(s);
						// getInt, getJSONArray and getString throw JSONException on a missing or
						// mistyped key, which skips the rest of this handler; items already
						// appended stay in datas.
						videostate.setCode(jsonObject.getInt("code"));
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							Dataitem dataitem = new Dataitem();
							dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
							dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
							dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime")
							);
							dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
							dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
							dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg")
							);
							dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
							dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
							dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
							dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
							dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
							dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
							dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
							dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
							datas.add(dataitem);
						}

						videostate.setDatas(datas);
						videostate.setError(jsonObject.getInt("error"));
						videostate.setState(jsonObject.getString("state"));
						// Each response builds a new adapter, and every one of them wraps the same
						// datas list.
						adapter = new Videoadapter(datas, getContext());
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// A failure only shows a toast and writes a log; first is not changed here.
					Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
					Log.e(Tag, "连接错误");
				}
			});

			// The local queue comes from getRequestQueue, which also queues a cache clear before
			// this request is added.
			RequestQueue requestQueue = getRequestQueue();
			requestQueue.add(stringRequest);

		}else{
			// While hidden, getRequestQueue is called for what it does on the way: it starts the
			// queue and queues a cache clear, and its result is stored back in the same field.
			if (requestQueue != null) {
				requestQueue = getRequestQueue();
			}
			// The reset runs only if an adapter was ever created; datas is cleared without
			// notifying that adapter.
			if(adapter != null){
				datas.clear();
				first = 0;
			}
		}
	}

	/**
	 * Reloads from the start: it clears datas, notifies the adapter, resets first to 0 and
	 * requests a fixed URL whose paging parameters are firstpage=0 and lastpage=6.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		datas.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		first = 0;
		stringRequest = new StringRequest(Request.Method.GET,"http://www.video-site.example/mobile/index.php?act=voide&op=voide_list&ac_id=61&firstpage=0&lastpage=6&dragonuser_id=1", new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				s = Settings.decode(s);
				Log.e(Tag, "返回：" + s);
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(s);
					videostate.setCode(jsonObject.getInt("code"));
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						Dataitem dataitem = new Dataitem();
						dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
						dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
						dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime")
						);
						dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
						dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
						dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg")
						);
						dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
						dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
						dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
						dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
						dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
						dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
						dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
						dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
						datas.add(dataitem);
						// Completion is signalled after every parsed item and once more after the
						// loop, so an empty data array still ends the refresh at the later call.
						listViewForScrollView.onHeaderRefreshComplete();
					}
					// Switches the header image to the first item's picture, replacing the one
					// getTopVideo set; the tap target that getTopVideo attached stays in place.
					if(datas.size()>0){
						ImageLoader.getInstance().displayImage(datas.get(0).getPic(),viewById);
					}
					videostate.setDatas(datas);
					videostate.setError(jsonObject.getInt("error"));
					videostate.setState(jsonObject.getString("state"));
					// A fresh adapter over datas is attached here instead of a change notification
					// to the old one.
					adapter = new Videoadapter(datas, getContext());
					listView.setAdapter(adapter);
					listViewForScrollView.onHeaderRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// The header is completed on errors too, so the pull indicator stops.
				listViewForScrollView.onHeaderRefreshComplete();
				Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
				Log.e(Tag, "连接错误");
				dialog.dismiss();
			}
		});

		RequestQueue requestQueue = getRequestQueue();
		requestQueue.add(stringRequest);
	}

	/**
	 * Loads the next page: first goes up by 6 before the request, so the URL asks for the
	 * following slice, and the error path takes the 6 back off. From first 6, a pull requests
	 * firstpage=12; if that fails, first returns to 6 and the next pull asks for 12 again.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		first = first + 6;
		StringRequest stringRequest = new StringRequest(Request.Method.GET, urlfirst + first + urlmis + last + urlend, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				s = Settings.decode(s);
				Log.e(Tag, "返回：" + s);
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(s);
					videostate.setCode(jsonObject.getInt("code"));
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						Dataitem dataitem = new Dataitem();
						dataitem.setAid(jsonArray.getJSONObject(i).getInt("aid"));
						dataitem.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
						dataitem.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime")
						);
						dataitem.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
						dataitem.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
						dataitem.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg")
						);
						dataitem.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
						dataitem.setCatid(jsonArray.getJSONObject(i).getString("catid"));
						dataitem.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
						dataitem.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
						dataitem.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
						dataitem.setPic(jsonArray.getJSONObject(i).getString("pic"));
						dataitem.setTitle(jsonArray.getJSONObject(i).getString("title"));
						dataitem.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
						datas.add(dataitem);
						listViewForScrollView.onFooterRefreshComplete();
					}
					videostate.setDatas(datas);
					videostate.setError(jsonObject.getInt("error"));
					videostate.setState(jsonObject.getString("state"));
					// The first page that loads attaches an adapter; later pages only notify the
					// existing one, and only when datas holds items.
					if (adapter == null){
						adapter = new Videoadapter(datas, getContext());
						listView.setAdapter(adapter);
					}else if(adapter!=null&&datas.size()>0){
						//通知数据更新
						adapter.notifyDataSetChanged();
						}
					listViewForScrollView.onFooterRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listViewForScrollView.onFooterRefreshComplete();
				first = first - 6;
				Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
				Log.e(Tag, "连接错误");
				dialog.dismiss();
			}
		});

		RequestQueue requestQueue = getRequestQueue();
		requestQueue.add(stringRequest);
	}
	/**
	 * Returns the field queue and creates one with Volley.newRequestQueue only when it is null.
	 * Each call also starts the queue and adds a ClearCacheRequest for a DiskBasedCache built on a
	 * fixed directory, so a cache clear is queued before every list request.
	 */
	private RequestQueue getRequestQueue(){
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getContext());
		}
		File fileCache = new File("/data/data/cache/volley");
		DiskBasedCache cache = new DiskBasedCache(fileCache);
		requestQueue.start();
		// With a null callback, nothing is notified when the clear finishes.
		ClearCacheRequest clearCacheRequest=new ClearCacheRequest(cache,null);
		requestQueue.add(clearCacheRequest);
		return requestQueue;
	}

	/**
	 * Fetches the featured video for position typeId. If the body's code is 200, it shows that
	 * video's picture in the top image and makes a tap open the player, passing aid and catid as
	 * strings. Other codes, parse failures and network errors leave the top image as it was.
	 */
	private void getTopVideo(String typeId) {
		String url = NetworkConstant.GETTOPVIDEO + "&type=top_index" + "&position=" + typeId;
		Log.e(Tag, "首页头部请求url：" + url);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// The decoded text is only logged; the parse below reads the raw body s.
				Log.e(Tag, "首页头部返回：" + Settings.decode(s));
				try {
					JSONObject jsonObject = new JSONObject(s);
					if (jsonObject.getInt("code") == 200) {
						// data arrives as a string field that holds JSON, so it is parsed a second
						// time.
						JSONObject data = new JSONObject(jsonObject.getString("data"));
						final String videoId = data.getString("aid");
						final String catId = data.getString("catid");
						String videoImUrl = data.getString("pic");
						ImageLoader.getInstance().displayImage(videoImUrl, viewById);
						viewById.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
								intent.putExtra("Aid", videoId);
								intent.putExtra("catid", catId);
								startActivity(intent);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
		// Uses the application queue directly, without the cache-clearing step of getRequestQueue.
		RequestQueue requestQueue = Applications.getRequestQueue();
		requestQueue.add(stringRequest);
	}

}
