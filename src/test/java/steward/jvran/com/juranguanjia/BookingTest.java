/*
 * Drives the booking and payment screens against a BackendServer started before each test and shut
 * down after it, checking both what the screens show and what the backend records. Helpers chain
 * the screens: serviceDetails or shopDetails opens an item, areaOf or daysOfARepairAtTheMinimumFee
 * reach the days screen, and orderScreen picks a slot and waits for the price. Every step waits
 * with AppRun.idleUntil, because answers from the network reach the screens only while the main
 * looper idles. The tests share the signed-in user, the preferences signedInWithAddressIn writes,
 * and homeId. Payments are completed by calling the app's own Alipay handler or
 * WXPayEntryActivity.onResp.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeShopOneActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeShopPriceActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.adapter.HomeDjXqGvAdapter;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress.SelectAddressActivity;
import steward.jvran.com.juranguanjia.ui.order.details.LongOrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.order.longservice.LongOrderYyTime.LongOrderYyTimeActivity;
import steward.jvran.com.juranguanjia.ui.order.longservice.YYLongOrderActivity;
import steward.jvran.com.juranguanjia.ui.order.longservice.submit.SubmitOrderActivity;
import steward.jvran.com.juranguanjia.ui.order.money.HomeServiceOrderActivity;
import steward.jvran.com.juranguanjia.ui.order.money.LongOrderActivity;
import steward.jvran.com.juranguanjia.ui.order.money.ShopQrOrderActivity;
import steward.jvran.com.juranguanjia.ui.pay.LongOrderPaySuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.shop.shop_order.ShopOrderActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.wxapi.WXPayEntryActivity;

/**
 * Booking a home service and paying for it: the item's details, SKU, quantity and address, the
 * day and time, the order with its coupon and payment, goods items, long-term packages and their
 * visits, and the payment result pages. The pay SDKs cannot pay here: an order is paid only when
 * the test hands the app's own result handler a success.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * The date the day pickers list first, in the yyyy-MM-dd form that the screens put in the
     * "date" extra and the backend stores as makeDate; tests compare both with it.
     */
    private static final String TOMORROW;

    static {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // A fixed locale keeps the formatted digits and separators the same whatever the JVM's
        // default locale is.
        TOMORROW = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * The application context, used to build Intents and to read and write the global preferences
     * the screens share.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Fresh for each test from startBackend; helpers use it to register users, call endpoints
     * directly and read the request log.
     */
    private BackendServer server;
    /**
     * Set only by signedInWithAddressIn, so every helper that reads user.list or calls as the user
     * needs that call to have run first.
     */
    private BackendServer.User user;
    /** The home a booking is for (the My Home screens open the item's details with it), or null from the home page. */
    private String homeId;
    /** What the app's callbacks handed the main thread's uncaught handler (a crash on a phone), once recordCrashes ran. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startBackend() {
        // Each test gets its own backend, so orders, coupons and slot places booked by one test do
        // not reach the next.
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // Removes the handler recordCrashes may have installed, so exceptions in a later test are
        // not silently collected into this test's list.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Shutdown is static on the class rather than on the instance held in server.
        BackendServer.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /** A signed-in user located in Beijing (the city MainActivity saves), with an address in this area. */
    private void signedInWithAddressIn(String areaId) {
        // The mobile registered here appears again on the submit screen asserted in the package
        // visit tests.
        user = AppRun.signIn(server, "13800000001");
        // These ids are what the booking screens compare with the address's area: an address in
        // 110105 books normally, 310104 raises the other-city dialog and 440106 shows the city as
        // not open.
        SharePreferenceUtils.saveToGlobalSp(app, "cityId", "110100");
        SharePreferenceUtils.saveToGlobalSp(app, "areaId", "110105");
        // Passing null leaves the user with no address, which the tests use to reach the "add an
        // address" prompts.
        if (areaId != null) addAddress(user, areaId);
    }

    /** An address added as the address screens add it. */
    private String addAddress(BackendServer.User u, String areaId) {
        // Returns the "data" field of the answer, the new address id as text; anotherCustomerBooks
        // places it unquoted into its JSON, so it has to be numeric text for that body to parse.
        return server.call(u, "POST", "user/fuwu/addressadd", "{\"bizParam\":{\"name\":\"王先生\",\"mobile\":\"" + u.mobile
                + "\",\"areaId\":\"" + areaId + "\",\"address\":\"幸福路1号\"}}").getAsJsonObject().get("data").getAsString();
    }

    /** Another customer books a place tomorrow at this time, as the order screen books. */
    private void anotherCustomerBooks(String time) {
        // A second mobile, so the booking counts against the slot without appearing in user's own
        // order list that lastOrder reads.
        BackendServer.User other = server.register("13800000002", "abc12345");
        String addressId = addAddress(other, "110105");
        // Books item 105 with SKU 1051 at 50 units for TOMORROW at the given time; the items field
        // is itself a JSON string, hence the escaped quotes. Each call takes one place of that
        // slot, which the tests use to fill 16:00-18:00 with one call and 09:00-11:00 with two.
        server.call(other, "POST", "order/app/createOrder", "{\"addressId\":" + addressId + ",\"makeDate\":\"" + TOMORROW
                + "\",\"makeTime\":\"" + time + "\",\"spuId\":\"105\",\"items\":\"[{\\\"id\\\":1051,\\\"nums\\\":50}]\"}");
    }

    /** A coupon redeemed by code, as the coupon screen redeems it. */
    private void redeem(String code) {
        // The redeemed coupon lands in user's coupon list; the pay test later reads is_apply from
        // its first entry to see it was used.
        server.call(user, "POST", "papi/app/coupon/code", "{\"code\":\"" + code + "\"}");
    }

    /** Books from now on for a new home of the user (MyHomeTest covers the add-home form). */
    private void bookForANewHome() {
        // house_size is sent as text while the other house fields are numbers, matching what the
        // home form posts.
        server.call(user, "POST", "papi/app/home/create", "{\"name\":\"望京的家\",\"address\":\"朝阳区望京SOHO\","
                + "\"house_cate\":1,\"house_type\":2,\"house_size\":\"89\"}");
        // The user has no other home at this point, so the first listed home is the one just
        // created; setting homeId makes serviceDetails pass it to the details screen as the
        // "homeId" extra.
        homeId = user.list("homes").get(0).get("home_id").getAsString();
    }

    private void recordCrashes() {
        // Exceptions that reach the current thread's uncaught handler are added to crashes instead
        // of ending the run; the tests calling this assert the list is empty, with the list as the
        // failure message.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    /** A tap more than half a second after the last one (the screens drop quicker taps). */
    private static void tap(View view) {
        // Zeroing the stored time makes the app's guard see a long gap, so two taps made back to
        // back in a test both act.
        AppConstact.lastClickTime = 0;
        view.performClick();
    }

    private static String texts(Activity screen) {
        // Reads the whole window from the decor view, so text in the title bar counts as well;
        // only visible views contribute.
        return AppRun.texts(screen.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup runs the lifecycle up to a resumed, visible screen; anything the screen fetches is
        // still pending when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The details screen as the home page's service list opens it. */
    private HomeServiceDetailsActivity serviceDetails(String id, String title) throws InterruptedException {
        // A null id is passed on as is, which lets the missing-item test reach the screen's empty
        // check.
        HomeServiceDetailsActivity details = open(HomeServiceDetailsActivity.class, new Intent(app, HomeServiceDetailsActivity.class)
                .putExtra("title", title).putExtra("id", id).putExtra("homeId", homeId));
        // The booking button reads the item, which comes after the screen opens.
        AppRun.idleUntil(() -> id == null || ReflectionHelpers.getField(details, "data") != null);
        return details;
    }

    /** The details screen of a goods item or a package, as the product list opens it. */
    private HomeShopDetailsActivity shopDetails(int id, String type) throws InterruptedException {
        // The id goes in both as "id" and "productId"; type "goods" leads the order button to
        // ShopQrOrderActivity and "package" to LongOrderActivity in the tests below.
        HomeShopDetailsActivity details = open(HomeShopDetailsActivity.class, new Intent(app, HomeShopDetailsActivity.class)
                .putExtra("title", "商品").putExtra("type", type).putExtra("id", id).putExtra("productId", id));
        // The item shown; its order button gets its listener with it.
        AppRun.idleUntil(() -> details.findViewById(R.id.bt_go_lease).hasOnClickListeners());
        return details;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Kept so the tests read next(from, type) without the AppRun prefix.
        return AppRun.next(from, type);
    }

    /** The address's city has been checked: the order button books (with the listener the check sets) or is off. */
    private static boolean cityChecked(Activity screen, int button) {
        // Before the check the button's listener is the screen itself; afterwards either the check
        // has set its own listener or the button has been made unclickable for a city not open,
        // and both end the wait.
        View b = screen.findViewById(button);
        // A missing button counts as not checked, since the no-address layout does not have it.
        return b != null && (!b.isClickable() || shadowOf(b).getOnClickListener() != screen);
    }

    /** The days have come, and tomorrow's slots. */
    private static boolean slotsListed(Activity days, int pager, int grid) {
        // The pager has no adapter until the days arrive, so firstDay is called only once it has
        // one; otherwise it would fail on a null adapter.
        View day = ((ViewPager) days.findViewById(pager)).getAdapter() == null ? null : firstDay(days, pager);
        // Children in the grid mean the slot cells have been laid out, which happens only after
        // tomorrow's slots have come.
        return day != null && ((GridView) day.findViewById(grid)).getChildCount() > 0;
    }

    /** The quantity screen of the cleaning item sold by area (105): the chosen SKU row and area. */
    private HomeShopOneActivity areaOf(int skuRow, String area) throws InterruptedException {
        HomeServiceDetailsActivity details = serviceDetails("105", "日常保洁（按面积）");
        tap(details.findViewById(R.id.bt_yy_service));
        HomeShopOneActivity one = next(details, HomeShopOneActivity.class);
        // Tapping a SKU or the time button before the check would reach the screen's own listener
        // rather than the one the check sets.
        AppRun.idleUntil(() -> cityChecked(one, R.id.bt_yy_time));
        // Row 0 is the daily-cleaning SKU at 4.00 per square metre and row 1 the SKU with id 1052,
        // as the tests below show.
        tap(((RecyclerView) one.findViewById(R.id.home_gv_dj_location)).getChildAt(skuRow));
        ((EditText) one.findViewById(R.id.et_in_mj2)).setText(area);
        return one;
    }

    /** The days of 60 m² of daily cleaning (240 yuan). */
    private ServiceTimeActivity daysOfCleaning() throws InterruptedException {
        // 60 square metres at 4.00 gives the 240.00 yuan the order tests expect before any coupon.
        HomeShopOneActivity one = areaOf(0, "60");
        tap(one.findViewById(R.id.bt_yy_time));
        ServiceTimeActivity days = next(one, ServiceTimeActivity.class);
        AppRun.idleUntil(() -> slotsListed(days, R.id.time_vp, R.id.time_gv));
        return days;
    }

    /** The item priced per visit (103, 50 yuan, minimum fee 80): one visit, booked at the minimum fee. */
    private ServiceTimeActivity daysOfARepairAtTheMinimumFee() throws InterruptedException {
        // Item 103 opens the price screen rather than the quantity screen that item 105 opens.
        HomeServiceDetailsActivity details = serviceDetails("103", "水管漏水维修");
        tap(details.findViewById(R.id.bt_yy_service));
        HomeShopPriceActivity price = next(details, HomeShopPriceActivity.class);
        AppRun.idleUntil(() -> cityChecked(price, R.id.bt_yy_service_time2));
        RecyclerView rows = price.findViewById(R.id.service_shop_rv2);
        // One tap on the first row's add button orders one visit at 50 yuan, which is below the 80
        // yuan minimum and so triggers the dialog.
        tap(rows.getChildAt(0).findViewById(R.id.img_house_mj_add_no_loca));
        tap(price.findViewById(R.id.bt_yy_service_time2));
        // The dialog appears only after the minimum fee is known, so the test waits for it instead
        // of reading it at once.
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您提交的订单不满足最小下单金额，继续下单将按照80.00元进行下单", shadowOf(dialog).getMessage().toString());
        // The positive button accepts booking at the minimum; the days screen then receives
        // "80.00" as its totalPay extra.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServiceTimeActivity days = next(price, ServiceTimeActivity.class);
        AppRun.idleUntil(() -> slotsListed(days, R.id.time_vp, R.id.time_gv));
        return days;
    }

    /** The page of the first day (tomorrow) in a day pager. */
    private static View firstDay(Activity days, int pager) {
        ViewPager vp = days.findViewById(pager);
        // The first page's fragment has no view until it is attached, in which case this returns
        // null and slotsListed treats the slots as not yet listed.
        return ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView();
    }

    /** Picks tomorrow's slot at this row and confirms it. */
    private static void pickSlot(View day, int grid, int row, int confirm) {
        GridView slots = day.findViewById(grid);
        // Position and id are both given as the row, so the grid's item listener sees the same
        // value whichever it reads.
        slots.performItemClick(slots.getChildAt(row), row, row);
        // The confirm button goes through tap so the click guard does not drop it right after the
        // slot click.
        tap(day.findViewById(confirm));
    }

    private HomeServiceOrderActivity orderScreen(ServiceTimeActivity days) throws InterruptedException {
        // Row 0 is the first slot of the day, 09:00-11:00, so orders made here are booked for that
        // time.
        pickSlot(firstDay(days, R.id.time_vp), R.id.time_gv, 0, R.id.bt_queren);
        HomeServiceOrderActivity order = next(days, HomeServiceOrderActivity.class);
        // Priced, then the coupons it can use counted ("N张可用" or "暂无可用").
        AppRun.idleUntil(() -> ((TextView) order.findViewById(R.id.service_order_shop_tv_yhj)).getText().toString().endsWith("可用"));
        return order;
    }

    /** Picks the first coupon the order can use in the coupon popup and confirms it. */
    private static void applyFirstCoupon(Activity orderScreen) throws InterruptedException {
        tap(orderScreen.findViewById(R.id.yhj_layout));
        // The popup is created after the tap and its coupons are fetched afterwards, hence the two
        // separate waits.
        AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView coupons = popup.findViewById(R.id.dialog_coupon_rv);
        AppRun.idleUntil(() -> coupons.getChildCount() > 0);
        tap(coupons.getChildAt(0));
        // Confirming applies the chosen coupon; the paid amount is then recalculated, which the
        // callers wait for.
        tap(popup.findViewById(R.id.coupon_query));
    }

    private JsonObject order(String code) {
        // Searches all of the user's orders by code, so it works for the package and its visit
        // orders alike.
        for (JsonObject o : user.list("orders")) if (code.equals(o.get("code").getAsString())) return o;
        // An AssertionError fails the test with the missing code rather than a null pointer later.
        throw new AssertionError("no order " + code);
    }

    private JsonObject lastOrder() {
        // Treats the first entry of the user's order list as the most recent order; the WeChat
        // test checks this against the order id the app stores.
        return user.list("orders").get(0);
    }

    private static int status(JsonObject order) {
        // The tests compare this with 0 before payment, 10 once a service or goods order is paid
        // or a visit is booked, and 11 once a package is paid.
        return order.get("status").getAsInt();
    }

    /** Waits until the screen has the WeChat pay data (it then keeps the order for the pay entry in the preferences). */
    private void waitForWeChatPayment() throws InterruptedException {
        // The request arriving at the backend does not yet mean the app has handled its answer, so
        // a second wait follows.
        AppRun.idleUntil(() -> server.requests().contains("POST cashier/wx/paymentcreate"));
        // WXPayEntryActivity reads the order from the preferences, so answering for WeChat before
        // this value is written would leave it without the order.
        AppRun.idleUntil(() -> !SharePreferenceUtils.getFromGlobalSp(app, "discount_amount", "").isEmpty());
    }

    /** Hands the screen's handler the result map of a paid Alipay order, as the SDK's pay thread does. */
    private static void alipayReportsPaid(Activity screen) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the handler must be declared
        // there and not inherited.
        Field field = screen.getClass().getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(screen);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        result.put("memo", "");
        // The message is only queued; the handler runs it during the next idle, which happens
        // inside the AppRun.next that follows each call.
        handler.sendMessage(handler.obtainMessage(1, result));
    }

    /** WeChat opens the app's pay entry with the pay result. */
    private static WXPayEntryActivity wechatAnswers(int errCode) {
        // A fresh entry screen, built with no Intent, just as WeChat would open it; the order it
        // reports comes from the preferences the pay screen wrote.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Calling onResp directly skips the SDK, which cannot deliver a result in these tests.
        entry.onResp(resp);
        return entry;
    }

    // ------------------------------------------------------------------ 38. service details

    @Test
    public void serviceDetailsShowTheItemPageAndBookingOpensTheQuantityScreen() throws Exception {
        signedInWithAddressIn("110105");
        HomeServiceDetailsActivity details = serviceDetails("105", "日常保洁（按面积）");
        // The page URL is set after the item arrives, so the test waits before reading it.
        AppRun.idleUntil(() -> ((WebView) details.findViewById(R.id.h5_web)).getUrl() != null);
        // The page address is built from the item id, 105 here.
        assertEquals("http://127.0.0.1:18765/h5/item/105.html", ((WebView) details.findViewById(R.id.h5_web)).getUrl());
        assertTrue(texts(details).contains("日常保洁（按面积）"));

        tap(details.findViewById(R.id.bt_yy_service));
        HomeShopOneActivity one = next(details, HomeShopOneActivity.class);
        // The address's contact name appears only after the address list answers, so the quantity
        // screen is read after that.
        AppRun.idleUntil(() -> texts(one).contains("王先生"));
        String shown = texts(one);
        // Both SKUs of item 105 are listed with their per-square-metre prices in row order.
        assertTrue(shown, shown.contains("日常保洁 | ￥4.00/平米 | 深度保洁 | ￥8.00/平米") && shown.contains("王先生"));
        // The area field starts at 50, the same amount the screen later enforces as the minimum.
        assertEquals("50", ((EditText) one.findViewById(R.id.et_in_mj2)).getText().toString());
    }

    @Test
    public void serviceDetailsRefuseAnItemOffSaleOrMissingAndAskASignedOutUserToLogIn() throws Exception {
        // Item 104 is off sale in the backend, so the booking button is relabelled and made
        // unclickable.
        HomeServiceDetailsActivity offSale = serviceDetails("104", "吸顶灯安装");
        TextView book = offSale.findViewById(R.id.bt_yy_service);
        assertEquals("商品已下架", book.getText().toString());
        assertFalse(book.isClickable());

        // With no id nothing is fetched, and the tap shows its toast at once, so no wait is needed
        // before reading it.
        HomeServiceDetailsActivity none = serviceDetails(null, "吸顶灯安装");
        tap(none.findViewById(R.id.bt_yy_service));
        assertEquals("商品为空", ShadowToast.getTextOfLatestToast());

        // No sign-in happened in this test, so the booking button sends the user to log in instead
        // of on to booking.
        HomeServiceDetailsActivity signedOut = serviceDetails("105", "日常保洁（按面积）");
        tap(signedOut.findViewById(R.id.bt_yy_service));
        Intent login = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened for a result, with request code 6.
        assertEquals(6, shadowOf(signedOut).getNextStartedActivityForResult().requestCode);
    }

    // ------------------------------------------------------------------ 39. SKU, quantity, address, city, minimum fee

    @Test
    public void quantityScreenTakesTheSkuAndAreaAndOpensTheDays() throws Exception {
        signedInWithAddressIn("110105");
        HomeShopOneActivity one = areaOf(1, "60");
        tap(one.findViewById(R.id.bt_yy_time));

        ServiceTimeActivity days = next(one, ServiceTimeActivity.class);
        // The days screen receives the chosen SKU list as a serializable extra; the second row is
        // id 1052 with the typed area of 60 as its quantity.
        List<?> skus = (List<?>) days.getIntent().getSerializableExtra("skuList");
        ItemsInfoBean.DataBean.SkuListsBean sku = (ItemsInfoBean.DataBean.SkuListsBean) skus.get(0);
        assertEquals(1052, sku.getId());
        assertEquals(60, sku.getNums());
        // The minimum fee is queried on this path too, even though 60 square metres is above the
        // minimum.
        assertTrue(server.requests().contains("POST order/fuwu/querySmallSingFee"));
    }

    @Test
    public void priceScreenBelowTheMinimumFeeBooksAtTheMinimum() throws Exception {
        signedInWithAddressIn("110105");
        ServiceTimeActivity days = daysOfARepairAtTheMinimumFee();
        assertEquals("80.00", days.getIntent().getStringExtra("totalPay"));
    }

    @Test
    public void bookingScreensAskForAnAddressTheStartAmountAndAQuantity() throws Exception {
        signedInWithAddressIn(null);
        HomeServiceDetailsActivity details = serviceDetails("105", "日常保洁（按面积）");
        tap(details.findViewById(R.id.bt_yy_service));
        HomeShopOneActivity noAddress = next(details, HomeShopOneActivity.class);
        // Without an address the screen shows bt_dj_go_yytime instead of bt_yy_time, and that
        // button only asks for an address.
        tap(noAddress.findViewById(R.id.bt_dj_go_yytime));
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());

        addAddress(user, "110105");
        // The address is added on the backend, and the quantity screen is reopened so it loads the
        // new address.
        HomeShopOneActivity one = areaOf(1, "40");
        tap(one.findViewById(R.id.bt_yy_time));
        // 40 is below the 50 square metre start amount; that toast comes only after an answer, so
        // the test waits for it.
        AppRun.idleUntil(() -> "至少50平米起".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("至少50平米起", ShadowToast.getTextOfLatestToast());
        ((EditText) one.findViewById(R.id.et_in_mj2)).setText("");
        tap(one.findViewById(R.id.bt_yy_time));
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());

        HomeServiceDetailsActivity repair = serviceDetails("103", "水管漏水维修");
        tap(repair.findViewById(R.id.bt_yy_service));
        HomeShopPriceActivity price = next(repair, HomeShopPriceActivity.class);
        AppRun.idleUntil(() -> cityChecked(price, R.id.bt_yy_service_time2));
        // Nothing has been added on the price screen, so the button asks to choose a goods item
        // and opens no screen.
        tap(price.findViewById(R.id.bt_yy_service_time2));
        AppRun.idleUntil(() -> "选择商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(price).getNextStartedActivity());
    }

    @Test
    public void priceScreenForAHomeWithoutAnAddressAsksForOne() throws Exception {
        signedInWithAddressIn(null);
        // The new home has no address, and the screens look up the home's addresses rather than
        // the user's.
        bookForANewHome();
        recordCrashes();
        HomeServiceDetailsActivity repair = serviceDetails("103", "水管漏水维修");
        tap(repair.findViewById(R.id.bt_yy_service));
        HomeShopPriceActivity price = next(repair, HomeShopPriceActivity.class);
        // The price screen asks the backend for the home's address list; the empty answer then
        // shows the no-location view.
        AppRun.idleUntil(() -> server.requests().contains("GET user/home/listaddress"));
        AppRun.idleFor(500); // the home's (empty) address list answers
        assertTrue(price.findViewById(R.id.no_location).isShown());
        // Also checks that handling the empty list did not throw anywhere on the main thread.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void bookingScreensStopInACityNotOpenAndWarnOfAnotherCity() throws Exception {
        // An address in 440106 puts the service in a city that is not open for booking.
        signedInWithAddressIn("440106");
        HomeShopOneActivity guangzhou = areaOf(0, "60");
        assertTrue(guangzhou.findViewById(R.id.tv_openstates_dj).isShown());
        assertEquals("该城市暂未开通服务", ((TextView) guangzhou.findViewById(R.id.tv_openstates_dj)).getText().toString());
        // The time button stays but is made unclickable, which cityChecked also accepts as a
        // finished check.
        assertFalse(guangzhou.findViewById(R.id.bt_yy_time).isClickable());

        // The first address is cancelled, so the next address added becomes the one the screens
        // load.
        server.call(user, "GET", "user/fuwu/addresscancel?id=" + user.list("addresses").get(0).get("id"), null);
        addAddress(user, "310104");
        HomeShopOneActivity shanghai = areaOf(0, "60");
        tap(shanghai.findViewById(R.id.bt_yy_time));
        // The dialog is shown straight from the tap, so it is read without a wait.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前定位城市与服务地址不符，会造成金额的差异，是否重选？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A short idle lets the positive button's action start the address picker.
        AppRun.idleFor(100);
        assertEquals(SelectAddressActivity.class.getName(), shadowOf(shanghai).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ 40. day and time

    @Test
    public void dayTabsListTheSlotsAndConfirmOpensTheOrderForThatTime() throws Exception {
        signedInWithAddressIn("110105");
        ServiceTimeActivity days = daysOfCleaning();
        ViewPager pager = days.findViewById(R.id.time_vp);
        // Seven day tabs, the first labelled with tomorrow's date after a line break.
        assertEquals(7, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().getPageTitle(0).toString().endsWith("\n" + TOMORROW));
        View tomorrow = firstDay(days, R.id.time_vp);
        // Tomorrow has four slots followed by the confirm button, in the order the grid lists
        // them.
        assertEquals("09:00-11:00 | 11:00-13:00 | 14:00-16:00 | 16:00-18:00 | 确认 | ", AppRun.texts(tomorrow));

        // Row 1 is 11:00-13:00, which the order screen receives as its "time" extra.
        pickSlot(tomorrow, R.id.time_gv, 1, R.id.bt_queren);
        HomeServiceOrderActivity order = next(days, HomeServiceOrderActivity.class);
        assertEquals(TOMORROW, order.getIntent().getStringExtra("date"));
        assertEquals("11:00-13:00", order.getIntent().getStringExtra("time"));
        // The order screen checks stock once it opens, before any payment.
        AppRun.idleUntil(() -> server.requests().contains("POST order/alipay/stockCheck"));
        assertTrue(server.requests().contains("POST order/alipay/stockCheck"));
    }

    @Test
    public void aSlotWithNoPlaceLeftIsRefused() throws Exception {
        signedInWithAddressIn("110105");
        // One booking fills this slot, so the test user finds no place left in it.
        anotherCustomerBooks("16:00-18:00"); // its only place
        ServiceTimeActivity days = daysOfCleaning();
        // Row 3 is 16:00-18:00; its cell is checked for a plain colour background.
        View full = ((GridView) firstDay(days, R.id.time_vp).findViewById(R.id.time_gv)).getChildAt(3).findViewById(R.id.bt_time2);
        assertTrue(full.getBackground() instanceof android.graphics.drawable.ColorDrawable); // greyed, not bordered as free
        pickSlot(firstDay(days, R.id.time_vp), R.id.time_gv, 3, R.id.bt_queren);
        // The refusal shows at once on confirm, and no order screen is started.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(days).getNextStartedActivity());
    }

    /** Tomorrow's page as the system rebuilt it from saved state, once its slots are listed. */
    private static View restoredFirstDay(ActivityController<? extends FragmentActivity> days, int pager, int grid) throws InterruptedException {
        // recreate destroys the screen and rebuilds it from saved state, so the views held before
        // are stale and the new page has to be found again.
        days.recreate();
        View[] day = new View[1];
        AppRun.idleUntil(() -> {
            // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the
            // position, which is how the restored first page is found.
            Fragment f = days.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0");
            day[0] = f == null ? null : f.getView();
            // The restored page counts as ready only once its grid lists slots again.
            return day[0] != null && ((GridView) day[0].findViewById(grid)).getChildCount() > 0;
        });
        return day[0];
    }

    @Test
    public void dayPagesRebuiltBySystemKeepTheirOrder() throws Exception {
        signedInWithAddressIn("110105");
        HomeShopOneActivity one = areaOf(0, "60");
        tap(one.findViewById(R.id.bt_yy_time));
        // A controller is kept here instead of using AppRun.next, because restoredFirstDay needs
        // it to recreate the screen.
        ActivityController<ServiceTimeActivity> days = Robolectric.buildActivity(ServiceTimeActivity.class,
                AppRun.opened(one, ServiceTimeActivity.class)).setup();
        AppRun.idleUntil(() -> slotsListed(days.get(), R.id.time_vp, R.id.time_gv));
        pickSlot(restoredFirstDay(days, R.id.time_vp, R.id.time_gv), R.id.time_gv, 1, R.id.bt_queren);
        Intent order = AppRun.opened(days.get(), HomeServiceOrderActivity.class);
        // Row 1 on the rebuilt page still gives 11:00-13:00 for tomorrow, so the restored pages
        // kept their order.
        assertEquals(TOMORROW + " 11:00-13:00", order.getStringExtra("date") + " " + order.getStringExtra("time"));
        // The item id and the address also survive the rebuild and reach the order screen.
        assertEquals(105, order.getIntExtra("productId", 0));
        assertNotNull(order.getSerializableExtra("address"));

        YYLongOrderActivity visit = visitOf(paidPackage());
        tap(visit.findViewById(R.id.long_service_item_add));
        tap(visit.findViewById(R.id.bt_long_order_yy_time));
        ActivityController<LongOrderYyTimeActivity> visitDays = Robolectric.buildActivity(LongOrderYyTimeActivity.class,
                AppRun.opened(visit, LongOrderYyTimeActivity.class)).setup();
        AppRun.idleUntil(() -> slotsListed(visitDays.get(), R.id.long_order_time_vp, R.id.long_order_time_gv));
        // The package visit's days screen gets the same check; row 2 there is 14:00-16:00.
        pickSlot(restoredFirstDay(visitDays, R.id.long_order_time_vp, R.id.long_order_time_gv), R.id.long_order_time_gv, 2, R.id.long_order_bt_queren);
        SubmitOrderActivity submit = next(visitDays.get(), SubmitOrderActivity.class);
        assertTrue(texts(submit).contains("王先生 | 13800000001 | 幸福路1号 | 日常保洁3小时 | 1次 | " + TOMORROW + " -14:00-16:00"));
    }

    // ------------------------------------------------------------------ 41. confirm, coupon, pay

    @Test
    public void serviceOrderWithACouponIsPaidWhenAlipayReportsSuccess() throws Exception {
        signedInWithAddressIn("110105");
        // CLEAN50 is the coupon the order then counts as one usable coupon.
        redeem("CLEAN50");
        HomeServiceOrderActivity order = orderScreen(daysOfCleaning());
        String shown = texts(order);
        // Before the coupon the order shows 240.00 yuan for 60 square metres.
        assertTrue(shown, shown.contains(TOMORROW + "   09:00-11:00") && shown.contains("1张可用") && shown.contains("240.00元"));

        applyFirstCoupon(order);
        // The paid amount is recalculated after the coupon is confirmed: 240.00 minus the 50.00
        // coupon gives 190.00.
        AppRun.idleUntil(() -> "190.00元".equals(((TextView) order.findViewById(R.id.order_sf_money2)).getText().toString()));
        assertEquals("¥50.00", ((TextView) order.findViewById(R.id.peach_price)).getText().toString());
        assertEquals("190.00元", ((TextView) order.findViewById(R.id.order_sf_money2)).getText().toString());

        tap(order.findViewById(R.id.service_order_bt_gopay));
        // The Alipay SDK cannot pay here, so the fail page opens first with the order code, and
        // the order is still unpaid.
        PayFailActivity sdkFailed = next(order, PayFailActivity.class);
        String code = lastOrder().get("code").getAsString();
        assertEquals(code, sdkFailed.getIntent().getStringExtra("id"));
        assertEquals(0, status(order(code)));

        // Only now does the screen hear of a paid order; it opens the success page and reports the
        // payment to the backend.
        alipayReportsPaid(order);
        PayServiceSuccessActivity paid = next(order, PayServiceSuccessActivity.class);
        assertEquals("￥190.00元", ((TextView) paid.findViewById(R.id.pay_tv_money)).getText().toString());
        // The backend marks the order paid after the app's report, so the test waits for the
        // status to change.
        AppRun.idleUntil(() -> status(order(code)) == 10);
        assertEquals(10, status(order(code)));
        assertEquals("190.00", order(code).get("actualPay").getAsString());
        assertEquals(TOMORROW, order(code).get("makeDate").getAsString());
        // The coupon used on this order is now marked as applied.
        assertEquals(1, user.list("coupons").get(0).get("is_apply").getAsInt());
    }

    @Test
    public void couponCoveringTheWholeOrderSkipsPayment() throws Exception {
        signedInWithAddressIn("110105");
        // FREE100 covers the whole 80.00 yuan of the minimum-fee repair, leaving 0.00 to pay.
        redeem("FREE100");
        HomeServiceOrderActivity order = orderScreen(daysOfARepairAtTheMinimumFee());
        assertTrue(texts(order).contains("80.00元"));
        applyFirstCoupon(order);
        AppRun.idleUntil(() -> "0.00元".equals(((TextView) order.findViewById(R.id.order_sf_money2)).getText().toString()));
        assertEquals("0.00元", ((TextView) order.findViewById(R.id.order_sf_money2)).getText().toString());

        tap(order.findViewById(R.id.service_order_bt_gopay));
        // With nothing to pay, the button goes straight to the success page and the order is
        // already paid.
        PayServiceSuccessActivity done = next(order, PayServiceSuccessActivity.class);
        String code = done.getIntent().getStringExtra("orderCode");
        assertEquals(10, status(order(code)));
        // No Alipay payment is created for an order of 0.00.
        assertFalse(server.requests().contains("POST cashier/alipay/paymentcreate"));
    }

    @Test
    public void serviceOrderForAHomeIsPricedAtTheHomesAddress() throws Exception {
        signedInWithAddressIn("110105");
        bookForANewHome();
        recordCrashes();
        HomeServiceOrderActivity order = orderScreen(daysOfCleaning());
        // The home id from the details screen travels along to the order screen.
        assertEquals(homeId, order.getIntent().getStringExtra("homeId"));
        String shown = texts(order);
        // Priced at the home's address, the order shows 240.00 yuan, and no coupon is usable
        // because none was redeemed.
        assertTrue(shown, shown.contains("王先生") && shown.contains("240.00元") && shown.contains("暂无可用"));
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void serviceOrderPaidByWeChatReturnsThroughThePayEntry() throws Exception {
        signedInWithAddressIn("110105");
        HomeServiceOrderActivity order = orderScreen(daysOfCleaning());
        // Selecting the WeChat row makes the pay button create a WeChat payment instead of an
        // Alipay one.
        tap(order.findViewById(R.id.layout_wx));
        tap(order.findViewById(R.id.service_order_bt_gopay));
        waitForWeChatPayment();
        String code = lastOrder().get("code").getAsString();
        // The app stores the order code in the preferences for the pay entry to read later.
        assertEquals(code, SharePreferenceUtils.getFromGlobalSp(app, "orderId", ""));
        assertEquals(0, status(order(code)));

        WXPayEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK);
        PayServiceSuccessActivity paid = next(entry, PayServiceSuccessActivity.class);
        // The entry screen finishes itself once it has opened the result page.
        assertTrue(entry.isFinishing());
        assertEquals(code, paid.getIntent().getStringExtra("orderCode"));
        AppRun.idleUntil(() -> status(order(code)) == 10);
        // The order is recorded with pay type 3 after the WeChat success.
        assertEquals(3, order(code).get("payType").getAsInt());
    }

    @Test
    public void serviceOrderReportsNoCouponACancelledPaymentAndATakenSlot() throws Exception {
        signedInWithAddressIn("110105");
        HomeServiceOrderActivity order = orderScreen(daysOfCleaning());
        tap(order.findViewById(R.id.yhj_layout));
        // With no coupon redeemed, the coupon row only shows a toast after the coupons are
        // fetched.
        AppRun.idleUntil(() -> "无可用优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无可用优惠券", ShadowToast.getTextOfLatestToast());

        tap(order.findViewById(R.id.layout_wx));
        tap(order.findViewById(R.id.service_order_bt_gopay));
        waitForWeChatPayment();
        WXPayEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        PayFailActivity failed = next(entry, PayFailActivity.class);
        assertEquals(lastOrder().get("code").getAsString(), failed.getIntent().getStringExtra("id"));
        // A cancelled WeChat payment opens the fail page with type "1" for a service order, and
        // the order stays unpaid.
        assertEquals("1", failed.getIntent().getStringExtra("type"));
        assertEquals(0, status(lastOrder()));

        // Tomorrow 09:00-11:00 has three places: the unpaid order holds one, two more fill it.
        HomeServiceOrderActivity late = orderScreen(daysOfCleaning());
        anotherCustomerBooks("09:00-11:00");
        anotherCustomerBooks("09:00-11:00");
        // Stock is checked again when paying, so the order screen opened before the slot filled up
        // is still refused.
        tap(late.findViewById(R.id.service_order_bt_gopay));
        AppRun.idleUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ 42. one-off goods item

    @Test
    public void goodsItemWithItsSecondSkuIsPaidByWeChat() throws Exception {
        signedInWithAddressIn("110105");
        HomeShopDetailsActivity details = shopDetails(107, "goods");
        // The goods item lists its two SKUs, and the first is shown at 39.00.
        assertTrue(texts(details).contains("清洁剂套装 | ￥39.00 | 两瓶装 | 四瓶装 | 去租赁"));
        // The second radio button picks the four-bottle SKU, which changes the price to 69.00.
        tap(((ViewGroup) details.findViewById(R.id.rg)).getChildAt(1));
        assertEquals("￥69.00", ((TextView) details.findViewById(R.id.home_shop_xq_money)).getText().toString());

        tap(details.findViewById(R.id.bt_go_lease));
        ShopQrOrderActivity order = next(details, ShopQrOrderActivity.class);
        // The order screen shows the chosen SKU's name and price once it is loaded.
        AppRun.idleUntil(() -> texts(order).contains("服务类型:四瓶装 | 69.00元"));
        assertTrue(texts(order).contains("服务类型:四瓶装 | 69.00元"));
        tap(order.findViewById(R.id.layout_wx1));
        tap(order.findViewById(R.id.shop_go_pay));
        waitForWeChatPayment();
        // Goods orders store type "2" for the pay entry, which then reports the payment as a shop
        // order.
        assertEquals("2", SharePreferenceUtils.getFromGlobalSp(app, "type", ""));

        PayServiceSuccessActivity paid = next(wechatAnswers(BaseResp.ErrCode.ERR_OK), PayServiceSuccessActivity.class);
        assertEquals("shop", paid.getIntent().getStringExtra("orderType"));
        AppRun.idleUntil(() -> status(lastOrder()) == 10);
        // The backend records the second SKU's price as the amount paid.
        assertEquals("69.00", lastOrder().get("actualPay").getAsString());
    }

    // ------------------------------------------------------------------ 43. long-term package

    @Test
    public void packagePaidByAlipayIsReadyForVisits() throws Exception {
        signedInWithAddressIn("110105");
        HomeShopDetailsActivity details = shopDetails(106, "package");
        tap(details.findViewById(R.id.bt_go_lease));
        LongOrderActivity order = next(details, LongOrderActivity.class);
        // The package's name, validity and price arrive after the screen opens.
        AppRun.idleUntil(() -> texts(order).contains("日常保洁3小时12次") && texts(order).contains("有效期：365天") && texts(order).contains("1999.00元"));
        String shown = texts(order);
        assertTrue(shown, shown.contains("日常保洁3小时12次") && shown.contains("有效期：365天") && shown.contains("1999.00元"));

        tap(order.findViewById(R.id.long_order_layout_zfb));
        tap(order.findViewById(R.id.long_qr_order_bt_go_pay));
        PayFailActivity sdkFailed = next(order, PayFailActivity.class);
        // The package's fail page receives type "3", unlike the "1" a service order uses.
        assertEquals("3", sdkFailed.getIntent().getStringExtra("type"));
        assertEquals(0, status(lastOrder()));

        alipayReportsPaid(order);
        next(order, LongOrderPaySuccessActivity.class);
        // A paid package reaches status 11 rather than the 10 of a paid service order.
        AppRun.idleUntil(() -> status(lastOrder()) == 11);
        assertEquals(11, status(lastOrder()));
        // All 12 visits of the package are still available right after payment.
        assertEquals(12, lastOrder().get("visitsLeft").getAsInt());
    }

    @Test
    public void goodsAndPackageOrdersAskForAnAddressAndAPayMethod() throws Exception {
        signedInWithAddressIn(null);
        HomeShopDetailsActivity goods = shopDetails(107, "goods");
        tap(goods.findViewById(R.id.bt_go_lease));
        ShopQrOrderActivity noAddress = next(goods, ShopQrOrderActivity.class);
        // Without an address the goods order screen shows a toast and the layout for adding one.
        AppRun.idleUntil(() -> "请添加地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        assertNotNull(noAddress.findViewById(R.id.include2));

        HomeShopDetailsActivity pack = shopDetails(106, "package");
        tap(pack.findViewById(R.id.bt_go_lease));
        LongOrderActivity order = next(pack, LongOrderActivity.class);
        AppRun.idleUntil(() -> order.findViewById(R.id.long_qr_order_bt_go_pay).hasOnClickListeners()); // priced
        tap(order.findViewById(R.id.long_qr_order_bt_go_pay));
        // No pay method is selected, so the button only asks for one and no order is created.
        assertEquals("选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(user.list("orders").isEmpty());

        addAddress(user, "110105");
        // The goods details screen from before is tapped again; the new order screen loads the
        // address added just now.
        tap(goods.findViewById(R.id.bt_go_lease));
        ShopQrOrderActivity goodsOrder = next(goods, ShopQrOrderActivity.class);
        // The pay button is part of the layout that comes with the addresses, so the test waits
        // for the button itself before its listener.
        AppRun.idleUntil(() -> goodsOrder.findViewById(R.id.shop_go_pay) != null // the layout comes with the addresses
                && goodsOrder.findViewById(R.id.shop_go_pay).hasOnClickListeners()); // priced
        // The package screen showed the same toast earlier, so resetting here keeps AppRun.toast
        // from matching that older toast.
        ShadowToast.reset();
        tap(goodsOrder.findViewById(R.id.shop_go_pay));
        AppRun.toast("选择支付方式");
        assertTrue(user.list("orders").isEmpty());
    }

    // ------------------------------------------------------------------ 44. a visit from a package

    /** A package bought as the package screen buys it (see packagePaidByAlipayIsReadyForVisits). */
    private String boughtPackage() {
        // Creates the package order with address 0 and one unit of SKU 1061, and returns its code
        // from the answer's "data".
        return server.call(user, "POST", "order/app/createFirstLongTermOrder",
                "{\"addressId\":0,\"spuId\":\"106\",\"items\":\"[{\\\"id\\\":1061,\\\"nums\\\":1}]\"}").getAsJsonObject().get("data").getAsString();
    }

    /** A package bought and paid by Alipay as the package screen pays it. */
    private String paidPackage() {
        String code = boughtPackage();
        // Creates the Alipay payment and then sends the pay callback, the two calls after which
        // the package counts as paid.
        server.call(user, "POST", "cashier/alipay/paymentcreate", "{\"orderCode\":\"" + code + "\",\"state\":\"1\",\"type\":\"1\"}");
        server.call(user, "POST", "order/app/sendCallBackMsg", "{\"orderCode\":\"" + code + "\"}");
        return code;
    }

    @Test
    public void unpaidPackageIsPaidFromItsDetails() throws Exception {
        signedInWithAddressIn("110105");
        String code = boughtPackage();
        LongOrderDetailsActivity details = open(LongOrderDetailsActivity.class,
                new Intent(app, LongOrderDetailsActivity.class).putExtra("orderCode", code));
        // An unpaid package's details show the unpaid status, and the pay button then offers pay
        // methods in a dialog.
        AppRun.idleUntil(() -> texts(details).contains("待支付"));
        tap(details.findViewById(R.id.long_order_bt_go_pay));
        View payWays = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(payWays).contains("微信支付 | 支付宝支付"));
        // The Alipay choice is a text view, and withText returns that view for the tap.
        tap(withText(payWays, "支付宝支付"));

        PayFailActivity sdkFailed = next(details, PayFailActivity.class);
        assertEquals(code, sdkFailed.getIntent().getStringExtra("id"));
        alipayReportsPaid(details);
        // From the details screen, a package paid by Alipay opens PayServiceSuccessActivity, not
        // the long-term success page.
        next(details, PayServiceSuccessActivity.class);
        AppRun.idleUntil(() -> status(order(code)) == 11);
        assertEquals(11, status(order(code)));
    }

    private static View withText(View root, String text) {
        // Unlike AppRun.find, it ignores visibility and compares with contentEquals, so styled
        // text matches without conversion to a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private YYLongOrderActivity visitOf(String packageCode) throws InterruptedException {
        LongOrderDetailsActivity details = open(LongOrderDetailsActivity.class,
                new Intent(app, LongOrderDetailsActivity.class).putExtra("orderCode", packageCode));
        // A paid package's details show the button as the start of a visit booking, and the same
        // button id then opens the visit screen.
        AppRun.idleUntil(() -> texts(details).contains("去下单"));
        tap(details.findViewById(R.id.long_order_bt_go_pay));
        YYLongOrderActivity visit = next(details, YYLongOrderActivity.class);
        // These views exist only once the address has come and the services are listed.
        AppRun.idleUntil(() -> visit.findViewById(R.id.long_service_item_add) != null); // the address came, the services listed
        return visit;
    }

    @Test
    public void paidPackageBooksAVisitForADayAndTime() throws Exception {
        signedInWithAddressIn("110105");
        String pack = paidPackage();
        YYLongOrderActivity visit = visitOf(pack);
        tap(visit.findViewById(R.id.long_service_item_add));
        // One tap on add books a single visit of the package's service.
        assertEquals("1", ((TextView) visit.findViewById(R.id.long_service_item_nums)).getText().toString());
        tap(visit.findViewById(R.id.bt_long_order_yy_time));

        LongOrderYyTimeActivity days = next(visit, LongOrderYyTimeActivity.class);
        AppRun.idleUntil(() -> slotsListed(days, R.id.long_order_time_vp, R.id.long_order_time_gv));
        // Row 2 of tomorrow's slots is 14:00-16:00, the time the submit screen then shows.
        pickSlot(firstDay(days, R.id.long_order_time_vp), R.id.long_order_time_gv, 2, R.id.long_order_bt_queren);
        SubmitOrderActivity submit = next(days, SubmitOrderActivity.class);
        assertTrue(texts(submit).contains("王先生 | 13800000001 | 幸福路1号 | 日常保洁3小时 | 1次 | " + TOMORROW + " -14:00-16:00"));

        tap(submit.findViewById(R.id.submit_order_bt));
        PayServiceSuccessActivity done = next(submit, PayServiceSuccessActivity.class);
        JsonObject booked = order(done.getIntent().getStringExtra("orderCode"));
        // The visit is a separate order that points to its package through ownerCode.
        assertEquals(pack, booked.get("ownerCode").getAsString());
        assertEquals("14:00-16:00", booked.get("makeTime").getAsString());
        assertEquals(10, status(booked));
        // A visit costs nothing and is paid at once, with status 10.
        assertEquals("0.00", booked.get("actualPay").getAsString());
        // Booking one visit takes the package from 12 visits left down to 11.
        assertEquals(11, order(pack).get("visitsLeft").getAsInt());
    }

    @Test
    public void packageVisitAsksForAnAddressAServiceAndAFreeSlot() throws Exception {
        signedInWithAddressIn(null);
        String pack = paidPackage();
        YYLongOrderActivity noAddress = visitOf(pack);
        // Without an address the visit screen shows bt_long_order_yy_time_no, which only asks for
        // an address.
        tap(noAddress.findViewById(R.id.bt_long_order_yy_time_no));
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());

        addAddress(user, "110105");
        anotherCustomerBooks("16:00-18:00"); // its only place
        YYLongOrderActivity visit = visitOf(pack);
        // With no service added, the time button refuses to open the days screen.
        tap(visit.findViewById(R.id.bt_long_order_yy_time));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        tap(visit.findViewById(R.id.long_service_item_add));
        tap(visit.findViewById(R.id.bt_long_order_yy_time));
        LongOrderYyTimeActivity days = next(visit, LongOrderYyTimeActivity.class);
        AppRun.idleUntil(() -> slotsListed(days, R.id.long_order_time_vp, R.id.long_order_time_gv));
        // Row 3 is 16:00-18:00, taken by the other customer's booking, so confirming is refused.
        pickSlot(firstDay(days, R.id.long_order_time_vp), R.id.long_order_time_gv, 3, R.id.long_order_bt_queren);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(days).getNextStartedActivity());
    }

    @Test
    public void packageVisitKeepsItsServiceAfterAnAddressIsAdded() throws Exception {
        signedInWithAddressIn(null);
        YYLongOrderActivity visit = visitOf(paidPackage());
        tap(visit.findViewById(R.id.long_order_yy_service_no_location));
        Intent toAdd = AppRun.opened(visit, AddLocationActivity.class);
        addAddress(user, "110105");
        // receiveResult matches the started intent to its request code and hands back result code
        // 33 with an empty Intent, as the add-address screen would on returning.
        shadowOf(visit).receiveResult(toAdd, 33, new Intent());
        // The screen reloads after the result; the test waits until both the time button and the
        // service list are back.
        AppRun.idleUntil(() -> visit.findViewById(R.id.bt_long_order_yy_time) != null && visit.findViewById(R.id.long_service_item_add) != null);
        tap(visit.findViewById(R.id.long_service_item_add));
        // The service can still be added after the reload, once again with a count of 1.
        assertEquals("1", ((TextView) visit.findViewById(R.id.long_service_item_nums)).getText().toString());
    }

    // ------------------------------------------------------------------ 45. payment result pages

    @Test
    public void packagePaidByWeChatOpensTheLongTermSuccessPageThenItsDetails() throws Exception {
        signedInWithAddressIn("110105");
        HomeShopDetailsActivity details = shopDetails(106, "package");
        tap(details.findViewById(R.id.bt_go_lease));
        LongOrderActivity order = next(details, LongOrderActivity.class);
        AppRun.idleUntil(() -> order.findViewById(R.id.long_qr_order_bt_go_pay).hasOnClickListeners()); // priced
        tap(order.findViewById(R.id.long_order_layout_wx));
        tap(order.findViewById(R.id.long_qr_order_bt_go_pay));
        waitForWeChatPayment();
        String code = lastOrder().get("code").getAsString();

        // A package paid by WeChat opens the long-term success page, not the service one.
        LongOrderPaySuccessActivity paid = next(wechatAnswers(BaseResp.ErrCode.ERR_OK), LongOrderPaySuccessActivity.class);
        AppRun.idleUntil(() -> status(order(code)) == 11);
        // Waiting for status 11 first means the details screen opened next shows the package as
        // paid.
        tap(paid.findViewById(R.id.button2));
        LongOrderDetailsActivity shown = next(paid, LongOrderDetailsActivity.class);
        AppRun.idleUntil(() -> texts(shown).contains("订单编号：" + code));
        assertTrue(texts(shown).contains("微信支付"));
        // The details show the pay method and offer to book a visit.
        assertTrue(texts(shown).contains("去下单"));
    }

    @Test
    public void resultPagesOpenTheOrderTheShopOrdersOrHome() throws Exception {
        // The result pages are opened directly with Intents, so no backend order is needed for
        // them.
        PayServiceSuccessActivity paid = open(PayServiceSuccessActivity.class, new Intent(app, PayServiceSuccessActivity.class)
                .putExtra("money", "190.00").putExtra("orderCode", "SO1"));
        tap(paid.findViewById(R.id.bt_query_order));
        Intent details = shadowOf(paid).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The query button passes the order code on as the details screen's "id" extra.
        assertEquals("SO1", details.getStringExtra("id"));

        PayServiceSuccessActivity shop = open(PayServiceSuccessActivity.class, new Intent(app, PayServiceSuccessActivity.class)
                .putExtra("shopOrderType", true).putExtra("orderCode", "SO2"));
        // For a shop order the amount is hidden, and the query button opens the shop order list
        // instead.
        assertFalse(shop.findViewById(R.id.pay_tv_money).isShown());
        tap(shop.findViewById(R.id.bt_query_order));
        assertEquals(ShopOrderActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        Intent failedIntent = new Intent(app, PayFailActivity.class).putExtra("id", "SO3").putExtra("type", "1");
        // Each fail-page button is tested on a fresh screen, because the home button finishes the
        // screen.
        PayFailActivity failed = open(PayFailActivity.class, failedIntent);
        tap(failed.findViewById(R.id.bt_query));
        Intent again = shadowOf(failed).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("SO3", again.getStringExtra("id"));

        failed = open(PayFailActivity.class, failedIntent);
        tap(failed.findViewById(R.id.bt_query_home));
        Intent home = shadowOf(failed).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home button opens MainActivity with a city name and its id as an int.
        assertEquals("北京市", home.getStringExtra("city"));
        assertEquals(110100, home.getIntExtra("cityId", 0));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void skuGridCellsShowTheirNameAndPrice() {
        ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skus = new ArrayList<>();
        // From the assertions below, the second argument is the name shown, the third the price
        // and the fourth the unit.
        skus.add(new ItemsInfoBean.DataBean.SkuListsBean(1, "柜机", "120", "台", 1, ""));
        // The adapter is used directly with a null convertView and a null parent, so no screen is
        // needed.
        View cell = new HomeDjXqGvAdapter(skus, RuntimeEnvironment.getApplication()).getView(0, null, null);
        assertEquals("柜机", ((TextView) cell.findViewById(R.id.tv_type)).getText().toString());
        // The price cell puts the currency sign before the price and the unit after a slash.
        assertEquals("￥120/台", ((TextView) cell.findViewById(R.id.tv_type_dj)).getText().toString());
    }
}
