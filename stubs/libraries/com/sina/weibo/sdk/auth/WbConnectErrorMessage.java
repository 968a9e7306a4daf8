/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.auth): an authorization error. Never produced
 * here: without the Weibo app an authorization ends as cancelled. */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
