/*
 * Lets the user choose a cover frame for a video whose path arrives in the "filepath" extra. The
 * activity reads the video with MediaMetadataRetriever, shows one frame as a preview and samples
 * five evenly spaced frames into a horizontal list. After a confirmation dialog it returns the
 * chosen frame's index together with the same path. The bitmaps list is filled once in onCreate
 * and read again by the confirm handler, so its indexes must match adapter positions.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;

import java.util.ArrayList;
import java.util.List;

public class FengmianjianqieActivity extends Activity{

    private RecyclerView recyclerView;
    /**
     * Five sampled frames in time order; index i holds the frame taken at i fifths of the
     * duration.
     */
    private List<Bitmap> bitmaps;
    private ImageView imageView;
    /**
     * Video path taken from the launching intent and handed back unchanged in the result.
     */
    private String filepath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bianjifengmian);
        TextView tvTitle = (TextView) findViewById(R.id.base_top_title);
        tvTitle.setText("选择封面");
        findViewById(R.id.base_top_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                finish();
            }
        });
        imageView = (ImageView) findViewById(R.id.fengmianzhengshi);
        recyclerView = (RecyclerView) findViewById(R.id.fenmianxuanze);
        recyclerView.setLayoutManager(new LinearLayoutManager(FengmianjianqieActivity.this,LinearLayoutManager.HORIZONTAL,false));
        filepath = getIntent().getStringExtra("filepath");
        if(filepath!=null) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(filepath);
            // With no time argument the retriever picks a frame itself; it fills the large preview
            // until a choice is confirmed.
            Bitmap bitmap = media.getFrameAtTime();
            imageView.setImageBitmap(bitmap);
            String durtion = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//视频时长
            // Duration metadata is in milliseconds; dividing by 5 gives the step between samples
            // and drops any remainder.
            int dur = Integer.parseInt(durtion);
            int durcont = dur / 5;
            bitmaps = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                // Times are given in microseconds, hence the factor 1000. The long cast comes
                // first, so the product is computed in long and cannot overflow int on long
                // videos. For a 10000 ms video the step is 2000, and frames are requested at 0, 2,
                // 4, 6 and 8 seconds. CLOSEST_SYNC returns the nearest key frame, which may differ
                // from the exact time.
                Bitmap bitmap1 = media.getFrameAtTime((long) durcont * i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bitmaps.add(bitmap1);
            }
            // Released only after all frame reads; a released retriever cannot serve more frames.
            try {
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            // The callback receives the adapter position, which indexes straight into bitmaps.
            recyclerView.setAdapter(new FenmianxuanzwAd(bitmaps, new FenmianxuanzwAd.ItemonClick() {
                @Override
                public void onItem(View v, final int position) {
                    final Dialog mDialog = new Dialog(FengmianjianqieActivity.this, R.style.CustomDialogTheme);
                    View layoutView = LayoutInflater.from(FengmianjianqieActivity.this).inflate(R.layout.dailog_custom, null);
                    mDialog.setContentView(layoutView);
                    // Only the two buttons can close the dialog.
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                    TextView text = (TextView) layoutView.findViewById(R.id.text);
                    TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
                    TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
                    text.setText("确定选择该图片作为视频封面？");
                    bt_cancel.setText("取消");
                    bt_sure.setText("确定");
                    bt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    bt_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result carries the index, not the bitmap, so the caller must
                            // take the frame again from the path; result code 0 is the value it
                            // has to match.
                            imageView.setImageBitmap(bitmaps.get(position));
                            Intent bitintent = new Intent();
                            bitintent.putExtra("filepath", filepath);
                            bitintent.putExtra("position", position);
                            setResult(0, bitintent);
                            finish();
                        }
                    });
                }
            }, FengmianjianqieActivity.this));
        }else{
            // Without a path there is nothing to sample, so the screen closes right after the
            // message.
            Toast.makeText(this,"系统异常",Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }
}
