/*
 * Shows the logged-in user's uploaded videos in a grid. onCreateView calls initView first, which
 * creates the loading dialog and the empty list and reads the user id. Only then is the adapter
 * built over that same list, so later clears and adds in getData appear through
 * notifyDataSetChanged. getData fetches the uploads for the user id, rebuilds the list, and
 * dismisses the dialog on success, on error, and when there is no id. Tapping a cell opens the
 * player only for items whose shenhe is "1".
 */
package com.telnovex.www.dytx.VideoPage.personhome;

import android.content.Context;
import android.content.Intent;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.PersionCenterActivity;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.VideoMyuploaddapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoFragment extends Fragment {
    private GridView gridView;

    private DrawableDialog dialog;

    private RequestQueue requestQueue;

    private Context context;

    /**
     * Backing list shared with the adapter. It is created once in initView and afterwards only
     * cleared and refilled, never replaced, so the adapter always reads the current items.
     */
    private List<Dataitem> dataitems;

    /**
     * Stays null when no user id is stored, and getData then sends no request.
     */
    private String userid;

    private ImageView imageView;

    private VideoMyuploaddapter adapter;


    private String Tag = "MyVideoFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_history, null);

        // Hides the my_video_all_top block of the reused activity_history layout.
        view.findViewById(R.id.my_video_all_top).setVisibility(View.GONE);

        context = getActivity();

        // Must run before the adapter is built, because it creates dialog and dataitems, which the
        // constructor receives.
        initView(view);

        // The adapter also receives the dialog and the handler; a message with what 1 on that
        // handler refreshes the grid.
        adapter = new VideoMyuploaddapter(dataitems,context,dialog,handler);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only items whose shenhe is exactly "1" open VideoPlayerActivity with the Aid and
                // catid extras; any other value, such as "0", shows a toast instead.
                if (dataitems.get(position).getShenhe().equals("1")) {

                    Intent mtintent = new Intent(context, VideoPlayerActivity.class);

                    mtintent.putExtra("Aid", dataitems.get(position).getAid());

                    mtintent.putExtra("catid", dataitems.get(position).getCatid());

                    startActivity(mtintent);


                } else {

                    Toast.makeText(context,"该视频还未通过审核，暂不能观看", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs after the adapter is attached, so the response can notify it directly.
        getData() ;

        return view;
    }

    private void initView(View view) {
        dialog = new DrawableDialog(context);

        dialog.show();

        dataitems = new ArrayList<Dataitem>();

        // An empty stored id counts as logged out: a toast is shown and LoginActivity is started,
        // but setup continues with userid left null.
        if (!CommonUtils.getUserId(context).equals("")) {

            userid = CommonUtils.getUserId(context);

        } else {

            Toast.makeText(context, "登陆后才能查看", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }

        requestQueue = Applications.getRequestQueue();

        gridView = (GridView)view. findViewById(R.id.history_list);

        TextView text = (TextView) view.findViewById(R.id.basegeren_top_title);

        text.setText("我上传的");

        imageView = (ImageView) view.findViewById(R.id.basegeren_top_back);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The back icon starts PersionCenterActivity rather than finishing the host.
                Intent intent = new Intent(context, PersionCenterActivity.class);
                startActivity(intent);
            }

        });
    }

    private void getData() {
        // With no user id, the dialog opened in initView is closed here so it does not stay on
        // screen.
        if (userid == null) {
            dialog.dismiss();
            return;
        }
        // GET request whose URL is VIDEO_MYUPLOAD with the user id appended directly; for id 42
        // that is VIDEO_MYUPLOAD + "42".
        StringRequest request=new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_MYUPLOAD + userid, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(Tag,"请求成功");

                // The body is passed through Settings.decode before it is read as JSON.
                String jiami = Settings.decode(s);

                Log.e(Tag,"返回："+jiami);

                // Dismissed before parsing, so a parse failure still closes it.
                dialog.dismiss();

                try {
                    // Expects an object whose data field is an array. If that is missing,
                    // JSONException is thrown before clear runs, and the list is left unchanged.
                    JSONArray dataarray = new JSONObject(jiami).getJSONArray("data");

                    dataitems.clear();

                    // Each element becomes one Dataitem. aid and dianzan are read as ints and the
                    // rest as strings, and article_username goes into setArticle_name. A missing
                    // key mid-loop keeps the entries added so far but skips the notify call below.
                    for (int i = 0; i < dataarray.length(); i++) {
                        Dataitem dataitemjingxuan = new Dataitem();
                        dataitemjingxuan.setAid(dataarray.getJSONObject(i).getInt("aid"));
                        dataitemjingxuan.setArticle_biaoqian(dataarray.getJSONObject(i).getString("article_biaoqian"));
                        dataitemjingxuan.setArticle_changtime(dataarray.getJSONObject(i).getString("article_changtime"));
                        dataitemjingxuan.setArticle_url(dataarray.getJSONObject(i).getString("article_url"));
                        dataitemjingxuan.setArticle_userid(dataarray.getJSONObject(i).getString("article_userid"));
                        dataitemjingxuan.setArticle_userimg(dataarray.getJSONObject(i).getString("article_userimg"));
                        dataitemjingxuan.setArticle_name(dataarray.getJSONObject(i).getString("article_username"));
                        dataitemjingxuan.setCatid(dataarray.getJSONObject(i).getString("catid"));
                        dataitemjingxuan.setDateline(dataarray.getJSONObject(i).getString("dateline"));
                        dataitemjingxuan.setDianzan(dataarray.getJSONObject(i).getInt("dianzan"));
                        dataitemjingxuan.setFenxiangurl(dataarray.getJSONObject(i).getString("fenxiangurl"));
                        dataitemjingxuan.setPic(dataarray.getJSONObject(i).getString("pic"));
                        dataitemjingxuan.setTitle(dataarray.getJSONObject(i).getString("title"));
                        dataitemjingxuan.setShenhe(dataarray.getJSONObject(i).getString("shenhe"));
                        dataitemjingxuan.setPinlcount(dataarray.getJSONObject(i).getString("pinlcount"));
                        dataitemjingxuan.setViewnum(dataarray.getJSONObject(i).getString("viewnum"));

                        dataitems.add(dataitemjingxuan);
                    }
                    adapter.notifyDataSetChanged();
                    Log.e(Tag,"--------------shen---->" + dataitems.toString());

                } catch (JSONException e) {
                    Log.e("zlj", "json解析失败");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                // getContext returns null once the fragment is detached, so the toast is skipped
                // then.
                if (getContext() != null) {
                    Toast.makeText(getContext(),"连接网络失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(request);
    }

    /**
     * Passed to the adapter. A message with what 1 refreshes the grid, and other values are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1: {
                    adapter.notifyDataSetChanged();
                } break;

                default: break;
            }
        }
    };
}
