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
        try {
            URL url = new URL(senduri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder body = new StringBuilder();
            for (String key : keys) {
                append(body, key, map.get(key));
            }
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(body.toString().getBytes("UTF-8"));
            outputStream.flush();
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                byte[] bytes = new byte[2048];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len = 0;
                while ((len = inputStream.read(bytes)) != -1) {
                    bos.write(bytes, 0, len);
                }
                inputStream.close();
                byte[] getbyte = bos.toByteArray();
                if (getbyte.length > 0) {
                    return getbyte;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void append(StringBuilder body, String key, Object value) throws IOException {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(key).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }
}
