/*
 * Backs a list of the user's own uploaded videos. Each row shows the cover, the uploader's avatar
 * and name, the upload time, view and comment counts and a review-status label, plus edit and
 * delete actions. getView inflates a row once and caches its views in a Viewholder tag, then
 * rebinds every field from the Dataitem at that position on each call. Both actions open a
 * confirmation dialog first. Confirming edit starts XiugaivideoActivity with the video's ids;
 * confirming delete sends a PostshanchuvideoAsy request and removes the item from the list.
 */
package com.telnovex.www.dytx.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.PostshanchuvideoAsy;
import com.telnovex.www.dytx.VideoPage.XiugaivideoActivity;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMyuploaddapter extends BaseAdapter {
    /**
     * The list is stored by reference, so the removal done by the delete action also changes the
     * caller's list.
     */
    private List<Dataitem> items;
    private Context context;
    /**
     * Passed unchanged to each delete task; this adapter does not show or dismiss it itself.
     */
    private DrawableDialog dialog;
    /**
     * Likewise handed to each delete task together with the request parameters.
     */
    private Handler handler;
    /**
     * Rebuilt on every delete confirmation, so it only holds the parameters of the latest request.
     */
    private Map<String, Object > map;
    public VideoMyuploaddapter (List<Dataitem> items, Context context, DrawableDialog dialog, Handler handler) {
        this.items = items;
        this.context = context;
        this.dialog = dialog;
        this.handler = handler;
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
        // Row ids are just positions, so they shift when the delete action removes an item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_myupload_adapter, parent, false);
            viewholder = new Viewholder();
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.videolistimage1);
            viewholder.imagetouxiang = (ImageView) convertView.findViewById(R.id.fabuzhetouxiang);
            viewholder.biaoti =(TextView) convertView.findViewById(R.id.pinglunguodebiaoti);
            viewholder.username = (TextView) convertView.findViewById(R.id.fabuzhename);
            viewholder.uptime = (TextView) convertView.findViewById(R.id.pinglunguo_shijian);
            viewholder.yuedu = (TextView) convertView.findViewById(R.id.pinglunguode_yueduliang);
            viewholder.pinglun = (TextView) convertView.findViewById(R.id.pinglunguode_pinglunliang);
            viewholder.bianji = (TextView) convertView.findViewById(R.id.video_guanli_bianji);
            viewholder.shanchu = (TextView) convertView.findViewById(R.id.video_guanli_shanchu);
            viewholder.shenhe = (TextView) convertView.findViewById(R.id.shenhe);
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

        if (items.get(position).getPic() == null || items.get(position).getPic().equals("")) {
            viewholder.imageView.setImageResource(R.drawable.diaoyou);
        }else {
            ImageLoader.getInstance().displayImage(items.get(position).getPic(), viewholder.imageView);
        }
        viewholder.biaoti.setText(items.get(position).getTitle());
        viewholder.username.setText(items.get(position).getArticle_name());
        // The dateline is given in seconds
        Date data = new Date(Long.parseLong(items.get(position).getDateline() + "000"));
        // Shows month, day and time with no year, in the device's default time zone.
        SimpleDateFormat sim = new SimpleDateFormat("MM-dd HH:mm:ss");
        String time = sim.format(data);
        viewholder.uptime.setText(time);
        viewholder.yuedu.setText("阅读："+items.get(position).getViewnum());
        // Status codes "0", "1" and "2" map to a red, a blue and a red label; any other value sets
        // neither text nor color, so a recycled row keeps the label it last showed.
        if (items.get(position).getShenhe().equals("0")) {
            viewholder.shenhe.setText("未审核");
            viewholder.shenhe.setTextColor(Color.RED);
        }else if (items.get(position).getShenhe().equals("1")) {
            viewholder.shenhe.setText("审核通过");
            viewholder.shenhe.setTextColor(Color.BLUE);
        }else if (items.get(position).getShenhe().equals("2")) {
            viewholder.shenhe.setText("审核不通过");
            viewholder.shenhe.setTextColor(Color.RED);
        }
        // The count label is cleared rather than left alone when there is no count, so a recycled
        // row does not keep another video's number.
        if (items.get(position).getPinlcount() != null && !items.get(position).getPinlcount().equals("")) {
            viewholder.pinglun.setText("评论：" + items.get(position).getPinlcount());
        }else {
            viewholder.pinglun.setText("");
        }
        // A new listener is attached on every bind and captures this call's position, which is why
        // position is final.
        viewholder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built fresh on each click and not closed by touching outside, so only the two
                // buttons dismiss it.
                final Dialog mDialog = new Dialog(context, R.style.CustomDialogTheme);
                View layoutView = LayoutInflater.from(context).inflate(R.layout.dailog_custom, null);
                mDialog.setContentView(layoutView);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                TextView text = (TextView) layoutView.findViewById(R.id.text);
                TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
                TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
                text.setText("是否修改该视频信息？");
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
                        // Passes the video id as a string, plus the uploader id and category id,
                        // under the keys "Aid", "userid" and "catid".
                        Intent xiugaiVideo = new Intent(context, XiugaivideoActivity.class);
                        String aid = String.valueOf(items.get(position)
                                .getAid());
                        xiugaiVideo.putExtra("Aid", aid);
                        xiugaiVideo.putExtra("userid", items.get(position)
                                .getArticle_userid());
                        xiugaiVideo.putExtra("catid", items.get(position)
                                .getCatid());
                        context.startActivity(xiugaiVideo);
                        mDialog.dismiss();
                    }
                });
            }
        });
        viewholder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog mDialog = new Dialog(context, R.style.CustomDialogTheme);
                View layoutView = LayoutInflater.from(context).inflate(R.layout.dailog_custom, null);
                mDialog.setContentView(layoutView);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                final TextView text = (TextView) layoutView.findViewById(R.id.text);
                TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
                TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
                text.setText("是否删除该视频？");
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
                        // The request carries the video id and its uploader id as "article_id" and
                        // "article_userid" and goes to the VIDEO_DELET endpoint.
                        map = new HashMap<String, Object>();
                        map.put("article_id", items.get(position).getAid());
                        map.put("article_userid", items.get(position).getArticle_userid());
                        PostshanchuvideoAsy postshanchuvideoAsy = new PostshanchuvideoAsy(context, map, dialog, handler);
                        postshanchuvideoAsy.execute(NetworkConstant.VIDEO_DELET);
                        // The item is removed right after the task is started, before any result
                        // comes back, using the index captured when the row was bound.
                        items.remove(position);
                        mDialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById; bianji opens the edit
     * dialog, shanchu the delete dialog, and shenhe shows the status label.
     */
    class Viewholder {
        public  ImageView imageView;
        public ImageView imagetouxiang;
        public TextView biaoti;
        public TextView username;
        public TextView uptime;
        public TextView yuedu;
        public TextView pinglun;
        public TextView bianji;
        public TextView shanchu;
        public TextView shenhe;
    }
}
