/*
 * Drives the coupon and service-address screens under Robolectric against a local BackendServer
 * that each test starts fresh and signs one user into. Tests either click through from
 * MainActivity's "my" tab or build a single activity directly. Many tests seed state by posting
 * straight to the backend through the redeem and address helpers instead of through the UI.
 * Robolectric does not pass activity results between screens on its own, so each hand-off captures
 * the launching intent with peekNextStartedActivityForResult and later feeds the child's result
 * code and intent back with receiveResult. Assertions check both the rendered text and the
 * backend's stored lists.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.my.coupon.CDkeyActivity;
import steward.jvran.com.juranguanjia.ui.my.coupon.CouponActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.MeLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.seachLocation.SearchListActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress.SelectAddressActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.updateLocation.UpdateLocationActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopCreateOrderActivity;

/** Coupons (my coupons, redeeming a code) and service addresses (manage, pick at checkout). */
@RunWith(RobolectricTestRunner.class)
public class CouponAddressTest {
    /**
     * Restarted for every test by startBackend, so no coupon or address carries over between
     * tests.
     */
    private BackendServer server;
    /**
     * The signed-in account; its list("coupons") and list("addresses") expose what the backend
     * stored for it.
     */
    private BackendServer.User user;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        // Signing in here means every screen below acts as this account, whose number is also the
        // mobile the address helper stores.
        user = AppRun.signIn(server, "13800001111");
    }

    @After
    public void stopBackend() {
        // Static shutdown pairs with the static start, so a failing test still leaves no server
        // running for the next one.
        BackendServer.shutdown();
    }

    /** MainActivity on its "my" tab, as a signed-in user reaches it. */
    private static MainActivity myTab() throws InterruptedException {
        // These extras reproduce what MainActivity receives on a normal launch, which the "my" tab
        // needs before it can be clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100).putExtra("openFlag", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Gives the tab's startup work 300 ms to settle before callers look up its views.
        AppRun.idleFor(300);
        return main;
    }

    private void redeem(String code) {
        // Redeems through the backend API, skipping CDkeyActivity, so a test can begin already
        // holding coupons; the code is placed verbatim into the JSON body.
        server.call(user, "POST", "papi/app/coupon/code", "{\"type\":0,\"code\":\"" + code + "\"}");
    }

    @Test
    public void redeemingACodeAddsTheCouponAndLeadsToTheList() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.me_layout_convert).performClick();
        CDkeyActivity cdkey = AppRun.next(main, CDkeyActivity.class);

        ((EditText) cdkey.findViewById(R.id.et_code)).setText("FREE100");
        cdkey.findViewById(R.id.bt_convert).performClick();
        // The success popup appears only after the backend answers, so the test waits for it
        // before reading state.
        AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Checks the backend's record, not the UI: the redeemed code must have produced this
        // coupon for the user.
        assertEquals("通用服务券", user.list("coupons").get(0).get("name").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_read).performClick();
        // The popup's read button leads to the coupon list and closes the redeem screen, as the
        // next assertion requires.
        CouponActivity coupons = AppRun.next(cdkey, CouponActivity.class);
        assertTrue(cdkey.isFinishing());
        // The list loads asynchronously; the test waits for the name before checking the second
        // text on the same card.
        AppRun.idleUntil(() -> AppRun.texts(coupons.findViewById(R.id.my_coupon_rv)).contains("通用服务券"));
        assertTrue(AppRun.texts(coupons.findViewById(R.id.my_coupon_rv)).contains("无门槛立减100"));
    }

    @Test
    public void redeemingAnEmptyUsedOrUnknownCodeShowsWhy() throws Exception {
        // Pre-redeems the code so the second attempt below hits the already-used path.
        redeem("FREE100");
        CDkeyActivity cdkey = Robolectric.buildActivity(CDkeyActivity.class).setup().get();
        EditText code = cdkey.findViewById(R.id.et_code);

        // With the field still empty the toast is expected immediately, without any wait, because
        // this check runs before any request is made.
        cdkey.findViewById(R.id.bt_convert).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        code.setText("FREE100");
        cdkey.findViewById(R.id.bt_convert).performClick();
        AppRun.idleUntil(() -> "该兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该兑换码已使用", ShadowToast.getTextOfLatestToast());

        code.setText("NOSUCH");
        cdkey.findViewById(R.id.bt_convert).performClick();
        AppRun.idleUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // The used and unknown attempts must add nothing: only the coupon from the first redeem
        // remains.
        assertEquals(1, user.list("coupons").size());
    }

    @Test
    public void tappingAUsableCouponOpensWhereItApplies() throws Exception {
        // Redeemed first, so this coupon is index 0 in the user's list and the first row on
        // screen; row 1 is the second code.
        redeem("HOME2023");
        redeem("FREE100");
        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_coupon).performClick();
        CouponActivity coupons = AppRun.next(main, CouponActivity.class);
        RecyclerView rv = coupons.findViewById(R.id.my_coupon_rv);
        AppRun.idleUntil(() -> rv.getChildCount() == 2);
        String shown = AppRun.texts(rv);
        assertTrue(shown, shown.contains("家电清洗券") && shown.contains("通用服务券"));

        // Row 0 is the coupon that opens a service detail page; its intent carries the service id
        // and the coupon's coupon_id from the backend.
        rv.getChildAt(0).performClick();
        Intent details = shadowOf(coupons).getNextStartedActivity();
        assertEquals(HomeServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("id"));
        assertEquals(user.list("coupons").get(0).get("coupon_id").getAsInt(), details.getIntExtra("couponId", 0));

        // Row 1 sends the user home instead: MainActivity with a "type" extra, and the coupon
        // screen finishes.
        rv.getChildAt(1).performClick();
        Intent home = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("type", home.getStringExtra("type"));
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void noCouponsShowsTheEmptyLayout() throws Exception {
        // No coupon was redeemed in this test, so the list request returns none and the empty
        // layout must show.
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        AppRun.idleUntil(() -> coupons.findViewById(R.id.default_layout).isShown());
        assertTrue(coupons.findViewById(R.id.default_layout).isShown());
    }

    /**
     * Saves an address through the backend API with a fixed area id and the user's own mobile,
     * bypassing the add screen.
     */
    private void address(String name, String detail) {
        server.call(user, "POST", "user/fuwu/addressadd", "{\"bizParam\":{\"name\":\"" + name
                + "\",\"mobile\":\"13800001111\",\"areaId\":\"110105\",\"address\":\"" + detail + "\",\"poiName\":\"\"}}");
    }

    /** The tip AMap's input tips would give for a place. */
    private static Tip tip(String name, String adcode, LatLonPoint point) {
        // Builds a Tip by hand; a null adcode or null point lets a test check how the search list
        // treats incomplete tips.
        Tip tip = new Tip();
        tip.setName(name);
        tip.setDistrict("北京市朝阳区");
        tip.setAdcode(adcode);
        tip.setPostion(point);
        return tip;
    }

    /**
     * Hands the search field's tips listener what AMap's input tips answer (the SDK cannot reach
     * its servers here, so the test does not type: typing only sends that request).
     */
    private static void tipsArrive(SearchListActivity search, Tip... tips) throws Exception {
        // Reads SearchView's private query listener by reflection; the search screen's listener is
        // also the Inputtips callback, so it can be cast and called directly.
        Field f = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        f.setAccessible(true);
        ((Inputtips.InputtipsListener) f.get(search.findViewById(R.id.ss_location)))
                .onGetInputtips(new ArrayList<>(Arrays.asList(tips)), 1000);
        // Lets the adapter refresh from the delivered tips before the caller reads the list.
        AppRun.idleFor(100);
    }

    @Test
    public void addingAnAddressThroughThePlaceSearchListsIt() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_service_address).performClick();
        MeLocationActivity list = AppRun.next(main, MeLocationActivity.class);
        // A new user has no addresses, so the list first shows its empty-state view.
        AppRun.idleUntil(() -> list.findViewById(R.id.location_no).isShown());
        list.findViewById(R.id.add_location).performClick();
        // Peeking leaves the started intent in place for AppRun.next, while keeping it for the
        // receiveResult call that returns the add screen's result later.
        Intent toAdd = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddLocationActivity add = AppRun.next(list, AddLocationActivity.class);

        add.findViewById(R.id.addressAdd_layout_location).performClick();
        Intent toSearch = shadowOf(add).peekNextStartedActivityForResult().intent;
        SearchListActivity search = AppRun.next(add, SearchListActivity.class);
        tipsArrive(search,
                tip("望京SOHO", "110105", new LatLonPoint(39.99, 116.48)),
                tip("望京地铁站", null, new LatLonPoint(39.99, 116.47)),
                tip("望京", "110105", null));
        ListView places = search.findViewById(R.id.location_lv);
        // Of the three tips only the first has both an adcode and a position, and the test expects
        // it to be the single row listed.
        assertEquals(1, places.getAdapter().getCount());
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertTrue(search.isFinishing());
        // Hands the search screen's result to the add screen with result code 2, since Robolectric
        // does not deliver it by itself.
        shadowOf(add).receiveResult(toSearch, 2, shadowOf(search).getResultIntent());
        assertEquals("望京SOHO", ((TextView) add.findViewById(R.id.tv_my_address)).getText().toString());

        ((EditText) add.findViewById(R.id.addressAdd_et_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.addAddress_et_phone)).setText("13900002222");
        ((EditText) add.findViewById(R.id.et_xx_address)).setText("T1-1201");
        add.findViewById(R.id.bt_addAddress_success).performClick();
        AppRun.idleUntil(add::isFinishing);
        // The add screen must finish with result code 33 after a successful save.
        assertEquals(33, shadowOf(add).getResultCode());
        JsonObject saved = user.list("addresses").get(0);
        // The stored address joins the picked place name and the detail field with no separator:
        // "望京SOHO" + "T1-1201" gives "望京SOHOT1-1201".
        assertEquals("望京SOHOT1-1201", saved.get("address").getAsString());
        // Derived from the tip's adcode 110105; the longitude below comes from the LatLonPoint's
        // second argument, 116.48.
        assertEquals("朝阳区", saved.get("areaName").getAsString());
        assertEquals("116.48", saved.get("lng").getAsString());

        // Returns the add screen's result to the list, which must then reload and show the new
        // row.
        shadowOf(list).receiveResult(toAdd, 33, shadowOf(add).getResultIntent());
        RecyclerView rv = list.findViewById(R.id.my_location_rv);
        AppRun.idleUntil(() -> rv.getChildCount() == 1);
        assertTrue(list.findViewById(R.id.location_yes).isShown());
        // A row renders name, phone and a composed address, separated by " | ".
        assertTrue(AppRun.texts(rv), AppRun.texts(rv).contains("王小明 | 13900002222 | 北京市北京市朝阳区望京SOHO望京SOHOT1-1201"));
    }

    @Test
    public void addingWithAMissingFieldSaysWhich() throws Exception {
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class).setup().get();
        // Each save below fills one more field, so every toast names the first check that still
        // fails, in order: name, phone, phone format, place.
        EditText name = add.findViewById(R.id.addressAdd_et_name), phone = add.findViewById(R.id.addAddress_et_phone);
        View save = add.findViewById(R.id.bt_addAddress_success);

        save.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王小明");
        save.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1390000");
        save.performClick();
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        phone.setText("13900002222");
        save.performClick();
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());
        // Waits so a stray save request would have had time to reach the backend before it is
        // checked as empty.
        AppRun.idleFor(200);
        assertTrue(user.list("addresses").isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void editingDefaultingAndDeletingFromTheList() throws Exception {
        address("王小明", "望京SOHO T1");
        address("李华", "国贸三期");
        MeLocationActivity list = Robolectric.buildActivity(MeLocationActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.my_location_rv);
        AppRun.idleUntil(() -> rv.getChildCount() == 2);

        // Taps the default control on the second row; the backend then marks that address as the
        // default.
        rv.getChildAt(1).findViewById(R.id.default_layout).performClick();
        AppRun.idleUntil(() -> user.list("addresses").get(1).get("isDefault").getAsBoolean());
        // Only one address may be default, so the first must lose the flag.
        assertFalse(user.list("addresses").get(0).get("isDefault").getAsBoolean());

        // Row 0 opens the editor prefilled with that address's stored name and area.
        rv.getChildAt(0).performClick();
        Intent toEdit = shadowOf(list).peekNextStartedActivityForResult().intent;
        UpdateLocationActivity edit = AppRun.next(list, UpdateLocationActivity.class);
        EditText name = edit.findViewById(R.id.et_location_name);
        assertEquals("王小明", name.getText().toString());
        assertEquals("北京市朝阳区", ((TextView) edit.findViewById(R.id.et_street)).getText().toString());
        name.setText("王大明");
        edit.findViewById(R.id.bt_save_location).performClick();
        AppRun.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王大明", user.list("addresses").get(0).get("name").getAsString());
        // Forwards whatever result code and intent the editor finished with, so the list reloads
        // and shows the new name.
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.idleUntil(() -> AppRun.texts(rv).contains("王大明"));

        // Deletes the second row (李华); the renamed first address must be the one that remains.
        rv.getChildAt(1).findViewById(R.id.delete_address).performClick();
        AppRun.idleUntil(() -> rv.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.list("addresses").size());
        assertTrue(AppRun.texts(rv).contains("王大明"));
    }

    @Test
    public void checkoutShowsTheFirstAddressAndTakesTheOnePicked() throws Exception {
        address("王小明", "望京SOHO T1");
        address("李华", "国贸三期");
        // Puts item 2021 in the cart so checkout of type "cart" has an order to show.
        server.call(user, "POST", "h5app/wxapp/cart", "{\"num\":1,\"item_id\":\"2021\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCreateOrderActivity.class).putExtra("cart_type", "cart");
        ShopCreateOrderActivity checkout = Robolectric.buildActivity(ShopCreateOrderActivity.class, intent).setup().get();
        TextView name = checkout.findViewById(R.id.tv_xq_location_name);
        // The address loads asynchronously; with no pick yet the first stored address is shown.
        AppRun.idleUntil(() -> name.getText().length() > 0);
        assertEquals("王小明", name.getText().toString());

        checkout.findViewById(R.id.location_layout).performClick();
        Intent toSelect = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        SelectAddressActivity select = AppRun.next(checkout, SelectAddressActivity.class);
        RecyclerView rv = select.findViewById(R.id.select_location_rv);
        AppRun.idleUntil(() -> rv.getChildCount() == 2);
        assertTrue(AppRun.texts(rv).contains("李华 | 13800001111 | 北京市北京市朝阳区国贸三期"));
        // Row 1 is the second address; picking it finishes the picker with result code 22.
        rv.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertEquals(22, shadowOf(select).getResultCode());

        shadowOf(checkout).receiveResult(toSelect, 22, shadowOf(select).getResultIntent());
        assertEquals("李华", name.getText().toString());
        assertEquals("国贸三期", ((TextView) checkout.findViewById(R.id.address)).getText().toString());

        // Back out of the picker without choosing: the address picked before stays.
        checkout.findViewById(R.id.location_layout).performClick();
        SelectAddressActivity again = AppRun.next(checkout, SelectAddressActivity.class);
        RecyclerView rows = again.findViewById(R.id.select_location_rv);
        AppRun.idleUntil(() -> rows.getChildCount() == 2);
        ((View) ReflectionHelpers.getField(again.findViewById(R.id.select_location_toolbar), "mNavButtonView")).performClick();
        // Even with code 22, the intent from a picker left without a choice must leave the earlier
        // pick shown.
        shadowOf(checkout).receiveResult(toSelect, 22, shadowOf(again).getResultIntent());
        assertEquals("李华", name.getText().toString());
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOneAndShowsItOnceAdded() throws Exception {
        server.call(user, "POST", "h5app/wxapp/cart", "{\"num\":1,\"item_id\":\"2021\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCreateOrderActivity.class).putExtra("cart_type", "cart");
        ShopCreateOrderActivity checkout = Robolectric.buildActivity(ShopCreateOrderActivity.class, intent).setup().get();
        // With no saved address, checkout shows its "no location" prompt instead of an address.
        AppRun.idleUntil(() -> checkout.findViewById(R.id.no_location).isShown());

        checkout.findViewById(R.id.no_location).performClick();
        Intent toAdd = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        AppRun.next(checkout, AddLocationActivity.class);
        address("王小明", "望京SOHO T1"); // what the add screen saves (addingAnAddressThroughThePlaceSearchListsIt)
        // Returns code 33 with the launch intent itself as data; checkout is expected to reload
        // the address from the backend.
        shadowOf(checkout).receiveResult(toAdd, 33, toAdd);
        TextView name = checkout.findViewById(R.id.tv_xq_location_name);
        AppRun.idleUntil(() -> name.getText().length() > 0);
        assertEquals("王小明", name.getText().toString());
        assertFalse(checkout.findViewById(R.id.no_location).isShown());
    }

    @Test
    public void pickingForAHomeAnswersWithTheHomeAddress() throws Exception {
        address("王小明", "望京SOHO T1");
        // A homeId extra makes the picker read the home's address list from its own endpoint,
        // asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class).putExtra("homeId", "7");
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        RecyclerView rv = select.findViewById(R.id.select_location_rv);
        AppRun.idleUntil(() -> rv.getChildCount() == 1);
        assertTrue(server.requests().contains("GET user/home/listaddress"));

        rv.getChildAt(0).performClick();
        // In home mode a pick finishes with code 23 and the chosen entry as a serializable
        // "address" extra.
        assertEquals(23, shadowOf(select).getResultCode());
        ListAddressBean.DataBean picked = (ListAddressBean.DataBean) shadowOf(select).getResultIntent().getSerializableExtra("address");
        assertEquals("望京SOHO T1", picked.getAddress());
    }
}
