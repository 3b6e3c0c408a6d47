package com.telnovex.www.dytx.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;

/**
 * Edits the name shown for a friend (extras nickName, personName, id). "确定" returns the text as
 * the "name" extra; an empty text returns the friend's own name.
 */
public class ChangeNickNameActivity extends Activity {
    private ImageView reback;
    private TextView title, sure;
    private EditText editText;
    private String personName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_change_name);
        Intent intent = getIntent();
        String nickName = intent.getStringExtra("nickName");
        personName = intent.getStringExtra("personName");
        reback = (ImageView) findViewById(R.id.base_top_back);
        title = (TextView) findViewById(R.id.base_top_title);
        title.setText("设置备注");
        sure = (TextView) findViewById(R.id.chat_change_group_name_sure);
        editText = (EditText) findViewById(R.id.chat_change_group_name_edittext);
        editText.setText(nickName == null ? "" : nickName);
        editText.setSelection(editText.getText().toString().length());
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Applications.closeKeybord(editText, getApplicationContext());
                String name = editText.getText().toString().trim();
                if (name.length() == 0 && personName != null) {
                    name = personName;
                }
                Intent data = new Intent();
                data.putExtra("name", name);
                setResult(RESULT_OK, data);
                finish();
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
}
