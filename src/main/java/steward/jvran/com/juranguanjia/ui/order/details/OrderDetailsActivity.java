/*
 * Shows one service order and lets the user act on it according to its status. onCreate reads the
 * order id and invoice extras and asks the presenter for details. OrderInfoSuccess stores the
 * order in data and money, starts a separate order-flow request for the status line, and hands the
 * order to setData, which fills the views and wires each button for the current status. Payment
 * starts in PayDialog and continues in ZFBCreateSuccess or WXCreateSuccess, which run work on a
 * worker thread and post the result to mHandler on the main thread. Cancellation runs
 * getCancelText, then showCancelDialog, then the presenter, then orderCancleSuccess;
 * onActivityResult reloads or forwards results from child screens.
 */
package steward.jvran.com.juranguanjia.ui.order.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.CancelTextList;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.DistributionParamsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderFlowBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.entity.isUrgentBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.OrderInfoRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.bill.ApplyBill2Activity;
import steward.jvran.com.juranguanjia.ui.bill.BillDetailsActivity;
import steward.jvran.com.juranguanjia.ui.order.adapter.CancelTextAdapter;
import steward.jvran.com.juranguanjia.ui.order.grade.OrderGradeActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayDialog;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.DateUtils;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.ShareUtils;
import steward.jvran.com.juranguanjia.view.dialog.OrderCancelDialog;

public class OrderDetailsActivity extends BaseActivity implements OrderInfoContract.OrderInfoView {

    /**
     * The launching intent is kept so the back arrow and onActivityResult can hand it back through
     * setResult.
     */
    private Intent intent;
    private ImageView imgCallBack, imgShare;
    private TextView orderDetailStatus, tvStatusInfo;
    private RTextView tvStatusBt, btOrderServicePhone, btOrderItemPay, btNoService, electronicTv;
    private TextView orderDetailsSpuName, orderDetailsSkuName, orderDetailsUnit, orderDetailsServiceTime, orderDetailsServiceAddress,
            orderDetailsTotalPrice, orderDetailsCreatOrderTime, orderDetailsPayType, orderDetailsCheapPrice, tvServiceInfo;
    private TextView orderDetailsActualPrice, orderDetailsOrderCode, orderDetailsCancelOrderTime, orderDetailsCancelCause, tvBuyerMessage;
    /**
     * Read from the "payType" extra, default 0; setData keeps the money area only for 0, 2 and 3
     * and hides it for any other value.
     */
    private int payType = 0;
    /**
     * Order id from the launching intent; it loads and reloads the details and is passed as the
     * order reference to the Alipay result pages and to sendSuccessMessage.
     */
    private String id;
    /**
     * Set only by a successful OrderInfoSuccess; WXCreateSuccess reads its code, and the pay
     * button that leads there is wired only after data has been set.
     */
    private OrderInfoBeans.DataBean data;
    /**
     * The most recently created cancel dialog, kept so orderCancleSuccess can dismiss it.
     */
    private OrderCancelDialog dialog;
    private OrderInfoContract.OrderInfoPresenter mPresenter;
    /**
     * Message code for Alipay results posted to mHandler; WeChat parameters use code 3.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String WX_APPID = "YOUR_WECHAT_APP_ID";
    private static final String WX_CORP_ID = "YOUR_WECHAT_CORP_ID";
    private static final String WX_CUSTOM_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";

    private ImageView mTeacherImg;
    private TextView mTeacherName, tvTeacherTemperature, tvIsVaccin;
    private ConstraintLayout teacherLayout, layoutMoney;
    private IWXAPI msgApi;
    /**
     * Reason list from the last successful getCancelText; the dialog's confirm button scans it for
     * the selected flag when tapped.
     */
    private List<CancelTextList.DataBean> cancelTextList;
    /**
     * Actual paid amount of the loaded order, passed to the payment success page.
     */
    private String money;
    private RTextView mTeacherCall, mApplyBill;
    /**
     * Both come from intent extras; openInvoice "0" turns the bill button into an apply action,
     * any other non-empty value turns it into a view action, and an empty value leaves the bill
     * row as the layout defines it.
     */
    private String invoiceId, openInvoice;
    private TextView mTvBillTitle;

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper and worker threads can post payment results here for UI work.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        // 跳转到支付成功页面
                        sendSuccessMessage(id);
                        // Success path: first notifies the server with sendSuccessMessage, then
                        // opens the success page with the amount and the order id.
                        startActivity(new Intent(OrderDetailsActivity.this, PayServiceSuccessActivity.class)
                                .putExtra("money", money)
                                .putExtra("orderCode", id));
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 跳转到支付失败页
                        startActivity(new Intent(OrderDetailsActivity.this, PayFailActivity.class)
                                .putExtra("type", "1")
                                .putExtra("id", id));
                    }
                    // Both outcomes close this page after starting the result page.
                    finish();
                    break;
                }

                case 3: {
                    // The app id is registered again before each send, on the same msgApi created
                    // in onCreate.
                    msgApi.registerApp(WX_APPID);
                    WXBeans wxBeans = (WXBeans) msg.obj;
                    Logger.i("zhu %s", wxBeans.toString());
                    // Every request field except the fixed app id and package value is copied from
                    // the WXBeans parsed in WXCreateSuccess.
                    PayReq req = new PayReq();
                    req.appId = WX_APPID;
                    req.nonceStr = wxBeans.getNoncestr();
                    req.packageValue = "Sign=WXPay";
                    req.partnerId = wxBeans.getPartnerid();
                    req.prepayId = wxBeans.getPrepayid();
                    req.timeStamp = wxBeans.getTimestamp();
                    req.sign = wxBeans.getSign();
                    // Hands the request to the WeChat app; this page then closes, so anything
                    // needed afterwards must already be in the global preferences written in
                    // WXCreateSuccess.
                    msgApi.sendReq(req);
                    //关闭当前的Activity
                    finish();
                    break;
                }
            }
        }
    };
    /**
     * Index of the cancel reason the user last tapped; -1 means none has been tapped yet. Being a
     * field, it keeps its value if the cancel dialog is opened again.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // The WeChat API is created once per activity with signature checking off and reused by
        // the payment branch of mHandler.
        msgApi = WXAPIFactory.createWXAPI(this, WX_APPID, false);
        // The presenter gets this activity as its view; setPresenter then stores the same
        // reference in mPresenter again.
        mPresenter = new OrderInfoPresenterIma(OrderInfoRepository.getInstance(this), this);
        setPresenter(mPresenter);

        // Extras are read before the request because the order id is its only input and
        // invoiceId/openInvoice are used later in setData.
        intent = getIntent();
        invoiceId = intent.getStringExtra("invoiceId");
        openInvoice = intent.getStringExtra("openInvoice");
        payType = intent.getIntExtra("payType", 0);
        id = intent.getStringExtra("id");
        // The loading page is removed again in both OrderInfoSuccess and OrderInfoFail.
        showLoadingPage();
        mPresenter.OrderInfoData(id);
        initView();
    }

    /**
     * Only looks up views and wires the back arrow; every other listener depends on the order
     * status and is attached later in setData.
     */
    private void initView() {
        electronicTv = findViewById(R.id.bt_order_electronic_tv);
        tvTeacherTemperature = findViewById(R.id.teacher_temperature);
        tvIsVaccin = findViewById(R.id.teacher_vaccine);
        teacherLayout = findViewById(R.id.teacher_constraint_layout);
        tvBuyerMessage = findViewById(R.id.order_details_remakes);
        imgShare = findViewById(R.id.order_details_share);
        mTvBillTitle = findViewById(R.id.textView117);
        mApplyBill = findViewById(R.id.read_bill);
        layoutMoney = findViewById(R.id.money_layout);
        imgCallBack = findViewById(R.id.order_details_callback);
        orderDetailsTotalPrice = findViewById(R.id.order_details_total_price);
        orderDetailStatus = findViewById(R.id.order_details_states);
        tvStatusInfo = findViewById(R.id.order_details_states_info);
        tvStatusBt = findViewById(R.id.order_details_states_bt);
        orderDetailsSpuName = findViewById(R.id.order_details_spu_name);
        orderDetailsSkuName = findViewById(R.id.order_details_sku_name);
        orderDetailsUnit = findViewById(R.id.order_details_unit);
        orderDetailsServiceTime = findViewById(R.id.order_details_service_time);
        orderDetailsServiceAddress = findViewById(R.id.order_details_service_address);
        orderDetailsCheapPrice = findViewById(R.id.order_details_cheap_price);
        orderDetailsActualPrice = findViewById(R.id.order_details_actual_price);
        orderDetailsPayType = findViewById(R.id.order_details_pay_type);
        orderDetailsOrderCode = findViewById(R.id.order_details_order_code);
        orderDetailsCreatOrderTime = findViewById(R.id.order_details_creat_order_time);
        orderDetailsCancelOrderTime = findViewById(R.id.order_details_cancel_order_time);
        orderDetailsCancelCause = findViewById(R.id.order_details_cancel_cause);
        btOrderServicePhone = findViewById(R.id.bt_order_service_phone);
        btOrderItemPay = findViewById(R.id.bt_order_item_pay);
        btNoService = findViewById(R.id.bt_no_service);

        mTeacherImg = findViewById(R.id.teacher_img);
        mTeacherName = findViewById(R.id.teacher_name);
        mTeacherCall = findViewById(R.id.call_teacher);

        tvServiceInfo = findViewById(R.id.order_details_service_info_tv);

        imgCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the arrow returns result code 11 with the launching intent.
                setResult(11, intent);
                finish();
            }
        });
    }

    /**
     * 获取订单流转信息
     *
     * @param orderCode
     */
    private void getOrderFlow(String orderCode) {
        // Fetches the order's flow entries and shows the first entry's detail as the status text.
        // Non-200 responses, empty lists and errors leave the text unchanged. For a completed
        // order setData also writes tvStatusInfo, so the text seen is whichever write happens
        // last.
        HttpUtils.obserableNoBaseUtils(DataService.getService().getOrderFlow(orderCode), new IBaseHttpResultCallBack<OrderFlowBean>() {
            @Override
            public void onSuccess(OrderFlowBean bean) {
                if (bean.getStatusCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        tvStatusInfo.setText(bean.getData().get(0).getDetail());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /*
     * 订单详情获取成功
     * */
    @Override
    public void OrderInfoSuccess(OrderInfoBeans beans) {
        // The loading page is removed before the status check, so a non-200 response leaves an
        // empty page with no message.
        removeLoadingPage();
        if (beans.getStatusCode() == 200) {
            // data and money are stored before setData so payment callbacks and the success page
            // can read them.
            data = beans.getData();
            getOrderFlow(data.getCode());
            money = data.getActualPay();
            setData(beans.getData());
        }
    }

    /*获取数据成功的数据设置*/
    public void setData(OrderInfoBeans.DataBean dataBean) {
        // A null order binds nothing; the page stays as the layout defines it.
        if (dataBean != null) {
            // Any exception thrown while binding is caught and discarded, so the views and
            // listeners after the failing step keep their previous state.
            try {
                imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the order code together with the user id from global preferences,
                        // which defaults to an empty string.
                        ShareUtils.shareOrderWeChat(OrderDetailsActivity.this, dataBean.getCode(), SharePreferenceUtils.getFromGlobalSp(OrderDetailsActivity.this, "userId", ""));
                    }
                });
                orderDetailsOrderCode.setText(dataBean.getCode());
                btOrderServicePhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a fresh API instance for each tap and opens the customer service
                        // chat only when the installed WeChat supports an API level at or above
                        // the constant; otherwise the tap does nothing.
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(OrderDetailsActivity.this, WX_APPID);
                        if (iwxapi.getWXAppSupportAPI() >= 0x2800073A) {
                            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                            req.corpId = WX_CORP_ID; // 企业ID
                            req.url = WX_CUSTOM_URL;
                            iwxapi.sendReq(req);
                        }
                    }
                });

                // Payment types 0, 2 and 3 keep the money area; every other value hides it.
                if (payType == 2 || payType == 3 || payType == 0) {
                    // 这几种支付方式保留金额区域
                } else {
                    layoutMoney.setVisibility(View.GONE);
                }
                // With a null status the whole status-specific block is skipped, so the action
                // buttons keep their layout defaults and have no listeners.
                if (dataBean.getStatus() != null) {
                    switch (dataBean.getStatus()) {
                        // Awaiting payment: the pay button opens PayDialog and the other button
                        // starts cancellation.
                        case "0":
                            orderDetailStatus.setText("待付款");//待付款
                            btOrderItemPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PayDialog dialog = new PayDialog(OrderDetailsActivity.this);
                                    dialog.setListener(new PayDialog.OnPayClickListener() {
                                        @Override
                                        public void onPayClick(int pay) {
                                            // Choice 0 requests a WeChat payment order with the
                                            // device IP and choice 1 an Alipay order; the third
                                            // argument, 3 or 1, matches the pay-type codes that
                                            // the pay-type switch below shows as WeChat and
                                            // Alipay.
                                            switch (pay) {
                                                case 0://表示微信
                                                    String ip = CommonUtils.getIPAddress(OrderDetailsActivity.this);
                                                    mPresenter.WXCreateData(dataBean.getCode(), 1, 3, ip);
                                                    break;
                                                case 1://表示支付宝
                                                    mPresenter.ZFBCreateData(dataBean.getCode(), 1, 1);
                                                    break;
                                            }
                                        }
                                    }).show();
                                }
                            });
                            btNoService.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancellation first downloads the reason list; the dialog
                                    // appears only after that call succeeds.
                                    getCancelText(dataBean.getCode());
                                }
                            });
                            break;
                        // Statuses "10" and "20" share all setup except the status label.
                        case "10":
                        case "20":
                            if (dataBean.getStatus().equals("10")) {
                                orderDetailStatus.setText("待派单");//待派单
                            } else {
                                orderDetailStatus.setText("待接单");//待接单
                            }
                            btOrderItemPay.setVisibility(View.GONE);
                            // The second button becomes an urge button for both statuses.
                            btNoService.setText("催单");
                            btNoService.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no earlier urge time the request goes out at once;
                                    // otherwise the stored millisecond time and now go to
                                    // DateUtils.dateFill, and only a true result sends it, else a
                                    // toast reports the one-per-hour limit.
                                    if (!TextUtils.isEmpty(dataBean.getUrgentTime())) {
                                        long previous = Long.parseLong(dataBean.getUrgentTime());
                                        long now = new Date().getTime();
                                        if (DateUtils.dateFill(previous, now)) {
                                            isUrgent(dataBean.getWorkOrderId(), dataBean.getId());
                                        } else {
                                            ToastUtils.show("  1小时内只能催单1次\n熊小智正在为您加急处理");
                                        }
                                    } else {
                                        isUrgent(dataBean.getWorkOrderId(), dataBean.getId());
                                    }

                                }
                            });
                            break;
                        // Awaiting service: also shows the technician and the label title, with
                        // the same urge rules as statuses "10" and "20".
                        case "30":
                            orderDetailStatus.setText("待服务");//待服务
                            setTeacherInfo(dataBean);
                            // Appending "" turns a null label title into the text "null" instead
                            // of failing.
                            orderDetailsCancelCause.setText(dataBean.getLabelTitle() + "");
                            btOrderItemPay.setVisibility(View.GONE);
                            btNoService.setText("催单");
                            btNoService.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(dataBean.getUrgentTime())) {
                                        long previous = Long.parseLong(dataBean.getUrgentTime());
                                        long now = new Date().getTime();
                                        if (DateUtils.dateFill(previous, now)) {
                                            isUrgent(dataBean.getWorkOrderId(), dataBean.getId());
                                        } else {
                                            ToastUtils.show("  1小时内只能催单1次\n熊小智正在为您加急处理");
                                        }
                                    } else {
                                        isUrgent(dataBean.getWorkOrderId(), dataBean.getId());
                                    }
                                }
                            });
                            break;
                        // In service: technician info is shown and both action buttons are hidden.
                        case "40":
                            orderDetailStatus.setText("服务中");//服务中
                            setTeacherInfo(dataBean);
                            orderDetailsCancelCause.setText(dataBean.getLabelTitle() + "");
                            btOrderItemPay.setVisibility(View.GONE);
                            btNoService.setVisibility(View.GONE);
                            break;
                        // Completed: shows the go-home button, technician info, the completion
                        // text, the optional bill row, the rating button and the electronic work
                        // order link.
                        case "100":
                            orderDetailStatus.setText("订单完成");//订单完成
                            tvStatusBt.setVisibility(View.VISIBLE);
                            tvStatusBt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Goes to the main screen with fixed city and tab extras and
                                    // closes this page.
                                    Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                                    intent.putExtra("openStatus", 1);
                                    intent.putExtra("city", "北京市");
                                    intent.putExtra("cityId", 110100);
                                    intent.putExtra("openFlag", 2);
                                    intent.putExtra("type", "myHome");
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            setTeacherInfo(dataBean);


                           tvStatusInfo.setText("服务已完成，感谢您对我们的信任\n点击“前往我的家”，打造您的专属智慧家庭吧");

                            // The bill title and button are shown only when the launching screen
                            // passed openInvoice.
                            if (!TextUtils.isEmpty(openInvoice)) {
                                mTvBillTitle.setVisibility(View.VISIBLE);
                                mApplyBill.setVisibility(View.VISIBLE);
                                if (openInvoice.equals("0")) {
                                    mApplyBill.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(OrderDetailsActivity.this, ApplyBill2Activity.class);
                                            intent.putExtra("orderId", dataBean.getId() + "");
                                            intent.putExtra("orderCode", dataBean.getCode());
                                            intent.putExtra("money", dataBean.getActualPay());
                                            // Applying for a bill uses request code 666;
                                            // onActivityResult handles replies by result code
                                            // only.
                                            startActivityForResult(intent, 666);
                                        }
                                    });
                                } else {
                                    mApplyBill.setText("查看");
                                    // Without an invoice id the view button gets no listener and
                                    // the toast is shown right away during binding, not on tap.
                                    if (!TextUtils.isEmpty(invoiceId)) {
                                        mApplyBill.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(OrderDetailsActivity.this, BillDetailsActivity.class);
                                                intent.putExtra("billId", invoiceId);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        ToastUtils.show("暂无发票信息");
                                    }
                                }
                            }

                            btNoService.setVisibility(View.GONE);
                            // Evaluation status 0 opens the rating screen in mode 1 under the
                            // "rate" label; any other value opens it in mode 2 under the "rated"
                            // label, both with request code 888.
                            if (dataBean.getEvaluateStatus() == 0) {
                                btOrderItemPay.setText("去评价");
                                btOrderItemPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailsActivity.this, OrderGradeActivity.class);
                                        intent.putExtra("code", dataBean.getCode());
                                        intent.putExtra("orderId", dataBean.getId());
                                        intent.putExtra("type", 1);
                                        startActivityForResult(intent, 888);
                                    }
                                });
                            } else {
                                btOrderItemPay.setVisibility(View.VISIBLE);
                                btOrderItemPay.setText("已评价");
                                btOrderItemPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(OrderDetailsActivity.this, OrderGradeActivity.class);
                                        intent.putExtra("code", dataBean.getCode());
                                        intent.putExtra("orderId", dataBean.getId());
                                        intent.putExtra("type", 2);
                                        startActivityForResult(intent, 888);
                                    }
                                });
                            }
                            electronicTv.setVisibility(View.VISIBLE);
                            electronicTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds a mini-program path with the work order id and the
                                    // order's contact mobile and opens it in WeChat.
                                    String path = "minePages/order/workOrder/index?id=" + dataBean.getWorkOrderId() + "&mobile=" + dataBean.getMobile();
                                    ShareUtils.openWeChat(OrderDetailsActivity.this, path);
                                }
                            });
                            break;
                        // Cancelled, closed and unknown statuses hide both action buttons and
                        // differ only in the label.
                        case "50":
                            orderDetailStatus.setText("已取消");//已取消
                            btOrderItemPay.setVisibility(View.GONE);
                            btNoService.setVisibility(View.GONE);
                            break;
                        case "60":
                            orderDetailStatus.setText("订单关闭");
                            btOrderItemPay.setVisibility(View.GONE);
                            btNoService.setVisibility(View.GONE);
                            break;
                        default:
                            orderDetailStatus.setText("--");//未定义
                            btOrderItemPay.setVisibility(View.GONE);
                            btNoService.setVisibility(View.GONE);
                            break;
                    }
                }
                // This switch uses the order's own pay type, not the payType extra; only 1 and 3
                // have names and every other value shows as other.
                switch (dataBean.getPayType()) {
                    case 1:
                        orderDetailsPayType.setText("支付宝支付");
                        break;
                    case 3:
                        orderDetailsPayType.setText("微信支付");
                        break;
                    default:
                        orderDetailsPayType.setText("其他");
                        break;
                }

                // Only the first product line is shown; with no products these three views keep
                // their layout text.
                if (dataBean.getProductList() != null && dataBean.getProductList().size() > 0) {
                    orderDetailsSpuName.setText(dataBean.getProductList().get(0).getProductCategoryName());
                    orderDetailsSkuName.setText(dataBean.getProductList().get(0).getProductName());
                    // Quantity and unit are joined without a separator, for example 2 and a unit
                    // string u give "2u".
                    orderDetailsUnit.setText(dataBean.getProductList().get(0).getNum() + dataBean.getProductList().get(0).getUnit());
                }
                // The service time is shown only when both date and time are present, joined by a
                // space, e.g. a date d and time t give "d t"; otherwise "--".
                if (dataBean.getMakeTime() != null && dataBean.getMakeDate() != null) {
                    orderDetailsServiceTime.setText(dataBean.getMakeDate() + " " + dataBean.getMakeTime());
                } else {
                    orderDetailsServiceTime.setText("--");
                }
                orderDetailsServiceAddress.setText(dataBean.getAddress());
                tvServiceInfo.setText(dataBean.getReceiver() + "  " + dataBean.getMobile());

                // Prices are shown as returned by the server, with only a currency sign prefixed;
                // the discount gets a leading minus.
                orderDetailsTotalPrice.setText("￥" + dataBean.getTotalPay());
                orderDetailsCheapPrice.setText("-¥ " + dataBean.getPriceCheap());

                orderDetailsActualPrice.setText("￥" + dataBean.getActualPay());
                orderDetailsCreatOrderTime.setText(dataBean.getCreateTime());
                // Appending "" shows a null completion time as the text "null".
                orderDetailsCancelOrderTime.setText(dataBean.getCompleteTime() + "");
                tvBuyerMessage.setText(dataBean.getBuyerMessage());
                // Tapping the status opens the full flow page, titled with the status text
                // currently shown.
                orderDetailStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailsActivity.this, OrderFlowActivity.class);
                        intent.putExtra("title", orderDetailStatus.getText());
                        intent.putExtra("orderCode", dataBean.getCode());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /*发送催单请求*/
    private void isUrgent(String workId, String orderId) {
        // Builds the urge request from the fixed value 1, the work order id and the order id. A
        // 200 response shows a confirmation toast and closes the page; other codes and errors are
        // ignored.
        DistributionParamsBeans.DataData dataData = new DistributionParamsBeans.DataData(1, workId, orderId);
        DistributionParamsBeans distributionParamsBeans = new DistributionParamsBeans(dataData);
        HttpUtils.obserableNoBaseUtils(DataService.getService().distributionWorkOrder(distributionParamsBeans), new IBaseHttpResultCallBack<isUrgentBean>() {
            @Override
            public void onSuccess(isUrgentBean isUrgentBean) {
                if (isUrgentBean.getStatusCode() == 200) {
                    ToastUtils.show("收到您的催单提醒\n熊小智立刻为您加急处理");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /*设置页面中有关于老师的信息*/
    private void setTeacherInfo(OrderInfoBeans.DataBean dataBean) {
        // Only the first technician is used; without any technician the teacher area stays as the
        // layout defines it.
        if (dataBean.getTechnicianList() != null && dataBean.getTechnicianList().size() > 0) {
            teacherLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dataBean.getTechnicianList().get(0).getName())) {
                mTeacherName.setText(dataBean.getTechnicianList().get(0).getName());
            }
            // Vaccination and testing flags choose one of three texts; when both are false the
            // vaccine view keeps its layout text.
            if (dataBean.getTechnicianList().get(0).isVaccin() && dataBean.getTechnicianList().get(0).isTesting()) {
                tvIsVaccin.setText("已接种新冠疫苗，48小时内核酸检测阴性");
            } else if (dataBean.getTechnicianList().get(0).isVaccin()) {
                tvIsVaccin.setText("已接种新冠疫苗");
            } else if (dataBean.getTechnicianList().get(0).isTesting()) {
                tvIsVaccin.setText("未接种新冠疫苗，48小时内核酸检测阴性");
            }
            if (!TextUtils.isEmpty(dataBean.getTechnicianList().get(0).getTemperature())) {
                tvTeacherTemperature.setText("今日体温：" + dataBean.getTechnicianList().get(0).getTemperature() + "℃");
            } else {
                tvTeacherTemperature.setText("今日体温：--℃");
            }
            // The completion time is parsed as milliseconds; when DateUtils.dateDay returns true
            // for it and now, the temperature, vaccine and call views are hidden and the name is
            // masked to its first character plus "**", so a three-character name shows as its
            // first character followed by two stars.
            if (!TextUtils.isEmpty(dataBean.getCompleteTime())) {
                long now = new Date().getTime();
                if (DateUtils.dateDay(Long.parseLong(dataBean.getCompleteTime()), now)) {
                    tvTeacherTemperature.setVisibility(View.GONE);
                    tvIsVaccin.setVisibility(View.GONE);
                    mTeacherCall.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dataBean.getTechnicianList().get(0).getName())) {
                        mTeacherName.setText(dataBean.getTechnicianList().get(0).getName().charAt(0) + "**");
                    }
                }
            }

            // The call button is wired only when the technician has a mobile number; ACTION_DIAL
            // only opens the dialer with the number filled in.
            if (!TextUtils.isEmpty(dataBean.getTechnicianList().get(0).getMobile())) {
                mTeacherCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        Uri uri = Uri.parse("tel:" + dataBean.getTechnicianList().get(0).getMobile());
                        callIntent.setData(uri);
                        startActivity(callIntent);
                    }
                });
            }
            // The avatar is loaded round-cropped, falling back to the bundled default picture when
            // no URL is given.
            if (!TextUtils.isEmpty(dataBean.getTechnicianList().get(0).getTechnicianAvatar())) {
                Glide.with(this).load(dataBean.getTechnicianList().get(0).getTechnicianAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mTeacherImg);
            } else {
                Glide.with(this).load(R.mipmap.me_picture_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mTeacherImg);
            }
        }

    }

    /**
     * 发送支付宝成功信息
     */
    private void sendSuccessMessage(String orderId) {
        // Tells the server the payment finished; both the result and any error are ignored.
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(orderId), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(AlyBean alyBean) {
            }
        });
    }

    /*
     * 支付
     * */
    @Override
    public void ZFBCreateSuccess(CreateMentBeans beans) {
        // A non-200 status shows the order-creation failure toast and stops.
        if (beans.getStatusCode() == 200) {
            final String orderInfo = beans.getData();   // 订单信息
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderDetailsActivity.this);
                    // payV2 blocks until the Alipay flow ends, so it runs on its own thread; the
                    // second argument asks the SDK to show its own loading indicator.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result map goes back to the main thread through mHandler under
                    // SDK_PAY_FLAG.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            ToastUtils.show("订单创建失败");
        }
    }

    @Override
    public void ZFBCreateFail(String message) {

    }

    @Override
    public void WXCreateSuccess(CreateMentBeans beans) {
        // A non-200 status does nothing, with no message to the user.
        if (beans.getStatusCode() == 200) {
            // The order code and two flags are written to global preferences before the WeChat
            // request, because this page closes as soon as the request is sent.
            SharePreferenceUtils.saveToGlobalSp(OrderDetailsActivity.this, "orderId", data.getCode());
            SharePreferenceUtils.saveToGlobalSp(OrderDetailsActivity.this, "type", "1");
            SharePreferenceUtils.saveToGlobalSp(OrderDetailsActivity.this, "isShopType", "false");
            Thread thread = new Thread(new Runnable() {
                private WXBeans wxBeans;

                @Override
                public void run() {
                    // The response data is a JSON string parsed into WXBeans off the main thread
                    // and posted to mHandler with code 3, where the payment request is built.
                    if (beans.getData() != null) {
                        Gson gson = new GsonBuilder().create();
                        wxBeans = gson.fromJson(beans.getData(), WXBeans.class);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = wxBeans;
                        mHandler.sendMessage(message);
                    } else {
                        String returnCode = wxBeans != null ? wxBeans.getReturn_code() : "";
                        Logger.d("PAY_GET", "返回错误" + returnCode);
                        ToastUtils.show("返回错误" + returnCode + "++");
                    }
                }
            });
            thread.start();
        }
    }

    @Override
    public void WXCreateFail(String message) {

    }

    /*取消*/
    @Override
    public void orderCancleSuccess(OrderGradeBeans beans) {
        // The dialog is dismissed only if it still exists and is showing, then the page closes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.show("取消成功");
        finish();
    }

    @Override
    public void orderCancleFail(String message) {

    }

    @Override
    public void orderCloseSuccess(OrderGradeBeans beans) {
        mPresenter.OrderInfoData(id);
    }

    @Override
    public void orderCloseFail(String message) {

    }

    @Override
    public void orderAcceptSuccess(OrderGradeBeans beans) {
        // A non-200 response shows the server's error text and keeps the page open.
        if (beans.getStatusCode() == 200) {
            ToastUtils.show("验收成功");
            finish();
        } else {
            ToastUtils.show(beans.getErrorInfo());
        }
    }

    @Override
    public void orderAcceptFail(String message) {

    }

    /*
     * 订单详情获取失败*/
    @Override
    public void OrderInfoFail(String message) {
        // The loading page is removed and the message only logged; the page stays empty.
        removeLoadingPage();
        Logger.e("zhu %s", message + "====");
    }

    @Override
    public Context getContextObject() {
        return OrderDetailsActivity.this;
    }

    @Override
    public void setPresenter(OrderInfoContract.OrderInfoPresenter presenter) {
        // Also called from onCreate with the presenter just created, so mPresenter is the same
        // object either way.
        mPresenter = presenter;
    }

    @Override
    public void FJFOrderSuccess(OrderGradeBeans beans) {

    }

    @Override
    public void FJFOrderFail(String msg) {

    }


    /*
     * 获取取消原因列表并显示取消订单弹窗
     * */

    public void getCancelText(String orderCode) {
        // Downloads the cancel reasons with the fixed argument 5. The dialog is built before
        // cancelTextList is assigned; its confirm button reads the field only when tapped, by
        // which time the assignment has run.
        HttpUtils.obserableNoBaseUtils(DataService.getService().cancleTextListOrder(5), new IBaseHttpResultCallBack<CancelTextList>() {
            @Override
            public void onSuccess(CancelTextList list) {
                if (list.getStatusCode() == 200) {
                    showCancelDialog(list.getData(), orderCode);
                    cancelTextList = list.getData();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    //显示取消订单的commonDialog
    public void showCancelDialog(List<CancelTextList.DataBean> mData, String orderCode) {
        // A new dialog is created on every call and replaces the earlier reference in the dialog
        // field.
        dialog = new OrderCancelDialog(OrderDetailsActivity.this);
        dialog.findViewById(R.id.no_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop keeps the last selected reason id it finds; with no selection it stays
                // empty and a prompt is shown instead of cancelling.
                String selectId = "";
                for (int i = 0; i < cancelTextList.size(); i++) {
                    if (cancelTextList.get(i).isSelect()) {
                        selectId = cancelTextList.get(i).getId();
                    }
                }
                if (selectId.isEmpty()) {
                    ToastUtils.show("请选择取消原因");
                } else {
                    mPresenter.orderCancleData(orderCode, selectId);
                }
            }
        });
        RecyclerView mCancelRV;
        mCancelRV = dialog.findViewById(R.id.dialog_rv);
        mCancelRV.setLayoutManager(new LinearLayoutManager(this));
        CancelTextAdapter mCancelAdapter = new CancelTextAdapter(R.layout.cancel_text_item, mData);
        mCancelRV.setAdapter(mCancelAdapter);
        // The first reason is preselected, so confirming without tapping anything cancels with
        // that reason; an empty list is not handled here.
        mData.get(0).setSelect(true);
        mCancelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: the preselected first row is cleared on the first tap,
                // then the previously tapped row. For example, tapping row 2 clears row 0 and sets
                // row 2; tapping row 4 next clears row 2 and sets row 4.
                if (mData.get(0).isSelect()) {
                    mData.get(0).setSelect(false);
                }
                if (selectedPosition == -1 || selectedPosition == position) {
                    mData.get(position).setSelect(true);
                } else {
                    mData.get(selectedPosition).setSelect(false);
                    mData.get(position).setSelect(true);
                }
                selectedPosition = position;
                // Redraws the whole list so the cleared and newly set rows both update.
                adapter.notifyDataSetChanged();
            }
        });
        dialog.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 11 and 12 reload the details, and 123 is passed up to this page's caller
        // before closing; the request code is not checked.
        if (resultCode == 11) {
            mPresenter.OrderInfoData(id);
        }
        if (resultCode == 12) {
            mPresenter.OrderInfoData(id);
        }
        if (resultCode == 123) {
            setResult(123, intent);
            finish();
        }
    }
}
