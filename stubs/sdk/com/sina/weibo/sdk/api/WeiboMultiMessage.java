// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api): what a share sends.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
