/*
 * Shows a list of tag names in a RecyclerView, one TextView row per BiaoQainData item.
 * onCreateViewHolder inflates biaoqian_layout, and the ViewHolder keeps the row's TextView plus
 * its original text colours. onBindViewHolder sets the name, picks the text colour from the item's
 * type and colour index, and wires a click that reports the bound position to the optional
 * ItemClickListener. The adapter keeps a reference to the caller's list, so counting and binding
 * read whatever that list holds at that moment.
 */
package com.telnovex.www.dytx.activity.personal.personalinfo;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.BiaoQianBean;

import java.util.List;

public class BiaoQianListAdapter extends RecyclerView.Adapter<BiaoQianListAdapter.ViewHolder> {

    /**
     * Optional. Clicks are ignored while it is null. It can be set or replaced at any time,
     * because the click handler reads this field only when a click happens.
     */
    private ItemClickListener itemClickListener;
    private List<BiaoQianBean.BiaoQainData> dataList;
    private String Tag="BiaoQianListAdapter";

    public BiaoQianListAdapter(List<BiaoQianBean.BiaoQainData> dataList)
    {
        // The list is stored as given, not copied, so the caller's later changes show up on the
        // next count and bind.
        this.dataList=dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.biaoqian_layout,parent,false);
        BiaoQianListAdapter.ViewHolder viewHolder=new BiaoQianListAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    private BiaoQianBean.BiaoQainData getItem(int position){
        return dataList.get(position);
    }


    @Override
    public void onBindViewHolder(BiaoQianListAdapter.ViewHolder holder, final int position) {
        // Eight palette entries, picked by the item's colour value from 0 to 7; for example, an
        // index of 2 selects "#ec7474".
        String colors[]={"#bc0ce2","#a431f4","#ec7474","#31f45f","#de5a40","#2315e5","#ff4cf0","#ffba7d"};
        final String biaoqianName=dataList.get(position).getMtag_name();
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.biaoqianNameTextview.setText(""+biaoqianName);
        // Only type "1" picks a palette colour. Any other non-null type gets dark grey #424242,
        // and a null type gets the layout's default text colour back.
        String type=dataList.get(position).getType();
        if(type!=null)
        {
            if(type.equals("1")) {
                int colorIndex = dataList.get(position).getColor();
                Log.e(Tag,"拿到的次序是："+colorIndex);
                // Every case, default included, parses colors[colorIndex], so the colour depends
                // only on the index; index 5 gives "#2315e5".
                switch (colorIndex) {
                    case 0:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    case 1:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    case 2:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    case 3:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    case 4:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    case 5:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    case 6:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    case 7:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                        break;
                    default:
                        holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor(colors[colorIndex]));
                }
            }else{
                holder.biaoqianNameTextview.setTextColor(android.graphics.Color.parseColor("#424242"));
            }
        }
        else
        {
            // A recycled holder keeps whatever colour an earlier bind set, so a null type must put
            // the captured colours back.
            holder.biaoqianNameTextview.setTextColor(holder.defaultTextColors);
        }


        // A new listener is attached on every bind; it captures this bind's position and passes it
        // along with the clicked view.
        holder.biaoqianNameTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != itemClickListener) {
                    itemClickListener.onItemClicked(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView biaoqianNameTextview;
        /**
         * Captured once in the constructor, before any bind changes the colour, so it holds the
         * layout's own text colours.
         */
        private ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            biaoqianNameTextview= (TextView) itemView.findViewById(R.id.biaoqian_textview);
            defaultTextColors=biaoqianNameTextview.getTextColors();
        }
    }

    public interface ItemClickListener{
        void onItemClicked(View view,int position);
    }
}
