// Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk.api): the web page of a share.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String defaultText;
}
