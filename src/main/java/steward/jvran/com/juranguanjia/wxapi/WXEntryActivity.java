/*
 * Receives the result of a WeChat sign-in and trades its one-time code with the server for the
 * app's user record. It then either hands over to account binding or stores the session and opens
 * the home screen. onCreate and onNewIntent both pass their intent to the SDK, which calls back
 * onResp. getWxUserInfo posts the code and does the rest inside the request callback, which closes
 * this screen.
 */
package steward.jvran.com.juranguanjia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.WxUserInfoBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.login.BindWxActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * WeChat answers the login request (SendAuth) here. The code is exchanged for a login: a WeChat
 * account with no linked user goes to BindWxActivity (bindType "1"), otherwise the session is saved
 * and MainActivity opens. Any other answer just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate with the app's registered id and reused by onNewIntent, so it exists
     * before any later intent arrives.
     */
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, AppConstact.WEChAT_APP_ID, false);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the latest answer when this screen
        // is reused.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A cancelled or refused sign-in, or an answer of any other kind, closes the screen
        // without sending anything.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            getWxUserInfo(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void getWxUserInfo(String code) {
        try {
            JSONObject object = new JSONObject();
            object.put("appid", AppConstact.WEChAT_APP_ID);
            object.put("code", code);
            // The server takes JSON holding the app id and the code that WeChat returned.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getWxUserInfo(body), new IBaseHttpResultCallBack<WxUserInfoBeans>() {
                @Override
                public void onSuccess(WxUserInfoBeans data) {
                    if (data.getCode() == 200) {
                        // A user id of 0 means the WeChat account has no linked user yet, so only
                        // its openid goes to the binding screen.
                        if (data.getData().getUser_id() == 0) {
                            Intent intent = new Intent(WXEntryActivity.this, BindWxActivity.class);
                            intent.putExtra("openid", data.getData().getOpen_id());
                            intent.putExtra("bindType", "1");
                            startActivity(intent);
                        } else {
                            // The toast reads "login succeeded". The token is saved under both
                            // "token" and "jr_sso_token", and the numeric user id is saved as a
                            // string.
                            ToastUtils.show("登录成功");
                            SharePreferenceUtils.saveToGlobalSp(WXEntryActivity.this, "SpMobileKey", data.getData().getMobile());
                            SharePreferenceUtils.saveToGlobalSp(WXEntryActivity.this, "token", data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(WXEntryActivity.this, "jr_sso_token", data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(WXEntryActivity.this, "b_token", data.getData().getB_token());
                            SharePreferenceUtils.saveToGlobalSp(WXEntryActivity.this, "userName", data.getData().getName());
                            SharePreferenceUtils.saveToGlobalSp(WXEntryActivity.this, "avatar", data.getData().getAvatar());
                            SharePreferenceUtils.saveToGlobalSp(WXEntryActivity.this, "userId", data.getData().getUser_id() + "");
                            // The home screen opens with fixed extras, including a fixed city name
                            // and city id.
                            Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                            intent.putExtra("openStatus", 1);
                            intent.putExtra("city", "北京市");
                            intent.putExtra("cityId", 110100);
                            intent.putExtra("openFlag", 2);
                            startActivity(intent);
                        }
                    }
                    // This runs for every reply, including one whose code is not 200, so the
                    // screen closes once the request answers.
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request also just closes the screen.
                    finish();
                }
            });
        } catch (JSONException e) {
            // A JSON error is only logged; the request is not sent.
            e.printStackTrace();
        }
    }
}
