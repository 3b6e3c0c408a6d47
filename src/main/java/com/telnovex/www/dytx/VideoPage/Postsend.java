/*
 * Sends a URL-encoded form POST over HttpURLConnection and returns the raw reply bytes. send fills
 * it with scuserid, scitmeid and sctype, while PostPinglunsend and PostshanchuVideo reuse post
 * with their own keys. The call blocks on network I/O, so on Android it has to run off the main
 * thread.
 */
package com.telnovex.www.dytx.VideoPage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

//收藏/取消收藏的POST请求
public class Postsend {
    public static byte[] send(String senduri, Map<String, Object> map) {
        return post(senduri, map, "scuserid", "scitmeid", "sctype");
    }

    /**
     * Form POST of the map's values under these keys (UTF-8, URL-encoded). Returns the reply
     * body, or null after an error, a non-200 reply or an empty body.
     */
    static byte[] post(String senduri, Map<String, Object> map, String... keys) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(senduri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder body = new StringBuilder();
            // Pairs go in the order the keys are given; a key absent from the map or mapped to
            // null is sent as key=null, since String.valueOf of a null object gives "null".
            for (String key : keys) {
                append(body, key, map.get(key));
            }
            OutputStream outputStream = conn.getOutputStream();
            try {
                outputStream.write(body.toString().getBytes("UTF-8"));
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // Any status other than 200, other 2xx codes included, skips the body and falls
            // through to the null return.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                // The body is copied in 2048-byte chunks: a 5000-byte reply takes reads of 2048,
                // 2048 and 904 bytes before read returns -1.
                byte[] bytes = new byte[2048];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len = 0;
                try {
                    while ((len = inputStream.read(bytes)) != -1) {
                        bos.write(bytes, 0, len);
                    }
                } finally {
                    inputStream.close();
                }
                byte[] getbyte = bos.toByteArray();
                if (getbyte.length > 0) {
                    return getbyte;
                }
            }
        } catch (IOException e) {
            // Connection, write and read failures end here, and the caller gets null just as for a
            // non-200 reply.
            e.printStackTrace();
        } finally {
            // disconnect runs on every path, after the streams have been closed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    private static void append(StringBuilder body, String key, Object value) throws IOException {
        // The & goes before every pair but the first: keys a and b with values 1 and "x y" give
        // a=1&b=x+y.
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(key).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }
}
