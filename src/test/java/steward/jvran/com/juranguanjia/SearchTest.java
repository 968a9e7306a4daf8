/*
 * Drives SearchActivity under Robolectric against the in-process BackendServer, which each test
 * starts fresh and stops afterwards. search() types a term and fires the keyboard's search action.
 * page() finds a tab's ViewPager fragment by its FragmentPagerAdapter tag and waits until that
 * fragment shows some text. The tests check which tab a search lands on, which detail screen a hit
 * opens and with which id extra, how the hint and an empty box behave, and that a searched term
 * comes back as history on the next search screen.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.search.SearchActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopListActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;

/** Job 18: search, from the home box, a hot word or a list screen's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        // A finger on the screen: the search box gives its focus up once a search starts.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void stopBackend() {
        // Frees the port so the next test's start() can listen on it again.
        BackendServer.shutdown();
    }

    /**
     * Opens MainActivity with the Beijing defaults a failed fix gives (cityId 110100, openStatus
     * 1). It returns once the home search bar shows the hot word 空调清洗, which the hot-word test
     * clicks.
     */
    private static MainActivity openMain() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.idleUntil(() -> AppRun.texts(main.findViewById(R.id.search_view)).contains("空调清洗"));
        return main;
    }

    /** Types the term and presses the keyboard's search key. */
    private static void search(SearchActivity s, String term) {
        EditText box = s.findViewById(R.id.seach_searchview);
        box.requestFocus();
        box.setText(term);
        // Fires the editor action the activity listens for, as the search key does. With an empty
        // term the tests below show a fallback to the hot-word hint, or a toast when there is
        // none.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The result page of a tab (0 综合, 1 商品, 2 方案, 3 门店, 4 品牌, 5 资讯) once it has answered. */
    private static View page(SearchActivity s, int tab) throws InterruptedException {
        // A one-element holder, because the lambda passed to idleUntil cannot assign a local
        // variable.
        View[] view = new View[1];
        AppRun.idleUntil(() -> {
            // FragmentPagerAdapter names a page "android:switcher:" plus the pager id and the item
            // id, so tab must equal the item id. A page that is not yet created gives null and the
            // wait goes on.
            android.support.v4.app.Fragment f = s.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.search_vp + ":" + tab);
            view[0] = f == null ? null : f.getView();
            // A created page with no text yet counts as not answered, so the wait goes on until
            // the backend's reply shows.
            return view[0] != null && (AppRun.texts(view[0]).length() > 0);
        });
        return view[0];
    }




    @Test
    public void searchFromTheHomeBoxShowsResultsByKindAndKeepsTheTerm() throws Exception {
        MainActivity main = openMain();
        // The home bar opens SearchActivity without a keyword. Its hot tags load from the backend,
        // so one is waited for before typing.
        main.findViewById(R.id.search_layout).performClick();
        SearchActivity s = AppRun.next(main, SearchActivity.class);
        AppRun.idleUntil(() -> AppRun.texts(s.findViewById(R.id.search_hot_tag)).contains("全屋智能"));

        search(s, "智能");
        // Before a search the pager is hidden (see the empty-term test); a search shows it.
        assertTrue(s.findViewById(R.id.search_vp).isShown());
        String all = AppRun.texts(page(s, 0));
        // Each expected piece must appear in the page's joined text. A failing assertion names the
        // missing piece and the whole text.
        for (String hit : new String[]{" - 相关品牌", "安居   智能安防品牌", " - 相关商品", "智能指纹门锁 S1", "¥1699.00"}) {
            assertTrue(hit + " in " + all, all.contains(hit));
        }
        AppRun.click(page(s, 0), "智能音箱 Mini");
        // A goods hit opens ShopDetailsActivity with the goods id as the shopId string extra.
        assertEquals("203", AppRun.opened(s, ShopDetailsActivity.class).getStringExtra("shopId"));

        // "查看全部" of the goods opens the goods tab, paged on its own.
        View goodsHeader = AppRun.find(page(s, 0), " - 相关商品");
        ((ViewGroup) goodsHeader.getParent()).findViewById(R.id.textView24).performClick();
        // The link only changes the pager page and starts no screen, so the current item is read
        // straight after the click.
        assertEquals(1, ((ViewPager) s.findViewById(R.id.search_vp)).getCurrentItem());
        assertTrue(AppRun.texts(page(s, 1)).contains("智能音箱 Mini"));

        // The projects and stores tabs.
        ((ViewPager) s.findViewById(R.id.search_vp)).setCurrentItem(2);
        // page() waits for the newly selected page to be created and answered, so no wait is
        // needed after setCurrentItem.
        assertTrue(AppRun.texts(page(s, 2)).contains("全屋智能照明方案"));
        ((ViewPager) s.findViewById(R.id.search_vp)).setCurrentItem(3);
        AppRun.click(page(s, 3), "朝阳智能家居体验中心");
        // A store hit passes its id as the storeId extra.
        assertEquals("401", AppRun.opened(s, StoreDetailsActivity.class).getStringExtra("storeId"));

        // The term is kept: the next search screen lists it first, and a tap searches it again.
        SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The new screen is built without an intent, so its history can only come from the search
        // above.
        View history = next.findViewById(R.id.search_history_tag);
        assertTrue(history.isShown());
        // The term searched above must be the first history entry.
        assertTrue(AppRun.texts(history).startsWith("智能 | "));
        // Tapping a history tag searches it at once, so the 综合 page fills with the same hits.
        AppRun.click(history, "智能");
        assertTrue(AppRun.texts(page(next, 0)).contains("智能指纹门锁 S1"));
        // The delete icon clears the history, and the emptied history view is hidden.
        next.findViewById(R.id.seach_img_delete).performClick();
        assertFalse(history.isShown());
    }

    @Test
    public void hotWordAndListScreensOpenSearchWithTheirTermAndTab() throws Exception {
        MainActivity main = openMain();
        // Tapping a hot word on the home bar records a start of SearchActivity with the word as
        // the keyword extra.
        AppRun.click(main.findViewById(R.id.search_view), "空调清洗");
        Intent hot = AppRun.opened(main, SearchActivity.class);
        assertEquals("空调清洗", hot.getStringExtra("keyword"));
        // Robolectric only records startActivity calls, so the recorded intent is replayed into a
        // new SearchActivity.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, hot).setup().get();
        // The hot word is the hint; searching with the box empty searches it.
        search(s, "");
        String hits = AppRun.texts(page(s, 0));
        assertTrue(hits, hits.contains(" - 相关资讯") && hits.contains("空调多久清洗一次？"));

        // The goods list's search box opens the goods tab, the brand list's the brands tab.
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        // The goods list's search bar tags its intent with source "shop".
        list.findViewById(R.id.search_layout).performClick();
        Intent fromList = AppRun.opened(list, SearchActivity.class);
        assertEquals("shop", fromList.getStringExtra("source"));
        SearchActivity goods = Robolectric.buildActivity(SearchActivity.class, fromList).setup().get();
        search(goods, "音箱");
        // With source "shop" the search lands on the goods tab (1), not on 综合.
        assertEquals(1, ((ViewPager) goods.findViewById(R.id.search_vp)).getCurrentItem());
        AppRun.click(page(goods, 1), "智能音箱 Mini");
        assertEquals("203", AppRun.opened(goods, ShopDetailsActivity.class).getStringExtra("shopId"));

        // The brand list's intent is built by hand with source "brand", which makes the results
        // land on the brands tab (4).
        SearchActivity brands = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("source", "brand")).setup().get();
        search(brands, "声悦");
        assertEquals(4, ((ViewPager) brands.findViewById(R.id.search_vp)).getCurrentItem());
        AppRun.click(page(brands, 4), "声悦   智能影音品牌");
        // A brand hit opens SystemDetailsActivity with type "brand" and the brand id as the id
        // extra.
        Intent brand = AppRun.opened(brands, SystemDetailsActivity.class);
        assertEquals("brand", brand.getStringExtra("type"));
        assertEquals("502", brand.getStringExtra("id"));
    }

    @Test
    public void emptyTermAsksForOneAndNoHitsShowsTheEmptyPage() throws Exception {
        // Built with no keyword extra, so an empty box has no hint to fall back on.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(s, "");
        assertEquals("搜索你想要的关键词", ShadowToast.getTextOfLatestToast());
        // Only a toast follows, and the pager stays hidden.
        assertFalse(s.findViewById(R.id.search_vp).isShown());

        // A term nothing matches still creates the result pages, and each one shows its empty
        // layout.
        search(s, "不存在的东西");
        View all = page(s, 0), goods = page(s, 1);
        // page() can return as soon as a page shows any text, which may be before its empty layout
        // appears, so both empty layouts are waited for.
        AppRun.idleUntil(() -> all.findViewById(R.id.def_composite_layout).isShown() && goods.findViewById(R.id.def_composite_layout).isShown());
        assertTrue(all.findViewById(R.id.def_composite_layout).isShown());
        assertTrue(goods.findViewById(R.id.def_composite_layout).isShown());
    }
}
