/*
 * Binds each city map built by WeatherCityManagement, using its name, wendu_gao, wendu_di and
 * state, to a card in the grid. The list is held by reference, so the activity's edits appear once
 * it calls notifyDataSetChanged. At bind time the static Settings.weather_city_close decides
 * whether close icons show, and WeatherCityManagement.instance.edit_now decides whether the
 * empty-named placeholder shows its add view. Card and add-view taps go to the listener the
 * activity sets. Close taps are handled here: they message WeatherActivity with what 2 and ask the
 * activity to drop the entry.
 */
package com.telnovex.www.dytx.weather;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.secondhand.Settings;

import java.util.List;
import java.util.Map;

public class WeatherCityManagerAdapter extends RecyclerView.Adapter<WeatherCityManagerAdapter.ViewHolder> {
    private List<Map<String,Object>> dataList ;
    private String Tag = "WeatherCityManaAdapter";
    public WeatherCityManagerAdapter(List<Map<String,Object>> dataList){
        this.dataList = dataList ;
    }

    public interface ItemClickListener{
        void onItemClicked(View view,int position) ;
    }

    private ItemClickListener itemClickListener ;
    /**
     * Set by the activity; card and add-view taps are dropped while it is null.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_city_layout,parent,false) ;
        ViewHolder holder = new ViewHolder(itemView);
        return holder ;
    }

    private Map<String,Object> getItem(int position){
        return dataList.get(position) ;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Map<String,Object> item = getItem(position) ;
        // Read at each bind, so a mode change shows only after the activity calls
        // notifyDataSetChanged.
        if(Settings.weather_city_close){
            holder.close.setVisibility(View.VISIBLE);
            // Listeners are set on every bind because holders are recycled; each captures the
            // position of this bind.
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(Tag,"点击了关闭"+position) ;
                    Message msg = new Message() ;
                    msg.what = 2 ;
                    Bundle b = new Bundle() ;
                    // The name is read before notifidatachange removes the entry; the other order
                    // would send the next city's name.
                    String st = "" + dataList.get(position).get("name") ;
                    Log.e(Tag,"要删除"+st) ;
                    b.putString("name",st);
                    msg.setData(b);
                    WeatherActivity.instance.handler.sendMessage(msg) ;
                    WeatherCityManagement.instance.notifidatachange(position);
                }
            });
        }else{
            holder.close.setVisibility(View.GONE);
        }
        // Concatenating with "" turns a missing name into the text "null" rather than throwing.
        String name = ""+item.get("name") ;
        if("".equals(name)){
            if(WeatherCityManagement.instance.edit_now){
                // Close is hidden here even though the edit branch above made it visible, so the
                // placeholder cannot be deleted.
                holder.close.setVisibility(View.GONE);
                // INVISIBLE keeps the weather card's space in the grid cell, unlike GONE.
                holder.root.setVisibility(View.INVISIBLE);
                holder.add.setVisibility(View.INVISIBLE);
            }else{
                holder.close.setVisibility(View.GONE);
                holder.root.setVisibility(View.INVISIBLE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClicked(v,position);
                        }
                    }
                });
            }
        }else{
            // Both visibilities are reset because this holder may last have shown the placeholder.
            holder.root.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            holder.name.setText(name);
            holder.wenduh.setText(""+item.get("wendu_gao"));
            holder.wendul.setText(""+item.get("wendu_di"));
            holder.state.setText(""+item.get("state"));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClicked(v,position);
                    }
                }
            });
            String state = ""+item.get("state") ;
            // Exact matches come first, then substring checks in the order 雨, 雪, 雾: "小雨" gets the
            // rain icon, and "雨夹雪" also gets rain because 雨 is tested before 雪. Any other text
            // falls back to the 多云 icon.
            if("晴".equals(state)){
                holder.sim.setImageResource(R.drawable.weather_sunny);
            }else if("阴".equals(state)) {
                holder.sim.setImageResource(R.drawable.weather_overcast);
            }else if("多云".equals(item.get("state"))){
                holder.sim.setImageResource(R.drawable.weather_duoyun);
            }else if(state.indexOf("雨")>-1){
                holder.sim.setImageResource(R.drawable.weather_rain);
            }else if(state.indexOf("雪")>-1){
                holder.sim.setImageResource(R.drawable.weather_snow);
            }else if(state.indexOf("雾")>-1) {
                holder.sim.setImageResource(R.drawable.weather_fog);
            }else{
                holder.sim.setImageResource(R.drawable.weather_duoyun);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder too, so a list with two cities reports three items.
        return dataList.size();
    }

    /**
     * Looks up the card's views once per inflated item so binding only sets their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name ;
        private TextView wenduh ;
        private TextView wendul ;
        private TextView state ;
        private ImageView sim ;
        private View root ;
        private View add ;
        private ImageView close ;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.weather_city_manager_city) ;
            wenduh = itemView.findViewById(R.id.weather_city_manager_wenduh) ;
            wendul = itemView.findViewById(R.id.weather_city_manager_wendul) ;
            state = itemView.findViewById(R.id.weather_city_manager_state) ;
            sim = itemView.findViewById(R.id.weather_city_manager_sim) ;
            root = itemView.findViewById(R.id.root) ;
            add = itemView.findViewById(R.id.add) ;
            close = itemView.findViewById(R.id.weather_city_manager_close) ;
        }
    }
}
