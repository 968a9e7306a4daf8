/*
 * Robolectric tests that drive the app's screens against a local backend, which each test starts
 * fresh and stops afterwards. They cover the project share sheet and share picture, the circle's
 * article and video feeds, web pages loaded by URL or by HTML, the page-to-app token bridge, the
 * work-order button and the fold label of ExpandTextView. Each test builds activities through open
 * with the extras the app's own callers send, then waits on AppRun until the backend's data shows
 * in the views. find and tab search view trees depth first. Signing in through AppRun comes before
 * any screen whose behaviour depends on the session.
 */
package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.WebGWActivity;
import steward.jvran.com.juranguanjia.ui.WebHtmlActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.SharePicActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesVideoDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.CircleActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.CircleFragment;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;
import steward.jvran.com.juranguanjia.view.ExpandTextView;
import xyz.doikki.videoplayer.player.VideoView;

/** Jobs 27 to 30: sharing, the circle's articles and videos, web pages, the WeChat mini program. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Set anew before every test. Tests use it to sign in, read the logged request lines, call the
     * API directly and set an order's status.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        // The static shutdown is used here, not a method on the server field.
        BackendServer.shutdown();
    }

    private static <T extends Activity> T open(Class<T> type, Intent extras) throws InterruptedException {
        // putExtras copies every extra of the given intent into the launch intent, so an empty
        // Intent adds none. setup() runs the activity through create, start, postCreate, resume
        // and visible before it is returned.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }

    private static ProjectShopDetailsActivity securityKit() throws InterruptedException {
        // Opened by storeCode here, while the first share test also opens the same project by
        // storeId to compare the links the two entry points build.
        ProjectShopDetailsActivity kit = open(ProjectShopDetailsActivity.class, new Intent().putExtra("storeCode", "P302").putExtra("title", "家庭安防套装"));
        // Sharing does nothing until the project's details (its name) came.
        AppRun.idleUntil(() -> ((TextView) kit.findViewById(R.id.project_name)).length() > 0);
        return kit;
    }

    /** Opens the project's share sheet and taps one of its targets. */
    private static void share(ProjectShopDetailsActivity project, int target) throws InterruptedException {
        project.findViewById(R.id.project_share_bt).performClick();
        // The sheet is the latest popup window the shadow application recorded. When signed out
        // the button starts the login instead and no popup exists, so this helper is used only
        // after signing in.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        // Gives the target's click work time to run before the caller checks toasts, the clipboard
        // or the next activity.
        AppRun.idleFor(300);
    }

    /** The first view, depth first, of this type. */
    private static <T> T find(View v, Class<T> type) {
        // The view itself is tested before its children, so a matching root is returned at once.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        // Null when no view of the type is in the tree, including a leaf that does not match.
        return null;
    }

    /** The system WebView inside the X5 WebView with this id, where the page really loads. */
    private static android.webkit.WebView web(Activity activity, int id) {
        // The cast throws ClassCastException if the inner view is not the system WebView.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(id)).getView();
    }

    // ---------------------------------------------------------------- 27 share

    @Test
    public void shareSheetCopiesTheLinkAndThePictureCarriesTheQrCode() throws Exception {
        // The user's id ends up as the sId parameter of the copied link.
        BackendServer.User user = AppRun.signIn(server, "13800000027");
        ProjectShopDetailsActivity kit = securityKit();

        share(kit, R.id.share_copy_url);
        ClipboardManager clipboard = (ClipboardManager) kit.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the whole link: code P302 from the project, then the
        // signed-in user's id.
        assertEquals("https://m.shop-portal.example/shoppingMall/programme/detail?code=P302&sId=" + user.id,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，快去粘贴分享给好友吧~", ShadowToast.getTextOfLatestToast());
        // Opened by id, as from the home page's project list: the link carries the code from the details.
        ProjectShopDetailsActivity byId = open(ProjectShopDetailsActivity.class, new Intent().putExtra("storeId", "302").putExtra("title", "家庭安防套装"));
        AppRun.idleUntil(() -> ((TextView) byId.findViewById(R.id.project_name)).length() > 0);
        share(byId, R.id.share_copy_url);
        // The same link as before, although this activity got storeId 302 and no code, so the code
        // must come from the loaded details.
        assertEquals("https://m.shop-portal.example/shoppingMall/programme/detail?code=P302&sId=" + user.id,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The first activity is reused; it still holds its loaded details.
        share(kit, R.id.share_pic);
        SharePicActivity picture = AppRun.next(kit, SharePicActivity.class);
        // The picture path asks the backend for the QR image before the next activity starts.
        assertTrue(server.requests().contains("POST product/product/fuwu/codePic"));
        // The QR URL comes from the local test server and is passed as an extra, not built by the
        // picture screen.
        assertEquals("http://127.0.0.1:18765/img/qr-302.png", picture.getIntent().getStringExtra("qrCodeUrl"));
        String card = AppRun.texts(picture.findViewById(R.id.share_pic_layout));
        assertTrue(card, card.contains("家庭安防套装") && card.contains("扫码查看详情"));
        picture.findViewById(R.id.share_save_img).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving the picture also finishes the picture screen.
        assertTrue(picture.isFinishing());
    }

    @Test
    public void shareSignedOutOpensTheLoginAndAppsThatAreMissingSaySo() throws Exception {
        ProjectShopDetailsActivity kit = securityKit();
        // The button is clicked directly rather than through share, because signed out no sheet
        // opens.
        kit.findViewById(R.id.project_share_bt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(kit).getNextStartedActivity().getComponent().getClassName());

        // Signing in on the same activity is enough; the next tap opens the sheet.
        AppRun.signIn(server, "13800000027");
        share(kit, R.id.share_wx);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Both targets show the same text, so without this reset the second assertion could pass
        // on the first toast.
        ShadowToast.reset();
        share(kit, R.id.share_wx_circle);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // No reset is needed from here on, because each remaining target shows a different text.
        share(kit, R.id.share_dd);
        assertEquals("请安装钉钉客户端", ShadowToast.getTextOfLatestToast());
        share(kit, R.id.share_work_wx);
        assertEquals("请先安装企业微信", ShadowToast.getTextOfLatestToast());

        // The picture card's targets too.
        share(kit, R.id.share_pic);
        SharePicActivity picture = AppRun.next(kit, SharePicActivity.class);
        // The picture screen has its own targets, and this one behaves as on the sheet.
        picture.findViewById(R.id.share_work_wx).performClick();
        assertEquals("请先安装企业微信", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 28 circle

    /** The circle tab shown (FragmentPagerAdapter marks it visible to the user). */
    private static View shownTab(CircleActivity circle) {
        // Only added fragments are listed; FragmentPagerAdapter sets the user-visible hint on the
        // current page only. The result is null until the pager has attached a tab.
        for (Fragment f : circle.getSupportFragmentManager().getFragments())
            if (f instanceof CircleFragment && f.getUserVisibleHint()) return f.getView();
        return null;
    }

    /** The tab title with this text. */
    private static View tab(View v, String title) {
        // An exact match on the whole text, so a longer title containing this one does not match.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(title)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tab(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void circleFeedOpensAnArticle() throws Exception {
        // HomeFragment's "熊洞圈子" more link and its "/homePages/pool/list" link send no extras.
        CircleActivity circle = open(CircleActivity.class, new Intent());
        // Waiting for the last tab title means the tab list from the backend has been laid out.
        AppRun.idleUntil(() -> AppRun.texts(circle.findViewById(R.id.circle_search_tab)).contains("问答"));
        String tabs = AppRun.texts(circle.findViewById(R.id.circle_search_tab));
        assertTrue(tabs, tabs.contains("推荐") && tabs.contains("装修攻略") && tabs.contains("视频") && tabs.contains("问答"));

        // The recommended feed, newest first: the video, then this article.
        AppRun.idleUntil(() -> shownTab(circle) != null && ((RecyclerView) shownTab(circle).findViewById(R.id.circle_rv)).getChildCount() > 1);
        // Two rows are needed because the article is the second item, after the video.
        RecyclerView feed = shownTab(circle).findViewById(R.id.circle_rv);
        // findViewByPosition returns null for a row that is not laid out, so the row is scrolled
        // in and the loop run briefly first.
        feed.scrollToPosition(1);
        AppRun.idleFor(100);
        View row = feed.getLayoutManager().findViewByPosition(1);
        assertTrue(AppRun.texts(row).contains("全屋智能怎么选？一文看懂"));
        row.performClick();
        ArticlesDetailsActivity article = AppRun.next(circle, ArticlesDetailsActivity.class);
        // Waits for both the date from the details and the HTML body, which the article page
        // passes to its WebView through loadDataWithBaseURL.
        AppRun.idleUntil(() -> AppRun.texts(article.getWindow().getDecorView()).contains("2023-05-10")
                && shadowOf(find(article.findViewById(R.id.article_details_web), android.webkit.WebView.class)).getLastLoadDataWithBaseURL() != null);
        String shown = AppRun.texts(article.getWindow().getDecorView());
        assertTrue(shown, shown.contains("全屋智能怎么选？一文看懂") && shown.contains("小熊编辑部") && shown.contains("2023-05-10"));
        // The article's body text is checked in the loaded HTML data, not in the view texts.
        assertTrue(shadowOf(find(article.findViewById(R.id.article_details_web), android.webkit.WebView.class))
                .getLastLoadDataWithBaseURL().data.contains("先选平台，再选设备"));
    }

    @Test
    public void videoTabPlaysTheVideo() throws Exception {
        // Robolectric's media player: every source is a 40 s clip that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40_000, 0));
        // The provider is set before the activity is built, so the player's source already has
        // media info when it prepares.
        CircleActivity circle = open(CircleActivity.class, new Intent());
        AppRun.idleUntil(() -> tab(circle.findViewById(R.id.circle_search_tab), "视频") != null);

        // Switching tabs makes another CircleFragment visible, so shownTab is queried again
        // afterwards.
        tab(circle.findViewById(R.id.circle_search_tab), "视频").performClick();
        AppRun.idleUntil(() -> shownTab(circle) != null && ((RecyclerView) shownTab(circle).findViewById(R.id.circle_rv)).getChildCount() > 0);
        RecyclerView videos = shownTab(circle).findViewById(R.id.circle_rv);
        // The video tab lists exactly one item.
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.getChildAt(0).performClick();
        ArticlesVideoDetailsActivity video = AppRun.next(circle, ArticlesVideoDetailsActivity.class);
        // The player is created with the details, so the wait needs the title, the VideoView and
        // playback together.
        AppRun.idleUntil(() -> AppRun.texts(video.getWindow().getDecorView()).contains("智能门锁安装实录")
                && find(video.getWindow().getDecorView(), VideoView.class) != null && find(video.getWindow().getDecorView(), VideoView.class).isPlaying());
        assertTrue(AppRun.texts(video.getWindow().getDecorView()).contains("智能门锁安装实录"));
        VideoView player = find(video.getWindow().getDecorView(), VideoView.class);
        assertNotNull(player);
        assertTrue(player.isPlaying());
    }

    // ---------------------------------------------------------------- 29 web pages

    @Test
    public void storeLinksOpenWebPagesByUrlAndByHtml() throws Exception {
        // Only storeId is sent; the store's data loads afterwards.
        StoreDetailsActivity store = open(StoreDetailsActivity.class, new Intent().putExtra("storeId", "401"));

        // This link needs no loaded data, so it is clicked before any wait.
        store.findViewById(R.id.companies_tv).performClick();
        HtmlWebView apply = AppRun.next(store, HtmlWebView.class);
        assertEquals("立即入驻", ((TextView) apply.findViewById(R.id.tv_title)).getText().toString());
        // The entry page loads by URL, and the URL is the app's constant.
        assertEquals(AppConstact.companiesUrl, shadowOf(web(apply, R.id.web_html)).getLastLoadedUrl());

        // The notice marquee: its article's HTML.
        AppRun.idleUntil(() -> ((ViewGroup) store.findViewById(R.id.store_details_marquee)).getChildCount() > 0);
        View notice = ((ViewGroup) store.findViewById(R.id.store_details_marquee)).getChildAt(0);
        assertEquals("本周六智能家居沙龙", ((TextView) notice).getText().toString());
        notice.performClick();
        WebHtmlActivity page = AppRun.next(store, WebHtmlActivity.class);
        // The page title is the article's own, not the notice text shown in the marquee.
        assertEquals("全屋智能选购指南", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // This page gets HTML rather than a URL, so the body is read from the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(web(page, R.id.web)).getLastLoadDataWithBaseURL().data.contains("先选平台，再选设备"));
    }

    /** The page navigating to this URL, as the web engine reports it; true if the app took it over. */
    private static boolean follow(android.webkit.WebView web, String url) {
        // Looks like a user's tap on a link: main frame, with a gesture, a GET request, no headers
        // and no redirect.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Calls the WebViewClient the activity installed, taken from the shadow, and returns its
        // answer unchanged.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    /** The page navigating to the app's bridge URL, as the web engine reports it. */
    private static void navigate(android.webkit.WebView web, String url) {
        // A false return means the app left the bridge URL to the WebView, which fails the test.
        assertTrue(follow(web, url));
    }

    private static WebGWActivity activityPage() throws InterruptedException {
        // HomeFragment's h5Page and topic links send the page's url and title.
        return open(WebGWActivity.class, new Intent().putExtra("url", "http://127.0.0.1:18765/h5/jrwy-sign.html").putExtra("title", "签到有礼"));
    }

    @Test
    public void tokenBridgeHandsTheSessionToThePage() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000029");
        WebGWActivity page = activityPage();
        android.webkit.WebView web = web(page, R.id.web);
        // The page loads with source=2 appended to the given URL.
        assertEquals("http://127.0.0.1:18765/h5/jrwy-sign.html?source=2", shadowOf(web).getLastLoadedUrl());

        // The action parameter names the page's callback function.
        navigate(web, "jrwy://getToken?action=receiveToken");
        // The callback is called with the session token as one quoted string argument.
        assertEquals("receiveToken('" + user.token + "')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void tokenBridgeSignedOutAsksForTheLoginFirst() throws Exception {
        WebGWActivity page = activityPage();
        android.webkit.WebView web = web(page, R.id.web);

        navigate(web, "jrwy://getToken?action=receiveToken");
        // The bridge asks for the login by startActivityForResult, not a plain start.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(123, login.requestCode);
        // Nothing reaches the page before the login returns.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        // The sign-in must come before the result is delivered, so the handler finds a session and
        // passes its token.
        BackendServer.User user = AppRun.signIn(server, "13800000029");
        // RESULT_OK with no data intent is enough for the page to resume the pending token
        // request.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("receiveToken('" + user.token + "')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void phoneLinkOnTheBridgePageIsLeftToTheWebView() throws Exception {
        android.webkit.WebView web = web(activityPage(), R.id.web);
        // A tel: link returns false, which leaves the link to the WebView.
        assertFalse(follow(web, "tel:4001234567"));
        // The page is not reloaded; the last loaded URL is still the first one.
        assertEquals("http://127.0.0.1:18765/h5/jrwy-sign.html?source=2", shadowOf(web).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- 30 mini program

    @Test
    public void workOrderMiniProgramWithoutWeChatSaysSo() throws Exception {
        BackendServer.User user = AppRun.signIn(server, "13800000030");
        // The new address's id comes back as the string in data.
        String address = server.call(user, "POST", "user/fuwu/addressadd",
                "{\"bizParam\":{\"name\":\"王先生\",\"mobile\":\"13800000030\",\"areaId\":\"110105\",\"address\":\"望京1号\"}}")
                .getAsJsonObject().get("data").getAsString();
        // The appointment date is the day after the run date, formatted as yyyy-MM-dd.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // addressId is put in unquoted, and items is a JSON string nested inside the JSON, hence
        // the escaped quotes.
        String code = server.call(user, "POST", "order/app/createOrder", "{\"addressId\":" + address
                + ",\"makeDate\":\"" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime())
                + "\",\"makeTime\":\"09:00-11:00\",\"spuId\":\"101\",\"type\":28,\"items\":\"[{\\\"id\\\":1011,\\\"nums\\\":1}]\"}")
                .getAsJsonObject().get("data").getAsString();
        // Set before the details open, because the test then waits for the electronic button to
        // show.
        server.orderStatus(code, 100);

        // What the order list sends for a row.
        OrderDetailsActivity order = open(OrderDetailsActivity.class, new Intent().putExtra("id", code)
                .putExtra("payType", 0).putExtra("openInvoice", "0").putExtra("invoiceId", ""));
        // isShown is true only when the view and all its ancestors are visible.
        AppRun.idleUntil(() -> order.findViewById(R.id.bt_order_electronic_tv).isShown());
        order.findViewById(R.id.bt_order_electronic_tv).performClick();
        // Without the messenger app installed, the button shows a toast instead of opening
        // anything.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewExpandLabelShowsOnFoldedText() {
        ExpandTextView info = new ExpandTextView(RuntimeEnvironment.getApplication());
        // Gives the view a width of 100 px so its layout has a fixed line width.
        info.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Exactly 100 wide with unspecified height, so the text wraps at that width and no line
        // limit comes from the height.
        info.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        info.setExpandLabelText("更多");
        // Five lines separated by newlines, set after the label so the label is used when folding.
        info.setText("全屋智能\n方案\n介绍\n安防\n照明", true);
        info.notifyRefreshView(); // as the view does once shown
        // The folded text ends with an ellipsis followed by the label, and a failure shows the
        // actual text.
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("...更多"));
    }
}
