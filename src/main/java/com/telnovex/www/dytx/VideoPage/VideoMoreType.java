/*
 * Shows every video channel in a three-column grid and reports the tapped one back to the caller.
 * The list comes from the same GETVIDEOTYPE request as the video home tabs, with a home entry
 * inserted at position 0 so grid positions match tab indexes. A tap sets result code 2 with that
 * position and finishes. Separately, the current province name is resolved to an area id through
 * OkHttpClientManager, and that id drives a second Volley request for a banner ad. The banner is
 * scaled to screen width and opens WebActivity when tapped.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.beans.Videodatabean.VideoTypeBean;
import com.telnovex.www.dytx.beans.personalcenter.mypost.SelectLocationGetIdByArea;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMoreType extends Activity implements View.OnClickListener{
    private RecyclerView recyclerView;
    private TextView title;
    private ImageView reback,image_banner;

    /**
     * Holds the server channels plus the prepended home entry; the adapter reads this same list.
     */
    private List<VideoTypeBean.Data> typeList;

    private VideoMoreTypeAdapter adapter;

    private String Tag = VideoMoreType.class.getSimpleName();

    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_more_type);

        reback = (ImageView) findViewById(R.id.base_top_back);
        image_banner =(ImageView) findViewById(R.id.image_banner);
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.base_top_title);
        linearLayout = (LinearLayout) findViewById(R.id.activity_video_more_type);
        title.setText("全部频道");
        recyclerView = (RecyclerView) findViewById(R.id.activity_video_more_type_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));

        //1.发送请求获取频道类型
        getType();




        //2.按省份名获取省份id
        String province = Mylocation.getProvinces().replace("省","");
        // The province name from Mylocation, with "省" removed, is the lookup key. This chain runs
        // alongside getType and only affects the banner.
        getIdByCity(province);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    private void getType() {
        String url = NetworkConstant.GETVIDEOTYPE;

        Log.e(Tag,"获取视频类型请求url："+url);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        String response = Settings.decode(s);
                        Log.e(Tag,"请求视频类型返回："+response);

                        try {


                            Gson gson = Applications.getGson();
                            VideoTypeBean typeBean = gson.fromJson(response, VideoTypeBean.class);

                            typeList = typeBean.getData();

                            // A null or empty list leaves the grid without an adapter, so nothing
                            // can be picked.
                            if (typeList !=null && typeList.size() >0){



                                VideoTypeBean bean = new VideoTypeBean();

                                // Data is an inner class of VideoTypeBean, so a throwaway bean
                                // supplies the enclosing instance.
                                VideoTypeBean.Data data = bean.new Data();
                                data.setAc_code(null);
                                data.setAc_id("0");
                                data.setAc_name("首页");
                                data.setAc_parent_id(null);
                                data.setAc_sort("0");

                                // Inserting at 0 shifts each server channel to position i + 1,
                                // matching tab i + 1 in VideoHomeActivityNew, where tab 0 is
                                // likewise a home tab with typeId "0". This relies on the list
                                // from Gson accepting add.
                                typeList.add(0,data);


                                adapter = new VideoMoreTypeAdapter(typeList);
                                recyclerView.setAdapter(adapter);

                                adapter.setItemClickListener(new VideoMoreTypeAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClicked(View view, int position) {
                                        Intent intent = new Intent();
                                        intent.putExtra("position",position);
                                        // Result code 2 is the only code
                                        // VideoHomeActivityNew.onActivityResult acts on, and the
                                        // position goes back unchanged as the tab index.
                                        setResult(2,intent);
                                        finish();
                                    }
                                });

                            }
                        }catch (Exception e){
                            // Parse failures are only logged, and the grid stays empty.
                            Log.e(Tag, Log.getStackTraceString(e));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // 连接服务器失败
                Toast.makeText(VideoMoreType.this, R.string.net_failed,
                        Toast.LENGTH_SHORT).show();

                Log.e(Tag, "获取视频类型连接服务器失败");

            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    private void getIdByCity(String cityName) {


        OkHttpClientManager.getAsyn(NetworkConstant.SHOP_ADDRESS_ID+"&area_name="+cityName,
                new OkHttpClientManager.ResultCallback<SelectLocationGetIdByArea>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(Tag, Log.getStackTraceString(e));
                    }

                    @Override
                    public void onResponse(SelectLocationGetIdByArea response) {
                        if (response != null) {
                            // Only a 200 code with at least one match continues, using the first
                            // match's area_id. Any other outcome leaves the banner unloaded.
                            if (response.code == 200 && response.data != null && response.data.size() > 0) {


                                String city_id=response.data.get(0).area_id;


                                getAd(city_id);//获取广告图地址


                            }

                        }
                    }
                });
    }

    private void getAd(String proId) {
        List<String> proId_ad = new ArrayList<>();


        // The area id from the lookup is appended as area_id; this POST carries all its parameters
        // in the URL.
        String URl = NetworkConstant.GETADVER +"&area_id="+proId+"&ap_id=1088";


        Log.e(Tag,"请求广告url："+URl);
        StringRequest adRequest = new StringRequest(com.android.volley.Request.Method.POST, URl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String urlresult = Settings.decode(response);
                        Log.e(Tag, "广告返回:" + urlresult);


                        try {
                            // The decoded body is read as nested JSON: data, then adv_info as an
                            // array of which only the first ad is used. A missing key or an empty
                            // array throws JSONException, caught below, and the banner then keeps
                            // its layout size with no image.
                            JSONObject adObject = new JSONObject(urlresult);
                            String data = adObject.getString("data");
                            JSONObject dobject = new JSONObject(data);
                            String avStr = dobject.getString("adv_info");

                            JSONArray avArray = new JSONArray(avStr);
                            JSONObject av = avArray.getJSONObject(0);


                            String picUrl = av.getString("pic");
                            final String jUrl = av.getString("url");
                            final String title = av.getString("title");

                            ImageLoader.getInstance().displayImage(picUrl,image_banner);
                            // This assumes image_banner sits in a LinearLayout, since its params
                            // are cast to LinearLayout.LayoutParams.
                            LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) image_banner.getLayoutParams();

                            int shengAdhigh = 280;
                            int wigth = 1240;
                            int phoneWight = CommonUtils.getPhoneWidth(VideoMoreType.this);
                            // Keeps a 1240:280 aspect ratio at full screen width, multiplying
                            // before dividing to keep precision. For example, a 1080 px screen
                            // gives 1080 × 280 / 1240 = 243 px after integer division.
                            int height = (phoneWight * shengAdhigh) / wigth;
                            laParams.height = height;
                            Log.e(Tag, "广告高度:" + height);

                            image_banner.setLayoutParams(laParams);

                            // The listener is attached only after a successful parse, so a banner
                            // without an ad does nothing when tapped.
                            image_banner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens WebActivity with the ad's url and title unless
                                    // Settings.checkUrlisNull returns true for the url.
                                    if (!Settings.checkUrlisNull(jUrl)) {
                                        Intent myIntent = new Intent(VideoMoreType.this, WebActivity.class);
                                        myIntent.putExtra("url", jUrl);
                                        myIntent.putExtra("title", title);
                                        startActivity(myIntent);
                                    }

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(Tag, Log.getStackTraceString(e));
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed ad request is only logged, while the channel request also shows a
                // toast.
                Log.e(Tag, "error === " + error.toString());
            }
        });
        Applications.getRequestQueue().add(adRequest);
    }
}
