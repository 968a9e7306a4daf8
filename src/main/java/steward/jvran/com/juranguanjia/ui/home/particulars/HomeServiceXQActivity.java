/*
 * Shows a home-service detail screen. It reads an item id and title from the launching intent and
 * asks the presenter for two things: the item record and an H5 page URL. The item callback stores
 * the record and turns the first SKU's sale type into `flag`. The booking button later uses `flag`
 * to open either the HomeYKJActivity flow or the HomeDJActivity flow, passing along the record and
 * title. The URL callback configures the WebView and loads the page; until the item callback sets
 * `flag`, the booking button does nothing.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.ItemInfosRepository;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.WxShareUtils;

public class HomeServiceXQActivity extends BaseActivity implements View.OnClickListener, ItemInfoContract.ItemsInfoView {

    private Toolbar myInformationToolbar;
    private TextView tvHomeServiceXqTitle;
    private ImageView imgHomeServiceXqShare;
    private ImageView imgServicePic;
    private Button btYyService;
    private ImageView imgHomeKhbj;
    private ImageView imgHomeYyj;
    private TextView tvXqLocation;
    private WebView web;
    /**
     * Item id from the intent, 0 when the extra is absent; it is the key for both presenter
     * requests.
     */
    private int id;
    private String title;
    private ItemInfoContract.ItemInfoPresenter mPresenter;
    private int productId;
    /**
     * 0 means no usable record yet (or an unhandled sale type), 1 means saleType 0, 2 means
     * saleType 1; onClick uses it to pick the booking screen.
     */
    private int flag = 0;
    /**
     * Record from ItemsInfoSuccess, forwarded to the booking screen; it stays null until that
     * callback runs.
     */
    private ItemsInfoBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_service_xq);
        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);
        title = intent.getStringExtra("title");
        productId = intent.getIntExtra("productId",0);
        // The presenter gets this activity as its view, so results come back through
        // ItemsInfoSuccess/ItemsInfoFail and ItemHSuccess/ItemHFail.
        mPresenter = new ItemInfoPresenterIma(ItemInfosRepository.getInstance(this),this);
        setPresenter(mPresenter);
        // initView runs before the two requests so that the WebView and click listeners exist by
        // the time a callback arrives.
        initView();
        mPresenter.ItemsData(id);
        mPresenter.ItemHUrl(id);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        myInformationToolbar = findViewById(R.id.my_service_xq_toolbar);
        tvHomeServiceXqTitle = findViewById(R.id.tv_home_service_xq_title);
        imgHomeServiceXqShare = findViewById(R.id.img_home_service_xq_share);
        web = findViewById(R.id.h5_web);
        btYyService = findViewById(R.id.bt_yy_service);
        imgHomeServiceXqShare.setOnClickListener(this);
        btYyService.setOnClickListener(this);
        myInformationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHomeServiceXqTitle.setText(title);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_home_service_xq_share:
                WxShareUtils.shareWeb(this, "YOUR_WECHAT_APP_ID",
                        "http://www.baidu.com",
                        "", "");
                break;
            case R.id.bt_yy_service:


                // Example: once the first SKU reports saleType 1, flag is 2 and a tap opens
                // HomeDJActivity; if the record has not arrived, flag is still 0 and the tap is
                // ignored.
                switch (flag){
                    case 1:
                        Intent intent = new Intent(this, HomeYKJActivity.class);
                        // The record goes under the key "list"; HomeYKJActivity reads it back with
                        // getSerializableExtra("list"), together with the title.
                        intent.putExtra("list",data);
                        intent.putExtra("title",title);
                        Logger.i("zhu %s",data.getId());
                        startActivity(intent);
                        break;

                    case 2:
                        Intent intent1 = new Intent(this, HomeDJActivity.class);
                        intent1.putExtra("list",data);
                        intent1.putExtra("title",title);
                        startActivity(intent1);
                        break;

                    default:
                        break;
                }
                break;
        }

    }

    @Override
    public void ItemsInfoSuccess(ItemsInfoBean.DataBean list) {
        this.data = list;
        if (list != null) {
            // Only the first SKU decides the flow: saleType 0 gives flag 1, saleType 1 gives flag
            // 2, and any other value leaves flag unchanged.
            switch (list.getSkuLists().get(0).getSaleType()) {
                case 0:
                    flag = 1;
                    break;
                case 1:
                    flag = 2;
                    break;
            }
        }else {
            // A null record only shows a toast, so flag keeps its earlier value and booking stays
            // disabled.
            Toast.makeText(this, "无详情", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void ItemsInfoFail(String error) {
        Logger.i("zhu %s", error + "aaa");
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void ItemHSuccess(H5Bean h5Bean) {
        String data = h5Bean.getData();
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//设置webview支持自动加载图片
        web.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        web.setWebChromeClient(new WebChromeClient());//webview复杂类
        // Returning true after loading the URL here keeps every link the page opens inside this
        // same WebView.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//在跳转链接时强制在当前webview中加载
                view.loadUrl(url);
                return true;
            }

        });
        // This local data is the H5 URL string from the bean; it shadows the data field that holds
        // the item record.
        web.loadUrl(data);
    }

    @Override
    public void ItemHFail(String error) {
        Logger.i("zhuyx %s","失败");
    }


    @Override
    public void setPresenter(ItemInfoContract.ItemInfoPresenter presenter) {
        mPresenter = presenter;

    }



    @Override
    public Context getContextObject() {
        return this;
    }
}
