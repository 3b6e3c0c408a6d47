/*
 * Builds a claim form for one activity: it fills the header from Intent extras, lets the user
 * collect photo file paths in a grid, and posts the typed details to the claim endpoint. initView
 * inflates the layout and wires the views, and initData then copies the extras into them. allPaths
 * is the state the photo grid shares with the picker result handler. Every change to it is
 * followed by message 0 on the handler, which redraws the grid. A successful server reply shows a
 * toast and closes the screen.
 */
package com.telnovex.www.dytx.activity.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.utils.BitmapUtils;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.imagepicker.PhotoSelectorActivity;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.PermissionsChecker;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ActivityClaimActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView theme;
    private TextView price;
    private TextView price2;
    private TextView user;
    private EditText detail;
    private EditText phone;
    private TextView commit;
    private MyGridView gridView;
    private PhotoAdapter photoAdapter;
    private String activityId;
    /**
     * Bound to the looper of the thread that constructs the activity. Message 0 is the only case
     * handled, and it rebinds every grid cell from allPaths. It is sent after a delete and after
     * each path added from the picker.
     */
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

    @Override
    public View initView() {
        // view and inflater come from the base class. The later findViewById calls and
        // initPhotoView all read view, so inflation has to come first.
        view = inflater.inflate(R.layout.activity_activity_claim, null);

        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.activity_claim);

        theme = (TextView) view.findViewById(R.id.activity_claim_theme);
        price = (TextView) view.findViewById(R.id.activity_claim_price);
        price2 = (TextView) view.findViewById(R.id.activity_claim_price2);
        user = (TextView) view.findViewById(R.id.activity_claim_user);
        detail = (EditText) view.findViewById(R.id.activity_claim_detail);
        phone = (EditText) view.findViewById(R.id.activity_claim_phone);
        commit = (TextView) view.findViewById(R.id.activity_claim_commit);
        commit.setOnClickListener(this);

        initPhotoView();

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept for goClaim, which sends it as jitemid. If the caller omitted the extra, it is
        // null.
        activityId = getIntent().getStringExtra("activityId");
        theme.setText("主题：" + getIntent().getStringExtra("theme"));
        price.setText(getIntent().getStringExtra("price"));
        price2.setText(getIntent().getStringExtra("price2"));
        user.setText("发布者：" + getIntent().getStringExtra("user"));
    }

    private void initPhotoView() {
        // Runs from initView after view is set, because the grid is looked up through it.
        gridView = (MyGridView) view.findViewById(R.id.activity_claim_photo_gv);

        photoAdapter = new PhotoAdapter();
        gridView.setAdapter(photoAdapter);
    }

    /**
     * Shows one cell per entry in allPaths and then one trailing add cell. For example, with two
     * paths getCount is 3: positions 0 and 1 show photos and position 2 is the add button.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // one extra cell for the "add photo" button
            return allPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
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

            // Makes the cell square by copying the layout width into the height. If the width is
            // not a positive pixel size, the decode below falls back to the screen width.
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);

            // Only the last position, which equals allPaths.size(), is the add cell. Every other
            // position indexes a real path.
            if (position != allPaths.size()) {
                viewHolder.img.setImageBitmap(BitmapUtils.decodeSampled(allPaths.get(position),
                        params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels));
                viewHolder.del.setVisibility(View.VISIBLE);
                // Recycled cells may still carry the add cell's click listener, so it is cleared
                // here. Otherwise tapping a photo would open the picker.
                viewHolder.img.setOnClickListener(null);
                viewHolder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when the cell was bound. The refresh that follows
                        // rebinds every cell, so the captured indexes line up with the list again
                        // after the removal.
                        allPaths.remove(position);
                        handler.sendEmptyMessage(0);
                    }
                });
            } else {
                viewHolder.img.setImageResource(R.drawable.add_upload);
                viewHolder.del.setVisibility(View.GONE);
                viewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                        PermissionsChecker checker = PermissionsChecker.getInstance(ActivityClaimActivity.this);
                        // From Android M onward, storage and camera permissions are checked at
                        // runtime. If any are missing, this tap only requests them with code 200
                        // and does not open the picker.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checker.lacksPermissions(PERMISSIONS)) {
                                ActivityCompat.requestPermissions(ActivityClaimActivity.this, PERMISSIONS, 200);
                            } else {
                                Intent it = new Intent(ActivityClaimActivity.this, PhotoSelectorActivity.class);
                                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                // The picker receives a limit extra of 10 here and of 1 on older
                                // versions. Request code 0 is the one onActivityResult handles.
                                it.putExtra("limit", 10);
                                startActivityForResult(it, 0);
                            }
                        } else {
                            Intent it = new Intent(ActivityClaimActivity.this, PhotoSelectorActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            it.putExtra("limit", 1);
                            startActivityForResult(it, 0);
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

    /**
     * Ordered list of picked image paths, which the grid shows in the same order. The picker
     * result appends to it and the delete button removes from it by index.
     */
    List<String> allPaths = new ArrayList<String>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, from the picker, is handled. A null data Intent adds nothing.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // Reads the "photos" extra as a list of path strings and appends it to the
                    // current selection rather than replacing it. A refresh message is queued for
                    // each added path.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i = 0; i < paths.size(); i++) {
                        allPaths.add(paths.get(i));
                        handler.sendEmptyMessage(0);
                    }
                }
                break;
        }
    }

    @Override
    public void doRefresh(String refreshName) {

    }

    /**
     * One listener serves both the top back button and the commit button, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_claim_commit:
                goClaim();
                break;

        }
    }

    /**
     * Without network info, nothing is sent and a net_failed toast is shown. Otherwise the request
     * carries the current user id, activityId, the typed detail text and fixed type and title
     * values, and it is sent asynchronously.
     */
    public void goClaim() {
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_CLAIM, new OkHttpClientManager.ResultCallback<CommonBean>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            // On a request error, the exception's stack trace is shown as a long
                            // toast.
                            Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                            Log.getStackTraceString(e);
                        }

                        @Override
                        public void onResponse(CommonBean response) {
                            // A null response is ignored. A state of "success" shows a
                            // confirmation toast and closes the screen. Any other state shows the
                            // server's data.error text and keeps the form open.
                            if (response != null) {
                                if (response.state.contentEquals("success")) {
                                    Toast.makeText(context, "举报成功", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Toast.makeText(context, response.data.error, Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    }, new OkHttpClientManager.Param("juserid", CommonUtils.getUserId
                            (context)),
                    new OkHttpClientManager.Param("jitemid", activityId),
                    new OkHttpClientManager.Param("jtype", "3"),
                    new OkHttpClientManager.Param("jcontent", detail.getText().toString()),
                    new OkHttpClientManager.Param("jtypetitle", "举报标题原因"),
                    new OkHttpClientManager.Param("jitemtitle", "被举报的标题"),
                    new OkHttpClientManager.Param("jitemcontent", "被举报的内容"));

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG)
                    .show();

        }

    }
}
