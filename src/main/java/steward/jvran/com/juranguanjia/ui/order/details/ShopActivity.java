/*
 * Shows one shop order's details and lets the user act on it according to the order's status.
 * onCreate reads the order id and a layout flag from the launching Intent and asks the presenter
 * for the order. OrderInfoSuccess stores the result in the shared data field, and setData fills
 * the views and binds each button to a presenter call or another screen. For payment, Alipay's
 * PayTask runs on a worker thread and a WeChat payload is parsed on one; both post to mHandler,
 * which opens the result screens or sends the WeChat request on the main thread. A countdown for
 * unpaid orders is kept in a field so onDestroy can stop it.
 */
package steward.jvran.com.juranguanjia.ui.order.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
import steward.jvran.com.juranguanjia.ui.bill.ApplyBillActivity;
import steward.jvran.com.juranguanjia.ui.order.refund.RefundActvity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayDialog;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * 商品订单详情
 */
public class ShopActivity extends BaseActivity implements OrderInfoContract.OrderInfoView {

    /**
     * Assigned through setPresenter in onCreate, before the first order request.
     */
    private OrderInfoContract.OrderInfoPresenter mPresenter;
    /**
     * Order id from the Intent extra "id"; reused to reload the order, for the pay result screens,
     * for the server notice after payment and as the invoice orderCode.
     */
    private String id;
    private ImageView imgOrderShop;
    private TextView tvSpOrderBh;
    private TextView shopTvName;
    private TextView shopTvType;
    private TextView tvShopMoney;
    private TextView tvShopLoName;
    private TextView tvShopLoPhone;
    private TextView tvShopLocation;
    private TextView tvShopSfmoeny;
    private TextView tvYhjJian;
    private TextView tvPayType;
    private TextView tvMondey;
    private EditText etBeizhu;
    private TextView tvXdTime;
    private TextView tvZfTime;
    private Button btGoKf;
    private Button btTk;
    private Button btCancle;
    /**
     * Message code for Alipay results; WeChat payloads use the literal code 3.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in onCreate and used only by the handler's WeChat branch.
     */
    private IWXAPI msgApi;
    private Toolbar shopXqToolbar;
    private TextView tvShopStatus;
    private ConstraintLayout orderCl;
    /**
     * Latest order from OrderInfoSuccess, null until the first status-200 response; the handler
     * and the invoice button read it later.
     */
    private OrderInfoBeans.DataBean data;
    private Button bttkState;
    private View tishiLayout;
    private TextView tvTishi;
    /**
     * Only created for status "0" with time left; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Worker threads post here so that starting activities and sending the WeChat request happen
     * on the thread that built the handler, the activity's main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Map returned by payV2 in ZFBCreateSuccess.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult(result);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared as a string; any other value, including null, takes
                    // the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        sendSuccessMessage(id);
                        Intent intent = new Intent(ShopActivity.this, PayServiceSuccessActivity.class);
                        // Amount comes from the last loaded order, so the order must have loaded
                        // before payment starts, as the pay button only exists after setData.
                        intent.putExtra("money", data.getActualPay());
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ShopActivity.this, PayFailActivity.class);
                        intent.putExtra("id", id);
                        ShopActivity.this.startActivity(intent);
                    }
                    break;
                }
                // WXBeans parsed in WXCreateSuccess.
                case 3:
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXBeans wxBeans = (WXBeans) msg.obj;
                    Logger.i("zhu %s", wxBeans.toString());
                    final PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.nonceStr = wxBeans.getNoncestr();
                    // Fixed package value; the other request fields come straight from the server
                    // payload.
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = wxBeans.getPartnerid();
                    request.prepayId = wxBeans.getPrepayid();
                    request.timeStamp = wxBeans.getTimestamp();
                    request.sign = wxBeans.getSign();
                    // After sending, control falls into default and stops.
                    msgApi.sendReq(request);
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // The presenter must exist before the OrderInfoData call at the end of onCreate.
        setPresenter(new OrderInfoPresenterIma(OrderInfoRepository.getInstance(this), this));
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Defaults to 0 when the extra is missing, which hides the order section below.
        int status = intent.getIntExtra("status", 0);
        // Must run before orderCl is used, since it binds every view field.
        initView();
        // Only a launch flag of exactly 1 shows the section; setData later forces it visible for
        // order status "1".
        if (status != 1) {
            orderCl.setVisibility(View.GONE);
        } else {
            orderCl.setVisibility(View.VISIBLE);
        }
        // Asynchronous; the answer arrives in OrderInfoSuccess or OrderInfoFail.
        mPresenter.OrderInfoData(id);
    }

    private void initView() {
        bttkState = findViewById(R.id.bt_tk_state);
        shopXqToolbar = findViewById(R.id.shop_xq_toolbar);
        // Back arrow simply closes the screen.
        shopXqToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.this.finish();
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
        tishiLayout = findViewById(R.id.tishi_layout_shop);
        tvTishi = findViewById(R.id.tv_guanbi_shop);
    }

    @Override
    public void OrderInfoFail(String error) {
    }

    @Override
    public void OrderInfoSuccess(OrderInfoBeans orderInfoBeans) {
        // Any other status code leaves the screen and the data field unchanged.
        if (orderInfoBeans.getStatusCode() == 200) {
            data = orderInfoBeans.getData();
            setData(orderInfoBeans.getData());
        }
    }

    /**
     * Runs after every successful load, including reloads from onActivityResult; each
     * setOnClickListener replaces the earlier listener, so buttons always act on the newest
     * dataBean.
     */
    public void setData(final OrderInfoBeans.DataBean dataBean) {
        // The actual amount is concatenated as returned, between the currency sign and the unit.
        tvMondey.setText("￥" + dataBean.getActualPay() + "元");
        tvSpOrderBh.setText("订单编号:" + dataBean.getCode());

        // Only the first product is shown, so an order with several products displays the first
        // one's image and name.
        if (dataBean.getProductList().get(0) != null) {
            Glide.with(this).load(dataBean.getProductList().get(0).getImageUrl()).into(imgOrderShop);
            shopTvName.setText(dataBean.getProductList().get(0).getProductName());
        }
        btGoKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:400-000-0000"));
                startActivity(intent);
            }
        });

        // Refund codes 1 and 2 share one label; any other code leaves the label as it was.
        switch (dataBean.getRefundStatus()) {
            case 1:
            case 2:
                bttkState.setText("退款失败");
                break;
            case 3:
                bttkState.setText("退款中");
                break;
            case 4:
                bttkState.setText("退款完成");
                break;
        }

        // Status arrives as a string code; values outside "0" to "5" leave the status text and
        // buttons untouched.
        switch (dataBean.getStatus()) {

            //新增订单
            case "0":
                // The value is used as milliseconds by the timer, so the division treats anything
                // under one second as expired: 999 gives 0 and hides the prompt, while 125000
                // gives 125 and starts the countdown.
                if (dataBean.getCancellatioSecond() / 1000 <= 0) {
                    tishiLayout.setVisibility(View.GONE);
                } else {
                    tishiLayout.setVisibility(View.VISIBLE);
                    // Ticks once per second until the remaining time runs out.
                    countDownTimer = new CountDownTimer(dataBean.getCancellatioSecond(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Formats remaining milliseconds as minutes and seconds; the GMT zone
                            // keeps the device offset from shifting the value, so 125000 shows
                            // 02:05. Only minutes and seconds are printed, so a full hour or more
                            // wraps around.
                            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                            String result = formatter.format(millisUntilFinished);
                            tvTishi.setText("你的订单尚未支付，系统将在" + result + "分钟后关闭！");
                        }

                        @Override
                        public void onFinish() {
                            // Also called directly from onDestroy to hide the prompt.
                            tishiLayout.setVisibility(View.GONE);
                        }
                    }.start();
                }
                tvShopStatus.setText("未付款");
                btCancle.setText("立即支付");
                btCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayDialog dialog = new PayDialog(ShopActivity.this);
                        dialog.setListener(new PayDialog.OnPayClickListener() {
                            @Override
                            public void onPayClick(int position) {
                                // Dialog position 0 starts WeChat payment and position 1 starts
                                // Alipay.
                                switch (position) {
                                    case 0:
                                        String ipAddress = CommonUtils.getIPAddress(ShopActivity.this);
                                        // The pay type 3 matches the WeChat label in the pay type
                                        // switch below; the IP address is sent with the request.
                                        mPresenter.WXCreateData(dataBean.getCode(), 1, 3, ipAddress);

                                        break;
                                    case 1:
                                        // Pay type 1 matches the Alipay label below; the result
                                        // arrives in ZFBCreateSuccess.
                                        mPresenter.ZFBCreateData(dataBean.getCode(), 1, 1);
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

                        // Canceling reports back through orderCancleSuccess, which redraws the
                        // screen as canceled.
                        mPresenter.orderCancleData(dataBean.getCode(), "1");
                    }
                });
                break;

            // 待发货
            case "1":
                // Shown for this status regardless of the launch flag read in onCreate.
                orderCl.setVisibility(View.VISIBLE);
                tvShopStatus.setText("待发货");
                // When refunds are allowed, btTk keeps its layout text and calls the close
                // request; otherwise it is hidden.
                if (dataBean.isWhetherRefund()) {
                    btTk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.orderCloseData(dataBean.getCode());
                        }
                    });
                } else {
                    btTk.setVisibility(View.GONE);
                }
                btCancle.setText("取消订单");
                btCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.orderCancleData(dataBean.getCode(), "1");
                    }
                });
                break;
            //待收货
            case "2":
                // Receipt confirmation; orderAcceptSuccess does nothing, so the screen is not
                // refreshed afterwards.
                btTk.setText("确认收货");
                btTk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.orderAcceptData(dataBean.getCode());
                    }
                });
                if (dataBean.isWhetherRefund()) {
                    btCancle.setVisibility(View.VISIBLE);
                    btCancle.setText("申请退款");
                    btCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShopActivity.this, RefundActvity.class);
                            intent.putExtra("orderId", dataBean.getCode());
                            // onActivityResult ignores this request code and reloads whenever the
                            // result code is 11 or 12.
                            startActivityForResult(intent, 123);
                        }
                    });
                } else {
                    btCancle.setVisibility(View.GONE);
                }
                tvShopStatus.setText("待收货");
                break;


            //已收货
            case "3":
                tvShopStatus.setText("已收货");
                btCancle.setText("申请开票");
                btCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShopActivity.this, ApplyBillActivity.class);
                        // The invoice screen gets the launch id as orderCode, the server's own id
                        // as orderId, and the total price rather than the actual paid amount.
                        intent.putExtra("orderCode", id);
                        intent.putExtra("money", data.getTotalPay());
                        intent.putExtra("orderId", data.getId());
                        startActivity(intent);
                    }
                });
                break;

            //交易取消
            case "4":
            // Codes 4 and 5 share the canceled look, with both action buttons hidden.
            case "5":
                btTk.setVisibility(View.GONE);
                btCancle.setVisibility(View.GONE);
                tvShopStatus.setText("交易取消");
                btGoKf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:400-000-0000"));
                        startActivity(intent);
                    }
                });
                break;
        }

        // Everything after the status switch is applied for every status.
        tvShopMoney.setText("总金额：" + dataBean.getTotalPay() + "元");
        if (dataBean.getProductList() != null) {
            // Shows quantity and unit of the first product, for example 2 and box give "2/box".
            shopTvType.setText(dataBean.getProductList().get(0).getNum() + "/" + dataBean.getProductList().get(0).getUnit());
        }
        tvShopLoName.setText(dataBean.getReceiver());
        tvShopLoPhone.setText(dataBean.getMobile());
        tvShopLocation.setText(dataBean.getAddress());
        tvShopSfmoeny.setText("￥" + dataBean.getTotalPay() + "元");
        // Discount is shown with a leading minus sign.
        tvYhjJian.setText("-" + dataBean.getPriceCheap() + "元");
        // Only pay types 1 and 3 have labels; any other value leaves the text as in the layout.
        switch (dataBean.getPayType()) {
            case 1:
                tvPayType.setText("支付宝支付");
                break;
            case 3:
                tvPayType.setText("微信支付");
                break;
        }
        tvXdTime.setText(dataBean.getCreateTime());
        tvZfTime.setText(dataBean.getPayTime());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11) {
            Logger.i("zhu %s", "====");
            mPresenter.OrderInfoData(id);
        } else if (resultCode == 12) {
            Logger.e("zhu %s", id + "========评价1111111111111111111111");
            mPresenter.OrderInfoData(id);
        }
    }

    @Override
    public void onDestroy() {
        // Cancel stops further ticks; calling onFinish directly hides the prompt, and clearing the
        // field avoids a second cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the server a payment notice for the order; both callbacks are empty, so failures go
     * unnoticed.
     */
    private void sendSuccessMessage(String id) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(id), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(AlyBean data) {
            }
        });
    }

    @Override
    public void ZFBCreateFail(String error) {

    }

    @Override
    public void ZFBCreateSuccess(CreateMentBeans alyBean) {
        Logger.i("zhu %s", alyBean.getData() + "");
        // On status 200 the data string is the order info handed unchanged to PayTask.
        if (alyBean.getStatusCode() == 200) {
            final String orderinfo = alyBean.getData();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the user leaves the payment flow, so it runs on a new
                    // thread rather than the main one.
                    PayTask alipay = new PayTask(ShopActivity.this);
                    Map<String, String> result = alipay.payV2(orderinfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result map travels to the main thread as an SDK_PAY_FLAG message.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void WXCreateFail(String error) {

    }

    @Override
    public void WXCreateSuccess(CreateMentBeans mebean) {
        // Other status codes do nothing, so the pay dialog simply closes without feedback.
        if (mebean.getStatusCode() == 200) {
            Thread thread = new Thread(new Runnable() {
                private WXBeans wxBeans;

                @Override
                public void run() {
                    // A null payload is logged and reported in a toast with the status code; no
                    // message is posted.
                    if (mebean.getData() != null) {
                        Gson gson = new GsonBuilder().create();
                        // The data string is JSON whose fields fill the WeChat pay request in the
                        // handler.
                        wxBeans = gson.fromJson(mebean.getData(), WXBeans.class);
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = wxBeans;
                        mHandler.sendMessage(msg);
                    } else {
                        Logger.d("PAY_GET", "返回错误" + mebean.getStatusCode());
                        ToastUtils.show("返回错误" + mebean.getStatusCode() + "++");
                    }
                }
            });
            thread.start();
            // Logs right after starting the thread, possibly before parsing has finished.
            Logger.i("zhu %s", mebean.getData() + "=========");
        }
    }

    @Override
    public void orderAcceptFail(String error) {

    }

    @Override
    public void orderAcceptSuccess(OrderGradeBeans orderGradeBeans) {
    }

    @Override
    public void orderCancleFail(String error) {

    }

    @Override
    public void orderCancleSuccess(OrderGradeBeans orderGradeBeans) {
        if (orderGradeBeans.getStatusCode() == 200) {
            ToastUtils.show("取消成功");
            btTk.setVisibility(View.GONE);
            btCancle.setVisibility(View.GONE);
            tvShopStatus.setText("交易取消");
            btGoKf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:400-000-0000"));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void orderCloseFail(String error) {

    }

    @Override
    public void orderCloseSuccess(OrderGradeBeans orderGradeBeans) {

    }

    @Override
    public void setPresenter(OrderInfoContract.OrderInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void FJFOrderSuccess(OrderGradeBeans orderGradeBeans) {

    }

    @Override
    public void FJFOrderFail(String error) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
