/*
 * Checks start-up. LoadActivity receives a location fix directly through onLocationChanged, asks
 * the backend for the city, and starts MainActivity with city, cityId, areaId and openStatus
 * extras. It falls back to Beijing (cityId 110100) when the fix fails or the server does not know
 * the area. The other tests build MainActivity directly with those Beijing extras. They use
 * shown() to check which of its four tab fragments is visible after tab clicks, launch extras, a
 * recreate and the home page's more link.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.home.HomeFragment;
import steward.jvran.com.juranguanjia.ui.my.MyFragment;
import steward.jvran.com.juranguanjia.ui.myHome.MyUserHomeFragment;
import steward.jvran.com.juranguanjia.ui.type.TypeFragment;

/** The start: LoadActivity detects the city, then MainActivity shows its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        // The field is kept so the first test can read the request log.
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    /** What AMap hands the app after one location request. */
    private static AMapLocation fix(int errorCode, String adCode, String city) {
        // Every fix has the same coordinates, so tests differ only in error code, area code and
        // city.
        AMapLocation location = new AMapLocation("network");
        // In AMap an error code of 0 means success; any other code is a failed fix.
        location.setErrorCode(errorCode);
        location.setAdCode(adCode);
        location.setCity(city);
        location.setLatitude(23.1291);
        location.setLongitude(113.2644);
        return location;
    }

    private static MainActivity startWith(AMapLocation location) throws InterruptedException {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // The fix goes straight to the listener method LoadActivity implements, with no location
        // client involved.
        load.onLocationChanged(location);
        // LoadActivity is expected to start MainActivity once the city is settled; AppRun.next
        // gives that activity.
        return AppRun.next(load, MainActivity.class);
    }

    @Test
    public void locationFixOpensMainWithTheCityTheServerAnswers() throws Exception {
        // The server answers area 440106 with its city, and the intent carries that city's id,
        // 440100.
        MainActivity main = startWith(fix(0, "440106", "广州市"));

        Intent intent = main.getIntent();
        assertEquals("广州市", intent.getStringExtra("city"));
        assertEquals(440100, intent.getIntExtra("cityId", 0));
        // areaId is the fix's own adCode, passed on unchanged.
        assertEquals("440106", intent.getStringExtra("areaId"));
        assertEquals(0, intent.getIntExtra("openStatus", -1));
        // Gives the home fragment time to put the city into its location label.
        AppRun.idleFor(500);
        assertEquals("广州市", ((TextView) main.findViewById(R.id.tv_my_location)).getText().toString());
        // The log holds each request as "METHOD path", with leading slashes stripped and the path
        // URL-decoded, so the match needs no host or slash.
        assertTrue(server.requests().contains("GET web/area/app/findcitybyareaId"));
    }

    @Test
    public void failedFixQueriesBeijingAndOpensWithItsDefaults() throws Exception {
        MainActivity main = startWith(fix(12, "", null));

        // The failure is shown to the user before MainActivity opens with the Beijing defaults.
        assertEquals("请打开定位", ShadowToast.getTextOfLatestToast());
        Intent intent = main.getIntent();
        assertEquals("北京市", intent.getStringExtra("city"));
        assertEquals(110100, intent.getIntExtra("cityId", 0));
        // The fallback start carries openStatus 1, where the successful fix above carries 0.
        assertEquals(1, intent.getIntExtra("openStatus", 0));
    }

    @Test
    public void cityTheServerDoesNotKnowFallsBackToBeijing() throws Exception {
        MainActivity main = startWith(fix(0, "999999", "某市"));

        Intent intent = main.getIntent();
        assertEquals("北京市", intent.getStringExtra("city"));
        assertEquals(110100, intent.getIntExtra("cityId", 0));
        // An area the server does not know is not passed on, unlike in the successful case.
        assertFalse(intent.hasExtra("areaId"));
    }

    /**
     * Gives the first visible fragment in the manager's list, or null. This relies on only one tab
     * being visible at a time, which recreatedMainShowsOneTab checks.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void eachTabButtonShowsItsFragmentWithWhatItLoads() throws Exception {
        MainActivity main = startWith(fix(0, "110105", "北京市"));
        // The home tab comes first, and its 精选服务 section loads from the backend, so it is waited
        // for.
        AppRun.idleUntil(() -> shown(main) instanceof HomeFragment && AppRun.texts(shown(main).getView()).contains("精选服务"));
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(AppRun.texts(shown(main).getView()).contains("精选服务"));

        main.findViewById(R.id.rb_tab_type).performClick();
        // The category names load from the backend, so 免费设计 is waited for before all three are
        // checked.
        AppRun.idleUntil(() -> shown(main) instanceof TypeFragment && AppRun.texts(shown(main).getView()).contains("免费设计"));
        assertTrue(shown(main) instanceof TypeFragment);
        String type = AppRun.texts(shown(main).getView());
        assertTrue(type, type.contains("到家服务") && type.contains("智能方案") && type.contains("免费设计"));

        main.findViewById(R.id.rb_tab_my_home).performClick();
        AppRun.idleFor(200);
        // No one signs in during this test, and the my-home tab shows its no-service layout.
        assertTrue(shown(main) instanceof MyUserHomeFragment);
        assertTrue(shown(main).getView().findViewById(R.id.no_service_home).isShown());

        main.findViewById(R.id.rb_tab_my).performClick();
        AppRun.idleFor(200);
        assertTrue(shown(main) instanceof MyFragment);
        // The my tab likewise offers login or register.
        assertTrue(shown(main).getView().findViewById(R.id.bt_login_or_register).isShown());

        main.findViewById(R.id.rb_tab_home).performClick();
        AppRun.idleFor(100);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /**
     * putExtras runs last, so the given extras add to the Beijing defaults or override them.
     */
    private static MainActivity openMain(Intent extras) throws InterruptedException {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100)
                .putExtras(extras);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.idleFor(300);
        return main;
    }

    @Test
    public void openFlagAndTypePickTheTabShownOnArrival() throws Exception {
        // type "type" alone opens on the category tab. openFlag 2 with type "myHome" opens on my
        // home. openFlag 3 opens on my. No flag or type opens on home.
        assertTrue(shown(openMain(new Intent().putExtra("type", "type"))) instanceof TypeFragment);
        assertTrue(shown(openMain(new Intent().putExtra("openFlag", 2).putExtra("type", "myHome"))) instanceof MyUserHomeFragment);
        assertTrue(shown(openMain(new Intent().putExtra("openFlag", 3))) instanceof MyFragment);
        assertTrue(shown(openMain(new Intent())) instanceof HomeFragment);
    }

    @Test
    public void recreatedMainShowsOneTab() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppRun.idleFor(300);
        main.recreate(); // a rotation or a restart after the process died
        AppRun.idleFor(300);
        // Counts the visible fragments in main_container after the recreate. A fragment restored
        // from the saved state must not show beside a newly added one, so exactly one is allowed,
        // and it must be home.
        int shown = 0;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            shown += fragment.getId() == R.id.main_container && fragment.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertTrue(shown(main.get()) instanceof HomeFragment);
    }

    @Test
    public void homeMoreLinkShowsTheCategoryTab() throws Exception {
        MainActivity main = openMain(new Intent());
        // The link is in the home fragment's layout, which may not exist yet when openMain
        // returns, so it is waited for.
        AppRun.idleUntil(() -> main.findViewById(R.id.home_other_project_more_layout) != null);

        main.findViewById(R.id.home_other_project_more_layout).performClick();
        AppRun.idleFor(100);
        assertTrue(shown(main) instanceof TypeFragment);
        // The link switches tabs as a tab click would, so the category radio button is checked as
        // well.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_tab_type)).isChecked());
    }
}
