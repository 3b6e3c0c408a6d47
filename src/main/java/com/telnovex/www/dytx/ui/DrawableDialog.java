/*
 * Builds its content in code: a centred vertical LinearLayout holding a default ProgressBar above
 * a TextView, styled by CustomDialogTheme. setMessage writes to that same TextView, so it works
 * before or after show.
 */
package com.telnovex.www.dytx.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

/**
 * The waiting dialog shown while a request runs: a spinning progress circle and a message.
 */
public class DrawableDialog extends Dialog {
    private final TextView messageView;

    public DrawableDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels, truncated by the int cast. At density 2.0 that is 32px on every
        // side, and at 1.5 it is 24px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setText("加载中...");
        layout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // A touch outside does not close it. Cancelable is left at the Dialog default, so the back
        // key still can.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
