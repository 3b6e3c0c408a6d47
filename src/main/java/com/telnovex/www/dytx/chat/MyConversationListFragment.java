/*
 * Subclasses the IM kit's conversation list fragment, adding an empty getConversationList.
 */
package com.telnovex.www.dytx.chat;

import io.rong.imkit.fragment.ConversationListFragment;

public class MyConversationListFragment extends ConversationListFragment {

    public void getConversationList() {

    }
}
