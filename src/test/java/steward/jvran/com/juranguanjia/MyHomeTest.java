/*
 * Robolectric UI tests that drive the app's my-home screens against a local BackendServer: the
 * my-home tab, creating, editing and deleting a home, managing rooms, and adding, editing and
 * deleting devices. Each test signs a user in and seeds homes, rooms and devices through direct
 * API calls in the home, room and device helpers. It then opens a screen, either through the main
 * tab or built directly with intent extras, and clicks through the chain of screens, using
 * AppRun.next to build each activity the previous one started. Results travel back up the chain
 * only through explicit receiveResult calls, made from the last screen to the first. Assertions
 * check both what the screens show (texts, toasts, popups) and the server-side records read
 * through user.list("homes").
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.seachLocation.SearchListActivity;
import steward.jvran.com.juranguanjia.ui.myHome.CreateHomeActivity;
import steward.jvran.com.juranguanjia.ui.myHome.CreateRoomActivity;
import steward.jvran.com.juranguanjia.ui.myHome.HomeDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.DeviceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.DeviceManagerActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.FacilityListActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.FacilityTypeActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.addDevice.AddDeviceActivity;
import steward.jvran.com.juranguanjia.ui.myHome.room.MyRoomDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.room.RoomManagerActivity;

/** My home: the my-home tab, homes, rooms and devices (jobs 67 to 73). */
@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {
    /**
     * The backend for the current test, set in startBackend; the seeding helpers call the API
     * through it as a given user.
     */
    private BackendServer server;

    /**
     * Runs before each test, so every test's seeding and screens talk to a backend that was
     * started for that test.
     */
    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // Shutdown is the static call, not a method on the field; the field is only replaced when
        // the next test starts a server.
        BackendServer.shutdown();
    }

    /** A home as the create form sends it (createHomeFromTheEmptyTab covers the form); its id. */
    private String home(BackendServer.User user, String name) {
        // Seeds a home with a fixed address, house_cate 1, house_type 2 and size 89; the first tab
        // test shows these as "平层-两室一厅" and "89平米". The name is pasted into the JSON unescaped, so
        // it must not contain a quote or backslash.
        server.call(user, "POST", "papi/app/home/create", "{\"name\":\"" + name + "\",\"address\":\"朝阳区望京SOHO\","
                + "\"house_cate\":1,\"house_type\":2,\"house_size\":\"89\"}");
        // The id is taken from the last entry of the user's homes, so this relies on a new home
        // being appended to the end of that list.
        return user.list("homes").get(user.list("homes").size() - 1).get("home_id").getAsString();
    }

    /** A room as the add-room form sends it (addRoomFromHomeDetailsAndOpenIt covers the form); its id. */
    private String room(BackendServer.User user, String homeId, int type, String name) {
        // The body's room_id carries the room type code (for example 3 with the name 厨房), not an
        // id; the new room's own id comes back as data.room_id in the answer.
        return server.call(user, "POST", "papi/app/home/" + homeId + "/room/create",
                "{\"room_id\":" + type + ",\"name\":\"" + name + "\"}").getAsJsonObject().getAsJsonObject("data").get("room_id").getAsString();
    }

    /** A device as the add-device screens send it (addDeviceToAHomeByCategoryAndRoom covers them); its id. */
    private String device(BackendServer.User user, String homeId, String roomId, String skuId) {
        // For device creation the answer's data is the new device id itself, as a plain string
        // rather than an object.
        return server.call(user, "POST", "papi/app/home/" + homeId + "/device/create",
                "{\"room_id\":\"" + roomId + "\",\"device_sku_id\":\"" + skuId + "\"}").getAsJsonObject().get("data").getAsString();
    }

    /**
     * Opens MainActivity with the extras shown, including type "myHome", so it starts on the
     * my-home tab rather than a default tab.
     */
    private static MainActivity myHomeTab() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100)
                .putExtra("openFlag", 2).putExtra("type", "myHome");
        // setup() moves the activity through create, start and resume and makes it visible, so its
        // views exist and its first requests are sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idles 300 ms so the tab's startup requests can answer before callers start polling the
        // views.
        AppRun.idleFor(300);
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        // Assumes the id names a TextView (or subclass such as EditText) that exists in the
        // activity; otherwise the cast or getText throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper's due tasks one at a time until the condition holds (at most 10 s), so
     * that a state the next task changes again is not missed.
     */
    private static void stepUntil(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before every single task, so it stops right after the task that
        // made it true; if 10 s pass first it returns quietly and the caller's next assert reports
        // the failure.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // An idle looper has no task due yet, so it sleeps 10 ms to give background threads
            // time to post their answers instead of spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Row `position` of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView only creates view holders during layout, so it is measured at an exact
        // 1080 px width and up to 5000 px height and then laid out; rows that do not fit in 5000
        // px get no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // asking for a row off the measured area throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myHomeTabShowsTheFirstHomeAndSwitchesToAnother() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000067");
        String homeId = home(user, "望京的家");
        // A kitchen room (type 3) with one device of SKU 5001, whose id is kept to compare with
        // the device screen's extra below.
        String hood = device(user, homeId, room(user, homeId, 3, "厨房"), "5001");
        // The second home is created after the first, so it is row 1 of the home switcher while
        // the tab opens on the first.
        home(user, "老家");

        MainActivity main = myHomeTab();
        // The tab's home loads asynchronously, so the test waits for the title before asserting
        // the rest of the card.
        AppRun.idleUntil(() -> text(main, R.id.tv_home_title).equals("望京的家"));
        assertEquals("望京的家", text(main, R.id.tv_home_title));
        assertEquals("平层-两室一厅", text(main, R.id.my_user_address));
        assertEquals("89平米", text(main, R.id.my_house_size));
        // One device and one room were seeded for this home, hence the counts of 1; the second
        // home has neither.
        assertEquals("1台设备", text(main, R.id.my_user_device_num));
        assertEquals("1个房间", text(main, R.id.my_user_room_num));
        View deviceRow = row(main.findViewById(R.id.my_home_device_rv), 0);
        assertTrue(AppRun.texts(deviceRow), AppRun.texts(deviceRow).contains("欧式油烟机 CXW-200"));
        deviceRow.performClick();
        // getNextStartedActivity removes the intent from the queue, unlike the peek used where
        // AppRun.next must still build the screen.
        Intent toDevice = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), toDevice.getComponent().getClassName());
        assertEquals(hood, toDevice.getStringExtra("deviceId"));

        main.findViewById(R.id.tv_home_title).performClick();
        // Clicking the title opens the home switcher as a PopupWindow, which Robolectric records
        // on the application shadow rather than the activity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView homes = pop.getContentView().findViewById(R.id.my_home_pop_rv);
        // Two items, one per seeded home.
        assertEquals(2, homes.getAdapter().getItemCount());
        row(homes, 1).performClick();
        // The pick also reloads the list, whose answer may bring the first home back right after.
        stepUntil(() -> text(main, R.id.tv_home_title).equals("老家"));
        assertEquals("老家", text(main, R.id.tv_home_title));
        // Picking a home also closes the switcher.
        assertFalse(pop.isShowing());
    }

    @Test
    public void myHomeTabAsksToSignInAndRetriesWhileADeliveredHomeSyncs() throws Exception {
        // No user is signed in yet, so the tab shows the no-home layout.
        MainActivity signedOut = myHomeTab();
        assertTrue(signedOut.findViewById(R.id.no_service_home).isShown());
        signedOut.findViewById(R.id.bt1).performClick();
        // Signed out, the create button only prompts for sign-in; when signed in
        // (createHomeFromTheEmptyTab) it opens CreateHomeActivity.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());

        BackendServer.User user = AppRun.signIn(server, "13800001067");
        // A home the server delivers, not one made through the create form; its details differ
        // from the home() defaults, as homeDetailsShowTheHomeAndOpenItsDeliveryManual shows.
        server.deliverHome(user, "望京新家");
        MainActivity main = myHomeTab();
        AppRun.idleUntil(() -> text(main, R.id.tv_home_title).equals("望京新家"));
        assertEquals("望京新家", text(main, R.id.tv_home_title));
        // While such a home is syncing the tab shows this toast, yet still displays the home's
        // title and its card.
        assertEquals("您的新家正在同步，请稍候", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.my_home1).isShown());
    }

    /** What AMap's input tips answer for a typed address. */
    private static Tip tip(String district, String name) {
        // Builds one input tip; only district and name vary, and the search screen builds the
        // chosen address from these two, district first.
        Tip tip = new Tip();
        tip.setDistrict(district);
        tip.setName(name);
        tip.setAdcode("110105");
        tip.setPostion(new LatLonPoint(39.99, 116.47));
        return tip;
    }

    @Test
    public void createHomeFromTheEmptyTab() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000068");
        MainActivity main = myHomeTab();
        AppRun.idleUntil(() -> main.findViewById(R.id.no_service_home).isShown());
        main.findViewById(R.id.bt1).performClick();
        CreateHomeActivity create = AppRun.next(main, CreateHomeActivity.class);
        // The house-type options arrive with a request, so rows cannot be clicked until rv2 has an
        // adapter.
        AppRun.idleUntil(() -> ((RecyclerView) create.findViewById(R.id.rv2)).getAdapter() != null);

        ((EditText) create.findViewById(R.id.create_home_name_et)).setText("望京的家");
        // Row 1 of rv1 is the house category saved as "复式", and row 2 of rv2 the layout saved as
        // "三室两厅", as the server record checks at the end.
        row(create.findViewById(R.id.rv1), 1).performClick();
        row(create.findViewById(R.id.rv2), 2).performClick();
        ((EditText) create.findViewById(R.id.et3)).setText("120");
        create.findViewById(R.id.select_address).performClick();
        // Peeked, not taken, so AppRun.next can still build the search screen and the same intent
        // can be matched when the result is handed back.
        Intent toSearch = shadowOf(create).peekNextStartedActivity();
        SearchListActivity search = AppRun.next(create, SearchListActivity.class);
        SearchView query = search.findViewById(R.id.ss_location);
        query.setQuery("望京SOHO", false);
        // The query listener held by the SearchView is the screen's Inputtips listener, so calling
        // onGetInputtips on it feeds two tips straight into the list without any AMap network
        // call.
        Inputtips.InputtipsListener tips = ReflectionHelpers.getField(query, "mOnQueryChangeListener");
        tips.onGetInputtips(new ArrayList<>(Arrays.asList(tip("朝阳区", "望京SOHO"), tip("朝阳区", "望京西园"))), 1000);
        // Item 1 is the second tip; picking it sets the result and finishes the search screen.
        shadowOf((ListView) search.findViewById(R.id.location_lv)).performItemClick(1);
        assertTrue(search.isFinishing());
        // The result is passed back by hand; the form then shows district plus name, "朝阳区" +
        // "望京西园" = "朝阳区望京西园".
        shadowOf(create).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("朝阳区望京西园", text(create, R.id.et_address));

        create.findViewById(R.id.query_add).performClick();
        // Submitting sends the create request and finishes only after it succeeds, so the test
        // waits for isFinishing.
        AppRun.idleUntil(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The user had no homes, so index 0 is the one just created; its fields are stored under
        // info.
        JsonObject info = user.list("homes").get(0).getAsJsonObject("info");
        assertEquals("望京的家", info.get("name").getAsString());
        assertEquals("朝阳区望京西园", info.get("address").getAsString());
        assertEquals("复式", info.get("house_cate_name").getAsString());
        assertEquals("三室两厅", info.get("house_type_name").getAsString());
        assertEquals("120", info.get("house_size").getAsString());
    }

    @Test
    public void createHomeFormChecksEachFieldInTurn() throws Exception {
        AppRun.signIn(server, "13800001068");
        // Built without extras, so the form is in create mode; opened from home details it becomes
        // the edit form titled "修改家庭".
        CreateHomeActivity create = Robolectric.buildActivity(CreateHomeActivity.class).setup().get();
        AppRun.idleUntil(() -> ((RecyclerView) create.findViewById(R.id.rv2)).getAdapter() != null);
        View submit = create.findViewById(R.id.query_add);

        // Each submit reports only the first failing check, in the order address, house category
        // (rv1), decoration layout (rv2), area, name, name characters; each step fills one field
        // and expects the next message.
        submit.performClick();
        assertEquals("请填写您的地址", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.select_address).performClick();
        // Hands back an addressDetails extra under result code 2, the code and extra the form
        // accepts from the address search.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), 2,
                new Intent().putExtra("addressDetails", "朝阳区望京SOHO"));
        submit.performClick();
        assertEquals("请选择您的房型", ShadowToast.getTextOfLatestToast());
        row(create.findViewById(R.id.rv1), 0).performClick();
        submit.performClick();
        assertEquals("请选择您的装修户型", ShadowToast.getTextOfLatestToast());
        row(create.findViewById(R.id.rv2), 0).performClick();
        submit.performClick();
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et3)).setText("60");
        submit.performClick();
        assertEquals("请输入家庭名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_home_name_et)).setText("我的家!");
        submit.performClick();
        assertEquals("家庭名称仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符", ShadowToast.getTextOfLatestToast());
        // None of the failed submits finished the form.
        assertFalse(create.isFinishing());
    }

    /** The home details screen, opened from the tab's home card. */
    private static HomeDetailsActivity homeDetails(MainActivity main, String name) throws InterruptedException {
        // Waits for the tab to show the home before clicking the home card, which opens the
        // details screen.
        AppRun.idleUntil(() -> text(main, R.id.tv_home_title).equals(name));
        main.findViewById(R.id.constraintLayout6).performClick();
        HomeDetailsActivity details = AppRun.next(main, HomeDetailsActivity.class);
        // The details load their own data, so the helper returns only once the expected name is
        // shown.
        AppRun.idleUntil(() -> text(details, R.id.home_name_tv).equals(name));
        return details;
    }

    @Test
    public void homeDetailsShowTheHomeAndOpenItsDeliveryManual() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000069");
        // A delivered home has its own address, area and types, which the details below expect,
        // and it carries the delivery manual.
        server.deliverHome(user, "望京新家");
        HomeDetailsActivity details = homeDetails(myHomeTab(), "望京新家");

        assertEquals("朝阳区望京西园", text(details, R.id.my_home_address));
        assertEquals("120", text(details, R.id.my_home_address_number));
        assertEquals("平层", text(details, R.id.home_house_type_tv));
        assertEquals("三室两厅", text(details, R.id.home_room_type_tv));
        assertTrue(details.findViewById(R.id.home_details_no_room_layout).isShown());
        // The manual section appears after a later request than the home details, so it is awaited
        // separately.
        AppRun.idleUntil(() -> details.findViewById(R.id.deliver_manual_layout).isShown());
        assertEquals("望京新家交付手册", text(details, R.id.deliver_name));

        details.findViewById(R.id.deliver_manual_layout).performClick();
        Intent manual = shadowOf(details).getNextStartedActivity();
        assertEquals(HtmlWebView.class.getName(), manual.getComponent().getClassName());
        assertEquals("交付手册", manual.getStringExtra("title"));
        String businessId = user.list("homes").get(0).getAsJsonObject("manual").get("business_id").getAsString();
        // Both query parameters carry the same business id; with an id "b" the expected url is
        // deliveryUrl + "?id=b&objectid=b".
        assertEquals(AppConstact.deliveryUrl + "?id=" + businessId + "&objectid=" + businessId, manual.getStringExtra("url"));
    }

    @Test
    public void editHomeFromItsDetails() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002068");
        home(user, "望京的家");
        HomeDetailsActivity details = homeDetails(myHomeTab(), "望京的家");

        details.findViewById(R.id.to_update_home_layout).performClick();
        // Kept in the queue so AppRun.next builds the edit form and the intent can be used to hand
        // the result back.
        Intent toEdit = shadowOf(details).peekNextStartedActivity();
        CreateHomeActivity edit = AppRun.next(details, CreateHomeActivity.class);
        AppRun.idleUntil(() -> ((RecyclerView) edit.findViewById(R.id.rv2)).getAdapter() != null);
        assertEquals("修改家庭", text(edit, R.id.toolbar_title));
        assertEquals("望京的家", text(edit, R.id.create_home_name_et));
        ((EditText) edit.findViewById(R.id.create_home_name_et)).setText("望京大家庭");
        // Row 2 of rv2 changes the layout to "三室两厅"; the category is left alone, so details still
        // show "平层".
        row(edit.findViewById(R.id.rv2), 2).performClick();
        edit.findViewById(R.id.query_add).performClick();
        AppRun.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Handing the edit result back makes the details screen reload, which the next wait
        // depends on.
        shadowOf(details).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.idleUntil(() -> text(details, R.id.home_name_tv).equals("望京大家庭"));
        assertEquals("望京大家庭", text(details, R.id.home_name_tv));
        assertEquals("三室两厅", text(details, R.id.home_room_type_tv));
        assertEquals("平层", text(details, R.id.home_house_type_tv));
    }

    @Test
    public void deleteHomeFromItsDetails() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800001069");
        home(user, "老家");
        HomeDetailsActivity details = homeDetails(myHomeTab(), "老家");

        // Delete asks for confirmation in a PopupWindow; nothing is removed until query_tv is
        // clicked.
        details.findViewById(R.id.delete_home_tv).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.query_tv).performClick();
        AppRun.idleUntil(details::isFinishing);
        assertTrue(details.isFinishing());
        assertFalse(pop.isShowing());
        // After confirming, the server holds no homes for the user and the details screen closes.
        assertTrue(user.list("homes").isEmpty());
    }

    @Test
    public void addRoomFromHomeDetailsAndOpenIt() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000070");
        home(user, "望京的家");
        HomeDetailsActivity details = homeDetails(myHomeTab(), "望京的家");

        details.findViewById(R.id.home_details_add_room).performClick();
        // Peeked so the same intent can carry the form's result back to the details screen.
        Intent toCreate = shadowOf(details).peekNextStartedActivity();
        CreateRoomActivity create = AppRun.next(details, CreateRoomActivity.class);
        AppRun.idleUntil(() -> ((RecyclerView) create.findViewById(R.id.creat_room_rv)).getAdapter() != null);
        assertEquals("添加房间", text(create, R.id.tv_title));
        // Row 1 picks the room type; the name typed below is sent with it.
        row(create.findViewById(R.id.creat_room_rv), 1).performClick();
        ((EditText) create.findViewById(R.id.create_room_name_et)).setText("大卧室");
        create.findViewById(R.id.query_add_room).performClick();
        AppRun.idleUntil(create::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // After the result arrives the details screen reloads its rooms, so the list is awaited
        // before its rows are read.
        shadowOf(details).receiveResult(toCreate, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        RecyclerView rooms = details.findViewById(R.id.home_details_room_rv);
        AppRun.idleUntil(() -> rooms.isShown() && rooms.getAdapter() != null);
        assertEquals(2, rooms.getAdapter().getItemCount());
        assertTrue(AppRun.texts(row(rooms, 0)), AppRun.texts(row(rooms, 0)).contains("主卧"));
        row(rooms, 0).performClick();
        MyRoomDetailsActivity room = AppRun.next(details, MyRoomDetailsActivity.class);
        assertEquals("我的主卧", text(room, R.id.toolbar_title));
        AppRun.idleUntil(() -> room.findViewById(R.id.add_device_layout).isShown());
        assertTrue(room.findViewById(R.id.add_device_layout).isShown());
        // Opening a room sends a POST to the room's info path, built from the first home's id and
        // its first room's id as stored on the server.
        assertTrue(server.requests().contains("POST papi/app/home/" + user.list("homes").get(0).get("home_id").getAsString()
                + "/room/" + user.list("homes").get(0).getAsJsonArray("room").get(0).getAsJsonObject().get("room_id").getAsString() + "/info"));
    }

    @Test
    public void roomListRenamesAndDeletesRooms() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800001070");
        String homeId = home(user, "望京的家");
        // Two rooms, living room first and kitchen second; the kitchen id is kept to check it is
        // gone after deletion.
        room(user, homeId, 1, "客厅");
        String kitchen = room(user, homeId, 3, "厨房");
        HomeDetailsActivity details = homeDetails(myHomeTab(), "望京的家");

        details.findViewById(R.id.to_room_list_layout).performClick();
        RoomManagerActivity list = AppRun.next(details, RoomManagerActivity.class);
        RecyclerView rooms = list.findViewById(R.id.room_list_rv);
        AppRun.idleUntil(() -> rooms.getAdapter() != null);
        assertEquals("管理房间", text(list, R.id.tv_title));
        // The count reflects both seeded rooms.
        assertEquals("2个房间", text(list, R.id.room_num_tv));

        // Outside edit mode, clicking a room row opens CreateRoomActivity as the room editor.
        row(rooms, 0).performClick();
        Intent toEdit = shadowOf(list).peekNextStartedActivity();
        CreateRoomActivity edit = AppRun.next(list, CreateRoomActivity.class);
        AppRun.idleUntil(() -> ((RecyclerView) edit.findViewById(R.id.creat_room_rv)).getAdapter() != null);
        assertEquals("编辑房间", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.create_room_name_et)).setText("会客厅");
        edit.findViewById(R.id.query_add_room).performClick();
        AppRun.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list reloads after the edit result, so the row is polled until it shows the new
        // name.
        AppRun.idleUntil(() -> AppRun.texts(row(rooms, 0)).contains("会客厅"));
        assertTrue(AppRun.texts(row(rooms, 0)).contains("会客厅"));

        // Edit mode shows delete icons; deleting a row only changes the list and the count shown,
        // not the server yet.
        list.findViewById(R.id.room_list_edit_img).performClick();
        row(rooms, 1).findViewById(R.id.delete_room_img).performClick();
        assertEquals("1个房间", text(list, R.id.room_num_tv));
        // The done icon sends the removals; the toast marks that the server answered.
        list.findViewById(R.id.room_list_success_img).performClick();
        AppRun.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JsonArray left = user.list("homes").get(0).getAsJsonArray("room");
        assertEquals(1, left.size());
        assertEquals("会客厅", left.get(0).getAsJsonObject().get("alias_name").getAsString());
        // The kitchen id no longer appears anywhere in the remaining rooms.
        assertFalse(left.toString().contains(kitchen));
    }

    @Test
    public void addRoomFormAsksForTypeThenName() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002070");
        String homeId = home(user, "望京的家");
        // Built directly with just the home id, which is enough for the add-room form.
        CreateRoomActivity create = Robolectric.buildActivity(CreateRoomActivity.class,
                new Intent().putExtra("homeId", homeId)).setup().get();
        AppRun.idleUntil(() -> ((RecyclerView) create.findViewById(R.id.creat_room_rv)).getAdapter() != null);

        create.findViewById(R.id.query_add_room).performClick();
        // The type is checked before the name.
        assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());
        row(create.findViewById(R.id.creat_room_rv), 0).performClick();
        create.findViewById(R.id.query_add_room).performClick();
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        // Neither failed submit created a room on the server.
        assertEquals(0, user.list("homes").get(0).getAsJsonArray("room").size());
    }

    /** The screen `from` starts (after its request answers), left for AppRun.next. */
    private static Intent started(android.app.Activity from) throws InterruptedException {
        // Some screens start the next one only after a request answers, so this waits for the
        // intent and peeks it, leaving it for AppRun.next.
        AppRun.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Picks category `child` of group `group` on the category screen's page shown. */
    private static void pickCategory(FacilityTypeActivity type, int group, int child) throws InterruptedException {
        // The right pane is a list of groups, each holding a nested list of categories; both are
        // laid out by row so the child can be clicked.
        AppRun.idleUntil(() -> type.findViewById(R.id.facility_right_rv) != null);
        View groupRow = row(type.findViewById(R.id.facility_right_rv), group);
        row(groupRow.findViewById(R.id.faclity_right_rv), child).performClick();
    }

    private static void search(android.app.Activity activity, String words) {
        EditText field = activity.findViewById(R.id.facility_ss_et);
        field.setText(words);
        // Simulates the keyboard's search key, which the screen treats as submitting the search
        // text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void addDeviceToAHomeByCategoryAndRoom() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000071");
        String homeId = home(user, "望京的家");
        String kitchen = room(user, homeId, 3, "厨房");
        HomeDetailsActivity details = homeDetails(myHomeTab(), "望京的家");

        details.findViewById(R.id.home_details_add_device).performClick();
        Intent toType = shadowOf(details).peekNextStartedActivity();
        FacilityTypeActivity type = AppRun.next(details, FacilityTypeActivity.class);
        // Group 0, child 0 is the category sent as cateId "11", as
        // deviceCategoriesSurviveBeingRecreated checks.
        pickCategory(type, 0, 0);
        Intent toList = shadowOf(type).peekNextStartedActivity();
        FacilityListActivity list = AppRun.next(type, FacilityListActivity.class);
        RecyclerView skus = list.findViewById(R.id.facility_list_rv);
        AppRun.idleUntil(() -> skus.getAdapter().getItemCount() > 0);
        // The chosen category lists two SKUs.
        assertEquals(2, skus.getAdapter().getItemCount());
        // AppRun.texts separates a row's texts with " | "; removing that leaves the row's texts
        // run together for one comparison.
        assertEquals("侧吸油烟机 CXW-260", AppRun.texts(row(skus, 1)).replace(" | ", ""));

        row(skus, 1).performClick();
        // From home details the SKU click opens a room picker, titled "选择房间", after a request,
        // hence started().
        Intent toRooms = started(list);
        RoomManagerActivity rooms = AppRun.next(list, RoomManagerActivity.class);
        assertEquals("选择房间", text(rooms, R.id.tv_title));
        RecyclerView roomList = rooms.findViewById(R.id.room_list_rv);
        AppRun.idleUntil(() -> roomList.getAdapter() != null);
        row(roomList, 0).performClick();
        // Picking a room adds the device and closes the picker.
        AppRun.idleUntil(rooms::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Results are handed back from the innermost screen outwards: rooms to list, list to
        // category screen, category screen to details; each receiver finishes on the result, which
        // the next hand-back relies on.
        shadowOf(list).receiveResult(toRooms, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(type).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(type.isFinishing());
        shadowOf(details).receiveResult(toType, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        RecyclerView devices = details.findViewById(R.id.home_details_device_rv);
        AppRun.idleUntil(() -> devices.isShown() && devices.getAdapter() != null);
        assertTrue(AppRun.texts(row(devices, 0)), AppRun.texts(row(devices, 0)).contains("侧吸油烟机 CXW-260"));
        JsonObject device = user.list("homes").get(0).getAsJsonArray("device").get(0).getAsJsonObject();
        // The device saved is SKU 5002 in the kitchen picked as row 0, the only room.
        assertEquals("5002", device.get("device_sku_id").getAsString());
        assertEquals(kitchen, device.get("room_id").getAsString());
    }

    @Test
    public void addDeviceToARoomBySearch() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800001071");
        String homeId = home(user, "望京的家");
        String hall = room(user, homeId, 1, "客厅");
        // The room id goes in as an int parsed from the string id, while the home id stays a
        // string.
        MyRoomDetailsActivity room = Robolectric.buildActivity(MyRoomDetailsActivity.class, new Intent()
                .putExtra("roomId", Integer.parseInt(hall)).putExtra("homeId", homeId).putExtra("title", "客厅")).setup().get();
        AppRun.idleUntil(() -> room.findViewById(R.id.add_device_layout).isShown());

        room.findViewById(R.id.add_device_tv).performClick();
        Intent toType = shadowOf(room).peekNextStartedActivity();
        FacilityTypeActivity type = AppRun.next(room, FacilityTypeActivity.class);
        // The tab layout's first child holds the tabs; the test waits until both tabs exist, then
        // clicks the second before searching.
        AppRun.idleUntil(() -> ((ViewGroup) ((ViewGroup) type.findViewById(R.id.facility_tab_layout)).getChildAt(0)).getChildCount() == 2);
        ((ViewGroup) ((ViewGroup) type.findViewById(R.id.facility_tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        search(type, "门锁");
        Intent toList = shadowOf(type).peekNextStartedActivity();
        FacilityListActivity list = AppRun.next(type, FacilityListActivity.class);
        RecyclerView skus = list.findViewById(R.id.facility_list_rv);
        AppRun.idleUntil(() -> skus.getAdapter().getItemCount() > 0);
        assertEquals(1, skus.getAdapter().getItemCount());
        row(skus, 0).performClick();
        // Opened from a room, the SKU click adds the device straight away and closes the list,
        // with no room picker.
        AppRun.idleUntil(list::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        shadowOf(type).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(room).receiveResult(toType, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        RecyclerView devices = room.findViewById(R.id.my_home_device_rv);
        AppRun.idleUntil(() -> devices.isShown() && devices.getAdapter() != null);
        assertTrue(AppRun.texts(row(devices, 0)), AppRun.texts(row(devices, 0)).contains("智能指纹门锁 S1"));
        // The device was saved in the room the screen was opened from.
        assertEquals(hall, user.list("homes").get(0).getAsJsonArray("device").get(0).getAsJsonObject().get("room_id").getAsString());
    }

    @Test
    public void addDeviceToAHomeWithoutRoomsCreatesTheRoom() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002071");
        String homeId = home(user, "望京的家");
        // Built directly for a home that has no rooms, with category "13" named 空调.
        FacilityListActivity list = Robolectric.buildActivity(FacilityListActivity.class, new Intent()
                .putExtra("homeId", homeId).putExtra("cateId", "13").putExtra("name", "空调")).setup().get();
        RecyclerView skus = list.findViewById(R.id.facility_list_rv);
        AppRun.idleUntil(() -> skus.getAdapter().getItemCount() > 0);

        // An empty search only raises a toast; the list stays as it was.
        search(list, "");
        assertEquals("请输入你要搜索的内容", ShadowToast.getTextOfLatestToast());
        row(skus, 0).performClick();
        // With no rooms to choose from, the SKU click opens the add-room form instead of the room
        // picker.
        Intent toCreate = started(list);
        CreateRoomActivity create = AppRun.next(list, CreateRoomActivity.class);
        AppRun.idleUntil(() -> ((RecyclerView) create.findViewById(R.id.creat_room_rv)).getAdapter() != null);
        row(create.findViewById(R.id.creat_room_rv), 1).performClick();
        ((EditText) create.findViewById(R.id.create_room_name_et)).setText("主卧");
        create.findViewById(R.id.query_add_room).performClick();
        // Saving the room also adds the device, which is on the server before the result reaches
        // the list.
        AppRun.idleUntil(create::isFinishing);
        assertEquals(1, user.list("homes").get(0).getAsJsonArray("device").size());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The form ends with result code 22, which the list answers by finishing.
        assertEquals(22, shadowOf(create).getResultCode());
        shadowOf(list).receiveResult(toCreate, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertTrue(list.isFinishing());

        JsonObject home = user.list("homes").get(0);
        JsonObject device = home.getAsJsonArray("device").get(0).getAsJsonObject();
        assertEquals("5004", device.get("device_sku_id").getAsString());
        // The device is tied to the room just created, the home's only room.
        assertEquals(home.getAsJsonArray("room").get(0).getAsJsonObject().get("room_id").getAsString(), device.get("room_id").getAsString());
    }

    @Test
    public void deviceListDeletesDevicesInOneBatch() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000072");
        String homeId = home(user, "望京的家");
        String kitchen = room(user, homeId, 3, "厨房");
        device(user, homeId, kitchen, "5001");
        device(user, homeId, kitchen, "5003");
        // Three devices in creation order; the last, kept, is the one left after the batch delete.
        String kept = device(user, homeId, kitchen, "5004");
        HomeDetailsActivity details = homeDetails(myHomeTab(), "望京的家");

        details.findViewById(R.id.to_device_list_layout).performClick();
        DeviceManagerActivity list = AppRun.next(details, DeviceManagerActivity.class);
        RecyclerView devices = list.findViewById(R.id.device_list_rv);
        AppRun.idleUntil(() -> devices.getAdapter() != null);
        assertEquals("3个设备", text(list, R.id.device_num_tv));
        // Row 2 is the third device created; clicking it opens AddDeviceActivity with that
        // device's id and room id.
        row(devices, 2).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals(kept, toEdit.getStringExtra("deviceId"));
        assertEquals(kitchen, toEdit.getStringExtra("roomId"));

        list.findViewById(R.id.device_list_edit_img).performClick();
        // After the first delete the next device moves up to row 0, so clicking row 0 twice
        // removes the first two devices.
        row(devices, 0).findViewById(R.id.delete_device_img).performClick();
        row(devices, 0).findViewById(R.id.delete_device_img).performClick();
        assertEquals("1个设备", text(list, R.id.device_num_tv));
        // The done icon sends both deletions in one go; until then the server still has three
        // devices.
        list.findViewById(R.id.device_list_success_img).performClick();
        AppRun.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JsonArray left = user.list("homes").get(0).getAsJsonArray("device");
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).getAsJsonObject().get("device_id").getAsString());
    }

    /** Clicks the view of the dialog's content that shows this text. */
    private static boolean clickText(View v, String text) {
        // Depth-first: returns the result of performClick on the first TextView whose text equals
        // the given text, which is true when a click listener ran; a match without one returns
        // false and the search moves on to later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No view with that text took the click.
        return false;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that also tests the starting view itself; returns the first view of
        // that type, or null if there is none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /** A photo in the gallery, as the picker hands it back: its content URI. */
    private static Uri galleryPhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lock.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 64 × 48 JPEG into the app's files directory so the upload has a real image
            // to read.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppRun.Gallery.path = file.getPath();
        // Registers AppRun.Gallery as the MediaStore provider, given the file's path, so a media
        // content URI handed to the screen can be opened.
        Robolectric.setupContentProvider(AppRun.Gallery.class, MediaStore.AUTHORITY);
        return Uri.parse("content://media/external/images/media/7");
    }

    @Test
    public void deviceDetailsEditTheDevice() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000073");
        String homeId = home(user, "望京的家");
        // A living room holding one device of SKU 5005, shown below as "智能指纹门锁 S1".
        device(user, homeId, room(user, homeId, 1, "客厅"), "5005");
        HomeDetailsActivity home = homeDetails(myHomeTab(), "望京的家");
        RecyclerView devices = home.findViewById(R.id.home_details_device_rv);
        AppRun.idleUntil(() -> devices.isShown() && devices.getAdapter() != null);
        row(devices, 0).performClick();
        DeviceDetailsActivity details = AppRun.next(home, DeviceDetailsActivity.class);
        // The name comes from the screen's request, while mTxt_texture only exists once the info
        // page is built, so both are awaited.
        AppRun.idleUntil(() -> text(details, R.id.mTxt_name).length() > 0 && details.findViewById(R.id.mTxt_texture) != null);
        AppRun.idleUntil(() -> text(details, R.id.mTxt_texture).equals("智能门锁")); // the info tab's own request
        assertEquals("智能指纹门锁 S1", text(details, R.id.mTxt_name));
        assertEquals("智能门锁", text(details, R.id.mTxt_texture));
        assertEquals("S1", text(details, R.id.mTxt_long_date));
        assertEquals("365天", text(details, R.id.mTxt_quality_date));

        details.findViewById(R.id.update_device_info).performClick();
        Intent toEdit = shadowOf(details).peekNextStartedActivity();
        AddDeviceActivity edit = AppRun.next(details, AddDeviceActivity.class);
        // The brand field filled in marks the edit form's data as loaded.
        AppRun.idleUntil(() -> text(edit, R.id.product_brand_et).equals("安居"));
        assertEquals("智能指纹门锁 S1", text(edit, R.id.product_name_tv2));
        ((EditText) edit.findViewById(R.id.product_name_tv2)).setText("入户门锁");

        edit.findViewById(R.id.product_type_layout).performClick();
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The type picker is a dialog holding a ListView; the test finds it by walking the
        // dialog's view tree.
        ListView tree = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        shadowOf(tree).performItemClick(1);
        shadowOf(tree).performItemClick(0);
        // Clicks at positions 1, 0 and 1 move down the picker's levels; the leaf ends as "柜机" with
        // category_id 212 on the server.
        shadowOf(tree).performItemClick(1);
        assertEquals("柜机", text(edit, R.id.product_type_tv));

        edit.findViewById(R.id.install_time_layout).performClick();
        View datePicker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months start at 0, so month 4 is May and the form shows "-05-".
        find(datePicker, DatePicker.class).updateDate(2023, 4, 1);
        // The confirm button is found by its text and must handle the click.
        assertTrue(clickText(datePicker, "确定"));
        assertEquals("2023-05-01", text(edit, R.id.install_time_tv));

        edit.findViewById(R.id.add_faclity_img).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相机选择"));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The option chosen starts an ACTION_PICK intent, answered below with the photo's URI.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        AppRun.idleUntil(() -> edit.findViewById(R.id.delete_image_view).isShown());
        // Returning a photo makes the form upload it at once, before the form is submitted.
        assertTrue(server.requests().contains("POST file/upload"));

        edit.findViewById(R.id.bt_query_add).performClick();
        AppRun.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edit form's result intent is not needed here, so null is handed back; the details
        // screen reloads anyway.
        shadowOf(details).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        AppRun.idleUntil(() -> text(details, R.id.mTxt_date).equals("安装时间：2023-05-01"));
        assertEquals("安装时间：2023-05-01", text(details, R.id.mTxt_date));
        JsonObject info = user.list("homes").get(0).getAsJsonArray("device").get(0).getAsJsonObject().getAsJsonObject("info");
        assertEquals("入户门锁", info.get("alias_device_name").getAsString());
        assertEquals(212, info.get("category_id").getAsInt());
        assertEquals("柜机", info.get("cates_name").getAsString());
        // The stored image is the upload's address, which contains "/files/".
        assertTrue(info.get("device_image").getAsString(), info.get("device_image").getAsString().contains("/files/"));
    }

    @Test
    public void deviceDetailsSurviveBeingRecreated() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800002073");
        String homeId = home(user, "望京的家");
        String hall = room(user, homeId, 1, "客厅");
        String lock = device(user, homeId, hall, "5005");
        // A service done on the lock, for the service record page (the booking jobs cover how one is made).
        String address = server.call(user, "POST", "user/fuwu/addressadd", "{\"bizParam\":{\"name\":\"王先生\","
                + "\"mobile\":\"13800002073\",\"areaId\":\"110105\",\"address\":\"望京1号\"}}").getAsJsonObject().get("data").getAsString();
        // A service order for the lock, moved on the server to status 100, so the service record
        // page has an entry.
        server.orderStatus(server.call(user, "POST", "order/app/createOrder", "{\"addressId\":\"" + address
                + "\",\"items\":[{\"id\":\"1071\",\"nums\":1,\"homeDeviceId\":\"" + lock + "\"}]}").getAsJsonObject().get("data").getAsString(), 100);
        ActivityController<DeviceDetailsActivity> details = Robolectric.buildActivity(DeviceDetailsActivity.class, new Intent()
                .putExtra("homeId", homeId).putExtra("roomId", hall).putExtra("deviceId", lock)).setup();
        AppRun.idleUntil(() -> details.get().findViewById(R.id.service_rv) != null); // both pages are in
        // As after a rotation, or the system restoring the screen: its pages are rebuilt from saved state.
        details.recreate();
        // recreate() replaces the activity, so details.get() now returns the new instance, whose
        // pages must load again.
        AppRun.idleUntil(() -> text(details.get(), R.id.mTxt_name).length() > 0);
        assertEquals("智能指纹门锁 S1", text(details.get(), R.id.mTxt_name));
        AppRun.idleUntil(() -> text(details.get(), R.id.mTxt_texture).length() > 0); // the service page's own request
        assertEquals("智能门锁", text(details.get(), R.id.mTxt_texture));
        // The service record lists the item ordered above.
        assertTrue(AppRun.texts(details.get().findViewById(R.id.service_rv)).contains("油烟机清洁剂套装"));
    }

    @Test
    public void deviceCategoriesSurviveBeingRecreated() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800003073");
        String homeId = home(user, "望京的家");
        ActivityController<FacilityTypeActivity> type = Robolectric.buildActivity(FacilityTypeActivity.class, new Intent()
                .putExtra("homeId", homeId)).setup();
        AppRun.idleUntil(() -> type.get().findViewById(R.id.facility_right_rv) != null);
        type.recreate(); // its category pages are rebuilt from saved state
        AppRun.idleUntil(() -> type.get().findViewById(R.id.facility_right_rv) != null
                && AppRun.texts(type.get().findViewById(R.id.facility_right_rv)).contains("油烟机"));
        assertTrue(AppRun.texts(type.get().findViewById(R.id.facility_right_rv)).contains("厨房电器"));
        pickCategory(type.get(), 0, 0);
        // The first category of the first group still starts the list with cateId "11" after the
        // rebuild.
        assertEquals("11", shadowOf(type.get()).getNextStartedActivity().getStringExtra("cateId"));
    }

    @Test
    public void deviceEditFormRejectsSymbolsFieldByField() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800001073");
        String homeId = home(user, "望京的家");
        String hall = room(user, homeId, 1, "客厅");
        String lock = device(user, homeId, hall, "5005");
        // Built directly with home, room and device ids, so the form loads the lock for editing.
        AddDeviceActivity edit = Robolectric.buildActivity(AddDeviceActivity.class, new Intent()
                .putExtra("homeId", homeId).putExtra("roomId", hall).putExtra("deviceId", lock)).setup().get();
        AppRun.idleUntil(() -> text(edit, R.id.product_brand_et).equals("安居"));
        View submit = edit.findViewById(R.id.bt_query_add);

        // The loaded nickname fails the character rule first; each field is only checked once
        // those before it pass, in the order nickname, brand, model, material.
        submit.performClick();
        assertEquals("设备昵称仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.product_name_tv2)).setText("门锁");
        ((EditText) edit.findViewById(R.id.product_brand_et)).setText("安居#");
        // The "#" in the brand fails.
        submit.performClick();
        assertEquals("设备品牌仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.product_brand_et)).setText("安居");
        ((EditText) edit.findViewById(R.id.product_model_et)).setText("S-1");
        // The "-" in the model fails.
        submit.performClick();
        assertEquals("设备型号仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.product_model_et)).setText("S1");
        ((EditText) edit.findViewById(R.id.product_quality_et)).setText("锌合金!");
        // The "!" in the material fails.
        submit.performClick();
        assertEquals("设备材质仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符", ShadowToast.getTextOfLatestToast());
        // Gives 200 ms for any request a submit might send before checking that none was sent.
        AppRun.idleFor(200);
        assertFalse(edit.isFinishing());
        // No failed submit sent the device info update.
        assertFalse(server.requests().contains("POST papi/app/home/" + homeId + "/device/" + lock + "/info"));
    }
}
