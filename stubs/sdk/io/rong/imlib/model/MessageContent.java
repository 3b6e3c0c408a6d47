// Stand-in for RongCloud's MessageContent (io.rong.imlib.model): the body of a message, carrying
// the sender's UserInfo once the in-process IM (RongIMClient) has stored it.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
