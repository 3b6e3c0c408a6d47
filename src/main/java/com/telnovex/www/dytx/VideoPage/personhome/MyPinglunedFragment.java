/*
 * Lists, in a grid, the videos the signed-in user has commented on. initView shows the loading
 * dialog, reads the user id and binds dataitems to the adapter. onCreateView then attaches the
 * click listener and calls getData. getData sends a Volley GET keyed by the id, passes the body
 * through Settings.decode and parses it as JSON. Each entry is copied field by field into
 * dataitems before the adapter is notified. Without an id, the login screen opens and getData only
 * dismisses the dialog.
 */
package com.telnovex.www.dytx.VideoPage.personhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.Videoawodepinglundapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPinglunedFragment extends Fragment {


	private String Tag = "MyPinglunedFragment";
	private GridView gridView;
	private ImageView imageView;
	private Context context;
	private List<Map<String, Object>> friendsListCatch = new ArrayList<Map<String, Object>>();
	private Videoawodepinglundapter adapter;
	/**
	 * Created in initView and given to the adapter. getData clears and refills this same object,
	 * so the adapter rows and the click positions stay in step.
	 */
	private List<Dataitem> dataitems;
	private DrawableDialog dialog;
	private String userid;
	private RequestQueue requestQueue;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.activity_history,null);
		// Uses the same layout as MyHistoryFragment and hides its my_video_all_top view in the
		// same way.
		inflate.findViewById(R.id.my_video_all_top).setVisibility(View.GONE);
		context = getActivity();
		initView(inflate);
		// Attached after initView, because gridView is only assigned there.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent pinglunIntent = new Intent(context, VideoPlayerActivity.class);
				// dataitems is the list given to the adapter, so the clicked position picks the
				// item that is shown.
				pinglunIntent.putExtra("Aid",dataitems.get(position).getAid());
				pinglunIntent.putExtra("catid",dataitems.get(position).getCatid());
				startActivity(pinglunIntent);
			}
		});
		getData();
		return inflate;
	}


	private void initView(View v){
		dialog = new DrawableDialog(context);
		dialog.show();
		dataitems = new ArrayList<Dataitem>();
		// An empty id shows a toast and opens login; setup continues, but getData sends no
		// request while userid is unset.
		if (!CommonUtils.getUserId(context).equals("")){

			userid = CommonUtils.getUserId(context);
		}else {

			Toast.makeText(context, "登陆后才能查看", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context,LoginActivity.class);
			startActivity(intent);
		}
		requestQueue = Applications.getRequestQueue();

		gridView = (GridView)v.findViewById(R.id.history_list);

		((TextView)v.findViewById(R.id.basegeren_top_title)).setText("我评论过的");
		imageView = (ImageView)v.findViewById(R.id.basegeren_top_back);
		adapter = new Videoawodepinglundapter(dataitems,context);
		gridView.setAdapter(adapter);
	}

	private void getData(){
		// userid is assigned only in initView's non-empty branch, so null means no signed-in user
		// was found.
		if (userid == null) {
			dialog.dismiss();
			return;
		}

		// The raw user id is appended straight to the endpoint constant; for an id of 42 the URL
		// ends in 42.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, NetworkConstant.GETMYPINGLUNVIDEO + userid, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.e(Tag, "请求成功");
				// Decoded first, so both the log line and the JSON parser see the decoded text.
				s = Settings.decode(s);

				Log.e(Tag, "返回：" + s);

				// Dismissed before parsing, so a malformed body still closes the dialog.
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(s);
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					// Cleared only after "data" is found. If that key is absent, getJSONArray
					// throws first and the previous rows stay on screen.
					dataitems.clear();
					// Each getInt and getString throws JSONException on an absent key. The catch
					// then skips notifyDataSetChanged, while items already added in this pass stay
					// in the list.
					for (int i = 0; i < jsonArray.length(); i++) {

						Dataitem dataitemjingxuan = new Dataitem();
						dataitemjingxuan.setAid(jsonArray.getJSONObject(i).getInt("aid"));
						dataitemjingxuan.setArticle_biaoqian(jsonArray.getJSONObject(i).getString("article_biaoqian"));
						dataitemjingxuan.setArticle_changtime(jsonArray.getJSONObject(i).getString("article_changtime"));
						dataitemjingxuan.setArticle_url(jsonArray.getJSONObject(i).getString("article_url"));
						dataitemjingxuan.setArticle_userid(jsonArray.getJSONObject(i).getString("article_userid"));
						dataitemjingxuan.setArticle_userimg(jsonArray.getJSONObject(i).getString("article_userimg"));
						// The JSON key article_username feeds setArticle_name; every other field
						// uses the key that matches its setter.
						dataitemjingxuan.setArticle_name(jsonArray.getJSONObject(i).getString("article_username"));
						dataitemjingxuan.setCatid(jsonArray.getJSONObject(i).getString("catid"));
						dataitemjingxuan.setDateline(jsonArray.getJSONObject(i).getString("dateline"));
						dataitemjingxuan.setDianzan(jsonArray.getJSONObject(i).getInt("dianzan"));
						dataitemjingxuan.setFenxiangurl(jsonArray.getJSONObject(i).getString("fenxiangurl"));
						dataitemjingxuan.setPic(jsonArray.getJSONObject(i).getString("pic"));
						dataitemjingxuan.setTitle(jsonArray.getJSONObject(i).getString("title"));
						dataitemjingxuan.setPinlcount(jsonArray.getJSONObject(i).getString("pinlcount"));
						dataitemjingxuan.setViewnum(jsonArray.getJSONObject(i).getString("viewnum"));
						dataitems.add(dataitemjingxuan);
					}
					Log.e(Tag, "-------" + (dataitems == null));

					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					Log.e(Tag, "json解析失败");
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dialog.dismiss();
				// Uses getContext() instead of the stored context and checks it for null, since
				// the fragment may be detached by the time the error arrives.
				if (getContext() != null) {
					Toast.makeText(getContext(), "连接网络失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		requestQueue.add(stringRequest);
	}
}
