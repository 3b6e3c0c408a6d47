/*
 * Binds friend rows, each a map with "name", "url" and "type" keys, to list items. Each item shows
 * the name, loads the image URL through the ImageLoader singleton and picks a status icon from
 * "type". Taps on an item's touch area are passed with the row position to the listener given to
 * setItemClickListener. That listener may edit the row maps and then request a refresh.
 */
package com.telnovex.www.dytx.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class InviteInGroupAdapter extends RecyclerView.Adapter<InviteInGroupAdapter.ViewHolder> {
    private String Tag="ChatSearchFriendsAd";
    /**
     * Held by reference, so edits the caller makes to these row maps show up after a notify call.
     */
    private List<Map<String, Object>> dataList;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public interface ItemClickListener{
        void onItemClicked(View view, int position);
    }

    public InviteInGroupAdapter(List<Map<String,Object>> dataList){
        this.dataList=dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_invitein_in_group_adapter,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    private Map<String,Object> getItem(int position){
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Map<String,Object> map=getItem(position);
        // Concatenating with "" turns a missing name into the text "null" instead of throwing. url
        // and type use toString, so every row needs both of those keys.
        String name=""+map.get("name");
        String url=map.get("url").toString();
        String type=map.get("type").toString();
        holder.name.setText(name);
        ImageLoader.getInstance().displayImage(url, holder.sim);//显示图片
        // The position captured here is the one at bind time, and it is what the listener receives
        // on click.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (null!=itemClickListener){
                    itemClickListener.onItemClicked(view,position);
                }
            }
        });

        //对于不同的状态显示不同的icon
        if ("0".equals(type) || type==null || "null".equals(type)) {
            holder.type.setImageResource(R.drawable.ershou_xieyi_no);
        }else  if("1".equals(type)){
            holder.type.setImageResource(R.drawable.chat_invitein_group_unable);
        }else {
            holder.type.setImageResource(R.drawable.ershou_xieyi_ok);
        }

    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's name text, image, status icon and touch area so binding avoids repeated
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private ImageView sim,type;
        private LinearLayout touch;


        public ViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.chat_invite_in_group_adapter_user_name);
            sim=(ImageView)itemView.findViewById(R.id.chat_invite_in_group_adapter_user_im);
            type=(ImageView)itemView.findViewById(R.id.chat_invite_in_group_adapter_user_type);
            touch=(LinearLayout)itemView.findViewById(R.id.chat_invite_in_group_adapter_touch);
        }
    }

}
