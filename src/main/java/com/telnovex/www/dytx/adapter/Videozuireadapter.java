/*
 * Shows VideozuireItem records in reusable list rows. Each row has a cover image, the title with a
 * fixed suffix, the duration text, the uploader name, the view count followed by "次", and a tag
 * badge. A Viewholder kept in the row's tag caches the child views together with the badge's
 * original background. Every bind resets the badge state before applying this item's tag, so
 * recycled rows never carry over another item's badge. An empty picture string shows a grey colour
 * instead of a loaded image.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.VideozuireItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Videozuireadapter extends BaseAdapter {
    private List<VideozuireItem> items;
    private Context context;
    public Videozuireadapter(List<VideozuireItem> items, Context context) {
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
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.video_fragment_adapter,parent,false);
            viewholder=new Viewholder();
            viewholder.video_bofangshu= (TextView) convertView.findViewById(R.id.video_bofangshu);
            viewholder.imageView= (ImageView) convertView.findViewById(R.id.videolistimage);
            viewholder.textView01= (TextView) convertView.findViewById(R.id.pic_text);
            viewholder.biaoqian= (TextView) convertView.findViewById(R.id.biaoqian);
            // The badge's layout background is captured once at inflation, so it can be restored
            // whenever "自制" has replaced it.
            viewholder.biaoqianBackground=viewholder.biaoqian.getBackground();
            viewholder.longtime= (TextView) convertView.findViewById(R.id.longtime);
            viewholder.video_name= (TextView) convertView.findViewById(R.id.video_name);
            convertView.setTag(viewholder);
        }else {
            viewholder= (Viewholder) convertView.getTag();
        }
        viewholder.textView01.setText(items.get(position).getTitle()+"  在线观看");
        viewholder.longtime.setText(items.get(position).getArticle_changtime());
        viewholder.video_name.setText(items.get(position).getArticle_username());
        viewholder.video_bofangshu.setText(items.get(position).getViewnum()+"次");
        // Restores visibility and the default background on every bind, because this recycled row
        // may have been hidden or given the yellow background.
        viewholder.biaoqian.setVisibility(View.VISIBLE);
        viewholder.biaoqian.setBackground(viewholder.biaoqianBackground);
        // "高清" keeps the default background and "自制" switches to the yellow drawable. A null tag
        // or any other value hides the badge but keeps its space, since INVISIBLE is used rather
        // than GONE.
        if (items.get(position).getArticle_biaoqian()!=null){
            if (items.get(position).getArticle_biaoqian().equals("高清")){
                viewholder.biaoqian.setText("高清");
            }else if (items.get(position).getArticle_biaoqian().equals("自制")){
                viewholder.biaoqian.setText("自制");
                Drawable drawable = context.getResources().getDrawable(R.drawable.video_biaoqian_yellow);
                viewholder.biaoqian.setBackground(drawable);
            }else {
                viewholder.biaoqian.setVisibility(View.INVISIBLE);
            }
        }else {
           viewholder.biaoqian.setVisibility(View.INVISIBLE);
        }
        // getPic is called without a null check and compared only against the empty string.
        if (!items.get(position).getPic().equals("")){

            ImageLoader.getInstance().displayImage(items.get(position).getPic(),viewholder.imageView);

        }else {
            // Cancels any pending load for this recycled ImageView so that a late load cannot
            // replace the grey fill.
            ImageLoader.getInstance().cancelDisplayTask(viewholder.imageView);
            viewholder.imageView.setImageResource(R.color.Grey_600);
        }
        return convertView;
    }

    class  Viewholder{
        public ImageView imageView;
        private TextView textView01;
        private TextView video_bofangshu;
        private TextView biaoqian;
        /**
         * The badge's default background from the layout, reapplied on each bind.
         */
        private Drawable biaoqianBackground;
        private TextView longtime;
        private TextView video_name;
    }
}
