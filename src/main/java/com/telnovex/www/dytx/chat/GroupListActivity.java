/*
 * Lists the user's groups in a single-column RecyclerView and opens a group chat when one is
 * tapped. The rows come from the groups held by the ChatFragment2 instance, so that fragment must
 * exist and be loaded before this screen opens.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupListActivity extends Activity {
    private ImageView reback;
    private TextView title;
    private RecyclerView recyclerView;
    private List<Map<String, Object>> list;
    private ChatFragment2Adapter adapter;
    private String Tag = "GroupListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        list = new ArrayList<>();
        // Replaces the empty list created just above, and both the adapter and the click handler
        // use this list.
        list = ChatFragment2.instance.getGroups();
        recyclerView = (RecyclerView) findViewById(R.id.chat_group_list_recyclerview);
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("我的群组");
        adapter = new ChatFragment2Adapter(list);
        recyclerView.setAdapter(adapter);
        // A grid with a span count of one lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        Log.e(Tag, "群组列表长度是" + list.size());
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(new ChatFragment2Adapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Each map must hold "id" and "name" entries, since toString() is called on both.
                // The group's id and name are handed to RongIM to open its chat.
                RongIM.getInstance().startGroupChat(getApplicationContext(), list.get(position).get("id").toString(), list.get(position).get("name")
                        .toString());
            }
        });
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
