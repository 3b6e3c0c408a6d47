/*
 * Lists tide ports found by a province search in a RecyclerView, reusing the collected-port row
 * layout to show the port name and province with a distance. The distance text comes from
 * CommonUtils.getDistanceByLocation and is shown as returned, inside square brackets. The class
 * also carries the same haversine getDistance and rad helpers as TideCollectAdapter. Row clicks go
 * to the listener set through setRecycleOnClickListener, which each holder captures when it is
 * created.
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
import com.telnovex.www.dytx.beans.tide.SearchProvinceBean;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TidePortAdapter extends RecyclerView.Adapter<TidePortAdapter.ViewHolder> {
    private Context context;
    private List<SearchProvinceBean.DataBean> dataBeanList;
    private Map<String, Bitmap> cacheImage=new HashMap<>();
    private View view;
    private ITidePortListener mITidePortListener;
    public  TidePortAdapter(Context context, List<SearchProvinceBean.DataBean> dataBeanList){
        this.context=context;
        this.dataBeanList=dataBeanList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_dtore_name;
        private TextView text_distance;
        private ImageView image_strore;

        /**
         * The holder keeps this listener for its lifetime, so the adapter's listener must already
         * be set when onCreateViewHolder runs.
         */
        public ViewHolder(View itemView,final ITidePortListener mITidePortListener) {
            super(itemView);
            text_dtore_name = (TextView) itemView.findViewById(R.id.text_dtore_name);
            text_distance = (TextView) itemView.findViewById(R.id.text_distance);
            image_strore = (ImageView) itemView.findViewById(R.id.image_strore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mITidePortListener.onSetRecycleClickListener(view,getPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_collect, parent, false);
        TidePortAdapter.ViewHolder viewholder=new TidePortAdapter.ViewHolder(view,mITidePortListener);
        return viewholder;
    }



    @Override
    public void onBindViewHolder(final TidePortAdapter.ViewHolder viewHolder, final int position) {

        // Logs the position, port name and x coordinate on every bind.
        LogUtil.e(position+dataBeanList.get(position).getPort_name()+""+dataBeanList.get(position).getPosition().getPosition_x());
        //计算距离
        String num1= CommonUtils.getDistanceByLocation(dataBeanList.get(position).getPosition().getPosition_y(),dataBeanList.get(position).getPosition().getPosition_x());


        viewHolder.text_dtore_name.setText(dataBeanList.get(position).getPort_name());
        // With province name P and distance text D the row reads 中国P[D].
        viewHolder.text_distance.setText("中国"+dataBeanList.get(position).getProvince_name()+"["+num1+"]");
    }

    //根据经纬度计算两点距离(单位:m)
    public double getDistance(double y1, double x1, double y2, double x2) {
        double Lat1 = rad(x1);
        double Lat2 = rad(x2);
        double a = Lat1 - Lat2;
        double b = rad(y1) - rad(y2);
        // Haversine step: s is the central angle in radians, built from the latitude difference a
        // and the longitude difference b.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
    private double rad(double d) {
        // Converts degrees to radians; 90 degrees gives pi/2.
        return d * 3.14159265358979323 / 180.0;
    }
    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }


    public interface ITidePortListener{
        void onSetRecycleClickListener(View view, int position);
    }

    /**
     * Must run before holders are created, because each holder keeps the listener it received in
     * onCreateViewHolder.
     */
    public void  setRecycleOnClickListener(ITidePortListener mITidePortListener){
        this.mITidePortListener=mITidePortListener;
    }
}
