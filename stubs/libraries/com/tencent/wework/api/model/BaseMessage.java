/* Stand-in for the WeCom SDK (com.tencent.wework.api.model): a message to WeCom, with the sending
 * app's identity. */
package com.tencent.wework.api.model;

public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
