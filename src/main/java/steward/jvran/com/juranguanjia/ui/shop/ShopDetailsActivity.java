/*
 * Builds a product detail page from the product id and name passed in the launching intent.
 * onCreate finds the views and then starts five independent requests: share commission, the first
 * page of answers, product details, brand and related items, and the cart count. Each callback
 * fills its own part of the screen. The product details are kept in shopDetailsBean, which the
 * click handlers, sharing and the spec dialog read. Most of those do nothing, or fall back to the
 * intent's name, until it has loaded. A sticky tab row is kept in step with a custom scroll view:
 * dragging moves the selected tab, and tapping a tab scrolls to its section. The spec dialog is
 * reused in three modes (choose a spec, add to the cart, buy now), and the last two are gated on a
 * stored login token.
 */
package steward.jvran.com.juranguanjia.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddCartBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.CartCountBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectServiceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBrandInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.SplitPriceBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.BDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.answer.AskListActivity;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopDetailsAnswerRvAdapter;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopDetailsProjectRVAdapter;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopDetailsShopRVAdapter;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopDetailsTagRvAdapter;
import steward.jvran.com.juranguanjia.ui.shop.cart.CartActivity;
import steward.jvran.com.juranguanjia.ui.shop.dialog.ShopSkuDialog;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.CustomScrollView;
import steward.jvran.com.juranguanjia.view.dialog.ShareTypeDialog;

/**
 * 商品详情界面
 */
public class ShopDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar myHouseToolbar;
    private TextView tvShopTitle;
    private XBanner homeShopXqBan;
    private TextView shopNameTv;
    private TextView homeShopXqMoney;
    private LinearLayout shopDetailsSkuLayout;
    private TextView shopDetailsSkuName;
    private RTextView btAddCar;
    private RTextView btGoBug;
    private TableLayout shopDetailsTableLayout;
    private LinearLayout cartLayout;
    private TextView tvShopDetailsCartCount;
    /**
     * One label per content section. Index i is matched to child i of bottomLayout both in the
     * scroll sync and in tab taps, so the label count and order must match that layout's children.
     */
    private String[] tabTxt = {" 参数 ", " 详情 ", " 关联商品 ", "可联动方案", "同品牌商品", "同类型商品"};
    private TabLayout detailsTab;
    /**
     * Placeholder tab row inside the scrolling content. Its top is the resting y position of the
     * floating detailsTab.
     */
    private TabLayout holderTabLayout;
    private CustomScrollView scrollView;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    /**
     * Set true on a finger down in the scroll view and false on a tab tap. Only while it is true
     * do scroll changes move the tab selection, so the smooth scroll started by a tap does not
     * reselect tabs on its way.
     */
    private boolean isScroll;
    /**
     * Section index last pushed to detailsTab by setScrollPos, used to skip repeated indicator
     * moves.
     */
    private int lastPos = 0;
    private WebView webImg;
    private WebView afterSaleWeb;
    private ImageView shareImg;
    private RTextView shareBt;
    private RecyclerView shopDetailsTagRv;
    private ShopDetailsTagRvAdapter shopDetailsTagRvAdapter;
    /**
     * Replaced with a freshly built popup on every showSkuSelectDialog call.
     */
    private BasePopupView mShopSkuDialog;
    private TextView tvNameInfo;
    private TextView tvValue;
    private LinearLayout brandLayout;
    private ImageView brandImg;
    private TextView brandName;
    private ShopDetailsBrandInfoBean.DataData brandData;
    private TextView tvProjectNum;
    private TextView tvShopNum;
    private TextView tvStoreNum;
    private TextView tvMoreTagShop;
    private TextView tvMoreCategoryShop;
    private TextView tvMoreBrandShop;
    /**
     * Stays -1 until the spec dialog reports a choice. It is handed to every new dialog so the
     * dialog can reopen on the last choice.
     */
    private int skuIndex = -1;
    private String shopId;
    private RImageView shopDetailsNoImg;
    private LinearLayout noDetailsLayout;
    /**
     * Null until getShopDetailsData succeeds. Every reader checks for null or is only reachable
     * after it is set.
     */
    private ShopDetailsBeans.DataBean shopDetailsBean;
    private LinearLayout productLayout;
    private RecyclerView productRv;
    private LinearLayout projectLayout;
    private RecyclerView projectRv;
    private LinearLayout brandProductLayout;
    private RecyclerView brandRv;
    private LinearLayout categoryProductLayout;
    private RecyclerView categoryShopRv;
    private LinearLayout shareLayout1;
    private LinearLayout serviceImg;
    private TextView shopShareContent;
    /**
     * Kept in a field so the global layout callback can unregister itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private String shopName;
    private LinearLayout shareBottom;
    private LinearLayout moreAnswerLayout;
    private RTextView shopGoAnswerTv;
    private LinearLayout noAnswerLayout;
    private RecyclerView answerRv;
    /**
     * Kept from the answer request so the "more answers" screen can be given the total.
     */
    private AnswerListBean.DataData answerData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra. shopName is used as the title before
        // details arrive and as the name in sharing.
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("shopName");
        // Must run before the requests because their callbacks write into the views found here; it
        // also installs the tab and scroll listeners.
        initView();

        //获取商品分享信息接口
        getShopDetailsSplit(shopId);
        //获取答疑列表
        getAnswerList();
        // These requests are not ordered against each other. Each callback touches only its own
        // views, and handlers that need the details check shopDetailsBean first.
        getShopDetailsData(shopId);
        getBrandInfo(shopId);

        //获取购物车数量
        getCartCount();
        //添加监听
        initListener();

    }

    private void initView() {
        shopDetailsTableLayout = findViewById(R.id.shop_details_table);
        // Stretching all columns lets the label and value columns share the full row width.
        shopDetailsTableLayout.setStretchAllColumns(true);
        //显示分割线
        shopDetailsTableLayout.setShowDividers(TableLayout.SHOW_DIVIDER_MIDDLE);
        tvShopDetailsCartCount = findViewById(R.id.shop_details_cart_count);
        cartLayout = findViewById(R.id.shop_details_cart_layout);

        shopDetailsTagRv = findViewById(R.id.shop_details_rv);
        tvNameInfo = findViewById(R.id.shop_info_tv);
        tvValue = findViewById(R.id.product_value_tv);
        tvMoreTagShop = findViewById(R.id.more_tag_shop);
        tvMoreCategoryShop = findViewById(R.id.more_category_shop);
        tvMoreBrandShop = findViewById(R.id.more_brand_shop);
        shareBottom = findViewById(R.id.store_share_layout);

        topLayout = findViewById(R.id.top_layout);
        productLayout = findViewById(R.id.product_layout);
        projectLayout = findViewById(R.id.project_layout);
        brandProductLayout = findViewById(R.id.brand_project_layout);
        categoryProductLayout = findViewById(R.id.category_product_layout);
        brandLayout = findViewById(R.id.linearLayout5);
        brandImg = findViewById(R.id.brand_img);
        brandName = findViewById(R.id.brand_name);
        tvStoreNum = findViewById(R.id.store_num_tv);
        tvProjectNum = findViewById(R.id.project_num_tv);
        tvShopNum = findViewById(R.id.shop_num_tv);
        serviceImg = findViewById(R.id.shop_details_service_img);
        shareImg = findViewById(R.id.shop_details_toolbar_img_share);
        shareBt = findViewById(R.id.shop_details_share_bt);

        myHouseToolbar = findViewById(R.id.my_house_toolbar);
        tvShopTitle = findViewById(R.id.tv_shop_title);
        homeShopXqBan = findViewById(R.id.home_shop_xq_ban);
        shopNameTv = findViewById(R.id.shop_name_tv);
        shopShareContent = findViewById(R.id.share_content);
        homeShopXqMoney = findViewById(R.id.home_shop_xq_money);
        shopDetailsSkuLayout = findViewById(R.id.shop_details_sku_layout);
        shopDetailsSkuName = findViewById(R.id.shop_details_sku_name);
        webImg = findViewById(R.id.web_img);
        btAddCar = findViewById(R.id.bt_add_car);
        btGoBug = findViewById(R.id.bt_go_bug);
        detailsTab = findViewById(R.id.shop_details_tab);
        scrollView = findViewById(R.id.shop_details_scroll);
        bottomLayout = findViewById(R.id.shop_details_bottom);
        holderTabLayout = findViewById(R.id.tablayout_holder);
        productRv = findViewById(R.id.shop_details_product_rv);
        projectRv = findViewById(R.id.shop_details_project_rv);
        brandRv = findViewById(R.id.shop_details_brand_shop_rv);
        categoryShopRv = findViewById(R.id.shop_details_category_shop_rv);
        shareLayout1 = findViewById(R.id.share_layout);
        noDetailsLayout = findViewById(R.id.shop_no_details_layout);
        afterSaleWeb = findViewById(R.id.after_sale_web);
        shopDetailsNoImg = findViewById(R.id.shop_details_no_img);


        moreAnswerLayout = findViewById(R.id.shop_more_answer);
        shopGoAnswerTv = findViewById(R.id.shop_go_answer_tv);
        noAnswerLayout = findViewById(R.id.shop_no_answer_layout);
        answerRv = findViewById(R.id.shop_answer_rv);
        // Adds the tabs and the scroll and tab listeners. It needs the tab, scroll, top and bottom
        // layouts looked up above, so it stays last.
        setTabListener();
    }

    private void initListener() {
        shopGoAnswerTv.setOnClickListener(this);
        shopDetailsNoImg.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        shareBottom.setOnClickListener(this);
        shareBt.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        serviceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String APP_ID = "YOUR_WX_APP_ID";
                // Opens the customer-service chat in WeChat through its open SDK. Nothing happens
                // when the installed WeChat reports an API level below the one that supports this
                // chat.
                IWXAPI api = WXAPIFactory.createWXAPI(ShopDetailsActivity.this, APP_ID);
                if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                    api.sendReq(req);
                }
            }
        });
        shopDetailsSkuLayout.setOnClickListener(this);
        btAddCar.setOnClickListener(this);
        btGoBug.setOnClickListener(this);
        myHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back arrow simply closes the page.
                finish();
            }
        });
        tvMoreCategoryShop.setOnClickListener(this);
        tvMoreBrandShop.setOnClickListener(this);
        tvMoreTagShop.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        moreAnswerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // All clicks registered with this listener in initListener are dispatched here by view id;
        // the customer-service and toolbar clicks use their own listeners.
        switch (v.getId()) {
            case R.id.shop_go_answer_tv:
                intent = new Intent(this, QuestionActivity.class);
                // Prefers the server's item name and falls back to the name passed in the intent
                // while details are not loaded.
                intent.putExtra("shopName", shopDetailsBean != null ? shopDetailsBean.getItemName() : shopName);
                // The first picture is sent as a thumbnail only when the list exists and is
                // non-empty.
                if (shopDetailsBean != null && shopDetailsBean.getPics() != null && shopDetailsBean.getPics().size() > 0) {
                    intent.putExtra("shopImg", shopDetailsBean.getPics().get(0));
                }
                intent.putExtra("answerType", 1);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            case R.id.shop_more_answer:
                intent = new Intent(this, AskListActivity.class);
                intent.putExtra("shopName", shopDetailsBean != null ? shopDetailsBean.getItemName() : shopName);
                if (shopDetailsBean != null && shopDetailsBean.getPics() != null && shopDetailsBean.getPics().size() > 0) {
                    intent.putExtra("shopImg", shopDetailsBean.getPics().get(0));
                }
                intent.putExtra("answerType", 1);
                intent.putExtra("shopId", shopId);
                // The answer total is added only once the answer request has succeeded.
                if (answerData!=null){
                    intent.putExtra("answerNum", answerData.getTotal().toString());
                }
                startActivity(intent);
                break;
            case R.id.shop_details_no_img:
                intent = new Intent(this, HtmlWebView.class);
                intent.putExtra("title", "方案设计");
                intent.putExtra("url", AppConstact.ninePointNineUrl);
                startActivity(intent);
                break;
            case R.id.shop_details_cart_layout://进入购物车页面

                // Request code 1. onActivityResult refreshes the cart badge on any return, so
                // edits made in the cart show up here.
                startActivityForResult(new Intent(this, CartActivity.class), 1);
                break;
            case R.id.shop_details_sku_layout://弹出选择规格
                // Mode 1 only picks a spec, mode 2 adds to the cart, mode 3 buys now. All three do
                // nothing until the details are loaded.
                showSkuSelectDialog(1);
                break;
            case R.id.bt_add_car://添加购物车

                showSkuSelectDialog(2);
                break;
            case R.id.bt_go_bug://立即购买

                showSkuSelectDialog(3);
                break;
            case R.id.more_tag_shop://查看更多标签
                intent = new Intent(this, ShopListActivity.class);
                // Tag ids are joined with commas, e.g. ids 5, 8 and 13 give "5,8,13". With no tags
                // the list screen opens without a tagIds extra.
                if (shopDetailsBean != null && shopDetailsBean.getTag_list() != null && shopDetailsBean.getTag_list().size() > 0) {
                    String tagStr = "";
                    for (int i = 0; i < shopDetailsBean.getTag_list().size(); i++) {
                        if (i == 0) {
                            tagStr += shopDetailsBean.getTag_list().get(i).getTag_id();
                        } else {
                            tagStr += "," + shopDetailsBean.getTag_list().get(i).getTag_id();
                        }
                    }
                    intent.putExtra("tagIds", tagStr);
                }
                startActivity(intent);
                break;
            case R.id.more_category_shop://查看更多同类型商品
                intent = new Intent(this, ShopListActivity.class);
                if (shopDetailsBean != null && shopDetailsBean.getItem_category() != null && shopDetailsBean.getItem_category().size() > 0) {
                    // Only the first category id is passed on.
                    intent.putExtra("categoryId", shopDetailsBean.getItem_category().get(0));
                }
                startActivity(intent);
                break;
            case R.id.more_brand_shop://查看更多同品牌商品
                // Both brand actions need the brand id from the details, so a click before they
                // load is ignored.
                if (shopDetailsBean == null) {
                    break;
                }
                intent = new Intent(this, ShopListActivity.class);
                intent.putExtra("brand_id", shopDetailsBean.getBrand_id());
                startActivity(intent);
                break;
            case R.id.linearLayout5://查看更多品牌商品
                if (shopDetailsBean == null) {
                    break;
                }
                intent = new Intent(this, SystemDetailsActivity.class);
                intent.putExtra("type", "brand");
                intent.putExtra("id", shopDetailsBean.getBrand_id());
                startActivity(intent);
                break;
            case R.id.store_share_layout:
            case R.id.shop_details_toolbar_img_share:
            case R.id.shop_details_share_bt:
                // Sharing needs a non-empty stored token; otherwise the login page opens. The
                // share dialog appears only once details with at least one picture have loaded.
                if (isLogin()) {
                    if (shopDetailsBean != null && shopDetailsBean.getPics() != null && shopDetailsBean.getPics().size() > 0) {
                        // Price is stored in cents and passed as yuan text, e.g. 12990 / 100.0
                        // gives "129.9".
                        final ShareTypeDialog dialog = new ShareTypeDialog(this, shopName, shopId, "1", shopDetailsBean.getPics().get(0), shopDetailsBean.getBrief(), shopDetailsBean.getPrice() / 100.0 + "", "");
                        // The dialog's picture option is rewired to close the dialog and request a
                        // share QR code.
                        LinearLayout sharePic = dialog.findViewById(R.id.share_pic);
                        sharePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getWxQrCode();
                            }
                        });
                        dialog.showPopupWindow();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }

    /**
     * 构建参数列表
     */
    private void buildTable() {
        // Adds one inflated row per label to the table, in label order.
        for (int i = 0; i < shopDetailsBean.getLabel().size(); i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.shop_details_table_item, null);
            TextView name = view.findViewById(R.id.name);
            TextView content = view.findViewById(R.id.content);
            View v = view.findViewById(R.id.view);
            // The separator view of the final row is hidden, so separators appear only between
            // rows.
            if (i == shopDetailsBean.getLabel().size() - 1) {
                v.setVisibility(View.GONE);
            }
            name.setText(shopDetailsBean.getLabel().get(i).getLabel());
            // Full-width commas in the description become two spaces, so multi-value entries read
            // as space-separated words.
            content.setText(shopDetailsBean.getLabel().get(i).getDesc().replace("，", "  "));
            shopDetailsTableLayout.addView(view);
        }

    }

    /**
     * 获取商品分享信息接口
     */
    private void getShopDetailsSplit(String itemId) {
        // Sends only the item id. The reply decides whether the share-commission banner is shown.
        JSONObject object = new JSONObject();
        String data = null;
        try {
            object.put("item_id", itemId);
            data = object.toString();
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getShopDetailsSplitPrice(body), new IBaseHttpResultCallBack<SplitPriceBean>() {
            @Override
            public void onSuccess(SplitPriceBean bean) {
                // A reply with a code other than 200 leaves the banner as the layout declares it.
                if (bean.getCode() == 200) {
                    // The banner is shown only for a non-empty value other than "0". For example
                    // "3.5" is shown in the text, while "0" or "" hides the banner.
                    if (!TextUtils.isEmpty(bean.getData().getSplit_price()) && !bean.getData().getSplit_price().equals("0")) {
                        shareLayout1.setVisibility(View.VISIBLE);
                        shopShareContent.setText("分享商品预计得" + bean.getData().getSplit_price() + "元佣金");
                    } else {
                        shareLayout1.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request hides the banner.
                shareLayout1.setVisibility(View.GONE);
            }
        });
    }

    private void setTabListener() {
        // Both rows get identical tabs so the floating row lines up with its placeholder.
        for (int i = 0; i < tabTxt.length; i++) {
            holderTabLayout.addTab(holderTabLayout.newTab().setText(tabTxt[i]));
            detailsTab.addTab(detailsTab.newTab().setText(tabTxt[i]));
        }
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //动态设置最后一个item的高度，这样做是为了让最后一个item的高度至少可以包含到所有页面，实现联动，并可顶端显示
                int h = getScreenHeight() - getStatusBarHeight(ShopDetailsActivity.this) - holderTabLayout.getHeight() - 48;
                // h is the visible height below the status bar and tab row, less 48 px: e.g. 2340
                // - 80 - 120 - 48 = 2092. Raising the last section to at least h lets the scroll
                // view reach the point where that section's top sits under the tab row, so the
                // last tab can be aligned and auto-selected.
                View lastList = bottomLayout.getChildAt(bottomLayout.getChildCount() - 1);
                if (lastList.getHeight() < h) {
                    // The new params set full width, so replacing the old params does not narrow
                    // the section.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    lp.height = h;
                    lastList.setLayoutParams(lp);
                }
                //holder隐藏，实用的这个吸顶
                detailsTab.setTranslationY(holderTabLayout.getTop());
                detailsTab.setVisibility(View.VISIBLE);

                //移除监听
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        // Fires on the first global layout and then removes itself, so the height fix and
        // placement run once.
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        //scroll监听，主要获取是否滚动，区分用户滚动还是点击tab滚动的
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the scroll view to handle the touch normally; this only
                // records that a drag has started.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });
        //自定义scroll的监听
        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The floating row rests at the placeholder's top until the scroll offset passes
                // it, then tracks t to stay pinned at the viewport top. With the placeholder top
                // at 600, t = 200 gives 600 and t = 900 gives 900.
                int maxH = Math.max(t, holderTabLayout.getTop());
                //设置绑定tab与占位tab的位置，这样就实现了吸顶
                detailsTab.setTranslationY(maxH);
                if (isScroll) {
                    // Searches from the last section upward and selects the first whose top, with
                    // 10 px slack, lies above the scroll offset measured past topLayout. With
                    // topLayout's bottom at 1000 and t = 1500, the offset is 500; a section top of
                    // 480 passes because 500 > 470.
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        //根据scroll到top的距离定位，模块隐藏时取上一个模块的底部作为定位
                        if (bottomLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                            //isScroll用来标记用户是用点击还是拖动的
                            if (t - topLayout.getBottom() > bottomLayout.getChildAt(i).getTop() - 10) {
                                setScrollPos(i);
                                break;
                            }
                        } else {
                            // A hidden section is tested against the bottom of the section before
                            // it.
                            if (t - topLayout.getBottom() > bottomLayout.getChildAt(i - 1).getBottom() - 10) {
                                setScrollPos(i);
                                break;
                            }
                        }
                    }
                }
            }
        });

        // tab点击事件
        detailsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Clears isScroll so the smooth scroll below does not change the selection until the
            // next finger down.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab点击
                isScroll = false;
                //获取点击tab的index
                int pos = tab.getPosition();
                //获取点击的模块偏移top
                int top = bottomLayout.getChildAt(pos).getTop();
                int temp = 0;
                if (pos > 0) {
                    //获取前面一个模块底部，为了定位布局的bottom
                    temp = bottomLayout.getChildAt(pos - 1).getBottom();
                }
                // Child tops are measured inside bottomLayout, so topLayout's bottom is added to
                // turn them into a scroll offset. A hidden section scrolls to the previous
                // section's bottom instead.
                if (bottomLayout.getChildAt(pos).getVisibility() == View.VISIBLE) {
                    //滚动到该模块的顶部
                    scrollView.smoothScrollTo(0, top + topLayout.getBottom());
                } else {
                    //如果view隐藏状态，则显示上一个模块的底部
                    scrollView.smoothScrollTo(0, temp + topLayout.getBottom());
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab scrolls back to its section, e.g. after the
                // user dragged away from it.
                onTabSelected(tab);
            }
        });

    }

    private void initBanner() {
        // Each banner page is filled by position from the same picture list given to setData,
        // loaded with Glide. Auto-play starts once the adapter is set.
        homeShopXqBan.setData(shopDetailsBean.getPics(), null);
        homeShopXqBan.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView img = (ImageView) view;
                img.setScaleType(ImageView.ScaleType.CENTER);
                Glide.with(ShopDetailsActivity.this).load(shopDetailsBean.getPics().get(position)).into(img);
            }
        });
        homeShopXqBan.startAutoPlay();
    }

    private void initWeb() {
        StringBuffer sb = new StringBuffer();
        // Wraps the intro HTML in a page whose CSS caps images and tables at 100% width so they
        // fit the WebView.
        sb.append("<html>"
                + "<head>"
                + "<style>img{max-width:100%!important;}table{max-width:100%!important;}</style>"
                + "</head>"
                + "<body>" + shopDetailsBean.getIntro() + "</body>"
                + "</html>");
        WebSettings settings = webImg.getSettings();
        // JavaScript, DOM storage and zoom are enabled, and network images are not blocked.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        // 允许加载网络图片
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(true);

        webImg.requestFocus();
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // An empty base URL and UTF-8 encoding are used when rendering the built page.
        webImg.loadDataWithBaseURL("", sb.toString(), "text/html", "utf-8", null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the cart badge after any returned activity, including the cart (code 1) and
        // the login page (code 12).
        getCartCount();
    }

    /**
     * 获取答疑列表
     */
    private void getAnswerList() {
        try {
            JSONObject obj = new JSONObject();
            // Requests the first page of three approved answers linked to this product.
            obj.put("checked", 1);
            obj.put("is_page", 1);
            obj.put("page_size", 3);
            obj.put("page_no", 1);
            obj.put("relation_type", 1);
            obj.put("relation_id", shopId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerList(body), new IBaseHttpResultCallBack<AnswerListBean>() {
                @Override
                public void onSuccess(AnswerListBean data) {
                    if (data.getCode() == 200) {
                        // Stored even when the list is empty, so the total is still available to
                        // the "more answers" click.
                        answerData = data.getData();
                        if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                            noAnswerLayout.setVisibility(View.GONE);
                            answerRv.setVisibility(View.VISIBLE);
                            answerRv.setLayoutManager(new LinearLayoutManager(ShopDetailsActivity.this));

                            ShopDetailsAnswerRvAdapter adapter = new ShopDetailsAnswerRvAdapter(R.layout.shop_details_answer_item, data.getData().getList());
                            answerRv.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(ShopDetailsActivity.this, AnswerDetailsActivity.class);
                                    // The position indexes the same list that was given to the
                                    // adapter.
                                    intent.putExtra("answerId", data.getData().getList().get(position).getId());
                                    startActivity(intent);
                                }
                            });

                        } else {
                            // With no answers, the placeholder layout is shown instead of the
                            // list; a failed request does the same.
                            noAnswerLayout.setVisibility(View.VISIBLE);
                            answerRv.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    noAnswerLayout.setVisibility(View.VISIBLE);
                    answerRv.setVisibility(View.GONE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取购物车数量
     */
    private void getCartCount() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // Sends fixed shop type and company parameters.
        stringStringHashMap.put("shop_type", "distributor");
        stringStringHashMap.put("company_id", "1");
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getCartCount(stringStringHashMap), new IBaseHttpResultCallBack<CartCountBeans>() {
            @Override
            public void onSuccess(CartCountBeans data) {
                if (data.getData() != null) {
                    // Visibility is decided by cart_count, while the number shown is item_count.
                    if (data.getData().getCart_count() > 0) {
                        tvShopDetailsCartCount.setVisibility(View.VISIBLE);
                        tvShopDetailsCartCount.setText("" + data.getData().getItem_count());
                    } else {
                        // A zero count hides the badge; a missing data object or an error leaves
                        // the badge unchanged.
                        tvShopDetailsCartCount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private boolean isLogin() {
        // A user counts as logged in when a non-empty "b_token" is stored in global preferences.
        // The token itself is not checked here.
        String token = SharePreferenceUtils.getFromGlobalSp(this, "b_token", "");
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }


    /**
     * 获取商品详情
     */
    private void getShopDetailsData(String itemId) {
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getGoodDetails(itemId), new IBaseHttpResultCallBack<ShopDetailsBeans>() {
            @Override
            public void onSuccess(ShopDetailsBeans data) {
                if (data.getData() != null) {

                    // Stored first so the table, web view, banner and click handlers can read it.
                    shopDetailsBean = data.getData();
                    buildTable();
                    shopNameTv.setText(shopDetailsBean.getItemName());
                    tvValue.setText("销量  " + shopDetailsBean.getVolume());
                    if (!TextUtils.isEmpty(shopDetailsBean.getBrief())) {
                        tvNameInfo.setText(shopDetailsBean.getBrief());
                    } else {
                        tvNameInfo.setVisibility(View.GONE);
                    }
                    // Price in cents shown as yuan, e.g. 12990 / 100.00 gives "¥129.9".
                    homeShopXqMoney.setText("¥" + shopDetailsBean.getPrice() / 100.00);
                    //有规格时显示规格选择
                    if (shopDetailsBean.getSpec_items() != null && shopDetailsBean.getSpec_items().size() > 0) {
                        shopDetailsSkuLayout.setVisibility(View.VISIBLE);
                    } else {
                        shopDetailsSkuLayout.setVisibility(View.GONE);
                    }
                    //有详情时显示详情，否则显示售后说明
                    if (!TextUtils.isEmpty(shopDetailsBean.getIntro())) {
                        initWeb();
                        afterSaleWeb.setVisibility(View.GONE);
                        webImg.setVisibility(View.VISIBLE);
                        noDetailsLayout.setVisibility(View.GONE);
                    } else {
                        getProjectWebInfo();
                        afterSaleWeb.setVisibility(View.VISIBLE);
                        webImg.setVisibility(View.GONE);
                        noDetailsLayout.setVisibility(View.VISIBLE);
                    }

                    //图片轮播
                    initBanner();
                } else {
                    // A reply without data shows the server's error message.
                    ToastUtils.show(data.getError().getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("zhu %s", e.getMessage());
                // Any request failure is shown to the user as the product being off sale.
                ToastUtils.show("商品已下架");
            }
        });
    }

    private void getProjectWebInfo() {
        // Fetches the after-sales text stored under the key "goods_after_sales".
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getProjectServiceInfo("goods_after_sales"), new IBaseHttpResultCallBack<ProjectServiceInfoBean>() {
            @Override
            public void onSuccess(ProjectServiceInfoBean data) {
                if (data.getCode() == 200) {
                    if (!TextUtils.isEmpty(data.getData().getContent().getContent())) {
                        // Inline styles are injected by plain text replacement on each "<h1",
                        // "<h2" and "<p" opening. Every h2 also gets an orange round dot inserted
                        // before it.
                        String contentStr = data.getData().getContent().getContent()
                                .replace("<h1", "<h1 style=\"font-size:13px;color:#555555;\"")
                                .replace("<h2", "<dev style=\"width:4px;height:4px;background:#ff981f;float:left;" +
                                        "border-radius:50%;margin-top:7px;margin-right:4px;\"></dev>" +
                                        "<h2 style=\"font-size:12px;color:#666666;float:left;margin:0;\"")
                                .replace("<p", "<p style=\"font-size:11px;color:#999999;clear:both;\"");
                        // Loaded only when the content is non-empty; other replies and errors
                        // leave the view empty.
                        afterSaleWeb.loadDataWithBaseURL("", contentStr, "text/html", "utf-8", null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 获取商品分享二维码
     */
    private void getWxQrCode() {

        JSONObject obj = new JSONObject();
        try {
            // Asks the server for a share QR code for this product and the stored user id, which
            // is "" when none is stored.
            obj.put("spuId", shopId);
            obj.put("appType", 3);
            obj.put("imgUrlType", "1");
            obj.put("userId", SharePreferenceUtils.getFromGlobalSp(this, "userId", ""));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
            HttpUtils.obserableNoBaseUtils(DataService.getService().getWxQrCode(body), new IBaseHttpResultCallBack<AlyBean>() {
                @Override
                public void onSuccess(AlyBean data) {
                    if (data.getStatusCode() == 200) {
                        Intent intent = new Intent(ShopDetailsActivity.this, SharePicActivity.class);
                        intent.putExtra("shopName", shopName);
                        // Reached only from the share dialog, which opens only when pictures
                        // exist, so index 0 is present.
                        intent.putExtra("shopImg", shopDetailsBean.getPics().get(0));
                        intent.putExtra("shopContent", shopDetailsBean.getBrief());
                        intent.putExtra("shopPrice", shopDetailsBean.getPrice() / 100.0 + "");
                        // The reply's data is passed on as the QR code URL for the share picture
                        // page.
                        intent.putExtra("qrCodeUrl", data.getData());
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

    private void addCart(String shopId, int num) {
        JSONObject object = new JSONObject();
        String pa = null;
        try {
            // Adds num units of the given item id, with fixed shop type and distributor fields.
            object.put("shop_type", "distributor");
            object.put("distributor_id", "0");
            object.put("num", num);
            object.put("item_id", shopId);
            pa = object.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), pa);
            HttpUtils.obserableNoBaseUtils(BDataService.getService().addCart(body), new IBaseHttpResultCallBack<AddCartBeans>() {
                @Override
                public void onSuccess(AddCartBeans data) {
                    // Only a reply carrying data counts as success; it shows a toast and refreshes
                    // the cart badge.
                    if (data.getData() != null) {
                        ToastUtils.show("添加成功");
                        getCartCount();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (JSONException e) {
        }
    }

    private void collectShop() {
        JSONObject object = new JSONObject();
        String par = null;
        try {
            // Posts a collect request carrying only type 0 and ignores the reply.
            object.put("type", 0);
            par = object.toString();
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), par);
        HttpUtils.obserableNoBaseUtils(BDataService.getService().addCollect(body), new IBaseHttpResultCallBack<ShopDetailsBeans>() {
            @Override
            public void onSuccess(ShopDetailsBeans data) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * showCountType selects the dialog mode: 1 only chooses a spec, 2 adds to the cart and 3 buys
     * now. A new popup is built on every call.
     */
    private void showSkuSelectDialog(int showCountType) {
        if (shopDetailsBean != null) {
            // The last chosen spec index is passed in so the dialog can start from it.
            ShopSkuDialog shopSkuDialog = new ShopSkuDialog(this, showCountType, shopDetailsBean, skuIndex);
            mShopSkuDialog = new XPopup.Builder(this)
                    .moveUpToKeyboard(true)
                    .autoOpenSoftInput(false)
                    .asCustom(shopSkuDialog);
            if (!mShopSkuDialog.isShow()) {
                mShopSkuDialog.show();
            }
            // The callback is attached after show; showCountType decides what a confirm does.
            shopSkuDialog.setSkuDialogCallback(new ShopSkuDialog.ShopSkuDialogCallback() {
                @Override
                public void toShopCatCallback(int index, int num) {
                    // The chosen index is remembered in every mode, not only mode 1.
                    skuIndex = index;
                    try {
                        // Any exception in the branches, such as an index outside spec_items, is
                        // swallowed so the callback cannot crash the page.
                        switch (showCountType) {
                            case 1:
                                // Shows the first spec value name of the chosen spec and that
                                // spec's own price, converted from cents.
                                shopDetailsSkuName.setText(shopDetailsBean.getSpec_items().get(index).getItem_spec().get(0).getSpec_value_name());
                                homeShopXqMoney.setText("¥" + shopDetailsBean.getSpec_items().get(index).getPrice() / 100.00);
                                break;
                            case 2:
                                if (isLogin()) {
                                    // With specs, the chosen spec's own item id is sent; without
                                    // specs, the product's item id is sent.
                                    if (shopDetailsBean.getSpec_items() != null && shopDetailsBean.getSpec_items().size() > 0) {
                                        addCart(shopDetailsBean.getSpec_items().get(index).getItem_id(), num);
                                    } else {
                                        addCart(shopDetailsBean.getItem_id(), num);
                                    }

                                } else {
                                    Intent intent = new Intent(ShopDetailsActivity.this, LoginActivity.class);
                                    // Login is opened with request code 12; the later
                                    // onActivityResult refreshes the cart badge.
                                    startActivityForResult(intent, 12);
                                }

                                break;
                            case 3:
                                if (isLogin()) {
                                    Intent intent = new Intent(ShopDetailsActivity.this, ShopCreateOrderActivity.class);
                                    if (shopDetailsBean.getSpec_items() != null && shopDetailsBean.getSpec_items().size() > 0) {
                                        intent.putExtra("shopId", shopDetailsBean.getSpec_items().get(index).getItem_id());
                                    } else {
                                        intent.putExtra("shopId", shopDetailsBean.getItem_id());
                                    }
                                    intent.putExtra("number", num);
                                    // Buy now passes the item id, the quantity and the "fastbuy"
                                    // cart type to the order page.
                                    intent.putExtra("cart_type", "fastbuy");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ShopDetailsActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 12);
                                }

                                break;
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void getBrandInfo(String itemId) {
        // Fetches brand info, tags and related items for this product. On a 200 reply with data,
        // each block is filled independently.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getShopBrandInfo(itemId), new IBaseHttpResultCallBack<ShopDetailsBrandInfoBean>() {
            @Override
            public void onSuccess(ShopDetailsBrandInfoBean data) {
                if (data.getCode() == 200) {

                    brandData = data.getData();
                    if (brandData != null) {
                        if (!TextUtils.isEmpty(brandData.getBrand_image())) {
                            Glide.with(ShopDetailsActivity.this).load(brandData.getBrand_image()).into(brandImg);
                        } else {
                            // Falls back to a bundled default image when the brand has no image
                            // URL.
                            Glide.with(ShopDetailsActivity.this).load(R.mipmap.com_img_default).into(brandImg);
                        }
                        brandName.setText(brandData.getBrand_name());
                        tvProjectNum.setText(brandData.getCount_project());
                        tvShopNum.setText(brandData.getCount_item());
                        tvStoreNum.setText(brandData.getCount_store());
                        //标签列表
                        if (brandData.getItem_tag() != null) {
                            shopDetailsTagRv.setVisibility(View.VISIBLE);
                            shopDetailsTagRv.setLayoutManager(new GridLayoutManager(ShopDetailsActivity.this, 3));
                            List<ShopDetailsBrandInfoBean.DataData.ItemTagData> itemTag = brandData.getItem_tag();
                            shopDetailsTagRvAdapter = new ShopDetailsTagRvAdapter(R.layout.shop_details_tag_item, itemTag, ShopDetailsActivity.this);
                            shopDetailsTagRv.setAdapter(shopDetailsTagRvAdapter);

                        }
                        // Each related block becomes visible only when its list is non-empty;
                        // otherwise it keeps its layout visibility. This changes which sections
                        // the tab sync treats as hidden.
                        if (data.getData().getItem_goods() != null && data.getData().getItem_goods().size() > 0) {
                            productLayout.setVisibility(View.VISIBLE);
                            List<ShopDetailsBrandInfoBean.DataData.ItemBrandData> rvData = brandData.getItem_goods();

                            ShopDetailsShopRVAdapter shopRVAdapter = new ShopDetailsShopRVAdapter(R.layout.shop_details_shop_item, rvData);
                            productRv.setLayoutManager(new GridLayoutManager(ShopDetailsActivity.this, 2));
                            productRv.setAdapter(shopRVAdapter);
                        }
                        if (data.getData().getItem_brand() != null && data.getData().getItem_brand().size() > 0) {
                            brandProductLayout.setVisibility(View.VISIBLE);
                            List<ShopDetailsBrandInfoBean.DataData.ItemBrandData> itemBrand = brandData.getItem_brand();
                            ShopDetailsShopRVAdapter shopShopRVAdapter = new ShopDetailsShopRVAdapter(R.layout.shop_details_shop_item, itemBrand);
                            brandRv.setLayoutManager(new GridLayoutManager(ShopDetailsActivity.this, 2));
                            brandRv.setAdapter(shopShopRVAdapter);
                        }
                        if (data.getData().getItem_category() != null && data.getData().getItem_category().size() > 0) {
                            categoryProductLayout.setVisibility(View.VISIBLE);
                            List<ShopDetailsBrandInfoBean.DataData.ItemBrandData> itemCategory = brandData.getItem_category();
                            ShopDetailsShopRVAdapter shopShopRVAdapter = new ShopDetailsShopRVAdapter(R.layout.shop_details_shop_item, itemCategory);
                            categoryShopRv.setLayoutManager(new GridLayoutManager(ShopDetailsActivity.this, 2));
                            categoryShopRv.setAdapter(shopShopRVAdapter);
                        }
                        if (data.getData().getItem_project() != null && data.getData().getItem_project().size() > 0) {
                            projectLayout.setVisibility(View.VISIBLE);
                            List<ShopDetailsBrandInfoBean.DataData.ItemProjectData> item_project = brandData.getItem_project();
                            ShopDetailsProjectRVAdapter shopProjectRVAdapter = new ShopDetailsProjectRVAdapter(R.layout.shop_details_project_item, item_project);
                            // Projects use a single-column list, while the item blocks use
                            // two-column grids.
                            projectRv.setLayoutManager(new LinearLayoutManager(ShopDetailsActivity.this));
                            projectRv.setAdapter(shopProjectRVAdapter);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void setScrollPos(int i) {
        // The indicator is moved only when the section changes. lastPos is updated on every call.
        if (lastPos != i) {
            // Passing true also updates which tab text is shown as selected.
            detailsTab.setScrollPosition(i, 0f, true);
        }
        lastPos = i;
    }

    private int getScreenHeight() {
        // Full display height in pixels, which feeds the last-section height rule.
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's status bar height dimension. It returns 0 when that resource id is
        // not found.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
