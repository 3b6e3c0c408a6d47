/*
 * Drives the outer list of the feed, where each normal row shows one day group's label and hosts a
 * nested RecyclerView whose FriendDYQListAdapter2 renders that day's share records. Optional
 * header and footer views take the first and last positions, so getItemCount, getItemViewType and
 * onBindViewHolder must agree on the shift the header adds before dataList is indexed. Taps inside
 * a nested row come back through FriendDYQListAdapter2.ItemClickListener. An item tap opens a
 * detail screen chosen by share_type, and a zhuanfa tap is posted as a Message to
 * FriendDYQActivity's handler with the day index and the index inside that day.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.activity.activity.ActivityDetailActivity;
import com.telnovex.www.dytx.activity.forum.ForumDetailActivity;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumDetailActivity;
import com.telnovex.www.dytx.secondhand.SecondhandGoodsShowSellActivity;

import java.util.List;

public class FriendDYQListAdapter extends RecyclerView.Adapter<FriendDYQListAdapter.ViewHolder> {

    /**
     * Log tag for the click messages written below.
     */
    private String Tag = "ChatSearchFriendsAd";

    /**
     * Read by index and by size(); it must not be null, since getItemCount calls size() on it for
     * every layout pass.
     */
    private List<FriendDYQDataBean.Data> dataList;
    /**
     * Used to build every Intent started from a tap and to create each nested GridLayoutManager.
     */
    private Context context;
    private ItemClickListener itemClickListener;

    public FriendDYQListAdapter(List<FriendDYQDataBean.Data> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * View-type codes returned by getItemViewType and checked again when holders are created and
     * bound.
     */
    public static final int TYPE_HEADER = 0;  //Header项
    public static final int TYPE_FOOTER = 1;  //Footer项
    public static final int TYPE_NORMAL = 2; //普通数据项

    /**
     * A single View instance; every header holder wraps this same view rather than inflating a new
     * one.
     */
    private View mHeaderView;
    private View mFooterView;

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The view is stored before notifying, so RecyclerView sees the extra row at position 0 and
     * shifts the day rows down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * Storing the view first matters here: getItemCount already includes the footer, so
     * getItemCount() - 1 is the footer's own slot; with 3 days and no header the count becomes 4
     * and position 3 is reported as inserted.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, every position is a day row and the edge checks are
        // skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // With header, footer and 3 days the count is 5, so position 0 is the header, 4 is the
        // footer and 1 to 3 are day rows.
        if (mFooterView != null && position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    public interface ItemClickListener {
        void onItemClicked(View view, int europePosition, int asiaPosition);

        void onUserImClicked(View view, int europePosition, int asiaPosition);

        void onZhuanfaClicked(View view, int europePosition, int asiaPosition);

        void onPinglunClicked(View view, int europePosition, int asiaPosition);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;

        // The null checks stop a type code from pointing at a missing view; header and footer
        // holders still run ViewHolder's findViewById calls, which leave dayTv and recyclerView
        // null unless that view holds the same ids.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new ViewHolder(mHeaderView);
        } else if (mFooterView != null && viewType == TYPE_FOOTER) {
            holder = new ViewHolder(mFooterView);
        } else {
            // attachToRoot is false because RecyclerView adds the row itself; passing parent still
            // lets the root's layout params resolve.
            View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_dyq_list_layout, parent, false);
            holder = new ViewHolder(listItemView);
        }


        return holder;
    }


    /**
     * Takes a dataList index, not an adapter position; callers remove the header offset first.
     */
    private FriendDYQDataBean.Data getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only day rows get data; header and footer rows keep whatever content their owner put in
        // them.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ViewHolder) {
                // With a header set, subtracting 1 skips its slot: position 1 maps to dataList index 0.
                final FriendDYQDataBean.Data dayData = getItem(mHeaderView == null ? position : position - 1);
                holder.dayTv.setText(dayData.getDay());


                // A new nested adapter is built on every bind, so a recycled holder drops the
                // previous day's adapter and listener; a GridLayoutManager with span count 1 lays
                // the records out as a single column.
                FriendDYQListAdapter2 friendDYQListAdapter = new FriendDYQListAdapter2(dayData.getData());
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                holder.recyclerView.setAdapter(friendDYQListAdapter);

                // The listener captures this bind's position and dayData, so a later tap resolves
                // against the day shown when the row was bound, and asiaPosition picks the record
                // inside dayData.getData().
                friendDYQListAdapter.setItemClickListener(new FriendDYQListAdapter2.ItemClickListener() {

                    @Override
                    public void onItemClicked(View view, int asiaPosition) {
                        Log.e(Tag, "点击了首页列表的第" + asiaPosition + "个");

                        // share_type selects the screen and share_goods_id is sent as its id under
                        // a key that differs per case; numbers outside 0 to 4 only write a log
                        // line.
                        switch (Integer.parseInt(dayData.getData().get(asiaPosition).getShare_type())) {
                            case 0://相册跳转
                                Intent intentxc = new Intent(context, MyPhotoAlbumDetailActivity.class);
                                intentxc.putExtra("photo_album_id", dayData.getData().get(asiaPosition).getShare_goods_id());
                                intentxc.putExtra("type", 1);
                                // The member id comes from the original publisher of the content,
                                // not from the member who shared it.
                                String id = dayData.getData().get(asiaPosition).getShare_original_memberid();
                                Log.e("DebugUser", "id=" + id);
                                intentxc.putExtra("memberId", id);
                                context.startActivity(intentxc);
                                break;
                            case 1://活动跳转
                                Intent intenthd = new Intent(context, ActivityDetailActivity.class);
                                intenthd.putExtra("activityId", dayData.getData().get(asiaPosition).getShare_goods_id());
                                context.startActivity(intenthd);
                                break;
                            case 2://跳转论坛
                                Intent intentlt = new Intent(context, ForumDetailActivity.class);
                                intentlt.putExtra("forumId", dayData.getData().get(asiaPosition).getShare_goods_id());
                                context.startActivity(intentlt);
                                break;
                            case 3://视频跳转
                                Intent intentsp = new Intent(context, VideoPlayerActivity.class);
                                intentsp.putExtra("Aid", dayData.getData().get(asiaPosition).getShare_goods_id());
                                context.startActivity(intentsp);
                                break;
                            case 4://二手跳转
                                // Only goods_id is taken from the record; the other extras are
                                // fixed, with the two counts set to "0" and the rest empty
                                // strings.
                                Intent intenttj2 = new Intent(context, SecondhandGoodsShowSellActivity.class);
                                intenttj2.putExtra("user_id", "");
                                intenttj2.putExtra("goods_id", dayData.getData().get(asiaPosition).getShare_goods_id());
                                intenttj2.putExtra("goods_name", "");
                                intenttj2.putExtra("goods_time", "");
                                intenttj2.putExtra("goods_msg", "");
                                intenttj2.putExtra("goods_pice", "");
                                intenttj2.putExtra("goods_oldpice", "");
                                intenttj2.putExtra("goods_new", "");
                                intenttj2.putExtra("goods_readcount", "0");
                                intenttj2.putExtra("goods_zancount", "0");
                                intenttj2.putExtra("user_name", "");
                                intenttj2.putExtra("user_sex", "");
                                intenttj2.putExtra("user_url", "");
                                context.startActivity(intenttj2);
                                break;
                            default:
                                Log.e(Tag, "没有定义的数据类型");
                                break;
                        }

                    }

                    @Override
                    public void onUserImClicked(View view, int asiaPosition) {

                    }

                    @Override
                    public void onZhuanfaClicked(View view, int asiaPosition) {
                        // The logged position is the outer adapter position, which includes the
                        // header offset when a header is set.
                        Log.e(Tag, "点击了首页列表的第" + position + "个的转发");

                        //通知FriendDYQActivity处理转发
                        Message message = new Message();
                        // what 0 marks a forward. pos1 is the day index (position - 1 with a
                        // header set) and pos2 the index inside that day.
                        // FriendDYQActivity.instance must be non-null at click time.
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos1", mHeaderView == null ? position : position - 1);//外层列表中被点击的item
                        bundle.putInt("pos2", asiaPosition);
                        message.setData(bundle);
                        // The Message goes through the handler, so FriendDYQActivity deals with it
                        // on that handler's thread rather than inside this click call.
                        FriendDYQActivity.instance.handler.sendMessage(message);
                    }

                    @Override
                    public void onPinglunClicked(View view, int asiaPosition) {
                        Log.e(Tag, "点击了首页列表的第" + position + "个的评论");

                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {

        }


    }


    @Override
    public int getItemCount() {
        // Each extra view adds one slot: with 3 days the count is 3 with neither, 4 with only one
        // of them and 5 with both.
        if (mHeaderView == null && mFooterView == null) {
            return dataList.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return dataList.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return dataList.size() + 1;
        } else {
            return dataList.size() + 2;
        }
    }


    /**
     * One holder class serves all three view types; for day rows both lookups find views in
     * item_friend_dyq_list_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView dayTv;
        private RecyclerView recyclerView;


        public ViewHolder(View itemView) {
            super(itemView);

            // The day label and the nested list are looked up once per holder, and binds reuse
            // them.
            dayTv = (TextView) itemView.findViewById(R.id.item_friend_dyq_day);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_friend_dyq_recycler_view);


        }
    }


}
