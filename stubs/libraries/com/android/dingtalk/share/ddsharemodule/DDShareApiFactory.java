/* Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), with DingTalk not
 * installed. */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public class DDShareApiFactory {

    /**
     * Both methods return false on any device, unlike the SDK, which checks for the installed
     * DingTalk app.
     */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
