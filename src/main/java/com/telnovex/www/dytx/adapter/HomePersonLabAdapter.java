/*
 * Shows a user's tag list as rows, each row a single text view holding one tag's name. The adapter
 * keeps the caller's list object itself, so changes made to that list appear only after the
 * adapter is notified.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;

import java.util.List;

public class HomePersonLabAdapter extends RecyclerView.Adapter<HomePersonLabAdapter.MyViewHolser>{

    private Context cxt;
    private List<PersonalInfoBean.PersonalInfoData.UserTag> labList;

    public HomePersonLabAdapter(Context cxt, List<PersonalInfoBean.PersonalInfoData.UserTag> shangbeens) {
        this.cxt = cxt;
        this.labList=shangbeens;
    }

    @Override
    public MyViewHolser onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(cxt).inflate(R.layout.item_home_person_lab_layout,parent,false);
        return new MyViewHolser(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolser holder, int position) {
        try {
            // Any exception while reading the tag or setting its text is swallowed, and the row
            // keeps whatever text it already had.
            holder.lab.setText(labList.get(position).getMtag_name());
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in, so a null list throws here.
        return labList.size();
    }

    static class MyViewHolser extends RecyclerView.ViewHolder {

        private final TextView lab;
        public MyViewHolser(View itemView) {
            super(itemView);
            lab = (TextView) itemView.findViewById(R.id.home_personal_lab_layout);
        }
    }
}
