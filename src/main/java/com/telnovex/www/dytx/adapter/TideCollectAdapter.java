/*
 * Lists collected tide ports in a RecyclerView, each row showing the port name and its province,
 * with the straight-line distance in kilometres from one fixed reference point. onBindViewHolder
 * parses the item's position strings as floats and passes them to getDistance. getDistance applies
 * the haversine formula on a sphere of WGS84 equatorial radius, and the bind step converts and
 * rounds its result. Row clicks go to the listener set with setRecycleOnClickListener, which must
 * be set before holders are created.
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
import com.telnovex.www.dytx.beans.tide.TideCollectBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TideCollectAdapter extends RecyclerView.Adapter<TideCollectAdapter.ViewHolder> {
    private Context context;
    private List<TideCollectBean.DataBean> dataBeanList;
    private Map<String, Bitmap> cacheImage=new HashMap<>();
    private View view;
    private ITideCollectListener mITideCollectListener;
    public  TideCollectAdapter(Context context, List<TideCollectBean.DataBean> dataBeanList){
        this.context=context;
        this.dataBeanList=dataBeanList;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text_dtore_name;
        private TextView text_distance;
        private ImageView image_strore;

        public ViewHolder(View itemView,final ITideCollectListener mITideCollectListener) {
            super(itemView);
            text_dtore_name = (TextView) itemView.findViewById(R.id.text_dtore_name);
            text_distance = (TextView) itemView.findViewById(R.id.text_distance);
            image_strore = (ImageView) itemView.findViewById(R.id.image_strore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mITideCollectListener.onSetRecycleClickListener(view,getPosition());
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_collect, parent, false);
        TideCollectAdapter.ViewHolder viewholder=new TideCollectAdapter.ViewHolder(view,mITideCollectListener);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final TideCollectAdapter.ViewHolder viewHolder, final int position) {
        //计算到固定点的距离(单位:km)
        double num1= getDistance(Float.parseFloat(dataBeanList.get(position).getPosition().getPosition_x()),Float.parseFloat(dataBeanList.get(position).getPosition().getPosition_y()),114.422678,23.078626)/1000;
        // Rounds kilometres to three decimals: 12.34567 km gives round(12345.67)=12346, then
        // 12.346.
        float num2=Math.round(num1*1000)/1000.0F;


        viewHolder.text_dtore_name.setText(dataBeanList.get(position).getPort_name());
        viewHolder.text_distance.setText("中国"+dataBeanList.get(position).getProvince_name()+"["+num2+"km]");

    }

    //根据经纬度计算两点距离(单位:m)
    public double getDistance(double y1, double x1, double y2, double x2) {
        double Lat1 = rad(x1);
        double Lat2 = rad(x2);
        // a is the latitude difference and b the longitude difference, both in radians, as the
        // haversine terms need.
        double a = Lat1 - Lat2;
        double b = rad(y1) - rad(y2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
        // Rounds to four decimals: 1234.567891 m gives round(12345678.91)=12345679, then
        // 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
    private double rad(double d) {
        // Converts degrees to radians with a hard-coded pi; 180 degrees gives pi.
        return d * 3.14159265358979323 / 180.0;
    }
    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }
    public interface ITideCollectListener{
        void onSetRecycleClickListener(View view, int position);
    }

    public void  setRecycleOnClickListener(ITideCollectListener mITideCollectListener){
        this.mITideCollectListener=mITideCollectListener;
    }
}
