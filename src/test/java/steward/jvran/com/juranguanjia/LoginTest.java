/*
 * Drives the login, registration, third-party sign-in and city-change screens under Robolectric
 * against a BackendServer that is started before each test and shut down after it. Tests open
 * activities directly or by clicking through MainActivity, fill fields with type and tap through
 * AppRun. They read outcomes from toasts, the next started activity, the server's request log and
 * the global shared preferences via saved. askCode and submit hold the ordering the screens need:
 * the first SMS request brings up the image captcha, and repeated submits must be spaced apart.
 * Third-party providers are simulated by handing their SDK callbacks or activity results straight
 * to the screens.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hms.support.account.AccountAuthManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowBuild;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.login.BindWxActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginNoUiActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList.CityPickerActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.wxapi.WXEntryActivity;

/**
 * Changing the city, signing in and registering: LoginActivity's three modes, the third-party
 * logins (WeChat through WXEntryActivity), binding a third-party account, and LoginNoUiActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Expected toast when a third-party login button (WeChat, Alipay, Huawei, Weibo in these
     * tests) is tapped before the agreement checkbox is ticked.
     */
    private static final String AGREE = "请您阅读并同意蓝鲸家居平台隐私协议";
    /**
     * Replaced in startBackend before each test; tests use it to register users, read captchas and
     * SMS codes, and inspect the list of requests the app made.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // shutdown is static, so it stops whatever start created without going through the field.
        BackendServer.shutdown();
    }

    /**
     * Passes an empty default, so a key the app never wrote compares equal to "" rather than to
     * null in the assertions.
     */
    private static String saved(String key) {
        Context context = RuntimeEnvironment.getApplication();
        return SharePreferenceUtils.getFromGlobalSp(context, key, "");
    }

    /**
     * The cast means the id must name an EditText on this screen; otherwise the call throws
     * instead of typing anywhere.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }



    /** The main button drops taps within a second of the last one, so each check waits that long. */
    private static void submit(LoginActivity login, String expectedToast) throws InterruptedException {
        // Idling before the tap rather than after keeps two consecutive submit calls a full second
        // apart, even when the earlier one returned at once.
        AppRun.idleFor(1000);
        AppRun.tap(login, R.id.bt_next1);
        // Each submit checks one validation step, so a test calls it once per field it fixes.
        AppRun.toast(expectedToast);
    }

    private static MainActivity openMain(int openFlag) throws InterruptedException {
        // Starts with an open city (Beijing, id 110100). Tests pass openFlag 0 to land on the home
        // tab and 3 to reach the tab holding the login-or-register button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100).putExtra("openFlag", openFlag);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Gives the first page requests 300 ms to answer before the caller reads any views.
        AppRun.idleFor(300);
        return main;
    }

    /** LoginActivity as the login gates open it (no extras). */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Asks for an SMS code: the first ask answers 202 and shows the image captcha, which is then typed. */
    private void askCode(Activity screen, String mobile) throws InterruptedException {
        type(screen, R.id.et_login_phone, mobile);
        AppRun.tap(screen, R.id.tv_verification_num);
        AppRun.toast("请输入图形验证码");
        // The first tap only makes the server issue a captcha, so the test waits for it; reading
        // it earlier would give null.
        AppRun.idleUntil(() -> server.captcha() != null);
        assertTrue(screen.findViewById(R.id.linearLayout12).isShown());
        type(screen, R.id.et_captchaserial_num, server.captcha());
        // The second tap, with the captcha typed, is the one that sends the SMS. The code is then
        // read from the server for this mobile, so the caller only has to press the main button.
        AppRun.tap(screen, R.id.tv_verification_num);
        AppRun.toast("发送成功");
        type(screen, R.id.et_verification, server.smsCode(mobile));
    }

    private void assertSession(BackendServer.User user) {
        // A sign-in writes the SSO token under two keys with the same value, plus the second token
        // and the mobile. userId is checked separately by the tests that need it.
        assertEquals(user.token, saved("jr_sso_token"));
        assertEquals(user.token, saved("token"));
        assertEquals(user.bToken, saved("b_token"));
        assertEquals(user.mobile, saved("SpMobileKey"));
    }

    // ---------------------------------------------------------------- job 2: change city

    /** The city list's row (not the open-city grid above it) showing this name. */
    private static View row(View root, String text) {
        // Only TextViews with the tv_name id can match. On a match it climbs parents until the
        // direct child of a RecyclerView, so performClick reaches the row's own listener; the
        // match must sit inside a RecyclerView for the climb to stop.
        if (root.getId() == R.id.tv_name && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        // Children are searched depth-first in index order and the first match wins, so with
        // duplicate names the earliest in layout order is returned; null means the name is not on
        // screen yet.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pickingACityReloadsTheHomeTabForIt() throws Exception {
        MainActivity main = openMain(0);
        // The home built: no answer of it is left to reach the tab the city change replaces.
        AppRun.idleUntil(() -> AppRun.texts(main.findViewById(R.id.my_home_layout)).contains("附近门店")
                && ((RecyclerView) main.findViewById(R.id.home_circle_rv)).getAdapter().getItemCount() > 0);
        // The picker's list fills asynchronously, so the test polls for the target row before
        // clicking it.
        main.findViewById(R.id.tv_my_location).performClick();
        CityPickerActivity picker = AppRun.next(main, CityPickerActivity.class);
        View root = picker.findViewById(R.id.indexableLayout);
        AppRun.idleUntil(() -> row(root, "成都市") != null);

        row(root, "成都市").performClick();
        assertTrue(picker.isFinishing());
        // The picker reports the choice with result code 112. Robolectric does not route it back
        // by itself, so the test hands the picker's result intent to MainActivity.
        assertEquals(112, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(picker.getIntent(), 112, shadowOf(picker).getResultIntent());
        // Two home-page requests mean one from the first build and one for the new city, which
        // proves the tab reloaded.
        AppRun.idleUntil(() -> server.requests().stream().filter(r -> r.equals("GET papi/juran/site/pages/xdindex")).count() == 2);

        assertEquals("成都市", ((TextView) main.findViewById(R.id.tv_my_location)).getText().toString());
        // The chosen city's id, 510100 for Chengdu, is stored as a string.
        assertEquals("510100", saved("cityId"));
        assertEquals(2, server.requests().stream().filter(r -> r.equals("GET papi/juran/site/pages/xdindex")).count());
    }

    // ---------------------------------------------------------------- job 3: password login

    @Test
    public void passwordLoginSavesTheSessionAndOpensMain() throws Exception {
        // The account exists on the server before the screen is used. openFlag 3 makes
        // MainActivity show the login-or-register button that opens LoginActivity.
        BackendServer.User user = server.register("13800000001", "abc12345");
        MainActivity me = openMain(3);
        me.findViewById(R.id.bt_login_or_register).performClick();
        LoginActivity login = AppRun.next(me, LoginActivity.class);

        AppRun.tap(login, R.id.is_user_agreement);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "abc12345");
        AppRun.tap(login, R.id.bt_next1);
        // On success LoginActivity starts MainActivity with openFlag 2 and finishes itself. userId
        // is stored as the decimal string of the server id, hence user.id + "".
        MainActivity main = AppRun.next(login, MainActivity.class);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertSession(user);
        assertEquals(user.id + "", saved("userId"));
        assertEquals(2, main.getIntent().getIntExtra("openFlag", 0));
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginChecksAgreementPhonePasswordAndShowsTheServersMsg() throws Exception {
        server.register("13800000001", "abc12345");
        LoginActivity login = login();
        // Each submit fixes one missing input in turn: agreement, then phone, then password, then
        // the server's own message for a wrong password. No activity may start at any step.
        submit(login, "请您同意服务协议");
        AppRun.tap(login, R.id.is_user_agreement);
        submit(login, "请输入手机号");
        type(login, R.id.et_login_phone, "13800000001");
        submit(login, "请输入密码");
        type(login, R.id.et_login_password, "wrong1");
        submit(login, "账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- job 4: SMS code login

    @Test
    public void codeLoginAsksTheImageCaptchaAfter202ThenSignsIn() throws Exception {
        BackendServer.User user = server.register("13800000002", "abc12345");
        LoginActivity login = login();
        AppRun.tap(login, R.id.is_user_agreement);
        // tv_select_login_type switches the screen to code login, which reveals the verification
        // row.
        AppRun.tap(login, R.id.tv_select_login_type);
        assertTrue(login.findViewById(R.id.linearLayout_verification).isShown());

        askCode(login, "13800000002");
        AppRun.tap(login, R.id.bt_next1);
        MainActivity main = AppRun.next(login, MainActivity.class);

        assertSession(server.user("13800000002"));
        assertEquals(user.id + "", saved("userId"));
        assertEquals(2, main.getIntent().getIntExtra("openFlag", 0));
    }

    @Test
    public void codeLoginChecksPhoneCaptchaAndCodeAndShowsTheServersMsg() throws Exception {
        LoginActivity login = login();
        AppRun.tap(login, R.id.is_user_agreement);
        AppRun.tap(login, R.id.tv_select_login_type);
        // Send-code taps and submits are interleaved to cover both buttons' checks. The expected
        // toasts pin the order in which each button checks the phone, the captcha and the SMS
        // code.
        AppRun.tap(login, R.id.tv_verification_num);
        AppRun.toast("请输入手机号");
        type(login, R.id.et_login_phone, "13800000002");
        submit(login, "请输入验证码");
        AppRun.tap(login, R.id.tv_verification_num);
        AppRun.toast("请输入图形验证码");
        AppRun.tap(login, R.id.tv_verification_num);
        AppRun.toast("请输入验证码");
        submit(login, "请输入校验码");
        // A wrong captcha makes the server refuse to send, so no code exists, and the arbitrary
        // code typed next fails at submit with the server's message.
        type(login, R.id.et_captchaserial_num, "XXXX");
        AppRun.tap(login, R.id.tv_verification_num);
        AppRun.toast("图形验证码错误");
        type(login, R.id.et_verification, "000000");
        submit(login, "验证码错误");
    }

    // ---------------------------------------------------------------- job 5: register

    @Test
    public void registerCreatesTheAccountAndOpensMain() throws Exception {
        LoginActivity login = login();
        AppRun.tap(login, R.id.is_user_agreement);
        // tv_to_register switches to register mode, which relabels the main button.
        AppRun.tap(login, R.id.tv_to_register);
        assertEquals("注册", ((TextView) login.findViewById(R.id.bt_next1)).getText().toString());

        askCode(login, "13800000003");
        // Six characters is the shortest password the screen accepts, as the five-character case
        // in the next test shows.
        type(login, R.id.et_login_password, "abc123");
        AppRun.tap(login, R.id.bt_next1);
        MainActivity main = AppRun.next(login, MainActivity.class);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        BackendServer.User user = server.user("13800000003");
        // The server record holds the password typed in the form, which proves it reached the
        // register request.
        assertEquals("abc123", user.password);
        assertSession(user);
        assertEquals(2, main.getIntent().getIntExtra("openFlag", 0));
    }

    @Test
    public void registerChecksEachFieldAndShowsTheServersMsg() throws Exception {
        // The number is already registered, so once every field passes the screen's own checks,
        // the server's refusal is the final toast.
        server.register("13800000003", "abc12345");
        LoginActivity login = login();
        AppRun.tap(login, R.id.is_user_agreement);
        AppRun.tap(login, R.id.tv_to_register);
        type(login, R.id.et_login_phone, "13800000003");
        submit(login, "请输入验证码");
        // A captcha alone still leaves the SMS code empty, so the same toast repeats.
        type(login, R.id.et_captchaserial_num, "ABCD");
        submit(login, "请输入验证码");
        type(login, R.id.et_verification, "123456");
        submit(login, "请输入密码");
        // Five characters trip the length check before anything is sent.
        type(login, R.id.et_login_password, "abc12");
        submit(login, "密码至少输入六位");
        type(login, R.id.et_login_password, "abc123");
        submit(login, "该手机号已注册，请直接登录");
    }

    // ---------------------------------------------------------------- job 6: WeChat

    /** WeChat hands its answer to the login request to WXEntryActivity. */
    private static WXEntryActivity weChatAnswers(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A null code stands for the user cancelling (ERR_USER_CANCEL); any other value is passed
        // through with ERR_OK.
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatLoginOfAnUnlinkedAccountGoesToBinding() throws Exception {
        LoginActivity login = login();
        AppRun.tap(login, R.id.login_wei_xin);
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        AppRun.tap(login, R.id.is_user_agreement);
        AppRun.tap(login, R.id.login_wei_xin);
        // With the agreement ticked, LoginActivity finishes itself, so WeChat's answer is
        // delivered to a separately built WXEntryActivity.
        assertTrue(login.isFinishing());

        WXEntryActivity entry = weChatAnswers("wx-code-1");
        BindWxActivity bind = AppRun.next(entry, BindWxActivity.class);
        // bindType "1" is used for WeChat. The openid is the server's for this code (wechat_
        // followed by the code), since no account is linked to it yet.
        assertEquals("1", bind.getIntent().getStringExtra("bindType"));
        assertEquals("wechat_wx-code-1", bind.getIntent().getStringExtra("openid"));
        assertTrue(entry.isFinishing());

        // A cancelled answer finishes the entry screen without calling the backend, so the
        // code-exchange endpoint is hit exactly once, for the first answer.
        WXEntryActivity cancelled = weChatAnswers(null);
        assertTrue(cancelled.isFinishing());
        assertEquals(1, server.requests().stream().filter(r -> r.equals("POST papi/sso/wechat/user/code")).count());
    }

    // ---------------------------------------------------------------- job 10: binding

    @Test
    public void bindingLinksTheAccountSoTheNextWeChatLoginSignsInDirectly() throws Exception {
        BindWxActivity bind = AppRun.next(weChatAnswers("wx-code-2"), BindWxActivity.class);
        // BindWxActivity asks for a captcha itself when it opens, so the test waits for one
        // instead of tapping for it.
        AppRun.idleUntil(() -> server.captcha() != null);
        type(bind, R.id.et_login_phone, "13800000004");
        type(bind, R.id.et_captchaserial_num, server.captcha());
        AppRun.tap(bind, R.id.tv_verification_num);
        AppRun.toast("发送成功");
        type(bind, R.id.et_verification, server.smsCode("13800000004"));
        // bt_update submits the binding for this mobile and signs in. The server then holds a user
        // for the number, whose session must match the stored preferences.
        AppRun.tap(bind, R.id.bt_update);
        MainActivity main = AppRun.next(bind, MainActivity.class);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        BackendServer.User user = server.user("13800000004");
        assertSession(user);
        assertEquals(2, main.getIntent().getIntExtra("openFlag", 0));
        assertTrue(server.requests().contains("POST papi/sso/wechat/user/bind"));

        // The same WeChat code now maps to a linked account, so the entry screen goes straight to
        // MainActivity with that user's session.
        AppRun.next(weChatAnswers("wx-code-2"), MainActivity.class);
        assertSession(server.user("13800000004"));
        assertEquals(user.id + "", saved("userId"));
    }

    @Test
    public void bindingChecksPhoneAndCaptchaAndShowsTheServersMsg() throws Exception {
        // Opened with the extras the WeChat path passes, so no code exchange happens in this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWxActivity.class)
                .putExtra("openid", "wechat_wx-code-3").putExtra("bindType", "1");
        BindWxActivity bind = Robolectric.buildActivity(BindWxActivity.class, intent).setup().get();
        AppRun.tap(bind, R.id.tv_verification_num);
        AppRun.toast("请输入手机号");
        type(bind, R.id.et_login_phone, "13800000004");
        AppRun.tap(bind, R.id.tv_verification_num);
        AppRun.toast("请输入验证码");
        // The submit button stays disabled while the fields are incomplete, so the test checks its
        // state instead of tapping it.
        assertFalse(bind.findViewById(R.id.bt_update).isEnabled());
        type(bind, R.id.et_captchaserial_num, "XXXX");
        AppRun.tap(bind, R.id.tv_verification_num);
        AppRun.toast("图形验证码错误");
    }

    // ---------------------------------------------------------------- jobs 7-9: Alipay, Huawei, Weibo

    @Test
    public void alipayAuthorisationThatFailsShowsItsToast() throws Exception {
        LoginActivity login = login();
        AppRun.tap(login, R.id.login_aliAuth);
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        AppRun.tap(login, R.id.is_user_agreement);
        // Here the authorisation fails after the auth-info request, so the code endpoint is never
        // called and the screen stays open.
        AppRun.tap(login, R.id.login_aliAuth);
        AppRun.toast("授权失败");
        assertTrue(server.requests().contains("POST papi/sso/alipay/user/authinfo"));
        assertFalse(server.requests().contains("POST papi/sso/alipay/user/code"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void huaweiSignInOnAHuaweiPhoneCancelledStaysAndAnAuthorizationCodeGoesToBinding() throws Exception {
        // ShadowBuild.setBrand makes only the LoginActivity created afterwards show the Huawei
        // button, so the brand is read when the screen is built.
        assertFalse(login().findViewById(R.id.login_huawei).isShown());
        ShadowBuild.setBrand("HUAWEI");
        LoginActivity login = login();
        assertTrue(login.findViewById(R.id.login_huawei).isShown());
        AppRun.tap(login, R.id.login_huawei);
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        AppRun.tap(login, R.id.is_user_agreement);
        AppRun.tap(login, R.id.login_huawei);

        // The HMS sign-in is started for a result; the test keeps that intent and answers it
        // twice, first cancelled and then completed.
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertNotNull(signIn);
        // A cancelled result makes no backend call and leaves the screen open.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        AppRun.idleFor(300);
        assertFalse(server.requests().contains("POST papi/sso/huawei/user/code"));
        assertFalse(login.isFinishing());

        // HMS's answer for a completed sign-in of an unlinked account.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(AccountAuthManager.EXTRA_AUTHORIZATION_CODE, "hw-code-1"));
        BindWxActivity bind = AppRun.next(login, BindWxActivity.class);
        // bindType "3" is used for Huawei, and the openid is built as huawei_ followed by the
        // authorization code.
        assertEquals("3", bind.getIntent().getStringExtra("bindType"));
        assertEquals("huawei_hw-code-1", bind.getIntent().getStringExtra("openid"));
    }

    @Test
    public void weiboSignInThatIsCancelledShowsItsToast() throws Exception {
        LoginActivity login = login();
        AppRun.tap(login, R.id.login_wei_bo);
        assertEquals(AGREE, ShadowToast.getTextOfLatestToast());
        AppRun.tap(login, R.id.is_user_agreement);
        // The Weibo callback reports a cancel in this environment, so no code is sent to the
        // backend.
        AppRun.tap(login, R.id.login_wei_bo);
        AppRun.toast("取消授权");
        assertFalse(server.requests().contains("POST papi/sso/weibo/user/code"));
    }

    // ---------------------------------------------------------------- job 11: without a screen

    private static LoginNoUiActivity noUi(int type) {
        // The type extra picks what the screen does; these tests cover 0, 2, 3, 4 and 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNoUiActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(LoginNoUiActivity.class, intent).setup().get();
    }

    @Test
    public void loginWithoutAScreenRunsEachProviderOrFallsBackToLoginActivity() throws Exception {
        // Type 2 finishes straight away.
        assertTrue(noUi(2).isFinishing());

        // Type 3 runs the Alipay path, which fails here as it does in LoginActivity, and the
        // screen finishes afterwards.
        LoginNoUiActivity alipay = noUi(3);
        AppRun.toast("授权失败");
        assertTrue(alipay.isFinishing());

        LoginNoUiActivity huawei = noUi(4);
        // Type 4 starts the Huawei sign-in for a result with request code 8888.
        assertEquals(8888, shadowOf(huawei).getNextStartedActivityForResult().requestCode);

        noUi(5);
        AppRun.toast("取消授权");

        // Type 0 falls back to opening LoginActivity and finishes.
        LoginNoUiActivity other = noUi(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
