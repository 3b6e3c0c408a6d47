/*
 * Shows watch history as a grid, newest stored row first, and opens the player for a tapped entry.
 * onCreate reads every row from DBManager and takes the comma-joined "history" column. It rebuilds
 * a Dataitem from fields at fixed positions, then reverses the list before handing it to
 * Videohistoryapter. The adapter also receives the handler, and a message with what 1 makes the
 * grid refresh. The back button opens PersionCenterActivity and closes this screen.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.VideoPage.DB.DBManager;
import com.telnovex.www.dytx.adapter.Videohistoryapter;
import com.telnovex.www.dytx.beans.Videodatabean.Dataitem;

import java.util.ArrayList;
import java.util.List;

public class History2Activity extends Activity{
    private GridView gridView;
    private ImageView imageView;
    /**
     * Raw history strings, in the order the cursor returns them.
     */
    private List<String>set = new ArrayList<>();

    private Videohistoryapter adapter;

    private List<Dataitem>dataitems;
    /**
     * Holds the same items as dataitems in reverse order. The adapter and the click listener both
     * index this list, so grid position i maps to dataitemsdes.get(i).
     */
    private List<Dataitem>dataitemsdes = new ArrayList<>();

    /**
     * Created on the main thread, so handleMessage runs there and may touch the adapter; any other
     * what value is ignored.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        gridView = (GridView) findViewById(R.id.history_list);
        TextView title = (TextView) findViewById(R.id.basegeren_top_title);
        title.setText("观看历史");
        imageView = (ImageView) findViewById(R.id.basegeren_top_back);

        imageView.setOnClickListener(new View.OnClickListener() {
            private Intent intent;

            @Override
            public void onClick(View view) {
                // Opens the personal center explicitly instead of just returning; finish keeps
                // this screen off the back stack.
                intent = new Intent(History2Activity.this,PersionCenterActivity.class);
                startActivity(intent);
                finish();
            }
        });

        DBManager dbManager = new DBManager(this);
        // Null arguments select all rows; the cursor is closed as soon as the strings are copied
        // out.
        Cursor query = dbManager.query(null,null,null);
        while (query.moveToNext()){
            String history = query.getString(query.getColumnIndex("history"));
            set.add(history);
        }
        query.close();
        dataitems = new ArrayList<>();
        // set is created non-null, so only the empty check decides between the grid and the empty
        // message.
        if(set!=null && !set.isEmpty()) {
            for (int j = 0; j < set.size(); j++) {
                Dataitem dataitem = new Dataitem();
                // Field order: aid, tag, change time, url, user id, user image, name, catid,
                // dateline, like count, share url, pic, title, view count. A row with fewer fields
                // leaves the rest unset. Tag, name and title are stored escaped, so a comma in them
                // stays in its field.
                String[] video = set.get(j).split(",");
                // Each index sets its field only when the row has that many parts. For example, a
                // row split into 8 parts fills aid through catid and leaves dateline onward at
                // their defaults.
                for (int i = 0; i < video.length; i++) {
                    if(i==0){
                        // aid and the like count at index 9 go through Integer.parseInt, so those
                        // fields must hold plain integers.
                        int aid = Integer.parseInt(video[0]);
                        dataitem.setAid(aid);
                    };
                    if(i==1){
                        dataitem.setArticle_biaoqian(DBManager.unescape(video[1]));
                    }
                    if(i==2){
                        dataitem.setArticle_changtime(video[2]);
                    }
                    if(i==3){
                        dataitem.setArticle_url(video[3]);
                    }
                    if(i==4){
                        dataitem.setArticle_userid(video[4]);
                    }
                    if(i==5){
                        dataitem.setArticle_userimg(video[5]);
                    }
                    if(i==6){
                        dataitem.setArticle_name(DBManager.unescape(video[6]));
                    }
                    if(i==7){
                        dataitem.setCatid(video[7]);
                    };
                    if(i==8){
                        dataitem.setDateline(video[8]);
                    }
                    if(i==9){
                        dataitem.setDianzan(Integer.parseInt(video[9]));
                    }
                    if(i==10){
                        dataitem.setFenxiangurl(video[10]);
                    }
                    if(i==11){
                        dataitem.setPic(video[11]);
                    }
                    if(i==12){
                        dataitem.setTitle(DBManager.unescape(video[12]));
                    }
                    if(i==13){
                        dataitem.setViewnum(video[13]);
                    }
                    // Logs the partly filled item on every field pass, so a row of 14 fields
                    // writes 14 log lines.
                    Log.i("info","--------------------->"+dataitem.toString());	}
                dataitems.add(dataitem);
            }
            for (int i = 0; i < dataitems.size(); i++) {
                // Reverses the order: rows A, B, C read in that order show as C, B, A.
                dataitemsdes.add(dataitems.get(dataitems.size()-1-i));
            }
            adapter = new Videohistoryapter(dataitemsdes,this,handler);
            gridView.setAdapter(adapter);
            //gridview的监听事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent lishiintent = new Intent(History2Activity.this,VideoPlayerActivity.class);
                    // catid and Aid are passed under these exact keys for VideoPlayerActivity to
                    // read.
                    lishiintent.putExtra("catid",dataitemsdes.get(i).getCatid());
                    lishiintent.putExtra("Aid",dataitemsdes.get(i).getAid());
                    startActivity(lishiintent);
                }
            });
        }else{
            // INVISIBLE keeps the grid's space in the layout while showing nothing.
            gridView.setVisibility(View.INVISIBLE);
            Toast.makeText(History2Activity.this,"暂时没有观看历史",Toast.LENGTH_SHORT).show();
        }
    }
}
