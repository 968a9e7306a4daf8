/*
 * Shows one service item's detail page and lets the user book or share it, with an item id and
 * device, home, address and coupon context passed in through the launching intent. On creation, if
 * an id is present, two presenter requests run; their callbacks fill the stored item data, set up
 * booking rules and the share button, and load the item's H5 page into the web view. A booking tap
 * uses the stored item data and intent values to choose and open an order screen, or the login
 * screen when no session token is stored. A share tap opens a share dialog whose picture option
 * requests a QR code and opens a share-picture screen.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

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
import steward.jvran.com.juranguanjia.ui.shop.SharePicActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.dialog.ShareTypeDialog;

public class HomeServiceDetailsActivity extends BaseActivity implements View.OnClickListener, ItemInfoContract.ItemsInfoView {
    private Toolbar myInformationToolbar;
    private WebView web;
    private String title;

    private TextView tvHomeServiceXqTitle;
    private ImageView imgHomeServiceXqShare;
    private RTextView btYyService;
    private ItemInfoContract.ItemInfoPresenter mPresenter;
    private String id;
    private ImageView imgHomeKhbj;
    private ImageView imgHomeYyj;
    private TextView tvXqLocation;
    private ImageView imgServicePic;
    private int couponId;
    private String homeId;
    private String deviceId;
    private String homeDeviceId;
    private String deviceCategoryId;
    private String deviceBrandId;
    private String deviceBrandName;
    private String model;
    private String roomId;
    private int couponUserId;
    private int addressId;
    /**
     * Copied from the item data when it has at least one SKU; the value 2 sends a booking to the
     * single-shop order screen, and any other value, including the default 0, sends it to the
     * price screen.
     */
    private int isMultiple;
    /**
     * Derived from the first SKU's sale type: 0 gives 1, 1 gives 2, and anything else leaves it at
     * 0.
     */
    private int flag = 0;
    /**
     * Stays null until an item response with status 200 arrives, and booking checks this before
     * opening any order screen.
     */
    private ItemsInfoBean.DataBean data;
    private ShareTypeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_service_xq);

        Intent intent = getIntent();
        couponId = intent.getIntExtra("couponId", 0);
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        homeId = intent.getStringExtra("homeId");
        addressId = intent.getIntExtra("addressId", 0);
        couponUserId = intent.getIntExtra("couponUserId", 0);
        roomId = intent.getStringExtra("roomId");
        deviceId = intent.getStringExtra("deviceId");
        model = intent.getStringExtra("model");
        deviceCategoryId = intent.getStringExtra("deviceCategoryId");
        deviceBrandName = intent.getStringExtra("deviceBrandName");
        deviceBrandId = intent.getStringExtra("deviceBrandId");
        homeDeviceId = intent.getStringExtra("homeDeviceId");
        // The presenter is built with this activity as its view, so the item and H5 results come
        // back through the callbacks below.
        mPresenter = new ItemInfoPresenterIma(ItemInfoRepository.getInstance(HomeServiceDetailsActivity.this), this);
        setPresenter(mPresenter);
        initView();
        // Both requests need the id as decimal text, since Integer.parseInt throws on an empty or
        // non-numeric string; without an id the page keeps only the title from the intent.
        if (!TextUtils.isEmpty(id)) {
            mPresenter.ItemsData(Integer.parseInt(id));
            mPresenter.ItemHUrl(Integer.parseInt(id));
        }
    }

    private void initView() {
        myInformationToolbar = findViewById(R.id.my_service_xq_toolbar);
        tvHomeServiceXqTitle = findViewById(R.id.tv_home_service_xq_title);
        imgHomeServiceXqShare = findViewById(R.id.img_home_service_xq_share);
        web = findViewById(R.id.h5_web);
        btYyService = findViewById(R.id.bt_yy_service);
        // This listener is set before any item data arrives, so a delisted item's later
        // setClickable(false) is what stops it from firing.
        btYyService.setOnClickListener(this);
        myInformationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHomeServiceXqTitle.setText(title);
    }

    /**
     * Copies the device, home, room, address and coupon values from the intent, plus the item data
     * under "list", into the next order screen's intent. It does not set "flag", so callers add
     * that themselves.
     */
    public void IntentParams(Intent intent) {
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("model", model);
        intent.putExtra("deviceCategoryId", deviceCategoryId);
        intent.putExtra("deviceBrandName", deviceBrandName);
        intent.putExtra("deviceBrandId", deviceBrandId);
        intent.putExtra("homeDeviceId", homeDeviceId);
        intent.putExtra("homeId", homeId);
        intent.putExtra("addressId", addressId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("list", data);
        intent.putExtra("title", title);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponUserId", couponUserId);
    }

    @Override
    public void onClick(View v) {
        // The last-click time is a shared static field, so a tap soon after any other tap that
        // uses it is ignored, and only accepted taps move the timer forward.
        if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) {
            return;
        } else {
            AppConstact.lastClickTime = System.currentTimeMillis();
        }
        if (v.getId() == R.id.bt_yy_service) {
            if (data != null) {
                // A stored "jr_sso_token" counts as logged in; the share button checks the "token"
                // key instead.
                if (!SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "").isEmpty()) {
                    // Worked cases: a first SKU with sale type 0 gives flag 1, so the single-shop
                    // screen gets extra flag 2; sale type 1 gives flag 2, so it gets extra flag 1;
                    // with no SKUs, flag stays 0 and the extra is also 1.
                    if (isMultiple == 2) {
                        if (flag == 1) {
                            Intent intent = new Intent(HomeServiceDetailsActivity.this, HomeShopOneActivity.class);
                            intent.putExtra("flag", 2);
                            IntentParams(intent);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(HomeServiceDetailsActivity.this, HomeShopOneActivity.class);
                            IntentParams(intent);
                            intent.putExtra("flag", 1);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(HomeServiceDetailsActivity.this, HomeShopPriceActivity.class);
                        IntentParams(intent);
                        startActivity(intent);
                    }
                } else {
                    // The login screen is started for a result under request code 6.
                    startActivityForResult(new Intent(HomeServiceDetailsActivity.this, LoginActivity.class), 6);
                }

            } else {
                ToastUtils.show("商品为空");
            }
        }
    }

    @Override
    public void ItemsInfoSuccess(ItemsInfoBean data) {

        if (data.getStatusCode() == 200) {
            // The item is stored before the saleable check, so even a delisted item is not treated
            // as empty when tapped.
            this.data = data.getData();
            // Only a saleable value of 2 keeps booking open; any other value disables the button,
            // and the share button then gets no listener at all.
            if (data.getData().getSaleable() != 2) {
                btYyService.setClickable(false);
                btYyService.setText("商品已下架");
            } else {
                // isMultiple and flag change only when the SKU list is non-empty, so an item
                // without SKUs keeps their defaults.
                if (data.getData().getSkuLists() != null && data.getData().getSkuLists().size() > 0) {
                    isMultiple = data.getData().getIsMultiple();
                    // the first SKU's sale type decides which order flow is opened
                    switch (data.getData().getSkuLists().get(0).getSaleType()) {
                        case 0:
                            flag = 1;
                            break;
                        case 1:
                            flag = 2;
                    }
                }
                imgHomeServiceXqShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(HomeServiceDetailsActivity.this, "token", ""))) {
                            // The dialog gets the item's name, id, picture, info and price as
                            // text, along with the fixed type "3".
                            dialog = new ShareTypeDialog(HomeServiceDetailsActivity.this, HomeServiceDetailsActivity.this.data.getSmallName(), HomeServiceDetailsActivity.this.data.getId() + "", "3", HomeServiceDetailsActivity.this.data.getPicture(), HomeServiceDetailsActivity.this.data.getInfo(), HomeServiceDetailsActivity.this.data.getPrice() + "", "");
                            // The picture option inside the dialog is given its own handler, which
                            // closes the dialog before requesting the QR code.
                            LinearLayout linearLayout = dialog.findViewById(R.id.share_pic);
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    getWxQrCode();
                                }
                            });
                            dialog.showPopupWindow();
                        } else {
                            startActivity(new Intent(HomeServiceDetailsActivity.this, LoginActivity.class));
                        }
                    }
                });
            }
        } else {
            ToastUtils.show(data.getErrorInfo());
        }
    }

    /**
     * Posts the item id with app type 3 and image URL type "3" as a JSON body, and opens the
     * share-picture screen with the item fields and the returned QR code URL. It needs item data
     * to be stored, which is true whenever the share button has a listener.
     */
    private void getWxQrCode() {
        JSONObject object = new JSONObject();
        try {
            object.put("spuId", this.data.getId());
            object.put("appType", 3);
            object.put("imgUrlType", "3");
            String json = object.toString();
            // The JSON text is sent as an "application/json" request body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            HttpUtils.obserableNoBaseUtils(DataService.getService().getWxQrCode(requestBody), new IBaseHttpResultCallBack<AlyBean>() {
                @Override
                public void onSuccess(AlyBean alyBean) {
                    if (alyBean.getStatusCode() == 200) {
                        Intent intent = new Intent(HomeServiceDetailsActivity.this, SharePicActivity.class);
                        intent.putExtra("shopName", HomeServiceDetailsActivity.this.data.getSmallName());
                        intent.putExtra("shopImg", HomeServiceDetailsActivity.this.data.getPicture());
                        intent.putExtra("shopContent", HomeServiceDetailsActivity.this.data.getInfo());
                        intent.putExtra("shopPrice", HomeServiceDetailsActivity.this.data.getPrice() + "");
                        intent.putExtra("qrCodeUrl", alyBean.getData());
                        // The share-picture screen receives type "1".
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else {
                        ToastUtils.show("二维码生成失败");
                    }
                }

                // Network failures show the same failure toast.
                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("二维码生成失败");
                }
            });
        } catch (JSONException e) {
            // A JSON error here only prints a stack trace, so no request is sent and no message is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    public void ItemsInfoFail(String errorInfo) {

    }

    @Override
    public void ItemHSuccess(H5Bean h5Bean) {
        if (h5Bean.getStatusCode() == 200) {
            // The response data is the page URL, and it is loaded only after the settings and
            // client below are in place.
            String url = h5Bean.getData();
            WebSettings webSettings = web.getSettings();
            //设置水平滚动条是否显示
            web.setHorizontalScrollBarEnabled(false);
            //设置是否显示垂直滚动条
            web.setVerticalScrollBarEnabled(false);
            //设置是否支持js
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //设置是否从网络获取图片
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setBlockNetworkImage(false);

            // The base activity's loading page is shown when each page starts and removed when it
            // finishes, and this includes links followed inside the view.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    showLoadingPage();
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    removeLoadingPage();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            web.loadUrl(url);
        } else {
            // Any status other than 200 shows the server's error text and leaves the web view
            // empty.
            ToastUtils.show(h5Bean.getErrorInfo());
        }

    }

    @Override
    public void ItemHFail(String errorInfo) {

    }


    @Override
    public void setPresenter(ItemInfoContract.ItemInfoPresenter presenter) {
        // The presenter passed in replaces the one made in onCreate, which calls this right after
        // building it.
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        // Gives the presenter this activity as its context.
        return HomeServiceDetailsActivity.this;
    }
}
