/*
 * Binds a list of forum post records into RecyclerView rows inflated from item_forum_list. Each
 * row shows up to three post images, the author avatar, the subject, author name, time, distance,
 * three counters, and a heart icon picked from dianzan. The list is kept by reference, so
 * getItemCount and onBindViewHolder always read the caller's current list, and RecyclerView only
 * redraws after the adapter is notified of changes. Taps on a row's touch layout go to whichever
 * ItemClickListener is set at tap time, along with the position the row was bound with.
 */
package com.telnovex.www.dytx.activity.forum;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.forumbean.ForumListBean;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CompetitiveListAdapter extends RecyclerView.Adapter<CompetitiveListAdapter.ViewHolder> {
    private String Tag = CompetitiveListAdapter.class.getSimpleName();
    /**
     * Held as passed in, not copied; it must be non-null since getItemCount calls size() on it.
     */
    private List<ForumListBean.ForumListData> dataList;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private ItemClickListener itemClickListener;

    public CompetitiveListAdapter(List<ForumListBean.ForumListData> dataList) {
        this.dataList = dataList;
    }



    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    @Override
    public CompetitiveListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_list,
                parent,
                false);
        return new CompetitiveListAdapter.ViewHolder(itemView);
    }

    /**
     * No bounds check here: RecyclerView only asks for positions from 0 to getItemCount() - 1.
     */
    private ForumListBean.ForumListData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ForumListBean.ForumListData forum = getItem(position);
        // Img_list.size() is read before anything else, so every item needs a non-null Img_list.
        Log.e(Tag, "照片数量是" + forum.Img_list.size());
        // Holders are recycled, so every branch below sets all three image views and the strip
        // again; otherwise a row could keep images or visibility left from the post bound there
        // before.
        holder.imgLayout.setVisibility(View.VISIBLE);
        //照片
        if (forum.Img_list.size() == 0) {
            // With no images, the whole strip is GONE and takes no space in the row.
            holder.img1.setVisibility(View.INVISIBLE);
            holder.img2.setVisibility(View.INVISIBLE);
            holder.img3.setVisibility(View.INVISIBLE);
            holder.imgLayout.setVisibility(View.GONE);
        } else if (forum.Img_list.size() == 1) {
            ImageLoader.getInstance().displayImage(forum.Img_list.get(0).affix_filename, holder.img1);
            holder.img1.setVisibility(View.VISIBLE);
            // With one image, slots two and three are INVISIBLE rather than GONE, so they still
            // hold their space in the strip.
            holder.img2.setVisibility(View.INVISIBLE);
            holder.img3.setVisibility(View.INVISIBLE);
            holder.imgLayout.setVisibility(View.VISIBLE);
        } else if (forum.Img_list.size() == 2) {
            ImageLoader.getInstance().displayImage(forum.Img_list.get(0).affix_filename, holder.img1);
            ImageLoader.getInstance().displayImage(forum.Img_list.get(1).affix_filename, holder.img2);
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.VISIBLE);
            holder.img3.setVisibility(View.INVISIBLE);
            holder.imgLayout.setVisibility(View.VISIBLE);
        } else if (forum.Img_list.size() >= 3) {
            // With three or more images, only the first three are shown; for example, a post with
            // 5 images shows indexes 0, 1 and 2 and drops 3 and 4.
            ImageLoader.getInstance().displayImage(forum.Img_list.get(0).affix_filename, holder.img1);
            ImageLoader.getInstance().displayImage(forum.Img_list.get(1).affix_filename, holder.img2);
            ImageLoader.getInstance().displayImage(forum.Img_list.get(2).affix_filename, holder.img3);
            holder.img1.setVisibility(View.VISIBLE);
            holder.img2.setVisibility(View.VISIBLE);
            holder.img3.setVisibility(View.VISIBLE);
            holder.imgLayout.setVisibility(View.VISIBLE);
        }


        // Exactly 1 gives the aixin drawable; any other value, including 0, gives aixin_gray.
        if (forum.dianzan == 1) {
            holder.praiseIv.setImageResource(R.drawable.aixin);
        } else {
            holder.praiseIv.setImageResource(R.drawable.aixin_gray);
        }
        ImageLoader.getInstance().displayImage(forum.author_img, holder.photo);
        holder.text.setText(forum.subject);//主题
        holder.userName.setText(forum.author);//用户名
        holder.time.setText(CommonUtils.getTimeByString(forum.dbdateline, 2));//评论时间
        try {
            // theme_y is passed before theme_x; any exception from the lookup swaps in the fixed
            // 距离未知 label, so the bind still completes.
            holder.juli.setText("距离 " + CommonUtils.getDistanceByLocation(forum.theme_y, forum.theme_x));//评论距离
        } catch (Exception e) {
            holder.juli.setText("距离未知");
        }
        holder.praiseNum.setText(forum.recommend_add);//点赞数
        holder.commentNum.setText(forum.replies);//评论数
        holder.shareNum.setText(forum.comments);//分享数
        //主题点击事件
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not at bind time, so a listener
                // set after binding still gets taps; position is the value captured when this row
                // was bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text, userName, time, juli, shareNum, praiseNum, commentNum;
        ImageView img1, img2, img3, praiseIv;
        CircleImageView photo;
        LinearLayout shareLayout, praiseLayout, commentLayout, imgLayout, touch;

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
            commentLayout = (LinearLayout) itemView.findViewById(R.id.item_forum_comment);
            praiseNum = (TextView) itemView.findViewById(R.id.item_forum_praise_num);
            commentNum = (TextView) itemView.findViewById(R.id.item_forum_comment_num);
            touch = (LinearLayout) itemView.findViewById(R.id.item_forum_layout);
        }
    }

    /**
     * Receives the tapped view and the row's bound position.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }
}
