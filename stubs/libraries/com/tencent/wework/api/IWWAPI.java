/* Stand-in for the WeCom SDK (com.tencent.wework.api): the share API. */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    /** Returns whether the message was handed to WeCom. */
    boolean sendMessage(BaseMessage message);
}
