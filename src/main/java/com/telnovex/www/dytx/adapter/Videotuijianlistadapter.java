/*
 * Feeds Dataitem records to a RecyclerView and reports row taps. ViewHolder resolves the child
 * views once when a row is created. Each bind then fills in the play count, title, publisher name,
 * publish time, cover image and avatar. A tap passes the tapped view and its bound position to the
 * optional TuijinaOnclickItem given through the setter.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Videotuijianlistadapter extends RecyclerView.Adapter<Videotuijianlistadapter.ViewHolder>{
    private List<Dataitem> items;
    private Context context;
    /**
     * Holds only the most recently inflated row.
     */
    private View view;
    private Videotuijianlistadapter.TuijinaOnclickItem tuijinaOnclickItem;
    public Videotuijianlistadapter(List<Dataitem> items, Context context) {
        this.items = items;
        this.context = context;
    }



    @Override
    public Videotuijianlistadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the context passed to the constructor.
        view=LayoutInflater.from(parent.getContext()).inflate(R.layout.video_wp_adapter,parent,false);
        Videotuijianlistadapter.ViewHolder holder=new Videotuijianlistadapter.ViewHolder(view);
        return holder;
    }

    public void setTuijinaOnclickItem(Videotuijianlistadapter.TuijinaOnclickItem tuijinaOnclickItem) {
        this.tuijinaOnclickItem = tuijinaOnclickItem;
    }

    @Override
    public void onBindViewHolder(Videotuijianlistadapter.ViewHolder holder, final int position) {
        holder.textyuedu.setText("播放："+items.get(position).getViewnum());
        holder.textView01.setText(items.get(position).getTitle());
        holder.textname.setText(items.get(position).getArticle_name());
        // Converts seconds to milliseconds by appending "000". For example, "1500000000" becomes
        // 1500000000000.
        String time=items.get(position).getDateline()+"000";
        Long timeint = Long.valueOf(time);
        Date data=new Date(timeint);
        SimpleDateFormat sim=new SimpleDateFormat("MM-dd HH:mm:ss");
        String timetrue=sim.format(data);
        holder.textshijian.setText(timetrue);
        // The picture and avatar URLs go to ImageLoader exactly as stored, with no empty check or
        // placeholder here.
        ImageLoader.getInstance().displayImage(items.get(position).getPic(), holder.imagefengmian);
        ImageLoader.getInstance().displayImage(items.get(position).getArticle_userimg(),holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so taps before setTuijinaOnclickItem is called do
                // nothing.
                if (tuijinaOnclickItem!=null){
                    // Reports the position captured at this bind.
                    tuijinaOnclickItem.tuijianonclick(v,position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

   static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView imagefengmian;
        private TextView textView01;
        private TextView textyuedu, textname,textshijian;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.fabuzhetouxiang);
            imagefengmian = (ImageView) itemView.findViewById(R.id.videolistimage1);
            textView01 = (TextView) itemView.findViewById(R.id.pinglunguodebiaoti);
            textyuedu = (TextView) itemView.findViewById(R.id.pinglunguode_yueduliang);
            textshijian=(TextView)itemView.findViewById(R.id.pinglunguo_shijian);
            textname= (TextView) itemView.findViewById(R.id.fabuzhename);
        }
    }
    /**
     * The callback that receives tapped rows. Register it through setTuijinaOnclickItem.
     */
    public interface TuijinaOnclickItem{
        void tuijianonclick(View v, int position);
    }
}
