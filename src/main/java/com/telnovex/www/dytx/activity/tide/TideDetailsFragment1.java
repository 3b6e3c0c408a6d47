/*
 * Shows one port's tide curve and daily details for a chosen date, using the port id and name
 * passed in the fragment arguments. Each date change goes through getTideData, which fetches and
 * parses the day's data into tideDetailsBean and then calls initLineChart to build the axes and
 * the line. The date shown in currentDateTv is the anchor for the previous and next day buttons,
 * and is_0to24Touch chooses whether the curve runs from 00:00 to 24:00 or the other way. getMaxY
 * refills the shared floatList each time it runs, and both axis and line building read its result.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.tide.bean.Axis;
import com.telnovex.www.dytx.activity.tide.bean.AxisValue;
import com.telnovex.www.dytx.activity.tide.bean.Line;
import com.telnovex.www.dytx.activity.tide.bean.PointValue;
import com.telnovex.www.dytx.activity.tide.bean.TideDetailsBean;
import com.telnovex.www.dytx.activity.tide.calendar.DataUtils;
import com.telnovex.www.dytx.activity.tide.calendar.DateEntity;
import com.telnovex.www.dytx.activity.tide.calendar.DatePopupWindow;
import com.telnovex.www.dytx.activity.tide.calendar.Nongli;
import com.telnovex.www.dytx.activity.tide.support.OnPointSelectListener;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 潮汐详情里的第一个Fragment
 */

public class TideDetailsFragment1 extends Fragment implements View.OnClickListener {

    /**
     * Static handle to the fragment whose view was created most recently. It is assigned in
     * onCreateView and stays null until then.
     */
    public static TideDetailsFragment1 instance;

    private String dataFormate = "yyyy-MM-dd";
    /**
     * The week of DateEntity values that getData builds around the requested date.
     */
    private ArrayList<DateEntity> millisList = new ArrayList<>();
    /**
     * The date that getData picks from the week. showPopupWindow passes it to the calendar popup
     * as the starting date.
     */
    private String currentData;
    private OnSelectListener onSelectListener;

    LeafLineChart lineChart;
    /**
     * Latitude and longitude of the port as strings, copied from the last successful response.
     * They stay empty until a response arrives and are forwarded to the map screen.
     */
    private String itsLat = "";
    private String itsLon = "";
    private TextView sunOutTv, sunDownTv;
    private TextView bottom1TimeTv, bottom1TideTv, bottom2TideTv, bottom3TideTv, bottom4TideTv,
            bottom5TideTv, bottom1Suiji;
    private ImageView mapIm, naozhongIm, favIm, shunxuIm;
    private LinearLayout calendarTouch;
    private Activity context;
    private TextView currentDateTv, lunaTv;
    private DatePopupWindow popupWindow;
    private String tideId, tideName;

    /**
     * 生成模拟的随机潮高
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 replaces the simulated reading with a random value near nowTide. The value is
            // in metres.
            switch (msg.what) {
                case 0:
                    // For example, nowTide "1.2" gives base 120, and an offset of -30 shows 0.9.
                    // Any base of 50 or lower is raised to 50 first. The offset ranges from -49 to
                    // 49, because nextInt(50) is 0 to 49 with a random sign.
                    float tide = Float.parseFloat(nowTide);
                    int base = (int) (tide * 100);
                    if (base <= 50) {
                        base = 50;
                    }
                    int offset = new Random().nextInt(50) * (new Random().nextInt(2) > 0 ? -1 : 1);
                    tide = (float) ((base + offset)) / 100;
                    bottom1Suiji.setText(tide + "");
                    break;
            }
        }
    };

    private TideDetailsBean tideDetailsBean;
    /**
     * The tide of the last point picked on the chart, without its "m" suffix. It must stay
     * parseable as a float because handleMessage calls parseFloat on it.
     */
    private String nowTide = "1";
    /**
     * True means the chart and bottom labels run from 00:00 to 24:00, false means the reverse.
     * Only the order button changes it.
     */
    private boolean is0to24Touch = true;
    /**
     * getAxisValuesX reads only the first five labels.
     */
    String[] xStr = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00", "sdf"};
    String[] yStr = new String[]{"40", "80", "40", "80", "40", "80"};
    /**
     * Row indices into the day's sample list that are plotted. The first five feed the five bottom
     * labels, and the sixth (0) reads the first row again.
     */
    private int[] yCount = new int[]{0, 7, 14, 21, 26, 0};
    /**
     * Scratch list of sampled heights. getMaxY clears and refills it on every call.
     */
    List<Float> floatList = new ArrayList<>();


    /**
     * Both parameters are ignored. The caller must still attach arguments holding "tideId" and
     * "tideName", because onCreateView reads them through getArguments() without a null check.
     */
    public static TideDetailsFragment1 newInstance(String param1, String param2) {
        TideDetailsFragment1 fragment = new TideDetailsFragment1();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tide_details_1, container, false);
        // The Activity is cached here for dialogs, toasts, intents and the token lookup in later
        // callbacks.
        context = getActivity();
        instance = this;

        lineChart = (LeafLineChart) view.findViewById(R.id.leaf_chart);
        calendarTouch = (LinearLayout) view.findViewById(R.id.tide_details_1_calendar_touch);
        currentDateTv = (TextView) view.findViewById(R.id.tide_details_1_calendar_choose_tv);
        lunaTv = (TextView) view.findViewById(R.id.tide_details_1_calendar_luna_tv);
        sunOutTv = (TextView) view.findViewById(R.id.tide_details_1_sun_out);
        sunDownTv = (TextView) view.findViewById(R.id.tide_details_1_sun_down);
        bottom1TimeTv = (TextView) view.findViewById(R.id.tide_details_1_bottom1_time);
        bottom1TideTv = (TextView) view.findViewById(R.id.tide_details_1_bottom1_tide);
        bottom1Suiji = (TextView) view.findViewById(R.id.tide_details_1_bottom1_suiji);
        bottom2TideTv = (TextView) view.findViewById(R.id.tide_details_1_bottom2_tide);
        bottom3TideTv = (TextView) view.findViewById(R.id.tide_details_1_bottom3_tide);
        bottom4TideTv = (TextView) view.findViewById(R.id.tide_details_1_bottom4_tide);
        bottom5TideTv = (TextView) view.findViewById(R.id.tide_details_1_bottom5_tide);
        mapIm = (ImageView) view.findViewById(R.id.tide_details_1_map);
        naozhongIm = (ImageView) view.findViewById(R.id.tide_details_1_naozhong);
        favIm = (ImageView) view.findViewById(R.id.tide_details_1_fav);
        shunxuIm = (ImageView) view.findViewById(R.id.tide_details_1_shunxu);
        mapIm.setOnClickListener(this);
        naozhongIm.setOnClickListener(this);
        view.findViewById(R.id.tide_details_1_naozhong2).setOnClickListener(this);
        favIm.setOnClickListener(this);
        shunxuIm.setOnClickListener(this);
        calendarTouch.setOnClickListener(this);
        view.findViewById(R.id.tide_details_1_last_day_touch).setOnClickListener(this);
        view.findViewById(R.id.tide_details_1_after_day_touch).setOnClickListener(this);

        // The port id is needed before the first request, since it goes into the URL.
        tideName = getArguments().getString("tideName");
        tideId = getArguments().getString("tideId");
        // The first load is always today's date. The date and lunar labels are filled right away,
        // before the response arrives.
        String today = getTodayDate();
        getTideData(today);
        currentDateTv.setText(today);
        String[] parts = today.split("-");
        // The date is split into year, month and day strings for the lunar lookup. For example,
        // "2020-03-05" gives "2020", "03", "05".
        lunaTv.setText(Nongli.getLunarOnlyMonthAndDay(parts[0], parts[1], parts[2]));

        // Touching a chart point shows its time and height in the first bottom row. It also keeps
        // the height, minus the "m" suffix, as nowTide for the simulated reading.
        lineChart.setOnPointSelectListener(new OnPointSelectListener() {
            @Override
            public void onPointSelect(int index, String timeStr, String currentTide) {
                bottom1TimeTv.setText(timeStr);
                bottom1TideTv.setText(currentTide);
                nowTide = currentTide.replace("m", "");
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * 获取当天的日期
     */
    private String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        return date;
    }

    /**
     * 获取潮汐数据，用volley
     */
    private void getTideData(final String date) {
        // A progress dialog stays up until either the success or the error callback dismisses it.
        final DrawableDialog dialog = new DrawableDialog(context);
        dialog.show();
        // The query carries the user token, the port id and the date in yyyy-MM-dd form. The
        // logged copy leaves out the key parameter.
        String url = NetworkConstant.GETTIDEDATA + "&key=" + CommonUtils.getToken(context)
                + "&port_id=" + tideId + "&date=" + date;
        Log.e("zlj", "请求url：" + NetworkConstant.GETTIDEDATA + "&port_id=" + tideId + "&date=" + date);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dialog.dismiss();
                        // The body is decoded by Settings.decode before Gson parses it into
                        // TideDetailsBean.
                        s = Settings.decode(s);
                        Log.e("zlj", "请求返回：" + s);
                        tideDetailsBean = Applications.getGson().fromJson(s, TideDetailsBean.class);
                        // A non-empty data list draws the chart. Otherwise the chart gets an empty
                        // line list and the five height labels are blanked, so values from the
                        // previous day are not left on screen.
                        if (tideDetailsBean.getData() != null && tideDetailsBean.getData().size() > 0) {
                            // A fresh load always draws in 00:00 to 24:00 order, whatever the
                            // current is0to24Touch value and order icon.
                            initLineChart(true);
                        } else {
                            Toast.makeText(context, "暂无该港口潮汐数据", Toast.LENGTH_SHORT).show();
                            lineChart.setChartData(new ArrayList<Line>());
                            bottom1TideTv.setText("");
                            bottom2TideTv.setText("");
                            bottom3TideTv.setText("");
                            bottom4TideTv.setText("");
                            bottom5TideTv.setText("");
                        }

                        // Sun info and position are read whether or not tide data was present.
                        String sunDownStr = tideDetailsBean.getSuninfo().getSunset();
                        String sunOutStr = tideDetailsBean.getSuninfo().getSunrise();
                        sunOutTv.setText("" + sunOutStr);
                        sunDownTv.setText("" + sunDownStr);
                        // Only a value of 1 changes the icon, to the favourited image. Any other
                        // value leaves the icon as it was.
                        int fav = tideDetailsBean.getIsfav();//1-收藏
                        if (fav == 1) {
                            favIm.setImageResource(R.drawable.tide_details_bottom_img3_2);
                        }

                        // The header date switches to the requested date only on success. That
                        // keeps the previous and next day buttons anchored to the last loaded day.
                        currentDateTv.setText(date);
                        String parts[] = date.split("-");
                        lunaTv.setText(Nongli.getLunarOnlyMonthAndDay(parts[0], parts[1], parts[2]));

                        // position_y is stored as latitude and position_x as longitude.
                        itsLat = tideDetailsBean.getPosition().getPosition_y();
                        itsLon = tideDetailsBean.getPosition().getPosition_x();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only the dialog is closed. The chart, header date and fields
                        // keep the previous day's values.
                        dialog.dismiss();
                    }
                }
        );
        Applications.getRequestQueue().add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tide_details_1_last_day_touch:
                // Both day buttons step from the date currently shown in the header, not from
                // today.
                getOtherDayData(true)
                ;
                break;
            case R.id.tide_details_1_after_day_touch:
                getOtherDayData(false);

                break;
            case R.id.tide_details_1_calendar_touch:
                // The calendar popup drops down below the touched header row.
                showPopupWindow(v);
                break;
            case R.id.tide_details_1_map:
                Intent intentMap = new Intent(context, TideMapActivity.class);
                // The coordinates are passed as strings and are empty if no response has arrived
                // yet.
                intentMap.putExtra("lat", itsLat);
                intentMap.putExtra("lon", itsLon);
                startActivity(intentMap);
                break;
            case R.id.tide_details_1_naozhong:
            case R.id.tide_details_1_naozhong2:
                // Both alarm views open the same screen for this port.
                Intent intent = new Intent(context, TideNaozhongActivity.class);
                intent.putExtra("tideId", tideId);
                intent.putExtra("tideName", tideName);
                startActivity(intent);
                break;
            case R.id.tide_details_1_fav:
                shoucang();
                break;
            case R.id.tide_details_1_shunxu:
                // 潮汐0-24和24-0的切换
                if (is0to24Touch) {
                    is0to24Touch = false;
                    shunxuIm.setImageResource(R.drawable.tide_details_bottom_img4_2);
                } else {
                    is0to24Touch = true;
                    shunxuIm.setImageResource(R.drawable.tide_details_bottom_img4_1);
                }
                // The flag and icon flip even when there is nothing to draw. The chart is rebuilt
                // only when data is loaded, because initLineChart reads getData().get(0).
                if (tideDetailsBean != null && tideDetailsBean.getData() != null && tideDetailsBean.getData().size() > 0) {
                    initLineChart(is0to24Touch);
                }
                break;
        }
    }

    /**
     * 根据横坐标是0:00-24:00还是24:00-0:00来绘制图表
     */
    private void initLineChart(boolean is0to24) {
        // 设置数据
        Axis myAxisX = new Axis(getAxisValuesX(is0to24));
        // The X axis gets five time labels, in forward or reversed order.
        myAxisX.setAxisColor(Color.parseColor("#33B5E5")).setTextColor(Color.DKGRAY).setHasLines(true);
        Axis myAxisY = new Axis(getAxisValuesY());
        myAxisY.setAxisColor(Color.parseColor("#33B5E5")).setTextColor(Color.DKGRAY).setHasLines(true).setShowText(true);

        // The Y axis labels and the line points both come from getMaxY, so the values line up. The
        // line's y is height divided by ((int)maxY + 1), and that same value is the top Y label.
        lineChart.setAxisX(myAxisX);
        lineChart.setAxisY(myAxisY);

        List<Line> lineList = new ArrayList<>();
        // Only one line is drawn: the sampled tide curve for the first entry in data.
        lineList.add(getFoldLine(is0to24));

        lineChart.setChartData(lineList);
        lineChart.showWithAnimation(1000);
    }

    /**
     * 获取X轴数据
     */
    private List<AxisValue> getAxisValuesX(boolean is0to24) {
        List<AxisValue> list = new ArrayList<>();
        // Forward order reads xStr[0] to xStr[4], giving "00:00" up to "24:00". The reverse branch
        // reads xStr[4] down to xStr[0].
        if (is0to24) {
            for (int i = 1; i <= 5; i++) {
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(xStr[i - 1]);
                list.add(axisValue);
            }
        } else {
            for (int i = 5; i >= 1; i--) {
                AxisValue axisValue = new AxisValue();
                axisValue.setLabel(xStr[i - 1]);
                list.add(axisValue);
            }
        }
        return list;
    }

    /**
     * 获取Y轴数据
     */
    private List<AxisValue> getAxisValuesY() {
        // Six labels run evenly from 0 to (int)maxY + 1. For example, maxY 2.35 gives _af 2 and a
        // step of 0.6, so the labels are "0.0", "0.6", "1.2", "1.8", "2.4" and "3.0".
        float maxY = getMaxY();
        int _af = (int) maxY;
        float count = ((_af + 1) / 5.0f);
        List<AxisValue> list = new ArrayList<>();
        floatList.clear();
        for (int i = 0; i < 6; i++) {
            AxisValue axisValue = new AxisValue();
            // Each label is the first three characters of the float text. For example, 1.8000001
            // becomes "1.8".
            String str = String.valueOf(count * i).substring(0, 3);
            axisValue.setLabel(str);
            list.add(axisValue);
        }

        return list;
    }

    /**
     * 根据数据获取折线
     */
    private Line getFoldLine(boolean is0to24) {
        // The divisor is (int)maxY + 1. For maxY 2.35 it is 3, so a 1.5 m point is drawn at y 0.5,
        // halfway up the axis.
        float maxY = getMaxY();
        int _af = (int) maxY + 1;

        // Each row is a list whose element 1 is the height in hundredths of a metre. Only the
        // first data entry is plotted.
        List<List<Long>> dList = tideDetailsBean.getData().get(0).getData();

        List<PointValue> pointValues = new ArrayList<>();
        if (dList != null && dList.size() > 0) {
            if (is0to24) {
                for (int i = 1; i <= 6; i++) {
                    PointValue pointValue = new PointValue();
                    // Points are spaced a quarter apart, so i from 1 to 6 gives x of 0, 0.25, 0.5,
                    // 0.75, 1.0 and 1.25.
                    pointValue.setX((i - 1) / 4f);
                    int count = yCount[i - 1];
                    int size = dList.size();
                    // A row index past the end of the list adds no point and leaves its bottom
                    // label unchanged. Instead, the fallback height (row 7, or 0) is appended to
                    // floatList.
                    if (size > count) {
                        // For example, a stored height of 235 becomes 2.35 and is labelled
                        // "2.35m".
                        float tideHeight = dList.get(yCount[i - 1]).get(1) / 100f;
                        pointValue.setLabel(String.valueOf(tideHeight) + "m");
                        pointValue.setY(tideHeight / _af);
                        pointValues.add(pointValue);
                        // Points 1 to 5 also fill the five bottom labels in chart order. Point 6
                        // only adds to the curve.
                        switch (i) {
                            case 1:
                                bottom1TideTv.setText(tideHeight + "m");
                                break;
                            case 2:
                                bottom2TideTv.setText(tideHeight + "m");
                                break;
                            case 3:
                                bottom3TideTv.setText(tideHeight + "m");
                                break;
                            case 4:
                                bottom4TideTv.setText(tideHeight + "m");
                                break;
                            case 5:
                                bottom5TideTv.setText(tideHeight + "m");
                                break;
                        }
                    } else {
                        if (dList.size() > 7) {
                            floatList.add((dList.get(7).get(1) / 100f));
                        } else {
                            floatList.add(0f);
                        }
                    }
                }
            } else {
                // The order is reversed here. The point at x 0 and bottom label 1 take the row
                // that yCount[4] names.
                for (int i = 1; i <= 6; i++) {
                    PointValue pointValue = new PointValue();
                    pointValue.setX((i - 1) / 4f);
                    // The reversed order reads the first five yCount entries back to front: i = 1
                    // uses yCount[4] and i = 5 uses yCount[0]; i = 6 uses yCount[5].
                    int count = yCount[i <= 5 ? 5 - i : 5];
                    int size = dList.size();
                    if (size > count) {
                        float tideHeight = dList.get(yCount[i <= 5 ? 5 - i : 5]).get(1) / 100f;
                        pointValue.setLabel(String.valueOf(tideHeight) + "m");
                        pointValue.setY(tideHeight / _af);
                        pointValues.add(pointValue);

                        // Logs each added point's x and normalised y.
                        Log.e("zlj", "添加点：" + (i - 1) / 4f + "," + (tideHeight / _af));

                        switch (i) {
                            case 1:
                                bottom1TideTv.setText(tideHeight + "m");
                                break;
                            case 2:
                                bottom2TideTv.setText(tideHeight + "m");
                                break;
                            case 3:
                                bottom3TideTv.setText(tideHeight + "m");
                                break;
                            case 4:
                                bottom4TideTv.setText(tideHeight + "m");
                                break;
                            case 5:
                                bottom5TideTv.setText(tideHeight + "m");
                                break;
                        }
                    } else {
                        if (dList.size() > 7) {
                            floatList.add((dList.get(7).get(1) / 100f));
                        } else {
                            floatList.add(0f);
                        }
                    }

                }
            }

        }

        // The line is cubic and filled, with hidden points (radius 0) and visible height labels.
        Line line = new Line(pointValues);
        line.setLineColor(Color.parseColor("#33B5E5")).setLineWidth(1).setPointColor(Color.YELLOW)
                .setCubic(true).setPointRadius(0).setFill(true).setHasLabels(true)
                .setLabelColor(Color.parseColor("#33B5E5"));
        return line;
    }

    /**
     * getMaxY refills floatList with the height at each of the six yCount rows and returns the
     * largest value. It returns 0 if none is positive. It reads getData().get(0), so callers must
     * first make sure data is non-empty.
     */
    private Float getMaxY() {
        List<List<Long>> dList = tideDetailsBean.getData().get(0).getData();
        floatList.clear();

        for (int i = 0; i < yCount.length; i++) {
            int count = yCount[i];
            int size = dList.size();
            if (size > count) {
                floatList.add((dList.get(yCount[i]).get(1) / 100f));
            } else {
                // A row past the end uses the height in row 7 when the list is longer than 7 rows.
                // Otherwise it uses 0.
                if (dList.size() > 7) {
                    floatList.add((dList.get(7).get(1) / 100f));
                } else {
                    floatList.add(0f);
                }
            }
        }

        float maxY = 0f;
        float ff;
        for (int i = 0; i < floatList.size(); i++) {
            ff = floatList.get(i);
            if (ff > maxY) {
                maxY = ff;
            }
        }
        return maxY;
    }

    /**
     * 测试效果，没用
     */
    private Line getCompareLine() {
        // getCompareLine builds twelve random points from 0 to 0.99, spaced 1/11 apart on x, with
        // labels hidden.
        List<PointValue> pointValues = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            PointValue pointValue = new PointValue();
            pointValue.setX((i - 1) / 11f);
            int height = (int) (Math.random() * 100);
            pointValue.setLabel(String.valueOf(height));
            pointValue.setY(height / 100f);
            pointValues.add(pointValue);
        }

        Line line2 = new Line(pointValues);
        line2.setLineColor(0xffff00ff).setLineWidth(3).setPointColor(0xffff00ff)
                .setCubic(true).setPointRadius(3).setFill(false).setHasLabels(false);
        return line2;
    }


    private void showPopupWindow(View v) {
        // The popup starts at currentData, which only getData sets. A date picked in the popup
        // triggers a new tide request.
        popupWindow = new DatePopupWindow(getContext(), currentData);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
        popupWindow.setOnItemClick(new DatePopupWindow.OnItemClick() {
            @Override
            public void onItemClick(String date) {
                getTideData(date);
            }
        });
    }

    /**
     * getData builds the week around the given date, or around today if the date is empty. The
     * matching day becomes currentData and is sent to onSelectListener if one is set. The header
     * shows the raw argument at first and is then overwritten by the match.
     */
    public void getData(String dateNumber) {
        millisList.clear();
        currentDateTv.setText(dateNumber);
        if (TextUtils.isEmpty(dateNumber)) {
            // 获取当前时间
            dateNumber = DataUtils.getCurrDate(dataFormate);
        }

        // DataUtils.getWeek turns the date string into DateEntity values whose date fields use the
        // same yyyy-MM-dd pattern.
        millisList = DataUtils.getWeek(dateNumber);

        if (millisList != null && millisList.size() > 0) {
            for (int i = 0; i < millisList.size(); i++) {
                // The loop checks every entry, so if several share the date, each of them is
                // reported.
                if (dateNumber.equals(millisList.get(i).date)) {
                    currentData = millisList.get(i).date;
                    currentDateTv.setText(currentData);//更新头部日历的日期
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(millisList.get(i));
                    }
                }
            }

            // The first day of the week, with its lunar text, is used only when currentData has
            // never been set. A value from an earlier call stops this fallback.
            if (TextUtils.isEmpty(currentData)) {
                currentData = millisList.get(0).date;
                currentDateTv.setText(millisList.get(0).date);
                lunaTv.setText(millisList.get(0).luna);
                if (onSelectListener != null) {
                    onSelectListener.onSelected(millisList.get(0));
                }
            }
        }
    }

    /**
     * Registers the callback that getData uses. Passing null turns notifications off.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelected(DateEntity dateEntity);
    }

    /**
     * 收藏
     */
    private void shoucang() {
        // shoucang posts the token and port id as form parameters. The server's "msg" is shown as
        // a toast, and its "data" field decides the icon.
        String url = NetworkConstant.SHOUCANGCHAOXI;
        Log.e("zlj", "请求url：" + url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            s = Settings.decode(s);
                            Log.e("zlj", "返回：" + s);
                            JSONObject jsonObject = new JSONObject(s);

                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // A "data" value of "1" shows the favourited image, and any other
                            // value shows the plain one. A reply with a missing key throws
                            // JSONException, which is only printed.
                            if (jsonObject.getString("data").equals("1")) {
                                favIm.setImageResource(R.drawable.tide_details_bottom_img3_2);
                            } else {
                                favIm.setImageResource(R.drawable.tide_details_bottom_img3_1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("zlj", "请求失败!");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", CommonUtils.getToken(context));
                map.put("port_id", tideId);
                return map;
            }
        };
        Applications.getRequestQueue().add(stringRequest);
    }

    /**
     * 切换到前一天或后一天的数据
     */
    private void getOtherDayData(boolean lastDay) {
        // The header text is turned into a timestamp and moved by exactly 86,400,000 ms, one day
        // in milliseconds. It is then formatted back to yyyy-MM-dd. For example, "2020-03-01"
        // minus one day requests "2020-02-29".
        if (lastDay) {
            Long lastDayTime = Settings.dateToStamp(currentDateTv.getText().toString()) - 24 * 60 * 60 * 1000;
            String requestDay = Applications.transferLongToDate("yyyy-MM-dd", lastDayTime);
            getTideData(requestDay);
        } else {
            Long lastDayTime = Settings.dateToStamp(currentDateTv.getText().toString()) + 24 * 60 * 60 * 1000;
            String requestDay = Applications.transferLongToDate("yyyy-MM-dd", lastDayTime);
            getTideData(requestDay);
        }

    }

}
