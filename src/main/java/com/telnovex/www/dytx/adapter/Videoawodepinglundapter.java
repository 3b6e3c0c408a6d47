/*
 * Binds a read-only list of videos, each row showing a cover, the uploader's avatar and name, a
 * time, a view count and a comment count. It inflates a row layout once, keeps its views in a
 * Viewholder tag, and rebinds every field from the Dataitem at that position on each getView call.
 * Unlike the upload list it has no action buttons, and it formats the time without seconds.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Videoawodepinglundapter extends BaseAdapter {
    private List<Dataitem> items;
    private Context context;
    public Videoawodepinglundapter(List<Dataitem> items, Context context) {
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // Inflating only when convertView is null lets rows that scrolled off screen be reused
        // with their cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_wp_adapter, parent, false);
            viewholder = new Viewholder();
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.videolistimage1);
            viewholder.imagetouxiang = (ImageView) convertView.findViewById(R.id.fabuzhetouxiang);
            viewholder.biaoti =(TextView) convertView.findViewById(R.id.pinglunguodebiaoti);
            viewholder.username = (TextView) convertView.findViewById(R.id.fabuzhename);
            viewholder.uptime = (TextView) convertView.findViewById(R.id.pinglunguo_shijian);
            viewholder.yuedu = (TextView) convertView.findViewById(R.id.pinglunguode_yueduliang);
            viewholder.pinglun = (TextView) convertView.findViewById(R.id.pinglunguode_pinglunliang);
            convertView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.biaoti.setText(items.get(position).getTitle());
        // Show the default image when no avatar is set
        if (items.get(position).getArticle_userimg() == null || items.get(position).getArticle_userimg().equals("")) {
            viewholder.imagetouxiang.setImageResource(R.drawable.diaoyou);
        }else {
            ImageLoader.getInstance().displayImage(items.get(position).getArticle_userimg(), viewholder.imagetouxiang);
        }

        // A null cover URL and an empty one both show the same default drawable that the avatar
        // uses.
        if (items.get(position).getPic() == null || items.get(position).getPic().equals("")) {
            viewholder.imageView.setImageResource(R.drawable.diaoyou);
        }else {
            ImageLoader.getInstance().displayImage(items.get(position).getPic(), viewholder.imageView);
        }
        viewholder.biaoti.setText(items.get(position).getTitle());
        viewholder.username.setText(items.get(position).getArticle_name());
        // The dateline is given in seconds
        Date data = new Date(Long.parseLong(items.get(position).getDateline() + "000"));
        // Month, day, hour and minute only, in the default time zone.
        SimpleDateFormat sim = new SimpleDateFormat("MM-dd HH:mm");
        String time = sim.format(data);
        viewholder.uptime.setText(time);
        viewholder.yuedu.setText("阅读:"+items.get(position).getViewnum());
        // Clearing the text when no count is present stops a recycled row from showing a stale
        // number.
        if (items.get(position).getPinlcount() != null && !items.get(position).getPinlcount().equals("")) {
            viewholder.pinglun.setText(" 评论:" + items.get(position).getPinlcount());
        }else {
            viewholder.pinglun.setText("");
        }
        return convertView;
    }
    /**
     * Cached child views for one row, stored as that row's tag.
     */
    class Viewholder {
        public  ImageView imageView;
        public ImageView imagetouxiang;
        public TextView biaoti;
        public TextView username;
        public TextView uptime;
        public TextView yuedu;
        public TextView pinglun;
    }
}
