/*
 * Shows the avatars of a list of Dianzanliebiao entries as round images in a RecyclerView. It uses
 * the same row layout and view id as DashangAdapter, but takes each image URL from getDuserimg.
 * ImageLoader loads the image asynchronously into each recycled row.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.Videodatabean.Dianzanliebiao;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DianzanAdapter extends RecyclerView.Adapter<DianzanAdapter.MyViewHolser>{
    private Context cxt ;
    /**
     * Backing list, indexed by adapter position; the item count is its current size.
     */
    private List<Dianzanliebiao> shangbeens;

    public DianzanAdapter(Context cxt, List<Dianzanliebiao> shangbeens) {
        this.cxt = cxt;
        this.shangbeens = shangbeens;

    }

    @Override
    public MyViewHolser onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent but not attached, so RecyclerView adds the row itself.
        View view = LayoutInflater.from(cxt).inflate( R.layout.video_dashangitem,parent,false);
        return new MyViewHolser(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolser holder, int position) {

        // A recycled row is given a new URL on each bind, so no stale avatar stays in place.
        ImageLoader.getInstance().displayImage(shangbeens.get(position).getDuserimg(),holder.dashang);

    }

    @Override
    public int getItemCount() {
        return shangbeens.size();
    }

    static class MyViewHolser extends RecyclerView.ViewHolder {
        private final CircleImageView dashang;

        public MyViewHolser(View itemView) {
            super(itemView);
            dashang = (CircleImageView) itemView.findViewById(R.id.dashangdetouxiang);
        }

    }
}
