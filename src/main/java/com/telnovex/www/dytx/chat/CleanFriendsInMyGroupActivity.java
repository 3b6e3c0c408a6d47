/*
 * Shows the activity_clean_friends_in_my_group layout and nothing else; it holds no state, reads
 * no extras and sets no listeners.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.os.Bundle;

import com.telnovex.www.dytx.R;

public class CleanFriendsInMyGroupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_friends_in_my_group);
    }
}
