/*
 * Runs the store screens against the BackendServer, started fresh for each test. StoreListActivity
 * gets a fixed "locate" fix. Its filters are popups whose tags are clicked by position and then
 * committed. A store row leads to StoreDetailsActivity and then to StoreSharePosterActivity, whose
 * save writes a JPEG through the content resolver. The tests also check that a store whose details
 * never load opens nothing from its links, and that a filter no store matches hides the list's
 * refresh layout.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreListActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreSharePosterActivity;

/** Job 23: the store list with its filters, a store's details and its poster. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /** What HomeFragment sends as "locate": the fix, "latitude,longitude" (here by the Workers' Stadium). */
    private static final String NEAR_CHAOYANG = "39.9300,116.4470";

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    private static StoreListActivity storeList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class).putExtra("locate", NEAR_CHAOYANG);
        // setup() starts the list screen, which then fetches its rows and the filter data on its
        // own.
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class, intent).setup().get();
        // The stores, and the types and brands the filters offer (the filter tabs do nothing before).
        AppRun.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.store_rv_list)).getAdapter().getItemCount() > 0
                && ReflectionHelpers.getField(list, "storeDictData") != null);
        return list;
    }

    /** The content of the popup shown last (type, brand and screen filters are popups). */
    private static View popup() {
        // Robolectric keeps only the popup window shown last, so this must run after the click
        // that opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void typeFilterNarrowsTheListAndTheStoreOpensWithItsPoster() throws Exception {
        StoreListActivity list = storeList();
        RecyclerView rows = list.findViewById(R.id.store_rv_list);
        // The two Beijing stores, the nearest first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(AppRun.texts(rows.getChildAt(0)).contains("朝阳智能家居体验中心"));

        // sort_layout2 opens the type filter, and its second tag (index 1) is the type of the
        // Haidian store.
        list.findViewById(R.id.sort_layout2).performClick();
        ViewGroup types = popup().findViewById(R.id.store_dict_tag);
        types.getChildAt(1).performClick();
        // Nothing applies until the commit, which reloads the list with the chosen type.
        popup().findViewById(R.id.store_type_commit).performClick();
        // The old rows stay until the reply comes, so the wait checks both the count and the name.
        AppRun.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && AppRun.texts(rows).contains("海淀影音旗舰店"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(AppRun.texts(rows).contains("海淀影音旗舰店"));

        rows.getChildAt(0).performClick();
        StoreDetailsActivity details = AppRun.next(list, StoreDetailsActivity.class);
        // Name, system, goods and project arrive with the details reply, so all four are waited
        // for.
        AppRun.idleUntil(() -> {
            String s = AppRun.texts(details.getWindow().getDecorView());
            return s.contains("海淀影音旗舰店") && s.contains("影音系统") && s.contains("智能音箱 Mini") && s.contains("客厅影音方案");
        });
        String shown = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("海淀影音旗舰店") && shown.contains("影音系统") && shown.contains("智能音箱 Mini")
                && shown.contains("客厅影音方案"));

        details.findViewById(R.id.store_share_layout).performClick();
        StoreSharePosterActivity poster = AppRun.next(details, StoreSharePosterActivity.class);
        AppRun.idleUntil(() -> AppRun.texts(poster.findViewById(R.id.store_share_scroll)).contains("海淀影音旗舰店为您提供如下体验："));
        assertTrue(AppRun.texts(poster.findViewById(R.id.store_share_scroll)).contains("海淀影音旗舰店为您提供如下体验："));
        poster.findViewById(R.id.select_blue).performClick();
        poster.findViewById(R.id.save_poster).performClick();
        // Saving shows a toast, inserts the image through the content resolver and finishes the
        // poster screen.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Robolectric's content resolver shadow records each insert; the first one is the poster,
        // as a JPEG.
        ContentValues saved = shadowOf(poster.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(poster.isFinishing());
    }

    @Test
    public void aStoreWhoseDetailsNeverCameOpensNothing() throws Exception {
        // A store id whose details never arrive.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("storeId", "999");
        StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class, intent).setup().get();
        // Map, more answers and ask links each need a loaded store; with none, a click must start
        // nothing.
        for (int id : new int[]{R.id.store_details_map, R.id.store_more_answer, R.id.store_go_answer_tv}) {
            details.findViewById(id).performClick();
        }
        // Null means none of the three clicks started an activity.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aFilterNoStoreMatchesHidesTheList() throws Exception {
        StoreListActivity list = storeList();
        // The refresh layout is visible while stores are listed.
        assertEquals(View.VISIBLE, list.findViewById(R.id.store_refresh).getVisibility());

        // The brand of the Shanghai store only.
        list.findViewById(R.id.sort_layout3).performClick();
        ((ViewGroup) popup().findViewById(R.id.store_dict_tag)).getChildAt(2).performClick();
        // No store near this fix has the Shanghai store's brand, so the list empties and its
        // refresh layout goes.
        popup().findViewById(R.id.store_type_commit).performClick();
        AppRun.idleUntil(() -> list.findViewById(R.id.store_refresh).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.findViewById(R.id.store_refresh).getVisibility());
    }
}
