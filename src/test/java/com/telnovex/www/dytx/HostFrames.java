package com.telnovex.www.dytx;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's MediaMetadataRetriever for a video file on the device: its length is the one the file's movie header
 * states, and its frames are plain placeholder pictures, one colour for each moment of the video. Nothing is decoded.
 */
@Implements(MediaMetadataRetriever.class)
public class HostFrames extends ShadowMediaMetadataRetriever {

    private long length = -1;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        try {
            length = HostVideos.durationMs(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            length = -1;
        }
        if (length <= 0) {
            throw new IllegalArgumentException("setDataSource failed: " + path + " is no video");
        }
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        return key == MediaMetadataRetriever.METADATA_KEY_DURATION && length > 0 ? String.valueOf(length) : null;
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (length <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        float share = Math.min(1f, Math.max(0f, timeUs / 1000f / length));
        frame.eraseColor(Color.HSVToColor(new float[] {300f * share, 0.5f, 0.85f}));
        return frame;
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
