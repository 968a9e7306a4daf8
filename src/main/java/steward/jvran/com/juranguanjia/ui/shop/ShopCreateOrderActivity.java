/*
 * Runs the checkout screen for shop goods. It can add a single item to a fastbuy cart, then loads
 * the user's saved addresses, asks the server for an order preview priced for the chosen address,
 * creates the order and hands payment to the Alipay or WeChat SDK. Control moves through chained
 * network callbacks, from addCart to getAddressList to getFreightFee, and createOrder will not
 * submit until that preview is stored in shopCreatBean. The chosen address lives in addressBean
 * and the chosen payment method in mPayTypeStr; both are read when the order is created. Payment
 * results come back from worker threads through mHandler, which opens the success or failure page
 * or sends the WeChat request, then closes this screen.
 */
package steward.jvran.com.juranguanjia.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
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
import steward.jvran.com.juranguanjia.data.source.entity.AddCartBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.PayMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ShopCreateOrderBean;
import steward.jvran.com.juranguanjia.data.source.entity.ShopCreateOrderDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.BDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress.SelectAddressActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopCreateOrderRvAdapter;
import steward.jvran.com.juranguanjia.ui.shop.dialog.PayMentDialog;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * The loading page shown in onCreate is removed when the preview request finishes, or when a
 * request earlier in the chain fails or returns nothing usable.
 */
public class ShopCreateOrderActivity extends BaseActivity {

    private LinearLayout addressLayout;
    private LinearLayout noAddressLayout;
    private Toolbar mCreateOrderToolbar;
    private TextView mTvXqLocationName;
    private TextView mTvXqLocationPhone;
    private TextView mAddress;
    private TextView mMyXqLocation;
    private RecyclerView mCreateShopRv;
    private EditText mCreateOrderRemakeEt;

    private LinearLayout mGetBillLayout;
    private TextView mTvBillName;
    private LinearLayout mPayTypeLayout;
    private TextView mTvPayTypeName;
    private LinearLayout mShopPriceLayout;
    private TextView mTvShopPrice;
    private TextView mTvShopReducedPrice;
    private TextView mTvFreightPrice;
    private BasePopupView mPayMentDialog;
    /**
     * Holds the payment label exactly as the user sees it. createOrder compares it with "微信支付" to
     * send wxpayapp, and treats any other value, including this "支付宝支付" default, as alipayapp.
     */
    private String mPayTypeStr = "支付宝支付";
    private TextView tvTotalNum;
    private TextView tvTotalPrice;
    private TextView tvCreatOrder;
    private List<AddressListBean.DataBean> addressList;
    /**
     * Address the order ships to. It is set from the first saved address or from the picker
     * result, and stays null when the user has none; the receiver fields are then left out of both
     * the preview and the order request.
     */
    private AddressListBean.DataBean addressBean;
    private String[] prepay_id;
    private String shopId;
    private int number;
    private ArrayList<PayMentBeans.DataBean> payMentList;
    /**
     * Created order returned by the server. The handler reads its trade order id for the result
     * pages, so it is assigned before either payment thread starts.
     */
    private ShopCreateOrderBean.DataBean payData;
    /**
     * Message code for Alipay results; WeChat pay parameters use code 3 in the same handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order preview from getFreightFee, with amounts in cents; while it is null, createOrder
     * refuses to submit.
     */
    private ShopCreateOrderDetailsBeans.DataBean shopCreatBean;
    /**
     * Cart type passed in by the caller. "fastbuy" makes onCreate add the item first, and the
     * value is forwarded to the preview request when non-empty and to the order request as is.
     */
    private String cartType;
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_creat_order);
        // The same app id string is passed to registerApp and put into each PayReq, so all three
        // uses must match.
        msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);

        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        // A missing count becomes 0, which addCart sends unchanged as num.
        number = intent.getIntExtra("number", 0);
        cartType = intent.getStringExtra("cart_type");

        initView();
        initListener();
        showLoadingPage();
        // Only the fastbuy path posts the item first; any other cart type, or none, starts
        // directly at the address list.
        if (cartType != null && cartType.equals("fastbuy")) {
            addCart(shopId, number);
        }else {
            getAddressList();
        }

    }

    /**
     * Posts a JSON body putting number units of item shopId into a fastbuy cart with distributor
     * id "0". A non-null data field counts as success and moves on to getAddressList; a null data
     * field or a network error clears the loading page and shows a failure toast.
     */
    private void addCart(String shopId, int number) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cart_type", "fastbuy");
            jsonObject.put("shop_type", "distributor");
            jsonObject.put("distributor_id", "0");
            jsonObject.put("num", number);
            jsonObject.put("item_id", shopId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(BDataService.getService().addCart(body), new IBaseHttpResultCallBack<AddCartBeans>() {
                @Override
                public void onSuccess(AddCartBeans cartBeans) {
                    if (cartBeans.getData() != null) {
                        getAddressList();
                    } else {
                        removeLoadingPage();
                        ToastUtils.show("加入购物车失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.e("zhu %s", e.getMessage() + "====");
                    removeLoadingPage();
                    ToastUtils.show("加入购物车失败");
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * Requests the order preview for the given address and fills the price rows and item list from
     * it. With a null address the receiver fields are simply not added. pay_type is always sent as
     * wxpay here, so switching payment method does not re-request the preview; only a new address
     * does.
     */
    private void getFreightFee(AddressListBean.DataBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (data != null) {
                jsonObject.put("receiver_name", data.getName());
                jsonObject.put("receiver_mobile", data.getMobile());
                jsonObject.put("receiver_state", data.getProvinceName());
                jsonObject.put("receiver_city", data.getCityName());
                jsonObject.put("receiver_district", data.getAreaName());
                jsonObject.put("receiver_address", data.getAddress());
            }
            if (!TextUtils.isEmpty(cartType)) {
                jsonObject.put("cart_type", cartType);
            }

            jsonObject.put("pay_type", "wxpay");
            jsonObject.put("receipt_type", "logistics");
            jsonObject.put("order_type", "normal");
            jsonObject.put("promotion", "normal");
            jsonObject.put("isNostores", "1");

            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            HttpUtils.obserableNoBaseUtils(BDataService.getService().getCreateOrderDetails(body),
                    new IBaseHttpResultCallBack<ShopCreateOrderDetailsBeans>() {
                        @Override
                        public void onSuccess(ShopCreateOrderDetailsBeans detailsBeans) {
                            // The loading page is cleared on any reply, even one with no data, so
                            // the screen never stays blocked after this last step.
                            removeLoadingPage();
                            if (detailsBeans.getData() != null) {
                                shopCreatBean = detailsBeans.getData();
                                tvTotalNum.setText("共" + String.valueOf(detailsBeans.getData().getTotalItemNum()) + "件商品");
                                // Cents are divided by 100.0 to get floating division with two
                                // decimals: a total_fee of 12345 shows "¥ 123.45" in the bottom
                                // bar and "¥123.45" in the price row.
                                tvTotalPrice.setText("¥ " + String.format("%.2f", detailsBeans.getData().getTotal_fee() / 100.0));
                                mTvShopPrice.setText("¥" + String.format("%.2f", detailsBeans.getData().getTotal_fee() / 100.0));

                                // Any discount of zero or below shows the fixed "¥ 0.00"; a
                                // discount of 550 shows "¥5.50".
                                if (detailsBeans.getData().getMember_discount() > 0) {
                                    mTvShopReducedPrice.setText("¥" + String.format("%.2f", detailsBeans.getData().getMember_discount() / 100.0));
                                } else {
                                    mTvShopReducedPrice.setText("¥ " + "0.00");
                                }

                                // Freight follows the same rule: 800 shows "¥8.00", and zero or
                                // below shows "¥ 0.00".
                                if (detailsBeans.getData().getFreight_fee() > 0) {
                                    mTvFreightPrice.setText("¥" + String.format("%.2f", detailsBeans.getData().getFreight_fee() / 100.0));
                                } else {
                                    mTvFreightPrice.setText("¥ " + "0.00");
                                }
                                //设置适配器
                                ShopCreateOrderRvAdapter adapter = new ShopCreateOrderRvAdapter(R.layout.shop_create_order_rv_item,
                                        detailsBeans.getData().getItems(), ShopCreateOrderActivity.this);
                                // A new adapter is set on every preview, so after an address
                                // change the rows are replaced rather than appended.
                                mCreateShopRv.setLayoutManager(new LinearLayoutManager(ShopCreateOrderActivity.this));
                                mCreateShopRv.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("zhu %s", e.getMessage() + "====");
                            removeLoadingPage();
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("zhu %s", e.getMessage() + "====");
        }

    }

    /**
     * A null address is ignored, leaving the previous selection and its labels in place.
     */
    private void initAddress(AddressListBean.DataBean dataBean) {
        if (dataBean != null) {
            addressBean = dataBean;
            // Province, city and district are joined with no separator into one line; the street
            // address goes in its own view.
            mMyXqLocation.setText(dataBean.getProvinceName() + dataBean.getCityName() + dataBean.getAreaName());
            mAddress.setText(dataBean.getAddress() + "");
            mTvXqLocationName.setText(dataBean.getName() + "");
            mTvXqLocationPhone.setText(dataBean.getMobile() + "");
        }
    }

    /**
     * Fetches the saved addresses. It is the second step of the loading chain and also reruns when
     * the address screens return result code 33.
     */
    private void getAddressList() {
        HttpUtils.obserableNoBaseUtils(DataService.getService().addressList(), new IBaseHttpResultCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                // Only status 200 is used; the first address becomes the default and also drives
                // the preview, while an empty list shows the add-address prompt and a preview
                // without an address.
                if (addressListBean.getStatusCode() == 200) {
                    addressList = addressListBean.getData();
                    if (addressList != null && addressList.size() > 0) {
                        addressLayout.setVisibility(View.VISIBLE);
                        noAddressLayout.setVisibility(View.GONE);
                        if (addressList.get(0) != null) {
                            initAddress(addressListBean.getData().get(0));
                            getFreightFee(addressListBean.getData().get(0));
                        }
                    } else {
                        addressLayout.setVisibility(View.GONE);
                        noAddressLayout.setVisibility(View.VISIBLE);
                        getFreightFee(null);
                    }
                } else {
                    removeLoadingPage();
                }

            }

            @Override
            public void onError(Throwable e) {
                Logger.e("zhu %s", e.getMessage() + "====");
                removeLoadingPage();
            }
        });

    }

    /**
     * Both address rows launch with request code 0; onActivityResult tells their outcomes apart by
     * result code instead.
     */
    private void initListener() {
        //点击关闭当前界面
        mCreateOrderToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCreateOrderActivity.this, AddLocationActivity.class);
                startActivityForResult(intent, 0);

            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCreateOrderActivity.this, SelectAddressActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        mPayTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayMentDialog();
            }
        });

        tvCreatOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
    }

    /**
     * Collects the order fields into a map and submits it. The discount values come from the
     * preview, so a tap before the preview arrives only shows a toast and sends nothing.
     */
    private void createOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cart_type", cartType);
        // The request codes wxpayapp and alipayapp decide which SDK payment data the server
        // returns; the same label comparison picks the branch in onSuccess below.
        if (mPayTypeStr.equals("微信支付")){
            map.put("pay_type", "wxpayapp");
        }else {
            map.put("pay_type", "alipayapp");
        }
        if (addressBean != null) {
            map.put("receiver_name", addressBean.getName()); //收货人姓名
            map.put("receiver_mobile", addressBean.getMobile());//收货人手机号
            map.put("receiver_state", addressBean.getProvinceName());//省级区域
            map.put("receiver_city", addressBean.getCityName());//市级区域
            map.put("receiver_district", addressBean.getAreaName());//区、县级区域
            map.put("receiver_address", addressBean.getAddress());//收货人详细地址
        }
        map.put("receipt_type", "logistics");
        map.put("order_type", "normal");
        map.put("promotion", "normal");
        // This check sits after the address fields but before the first read of shopCreatBean, so
        // an early tap returns before any preview field is touched.
        if (shopCreatBean == null) {
            ToastUtils.show("订单信息加载中，请稍后");
            return;
        }
        map.put("member_discount", shopCreatBean.getMember_discount());
        map.put("coupon_discount", shopCreatBean.getMember_discount());
        map.put("isNostores", "1");
        map.put("point_use", "0");
        map.put("pay_ver", "2");

        HttpUtils.obserableNoBaseUtils(BDataService.getService().createShopOrder(map), new IBaseHttpResultCallBack<ShopCreateOrderBean>() {
            @Override
            public void onSuccess(ShopCreateOrderBean orderBean) {
                // A reply without data is treated like a network error and only shows the retry
                // toast; payData keeps its earlier value.
                if (orderBean.getData() != null) {
                    payData = orderBean.getData();
                    if (mPayTypeStr.equals("微信支付")){
                        // The order id and a shop-order flag go into global preferences because
                        // this screen finishes as soon as the WeChat request is sent in case 3, so
                        // the id has to live outside it.
                        SharePreferenceUtils.saveToGlobalSp(ShopCreateOrderActivity.this, "orderId", orderBean.getData().getTrade_info().getOrder_id());
                        SharePreferenceUtils.saveToGlobalSp(ShopCreateOrderActivity.this, "isShopType","true" );
                        // Parsing runs on a worker thread and hands the result to mHandler as
                        // message 3, since the SDK call and finish must happen on the main thread.
                        new Thread(new Runnable() {
                            private WXBeans wxBeans;

                            @Override
                            public void run() {
                                if (payData!=null){
                                    GsonBuilder builder = new GsonBuilder();
                                    Gson gson = builder.create();
                                    // config is a JSON string holding the WeChat pay fields that
                                    // case 3 reads: nonce, partner id, prepay id, timestamp and
                                    // sign.
                                    wxBeans = gson.fromJson(payData.getConfig(), WXBeans.class);
                                    wxBeans.setAppid("YOUR_WECHAT_APP_ID");
                                    Logger.e("zhu %s","-----"+wxBeans.toString());
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = wxBeans;
                                    mHandler.sendMessage(msg);
                                }else {
                                    ToastUtils.show("返回错误"+wxBeans.getReturn_code()+"++");
                                }
                            }
                        }).start();


                    }else {
                        //阿里支付
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ShopCreateOrderActivity.this);
                                // payV2 blocks until the user leaves the Alipay flow, which is why
                                // it runs on this thread; true asks the SDK to show its own
                                // loading indicator, and the returned map is posted to mHandler.
                                Map<String, String> result = alipay.payV2(orderBean.getData().getPayment(), true);
                                Logger.e("zhu %s", result.toString() + "======");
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




                } else {
                    ToastUtils.show("下单失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("zhu %s", e.getMessage() + "====");
                ToastUtils.show("下单失败，请重试");
            }
        });

    }

    /**
     * Built without a Looper argument while the activity is constructed, so it is bound to the
     * main thread and can show toasts and start activities for results posted by the payment
     * threads.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 9000 is the Alipay status for a completed payment; any other status, a user
                    // cancel included, goes to the failure page.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        Intent intent = new Intent(ShopCreateOrderActivity.this, PayServiceSuccessActivity.class);
                        // total_fee is in cents; the success page shows yuan, as the labels do.
                        intent.putExtra("money", String.format("%.2f", shopCreatBean.getTotal_fee() / 100.0));
                        intent.putExtra("shopOrderType", true);
                        // The order id from the created order lets the success page open the right
                        // order; the failure page receives the same id under "id".
                        intent.putExtra("orderCode", payData.getTrade_info().getOrder_id());
                        startActivity(intent);
                        // Finishing after either result keeps the user from returning to this
                        // screen and paying the same order again from it.
                        ShopCreateOrderActivity.this.finish();
                    } else {
                        ToastUtils.show("支付失败");
                        //失败页面
                        Intent intent = new Intent(ShopCreateOrderActivity.this, PayFailActivity.class);
                        intent.putExtra("shopOrderType",true);
                        intent.putExtra("id", payData.getTrade_info().getOrder_id());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        ShopCreateOrderActivity.this.finish();
                    }
                    break;
                }
                case 3: {
                    // The app is registered with the SDK before each send, then the PayReq is
                    // filled field by field from the parsed config.
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");

                    WXBeans wx = (WXBeans) msg.obj;
                    PayReq payReq = new PayReq();
                    payReq.appId = "YOUR_WECHAT_APP_ID";
                    payReq.nonceStr = wx.getNoncestr();
                    // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                    // payments; the other fields must match what the server signed.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.partnerId = wx.getPartnerid();
                    payReq.prepayId = wx.getPrepayid();
                    payReq.timeStamp = wx.getTimestamp();
                    payReq.sign = wx.getSign();
                    Logger.e("zhu %s", wx.toString() + "=====");
                    msgApi.sendReq(payReq);
                    // The screen closes right after the request is sent; the WeChat payment result
                    // is not handled in this activity.
                    ShopCreateOrderActivity.this.finish();
                    break;
                }
                default:
                    break;
            }
        };
    };


    /**
     * Builds a new dialog on every tap, seeded with the current label so it can show the existing
     * choice. The callback stores the picked label and updates the row, and createOrder reads that
     * label later.
     */
    private void showPayMentDialog() {
        PayMentDialog payMentDialog = new PayMentDialog(this,mPayTypeStr);
        mPayMentDialog = new XPopup.Builder(this)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(false)
                .asCustom(payMentDialog);
        // The popup was just built, so this check only guards against showing the same instance
        // twice.
        if (!mPayMentDialog.isShow()){
            mPayMentDialog.show();
        }
        payMentDialog.setmCallBack(new PayMentDialog.PayDialogCallback() {

            @Override
            public void Callback(String item) {
                mPayTypeStr = item;
                mTvPayTypeName.setText(mPayTypeStr);
            }
        });
    }

    /**
     * Binds the views by id; it must run before initListener and before any network callback
     * writes to these fields.
     */
    private void initView() {
        addressLayout = findViewById(R.id.location_layout);
        noAddressLayout = findViewById(R.id.no_location);
        mCreateOrderToolbar = findViewById(R.id.create_order_toolbar);
        mTvXqLocationName = findViewById(R.id.tv_xq_location_name);
        mTvXqLocationPhone = findViewById(R.id.tv_xq_location_phone);
        mAddress = findViewById(R.id.address);
        mMyXqLocation = findViewById(R.id.my_xq_location);
        mCreateShopRv = findViewById(R.id.create_shop_rv);
        mCreateOrderRemakeEt = findViewById(R.id.create_order_remake_et);
        mGetBillLayout = findViewById(R.id.get_bill_layout);
        mTvBillName = findViewById(R.id.tv_bill_name);
        mPayTypeLayout = findViewById(R.id.pay_type_layout);
        mTvPayTypeName = findViewById(R.id.tv_pay_type_name);
        mShopPriceLayout = findViewById(R.id.shop_price_layout);
        mTvShopPrice = findViewById(R.id.tv_shop_price);
        mTvShopReducedPrice = findViewById(R.id.tv_shop_reduced_price);
        mTvFreightPrice = findViewById(R.id.tv_freight_price);

        tvTotalNum = findViewById(R.id.shop_total_num);
        tvTotalPrice = findViewById(R.id.shop_total_price);

        tvCreatOrder = findViewById(R.id.create_order);

        // The payment row starts with the default label, so the first order uses Alipay unless the
        // user changes it.
        mTvPayTypeName.setText(mPayTypeStr);
    }

    /**
     * Result code 22 carries a chosen address as a Serializable "address" extra; it becomes the
     * selection and the preview is re-priced for it. Result code 33 reloads the whole list, which
     * again picks the first address. Any other result code, a plain back press included, leaves
     * the current address and preview as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 22) {
            addressBean = (AddressListBean.DataBean) data.getSerializableExtra("address");
            initAddress(addressBean);
            getFreightFee(addressBean);
        } else if (resultCode == 33) {
            getAddressList();
        }
    }
}
