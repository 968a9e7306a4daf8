/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.auth): the app key, redirect URL and scope. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
