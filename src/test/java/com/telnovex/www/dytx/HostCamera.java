package com.telnovex.www.dytx;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The device's camera for pictures and its crop, as the app reaches them through its ContentResolver (content:// of
 * its FileProvider, file:// otherwise). The camera (IMAGE_CAPTURE) takes the newest picture of the folder that the
 * start option dytx.pictures names, or a plain placeholder where there is none: it writes it as a JPEG to the
 * intent's EXTRA_OUTPUT and answers RESULT_OK with no data, or, with no EXTRA_OUTPUT, answers a small "data"
 * thumbnail. The crop (com.android.camera.action.CROP) cuts the intent's picture to the aspectX:aspectY its extras
 * ask for, about the middle, scales it to outputX x outputY, and answers it as the "data" bitmap with return-data,
 * else writes it in outputFormat (JPEG by default) to EXTRA_OUTPUT (a new file of the Pictures folder without one)
 * and answers that URI. A picture that cannot be read or written answers RESULT_CANCELED.
 */
public final class HostCamera {

    /** The width of the camera's thumbnail. */
    static final int THUMBNAIL = 160;

    private HostCamera() {
    }

    /** What the camera or the crop answers this intent, or null when it asks for neither. */
    static Instrumentation.ActivityResult answer(Intent intent) {
        boolean capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
        if (!capture && !"com.android.camera.action.CROP".equals(intent.getAction())) {
            return null;
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap picture = capture ? scene() : read(resolver, intent.getData());
            if (picture == null) {
                return cancelled();
            }
            if (capture && out == null) {
                int h = Math.max(1, picture.getHeight() * THUMBNAIL / picture.getWidth());
                return ok(new Intent().putExtra("data", Bitmap.createScaledBitmap(picture, THUMBNAIL, h, true)));
            }
            if (!capture) {
                picture = crop(picture, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0),
                        intent.getIntExtra("outputX", 0), intent.getIntExtra("outputY", 0));
                if (intent.getBooleanExtra("return-data", false)) {
                    return ok(new Intent().putExtra("data", picture));
                }
                if (out == null) {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    out = Uri.fromFile(new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg"));
                }
            }
            String format = intent.getStringExtra("outputFormat");
            try (OutputStream o = resolver.openOutputStream(out)) {
                picture.compress(format == null ? Bitmap.CompressFormat.JPEG
                        : Bitmap.CompressFormat.valueOf(format.toUpperCase(Locale.US)), 90, o);
            }
            return ok(capture ? null : new Intent().setData(out));
        } catch (IOException | RuntimeException e) {
            return cancelled(); // nothing to read, or no room where the app asked
        }
    }

    /** What the camera sees: the newest picture of dytx.pictures, or a plain placeholder. */
    private static Bitmap scene() {
        String folder = System.getProperty("dytx.pictures");
        File newest = folder == null || folder.isEmpty() ? null
                : AppHost.newest(new File(folder), ".*\\.(jpg|jpeg|png|gif|webp|bmp)");
        Bitmap b = newest == null ? null : BitmapFactory.decodeFile(newest.getPath());
        if (b == null) {
            b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(0x5a, 0x8f, 0xc4));
        }
        return b;
    }

    private static Bitmap read(ContentResolver resolver, Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        }
    }

    /** The middle of the picture at aspectX:aspectY (all of it without), scaled to outputX x outputY when given. */
    private static Bitmap crop(Bitmap b, int aspectX, int aspectY, int outputX, int outputY) {
        int w = b.getWidth(), h = b.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = Math.max(1, h * aspectX / aspectY);
            } else {
                h = Math.max(1, w * aspectY / aspectX);
            }
        }
        Bitmap cut = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
        return outputX > 0 && outputY > 0 ? Bitmap.createScaledBitmap(cut, outputX, outputY, true) : cut;
    }

    private static Instrumentation.ActivityResult ok(Intent data) {
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    private static Instrumentation.ActivityResult cancelled() {
        return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
    }
}
