/*
 * Confirms and pays for a single-SKU shop order. onCreate reads the SKU, product detail and any
 * coupon from the launching intent and asks the presenter for the address list. The layout is only
 * chosen in addressListSuccess, which shows the full order page for the first address or a
 * no-address page that links to adding one. Each address or coupon change re-requests the price
 * through orderMoneyData, and a successful price response arms the pay button, which creates the
 * order. The created order is paid with Alipay or WeChat according to the shared flag, with SDK
 * work on background threads and results returned to mHandler on the main thread.
 */
package steward.jvran.com.juranguanjia.ui.order.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.OrderMoneyRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress.SelectAddressActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * Keeps two sets of views, one per layout: unsuffixed fields belong to the address layout bound in
 * initView, and fields ending in 2 (plus view, tvQrOrder and similar) belong to the no-address
 * layout bound in initView2.
 */
public class ShopQrOrderActivity extends BaseActivity implements View.OnClickListener, OrderMoneyConstract.orderMoneyView {
    private ItemsInfoBean.DataBean.SkuListsBean bean;
    private Toolbar myHouseToolbar;

    private OrderMoneyConstract.orderMoneyPresenter mPresenter;
    private AddressListBean.DataBean address;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvXqLocation;
    private TextView qrOrderShopTvTitle;
    private TextView qrOrderShopTvType;
    private TextView qrOrderShopMoney;
    private ImageView qrOrderShopPic;
    private ImageView imgZfb, imgWx;
    private LinearLayout linearLayout1;
    private TextView qrOrderShopTvMoney;
    private TextView textView18;
    private TextView tvYhj;
    private EditText qrOrderShopEtMessage;
    /**
     * Quantity and SKU id arrays sent with every price and order request; index 0 of each pairs
     * up, filled in onCreate with the SKU's start quantity and id.
     */
    int[] nums;
    int[] ids;
    private View locationLayout, layoutZfb1, layoutWx1, layoutZfb2, layoutWx2;

    /**
     * Zero means no coupon. It is replaced by the coupon screen result (result code 23), and when
     * it is nonzero with a nonzero discount, a successful Alipay payment marks the coupon used.
     */
    private int coupon_id = 0;
    private int cateId;
    private int productId;
    private TextView orderSfMoney;
    // 实际支付
    private String actualPay;
    private Button btGoPay;
    private Button shopGoPay2;
    private String totalPay;

    /**
     * Discount amount from the latest successful price response; null or "0" means none, which
     * decides the coupon label and whether the coupon is marked used after Alipay success.
     */
    private String priceCheap;

    private ItemsInfoBean.DataBean shopDetail;
    private LinearLayout spOrderMoney;
    /**
     * Available coupon count from the coupon screen, shown as the coupon label only when the price
     * response carries no discount.
     */
    private String size;
    /**
     * Shared by the payment rows of both layouts, then read when the pay button is tapped and
     * again when the order comes back to pick the payment SDK.
     */
    private int flag = 0;
    //    微信在前，支付宝在后(0未选择，1微信，2支付宝)

    private int provinceId;
    private ImageView qrOrderShopPic2;
    private TextView qrOrderShopTvTitle2;
    private TextView qrOrderShopTvType2;
    private TextView qrOrderShopMoney2;
    private LinearLayout linearYHJ2;
    private TextView qrOrderShopTvYhj;
    private TextView qrOrderShopTvMoney2;
    private EditText qrOrderShopEtMessage2;
    private ImageView imgWX2;
    private ImageView imgZfb2;
    private View view;
    private TextView tvQrOrder;
    private LinearLayout linearLayout7;
    private ImageView imageView10;
    private TextView tvAddLocation;
    /**
     * WeChat API handle created in onCreate; it is registered in mHandler just before each payment
     * request is sent.
     */
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        Intent intent = getIntent();
        coupon_id = intent.getIntExtra("couponId", 0);
        couponUserId = intent.getIntExtra("couponUserId", 0);
        Logger.e("zhu %s", "=====" + coupon_id + "=====" + couponUserId);
        cateId = intent.getIntExtra("cateId", 0);
        productId = intent.getIntExtra("productId", 0);
        // bean must be present, since it is dereferenced just below. shopDetail is dereferenced later
        // in the price requests.
        bean = (ItemsInfoBean.DataBean.SkuListsBean) intent.getSerializableExtra("skuList");
        shopDetail = (ItemsInfoBean.DataBean) intent.getSerializableExtra("date");
        mPresenter = new OrderMoneyPresenterIma(OrderMoneyRepository.getInstance(this), this);
        setPresenter(mPresenter);
        // No content view is set here: addressListSuccess inflates one of the two layouts, so no
        // view field is usable until that callback runs.
        mPresenter.addressData();
        // The price request sent from the address callback reads these one-element arrays.
        nums = new int[]{bean.getStartNums()};
        ids = new int[]{bean.getId()};
    }

    /**
     * Must run right after setContentView with the address layout, since every lookup here
     * searches that layout.
     */
    private void initView() {
        locationLayout = findViewById(R.id.include1);

        tvName = locationLayout.findViewById(R.id.tv_xq_location_name);
        tvPhone = locationLayout.findViewById(R.id.tv_xq_location_phone);
        tvXqLocation = locationLayout.findViewById(R.id.my_xq_location);
        myHouseToolbar = findViewById(R.id.my_house_toolbar);
        // The toolbar's back arrow simply finishes the activity, discarding any chosen address,
        // coupon or payment method.
        myHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopQrOrderActivity.this.finish();
            }
        });
        qrOrderShopPic = findViewById(R.id.qr_order_shop_pic);
        qrOrderShopTvTitle = findViewById(R.id.qr_order_shop_tv_title);
        qrOrderShopTvType = findViewById(R.id.qr_order_shop_tv_type);
        qrOrderShopMoney = findViewById(R.id.qr_order_shop_money);
        linearLayout1 = findViewById(R.id.linearLayout1);
        qrOrderShopTvMoney = findViewById(R.id.qr_order_shop_tv_money);
        qrOrderShopEtMessage = findViewById(R.id.qr_order_shop_et_message);
        textView18 = findViewById(R.id.textView18);
        tvYhj = findViewById(R.id.qr_order_shop_tv_yhj);
        orderSfMoney = findViewById(R.id.order_sf_money);
        btGoPay = findViewById(R.id.shop_go_pay);
        layoutWx1 = (LinearLayout) findViewById(R.id.layout_wx1);
        layoutZfb1 = (LinearLayout) findViewById(R.id.layout_zfb1);
        imgWx = findViewById(R.id.qr_order_shop_img_wx2);
        imgZfb = findViewById(R.id.qr_order_shop_img_zfb2);

        layoutWx1.setOnClickListener(this);
        layoutZfb1.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);

        // Tapping the address card opens the address picker, whose result arrives in
        // onActivityResult as result code 22.
        locationLayout.setOnClickListener(this);
    }

    /**
     * Binds the no-address layout. The product card reads the first SKU, so shopDetail's SKU list must
     * not be empty.
     */
    public void initView2() {
        view = findViewById(R.id.include2);
        tvQrOrder = findViewById(R.id.tv_qr_order);
        linearLayout7 = findViewById(R.id.linearLayout7);
        imageView10 = findViewById(R.id.imageView10);
        tvAddLocation = findViewById(R.id.tv_add_location);
        qrOrderShopPic2 = findViewById(R.id.qr_order_shop_pic2);
        qrOrderShopTvTitle2 = findViewById(R.id.qr_order_shop_tv_title2);
        qrOrderShopTvType2 = findViewById(R.id.qr_order_shop_tv_type2);
        qrOrderShopMoney2 = findViewById(R.id.qr_order_shop_money2);
        linearYHJ2 = findViewById(R.id.linearLayout2);
        qrOrderShopTvYhj = findViewById(R.id.qr_order_shop_tv_yhj);
        qrOrderShopTvMoney2 = findViewById(R.id.qr_order_shop_tv_money2);
        qrOrderShopEtMessage2 = findViewById(R.id.qr_order_shop_et_message2);
        layoutWx2 = (LinearLayout) findViewById(R.id.layout_wx2);
        layoutZfb2 = (LinearLayout) findViewById(R.id.layout_zfb2);
        shopGoPay2 = findViewById(R.id.shop_go_pay2);
        imgWX2 = findViewById(R.id.qr_order_shop_img_wx);
        imgZfb2 = findViewById(R.id.qr_order_shop_img_zfb);

        view.setOnClickListener(this);
        layoutWx2.setOnClickListener(this);
        layoutZfb2.setOnClickListener(this);
        // Without an address no price request is made, so this card shows the product's list price
        // from the intent instead of a server-computed total.
        if (shopDetail != null) {
            Glide.with(this).load(shopDetail.getPicture()).into(qrOrderShopPic2);
            qrOrderShopTvTitle2.setText(shopDetail.getCateName());
            qrOrderShopTvType2.setText("服务类型:" + shopDetail.getSkuLists().get(0).getSkuName());
            qrOrderShopMoney2.setText("￥" + shopDetail.getPrice() + "元");
            qrOrderShopTvMoney2.setText("￥" + shopDetail.getPrice() + "元");
        }

    }

    @Override
    public void onClick(View v) {
        // Both address cards start their screen with request code 1; onActivityResult tells the
        // outcomes apart by result code only.
        switch (v.getId()) {
            case R.id.include1:
                Intent intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.include2:
                Intent intent1 = new Intent(this, AddLocationActivity.class);
                startActivityForResult(intent1, 1);
                break;
            // The rows act as radio buttons over flag: with flag 1, tapping Alipay hides the
            // WeChat mark, shows the Alipay mark and sets 2. Tapping the row already chosen
            // matches no branch, so a choice can be changed but never cleared.
            case R.id.layout_zfb1:
                if (flag == 0) {
                    imgZfb.setVisibility(View.VISIBLE);
                    //支付宝
                    flag = 2;
                } else if (flag == 1) {
                    imgWx.setVisibility(View.GONE);
                    imgZfb.setVisibility(View.VISIBLE);
                    //支付宝
                    flag = 2;
                }
                break;
            case R.id.layout_wx1:
                if (flag == 0) {
                    //微信
                    imgWx.setVisibility(View.VISIBLE);
                    flag = 1;
                } else if (flag == 2) {
                    imgZfb.setVisibility(View.GONE);
                    imgWx.setVisibility(View.VISIBLE);
                    //微信
                    flag = 1;
                }
                break;
            // Same radio logic for the no-address layout, using that layout's own checkmarks but
            // the same flag.
            case R.id.layout_wx2:
                if (flag == 0) {
                    //微信
                    imgWX2.setVisibility(View.VISIBLE);
                    flag = 1;
                } else if (flag == 2) {
                    imgZfb2.setVisibility(View.GONE);
                    imgWX2.setVisibility(View.VISIBLE);
                    //微信
                    flag = 1;
                }
                break;
            case R.id.layout_zfb2:
                if (flag == 0) {
                    imgZfb2.setVisibility(View.VISIBLE);
                    //支付宝
                    flag = 2;
                } else if (flag == 1) {
                    imgWX2.setVisibility(View.GONE);
                    imgZfb2.setVisibility(View.VISIBLE);
                    //支付宝
                    flag = 2;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code set by the child screen: 22 is a chosen address, 33 asks for
        // the address list again, 23 is a chosen coupon. For 22 and 23 data must be non-null,
        // since its extras are read directly.
        switch (resultCode) {
            case 22:
                address = (AddressListBean.DataBean) data.getSerializableExtra("address");
                tvName.setText(address.getName());
                tvPhone.setText(address.getMobile());
                tvXqLocation.setText(address.getAddress());
                // Reprices with the newly chosen address while keeping the current coupon and
                // quantities.
                mPresenter.orderMoneyData(address.getId(), "", "",
                        nums, ids, coupon_id,
                        "1", "" + shopDetail.getCateId(),
                        address.getCityId() + "", productId + "",
                        0, 1, "", couponUserId,
                        address.getProvinceId() + "",
                        address.getAreaId() + "");
                break;
            case 33:
                // Reloading goes back through addressListSuccess, which can switch from the
                // no-address layout to the full one once an address exists.
                mPresenter.addressData();
                break;
            case 23:
                // These coupon ids replace the ones from the launching intent and are sent with
                // the repricing request below and with the later order.
                coupon_id = data.getIntExtra("couponId", 0);
                couponUserId = data.getIntExtra("couponUserId", 0);
                if (data.getStringExtra("price") != null && !data.getStringExtra("price").isEmpty()) {
                    // The label shows the coupon's price at once; the repricing response rewrites
                    // it from the server's discount.
                    tvYhj.setText("￥" + data.getStringExtra("price") + "元");
                }
                // Stored for orderMoneySuccess, which shows it only when the response reports no
                // discount.
                size = data.getStringExtra("size");
                // Uses the address already held; the no-address layout has no coupon row in the
                // click switch, so this path expects an address to be set.
                mPresenter.orderMoneyData(address.getId(), "", "",
                        nums, ids, coupon_id,
                        "1", "" + shopDetail.getCateId(),
                        address.getCityId() + "", productId + "",
                        0, 1, "", couponUserId,
                        address.getProvinceId() + "",
                        address.getAreaId() + "");
                break;
        }


    }


    @Override
    public void orderMoneySuccess(OrderMoneyBeans data) {
        // Any status other than 200 goes to the else branch, which only arms the button with the
        // server's error text.
        if (data.getStatusCode() == 200) {

            priceCheap = data.getData().getPriceCheap();
            provinceId = data.getData().getProvinceId();
            // Worked cases for the coupon label: priceCheap "5" shows "￥5元"; priceCheap "0" with
            // size "3" shows "3张可用"; no discount and no size shows "无可用" in the grey tag colour.
            if (data.getData().getPriceCheap() != null && !data.getData().getPriceCheap().equals("0")) {
                tvYhj.setText("￥" + data.getData().getPriceCheap() + "元");
                tvYhj.setTextColor(getResources().getColor(R.color.yhj_color));
            } else {
                if (size != null && !size.isEmpty()) {
                    tvYhj.setText(size + "张可用");
                    tvYhj.setTextColor(getResources().getColor(R.color.yhj_color));
                } else {
                    tvYhj.setText("无可用");
                    tvYhj.setTextColor(getResources().getColor(R.color.tag_text_color));
                }
            }
            actualPay = data.getData().getActualPay();
            // Reads the first product of the response, so the product list must not be empty.
            qrOrderShopTvTitle.setText(data.getData().getProductList().get(0).getProductName());
            qrOrderShopTvType.setText("服务类型:" + bean.getSkuName());
            Glide.with(this).load(shopDetail.getPicture()).into(qrOrderShopPic);
            totalPay = data.getData().getTotalPay();
            qrOrderShopMoney.setText(data.getData().getTotalPay() + "元");

            orderSfMoney.setText("￥" + data.getData().getActualPay() + "元");
            qrOrderShopTvMoney.setText("￥" + data.getData().getActualPay() + "元");
            // Each successful response replaces the listener, so the order is always created with
            // the actual pay of the latest price response captured in data.
            btGoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保证生效时间内只能点击一次
                    if (System.currentTimeMillis() - AppConstact.lastClickTime < 500L) {
                        return;
                    }
                    // lastClickTime is static state in AppConstact shared across screens. Example:
                    // last click at 1000 ms, a click at 1300 ms is dropped (300 < 500), one at
                    // 1600 ms passes and becomes the new timestamp.
                    AppConstact.lastClickTime = System.currentTimeMillis();
                    // A payment method must be chosen before the order is created, because
                    // creatOrderSuccess dispatches on this same flag.
                    if (flag == 0) {
                        ToastUtils.show("选择支付方式");
                        return;
                    }
                    mPresenter.creatOrder(address.getId(), "", "",
                            nums, ids, coupon_id,
                            data.getData().getActualPay(), couponUserId,
                            AppConstact.sourceType, 1, productId + "",
                            shopDetail.getCateId() + "",
                            address.getCityId() + "",
                            0, 1,
                            "", "", "", "", "", "", "", "", "");
                }
            });

        } else {

            // After a failed price response the button only shows the server's error, so no order
            // can be created until a later repricing succeeds.
            btGoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保证生效时间内只能点击一次
                    if (System.currentTimeMillis() - AppConstact.lastClickTime < 500L) {
                        return;
                    }
                    AppConstact.lastClickTime = System.currentTimeMillis();
                    ToastUtils.show(data.getErrorInfo());
                }
            });
        }
    }

    @Override
    public void creatOrderSuccess(OrderGradeBeans beans) {

        Logger.i("zhu %s", beans.getStatusCode() + "===");
        if (beans.getStatusCode() == 200) {
            // The order id and type "2" go to global preferences before any payment SDK is
            // started.
            SharePreferenceUtils.saveToGlobalSp(this, "orderId", beans.getData());
            SharePreferenceUtils.saveToGlobalSp(this, "type", "2");

            // The order id kept here is later read by the Alipay result handling, the coupon
            // update and the success or failure screens.
            id = beans.getData();
            if (flag == 2) {
                // Alipay and WeChat prepayment requests differ only in their last argument; the
                // presenter answers through ZFBCreateSuccess or WXCreateSuccess.
                mPresenter.ZFBCreateData(beans.getData(), "1", "1");
            } else if (flag == 1) {
                mPresenter.WXCreateData(beans.getData(), "1", "3");
            } else {
                ToastUtils.show("选择支付方式");
            }
        } else if (beans.getStatusCode() == 201) {
            id = beans.getData();
            sendSuccessMessage(id);

            Intent intent = new Intent(this, PayServiceSuccessActivity.class);
            intent.putExtra("money", actualPay);
            intent.putExtra("orderCode", id);
            startActivity(intent);
        } else {

            ToastUtils.show(beans.getErrorInfo() + "");
        }
    }

    /**
     * Sends the server's payment success notice; both callbacks are empty, so the result,
     * including any error, has no effect on this screen.
     */
    private void sendSuccessMessage(String orderCode) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(orderCode), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(AlyBean alyBean) {

            }
        });
    }

    @Override
    public void addressListSuccess(List<AddressListBean.DataBean> data) {
        // The first entry of the list serves as the default address; an empty list, or a null
        // first entry, leads to the no-address layout.
        if (data.size() > 0 && data.get(0) != null) {
            setContentView(R.layout.activity_shop_qr_order);
            initView();
            address = data.get(0);
            tvName.setText(address.getName());
            tvPhone.setText(address.getMobile());
            tvXqLocation.setText(address.getAddress());
            // This first price request passes 1 in the argument after productId, while repricing
            // from onActivityResult passes 0 there.
            mPresenter.orderMoneyData(address.getId(), "", "",
                    nums, ids, coupon_id,
                    "1", "" + shopDetail.getCateId(),
                    address.getCityId() + "", productId + "",
                    1, 1, "", couponUserId,
                    address.getProvinceId() + "",
                    address.getAreaId() + "");
        } else {
            setContentView(R.layout.activity_shop_qr_order_no_location);
            initView2();
            ToastUtils.show("请添加地址");
        }


    }

    @Override
    public void orderMoneyFail(String message) {
        // Only logs: if no price request has ever succeeded, the pay button has no listener and
        // tapping it does nothing.
        Logger.i("zhu %s", message + "++++");

    }

    @Override
    public void creatOrderFail(String message) {
        // The server or network message is shown directly to the user; the chosen payment method
        // stays set, so tapping pay again retries the order.
        ToastUtils.show(message);
        Logger.i("zhu %s", message + "----失败");
    }

    /**
     * These long-order callbacks belong to the shared view interface and have no work on this
     * screen.
     */
    @Override
    public void creatFristLongOrderSuccess(OrderGradeBeans downUpMoneyBeans) {

    }

    @Override
    public void creatFristLongOrderFail(String message) {

    }

    @Override
    public void creatSecontLongOrderSuccess(OrderGradeBeans downUpMoneyBeans) {

    }

    @Override
    public void creatSecontLongOrderFail(String message) {

    }

    @Override
    public void addressFail(String message) {
        Logger.i("zhu %s", message + "aaaa");
    }

    @Override
    public void ZFBCreateSuccess(CreateMentBeans zfbCreateOrderBeans) {
        Logger.i("zhu %s", zfbCreateOrderBeans.getData() + "支付成功");
        // A non-200 prepayment response is only logged above, leaving the user on this screen with
        // no message.
        if (zfbCreateOrderBeans.getStatusCode() == 200) {
            final String orderInfo = zfbCreateOrderBeans.getData();
            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread; the
            // result map reaches mHandler as ALYCreateOrderSuccess and is handled on the main
            // thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShopQrOrderActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = ALYCreateOrderSuccess;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void ZFBCreateFail(String message) {

    }

    @Override
    public void WXCreateSuccess(final CreateMentBeans wxCreateOrderBeans) {

        // These are saved before the status check, so they are written even when the prepayment
        // fails; a null priceCheap is saved as the text "null".
        SharePreferenceUtils.saveToGlobalSp(this, "couponId", coupon_id + "");
        SharePreferenceUtils.saveToGlobalSp(this, "discount_amount", priceCheap + "");

        if (wxCreateOrderBeans.getStatusCode() == 200) {
            // The prepayment JSON is parsed off the main thread and handed to mHandler with code
            // 3, where the WeChat request is built.
            new Thread(new Runnable() {
                private WXBeans wxBeans;

                @Override
                public void run() {
                    if (wxCreateOrderBeans.getData() != null) {
                        Gson gson = new GsonBuilder().create();
                        Logger.i("zhu %s", "aaa");
                        wxBeans = gson.fromJson(wxCreateOrderBeans.getData(), WXBeans.class);
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = wxBeans;
                        mHandler.sendMessage(msg);
                    } else {
                        Logger.d("PAY_GET", "返回错误");
                        // The toast is posted through mHandler so that it is shown from the main
                        // thread rather than this worker thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("返回错误" + "++");
                            }
                        });
                    }
                }
            }
            ).start();
        }
    }


    @Override
    public void WXCreateFail(String message) {

    }


    @Override
    public void updateCouponStatesSuccess(PhpBean phpBean) {
        // Reached after Alipay success when a coupon was used; any other code leaves the user on
        // this screen without a success page.
        if (phpBean.getCode() == 200) {
            Intent intent = new Intent(this, PayServiceSuccessActivity.class);
            intent.putExtra("orderType", "shop");
            intent.putExtra("money", actualPay);
            intent.putExtra("orderCode", id);
            startActivity(intent);
        }
    }

    @Override
    public void updateCouponStatesFail(String message) {

    }

    @Override
    public void setPresenter(OrderMoneyConstract.orderMoneyPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }


    // 订单id
    private String id;

    /**
     * Coupon user id from the intent or the coupon screen; sent with every price and order request
     * alongside coupon_id.
     */
    private int couponUserId;

    /**
     * Message code for the Alipay result; the WeChat request uses the literal code 3 instead.
     */
    public static final int ALYCreateOrderSuccess = 1;

    /**
     * A Handler built without a Looper binds to the thread creating the activity, which is the
     * main thread, so both cases below run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALYCreateOrderSuccess:
                    // The raw result map produced by payV2 on the payment thread.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(map);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /** 支付成功 **/
                        if (coupon_id != 0 && priceCheap != null && !priceCheap.equals("0")) {
                            mPresenter.updateCouponStatesData(coupon_id, "已使用", id, priceCheap);
                        } else {
                            sendSuccessMessage(id);
                            Intent i = new Intent(ShopQrOrderActivity.this, PayServiceSuccessActivity.class);
                            i.putExtra("orderType", "shop");
                            i.putExtra("money", actualPay);
                            i.putExtra("orderCode", id);
                            startActivity(i);
                        }

                    } else {
                        // Any other status opens the failure screen with the order id and order
                        // type "2".
                        Intent i = new Intent(ShopQrOrderActivity.this, PayFailActivity.class);
                        i.putExtra("id", id);
                        i.putExtra("type", "2");
                        startActivity(i);
                    }

                    break;
                case 3:

                    // Written before the WeChat request is handed off.
                    SharePreferenceUtils.saveToGlobalSp(ShopQrOrderActivity.this, "type", "2");
                    SharePreferenceUtils.saveToGlobalSp(ShopQrOrderActivity.this, "isShopType", "false");
                    // The app id is registered with the WeChat API just before sendReq, on every
                    // payment.
                    msgApi.registerApp("YOUR_WX_APP_ID");
                    WXBeans mWxBeans = (WXBeans) msg.obj;

                    Logger.i("zhu %s", mWxBeans.toString());
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.nonceStr = mWxBeans.getNoncestr();
                    // A fixed package value; the remaining fields come straight from the server's
                    // prepayment data.
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = mWxBeans.getPartnerid();
                    request.prepayId = mWxBeans.getPrepayid();
                    request.timeStamp = mWxBeans.getTimestamp();
                    request.sign = mWxBeans.getSign();
                    // Hands the request to the WeChat app; nothing in this class receives the
                    // payment outcome.
                    msgApi.sendReq(request);


                    break;

            }
        }
    };

}
