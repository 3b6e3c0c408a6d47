/*
 * Shows one month of tide data for a port in a single-column list. onCreateView reads tideName and
 * tideId from the fragment arguments, sets up the RecyclerView and schedules getTideData for two
 * seconds later. getTideData requests the data with Volley, passes the reply through
 * Settings.decode and renames two keys in the text. It then parses the text with Gson into
 * Fragment2ListBean and binds the bean's data list to a new TideFragment2Adapter. Tapping an item
 * only shows a toast with its position.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.tide.adapter.TideFragment2Adapter;
import com.telnovex.www.dytx.activity.tide.bean.Fragment2ListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;

public class TideDetailsFragment2 extends Fragment {

    /**
     * Created as a field, so it uses the looper of the thread that builds the fragment; it is only
     * used to delay the first request, and its messages get no extra handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private String Tag = "TideDetailsFragment2";
    private RecyclerView recyclerView;
    private TideFragment2Adapter adapter;
    private String tideName;
    private String tideId;
    private Activity activity;
    /**
     * Holds the most recent parsed reply; each response replaces it.
     */
    private Fragment2ListBean bean;

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tide_details_2, container, false);
        activity = getActivity();
        // The arguments must be set before the view is created; tideId is later sent as port_id,
        // and tideName is stored but not used in this class.
        Bundle bundle = getArguments();
        tideName = bundle.getString("tideName");
        tideId = bundle.getString("tideId");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.tide_fragment2_recyclerview);
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The request starts 2000 ms after the view is built rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTideData();
            }
        }, 2000);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void getTideData() {
        // The token is sent as key and tideId as port_id; the log line below rebuilds the URL
        // without the key part.
        String url = NetworkConstant.GETTIDEDATAONEMONTH + "&key=" + CommonUtils.getToken(activity) + "&port_id=" + tideId;
        Log.e(Tag, "请求url:" + NetworkConstant.GETTIDEDATAONEMONTH + "&port_id=" + tideId);
        StringRequest stringRquset = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String deString = Settings.decode(response);
                Log.e(Tag, "返回：" + deString);
                // Renames "data" to "datam" where its array starts with an object whose first key
                // begins with y, and "moon" to "moonm" where its object starts with a key
                // beginning tim. Gson then maps those blocks by the new names, and other data or
                // moon keys are left unchanged.
                String s = deString.replace("\"data\":[{\"y", "\"datam\":[{\"y").replace("\"moon\":{\"tim", "\"moonm\":{\"tim");
                Log.e(Tag, "s长度是" + s.length());
                Log.e(Tag, "修改之后：" + s);

                bean = Applications.getGson().fromJson(s, Fragment2ListBean.class);

                // If Gson returned null or any step below throws, the exception is caught and
                // dropped, and the list keeps whatever adapter it had.
                try {
                    int size = bean.getData().size();
                    Log.e(Tag, "列表大小是：" + size);

                    // Every reply builds a fresh adapter instead of updating the previous one.
                    adapter = new TideFragment2Adapter(bean.getData());
                    recyclerView.setAdapter(adapter);

                    adapter.setItemClickListener(new TideFragment2Adapter.ItemClickListener() {
                        @Override
                        public void onItemClicked(View view, int position) {
                            Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(Tag, volleyError.getMessage(), volleyError);
            }
        });
        Applications.getRequestQueue().add(stringRquset);
    }
}
