/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.auth): an access token. Never produced here,
 * since the Weibo app is not installed. */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private String uid;
    private String token;
    private String refreshToken;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
