/*
 * Customer-service chat shown in a WebView. When a token is stored, the presenter fetches user
 * info first, and the chat page loads from the success or failure callback. With no token, the
 * page loads at once and the visitor id is empty. JavaScript, DOM storage and automatic image
 * loading are turned on. Links stay inside this WebView.
 */
package steward.jvran.com.juranguanjia.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.KfProduct;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.remote.model.GetUserRepository;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class KfzxActivity extends BaseActivity implements GetUserInfo.getUserInfoView {
    private GetUserInfo.getUserInfoPresenter mPresenter;
    private int id;
    /**
     * The field starts empty, so a load that happens before or without user info sends an empty
     * visitor id.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kfzx);
        mPresenter = new GetUserInfoPresenterIma(GetUserRepository.getInstance(this), this);
        setPresenter(mPresenter);

        Toolbar kfToolbar = findViewById(R.id.my_kf_toolbar);

        kfToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.kfzxWeb);
        String token = SharePreferenceUtils.getFromGlobalSp(this, "token", "");
        // The token test here and the one before loadChat are opposite, so with a token the page
        // waits for a presenter callback.
        if (!token.isEmpty()) {
            mPresenter.getUserInfoData();
        }
        //webview的配置
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);//开启DOM
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//JavaScript支持
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片

        //解决网页乱码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The WebViewClient set next loads each requested URL in this same view and returns true,
        // so links never go to an outside browser.
        webView.setWebChromeClient(new WebChromeClient());
        // 覆写shouldOverrideUrlLoading实现内部显示网页
        webView.setWebViewClient(new WebViewClient() {
            // 覆盖WebView默认通过第三方或系统浏览器打开网页的行为，使网页用WebView打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用WebView加载显示url
                view.loadUrl(url);
                // 返回true
                return true;
            }
        });

        KfProduct product = new KfProduct("", "", "", "", "", "");
        String json = new Gson().toJson(product);
        Logger.i("zhu %s", json);
        // 网页访问的Url地址
        if (token.isEmpty()) {
            // Only the no-token path loads here; the other path loads from getUserInfoSuccess or
            // getUserInfoFail.
            loadChat();
        }

    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void setPresenter(GetUserInfo.getUserInfoPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getUserInfoSuccess(UserInfo.DataBean data) {
        data.getVersion();
        id = data.getId();
        // The mobile fetched here becomes the visitor id in the chat URL that loadChat builds
        // next.
        mobile = data.getMobile();
        loadChat();

    }

    @Override
    public void getUserInfoFail(String msg) {
        // On failure the page still loads, with mobile left as it was, which is empty unless an
        // earlier success set it.
        loadChat();
    }

    private void loadChat() {
        // The current mobile goes into the visitor id query parameter, and all other parameters
        // are fixed.
        WebView webView = findViewById(R.id.kfzxWeb);
        webView.loadUrl("https://chat.example/index/index/home?visiter_id=" + mobile + "&visiter_name=&avatar=&business_id=admin&groupid=0");
    }

    @Override
    public void setUserInfoFail(String msg) {
    }

    @Override
    public void setUserInfoSuccess(UserInfo.DataBean dataBean) {
    }

    @Override
    public void setAlySuccess(AlyBean alyBean) {
    }

    @Override
    public void setAlyFail(String msg) {
    }
}
