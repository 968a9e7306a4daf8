/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.share), with the Weibo app not installed:
 * registering succeeds and a message is not sent anywhere. */
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
