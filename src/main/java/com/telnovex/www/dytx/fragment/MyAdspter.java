/*
 * Fills ListView rows for second-hand posts from a list of string-keyed maps: goods text, seller
 * name, a sex icon, counts, time, three goods pictures and an avatar. getView uses the view-holder
 * pattern, keeping a Zujian in each inflated row's tag so that reused rows skip the view lookups.
 * The type passed to the constructor picks a banner for every row: 3 shows the zhuanfa label over
 * the first rounded background, and 4 shows the qiugou label over the second. Both backgrounds are
 * loaded once in the constructor and shared by all rows.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class MyAdspter extends BaseAdapter{

	private String Tag="MyAdspter";
	/**
	 * Loaded once in the constructor and set as the banner background on rows when type is 3.
	 */
	private Drawable btnDrawable1;
	private Drawable btnDrawable2;
	private Resources resources;
	/**
	 * Fixed for the adapter's lifetime, so every row takes the same banner branch in getView;
	 * values other than 3 and 4 leave the banner views as the layout inflated them.
	 */
	private int type;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Each map is read by fixed string keys, and text values are cast to String, so a value of
	 * another type throws ClassCastException in getView.
	 */
	private List<Map<String,Object>> data;
	private RelativeLayout addsp_touch,jinpinfenxi_touch;
	public MyAdspter(Context context, List<Map<String,Object>> data,int type) {
		Log.e(Tag, "构造方法");
		this.context=context;
		this.data=data;
		layoutInflater=LayoutInflater.from(context);
		this.type=type;
		resources=context.getResources();
		btnDrawable1 = resources.getDrawable(R.drawable.secondhand_tools_yuanjiao_new2);
		btnDrawable2 = resources.getDrawable(R.drawable.secondhand_tools_yuanjiao_new3);
		Log.e(Tag, "构造方法完成");

}

	@Override
	public int getCount() {
		// Logs the size on every call, and ListView calls this often.
		Log.e(Tag, "大小是：" + data.size());
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian=null;
		// A null convertView means a fresh row that must be inflated and have its views looked up;
		// a reused row gets them back from its tag.
		if(convertView==null){
			Log.e(Tag, "加载第"+position+"个");
			zujian=new Zujian();
			// With a null root, the layout parameters on the XML root are not applied to the row.
			convertView=layoutInflater.inflate(R.layout.secondhand_goods_layout, null);
			zujian.zhuanfa=(TextView)convertView.findViewById(R.id.secondhand_zhuanfa_tv);
			zujian.newRl=(RelativeLayout)convertView.findViewById(R.id.secondhand_newrl);
			zujian.qiugou=(TextView)convertView.findViewById(R.id.secondhand_qiugou_tv);
			zujian.mAdView=(ImageCycleView)convertView.findViewById(R.id.ad_view);
			zujian.sp_name=(TextView)convertView.findViewById(R.id.secondhand_name);
			zujian.sp_details=(TextView)convertView.findViewById(R.id.secondhand_details);
			zujian.price=(TextView)convertView.findViewById(R.id.secondhand_price);
			zujian.price_old=(TextView)convertView.findViewById(R.id.secondhand_price_old);
			zujian.pnew=(TextView)convertView.findViewById(R.id.secondhand_new);
			zujian.read_count=(TextView)convertView.findViewById(R.id.secondhand_read_count);
			zujian.user_im=(ImageView)convertView.findViewById(R.id.secondhand_user_im);
			zujian.user_name=(TextView)convertView.findViewById(R.id.secondhand_user_name);
			zujian.user_sex_i=(ImageView)convertView.findViewById(R.id.secondhand_user_sex_im);
			zujian.pinglun_count=(TextView)convertView.findViewById(R.id.secondhand_user_pinglun_count);
			zujian.zan=(TextView)convertView.findViewById(R.id.secondhand_zan);
			zujian.time=(TextView)convertView.findViewById(R.id.secondhand_time);
			zujian.im1=(ImageView)convertView.findViewById(R.id.secondhand_goods_iv1);
			zujian.im2=(ImageView)convertView.findViewById(R.id.secondhand_goods_iv2);
			zujian.im3=(ImageView)convertView.findViewById(R.id.secondhand_goods_iv3);
			convertView.setTag(zujian);
		}else{
			zujian=(Zujian)convertView.getTag();
		}
		// Every field is set again on each call, so a reused row never keeps the text of the post
		// it showed before.
		zujian.sp_name.setText((String)data.get(position).get("name"));
		zujian.sp_details.setText((String)data.get(position).get("details"));
		zujian.price.setText((String)data.get(position).get("price"));
		zujian.price_old.setText((String)data.get(position).get("price_old"));
		zujian.pnew.setText((String)data.get(position).get("pnew"));
		zujian.read_count.setText((String)data.get(position).get("read_count"));
		zujian.user_name.setText(""+(String)data.get(position).get("user_name"));
		// The value "1" selects the girl icon and any other value the boy icon; each map must hold
		// user_sex, because equals is called on it directly.
		if(((String)data.get(position).get("user_sex")).equals("1")){
			zujian.user_sex_i.setImageResource(R.drawable.ershou_sex_girl);
		}else{
			zujian.user_sex_i.setImageResource(R.drawable.ershou_sex_boy);
		}
		zujian.pinglun_count.setText((String)data.get(position).get("pinglun_count"));
		zujian.zan.setText((String)data.get(position).get("zan"));
		zujian.time.setText((String)data.get(position).get("time"));
		String url1=(String)data.get(position).get("url1");
		String url2=(String)data.get(position).get("url2");
		String url3=(String)data.get(position).get("url3");
		String user_im_url=(String)data.get(position).get("user_im");
		// The URLs are passed to the shared ImageLoader as read, which loads them asynchronously
		// into the three goods views and the avatar.
		ImageLoader.getInstance().displayImage(url1, zujian.im1);
		ImageLoader.getInstance().displayImage(url2, zujian.im2);
		ImageLoader.getInstance().displayImage(url3, zujian.im3);
		ImageLoader.getInstance().displayImage(user_im_url, zujian.user_im);
		// Type 3 shows zhuanfa and hides qiugou with the first background, and type 4 does the
		// opposite with the second; INVISIBLE keeps the hidden label's space in the layout.
		if(type == 3){
			zujian.zhuanfa.setVisibility(View.VISIBLE);
			zujian.qiugou.setVisibility(View.INVISIBLE);
			zujian.newRl.setBackgroundDrawable(btnDrawable1);
		}else if(type == 4){
			zujian.zhuanfa.setVisibility(View.INVISIBLE);
			zujian.qiugou.setVisibility(View.VISIBLE);
			zujian.newRl.setBackgroundDrawable(btnDrawable2);
		}
		return convertView;
	}
	
	
	/**
	 * Holds one row's looked-up views and is stored in that row's tag.
	 */
	public final class Zujian{
		public TextView zhuanfa;
		public RelativeLayout newRl;
		public TextView qiugou;
		public ImageCycleView mAdView;
		public TextView sp_name,sp_details,price,price_old,pnew,
				read_count,user_name,pinglun_count,zan,time;
		public ImageView user_im,user_sex_i;
		public ImageView im1,im2,im3;
	}
	private static Bitmap bitmap1;
}
