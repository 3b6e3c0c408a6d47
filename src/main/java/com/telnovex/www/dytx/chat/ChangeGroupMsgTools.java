package com.telnovex.www.dytx.chat;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * Sends group data as a multipart POST: the form fields of params, plus each uri that names an
 * existing file as part "file" + i. The reply body is handed back as a String.
 */
public class ChangeGroupMsgTools {

    public interface IUploadCallback {
        void onSuccess(String s);

        void onFailure(String s);
    }

    public static void upload(String url, List<Uri> uris, Context context, Map<String, Object> params, final IUploadCallback callback) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (uris != null) {
            for (int i = 0; i < uris.size(); i++) {
                String path = uris.get(i).getPath();
                if (path != null && new File(path).isFile()) {
                    try {
                        requestParams.put("file" + i, new File(path));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(context, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callback.onSuccess(responseBody == null ? "" : new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(responseBody == null ? String.valueOf(error) : new String(responseBody));
            }
        });
    }
}
