/*
 * Shows one service order's details and lets the user act on it by its status: pay, cancel,
 * request a refund, confirm acceptance or rate it. onCreate reads the order id from the intent and
 * asks the presenter for details; the layout is only set in OrderInfoSuccess, which binds the
 * views and then has setData fill them and wire the two action buttons. Payment goes from the pay
 * dialog to the presenter, whose create callbacks hand the server reply to worker threads. Those
 * threads post results to mHandler on the main thread, which opens a result screen or sends a
 * WeChat request. The fields id, data and mPresenter are shared across these callbacks.
 */
package steward.jvran.com.juranguanjia.ui.order.infos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
 * 订单服务详情界面
 */
public class OrderServerXQActivity extends BaseActivity implements OrderInfosConstract.OrderInfoView {
    private Toolbar serviceXqToolbar;
    private TextView tvServiceOrderXqNum;
    private TextView tvOrderServicePayXqType;
    private View view6;
    private Button btPay;
    private Button btNoPay;
    private TextView tvOrderServiceXqType;
    private TextView tvOrderServiceXqDj;
    private TextView tvOrderServiceXqMoney;
    private TextView tvOrderServiceXqTime;
    private TextView tvOrderServiceXqName;
    private TextView tv_order_xq_phone;
    private TextView tvOrderServiceXqLocation;
    private TextView tvAdd;
    private RecyclerView rvOrderServiceAdd;
    private TextView tvOrderServiceAddMoney;
    private TextView tvOrderServiceAllMoney;
    private TextView tvOrderServiceYhjJ;
    private TextView tvOrderServicePayType;
    private TextView tvOrderServiceOut;
    private TextView tvOrderServiceOrderTime;
    private TextView tvOrderServicePayTime;
    private OrderInfosConstract.OrderInfoPresenter mPresenter;
    private View view7;
    private Button btOrderServicePay;
    private Button btOrderServicePhone;
    /**
     * Order id from the launching intent; it is used to reload the details after a refund result
     * and is passed to both payment result screens.
     */
    private String id;
    private PopupWindow popWindow;
    private View parent;
    private View pupView;
    /**
     * WeChat API handle created in onCreate; the handler registers the app id on it again before
     * each payment request.
     */
    private IWXAPI msgApi;
    private int status;
    private WindowManager.LayoutParams params;
    /**
     * Last details delivered by the presenter; the Alipay success branch of the handler reads the
     * actual paid amount from it.
     */
    private OrderInfoBeans.DataBean data;
    /**
     * Message code for an Alipay result; a parsed WeChat order uses code 3 on the same handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any payment can start, because the pay buttons only exist once details
        // have loaded.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The presenter gets this activity as its view, so its results come back through the
        // OrderInfo, ZFB, WX and order callbacks below.
        mPresenter = new OrderInfoPrsenterIma(OrderInfosRepository.getInstance(this), this);
        setPresenter(mPresenter);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        status = intent.getIntExtra("status", 0);
        // No content view is set yet; the screen stays blank until OrderInfoSuccess or
        // OrderInfoFail runs.
        mPresenter.OrderInfoData(id);
    }

    /**
     * Must run only after setContentView, since every lookup here searches the current layout;
     * called from OrderInfoSuccess for that reason.
     */
    private void initView() {
        serviceXqToolbar = findViewById(R.id.service_xq_toolbar);
        serviceXqToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvServiceOrderXqNum = findViewById(R.id.tv_service_order_xq_num);
        tvOrderServicePayXqType = findViewById(R.id.tv_order_service_pay_xq_type);
        tvOrderServiceXqType = findViewById(R.id.tv_order_service_xq_type);
        tvOrderServiceXqDj = findViewById(R.id.tv_order_service_xq_dj);
        tvOrderServiceXqMoney = findViewById(R.id.tv_order_service_xq_money);
        tvOrderServiceXqTime = findViewById(R.id.tv_order_service_xq_time);
        tvOrderServiceXqName = findViewById(R.id.tv_order_service_xq_name);
        tvOrderServiceXqLocation = findViewById(R.id.tv_order_service_xq_location);
        tvAdd = findViewById(R.id.tv_add);
        rvOrderServiceAdd = findViewById(R.id.rv_order_service_add);
        tvOrderServiceAddMoney = findViewById(R.id.tv_order_service_add_money);
        tvOrderServiceAllMoney = findViewById(R.id.tv_order_service_all_money);
        tvOrderServiceYhjJ = findViewById(R.id.tv_order_service_yhj_j);
        tvOrderServicePayType = findViewById(R.id.tv_order_service_pay_type);
        tvOrderServiceOut = findViewById(R.id.tv_order_service_out);
        tvOrderServiceOrderTime = findViewById(R.id.tv_order_service_order_time);
        tvOrderServicePayTime = findViewById(R.id.tv_order_service_pay_time);
        tv_order_xq_phone = findViewById(R.id.tv_order_xq_phone);
        view7 = findViewById(R.id.view7);
        view6 = findViewById(R.id.view6);
        btPay = findViewById(R.id.bt_order_item_pay);
        btNoPay = findViewById(R.id.bt_no_service);
        btOrderServicePhone = findViewById(R.id.bt_order_service_phone);
    }


    @Override
    public void OrderInfoSuccess(OrderInfoBeans.DataBean dataBean) {
            // Runs on every successful load, so a reload after a refund result inflates a fresh
            // layout and all listeners are bound again on the new views.
            setContentView(R.layout.activity_order_server_xq);
            initView();
            // Stored before the null check, so data always holds the latest response even when it
            // is null.
            data = dataBean;
            if (dataBean != null)
                setData(dataBean);
    }

    @SuppressLint("SetTextI18n")
    public void setData(final OrderInfoBeans.DataBean dataBean) {
        if (dataBean != null) {
            tvServiceOrderXqNum.setText("订单编号：" + dataBean.getCode());
            btOrderServicePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the fixed service number filled in;
                    // the user still places the call.
                    Uri data = Uri.parse("tel:" + "400-000-0000");
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            switch (dataBean.getStatus()) {
                case "0":
                    tvOrderServicePayXqType.setText("未付款");
                    btPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dialog position 0 starts a WeChat payment, which also needs the
                            // device IP, and position 1 starts Alipay; other positions do nothing.
                            new PayDialog(OrderServerXQActivity.this).setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int position) {
                                    switch (position) {
                                        case 0:
                                            String ip = CommonUtils.getIPAddress(OrderServerXQActivity.this);
                                            mPresenter.WXCreateData(dataBean.getCode(),1,3,ip);
                                            break;
                                        case 1:
                                            mPresenter.ZFBCreateData(dataBean.getCode(),1,1);
                                            break;
                                    }

                                }
                            }).show();
                        }
                    });
                    btNoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling is keyed by the order code from the details, not by the
                            // id from the intent; success closes the screen.
                            mPresenter.orderCancleData(dataBean.getCode());
                        }
                    });
                    break;
                // Six status codes share the waiting-for-service state: pay is hidden and the
                // second button becomes a refund request.
                case "11":
                case "12":
                case "13":
                case "14":
                case "16":
                case "20":
                    tvOrderServicePayXqType.setText("待服务");
                    btPay.setVisibility(View.GONE);
                    btNoPay.setText("申请退款");
                    btNoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderServerXQActivity.this, RefundActvity.class);
                            intent.putExtra("orderId", dataBean.getCode());
                            startActivity(intent);
                            // The button is hidden right after the refund screen starts, without
                            // waiting for its outcome.
                            btNoPay.setVisibility(View.GONE);
                        }
                    });
                    break;
                case "15":
                    tvOrderServicePayXqType.setText("技师服务中");
                    btPay.setVisibility(View.GONE);
                    btNoPay.setVisibility(View.GONE);
                    break;
                case "18":
                    tvOrderServicePayXqType.setText("服务已评价");
                    btPay.setVisibility(View.GONE);
                    btNoPay.setText("申请退款");
                    btNoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderServerXQActivity.this, RefundActvity.class);
                            intent.putExtra("orderId", dataBean.getCode());
                            startActivity(intent);
                            btNoPay.setVisibility(View.GONE);
                        }
                    });
                    break;
                // Status 19 keeps both buttons: btPay requests a refund and btNoPay opens rating,
                // passing the order code under the "id" extra.
                case "19":
                    tvOrderServicePayXqType.setText("已验收");
                    btNoPay.setText("去评价");
                    btPay.setText("申请退款");
                    btPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderServerXQActivity.this, RefundActvity.class);
                            intent.putExtra("orderId", dataBean.getCode());
                            startActivity(intent);
                        }
                    });
                    btNoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderServerXQActivity.this, OrderGradeActivity.class);
                            intent.putExtra("id", dataBean.getCode());
                            startActivity(intent);
                        }
                    });
                    break;
                case "17":
                    tvOrderServicePayXqType.setText("服务已完成");
                    btPay.setText("申请退款");
                    btPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderServerXQActivity.this, RefundActvity.class);
                            intent.putExtra("orderId", dataBean.getCode());
                            // The only refund launch that asks for a result, so only this path can
                            // trigger the reload in onActivityResult.
                            startActivityForResult(intent, 123);
                            btNoPay.setVisibility(View.GONE);
                        }
                    });
                    btNoPay.setText("确认验收");
                    btNoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming acceptance sends the order code; orderAcceptSuccess
                            // closes the screen when the reply carries data.
                            mPresenter.orderAcceptData(dataBean.getCode());
                        }
                    });
                    break;
                case "30":
                    tvOrderServicePayXqType.setText("服务订单已完成");
                    btPay.setVisibility(View.GONE);
                    btNoPay.setText("申请退款");
                    btNoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderServerXQActivity.this, RefundActvity.class);
                            intent.putExtra("orderId", dataBean.getCode());
                            startActivity(intent);
                            btNoPay.setVisibility(View.GONE);
                        }
                    });
                    break;
                case "29":
                    tvOrderServicePayXqType.setText("退款中");
                    btPay.setVisibility(View.GONE);
                    btNoPay.setVisibility(View.GONE);
                    break;
                // Unknown status codes hide both buttons and leave the status label as the layout
                // set it.
                default:
                    btNoPay.setVisibility(View.GONE);
                    btPay.setVisibility(View.GONE);
                    break;

            }
        }
            // A pay type other than 1, 2 or 3 leaves the pay type text as the layout set it.
            if (dataBean.getPayType() != null) {
                switch (dataBean.getPayType()) {
                    case "1":
                        tvOrderServicePayType.setText("微信支付");
                        break;
                    case "2":
                        tvOrderServicePayType.setText("支付宝支付");
                        break;
                    case "3":
                        tvOrderServicePayType.setText("银行卡支付");
                        break;
                }
            }
            //商品明细
            if (dataBean.getProductList() != null && dataBean.getProductList().size() > 0) {
                // Only the first product's category and name are shown, even when the list holds
                // several.
                tvOrderServiceXqType.setText(dataBean.getProductList().get(0).getProductCategoryName());
                tvOrderServiceXqDj.setText(dataBean.getProductList().get(0).getProductName());
            }
            // Amounts are the getter values joined between the currency sign and the unit, so a
            // total of 99.00 shows as ￥99.00元; the same total also fills the sum field below.
            tvOrderServiceXqMoney.setText("￥" + dataBean.getTotalPay() + "元");
            tvOrderServiceXqTime.setText(dataBean.getCreateTime());
            tvOrderServiceXqName.setText(dataBean.getReceiver());
            tv_order_xq_phone.setText(dataBean.getMobile());
            tvOrderServiceXqLocation.setText(dataBean.getAddress());
            tvOrderServiceAllMoney.setText("￥" + dataBean.getTotalPay() + "元");
            tvOrderServiceYhjJ.setText("￥" + dataBean.getPriceCheap() + "元");
            tvOrderServiceOut.setText("￥" + dataBean.getActualPay() + "元");
            tvOrderServiceOrderTime.setText(dataBean.getCreateTime());
            tvOrderServicePayTime.setText(dataBean.getPayTime());
    }

    @Override
    public void OrderInfoFail(String result) {
        Logger.i("aaaaa %s", result + "asdasdsaasdasd");
        // No layout is set before the details arrive, so a failed load shows its message and
        // closes the blank screen.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
    }
    @Override
    public void ZFBCreateFail(String result) {

    }

    @Override
    public void ZFBCreateSuccess(CreatMentBeans dataBean) {
        Logger.i("zhu %s", dataBean.getData());
        // The server reply string is the order info handed unchanged to the Alipay SDK.
        final String orderInfo = dataBean.getData();   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in the Alipay flow, so it must run off the
                // main thread; true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(OrderServerXQActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map is passed to mHandler because the result screens must be started
                // on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void WXCreateSuccess(final CreatMentBeans dataBean) {

        // The WeChat order JSON is parsed on a worker thread and sent to the handler as message
        // code 3.
        new Thread(new Runnable() {
            private WXBeans wxBeans;

            @Override
            public void run() {
                if (dataBean.getData() != null) {
                    Gson gson = new GsonBuilder().create();
                    wxBeans = gson.fromJson(dataBean.getData(), WXBeans.class);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = wxBeans;
                    mHandler.sendMessage(msg);
                } else {
                    Logger.d("PAY_GET", "返回错误");
                    // A Toast needs the main thread, so the error is posted through mHandler
                    // rather than shown here.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OrderServerXQActivity.this, "返回错误" + "++", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();
        // Runs right away on the calling thread, usually before the worker thread has parsed
        // anything.
        Logger.i("zhu %s", dataBean.getData() + "=========");
    }

    @Override
    public void WXCreateFail(String result) {

    }
    @Override
    public void orderCancleSuccess(OrderGradeBeans dataBean) {
        // The screen closes only when a cancel reply was actually received.
        if (dataBean != null) {
            Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void orderCancleFail(String result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 triggers a reload; the request code is not checked, and the reload
        // goes through OrderInfoSuccess, which re-inflates the screen.
        if (resultCode == 11) {
            Logger.i("zhu %s", "====");
            mPresenter.OrderInfoData(id);
        }
    }

    @Override
    public void orderCloseSuccess(OrderGradeBeans dataBean) {

    }

    @Override
    public void orderCloseFail(String result) {

    }

    @Override
    public void orderAcceptSuccess(OrderGradeBeans dataBean) {
        // Unlike the cancel callback, this checks the reply's data field, so the reply object
        // itself must not be null.
        if (dataBean.getData() != null) {
            Toast.makeText(this, "验收成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void orderAcceptFail(String result) {

    }

    @Override
    public void setPresenter(OrderInfosConstract.OrderInfoPresenter presenter) {
        // Replaces the presenter field; onCreate passes the same instance it just created, so
        // nothing changes there.
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(OrderServerXQActivity.this, PayServiceSuccessActivity.class);
                        // The amount comes from the details loaded earlier, while the id is the
                        // one from the intent.
                        intent.putExtra("money", data.getActualPay());
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OrderServerXQActivity.this, PayFialActivity.class);
                        // Type 2 tells the failure screen which kind of payment failed; the id
                        // lets it find the order.
                        intent.putExtra("type", 2);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                    break;
                }
                case 3: {
                    // Registering again before each request makes sure the WeChat app knows this
                    // app id when sendReq is called.
                    msgApi.registerApp("YOUR_WX_APP_ID");
                    WXBeans o = (WXBeans) msg.obj;
                    Logger.i("zhu %s", o.toString());
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.nonceStr = o.getNoncestr();
                    // The package value is the fixed string the WeChat SDK expects for app
                    // payments; the other fields are copied unchanged from the server's signed
                    // reply, so the sign stays valid.
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = o.getPartnerid();
                    request.prepayId = o.getPrepayid();
                    request.timeStamp = o.getTimestamp();
                    request.sign = o.getSign();
                    // sendReq only hands the request to the WeChat app; this handler gets no
                    // payment result back from it.
                    msgApi.sendReq(request);
                    break;
                }
            }
        }
    };

}
