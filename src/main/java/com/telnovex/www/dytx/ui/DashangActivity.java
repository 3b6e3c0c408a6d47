/*
 * Lets the user pick a tip amount for an item and submits it to the server. onCreate binds the
 * option views, preselects the first amount and wires each tap. The fixed options call
 * shangChosen, which recolours the buttons and stores the amount string in shangMoney. The other
 * option opens a dialog whose text replaces shangMoney and is submitted at once. goShang sends
 * member id, aid and shangMoney in a GET request and, when the reply's state is success, closes
 * the activity and hands the reply data to VideoPlayerActivity's handler.
 */
package com.telnovex.www.dytx.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.beans.forumbean.ForumShangBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class DashangActivity extends Activity {
    
    /**
     * Unattached copy of the content layout, used only as the anchor passed to showAtLocation in
     * showShangPopWindow.
     */
    View view;
    
    /**
     * Id of the item being tipped, sent as ssour in goShang; getStringExtra yields null when the
     * aid extra is absent, replacing this empty default.
     */
    String aid = "";
    
    /**
     * Created on each showShangPopWindow call; the listeners set up there dismiss it, so those
     * paths rely on it being non-null.
     */
    private PopupWindow popWindow;
    /**
     * Shared by onCreate and showShangPopWindow: whichever bound these last decides which views
     * shangChosen recolours.
     */
    private TextView shangOff, shang1, shang3, shang5, shang10, shang50, shangOther;
    private RelativeLayout shangOtherRl;
    private EditText shangOtherEt;
    private Button shangCommit;
    /**
     * Amount sent as sjine: 1, 3, 5, 10 or 50 from shangChosen, or the raw typed text from
     * showOtherJine.
     */
    private String shangMoney = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_dashang);
        // Separate inflation of the same layout; setContentView already shows another instance, so
        // this one's alpha change has no visible effect.
        view = getLayoutInflater().inflate(R.layout.activity_dashang, null);
        view.setAlpha(0.5f);
        
        aid = getIntent().getStringExtra("aid");
        
        shangOff = (TextView) findViewById(R.id.pop_forum_detail_shang_off);
        shang1 = (TextView) findViewById(R.id.pop_forum_detail_shang_1);
        shang3 = (TextView) findViewById(R.id.pop_forum_detail_shang_3);
        shang5 = (TextView) findViewById(R.id.pop_forum_detail_shang_5);
        shang10 = (TextView) findViewById(R.id.pop_forum_detail_shang_10);
        shang50 = (TextView) findViewById(R.id.pop_forum_detail_shang_50);
        shangOther = (TextView) findViewById(R.id.pop_forum_detail_shang_other);
        shangOtherRl = (RelativeLayout) findViewById(R.id.pop_forum_detail_shang_other_money_rl);
        shangOtherEt = (EditText) findViewById(R.id.pop_forum_detail_shang_other_money_et);
        shangCommit = (Button) findViewById(R.id.pop_forum_detail_shang_commit);

        // Must run after all six option fields are bound, since it calls methods on each; it
        // starts shangMoney at 1, so committing without a tap sends 1.
        shangChosen(0);
        // Tapping the null_touch area closes the activity without sending anything.
        findViewById(R.id.null_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shangOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(0);
            }
        });
        shang3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(1);
                
            }
        });
        shang5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(2);
                
            }
        });
        shang10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(3);
                
            }
        });
        shang50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(4);
            }
        });
        // A custom amount goes through a dialog and is submitted from there, not through the
        // commit button.
        shangOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherJine();
            }
        });
        shangCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShang();
            }
        });
        
    }
    
    @Override
    protected void onResume() {

        super.onResume();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);
        
    }
    
    /**
     * Builds the same tip controls inside a focusable PopupWindow anchored at the bottom of view.
     * Every shared view field is rebound before shangChosen(0) runs, because shangChosen works on
     * those fields. Afterwards, selections recolour the popup's views rather than the activity's.
     */
    private void showShangPopWindow() {
        View vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_detail_shang, null);
        vPopWindow.setAlpha(0.5f);
        popWindow = new PopupWindow(vPopWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        
        shangOff = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_off);
        shang1 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_1);
        shang3 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_3);
        shang5 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_5);
        shang10 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_10);
        shang50 = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_50);
        shangOther = (TextView) vPopWindow.findViewById(R.id.pop_forum_detail_shang_other);
        shangOtherRl = (RelativeLayout) vPopWindow.findViewById(R.id.pop_forum_detail_shang_other_money_rl);
        shangOtherEt = (EditText) vPopWindow.findViewById(R.id.pop_forum_detail_shang_other_money_et);
        shangCommit = (Button) vPopWindow.findViewById(R.id.pop_forum_detail_shang_commit);

        shangChosen(0);
        vPopWindow.findViewById(R.id.null_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shangOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                finish();
            }
        });
        shang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(0);
            }
        });
        shang3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(1);
                
            }
        });
        shang5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(2);
                
            }
        });
        shang10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(3);
                
            }
        });
        shang50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChosen(4);
            }
        });
        shangOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the amount dialog opens, so the two are never
                // shown together.
                popWindow.dismiss();
                showOtherJine();
            }
        });
        shangCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goShang runs first, so its progress dialog is already up when the popup is
                // dismissed; the request itself continues asynchronously.
                goShang();
                popWindow.dismiss();
            }
        });
        
        // Dims the activity window to half alpha while the popup is shown; the dismiss listener
        // applies the same alpha and flag again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // ADJUST_RESIZE lets the popup resize when the soft keyboard opens.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * Marks one amount as selected and records it. All six options are first reset to red text on
     * white, then the chosen one is inverted. Indices 0 to 4 map to 1, 3, 5, 10 and 50; for
     * example, shangChosen(3) highlights shang10 and sets shangMoney to 10. Index 5 only
     * highlights the other option and leaves shangMoney unchanged. Any other index leaves every
     * option unselected, with shangMoney as it was.
     */
    public void shangChosen(int shangIndex) {
        shang1.setTextColor(getResources().getColor(R.color.red_color_light));
        shang1.setBackgroundColor(getResources().getColor(R.color.white));
        shang3.setTextColor(getResources().getColor(R.color.red_color_light));
        shang3.setBackgroundColor(getResources().getColor(R.color.white));
        shang5.setTextColor(getResources().getColor(R.color.red_color_light));
        shang5.setBackgroundColor(getResources().getColor(R.color.white));
        shang10.setTextColor(getResources().getColor(R.color.red_color_light));
        shang10.setBackgroundColor(getResources().getColor(R.color.white));
        shang50.setTextColor(getResources().getColor(R.color.red_color_light));
        shang50.setBackgroundColor(getResources().getColor(R.color.white));
        shangOther.setTextColor(getResources().getColor(R.color.red_color_light));
        shangOther.setBackgroundColor(getResources().getColor(R.color.white));
        
        switch (shangIndex) {
            case 0:
                shang1.setTextColor(getResources().getColor(R.color.white));
                shang1.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "1";
                break;
            case 1:
                shang3.setTextColor(getResources().getColor(R.color.white));
                shang3.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "3";
                break;
            case 2:
                shang5.setTextColor(getResources().getColor(R.color.white));
                shang5.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "5";
                break;
            case 3:
                shang10.setTextColor(getResources().getColor(R.color.white));
                shang10.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "10";
                break;
            case 4:
                shang50.setTextColor(getResources().getColor(R.color.white));
                shang50.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                shangMoney = "50";
                break;
            case 5:
                shangOther.setTextColor(getResources().getColor(R.color.white));
                shangOther.setBackgroundColor(getResources().getColor(R.color.red_color_light));
                
                break;
            
            
            default:
                break;
        }
        
    }
    
    /**
     * Asks for a custom amount in a dialog that outside taps cannot cancel. Confirming with empty
     * text shows a prompt toast and sends nothing. Any non-empty text, numeric or not, becomes
     * shangMoney and goShang runs at once. The dialog closes on confirm in both cases.
     */
    private void showOtherJine(){
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_edit_custom, null);
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        final EditText editText = (EditText) layoutView.findViewById(R.id.edit_money);
        TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                if ("".equals(str) || str == null) {
                    Toast.makeText(getApplicationContext(), "请输入打赏金额", Toast.LENGTH_LONG).show();
                } else {
                    shangMoney = str;
                    goShang();
                }
                mDialog.dismiss();
            }
        });
    }
    
    /**
     * Shows a progress dialog, then sends the tip request only if a network is available; every
     * path dismisses the dialog. Query values are joined by plain string concatenation: with aid
     * 42 and amount 5, the URL ends &stypeid=1&ssour=42&sjine=5.
     */
    public void goShang() {
        final DrawableDialog dialog = new DrawableDialog(this);
        dialog.show();
        if (NetUtils.hasNetInfo(DashangActivity.this)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_SHANG + "&menber_id=" + CommonUtils.getUserId(DashangActivity.this) + "&stypeid=1" + "&ssour=" + aid + "&sjine=" + shangMoney, new OkHttpClientManager.ResultCallback<ForumShangBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    dialog.dismiss();
                    // The full stack trace text is shown to the user as the toast message.
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }
                
                @Override
                public void onResponse(ForumShangBean response) {
                    dialog.dismiss();
                    
                    // Only a non-null reply whose state is exactly success closes the screen; any
                    // other reply leaves the activity open with no message.
                    if (response != null && response.state.contentEquals("success")) {
                        finish();
                        // Message code 8 carries response.data to VideoPlayerActivity, which needs
                        // that activity's static instance to be set.
                        VideoPlayerActivity.instance.handler.obtainMessage(8, response.data).sendToTarget();
                    }
                    
                }
            });
        } else {
            // Without a network no request is made, and the dialog shown above is dismissed after
            // the toast.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }
}
