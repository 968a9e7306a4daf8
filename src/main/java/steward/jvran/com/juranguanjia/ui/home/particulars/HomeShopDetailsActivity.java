/*
 * Shows one product's detail screen and sends the user on to ordering or sharing. onCreate reads
 * the product id, the type and the coupon ids from the intent, and builds the views first so they
 * exist when the presenter's ItemsData result arrives in ItemsInfoSuccess. That callback stores
 * the item in itemBean, fills the banner, the title and an HTML description, and builds one radio
 * button per SKU. It also wires the share icon and the order button. The fields rb and skuList
 * carry the SKU choice from the buttons to the order click, and type decides which order screen
 * opens.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.ItemInfoRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.order.money.LongOrderActivity;
import steward.jvran.com.juranguanjia.ui.order.money.ShopQrOrderActivity;
import steward.jvran.com.juranguanjia.ui.shop.SharePicActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.dialog.ShareTypeDialog;

public class HomeShopDetailsActivity extends BaseActivity implements ItemInfoContract.ItemsInfoView {

    /**
     * Created in onCreate; setPresenter then re-attaches this activity as the presenter's view.
     */
    private ItemInfoContract.ItemInfoPresenter mPresenter;
    private Toolbar myHouseToolbar;
    private TextView tvShopName;
    /**
     * Comma-split picture URLs that the banner adapter indexes by position; stays null when the
     * item has no picture.
     */
    private List<String> imgList;
    private XBanner homeShopXqBan;
    private TextView homeShopXqTitle;
    private TextView homeShopXqMoney;
    private RadioGroup radroGroup;
    private Button btGoLease;
    private int index;
    private int spuId;
    /**
     * After the SKU loop this holds the last button created, so it is still null only when no SKU
     * buttons were built; the order click tests exactly that.
     */
    private RadioButton rb;
    /**
     * Selected SKU passed to the order screen: it is set to the first SKU while the buttons are
     * built, then replaced by whichever button is clicked.
     */
    private ItemsInfoBean.DataBean.SkuListsBean skuList;
    /**
     * Coupon ids default to 0 when the intent lacks them and are forwarded unchanged to either
     * order screen.
     */
    private int couponId;
    private WebView web;
    private int couponUserId;
    /**
     * Starts as an empty bean so the share code has an object before loading; replaced by the
     * loaded data on success.
     */
    ItemsInfoBean.DataBean itemBean = new ItemsInfoBean.DataBean();
    private ImageView imgShare;
    /**
     * "2" and "goods" lead to ShopQrOrderActivity and "package" to LongOrderActivity; for any
     * other value the order click does nothing after its login and SKU checks.
     */
    private String type;
    private int end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sp_xq);
        initView();
        Intent intent = getIntent();
        spuId = intent.getIntExtra("id", 0);
        type = intent.getStringExtra("type");
        couponId = intent.getIntExtra("couponId", 0);
        couponUserId = intent.getIntExtra("couponUserId", 0);
        if (type.equals("2")||type.equals("goods")) {
            btGoLease.setText("去租赁");
        }
        // The repository serves as the model; the load is started last because its callback writes
        // into the views set up by initView.
        mPresenter = new ItemInfoPresenterIma(ItemInfoRepository.getInstance(this), this);
        setPresenter(mPresenter);
        mPresenter.ItemsData(spuId);

    }

    /**
     * Looks up the views, so it must run after setContentView.
     */
    private void initView() {
        imgShare = findViewById(R.id.shop_detail_img_share);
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

    /**
     * Posts spuId, appType 3 and imgUrlType "3" as JSON; on a body status of 200 it opens
     * SharePicActivity with the item fields and the returned data as qrCodeUrl, otherwise it shows
     * a failure toast. A JSONException can only come from put, and in that case nothing is sent.
     */
    private void getWxQrCode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("spuId", itemBean.getId());
            jsonObject.put("appType", 3);
            jsonObject.put("imgUrlType", "3");
            String content = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            DataService service = DataService.getService();

            HttpUtils.obserableNoBaseUtils(service.getWxQrCode(body),
                    new IBaseHttpResultCallBack<AlyBean>() {
                        @Override
                        public void onSuccess(AlyBean alyBean) {
                            // The status code here is the one inside the response body, not the
                            // HTTP status.
                            if (alyBean.getStatusCode() == 200) {
                                Intent intent = new Intent(HomeShopDetailsActivity.this, SharePicActivity.class);
                                intent.putExtra("shopName", itemBean.getSmallName());
                                intent.putExtra("shopImg", itemBean.getPicture());
                                intent.putExtra("shopContent", itemBean.getInfo());
                                intent.putExtra("shopPrice", itemBean.getPrice()+"");
                                intent.putExtra("qrCodeUrl", alyBean.getData());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            } else {
                                ToastUtils.show("二维码生成失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show("二维码生成失败");
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen is filled only when the body status is 200; any other status leaves the layout as
     * it was inflated.
     */
    @Override
    public void ItemsInfoSuccess(ItemsInfoBean infoBean) {
        if (infoBean.getStatusCode() == 200) {
            itemBean = infoBean.getData();
            tvShopName.setText("商品详情");
            homeShopXqTitle.setText(infoBean.getData().getSmallName());
            if (infoBean.getData().getPicture()!= null) {
                // For example, "a.jpg,b.jpg" gives two banner pages; Arrays.asList returns a
                // fixed-size list.
                imgList=Arrays.asList(infoBean.getData().getPicture().split(","));
            }
            homeShopXqBan.setData(imgList, null);
            homeShopXqBan.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    Glide.with(HomeShopDetailsActivity.this).load(imgList.get(position)).into((ImageView) view);
                }
            });
            homeShopXqBan.startAutoPlay();
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs a non-empty "token" in global preferences; without one, the
                    // login screen opens instead.
                    String token = SharePreferenceUtils.getFromGlobalSp(HomeShopDetailsActivity.this, "token", "");
                    if (!TextUtils.isEmpty(token)) {
                        final ShareTypeDialog dialog = new ShareTypeDialog(HomeShopDetailsActivity.this, itemBean.getSmallName(), itemBean.getId() + "", "3", itemBean.getPicture(), itemBean.getInfo(), itemBean.getPrice()+"", "");
                        // The dialog's share_pic row gets a listener that closes the dialog and
                        // then requests the QR code for the share image.
                        LinearLayout share = dialog.findViewById(R.id.share_pic);
                        share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getWxQrCode();
                            }
                        });
                        dialog.showPopupWindow();
                    } else {
                        Intent intent = new Intent(HomeShopDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });


            // Without productInfo an empty body is loaded, and the SKU buttons and the order
            // listener are still set up.
            String html = infoBean.getData().getProductInfo();
            if (html == null) {
                html = "";
            }
            // Used as the base URL so that relative links and image paths inside the HTML resolve
            // against this host.
            String baseUrl = infoBean.getData().getProdcutInfoHost();
            // Wraps the fragment in a full page whose CSS caps images and tables at 100% width, so
            // wide content fits the screen.
            StringBuffer sb = new StringBuffer("<html><head>" +
                    "<style>" +
                    "img{max-width:100%!important;}table{max-width:100%!important;}" +
                    "</style></head><body>" +  html  + "</body></html>");
            WebSettings webSettings = web.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
            webSettings.setJavaScriptEnabled(true); //支持js
            webSettings.setBlockNetworkImage(false);//显示图片
            webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
            web.requestFocus();
            webSettings.setSupportZoom(true);//支持缩放
            web.getSettings().setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
            // Links tapped in the description load in this same web view; returning true stops the
            // default handling.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            web.loadDataWithBaseURL(baseUrl, sb.toString(), "text/html", "utf-8", null);

            // Becomes each button's id, so n SKUs get ids 0 to n-1, and only id 0 is pre-checked.
            int textId = 0;
            for (int i = 0; i < infoBean.getData().getSkuLists().size(); i++) {
                rb = new RadioButton(this);//创建各个单选按钮
                setRaidBtnAttribute(rb, infoBean.getData().getSkuLists().get(i), textId);
                textId++;
                // Only the index-0 button is checked when created, so with 3 SKUs skuList ends up
                // as SKU 0 and the price shows SKU 0's price.
                if (rb.isChecked()) {
                    skuList = infoBean.getData().getSkuLists().get(i);
                }
            }
            // Any saleable value other than 2 disables and relabels the button and returns before
            // a click listener is attached, so ordering stays unavailable.
            if (infoBean.getData().getSaleable() != 2) {
                btGoLease.setClickable(false);
                btGoLease.setText("商品已下架");
                return;
            }
            btGoLease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lastClickTime is a static in AppConstact, so a click within
                    // FAST_CLICK_DELAY_TIME of the last one recorded there is ignored.
                    if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) {
                        return;
                    }
                    AppConstact.lastClickTime = System.currentTimeMillis();

                    // Ordering checks "jr_sso_token", a different key from the "token" that the
                    // share icon checks.
                    String jrToken = SharePreferenceUtils.getFromGlobalSp(HomeShopDetailsActivity.this, "jr_sso_token", "");
                    if (jrToken .isEmpty()) {
                        Intent intent = new Intent(HomeShopDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    if (rb == null) {
                        ToastUtils.show("选择类型");
                        return;
                    }
                    // Both branches send the same extras, with the whole data bean under "date";
                    // only the package branch adds expireDay.
                    if (type.equals("goods")||(type.equals("2"))) {
                        Intent intent = new Intent(HomeShopDetailsActivity.this, ShopQrOrderActivity.class);
                        intent.putExtra("skuList", skuList);
                        intent.putExtra("date", infoBean.getData());
                        intent.putExtra("couponId", couponId);
                        intent.putExtra("couponUserId", couponUserId);
                        intent.putExtra("productId", infoBean.getData().getId());
                        intent.putExtra("cateId", infoBean.getData().getCateId());
                        startActivity(intent);
                    } else if (type.equals("package")) {
                        Logger.e("zhu %s", "1231231" + type);
                        Intent intent = new Intent(HomeShopDetailsActivity.this, LongOrderActivity.class);
                        intent.putExtra("skuList", skuList);
                        intent.putExtra("date", infoBean.getData());
                        intent.putExtra("couponId", couponId);
                        intent.putExtra("couponUserId", couponUserId);
                        intent.putExtra("productId", infoBean.getData().getId());
                        intent.putExtra("cateId", infoBean.getData().getCateId());
                        intent.putExtra("expireDay",infoBean.getData().getExpireDay());
                        startActivity(intent);
                    }

                }
            });

        }
    }

    /**
     * The web view is emptied of its child views and then destroyed after the activity's own
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        web.removeAllViews();
        web.destroy();
    }

    /**
     * Styles one SKU button, adds it to the group, pre-checks and prices it when index is 0, and
     * makes a click show its price and set skuList. The view added is the field rb, which the only
     * caller has just set to this same button.
     */
    private void setRaidBtnAttribute(final RadioButton rb, final ItemsInfoBean.DataBean.SkuListsBean bean, int index) {
        if (rb == null) {
            return;
        }
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);//创建用于确定单选按钮大小的对象
        params.setMargins(20, 3, 20, 0);//设置单选按钮的边距
        rb.setLayoutParams(params);//设置当前单选按钮的布局
        rb.setBackgroundResource(R.drawable.shop_rb_select);
        // The id equals the loop index, so ids within the group run 0 to n-1.
        rb.setId(index);//为当前单选按钮设置id
        rb.setTextSize(12);//设置当前单选按钮文字大小
        if (bean.getSkuName() != null) {

            rb.setText(bean.getSkuName());//为当前单选按钮设置文字
        }
        rb.setPadding(32, 5, 32, 5);
        // A plain white drawable hides the default radio circle, leaving the shop_rb_select
        // background to show which button is selected.
        rb.setButtonDrawable(R.color.white);
        rb.setGravity(Gravity.CENTER);
        radroGroup.addView(this.rb);//将该单选按钮以列表的形式显示
        rb.setTextColor(getResources().getColorStateList(R.drawable.shop_rb_text_select));
        if (index == 0) {
            rb.setChecked(true);
            homeShopXqMoney.setText("￥" + bean.getSkuPrice());
        }
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeShopXqMoney.setText("￥" + bean.getSkuPrice());
                skuList = bean;

            }
        });
    }

    /**
     * Failure is only logged; the screen stays unfilled and the order button has no listener.
     */
    @Override
    public void ItemsInfoFail(String s) {
        Logger.i("zh %s", "商品详情错误");
    }

    /**
     * Only logs; this activity never calls ItemHUrl, which is what leads to this callback.
     */
    @Override
    public void ItemHSuccess(H5Bean bean) {
        Logger.i("zh %s", "商品详情H5链接");
    }

    @Override
    public void ItemHFail(String s) {

    }

    /**
     * Stores the presenter and attaches this view to it; onCreate passes the same presenter that
     * already received this view in its constructor.
     */
    @Override
    public void setPresenter(ItemInfoContract.ItemInfoPresenter itemInfoPresenter) {
        mPresenter = itemInfoPresenter;
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
