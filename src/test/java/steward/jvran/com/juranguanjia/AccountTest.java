/*
 * Drives the account screens end to end under Robolectric, against a BackendServer that is started
 * before each test and shut down after it. Each test reaches a screen, either built directly with
 * the extras its caller sends or clicked to from the main activity through meTab and settings. It
 * then types into fields, taps through AppRun and checks toasts, finishing state and result codes.
 * Captcha and SMS codes are read straight from the server to fill in the forms. At the end, each
 * test checks the server's User records, recorded requests or stored preferences. The inWindows
 * and find helpers search every window's view tree, so options in popups and dialogs, which sit
 * outside the activity's own window, can be clicked.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.login.FoundPasswordActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.mymessage.MyMessageActivity;
import steward.jvran.com.juranguanjia.ui.my.mymessage.UpdatePhoneActivity;
import steward.jvran.com.juranguanjia.ui.my.setting.SettingActivity;
import steward.jvran.com.juranguanjia.ui.versionUp.DownloadApkService;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/** The account screens: forgotten password, phone change, profile, settings (logout, cache, update). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * This is a fresh server for each test. Tests read its captcha, SMS codes, request log and
     * user records to drive the forms and check results.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // shutdown is static and is called without the field, so teardown does not depend on what
        // startBackend stored.
        BackendServer.shutdown();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The default is the empty string, so a missing key and a cleared one read the same. The
     * logout test and meTab's wait both rely on this.
     */
    private static String saved(String key) {
        return SharePreferenceUtils.getFromGlobalSp(app(), key, "");
    }

    /**
     * Throws if the id is absent from the screen (null) or names a view that is not an EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }


    /**
     * Works for any TextView, EditText included, so it also reads back typed fields.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    /** The "me" tab, as the app shows it after sign-in. */
    private static MainActivity meTab() throws InterruptedException {
        Intent intent = new Intent(app(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100).putExtra("openFlag", 3);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Signed in, the tab asks for the user's info; its answer hides the login button.
        AppRun.idleUntil(() -> saved("jr_sso_token").isEmpty() || !main.findViewById(R.id.bt_login_or_register).isShown());
        return main;
    }

    /** The first view that matches, in a window of its own (popups, dialogs), newest window first. */
    private static View inWindows(Predicate<View> match) {
        // Holds the root view of every window, the activity's own included, in the order they were
        // added. The loop runs from the end, so a match in the newest window is returned first.
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), match);
            if (found != null) return found;
        }
        // Null when no window holds a match. Callers chain performClick on the result, so a
        // missing view fails the test with a NullPointerException.
        return null;
    }

    private static View find(View v, Predicate<View> match) {
        // Searches depth first: the view itself, then each child in index order. Hidden views are
        // still tested, unlike in AnswerTest's withText.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Predicate<View> id(int id) {
        return v -> v.getId() == id;
    }

    // ---------------------------------------------------------------- job 12: forgotten password

    @Test
    public void forgottenPasswordSetsANewOneAfterTheCaptchaAndSmsCode() throws Exception {
        // The returned record is the server's own user object. Its password field is read after
        // the form is submitted, to show that the change reached the server.
        BackendServer.User user = server.register("13900000001", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.tap(login, R.id.tv_forget_password);
        FoundPasswordActivity found = AppRun.next(login, FoundPasswordActivity.class);
        assertEquals("忘记密码", text(found, R.id.tv_title));

        type(found, R.id.et_login_phone, "13900000001");
        // First tap, with the phone filled in but no captcha: the screen asks for the captcha, and
        // the wait below holds until the server has issued one. After that, the captcha row must
        // be visible.
        AppRun.tap(found, R.id.tv_verification_num);
        AppRun.toast("请输入图形验证码");
        AppRun.idleUntil(() -> server.captcha() != null);
        assertTrue(found.findViewById(R.id.linearLayout12).isShown());
        // The captcha is read from the server, so the test passes whatever value the server
        // generated.
        type(found, R.id.et_captchaserial_num, server.captcha());
        // Second tap, now with phone and captcha, sends the SMS code. smsCode reads that code back
        // from the server for this number.
        AppRun.tap(found, R.id.tv_verification_num);
        AppRun.toast("发送成功");
        type(found, R.id.et_verification, server.smsCode("13900000001"));
        type(found, R.id.et_login_password, "newpass1");
        AppRun.tap(found, R.id.bt_update);

        AppRun.toast("修改成功");
        assertTrue(found.isFinishing());
        // The password was changed on the server's record, not just reported as changed by the
        // screen.
        assertEquals("newpass1", user.password);
    }

    @Test
    public void forgottenPasswordChecksPhoneAndCaptchaAndShowsTheServersMsg() throws Exception {
        // Checks the order of validation. An empty phone is reported first, then a missing
        // captcha, then a missing SMS code. The second and third taps are made with the same
        // fields, yet are expected to give different toasts. A wrong captcha and code are finally
        // sent, and the server's message must come back as a toast with the screen left open.
        server.register("13900000001", "abc12345");
        // The screen is built directly with the title extra that login passes, rather than reached
        // through login.
        Intent intent = new Intent(app(), FoundPasswordActivity.class).putExtra("title", "忘记密码");
        FoundPasswordActivity found = Robolectric.buildActivity(FoundPasswordActivity.class, intent).setup().get();
        AppRun.tap(found, R.id.tv_verification_num);
        AppRun.toast("请输入手机号");
        type(found, R.id.et_login_phone, "13900000001");
        AppRun.tap(found, R.id.tv_verification_num);
        AppRun.toast("请输入图形验证码");
        AppRun.tap(found, R.id.tv_verification_num);
        AppRun.toast("请输入验证码");
        type(found, R.id.et_captchaserial_num, "XXXX");
        type(found, R.id.et_verification, "000000");
        type(found, R.id.et_login_password, "newpass1");
        AppRun.tap(found, R.id.bt_update);
        // "XXXX" and "000000" are sent as they are. The rejection comes from the server, and the
        // screen does not finish.
        AppRun.toast("验证码错误");
        assertFalse(found.isFinishing());
    }

    // ---------------------------------------------------------------- job 13: change phone

    private static SettingActivity settings(MainActivity main) throws InterruptedException {
        // Clicks the settings entry in the me tab and returns the SettingActivity that main
        // started.
        main.findViewById(R.id.me_layout_setting).performClick();
        return AppRun.next(main, SettingActivity.class);
    }

    @Test
    public void changingThePhoneMovesTheAccountToTheNewNumber() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13900000002");
        SettingActivity setting = settings(meTab());
        // The settings screen is opened with the signed-in mobile as an extra; the phone screen
        // later compares against it.
        assertEquals("13900000002", setting.getIntent().getStringExtra("mobile"));
        AppRun.tap(setting, R.id.me_setting_update_phone);
        UpdatePhoneActivity phone = AppRun.next(setting, UpdatePhoneActivity.class);
        // Here the captcha is issued on opening the phone screen, with no tap needed; the test
        // waits for it before reading it.
        AppRun.idleUntil(() -> server.captcha() != null);

        type(phone, R.id.et_in_phone, "13900000003");
        type(phone, R.id.et_captchaserial_num, server.captcha());
        AppRun.tap(phone, R.id.tv_verification_num);
        // The SMS code is read only after the server holds one for the new number, since the send
        // is answered asynchronously.
        AppRun.idleUntil(() -> server.smsCode("13900000003") != null);
        type(phone, R.id.et_verification, server.smsCode("13900000003"));
        AppRun.tap(phone, R.id.bt_update_phone);

        AppRun.toast("修改成功");
        assertTrue(phone.isFinishing());
        assertEquals("13900000003", user.mobile);
        // The same User object is now found under the new number, so the account moved rather than
        // a new one being made.
        assertEquals(user, server.user("13900000003"));
    }

    @Test
    public void changingThePhoneChecksEachFieldAndShowsTheServersMsg() throws Exception {
        // Covers the checks in order. An empty phone blocks both buttons. A phone equal to the
        // mobile extra is refused locally. With a code typed in, a number held by another
        // registered user passes the local checks and is refused by the server. A wrong captcha on
        // the send button gives the captcha error.
        AppRun.signIn(server, "13900000002");
        server.register("13900000004", "abc12345");
        // The mobile extra is the number that the repeated-number check compares against.
        Intent intent = new Intent(app(), UpdatePhoneActivity.class).putExtra("mobile", "13900000002");
        UpdatePhoneActivity phone = Robolectric.buildActivity(UpdatePhoneActivity.class, intent).setup().get();
        AppRun.tap(phone, R.id.bt_update_phone);
        AppRun.toast("请输入手机号");
        AppRun.tap(phone, R.id.tv_verification_num);
        AppRun.toast("请输入手机号");
        type(phone, R.id.et_in_phone, "13900000002");
        AppRun.tap(phone, R.id.bt_update_phone);
        AppRun.toast("请勿填写重复手机号");
        type(phone, R.id.et_in_phone, "13900000004");
        AppRun.tap(phone, R.id.bt_update_phone);
        AppRun.toast("请输入验证码");
        AppRun.tap(phone, R.id.tv_verification_num);
        AppRun.toast("请输入验证码");
        type(phone, R.id.et_verification, "000000");
        AppRun.tap(phone, R.id.bt_update_phone);
        AppRun.toast("该手机号已被使用");
        type(phone, R.id.et_captchaserial_num, "XXXX");
        AppRun.tap(phone, R.id.tv_verification_num);
        AppRun.toast("图形验证码错误");
    }

    // ---------------------------------------------------------------- job 14: profile


    /** Picks a picture with this file name in the gallery the profile screen opens. */
    private static void pickPicture(MyMessageActivity profile, String name) throws Exception {
        // Writes a 40x40 PNG under the given name in the cache dir; the profile test checks that
        // name. Gallery.path holds the file's path for the provider that is registered next under
        // the "media" authority.
        File picture = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppRun.Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(AppRun.Gallery.class, "media");
        AppRun.tap(profile, R.id.select_my_picture);
        // The gallery option sits in a popup window, so inWindows finds it. Clicking it starts an
        // ACTION_PICK activity, which is answered with RESULT_OK and the content URI, as a gallery
        // app would answer.
        inWindows(id(R.id.tv_pup_phone_select)).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    @Test
    public void editingTheProfileSavesNameGenderBirthdayAndAvatar() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13900000005");
        MainActivity main = meTab();
        main.findViewById(R.id.my_message).performClick();
        MyMessageActivity profile = AppRun.next(main, MyMessageActivity.class);
        // Editing waits until the signed-in phone is shown, that is, until the user-info reply has
        // been applied to the screen.
        AppRun.idleUntil(() -> text(profile, R.id.me_message_my_phone).equals("13900000005"));

        type(profile, R.id.me_message_my_name, "小王");
        AppRun.tap(profile, R.id.me_message_layout_gender);
        // The gender choices sit in a popup window; this picks the tv_pup_girl option, which the
        // server later stores as gender 2.
        inWindows(id(R.id.tv_pup_girl)).performClick();
        AppRun.tap(profile, R.id.me_message_layout_birthday);
        ((DatePicker) inWindows(v -> v instanceof DatePicker)).updateDate(1990, 4, 20);
        // The confirm button of the date dialog is found by its text, since it sits in the
        // dialog's own window.
        inWindows(v -> v instanceof TextView && ((TextView) v).getText().toString().equals("确定")).performClick();
        // DatePicker months are zero-based, so updateDate(1990, 4, 20) means 20 May, shown as
        // 1990-05-20.
        assertEquals("1990-05-20", text(profile, R.id.me_message_my_birthday));
        pickPicture(profile, "avatar.png");
        AppRun.idleUntil(() -> server.requests().contains("POST file/upload"));
        // The test waits for the private updateUrl field to be set by reflection, so the save
        // below includes the uploaded avatar.
        AppRun.idleUntil(() -> ReflectionHelpers.getField(profile, "updateUrl") != null); // the upload's answer taken

        AppRun.tap(profile, R.id.bt_update_message);
        AppRun.toast("修改成功");
        assertTrue(profile.isFinishing());
        // Result code 111 marks a saved profile. It is passed to main below, and main then
        // refreshes the shown name.
        assertEquals(111, shadowOf(profile).getResultCode());
        assertEquals("小王", user.nickname);
        assertEquals(2, user.gender);
        assertEquals("1990-05-20", user.birthday);
        // The avatar value is the assertion message, so a failure prints what the server stored.
        assertTrue(user.avatar, user.avatar.endsWith(".jpg"));

        // Delivers the profile's result to main as onActivityResult would, with the profile's own
        // result intent.
        shadowOf(main).receiveResult(profile.getIntent(), 111, shadowOf(profile).getResultIntent());
        AppRun.idleUntil(() -> text(main, R.id.tv_my_name).equals("小王"));
        assertEquals("小王", text(main, R.id.tv_my_name));
    }

    @Test
    public void profileWithoutChangesSaysSoAndRefusesPicturesWithChineseNames() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13900000005");
        // Sets name and gender on the server first, so the screen loads them and a save with no
        // edits is refused with a toast.
        server.call(user, "POST", "user/user/info/modify", "{\"nikeName\":\"小王\",\"gender\":\"1\"}");
        MyMessageActivity profile = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        AppRun.idleUntil(() -> text(profile, R.id.me_message_my_name).equals("小王"));
        assertEquals("男", text(profile, R.id.me_message_my_gender));

        AppRun.tap(profile, R.id.bt_update_message);
        AppRun.toast("暂无修改");
        // A picture whose file name has Chinese characters is refused before any upload, so the
        // server records no file/upload request.
        pickPicture(profile, "头像.png");
        AppRun.toast("不支持此类名称图片(例如:中文)");
        assertFalse(server.requests().contains("POST file/upload"));
    }

    // ---------------------------------------------------------------- job 15: settings

    @Test
    public void logoutClearsTheSessionAndTheMeTabShowsTheLoginButton() throws Exception {
        AppRun.signIn(server, "13900000006");
        MainActivity main = meTab();
        assertFalse(main.findViewById(R.id.bt_login_or_register).isShown());
        SettingActivity setting = settings(main);

        AppRun.tap(setting, R.id.bt_exit_login);
        // The logout confirmation is a Dialog; its positive view is clicked to confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(setting.isFinishing());
        // Result code 444 tells main that the user signed out. Both stored tokens read empty
        // afterwards, and the server logged auth/logout.
        assertEquals(444, shadowOf(setting).getResultCode());
        assertEquals("", saved("jr_sso_token"));
        assertEquals("", saved("b_token"));
        AppRun.toast("退出成功");
        assertTrue(server.requests().contains("GET auth/logout"));

        // Main gets result 444 with no data. It then shows the login button and the default
        // greeting.
        shadowOf(main).receiveResult(setting.getIntent(), 444, null);
        assertTrue(main.findViewById(R.id.bt_login_or_register).isShown());
        assertEquals("Hi,等你好久了", text(main, R.id.tv_my_name));
    }

    @Test
    public void settingsClearTheCacheAndSayNotSignedInWithoutASession() throws Exception {
        // No one is signed in, so meTab's wait ends at once on the empty token.
        SettingActivity setting = settings(meTab());
        File cached = new File(setting.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 bytes are written into the cache dir, so there is something for the clean step
            // to remove. Afterwards the size label reads 0K and the file is gone.
            out.write(new byte[4096]);
        }
        AppRun.tap(setting, R.id.me_setting_clean);
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", text(setting, R.id.huancun));
        assertFalse(cached.exists());

        // With no session, the exit button only toasts and the settings screen stays open.
        AppRun.tap(setting, R.id.bt_exit_login);
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void versionCheckOffersTheNewerApkAndTheUpdateDownloadsAndOpensIt() throws Exception {
        SettingActivity setting = settings(meTab());
        // The server's default versionCode is newer than the app's, so the check shows an offer
        // dialog. Its message text comes from the server.
        AppRun.tap(setting, R.id.me_layout_version_name);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("新增全屋智能方案"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.toast("开始下载，可在通知栏查看进度");

        // Robolectric records a started service without running it. The intent is read back here,
        // and the service is then created and started by hand.
        Intent download = shadowOf(setting).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/file/user/Android/app-release.apk", download.getStringExtra("apkUrl"));
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        // A one-element array lets the lambda keep the activity it takes from the queue.
        Intent[] install = new Intent[1];
        // Polls the application's started-activity queue until the install intent appears, after
        // the download has finished.
        AppRun.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.text" is the key of Notification.EXTRA_TEXT, the content text of the first
        // posted notification.
        assertEquals("下载完成", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
    }

    @Test
    public void versionCheckWithNothingNewerSaysItIsTheLatest() throws Exception {
        // Setting versionCode to 1 makes the server report no newer version, so the check only
        // toasts.
        server.versionCode = 1;
        SettingActivity setting = settings(meTab());
        AppRun.tap(setting, R.id.me_layout_version_name);
        AppRun.toast("已是最新版本");
    }
}
