/* Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule.message): a web page
 * as message content. */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
