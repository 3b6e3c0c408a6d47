/*
 * Plays a video picked elsewhere, given as the intent's data URI, with a MediaController attached.
 * The URI is turned into a file path through Uriutils, and the duration is read only for logging
 * before the retriever is released. Changing the checkbox pauses playback, opens
 * VideoBianjiActivity with the URI and the path, then finishes this screen.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.utils.Uriutils;

public class VideoBofang extends Activity implements  CompoundButton.OnCheckedChangeListener {
    private CheckBox checkBox;
    private VideoView video;
    private Uri uri;
    private MediaMetadataRetriever mmr;
    private MediaController controller;
    private String File_PATH;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        video= (VideoView) findViewById(R.id.videoedit);
        checkBox= (CheckBox) findViewById(R.id.checkbox);
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(this);
        Intent intent=getIntent();
        uri= intent.getData();
        // This path becomes the "filepath" extra that VideoBianjiActivity reads frames from.
        File_PATH= Uriutils.getPath(this,uri);
        Log.e("info","--------------------------filepath----->"+File_PATH);
        video.setVideoURI(uri);
        controller=new MediaController(this);
        mmr=new MediaMetadataRetriever();
        mmr.setDataSource(this,uri);
        String duration=mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Log.e("time","-----------time------------------------>"+duration);
        try {
            mmr.release();
        } catch (Exception e) {
            Log.e("info","release failed",e);
        }

        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.start();
    }
    //滑块
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      video.pause();
        // No "position" extra is sent, so VideoBianjiActivity falls back to 0 and uses the
        // retriever's default frame as the cover.
        Intent intent=new Intent(this,VideoBianjiActivity.class);
        intent.setData(uri);
        intent.putExtra("filepath",File_PATH);
        startActivity(intent);
        finish();
    }

}
