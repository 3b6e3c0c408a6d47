/*
 * Shows a list of notices fetched from the server. onCreate sets the title and back button, finds
 * the list container and calls getGonggao. That method shows a loading dialog and sends a GET to
 * GETGONGGAOTEXT. When the code is "200", it adds one clickable text row and one spacer view per
 * entry. Tapping a row opens WebActivity on the page built from that notice's article_id. The
 * dialog is dismissed both on a response and on a network error.
 */
package com.telnovex.www.dytx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongGaoActivity extends Activity {

    private LinearLayout linearLayout;

    private Context context;

    private String Tag = "GongGaoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_gao);
        // The activity itself is kept because it is used to create the row views.
        context = this;
        TextView text = (TextView) findViewById(R.id.base_top_title);
        text.setText("公告");
        View back = findViewById(R.id.base_top_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        linearLayout = (LinearLayout) findViewById(R.id.gonggao_list);

        getGonggao();

    }

    /**
     * Rows are appended without clearing the container, so a second call would list every notice
     * twice.
     */
    private void getGonggao() {

        String url = NetworkConstant.GETGONGGAOTEXT;

        Log.e(Tag,"公告请求url:" + url);

        // Local and final so both listeners below can dismiss it.
        final DrawableDialog dialog = new DrawableDialog(GongGaoActivity.this);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                // The body goes through Settings.decode before parsing.
                String jiem = Settings.decode(s);

                Log.e(Tag,"公告返回：" + jiem);

                // Dismissed before parsing, so a JSON error still closes it.
                dialog.dismiss();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jiem);

                    String code = jsonObject.getString("code");


                    // Any code other than "200" leaves the container empty with no message. data
                    // is read as a string and then parsed again as an array.
                    if (code.equals("200")) {

                        String dataa = jsonObject.getString("data");

                        JSONArray jsonArray = new JSONArray(dataa);

                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject js = jsonArray.getJSONObject(i);

                            // Copied into final locals so each row's click listener captures its
                            // own values.
                            final String id = js.getString("article_id");
                            final String name = js.getString("article_title");

                            TextView textView = new TextView(context);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT));
                            textView.setText(" ◆ " + name);
                            textView.setTextSize(16);
                            // Text size 16 in sp; padding of 25 pixels left and right and 15
                            // pixels top and bottom.
                            textView.setPadding(25,15,25,15);
                            textView.setTextColor(getResources().getColor(R.color.Grey_600));
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The page URL is XIEYIWEBURL with the id appended; for id 7
                                    // that is XIEYIWEBURL + "7". WebActivity receives it as url,
                                    // with a fixed title.
                                    String url = NetworkConstant.XIEYIWEBURL + id;

                                    Intent intent = new Intent(GongGaoActivity.this,WebActivity.class);

                                    intent.putExtra("url", url);

                                    intent.putExtra("title", "公告");

                                    startActivity(intent);

                                }
                            });

                            // After each row, a full-width view 100 pixels high with a green
                            // background is added, so the container gets two children per notice.
                            View view = new View(context);
                            view.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,100));
                            view.setBackgroundColor(Color.GREEN);

                            linearLayout.addView(textView);
                            linearLayout.addView(view);

                            Log.e(Tag,name);
                        }


                    }

                } catch (JSONException e) {
                    Log.e(Tag,"json解析错误");
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e(Tag,"获取公告连接错误");

                dialog.dismiss();
            }

        });

        // Uses the shared queue from Applications, the same one MyVideoFragment uses.
        Applications.getRequestQueue().add(request);
    }
}
