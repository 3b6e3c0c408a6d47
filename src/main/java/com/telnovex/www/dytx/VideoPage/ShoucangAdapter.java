/*
 * Binds each ShoucangDataBean to a row inflated from shoucangleibiao, showing its title,
 * description, formatted time, user name, count and cover image. getView inflates a row only when
 * no recycled view is offered. It keeps the looked-up views in a ShouangView stored as the row's
 * tag, so recycled rows skip findViewById.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.ShoucangDataBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShoucangAdapter extends BaseAdapter {
    private List<ShoucangDataBean> shoucangDataBeen;
    private Context context;

    /**
     * The list is stored by reference, not copied, so changes the caller makes to it appear once
     * the adapter is told its data changed.
     */
    public ShoucangAdapter(List<ShoucangDataBean> shoucangDataBeen, Context context) {
        this.shoucangDataBeen = shoucangDataBeen;
        this.context = context;
    }

    @Override
    public int getCount() {
        return shoucangDataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return shoucangDataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it does not stay with an item if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShouangView shoucangView;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the parent's layout params apply while
            // leaving attachment to the parent view.
            convertView = LayoutInflater.from(context).inflate(R.layout.shoucangleibiao, parent, false);
            shoucangView = new ShouangView();
            shoucangView.fengmian = (ImageView) convertView.findViewById(R.id.shoucang_image);
            shoucangView.biaoti = (TextView) convertView.findViewById(R.id.shoucang_biaoti);
            shoucangView.miaosu = (TextView) convertView.findViewById(R.id.shoucang_miaosu);
            shoucangView.shijian = (TextView) convertView.findViewById(R.id.shoucang_shijian);
            shoucangView.name = (TextView) convertView.findViewById(R.id.shoucang_name);
            shoucangView.cishu = (TextView) convertView.findViewById(R.id.shoucang_shuliang);
            // Storing the holder in the tag is what lets the else branch reuse these lookups when
            // the view is recycled.
            convertView.setTag(shoucangView);
        } else {
            shoucangView = (ShouangView) convertView.getTag();
        }
//        设置标题
        shoucangView.biaoti.setText(shoucangDataBeen.get(position).getTitle());
//        设置描述
        if (shoucangDataBeen.get(position).getArticle_dec() != null)
            shoucangView.miaosu.setText(shoucangDataBeen.get(position).getArticle_dec());
        else
            shoucangView.miaosu.setText("暂时没有描述");
        /**
         * 时间戳转换成时间
         */
        Date data = new Date(Long.parseLong(shoucangDataBeen.get(position).getSctime() + "000"));
        // Sctime is in seconds, and the appended "000" makes it milliseconds, so "1500000000"
        // becomes 1500000000000. HH is the 24-hour clock, so 13:05 prints as 13:05 in the device
        // time zone.
        SimpleDateFormat sim = new SimpleDateFormat("MM-dd HH:mm:ss");
        // The pattern omits the year. Above, the description falls back to fixed text when
        // getArticle_dec returns null.
        String time = sim.format(data);

//        时间
        shoucangView.shijian.setText("收藏时间：" + time);
//        名字
        shoucangView.name.setText("收藏人：" + shoucangDataBeen.get(position).getScusername());
//        次数
        shoucangView.cishu.setText("被收藏次数：" + shoucangDataBeen.get(position).getSccount());
//        图片
        ImageLoader.getInstance().displayImage(shoucangDataBeen.get(position).getImg(), shoucangView.fengmian);
        // ImageLoader loads the cover into the recycled ImageView asynchronously, so the row is
        // returned before the image arrives.
        return convertView;
    }

    //    运用内部类
    class ShouangView {
        //        收藏图片
        private ImageView fengmian;
        //       标题
        private TextView biaoti;
        //        描述
        private TextView miaosu;
        //        时间
        private TextView shijian, name, cishu;
    }
}
