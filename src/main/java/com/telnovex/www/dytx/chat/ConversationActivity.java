/*
 * Hosts one chat screen opened through a data URI. The title query parameter becomes the header
 * text, targetId becomes the peer or group id, and the upper-cased last path segment becomes the
 * conversation type. The read-message icon opens GroupMsgShowActivity for GROUP conversations and
 * PersonMsgShowActivity otherwise, passing id and name. When MainActivity.instance is set, each
 * creation starts a background thread running CheckHasNoReadMsgThread against it.
 */
package com.telnovex.www.dytx.chat;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;

import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends AppCompatActivity{
    private static final String TAG = ConversationActivity.class.getSimpleName();

    private Conversation.ConversationType mConversationType;
    private String Tag = "ConversationActivity",type,friendName="",friendId="";
    private ImageView reback,personMsgIv;
    private TextView title;

    @Override
    @TargetApi(21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        // The intent must carry a data URI, which is dereferenced here with no check; a missing
        // title shows as "null" in the header because of the concatenation below.
        friendName = getIntent().getData().getQueryParameter("title");
        friendId = getIntent().getData().getQueryParameter("targetId");
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        personMsgIv = (ImageView) findViewById(R.id.chat_read_msg);
        title.setText(""+friendName);
        // valueOf throws IllegalArgumentException if the upper-cased segment is not a
        // ConversationType name, and Locale.US keeps the upper-casing independent of the device
        // language. For example, a path ending in "group" gives GROUP.
        type = ""+Conversation.ConversationType.valueOf(getIntent().getData()
                .getLastPathSegment().toUpperCase(Locale.US));

        Log.e(Tag,"会话类型="+type);
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Applications.closeKeybord(v,getApplicationContext());
                ConversationActivity.this.finish();
            }
        });
        if(MainActivity.instance!=null){
            new Thread(new CheckHasNoReadMsgThread(MainActivity.instance)).start();
        }
        personMsgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type holds the enum constant's name from the concatenation above, so this plain
                // string compare picks out the GROUP constant.
                if(type.equals("GROUP")){
                    Intent intent = new Intent(ConversationActivity.this,GroupMsgShowActivity.class);
                    intent.putExtra("id",friendId);
                    intent.putExtra("name",friendName);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(ConversationActivity.this,PersonMsgShowActivity.class);
                    intent.putExtra("id",friendId);
                    intent.putExtra("name",friendName);
                    startActivity(intent);
                }
            }
        });
        Intent intent = getIntent();
        // Parses the same path segment again, this time kept as the enum value.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        if (intent != null && intent.getData() == null) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the action bar home button, closes the screen.
        this.finish();
        return super.onOptionsItemSelected(item);
    }

}
