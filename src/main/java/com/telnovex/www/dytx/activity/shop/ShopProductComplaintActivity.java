/*
 * Lets the user report an item: the user marks any of nine reason rows, types a description, and
 * the report is posted to the INFORM endpoint. onCreate binds all views and routes every reason
 * row, the back button and the submit button to onClick. A row tap flips that row's flag, and
 * update repaints all nine checkmarks from the flags. Submit checks the description length and
 * then calls informJson, which sends a POST whose form fields getParams assembles from the
 * launching intent's extras, the flags and the current texts. On success the screen shows the
 * server's message and closes.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.shopBean.InformBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ShopProductComplaintActivity extends Activity implements View.OnClickListener {

    /**
     * Holds this activity for toasts and for the user id lookup made from inside the request
     * callbacks.
     */
    private Context mContext;
    private LinearLayout ll_back, ll_item1, ll_item2, ll_item3, ll_item4, ll_item5, ll_item6, ll_item7, ll_item8, ll_item9;
    private TextView text_title, text_commit, text_content;
    private ImageView image_item1, image_item2, image_item3, image_item4, image_item5, image_item6, image_item7, image_item8, image_item9;
    /**
     * These flags drive the checkmark icons, and the labels of the rows they mark are sent to
     * INFORM as jtypetitle.
     */
    private boolean item1 = false, item2 = false, item3 = false, item4 = false, item5 = false, item6 = false, item7 = false, item8 = false, item9 = false;
    private EditText edit_content;
    /**
     * Both are filled from Applications' shared instances each time informJson runs, before the
     * request is queued, so the response handler always finds gson set.
     */
    private RequestQueue requestQueue;
    private Gson gson;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_complaint);

        mContext = this;

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        text_title = (TextView) findViewById(R.id.text_title);
        text_content = (TextView) findViewById(R.id.text_content);
        text_commit = (TextView) findViewById(R.id.text_commit);
        edit_content = (EditText) findViewById(R.id.edit_content);
        ll_item1 = (LinearLayout) findViewById(R.id.ll_item1);
        ll_item2 = (LinearLayout) findViewById(R.id.ll_item2);
        ll_item3 = (LinearLayout) findViewById(R.id.ll_item3);
        ll_item4 = (LinearLayout) findViewById(R.id.ll_item4);
        ll_item5 = (LinearLayout) findViewById(R.id.ll_item5);
        ll_item6 = (LinearLayout) findViewById(R.id.ll_item6);
        ll_item7 = (LinearLayout) findViewById(R.id.ll_item7);
        ll_item8 = (LinearLayout) findViewById(R.id.ll_item8);
        ll_item9 = (LinearLayout) findViewById(R.id.ll_item9);
        image_item1 = (ImageView) findViewById(R.id.image_item1);
        image_item2 = (ImageView) findViewById(R.id.image_item2);
        image_item3 = (ImageView) findViewById(R.id.image_item3);
        image_item4 = (ImageView) findViewById(R.id.image_item4);
        image_item5 = (ImageView) findViewById(R.id.image_item5);
        image_item6 = (ImageView) findViewById(R.id.image_item6);
        image_item7 = (ImageView) findViewById(R.id.image_item7);
        image_item8 = (ImageView) findViewById(R.id.image_item8);
        image_item9 = (ImageView) findViewById(R.id.image_item9);

        ll_back.setOnClickListener(this);
        text_commit.setOnClickListener(this);
        ll_item1.setOnClickListener(this);
        ll_item2.setOnClickListener(this);
        ll_item3.setOnClickListener(this);
        ll_item4.setOnClickListener(this);
        ll_item5.setOnClickListener(this);
        ll_item6.setOnClickListener(this);
        ll_item7.setOnClickListener(this);
        ll_item8.setOnClickListener(this);
        ll_item9.setOnClickListener(this);

        Intent getIntent = getIntent();
        // The title comes from the "neirong_title" extra and is sent back later as jitemtitle; a
        // missing extra leaves the title empty.
        text_title.setText(getIntent.getStringExtra("neirong_title"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.text_commit:
                // length counts characters, spaces included, and must exceed 10: a 10-character
                // description is rejected and 11 characters are accepted.
                if (edit_content.getText().length() > 10) {
                    informJson();
                } else {
                    Toast.makeText(mContext, "必须输入10个字以上", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_item1:
                // Each row toggles independently, so rows can be marked in any combination,
                // including none.
                item1 = !item1;
                update();
                break;
            case R.id.ll_item2:
                item2 = !item2;
                update();
                break;
            case R.id.ll_item3:
                item3 = !item3;
                update();
                break;
            case R.id.ll_item4:
                item4 = !item4;
                update();
                break;
            case R.id.ll_item5:
                item5 = !item5;
                update();
                break;
            case R.id.ll_item6:
                item6 = !item6;
                update();
                break;
            case R.id.ll_item7:
                item7 = !item7;
                update();
                break;
            case R.id.ll_item8:
                item8 = !item8;
                update();
                break;
            case R.id.ll_item9:
                item9 = !item9;
                update();
                break;
        }
    }

    public void informJson() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();

        requestQueue = Applications.getRequestQueue();
        gson = Applications.getGson();

        String url = NetworkConstant.INFORM;
        LogUtil.e("举报url:" + url);
        // A POST with form parameters; Volley calls getParams below when it builds the body, so
        // the values are read at that point rather than when informJson starts.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.postJson("举报url:" + response);
                // The reply is parsed with Gson into InformBean and its data.meg text is shown,
                // after which the screen closes whatever that message says.
                InformBean informBean = gson.fromJson(response, InformBean.class);
                Toast.makeText(mContext, informBean.getData().getMeg(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes but the screen stays open, keeping the marked rows
                // and the typed text so the user can submit again.
                Log.e("ShopComplaint", error.getMessage(), error);
                LogUtil.e("异常");
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                Intent getIntent = getIntent();
                // The reporter id comes from CommonUtils; the item id and report type come from
                // the share_goods_id and informType extras set by the launching screen.
                map.put("juserid", CommonUtils.getUserId(mContext));
                map.put("jitemid", getIntent.getStringExtra("share_goods_id"));
                map.put("jtype", getIntent.getStringExtra("informType"));//类型
                map.put("jcontent", edit_content.getText().toString());//填写内容
                // jtypetitle carries the labels of the marked reason rows, joined by commas.
                boolean[] items = {item1, item2, item3, item4, item5, item6, item7, item8, item9};
                LinearLayout[] rows = {ll_item1, ll_item2, ll_item3, ll_item4, ll_item5, ll_item6, ll_item7, ll_item8, ll_item9};
                StringBuilder reasons = new StringBuilder();
                for (int i = 0; i < items.length; i++) {
                    if (items[i]) {
                        // The label is read from the row's second child, which must be a TextView.
                        // A comma goes before every label except the first, e.g. marking rows 2
                        // and 5 yields row 2's text, a comma, then row 5's text; no marked rows
                        // yield an empty string.
                        reasons.append(reasons.length() > 0 ? "," : "").append(((TextView) rows[i].getChildAt(1)).getText());
                    }
                }
                map.put("jtypetitle", reasons.toString());
                map.put("jitemtitle", text_title.getText().toString());//举报商品标题
                // text_content is never set in this activity, so this sends the text the layout
                // gives it.
                map.put("jitemcontent", text_content.getText().toString());//举报商品副标题
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Repaints all nine icons from their flags, not just the toggled one, so icons and flags agree
     * after any click: a true flag shows gouwuche_the_selected and a false one
     * gouwuche_circumference.
     */
    private void update() {
        if (item1) {
            image_item1.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item1.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item2) {
            image_item2.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item2.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item3) {
            image_item3.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item3.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item4) {
            image_item4.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item4.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item5) {
            image_item5.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item5.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item6) {
            image_item6.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item6.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item7) {
            image_item7.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item7.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item8) {
            image_item8.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item8.setImageResource(R.drawable.gouwuche_circumference);
        }

        if (item9) {
            image_item9.setImageResource(R.drawable.gouwuche_the_selected);
        } else {
            image_item9.setImageResource(R.drawable.gouwuche_circumference);
        }
    }


}
