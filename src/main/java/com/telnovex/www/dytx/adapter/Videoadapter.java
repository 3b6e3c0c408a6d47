/*
 * Binds a video list in which each row shows a cover, the uploader's avatar, a tag badge, a name,
 * a play count, a time string, a title and a "new" marker. Rows are inflated once and their views
 * are kept in a Viewholder tag. Every getView call rebinds all fields from the Dataitem at that
 * position, and it resets the badge and marker state because views are recycled.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Videoadapter extends BaseAdapter {
    private List<Dataitem> items;
    private Context context;

    public Videoadapter(List<Dataitem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Logs the list size at error level each time the count is requested.
        Log.e("info", "---------sss----------------->" + items.size());
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_fragment_adapter, parent, false);
            viewholder = new Viewholder();
            viewholder.imagetouxiagn = (ImageView) convertView.findViewById(R.id.image_yonghutouxiang);
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.videolistimage);
            viewholder.button = (TextView) convertView.findViewById(R.id.biaoqian);
            // The badge's layout background is saved here so the "高清" case can restore it after a
            // recycled row showed the yellow one.
            viewholder.defaultBackground = viewholder.button.getBackground();
            viewholder.textView = (TextView) convertView.findViewById(R.id.longtime);
            viewholder.textView01 = (TextView) convertView.findViewById(R.id.pic_text);
            viewholder.video_name = (TextView) convertView.findViewById(R.id.video_name);
            viewholder.video_bofangshu = (TextView) convertView.findViewById(R.id.video_bofangshu);
            viewholder.new_biaozhi = (TextView) convertView.findViewById(R.id.new_biaozhi);
            convertView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // Only the two known tags show the badge; any other value hides it with INVISIBLE, which
        // keeps its space in the row.
        if (items.get(position).getArticle_biaoqian().equals("高清")) {
            viewholder.button.setText("高清");
            viewholder.button.setVisibility(View.VISIBLE);
            viewholder.button.setBackground(viewholder.defaultBackground);
        }else if (items.get(position).getArticle_biaoqian().equals("自制")){
            viewholder.button.setText("自制");
            viewholder.button.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.video_biaoqian_yellow);
            viewholder.button.setBackground(drawable);
        }else {
            viewholder.button.setVisibility(View.INVISIBLE);
        }
        viewholder.video_name.setText(items.get(position).getArticle_name());
        // Appends a suffix after the view number.
        viewholder.video_bofangshu.setText(items.get(position).getViewnum() + "次");
        viewholder.textView.setText(items.get(position).getArticle_changtime());
        viewholder.textView01.setText(items.get(position).getTitle());
            // Only an empty string selects the placeholder here; any other value goes to the image
            // loader.
            if (items.get(position).getPic().equals("")) {
                viewholder.imageView.setImageResource(R.drawable.load_before_chang);
            }else {
                ImageLoader.getInstance().displayImage(items.get(position).getPic(), viewholder.imageView);
            }
        // A null avatar and an empty one both fall back to the default image.
        if(items.get(position).getArticle_userimg() != null) {
            if (items.get(position).getArticle_userimg().equals("")) {
                viewholder.imagetouxiagn.setImageResource(R.drawable.diaoyou);
            }else {
                ImageLoader.getInstance().displayImage(items.get(position).getArticle_userimg(), viewholder.imagetouxiagn);
            }
        }else {
            viewholder.imagetouxiagn.setImageResource(R.drawable.diaoyou);
        }
            // Mark videos published within the last three days as new
            long time = System.currentTimeMillis();
            String dd = items.get(position).getDateline();
            String dateline = dd +"000";
            // Appending three zeros turns seconds into milliseconds, so "1000" becomes 1000000.
            long timelast = Long.parseLong(dateline);
            // The window is 1000*60*60*24*3 = 259,200,000 ms, which fits in an int. A video 2 days
            // old differs by 172,800,000 ms and gets the marker; one 4 days old does not. A
            // dateline in the future gives a negative difference and also shows it.
            if (time - timelast < 1000 * 60*60*24*3) {
                viewholder.new_biaozhi.setVisibility(View.VISIBLE);
            }else {
                // GONE, not INVISIBLE, so the marker takes no space on older rows.
                viewholder.new_biaozhi.setVisibility(View.GONE);
            }
        return convertView;
    }

    /**
     * Holds one row's views plus the badge's original background, captured at inflation.
     */
    class Viewholder {
        public ImageView imageView;
        public TextView button;
        public TextView textView;
        public TextView textView01;
        public  ImageView imagetouxiagn;
        public TextView video_name;
        public TextView video_bofangshu;
        public TextView new_biaozhi;
        public Drawable defaultBackground;
    }
}
