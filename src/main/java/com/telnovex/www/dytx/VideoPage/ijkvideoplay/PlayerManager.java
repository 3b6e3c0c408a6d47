/*
 * Wraps the VideoView in the activity layout, turns its prepared, completion, error and buffering
 * events into PlayerStateListener calls, and exposes play, pause, start, stop and position
 * queries. Two flags, shared by the MediaPlayer listeners and the control methods, decide when
 * onPlay fires: once preparation finishes while playback is wanted, when start is called on
 * prepared media, or when buffering ends. The listener may be null and every callback checks it.
 * The constructor must run after the activity has set its content view, or findViewById gives null
 * and the first listener call throws.
 */
package com.telnovex.www.dytx.VideoPage.ijkvideoplay;

import android.app.Activity;
import android.media.MediaPlayer;

import com.telnovex.www.dytx.R;

/**
 * 播放器管理器: drives the activity's IjkVideoView (R.id.video_player_item_2) and reports its
 * state to a PlayerStateListener. Times are in milliseconds.
 */
public class PlayerManager {

    /**
     * 播放器状态监听
     */
    public interface PlayerStateListener {
        void onComplete();

        void onError();

        void onLoading();

        void onPlay();
    }

    private final IjkVideoView videoView;
    private PlayerStateListener playerStateListener;
    private String scaleType = "wrapContent";
    /**
     * True from onPrepared until the next play or stop; start uses it to report onPlay only for
     * media that is ready.
     */
    private boolean prepared;
    /**
     * Set by play and start, cleared by pause, stop, completion and error; onPrepared reports
     * onPlay only while it is set, so a pause during loading suppresses that report.
     */
    private boolean playWanted;

    public PlayerManager(Activity activity) {
        videoView = (IjkVideoView) activity.findViewById(R.id.video_player_item_2);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWanted && playerStateListener != null) {
                    playerStateListener.onPlay();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playWanted = false;
                if (playerStateListener != null) {
                    playerStateListener.onComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playWanted = false;
                if (playerStateListener != null) {
                    playerStateListener.onError();
                }
                // handled: no system "cannot play" dialog
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (playerStateListener != null) {
                    // Buffering start and end map to onLoading and onPlay; other info codes are
                    // ignored.
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        playerStateListener.onLoading();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        playerStateListener.onPlay();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The only scale type the screens use is "wrapContent": the video fits inside the view with its
     * aspect ratio kept, which is how IjkVideoView measures.
     */
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setPlayerStateListener(PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * Opens url and starts playing it as soon as it is prepared.
     */
    public void play(String url) {
        // prepared is cleared so start reports no onPlay until this url's onPrepared arrives.
        prepared = false;
        playWanted = true;
        if (playerStateListener != null) {
            playerStateListener.onLoading();
        }
        videoView.setVideoPath(url);
        // Calling start right after setVideoPath is allowed: VideoView records the request and
        // begins playing once the media is prepared.
        videoView.start();
    }

    public void pause() {
        playWanted = false;
        videoView.pause();
    }

    public void start() {
        playWanted = true;
        videoView.start();
        if (prepared && playerStateListener != null) {
            playerStateListener.onPlay();
        }
    }

    public void stop() {
        playWanted = false;
        prepared = false;
        // stopPlayback releases the player and prepared is cleared, so start reports no onPlay
        // until a later play is prepared.
        videoView.stopPlayback();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getDuration() {
        // Before the media is prepared VideoView returns -1 here.
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }
}
