/* Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule): the share API. */
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    /** Returns whether the request was handed to DingTalk. */
    boolean sendReq(BaseReq req);
}
