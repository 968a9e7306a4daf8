/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), with the Weibo app not installed: there is
 * nothing to set up. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
