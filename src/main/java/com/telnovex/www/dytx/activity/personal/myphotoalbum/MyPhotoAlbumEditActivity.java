package com.telnovex.www.dytx.activity.personal.myphotoalbum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.MyPhotoAlbumCreateBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.squareup.okhttp.Request;

/**
 * 相册编辑
 */
public class MyPhotoAlbumEditActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Edits an existing album through the same form layout as the create screen. initData prefills
     * the name and description from the "title" and "note" extras and keeps the "id" extra. On
     * commit it posts the edited fields, the fixed sort and form_submit values and that id to the
     * edit endpoint. On code 200 it shows the server's message, broadcasts both "photo_album_list"
     * and "photo_album_detail", and closes. Any other code shows the message and keeps the form
     * open.
     */
    @Override
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.fragment_my_photo_album_create_edit, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.my_photo_album_create_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        photoAlbumName = (EditText) view.findViewById(R.id.photo_album_create_edit_name);
        photoAlbumNote = (EditText) view.findViewById(R.id.photo_album_create_edit_note);
        view.findViewById(R.id.photo_album_create_edit_commit).setOnClickListener(this);
        return view;
    }

    private EditText photoAlbumName;
    private EditText photoAlbumNote;
    /**
     * The values come from the intent extras. id is sent unchanged to tell the server which album
     * to edit.
     */
    private String title, note, id;

    @Override
    public void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        note = getIntent().getStringExtra("note");
        id = getIntent().getStringExtra("id");
        // This needs the EditTexts found in initView, so initView must run before initData.
        photoAlbumName.setText(title);
        photoAlbumNote.setText(note);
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
            case R.id.photo_album_create_edit_commit:
                editPhotoAlbum();
                break;
        }
    }

    private void editPhotoAlbum() {
        // With no network nothing is sent and the form stays open.
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_PHOTO_ALBUM_EDIT, new OkHttpClientManager.ResultCallback<MyPhotoAlbumCreateBean>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(MyPhotoAlbumCreateBean response) {
                    if (response.code == 200) {
                        Toast.makeText(context, response.msg, Toast.LENGTH_LONG).show();
                        // Both refresh names are sent because both the album list and the detail
                        // screen may show the changed name or description.
                        sendRefreshBroadcast("photo_album_list");
                        sendRefreshBroadcast("photo_album_detail");
                        finish();
                    } else {
                        Toast.makeText(context, response.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }, new OkHttpClientManager.Param("key", CommonUtils.getToken(context)),
                    new OkHttpClientManager.Param("name", photoAlbumName.getText().toString()),
                    new OkHttpClientManager.Param("description", photoAlbumNote.getText().toString()),
                    new OkHttpClientManager.Param("sort", "1"),
                    new OkHttpClientManager.Param("form_submit", "ok"),
                    new OkHttpClientManager.Param("id", id));
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }
}
