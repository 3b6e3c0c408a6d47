// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth): told how a sign-in, share or query
// ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
