/*
 * Shows a full-width reply box built from the pop_secondhand_sign layout over the given activity.
 * Pressing send reads the box's text at that moment and sends it with the captured position in a
 * what-1 Message through that activity's handler, then closes the box. Pressing cancel only closes
 * it. The caller must invoke showAtLocation to make it appear.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telnovex.www.dytx.R;

/**
 * Reply box (a PopupWindow) under one comment of a second-hand item: the text typed and the comment's position go
 * to the handler of the SecondhandGoodsShowSellActivity it is shown over (what 1, "msg" and "position"), which posts it.
 */
public class SignPopupWindow {
    private PopupWindow popupWindow;

    /**
     * context must be a SecondhandGoodsShowSellActivity, or the cast made when send is pressed
     * throws ClassCastException. position is captured once and sent back unchanged.
     */
    public SignPopupWindow(final Activity context, final int position) {
        popupWindow = new PopupWindow(context);
        View view = context.getLayoutInflater().inflate(R.layout.pop_secondhand_sign, null);
        final EditText edit = (EditText) view.findViewById(R.id.sign_pop_edit);
        view.findViewById(R.id.sign_pop_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box still sends a message, carrying an empty string.
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("msg", edit.getText().toString());
                bundle.putInt("position", position);
                msg.setData(bundle);
                ((SecondhandGoodsShowSellActivity) context).handler.sendMessage(msg);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.sign_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the EditText take keyboard input. Together with the background set
        // below, outside-touchable lets a touch outside the window close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
