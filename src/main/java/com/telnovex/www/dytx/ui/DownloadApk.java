/*
 * Downloads a file from a fixed URL into a.apk inside the aaa folder of external storage. It
 * copies the stream in 1 KB chunks and, after each chunk, logs the byte count against the reported
 * content length. It then flushes and closes. All errors are caught and logged with their stack
 * trace, so nothing is reported to the caller.
 */
package com.telnovex.www.dytx.ui;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApk implements Runnable {
    
    private String urlStr = "http://download.example/download/app.apk";
    
    @Override
    public void run() {
        try {
            
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream isinputStream = conn.getInputStream();
            
            // Ends with a separator so the file name can be appended directly; mkdir creates only
            // this last folder, so its parent must already exist.
            String filepath = Environment.getExternalStorageDirectory() + File.separator + "aaa" + File.separator;
            String filename = "a.apk";
            File destDir = new File(filepath);
            if (!destDir.exists()) {
                Log.e("DownloadApk", "文件不存在，创建");
                destDir.mkdir();
            }
            File destFile = new File(filepath + filename);
            // createNewFile does nothing if the file exists, and FileOutputStream then truncates
            // it, so an earlier download is overwritten.
            destFile.createNewFile();
            OutputStream outputStream = new FileOutputStream(destFile);
            try {
                byte[] buf = new byte[1024];
                int len = isinputStream.read(buf);
                int nowCount = 0;
                while (len != -1) {
                    outputStream.write(buf, 0, len);
                    nowCount += len;
                    len = isinputStream.read(buf);
                    // getContentLength returns -1 when the server sends no length, so the log can
                    // read 4096/-1.
                    Log.e("DownloadApk", "循环下载" + nowCount + "/" + conn.getContentLength());
                }
                outputStream.flush();
            } finally {
                // The nested finally blocks ensure the input stream is closed and the connection
                // is disconnected even if an earlier close throws.
                try {
                    outputStream.close();
                } finally {
                    try {
                        isinputStream.close();
                    } finally {
                        conn.disconnect();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DownloadApk", Log.getStackTraceString(e));
        }
    }
}
