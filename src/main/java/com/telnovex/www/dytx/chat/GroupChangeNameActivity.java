/*
 * Lets the user edit a group's name and submit it. The group id and current name arrive as intent
 * extras, the field is prefilled with the name, and the keyboard is opened. The confirm button
 * hides the keyboard and passes the text to push, which uploads it with the user's token through
 * ChangeGroupMsgTools. The server's reply only reaches the log, and the back image hides the
 * keyboard and finishes.
 */
package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChangeNameActivity extends Activity {
    private ImageView reback;
    private TextView title, sure;
    private String Tag = "GroupChangeNameActivity";
    private String groupid, groupname, bossid;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_change_name);
        Intent intent = getIntent();
        groupid = intent.getStringExtra("groupid");
        groupname = intent.getStringExtra("groupname");
        bossid = intent.getStringExtra("groupbossid");
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("修改群资料");
        sure = (TextView) findViewById(R.id.chat_change_group_name_sure);
        editText = (EditText) findViewById(R.id.chat_change_group_name_edittext);
        editText.setText("" + groupname);
        // Places the cursor after the prefilled name, for example at index 5 for a five-character
        // name, so typing appends instead of inserting at the start.
        editText.setSelection(editText.getText().toString().length());
        Applications.openKeybord(editText, this);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Applications.closeKeybord(editText, getApplicationContext());
                // The text is sent as typed, even when it is empty, and the screen stays open
                // after submitting.
                push(editText.getText().toString());
            }
        });
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Applications.closeKeybord(editText, getApplicationContext());
                finish();
            }
        });
    }

    private void push(String name) {
        // 发送到服务器修改群名
        try {
            List<Uri> uris = new ArrayList<>();
            uris.add(Uri.parse(""));
            // Builds the form fields: the token under key, the group id, the new name, and fixed
            // text for the tag and description fields, so each rename also sends those two values.
            Map<String, Object> mValue = new HashMap<>();
            final String key = CommonUtils.getToken(this);
            mValue.put("key", key);
            mValue.put("group_id", groupid);
            Log.e(Tag, "groupid=" + groupid);
            mValue.put("group_name", name);
            Log.e(Tag, "group_name=" + name);
            mValue.put("group_target", "群标签");
            mValue.put("group_desc", "群介绍");
            Log.e(Tag, "请求路径：" + NetworkConstant.BOSSCHANGEGROUPDATA);
            // Success and failure are only logged. Any exception thrown while building or starting
            // the upload is caught below and logged too.
            ChangeGroupMsgTools.upload(NetworkConstant.BOSSCHANGEGROUPDATA, uris, getApplicationContext(), mValue, new ChangeGroupMsgTools.IUploadCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.e(Tag, "修改成功:" + s);
                }

                @Override
                public void onFailure(String s) {
                    Log.e(Tag, "修改失败:" + s);
                }
            });

        } catch (Exception e) {
            Log.e(Tag, "报错" + e.getMessage());
        }

    }
}
