/*
 * Drives the My tab's remaining entries (service messages, feedback, About us and agreements,
 * customer-service rows) through Robolectric against a fresh BackendServer started before and shut
 * down after each test. Tests seed the signed-in user's server-side message list, open screens
 * either by clicking from MainActivity or by building the activity directly, then wait on the
 * looper with AppRun.idleUntil before checking both the visible text and the server's stored state
 * or recorded requests. Sign-in must happen before a screen is built, because the signed-out
 * message icon leads to login instead.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.message.ServiceMessageActivity;
import steward.jvran.com.juranguanjia.ui.my.AboutAsActivity;
import steward.jvran.com.juranguanjia.ui.my.TicklingActivity;
import steward.jvran.com.juranguanjia.ui.my.setting.AboutActivity;

/** The My tab's other items: service messages, feedback, about and agreements, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MyItemsTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    /**
     * Opens MainActivity with a fixed set of extras; setup() runs it through create, start and
     * resume, and the 500 ms idle lets delayed start-up work finish before a test clicks anything.
     */
    private static MainActivity myTab() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100).putExtra("openFlag", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.idleFor(500);
        return main;
    }

    /**
     * Gathers the text of the whole window through AppRun.texts, so assertions can search every
     * visible label with contains.
     */
    private static String shown(Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    /** A service message as the server files one when an order moves on. */
    private static JsonObject message(String id, String title) {
        // Every seeded message starts unread (is_read 0) and its content joins the id and title,
        // e.g. message("7402", "订单已派单") gives "订单7402：订单已派单", the exact string the list test looks
        // for.
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("title", title);
        m.addProperty("content", "订单" + id + "：" + title);
        m.addProperty("create_time", "2023-06-01 10:00:00");
        m.addProperty("is_read", 0);
        return m;
    }

    /**
     * Counts the server's copy, not the screen: after one of three messages is tapped, this
     * returns 2.
     */
    private static int unread(BackendServer.User u) {
        int n = 0;
        for (JsonObject m : u.list("messages")) n += m.get("is_read").getAsInt() == 0 ? 1 : 0;
        return n;
    }

    /** How many rows show the 未读 mark. */
    private static int unreadShown(Activity a) {
        // Counts occurrences of the mark by splitting; limit -1 keeps trailing empty pieces, so
        // "a未读b未读" splits into three pieces and yields 2, where the default limit would drop the
        // last piece and yield 1.
        return shown(a).split("未读", -1).length - 1;
    }

    /** Job 74: the messages, one marked read by a tap, then all by 全部已读. */
    @Test
    public void serviceMessagesAreMarkedReadOneThenAll() throws Exception {
        // Signing in first makes the message icon open the message list rather than login.
        BackendServer.User me = AppRun.signIn(server, "13800000074");
        me.list("messages").add(message("7401", "技师已出发"));
        me.list("messages").add(message("7402", "订单已派单"));
        me.list("messages").add(message("7403", "订单已提交"));

        MainActivity main = myTab();
        main.findViewById(R.id.img_my_message).performClick();
        ServiceMessageActivity messages = AppRun.next(main, ServiceMessageActivity.class);
        // The list loads asynchronously, so wait for the first seeded title before reading the
        // screen.
        AppRun.idleUntil(() -> shown(messages).contains("技师已出发"));
        String list = shown(messages);
        assertTrue(list, list.contains("订单7402：订单已派单") && list.contains("订单已提交") && unreadShown(messages) == 3);

        RecyclerView rv = messages.findViewById(R.id.service_message_rv);
        // Tapping the top row must mark the first stored message (7401) read on the server and
        // drop one 未读 mark.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.idleUntil(() -> unreadShown(messages) == 2);
        assertEquals(2, unreadShown(messages));
        assertEquals(1, me.list("messages").get(0).get("is_read").getAsInt());
        assertEquals(2, unread(me));

        // 全部已读 clears the remaining two, both on screen and in the server list.
        messages.findViewById(R.id.read_all).performClick();
        AppRun.idleUntil(() -> unreadShown(messages) == 0);
        assertEquals(0, unreadShown(messages));
        assertEquals(0, unread(me));
    }

    /** Job 74's cases: no messages shows the empty page; signed out, the icon opens login. */
    @Test
    public void noMessagesShowsEmptyAndSignedOutOpensLogin() throws Exception {
        // No sign-in has happened yet in this test, so the icon's click starts LoginActivity.
        MainActivity signedOut = myTab();
        signedOut.findViewById(R.id.img_my_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        AppRun.signIn(server, "13800000075");
        // Built directly with an empty message list, the screen must fall back to its
        // layout_default empty view.
        ServiceMessageActivity messages = Robolectric.buildActivity(ServiceMessageActivity.class).setup().get();
        AppRun.idleUntil(() -> messages.findViewById(R.id.layout_default).isShown());
        assertTrue(messages.findViewById(R.id.layout_default).isShown());
        assertTrue(shown(messages).contains("暂无消息"));
    }

    /** Job 74: twelve messages come in two pages, the second by one load-more. */
    @Test
    public void loadMoreShowsTheLastPageOfMessages() throws Exception {
        BackendServer.User me = AppRun.signIn(server, "13800000074");
        // Ids run 7411 to 7422; the twelfth message gets content "订单7422：消息12", the string checked
        // after load-more.
        for (int i = 1; i <= 12; i++) me.list("messages").add(message("74" + (10 + i), "消息" + i));
        ServiceMessageActivity messages = Robolectric.buildActivity(ServiceMessageActivity.class).setup().get();
        RecyclerView rv = messages.findViewById(R.id.service_message_rv);
        // The first page holds ten rows, leaving two for the second page.
        AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 10);

        // Calls the load-more handler directly instead of simulating a scroll to the bottom.
        messages.onLoadMore(null);
        // Waits for at least 12 but then asserts exactly 12, so a page appended twice would fail.
        AppRun.idleUntil(() -> rv.getAdapter().getItemCount() >= 12);
        assertEquals(12, rv.getAdapter().getItemCount());
        // RecyclerView binds only rows in view, so the last row at position 11 must be scrolled to
        // before its text can be found.
        rv.scrollToPosition(11);
        AppRun.idleFor(100);
        assertTrue(shown(messages), shown(messages).contains("订单7422：消息12"));
    }

    /** Job 75: feedback sent from About us, then the form closes. */
    @Test
    public void feedbackIsSent() throws Exception {
        // Not signed in here; the feedback path through About us is reached regardless.
        MainActivity main = myTab();
        main.findViewById(R.id.me_layout_about_as).performClick();
        AboutAsActivity about = AppRun.next(main, AboutAsActivity.class);
        about.findViewById(R.id.tickling_layout).performClick();
        TicklingActivity form = AppRun.next(about, TicklingActivity.class);

        ((EditText) form.findViewById(R.id.et_ticking)).setText("预约时段能再多一些吗");
        ((EditText) form.findViewById(R.id.et_ticking_phone)).setText("13800000076");
        ((EditText) form.findViewById(R.id.et_ticking_name)).setText("王女士");
        form.findViewById(R.id.commit).performClick();
        // A successful send closes the form, so finishing is the signal that the request has
        // completed.
        AppRun.idleUntil(form::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertTrue(server.requests().contains("POST papi/app/feedback"));
    }

    /** Job 75's checks: content, phone and name each required, in that order. */
    @Test
    public void feedbackNeedsContentPhoneAndName() throws Exception {
        // Each click fills one more field, so the toasts must appear in the order content, phone,
        // then name.
        TicklingActivity form = Robolectric.buildActivity(TicklingActivity.class).setup().get();
        form.findViewById(R.id.commit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_ticking)).setText("建议");
        form.findViewById(R.id.commit).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_ticking_phone)).setText("13800000077");
        form.findViewById(R.id.commit).performClick();
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        // The idle gives any asynchronous send time to reach the server, so the two negative
        // checks below mean something.
        AppRun.idleFor(200);
        assertFalse(form.isFinishing());
        assertFalse(server.requests().contains("POST papi/app/feedback"));
    }

    /** Job 76: About us opens the two agreements in the web page, and the about screen. */
    @Test
    public void aboutOpensTheAgreementsAndTheVersion() throws Exception {
        // Rows are clicked by their visible label through AppRun.click.
        AboutAsActivity about = Robolectric.buildActivity(AboutAsActivity.class).setup().get();

        AppRun.click(about.getWindow().getDecorView(), "用户隐私政策");
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(HtmlWebView.class.getName(), privacy.getComponent().getClassName());
        assertEquals(AppConstact.privacyAgreement, privacy.getStringExtra("url"));
        // Starting the web page from the same intent checks that its title bar shows the title the
        // intent carries.
        HtmlWebView page = Robolectric.buildActivity(HtmlWebView.class, privacy).setup().get();
        assertEquals("用户隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        AppRun.click(about.getWindow().getDecorView(), "用户使用协议");
        Intent terms = shadowOf(about).getNextStartedActivity();
        // The terms row's title extra is a longer platform name, not the row's own label.
        assertEquals("熊洞智家平台用户使用协议", terms.getStringExtra("title"));
        assertEquals(AppConstact.userAgreement, terms.getStringExtra("url"));

        about.findViewById(R.id.me_layout_aboutt).performClick();
        AboutActivity version = AppRun.next(about, AboutActivity.class);
        // The version screen must show the 版本 label followed by a space.
        assertTrue(shown(version), shown(version).contains("版本 "));
    }

    /** Job 77: the two hotline rows open the dialler; without WeChat the kf chat row sends nothing. */
    @Test
    public void customerServiceDialsTheHotline() throws Exception {
        MainActivity main = myTab();
        // Both hotline rows must start the dialler with the same number.
        for (int row : new int[]{R.id.textView35, R.id.textView107}) {
            main.findViewById(row).performClick();
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-000-0000", dial.getDataString());
        }

        // No WeChat app is present in the test environment, so the chat row is expected to start
        // no activity.
        main.findViewById(R.id.me_layout_customer_service).performClick();
        AppRun.idleFor(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
