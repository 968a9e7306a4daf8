/* Stand-in for the WeCom SDK (com.tencent.wework.api.model): a web link to share. */
package com.tencent.wework.api.model;

public class WWMediaLink extends BaseMessage {
    public String webpageUrl;
    public String title;
    public String description;
}
