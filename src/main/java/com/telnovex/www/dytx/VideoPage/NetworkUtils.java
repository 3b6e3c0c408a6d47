/*
 * Downloads the whole body of a URL into a byte array with a blocking HttpURLConnection GET, so
 * callers must run it off the main thread. A non-200 status, a malformed URL, an I/O error or an
 * interruption returns null instead of throwing. Both streams are closed in the finally block on
 * every path.
 */
package com.telnovex.www.dytx.VideoPage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkUtils {

    public static byte[] getBytes(String str) {
        URL url = null;
        InputStream inStream = null;
        ByteArrayOutputStream bos = null;
        try {
            url = new URL(str);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Only the read timeout is set here, 3 seconds per blocking read; the connect timeout
            // is left as the connection's default.
            conn.setReadTimeout(3000);

            conn.setRequestMethod("GET");

            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {

                inStream = conn.getInputStream();

                bos = new ByteArrayOutputStream();

                byte[] bt = new byte[1024];
                int len = 0;
                // Reads up to 1024 bytes per pass until read returns -1, pausing 500 ms after each
                // chunk. A 10240-byte body therefore needs at least 10 reads and at least 5
                // seconds of pauses.
                while ((len = inStream.read(bt)) != -1) {
                    bos.write(bt, 0, len);
                    // pause after each chunk read
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag for the caller and drops the partial data.
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
                byte[] bytes = bos.toByteArray();
                return bytes;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on a non-200 status or after a caught exception.
        return null;

    }
}
