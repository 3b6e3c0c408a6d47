/*
 * Full-screen image viewer. It loads the image at the url extra into a PhotoView through
 * ImageLoader's shared instance. It closes when the image or the surrounding layout is tapped, or
 * when back is pressed. The static instance field points to the most recently created activity.
 */
package com.telnovex.www.dytx.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnovex.www.dytx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.photoview.PhotoView;

public class PictureShowActivity extends Activity
        implements View.OnClickListener
{

    /**
     * Set in each onCreate and not reset anywhere in this class.
     */
    public static PictureShowActivity instance;

    PhotoView mImg2;
    RelativeLayout touch;
    private String Tag = "PictureShowActivity";

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_click);

        instance = this;

        touch = (RelativeLayout) findViewById(R.id.im_show_touch);
        // A missing url extra yields null, which is passed to displayImage as is.
        String url = getIntent().getStringExtra("url");
        mImg2 = (PhotoView) findViewById(R.id.img2);

        ImageLoader.getInstance().displayImage(url, mImg2);

        mImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(Tag,"点击了图片");
                finish();

            }

        });

        touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(Tag,"点击了布局");
                finish();

            }

        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // getTransitionName exists only from Lollipop on, so it is logged only there; the id is
        // logged on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Log.e(Tag,v.getTransitionName());
        }

        Log.e(Tag,"" + v.getId());
    }
}
