/*
 * Binds a list of activity entries to rows showing a picture, a name and the distance from the
 * user in kilometres. A picture comes from an adapter-owned map of URL to bitmap when the URL is
 * present there. Otherwise a placeholder is shown and an ImageAsyncTaskUtil is started with the
 * view, the URL and that same map. Each holder captures the click listener when it is created, so
 * setRecycleOnClickListener must be called before the list creates its rows.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.LeiDaBeen.activity.DataBean;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeidaActivityAdapter extends RecyclerView.Adapter<LeidaActivityAdapter.ViewHolder> {
    private Context context;
    private List<DataBean> mDataBeanList;
    private View view;
    /**
     * Keyed by image URL, handed to every ImageAsyncTaskUtil started below, and kept for as long
     * as the adapter lives.
     */
    private Map<String, Bitmap> cacheImage = new HashMap<>();
    private ILeidaActivityListener mILeidaActivityListener;


    public LeidaActivityAdapter(Context context, List<DataBean> mDataBeanList) {
        this.context = context;
        this.mDataBeanList = mDataBeanList;
    }


    @Override
    public LeidaActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leida_activity, parent, false);
        ViewHolder viewholder = new ViewHolder(view, mILeidaActivityListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // getDistance takes the y coordinate first and x second, and its String result must parse
        // as a float.
        String string = (CommonUtils.getDistance(mDataBeanList.get(position).getHd_y(), mDataBeanList.get(position).getHd_x()));
        // For a distance string of 1.5 this gives 1.5, which appears after the fixed prefix as
        // 1.5km.
        float num = (Float.parseFloat(string) * 1000) / 1000;
        // The tag records which URL this recycled image view is meant to show, and it is set
        // before any load starts.
        viewHolder.image_strore.setTag(mDataBeanList.get(position).getImg_url());
        viewHolder.text_dtore_name.setText(mDataBeanList.get(position).getHdname());
        viewHolder.text_distance.setText("距离您" + num + "km");

        if (cacheImage.containsKey(mDataBeanList.get(position).getImg_url())) {
            viewHolder.image_strore.setImageBitmap(cacheImage.get(mDataBeanList.get(position).getImg_url()));
        } else {
            // The placeholder covers the picture left from the row's previous item while the new
            // one loads.
            viewHolder.image_strore.setImageResource(R.drawable.diaoyou);
            new ImageAsyncTaskUtil(context, viewHolder.image_strore, mDataBeanList.get(position).getImg_url(), cacheImage).execute(mDataBeanList.get(position).getImg_url());
        }

    }

    @Override
    public int getItemCount() {
        return mDataBeanList.size();
    }


    //自定义一个垃圾桶viewHolder

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_dtore_name;
        private TextView text_distance;
        private ImageView image_strore;

        public ViewHolder(final View itemView, final ILeidaActivityListener mILeidaActivityListener) {
            super(itemView);
            text_dtore_name = (TextView) itemView.findViewById(R.id.text_dtore_name);
            text_distance = (TextView) itemView.findViewById(R.id.text_distance);
            image_strore = (ImageView) itemView.findViewById(R.id.image_strore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mILeidaActivityListener.onSetRecycleClickListener(view, getPosition());
                }
            });
        }
    }

    public interface ILeidaActivityListener {
        void onSetRecycleClickListener(View view, int position);
    }

    public void setRecycleOnClickListener(ILeidaActivityListener mILeidaActivityListener) {
        this.mILeidaActivityListener = mILeidaActivityListener;

    }
}
