/*
 * A Volley request that builds a multipart/form-data POST body by hand and returns the reply as
 * text. getBodyContentType and getBody must use the same BOUNDARY, because the server splits the
 * body on it. Each form field becomes one part, and then each file becomes another part under the
 * shared name mPartName. parseNetworkResponse turns the reply bytes into text, and deliverResponse
 * passes that text to the listener.
 */
package com.telnovex.www.dytx.secondhand;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * A Volley POST that sends the form fields and the files (each under partName) as
 * multipart/form-data and hands the reply text to the listener.
 */
public class MultipartRequest extends Request<String> {

    /**
     * The marker between parts: each part begins with "--" plus this string, and the body ends
     * with "--" plus this string plus "--".
     */
    private static final String BOUNDARY = "----MultipartRequestBoundary7d4a6d158c9";

    private final Response.Listener<String> mListener;
    private final String mPartName;
    private final List<File> mFiles;
    /**
     * Field name to value, written before the files; null values are sent as empty parts.
     */
    private final Map<String, String> mParams;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String partName, List<File> files, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mPartName = partName;
        mFiles = files;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
                    // A field part has a name header, a blank line, then the UTF-8 value followed
                    // by CRLF.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
                    out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            if (mFiles != null) {
                for (File file : mFiles) {
                    out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
                    // Every file uses the same part name and its own file name; with files a.jpg
                    // and b.jpg and partName "file", two parts both named "file" are written.
                    out.write(("Content-Disposition: form-data; name=\"" + mPartName + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
                    out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing marker with its trailing "--" tells the server no parts follow.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure becomes a VolleyError, which Volley passes to the error listener
            // instead of sending a partial body.
            throw new AuthFailureError("Could not build multipart body", e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the reply's Content-Type header, or Volley's default when
            // none is named.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default encoding.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
