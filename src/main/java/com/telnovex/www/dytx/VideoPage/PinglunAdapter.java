/*
 * Binds a list of Pingllist comment items into RecyclerView rows. Each row shows the reply count,
 * floor number, text, a formatted time, the like count and icon, and the poster's avatar. Tapping
 * the label opens HuifuActivity with that comment's fields. Tapping the like icon passes the
 * position and the like-count view to the caller's Onclicklister, so the caller handles the like
 * and updates the count.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.Pingllist;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Describe: 视频的评论adapter
 */

public class PinglunAdapter extends RecyclerView.Adapter<PinglunAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount reads its current size, so the caller changes
     * this list and notifies the adapter.
     */
    private List<Pingllist> pingllists;
    private Context context;
    private Onclicklister onclicklister;
    private Activity activity;

    /**
     * context is used for inflation and for starting HuifuActivity; activity is stored but not
     * read in this adapter.
     */
    public PinglunAdapter(List<Pingllist> pingllists, Context context, Activity activity, Onclicklister onclicklister) {
        this.pingllists = pingllists;
        this.context = context;
        this.onclicklister = onclicklister;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pinglunliebiao_adapter, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.huifushulaing.setText(String.valueOf(pingllists.get(position).getPinlreyth()));
        // The floor number is shown with the 楼 suffix, for example 3 becomes 3楼.
        holder.pinglun_louceng.setText(pingllists.get(position).getLoceng() + "楼");
        holder.pinglun_neirong.setText(pingllists.get(position).getPcontent());

        // ptime is in seconds; appending "000" turns it into milliseconds for Date, for example
        // "12" becomes 12000 ms. A non-numeric ptime makes Long.parseLong throw during binding.
        Date data = new Date(Long.parseLong(pingllists.get(position).getPtime() + "000"));
        // HH is the 24-hour field. The same string is passed on to
        // HuifuActivity as "time".
        SimpleDateFormat sim = new SimpleDateFormat("MM-dd HH:mm:ss");
        // Final so the click listener below can pass the same formatted text on.
        final String time = sim.format(data);
        holder.pinglun_shijian.setText(time);

        holder.pinglun_dianzannum.setText(String.valueOf(pingllists.get(position).getZansum()));

        // huifuis "0" labels the row as a comment and any other value labels it as a reply; the
        // string must be non-null for equals.
        if (pingllists.get(position).getHuifuis().equals("0")) {
            holder.pinglun_prh.setText("条评论");
        } else {
            holder.pinglun_prh.setText("条回复");
        }

        holder.username.setText(pingllists.get(position).getPusername());
        // Liulanzan 0 shows the xin icon and 1 shows the zan icon; any other value keeps whatever
        // icon the recycled row already had.
        if (pingllists.get(position).getLiulanzan() == 0) {
            holder.pinglun_dianzan.setImageResource(R.drawable.xin);
        } else if (pingllists.get(position).getLiulanzan() == 1) {
            holder.pinglun_dianzan.setImageResource(R.drawable.zan);
        }
        // The avatar loads only when the URL is non-null and non-empty; otherwise the recycled row
        // keeps its previous image.
        if(pingllists.get(position).getUserimg()!=null && !pingllists.get(position).getUserimg().equals( "")){
            ImageLoader.getInstance().displayImage(pingllists.get(position).getUserimg(),holder.touxiang);
        }

        holder.pinglun_prh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuifuActivity.class);
                // HuifuActivity gets the comment's ids, poster, avatar and content, plus the
                // already formatted time string.
                intent.putExtra("id",pingllists.get(position).getId());
                intent.putExtra("pid",pingllists.get(position).getPid());
                intent.putExtra("puserid",pingllists.get(position).getPuserid());
                intent.putExtra("uname",pingllists.get(position).getPusername());
                intent.putExtra("time",time);
                intent.putExtra("uimage",pingllists.get(position).getUserimg());
                intent.putExtra("content",pingllists.get(position).getPcontent());
                context.startActivity(intent);
            }
        });
        holder.pinglun_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclicklister != null) {
                    // Passes the position captured at bind time and the like-count TextView, so
                    // the callback can update the number in place; nothing happens when no
                    // listener was given.
                    onclicklister.onclick(v, position, holder.pinglun_dianzannum);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return pingllists.size();
    }

    /**
     * Callback for like taps; rootView is the row's like-count TextView, not the row itself.
     */
    public interface Onclicklister {
        public void onclick(View view, int postion, View rootView);
    }

    /**
     * Looks up each row's views once at inflation so that onBindViewHolder only sets their
     * content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView touxiang, pinglun_dianzan;
        private final TextView username, pinglun_neirong, pinglun_louceng, pinglun_shijian, pinglun_prh, pinglun_dianzannum, huifushulaing;

        public ViewHolder(View itemView) {
            super(itemView);
            touxiang = (ImageView) itemView.findViewById(R.id.pinglun_touxiang);
            username = (TextView) itemView.findViewById(R.id.pinglun_Username);
            pinglun_louceng = (TextView) itemView.findViewById(R.id.pinglun_louceng);
            pinglun_neirong = (TextView) itemView.findViewById(R.id.pinglun_neirong);
            pinglun_shijian = (TextView) itemView.findViewById(R.id.pinglun_shijian);
            pinglun_prh = (TextView) itemView.findViewById(R.id.pinglun_prh);
            pinglun_dianzan = (ImageView) itemView.findViewById(R.id.pinglun_dianzan);
            pinglun_dianzannum = (TextView) itemView.findViewById(R.id.pinglun_dianzannum);
            huifushulaing = (TextView) itemView.findViewById(R.id.huifushulaing);
        }
    }
}
