/*
 * Runs the home tab and its coupon pack against a backend that each test starts in startBackend
 * and stops in stopBackend. openMain builds MainActivity with Beijing's city extras and waits
 * until the home sections and the circle feed have content. Each test then clicks views and checks
 * what happened in one of four ways: the screen AppRun.opened or AppRun.next reports, the server's
 * request log through count, the latest popup or toast, or the global shared preference
 * "homeCouponDialogIsShow". The signed-in tests call AppRun.signIn before openMain, so the home is
 * built with the signed-in state.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.WebHtmlActivity;
import steward.jvran.com.juranguanjia.ui.home.HomeGetCouponActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.product.ProductActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesVideoDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.CircleActivity;
import steward.jvran.com.juranguanjia.ui.type.TypeFragment;
import steward.jvran.com.juranguanjia.utils.DateUtils;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/** Jobs 16 and 17: the home tab (sections, taps, refresh, load more, the signed-in extras) and its coupon pack. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set anew for every test by startBackend; count reads its request log and the signed-in test
     * creates orders through it.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // Shutdown is called on the class, not on the server field.
        BackendServer.shutdown();
    }

    /** MainActivity as LoadActivity opens it for Beijing, once the home page has been built. */
    private static MainActivity openMain() throws InterruptedException {
        // openStatus 1, the city name and city id 110100 are the extras this home build is opened
        // with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The wait needs both parts: the section layout's text contains the nearby-stores title,
        // and the circle feed adapter has at least one item. Returning before both hold would let
        // a test read a half-built home.
        AppRun.idleUntil(() -> AppRun.texts(main.findViewById(R.id.my_home_layout)).contains("附近门店")
                && ((RecyclerView) main.findViewById(R.id.home_circle_rv)).getAdapter().getItemCount() > 0);
        return main;
    }




    /**
     * Returns the first visible fragment in the fragment manager's list, or null when none is
     * visible; used to tell which bottom tab is showing.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The most recent popup Robolectric recorded for the whole application, so it can belong to an
     * earlier activity; the once-a-day check depends on that.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homeShowsItsSectionsAndTheirTapsOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        String home = AppRun.texts(main.findViewById(R.id.home_swf));
        for (String section : new String[]{"家电清洗", "精选服务", "智能安防", "热门好物", "挂机空调深度清洗", "¥99.00",
                "智能方案", "装修攻略", "朝阳智能家居体验中心"}) {
            assertTrue(section + " in " + home, home.contains(section));
        }
        // The first feed page holds 3 items; the load-more test expects 6 after one more page.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.home_circle_rv)).getAdapter().getItemCount());

        // Slider: a service link.
        XBanner banner = main.findViewById(R.id.home_banner);
        ((ViewGroup) banner.getViewPager()).getChildAt(0).performClick();
        assertEquals("101", AppRun.opened(main, HomeServiceDetailsActivity.class).getStringExtra("id"));
        // Navigation: a custom link to a service category's products.
        AppRun.click(main.findViewById(R.id.home_navs_rv), "家电清洗");
        assertEquals("21", AppRun.opened(main, ProductActivity.class).getStringExtra("cId"));
        // Showcase: a mall goods link.
        main.findViewById(R.id.show_case_right_img).performClick();
        assertEquals("201", AppRun.opened(main, ShopDetailsActivity.class).getStringExtra("shopId"));
        // An article tile: fetched by its code, then shown as HTML.
        AppRun.click(main.findViewById(R.id.my_home_layout), "空调多久清洗一次？");
        assertTrue(AppRun.opened(main, WebHtmlActivity.class).getStringExtra("content").contains("空调"));
        // The circle feed.
        AppRun.click(main.findViewById(R.id.home_circle_rv), "智能门锁安装实录");
        assertEquals("A703", AppRun.opened(main, ArticlesVideoDetailsActivity.class).getStringExtra("code"));
        // The circle section's "more" link opens the circle.
        ViewGroup sections = main.findViewById(R.id.my_home_layout);
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView title = sections.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && "家居圈子".contentEquals(title.getText())) {
                sections.getChildAt(i).findViewById(R.id.more_tv).performClick();
            }
        }
        // The loop clicks "more" on every section whose title_tv reads the circle title, and
        // sections without a title_tv are skipped through the null check.
        AppRun.opened(main, CircleActivity.class);
        // A link the app has no screen for shows the category tab.
        AppRun.click(main.findViewById(R.id.home_navs_rv), "全部分类");
        // Gives the fragment switch 100 ms to run before shown() looks for the visible fragment.
        AppRun.idleFor(100);
        assertTrue(shown(main) instanceof TypeFragment);
    }

    @Test
    public void loadMoreAppendsTheNextFeedPageAndRefreshStartsOver() throws Exception {
        MainActivity main = openMain();
        RecyclerView feed = main.findViewById(R.id.home_circle_rv);
        SmartRefreshLayout refresh = main.findViewById(R.id.home_swf);

        refresh.autoLoadMore();
        AppRun.idleUntil(() -> feed.getAdapter().getItemCount() == 6);
        assertEquals(6, feed.getAdapter().getItemCount());
        // Records how many home-page requests have been made so far, so the refresh step can
        // require exactly one more.
        int pages = count("GET papi/juran/site/pages/xdindex");

        refresh.autoRefresh();
        // The refresh counts as finished only when the feed is back to one page of 3 items and a
        // new home-page request is in the log; checking the count alone could pass on the old
        // data.
        AppRun.idleUntil(() -> feed.getAdapter().getItemCount() == 3 && count("GET papi/juran/site/pages/xdindex") > pages);
        assertEquals(3, feed.getAdapter().getItemCount());
        assertEquals(pages + 1, count("GET papi/juran/site/pages/xdindex"));
        // The sections built once are not added a second time.
        String home = AppRun.texts(main.findViewById(R.id.my_home_layout));
        // Equal first and last positions mean the title appears once, so the refresh did not add
        // the sections a second time.
        assertEquals(home.indexOf("精选服务"), home.lastIndexOf("精选服务"));
    }

    /**
     * Counts the log entries that equal the request exactly, for example "GET
     * papi/juran/site/pages/xdindex"; it returns 0 when there are none.
     */
    private int count(String request) {
        int n = 0;
        for (String r : server.requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void signedInHomeShowsInProgressOrdersAndTheCouponOfferOnceADay() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000001");
        // An order in service (the booking jobs cover how one is made).
        String address = server.call(user, "POST", "user/fuwu/addressadd", "{\"bizParam\":{\"name\":\"王先生\","
                + "\"mobile\":\"13800000001\",\"areaId\":\"110105\",\"address\":\"工体北路1号\"}}").getAsJsonObject().get("data").getAsString();
        JsonObject created = server.call(user, "POST", "order/app/createOrder",
                "{\"addressId\":\"" + address + "\",\"items\":[{\"id\":\"1071\",\"nums\":1}]}").getAsJsonObject();
        String code = created.get("data").getAsString();
        // Moves the order to status 40 on the server side; the order_in layout is expected to show
        // it as an order in progress.
        server.orderStatus(code, 40);

        MainActivity main = openMain();
        AppRun.idleUntil(() -> main.findViewById(R.id.order_in_layout).isShown());
        assertTrue(main.findViewById(R.id.order_in_layout).isShown());
        RecyclerView orders = main.findViewById(R.id.order_in_rv);
        // The first row's click must open the order details with the order code as its "id" extra.
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(code, AppRun.opened(main, OrderDetailsActivity.class).getStringExtra("id"));

        // The coupon offer: the dialog and the bottom bar.
        PopupWindow dialog = latestPopup();
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.texts(dialog.getContentView()).contains("智能安防代金券"));
        assertTrue(main.findViewById(R.id.coupon_bottom_layout).isShown());
        dialog.getContentView().findViewById(R.id.home_coupon_close_img).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog stores "true," joined to DateUtils.getNetTime(), which is the value
        // the next home start reads.
        assertEquals("true," + DateUtils.getNetTime(), SharePreferenceUtils.getFromGlobalSp(main, "homeCouponDialogIsShow", ""));
        main.findViewById(R.id.coupon_bottom_close).performClick();
        assertFalse(main.findViewById(R.id.coupon_bottom_layout).isShown());

        // Seen today: the next start shows neither.
        MainActivity again = openMain();
        assertFalse(again.findViewById(R.id.coupon_bottom_layout).isShown());
        // The same popup object is still the latest, which means the second home start opened no
        // new coupon dialog.
        assertTrue(latestPopup() == dialog);
    }

    @Test
    public void claimCouponPackFromTheHomeBar() throws Exception {
        AppRun.signIn(server, "13800000002");
        MainActivity main = openMain();
        main.findViewById(R.id.coupon_bottom_bar).performClick();
        HomeGetCouponActivity coupons = AppRun.next(main, HomeGetCouponActivity.class);
        assertTrue(AppRun.texts(coupons.findViewById(R.id.get_coupon_rv)).contains("舒适家居代金券"));

        coupons.findViewById(R.id.get_coupon_tv).performClick();
        AppRun.idleUntil(() -> latestPopup() != null && AppRun.texts(latestPopup().getContentView()).contains("领取成功"));
        assertTrue(latestPopup().isShowing());
        assertTrue(AppRun.texts(latestPopup().getContentView()).contains("去使用"));
        // After a claim the flag part is "false" with the same date, and the following home start
        // no longer shows the bottom bar.
        assertEquals("false," + DateUtils.getNetTime(), SharePreferenceUtils.getFromGlobalSp(coupons, "homeCouponDialogIsShow", ""));

        // Claimed: the home no longer offers it.
        MainActivity again = openMain();
        assertFalse(again.findViewById(R.id.coupon_bottom_layout).isShown());
    }

    @Test
    public void claimingTwiceShowsTheServerMessageAndSignedOutOpensLogin() throws Exception {
        AppRun.signIn(server, "13800000003");
        // Built with no intent, as a signed-in user; the first claim opens a popup and the second
        // must show the server's already-claimed message as a toast.
        HomeGetCouponActivity coupons = Robolectric.buildActivity(HomeGetCouponActivity.class).setup().get();
        coupons.findViewById(R.id.get_coupon_tv).performClick();
        AppRun.idleUntil(() -> latestPopup() != null);
        coupons.findViewById(R.id.get_coupon_tv).performClick();
        AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已领取过该礼包", ShadowToast.getTextOfLatestToast());

        // An empty jr_sso_token makes the next coupon screen act signed out, so its claim button
        // opens LoginActivity with finishType set to true.
        SharePreferenceUtils.saveToGlobalSp(coupons, "jr_sso_token", "");
        HomeGetCouponActivity signedOut = Robolectric.buildActivity(HomeGetCouponActivity.class).setup().get();
        signedOut.findViewById(R.id.get_coupon_tv).performClick();
        Intent login = AppRun.opened(signedOut, LoginActivity.class);
        assertTrue(login.getBooleanExtra("finishType", false));
    }
}
