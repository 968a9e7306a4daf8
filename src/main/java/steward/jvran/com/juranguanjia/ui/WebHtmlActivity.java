/*
 * Renders an HTML string passed in the intent extra "content" under the title from "title",
 * reusing the same layout as WebGWActivity. Nothing is fetched by URL; the markup is loaded
 * directly into the WebView, and the toolbar's back icon closes the activity.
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

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;

public class WebHtmlActivity extends BaseActivity {
    private Toolbar webToolbar;
    private WebView web;
    private String title;
    private String content;
    private TextView tvTitle;
    private View view2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_gw);
        Intent intent = getIntent();
        // The extras must be read before initView, because settingWeb loads content straight away.
        content = intent.getStringExtra("content");
        title = intent.getStringExtra("title");
        initView();
    }

    private void initView() {
         webToolbar = findViewById(R.id.web_toolbar);
        webToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        view2 = findViewById(R.id.view2);
        web = findViewById(R.id.web);
        // settingWeb must run after web is assigned on the line above, or the settings and the
        // load would hit a null view.
        settingWeb();
        tvTitle.setText(title);

    }

    private void settingWeb() {
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);// 启用或禁用DOM缓存
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setBlockNetworkImage(false);//不要阻止网络图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//运行js打开窗口
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        web.getSettings().setDefaultTextEncodingName("UTF-8");//编码
        web.setWebChromeClient(new WebChromeClient());
        // With a null base URL, relative links and resources in the markup have no server to
        // resolve against, so content should use absolute URLs.
        web.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is torn down.
        web.destroy();
    }
}
