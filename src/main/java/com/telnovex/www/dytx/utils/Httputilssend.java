package com.telnovex.www.dytx.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Httputilssend {
    /**
     * A GET whose reply is read and dropped; call it off the main thread.
     */
    public static void send(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[1024];
            while (in.read(buf) != -1) {
                // read to the end
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
