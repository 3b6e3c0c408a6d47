/*
 * Searches forum posts by keyword, shows them page by page in a pull-to-refresh list, and lets the
 * user like, share or report each post. A search calls getForumListData, which requests one page
 * using the shared `index` offset and the typed keyword. The network callback hands the page to
 * `handler`, which either replaces `forumListData` or appends to it and then notifies
 * `ForumAdapter`. The adapter binds each post into a recycled row and wires the like and share
 * buttons. The share popup dispatches to WeChat, QQ, Weibo, in-app sharing or the complaint
 * screen. `shareIndex` remembers the post being shared, so the asynchronous QQ and Weibo callbacks
 * can report the share through refreshShareState.
 */
package com.telnovex.www.dytx.activity.forum;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MyListView;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.telnovex.www.dytx.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛搜索页面
 */
public class ForumSearchActivity extends MyBaseActivity implements View.OnClickListener, WbShareCallback {
    /**
     * Clear-text icon; hidden at start and shown only after a non-empty keyword is submitted from
     * the keyboard.
     */
    private ImageView clean;
    private PullToRefreshView pullToRefreshView; //刷新View
    private ForumAdapter forumAdapter;          //listview的Adapter
    private EditText searchEt; //搜索框
    private PopupWindow sharePopWindow; //分享的pop

    private MyListView listView; //ListView

    private WbShareHandler wbShareHandler; //微博分享Handler
    /**
     * Backing list read by every ForumAdapter method; `handler` may point this field at a new
     * list, so code must always read it through the field.
     */
    private List<ForumListBean.ForumListData> forumListData = new ArrayList<>(); //Listview显示的数据


    /**
     * `view` must be assigned before initRefreshView and initListView run, because both look up
     * their widgets in it; registerWbShare prepares the Weibo handler before any share can start.
     */
    @Override
    public View initView() {
        view = inflater.inflate(R.layout.forum_search, null);
        view.findViewById(R.id.forum_search_search).setOnClickListener(this);
        view.findViewById(R.id.forum_search_cancle).setOnClickListener(this);
        clean = (ImageView) view.findViewById(R.id.forum_search_clean);
        searchEt = (EditText) view.findViewById(R.id.forum_search_text);
        clean.setOnClickListener(this);
        clean.setVisibility(View.GONE);
        // On an empty keyword the action returns false, so the editor's default handling still
        // runs; otherwise it starts a fresh search from offset 0 and consumes the action.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
                boolean handled = false;
                // Only zero-length text counts as empty; a keyword of spaces passes and is
                // searched as typed.
                boolean b = searchEt.getText().toString().contentEquals("");
                if (b) {
                    Toast.makeText(ForumSearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    clean.setVisibility(View.GONE);

                } else {
                    clean.setVisibility(View.VISIBLE);
                    getForumListData(false);
                    handled = true;
                }
                return handled;
            }
        });
        //初始化下拉刷新
        initRefreshView();
        //初始化Listview
        initListView();
        //注册新浪SDK
        registerWbShare();
        return view;
    }

    //Listview数据Handler，处理下载的数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://刷新的时候重新设置数据
                    // The old list object is emptied before the field is pointed at the new page;
                    // the adapter reads the field, so it then sees only the new rows.
                    forumListData.clear();
                    forumListData = (List<ForumListBean.ForumListData>) msg.obj;
                    forumAdapter.notifyDataSetChanged();
                    break;
                case 1://获取更多的时候添加到原始数据中

                    // Pages are appended in arrival order, so rows stay in server order page after
                    // page.
                    forumListData.addAll((List<ForumListBean.ForumListData>) msg.obj);
                    forumAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    /**
     * Pull-down runs a fresh search from offset 0 and pull-up loads the next page. Both indicators
     * are closed after a fixed 2000 ms, not when the request returns, so the spinner can stop
     * before or after the data arrives.
     */
    private void initRefreshView() {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.forum_search_refreshview);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {

                getForumListData(false);
                //延时2秒后结束刷新
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshView.onHeaderRefreshComplete();
                    }
                }, 2000);
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                getForumListData(true);
                //延时2秒后结束加载
                pullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshView.onFooterRefreshComplete();

                    }
                }, 2000);
            }
        });
    }

    /**
     * A tap opens ForumDetailActivity for the tapped post, looking the post up in forumListData by
     * the clicked position.
     */
    private void initListView() {
        listView = (MyListView) view.findViewById(R.id.forum_search_listview);
        forumAdapter = new ForumAdapter();
        listView.setAdapter(forumAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ForumSearchActivity.this, ForumDetailActivity.class);
                intent.putExtra("forumId", forumListData.get(position).tid); //传递帖子ID
                startActivity(intent);
            }


        });
    }

    /**
     * Nothing is loaded on start; the list stays empty until the first search.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * No refresh is triggered by name for this screen.
     */
    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * The search button runs a fresh search, and getForumListData itself rejects an empty keyword.
     * The clean icon only empties the box and leaves itself visible. Cancel closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_search_search:
                getForumListData(false);
                break;
            case R.id.forum_search_clean:
                searchEt.setText("");
                break;
            case R.id.forum_search_cancle:
                finish();
                break;
        }
    }

    /**
     * Child views of one row, cached as the row's tag so recycled rows skip findViewById. The like
     * and share callbacks also read it back from a list child's tag.
     */
    class ViewHolder {
        LinearLayout shareLayout; //分享
        LinearLayout praiseLayout; //赞
        LinearLayout commentLayout; //评论
        LinearLayout imgLayout; //图片LinearLayout
        ImageView praiseIv; //赞的图标

        ImageView img1;//图片1
        ImageView img2;//图片2
        ImageView img3;//图片3

        CircleImageView photo; //圆形头像

        TextView time; //帖子创建时间
        TextView juli; //距离
        TextView userName; //用户别名
        TextView text; //帖子标题
        TextView shareNum; //分享数量
        TextView commentNum; //评论数量
        TextView praiseNum; //赞数量


    }

    /**
     * Every call reads forumListData directly, so any change to that field must be followed by
     * notifyDataSetChanged.
     */
    private class ForumAdapter extends BaseAdapter { //ListView的适配器

        @Override
        public int getCount() {
            return forumListData.size();
        }

        @Override
        public Object getItem(int position) {
            return forumListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.e("test", "position   " + position);
            return position;
        }

        /**
         * The row is inflated and its views cached on first use; otherwise the holder is taken
         * from the tag. Every image, icon, text and listener is set again on each call because a
         * recycled row still shows the previous post's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.item_forum_list, null);
                viewHolder.text = (TextView) convertView.findViewById(R.id.item_forum_text);//标题

                viewHolder.img1 = (ImageView) convertView.findViewById(R.id.item_forum_img1);//图片1
                viewHolder.img2 = (ImageView) convertView.findViewById(R.id.item_forum_img2);//图片2
                viewHolder.img3 = (ImageView) convertView.findViewById(R.id.item_forum_img3); //图片3

                viewHolder.photo = (CircleImageView) convertView.findViewById(R.id.item_forum_photo); //头像

                viewHolder.userName = (TextView) convertView.findViewById(R.id.item_forum_username); //用户名
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_forum_time); //帖子创建时间
                viewHolder.juli = (TextView) convertView.findViewById(R.id.item_forum_juli); //距离

                viewHolder.imgLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_img_ll); //图片布局

                viewHolder.shareLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_share); //分享布局
                viewHolder.shareNum = (TextView) convertView.findViewById(R.id.item_forum_share_num); //分享TextView

                viewHolder.praiseLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_praise); //赞布局
                viewHolder.praiseIv= (ImageView) convertView.findViewById(R.id.item_forum_praise_iv); //赞图标

                viewHolder.commentLayout= (LinearLayout) convertView.findViewById(R.id.item_forum_comment); //评论布局
                viewHolder.praiseNum= (TextView) convertView.findViewById(R.id.item_forum_praise_num); //赞个数
                viewHolder.commentNum = (TextView) convertView.findViewById(R.id.item_forum_comment_num);//评论个数
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //设置图片
            if (forumListData.get(position).Img_list.size() == 0) { //没图片
                viewHolder.img1.setImageResource(R.drawable.default_pic);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.INVISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            } else if (forumListData.get(position).Img_list.size() == 1) {
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.INVISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            } else if (forumListData.get(position).Img_list.size() == 2) {
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename, viewHolder.img2);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            } else if (forumListData.get(position).Img_list.size() >= 3) {
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename, viewHolder.img2);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(2).affix_filename, viewHolder.img3);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.VISIBLE);
            }

            // dianzan equal to 1 shows the filled heart; any other value shows the gray one.
            if (forumListData.get(position).dianzan == 1) //如果已赞
            {
                viewHolder.praiseIv.setImageResource(R.drawable.aixin);
            } else {
                viewHolder.praiseIv.setImageResource(R.drawable.aixin_gray);
            }
            ImageLoader.getInstance().displayImage(forumListData.get(position).author_img, viewHolder.photo);//用户头像
            viewHolder.text.setText(forumListData.get(position).subject);
            viewHolder.userName.setText(forumListData.get(position).author);
            viewHolder.time.setText(CommonUtils.getTimeByString(forumListData.get(position).dbdateline, 2));

            // Passes theme_y then theme_x to the distance helper; any exception from it shows
            // "距离未知" instead.
            try {
                viewHolder.juli.setText("距离 " + CommonUtils.getDistanceByLocation(forumListData.get(position).theme_y, forumListData.get(position).theme_x));

            } catch (Exception e) {
                viewHolder.juli.setText("距离未知");
            }
            // The counts are shown as stored strings. The like count comes from recommend_add, the
            // comment count from replies, and the share count from the comments field.
            viewHolder.praiseNum.setText(forumListData.get(position).recommend_add);
            viewHolder.commentNum.setText(forumListData.get(position).replies);
            viewHolder.shareNum.setText(forumListData.get(position).comments);
            // `position` is final, so each click opens the share popup for the post this row was
            // last bound to.
            viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePopWindow(position);
                }
            });
            // The like request is sent only when a network is available. It is a GET carrying the
            // post's fid as c_id, tid as t_id and the user token as key. A failed request leaves
            // the row unchanged.
            viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.hasNetInfo(context)) {
                        OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUN_ZAN + "&c_id=" + forumListData.get(position).fid + "&t_id=" + forumListData.get(position).tid + "&key=" + CommonUtils.getToken(context), new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }
                            @Override
                            public void onResponse(String result) { //点赞的返回值
                                View child = listView.getChildAt(position);
                                ViewHolder childHolder = (ViewHolder) child.getTag();
                                // A body of exactly "true" means the post is now liked: dianzan
                                // becomes 1 and the count goes up by one, so "5" becomes "6". Any
                                // other body sets dianzan to 0 and lowers the count, so "5"
                                // becomes "4". A non-numeric recommend_add makes Integer.valueOf
                                // throw.
                                if (result.contentEquals("true")) {
                                    forumListData.get(position).dianzan = 1;
                                    forumListData.get(position).recommend_add = String.valueOf(Integer.valueOf(forumListData.get(position).recommend_add) + 1);

                                } else {
                                    forumListData.get(position).dianzan = 0;
                                    forumListData.get(position).recommend_add = String.valueOf(Integer.valueOf(forumListData.get(position).recommend_add) - 1);
                                }
                                if (forumListData.get(position).dianzan == 1) {
                                    childHolder.praiseIv.setImageResource(R.drawable.aixin);
                                } else {
                                    childHolder.praiseIv.setImageResource(R.drawable.aixin_gray);
                                }
                                // The row is updated in place through its holder, and the model is
                                // updated too, so a later getView shows the same state.
                                childHolder.praiseNum.setText(forumListData.get(position).recommend_add);
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                    }
                }
            });
            return convertView;
        }
    }


    /**
     * One listener instance is passed to shareToQQ and to both Tencent result calls in
     * onActivityResult, so every QQ outcome ends here.
     */
    QQShareListener qqShareListener = new QQShareListener(); //QQ分享监听

    private class QQShareListener implements IUiListener { //QQ分享监听

        /**
         * shareIndex was set when the share item was clicked, so the share is recorded for that
         * post.
         */
        @Override
        public void onComplete(Object o) { //分享完成

            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            refreshShareState(shareIndex, forumListData.get(shareIndex).tid);

        }

        @Override
        public void onError(UiError uiError) { //分享时出错
            Toast.makeText(context, "分享出错", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel() { //取消分享

            Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Stays -1 until the first share item is clicked; the QQ and Weibo success callbacks use it to
     * index forumListData.
     */
    private int shareIndex = -1; //当前分享的帖子的Index
    /**
     * Offset of the next page, moved in steps of 10. Inside showSharePopWindow the parameter of
     * the same name hides it.
     */
    private int index = 0; //当前加载到哪一个数据了

    /**
     * A new popup is built on each call. It is the screen width minus 100 px wide, sized to its
     * content and focusable. It dims the activity window while shown, and its dismiss listener
     * undoes the dimming.
     */
    private void showSharePopWindow(final int index) {
        View vPopWindow = inflater.inflate(R.layout.pop_forum_detail_share, null);
        sharePopWindow = new PopupWindow(vPopWindow, CommonUtils.getPhoneWidth(context) - 100, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        GridView gridView = (GridView) vPopWindow.findViewById(R.id.pop_forum_detail_share_gv);
        gridView.setAdapter(new BaseAdapter() {
            // The icons, labels and the click switch below are parallel, with eight entries
            // indexed by grid position. Reordering one means reordering the other two.
            int[] shareIcons = new int[]{R.drawable.wechat, R.drawable.moment, R.drawable.qq, R.drawable.q_zone, R.drawable.friend_share, R.drawable.activity_share, R.drawable.sina, R.drawable.tip_share};
            String[] shareTexts = new String[]{"微信", "朋友圈", "QQ", "QQ空间", "钓友", "钓友圈", "新浪微博", "举报投诉"};

            @Override
            public int getCount() {
                return shareIcons.length;
            }

            @Override
            public Object getItem(int position) {
                return shareIcons[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a new cell on every call and ignores convertView.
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
                // Records the post before any share starts, so the asynchronous QQ and Weibo
                // callbacks know which post to report.
                shareIndex = index;

                // The WeChat request and the QQ params are built for every item, whichever one is
                // picked. The transaction id is the current time in milliseconds, and
                // Applications.WX_TYPE marks the pending WeChat call as a share.
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = forumListData.get(index).fenxiang;
                WXMediaMessage message = new WXMediaMessage();
                message.title = forumListData.get(index).subject;
                message.description = forumListData.get(index).author + "的分享";
                message.mediaObject = wxWebpageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = message;
                req.transaction = String.valueOf(System.currentTimeMillis());
                Applications.WX_TYPE = WXEntryActivity.TYPE_SHARE;

                //QQ分享参数
                Bundle params = new Bundle();
                // The QQ share keys carry the post subject as title, "<author>的分享" as summary and
                // the post's fenxiang link as target.
                params.putInt("req_type", 1);
                params.putString("title", forumListData.get(index).subject);

                params.putString("summary", forumListData.get(index).author + "的分享");

                params.putString("targetUrl", forumListData.get(index).fenxiang);
                // Cases 0 and 1 differ only in the WeChat scene. Neither calls refreshShareState
                // here, while QQ success does through qqShareListener.
                switch (position) {
                    case 0://微信

                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        Applications.iwxapi.sendReq(req);
                        break;
                    case 1://朋友圈

                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        Applications.iwxapi.sendReq(req);
                        break;
                    case 2: //qq


                        Applications.mTencent.shareToQQ(ForumSearchActivity.this, params, qqShareListener);

                        break;
                    case 3: //qq空间

                        // Reuses the QQ params, adds cflag 1 and makes the same shareToQQ call.
                        params.putInt("cflag", 1);
                        Applications.mTencent.shareToQQ(ForumSearchActivity.this, params, qqShareListener);
                        break;
                    case 4: //钓友

                        // Hands the subject and link to the in-app friend share.
                        Settings.shareToFriends(context, forumListData.get(index).subject, forumListData.get(index).fenxiang);
                        break;
                    case 5: //钓友圈

                        // Records the share on the server right away; no outside app is involved.
                        refreshShareState(index, forumListData.get(index).tid);
                        break;
                    case 6: //新浪微博
                        // The text combines the subject and the author, and the page object's
                        // default text is the link. The result comes back through onNewIntent to
                        // the onWbShare callbacks.
                        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                        // 1. 初始化微博的分享消息
                        TextObject textObject = new TextObject();
                        textObject.text = forumListData.get(index).subject + "   ————来自" + forumListData.get(index).author + "的分享";


                        WebpageObject webpageObject = new WebpageObject();
                        webpageObject.defaultText = forumListData.get(index).fenxiang;

                        // 2. 发送消息到微博，唤起微博分享界面
                        weiboMultiMessage.textObject = textObject;

                        weiboMultiMessage.mediaObject = webpageObject;
                        wbShareHandler.shareMessage(weiboMultiMessage, false);
                        break;
                    case 7: //举报投诉
                        // The complaint screen gets the post's fields, with the author sent under
                        // both "user" and "user2".
                        Intent intent = new Intent(context, ForumClaimActivity.class);
                        intent.putExtra("theme", forumListData.get(index).subject);
                        intent.putExtra("user", forumListData.get(index).author);
                        intent.putExtra("user2", forumListData.get(index).author);
                        intent.putExtra("time", forumListData.get(index).dbdateline);
                        intent.putExtra("content", forumListData.get(index).content);
                        intent.putExtra("forumId", forumListData.get(index).tid);
                        startActivity(intent);
                        break;
                }
                // Dismissing after any choice fires the dismiss listener, which restores the
                // window brightness.
                sharePopWindow.dismiss();
            }
        });
        // Dims the activity behind the popup to half alpha; this is undone only in onDismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        sharePopWindow.setFocusable(true);
        // Setting a background lets the focusable popup close on an outside touch or the back key.
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // Anchored to the activity's root view at the bottom of the screen.
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Passes every result to the Tencent SDK with the shared listener so its callbacks fire. For
     * request code 10100 with result code 10103, 10104 or 11103, it also calls handleResultData
     * with the same listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        //QQ分享的请求码与结果码
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, qqShareListener);
            }
        }
    }


    /**
     * Reports a share to the server with the user id, the post id as fsour and ftype "3"; without
     * a network it only shows a toast. On a "success" state it raises the visible share count by
     * one, so "7" becomes "8". Only the shown text changes, not the post in forumListData, so a
     * later getView shows the stored value again.
     */
    private void refreshShareState(final int position, String currentForumId) {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_SHARE, new OkHttpClientManager.ResultCallback<CommonBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // The failure is shown to the user as the full stack trace text.
                            Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(CommonBean response) {
                            if (response.state.contentEquals("success")) {
                                Toast.makeText(context, "分享成功！", Toast.LENGTH_LONG).show();

                                View child = listView.getChildAt(position);
                                ViewHolder childHolder = (ViewHolder) child.getTag();
                                childHolder.shareNum.setText("" + (Integer.valueOf(childHolder.shareNum.getText().toString()) + 1));
                            } else {
                                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new OkHttpClientManager.Param("fuserid", CommonUtils.getUserId(context)),
                    new OkHttpClientManager.Param("fsour", currentForumId),
                    new OkHttpClientManager.Param("ftype", "3")
            );
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Must run before any Weibo share; initView calls it during setup.
     */
    private void registerWbShare() {
        wbShareHandler = new WbShareHandler(this);
        wbShareHandler.registerApp();
    }

    /**
     * Records the share for the post saved in shareIndex when the Weibo item was clicked.
     */
    @Override
    public void onWbShareSuccess() { //微博 分享成功
        refreshShareState(shareIndex, forumListData.get(shareIndex).tid);
    }

    @Override
    public void onWbShareCancel() { //微博 取消分享

        Toast.makeText(context, "微博分享取消", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onWbShareFail() { //微博分享失败

        Toast.makeText(context, "微博分享失败", Toast.LENGTH_LONG).show();
    }


    /**
     * The Weibo client returns its result as a new intent to this activity; doResultIntent turns
     * it into the onWbShare callbacks on this object.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wbShareHandler.doResultIntent(intent, this);
    }

    /**
     * A fresh search (isAdd false) resets index and asks for firstpage=0&lastpage=10. A load-more
     * uses the current index, so after two successful loads it asks for firstpage=20&lastpage=30.
     * Without a network or a keyword it only shows a toast.
     */
    private void getForumListData(final boolean isAdd) {
        if (NetUtils.hasNetInfo(getApplicationContext())) {
            if (searchEt.getText().toString().contentEquals("")) {
                Toast.makeText(context, "请先输入关键字", Toast.LENGTH_LONG).show();
            } else {
                if (!isAdd) {
                    index = 0;
                }
                // Uri.encode percent-encodes the keyword so spaces and Chinese text stay intact in
                // the query string.
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_FORUM_SEARCH + "&firstpage=" + String.valueOf(index) + "&lastpage=" + String.valueOf((index + 10)) + "&themtitle=" + Uri.encode(searchEt.getText().toString()), new OkHttpClientManager.ResultCallback<ForumListBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(ForumListBean response) {
                        // A null response, a code other than 200 or null data changes nothing and
                        // shows nothing.
                        if (response != null) {
                            if (response.code == 200) {
                                if (response.data != null) {
                                    if (!isAdd) {

                                        Toast.makeText(getApplicationContext(), "数据已刷新成功", Toast.LENGTH_LONG).show();
                                        handler.obtainMessage(0, response.data).sendToTarget();
                                    } else {
                                        // An empty extra page returns before index advances, so
                                        // the next pull-up asks for the same offset again. An
                                        // empty fresh result still replaces the list.
                                        if (response.data.size() == 0) {
                                            Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Toast.makeText(getApplicationContext(), "新数据已成功加载！", Toast.LENGTH_LONG).show();
                                        handler.obtainMessage(1, response.data).sendToTarget();
                                    }
                                    // Moves the offset after each accepted page, both fresh and
                                    // appended, so the next load-more continues after the rows now
                                    // shown.
                                    index = index + 10;
                                }
                            }
                        }
                    }

                });
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();

        }
    }
}
