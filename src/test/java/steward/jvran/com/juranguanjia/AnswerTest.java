/*
 * Drives the Q&A screens under Robolectric against a fresh BackendServer for each test. Screens
 * are either opened directly with the extras their callers send, or reached by clicking through
 * from CircleActivity, MainActivity or MerchantActivity. Replies arrive asynchronously, so tests
 * poll until some text appears, either in the window's view tree or in the current pager fragment.
 * Each view tree is flattened to one string by AppRun.texts. RecyclerView rows are read or clicked
 * only after their view holder exists. Seed data is written through server.call, and some results
 * are checked on the server the same way. The last test binds an adapter by hand, with no screen.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;


import java.util.function.Supplier;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsQuestionListBean;
import steward.jvran.com.juranguanjia.ui.answer.AnswerActivity;
import steward.jvran.com.juranguanjia.ui.answer.AnswerCategoryActivity;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.answer.AskListActivity;
import steward.jvran.com.juranguanjia.ui.answer.MyAnswerListActivity;
import steward.jvran.com.juranguanjia.ui.answer.merchantAnswer.MerchantAnswerListActivity;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.ui.answer.question.adapter.QuestionListRvAdapter;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.MerchantActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.CircleActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/** Q&A: browse, read and vote, ask, answer, questions about an item, my Q&A, the merchant's list. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.shutdown();
    }

    /** The shown view whose text is exactly this, or null. */
    private static View withText(View root, String text) {
        // Any view that is not VISIBLE is skipped together with its whole subtree, so a label
        // under a hidden parent gives null.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The text must equal the view's whole text; a TextView that only contains it does not
        // match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    private static String shown(Activity a) {
        // The whole window's text is returned as one string, so a contains check can match text
        // from any row, header or tab.
        return AppRun.texts(a.getWindow().getDecorView());
    }

    /** The pager's current page. */
    private static View pageView(FragmentActivity a) {
        // Returns the first fragment whose user-visible hint is set and that has a view. A pager
        // sets that hint on its current page. The result is null until the page's view exists,
        // which is why callers check pageView before page.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        return null;
    }

    /** What the pager's current page shows. */
    private static String page(FragmentActivity a) {
        // Passes null to AppRun.texts when no page is shown yet; the callers check pageView first
        // to avoid that.
        return AppRun.texts(pageView(a));
    }

    /** Row `position` of the list, once it is laid out. */
    private static View row(View root, int listId, int position) throws InterruptedException {
        RecyclerView list = root.findViewById(listId);
        // The holder exists only once the row is bound and laid out. Rows off screen never get
        // one, so this wait would not end for them.
        AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Builds the screen with the extras its caller sends. */
    private static <T extends Activity> T open(Class<T> type, Intent extras) throws InterruptedException {
        // setClass writes the component into the caller's own Intent, so an Intent reused for the
        // same screen (as fromGoods is) keeps working.
        T a = Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        AppRun.idleFor(300);
        return a;
    }

    /** Idles until what `shown` gives holds the text (replies come in on the main looper). */
    private static void await(Supplier<String> shown, String text) throws InterruptedException {
        // contains, not equals: the wait ends as soon as the text appears anywhere in the string
        // that shown gives.
        AppRun.idleUntil(() -> shown.get().contains(text));
    }

    /** The text of a view in row `position` of the list ("" while the row is not laid out). */
    private static String inRow(View root, int listId, int position, int viewId) {
        // A row that is not laid out yet gives "" instead of a NullPointerException, so await
        // keeps polling.
        RecyclerView.ViewHolder holder = ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    private static MainActivity myTab() throws InterruptedException {
        // These are the same extras as AccountTest's me tab. Here a fixed idle follows, not a wait
        // on any condition.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openStatus", 1).putExtra("city", "北京市").putExtra("cityId", 110100).putExtra("openFlag", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.idleFor(500);
        return main;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Job 31: the circle's 问答 tab, a category of it, a search in it, and a question opened. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void browseByCategorySearchAndOpenAQuestion() throws Exception {
        // The h1500dp qualifier gives a tall screen, so the lists lay out more rows for row() to
        // reach.
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        AppRun.idleUntil(() -> withText(circle.getWindow().getDecorView(), "问答") != null);
        withText(circle.getWindow().getDecorView(), "问答").performClick();
        // The tab loads its categories and its promotion in separate replies, so the wait covers
        // both texts before the page is read.
        AppRun.idleUntil(() -> pageView(circle) != null && page(circle).contains("家电清洗") && page(circle).contains("清洗特惠"));
        String tab = page(circle);
        assertTrue(tab, tab.contains("空调清洗需要多长时间？") && tab.contains("全屋智能需要提前布线吗？") && tab.contains("一大波回答正在路上") && tab.contains("清洗特惠"));

        // Row 0 of the top category list is expected to open the category screen with cateId "1".
        row(pageView(circle), R.id.answer_top_category_rv, 0).performClick();
        AnswerCategoryActivity category = AppRun.next(circle, AnswerCategoryActivity.class);
        assertEquals("1", category.getIntent().getStringExtra("cateId"));
        await(() -> shown(category), "空调清洗需要多长时间？");
        String list = shown(category);
        assertTrue(list, list.contains("空调清洗需要多长时间？") && list.contains("共1个回答") && !list.contains("指纹锁"));

        EditText search = category.findViewById(R.id.search_search_view);
        // Searching with an empty box is refused with a toast before any request. A term with no
        // match shows the empty layout and hides the list, and a matching term switches them back.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索你想要的内容", ShadowToast.getTextOfLatestToast());
        search.setText("洗衣机");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> category.findViewById(R.id.answer_default_layout).isShown());
        assertFalse(category.findViewById(R.id.answer_rv).isShown());
        search.setText("空调");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> category.findViewById(R.id.answer_rv).isShown());
        assertFalse(category.findViewById(R.id.answer_default_layout).isShown());

        row(category.getWindow().getDecorView(), R.id.answer_rv, 0).performClick();
        AnswerDetailsActivity details = AppRun.next(category, AnswerDetailsActivity.class);
        // The first question row opens its details with answerId "901".
        assertEquals("901", details.getIntent().getStringExtra("answerId"));
    }

    /** Job 32: a question with its answers; an upvote and a downvote count once. */
    @Test
    public void detailsShowTheAnswersAndAVoteCountsOnce() throws Exception {
        AppRun.signIn(server, "13800000032");
        AnswerDetailsActivity details = open(AnswerDetailsActivity.class, new Intent().putExtra("answerId", "902"));
        await(() -> shown(details), "可用机械钥匙或充电宝应急供电。");
        await(() -> shown(details), "李女士");
        String page = shown(details);
        assertTrue(page, page.contains("指纹锁断电了怎么开门？") && page.contains("李女士  提问于2023-05-03 09:00:00")
                && page.contains("智能指纹门锁 S1") && page.contains("共1条回答") && page.contains("可用机械钥匙或充电宝应急供电。"));

        View root = details.getWindow().getDecorView();
        // Upvotes the first answer. The count must read 9 after one click, and a second click only
        // toasts while the count stays 9.
        row(root, R.id.answer_details_rv, 0).findViewById(R.id.question_good_img).performClick();
        await(() -> inRow(root, R.id.answer_details_rv, 0, R.id.question_good_num), "9");
        assertEquals("9", inRow(root, R.id.answer_details_rv, 0, R.id.question_good_num));
        row(root, R.id.answer_details_rv, 0).findViewById(R.id.question_good_img).performClick();
        // The repeat-vote toast comes after a reply, so the test waits for any toast before
        // comparing its text.
        AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已经赞过，不能重复点击", ShadowToast.getTextOfLatestToast());
        assertEquals("9", inRow(root, R.id.answer_details_rv, 0, R.id.question_good_num));

        details.findViewById(R.id.top_answer_layout).performClick();
        // The top layout opens the goods page for the question's item, shopId 201.
        Intent goods = shadowOf(details).getNextStartedActivity();
        assertEquals("201", goods.getStringExtra("shopId"));

        AnswerDetailsActivity other = open(AnswerDetailsActivity.class, new Intent().putExtra("answerId", "901"));
        View otherRoot = other.getWindow().getDecorView();
        await(() -> shown(other), "挂机一般40分钟左右。");
        // A downvote on question 901's first answer brings its count to 1.
        row(otherRoot, R.id.answer_details_rv, 0).findViewById(R.id.question_bad_img).performClick();
        await(() -> inRow(otherRoot, R.id.answer_details_rv, 0, R.id.question_bad_num), "1");
        assertEquals("1", inRow(otherRoot, R.id.answer_details_rv, 0, R.id.question_bad_num));
    }

    /** Job 33: a question under a category, asked from the Q&A tab. */
    @Test
    public void askAQuestionUnderACategory() throws Exception {
        AppRun.signIn(server, "13800000033");
        QuestionActivity ask = open(QuestionActivity.class, new Intent());
        type(ask, R.id.et_question, "热水器多久清洗一次？");
        // Row 0 of the category list is picked, which the check below ties to cate_id "1".
        row(ask.getWindow().getDecorView(), R.id.question_category_rv, 0).performClick();
        ask.findViewById(R.id.publish_question).performClick();
        AppRun.idleUntil(ask::isFinishing);

        assertEquals("问题发布成功，一大波回答正在路上", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        // The list is fetched from the server directly with a null user, to confirm the question
        // was stored under category 1.
        String list = server.call(null, "POST", "papi/app/question/list", "{\"cate_id\":\"1\"}").toString();
        assertTrue(list, list.contains("热水器多久清洗一次？"));
    }

    /** Job 33's checks: too short, no category, and signed out. */
    @Test
    public void askChecksTextCategoryAndSignIn() throws Exception {
        QuestionActivity signedOut = open(QuestionActivity.class, new Intent());
        signedOut.findViewById(R.id.publish_question).performClick();
        // Signed out, publishing opens login with finishType true instead of checking the text.
        Intent login = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("finishType", false));

        AppRun.signIn(server, "13800000034");
        QuestionActivity ask = open(QuestionActivity.class, new Intent());
        // Two characters fail the minimum of three. Five pass it but fail because no category was
        // chosen. The server saw no askquestion request, so both checks run on the client.
        type(ask, R.id.et_question, "热水");
        ask.findViewById(R.id.publish_question).performClick();
        assertEquals("提问不能少于三个字哦！", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_question, "热水器漏水");
        ask.findViewById(R.id.publish_question).performClick();
        assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("POST papi/app/question/askquestion"));
    }

    /** Job 34: an answer to an unanswered question; the details list it on return. */
    @Test
    public void answerAQuestion() throws Exception {
        AppRun.signIn(server, "13800000035");
        AnswerDetailsActivity details = open(AnswerDetailsActivity.class, new Intent().putExtra("answerId", "903"));
        await(() -> shown(details), "全屋智能需要提前布线吗？");
        // Question 903 starts with no answers, so the page shows the empty notice.
        assertTrue(shown(details).contains("暂无回答"));

        details.findViewById(R.id.answer_details_question_tv).performClick();
        AnswerActivity answer = AppRun.next(details, AnswerActivity.class);
        await(() -> shown(answer), "全屋智能需要提前布线吗？");
        assertEquals("全屋智能需要提前布线吗？", ((TextView) answer.findViewById(R.id.question_tv)).getText().toString());
        type(answer, R.id.et_answer, "建议装修前预留网线和零线。");
        // check_layout is clicked before publishing, and the answer then shows under the name
        // 匿名网友.
        answer.findViewById(R.id.check_layout).performClick();
        answer.findViewById(R.id.publish_answer).performClick();
        AppRun.idleUntil(answer::isFinishing);
        assertEquals("回答发布成功", ShadowToast.getTextOfLatestToast());

        // Main's round trip is replayed: the request the details screen started is answered with
        // result 123, and the details then reload their answers.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, 123, answer.getIntent());
        await(() -> shown(details), "建议装修前预留网线和零线。");
        String page = shown(details);
        assertTrue(page, page.contains("共1条回答") && page.contains("建议装修前预留网线和零线。") && page.contains("匿名网友"));
    }

    /** Job 34's checks: one character is too short; signed out opens login. */
    @Test
    public void answerChecksLengthAndSignIn() throws Exception {
        AnswerActivity signedOut = open(AnswerActivity.class, new Intent().putExtra("answerId", "903"));
        signedOut.findViewById(R.id.publish_answer).performClick();
        // Signed out, publishing opens login.
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        AppRun.signIn(server, "13800000036");
        AnswerActivity answer = open(AnswerActivity.class, new Intent().putExtra("answerId", "903"));
        // A one-character answer is refused with a toast, and the screen stays open.
        type(answer, R.id.et_answer, "好");
        answer.findViewById(R.id.publish_answer).performClick();
        assertEquals("回答不能少于一个字哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
    }

    /** Job 35: the questions about a goods, as its details page opens them; asking one about it. */
    @Test
    public void questionsAboutAGoodsAndAskingOne() throws Exception {
        AppRun.signIn(server, "13800000037");
        // These are the extras a goods page sends: answerType 1, shopId 201 and the shown count.
        // Only questions about that goods are listed.
        Intent fromGoods = new Intent().putExtra("shopName", "智能指纹门锁 S1").putExtra("shopImg", "http://127.0.0.1:18765/img/lock.png")
                .putExtra("answerType", 1).putExtra("shopId", "201").putExtra("answerNum", "1");
        AskListActivity asks = open(AskListActivity.class, fromGoods);
        await(() -> shown(asks), "指纹锁断电了怎么开门？");
        String list = shown(asks);
        assertTrue(list, list.contains("共1个问题") && list.contains("指纹锁断电了怎么开门？") && !list.contains("空调清洗"));

        asks.findViewById(R.id.ask_details_answer_tv).performClick();
        QuestionActivity ask = AppRun.next(asks, QuestionActivity.class);
        // Opened from a goods list, the ask screen hides the category list, shows the goods name,
        // and publishes with no category picked.
        assertFalse(ask.findViewById(R.id.question_category_rv).isShown());
        assertEquals("智能指纹门锁 S1", ((TextView) ask.findViewById(R.id.shop_name_tv)).getText().toString());
        type(ask, R.id.et_question, "能用NFC卡开吗？");
        ask.findViewById(R.id.publish_question).performClick();
        AppRun.idleUntil(ask::isFinishing);
        assertEquals("问题发布成功，一大波回答正在路上", ShadowToast.getTextOfLatestToast());

        AskListActivity again = open(AskListActivity.class, fromGoods);
        await(() -> shown(again), "能用NFC卡开吗？");
        assertTrue(shown(again).contains("指纹锁断电了怎么开门？"));
        // After the new question is asked, it is expected at row 0, which leaves question 902 at
        // row 1.
        row(again.getWindow().getDecorView(), R.id.ask_rv, 1).performClick();
        assertEquals("902", AppRun.next(again, AnswerDetailsActivity.class).getIntent().getStringExtra("answerId"));

        // A store's list (answerType 4) shows the question asked from it.
        Intent fromStore = new Intent().putExtra("shopName", "朝阳智能家居体验中心").putExtra("answerType", 4).putExtra("shopId", "401");
        AskListActivity store = open(AskListActivity.class, fromStore);
        store.findViewById(R.id.ask_details_answer_tv).performClick();
        QuestionActivity askStore = AppRun.next(store, QuestionActivity.class);
        type(askStore, R.id.et_question, "周末可以到店体验吗？");
        askStore.findViewById(R.id.publish_question).performClick();
        AppRun.idleUntil(askStore::isFinishing);
        AskListActivity storeAgain = open(AskListActivity.class, fromStore);
        await(() -> shown(storeAgain), "周末可以到店体验吗？");
        // The store list (shopId 401) shows its own question and not the one asked about the
        // goods.
        assertTrue(shown(storeAgain), shown(storeAgain).contains("周末可以到店体验吗？") && !shown(storeAgain).contains("能用NFC卡开吗？"));
    }

    /** Job 36: my questions and my answers, from the My tab. */
    @Test
    public void myQuestionsAndMyAnswers() throws Exception {
        BackendServer.User me = AppRun.signIn(server, "13800000038");
        // Seeds one question and one answer to 901 as this user through the server, so the My tab
        // has something of each kind to list.
        server.call(me, "POST", "papi/app/question/askquestion", "{\"title\":\"扫地机器人怎么选？\",\"cate_id\":\"2\",\"is_noname\":0}");
        server.call(me, "POST", "papi/app/question/answerquestion", "{\"question_id\":\"901\",\"answer\":\"柜机要一个半小时。\",\"nickname\":\"\"}");

        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_answer_layout).performClick();
        MyAnswerListActivity mine = AppRun.next(main, MyAnswerListActivity.class);
        // The first page holds the user's questions; other users' questions such as 901's must not
        // appear.
        AppRun.idleUntil(() -> pageView(mine) != null && page(mine).contains("扫地机器人怎么选？"));
        String questions = page(mine);
        assertTrue(questions, questions.contains("扫地机器人怎么选？") && !questions.contains("空调清洗"));

        // Switches the pager to the answers tab by its label. Answers are listed with the question
        // they belong to.
        withText(mine.getWindow().getDecorView(), "我的回答").performClick();
        await(() -> page(mine), "柜机要一个半小时。");
        String answers = page(mine);
        assertTrue(answers, answers.contains("空调清洗需要多长时间？") && answers.contains("柜机要一个半小时。"));
        // Row 0 of my answers opens the question it answers, 901.
        row(pageView(mine), R.id.answer_rv, 0).performClick();
        assertEquals("901", AppRun.next(mine, AnswerDetailsActivity.class).getIntent().getStringExtra("answerId"));
    }

    /** Job 36's gate: signed out, the My tab's 问答 opens login. */
    @Test
    public void myQAndASignedOutOpensLogin() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_answer_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 37's case: a user who is no merchant gets no list. */
    @Test
    public void nonMerchantSeesNoQuestions() throws Exception {
        AppRun.signIn(server, "13800000040");
        MerchantAnswerListActivity list = open(MerchantAnswerListActivity.class, new Intent());
        // For a user with no merchant data, the empty layout shows and the refresh layout stays
        // hidden.
        AppRun.idleUntil(() -> pageView(list) != null && pageView(list).findViewById(R.id.answer_default_layout).isShown());
        assertTrue(pageView(list).findViewById(R.id.answer_default_layout).isShown());
        assertFalse(pageView(list).findViewById(R.id.answer_fragment_refresh).isShown());
    }

    /** Job 37: the merchant centre's questions to answer, all / to answer / answered. */
    @Test
    public void merchantSeesQuestionsToAnswer() throws Exception {
        BackendServer.User merchant = server.register("13800000039", "abc12345");
        // Merchant name and role are set on the server's record directly after registering.
        // Answering 902 leaves 903 as the only question without an answer.
        merchant.merchant = "安居智能";
        merchant.role = "品牌客服";
        server.call(merchant, "POST", "papi/app/question/answerquestion", "{\"question_id\":\"902\",\"answer\":\"支持应急电源。\"}");
        // A password sign-in, which asks for the merchant's name and role by user_id.
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The agreement box is tapped first, then a password sign-in is made, so that the merchant
        // info request runs.
        AppRun.tap(login, R.id.is_user_agreement);
        type(login, R.id.et_login_phone, merchant.mobile);
        type(login, R.id.et_login_password, "abc12345");
        AppRun.tap(login, R.id.bt_next1);
        AppRun.opened(login, MainActivity.class);
        // A non-empty roleName in the global preferences shows that the merchant info reply has
        // been stored.
        AppRun.idleUntil(() -> SharePreferenceUtils.getFromGlobalSp(RuntimeEnvironment.getApplication(), "roleName", "").length() > 0);

        MainActivity main = myTab();
        main.findViewById(R.id.tv_me_merchant_layout).performClick();
        MerchantActivity centre = AppRun.next(main, MerchantActivity.class);
        // The centre shows merchant name and role joined by two spaces.
        assertEquals("安居智能  品牌客服", ((TextView) centre.findViewById(R.id.merchant_info)).getText().toString());
        centre.findViewById(R.id.merchant_companies).performClick();
        // The companies entry opens a web page whose url extra is AppConstact.merchantCenter.
        assertEquals(AppConstact.merchantCenter, shadowOf(centre).getNextStartedActivity().getStringExtra("url"));
        centre.findViewById(R.id.merchant_answers).performClick();
        MerchantAnswerListActivity list = AppRun.next(centre, MerchantAnswerListActivity.class);
        AppRun.idleUntil(() -> pageView(list) != null && page(list).contains("全屋智能需要提前布线吗？"));
        String all = page(list);
        assertTrue(all, all.contains("指纹锁断电了怎么开门？") && all.contains("全屋智能需要提前布线吗？") && !all.contains("空调清洗"));

        // The 待回答 tab must list only 903 and the 已回答 tab only 902, matching the answer seeded by
        // the merchant.
        withText(list.getWindow().getDecorView(), "待回答").performClick();
        await(() -> page(list), "全屋智能需要提前布线吗？");
        String open = page(list);
        assertTrue(open, open.contains("全屋智能需要提前布线吗？") && !open.contains("指纹锁断电了怎么开门？"));
        withText(list.getWindow().getDecorView(), "已回答").performClick();
        await(() -> page(list), "指纹锁断电了怎么开门？");
        String answered = page(list);
        assertTrue(answered, answered.contains("指纹锁断电了怎么开门？") && !answered.contains("全屋智能需要提前布线吗？"));
    }

    /** A row reused for an answer the user has not voted on shows no vote. */
    @Test
    public void aReusedAnswerRowShowsOnlyItsOwnVote() {
        Gson gson = new Gson();
        // The first answer is parsed with goodIsCheck true. The second lacks that field, so Gson
        // leaves it at its default.
        List<AnswerDetailsQuestionListBean.DataData.ListData> answers = Arrays.asList(
                gson.fromJson("{\"answer\":\"要\",\"agree\":\"1\",\"disagree\":\"0\",\"goodIsCheck\":true}", AnswerDetailsQuestionListBean.DataData.ListData.class),
                gson.fromJson("{\"answer\":\"不要\",\"agree\":\"0\",\"disagree\":\"0\"}", AnswerDetailsQuestionListBean.DataData.ListData.class));
        QuestionListRvAdapter adapter = new QuestionListRvAdapter(R.layout.answer_details_question_item, answers);
        // The FrameLayout only serves as the parent for inflating the row. One holder is bound to
        // answer 0 and then reused for answer 1.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertNotNull(row.getView(R.id.question_good_img).getBackground());
        adapter.onBindViewHolder(row, 1);
        // Binding answer 1 must clear the background that answer 0 set; otherwise the reused row
        // would show a vote its answer does not have.
        assertNull(row.getView(R.id.question_good_img).getBackground());
    }
}
