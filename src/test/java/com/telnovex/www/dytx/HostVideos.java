package com.telnovex.www.dytx;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.Backend;

/**
 * The device's videos: the folder that the start option dytx.videos names (the device's Movies folder by default).
 * The host's gallery answers a request for a video (GET_CONTENT or PICK of video/*) with the newest one there, and
 * its camera answers VIDEO_CAPTURE with a new recording there; both hand back a media-store URI whose path is the
 * file's, which the host's media store (Provider) answers queries on. Videos are MP4 files: their length is the one
 * their movie header (mvhd) states.
 */
public final class HostVideos {

    /** How long the host's camera records. */
    static final long RECORDING_MS = 15000;

    private HostVideos() {
    }

    static File folder() {
        String folder = System.getProperty("dytx.videos");
        return folder != null && folder.length() > 0 ? new File(folder)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    /** The video the gallery or the camera hands back for this intent, or null when it asks for no video. */
    static Uri answer(Intent intent) {
        String action = intent.getAction();
        File video = null;
        if (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
            File dir = folder();
            dir.mkdirs();
            video = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
            try {
                Files.write(video.toPath(), Backend.mp4(RECORDING_MS));
            } catch (IOException e) {
                return null; // no room on the device: nothing recorded
            }
        } else if ((Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action))
                && intent.getType() != null && intent.getType().startsWith("video")) {
            video = AppHost.newest(folder(), ".*\\.(mp4|m4v|mov|3gp)");
        }
        if (video == null) {
            return null;
        }
        Robolectric.setupContentProvider(Provider.class, "media");
        return new Uri.Builder().scheme("content").authority("media").path(video.getAbsolutePath()).build();
    }

    /** The length in ms that an MP4's movie header (moov/mvhd) states, or -1 when the bytes hold none. */
    static long durationMs(byte[] f) {
        ByteBuffer b = ByteBuffer.wrap(f);
        int end = f.length;
        for (int at = 0; at + 8 <= end; ) {
            long size = b.getInt(at) & 0xffffffffL;
            String type = new String(f, at + 4, 4, StandardCharsets.ISO_8859_1);
            int head = 8;
            if (size == 1 && at + 16 <= end) {
                size = b.getLong(at + 8);
                head = 16;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < head || at + size > end) {
                return -1;
            }
            if (type.equals("moov")) { // look inside
                end = (int) (at + size);
                at += head;
                continue;
            }
            if (type.equals("mvhd") && at + head + 32 <= end) {
                int p = at + head + 4; // after version and flags
                boolean v1 = f[at + head] == 1;
                long scale = b.getInt(p + (v1 ? 16 : 8)) & 0xffffffffL;
                long length = v1 ? b.getLong(p + 20) : b.getInt(p + 12) & 0xffffffffL;
                return scale > 0 ? length * 1000 / scale : -1;
            }
            at += (int) size;
        }
        return -1;
    }

    /** The device's media store, as far as the host's gallery hands out: a video's file, size and name. */
    public static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File f = new File(uri.getPath());
            if (!f.isFile()) {
                return null;
            }
            String[] columns = projection != null ? projection : new String[] {"_data", "_size", "_display_name"};
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "_data".equals(columns[i]) ? f.getAbsolutePath() : "_size".equals(columns[i]) ? f.length()
                        : "_display_name".equals(columns[i]) ? f.getName() : null;
            }
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
