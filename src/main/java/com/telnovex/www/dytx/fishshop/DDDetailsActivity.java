/*
 * Displays the activity_dddetails layout and does nothing else: it reads no intent extras and
 * attaches no listeners.
 */
package com.telnovex.www.dytx.fishshop;

import android.app.Activity;
import android.os.Bundle;

import com.telnovex.www.dytx.R;

public class DDDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dddetails);
    }
}
