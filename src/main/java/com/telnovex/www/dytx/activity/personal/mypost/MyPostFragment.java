/*
 * Shows the signed-in member's own forum posts in a list and lets the member open a post or delete
 * it. getPostData requests the list through OkHttpClientManager and hands the result to the
 * handler, which swaps forumListData and tells PostAdapter to redraw the rows. Tapping a row opens
 * ForumDetailActivity for that row's tid. Tapping the delete icon opens a confirmation dialog
 * through showTip; its confirm button calls deleteMyForum, which sends a Volley GET and refetches
 * the list when the reply parses. forumListData is the one list shared by the handler, the adapter
 * and the click listeners, so each of them reads whichever list was assigned last.
 */
package com.telnovex.www.dytx.activity.personal.mypost;

import android.app.Dialog;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPostFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater) {
        // view is the BaseFragment field that initListView searches, so it must be assigned before
        // that call.
        view = inflater.inflate(R.layout.my_post_post_attention_fragment, null);
        initListView();
        return view;
    }

    private ListView listView;
    /**
     * Only assigned here, so getView shows the delete icon on every row.
     */
    private boolean showDelete = true;
    private PostAdapter postAdapter ;
    /**
     * A Handler built with no Looper binds to the thread that constructs the fragment, so the list
     * swap and notifyDataSetChanged run there rather than in the network callback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Clears the old list before the field is pointed at the response list, so the
                    // old list object is left empty.
                    forumListData.clear();
                    forumListData = (List<ForumListBean.ForumListData>) msg.obj;
                    // The adapter reads the forumListData field on each call, so it picks up the
                    // newly assigned list.
                    postAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void initListView(){
        listView = (ListView)view.findViewById(R.id.my_post_post_attention_listview);
        // Created before any request is sent, so the handler's notifyDataSetChanged always has an
        // adapter to call.
        postAdapter = new PostAdapter();
        listView.setAdapter(postAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),ForumDetailActivity.class);
                // The row position is used directly as the index into forumListData, and that
                // post's tid is passed as the "forumId" extra.
                intent.putExtra("forumId",forumListData.get(position).tid);
                startActivity(intent);
            }
        });

    }

    /**
     * Receives a post's tid and fid, in that order, and passes them on unchanged to deleteMyForum.
     */
    private void showTip(final String tId, final String forumId) {
        final Dialog mDialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_custom,null);
        mDialog.setContentView(layoutView);
        // Touching outside the dialog does not close it; the two buttons dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView)layoutView.findViewById(R.id.text);
        TextView bt_cancel = (TextView)layoutView.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView)layoutView.findViewById(R.id.bt_sure);
        bt_cancel.setText("取消");
        bt_sure.setText("确定");
        text.setText("您确定要删除这个论坛吗？");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before the request starts, so the dialog is gone whether
                // the delete succeeds or fails.
                mDialog.dismiss();
                deleteMyForum(tId,forumId);
            }
        });

    }

    /**
     * Starts empty, so getCount returns 0 and the list shows no rows until the first successful
     * response.
     */
    private List<ForumListBean.ForumListData> forumListData = new ArrayList<>();

    private void getPostData() {
        // With no network, no loading dialog is shown and no request is sent; only the failure
        // toast appears.
        if (NetUtils.hasNetInfo(context)){
            final DrawableDialog dialog = new DrawableDialog(context);
            dialog.show();
            // The member id is appended to the list endpoint, for example an id of 42 gives
            // REQ_POST_LIST followed by "&member_id=42".
            String request_content = NetworkConstant.REQ_POST_LIST + "&member_id=" + CommonUtils.getUserId(context);
            OkHttpClientManager.getAsyn(request_content,
                    new OkHttpClientManager.ResultCallback<ForumListBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("test_1", Log.getStackTraceString(e));
                            // Dismisses the loading dialog on failure as well, so it cannot stay
                            // on screen.
                            dialog.dismiss();
                            Toast.makeText(context, R.string.net_failed, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(ForumListBean response) {
                            // Only a non-null response with code 200 and non-null data replaces
                            // the list; any other reply leaves the current rows in place.
                            if (response != null && response.code == 200 && response.data != null) {
                                Log.e("test_1", "response.data   " + response.data.toString());
                                handler.obtainMessage(0, response.data).sendToTarget();
                            }
                            // Runs for every response, including those that were rejected above.
                            dialog.dismiss();
                        }
                    });
        }else {
            Toast.makeText(context,getResources().getString(R.string.net_failed),Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPostData();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doRefresh(String refreshName) {
        // Only the name "my_post_list" triggers a refetch; any other name is ignored.
        if (refreshName.contentEquals("my_post_list")) {
            getPostData();
        }
    }

    private class  PostAdapter extends BaseAdapter{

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
            // The id is the position itself, not a post id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs once per
            // inflated row.
            if (convertView == null){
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
                viewHolder.delete = (ImageView)convertView.findViewById(R.id.item_forum_delete);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // final so the delete listener below can capture this row's post.
            final ForumListBean.ForumListData forumData = forumListData.get(position);
            // Three or more images show the first three. Unused slots are set INVISIBLE
            // rather than GONE, so the three-image row keeps its width.
            if (forumData.Img_list.size() == 0) {
                // A recycled row may still hold an earlier post's image, so img1 is reset to the
                // default picture and the other two slots are hidden.
                viewHolder.img1.setImageResource(R.drawable.default_pic);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.INVISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            } else if (forumData.Img_list.size() == 1) {
                ImageLoader.getInstance().displayImage(forumData.Img_list.get(0).affix_filename, viewHolder.img1);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.INVISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            } else if (forumData.Img_list.size() == 2) {
                ImageLoader.getInstance().displayImage(forumData.Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumData.Img_list.get(1).affix_filename, viewHolder.img2);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.INVISIBLE);
            } else if (forumData.Img_list.size() >= 3) {
                ImageLoader.getInstance().displayImage(forumData.Img_list.get(0).affix_filename, viewHolder.img1);
                ImageLoader.getInstance().displayImage(forumData.Img_list.get(1).affix_filename, viewHolder.img2);
                ImageLoader.getInstance().displayImage(forumData.Img_list.get(2).affix_filename, viewHolder.img3);
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.VISIBLE);
            }

            // Only a dianzan value of 1 shows the filled heart; 0 or any other value shows the
            // gray one.
            if (forumData.dianzan == 1) {
                viewHolder.praiseIv.setImageResource(R.drawable.aixin);
            } else {
                viewHolder.praiseIv.setImageResource(R.drawable.aixin_gray);
            }
            ImageLoader.getInstance().displayImage(forumData.author_img, viewHolder.photo);
            viewHolder.text.setText(forumData.subject);
            viewHolder.userName.setText(forumData.author);
            viewHolder.time.setText("18分钟前");
            // The distance view is hidden on every row of this list.
            viewHolder.juli.setVisibility(View.INVISIBLE);
            viewHolder.praiseNum.setText(forumData.recommend_add);
            viewHolder.commentNum.setText(forumData.replies);
            if (showDelete){
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes tid first and fid second; showTip forwards them to deleteMyForum
                        // in the same order.
                        showTip(forumData.tid,forumData.fid);
                    }
                });
            }
            viewHolder.shareNum.setText(forumData.comments);
            viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's child views so getView can rebind them without searching the layout again.
     */
    class ViewHolder {
        TextView text;
        ImageView img1, img2, img3;
        ImageView photo;
        TextView userName;
        TextView time;
        TextView juli;
        LinearLayout imgLayout;
        LinearLayout shareLayout;
        TextView shareNum;
        LinearLayout praiseLayout, commentLayout;
        ImageView praiseIv,delete;
        TextView praiseNum, commentNum;
    }

    private void deleteMyForum(final String forumId, final String circle_id){
        // The first argument is sent as them_id and the second as circle_id; from a row, tid
        // becomes them_id and fid becomes circle_id.
        String url = NetworkConstant.DELETEFORUM+"&member_id="+ CommonUtils.getUserId(context)+"&circle_id="+circle_id+"&them_id="+ forumId;
        Log.e("zlj", "请求url：" + url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // The body goes through Settings.decode before parsing, and s is reassigned,
                    // so the fallback parse below works on the decoded text.
                    s = Settings.decode(s);
                    Log.e("zlj","删除帖子请求返回："+s);
                    JSONObject jsonObject= new JSONObject(s);
                    // The "data" value is read as a string and parsed again as its own JSON
                    // object, whose "meg" key holds the message to show.
                    String sData = jsonObject.getString("data");
                    JSONObject jsonMsg = new JSONObject(sData);
                    String msg =  jsonMsg.getString("meg");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    // The list is refetched only on this path, so the deleted post leaves the
                    // screen only after a reply that carries "meg".
                    getPostData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the "meg" path throws, the same text is parsed again and its "error" key
                    // is shown instead; if that also fails, only the stack trace is printed and
                    // the user sees nothing.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String sData = jsonObject.getString("data");
                        JSONObject jsonMsg = new JSONObject(sData);
                        String msg =  jsonMsg.getString("error");
                        Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A Volley transport error shows only the failure toast; the list is not
                // refetched.
                Toast.makeText(context, R.string.net_failed, Toast.LENGTH_SHORT).show();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

}
