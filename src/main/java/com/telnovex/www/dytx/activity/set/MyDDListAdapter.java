/*
 * Shows MyDDBean.Data rows in a RecyclerView. onBindViewHolder fills each row's text views and
 * loads its picture through the shared ImageLoader instance. It also cuts the address down to the
 * text after its third space and builds a fish_type and fish_way label, giving each value a colour
 * chosen at random from eight. Taps on the row and on its delete icon go to the listener set with
 * setItemClickListener, together with the bound position; without a listener they do nothing.
 */
package com.telnovex.www.dytx.activity.set;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class MyDDListAdapter extends RecyclerView.Adapter<MyDDListAdapter.ViewHolder> {

    private String Tag = "MyActivityStateListAdapter";

    public interface ItemClickListener {
        void onItemClicked(View view, int position);

        void onDeleteClicked(View view, int position);
    }

    /**
     * Stored as given. getItemCount and getItem read it directly, so it must be non-null.
     */
    private List<MyDDBean.Data> dataList;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MyDDListAdapter(List<MyDDBean.Data> dataList){
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_diaodian_list_layout, parent, false);

        return new ViewHolder(view);
    }

    private MyDDBean.Data getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final MyDDBean.Data data = getItem(position);

        // Eight colours, matching the nextInt(8) bound below, so indexes 0..7 are always valid.
        // The array length and that bound must change together.
        String[] colors = new String[]{
                "#bc0ce2", "#a431f4", "#ec7474", "#31f45f", "#de5a40", "#2315e5", "#ff4cf0", "#ffba7d"
        };

        String ddImUrl = data.getPic();
        String ddname = data.getTitle();
        String ddadree = data.getAddress();
        // Two replaceFirst calls delete the first two spaces, then indexOf finds what was
        // originally the third space and substring keeps the text after it. For example, "A B C D"
        // becomes "AB C D", then "ABC D", num is 3, and the result is "D". With no space left, num
        // is -1, so substring(0) keeps the whole string.
        ddadree = ddadree.replaceFirst(" ", "");
        ddadree = ddadree.replaceFirst(" ", "");
        int num = ddadree.indexOf(" ");
        ddadree = ddadree.substring(num + 1, ddadree.length());
        String sharetime = data.getAddtime();
        String readCount = data.getView_count();
        String zanCount = data.getZan();
        String fish_type = data.getFish_type();
        String fishing_type = data.getFish_way();

        holder.diaodianName.setText(ddname);
        holder.diaodianAdree.setText(ddadree);
        holder.shareTime.setText(sharetime);
        holder.readCount.setText(readCount);
        holder.zan.setText(zanCount);

        // The image loads into the row's image view. A recycled holder is given the new row's URI
        // on each bind.
        ImageLoader.getInstance().displayImage(ddImUrl, holder.diaodianIm);

        // A null or empty value is shown as 无 so that each value in the label has at least one
        // character to colour.
        String tip = "鱼种:" + (fish_type == null || "".equals(fish_type) ? "无" : fish_type) + ";钓法:" + (fishing_type == null || "".equals(fishing_type) ? "无" : fishing_type);
        SpannableString ss = new SpannableString(tip);
        // A new Random is created on every bind, so a row's colours can change whenever it is
        // rebound, for example after scrolling away and back.
        Random random = new Random();
        int count1 = random.nextInt(8);
        int count2 = random.nextInt(8);
        // lengths of the shown text; a missing value is shown as the single character "无"
        int fish_type_length = fish_type == null || "".equals(fish_type) ? 1 : fish_type.length();
        int fishing_type_length = fishing_type == null || "".equals(fishing_type) ? 1 : fishing_type.length();
        // The prefix "鱼种:" is three characters, so the first value starts at 3. The separator
        // ";钓法:" is four characters, so the second value starts at the first value's length plus
        // 7. For example, fish_type "鲫鱼" gives a first span of 3..5 and a second span starting at
        // 9.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(colors[count1])), 3, fish_type_length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //开始两个参数包括头不包括尾
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(colors[count2])), (fish_type_length + 3) + 4, (fish_type_length + 3) + 4 + fishing_type_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.diaodianLab.setText(ss);

        // The row area reports onItemClicked and the delete icon reports onDeleteClicked, each
        // with the position kept from this bind. The listener is checked only when the tap
        // happens.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });

        holder.deleteIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onDeleteClicked(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's views, looked up once when the layout is inflated and rewritten on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout touch;
        private ImageView deleteIm;
        private ImageView diaodianIm;
        private TextView diaodianName;
        private TextView diaodianLab;
        private TextView diaodianAdree;
        private TextView shareTime;
        private TextView readCount;
        private TextView zan;

        public ViewHolder(View itemView) {
            super(itemView);

            touch = itemView.findViewById(R.id.diaodian_home_list_touch);
            deleteIm = itemView.findViewById(R.id.diaodian_home_list_delete);
            diaodianIm = itemView.findViewById(R.id.diaodian_home_list_im);
            diaodianName = itemView.findViewById(R.id.diaodian_home_list_name);
            diaodianLab = itemView.findViewById(R.id.diaodian_home_list_lab);
            diaodianAdree = itemView.findViewById(R.id.diaodian_home_list_adree);
            shareTime = itemView.findViewById(R.id.diaodian_home_list_share_time);
            readCount = itemView.findViewById(R.id.diaodian_home_list_read_count);
            zan = itemView.findViewById(R.id.diaodian_home_list_zan);

        }
    }
}
