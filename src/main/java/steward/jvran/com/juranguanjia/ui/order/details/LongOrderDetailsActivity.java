/*
 * Shows one long-term service package order, fetched by its code, and lets the user pay for it,
 * cancel it or book a service against it, depending on the order status. onCreate asks the
 * presenter for the order, and OrderInfoSuccess fills the views and rewires the main button to
 * match the status. A successful cancel reloads the order through that same path. Paying goes
 * through a PayDialog choice: the presenter creates a WeChat or Alipay payment, the matching
 * success callback prepares the SDK call on a worker thread, and mHandler handles the result on
 * the main thread. For an unpaid order, a countdown timer shows the time left before it closes,
 * and onDestroy stops that timer.
 */
package steward.jvran.com.juranguanjia.ui.order.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.OrderInfoRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.order.longservice.YYLongOrderActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayDialog;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * Acts as the view side of the order-info contract, and the presenter reports back through the
 * Success/Fail methods below. Most of those methods are empty here.
 */
public class LongOrderDetailsActivity extends BaseActivity implements OrderInfoContract.OrderInfoView, View.OnClickListener {

    private TextView longOrderXq;
    private TextView longOrderXqNum;
    private LinearLayout longOrderCsLayout;
    private TextView longOrderXqCs;
    private TextView longOrderXqStates;
    private TextView longOrderXqPackageName;
    private TextView longOrderXqPrice;
    private TextView longOrderXqTime;
    private RecyclerView longOrderXqRv;
    private TextView longOrderXqTotalMoney;
    private TextView longOrderXqLowMoney;
    private TextView longOrderXqPayType;
    private TextView longOrderXqActualMoney;
    private TextView longOrderXqOrderTime;
    private TextView longOrderPayTime;
    /**
     * This is the main action button. OrderInfoSuccess changes its label, its click listener or
     * its visibility according to the order status.
     */
    private Button longOrderBtGoPay;
    private Button longOrderBtLxkf;
    private Button longOrderXqBtCancelOrder;
    private TextView tvGuanBiLongOrder;
    private View tishiLayout;
    /**
     * Created only for an unpaid order that still has time left, and null otherwise. onDestroy
     * checks for null before stopping it.
     */
    private CountDownTimer countDownTimer;
    private IWXAPI msgApi;
    /**
     * Starts as the intent extra and is replaced by the code the server returns. Later payment and
     * cancel requests use whichever value it holds.
     */
    private String orderCode;
    private OrderInfoContract.OrderInfoPresenter mPresenter;
    /**
     * Set only by a successful order load. The Alipay success branch in mHandler reads the amount
     * actually paid from it.
     */
    private OrderInfoBeans.DataBean dataBean;
    private Toolbar longOrderXqToolbar;
    /**
     * Message code for Alipay results posted to mHandler. The WeChat path uses the literal 3
     * instead.
     */
    private static final int SDK_PAY_FLAG = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_order_xq);
        // The loading page stays up until OrderInfoSuccess or OrderInfoFail removes it.
        showLoadingPage();
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        orderCode = getIntent().getStringExtra("orderCode");
        mPresenter = new OrderInfoPresenterIma(OrderInfoRepository.getInstance(this), this);
        // The request goes out before initView, but OrderInfoSuccess writes to the views that
        // initView looks up. So the result must not be delivered before initView has run.
        mPresenter.OrderInfoData(orderCode);
        setPresenter(mPresenter);
        initView();
    }

    private void initView() {
        longOrderXqToolbar = findViewById(R.id.long_order_xq_toolbar);
        longOrderXqToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        longOrderXq = findViewById(R.id.long_order_xq);
        longOrderXqNum = findViewById(R.id.long_order_xq_num);
        longOrderCsLayout = findViewById(R.id.long_order_cs_layout);
        longOrderXqCs = findViewById(R.id.long_order_xq_cs);
        longOrderXqStates = findViewById(R.id.long_order_xq_states);
        longOrderXqPackageName = findViewById(R.id.long_order_xq_package_name);
        longOrderXqPrice = findViewById(R.id.long_order_xq_price);
        longOrderXqTime = findViewById(R.id.long_order_xq_time);
        longOrderXqRv = findViewById(R.id.long_order_xq_rv);
        longOrderXqTotalMoney = findViewById(R.id.long_order_xq_totalMoney);
        longOrderXqLowMoney = findViewById(R.id.long_order_xq_lowMoney);
        longOrderXqPayType = findViewById(R.id.long_order_xq_pay_type);
        longOrderXqActualMoney = findViewById(R.id.long_order_xq_actual_money);
        longOrderXqOrderTime = findViewById(R.id.long_order_xq_order_time);
        longOrderPayTime = findViewById(R.id.long_order_pay_time);
        longOrderBtGoPay = findViewById(R.id.long_order_bt_go_pay);
        longOrderBtLxkf = findViewById(R.id.long_order_bt_lxkf);
        longOrderXqBtCancelOrder = findViewById(R.id.long_order_xq_bt_cancel_order);
        tvGuanBiLongOrder = findViewById(R.id.tv_guanbi_long_order);
        tishiLayout = findViewById(R.id.tishi_long_order);
        // Only these two buttons get this listener here. The pay button gets one once the order
        // has loaded.
        longOrderBtLxkf.setOnClickListener(this);
        longOrderXqBtCancelOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // OrderInfoSuccess gives the pay button this listener first. Statuses "0", "11" and
            // "12" then replace it with their own listener, and every other status hides the
            // button.
            case R.id.long_order_bt_go_pay:
                //支付
                PayDialog payDialog = new PayDialog(this);
                payDialog.setListener(new PayDialog.OnPayClickListener() {
                    @Override
                    public void onPayClick(int payType) {
                        // 0 creates a WeChat payment and 1 an Alipay payment. The third argument
                        // (3 or 1) equals the pay-type code that OrderInfoSuccess displays as
                        // WeChat or Alipay.
                        switch (payType) {
                            case 0:
                                // Creating a WeChat payment also sends the device's IP address.
                                String ipAddress = CommonUtils.getIPAddress(LongOrderDetailsActivity.this);
                                mPresenter.WXCreateData(orderCode, 1, 3, ipAddress);
                                break;
                            case 1:
                                mPresenter.ZFBCreateData(orderCode, 1, 1);
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.long_order_bt_lxkf:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:400-000-0000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.long_order_xq_bt_cancel_order:
                // Success reloads the page through orderCancleSuccess. A failed cancel goes to
                // orderCancleFail, which does nothing.
                mPresenter.orderCancleData(orderCode, "1");
                break;
            default:
                break;
        }
    }

    /**
     * Created as a field on the main thread, so messages posted from the payment worker threads
     * are handled on the main thread, where activities can be started.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    PayResult payZFBResult = new PayResult(payResult);
                    String resultInfo = payZFBResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payZFBResult.getResultStatus();
                    // Only resultStatus "9000" counts as success: the server is notified and the
                    // success page opens with the actual amount paid. Any other status opens the
                    // fail page with type "3" and the order code.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The result of this call is not awaited or checked, so the success page
                        // opens whatever the request returns.
                        sendSuccessMessage(orderCode);
                        Intent intent = new Intent(LongOrderDetailsActivity.this, PayServiceSuccessActivity.class);
                        intent.putExtra("money", dataBean.getActualPay());
                        intent.putExtra("orderCode", orderCode);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Intent intent = new Intent(LongOrderDetailsActivity.this, PayFailActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("id", orderCode);
                        startActivity(intent);
                    }
                    break;
                }
                // WeChat payment: two values are first stored in global preferences, then a PayReq
                // built from the parsed server data is handed to the WeChat app.
                case 3:
                    SharePreferenceUtils.saveToGlobalSp(LongOrderDetailsActivity.this, "type", "3");
                    SharePreferenceUtils.saveToGlobalSp(LongOrderDetailsActivity.this, "isShopType", "false");
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXBeans wxBeans = (WXBeans) msg.obj;
                    Logger.i("dbg %s", wxBeans.toString());
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.nonceStr = wxBeans.getNoncestr();
                    // The package value is a fixed string. Every other request field is copied
                    // unchanged from the server response.
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = wxBeans.getPartnerid();
                    request.prepayId = wxBeans.getPrepayid();
                    request.timeStamp = wxBeans.getTimestamp();
                    request.sign = wxBeans.getSign();
                    msgApi.sendReq(request);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both callbacks are empty, so the response and any error are dropped.
     */
    private void sendSuccessMessage(final String orderCodes) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(orderCodes), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean aliPayBeans) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void OrderInfoSuccess(OrderInfoBeans orderInfoBeans) {
        removeLoadingPage();
        // For any other status code, the loader is removed and the views stay as laid out.
        if (orderInfoBeans.getStatusCode() == 200) {
            dataBean = orderInfoBeans.getData();
            // The server's order code is also stored in global preferences under "orderId".
            SharePreferenceUtils.saveToGlobalSp(this, "orderId", orderInfoBeans.getData().getCode());
            // From here on, payment and cancel requests use the server's code rather than the
            // intent extra.
            orderCode = orderInfoBeans.getData().getCode();
            // Default listener; the status switch below may replace it or hide the button.
            longOrderBtGoPay.setOnClickListener(this);
            longOrderXqNum.setText("订单编号：" + orderInfoBeans.getData().getCode());
            // A null effective date is shown as valid long term.
            if (orderInfoBeans.getData().getEffectiveDate() == null) {
                longOrderXqTime.setText("有效日期：" + "长期有效");
            } else {
                longOrderXqTime.setText("有效日期：" + orderInfoBeans.getData().getEffectiveDate());
            }
            // Only the first product is shown. Here and in the booking click below, the product
            // list must hold at least one entry.
            longOrderXqPackageName.setText("套餐名称：" + orderInfoBeans.getData().getProductList().get(0).getProductName());
            // The total pay amount fills both the package price and the total field.
            longOrderXqPrice.setText("￥" + orderInfoBeans.getData().getTotalPay());
            longOrderXqLowMoney.setText("￥" + orderInfoBeans.getData().getPriceCheap());
            longOrderXqTotalMoney.setText("￥" + orderInfoBeans.getData().getTotalPay());
            Logger.i("dbg %s", orderInfoBeans.getData().getPayType() + "===");
            // Pay type 1 shows Alipay and 3 shows WeChat. Any other value leaves the field as laid
            // out.
            if (orderInfoBeans.getData().getPayType() == 1) {
                longOrderXqPayType.setText("支付宝支付");
            } else if (orderInfoBeans.getData().getPayType() == 3) {
                longOrderXqPayType.setText("微信支付");
            }
            longOrderPayTime.setText(orderInfoBeans.getData().getPayTime());
            // The rows come from the first product's set-meal item list.
            LongOrderDetailsRvAdapter longOrderDetailsRvAdapter = new LongOrderDetailsRvAdapter(orderInfoBeans.getData().getProductList().get(0).getWeixinOrderSetMealProductList(), this);
            longOrderXqRv.setLayoutManager(new LinearLayoutManager(this));
            longOrderXqRv.setAdapter(longOrderDetailsRvAdapter);
            longOrderXqActualMoney.setText("￥" + orderInfoBeans.getData().getActualPay());
            longOrderXqOrderTime.setText(orderInfoBeans.getData().getCreateTime());
            String status = orderInfoBeans.getData().getStatus();
            // The status string picks what the page offers. "11" and "12" offer booking a service,
            // "0" offers payment with a close countdown, and any other status shows the order as
            // cancelled. Every branch hides the cancel button.
            switch (status) {
                case "11":
                case "12":
                    longOrderXqBtCancelOrder.setVisibility(View.GONE);
                    longOrderXqStates.setVisibility(View.GONE);
                    // These statuses hide the status text and show the service number instead.
                    longOrderXqCs.setText(orderInfoBeans.getData().getServiceNumber());
                    longOrderBtGoPay.setText("去下单");
                    // Opens YYLongOrderActivity with the spu id, the order code, the first
                    // product's id and category, and its item list. The list is passed as
                    // Serializable, so the list object returned must really implement it.
                    longOrderBtGoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(LongOrderDetailsActivity.this, YYLongOrderActivity.class);
                            intent.putExtra("spuId", "" + orderInfoBeans.getData().getSpuId());
                            intent.putExtra("ownerCode", orderInfoBeans.getData().getCode());
                            intent.putExtra("id", orderInfoBeans.getData().getProductList().get(0).getId());
                            Logger.i("dbg %s", orderInfoBeans.getData().getProductList().get(0).getId() + "====");
                            intent.putExtra("categoryId", orderInfoBeans.getData().getProductList().get(0).getCategoryId());
                            intent.putExtra("longOrderSkuList", (Serializable) orderInfoBeans.getData().getProductList().get(0).getWeixinOrderSetMealProductList());
                            startActivity(intent);
                        }
                    });
                    break;
                case "0":
                    //  待支付
                    longOrderXqStates.setText("待支付");
                    longOrderCsLayout.setVisibility(View.GONE);
                    longOrderXqStates.setVisibility(View.VISIBLE);
                    // The value is in milliseconds. For example, 999 gives 999/1000 = 0, so the
                    // tip stays hidden, while 90500 gives 90, so the tip and timer are shown.
                    if (orderInfoBeans.getData().getCancellatioSecond() / 1000 <= 0) {
                        tishiLayout.setVisibility(View.GONE);
                    } else {
                        tishiLayout.setVisibility(View.VISIBLE);
                        // Counts down that same millisecond value, ticking once per second.
                        countDownTimer = new CountDownTimer(orderInfoBeans.getData().getCancellatioSecond(), 1000) {
                            @Override
                            public void onTick(long time) {
                                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                                // With GMT, the remaining milliseconds format as an elapsed time
                                // rather than a local clock time: 90500 becomes "01:30". A zone
                                // with a non-hour offset would otherwise shift the minutes.
                                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                String timeString = formatter.format(time);
                                tvGuanBiLongOrder.setText("你的订单尚未支付，系统将在" + timeString + "分钟后关闭！");
                            }

                            @Override
                            public void onFinish() {
                                // Hides the tip once the close time is reached.
                                tishiLayout.setVisibility(View.GONE);
                            }
                        }.start();
                    }
                    longOrderXqBtCancelOrder.setVisibility(View.GONE);
                    longOrderBtGoPay.setText("去支付");
                    // Offers the same payment choice as onClick, through this listener, which
                    // replaces the default one.
                    longOrderBtGoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //支付
                            PayDialog payDialog = new PayDialog(LongOrderDetailsActivity.this);
                            payDialog.setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    switch (payType) {
                                        case 0:
                                            String ipAddress = CommonUtils.getIPAddress(LongOrderDetailsActivity.this);
                                            mPresenter.WXCreateData(orderCode, 1, 3, ipAddress);
                                            break;
                                        case 1:
                                            mPresenter.ZFBCreateData(orderCode, 1, 1);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                    break;
                default:
                    // Any unrecognised status is shown as a cancelled trade, with both action
                    // buttons hidden.
                    longOrderCsLayout.setVisibility(View.GONE);
                    longOrderXqStates.setVisibility(View.VISIBLE);
                    longOrderXqStates.setText("交易取消");
                    longOrderBtGoPay.setVisibility(View.GONE);
                    longOrderXqBtCancelOrder.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void OrderInfoFail(String data) {
        // Only the loader is removed; no message is shown.
        removeLoadingPage();
    }

    @Override
    public void orderCancleSuccess(OrderGradeBeans orderGradeBeans) {
        ToastUtils.show("取消成功");
        // Reloads the order so the page shows the new status through OrderInfoSuccess.
        mPresenter.OrderInfoData(orderCode);
    }

    @Override
    public void orderCancleFail(String data) {

    }

    @Override
    public void orderCloseSuccess(OrderGradeBeans orderGradeBeans) {

    }

    @Override
    public void orderCloseFail(String data) {
    }

    @Override
    public void setPresenter(OrderInfoContract.OrderInfoPresenter presenter) {
        // onCreate passes in the same presenter it has already assigned.
        this.mPresenter = presenter;
    }

    @Override
    public void orderAcceptSuccess(OrderGradeBeans orderGradeBeans) {

    }

    @Override
    public void orderAcceptFail(String data) {

    }

    @Override
    public void FJFOrderSuccess(OrderGradeBeans orderGradeBeans) {

    }

    @Override
    public void FJFOrderFail(String data) {

    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // cancel stops further ticks but does not call onFinish. Calling onFinish directly
            // hides the tip layout as well.
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void ZFBCreateSuccess(CreateMentBeans createMentBeans) {
        // A non-200 response does nothing.
        if (createMentBeans.getStatusCode() == 200) {
            Logger.i("dbg %s", createMentBeans.getData());
            final String orderInfo = createMentBeans.getData(); //服务器返回的支付信息
            // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread.
            // Its result map is posted to mHandler, which handles it on the main thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(LongOrderDetailsActivity.this);   //构造支付对象
                    Map<String, String> result = alipay.payV2(orderInfo, true);  //调用支付接口
                    Message msg = new Message();  //Message为Android自带的消息处理机制
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            new Thread(payRunnable).start();  //新线程进行调用
        }
    }

    @Override
    public void ZFBCreateFail(String data) {

    }

    @Override
    public void WXCreateSuccess(CreateMentBeans createMentBeans) {
        // A non-200 response does nothing. Otherwise the data string is parsed as JSON into
        // WXBeans on a worker thread and posted to mHandler as message 3.
        if (createMentBeans.getStatusCode() == 200) {
            CreateMentBeans finalCreateMentBeans = createMentBeans;
            new Thread(new Runnable() {
                private WXBeans wxBeans;

                @Override
                public void run() {
                    if (finalCreateMentBeans.getData() != null) {
                        Gson gson = new GsonBuilder().create();
                        wxBeans = gson.fromJson(finalCreateMentBeans.getData(), WXBeans.class);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = wxBeans;
                        mHandler.sendMessage(message);
                    } else {
                        ToastUtils.show("返回错误" + (wxBeans != null ? wxBeans.getReturn_code() : "") + "++");
                    }
                }
            }).start();
        }
    }

    @Override
    public void WXCreateFail(String data) {

    }

    @Override
    public Context getContextObject() {
        // The activity itself serves as the context object.
        return this;
    }
}
