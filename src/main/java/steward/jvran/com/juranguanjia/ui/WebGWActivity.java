package steward.jvran.com.juranguanjia.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Set;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class WebGWActivity extends BaseActivity {
    /**
     * A bridge request waiting for a token. shouldOverrideUrlLoading sets it and sendToken clears
     * it once it has been consumed.
     */
    private WebResourceRequest webRequest;
    private WebView web;
    private String url;
    /**
     * A cached copy of the login token, read again after the login screen returns.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_gw);
        token = SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "");
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        web = findViewById(R.id.web);
        Toolbar toolbar = findViewById(R.id.web_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);// 启用或禁用DOM缓存
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setBlockNetworkImage(false);//不要阻止网络图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//运行js打开窗口
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        web.getSettings().setDefaultTextEncodingName("UTF-8");//编码

        web.setWebChromeClient(new WebChromeClient());
        // "jrwy" anywhere in the URL string selects the bridge client; any other URL gets a plain
        // client and loads unchanged.
        if (url.contains("jrwy")) {
            web.setWebViewClient(new WebViewClient() {
                boolean mIsRedirect;

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    mIsRedirect = true;
                    if (request.getUrl().isHierarchical()) request.getUrl().getQueryParameterNames();
                    // Requests with the custom scheme are never loaded; returning true swallows
                    // them whether or not they lead to a token hand-off.
                    if (request.getUrl().getScheme().equals("jrwy")) {
                        webRequest = request;
                        // Only the getToken host is acted on, and only while the current page's
                        // host matches the launch URL's host.
                        if ("getToken".equals(request.getUrl().getHost()) && isTrustedPage(view.getUrl())) {
                            if (token.isEmpty() || token == null) {
                                Intent intent = new Intent(WebGWActivity.this, LoginActivity.class);
                                // onActivityResult does not check request code 123; it rereads the
                                // token and retries the stored webRequest.
                                startActivityForResult(intent, 123);
                                Logger.e("web %s", "111111111111111111111");
                            } else {
                                sendToken();
                            }
                        }
                        return true;
                    } else {
                        String urlStr = request.getUrl().toString();
                        Logger.e("web %s", urlStr + "===");
                        // configUrl returns null for opaque URIs, and those fall back to default
                        // handling.
                        String config = configUrl(urlStr);
                        if (config != null) {
                            web.loadUrl(config);
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    }

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (mIsRedirect) {
                    }

                }
            });
            // If the launch URL is opaque, configUrl returns null and nothing is loaded.
            String config = configUrl(url);
            if (config != null) {
                web.loadUrl(config);
            }

        } else {
            web.setWebViewClient(new WebViewClient());
            web.loadUrl(url);
        }
    }

    private String configUrl(String url) {
        Uri parse = Uri.parse(url);
        if (parse == null || parse.isOpaque()) return null;
        Set<String> paramsName = parse.getQueryParameterNames();
        if (!paramsName.contains("source")) {
            if (paramsName.size() > 0) {
                url = url + "&source=2";
            } else {
                url = url + "?source=2";
            }
        }
        return url;
    }

    private void sendToken() {
        // With no token, the request stays pending rather than being dropped, so a later call
        // after login can still answer it.
        if (webRequest != null && !token.isEmpty()) {
            Set<String> paramsName = webRequest.getUrl().getQueryParameterNames();
            String action = webRequest.getUrl().getQueryParameter("action");
            // The pattern allows only a dotted identifier path such as bridge.onToken, which the
            // script then calls with the token as its single quoted argument, for example
            // bridge.onToken('<token>').
            if (paramsName.contains("action") && action != null
                    && action.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")
                    && isTrustedPage(web.getUrl())) {
                String script = action + "('" + token + "')";
                web.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
            // Cleared even when the checks fail, so each stored request is answered at most once.
            webRequest=null;
        }
    }

    private boolean isTrustedPage(String pageUrl) {
        // A page on another host, or a URL with no host, is rejected.
        if (pageUrl == null || url == null) return false;
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equals(Uri.parse(url).getHost());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also clears the disk cache when the activity is torn down.
        web.clearCache(true);
        web.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("web %s", resultCode + "===============");

        // The result code is not checked: after a cancelled login the old token is reread, and
        // sendToken does nothing if it is still empty.
        token = SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "");
        sendToken();

    }
}
