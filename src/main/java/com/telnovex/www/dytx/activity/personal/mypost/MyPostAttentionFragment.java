/*
 * Shows the current user's followed forum posts as a list and opens a post's detail screen when a
 * row is tapped. initData and doRefresh both call getPostData, which asks the server for the
 * user's followed members and passes the result to a Handler. The handler flattens every member's
 * post list into forumListData and notifies PostAdapter, which draws rows from that same list.
 * forumListData is the single shared state: the handler rewrites it, and the adapter and click
 * listener read it by position.
 */
package com.telnovex.www.dytx.activity.personal.mypost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.beans.personalcenter.mypost.MyPostAttentionBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyPostAttentionFragment extends BaseFragment {
    private ListView listView;
    /**
     * One flat list built from all followed members' posts, in member order. The adapter row at
     * position N and the tap at position N both read index N, so this list must change only
     * together with a notifyDataSetChanged call.
     */
    private List<MyPostAttentionBean.MyPostAttentionMemberList.MyPostAttentionMemberInfo.MyPostAttentionMemberInfoForumList> forumListData = new ArrayList<>(); //论坛列表
    private PostAdapter postAdapter;
    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated without a parent. The fragment keeps the root in the inherited view field, and
        // initListView reads it to find the list.
        view = inflater.inflate(R.layout.my_post_post_attention_fragment, null);
        initListView();
        return view;
    }
    private void initListView() {
        listView = (ListView) view.findViewById(R.id.my_post_post_attention_listview);
        postAdapter = new PostAdapter();
        listView.setAdapter(postAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //论坛详情
                Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
                // Indexing by the tapped position is valid because getCount and getItem read this
                // same list. The post's tid is sent under the key "forumId".
                intent.putExtra("forumId", forumListData.get(position).tid);
                startActivity(intent);
            }
        });
    }
    /**
     * Loads data only when NetUtils reports a connection; otherwise it shows the net_failed toast
     * and requests nothing. The URL is the attention endpoint with member_id from CommonUtils
     * appended as a query parameter.
     */
    private void getPostData(){
        if(NetUtils.hasNetInfo(context)){
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_POST_ATTENTION + "&member_id="+ CommonUtils.getUserId(context),
                    new OkHttpClientManager.ResultCallback<MyPostAttentionBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request is only logged, so the list keeps whatever it
                            // showed before.
                            Log.e("test_2",Log.getStackTraceString(e));
                        }
                        @Override
                        public void onResponse(MyPostAttentionBean response) {
                            // Only a non-null response with code 200 and non-null data reaches the
                            // list. Any other reply is dropped without a message, and old rows
                            // stay.
                            if(response != null && response.code == 200 && response.data != null){
                                Log.e("test_2","response.data   " + response.data.toString());
                                // Uses message what = 0 with the member list as obj. The rebuild
                                // and adapter notification then run in handleMessage on the
                                // handler's thread, not inside the callback.
                                handler.obtainMessage(0, response.data).sendToTarget();
                            }
                        }
                    });
        }else {
            Toast.makeText(context,getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
        }
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // msg.obj is the response.data passed from onResponse. Case 0 treats it as the
                    // list of followed-member entries.
                    List<MyPostAttentionBean.MyPostAttentionMemberList> memberListData = (List<MyPostAttentionBean.MyPostAttentionMemberList>) msg.obj;
                    // Clearing first makes a refresh replace the rows instead of adding to them.
                    // Without it, calling doRefresh twice would show every post twice.
                    forumListData.clear();
                    for(int i=0; i< memberListData.size(); i++){
                        // Adds each member's theme list in turn. This assumes every entry has a
                        // memberInfo with a theme list. For example, members with 2 and 3 posts
                        // give 5 rows: the first member's 2, then the second member's 3.
                        forumListData.addAll(memberListData.get(i).memberInfo.theme);
                    }
                    // Called once, after the list is fully rebuilt, so the ListView never sees a
                    // partly filled list.
                    postAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the first load when the fragment sets up its data. Later loads come only through
        // doRefresh.
        getPostData();
    }
    @Override
    public boolean onBackPressed() {
        return false;
    }
    /**
     * Has no data of its own. Every method reads the outer forumListData, so counts and items
     * follow the handler's last rebuild.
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
            // The row id is just the position. It is not a stable post id, and the click listener
            // uses the position, not this id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its child views looked up once, then kept in the tag. A
            // recycled row gets its holder back from the tag and skips the lookups.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_forum_list, null);
                viewHolder.text = (TextView) convertView.findViewById(R.id.item_forum_text);
                viewHolder.img1 = (ImageView) convertView.findViewById(R.id.item_forum_img1);
                viewHolder.img2 = (ImageView) convertView.findViewById(R.id.item_forum_img2);
                viewHolder.img3 = (ImageView) convertView.findViewById(R.id.item_forum_img3);
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_forum_photo);
                viewHolder.userName = (TextView) convertView.findViewById(R.id.item_forum_username);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_forum_time);
                viewHolder.juli = (TextView) convertView.findViewById(R.id.item_forum_juli);
                viewHolder.imgLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_img_ll);
                viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_share);
                viewHolder.shareNum = (TextView) convertView.findViewById(R.id.item_forum_share_num);
                viewHolder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_praise);
                viewHolder.praiseIv = (ImageView) convertView.findViewById(R.id.item_forum_praise_iv);
                viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.item_forum_comment);
                viewHolder.praiseNum = (TextView) convertView.findViewById(R.id.item_forum_praise_num);
                viewHolder.commentNum = (TextView) convertView.findViewById(R.id.item_forum_comment_num);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Picks the image layout from the image count. With no images, img1 shows default_pic.
            // One or two images fill that many slots. Three or more fill all three, so a post with
            // 5 images shows only the first 3. Empty slots use INVISIBLE, not GONE, so they still
            // take up space and rows keep the same height.
            if(forumListData.get(position).Img_list.size() == 0){
                // Every branch sets all three visibilities and img1's content because a recycled
                // row may still hold another post's images.
                viewHolder.img1.setImageResource(R.drawable.default_pic);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.INVISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            }else if(forumListData.get(position).Img_list.size() == 1) {
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.INVISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            }else if(forumListData.get(position).Img_list.size() == 2){
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename, viewHolder.img2);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            }else if(forumListData.get(position).Img_list.size() >= 3){
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(1).affix_filename, viewHolder.img2);
                ImageLoader.getInstance().displayImage(forumListData.get(position).Img_list.get(2).affix_filename, viewHolder.img3);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.VISIBLE);
            }

            viewHolder.text.setText(forumListData.get(position).subject);
            viewHolder.userName.setText(forumListData.get(position).author);
            viewHolder.time.setText("18分钟前");
            // The distance field is hidden on every row of this list.
            viewHolder.juli.setVisibility(View.INVISIBLE);
            viewHolder.praiseNum.setText(forumListData.get(position).recommend_add);//点赞数
            viewHolder.commentNum.setText(forumListData.get(position).replies);//评论数
            viewHolder.shareNum.setText(forumListData.get(position).comments);//分享数

            // A fresh listener is attached each time getView binds the row, replacing the one left
            // from the row's previous post.
            viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }
    /**
     * Holds the child views looked up when a row is first inflated, so a recycled row is rebound
     * without calling findViewById again.
     */
    class ViewHolder{
        TextView text, userName, time, juli, praiseNum, commentNum, shareNum;
        ImageView img1, img2, img3, photo,praiseIv;
        LinearLayout imgLayout, commentLayout, praiseLayout, shareLayout;
    }

    @Override
    public void doRefresh(String refreshName) {
        // Reloads only for the name "my_post_attention" and ignores other names. refreshName must
        // not be null, because it is the receiver of contentEquals.
        if(refreshName.contentEquals("my_post_attention")){
            getPostData();
        }
    }
}
