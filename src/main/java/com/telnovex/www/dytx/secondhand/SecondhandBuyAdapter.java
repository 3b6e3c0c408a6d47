/*
 * Binds a list of string-keyed maps to rows of the secondhand goods layout for a ListView. getView
 * inflates a row only when there is none to recycle, and keeps its child views in a Zujian holder
 * stored as the row's tag. It then fills each text view from fixed map keys, and fills up to three
 * image views from a JSON array of URLs through the shared ImageLoader. The adapter keeps the
 * caller's list object itself, so the caller changes that list and then calls notifyDataSetChanged
 * to redraw.
 */
package com.telnovex.www.dytx.secondhand;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SecondhandBuyAdapter extends BaseAdapter {

    /**
     * Each map must hold the keys goods_name, goods_msg, goods_pice_h, pnew, user_name, talk,
     * click, time and imlist. If a key is missing, getView throws a NullPointerException from
     * toString.
     */
    private List<Map<String, Object>> data;

    private Context context;
    private LayoutInflater layoutInflater;
    private static Bitmap bitmap1;
    private String Tag = "MyAdspter";
    private Resources resources;
    private int type;
    private RelativeLayout addsp_touch, jinpinfenxi_touch;



    public SecondhandBuyAdapter(Context context, List<Map<String, Object>> data, int type) {
        Log.e(Tag, "构造方法");
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        this.type = type;
        resources = context.getResources();

    }
    public final class Zujian {

        public TextView sp_name, sp_details, price, pnew, user_name, pinglun_count, zan, time;
        public ImageView im1, im2, im3;
        public CircleImageView user_im;
    }

    @Override
    public int getCount() {
        // One row per map, so an empty list gives no rows.
        return data.size();

    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Zujian zujian = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its views are looked up once; recycled rows skip both steps by reading the tag.
        if (convertView == null)
        {
            Log.e(Tag, "加载第" + position + "个");
            zujian = new Zujian();
            //获得控件
            convertView = layoutInflater.inflate(R.layout.secondhand_goods_buys_layout, null);  //绑定布局
            zujian.sp_name = (TextView) convertView.findViewById(R.id.secondhand_name);
            zujian.sp_details = (TextView) convertView.findViewById(R.id.secondhand_details);
            zujian.price = (TextView) convertView.findViewById(R.id.secondhand_price);
            zujian.pnew = (TextView) convertView.findViewById(R.id.secondhand_new);
            zujian.user_im = (CircleImageView) convertView.findViewById(R.id.secondhand_user_im);
            zujian.user_name = (TextView) convertView.findViewById(R.id.secondhand_user_name);
            zujian.pinglun_count = (TextView) convertView.findViewById(R.id.secondhand_user_pinglun_count);
            zujian.zan = (TextView) convertView.findViewById(R.id.secondhand_zan);
            zujian.time = (TextView) convertView.findViewById(R.id.secondhand_time);
            zujian.im1 = (ImageView) convertView.findViewById(R.id.secondhand_goods_iv1);
            zujian.im2 = (ImageView) convertView.findViewById(R.id.secondhand_goods_iv2);
            zujian.im3 = (ImageView) convertView.findViewById(R.id.secondhand_goods_iv3);
            //给控件打标签
            convertView.setTag(zujian);
        }
        else
        {
            zujian = (Zujian) convertView.getTag();
        }

        zujian.sp_name.setText(data.get(position).get("goods_name").toString());
        zujian.sp_details.setText(data.get(position).get("goods_msg").toString());
        // The price gets a currency sign in front; for example, a goods_pice_h of 120 shows as
        // ¥120.
        zujian.price.setText("¥"+data.get(position).get("goods_pice_h").toString());
        zujian.pnew.setText(data.get(position).get("pnew").toString()+"成新以上");
        zujian.user_name.setText(""+data.get(position).get("user_name").toString());
        zujian.pinglun_count.setText(data.get(position).get("talk").toString()+"条评论");
        zujian.zan.setText(data.get(position).get("click").toString());
        // time must be a whole number in text form, because Long.parseLong throws on anything
        // else; it is turned into a yyyy-MM-dd string.
        zujian.time.setText(Applications.transferLongToDate("yyyy-MM-dd", Long.parseLong(data.get(position).get("time").toString())));

        // A recycled row may still be loading images for the row it showed before, so pending
        // tasks are cancelled and the old images cleared. Otherwise, slots this row leaves empty
        // would keep the earlier pictures.
        ImageLoader.getInstance().cancelDisplayTask(zujian.im1);
        ImageLoader.getInstance().cancelDisplayTask(zujian.im2);
        ImageLoader.getInstance().cancelDisplayTask(zujian.im3);
        zujian.im1.setImageDrawable(null);
        zujian.im2.setImageDrawable(null);
        zujian.im3.setImageDrawable(null);
        try {
            JSONArray im_list = new JSONArray(data.get(position).get("imlist").toString());
            // Only the first three URLs are shown and any more are ignored. For example, an array
            // of two URLs fills im1 and im2 and leaves im3 blank, and an empty array leaves all
            // three blank.
            if(im_list.length()>2) {
                ImageLoader.getInstance().displayImage(im_list.get(0).toString(), zujian.im1);
                ImageLoader.getInstance().displayImage(im_list.get(1).toString(), zujian.im2);
                ImageLoader.getInstance().displayImage(im_list.get(2).toString(), zujian.im3);
            }
            else if(im_list.length()>1) {
                ImageLoader.getInstance().displayImage(im_list.get(0).toString(), zujian.im1);
                ImageLoader.getInstance().displayImage(im_list.get(1).toString(), zujian.im2);
            }
            else if(im_list.length()>0) {
                ImageLoader.getInstance().displayImage(im_list.get(0).toString(), zujian.im1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(Tag, "解析图片出错");
        }

        return convertView;  //返回listView显示的内容
    }



}
