/*
 * Shows a web page in a WebView, with the page address and toolbar title taken from the launching
 * Intent's "url" and "title" extras. onCreate enables DOM storage, JavaScript and image loading,
 * then looks up the stored "token". If the token is non-empty, the page loads at once with the
 * token appended as a JRWYTOKEN query parameter. If it is empty, LoginActivity is started for a
 * result, and onActivityResult loads the page only when the result code is 222. The url field is
 * what carries the address from onCreate to that later load.
 */
package steward.jvran.com.juranguanjia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class WebGWActivity extends AppCompatActivity {


    /**
     * Set in onCreate and used again in onActivityResult, so the page can be loaded after login
     * returns.
     */
    private WebView web;
    /**
     * Kept as a field because the deferred load in onActivityResult needs the same address that
     * was read from the Intent.
     */
    private String url;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_gw);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the string concatenation
        // further down would then load an address starting with "null".
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        web = findViewById(R.id.web);
        Logger.i("zhu %s", url + "====");


        Toolbar toolbar = this.findViewById(R.id.web_toolbar);
        // The toolbar's navigation icon closes this screen; it does not step back through the
        // WebView's page history.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These settings are applied before any loadUrl call, so the first page already runs with
        // JavaScript and DOM storage enabled.
        WebSettings websettings = web.getSettings();
        websettings.setDomStorageEnabled(true);
        websettings.setJavaScriptEnabled(true);
        //解决加载不出来图片的问题
        websettings.setBlockNetworkImage(false);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setLoadsImagesAutomatically(true);
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        web.setWebChromeClient(new WebChromeClient());

        // An empty string is the default when no token was saved, so a missing key and an empty
        // token both take the login branch.
        String token = SharePreferenceUtils.getFromGlobalSp(this, "token", "");
        if (!token.isEmpty()) {
            // The token is appended with a literal "?", so for url x/page and token t the address
            // loaded is x/page?JRWYTOKEN=t.
            web.loadUrl(url + "?JRWYTOKEN=" + token);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            // Request code 123 is passed here, but onActivityResult decides only on the result
            // code.
            startActivityForResult(loginIntent, 123);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared; any activity that returns 222 triggers the load,
        // whatever its request code.
        if (resultCode == 222) {
            WebSettings websettings = web.getSettings();
            websettings.setDomStorageEnabled(true);
            websettings.setJavaScriptEnabled(true);
            //解决加载不出来图片的问题
            websettings.setBlockNetworkImage(false);
            websettings.setJavaScriptCanOpenWindowsAutomatically(true);
            websettings.setLoadsImagesAutomatically(true);
            web.getSettings().setDefaultTextEncodingName("UTF-8");
            web.setWebChromeClient(new WebChromeClient());
            // The token is read again here rather than cached from onCreate, so a value stored
            // while LoginActivity was open is used. The load runs even if the token is still
            // empty.
            String token = SharePreferenceUtils.getFromGlobalSp(this, "token", "");
            web.loadUrl(url + "?JRWYTOKEN=" + token);

        }
    }
}
