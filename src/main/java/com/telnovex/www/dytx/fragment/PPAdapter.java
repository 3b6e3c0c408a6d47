/*
 * Shows a list of replies to a comment, one TextView per row, as "name:message" with the name in
 * color. Before display, the first "<.../>" tag is cut out of the message. Every row is disabled,
 * so the list shows replies but never reacts to taps or selection.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import java.util.List;
import java.util.Map;

public class PPAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Each map must hold non-null String values under "name" and "msg", because getView calls
     * length and indexOf on them.
     */
    private List<Map<String, Object>> data;
    private String Tag="PPAdapter";

    public PPAdapter(Context context, List<Map<String, Object>> data) {
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling every row keeps the list from handling clicks or showing a selection.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zujian zujian = null;
        if (convertView == null) {
            zujian = new Zujian();
            convertView = layoutInflater.inflate(R.layout.ppadapterlayout, null);
            zujian.msg = (TextView) convertView.findViewById(R.id.pp_msg);
            convertView.setTag(zujian);
        } else {
            zujian = (Zujian) convertView.getTag();
        }
        // A reused row is bound again to this position's reply.
        String name=(String) data.get(position).get("name");
        int nameLength = name.length();
        String msg=(String) data.get(position).get("msg");
        // Example: for "hi<img src=x/>there", tou is 2 and wei is 12, so substring(2, 14) gives
        // "<img src=x/>"; replace then removes every identical copy of it, leaving "hithere".
        int tou=msg.indexOf("<");
        int wei=msg.indexOf("/>");

        // Strip the first "<.../>" tag from the message
        if(tou>-1 && wei>tou){
            String deleStr=msg.substring(tou,wei+2);
            msg=msg.replace(deleStr,"");
        }

        zujian.msg.setText(msg);

        String userNamePlusMsg=name+":"+msg;

        SpannableString ss = new SpannableString(userNamePlusMsg);
        // The span covers indices 0 to nameLength, so only the name is colored and the colon and
        // message keep the default color.
        ss.setSpan(new ForegroundColorSpan(0xff25a3de), 0, nameLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        zujian.msg.setText(ss);

        return convertView;
    }

    public final class Zujian {
        private TextView user_name;
        private TextView msg;
    }
}
