/* Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule.message): a shared
 * message with its title, text, thumbnail URL and content object. */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;

    public interface IMediaObject {
    }
}
