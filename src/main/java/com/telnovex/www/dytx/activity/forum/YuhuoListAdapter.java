/*
 * Binds a list of forum posts to RecyclerView rows inflated from item_forum_list, with up to three
 * thumbnails, an avatar, the subject, author, time, distance and three counters; all images load
 * through the shared ImageLoader. Row taps and share taps go to an optional ItemClickListener
 * along with the bound position. A tap on the praise area is handled here instead: it sends a
 * Volley GET, updates the post object, and then updates the heart icon and count if the row still
 * shows that post. ViewHolder caches the child views and records the post it currently shows, so
 * the async reply can detect a recycled row.
 */
package com.telnovex.www.dytx.activity.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YuhuoListAdapter extends RecyclerView.Adapter<YuhuoListAdapter.ViewHolder> {

    private String Tag = "MyActivityStateListAdapter";
    /**
     * Stored as passed, not copied, so getItemCount and getItem read the caller's list directly;
     * changes to it show only after the matching notify call on this adapter.
     */
    private List<ForumListBean.ForumListData> dataList;
    private Context context;
    /**
     * Optional; while null, row and share taps do nothing, but the praise tap still works because
     * it never goes through this listener.
     */
    private ItemClickListener itemClickListener;

    public YuhuoListAdapter(Context context, List<ForumListBean.ForumListData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it, because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_list, parent,
                false);
        //创建一个ViewHolder
        ViewHolder holder = new ViewHolder(itemView);
        //返回
        return holder;
    }

    /**
     * Plain index into dataList; a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    private ForumListBean.ForumListData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ForumListBean.ForumListData forumData = getItem(position);
        // Recorded so the praise reply below can check whether this holder has since been rebound
        // to another post.
        holder.boundData = forumData;

        // Reset first because a recycled holder may still carry GONE from an earlier post without
        // images; only the zero-image branch hides it again.
        holder.imgLayout.setVisibility(View.VISIBLE);
        // Slots fill left to right and unused slots stay INVISIBLE, so they keep their space; for
        // example, a post with 5 images shows only the first three, and a post with 2 shows img1
        // and img2 and hides img3.
        if (forumData.Img_list.size() == 0) {
            holder.img1.setVisibility(View.INVISIBLE);
            holder.img2.setVisibility(View.INVISIBLE);
            holder.img3.setVisibility(View.INVISIBLE);
            holder.imgLayout.setVisibility(View.GONE);
        } else if (forumData.Img_list.size() == 1) {
            ImageLoader.getInstance().displayImage(forumData.Img_list.get(0).affix_filename,
                    holder.img1);
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.INVISIBLE);
            holder.img3.setVisibility(View.INVISIBLE);
        } else if (forumData.Img_list.size() == 2) {
            ImageLoader.getInstance().displayImage(forumData.Img_list.get(0).affix_filename,
                    holder.img1);
            ImageLoader.getInstance().displayImage(forumData.Img_list.get(1).affix_filename,
                    holder.img2);
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.VISIBLE);
            holder.img3.setVisibility(View.INVISIBLE);
        } else if (forumData.Img_list.size() >= 3) {
            ImageLoader.getInstance().displayImage(forumData.Img_list.get(0).affix_filename,
                    holder.img1);
            ImageLoader.getInstance().displayImage(forumData.Img_list.get(1).affix_filename,
                    holder.img2);
            ImageLoader.getInstance().displayImage(forumData.Img_list.get(2).affix_filename,
                    holder.img3);
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.VISIBLE);
            holder.img3.setVisibility(View.VISIBLE);
        }
        // A dianzan of 1 shows the filled heart and any other value shows the gray one; the praise
        // reply below writes 1 or 0 here.
        if (forumData.dianzan == 1) {
            holder.praiseIv.setImageResource(R.drawable.aixin);
        } else {
            holder.praiseIv.setImageResource(R.drawable.aixin_gray);
        }

        ImageLoader.getInstance().displayImage(forumData.author_img, holder.photo);

        holder.text.setText(forumData.subject);

        holder.userName.setText(forumData.author);

        holder.time.setText(CommonUtils.getTimeByString(forumData.dbdateline, 2));

        // Any exception from the distance calculation, whatever its cause, sets the fixed
        // unknown-distance label instead of failing the bind.
        try {
            holder.juli.setText("距离 " +
                    CommonUtils.getDistanceByLocation(forumData.theme_y, forumData.theme_x));
        } catch (Exception e) {
            holder.juli.setText("距离未知");
        }

        // recommend_add is held as a String that the praise reply parses with Integer.valueOf, so
        // it has to be a plain decimal integer.
        holder.praiseNum.setText(forumData.recommend_add);

        holder.commentNum.setText(forumData.replies);

        // Concatenating with an empty string turns views into text; passing an int straight to
        // setText would pick the overload that looks up a string resource by id.
        holder.shareNum.setText(forumData.views + "");

        // position is captured at bind time, and every bind replaces the listeners, so a recycled
        // row never keeps the previous post's handlers.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onShareClicked(view, position);
                }
            }
        });

        // Handled inside the adapter: the request sends the post's fid as c_id, its tid as t_id
        // and the user's token as key, and the server reply alone decides the new state.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringRequest stringRequest = new StringRequest(Request.Method.GET,
                        NetworkConstant.REQ_FORUN_ZAN +
                                "&c_id=" + forumData.fid +
                                "&t_id=" + forumData.tid + "&key=" +
                                CommonUtils.getToken(context),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Only a body of exactly true counts as liked; any other body
                                // counts as unliked. For example, recommend_add 12 becomes 13 on
                                // true and 11 otherwise. The post object is updated before the
                                // view check so the change survives a later rebind.
                                if (response.contentEquals("true")){
                                    forumData.dianzan=1;
                                    forumData.recommend_add=
                                            String.valueOf(Integer.valueOf(forumData.recommend_add)+1);
                                }else{
                                    forumData.dianzan=0;
                                    forumData.recommend_add=String.valueOf(Integer.valueOf(forumData.recommend_add)-1);
                                }
                                // If the holder was rebound to another post while the request was
                                // in flight, its views now belong to that post and stay untouched;
                                // the updated forumData appears when its own row is next bound.
                                if (holder.boundData != forumData) {
                                    return;
                                }
                                if (forumData.dianzan==1){
                                    holder.praiseIv.setImageResource(R.drawable.aixin);
                                }else{
                                    holder.praiseIv.setImageResource(R.drawable.aixin_gray);
                                }
                                holder.praiseNum.setText(forumData.recommend_add);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                // Queued on the application-wide Volley queue, whose listeners run on the main
                // thread, so the view updates above need no extra posting.
                Applications.getRequestQueue().add(stringRequest);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView img1, img2, img3;
        CircleImageView photo;
        TextView userName, time, juli;
        LinearLayout imgLayout;
        LinearLayout shareLayout;
        TextView shareNum;
        LinearLayout praiseLayout;
        ImageView praiseIv;
        TextView praiseNum;
        LinearLayout commentLayout;
        TextView commentNum;
        LinearLayout touch;
        /**
         * The post last bound to this holder, compared by reference in the praise reply.
         */
        ForumListBean.ForumListData boundData;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_forum_text);
            img1 = (ImageView) itemView.findViewById(R.id.item_forum_img1);
            img2 = (ImageView) itemView.findViewById(R.id.item_forum_img2);
            img3 = (ImageView) itemView.findViewById(R.id.item_forum_img3);
            photo = (CircleImageView) itemView.findViewById(R.id.item_forum_photo);
            userName = (TextView) itemView.findViewById(R.id.item_forum_username);
            time = (TextView) itemView.findViewById(R.id.item_forum_time);
            juli = (TextView) itemView.findViewById(R.id.item_forum_juli);
            imgLayout = (LinearLayout) itemView.findViewById(R.id.item_forum_img_ll);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.item_forum_share);
            shareNum = (TextView) itemView.findViewById(R.id.item_forum_share_num);
            praiseLayout = (LinearLayout) itemView.findViewById(R.id.item_forum_praise);
            praiseIv = (ImageView) itemView.findViewById(R.id.item_forum_praise_iv);
            praiseNum = (TextView) itemView.findViewById(R.id.item_forum_praise_num);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.item_forum_comment);
            commentNum = (TextView) itemView.findViewById(R.id.item_forum_comment_num);
            touch = (LinearLayout) itemView.findViewById(R.id.item_forum_layout);
        }
    }

    /**
     * Each callback receives the clicked view and the adapter position captured when the row was
     * bound.
     */
    public static interface ItemClickListener {
        public void onItemClicked(View view, int position);

        public void onShareClicked(View view, int position);

        public void onZanClicked(View view, int position);
    }
}
