/*
 * Builds one multipart request from the form map and the file list and posts it with an
 * android-async-http client, forwarding the library's success, failure and progress callbacks to
 * the caller's IUploadCallback. upHeadLoad returns at once and the outcome arrives later through
 * the callback.
 */
package com.telnovex.www.dytx.VideoPage;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 视频上传: a multipart POST of the form fields in params plus the files, the i-th file sent as
 * part "file" + i (file0 the cover, file1 the video). Callbacks come on the calling thread.
 */
public class VideoFileUploadUtil {

    public interface IUploadCallback {
        void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

        void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

        void onProgress(long bytesWritten, long totalSize);
    }

    public static void upHeadLoad(String url, List<File> files, Map<String, Object> params, Context context, final IUploadCallback callback) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value goes as text through String.valueOf: a number 5 becomes "5" and a null
            // value becomes "null".
            requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // A null file list sends only the form fields.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                try {
                    requestParams.put("file" + i, files.get(i));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A file that can't be opened stops everything before any request is made:
                    // onFailure gets status 0, no headers or body, and the exception.
                    callback.onFailure(0, null, null, e);
                    return;
                }
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // The device's HTTP proxy, as the platform's own connections use it.
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // The port falls back to 80 when http.proxyPort is unset; a port that isn't a number
            // makes parseInt throw NumberFormatException out of this method.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        client.post(context, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callback.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // bytesWritten over totalSize gives the share sent, e.g. 512000 of 2048000 is 25%.
                callback.onProgress(bytesWritten, totalSize);
            }
        });
    }
}
