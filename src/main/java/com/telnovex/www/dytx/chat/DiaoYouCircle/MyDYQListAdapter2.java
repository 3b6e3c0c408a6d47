/*
 * RecyclerView adapter that shows a list of shared DData records, one row per item, inflated from
 * item_my_dyq_list_layout. onCreateViewHolder inflates a row and ViewHolder looks up its views
 * once. onBindViewHolder fills those views from the item at the given position and attaches click
 * handlers to five views. Each handler forwards the bound position to the one ItemClickListener
 * set through setItemClickListener. The list is stored as passed, not copied, so the caller's
 * later changes show up once rows are rebound.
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

public class MyDYQListAdapter2 extends RecyclerView.Adapter<MyDYQListAdapter2.ViewHolder> {

    private String Tag = "ChatSearchFriendsAd";

    /**
     * Shared with the caller by reference, and positions index straight into it, so it must be
     * non-null before the RecyclerView asks for the count or binds a row.
     */
    private List<FriendDYQDataBean.Data.DData> dataList;
    /**
     * Receives all five row callbacks; while it is null, taps on any row are ignored.
     */
    private ItemClickListener itemClickListener;

    public MyDYQListAdapter2(List<FriendDYQDataBean.Data.DData> d_dList) {
            dataList = d_dList;
    }

    /**
     * Can be called after rows are bound, because every handler reads this field when the tap
     * happens, not when the row is bound.
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public MyDYQListAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving it to the RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_dyq_list_layout, parent, false);
        return new MyDYQListAdapter2.ViewHolder(view);
    }

    private FriendDYQDataBean.Data.DData getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyDYQListAdapter2.ViewHolder holder, final int position) {
        if (holder instanceof MyDYQListAdapter2.ViewHolder) {
            // normal item

            FriendDYQDataBean.Data.DData item = getItem(position);

            // zhuanfazheName and zhuanfazheName2 both show the same share member name, in two
            // places of the row.
            holder.zhuanfazheName.setText(item.getShare_member_name());
            holder.neirongTitle.setText(item.getShare_title());
            holder.fabuzheName.setText(item.getShare_original_membername());
            holder.zhuanfazheName2.setText(item.getShare_member_name());
            holder.zhuanfaTime.setText(CommonUtils.getTimeByString(item.getShare_add_time(), 3));

            // The numeric share type becomes a display label: "0" through "4" map to album,
            // activity, forum, video and second-hand, and "7" falls to the default unknown label.
            String type = item.getShare_type();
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
                }
            } catch (Exception e) {
                type = "未知";
            }
            holder.neirongType.setText(type);

            holder.zhuanfaCount.setText(item.getShare_copy_count());
            holder.pinglunCount.setText(item.getShare_comment_count());

            // ImageLoader loads both images asynchronously, so the row appears first and the
            // pictures fill in later.
            ImageLoader.getInstance().displayImage(item.getFace_url(), holder.zhuanfazheIm);
            ImageLoader.getInstance().displayImage(item.getGoods_url(), holder.neirongIm);

            // A recycled holder gets a new listener on every bind, replacing the old one, so each
            // tap reports the position from the latest bind.
            holder.touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(view, position);
                    }
                }
            });

            holder.zhuanfaTouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onZhuanfaClicked(view, position);
                    }
                }
            });

            holder.pinglunTouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onPinglunClicked(view, position);
                    }
                }
            });

            holder.zhuanfazheIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserImClicked(view, position);
                    }
                }
            });

            holder.deleteIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onDeleteClicked(view, position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The RecyclerView only sees changes to the caller's list after it is told through one of
        // the notify methods.
        return dataList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView zhuanfazheName;
        private TextView neirongTitle;
        private TextView fabuzheName;
        private TextView zhuanfazheName2;
        private TextView zhuanfaTime;
        private TextView neirongType;
        private TextView zhuanfaCount;
        private TextView pinglunCount;

        private ImageView zhuanfazheIm;
        private ImageView neirongIm;

        /**
         * These three layouts are tap areas for the whole row, forwarding and comments.
         */
        private LinearLayout touch, zhuanfaTouch, pinglunTouch;
        private ImageView deleteIm;

        public ViewHolder(final View view) {
            super(view);

            zhuanfazheName = view.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_name);
            neirongTitle = view.findViewById(R.id.chat_dyq_home_list_neirong_title);
            fabuzheName = view.findViewById(R.id.chat_dyq_home_list_fabuzhe_name);
            zhuanfazheName2 = view.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_name2);
            zhuanfaTime = view.findViewById(R.id.chat_dyq_home_list_zhuanfa_time);
            neirongType = view.findViewById(R.id.chat_dyq_home_list_neirong_type);
            zhuanfaCount = view.findViewById(R.id.chat_dyq_home_list_zhuanfa_count);
            pinglunCount = view.findViewById(R.id.chat_dyq_home_list_pinglun_count);

            zhuanfazheIm = view.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_im);
            neirongIm = view.findViewById(R.id.chat_dyq_home_list_neirong_im);

            touch = view.findViewById(R.id.chat_dyq_home_list_touch);
            zhuanfaTouch = view.findViewById(R.id.chat_dyq_home_list_zhuanfa_touch);
            pinglunTouch = view.findViewById(R.id.chat_dyq_home_list_pinglun_touch);

            // The delete icon's id comes from the item_my_dyq layout, while the other views use
            // chat_dyq_home_list ids.
            deleteIm = view.findViewById(R.id.item_my_dyq_layout_delete);
        }
    }

    /**
     * Each callback gets the tapped view and the position from the last bind; implementers look up
     * the record in the same list the adapter holds.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int pos);

        void onZhuanfaClicked(View view, int pos);

        void onPinglunClicked(View view, int pos);

        void onUserImClicked(View view, int pos);

        void onDeleteClicked(View view, int pos);
    }
}
