/*
 * Binds a list of video type records to RecyclerView rows that show each record's name and an icon
 * picked by position from a fixed drawable table. Each row is inflated from one layout and looked
 * up once by its ViewHolder. A tap on a row's touch area goes, with the position it was bound at,
 * to a listener that can be set at any time after construction.
 */
package com.telnovex.www.dytx.VideoPage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.VideoTypeBean;

import java.util.List;

public class VideoMoreTypeAdapter extends RecyclerView.Adapter<VideoMoreTypeAdapter.ViewHolder> {
    private String Tag="VideoMoreTypeAdapter";
    /**
     * The constructor stores this reference as given, so getItemCount and getItem read the
     * caller's list directly, and a null list fails at the first size call.
     */
    private List<VideoTypeBean.Data> dataList;
    public VideoMoreTypeAdapter( List<VideoTypeBean.Data> dataList) {
        this.dataList=dataList;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Callback for row taps. The position passed is the adapter position at bind time.
     */
    public interface ItemClickListener {

        void onItemClicked(View view,int position);
    }

    @Override
    public VideoMoreTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_more_type_layout, parent, false);
        return new ViewHolder(itemView);
    }

    private VideoTypeBean.Data getItem(int position) {
        return dataList.get(position);
    }
    /**
     * Icons are indexed by adapter position, so the order of entries decides which record gets
     * which picture. The table has twelve entries.
     */
    private int[] imagList={R.drawable.video_home,
                R.drawable.video_home_home,
                R.drawable.video_type2,
                R.drawable.video_type3,
                R.drawable.video_type4,
                R.drawable.video_type5,
                R.drawable.video_type6,
                R.drawable.video_type7,
                R.drawable.video_type11,
                R.drawable.video_type10,
                R.drawable.video_type13,
                R.drawable.video_type14};
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VideoTypeBean.Data data = getItem(position);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.name.setText(""+data.getAc_name());
        // Positions past the end of the table fall back to the first icon. With twelve entries,
        // positions 0 to 11 get their own icon, and position 12 gets imagList[0].
        if (position<imagList.length){
            holder.im.setImageResource(imagList[position]);
        }else {
            holder.im.setImageResource(imagList[0]);
        }
        // Each bind sets a new listener on the reused row, replacing the one left from its earlier
        // position, so the captured position always matches the current data.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (itemClickListener!= null){
                    itemClickListener.onItemClicked(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return  dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private RelativeLayout touch;
        private ImageView im;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.video_type_more_text);
            touch = (RelativeLayout) itemView.findViewById(R.id.video_type_more_touch);
            im=(ImageView)itemView.findViewById(R.id.video_type_more_im);
        }
    }
}
