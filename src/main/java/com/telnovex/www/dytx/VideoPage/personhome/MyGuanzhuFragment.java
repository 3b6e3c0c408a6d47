/*
 * Shows the signed-in user's follow list in a vertical RecyclerView. onCreateView publishes the
 * fragment through the static instance, builds the views and the shared list and adapter in
 * initView, then calls getData. getData reads the user id and opens login if there is none;
 * otherwise it sends a Volley GET whose callback refills the list the adapter already holds. The
 * loading dialog is shown once in initView and dismissed by the login branch, the success callback
 * or the error callback.
 */
package com.telnovex.www.dytx.VideoPage.personhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.FensiAdapter;
import com.telnovex.www.dytx.beans.Videodatabean.FensiItem;
import com.telnovex.www.dytx.beans.Videodatabean.Fensiliebiao;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGuanzhuFragment extends Fragment{

	private String Tag = "MyGuanzhuFragment";

	private RecyclerView guanzhurecyclerView;
	private FensiAdapter fensiAdapter;
	private Context context;
	private ImageView guanzhunonet;
	/**
	 * The same list object is handed to FensiAdapter, so getData changes it in place with clear
	 * and addAll; assigning a new list here would leave the adapter showing the old one.
	 */
	private List<FensiItem> list = new ArrayList<FensiItem>();
	private Fensiliebiao fensiliebiao;
	private RequestQueue requestQueue;
	private String aid;
	/**
	 * Static and public, so other classes can reach the public handler. Set in onCreateView and
	 * cleared in onDestroy.
	 */
	public static MyGuanzhuFragment instance;
	private DrawableDialog dialog;


	/**
	 * A message with what 0 re-runs getData on the Looper of the thread that built the fragment.
	 * Any other what value is ignored.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (msg.what){
				case 0:
					getData();
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.activity_myguanzhu,null);
		context = getActivity();
		instance = this;
		initView(inflate);
		getData();
		return inflate;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only while the static still points here, so a newer fragment that has since
		// replaced it keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}

	private void initView(View v){

		requestQueue = Applications.getRequestQueue();
		dialog = new DrawableDialog(context);
		dialog.show();
		guanzhurecyclerView = (RecyclerView)v.findViewById(R.id.guanzhuliebiao);
		guanzhunonet = (ImageView)v.findViewById(R.id.guanzhu_no_net);
		guanzhurecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
		fensiAdapter = new FensiAdapter(context,list,requestQueue,dialog);
		guanzhurecyclerView.setAdapter(fensiAdapter);

	}
	private void getData(){

		// This only swaps in the no-network image; the method does not return, so the id check and
		// the request still run.
		if (!NetUtils.hasNetInfo(context)){
			guanzhunonet.setVisibility(View.VISIBLE);
			guanzhurecyclerView.setVisibility(View.GONE);
		}

		aid = CommonUtils.getUserId(context);
		// A missing or empty id opens the login screen and no request is sent.
		if (aid == null||aid.equals("")){

			Intent intent = new Intent(context,LoginActivity.class);
			startActivity(intent);
			dialog.dismiss();
			return;
		}
		LogUtil.e("请求地址："+NetworkConstant.VIDEO_WODEGUANZHULIEBIAO+aid+"&typeid=2");

		// The URL is the endpoint constant, then the raw id, then "&typeid=2"; for an id of 42 the
		// query ends in 42&typeid=2.
		StringRequest stringRequestguanzhu = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_WODEGUANZHULIEBIAO+aid+"&typeid=2", new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				dialog.dismiss();
				// Cleared before parsing. If parsing throws, the list stays empty and
				// the adapter is still notified.
				list.clear();
				LogUtil.e("请求返回："+s);
				try {
					// A body of exactly 158 characters is not parsed. It only shows the no-follows
					// toast, and the list stays empty after the clear above. Any other length goes
					// through Gson into Fensiliebiao.
					if (s.length()==158){
						Toast.makeText(context, "您暂时还没有关注", Toast.LENGTH_SHORT).show();
					}else {
						fensiliebiao = Applications.getGson().fromJson(s,Fensiliebiao.class);
						list.addAll(fensiliebiao.getData());
					}

					fensiAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					fensiAdapter.notifyDataSetChanged();
					LogUtil.e(Log.getStackTraceString(e));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On failure the list keeps its previous rows; only a toast is shown and the
				// dialog closed.
				Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		requestQueue.add(stringRequestguanzhu);
	}
}
