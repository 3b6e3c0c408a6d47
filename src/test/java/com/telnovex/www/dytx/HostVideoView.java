package com.telnovex.www.dytx;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The host's media player behind VideoView (and so behind the app's IjkVideoView). It fetches the video it is given
 * (a URL, which the backend replacement answers, or a file on the device), prepares with the length the file's movie
 * header states, and then plays on the app's clock: the position moves while it plays, pause and seek hold and move
 * it, and the end of the video reaches the completion listener. A video it cannot fetch or read reaches the error
 * listener. No picture or sound is decoded; the listeners get no MediaPlayer.
 */
@Implements(VideoView.class)
public class HostVideoView extends ShadowVideoView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private int opened; // a newer video outdates the fetch of an older one
    private long length = -1; // ms, once prepared
    private boolean wanted; // start() asked for play
    private volatile boolean playing; // read by the app's timer threads
    private long at; // the position when playing last started, or where it stands
    private long since;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            at = length;
            playing = false;
            wanted = false;
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(null);
            }
        }
    };

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        open(path);
    }

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        open(uri.toString());
    }

    private void open(final String where) {
        release();
        final int mine = opened;
        Thread fetch = new Thread(new Runnable() {
            @Override
            public void run() {
                long ms;
                try {
                    URL url = where.contains("://") ? new URL(where) : new File(where).toURI().toURL();
                    try (InputStream in = url.openStream()) {
                        ms = HostVideos.durationMs(in.readAllBytes());
                    }
                } catch (IOException e) { // not found (404), unreachable
                    ms = -1;
                }
                final long found = ms;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mine == opened) {
                            prepared(found);
                        }
                    }
                });
            }
        }, "host-media-player");
        fetch.setDaemon(true);
        fetch.start();
    }

    private void prepared(long ms) {
        if (ms <= 0) {
            if (getOnErrorListener() != null) {
                getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return;
        }
        length = ms;
        at = Math.min(at, length);
        if (getOnPreparedListener() != null) {
            getOnPreparedListener().onPrepared(null);
        }
        if (wanted) {
            play();
        }
    }

    private void play() {
        if (at >= length) {
            at = 0; // played to the end: from the start again
        }
        since = SystemClock.uptimeMillis();
        playing = true;
        main.removeCallbacks(end);
        main.postDelayed(end, length - at);
    }

    private long position() {
        return playing ? Math.min(length, at + SystemClock.uptimeMillis() - since) : at;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        wanted = true;
        if (length > 0 && !playing) {
            play();
        }
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        wanted = false;
        at = position();
        playing = false;
        main.removeCallbacks(end);
    }

    @Implementation
    @Override
    protected void seekTo(int ms) {
        super.seekTo(ms);
        at = Math.max(0, length > 0 ? Math.min(ms, length) : ms);
        if (playing) {
            play();
        }
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        release();
    }

    private void release() {
        opened++;
        main.removeCallbacks(end);
        length = -1;
        wanted = false;
        playing = false;
        at = 0;
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return playing;
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return (int) position();
    }

    @Implementation
    @Override
    protected int getDuration() {
        return (int) length;
    }
}
