package com.telnovex.www.dytx.chat;

import android.support.v4.app.Fragment;

/**
 * A chat page that ChatFragment builds but does not place in its pager (page 0 is the conversation
 * list, page 1 ChatFragment2).
 */
public class ChatFragment1 extends Fragment {
}
