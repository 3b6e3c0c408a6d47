/*
 * Lets the user pick a date and time, enter a remark, and then posts an alarm request to the
 * server through the shared Volley queue. The tide id and name come from the launching intent.
 * chooseTime writes the picked moment into the time label, and addPush later reads that label back
 * as the only record of the choice. addPush checks three things in order before it builds the
 * POST: placeholder text, a moment in the past, and an empty remark. dateToStamp turns the label
 * into epoch milliseconds for the past-time check.
 */
package com.telnovex.www.dytx.activity.tide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.timepicker.TimePickerView;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加潮水闹钟的页面
 */

public class AddNaozhongActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the chosen moment as yyyy-MM-dd HH:mm, and addPush parses this text, so its format
     * must stay in step with the picker's formatter.
     */
    private TextView chooseTimeTv;

    //备注文本框
    private EditText editText;

    /**
     * Read from the "tideId" extra and sent as goods_id, it may be null if the extra is absent.
     */
    private String tideId;
    private String tideName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_naozhong);

        tideId=getIntent().getStringExtra("tideId");
        tideName=getIntent().getStringExtra("tideName");
        chooseTimeTv = (TextView) findViewById(R.id.tide_naozhong_add_time);
        editText=(EditText)findViewById(R.id.tide_naozhong_add_edittext);
        ((TextView)findViewById(R.id.base_top_title)).setText("添加闹钟");
        findViewById(R.id.base_top_back).setOnClickListener(this);
        findViewById(R.id.tide_naozhong_add_touch).setOnClickListener(this);
        findViewById(R.id.tide_naozhong_add_push).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves all three clickable views, and it dispatches on the view id.
        switch (view.getId()) {
            case R.id.tide_naozhong_add_touch:
                chooseTime();
                break;
            case R.id.tide_naozhong_add_push:
                addPush();
                break;
            case R.id.base_top_back:
                finish();
                break;
        }

    }

    //选择时间
    public void chooseTime() {
        // The picker starts at the current moment with non-cyclic wheels, and being cancelable
        // lets the user dismiss it without changing the label.
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.e(Settings.Tag, "START CALL");
                // The format has minutes only; the seconds are added later as :00, both in
                // dateToStamp and in bomb_time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String startstr = sdf.format(date);
                chooseTimeTv.setText(startstr);
            }
        });
    }

    //添加闹钟
    private void addPush() {

        final String time=chooseTimeTv.getText().toString();

        // Only this exact literal counts as no choice made. Any other unparsable text reaches
        // dateToStamp, which returns 0, and is then rejected as a past date.
        if (time.equals("yyyy-MM-dd HH:mm:ss")) {
            Toast.makeText(this, "未选择时间", Toast.LENGTH_SHORT).show();
        } else {
            Long c = dateToStamp(time);
            Long s = System.currentTimeMillis();
            Log.e("zlj", "textview：" + time);
            Log.e("zlj", "选择的时间戳：" + c);
            Log.e("zlj", "当前的时间戳：" + s);
            // The check uses the start of the chosen minute. Picking 08:30 while the clock reads
            // 08:30:20 gives a smaller stamp, so it is rejected as past.
            if (c < s) {
                Toast.makeText(this, "该日期已过", Toast.LENGTH_SHORT).show();
            } else {
                final String msg=editText.getText().toString();
                // getText().toString() does not return null here, so in practice only an empty
                // remark is refused.
                if (msg!=null&&!"".equals(msg)){
                        final Integer[] index = {3};
                        String url = NetworkConstant.ADDPUSHTIME;
                        Log.e("zlj", "请求url" + url);

                        // Code 200 counts as success. Any other code also closes the page, while
                        // an unparsable body leaves it open with no message and a network error
                        // leaves it open with a failure message.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // The decoded text is only logged, while the JSON below is parsed
                                // from the raw body s.
                                Log.e("zlj", "返回：" + Settings.decode(s));
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int key = jsonObject.getInt("code");
                                    if (key == 200) {
                                        Toast.makeText(AddNaozhongActivity.this, "闹钟创建成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(AddNaozhongActivity.this, "闹钟创建失败", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast.makeText(AddNaozhongActivity.this, "闹钟创建失败", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                try {
                                    // If any lookup in this block throws, the catch keeps only the
                                    // entries put before the failure, and the request is still
                                    // sent with that map.
                                    params.put("key", CommonUtils.getToken(AddNaozhongActivity.this));
                                    params.put("receiver_type", "registration");
                                    params.put("push_body", msg);
                                    params.put("push_type", "3");
                                    params.put("subtitle", "潮汐闹钟提醒");
                                    params.put("registration_id", JPushInterface.getRegistrationID(AddNaozhongActivity.this));
                                    params.put("is_bomb", "1");
                                    // This uses the same seconds suffix as dateToStamp, so a label
                                    // ending in 08:30 is sent as 08:30:00.
                                    params.put("bomb_time", time +":00");
                                    params.put("goods_type","CX");
                                    params.put("goods_id",tideId);
                                } catch (Exception e) {
                                    String s = Log.getStackTraceString(e);
                                }
                                return params;
                            }
                        };
                        // The request runs asynchronously, and Volley delivers both listeners on
                        // the main thread, so the toasts and finish() run there.
                        Applications.getRequestQueue().add(stringRequest);

                }else {
                    Toast.makeText(AddNaozhongActivity.this,"请输入备注信息",Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    /**
     * 日期转时间戳（字符串转long）,解析失败时返回0
     */
    public static Long dateToStamp(String s) {
        // The stamp starts at 0, which is also what a failed parse returns, and the caller treats
        // 0 as a date already past.
        Long ts= (long) 0;
        try {
            // The label has no seconds, so :00 is appended to match the pattern. A null argument
            // becomes the text null:00, which fails to parse.
            s+=":00";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The text is parsed in the device's default time zone, the same zone the picker's
            // date was formatted in, so the round trip is consistent.
            Date date = simpleDateFormat.parse(s);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            String s1 = Log.getStackTraceString(e);
            Log.e("zlj", s1);
        }
        return ts;
    }

}
