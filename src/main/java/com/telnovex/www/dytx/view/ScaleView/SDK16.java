/*
 * Wraps View.postOnAnimation, which runs r on the next animation frame and needs API 16, as the
 * TargetApi annotation marks.
 */
package com.telnovex.www.dytx.view.ScaleView;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        /* added in SDK 16 */
        view.postOnAnimation(r);
    }
}
