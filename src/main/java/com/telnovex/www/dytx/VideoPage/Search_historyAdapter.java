/*
 * Backs a list of search-history strings and shows them in reverse, so the last entry in the list
 * appears in the top row. Every method maps a row position p to list index size-1-p. With three
 * entries, row 0 shows index 2, and row 2 shows index 0. The item-click and delete callbacks
 * receive that list index, not the row position, so callers can use it directly on their own list.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;

public class Search_historyAdapter extends BaseAdapter {
    /**
     * The adapter keeps the caller's list reference, so changes to that list show once the adapter
     * is told its data changed.
     */
    private List<String>list;
    private Context context;
    private Shanchuonclick shanchuonclick;
    private ItemOnclick itemOnclick;
    public  Search_historyAdapter(List<String>list, Context context,Shanchuonclick shanchuonclick, ItemOnclick itemOnclick){

      this.list=list;this.context=context;this.shanchuonclick=shanchuonclick;this.itemOnclick=itemOnclick;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(list.size()-1-position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list index, so it follows the entry itself rather than its row.
        return list.size()-1-position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LishViewHold lishViewHold;
        // Inflates a row only when no recycled view is offered; a recycled view brings its holder
        // back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_ziduan_history, parent, false);
            lishViewHold =new LishViewHold();
            lishViewHold.biaoqian=(TextView) convertView.findViewById(R.id.search_biaoqianzhiduan);
            lishViewHold.shanchu=(ImageView)convertView.findViewById(R.id.search_shanchu);

            convertView.setTag(lishViewHold);

        }else {
            lishViewHold =(LishViewHold) convertView.getTag();

        }
        lishViewHold.biaoqian.setText(list.get(list.size()-1-position));
        // Listeners are set again on each bind because a recycled view may last have shown another
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclick!=null){
                    // The index is computed at click time from the current size: with four
                    // entries, a click on row 1 passes 2.
                    itemOnclick.itemonclick(list.size()-1-position);
                }

            }
        });
        lishViewHold.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shanchuonclick!=null){
                    // Same mapping as the row click; either callback may be null, and then the
                    // click does nothing.
                    shanchuonclick.shanchu(list.size()-1-position);
                }

            }
        });
        return convertView;
    }

    /**
     * Holds the row's text and delete icon so that findViewById runs only when a row is inflated.
     */
    class  LishViewHold{

        public ImageView shanchu;
        public TextView biaoqian;
    }

    /**
     * Called with the list index of the entry whose delete icon was tapped.
     */
    public interface  Shanchuonclick{

        public void shanchu(int position);

    }

    /**
     * Called with the list index of the tapped row.
     */
    public interface ItemOnclick{
        public void itemonclick(int position);
    }
}
