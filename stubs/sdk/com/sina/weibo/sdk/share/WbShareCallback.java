// Stand-in for the Weibo SDK's WbShareCallback (com.sina.weibo.sdk.share): told how a share ended.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
