/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.api): a message to share. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
