/*
 * Binds a list of string-keyed row maps to a RecyclerView feed, with an optional header view at
 * the top and footer view at the bottom. Each row shows a sharer's name and avatar, a content
 * title and image, a publisher name, a time, a type and two counters. getItemCount adds one slot
 * for each extra view that is set, and getItemViewType labels each position as header, footer or
 * normal. onCreateViewHolder returns the stored header or footer view for those types and inflates
 * a row otherwise, while onBindViewHolder fills only normal rows. Taps on a row, its forward area,
 * its comment area and the avatar go to one registered ItemClickListener with the dataList index.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class DYQHomeListAdapter extends RecyclerView.Adapter<DYQHomeListAdapter.ViewHolder>{
    /**
     * Assigned by reference in the constructor. When a header is set, every entry sits one
     * position later in the adapter.
     */
    private List<Map<String, Object>> dataList;
    private String Tag = "ChatSearchFriendsAd";
    /**
     * Optional. Each click handler checks it for null when the click happens, so it can be set
     * before or after rows are bound.
     */
    private ItemClickListener itemClickListener;

    /**
     * Header and footer are single View instances, not inflated per row. onCreateViewHolder wraps
     * the same view each time its type is requested.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * View type codes returned by getItemViewType and received back in onCreateViewHolder as
     * viewType.
     */
    public static final int  TYPE_HEADER = 0;
    public static final int  TYPE_FOOTER = 1;
    public static final int  TYPE_NORMAL = 2;

    /**
     * 返回头部布局
     */
    public View getHeaderView(){
        return mHeaderView;
    }

    /**
     * 设置头部布局
     */
    public void setHeaderView(View headerView){
        // The field is set before notifying because notifyItemInserted makes the RecyclerView
        // query getItemCount and getItemViewType, which must already see the header.
        this.mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * 返回尾部布局
     */
    public View getFooterView(){
        return mFooterView;
    }

    /**
     * 设置尾部布局
     */
    public void setFooterView(View footerView){
        // The field is set first so getItemCount already includes the footer. With 3 data items
        // and no header, the count becomes 4 and position 3 is reported inserted.
        this.mFooterView = footerView;
        notifyItemInserted(getItemCount()-1);
    }

    @Override
    public int getItemViewType(int position){
        // With neither extra view, every position is a normal row and maps straight to dataList.
        if(mHeaderView==null && mFooterView==null){
            return TYPE_NORMAL;
        }
        // With a header, position 0 is the header, and the last position is a footer only when a
        // footer is also set. For 3 items plus both views, position 0 is the header, 1 to 3 are
        // normal and 4 is the footer.
        if(mHeaderView!=null) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (mFooterView != null && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            // Reached only when the footer alone is set, so the last position is the footer. For 3
            // items, positions 0 to 2 are normal and 3 is the footer.
            if (mHeaderView != null && position == 0) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    /**
     * Every position passed to these callbacks is an index into dataList (adapter position minus
     * 1 when a header is set).
     */
    public interface ItemClickListener {
        void onItemClicked(View v, int position);
        void onZhuanfaClicked(View v, int position);
        void onPinglunClicked(View v, int position);
        void onUserImClicked(View v, int position);
    }

    public DYQHomeListAdapter(List<Map<String, Object>> dataLi) {
        this.dataList = dataLi;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the shared views. The ViewHolder constructor looks up row
        // ids in them, but those fields are never written to, since onBindViewHolder binds only
        // normal rows.
        if((mHeaderView!=null && viewType == TYPE_HEADER)){
            return new ViewHolder(mHeaderView);
        }
        if((mFooterView!=null && viewType == TYPE_FOOTER)){
            return new ViewHolder(mFooterView);
        }
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout parameters from the XML are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_dyq_home_list_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    /**
     * Takes a dataList index, not an adapter position, so callers convert the position first.
     */
    private Map<String, Object> getItem(int position){return dataList.get(position);}
    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {
        // The type is recomputed from the position. Header and footer positions fall through the
        // switch with nothing bound.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER:
                break;
            case TYPE_NORMAL:
                if (holder instanceof ViewHolder) {
                    // With a header set, subtracting 1 skips the header row. For example, adapter
                    // position 1 maps to dataList.get(0).
                    final int index = mHeaderView == null ? position : position-1;
                    Map<String, Object> map = getItem(index);
                    // Concatenating with an empty string turns a missing avatar URL into the text
                    // null instead of throwing. The fields below call toString directly, so every
                    // one of those keys must be present and non-null in each row map.
                    String hisurl = "" + map.get("share_his_url");//转发者头像
                    String hisname = map.get("share_his_name").toString();
                    String neirongurl = map.get("neirong_url").toString();
                    String neirongtitle = map.get("neirong_title").toString();
                    String bossname = map.get("share_boss_name").toString();
                    String fenxiangtime = map.get("share_time").toString();
                    String type = map.get("type").toString();
                    String zhuanfacount = map.get("zhuanfa_count").toString();
                    String pingluncount = map.get("pinglun_count").toString();


                    //将数据加载到UI
                    holder.zhuanfazheName.setText(hisname);
                    holder.neirongTitle.setText(neirongtitle);
                    holder.fabuzheName.setText(bossname);
                    holder.zhuanfazheName2.setText(hisname);
                    holder.zhuanfaTime.setText(fenxiangtime);
                    holder.neirongType.setText(type);
                    holder.zhuanfaCount.setText(zhuanfacount);
                    holder.pinglunCount.setText(pingluncount);

                    //使用三方框架加载图像到UI
                    ImageLoader.getInstance().displayImage(hisurl, holder.zhuanfazheIm);
                    ImageLoader.getInstance().displayImage(neirongurl, holder.neirongIm);

                    //列表项事件
                    holder.touch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClicked(v, index);
                            }
                        }
                    });
                    holder.zhuanfaTouch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onZhuanfaClicked(v, index);
                            }
                        }
                    });
                    holder.pinglunTouch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onPinglunClicked(v, index);
                            }
                        }
                    });
                    // The avatar image has its own listener and reports through onUserImClicked
                    // with the same index.
                    holder.zhuanfazheIm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(itemClickListener!=null){
                                itemClickListener.onUserImClicked(view, index);}
                        }
                    });
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count is the dataList size plus one per extra view. For 5 items it is 5, then 6 with
        // either a header or a footer, and 7 with both.
        if(mHeaderView == null && mFooterView == null){
            return dataList.size();
        }else if(mHeaderView ==null && mFooterView != null){
            return dataList.size()+1;
        }else if(mHeaderView != null && mFooterView == null){
            return dataList.size()+1;
        }
        return dataList.size()+2;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. It caches a row's
     * child views once so rebinding does not repeat findViewById.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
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
        private LinearLayout touch;
        private LinearLayout zhuanfaTouch;
        private LinearLayout pinglunTouch;

        /**
         * For a header or footer view these lookups find whatever matching ids that view has. The
         * fields are only read when binding normal rows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            zhuanfazheName = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_name);
            neirongTitle = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_neirong_title);
            fabuzheName = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_fabuzhe_name);
            zhuanfazheName2 = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_name2);
            zhuanfaTime = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_zhuanfa_time);
            neirongType = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_neirong_type);
            zhuanfaCount = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_zhuanfa_count);
            pinglunCount = (TextView)itemView.findViewById(R.id.chat_dyq_home_list_pinglun_count);

            zhuanfazheIm = (ImageView)itemView.findViewById(R.id.chat_dyq_home_list_zhuanfazhe_im);
            neirongIm = (ImageView)itemView.findViewById(R.id.chat_dyq_home_list_neirong_im);
            touch = (LinearLayout)itemView.findViewById(R.id.chat_dyq_home_list_touch);
            zhuanfaTouch = (LinearLayout)itemView.findViewById(R.id.chat_dyq_home_list_zhuanfa_touch);
            pinglunTouch = (LinearLayout)itemView.findViewById(R.id.chat_dyq_home_list_pinglun_touch);
        }

    }

}
