package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.ItemInfosRepository;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.order.money.ShopQrOrderActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class HomeSpXqActivity extends BaseActivity implements View.OnClickListener, ItemInfoContract.ItemsInfoView{

    private Toolbar myHouseToolbar;
    private ImageView imgShare;
    private ImageView homeShopXqBan;
    private TextView homeShopXqTitle;
    private TextView homeShopXqMoney;
    private RadioGroup radroGroup;
    private Button btGoLease;
    private RadioButton rb;
    private TextView tvShopName;
    private WebView web;
    private int index;

    private ItemInfoContract.ItemInfoPresenter mPresenter;
    private int end;
    private String title;
    private ItemsInfoBean.DataBean.SkuListsBean skuList;
    ItemsInfoBean.DataBean itemBean = new ItemsInfoBean.DataBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sp_xq);
        initView();
        Intent intent = getIntent();
        int id = intent.getIntExtra("id", 0);
        title=intent.getStringExtra("title");
        mPresenter = new ItemInfoPresenterIma(ItemInfosRepository.getInstance(this), this);
        setPresenter(mPresenter);
        mPresenter.ItemsData(id);
    }


    private void initView() {
        myHouseToolbar = findViewById(R.id.my_house_toolbar);
        myHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvShopName = findViewById(R.id.tv_shop_name);
        homeShopXqBan = findViewById(R.id.home_shop_xq_ban);
        homeShopXqTitle = findViewById(R.id.home_shop_xq_title);
        homeShopXqMoney = findViewById(R.id.home_shop_xq_money);
        radroGroup = findViewById(R.id.rg);
        btGoLease = findViewById(R.id.bt_go_lease);
        myHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web = findViewById(R.id.web_img);


    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void ItemsInfoSuccess(ItemsInfoBean.DataBean itemsBean) {
        itemBean = itemsBean;

        String name = itemsBean.getCateName();
        tvShopName.setText(name);
        String state = itemsBean.getName();
        homeShopXqTitle.setText(state);
        Glide.with(this).load(itemsBean.getPicture()).into(homeShopXqBan);
        String productInfo = itemsBean.getProductInfo();
        productInfo = productInfo.replaceAll("[\\u0000-\\u001f\b]", "");
        productInfo = productInfo.replaceAll("src=" + "\"" + "data", "src=" + "\"" + "https://file" +
                ".shop" +
                ".example/data");
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>" + productInfo + "</body></html>");
        WebSettings settings = web.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置网页布局类型：
        settings.setJavaScriptEnabled(true);//是否允许执行js，默认为false
        settings.setBlockNetworkImage(false);//允许加载网络图片
        settings.setBuiltInZoomControls(true);
        web.requestFocus();
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//在跳转链接时强制在当前
                // webview中加载
                view.loadUrl(url);
                return true;
            }
        });
        String replace = sb.toString().replace("<img", "<img  width=" + "\"" + "100%" + "\"");
        String datas = "<head><style>img{max-width:100%!important;}table{max-width:100%!important;}</style></head>" + replace;
        web.loadDataWithBaseURL(null, datas, "text/html", "utf-8", null);
        int ids=0;

        for (int i = 0; i < itemsBean.getSkuLists().size(); i++) {
            rb = new RadioButton(this);
            final ItemsInfoBean.DataBean.SkuListsBean bean = itemsBean.getSkuLists().get(i);
            setRaidBtnAttribute(rb, bean, ids++);

            if (rb.isChecked() == true) {
                //记录默认选中的规格
                skuList = itemsBean.getSkuLists().get(i);
            }
            radroGroup.addView(rb);

        }

        btGoLease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharePreferenceUtils.getFromGlobalSp(HomeSpXqActivity.this,"token","")
                        .isEmpty()){
                    //已经登录
                    Intent intent = new Intent(HomeSpXqActivity.this, ShopQrOrderActivity.class);
                    intent.putExtra("skuList",skuList);
                    intent.putExtra("date",itemsBean);
                    intent.putExtra("productId",itemsBean.getId());
                    intent.putExtra("cateId",itemsBean.getCateId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(HomeSpXqActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 设置Radiobutton的属性
     *
     * @param rb
     */
    private void setRaidBtnAttribute(RadioButton rb,
                                     final ItemsInfoBean.DataBean.SkuListsBean bean, int ids) {
        if (rb == null) {
            return;
        }
        rb.setBackgroundResource(R.drawable.shop_rb_select);
        rb.setId(ids);
        rb.setTextColor(getResources().getColorStateList(R.drawable.shop_rb_text_select));
        //设置文本
        rb.setText(bean.getSkuName());
        //不设置按钮样式
        rb.setButtonDrawable(R.color.white);
        rb.setGravity(Gravity.CENTER);
        if (ids == 0) {
            rb.setChecked(true);
            homeShopXqMoney.setText("￥"+bean.getSkuPrice());
        }

        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeShopXqMoney.setText("￥"+bean.getSkuPrice());

                skuList = bean;

            }
        });
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, 70);

        rb.setLayoutParams(layoutParams);
        rb.setPadding(10, 10, 10, 10);

    }


    @Override
    public void ItemsInfoFail(String error) {
        Logger.i("zh %s", "商品详情错误");
    }

    @Override
    public void ItemHSuccess(H5Bean h5Bean) {
        Logger.i("zh %s", "商品详情H5链接");
    }

    @Override
    public void setPresenter(ItemInfoContract.ItemInfoPresenter presenter) {
        mPresenter = presenter;
        mPresenter.attachView(this);

    }

    @Override
    public void ItemHFail(String error) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }


}
