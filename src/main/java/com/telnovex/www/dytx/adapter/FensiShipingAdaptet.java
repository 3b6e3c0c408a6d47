/*
 * Binds a member's video list to tiles that show a cover image and a title; tapping a cover opens
 * VideoPlayerActivity with that video's ids.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.VideoPlayerActivity;
import com.telnovex.www.dytx.beans.Videodatabean.Fensivideobean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 粉丝视频列表
 */

public class FensiShipingAdaptet extends RecyclerView.Adapter<FensiShipingAdaptet.ViewHolderShipingliebiao > {

    private Context context;
    private List<Fensivideobean> fensivideobeanList;

    public FensiShipingAdaptet(List<Fensivideobean> fensivideobeanList, Context context) {
        this.fensivideobeanList = fensivideobeanList;
        this.context = context;
    }

    @Override
    public ViewHolderShipingliebiao onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context, not the parent's.
        View view = LayoutInflater.from(this.context).inflate(R.layout.video_guanzhu_shiping,parent,false);
        ViewHolderShipingliebiao viewHolderShipingliebiao = new ViewHolderShipingliebiao(view);
        return viewHolderShipingliebiao;
    }

    @Override
    public void onBindViewHolder(ViewHolderShipingliebiao holder, final int position) {

        // An empty pic string shows the default drawable; any other value is handed to ImageLoader
        // as the image address.
        if (fensivideobeanList.get(position).getPic().equals("")){
            holder.fengmain.setImageResource(R.drawable.diaoyou);
        }else {
            ImageLoader.getInstance().displayImage(fensivideobeanList.get(position).getPic(),holder.fengmain);
        }

        holder.biaoti.setText(fensivideobeanList.get(position).getTitle());
        holder.fengmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // Aid is sent as an int parsed from the bean's string, so a non-numeric aid throws
                // NumberFormatException when the cover is tapped; catid is passed as given.
                intent.putExtra("Aid", Integer.parseInt(fensivideobeanList.get(position).getAid()));
                intent.putExtra("catid", fensivideobeanList.get(position).getCatid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an item's id changes whenever items shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list is read on each call and must be non-null.
        return fensivideobeanList.size();
    }

    class ViewHolderShipingliebiao extends RecyclerView.ViewHolder{
        public ImageView fengmain;
        public TextView biaoti;
        public ViewHolderShipingliebiao  (View itemView) {
            super(itemView);
            fengmain = (ImageView) itemView.findViewById(R.id.guanzhu_shiping_fongmain);
            biaoti = (TextView) itemView.findViewById(R.id.guanzhu_shiping_biaoti);
        }
    }

}
