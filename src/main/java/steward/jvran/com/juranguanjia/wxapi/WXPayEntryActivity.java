/*
 * Turns a WeChat Pay result into the next screen for the order that was paid. onResp reads the
 * order details saved before paying, clears the saved coupon, and then branches three ways: a
 * failure, a mall order, or a service, goods or long-term order. In the last case it fires a
 * request for the order, may mark a coupon as used, and then paySuccess picks the page by type.
 * orderId and type are kept in fields because the coupon callback and paySuccess read them after
 * onResp has returned.
 */
package steward.jvran.com.juranguanjia.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.FormBody;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.pay.LongOrderPaySuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * WeChat Pay result screen, opened by the WeChat SDK. The paying screen has already closed, so the
 * order is read from global preferences: "orderId", "isShopType" ("true" for a mall order) and
 * "type" (1 service, 2 goods, 3 long-term), plus "couponId" and "discount_amount" for goods and
 * long-term orders. A paid result opens the success page the Alipay path of that order opens, any
 * other result opens PayFailActivity.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String orderId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstact.WEChAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest result before the SDK handles it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay results are handled; any other kind of answer closes the screen without
        // touching the saved order.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        orderId = SharePreferenceUtils.getFromGlobalSp(this, "orderId", "");
        // With no saved type the order counts as a service order ("1"); with no saved coupon or
        // discount the coupon step is skipped.
        type = SharePreferenceUtils.getFromGlobalSp(this, "type", "1");
        boolean isShopType = "true".equals(SharePreferenceUtils.getFromGlobalSp(this, "isShopType", "false"));
        String couponId = SharePreferenceUtils.getFromGlobalSp(this, "couponId", "0");
        String discount = SharePreferenceUtils.getFromGlobalSp(this, "discount_amount", "0");
        // The coupon belongs to this payment only; screens that pay an existing order do not save one.
        SharePreferenceUtils.saveToGlobalSp(this, "couponId", "0");

        // Any code other than success, including a cancel, leads to the failure page. A mall order
        // is passed there with type "1" whatever type was saved.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(this, PayFailActivity.class);
            intent.putExtra("shopOrderType", isShopType);
            intent.putExtra("id", orderId);
            intent.putExtra("type", isShopType ? "1" : type);
            startActivity(intent);
            finish();
        } else if (isShopType) {
            Intent intent = new Intent(this, PayServiceSuccessActivity.class);
            intent.putExtra("shopOrderType", true);
            intent.putExtra("orderCode", orderId);
            startActivity(intent);
            finish();
        } else {
            // The request is sent first and both of its callbacks are empty, so the success page
            // never waits on it and its failure changes nothing.
            sendPayMessage();
            // The coupon step runs only for a type other than "1" that has a real coupon and
            // discount. For example, type "2" with couponId "7" and discount "5" runs it, while a
            // discount of "null" or "0" skips straight to the success page.
            if (!"1".equals(type) && !"0".equals(couponId) && !couponId.isEmpty()
                    && !"0".equals(discount) && !"null".equals(discount) && !discount.isEmpty()) {
                updateCouponStates(couponId, discount);
            } else {
                paySuccess();
            }
        }
    }

    /**
     * Marks the coupon used by this order; the success page opens once the server has taken it.
     */
    private void updateCouponStates(String couponId, String discount) {
        // "states" carries the word for "used", sent together with the order code and the
        // discount.
        FormBody body = new FormBody.Builder()
                .add("id", couponId)
                .add("states", "已使用")
                .add("orderCode", orderId)
                .add("discount_amount", discount)
                .build();
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().updateCouponStates(body), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                // Only a reply code of 200 opens the success page. Any other reply, and a failed
                // request, close the screen without opening one.
                if (phpBean.getCode() == 200) {
                    paySuccess();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                finish();
            }
        });
    }

    private void sendPayMessage() {
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(orderId), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean alyBean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void paySuccess() {
        Intent intent;
        // Type "3" opens the long-term order page. Every other type opens the service page, and
        // type "2" also adds orderType "shop".
        if ("3".equals(type)) {
            intent = new Intent(this, LongOrderPaySuccessActivity.class);
        } else {
            intent = new Intent(this, PayServiceSuccessActivity.class);
            if ("2".equals(type)) {
                intent.putExtra("orderType", "shop");
            }
        }
        // Each success page gets the order id under "orderCode", and this screen closes behind it.
        intent.putExtra("orderCode", orderId);
        startActivity(intent);
        finish();
    }
}
