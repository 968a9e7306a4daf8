/*
 * Shows one shop order, fetched by the id passed in the "orderId" extra, and lets an order in
 * NOTPAY status be paid or cancelled. onCreate starts getOrderDetails, whose result fills the
 * screen through setView; setView wires the pay and cancel buttons only for NOTPAY and hides them
 * otherwise. Paying runs showPayMentDialog, then payMentOrder, then a background thread that posts
 * to mHandler on the main thread, which either sends a WeChat pay request or opens the Alipay
 * success or failure screen. Cancelling fetches reasons with getCancelText, lets the user pick one
 * in showCancelDialog, and posts it through cancelShopOrder. The fields orderInfo, payData, p and
 * mPosition carry state between these callbacks.
 */
package steward.jvran.com.juranguanjia.ui.shop.shop_order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.liuwan.demo.datepicker.DateFormatUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CancelShopOrderBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CancelTextList;
import steward.jvran.com.juranguanjia.data.source.entity.OrderPayMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ShopOrderDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.BDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.order.adapter.CancelTextAdapter;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopOrderDetailRvAdapter;
import steward.jvran.com.juranguanjia.ui.shop.dialog.PayMentDialog;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.dialog.OrderCancelDialog;

/**
 * 商城订单详情
 */
public class ShopOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mShopOrderDetailsCallBack;
    private String orderId;
    private TextView mTvOrderStatus;
    private TextView mTvOrderStatus2;

    private TextView mOrderDetailsAddressName;
    private TextView mOrderDetailsAddressMobile;
    private TextView mOrderDetailsAddress;
    private TextView mOrderDetailsTotalPrice;
    private TextView mOrderDetailsOrderCode;
    private TextView mOrderDetailsCreateTime;
    private RecyclerView mOrderDetailsShopRv;
    private RTextView callServiceBt;

    private TextView mOrderPriceTv;
    private TextView mFreightPriceTv;
    private TextView mDiscountsPriceTv;
    private TextView mPayPriceTv;
    private TextView mPayTypeTv;
    private BasePopupView mPayMentDialog;
    private RTextView cancelOrderBt;
    private RTextView payOrderBt;
    private OrderCancelDialog dialog;
    private List<CancelTextList.DataBean> cancelTextList;
    /**
     * Index of the reason the user last tapped in the cancel dialog, or -1 before any tap;
     * showCancelDialog resets it on each opening.
     */
    private int p = -1;
    /**
     * Index of the cancel reason that will be sent; it stays 0 (the preselected first reason)
     * until the user taps another row.
     */
    private int mPosition = 0;
    /**
     * Payment data from the last successful payMentOrder call, read by the WeChat thread to build
     * its request.
     */
    private OrderPayMentBeans.DataBean payData;

    private static final int SDK_PAY_FLAG = 1;
    private String[] prepay_id;
    /**
     * Latest order returned by getOrderDetails; the Alipay success branch reads its total_fee for
     * the amount it passes on.
     */
    private ShopOrderDetailsBean.DataBean.OrderInfoBean orderInfo;
    private IWXAPI msgApi;
    /**
     * The handler is created with the activity, on the main thread, so the pay threads use it to
     * get back onto the UI thread before showing toasts or starting activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    // Any status other than the success code, including a missing one, goes to the
                    // failure screen below.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.show("支付成功");
                        getOrderDetails();
                        Intent intent = new Intent(ShopOrderDetailsActivity.this,PayServiceSuccessActivity.class);
                        // This uses the orderInfo field from the last getOrderDetails, not the
                        // refresh started above. total_fee is in hundredths, shown in yuan as
                        // setView does.
                        intent.putExtra("money",String.format("%.2f", Double.valueOf(orderInfo.getTotal_fee()) / 100.0));
                        // The success and failure screens are both told this is a shop order;
                        // success gets the order code, failure gets the id and type "1".
                        intent.putExtra("shopOrderType",true);
                        intent.putExtra("orderCode",orderId);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show("支付失败");
                        Intent intent = new Intent(ShopOrderDetailsActivity.this,PayFailActivity.class);
                        intent.putExtra("shopOrderType",true);
                        intent.putExtra("id",orderId);
                        intent.putExtra("type","1");
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
                // Message 3 comes only from the WeChat thread in payMentOrder and carries the
                // WXBeans parsed from the server's config JSON.
                case 3: {
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXBeans wxBeans = (WXBeans) msg.obj;
                    PayReq payReq = new PayReq();
                    payReq.appId = "YOUR_WECHAT_APP_ID";
                    payReq.nonceStr = wxBeans.getNoncestr();
                    // The request is filled from the server's fields; packageValue is a fixed
                    // literal rather than a server value.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.partnerId = wxBeans.getPartnerid();
                    payReq.prepayId = wxBeans.getPrepayid();
                    payReq.timeStamp = wxBeans.getTimestamp();
                    payReq.sign = wxBeans.getSign();
                    msgApi.sendReq(payReq);
                    // The activity closes as soon as the request is handed to WeChat, so the pay
                    // result is not handled on this screen.
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_details);
        // The WeChat API object is made once here and reused by the handler's message 3 branch.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //把订单ID传进来
        Intent intent = getIntent();
        // This id is used to load details, to pay, and as the order code shown on screen.
        orderId = intent.getStringExtra("orderId");

        initView();
        initListener();

        // The loading page is removed in getOrderDetails on error, or on success only when the
        // response has data.
        showLoadingPage();
        getOrderDetails();
    }

    /**
     * Fills every view from one order and wires the action buttons. It can run more than once,
     * since a successful Alipay payment calls getOrderDetails again, and each run builds a new
     * item adapter.
     */
    private void setView(ShopOrderDetailsBean.DataBean.OrderInfoBean orderDetailsData) {
        mTvOrderStatus.setText(orderDetailsData.getOrder_status_msg());
        mTvOrderStatus2.setText("订单"+orderDetailsData.getOrder_status_msg());
        mOrderDetailsAddressName.setText(orderDetailsData.getReceiver_name());
        mOrderDetailsAddressMobile.setText(orderDetailsData.getReceiver_mobile());
        // The address is the plain concatenation of state, city, district and street, with no
        // separators.
        mOrderDetailsAddress.setText(orderDetailsData.getReceiver_state() + orderDetailsData.getReceiver_city() + orderDetailsData.getReceiver_district() + orderDetailsData.getReceiver_address());
        // Amounts arrive in hundredths and are shown in yuan with two decimals, e.g. a total_fee
        // of "12345" becomes ¥123.45; total_fee is parsed with Double.valueOf while the other fees
        // are already numbers.
        mOrderDetailsTotalPrice.setText("¥" + String.format("%.2f", (Double.valueOf(orderDetailsData.getTotal_fee()) / 100.0)));
        mOrderDetailsOrderCode.setText(orderId);
        // create_time is in seconds and is multiplied by 1000 to give the milliseconds long2Str
        // expects; the L suffix makes the product a long so it cannot overflow int.
        mOrderDetailsCreateTime.setText(DateFormatUtils.long2Str(orderDetailsData.getCreate_time() * 1000L, true));

        mOrderPriceTv.setText("¥" + String.format("%.2f", (Double.valueOf(orderDetailsData.getTotal_fee()) / 100.0)));
        mFreightPriceTv.setText("¥" + String.format("%.2f", (orderDetailsData.getFreight_fee() / 100.0)));
        mDiscountsPriceTv.setText("¥" + String.format("%.2f", (orderDetailsData.getDiscount_fee() / 100.0)));
        mPayPriceTv.setText("¥" + String.format("%.2f", (orderDetailsData.getStep_paid_fee() / 100.0)));
        // Only "wxpayapp" maps to the WeChat label; any other pay type shows the Alipay label, and
        // this label text is later handed to the payment dialog.
        if (orderDetailsData.getPay_type().equals("wxpayapp")) {
            mPayTypeTv.setText("微信支付");
        }else {
            mPayTypeTv.setText("支付宝支付");
        }

        mOrderDetailsShopRv.setLayoutManager(new LinearLayoutManager(this));
        ShopOrderDetailRvAdapter shopOrderDetailRvAdapter = new ShopOrderDetailRvAdapter(R.layout.shop_order_deatils_rv_item, orderDetailsData.getItems(),this);
        mOrderDetailsShopRv.setAdapter(shopOrderDetailRvAdapter);

        // Only NOTPAY gets click listeners; in every other status both buttons are hidden.
        switch (orderDetailsData.getOrder_status()) {
            case "NOTPAY":
                cancelOrderBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel flow uses the order_id from the loaded order, while payment
                        // uses the orderId extra.
                        getCancelText(orderDetailsData.getOrder_id());
                    }
                });

                payOrderBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayMentDialog();
                    }
                });

                break;
            default:
                cancelOrderBt.setVisibility(View.GONE);
                payOrderBt.setVisibility(View.GONE);
                break;
        }
    }

    private void showPayMentDialog() {
        // The dialog is opened with the current pay type label so it can start on the method the
        // order already shows.
        PayMentDialog payMentDialog = new PayMentDialog(this, mPayTypeTv.getText().toString());
        mPayMentDialog = new XPopup.Builder(this)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(false)
                .asCustom(payMentDialog);
        // mPayMentDialog is built fresh just above, so this check runs on the new popup.
        if (!mPayMentDialog.isShow()) {
            mPayMentDialog.show();
        }

        // The callback is set after show(); the dialog hands back a label, which is mapped back to
        // the server's pay type code.
        payMentDialog.setmCallBack(new PayMentDialog.PayDialogCallback() {
            @Override
            public void Callback(String type) {
                // Only the exact Alipay label selects "alipayapp"; any other label, WeChat
                // included, selects "wxpayapp".
                if (type.equals("支付宝支付")) {
                    payMentOrder("alipayapp");
                } else {
                    payMentOrder("wxpayapp");
                }
            }
        });
    }

    /**
     * Loads the order by orderId and passes it to setView; it runs once from onCreate and again
     * after a successful Alipay payment.
     */
    private void getOrderDetails() {
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getShopOrderDetails(orderId), new IBaseHttpResultCallBack<ShopOrderDetailsBean>() {

            @Override
            public void onSuccess(ShopOrderDetailsBean data) {
                // A response without data leaves the loading page showing and the views empty.
                if (data.getData() != null) {
                    removeLoadingPage();
                    orderInfo = data.getData().getOrderInfo();
                    // This local names the same object just stored in the field.
                    ShopOrderDetailsBean.DataBean.OrderInfoBean orderInfo = data.getData().getOrderInfo();
                    setView(orderInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                removeLoadingPage();
                Logger.e("zhu %s", "=========");
            }
        });
    }


    private void initListener() {
        mShopOrderDetailsCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the service phone button goes through this activity's onClick; the pay and cancel
        // buttons get their listeners in setView.
        callServiceBt.setOnClickListener(this);
    }


    private void initView() {
        mShopOrderDetailsCallBack = findViewById(R.id.shop_order_details_call_back);
        mTvOrderStatus = findViewById(R.id.tv_order_status);
        mTvOrderStatus2 = findViewById(R.id.tv_order_status2);

        mOrderDetailsAddressName = findViewById(R.id.order_details_address_name);
        mOrderDetailsAddressMobile = findViewById(R.id.order_details_address_mobile);
        mOrderDetailsAddress = findViewById(R.id.order_details_address);
        mOrderDetailsShopRv = findViewById(R.id.order_details_shop_rv);
        mOrderDetailsTotalPrice = findViewById(R.id.order_details_total_price);
        mOrderDetailsOrderCode = findViewById(R.id.order_details_order_code);
        mOrderDetailsCreateTime = findViewById(R.id.order_details_create_time);
        mOrderPriceTv = findViewById(R.id.order_price_tv);
        mFreightPriceTv = findViewById(R.id.freight_price_tv);
        mDiscountsPriceTv = findViewById(R.id.discounts_price_tv);
        mPayPriceTv = findViewById(R.id.pay_price_tv);
        mPayTypeTv = findViewById(R.id.pay_type_tv);
        callServiceBt = findViewById(R.id.bt_order_service_phone);

        cancelOrderBt = findViewById(R.id.bt_no_service);
        payOrderBt = findViewById(R.id.bt_order_item_pay);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_order_service_phone:
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission, since the user places the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                Uri data = Uri.parse("tel:" + "400-000-0000");
                phoneIntent.setData(data);
                startActivity(phoneIntent);
                break;
        }
    }

    /**
     * Asks the server to start payment for orderId with the given pay type code, then hands the
     * result to the WeChat or Alipay SDK on a background thread. Failures from the server call are
     * ignored, and nothing happens when the response has no data.
     */
    private void payMentOrder(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("pay_type", type);
        // Besides the order id and pay type, the request always sends the same three fixed fields.
        map.put("order_type", "normal");
        map.put("company_id", "1");
        map.put("pay_ver", "2");

        HttpUtils.obserableNoBaseUtils(BDataService.getService().paymentOrder(map), new IBaseHttpResultCallBack<OrderPayMentBeans>() {
            @Override
            public void onSuccess(OrderPayMentBeans data) {
                if (data.getData() != null) {
                    payData = data.getData();
                    if (type.equals("wxpayapp")) {
                        // The trade order id and a shop flag go to global shared preferences
                        // before WeChat is opened, because this activity finishes once the request
                        // is sent.
                        SharePreferenceUtils.saveToGlobalSp(ShopOrderDetailsActivity.this, "orderId", data.getData().getTrade_info().getOrder_id());
                        SharePreferenceUtils.saveToGlobalSp(ShopOrderDetailsActivity.this, "isShopType", "true");
                        new Thread(new Runnable() {
                            private WXBeans wxBeans;

                            @Override
                            public void run() {
                                if (payData != null) {
                                    Gson gson = new GsonBuilder().create();
                                    String json = payData.getConfig();
                                    // The WeChat parameters come as a JSON string in config; the
                                    // app id is set locally after parsing.
                                    wxBeans = gson.fromJson(json, WXBeans.class);
                                    wxBeans.setAppid("YOUR_WECHAT_APP_ID");

                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = wxBeans;
                                    // Parsing runs on this worker thread, but the PayReq is built
                                    // and sent on the main thread in mHandler's message 3 branch.
                                    mHandler.sendMessage(msg);
                                } else {
                                    ToastUtils.show("返回错误" + wxBeans.getReturn_code() + "++");
                                }
                            }
                        }).start();
                    } else {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ShopOrderDetailsActivity.this);
                                // payV2 blocks until the Alipay flow ends and returns a result
                                // map; the true argument asks the SDK to show its loading UI.
                                Map<String, String> result = alipay.payV2(data.getData().getPayment(), true);

                                Logger.e("zhu %s", result.toString() + "======");

                                // The raw result map travels in msg.obj and is wrapped in
                                // PayResult by the handler's SDK_PAY_FLAG branch.
                                Message msg = mHandler.obtainMessage();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);

                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Fetches the list of cancel reasons and opens the dialog with it; the dialog is shown only
     * when the body's status code is 200, and errors are ignored.
     */
    public void getCancelText(String orderCode) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().cancleTextListOrder(5), new IBaseHttpResultCallBack<CancelTextList>() {
            @Override
            public void onSuccess(CancelTextList data) {
                if (data.getStatusCode() == 200) {
                    showCancelDialog(data.getData(), orderCode);
                    cancelTextList = data.getData();

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Shows the cancel dialog with one selectable row per reason and the first reason preselected.
     * mData must hold at least one entry, because index 0 is read before any tap. Confirming sends
     * the title of the row at mPosition.
     */
    public void showCancelDialog(List<CancelTextList.DataBean> mData, String orderCode) {
        dialog = new OrderCancelDialog(this);
        // Both indices are reset here so a choice from an earlier opening does not carry over.
        mPosition = 0;
        p = -1;
        dialog.findViewById(R.id.no_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then the chosen reason's title is sent as the
                // cancel text.
                cancelShopOrder(mData.get(mPosition).getTitle(), orderCode);
            }
        });

        RecyclerView mRecyclerView = dialog.findViewById(R.id.dialog_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CancelTextAdapter mAdapter = new CancelTextAdapter(R.layout.cancel_text_item, mData);
        mRecyclerView.setAdapter(mAdapter);

        // Preselecting row 0 matches mPosition = 0, so confirming without a tap cancels with the
        // first reason.
        mData.get(0).setSelect(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // The first tap clears the preselected row 0, which p does not yet track.
                if (mData.get(0).isSelect()) {
                    mData.get(0).setSelect(false);
                }
                // Example: the first tap on row 2 (p is -1) selects row 2 and sets p = 2; a later
                // tap on row 1 clears row 2, selects row 1 and sets p = 1, so only one row stays
                // selected.
                if (p == -1 || p == position) {
                    mData.get(position).setSelect(true);
                } else {
                    mData.get(p).setSelect(false);
                    mData.get(position).setSelect(true);
                }
                // p and mPosition are fields; they are reset each time the dialog is opened.
                p = position;
                mPosition = position;
                adapter.notifyDataSetChanged();
            }

        });

        // The dialog is shown only after its buttons, list and first selection are ready.
        dialog.showPopupWindow();
    }

    /**
     * Posts the cancel reason and order id as a JSON body and closes the screen once the server
     * returns data; errors and empty responses leave the screen open.
     */
    private void cancelShopOrder(String content, String orderCode) {
        String jsonInfo = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cancel_reason", content);
            jsonObject.put("order_id", orderCode);
            jsonInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent with content type application/json, holding exactly the two fields
        // built above.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonInfo);

        HttpUtils.obserableNoBaseUtils(BDataService.getService().cancelShopOrder(requestBody), new IBaseHttpResultCallBack<CancelShopOrderBeans>() {
            @Override
            public void onSuccess(CancelShopOrderBeans data) {
                if (data.getData() != null) {
                    ToastUtils.show("取消成功");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
