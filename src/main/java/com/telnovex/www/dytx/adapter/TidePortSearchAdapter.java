/*
 * Feeds a list widget with search results grouped by letter, showing a letter header above the
 * first row of each group. getView reuses row views through a ViewHolder held in the view's tag.
 * It then asks getNmaeForPosition for the character code of the row's letter, and
 * getPositionForNmae for the first row whose uppercased letter starts with that code. The header
 * shows only when that first row is the current one, so rows with the same letter share one header
 * only if they are adjacent.
 */
package com.telnovex.www.dytx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.beans.tide.NewSearchBean;

import java.util.List;

public class TidePortSearchAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<NewSearchBean> mNewSearchBeanList;
    private Context mContext;
    private NewSearchBean mNewSearchBean;
    public TidePortSearchAdapter(Context mContext, List<NewSearchBean> mNewSearchBeanList) {
        this.mContext=mContext;
        this.mNewSearchBeanList=mNewSearchBeanList;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mNewSearchBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mNewSearchBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vHolder = null;
        if (view == null) {
            vHolder = new ViewHolder();
            // Inflating with a null parent ignores the layout_ parameters of the row layout's
            // root.
            view = mInflater.inflate(R.layout.item_tide_search, null);
            vHolder.tvLetters = (TextView) view.findViewById(R.id.tvLetters);
            vHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }
        mNewSearchBean = mNewSearchBeanList.get(i);
        int firstPosition = getNmaeForPosition(i);
        int index = getPositionForNmae(firstPosition);
        // With letters A, A, B: row 0 maps to 'A'=65 and the scan finds 0, so the header shows;
        // row 1 also maps to 65 and gets index 0, so its header is hidden.
        if(index == i){
            vHolder.tvLetters.setVisibility(View.VISIBLE);
            vHolder.tvLetters.setText(mNewSearchBean.getLetter());
        }else{
            vHolder.tvLetters.setVisibility(View.GONE);
        }
        vHolder.tvName.setText(mNewSearchBean.getName());
        return view;
    }

    /**
     * 根据字母首字母的Ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForNmae(int position) {
        for (int i = 0; i < getCount(); i++) {
            String letter =mNewSearchBeanList.get(i).getLetter();
            // Only the scanned letter is uppercased, not the code being matched, so a lowercase
            // letter such as 'a' (97) never equals 'A' (65). The scan then returns -1 and no
            // header shows. Each call rescans from row 0.
            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == position) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取该位置字母首字符的Ascii值
     */
    private int getNmaeForPosition(int position) {
        // Returns the raw char as an int, so 'B' gives 66; an empty letter string throws
        // StringIndexOutOfBoundsException.
        return mNewSearchBeanList.get(position).getLetter().charAt(0);
    }

    class ViewHolder {
        private TextView tvLetters;
        private TextView tvName;
    }
}
