/*
 * Builds one multipart form body from a map of fields and a list of photo URIs, sends it with a
 * new OkHttpClient and returns the result through IUploadCallback. Fields are added first, then
 * the photos. The caller's activity is used only to move the callback onto its main thread.
 */
package com.telnovex.www.dytx.activity.ruzhu;

import android.app.Activity;
import android.net.Uri;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Posts the merchant sign-up form: the form fields and the photos (file0, file1, ...) as one
 * multipart POST.
 * The callback runs on the activity's main thread with the reply text or the error.
 */
public class ShangjiaruzhuFileUploadUtil {

    public interface IUploadCallback {
        void onSuccess(String string);

        void onFailure(String string);
    }

    public static void upload(String url, List<Uri> list, final Activity activity, Map<String, Object> map,
                              final IUploadCallback callback) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // A null value is sent as an empty string, so every key in the map reaches the
                // server.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Uri.getPath is used as a file path, so only URIs whose path names an existing
                // local file get attached; others are skipped without error.
                String path = list.get(i).getPath();
                if (path == null || "".equals(path)) {
                    continue;
                }
                File file = new File(path);
                if (file.exists()) {
                    // Part names keep the list index, so gaps can appear: if the second of three
                    // URIs is skipped, file0 and file2 are sent.
                    builder.addFormDataPart("file" + i, file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here, on OkHttp's background thread, because reading it is
                // blocking I/O. Any non-2xx status sends the body text to onFailure instead.
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(body);
                        }
                    }
                });
            }
        });
    }
}
