/*
 * Fetches a bitmap on a background thread and shows it in an ImageView on the main thread, with an
 * optional caller-owned map used as a cache keyed by URL. doInBackground picks the URL, returns a
 * cached bitmap when there is one, and otherwise downloads and decodes it. onPostExecute sets the
 * view only for a non-null result, so failures leave the view's current image in place.
 */
package com.telnovex.www.dytx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Loads the image at url into the view; a bitmap already in the cache map is used as it is, and a
 * downloaded one is put there.
 */
public class ImageAsyncTaskUtil extends AsyncTask<String, Void, Bitmap> {
    private final Context mContext;
    private final ImageView mImageView;
    private final String mUrl;
    private final Map<String, Bitmap> mCache;

    public ImageAsyncTaskUtil(Context context, ImageView imageView, String url, Map<String, Bitmap> cache) {
        mContext = context;
        mImageView = imageView;
        mUrl = url;
        mCache = cache;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // An argument passed to execute() wins over the constructor URL; with neither, nothing is
        // loaded and the view is left as it is.
        String url = params.length > 0 ? params[0] : mUrl;
        if (url == null) {
            return null;
        }
        if (mCache != null && mCache.get(url) != null) {
            return mCache.get(url);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // A failed decode returns null and is not cached, so a later task for the same URL
            // tries the download again.
            if (bitmap != null && mCache != null) {
                mCache.put(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
