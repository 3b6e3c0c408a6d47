/*
 * Screen for posting an item with photos. It keeps imList ending with one add placeholder of type
 * "1" and hands that list to AddImageAdapter in a three-column grid. Tapping the last cell opens
 * PhotoSelectorActivity for a result. Returned paths are inserted before the placeholder, and
 * close taps remove a photo. After each change the adapter is told to redraw the whole list.
 */
package com.telnovex.www.dytx.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：发布商品
 */

public class ReleaseGoodsActivity extends Activity implements View.OnClickListener {

    private String Tag = "ReleaseGoodsActivity";
    private RecyclerView recyclerView;
    private AddImageAdapter adapter;
    /**
     * Shared with the adapter by reference. It holds photo maps of type "0" followed by the
     * placeholder map.
     */
    private List<Map<String, Object>> imList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods);
        initView();
        initEvent();
        // Must run after initView, because the adapter is only created there.
        adapter.setItemClickListener(new AddImageAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了照片列表的" + position);
                // This is the placeholder's index. With two photos the list holds three maps, so
                // only position 2 opens the picker, and taps on photos are ignored.
                int size = imList.size() - 1;
                if (position == size) {
                    Intent intent = new Intent(ReleaseGoodsActivity.this, PhotoSelectorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The picker gets 9 under "limit", and request code 0 is matched later in
                    // onActivityResult.
                    intent.putExtra("limit", 9);
                    startActivityForResult(intent, 0);
                }
            }

            @Override
            public void onItemClose(View view, int position) {
                // Only photo cells show a close icon, so this removes a photo and the placeholder
                // stays last.
                imList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        addEndMap();
        TextView title = (TextView) findViewById(R.id.base_top_title);
        title.setText("发布商品");
        recyclerView = (RecyclerView) findViewById(R.id.release_goods_recyclerview);
        adapter = new AddImageAdapter(imList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 注册事件
     */
    private void initEvent() {
        ImageView back = (ImageView) findViewById(R.id.base_top_back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(Tag, "返回类型:" + requestCode);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // Expects a serializable List of path strings under the "photos" extra.
                    List<String> paths = (List<String>) bundle.getSerializable("photos");
                    // The placeholder is taken off first so new photos land before it. For
                    // example, [p1, add] with paths [a, b] becomes [p1, a, b], and addEndMap then
                    // makes it [p1, a, b, add].
                    if (imList.size() > 0) {
                        imList.remove(imList.size() - 1);
                    }
                    for (int i = 0; i < paths.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("path", paths.get(i));
                        map.put("type", "0");
                        imList.add(map);
                    }
                    addEndMap();
                    adapter.notifyDataSetChanged();
                    // Logs the count and the first path, or an empty string when the list is
                    // empty.
                    Log.e(Tag, "数量：" + paths.size() + "   获得路径：" + (paths.isEmpty() ? "" : paths.get(0).toString()));
                }
    break;
        }

        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 添加一个类型为1的map
     */
    private void addEndMap() {
        // The placeholder has an empty path, and type "1" makes the adapter show the add tile
        // instead of decoding a file.
        Map<String, Object> map = new HashMap<>();
        map.put("path", "");
        map.put("type", "1");
        imList.add(map);
    }
}
