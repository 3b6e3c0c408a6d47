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
 * A form for a new album's name and description. On commit it posts them to the create endpoint
 * with the user token and the fixed values sort "1" and form_submit "ok". On code 200 it shows the
 * server's message, broadcasts "photo_album_list" so the album grid reloads, and closes. Any other
 * code shows the server's message and keeps the form open for another try.
 */
public class MyPhotoAlbumCreateActivity extends MyBaseActivity implements View.OnClickListener {

    @Override
    public View initView() {
        view = getLayoutInflater().inflate(R.layout.fragment_my_photo_album_create_edit, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.my_photo_album_create_title);
        view.findViewById(R.id.base_top_back).setOnClickListener(this);
        photoAlbumName = (EditText) view.findViewById(R.id.photo_album_create_edit_name);
        photoAlbumNote = (EditText) view.findViewById(R.id.photo_album_create_edit_note);
        // The form layout is shared with the edit screen, so both screens use the same view ids.
        view.findViewById(R.id.photo_album_create_edit_commit).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    private EditText photoAlbumName;
    private EditText photoAlbumNote;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.photo_album_create_edit_commit:
                createNewPhotoAlbum();
                break;
        }
    }

    private void createNewPhotoAlbum() {
        // With no network nothing is sent and the form stays open.
        if (NetUtils.hasNetInfo(context)) {
            // The field values are read when the request is built, at the moment of the tap, not
            // when the response arrives.
            OkHttpClientManager.postAsyn(NetworkConstant.REQ_CREATE_PHOTO_ALBUM, new OkHttpClientManager.ResultCallback<MyPhotoAlbumCreateBean>() {
                // Request errors show a message and leave the screen open.
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(MyPhotoAlbumCreateBean response) {
                    // The server's msg text is shown whether the album was created or not. Only
                    // code 200 closes the form.
                    if(response.code==200){
                        Toast.makeText(context, response.msg, Toast.LENGTH_LONG).show();
                        // The album grid's doRefresh reloads its list for this name, so the new
                        // album appears without reopening the grid.
                        sendRefreshBroadcast("photo_album_list");
                        finish();
                    }else{
                        Toast.makeText(context, response.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }, new OkHttpClientManager.Param("key", CommonUtils.getToken(context)),
                    new OkHttpClientManager.Param("name", photoAlbumName.getText().toString()),
                    new OkHttpClientManager.Param("description", photoAlbumNote.getText().toString()),
                    new OkHttpClientManager.Param("sort", "1"),
                    new OkHttpClientManager.Param("form_submit", "ok"));
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }
}
