/*
 * Builds a watch-history grid from a local database. initView reads the "history" column of every
 * row into set and splits each string by position into a Dataitem. It then copies the items into
 * dataitemsdes in reverse cursor order and binds that list to both the adapter and the click
 * listener. Tapping an item starts VideoPlayerActivity with its catid and Aid. With no rows, the
 * grid is hidden and a toast shown instead.
 */
package com.telnovex.www.dytx.VideoPage.personhome;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.adapter.Videohistoryapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyHistoryFragment extends Fragment {


	private String Tag = "MyHistoryFragment";
	private Context context;
	/**
	 * Raw history strings, one per database row, kept in cursor order.
	 */
	private List<String> set = new ArrayList<String>();
	private GridView gridView;
	private List<Dataitem> dataitems;
	/**
	 * Shared by the adapter and the click listener, so a grid position indexes straight into it.
	 */
	private List<Dataitem> dataitemsdes = new ArrayList<Dataitem>();
	private ImageView imageView;
	private Videohistoryapter adapter;
	/**
	 * A message with what 1 redraws the grid from dataitemsdes; other values are ignored. The
	 * handler is passed to the adapter in initView.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};
	private List<Map<String, Object>> friendsListCatch = new ArrayList<Map<String, Object>>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.activity_history,null);
		inflate.findViewById(R.id.my_video_all_top).setVisibility(View.GONE);
		context = getActivity();
		initView(inflate);

		return inflate;
	}


	private void initView(View v){


		gridView = (GridView)v.findViewById(R.id.history_list);

		((TextView)v.findViewById(R.id.basegeren_top_title)).setText("观看历史");
		imageView = (ImageView)v.findViewById(R.id.basegeren_top_back);
		// The back icon starts PersionCenterActivity as a new activity. The host activity is not
		// finished.
		imageView.setOnClickListener(new View.OnClickListener() {
			private Intent intent;
			@Override
			public void onClick(View v) {
				intent = new Intent(context,PersionCenterActivity.class);
				startActivity(intent);
			}
		});
		DBManager dbManager = new DBManager(context);
		Cursor query = dbManager.query(null, null, null);
		// The fields outlive the view, so if onCreateView runs again for a recreated view, rows
		// would otherwise be appended a second time.
		set.clear();
		dataitemsdes.clear();
		while (query.moveToNext()){
            String history = query.getString(query.getColumnIndex("history"));
			set.add(history);
		}
		query.close();

		dataitems = new ArrayList<Dataitem>();
		if (!set.isEmpty()) {
			for (int j = 0; j < set.size(); j++) {
				Dataitem dataitem = new Dataitem();
				// stored history record: comma-separated fields in fixed order
				String[] video = set.get(j).split(",");

				// Fields are mapped by position 0–13, and anything past index 13 is ignored. Short
				// records leave later fields unset. String.split also drops trailing empty fields.
				// Tag, name and title are stored escaped, so a comma in them stays in its field.
				for (int i = 0; i < video.length; i++) {
					// Example: "7,a,b" splits into three parts, giving aid 7, tag a and changtime
					// b. Every later field keeps its default.
					if (i == 0) {
						// Fields 0 and 9 go through Integer.parseInt. Non-numeric text throws
						// NumberFormatException, which nothing here catches, so it propagates out
						// of onCreateView.
						int aid = Integer.parseInt(video[0]);
						dataitem.setAid(aid);
					}
					if (i == 1) {
						dataitem.setArticle_biaoqian(DBManager.unescape(video[1]));
					}
					if (i == 2) {
						dataitem.setArticle_changtime(video[2]);
					}
					if (i == 3) {
						dataitem.setArticle_url(video[3]);
					}
					if (i == 4) {
						dataitem.setArticle_userid(video[4]);
					}
					if (i == 5) {
						dataitem.setArticle_userimg(video[5]);
					}
					if (i == 6) {
						dataitem.setArticle_name(DBManager.unescape(video[6]));
					}
					if (i == 7) {
						dataitem.setCatid(video[7]);
					}
					if (i == 8) {
						dataitem.setDateline(video[8]);
					}
					if (i == 9) {

						dataitem.setDianzan(Integer.parseInt(video[9]));
					}
					if (i == 10) {
						dataitem.setFenxiangurl(video[10]);
					}
					if (i == 11) {
						dataitem.setPic(video[11]);
					}
					if (i == 12) {
						dataitem.setTitle(DBManager.unescape(video[12]));
					}
					if (i == 13) {
						dataitem.setViewnum(video[13]);
					}
					Log.i("info","--------------------->"+dataitem.toString());
				}
				dataitems.add(dataitem);
			}

			// newest first
			for (int i = 0; i < dataitems.size(); i++) {
				// Reverses the order: for dataitems [A, B, C], i=0 takes index 2, i=1 index 1 and
				// i=2 index 0, giving [C, B, A].
				dataitemsdes.add(dataitems.get(dataitems.size() - 1 - i));
			}
			adapter = new Videohistoryapter(dataitemsdes,context,handler);
			gridView.setAdapter(adapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent lishiintent = new Intent(context,VideoPlayerActivity.class);
					// The extra keys are case-sensitive: "catid" is lower case and "Aid" has a
					// capital A.
					lishiintent.putExtra("catid",dataitemsdes.get(position).getCatid());
					lishiintent.putExtra("Aid",dataitemsdes.get(position).getAid());
					startActivity(lishiintent);
				}
			});


		}else {

			// INVISIBLE keeps the grid's space in the layout, unlike GONE. No adapter or click
			// listener is set in this branch.
			gridView.setVisibility(View.INVISIBLE);
			Toast.makeText(context, "暂时没有观看历史", Toast.LENGTH_SHORT).show();
		}
	}
}
