/*
 * Shows a screen built from the conversation layout, titled from the "title" query parameter of
 * the launching intent's data URI. Tapping the back image or choosing any options menu item closes
 * it.
 */
package com.telnovex.www.dytx.chat;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;

public class GroudActivity extends AppCompatActivity {
    private ImageView reback;
    private TextView title;
    private String Tag = "ConversationActivity";
    private String friendName = "";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        // The launching intent must carry a data URI, because getData() is dereferenced directly.
        // If the parameter is missing, the string concatenation below shows the text null as the
        // title.
        friendName = getIntent().getData().getQueryParameter("title");
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("" + friendName);
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Applications.closeKeybord(view, getApplicationContext());
                finish();
            }
        });
    }

    private static final String TAG = GroudActivity.class.getSimpleName();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
