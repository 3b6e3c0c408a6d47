/*
 * Turns a list of FriendDYQDataBean.Data day groups into rows. Each row shows the day text and a
 * nested single-column list that MyDYQListAdapter2 fills with that day's posts. The list is held
 * by reference, so appends by its owner show up after notifyDataSetChanged. A delete click in a
 * nested list is forwarded to MyDYQActivity.instance.handler as message what = 0, carrying both
 * positions.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;

public class MyDYQListAdapter extends RecyclerView.Adapter<MyDYQListAdapter.ViewHolder> {
    private Context context;
    private String Tag = "ChatSearchFriendsAd";
    private List<FriendDYQDataBean.Data> dataList;
    private ItemClickListener itemClickListener;


    public MyDYQListAdapter(List<FriendDYQDataBean.Data> dataList, Context context) {
        // Stored by reference, not copied. It must be non-null, since getItemCount calls size on
        // it.
        this.dataList = dataList;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_dyq_list_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No bounds check; RecyclerView only asks for positions below getItemCount.
     */
    private FriendDYQDataBean.Data getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final FriendDYQDataBean.Data data = getItem(position);
            holder.dayTv.setText(data.getDay());
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // drops the previous day's nested list entirely.
            final MyDYQListAdapter2 adapter2 = new MyDYQListAdapter2(data.getData());
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            holder.recyclerView.setAdapter(adapter2);
            adapter2.setItemClickListener(new MyDYQListAdapter2.ItemClickListener() {
                // Only onDeleteClicked does anything; the other callbacks of MyDYQListAdapter2 are
                // left empty.
                @Override
                public void onItemClicked(View view, int position) {
                }

                @Override
                public void onZhuanfaClicked(View view, int position) {
                }

                @Override
                public void onPinglunClicked(View view, int position) {
                }

                @Override
                public void onUserImClicked(View view, int position) {

                }

                // position is the day row and position2 is the post within it. This posts
                // what = 0 with both positions to the activity's handler.
                @Override
                public void onDeleteClicked(View view, int position2) {
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos1", position);
                    bundle.putInt("pos2", position2);
                    message.setData(bundle);
                    // Needs MyDYQActivity to have run onCreate so that instance is set.
                    // sendMessage queues the message for handleMessage on the main thread.
                    MyDYQActivity.instance.handler.sendMessage(message);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the day label and nested list once per inflated row, so later binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dayTv;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            dayTv = (TextView) itemView.findViewById(R.id.item_friend_dyq_day);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_friend_dyq_recycler_view);
        }
    }


    //接口
    public interface ItemClickListener {
        /**
         * Callbacks for this adapter's own rows, set through setItemClickListener. They differ
         * from MyDYQListAdapter2.ItemClickListener, which also has onDeleteClicked.
         */
        void onItemClicked(View v, int position);

        void onPinglunClicked(View v, int position);

        void onZhuanfaClicked(View v, int position);

        void onUserImClicked(View v, int position);


    }
}
