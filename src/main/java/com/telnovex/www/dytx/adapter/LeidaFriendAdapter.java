/*
 * Binds a list of nearby friends to rows with an avatar, a name and the distance in kilometres
 * rounded to three decimals. Avatars load through the shared Universal Image Loader instance. Each
 * holder captures the click listener when it is created, so setRecycleOnClickListener must run
 * before rows are created. Clicks report the row's position at the time of the click.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.LeiDaBeen.friend.DataBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LeidaFriendAdapter extends RecyclerView.Adapter<LeidaFriendAdapter.ViewHolder>{
    private Context context;
    private List<DataBean> dataBeanList;
    private View view;
    private ILeidaFriendListener mILeidaFriendListener;


    public LeidaFriendAdapter(Context context, List<DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leida_friend, parent, false);
        ViewHolder viewholder = new ViewHolder(view, mILeidaFriendListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Rounds to three decimals: a distance of 1.23456 becomes 1234.56, rounds to 1235, then
        // divides back to 1.235 and shows as 1.235km.
        float num = (float) (Math.round(dataBeanList.get(position).getDistance() * 1000.0)) / 1000;
        // ImageLoader.getInstance needs the loader to have been initialised with a configuration
        // before any row is bound.
        ImageLoader.getInstance().displayImage(dataBeanList.get(position).getFriend_avatar_pic(),viewHolder.image_strore);
        viewHolder.text_dtore_name.setText(dataBeanList.get(position).getFriend_member_name());
        viewHolder.text_distance.setText("距离您" + num + "km");

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }


    //自定义一个垃圾桶viewHolder

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_dtore_name;
        private TextView text_distance;
        private ImageView image_strore;

        public ViewHolder(final View itemView, final ILeidaFriendListener mILeidaFriendListener) {
            super(itemView);
            text_dtore_name = (TextView) itemView.findViewById(R.id.text_dtore_name);
            text_distance = (TextView) itemView.findViewById(R.id.text_distance);
            image_strore = (ImageView) itemView.findViewById(R.id.image_strore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mILeidaFriendListener.onSetRecycleClickListener(view, getPosition());
                }
            });
        }
    }

    /**
     * Implemented by the owning screen to handle a tapped friend row. The position is the adapter
     * position at click time.
     */
    public interface ILeidaFriendListener {
        void onSetRecycleClickListener(View view, int position);
    }

    /**
     * The listener is stored only for holders created after this call. Existing holders keep the
     * listener they were built with.
     */
    public void setRecycleOnClickListener(ILeidaFriendListener mILeidaFriendListener){
        this.mILeidaFriendListener = mILeidaFriendListener;

    }
}
