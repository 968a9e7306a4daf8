/*
 * Exercises the mall screens under Robolectric against a BackendServer that is started before each
 * test and shut down after it: goods details and SKU choice, the cart, checkout and payment, mall
 * order lists, details and cancelling, and projects. State is seeded by calling the backend
 * directly as a signed-in user through seedCart, seedAddress and seedOrder. Results are checked
 * both on screen and in the user's server-side lists. Payment SDKs are simulated: each Alipay flow
 * first lands on PayFailActivity, and then a success answer is injected into the screen's mHandler
 * by reflection. WeChat's answer is given by calling WXPayEntryActivity.onResp.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.HashMap;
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

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopCreateOrderActivity;
import steward.jvran.com.juranguanjia.ui.shop.SharePicActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.cart.CartActivity;
import steward.jvran.com.juranguanjia.ui.shop.my_project.MyProjectActivity;
import steward.jvran.com.juranguanjia.ui.shop.my_project.ProjectDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.my_project.ProjectFlowActivity;
import steward.jvran.com.juranguanjia.ui.shop.shop_order.ShopOrderActivity;
import steward.jvran.com.juranguanjia.ui.shop.shop_order.ShopOrderDetailsActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.wxapi.WXPayEntryActivity;

/** The mall: goods details, cart, checkout and payment, mall orders, my projects. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Set per test in startBackend; seeding, read-back of the user's lists and the request log all
     * go through it.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    /** The goods screen as the home page and the lists open it. */
    private static ShopDetailsActivity goods(String id, String name) throws InterruptedException {
        // These are the extras the screen reads. The helper waits for the name to fill, as the
        // sign that the details request has answered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                .putExtra("shopId", id).putExtra("shopName", name);
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> ((TextView) details.findViewById(R.id.shop_name_tv)).getText().length() > 0);
        return details;
    }

    /** The content of the dialog shown last (the SKU and pay-type popups). */
    private static View dialog() {
        // ShadowDialog keeps only the most recent dialog, so callers fetch it again after each
        // click that may open one. The showing check catches a click that opened nothing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d.findViewById(android.R.id.content);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsDetailsShowTheItemAndAddTheChosenSkuToTheCart() throws Exception {
        // Signs this number in first, so the add-to-cart request is made as this user and lands in
        // its cart list.
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        ShopDetailsActivity details = goods("201", "智能指纹门锁 S1");
        View screen = details.getWindow().getDecorView();
        assertEquals("智能指纹门锁 S1", text(screen, R.id.shop_name_tv));
        assertEquals("¥1699.0", text(screen, R.id.home_shop_xq_money));
        AppRun.idleUntil(() -> details.findViewById(R.id.share_layout).isShown() && text(screen, R.id.brand_name).length() > 0);
        assertEquals("分享商品预计得5000元佣金", text(screen, R.id.share_content));
        assertEquals("安居", text(screen, R.id.brand_name));

        // The SKU dialog opens with the first colour preselected. Clicking the second tag switches
        // the price to that SKU's, and add raises the count from 1 to 2.
        details.findViewById(R.id.bt_add_car).performClick();
        View sku = dialog();
        assertEquals("已选择曜石黑", text(sku, R.id.textView17));
        ViewGroup tags = sku.findViewById(R.id.shop_sku_flow_layout);
        tags.getChildAt(1).performClick();
        assertEquals("¥1799.0", text(sku, R.id.shop_sku_price));
        sku.findViewById(R.id.add).performClick();
        assertEquals("2", text(sku, R.id.count));
        sku.findViewById(R.id.shop_sku_buy).performClick();
        // The cart badge is updated only after the add request answers. The server's first line
        // holds SKU 2012, the second colour chosen above, with num 2.
        AppRun.idleUntil(() -> "2".equals(text(screen, R.id.shop_details_cart_count)));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(details.findViewById(R.id.shop_details_cart_count).isShown());
        JsonObject line = user.list("cart").get(0);
        assertEquals("2012", line.get("item_id").getAsString());
        assertEquals(2, line.get("num").getAsInt());

        // Buy now reuses the dialog in fastbuy mode with the count back at 1, so checkout receives
        // number 1 and the selected SKU id.
        details.findViewById(R.id.bt_go_bug).performClick();
        dialog().findViewById(R.id.shop_sku_buy).performClick();
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(ShopCreateOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("2012", buy.getStringExtra("shopId"));
        assertEquals("fastbuy", buy.getStringExtra("cart_type"));
        assertEquals(1, buy.getIntExtra("number", 0));

        details.findViewById(R.id.shop_details_cart_layout).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // Share opens a popup; its share-picture entry opens SharePicActivity with the goods' QR
        // code URL as returned by the server.
        details.findViewById(R.id.shop_details_share_bt).performClick();
        popup().getContentView().findViewById(R.id.share_pic).performClick();
        SharePicActivity poster = AppRun.next(details, SharePicActivity.class);
        assertEquals("http://127.0.0.1:18765/img/qr-201.png", poster.getIntent().getStringExtra("qrCodeUrl"));
    }

    @Test
    public void goodsErrorsSignedOutAndSkuLimits() throws Exception {
        ShopDetailsActivity details = goods("201", "智能指纹门锁 S1");
        details.findViewById(R.id.bt_add_car).performClick();
        View sku = dialog();
        // sub at count 1 is refused with a toast and the count stays.
        sku.findViewById(R.id.sub).performClick();
        assertEquals("数量最少为1", ShadowToast.getTextOfLatestToast());
        // 25 of the first colour (stock 30), then the second (stock 20): the count starts again.
        for (int i = 1; i < 25; i++) sku.findViewById(R.id.add).performClick();
        ((ViewGroup) sku.findViewById(R.id.shop_sku_flow_layout)).getChildAt(1).performClick();
        assertEquals("1", text(sku, R.id.count));
        // Signed out, buying from the dialog sends the user to LoginActivity instead of placing
        // anything.
        sku.findViewById(R.id.shop_sku_buy).performClick();
        Intent login = shadowOf(details).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Goods 204 has no stock for a second unit, so add is refused and the count stays at 1.
        ShopDetailsActivity soldOut = goods("204", "扫拖一体机器人");
        soldOut.findViewById(R.id.bt_go_bug).performClick();
        dialog().findViewById(R.id.add).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(dialog(), R.id.count));

        // Unknown id 999 makes the details request fail with the off-shelf message. No name ever
        // fills, so the test polls the toast instead of using goods().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("shopId", "999");
        ShopDetailsActivity gone = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        // Asking a question still opens the question screen for the item.
        gone.findViewById(R.id.shop_go_answer_tv).performClick();
        assertEquals("999", AppRun.opened(gone, QuestionActivity.class).getStringExtra("shopId"));
    }

    /** MainActivity on its "my" tab, as a signed-in user reaches it. */
    private static MainActivity myTab() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100).putExtra("openFlag", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.idleFor(300);
        return main;
    }

    private void seedCart(BackendServer.User user, String skuId, int num) {
        // Adds a cart line on the server with the body the app sends; the shop type and
        // distributor 0 are fixed, and the SKU and quantity come from the caller.
        server.call(user, "POST", "h5app/wxapp/cart", "{\"shop_type\":\"distributor\",\"distributor_id\":\"0\",\"num\":" + num
                + ",\"item_id\":\"" + skuId + "\"}");
    }

    private void seedAddress(BackendServer.User user) {
        // Saves a delivery address (area 110105) on the server, so checkout can fill its receiver;
        // without one the order is refused.
        server.call(user, "POST", "user/fuwu/addressadd", "{\"bizParam\":{\"name\":\"王小明\",\"mobile\":\"13800002222\","
                + "\"areaId\":\"110105\",\"address\":\"望京SOHO T1-1201\",\"poiName\":\"\"}}");
    }

    /** A mall order for the cart, placed as the checkout places it. */
    private String seedOrder(BackendServer.User user, String skuId) {
        // Puts the SKU in the cart with quantity 1, then places a cart-type alipayapp order and
        // returns order_id from data.trade_info. Orders start unpaid, which the list and cancel
        // tests rely on.
        seedCart(user, skuId, 1);
        return server.call(user, "POST", "h5app/wxapp/order", "{\"cart_type\":\"cart\",\"pay_type\":\"alipayapp\","
                + "\"receiver_name\":\"王小明\",\"receiver_mobile\":\"13800002222\",\"receiver_state\":\"北京市\","
                + "\"receiver_city\":\"北京市\",\"receiver_district\":\"朝阳区\",\"receiver_address\":\"望京SOHO T1-1201\"}")
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("trade_info").get("order_id").getAsString();
    }

    @Test
    public void cartChangesQuantityCheckAndLinesThenSettles() throws Exception {
        // Two lines, 2021 × 1 and 2031 × 2, give ¥697.00 because SKU 2021 costs 299 and 2031 costs
        // 199 (299 + 2 × 199).
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        seedCart(user, "2021", 1);
        seedCart(user, "2031", 2);
        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_cart_layout).performClick();
        CartActivity cart = AppRun.next(main, CartActivity.class);
        RecyclerView rv = cart.findViewById(R.id.cart_list_rv);
        TextView total = cart.findViewById(R.id.shop_total_price);
        AppRun.idleUntil(() -> rv.getChildCount() == 2);
        assertEquals("¥697.00", total.getText().toString());
        assertTrue(AppRun.texts(rv).contains("家庭安防摄像头 | 标准版 | ¥299.00"));

        // Row 0 is SKU 2021. add takes it to 2, so the total becomes 2 × 299 + 2 × 199 = 996, and
        // the server line holds num 2.
        rv.getChildAt(0).findViewById(R.id.sub).performClick();
        assertEquals("最少为1", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(0).findViewById(R.id.add).performClick();
        AppRun.idleUntil(() -> "¥996.00".equals(total.getText().toString()));
        assertEquals(2, user.list("cart").get(0).get("num").getAsInt());

        // Unchecking row 1 (2031 × 2 = 398) drops it from the total, 996 − 398 = 598, and the
        // server marks that line unchecked.
        rv.getChildAt(1).findViewById(R.id.cart_item_select).performClick();
        AppRun.idleUntil(() -> "¥598.00".equals(total.getText().toString()));
        assertFalse(user.list("cart").get(1).get("is_checked").getAsBoolean());

        // Deleting row 1 removes it both from the list and from the server, leaving one line.
        rv.getChildAt(1).findViewById(R.id.cart_item_delete).performClick();
        AppRun.idleUntil(() -> rv.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.list("cart").size());

        // Settling opens checkout with cart_type cart, unlike the fastbuy path from the goods
        // screen.
        cart.findViewById(R.id.pay_all).performClick();
        Intent settle = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopCreateOrderActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("cart", settle.getStringExtra("cart_type"));
    }

    /** Hands the screen's handler the result map the Alipay SDK gives, as its pay thread does. */
    private static void alipayAnswers(Activity screen, String resultStatus) throws Exception {
        // getDeclaredField looks only at the screen's own class, so any screen passed in must
        // declare a Handler field named mHandler itself.
        Field field = screen.getClass().getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(screen);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        // Message what 1 carrying the map is how the result reaches the handler. The tests send
        // resultStatus 9000 and expect the success page.
        handler.sendMessage(handler.obtainMessage(1, result));
    }

    @Test
    public void buyNowPlacesTheOrderAndItIsPaidOnlyWhenAlipayReportsSuccess() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCreateOrderActivity.class)
                .putExtra("shopId", "2021").putExtra("number", 2).putExtra("cart_type", "fastbuy");
        // Without an address the preview still loads and the order goes out; the mall refuses it.
        ShopCreateOrderActivity noAddress = Robolectric.buildActivity(ShopCreateOrderActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> text(noAddress.getWindow().getDecorView(), R.id.shop_total_num).length() > 0);
        noAddress.findViewById(R.id.create_order).performClick();
        // The refusal is read from the request log and the still-empty order list rather than from
        // the screen.
        AppRun.idleUntil(() -> server.requests().contains("POST h5app/wxapp/order"));
        assertTrue(server.requests().contains("POST h5app/wxapp/order"));
        assertTrue(user.list("shopOrders").isEmpty());

        // With the address seeded, a fresh checkout shows 2 items at 2 × 299 = 598.00 and the
        // saved receiver.
        seedAddress(user);
        ShopCreateOrderActivity checkout = Robolectric.buildActivity(ShopCreateOrderActivity.class, intent).setup().get();
        View screen = checkout.getWindow().getDecorView();
        AppRun.idleUntil(() -> text(screen, R.id.shop_total_num).length() > 0);
        assertEquals("共2件商品", text(screen, R.id.shop_total_num));
        assertEquals("¥ 598.00", text(screen, R.id.shop_total_price));
        assertEquals("王小明", text(screen, R.id.tv_xq_location_name));

        // The pay-type dialog is fetched again after each click; bt_select_pay confirms the tapped
        // choice into tv_pay_type_name.
        checkout.findViewById(R.id.pay_type_layout).performClick();
        dialog().findViewById(R.id.alpay_layout).performClick();
        dialog().findViewById(R.id.bt_select_pay).performClick();
        assertEquals("支付宝支付", text(screen, R.id.tv_pay_type_name));
        // Placing the order stores it as NOTPAY with total_fee in cents (598.00 gives 59800) and
        // empties the fastbuy list. Because the Alipay SDK fails here, PayFailActivity opens with
        // the order id.
        checkout.findViewById(R.id.create_order).performClick();
        PayFailActivity sdkFailed = AppRun.next(checkout, PayFailActivity.class);
        JsonObject order = user.list("shopOrders").get(0);
        assertEquals(order.get("order_id").getAsString(), sdkFailed.getIntent().getStringExtra("id"));
        assertEquals("NOTPAY", order.get("order_status").getAsString());
        assertEquals("alipayapp", order.get("pay_type").getAsString());
        assertEquals(59800, order.get("total_fee").getAsInt());
        assertTrue(user.list("fastbuy").isEmpty());

        // Injecting 9000 into the same checkout opens the success page, marked as a mall order,
        // with the amount taken from the order.
        alipayAnswers(checkout, "9000");
        PayServiceSuccessActivity paid = AppRun.next(checkout, PayServiceSuccessActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("￥598.00元", text(paid.getWindow().getDecorView(), R.id.pay_tv_money));
        assertTrue(paid.getIntent().getBooleanExtra("shopOrderType", false));
    }

    @Test
    public void wechatPayPlacesTheOrderAndWechatsAnswerOpensTheSuccessPage() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        seedAddress(user);
        seedCart(user, "2031", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCreateOrderActivity.class).putExtra("cart_type", "cart");
        ShopCreateOrderActivity checkout = Robolectric.buildActivity(ShopCreateOrderActivity.class, intent).setup().get();
        View screen = checkout.getWindow().getDecorView();
        AppRun.idleUntil(() -> text(screen, R.id.shop_total_num).length() > 0);
        // One 2031 line at 199 gives the checkout total of ¥ 199.00.
        assertEquals("¥ 199.00", text(screen, R.id.shop_total_price));

        checkout.findViewById(R.id.pay_type_layout).performClick();
        dialog().findViewById(R.id.wexin_layout).performClick();
        dialog().findViewById(R.id.bt_select_pay).performClick();
        assertEquals("微信支付", text(screen, R.id.tv_pay_type_name));
        // With WeChat chosen, checkout finishes after placing the order and empties the cart. It
        // leaves the order id and a mall-order flag in global preferences.
        checkout.findViewById(R.id.create_order).performClick();
        AppRun.idleUntil(checkout::isFinishing);
        JsonObject order = user.list("shopOrders").get(0);
        assertEquals("wxpayapp", order.get("pay_type").getAsString());
        assertEquals("NOTPAY", order.get("order_status").getAsString());
        assertEquals(order.get("order_id").getAsString(), SharePreferenceUtils.getFromGlobalSp(checkout, "orderId", ""));
        assertEquals("true", SharePreferenceUtils.getFromGlobalSp(checkout, "isShopType", ""));
        assertTrue(user.list("cart").isEmpty());

        // The separately built WXPayEntryActivity has no extras, so it must take the order id from
        // those preferences when onResp reports ERR_OK.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        PayServiceSuccessActivity paid = AppRun.next(entry, PayServiceSuccessActivity.class);
        assertTrue(paid.getIntent().getBooleanExtra("shopOrderType", false));
        assertEquals(order.get("order_id").getAsString(), paid.getIntent().getStringExtra("orderCode"));
    }

    /** The order list of a status tab, after tapping the tab. */
    private static RecyclerView tab(ShopOrderActivity orders, int index) throws InterruptedException {
        // The tab strip's first child holds the tab views, so index picks the tab to click. The
        // list is read from the fragment the adapter's getItem returns for that index, which must
        // be the page on screen with its view created.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        // 100 ms lets the pager switch pages before the page's view is read.
        AppRun.idleFor(100);
        ViewPager pager = orders.findViewById(R.id.shop_order_vp);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.fragment_shop_order_rv);
    }

    @Test
    public void mallOrdersListByStatusOpenDetailsAndPay() throws Exception {
        // The first order (SKU 2031) is set to paid on the server; the second (SKU 2021) stays
        // unpaid, so tab 0 lists both and tab 1 only the second.
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        seedOrder(user, "2031");
        JsonObject delivered = user.list("shopOrders").get(0);
        delivered.addProperty("order_status", "PAYED");
        delivered.addProperty("order_status_msg", "待收货");
        String orderId = seedOrder(user, "2021");
        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_shop_order).performClick();
        ShopOrderActivity orders = AppRun.next(main, ShopOrderActivity.class);
        RecyclerView all = tab(orders, 0);
        AppRun.idleUntil(() -> all.getChildCount() == 2);
        RecyclerView unpaid = tab(orders, 1);
        AppRun.idleUntil(() -> unpaid.getChildCount() == 1);
        assertTrue(AppRun.texts(unpaid), AppRun.texts(unpaid).startsWith("家庭安防摄像头 | 待支付 | 标准版 | 1件* ¥299.00 | 优惠 ¥0.00 | 取消订单"));

        // Tapping the row opens details for that order. The address joins state, city, district
        // and street as seedOrder sent them.
        unpaid.getChildAt(0).performClick();
        ShopOrderDetailsActivity details = AppRun.next(orders, ShopOrderDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        AppRun.idleUntil(() -> text(screen, R.id.tv_order_status).length() > 0);
        assertEquals("待付款", text(screen, R.id.tv_order_status));
        assertEquals(orderId, text(screen, R.id.order_details_order_code));
        assertEquals("¥299.00", text(screen, R.id.order_details_total_price));
        assertEquals("北京市北京市朝阳区望京SOHO T1-1201", text(screen, R.id.order_details_address));

        // Paying from details uses the dialog's current choice and sends a payment request for the
        // existing order. It then follows the same fail-then-inject Alipay path as checkout.
        details.findViewById(R.id.bt_order_item_pay).performClick();
        dialog().findViewById(R.id.bt_select_pay).performClick();
        PayFailActivity sdkFailed = AppRun.next(details, PayFailActivity.class);
        assertEquals(orderId, sdkFailed.getIntent().getStringExtra("id"));
        assertTrue(server.requests().contains("POST h5app/wxapp/payment"));

        alipayAnswers(details, "9000");
        PayServiceSuccessActivity paid = AppRun.next(details, PayServiceSuccessActivity.class);
        assertEquals("￥299.00元", text(paid.getWindow().getDecorView(), R.id.pay_tv_money));
        assertEquals(orderId, paid.getIntent().getStringExtra("orderCode"));
    }

    /** The popup window shown last (the cancel-reason popup). */
    private static PopupWindow popup() {
        // The application shadow keeps only the last popup shown; callers compare identities to
        // tell a new popup from an earlier one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void unpaidOrdersAreCancelledWithAReasonFromTheListOrTheDetails() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        // The server's order list keeps the newest first, so row 0 and get(0) are the second
        // order, and get(1) is the first.
        String first = seedOrder(user, "2031");
        String second = seedOrder(user, "2021");
        ShopOrderActivity orders = Robolectric.buildActivity(ShopOrderActivity.class).setup().get();
        RecyclerView unpaid = tab(orders, 1);
        AppRun.idleUntil(() -> unpaid.getChildCount() == 2);

        // order_item_bt2 opens the cancel-reason popup, whose reason list loads three entries; the
        // second is tapped before cancel confirms.
        unpaid.getChildAt(0).findViewById(R.id.order_item_bt2).performClick();
        AppRun.idleUntil(() -> popup() != null);
        PopupWindow fromList = popup();
        RecyclerView reasons = fromList.getContentView().findViewById(R.id.dialog_rv);
        AppRun.idleUntil(() -> reasons.getChildCount() == 3);
        reasons.getChildAt(1).performClick();
        fromList.getContentView().findViewById(R.id.cancel).performClick();
        AppRun.idleUntil(() -> unpaid.getChildCount() == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        JsonObject cancelled = user.list("shopOrders").get(0);
        assertEquals(second, cancelled.get("order_id").getAsString());
        assertEquals("CANCEL", cancelled.get("order_status").getAsString());
        assertEquals("预约时间选错了", cancelled.get("cancel_reason").getAsString());

        // Details opened directly by orderId. Its cancel button opens a new popup, told apart from
        // the list's by identity. Confirming without tapping a reason still saves one, and the
        // screen finishes once the cancel succeeds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailsActivity.class).putExtra("orderId", first);
        ShopOrderDetailsActivity details = Robolectric.buildActivity(ShopOrderDetailsActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_order_status).length() > 0);
        details.findViewById(R.id.bt_no_service).performClick();
        AppRun.idleUntil(() -> popup() != fromList);
        popup().getContentView().findViewById(R.id.cancel).performClick();
        AppRun.idleUntil(details::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("不需要了", user.list("shopOrders").get(1).get("cancel_reason").getAsString());
        assertEquals("CANCEL", user.list("shopOrders").get(1).get("order_status").getAsString());
    }

    @Test
    public void myProjectsOpenTheirDetailsAndStatusFlow() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        // Adds a project through the backend, so the list holds one entry in its initial state.
        server.call(user, "POST", "papi/app/project/addbusiness", "{\"name\":\"王小明\",\"mobile\":\"13800002222\",\"remark\":\"望京SOHO\"}");
        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_my_project).performClick();
        MyProjectActivity projects = AppRun.next(main, MyProjectActivity.class);
        RecyclerView rv = projects.findViewById(R.id.my_project_);
        AppRun.idleUntil(() -> rv.getChildCount() == 1);
        assertTrue(AppRun.texts(rv), AppRun.texts(rv).startsWith("王小明 | 待联系 | 智能方案咨询"));

        rv.getChildAt(0).performClick();
        ProjectDetailsActivity details = AppRun.next(projects, ProjectDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        AppRun.idleUntil(() -> text(screen, R.id.project_name).length() > 0);
        assertEquals("智能方案咨询", text(screen, R.id.project_name));
        assertEquals("待联系", text(screen, R.id.project_details_name));
        assertEquals("王小明", text(screen, R.id.project_user_name));
        // project_id shows the crm_business_id the server generated.
        assertEquals(user.list("projects").get(0).get("crm_business_id").getAsString(), text(screen, R.id.project_id));

        details.findViewById(R.id.project_bt).performClick();
        ProjectFlowActivity flow = AppRun.next(details, ProjectFlowActivity.class);
        RecyclerView steps = flow.findViewById(R.id.project_flow);
        // A new project's flow has two steps; the check looks for both texts anywhere in the
        // joined list.
        AppRun.idleUntil(() -> steps.getChildCount() == 2);
        String shown = AppRun.texts(steps);
        assertTrue(shown, shown.contains("已预约") && shown.contains("顾问将在24小时内与您联系"));
    }

    @Test
    public void noProjectsShowsTheEmptyLayoutAndAPullLoadsNewOnes() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002222");
        // With no projects the empty layout shows and the list is hidden.
        MyProjectActivity projects = Robolectric.buildActivity(MyProjectActivity.class).setup().get();
        AppRun.idleUntil(() -> projects.findViewById(R.id.searchLayout_no).isShown());
        assertTrue(projects.findViewById(R.id.searchLayout_no).isShown());
        assertFalse(projects.findViewById(R.id.my_project_).isShown());

        // After a project is added on the server, autoRefresh triggers the same reload as a pull,
        // and the two views swap visibility.
        server.call(user, "POST", "papi/app/project/addbusiness", "{\"name\":\"王小明\",\"mobile\":\"13800002222\",\"remark\":\"望京SOHO\"}");
        ((SmartRefreshLayout) projects.findViewById(R.id.my_project_smart)).autoRefresh();
        AppRun.idleUntil(() -> projects.findViewById(R.id.my_project_).isShown());
        assertFalse(projects.findViewById(R.id.searchLayout_no).isShown());
    }
}
