/*
 * Subclasses RongIM's SubConversationListAdapter without adding behavior and only passes the
 * context to the base constructor.
 */
package com.telnovex.www.dytx.chat;

import android.content.Context;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;

public class ZidingyiJuheHuihuaList extends SubConversationListAdapter {
    public ZidingyiJuheHuihuaList(Context context) {
        super(context);
    }
}
