/*
 * Downloads an image from a URL over HttpURLConnection on a new background thread while the
 * calling thread waits. Both methods start that thread, poll a done flag, and return the decoded
 * Bitmap, or null when decoding failed, an error was caught or the wait ran out. They differ in
 * how the result is shared between threads and in their poll interval and limit.
 */
package com.telnovex.www.dytx.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telnovex.www.dytx.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 加载网络图片线程类
 */

public class BitmapHelper {

    private static String Tag = "BitmapHelper";

    /**
     * Blocks the caller for up to about 5 s, polling once a second. It returns the image this
     * call decoded, or null.
     */
    public static Bitmap getBitmap(final String imageUrl) {
        // Atomic holders let the inner Runnable set the flag and result visibly to the polling
        // thread, since captured locals must be effectively final.
        final AtomicBoolean done = new AtomicBoolean();
        final AtomicReference<Bitmap> result = new AtomicReference<Bitmap>();
        int time = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag starts false here, and every path out of the try sets it true,
                // including errors caught as Exception, which ends the caller's wait early.
                done.set(false);
                try
                {
                    Log.e(Tag,"加载点赞图片开始！");
                    URL url = new URL(imageUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        InputStream is = conn.getInputStream();
                        try {
                            // decodeStream returns null for data it cannot decode, so a finished
                            // download can still leave the result null.
                            result.set(BitmapFactory.decodeStream(is));
                        } finally {
                            // The nested finally blocks close the stream and then disconnect,
                            // whether decoding succeeds or throws.
                            is.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    done.set(true);
                    Log.e(Tag,"加载点赞图片完成！");
                }catch (MalformedURLException e)
                {
                    done.set(true);
                    Log.e(Tag,"加载点赞图片出错1！");
                    e.printStackTrace();
                }catch (IOException e)
                {
                    done.set(true);
                    Log.e(Tag,"加载点赞图片出错2！"+e.getMessage());
                    e.printStackTrace();
                }catch (Exception e){
                    done.set(true);
                    Log.e(Tag,"加载点赞图片出错3！"+e.getMessage());
                    e.printStackTrace();
                }

            }
        }).start();

        // At most 5 sleeps of 1000 ms. After that it returns whatever the result holds, even if
        // loading is still running.
        while (!done.get() && time < 5) {
            try {
                Thread.sleep(1000);
                time++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result.get();
    }

    /**
     * 设置新线程加载图片
     */
    public synchronized Bitmap getBitmap2(final String imageUrl) {
        // One-element arrays let the inner Runnable write the result and the done flag through
        // effectively final references that the loop below reads. Because the method is
        // synchronized, concurrent calls on one BitmapHelper run one at a time.
        final Bitmap[] bitmap = new Bitmap[1];
        final boolean[] done=new boolean[1];
        int time = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                done[0]=false;
                LogUtil.e("开始");
                try
                {
                    URL url = new URL(imageUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        InputStream is = conn.getInputStream();
                        try {
                            bitmap[0] = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    done[0]=true;
                    LogUtil.e("完成");
                }catch (Exception e){
                    done[0]=true;
                    LogUtil.e("报错");
                    LogUtil.e("xxxxxxxxxxxxxxxxxxxxx");
                }

            }
        }).start();

        // Polls every 20 ms for at most 250 rounds, so the wait is capped near 250 × 20 ms = 5 s,
        // the same limit as getBitmap with a finer step.
        while (!done[0] && time < 250) {
            try {
                LogUtil.e("等待："+time );
                Thread.sleep(20);
                time++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Returns whatever was stored when the loop stopped, which is null if the thread had not
        // finished.
        return bitmap[0];
    }

}
