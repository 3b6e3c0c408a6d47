/*
 * Renders one day's share records as the nested list inside each outer row of
 * FriendDYQListAdapter. onBindViewHolder copies a record's names, title, time, counts and two
 * images into the row and turns the share_type code into a Chinese label. Four tappable areas
 * report back through ItemClickListener with the record's position in this list. The outer adapter
 * sets the listener right after creating this adapter, and a tap while no listener is set does
 * nothing.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendDYQListAdapter2 extends RecyclerView.Adapter<FriendDYQListAdapter2.ViewHolder> {

    private String Tag = "ChatSearchFriendsAd";

    /**
     * The DData list of one Data; getItemCount calls size() on it, so it must not be null.
     */
    private List<FriendDYQDataBean.Data.DData> dataList;
    private ItemClickListener itemClickListener;

    /**
     * Keeps a reference to the given list without copying it.
     */
    public FriendDYQListAdapter2(List<FriendDYQDataBean.Data.DData> dataList) {
        this.dataList = dataList;
    }

    /**
     * Each callback carries the record's position in dataList, and FriendDYQListAdapter uses it to
     * index the same day's list again.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);

        void onUserImClicked(View view, int position);

        void onZhuanfaClicked(View view, int position);

        void onPinglunClicked(View view, int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_dyq_home_list_layout, parent, false);
        final ViewHolder holder = new ViewHolder(listItemView);

        return holder;
    }

    private FriendDYQDataBean.Data.DData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // There is no header here, so the adapter position is the dataList index itself.
            FriendDYQDataBean.Data.DData shareItem = getItem(position);

            /**
             * 转发者名字
             */
            holder.zhuanfazheName.setText(shareItem.getShare_member_name());

            /**
             * 转发的内容标题
             */
            holder.neirongTitle.setText(shareItem.getShare_title());

            /**
             * 发布者名字
             */
            holder.fabuzheName.setText(shareItem.getShare_original_membername());

            /**
             * 转发者名字2(正下方)
             */
            holder.zhuanfazheName2.setText(shareItem.getShare_member_name());

            /**
             * 转发时间
             */
            holder.zhuanfaTime.setText(CommonUtils.getTimeByString(shareItem.getShare_add_time(), 3));

            /**
             * 分享的内容类型：0相册 1活动 2论坛 3视频 4二手
             */
            String type = shareItem.getShare_type();
            // A null or non-numeric type makes Integer.parseInt throw, and the catch shows the
            // same label as an unknown number, so a bad code never stops the bind.
            try {


                switch (Integer.parseInt(type)) {
                    case 0:
                        type = "相册";
                        break;
                    case 1:
                        type = "活动";
                        break;
                    case 2:
                        type = "论坛";
                        break;
                    case 3:
                        type = "视频";
                        break;
                    case 4:
                        type = "二手";
                        break;
                    default:
                        type = "未知";
                        break;
                }
            } catch (Exception e) {
                type = "未知";
            }
            // The view shows the mapped label, not the raw code; for example "3" is shown as 视频.
            holder.neirongType.setText(type);

            /**
             * 转发数量
             */
            holder.zhuanfaCount.setText(shareItem.getShare_copy_count());

            /**
             * 评论数量
             */
            holder.pinglunCount.setText(shareItem.getShare_comment_count());

            //显示转发者的头像
            ImageLoader.getInstance().displayImage(shareItem.getFace_url(), holder.zhuanfazheIm);

            /**
             * 内容图片
             */
            ImageLoader.getInstance().displayImage(shareItem.getGoods_url(), holder.neirongIm);


            //分享项的点击事件
            holder.touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are set again on every bind, so the captured position matches the
                    // record now shown, and the null check turns taps made before
                    // setItemClickListener into no-ops.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(v, position);
                    }
                }
            });

            //转发的的点击事件
            holder.zhuanfaTouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The outer adapter turns this into a Message carrying this position as
                        // pos2.
                        itemClickListener.onZhuanfaClicked(v, position);
                    }
                }
            });

            //评论的的点击事件
            holder.pinglunTouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The outer adapter's handler for this callback only writes a log line.
                        itemClickListener.onPinglunClicked(v, position);
                    }
                }
            });

            //转发者头像的的点击事件
            holder.zhuanfazheIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // This listener sits on the avatar ImageView itself, so it fires only when
                        // the avatar is touched, not the whole row.
                        itemClickListener.onUserImClicked(view, position);
                    }
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty day shows no nested rows.
        return dataList.size();
    }


    /**
     * Caches the row's views so that each bind sets text, images and listeners without searching
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 最顶部的转发者名字
         */
        private TextView zhuanfazheName;

        /**
         * 内容的标题
         */
        private TextView neirongTitle;

        /**
         * 内容的发布者的姓名
         */
        private TextView fabuzheName;

        /**
         * 最下面的转发者的名字
         */
        private TextView zhuanfazheName2;

        /**
         * 转发的时间
         */
        private TextView zhuanfaTime;

        /**
         * 内容的类型：0相册 1活动 2论坛 3视频 4二手
         */
        private TextView neirongType;

        /**
         * 内容的被转发数量
         */
        private TextView zhuanfaCount;

        /**
         * 内容的评论数量
         */
        private TextView pinglunCount;

        /**
         * 最下面转发者的头像
         */
        private ImageView zhuanfazheIm;

        /**
         * 内容的图片
         */
        private ImageView neirongIm;

        /**
         * 分享项的点击事件
         */
        private LinearLayout touch;

        /**
         * 分享项的转发的点击事件
         */
        private LinearLayout zhuanfaTouch;

        /**
         * 分享项的评论的点击事件
         */
        private LinearLayout pinglunTouch;


        /**
         * Every id must exist in chat_dyq_home_list_layout; a missing one leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            zhuanfazheName = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_name);
            neirongTitle = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_neirong_title);
            fabuzheName = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_fabuzhe_name);
            zhuanfazheName2 = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_name2);
            zhuanfaTime = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_zhuanfa_time);
            neirongType = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_neirong_type);
            zhuanfaCount = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_zhuanfa_count);
            pinglunCount = (TextView) itemView.findViewById(R.id.chat_dyq_home_list_pinglun_count);
            zhuanfazheIm = (ImageView) itemView.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_im);
            neirongIm = (ImageView) itemView.findViewById(R.id.chat_dyq_home_list_neirong_im);
            touch = (LinearLayout) itemView.findViewById(R.id.chat_dyq_home_list_touch);
            zhuanfaTouch = (LinearLayout) itemView.findViewById(R.id.chat_dyq_home_list_zhuanfa_touch);
            pinglunTouch = (LinearLayout) itemView.findViewById(R.id.chat_dyq_home_list_pinglun_touch);

        }
    }


}
