// Stand-in for the Weibo SDK's WbConnectErrorMessage (com.sina.weibo.sdk.auth): why a sign-in failed
// (never handed out by this stand-in: sign-in is cancelled).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
