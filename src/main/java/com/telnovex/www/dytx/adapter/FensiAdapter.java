/*
 * Binds a list of FensiItem entries to rows that show a member's name, sex icon, avatar, a
 * horizontal tag list and a horizontal video list, with a new adapter for each nested list on
 * every bind. Tapping the avatar opens HuiyuanuploadActivity for that member. Tapping the unfollow
 * icon shows a DrawableDialog and sends a GET request through the shared Volley queue. From the
 * decoded JSON reply it then shows a toast, closes the dialog and, when MyGuanzhuFragment.instance
 * exists, posts message 0 to its handler. The list, queue and dialog are held by reference from
 * the constructor.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.HuiyuanuploadActivity;
import com.telnovex.www.dytx.VideoPage.personhome.MyGuanzhuFragment;
import com.telnovex.www.dytx.beans.Videodatabean.FensiItem;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝适配器
 */

public class FensiAdapter extends RecyclerView.Adapter<FensiAdapter.ViewHolderGuanzhu> {

    private Context context;
    private List<FensiItem> fensiItems;
    /**
     * Set on every onCreateViewHolder call, so it only points to the most recently inflated row.
     */
    private View view;
    private RequestQueue requestQueue;
    /**
     * Starts as the dialog passed in, but each unfollow tap replaces it with a new one; the
     * request callbacks read this field when they run, so they dismiss whichever dialog the latest
     * tap created.
     */
    private DrawableDialog dialog;
    public FensiAdapter(Context context, List<FensiItem> fensiItems,RequestQueue requestQueue,DrawableDialog dialog){
        this.context =context;
        this.fensiItems = fensiItems;
        this.requestQueue = requestQueue;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        // The list is read on every call and must be non-null; items the caller adds or removes
        // show once the adapter is notified.
        return fensiItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public ViewHolderGuanzhu onCreateViewHolder(ViewGroup parent, int viewType) {
        //转化视图布局
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_guanzhu
                , parent, false);

        //实例化viewholdercontent
        ViewHolderGuanzhu viewHolderContent = new ViewHolderGuanzhu(view);

        return viewHolderContent;
    }

    @Override
    public void onBindViewHolder(final ViewHolderGuanzhu holder, final int position) {
        holder.guanzhu_username.setText(fensiItems.get(position).getMember_name());
        // Only "1" and "0" change the icon; a null or any other value leaves the image view as it
        // was, including whatever a recycled holder last showed.
        if(fensiItems.get(position).getMember_sex()!=null){
            if  (fensiItems.get(position).getMember_sex().equals("1")){
                holder.guanzhu_xingbie.setImageResource(R.drawable.ershou_sex_boy);
            }else if(fensiItems.get(position).getMember_sex().equals("0")){
                holder.guanzhu_xingbie.setImageResource(R.drawable.ershou_sex_girl);
            }
        }
        // The listener captures position at bind time and reads the member id from the list when
        // the avatar is tapped.
        holder.guanzhu_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuiyuanuploadActivity.class);
                intent.putExtra("userid",fensiItems.get(position).getMember_id());
                context.startActivity(intent);
            }
        });

        // New adapters are created on each bind, so a recycled row always shows the tag and video
        // lists of the item now bound to it.
        FensibiaoqianAdapter fensibiaoqianAdapter = new FensibiaoqianAdapter(this.context,fensiItems.get(position).getMember_biaoqian());
        holder.guanzhu_biaoqiao.setAdapter(fensibiaoqianAdapter);

        FensiShipingAdaptet fensiShipingAdaptet= new FensiShipingAdaptet(fensiItems.get(position).getVodie(),context);
        holder.guanzhu_shipingliebiao.setAdapter(fensiShipingAdaptet);

        // A null or empty image address shows the default drawable; only a non-empty one goes to
        // ImageLoader, which loads it into the avatar view.
        if (fensiItems.get(position).getMember_img()!=null) {
            if (!fensiItems.get(position).getMember_img().equals("")) {
                ImageLoader.getInstance().displayImage(fensiItems.get(position).getMember_img(), holder.guanzhu_touxiang);
            } else {
                holder.guanzhu_touxiang.setImageResource(R.drawable.diaoyou);
            }
        }else {
            holder.guanzhu_touxiang.setImageResource(R.drawable.diaoyou);
        }

        holder.guanzhu_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created and shown before the request is queued, so it stays up
                // until one of the callbacks below dismisses it.
                dialog = new DrawableDialog(context);
                dialog.show();
                // The URL is the unfollow endpoint constant, then the current user id, then a
                // friendid parameter set to this row's member id; for user 7 and member 9 it ends
                // in "7&friendid=9".
                StringRequest stringRequestquxiao = new StringRequest(Request.Method.GET, NetworkConstant.VIDEO_QUXIAOGUANZHU
                        + CommonUtils.getUserId(context)+
                "&friendid=" + fensiItems.get(position).getMember_id(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The raw reply is passed through Settings.decode first, and the JSON
                        // parse below works on the decoded text.
                        String fensi = Settings.decode(s);
                        Log.e("FensiAdapter","返回："+fensi);
                        try {
                            JSONObject fensi_jsonobject = new JSONObject(fensi);
                            // getString throws JSONException if "state" is missing. Control then
                            // goes to the catch, which closes the dialog and shows a failure toast,
                            // with no refresh message.
                            String state = fensi_jsonobject.getString("state");
                            // Only the text "success" shows the success toast. With any other
                            // state a failure toast is shown. The dialog is closed in both cases.
                            if (state.equals("success")){
                                Toast.makeText(context,"取消关注成功",Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context,"取消关注失败",Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                            // Reached after any parsed reply, whatever its state; the refresh
                            // message with what set to 0 is sent only if the fragment instance is
                            // set.
                            if (MyGuanzhuFragment.instance != null) {
                                Message message = new Message();
                                message.what = 0;
                                MyGuanzhuFragment.instance.handler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context,"取消关注失败",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A Volley error, such as a network or server failure, lands here; no
                        // refresh message is sent.
                        Toast.makeText(context,"连接网络失败",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                // Volley delivers both listeners on the main thread, so the toasts and dialog
                // calls above run there.
                requestQueue.add(stringRequestquxiao);
            }
        });
    }

    class ViewHolderGuanzhu extends RecyclerView.ViewHolder{
        private TextView guanzhu_username;
        private RecyclerView guanzhu_biaoqiao;
        private ImageView guanzhu_quxiao;
        private ImageView guanzhu_xingbie;
        private CircleImageView guanzhu_touxiang;
        private RecyclerView guanzhu_shipingliebiao;

        public ViewHolderGuanzhu(View itemView) {
            super(itemView);
            guanzhu_username = (TextView) itemView.findViewById(R.id.video_guanzhu_name);
            guanzhu_biaoqiao = (RecyclerView) itemView.findViewById(R.id.video_guanzhu_biaoqian);
            guanzhu_quxiao = (ImageView) itemView.findViewById(R.id.video_guanzhu_quxiao);
            guanzhu_xingbie = (ImageView) itemView.findViewById(R.id.video_guanzhu_xingbie);
            guanzhu_touxiang = (CircleImageView) itemView.findViewById(R.id.video_guanzhu_touxiang);
            guanzhu_shipingliebiao = (RecyclerView) itemView.findViewById(R.id.guanzhu_video);

            // A GridLayoutManager with one span and horizontal orientation lays items out in a
            // single row that scrolls sideways; the video list below uses the same setup.
            guanzhu_biaoqiao.setLayoutManager(new GridLayoutManager(context,1,LinearLayoutManager.HORIZONTAL,false));

            guanzhu_shipingliebiao.setLayoutManager(new GridLayoutManager(context,1,LinearLayoutManager.HORIZONTAL,false));
        }
    }
}
