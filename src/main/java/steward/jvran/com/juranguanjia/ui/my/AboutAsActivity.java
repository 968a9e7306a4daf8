/*
 * Shows an "about" screen made of a toolbar and four tappable rows, each of which opens another
 * screen. onCreate binds the views in initView before initListener attaches handlers to them. The
 * toolbar's back arrow closes the screen, and the four rows share this activity's onClick. Two
 * rows open HtmlWebView with a page title and an address taken from AppConstact, and the other two
 * open their own activities.
 */
package steward.jvran.com.juranguanjia.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.my.setting.AboutActivity;

public class AboutAsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar myCallBack;
    private LinearLayout userAgreement;
    private LinearLayout userServerAgreement;
    private LinearLayout ticklingLayout;
    private LinearLayout meLayoutAboutt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_as);
        // initView must run first because initListener calls methods on the fields it fills; with
        // the order swapped those fields are still null and setting a listener throws
        // NullPointerException.
        initView();
        initListener();
    }

    private void initListener() {
        // The navigation icon only finishes this activity, returning to whichever screen started
        // it.
        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All four rows use the same listener, this activity, so onClick must tell them apart by
        // view id.
        userAgreement.setOnClickListener(this);
        userServerAgreement.setOnClickListener(this);
        ticklingLayout.setOnClickListener(this);
        meLayoutAboutt.setOnClickListener(this);
    }

    private void initView() {
        myCallBack = findViewById(R.id.my_call_back);
        userAgreement = findViewById(R.id.user_agreement);
        userServerAgreement = findViewById(R.id.user_server_agreement);
        ticklingLayout = findViewById(R.id.tickling_layout);
        meLayoutAboutt =  findViewById(R.id.me_layout_aboutt);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A view id not matched by any case falls through the switch and nothing is started.
        switch (v.getId()) {
            case R.id.user_agreement:
                intent = new Intent(AboutAsActivity.this, HtmlWebView.class);
                // HtmlWebView is given the page title and address under the keys "title" and
                // "url"; the next case uses the same two keys.
                intent.putExtra("title", "用户隐私政策");
                intent.putExtra("url", AppConstact.privacyAgreement);
                startActivity(intent);
                break;
            case R.id.user_server_agreement:
                intent = new Intent(AboutAsActivity.this, HtmlWebView.class);
                intent.putExtra("title", "熊洞智家平台用户使用协议");
                intent.putExtra("url", AppConstact.userAgreement);
                startActivity(intent);
                break;
            case R.id.tickling_layout:
                intent = new Intent(AboutAsActivity.this, TicklingActivity.class);
                startActivity(intent);
                break;
            case R.id.me_layout_aboutt:
                intent = new Intent(AboutAsActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
