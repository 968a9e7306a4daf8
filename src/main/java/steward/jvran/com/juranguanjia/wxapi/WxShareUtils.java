/*
 * Opens a WeChat customer service chat through the OpenSDK. An IWXAPI is built for the app's id,
 * then two checks run in turn: whether WeChat is installed, and whether its API level is high
 * enough. A failing check ends the call with a toast.
 */
package steward.jvran.com.juranguanjia.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;

import steward.jvran.com.juranguanjia.AppConstact;

/**
 * Opens the customer service chat (WeCom customer service) inside WeChat.
 */
public class WxShareUtils {
    /**
     * Opens the chat when the installed WeChat supports it; otherwise tells the user.
     */
    public static void customerService(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstact.WEChAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The installed client's API level is compared with the SDK's constant for this request
        // type; below it, no request is sent.
        if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            // The request carries the corp id and the service URL from AppConstact, and sendReq
            // passes it to WeChat.
            req.corpId = AppConstact.workWeChatId;
            req.url = AppConstact.WeChatKfUrl;
            api.sendReq(req);
        } else {
            Toast.makeText(context, "请升级微信后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
