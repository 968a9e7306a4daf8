/*
 * Shows one product order's details, with the buttons that match its state, and runs payment
 * through the Alipay or WeChat SDK. onCreate reads the order id, binds the views and asks the
 * presenter to load the order. The presenter answers through the OrderInfoSuccess/…Fail callbacks,
 * and OrderInfoSuccess fills the views and wires each button to a presenter call or to another
 * screen. Payment results come back on worker threads and are posted to mHandler. mHandler then
 * opens the success or failure screen, or hands a signed request to WeChat.
 */
package steward.jvran.com.juranguanjia.ui.order.infos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.CreatMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.OrderInfosRepository;
import steward.jvran.com.juranguanjia.ui.order.grade.OrderGradeActivity;
import steward.jvran.com.juranguanjia.ui.order.refund.RefundActvity;
import steward.jvran.com.juranguanjia.ui.pay.PayFialActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayDialog;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * Acts as the view side of the order-info contract: the presenter calls the methods below once its
 * requests finish, and getContextObject supplies it a Context.
 */
public class ShopActivity extends BaseActivity implements OrderInfosConstract.OrderInfoView {

    private Toolbar shopXqToolbar;
    private ConstraintLayout orderCl;
    private TextView tvSpOrderBh, shopTvName, shopTvType,
            tvShopMoney, tvShopLoName, tvShopLoPhone, tvShopLocation,
            tvShopSfmoeny, tvYhjJian, tvPayType, tvMondey, tvXdTime,
            tvZfTime, tvShopStatus;
    private ImageView imgOrderShop;
    private EditText etBeizhu;
    private Button btGoKf, btTk, btCancle;
    /**
     * Assigned in onCreate and then set again through setPresenter with the same object, so both
     * paths leave one presenter in use.
     */
    private OrderInfosConstract.OrderInfoPresenter mPresenter;
    /**
     * Holds the last order loaded by OrderInfoSuccess and stays null until then; the Alipay branch
     * of mHandler reads its actual-pay amount for the success screen.
     */
    private OrderInfoBeans.DataBean data;
    /**
     * Order id taken from the launching intent; it is sent to the presenter for loading and passed
     * on to both payment result screens.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // The presenter gets the shared repository and this activity as its view, so its callbacks
        // arrive on the methods of this class.
        mPresenter = new OrderInfoPrsenterIma(
                OrderInfosRepository.getInstance(this), this);
        setPresenter(mPresenter);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Created before any order loads because the WeChat branch of mHandler registers and sends
        // through msgApi.
        msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        // A missing extra reads as 0, and only 1 keeps orderCl shown; OrderInfoSuccess makes it
        // visible again when the loaded status is "1".
        int status = intent.getIntExtra("status", 0);
        initView();
        if (status != 1) {
            orderCl.setVisibility(View.GONE);
        }
        // Runs after initView so every field that OrderInfoSuccess writes is already bound.
        mPresenter.OrderInfoData(id);
    }

    private void initView() {
        shopXqToolbar = findViewById(R.id.shop_xq_toolbar);
        shopXqToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderCl = findViewById(R.id.order_cl);
        tvSpOrderBh = findViewById(R.id.tv_sp_order_bh);
        imgOrderShop = findViewById(R.id.img_order_shop);
        shopTvName = findViewById(R.id.shop_tv_name);
        shopTvType = findViewById(R.id.shop_tv_type);
        tvShopMoney = findViewById(R.id.tv_shop_money);
        tvShopLoName = findViewById(R.id.tv_shop_lo_name);
        tvShopLoPhone = findViewById(R.id.tv_shop_lo_phone);
        tvShopLocation = findViewById(R.id.tv_shop_location);
        tvShopSfmoeny = findViewById(R.id.tv_shop_sfmoeny);
        tvYhjJian = findViewById(R.id.tv_yhj_jian);
        tvPayType = findViewById(R.id.tv_pay_type);
        tvMondey = findViewById(R.id.tv_sf_money);
        etBeizhu = findViewById(R.id.et_beizhu);
        tvXdTime = findViewById(R.id.tv_xd_time);
        tvZfTime = findViewById(R.id.tv_zf_time);
        btGoKf = findViewById(R.id.bt_go_kf);
        btTk = findViewById(R.id.bt_tk);
        btCancle = findViewById(R.id.bt_cancle);
        tvShopStatus = findViewById(R.id.tv_shop_statues);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void OrderInfoSuccess(final OrderInfoBeans.DataBean bean) {
        // A null bean is ignored, which leaves data unset and every view at its layout defaults.
        if (bean != null) {
            data = bean;
            tvMondey.setText("￥" + bean.getActualPay() + "元");
            tvSpOrderBh.setText("订单编号:" + bean.getCode());
            List<OrderInfoBeans.DataBean.ProductListBean> productList =
                    bean.getProductList();
            // The image and name need a non-empty list with a non-null first entry; only the first
            // product is shown, and for example a two-item order shows item 0 only.
            if (productList != null && !productList.isEmpty() && productList.get(0) != null){
                Glide.with(this).load("https://file.shop.example/"
                        + bean.getProductList().get(0).getImageUrl()).into
                        (imgOrderShop);
                shopTvName.setText(bean.getProductList().get(0).getProductName());
            }
            // Dials the support number no matter the status; the "4" branch below sets the same
            // listener a second time.
            btGoKf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "400-000-0000");
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            // Maps the status code to a label and button setup, and the code must not be null
            // because a String switch throws on null; buttons hidden in one branch are not made
            // visible by any other branch.
            switch (bean.getStatus()) {
                // An unpaid order gets a pay button on btCancle and a cancel-order button on btTk.
                case "0":
                    tvShopStatus.setText("未付款");
                    btCancle.setText("立即支付");
                    btCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PayDialog(ShopActivity.this).setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payWay) {
                                    // A payWay of 1 requests an Alipay order, and 0 requests a
                                    // WeChat order that also carries the device IP; any other
                                    // value does nothing.
                                    switch (payWay) {
                                        case 1:
                                            mPresenter.ZFBCreateData(bean.getCode(),1,1);
                                            break;
                                        case 0:
                                            String ipAddres = CommonUtils.getIPAddress(ShopActivity.this);
                                            mPresenter.WXCreateData(bean.getCode(),1,3,ipAddres);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                    btTk.setText("取消订单");
                    btTk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancels by order code, and success ends in orderCancleSuccess, which
                            // closes this screen.
                            mPresenter.orderCancleData(bean.getCode());
                        }
                    });
                    break;
                // Not yet shipped: orderCl is shown again even if the intent status hid it, and
                // btTk asks the presenter to close the order.
                case "1":
                    orderCl.setVisibility(View.VISIBLE);
                    tvShopStatus.setText("未发货");
                    btTk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.orderCloseData(bean.getCode());
                        }
                    });
                    btCancle.setVisibility(View.GONE);
                    break;
                // Shipped orders offer no actions besides the support button.
                case "2":
                    btTk.setVisibility(View.GONE);
                    btCancle.setVisibility(View.GONE);
                    tvShopStatus.setText("已发货");
                    break;
                // A completed trade turns btTk into a review button that opens OrderGradeActivity
                // with the order code under "id".
                case "3":
                    btTk.setText("去评价");
                    btTk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShopActivity.this, OrderGradeActivity.class);
                            intent.putExtra("id",bean.getCode());
                            startActivity(intent);
                        }
                    });
                    btCancle.setVisibility(View.GONE);
                    tvShopStatus.setText("交易成功");
                    break;
                case "4":
                    btTk.setVisibility(View.GONE);
                    btCancle.setVisibility(View.GONE);
                    tvShopStatus.setText("交易关闭");
                    btGoKf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "400-000-0000");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                    break;
                // Reviewed orders turn btTk into a refund request that opens RefundActvity with
                // the order code under "orderId".
                case "5":
                    tvShopStatus.setText("已评价");
                    btTk.setText("申请退款");
                    btTk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShopActivity.this,
                                    RefundActvity.class);
                            intent.putExtra("orderId",bean.getCode());
                            startActivity(intent);
                        }
                    });
                    btCancle.setVisibility(View.GONE);
                    break;
                case "6":
                    tvShopStatus.setText("交易失败");
                    btTk.setVisibility(View.GONE);
                    btCancle.setVisibility(View.GONE);
                    break;
                case "7":
                    tvShopStatus.setText("退款关闭");
                    btTk.setVisibility(View.GONE);
                    btCancle.setVisibility(View.GONE);
                    break;
                // Any code not listed above, including "8" or an empty string, is shown as
                // completed with both action buttons hidden.
                default:
                    tvShopStatus.setText("交易完成");
                    btTk.setVisibility(View.GONE);
                    btCancle.setVisibility(View.GONE);
                    break;
            }
            // The total, paid and discount texts are built by joining strings, so a null getter
            // result shows as the text "null" in the label.
            tvShopMoney.setText("总金额：" + bean.getTotalPay() + "元");
            if (bean.getProductList() != null && !bean.getProductList().isEmpty()){
                // Shows quantity and unit as "num/unit", for example 2 and "box" give "2/box";
                // only an empty list is guarded here.
                shopTvType.setText(bean.getProductList().get(0).getNum() + "/" + bean.getProductList().get(0).getUnit());
            }
            tvShopLoName.setText(bean.getReceiver());
            tvShopLoPhone.setText(bean.getMobile());
            tvShopLocation.setText(bean.getAddress());
            tvShopSfmoeny.setText("￥" + bean.getTotalPay() + "元");
            tvYhjJian.setText("-" + bean.getPriceCheap() + "元");
            // Only pay types "1" (WeChat label) and "2" (Alipay label) set text; any other value,
            // a null included, is not handled here, and a null would throw in the switch.
            switch (bean.getPayType()) {
                case "1":
                    tvPayType.setText("微信支付");
                    break;
                case "2":
                    tvPayType.setText("支付宝支付");
                    break;
            }
            tvXdTime.setText(bean.getCreateTime());
            tvZfTime.setText(bean.getPayTime());
        }
    }

    private IWXAPI msgApi;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message what 1 carries the Alipay result map built by ZFBCreateSuccess.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only a status of "9000" opens the success screen with the actual-pay amount
                    // and order id; any other status, null included, opens the failure screen with
                    // the id.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(ShopActivity.this, PayServiceSuccessActivity.class);
                        intent.putExtra("money",data.getActualPay());
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(ShopActivity.this, PayFialActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                    break;
                }
                // Message what 3 carries the WXBeans parsed in WXCreateSuccess.
                case 3: //微信支付
                    // The app is registered right before each request, so sendReq works even if no
                    // earlier registration happened.
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXBeans wxBeans = (WXBeans) msg.obj;
                    Logger.i("zhu %s", wxBeans.toString());
                    PayReq payReq = new PayReq();
                    payReq.appId = "YOUR_WECHAT_APP_ID";
                    payReq.nonceStr = wxBeans.getNoncestr();
                    // The package value is the fixed string "Sign=WXPay"; the other fields come
                    // straight from the parsed server response.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.partnerId = wxBeans.getPartnerid(); //微信支付分配的商户号
                    payReq.prepayId = wxBeans.getPrepayid();
                    payReq.timeStamp = wxBeans.getTimestamp();
                    payReq.sign = wxBeans.getSign();
                    msgApi.sendReq(payReq);
                default:
                    break;
            }
        }
    };
    /**
     * Its value 1 keeps Alipay messages apart from the WeChat messages, which use what 3.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    public void ZFBCreateSuccess(CreatMentBeans bean) {
        Logger.i("zhu %s",bean.getData()+"" );
        final String orderInfo = bean.getData();  //后台返回的orderInfo
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShopActivity.this);
                // payV2 returns the SDK's result map once its flow ends; the true argument is
                // passed to the SDK as it stands.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void ZFBCreateFail(String string) {
    }

    @Override
    public void WXCreateSuccess(final CreatMentBeans bean) {
        new Thread(new Runnable() {
            private WXBeans wxBeans;
            @Override
            public void run() {
                if (bean.getData() != null) {
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the JSON string to WXBeans, whose fields fill the PayReq in
                    // mHandler.
                    wxBeans = gson.fromJson(bean.getData(), WXBeans.class);
                    Message message = new Message();
                    message.what = 3;
                    message.obj = wxBeans;
                    mHandler.sendMessage(message);
                }else {
                    final String returnCode = wxBeans != null ? String.valueOf(wxBeans.getReturn_code()) : null;
                    Logger.d("PAY_GET", "返回错误" + returnCode);
                    // Toasts must be shown on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShopActivity.this, "返回错误" + returnCode + "++", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

        // This log runs on the calling thread right after start(), so it can appear before the
        // worker thread has parsed anything.
        Logger.i("zhu %s",bean.getData()+"=========" );
    }

    @Override
    public void WXCreateFail(String string) {
    }

    @Override
    public void orderCancleSuccess(OrderGradeBeans beans) {
        if (beans != null){
            Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void orderCancleFail(String string) {

    }

    /**
     * The close, accept and load callbacks from here down take no action, so the screen keeps
     * showing whatever it showed before.
     */
    @Override
    public void orderCloseSuccess(OrderGradeBeans beans) {

    }

    @Override
    public void orderCloseFail(String string) {

    }

    @Override
    public void orderAcceptSuccess(OrderGradeBeans beans) {

    }

    @Override
    public void orderAcceptFail(String string) {

    }

    @Override
    public void OrderInfoFail(String string) {

    }

    @Override
    public void setPresenter(OrderInfosConstract.OrderInfoPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
