package com.telnovex.www.dytx.VideoPage.ijkvideoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of the player screens, over the platform VideoView (MediaPlayer). It
 * measures itself to fit the video inside it keeping the video's aspect ratio
 * (PlayerManager's "wrapContent"). Driven by PlayerManager.
 */
public class IjkVideoView extends VideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
