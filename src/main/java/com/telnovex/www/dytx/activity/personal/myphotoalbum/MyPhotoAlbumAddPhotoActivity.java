package com.telnovex.www.dytx.activity.personal.myphotoalbum;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.utils.BitmapUtils;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.PhotoAlbumAddPhotoBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.PermissionsChecker;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick local images, preview them in a grid, delete single images and upload them
 * all to the album named by the "photo_album_id" extra. allPaths holds the chosen file paths.
 * PhotoAdapter draws one cell per path plus a trailing "add" cell. Tapping the add cell checks
 * permissions and opens PhotoSelectorActivity with request code 0. onActivityResult appends the
 * returned paths and redraws through the handler. The commit button runs uploadPhoto, which posts
 * every path as a file part. On code 200 it broadcasts "photo_album_detail" and closes the screen.
 */
public class MyPhotoAlbumAddPhotoActivity extends MyBaseActivity implements View.OnClickListener {
    @Override
    public View initView() {
        view = inflater.inflate(R.layout.activity_my_photo_album_add_photo, null);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.my_photo_album_add_photo_title);
        text = (EditText) view.findViewById(R.id.photo_album_add_photo_text);
        initPhotoView();
        commit = (Button) view.findViewById(R.id.photo_album_add_photo_commit);
        commit.setOnClickListener(this);
        return view;
    }

    private EditText text;
    private Button commit;
    private MyGridView gridView;
    private PhotoAdapter photoAdapter;

    private void initPhotoView() {
        // The grid must exist before any result or handler message arrives, because both end in
        // photoAdapter.notifyDataSetChanged.
        gridView = (MyGridView) view.findViewById(R.id.photo_album_add_photo_gv);
        photoAdapter = new PhotoAdapter();
        gridView.setAdapter(photoAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 is the one used when PhotoSelectorActivity is started from the add
            // cell.
            case 0:
                if (data != null) {
                    // The picker returns the chosen file paths as a serializable List of strings
                    // under "photos".
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    // New paths are appended to any chosen earlier, so repeated picks add up. The
                    // same path picked twice appears twice.
                    for (int i = 0; i < paths.size(); i++) {
                        allPaths.add(paths.get(i));
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Read from the intent in initData and sent as the "category_id" field of the upload.
     */
    private String photoAlbumId;

    @Override
    public void initData(Bundle savedInstanceState) {
        photoAlbumId = getIntent().getStringExtra("photo_album_id");
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.photo_album_add_photo_commit:
                uploadPhoto();
                break;
        }
    }

    /**
     * The grid order is the upload order: index i here becomes the part named "file" + i.
     */
    List<String> allPaths = new ArrayList<>();

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the add button. An empty list shows only that cell, and with 2
            // paths the count is 3.
            return allPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns null because the adapter reads allPaths directly and nothing here calls
            // getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_forum_present_photo, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_forum_present_photo_img);
                viewHolder.del = (ImageView) convertView.findViewById(R.id.item_forum_present_photo_del);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);
            // Positions 0 to size-1 are photos and position size is the add cell. With 2 paths,
            // positions 0 and 1 show images and position 2 shows the add button.
            if (position != allPaths.size()) {
                // The decode size is the layout width when it is a real pixel value. Otherwise the
                // screen width is used, because MATCH_PARENT and WRAP_CONTENT are negative
                // constants.
                viewHolder.img.setImageBitmap(BitmapUtils.decodeSampled(allPaths.get(position),
                        params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels));
                // A recycled view may have been the add cell, so its click listener is cleared
                // before the view is reused as a photo.
                viewHolder.img.setOnClickListener(null);
                viewHolder.del.setVisibility(View.VISIBLE);
                viewHolder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This removes the entry at the position captured when the cell was drawn.
                        // The following redraw rebinds every cell, so later positions move down by
                        // one.
                        allPaths.remove(position);
                        handler.sendEmptyMessage(0);
                    }
                });
            } else {
                viewHolder.img.setImageResource(R.drawable.add_upload);
                // The delete icon is hidden because a recycled photo cell may have left it
                // visible.
                viewHolder.del.setVisibility(View.GONE);
                viewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        PermissionsChecker checker = PermissionsChecker.getInstance(MyPhotoAlbumAddPhotoActivity.this);
                        // Runtime permission requests exist from API 23 on. On older versions the
                        // picker opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checker.lacksPermissions(PERMISSIONS)) {
                                // This branch only asks for the permissions with request code 200.
                                // The picker does not open on this tap.
                                ActivityCompat.requestPermissions(MyPhotoAlbumAddPhotoActivity.this, PERMISSIONS, 200);
                            } else {
                                Intent intent = new Intent(MyPhotoAlbumAddPhotoActivity.this, PhotoSelectorActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // The picker's "limit" extra applies to a single pick. Paths from
                                // earlier picks are already in allPaths.
                                intent.putExtra("limit", 10);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            Intent intent = new Intent(MyPhotoAlbumAddPhotoActivity.this, PhotoSelectorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("limit", 10);
                            startActivityForResult(intent, 0);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView img, del;
    }

    private void uploadPhoto() {
        // files and strings are parallel arrays of the same length. For 3 paths the part names are
        // file0, file1 and file2. With no paths both arrays are empty and the request is still
        // sent.
        File[] files = new File[allPaths.size()];
        String[] strings = new String[allPaths.size()];
        for (int i = 0; i < allPaths.size(); i++) {
            files[i] = new File(allPaths.get(i));
            strings[i] = "file" + i;
        }
        if (NetUtils.hasNetInfo(context)) {
            try {
                // A multipart POST carrying the files plus the "key" token and the target album id
                // as "category_id".
                OkHttpClientManager.postAsyn(NetworkConstant.REQ_PHOTO_UPLOAD, new OkHttpClientManager.ResultCallback<PhotoAlbumAddPhotoBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PhotoAlbumAddPhotoBean response) {
                        // A null response changes nothing. Any code other than 200 shows an
                        // upload-failed toast and keeps the screen open, so the user can retry.
                        if (response != null) {
                            if (response.code == 200) {
                                // "photo_album_detail" is the refresh name the album detail screen
                                // listens for, so it reloads before this screen closes.
                                sendRefreshBroadcast("photo_album_detail");
                                finish();
                            } else {
                                Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, files, strings, new OkHttpClientManager.Param("key", CommonUtils.getToken(context)), new OkHttpClientManager.Param("category_id", photoAlbumId));
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }
}
