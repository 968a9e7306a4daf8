/*
 * Drives the designer, design-case and smart-solution screens and the free appointment booking
 * under Robolectric against a fresh BackendServer per test. Tests build the screen they start from
 * directly with the extras its callers would pass, then follow clicks into the next activities.
 * Text is checked by collecting it from the whole window or a list, after waiting for the
 * asynchronous loads. Bookings are made through the popup form and verified in the signed-in
 * user's stored projects and in the server's request log.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.ui.home.design.DesignDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.design.DesignListActivity;
import steward.jvran.com.juranguanjia.ui.home.design.ProjectCaseListActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectDetailActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectListActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;

/** Jobs 24 to 26: designers and their cases, smart solutions (projects), booking a free appointment. */
@RunWith(RobolectricTestRunner.class)
public class DesignProjectTest {
    /**
     * Started fresh for each test; some tests sign in, others stay signed out.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // Static shutdown pairs with the static start in startBackend.
        BackendServer.shutdown();
    }

    private static String texts(Activity activity) {
        // Collects text from the activity's whole window, so a check sees headers and lists alike.
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /**
     * Clicks a row by its child index, so it works only on rows already laid out on screen.
     */
    private static void clickRow(Activity activity, int listId, int row) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).performClick();
    }

    @Test
    public void designSearchOpensTheDesignerAndTheirCases() throws Exception {
        // HomeFragment's "/newFunction/design/list" link starts the list without extras.
        DesignListActivity list = Robolectric.buildActivity(DesignListActivity.class).setup().get();
        // Unfiltered, the backend's designer list holds two entries; the search below must narrow
        // it to one.
        AppRun.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.design_rv_list)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.design_rv_list)).getAdapter().getItemCount());

        EditText search = list.findViewById(R.id.seach_seachview);
        search.setText("刘");
        // The search runs on the keyboard's search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = list.findViewById(R.id.design_rv_list);
        AppRun.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && AppRun.texts(rows).contains("刘设计师"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(AppRun.texts(rows).contains("刘设计师"));

        clickRow(list, R.id.design_rv_list, 0);
        DesignDetailsActivity designer = AppRun.next(list, DesignDetailsActivity.class);
        AppRun.idleUntil(() -> texts(designer).contains("好声音，好生活") && texts(designer).contains("影音系统") && texts(designer).contains("客厅影音方案"));
        String shown = texts(designer);
        assertTrue(shown, shown.contains("好声音，好生活") && shown.contains("影音系统") && shown.contains("客厅影音方案"));

        // Opens the designer's full case list, whose first row opens the case by store code.
        designer.findViewById(R.id.design_details_more_project).performClick();
        ProjectCaseListActivity cases = AppRun.next(designer, ProjectCaseListActivity.class);
        AppRun.idleUntil(() -> AppRun.texts(cases.findViewById(R.id.project_rv)).contains("客厅影音方案"));
        assertTrue(AppRun.texts(cases.findViewById(R.id.project_rv)).contains("客厅影音方案"));

        clickRow(cases, R.id.project_rv, 0);
        ProjectShopDetailsActivity project = AppRun.next(cases, ProjectShopDetailsActivity.class);
        // The case is passed on by its store code, here P303.
        assertEquals("P303", project.getIntent().getStringExtra("storeCode"));
    }

    private static ProjectListActivity projectList(String cateId, String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
                .putExtra("cateId", cateId).putExtra("type", type);
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class, intent).setup().get();
        // Waits until at least one row is laid out, so callers can click row 0 straight away.
        AppRun.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.project_rv)).getChildCount() > 0);
        return list;
    }

    @Test
    public void projectListOpensEachProjectByItsType() throws Exception {
        // HomeFragment's "智能方案" link: cate_id from its path, type from its base.
        ProjectListActivity solutions = projectList("11", "2");
        RecyclerView rows = solutions.findViewById(R.id.project_rv);
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(solutions, R.id.project_rv, 0);
        ProjectDetailActivity solution = AppRun.next(solutions, ProjectDetailActivity.class);
        WebView statement = solution.findViewById(R.id.service_info);
        AppRun.idleUntil(() -> texts(solution).contains("方案简介：一键场景，灯光随心调") && texts(solution).contains("智能指纹门锁 S1")
                && texts(solution).contains("¥1699.0") && shadowOf(statement).getLastLoadDataWithBaseURL() != null);
        String shown = texts(solution);
        assertTrue(shown, shown.contains("方案简介：一键场景，灯光随心调") && shown.contains("智能指纹门锁 S1") && shown.contains("¥1699.0"));
        assertTrue(shadowOf(statement).getLastLoadDataWithBaseURL().data.contains("方案由认证设计师出具"));

        // TypeRightProjectFragment sends only the category.
        ProjectListActivity security = projectList("12", null);
        clickRow(security, R.id.project_rv, 0);
        ProjectShopDetailsActivity kit = AppRun.next(security, ProjectShopDetailsActivity.class);
        // The kit page's bottom section lists related products with prices and related cases.
        AppRun.idleUntil(() -> AppRun.texts(kit.findViewById(R.id.bottom_layout)).contains("家庭安防摄像头")
                && AppRun.texts(kit.findViewById(R.id.bottom_layout)).contains("¥ 299") && AppRun.texts(kit.findViewById(R.id.bottom_layout)).contains("客厅影音方案"));
        String related = AppRun.texts(kit.findViewById(R.id.bottom_layout));
        assertTrue(related, related.contains("家庭安防摄像头") && related.contains("¥ 299") && related.contains("客厅影音方案"));
    }

    private static ProjectShopDetailsActivity securityKit() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectShopDetailsActivity.class)
                .putExtra("storeCode", "P302").putExtra("title", "家庭安防套装");
        ProjectShopDetailsActivity kit = Robolectric.buildActivity(ProjectShopDetailsActivity.class, intent).setup().get();
        // The booking button does nothing until the project's details (its name) came.
        AppRun.idleUntil(() -> ((TextView) kit.findViewById(R.id.project_name)).length() > 0);
        return kit;
    }

    @Test
    public void questionAskedOnAProjectPageIsListedThere() throws Exception {
        // Posting a question is done as a signed-in user.
        AppRun.signIn(server, "13800000026");
        ProjectShopDetailsActivity kit = securityKit();
        kit.findViewById(R.id.project_go_answer_tv).performClick();
        QuestionActivity ask = AppRun.next(kit, QuestionActivity.class);
        ((TextView) ask.findViewById(R.id.et_question)).setText("支持几路摄像头？");
        ask.findViewById(R.id.publish_question).performClick();
        AppRun.idleUntil(ask::isFinishing);

        // A second page for the same kit reloads the answers list, where the posted question must
        // appear.
        RecyclerView answers = securityKit().findViewById(R.id.project_answer_rv);
        AppRun.idleUntil(() -> answers.isShown() && AppRun.texts(answers).contains("支持几路摄像头？"));
        assertTrue(AppRun.texts(answers).contains("支持几路摄像头？"));
    }

    /** Fills the appointment popup and submits it; answers the popup's view. */
    private static View book(String name, String mobile, String remark) throws InterruptedException {
        // Reads the form from the latest popup window, so the popup must already be open when this
        // is called.
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) form.findViewById(R.id.et_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_mobile)).setText(mobile);
        ((TextView) form.findViewById(R.id.et_remake)).setText(remark);
        form.findViewById(R.id.commit).performClick();
        return form;
    }

    @Test
    public void appointmentForAProjectIsBooked() throws Exception {
        // The returned user gives access to the projects the backend booked for this account.
        BackendServer.User user = AppRun.signIn(server, "13800000026");
        ProjectShopDetailsActivity kit = securityKit();

        // Opens the appointment popup that book fills.
        kit.findViewById(R.id.to_design).performClick();
        book("王先生", "13800000026", "周末上门");
        AppRun.idleUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> booked = user.list("projects");
        assertEquals(1, booked.size());
        assertEquals("王先生", booked.get(0).get("name").getAsString());
        String remark = booked.get(0).get("remark").getAsString();
        // The server-side remark wraps the user's remark with the project's creator and ends with
        // its source.
        assertTrue(remark, remark.startsWith("用户备注：周末上门;方案创建人姓名：李工") && remark.endsWith("来源：标准方案"));
    }

    @Test
    public void appointmentNeedsNameAndMobileTheServerAccepts() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000026");
        ProjectShopDetailsActivity kit = securityKit();
        kit.findViewById(R.id.to_design).performClick();

        // An empty name fails first, before any request; the mobile check comes next.
        book("", "13800000026", "");
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        View form = book("王先生", "", "");
        assertEquals("请输入您的电话", ShadowToast.getTextOfLatestToast());
        // After a validation failure the popup stays open for correction.
        assertTrue(form.isShown());

        // A number the server refuses: the popup closes and nothing is booked.
        book("王先生", "12345", "");
        // Waits until the booking request reaches the server, so the checks below follow the
        // server's refusal.
        AppRun.idleUntil(() -> server.requests().contains("POST papi/app/project/addbusiness"));
        AppRun.idleFor(500); // its answer shows nothing
        assertNotEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("POST papi/app/project/addbusiness"));
        // The refused booking stores nothing for the user.
        assertTrue(user.list("projects").isEmpty());
    }

    @Test
    public void appointmentSignedOutOpensTheLogin() throws Exception {
        // No one is signed in in this test; the designer page opens by its code, D601.
        DesignDetailsActivity designer = Robolectric.buildActivity(DesignDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignDetailsActivity.class).putExtra("code", "D601")).setup().get();
        // Gives the designer page 800 ms to load before clicking.
        AppRun.idleFor(800);

        designer.findViewById(R.id.service_design).performClick();
        // Signed out, the appointment button starts LoginActivity for a result instead of opening
        // the popup.
        ShadowActivity.IntentForResult login = shadowOf(designer).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The test expects the login to be started with request code 12.
        assertEquals(12, login.requestCode);
    }
}
