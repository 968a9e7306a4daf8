/*
 * Robolectric tests that drive the app's service-order screens against an in-process backend
 * started before each test and shut down after it. Helpers first create backend state through
 * direct server calls as the booking and pay screens would, such as a pending order or a paid one.
 * Other helpers open a screen, wait through AppRun until its data has loaded, and find rows, tabs,
 * dialogs and popups. Each test then acts on the screen and checks the visible text, the toasts,
 * the intents started, the requests the server logged and the order as the server stored it.
 * AlipayApp swaps a screen's handler so that a test can feed in the pay result.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
import steward.jvran.com.juranguanjia.ui.order.OrderTabFragment;
import steward.jvran.com.juranguanjia.ui.order.details.LongOrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderFlowActivity;
import steward.jvran.com.juranguanjia.ui.order.grade.OrderGradeActivity;
import steward.jvran.com.juranguanjia.ui.order.orderlist.MyOrderActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.view.ratingbar.ScaleRatingBar;

/** Service orders (jobs 46-53): the order list, details and progress, pay, cancel, urge, contact, rate, share. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private BackendServer server;
    private BackendServer.User user;

    @Before
    public void startBackend() {
        // Signing in right after the start means every order that placeOrder creates belongs to
        // this user and shows in the user's order list.
        server = BackendServer.start();
        user = AppRun.signIn(server, "13800138000");
    }

    @After
    public void stopBackend() {
        // shutdown is called on the class, not on the instance, after every test, passed or
        // failed.
        BackendServer.shutdown();
    }

    // ------------------------------------------------------------------ state the booking job makes

    /** A service order as the booking screens place it (BookingTest covers how the app gets there); its code. */
    private String placeOrder() {
        // The address is created first because createOrder takes its id, read from the response's
        // data field, as addressId.
        JsonObject address = server.call(user, "POST", "user/fuwu/addressadd",
                "{\"bizParam\":{\"name\":\"王先生\",\"mobile\":\"13800138000\",\"areaId\":\"110105\",\"address\":\"望京1号\"}}").getAsJsonObject();
        // The booking date is tomorrow. Calendar.add carries over, so a run on a month's last day
        // books the next month's first day, formatted as yyyy-MM-dd.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());
        // items is a JSON array sent as a string inside the JSON body, hence the escaped quotes;
        // it books one unit of item 1011.
        JsonObject order = server.call(user, "POST", "order/app/createOrder", "{\"addressId\":" + address.get("data").getAsString()
                + ",\"makeDate\":\"" + date + "\",\"makeTime\":\"09:00-11:00\",\"spuId\":\"101\",\"categoryId\":\"21\",\"cityId\":\"110100\""
                + ",\"type\":28,\"isLongTerm\":0,\"sourceType\":10,\"items\":\"[{\\\"id\\\":1011,\\\"nums\\\":1}]\"}").getAsJsonObject();
        // The response's data field is the order code that the other helpers and the screens look
        // orders up by.
        return order.get("data").getAsString();
    }

    /** The order paid as the pay screens leave it: the Alipay order created, then the SDK's success reported. */
    private String paidOrder() {
        String code = placeOrder();
        // The payment is created before the callback message is sent, the same order the pay
        // screens use; later tests show such an order listed as "待派单" rather than "待付款".
        server.call(user, "POST", "cashier/alipay/paymentcreate", "{\"orderCode\":\"" + code + "\",\"state\":1,\"type\":1}");
        server.call(user, "POST", "order/app/sendCallBackMsg?orderCode=" + code, null);
        return code;
    }

    private JsonObject stored(String code) {
        // A linear scan of the user's stored orders; a missing code throws AssertionError rather
        // than returning null, so a lookup fails at the line that made it.
        for (JsonObject o : user.list("orders")) if (code.equals(o.get("code").getAsString())) return o;
        throw new AssertionError("no order " + code);
    }

    // ------------------------------------------------------------------ screens

    /** My orders as MyFragment opens it. */
    private static MyOrderActivity myOrders() throws InterruptedException {
        // setup() takes the activity through create, start and resume; the wait that follows lets
        // the first tab's list request finish before any test reads rows.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("index", 1)).setup().get();
        AppRun.idleUntil(() -> listed(list));
        return list;
    }

    /** Whether the shown tab's list came: its rows, or its empty page. */
    private static boolean listed(MyOrderActivity list) {
        // Only the OrderTabFragment the pager marks visible, and only once it has a view, is
        // checked: it counts as listed when its RecyclerView holds a row or its empty page shows.
        // Returning false while no fragment qualifies keeps idleUntil waiting.
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof OrderTabFragment && f.getUserVisibleHint() && f.getView() != null)
                return ((RecyclerView) f.getView().findViewById(R.id.order_list_item)).getChildCount() > 0
                        || f.getView().findViewById(R.id.xuangou_layout).isShown();
        return false;
    }

    /** The tab's list fragment that the pager shows. */
    private static OrderTabFragment shownTab(MyOrderActivity list) {
        // Unlike listed, this does not need the fragment's view, so AlipayApp can wrap the
        // fragment's handler; a caller that reads views still needs listed first.
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof OrderTabFragment && f.getUserVisibleHint()) return (OrderTabFragment) f;
        throw new AssertionError("no tab shown");
    }

    /** The order rows the shown tab lists. */
    private static List<View> rows(MyOrderActivity list) {
        // Collects the RecyclerView's attached child views, that is the laid-out rows, not the
        // adapter's item count; the load-more test reads the adapter for that reason.
        RecyclerView rv = shownTab(list).getView().findViewById(R.id.order_list_item);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static void showTab(MyOrderActivity list, String title) throws InterruptedException {
        // The tab title is found by its text inside the magic indicator, and the wait reuses
        // listed so rows() then sees the newly shown tab.
        clickText(list.findViewById(R.id.magic_indicator), title);
        AppRun.idleUntil(() -> listed(list));
    }

    /** Clicks the clickable view that holds the text. */
    private static void clickText(View root, String text) {
        // A text usually sits in a TextView without a listener, so the search climbs parents until
        // a view has one and clicks that.
        View v = AppRun.find(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }


    /** Order details as the order list opens them for a row. */
    private static OrderDetailsActivity details(String code, String openInvoice) throws InterruptedException {
        // The extras copy what the order list passes for a row; the wait on the code field means
        // the details request has been answered before the test reads any field.
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                        .putExtra("invoiceId", "").putExtra("id", code).putExtra("payType", 0).putExtra("openInvoice", openInvoice)).setup().get();
        AppRun.idleUntil(() -> text(d, R.id.order_details_order_code).equals(code));
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks an option of the pay sheet (PayDialog). */
    private static void payWith(String option) throws InterruptedException {
        // The latest dialog Robolectric recorded is taken as the pay sheet, and it must be showing
        // before an option in its decor view is clicked.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        clickText(sheet.getWindow().getDecorView(), option);
    }

    /**
     * Stands in for the Alipay app, which this machine lacks: the pay SDK's own answer to the screen
     * (it cannot pay here) is held back, and once it came the screen's handler gets the result the
     * Alipay app reports instead (resultStatus 9000 = paid).
     */
    private static final class AlipayApp {
        /**
         * The screen's own handler; answers and all other messages go to it.
         */
        private final Handler app;
        /**
         * The pay SDK's own results, held here so that they never reach the screen.
         */
        private final List<Object> sdkAnswers = new ArrayList<>();

        AlipayApp(Object screen) throws Exception {
            // getDeclaredField looks only at the screen's own class, so mHandler must be declared
            // there, not in a superclass.
            Field field = screen.getClass().getDeclaredField("mHandler");
            field.setAccessible(true);
            app = (Handler) field.get(screen);
            // The replacement runs on the main looper: messages with what 1 are stored, and every
            // other message is passed straight to the screen's handler so the screen keeps
            // working.
            field.set(screen, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) sdkAnswers.add(msg.obj);
                    else app.handleMessage(msg);
                }
            });
        }

        void answer(String resultStatus) throws InterruptedException {
            AppRun.idleUntil(() -> !sdkAnswers.isEmpty());
            assertEquals(1, sdkAnswers.size());
            // The map carries the three keys resultStatus, result and memo; it is sent as what 1
            // to the screen's handler, the same path the swallowed SDK answer would have taken.
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", resultStatus);
            result.put("result", "");
            result.put("memo", "");
            app.sendMessage(app.obtainMessage(1, result));
            // 300 ms lets the screen act on the result, such as starting the success page, before
            // the caller inspects it.
            AppRun.idleFor(300);
        }
    }

    private static PopupWindow latestPopup() {
        // Null until any popup has been shown, which the cancel test checks before using it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A tap on the n-th star (1-based) of a rating bar. */
    private static void tapStar(View bar, int n) {
        // Stars are the bar's children in order, so n = 4 picks child 3. The tap point is that
        // star's horizontal centre in the bar's coordinates and half its height.
        View star = ((ViewGroup) bar).getChildAt(n - 1);
        float x = (star.getLeft() + star.getRight()) / 2f, y = star.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point, both dispatched to the bar rather
        // than the star, so the bar's own touch handling sets the rating.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A small picture in the app's cache, as a camera or gallery leaves one. */
    private static File photo() throws Exception {
        // A 40 by 30 picture filled with one colour, written as PNG into the cache directory. PNG
        // is lossless, so the quality 100 has no effect, and try-with-resources closes the stream
        // before the file is returned.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ------------------------------------------------------------------ 46. list my service orders

    @Test
    public void myOrdersListsEachOrderUnderItsStatusTabAndOpensItsDetails() throws Exception {
        // One pending order and one paid order; in the "全部" tab the paid one, placed later, is row
        // 0 and the pending one is row 1.
        String pending = placeOrder();
        paidOrder();
        // MainActivity is started with the open status, city and city id extras, and the test
        // reaches the order list through the "my" tab and its orders entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100)).setup().get();
        AppRun.idleFor(300);
        main.findViewById(R.id.rb_tab_my).performClick();
        AppRun.idleFor(300);
        main.findViewById(R.id.tv_me_order).performClick();
        MyOrderActivity list = AppRun.next(main, MyOrderActivity.class);
        AppRun.idleUntil(() -> listed(list));

        assertEquals(2, rows(list).size());
        assertTrue(AppRun.texts(rows(list).get(0)).contains("待派单"));
        assertTrue(AppRun.texts(rows(list).get(1)).contains("待付款"));

        showTab(list, "待付款");
        assertEquals(1, rows(list).size());
        // AppRun.texts joins a row's texts with " | ", so this fixes the pending row's whole
        // content, its two buttons included.
        assertEquals("挂机空调深度清洗 | 待付款 | 挂机 | 99.00元*1台 | 优惠 ¥0.00 | 立即支付 | 取消订单 | ", AppRun.texts(rows(list).get(0)));

        showTab(list, "待服务");
        assertEquals(1, rows(list).size());
        assertEquals("挂机空调深度清洗 | 待派单 | 挂机 | 催单 | ", AppRun.texts(rows(list).get(0)));

        showTab(list, "已取消");
        assertTrue(rows(list).isEmpty());
        // With no rows, the empty page must show in place of the list.
        assertTrue(shownTab(list).getView().findViewById(R.id.xuangou_layout).isShown());

        showTab(list, "全部");
        // Row 1 is the pending order, so the details intent must carry its code as id and "0" as
        // openInvoice.
        rows(list).get(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(pending, opened.getStringExtra("id"));
        assertEquals("0", opened.getStringExtra("openInvoice"));
        assertTrue(server.requests().contains("POST order/app/orderslist"));
    }

    @Test
    public void loadMoreAddsTheNextPageOnceAndStopsAtTheEnd() throws Exception {
        // 11 orders, a page of 10 and one more; each cancelled so that the next one gets the slot.
        for (int i = 0; i < 11; i++) server.call(user, "GET", "order/app/ordersCancel?orderCode=" + placeOrder() + "&labelId=51", null);
        MyOrderActivity list = myOrders();
        SmartRefreshLayout refresh = shownTab(list).getView().findViewById(R.id.gank_swipe_refresh_layout);
        RecyclerView rv = shownTab(list).getView().findViewById(R.id.order_list_item);
        // Ten of the eleven cancelled orders arrive in the first page, counted by the adapter
        // because only the attached rows are child views.
        assertEquals(10, rv.getAdapter().getItemCount());
        refresh.autoLoadMore();
        AppRun.idleUntil(() -> rv.getAdapter().getItemCount() > 10);
        assertEquals(11, rv.getAdapter().getItemCount());

        // The number of list requests is taken after the last page; another load-more must add
        // none, since the eleventh order ended the list.
        long pages = server.requests().stream().filter("POST order/app/orderslist"::equals).count();
        refresh.autoLoadMore();
        AppRun.idleFor(300);
        assertEquals(pages, server.requests().stream().filter("POST order/app/orderslist"::equals).count());
    }

    // ------------------------------------------------------------------ 47. order details and progress

    @Test
    public void detailsShowStatusTechnicianAndProgressLog() throws Exception {
        String code = paidOrder();
        // With status 30 set on the server, the details show a technician and the pay button is
        // hidden.
        server.orderStatus(code, 30);
        MyOrderActivity list = myOrders();
        rows(list).get(0).performClick();
        OrderDetailsActivity d = AppRun.next(list, OrderDetailsActivity.class);
        AppRun.idleUntil(() -> text(d, R.id.order_details_order_code).equals(code)
                && text(d, R.id.order_details_states_info).equals("技师已接单，将按预约时间上门")); // the latter from the progress log

        assertEquals("待服务", text(d, R.id.order_details_states));
        assertEquals("技师已接单，将按预约时间上门", text(d, R.id.order_details_states_info));
        assertEquals("王师傅", text(d, R.id.teacher_name));
        assertEquals("今日体温：36.5℃", text(d, R.id.teacher_temperature));
        assertEquals("挂机", text(d, R.id.order_details_sku_name));
        assertEquals("王先生  13800138000", text(d, R.id.order_details_service_info_tv));
        assertEquals("北京市北京市朝阳区望京1号", text(d, R.id.order_details_service_address));
        assertEquals("￥99.00", text(d, R.id.order_details_actual_price));
        assertEquals("支付宝支付", text(d, R.id.order_details_pay_type));
        assertEquals(code, text(d, R.id.order_details_order_code));
        // On this status the secondary button reads "催单" and the pay button is not shown.
        assertEquals("催单", text(d, R.id.bt_no_service));
        assertFalse(d.findViewById(R.id.bt_order_item_pay).isShown());

        // Tapping the status opens the progress screen, whose three steps run from newest to
        // oldest.
        d.findViewById(R.id.order_details_states).performClick();
        OrderFlowActivity flow = AppRun.next(d, OrderFlowActivity.class);
        AppRun.idleUntil(() -> ((RecyclerView) flow.findViewById(R.id.project_flow)).getChildCount() == 3);
        assertEquals("待服务", text(flow, R.id.order_status_title));
        RecyclerView steps = flow.findViewById(R.id.project_flow);
        assertEquals(3, steps.getChildCount());
        assertTrue(AppRun.texts(steps.getChildAt(0)).contains("已接单 | 技师已接单，将按预约时间上门"));
        assertTrue(AppRun.texts(steps.getChildAt(1)).contains("支付成功 | 已支付99.00元，等待派单"));
        assertTrue(AppRun.texts(steps.getChildAt(2)).contains("下单成功 | 请在30分钟内完成支付"));
    }

    @Test
    public void longTermOrderDetailsShowThePackageAndTheTimeLeftToPay() throws Exception {
        // Redeeming the coupon code gives the user one coupon, whose coupon_id the long-term order
        // uses; it accounts for the 1999.00 total against the 1899.00 paid, a difference of 100.
        server.call(user, "POST", "papi/app/coupon/code", "{\"code\":\"FREE100\"}");
        String address = server.call(user, "POST", "user/fuwu/addressadd",
                "{\"bizParam\":{\"name\":\"王先生\",\"mobile\":\"13800138000\",\"areaId\":\"110105\",\"address\":\"望京1号\"}}")
                .getAsJsonObject().get("data").getAsString();
        String code = server.call(user, "POST", "order/app/createFirstLongTermOrder", "{\"addressId\":" + address + ",\"spuId\":\"106\",\"type\":28,"
                + "\"isLongTerm\":1,\"couponId\":" + user.list("coupons").get(0).get("coupon_id") + ",\"items\":\"[{\\\"id\\\":1061,\\\"nums\\\":1}]\"}").getAsJsonObject().get("data").getAsString();
        // As LongOrderPaySuccessActivity opens it.
        LongOrderDetailsActivity d = Robolectric.buildActivity(LongOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LongOrderDetailsActivity.class).putExtra("orderCode", code)).setup().get();
        AppRun.idleUntil(() -> text(d, R.id.long_order_xq_num).equals("订单编号：" + code)
                && text(d, R.id.tv_guanbi_long_order).startsWith("你的订单尚未支付")); // the countdown's first tick

        assertEquals("订单编号：" + code, text(d, R.id.long_order_xq_num));
        assertEquals("待支付", text(d, R.id.long_order_xq_states));
        assertEquals("套餐名称：日常保洁3小时", text(d, R.id.long_order_xq_package_name));
        // The countdown may read 30:00 or 29:xx depending on when its tick came, so a pattern is
        // matched, with the text as the message on failure.
        assertTrue(text(d, R.id.tv_guanbi_long_order), text(d, R.id.tv_guanbi_long_order).matches("你的订单尚未支付，系统将在(29:\\d\\d|30:00)分钟后关闭！"));
        assertEquals("去支付", text(d, R.id.long_order_bt_go_pay));
        assertEquals("￥1999.00", text(d, R.id.long_order_xq_totalMoney));
        assertEquals("￥1899.00", text(d, R.id.long_order_xq_actual_money));
    }

    // ------------------------------------------------------------------ 48. pay a pending order

    @Test
    public void payPendingOrderFromTheList() throws Exception {
        String code = placeOrder();
        MyOrderActivity list = myOrders();
        showTab(list, "待付款");
        // The handler that receives the pay result lives on the shown tab fragment; it must be
        // wrapped before the pay tap so the SDK's answer is held back.
        AlipayApp alipay = new AlipayApp(shownTab(list));
        // order_item_bt1 is the pending row's pay button; it opens the pay sheet.
        rows(list).get(0).findViewById(R.id.order_item_bt1).performClick();
        payWith("支付宝支付");
        alipay.answer("9000");

        Intent success = shadowOf(list).getNextStartedActivity();
        assertEquals(PayServiceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(code, success.getStringExtra("orderCode"));
        // The stored status may change after the success page opens, so it is waited on;
        // afterwards status 10 and payType 1 must be stored.
        AppRun.idleUntil(() -> stored(code).get("status").getAsInt() == 10);
        assertEquals(10, stored(code).get("status").getAsInt());
        assertEquals(1, stored(code).get("payType").getAsInt());
    }

    @Test
    public void unpaidOrRefusedPaymentLeavesTheOrderUnpaid() throws Exception {
        String code = placeOrder();
        OrderDetailsActivity d = details(code, "0");
        assertEquals("待付款", text(d, R.id.order_details_states));
        // The Alipay SDK cannot pay on this machine: its own answer opens the failure page.
        d.findViewById(R.id.bt_order_item_pay).performClick();
        payWith("支付宝支付");
        AppRun.idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent fail = shadowOf(d).getNextStartedActivity();
        assertNotNull(fail);
        assertEquals(PayFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("1", fail.getStringExtra("type"));
        assertEquals(code, fail.getStringExtra("id"));
        assertTrue(d.isFinishing());
        assertEquals(0, stored(code).get("status").getAsInt());

        // Cancelled meanwhile (from another device): the server refuses to create the payment.
        OrderDetailsActivity again = details(code, "0");
        server.call(user, "GET", "order/app/ordersCancel?orderCode=" + code + "&labelId=51", null);
        again.findViewById(R.id.bt_order_item_pay).performClick();
        payWith("支付宝支付");
        AppRun.idleUntil(() -> "订单创建失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单创建失败", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    // ------------------------------------------------------------------ 49. cancel

    @Test
    public void cancelPendingOrderWithAReason() throws Exception {
        String code = placeOrder();
        MyOrderActivity list = myOrders();
        // On a pending row order_item_bt2 cancels, opening a popup whose reason list is filled by
        // a request; hence the wait for three rows.
        rows(list).get(0).findViewById(R.id.order_item_bt2).performClick();
        AppRun.idleUntil(() -> latestPopup() != null
                && ((RecyclerView) latestPopup().getContentView().findViewById(R.id.dialog_rv)).getChildCount() == 3); // the reasons came
        PopupWindow dialog = latestPopup();
        assertTrue(dialog.isShowing());
        RecyclerView reasons = dialog.getContentView().findViewById(R.id.dialog_rv);
        assertEquals(3, reasons.getChildCount());
        assertEquals("预约时间选错了", ((TextView) reasons.getChildAt(1).findViewById(R.id.cancel_tv)).getText().toString());
        // Clicking a reason selects it and the cancel button confirms; the stored labelTitle must
        // then equal that reason's text.
        reasons.getChildAt(1).performClick();
        dialog.getContentView().findViewById(R.id.cancel).performClick();
        AppRun.idleUntil(() -> !rows(list).isEmpty() && AppRun.texts(rows(list).get(0)).contains("已取消 | 挂机")); // the list reloaded

        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Status 50 is what a reason-cancelled order is stored with, and the reloaded row offers
        // "联系客服".
        assertEquals(50, stored(code).get("status").getAsInt());
        assertEquals("预约时间选错了", stored(code).get("labelTitle").getAsString());
        assertTrue(AppRun.texts(rows(list).get(0)).contains("已取消 | 挂机"));
        assertTrue(AppRun.texts(rows(list).get(0)).contains("联系客服"));
    }

    // ------------------------------------------------------------------ 50. urge

    @Test
    public void urgeAWaitingOrderFromTheList() throws Exception {
        String code = paidOrder();
        MyOrderActivity list = myOrders();
        showTab(list, "待服务");
        // In the "待服务" tab order_item_bt2 urges the order; success shows the toast, stores
        // urgentTime and sends a distributionWorkOrder request.
        rows(list).get(0).findViewById(R.id.order_item_bt2).performClick();
        AppRun.idleUntil(() -> "收到您的催单提醒\n熊小智立刻为您加急处理".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("收到您的催单提醒\n熊小智立刻为您加急处理", ShadowToast.getTextOfLatestToast());
        assertFalse(stored(code).get("urgentTime").getAsString().isEmpty());
        assertTrue(server.requests().contains("POST order/worker/distributionWorkOrder"));
    }

    @Test
    public void urgeAgainWithinTheHourIsRefused() throws Exception {
        String code = paidOrder();
        OrderDetailsActivity d = details(code, "0");
        // Urging from the details shows the same toast and finishes the screen.
        d.findViewById(R.id.bt_no_service).performClick();
        AppRun.idleUntil(() -> "收到您的催单提醒\n熊小智立刻为您加急处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收到您的催单提醒\n熊小智立刻为您加急处理", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());

        OrderDetailsActivity again = details(code, "0");
        // The screens' last loads (their progress logs) served before counting.
        AppRun.idleUntil(() -> server.requests().stream().filter("POST order/app/selWorkorderStatusTrackLog"::equals).count() == 2);
        // The request count taken here must not change, since a second urge within the hour shows
        // a refusal toast without calling the server.
        int requests = server.requests().size();
        again.findViewById(R.id.bt_no_service).performClick();
        AppRun.idleFor(300);
        assertEquals("  1小时内只能催单1次\n熊小智正在为您加急处理", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests().size());
    }

    // ------------------------------------------------------------------ 51. contact

    @Test
    public void contactDialsTheTechnicianOrCustomerService() throws Exception {
        String code = paidOrder();
        server.orderStatus(code, 30);
        OrderDetailsActivity d = details(code, "0");
        // ACTION_DIAL only opens the dialer with the number, so no call permission is needed; the
        // technician's number comes from the order.
        d.findViewById(R.id.call_teacher).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900007001", dial.getDataString());

        String cancelled = placeOrder();
        server.call(user, "GET", "order/app/ordersCancel?orderCode=" + cancelled + "&labelId=51", null);
        MyOrderActivity list = myOrders();
        showTab(list, "已取消");
        // The cancelled row's second button reads "联系客服" and dials customer service rather than a
        // technician.
        View row = rows(list).get(0);
        assertEquals("联系客服", ((TextView) row.findViewById(R.id.order_item_bt2)).getText().toString());
        row.findViewById(R.id.order_item_bt2).performClick();
        dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    // ------------------------------------------------------------------ 52. rate, view the rating

    @Test
    public void rateAFinishedOrderThenViewTheRating() throws Exception {
        String code = paidOrder();
        // With status 100 set, the details show the order finished and the pay button reads "去评价",
        // opening the rating screen.
        server.orderStatus(code, 100);
        OrderDetailsActivity d = details(code, "0");
        assertEquals("订单完成", text(d, R.id.order_details_states));
        assertEquals("去评价", text(d, R.id.bt_order_item_pay));
        d.findViewById(R.id.bt_order_item_pay).performClick();
        OrderGradeActivity grade = AppRun.next(d, OrderGradeActivity.class);
        AppRun.idleUntil(() -> text(grade, R.id.teacher_name).equals("王师傅") && text(grade, R.id.shop_name_tv).equals("挂机"));
        assertEquals("王师傅", text(grade, R.id.teacher_name));
        assertEquals("挂机", text(grade, R.id.shop_name_tv));

        // The stars offer the tags of their own request, which must have come before a star is tapped.
        AppRun.idleUntil(() -> !ReflectionHelpers.<List<?>>getField(grade, "attitudeGoodList").isEmpty());
        // Four stars overall and five for attitude; the attitude tags shown after the five-star
        // tap come from the request awaited above.
        tapStar(grade.findViewById(R.id.ratingBar), 4);
        tapStar(grade.findViewById(R.id.ratingBar_attitude), 5);
        assertTrue(AppRun.texts(grade.findViewById(R.id.attitude_tag)).contains("态度很好 | 准时上门"));
        ((EditText) grade.findViewById(R.id.shop_grade_et)).setText("师傅很专业，清洗得很干净");
        // A photo from the system picker (the add tile is the grid's last cell).
        GridLayout photos = grade.findViewById(R.id.gridLayout);
        // Tapping the add tile starts an ACTION_GET_CONTENT activity for a result; feeding back a
        // file Uri adds one photo cell, two cells in all.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        AppRun.idleFor(200);
        Intent pick = shadowOf(grade).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(grade).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        AppRun.idleFor(200);
        assertEquals(2, photos.getChildCount());
        // Submitting needs stars and text; success shows a toast, finishes the screen, stores
        // evaluateStatus 1 and, with the photo, sends a file/uploads request.
        grade.findViewById(R.id.grade_bt).performClick();
        AppRun.idleUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(grade.isFinishing());
        assertEquals(1, stored(code).get("evaluateStatus").getAsInt());
        assertTrue(server.requests().contains("POST file/uploads"));
        // The details reload on the grade screen's result and now offer the rating to view.
        shadowOf(d).receiveResult(grade.getIntent(), 12, grade.getIntent());
        AppRun.idleUntil(() -> text(d, R.id.bt_order_item_pay).equals("已评价"));
        assertEquals("已评价", text(d, R.id.bt_order_item_pay));
        d.findViewById(R.id.bt_order_item_pay).performClick();
        // Opened again for an already rated order, the screen only shows the rating: the stored
        // text, 4 stars, no submit button and one grid cell where the rating screen had two.
        OrderGradeActivity view = AppRun.next(d, OrderGradeActivity.class);
        AppRun.idleUntil(() -> text(view, R.id.grade_content).equals("师傅很专业，清洗得很干净"));
        assertEquals("师傅很专业，清洗得很干净", text(view, R.id.grade_content));
        assertEquals(4f, ((ScaleRatingBar) view.findViewById(R.id.ratingBar)).getRating(), 0);
        assertFalse(view.findViewById(R.id.grade_bt).isShown());
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.gridLayout)).getChildCount());
    }

    @Test
    public void ratingNeedsStarsAndText() throws Exception {
        String code = paidOrder();
        server.orderStatus(code, 100);
        // Opened directly with the extras the details pass; the 600 ms idle lets its loads finish
        // before input.
        OrderGradeActivity grade = Robolectric.buildActivity(OrderGradeActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderGradeActivity.class)
                .putExtra("code", code).putExtra("orderId", stored(code).get("id").getAsString()).putExtra("type", 1)).setup().get();
        AppRun.idleFor(600);
        ((EditText) grade.findViewById(R.id.shop_grade_et)).setText("很好");
        grade.findViewById(R.id.grade_bt).performClick();
        assertEquals("请选择评分并填写评价内容", ShadowToast.getTextOfLatestToast());

        ((EditText) grade.findViewById(R.id.shop_grade_et)).setText("");
        tapStar(grade.findViewById(R.id.ratingBar), 5);
        // Resetting the toasts means the next assertion can pass only on a new toast, from stars
        // without text; neither attempt may send addOrderEvaluate.
        ShadowToast.reset();
        grade.findViewById(R.id.grade_bt).performClick();
        assertEquals("请选择评分并填写评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("POST order/evaluate/addOrderEvaluate"));
    }

    // ------------------------------------------------------------------ 53. share

    @Test
    public void shareAnOrderNeedsWeChat() throws Exception {
        // WeChat is not installed in the test environment, so sharing shows the not-installed
        // toast.
        OrderDetailsActivity d = details(placeOrder(), "0");
        d.findViewById(R.id.order_details_share).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
