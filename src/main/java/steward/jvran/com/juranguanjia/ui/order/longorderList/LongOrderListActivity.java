/*
 * Shows the user's long-term orders in a pull-to-refresh list and starts payment, cancellation and
 * order-info requests from each row. On create it loads the list through the presenter if a stored
 * token exists; otherwise it opens login and reloads in onActivityResult once a token is present.
 * Row buttons call the presenter, and its results come back to the view callbacks. A created
 * payment order is handed to the Alipay PayTask or the WeChat API off the main thread, and results
 * reach mHandler. orderCode and actualPay are set when the pay button is pressed and read later by
 * mHandler to open the success or failure screen.
 */
package steward.jvran.com.juranguanjia.ui.order.longorderList;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.LongOrderRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.order.details.LongOrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.order.longservice.YYLongOrderActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayDialog;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * 长期订单列表界面
 */
public class LongOrderListActivity extends BaseActivity implements LongOrderContract.LongOrderView {

    private Toolbar longOrderToolbar;
    /**
     * Assigned through setPresenter in onCreate before any list request, so every callback and
     * button here can rely on it being set.
     */
    private LongOrderContract.LongOrderListPresenter mPresenter;
    private ConstraintLayout layoutYes;
    private ConstraintLayout layoutNo;
    private RecyclerView longOrderRv;
    /**
     * Replaced by a fresh adapter on every successful load rather than updated in place.
     */
    private LongOrderRvAdapter longOrderAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_order);
        // Created here so msgApi exists before the handler's WeChat case can use it.
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        setPresenter(new LongOrderPresenterIma(LongOrderRepository.getInstance(this), this));
        // The empty default means no login; only a non-empty token lets the list load directly.
        String token = SharePreferenceUtils.getFromGlobalSp(this, "token", "");

        if (!token.isEmpty()) {
            // The loading page is removed by both OrderListSuccess and OrderListFail, so each
            // request path clears it.
            showLoadingPage();
            mPresenter.OrderListData("", "0", 1);
        } else {
            // Request code 6 is matched in onActivityResult, which reloads only if a token was
            // stored meanwhile.
            startActivityForResult(new Intent(this, LoginActivity.class), 6);
            Logger.i("zhu %s", "123");
        }
        // The list callbacks touch layoutYes, layoutNo and swipeRefreshLayout, which are assigned
        // only in initView.
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 222 triggers a reload here, as does the login request 6 sent from onCreate
        // once a token has been stored.
        if (requestCode == 222 || (requestCode == 6 && !SharePreferenceUtils.getFromGlobalSp(this, "token", "").isEmpty())) {
            mPresenter.OrderListData("", "0", 1);
        }
    }

    /**
     * Runs on the thread that created the activity, the main thread, so the pay threads post here
     * to touch the UI. The what value SDK_PAY_FLAG carries an Alipay result Map; 3 carries a
     * WXBeans parsed from the server's WeChat order data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // This is the Map returned by PayTask.payV2 in ZFBCreateSuccess; PayResult
                    // splits out the status and the info text.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // orderCode is the value captured when the pay button was pressed. The
                        // report's outcome is ignored, so navigation to the success screen goes
                        // ahead either way.
                        sendSuccessMessage(orderCode);
                        Intent intent = new Intent(LongOrderListActivity.this, PayServiceSuccessActivity.class);
                        intent.putExtra("money", actualPay);
                        intent.putExtra("id", orderCode);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LongOrderListActivity.this, PayFailActivity.class);
                        intent.putExtra("id", orderCode);
                        // The failure screen gets the order id plus a fixed type "3".
                        intent.putExtra("type", "3");
                        startActivity(intent);
                    }
                    break;
                }

                case 3: {
                    // These two values are written to global shared preferences for code outside
                    // this class; nothing here reads them back.
                    SharePreferenceUtils.saveToGlobalSp(LongOrderListActivity.this, "type", "3");
                    SharePreferenceUtils.saveToGlobalSp(LongOrderListActivity.this, "isShopType", "false");

                    msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
                    // The obj was set to a WXBeans in WXCreateSuccess; the fields below are copied
                    // from it into the pay request.
                    WXBeans wxPayEntity = (WXBeans) msg.obj;
                    PayReq request = new PayReq();
                    request.appId = "WX_APP_ID_PLACEHOLDER";
                    request.nonceStr = wxPayEntity.getNoncestr();
                    // The package value is constant; nonce, partner, prepay id, timestamp and sign
                    // all come from the server response.
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = wxPayEntity.getPartnerid();
                    request.prepayId = wxPayEntity.getPrepayid();
                    request.timeStamp = wxPayEntity.getTimestamp();
                    request.sign = wxPayEntity.getSign();
                    msgApi.sendReq(request);
                    break;

                }
                default:
                    break;
            }
        }
    };
    private IWXAPI msgApi;
    /**
     * Set by the row pay button before the pay dialog opens, and read by mHandler after the
     * payment returns.
     */
    private String orderCode;
    private String actualPay;

    private void initView() {
        longOrderToolbar = findViewById(R.id.long_order_toolbar);
        layoutYes = findViewById(R.id.long_order_layout_yes);
        layoutNo = findViewById(R.id.layout_no);
        longOrderRv = findViewById(R.id.long_order_rv);
        longOrderToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeRefreshLayout = findViewById(R.id.long_order_swipe_refresh_layout);
        // Pull-to-refresh repeats the initial request; the spinner is stopped in both
        // OrderListSuccess and OrderListFail.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.OrderListData("", "0", 1);
            }
        });
    }

    @Override
    public void OrderListSuccess(final List<OrderListBean.DataBean.DataListBean> bean) {
        removeLoadingPage();
        // A null or empty list takes the else branch and shows the empty layout.
        if (bean != null && bean.size() > 0) {

            layoutYes.setVisibility(View.VISIBLE);
            layoutNo.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);

            // Every listener below captures this same bean list, so a position always indexes the
            // list the adapter was built from.
            longOrderAdapter = new LongOrderRvAdapter(bean, this);
            longOrderRv.setLayoutManager(new LinearLayoutManager(this));
            longOrderRv.setAdapter(longOrderAdapter);

            longOrderAdapter.setmOnClick(new LongOrderRvAdapter.onClick() {
                @Override
                public void onClickListener(int position) {
                    // AppConstact.lastClickTime is static, so the 500 ms window is shared with
                    // other screens that use it. With a last click at 1000 ms, a click at 1300 ms
                    // (300 < 500) is dropped; one at 1600 ms passes and becomes the new time.
                    if (System.currentTimeMillis() - AppConstact.lastClickTime < 500) {
                        return;
                    }
                    AppConstact.lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(LongOrderListActivity.this, LongOrderDetailsActivity.class);
                    intent.putExtra("orderCode", bean.get(position).getCode());
                    startActivity(intent);
                }
            });
            longOrderAdapter.setBtXdOnclick(new LongOrderRvAdapter.btXdOnClick() {
                @Override
                public void btOnClickListener(int position) {
                    // Fetches the order's details; OrderInfoSuccess then opens YYLongOrderActivity
                    // with its first product.
                    mPresenter.OrderInfoData(bean.get(position).getCode());
                }
            });
            longOrderAdapter.setmBtCancleClick(new LongOrderRvAdapter.btCancleOnClick() {
                @Override
                public void btCancleClickListener(int position) {
                    // Cancels with reason "1"; on a 200 status orderCancleSuccess reloads the
                    // list.
                    mPresenter.orderCancleData(bean.get(position).getCode(), "1");
                }
            });
            longOrderAdapter.setmBtkfClick(new LongOrderRvAdapter.btKfClick() {
                @Override
                public void btKfClickListener(int position) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                    startActivity(dialIntent);
                }
            });
            longOrderAdapter.setmBtPayClick(new LongOrderRvAdapter.btPayClick() {
                @Override
                public void btPayClickListener(int position) {
                    // Both values are stored before the dialog opens because mHandler needs them
                    // after the payment app returns; the code is also saved globally under
                    // "orderId".
                    actualPay = bean.get(position).getActualPay();
                    orderCode = bean.get(position).getCode();
                    SharePreferenceUtils.saveToGlobalSp(LongOrderListActivity.this, "orderId", orderCode);
                    new PayDialog(LongOrderListActivity.this)
                            .setListener(new PayDialog.OnPayClickListener() {
                                @Override
                                public void onPayClick(int payType) {
                                    // payType 0 asks for a WeChat order with state 1 and type 3; 1
                                    // asks for an Alipay order with state 1 and type 1; any other
                                    // value does nothing.
                                    switch (payType) {
                                        case 0:

                                            mPresenter.WXCreateData(bean.get(position).getCode(), 1, 3);
                                            break;
                                        case 1:
                                            mPresenter.ZFBCreateData(bean.get(position).getCode(), 1, 1);
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            });


        } else {

            layoutYes.setVisibility(View.GONE);
            layoutNo.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A failed load looks like an empty list but also toasts the message.
     */
    @Override
    public void OrderListFail(String message) {
        removeLoadingPage();
        swipeRefreshLayout.setRefreshing(false);
        layoutYes.setVisibility(View.GONE);
        layoutNo.setVisibility(View.VISIBLE);
        ToastUtils.show(message);
        Logger.i("zhu %s", message + "长期订单列表失败");
    }

    private void sendSuccessMessage(String id) {
        // Both callbacks are empty, so this report is fire-and-forget.
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(id), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean bean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void ZFBCreateSuccess(final CreateMentBeans bean) {
        // Any status other than 200 ends here with no message.
        if (bean.getStatusCode() == 200) {

            final String orderInfo = bean.getData();
            // payV2 blocks until the Alipay flow finishes, so it runs on its own thread and hands
            // the result Map to mHandler.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(LongOrderListActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void WXCreateSuccess(CreateMentBeans bean) {

        if (bean.getStatusCode() == 200) {
            // The server's data string is parsed with Gson on a worker thread. The WXBeans is
            // posted as what 3, because the pay request is built and sent in mHandler.
            Runnable payRunnable = new Runnable() {

                private WXBeans wxBeans;

                @Override
                public void run() {
                    if (bean.getData() != null) {
                        GsonBuilder builder = new GsonBuilder();
                        wxBeans = builder.create().fromJson(bean.getData(), WXBeans.class);
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = wxBeans;
                        mHandler.sendMessage(msg);
                    } else {
                        Logger.d("PAY_GET", "返回错误" + bean.getErrorInfo());
                        ToastUtils.show("返回错误" + bean.getErrorInfo() + "++");
                    }

                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    @Override
    public void orderCancleSuccess(OrderGradeBeans bean) {
        // Any status other than 200 leaves the list unchanged.
        if (bean.getStatusCode() == 200) {
            ToastUtils.show("取消成功");
            // The list is fetched again from the server so the rows show the new state.
            mPresenter.OrderListData("", "0", 1);
        }
    }

    @Override
    public void OrderInfoSuccess(OrderInfoBeans bean) {
        // Only the first entry of the product list is used. spuId is turned into a String by
        // joining it with "" before it goes into the intent.
        if (bean.getStatusCode() == 200) {
            Intent intent = new Intent(this, YYLongOrderActivity.class);
            intent.putExtra("spuId", "" + bean.getData().getSpuId());
            intent.putExtra("ownerCode", bean.getData().getCode());
            intent.putExtra("id", bean.getData().getProductList().get(0).getId());
            Logger.i("zhu %s", bean.getData().getProductList().get(0).getId() + "====");
            intent.putExtra("categoryId", bean.getData().getProductList().get(0).getCategoryId());
            // The list goes through the Serializable putExtra overload, so its runtime type must
            // implement Serializable or the cast throws ClassCastException.
            intent.putExtra("longOrderSkuList", (Serializable) bean.getData().getProductList().get(0).getWeixinOrderSetMealProductList());
            startActivity(intent);
        }
    }

    @Override
    public void OrderInfoFail(String message) {
    }

    @Override
    public void WXCreateFail(String message) {
    }

    @Override
    public void ZFBCreateFail(String message) {
    }

    @Override
    public void orderCancleFail(String message) {
    }

    @Override
    public void setPresenter(LongOrderContract.LongOrderListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
