/*
 * Shows a remote page whose address and title come from the intent extras "url" and "title". A
 * loading overlay covers the screen until a page finishes loading. The toolbar's back icon closes
 * the activity.
 */
package steward.jvran.com.juranguanjia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;

public class HtmlWebView extends BaseActivity {
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_web_view);
        // Shown before the WebView is set up and removed only in onPageFinished, so a page that
        // never finishes leaves the overlay in place.
        showLoadingPage();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.web_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        // The title is optional; when it is null, the layout's default text stays.
        if (title != null) {
            tvTitle.setText(title);
        }

        web = findViewById(R.id.web_html);
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);// 启用或禁用DOM缓存
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setBlockNetworkImage(false);//不要阻止网络图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//运行js打开窗口
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        web.getSettings().setDefaultTextEncodingName("UTF-8");//编码
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for each finished page, including later link navigations, so
                // removeLoadingPage is called again after the first time.
                removeLoadingPage();
            }
        });
        web.loadUrl(url);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is torn down.
        web.destroy();
    }
}
