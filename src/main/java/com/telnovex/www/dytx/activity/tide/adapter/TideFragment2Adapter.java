/*
 * Binds a RecyclerView of tide rows, each built from one Fragment2ListBean.Datam. A row shows four
 * times and heights read from fixed indices of the entry's first data series, and an arrow per
 * height showing whether it rose from the point before. It also shows sun and moon rise and set
 * times and a moon picture. Rows alternate background colours and carry a 1-based number. Each
 * holder keeps the drawables its arrow views were inflated with, so a recycled row can be reset
 * when a height did not rise. Row taps are forwarded with their position to an optional
 * ItemClickListener.
 */
package com.telnovex.www.dytx.activity.tide.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.tide.bean.Fragment2ListBean;

import java.util.List;

public class TideFragment2Adapter extends RecyclerView.Adapter<TideFragment2Adapter.ViewHolder> {

    private String Tag = "ChatSearchFriendsAd";
    private List<Fragment2ListBean.Datam> dataList;
    /**
     * Optional; when null, row taps do nothing.
     */
    private ItemClickListener itemClickListener;

    public TideFragment2Adapter(List<Fragment2ListBean.Datam> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    @Override
    public TideFragment2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_fragment2_layout, parent, false);
        return new TideFragment2Adapter.ViewHolder(view);
    }

    private Fragment2ListBean.Datam getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final TideFragment2Adapter.ViewHolder holder, final int position) {
        try {

            final Fragment2ListBean.Datam data = getItem(position);

            // Even positions, starting with the first row at 0, get the darker grey; odd positions
            // get the near-white.
            if (position%2==0){
                holder.backgroup.setBackgroundColor(Color.parseColor("#DDDDDD"));
            }else {
                holder.backgroup.setBackgroundColor(Color.parseColor("#FEFEFE"));
            }

            // Positions are 0-based, so the first row shows "1".
            holder.count.setText(""+(position+1));

            //开始计算谁高谁低  这里要注意位数 比如单位其实是cm
            long tide1 = data.getData().get(0).getData().get(5).get(1);
            long tide2 = data.getData().get(0).getData().get(7).get(1);
            // Only a strict rise shows the rise arrow. An equal or lower height restores the
            // holder's original drawable, which also clears an arrow left over from a previously
            // bound row.
            if (tide2>tide1){
                holder.fx1.setImageResource(R.drawable.tide_details_rise);
            }else {
                holder.fx1.setImageDrawable(holder.fx1Default);
            }

            // The remaining arrows chain the same way, each comparing a point with the one before
            // it in the sequence 7, 12, 17, 22.
            long tide3 = data.getData().get(0).getData().get(12).get(1);
            if (tide3>tide2){
                holder.fx2.setImageResource(R.drawable.tide_details_rise);
            }else {
                holder.fx2.setImageDrawable(holder.fx2Default);
            }

            long tide4 = data.getData().get(0).getData().get(17).get(1);
            if (tide4>tide3){
                holder.fx3.setImageResource(R.drawable.tide_details_rise);
            }else {
                holder.fx3.setImageDrawable(holder.fx3Default);
            }

            long tide5 = data.getData().get(0).getData().get(22).get(1);
            if (tide5>tide4){
                holder.fx4.setImageResource(R.drawable.tide_details_rise);
            }else {
                holder.fx4.setImageDrawable(holder.fx4Default);
            }

            //开始设置日升日落
            try {
                String sunrise = data.getMoon().getSun().getRise().getTime();
                String sunset = data.getMoon().getSun().getSet().getTime();
                String moonrise = data.getMoon().getMoon().getRise().getTime();
                String moonset = data.getMoon().getMoon().getSet().getTime();

                holder.sunrise.setText(sunrise);
                holder.sunset.setText(sunset);
                holder.moonrise.setText(moonrise);
                holder.moonset.setText(moonset);
            } catch (Exception e) {
                Log.e("TideFragment2Adatper", "rishen:" + Log.getStackTraceString(e));
            }

            //设置时间
            String time1 = Applications.transferLongToDate("HH:mm",data.getData().get(0).getData().get(7).get(0));
            String time2 = Applications.transferLongToDate("HH:mm",data.getData().get(0).getData().get(12).get(0));
            String time3 = Applications.transferLongToDate("HH:mm",data.getData().get(0).getData().get(17).get(0));
            String time4 = Applications.transferLongToDate("HH:mm",data.getData().get(0).getData().get(22).get(0));
            holder.time1.setText(time1);
            holder.time2.setText(time2);
            holder.time3.setText(time3);
            holder.time4.setText(time4);

            //设置涨潮
            holder.tide1.setText((tide2/10/10f)+"m");
            holder.tide2.setText((tide3/10/10f)+"m");
            holder.tide3.setText((tide4/10/10f)+"m");
            holder.tide4.setText((tide5/10/10f)+"m");



            // The listener captures the position passed to this bind and is replaced on every bind
            // of the holder.
            holder.backgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(view, position);
                    }
                }
            });

            // A non-numeric value makes parseInt throw; this inner catch logs it and leaves the
            // moon image as it was.
            try {
                String moon = data.getYinli();
                setMoonImage(moon,holder.moon);
            }catch (Exception e){
                Log.e("TideFragment2Adatper","月亮图片出错:"+Log.getStackTraceString(e));
            }

        }catch (Exception e){
            Log.e("TideFragment2Adatper","发生异常:"+Log.getStackTraceString(e));
        }



    }

    /**
     * Maps the integer value of moon to one of 27 drawables, 1 to tide_fragment_2_month_1 through
     * 27 to tide_fragment_2_month_27. Any other number falls through the switch and leaves img
     * unchanged.
     */
    private void setMoonImage(String moon, ImageView img){
        int num = Integer.parseInt(moon);
        switch (num){
            case 1:
                img.setImageResource(R.drawable.tide_fragment_2_month_1);
                break;
            case 2:
                img.setImageResource(R.drawable.tide_fragment_2_month_2);
                break;
            case 3:
                img.setImageResource(R.drawable.tide_fragment_2_month_3);
                break;
            case 4:
                img.setImageResource(R.drawable.tide_fragment_2_month_4);
                break;
            case 5:
                img.setImageResource(R.drawable.tide_fragment_2_month_5);
                break;
            case 6:
                img.setImageResource(R.drawable.tide_fragment_2_month_6);
                break;
            case 7:
                img.setImageResource(R.drawable.tide_fragment_2_month_7);
                break;
            case 8:
                img.setImageResource(R.drawable.tide_fragment_2_month_8);
                break;
            case 9:
                img.setImageResource(R.drawable.tide_fragment_2_month_9);
                break;
            case 10:
                img.setImageResource(R.drawable.tide_fragment_2_month_10);
                break;
            case 11:
                img.setImageResource(R.drawable.tide_fragment_2_month_11);
                break;
            case 12:
                img.setImageResource(R.drawable.tide_fragment_2_month_12);
                break;
            case 13:
                img.setImageResource(R.drawable.tide_fragment_2_month_13);
                break;
            case 14:
                img.setImageResource(R.drawable.tide_fragment_2_month_14);
                break;
            case 15:
                img.setImageResource(R.drawable.tide_fragment_2_month_15);
                break;
            case 16:
                img.setImageResource(R.drawable.tide_fragment_2_month_16);
                break;
            case 17:
                img.setImageResource(R.drawable.tide_fragment_2_month_17);
                break;
            case 18:
                img.setImageResource(R.drawable.tide_fragment_2_month_18);
                break;
            case 19:
                img.setImageResource(R.drawable.tide_fragment_2_month_19);
                break;
            case 20:
                img.setImageResource(R.drawable.tide_fragment_2_month_20);
                break;
            case 21:
                img.setImageResource(R.drawable.tide_fragment_2_month_21);
                break;
            case 22:
                img.setImageResource(R.drawable.tide_fragment_2_month_22);
                break;
            case 23:
                img.setImageResource(R.drawable.tide_fragment_2_month_23);
                break;
            case 24:
                img.setImageResource(R.drawable.tide_fragment_2_month_24);
                break;
            case 25:
                img.setImageResource(R.drawable.tide_fragment_2_month_25);
                break;
            case 26:
                img.setImageResource(R.drawable.tide_fragment_2_month_26);
                break;
            case 27:
                img.setImageResource(R.drawable.tide_fragment_2_month_27);
                break;
        }
    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's views and, captured once at inflation, the original drawables of the four
     * arrow views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout backgroup;
        private TextView count;
        private TextView time1;
        private TextView time2;
        private TextView time3;
        private TextView time4;
        private TextView sunrise;
        private TextView sunset;
        private TextView moonrise;
        private TextView moonset;
        private TextView tide1;
        private TextView tide2;
        private TextView tide3;
        private TextView tide4;
        private ImageView fx1;
        private ImageView fx2;
        private ImageView fx3;
        private ImageView fx4;
        private ImageView moon;
        /**
         * Whatever the layout gave fx1 when it was inflated; restored on binds where the height
         * did not rise.
         */
        private Drawable fx1Default;
        private Drawable fx2Default;
        private Drawable fx3Default;
        private Drawable fx4Default;

        public ViewHolder(View itemView) {
            super(itemView);
            backgroup = itemView.findViewById(R.id.tide_details_2_item_touch);
            time1 = itemView.findViewById(R.id.tide_details_2_item_time1);
            time2 = itemView.findViewById(R.id.tide_details_2_item_time2);
            time3 = itemView.findViewById(R.id.tide_details_2_item_time3);
            time4 = itemView.findViewById(R.id.tide_details_2_item_time4);
            // The view ids do not follow the field names: sunrise and moonrise use the ids ending
            // time5 and time6, while sunset and moonset use those ending tide5 and tide6.
            sunrise = itemView.findViewById(R.id.tide_details_2_item_time5);
            moonrise = itemView.findViewById(R.id.tide_details_2_item_time6);
            tide1 = itemView.findViewById(R.id.tide_details_2_item_tide1);
            tide2 = itemView.findViewById(R.id.tide_details_2_item_tide2);
            tide3 = itemView.findViewById(R.id.tide_details_2_item_tide3);
            tide4 = itemView.findViewById(R.id.tide_details_2_item_tide4);
            sunset = itemView.findViewById(R.id.tide_details_2_item_tide5);
            moonset = itemView.findViewById(R.id.tide_details_2_item_tide6);
            fx1 = itemView.findViewById(R.id.tide_details_2_item_fx1);
            fx2 = itemView.findViewById(R.id.tide_details_2_item_fx2);
            fx3 = itemView.findViewById(R.id.tide_details_2_item_fx3);
            fx4 = itemView.findViewById(R.id.tide_details_2_item_fx4);
            // Read before any bind changes the images, so these hold the layout's own drawables.
            fx1Default = fx1.getDrawable();
            fx2Default = fx2.getDrawable();
            fx3Default = fx3.getDrawable();
            fx4Default = fx4.getDrawable();
            count = itemView.findViewById(R.id.tide_details_2_item_count);
            moon = itemView.findViewById(R.id.tide_details_2_item_moon);
        }
    }

    /**
     * Implemented by the owner to receive the tapped row's view and the adapter position it was
     * bound at.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }


}
