/*
 * Drives the checkout screen for a booked home service: it reads the SKUs, time slot and address
 * from the launching intent, asks the presenter for a price quote, and once a quote arrives shows
 * the item list, price and coupon count and arms the pay and coupon controls. Coupons are picked
 * in a dialog whose confirm or cancel re-quotes with the new couponId. Pressing pay creates the
 * order through the presenter; the reply then asks for WeChat or Alipay payment data according to
 * flag. The Alipay result and the parsed WeChat request both pass through mHandler to the main
 * thread. Fields such as couponId, couponUserId, actualPay, totalPay and orderCode are shared
 * state that each reply overwrites for the next step.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.CanCouponBean;
import steward.jvran.com.juranguanjia.data.source.entity.CanCouponNumBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyAddressDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.OrderMoneyRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.particulars.adapter.ServiceOrderAdapter;
import steward.jvran.com.juranguanjia.ui.my.coupon.CanUserCouponRvAdapter;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.CustomGridLayoutManager;
import steward.jvran.com.juranguanjia.view.dialog.CouponListDialog;

/**
 * 服务预约订单
 */
public class HomeServiceOrderActivity extends BaseActivity implements View.OnClickListener, OrderMoneyConstract.orderMoneyView {

    /**
     * The WeChat app id used to create msgApi, to register it, and as the appId of each pay
     * request.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private String date;
    private String time, homeId, roomId;
    private TextView tvPeach, tvXqLocationName, tvXqLocationPhone, myXqLocation, mTvAddressDetails, serviceOrderTvTime, serviceOrderShopTvYhj;
    private RecyclerView rvType;
    private EditText serviceOrderEtMessage;
    private RTextView btGoPat;
    private LinearLayout layoutWx, layoutZfb, yhjLayout;
    private ImageView serviceOrderImgWx, serviceOrderImgZfb;
    private CustomGridLayoutManager layoutManager;
    private OrderMoneyConstract.orderMoneyPresenter mPresenter;
    private View view;
    private TextView tvOrderSfPrice;
    private int[] ids;
    private int[] nums;
    private int cateId;
    private String homeDeviceId;
    private int productId, couponUserId;
    private int addressId;
    private ItemsInfoBean.DataBean shopDetail;
    private ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList;
    private AddressListBean.DataBean address;
    private Intent intent;
    private TextView tvQrOrder;
    private String deviceId;
    private String model;
    private String deviceCategoryId;
    private String deviceBrandName;
    private String deviceBrandId;
    private Toolbar myHouseToolbar;
    private MyAddressDetailsBean.DataBean myHomdAddress;
    private ListAddressBean.DataBean myHomeAddressSelect;
    private int mPosition;
    private CouponListDialog mDialog;
    /**
     * Zero means no coupon; it is set by the coupon dialog, zeroed by cancel, replaced by every
     * quote reply, and sent with both the quote and the order.
     */
    int couponId = 0;
    /**
     * The "totalPay" extra, passed unchanged to every quote and to order creation.
     */
    private String price;
    private String priceCheap;

    /**
     * Every extra is read before the first quote request, because requestQuote depends on the
     * address source, the SKU arrays and the price. The "skulist" extra must be present, since its
     * size fixes the arrays and a missing list fails here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created first so the handler's WeChat branch can register and send
        // with it later.
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        setContentView(R.layout.activity_home_service_order);
        // The presenter is built with this activity as its view and then handed to setPresenter,
        // which stores the same instance again.
        mPresenter = new OrderMoneyPresenterIma(OrderMoneyRepository.getInstance(this), this);
        setPresenter(mPresenter);
        intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        homeId = intent.getStringExtra("homeId");
        addressId = intent.getIntExtra("addressId", 0);
        myHomdAddress = (MyAddressDetailsBean.DataBean) intent.getSerializableExtra("Myaddress");
        myHomeAddressSelect = (ListAddressBean.DataBean) intent.getSerializableExtra("MyHomeaddress");
        shopDetail = (ItemsInfoBean.DataBean) intent.getSerializableExtra("shopDetails");
        couponUserId = intent.getIntExtra("couponUserId", 0);
        date = intent.getStringExtra("date");
        time = intent.getStringExtra("time");
        price = intent.getStringExtra("totalPay");
        productId = intent.getIntExtra("productId", 0);
        cateId = intent.getIntExtra("cateId", 0);
        skuList = (ArrayList<ItemsInfoBean.DataBean.SkuListsBean>) intent.getSerializableExtra("skulist");
        address = (AddressListBean.DataBean) intent.getSerializableExtra("address");
        deviceId = intent.getStringExtra("deviceId");
        model = intent.getStringExtra("model");
        deviceCategoryId = intent.getStringExtra("deviceCategoryId");
        deviceBrandName = intent.getStringExtra("deviceBrandName");
        deviceBrandId = intent.getStringExtra("deviceBrandId");
        homeDeviceId = intent.getStringExtra("homeDeviceId");
        // nums and ids are parallel arrays where index i holds the count and id of the i-th SKU,
        // e.g. two SKUs with counts 1 and 3 give nums {1, 3}; an empty list gives zero-length
        // arrays.
        nums = new int[skuList.size()];
        ids = new int[skuList.size()];
        for (int i = 0; i < skuList.size(); i++) {
            nums[i] = skuList.get(i).getNums();
            ids[i] = skuList.get(i).getId();
        }
        requestQuote(1);
        initView();
    }

    /**
     * Binds the views, fills the service time and contact block, and wires only the two payment
     * rows; the pay button, coupon row and item list are attached in orderMoneySuccess once a
     * price exists.
     */
    private void initView() {
        view = findViewById(R.id.include1);
        tvOrderSfPrice = findViewById(R.id.order_sf_money2);
        myHouseToolbar = findViewById(R.id.my_house_toolbar);
        tvQrOrder = findViewById(R.id.tv_qr_order);
        tvXqLocationName = findViewById(R.id.tv_xq_location_name);
        tvXqLocationPhone = findViewById(R.id.tv_xq_location_phone);
        myXqLocation = findViewById(R.id.my_xq_location);
        mTvAddressDetails = findViewById(R.id.address);
        rvType = findViewById(R.id.service_type_rv);
        serviceOrderTvTime = findViewById(R.id.service_order_tv_time);
        yhjLayout = findViewById(R.id.yhj_layout);
        serviceOrderShopTvYhj = findViewById(R.id.service_order_shop_tv_yhj);
        serviceOrderEtMessage = findViewById(R.id.service_order_et_message);
        layoutWx = findViewById(R.id.layout_wx);
        serviceOrderImgWx = findViewById(R.id.service_order_img_wx);
        layoutZfb = findViewById(R.id.layout_zfb);
        serviceOrderImgZfb = findViewById(R.id.service_order_img_zfb);
        btGoPat = findViewById(R.id.service_order_bt_gopay);
        tvPeach = findViewById(R.id.peach_price);
        myHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Date and time are joined with three spaces, so extras D and T show as "D   T".
        serviceOrderTvTime.setText(date + "   " + time);
        // The contact block comes from one of three sources, in the same order used by
        // requestQuote and quoteCityId: the plain address when no homeId was passed, myHomdAddress
        // when a non-zero addressId was passed, otherwise myHomeAddressSelect if present. With a
        // homeId, a zero addressId and no selected address the block stays blank.
        if (homeId != null) {
            if (addressId != 0) {
                tvXqLocationName.setText(myHomdAddress.getName());
                tvXqLocationPhone.setText(myHomdAddress.getMobile());
                mTvAddressDetails.setText(myHomdAddress.getAddress());
                myXqLocation.setText(myHomdAddress.getProvinceName() + myHomdAddress.getCityName() + myHomdAddress.getAreaName());
            } else if (myHomeAddressSelect != null) {
                tvXqLocationName.setText(myHomeAddressSelect.getName());
                tvXqLocationPhone.setText(myHomeAddressSelect.getMobile());
                mTvAddressDetails.setText(myHomeAddressSelect.getAddress());
                myXqLocation.setText(myHomeAddressSelect.getProvinceName() + myHomeAddressSelect.getCityName() + myHomeAddressSelect.getAreaName());
            }
        } else {
            tvXqLocationName.setText(address.getName());
            tvXqLocationPhone.setText(address.getMobile());
            myXqLocation.setText(address.getProvinceName() + address.getCityName() + address.getAreaName());
            mTvAddressDetails.setText(address.getAddress());
        }
        layoutWx.setOnClickListener(this);
        layoutZfb.setOnClickListener(this);
        // The manager has its own scrolling turned off; it is attached to rvType only when a quote
        // reply arrives.
        layoutManager = new CustomGridLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    }

    /**
     * Asks the coupon service how many coupons fit the current total, city and product, and shows
     * the count on the coupon row. It reads totalPay, so it is only called after orderMoneySuccess
     * has stored the quote's total. A non-200 reply, a network error or a JSONException leaves the
     * label as it was.
     */
    public void getCanCouponNum() {
        try {
            JSONObject object = new JSONObject();
            object.put("amount", totalPay);
            object.put("city_id", quoteCityId());
            object.put("spu_id", productId);
            String s = object.toString();
            RequestBody build = RequestBody.create(MediaType.parse("application/json"), s);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCouponNum(build), new IBaseHttpResultCallBack<CanCouponNumBean>() {
                @Override
                public void onSuccess(CanCouponNumBean data) {
                    if (data.getCode() == 200) {
                        // A null body, an empty count or the string "0" all show the grey
                        // none-available text; any other count is shown as is, e.g. "3" becomes
                        // "3张可用" in the highlight colour.
                        if (data.getData() == null || TextUtils.isEmpty(data.getData().getCount()) || data.getData().getCount().equals("0")) {
                            serviceOrderShopTvYhj.setText("暂无可用");
                            serviceOrderShopTvYhj.setTextColor(getResources().getColor(R.color.tag_text_color));
                        } else {
                            serviceOrderShopTvYhj.setText(data.getData().getCount() + "张可用");
                            serviceOrderShopTvYhj.setTextColor(getResources().getColor(R.color.yhj_color));
                        }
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
     * Picks the city id from the same address source as the quote. It is reached only from the
     * coupon requests, which become possible only after a quote reply, and a quote is sent only
     * when the chosen source was usable, so the object read here is set.
     */
    private int quoteCityId() {
        if (homeId == null) {
            return address.getCityId();
        }
        if (addressId != 0) {
            return myHomdAddress.getCityId();
        }
        return myHomeAddressSelect.getCityId();
    }

    /**
     * Asks for a price quote at the order's address; first is 1 when the screen opens and 0 for a
     * re-quote after a coupon change.
     */
    private void requestQuote(int first) {
        // Each branch sends the chosen address's id, city, province and area with the shared SKU
        // arrays, couponId and couponUserId. A homeId with addressId 0 and no selected address
        // sends nothing, so no reply arrives and the pay button is never armed.
        if (homeId != null) {
            if (addressId != 0) {
                mPresenter.orderMoneyData(addressId, date, time, nums, ids, couponId, "1", cateId + "", myHomdAddress.getCityId() + "", productId + "",
                        first, 1, price, couponUserId, myHomdAddress.getProvinceId() + "", "" + myHomdAddress.getAreaId());
            } else {
                if (myHomeAddressSelect != null) {
                    mPresenter.orderMoneyData(myHomeAddressSelect.getId(), date, time, nums, ids, couponId, "1", cateId + "", myHomeAddressSelect.getCityId() + "", productId + "",
                            first, 1, price, couponUserId, myHomeAddressSelect.getProvinceId() + "", myHomeAddressSelect.getAreaId() + "");
                }
            }
        } else {
            mPresenter.orderMoneyData(address.getId(), date, time, nums, ids, couponId, "1", cateId + "", address.getCityId() + "", productId + "",
                    first, 1, price, couponUserId, address.getProvinceId() + "", address.getAreaId() + "");
        }
    }

    /**
     * Fetches the usable coupons for the same total, city and product and, when at least one comes
     * back, builds a fresh dialog listing them; an empty or non-200 reply shows a toast, while a
     * network error shows nothing. Confirming or cancelling re-quotes with first = 0, and that
     * reply updates the prices and the coupon count.
     */
    public void getCanCouponList() {

        try {
            JSONObject object = new JSONObject();
            object.put("amount", totalPay);
            object.put("city_id", quoteCityId());
            object.put("spu_id", productId);
            String s = object.toString();
            RequestBody build = RequestBody.create(MediaType.parse("application/json"), s);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getPhpSpuCouponListS(build), new IBaseHttpResultCallBack<CanCouponBean>() {
                @Override
                public void onSuccess(CanCouponBean bean) {
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                        mDialog = new CouponListDialog(HomeServiceOrderActivity.this);
                        // Selection state is reset for each new dialog: mPosition is the row to
                        // apply on confirm, and lastCheckedPosition is the row whose check mark
                        // must be cleared on the next tap.
                        mPosition = -1;
                        lastCheckedPosition = -1;
                        mDialog.setOutSideDismiss(false);
                        RecyclerView couponRvDialog = mDialog.findViewById(R.id.dialog_coupon_rv);
                        mDialog.showPopupWindow();
                        mDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel drops the coupon by zeroing couponId before re-quoting;
                                // the reply can still set couponId from the server's own choice.
                                couponId = 0;
                                requestQuote(0);
                                mDialog.dismiss();
                            }
                        });
                        mDialog.findViewById(R.id.coupon_query).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes before the check, so confirming with no row
                                // tapped only shows a toast and keeps the previous couponId.
                                mDialog.dismiss();
                                if (mPosition != -1) {
                                    // The chosen coupon id goes both to global preferences under
                                    // "yhjID" and into couponId, which the re-quote sends.
                                    SharePreferenceUtils.saveToGlobalSp(HomeServiceOrderActivity.this, "yhjID", bean.getData().get(mPosition).getCoupon_id() + "");
                                    couponId = bean.getData().get(mPosition).getCoupon_id();
                                    requestQuote(0);
                                } else {
                                    ToastUtils.show("请选择优惠券");
                                }
                            }
                        });
                        TextView mTvPrice = mDialog.findViewById(R.id.cheap_price);
                        couponRvDialog.setLayoutManager(new LinearLayoutManager(HomeServiceOrderActivity.this));
                        CanUserCouponRvAdapter userRvAdapter = new CanUserCouponRvAdapter(bean.getData(), HomeServiceOrderActivity.this);
                        couponRvDialog.setAdapter(userRvAdapter);
                        userRvAdapter.setmOnClick(new CanUserCouponRvAdapter.onClick() {
                            @Override
                            public void mOnClickListener(int position) {
                                SharePreferenceUtils.saveToGlobalSp(HomeServiceOrderActivity.this, "yhjID", bean.getData().get(position).getCoupon_id() + "");
                                mPosition = position;
                                // A first tap, or a tap on the same row, only sets the check; a
                                // tap on a different row clears the old one first. E.g. tapping
                                // row 0 then row 2 checks 0, then unchecks 0 and checks 2, leaving
                                // lastCheckedPosition at 2. The tapped coupon's discount text is
                                // shown each time.
                                if (lastCheckedPosition == -1 || lastCheckedPosition == position) {
                                    bean.getData().get(position).setCheck(true);
                                    mTvPrice.setText(bean.getData().get(position).getDiscount());
                                } else {
                                    //取消上次的check状态
                                    bean.getData().get(lastCheckedPosition).setCheck(false);
                                    //添加当前的check状态
                                    bean.getData().get(position).setCheck(true);
                                    mTvPrice.setText(bean.getData().get(position).getDiscount());
                                }
                                lastCheckedPosition = position;
                                // The whole list is redrawn so both the cleared and the new check
                                // mark update.
                                userRvAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        ToastUtils.show("无可用优惠券");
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
     * Payment choice, starting at 2: tapping the WeChat row sets 1, tapping the Alipay row sets 2,
     * and each row switches only when the other choice is active. creatOrderSuccess reads it to
     * decide which payment data to request.
     */
    private int flag = 2;
    /**
     * Both come from the latest quote: actualPay is sent with the order and passed to the success
     * screen, totalPay is the amount in the coupon requests.
     */
    private String actualPay;
    private String totalPay;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_order_bt_gopay:
                // Taps within 500 ms of the last recorded click are dropped, using the shared
                // AppConstact.lastClickTime; e.g. a second tap 300 ms later returns here without
                // creating a second order.
                if (System.currentTimeMillis() - AppConstact.lastClickTime < 500) {
                    return;
                }
                AppConstact.lastClickTime = System.currentTimeMillis();
                Logger.e("dev %s", "1231======" + couponId + "=======" + couponUserId);
                if (flag == 1 || flag == 2) {//支付方式

                    // This branch treats an empty homeId like a missing one; the order carries the
                    // quoted actualPay and the current couponId and couponUserId.
                    if (homeId == null || homeId.isEmpty()) {
                        mPresenter.creatOrder(address.getId(), date, time, nums, ids, couponId, actualPay, couponUserId, 28,
                                0, productId + "", cateId + "", address.getCityId() + "", 0, 1, price, deviceId, deviceCategoryId, model, deviceBrandName, deviceBrandId,
                                homeDeviceId, roomId, homeId);
                    } else {
                        if (addressId != 0) {
                            mPresenter.creatOrder(myHomdAddress.getId(), date, time, nums, ids, couponId, actualPay, couponUserId, 29,
                                    0, productId + "", cateId + "", myHomdAddress.getCityId() + "", 0, 1, price, deviceId, deviceCategoryId, model, deviceBrandName, deviceBrandId,
                                    homeDeviceId, roomId, homeId);
                        } else {
                            mPresenter.creatOrder(myHomeAddressSelect.getId(), date, time, nums, ids, couponId, actualPay, couponUserId, 29,
                                    0, productId + "", cateId + "", myHomeAddressSelect.getCityId() + "", 0, 1, price, deviceId, deviceCategoryId, model, deviceBrandName, deviceBrandId,
                                    homeDeviceId, roomId, homeId);
                        }

                    }

                } else {
                    ToastUtils.show("选择支付方式");
                }
                break;
            case R.id.layout_wx:
                if (flag == 2) {
                    serviceOrderImgWx.setImageResource(R.mipmap.user_agreement_is);
                    serviceOrderImgZfb.setImageResource(R.mipmap.user_agreement_un);
                    flag = 1;
                }
                break;
            case R.id.layout_zfb:
                if (flag == 1) {
                    serviceOrderImgWx.setImageResource(R.mipmap.user_agreement_un);
                    serviceOrderImgZfb.setImageResource(R.mipmap.user_agreement_is);
                    flag = 2;
                }
                break;
            // The coupon row only becomes clickable in orderMoneySuccess, so the list request
            // always has a total to send.
            case R.id.yhj_layout:
                getCanCouponList();
                break;
        }
    }

    /**
     * Applies a quote reply: it rebuilds the item list from the reply's product list and takes
     * couponId, provinceId, priceCheap, actualPay and totalPay from it, so the server's values
     * replace whatever the dialog chose.
     */
    @Override
    public void orderMoneySuccess(OrderMoneyBeans bean) {
        // The pay button only gets its listener once a price reply arrives, so no order can be
        // created before actualPay is set. Each later quote sets the same listener again, which
        // changes nothing. The listener is attached only when the reply's status is 200 with data.
        if (bean.getData() != null && bean.getStatusCode() == 200) {
            btGoPat.setOnClickListener(this);
            rvType.setLayoutManager(layoutManager);
            ServiceOrderAdapter adapter = new ServiceOrderAdapter(bean.getData().getProductList(), this);
            rvType.setAdapter(adapter);
            yhjLayout.setOnClickListener(this);
            view.setOnClickListener(this);
            // couponId is always overwritten by the reply, couponUserId only when the reply
            // carries a non-empty string, which must parse as an int or Integer.parseInt throws
            // NumberFormatException.
            couponId = bean.getData().getCouponId();
            provinceId = bean.getData().getProvinceId();
            String couponUserId = bean.getData().getCouponUserId();
            if (couponUserId != null && !couponUserId.isEmpty()) {
                this.couponUserId = Integer.parseInt(couponUserId);
            }
            SharePreferenceUtils.saveToGlobalSp(this, "yhjID", bean.getData().getCouponId() + "");
            priceCheap = bean.getData().getPriceCheap();
            // A null or "0" discount leaves the coupon row and discount price untouched; any other
            // value is shown with a currency sign on both, e.g. "15" shows as "￥15" and "¥15".
            if (!(bean.getData().getPriceCheap() == null || bean.getData().getPriceCheap().equals("0"))) {
                serviceOrderShopTvYhj.setText("￥" + bean.getData().getPriceCheap());
                tvPeach.setText("¥" + bean.getData().getPriceCheap());
                serviceOrderShopTvYhj.setTextColor(getResources().getColor(R.color.yhj_color));
            }
            actualPay = bean.getData().getActualPay();
            // totalPay must be stored before getCanCouponNum runs, because that request sends it
            // as the amount.
            totalPay = bean.getData().getTotalPay();
            tvOrderSfPrice.setText(bean.getData().getActualPay() + "元");
            getCanCouponNum();
        } else {
            ToastUtils.show("购买项目已全部删除或已下架无法购买");
        }
    }

    @Override
    public void orderMoneyFail(String fail) {
        Logger.i("dev %s", fail + "价格失败");
    }

    /**
     * Handles the order reply by status: 200 keeps the order code and requests payment data,
     * WeChat when flag is 1 and Alipay when 2; 201 keeps the code, posts the paid notice and opens
     * the success screen without any payment SDK; any other status shows the error info in a
     * toast.
     */
    @Override
    public void creatOrderSuccess(OrderGradeBeans bean) {
        Logger.i("dev %s", bean.getStatusCode() + "===");
        if (bean.getStatusCode() == 200) {
            orderCode = bean.getData();
            if (flag == 1) {
                mPresenter.WXCreateData(bean.getData(), "1", "3");
            } else if (flag == 2) {
                mPresenter.ZFBCreateData(bean.getData(), "1", "1");
            }
        } else if (bean.getStatusCode() == 201) {
            orderCode = bean.getData();
            sendPayMessage(orderCode);
            Intent intent = new Intent(this, PayServiceSuccessActivity.class);
            intent.putExtra("money", actualPay);
            intent.putExtra("orderCode", orderCode);
            startActivity(intent);
        } else {
            Logger.i("dev %s", bean.getErrorInfo());
            ToastUtils.show("" + bean.getErrorInfo());
        }
    }

    /**
     * Posts the order code to the paySuccessSendMsg service and ignores both the reply and any
     * error; it runs after a 201 order reply or an Alipay status of "9000".
     */
    private void sendPayMessage(String orderCode) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(orderCode), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean data) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * On status 200 the reply data is the order string for Alipay. payV2 blocks until the payment
     * ends, so it runs on a new thread and posts the result map to mHandler as SDK_PAY_FLAG; other
     * statuses stop after the log line.
     */
    @Override
    public void ZFBCreateSuccess(CreateMentBeans bean) {
        Logger.i("dev %s", bean.toString() + "-----------");
        if (bean.getStatusCode() == 200) {
            String orderInfo = bean.getData();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(HomeServiceOrderActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Logger.e("dev %s", result.toString() + "======");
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

    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries an Alipay result map, and 3 carries a
     * parsed WXBeans.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper; the payment threads post here so screens are started and the WeChat request is
     * sent from the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(map);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" leads to the paid notice and the success
                    // screen; every other status opens the failure screen with the order code and
                    // type "1".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        sendPayMessage(orderCode);
                        Intent intent = new Intent(HomeServiceOrderActivity.this, PayServiceSuccessActivity.class);
                        intent.putExtra("money", actualPay);
                        intent.putExtra("orderCode", orderCode);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeServiceOrderActivity.this, PayFailActivity.class);
                        intent.putExtra("id", orderCode);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                    break;
                case 3:
                    // The app id is registered before each request; nonce, partner, prepay id,
                    // timestamp and sign come from WXBeans, while appId and the fixed package
                    // value are set here.
                    msgApi.registerApp(APP_ID);
                    WXBeans data = (WXBeans) msg.obj;
                    PayReq request = new PayReq();
                    request.appId = APP_ID;
                    request.nonceStr = data.getNoncestr();
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = data.getPartnerid();
                    request.prepayId = data.getPrepayid();
                    request.timeStamp = data.getTimestamp();
                    request.sign = data.getSign();
                    msgApi.sendReq(request);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by creatOrderSuccess and read by the payment paths and success screens; it stays null
     * until an order reply with status 200 or 201 arrives.
     */
    private String orderCode;
    private IWXAPI msgApi;
    private int provinceId;
    private int lastCheckedPosition = -1;

    @Override
    public void ZFBCreateFail(String fail) {
        Logger.i("dev %s", fail + "创建订单");
    }

    /**
     * On status 200 it first stores the order id, type "1", couponId, discount and isShopType in
     * global preferences, then parses the reply data into WXBeans on a new thread and posts it to
     * mHandler as message 3, where the pay request is sent. Other statuses stop after the log
     * line.
     */
    @Override
    public void WXCreateSuccess(final CreateMentBeans bean) {
        Logger.i("zzzz %s", bean.getData() + bean.getErrorInfo() + "============");
        if (bean.getStatusCode() == 200) {
            SharePreferenceUtils.saveToGlobalSp(this, "orderId", orderCode);
            SharePreferenceUtils.saveToGlobalSp(this, "type", "1");
            SharePreferenceUtils.saveToGlobalSp(this, "couponId", couponId + "");
            SharePreferenceUtils.saveToGlobalSp(this, "discount_amount", priceCheap + "");
            SharePreferenceUtils.saveToGlobalSp(this, "isShopType", "false");
            new Thread(new Runnable() {
                private WXBeans wxBeans;

                @Override
                public void run() {
                    if (bean.getData() != null) {
                        wxBeans = new GsonBuilder().create().fromJson(bean.getData(), WXBeans.class);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = wxBeans;
                        mHandler.sendMessage(message);
                    } else {
                        // no payment data was returned, so there is nothing parsed to report
                        ToastUtils.show("返回错误" + bean.getErrorInfo() + "++");
                    }
                }
            }).start();

        }
    }

    @Override
    public void WXCreateFail(String fail) {
        Logger.i("dev %s", fail + "微信失败");
    }

    /**
     * A 200 reply opens the success screen with actualPay and orderCode; other codes, like the
     * failure callback below, change nothing.
     */
    @Override
    public void updateCouponStatesSuccess(PhpBean bean) {
        if (bean.getCode() == 200) {
            Intent intent = new Intent(this, PayServiceSuccessActivity.class);
            intent.putExtra("money", actualPay);
            intent.putExtra("orderCode", orderCode);
            startActivity(intent);
        }
    }

    @Override
    public void updateCouponStatesFail(String message) {

    }

    /**
     * Stores the presenter; onCreate passes the same instance it has just built.
     */
    @Override
    public void setPresenter(OrderMoneyConstract.orderMoneyPresenter presenter) {
        mPresenter = presenter;
    }


    /**
     * These long-order and address-list callbacks of the view contract have empty bodies, so such
     * replies change nothing on this screen.
     */
    @Override
    public void creatFristLongOrderSuccess(OrderGradeBeans bean) {

    }

    @Override
    public void creatFristLongOrderFail(String fail) {

    }

    @Override
    public void creatSecontLongOrderSuccess(OrderGradeBeans bean) {

    }

    @Override
    public void creatSecontLongOrderFail(String fail) {

    }

    @Override
    public void addressListSuccess(List<AddressListBean.DataBean> bean) {

    }

    @Override
    public void addressFail(String fail) {

    }


    /**
     * Order creation failures are logged and their raw text is shown in a toast.
     */
    @Override
    public void creatOrderFail(String fail) {
        Logger.e("dev %s", "---失败" + fail);
        ToastUtils.show("" + fail);
    }

    /**
     * Gives the view contract this activity as its Context.
     */
    @Override
    public Context getContextObject() {
        return this;
    }

}
