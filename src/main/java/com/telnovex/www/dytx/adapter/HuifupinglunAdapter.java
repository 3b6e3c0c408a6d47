/*
 * Lists replies to a comment, each row showing who replied, whom they replied to followed by a
 * colon, and the reply text. Row clicks go to an optional callback set through setOnItemOnclick.
 * That callback is read at click time, so it may be set before or after rows exist, and with no
 * callback set a click does nothing.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.Plhuifubean;

import java.util.List;

public class HuifupinglunAdapter extends RecyclerView.Adapter<HuifupinglunAdapter.MyViewHolse> {

    private List<Plhuifubean> plhuifubeanList;
    private Context cxt;
    private OnItemOnclick onItemOnclick;

    public HuifupinglunAdapter(Context cxt, List<Plhuifubean> plhuifubeanList) {
        this.cxt = cxt;
        this.plhuifubeanList = plhuifubeanList;
    }

    @Override
    public int getItemCount() {
        return plhuifubeanList.size();
    }

    public void setOnItemOnclick(OnItemOnclick onItemOnclick) {
        this.onItemOnclick = onItemOnclick;
    }

    @Override
    public MyViewHolse onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(cxt).inflate(R.layout.plhuifu_item,parent,false);
        return new MyViewHolse(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolse holder, int position) {
        holder.fabuname.setText(plhuifubeanList.get(position).getMember_name());
        // The colon is appended here, so a null reply target name shows as the text null followed
        // by a colon.
        holder.beipinglunname.setText(plhuifubeanList.get(position).getReply_replyname()+":");
        holder.pinglunneirong.setText(plhuifubeanList.get(position).getReply_content());
    }

    /**
     * Non-static so that each holder can read the adapter's current onItemOnclick field when it is
     * clicked.
     */
    class MyViewHolse extends RecyclerView.ViewHolder {

        private final TextView fabuname;
        private final TextView beipinglunname;
        private final TextView pinglunneirong;

        public MyViewHolse(View itemView) {
            super(itemView);
            fabuname = (TextView) itemView.findViewById(R.id.fabuname);
            beipinglunname = (TextView) itemView.findViewById(R.id.beipinglunname);
            pinglunneirong = (TextView) itemView.findViewById(R.id.pinglunneirong);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemOnclick != null){
                        // getPosition gives the row's position at the moment of the click, not
                        // when the holder was built.
                        onItemOnclick.onItemOnclicklisner(v,getPosition());
                    }
                }
            });

        }
    }

    /**
     * Implemented by the owning screen to react to a tapped reply. It receives the row view and
     * its position.
     */
    public interface OnItemOnclick{
        void onItemOnclicklisner(View v, int position);
    }
}
