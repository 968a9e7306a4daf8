/*
 * Confirms and pays for a single-SKU long-term service order. onCreate reads the coupon, SKU and
 * product extras from the launching Intent and asks the presenter for a price quote.
 * orderMoneySuccess fills the screen through setData and only then wires the pay button. Paying
 * creates an order, then asks for WeChat or Alipay parameters depending on flag. Alipay runs on a
 * worker thread and posts its result to mHandler, which opens the success screen, marks the coupon
 * used first, or opens the failure screen. orderCode, actualPay, priceCheap and coupon_id are
 * shared by these asynchronous callbacks, so each must be set by an earlier step before it is
 * read.
 */
package steward.jvran.com.juranguanjia.ui.order.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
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
import steward.jvran.com.juranguanjia.ui.order.money.longOrderAdapter.SkuRvAdapter;
import steward.jvran.com.juranguanjia.ui.pay.LongOrderPaySuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class LongOrderActivity extends BaseActivity implements OrderMoneyConstract.orderMoneyView, View.OnClickListener {

    /**
     * Message code for Alipay results sent to mHandler; WeChat parameters use the literal 3
     * instead.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Payment choice: 0 means none chosen, 1 WeChat, 2 Alipay. onClick sets it, and both the pay
     * button and creatFristLongOrderSuccess branch on it.
     */
    private int flag = 0;
    private LinearLayout longQrOrderYhjLayout;
    private TextView longQrOrderTitle;
    private TextView longQrOrderCs;
    private TextView longQrOrderPrice;
    private RecyclerView longQrOrderRv;
    private TextView longQrOrderTime;
    private TextView longQrOrderCheapMoney;
    private TextView longQrOrderPayMoney;
    private Button longQrOrderBtGoPay;
    private LinearLayout longOrderLayoutZfb;
    private TextView longQrOrderActualMoney;
    private Toolbar longQrOrderToolbar;
    /**
     * Coupon count text returned by the coupon picker in onActivityResult; setData shows it only
     * when the quote has no discount.
     */
    private String size;
    private ImageView longOrderImgWx;
    private ImageView longOrderImgZfb;
    private int provinceId;
    private String categoryId;
    /**
     * Starts from the Intent, is replaced by the picker result and then by the coupon id in each
     * quote; 0 makes the Alipay success path skip the coupon update.
     */
    private int coupon_id;
    private String cityId;
    private String actualPay;
    private String priceCheap;
    private String areaId;
    private String totalPay;
    private IWXAPI msgApi;
    private LinearLayout longOrderLayout;
    private LinearLayout longOrderLayoutWx;
    private OrderMoneyConstract.orderMoneyPresenter mPresenter;
    private TextView tvContent;
    private int couponUserId;
    private ItemsInfoBean.DataBean.SkuListsBean skuList;
    /**
     * One-element arrays built from skuList: the quantity is the SKU's start count and the id is
     * the SKU id; both stay null when no skuList extra was passed.
     */
    private int[] nums;
    private int[] ids;
    private String expireDay;
    private int spuId;
    /**
     * Set only when an order is created with status 200 or 201; the payment handler and the
     * success and failure screens read it afterwards.
     */
    private String orderCode;
    private ItemsInfoBean.DataBean shopDetail;
    /**
     * Built with the no-argument Handler constructor during construction on the main thread, so it
     * handles messages on the main looper even when worker threads post to it.
     */
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // For SDK_PAY_FLAG the object is the map returned by PayTask.payV2 in
                    // ZFBCreateSuccess.
                    Map<String,String> map = (Map<String,String>)msg.obj;
                    PayResult payResult=new PayResult(map);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // No coupon, or a zero or missing discount, goes straight to the success
                        // screen after notifying the server. Otherwise the coupon is marked used
                        // first, and updateCouponStatesSuccess opens the success screen. Example:
                        // coupon_id 12 and priceCheap "5" take the update branch.
                        if(coupon_id==0||priceCheap==null||priceCheap.equals("0")){
                            sendSuccessMessage(orderCode);
                            Intent intent=new Intent(LongOrderActivity.this, LongOrderPaySuccessActivity.class);
                            intent.putExtra("money",actualPay);
                            intent.putExtra("orderCode",orderCode);
                            startActivity(intent);
                        }else{
                            mPresenter.updateCouponStatesData(coupon_id,"已使用",orderCode,priceCheap);
                        }
                    } else {
                        // Any status other than "9000", including a user cancel, opens the failure
                        // screen with the order code and type "3".
                        Intent intent=new Intent(LongOrderActivity.this, PayFailActivity.class);
                        intent.putExtra("id",orderCode);
                        intent.putExtra("type","3");
                        startActivity(intent);
                    }
                    break;
                }
                // Posted from the worker thread in WXCreateSuccess with the parsed WXBeans as its
                // object.
                case 3:{
                    SharePreferenceUtils.saveToGlobalSp(LongOrderActivity.this,"type","3");
                    SharePreferenceUtils.saveToGlobalSp(LongOrderActivity.this,"isShopType","false");
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXBeans wxBeans= (WXBeans) msg.obj;
                    // All request fields except appId and packageValue come from the server-signed
                    // response; packageValue is the fixed value the WeChat SDK expects for app
                    // payment.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.nonceStr = wxBeans.getNoncestr();
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = wxBeans.getPartnerid();
                    request.prepayId = wxBeans.getPrepayid();
                    request.timeStamp = wxBeans.getTimestamp();
                    request.sign = wxBeans.getSign();
                    msgApi.sendReq(request);
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // The WeChat API object is created once here; registerApp is repeated right before each
        // payment request in mHandler.
        msgApi= WXAPIFactory.createWXAPI(this,  "YOUR_WECHAT_APP_ID",false);
        // areaId and cityId come from global preferences with "" as the default, and every quote
        // request passes them on.
        areaId = SharePreferenceUtils.getFromGlobalSp(this,"areaId","");
        Intent intent = getIntent();
        coupon_id = intent.getIntExtra("couponId",0);
        couponUserId = intent.getIntExtra("couponUserId",0);
        intent.getIntExtra("cateId",0);
        expireDay = intent.getStringExtra("expireDay");
        spuId = intent.getIntExtra("productId",0);
        skuList = (ItemsInfoBean.DataBean.SkuListsBean) intent.getSerializableExtra("skuList");
        shopDetail = (ItemsInfoBean.DataBean) intent.getSerializableExtra("date");
        mPresenter = new OrderMoneyPresenterIma(OrderMoneyRepository.getInstance(this),this);
        if(skuList!=null){
            nums = new int[]{skuList.getStartNums()};
            ids = new int[]{skuList.getId()};
        }
        cityId = SharePreferenceUtils.getFromGlobalSp(LongOrderActivity.this,"cityId","");
        Logger.e("zhu %s",cityId+"===");
        setPresenter(new OrderMoneyPresenterIma(OrderMoneyRepository.getInstance(this),this));
        if(shopDetail!=null||skuList!=null||expireDay!=null){
            // Quote for quantity nums of SKU ids with the current coupon; the reply arrives in
            // orderMoneySuccess or orderMoneyFail. The same call is repeated in onActivityResult.
            mPresenter.orderMoneyData(0,"","",nums,ids,coupon_id,"1",shopDetail.getCateId()+"",cityId,spuId+"",1,1,"",couponUserId,"0",areaId);
        }

        initView();
    }

    /**
     * Finds the views and listens on the coupon row and both payment rows. The pay button gets its
     * listener in orderMoneySuccess instead, so payment cannot start before a quote has arrived.
     */
    private void initView() {
        tvContent = findViewById(R.id.textView62);
        longQrOrderToolbar = findViewById(R.id.long_qr_order_toolbar);
        longQrOrderToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        longQrOrderTitle = findViewById(R.id.long_qr_order_title);
        longQrOrderCs = findViewById(R.id.long_qr_order_cs);
        longQrOrderPrice = findViewById(R.id.long_qr_order_price);
        longQrOrderRv = findViewById(R.id.long_qr_order_rv);
        longQrOrderTime = findViewById(R.id.long_qr_order_time);
        longQrOrderYhjLayout = findViewById(R.id.long_qr_order_yhj_layout);
        longQrOrderCheapMoney = findViewById(R.id.long_qr_order_cheap_money);
        longQrOrderPayMoney = findViewById(R.id.long_qr_order_pay_money);
        longOrderLayoutWx = findViewById(R.id.long_order_layout_wx);
        longOrderImgWx = findViewById(R.id.long_order_img_wx);
        longOrderLayoutZfb = findViewById(R.id.long_order_layout_zfb);
        longOrderImgZfb = findViewById(R.id.long_order_img_zfb);
        longQrOrderActualMoney = findViewById(R.id.long_qr_order_actual_money);
        longQrOrderBtGoPay = findViewById(R.id.long_qr_order_bt_go_pay);
        longOrderLayout = findViewById(R.id.long_order_layout);
        longQrOrderYhjLayout.setOnClickListener(this);
        longOrderLayoutWx.setOnClickListener(this);
        longOrderLayoutZfb.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Tapping a payment row shows its check mark and hides the other one. Tapping the row that
        // is already selected changes nothing, so flag never returns to 0.
        switch (v.getId()) {
            case R.id.long_order_layout_wx:
                if(flag==0){
                    longOrderImgWx.setVisibility(View.VISIBLE);
                    flag=1;
                }else if(flag==2){
                    longOrderImgZfb.setVisibility(View.GONE);
                    longOrderImgWx.setVisibility(View.VISIBLE);
                    flag=1;
                }
                break;
            case R.id.long_order_layout_zfb:
                if(flag==0){
                    longOrderImgZfb.setVisibility(View.VISIBLE);
                    flag=2;
                }else if(flag==1){
                    longOrderImgWx.setVisibility(View.GONE);
                    longOrderImgZfb.setVisibility(View.VISIBLE);
                    flag=2;
                }
                break;
            case R.id.long_qr_order_bt_go_pay:
                // Taps within 500 ms of the last recorded click are dropped. The timestamp is the
                // static AppConstact.lastClickTime. Example: a tap at 1000 ms followed by one at
                // 1300 ms is ignored.
                if (System.currentTimeMillis() - AppConstact.lastClickTime < 500) {
                    return;
                }
                AppConstact.lastClickTime = System.currentTimeMillis();
                if(flag==1||flag==2){
                    // categoryId and totalPay come from the latest quote through setData. The
                    // result arrives in creatFristLongOrderSuccess.
                    mPresenter.creatFristLongOrder(0,categoryId,cityId,coupon_id,couponUserId,1,nums,ids,expireDay,totalPay,"",AppConstact.sourceType,spuId+"",0,1);
                }else{
                    ToastUtils.show("选择支付方式");
                }
                break;
        }
    }

    @Override
    public void orderMoneySuccess(OrderMoneyBeans beans) {
        // The listener is set on every quote reply, including a non-200 one, and setting it again
        // is harmless.
        longQrOrderBtGoPay.setOnClickListener(this);
        if(beans.getStatusCode()==200){
            setData(beans.getData());
        }else{
            ToastUtils.show(beans.getErrorInfo());
        }
    }

    public void setData(OrderMoneyBeans.DataBean data){
        // Clears the stored coupon id before the new quote's values are applied.
        SharePreferenceUtils.saveToGlobalSp(this,"yhjID",null);
        provinceId = data.getProvinceId();
        priceCheap=data.getPriceCheap();
        // The quote's coupon id overwrites any id taken from the Intent or the picker, and the
        // next order uses it.
        coupon_id=data.getCouponId();
        actualPay=data.getActualPay();
        totalPay=data.getTotalPay();
        // Only the first product is used, so the product list must not be empty.
        categoryId = data.getProductList().get(0).getCategoryId();
        longQrOrderTitle.setText(data.getProductList().get(0).getProductName());
        longQrOrderCs.setText(data.getServiceNumber()+"");
        longQrOrderPrice.setText("￥"+data.getTotalPay());
        // A non-null set-meal list is shown through SkuRvAdapter. A null list hides the tvContent
        // label instead.
        if ((!(data.getProductList().get(0).getWeixinOrderSetMealProductList()==null))&&(data.getProductList().get(0).getWeixinOrderSetMealProductList()).size()>=0){
            SkuRvAdapter skuRvAdapter = new SkuRvAdapter(data.getProductList().get(0).getWeixinOrderSetMealProductList(),this);
            longQrOrderRv.setLayoutManager(new LinearLayoutManager(this));
            longQrOrderRv.setAdapter(skuRvAdapter);
        }else{
            tvContent.setVisibility(View.GONE);
        }
        // expireDay "0" shows the long-term text; any other value is shown as a day count, for
        // example "30" shows 30 days. expireDay must be non-null here.
        if(expireDay.equals("0")){
            longQrOrderTime.setText("有效期："+"长期有效");
        }else{
            longQrOrderTime.setText("有效期："+expireDay+"天");
        }
        // Discount label cases: a discount of "5" shows "-5元"; no discount and an empty size shows
        // the none-available text in the tag colour; no discount and size "3" shows "3张可用".
        if(data.getPriceCheap()==null||data.getPriceCheap().equals("0")){
            if(size==null||size.isEmpty()){
                longQrOrderCheapMoney.setText("无可用");
                longQrOrderCheapMoney.setTextColor(getResources().getColor(R.color.tag_text_color));

            }else{
                longQrOrderCheapMoney.setText(size+"张可用");
                longQrOrderCheapMoney.setTextColor(getResources().getColor(R.color.yhj_color));
            }
        }else{
            longQrOrderCheapMoney.setText("-"+data.getPriceCheap()+"元");
            longQrOrderCheapMoney.setTextColor(getResources().getColor(R.color.yhj_color));
        }
        // The pay row and the bottom total both show the quote's actual pay amount.
        longQrOrderPayMoney.setText(data.getActualPay()+"元");
        longQrOrderActualMoney.setText(data.getActualPay()+"元");
    }

    @Override
    public void orderMoneyFail(String error) {
        Logger.i("zhu %s","+=======价格失败"+error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 with result 23 is the coupon picker's answer. The price text is shown at
        // once, then the ids and size are stored and a new quote is requested, and its setData
        // rewrites the label. Result 222 re-quotes with the current coupon.
        if(requestCode == 14 && resultCode == 23) {
            if(data.getStringExtra("price")!=null&&!data.getStringExtra("price").isEmpty()){
                longQrOrderCheapMoney.setText("￥"+data.getStringExtra("price")+"元");
            }
            size = data.getStringExtra("size");
            coupon_id = data.getIntExtra("couponId",0);
            couponUserId = data.getIntExtra("couponUserId",0);
            Logger.e("zhu %s",coupon_id+"====="+couponUserId);
            mPresenter.orderMoneyData(0,"","",nums,ids,coupon_id,"1",shopDetail.getCateId()+"",cityId,spuId+"",1,1,"",couponUserId,"0",areaId);
        }else if(resultCode==222){
            mPresenter.orderMoneyData(0,"","",nums,ids,coupon_id,"1",shopDetail.getCateId()+"",cityId,spuId+"",1,1,"",couponUserId,"0",areaId);
        }

    }


    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void creatOrderFail(String error) {
        Logger.i("zying %s","创建订单失败"+error);
    }

    @Override
    public void creatOrderSuccess(OrderGradeBeans beans) {

    }

    @Override
    public void creatFristLongOrderSuccess(OrderGradeBeans beans) {
        // Status 200 stores the order code globally and in orderCode, then requests parameters for
        // the chosen channel. Status 201 opens the pay-success screen with no payment request. Any
        // other status shows the error text.
        if(beans.getStatusCode()==200){
            SharePreferenceUtils.saveToGlobalSp(LongOrderActivity.this,"orderId",beans.getData());
            orderCode = beans.getData();
            if(flag==1){
                Logger.e("asdasd %s",beans.getData()+"++++++++");
                // WeChat passes "1","3" while Alipay passes "1","1"; these values are sent to the
                // presenter as they are.
                mPresenter.WXCreateData(beans.getData(),"1","3");
            }else if(flag==2){
                mPresenter.ZFBCreateData(beans.getData(),"1","1");
            }
        }else if(beans.getStatusCode()==201){
            SharePreferenceUtils.saveToGlobalSp(LongOrderActivity.this,"orderId",beans.getData());
            orderCode = beans.getData();
            Intent intent=new Intent(this, LongOrderPaySuccessActivity.class);
            intent.putExtra("money",actualPay);
            intent.putExtra("orderCode",orderCode);
            startActivity(intent);
        }else{
            Logger.i("zhu %s",beans.getErrorInfo());
            ToastUtils.show(beans.getErrorInfo()+"");
        }
    }

    /**
     * Notifies the server that the order was paid; both callbacks are empty, so the outcome is not
     * acted on.
     */
    private void sendSuccessMessage(String orderId){
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(orderId), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean alyBean) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });

    }

    @Override
    public void creatFristLongOrderFail(String error) {

    }

    @Override
    public void creatSecontLongOrderSuccess(OrderGradeBeans beans) {

    }

    @Override
    public void creatSecontLongOrderFail(String error) {

    }

    @Override
    public void ZFBCreateSuccess(CreateMentBeans beans) {
        Logger.i("zhu %s",beans.toString()+"-----------");
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, with true asking
        // the SDK to show its loading view. The result map goes back through mHandler so the main
        // thread acts on it.
        if(beans.getStatusCode()==200){
            final String  orderInfo = beans.getData();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(LongOrderActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String,String> result = alipay.payV2(orderInfo,true);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else{
            ToastUtils.show(beans.getErrorInfo());
        }
    }
    @Override
    public void WXCreateSuccess(CreateMentBeans beans) {
        // Stores the order id, coupon id and discount in global preferences before starting WeChat
        // payment; a null priceCheap is stored as the text "null".
        if(beans.getStatusCode()==200){
            SharePreferenceUtils.saveToGlobalSp(this,"orderId",orderCode);
            SharePreferenceUtils.saveToGlobalSp(this,"couponId",coupon_id+"");
            SharePreferenceUtils.saveToGlobalSp(this,"discount_amount",priceCheap+"");
            new Thread(new Runnable() {
                WXBeans wxBeans;
                @Override
                public void run() {
                    // The data field is JSON that Gson parses into WXBeans on the worker thread.
                    // The result is posted as message 3 so mHandler sends the request from the
                    // main looper.
                    if (beans.getData()!=null){
                        GsonBuilder gb=new GsonBuilder();
                        Gson gson=gb.create();
                        wxBeans = gson.fromJson(beans.getData(),WXBeans.class);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = wxBeans;
                        mHandler.sendMessage(message);
                    }else {
                        Logger.d("PAY_GET", "返回错误" + beans.getErrorInfo());
                        ToastUtils.show("返回错误" + beans.getErrorInfo()+"++");
                    }
                }
            }).start();
        }else{
            ToastUtils.show(beans.getErrorInfo());
        }

    }

    @Override
    public void ZFBCreateFail(String error) {
        Logger.i("zhu %s",error+"支付宝失败");
    }

    @Override
    public void WXCreateFail(String error) {
        Logger.i("zhu %s",error+"微信失败");
    }

    @Override
    public void addressListSuccess(List<AddressListBean.DataBean> list) {

    }

    @Override
    public void addressFail(String error) {

    }

    @Override
    public void updateCouponStatesSuccess(PhpBean bean) {
        if(bean.getCode()==200){
            Intent intent=new Intent(LongOrderActivity.this, LongOrderPaySuccessActivity.class);
            intent.putExtra("money",actualPay);
            intent.putExtra("orderCode",orderCode);
            startActivity(intent);
        }
    }

    @Override
    public void updateCouponStatesFail(String error) {

    }

    @Override
    public void setPresenter(OrderMoneyConstract.orderMoneyPresenter presenter) {
        mPresenter = presenter;
    }


}
