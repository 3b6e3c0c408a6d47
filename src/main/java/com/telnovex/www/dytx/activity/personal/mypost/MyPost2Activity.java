/*
 * Shows the signed-in member's own forum posts in a list and opens a post's detail screen when a
 * row is tapped. initData requests the post list once. A successful response is passed through the
 * handler, which replaces forumListData and tells PostAdapter to redraw. PostAdapter reads that
 * shared field on every call, so swapping the reference is enough for the ListView to pick up the
 * new rows. The edit icon opens the post-writing screen, and the back control finishes the
 * activity.
 */
package com.telnovex.www.dytx.activity.personal.mypost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子和我的关注
 */

public class MyPost2Activity extends MyBaseActivity implements View.OnClickListener {
    private ImageView edit;
    private ListView listView;
    private MyPost2Activity.PostAdapter postAdapter;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which here is the
     * activity's main thread, so the list swap and adapter refresh in handleMessage run on the UI
     * thread whatever thread delivers the network callback.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The reference itself is replaced rather than copied into, so the adapter and
                    // the item-click listener both see the new list from this point on.
                    forumListData = (List<ForumListBean.ForumListData>) msg.obj;

                    postAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };
    /**
     * Starts as an empty list so that getCount returns 0 and the ListView draws nothing before the
     * response arrives, instead of failing on a null list.
     */
    private List<ForumListBean.ForumListData> forumListData = new ArrayList<>();


    @Override
    public View initView() {
        view = inflater.inflate(R.layout.my_post, null);
        TextView center = (TextView) view.findViewById(R.id.base_top_title);
        center.setText(R.string.my_post_and_attention_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);

        edit = (ImageView) view.findViewById(R.id.my_post_edit);
        edit.setOnClickListener(this);
        initListView();
        return view;
    }

    private void initListView() {
        listView = (ListView) view.findViewById(R.id.my_post_post_attention_listview);
        postAdapter = new PostAdapter();
        listView.setAdapter(postAdapter);
        // The click position is used directly as an index into forumListData, because no header
        // views are added to this ListView and rows map one-to-one to list entries.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyPost2Activity.this, ForumDetailActivity.class);
                // The tapped post's tid is handed to ForumDetailActivity under the "forumId"
                // extra.
                intent.putExtra("forumId", forumListData.get(position).tid);
                startActivity(intent);
            }
        });
    }

    //获取帖子信息
    private void getPostData() {


        // With no network the request is never sent; the user sees the net_failed toast and the
        // list stays as it was, empty on first load.
        if (NetUtils.hasNetInfo(getApplicationContext())) {

            // The member id of the current user is appended to the post-list request with '&', so
            // the server returns only that member's posts.
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_POST_LIST + "&member_id=" + CommonUtils.getUserId(context), new OkHttpClientManager.ResultCallback<ForumListBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On a request error the full stack trace text is shown to the user as a long
                    // toast.
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumListBean response) {
                    // Only a non-null response with code 200 and non-null data reaches the
                    // handler; any other response is dropped and the current list is kept.
                    if (response != null && response.code == 200 && response.data != null) {
                        Log.e("test", "response.data   " + response.data.toString());
                        handler.obtainMessage(0, response.data).sendToTarget();
                    }
                }

            });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The post list is loaded once here, when the activity initialises its data.
        getPostData();

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.my_post_edit://此处为发帖
                startActivity(new Intent(this, ForumPresentPostActivity.class));
                break;
        }
    }


    /**
     * All four overrides read the activity's forumListData field at call time rather than holding
     * their own copy, which is why handleMessage only has to swap the field and call
     * notifyDataSetChanged.
     */
    private class PostAdapter extends BaseAdapter {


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
            // The row id is simply the position, so ids change whenever the list is replaced.
            Log.e("test", "position   " + position);
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated and their child views cached in a ViewHolder stored as the
            // view's tag; recycled rows reuse that holder and skip the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.item_forum_list, null);
                viewHolder.text = (TextView) convertView.findViewById(R.id.item_forum_text);
                viewHolder.img1 = (ImageView) convertView.findViewById(R.id.item_forum_img1);
                viewHolder.img2 = (ImageView) convertView.findViewById(R.id.item_forum_img2);
                viewHolder.img3 = (ImageView) convertView.findViewById(R.id.item_forum_img3);
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_forum_photo);
                viewHolder.userName = (TextView) convertView.findViewById(R.id.item_forum_username);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_forum_time);
                viewHolder.juli = (TextView) convertView.findViewById(R.id.item_forum_juli);

                viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_share);
                viewHolder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_praise);
                viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_comment);

                viewHolder.praiseNum = (TextView) convertView.findViewById(R.id.item_forum_praise_num);
                viewHolder.commentNum = (TextView) convertView.findViewById(R.id.item_forum_comment_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();


            }
            // At most three thumbnails are shown. For example, a post with 2 images loads them
            // into img1 and img2 and hides img3, while a post with 5 images shows only the first
            // three. A post with none shows default_pic in img1. Every branch sets all three
            // visibilities because a recycled row may still carry the visibility left by another
            // post. INVISIBLE keeps each slot's space, so row height stays steady.
            if (forumListData.get(position).Img_list.size() == 0) {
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
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename,viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename,viewHolder.img2);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            } else if (forumListData.get(position).Img_list.size() >= 3) {
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename,viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename,viewHolder.img2);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(2).affix_filename,viewHolder.img3);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(forumListData.get(position).author_img,viewHolder.photo);
            viewHolder.text.setText(forumListData.get(position).subject);
            viewHolder.userName.setText(forumListData.get(position).author);
            // The time label gets the same fixed text for every row, and juli is hidden on each
            // bind.
            viewHolder.time.setText("18分钟前");
            viewHolder.juli.setVisibility(View.INVISIBLE);
            viewHolder.praiseNum.setText(forumListData.get(position).recommend_add);
            viewHolder.commentNum.setText(forumListData.get(position).replies);
            return convertView;
        }


    }

    class ViewHolder {
        TextView text;
        ImageView img1, img2, img3;
        ImageView photo;
        TextView userName, time, juli;
        LinearLayout shareLayout;
        LinearLayout praiseLayout;
        LinearLayout commentLayout;
        TextView praiseNum, commentNum;
    }

}
