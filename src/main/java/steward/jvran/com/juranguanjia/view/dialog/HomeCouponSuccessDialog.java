/*
 * Shows a coupon-claimed popup with a close icon and a button that opens a WeChat customer-service
 * chat. The close handler tries to finish the host screen before dismissing, and the button checks
 * the installed WeChat API level before sending the open-chat request.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;

public class HomeCouponSuccessDialog extends BasePopupWindow {

    public HomeCouponSuccessDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.coupon_success_dialog_layout);
        ImageView im = view.findViewById(R.id.coupon_success_close);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() yields an Activity here, so finishing it also closes the screen
                // under the popup; any exception is dropped so that dismiss() still runs.
                try {
                    getContext().finish();
                }catch (Exception e){

                }
                dismiss();
            }
        });
        RTextView toUse = view.findViewById(R.id.coupon_success_to_use);
        toUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh IWXAPI is made on every tap. The request is sent only when WeChat
                // reports at least SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT; otherwise a toast asks the
                // user to update WeChat. The popup stays open in both cases.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                if (iwxapi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    iwxapi.sendReq(req);
                } else {
                    ToastUtils.show("请更新微信");
                }
            }
        });

        return view;
    }
}
