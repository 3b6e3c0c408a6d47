/*
 * Shows watch history as a grid, most recently stored row first, and starts VideoPlayerActivity
 * for the tapped entry. onCreate copies the "history" column from every DBManager row and splits
 * each string on commas into a Dataitem. It then reverses the list and binds it through
 * Videohistoryapter. The adapter is also given the handler, which refreshes the grid on message 1.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class HistoryActivity extends Activity {
    private GridView gridView;
    private ImageView imageView;
    /**
     * Raw history strings, one for each database row, in cursor order.
     */
    private List<String>set = new ArrayList<>();

    private Videohistoryapter adapter;

    private List<Dataitem>dataitems;
    /**
     * Reversed copy of dataitems; both the adapter and the click listener index it by grid
     * position.
     */
    private List<Dataitem>dataitemsdes = new ArrayList<>();

    /**
     * Runs on the main thread that created it, so it may update the adapter; what values other
     * than 1 are ignored.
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
            @Override
            public void onClick(View view) {
                HistoryActivity.this.finish();
            }
        });

        DBManager dbManager = new DBManager(this);
        // Null arguments return every row; the strings are copied out before the cursor is closed.
        Cursor query = dbManager.query(null,null,null);
        while (query.moveToNext()){
            String history = query.getString(query.getColumnIndex("history"));
            set.add(history);
        }
        query.close();
        dataitems = new ArrayList<>();
        // set is never null here, so the empty check alone picks between the grid and the toast.
        if(set!=null && !set.isEmpty()) {
            for (int j = 0; j < set.size(); j++) {
                Dataitem dataitem = new Dataitem();
                // Up to 14 positional fields, starting with aid. Positions 1, 6 and 12 pass
                // through DBManager.unescape, and the rest are used as split. A short row leaves
                // its later fields unset.
                String[] video = set.get(j).split(",");
                for (int i = 0; i < video.length; i++) {
                    if(i==0){
                        // aid and the like count at index 9 are parsed as int, so those parts must
                        // be plain integers.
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
                    }	}
                dataitems.add(dataitem);
            }
            for (int i = 0; i < dataitems.size(); i++) {
                // Reverses the read order: rows A, B, C appear as C, B, A.
                dataitemsdes.add(dataitems.get(dataitems.size()-1-i));
            }
            adapter = new Videohistoryapter(dataitemsdes,this,handler);
            gridView.setAdapter(adapter);
            //gridview的监听事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent lishiintent = new Intent(HistoryActivity.this,VideoPlayerActivity.class);
                    // Passes catid and Aid under the keys VideoPlayerActivity reads.
                    lishiintent.putExtra("catid",dataitemsdes.get(i).getCatid());
                    lishiintent.putExtra("Aid",dataitemsdes.get(i).getAid());
                    startActivity(lishiintent);
                }
            });
        }else{
            // INVISIBLE hides the empty grid but keeps its place in the layout.
            gridView.setVisibility(View.INVISIBLE);
            Toast.makeText(HistoryActivity.this,"暂时没有观看历史",Toast.LENGTH_SHORT).show();
        }
    }
}
