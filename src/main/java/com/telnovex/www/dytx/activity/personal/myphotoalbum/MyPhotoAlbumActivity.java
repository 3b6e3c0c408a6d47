/*
 * Shows a member's photo albums in a grid, loaded from the server, and opens an album's detail
 * screen when a cell is tapped. initView reads the "type" extra to choose whose albums to show and
 * builds the grid. initData then starts getPhotoAlbumData, whose asynchronous callback passes the
 * album list to the handler; the handler swaps albumList and tells PhotoAdapter to redraw.
 * albumList is shared by the handler, the adapter and the click listener, so each of them reads
 * the latest list. doRefresh reloads the list when another screen sends the "photo_album_list"
 * refresh name, as the create and edit screens do after a successful save.
 */
package com.telnovex.www.dytx.activity.personal.myphotoalbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.PhotoAlbumBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * type 0 表示 个人中心，自己相册
 */
public class MyPhotoAlbumActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Stays -1 when the intent has no "type" extra. Only 0 and 1 are handled, so any other value
     * leaves memberId empty and the add button in its layout state.
     */
    private int type = -1;
    private ImageButton add;

    @Override
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.fragment_my_photo_album, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        add = (ImageButton) view.findViewById(R.id.my_photo_album_add);
        type = getIntent().getIntExtra("type", -1);

        // Type 0 is the logged-in user's own albums, so only this branch makes the add button
        // visible and clickable.
        if (type == 0) {
            memberId = CommonUtils.getUserId(context);
            ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.my_photo_album_title);
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(this);
        } else if (type == 1) {
            // Type 1 shows another member's albums, whose id must come in the "memberId" extra.
            memberId = getIntent().getStringExtra("memberId");
            Log.e("test", "memberId  22  " + memberId);
            ((TextView) view.findViewById(R.id.base_top_title)).setText("相册");
            add.setVisibility(View.GONE);
        }
        // The adapter is built here, before any response can reach the handler, because the
        // handler calls photoAdapter.notifyDataSetChanged.
        initPhotoAlbum();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPhotoAlbumData();
    }

    private void getPhotoAlbumData() {
        // With no network a toast is shown and no request is made, so the grid stays as it was.
        if (NetUtils.hasNetInfo(context)) {
            try {
                // The token and the member id are appended with '&' as extra query parameters.
                // memberId must already be set by initView, or an empty member_id is sent.
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_PHOTO_ALBUM + "&key=" + CommonUtils.getToken(context) + "&member_id=" + memberId, new OkHttpClientManager.ResultCallback<PhotoAlbumBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The whole stack trace of the failure is shown to the user in a long
                        // toast.
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PhotoAlbumBean response) {
                        // A null response or a code other than 200 is ignored silently, and the
                        // grid keeps its previous list.
                        if (response != null) {
                            if (response.code == 200) {
                                // The list goes through the handler instead of being assigned
                                // here, so the adapter is updated on the looper thread the handler
                                // was bound to when the activity was built.
                                handler.obtainMessage(0, response.data.album_list).sendToTarget();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The reference is replaced, not copied into the old list. This works because
                    // the adapter and the click listener read the albumList field on every call.
                    albumList = (List<PhotoAlbumBean.PhotoAlbumData.PhotoAlbumListData>) msg.obj;
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private GridView photoAlbumGv;
    private PhotoAdapter photoAdapter;
    /**
     * Starts empty, so the grid shows no cells until the first successful response.
     */
    private List<PhotoAlbumBean.PhotoAlbumData.PhotoAlbumListData> albumList = new ArrayList<>();

    private void initPhotoAlbum() {
        photoAlbumGv = (GridView) view.findViewById(R.id.my_photo_album_gv);
        photoAdapter = new PhotoAdapter();
        photoAlbumGv.setAdapter(photoAdapter);
        photoAlbumGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyPhotoAlbumActivity.this, MyPhotoAlbumDetailActivity.class);
                // The grid position indexes albumList directly, so the adapter and the list must
                // refer to the same data.
                intent.putExtra("photo_album_id", albumList.get(position).ac_id);
                // The type is passed on. For type 1 the member id is also passed, so the detail
                // screen shows that member's album.
                if (type == 0) {
                    intent.putExtra("type", 0);
                } else if (type == 1) {
                    intent.putExtra("type", 1);
                    intent.putExtra("memberId", memberId);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void doRefresh(String refreshName) {
        // Only the "photo_album_list" refresh name triggers a reload; any other name is ignored.
        if (refreshName.contentEquals("photo_album_list")) {
            getPhotoAlbumData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.my_photo_album_add:
                // The create screen broadcasts "photo_album_list" on success, which comes back
                // through doRefresh and reloads this grid.
                startActivity(new Intent(MyPhotoAlbumActivity.this, MyPhotoAlbumCreateActivity.class));
                break;
        }
    }

    /**
     * Defaults to an empty string, which is what gets sent as member_id when the type is neither 0
     * nor 1.
     */
    private String memberId = "";

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albumList.size();
        }

        @Override
        public Object getItem(int position) {
            return albumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_my_photo_album, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_my_photo_album_img);
                viewHolder.num = (TextView) convertView.findViewById(R.id.item_my_photo_album_num);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_my_photo_album_title);
                viewHolder.date = (TextView) convertView.findViewById(R.id.item_my_photo_album_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            // The height is copied from the width so each cover is square when the item layout
            // gives the image a fixed width.
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);
            String photoImgUrl = albumList.get(position).img;
            // Null or empty URLs start no image load; the cell shows the default picture instead.
            if (photoImgUrl != null && !"".equals(photoImgUrl)) {
                ImageLoader.getInstance().displayImage(albumList.get(position).img, viewHolder.img);
            } else {
                // Cancelling any load still pending on this view stops a recycled cell from later
                // showing the picture of the row it held before.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.img);
                viewHolder.img.setImageResource(R.drawable.default_pic);
            }
            viewHolder.num.setText(albumList.get(position).count);
            viewHolder.title.setText(albumList.get(position).ac_name);
            viewHolder.date.setText(CommonUtils.getTimeByString(albumList.get(position).upload_time, 1));
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView img;
        TextView num, title, date;
    }
}
