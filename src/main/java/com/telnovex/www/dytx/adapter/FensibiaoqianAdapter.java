/*
 * Binds a member's tag beans to text rows, showing each tag's mtag_name on a fixed background
 * drawable.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.MemberBiaoqianBean;

import java.util.List;

/**
 * 粉丝标签
 */

public class FensibiaoqianAdapter extends RecyclerView.Adapter<FensibiaoqianAdapter.BiaoqianView > {

    /**
     * Overwritten on every onCreateViewHolder call, so it holds only the last row inflated.
     */
    private View view;

    private Context context;
    private List<MemberBiaoqianBean> biaoqians;

    public FensibiaoqianAdapter(Context context, List<MemberBiaoqianBean> biaoqians) {
        this.context = context;
        this.biaoqians = biaoqians;
    }

    @Override
    public BiaoqianView onCreateViewHolder(ViewGroup parent, int viewType) {


        view = LayoutInflater.from(context).inflate(R.layout.video_guanzhu_biaoqiao,parent,false);

        BiaoqianView biaoqianView = new BiaoqianView (view);

        return biaoqianView;
    }

    @Override
    public void onBindViewHolder(BiaoqianView holder, int position) {
        // The background is set on every bind, so each recycled row gets the same drawable
        // whatever it showed before.
        holder.biaoqian.setBackgroundResource(R.drawable.biaoqian_backgruop_layout);
        holder.biaoqian.setText(biaoqians.get(position).getMtag_name());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items move.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list comes from the constructor unchecked and must be non-null here.
        return biaoqians.size();
    }

    class BiaoqianView extends RecyclerView.ViewHolder{
        public TextView biaoqian;
        public BiaoqianView(View itemView) {
            super(itemView);
            biaoqian = (TextView) itemView.findViewById(R.id.guan_shi_biao);
        }
    }
}
