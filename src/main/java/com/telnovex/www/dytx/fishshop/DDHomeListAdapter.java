/*
 * A RecyclerView adapter that binds each map in the list to a fishing-spot row. The row shows a
 * trimmed address, a distance, counts, images and a tip whose two segments are coloured at random.
 * Taps on the row, the address and the phone icon go to an optional ItemClickListener. A tap on
 * the zan count sends a Volley GET, and the decoded reply ("true" or "false") raises or lowers the
 * count stored in that row's map. The on-screen text is then updated only if the holder still
 * shows that same map.
 */
package com.telnovex.www.dytx.fishshop;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class DDHomeListAdapter extends RecyclerView.Adapter<DDHomeListAdapter.ViewHolder> {
    private String Tag="DDHomeListAdapter";
    /**
     * The adapter keeps the caller's list, not a copy, and zan replies write new counts into these
     * maps, so the caller sees the change.
     */
    private List<Map<String,Object>> dataList;
    /**
     * This listener is optional, and every callback checks it for null before calling it.
     */
    private ItemClickListener itemClickListener;

    public DDHomeListAdapter(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public DDHomeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diaodian_list_layout,parent,false);
        return new ViewHolder(itemView);
    }
    private Map<String,Object> getItem(int i){
        return dataList.get(i);
    }
    @Override
    public void onBindViewHolder(final DDHomeListAdapter.ViewHolder holder, final int position) {
        // The palette has eight entries, which matches the range 0 to 7 returned by nextInt(8)
        // below.
        String[] colors={"#bc0ce2","#a431f4","#ec7474","#31f45f","#de5a40","#2315e5","#ff4cf0","#ffba7d"};
        final Map<String,Object> item=getItem(position);
        // Concatenating turns a missing ddImUrl into the text "null". Every field after it uses
        // toString, which throws if its key is absent.
        String ddImUrl=""+item.get("ddImUrl");
        String shareImUrl=item.get("shareImUrl").toString();
        String ddname=item.get("ddName").toString();
        String ddlab=item.get("ddLab").toString();
        String ddadree=item.get("ddAdree").toString();
        // Removes the first two spaces and then keeps only the text after the next space. For
        // example, "A B C D E" becomes "ABC D E", indexOf finds 3, and the result is "D E". If no
        // space is left, num is -1 and the whole string is kept.
        ddadree=ddadree.replaceFirst(" ","");
        ddadree=ddadree.replaceFirst(" ","");
        int num=ddadree.indexOf(" ");
        ddadree=ddadree.substring(num+1,ddadree.length());
        String sharetime=item.get("shareTime").toString();
        String tip=item.get("tip").toString();
        String memberName=item.get("memberName").toString();
        String longitude=item.get("longitude").toString();
        String latitude=item.get("latitude").toString();
        String readCount=item.get("readCount").toString();
        String zanCount=item.get("zanCount").toString();
        String fish_type=item.get("fish_type").toString();
        String fishing_type=item.get("fishing_type").toString();


        // A ddLab of "1" hides the phone icon. Any other value shows it and wires it to
        // onPhoneClicked.
        if(ddlab.equals("1")){
            holder.phoneIm.setVisibility(View.GONE);
        }else{
            holder.phoneIm.setVisibility(View.VISIBLE);
            holder.phoneIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onPhoneClicked(view, position);
                    }
                }
            });
        }

        // CommonUtils converts the spot's latitude and longitude strings into the value shown, and
        // the empty-string prefix turns that value into text.
        holder.distance.setText(""+CommonUtils.getDistanceByLocation(latitude,longitude));
        holder.memberName.setText(memberName);
        holder.diaodianName.setText(ddname);
        holder.diaodianAdree.setText(ddadree);
        holder.shareTime.setText(sharetime);
        holder.readCount.setText(readCount);
        holder.zan.setText(zanCount);


        ImageLoader.getInstance().displayImage(ddImUrl, holder.diaodianIm);
        ImageLoader.getInstance().displayImage(shareImUrl, holder.shareIm);


        SpannableString ss = new SpannableString(tip);
        Log.e(Tag,tip);

        // A new Random is created on every bind, so the tip colours can change each time a row is
        // rebound, for example while scrolling.
        Random random=new Random();
        int count1=random.nextInt(8);
        int count2=random.nextInt(8);
        // The span offsets assume three characters before fish_type and four between fish_type and
        // fishing_type. For example, lengths 2 and 3 give spans [3,5) and [9,12).
        int fish_type_length=fish_type.length();
        int fishing_type_length=fishing_type.length();
        // 给提示中的鱼种和钓法两段文字各随机着色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(colors[count1])),3, 3+fish_type_length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(colors[count2])),3+fish_type_length+4, 3+fish_type_length+4+fishing_type_length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.diaodianLab.setText(ss);


        // Each callback receives the position captured when the row was bound, not the holder's
        // current position.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(v, position);
                }
            }
        });
        holder.diaodianAdree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onDaohangClicked(v,position);
                }
            }
        });
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built from the fixed c_id=4 and the row's ddId, and the user's token
                // is added as key. Only the part without the key is logged.
                String baseUrl=NetworkConstant.REQ_FORUN_ZAN+"&c_id=4&t_id="+item.get("ddId").toString();
                String url=baseUrl+"&key="+CommonUtils.getToken(MainActivity.instance);
                Log.e(Tag,"钓点点赞请求url"+baseUrl);
                StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is decoded with Settings.decode before it is compared, so
                        // "true" and "false" refer to the decoded text.
                        String returnS= Settings.decode(response);
                        Log.e(Tag,"钓点点赞返回："+returnS);
                        if(returnS.equals("false")){
                            Toast.makeText(MainActivity.instance,"取消点赞成功",Toast.LENGTH_SHORT).show();
                            String zanStr=item.get("zanCount").toString();
                            // The count is read from the row's map, so non-numeric text makes
                            // parseInt throw. The map is updated, so a rebind shows the new count.
                            int zanInt=Integer.parseInt(zanStr);
                            item.put("zanCount",""+(zanInt-1));
                            // A recycled holder may now show a different row, so the text is
                            // updated only if the holder still maps to this same item object.
                            int pos=holder.getAdapterPosition();
                            if(pos!=RecyclerView.NO_POSITION&&getItem(pos)==item){
                                holder.zan.setText(""+(zanInt-1));
                            }
                        }else if(returnS.equals("true")){
                            Toast.makeText(MainActivity.instance,"点赞成功",Toast.LENGTH_SHORT).show();

                            String zanStr=item.get("zanCount").toString();
                            int zanInt=Integer.parseInt(zanStr);
                            item.put("zanCount",""+(zanInt+1));
                            int pos=holder.getAdapterPosition();
                            if(pos!=RecyclerView.NO_POSITION&&getItem(pos)==item){
                                holder.zan.setText(""+(zanInt+1));
                            }
                        }else{
                            Toast.makeText(MainActivity.instance,"点赞失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error also leaves the count unchanged. Only a toast and a log
                        // entry are produced.
                        Toast.makeText(MainActivity.instance,"连接网络失败",Toast.LENGTH_SHORT).show();
                        Log.e(Tag,"钓点点赞连接错误");
                    }
                });
                Applications.getRequestQueue().add(stringRequest);
            }
        });
    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Looks up each row view once when the holder is created, so later binds reuse these
     * references.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout touch;
        private ImageView diaodianIm;
        private CircleImageView shareIm;
        private TextView diaodianName;
        private TextView diaodianLab;
        private TextView diaodianAdree;
        private TextView shareTime;
        private ImageView phoneIm;
        private TextView  memberName;
        private TextView distance;
        private TextView readCount;
        private TextView zan;


        public ViewHolder(View itemView) {
            super(itemView);
            touch=(LinearLayout) itemView.findViewById(R.id.diaodian_home_list_touch);
            diaodianIm=(ImageView)itemView.findViewById(R.id.diaodian_home_list_im);
            shareIm=(CircleImageView)itemView.findViewById(R.id.diaodian_home_list_share_im);
            diaodianName=(TextView)itemView.findViewById(R.id.diaodian_home_list_name);
            diaodianLab=(TextView)itemView.findViewById(R.id.diaodian_home_list_lab);
            diaodianAdree=(TextView)itemView.findViewById(R.id.diaodian_home_list_adree);
            shareTime=(TextView)itemView.findViewById(R.id.diaodian_home_list_share_time);
            phoneIm=(ImageView)itemView.findViewById(R.id.diaodian_home_list_phone);
            memberName=(TextView)itemView.findViewById(R.id.diaodian_home_list_his_name);
            distance=(TextView)itemView.findViewById(R.id.diaodian_home_list_distance);
            readCount=(TextView)itemView.findViewById(R.id.diaodian_home_list_read_count);
            zan=(TextView)itemView.findViewById(R.id.diaodian_home_list_zan);

        }
    }

    /**
     * Each method receives the clicked view and an adapter position captured at bind time.
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int position);
        void onPhoneClicked(View view, int position);
        void onDaohangClicked(View view, int position);
        void onZanClicked(View view, int position);
    }
}
