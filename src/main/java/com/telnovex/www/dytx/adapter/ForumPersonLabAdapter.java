/*
 * Shows each tag from a forum detail's tag list as one text label per row.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.forumbean.ForumDetailBean;

import java.util.List;

/**
 * 首页跳转个人页面用户标签
 */

public class ForumPersonLabAdapter extends RecyclerView.Adapter<ForumPersonLabAdapter.MyViewHolser> {
    private Context cxt;
    private List<ForumDetailBean.ForumDetailData.ForumDetailTagList> labList;

    public ForumPersonLabAdapter(Context cxt, List<ForumDetailBean.ForumDetailData.ForumDetailTagList> s) {
        this.cxt = cxt;
        this.labList = s;
    }

    @Override
    public MyViewHolser onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(cxt).inflate(R.layout.item_home_person_lab_layout, parent, false);
        return new MyViewHolser(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolser holder, int position) {
        // Any exception while reading the item, such as a null entry, is caught and ignored,
        // leaving the label with whatever text it had before.
        try {
            holder.lab.setText(labList.get(position).mtagname);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // This call has no try block, so a null list throws here.
        return labList.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class MyViewHolser extends RecyclerView.ViewHolder {
        private final TextView lab;

        public MyViewHolser(View itemView) {
            super(itemView);
            this.lab = (TextView) itemView.findViewById(R.id.home_personal_lab_layout);
        }
    }
}
