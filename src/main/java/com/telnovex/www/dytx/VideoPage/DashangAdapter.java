/*
 * Fills a RecyclerView with round avatar images, one for each Shangbean in the list passed in.
 * Each row inflates video_dashangitem, and its image URL comes from getSuserimg. ImageLoader loads
 * it asynchronously into the row's CircleImageView.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DashangAdapter  extends RecyclerView.Adapter<DashangAdapter.MyViewHolser>{
    private Context cxt ;
    /**
     * Read directly on every bind, so changes to this list show only after the adapter is
     * notified.
     */
    private List<Shangbean> shangbeens;

    public DashangAdapter(Context cxt, List<Shangbean> shangbeens) {
        this.cxt = cxt;
        this.shangbeens = shangbeens;

    }

    @Override
    public MyViewHolser onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(cxt).inflate( R.layout.video_dashangitem,parent,false);

        return new MyViewHolser(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolser holder, int position) {

        // Rebinding a recycled holder starts a new load for the same view, so the previous row's
        // image is replaced.
        ImageLoader.getInstance().displayImage(shangbeens.get(position).getSuserimg(),holder.dashang);

    }

    @Override
    public int getItemCount() {
        return shangbeens.size();
    }

    /**
     * Looks up the avatar view once per inflated row, so binds skip findViewById.
     */
    static class MyViewHolser extends RecyclerView.ViewHolder {
        private final CircleImageView dashang;

        public MyViewHolser(View itemView) {
            super(itemView);
            dashang = (CircleImageView) itemView.findViewById(R.id.dashangdetouxiang);
        }

    }
}
