/*
 * Downloads an image from a URL on a background thread, decodes it into a Bitmap and writes it as
 * a JPEG file. run opens the connection and decodes the stream, then hands the bitmap to
 * savaImage. savaImage creates the target directory if needed and writes to path plus fileName.
 * Failures in either step are caught and logged, so the caller gets no result or error back.
 */
package com.telnovex.www.dytx.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadHeadImThread implements Runnable {

    private String Tag = "DownLoadHeadImThread";

    private String imgurl;
    private String headImFilePath;
    private String fileName;

    /**
     * Leaves all three fields null, so run on such an instance fails and only logs.
     */
    public DownLoadHeadImThread(){}

    public DownLoadHeadImThread(String url,String headImPath,String fileName){
        this.imgurl = url;
        headImFilePath = headImPath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Log.e(Tag, "开始下载头像到本地！\n地址：" + imgurl +"\n路径："+ headImFilePath);
        try {
            URL url = new URL(imgurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase has a 6-second limit; no read timeout is set.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);

            is.close();
            savaImage(bitmap,headImFilePath,fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(Tag, "下载头像到本地失败！");
        }
    }

    public void savaImage(Bitmap bmp,String path,String fileName){
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
            Log.e(Tag,"创建文件！");
        }else{
            Log.e(Tag,"已经存在文件！");
        }

        //创建文件
        if(!file.exists()){
            file.mkdir();
        }
        try {
            // The name is appended directly, so path must end with a separator: /x/head/ and a.jpg
            // give /x/head/a.jpg.
            FileOutputStream fos = new FileOutputStream(path+fileName);
            try {
                // Quality 100 is the highest JPEG setting; a null bitmap from a failed decode
                // throws here and is caught below.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(Tag, "保存头像到本地失败！");
        }
    }
}
