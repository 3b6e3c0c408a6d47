/*
 * Feeds a RecyclerView of videos, each item showing a cover image, a time string and the title
 * with a suffix. onCreateViewHolder inflates the item layout and looks up its views once in
 * MyViewholder. onBindViewHolder fills them from the Dataitem at that position and wires the item
 * click. Clicks go to the HengxiangItem callback set through setHengxiangItem; it is read only
 * when a click happens, so it can be set at any time.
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

import java.util.List;

public class Videohengxiangadapter extends RecyclerView.Adapter {
    private List<Dataitem> items;
    private Context context;
    /**
     * Optional; while it is null, item clicks do nothing.
     */
    private HengxiangItem hengxiangItem;

    public void setHengxiangItem(HengxiangItem hengxiangItem) {
        this.hengxiangItem = hengxiangItem;
    }

    public Videohengxiangadapter(List<Dataitem> items, Context context){
        this.items = items;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_lishi_hengxiang_adapter, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyViewholder)holder).textView01.setText(items.get(position).getArticle_changtime());
        ((MyViewholder)holder).textView.setText(items.get(position).getTitle() + "  在线播放");
        // The cover URL goes straight to the image loader with no empty or null check.
        ImageLoader.getInstance().displayImage(items.get(position).getPic(),((MyViewholder)holder).imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hengxiangItem!=null){
                    // Passes the position captured at bind time, not a fresh adapter position.
                    hengxiangItem.hengxiagn(v, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
 class MyViewholder extends RecyclerView.ViewHolder{
     public  ImageView imageView;
     private TextView textView01;
     private TextView textView;
     public MyViewholder(View itemView) {
         super(itemView);
         imageView = (ImageView) itemView.findViewById(R.id.videolistimage1);
         textView01 = (TextView) itemView.findViewById(R.id.longtime1);
         textView = (TextView) itemView.findViewById(R.id.pic_text1);
     }
 }

    /**
     * Callback that receives the clicked item view and its bound position.
     */
    public interface HengxiangItem {
        public void hengxiagn(View view, int position);
    }
}
