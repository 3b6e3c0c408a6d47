/*
 * Decides whether a touch falls outside the focused EditText by comparing the event coordinates
 * with the view's window-relative bounds; any other view, or null, gives false.
 */
package com.telnovex.www.dytx.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyBoardManager {
    /**
     * True when the focused view is an EditText and the touch is outside it.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
