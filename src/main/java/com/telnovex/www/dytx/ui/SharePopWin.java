/*
 * Shows a popup grid of eight share targets over a dimmed activity and sends a tap to the matching
 * channel: a WeChat session or timeline request, a QQ or QQ-zone share through the shared Tencent
 * instance, an in-app friend share, a Weibo message, or the report screen. The constructor
 * captures title, name and url in the click listener, so each instance shares one item. QQ
 * completion, Weibo success and the position-5 tap all end in refreshShareTime, which posts the
 * user id, shareId and shareType to the server and toasts the outcome. Dismissing restores the
 * window alpha and clears the dim flag set at construction.
 */
package com.telnovex.www.dytx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.activity.ActivityClaimActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class SharePopWin extends PopupWindow implements WbShareCallback {

    /**
     * Passed to both QQ share calls (positions 2 and 3); its onComplete is what reports the share
     * to the server.
     */
    QQShareListener qqShareListener;

    /**
     * Built and registered in the constructor, before any tap can reach position 6.
     */
    private WbShareHandler wbShareHandler;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Sent unchanged as the "ftype" parameter of the share report.
     */
    private String shareType;
    /**
     * Sent unchanged as the "fsour" parameter of the share report.
     */
    private String shareId;
    private Activity activity;

    public SharePopWin(Context context, final Activity activity, final String title, final String name,
                       final String url, String shareType, String shareId) {
        qqShareListener = new QQShareListener();
        this.context = context;
        this.shareType = shareType;
        this.shareId = shareId;
        this.activity = activity;
        // registerWbShare reads this.activity, so the assignment just above must come first or the
        // handler would be built with null.
        registerWbShare();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopWindow = inflater.inflate(R.layout.pop_forum_detail_share, null);
        // Fades the host window to half opacity with the dim flag; the dismiss listener below
        // undoes both, so the two blocks must stay in step.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = .5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        // On older platform versions a PopupWindow only closes on an outside touch or back press
        // when it has a background, hence the empty drawable.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        this.setContentView(vPopWindow);
        // Popup is 100 narrower than CommonUtils.getPhoneWidth, e.g. 1080 gives 980.
        this.setWidth(CommonUtils.getPhoneWidth(context) - 100);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets back presses and outside taps close it, which runs
        // the dismiss listener.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        update();
        GridView gridView = (GridView) vPopWindow.findViewById(R.id.pop_forum_detail_share_gv);
        gridView.setAdapter(new BaseAdapter() {
            // shareIcons and shareTexts are parallel arrays indexed by grid position, and that
            // order must match the switch cases in the click listener; adding or reordering a
            // target means editing all three. getCount uses shareIcons, so shareTexts must be at
            // least as long.
            int[] shareIcons = {R.drawable.wechat, R.drawable.moment,
                    R.drawable.qq, R.drawable.q_zone, R.drawable.friend_share,
                    R.drawable.activity_share, R.drawable.sina,R.drawable.tip_share};
            String[] shareTexts = {"微信", "朋友圈", "QQ", "QQ空间", "钓友", "钓友圈", "新浪微博","举报投诉"};

            @Override
            public int getCount() {
                return shareIcons.length;
            }

            @Override
            public Object getItem(int position) {
                // Returns the drawable resource id, not the label.
                return shareIcons[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = inflater.inflate(R.layout.item_share, null);
                ImageView img = (ImageView) view.findViewById(R.id.item_share_img);
                TextView text = (TextView) view.findViewById(R.id.item_share_text);
                img.setImageResource(shareIcons[position]);
                text.setText(shareTexts[position]);
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The WeChat request is built on every tap, but only cases 0 and 1 send it.
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = url;

                WXMediaMessage message = new WXMediaMessage();
                message.title = title;
                message.description = name + "的分享";//描述
                message.mediaObject = wxWebpageObject;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = message;
                // The current time in milliseconds tags each request with a distinct transaction
                // string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                // Set on every tap, whatever target was picked.
                Applications.WX_TYPE = WXEntryActivity.TYPE_SHARE;
                // QQ share bundle, used only by cases 2 and 3; title, url and summary mirror the
                // WeChat message.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);//标题
                params.putString("targetUrl", url);
                params.putString("summary", name + "的分享");
                switch (position) {
                    case 0:
                        //微信好友
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        Applications.iwxapi.sendReq(req);
                        break;
                    case 1:
                        //微信朋友圈
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        Applications.iwxapi.sendReq(req);
                        break;
                    case 2:
                        //qq好友
                        Applications.mTencent.shareToQQ(activity, params, qqShareListener);
                        break;
                    case 3:
                        //qq空间
                        params.putInt("cflag", 1);
                        Applications.mTencent.shareToQQ(activity, params, qqShareListener);
                        break;
                    case 4:
                        //钓友
                        Settings.shareToFriends(context, title, url);
                        break;
                    case 5:
                        //钓友圈
                        refreshShareTime();
                        break;
                    case 6:
                        // Weibo text is the title followed by the sharer's name; the url travels
                        // only as the webpage object's defaultText. The outcome comes back through
                        // the WbShareCallback methods below.
                        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                        TextObject textObject = new TextObject();
                        textObject.text = title + "   ————来自" + name + "的分享";
                        WebpageObject webpageObject = new WebpageObject();
                        webpageObject.defaultText = url;
                        weiboMultiMessage.textObject = textObject;
                        weiboMultiMessage.mediaObject = webpageObject;
                        wbShareHandler.shareMessage(weiboMultiMessage, false);

                        break;
                    case 7:
                        //举报
                        if (CommonUtils.isLogin(context)){
                            Intent intent2=new Intent(activity, ActivityClaimActivity.class);
                            intent2.putExtra("theme",title);
                            intent2.putExtra("user",name);
                            activity.startActivity(intent2);
                        }else {
                            Toast.makeText(context,"您没有登录，无法进行举报",Toast.LENGTH_LONG).show();
                        }

                        break;
                }
                // Every tap closes the popup and restores the activity window; results that the
                // share callbacks receive later still toast through the stored context.
                dismiss();
            }
        });
    }

    /***
     * 实列化微博Handler 分享消息到微博
     */
    private void registerWbShare() {
        // Bound to the host activity; registerApp runs here so shareMessage in case 6 finds a
        // registered handler.
        wbShareHandler = new WbShareHandler(activity);
        wbShareHandler.registerApp();
    }

    @Override
    public void onWbShareSuccess() {
        // Only a successful Weibo share is reported; cancel and failure just toast.
        refreshShareTime();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(context, "微博分享取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(context, "微博分享失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Result listener for both QQ share targets: completion reports the share, error and cancel
     * only toast.
     */
    private class QQShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            refreshShareTime();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(SharePopWin.this.context, "分享出错", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel() {
            Toast.makeText(SharePopWin.this.context, "取消分享", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Checks connectivity first, then posts asynchronously to REQ_SHARE with the current user id,
     * shareId and shareType; both callbacks only toast.
     */
    private void refreshShareTime() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_SHARE, new OkHttpClientManager.ResultCallback<CommonBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // The toast shows the full stack trace text of the failure.
                    Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(CommonBean response) {
                    // Any state other than exactly "success" counts as failure.
                    if (response.state.contentEquals("success")) {
                        Toast.makeText(context, "分享成功！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                    }
                }
            }, new OkHttpClientManager.Param("fuserid", CommonUtils.getUserId(context)),
                    new OkHttpClientManager.Param("fsour", shareId), new OkHttpClientManager.Param("ftype", shareType));

        } else {
            // Offline, nothing is queued or retried; only the net_failed string is shown.
            Toast.makeText(context, context.getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }
}
