/*
 * Binds a RecyclerView of alarm rows from TideNaozhongListBean.Data. Each row splits the bomb_time
 * string into a date, a clock time and a 上午/下午 label, and shows the push body as its message. The
 * delete icon of each row forwards its position to an optional ItemDeleteClickListener set by the
 * owner.
 */
package com.telnovex.www.dytx.activity.tide.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.tide.bean.TideNaozhongListBean;

import java.util.List;

public class TideNaozhongAdapter extends RecyclerView.Adapter<TideNaozhongAdapter.ViewHolder> {

    private String Tag = "ChatSearchFriendsAd";
    private List<TideNaozhongListBean.Data> dataList;
    private ItemClickListener itemClickListener;
    /**
     * Optional; when null, tapping delete does nothing.
     */
    private ItemDeleteClickListener deleteClickListener;

    public TideNaozhongAdapter(List<TideNaozhongListBean.Data> dataList) {
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    public void setDeleteClickListener(ItemDeleteClickListener deleteClickListener){
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public TideNaozhongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_my_naozhong_layout, parent, false);
        return new TideNaozhongAdapter.ViewHolder(view);
    }

    private TideNaozhongListBean.Data getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final TideNaozhongAdapter.ViewHolder holder, final int position) {
        // Fetched outside the try, so an out-of-range position throws instead of reaching the
        // catch below.
        final TideNaozhongListBean.Data data = getItem(position);
        try {

            // Reports the position given to this bind, through a method with the same shape as the
            // row click interface.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteClickListener != null) {
                        deleteClickListener.onItemClicked(view, position);
                    }
                }
            });

            // bomb_time must put the date in characters 0–9, the time in 11–15 and the hour in
            // 11–12. A shorter or non-numeric value throws; the error is logged below and the
            // row shows only the note.
            String xunTime = data.getBomb_time();
            String time1 = xunTime.substring(0,10);
            String time2 = xunTime.substring(11,16);
            holder.time.setText(""+time2);
            holder.date.setText(""+time1);

            // Characters 11–12, parsed as the hour, decide the label: "13" gives 13, so 下午; "09"
            // gives 9, so 上午.
            int num = Integer.parseInt(data.getBomb_time().substring(11,13));

            if (num>=12){
                holder.shangxiawu.setText("下午");
            }else {
                holder.shangxiawu.setText("上午");
            }

            holder.msg.setText(""+data.getPush_body());


        }catch (Exception e){
            Log.e("TideNaozhongAdapter","闹钟数据有误"+Log.getStackTraceString(e));
            // Clearing these matters because holders are recycled; without it a bad row would show
            // the previous alarm's date and time.
            holder.time.setText("");
            holder.date.setText("");
            holder.shangxiawu.setText("");
            holder.msg.setText(""+data.getPush_body());
        }

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout touch;
        private TextView time;
        private ImageView delete;
        private TextView shangxiawu;
        private TextView msg;
        private TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            touch = itemView.findViewById(R.id.item_tide_naozhong_touch);
            time = itemView.findViewById(R.id.item_tide_naozhong_time);
            delete = itemView.findViewById(R.id.item_tide_naozhong_delete);
            shangxiawu = itemView.findViewById(R.id.item_tide_naozhong_shangxiawu);
            date = itemView.findViewById(R.id.item_tide_naozhong_date);
            msg = itemView.findViewById(R.id.item_tide_naozhong_msg);
        }
    }

    /**
     * setItemClickListener stores an implementation of this interface.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }

    public interface ItemDeleteClickListener{
        void onItemClicked(View view, int position);
    }


}
