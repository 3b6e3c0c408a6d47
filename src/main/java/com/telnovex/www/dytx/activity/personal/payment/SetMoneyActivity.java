/*
 * Lets the user type an amount and hands it back to the activity that started this one for a
 * result. The keyboard opens on the amount field at once. Confirming a non-empty entry returns it
 * in the Intent extra money, while the back button finishes with no result data.
 */
package com.telnovex.www.dytx.activity.personal.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;

public class SetMoneyActivity extends Activity implements View.OnClickListener {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money);
        findViewById(R.id.base_top_back).setOnClickListener(this);
        findViewById(R.id.set_money_next).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_top_title)).setText("设置金额");

        editText = (EditText) findViewById(R.id.set_money_edit);
        // The soft keyboard opens here and is closed again just before finish on a confirmed
        // entry.
        Applications.openKeybord(editText, this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.base_top_back:
                // Finishing without setResult means the caller receives null data and keeps its
                // current state.
                finish();
                break;
            case R.id.set_money_next:

                String money = editText.getText().toString();
                Log.e("zlj", "输入的是" + money);

                // Any non-empty text is returned without checking that it is a number, using
                // result code 0 and the extra key money that ReceivedMoneyActivity reads; an empty
                // field keeps the screen open with a prompt.
                if (!"".equals(money) && money != null) {
                    Intent intent = new Intent();
                    intent.putExtra("money", money);
                    setResult(0, intent);
                    Applications.closeKeybord(editText, this);
                    finish();
                } else {
                    Toast.makeText(this,"请设置金额",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
