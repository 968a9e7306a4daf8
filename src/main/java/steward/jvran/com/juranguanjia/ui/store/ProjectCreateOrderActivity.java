/*
 * Builds a checkout screen that buys one item, whose id arrives in the launching intent. onCreate
 * adds that item to a fastbuy cart, then loads the user's addresses, and the first address drives
 * a price preview that fills the totals and the item list. In parallel it reads a store status
 * flag, which decides the keys in the shared params map sent to a validation call, and loads
 * dictionary data that fills four tag pickers. The order button posts the order, then payment runs
 * on a worker thread and reports back through mHandler on the main thread.
 */
package steward.jvran.com.juranguanjia.ui.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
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
import steward.jvran.com.juranguanjia.data.source.entity.DictBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ShopCreateOrderBean;
import steward.jvran.com.juranguanjia.data.source.entity.ShopCreateOrderDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.StoreStatusBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ValidBeans;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.BDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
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
 * Screen state is filled by several independent async callbacks. Only addCart, getAddressList and
 * getFreightFee wait on each other, so addressBean, shopCreatBean and payData may still be null
 * when the user taps a button.
 */
public class ProjectCreateOrderActivity extends BaseActivity {
    private Toolbar createOrderToolbar;
    private LinearLayout locationLayout;
    private ConstraintLayout xqCl2;
    private TextView tvXqLocationName;
    private TextView tvXqLocationPhone;
    private TextView address;
    private TextView myXqLocation;
    private LinearLayout noLocation;
    private TextView tvAddLocation;
    private TagFlowLayout createProjectTypeTag;
    private TagFlowLayout createProjectHouseTag;
    private TagFlowLayout createProjectRoomTag;
    private TagFlowLayout createProjectDecorationTag;
    private EditText etOtherDemo;
    private RecyclerView createShopRv;
    private EditText createOrderRemakeEt;
    private LinearLayout payTypeLayout;
    private TextView tvPayTypeName;
    private LinearLayout shopPriceLayout;
    private TextView tvShopPrice;
    private LinearLayout shopFreightLayout;
    private TextView tvFreightPrice;
    private TextView shopTotalNum;
    private TextView shopTotalPrice;
    private TextView createOrder;
    private LinearLayout shopReducedPriceLayout;
    private TextView tvShopReducedPrice;
    /**
     * Fixed label lists built by setTypeList; the adapters in getDict wrap them directly, so
     * setTypeList must run before getDict.
     */
    private List<String> demandTypes;
    private List<String> renovationsTypes;
    /**
     * Rebuilt on every showPayMentDialog call; it holds only the latest popup.
     */
    private BasePopupView mPayMentDialog;
    /**
     * Label of the chosen payment method. createOrder and its callback compare it to this exact
     * default string, so any other value selects the Alipay path.
     */
    private String mPayTypeStr = "微信支付";
    private List<AddressListBean.DataBean> addressList;
    /**
     * WeChat API handle created in onCreate; it is registered and used only in mHandler's case 3.
     */
    private IWXAPI msgApi;
    /**
     * Message code for the Alipay result; the WeChat request uses code 3 instead.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Filled by getStoreStatus and sent only by getValid; createOrder builds its own local map of
     * the same name, so nothing here reaches the order request.
     */
    HashMap<String, Object> params = new HashMap<>();
    /**
     * Item id from the "shopId" intent extra, sent as item_id in addCart and as goods_id in
     * createOrder.
     */
    private String shopId;
    /**
     * Address currently shown, set by initAddress or onActivityResult. While it is null,
     * createOrder sends no receiver fields.
     */
    private AddressListBean.DataBean addressBean;
    /**
     * Latest price preview; its total_fee is passed to the success screen.
     */
    private ShopCreateOrderDetailsBeans.DataBean shopCreatBean;
    /**
     * Latest created order, read on the worker threads and again in mHandler for the order id.
     */
    private ShopCreateOrderBean.DataBean payData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_creat_order);
        // Must come before getDict, whose adapters wrap demandTypes and renovationsTypes.
        setTypeList();
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        shopId = getIntent().getStringExtra("shopId");
        // Views must be bound before initListener and before any network callback writes to them.
        initView();
        initListener();
        // Starts the chain addCart, then getAddressList, then getFreightFee; the preview depends
        // on the cart holding this item.
        addCart(shopId);
        // Runs independently of the cart chain; its outcome only affects the validation call.
        getStoreStatus();
        getDict();
    }

    private void getStoreStatus() {
        // Reads the store status flag and records it in the params field before calling getValid.
        // A null data payload or an error stops here, and getValid is never called.
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getStoreStatus(), new IBaseHttpResultCallBack<StoreStatusBeans>() {
            @Override
            public void onSuccess(StoreStatusBeans storeStatusBeans) {
                if (storeStatusBeans.getData() != null) {
                    // When the flag is true, three keys are added; when false, only isNostores "0"
                    // is set.
                    if (storeStatusBeans.getData().getNostores_status()) {
                        params.put("isNostores", "1");
                        params.put("order_type", "normal");
                        params.put("cart_type", "fastbuy");
                    } else {
                        params.put("isNostores", "0");
                    }
                    getValid();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void getValid() {

        // Sends whatever getStoreStatus put into params; both callbacks are empty, so the response
        // does not change the screen.
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getValid(params), new IBaseHttpResultCallBack<ValidBeans>() {
            @Override
            public void onSuccess(ValidBeans validBeans) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void setTypeList() {
        String stringArr[] = {"智能家居服务", "保洁服务", "家电清洗", "环境治理", "家居保养", "上门安装", "上门维修", "家庭装修", "购买家居", "购买家电", "好物购买", "其他类型"};
        String stringArr2[] = {"毛坯房", "装修中水电已进场", "装修中水电未进场", "装修完未入住", "装修完已入住"};
        // Arrays.asList gives fixed-size lists backed by the arrays; tag positions in the pickers
        // index into them in this order.
        demandTypes = Arrays.asList(stringArr);
        renovationsTypes = Arrays.asList(stringArr2);

    }

    private void addCart(String itemId) {
        // Builds the JSON body that puts one unit of the item into the fastbuy cart.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cart_type", "fastbuy");
            jsonObject.put("shop_type", "distributor");
            jsonObject.put("distributor_id", "0");
            jsonObject.put("num", 1);
            jsonObject.put("item_id", itemId);
            String json = jsonObject.toString();
            MediaType JSON = MediaType.parse("application/json");
            // The body is sent as application/json, not as form fields.
            RequestBody body = okhttp3.RequestBody.create(JSON, json);
            HttpUtils.obserableNoBaseUtils(BDataService.getService().addCart(body), new IBaseHttpResultCallBack<AddCartBeans>() {
                @Override
                public void onSuccess(AddCartBeans addCartBeans) {
                    // The address list, and through it the price preview, loads only after the
                    // cart add returns data; on error or null data, neither the totals nor the
                    // item list are filled.
                    if (addCartBeans.getData() != null) {
                        getAddressList();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (JSONException e) {
        }

    }

    /**
     * Requests an order preview for the fastbuy cart and writes totals, discount, freight and the
     * item list to the screen. A null bean sends no receiver fields but still requests the
     * preview.
     */
    private void getFreightFee(AddressListBean.DataBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (bean != null) {
                jsonObject.put("receiver_name", bean.getName());
                jsonObject.put("receiver_mobile", bean.getMobile());
                jsonObject.put("receiver_state", bean.getProvinceName());
                jsonObject.put("receiver_city", bean.getCityName());
                jsonObject.put("receiver_district", bean.getAreaName());

                jsonObject.put("receiver_address", bean.getAddress());
            }

            // The preview uses fixed cart, pay, receipt, order and promotion values.
            jsonObject.put("cart_type", "fastbuy");
            jsonObject.put("pay_type", "wxpay");
            jsonObject.put("receipt_type", "logistics");
            jsonObject.put("order_type", "normal");
            jsonObject.put("promotion", "normal");
            jsonObject.put("isNostores", "1");
            String json = jsonObject.toString();
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = okhttp3.RequestBody.create(JSON, json);
            HttpUtils.obserableNoBaseUtils(BDataService.getService().getCreateOrderDetails(body), new IBaseHttpResultCallBack<ShopCreateOrderDetailsBeans>() {
                @Override
                public void onSuccess(ShopCreateOrderDetailsBeans shopCreateOrderDetailsBeans) {
                    if (shopCreateOrderDetailsBeans.getData() != null) {
                        // Kept so the Alipay success path can pass total_fee to the next screen.
                        shopCreatBean = shopCreateOrderDetailsBeans.getData();
                        shopTotalNum.setText("共" + String.valueOf(shopCreateOrderDetailsBeans.getData().getTotalItemNum()) + "件商品");
                        // Fees are divided by 100 and shown with two decimals: a total_fee of
                        // 12345 gives "¥ 123.45" here and "¥123.45" in the item price line, which
                        // has no space.
                        shopTotalPrice.setText("¥ " + String.format("%.2f", (double) shopCreateOrderDetailsBeans.getData().getTotal_fee() / 100));
                        tvShopPrice.setText("¥" + String.format("%.2f", (double) shopCreateOrderDetailsBeans.getData().getTotal_fee() / 100));
                        // Only a positive discount is formatted, for example 250 gives "¥2.50";
                        // zero or negative shows "¥ 0.00". Freight below follows the same rule.
                        if (shopCreateOrderDetailsBeans.getData().getMember_discount() > 0) {
                            tvShopReducedPrice.setText("¥" + String.format("%.2f", (double) shopCreateOrderDetailsBeans.getData().getMember_discount() / 100));
                        } else {
                            tvShopReducedPrice.setText("¥ 0.00");
                        }
                        if (shopCreateOrderDetailsBeans.getData().getFreight_fee() > 0) {
                            tvFreightPrice.setText("¥" + String.format("%.2f", (double) shopCreateOrderDetailsBeans.getData().getFreight_fee() / 100));
                        } else {
                            tvFreightPrice.setText("¥ 0.00");
                        }
                        // A fresh adapter is built on each preview, so the list always reflects
                        // the latest response.
                        ShopCreateOrderRvAdapter shopCreateOrderRvAdapter = new ShopCreateOrderRvAdapter(R.layout.shop_create_order_rv_item, shopCreateOrderDetailsBeans.getData().getItems(), ProjectCreateOrderActivity.this);
                        createShopRv.setLayoutManager(new LinearLayoutManager(ProjectCreateOrderActivity.this));
                        createShopRv.setAdapter(shopCreateOrderRvAdapter);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.e("zhu %s", e.getMessage() + "====");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument is ignored, so the previous address stays on screen and in addressBean.
     */
    private void initAddress(AddressListBean.DataBean dataBean) {
        if (dataBean != null) {
            addressBean = dataBean;
            // Province, city and area are joined with no separator.
            myXqLocation.setText(dataBean.getProvinceName() + dataBean.getCityName() + dataBean.getAreaName());
            // Appending "" turns each value into text; a null field prints as the word null.
            address.setText(dataBean.getAddress() + "");
            tvXqLocationName.setText(dataBean.getName() + "");
            tvXqLocationPhone.setText(dataBean.getMobile() + "");
        }
    }

    /**
     * Loads saved addresses; only statusCode 200 updates the screen, and errors are ignored.
     */
    private void getAddressList() {
        HttpUtils.obserableNoBaseUtils(DataService.getService().addressList(), new IBaseHttpResultCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                if (addressListBean.getStatusCode() == 200) {
                    addressList = addressListBean.getData();

                    // A null or empty list swaps the address card for the add-address prompt, and
                    // no price preview is requested.
                    if (addressList == null || addressList.size() <= 0) {
                        locationLayout.setVisibility(View.GONE);
                        noLocation.setVisibility(View.VISIBLE);
                    } else {
                        locationLayout.setVisibility(View.VISIBLE);
                        noLocation.setVisibility(View.GONE);
                        // The first entry is used as the default address and also drives the
                        // preview. If that entry is null, the card stays visible but unfilled.
                        if (addressList.get(0) != null) {
                            initAddress(addressListBean.getData().get(0));
                            getFreightFee(addressListBean.getData().get(0));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void initListener() {
        createOrderToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加地址
        noLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both address screens use request code 0; onActivityResult tells them apart only
                // by resultCode.
                Intent intent2 = new Intent(ProjectCreateOrderActivity.this, AddLocationActivity.class);
                startActivityForResult(intent2, 0);
            }
        });
        //选择地址
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(ProjectCreateOrderActivity.this, SelectAddressActivity.class);
                startActivityForResult(intent2, 0);
            }
        });
        payTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog whose callback rewrites mPayTypeStr.
                showPayMentDialog();
            }
        });
        createOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new createOrder request.
                createOrder();
            }
        });
    }

    /**
     * Posts the order with the chosen pay type and current address, then starts WeChat or Alipay
     * payment off the main thread once the server returns the payment config.
     */
    private void createOrder() {
        // This local map hides the params field, so the store status keys are not included here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cart_type", "fastbuy");
        // The exact default label selects wxpayapp; every other label selects alipayapp.
        if (mPayTypeStr.equals("微信支付")) {
            params.put("pay_type", "wxpayapp");
        } else {
            params.put("pay_type", "alipayapp");
        }
        if (addressBean != null) {
            params.put("receiver_name", addressBean.getName());
            params.put("receiver_mobile", addressBean.getMobile());
            params.put("receiver_state", addressBean.getProvinceName());
            params.put("receiver_city", addressBean.getCityName());
            params.put("receiver_district", addressBean.getAreaName());
            params.put("receiver_address", addressBean.getAddress());
        }
        params.put("receipt_type", "logistics");
        params.put("order_type", "normal");
        params.put("promotion", "normal");
        params.put("goods_id", shopId);
        params.put("isNostores", "1");
        params.put("point_use", "0");
        params.put("pay_ver", "2");
        HttpUtils.obserableNoBaseUtils(BDataService.getService().createShopOrder(params), new IBaseHttpResultCallBack<ShopCreateOrderBean>() {
            @Override
            public void onSuccess(ShopCreateOrderBean data) {
                if (data.getData() != null) {
                    // Stored before the worker thread starts so run() and mHandler can read it.
                    payData = data.getData();
                    if (mPayTypeStr.equals("微信支付")) {
                        // Order id and shop flag are saved to global preferences before handing
                        // off to WeChat; this screen finishes right after sendReq, so the values
                        // outlive it.
                        SharePreferenceUtils.saveToGlobalSp(ProjectCreateOrderActivity.this, "orderId", data.getData().getTrade_info().getOrder_id());
                        SharePreferenceUtils.saveToGlobalSp(ProjectCreateOrderActivity.this, "isShopType", "true");
                        // Parses the config off the main thread and posts the result to mHandler
                        // as message 3.
                        new Thread(new Runnable() {
                            private WXBeans wxBeans;

                            @Override
                            public void run() {
                                if (payData != null) {
                                    Gson gson = new GsonBuilder().create();
                                    // The config string is parsed as JSON into the fields that the
                                    // PayReq built in mHandler needs.
                                    wxBeans = gson.fromJson(payData.getConfig(), WXBeans.class);
                                    // The app id is overwritten with the same id used to create
                                    // msgApi.
                                    wxBeans.setAppid("YOUR_WX_APP_ID");
                                    Message message = new Message();
                                    message.what = 3;
                                    message.obj = wxBeans;
                                    mHandler.sendMessage(message);
                                } else {
                                    ToastUtils.show("返回错误" + wxBeans.getReturn_code() + "++");
                                }
                            }
                        }).start();
                    } else {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                        // thread; passing true asks the SDK to show its loading view.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ProjectCreateOrderActivity.this);
                                Map<String, String> result = alipay.payV2(data.getData().getConfig(), true);
                                Logger.e("zhu %s", result.toString() + "======");

                                // The raw result map is posted back so that screen changes happen
                                // on the main thread.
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
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Creates a new dialog each time, seeded with the current label so it can show the present
     * choice.
     */
    private void showPayMentDialog() {
        PayMentDialog payMentDialog = new PayMentDialog(this, mPayTypeStr);
        mPayMentDialog = new XPopup.Builder(this)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(false)
                .asCustom(payMentDialog);
        if (!mPayMentDialog.isShow()) {
            mPayMentDialog.show();
        }
        // The callback updates both the visible label and mPayTypeStr, which createOrder reads on
        // the next tap.
        payMentDialog.setmCallBack(new PayMentDialog.PayDialogCallback() {
            @Override
            public void Callback(String str) {
                mPayTypeStr = str;
                tvPayTypeName.setText(mPayTypeStr);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 22 carries the chosen address in the "address" extra and refreshes the card
        // and preview; 33 reloads the whole list. Any other code, including a cancelled screen,
        // changes nothing.
        if (resultCode == 22) {
            // For code 22 the data intent is expected to be present and to carry a serialized
            // address bean.
            AddressListBean.DataBean obj = (AddressListBean.DataBean) data.getSerializableExtra("address");
            addressBean = obj;
            initAddress(obj);
            getFreightFee(obj);
        } else if (resultCode == 33) {
            getAddressList();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay path: msg.obj is the raw map returned by payV2. Both branches read
                // payData; the success branch adds total_fee from shopCreatBean only when the
                // freight details have loaded.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        Intent intent1 = new Intent(ProjectCreateOrderActivity.this, PayServiceSuccessActivity.class);
                        if (shopCreatBean != null) {
                            // The money extra is the raw fee as text, for example "12345" for
                            // ¥123.45; it is left out if the preview never loaded.
                            intent1.putExtra("money", "" + shopCreatBean.getTotal_fee());
                        }
                        intent1.putExtra("shopOrderType", true);
                        // The order id comes from payData, which is set before the payment thread
                        // starts.
                        intent1.putExtra("orderCode", payData.getTrade_info().getOrder_id());
                        startActivity(intent1);
                        finish();
                    } else {
                        ToastUtils.show("支付失败");
                        Intent intent1 = new Intent(ProjectCreateOrderActivity.this, PayFailActivity.class);
                        intent1.putExtra("shopOrderType", true);
                        intent1.putExtra("id", payData.getTrade_info().getOrder_id());
                        // The failure screen receives the order id under "id" plus type "1"; the
                        // success screen uses "orderCode" instead.
                        intent1.putExtra("type", "1");
                        startActivity(intent1);
                        finish();
                    }
                    break;
                }
                // WeChat path: registers the app, then copies the parsed config fields into a
                // PayReq.
                case 3:
                    msgApi.registerApp("YOUR_WX_APP_ID");
                    final WXBeans wxBeans = (WXBeans) msg.obj;
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.nonceStr = wxBeans.getNoncestr();
                    request.packageValue = "Sign=WXPay";//固定值Sign=WXPay
                    request.partnerId = wxBeans.getPartnerid();//商户号
                    request.prepayId = wxBeans.getPrepayid();//预支付交易会话ID
                    request.timeStamp = wxBeans.getTimestamp();//时间戳
                    request.sign = wxBeans.getSign();//签名
                    Logger.e("zhu %s", wxBeans.toString() + "=====");
                    // sendReq hands off to WeChat and the screen finishes at once, so the payment
                    // outcome is not handled here. Case 3 then falls into default, which only
                    // breaks.
                    msgApi.sendReq(request);
                    finish();
                default:
                    break;
            }
        }
    };

    /**
     * Loads dictionary data and, on code 200, fills all four tag pickers; any other code or an
     * error leaves them empty.
     */
    private void getDict() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDict(), new IBaseHttpResultCallBack<DictBeans>() {
            @Override
            public void onSuccess(DictBeans dictBeans) {
                if (dictBeans.getCode().intValue() == 200) {
                    // The type and decoration pickers show the fixed local lists; the server
                    // response only decides whether they are shown.
                    TagAdapter<String> typeAdapter = new TagAdapter<String>(demandTypes) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(ProjectCreateOrderActivity.this).inflate(R.layout.create_project_dict_tag_tv, parent, false);
                            tv.setText(s);
                            return tv;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            // Selection is shown by swapping background drawables, and the super
                            // calls keep the library's own selection handling.
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_is_select));
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_un_select));
                        }
                    };
                    createProjectTypeTag.setAdapter(typeAdapter);

                    // Same tag layout and selection drawables as the type picker, using the
                    // renovation state labels.
                    TagAdapter<String> decorationAdapter = new TagAdapter<String>(renovationsTypes) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(ProjectCreateOrderActivity.this).inflate(R.layout.create_project_dict_tag_tv, parent, false);
                            tv.setText(s);
                            return tv;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_is_select));
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_un_select));
                        }
                    };
                    createProjectDecorationTag.setAdapter(decorationAdapter);

                    // House categories come from the server data and are shown by name.
                    TagAdapter<DictBeans.DataData.HouseCateData> houseAdapter = new TagAdapter<DictBeans.DataData.HouseCateData>(dictBeans.getData().getHouseCate()) {
                        @Override
                        public View getView(FlowLayout parent, int position, DictBeans.DataData.HouseCateData s) {
                            TextView tv = (TextView) LayoutInflater.from(ProjectCreateOrderActivity.this).inflate(R.layout.create_project_dict_tag_tv, parent, false);
                            tv.setText(s.getName());
                            return tv;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_is_select));
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_un_select));
                        }
                    };
                    createProjectHouseTag.setAdapter(houseAdapter);

                    // Room types also come from the server and are shown by name.
                    TagAdapter<DictBeans.DataData.HouseTypeData> roomAdapter = new TagAdapter<DictBeans.DataData.HouseTypeData>(dictBeans.getData().getHouseType()) {
                        @Override
                        public View getView(FlowLayout parent, int position, DictBeans.DataData.HouseTypeData s) {
                            TextView tv = (TextView) LayoutInflater.from(ProjectCreateOrderActivity.this).inflate(R.layout.create_project_dict_tag_tv, parent, false);
                            tv.setText(s.getName());
                            return tv;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_is_select));
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                            view.setBackground(getResources().getDrawable(R.drawable.store_tag_un_select));
                        }
                    };
                    createProjectRoomTag.setAdapter(roomAdapter);

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Binds every view field; it must run before initListener and before any callback that writes
     * to these views.
     */
    private void initView() {
        createOrderToolbar = findViewById(R.id.create_order_toolbar);
        locationLayout = findViewById(R.id.location_layout);
        xqCl2 = findViewById(R.id.xq_cl2);
        tvXqLocationName = findViewById(R.id.tv_xq_location_name);
        tvXqLocationPhone = findViewById(R.id.tv_xq_location_phone);
        address = findViewById(R.id.address);
        myXqLocation = findViewById(R.id.my_xq_location);
        noLocation = findViewById(R.id.no_location);
        tvAddLocation = findViewById(R.id.tv_add_location);
        createProjectTypeTag = findViewById(R.id.create_project_type_tag);
        createProjectHouseTag = findViewById(R.id.create_project_house_tag);
        createProjectRoomTag = findViewById(R.id.create_project_room_tag);
        createProjectDecorationTag = findViewById(R.id.create_project_decoration_tag);
        etOtherDemo = findViewById(R.id.et_other_demo);
        createShopRv = findViewById(R.id.create_shop_rv);
        createOrderRemakeEt = findViewById(R.id.create_order_remake_et);
        payTypeLayout = findViewById(R.id.pay_type_layout);
        tvPayTypeName = findViewById(R.id.tv_pay_type_name);
        shopPriceLayout = findViewById(R.id.shop_price_layout);
        tvShopPrice = findViewById(R.id.tv_shop_price);
        shopReducedPriceLayout = findViewById(R.id.shop_reduced_price_layout);
        tvShopReducedPrice = findViewById(R.id.tv_shop_reduced_price);
        shopFreightLayout = findViewById(R.id.shop_freight_layout);
        tvFreightPrice = findViewById(R.id.tv_freight_price);
        shopTotalNum = findViewById(R.id.shop_total_num);
        shopTotalPrice = findViewById(R.id.shop_total_price);
        createOrder = findViewById(R.id.create_order);
    }
}
