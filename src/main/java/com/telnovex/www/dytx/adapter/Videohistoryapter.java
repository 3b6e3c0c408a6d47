/*
 * Binds a list of Dataitem records into reusable list rows and lets the user delete a row from a
 * local history store. Each row shows the title, publisher avatar, cover image, publish time, view
 * count and comment count. Child views are cached in a Viewholder kept in the row's tag. The
 * delete button opens a confirm dialog. Confirming removes the matching history rows through
 * DBManager, sends message 1 to the supplied handler, and removes the item from the list. The list
 * is kept by reference, so the caller and the adapter share it.
 */
package com.telnovex.www.dytx.adapter;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Videohistoryapter extends BaseAdapter{
    private List<Dataitem> items;
    private Context context;
    /**
     * Receives what=1 after each confirmed delete. This is the only message this adapter sends.
     */
    private Handler handler;
    public Videohistoryapter(List<Dataitem> items, Context context,Handler handler) {
        this.items = items;
        this.context = context;
        this.handler=handler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
           Viewholder viewholder;
           // A null convertView means a fresh row. The row is inflated and its children are looked
           // up once, then stored in the tag so that recycled rows skip findViewById.
           if (convertView==null){
               convertView=LayoutInflater.from(context).inflate(R.layout.video_his_adapter,parent,false);
               viewholder=new Viewholder();
               viewholder.imageView= (ImageView) convertView.findViewById(R.id.videolistimage1);
               viewholder.imagetouxiang= (ImageView) convertView.findViewById(R.id.fabuzhetouxiang);
               viewholder.biaoti= (TextView) convertView.findViewById(R.id.pinglunguodebiaoti);
               viewholder.username= (TextView) convertView.findViewById(R.id.fabuzhename);
               viewholder.uptime= (TextView) convertView.findViewById(R.id.pinglunguo_shijian);
               viewholder.yuedu= (TextView) convertView.findViewById(R.id.pinglunguode_yueduliang);
               viewholder.pinglun= (TextView) convertView.findViewById(R.id.pinglunguode_pinglunliang);
               viewholder.shanchu= (TextView) convertView.findViewById(R.id.his_shanchu);
               convertView.setTag(viewholder);
           }else {
               viewholder= (Viewholder) convertView.getTag();
           }
           viewholder.biaoti.setText(items.get(position).getTitle());
          // A null or empty avatar URL gets the local placeholder drawable. Setting it explicitly
          // keeps a recycled row from still showing the previous item's avatar.
          if (items.get(position).getArticle_userimg()==null||items.get(position).getArticle_userimg().equals("")){
              if (items.get(position).getArticle_userimg()==null||items.get(position).getArticle_userimg().equals("")){
                  viewholder.imagetouxiang.setImageResource(R.drawable.diaoyou);
              }
          }else {
              ImageLoader.getInstance().displayImage(items.get(position).getArticle_userimg(),viewholder.imagetouxiang);
          }
          // Uses the same placeholder rule as the avatar, applied to the cover picture.
          if (items.get(position).getPic()==null||items.get(position).getPic().equals("")){
              if (items.get(position).getPic()==null||items.get(position).getPic().equals("")){
                  viewholder.imageView.setImageResource(R.drawable.diaoyou);
              }
          }else {
              ImageLoader.getInstance().displayImage(items.get(position).getPic(),viewholder.imageView);
          }
           viewholder.biaoti.setText(items.get(position).getTitle());
           viewholder.username.setText(items.get(position).getArticle_name());
        // The dateline is read as seconds. Appending "000" to the string turns it into
        // milliseconds, so "1500000000" becomes 1500000000L * 1000 = 1500000000000. A dateline
        // that is not all digits makes parseLong throw.
        Date data=new Date(Long.parseLong(items.get(position).getDateline()+"000"));
        // "HH" is the 24-hour field.
        SimpleDateFormat sim=new SimpleDateFormat("MM-dd HH:mm:ss");
        // Formats in the device's default time zone and leaves out the year.
        String time=sim.format(data);
           viewholder.uptime.setText(time);
           viewholder.yuedu.setText("阅读："+items.get(position).getViewnum());
        // A missing or empty count clears the text, so a recycled row does not keep the previous
        // item's comment count.
        if (items.get(position).getPinlcount()!=null&& !items.get(position).getPinlcount().equals("")){
            viewholder.pinglun.setText("评论："+items.get(position).getPinlcount());
        }else {
            viewholder.pinglun.setText("");
        }
        // A new listener is attached on every bind, and it captures the position passed to this
        // call.
        viewholder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog mDialog = new Dialog(context, R.style.CustomDialogTheme);
                View layoutView = LayoutInflater.from(context).inflate(R.layout.dailog_custom, null);
                mDialog.setContentView(layoutView);
                // The dialog can only be closed through its two buttons, not by touching outside
                // it.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                TextView text = (TextView) layoutView.findViewById(R.id.text);
                TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
                TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
                text.setText("确定删除该历史记录？");
                bt_cancel.setText("取消");
                bt_sure.setText("确定");

                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                bt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DBManager db=new DBManager(context);
                        // Walks the cursor returned for all-null arguments and checks the
                        // "history" column of each row.
                        Cursor query = db.query(null, null, null);
                        while (query.moveToNext()){
                            String historycha = query.getString(query.getColumnIndex("history"));
                            // Matches on the aid followed by a comma. For example, aid "12"
                            // matches "12,…" but not "123,…". Each match is deleted by its exact
                            // stored history value.
                            if (historycha.startsWith(items.get(position).getAid()+",")){
                                db.delete("history=?",new String[]{historycha});
                            }
                        }
                        query.close();
                        // The handler is notified first, and then the item at the captured
                        // position is removed from the shared list.
                        handler.sendEmptyMessage(1);
                        items.remove(position);
                        mDialog.dismiss();
                    }
                });
             }
        });

        return convertView;
    }

    /**
     * Caches one row's child views. It is created only when a row is inflated.
     */
    class Viewholder {
        public ImageView imageView;
        public ImageView imagetouxiang;
        public TextView biaoti;
        public TextView username;
        public TextView uptime;
        public TextView yuedu;
        public TextView pinglun;
        public TextView shanchu;
    }


}
