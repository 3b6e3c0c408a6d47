/*
 * Intercepts taps in the IM kit's conversation list and sends some of them to request-handling
 * screens instead of the chat screen. Contact notifications with operation "Request" open
 * AgreeAddFriendsActivity, and group notifications open AgreeInMyGroupActivity. SYSTEM information
 * notices whose text mentions a friend request or a group-join application open the matching
 * screen. Data for group-join notices is read from the "group_request" shared preferences, keyed
 * by sender id. Portrait clicks and long presses return false and keep the kit's default
 * behaviour.
 */
package com.telnovex.www.dytx.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class MyConversationListListener implements RongIM.ConversationListBehaviorListener {

    private String Tag="MyConversationList";


    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // flag stays false for text messages and unmatched notices, so the kit goes on to open the
        // conversation as usual.
        boolean flag=false;
        // 返回true时不启动会话界面，由这里处理点击之后的操作
        if (uiConversation.getMessageContent() instanceof ContactNotificationMessage) {//联系人通知消息，添加好友
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) uiConversation.getMessageContent();
            if (contactNotificationMessage.getOperation().equals("Request")){//对方申请添加你
                Log.e(Tag,"到了这里了"+uiConversation.getConversationTargetId()+" "+uiConversation.getConversationSenderId()+" "+uiConversation.getIconUrl()+"  "+contactNotificationMessage.getOperation());
                // The intent is built on MainActivity.instance but started from the context the
                // kit passes in.
                Intent intent=new Intent(MainActivity.instance, AgreeAddFriendsActivity.class);
                intent.putExtra("id",uiConversation.getConversationSenderId());
                context.startActivity(intent);
            }else if (contactNotificationMessage.getOperation().equals("AcceptResponse")){//对方同意添加
                Log.e(Tag,"这里，同意添加？");
            }else if (contactNotificationMessage.getOperation().equals("RejectResponse")){//对方拒绝添加
                Log.e(Tag,"这里，拒绝添加？");
            }
            // Every contact notification is consumed here, including accept and reject responses
            // that only log.
            flag=true;
        }else if(uiConversation.getMessageContent() instanceof GroupNotificationMessage){//单写群邀请信息
            SharedPreferences spa=context.getSharedPreferences("group_request",Context.MODE_PRIVATE);
            Log.e(Tag,"群邀请信息");
            GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) uiConversation.getMessageContent();
            // The notification's raw data string is forwarded unchanged as the "data" extra.
            String data=groupNotificationMessage.getData();
            Log.e(Tag, "群邀请信息:"+data+"  2:"+groupNotificationMessage.getMessage());
            Intent intent=new Intent(MainActivity.instance, AgreeInMyGroupActivity.class);
            intent.putExtra("data",data);
            context.startActivity(intent);
            flag=true;
        }else if (uiConversation.getMessageContent() instanceof TextMessage) {
            Log.e(Tag, "文本信息");
        }else if (uiConversation.getMessageContent() instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) uiConversation.getMessageContent();
            Conversation.ConversationType type = uiConversation.getConversationType();
            String hisid = uiConversation.getConversationSenderId();
            String requestType="";
            // Only notices in the SYSTEM conversation are inspected; information notices of any
            // other type leave flag false.
            if (type == Conversation.ConversationType.SYSTEM) {
                requestType=informationNotificationMessage.getMessage();
                Log.e(Tag,"得到的数据是"+requestType);
                // Routing depends on the notice text containing this exact phrase as a substring.
                if (requestType.indexOf("请求添加您为好友")>-1) {
                    Intent intent = new Intent(MainActivity.instance, AgreeAddFriendsActivity.class);
                    intent.putExtra("id", uiConversation.getConversationSenderId());
                    context.startActivity(intent);
                    flag=true;
                }else if (requestType.indexOf("申请加入群聊")>-1) {//申请加入群聊
                    SharedPreferences spa=context.getSharedPreferences("group_request",Context.MODE_PRIVATE);
                    // Per-sender keys hold the result flag (default true) and the request data;
                    // for sender id 42 they are "rqb42" and "rqs42".
                    boolean b=spa.getBoolean("rqb"+hisid,true);
                    String str=spa.getString("rqs"+hisid,"");
                    // With no stored data for this sender, the tap falls through with flag false
                    // and the normal conversation opens.
                    if (!"".equals(str)){
                        Intent intent=new Intent(MainActivity.instance, AgreeInMyGroupActivity.class);
                        intent.putExtra("data",str);
                        intent.putExtra("result",b);
                        context.startActivity(intent);
                        flag=true;
                    }
                }
            }
        }

        return flag;
    }


    /**
     * Builds a custom dialog asking whether to handle a pending group-join application. Both of
     * its buttons only dismiss the dialog.
     */
    private void showTip(final Context context) {

        final Dialog mDialog = new Dialog(context,R.style.CustomDialogTheme);

        View view = LayoutInflater.from(context).inflate(R.layout.dailog_custom,
                null);
        mDialog.setContentView(view);
        // Touching outside does not close the dialog, so it is dismissed only through one of its
        // two buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView text = (TextView) view.findViewById(R.id.text);//题目
        TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        TextView bt_sure = (TextView) view.findViewById(R.id.bt_sure);
        text.setText("有TA的入群申请");
        bt_cancel.setText("忽略");
        bt_sure.setText("现在处理");

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });


    }
}
