/*
 * Starts a third-party sign-in without a screen of its own, choosing the provider from the integer
 * extra "type": 2 sends a WeChat authorization request, 3 fetches Alipay auth info and runs the
 * Alipay SDK, 4 opens Huawei account sign-in, 5 runs Weibo single sign-on, and any other value
 * opens LoginActivity. Each provider's credential is posted as JSON to a PhpDataService endpoint.
 * A 200 reply with user_id 0 sends the provider's open_id to BindWxActivity, while a non-zero
 * user_id stores the session tokens in global preferences and opens MainActivity. Huawei and Weibo
 * return through onActivityResult, and Alipay returns from a worker thread through mHandler.
 */
package steward.jvran.com.juranguanjia.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.hjq.toast.ToastUtils;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.HuaWeiAutoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.WxUserInfoBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.pay.util.AuthResult;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

//后台处理登录的页面
public class LoginNoUiActivity extends Activity {

    /**
     * WeChat API client, created and registered in onCreate; only wake() sends requests through
     * it.
     */
    private IWXAPI mWxApi;
    /**
     * onActivityResult forwards every result to this handler, including the Huawei request 8888,
     * so it is built in onCreate for every type, not only for Weibo.
     */
    private SsoHandler mSsoHandler;

    private AuthInfo mAuthInfo;//微博sdk信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //微信登录
        final String appId = "YOUR_WECHAT_APP_ID"; // 填移动应用(App)的 AppId，非小程序的 AppID
        mWxApi = WXAPIFactory.createWXAPI(this, appId, true);

        // The app id is registered before any request is sent, so wake() has to run after this
        // line.
        mWxApi.registerApp(appId);

        //微博登录
        mAuthInfo = new AuthInfo(this,
                "YOUR_WEIBO_APP_KEY", "https://www.app.example/login/thirdLoginWb"
                , "");
        // The SDK is installed with mAuthInfo before the SsoHandler is created below, and both run
        // whatever the type.
        WbSdk.install(this, mAuthInfo);
        mSsoHandler = new SsoHandler(this);

        //类型
        int type = getIntent().getIntExtra("type", 0);
        // A missing "type" extra reads as 0 and falls to the default branch.
        switch (type) {
            case 2:
                //微信
                wake();
                // Finishing right after sendReq means this activity never receives the WeChat
                // response; nothing in this class handles it.
                finish();

                break;
            // The Alipay branch does not finish here; the activity stays alive until a network
            // callback or mHandler closes it.
            case 3:

                //支付宝
                getAliAuthInfo();

                break;
            // Sign-in returns through onActivityResult under request code 8888, where the
            // authorization code is read.
            case 4:
                //华为登录

                signIn();

                break;
            // The outcome reaches SelfWbAuthListener via onActivityResult and
            // mSsoHandler.authorizeCallBack.
            case 5:
                //微博
                weiBoLogin();
                break;

            default:
                // The activity finishes immediately after starting LoginActivity, so any result
                // for request code 12 is never delivered here.
                startActivityForResult(new Intent(this, LoginActivity.class), 12);
                finish();
                break;
        }

    }

    private void weiBoLogin() {
        // The listener is called only after onActivityResult passes the result back to
        // mSsoHandler.
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * Exchanges the Weibo uid and tokens for an app session: the three values are sent as a JSON
     * body to getWbUserInfo. A reply with code 200 then goes to binding when user_id is 0 and to
     * login otherwise, using bindType "2".
     */
    private void getWeiBoUserInfo(String uid, String token, String refreshToken) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access_token", token);
            jsonObject.put("uid", uid);
            jsonObject.put("refresh_token", refreshToken);

            String json = jsonObject.toString();
            // The body is the JSON text built above, for example
            // {"access_token":"…","uid":"…","refresh_token":"…"}, sent as application/json.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getWbUserInfo(requestBody), new IBaseHttpResultCallBack<WxUserInfoBeans>() {
                @Override
                public void onSuccess(WxUserInfoBeans wxUserInfoBeans) {
                    // Only a reply code of 200 leads to binding or login.
                    if (wxUserInfoBeans.getCode() == 200) {

                        //直接进入溜了
                        if (wxUserInfoBeans.getData().getUser_id() == 0) {
                            //绑定之类的
                            Intent intent = new Intent(LoginNoUiActivity.this, BindWxActivity.class);
                            // The provider's open_id is handed to the bind screen together with
                            // bindType, which tells it which provider the id belongs to.
                            intent.putExtra("openid", wxUserInfoBeans.getData().getOpen_id());
                            intent.putExtra("bindType", "2");  //2 微博  3 华为 4 支付宝
                            // The bind screen is started for a result, but this activity finishes
                            // right after, so request code 1 is not handled here.
                            startActivityForResult(intent, 1);
                            finish();
                        } else {

                            ToastUtils.show("登录成功");
                            // The same server token is stored under both "token" and
                            // "jr_sso_token". userId is stored as text, so a user_id of 57 becomes
                            // "57".
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "token", wxUserInfoBeans.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "b_token", wxUserInfoBeans.getData().getB_token());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "SpMobileKey", wxUserInfoBeans.getData().getMobile());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "jr_sso_token", wxUserInfoBeans.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "userId", wxUserInfoBeans.getData().getUser_id() + "");

                            // These MainActivity extras are fixed values, and the Weibo, Huawei
                            // and Alipay paths all pass the same four.
                            Intent loginIntent = new Intent(LoginNoUiActivity.this, MainActivity.class);
                            loginIntent.putExtra("openStatus", 1);
                            loginIntent.putExtra("city", "北京市");
                            loginIntent.putExtra("cityId", 110100);
                            loginIntent.putExtra("openFlag", 2);
                            startActivity(loginIntent);
                            finish();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network or parsing failure shows a toast and closes the activity without
                    // attempting binding.
                    ToastUtils.show("登录失败");
                    finish();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉起微信登录页面进行授权
     */
    public void wake() {

        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is a fixed string; no code here reads it back.
        req.state = "wechat_sdk_demo_test";

        mWxApi.sendReq(req);

    }

    //华为
    private void signIn() {

        // The default sign-in parameters are extended to request an authorization code, which
        // huaweiAuthLogin sends to the server instead of any token.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();

        AccountAuthService authService = AccountAuthManager.getService(this, authParams);

        // Request code 8888 must match the check in onActivityResult, or the authorization code is
        // never read.
        startActivityForResult(authService.getSignInIntent(), 8888);
    }

    //authorizationCode 返回
    private void huaweiAuthLogin(String authorizationCode) {


        // Sends the Huawei app id and authorization code to huaweiLogin. The reply is handled like
        // the Weibo path, with bindType "3" and the same stored keys, written in a different
        // order.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appid", "YOUR_HUAWEI_APP_ID");
            jsonObject.put("code", authorizationCode);

            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().huaweiLogin(requestBody), new IBaseHttpResultCallBack<HuaWeiAutoBeans>() {
                @Override
                public void onSuccess(HuaWeiAutoBeans huaWeiAutoBeans) {

                    if (huaWeiAutoBeans.getCode() == 200) {

                        //直接进入溜了
                        if (huaWeiAutoBeans.getData().getUser_id() == 0) {
                            //绑定之类的
                            Intent intent = new Intent(LoginNoUiActivity.this, BindWxActivity.class);
                            intent.putExtra("openid", huaWeiAutoBeans.getData().getOpen_id());
                            intent.putExtra("bindType", "3");  //2 微博  3 华为 4 支付宝
                            startActivityForResult(intent, 1);
                            finish();
                        } else {

                            ToastUtils.show("登录成功");
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "SpMobileKey", huaWeiAutoBeans.getData().getMobile());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "b_token", huaWeiAutoBeans.getData().getB_token());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "token", huaWeiAutoBeans.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "jr_sso_token", huaWeiAutoBeans.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "userId", huaWeiAutoBeans.getData().getUser_id() + "");

                            Intent loginIntent = new Intent(LoginNoUiActivity.this, MainActivity.class);
                            loginIntent.putExtra("openStatus", 1);
                            loginIntent.putExtra("city", "北京市");
                            loginIntent.putExtra("cityId", 110100);
                            loginIntent.putExtra("openFlag", 2);
                            startActivity(loginIntent);
                            finish();

                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("登录失败");
                    finish();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Weibo handler first, whatever the request code; only
        // afterwards is the Huawei code checked.
        super.onActivityResult(requestCode, resultCode, data);


        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (requestCode == 8888) {
//处理返回结果
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            // A cancelled or failed sign-in yields an unsuccessful task, which shows a toast and
            // closes the activity.
            if (authAccountTask.isSuccessful()) {

                huaweiAuthLogin(authAccountTask.getResult().getAuthorizationCode());

            } else {
                ToastUtils.show("授权失败");
                finish();
            }
        }


    }


    //阿里登录
    private void getAliAuthInfo() {
        // The first step of the Alipay flow: the app id is sent to getAliAuthInfo, and the server
        // returns the auth info string that the SDK needs.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appid", "YOUR_ALIPAY_APP_ID");

            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAliAuthInfo(requestBody), new IBaseHttpResultCallBack<PhpBean>() {
                @Override
                public void onSuccess(PhpBean phpBean) {
                    // On code 200, data holds the auth info string passed to aliAuthLogin; any
                    // other code or a request error ends the flow.
                    if (phpBean.getCode() == 200) {

                        //拉起授权


                        aliAuthLogin(phpBean.getData());

                    } else {
                        ToastUtils.show("授权失败");
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("授权失败");
                    finish();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * authV2 blocks until the user finishes authorizing, so it runs on a new thread. The result
     * map is then posted to mHandler to be handled on the thread that created the handler.
     */
    public void aliAuthLogin(final String info) {//在线程中去调用授权接口

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象

                AuthTask authTask = new AuthTask(LoginNoUiActivity.this);

                // 调用授权接口，获取授权结果

                Map<String, String> result = authTask.authV2(info, true);

                Message msg = new Message();

                msg.what = SDK_AUTH_FLAG;

                msg.obj = result;

                // Handing the result to mHandler moves the follow-up work, including finish() and
                // the network call, off the worker thread.
                mHandler.sendMessage(msg);

            }
        };

        Thread authThread = new Thread(authRunnable);

        authThread.start();

    }

    /**
     * This value only has to differ from any other message code that mHandler handles.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The handler is created with the no-argument constructor during construction of the activity,
     * so it uses that thread's Looper. As an anonymous inner class it holds a reference to the
     * activity, which the lint suppression silences.
     */
    @SuppressLint("HandlerLeak")

    private Handler mHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_AUTH_FLAG: {

                    // msg.obj can only be the Map produced by authV2 in aliAuthLogin, so the
                    // unchecked cast holds.
                    @SuppressWarnings("unchecked")

                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus = authResult.getResultStatus();

// 判断resultStatus 为“9000”且result_code

// 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档

                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
//关闭授权界面
                        OneKeyLoginManager.getInstance().finishAuthActivity();

// 传入获取到的auth_code调用服务端分享接口（获取access_token等）

                        String authCode = authResult.getAuthCode();

                        // The auth code is exchanged for an app session in alipayLogin, the second
                        // server call of this flow.
                        alipayLogin(authCode);

                    } else {
// 其他状态值则为授权失败

                        ToastUtils.show("授权失败");
                        // Both the status and the result code have to match; a mismatch in either
                        // one counts as failure.
                        finish();


                    }

                    break;

                }

                default:

                    break;

            }

        }

    };


    /**
     * Sends the Alipay app id and auth code to alipayLogin on the server. The reply is handled
     * like the Weibo path, with bindType "4", and MainActivity is opened once the tokens are
     * stored.
     */
    private void alipayLogin(String code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appid", "YOUR_ALIPAY_APP_ID");
            jsonObject.put("code", code);

            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().alipayLogin(requestBody), new IBaseHttpResultCallBack<WxUserInfoBeans>() {
                @Override
                public void onSuccess(WxUserInfoBeans wxUserInfoBeans) {

                    // As in the other paths, only a code of 200 leads to binding or login.
                    if (wxUserInfoBeans.getCode() == 200) {

                        //直接进入溜了
                        if (wxUserInfoBeans.getData().getUser_id() == 0) {
                            //绑定之类的
                            Intent intent = new Intent(LoginNoUiActivity.this, BindWxActivity.class);
                            intent.putExtra("openid", wxUserInfoBeans.getData().getOpen_id());
                            intent.putExtra("bindType", "4");  //2 微博  3 华为 4 支付宝
                            startActivityForResult(intent, 1);
                            finish();
                        } else {

                            ToastUtils.show("登录成功");
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "SpMobileKey", wxUserInfoBeans.getData().getMobile());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "b_token", wxUserInfoBeans.getData().getB_token());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "token", wxUserInfoBeans.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "jr_sso_token", wxUserInfoBeans.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginNoUiActivity.this, "userId", wxUserInfoBeans.getData().getUser_id() + "");

                            Intent loginIntent = new Intent(LoginNoUiActivity.this, MainActivity.class);
                            loginIntent.putExtra("openStatus", 1);
                            loginIntent.putExtra("city", "北京市");
                            loginIntent.putExtra("cityId", 110100);
                            loginIntent.putExtra("openFlag", 2);
                            startActivity(loginIntent);
                            finish();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("登录失败");
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of mSsoHandler.authorize; it only sees an outcome once onActivityResult
     * has forwarded the activity result.
     */
    private class SelfWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // An empty uid skips the server call entirely, so neither binding nor login happens.
            if (!TextUtils.isEmpty(token.getUid())) {

                getWeiBoUserInfo(token.getUid(), token.getToken(), token.getRefreshToken());

            }
        }

        @Override
        public void cancel() {
            // Cancelling shows a toast only; finish() is not called on this path.
            ToastUtils.show("取消授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // The SDK's error message text is shown to the user as it is.
            ToastUtils.show(errorMessage.getErrorMessage());
        }
    }
}
