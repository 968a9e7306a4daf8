/*
 * Robolectric tests for the app's catalog screens: the category tab on the main screen, the
 * service and goods lists, and the space, scene, system, platform and brand pages. A BackendServer
 * is started before each test and shut down after it, so every activity loads its data from that
 * server. Tests build activities from explicit intents and pass conditions on their views to
 * AppRun.idleUntil until loaded text appears. They then click rows by their text and check the
 * extras of the intent that was started. One test stops the server partway through to make a
 * request fail, and the last one binds an adapter directly with no activity at all.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.home.brand.BrandListActivity;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.product.ProductActivity;
import steward.jvran.com.juranguanjia.ui.home.scene.SceneListActivity;
import steward.jvran.com.juranguanjia.ui.home.scene.adapter.PlatformListRVAdapter;
import steward.jvran.com.juranguanjia.ui.home.space.SpaceListActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopListActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectListActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;
import steward.jvran.com.juranguanjia.ui.type.TypeFragment;

/** Jobs 19 to 22: the category tab, the service and goods lists, the aggregate pages. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Kept so tests can sign in and read the server's recorded requests; it is reassigned when a
     * test restarts the server.
     */
    private BackendServer server;

    /**
     * Runs before each test, so the server is already up when an activity's setup sends its first
     * request.
     */
    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    /**
     * Opens the main screen signed into a city (openStatus 1, city 北京市, cityId 110100). It waits
     * until the home nav list shows 家居品牌, which tells callers the nav tiles have loaded and can be
     * clicked.
     */
    private static MainActivity openMain() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> AppRun.texts(main.findViewById(R.id.home_navs_rv)).contains("家居品牌"));
        return main;
    }

    /**
     * Copies the given extras onto an explicit intent for the class. setup() then takes the
     * activity through create, start and resume, so its first requests are already sent when it
     * returns.
     */
    private static <T extends Activity> T start(Class<T> type, Intent extras) throws InterruptedException {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }




    /** The view of a ViewPager page that a FragmentPagerAdapter added to this manager. */
    private static View page(FragmentManager fm, int pagerId, int position) throws InterruptedException {
        // A one-element array because the lambda below may only capture effectively final locals,
        // yet it must hand the found fragment back.
        Fragment[] f = new Fragment[1];
        // FragmentPagerAdapter tags each page "android:switcher:<pagerId>:<position>", so position
        // 1 of type_tab_vp is the second tab's page. The check also waits for getView(), since a
        // fragment can be added before its view exists.
        AppRun.idleUntil(() -> (f[0] = fm.findFragmentByTag("android:switcher:" + pagerId + ":" + position)) != null
                && f[0].getView() != null);
        return f[0].getView();
    }

    private static String text(View v) {
        return AppRun.texts(v);
    }

    @Test
    public void categoryTabHotPageSurvivesBeingRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100);
        // The controller is kept, not just the activity, because recreate() is called on it below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main.get().findViewById(R.id.rb_tab_type).performClick();
        // The layout is checked for null first, because the category fragment's views only exist
        // once the tab click has been handled.
        AppRun.idleUntil(() -> main.get().findViewById(R.id.type_tab_layout) != null
                && text(main.get().findViewById(R.id.type_tab_layout)).contains("免费设计"));
        main.recreate(); // its pages are rebuilt from saved state, the hot page with its category id
        // After recreation the old TypeFragment instance is gone, so the new one is looked up
        // again; if there are several, the last one found wins.
        TypeFragment[] type = new TypeFragment[1];
        AppRun.idleUntil(() -> {
            for (Fragment f : main.get().getSupportFragmentManager().getFragments())
                if (f instanceof TypeFragment) type[0] = (TypeFragment) f;
            return type[0] != null;
        });
        // The hot page must still show its two tiles after being rebuilt from saved state, the
        // same count a fresh start gives in the next test.
        RecyclerView hot = page(type[0].getChildFragmentManager(), R.id.type_tab_vp, 0).findViewById(R.id.type_right_rv);
        AppRun.idleUntil(() -> hot.getChildCount() == 2);
        assertEquals(2, hot.getChildCount());
    }

    @Test
    public void categoryTabShowsEachKindAndItsTilesOpenTheirLists() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.rb_tab_type).performClick();
        AppRun.idleUntil(() -> main.findViewById(R.id.type_tab_layout) != null);
        View tabs = main.findViewById(R.id.type_tab_layout);
        AppRun.idleUntil(() -> text(tabs).contains("免费设计"));
        // The six kinds must appear in exactly this order; the page indices 0 to 5 used below rely
        // on it.
        assertEquals("热门推荐 | 到家服务 | 智能方案 | 智能家居 | 生活电器 | 免费设计 | ", text(tabs));
        // If no TypeFragment is attached, type stays null and getChildFragmentManager below
        // throws.
        TypeFragment type = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TypeFragment) {
                type = (TypeFragment) f;
            }
        }
        FragmentManager pages = type.getChildFragmentManager();

        // 热门推荐: picture tiles of services.
        RecyclerView hot = page(pages, R.id.type_tab_vp, 0).findViewById(R.id.type_right_rv);
        AppRun.idleUntil(() -> hot.getChildCount() == 2);
        // The first hot tile is a service, so its detail page opens with the string id "101".
        hot.getChildAt(0).performClick();
        assertEquals("101", AppRun.opened(main, HomeServiceDetailsActivity.class).getStringExtra("id"));

        // 到家服务: a tab per second-level category, a tile per third-level one.
        AppRun.click(tabs, "到家服务");
        View home = page(pages, R.id.type_tab_vp, 1);
        assertEquals("家电清洗 | 维修安装 | 家居保洁 | ", text(home.findViewById(R.id.tab)));
        // The second-level tabs live in a pager nested inside page 1's fragment, so their pages
        // are found through that fragment's own child manager under type_vp_layout.
        Fragment service = pages.findFragmentByTag("android:switcher:" + R.id.type_tab_vp + ":1");
        View cleaning = page(service.getChildFragmentManager(), R.id.type_vp_layout, 0);
        AppRun.idleUntil(() -> text(cleaning).contains("油烟机清洗"));
        AppRun.idleFor(500); // the tiles ignore a second tap within half a second
        AppRun.click(cleaning, "油烟机清洗");
        Intent products = AppRun.opened(main, ProductActivity.class);
        // The tile passes its third-level category id as the string "22" together with its name.
        assertEquals("22", products.getStringExtra("cId"));
        assertEquals("油烟机清洗", products.getStringExtra("name"));

        // 智能方案: project categories open the project list.
        AppRun.click(tabs, "智能方案");
        AppRun.click(page(pages, R.id.type_tab_vp, 2).findViewById(R.id.rv1), "智能照明");
        assertEquals("11", AppRun.opened(main, ProjectListActivity.class).getStringExtra("cateId"));

        // A mall category: its leaves open the goods list.
        AppRun.click(tabs, "智能家居");
        View mall = page(pages, R.id.type_tab_vp, 3);
        // contains rather than equals, because only these two second-level tabs are checked.
        assertTrue(text(mall.findViewById(R.id.tab)).contains("智能安防 | 影音娱乐"));
        AppRun.click(mall.findViewById(R.id.rv1), "智能门锁");
        Intent goods = AppRun.opened(main, ShopListActivity.class);
        assertEquals("61", goods.getStringExtra("categoryId"));

        // 免费设计 hides the design banner and offers the design page itself.
        assertTrue(main.findViewById(R.id.project_img).isShown());
        AppRun.click(tabs, "免费设计");
        assertFalse(main.findViewById(R.id.project_img).isShown());
        // Page 5 is the last tab, 免费设计; its image opens the web view titled 方案设计.
        page(pages, R.id.type_tab_vp, 5).findViewById(R.id.img_project).performClick();
        assertEquals("方案设计", AppRun.opened(main, HtmlWebView.class).getStringExtra("title"));
    }

    @Test
    public void serviceProductListOpensEachKindOfItem() throws Exception {
        // Category 22 lists two rows, one service and one goods item, and each opens a different
        // detail screen.
        ProductActivity list = start(ProductActivity.class, new Intent().putExtra("cId", "22").putExtra("name", "油烟机清洗"));
        RecyclerView rows = list.findViewById(R.id.product_rv);
        AppRun.idleUntil(() -> rows.getChildCount() == 2);
        assertTrue(text(rows), text(rows).startsWith("油烟机清洗 | 整机拆洗，去除油垢 | ￥159.00"));
        assertTrue(text(rows), text(rows).contains("清洁剂套装"));

        AppRun.click(rows, "油烟机清洗");
        // A service row opens the service detail with a string id ("102").
        assertEquals("102", AppRun.opened(list, HomeServiceDetailsActivity.class).getStringExtra("id"));
        AppRun.click(rows, "清洁剂套装");
        // A goods row opens the shop detail with type "goods" and an int id (107), unlike the
        // string id of a service.
        Intent goods = AppRun.opened(list, HomeShopDetailsActivity.class);
        assertEquals("goods", goods.getStringExtra("type"));
        assertEquals(107, goods.getIntExtra("id", 0));

        // Category 42 holds a single package, which opens the same shop detail screen with type
        // "package".
        ProductActivity packages = start(ProductActivity.class, new Intent().putExtra("cId", "42").putExtra("name", "保洁套餐"));
        RecyclerView packageRows = packages.findViewById(R.id.product_rv);
        AppRun.idleUntil(() -> packageRows.getChildCount() == 1);
        AppRun.click(packageRows, "全年保洁套餐");
        assertEquals("package", AppRun.opened(packages, HomeShopDetailsActivity.class).getStringExtra("type"));
    }

    @Test
    public void serviceCategoryWithoutItemsShowsTheEmptyPage() throws Exception {
        // Category 43 has no items; the empty page searchLayout_no is shown and the results layout
        // searchLayout_yes is hidden.
        ProductActivity list = start(ProductActivity.class, new Intent().putExtra("cId", "43").putExtra("name", "家具保养"));
        AppRun.idleUntil(() -> list.findViewById(R.id.searchLayout_no).isShown());
        assertTrue(list.findViewById(R.id.searchLayout_no).isShown());
        assertFalse(list.findViewById(R.id.searchLayout_yes).isShown());
    }

    @Test
    public void goodsListFiltersByTagSortsAndOpensAGoods() throws Exception {
        // As an aggregate page's "more" opens it: every goods.
        ShopListActivity list = start(ShopListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.shop_rv);
        AppRun.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        TabLayout tags = list.findViewById(R.id.category_tab);
        assertEquals(3, tags.getTabCount());

        // By sales, then by price down and up; the first row shows.
        list.findViewById(R.id.sort_layout2).performClick();
        AppRun.idleUntil(() -> text(rows).startsWith("智能音箱 Mini"));
        assertTrue(text(rows), text(rows).startsWith("智能音箱 Mini"));
        // sort_layout3 is tapped twice: the first tap sorts by price descending (robot vacuum
        // first), the second ascending (speaker first).
        list.findViewById(R.id.sort_layout3).performClick();
        AppRun.idleUntil(() -> text(rows).startsWith("扫拖一体机器人"));
        assertTrue(text(rows), text(rows).startsWith("扫拖一体机器人"));
        list.findViewById(R.id.sort_layout3).performClick();
        AppRun.idleUntil(() -> text(rows).startsWith("智能音箱 Mini"));
        assertTrue(text(rows), text(rows).startsWith("智能音箱 Mini"));

        // Tag tab 1 narrows the four goods down to two, and the speaker among them opens shop 203.
        tags.getTabAt(1).select();
        AppRun.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        AppRun.click(rows, "智能音箱 Mini");
        Intent goods = AppRun.opened(list, ShopDetailsActivity.class);
        assertEquals("203", goods.getStringExtra("shopId"));
    }

    @Test
    public void goodsListLoadsAgainAfterARefreshFails() throws Exception {
        ShopListActivity list = start(ShopListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.shop_rv);
        AppRun.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        // Stopping the server here makes the refresh started by the next sort click fail, and the
        // failure shows the empty page.
        BackendServer.shutdown();
        list.findViewById(R.id.sort_layout2).performClick();
        AppRun.idleUntil(() -> list.findViewById(R.id.searchLayout_no).isShown());
        assertTrue(list.findViewById(R.id.searchLayout_no).isShown());

        // Restarted and reassigned so that later requests, and shutdown in @After, find a live
        // server.
        server = BackendServer.start();
        // Any sort tab starts a new load; after it succeeds the rows are shown again with all 4
        // goods.
        list.findViewById(R.id.sort_layout1).performClick();
        AppRun.idleUntil(() -> rows.isShown());
        assertTrue(rows.isShown());
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void goodsListWithNothingForTheTagShowsTheEmptyPage() throws Exception {
        // Company 1 with category 62 starts with one goods; its tag tab 1 has none, so both the
        // empty page and the hidden refresh layout are checked.
        ShopListActivity list = start(ShopListActivity.class, new Intent().putExtra("companyId", "1").putExtra("categoryId", "62"));
        RecyclerView rows = list.findViewById(R.id.shop_rv);
        AppRun.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        ((TabLayout) list.findViewById(R.id.category_tab)).getTabAt(1).select();
        AppRun.idleUntil(() -> list.findViewById(R.id.searchLayout_no).isShown());
        assertTrue(list.findViewById(R.id.searchLayout_no).isShown());
        assertFalse(list.findViewById(R.id.shop_refresh).isShown());
    }

    @Test
    public void spacesOpenTheirPageWithItsStoresAndGoods() throws Exception {
        MainActivity main = openMain();
        AppRun.click(main.findViewById(R.id.home_navs_rv), "空间");
        // AppRun.next returns the started activity itself, whereas AppRun.opened returns only its
        // intent.
        SpaceListActivity spaces = AppRun.next(main, SpaceListActivity.class);
        RecyclerView more = spaces.findViewById(R.id.space_room_rv);
        AppRun.idleUntil(() -> text(more).length() > 0);
        // Only one extra room, 衣帽间, is listed below the fixed space tiles.
        assertEquals("衣帽间 | ", text(more));

        spaces.findViewById(R.id.space_living_layout).performClick();
        SystemDetailsActivity room = AppRun.next(spaces, SystemDetailsActivity.class);
        // The goods, store name and title are separate parts of the page, so the wait covers all
        // three before any of them is asserted.
        AppRun.idleUntil(() -> text(room.findViewById(R.id.details_product_rv)).contains("智能音箱 Mini")
                && ((TextView) room.findViewById(R.id.store_name)).length() > 0 && ((TextView) room.findViewById(R.id.toolbar_title)).length() > 0);
        assertEquals("客厅", ((TextView) room.findViewById(R.id.toolbar_title)).getText().toString());
        // The room reports two stores, and the single store tile opens store 401.
        assertEquals("2", ((TextView) room.findViewById(R.id.store_num_tv)).getText().toString());
        assertEquals("朝阳智能家居体验中心", ((TextView) room.findViewById(R.id.store_name)).getText().toString());
        room.findViewById(R.id.item_store_layout).performClick();
        assertEquals("401", AppRun.opened(room, StoreDetailsActivity.class).getStringExtra("storeId"));
        room.findViewById(R.id.shop_more_tv).performClick();
        // The goods "more" link must open the goods list; its extras are not checked.
        AppRun.opened(room, ShopListActivity.class);

        AppRun.click(more, "衣帽间");
        Intent wardrobe = AppRun.opened(spaces, SystemDetailsActivity.class);
        // An extra room opens the same detail screen as the fixed tiles, with type "room" and id
        // "7".
        assertEquals("room", wardrobe.getStringExtra("type"));
        assertEquals("7", wardrobe.getStringExtra("id"));
    }

    @Test
    public void scenesSystemsPlatformsAndBrandsListAndOpenTheirPages() throws Exception {
        // The type extra picks the list: scene, system or platform, each with its own title.
        SceneListActivity scenes = start(SceneListActivity.class, new Intent().putExtra("type", "scene"));
        RecyclerView sceneRows = scenes.findViewById(R.id.scene_list_rv);
        AppRun.idleUntil(() -> text(sceneRows).contains("观影"));
        AppRun.click(sceneRows, "观影");
        SystemDetailsActivity scene = AppRun.next(scenes, SystemDetailsActivity.class);
        AppRun.idleUntil(() -> text(scene.findViewById(R.id.details_project_rv)).length() > 0
                && ((TextView) scene.findViewById(R.id.toolbar_title)).length() > 0);
        assertEquals("观影", ((TextView) scene.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(text(scene.findViewById(R.id.details_project_rv)).contains("客厅影音方案"));

        SceneListActivity systems = start(SceneListActivity.class, new Intent().putExtra("type", "system"));
        // Asserted without waiting, so the title is set from the extra during setup, not from a
        // response.
        assertEquals("系统列表", ((TextView) systems.findViewById(R.id.scene_title)).getText().toString());
        AppRun.idleUntil(() -> text(systems.findViewById(R.id.scene_list_rv)).contains("安防系统"));

        SceneListActivity platforms = start(SceneListActivity.class, new Intent().putExtra("type", "platform"));
        assertEquals("生态列表", ((TextView) platforms.findViewById(R.id.scene_title)).getText().toString());
        RecyclerView platformRows = platforms.findViewById(R.id.scene_list_rv);
        AppRun.idleUntil(() -> text(platformRows).contains("智能指纹门锁 S1"));
        AppRun.click(platformRows, "智能指纹门锁 S1");
        // A platform's item opens the shop detail, here for shop 201.
        assertEquals("201", AppRun.opened(platforms, ShopDetailsActivity.class).getStringExtra("shopId"));

        MainActivity main = openMain();
        AppRun.click(main.findViewById(R.id.home_navs_rv), "家居品牌");
        BrandListActivity brands = AppRun.next(main, BrandListActivity.class);
        RecyclerView brandRows = brands.findViewById(R.id.brand_rv_list);
        AppRun.idleUntil(() -> brandRows.getChildCount() == 3);
        // The second of three brand rows opens the detail screen with type "brand" and id "502".
        brandRows.getChildAt(1).performClick();
        Intent brand = AppRun.opened(brands, SystemDetailsActivity.class);
        assertEquals("brand", brand.getStringExtra("type"));
        assertEquals("502", brand.getStringExtra("id"));
        // The captured intent is started by hand to check that the brand page loads its name 声悦 as
        // the title.
        SystemDetailsActivity details = Robolectric.buildActivity(SystemDetailsActivity.class, brand).setup().get();
        AppRun.idleUntil(() -> "声悦".equals(((TextView) details.findViewById(R.id.toolbar_title)).getText().toString()));
        assertEquals("声悦", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void shareOnAPageWithoutDetailsDoesNothing() throws Exception {
        // Signs in with this phone number before the page opens.
        AppRun.signIn(server, "13800000009");
        // Id 999 is a room the server does not know, so the details never arrive.
        SystemDetailsActivity room = start(SystemDetailsActivity.class, new Intent().putExtra("type", "room").putExtra("id", "999"));
        room.findViewById(R.id.share_img).performClick(); // while the details load
        // This waits until the details request has reached the server, so the second tap comes
        // after the request has been answered.
        AppRun.idleUntil(() -> server.requests().contains("POST papi/app/aggregate/info"));
        AppRun.idleFor(300); // the server does not know the room
        room.findViewById(R.id.share_img).performClick();
        // Neither tap may open a share popup or start another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void sceneSearchAsksForATermAndShowsTheEmptyPageWithoutHits() throws Exception {
        SceneListActivity scenes = start(SceneListActivity.class, new Intent().putExtra("type", "scene"));
        AppRun.idleUntil(() -> text(scenes.findViewById(R.id.scene_list_rv)).contains("观影")); // the whole list came
        EditText box = scenes.findViewById(R.id.scene_search_view);
        // Searching with an empty box sends no search and shows a toast asking for a keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索你想要的关键词", ShadowToast.getTextOfLatestToast());

        box.setText("离家");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends when the first list's 观影 is gone, meaning the 离家 results have replaced it.
        AppRun.idleUntil(() -> !text(scenes.findViewById(R.id.scene_list_rv)).contains("观影"));
        assertTrue(text(scenes.findViewById(R.id.scene_list_rv)).contains("一键关闭全屋电器"));

        box.setText("泳池");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term with no hits shows default_layout and hides the list.
        AppRun.idleUntil(() -> scenes.findViewById(R.id.default_layout).isShown());
        assertTrue(scenes.findViewById(R.id.default_layout).isShown());
        assertFalse(scenes.findViewById(R.id.scene_list_rv).isShown());
    }

    @Test
    public void aReusedPlatformRowShowsNoBrandsOfTheRowBefore() {
        Gson gson = new Gson();
        // Two platforms parsed from JSON: the first has one brand, the second has no brand_list
        // key at all.
        List<SpaceListBean.DataData> platforms = Arrays.asList(
                gson.fromJson("{\"name\":\"米家\",\"info\":\"全屋\",\"brand_list\":[{\"name\":\"小米\"}],\"item_list\":[]}", SpaceListBean.DataData.class),
                gson.fromJson("{\"name\":\"鸿蒙\",\"info\":\"全屋\",\"item_list\":[]}", SpaceListBean.DataData.class));
        PlatformListRVAdapter adapter = new PlatformListRVAdapter(R.layout.platform_list_item, platforms);
        // The FrameLayout is only a parent for inflating the row; view type 0 is used.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        ViewGroup brands = row.getView(R.id.platform_item_brand_tag);
        assertEquals(1, brands.getChildCount());
        // Binding the same holder to the second platform mimics RecyclerView reusing a row, so the
        // brand tags added for the first platform must be cleared, going from 1 child to 0.
        adapter.onBindViewHolder(row, 1);
        assertEquals(0, brands.getChildCount());
    }
}
