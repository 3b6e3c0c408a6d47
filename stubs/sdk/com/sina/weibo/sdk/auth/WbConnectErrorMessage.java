// Stand-in for the Weibo SDK's WbConnectErrorMessage (com.sina.weibo.sdk.auth): why a sign-in failed
// (never handed out by this stand-in: the user agrees).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
