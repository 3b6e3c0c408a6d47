/*
 * Feeds an AdapterView with fish shops from a list of maps, one map per row, keyed by strings such
 * as name, picUrl and startCount. getView reuses a recycled row when it gets one, through a Zujian
 * holder kept in the view's tag. It then fills the texts, hands the picture URL to the Universal
 * Image Loader singleton, and turns startCount into five star icons: bright for the first
 * startCount stars and dark for the rest.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FishShopAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<Map<String, Object>> data;
    private Context context;
    private String Tag = "FishShopAdapter";

    public FishShopAdapter(Context context, List<Map<String, Object>> data) {
        // data.size() is read before any field is set, so the list must not be null; the adapter
        // keeps this same list rather than a copy.
        Log.e(Tag, "创建，大小是" + data.size());
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    /**
     * Holds a row's child views, found once at inflation, so a recycled row is filled without
     * calling findViewById again; stars1 to stars5 are the rating icons.
     */
    public final class Zujian {
        private ImageView shop_pic;
        private TextView shop_name;
        private TextView shop_objective;
        private TextView shop_adree;
        private TextView shop_fans_count;
        private TextView shop_regional;
        private TextView shop_distance;
        private TextView shop_lab_more;
        private ImageView stars1;
        private ImageView stars2;
        private ImageView stars3;
        private ImageView stars4;
        private ImageView stars5;
        private TextView fishshop_lab;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zujian Zujian = null;
        // A null convertView means no row is available for reuse, so a new one is inflated with a
        // null parent and its holder is built. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            Zujian = new Zujian();
            // 获得组件，实例化组件    
            convertView = layoutInflater.inflate(R.layout.finshing_shop_layout, null);
            Zujian.shop_pic = (ImageView) convertView.findViewById(R.id.shop_pic);
            Zujian.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            Zujian.shop_adree = (TextView) convertView.findViewById(R.id.shop_adree);
            Zujian.shop_objective = (TextView) convertView.findViewById(R.id.shop_objective);
            Zujian.shop_fans_count = (TextView) convertView.findViewById(R.id.shop_fans_count);
            Zujian.shop_regional = (TextView) convertView.findViewById(R.id.shop_regional);
            Zujian.shop_distance = (TextView) convertView.findViewById(R.id.shop_distance);
            Zujian.fishshop_lab = (TextView) convertView.findViewById(R.id.fishshop_lab);
            Zujian.stars1 = (ImageView) convertView.findViewById(R.id.stars1);
            Zujian.stars2 = (ImageView) convertView.findViewById(R.id.stars2);
            Zujian.stars3 = (ImageView) convertView.findViewById(R.id.stars3);
            Zujian.stars4 = (ImageView) convertView.findViewById(R.id.stars4);
            Zujian.stars5 = (ImageView) convertView.findViewById(R.id.stars5);
            convertView.setTag(Zujian);
        } else {
            Zujian = (Zujian) convertView.getTag();
        }

        //给组件设置数据源  
        String picUrl = (String) data.get(position).get("picUrl");
        // Every value is cast to String, so each key used here must map to a String or null; any
        // other type throws ClassCastException.
        String name = (String) data.get(position).get("name");
        String adree = (String) data.get(position).get("adree");
        String objective = (String) data.get(position).get("objective");
        String fansCount = (String) data.get(position).get("fansCount");
        String regional = (String) data.get(position).get("regional");
        String distance = (String) data.get(position).get("distance");
        String startCount = (String) data.get(position).get("startCount");
        String lab = (String) data.get(position).get("lab");
        // The loader fetches the image and sets it on shop_pic itself; this call does not wait for
        // the image.
        ImageLoader.getInstance().displayImage(picUrl, Zujian.shop_pic);
        Zujian.shop_name.setText(name);
        Zujian.fishshop_lab.setText(lab);
        Zujian.shop_adree.setText(adree);
        Zujian.shop_objective.setText(objective);
        // For example, fansCount "12" shows 粉丝数12人.
        Zujian.shop_fans_count.setText("粉丝数"+fansCount+"人");
        // An empty region shows 未知; any other value, null included, goes to setText as is.
        Zujian.shop_regional.setText("".equals(regional)?"未知":regional);
        // For example, distance "3.5" shows 距离3.5km, and an empty string shows 0km.
        Zujian.shop_distance.setText(distance.equals("")?"0km":"距离"+distance+"km");


        List<ImageView> stars=new ArrayList<>();
        //设置星星显示
        int start=Integer.parseInt(startCount);
        // For example, start 3 lights stars1 to stars3 and darkens stars4 and stars5. A value
        // outside 0 to 5 matches no case, so the icons keep whatever images the row had before.
        switch (start){
            case 0:
                Zujian.stars1.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 1:
                Zujian.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars2.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 2:
                Zujian.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars3.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 3:
                Zujian.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars4.setImageResource(R.drawable.fishingshop_dark_stars);
                Zujian.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 4:
                Zujian.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars5.setImageResource(R.drawable.fishingshop_dark_stars);
                break;
            case 5:
                Zujian.stars1.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars2.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars3.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars4.setImageResource(R.drawable.fishingshop_bright_stars);
                Zujian.stars5.setImageResource(R.drawable.fishingshop_bright_stars);
                break;
        }

        return convertView;
    }
}
