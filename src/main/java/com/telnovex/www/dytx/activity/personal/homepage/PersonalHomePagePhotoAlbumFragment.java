/*
 * Shows the photo albums of the member whose id the hosting PersonalHomePageActivity supplies, as
 * a grid of cover cells with count, name and upload time. initView inflates the layout and wires
 * the pull-to-refresh view and the grid, whose adapter reads albumList directly. initData sends
 * one asynchronous request, and a successful reply is posted to the handler, which swaps albumList
 * and notifies the adapter. The handler relies on photoAdapter having been created in initView.
 * Tapping any cell opens MyPhotoAlbumActivity for the same member.
 */
package com.telnovex.www.dytx.activity.personal.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumActivity;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.PhotoAlbumBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.ui.PullToRefreshView;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册（个人中心）
 */
public class PersonalHomePagePhotoAlbumFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Created in initPhotoAlbum and refreshed by the handler once the server reply arrives.
     */
    private PhotoAdapter photoAdapter;
    private MyGridView photoAlbumGv;
    /**
     * Starts empty, so the grid shows no cells until data arrives. The handler replaces this
     * reference with the server's list rather than appending to it.
     */
    private List<PhotoAlbumBean.PhotoAlbumData.PhotoAlbumListData> albumList=new ArrayList<>();
    private PullToRefreshView pullToRefreshView;
    @Override
    public View initView(LayoutInflater inflater) {
        // view is an inherited field that initRefreshView and initPhotoAlbum both read, so
        // inflation must happen before either of them runs.
        view = inflater.inflate(R.layout.personal_home_page_photo_album_fragment, null);
        initRefreshView();
        initPhotoAlbum();
        return view;
    }
    private void initRefreshView() {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.personal_home_page_photo_album_refresh);
        // A pull on the header requests no data. It only hides the header indicator after a fixed
        // 2000 ms.
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshView.onHeaderRefreshComplete();
                    }
                }, 2000);
            }
        });
        // The footer works the same way: after 2000 ms it ends the footer indicator, and no
        // further page is loaded.
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pullToRefreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshView.onFooterRefreshComplete();
                    }
                }, 2000);
            }
        });
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        getPhotoAlbumData();
    }

    private void getPhotoAlbumData() {
        // Without a network the request is skipped and a long toast shows the net_failed string.
        if (NetUtils.hasNetInfo(context)) {
            try {
                // The URL is REQ_PHOTO_ALBUM with the login token appended as key and the host
                // activity's user id as member_id. The cast requires the fragment to sit in
                // PersonalHomePageActivity; any exception thrown while building or sending the
                // request lands in the catch below.
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_PHOTO_ALBUM + "&key=" + CommonUtils.getToken(context)+"&member_id="+((PersonalHomePageActivity)getActivity()).getUserId_2(), new OkHttpClientManager.ResultCallback<PhotoAlbumBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Request failures show the full stack trace text in a long toast.
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PhotoAlbumBean response) {
                        // Only a non-null reply with code 200 moves on. Any other reply is dropped
                        // without a message, which leaves the grid as it was.
                        if (response != null) {
                            if (response.code == 200) {
                                // The list travels in a what = 0 message, so the list swap and the
                                // adapter refresh run on the thread that owns handler rather than
                                // in the network callback.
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

    private void initPhotoAlbum() {
        photoAlbumGv = (MyGridView) view.findViewById(R.id.personal_home_page_photo_album_gv);
        photoAdapter=new PhotoAdapter();
        photoAlbumGv.setAdapter(photoAdapter);
        // The tapped position is not used. Every cell opens the same screen with type 1 and the
        // host activity's member id.
        photoAlbumGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent=new Intent(getActivity(),MyPhotoAlbumActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("memberId",((PersonalHomePageActivity)getActivity()).getUserId_2());
                startActivity(intent);
            }
        });
    }


    /**
     * Only what = 0 is handled. It replaces albumList with the message's list, then has the grid
     * rebuild from it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    albumList = (List<PhotoAlbumBean.PhotoAlbumData.PhotoAlbumListData>) msg.obj;
                    photoAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Returns false for every back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Each method reads the albumList field at call time, so reassigning the field and calling
     * notifyDataSetChanged is enough to show new data.
     */
    private class PhotoAdapter extends BaseAdapter{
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell is inflated only when there is no recycled view. Its child views are
            // cached in a ViewHolder stored as the tag, so recycled cells skip the findViewById
            // lookups.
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
            // Copies the layout width value into the height. A fixed pixel width gives a square
            // cover; a MATCH_PARENT or WRAP_CONTENT width copies that same constant into the
            // height.
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);

            ImageLoader.getInstance().displayImage(albumList.get(position).img, viewHolder.img);
            viewHolder.num.setText(albumList.get(position).count);
            viewHolder.title.setText(albumList.get(position).ac_name);
            // The upload time string is formatted by CommonUtils with mode 1 before display.
            viewHolder.date.setText(CommonUtils.getTimeByString(albumList.get(position).upload_time, 1));
            return convertView;
        }
    }
    /**
     * Holds the four child views of one grid cell, so a recycled cell can be refilled without
     * searching its view tree again.
     */
    private class ViewHolder {
        ImageView img;
        TextView num;
        TextView title;
        TextView date;
    }
}
